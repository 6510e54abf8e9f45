/*
 * Reads and writes rows of the LESSON_LEARNED_TIME table, which are keyed by USER_ID and
 * LESSON_ID. DEL_FLG marks rows logically deleted: live reads filter on '0' and delete writes '1'.
 * UPD_CNT serves as an optimistic version counter. Free-form searches are built from instance
 * state: callers append a WHERE fragment, its bind values and its sort keys, then call select,
 * which first runs cntRecord with the same fragment to record the total match count and then
 * fetches one page. Key-based reads, insert, update and delete take the key from an entity, and
 * update and delete first lock the row through lockData and compare UPD_CNT before writing. Each
 * query method works on the caller's Connection and closes the statement and result set it opened.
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
import jp.co.lanlador.waltz.common.dao.entity.LessonLearnedTimeEntity;

/**
 * Instances carry the search fragment, bind list, sort list, page size and last count in fields
 * across calls until clearWhere or clearSort resets them, so one instance holds one search
 * condition at a time.
 */
public class LessonLearnedTimeDao {

	/**
	 * Page size for select; 0 makes select return every matching row without OFFSET/FETCH.
	 */
	private int maxDisplay = 0;
	/**
	 * Last recorded count: the total match count from cntRecord (and so from select), or the list
	 * size from selectPk, selectPkAll and lockData.
	 */
	private int selectCount = 0;
	/**
	 * SQL text appended verbatim after the FROM clause by cntRecord and select; it has to carry
	 * its own WHERE keyword and one ? per entry of bindList, in the same order.
	 */
	private StringBuffer whereString = new StringBuffer();
	/**
	 * Each entry is {type tag, value}; its position in the list is the 1-based JDBC parameter
	 * index it is bound to.
	 */
	private List<String[]> bindList = new ArrayList<String[]>();
	/**
	 * Each entry is {direction, column}, emitted by select as "column direction".
	 */
	private List<String[]> sortList = new ArrayList<String[]>();

	public void setMaxDisplay(int maxDisplay) {
		this.maxDisplay = maxDisplay;
	}

	public int getMaxDisplay() {
		return this.maxDisplay;
	}

	private void setSelectCount(int selectCount) {
		this.selectCount = selectCount;
	}

	// SELECTした件数を返す
	public int getSelectCount() {
		return this.selectCount;
	}

	/**
	 * Appends with no separator, so each fragment needs its own leading space and connective such
	 * as AND.
	 */
	public void addWhereString(String whereString) {
		this.whereString.append(whereString);
	}

	/**
	 * The type tags handled by cntRecord and select are "bpchar", "varchar", "numeric" and
	 * "timestamp"; a null value binds SQL NULL whatever the tag.
	 */
	public void addBindValue(String type, String value) {
		
		String[] bind = new String[2];
		bind[0] = type;
		bind[1] = value;
		bindList.add(bind);
	}

	/**
	 * Example: addSortOrder("DESC", "LESSON_ID") then addSortOrder("ASC", "USER_ID") yields "
	 * ORDER BY LESSON_ID DESC, USER_ID ASC"; keys keep call order.
	 */
	public void addSortOrder(String sort, String key) {
		
		String[] sortKey = new String[2];
		sortKey[0] = sort;
		sortKey[1] = key;
		sortList.add(sortKey);
	}

	/**
	 * Resets the fragment and its bind values together because they must stay aligned by index;
	 * sort keys are left as they are.
	 */
	public void clearWhere() {
		whereString = null;
		whereString = new StringBuffer();
		bindList = null;
		bindList = new ArrayList<String[]>();
	}

	/**
	 * With an empty list, the next select falls back to sorting by USER_ID then LESSON_ID.
	 */
	public void clearSort() {
		sortList = null;
		sortList = new ArrayList<String[]>();
	}

	/**
	 * No page size, so select returns all matches.
	 */
	public LessonLearnedTimeDao() {
		super();
		this.setMaxDisplay(0);
		clearSort();
	}

	/**
	 * dispCnt rows per page for select; passing 0 disables paging.
	 */
	public LessonLearnedTimeDao(int dispCnt) {
		super();
		this.setMaxDisplay(dispCnt);
		clearSort();
	}

	/**
	 * 件数Select
	 */
	public int cntRecordPK(Connection con, LessonLearnedTimeEntity entityIn) throws SQLException {

		// Returns the number of rows with the entity's USER_ID and LESSON_ID whose DEL_FLG is '0',
		// or 0 when none match; selectCount is not touched.
		PreparedStatement preState = null;
		ResultSet rs = null;
		int cnt = 0;

		StringBuffer sb = new StringBuffer("");

		// COUNT(USER_ID) counts non-null USER_ID values, which every row matching USER_ID = ? has.
		sb.append(" SELECT COUNT(USER_ID) AS CNT FROM LESSON_LEARNED_TIME ");
		sb.append(" WHERE ");
		sb.append(" USER_ID = ? ");
		sb.append(" AND LESSON_ID = ? ");

		sb.append(" AND DEL_FLG = ? ");

		try {
			preState = con.prepareStatement(sb.toString());

			ParameterMetaData meta = preState.getParameterMetaData();
			int maxIndex = 0;

			// A null id binds SQL NULL, and a comparison with NULL matches no row, so a null key
			// part yields a count of 0.
			if (null == entityIn.getUser_id()) {
				preState.setNull(1, meta.getParameterType(1));
			} else {
				preState.setString(1, entityIn.getUser_id());
			}

			if (null == entityIn.getLesson_id()) {
				preState.setNull(2, meta.getParameterType(2));
			} else {
				preState.setString(2, entityIn.getLesson_id());
			}

			// Only live rows are counted; cntRecordPKAll is the same query without this condition.
			preState.setString(3, "0");

			rs = preState.executeQuery();

			// COUNT yields a single row, so the loop reads it once.
			while (rs.next()) {
				cnt = rs.getInt("CNT");
			}

		} finally {
			if (rs != null) {
				rs.close();
				rs = null;
			}
			if (preState != null) {
				preState.close();
				preState = null;
			}
		}

		return cnt;
	}

	/**
	 * Same as cntRecordPK but counts rows with the key whatever DEL_FLG holds, so logically
	 * deleted rows are included.
	 */
	public int cntRecordPKAll(Connection con, LessonLearnedTimeEntity entityIn) throws SQLException {

		PreparedStatement preState = null;
		ResultSet rs = null;
		int cnt = 0;

		StringBuffer sb = new StringBuffer("");

		sb.append(" SELECT COUNT(USER_ID) AS CNT FROM LESSON_LEARNED_TIME ");
		sb.append(" WHERE ");
		sb.append(" USER_ID = ? ");
		sb.append(" AND LESSON_ID = ? ");

		try {
			preState = con.prepareStatement(sb.toString());

			ParameterMetaData meta = preState.getParameterMetaData();
			int maxIndex = 0;

			if (null == entityIn.getUser_id()) {
				preState.setNull(1, meta.getParameterType(1));
			} else {
				preState.setString(1, entityIn.getUser_id());
			}

			if (null == entityIn.getLesson_id()) {
				preState.setNull(2, meta.getParameterType(2));
			} else {
				preState.setString(2, entityIn.getLesson_id());
			}

			rs = preState.executeQuery();

			while (rs.next()) {
				cnt = rs.getInt("CNT");
			}

		} finally {
			if (rs != null) {
				rs.close();
				rs = null;
			}
			if (preState != null) {
				preState.close();
				preState = null;
			}
		}

		return cnt;
	}

	/**
	 * 件数Select
	 * @throws ParseException
	 */
	public int cntRecord(Connection con) throws SQLException, ParseException {

		// Counts rows matching whereString with bindList bound, stores the result in selectCount
		// and returns it; with an empty fragment the whole table is counted.
		PreparedStatement preState = null;
		ResultSet rs = null;
		int cnt = 0;
		StringBuffer sb = new StringBuffer("");

		sb.append(" SELECT COUNT(USER_ID) AS CNT FROM LESSON_LEARNED_TIME ");
		// The fragment goes in unchanged; an empty buffer leaves the query without a WHERE clause.
		if (null != whereString) {
			sb.append(whereString);
		}

		try {
			preState = con.prepareStatement(sb.toString());

			ParameterMetaData meta = preState.getParameterMetaData();
			int maxIndex = 0;
			int i = 0;

			// Binding walks bindList in order, incrementing i before each entry so indices start
			// at 1. Example: [{varchar,"u1"},{numeric,""}] binds index 1 with setString("u1") and
			// index 2 with setNull.
			if (null != whereString && null != bindList) {
				for (Iterator<String[]> ite = bindList.iterator(); ite.hasNext();) {
					i = i + 1;
					String[] bind = ite.next();

					// The null value check comes first, so a null value becomes SQL NULL for any
					// tag, typed from the driver's parameter metadata.
					if (null != bind && null == bind[1]) {
						preState.setNull(i, meta.getParameterType(i));
					} else if (null != bind && bind[0].equals("bpchar")) {
						preState.setString(i, bind[1]);
					} else if (null != bind && bind[0].equals("numeric")) {
						// An empty string becomes NULL for numeric binds; any other text must
						// parse as a BigDecimal or a NumberFormatException escapes.
						if ("".equals(bind[1])) {
							preState.setNull(i, meta.getParameterType(i));
						} else {
							preState.setBigDecimal(i, new BigDecimal(bind[1]));
						}
					} else if (null != bind && bind[0].equals("timestamp")) {
						if ("".equals(bind[1])) {
							preState.setNull(i, meta.getParameterType(i));
						} else {
							// Timestamp text must follow yyyy/MM/dd HH:mm:ss and is read in the
							// default time zone; text that cannot be parsed raises ParseException
							// out of the method.
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
							java.util.Date date = sdf.parse(bind[1]);
			                Timestamp sqlTs = new Timestamp(date.getTime());
							preState.setTimestamp(i, sqlTs);
						}
					} else if (null != bind && bind[0].equals("varchar")) {
						preState.setString(i, bind[1]);
					}
				}
			}

			rs = preState.executeQuery();

			while (rs.next()) {
				cnt = rs.getInt("CNT");
			}
			
			// Set only after the query succeeds, so a failing query leaves the previous
			// selectCount in place.
			setSelectCount(cnt);

		} finally {
			if (rs != null) {
				rs.close();
				rs = null;
			}
			if (preState != null) {
				preState.close();
				preState = null;
			}
		}

		return cnt;
	}

	/**
	 * 検索情報をSelect
	 * @param con DBコネクション
	 * @param page 表示ページ
	 * @return 学習時間エンティティのリスト
	 * @throws SQLException
	 * @throws ParseException
	 */
	public List<LessonLearnedTimeEntity> select(Connection con, int page) throws SQLException, ParseException {

		// Counting first with the same fragment and binds makes getSelectCount report the total
		// matches across all pages, not the size of the page returned.
		cntRecord(con);

		List<LessonLearnedTimeEntity> lessonLearnedTimeList = new ArrayList<LessonLearnedTimeEntity>();
		LessonLearnedTimeEntity lessonLearnedTime = null;
		PreparedStatement preState = null;
		ResultSet rs = null;
		StringBuffer sb = new StringBuffer("");

		sb.append(" SELECT ");
		sb.append(" USER_ID,");
		sb.append(" LESSON_ID,");
		sb.append(" LEARNING_START,");
		sb.append(" LEARNING_END,");
		sb.append(" TIME_REQUIRED,");
		sb.append(" UPD_CNT,");
		sb.append(" UPD_DATE,");
		sb.append(" UPD_USER,");
		sb.append(" INS_DATE,");
		sb.append(" INS_USER,");
		sb.append(" DEL_FLG");
		sb.append(" FROM LESSON_LEARNED_TIME ");

		if (null != whereString) {
			sb.append(whereString);
		}

		// The default USER_ID ASC, LESSON_ID ASC keys are added to sortList itself, so they remain
		// for later calls until clearSort.
		if (null == sortList || sortList.isEmpty()) {
			addSortOrder("ASC", "USER_ID");
			addSortOrder("ASC", "LESSON_ID");
		}

		// sortFlg makes the first key emit ORDER BY and each later key a comma.
		boolean sortFlg = false;

		for (Iterator<String[]> ite = this.sortList.iterator(); ite.hasNext();) {
			String[] keys = ite.next();

			if (sortFlg == false) {
				sb.append(" ORDER BY ");
				sortFlg = true;
			} else {
				sb.append(", ");
			}

			sb.append(keys[1]);
			sb.append(" ");
			sb.append(keys[0]);
		}

		// Paging needs both a nonzero page and a nonzero maxDisplay, with pages counted from 1.
		// Example: maxDisplay 20 and page 3 give OFFSET 40 ROWS FETCH NEXT 20 ROWS ONLY, rows 41
		// to 60.
		if (page != 0 && this.getMaxDisplay() != 0) {
			int startOffset = this.getMaxDisplay() * (page - 1);	// 0-INDEX
			sb.append(" OFFSET " + String.valueOf(startOffset));
			sb.append(" ROWS FETCH NEXT " + String.valueOf(this.getMaxDisplay()));
			sb.append(" ROWS ONLY ");
		}

		try {
			preState = con.prepareStatement(sb.toString());

			ParameterMetaData meta = preState.getParameterMetaData();
			int maxIndex = 0;
			int i = 0;

			// Same binding rules as cntRecord; ORDER BY and paging add no placeholders, so indices
			// line up with the fragment exactly as in the count query.
			if (null != whereString && null != bindList) {
				for (Iterator<String[]> ite = bindList.iterator(); ite.hasNext();) {
					i = i + 1;
					String[] bind = ite.next();

					if (null != bind && null == bind[1]) {
						preState.setNull(i, meta.getParameterType(i));
					} else if (null != bind && bind[0].equals("bpchar")) {
						preState.setString(i, bind[1]);
					} else if (null != bind && bind[0].equals("numeric")) {
						if ("".equals(bind[1])) {
							preState.setNull(i, meta.getParameterType(i));
						} else {
							preState.setBigDecimal(i, new BigDecimal(bind[1]));
						}
					} else if (null != bind && bind[0].equals("timestamp")) {
						if ("".equals(bind[1])) {
							preState.setNull(i, meta.getParameterType(i));
						} else {
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
							java.util.Date date = sdf.parse(bind[1]);
			                Timestamp sqlTs = new Timestamp(date.getTime());
							preState.setTimestamp(i, sqlTs);
						}
					} else if (null != bind && bind[0].equals("varchar")) {
						preState.setString(i, bind[1]);
					}
				}
			}

			rs = preState.executeQuery();

			while (rs.next()) {
				// A fresh entity per row; the list keeps the ORDER BY sequence.
				lessonLearnedTime = new LessonLearnedTimeEntity();
				lessonLearnedTime.setUser_id(rs.getString("USER_ID"));
				lessonLearnedTime.setLesson_id(rs.getString("LESSON_ID"));
				lessonLearnedTime.setLearning_start(rs.getString("LEARNING_START"));
				lessonLearnedTime.setLearning_end(rs.getString("LEARNING_END"));
				
				// getObject is checked first because getBigDecimal returns null for SQL NULL and
				// longValue would then throw; longValue drops any fractional part.
				if(null == rs.getObject("TIME_REQUIRED")) {
					lessonLearnedTime.setTime_required(null);
				} else {
					lessonLearnedTime.setTime_required(rs.getBigDecimal("TIME_REQUIRED").longValue());
				}

				// UPD_CNT gets the same null handling and is narrowed with intValue.
				if(null == rs.getObject("UPD_CNT")) {
					lessonLearnedTime.setUpd_cnt(null);
				} else {
					lessonLearnedTime.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
				}
				
				lessonLearnedTime.setUpd_date(rs.getTimestamp("UPD_DATE"));
				lessonLearnedTime.setUpd_user(rs.getString("UPD_USER"));
				lessonLearnedTime.setIns_date(rs.getTimestamp("INS_DATE"));
				lessonLearnedTime.setIns_user(rs.getString("INS_USER"));
				lessonLearnedTime.setDel_flg(rs.getString("DEL_FLG"));

				lessonLearnedTimeList.add(lessonLearnedTime);
				lessonLearnedTime = null;
			}

		} finally {
			if (rs != null) {
				rs.close();
				rs = null;
			}
			if (preState != null) {
				preState.close();
				preState = null;
			}
		}

		return lessonLearnedTimeList;
	}

	/**
	 * 主キーによる学習時間情報取得
	 * @param con DBコネクション
	 * @param lessonLearnedTimeIn 学習時間エンティティ
	 * @return 学習時間エンティティのリスト
	 * @throws SQLException
	 */
	public List<LessonLearnedTimeEntity> selectPk(Connection con, LessonLearnedTimeEntity lessonLearnedTimeIn) throws SQLException {

		// Fetches the live row (DEL_FLG '0') for the entity's key, returning an empty list when
		// none matches.
		List<LessonLearnedTimeEntity> lessonLearnedTimeList = new ArrayList<LessonLearnedTimeEntity>();
		LessonLearnedTimeEntity lessonLearnedTime = null;
		PreparedStatement preState = null;
		ResultSet rs = null;

		StringBuffer sb = new StringBuffer("");

		sb.append(" SELECT ");
		sb.append(" USER_ID,");
		sb.append(" LESSON_ID,");
		sb.append(" LEARNING_START,");
		sb.append(" LEARNING_END,");
		sb.append(" TIME_REQUIRED,");
		sb.append(" UPD_CNT,");
		sb.append(" UPD_DATE,");
		sb.append(" UPD_USER,");
		sb.append(" INS_DATE,");
		sb.append(" INS_USER,");
		sb.append(" DEL_FLG");
		sb.append(" FROM LESSON_LEARNED_TIME ");

		sb.append(" WHERE ");
		sb.append(" USER_ID = ? ");
		sb.append(" AND LESSON_ID = ? ");

		sb.append(" AND DEL_FLG = ? ");

		try {
			preState = con.prepareStatement(sb.toString());

			ParameterMetaData meta = preState.getParameterMetaData();
			int maxIndex = 0;

			if (null == lessonLearnedTimeIn.getUser_id()) {
				preState.setNull(1, meta.getParameterType(1));
			} else {
				preState.setString(1, lessonLearnedTimeIn.getUser_id());
			}

			if (null == lessonLearnedTimeIn.getLesson_id()) {
				preState.setNull(2, meta.getParameterType(2));
			} else {
				preState.setString(2, lessonLearnedTimeIn.getLesson_id());
			}

			// This filter is what separates selectPk from selectPkAll.
			preState.setString(3, "0");

			rs = preState.executeQuery();

			while (rs.next()) {
				lessonLearnedTime = new LessonLearnedTimeEntity();
				lessonLearnedTime.setUser_id(rs.getString("USER_ID"));
				lessonLearnedTime.setLesson_id(rs.getString("LESSON_ID"));
				lessonLearnedTime.setLearning_start(rs.getString("LEARNING_START"));
				lessonLearnedTime.setLearning_end(rs.getString("LEARNING_END"));
				
				if(null == rs.getObject("TIME_REQUIRED")) {
					lessonLearnedTime.setTime_required(null);
				} else {
					lessonLearnedTime.setTime_required(rs.getBigDecimal("TIME_REQUIRED").longValue());
				}

				if(null == rs.getObject("UPD_CNT")) {
					lessonLearnedTime.setUpd_cnt(null);
				} else {
					lessonLearnedTime.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
				}
				
				lessonLearnedTime.setUpd_date(rs.getTimestamp("UPD_DATE"));
				lessonLearnedTime.setUpd_user(rs.getString("UPD_USER"));
				lessonLearnedTime.setIns_date(rs.getTimestamp("INS_DATE"));
				lessonLearnedTime.setIns_user(rs.getString("INS_USER"));
				lessonLearnedTime.setDel_flg(rs.getString("DEL_FLG"));

				lessonLearnedTimeList.add(lessonLearnedTime);
				lessonLearnedTime = null;
			}

			// selectCount becomes the number of rows found, 0 when the list is empty.
			setSelectCount(lessonLearnedTimeList.size());
			
		} finally {
			if (rs != null) {
				rs.close();
				rs = null;
			}
			if (preState != null) {
				preState.close();
				preState = null;
			}
		}

		return lessonLearnedTimeList;
	}
	
	/**
	 * 主キーによる学習時間情報取得
	 * @param con DBコネクション
	 * @param lessonLearnedTimeIn 学習時間エンティティ
	 * @return 学習時間エンティティのリスト
	 * @throws SQLException
	 */
	public List<LessonLearnedTimeEntity> selectPkAll(Connection con, LessonLearnedTimeEntity lessonLearnedTimeIn) throws SQLException {

		// Fetches rows for the key with any DEL_FLG; insert relies on this to see logically
		// deleted rows it can reuse.
		List<LessonLearnedTimeEntity> lessonLearnedTimeList = new ArrayList<LessonLearnedTimeEntity>();
		LessonLearnedTimeEntity lessonLearnedTime = null;
		PreparedStatement preState = null;
		ResultSet rs = null;

		StringBuffer sb = new StringBuffer("");

		sb.append(" SELECT ");
		sb.append(" USER_ID,");
		sb.append(" LESSON_ID,");
		sb.append(" LEARNING_START,");
		sb.append(" LEARNING_END,");
		sb.append(" TIME_REQUIRED,");
		sb.append(" UPD_CNT,");
		sb.append(" UPD_DATE,");
		sb.append(" UPD_USER,");
		sb.append(" INS_DATE,");
		sb.append(" INS_USER,");
		sb.append(" DEL_FLG");
		sb.append(" FROM LESSON_LEARNED_TIME ");

		sb.append(" WHERE ");
		sb.append(" USER_ID = ? ");
		sb.append(" AND LESSON_ID = ? ");

		try {
			preState = con.prepareStatement(sb.toString());

			ParameterMetaData meta = preState.getParameterMetaData();
			int maxIndex = 0;

			if (null == lessonLearnedTimeIn.getUser_id()) {
				preState.setNull(1, meta.getParameterType(1));
			} else {
				preState.setString(1, lessonLearnedTimeIn.getUser_id());
			}

			if (null == lessonLearnedTimeIn.getLesson_id()) {
				preState.setNull(2, meta.getParameterType(2));
			} else {
				preState.setString(2, lessonLearnedTimeIn.getLesson_id());
			}

			rs = preState.executeQuery();

			while (rs.next()) {
				lessonLearnedTime = new LessonLearnedTimeEntity();
				lessonLearnedTime.setUser_id(rs.getString("USER_ID"));
				lessonLearnedTime.setLesson_id(rs.getString("LESSON_ID"));
				lessonLearnedTime.setLearning_start(rs.getString("LEARNING_START"));
				lessonLearnedTime.setLearning_end(rs.getString("LEARNING_END"));
				
				if(null == rs.getObject("TIME_REQUIRED")) {
					lessonLearnedTime.setTime_required(null);
				} else {
					lessonLearnedTime.setTime_required(rs.getBigDecimal("TIME_REQUIRED").longValue());
				}

				if(null == rs.getObject("UPD_CNT")) {
					lessonLearnedTime.setUpd_cnt(null);
				} else {
					lessonLearnedTime.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
				}
				
				lessonLearnedTime.setUpd_date(rs.getTimestamp("UPD_DATE"));
				lessonLearnedTime.setUpd_user(rs.getString("UPD_USER"));
				lessonLearnedTime.setIns_date(rs.getTimestamp("INS_DATE"));
				lessonLearnedTime.setIns_user(rs.getString("INS_USER"));
				lessonLearnedTime.setDel_flg(rs.getString("DEL_FLG"));

				lessonLearnedTimeList.add(lessonLearnedTime);
				lessonLearnedTime = null;
			}

			setSelectCount(lessonLearnedTimeList.size());
			
		} finally {
			if (rs != null) {
				rs.close();
				rs = null;
			}
			if (preState != null) {
				preState.close();
				preState = null;
			}
		}

		return lessonLearnedTimeList;
	}

	/**
	 * 排他チェックの為レコードを取得
	 * @param con DBコネクション
	 * @param lessonLearnedTimeIn 学習時間エンティティ
	 * @return 学習時間エンティティのリスト
	 * @throws SQLException
	 */
	private List<LessonLearnedTimeEntity> lockData(Connection con, LessonLearnedTimeEntity lessonLearnedTimeIn) throws SQLException {

		// Reads the rows for the key with FOR UPDATE NOWAIT and no DEL_FLG filter, so deleted rows
		// are locked too. The lock belongs to the connection's current transaction and lasts until
		// the caller commits or rolls back; if another transaction already holds it, the database
		// raises an SQLException at once instead of waiting, which update and delete turn into
		// -999.
		List<LessonLearnedTimeEntity> lessonLearnedTimeList = new ArrayList<LessonLearnedTimeEntity>();
		LessonLearnedTimeEntity lessonLearnedTime = null;
		PreparedStatement preState = null;
		ResultSet rs = null;
		StringBuffer sb = new StringBuffer("");

		sb.append(" SELECT ");
		sb.append(" USER_ID,");
		sb.append(" LESSON_ID,");
		sb.append(" LEARNING_START,");
		sb.append(" LEARNING_END,");
		sb.append(" TIME_REQUIRED,");
		sb.append(" UPD_CNT,");
		sb.append(" UPD_DATE,");
		sb.append(" UPD_USER,");
		sb.append(" INS_DATE,");
		sb.append(" INS_USER,");
		sb.append(" DEL_FLG");
		sb.append(" FROM LESSON_LEARNED_TIME ");

		sb.append(" WHERE ");
		sb.append(" USER_ID = ? ");
		sb.append(" AND LESSON_ID = ? ");
		sb.append(" FOR UPDATE NOWAIT ");

		try {
			preState = con.prepareStatement(sb.toString());

			ParameterMetaData meta = preState.getParameterMetaData();
			int maxIndex = 0;

			if (null == lessonLearnedTimeIn.getUser_id()) {
				preState.setNull(1, meta.getParameterType(1));
			} else {
				preState.setString(1, lessonLearnedTimeIn.getUser_id());
			}

			if (null == lessonLearnedTimeIn.getLesson_id()) {
				preState.setNull(2, meta.getParameterType(2));
			} else {
				preState.setString(2, lessonLearnedTimeIn.getLesson_id());
			}

			rs = preState.executeQuery();

			while (rs.next()) {
				lessonLearnedTime = new LessonLearnedTimeEntity();
				lessonLearnedTime.setUser_id(rs.getString("USER_ID"));
				lessonLearnedTime.setLesson_id(rs.getString("LESSON_ID"));
				lessonLearnedTime.setLearning_start(rs.getString("LEARNING_START"));
				lessonLearnedTime.setLearning_end(rs.getString("LEARNING_END"));
				
				if(null == rs.getObject("TIME_REQUIRED")) {
					lessonLearnedTime.setTime_required(null);
				} else {
					lessonLearnedTime.setTime_required(rs.getBigDecimal("TIME_REQUIRED").longValue());
				}

				if(null == rs.getObject("UPD_CNT")) {
					lessonLearnedTime.setUpd_cnt(null);
				} else {
					lessonLearnedTime.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
				}
				
				lessonLearnedTime.setUpd_date(rs.getTimestamp("UPD_DATE"));
				lessonLearnedTime.setUpd_user(rs.getString("UPD_USER"));
				lessonLearnedTime.setIns_date(rs.getTimestamp("INS_DATE"));
				lessonLearnedTime.setIns_user(rs.getString("INS_USER"));
				lessonLearnedTime.setDel_flg(rs.getString("DEL_FLG"));
				
				lessonLearnedTimeList.add(lessonLearnedTime);
				lessonLearnedTime = null;
			}

			// This also overwrites selectCount, so after update or delete getSelectCount reflects
			// the locked rows rather than an earlier search.
			setSelectCount(lessonLearnedTimeList.size());

		} finally {
			if (rs != null) {
				rs.close();
				rs = null;
			}
			if (preState != null) {
				preState.close();
				preState = null;
			}
		}

		return lessonLearnedTimeList;
	}

	/**
	 * 学習時間情報Insert
	 * @param con DBコネクション
	 * @param lessonLearnedTimeIn 学習時間エンティティ
	 * @param inputUser 作業ユーザ
	 * @return 処理結果
	 * @throws SQLException
	 */
	public int insert(Connection con, LessonLearnedTimeEntity lessonLearnedTimeIn, String inputUser) throws SQLException, ParseException {

		// Returns 0 when inserted, -1 when a live row already has the key or the unique-violation
		// state is raised, and, when a deleted row is reused, whatever update returns (0, 1, -2 or
		// -999).
		int cnt = 0;

		// The existence check includes deleted rows: a live row blocks the insert, a row with
		// DEL_FLG '1' is reused through update.
		List<LessonLearnedTimeEntity> checkExistLessonLearnedTimeList = selectPkAll(con, lessonLearnedTimeIn);
		for (LessonLearnedTimeEntity checkExistLessonLearnedTime : checkExistLessonLearnedTimeList) {
			// Rows whose DEL_FLG is neither '0' nor '1' match neither branch, and the insert goes
			// ahead.
			if("0".equals(checkExistLessonLearnedTime.getDel_flg())) {
				// Insertにおいて主キーは一部でも存在してはいけない
				return -1;
			} else if("1".equals(checkExistLessonLearnedTime.getDel_flg())) {
				// 主キーが一致して削除フラグが1の場合、更新処理にフォールバックする
				lessonLearnedTimeIn.setUpd_cnt(checkExistLessonLearnedTime.getUpd_cnt());
				// Copying the stored UPD_CNT into the caller's entity, which changes that entity,
				// makes update's version check pass; update then writes DEL_FLG '0' with the new
				// learning values, bringing the row back.
				return update(con, lessonLearnedTimeIn, inputUser);
			}
		}

		PreparedStatement preState = null;

		StringBuffer sb = new StringBuffer("");

		sb.append(" INSERT INTO LESSON_LEARNED_TIME ");
		sb.append(" ( ");
		sb.append(" USER_ID,");
		sb.append(" LESSON_ID,");
		sb.append(" LEARNING_START,");
		sb.append(" LEARNING_END,");
		sb.append(" TIME_REQUIRED,");
		sb.append(" UPD_CNT,");
		sb.append(" UPD_DATE,");
		sb.append(" UPD_USER,");
		sb.append(" INS_DATE,");
		sb.append(" INS_USER,");
		sb.append(" DEL_FLG");
		sb.append(" ) ");
		sb.append(" VALUES ");
		sb.append(" ( ");
		sb.append(" ?, ");
		sb.append(" ?, ");
		sb.append(" ?, ");
		sb.append(" ?, ");
		sb.append(" ?, ");
		sb.append(" ?, ");
		sb.append(" ?, ");
		sb.append(" ?, ");
		sb.append(" ?, ");
		sb.append(" ?, ");
		sb.append(" ? ");

		sb.append(" ) ");

		try {
			preState = con.prepareStatement(sb.toString());

			ParameterMetaData meta = preState.getParameterMetaData();
			int maxIndex = 0;

			if (null == lessonLearnedTimeIn.getUser_id()) {
				preState.setNull(1, meta.getParameterType(1));
			} else {
				preState.setString(1, lessonLearnedTimeIn.getUser_id());
			}

			if (null == lessonLearnedTimeIn.getLesson_id()) {
				preState.setNull(2, meta.getParameterType(2));
			} else {
				preState.setString(2, lessonLearnedTimeIn.getLesson_id());
			}

			if (null == lessonLearnedTimeIn.getLearning_start()) {
				preState.setNull(3, meta.getParameterType(3));
			} else {
				preState.setString(3, lessonLearnedTimeIn.getLearning_start());
			}

			if (null == lessonLearnedTimeIn.getLearning_end()) {
				preState.setNull(4, meta.getParameterType(4));
			} else {
				preState.setString(4, lessonLearnedTimeIn.getLearning_end());
			}

			if (null == lessonLearnedTimeIn.getTime_required()) {
				preState.setNull(5, meta.getParameterType(5));
			} else {
				preState.setLong(5, lessonLearnedTimeIn.getTime_required());
			}

			// A new row starts at UPD_CNT 0, with insert and update stamps both taken from
			// WaltzUtil.getSystemTime() and inputUser.
			preState.setInt(6, 0);
			preState.setTimestamp(7, WaltzUtil.getSystemTime());
			preState.setString(8, inputUser);
			preState.setTimestamp(9, WaltzUtil.getSystemTime());
			preState.setString(10, inputUser);

			// Inserted rows are live.
			preState.setString(11, "0");

			preState.executeUpdate();

		} catch (SQLException e) {
			// 23505:一意制約違反
			if ("23505".equals(e.getSQLState())) {
				// 一意制約違反-エラー番号
				cnt = -1;
			} else {
				// Any other SQL error propagates to the caller unchanged.
				throw e;
			}
		} finally {
			if (preState != null) {
				preState.close();
				preState = null;
			}
		}

		return cnt;
	}

	/**
	 * 学習時間情報更新
	 * @param con DBコネクション
	 * @param lessonLearnedTimeIn 学習時間エンティティ
	 * @param inputUser 作業ユーザ
	 * @return 処理結果
	 * @throws SQLException
	 */
	public int update(Connection con, LessonLearnedTimeEntity lessonLearnedTimeIn, String inputUser) throws SQLException, ParseException {

		// Optimistic update: the caller passes the UPD_CNT it read earlier, and the row is locked,
		// the counter compared, then the learning columns, counter, update stamp and DEL_FLG '0'
		// written. Returns 0 on success, 1 when no row was updated, -2 on a counter mismatch and
		// -999 when the row is locked elsewhere.
		int cnt = 0;

		// 対象レコード取得
		List<LessonLearnedTimeEntity> lockList;
		try {
			// Locking before comparing keeps other transactions from changing UPD_CNT between the
			// check and the write.
			lockList = lockData(con, lessonLearnedTimeIn);
		} catch (SQLException e) {
			// 55P03:ロック不能の状態[NO WAIT指定時]
			if ("55P03".equals(e.getSQLState())) {
				return -999;
			} else {
				throw e;
			}
		}

		// An empty lock list skips the check; the UPDATE then affects no row and the method
		// returns 1.
		for (LessonLearnedTimeEntity checkLock : lockList) {
			if (null == checkLock) {
				return 1;
			}

			// The input's UPD_CNT must be non-null, since it is dereferenced here and unboxed for
			// the increment below.
			if (lessonLearnedTimeIn.getUpd_cnt().equals(checkLock.getUpd_cnt())) {
			} else {
				// ロック中のレコードと更新前レコードの[upd_cnt]が異なる場合は、既に別の業務で更新済みとしmsgcd-2を返す
				return -2;
			}
		}

		PreparedStatement preState = null;

		StringBuffer sb = new StringBuffer("");

		sb.append(" UPDATE LESSON_LEARNED_TIME ");
		sb.append(" SET ");
		sb.append(" LEARNING_START = ? , ");
		sb.append(" LEARNING_END = ? , ");
		sb.append(" TIME_REQUIRED = ? , ");
		sb.append(" UPD_CNT = ? , ");
		sb.append(" UPD_DATE = ? , ");
		sb.append(" UPD_USER = ? , ");
		sb.append(" DEL_FLG = ?  ");
		sb.append(" WHERE ");
		sb.append(" USER_ID = ? ");
		sb.append(" AND LESSON_ID = ? ");

		try {
			preState = con.prepareStatement(sb.toString());

			ParameterMetaData meta = preState.getParameterMetaData();
			int maxIndex = 0;

			if (null == lessonLearnedTimeIn.getLearning_start()) {
				preState.setNull(1, meta.getParameterType(1));
			} else {
				preState.setString(1, lessonLearnedTimeIn.getLearning_start());
			}

			if (null == lessonLearnedTimeIn.getLearning_end()) {
				preState.setNull(2, meta.getParameterType(2));
			} else {
				preState.setString(2, lessonLearnedTimeIn.getLearning_end());
			}

			if (null == lessonLearnedTimeIn.getTime_required()) {
				preState.setNull(3, meta.getParameterType(3));
			} else {
				preState.setLong(3, lessonLearnedTimeIn.getTime_required());
			}

			// 桁数チェック
			if(lessonLearnedTimeIn.getUpd_cnt()+1 <= 9999) {
				// The counter wraps to stay within four digits: 9998 becomes 9999, while 9999
				// would give 10000 and so becomes 0.
				preState.setInt(4, lessonLearnedTimeIn.getUpd_cnt()+1);
			} else {
				preState.setInt(4, 0);
			}

			preState.setTimestamp(5, WaltzUtil.getSystemTime());
			preState.setString(6, inputUser);

			// Writing '0' here is what lets insert revive a logically deleted row through this
			// method.
			preState.setString(7, "0");

			if (null == lessonLearnedTimeIn.getUser_id()) {
				preState.setNull(8, meta.getParameterType(8));
			} else {
				preState.setString(8, lessonLearnedTimeIn.getUser_id());
			}

			if (null == lessonLearnedTimeIn.getLesson_id()) {
				preState.setNull(9, meta.getParameterType(9));
			} else {
				preState.setString(9, lessonLearnedTimeIn.getLesson_id());
			}

			int execCnt = 0;
			execCnt = preState.executeUpdate();

			// Zero affected rows means the key matched nothing, reported as 1; any nonzero count
			// is success.
			if (execCnt != 0) {
				cnt = 0;
			} else {
				// 対象データなし
				cnt = 1;
			}

		} finally {
			if (preState != null) {
				preState.close();
				preState = null;
			}
		}

		return cnt;
	}

	/**
	 * 学習時間情報削除
	 * @param con DBコネクション
	 * @param lessonLearnedTimeIn 学習時間エンティティ
	 * @param inputUser 作業ユーザ
	 * @return 処理結果
	 * @throws SQLException
	 */
	public int delete(Connection con, LessonLearnedTimeEntity lessonLearnedTimeIn, String inputUser) throws SQLException, ParseException {

		// Logical delete: the same lock and UPD_CNT check as update, then only the counter, update
		// stamp and DEL_FLG '1' are written, so the row stays in the table. Returns 0 on success,
		// 2 when no row was updated, -2 on a counter mismatch and -999 when locked elsewhere.
		int cnt = 0;

		// 対象レコード取得
		List<LessonLearnedTimeEntity> lockList;
		try {
			lockList = lockData(con, lessonLearnedTimeIn);
		} catch (SQLException e) {
			// 55P03:ロック不能の状態[NO WAIT指定時]
			if ("55P03".equals(e.getSQLState())) {
				return -999;
			} else {
				throw e;
			}
		}
		// As in update, an empty lock list falls through, the UPDATE touches no row and the result
		// is 2.
		for (LessonLearnedTimeEntity checkLock : lockList) {
			if (null == checkLock) {
				return 2;
			}

			if (lessonLearnedTimeIn.getUpd_cnt().equals(checkLock.getUpd_cnt())) {
			} else {
				// ロック中のレコードと更新前レコードの[upd_cnt]が異なる場合は、既に別の業務で更新済みとしmsgcd-2を返す
				return -2;
			}
		}

		PreparedStatement preState = null;

		StringBuffer sb = new StringBuffer("");

		sb.append(" UPDATE LESSON_LEARNED_TIME ");
		sb.append(" SET ");
		sb.append(" UPD_CNT = ? , ");
		sb.append(" UPD_DATE = ? , ");
		sb.append(" UPD_USER = ? , ");
		sb.append(" DEL_FLG = ?  ");
		sb.append(" WHERE ");
		sb.append(" USER_ID = ? ");
		sb.append(" AND LESSON_ID = ? ");

		try {
			preState = con.prepareStatement(sb.toString());

			// 桁数チェック
			if(lessonLearnedTimeIn.getUpd_cnt()+1 <= 9999) {
				// Same four-digit wrap as update: 9999 becomes 0.
				preState.setInt(1, lessonLearnedTimeIn.getUpd_cnt()+1);
			} else {
				preState.setInt(1, 0);
			}

			preState.setTimestamp(2, WaltzUtil.getSystemTime());
			preState.setString(3, inputUser);

			// After '1' is written, selectPk and cntRecordPK no longer see the row, while
			// selectPkAll and insert still do.
			preState.setString(4, "1");

			ParameterMetaData meta = preState.getParameterMetaData();
			int maxIndex = 0;

			if (null == lessonLearnedTimeIn.getUser_id()) {
				preState.setNull(5, meta.getParameterType(5));
			} else {
				preState.setString(5, lessonLearnedTimeIn.getUser_id());
			}

			if (null == lessonLearnedTimeIn.getLesson_id()) {
				preState.setNull(6, meta.getParameterType(6));
			} else {
				preState.setString(6, lessonLearnedTimeIn.getLesson_id());
			}

			int execCnt = 0;
			execCnt = preState.executeUpdate();

			// Zero affected rows means the key was not found, reported as 2.
			if (execCnt != 0) {
				cnt = 0;
			} else {
				// 対象データなし
				cnt = 2;
			}

		} finally {
			if (preState != null) {
				preState.close();
				preState = null;
			}
		}

		return cnt;
	}
}
