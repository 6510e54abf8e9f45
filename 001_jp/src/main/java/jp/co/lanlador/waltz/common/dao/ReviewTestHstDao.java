/*
 * Reads and writes rows of the REVIEW_TEST_HST table over a caller-supplied JDBC connection, keyed
 * by question category, user and test count, with DEL_FLG "0" for live rows and "1" for rows
 * flagged deleted. Free-form searches are built up in instance state first: a caller appends a
 * WHERE fragment, adds one bind value per placeholder in the same order, optionally adds sort keys
 * and a page size, then calls cntRecord or select, and that state persists across calls until
 * clearWhere or clearSort. The key-based methods ignore that state and bind the three key columns
 * directly. insert, update and delete work together: insert revives a deleted row through update,
 * and update and delete first lock the row with NOWAIT and compare the update counter before
 * writing. No method commits or closes the connection; each closes only its own statement and
 * result set.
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
import jp.co.lanlador.waltz.common.dao.entity.ReviewTestHstEntity;

/**
 * 
 * reviewのテストの履歴情報を格納するテーブル
 * DBテーブル名：REVIEW_TEST_HST
 * 
 */
public class ReviewTestHstDao {
	
	//    maxDisplay //Limitするレコード数
	private int maxDisplay = 0;
	//    selectCount //Selected Record Count.
	private int selectCount = 0;
	// whereString //where.
	private StringBuffer whereString = new StringBuffer();
	//    bindList //Bind value list.
	private List<String[]> bindList = new ArrayList<String[]>();
	//    sortList // sort order.
	private List<String[]> sortList = new ArrayList<String[]>();

	/**
	 * コンストラクタ
	 */
	public ReviewTestHstDao() {
		//Limitなし.
		this.setMaxDisplay(0);
		//Initialize the sort order.
		this.clearSort();
	}

	/**
	 * コンストラクタ
	 * 
	 * @param maxDisplay Limitするレコード数
	 */
	public ReviewTestHstDao(int maxDisplay) {
		//Limit ok.
		this.setMaxDisplay(maxDisplay);
		//Initialize the sort order.
		this.clearSort();
	}

	/**
	 * Limitするレコード数 設定
	 * 
	 * @param maxDisplay
	 */
	public void setMaxDisplay(int maxDisplay) {
		// A value of 0, the default from the no-argument constructor, turns paging off in select;
		// any other value is used as the page size, for example 20 rows per page.
		this.maxDisplay = maxDisplay;
	}

	/**
	 * Limitするレコード数　取得
	 * 
	 * @return MaxDisplay
	 * 
	 */
	public int getMaxDisplay() {
		return this.maxDisplay;
	}

	/**
	 * 取得したレコードの件数 設定
	 * 
	 * @param selectCount.
	 */
	private void setSelectCount(int selectCount) {
		// Written by cntRecord with the total matching count and by selectPk, selectPkAll and
		// lockData with the number of rows they returned, so getSelectCount reflects whichever of
		// these ran last.
		this.selectCount = selectCount;
	}

	/**
	 * 取得したレコードの件数　取得
	 * 
	 * @return selectCount.
	 * 
	 */
	public int getSelectCount() {
		return this.selectCount;
	}

	/**
	 * WHERE句　を作成する
	 * 
	 * @param whereString
	 */
	public void addWhereString(String whereString) {

		// The fragment is appended raw to the SQL after the table name, so it must begin with its
		// own WHERE keyword and may be built up across several calls; each ? it contains needs one
		// matching addBindValue call, made in the same order.
		this.whereString.append(whereString);
	}

	/**
	 * WHERE句の条件項目にバインドする値を設定する
	 * 
	 * @param type 項目のタイプ
	 * @param val  バインド値
	 */
	public void addBindValue(String type, String val) {
		// type is matched against "bpchar", "numeric", "timestamp" or "varchar" when binding; val
		// may be null to bind SQL NULL, and for numeric or timestamp an empty string also binds
		// NULL.
		String[] dtl = { type, val };
		bindList.add(dtl);
	}

	/**
	 * SQLの ORDER BY を作成する
	 * 
	 * @param order order .
	 * @param item  ソートする項目
	 */
	public void addSortOrder(String order, String item) {
		// Stored as {order, item} but rendered by select as item then order, so
		// addSortOrder("DESC", "TEST_CNT") produces "TEST_CNT DESC"; item is spliced into the SQL
		// text rather than bound.
		String[] dtl = { order, item };
		sortList.add(dtl);
	}

	/**
	 * WHERE句を初期化
	 * 
	 */
	public void clearWhere() {
		// The fragment and its bind values are reset together so placeholder positions and the
		// bind list stay aligned for the next search.
		whereString = null;
		whereString = new StringBuffer();

		//Bind value list.
		bindList = null;
		bindList = new ArrayList<String[]>();
	}

	/**
	 * ソート順を初期化
	 * 
	 */
	public void clearSort() {
		sortList = null;
		// With the list empty, the next select falls back to ordering by the three key columns.
		sortList = new ArrayList<String[]>();
	}

	/**
	 * レコード件数を取得する(検索条件はPKのみ)。
	 *
	 * @param conn コネクション
	 * @param dto_Key ReviewTestHstEntity主キー
	 */
	public int cntRecordPK(Connection conn, ReviewTestHstEntity dto_Key) throws SQLException {
		int result = 0;

		PreparedStatement pstm = null;
		ResultSet rset = null;
		StringBuffer sqlString = new StringBuffer("");
		// Matches one row by all three key columns plus DEL_FLG, so only rows not flagged deleted
		// are counted.
		sqlString.append(" SELECT COUNT(QUESTION_CATEGORY_ID) AS CNT FROM REVIEW_TEST_HST ");
		sqlString.append(" WHERE ");
		sqlString.append(" QUESTION_CATEGORY_ID = ? ");
		sqlString.append(" AND USER_ID = ? ");
		sqlString.append(" AND TEST_CNT = ? ");

		// 削除フラグ
		sqlString.append(" AND DEL_FLG = ? ");

		// The SQL is fixed, so the placeholder positions are 1 category id, 2 user id, 3 test
		// count and 4 DEL_FLG.
		try {
			//prepare the SQL
			pstm = conn.prepareStatement(sqlString.toString());

			//Bind value
			ParameterMetaData meta = pstm.getParameterMetaData();
			int ii = 0;
			int cnt = 0;
			if (null == dto_Key.getQuestion_category_id()) {
				// Java evaluates ++cnt before the second argument, so getParameterType receives
				// the already incremented index, 1 for this first key. A null key is bound as SQL
				// NULL, which never satisfies "=", so the count is then 0.
				pstm.setNull(++cnt, meta.getParameterType(cnt));
			} else {
				pstm.setString(++cnt, dto_Key.getQuestion_category_id());
			}
			if (null == dto_Key.getUser_id()) {
				pstm.setNull(++cnt, meta.getParameterType(cnt));
			} else {
				pstm.setString(++cnt, dto_Key.getUser_id());
			}
			if (null == dto_Key.getTest_cnt()) {
				pstm.setNull(++cnt, meta.getParameterType(cnt));
			} else {
				pstm.setInt(++cnt,dto_Key.getTest_cnt());
			}
			// The fourth placeholder is DEL_FLG; binding "0" restricts the count to rows not
			// flagged deleted.
			pstm.setString(++cnt,"0");
			//execute the SQL
			rset = pstm.executeQuery();

			// COUNT returns a single row, so the loop runs once and result keeps that count; it
			// stays 0 only if no row came back.
			while (rset.next()) {
				result = rset.getInt("CNT");
			}

		} finally {
			// Cleanup sits in finally so the result set and then its statement are released
			// whether the query succeeds or throws.
			if (rset != null) {
				rset.close();
				rset = null;
			}
			if (pstm != null) {
				pstm.close();
				pstm = null;
			}
		}

		return result;
	}

	
	/**
	 * レコード件数を取得する(検索条件はPKのみ、削除フラグ関係なし)。
	 *
	 * @param conn コネクション
	 * @param dto_Key ReviewTestHstEntity主キー
	 */
	public int cntRecordPKAll(Connection conn, ReviewTestHstEntity dto_Key) throws SQLException {
		int result = 0;

		PreparedStatement pstm = null;
		ResultSet rset = null;
		StringBuffer sqlString = new StringBuffer("");
		sqlString.append(" SELECT COUNT(QUESTION_CATEGORY_ID) AS CNT FROM REVIEW_TEST_HST ");
		sqlString.append(" WHERE ");
		sqlString.append(" QUESTION_CATEGORY_ID = ? ");
		sqlString.append(" AND USER_ID = ? ");
		// Same key match as cntRecordPK but without the DEL_FLG condition, so a row flagged
		// deleted is counted too.
		sqlString.append(" AND TEST_CNT = ? ");

		try {
			//prepare the SQL
			pstm = conn.prepareStatement(sqlString.toString());

			//Bind value
			ParameterMetaData meta = pstm.getParameterMetaData();
			int ii = 0;
			int cnt = 0;
			if (null == dto_Key.getQuestion_category_id()) {
				pstm.setNull(++cnt, meta.getParameterType(cnt));
			} else {
				pstm.setString(++cnt, dto_Key.getQuestion_category_id());
			}
			if (null == dto_Key.getUser_id()) {
				pstm.setNull(++cnt, meta.getParameterType(cnt));
			} else {
				pstm.setString(++cnt, dto_Key.getUser_id());
			}
			if (null == dto_Key.getTest_cnt()) {
				pstm.setNull(++cnt, meta.getParameterType(cnt));
			} else {
				pstm.setInt(++cnt,dto_Key.getTest_cnt());
			}
			//execute the SQL
			rset = pstm.executeQuery();

			while (rset.next()) {
				result = rset.getInt("CNT");
			}

		} finally {
			if (rset != null) {
				rset.close();
				rset = null;
			}
			if (pstm != null) {
				pstm.close();
				pstm = null;
			}
		}

		return result;
	}
	/**
	 * レコード件数を取得する
	 *
	 * @param conn コネクション
	 * @throws ParseException
	 */
	public int cntRecord(Connection conn) throws SQLException, ParseException {
		int result = 0;

		PreparedStatement pstm = null;
		ResultSet rset = null;
		StringBuffer sqlString = new StringBuffer("");
		sqlString.append(" SELECT COUNT(QUESTION_CATEGORY_ID) AS CNT FROM REVIEW_TEST_HST ");

		// 検索条件を追加する
		if (null != whereString) {
			// whereString is only ever replaced by a new buffer, so with no conditions added the
			// empty buffer adds nothing and every row in the table is counted, deleted ones
			// included.
			sqlString.append(whereString);
		}

		try {
			//prepare the SQL
			pstm = conn.prepareStatement(sqlString.toString());

			//Bind value
			ParameterMetaData meta = pstm.getParameterMetaData();
			int ii = 0;
			int val = 0;
			String[] dtl = null;
			// 検索条件にバインド値がある場合
			if (null != whereString && null != bindList) {

				// val is the 1-based placeholder index, advanced once per bind entry, so the Nth
				// addBindValue call fills the Nth ? in the WHERE fragment.
				for (Iterator<String[]> bind = bindList.iterator(); bind.hasNext();) {
					val = val + 1;
					dtl = bind.next();
					// 値がNULLの場合はNULLを設定
					if (null != dtl && null == dtl[1]) {
						pstm.setNull(val, meta.getParameterType(val));
					}

					//bpcharの場合 - バインドする。
					else if (null != dtl && dtl[0].equals("bpchar")) {
						pstm.setString(val, dtl[1]);
					}
					//numericの場合 - BigDecimalに置換えてバインドする。
					else if (null != dtl && dtl[0].equals("numeric")) {
						// An empty string for a numeric value binds NULL; otherwise the text must
						// be a valid BigDecimal literal such as "12.5", or a NumberFormatException
						// is thrown.
						if ("".equals(dtl[1])) {
							pstm.setNull(val, meta.getParameterType(val));
						} else {
							pstm.setBigDecimal(val, new BigDecimal(dtl[1]));
						}
					} //timestampの場合 - TimeStampに変換してバインドする。
					else if (null != dtl && dtl[0].equals("timestamp")) {
						if ("".equals(dtl[1])) {
							pstm.setNull(val, meta.getParameterType(val));
						} else {
							// Timestamps are parsed with the pattern yyyy/MM/dd HH:mm:ss in the
							// JVM default time zone; text that does not fit throws ParseException,
							// which this method declares.
							pstm.setTimestamp(val,
									new Timestamp(
											new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(dtl[1]).getTime()));
						}
					} 
					else if (null != dtl && dtl[0].equals("varchar")) {
						// Only these four type names bind a non-null value; any other name binds
						// nothing at this position.
						pstm.setString(val, dtl[1]);
					}

				}
			}

			//execute the SQL
			rset = pstm.executeQuery();

			// The count is also stored through setSelectCount, which is how select exposes the
			// total before paging.
			while (rset.next()) {
				result = rset.getInt("CNT");
			}

			//Save the count.
			setSelectCount(result);
		} finally {
			if (rset != null) {
				rset.close();
				rset = null;
			}
			if (pstm != null) {
				pstm.close();
				pstm = null;
			}
		}

		return result;
	}

	/**
	 * テスト履歴データを検索する
	 *
	 * @param conn コネクション
	 * @param pageNo ページ番号
	 * @throws ParseException
	 */
	public List<ReviewTestHstEntity> select(Connection conn, int pageNo) throws SQLException, ParseException {

		//Get the counts.
		this.cntRecord(conn);

		// cntRecord has just run with the same WHERE fragment and binds, so selectCount holds the
		// total number of matching rows regardless of the page requested below.
		List<ReviewTestHstEntity> dto_List = new ArrayList<ReviewTestHstEntity>();
		ReviewTestHstEntity dto = null;
		PreparedStatement pstm = null;
		ResultSet rset = null;
		StringBuffer sqlString = new StringBuffer("");
		sqlString.append(" SELECT ");
		sqlString.append(" QUESTION_CATEGORY_ID,");
		sqlString.append(" USER_ID,");
		sqlString.append(" TEST_CNT,");
		sqlString.append(" SUCCESS_RATE,");
		sqlString.append(" TIME_REQUIRED,");
		sqlString.append(" UPD_CNT,");
		sqlString.append(" UPD_DATE,");
		sqlString.append(" UPD_USER,");
		sqlString.append(" INS_DATE,");
		sqlString.append(" INS_USER,");
		sqlString.append(" DEL_FLG");
		sqlString.append(" FROM REVIEW_TEST_HST ");

		// 検索条件を追加する
		if (null != whereString) {
			sqlString.append(whereString);
		}

		// 並び順を指定していない場合は主キー項目の昇順
		if (null == sortList || sortList.isEmpty() == true) {

			// The default keys are added to the DAO's own sortList, so they stay in effect for
			// later select calls until clearSort is called.
			this.addSortOrder("ASC", "QUESTION_CATEGORY_ID");
			this.addSortOrder("ASC", "USER_ID");
			this.addSortOrder("ASC", "TEST_CNT");
		}
		boolean isfirst = true;
		// The first entry opens the ORDER BY clause and each later one is joined with a comma,
		// giving " ORDER BY QUESTION_CATEGORY_ID ASC, USER_ID ASC, TEST_CNT ASC" for the defaults.
		for (String[] sort : sortList) {
			if (isfirst == true) {
				sqlString.append(" ORDER BY ");
				isfirst = false;
			} else {
				sqlString.append(", ");
			}
			sqlString.append(sort[1]);
			sqlString.append(" ");
			sqlString.append(sort[0]);
		}

		// Paging applies only when both pageNo and maxDisplay are non-zero; pageNo counts from 1.
		if (0 != pageNo && 0 != this.getMaxDisplay()) {

			// ページ番号指定の場合にはページ指定句を付加する
			int startRecIdx = (pageNo - 1) * this.getMaxDisplay();
			// With pageNo 3 and maxDisplay 20 the offset is (3 - 1) * 20 = 40, giving OFFSET 40
			// ROWS FETCH NEXT 20 ROWS ONLY, which returns the 41st to 60th rows in the sort order
			// above.
			sqlString.append(" OFFSET " + String.valueOf(startRecIdx));
			sqlString.append(" ROWS FETCH NEXT " + String.valueOf(this.getMaxDisplay()));
			sqlString.append(" ROWS ONLY ");
		}

		try {
			//prepare the SQL
			pstm = conn.prepareStatement(sqlString.toString());

			//Bind value
			ParameterMetaData meta = pstm.getParameterMetaData();
			int ii = 0;
			int val = 0;
			String[] dtl = null;
			// 検索条件にバインド値がある場合
			if (null != whereString && null != bindList) {

				// Binds exactly as cntRecord does; the paging clause adds no placeholders because
				// offset and size are written into the SQL as literals.
				for (Iterator<String[]> bind = bindList.iterator(); bind.hasNext();) {
					val = val + 1;
					dtl = bind.next();
					// 値がNULLの場合はNULLを設定
					if (null != dtl && null == dtl[1]) {
						pstm.setNull(val, meta.getParameterType(val));
					}

					//bpcharの場合 - バインドする。
					else if (null != dtl && dtl[0].equals("bpchar")) {
						pstm.setString(val, dtl[1]);
					}
					//numericの場合 - BigDecimalに置換えてバインドする。
					else if (null != dtl && dtl[0].equals("numeric")) {
						if ("".equals(dtl[1])) {
							pstm.setNull(val, meta.getParameterType(val));
						} else {
							pstm.setBigDecimal(val, new BigDecimal(dtl[1]));
						}
					} //timestampの場合 - TimeStampに変換してバインドする。
					else if (null != dtl && dtl[0].equals("timestamp")) {
						if ("".equals(dtl[1])) {
							pstm.setNull(val, meta.getParameterType(val));
						} else {
							pstm.setTimestamp(val,
									new Timestamp(
											new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(dtl[1]).getTime()));
						}
					} 
					else if (null != dtl && dtl[0].equals("varchar")) {
						pstm.setString(val, dtl[1]);
					}

				}
			}

			//execute the SQL
			rset = pstm.executeQuery();

			while (rset.next()) {
				dto = new ReviewTestHstEntity();

				dto.setQuestion_category_id(rset.getString("QUESTION_CATEGORY_ID"));
				dto.setUser_id(rset.getString("USER_ID"));
				// getObject is checked first because getBigDecimal returns null for a SQL NULL and
				// calling intValue on it would throw; intValue also drops any fractional part.
				if (null == rset.getObject("TEST_CNT")) {
					dto.setTest_cnt(null);
				} else {
					dto.setTest_cnt(rset.getBigDecimal("TEST_CNT").intValue());
				}
				if (null == rset.getObject("SUCCESS_RATE")) {
					dto.setSuccess_rate(null);
				} else {
					dto.setSuccess_rate(rset.getBigDecimal("SUCCESS_RATE").intValue());
				}
				if (null == rset.getObject("TIME_REQUIRED")) {
					dto.setTime_required(null);
				} else {
					// TIME_REQUIRED is read as a long, unlike the other numeric columns, which are
					// read as int.
					dto.setTime_required(rset.getBigDecimal("TIME_REQUIRED").longValue());
				}
				if (null == rset.getObject("UPD_CNT")) {
					dto.setUpd_cnt(null);
				} else {
					dto.setUpd_cnt(rset.getBigDecimal("UPD_CNT").intValue());
				}
				dto.setUpd_date(rset.getTimestamp("UPD_DATE"));
				dto.setUpd_user(rset.getString("UPD_USER"));
				dto.setIns_date(rset.getTimestamp("INS_DATE"));
				dto.setIns_user(rset.getString("INS_USER"));
				dto.setDel_flg(rset.getString("DEL_FLG"));
				// dto is cleared after each add so every row gets a fresh entity.
				dto_List.add(dto);
				dto = null;
			}
		} finally {
			if (rset != null) {
				rset.close();
				rset = null;
			}
			if (pstm != null) {
				pstm.close();
				pstm = null;
			}
		}

		return dto_List;
	}

	/**
	 * テスト履歴データを検索する(検索条件はPKのみ)。
	 *
	 * @param conn コネクション
	 * @param dto_Key ReviewTestHstEntity主キー
	 */
	public List<ReviewTestHstEntity> selectPk(Connection conn, ReviewTestHstEntity dto_Key) throws SQLException {
		List<ReviewTestHstEntity> dto_List = new ArrayList<ReviewTestHstEntity>();
		ReviewTestHstEntity dto = null;
		PreparedStatement pstm = null;
		ResultSet rset = null;
		StringBuffer sqlString = new StringBuffer("");
		sqlString.append(" SELECT ");
		sqlString.append(" QUESTION_CATEGORY_ID,");
		sqlString.append(" USER_ID,");
		sqlString.append(" TEST_CNT,");
		sqlString.append(" SUCCESS_RATE,");
		sqlString.append(" TIME_REQUIRED,");
		sqlString.append(" UPD_CNT,");
		sqlString.append(" UPD_DATE,");
		sqlString.append(" UPD_USER,");
		sqlString.append(" INS_DATE,");
		sqlString.append(" INS_USER,");
		sqlString.append(" DEL_FLG");
		sqlString.append(" FROM REVIEW_TEST_HST ");
		//Primary key
		sqlString.append(" WHERE ");
		sqlString.append(" QUESTION_CATEGORY_ID = ? ");
		sqlString.append(" AND USER_ID = ? ");
		// Matches one key and only rows with DEL_FLG "0"; unlike select it ignores whereString,
		// bindList, sortList and maxDisplay.
		sqlString.append(" AND TEST_CNT = ? ");
		// 削除フラグ
		sqlString.append(" AND DEL_FLG = ? ");

		try {
			//prepare the SQL
			pstm = conn.prepareStatement(sqlString.toString());

			//Bind value
			ParameterMetaData meta = pstm.getParameterMetaData();
			int ii = 0;
			int cnt = 0;
			if (null == dto_Key.getQuestion_category_id()) {
				pstm.setNull(++cnt, meta.getParameterType(cnt));
			} else {
				pstm.setString(++cnt, dto_Key.getQuestion_category_id());
			}
			if (null == dto_Key.getUser_id()) {
				pstm.setNull(++cnt, meta.getParameterType(cnt));
			} else {
				pstm.setString(++cnt, dto_Key.getUser_id());
			}
			if (null == dto_Key.getTest_cnt()) {
				pstm.setNull(++cnt, meta.getParameterType(cnt));
			} else {
				pstm.setInt(++cnt,dto_Key.getTest_cnt());
			}
			// The fourth placeholder, DEL_FLG, is bound to "0" so deleted rows are not returned.
			pstm.setString(++cnt,"0");
			//execute the SQL
			rset = pstm.executeQuery();

			while (rset.next()) {
				dto = new ReviewTestHstEntity();

				dto.setQuestion_category_id(rset.getString("QUESTION_CATEGORY_ID"));
				dto.setUser_id(rset.getString("USER_ID"));
				if (null == rset.getObject("TEST_CNT")) {
					dto.setTest_cnt(null);
				} else {
					dto.setTest_cnt(rset.getBigDecimal("TEST_CNT").intValue());
				}
				if (null == rset.getObject("SUCCESS_RATE")) {
					dto.setSuccess_rate(null);
				} else {
					dto.setSuccess_rate(rset.getBigDecimal("SUCCESS_RATE").intValue());
				}
				if (null == rset.getObject("TIME_REQUIRED")) {
					dto.setTime_required(null);
				} else {
					dto.setTime_required(rset.getBigDecimal("TIME_REQUIRED").longValue());
				}
				if (null == rset.getObject("UPD_CNT")) {
					dto.setUpd_cnt(null);
				} else {
					dto.setUpd_cnt(rset.getBigDecimal("UPD_CNT").intValue());
				}
				dto.setUpd_date(rset.getTimestamp("UPD_DATE"));
				dto.setUpd_user(rset.getString("UPD_USER"));
				dto.setIns_date(rset.getTimestamp("INS_DATE"));
				dto.setIns_user(rset.getString("INS_USER"));
				dto.setDel_flg(rset.getString("DEL_FLG"));
				dto_List.add(dto);
				dto = null;
			}

			//Save the count.
			this.setSelectCount(dto_List.size());

		} finally {
			if (rset != null) {
				rset.close();
				rset = null;
			}
			if (pstm != null) {
				pstm.close();
				pstm = null;
			}
		}

		return dto_List;
	}

	/**
	 * テスト履歴データを検索する(検索条件はPKのみ、削除フラグ関係なし)。
	 *
	 * @param conn コネクション
	 * @param dto_Key ReviewTestHstEntity主キー
	 */
	public List<ReviewTestHstEntity> selectPkAll(Connection conn, ReviewTestHstEntity dto_Key) throws SQLException {
		List<ReviewTestHstEntity> dto_List = new ArrayList<ReviewTestHstEntity>();
		ReviewTestHstEntity dto = null;
		PreparedStatement pstm = null;
		ResultSet rset = null;
		StringBuffer sqlString = new StringBuffer("");
		sqlString.append(" SELECT ");
		sqlString.append(" QUESTION_CATEGORY_ID,");
		sqlString.append(" USER_ID,");
		sqlString.append(" TEST_CNT,");
		sqlString.append(" SUCCESS_RATE,");
		sqlString.append(" TIME_REQUIRED,");
		sqlString.append(" UPD_CNT,");
		sqlString.append(" UPD_DATE,");
		sqlString.append(" UPD_USER,");
		sqlString.append(" INS_DATE,");
		sqlString.append(" INS_USER,");
		sqlString.append(" DEL_FLG");
		sqlString.append(" FROM REVIEW_TEST_HST ");
		//Primary key
		sqlString.append(" WHERE ");
		sqlString.append(" QUESTION_CATEGORY_ID = ? ");
		sqlString.append(" AND USER_ID = ? ");
		// Same key match without DEL_FLG, so a row flagged "1" is returned too; insert uses this
		// to find a deleted row it can revive.
		sqlString.append(" AND TEST_CNT = ? ");

		try {
			//prepare the SQL
			pstm = conn.prepareStatement(sqlString.toString());

			//Bind value
			ParameterMetaData meta = pstm.getParameterMetaData();
			int ii = 0;
			int cnt = 0;
			if (null == dto_Key.getQuestion_category_id()) {
				pstm.setNull(++cnt, meta.getParameterType(cnt));
			} else {
				pstm.setString(++cnt, dto_Key.getQuestion_category_id());
			}
			if (null == dto_Key.getUser_id()) {
				pstm.setNull(++cnt, meta.getParameterType(cnt));
			} else {
				pstm.setString(++cnt, dto_Key.getUser_id());
			}
			if (null == dto_Key.getTest_cnt()) {
				pstm.setNull(++cnt, meta.getParameterType(cnt));
			} else {
				pstm.setInt(++cnt,dto_Key.getTest_cnt());
			}
			//execute the SQL
			rset = pstm.executeQuery();

			while (rset.next()) {
				dto = new ReviewTestHstEntity();

				dto.setQuestion_category_id(rset.getString("QUESTION_CATEGORY_ID"));
				dto.setUser_id(rset.getString("USER_ID"));
				if (null == rset.getObject("TEST_CNT")) {
					dto.setTest_cnt(null);
				} else {
					dto.setTest_cnt(rset.getBigDecimal("TEST_CNT").intValue());
				}
				if (null == rset.getObject("SUCCESS_RATE")) {
					dto.setSuccess_rate(null);
				} else {
					dto.setSuccess_rate(rset.getBigDecimal("SUCCESS_RATE").intValue());
				}
				if (null == rset.getObject("TIME_REQUIRED")) {
					dto.setTime_required(null);
				} else {
					dto.setTime_required(rset.getBigDecimal("TIME_REQUIRED").longValue());
				}
				if (null == rset.getObject("UPD_CNT")) {
					dto.setUpd_cnt(null);
				} else {
					dto.setUpd_cnt(rset.getBigDecimal("UPD_CNT").intValue());
				}
				dto.setUpd_date(rset.getTimestamp("UPD_DATE"));
				dto.setUpd_user(rset.getString("UPD_USER"));
				dto.setIns_date(rset.getTimestamp("INS_DATE"));
				dto.setIns_user(rset.getString("INS_USER"));
				dto.setDel_flg(rset.getString("DEL_FLG"));
				dto_List.add(dto);
				dto = null;
			}

			//Save the count.
			this.setSelectCount(dto_List.size());

		} finally {
			if (rset != null) {
				rset.close();
				rset = null;
			}
			if (pstm != null) {
				pstm.close();
				pstm = null;
			}
		}

		return dto_List;
	}

	/**
	 * テスト履歴データを検索する(検索条件はPKのみ)。主にロック用。
	 * 
	 * @param conn    コネクション
	 * @param dto_Key ReviewTestHstEntity主キー
	 */
	private List<ReviewTestHstEntity> lockData(Connection conn, ReviewTestHstEntity dto_Key) throws SQLException {

		List<ReviewTestHstEntity> dto_List = new ArrayList<ReviewTestHstEntity>();
		ReviewTestHstEntity dto = null;
		PreparedStatement pstm = null;
		ResultSet rset = null;
		StringBuffer sqlString = new StringBuffer("");
		sqlString.append(" SELECT ");
		sqlString.append(" QUESTION_CATEGORY_ID,");
		sqlString.append(" USER_ID,");
		sqlString.append(" TEST_CNT,");
		sqlString.append(" SUCCESS_RATE,");
		sqlString.append(" TIME_REQUIRED,");
		sqlString.append(" UPD_CNT,");
		sqlString.append(" UPD_DATE,");
		sqlString.append(" UPD_USER,");
		sqlString.append(" INS_DATE,");
		sqlString.append(" INS_USER,");
		sqlString.append(" DEL_FLG");
		sqlString.append(" FROM REVIEW_TEST_HST ");
		//Primary key
		sqlString.append(" WHERE ");
		sqlString.append(" QUESTION_CATEGORY_ID = ? ");
		sqlString.append(" AND USER_ID = ? ");
		sqlString.append(" AND TEST_CNT = ? ");
		// FOR UPDATE NOWAIT locks the matching row for the current transaction and, if another
		// transaction already holds it, fails at once instead of waiting; update and delete turn
		// that failure into -999. There is no DEL_FLG filter, so deleted rows are locked as well.
		sqlString.append(" FOR UPDATE NOWAIT ");

		try {
			//prepare the SQL
			pstm = conn.prepareStatement(sqlString.toString());

			//Bind value
			ParameterMetaData meta = pstm.getParameterMetaData();
			int ii = 0;
			int cnt = 0;
			if (null == dto_Key.getQuestion_category_id()) {
				pstm.setNull(++cnt, meta.getParameterType(cnt));
			} else {
				pstm.setString(++cnt, dto_Key.getQuestion_category_id());
			}
			if (null == dto_Key.getUser_id()) {
				pstm.setNull(++cnt, meta.getParameterType(cnt));
			} else {
				pstm.setString(++cnt, dto_Key.getUser_id());
			}
			if (null == dto_Key.getTest_cnt()) {
				pstm.setNull(++cnt, meta.getParameterType(cnt));
			} else {
				pstm.setInt(++cnt,dto_Key.getTest_cnt());
			}
			//execute the SQL
			rset = pstm.executeQuery();

			while (rset.next()) {
				dto = new ReviewTestHstEntity();

				dto.setQuestion_category_id(rset.getString("QUESTION_CATEGORY_ID"));
				dto.setUser_id(rset.getString("USER_ID"));
				if (null == rset.getObject("TEST_CNT")) {
					dto.setTest_cnt(null);
				} else {
					dto.setTest_cnt(rset.getBigDecimal("TEST_CNT").intValue());
				}
				if (null == rset.getObject("SUCCESS_RATE")) {
					dto.setSuccess_rate(null);
				} else {
					dto.setSuccess_rate(rset.getBigDecimal("SUCCESS_RATE").intValue());
				}
				if (null == rset.getObject("TIME_REQUIRED")) {
					dto.setTime_required(null);
				} else {
					dto.setTime_required(rset.getBigDecimal("TIME_REQUIRED").longValue());
				}
				if (null == rset.getObject("UPD_CNT")) {
					dto.setUpd_cnt(null);
				} else {
					dto.setUpd_cnt(rset.getBigDecimal("UPD_CNT").intValue());
				}
				dto.setUpd_date(rset.getTimestamp("UPD_DATE"));
				dto.setUpd_user(rset.getString("UPD_USER"));
				dto.setIns_date(rset.getTimestamp("INS_DATE"));
				dto.setIns_user(rset.getString("INS_USER"));
				dto.setDel_flg(rset.getString("DEL_FLG"));
				dto_List.add(dto);
				dto = null;
			}

			//Save the count.
			this.setSelectCount(dto_List.size());

		} finally {
			if (rset != null) {
				rset.close();
				rset = null;
			}
			if (pstm != null) {
				pstm.close();
				pstm = null;
			}
		}

		return dto_List;
	}

	
	/**
	 * テスト履歴データを挿入する。
	 *
	 * @param conn コネクション
	 * @param dto ReviewTestHstEntity
	 * @param updUser User ID
	 * @return 0：正常、-1：既にデータがある場合（削除済みデータがある場合は更新の結果）
	 */
	public int insert(Connection conn, ReviewTestHstEntity dto, String updUser) throws SQLException, ParseException {

		int result = 0;
		
		// The key lookup ignores DEL_FLG so both live and deleted rows are seen before anything is
		// inserted.
		List<ReviewTestHstEntity> lstMRD = this.selectPkAll(conn, dto);
		for (ReviewTestHstEntity mrd : lstMRD) {
			// A live row ("0") means the key is taken and -1 is returned without writing; a
			// deleted row ("1") is revived instead: its stored update count is copied into dto for
			// update's counter check, and update rewrites the values and sets DEL_FLG back to "0".
			if ("0".equals(mrd.getDel_flg())) {
				// すでにデータが存在する(INSERTしない)
				return -1;
			} else if ("1".equals(mrd.getDel_flg())) {
				// すでに更新対象がある場合、更新。
				dto.setUpd_cnt(mrd.getUpd_cnt());
				return this.update(conn, dto, updUser);
			}
		}

		PreparedStatement pstm = null;
		StringBuffer sqlString = new StringBuffer("");

		sqlString.append(" INSERT INTO REVIEW_TEST_HST ");
		sqlString.append(" ( ");
		sqlString.append(" QUESTION_CATEGORY_ID,");
		sqlString.append(" USER_ID,");
		sqlString.append(" TEST_CNT,");
		sqlString.append(" SUCCESS_RATE,");
		sqlString.append(" TIME_REQUIRED,");
		sqlString.append(" UPD_CNT,");
		sqlString.append(" UPD_DATE,");
		sqlString.append(" UPD_USER,");
		sqlString.append(" INS_DATE,");
		sqlString.append(" INS_USER,");
		sqlString.append(" DEL_FLG");
		sqlString.append(" ) ");

		sqlString.append(" VALUES ");
		sqlString.append(" ( ");
		sqlString.append(" ?, ");
		sqlString.append(" ?, ");
		sqlString.append(" ?, ");
		sqlString.append(" ?, ");
		sqlString.append(" ?, ");
		sqlString.append(" ?, ");
		sqlString.append(" ?, ");
		sqlString.append(" ?, ");
		sqlString.append(" ?, ");
		sqlString.append(" ?, ");
		sqlString.append(" ? ");
		sqlString.append(" ) ");

		try {
			//prepare the SQL
			pstm = conn.prepareStatement(sqlString.toString());
			//Bind value
			ParameterMetaData meta = pstm.getParameterMetaData();
			int ii = 0;
			// The eleven placeholders follow the column list order; ii is pre-incremented so each
			// bind uses the next position and getParameterType sees that same index.
			if (null == dto.getQuestion_category_id()) {
				pstm.setNull(++ii, meta.getParameterType(ii));
			} else {
				pstm.setString(++ii, dto.getQuestion_category_id());
			}
			if (null == dto.getUser_id()) {
				pstm.setNull(++ii, meta.getParameterType(ii));
			} else {
				pstm.setString(++ii, dto.getUser_id());
			}
			if (null == dto.getTest_cnt()) {
				pstm.setNull(++ii, meta.getParameterType(ii));
			} else {
				pstm.setInt(++ii,dto.getTest_cnt());
			}
			if (null == dto.getSuccess_rate()) {
				pstm.setNull(++ii, meta.getParameterType(ii));
			} else {
				pstm.setInt(++ii,dto.getSuccess_rate());
			}
			if (null == dto.getTime_required()) {
				pstm.setNull(++ii, meta.getParameterType(ii));
			} else {
				pstm.setLong(++ii,dto.getTime_required());
			}
			// A new row starts with UPD_CNT 0, both update and insert stamps taken from
			// WaltzUtil.getSystemTime() with updUser, and DEL_FLG "0"; any update count already in
			// dto is ignored here.
			pstm.setInt(++ii,0);
			pstm.setTimestamp(++ii, WaltzUtil.getSystemTime());
			pstm.setString(++ii, updUser);
			pstm.setTimestamp(++ii, WaltzUtil.getSystemTime());
			pstm.setString(++ii, updUser);
			pstm.setString(++ii, "0");

			//execute the SQL
			pstm.executeUpdate();

		} catch (SQLException sqlEx) {
			//Duplicate key
			if ("23505".equals(sqlEx.getSQLState())) {
				// SQLSTATE 23505 is the standard unique-violation code, raised for example when a
				// row with the same key is inserted after the lookup above; it maps to the same -1
				// as the live-row case, while any other SQL error propagates.
				result = -1;
			} else {
				throw sqlEx;
			}
		} finally {
			if (pstm != null) {
				pstm.close();
				pstm = null;
			}
		}

		return result;
	}

	/**
	 * テスト履歴データを更新する。
	 *
	 * @param conn コネクション
	 * @param dto ReviewTestHstEntity
	 * @param updUser User ID
	 * @return 0：正常<br/>
	 *         1：TBLにデータが存在しない<br/>
	 *         -999：TBLロック中<br/>
	 *         -2：更新回数が一致しない（楽観ロックエラー）<br/>
	 */
	public int update(Connection conn, ReviewTestHstEntity dto, String updUser) throws SQLException, ParseException {
		int result = 0;

		List<ReviewTestHstEntity> lstMRD = null;

		try {
			// The target row is locked first so no other transaction can change it between the
			// counter check and the write below.
			lstMRD = lockData(conn, dto);
		} catch (SQLException sqlEx) {
			// 55P03 is the PostgreSQL lock-not-available state raised by NOWAIT; it is reported as
			// -999 and no update is attempted, while other errors propagate.
			if ("55P03".equals(sqlEx.getSQLState())) {
				// すでに誰かがロックされている
				return -999;
			} else {
				throw sqlEx;
			}
		}

		// A caller's UPD_CNT that differs from the stored one means the row changed since the
		// caller read it, so -2 is returned before writing. dto.getUpd_cnt() must be non-null here
		// and in the increment below, since it is compared and unboxed.
		for (ReviewTestHstEntity mrd : lstMRD) {
			if (null == mrd) {
				return 1;
			} else if (!dto.getUpd_cnt().equals(mrd.getUpd_cnt())) {
				// 楽観ロックのチェック
				return -2;
			}
		}

		PreparedStatement pstm = null;
		StringBuffer sqlString = new StringBuffer("");
		// Only SUCCESS_RATE, TIME_REQUIRED and the update audit columns change; the key columns,
		// INS_DATE and INS_USER keep their inserted values.
		sqlString.append(" UPDATE REVIEW_TEST_HST ");
		sqlString.append(" SET ");
		sqlString.append(" SUCCESS_RATE = ? , ");
		sqlString.append(" TIME_REQUIRED = ? , ");
		sqlString.append(" UPD_CNT = ? , ");
		sqlString.append(" UPD_DATE = ? , ");
		sqlString.append(" UPD_USER = ? , ");
		sqlString.append(" DEL_FLG = ?  ");
		sqlString.append(" WHERE ");
		//Primary key
		sqlString.append(" QUESTION_CATEGORY_ID = ? ");
		sqlString.append(" AND USER_ID = ? ");
		sqlString.append(" AND TEST_CNT = ? ");

		try {
			//prepare the SQL
			pstm = conn.prepareStatement(sqlString.toString());

			//Bind value
			ParameterMetaData meta = pstm.getParameterMetaData();
			int ii = 0;
			if (null == dto.getSuccess_rate()) {
				pstm.setNull(++ii, meta.getParameterType(ii));
			} else {
				pstm.setInt(++ii,dto.getSuccess_rate());
			}
			if (null == dto.getTime_required()) {
				pstm.setNull(++ii, meta.getParameterType(ii));
			} else {
				pstm.setLong(++ii,dto.getTime_required());
			}
			// The counter wraps to stay within four digits: 41 becomes 42, 9998 becomes 9999, and
			// 9999 becomes 0 instead of 10000.
			if ((dto.getUpd_cnt() + 1) <= 9999) {
				pstm.setInt(++ii,(dto.getUpd_cnt() + 1));
			} else {
				pstm.setInt(++ii,0);
			}
			pstm.setTimestamp(++ii, WaltzUtil.getSystemTime());
			pstm.setString(++ii, updUser);

			// DEL_FLG is always set to "0", which is what lets insert revive a deleted row through
			// this method.
			pstm.setString(++ii, "0");

			// The key placeholders come after the six SET values, so they take positions 7 to 9.
			if (null == dto.getQuestion_category_id()) {
				pstm.setNull(++ii, meta.getParameterType(ii));
			} else {
				pstm.setString(++ii, dto.getQuestion_category_id());
			}
			if (null == dto.getUser_id()) {
				pstm.setNull(++ii, meta.getParameterType(ii));
			} else {
				pstm.setString(++ii, dto.getUser_id());
			}
			if (null == dto.getTest_cnt()) {
				pstm.setNull(++ii, meta.getParameterType(ii));
			} else {
				pstm.setInt(++ii,dto.getTest_cnt());
			}
			// execute the SQL
			if (pstm.executeUpdate() == 0) {
				result = 1;
			}

		} finally {

			if (pstm != null) {
				pstm.close();
				pstm = null;
			}
		}

		return result;
	}

	/**
	 * テスト履歴データを削除する（削除フラグを立てる）。
	 *
	 * @param conn コネクション
	 * @param dto ReviewTestHstEntity
	 * @param updUser User ID
	 * @return 0：正常<br/>
	 *         2：TBLにデータが存在しない<br/>
	 *         -999：TBLロック中<br/>
	 *         -2：更新回数が一致しない（楽観ロックエラー）<br/>
	 */
	public int delete(Connection conn, ReviewTestHstEntity dto, String updUser) throws SQLException, ParseException {
		int result = 0;

		List<ReviewTestHstEntity> lstMRD = null;

		try {
			lstMRD = lockData(conn, dto);
		} catch (SQLException sqlEx) {
			if ("55P03".equals(sqlEx.getSQLState())) {
				// すでに誰かがロックされている
				return -999;
			} else {
				throw sqlEx;
			}
		}

		// Same lock and counter checks as update, but a missing row is reported as 2 rather than
		// 1.
		for (ReviewTestHstEntity mrd : lstMRD) {
			if (null == mrd) {
				return 2;
			} else if (!dto.getUpd_cnt().equals(mrd.getUpd_cnt())) {
				// 楽観ロックのチェック
				return -2;
			}
		}

		PreparedStatement pstm = null;
		StringBuffer sqlString = new StringBuffer("");
		// Only the counter, the update stamp and DEL_FLG change; the data columns are kept so the
		// row can be revived later.
		sqlString.append(" UPDATE REVIEW_TEST_HST ");
		sqlString.append(" SET ");
		sqlString.append(" UPD_CNT = ? , ");
		sqlString.append(" UPD_DATE = ? , ");
		sqlString.append(" UPD_USER = ? , ");
		sqlString.append(" DEL_FLG = ?  ");
		sqlString.append(" WHERE ");
		//Primary key
		sqlString.append(" QUESTION_CATEGORY_ID = ? ");
		sqlString.append(" AND USER_ID = ? ");
		sqlString.append(" AND TEST_CNT = ? ");

		try {
			//prepare the SQL
			pstm = conn.prepareStatement(sqlString.toString());

			// Same four-digit wrap of the counter as in update: 9999 becomes 0.
			if ((dto.getUpd_cnt() + 1) <= 9999) {
				pstm.setInt(1,(dto.getUpd_cnt() + 1));
			} else {
				pstm.setInt(1,0);
			}
			pstm.setTimestamp(2, WaltzUtil.getSystemTime());
			pstm.setString(3, updUser);

			// Setting DEL_FLG "1" keeps the row in the table, so selectPk and cntRecordPK no
			// longer find it while selectPkAll and cntRecordPKAll still do.
			pstm.setString(4, "1");

			//Bind value（主キーは5番目から）
			ParameterMetaData meta = pstm.getParameterMetaData();
			// Positions 1 to 4 are bound by fixed index above, so ii starts at 4 and the first
			// ++ii binds the category id at position 5.
			int ii = 4;
			if (null == dto.getQuestion_category_id()) {
				pstm.setNull(++ii, meta.getParameterType(ii));
			} else {
				pstm.setString(++ii, dto.getQuestion_category_id());
			}
			if (null == dto.getUser_id()) {
				pstm.setNull(++ii, meta.getParameterType(ii));
			} else {
				pstm.setString(++ii, dto.getUser_id());
			}
			if (null == dto.getTest_cnt()) {
				pstm.setNull(++ii, meta.getParameterType(ii));
			} else {
				pstm.setInt(++ii,dto.getTest_cnt());
			}
			// execute the SQL
			if (pstm.executeUpdate() == 0) {
				// No affected row means the key did not exist, reported as 2.
				result = 2;
			}

		} finally {

			if (pstm != null) {
				pstm.close();
				pstm = null;
			}
		}

		return result;
	}

}
