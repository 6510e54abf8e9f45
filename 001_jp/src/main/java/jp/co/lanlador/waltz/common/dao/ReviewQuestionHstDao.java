/*
 * Reads and writes rows of the REVIEW_QUESTION_HST table over a caller-supplied JDBC connection.
 * Free-form searches are set up on the instance first: addWhereString, addBindValue and
 * addSortOrder build up state that cntRecord and select then read, and clearWhere or clearSort
 * reset it. Key-based reads, counts and writes instead take their key values from a
 * ReviewQuestionHstEntity. insert reuses a logically deleted row through update. update and delete
 * first lock the row with lockData and compare update counters, and each of them returns a status
 * code. Each method closes its own statement and result set, but commit, rollback and closing the
 * connection are left to the caller.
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
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import jp.co.lanlador.waltz.common.WaltzUtil;
import jp.co.lanlador.waltz.common.dao.entity.ReviewQuestionHstEntity;

/**
 * Search text, bind values, sort conditions and the page size live on the instance and persist
 * across calls until they are cleared or replaced, so one instance carries one query setup at a
 * time.
 */
public class ReviewQuestionHstDao {
	/** 最大表示件数 */
	private int maxDisplay = 0;
	/** 取得件数 */
	private int selectCount = 0;
	/** SQLの条件文 */
	private StringBuffer whereString   = new StringBuffer();
	/** バインド変数リスト（日付型は一律Timestampとして扱う） */
	private List<String[]> bindList    = new ArrayList<String[]>();
	/** ソート条件 */
	private List<String[]> sortList    = new ArrayList<String[]>();
	/** ソート可能カラム */
	private static final List<String> SORT_COLUMNS = Arrays.asList(
			"QUESTION_CATEGORY_ID", "USER_ID", "QUESTION_ID", "SIGN_ID", "TEST_CNT",
			"ANSWER_ORDER", "ANSWER", "ANSWER_FLG", "UPD_CNT", "UPD_DATE",
			"UPD_USER", "INS_DATE", "INS_USER", "DEL_FLG");

	/**
	 * ソート条件の内容を確認する。
	 *
	 * @param property ソート条件（昇順降順の区分, ソートカラム）
	 * @throws SQLException ソート条件不正
	 */
	private static void checkSortOrder(String[] property) throws SQLException {
		// Direction and column names are later concatenated straight into the ORDER BY text, so
		// every sort entry must name one of the whitelisted columns. The match ignores surrounding
		// spaces and letter case, so " user_id " passes.
		if (null == property || null == property[0] || null == property[1]
				|| !SORT_COLUMNS.contains(property[1].trim().toUpperCase(Locale.ROOT))) {
			throw new SQLException("Invalid sort column");
		}
		// An empty or blank direction is accepted and leaves the database's default ordering for
		// that column, while anything other than ASC or DESC in any case raises an SQLException.
		String kbn = property[0].trim();
		if (!kbn.isEmpty() && !"ASC".equalsIgnoreCase(kbn) && !"DESC".equalsIgnoreCase(kbn)) {
			throw new SQLException("Invalid sort direction");
		}
	}

	/**
	 * コンストラクタ
	 */
	public ReviewQuestionHstDao() {
		// A page size of 0 disables paging in select, so this instance returns every matching row
		// unless setMaxDisplay is called later.
		setMaxDisplay(0);
		clearSort();
	}

	/**
	 * コンストラクタ
	 *
	 * @param displayMax 最大表示件数
	 */
	public ReviewQuestionHstDao(int displayMax) {
		// The page size is stored as given. Only a nonzero value, together with a nonzero page
		// number, makes select add OFFSET/FETCH.
		setMaxDisplay(displayMax);
		clearSort();
	}

	/**
	 * 最大表示件数を設定する。
	 *
	 * @param max 最大表示件数
	 */
	public void setMaxDisplay(int max) {
		// Read by select at query time, so changing it between calls changes the page size of the
		// next select.
		this.maxDisplay = max;
	}

	/**
	 * 最大表示件数を取得する。
	 *
	 * @return 最大表示件数
	 */
	public int getMaxDisplay() {
		return this.maxDisplay;
	}

	/**
	 * 件数を設定する。
	 *
	 * @param cnt 件数
	 */
	private void setSelectCount(int cnt) {
		// Only cntRecord, selectPk, selectPkAll and lockData call this, so the value reflects
		// whichever of them ran last.
		this.selectCount = cnt;
	}

	/**
	 * 件数を取得する。
	 *
	 * @return 件数
	 */
	public int getSelectCount() {
		// After select this holds the total number of matching rows from its internal cntRecord
		// call, not the size of the returned page.
		return this.selectCount;
	}

	/**
	 * SQL文の条件文を追加する。
	 * ※where句以降の文字列を入れる。
	 *
	 * @param where SQLの条件文
	 */
	public void addWhereString(String where) {
		// The text is appended verbatim right after "FROM REVIEW_QUESTION_HST " in both cntRecord
		// and select, so the caller must supply any WHERE keyword itself. Its '?' placeholders
		// must match the bindList entries in number and order.
		whereString.append(where);
	}

	/**
	 * SQLのバインド変数値を追加する。
	 *
	 * @param kbn バインド変数のタイプ
	 * @param val バインド変数の値
	 */
	public void addBindValue(String kbn, String val) {
		// kbn selects the binding: "bpchar" and "varchar" bind as strings, "numeric" as BigDecimal
		// and "timestamp" as a parsed Timestamp. An entry whose kbn matches none of these is
		// skipped, although it still uses up a placeholder position.
		String[] param = {kbn, val};
		bindList.add(param);
	}

	/**
	 * ソート条件を追加する。
	 *
	 * @param kbn 昇順降順の区分
	 * @param val ソートカラム
	 */
	public void addSortOrder(String kbn, String val) {
		// Entries are applied in insertion order, so the first one added is the primary sort key.
		// They are validated by checkSortOrder only when select runs, not here.
		String[] param = {kbn, val};
		sortList.add(param);
	}

	/**
	 * 検索条件設定リストをクリアする。
	 */
	public void clearWhere() {
		// Both the condition text and the bind values are replaced together, so the placeholder
		// count and the bind list stay in step.
		this.whereString = null;
		this.whereString = new StringBuffer();
		this.bindList = null;
		this.bindList = new ArrayList<String[]>();
	}

	/**
	 * ソート条件設定リストをクリアする。
	 */
	public void clearSort() {
		// After this call select falls back to ordering by the five key columns, because it finds
		// the list empty.
		this.sortList = null;
		this.sortList = new ArrayList<String[]>();
	}

	/**
	 * 対象レコード件数を取得する。（対象表：REVIEW_QUESTION_HST・キーは引数のEntityで指定）
	 *
	 * @param conn          コネクションオブジェクト
	 * @param paramEntity   Entity
	 * @return 処理結果件数
	 * @throws SQLException SQLエラー
	 */
	public int cntRecordPK(Connection conn, ReviewQuestionHstEntity paramEntity) throws SQLException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		int ret = 0;

		StringBuffer sb = new StringBuffer("");
		// The five key columns plus DEL_FLG form the filter, so the count covers only rows that
		// are not logically deleted.
		sb.append(" SELECT COUNT(QUESTION_CATEGORY_ID) AS CNT FROM REVIEW_QUESTION_HST ");
		sb.append(" WHERE ");
		sb.append(" QUESTION_CATEGORY_ID = ? ");
		sb.append(" AND USER_ID = ? ");
		sb.append(" AND QUESTION_ID = ? ");
		sb.append(" AND SIGN_ID = ? ");
		sb.append(" AND TEST_CNT = ? ");
		sb.append(" AND DEL_FLG = ? ");

		try {
			pstmt = conn.prepareStatement(sb.toString());
			// The parameter metadata supplies the SQL type that setNull needs for each placeholder
			// whose entity value is null.
			ParameterMetaData pMetaData = pstmt.getParameterMetaData();

			// A null key value is bound as SQL NULL, and under SQL comparison rules "= NULL"
			// matches no row, so the count is then 0.
			if (null == paramEntity.getQuestion_category_id()) {
				pstmt.setNull(1, pMetaData.getParameterType(1));
			} else {
				pstmt.setString(1, paramEntity.getQuestion_category_id());
			}
			if (null == paramEntity.getUser_id()) {
				pstmt.setNull(2, pMetaData.getParameterType(2));
			} else {
				pstmt.setString(2, paramEntity.getUser_id());
			}
			if (null == paramEntity.getQuestion_id()) {
				pstmt.setNull(3, pMetaData.getParameterType(3));
			} else {
				pstmt.setString(3, paramEntity.getQuestion_id());
			}
			if (null == paramEntity.getSign_id()) {
				pstmt.setNull(4, pMetaData.getParameterType(4));
			} else {
				pstmt.setString(4, paramEntity.getSign_id());
			}
			if (null == paramEntity.getTest_cnt()) {
				pstmt.setNull(5, pMetaData.getParameterType(5));
			} else {
				// The Integer test count is unboxed to an int here. This branch runs only when it
				// is not null.
				pstmt.setInt(5, paramEntity.getTest_cnt());
			}
			// The fixed flag value "0" limits the count to rows whose DEL_FLG marks them as
			// active, the same value that insert and update write.
			pstmt.setString(6, "0");

			rs = pstmt.executeQuery();

			// COUNT returns exactly one row, so the loop runs once and ret takes that count.
			while (rs.next()) {
				ret = rs.getInt("CNT");
			}
		} finally {
			if (rs != null) {
				rs.close();
				rs = null;
			}

			if (pstmt != null) {
				pstmt.close();
				pstmt = null;
			}
		}

		return ret;
	}

	/**
	 * 対象レコード件数を取得する。（削除フラグ関係なし）
	 * （対象表：REVIEW_QUESTION_HST・キーは引数のEntityで指定）
	 *
	 * @param conn          コネクションオブジェクト
	 * @param paramEntity   Entity
	 * @return 処理結果件数
	 * @throws SQLException SQLエラー
	 */
	public int cntRecordPKAll(Connection conn, ReviewQuestionHstEntity paramEntity) throws SQLException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		int ret = 0;

		StringBuffer sb = new StringBuffer("");
		// The same key filter as cntRecordPK but with no DEL_FLG condition, so logically deleted
		// rows are counted too.
		sb.append(" SELECT COUNT(QUESTION_CATEGORY_ID) AS CNT FROM REVIEW_QUESTION_HST ");
		sb.append(" WHERE ");
		sb.append(" QUESTION_CATEGORY_ID = ? ");
		sb.append(" AND USER_ID = ? ");
		sb.append(" AND QUESTION_ID = ? ");
		sb.append(" AND SIGN_ID = ? ");
		sb.append(" AND TEST_CNT = ? ");

		try {
			pstmt = conn.prepareStatement(sb.toString());
			ParameterMetaData pMetaData = pstmt.getParameterMetaData();

			if (null == paramEntity.getQuestion_category_id()) {
				pstmt.setNull(1, pMetaData.getParameterType(1));
			} else {
				pstmt.setString(1, paramEntity.getQuestion_category_id());
			}
			if (null == paramEntity.getUser_id()) {
				pstmt.setNull(2, pMetaData.getParameterType(2));
			} else {
				pstmt.setString(2, paramEntity.getUser_id());
			}
			if (null == paramEntity.getQuestion_id()) {
				pstmt.setNull(3, pMetaData.getParameterType(3));
			} else {
				pstmt.setString(3, paramEntity.getQuestion_id());
			}
			if (null == paramEntity.getSign_id()) {
				pstmt.setNull(4, pMetaData.getParameterType(4));
			} else {
				pstmt.setString(4, paramEntity.getSign_id());
			}
			if (null == paramEntity.getTest_cnt()) {
				pstmt.setNull(5, pMetaData.getParameterType(5));
			} else {
				pstmt.setInt(5, paramEntity.getTest_cnt());
			}

			rs = pstmt.executeQuery();

			while (rs.next()) {
				ret = rs.getInt("CNT");
			}
		} finally {
			if (rs != null) {
				rs.close();
				rs = null;
			}

			if (pstmt != null) {
				pstmt.close();
				pstmt = null;
			}
		}

		return ret;
	}

	/**
	 * 対象レコード件数を取得する。（条件自由記述→対象表：REVIEW_QUESTION_HST）
	 *
	 * @param conn          コネクションオブジェクト
	 * @return 処理結果件数
	 * @throws SQLException SQLエラー
	 * @throws ParseException パースエラー
	 */
	public int cntRecord(Connection conn) throws SQLException, ParseException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		int ret = 0;

		StringBuffer sb = new StringBuffer("");
		sb.append(" SELECT COUNT(QUESTION_CATEGORY_ID) AS CNT FROM REVIEW_QUESTION_HST ");
		// The clause comes from addWhereString. When nothing was added the buffer is empty and
		// every row of the table is counted.
		if (null != whereString) {
			sb.append(whereString);
		}

		try {
			pstmt = conn.prepareStatement(sb.toString());
			ParameterMetaData pMetaData = pstmt.getParameterMetaData();

			// 設定された条件に従い全ての項目をバインドする
			int j = 0;
			if (null != whereString && null != bindList) {
				for (Iterator<String[]> it = bindList.iterator(); it.hasNext();) {
					j++;
					String[] property = it.next();
					// A null value is bound as SQL NULL whatever its type. An entry that is itself
					// null matches no branch and leaves its placeholder unset.
					if (null != property && null == property[1]) {
						pstmt.setNull(j, pMetaData.getParameterType(j));
					} else if (null != property && property[0].equals("bpchar")) {
						// Both "bpchar" and "varchar" bind as plain strings, and an empty string
						// stays an empty string, unlike the numeric and timestamp cases.
						pstmt.setString(j, property[1]);
					} else if (null != property && property[0].equals("numeric")) {
						// For numeric and timestamp entries an empty string means NULL, because
						// neither type can be built from empty text.
						if ("".equals(property[1])) {
							pstmt.setNull(j, pMetaData.getParameterType(j));
						} else {
							// new BigDecimal throws NumberFormatException for text that is not a
							// number, such as "12a".
							pstmt.setBigDecimal(j, new BigDecimal(property[1]));
						}
					} else if (null != property && property[0].equals("timestamp")) {
						if ("".equals(property[1])) {
							pstmt.setNull(j, pMetaData.getParameterType(j));
						} else {
							// The value must match the pattern year/month/day hour:minute:second
							// with slashes and 24-hour time. Otherwise SimpleDateFormat throws the
							// ParseException declared by this method.
							pstmt.setTimestamp(j, new Timestamp((new SimpleDateFormat("yyyy/MM/dd HH:mm:ss")).parse(property[1]).getTime()));
						}
					} else if (null != property && property[0].equals("varchar")) {
						pstmt.setString(j, property[1]);
					}
				}
			}

			rs = pstmt.executeQuery();

			while (rs.next()) {
				ret = rs.getInt("CNT");
			}

			// Stores the total match count so callers can read it through getSelectCount, for
			// example to work out the number of pages.
			setSelectCount(ret);
		} finally {
			if (rs != null) {
				rs.close();
				rs = null;
			}

			if (pstmt != null) {
				pstmt.close();
				pstmt = null;
			}
		}

		return ret;
	}

	/**
	 * レコードを一括取得する。（通常使用時はこのメソッドを使用する）
	 *
	 * @param con コネクションオブジェクト
	 * @param actPage ページ数
	 * @return 対象エンティティオブジェクト
	 * @throws SQLException SQL例外
	 * @throws ParseException パースエラー
	 */
	public List<ReviewQuestionHstEntity> select(Connection con, int actPage) throws SQLException, ParseException {
		// Runs first so that selectCount holds the total number of matches before the page is
		// fetched. Both queries use the same where text and bind values.
		cntRecord(con);
		List<ReviewQuestionHstEntity> entityList = new ArrayList<ReviewQuestionHstEntity>();
		ReviewQuestionHstEntity entity = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		StringBuffer sb = new StringBuffer("");
		sb.append(" SELECT ");
		sb.append(" QUESTION_CATEGORY_ID,");
		sb.append(" USER_ID,");
		sb.append(" QUESTION_ID,");
		sb.append(" SIGN_ID,");
		sb.append(" TEST_CNT,");
		sb.append(" ANSWER_ORDER,");
		sb.append(" ANSWER,");
		sb.append(" ANSWER_FLG,");
		sb.append(" UPD_CNT,");
		sb.append(" UPD_DATE,");
		sb.append(" UPD_USER,");
		sb.append(" INS_DATE,");
		sb.append(" INS_USER,");
		sb.append(" DEL_FLG");
		sb.append(" FROM REVIEW_QUESTION_HST ");
		if (null != whereString) {
			sb.append(whereString);
		}

		// ソートが未定義の場合、PK順に並べる。
		if (null == sortList || sortList.isEmpty()) {
			addSortOrder("ASC","QUESTION_CATEGORY_ID");
			addSortOrder("ASC","USER_ID");
			addSortOrder("ASC","QUESTION_ID");
			addSortOrder("ASC","SIGN_ID");
			addSortOrder("ASC","TEST_CNT");
		}

		boolean first = false;
		// Every entry is validated before its text is appended. One bad entry aborts the whole
		// select with an SQLException before any statement is prepared.
		for (Iterator<String[]> it = sortList.iterator(); it.hasNext();) {
			String[] property = it.next();
			checkSortOrder(property);
			if (first == false) {
				sb.append(" ORDER BY ");
				first = true;
			} else {
				sb.append(", ");
			}
			// The stored strings are appended as given, not in the trimmed and upper-cased form
			// that checkSortOrder compared.
			sb.append(property[1]);
			sb.append(" ");
			sb.append(property[0]);
		}

		int fromCnt = 0;
		if (actPage != 0 && getMaxDisplay() != 0) {
			// Worked example: actPage 2 with maxDisplay 20 gives OFFSET 20 FETCH NEXT 20. Paging
			// applies only when both values are nonzero; otherwise every matching row is returned.
			fromCnt = ((actPage - 1) * getMaxDisplay());
			// OFFSET/FETCH comes after ORDER BY, so the sort order decides which rows land on each
			// page.
			sb.append(" OFFSET " + String.valueOf(fromCnt));
			sb.append(" ROWS FETCH NEXT " + String.valueOf(getMaxDisplay()));
			sb.append(" ROWS ONLY ");
		}

		try {
			pstmt = con.prepareStatement(sb.toString());
			ParameterMetaData pMetaData = pstmt.getParameterMetaData();

			// 設定された条件に従い全ての項目をバインドする
			int j = 0;
			// Repeats cntRecord's binding rules exactly, so the count and the page see the same
			// condition values.
			if (null != whereString && null != bindList) {
				for (Iterator<String[]> it = bindList.iterator(); it.hasNext();) {
					j++;
					String[] property = it.next();

					if (null != property && null == property[1]) {
						pstmt.setNull(j, pMetaData.getParameterType(j));
					} else if (null != property && property[0].equals("bpchar")) {
						pstmt.setString(j, property[1]);
					} else if (null != property && property[0].equals("numeric")) {
						if ("".equals(property[1])) {
							pstmt.setNull(j, pMetaData.getParameterType(j));
						} else {
							pstmt.setBigDecimal(j, new BigDecimal(property[1]));
						}
					} else if (null != property && property[0].equals("timestamp")) {
						if ("".equals(property[1])) {
							pstmt.setNull(j, pMetaData.getParameterType(j));
						} else {
							pstmt.setTimestamp(j, new Timestamp((new SimpleDateFormat("yyyy/MM/dd HH:mm:ss")).parse(property[1]).getTime()));
						}
					} else if (null != property && property[0].equals("varchar")) {
						pstmt.setString(j, property[1]);
					}
				}
			}

			rs = pstmt.executeQuery();

			// Each result row becomes a new entity, and the list keeps the ORDER BY sequence.
			while (rs.next()) {
				entity = new ReviewQuestionHstEntity();

				entity.setQuestion_category_id(rs.getString("QUESTION_CATEGORY_ID"));
				entity.setUser_id(rs.getString("USER_ID"));
				entity.setQuestion_id(rs.getString("QUESTION_ID"));
				entity.setSign_id(rs.getString("SIGN_ID"));
				// getObject tells a SQL NULL apart from 0, so a null column stays a null Integer.
				// Other values go through BigDecimal.intValue, which drops any fractional part, so
				// 3.7 becomes 3.
				if (null == rs.getObject("TEST_CNT")) {
					entity.setTest_cnt(null);
				} else {
					entity.setTest_cnt(rs.getBigDecimal("TEST_CNT").intValue());
				}
				if (null == rs.getObject("ANSWER_ORDER")) {
					entity.setAnswer_order(null);
				} else {
					entity.setAnswer_order(rs.getBigDecimal("ANSWER_ORDER").intValue());
				}
				entity.setAnswer(rs.getString("ANSWER"));
				entity.setAnswer_flg(rs.getString("ANSWER_FLG"));
				if (null == rs.getObject("UPD_CNT")) {
					entity.setUpd_cnt(null);
				} else {
					entity.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
				}
				// Timestamps are copied as returned by the driver, with null passed through
				// unchanged.
				entity.setUpd_date(rs.getTimestamp("UPD_DATE"));
				entity.setUpd_user(rs.getString("UPD_USER"));
				entity.setIns_date(rs.getTimestamp("INS_DATE"));
				entity.setIns_user(rs.getString("INS_USER"));
				entity.setDel_flg(rs.getString("DEL_FLG"));

				entityList.add(entity);
				entity = null;
			}
		} finally {
			if (rs != null) {
				rs.close();
				rs = null;
			}
			if (pstmt != null) {
				pstmt.close();
				pstmt = null;
			}
		}

		return entityList;
	}

	/**
	 * レコードを取得する。（Entityから→対象表：REVIEW_QUESTION_HST）
	 *
	 * @param con コネクションオブジェクト
	 * @param paramEntity   Entity
	 * @return 対象エンティティオブジェクト
	 * @throws SQLException SQL例外
	 */
	public List<ReviewQuestionHstEntity> selectPk(Connection con, ReviewQuestionHstEntity paramEntity) throws SQLException {
		List<ReviewQuestionHstEntity> entityList = new ArrayList<ReviewQuestionHstEntity>();
		ReviewQuestionHstEntity entity = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		StringBuffer sb = new StringBuffer("");
		sb.append(" SELECT ");
		sb.append(" QUESTION_CATEGORY_ID,");
		sb.append(" USER_ID,");
		sb.append(" QUESTION_ID,");
		sb.append(" SIGN_ID,");
		sb.append(" TEST_CNT,");
		sb.append(" ANSWER_ORDER,");
		sb.append(" ANSWER,");
		sb.append(" ANSWER_FLG,");
		sb.append(" UPD_CNT,");
		sb.append(" UPD_DATE,");
		sb.append(" UPD_USER,");
		sb.append(" INS_DATE,");
		sb.append(" INS_USER,");
		sb.append(" DEL_FLG");
		sb.append(" FROM REVIEW_QUESTION_HST ");

		sb.append(" WHERE ");
		sb.append(" QUESTION_CATEGORY_ID = ? ");
		sb.append(" AND USER_ID = ? ");
		sb.append(" AND QUESTION_ID = ? ");
		sb.append(" AND SIGN_ID = ? ");
		sb.append(" AND TEST_CNT = ? ");
		// Binds only five key values and the fixed flag below, so an entity with null key fields
		// matches nothing.
		sb.append(" AND DEL_FLG = ? ");

		try {
			pstmt = con.prepareStatement(sb.toString());
			ParameterMetaData pMetaData = pstmt.getParameterMetaData();

			if (null == paramEntity.getQuestion_category_id()) {
				pstmt.setNull(1, pMetaData.getParameterType(1));
			} else {
				pstmt.setString(1, paramEntity.getQuestion_category_id());
			}
			if (null == paramEntity.getUser_id()) {
				pstmt.setNull(2, pMetaData.getParameterType(2));
			} else {
				pstmt.setString(2, paramEntity.getUser_id());
			}
			if (null == paramEntity.getQuestion_id()) {
				pstmt.setNull(3, pMetaData.getParameterType(3));
			} else {
				pstmt.setString(3, paramEntity.getQuestion_id());
			}
			if (null == paramEntity.getSign_id()) {
				pstmt.setNull(4, pMetaData.getParameterType(4));
			} else {
				pstmt.setString(4, paramEntity.getSign_id());
			}
			if (null == paramEntity.getTest_cnt()) {
				pstmt.setNull(5, pMetaData.getParameterType(5));
			} else {
				pstmt.setInt(5, paramEntity.getTest_cnt());
			}
			// Only rows with DEL_FLG "0" are returned, so a logically deleted row gives an empty
			// list.
			pstmt.setString(6, "0");

			rs = pstmt.executeQuery();

			while (rs.next()) {
				entity = new ReviewQuestionHstEntity();

				entity.setQuestion_category_id(rs.getString("QUESTION_CATEGORY_ID"));
				entity.setUser_id(rs.getString("USER_ID"));
				entity.setQuestion_id(rs.getString("QUESTION_ID"));
				entity.setSign_id(rs.getString("SIGN_ID"));
				if (null == rs.getObject("TEST_CNT")) {
					entity.setTest_cnt(null);
				} else {
					entity.setTest_cnt(rs.getBigDecimal("TEST_CNT").intValue());
				}
				if (null == rs.getObject("ANSWER_ORDER")) {
					entity.setAnswer_order(null);
				} else {
					entity.setAnswer_order(rs.getBigDecimal("ANSWER_ORDER").intValue());
				}
				entity.setAnswer(rs.getString("ANSWER"));
				entity.setAnswer_flg(rs.getString("ANSWER_FLG"));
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

				entityList.add(entity);
				entity = null;
			}

			// Sets selectCount to the number of returned rows, which is 0 or more depending on the
			// key matches.
			setSelectCount(entityList.size());
		} finally {
			if (rs != null) {
				rs.close();
				rs = null;
			}
			if (pstmt != null) {
				pstmt.close();
				pstmt = null;
			}
		}

		return entityList;
	}

	/**
	 * レコードを取得する。（Entityから→対象表：REVIEW_QUESTION_HST・削除データも対象）
	 *
	 * @param con コネクションオブジェクト
	 * @param paramEntity   Entity
	 * @return 対象エンティティオブジェクト
	 * @throws SQLException SQL例外
	 */
	public List<ReviewQuestionHstEntity> selectPkAll(Connection con, ReviewQuestionHstEntity paramEntity) throws SQLException {
		List<ReviewQuestionHstEntity> entityList = new ArrayList<ReviewQuestionHstEntity>();
		ReviewQuestionHstEntity entity = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		StringBuffer sb = new StringBuffer("");
		sb.append(" SELECT ");
		sb.append(" QUESTION_CATEGORY_ID,");
		sb.append(" USER_ID,");
		sb.append(" QUESTION_ID,");
		sb.append(" SIGN_ID,");
		sb.append(" TEST_CNT,");
		sb.append(" ANSWER_ORDER,");
		sb.append(" ANSWER,");
		sb.append(" ANSWER_FLG,");
		sb.append(" UPD_CNT,");
		sb.append(" UPD_DATE,");
		sb.append(" UPD_USER,");
		sb.append(" INS_DATE,");
		sb.append(" INS_USER,");
		sb.append(" DEL_FLG");
		sb.append(" FROM REVIEW_QUESTION_HST ");

		sb.append(" WHERE ");
		sb.append(" QUESTION_CATEGORY_ID = ? ");
		sb.append(" AND USER_ID = ? ");
		sb.append(" AND QUESTION_ID = ? ");
		sb.append(" AND SIGN_ID = ? ");
		// No DEL_FLG condition: logically deleted rows are returned as well, which lets insert
		// tell an active duplicate from a deleted one.
		sb.append(" AND TEST_CNT = ? ");

		try {
			pstmt = con.prepareStatement(sb.toString());
			ParameterMetaData pMetaData = pstmt.getParameterMetaData();

			if (null == paramEntity.getQuestion_category_id()) {
				pstmt.setNull(1, pMetaData.getParameterType(1));
			} else {
				pstmt.setString(1, paramEntity.getQuestion_category_id());
			}
			if (null == paramEntity.getUser_id()) {
				pstmt.setNull(2, pMetaData.getParameterType(2));
			} else {
				pstmt.setString(2, paramEntity.getUser_id());
			}
			if (null == paramEntity.getQuestion_id()) {
				pstmt.setNull(3, pMetaData.getParameterType(3));
			} else {
				pstmt.setString(3, paramEntity.getQuestion_id());
			}
			if (null == paramEntity.getSign_id()) {
				pstmt.setNull(4, pMetaData.getParameterType(4));
			} else {
				pstmt.setString(4, paramEntity.getSign_id());
			}
			if (null == paramEntity.getTest_cnt()) {
				pstmt.setNull(5, pMetaData.getParameterType(5));
			} else {
				pstmt.setInt(5, paramEntity.getTest_cnt());
			}

			rs = pstmt.executeQuery();

			while (rs.next()) {
				entity = new ReviewQuestionHstEntity();

				entity.setQuestion_category_id(rs.getString("QUESTION_CATEGORY_ID"));
				entity.setUser_id(rs.getString("USER_ID"));
				entity.setQuestion_id(rs.getString("QUESTION_ID"));
				entity.setSign_id(rs.getString("SIGN_ID"));
				if (null == rs.getObject("TEST_CNT")) {
					entity.setTest_cnt(null);
				} else {
					entity.setTest_cnt(rs.getBigDecimal("TEST_CNT").intValue());
				}
				if (null == rs.getObject("ANSWER_ORDER")) {
					entity.setAnswer_order(null);
				} else {
					entity.setAnswer_order(rs.getBigDecimal("ANSWER_ORDER").intValue());
				}
				entity.setAnswer(rs.getString("ANSWER"));
				entity.setAnswer_flg(rs.getString("ANSWER_FLG"));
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

				entityList.add(entity);
				entity = null;
			}

			// The count includes deleted rows, unlike selectPk.
			setSelectCount(entityList.size());
		} finally {
			if (rs != null) {
				rs.close();
				rs = null;
			}
			if (pstmt != null) {
				pstmt.close();
				pstmt = null;
			}
		}

		return entityList;
	}

	/**
	 * 排他用レコードチェック。（Entityから→対象表：REVIEW_QUESTION_HST）
	 *
	 * @param con コネクションオブジェクト
	 * @param paramEntity   Entity
	 * @return 対象エンティティオブジェクト
	 * @throws SQLException SQL例外
	 */
	private List<ReviewQuestionHstEntity> lockData(Connection con, ReviewQuestionHstEntity paramEntity) throws SQLException {
		// Runs inside the caller's transaction, and any row lock it takes lasts until that
		// transaction ends.
		List<ReviewQuestionHstEntity> entityList = new ArrayList<ReviewQuestionHstEntity>();
		ReviewQuestionHstEntity entity = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;

		StringBuffer sb = new StringBuffer("");
		sb.append(" SELECT ");
		sb.append(" QUESTION_CATEGORY_ID,");
		sb.append(" USER_ID,");
		sb.append(" QUESTION_ID,");
		sb.append(" SIGN_ID,");
		sb.append(" TEST_CNT,");
		sb.append(" ANSWER_ORDER,");
		sb.append(" ANSWER,");
		sb.append(" ANSWER_FLG,");
		sb.append(" UPD_CNT,");
		sb.append(" UPD_DATE,");
		sb.append(" UPD_USER,");
		sb.append(" INS_DATE,");
		sb.append(" INS_USER,");
		sb.append(" DEL_FLG");
		sb.append(" FROM REVIEW_QUESTION_HST ");

		sb.append(" WHERE ");
		sb.append(" QUESTION_CATEGORY_ID = ? ");
		sb.append(" AND USER_ID = ? ");
		sb.append(" AND QUESTION_ID = ? ");
		sb.append(" AND SIGN_ID = ? ");
		// No DEL_FLG filter, so a logically deleted row is locked and checked too, which insert
		// needs when it revives a deleted row through update.
		sb.append(" AND TEST_CNT = ? ");
		// FOR UPDATE locks the matched rows for this transaction, and NOWAIT makes the query fail
		// at once with an SQLException instead of waiting when another transaction holds the lock.
		// update and delete turn that failure into -999.
		sb.append(" FOR UPDATE NOWAIT ");

		try {
			pstmt = con.prepareStatement(sb.toString());
			ParameterMetaData pMetaData = pstmt.getParameterMetaData();

			if (null == paramEntity.getQuestion_category_id()) {
				pstmt.setNull(1, pMetaData.getParameterType(1));
			} else {
				pstmt.setString(1, paramEntity.getQuestion_category_id());
			}
			if (null == paramEntity.getUser_id()) {
				pstmt.setNull(2, pMetaData.getParameterType(2));
			} else {
				pstmt.setString(2, paramEntity.getUser_id());
			}
			if (null == paramEntity.getQuestion_id()) {
				pstmt.setNull(3, pMetaData.getParameterType(3));
			} else {
				pstmt.setString(3, paramEntity.getQuestion_id());
			}
			if (null == paramEntity.getSign_id()) {
				pstmt.setNull(4, pMetaData.getParameterType(4));
			} else {
				pstmt.setString(4, paramEntity.getSign_id());
			}
			if (null == paramEntity.getTest_cnt()) {
				pstmt.setNull(5, pMetaData.getParameterType(5));
			} else {
				pstmt.setInt(5, paramEntity.getTest_cnt());
			}

			rs = pstmt.executeQuery();

			while (rs.next()) {
				entity = new ReviewQuestionHstEntity();

				entity.setQuestion_category_id(rs.getString("QUESTION_CATEGORY_ID"));
				entity.setUser_id(rs.getString("USER_ID"));
				entity.setQuestion_id(rs.getString("QUESTION_ID"));
				entity.setSign_id(rs.getString("SIGN_ID"));
				if (null == rs.getObject("TEST_CNT")) {
					entity.setTest_cnt(null);
				} else {
					entity.setTest_cnt(rs.getBigDecimal("TEST_CNT").intValue());
				}
				if (null == rs.getObject("ANSWER_ORDER")) {
					entity.setAnswer_order(null);
				} else {
					entity.setAnswer_order(rs.getBigDecimal("ANSWER_ORDER").intValue());
				}
				entity.setAnswer(rs.getString("ANSWER"));
				entity.setAnswer_flg(rs.getString("ANSWER_FLG"));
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

				entityList.add(entity);
				entity = null;
			}

			// Records how many rows were locked, 0 when the key matches nothing.
			setSelectCount(entityList.size());
		} finally {
			if (rs != null) {
				rs.close();
				rs = null;
			}
			if (pstmt != null) {
				pstmt.close();
				pstmt = null;
			}
		}

		return entityList;
	}

	/**
	 * レコードを追加する。（対象表：REVIEW_QUESTION_HST）
	 *
	 * @param con コネクションオブジェクト
	 * @param paramEntity   Entity
	 * @param user  更新ユーザ
	 * @return 処理ステータス（-1：PK違反、0：正常、その他：異常）
	 * @throws SQLException SQL例外
	 * @throws ParseException パースエラー
	 */
	public int insert(Connection con, ReviewQuestionHstEntity paramEntity, String user) throws SQLException, ParseException {
		PreparedStatement pstmt = null;
		StringBuffer sb = new StringBuffer("");
		int ret = 0;
		// Reads rows with the same key, deleted ones included, to decide between rejecting,
		// reviving or inserting.
		List<ReviewQuestionHstEntity> entityL = selectPkAll(con, paramEntity);

		// PKチェック
		Iterator<ReviewQuestionHstEntity> itr = entityL.iterator();
		while(itr.hasNext()){
			ReviewQuestionHstEntity entity = itr.next();

			// An active row with the same key means a duplicate, so -1 is returned and nothing is
			// written.
			if ("0".equals(entity.getDel_flg())) {
				ret = -1;
				return ret;
			} else if ("1".equals(entity.getDel_flg())) {
				// 削除済みレコードは更新カウンタを引き継いで更新する
				paramEntity.setUpd_cnt(entity.getUpd_cnt());
				ret = update(con, paramEntity, user);
				return ret;
			}
		}

		// Reached when no row with this key exists, or when every existing row has a flag value
		// other than "0" or "1".
		sb.append(" INSERT INTO REVIEW_QUESTION_HST ");
		sb.append(" ( ");
		sb.append(" QUESTION_CATEGORY_ID,");
		sb.append(" USER_ID,");
		sb.append(" QUESTION_ID,");
		sb.append(" SIGN_ID,");
		sb.append(" TEST_CNT,");
		sb.append(" ANSWER_ORDER,");
		sb.append(" ANSWER,");
		sb.append(" ANSWER_FLG,");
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
		sb.append(" ?, ");
		sb.append(" ?, ");
		sb.append(" ?, ");
		sb.append(" ? ");
		sb.append(" ) ");

		try {
			pstmt = con.prepareStatement(sb.toString());
			ParameterMetaData pMetaData = pstmt.getParameterMetaData();

			if (null == paramEntity.getQuestion_category_id()) {
				pstmt.setNull(1, pMetaData.getParameterType(1));
			} else {
				pstmt.setString(1, paramEntity.getQuestion_category_id());
			}
			if (null == paramEntity.getUser_id()) {
				pstmt.setNull(2, pMetaData.getParameterType(2));
			} else {
				pstmt.setString(2, paramEntity.getUser_id());
			}
			if (null == paramEntity.getQuestion_id()) {
				pstmt.setNull(3, pMetaData.getParameterType(3));
			} else {
				pstmt.setString(3, paramEntity.getQuestion_id());
			}
			if (null == paramEntity.getSign_id()) {
				pstmt.setNull(4, pMetaData.getParameterType(4));
			} else {
				pstmt.setString(4, paramEntity.getSign_id());
			}
			if (null == paramEntity.getTest_cnt()) {
				pstmt.setNull(5, pMetaData.getParameterType(5));
			} else {
				pstmt.setInt(5, paramEntity.getTest_cnt());
			}
			if (null == paramEntity.getAnswer_order()) {
				pstmt.setNull(6, pMetaData.getParameterType(6));
			} else {
				pstmt.setInt(6, paramEntity.getAnswer_order());
			}
			if (null == paramEntity.getAnswer()) {
				pstmt.setNull(7, pMetaData.getParameterType(7));
			} else {
				pstmt.setString(7, paramEntity.getAnswer());
			}
			if (null == paramEntity.getAnswer_flg()) {
				pstmt.setNull(8, pMetaData.getParameterType(8));
			} else {
				pstmt.setString(8, paramEntity.getAnswer_flg());
			}
			// A new row always starts with update counter 0, whatever the entity holds.
			pstmt.setInt(9, 0);
			// Creation and update time are both set from WaltzUtil.getSystemTime, and the user
			// argument goes into both UPD_USER and INS_USER.
			pstmt.setTimestamp(10, WaltzUtil.getSystemTime());
			pstmt.setString(11, user);
			pstmt.setTimestamp(12, WaltzUtil.getSystemTime());
			pstmt.setString(13, user);
			// New rows start active, matching the flag that selectPk and cntRecordPK filter on.
			pstmt.setString(14, "0");
			pstmt.executeUpdate();
		} catch (SQLException se) {
			// A unique-key violation raised by a concurrent insert of the same key is reported as
			// the same -1 duplicate status, and any other SQL error is rethrown.
			if ("23505".equals(se.getSQLState())) {
				ret = -1;
			} else {
				throw se;
			}
		} finally {
			if (pstmt != null) {
				pstmt.close();
				pstmt = null;
			}
		}

		return ret;
	}

	/**
	 * レコードを更新する。（対象表：REVIEW_QUESTION_HST）
	 *
	 * @param con コネクションオブジェクト
	 * @param paramEntity   Entity
	 * @param user  更新ユーザ
	 * @return 処理ステータス（-999：ロック取得エラー、-2：更新カウンタエラー、0：正常、その他：異常）
	 * @throws SQLException SQLエラー
	 * @throws ParseException パースエラー
	 */
	public int update(Connection con, ReviewQuestionHstEntity paramEntity, String user) throws SQLException, ParseException {
		PreparedStatement pstmt = null;
		StringBuffer sb = new StringBuffer("");
		int ret = 0;

		// 排他チェック用に現在のレコードを取得する
		List<ReviewQuestionHstEntity> entityL = null;
		try {
			// Locks and reads the current row. Its counter is compared below, and the lock keeps
			// another transaction from changing the row between the check and the UPDATE.
			entityL = lockData(con, paramEntity);
		} catch (SQLException se) {
			// The lock-not-available state from NOWAIT becomes the documented -999 status, and any
			// other SQL error propagates.
			if ("55P03".equals(se.getSQLState())) {
				ret = -999;
				return ret;
			} else {
				throw se;
			}
		}

		// 更新カウンタチェック
		Iterator<ReviewQuestionHstEntity> itr1 = entityL.iterator();
		// When no row matches the key the list is empty, no check runs, and the UPDATE below
		// affects 0 rows, which returns 1.
		while(itr1.hasNext()){
			ReviewQuestionHstEntity entity = itr1.next();

			if (null == entity) {
				ret = 1;
				return ret;
			}

			// Optimistic check: the caller's counter must equal the stored one, so if another
			// update has moved it from 5 to 6 a caller still holding 5 gets -2. The caller's
			// counter is unboxed first, so it must not be null.
			if (!paramEntity.getUpd_cnt().equals(entity.getUpd_cnt())) {
				ret = -2;
				return ret;
			}

		}


		// Key columns are not updated, and INS_DATE and INS_USER are left unchanged. Only the
		// answer fields, the counter, the update stamp and the flag change.
		sb.append(" UPDATE REVIEW_QUESTION_HST ");
		sb.append(" SET ");
		sb.append(" ANSWER_ORDER = ? , ");
		sb.append(" ANSWER = ? , ");
		sb.append(" ANSWER_FLG = ? , ");
		sb.append(" UPD_CNT = ? , ");
		sb.append(" UPD_DATE = ? , ");
		sb.append(" UPD_USER = ? , ");
		sb.append(" DEL_FLG = ?  ");
		sb.append(" WHERE ");
		sb.append(" QUESTION_CATEGORY_ID = ? ");
		sb.append(" AND USER_ID = ? ");
		sb.append(" AND QUESTION_ID = ? ");
		sb.append(" AND SIGN_ID = ? ");
		sb.append(" AND TEST_CNT = ? ");

		try {
			pstmt = con.prepareStatement(sb.toString());
			ParameterMetaData pMetaData = pstmt.getParameterMetaData();

			if (null == paramEntity.getAnswer_order()) {
				pstmt.setNull(1, pMetaData.getParameterType(1));
			} else {
				pstmt.setInt(1, paramEntity.getAnswer_order());
			}
			if (null == paramEntity.getAnswer()) {
				pstmt.setNull(2, pMetaData.getParameterType(2));
			} else {
				pstmt.setString(2, paramEntity.getAnswer());
			}
			if (null == paramEntity.getAnswer_flg()) {
				pstmt.setNull(3, pMetaData.getParameterType(3));
			} else {
				pstmt.setString(3, paramEntity.getAnswer_flg());
			}
			// 最大値を超えたら0に戻す。
			if(paramEntity.getUpd_cnt() + 1 <= 9999){
				pstmt.setInt(4, paramEntity.getUpd_cnt() + 1);
			}else{
				pstmt.setInt(4, 0);
			}
			pstmt.setTimestamp(5, WaltzUtil.getSystemTime());
			pstmt.setString(6, user);
			// The flag is always reset to "0", so updating a logically deleted row makes it active
			// again, which insert's revive path relies on.
			pstmt.setString(7, "0");
			if (null == paramEntity.getQuestion_category_id()) {
				pstmt.setNull(8, pMetaData.getParameterType(8));
			} else {
				pstmt.setString(8, paramEntity.getQuestion_category_id());
			}
			if (null == paramEntity.getUser_id()) {
				pstmt.setNull(9, pMetaData.getParameterType(9));
			} else {
				pstmt.setString(9, paramEntity.getUser_id());
			}
			if (null == paramEntity.getQuestion_id()) {
				pstmt.setNull(10, pMetaData.getParameterType(10));
			} else {
				pstmt.setString(10, paramEntity.getQuestion_id());
			}
			if (null == paramEntity.getSign_id()) {
				pstmt.setNull(11, pMetaData.getParameterType(11));
			} else {
				pstmt.setString(11, paramEntity.getSign_id());
			}
			if (null == paramEntity.getTest_cnt()) {
				pstmt.setNull(12, pMetaData.getParameterType(12));
			} else {
				pstmt.setInt(12, paramEntity.getTest_cnt());
			}
			// No row updated means the key matched nothing, so status 1 is returned. The finally
			// block still closes the statement.
			if (pstmt.executeUpdate() == 0) {
				ret = 1;
				return ret;
			}
		} finally {
			if (pstmt != null) {
				pstmt.close();
				pstmt = null;
			}
		}

		return ret;
	}


	/**
	 * レコードを削除する。（物理削除なし）（対象表：REVIEW_QUESTION_HST）
	 *
	 * @param con コネクションオブジェクト
	 * @param paramEntity   Entity
	 * @param user  更新ユーザ
	 * @return 処理ステータス（-999：ロック取得エラー、-2：更新カウンタエラー、0：正常、その他：異常）
	 * @throws SQLException SQL例外
	 * @throws ParseException パースエラー
	 */
	public int delete(Connection con, ReviewQuestionHstEntity paramEntity, String user) throws SQLException, ParseException {
		PreparedStatement pstmt = null;
		StringBuffer sb = new StringBuffer("");
		int ret = 0;

		// 排他チェック用に現在のレコードを取得する
		List<ReviewQuestionHstEntity> entityL = null;
		try {
			// Uses the same lock-then-compare sequence as update, with -999 for a lock held
			// elsewhere.
			entityL = lockData(con, paramEntity);
		} catch (SQLException se) {
			if ("55P03".equals(se.getSQLState())) {
				ret = -999;
				return ret;
			} else {
				throw se;
			}
		}

		// 更新カウンタチェック
		Iterator<ReviewQuestionHstEntity> itr1 = entityL.iterator();
		// With no matching row the loop does nothing and the UPDATE below reports 0 rows, giving
		// status 2.
		while(itr1.hasNext()){
			ReviewQuestionHstEntity entity = itr1.next();

			if (null == entity) {
				ret = 2;
				return ret;
			}

			// A counter that differs from the stored one returns -2 before anything is written, so
			// a stale caller cannot delete a row that was changed after it was read.
			if (!paramEntity.getUpd_cnt().equals(entity.getUpd_cnt())) {
				ret = -2;
				return ret;
			}
		}
		// A logical delete: the row stays in the table with its flag set, so selectPkAll and
		// insert can still see it.
		sb.append(" UPDATE REVIEW_QUESTION_HST ");
		sb.append(" SET ");
		sb.append(" UPD_CNT = ? , ");
		sb.append(" UPD_DATE = ? , ");
		sb.append(" UPD_USER = ? , ");
		sb.append(" DEL_FLG = ?  ");
		sb.append(" WHERE ");
		sb.append(" QUESTION_CATEGORY_ID = ? ");
		sb.append(" AND USER_ID = ? ");
		sb.append(" AND QUESTION_ID = ? ");
		sb.append(" AND SIGN_ID = ? ");
		sb.append(" AND TEST_CNT = ? ");

		try {
			pstmt = con.prepareStatement(sb.toString());

			// 最大値を超えたら0に戻す。
			if(paramEntity.getUpd_cnt() + 1 <= 9999){
				pstmt.setInt(1, paramEntity.getUpd_cnt() + 1);
			}else{
				pstmt.setInt(1, 0);
			}
			pstmt.setTimestamp(2, WaltzUtil.getSystemTime());
			pstmt.setString(3, user);
			// "1" is the deleted flag value that insert checks for when it decides to revive a
			// row.
			pstmt.setString(4, "1");

			// Fetched after the first four parameters are bound, which is harmless because only
			// the key positions 5 to 9 need it for setNull.
			ParameterMetaData pMetaData = pstmt.getParameterMetaData();

			if (null == paramEntity.getQuestion_category_id()) {
				pstmt.setNull(5, pMetaData.getParameterType(5));
			} else {
				pstmt.setString(5, paramEntity.getQuestion_category_id());
			}
			if (null == paramEntity.getUser_id()) {
				pstmt.setNull(6, pMetaData.getParameterType(6));
			} else {
				pstmt.setString(6, paramEntity.getUser_id());
			}
			if (null == paramEntity.getQuestion_id()) {
				pstmt.setNull(7, pMetaData.getParameterType(7));
			} else {
				pstmt.setString(7, paramEntity.getQuestion_id());
			}
			if (null == paramEntity.getSign_id()) {
				pstmt.setNull(8, pMetaData.getParameterType(8));
			} else {
				pstmt.setString(8, paramEntity.getSign_id());
			}
			if (null == paramEntity.getTest_cnt()) {
				pstmt.setNull(9, pMetaData.getParameterType(9));
			} else {
				pstmt.setInt(9, paramEntity.getTest_cnt());
			}
			// 0 affected rows means no row with this key exists, and delete reports that as 2
			// rather than update's 1.
			if (pstmt.executeUpdate() == 0) {
				ret = 2;
				return ret;
			}
		} finally {
			if (pstmt != null) {
				pstmt.close();
				pstmt = null;
			}
		}

		return ret;
	}
}
