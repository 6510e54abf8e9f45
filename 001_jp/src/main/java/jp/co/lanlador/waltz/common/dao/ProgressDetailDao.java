/*
 * Reads and writes rows of the PROGRESS_DETAIL table over a caller-supplied JDBC Connection. Rows
 * are keyed by LESSON_ID, CHAPTER_ID, TEACHING_MATERIAL_ID and USER_ID, with DEL_FLG '0' for live
 * rows and '1' for logically deleted ones. Free-form searches go through instance state: callers
 * append SQL text with addWhereString, values with addBindValue and ordering with addSortOrder,
 * then call cntRecord or select, which splice that text in and bind the values in list order. Key
 * lookups and writes build fixed statements and ignore that state, while update and delete lock
 * the row and compare UPD_CNT as a version before writing.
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
import java.util.Date;
import java.util.List;

import jp.co.lanlador.waltz.common.WaltzUtil;
import jp.co.lanlador.waltz.common.dao.entity.ProgressDetailEntity;

/**
 * Each instance carries mutable search state (where text, bind list, sort list, page size) plus
 * selectCount, which the most recent count or key query overwrites, so two searches run through
 * one instance see each other's conditions and results. A maxDisplay of 0 turns paging off in
 * select.
 */
public class ProgressDetailDao {

	// 最大表示件数
	private int maxDisplay = 0;

	// 取得件数
	private int selectCount = 0;

	// where句
	private StringBuffer whereString = new StringBuffer();

	// バインド
	private List<String[]> bindList = new ArrayList<String[]>();

	// ソート順
	private List<String[]> sortList = new ArrayList<String[]>();

	/**
	 * コンストラクタ
	 */
	public ProgressDetailDao() {
		// Paging starts off: with maxDisplay 0, select returns every matching row even when it is
		// given a nonzero page number.
		this.setMaxDisplay(0);
		// Starts with an empty sort list, which makes select fall back to ordering by the four key
		// columns.
		this.clearSort();
	}

	/**
	 * コンストラクタ
	 * @param maxDisplay
	 * 		最大表示件数
	 */
	public ProgressDetailDao(int maxDisplay) {
		// A positive maxDisplay is the page size select uses; for example 20 makes page 2 start at
		// row offset 20.
		this.setMaxDisplay(maxDisplay);
		this.clearSort();
	}

	/**
	 * 最大表示件数を設定
	 * @param maxDisplay
	 * 		最大表示件数
	 */
	public void setMaxDisplay(int maxDisplay) {
		this.maxDisplay = maxDisplay;
	}

	/**
	 * 最大表示件数を取得
	 * @return 最大表示件数
	 */
	public int getMaxDisplay() {
		return maxDisplay;
	}

	/**
	 * 検索結果件数を設定(内部用)
	 * @param selectCount
	 * 		検索結果件数
	 */
	private void setSelectCount(int selectCount) {
		this.selectCount = selectCount;
	}

	/**
	 * 検索結果件数を取得
	 * @return 検索結果件数
	 */
	public int getSelectCount() {
		// Holds the result of the most recent cntRecord, selectPk, selectPkAll or lockData call;
		// after select it is the full matching count from cntRecord, not the size of the returned
		// page.
		return selectCount;
	}

	/**
	 * where文を追加する
	 * @param where
	 * 		文字列
	 */
	public void addWhereString(String where) {
		// The text is placed directly after 'FROM PROGRESS_DETAIL' with no separator, so the first
		// piece must carry its own leading space and WHERE keyword, e.g. ' WHERE USER_ID = ? AND
		// DEL_FLG = ? ', and each '?' needs an addBindValue call in the same order.
		whereString.append(where);
	}

	/**
	 * バインドを追加する
	 * @param type
	 *		型
	 * @param value
	 *		値
	 */
	public void addBindValue(String type, String value) {
		// The type is matched case-sensitively against bpchar, numeric, timestamp and varchar by
		// cntRecord and select; any other type string still takes a placeholder position but binds
		// nothing. A null value binds SQL NULL whatever the type.
		String[] bind = { type, value };
		bindList.add(bind);
	}

	/**
	 * ソート順を追加する
	 * @param sort
	 * 		ASC,DESC
	 * @param column
	 *		列
	 */
	public void addSortOrder(String sort, String column) {
		// Stored as {direction, column} but written out as 'column direction', so
		// addSortOrder("DESC", "UPD_DATE") produces ' ORDER BY UPD_DATE DESC'; entries appear in
		// the order they were added.
		String[] orderSort = { sort, column };
		sortList.add(orderSort);
	}

	/**
	 * where句、bind情報クリアする
	 */
	public void clearWhere() {
		// The text and the bind list are replaced together because the placeholder positions in
		// one must line up with the entries of the other.
		whereString = null;
		whereString = new StringBuffer();
		bindList = null;
		bindList = new ArrayList<String[]>();
	}

	/**
	 * ソート順設定をクリアする
	 */
	public void clearSort() {
		// Once the list is empty, the next select adds the default key-column ordering again.
		sortList = null;
		sortList = new ArrayList<String[]>();
	}
	/**
	 * キーから存在チェックを行う。
	 * @param Connection con
	 *		コネクション
	 * @param ProgressDetailEntity EnProgressDetail
	 *		進捗詳細エンティティ
	 * @return	キーフェールドでの存在件数
	 * @throws SQLException
	 */
	public int cntRecordPK(Connection con,ProgressDetailEntity EnProgressDetail) throws SQLException {

		// 基本変数定義
		int cnt = 0;
		// Counts live rows (DEL_FLG '0') that match all four key columns of the given entity; the
		// other entity fields are not used.
		PreparedStatement ps=null;
		ResultSet rs=null;
		StringBuffer sqlBuf = new StringBuffer("");

		// SQL文の作成
		sqlBuf.append(" SELECT COUNT(LESSON_ID) AS CNT FROM PROGRESS_DETAIL ");
		sqlBuf.append(" WHERE ");
		sqlBuf.append(" LESSON_ID = ? ");
		sqlBuf.append(" AND CHAPTER_ID = ? ");
		sqlBuf.append(" AND TEACHING_MATERIAL_ID = ? ");
		sqlBuf.append(" AND USER_ID = ? ");
		sqlBuf.append(" AND DEL_FLG = ? ");

		try {
			// SQL文の実行
			ps = con.prepareStatement(sqlBuf.toString());
			// Parameter metadata supplies the SQL type that setNull needs for a null key part. In
			// setNull(++index, pmd.getParameterType(index)) Java evaluates the arguments left to
			// right, so both see the already incremented 1-based position.
			ParameterMetaData pmd = ps.getParameterMetaData();

			// プレースホルダーへの設定値のセット
			int index = 0;
 // LESSON_IDを設定
			if (null == EnProgressDetail.getLesson_id()) {
				//nullを設定
				ps.setNull(++index, pmd.getParameterType(index));
			} else {
				ps.setString(++index, EnProgressDetail.getLesson_id());
			}
 // CHAPTER_IDを設定
			if (null == EnProgressDetail.getChapter_id()) {
				//nullを設定
				ps.setNull(++index, pmd.getParameterType(index));
			} else {
				ps.setString(++index, EnProgressDetail.getChapter_id());
			}
 // TEACHING_MATERIAL_IDを設定
			if (null == EnProgressDetail.getTeaching_material_id()) {
				//nullを設定
				ps.setNull(++index, pmd.getParameterType(index));
			} else {
				ps.setString(++index, EnProgressDetail.getTeaching_material_id());
			}
 // USER_IDを設定
			if (null == EnProgressDetail.getUser_id()) {
				//nullを設定
				ps.setNull(++index, pmd.getParameterType(index));
			} else {
				ps.setString(++index, EnProgressDetail.getUser_id());
			}

			// The fifth placeholder limits the count to live rows. A null key part above binds SQL
			// NULL, and an '=' comparison with NULL is never true in SQL, so such a call counts 0.
			ps.setString(++index, "0");
			rs=ps.executeQuery();

			// COUNT always returns exactly one row, so the loop runs once and a count of zero
			// still yields 0.
			while(rs.next()){
				cnt = rs.getInt("CNT");
			}
		} finally {
			if (rs != null) {
				rs.close();
				rs = null;
			}
			if (ps != null) {
				ps.close();
				ps = null;
			}
		}
		return cnt;
	}

	/**
	 * キーから存在チェックを行う。（無視フラグ関係なし）
	 * @param Connection con
	 *		コネクション
	 * @param ProgressDetailEntity EnProgressDetail
	 *		進捗詳細エンティティ
	 * @return	キーフェールドでの存在件数
	 * @throws SQLException
	 */
	public int cntRecordPKAll(Connection con,ProgressDetailEntity EnProgressDetail) throws SQLException {

		// 基本変数定義
		int cnt = 0;
		PreparedStatement ps=null;
		ResultSet rs=null;
		StringBuffer sqlBuf = new StringBuffer("");

		// SQL文の作成
		sqlBuf.append(" SELECT COUNT(LESSON_ID) AS CNT FROM PROGRESS_DETAIL ");
		sqlBuf.append(" WHERE ");
		sqlBuf.append(" LESSON_ID = ? ");
		sqlBuf.append(" AND CHAPTER_ID = ? ");
		sqlBuf.append(" AND TEACHING_MATERIAL_ID = ? ");
		// Same key count as cntRecordPK but with no DEL_FLG condition, so a logically deleted row
		// is counted too.
		sqlBuf.append(" AND USER_ID = ? ");

		try {
			// SQL文の実行
			ps = con.prepareStatement(sqlBuf.toString());
			ParameterMetaData pmd = ps.getParameterMetaData();

			// プレースホルダーへの設定値のセット
			int index = 0;
 // LESSON_IDを設定
			if (null == EnProgressDetail.getLesson_id()) {
				//nullを設定
				ps.setNull(++index, pmd.getParameterType(index));
			} else {
				ps.setString(++index, EnProgressDetail.getLesson_id());
			}
 // CHAPTER_IDを設定
			if (null == EnProgressDetail.getChapter_id()) {
				//nullを設定
				ps.setNull(++index, pmd.getParameterType(index));
			} else {
				ps.setString(++index, EnProgressDetail.getChapter_id());
			}
 // TEACHING_MATERIAL_IDを設定
			if (null == EnProgressDetail.getTeaching_material_id()) {
				//nullを設定
				ps.setNull(++index, pmd.getParameterType(index));
			} else {
				ps.setString(++index, EnProgressDetail.getTeaching_material_id());
			}
 // USER_IDを設定
			if (null == EnProgressDetail.getUser_id()) {
				//nullを設定
				ps.setNull(++index, pmd.getParameterType(index));
			} else {
				ps.setString(++index, EnProgressDetail.getUser_id());
			}

			// Only the four key placeholders are bound, matching the four conditions of this
			// statement.
			rs=ps.executeQuery();

			while(rs.next()){
				cnt = rs.getInt("CNT");
			}
		} finally {
			if (rs != null) {
				rs.close();
				rs = null;
			}
			if (ps != null) {
				ps.close();
				ps = null;
			}
		}
		return cnt;
	}

	/**
	 * レコードの存在チェックを行う。
	 *
	 * @param Connection con
	 *		コネクション
	 * @return	件数
	 * @throws SQLException
	 */
	public int cntRecord(Connection con) throws SQLException, ParseException {

		// 基本変数定義
		int cnt = 0;
		// Counts rows matching the conditions built with addWhereString and addBindValue, stores
		// the count in selectCount and returns it; with no conditions added it counts the whole
		// table.
		PreparedStatement ps = null;
		ResultSet rs = null;
		StringBuffer sqlBuf = new StringBuffer("");

		// SQL文の作成
		sqlBuf.append(" SELECT COUNT(LESSON_ID) AS CNT FROM PROGRESS_DETAIL ");
		if (null != whereString) {
			// Nothing is inserted between the table name and this text, so it must begin with its
			// own ' WHERE '.
			sqlBuf.append(whereString);
		}
		try {
			// SQL文の実行
			ps = con.prepareStatement(sqlBuf.toString());
			ParameterMetaData pmd = ps.getParameterMetaData();

			// プレースホルダーへの設定値のセット
			int index = 0;
			if (null != whereString) {
				if (null != bindList) {
					// Entries go to placeholders 1, 2, 3 in list order; index advances for every
					// entry, including a null entry or an unknown type that binds nothing, so
					// later positions stay aligned with the list.
					for (String[] wk : bindList) {
						
						// バインド設定
						index++;
						// A null value is tested before the type, so it binds NULL for every type,
						// whereas an empty string means NULL only for numeric and timestamp; for
						// bpchar and varchar an empty string is bound as it is.
						if (null != wk && null == wk[1]) {
							// nullを設定
							ps.setNull(index, pmd.getParameterType(index));
							
						}else if (null != wk && wk[0].equals("bpchar")) {
							// bpchar用設定
							ps.setString(index, wk[1]);

						} else if (null != wk && wk[0].equals("numeric")) {
							// numeric用設定
							// 値が取得できない場合考慮
							if ("".equals(wk[1])) {
								// nullを設定
								ps.setNull(index, pmd.getParameterType(index));
							} else {
								// BigDecimal parses the text exactly and keeps its scale, so
								// '12.50' stays 12.50; text that is not a number throws
								// NumberFormatException out of this method.
								ps.setBigDecimal(index, new BigDecimal(wk[1]));
							}
						}  else if (null != wk && wk[0].equals("timestamp")) {
							// DATE型設定
							if ("".equals(wk[1])) {
								// nullを設定
								ps.setNull(index, pmd.getParameterType(index));
							} else {
								// Values must follow the pattern yyyy/MM/dd HH:mm:ss and are read
								// in the JVM's default time zone; text that does not parse throws
								// ParseException to the caller. A new formatter is created for
								// each value.
								SimpleDateFormat fm = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
								Date dt = fm.parse(wk[1]);
								ps.setTimestamp(index, new Timestamp(dt.getTime()));
							}
						} else if (null != wk && wk[0].equals("varchar")) {
							// varchar用設定
							ps.setString(index, wk[1]);
						}
					}
				}
			}
			// SQL文の実行
			rs = ps.executeQuery();

			while (rs.next()) {
				cnt = rs.getInt("CNT");
			}
			// Stored so that callers of select can work out page counts from the total number of
			// matches rather than from the page they received.
			this.setSelectCount(cnt);
		} finally {
			if (rs != null) {
				rs.close();
				rs = null;
			}
			if (ps != null) {
				ps.close();
				ps = null;
			}
		}
		return cnt;
	}


	/**
	 * 条件から行を取得する。
	 *
	 * @param Connection con
	 *		コネクション
	 * @param select_PageNo
	 * 		0:全件取得 0以外:該当ページ取得
	 * @return	テーブルのレコード
	 * @throws SQLException
	 */
	public List<ProgressDetailEntity> select(Connection con, int select_PageNo)
											throws SQLException, ParseException {

		// 基本変数定義
		cntRecord(con);
		// The cntRecord call just above runs with the same where text and binds, so selectCount
		// holds the total; for example 45 matches with maxDisplay 20 and page 3 return 5 rows
		// while selectCount stays 45.
		List<ProgressDetailEntity> EnProgressDetail = new ArrayList<ProgressDetailEntity>();
		ProgressDetailEntity EnProgressDetailWk = null;
		PreparedStatement ps=null;
		ResultSet rs=null;
		StringBuffer sqlBuf = new StringBuffer("");

		// SQL文の作成
		sqlBuf.append(" SELECT ");
		sqlBuf.append(" LESSON_ID,");
		sqlBuf.append(" CHAPTER_ID,");
		sqlBuf.append(" TEACHING_MATERIAL_ID,");
		sqlBuf.append(" USER_ID,");
		sqlBuf.append(" TEACHING_MATERIAL_TYPE,");
		sqlBuf.append(" RESULT_START,");
		sqlBuf.append(" RESULT_END,");
		sqlBuf.append(" UPD_CNT,");
		sqlBuf.append(" UPD_DATE,");
		sqlBuf.append(" UPD_USER,");
		sqlBuf.append(" INS_DATE,");
		sqlBuf.append(" INS_USER,");
		sqlBuf.append(" DEL_FLG");

		sqlBuf.append(" FROM PROGRESS_DETAIL ");
		if (null != whereString) {
			sqlBuf.append(whereString);
		}
		// With no sort given, rows come back in key order. These defaults are added to sortList
		// itself, so they stay for later select calls on this instance until clearSort, and any
		// sort added afterwards is applied after them.
		if (null == sortList || sortList.isEmpty()) {
			this.addSortOrder("ASC", "LESSON_ID");
			this.addSortOrder("ASC", "CHAPTER_ID");
			this.addSortOrder("ASC", "TEACHING_MATERIAL_ID");
			this.addSortOrder("ASC", "USER_ID");
		}
		boolean bOrder = false;
		// The first entry opens the ORDER BY clause and each later entry is joined with a comma.
		for (String[] wkSort : sortList) {
			if (bOrder == false) {
				sqlBuf.append(" ORDER BY ");
				bOrder = true;
			} else {
				sqlBuf.append(", ");
			}
			sqlBuf.append(wkSort[1]);
			sqlBuf.append(" ");
			sqlBuf.append(wkSort[0]);
		}
		// 画面表示用
		if (0 != select_PageNo) {
			// Page numbers start at 1: page 3 with maxDisplay 20 gives OFFSET 40 ROWS FETCH NEXT
			// 20 ROWS ONLY. Page 0, or a maxDisplay of 0, fetches all rows.
			if (0 != getMaxDisplay()) {
				int displayStart = getMaxDisplay() * (select_PageNo - 1);
				sqlBuf.append(" OFFSET " + String.valueOf(displayStart));
				sqlBuf.append(" ROWS FETCH NEXT " + String.valueOf(getMaxDisplay()));
				sqlBuf.append(" ROWS ONLY ");
			}
		}
		try {
			// SQL文の実行
			ps = con.prepareStatement(sqlBuf.toString());
			ParameterMetaData pmd = ps.getParameterMetaData();

			// プレースホルダーへの設定値のセット
			int index = 0;
			if (null != whereString) {
				if (null != bindList) {
					// Binding follows the same rules as cntRecord, so the count and this query see
					// the same conditions.
					for (String[] wk : bindList) {
						
						// バインド設定
						index++;
						if (null != wk && null == wk[1]) {
							// nullを設定
							ps.setNull(index, pmd.getParameterType(index));
							
						}else if (null != wk && wk[0].equals("bpchar")) {
							// bpchar用設定
							ps.setString(index, wk[1]);

						} else if (null != wk && wk[0].equals("numeric")) {
							// numeric用設定
							// 値が取得できない場合考慮
							if ("".equals(wk[1])) {
								// nullを設定
								ps.setNull(index, pmd.getParameterType(index));
							} else {
								ps.setBigDecimal(index, new BigDecimal(wk[1]));
							}
						}  else if (null != wk && wk[0].equals("timestamp")) {
							// DATE型設定
							if ("".equals(wk[1])) {
								// nullを設定
								ps.setNull(index, pmd.getParameterType(index));
							} else {
								SimpleDateFormat fm = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
								Date dt = fm.parse(wk[1]);
								ps.setTimestamp(index, new Timestamp(dt.getTime()));
							}
						} else if (null != wk && wk[0].equals("varchar")) {
							// varchar用設定
							ps.setString(index, wk[1]);
						}
					}
				}
			}
			rs=ps.executeQuery();

			// Each result row becomes a new entity, added to the list in ORDER BY order.
			while(rs.next()){
				EnProgressDetailWk=new ProgressDetailEntity();
 // LESSON_IDをセット

 EnProgressDetailWk.setLesson_id(rs.getString("LESSON_ID"));

 // CHAPTER_IDをセット

 EnProgressDetailWk.setChapter_id(rs.getString("CHAPTER_ID"));

 // TEACHING_MATERIAL_IDをセット

 EnProgressDetailWk.setTeaching_material_id(rs.getString("TEACHING_MATERIAL_ID"));

 // USER_IDをセット

 EnProgressDetailWk.setUser_id(rs.getString("USER_ID"));

 // TEACHING_MATERIAL_TYPEをセット

 EnProgressDetailWk.setTeaching_material_type(rs.getString("TEACHING_MATERIAL_TYPE"));

 // RESULT_STARTをセット

 EnProgressDetailWk.setResult_start(rs.getString("RESULT_START"));

 // RESULT_ENDをセット

 EnProgressDetailWk.setResult_end(rs.getString("RESULT_END"));

 // UPD_CNTをセット

				if (null == rs.getObject("UPD_CNT")){
					// UPD_CNT is tested with getObject first so that a NULL column stays null in
					// the entity rather than failing on intValue of a null BigDecimal.
					EnProgressDetailWk.setUpd_cnt(null);
				} else {
					// The numeric column is narrowed to int; this class only ever writes values
					// from 0 to 9999 into it.
					EnProgressDetailWk.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
				}

 // UPD_DATEをセット

				EnProgressDetailWk.setUpd_date(rs.getTimestamp("UPD_DATE"));

 // UPD_USERをセット

 EnProgressDetailWk.setUpd_user(rs.getString("UPD_USER"));

 // INS_DATEをセット

				EnProgressDetailWk.setIns_date(rs.getTimestamp("INS_DATE"));

 // INS_USERをセット

 EnProgressDetailWk.setIns_user(rs.getString("INS_USER"));

 // DEL_FLGをセット

 EnProgressDetailWk.setDel_flg(rs.getString("DEL_FLG"));

 				EnProgressDetail.add(EnProgressDetailWk);

				if (EnProgressDetailWk != null) {
					EnProgressDetailWk = null;
				}
			}
		} finally {
			if (rs != null) {
				rs.close();
				rs = null;
			}
			if (ps != null) {
				ps.close();
				ps = null;
			}
		}
		// An empty list means nothing matched; select itself does not change selectCount beyond
		// what cntRecord set.
		return EnProgressDetail;
	}

	/**
	 * キーから行を取得します。（無視フラグ=0のみ）
	 *
	 * @param Connection con
	 *		コネクション
	 * @param ProgressDetailEntity EnProgressDetail
	 *		進捗詳細エンティティ
	 * @return	テーブルのレコード
	 * @throws SQLException
	 */
	public List<ProgressDetailEntity> selectPk(Connection con,ProgressDetailEntity EnProgressDetail) throws SQLException {

		// 基本変数定義
		List<ProgressDetailEntity> EnProgressDetailAns = new ArrayList<ProgressDetailEntity>();
		// Fetches the live rows for the entity's four key values; only the key fields of the
		// argument are read.
		ProgressDetailEntity EnProgressDetailWk = null;
		PreparedStatement ps=null;
		ResultSet rs=null;
		StringBuffer sqlBuf = new StringBuffer("");

		// SQL文の作成
		sqlBuf.append(" SELECT ");
		sqlBuf.append(" LESSON_ID,");
		sqlBuf.append(" CHAPTER_ID,");
		sqlBuf.append(" TEACHING_MATERIAL_ID,");
		sqlBuf.append(" USER_ID,");
		sqlBuf.append(" TEACHING_MATERIAL_TYPE,");
		sqlBuf.append(" RESULT_START,");
		sqlBuf.append(" RESULT_END,");
		sqlBuf.append(" UPD_CNT,");
		sqlBuf.append(" UPD_DATE,");
		sqlBuf.append(" UPD_USER,");
		sqlBuf.append(" INS_DATE,");
		sqlBuf.append(" INS_USER,");
		sqlBuf.append(" DEL_FLG");

		sqlBuf.append(" FROM PROGRESS_DETAIL ");
		sqlBuf.append(" WHERE ");
		sqlBuf.append(" LESSON_ID = ? ");
		sqlBuf.append(" AND CHAPTER_ID = ? ");
		sqlBuf.append(" AND TEACHING_MATERIAL_ID = ? ");
		sqlBuf.append(" AND USER_ID = ? ");
		sqlBuf.append(" AND DEL_FLG = ? ");

		try {
			// SQL文の実行
			ps = con.prepareStatement(sqlBuf.toString());
			ParameterMetaData pmd = ps.getParameterMetaData();

			// プレースホルダーへの設定値のセット
			int index = 0;
 // LESSON_IDを設定
			if (null == EnProgressDetail.getLesson_id()) {
				//nullを設定
				ps.setNull(++index, pmd.getParameterType(index));
			} else {
				ps.setString(++index, EnProgressDetail.getLesson_id());
			}
 // CHAPTER_IDを設定
			if (null == EnProgressDetail.getChapter_id()) {
				//nullを設定
				ps.setNull(++index, pmd.getParameterType(index));
			} else {
				ps.setString(++index, EnProgressDetail.getChapter_id());
			}
 // TEACHING_MATERIAL_IDを設定
			if (null == EnProgressDetail.getTeaching_material_id()) {
				//nullを設定
				ps.setNull(++index, pmd.getParameterType(index));
			} else {
				ps.setString(++index, EnProgressDetail.getTeaching_material_id());
			}
 // USER_IDを設定
			if (null == EnProgressDetail.getUser_id()) {
				//nullを設定
				ps.setNull(++index, pmd.getParameterType(index));
			} else {
				ps.setString(++index, EnProgressDetail.getUser_id());
			}

			// Binds the DEL_FLG condition so a logically deleted row is not returned.
			ps.setString(++index, "0");

			//SQL文の実行
			rs=ps.executeQuery();

			while(rs.next()){
				EnProgressDetailWk=new ProgressDetailEntity();
 // LESSON_IDをセット

 EnProgressDetailWk.setLesson_id(rs.getString("LESSON_ID"));

 // CHAPTER_IDをセット

 EnProgressDetailWk.setChapter_id(rs.getString("CHAPTER_ID"));

 // TEACHING_MATERIAL_IDをセット

 EnProgressDetailWk.setTeaching_material_id(rs.getString("TEACHING_MATERIAL_ID"));

 // USER_IDをセット

 EnProgressDetailWk.setUser_id(rs.getString("USER_ID"));

 // TEACHING_MATERIAL_TYPEをセット

 EnProgressDetailWk.setTeaching_material_type(rs.getString("TEACHING_MATERIAL_TYPE"));

 // RESULT_STARTをセット

 EnProgressDetailWk.setResult_start(rs.getString("RESULT_START"));

 // RESULT_ENDをセット

 EnProgressDetailWk.setResult_end(rs.getString("RESULT_END"));

 // UPD_CNTをセット

				if (null == rs.getObject("UPD_CNT")){
					EnProgressDetailWk.setUpd_cnt(null);
				} else {
					EnProgressDetailWk.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
				}

 // UPD_DATEをセット

				EnProgressDetailWk.setUpd_date(rs.getTimestamp("UPD_DATE"));

 // UPD_USERをセット

 EnProgressDetailWk.setUpd_user(rs.getString("UPD_USER"));

 // INS_DATEをセット

				EnProgressDetailWk.setIns_date(rs.getTimestamp("INS_DATE"));

 // INS_USERをセット

 EnProgressDetailWk.setIns_user(rs.getString("INS_USER"));

 // DEL_FLGをセット

 EnProgressDetailWk.setDel_flg(rs.getString("DEL_FLG"));

 
				EnProgressDetailAns.add(EnProgressDetailWk);
				if (EnProgressDetailWk != null) {
					EnProgressDetailWk = null;
				}
			}
			// Unlike select, selectCount here is the number of rows this call returned, not a
			// separate count.
			setSelectCount(EnProgressDetailAns.size());
		} finally {
			if (rs != null) {
				rs.close();
				rs = null;
			}
			if (ps != null) {
				ps.close();
				ps = null;
			}
		}
		return EnProgressDetailAns;
	}

	/**
	 * キーから行を取得します。（無視フラグ関係なし）
	 *
	 * @param Connection con
	 *		コネクション
	 * @param ProgressDetailEntity EnProgressDetail
	 *		進捗詳細エンティティ
	 * @return	テーブルのレコード
	 * @throws SQLException
	 */
	public List<ProgressDetailEntity> selectPkAll(Connection con,ProgressDetailEntity EnProgressDetail) throws SQLException {

		// 基本変数定義
		List<ProgressDetailEntity> EnProgressDetailAns = new ArrayList<ProgressDetailEntity>();
		// Returns rows with the key whatever their DEL_FLG; insert relies on this to tell a live
		// duplicate from a logically deleted row it can revive.
		ProgressDetailEntity EnProgressDetailWk = null;
		PreparedStatement ps=null;
		ResultSet rs=null;
		StringBuffer sqlBuf = new StringBuffer("");

		// SQL文の作成
		sqlBuf.append(" SELECT ");
		sqlBuf.append(" LESSON_ID,");
		sqlBuf.append(" CHAPTER_ID,");
		sqlBuf.append(" TEACHING_MATERIAL_ID,");
		sqlBuf.append(" USER_ID,");
		sqlBuf.append(" TEACHING_MATERIAL_TYPE,");
		sqlBuf.append(" RESULT_START,");
		sqlBuf.append(" RESULT_END,");
		sqlBuf.append(" UPD_CNT,");
		sqlBuf.append(" UPD_DATE,");
		sqlBuf.append(" UPD_USER,");
		sqlBuf.append(" INS_DATE,");
		sqlBuf.append(" INS_USER,");
		sqlBuf.append(" DEL_FLG");

		sqlBuf.append(" FROM PROGRESS_DETAIL ");
		sqlBuf.append(" WHERE ");
		sqlBuf.append(" LESSON_ID = ? ");
		sqlBuf.append(" AND CHAPTER_ID = ? ");
		sqlBuf.append(" AND TEACHING_MATERIAL_ID = ? ");
		sqlBuf.append(" AND USER_ID = ? ");

		try {
			// SQL文の実行
			ps = con.prepareStatement(sqlBuf.toString());
			ParameterMetaData pmd = ps.getParameterMetaData();

			// プレースホルダーへの設定値のセット
			int index = 0;
 // LESSON_IDを設定
			if (null == EnProgressDetail.getLesson_id()) {
				//nullを設定
				ps.setNull(++index, pmd.getParameterType(index));
			} else {
				ps.setString(++index, EnProgressDetail.getLesson_id());
			}
 // CHAPTER_IDを設定
			if (null == EnProgressDetail.getChapter_id()) {
				//nullを設定
				ps.setNull(++index, pmd.getParameterType(index));
			} else {
				ps.setString(++index, EnProgressDetail.getChapter_id());
			}
 // TEACHING_MATERIAL_IDを設定
			if (null == EnProgressDetail.getTeaching_material_id()) {
				//nullを設定
				ps.setNull(++index, pmd.getParameterType(index));
			} else {
				ps.setString(++index, EnProgressDetail.getTeaching_material_id());
			}
 // USER_IDを設定
			if (null == EnProgressDetail.getUser_id()) {
				//nullを設定
				ps.setNull(++index, pmd.getParameterType(index));
			} else {
				ps.setString(++index, EnProgressDetail.getUser_id());
			}

			// 無視フラグを条件にはしない

			//SQL文の実行
			rs=ps.executeQuery();

			while(rs.next()){
				EnProgressDetailWk=new ProgressDetailEntity();
 // LESSON_IDをセット

 EnProgressDetailWk.setLesson_id(rs.getString("LESSON_ID"));

 // CHAPTER_IDをセット

 EnProgressDetailWk.setChapter_id(rs.getString("CHAPTER_ID"));

 // TEACHING_MATERIAL_IDをセット

 EnProgressDetailWk.setTeaching_material_id(rs.getString("TEACHING_MATERIAL_ID"));

 // USER_IDをセット

 EnProgressDetailWk.setUser_id(rs.getString("USER_ID"));

 // TEACHING_MATERIAL_TYPEをセット

 EnProgressDetailWk.setTeaching_material_type(rs.getString("TEACHING_MATERIAL_TYPE"));

 // RESULT_STARTをセット

 EnProgressDetailWk.setResult_start(rs.getString("RESULT_START"));

 // RESULT_ENDをセット

 EnProgressDetailWk.setResult_end(rs.getString("RESULT_END"));

 // UPD_CNTをセット

				if (null == rs.getObject("UPD_CNT")){
					EnProgressDetailWk.setUpd_cnt(null);
				} else {
					EnProgressDetailWk.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
				}

 // UPD_DATEをセット

				EnProgressDetailWk.setUpd_date(rs.getTimestamp("UPD_DATE"));

 // UPD_USERをセット

 EnProgressDetailWk.setUpd_user(rs.getString("UPD_USER"));

 // INS_DATEをセット

				EnProgressDetailWk.setIns_date(rs.getTimestamp("INS_DATE"));

 // INS_USERをセット

 EnProgressDetailWk.setIns_user(rs.getString("INS_USER"));

 // DEL_FLGをセット

 EnProgressDetailWk.setDel_flg(rs.getString("DEL_FLG"));

 
				EnProgressDetailAns.add(EnProgressDetailWk);
				if (EnProgressDetailWk != null) {
					EnProgressDetailWk = null;
				}
			}
			setSelectCount(EnProgressDetailAns.size());
		} finally {
			if (rs != null) {
				rs.close();
				rs = null;
			}
			if (ps != null) {
				ps.close();
				ps = null;
			}
		}
		return EnProgressDetailAns;
	}

	/**
	 * 更新・削除前にキーから行を取得します。（無視フラグ関係なし）
	 *
	 * @param Connection con
	 *		コネクション
	 * @param ProgressDetailEntity EnProgressDetail
	 *		進捗詳細エンティティ
	 * @throws SQLException
	 */
	private List<ProgressDetailEntity> lockData(Connection con,ProgressDetailEntity EnProgressDetail) throws SQLException {

		// 基本変数定義
		List<ProgressDetailEntity> EnProgressDetailAns = new ArrayList<ProgressDetailEntity>();
		// This runs the same key query as selectPkAll and locks the rows it reads. update and delete use the rows it returns
		// for the UPD_CNT comparison, and it also overwrites selectCount.
		ProgressDetailEntity EnProgressDetailWk = null;
		PreparedStatement ps=null;
		ResultSet rs=null;
		StringBuffer sqlBuf = new StringBuffer("");

		// SQL文の作成
		sqlBuf.append(" SELECT ");
		sqlBuf.append(" LESSON_ID,");
		sqlBuf.append(" CHAPTER_ID,");
		sqlBuf.append(" TEACHING_MATERIAL_ID,");
		sqlBuf.append(" USER_ID,");
		sqlBuf.append(" TEACHING_MATERIAL_TYPE,");
		sqlBuf.append(" RESULT_START,");
		sqlBuf.append(" RESULT_END,");
		sqlBuf.append(" UPD_CNT,");
		sqlBuf.append(" UPD_DATE,");
		sqlBuf.append(" UPD_USER,");
		sqlBuf.append(" INS_DATE,");
		sqlBuf.append(" INS_USER,");
		sqlBuf.append(" DEL_FLG");

		sqlBuf.append(" FROM PROGRESS_DETAIL ");
		sqlBuf.append(" WHERE ");
		sqlBuf.append(" LESSON_ID = ? ");
		sqlBuf.append(" AND CHAPTER_ID = ? ");
		sqlBuf.append(" AND TEACHING_MATERIAL_ID = ? ");
		sqlBuf.append(" AND USER_ID = ? ");
		// NOWAIT makes the database fail at once instead of waiting when another transaction holds
		// the row lock; update and delete turn that error into -999. The lock lasts until the
		// transaction on con ends, so with autocommit on it is released as soon as this query
		// finishes.
		sqlBuf.append(" FOR UPDATE NOWAIT ");

		try {
			// SQL文の実行
			ps = con.prepareStatement(sqlBuf.toString());
			ParameterMetaData pmd = ps.getParameterMetaData();

			// プレースホルダーへの設定値のセット
			int index = 0;
 // LESSON_IDを設定
			if (null == EnProgressDetail.getLesson_id()) {
				//nullを設定
				ps.setNull(++index, pmd.getParameterType(index));
			} else {
				ps.setString(++index, EnProgressDetail.getLesson_id());
			}
 // CHAPTER_IDを設定
			if (null == EnProgressDetail.getChapter_id()) {
				//nullを設定
				ps.setNull(++index, pmd.getParameterType(index));
			} else {
				ps.setString(++index, EnProgressDetail.getChapter_id());
			}
 // TEACHING_MATERIAL_IDを設定
			if (null == EnProgressDetail.getTeaching_material_id()) {
				//nullを設定
				ps.setNull(++index, pmd.getParameterType(index));
			} else {
				ps.setString(++index, EnProgressDetail.getTeaching_material_id());
			}
 // USER_IDを設定
			if (null == EnProgressDetail.getUser_id()) {
				//nullを設定
				ps.setNull(++index, pmd.getParameterType(index));
			} else {
				ps.setString(++index, EnProgressDetail.getUser_id());
			}

			// 無視フラグを条件にはしない

			//SQL文の実行
			rs=ps.executeQuery();

			while(rs.next()){
				EnProgressDetailWk=new ProgressDetailEntity();
 // LESSON_IDをセット

 EnProgressDetailWk.setLesson_id(rs.getString("LESSON_ID"));

 // CHAPTER_IDをセット

 EnProgressDetailWk.setChapter_id(rs.getString("CHAPTER_ID"));

 // TEACHING_MATERIAL_IDをセット

 EnProgressDetailWk.setTeaching_material_id(rs.getString("TEACHING_MATERIAL_ID"));

 // USER_IDをセット

 EnProgressDetailWk.setUser_id(rs.getString("USER_ID"));

 // TEACHING_MATERIAL_TYPEをセット

 EnProgressDetailWk.setTeaching_material_type(rs.getString("TEACHING_MATERIAL_TYPE"));

 // RESULT_STARTをセット

 EnProgressDetailWk.setResult_start(rs.getString("RESULT_START"));

 // RESULT_ENDをセット

 EnProgressDetailWk.setResult_end(rs.getString("RESULT_END"));

 // UPD_CNTをセット

				if (null == rs.getObject("UPD_CNT")){
					EnProgressDetailWk.setUpd_cnt(null);
				} else {
					EnProgressDetailWk.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
				}

 // UPD_DATEをセット

				EnProgressDetailWk.setUpd_date(rs.getTimestamp("UPD_DATE"));

 // UPD_USERをセット

 EnProgressDetailWk.setUpd_user(rs.getString("UPD_USER"));

 // INS_DATEをセット

				EnProgressDetailWk.setIns_date(rs.getTimestamp("INS_DATE"));

 // INS_USERをセット

 EnProgressDetailWk.setIns_user(rs.getString("INS_USER"));

 // DEL_FLGをセット

 EnProgressDetailWk.setDel_flg(rs.getString("DEL_FLG"));

 
				EnProgressDetailAns.add(EnProgressDetailWk);
				if (EnProgressDetailWk != null) {
					EnProgressDetailWk = null;
				}
			}
			setSelectCount(EnProgressDetailAns.size());
		} finally {
			if (rs != null) {
				rs.close();
				rs = null;
			}
			if (ps != null) {
				ps.close();
				ps = null;
			}
		}
		return EnProgressDetailAns;
	}

	/**
	 * 行追加を行う。
	 *
	 * @param Connection con
	 * 		コネクション
	 * @param ProgressDetailEntity EnProgressDetail
	 *		進捗詳細エンティティ
	 * @param actionUserID
	 *		ユーザID
	 * @return	成功:0 重複:-1
	 */
	public int insert(Connection con,ProgressDetailEntity EnProgressDetail,String actionUserID) throws SQLException, ParseException {

		// 基本変数定義
		int ret = 0;

		// The key lookup ignores DEL_FLG, so both live and logically deleted rows with this key
		// are seen before anything is written.
		List<ProgressDetailEntity> stored = selectPkAll( con, EnProgressDetail);
		for(ProgressDetailEntity dEnProgressDetail : stored){
			// The first row with DEL_FLG '0' ends the call with -1 and no write. A row with '1' is
			// revived through update, which rechecks UPD_CNT under lock and sets DEL_FLG back to
			// '0', so insert then returns update's codes. Rows with any other flag are passed
			// over.
			if("0".equals(dEnProgressDetail.getDel_flg())){
				//生きているデータが存在したため処理を終了
				return -1;
			}else if ("1".equals(dEnProgressDetail.getDel_flg())){
				//論理削除済で存在しているため更新処理のUPD_CNTを取得
				EnProgressDetail.setUpd_cnt(dEnProgressDetail.getUpd_cnt());
				//更新処理を実行
				return update( con, EnProgressDetail, actionUserID);
			}
		}


		// 基本変数定義
		PreparedStatement ps=null;
		// Reached only when no row with DEL_FLG '0' or '1' exists for the key.
		StringBuffer sqlBuf = new StringBuffer("");

		// SQL文の作成
		sqlBuf.append(" INSERT INTO PROGRESS_DETAIL ");
		sqlBuf.append(" ( ");
		sqlBuf.append(" LESSON_ID,");
		sqlBuf.append(" CHAPTER_ID,");
		sqlBuf.append(" TEACHING_MATERIAL_ID,");
		sqlBuf.append(" USER_ID,");
		sqlBuf.append(" TEACHING_MATERIAL_TYPE,");
		sqlBuf.append(" RESULT_START,");
		sqlBuf.append(" RESULT_END,");
		sqlBuf.append(" UPD_CNT,");
		sqlBuf.append(" UPD_DATE,");
		sqlBuf.append(" UPD_USER,");
		sqlBuf.append(" INS_DATE,");
		sqlBuf.append(" INS_USER,");
		sqlBuf.append(" DEL_FLG");

		sqlBuf.append(" ) ");
		sqlBuf.append(" VALUES ");
		sqlBuf.append(" ( ");
		sqlBuf.append(" ?, ");
		sqlBuf.append(" ?, ");
		sqlBuf.append(" ?, ");
		sqlBuf.append(" ?, ");
		sqlBuf.append(" ?, ");
		sqlBuf.append(" ?, ");
		sqlBuf.append(" ?, ");
		sqlBuf.append(" ?, ");
		sqlBuf.append(" ?, ");
		sqlBuf.append(" ?, ");
		sqlBuf.append(" ?, ");
		sqlBuf.append(" ?, ");
		sqlBuf.append(" ? ");
		sqlBuf.append(" ) ");

		try {
			// SQL文の実行
			ps = con.prepareStatement(sqlBuf.toString());
			// プレースホルダーの状態を取得
			ParameterMetaData pmd = ps.getParameterMetaData();

			// プレースホルダーへの設定値のセット
			int index = 0;
 // LESSON_IDを設定
			if (null == EnProgressDetail.getLesson_id()) {
				//nullを設定
				ps.setNull(++index, pmd.getParameterType(index));
			} else {
				ps.setString(++index, EnProgressDetail.getLesson_id());
			}
 // CHAPTER_IDを設定
			if (null == EnProgressDetail.getChapter_id()) {
				//nullを設定
				ps.setNull(++index, pmd.getParameterType(index));
			} else {
				ps.setString(++index, EnProgressDetail.getChapter_id());
			}
 // TEACHING_MATERIAL_IDを設定
			if (null == EnProgressDetail.getTeaching_material_id()) {
				//nullを設定
				ps.setNull(++index, pmd.getParameterType(index));
			} else {
				ps.setString(++index, EnProgressDetail.getTeaching_material_id());
			}
 // USER_IDを設定
			if (null == EnProgressDetail.getUser_id()) {
				//nullを設定
				ps.setNull(++index, pmd.getParameterType(index));
			} else {
				ps.setString(++index, EnProgressDetail.getUser_id());
			}
 // TEACHING_MATERIAL_TYPEを設定
			if (null == EnProgressDetail.getTeaching_material_type()) {
				//nullを設定
				ps.setNull(++index, pmd.getParameterType(index));
			} else {
				ps.setString(++index, EnProgressDetail.getTeaching_material_type());
			}
 // RESULT_STARTを設定
			if (null == EnProgressDetail.getResult_start()) {
				//nullを設定
				ps.setNull(++index, pmd.getParameterType(index));
			} else {
				ps.setString(++index, EnProgressDetail.getResult_start());
			}
 // RESULT_ENDを設定
			if (null == EnProgressDetail.getResult_end()) {
				//nullを設定
				ps.setNull(++index, pmd.getParameterType(index));
			} else {
				ps.setString(++index, EnProgressDetail.getResult_end());
			}

			// 登録時はフィールドの値によらず0で登録する
			ps.setInt(++index, 0);

 // UPD_DATEを設定

			ps.setTimestamp(++index, WaltzUtil.getSystemTime());

 // UPD_USERを設定

			ps.setString(++index, actionUserID);

 // INS_DATEを設定

			ps.setTimestamp(++index, WaltzUtil.getSystemTime());

 // INS_USERを設定

			ps.setString(++index, actionUserID);

 // DEL_FLGを設定

			ps.setString(++index, "0");

			//SQL文の実行
			ps.executeUpdate();
		} catch (SQLException e) {
			// SQLState 23505 is a unique violation, for example when another transaction inserted
			// the same key after the lookup above; it is reported as -1 like a live duplicate, and
			// any other error propagates to the caller.
			if ("23505".equals(e.getSQLState())) {
				ret = -1;
			}else {
				throw e;
			}
		} finally {
			if (ps != null) {
				ps.close();
				ps = null;
			}
		}
		return ret;
	}

	/**
	 * キーから行を更新します。（主キー項目は変更できない）
	 *
	 * @param Connection con
	 * 		コネクション
	 * @param ProgressDetailEntity EnProgressDetail
	 *		進捗詳細エンティティ
	 * @param actionUserID
	 *		ユーザID
	 * @return	成功:0 ロックタイムアウト:-999 排他:-2 存在なし:1
	 */
	public int update(Connection con,ProgressDetailEntity EnProgressDetail,String actionUserID) throws SQLException, ParseException {

		// 基本変数定義
		int ret = 0;

		// ロック処理(タイムアウトエラーはリターンする)
		List<ProgressDetailEntity> EnProgressDetailUpd = null;
		// Locks and reads the current row; if another transaction holds the lock, PostgreSQL's
		// lock-not-available state 55P03 from NOWAIT is returned as -999, and any other failure
		// propagates.
		try {
			EnProgressDetailUpd = lockData(con,EnProgressDetail);
		} catch(SQLException e) {
			if ("55P03".equals(e.getSQLState())){
				return -999;
			}else{
				throw e;
			}
		}

		// 排他チェック
		for(ProgressDetailEntity EnProgressDetailChk : EnProgressDetailUpd){
			// The caller's UPD_CNT is dereferenced here, so it must be filled in with the value
			// read earlier; a different stored value means the row changed since then, so nothing
			// is written and -2 is returned. When the lock query finds no row this loop does not
			// run and the missing row is reported as 1 after the UPDATE.
			if (null == EnProgressDetailChk) {

				// 処理を終了します
				return 1;

			}else if(!EnProgressDetail.getUpd_cnt().equals(EnProgressDetailChk.getUpd_cnt())){

				// 処理を終了します
				return -2;
			}
		}


		// 基本変数定義
		PreparedStatement ps=null;
		StringBuffer sqlBuf = new StringBuffer("");

		// SQL文の作成
		sqlBuf.append(" UPDATE PROGRESS_DETAIL ");
		sqlBuf.append(" SET ");
		// Only non-key columns are set; the four key columns appear only in the WHERE clause, so
		// update can not change a key.
		sqlBuf.append(" TEACHING_MATERIAL_TYPE = ? , ");
		sqlBuf.append(" RESULT_START = ? , ");
		sqlBuf.append(" RESULT_END = ? , ");
		// The new UPD_CNT is the caller's value plus one, wrapping to 0 past 9999: 41 becomes 42,
		// 9998 becomes 9999, and 9999 becomes 0 rather than 10000. It is computed from the
		// caller's count, which the check above has just matched to the stored one.
		sqlBuf.append(" UPD_CNT = ? , ");
		sqlBuf.append(" UPD_DATE = ? , ");
		sqlBuf.append(" UPD_USER = ? , ");
		// DEL_FLG is always written as '0', which is how insert revives a logically deleted row
		// through this method.
		sqlBuf.append(" DEL_FLG = ?  ");
		sqlBuf.append(" WHERE ");
		sqlBuf.append(" LESSON_ID = ? ");
		sqlBuf.append(" AND CHAPTER_ID = ? ");
		sqlBuf.append(" AND TEACHING_MATERIAL_ID = ? ");
		// Placeholders are numbered in text order: the seven SET values take 1 to 7 and the four
		// key columns 8 to 11, which is the order the binding below follows.
		sqlBuf.append(" AND USER_ID = ? ");

		try {

			// SQL文の実行
			ps = con.prepareStatement(sqlBuf.toString());
			// プレースホルダーの状態を取得
			ParameterMetaData pmd = ps.getParameterMetaData();

			// プレースホルダーへの設定値のセット
			int index = 0;
 // TEACHING_MATERIAL_TYPEを設定
			if (null == EnProgressDetail.getTeaching_material_type()) {
				//nullを設定
				ps.setNull(++index, pmd.getParameterType(index));
			} else {
				ps.setString(++index, EnProgressDetail.getTeaching_material_type());
			}
 // RESULT_STARTを設定
			if (null == EnProgressDetail.getResult_start()) {
				//nullを設定
				ps.setNull(++index, pmd.getParameterType(index));
			} else {
				ps.setString(++index, EnProgressDetail.getResult_start());
			}
 // RESULT_ENDを設定
			if (null == EnProgressDetail.getResult_end()) {
				//nullを設定
				ps.setNull(++index, pmd.getParameterType(index));
			} else {
				ps.setString(++index, EnProgressDetail.getResult_end());
			}

 // UPD_CNTを設定
			// 現在のカウントの+1の値が有効値であるか、を判断
			if (EnProgressDetail.getUpd_cnt() + 1 <= 9999) {
				// 有効値の場合は＋１した値をセットします
				ps.setInt(++index, EnProgressDetail.getUpd_cnt() + 1);
			} else {
				// 無効値の場合は０をセットします
				ps.setInt(++index, 0);
			}

 // UPD_DATEを設定

			ps.setTimestamp(++index, WaltzUtil.getSystemTime());

 // UPD_USERを設定

			ps.setString(++index, actionUserID);

 // DEL_FLGを設定

			ps.setString(++index, "0");

 // LESSON_IDを設定
			if (null == EnProgressDetail.getLesson_id()) {
				//nullを設定
				ps.setNull(++index, pmd.getParameterType(index));
			} else {
				ps.setString(++index, EnProgressDetail.getLesson_id());
			}
 // CHAPTER_IDを設定
			if (null == EnProgressDetail.getChapter_id()) {
				//nullを設定
				ps.setNull(++index, pmd.getParameterType(index));
			} else {
				ps.setString(++index, EnProgressDetail.getChapter_id());
			}
 // TEACHING_MATERIAL_IDを設定
			if (null == EnProgressDetail.getTeaching_material_id()) {
				//nullを設定
				ps.setNull(++index, pmd.getParameterType(index));
			} else {
				ps.setString(++index, EnProgressDetail.getTeaching_material_id());
			}
 // USER_IDを設定
			if (null == EnProgressDetail.getUser_id()) {
				//nullを設定
				ps.setNull(++index, pmd.getParameterType(index));
			} else {
				ps.setString(++index, EnProgressDetail.getUser_id());
			}
			// SQL文の実行
			if(ps.executeUpdate() == 0){

				// 処理を終了します
				return 1;
			}
		} finally {
			if (ps != null) {
				ps.close();
				ps = null;
			}
		}
		// Reached only after the UPDATE changed at least one row; a zero update count returned 1
		// above, and the finally block closes the statement on both paths.
		return ret;
	}

	/**
	 * キーから行を削除する。（無視フラグのみ）
	 *
	 * @param Connection con
	 * 		コネクション
	 * @param ProgressDetailEntity EnProgressDetail
	 *		進捗詳細エンティティ
	 * @param actionUserID
	 *		ユーザID
	 * @return	成功:0 ロックタイムアウト:-999 排他:-2 存在なし:2
	 */
	public int delete(Connection con,ProgressDetailEntity EnProgressDetail,String actionUserID) throws SQLException, ParseException {

		// 基本変数定義
		int ret = 0;

		// ロック処理(タイムアウトエラーはリターンする)
		List<ProgressDetailEntity> EnProgressDetailDel = null;
		try {
			// Same locking and UPD_CNT check as update, but a missing row is reported as 2 rather
			// than 1.
			EnProgressDetailDel = lockData(con,EnProgressDetail);
		} catch(SQLException e) {
			if ("55P03".equals(e.getSQLState())){
				return -999;
			}else{
				throw e;
			}
		}

		// 排他チェック
		for(ProgressDetailEntity EnProgressDetailChk : EnProgressDetailDel){
			if (null == EnProgressDetailChk) {

				// 処理を終了します
				return 2;

			}else if(!EnProgressDetail.getUpd_cnt().equals(EnProgressDetailChk.getUpd_cnt())){

				// 処理を終了します
				return -2;
			}
		}


		// 基本変数定義
		PreparedStatement ps=null;
		StringBuffer sqlBuf = new StringBuffer("");

		// SQL文の作成
		sqlBuf.append(" UPDATE PROGRESS_DETAIL ");
		sqlBuf.append(" SET ");
		sqlBuf.append(" UPD_CNT = ? , ");
		sqlBuf.append(" UPD_DATE = ? , ");
		sqlBuf.append(" UPD_USER = ? , ");
		sqlBuf.append(" DEL_FLG = ?  ");
		sqlBuf.append(" WHERE ");
		sqlBuf.append(" LESSON_ID = ? ");
		sqlBuf.append(" AND CHAPTER_ID = ? ");
		sqlBuf.append(" AND TEACHING_MATERIAL_ID = ? ");
		sqlBuf.append(" AND USER_ID = ? ");

		// Unlike update, the four SET values are bound at fixed positions 1 to 4 before the
		// metadata is read, so index starts at 4 and the key columns take positions 5 to 8.
		try {
			// SQL文の実行
			ps = con.prepareStatement(sqlBuf.toString());

 // UPD_CNTを設定
			// 現在のカウントの+1の値が有効値であるか、を判断
			if (EnProgressDetail.getUpd_cnt() + 1 <= 9999) {
				// 有効値の場合は＋１した値をセットします
				ps.setInt(1, EnProgressDetail.getUpd_cnt() + 1);
			} else {
				// 無効値の場合は０をセットします
				ps.setInt(1, 0);
			}

 // UPD_DATEを設定

			ps.setTimestamp(2, WaltzUtil.getSystemTime());

 // UPD_USERを設定

			ps.setString(3, actionUserID);

 // DEL_FLGを設定

			ps.setString(4, "1");

			// プレースホルダーの状態を取得
			ParameterMetaData pmd = ps.getParameterMetaData();

			// プレースホルダーへの設定値のセット
			int index = 4;
 // LESSON_IDを設定
			if (null == EnProgressDetail.getLesson_id()) {
				//nullを設定
				ps.setNull(++index, pmd.getParameterType(index));
			} else {
				ps.setString(++index, EnProgressDetail.getLesson_id());
			}
 // CHAPTER_IDを設定
			if (null == EnProgressDetail.getChapter_id()) {
				//nullを設定
				ps.setNull(++index, pmd.getParameterType(index));
			} else {
				ps.setString(++index, EnProgressDetail.getChapter_id());
			}
 // TEACHING_MATERIAL_IDを設定
			if (null == EnProgressDetail.getTeaching_material_id()) {
				//nullを設定
				ps.setNull(++index, pmd.getParameterType(index));
			} else {
				ps.setString(++index, EnProgressDetail.getTeaching_material_id());
			}
 // USER_IDを設定
			if (null == EnProgressDetail.getUser_id()) {
				//nullを設定
				ps.setNull(++index, pmd.getParameterType(index));
			} else {
				ps.setString(++index, EnProgressDetail.getUser_id());
			}
			// SQL文の実行
			if(ps.executeUpdate() == 0){

				// 処理を終了します
				return 2;
			}
		} finally {
			if (ps != null) {
				ps.close();
				ps = null;
			}
		}
		// Returns 0 only after at least one row was marked deleted; a zero update count returned 2
		// above.
		return ret;
	}
}
