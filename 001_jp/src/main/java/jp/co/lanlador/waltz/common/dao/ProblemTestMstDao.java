/*
 * Reads and writes rows of the problem_test_mst table over JDBC: counting, paged searching, lookup
 * by id, insert, update, and logical delete through the del_flg column ("0" live, "1" deleted).
 * For a search, callers build state on the instance first: WHERE text through addWhereString,
 * matching typed binds through addBindValue, and sort entries through addSortOrder. select then
 * runs cntRecord to store the total in selectCount before it fetches the requested page. Writes
 * are linked: insert checks existing rows with selectPkAll and revives a deleted row through
 * update. update and delete lock the row with lockData and compare upd_cnt before writing. Status
 * codes are 0 for success, -1 for a duplicate, -2 for an upd_cnt mismatch, -999 for a row locked
 * elsewhere, and 1 or 2 when no row was written.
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
import jp.co.lanlador.waltz.common.dao.entity.ProblemTestMstEntity;

/**
 * Each instance keeps its WHERE text, binds, sort list and last count between calls, so these
 * settings apply to every later count or select on the same instance until clearWhere or clearSort
 * resets them.
 */
public class ProblemTestMstDao {

	//表示件数
	private int maxDisplay = 0;

	//検索結果
	private int selectCount = 0;

	//where文
	private StringBuffer whereString = new StringBuffer();

	//バインド変数情報
	private List<String[]> bindList = new ArrayList<String[]>();

	//ソート情報
	private List<String[]> sortList = new ArrayList<String[]>();

	/**
	* コンストラクタ
	*/
	public ProblemTestMstDao() {
		// A page size of 0 turns paging off in select, so every matching row is returned whatever
		// page number is passed.
		this.setMaxDisplay(0);
		// Starts with an empty sort list, so select falls back to its default ordering by
		// probrem_test_id until addSortOrder is called.
		this.clearSort();
	}

	/**
	* コンストラクタ
	* @param maxDisplay 最大表示件数
	*/
	public ProblemTestMstDao(int maxDisplay) {
		// With a nonzero maxDisplay, select fetches only the rows of the requested page,
		// maxDisplay rows starting at (page - 1) * maxDisplay.
		this.setMaxDisplay(maxDisplay);
		this.clearSort();
	}

	/**
	* 最大表示件数のセット
	* @param maxDisplay 最大表示件数
	*/
	public void setMaxDisplay(int maxDisplay) {
		this.maxDisplay = maxDisplay;
	}

	/**
	* 最大表示件数の取得
	* @return 最大表示件数
	*/
	public int getMaxDisplay() {
		return this.maxDisplay;
	}

	/**
	* 検索結果のセット
	* @param selectCount 検索結果
	*/
	private void setSelectCount(int selectCount) {
		// Written by cntRecord with the COUNT result and by selectPk, selectPkAll and lockData
		// with their list size, so it holds the outcome of whichever of these ran last.
		this.selectCount = selectCount;
	}

	/**
	* 検索結果の取得
	* @return 検索結果
	*/
	public int getSelectCount() {
		// After select it holds the total count from cntRecord, not the page size: 45 matches with
		// maxDisplay 10 give 45 here while the returned list holds at most 10.
		return this.selectCount;
	}

	/**
	* Where文を追加する。
	* @param where Where文
	*/
	public void addWhereString(String where) {
		// The text is appended directly after the FROM clause in cntRecord and select, so it must
		// carry its own WHERE keyword and spacing. Repeated calls concatenate with no separator,
		// and each ? in it needs a bind added in the same order.
		whereString.append(where);
	}

	/**
	* Where文のバインド変数を追加する。
	* 一度追加したバインド変数は削除できないので、
	* WhereStringを変更するときはclearWhereを事前に呼び出すこと。
	* @param type バインド変数の型
	* @param value バインド変数
	*/
	public void addBindValue(String type, String value) {
		// Binds are applied by position starting at 1 in the order they were added. The type picks
		// the setter: "bpchar" and "varchar" bind strings, "numeric" binds a BigDecimal, and
		// "timestamp" parses a yyyy/MM/dd HH:mm:ss string. A null value binds NULL for any type,
		// and an empty string binds NULL for numeric and timestamp.
		String[] bind = {type, value};
		bindList.add(bind);
	}

	/**
	* ソート順序を追加する。
	* 一度追加したソート順序は削除できないので、
	* sortListを変更するときはclearSortを事前に呼び出すこと。
	* @param order 昇順または降順
	* @param sortCol ソート対象カラム
	*/
	public void addSortOrder(String order, String sortCol) {
		// Order comes first and column second. Both are checked only when select builds its SQL,
		// so a bad entry surfaces there as an SQLException. Entries added earlier take priority in
		// the ORDER BY.
		String[] temp = {order, sortCol};
		sortList.add(temp);
	}

	/**
	* Where文を削除する。
	* Where文をすべて再設定したい場合に使用する。
	*/
	public void clearWhere() {
		// The WHERE text and the bind list are reset together so that the placeholders and the
		// values bound to them stay aligned by position.
		whereString = null;
		whereString = new StringBuffer();

		bindList = null;
		bindList = new ArrayList<String[]>();
	}

	/**
	* ソート順序を削除する。
	* ソート順序をすべて再設定したい場合に使用する。
	*/
	public void clearSort() {
		// Also discards the default probrem_test_id entry that select adds when the list is empty.
		sortList = null;
		sortList = new ArrayList<String[]>();
	}

	/**
	* ソート対象カラムを検証する。
	* @param sortCol ソート対象カラム
	* @return String カラム名
	*/
	private String toSortColumn(String sortCol) throws SQLException {
		if (null != sortCol) {
			// The trimmed name is matched without regard to case against the fixed list of table
			// columns, and the list's own spelling is returned. For example, " UPD_DATE " becomes
			// "upd_date", so only these exact column names reach ORDER BY.
			String name = sortCol.trim();
			String[] columns = {"probrem_test_id", "chapter_id", "probrem_test_nm", "probrem_test_text",
					"time_required", "copy_cnt", "upd_cnt", "upd_date", "upd_user", "ins_date", "ins_user", "del_flg"};
			for (String c : columns) {
				if (c.equalsIgnoreCase(name)) {
					return c;
				}
			}
		}
		// Reached for null input or any name not in the list, which aborts select before any SQL
		// is prepared.
		throw new SQLException("invalid sort column: " + sortCol);
	}

	/**
	* ソート順序を検証する。
	* @param order 昇順または降順
	* @return String ソート順序
	*/
	private String toSortOrder(String order) throws SQLException {
		if (null != order) {
			// Trimmed, then mapped to one of three results: blank gives an empty direction, so the
			// database default applies; "asc" or "desc" in any case give the uppercase keyword;
			// anything else, including null, throws.
			String o = order.trim();
			if (o.length() == 0) {
				return "";
			}
			if ("ASC".equalsIgnoreCase(o)) {
				return "ASC";
			}
			if ("DESC".equalsIgnoreCase(o)) {
				return "DESC";
			}
		}
		throw new SQLException("invalid sort order: " + order);
	}

	/**
	* Where文を発行して該当レコードの件数を取得する。(PKでチェック)
	* @param pproblemtestmstentity ProblemTestMstEntity
	* @param conn データベースコネクション
	* @return int 該当レコードの件数
	*/
	public int cntRecordPK(Connection conn, ProblemTestMstEntity pproblemtestmstentity) throws SQLException {
		// Counts live rows (del_flg "0") whose id equals the entity's id, so deleted rows with the
		// same id are not counted.
		int rtn = 0;
		PreparedStatement pstmt = null;
		ResultSet res = null;

		StringBuffer sql = new StringBuffer("");

		sql.append(" SELECT COUNT(" + "probrem_test_id" + ") AS CNT FROM " + "problem_test_mst" + " ");
		sql.append(" WHERE ");
		sql.append(" probrem_test_id" + " = ? ");
		sql.append(" AND del_flg = ? ");

		try {
			pstmt = conn.prepareStatement(sql.toString());
			ParameterMetaData pmd = pstmt.getParameterMetaData();
			int column = 0;

			// A null id is bound as SQL NULL typed from the parameter metadata. Since "= NULL"
			// matches no row, the count is then 0.
			if (null == pproblemtestmstentity.getProbrem_test_id()) {
				pstmt.setNull(1, pmd.getParameterType(1));
			} else {
				pstmt.setString(1, pproblemtestmstentity.getProbrem_test_id());
			}

			// "0" is the live marker that insert and update write and that delete replaces with
			// "1".
			pstmt.setString(2, "0");

			res = pstmt.executeQuery();

			// COUNT yields a single row, so the loop reads the value once, and rtn stays 0 if no
			// row comes back.
			while (res.next()) {
				rtn = res.getInt("CNT");
			}

		} finally {
			// The result set is closed before its statement, also when the query throws. The
			// connection is left open for the caller, who owns it and its transaction.
			if (res != null) {
				res.close();
				res = null;
			}
			if (pstmt != null) {
				pstmt.close();
				pstmt = null;
			}
		}
		return rtn;
	}

	/**
	* Where文を発行して該当レコードの件数を取得する。(PKでチェック)
	* 削除フラグを無視して件数を取得。
	* @param pproblemtestmstentity ProblemTestMstEntity
	* @param conn データベースコネクション
	* @return int 該当レコードの件数
	*/
	public int cntRecordPKAll(Connection conn, ProblemTestMstEntity pproblemtestmstentity) throws SQLException {
		// Same count as cntRecordPK but without the del_flg condition, so logically deleted rows
		// with the id are counted too.
		int rtn = 0;
		PreparedStatement pstmt = null;
		ResultSet res = null;

		StringBuffer sql = new StringBuffer("");

		sql.append(" SELECT COUNT(" + "probrem_test_id" + ") AS CNT FROM " + "problem_test_mst" + " ");
		sql.append(" WHERE ");
		sql.append(" probrem_test_id" + " = ? ");

		try {
			pstmt = conn.prepareStatement(sql.toString());
			ParameterMetaData pmd = pstmt.getParameterMetaData();
			int column = 0;

			if (null == pproblemtestmstentity.getProbrem_test_id()) {
				pstmt.setNull(1, pmd.getParameterType(1));
			} else {
				pstmt.setString(1, pproblemtestmstentity.getProbrem_test_id());
			}

			res = pstmt.executeQuery();

			while (res.next()) {
				rtn = res.getInt("CNT");
			}

		} finally {
			if (res != null) {
				res.close();
				res = null;
			}
			if (pstmt != null) {
				pstmt.close();
				pstmt = null;
			}
		}
		return rtn;
	}

	/**
	* Where文を発行して該当レコードの件数を取得する。
	* @param conn データベースコネクション
	* @return int 該当レコードの件数
	*/
	public int cntRecord(Connection conn) throws SQLException, ParseException {
		// Counts rows matching the instance's WHERE text and binds, with no sort or paging
		// applied, and stores the result in selectCount.
		int rtn = 0;
		PreparedStatement pstmt = null;
		ResultSet res = null;

		StringBuffer sql = new StringBuffer("");

		sql.append(" SELECT COUNT(" + "probrem_test_id" + ") AS CNT FROM " + "problem_test_mst" + " ");

		// Anything in whereString is appended unchanged, so the statement is only valid if the
		// caller supplied a full clause beginning with WHERE.
		if (null != whereString) {
			sql.append(whereString);
		}

		try {
			pstmt = conn.prepareStatement(sql.toString());

			ParameterMetaData pmd = pstmt.getParameterMetaData();
			int column = 0;
			int bind = 0;

			// The position counter is incremented before each use so the first bind goes to
			// placeholder 1, matching JDBC's 1-based indices.
			if (null != whereString && null != bindList) {
				for (Iterator<String[]> it = bindList.iterator(); it.hasNext();) {
					bind++;
					String[] value = it.next();
					// The null check comes before the type checks, so a null value binds NULL
					// whatever type was given.
					if (null != value && null == value[1]) {
						pstmt.setNull(bind, pmd.getParameterType(bind));
					} else if (null != value && value[0].equals("bpchar")) {
						pstmt.setString(bind,value[1]);
					} else if (null != value && value[0].equals("numeric")) {
						// An empty numeric string binds NULL, because new BigDecimal("") would
						// throw NumberFormatException.
						if("".equals(value[1]))
							pstmt.setNull(bind, pmd.getParameterType(bind));
						else
							pstmt.setBigDecimal(bind,new BigDecimal(value[1]));
					} else if (null != value && value[0].equals("timestamp")) {
						// Non-empty values must match yyyy/MM/dd HH:mm:ss. Otherwise parse throws
						// ParseException, which propagates out of this method and out of select.
						if("".equals(value[1]))
							pstmt.setNull(bind, pmd.getParameterType(bind));
						else
							pstmt.setTimestamp(bind, new Timestamp((new SimpleDateFormat("yyyy/MM/dd HH:mm:ss")).parse(value[1]).getTime()));
					} else if (null != value && value[0].equals("varchar")) {
						// A type string matching none of these branches leaves its placeholder
						// unbound, and the query then fails at execution.
						pstmt.setString(bind,value[1]);
					}
				}
			}
			res = pstmt.executeQuery();

			while (res.next()) {
				rtn = res.getInt("CNT");
			}
			// Stored so callers can get the total after select has returned only one page.
			this.setSelectCount(rtn);

		} finally {
			if (res != null) {
				res.close();
				res = null;
			}
			if (pstmt != null) {
				pstmt.close();
				pstmt = null;
			}
		}
		return rtn;
	}

	/**
	* Where文を発行してデータを検索する。
	* @param conn データベースコネクション
	* @param pshowpage 表示ページ
	* @return List 検索した値を格納したArrayList
	*/
	public List<ProblemTestMstEntity> select(Connection conn, int pshowpage) throws SQLException, ParseException {
		// Runs the count first with the same WHERE text and binds, so getSelectCount reports the
		// full number of matches before paging cuts the result.
		this.cntRecord(conn);
		List<ProblemTestMstEntity> rtnlist = new ArrayList<ProblemTestMstEntity>();
		ProblemTestMstEntity pproblemtestmstentity = null;
		PreparedStatement pstmt = null;
		ResultSet res = null;

		StringBuffer sql = new StringBuffer("");

		sql.append(" SELECT ");
		sql.append(" " + "probrem_test_id");
		sql.append("," + "chapter_id");
		sql.append("," + "probrem_test_nm");
		sql.append("," + "probrem_test_text");
		sql.append("," + "time_required");
		sql.append("," + "copy_cnt");
		sql.append("," + "upd_cnt");
		sql.append("," + "upd_date");
		sql.append("," + "upd_user");
		sql.append("," + "ins_date");
		sql.append("," + "ins_user");
		sql.append("," + "del_flg");

		sql.append(" FROM " + "problem_test_mst" + " ");

		if (null != whereString) {
			sql.append(whereString);
		}

		// The default entry is added to sortList itself, so it stays on this instance and applies
		// to later selects until clearSort is called.
		if(null == sortList || sortList.isEmpty()) {
			this.addSortOrder("ASC","probrem_test_id");
		}

		// The first entry is prefixed with ORDER BY and later ones with a comma. For example,
		// [("DESC","upd_date"),("","probrem_test_id")] yields " ORDER BY upd_date DESC,
		// probrem_test_id ".
		boolean bfrst = false;
		for(Iterator<String[]> it = sortList.iterator(); it.hasNext();) {
			String[] value = it.next();
			if (!bfrst){
				sql.append(" ORDER BY ");
				bfrst = true;
			} else {
				sql.append(", ");
			}
			sql.append(toSortColumn(value[1]));
			sql.append(" ");
			sql.append(toSortOrder(value[0]));
		}

		// Pages are 1-based and paging applies only when both the page and maxDisplay are nonzero.
		// Page 3 with maxDisplay 20 gives OFFSET 40 and fetches 20 rows, which are matches 41 to
		// 60; page 0 returns everything.
		if(pshowpage != 0 && this.getMaxDisplay() != 0) {
			int offset = (pshowpage - 1) * this.getMaxDisplay();
			sql.append(" OFFSET " + String.valueOf(offset) );
			sql.append(" ROWS FETCH NEXT " + String.valueOf(this.getMaxDisplay()));
			sql.append(" ROWS ONLY ");
		}

		try {
			pstmt = conn.prepareStatement(sql.toString());

			int column = 0;
			int bind = 0;
			ParameterMetaData pmd = pstmt.getParameterMetaData();

			// Binding matches cntRecord exactly. The ORDER BY and OFFSET text contain no
			// placeholders, so the bind positions still line up with the WHERE text alone.
			if (null != whereString && null != bindList) {
				for (Iterator<String[]> it = bindList.iterator(); it.hasNext();) {
					bind++;
					String[] value = it.next();
					if (null != value && null == value[1]) {
						pstmt.setNull(bind, pmd.getParameterType(bind));
					} else if (null != value && value[0].equals("bpchar")) {
						pstmt.setString(bind,value[1]);
					} else if (null != value && value[0].equals("numeric")) {
						if("".equals(value[1]))
							pstmt.setNull(bind, pmd.getParameterType(bind));
						else
							pstmt.setBigDecimal(bind,new BigDecimal(value[1]));
					} else if (null != value && value[0].equals("timestamp")) {
						if("".equals(value[1]))
							pstmt.setNull(bind, pmd.getParameterType(bind));
						else
							pstmt.setTimestamp(bind, new Timestamp((new SimpleDateFormat("yyyy/MM/dd HH:mm:ss")).parse(value[1]).getTime()));
					} else if (null != value && value[0].equals("varchar")) {
						pstmt.setString(bind,value[1]);
					}
				}
			}
			res = pstmt.executeQuery();

			while (res.next()) {
				pproblemtestmstentity = new ProblemTestMstEntity();

				pproblemtestmstentity.setProbrem_test_id(res.getString("probrem_test_id"));
				pproblemtestmstentity.setChapter_id(res.getString("chapter_id"));
				pproblemtestmstentity.setProbrem_test_nm(res.getString("probrem_test_nm"));
				pproblemtestmstentity.setProbrem_test_text(res.getString("probrem_test_text"));
				// Nullable numeric columns are checked with getObject first, because intValue on a
				// null BigDecimal would throw. intValue drops any fraction, so 12.7 becomes 12.
				if(null == res.getObject("time_required")) {
					pproblemtestmstentity.setTime_required(null);
				} else {
					pproblemtestmstentity.setTime_required(res.getBigDecimal("time_required").intValue());
				}
				if(null == res.getObject("copy_cnt")) {
					pproblemtestmstentity.setCopy_cnt(null);
				} else {
					pproblemtestmstentity.setCopy_cnt(res.getBigDecimal("copy_cnt").intValue());
				}
				if(null == res.getObject("upd_cnt")) {
					pproblemtestmstentity.setUpd_cnt(null);
				} else {
					pproblemtestmstentity.setUpd_cnt(res.getBigDecimal("upd_cnt").intValue());
				}
				// Timestamp and string columns pass SQL NULL through as Java null, so they need no
				// check.
				pproblemtestmstentity.setUpd_date(res.getTimestamp("upd_date"));
				pproblemtestmstentity.setUpd_user(res.getString("upd_user"));
				pproblemtestmstentity.setIns_date(res.getTimestamp("ins_date"));
				pproblemtestmstentity.setIns_user(res.getString("ins_user"));
				pproblemtestmstentity.setDel_flg(res.getString("del_flg"));

				rtnlist.add(pproblemtestmstentity);
				pproblemtestmstentity = null;
			}

		} finally {
			if (res != null) {
				res.close();
				res = null;
			}
			if (pstmt != null) {
				pstmt.close();
				pstmt = null;
			}
		}
		return rtnlist;
	}

	/**
	* Where文を発行してデータを検索する。（PKでチェック）
	* @param conn データベースコネクション
	* @param pproblemtestmstentity ProblemTestMstEntity
	* @return List 検索した値を格納したArrayList
	*/
	public List<ProblemTestMstEntity> selectPk(Connection conn, ProblemTestMstEntity pproblemtestmstentity) throws SQLException {
		// Returns live rows with the entity's id. The list is empty when none exists, and
		// selectCount is set to the list size.
		List<ProblemTestMstEntity> rtnlist = new ArrayList<ProblemTestMstEntity>();
		ProblemTestMstEntity rdata = null;
		PreparedStatement pstmt = null;
		ResultSet res = null;

		StringBuffer sql = new StringBuffer("");

		sql.append(" SELECT ");
		sql.append(" " + "probrem_test_id");
		sql.append("," + "chapter_id");
		sql.append("," + "probrem_test_nm");
		sql.append("," + "probrem_test_text");
		sql.append("," + "time_required");
		sql.append("," + "copy_cnt");
		sql.append("," + "upd_cnt");
		sql.append("," + "upd_date");
		sql.append("," + "upd_user");
		sql.append("," + "ins_date");
		sql.append("," + "ins_user");
		sql.append("," + "del_flg");

		sql.append(" FROM " + "problem_test_mst" + " ");

		sql.append(" WHERE ");
		sql.append(" probrem_test_id" + " = ? ");
		sql.append(" AND del_flg = ? ");

		try {
			pstmt = conn.prepareStatement(sql.toString());
			ParameterMetaData pmd = pstmt.getParameterMetaData();
			int column = 0;

			// The placeholder order is the id first, then the fixed live flag "0".
			if (null == pproblemtestmstentity.getProbrem_test_id()) {
				pstmt.setNull(1, pmd.getParameterType(1));
			} else {
				pstmt.setString(1, pproblemtestmstentity.getProbrem_test_id());
			}
			pstmt.setString(2, "0");

			res = pstmt.executeQuery();

			while (res.next()) {
				rdata = new ProblemTestMstEntity();

				rdata.setProbrem_test_id(res.getString("probrem_test_id"));
				rdata.setChapter_id(res.getString("chapter_id"));
				rdata.setProbrem_test_nm(res.getString("probrem_test_nm"));
				rdata.setProbrem_test_text(res.getString("probrem_test_text"));
				if(null == res.getObject("time_required")) {
					rdata.setTime_required(null);
				} else {
					rdata.setTime_required(res.getBigDecimal("time_required").intValue());
				}
				if(null == res.getObject("copy_cnt")) {
					rdata.setCopy_cnt(null);
				} else {
					rdata.setCopy_cnt(res.getBigDecimal("copy_cnt").intValue());
				}
				if(null == res.getObject("upd_cnt")) {
					rdata.setUpd_cnt(null);
				} else {
					rdata.setUpd_cnt(res.getBigDecimal("upd_cnt").intValue());
				}
				rdata.setUpd_date(res.getTimestamp("upd_date"));
				rdata.setUpd_user(res.getString("upd_user"));
				rdata.setIns_date(res.getTimestamp("ins_date"));
				rdata.setIns_user(res.getString("ins_user"));
				rdata.setDel_flg(res.getString("del_flg"));

				rtnlist.add(rdata);
				rdata = null;
			}
			this.setSelectCount(rtnlist.size());

		} finally {
			if (res != null) {
				res.close();
				res = null;
			}
			if (pstmt != null) {
				pstmt.close();
				pstmt = null;
			}
		}
		return rtnlist;
	}

	/**
	* Where文を発行してデータを検索する。（PKでチェック）
	* 削除フラグを無視してデータを取得。
	* @param conn データベースコネクション
	* @param pproblemtestmstentity ProblemTestMstEntity
	* @return List 検索した値を格納したArrayList
	*/
	public List<ProblemTestMstEntity> selectPkAll(Connection conn, ProblemTestMstEntity pproblemtestmstentity) throws SQLException {
		// Unlike selectPk, deleted rows are included, which lets insert tell a live duplicate from
		// a deleted row it can reuse.
		List<ProblemTestMstEntity> rtnlist = new ArrayList<ProblemTestMstEntity>();
		ProblemTestMstEntity rdata = null;
		PreparedStatement pstmt = null;
		ResultSet res = null;

		StringBuffer sql = new StringBuffer("");

		sql.append(" SELECT ");
		sql.append(" " + "probrem_test_id");
		sql.append("," + "chapter_id");
		sql.append("," + "probrem_test_nm");
		sql.append("," + "probrem_test_text");
		sql.append("," + "time_required");
		sql.append("," + "copy_cnt");
		sql.append("," + "upd_cnt");
		sql.append("," + "upd_date");
		sql.append("," + "upd_user");
		sql.append("," + "ins_date");
		sql.append("," + "ins_user");
		sql.append("," + "del_flg");

		sql.append(" FROM " + "problem_test_mst" + " ");

		sql.append(" WHERE ");
		sql.append(" probrem_test_id" + " = ? ");

		try {
			pstmt = conn.prepareStatement(sql.toString());
			ParameterMetaData pmd = pstmt.getParameterMetaData();
			int column = 0;

			if (null == pproblemtestmstentity.getProbrem_test_id()) {
				pstmt.setNull(1, pmd.getParameterType(1));
			} else {
				pstmt.setString(1, pproblemtestmstentity.getProbrem_test_id());
			}

			res = pstmt.executeQuery();

			while (res.next()) {
				rdata = new ProblemTestMstEntity();

				rdata.setProbrem_test_id(res.getString("probrem_test_id"));
				rdata.setChapter_id(res.getString("chapter_id"));
				rdata.setProbrem_test_nm(res.getString("probrem_test_nm"));
				rdata.setProbrem_test_text(res.getString("probrem_test_text"));
				if(null == res.getObject("time_required")) {
					rdata.setTime_required(null);
				} else {
					rdata.setTime_required(res.getBigDecimal("time_required").intValue());
				}
				if(null == res.getObject("copy_cnt")) {
					rdata.setCopy_cnt(null);
				} else {
					rdata.setCopy_cnt(res.getBigDecimal("copy_cnt").intValue());
				}
				if(null == res.getObject("upd_cnt")) {
					rdata.setUpd_cnt(null);
				} else {
					rdata.setUpd_cnt(res.getBigDecimal("upd_cnt").intValue());
				}
				rdata.setUpd_date(res.getTimestamp("upd_date"));
				rdata.setUpd_user(res.getString("upd_user"));
				rdata.setIns_date(res.getTimestamp("ins_date"));
				rdata.setIns_user(res.getString("ins_user"));
				rdata.setDel_flg(res.getString("del_flg"));

				rtnlist.add(rdata);
				rdata = null;
			}
			this.setSelectCount(rtnlist.size());

		} finally {
			if (res != null) {
				res.close();
				res = null;
			}
			if (pstmt != null) {
				pstmt.close();
				pstmt = null;
			}
		}
		return rtnlist;
	}

	/**
	* Where文を発行してデータを検索する。（PKでチェック）
	* @param conn データベースコネクション
	* @param pproblemtestmstentity ProblemTestMstEntity
	* @return List 検索した値を格納したArrayList
	*/
	private List<ProblemTestMstEntity> lockData(Connection conn, ProblemTestMstEntity pproblemtestmstentity) throws SQLException {
		// FOR UPDATE NOWAIT locks the matching row for the caller's transaction. If another
		// transaction holds the lock, the database raises an error at once instead of waiting, and
		// update and delete turn SQLState 55P03 into -999. The lock lasts only as long as the
		// transaction on conn, so it covers the following UPDATE only when auto-commit is off.
		List<ProblemTestMstEntity> restmp = new ArrayList<ProblemTestMstEntity>();
		ProblemTestMstEntity rdata = null;
		PreparedStatement pstmt = null;
		ResultSet res = null;

		StringBuffer sql = new StringBuffer("");

		sql.append(" SELECT ");
		sql.append(" " + "probrem_test_id");
		sql.append("," + "chapter_id");
		sql.append("," + "probrem_test_nm");
		sql.append("," + "probrem_test_text");
		sql.append("," + "time_required");
		sql.append("," + "copy_cnt");
		sql.append("," + "upd_cnt");
		sql.append("," + "upd_date");
		sql.append("," + "upd_user");
		sql.append("," + "ins_date");
		sql.append("," + "ins_user");
		sql.append("," + "del_flg");

		sql.append(" FROM " + "problem_test_mst" + " ");

		sql.append(" WHERE ");
		// There is no del_flg condition here, so a deleted row is locked and checked too; insert
		// relies on this when it revives a deleted id through update.
		sql.append(" probrem_test_id" + " = ? ");
		sql.append(" FOR UPDATE NOWAIT ");

		try {
			pstmt = conn.prepareStatement(sql.toString());
			ParameterMetaData pmd = pstmt.getParameterMetaData();
			int column = 0;

			if (null == pproblemtestmstentity.getProbrem_test_id()) {
				pstmt.setNull(1, pmd.getParameterType(1));
			} else {
				pstmt.setString(1, pproblemtestmstentity.getProbrem_test_id());
			}

			res = pstmt.executeQuery();

			while (res.next()) {
				rdata = new ProblemTestMstEntity();

				rdata.setProbrem_test_id(res.getString("probrem_test_id"));
				rdata.setChapter_id(res.getString("chapter_id"));
				rdata.setProbrem_test_nm(res.getString("probrem_test_nm"));
				rdata.setProbrem_test_text(res.getString("probrem_test_text"));
				if(null == res.getObject("time_required")) {
					rdata.setTime_required(null);
				} else {
					rdata.setTime_required(res.getBigDecimal("time_required").intValue());
				}
				if(null == res.getObject("copy_cnt")) {
					rdata.setCopy_cnt(null);
				} else {
					rdata.setCopy_cnt(res.getBigDecimal("copy_cnt").intValue());
				}
				if(null == res.getObject("upd_cnt")) {
					rdata.setUpd_cnt(null);
				} else {
					rdata.setUpd_cnt(res.getBigDecimal("upd_cnt").intValue());
				}
				rdata.setUpd_date(res.getTimestamp("upd_date"));
				rdata.setUpd_user(res.getString("upd_user"));
				rdata.setIns_date(res.getTimestamp("ins_date"));
				rdata.setIns_user(res.getString("ins_user"));
				rdata.setDel_flg(res.getString("del_flg"));

				restmp.add(rdata);
				rdata = null;
			}
			// Stores the number of rows locked, which is 0 when no row has the id.
			this.setSelectCount(restmp.size());

		} finally {
			if (res != null) {
				res.close();
				res = null;
			}
			if (pstmt != null) {
				pstmt.close();
				pstmt = null;
			}
		}
		return restmp;
	}

	/**
	* ＤＢへの登録をおこなう。
	* @param conn データベースコネクション
	* @param pproblemtestmstentity ProblemTestMstEntity
	* @param updateUser 処理実行者
	* @return int 登録処理の実行ステータス
	*/
	public int insert(Connection conn, ProblemTestMstEntity pproblemtestmstentity, String updateUser) throws SQLException, ParseException {
		// Returns 0 after a fresh insert and -1 when a live row already has the id. When only a
		// deleted row exists, it returns whatever update returns.
		int rtn = 0;

		// A live row with the same id stops the insert. A deleted row is reused instead: its
		// stored upd_cnt is copied into the caller's entity so that update's count check passes,
		// and update then writes the new values and resets del_flg to "0". Rows with any other
		// flag value fall through to the INSERT.
		for(Iterator<ProblemTestMstEntity> it = this.selectPkAll(conn, pproblemtestmstentity).iterator(); it.hasNext();) {
			ProblemTestMstEntity temp = it.next();
			if("0".equals(temp.getDel_flg())) {
				return -1;
			} else if("1".equals(temp.getDel_flg())) {
				pproblemtestmstentity.setUpd_cnt(temp.getUpd_cnt());
				return this.update(conn, pproblemtestmstentity, updateUser);
			}
		}

		PreparedStatement pstmt = null;

		StringBuffer sql = new StringBuffer("");

		sql.append(" INSERT INTO " + "problem_test_mst" + " ");
		sql.append(" ( ");
		sql.append(" " + "probrem_test_id");
		sql.append("," + "chapter_id");
		sql.append("," + "probrem_test_nm");
		sql.append("," + "probrem_test_text");
		sql.append("," + "time_required");
		sql.append("," + "copy_cnt");
		sql.append("," + "upd_cnt");
		sql.append("," + "upd_date");
		sql.append("," + "upd_user");
		sql.append("," + "ins_date");
		sql.append("," + "ins_user");
		sql.append("," + "del_flg");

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
			pstmt = conn.prepareStatement(sql.toString());
			ParameterMetaData pmd = pstmt.getParameterMetaData();
			int column = 0;

			// Each nullable field is bound as SQL NULL with its type taken from the parameter
			// metadata, or else with its value, in column-list order.
			if (null == pproblemtestmstentity.getProbrem_test_id()) {
				pstmt.setNull(1, pmd.getParameterType(1));
			} else {
				pstmt.setString(1, pproblemtestmstentity.getProbrem_test_id());
			}
			if (null == pproblemtestmstentity.getChapter_id()) {
				pstmt.setNull(2, pmd.getParameterType(2));
			} else {
				pstmt.setString(2, pproblemtestmstentity.getChapter_id());
			}
			if (null == pproblemtestmstentity.getProbrem_test_nm()) {
				pstmt.setNull(3, pmd.getParameterType(3));
			} else {
				pstmt.setString(3, pproblemtestmstentity.getProbrem_test_nm());
			}
			if (null == pproblemtestmstentity.getProbrem_test_text()) {
				pstmt.setNull(4, pmd.getParameterType(4));
			} else {
				pstmt.setString(4, pproblemtestmstentity.getProbrem_test_text());
			}
			if (null == pproblemtestmstentity.getTime_required()) {
				pstmt.setNull(5, pmd.getParameterType(5));
			} else {
				pstmt.setInt(5, pproblemtestmstentity.getTime_required());
			}
			if (null == pproblemtestmstentity.getCopy_cnt()) {
				pstmt.setNull(6, pmd.getParameterType(6));
			} else {
				pstmt.setInt(6, pproblemtestmstentity.getCopy_cnt());
			}
			// A new row gets upd_cnt 0 and the live flag "0". Both the update and insert stamps
			// take the system time from WaltzUtil, and both user columns take updateUser.
			pstmt.setInt(7, 0);
			pstmt.setTimestamp(8, WaltzUtil.getSystemTime());
			pstmt.setString(9, updateUser);
			pstmt.setTimestamp(10, WaltzUtil.getSystemTime());
			pstmt.setString(11, updateUser);
			pstmt.setString(12, "0");

			pstmt.executeUpdate();

		} catch(SQLException s) {
			//一意制約違反の場合には-1を返却する。
			if("23505".equals(s.getSQLState())) {
				return -1;
			} else {
				throw s;
			}
		} finally {
			if (pstmt != null) {
				pstmt.close();
				pstmt = null;
			}
		}
		// Reached only after a successful insert.
		return rtn;
	}

	/**
	* ＤＢへの更新をおこなう。
	* @param conn データベースコネクション
	* @param pproblemtestmstentity ProblemTestMstEntity
	* @param updateUser 処理実行者
	* @return int 更新処理の実行ステータス
	*/
	public int update(Connection conn, ProblemTestMstEntity pproblemtestmstentity, String updateUser) throws SQLException, ParseException {
		// Returns -999 if the row is locked elsewhere, -2 if the caller's upd_cnt differs from the
		// stored one, 1 if no row was updated, and 0 on success. The entity's upd_cnt must be set,
		// since it is dereferenced below.
		int rtn = 0;
		List<ProblemTestMstEntity> chklst = null;
		try {
			// Only the lock-timeout state is turned into a status code; any other SQLException
			// from the lock query propagates.
			chklst = this.lockData(conn, pproblemtestmstentity);
		} catch(SQLException s) {
			//ロックされている場合には-999を返却する。
			if("55P03".equals(s.getSQLState())) {
				return -999;
			} else {
				throw s;
			}
		}

		// With no row for the id the list is empty, so the loop is skipped; the UPDATE then
		// affects 0 rows and the method returns 1.
		for(Iterator<ProblemTestMstEntity> it = chklst.iterator(); it.hasNext();) {
			ProblemTestMstEntity data = it.next();
			if(null == data) {
				return 1;
			}
			//更新回数が一致しない場合は排他エラー
			if(!pproblemtestmstentity.getUpd_cnt().equals(data.getUpd_cnt())) {
				return -2;
			}
		}
		PreparedStatement pstmt = null;

		StringBuffer sql = new StringBuffer("");

		sql.append(" UPDATE " + "problem_test_mst" + " ");
		sql.append(" SET ");
		sql.append(" " + "chapter_id" + " = ? , ");
		sql.append(" " + "probrem_test_nm" + " = ? , ");
		sql.append(" " + "probrem_test_text" + " = ? , ");
		sql.append(" " + "time_required" + " = ? , ");
		sql.append(" " + "copy_cnt" + " = ? , ");
		sql.append(" " + "upd_cnt" + " = ? , ");
		sql.append(" " + "upd_date" + " = ? , ");
		sql.append(" " + "upd_user" + " = ? , ");
		sql.append(" " + "del_flg" + " = ?  ");

		sql.append(" WHERE ");
		sql.append(" probrem_test_id" + " = ? ");

		try {
			pstmt = conn.prepareStatement(sql.toString());
			ParameterMetaData pmd = pstmt.getParameterMetaData();
			int column = 0;

			if (null == pproblemtestmstentity.getChapter_id()) {
				pstmt.setNull(1, pmd.getParameterType(1));
			} else {
				pstmt.setString(1, pproblemtestmstentity.getChapter_id());
			}
			if (null == pproblemtestmstentity.getProbrem_test_nm()) {
				pstmt.setNull(2, pmd.getParameterType(2));
			} else {
				pstmt.setString(2, pproblemtestmstentity.getProbrem_test_nm());
			}
			if (null == pproblemtestmstentity.getProbrem_test_text()) {
				pstmt.setNull(3, pmd.getParameterType(3));
			} else {
				pstmt.setString(3, pproblemtestmstentity.getProbrem_test_text());
			}
			if (null == pproblemtestmstentity.getTime_required()) {
				pstmt.setNull(4, pmd.getParameterType(4));
			} else {
				pstmt.setInt(4, pproblemtestmstentity.getTime_required());
			}
			if (null == pproblemtestmstentity.getCopy_cnt()) {
				pstmt.setNull(5, pmd.getParameterType(5));
			} else {
				pstmt.setInt(5, pproblemtestmstentity.getCopy_cnt());
			}
			//更新回数は9999を超えると0に戻す
			if((pproblemtestmstentity.getUpd_cnt().intValue() + 1) <= 9999) {
				pstmt.setInt(6, pproblemtestmstentity.getUpd_cnt().intValue() + 1);
			} else {
				pstmt.setInt(6, 0);
			}
			pstmt.setTimestamp(7, WaltzUtil.getSystemTime());
			pstmt.setString(8, updateUser);
			// Writing "0" here also revives a deleted row, which is the path insert uses for an id
			// whose row was deleted.
			pstmt.setString(9, "0");

			// The id goes to the tenth placeholder because it belongs to the WHERE clause after
			// the nine SET columns.
			if (null == pproblemtestmstentity.getProbrem_test_id()) {
				pstmt.setNull(10, pmd.getParameterType(10));
			} else {
				pstmt.setString(10, pproblemtestmstentity.getProbrem_test_id());
			}

			// Zero affected rows means no row has this id; the row was not deleted by another
			// session in between, since lockData holds it.
			if(pstmt.executeUpdate() == 0) {
				return 1;
			}

		} finally {
			if (pstmt != null) {
				pstmt.close();
				pstmt = null;
			}
		}
		return rtn;
	}

	/**
	* ＤＢの削除をおこなう。
	* @param conn データベースコネクション
	* @param pproblemtestmstentity ProblemTestMstEntity
	* @param updateUser 処理実行者
	* @return int 更新処理の実行ステータス
	*/
	public int delete(Connection conn, ProblemTestMstEntity pproblemtestmstentity, String updateUser) throws SQLException, ParseException {
		// The row is not removed; del_flg is set to "1" and the audit columns are updated. The
		// same lock and upd_cnt checks as update give -999 or -2, and 2 is returned when no row is
		// found.
		int rtn = 0;
		List<ProblemTestMstEntity> chklst = null;
		try {
			chklst = this.lockData(conn, pproblemtestmstentity);
		} catch(SQLException s) {
			//ロックされている場合には-999を返却する。
			if("55P03".equals(s.getSQLState())) {
				return -999;
			} else {
				throw s;
			}
		}

		// An empty lock result skips the checks, and the UPDATE below then reports 0 rows, which
		// returns 2.
		for(Iterator<ProblemTestMstEntity> it = chklst.iterator(); it.hasNext();) {
			ProblemTestMstEntity data = it.next();
			if(null == data) {
				return 2;
			}
			//更新回数が一致しない場合は排他エラー
			if(!pproblemtestmstentity.getUpd_cnt().equals(data.getUpd_cnt())) {
				return -2;
			}
		}
		PreparedStatement pstmt = null;

		StringBuffer sql = new StringBuffer("");

		// Only the counter, the audit columns and the flag change. The data columns keep their
		// values until insert reuses the id through update.
		sql.append(" UPDATE " + "problem_test_mst" + " ");
		sql.append(" SET ");
		sql.append(" " + "upd_cnt" + " = ? , ");
		sql.append(" " + "upd_date" + " = ? , ");
		sql.append(" " + "upd_user" + " = ? , ");
		sql.append(" " + "del_flg" + " = ?  ");
		sql.append(" WHERE ");
		sql.append(" probrem_test_id" + " = ? ");

		try {
			pstmt = conn.prepareStatement(sql.toString());

			//更新回数は9999を超えると0に戻す
			if((pproblemtestmstentity.getUpd_cnt().intValue() + 1) <= 9999) {
				pstmt.setInt(1, pproblemtestmstentity.getUpd_cnt().intValue() + 1);
			} else {
				pstmt.setInt(1, 0);
			}
			pstmt.setTimestamp(2, WaltzUtil.getSystemTime());
			pstmt.setString(3, updateUser);
			pstmt.setString(4, "1");

			// The metadata is only needed to type the NULL bound to the id when the entity has
			// none.
			ParameterMetaData pmd = pstmt.getParameterMetaData();
			int column = 0;

			if (null == pproblemtestmstentity.getProbrem_test_id()) {
				pstmt.setNull(5, pmd.getParameterType(5));
			} else {
				pstmt.setString(5, pproblemtestmstentity.getProbrem_test_id());
			}

			// Returns 2 when the UPDATE finds no row with the id.
			if(pstmt.executeUpdate() == 0) {
				return 2;
			}

		} finally {
			if (pstmt != null) {
				pstmt.close();
				pstmt = null;
			}
		}
		// Reached only when exactly the locked row was flagged deleted.
		return rtn;
	}
}
