/*
 * Reads and writes TEST_DETAIL_MST rows keyed by TEST_ID and QUESTION_ID. DEL_FLG "0" marks a live
 * row and "1" a logically deleted one, and UPD_CNT acts as a version counter for optimistic
 * checks. Key lookups take their values from a TestDetailMstEntity. The free-form search keeps its
 * state in the instance: callers append WHERE text with addWhereString, add one typed value per
 * placeholder with addBindValue, and can add sort keys, then call cntRecord or select. insert
 * first looks up the key regardless of flag and revives a deleted row through update. update and
 * delete take a NOWAIT row lock through lockData and compare UPD_CNT before rewriting the row. The
 * query methods close their own statements and result sets but leave the connection and its
 * transaction to the caller.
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
import jp.co.lanlador.waltz.common.dao.entity.TestDetailMstEntity;

/**
 * TEST_DETAIL_MSTテーブル用DAO
 */
public class TestDetailMstDao {
	// 表示件数を格納
	private int maxDisplay = 0;

	// 検索件数を格納
	private int selectCount = 0;

	// WHERE句を格納
	private StringBuffer whereString = new StringBuffer();

	// 動的に生成するプレースホルダ用Bindの値を格納
	private List<String[]> bindList = new ArrayList<String[]>();

	// ソート順
	private List<String[]> sortList = new ArrayList<String[]>();

	/**
	 * コンストラクタ
	 */
	public TestDetailMstDao() {
		// A page size of zero makes select return every matching row, with no OFFSET/FETCH clause.
		this.setMaxDisplay(0);
		// Starts with an empty sort list, so select falls back to TEST_ID, QUESTION_ID ascending
		// until addSortOrder is called.
		this.clearSort();
	}

	/**
	 * コンストラクタ
	 * 
	 * @param maxDisplay
	 */
	public TestDetailMstDao(int maxDisplay) {
		// maxDisplay is the page size select uses; paging only applies when both this value and
		// the startCnt passed to select are non-zero.
		this.setMaxDisplay(maxDisplay);
		this.clearSort();
	}

	/**
	 * 表示数をセットします。
	 * 
	 * @param maxDisplay
	 */
	public void setMaxDisplay(int maxDisplay) {
		this.maxDisplay = maxDisplay;
	}

	/**
	 * マクシミム　ディスプレイ
	 * 
	 * @return
	 */
	public int getMaxDisplay() {
		return maxDisplay;
	}

	/**
	 * セレクト計数
	 * 
	 * @param selectCount
	 */
	private void setSelectCount(int selectCount) {
		// selectCount is written by cntRecord with the full hit count, and by selectPk,
		// selectPkAll and lockData with the number of rows they returned, so its meaning depends
		// on the last call made.
		this.selectCount = selectCount;
	}

	/**
	 * セレクト計数
	 * 
	 * @return
	 */
	public int getSelectCount() {
		// After select, this holds the number of rows matching the WHERE text regardless of
		// paging, which lets a caller work out the page count.
		return selectCount;
	}

	/**
	 * WHERE添え字列
	 * 
	 * @param where
	 */
	public void addWhereString(String where) {
		// The text is appended verbatim right after "FROM TEST_DETAIL_MST", so the first fragment
		// must carry the WHERE keyword and a leading space, and later fragments their own AND/OR.
		// Each ? must get a matching addBindValue call in the same order. Fragments accumulate
		// until clearWhere.
		this.whereString.append(where);
	}

	/**
	 * バインド値
	 * 
	 * @param type
	 * @param value
	 */
	public void addBindValue(String type, String value) {
		// The type picks the setter in cntRecord and select: "bpchar" and "varchar" bind strings,
		// "numeric" a BigDecimal, "timestamp" text in yyyy/MM/dd HH:mm:ss. A null value binds NULL
		// for any type, and empty text binds NULL for numeric and timestamp. Any other type leaves
		// that placeholder unset. List position gives the parameter index, starting at 1.
		String[] bind = new String[2];
		bind[0] = type;
		bind[1] = value;
		this.bindList.add(bind);
	}

	/**
	 * ソート順
	 * 
	 * @param order
	 * @param column
	 */
	public void addSortOrder(String order, String column) {
		// Each pair is written as "column order", so addSortOrder("DESC", "UPD_DATE") yields
		// UPD_DATE DESC. Both strings go into the SQL text as given. Call order sets sort
		// priority.
		String[] sort = new String[2];
		sort[0] = order;
		sort[1] = column;
		this.sortList.add(sort);
	}

	/**
	 * WHERE句とバインド値をクリア
	 * 
	 */
	public void clearWhere() {
		// The clause and its bind values are reset together because the bind list must stay
		// aligned with the placeholders; the sort list is kept.
		this.whereString = null;
		this.whereString = new StringBuffer();
		this.bindList = null;
		this.bindList = new ArrayList<String[]>();
	}

	/**
	 * ソートクリア
	 * 
	 */
	public void clearSort() {
		// Once cleared, the next select adds the default TEST_ID, QUESTION_ID keys here, and they
		// stay for later calls until this is called again.
		this.sortList = null;
		this.sortList = new ArrayList<String[]>();
	}

	/**
	 * レコード数を指定したTestDetailMstEntityのキーでカウントします。
	 * 
	 * @param con
	 *            コネクション
	 * @param entity
	 *            検索条件のパラメータ
	 * @return 件数
	 * @throws SQLException
	 */
	public int cntRecordPK(Connection con, TestDetailMstEntity entity)
			throws SQLException {
		// Counts only live rows with the given key. A null key part is bound as SQL NULL with the
		// type reported by the parameter metadata; since "= NULL" matches nothing in SQL, the
		// count is then 0.
		int cnt = 0;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		StringBuffer sb = new StringBuffer("");
		sb.append(" SELECT COUNT(TEST_ID) AS CNT FROM TEST_DETAIL_MST ");
		sb.append(" WHERE ");
		sb.append(" TEST_ID = ? ");
		sb.append(" AND QUESTION_ID = ? ");
		sb.append(" AND DEL_FLG = ? ");

		try {
			stmt = con.prepareStatement(sb.toString());
			ParameterMetaData meta = stmt.getParameterMetaData();
			int index = 0;

			if (null == entity.getTest_id()) {
				stmt.setNull(1, meta.getParameterType(1));
			} else {
				stmt.setString(1, entity.getTest_id());
			}

			if (null == entity.getQuestion_id()) {
				stmt.setNull(2, meta.getParameterType(2));
			} else {
				stmt.setString(2, entity.getQuestion_id());
			}
			// Fixing the third parameter to "0" leaves logically deleted rows out of the count.
			stmt.setString(3, "0");
			rs = stmt.executeQuery();

			// COUNT yields a single row, so the loop just reads it; cnt stays 0 if no row comes
			// back.
			while (rs.next()) {
				cnt = rs.getInt("CNT");
			}
		} finally {
			if (rs != null) {
				rs.close();
				rs = null;
			}
			if (stmt != null) {
				stmt.close();
				stmt = null;
			}
		}
		return cnt;
	}

	/**
	 * 削除フラグを問わずキーでカウント
	 * 
	 * @param con
	 * @param entity
	 * @return
	 * @throws SQLException
	 */
	public int cntRecordPKAll(Connection con, TestDetailMstEntity entity)
			throws SQLException {
		// Same as cntRecordPK but without the DEL_FLG condition, so rows flagged as deleted are
		// counted too.
		int cnt = 0;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		StringBuffer sb = new StringBuffer("");
		sb.append(" SELECT COUNT(TEST_ID) AS CNT FROM TEST_DETAIL_MST ");
		sb.append(" WHERE ");
		sb.append(" TEST_ID = ? ");
		sb.append(" AND QUESTION_ID = ? ");

		try {
			stmt = con.prepareStatement(sb.toString());
			ParameterMetaData meta = stmt.getParameterMetaData();
			int index = 0;

			if (null == entity.getTest_id()) {
				stmt.setNull(1, meta.getParameterType(1));
			} else {
				stmt.setString(1, entity.getTest_id());
			}

			if (null == entity.getQuestion_id()) {
				stmt.setNull(2, meta.getParameterType(2));
			} else {
				stmt.setString(2, entity.getQuestion_id());
			}
			rs = stmt.executeQuery();

			while (rs.next()) {
				cnt = rs.getInt("CNT");
			}
		} finally {
			if (rs != null) {
				rs.close();
				rs = null;
			}
			if (stmt != null) {
				stmt.close();
				stmt = null;
			}
		}
		return cnt;
	}

	/**
	 * レコード数を指定したTestDetailMstEntityの一つ以上の項目でカウントします。
	 * 
	 * @param con
	 *            コネクション
	 * @return 件数
	 * @throws SQLException
	 */
	public int cntRecord(Connection con) throws SQLException, ParseException {
		// Runs COUNT over the accumulated WHERE text, binds bindList in order and stores the
		// result in selectCount, which select relies on. A timestamp value not matching yyyy/MM/dd
		// HH:mm:ss raises ParseException, and non-numeric text for "numeric" makes the BigDecimal
		// constructor throw NumberFormatException.
		int cnt = 0;
		PreparedStatement stmt = null;
		ResultSet rs = null;

		// SQL生成
		StringBuffer sb = new StringBuffer("");
		sb.append(" SELECT COUNT(TEST_ID) AS CNT FROM TEST_DETAIL_MST ");

		// With no fragments added, the buffer is empty and every row in the table is counted.
		if (null != this.whereString) {
			sb.append(this.whereString);
		}

		try {
			stmt = con.prepareStatement(sb.toString());
			ParameterMetaData meta = stmt.getParameterMetaData();
			int index = 0;
			int parameterIndex = 0;

			if (null != this.whereString) {
				if (null != this.bindList) {
					// 動的なWHERE文に対するパラメータのセット
					for (Iterator<String[]> bindIt = this.bindList.iterator(); bindIt
							.hasNext();) {
						// The index is incremented before use, so the first bind value goes to
						// parameter 1.
						parameterIndex++;
						String[] loop = bindIt.next();
						// A null value binds NULL whatever its declared type. This test comes
						// first, so the type branches below never see a null value.
						if (null != loop && null == loop[1]) {
							stmt.setNull(parameterIndex,
									meta.getParameterType(parameterIndex));
						} else if (null != loop && loop[0].equals("bpchar")) {
							stmt.setString(parameterIndex, loop[1]);
						} else if (null != loop && loop[0].equals("numeric")) {
							// Empty numeric text becomes NULL rather than reaching new BigDecimal,
							// which rejects an empty string.
							if ("".equals(loop[1])) {
								stmt.setNull(parameterIndex,
										meta.getParameterType(parameterIndex));
							} else {
								stmt.setBigDecimal(parameterIndex,
										new BigDecimal(loop[1]));
							}
						} else if (null != loop && loop[0].equals("timestamp")) {
							if ("".equals(loop[1])) {
								stmt.setNull(parameterIndex,
										meta.getParameterType(parameterIndex));
							} else {
								// The text is parsed in the JVM default time zone and turned into
								// a Timestamp through its epoch milliseconds.
								stmt.setTimestamp(
										parameterIndex,
										new Timestamp(
												((new SimpleDateFormat(
														"yyyy/MM/dd HH:mm:ss"))
														.parse(loop[1]))
														.getTime()));
							}
						} else if (null != loop && loop[0].equals("varchar")) {
							stmt.setString(parameterIndex, loop[1]);
						}
					}
				}
			}

			rs = stmt.executeQuery();

			while (rs.next()) {
				cnt = rs.getInt("CNT");
			}

			// Records the total for getSelectCount; this is skipped if the query throws.
			this.setSelectCount(cnt);
		} finally {
			if (rs != null) {
				rs.close();
				rs = null;
			}
			if (stmt != null) {
				stmt.close();
				stmt = null;
			}
		}
		return cnt;
	}

	/**
	 * レコード数を指定したTestDetailMstEntityの一つ以上の項目で検索します。
	 * 
	 * @param con
	 *            コネクション
	 * @param startCnt
	 *            表示開始位置
	 * @return List<TestDetailMstEntity> シートデータオブジェクトエンティティの配列
	 * @throws SQLException
	 */
	public List<TestDetailMstEntity> select(Connection con, int startCnt)
			throws SQLException, ParseException {
		// COUNTでSQLを実行することでselectCountを更新する
		this.cntRecord(con);

		// Uses the same WHERE text and binds as cntRecord, then adds ORDER BY and optional paging,
		// and maps each row to a new entity in result order.
		List<TestDetailMstEntity> outputList = new ArrayList<TestDetailMstEntity>();
		TestDetailMstEntity entity = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		StringBuffer sb = new StringBuffer("");
		sb.append(" SELECT ");
		sb.append(" TEST_ID,");
		sb.append(" QUESTION_ID,");
		sb.append(" UPD_CNT,");
		sb.append(" UPD_DATE,");
		sb.append(" UPD_USER,");
		sb.append(" INS_DATE,");
		sb.append(" INS_USER,");
		sb.append(" DEL_FLG");
		sb.append(" FROM TEST_DETAIL_MST ");

		if (null != this.whereString) {
			sb.append(this.whereString);
		}

		// The default keys are added to sortList itself, so they stay in effect for later selects
		// on this instance until clearSort.
		if (null == this.sortList || this.sortList.isEmpty()) {
			this.addSortOrder("ASC", "TEST_ID");
			this.addSortOrder("ASC", "QUESTION_ID");
		}

		// The first pair opens ORDER BY and later pairs are separated by commas.
		boolean firstOrderBy = true;
		for (Iterator<String[]> sortIt = this.sortList.iterator(); sortIt
				.hasNext();) {
			String[] sort = sortIt.next();

			if (firstOrderBy) {
				sb.append(" ORDER BY ");
				firstOrderBy = false;
			} else {
				sb.append(", ");
			}

			sb.append(sort[1]);
			sb.append(" ");
			sb.append(sort[0]);
		}

		// スクロールでの表示の場合
		if (!(startCnt == 0) && !(this.getMaxDisplay() == 0)) {
			// The offset is startCnt minus one, times maxDisplay. With startCnt 2 and maxDisplay 20
			// this emits OFFSET 20 ROWS FETCH NEXT 20 ROWS ONLY.
			int getPage = (startCnt - 1) * this.getMaxDisplay();

			// startCnt is a 1-based page number: startCnt 1 gives OFFSET 0 and the first
			// maxDisplay rows.
			sb.append(" OFFSET " + String.valueOf(getPage));
			sb.append(" ROWS FETCH NEXT " + String.valueOf(this.getMaxDisplay()));
			sb.append(" ROWS ONLY ");
		}

		try {
			stmt = con.prepareStatement(sb.toString());
			ParameterMetaData meta = stmt.getParameterMetaData();
			int index = 0;
			int parameterIndex = 0;

			// This loop must bind exactly as the one in cntRecord does, or the count and the page
			// would describe different row sets.
			if (null != this.whereString) {
				if (null != this.bindList) {
					// 動的なWHERE文に対するパラメータのセット
					for (Iterator<String[]> bindIt = this.bindList.iterator(); bindIt
							.hasNext();) {
						parameterIndex++;
						String[] loop = bindIt.next();
						if (null != loop && null == loop[1]) {
							stmt.setNull(parameterIndex,
									meta.getParameterType(parameterIndex));
						} else if (null != loop && loop[0].equals("bpchar")) {
							stmt.setString(parameterIndex, loop[1]);
						} else if (null != loop && loop[0].equals("numeric")) {
							if ("".equals(loop[1])) {
								stmt.setNull(parameterIndex,
										meta.getParameterType(parameterIndex));
							} else {
								stmt.setBigDecimal(parameterIndex,
										new BigDecimal(loop[1]));
							}
						} else if (null != loop && loop[0].equals("timestamp")) {
							if ("".equals(loop[1])) {
								stmt.setNull(parameterIndex,
										meta.getParameterType(parameterIndex));
							} else {
								stmt.setTimestamp(
										parameterIndex,
										new Timestamp(
												((new SimpleDateFormat(
														"yyyy/MM/dd HH:mm:ss"))
														.parse(loop[1]))
														.getTime()));
							}
						} else if (null != loop && loop[0].equals("varchar")) {
							stmt.setString(parameterIndex, loop[1]);
						}
					}
				}
			}

			rs = stmt.executeQuery();

			while (rs.next()) {
				entity = new TestDetailMstEntity();
				entity.setTest_id(rs.getString("TEST_ID"));
				entity.setQuestion_id(rs.getString("QUESTION_ID"));
				// getObject is checked first because getBigDecimal returns null for SQL NULL and
				// intValue on it would fail; a NULL count stays null in the entity.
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

				outputList.add(entity);
				entity = null;
			}
		} finally {
			if (rs != null) {
				rs.close();
				rs = null;
			}
			if (stmt != null) {
				stmt.close();
				stmt = null;
			}
		}
		return outputList;
	}

	/**
	 * レコードを指定したTestDetailMstEntityのキーで検索します。
	 * 
	 * @param con
	 *            コネクション
	 * @param entity
	 *            検索条件のパラメータ
	 * @return List<TestDetailMstEntity> シートデータオブジェクトエンティティの配列
	 * @throws SQLException
	 */
	public List<TestDetailMstEntity> selectPk(Connection con,
			TestDetailMstEntity entity) throws SQLException {
		// Returns live rows for the key and sets selectCount to their number. The list is empty
		// when the key is absent or the row is flagged deleted.
		List<TestDetailMstEntity> outputList = new ArrayList<TestDetailMstEntity>();
		TestDetailMstEntity ent = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		StringBuffer sb = new StringBuffer("");
		sb.append(" SELECT ");
		sb.append(" TEST_ID,");
		sb.append(" QUESTION_ID,");
		sb.append(" UPD_CNT,");
		sb.append(" UPD_DATE,");
		sb.append(" UPD_USER,");
		sb.append(" INS_DATE,");
		sb.append(" INS_USER,");
		sb.append(" DEL_FLG");
		sb.append(" FROM TEST_DETAIL_MST ");
		sb.append(" WHERE ");
		sb.append(" TEST_ID = ? ");
		sb.append(" AND QUESTION_ID = ? ");
		sb.append(" AND DEL_FLG = ? ");

		try {
			stmt = con.prepareStatement(sb.toString());
			ParameterMetaData meta = stmt.getParameterMetaData();
			int index = 0;

			if (null == entity.getTest_id()) {
				stmt.setNull(1, meta.getParameterType(1));
			} else {
				stmt.setString(1, entity.getTest_id());
			}

			if (null == entity.getQuestion_id()) {
				stmt.setNull(2, meta.getParameterType(2));
			} else {
				stmt.setString(2, entity.getQuestion_id());
			}
			// "0" restricts the lookup to live rows.
			stmt.setString(3, "0");
			rs = stmt.executeQuery();

			while (rs.next()) {
				ent = new TestDetailMstEntity();
				ent.setTest_id(rs.getString("TEST_ID"));
				ent.setQuestion_id(rs.getString("QUESTION_ID"));
				if (null == rs.getObject("UPD_CNT")) {
					ent.setUpd_cnt(null);
				} else {
					ent.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
				}
				ent.setUpd_date(rs.getTimestamp("UPD_DATE"));
				ent.setUpd_user(rs.getString("UPD_USER"));
				ent.setIns_date(rs.getTimestamp("INS_DATE"));
				ent.setIns_user(rs.getString("INS_USER"));
				ent.setDel_flg(rs.getString("DEL_FLG"));

				outputList.add(ent);
				ent = null;
			}

			this.setSelectCount(outputList.size());
		} finally {
			if (rs != null) {
				rs.close();
				rs = null;
			}
			if (stmt != null) {
				stmt.close();
				stmt = null;
			}
		}
		return outputList;
	}

	/**
	 * 削除フラグを問わずキーで全件検索
	 * 
	 * @param con
	 * @param entity
	 * @return
	 * @throws SQLException
	 */
	public List<TestDetailMstEntity> selectPkAll(Connection con,
			TestDetailMstEntity entity) throws SQLException {
		// Includes rows flagged deleted. insert uses this lookup to choose between reporting a
		// duplicate, reviving a deleted row, or inserting.
		List<TestDetailMstEntity> outputList = new ArrayList<TestDetailMstEntity>();
		TestDetailMstEntity ent = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		StringBuffer sb = new StringBuffer("");
		sb.append(" SELECT ");
		sb.append(" TEST_ID,");
		sb.append(" QUESTION_ID,");
		sb.append(" UPD_CNT,");
		sb.append(" UPD_DATE,");
		sb.append(" UPD_USER,");
		sb.append(" INS_DATE,");
		sb.append(" INS_USER,");
		sb.append(" DEL_FLG");
		sb.append(" FROM TEST_DETAIL_MST ");
		sb.append(" WHERE ");
		sb.append(" TEST_ID = ? ");
		sb.append(" AND QUESTION_ID = ? ");

		try {
			stmt = con.prepareStatement(sb.toString());
			ParameterMetaData meta = stmt.getParameterMetaData();
			int index = 0;

			if (null == entity.getTest_id()) {
				stmt.setNull(1, meta.getParameterType(1));
			} else {
				stmt.setString(1, entity.getTest_id());
			}

			if (null == entity.getQuestion_id()) {
				stmt.setNull(2, meta.getParameterType(2));
			} else {
				stmt.setString(2, entity.getQuestion_id());
			}
			rs = stmt.executeQuery();

			while (rs.next()) {
				ent = new TestDetailMstEntity();
				ent.setTest_id(rs.getString("TEST_ID"));
				ent.setQuestion_id(rs.getString("QUESTION_ID"));
				if (null == rs.getObject("UPD_CNT")) {
					ent.setUpd_cnt(null);
				} else {
					ent.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
				}
				ent.setUpd_date(rs.getTimestamp("UPD_DATE"));
				ent.setUpd_user(rs.getString("UPD_USER"));
				ent.setIns_date(rs.getTimestamp("INS_DATE"));
				ent.setIns_user(rs.getString("INS_USER"));
				ent.setDel_flg(rs.getString("DEL_FLG"));

				outputList.add(ent);
				ent = null;
			}

			this.setSelectCount(outputList.size());
		} finally {
			if (rs != null) {
				rs.close();
				rs = null;
			}
			if (stmt != null) {
				stmt.close();
				stmt = null;
			}
		}
		return outputList;
	}

	/**
	 * エラーチェックを指定したTestDetailMstEntityのキーで検索します。
	 * 
	 * @param con
	 *            コネクション
	 * @param entity
	 *            検索条件のパラメータ
	 * @return List<TestDetailMstEntity> シートデータオブジェクトエンティティの配列
	 * @throws SQLException
	 */
	private List<TestDetailMstEntity> lockData(Connection con,
			TestDetailMstEntity entity) throws SQLException {
		// FOR UPDATE NOWAIT locks the matching row until the caller's transaction ends. If another
		// transaction holds it, the database raises an error instead of waiting; update and delete
		// map SQLState 55P03 to -999. With JDBC auto-commit on, the lock ends as soon as this
		// statement completes. There is no DEL_FLG filter, so deleted rows are locked too.
		List<TestDetailMstEntity> outputList = new ArrayList<TestDetailMstEntity>();
		TestDetailMstEntity ent = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		StringBuffer sb = new StringBuffer("");
		sb.append(" SELECT ");
		sb.append(" TEST_ID,");
		sb.append(" QUESTION_ID,");
		sb.append(" UPD_CNT,");
		sb.append(" UPD_DATE,");
		sb.append(" UPD_USER,");
		sb.append(" INS_DATE,");
		sb.append(" INS_USER,");
		sb.append(" DEL_FLG");
		sb.append(" FROM TEST_DETAIL_MST ");
		sb.append(" WHERE ");
		sb.append(" TEST_ID = ? ");
		sb.append(" AND QUESTION_ID = ? ");
		sb.append(" FOR UPDATE NOWAIT ");

		try {
			stmt = con.prepareStatement(sb.toString());
			ParameterMetaData meta = stmt.getParameterMetaData();
			int index = 0;

			if (null == entity.getTest_id()) {
				stmt.setNull(1, meta.getParameterType(1));
			} else {
				stmt.setString(1, entity.getTest_id());
			}

			if (null == entity.getQuestion_id()) {
				stmt.setNull(2, meta.getParameterType(2));
			} else {
				stmt.setString(2, entity.getQuestion_id());
			}
			rs = stmt.executeQuery();

			while (rs.next()) {
				ent = new TestDetailMstEntity();
				ent.setTest_id(rs.getString("TEST_ID"));
				ent.setQuestion_id(rs.getString("QUESTION_ID"));
				if (null == rs.getObject("UPD_CNT")) {
					ent.setUpd_cnt(null);
				} else {
					ent.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
				}
				ent.setUpd_date(rs.getTimestamp("UPD_DATE"));
				ent.setUpd_user(rs.getString("UPD_USER"));
				ent.setIns_date(rs.getTimestamp("INS_DATE"));
				ent.setIns_user(rs.getString("INS_USER"));
				ent.setDel_flg(rs.getString("DEL_FLG"));

				outputList.add(ent);
				ent = null;
			}

			// This also overwrites selectCount, so after update or delete getSelectCount reports
			// the number of locked rows.
			this.setSelectCount(outputList.size());
		} finally {
			if (rs != null) {
				rs.close();
				rs = null;
			}
			if (stmt != null) {
				stmt.close();
				stmt = null;
			}
		}
		return outputList;
	}

	/**
	 * レコードを登録します。
	 * 
	 * @param con
	 *            コネクション
	 * @param entity
	 *            登録するTestDetailMstEntity
	 * @return 0 ：エラーなし -1：登録済みまたは一意制約違反 削除済みの場合はupdateの戻り値
	 * @throws SQLException
	 */
	public int insert(Connection con, TestDetailMstEntity entity,
			String upd_user) throws SQLException, ParseException {
		// Returns 0 after a fresh insert, -1 for a live duplicate or a unique violation, and
		// update's result when a deleted row is revived.
		int returnVal = 0;
		List<TestDetailMstEntity> updaterOutputList = this.selectPkAll(con,
				entity);
		for (TestDetailMstEntity updater : updaterOutputList) {

			// A live row with this key already exists, so nothing is written.
			if ("0".equals(updater.getDel_flg())) {
				// 既に登録済み
				return -1;
			} else if ("1".equals(updater.getDel_flg())) {
				// Copies the stored UPD_CNT into the caller's entity so that update's version
				// check passes. update then sets DEL_FLG back to "0" and bumps the count. The
				// caller's entity is modified as a side effect. A row with any other flag is
				// skipped and the INSERT below is attempted.
				entity.setUpd_cnt(updater.getUpd_cnt());
				return this.update(con, entity, upd_user);
			}
		}

		PreparedStatement stmt = null;

		// SQL生成
		StringBuffer sb = new StringBuffer("");
		sb.append(" INSERT INTO TEST_DETAIL_MST ");
		sb.append(" ( ");
		sb.append(" TEST_ID,");
		sb.append(" QUESTION_ID,");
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
		sb.append(" ? ");
		sb.append(" ) ");

		try {
			stmt = con.prepareStatement(sb.toString());
			ParameterMetaData meta = stmt.getParameterMetaData();
			int index = 0;

			if (null == entity.getTest_id()) {
				stmt.setNull(1, meta.getParameterType(1));
			} else {
				stmt.setString(1, entity.getTest_id());
			}

			if (null == entity.getQuestion_id()) {
				stmt.setNull(2, meta.getParameterType(2));
			} else {
				stmt.setString(2, entity.getQuestion_id());
			}
			// A new row starts at UPD_CNT 0 with flag "0"; both the insert and update user and
			// time are set from upd_user and the system time.
			stmt.setInt(3, 0);
			stmt.setTimestamp(4, WaltzUtil.getSystemTime());
			stmt.setString(5, upd_user);
			stmt.setTimestamp(6, WaltzUtil.getSystemTime());
			stmt.setString(7, upd_user);
			stmt.setString(8, "0");

			// INSERT実行
			stmt.executeUpdate();

		} catch (SQLException e) {
			// SQLState 23505 is the standard unique-violation code. It covers a row with the same
			// key inserted by another session between the lookup and this INSERT, and turns that
			// into -1 instead of an exception; other errors are rethrown after the statement is
			// closed.
			if ("23505".equals(e.getSQLState())) {
				// 23505:一意制約違反
				returnVal = -1;
			} else {
				throw e;
			}
		} finally {
			if (stmt != null) {
				stmt.close();
				stmt = null;
			}
		}
		return returnVal;
	}

	/**
	 * レコードを更新します。
	 * 
	 * @param con
	 *            コネクション
	 * @param entity
	 *            更新するTestDetailMstEntity
	 * @return 0 ：エラーなし -2：他ユーザーによるデータの更新 1 ：更新対象なし -999：ロック取得エラー
	 * @throws SQLException
	 */
	public int update(Connection con, TestDetailMstEntity entity,
			String upd_user) throws SQLException, ParseException {
		int returnVal = 0;

		List<TestDetailMstEntity> lockOutputList = new ArrayList<TestDetailMstEntity>();
		try {
			// The lock is taken first so that the version comparison and the write below both
			// happen while the row is held.
			lockOutputList = this.lockData(con, entity);
		} catch (SQLException e) {
			// Another transaction holds the row, so the method returns -999 with nothing written.
			if ("55P03".equals(e.getSQLState())) {
				// 55P03:ロックされたオブジェクトを要求しました
				returnVal = -999;
				return returnVal;
			} else {
				throw e;
			}
		}
		// Compares the caller's UPD_CNT with the locked row's value. Example: the caller read 5
		// and another user has since saved, making it 6, so the result is -2. When the key is
		// absent the list is empty, the loop is skipped, and the UPDATE below matches nothing,
		// giving 1.
		for (TestDetailMstEntity updater : lockOutputList) {
			if (null == updater) {
				returnVal = 1;
				return returnVal;
			} else if (!entity.getUpd_cnt().equals(updater.getUpd_cnt())) {
				returnVal = -2;
				return returnVal;
			}
		}

		PreparedStatement stmt = null;

		// SQL生成
		StringBuffer sb = new StringBuffer("");
		sb.append(" UPDATE TEST_DETAIL_MST ");

		sb.append(" SET ");

		sb.append(" UPD_CNT = ? , ");
		sb.append(" UPD_DATE = ? , ");
		sb.append(" UPD_USER = ? , ");
		sb.append(" DEL_FLG = ?  ");

		sb.append(" WHERE ");
		sb.append(" TEST_ID = ? ");
		sb.append(" AND QUESTION_ID = ? ");

		try {
			stmt = con.prepareStatement(sb.toString());
			ParameterMetaData meta = stmt.getParameterMetaData();
			int index = 0;

			// The counter wraps at 9999: a caller holding 9998 writes 9999, and one holding 9999
			// writes 0. It is based on the caller's value, which equals the stored one after the
			// check above.
			if (entity.getUpd_cnt() + 1 <= 9999) {
				stmt.setInt(1, entity.getUpd_cnt() + 1);
			} else {
				stmt.setInt(1, 0);
			}
			stmt.setTimestamp(2, WaltzUtil.getSystemTime());
			stmt.setString(3, upd_user);
			// DEL_FLG is always written as "0", so an update also undeletes a row; insert relies
			// on this to revive deleted keys.
			stmt.setString(4, "0");

			if (null == entity.getTest_id()) {
				stmt.setNull(5, meta.getParameterType(5));
			} else {
				stmt.setString(5, entity.getTest_id());
			}

			if (null == entity.getQuestion_id()) {
				stmt.setNull(6, meta.getParameterType(6));
			} else {
				stmt.setString(6, entity.getQuestion_id());
			}
			// UPDATE実行
			int result = stmt.executeUpdate();
			// No row matched the key.
			if (result == 0) {
				returnVal = 1;
			}
		} finally {
			if (stmt != null) {
				stmt.close();
				stmt = null;
			}
		}
		return returnVal;
	}

	/**
	 * レコードを削除します。
	 * 
	 * @param con
	 *            コネクション
	 * @param entity
	 *            削除するTestDetailMstEntity
	 * @return 0 ：エラーなし -2：他ユーザーによるデータの更新 2 ：削除対象なし -999：ロック取得エラー
	 * @throws SQLException
	 */
	public int delete(Connection con, TestDetailMstEntity entity,
			String upd_user) throws SQLException, ParseException {
		// Logical delete: the same lock and version checks as update are made, then DEL_FLG is set
		// to "1". The row stays in the table, so insert can later revive it. Returns 0, -2, -999,
		// or 2 when nothing matched.
		int returnVal = 0;

		List<TestDetailMstEntity> lockOutputList = new ArrayList<TestDetailMstEntity>();
		try {
			lockOutputList = this.lockData(con, entity);
		} catch (SQLException e) {
			if ("55P03".equals(e.getSQLState())) {
				// 55P03:ロックされたオブジェクトを要求しました
				returnVal = -999;
				return returnVal;
			} else {
				throw e;
			}
		}
		for (TestDetailMstEntity updater : lockOutputList) {
			if (null == updater) {
				returnVal = 2;
				return returnVal;
			} else if (!entity.getUpd_cnt().equals(updater.getUpd_cnt())) {
				returnVal = -2;
				return returnVal;
			}
		}

		PreparedStatement stmt = null;

		// SQL生成
		StringBuffer sb = new StringBuffer("");
		sb.append(" UPDATE TEST_DETAIL_MST ");

		sb.append(" SET ");

		sb.append(" UPD_CNT = ? , ");
		sb.append(" UPD_DATE = ? , ");
		sb.append(" UPD_USER = ? , ");
		sb.append(" DEL_FLG = ?  ");

		sb.append(" WHERE ");

		sb.append(" TEST_ID = ? ");
		sb.append(" AND QUESTION_ID = ? ");

		try {
			stmt = con.prepareStatement(sb.toString());

			// The count wraps the same way as in update: 9999 becomes 0.
			if (entity.getUpd_cnt() + 1 <= 9999) {
				stmt.setInt(1, entity.getUpd_cnt() + 1);
			} else {
				stmt.setInt(1, 0);
			}
			stmt.setTimestamp(2, WaltzUtil.getSystemTime());
			stmt.setString(3, upd_user);
			// "1" hides the row from cntRecordPK and selectPk but not from the ...All variants or
			// lockData.
			stmt.setString(4, "1");

			// The metadata is only needed by the setNull calls below, so fetching it after the
			// first four binds changes nothing.
			ParameterMetaData meta = stmt.getParameterMetaData();
			int index = 0;

			if (null == entity.getTest_id()) {
				stmt.setNull(5, meta.getParameterType(5));
			} else {
				stmt.setString(5, entity.getTest_id());
			}

			if (null == entity.getQuestion_id()) {
				stmt.setNull(6, meta.getParameterType(6));
			} else {
				stmt.setString(6, entity.getQuestion_id());
			}
			// UPDATE実行
			int result = stmt.executeUpdate();

			// The key matched no row.
			if (result == 0) {
				returnVal = 2;
			}
		} finally {
			if (stmt != null) {
				stmt.close();
				stmt = null;
			}
		}
		return returnVal;
	}

}
