/*
 * Reads and writes rows of the REPORT table keyed by USER_ID over a JDBC connection the caller
 * supplies, using logical deletion through DEL_FLG ('0' live, '1' deleted) and an UPD_CNT counter
 * for optimistic locking. A search caller first builds state on the instance: a raw WHERE
 * fragment, ordered bind values, sort pairs and a page size. It then calls cntRecord or select,
 * which read that state and record the hit count in selectCount. Writes go through insert, update
 * and delete: update and delete first lock the row with lockData, and insert may revive a deleted
 * row by handing it to update. Statements and result sets are closed here, while the connection
 * and its transaction belong to the caller.
 */
package jp.co.lanlador.waltz.common.dao;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.ParseException;

import jp.co.lanlador.waltz.common.WaltzUtil;
import jp.co.lanlador.waltz.common.dao.entity.ReportEntity;

/**
 * Search state builds up across calls: WHERE text and binds stay until clearWhere, and sort pairs
 * stay until clearSort. An instance reused for a new search must be cleared first.
 */
public class ReportDao {

	/**
	 * Page size for select. A value of 0 turns paging off, so every matching row is returned.
	 */
	private int maxDisplay = 0;
	/**
	 * Holds the last count recorded. After cntRecord or select it is the total match count; after
	 * selectPk, selectPkAll and the row lock taken by update and delete it is the returned list
	 * size, so each of these overwrites it.
	 */
	private int selectCount = 0;
	/**
	 * Raw SQL placed right after FROM REPORT, so the caller must include the WHERE keyword itself.
	 * Its ? placeholders are filled from bindList in insertion order.
	 */
	private java.lang.StringBuffer whereString = new java.lang.StringBuffer();
	/**
	 * Holds {type, value} pairs, where position in the list is the placeholder number. The type
	 * must be bpchar, varchar, numeric or timestamp for a value to be bound.
	 */
	private java.util.List<String[]> bindList = new java.util.ArrayList<String[]>();
	/**
	 * Holds {ASC or DESC, column} pairs, written into ORDER BY as column then direction, in list
	 * order.
	 */
	private java.util.List<String[]> sortList = new java.util.ArrayList<String[]>();

	/**
	 * Leaves paging off (maxDisplay 0) and starts with no sort pairs.
	 */
	public ReportDao() {
		this.setMaxDisplay(0);
		clearSort();
	}

	/**
	 * コンストラクタ
	 *
	 * @param maxDisplay 最大表示件数
	 */
	public ReportDao(int maxDisplay) {
		this.setMaxDisplay(maxDisplay);
		clearSort();
	}

	/**
	 * 最大件数を設定します
	 *
	 * @param maxDisplay 最大表示件数
	 */
	public void setMaxDisplay(int maxDisplay) {
		// Takes effect on the next select call; 0 disables paging.
		this.maxDisplay = maxDisplay;
	}

	/**
	 * 現在の最大件数を取得します
	 *
	 * @return 最大表示件数
	 */
	public int getMaxDisplay() {
		return this.maxDisplay;
	}

	/**
	 * 実行したSELECT文で取得した件数を設定します
	 *
	 * @param selectCount
	 */
	private void setSelectCount(int selectCount) {
		this.selectCount = selectCount;
	}

	/**
	 * 実行したSELECT文で取得した件数を取得します
	 *
	 * @return
	 */
	public int getSelectCount() {
		return this.selectCount;
	}

	/**
	 * WHERE文字列を追加します<br>
	 * クエリーに「WHERE」の記述を追加する場合は、この関数を使用し追加して下さい
	 *
	 * @param whereString WHERE文字列
	 */
	public void addWhereString(String whereString) {
		// Fragments are joined with no separator, so each call must bring its own leading space,
		// e.g. " WHERE USER_ID = ?" followed by " AND DEL_FLG = ?".
		this.whereString.append(whereString);
	}

	/**
	 * バインド値を指定します<br>
	 * インジェクション対策のため、フィールドの値を指定する場合は、SQL文に値を直接設定せず、変数で指定とし
	 * この関数を使用しバインド値として追加して下さい
	 *
	 * @param type  値のタイプ
	 * @param value 値
	 */
	public void addBindValue(String type, String value) {
		// Call once per ? in the WHERE text, in the same order. A null value binds NULL for any
		// type, and for numeric and timestamp an empty string binds NULL too.
		String[] buf = { type, value };
		this.bindList.add(buf);
	}

	/**
	 * ORDER BYを指定します
	 *
	 * @param order ソート種類(昇順:ASC, 降順:DESC)
	 * @param field フィールド名
	 */
	public void addSortOrder(String order, String field) {
		// Both strings go into the SQL text rather than being bound, so order should be ASC or
		// DESC and field should be a REPORT column.
		String[] buf = { order, field };
		this.sortList.add(buf);
	}

	/**
	 * WHERE文字列とバインド値をクリアします<br>
	 * WHERE文字列を組み立てるごとに前回の文字列などを確実にクリアして下さい
	 */
	public void clearWhere() {
		// Sort pairs are kept here; call clearSort separately to reset them.
		this.whereString = null;
		this.whereString = new java.lang.StringBuffer();
		this.bindList = null;
		this.bindList = new java.util.ArrayList<String[]>();
	}

	/**
	 * ソート情報をクリアします
	 */
	public void clearSort() {
		this.sortList = null;
		this.sortList = new java.util.ArrayList<String[]>();
	}

	/**
	 * REPORTテーブル、[プライマリキー]に対応した論理削除されていないレコード件数を取得します<br>
	 *
	 */
	public int cntRecordPK(Connection con, ReportEntity entity) throws SQLException {
		int ret = 0;
		java.sql.PreparedStatement ps = null;
		java.sql.ResultSet rs = null;
		java.lang.StringBuffer sql = new java.lang.StringBuffer("");
		sql.append(" SELECT COUNT(");
		sql.append("USER_ID");
		sql.append(") AS CNT FROM REPORT ");
		sql.append(" WHERE ");
		sql.append(" USER_ID = ? ");
		sql.append(" AND DEL_FLG = ? ");
		try {
			ps = con.prepareStatement(sql.toString());
			java.sql.ParameterMetaData pmd = ps.getParameterMetaData();
			int idx = 0;
			if (null == entity.getUser_id()) {
				// ++idx runs before getParameterType(idx) because Java evaluates arguments left to
				// right, so both refer to placeholder 1. A null USER_ID compares as unknown in
				// SQL, which gives a count of 0.
				ps.setNull(++idx, pmd.getParameterType(idx));
			} else {
				ps.setString(++idx, entity.getUser_id());
			}
			// The second placeholder limits the count to rows that are not logically deleted.
			ps.setString(++idx, "0");
			rs = ps.executeQuery();
			// COUNT returns exactly one row, so this loop reads it once.
			while (rs.next()) {
				ret = rs.getInt("CNT");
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
		return ret;
	}

	/**
	 * REPORTテーブル、[プライマリキー]に対応したレコード件数を取得します(論理削除データも含む)
	 *
	 */
	public int cntRecordPKAll(Connection con, ReportEntity entity) throws SQLException {
		int ret = 0;
		java.sql.PreparedStatement ps = null;
		java.sql.ResultSet rs = null;
		java.lang.StringBuffer sql = new java.lang.StringBuffer("");
		sql.append(" SELECT COUNT(");
		sql.append("USER_ID");
		sql.append(") AS CNT FROM REPORT ");
		sql.append(" WHERE ");
		// With no DEL_FLG condition, logically deleted rows are counted as well.
		sql.append(" USER_ID = ? ");
		try {
			ps = con.prepareStatement(sql.toString());
			java.sql.ParameterMetaData pmd = ps.getParameterMetaData();
			int idx = 0;
			if (null == entity.getUser_id()) {
				ps.setNull(++idx, pmd.getParameterType(idx));
			} else {
				ps.setString(++idx, entity.getUser_id());
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				ret = rs.getInt("CNT");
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
		return ret;
	}

	/**
	 * WHERE句を元に該当件数を取得します<br>
	 * WHERE句に該当するデータ件数を取得します
	 *
	 */
	public int cntRecord(Connection con) throws SQLException, ParseException {
		int ret = 0;
		java.sql.PreparedStatement ps = null;
		java.sql.ResultSet rs = null;
		java.lang.StringBuffer sql = new java.lang.StringBuffer("");
		sql.append(" SELECT COUNT(");
		sql.append("USER_ID");
		sql.append(") AS CNT FROM REPORT ");
		// 保持するWHERE文字列を連結します
		if (null != this.whereString) {
			sql.append(this.whereString);
		}
		try {
			ps = con.prepareStatement(sql.toString());
			java.sql.ParameterMetaData pmd = ps.getParameterMetaData();
			int idx = 0;
			if (null != this.whereString && null != this.bindList) {
				// 設定された値でバインド情報を設定します
				for (String[] bind : this.bindList) {
					// idx advances once per entry, so entry n fills the nth ? in the WHERE text.
					idx++;
					// 値が空の場合は空を設定します
					if (null != bind && null == bind[1]) {
						// A null value binds a NULL whose SQL type comes from the driver's
						// parameter metadata, whatever type the entry declares.
						ps.setNull(idx, pmd.getParameterType(idx));
					} else if (null != bind && bind[0].equals("bpchar")) {
						// 小数型以外は文字へ変換します
						ps.setString(idx, bind[1]);
					} else if (null != bind && bind[0].equals("numeric")) {
						// 小数型は小数へ変更し設定します
						if ("".equals(bind[1])) {
							ps.setNull(idx, pmd.getParameterType(idx));
						} else {
							// new BigDecimal throws NumberFormatException for text that is not a
							// plain decimal number, such as "1,000".
							ps.setBigDecimal(idx, new java.math.BigDecimal(bind[1]));
						}
					} else if (null != bind && bind[0].equals("timestamp")) {
						// 日付型はタイムスタンプへ変更し設定します
						if ("".equals(bind[1])) {
							ps.setNull(idx, pmd.getParameterType(idx));
						} else {
							// The value must match yyyy/MM/dd HH:mm:ss, or parse throws the
							// declared ParseException. A new formatter is built for each value.
							ps.setTimestamp(idx, new java.sql.Timestamp(
									new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(bind[1]).getTime()));
						}
					} else if (null != bind && bind[0].equals("varchar")) {
						// 小数型以外は文字へ変換します
						ps.setString(idx, bind[1]);
					}
				}
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				ret = rs.getInt("CNT");
			}
			// Stores the total hit count, which select relies on to report the full result size
			// while it returns only one page.
			this.setSelectCount(ret);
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
		return ret;
	}

	/**
	 * WHERE句を元に該当データを取得します<br>
	 * WHERE句に該当するデータを取得し、表形式の表示を想定してListに格納して返却します
	 *
	 */
	public java.util.List<ReportEntity> select(Connection con, int pageNo) throws SQLException, ParseException {
		// Runs the count with the same WHERE text and binds first, so getSelectCount gives the
		// total across all pages rather than the size of the returned page.
		cntRecord(con);
		java.util.List<ReportEntity> ret = new java.util.ArrayList<ReportEntity>();
		ReportEntity entity = null;
		java.sql.PreparedStatement ps = null;
		java.sql.ResultSet rs = null;
		java.lang.StringBuffer sql = new java.lang.StringBuffer("");
		sql.append(" SELECT ");
		sql.append("USER_ID");
		sql.append(",REPORT_FROM");
		sql.append(",REPORT_TO");
		sql.append(",REPORT_COMMENT");
		sql.append(",UPD_CNT");
		sql.append(",UPD_DATE");
		sql.append(",UPD_USER");
		sql.append(",INS_DATE");
		sql.append(",INS_USER");
		sql.append(",DEL_FLG");
		sql.append(" FROM REPORT ");
		// 保持するWHERE文字列を連結します
		if (null != this.whereString) {
			// The WHERE text is placed before ORDER BY and OFFSET, so it must not carry its own
			// ORDER BY or paging clause.
			sql.append(this.whereString);
		}
		// ソートが指定されていない場合は「プライマリーキー」順でソートします
		if (null == this.sortList || this.sortList.isEmpty()) {
			// The default sort is added to sortList itself, so it stays in effect for later calls
			// on this instance until clearSort.
			this.addSortOrder("ASC", "USER_ID");
		}
		boolean isFirstSort = false;
		// Example: the pairs {DESC, UPD_DATE} then {ASC, USER_ID} give ORDER BY UPD_DATE DESC,
		// USER_ID ASC.
		for (String[] sort : this.sortList) {
			if (!isFirstSort) {
				sql.append(" ORDER BY ");
				isFirstSort = true;
			} else {
				sql.append(", ");
			}
			sql.append(sort[1]);
			sql.append(" ");
			sql.append(sort[0]);
		}
		// ページと最大表示件数が指定されている場合はOFFSET/FETCHで取得範囲を絞ります
		if (pageNo != 0 && this.getMaxDisplay() != 0) {
			// Example: pageNo 2 and maxDisplay 10 give OFFSET 10 ROWS FETCH NEXT 10 ROWS ONLY.
			// Paging is skipped when either value is 0.
			int offset = (pageNo - 1) * this.getMaxDisplay();
			sql.append(" OFFSET " + String.valueOf(offset));
			sql.append(" ROWS FETCH NEXT " + String.valueOf(this.getMaxDisplay()));
			sql.append(" ROWS ONLY ");
		}
		try {
			ps = con.prepareStatement(sql.toString());
			java.sql.ParameterMetaData pmd = ps.getParameterMetaData();
			int idx = 0;
			int bindIdx = 0;
			if (null != this.whereString && null != this.bindList) {
				// 設定された値でバインド情報を設定します
				for (String[] bind : this.bindList) {
					// Uses the same binding rules as cntRecord, so the count and the page run with
					// identical parameters.
					bindIdx++;
					// 値が空の場合は空を設定します
					if (null != bind && null == bind[1]) {
						ps.setNull(bindIdx, pmd.getParameterType(bindIdx));
					} else if (null != bind && bind[0].equals("bpchar")) {
						// 小数型以外は文字へ変換します
						ps.setString(bindIdx, bind[1]);
					} else if (null != bind && bind[0].equals("numeric")) {
						// 小数型は小数へ変更し設定します
						if ("".equals(bind[1])) {
							ps.setNull(bindIdx, pmd.getParameterType(bindIdx));
						} else {
							ps.setBigDecimal(bindIdx, new java.math.BigDecimal(bind[1]));
						}
					} else if (null != bind && bind[0].equals("timestamp")) {
						// 日付型はタイムスタンプへ変更し設定します
						if ("".equals(bind[1])) {
							ps.setNull(bindIdx, pmd.getParameterType(bindIdx));
						} else {
							ps.setTimestamp(bindIdx, new java.sql.Timestamp(
									new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(bind[1]).getTime()));
						}
					} else if (null != bind && bind[0].equals("varchar")) {
						// 小数型以外は文字へ変換します
						ps.setString(bindIdx, bind[1]);
					}
				}
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				entity = new ReportEntity();
				entity.setUser_id(rs.getString("USER_ID"));
				entity.setReport_from(rs.getString("REPORT_FROM"));
				entity.setReport_to(rs.getString("REPORT_TO"));
				entity.setReport_comment(rs.getString("REPORT_COMMENT"));
				// getBigDecimal returns null for SQL NULL, so this check must come before
				// intValue; non-null counts are narrowed to int.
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
				ret.add(entity);
				entity = null;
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
		return ret;
	}

	/**
	 * REPORTテーブル、[プライマリキー]に該当するデータを取得します<br>
	 * 削除フラグが立っていないデータだけ取得します
	 */
	public java.util.List<ReportEntity> selectPk(Connection con, ReportEntity entity) throws SQLException {
		java.util.List<ReportEntity> ret = new java.util.ArrayList<ReportEntity>();
		ReportEntity entity2 = null;
		java.sql.PreparedStatement ps = null;
		java.sql.ResultSet rs = null;
		java.lang.StringBuffer sql = new java.lang.StringBuffer("");
		sql.append(" SELECT ");
		sql.append("USER_ID");
		sql.append(",REPORT_FROM");
		sql.append(",REPORT_TO");
		sql.append(",REPORT_COMMENT");
		sql.append(",UPD_CNT");
		sql.append(",UPD_DATE");
		sql.append(",UPD_USER");
		sql.append(",INS_DATE");
		sql.append(",INS_USER");
		sql.append(",DEL_FLG");
		sql.append(" FROM REPORT ");
		sql.append(" WHERE ");
		sql.append(" USER_ID = ? ");
		// Returns only live rows for the given USER_ID.
		sql.append(" AND DEL_FLG = ? ");
		try {
			ps = con.prepareStatement(sql.toString());
			java.sql.ParameterMetaData pmd = ps.getParameterMetaData();
			int idx = 0;
			if (null == entity.getUser_id()) {
				ps.setNull(++idx, pmd.getParameterType(idx));
			} else {
				ps.setString(++idx, entity.getUser_id());
			}
			ps.setString(++idx, "0");
			rs = ps.executeQuery();
			while (rs.next()) {
				entity2 = new ReportEntity();
				entity2.setUser_id(rs.getString("USER_ID"));
				entity2.setReport_from(rs.getString("REPORT_FROM"));
				entity2.setReport_to(rs.getString("REPORT_TO"));
				entity2.setReport_comment(rs.getString("REPORT_COMMENT"));
				if (null == rs.getObject("UPD_CNT")) {
					entity2.setUpd_cnt(null);
				} else {
					entity2.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
				}
				entity2.setUpd_date(rs.getTimestamp("UPD_DATE"));
				entity2.setUpd_user(rs.getString("UPD_USER"));
				entity2.setIns_date(rs.getTimestamp("INS_DATE"));
				entity2.setIns_user(rs.getString("INS_USER"));
				entity2.setDel_flg(rs.getString("DEL_FLG"));
				ret.add(entity2);
				entity2 = null;
			}
			// DAOに保有する取得件数に取得件数を保有します
			this.setSelectCount(ret.size());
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
		return ret;
	}

	/**
	 * REPORTテーブル、[プライマリキー]に該当するデータを取得します<br>
	 * 論理削除されたデータも含めて取得します
	 */
	public java.util.List<ReportEntity> selectPkAll(Connection con, ReportEntity entity) throws SQLException {
		java.util.List<ReportEntity> ret = new java.util.ArrayList<ReportEntity>();
		ReportEntity entity2 = null;
		java.sql.PreparedStatement ps = null;
		java.sql.ResultSet rs = null;
		java.lang.StringBuffer sql = new java.lang.StringBuffer("");
		sql.append(" SELECT ");
		sql.append("USER_ID");
		sql.append(",REPORT_FROM");
		sql.append(",REPORT_TO");
		sql.append(",REPORT_COMMENT");
		sql.append(",UPD_CNT");
		sql.append(",UPD_DATE");
		sql.append(",UPD_USER");
		sql.append(",INS_DATE");
		sql.append(",INS_USER");
		sql.append(",DEL_FLG");
		sql.append(" FROM REPORT ");
		sql.append(" WHERE ");
		// No DEL_FLG filter, which lets insert tell a live duplicate from a logically deleted row.
		sql.append(" USER_ID = ? ");
		try {
			ps = con.prepareStatement(sql.toString());
			java.sql.ParameterMetaData pmd = ps.getParameterMetaData();
			int idx = 0;
			if (null == entity.getUser_id()) {
				ps.setNull(++idx, pmd.getParameterType(idx));
			} else {
				ps.setString(++idx, entity.getUser_id());
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				entity2 = new ReportEntity();
				entity2.setUser_id(rs.getString("USER_ID"));
				entity2.setReport_from(rs.getString("REPORT_FROM"));
				entity2.setReport_to(rs.getString("REPORT_TO"));
				entity2.setReport_comment(rs.getString("REPORT_COMMENT"));
				if (null == rs.getObject("UPD_CNT")) {
					entity2.setUpd_cnt(null);
				} else {
					entity2.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
				}
				entity2.setUpd_date(rs.getTimestamp("UPD_DATE"));
				entity2.setUpd_user(rs.getString("UPD_USER"));
				entity2.setIns_date(rs.getTimestamp("INS_DATE"));
				entity2.setIns_user(rs.getString("INS_USER"));
				entity2.setDel_flg(rs.getString("DEL_FLG"));
				ret.add(entity2);
				entity2 = null;
			}
			// DAOに保有する取得件数に取得件数を保有します
			this.setSelectCount(ret.size());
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
		return ret;
	}

	/**
	 * 更新前の確認用に、REPORTテーブル、[プライマリキー]に該当するデータを取得します
	 */
	private java.util.List<ReportEntity> lockData(Connection con, ReportEntity entity) throws SQLException {
		java.util.List<ReportEntity> ret = new java.util.ArrayList<ReportEntity>();
		ReportEntity entity2 = null;
		java.sql.PreparedStatement ps = null;
		java.sql.ResultSet rs = null;
		java.lang.StringBuffer sql = new java.lang.StringBuffer("");
		sql.append(" SELECT ");
		sql.append("USER_ID");
		sql.append(",REPORT_FROM");
		sql.append(",REPORT_TO");
		sql.append(",REPORT_COMMENT");
		sql.append(",UPD_CNT");
		sql.append(",UPD_DATE");
		sql.append(",UPD_USER");
		sql.append(",INS_DATE");
		sql.append(",INS_USER");
		sql.append(",DEL_FLG");
		sql.append(" FROM REPORT ");
		sql.append(" WHERE ");
		sql.append(" USER_ID = ? ");
		// NOWAIT makes the query fail at once when another transaction holds the row, and update
		// and delete turn that failure into -999. The lock lasts until the caller's transaction
		// ends, so it covers their UPDATE only when the connection is not auto-committing. Deleted
		// rows are locked too, since there is no DEL_FLG filter.
		sql.append(" FOR UPDATE NOWAIT ");
		try {
			ps = con.prepareStatement(sql.toString());
			java.sql.ParameterMetaData pmd = ps.getParameterMetaData();
			int idx = 0;
			if (null == entity.getUser_id()) {
				ps.setNull(++idx, pmd.getParameterType(idx));
			} else {
				ps.setString(++idx, entity.getUser_id());
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				entity2 = new ReportEntity();
				entity2.setUser_id(rs.getString("USER_ID"));
				entity2.setReport_from(rs.getString("REPORT_FROM"));
				entity2.setReport_to(rs.getString("REPORT_TO"));
				entity2.setReport_comment(rs.getString("REPORT_COMMENT"));
				if (null == rs.getObject("UPD_CNT")) {
					entity2.setUpd_cnt(null);
				} else {
					entity2.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
				}
				entity2.setUpd_date(rs.getTimestamp("UPD_DATE"));
				entity2.setUpd_user(rs.getString("UPD_USER"));
				entity2.setIns_date(rs.getTimestamp("INS_DATE"));
				entity2.setIns_user(rs.getString("INS_USER"));
				entity2.setDel_flg(rs.getString("DEL_FLG"));
				ret.add(entity2);
				entity2 = null;
			}
			// DAOに保有する取得件数に取得件数を保有します
			this.setSelectCount(ret.size());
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
		return ret;
	}

	/**
	 * REPORTテーブルに新規登録します<br>
	 * 重複キーエラーが発生した場合は負数を返却します
	 */
	public int insert(Connection con, ReportEntity entity, String userId) throws SQLException, ParseException {
		int ret = 0;
		// プライマリーキーを元に、論理削除データまで含めて既存データを確認します
		for (ReportEntity entity2 : this.selectPkAll(con, entity)) {
			// 論理削除ではない場合、データ重複なので負数値を返して制御を終了
			if ("0".equals(entity2.getDel_flg()))
				return -1;
			// 論理削除の場合、同じプライマリーキーデータが存在するので、論理削除解除のUPDATE処理をして制御を終了
			if ("1".equals(entity2.getDel_flg())) {
				// Copying the stored UPD_CNT lets update's version check pass. Update then writes
				// the new values, bumps UPD_CNT and sets DEL_FLG back to '0', while INS_DATE and
				// INS_USER keep their old values.
				entity.setUpd_cnt(entity2.getUpd_cnt());
				return this.update(con, entity, userId);
			}
		}
		java.sql.PreparedStatement ps = null;
		java.lang.StringBuffer sql = new java.lang.StringBuffer("");
		sql.append(" INSERT INTO REPORT ");
		sql.append(" ( ");
		sql.append("USER_ID");
		sql.append(",REPORT_FROM");
		sql.append(",REPORT_TO");
		sql.append(",REPORT_COMMENT");
		sql.append(",UPD_CNT");
		sql.append(",UPD_DATE");
		sql.append(",UPD_USER");
		sql.append(",INS_DATE");
		sql.append(",INS_USER");
		sql.append(",DEL_FLG");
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
		sql.append(" ? ");
		sql.append(" ) ");
		try {
			ps = con.prepareStatement(sql.toString());
			java.sql.ParameterMetaData pmd = ps.getParameterMetaData();
			int idx = 0;
			if (null == entity.getUser_id()) {
				ps.setNull(++idx, pmd.getParameterType(idx));
			} else {
				ps.setString(++idx, entity.getUser_id());
			}
			if (null == entity.getReport_from()) {
				ps.setNull(++idx, pmd.getParameterType(idx));
			} else {
				ps.setString(++idx, entity.getReport_from());
			}
			if (null == entity.getReport_to()) {
				ps.setNull(++idx, pmd.getParameterType(idx));
			} else {
				ps.setString(++idx, entity.getReport_to());
			}
			if (null == entity.getReport_comment()) {
				ps.setNull(++idx, pmd.getParameterType(idx));
			} else {
				ps.setString(++idx, entity.getReport_comment());
			}
			// A new row starts at version 0, with both the insert and update stamps set to the
			// current time and userId, and DEL_FLG '0'.
			ps.setInt(++idx, 0);
			ps.setTimestamp(++idx, WaltzUtil.getSystemTime());
			ps.setString(++idx, userId);
			ps.setTimestamp(++idx, WaltzUtil.getSystemTime());
			ps.setString(++idx, userId);
			ps.setString(++idx, "0");
			ps.executeUpdate();
		} catch (SQLException e) {
			// 重複するキーで「23505」が発生するので重複キーエラーと判断
			if ("23505".equals(e.getSQLState()))
				return -1;
			// 23505 is the SQL standard unique-violation state. It also catches a duplicate that
			// appears between selectPkAll and the INSERT; any other failure is rethrown.
			throw e;
		} finally {
			if (ps != null) {
				ps.close();
				ps = null;
			}
		}
		// Return codes: 0 when inserted, -1 for a duplicate, or update's code when a deleted row
		// was revived.
		return ret;
	}

	/**
	 * REPORTテーブルデータを更新します<br>
	 * 存在しないデータで更新をすると正数値のreturnコードで制御を終了<br>
	 * 排他エラーで更新できなプログラム側での考慮が必要な想定のコードは負の値で終了します
	 */
	public int update(Connection con, ReportEntity entity, String userId) throws SQLException, ParseException {
		int ret = 0;
		// 更新前に対象レコードを取得し、更新回数による排他チェックを行います
		java.util.List<ReportEntity> preSelectList = null;
		try {
			// The row is locked first, so the UPD_CNT check and the write below see the same row
			// state.
			preSelectList = this.lockData(con, entity);
		} catch (SQLException e) {
			// ロックが取得できない場合(55P03)は負数値を返して制御を終了
			if ("55P03".equals(e.getSQLState()))
				return -999;
			throw e;
		}
		// Each locked row's UPD_CNT must equal the version the caller read. entity.getUpd_cnt()
		// must be non-null, because it is compared here and unboxed for the increment below.
		for (ReportEntity preEntity : preSelectList) {
			// 対象データが存在しなかった場合は、対象データ無しエラーとして正数値を返して制御を終了
			if (null == preEntity)
				return 1;
			// 更新回数が取得時と異なる場合は他で更新されているので、負数値を返して制御を終了
			if (!entity.getUpd_cnt().equals(preEntity.getUpd_cnt()))
				return -2;
		}
		java.sql.PreparedStatement ps = null;
		java.lang.StringBuffer sql = new java.lang.StringBuffer("");
		sql.append(" UPDATE REPORT ");
		sql.append(" SET ");
		sql.append(" REPORT_FROM =? , ");
		sql.append(" REPORT_TO =? , ");
		sql.append(" REPORT_COMMENT =? , ");
		sql.append(" UPD_CNT = ? , ");
		sql.append(" UPD_DATE = ? , ");
		sql.append(" UPD_USER = ? , ");
		sql.append(" DEL_FLG = ?  ");
		sql.append(" WHERE ");
		sql.append(" USER_ID = ? ");
		try {
			ps = con.prepareStatement(sql.toString());
			java.sql.ParameterMetaData pmd = ps.getParameterMetaData();
			int idx = 0;
			if (null == entity.getReport_from()) {
				ps.setNull(++idx, pmd.getParameterType(idx));
			} else {
				ps.setString(++idx, entity.getReport_from());
			}
			if (null == entity.getReport_to()) {
				ps.setNull(++idx, pmd.getParameterType(idx));
			} else {
				ps.setString(++idx, entity.getReport_to());
			}
			if (null == entity.getReport_comment()) {
				ps.setNull(++idx, pmd.getParameterType(idx));
			} else {
				ps.setString(++idx, entity.getReport_comment());
			}
			// UPD_CNT wraps within 0..9999: 41 becomes 42, and 9999 becomes 0.
			if ((entity.getUpd_cnt()) + 1 <= 9999) {
				ps.setInt(++idx, entity.getUpd_cnt() + 1);
			} else {
				ps.setInt(++idx, 0);
			}
			ps.setTimestamp(++idx, WaltzUtil.getSystemTime());
			ps.setString(++idx, userId);
			// Writing DEL_FLG '0' means an update also clears a logical delete, which insert
			// relies on to revive rows.
			ps.setString(++idx, "0");
			if (null == entity.getUser_id()) {
				ps.setNull(++idx, pmd.getParameterType(idx));
			} else {
				ps.setString(++idx, entity.getUser_id());
			}
			ret = ps.executeUpdate();
		} finally {
			if (ps != null) {
				ps.close();
				ps = null;
			}
		}
		// executeUpdate returns the number of rows changed, and zero means no row has this
		// USER_ID. Result codes: 0 success, 1 not found, -2 version mismatch, -999 row locked.
		if (ret == 0) {
			return 1;
		}
		return 0;
	}

	/**
	 * REPORTテーブルデータを論理削除します<br>
	 * 指定されたエンティティーの主キーに該当するデータが存在しないと正数値のreturnコードで制御を終了
	 */
	public int delete(Connection con, ReportEntity entity, String userId) throws SQLException, ParseException {
		int ret = 0;
		// 更新前に対象レコードを取得し、更新回数による排他チェックを行います
		java.util.List<ReportEntity> preSelectList = null;
		try {
			// Takes the same lock and version check as update, but here a missing row is reported
			// as 2.
			preSelectList = this.lockData(con, entity);
		} catch (SQLException e) {
			// ロックが取得できない場合(55P03)は負数値を返して制御を終了
			if ("55P03".equals(e.getSQLState()))
				return -999;
			throw e;
		}
		for (ReportEntity preEntity : preSelectList) {
			// 対象データが存在しなかった場合は、対象データ無しエラーとして正数値を返して制御を終了
			if (null == preEntity)
				return 2;
			// 更新回数が取得時と異なる場合は他で更新されているので、負数値を返して制御を終了
			if (!entity.getUpd_cnt().equals(preEntity.getUpd_cnt()))
				return -2;
		}
		java.sql.PreparedStatement ps = null;
		java.lang.StringBuffer sql = new java.lang.StringBuffer("");
		sql.append(" UPDATE REPORT ");
		sql.append(" SET ");
		sql.append(" UPD_CNT = ? , ");
		sql.append(" UPD_DATE = ? , ");
		sql.append(" UPD_USER = ? , ");
		sql.append(" DEL_FLG = ?  ");
		sql.append(" WHERE ");
		sql.append(" USER_ID = ? ");
		try {
			ps = con.prepareStatement(sql.toString());
			// Parameters 1 to 4 are set by fixed position; only USER_ID uses the metadata to get a
			// typed NULL. The version wraps at 9999 as in update.
			if ((entity.getUpd_cnt()) + 1 <= 9999) {
				ps.setInt(1, entity.getUpd_cnt() + 1);
			} else {
				ps.setInt(1, 0);
			}
			ps.setTimestamp(2, WaltzUtil.getSystemTime());
			ps.setString(3, userId);
			// '1' marks the row logically deleted. The other columns are kept, so insert can
			// revive the row later.
			ps.setString(4, "1");
			java.sql.ParameterMetaData pmd = ps.getParameterMetaData();
			int idx = 5;
			if (null == entity.getUser_id()) {
				ps.setNull(idx, pmd.getParameterType(idx));
			} else {
				ps.setString(idx, entity.getUser_id());
			}
			ret = ps.executeUpdate();
		} finally {
			if (ps != null) {
				ps.close();
				ps = null;
			}
		}
		// Result codes: 0 deleted, 2 no row with this USER_ID, -2 version mismatch, -999 row
		// locked.
		if (ret == 0) {
			return 2;
		}
		return 0;
	}

}
