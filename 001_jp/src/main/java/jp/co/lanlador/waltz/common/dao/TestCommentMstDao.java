/*
 * Reads and writes TEST_COMMENT_MST rows, keyed by TEST_ID and SUCCESS_RATE, through JDBC prepared
 * statements on a connection that the caller supplies and closes. Search criteria live in instance
 * state: callers append WHERE text, bind values and sort orders, then cntRecord and select build
 * their SQL from that state and record the matching count in selectCount. Key lookups come in two
 * forms: one sees only rows with DEL_FLG "0", the other sees all rows. insert revives a row whose
 * DEL_FLG is "1" by handing it to update. update and delete first lock the row with FOR UPDATE
 * NOWAIT and compare UPD_CNT before writing, and delete only sets DEL_FLG to "1".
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
import jp.co.lanlador.waltz.common.dao.entity.TestCommentMstEntity;

/**
* TEST_COMMENT_MST に対する操作を定義するクラス<br>
*/
public class TestCommentMstDao {
	/** 1回のSELECT文による出力最大数 */
	private int maxDisplay = 0;
	/** SELECT結果の件数 */
	private int selectCount = 0;

	/** 検索条件文 */
	private StringBuffer whereString = new StringBuffer();
	/** バインド条件 */
	private List<String[]> bindList = new ArrayList<String[]> ();
	/** ソート条件 */
	private List<String[]> sortList = new ArrayList<String[]> ();

	/**
	 * コンストラクター<br>
	 */
	public TestCommentMstDao() {
		// 出力件数を設定
		this.setMaxDisplay(0);

		// ソートをクリア
		this.clearSort();
	}

	/**
	 * コンストラクター<br>
	 * 引数: maxDisplay 出力最大件数
	 * @param maxDisplay int 出力最大件数
	 */
	public TestCommentMstDao(int maxDisplay) {
		// 出力件数を設定
		this.setMaxDisplay(maxDisplay);

		// ソートをクリア
		this.clearSort();
	}

	/**
	 * SELECT結果の最大件数を設定する<br>
	 * 引数: int maxDisplay SELECT結果の最大件数
	 * @param maxDisplay int SELECT結果の最大件数
	 */
	public void setMaxDisplay(int maxDisplay) {
		// A value of 0 turns paging off: select appends OFFSET/FETCH only when both pageNo and
		// maxDisplay are nonzero, so with 0 every matching row comes back.
		this.maxDisplay = maxDisplay;
	}

	/**
	 * SELECT結果の最大件数を取得する<br>
	 * 戻り値: int SELECT結果の最大件数
	 * @return int SELECT結果の最大件数
	 */
	public int getMaxDisplay() {
		return this.maxDisplay;
	}

	/**
	 * SELECT結果の件数を設定する<br>
	 * 引数: int selectCount SELECT結果の件数
	 * @param selectCount int SELECT結果の件数
	 */
	private void setSelectCount(int selectCount) {
		// cntRecord stores the total number of rows matching the WHERE text here, while selectPk,
		// selectPkAll and lockData store their list size. update and delete call lockData, so they
		// also overwrite this value.
		this.selectCount = selectCount;
	}

	/**
	 * SELECT結果の件数を取得する<br>
	 * 戻り値: int SELECT結果の件数
	 * @return int SELECT結果の件数
	 */
	public int getSelectCount() {
		// After select this returns the full count from cntRecord, not the number of rows on the
		// fetched page.
		return this.selectCount;
	}

	/**
	 * 検索条件文を設定する<br>
	 * 引数: String where 検索条件文
	 * @param where String 検索条件文
	 */
	public void addWhereString(String where) {
		// The text is appended verbatim right after "FROM TEST_COMMENT_MST " in cntRecord and
		// select, so the caller must supply the WHERE keyword and the spacing itself. Successive
		// calls are joined with no separator. Each "?" in the text must have a matching
		// addBindValue call in the same order.
		this.whereString.append((CharSequence) where);
	}

	/**
	 * バインド変数を設定する<br>
	 * 引数: String type バインド変数のデータ型文字列
	 *      : String value バインド変数値
	 * @param type String バインド変数のデータ型文字列
	 * @param value String バインド変数値
	 */
	public void addBindValue(String type, String value) {
		// Element 0 is the type string and element 1 the value. The binding loops in cntRecord and
		// select treat them as follows: "bpchar" and "varchar" bind as strings, "numeric" binds as
		// a BigDecimal, and "timestamp" is parsed as yyyy/MM/dd HH:mm:ss. A null value binds SQL
		// NULL whatever the type, and any other type string leaves that parameter unset.
		String[] bind = new String[2];
		bind[0] = type;
		bind[1] = value;

		this.bindList.add(bind);
	}

	/**
	 * ソート順を設定する<br>
	 * 引数: String direction ソートの方向文字列
	 *      : String column ソートする項目のカラム名
	 * @param direction String ソートの向き文字列
	 * @param column String ソートする項目のカラム名
	 */
	public void addSortOrder(String direction, String column) {
		// select writes each entry as "column direction", so addSortOrder("DESC", "UPD_DATE")
		// yields "UPD_DATE DESC". The order of the calls sets the sort priority, and both strings
		// go into the SQL text unbound.
		String[] order = new String[2];
		order[0] = direction;
		order[1] = column;

		this.sortList.add(order);
	}

	/**
	 * 検索条件文とバインド変数をクリアする<br>
	 */
	public void clearWhere() {
		// 検索条件とバインド変数をnullにする
		this.whereString = null;
		// The WHERE text and the bind list are replaced together, so their placeholders and values
		// stay in step.
		this.bindList = null;

		// 検索条件文とバインド変数を初期化する
		this.whereString = new StringBuffer();
		this.bindList = new ArrayList<String[]> ();

		// Other instance state is untouched: sort orders, maxDisplay and selectCount survive a
		// clearWhere.
		return;
	}

	/**
	 * ソート順をクリアする<br>
	 */
	public void clearSort() {
		// ソート条件配列を初期化する
		this.sortList = null;
		// With an empty list, the next select falls back to ordering by TEST_ID then SUCCESS_RATE.
		this.sortList = new ArrayList<String[]> ();

		return;
	}

	/**
	 * PKの件数カウントを行う処理(:= upd_cnt保持者＆delete_flg考慮)<br>
	 * 引数: Connection con コネクション
	 *      : TestCommentMstEntity testcommentmstEntity Entityクラス
	 * 戻り値: int 実行結果（0＝0件、1＝1件）
	 * @param con Connection コネクション
	 * @param testcommentmstEntity Entityクラス
	 * @return int 実行結果（0＝0件、1＝1件）
	 * @throws SQLException
	 */
	public int cntRecordPK(Connection con, TestCommentMstEntity testcommentmstEntity)
	throws SQLException {
		// Counts the active rows (DEL_FLG "0") with the entity's key; with a key this should be 0
		// or 1. A null key part is bound as SQL NULL, and since "= NULL" matches nothing in SQL,
		// the count is then 0.
		int ret = 0;
		PreparedStatement ps = null;
		ResultSet rs = null;

		StringBuffer sql = new StringBuffer("");
		sql.append(" SELECT COUNT(TEST_ID) AS CNT FROM TEST_COMMENT_MST ");

		// 条件文
		sql.append(" WHERE ");
		sql.append(" TEST_ID = ? ");
		sql.append(" AND SUCCESS_RATE = ? ");
		sql.append(" AND DEL_FLG = ? ");

		try {
			ps = con.prepareStatement(sql.toString());
			// The parameter metadata is used only to find the declared SQL type that setNull needs
			// for a null key part.
			ParameterMetaData pmd = ps.getParameterMetaData();

			int bindCount = 0;


			if (null == testcommentmstEntity.getTest_id()) {
				ps.setNull(1, pmd.getParameterType(1));
			} else {
				ps.setString(1, testcommentmstEntity.getTest_id());
			}
			if (null == testcommentmstEntity.getSuccess_rate()) {
				ps.setNull(2, pmd.getParameterType(2));
			} else {
				ps.setInt(2, testcommentmstEntity.getSuccess_rate());
			}
			// Only rows that are not logically deleted are counted.
			ps.setString(3, "0");

			rs = ps.executeQuery();
			// COUNT returns a single row, so this loop runs once and ret keeps the value 0 only if
			// no row is returned.
			while (rs.next()) {
				ret = rs.getInt("CNT");

			}
		} finally {
			// The result set is closed before its statement. The connection is the caller's and
			// stays open.
			if (null != rs) {
				rs.close();
				rs = null;
			}
			if (null != ps) {
				ps.close();
				ps = null;
			}
		}

		return ret;
	}

	/**
	 * PKの件数カウントを行う処理(:= upd_cnt保持者＆全物理削除データ対応)<br>
	 * 引数: Connection con コネクション
	 *      : TestCommentMstEntity testcommentmstEntity Entityクラス
	 * 戻り値: int 実行結果（0＝0件、1＝1件）
	 * @param con Connection コネクション
	 * @param testcommentmstEntity Entityクラス
	 * @return int 実行結果（0＝0件、1＝1件）
	 * @throws SQLException
	 */
	public int cntRecordPKAll(Connection con, TestCommentMstEntity testcommentmstEntity)
	throws SQLException {
		// Same key count as cntRecordPK but without the DEL_FLG condition, so rows marked deleted
		// ("1") are included.
		int ret = 0;
		PreparedStatement ps = null;
		ResultSet rs = null;

		StringBuffer sql = new StringBuffer("");
		sql.append(" SELECT COUNT(TEST_ID) AS CNT FROM TEST_COMMENT_MST ");

		// 条件文
		sql.append(" WHERE ");
		sql.append(" TEST_ID = ? ");
		sql.append(" AND SUCCESS_RATE = ? ");

		try {
			ps = con.prepareStatement(sql.toString());
			ParameterMetaData pmd = ps.getParameterMetaData();

			int bindCount = 0;


			if (null == testcommentmstEntity.getTest_id()) {
				ps.setNull(1, pmd.getParameterType(1));
			} else {
				ps.setString(1, testcommentmstEntity.getTest_id());
			}
			if (null == testcommentmstEntity.getSuccess_rate()) {
				ps.setNull(2, pmd.getParameterType(2));
			} else {
				ps.setInt(2, testcommentmstEntity.getSuccess_rate());
			}

			rs = ps.executeQuery();
			while (rs.next()) {
				ret = rs.getInt("CNT");

			}
		} finally {
			if (null != rs) {
				rs.close();
				rs = null;
			}
			if (null != ps) {
				ps.close();
				ps = null;
			}
		}

		return ret;
	}

	/**
	 * TEST_COMMENT_MST テーブルにて 件数カウントを行う処理<br>
	 * 引数: Connection con コネクション
	 * 戻り値: int 実行結果（0＝0件、1以上＝件数）
	 * @param con Connection コネクション
	 * @return int 実行結果（0＝0件、1以上＝件数）
	 * @throws SQLException
	 * @throws ParseException
	 */
	public int cntRecord(Connection con)
	throws SQLException, ParseException {
		// Counts rows matching the accumulated WHERE text and binds, stores the result in
		// selectCount and returns it. ParseException comes from the timestamp bind parsing.
		int ret = 0;
		PreparedStatement ps = null;
		ResultSet rs = null;

		StringBuffer sql = new StringBuffer("");

		// SQL文作成
		sql.append(" SELECT COUNT(TEST_ID) AS CNT FROM TEST_COMMENT_MST ");

		// 検索条件文が存在する場合は追加
		if (null != this.whereString) {
			sql.append((CharSequence) this.whereString);
		}

		try {
			ps = con.prepareStatement(sql.toString());
			ParameterMetaData pmd = ps.getParameterMetaData();

			int bindCount = 0;

			// 検索条件があればバインド変数を設定する
			if ((null != this.whereString) && (null != this.bindList)) {
				// bindCount is raised before each bind, so the nth list entry fills the nth "?"
				// using JDBC's 1-based index. For example, two entries fill parameters 1 and 2.
				Iterator itr = this.bindList.iterator();
				while (itr.hasNext()) {
					bindCount++;

					String[] bind = (String[]) itr.next();
					// The null-value test comes first, so a null value always becomes SQL NULL,
					// typed from the parameter metadata.
					if ((null != bind) && (null == bind[1])) {
						ps.setNull(bindCount, pmd.getParameterType(bindCount));
					} else if ((null != bind) && (bind[0].equals("bpchar"))) {
						ps.setString(bindCount, bind[1]);
					} else if ((null != bind) && (bind[0].equals("numeric"))) {
						// For numeric, an empty string also means NULL: ("numeric", "") binds
						// NULL, while ("numeric", "12.5") binds BigDecimal 12.5. A value that is
						// not a number throws NumberFormatException.
						if ("".equals(bind[1])) {
							ps.setNull(bindCount, pmd.getParameterType(bindCount));
						} else {
							ps.setBigDecimal(bindCount, new BigDecimal(bind[1]));
						}
					} else if ((null != bind) && (bind[0].equals("timestamp"))) {
						if ("".equals(bind[1])) {
							ps.setNull(bindCount, pmd.getParameterType(bindCount));
						} else {
							// The string must follow the pattern yyyy/MM/dd HH:mm:ss. If it does
							// not parse, the ParseException propagates out of the method after the
							// finally block closes the statement.
							ps.setTimestamp(bindCount, new Timestamp(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(bind[1]).getTime()));
						}
					} else if ((null != bind) && (bind[0].equals("varchar"))) {
						ps.setString(bindCount, bind[1]);
					}
				}
			}

			// The count query returns a single row. Its CNT becomes both the return value and
			// selectCount.
			rs = ps.executeQuery();
			while (rs.next()) {
				ret = rs.getInt("CNT");

			}

			// 実行件数を設定
			this.setSelectCount(ret);
		} finally {
			if (null != rs) {
				rs.close();
				rs = null;
			}
			if (null != ps) {
				ps.close();
				ps = null;
			}
		}

		return ret;
	}

	/**
	 * TEST_COMMENT_MST テーブルにて SELECT処理<br>
	 * 引数: Connection con コネクション
	 *      : int pageNo 表示ページ番号
	 * 戻り値: List<TestCommentMstEntity> SELECT結果
	 * @param con Connection コネクション
	 * @param pageNo int 表示ページ番号
	 * @return List<TestCommentMstEntity> SELECT結果
	 * @throws SQLException
	 * @throws ParseException
	 */
	public List<TestCommentMstEntity> select(Connection con, int pageNo)
	throws SQLException, ParseException {
		// 検索結果の件数を取得する
		this.cntRecord(con);


		// cntRecord has already run with the same WHERE text and binds, so getSelectCount now
		// holds the total over all pages, which callers can use to compute page counts.
		List<TestCommentMstEntity> ret = new ArrayList<TestCommentMstEntity> ();
		TestCommentMstEntity testcommentmstEntity = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		StringBuffer sql = new StringBuffer("");

		// SQL文作成
		sql.append(" SELECT ");
		sql.append(" TEST_ID,");
		sql.append(" SUCCESS_RATE,");
		sql.append(" COMMENT,");
		sql.append(" UPD_CNT,");
		sql.append(" UPD_DATE,");
		sql.append(" UPD_USER,");
		sql.append(" INS_DATE,");
		sql.append(" INS_USER,");
		sql.append(" DEL_FLG");
		sql.append(" FROM TEST_COMMENT_MST ");

		// 検索条件文が存在する場合は追加
		if (null != this.whereString) {
			sql.append((CharSequence) this.whereString);
		}

		// ソート条件が無い場合はPKでソート
		if ((null == this.sortList) || (this.sortList.isEmpty())) {
			// The default key ordering is added to sortList itself, so it stays in effect for
			// later select calls until clearSort is called.
			this.addSortOrder("ASC", "TEST_ID");
			this.addSortOrder("ASC", "SUCCESS_RATE");
		}

		// ソート順を設定
		boolean firstFlg = false;
		// The first entry is prefixed with ORDER BY and each later entry with a comma, which
		// gives, for example, " ORDER BY TEST_ID ASC, SUCCESS_RATE ASC".
		Iterator itr = this.sortList.iterator();
		while (itr.hasNext()) {
			if (!firstFlg) {
				sql.append(" ORDER BY ");
				firstFlg = true;
			} else {
				sql.append(", ");
			}

			String[] order = (String[]) itr.next();
			sql.append(order[1]);
			sql.append(" ");
			sql.append(order[0]);
		}

		// ページの開始位置を設定する
		if ((0 != pageNo) && (0 != this.getMaxDisplay())) {
			// Pages are numbered from 1. With pageNo 3 and maxDisplay 20, startPos is (3-1)*20 =
			// 40, which yields "OFFSET 40 ROWS FETCH NEXT 20 ROWS ONLY".
			int startPos = (pageNo - 1) * this.getMaxDisplay();
			sql.append(" OFFSET ");
			sql.append(String.valueOf(startPos));
			sql.append(" ROWS ");

			// 1ページに表示する行数を設定
			sql.append(" FETCH NEXT " + String.valueOf(this.getMaxDisplay()) + " ROWS ONLY ");
		}

		try {
			ps = con.prepareStatement(sql.toString());
			ParameterMetaData pmd = ps.getParameterMetaData();

			int bindCount = 0;

			// 検索条件があればバインド変数を設定する
			if ((null != this.whereString) && (null != this.bindList)) {
				// This loop matches the one in cntRecord, so the count and the page are filtered
				// by the same bound values.
				Iterator binditr = this.bindList.iterator();
				while (binditr.hasNext()) {
					bindCount++;

					String[] bind = (String[]) binditr.next();
					if ((null != bind) && (null == bind[1])) {
						ps.setNull(bindCount, pmd.getParameterType(bindCount));
					} else if ((null != bind) && (bind[0].equals("bpchar"))) {
						ps.setString(bindCount, bind[1]);
					} else if ((null != bind) && (bind[0].equals("numeric"))) {
						if ("".equals(bind[1])) {
							ps.setNull(bindCount, pmd.getParameterType(bindCount));
						} else {
							ps.setBigDecimal(bindCount, new BigDecimal(bind[1]));
						}
					} else if ((null != bind) && (bind[0].equals("timestamp"))) {
						if ("".equals(bind[1])) {
							ps.setNull(bindCount, pmd.getParameterType(bindCount));
						} else {
							ps.setTimestamp(bindCount, new Timestamp(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(bind[1]).getTime()));
						}
					} else if ((null != bind) && (bind[0].equals("varchar"))) {
						ps.setString(bindCount, bind[1]);
					}
				}
			}

			rs = ps.executeQuery();
			while (rs.next()) {
				testcommentmstEntity = new TestCommentMstEntity();

				testcommentmstEntity.setTest_id(rs.getString("TEST_ID"));
				// getObject is checked first so that SQL NULL maps to a null Integer rather than
				// 0. intValue then drops any fractional part, so a stored 87.9 becomes 87.
				if (null == rs.getObject("SUCCESS_RATE")) {
					testcommentmstEntity.setSuccess_rate(null);
				} else {
					testcommentmstEntity.setSuccess_rate(rs.getBigDecimal("SUCCESS_RATE").intValue());
				}
				testcommentmstEntity.setComment(rs.getString("COMMENT"));
				// UPD_CNT is read in the same null-aware way. It is the version counter that
				// update and delete later compare against.
				if (null == rs.getObject("UPD_CNT")) {
					testcommentmstEntity.setUpd_cnt(null);
				} else {
					testcommentmstEntity.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
				}
				testcommentmstEntity.setUpd_date(rs.getTimestamp("UPD_DATE"));
				testcommentmstEntity.setUpd_user(rs.getString("UPD_USER"));
				testcommentmstEntity.setIns_date(rs.getTimestamp("INS_DATE"));
				testcommentmstEntity.setIns_user(rs.getString("INS_USER"));
				testcommentmstEntity.setDel_flg(rs.getString("DEL_FLG"));

				ret.add(testcommentmstEntity);

				// A fresh entity is created for each row, so the list never holds the same object
				// twice.
				testcommentmstEntity = null;
			}
		} finally {
			if (null != rs) {
				rs.close();
				rs = null;
			}
			if (null != ps) {
				ps.close();
				ps = null;
			}
		}

		return ret;
	}

	/**
	 * TEST_COMMENT_MST テーブルにて SELECT PK処理(PK=数値は upd_cnt保持者＆delete_flg考慮)<br>
	 * 引数: Connection con コネクション
	 *      : TestCommentMstEntity testcommentmstEntity Entityクラス
	 * 戻り値: List<TestCommentMstEntity> SELECT結果
	 * @param con Connection コネクション
	 * @param testcommentmstEntity Entityクラス
	 * @return List<TestCommentMstEntity> SELECT結果
	 * @throws SQLException
	 */
	public List<TestCommentMstEntity> selectPk(Connection con, TestCommentMstEntity testcommentmstEntity)
	throws SQLException {
		// Returns the active rows (DEL_FLG "0") with the entity's key, as a list that is empty
		// when none exist, and records its size in selectCount.
		List<TestCommentMstEntity> ret = new ArrayList<TestCommentMstEntity> ();
		TestCommentMstEntity testcommentmstEntityPK = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		StringBuffer sql = new StringBuffer("");
		// SQL文作成
		sql.append(" SELECT ");
		sql.append(" TEST_ID,");
		sql.append(" SUCCESS_RATE,");
		sql.append(" COMMENT,");
		sql.append(" UPD_CNT,");
		sql.append(" UPD_DATE,");
		sql.append(" UPD_USER,");
		sql.append(" INS_DATE,");
		sql.append(" INS_USER,");
		sql.append(" DEL_FLG");
		sql.append(" FROM TEST_COMMENT_MST ");

		// 条件文
		sql.append(" WHERE ");
		sql.append(" TEST_ID = ? ");
		sql.append(" AND SUCCESS_RATE = ? ");
		sql.append(" AND DEL_FLG = ? ");

		try {
			ps = con.prepareStatement(sql.toString());
			ParameterMetaData pmd = ps.getParameterMetaData();

			int bindCount = 0;


			if (null == testcommentmstEntity.getTest_id()) {
				ps.setNull(1, pmd.getParameterType(1));
			} else {
				ps.setString(1, testcommentmstEntity.getTest_id());
			}
			if (null == testcommentmstEntity.getSuccess_rate()) {
				ps.setNull(2, pmd.getParameterType(2));
			} else {
				ps.setInt(2, testcommentmstEntity.getSuccess_rate());
			}
			// Rows marked deleted are excluded here, unlike selectPkAll.
			ps.setString(3, "0");

			rs = ps.executeQuery();
			while (rs.next()) {
				testcommentmstEntityPK = new TestCommentMstEntity();

				testcommentmstEntityPK.setTest_id(rs.getString("TEST_ID"));
				if (null == rs.getObject("SUCCESS_RATE")) {
					testcommentmstEntityPK.setSuccess_rate(null);
				} else {
					testcommentmstEntityPK.setSuccess_rate(rs.getBigDecimal("SUCCESS_RATE").intValue());
				}
				testcommentmstEntityPK.setComment(rs.getString("COMMENT"));
				if (null == rs.getObject("UPD_CNT")) {
					testcommentmstEntityPK.setUpd_cnt(null);
				} else {
					testcommentmstEntityPK.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
				}
				testcommentmstEntityPK.setUpd_date(rs.getTimestamp("UPD_DATE"));
				testcommentmstEntityPK.setUpd_user(rs.getString("UPD_USER"));
				testcommentmstEntityPK.setIns_date(rs.getTimestamp("INS_DATE"));
				testcommentmstEntityPK.setIns_user(rs.getString("INS_USER"));
				testcommentmstEntityPK.setDel_flg(rs.getString("DEL_FLG"));

				ret.add(testcommentmstEntityPK);

				testcommentmstEntityPK = null;
			}

			// 実行件数を設定
			setSelectCount(ret.size());
		} finally {
			if (null != rs) {
				rs.close();
				rs = null;
			}
			if (null != ps) {
				ps.close();
				ps = null;
			}
		}

		return ret;
	}

	/**
	 * TEST_COMMENT_MST テーブルにて SELECT PK処理(PK=数値は upd_cnt保持者＆全物理削除対応)<br>
	 * 引数: Connection con コネクション
	 *      : TestCommentMstEntity testcommentmstEntity Entityクラス
	 * 戻り値: List<TestCommentMstEntity> SELECT結果
	 * @param con Connection コネクション
	 * @param testcommentmstEntity Entityクラス
	 * @return List<TestCommentMstEntity> SELECT結果
	 * @throws SQLException
	 */
	public List<TestCommentMstEntity> selectPkAll(Connection con, TestCommentMstEntity testcommentmstEntity)
	throws SQLException {
		// Returns the rows with the entity's key whatever their DEL_FLG. insert uses it to tell an
		// active row from a logically deleted one.
		List<TestCommentMstEntity> ret = new ArrayList<TestCommentMstEntity> ();
		TestCommentMstEntity testcommentmstEntityPK = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		StringBuffer sql = new StringBuffer("");
		// SQL文作成
		sql.append(" SELECT ");
		sql.append(" TEST_ID,");
		sql.append(" SUCCESS_RATE,");
		sql.append(" COMMENT,");
		sql.append(" UPD_CNT,");
		sql.append(" UPD_DATE,");
		sql.append(" UPD_USER,");
		sql.append(" INS_DATE,");
		sql.append(" INS_USER,");
		sql.append(" DEL_FLG");
		sql.append(" FROM TEST_COMMENT_MST ");

		// 条件文
		sql.append(" WHERE ");
		sql.append(" TEST_ID = ? ");
		sql.append(" AND SUCCESS_RATE = ? ");

		try {
			ps = con.prepareStatement(sql.toString());
			ParameterMetaData pmd = ps.getParameterMetaData();

			int bindCount = 0;


			if (null == testcommentmstEntity.getTest_id()) {
				ps.setNull(1, pmd.getParameterType(1));
			} else {
				ps.setString(1, testcommentmstEntity.getTest_id());
			}
			if (null == testcommentmstEntity.getSuccess_rate()) {
				ps.setNull(2, pmd.getParameterType(2));
			} else {
				ps.setInt(2, testcommentmstEntity.getSuccess_rate());
			}

			rs = ps.executeQuery();
			while (rs.next()) {
				testcommentmstEntityPK = new TestCommentMstEntity();

				testcommentmstEntityPK.setTest_id(rs.getString("TEST_ID"));
				if (null == rs.getObject("SUCCESS_RATE")) {
					testcommentmstEntityPK.setSuccess_rate(null);
				} else {
					testcommentmstEntityPK.setSuccess_rate(rs.getBigDecimal("SUCCESS_RATE").intValue());
				}
				testcommentmstEntityPK.setComment(rs.getString("COMMENT"));
				if (null == rs.getObject("UPD_CNT")) {
					testcommentmstEntityPK.setUpd_cnt(null);
				} else {
					testcommentmstEntityPK.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
				}
				testcommentmstEntityPK.setUpd_date(rs.getTimestamp("UPD_DATE"));
				testcommentmstEntityPK.setUpd_user(rs.getString("UPD_USER"));
				testcommentmstEntityPK.setIns_date(rs.getTimestamp("INS_DATE"));
				testcommentmstEntityPK.setIns_user(rs.getString("INS_USER"));
				testcommentmstEntityPK.setDel_flg(rs.getString("DEL_FLG"));

				ret.add(testcommentmstEntityPK);

				testcommentmstEntityPK = null;
			}

			// 実行件数を設定
			setSelectCount(ret.size());
		} finally {
			if (null != rs) {
				rs.close();
				rs = null;
			}
			if (null != ps) {
				ps.close();
				ps = null;
			}
		}

		return ret;
	}

	/**
	 * TEST_COMMENT_MST テーブルにて LockするSELECT PK処理<br>
	 * 引数: Connection con コネクション
	 *      : TestCommentMstEntity testcommentmstEntity Entityクラス
	 * 戻り値: List<TestCommentMstEntity> SELECT結果
	 * @param con Connection コネクション
	 * @param testcommentmstEntity Entityクラス
	 * @return List<TestCommentMstEntity> SELECT結果
	 * @throws SQLException
	 */
	private List<TestCommentMstEntity> lockData(Connection con, TestCommentMstEntity testcommentmstEntity)
	throws SQLException {
		// FOR UPDATE NOWAIT locks the matching row until the transaction on con ends; if another
		// transaction holds the lock, the database raises an error at once instead of waiting. The
		// lock covers the later UPDATE only if the connection is not in auto-commit mode. There is
		// no DEL_FLG filter, so deleted rows can be locked and revived.
		List<TestCommentMstEntity> ret = new ArrayList<TestCommentMstEntity> ();
		TestCommentMstEntity testcommentmstEntityPK = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		StringBuffer sql = new StringBuffer("");
		// SQL文作成
		sql.append(" SELECT ");
		sql.append(" TEST_ID,");
		sql.append(" SUCCESS_RATE,");
		sql.append(" COMMENT,");
		sql.append(" UPD_CNT,");
		sql.append(" UPD_DATE,");
		sql.append(" UPD_USER,");
		sql.append(" INS_DATE,");
		sql.append(" INS_USER,");
		sql.append(" DEL_FLG");
		sql.append(" FROM TEST_COMMENT_MST ");

		// 条件文
		sql.append(" WHERE ");
		sql.append(" TEST_ID = ? ");
		sql.append(" AND SUCCESS_RATE = ? ");
		// update and delete catch the NOWAIT failure by its SQLSTATE and return -999.
		sql.append(" FOR UPDATE NOWAIT ");

		try {
			ps = con.prepareStatement(sql.toString());
			ParameterMetaData pmd = ps.getParameterMetaData();


			if (null == testcommentmstEntity.getTest_id()) {
				ps.setNull(1, pmd.getParameterType(1));
			} else {
				ps.setString(1, testcommentmstEntity.getTest_id());
			}
			if (null == testcommentmstEntity.getSuccess_rate()) {
				ps.setNull(2, pmd.getParameterType(2));
			} else {
				ps.setInt(2, testcommentmstEntity.getSuccess_rate());
			}

			// The rows read here supply the stored UPD_CNT for the version check in update and
			// delete.
			rs = ps.executeQuery();
			while (rs.next()) {
				testcommentmstEntityPK = new TestCommentMstEntity();

				testcommentmstEntityPK.setTest_id(rs.getString("TEST_ID"));
				if (null == rs.getObject("SUCCESS_RATE")) {
					testcommentmstEntityPK.setSuccess_rate(null);
				} else {
					testcommentmstEntityPK.setSuccess_rate(rs.getBigDecimal("SUCCESS_RATE").intValue());
				}
				testcommentmstEntityPK.setComment(rs.getString("COMMENT"));
				if (null == rs.getObject("UPD_CNT")) {
					testcommentmstEntityPK.setUpd_cnt(null);
				} else {
					testcommentmstEntityPK.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
				}
				testcommentmstEntityPK.setUpd_date(rs.getTimestamp("UPD_DATE"));
				testcommentmstEntityPK.setUpd_user(rs.getString("UPD_USER"));
				testcommentmstEntityPK.setIns_date(rs.getTimestamp("INS_DATE"));
				testcommentmstEntityPK.setIns_user(rs.getString("INS_USER"));
				testcommentmstEntityPK.setDel_flg(rs.getString("DEL_FLG"));

				ret.add(testcommentmstEntityPK);

				testcommentmstEntityPK = null;
			}

			// 実行件数を設定
			setSelectCount(ret.size());
		} finally {
			if (null != rs) {
				rs.close();
				rs = null;
			}
			if (null != ps) {
				ps.close();
				ps = null;
			}
		}

		return ret;
	}

	/**
	 * TEST_COMMENT_MST テーブルにて INSERT処理<br>
	 * 引数: Connection con コネクション
	 *      : TestCommentMstEntity testcommentmstEntity Entityクラス
	 *      : String update_user 更新者
	 * 戻り値: int 実行結果（0＝正常、-1＝既に存在、-999＝ロック中）
	 * @param con Connection コネクション
	 * @param testcommentmstEntity Entityクラス
	 * @param updateuser String 更新者
	 * @return int 実行結果（0＝正常、-1＝既に存在、-999＝ロック中）
	 * @throws SQLException
	 * @throws ParseException
	 */
	public int insert(Connection con, TestCommentMstEntity testcommentmstEntity, String updateuser)
	throws SQLException, ParseException {
		// Returns 0 after a new insert, -1 if an active row with the key exists, or, for a
		// logically deleted row, whatever update returns.
		int ret = 0;
		List<TestCommentMstEntity> resultListAll = new ArrayList<TestCommentMstEntity> ();

		// The key is checked across all rows, including deleted ones, before anything is written.
		resultListAll = selectPkAll(con, testcommentmstEntity);
		for (TestCommentMstEntity testcommentmstEntityAll : resultListAll) {
			// 有効データが存在すれば-1、論理削除状態なら更新して復活させる
			if ("0".equals(testcommentmstEntityAll.getDel_flg())) {
				// DEL_FLG "0" means the key is already in use, so the method returns without
				// writing.
				return -1;
			}
			if ("1".equals(testcommentmstEntityAll.getDel_flg())) {
				// The stored UPD_CNT is copied into the entity so that the version check in update
				// passes. update then writes COMMENT, increments UPD_CNT and sets DEL_FLG back to
				// "0", keeping the row's original INS_DATE and INS_USER.
				testcommentmstEntity.setUpd_cnt(testcommentmstEntityAll.getUpd_cnt());
				return update(con, testcommentmstEntity, updateuser);
			}
		}


		PreparedStatement ps = null;

		StringBuffer sql = new StringBuffer("");

		// SQL文作成
		sql.append(" INSERT INTO TEST_COMMENT_MST ");
		sql.append(" ( ");
		sql.append(" TEST_ID,");
		sql.append(" SUCCESS_RATE,");
		sql.append(" COMMENT,");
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
		sql.append(" ? ");
		sql.append(" ) ");

		try {
			ps = con.prepareStatement(sql.toString());
			ParameterMetaData pmd = ps.getParameterMetaData();

			int bindCount = 0;

			if (null == testcommentmstEntity.getTest_id()) {
				ps.setNull(1, pmd.getParameterType(1));
			} else {
				ps.setString(1, testcommentmstEntity.getTest_id());
			}
			if (null == testcommentmstEntity.getSuccess_rate()) {
				ps.setNull(2, pmd.getParameterType(2));
			} else {
				ps.setInt(2, testcommentmstEntity.getSuccess_rate());
			}
			if (null == testcommentmstEntity.getComment()) {
				ps.setNull(3, pmd.getParameterType(3));
			} else {
				ps.setString(3, testcommentmstEntity.getComment());
			}
			// A new row starts with UPD_CNT 0 and DEL_FLG "0". The update and insert fields both
			// receive updateuser and a time from WaltzUtil.getSystemTime.
			ps.setInt(4, 0);
			ps.setTimestamp(5, WaltzUtil.getSystemTime());
			ps.setString(6, updateuser);
			ps.setTimestamp(7, WaltzUtil.getSystemTime());
			ps.setString(8, updateuser);
			ps.setString(9, "0");

			ps.executeUpdate();

		} catch (SQLException e) {
			String eState = e.getSQLState();
			// SQLSTATE 23505 is the standard unique-violation code. If a row with the same key is
			// written after the check above, this returns -1 instead of throwing. Other SQL errors
			// are rethrown.
			if ("23505".equals(eState)) {
				ret = -1;
			} else {
				throw e;
			}
		} finally {
			if (null != ps) {
				ps.close();
				ps = null;
			}
		}

		return ret;
	}

	/**
	 * TEST_COMMENT_MST テーブルにて UPDATE処理<br>
	 * 引数: Connection con コネクション
	 *      : TestCommentMstEntity testcommentmstEntity Entityクラス
	 *      : String update_user 更新者
	 * 戻り値: int 実行結果（0＝正常、1=該当データ無し、-999＝ロック中、-2＝他のユーザーが更新済み）
	 * @param con Connection コネクション
	 * @param testcommentmstEntity Entityクラス
	 * @param updateuser String 更新者
	 * @return int 実行結果（0＝正常、1=該当データ無し、-999＝ロック中、-2＝他のユーザーが更新済み）
	 * @throws SQLException
	 * @throws ParseException
	 */
	public int update(Connection con, TestCommentMstEntity testcommentmstEntity, String updateuser)
	throws SQLException, ParseException {
		// Returns 0 on success, -999 if the row is locked elsewhere, -2 if UPD_CNT differs from
		// the stored value, and 1 if no row has the key.
		int ret = 0;
		List<TestCommentMstEntity> resultList = new ArrayList<TestCommentMstEntity> ();
		try {
			resultList = lockData(con, testcommentmstEntity);
		} catch (SQLException e) {

			String eState = e.getSQLState();
			// 55P03 is the SQLSTATE PostgreSQL raises when NOWAIT cannot take the lock, which this
			// method reports as -999.
			if ("55P03".equals(eState)) {
				ret = -999;
				return ret;
			} else {
				throw e;
			}
		}
		// If no row has the key, the list is empty and this loop does nothing; the UPDATE then
		// affects 0 rows, which produces 1 below.
		for (TestCommentMstEntity testcommentmstEntityLock : resultList) {
			// 対象データが無かった場合のエラー
			if (null == testcommentmstEntityLock) {
				ret = 1;
				return ret;
			}
			// 他のユーザーが更新済みの場合のエラー
			if (!(testcommentmstEntity.getUpd_cnt().equals(testcommentmstEntityLock.getUpd_cnt()))) {
				ret = -2;
				return ret;
			}
		}
		PreparedStatement ps = null;

		StringBuffer sql = new StringBuffer("");

		// SQL文作成
		sql.append(" UPDATE TEST_COMMENT_MST ");
		sql.append(" SET ");
		sql.append(" COMMENT = ? , ");
		sql.append(" UPD_CNT = ? , ");
		sql.append(" UPD_DATE = ? , ");
		sql.append(" UPD_USER = ? , ");
		sql.append(" DEL_FLG = ?  ");
		sql.append(" WHERE ");
		sql.append(" TEST_ID = ? ");
		sql.append(" AND SUCCESS_RATE = ? ");

		try {
			ps = con.prepareStatement(sql.toString());
			ParameterMetaData pmd = ps.getParameterMetaData();

			int bindCount = 0;

			if (null == testcommentmstEntity.getComment()) {
				ps.setNull(1, pmd.getParameterType(1));
			} else {
				ps.setString(1, testcommentmstEntity.getComment());
			}
			// 現在回数+1回次更新となる為、+1にてUpdate
			if ((testcommentmstEntity.getUpd_cnt() + 1) <= 9999) {
				// The counter runs from 0 to 9999 and wraps around: a stored 9998 becomes 9999,
				// and a stored 9999 becomes 0.
				ps.setInt(2, testcommentmstEntity.getUpd_cnt() + 1);
			} else {
				ps.setInt(2, 0);
			}
			ps.setTimestamp(3, WaltzUtil.getSystemTime());
			ps.setString(4, updateuser);
			// DEL_FLG is always set to "0" here, which is how insert revives a deleted row through
			// this method.
			ps.setString(5, "0");
			if (null == testcommentmstEntity.getTest_id()) {
				ps.setNull(6, pmd.getParameterType(6));
			} else {
				ps.setString(6, testcommentmstEntity.getTest_id());
			}
			if (null == testcommentmstEntity.getSuccess_rate()) {
				ps.setNull(7, pmd.getParameterType(7));
			} else {
				ps.setInt(7, testcommentmstEntity.getSuccess_rate());
			}

			// An UPDATE that affects no rows returns 1.
			int updaterecord = ps.executeUpdate();

			if (0 == updaterecord) {
				ret = 1;
			}

		} finally {
			if (null != ps) {
				ps.close();
				ps = null;
			}
		}

		return ret;
	}

	/**
	 * TEST_COMMENT_MST テーブルにて 削除処理<br>
	 * 引数: Connection con コネクション
	 *      : TestCommentMstEntity testcommentmstEntity Entityクラス
	 *      : String update_user 更新者
	 * 戻り値: int 実行結果（0＝正常、2=該当データ無し、-999＝ロック中、-2＝他のユーザーが更新済み）
	 * @param con Connection コネクション
	 * @param testcommentmstEntity Entityクラス
	 * @param updateuser String 更新者
	 * @return int 実行結果（0＝正常、2=該当データ無し、-999＝ロック中、-2＝他のユーザーが更新済み）
	 * @throws SQLException
	 * @throws ParseException
	 */
	public int delete(Connection con, TestCommentMstEntity testcommentmstEntity, String updateuser)
	throws SQLException, ParseException {
		// Deletes logically by setting DEL_FLG "1" and incrementing UPD_CNT, after the same lock
		// and version check as update. It returns 2 rather than 1 when no row has the key.
		int ret = 0;
		List<TestCommentMstEntity> resultList = new ArrayList<TestCommentMstEntity> ();
		try {
			resultList = lockData(con, testcommentmstEntity);
		} catch (SQLException e) {

			String eState = e.getSQLState();
			// The same 55P03 lock-timeout mapping to -999 as in update.
			if ("55P03".equals(eState)) {
				ret = -999;
				return ret;
			} else {
				throw e;
			}
		}
		for (TestCommentMstEntity testcommentmstEntityLock : resultList) {
			// 対象データが無かった場合のエラー
			if (null == testcommentmstEntityLock) {
				ret = 2;
				return ret;
			}
			// 他のユーザーが更新済みの場合のエラー
			if (!(testcommentmstEntity.getUpd_cnt().equals(testcommentmstEntityLock.getUpd_cnt()))) {
				ret = -2;
				return ret;
			}
		}

		PreparedStatement ps = null;

		StringBuffer sql = new StringBuffer("");

		// SQL文作成
		sql.append(" UPDATE TEST_COMMENT_MST ");
		sql.append(" SET ");
		sql.append(" UPD_CNT = ? , ");
		sql.append(" UPD_DATE = ? , ");
		sql.append(" UPD_USER = ? , ");
		sql.append(" DEL_FLG = ?  ");
		sql.append(" WHERE ");
		sql.append(" TEST_ID = ? ");
		sql.append(" AND SUCCESS_RATE = ? ");

		try {
			ps = con.prepareStatement(sql.toString());
			// 現在回数+1回次更新となる為、+1にてUpdate
			if ((testcommentmstEntity.getUpd_cnt() + 1) <= 9999) {
				// The counter wraps exactly as in update, so a stored 9999 becomes 0.
				ps.setInt(1, testcommentmstEntity.getUpd_cnt() + 1);
			} else {
				ps.setInt(1, 0);
			}
			ps.setTimestamp(2, WaltzUtil.getSystemTime());
			ps.setString(3, updateuser);
			// The row stays in the table with DEL_FLG "1". selectPk and cntRecordPK no longer see
			// it, and a later insert with the same key revives it.
			ps.setString(4, "1");
			// The metadata is read after the first four parameters are set. This is harmless
			// because it is used only for the setNull calls on the key parameters 5 and 6.
			ParameterMetaData pmd = ps.getParameterMetaData();

			int bindCount = 0;

			if (null == testcommentmstEntity.getTest_id()) {
				ps.setNull(5, pmd.getParameterType(5));
			} else {
				ps.setString(5, testcommentmstEntity.getTest_id());
			}
			if (null == testcommentmstEntity.getSuccess_rate()) {
				ps.setNull(6, pmd.getParameterType(6));
			} else {
				ps.setInt(6, testcommentmstEntity.getSuccess_rate());
			}

			int updaterecord = ps.executeUpdate();

			// No affected rows means no row has the key, which is reported as 2.
			if (0 == updaterecord) {
				ret = 2;
			}

		} finally {
			if (null != ps) {
				ps.close();
				ps = null;
			}
		}

		return ret;
	}


}
