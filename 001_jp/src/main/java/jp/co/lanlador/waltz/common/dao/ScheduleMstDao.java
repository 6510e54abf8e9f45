/*
 * Reads and writes SCHEDULE_MST rows keyed by LESSON_ID, CHAPTER_ID and USER_ID over a JDBC
 * connection the caller supplies. Rows are soft-deleted through DEL_FLG ("0" live, "1" deleted),
 * and UPD_CNT serves as an optimistic version counter. Free-form searches are built up on the
 * instance: addWhereString, addBindValue and addSortOrder gather state that cntRecord and select
 * read, and clearWhere and clearSort reset it between queries. insert, update and delete each read
 * the existing row first; update and delete lock it with FOR UPDATE NOWAIT and compare UPD_CNT
 * before writing. Writes report their outcome as integer status codes, and most query methods
 * record a row count in selectCount.
 */
package jp.co.lanlador.waltz.common.dao;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.lanlador.waltz.common.WaltzUtil;
import jp.co.lanlador.waltz.common.dao.entity.ScheduleMstEntity;

/**
 * SCHEDULE_MST用DAOクラス
 */

public class ScheduleMstDao {

	/** 1回に取得する最大レコード数です。 */
	private int maxDisplay = 0;

	/** 1回に取得する最大レコード数を設定します。 */
	public void setMaxDisplay(int count) {

		// Page size used by select; 0, which the no-argument constructor sets, turns paging off so
		// every matching row is returned.
		this.maxDisplay = count;
	}

	/** 1回に取得する最大レコード数を取得します。 */
	public int getMaxDisplay() {

		return maxDisplay;
	}

	/** SELECTしたレコード数です。 */
	private int selectCount = 0;

	/** SELECTしたレコード数を設定します。 */
	private void setSelectCount(int count) {

		// Only this DAO's own methods write the count: cntRecord stores the total number of
		// matches, while selectPk, selectPkAll and lockData store the size of the list they
		// return.
		this.selectCount = count;
	}

	/** SELECTしたレコード数を取得します。 */
	public int getSelectCount() {

		return selectCount;
	}

	/** WHERE句 */
	private StringBuffer whereString = new StringBuffer();

	/** バインド変数 */
	private List<String[]> bindList = new ArrayList<String[]>();

	/** ソート条件 */
	private List<String[]> sortList = new ArrayList<String[]>();

	/**
	 * コンストラクタ
	 */
	public ScheduleMstDao() {
		setMaxDisplay(0);
		// Starts with an empty sort list, so select falls back to ascending primary-key order
		// unless the caller adds its own.
		this.clearSort();
	}

	/**
	 * コンストラクタ
	 */
	public ScheduleMstDao(int count) {
		// count becomes maxDisplay, the page size select applies when it is given a nonzero page
		// number.
		setMaxDisplay(count);
		this.clearSort();
	}

	/**
	 * WHERE句の文字列を追加します。
	 * @param whereString WHERE句の文字列
	 */
	public void addWhereString(String whereString) {

		// The text is appended verbatim right after FROM SCHEDULE_MST, so it must begin with a
		// space and the WHERE keyword. Each ? in it needs one addBindValue call, made in the same
		// order, e.g. addWhereString(" WHERE USER_ID = ? AND DEL_FLG = ?") followed by two
		// addBindValue calls.
		this.whereString.append(whereString);
	}

	/**
	 * バインド変数を追加します。
	 * @param type は、bpchar、varchar、numeric、timestamp（フォーマット yyyy/MM/dd HH:mm:ss）。
	 * @param value は、バインド変数。
	 */
	public void addBindValue(String type, String value) {

		// Stored as {type, value}; cntRecord and select bind the n-th entry to the n-th ?
		// placeholder. A null value binds SQL NULL whatever the type; for numeric and timestamp an
		// empty string also binds NULL.
		String[] arrayList = {type, value};

		bindList.add(arrayList);
	}

	/**
	 * ソート順を追加します。
	 * @param sort は、ASC（昇順）、DESC（降順）。
	 * @param column は、ソートさせるカラム名。
	 */
	public void addSortOrder(String sort, String column) {

		// Stored as {direction, column} but rendered column first, so addSortOrder("DESC",
		// "UPD_DATE") yields "UPD_DATE DESC"; both strings go into the SQL text unchanged.
		String[] array = {sort, column};

		sortList.add(array);
	}

	/**
	 * WHERE句、バインド変数をクリアします。
	 */
	public void clearWhere() {

		// Swaps in fresh containers, so the WHERE text and its bind values are always reset
		// together and stay in step.
		whereString = null;
		whereString = new StringBuffer();

		bindList = null;
		bindList = new ArrayList<String[]>();
	}

	/**
	 * ソート順をクリアします。
	 */
	public void clearSort() {

		// After this, the next select call adds the default LESSON_ID, CHAPTER_ID, USER_ID
		// ascending order.
		sortList = null;
		sortList = new ArrayList<String[]>();
	}

	/**
	 * SCHEDULE_MST用SELECT句 (主キーをWHERE句の条件にした1件検索限定、PK) ※DEL_FLG＝"0"のみ
	 * @param con
	 * @param param SCHEDULE_MST用のEntityデータクラスです。
	 * @return レコードの件数
	 * @throws SQLException
	 */
	public int cntRecordPK(Connection con, ScheduleMstEntity param) throws SQLException {

		// Counts only live rows (DEL_FLG = "0") with the given key; a soft-deleted row with the
		// same key gives 0. Unlike cntRecord, it leaves selectCount unchanged.
		int count = 0;
		PreparedStatement ps = null;
		ResultSet rs = null;
		StringBuffer sql = new StringBuffer("");

		sql.append(" SELECT COUNT(LESSON_ID) AS CNT FROM SCHEDULE_MST ");
		sql.append(" WHERE ");
		sql.append(" LESSON_ID = ? ");
		sql.append(" AND CHAPTER_ID = ? ");
		sql.append(" AND USER_ID = ? ");
		sql.append(" AND DEL_FLG = ? ");

		try {
			ps = con.prepareStatement(sql.toString());
			// Parameter metadata supplies the SQL type that setNull needs when a key part is null.
			ParameterMetaData ps_meta = ps.getParameterMetaData();
			int index = 0;

			if (null == param.getLesson_id()) {
				// ++index is evaluated before the second argument, so setNull and getParameterType
				// both see the same 1-based position; for LESSON_ID both use position 1.
				ps.setNull(++index, ps_meta.getParameterType(index));
			} else {
				ps.setString(++index, param.getLesson_id());
			}
			if (null == param.getChapter_id()) {
				ps.setNull(++index, ps_meta.getParameterType(index));
			} else {
				ps.setString(++index, param.getChapter_id());
			}
			if (null == param.getUser_id()) {
				ps.setNull(++index, ps_meta.getParameterType(index));
			} else {
				ps.setString(++index, param.getUser_id());
			}
			// The fourth placeholder is DEL_FLG, fixed to "0" so soft-deleted rows are not
			// counted.
			ps.setString(++index, "0");

			rs = ps.executeQuery();

			// An aggregate without GROUP BY yields a single row, so the loop reads CNT once.
			while (rs.next()){
				count = rs.getInt("CNT");
			}
		} finally {
			// Closes the result set before its statement; the connection belongs to the caller and
			// stays open.
			if (rs != null){
				rs.close();
				rs = null;
			}
			if (ps != null){
				ps.close();
				ps = null;
			}
		}

		return count;
	}

	/**
	 * SCHEDULE_MST用SELECT句 (主キーをWHERE句の条件にした1件検索限定、PK) ※DEL_FLGによらず
	 * @param con
	 * @param param SCHEDULE_MST用のEntityデータクラスです。
	 * @return レコードの件数
	 * @throws SQLException
	 */
	public int cntRecordPKAll(Connection con, ScheduleMstEntity param) throws SQLException {

		// Same key count as cntRecordPK but without the DEL_FLG condition, so a soft-deleted row
		// counts too.
		int count = 0;
		PreparedStatement ps = null;
		ResultSet rs = null;
		StringBuffer sql = new StringBuffer("");

		sql.append(" SELECT COUNT(LESSON_ID) AS CNT FROM SCHEDULE_MST ");
		sql.append(" WHERE ");
		sql.append(" LESSON_ID = ? ");
		sql.append(" AND CHAPTER_ID = ? ");
		sql.append(" AND USER_ID = ? ");

		try {
			ps = con.prepareStatement(sql.toString());
			ParameterMetaData ps_meta = ps.getParameterMetaData();
			int index = 0;

			if (null == param.getLesson_id()) {
				ps.setNull(++index, ps_meta.getParameterType(index));
			} else {
				ps.setString(++index, param.getLesson_id());
			}
			if (null == param.getChapter_id()) {
				ps.setNull(++index, ps_meta.getParameterType(index));
			} else {
				ps.setString(++index, param.getChapter_id());
			}
			if (null == param.getUser_id()) {
				ps.setNull(++index, ps_meta.getParameterType(index));
			} else {
				ps.setString(++index, param.getUser_id());
			}

			rs = ps.executeQuery();

			while (rs.next()){
				count = rs.getInt("CNT");
			}
		} finally {
			if (rs != null){
				rs.close();
				rs = null;
			}
			if (ps != null){
				ps.close();
				ps = null;
			}
		}

		return count;
	}

	/**
	 * SCHEDULE_MST用SELECT句 (条件指定による件数取得)
	 * @param con
	 * @return レコードの件数
	 * @throws SQLException
	 */
	public int cntRecord(Connection con) throws SQLException, ParseException {

		// Counts rows that match the WHERE text and bind values gathered so far, ignoring sort and
		// paging, and stores the result in selectCount. The WHERE text and bind list stay in
		// place, so select can reuse them.
		int count = 0;
		PreparedStatement ps = null;
		ResultSet rs = null;
		StringBuffer sql = new StringBuffer("");

		// SELECT句
		sql.append(" SELECT COUNT(LESSON_ID) AS CNT FROM SCHEDULE_MST ");
		// WHERE句
		if (null != this.whereString) {
			// If no WHERE text was added, this counts the whole table, soft-deleted rows included.
			sql.append(whereString);
		}

		try {
			ps = con.prepareStatement(sql.toString());
			ParameterMetaData ps_meta = ps.getParameterMetaData();
			// l is the 1-based placeholder position. It is advanced once per bind entry before
			// binding, so the first entry lands on position 1.
			int index = 0, l = 0;

			// 検索条件を設定
			if (null != this.whereString && null != this.bindList) {
				for (Iterator<String[]> it = this.bindList.iterator(); it.hasNext();) {
					l++;
					String[] array = it.next();

					// The null value is tested before the type, so it binds NULL even for bpchar
					// and varchar.
					if (null != array && null == array[1]) {
						ps.setNull(l, ps_meta.getParameterType(l));
					}
					else if (null != array && array[0].equals("bpchar")) {
						// bpchar and varchar bind alike as strings; the type string only drives
						// conversion for numeric and timestamp.
						ps.setString(l, array[1]);
					}
					else if (null != array && array[0].equals("numeric")) {
						if ("".equals(array[1])) {
							ps.setNull(l, ps_meta.getParameterType(l));
						} else {
							// The string must be a plain decimal such as "12.50"; anything
							// BigDecimal cannot parse throws NumberFormatException.
							ps.setBigDecimal(l, new BigDecimal(array[1]));
						}
					}
					else if (null != array && array[0].equals("timestamp")) {
						if ("".equals(array[1])) {
							ps.setNull(l, ps_meta.getParameterType(l));
						} else {
							// Parsed in the default time zone. A string that does not fit the
							// pattern makes parse throw ParseException, which propagates after the
							// finally block closes the statement.
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
							java.util.Date date = sdf.parse(array[1]);
							ps.setTimestamp(l, new Timestamp(date.getTime()));
						}
					}
					else if (null != array && array[0].equals("varchar")) {
						ps.setString(l, array[1]);
					}
				}
			}

			rs = ps.executeQuery();

			while (rs.next()){
				count = rs.getInt("CNT");
			}

			// Stores the full match count, which select relies on to report the total before
			// paging.
			this.setSelectCount(count);
		} finally {
			if (rs != null){
				rs.close();
				rs = null;
			}
			if (ps != null){
				ps.close();
				ps = null;
			}
		}

		return count;
	}

	/**
	 * SCHEDULE_MST用SELECT句 (条件指定による検索)
	 * @param con
	 * @param offset
	 * @return SCHEDULE_MSTテーブルのレコードを保持するListです。
	 * @throws SQLException
	 */
	public List<ScheduleMstEntity> select(Connection con, int offset) throws SQLException, ParseException {

		// Runs cntRecord first with the same WHERE text and bind values, so after select returns,
		// selectCount holds the total number of matches, not the size of this page.
		this.cntRecord(con);
		List<ScheduleMstEntity> list = new ArrayList<ScheduleMstEntity>();
		ScheduleMstEntity entity = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		StringBuffer sql = new StringBuffer("");

		// 検索
		// SELECT句
		sql.append(" SELECT ");
		sql.append(" LESSON_ID,");
		sql.append(" CHAPTER_ID,");
		sql.append(" USER_ID,");
		sql.append(" SCHEDULE_START,");
		sql.append(" SCHEDULE_END,");
		sql.append(" SCHEDULE_TERM,");
		sql.append(" UPD_CNT,");
		sql.append(" UPD_DATE,");
		sql.append(" UPD_USER,");
		sql.append(" INS_DATE,");
		sql.append(" INS_USER,");
		sql.append(" DEL_FLG");
		sql.append(" FROM SCHEDULE_MST ");

		// WHERE句
		if (null != this.whereString) {
			sql.append(whereString);
		}

		//　ソート順の指定がなければ追加
		if (null == sortList || sortList.isEmpty()) {
			// These default keys are added to the shared sortList, so they stay in effect for
			// later select calls on this DAO until clearSort is called.
			this.addSortOrder("ASC", "LESSON_ID");
			this.addSortOrder("ASC", "CHAPTER_ID");
			this.addSortOrder("ASC", "USER_ID");
		}

		// first flips on the first entry, so ORDER BY is written once and later entries are
		// separated by commas; the default list renders as ORDER BY LESSON_ID ASC, CHAPTER_ID ASC,
		// USER_ID ASC.
		boolean first = false;

		for (Iterator<String[]> it = sortList.iterator(); it.hasNext();) {

			String[] array = it.next();

			if (false == first) {
				first = true;
				sql.append(" ORDER BY ");
			} else {
				sql.append(", ");
			}

			sql.append(array[1]);
			sql.append(" ");
			sql.append(array[0]);
		}

		// OFFSET設定
		if (0 != offset && 0 != this.getMaxDisplay()) {

			// offset is a 1-based page number. With maxDisplay 20 and offset 3, off = (3 - 1) * 20
			// = 40, giving OFFSET 40 ROWS FETCH NEXT 20 ROWS ONLY, which returns rows 41 to 60. If
			// either offset or maxDisplay is 0, paging is skipped and all matches are returned.
			int cnt = this.getMaxDisplay();
			int off = (offset - 1) * this.getMaxDisplay();

			sql.append(" OFFSET " + String.valueOf(off));
			sql.append(" ROWS FETCH NEXT " + String.valueOf(cnt));
			sql.append(" ROWS ONLY ");
		}

		try {
			ps = con.prepareStatement(sql.toString());
			ParameterMetaData ps_meta = ps.getParameterMetaData();
			int index = 0, l = 0;

			// 検索条件を設定
			if (null != this.whereString && null != this.bindList) {
				// Same binding rules as cntRecord; placeholders appear only in the WHERE text,
				// since ORDER BY and the paging clause are written as literals.
				for (Iterator<String[]> it = this.bindList.iterator(); it.hasNext();) {
					l++;
					String[] array = it.next();

					if (null != array && null == array[1]) {
						ps.setNull(l, ps_meta.getParameterType(l));
					}
					else if (null != array && array[0].equals("bpchar")) {
						ps.setString(l, array[1]);
					}
					else if (null != array && array[0].equals("numeric")) {
						if ("".equals(array[1])) {
							ps.setNull(l, ps_meta.getParameterType(l));
						} else {
							ps.setBigDecimal(l, new BigDecimal(array[1]));
						}
					}
					else if (null != array && array[0].equals("timestamp")) {
						if ("".equals(array[1])) {
							ps.setNull(l, ps_meta.getParameterType(l));
						} else {
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
							java.util.Date date = sdf.parse(array[1]);
							ps.setTimestamp(l, new Timestamp(date.getTime()));
						}
					}
					else if (null != array && array[0].equals("varchar")) {
						ps.setString(l, array[1]);
					}
				}
			}

			rs = ps.executeQuery();


			while (rs.next()){
				entity = new ScheduleMstEntity();

				// null許可のデータは個別に処理
				entity.setLesson_id(rs.getString("LESSON_ID"));
				entity.setChapter_id(rs.getString("CHAPTER_ID"));
				entity.setUser_id(rs.getString("USER_ID"));
				entity.setSchedule_start(rs.getString("SCHEDULE_START"));
				entity.setSchedule_end(rs.getString("SCHEDULE_END"));

				// SCHEDULE_TERM and UPD_CNT are tested with getObject first because getBigDecimal
				// gives null for SQL NULL, and calling intValue on that would fail. intValue drops
				// any fraction, so 3.9 becomes 3.
				if (null == rs.getObject("SCHEDULE_TERM")) {
					entity.setSchedule_term(null);
				} else {
					entity.setSchedule_term(rs.getBigDecimal("SCHEDULE_TERM").intValue());
				}

				if (null == rs.getObject("UPD_CNT")) {
					entity.setUpd_cnt(null);
				} else {
					entity.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
				}
				entity.setUpd_date(rs.getTimestamp("UPD_DATE"));
				entity.setUpd_user(rs.getString("UPD_USER"));
				entity.setIns_date(rs.getTimestamp("INS_DATE"));
				entity.setIns_user(rs.getString("INS_USER"));
				entity.setDel_flg(rs.getString("DEL_FLG"));

				list.add(entity);
				entity = null;
			}

		} finally {
			if (rs != null){
				rs.close();
				rs = null;
			}
			if (ps != null){
				ps.close();
				ps = null;
			}
		}

		return list;

	}

	/**
	 * SCHEDULE_MST用SELECT句 (主キーをWHERE句の条件にした1件検索限定、PK) ※DEL_FLG＝"0"のみ
	 * @param con
	 * @param param SCHEDULE_MST用のEntityデータクラスです。
	 * @return SCHEDULE_MSTテーブルのレコードを保持するListです。
	 * @throws SQLException
	 */
	public List<ScheduleMstEntity> selectPk(Connection con, ScheduleMstEntity param) throws SQLException {

		// Fetches the live row for the key (DEL_FLG = "0") and records the list size in
		// selectCount. An empty list means there is no live row, whether or not a deleted one
		// exists.
		List<ScheduleMstEntity> list = new ArrayList<ScheduleMstEntity>();
		ScheduleMstEntity entity = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		StringBuffer sql = new StringBuffer("");

		// 検索
		// SELECT句
		sql.append(" SELECT ");
		sql.append(" LESSON_ID,");
		sql.append(" CHAPTER_ID,");
		sql.append(" USER_ID,");
		sql.append(" SCHEDULE_START,");
		sql.append(" SCHEDULE_END,");
		sql.append(" SCHEDULE_TERM,");
		sql.append(" UPD_CNT,");
		sql.append(" UPD_DATE,");
		sql.append(" UPD_USER,");
		sql.append(" INS_DATE,");
		sql.append(" INS_USER,");
		sql.append(" DEL_FLG");
		sql.append(" FROM SCHEDULE_MST ");

		// WHERE句
		sql.append(" WHERE ");
		sql.append(" LESSON_ID = ? ");
		sql.append(" AND CHAPTER_ID = ? ");
		sql.append(" AND USER_ID = ? ");
		sql.append(" AND DEL_FLG = ? ");

		try {
			ps = con.prepareStatement(sql.toString());
			ParameterMetaData ps_meta = ps.getParameterMetaData();
			int index = 0;

			if (null == param.getLesson_id()) {
				ps.setNull(++index, ps_meta.getParameterType(index));
			} else {
				ps.setString(++index, param.getLesson_id());
			}
			if (null == param.getChapter_id()) {
				ps.setNull(++index, ps_meta.getParameterType(index));
			} else {
				ps.setString(++index, param.getChapter_id());
			}
			if (null == param.getUser_id()) {
				ps.setNull(++index, ps_meta.getParameterType(index));
			} else {
				ps.setString(++index, param.getUser_id());
			}
			// DEL_FLG is fixed to "0" as the fourth parameter.
			ps.setString(++index, "0");

			rs = ps.executeQuery();


			while (rs.next()){
				entity = new ScheduleMstEntity();

				// null許可のデータは個別に処理
				entity.setLesson_id(rs.getString("LESSON_ID"));
				entity.setChapter_id(rs.getString("CHAPTER_ID"));
				entity.setUser_id(rs.getString("USER_ID"));
				entity.setSchedule_start(rs.getString("SCHEDULE_START"));
				entity.setSchedule_end(rs.getString("SCHEDULE_END"));

				if (null == rs.getObject("SCHEDULE_TERM")) {
					entity.setSchedule_term(null);
				} else {
					entity.setSchedule_term(rs.getBigDecimal("SCHEDULE_TERM").intValue());
				}

				if (null == rs.getObject("UPD_CNT")) {
					entity.setUpd_cnt(null);
				} else {
					entity.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
				}
				entity.setUpd_date(rs.getTimestamp("UPD_DATE"));
				entity.setUpd_user(rs.getString("UPD_USER"));
				entity.setIns_date(rs.getTimestamp("INS_DATE"));
				entity.setIns_user(rs.getString("INS_USER"));
				entity.setDel_flg(rs.getString("DEL_FLG"));

				list.add(entity);
				entity = null;
			}

			// 取得したレコード件数設定
			this.setSelectCount(list.size());
		} finally {
			if (rs != null){
				rs.close();
				rs = null;
			}
			if (ps != null){
				ps.close();
				ps = null;
			}
		}

		return list;
	}

	/**
	 * SCHEDULE_MST用SELECT句 (主キーをWHERE句の条件にした1件検索限定) ※DEL_FLGによらず
	 * @param con
	 * @param param SCHEDULE_MST用のEntityデータクラスです。
	 * @return SCHEDULE_MSTテーブルのレコードを保持するListです。
	 * @throws SQLException
	 */
	public List<ScheduleMstEntity> selectPkAll(Connection con, ScheduleMstEntity param) throws SQLException {

		// Same as selectPk but without the DEL_FLG filter; insert uses it to tell a live key from
		// a soft-deleted one that can be revived.
		List<ScheduleMstEntity> list = new ArrayList<ScheduleMstEntity>();
		ScheduleMstEntity entity = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		StringBuffer sql = new StringBuffer("");

		// 検索
		// SELECT句
		sql.append(" SELECT ");
		sql.append(" LESSON_ID,");
		sql.append(" CHAPTER_ID,");
		sql.append(" USER_ID,");
		sql.append(" SCHEDULE_START,");
		sql.append(" SCHEDULE_END,");
		sql.append(" SCHEDULE_TERM,");
		sql.append(" UPD_CNT,");
		sql.append(" UPD_DATE,");
		sql.append(" UPD_USER,");
		sql.append(" INS_DATE,");
		sql.append(" INS_USER,");
		sql.append(" DEL_FLG");
		sql.append(" FROM SCHEDULE_MST ");

		// WHERE句
		sql.append(" WHERE ");
		sql.append(" LESSON_ID = ? ");
		sql.append(" AND CHAPTER_ID = ? ");
		sql.append(" AND USER_ID = ? ");

		try {
			ps = con.prepareStatement(sql.toString());
			ParameterMetaData ps_meta = ps.getParameterMetaData();
			int index = 0;

			if (null == param.getLesson_id()) {
				ps.setNull(++index, ps_meta.getParameterType(index));
			} else {
				ps.setString(++index, param.getLesson_id());
			}
			if (null == param.getChapter_id()) {
				ps.setNull(++index, ps_meta.getParameterType(index));
			} else {
				ps.setString(++index, param.getChapter_id());
			}
			if (null == param.getUser_id()) {
				ps.setNull(++index, ps_meta.getParameterType(index));
			} else {
				ps.setString(++index, param.getUser_id());
			}

			rs = ps.executeQuery();


			while (rs.next()){
				entity = new ScheduleMstEntity();

				// null許可のデータは個別に処理
				entity.setLesson_id(rs.getString("LESSON_ID"));
				entity.setChapter_id(rs.getString("CHAPTER_ID"));
				entity.setUser_id(rs.getString("USER_ID"));
				entity.setSchedule_start(rs.getString("SCHEDULE_START"));
				entity.setSchedule_end(rs.getString("SCHEDULE_END"));

				if (null == rs.getObject("SCHEDULE_TERM")) {
					entity.setSchedule_term(null);
				} else {
					entity.setSchedule_term(rs.getBigDecimal("SCHEDULE_TERM").intValue());
				}

				if (null == rs.getObject("UPD_CNT")) {
					entity.setUpd_cnt(null);
				} else {
					entity.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
				}
				entity.setUpd_date(rs.getTimestamp("UPD_DATE"));
				entity.setUpd_user(rs.getString("UPD_USER"));
				entity.setIns_date(rs.getTimestamp("INS_DATE"));
				entity.setIns_user(rs.getString("INS_USER"));
				entity.setDel_flg(rs.getString("DEL_FLG"));

				list.add(entity);
				entity = null;
			}

			// 取得したレコード件数設定
			this.setSelectCount(list.size());

		} finally {
			if (rs != null){
				rs.close();
				rs = null;
			}
			if (ps != null){
				ps.close();
				ps = null;
			}
		}

		return list;
	}

	/**
	 * SCHEDULE_MST用SELECT句 (排他チェック用、UPDATE句用)
	 * @param con
	 * @param param SCHEDULE_MST用のEntityデータクラスです。
	 * @return SCHEDULE_MSTテーブルのレコードを保持するListです。
	 * @throws SQLException
	 */
	private List<ScheduleMstEntity> lockData(Connection con, ScheduleMstEntity param) throws SQLException {

		// Reads the key's row regardless of DEL_FLG and locks it, so update and delete can compare
		// UPD_CNT and then write while other transactions cannot change the row. The lock lasts
		// until the caller's transaction ends, so the check and the write must share one
		// transaction for the lock to cover both.
		List<ScheduleMstEntity> list = new ArrayList<ScheduleMstEntity>();
		ScheduleMstEntity entity = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		StringBuffer sql = new StringBuffer("");

		// 検索
		// SELECT句
		sql.append(" SELECT ");
		sql.append(" LESSON_ID,");
		sql.append(" CHAPTER_ID,");
		sql.append(" USER_ID,");
		sql.append(" SCHEDULE_START,");
		sql.append(" SCHEDULE_END,");
		sql.append(" SCHEDULE_TERM,");
		sql.append(" UPD_CNT,");
		sql.append(" UPD_DATE,");
		sql.append(" UPD_USER,");
		sql.append(" INS_DATE,");
		sql.append(" INS_USER,");
		sql.append(" DEL_FLG");
		sql.append(" FROM SCHEDULE_MST ");

		// WHERE句
		sql.append(" WHERE ");
		sql.append(" LESSON_ID = ? ");
		sql.append(" AND CHAPTER_ID = ? ");
		sql.append(" AND USER_ID = ? ");
		// NOWAIT makes the query fail at once, instead of blocking, when another transaction holds
		// the row; update and delete turn that failure into -999.
		sql.append(" FOR UPDATE NOWAIT ");

		try {
			ps = con.prepareStatement(sql.toString());
			ParameterMetaData ps_meta = ps.getParameterMetaData();
			int index = 0;

			if (null == param.getLesson_id()) {
				ps.setNull(++index, ps_meta.getParameterType(index));
			} else {
				ps.setString(++index, param.getLesson_id());
			}
			if (null == param.getChapter_id()) {
				ps.setNull(++index, ps_meta.getParameterType(index));
			} else {
				ps.setString(++index, param.getChapter_id());
			}
			if (null == param.getUser_id()) {
				ps.setNull(++index, ps_meta.getParameterType(index));
			} else {
				ps.setString(++index, param.getUser_id());
			}

			rs = ps.executeQuery();


			while (rs.next()){
				entity = new ScheduleMstEntity();

				// null許可のデータは個別に処理
				entity.setLesson_id(rs.getString("LESSON_ID"));
				entity.setChapter_id(rs.getString("CHAPTER_ID"));
				entity.setUser_id(rs.getString("USER_ID"));
				entity.setSchedule_start(rs.getString("SCHEDULE_START"));
				entity.setSchedule_end(rs.getString("SCHEDULE_END"));

				if (null == rs.getObject("SCHEDULE_TERM")) {
					entity.setSchedule_term(null);
				} else {
					entity.setSchedule_term(rs.getBigDecimal("SCHEDULE_TERM").intValue());
				}

				if (null == rs.getObject("UPD_CNT")) {
					entity.setUpd_cnt(null);
				} else {
					entity.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
				}
				entity.setUpd_date(rs.getTimestamp("UPD_DATE"));
				entity.setUpd_user(rs.getString("UPD_USER"));
				entity.setIns_date(rs.getTimestamp("INS_DATE"));
				entity.setIns_user(rs.getString("INS_USER"));
				entity.setDel_flg(rs.getString("DEL_FLG"));

				list.add(entity);
				entity = null;
			}

			// 取得したレコード件数設定
			this.setSelectCount(list.size());

		} finally {
			if (rs != null){
				rs.close();
				rs = null;
			}
			if (ps != null){
				ps.close();
				ps = null;
			}
		}

		return list;
	}
	

	// ---------- INSERT文 ----------

	/**
	 * SCHEDULE_MST用INSERT文 (INSERT処理を実行し、存在する主キーの場合は-1を返す) また、削除済みの場合は、再利用のためアップデートする
	 * @param con
	 * @param param SCHEDULE_MST用のEntityデータクラスです。
	 * @param firewallId　登録・更新ユーザー
	 * @return 引数paramのスケジュール用マスタ用DTOデータを使ってデータベースEntityに登録します。
	 * @throws SQLException
	 */
	public int insert(Connection con, ScheduleMstEntity param, String firewallId) throws SQLException, ParseException {

		// Returns 0 after inserting a new row, and -1 when the key already has a live row or the
		// INSERT hits a unique-key violation. When it revives a soft-deleted row, it returns
		// whatever update returns.
		int result = 0;
		// データ存在チェック（削除済みは復帰）
		List<ScheduleMstEntity> list = this.selectPkAll(con, param);

		// A live row ends the call with -1, and a deleted row is reused through update. With no
		// row, or any other DEL_FLG value, the loop falls through to the INSERT.
		for(Iterator<ScheduleMstEntity> i = list.iterator(); i.hasNext();){
			ScheduleMstEntity entity = i.next();

			if ("0".equals(entity.getDel_flg())) {
				// 存在の場合、エラー返す
				return -1;
			} else if ("1".equals(entity.getDel_flg())) {
				// 削除済みの場合は、UPDATEで処理
				param.setUpd_cnt(entity.getUpd_cnt());
				// Copying the stored UPD_CNT lets update's version check pass; update then writes
				// the new schedule values and sets DEL_FLG back to "0". For example, a deleted row
				// with UPD_CNT 4 comes back live with UPD_CNT 5.
				return this.update(con, param, firewallId);
			}
		}

		PreparedStatement ps = null;
		StringBuffer sql = new StringBuffer("");

		// SCHEDULE_MST
		sql.append(" INSERT INTO SCHEDULE_MST ");
		sql.append(" ( ");
		sql.append(" LESSON_ID,");
		sql.append(" CHAPTER_ID,");
		sql.append(" USER_ID,");
		sql.append(" SCHEDULE_START,");
		sql.append(" SCHEDULE_END,");
		sql.append(" SCHEDULE_TERM,");
		sql.append(" UPD_CNT,");
		sql.append(" UPD_DATE,");
		sql.append(" UPD_USER,");
		sql.append(" INS_DATE,");
		sql.append(" INS_USER,");
		sql.append(" DEL_FLG");
		sql.append(" ) ");
		sql.append(" VALUES ");
		sql.append(" ( ");
		sql.append(" ?, ");
		sql.append(" ?, ");
		sql.append(" ?, ");
		sql.append(" ?, ");
		sql.append(" ?, ");
		sql.append(" ?, ");
		sql.append(" ?, ");
		sql.append(" ?, ");
		sql.append(" ?, ");
		sql.append(" ?, ");
		sql.append(" ?, ");
		sql.append(" ? ");
		sql.append(" ) ");

		try {
			ps = con.prepareStatement(sql.toString());
			ParameterMetaData ps_meta = ps.getParameterMetaData();
			int index = 0;

			// null許可のデータは個別に処理
			if (null == param.getLesson_id()) {
				ps.setNull(++index, ps_meta.getParameterType(index));
			} else {
				ps.setString(++index, param.getLesson_id());
			}
			if (null == param.getChapter_id()) {
				ps.setNull(++index, ps_meta.getParameterType(index));
			} else {
				ps.setString(++index, param.getChapter_id());
			}
			if (null == param.getUser_id()) {
				ps.setNull(++index, ps_meta.getParameterType(index));
			} else {
				ps.setString(++index, param.getUser_id());
			}
			if (null == param.getSchedule_start()) {
				ps.setNull(++index, ps_meta.getParameterType(index));
			} else {
				ps.setString(++index, param.getSchedule_start());
			}
			if (null == param.getSchedule_end()) {
				ps.setNull(++index, ps_meta.getParameterType(index));
			} else {
				ps.setString(++index, param.getSchedule_end());
			}
			if (null == param.getSchedule_term()) {
				ps.setNull(++index, ps_meta.getParameterType(index));
			} else {
				ps.setInt(++index, param.getSchedule_term());
			}
			// A new row starts at version 0. UPD_DATE and INS_DATE both take the system time,
			// UPD_USER and INS_USER both take firewallId, and DEL_FLG starts as "0".
			ps.setInt(++index, 0);
			ps.setTimestamp(++index, WaltzUtil.getSystemTime());
			ps.setString(++index, firewallId);
			ps.setTimestamp(++index, WaltzUtil.getSystemTime());
			ps.setString(++index, firewallId);
			ps.setString(++index, "0");

			ps.executeUpdate();
		} catch(SQLException e){
			// 23505 is the SQLSTATE for a unique-key violation, which covers a row inserted
			// elsewhere between the existence check and this INSERT; any other error is rethrown.
			if("23505".equals(e.getSQLState())) {
				// 二重キーエラー
				return -1;
			}else {
				throw e;
			}
		} finally {
			if (ps != null){
				ps.close();
				ps = null;
			}
		}


		return result;
	}


	// ---------- UPDATE文 ----------

	/**
	 * SCHEDULE_MST用UPDATE文 (主キーをWHERE句の条件にした1件更新限定、PK)
	 * @param con
	 * @param param SCHEDULE_MST用のEntityデータクラスです。
	 * @param firewallId　更新ユーザー
	 * @return 引数paramのスケジュール用マスタ用DTOデータを使ってデータベースEntityに更新します。
	 * @throws SQLException
	 */
	public int update(Connection con, ScheduleMstEntity param, String firewallId) throws SQLException, ParseException {

		// Returns 0 on success, -999 when the row is locked elsewhere, -2 when param's UPD_CNT
		// differs from the stored one, and 1 when no row has the key. param.getUpd_cnt() must not
		// be null, because it is unboxed both for the comparison and for the new version.
		int ret = 0;
		List<ScheduleMstEntity> list = null;

		// データ存在チェック
		try {
			list = this.lockData(con, param);
		} catch (SQLException sqle) {
			// 55P03 is the SQLSTATE PostgreSQL reports when NOWAIT cannot take the row lock;
			// returning -999 lets callers tell a busy row apart from other errors.
			if ("55P03".equals(sqle.getSQLState())) {
				return -999;
			}else {
				throw sqle;
			}
		}

		// The locked list is empty when the key has no row. The loop then does nothing, and the
		// UPDATE below matches zero rows, which returns 1.
		for(Iterator<ScheduleMstEntity> i = list.iterator(); i.hasNext();){
			ScheduleMstEntity entity = i.next();
			if (null == entity) {
				// 該当データ（PK）なしの場合、エラー返す
				return 1;
			}
			// 排他制御をチェック（更新回数が異なる場合はエラー）
			if (!param.getUpd_cnt().equals(entity.getUpd_cnt())) {
				// 排他エラー
				return -2;
			}
		}

		// 更新
		PreparedStatement ps = null;
		StringBuffer sql = new StringBuffer("");

		// UPDATE句
		sql.append(" UPDATE SCHEDULE_MST ");
		sql.append(" SET ");
		sql.append(" SCHEDULE_START = ? , ");
		sql.append(" SCHEDULE_END = ? , ");
		sql.append(" SCHEDULE_TERM = ? , ");
		sql.append(" UPD_CNT = ? , ");
		sql.append(" UPD_DATE = ? , ");
		sql.append(" UPD_USER = ? , ");
		sql.append(" DEL_FLG = ?  ");
		// WHERE句
		sql.append(" WHERE ");
		sql.append(" LESSON_ID = ? ");
		sql.append(" AND CHAPTER_ID = ? ");
		sql.append(" AND USER_ID = ? ");

		try {
			// The metadata is used only by the setNull calls for missing values.
			ps = con.prepareStatement(sql.toString());
			ParameterMetaData ps_meta = ps.getParameterMetaData();
			int index = 0;

			// null許可のデータは個別に処理
			if (null == param.getSchedule_start()) {
				ps.setNull(++index, ps_meta.getParameterType(index));
			} else {
				ps.setString(++index, param.getSchedule_start());
			}
			if (null == param.getSchedule_end()) {
				ps.setNull(++index, ps_meta.getParameterType(index));
			} else {
				ps.setString(++index, param.getSchedule_end());
			}
			if (null == param.getSchedule_term()) {
				ps.setNull(++index, ps_meta.getParameterType(index));
			} else {
				ps.setInt(++index, param.getSchedule_term());
			}
			// 更新回数は9999を超えたら0に戻す
			int cnt = param.getUpd_cnt() + 1;
			// Stored version 9998 becomes 9999, while 9999 gives cnt 10000 and wraps to 0, keeping
			// UPD_CNT between 0 and 9999.
			if (cnt <= 9999) {
				ps.setInt(++index, param.getUpd_cnt() + 1);
			} else {
				ps.setInt(++index, 0);
			}
			ps.setTimestamp(++index, WaltzUtil.getSystemTime());
			ps.setString(++index, firewallId);
			// Always writes DEL_FLG = "0", so updating a soft-deleted row also undeletes it;
			// insert relies on this to revive rows.
			ps.setString(++index, "0");

			// 主キー
			if (null == param.getLesson_id()) {
				// The key values fill placeholders 8 to 10, after the seven SET values, matching
				// the order in the SQL text.
				ps.setNull(++index, ps_meta.getParameterType(index));
			} else {
				ps.setString(++index, param.getLesson_id());
			}
			if (null == param.getChapter_id()) {
				ps.setNull(++index, ps_meta.getParameterType(index));
			} else {
				ps.setString(++index, param.getChapter_id());
			}
			if (null == param.getUser_id()) {
				ps.setNull(++index, ps_meta.getParameterType(index));
			} else {
				ps.setString(++index, param.getUser_id());
			}

			// UPDATE実行
			int res = ps.executeUpdate();

			// 更新された件数の確認 (更新データなしの場合)
			if (0 == res) {
				// Zero affected rows means no row has the key.
				return 1;
			}

		} finally {
			if (ps != null){
				ps.close();
				ps = null;
			}
		}

		return ret;
	}

	// ---------- DELETE文 ----------

	/**
	 * SCHEDULE_MST用DELETE文(更新フラグ) (主キーをWHERE句の条件にした1件更新限定、PK、物理削除しない)
	 * @param con
	 * @param param SCHEDULE_MST用のEntityデータクラスです。
	 * @param firewallId　更新ユーザー
	 * @return 引数paramのスケジュール用マスタ用DTOデータを使ってデータベースEntityに更新します。
	 * @throws SQLException
	 */
	public int delete(Connection con, ScheduleMstEntity param, String firewallId) throws SQLException, ParseException {

		// Soft-deletes by setting DEL_FLG to "1" and bumping UPD_CNT the same way update does; the
		// schedule columns are left as they are. Returns 0 on success, -999 when the row is locked
		// elsewhere, -2 on a version mismatch and 2 when no row has the key. lockData also finds a
		// row that is already marked deleted, so that row is rewritten again.
		int ret = 0;
		List<ScheduleMstEntity> list = null;

		// データ存在チェック
		try {
			list = this.lockData(con, param);
		} catch (SQLException sqle) {
			if ("55P03".equals(sqle.getSQLState())) {
				return -999;
			}else {
				throw sqle;
			}
		}

		for(Iterator<ScheduleMstEntity> i = list.iterator(); i.hasNext();){
			ScheduleMstEntity entity = i.next();
			if (null == entity) {
				// 該当データ（PK）なしの場合、エラー返す
				return 2;
			}
			// 排他制御をチェック（更新回数が異なる場合はエラー）
			if (!param.getUpd_cnt().equals(entity.getUpd_cnt())) {
				// 排他エラー
				return -2;
			}
		}

		// 更新
		PreparedStatement ps = null;
		StringBuffer sql = new StringBuffer("");

		// UPDATE句
		sql.append(" UPDATE SCHEDULE_MST ");
		sql.append(" SET ");
		sql.append(" UPD_CNT = ? , ");
		sql.append(" UPD_DATE = ? , ");
		sql.append(" UPD_USER = ? , ");
		sql.append(" DEL_FLG = ?  ");
		// WHERE句
		sql.append(" WHERE ");
		sql.append(" LESSON_ID = ? ");
		sql.append(" AND CHAPTER_ID = ? ");
		sql.append(" AND USER_ID = ? ");

		try {
			ps = con.prepareStatement(sql.toString());

			// 更新回数は9999を超えたら0に戻す
			int cnt = param.getUpd_cnt() + 1;
			// Same wrap as update: a stored 9999 becomes 0.
			if (cnt <= 9999) {
				ps.setInt(1, param.getUpd_cnt() + 1);
			} else {
				ps.setInt(1, 0);
			}
			ps.setTimestamp(2, WaltzUtil.getSystemTime());
			ps.setString(3, firewallId);
			// "1" marks the row deleted. The row stays in the table, where selectPkAll,
			// cntRecordPKAll and insert still see it.
			ps.setString(4, "1");

			ParameterMetaData ps_meta = ps.getParameterMetaData();
			// The SET values were bound at fixed positions 1 to 4, so index starts at 4 and
			// LESSON_ID, CHAPTER_ID and USER_ID land on 5, 6 and 7.
			int index = 4;

			// 主キー
			if (null == param.getLesson_id()) {
				ps.setNull(++index, ps_meta.getParameterType(index));
			} else {
				ps.setString(++index, param.getLesson_id());
			}
			if (null == param.getChapter_id()) {
				ps.setNull(++index, ps_meta.getParameterType(index));
			} else {
				ps.setString(++index, param.getChapter_id());
			}
			if (null == param.getUser_id()) {
				ps.setNull(++index, ps_meta.getParameterType(index));
			} else {
				ps.setString(++index, param.getUser_id());
			}

			// UPDATE実行
			int res = ps.executeUpdate();

			// 更新された件数の確認 (更新データなしの場合)
			if (0 == res) {
				// No row matched the key, reported as 2 rather than update's 1.
				return 2;
			}

		} finally {
			if (ps != null){
				ps.close();
				ps = null;
			}
		}

		return ret;
	}

}
