/*
 * Reads and writes rows of the TEST_CATEGORY_RESULT table over a caller-supplied JDBC connection,
 * building SQL as strings and binding values into prepared statements. The generic path keeps
 * state on the instance: callers append WHERE text containing "?" markers with addWhereString, add
 * matching typed values in the same order with addBindValue, and optionally add sort columns and a
 * page size. select then runs cntRecord on that state, storing the total in selectCount, and
 * fetches one page. The key-based methods instead bind the four key columns directly. insert
 * checks existing rows first and revives logically deleted ones through update; update and delete
 * lock the row with FOR UPDATE NOWAIT and compare UPD_CNT, returning numeric codes instead of
 * throwing for lock, conflict and duplicate cases.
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
import jp.co.lanlador.waltz.common.dao.entity.TestCategoryResultEntity;

/**
 * TEST_CATEGORY_RESULT DAOクラス
 */
public class TestCategoryResultDao {

	/** SELECT文で1ページに取得する最大表示件数 */
	private int maxDisplay = 0;
	/** SELECT文で条件にヒットした件数 */
	private int selectCount = 0;
	/** SELECT文で条件文字列 */
	private StringBuffer whereString = new StringBuffer();
	/** SELECT文でバインド変数を格納したリスト */
	private List<String[]> bindList = new ArrayList<String[]>();
	/** SELECT文でソート条件を格納したリスト */
	private List<String[]> sortList = new ArrayList<String[]>();

	/**
	 * TestCategoryResult Daoコンストラクタ
	 */
	public TestCategoryResultDao() {
		//初期値設定
		this.setMaxDisplay(0);
		// whereString and bindList already start empty from their field initializers, so only the
		// sort list is reset here; an empty sort list makes select fall back to ordering by the
		// four key columns.
		this.clearSort();
	}

	/**
	 * TestCategoryResult Daoコンストラクタ(1ページに表示する最大表示件数を指定する)
	 * @param maxDisplay 最大表示件数
	 */
	public TestCategoryResultDao(int maxDisplay) {
		//初期値設定
		this.setMaxDisplay(maxDisplay);
		this.clearSort();
	}

	/**
	 * SELECT文で1ページに取得する最大表示件数を設定する
	 * @param maxDisplay 最大表示件数
	 */
	public void setMaxDisplay(int maxDisplay) {
		// Used by select both as the FETCH NEXT row count and as the multiplier for the OFFSET; 0
		// turns paging off so every matching row is returned.
		this.maxDisplay = maxDisplay;
	}

	/**
	 * 設定されたSELECT文で1ページに取得する最大表示件数を取得する
	 * @return 最大表示件数
	 */
	public int getMaxDisplay() {
		return maxDisplay;
	}

	/**
	 * SELECT文で条件にヒットした件数を設定する
	 * @param selectCount ヒットした件数
	 */
	private void setSelectCount(int selectCount) {
		// Written by cntRecord, selectPk, selectPkAll and lockData, so update and delete also
		// overwrite it; read getSelectCount right after the call whose count is wanted.
		this.selectCount = selectCount;
	}

	/**
	 * SELECT文で条件にヒットした件数を取得する
	 * @return selectCount ヒットした件数
	 */
	public int getSelectCount() {
		return selectCount;
	}

	/**
	 * SELECT文で条件に使用する文字列を追加する
	 * @param where 取得条件文字列
	 */
	public void addWhereString(String where) {
		// The text is concatenated as-is directly after "FROM TEST_CATEGORY_RESULT", so it must
		// carry its own leading space and WHERE keyword, and repeated calls simply join their
		// text; values belong in "?" markers paired with addBindValue, and the number of markers
		// must equal the number of bind entries.
		whereString.append(where);
	}

	/**
	 * DAOクラスを利用して取得処理実行時に、where句のパラメータとして使用する値を追加する<br>
	 * 追加した順番で、SQL文内に「?」が現れた順にバインドする<br>
	 * 値をnullで追加するとNULLをバインドする<br>
	 * ただし、タイプに指定した値は検索条件で「?」が現れた順に記述されていなければ意味を為さない<br>
	 * <br>
	 * this.addBindValue("varchar","abcdefghij");→「abcdefghij」という文字列を「=」や「LIKE」等の演算子の右辺にセットする<br>
	 * this.addBindValue("numeric","1234567"); →「1234567」という数値を「=」や「>」等の演算子の右辺にセットする<br>
	 * this.addBindValue("timestamp","2018/01/01 00:00:00"); →「2018/01/01 00:00:00」という日付を「=」や「>」等の演算子の右辺にセットする<br>
	 * this.addBindValue("bpchar","1"); →項目のタイプを「bpchar」(文字)として「1」という値をセットする<br>
	 * @param type "bpchar"/"numeric"/"timestamp"/"varchar"
	 * @param value バインドする値
	 */
	public void addBindValue(String type, String value) {

		// Each entry is stored as {type, value}; cntRecord and select compare the type with
		// equals, so it is case-sensitive and must be one of the four listed names. A null value
		// binds NULL whatever the type; a non-null value with an unlisted type sets nothing for
		// that marker but still advances the index; a null type with a non-null value throws
		// NullPointerException when binding.
		String[] ss = {type,value};
		bindList.add(ss);

	}

	/**
	 * order by句で使用するソート条件を追加する<br>
	 * 追加した順番でORDER BYに並べる<br>
	 * @param order  "ASC"/"DESC"
	 * @param column カラム名
	 */
	public void addSortOrder(String order, String column) {
		// Stored as {order, column} but written to SQL as "column order"; both strings go into the
		// ORDER BY text unchanged, so they must be valid SQL fragments.
		String[] ss = {order,column};
		sortList.add(ss);
	}

	/**
	 * where句の文字列を保持している変数(StringBuffer)の内容をクリアする
	 */
	public void clearWhere() {
		// Both the text and its bind values are replaced together so the "?" markers and the bound
		// values stay in step; sort entries, maxDisplay and selectCount are left as they are.
		whereString = null;
		whereString = new StringBuffer();
		bindList = null;
		bindList = new ArrayList<String[]>();
	}

	/**
	 * order by句の文字列を保持している変数(List)の内容をクリアする
	 */
	public void clearSort() {
		// After this, the next select with nothing added falls back to ordering by the four key
		// columns.
		sortList = null;
		sortList = new ArrayList<String[]>();
	}

	/**
	 * 主キーと一致する行数を返す
	 * 制御項目(UPD_DATE等)は使用しない
	 * 論理削除フラグ(DEL_FLG)がONの行は含めない
	 * @param connection データベースと接続しているコネクションオブジェクト
	 * @param entity TestCategoryResultEntityクラス
	 * @return 行数
	 * @throws SQLException データベースアクセスエラーが発生した場合
	 */
	public int cntRecordPK(Connection connection, TestCategoryResultEntity entity) throws SQLException {
		// Counts rows whose four key columns equal the entity's values and whose DEL_FLG is '0'. A
		// null key field is bound as SQL NULL, and "column = NULL" never holds in SQL, so any null
		// key gives a count of 0. selectCount is not changed here.
		PreparedStatement statement = null;
		ResultSet resultSet = null;
		int cnt = 0;
        StringBuffer buf = new StringBuffer("");
		buf.append(" SELECT COUNT(QUESTION_CATEGORY_ID) AS CNT FROM TEST_CATEGORY_RESULT ");
		buf.append(" WHERE ");
		buf.append(" QUESTION_CATEGORY_ID = ? ");
		buf.append(" AND LESSON_ID = ? ");
		buf.append(" AND CHAPTER_ID = ? ");
		buf.append(" AND USER_ID = ? ");
		buf.append(" AND DEL_FLG = ? ");
		try {
			statement = connection.prepareStatement(buf.toString());
			// The parameter metadata is read only to supply the SQL type that setNull needs for
			// each marker.
			ParameterMetaData pmData = statement.getParameterMetaData();
			int bindCount = 0;
			// The bindings follow the "?" order in the SQL: category, lesson, chapter, user, then
			// DEL_FLG at index 5.
			if (null == entity.getQuestion_category_id()) {
				bindCount++;
				statement.setNull(bindCount , pmData.getParameterType(bindCount));
			} else {
				bindCount++;
				statement.setString(bindCount , entity.getQuestion_category_id());
			}
			if (null == entity.getLesson_id()) {
				bindCount++;
				statement.setNull(bindCount , pmData.getParameterType(bindCount));
			} else {
				bindCount++;
				statement.setString(bindCount , entity.getLesson_id());
			}
			if (null == entity.getChapter_id()) {
				bindCount++;
				statement.setNull(bindCount , pmData.getParameterType(bindCount));
			} else {
				bindCount++;
				statement.setString(bindCount , entity.getChapter_id());
			}
			if (null == entity.getUser_id()) {
				bindCount++;
				statement.setNull(bindCount , pmData.getParameterType(bindCount));
			} else {
				bindCount++;
				statement.setString(bindCount , entity.getUser_id());
			}
			bindCount++;
			// DEL_FLG is fixed to '0', so rows marked '1' by delete are not counted.
			statement.setString(bindCount , "0");

			resultSet = statement.executeQuery();
			// 結果セットを反復処理して、情報を取得
			while (resultSet.next()) {
				cnt = resultSet.getInt("CNT");
			}
		} finally {
			// The result set is closed before its statement; the connection is left open because
			// the caller owns it and its transaction.
			if (null != resultSet) {
				resultSet.close();
				resultSet = null;
			}
			if (null != statement) {
				statement.close();
				statement = null;
			}
		}

		return cnt;
	}

	/**
	 * 主キーと一致する行数を返す
	 * 制御項目(UPD_DATE等)は使用しない
	 * すべて検索対象とする
	 * @param connection データベースと接続しているコネクションオブジェクト
	 * @param entity TestCategoryResultEntityクラス
	 * @return COUNT* 行数
	 * @throws SQLException データベースアクセスエラーが発生した場合
	 */
	public int cntRecordPKAll(Connection connection, TestCategoryResultEntity entity) throws SQLException {
		// Same four-key count as cntRecordPK but without the DEL_FLG condition, so logically
		// deleted rows are counted too; selectCount is not changed.
		PreparedStatement statement = null;
		ResultSet resultSet = null;
		int cnt = 0;
        StringBuffer buf = new StringBuffer("");
		buf.append(" SELECT COUNT(QUESTION_CATEGORY_ID) AS CNT FROM TEST_CATEGORY_RESULT ");
		buf.append(" WHERE ");
		buf.append(" QUESTION_CATEGORY_ID = ? ");
		buf.append(" AND LESSON_ID = ? ");
		buf.append(" AND CHAPTER_ID = ? ");
		buf.append(" AND USER_ID = ? ");
		try {
			statement = connection.prepareStatement(buf.toString());
			ParameterMetaData pmData = statement.getParameterMetaData();
			int bindCount = 0;
			if (null == entity.getQuestion_category_id()) {
				bindCount++;
				statement.setNull(bindCount , pmData.getParameterType(bindCount));
			} else {
				bindCount++;
				statement.setString(bindCount , entity.getQuestion_category_id());
			}
			if (null == entity.getLesson_id()) {
				bindCount++;
				statement.setNull(bindCount , pmData.getParameterType(bindCount));
			} else {
				bindCount++;
				statement.setString(bindCount , entity.getLesson_id());
			}
			if (null == entity.getChapter_id()) {
				bindCount++;
				statement.setNull(bindCount , pmData.getParameterType(bindCount));
			} else {
				bindCount++;
				statement.setString(bindCount , entity.getChapter_id());
			}
			if (null == entity.getUser_id()) {
				bindCount++;
				statement.setNull(bindCount , pmData.getParameterType(bindCount));
			} else {
				bindCount++;
				statement.setString(bindCount , entity.getUser_id());
			}
			resultSet = statement.executeQuery();
			// 結果セットを反復処理して、情報を取得
			while (resultSet.next()) {
				cnt = resultSet.getInt("CNT");
			}
		} finally {
			if (null != resultSet) {
				resultSet.close();
				resultSet = null;
			}
			if (null != statement) {
				statement.close();
				statement = null;
			}
		}

		return cnt;
	}
	/**
	 * DAOクラス内でWHERE句として指定された条件の行数を返す
	 * @param connection データベースと接続しているコネクションオブジェクト
	 * @return COUNT*（条件にヒットした行数）
	 * @throws SQLException データベースアクセスエラーが発生した場合
	 * @throws ParseException timestampのバインド値が日付として解析できない場合
	 */
	public int cntRecord(Connection connection) throws SQLException, ParseException {
		// Counts the rows matched by the instance's WHERE text and bind values and stores the
		// result in selectCount. With no WHERE text added, it counts every row of the table,
		// deleted ones included.
		PreparedStatement statement = null;
		ResultSet resultSet = null;
		int cnt = 0;
        StringBuffer buf = new StringBuffer("");
		buf.append(" SELECT COUNT(QUESTION_CATEGORY_ID) AS CNT FROM TEST_CATEGORY_RESULT ");
		if (null != whereString) {
			buf.append(whereString);
		}
		try {
			statement = connection.prepareStatement(buf.toString());
			ParameterMetaData pmData = statement.getParameterMetaData();
			int bindCount = 0;
			// The index is moved to 1 before the loop and advanced after each entry, so entry n
			// binds marker n; with two entries they go to markers 1 and 2.
			if ((null != whereString) && (null != bindList)) {
				bindCount++;
				String[] ss = null;
				Iterator<String[]> it = bindList.iterator();
				while (it.hasNext()) {
					ss = it.next();
					// The null-value check comes first, so a null value binds NULL regardless of
					// its declared type.
					if ((null != ss) && (null == ss[1])) {
						statement.setNull(bindCount , pmData.getParameterType(bindCount));
					} else if ((null != ss) && (ss[0].equals("bpchar"))) {
						statement.setString(bindCount , ss[1]);
					} else if ((null != ss) && (ss[0].equals("numeric"))) {
						// For numeric, an empty string binds NULL; any other text is parsed with
						// new BigDecimal, so "1234567" binds 1234567, while non-numeric text
						// throws NumberFormatException.
						if ("".equals(ss[1])) {
							statement.setNull(bindCount , pmData.getParameterType(bindCount));
						} else {
							statement.setBigDecimal(bindCount , new BigDecimal(ss[1]));
						}

					} else if ((null != ss) && (ss[0].equals("timestamp"))) {
						// For timestamp, an empty string binds NULL; otherwise the text must match
						// the pattern yyyy/MM/dd HH:mm:ss. It is parsed in the default time zone,
						// and a mismatch throws the ParseException this method declares.
						if ("".equals(ss[1])) {
							statement.setNull(bindCount , pmData.getParameterType(bindCount));
						} else {
							SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
							statement.setTimestamp(bindCount , new Timestamp(formatter.parse(ss[1]).getTime()));
						}
					} else if ((null != ss) && (ss[0].equals("varchar"))) {
						// varchar and bpchar both bind with setString, and unlike numeric and
						// timestamp an empty string stays an empty string rather than becoming
						// NULL.
						statement.setString(bindCount , ss[1]);
					}
					bindCount++;
				}
			}

			resultSet = statement.executeQuery();
			// 結果セットを反復処理して、情報を取得
			while (resultSet.next()) {
				cnt = resultSet.getInt("CNT");
			}
			// The stored figure is the full number of matching rows, not limited by paging, which
			// lets callers compute page counts.
			setSelectCount(cnt);

		} finally {
			if (null != resultSet) {
				resultSet.close();
				resultSet = null;
			}
			if (null != statement) {
				statement.close();
				statement = null;
			}
		}

		return cnt;
	}

	/**
	 * DAOクラス内でWHERE句として指定された条件に該当する行数のデータを取得して<br>
	 * TestCategoryResultEntity型のリストとして返す<br>
	 * 内部でTestCategoryResultEntityクラスのsetterメソッドへの格納時にエラーとなり、例外が発生する可能性がある<br>
<b>ＳｅｌｅｃｔＣｏｕｎｔ</b><br>
	 取得した行数はsetSelectCountにセットする<br>
	 *<br>
	 * @param connection データベースと接続しているコネクションオブジェクト
	 * @param page ページ番号（1始まり、0はページングしない）
	 * @return 該当する行数分のTestCategoryResultEntity型データリスト
	 * @throws SQLException データベースアクセスエラーが発生した場合
	 * @throws ParseException timestampのバインド値が日付として解析できない場合
	 */
	public List<TestCategoryResultEntity> select(Connection connection, int page) throws SQLException, ParseException {
		//WHEREに含まれる行数を取得
		cntRecord(connection);

		// Before this, select has run cntRecord with the same WHERE text and bind values, so
		// selectCount holds the total number of matching rows while the returned list holds at
		// most one page.
		List<TestCategoryResultEntity> selectList = new ArrayList<TestCategoryResultEntity>();
		TestCategoryResultEntity getEntity = null;
		PreparedStatement statement = null;
		ResultSet resultSet = null;

        StringBuffer buf = new StringBuffer("");
		buf.append(" SELECT ");
		buf.append(" QUESTION_CATEGORY_ID,");
		buf.append(" LESSON_ID,");
		buf.append(" CHAPTER_ID,");
		buf.append(" USER_ID,");
		buf.append(" RIGHT_CNT,");
		buf.append(" WRONG_CNT,");
		buf.append(" UPD_CNT,");
		buf.append(" UPD_DATE,");
		buf.append(" UPD_USER,");
		buf.append(" INS_DATE,");
		buf.append(" INS_USER,");
		buf.append(" DEL_FLG");
		buf.append(" FROM TEST_CATEGORY_RESULT ");
		// The same WHERE text is used as in cntRecord, so the count and the fetched rows are
		// filtered alike.
		if (null != whereString) {
			buf.append(whereString);
		}
		// The default order is added to sortList itself, so it stays on this instance and is
		// reused by later selects until clearSort is called.
		if ((null == sortList) || (sortList.isEmpty())) {
			this.addSortOrder("ASC", "QUESTION_CATEGORY_ID");
			this.addSortOrder("ASC", "LESSON_ID");
			this.addSortOrder("ASC", "CHAPTER_ID");
			this.addSortOrder("ASC", "USER_ID");
		}
		boolean addOrderBy = false;
		// The first entry starts the ORDER BY clause and later entries are comma-joined; {ASC,
		// LESSON_ID} then {DESC, USER_ID} produce " ORDER BY LESSON_ID ASC, USER_ID DESC".
		for( String[] ss : sortList) {
			if (!addOrderBy) {
				buf.append(" ORDER BY ");
				addOrderBy = true;
			} else {
				buf.append(", ");
			}
			buf.append(ss[1]);
			buf.append(" ");
			buf.append(ss[0]);
		}
		// Paging needs both a non-zero page and a non-zero maxDisplay. Pages are 1-based: page 3
		// with maxDisplay 20 gives offset (3-1)*20 = 40, producing "OFFSET 40 ROWS FETCH NEXT 20
		// ROWS ONLY". The numbers are written into the SQL text, so the bind positions of the
		// WHERE values do not shift.
		if ((0 != page) && (0 != this.getMaxDisplay())) {
			// 指定ページ分の行のみ取得する
			int offset = (page - 1) * this.getMaxDisplay();
			buf.append(" OFFSET " + String.valueOf(offset));
			buf.append(" ROWS FETCH NEXT " + String.valueOf(this.getMaxDisplay()));
			buf.append(" ROWS ONLY ");
		}
		try {
			statement = connection.prepareStatement(buf.toString());
			ParameterMetaData pmData = statement.getParameterMetaData();
			int bindCount = 0;
			// This binding loop repeats the one in cntRecord, and both must interpret bindList
			// identically or the count and the page would filter differently.
			if ((null != whereString) && (null != bindList)) {
				bindCount++;
				String[] ss = null;
				Iterator<String[]> it = bindList.iterator();
				while (it.hasNext()) {
					ss = it.next();
					if ((null != ss) && (null == ss[1])) {
						statement.setNull(bindCount , pmData.getParameterType(bindCount));
					} else if ((null != ss) && (ss[0].equals("bpchar"))) {
						statement.setString(bindCount , ss[1]);
					} else if ((null != ss) && (ss[0].equals("numeric"))) {
						if ("".equals(ss[1])) {
							statement.setNull(bindCount , pmData.getParameterType(bindCount));
						} else {
							statement.setBigDecimal(bindCount , new BigDecimal(ss[1]));
						}

					} else if ((null != ss) && (ss[0].equals("timestamp"))) {
						if ("".equals(ss[1])) {
							statement.setNull(bindCount , pmData.getParameterType(bindCount));
						} else {
							SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
							statement.setTimestamp(bindCount , new Timestamp(formatter.parse(ss[1]).getTime()));
						}
					} else if ((null != ss) && (ss[0].equals("varchar"))) {
						statement.setString(bindCount , ss[1]);
					}
					bindCount++;
				}
			}
			resultSet = statement.executeQuery();
			// 結果セットを反復処理して、情報を取得
			while (resultSet.next()) {
				// A new entity is built for each row, so the list never shares instances between
				// rows.
				getEntity = new TestCategoryResultEntity();
				getEntity.setQuestion_category_id(resultSet.getString("QUESTION_CATEGORY_ID"));
				getEntity.setLesson_id(resultSet.getString("LESSON_ID"));
				getEntity.setChapter_id(resultSet.getString("CHAPTER_ID"));
				getEntity.setUser_id(resultSet.getString("USER_ID"));
				// getObject is checked first because getBigDecimal returns null for SQL NULL, and
				// calling intValue on it would throw; intValue also drops any fractional part.
				if (null == resultSet.getObject("RIGHT_CNT")) {
					getEntity.setRight_cnt(null);
				} else {
					getEntity.setRight_cnt(resultSet.getBigDecimal("RIGHT_CNT").intValue());
				}
				if (null == resultSet.getObject("WRONG_CNT")) {
					getEntity.setWrong_cnt(null);
				} else {
					getEntity.setWrong_cnt(resultSet.getBigDecimal("WRONG_CNT").intValue());
				}
				if (null == resultSet.getObject("UPD_CNT")) {
					getEntity.setUpd_cnt(null);
				} else {
					getEntity.setUpd_cnt(resultSet.getBigDecimal("UPD_CNT").intValue());
				}
				// Timestamp and string columns are copied directly, so SQL NULLs become Java
				// nulls.
				getEntity.setUpd_date(resultSet.getTimestamp("UPD_DATE"));
				getEntity.setUpd_user(resultSet.getString("UPD_USER"));
				getEntity.setIns_date(resultSet.getTimestamp("INS_DATE"));
				getEntity.setIns_user(resultSet.getString("INS_USER"));
				getEntity.setDel_flg(resultSet.getString("DEL_FLG"));
				selectList.add(getEntity);
				getEntity = null;
			}

		} finally {
			if (null != resultSet) {
				resultSet.close();
				resultSet = null;
			}
			if (null != statement) {
				statement.close();
				statement = null;
			}
		}

		// Returns an empty list, not null, when nothing matches.
		return selectList;
	}

	/**
	 * 主キーに該当する行のデータを取得して<br>
	 * TestCategoryResultEntity型のリストとして返す<br>
	 * 内部でTestCategoryResultEntityクラスのsetterメソッドへの格納時にエラーとなり、例外が発生する可能性がある<br>
	 * 主キーのみ使用する
	 * 論理削除フラグ（DEL_FLG）が１の件は取得しない
	 * 制御項目(UPD_DATE等)は使用しない
<b>ＳｅｌｅｃｔＣｏｕｎｔ</b><br>
	 取得した行数はsetSelectCountにセットする<br>
	 *<br>
	 * @param connection データベースと接続しているコネクションオブジェクト
	 * @param entity TestCategoryResultEntity
	 * @return 該当する行数分のTestCategoryResultEntity型データリスト
	 * @throws SQLException データベースアクセスエラーが発生した場合
	 */
	public List<TestCategoryResultEntity> selectPk(Connection connection, TestCategoryResultEntity entity) throws SQLException {

		// Fetches the rows whose four key columns equal the entity's values and whose DEL_FLG is
		// '0', sets selectCount to the number of rows fetched, and leaves the instance's WHERE,
		// bind and sort state untouched.
		List<TestCategoryResultEntity> selectList = new ArrayList<TestCategoryResultEntity>();
		TestCategoryResultEntity getEntity = null;
		PreparedStatement statement = null;
		ResultSet resultSet = null;

        StringBuffer buf = new StringBuffer("");
		buf.append(" SELECT ");
		buf.append(" QUESTION_CATEGORY_ID,");
		buf.append(" LESSON_ID,");
		buf.append(" CHAPTER_ID,");
		buf.append(" USER_ID,");
		buf.append(" RIGHT_CNT,");
		buf.append(" WRONG_CNT,");
		buf.append(" UPD_CNT,");
		buf.append(" UPD_DATE,");
		buf.append(" UPD_USER,");
		buf.append(" INS_DATE,");
		buf.append(" INS_USER,");
		buf.append(" DEL_FLG");
		buf.append(" FROM TEST_CATEGORY_RESULT ");
		buf.append(" WHERE ");
		buf.append(" QUESTION_CATEGORY_ID = ? ");
		buf.append(" AND LESSON_ID = ? ");
		buf.append(" AND CHAPTER_ID = ? ");
		buf.append(" AND USER_ID = ? ");
		buf.append(" AND DEL_FLG = ? ");
		try {
			statement = connection.prepareStatement(buf.toString());
			ParameterMetaData pmData = statement.getParameterMetaData();
			int bindCount = 0;
			if (null == entity.getQuestion_category_id()) {
				bindCount++;
				statement.setNull(bindCount , pmData.getParameterType(bindCount));
			} else {
				bindCount++;
				statement.setString(bindCount , entity.getQuestion_category_id());
			}
			if (null == entity.getLesson_id()) {
				bindCount++;
				statement.setNull(bindCount , pmData.getParameterType(bindCount));
			} else {
				bindCount++;
				statement.setString(bindCount , entity.getLesson_id());
			}
			if (null == entity.getChapter_id()) {
				bindCount++;
				statement.setNull(bindCount , pmData.getParameterType(bindCount));
			} else {
				bindCount++;
				statement.setString(bindCount , entity.getChapter_id());
			}
			if (null == entity.getUser_id()) {
				bindCount++;
				statement.setNull(bindCount , pmData.getParameterType(bindCount));
			} else {
				bindCount++;
				statement.setString(bindCount , entity.getUser_id());
			}
			bindCount++;
			// DEL_FLG is fixed to '0', so a logically deleted row is invisible here even though it
			// still occupies the key.
			statement.setString(bindCount , "0");

			resultSet = statement.executeQuery();
			// 結果セットを反復処理して、情報を取得
			while (resultSet.next()) {
				getEntity = new TestCategoryResultEntity();
				getEntity.setQuestion_category_id(resultSet.getString("QUESTION_CATEGORY_ID"));
				getEntity.setLesson_id(resultSet.getString("LESSON_ID"));
				getEntity.setChapter_id(resultSet.getString("CHAPTER_ID"));
				getEntity.setUser_id(resultSet.getString("USER_ID"));
				if (null == resultSet.getObject("RIGHT_CNT")) {
					getEntity.setRight_cnt(null);
				} else {
					getEntity.setRight_cnt(resultSet.getBigDecimal("RIGHT_CNT").intValue());
				}
				if (null == resultSet.getObject("WRONG_CNT")) {
					getEntity.setWrong_cnt(null);
				} else {
					getEntity.setWrong_cnt(resultSet.getBigDecimal("WRONG_CNT").intValue());
				}
				if (null == resultSet.getObject("UPD_CNT")) {
					getEntity.setUpd_cnt(null);
				} else {
					getEntity.setUpd_cnt(resultSet.getBigDecimal("UPD_CNT").intValue());
				}
				getEntity.setUpd_date(resultSet.getTimestamp("UPD_DATE"));
				getEntity.setUpd_user(resultSet.getString("UPD_USER"));
				getEntity.setIns_date(resultSet.getTimestamp("INS_DATE"));
				getEntity.setIns_user(resultSet.getString("INS_USER"));
				getEntity.setDel_flg(resultSet.getString("DEL_FLG"));
				selectList.add(getEntity);
				getEntity = null;
			}
			// selectCount is set from the list size because no separate COUNT query runs on this
			// path.
			this.setSelectCount(selectList.size());
		} finally {
			if (null != resultSet) {
				resultSet.close();
				resultSet = null;
			}
			if (null != statement) {
				statement.close();
				statement = null;
			}
		}

		return selectList;
	}

	/**
	 * 主キーに該当する行のデータを取得して<br>
	 * TestCategoryResultEntity型のリストとして返す<br>
	 * 内部でTestCategoryResultEntityクラスのsetterメソッドへの格納時にエラーとなり、例外が発生する可能性がある<br>
	 * 主キーのみ使用する
	 * 論理削除フラグ（DEL_FLG）が1のものも取得する
	 * 制御項目(UPD_DATE等)は使用しない
<b>ＳｅｌｅｃｔＣｏｕｎｔ</b><br>
	 取得した行数はsetSelectCountにセットする<br>
	 *<br>
	 * @param connection データベースと接続しているコネクションオブジェクト
	 * @param entity TestCategoryResultEntity
	 * @return 該当する行数分のTestCategoryResultEntity型データリスト
	 * @throws SQLException データベースアクセスエラーが発生した場合
	 */
	public List<TestCategoryResultEntity> selectPkAll(Connection connection, TestCategoryResultEntity entity) throws SQLException {

		// Same key lookup as selectPk but without the DEL_FLG filter, so rows marked '1' are
		// returned too; insert relies on this to detect a deleted row that still holds the key.
		List<TestCategoryResultEntity> selectList = new ArrayList<TestCategoryResultEntity>();
		TestCategoryResultEntity getEntity = null;
		PreparedStatement statement = null;
		ResultSet resultSet = null;

        StringBuffer buf = new StringBuffer("");
		buf.append(" SELECT ");
		buf.append(" QUESTION_CATEGORY_ID,");
		buf.append(" LESSON_ID,");
		buf.append(" CHAPTER_ID,");
		buf.append(" USER_ID,");
		buf.append(" RIGHT_CNT,");
		buf.append(" WRONG_CNT,");
		buf.append(" UPD_CNT,");
		buf.append(" UPD_DATE,");
		buf.append(" UPD_USER,");
		buf.append(" INS_DATE,");
		buf.append(" INS_USER,");
		buf.append(" DEL_FLG");
		buf.append(" FROM TEST_CATEGORY_RESULT ");
		buf.append(" WHERE ");
		buf.append(" QUESTION_CATEGORY_ID = ? ");
		buf.append(" AND LESSON_ID = ? ");
		buf.append(" AND CHAPTER_ID = ? ");
		buf.append(" AND USER_ID = ? ");
		try {
			statement = connection.prepareStatement(buf.toString());
			ParameterMetaData pmData = statement.getParameterMetaData();
			int bindCount = 0;
			if (null == entity.getQuestion_category_id()) {
				bindCount++;
				statement.setNull(bindCount , pmData.getParameterType(bindCount));
			} else {
				bindCount++;
				statement.setString(bindCount , entity.getQuestion_category_id());
			}
			if (null == entity.getLesson_id()) {
				bindCount++;
				statement.setNull(bindCount , pmData.getParameterType(bindCount));
			} else {
				bindCount++;
				statement.setString(bindCount , entity.getLesson_id());
			}
			if (null == entity.getChapter_id()) {
				bindCount++;
				statement.setNull(bindCount , pmData.getParameterType(bindCount));
			} else {
				bindCount++;
				statement.setString(bindCount , entity.getChapter_id());
			}
			if (null == entity.getUser_id()) {
				bindCount++;
				statement.setNull(bindCount , pmData.getParameterType(bindCount));
			} else {
				bindCount++;
				statement.setString(bindCount , entity.getUser_id());
			}
			resultSet = statement.executeQuery();
			// 結果セットを反復処理して、情報を取得
			while (resultSet.next()) {
				getEntity = new TestCategoryResultEntity();
				getEntity.setQuestion_category_id(resultSet.getString("QUESTION_CATEGORY_ID"));
				getEntity.setLesson_id(resultSet.getString("LESSON_ID"));
				getEntity.setChapter_id(resultSet.getString("CHAPTER_ID"));
				getEntity.setUser_id(resultSet.getString("USER_ID"));
				if (null == resultSet.getObject("RIGHT_CNT")) {
					getEntity.setRight_cnt(null);
				} else {
					getEntity.setRight_cnt(resultSet.getBigDecimal("RIGHT_CNT").intValue());
				}
				if (null == resultSet.getObject("WRONG_CNT")) {
					getEntity.setWrong_cnt(null);
				} else {
					getEntity.setWrong_cnt(resultSet.getBigDecimal("WRONG_CNT").intValue());
				}
				if (null == resultSet.getObject("UPD_CNT")) {
					getEntity.setUpd_cnt(null);
				} else {
					getEntity.setUpd_cnt(resultSet.getBigDecimal("UPD_CNT").intValue());
				}
				getEntity.setUpd_date(resultSet.getTimestamp("UPD_DATE"));
				getEntity.setUpd_user(resultSet.getString("UPD_USER"));
				getEntity.setIns_date(resultSet.getTimestamp("INS_DATE"));
				getEntity.setIns_user(resultSet.getString("INS_USER"));
				getEntity.setDel_flg(resultSet.getString("DEL_FLG"));
				selectList.add(getEntity);
				getEntity = null;
			}
			this.setSelectCount(selectList.size());
		} finally {
			if (null != resultSet) {
				resultSet.close();
				resultSet = null;
			}
			if (null != statement) {
				statement.close();
				statement = null;
			}
		}

		return selectList;
	}

	/**
	 * 主キーに該当する行のデータを取得して<br>
	 * TestCategoryResultEntity型のリストとして返す<br>
	 * 内部でTestCategoryResultEntityクラスのsetterメソッドへの格納時にエラーとなり、例外が発生する可能性がある<br>
	 * 主キーのみ使用する
	 * 論理削除フラグ（DEL_FLG）がすべて
	 * 制御項目(UPD_DATE等)は使用しない
<b>ＳｅｌｅｃｔＣｏｕｎｔ</b><br>
	 取得した行数はsetSelectCountにセットする<br>
	 *<br>
	 * @param connection データベースと接続しているコネクションオブジェクト
	 * @param entity TestCategoryResultEntity
	 * @return 該当する行数分のTestCategoryResultEntity型データリスト
	 * @throws SQLException データベースアクセスエラーが発生した場合
	 */
	private List<TestCategoryResultEntity> lockData(Connection connection, TestCategoryResultEntity entity) throws SQLException {

		// Reads the key row with FOR UPDATE NOWAIT, which locks the matched rows until the
		// caller's transaction ends. If another transaction already holds the lock, the database
		// raises an error at once instead of waiting, and update and delete turn that error into
		// -999. The lock covers the following UPDATE only when the caller's connection is not in
		// auto-commit mode.
		List<TestCategoryResultEntity> selectList = new ArrayList<TestCategoryResultEntity>();
		TestCategoryResultEntity getEntity = null;
		PreparedStatement statement = null;
		ResultSet resultSet = null;

        StringBuffer buf = new StringBuffer("");
		buf.append(" SELECT ");
		buf.append(" QUESTION_CATEGORY_ID,");
		buf.append(" LESSON_ID,");
		buf.append(" CHAPTER_ID,");
		buf.append(" USER_ID,");
		buf.append(" RIGHT_CNT,");
		buf.append(" WRONG_CNT,");
		buf.append(" UPD_CNT,");
		buf.append(" UPD_DATE,");
		buf.append(" UPD_USER,");
		buf.append(" INS_DATE,");
		buf.append(" INS_USER,");
		buf.append(" DEL_FLG");
		buf.append(" FROM TEST_CATEGORY_RESULT ");
		buf.append(" WHERE ");
		buf.append(" QUESTION_CATEGORY_ID = ? ");
		buf.append(" AND LESSON_ID = ? ");
		buf.append(" AND CHAPTER_ID = ? ");
		buf.append(" AND USER_ID = ? ");
		// NOWAIT makes a lock conflict fail immediately, with SQLState 55P03 checked by the
		// callers, rather than blocking.
		buf.append(" FOR UPDATE NOWAIT ");
		try {
			statement = connection.prepareStatement(buf.toString());
			ParameterMetaData pmData = statement.getParameterMetaData();
			int bindCount = 0;
			if (null == entity.getQuestion_category_id()) {
				bindCount++;
				statement.setNull(bindCount , pmData.getParameterType(bindCount));
			} else {
				bindCount++;
				statement.setString(bindCount , entity.getQuestion_category_id());
			}
			if (null == entity.getLesson_id()) {
				bindCount++;
				statement.setNull(bindCount , pmData.getParameterType(bindCount));
			} else {
				bindCount++;
				statement.setString(bindCount , entity.getLesson_id());
			}
			if (null == entity.getChapter_id()) {
				bindCount++;
				statement.setNull(bindCount , pmData.getParameterType(bindCount));
			} else {
				bindCount++;
				statement.setString(bindCount , entity.getChapter_id());
			}
			if (null == entity.getUser_id()) {
				bindCount++;
				statement.setNull(bindCount , pmData.getParameterType(bindCount));
			} else {
				bindCount++;
				statement.setString(bindCount , entity.getUser_id());
			}

			resultSet = statement.executeQuery();
			// 結果セットを反復処理して、情報を取得
			while (resultSet.next()) {
				getEntity = new TestCategoryResultEntity();
				getEntity.setQuestion_category_id(resultSet.getString("QUESTION_CATEGORY_ID"));
				getEntity.setLesson_id(resultSet.getString("LESSON_ID"));
				getEntity.setChapter_id(resultSet.getString("CHAPTER_ID"));
				getEntity.setUser_id(resultSet.getString("USER_ID"));
				if (null == resultSet.getObject("RIGHT_CNT")) {
					getEntity.setRight_cnt(null);
				} else {
					getEntity.setRight_cnt(resultSet.getBigDecimal("RIGHT_CNT").intValue());
				}
				if (null == resultSet.getObject("WRONG_CNT")) {
					getEntity.setWrong_cnt(null);
				} else {
					getEntity.setWrong_cnt(resultSet.getBigDecimal("WRONG_CNT").intValue());
				}
				if (null == resultSet.getObject("UPD_CNT")) {
					getEntity.setUpd_cnt(null);
				} else {
					getEntity.setUpd_cnt(resultSet.getBigDecimal("UPD_CNT").intValue());
				}
				getEntity.setUpd_date(resultSet.getTimestamp("UPD_DATE"));
				getEntity.setUpd_user(resultSet.getString("UPD_USER"));
				getEntity.setIns_date(resultSet.getTimestamp("INS_DATE"));
				getEntity.setIns_user(resultSet.getString("INS_USER"));
				getEntity.setDel_flg(resultSet.getString("DEL_FLG"));
				selectList.add(getEntity);
				getEntity = null;
			}
			// Because this also sets selectCount, update and delete overwrite any count from an
			// earlier select.
			this.setSelectCount(selectList.size());
		} finally {
			if (null != resultSet) {
				resultSet.close();
				resultSet = null;
			}
			if (null != statement) {
				statement.close();
				statement = null;
			}
		}

		return selectList;
	}

	/**
	 * 1行の新規データをDBへ追加するメソッド
	 * 内部でTestCategoryResultEntityクラスのgetterメソッドから値を読み込んだ時にエラーとなり、例外が発生する可能性がある
	 * 主キー制約エラーが発生した場合は、エラーとして処理する
	 * DEL＿FLGがONの物だった場合、updateを実行してその結果を返す
	 *<br>
	 * @param connection データベースと接続しているコネクションオブジェクト
	 * @param entity TestCategoryResultEntityクラスのインスタンス
	 * @param updUser 操作ユーザID
	 * @return 0 正常終了
	 * @return -1 主キー制約エラー
	 * @throws SQLException データベースアクセスエラーが発生した場合
	 * @throws ParseException updateから送出された場合
	 */
	public int insert(Connection connection, TestCategoryResultEntity entity, String updUser) throws SQLException, ParseException {
		// Returns 0 after inserting a new row and -1 when the key already exists undeleted. When
		// the key exists with DEL_FLG '1', the result of update is returned instead, one of 0, 1,
		// -2 or -999.
		int ret = 0;

		// 主キーのデータ存在チェック
		List<TestCategoryResultEntity> selectList = selectPkAll(connection, entity);

		for (TestCategoryResultEntity getEntity : selectList) {
			if ("0".equals(getEntity.getDel_flg())) {
				// DEL_FLG=0で重複データが存在する場合
				ret = -1;
				return ret;
			} else if ("1".equals(getEntity.getDel_flg())) {
				// DEL_FLG=1で重複データが存在する場合(update処理へ振り替える)
				entity.setUpd_cnt(getEntity.getUpd_cnt());
				// The stored UPD_CNT is copied into the caller's entity so that update's
				// optimistic check matches. For a deleted row with UPD_CNT 5, the entity gets 5,
				// update compares 5 with 5 and writes UPD_CNT 6 with DEL_FLG '0'. If the row
				// changes between this read and update's locked read, the comparison fails and -2
				// is returned.
				return this.update(connection, entity, updUser);
			}
		}

		PreparedStatement statement = null;

        StringBuffer buf = new StringBuffer("");
		buf.append(" INSERT INTO TEST_CATEGORY_RESULT ");
		buf.append(" ( ");
		buf.append(" QUESTION_CATEGORY_ID,");
		buf.append(" LESSON_ID,");
		buf.append(" CHAPTER_ID,");
		buf.append(" USER_ID,");
		buf.append(" RIGHT_CNT,");
		buf.append(" WRONG_CNT,");
		buf.append(" UPD_CNT,");
		buf.append(" UPD_DATE,");
		buf.append(" UPD_USER,");
		buf.append(" INS_DATE,");
		buf.append(" INS_USER,");
		buf.append(" DEL_FLG");
		buf.append(" ) ");
		buf.append(" VALUES ");
		buf.append(" ( ");
		buf.append(" ?, ");
		buf.append(" ?, ");
		buf.append(" ?, ");
		buf.append(" ?, ");
		buf.append(" ?, ");
		buf.append(" ?, ");
		buf.append(" ?, ");
		buf.append(" ?, ");
		buf.append(" ?, ");
		buf.append(" ?, ");
		buf.append(" ?, ");
		buf.append(" ? ");
		buf.append(" ) ");
		try {
			statement = connection.prepareStatement(buf.toString());
			ParameterMetaData pmData = statement.getParameterMetaData();
			int bindCount = 0;
			if (null == entity.getQuestion_category_id()) {
				bindCount++;
				statement.setNull(bindCount , pmData.getParameterType(bindCount));
			} else {
				bindCount++;
				statement.setString(bindCount , entity.getQuestion_category_id());
			}
			if (null == entity.getLesson_id()) {
				bindCount++;
				statement.setNull(bindCount , pmData.getParameterType(bindCount));
			} else {
				bindCount++;
				statement.setString(bindCount , entity.getLesson_id());
			}
			if (null == entity.getChapter_id()) {
				bindCount++;
				statement.setNull(bindCount , pmData.getParameterType(bindCount));
			} else {
				bindCount++;
				statement.setString(bindCount , entity.getChapter_id());
			}
			if (null == entity.getUser_id()) {
				bindCount++;
				statement.setNull(bindCount , pmData.getParameterType(bindCount));
			} else {
				bindCount++;
				statement.setString(bindCount , entity.getUser_id());
			}
			// The counts are unboxed into setInt only when present; a null count becomes SQL NULL.
			if (null == entity.getRight_cnt()) {
				bindCount++;
				statement.setNull(bindCount , pmData.getParameterType(bindCount));
			} else {
				bindCount++;
				statement.setInt(bindCount , entity.getRight_cnt());
			}
			if (null == entity.getWrong_cnt()) {
				bindCount++;
				statement.setNull(bindCount , pmData.getParameterType(bindCount));
			} else {
				bindCount++;
				statement.setInt(bindCount , entity.getWrong_cnt());
			}
			// A new row always starts with UPD_CNT 0, the current system time as both UPD_DATE and
			// INS_DATE, updUser as both users, and DEL_FLG '0'.
			bindCount++;
			statement.setInt(bindCount , 0);
			bindCount++;
			statement.setTimestamp(bindCount , WaltzUtil.getSystemTime());
			bindCount++;
			statement.setString(bindCount , updUser);
			bindCount++;
			statement.setTimestamp(bindCount , WaltzUtil.getSystemTime());
			bindCount++;
			statement.setString(bindCount , updUser);
			bindCount++;
			statement.setString(bindCount , "0");

			statement.executeUpdate();

		} catch(SQLException e) {
			// SQLState 23505 is a unique-constraint violation, which covers another transaction
			// inserting the same key after the existence check; it is reported as -1 like the
			// pre-checked duplicate, and every other SQLException propagates. The finally block
			// still closes the statement after the early return.
			String sqlState = e.getSQLState();
			if ("23505".equals(sqlState)) {
				// 一意制約違反の場合、リターンコードとして-1を返す
				ret = -1;
				return ret;
			}
			throw e;
		} finally {
			if (null != statement) {
				statement.close();
				statement = null;
			}
		}

		return ret;
	}

	/**
	 * 1行更新用のメソッド
	 * 内部でTestCategoryResultEntityクラスのgetterメソッドから値を読み込んだ時にエラーとなり、例外が発生する可能性がある
	 * lockDataメソッドで取得した自身のデータのUPD_CNTで排他チェックする。<br>
	 * <br>
	 * @param connection データベースと接続しているコネクションオブジェクト
	 * @param entity TestCategoryResultEntityクラスのインスタンス
	 * @param updUser 操作ユーザID
	 * @return 0 正常終了
	 * @return -999 ロック取得失敗
	 * @return -2 楽観排他エラー
	 * @return 1 更新対象なし
	 * @throws SQLException データベースアクセスエラーが発生した場合
	 * @throws ParseException 宣言のみ
	 */
	public int update(Connection connection, TestCategoryResultEntity entity, String updUser) throws SQLException, ParseException {
		// Returns 0 on success, -999 when the row lock cannot be taken, -2 when the entity's
		// UPD_CNT differs from the stored one, and 1 when the UPDATE changes no rows. Any row
		// found by the key is rewritten with DEL_FLG '0', which is how insert revives a deleted
		// row.
		int ret = 0;
		List<TestCategoryResultEntity> getEntityList = null;
		try {
			// 更新対象のデータ取得
			getEntityList = this.lockData(connection, entity);
		} catch(SQLException e) {
			// Only the lock-not-available state 55P03 becomes a return code; any other failure
			// from lockData is rethrown unchanged.
			String sqlState = e.getSQLState();
			if ("55P03".equals(sqlState)) {
				// ロック取得に失敗した場合、リターンコードとして-999を返す
				ret = -999;
				return ret;
			}
			throw e;
		}
		// lockData never adds null entries, so an empty result is not caught here; with no
		// matching row the loop does nothing, the UPDATE affects 0 rows, and 1 is returned below.
		for (TestCategoryResultEntity getEntity : getEntityList) {
			if (null == getEntity) {
				// 更新対象がない場合
				ret = 1;
				return ret;
			}
			// entity.getUpd_cnt() must be non-null here and again below, otherwise a
			// NullPointerException is thrown. Integer.equals compares values, so entity 5 against
			// stored 5 passes, while a stored NULL against any entity value gives -2.
			if (!entity.getUpd_cnt().equals(getEntity.getUpd_cnt())) {
				// 楽観排他エラー
				ret = -2;
				return ret;
			}
		}

		PreparedStatement statement = null;

        StringBuffer buf = new StringBuffer("");
		buf.append(" UPDATE TEST_CATEGORY_RESULT ");
		buf.append(" SET ");
		buf.append(" RIGHT_CNT = ? , ");
		buf.append(" WRONG_CNT = ? , ");
		buf.append(" UPD_CNT = ? , ");
		buf.append(" UPD_DATE = ? , ");
		buf.append(" UPD_USER = ? , ");
		buf.append(" DEL_FLG = ?  ");
		buf.append(" WHERE ");
		buf.append(" QUESTION_CATEGORY_ID = ? ");
		buf.append(" AND LESSON_ID = ? ");
		buf.append(" AND CHAPTER_ID = ? ");
		buf.append(" AND USER_ID = ? ");
		try {
			statement = connection.prepareStatement(buf.toString());
			ParameterMetaData pmData = statement.getParameterMetaData();
			int bindCount = 0;
			if (null == entity.getRight_cnt()) {
				bindCount++;
				statement.setNull(bindCount , pmData.getParameterType(bindCount));
			} else {
				bindCount++;
				statement.setInt(bindCount , entity.getRight_cnt());
			}
			if (null == entity.getWrong_cnt()) {
				bindCount++;
				statement.setNull(bindCount , pmData.getParameterType(bindCount));
			} else {
				bindCount++;
				statement.setInt(bindCount , entity.getWrong_cnt());
			}
			// UPD_CNT is incremented and wraps at 9999, keeping it in 0..9999: 9998 becomes 9999
			// and 9999 becomes 0. The caller's entity is not updated, so reusing it for another
			// update without re-reading returns -2.
			if ((entity.getUpd_cnt().intValue() + 1) <= 9999) {
				bindCount++;
				statement.setInt(bindCount , entity.getUpd_cnt().intValue() + 1);
			} else {
				bindCount++;
				statement.setInt(bindCount , 0);
			}
			// Only UPD_DATE and UPD_USER are refreshed; INS_DATE and INS_USER keep their inserted
			// values.
			bindCount++;
			statement.setTimestamp(bindCount , WaltzUtil.getSystemTime());
			bindCount++;
			statement.setString(bindCount , updUser);
			bindCount++;
			// DEL_FLG is forced to '0' on every update, so updating a logically deleted row makes
			// it visible again.
			statement.setString(bindCount , "0");
			// The key columns bind after the six SET values, at indices 7 through 10, matching the
			// order of the markers.
			if (null == entity.getQuestion_category_id()) {
				bindCount++;
				statement.setNull(bindCount , pmData.getParameterType(bindCount));
			} else {
				bindCount++;
				statement.setString(bindCount , entity.getQuestion_category_id());
			}
			if (null == entity.getLesson_id()) {
				bindCount++;
				statement.setNull(bindCount , pmData.getParameterType(bindCount));
			} else {
				bindCount++;
				statement.setString(bindCount , entity.getLesson_id());
			}
			if (null == entity.getChapter_id()) {
				bindCount++;
				statement.setNull(bindCount , pmData.getParameterType(bindCount));
			} else {
				bindCount++;
				statement.setString(bindCount , entity.getChapter_id());
			}
			if (null == entity.getUser_id()) {
				bindCount++;
				statement.setNull(bindCount , pmData.getParameterType(bindCount));
			} else {
				bindCount++;
				statement.setString(bindCount , entity.getUser_id());
			}

			// executeUpdate returns the number of rows changed; 0 means the key no longer matches
			// any row, which is reported as 1.
			int updCnt = statement.executeUpdate();
			if (0 == updCnt) {
				ret = 1;
			}
		} finally {
			if (null != statement) {
				statement.close();
				statement = null;
			}
		}

		return ret;
	}

	/**
	 * 1行削除用のメソッド
	 * 内部でTestCategoryResultEntityクラスのgetterメソッドから値を読み込んだ時にエラーとなり、例外が発生する可能性がある
	 * lockDataメソッドで取得した自身のデータのUPD_CNTで排他チェックする。<br>
	 * 排他エラーの場合は、内部の処理を行わず戻り値に-2を設定して処理を抜ける<br>
	 * 更新された行がない場合は、戻り値に2を設定して処理を抜ける<br>
	 * <br>
	 * @param connection データベースと接続しているコネクションオブジェクト
	 * @param entity TestCategoryResultEntityクラスのインスタンス
	 * @param updUser 操作ユーザID
	 * @return 0 正常終了
	 * @return -999 ロック取得失敗
	 * @return -2 楽観排他エラー
	 * @return 2 削除対象なし
	 * @throws SQLException データベースアクセスエラーが発生した場合
	 * @throws ParseException 宣言のみ
	 */
	public int delete(Connection connection, TestCategoryResultEntity entity, String updUser) throws SQLException, ParseException {

		// Performs a logical delete: the row stays in place with DEL_FLG set to '1'. It returns 0
		// on success, -999 on a lock conflict, -2 on an UPD_CNT mismatch and 2 when no row is
		// changed. The lock and optimistic check are the same as in update. No DEL_FLG filter is
		// applied, so deleting an already deleted row with a matching UPD_CNT succeeds and still
		// bumps UPD_CNT.
		int ret = 0;
		List<TestCategoryResultEntity> getEntityList = null;
		try {
			// 削除対象のデータ取得
			getEntityList = this.lockData(connection, entity);
		} catch(SQLException e) {
			String sqlState = e.getSQLState();
			if ("55P03".equals(sqlState)) {
				// ロック取得に失敗した場合、リターンコードとして-999を返す
				ret = -999;
				return ret;
			}
			throw e;
		}
		// With no locked row the loop is skipped, and the empty result surfaces as 0 updated rows
		// and return code 2 below.
		for (TestCategoryResultEntity getEntity : getEntityList) {
			if (null == getEntity) {
				// 削除対象がない場合
				ret = 2;
				return ret;
			}
			if (!entity.getUpd_cnt().equals(getEntity.getUpd_cnt())) {
				// 楽観排他エラー
				ret = -2;
				return ret;
			}
		}

		PreparedStatement statement = null;

        StringBuffer buf = new StringBuffer("");
		buf.append(" UPDATE TEST_CATEGORY_RESULT ");
		buf.append(" SET ");
		buf.append(" UPD_CNT = ? , ");
		buf.append(" UPD_DATE = ? , ");
		buf.append(" UPD_USER = ? , ");
		buf.append(" DEL_FLG = ?  ");
		buf.append(" WHERE ");
		buf.append(" QUESTION_CATEGORY_ID = ? ");
		buf.append(" AND LESSON_ID = ? ");
		buf.append(" AND CHAPTER_ID = ? ");
		buf.append(" AND USER_ID = ? ");
		try {
			statement = connection.prepareStatement(buf.toString());
			int bindCount = 0;
			// The same 9999 wraparound as in update keeps UPD_CNT within 0..9999.
			if ((entity.getUpd_cnt().intValue() + 1) <= 9999) {
				bindCount++;
				statement.setInt(bindCount , entity.getUpd_cnt().intValue() + 1);
			} else {
				bindCount++;
				statement.setInt(bindCount , 0);
			}
			bindCount++;
			statement.setTimestamp(bindCount , WaltzUtil.getSystemTime());
			bindCount++;
			statement.setString(bindCount , updUser);
			bindCount++;
			// Marking '1' hides the row from cntRecordPK and selectPk, while selectPkAll still
			// finds it, so a later insert of the same key revives it through update.
			statement.setString(bindCount , "1");
			// The metadata is fetched after the first four bindings here, but it is only needed
			// for the key columns that may be null, at indices 5 through 8.
			ParameterMetaData pmData = statement.getParameterMetaData();
			if (null == entity.getQuestion_category_id()) {
				bindCount++;
				statement.setNull(bindCount , pmData.getParameterType(bindCount));
			} else {
				bindCount++;
				statement.setString(bindCount , entity.getQuestion_category_id());
			}
			if (null == entity.getLesson_id()) {
				bindCount++;
				statement.setNull(bindCount , pmData.getParameterType(bindCount));
			} else {
				bindCount++;
				statement.setString(bindCount , entity.getLesson_id());
			}
			if (null == entity.getChapter_id()) {
				bindCount++;
				statement.setNull(bindCount , pmData.getParameterType(bindCount));
			} else {
				bindCount++;
				statement.setString(bindCount , entity.getChapter_id());
			}
			if (null == entity.getUser_id()) {
				bindCount++;
				statement.setNull(bindCount , pmData.getParameterType(bindCount));
			} else {
				bindCount++;
				statement.setString(bindCount , entity.getUser_id());
			}

			// Zero affected rows means nothing matched the key and is reported as 2; the statement
			// is closed in finally on every path.
			int updCnt = statement.executeUpdate();
			if (0 == updCnt) {
				ret = 2;
			}
		} finally {
			if (null != statement) {
				statement.close();
				statement = null;
			}
		}

		return ret;
	}
}
