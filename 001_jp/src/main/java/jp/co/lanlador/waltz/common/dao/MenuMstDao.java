/*
 * Reads and writes rows of the MENU_MST table over a JDBC connection that the caller supplies. A
 * row is identified by FUNCTION_ID, PERMISSION_ID and DISP_ID, and DEL_FLG marks it live ("0") or
 * logically deleted ("1"). For searches, the caller first sets instance state: a WHERE fragment
 * with addWhereString, one value per placeholder with addBindValue, and optional sort keys. The
 * caller then calls select or cntRecord, and that state stays on the instance until clearWhere or
 * clearSort resets it. Writes use a version counter: update and delete lock the row through
 * lockData and compare UPD_CNT before changing it, and insert revives a deleted row through
 * update. Each method closes its own statement and result set, and the connection and its
 * transaction are left to the caller.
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
import jp.co.lanlador.waltz.common.dao.entity.MenuMstEntity;

public class MenuMstDao {

	/**
	 * Rows per page used by select to build the OFFSET/FETCH clause; 0 turns paging off and
	 * returns every matching row.
	 */
	private int maxDisplay = 0;

	/**
	 * Each call overwrites this. cntRecord stores the total match count, ignoring paging, while
	 * selectPk, selectPkAll and lockData store the number of rows they returned.
	 */
	private int selectCount = 0;

	/**
	 * Raw SQL text appended straight after "FROM MENU_MST" in cntRecord and select, so it must
	 * start with a space and the WHERE keyword. Only its ? placeholders receive values, and those
	 * come from bindList.
	 */
	private StringBuffer whereString = new StringBuffer();

	/**
	 * One {type, value} pair per ? in whereString, kept in placeholder order. Index 0 picks the
	 * setter ("bpchar", "varchar", "numeric" or "timestamp") and index 1 holds the value as text.
	 */
	private List<String[]> bindList = new ArrayList<String[]>();

	/**
	 * One {direction, column} pair per sort key. select renders each pair as "column direction" in
	 * insertion order.
	 */
	private List<String[]> sortList = new ArrayList<String[]>();

	/**
	 * Paging is off and the sort list is empty, so select falls back to the key-column order.
	 */
	public MenuMstDao() {

		this.setMaxDisplay(0);
		this.clearSort();
	}

	/**
	 * maxDisplay is the page size that select uses whenever it is given a non-zero page number.
	 */
	public MenuMstDao(int maxDisplay) {

		this.setMaxDisplay(maxDisplay);
		this.clearSort();
	}

	public void setMaxDisplay(int maxDisplay) {

		this.maxDisplay = maxDisplay;
	}

	public int getMaxDisplay() {

		return this.maxDisplay;
	}

	private void setSelectCount(int count) {

		this.selectCount = count;
	}

	public int getSelectCount() {

		return this.selectCount;
	}

	/**
	 * Appends rather than replaces, so two calls concatenate their fragments. The caller must
	 * supply the spacing and any AND between fragments, and only clearWhere empties the buffer.
	 */
	public void addWhereString(String whereString) {

		this.whereString.append(whereString);
	}

	/**
	 * Call this once for each ? in the WHERE text, in the same order, because each value's list
	 * position plus one becomes its parameter index. A null value binds SQL NULL whatever its
	 * type, and a type outside the four recognised names leaves its placeholder unbound.
	 */
	public void addBindValue(String type, String value) {

		String[] bindValue = { type, value };
		this.bindList.add(bindValue);
	}

	/**
	 * Both strings are spliced into the SQL as they are. For example, addSortOrder("DESC",
	 * "DISP_ORDER") followed by addSortOrder("ASC", "FUNCTION_ID") produces " ORDER BY DISP_ORDER
	 * DESC, FUNCTION_ID ASC".
	 */
	public void addSortOrder(String order, String value) {

		String[] setOrder = { order, value };
		this.sortList.add(setOrder);
	}

	/**
	 * Resets the WHERE text and its bind values together, so the placeholders and their values
	 * stay aligned. Sort keys are kept.
	 */
	public void clearWhere() {

		this.whereString = null;
		this.whereString = new StringBuffer();
		this.bindList = null;
		this.bindList = new ArrayList<String[]>();
	}

	/**
	 * Needed to drop the default keys that select stores into sortList. Without this call, keys
	 * added later would only refine that default order.
	 */
	public void clearSort() {

		this.sortList = null;
		this.sortList = new ArrayList<String[]>();
	}

	/**
	 * Counts live rows whose three key columns equal the entity's values and returns the COUNT,
	 * which is 0 when nothing matches. A null key field binds SQL NULL, and "= NULL" never
	 * matches, so such a field always yields 0. selectCount is not changed.
	 */
	public int cntRecordPK(Connection con, MenuMstEntity entity) throws SQLException {

		int cntAll = 0;

		ResultSet rset = null;
		PreparedStatement pstmt = null;

		StringBuffer sql = new StringBuffer("");
		sql.append(" SELECT COUNT(FUNCTION_ID) AS CNT FROM MENU_MST ");
		sql.append(" WHERE ");
		sql.append(" FUNCTION_ID = ? ");
		sql.append(" AND PERMISSION_ID = ? ");
		sql.append(" AND DISP_ID = ? ");
		sql.append(" AND DEL_FLG = ? ");

		try {
			pstmt = con.prepareStatement(sql.toString());

			// sendString is the 1-based parameter index. It is incremented before every bind so it
			// always names the next ? in the SQL text, so reordering the appended conditions
			// requires reordering these binds too.
			int sendString = 0;
			// The parameter metadata supplies each column's SQL type for setNull, because a null
			// bind needs a type.
			ParameterMetaData pmd = pstmt.getParameterMetaData();
			if (null == entity.getFunction_id()) {
				++sendString;
				pstmt.setNull(sendString, pmd.getParameterType(sendString));
			} else {
				++sendString;
				pstmt.setString(sendString, entity.getFunction_id());
			}
			if (null == entity.getPermission_id()) {
				++sendString;
				pstmt.setNull(sendString, pmd.getParameterType(sendString));
			} else {
				++sendString;
				pstmt.setString(sendString, entity.getPermission_id());
			}
			if (null == entity.getDisp_id()) {
				++sendString;
				pstmt.setNull(sendString, pmd.getParameterType(sendString));
			} else {
				++sendString;
				pstmt.setString(sendString, entity.getDisp_id());
			}
			// The fourth placeholder is DEL_FLG, fixed to "0" so logically deleted rows are not
			// counted.
			++sendString;
			pstmt.setString(sendString, "0");

			rset = pstmt.executeQuery();
			// COUNT returns exactly one row, so this loop runs once and cntAll takes its value.
			while (rset.next()) {
				cntAll = rset.getInt("CNT");
			}
		} finally {
			// The result set is closed before its statement. The connection stays open for the
			// caller.
			if (rset != null) {
				rset.close();
				rset = null;
			}
			if (pstmt != null) {
				pstmt.close();
				pstmt = null;
			}
		}

		return cntAll;
	}

	/**
	 * Same key count as cntRecordPK but without the DEL_FLG filter. A row flagged "1" with
	 * matching keys therefore gives 1 here and 0 from cntRecordPK.
	 */
	public int cntRecordPKAll(Connection con, MenuMstEntity entity) throws SQLException {

		int cntAll = 0;

		ResultSet rset = null;
		PreparedStatement pstmt = null;

		StringBuffer sql = new StringBuffer("");
		sql.append(" SELECT COUNT(FUNCTION_ID) AS CNT FROM MENU_MST ");
		sql.append(" WHERE ");
		sql.append(" FUNCTION_ID = ? ");
		sql.append(" AND PERMISSION_ID = ? ");
		sql.append(" AND DISP_ID = ? ");

		try {
			pstmt = con.prepareStatement(sql.toString());

			int sendString = 0;
			ParameterMetaData pmd = pstmt.getParameterMetaData();
			if (null == entity.getFunction_id()) {
				++sendString;
				pstmt.setNull(sendString, pmd.getParameterType(sendString));
			} else {
				++sendString;
				pstmt.setString(sendString, entity.getFunction_id());
			}
			if (null == entity.getPermission_id()) {
				++sendString;
				pstmt.setNull(sendString, pmd.getParameterType(sendString));
			} else {
				++sendString;
				pstmt.setString(sendString, entity.getPermission_id());
			}
			if (null == entity.getDisp_id()) {
				++sendString;
				pstmt.setNull(sendString, pmd.getParameterType(sendString));
			} else {
				++sendString;
				pstmt.setString(sendString, entity.getDisp_id());
			}

			rset = pstmt.executeQuery();
			while (rset.next()) {
				cntAll = rset.getInt("CNT");
			}
		} finally {
			if (rset != null) {
				rset.close();
				rset = null;
			}
			if (pstmt != null) {
				pstmt.close();
				pstmt = null;
			}
		}

		return cntAll;
	}

	/**
	 * Counts the rows matching the caller's WHERE text and bind list and stores the result in
	 * selectCount. Throws ParseException when a timestamp value does not fit the expected pattern.
	 */
	public int cntRecord(Connection con) throws SQLException, ParseException {

		int cntAll = 0;

		ResultSet rset = null;
		PreparedStatement pstmt = null;

		StringBuffer sql = new StringBuffer("");
		sql.append(" SELECT COUNT(FUNCTION_ID) AS CNT FROM MENU_MST ");

		// whereString is built at construction and rebuilt by clearWhere. An empty buffer leaves
		// the count unfiltered over the whole table, deleted rows included.
		if (null != this.whereString) {
			sql.append(this.whereString);
		}

		try {
			pstmt = con.prepareStatement(sql.toString());

			int sendString = 0;
			ParameterMetaData pmd = pstmt.getParameterMetaData();
			// Each bind entry's position in the list decides which placeholder it fills, so the
			// list must match the ? order in whereString exactly.
			if (null != this.whereString && null != this.bindList) {
				for (Iterator<String[]> iter = this.bindList.iterator(); iter.hasNext();) {
					++sendString;
					String[] bindValue = iter.next();
					// The null check on the value comes first, so a null value is bound as NULL
					// before its type string is ever compared.
					if (null != bindValue && null == bindValue[1]) {
						pstmt.setNull(sendString, pmd.getParameterType(sendString));
					} else if (null != bindValue && bindValue[0].equals("bpchar")) {
						pstmt.setString(sendString, bindValue[1]);
					} else if (null != bindValue && bindValue[0].equals("numeric")) {
						// For numeric, an empty string binds NULL and any other text is parsed as
						// a BigDecimal, e.g. "12.5". Text that is not a number throws
						// NumberFormatException.
						if ("".equals(bindValue[1])) {
							pstmt.setNull(sendString, pmd.getParameterType(sendString));
						} else {
							pstmt.setBigDecimal(sendString, new BigDecimal(bindValue[1]));
						}
					} else if (null != bindValue && bindValue[0].equals("timestamp")) {
						// Timestamp text must follow yyyy/MM/dd HH:mm:ss and is read in the JVM's
						// default time zone. An empty string binds NULL.
						if ("".equals(bindValue[1])) {
							pstmt.setNull(sendString, pmd.getParameterType(sendString));
						} else {
							pstmt.setTimestamp(sendString,
									new Timestamp((new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(bindValue[1])).getTime()));
						}
					} else if (null != bindValue && bindValue[0].equals("varchar")) {
						pstmt.setString(sendString, bindValue[1]);
					}
				}
			}

			rset = pstmt.executeQuery();
			while (rset.next()) {
				cntAll = rset.getInt("CNT");
			}

			// Saving the total here is what lets select report the full match count while
			// returning only one page.
			this.setSelectCount(cntAll);
		} finally {
			if (rset != null) {
				rset.close();
				rset = null;
			}
			if (pstmt != null) {
				pstmt.close();
				pstmt = null;
			}
		}

		return cntAll;
	}

	/**
	 * Returns matching rows as entities. paging is a 1-based page number, and a page of 0 or a
	 * maxDisplay of 0 returns every match. Throws ParseException for malformed timestamp bind
	 * values.
	 */
	public List<MenuMstEntity> select(Connection con, int paging) throws SQLException, ParseException {

		// Runs the count with the same WHERE text and binds first, so getSelectCount gives the
		// total across all pages. The returned number itself is discarded here.
		this.cntRecord(con);

		List<MenuMstEntity> returnList = new ArrayList<MenuMstEntity>();

		MenuMstEntity entity = null;

		ResultSet rset = null;
		PreparedStatement pstmt = null;

		StringBuffer sql = new StringBuffer("");
		sql.append(" SELECT ");
		sql.append(" FUNCTION_ID,");
		sql.append(" PERMISSION_ID,");
		sql.append(" DISP_ID,");
		sql.append(" MENU_DISP_NM,");
		sql.append(" DISP_ORDER,");
		sql.append(" ACTION_URL,");
		sql.append(" UPD_CNT,");
		sql.append(" UPD_DATE,");
		sql.append(" UPD_USER,");
		sql.append(" INS_DATE,");
		sql.append(" INS_USER,");
		sql.append(" DEL_FLG");
		sql.append(" FROM MENU_MST ");

		if (null != this.whereString) {
			sql.append(this.whereString);
		}

		// The default keys are written into the sortList field itself. They therefore persist for
		// later calls on this instance, and any addSortOrder made afterwards appends behind them
		// until clearSort. The default also gives OFFSET paging a fixed row order.
		if (null == this.sortList || this.sortList.isEmpty()) {
			this.addSortOrder("ASC", "FUNCTION_ID");
			this.addSortOrder("ASC", "PERMISSION_ID");
			this.addSortOrder("ASC", "DISP_ID");
		}

		// The first key is prefixed with ORDER BY and each later key with a comma.
		boolean sortJoin = false;
		for (Iterator<String[]> iterS = this.sortList.iterator(); iterS.hasNext();) {
			String[] sortValue = iterS.next();
			if (false == sortJoin) {
				sql.append(" ORDER BY ");
				sortJoin = true;
			} else {
				sql.append(", ");
			}
			sql.append(sortValue[1]);
			sql.append(" ");
			sql.append(sortValue[0]);
		}

		// Page offsets count from page 1. Example: paging 3 with maxDisplay 20 gives offset (3 -
		// 1) * 20 = 40, so the SQL ends "OFFSET 40 ROWS FETCH NEXT 20 ROWS ONLY" and returns
		// sorted rows 41 to 60. These numbers are written into the SQL text, so the bind indices
		// below cover only the WHERE placeholders.
		if (0 != paging && 0 != this.getMaxDisplay()) {
			int offset = (paging - 1) * this.getMaxDisplay();
			sql.append(" OFFSET " + String.valueOf(offset));
			sql.append(" ROWS FETCH NEXT " + String.valueOf(this.getMaxDisplay()));
			sql.append(" ROWS ONLY ");
		}

		try {
			pstmt = con.prepareStatement(sql.toString());

			int sendString = 0;
			ParameterMetaData pmd = pstmt.getParameterMetaData();
			// Binds the WHERE placeholders by the same rules as cntRecord, so both queries see
			// identical filter values.
			if (null != this.whereString && null != this.bindList) {
				for (Iterator<String[]> iter = this.bindList.iterator(); iter.hasNext();) {
					++sendString;
					String[] bindValue = iter.next();
					if (null != bindValue && null == bindValue[1]) {
						pstmt.setNull(sendString, pmd.getParameterType(sendString));
					} else if (null != bindValue && bindValue[0].equals("bpchar")) {
						pstmt.setString(sendString, bindValue[1]);
					} else if (null != bindValue && bindValue[0].equals("numeric")) {
						if ("".equals(bindValue[1])) {
							pstmt.setNull(sendString, pmd.getParameterType(sendString));
						} else {
							pstmt.setBigDecimal(sendString, new BigDecimal(bindValue[1]));
						}
					} else if (null != bindValue && bindValue[0].equals("timestamp")) {
						if ("".equals(bindValue[1])) {
							pstmt.setNull(sendString, pmd.getParameterType(sendString));
						} else {
							pstmt.setTimestamp(sendString,
									new Timestamp((new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(bindValue[1])).getTime()));
						}
					} else if (null != bindValue && bindValue[0].equals("varchar")) {
						pstmt.setString(sendString, bindValue[1]);
					}
				}
			}

			rset = pstmt.executeQuery();
			while (rset.next()) {
				entity = new MenuMstEntity();
				entity.setFunction_id(rset.getString("FUNCTION_ID"));
				entity.setPermission_id(rset.getString("PERMISSION_ID"));
				entity.setDisp_id(rset.getString("DISP_ID"));
				entity.setMenu_disp_nm(rset.getString("MENU_DISP_NM"));
				// getObject is checked first so that a NULL DISP_ORDER stays null in the entity
				// instead of becoming 0. Non-null values go through BigDecimal.intValue, which
				// drops any fractional part.
				if (null == rset.getObject("DISP_ORDER")) {
					entity.setDisp_order(null);
				} else {
					entity.setDisp_order(rset.getBigDecimal("DISP_ORDER").intValue());
				}
				entity.setAction_url(rset.getString("ACTION_URL"));
				// UPD_CNT gets the same null handling. The value kept here is the version that a
				// later update or delete must send back.
				if (null == rset.getObject("UPD_CNT")) {
					entity.setUpd_cnt(null);
				} else {
					entity.setUpd_cnt(rset.getBigDecimal("UPD_CNT").intValue());
				}
				entity.setUpd_date(rset.getTimestamp("UPD_DATE"));
				entity.setUpd_user(rset.getString("UPD_USER"));
				entity.setIns_date(rset.getTimestamp("INS_DATE"));
				entity.setIns_user(rset.getString("INS_USER"));
				entity.setDel_flg(rset.getString("DEL_FLG"));
				returnList.add(entity);
				entity = null;
			}
		} finally {
			if (rset != null) {
				rset.close();
				rset = null;
			}
			if (pstmt != null) {
				pstmt.close();
				pstmt = null;
			}
		}

		return returnList;
	}

	/**
	 * Returns the live row (DEL_FLG "0") for the entity's key as a list, which is empty when there
	 * is none. Sets selectCount to the list size.
	 */
	public List<MenuMstEntity> selectPk(Connection con, MenuMstEntity entity) throws SQLException {

		List<MenuMstEntity> returnList = new ArrayList<MenuMstEntity>();

		MenuMstEntity entity2 = null;

		ResultSet rset = null;
		PreparedStatement pstmt = null;

		StringBuffer sql = new StringBuffer("");
		sql.append(" SELECT ");
		sql.append(" FUNCTION_ID,");
		sql.append(" PERMISSION_ID,");
		sql.append(" DISP_ID,");
		sql.append(" MENU_DISP_NM,");
		sql.append(" DISP_ORDER,");
		sql.append(" ACTION_URL,");
		sql.append(" UPD_CNT,");
		sql.append(" UPD_DATE,");
		sql.append(" UPD_USER,");
		sql.append(" INS_DATE,");
		sql.append(" INS_USER,");
		sql.append(" DEL_FLG");
		sql.append(" FROM MENU_MST ");
		sql.append(" WHERE ");
		sql.append(" FUNCTION_ID = ? ");
		sql.append(" AND PERMISSION_ID = ? ");
		sql.append(" AND DISP_ID = ? ");
		sql.append(" AND DEL_FLG = ? ");

		try {
			pstmt = con.prepareStatement(sql.toString());
			int sendString = 0;
			ParameterMetaData pmd = pstmt.getParameterMetaData();
			if (null == entity.getFunction_id()) {
				++sendString;
				pstmt.setNull(sendString, pmd.getParameterType(sendString));
			} else {
				++sendString;
				pstmt.setString(sendString, entity.getFunction_id());
			}
			if (null == entity.getPermission_id()) {
				++sendString;
				pstmt.setNull(sendString, pmd.getParameterType(sendString));
			} else {
				++sendString;
				pstmt.setString(sendString, entity.getPermission_id());
			}
			if (null == entity.getDisp_id()) {
				++sendString;
				pstmt.setNull(sendString, pmd.getParameterType(sendString));
			} else {
				++sendString;
				pstmt.setString(sendString, entity.getDisp_id());
			}
			// DEL_FLG is bound to "0" so a logically deleted row with the same key is not
			// returned.
			++sendString;
			pstmt.setString(sendString, "0");

			rset = pstmt.executeQuery();
			while (rset.next()) {
				entity2 = new MenuMstEntity();
				entity2.setFunction_id(rset.getString("FUNCTION_ID"));
				entity2.setPermission_id(rset.getString("PERMISSION_ID"));
				entity2.setDisp_id(rset.getString("DISP_ID"));
				entity2.setMenu_disp_nm(rset.getString("MENU_DISP_NM"));
				if (null == rset.getObject("DISP_ORDER")) {
					entity2.setDisp_order(null);
				} else {
					entity2.setDisp_order(rset.getBigDecimal("DISP_ORDER").intValue());
				}
				entity2.setAction_url(rset.getString("ACTION_URL"));
				if (null == rset.getObject("UPD_CNT")) {
					entity2.setUpd_cnt(null);
				} else {
					entity2.setUpd_cnt(rset.getBigDecimal("UPD_CNT").intValue());
				}
				entity2.setUpd_date(rset.getTimestamp("UPD_DATE"));
				entity2.setUpd_user(rset.getString("UPD_USER"));
				entity2.setIns_date(rset.getTimestamp("INS_DATE"));
				entity2.setIns_user(rset.getString("INS_USER"));
				entity2.setDel_flg(rset.getString("DEL_FLG"));
				returnList.add(entity2);
				entity2 = null;
			}

			// This replaces any total that cntRecord stored earlier on the same instance.
			this.setSelectCount(returnList.size());
		} finally {
			if (rset != null) {
				rset.close();
				rset = null;
			}
			if (pstmt != null) {
				pstmt.close();
				pstmt = null;
			}
		}

		return returnList;
	}

	/**
	 * Returns rows for the key whatever their DEL_FLG. insert uses this to choose between
	 * rejecting, reviving or inserting.
	 */
	public List<MenuMstEntity> selectPkAll(Connection con, MenuMstEntity entity) throws SQLException {

		List<MenuMstEntity> returnList = new ArrayList<MenuMstEntity>();

		MenuMstEntity entity2 = null;

		ResultSet rset = null;
		PreparedStatement pstmt = null;

		StringBuffer sql = new StringBuffer("");
		sql.append(" SELECT ");
		sql.append(" FUNCTION_ID,");
		sql.append(" PERMISSION_ID,");
		sql.append(" DISP_ID,");
		sql.append(" MENU_DISP_NM,");
		sql.append(" DISP_ORDER,");
		sql.append(" ACTION_URL,");
		sql.append(" UPD_CNT,");
		sql.append(" UPD_DATE,");
		sql.append(" UPD_USER,");
		sql.append(" INS_DATE,");
		sql.append(" INS_USER,");
		sql.append(" DEL_FLG");
		sql.append(" FROM MENU_MST ");
		sql.append(" WHERE ");
		sql.append(" FUNCTION_ID = ? ");
		sql.append(" AND PERMISSION_ID = ? ");
		sql.append(" AND DISP_ID = ? ");

		try {
			pstmt = con.prepareStatement(sql.toString());
			int sendString = 0;
			ParameterMetaData pmd = pstmt.getParameterMetaData();
			if (null == entity.getFunction_id()) {
				++sendString;
				pstmt.setNull(sendString, pmd.getParameterType(sendString));
			} else {
				++sendString;
				pstmt.setString(sendString, entity.getFunction_id());
			}
			if (null == entity.getPermission_id()) {
				++sendString;
				pstmt.setNull(sendString, pmd.getParameterType(sendString));
			} else {
				++sendString;
				pstmt.setString(sendString, entity.getPermission_id());
			}
			if (null == entity.getDisp_id()) {
				++sendString;
				pstmt.setNull(sendString, pmd.getParameterType(sendString));
			} else {
				++sendString;
				pstmt.setString(sendString, entity.getDisp_id());
			}

			rset = pstmt.executeQuery();
			while (rset.next()) {
				entity2 = new MenuMstEntity();
				entity2.setFunction_id(rset.getString("FUNCTION_ID"));
				entity2.setPermission_id(rset.getString("PERMISSION_ID"));
				entity2.setDisp_id(rset.getString("DISP_ID"));
				entity2.setMenu_disp_nm(rset.getString("MENU_DISP_NM"));
				if (null == rset.getObject("DISP_ORDER")) {
					entity2.setDisp_order(null);
				} else {
					entity2.setDisp_order(rset.getBigDecimal("DISP_ORDER").intValue());
				}
				entity2.setAction_url(rset.getString("ACTION_URL"));
				if (null == rset.getObject("UPD_CNT")) {
					entity2.setUpd_cnt(null);
				} else {
					entity2.setUpd_cnt(rset.getBigDecimal("UPD_CNT").intValue());
				}
				entity2.setUpd_date(rset.getTimestamp("UPD_DATE"));
				entity2.setUpd_user(rset.getString("UPD_USER"));
				entity2.setIns_date(rset.getTimestamp("INS_DATE"));
				entity2.setIns_user(rset.getString("INS_USER"));
				entity2.setDel_flg(rset.getString("DEL_FLG"));
				returnList.add(entity2);
				entity2 = null;
			}

			this.setSelectCount(returnList.size());
		} finally {
			if (rset != null) {
				rset.close();
				rset = null;
			}
			if (pstmt != null) {
				pstmt.close();
				pstmt = null;
			}
		}

		return returnList;
	}

	/**
	 * Reads the key's rows with FOR UPDATE NOWAIT, whatever their DEL_FLG, so they stay row-locked
	 * until the caller's transaction ends. The lock protects the version check and write in update
	 * and delete only if both run inside that same transaction.
	 */
	private List<MenuMstEntity> lockData(Connection con, MenuMstEntity entity) throws SQLException {

		List<MenuMstEntity> returnList = new ArrayList<MenuMstEntity>();

		MenuMstEntity entity2 = null;

		ResultSet rset = null;
		PreparedStatement pstmt = null;

		StringBuffer sql = new StringBuffer("");
		sql.append(" SELECT ");
		sql.append(" FUNCTION_ID,");
		sql.append(" PERMISSION_ID,");
		sql.append(" DISP_ID,");
		sql.append(" MENU_DISP_NM,");
		sql.append(" DISP_ORDER,");
		sql.append(" ACTION_URL,");
		sql.append(" UPD_CNT,");
		sql.append(" UPD_DATE,");
		sql.append(" UPD_USER,");
		sql.append(" INS_DATE,");
		sql.append(" INS_USER,");
		sql.append(" DEL_FLG");
		sql.append(" FROM MENU_MST ");
		sql.append(" WHERE ");
		sql.append(" FUNCTION_ID = ? ");
		sql.append(" AND PERMISSION_ID = ? ");
		sql.append(" AND DISP_ID = ? ");
		// NOWAIT makes the query fail at once when another transaction holds the row, instead of
		// blocking. update and delete catch that failure.
		sql.append(" FOR UPDATE NOWAIT ");

		try {
			pstmt = con.prepareStatement(sql.toString());
			int sendString = 0;
			ParameterMetaData pmd = pstmt.getParameterMetaData();
			if (null == entity.getFunction_id()) {
				++sendString;
				pstmt.setNull(sendString, pmd.getParameterType(sendString));
			} else {
				++sendString;
				pstmt.setString(sendString, entity.getFunction_id());
			}
			if (null == entity.getPermission_id()) {
				++sendString;
				pstmt.setNull(sendString, pmd.getParameterType(sendString));
			} else {
				++sendString;
				pstmt.setString(sendString, entity.getPermission_id());
			}
			if (null == entity.getDisp_id()) {
				++sendString;
				pstmt.setNull(sendString, pmd.getParameterType(sendString));
			} else {
				++sendString;
				pstmt.setString(sendString, entity.getDisp_id());
			}

			rset = pstmt.executeQuery();
			while (rset.next()) {
				entity2 = new MenuMstEntity();
				entity2.setFunction_id(rset.getString("FUNCTION_ID"));
				entity2.setPermission_id(rset.getString("PERMISSION_ID"));
				entity2.setDisp_id(rset.getString("DISP_ID"));
				entity2.setMenu_disp_nm(rset.getString("MENU_DISP_NM"));
				if (null == rset.getObject("DISP_ORDER")) {
					entity2.setDisp_order(null);
				} else {
					entity2.setDisp_order(rset.getBigDecimal("DISP_ORDER").intValue());
				}
				entity2.setAction_url(rset.getString("ACTION_URL"));
				if (null == rset.getObject("UPD_CNT")) {
					entity2.setUpd_cnt(null);
				} else {
					entity2.setUpd_cnt(rset.getBigDecimal("UPD_CNT").intValue());
				}
				entity2.setUpd_date(rset.getTimestamp("UPD_DATE"));
				entity2.setUpd_user(rset.getString("UPD_USER"));
				entity2.setIns_date(rset.getTimestamp("INS_DATE"));
				entity2.setIns_user(rset.getString("INS_USER"));
				entity2.setDel_flg(rset.getString("DEL_FLG"));
				returnList.add(entity2);
				entity2 = null;
			}

			// Also overwrites selectCount, so callers of update or delete see the locked row count
			// there afterwards.
			this.setSelectCount(returnList.size());
		} finally {
			if (rset != null) {
				rset.close();
				rset = null;
			}
			if (pstmt != null) {
				pstmt.close();
				pstmt = null;
			}
		}

		return returnList;
	}

	/**
	 * Returns -1 when a live row with the same key already exists or the insert hits a duplicate
	 * key. A deleted row is revived instead, and the return value is then update's result code. A
	 * fresh insert returns 0.
	 */
	public int insert(Connection con, MenuMstEntity entity, String userId) throws SQLException, ParseException {

		// The loop ends at the first row flagged "0" or "1". Rows with any other flag fall through
		// to the plain INSERT.
		for (Iterator<MenuMstEntity> iter = this.selectPkAll(con, entity).iterator(); iter.hasNext();) {
			MenuMstEntity entity2 = iter.next();
			if ("0".equals(entity2.getDel_flg())) {
				return -1;
			}
			if ("1".equals(entity2.getDel_flg())) {
				// Copies the stored UPD_CNT into the caller's entity, changing that object, so
				// update's version check matches the deleted row. update then writes DEL_FLG "0"
				// and the caller's other column values.
				entity.setUpd_cnt(entity2.getUpd_cnt());
				return this.update(con, entity, userId);
			}
		}

		int regCount = 0;
		PreparedStatement pstmt = null;

		StringBuffer sql = new StringBuffer("");
		sql.append(" INSERT INTO MENU_MST ");
		sql.append(" ( ");
		sql.append(" FUNCTION_ID,");
		sql.append(" PERMISSION_ID,");
		sql.append(" DISP_ID,");
		sql.append(" MENU_DISP_NM,");
		sql.append(" DISP_ORDER,");
		sql.append(" ACTION_URL,");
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
			pstmt = con.prepareStatement(sql.toString());
			int sendString = 0;
			ParameterMetaData pmd = pstmt.getParameterMetaData();
			if (null == entity.getFunction_id()) {
				++sendString;
				pstmt.setNull(sendString, pmd.getParameterType(sendString));
			} else {
				++sendString;
				pstmt.setString(sendString, entity.getFunction_id());
			}
			if (null == entity.getPermission_id()) {
				++sendString;
				pstmt.setNull(sendString, pmd.getParameterType(sendString));
			} else {
				++sendString;
				pstmt.setString(sendString, entity.getPermission_id());
			}
			if (null == entity.getDisp_id()) {
				++sendString;
				pstmt.setNull(sendString, pmd.getParameterType(sendString));
			} else {
				++sendString;
				pstmt.setString(sendString, entity.getDisp_id());
			}
			if (null == entity.getMenu_disp_nm()) {
				++sendString;
				pstmt.setNull(sendString, pmd.getParameterType(sendString));
			} else {
				++sendString;
				pstmt.setString(sendString, entity.getMenu_disp_nm());
			}
			if (null == entity.getDisp_order()) {
				++sendString;
				pstmt.setNull(sendString, pmd.getParameterType(sendString));
			} else {
				++sendString;
				pstmt.setInt(sendString, entity.getDisp_order());
			}
			if (null == entity.getAction_url()) {
				++sendString;
				pstmt.setNull(sendString, pmd.getParameterType(sendString));
			} else {
				++sendString;
				pstmt.setString(sendString, entity.getAction_url());
			}
			// A new row starts at UPD_CNT 0 with DEL_FLG "0". userId fills both UPD_USER and
			// INS_USER, and the system time fills both UPD_DATE and INS_DATE.
			++sendString;
			pstmt.setInt(sendString, 0);
			++sendString;
			pstmt.setTimestamp(sendString, WaltzUtil.getSystemTime());
			++sendString;
			pstmt.setString(sendString, userId);
			++sendString;
			pstmt.setTimestamp(sendString, WaltzUtil.getSystemTime());
			++sendString;
			pstmt.setString(sendString, userId);
			++sendString;
			pstmt.setString(sendString, "0");

			pstmt.executeUpdate();
		} catch (SQLException e) {
			// SQLSTATE 23505 is the standard unique-violation code. It happens when another writer
			// inserted the same key between selectPkAll and this insert, and is reported as -1
			// like the live-row case; other SQL errors propagate.
			if ("23505".equals(e.getSQLState())) {
				return -1;
			} else {
				throw e;
			}
		} finally {
			if (pstmt != null) {
				pstmt.close();
				pstmt = null;
			}
		}

		return regCount;
	}

	/**
	 * @param con
	 * @param entity
	 * @param userId
	 * @return 成功時返却値：0 対象レコードなし：1 排他エラー:-2 ロック取得失敗:-999
	 */
	public int update(Connection con, MenuMstEntity entity, String userId) throws SQLException, ParseException {

		// Holds executeUpdate's affected-row count, which decides between return values 0 and 1.
		int regCount = 0;
		PreparedStatement pstmt = null;

		List<MenuMstEntity> lock = null;
		try {
			// The row is locked before its version is compared, so no other transaction can change
			// UPD_CNT between the check and the UPDATE.
			lock = this.lockData(con, entity);
		} catch (SQLException e) {
			// 55P03 is the PostgreSQL lock-not-available state raised by NOWAIT. It is mapped to
			// -999, and every other SQL error is rethrown.
			if ("55P03".equals(e.getSQLState())) {
				return -999;
			} else {
				throw e;
			}
		}
		// The caller's UPD_CNT, which is the version they read, must be non-null and equal the
		// locked row's value. For example, if the caller read 5 and the row now holds 6, the
		// result is -2. With no locked row the loop does nothing, and the UPDATE below then
		// affects 0 rows.
		for (Iterator<MenuMstEntity> iter = lock.iterator(); iter.hasNext();) {
			MenuMstEntity entity2 = iter.next();
			if (null == entity2) {
				return 1;
			}
			if (!entity.getUpd_cnt().equals(entity2.getUpd_cnt())) {
				return -2;
			}
		}

		StringBuffer sql = new StringBuffer("");
		sql.append(" UPDATE MENU_MST ");
		sql.append(" SET ");
		sql.append(" MENU_DISP_NM = ? , ");
		sql.append(" DISP_ORDER = ? , ");
		sql.append(" ACTION_URL = ? , ");
		sql.append(" UPD_CNT = ? , ");
		sql.append(" UPD_DATE = ? , ");
		sql.append(" UPD_USER = ? , ");
		sql.append(" DEL_FLG = ?  ");
		sql.append(" WHERE ");
		sql.append(" FUNCTION_ID = ? ");
		sql.append(" AND PERMISSION_ID = ? ");
		sql.append(" AND DISP_ID = ? ");

		try {
			pstmt = con.prepareStatement(sql.toString());
			int sendString = 0;
			ParameterMetaData pmd = pstmt.getParameterMetaData();
			if (null == entity.getMenu_disp_nm()) {
				++sendString;
				pstmt.setNull(sendString, pmd.getParameterType(sendString));
			} else {
				++sendString;
				pstmt.setString(sendString, entity.getMenu_disp_nm());
			}
			if (null == entity.getDisp_order()) {
				++sendString;
				pstmt.setNull(sendString, pmd.getParameterType(sendString));
			} else {
				++sendString;
				pstmt.setInt(sendString, entity.getDisp_order());
			}
			if (null == entity.getAction_url()) {
				++sendString;
				pstmt.setNull(sendString, pmd.getParameterType(sendString));
			} else {
				++sendString;
				pstmt.setString(sendString, entity.getAction_url());
			}
			// The version counter wraps to stay within four digits: 9998 becomes 9999, but 9999
			// becomes 0 instead of 10000.
			if ((entity.getUpd_cnt() + 1) <= 9999) {
				++sendString;
				pstmt.setInt(sendString, entity.getUpd_cnt() + 1);
			} else {
				++sendString;
				pstmt.setInt(sendString, 0);
			}
			++sendString;
			pstmt.setTimestamp(sendString, WaltzUtil.getSystemTime());
			++sendString;
			pstmt.setString(sendString, userId);
			// DEL_FLG is always set to "0", which is how an update also revives a logically
			// deleted row.
			++sendString;
			pstmt.setString(sendString, "0");

			// Key binds come after the SET values because the WHERE placeholders follow them in
			// the SQL text.
			if (null == entity.getFunction_id()) {
				++sendString;
				pstmt.setNull(sendString, pmd.getParameterType(sendString));
			} else {
				++sendString;
				pstmt.setString(sendString, entity.getFunction_id());
			}
			if (null == entity.getPermission_id()) {
				++sendString;
				pstmt.setNull(sendString, pmd.getParameterType(sendString));
			} else {
				++sendString;
				pstmt.setString(sendString, entity.getPermission_id());
			}
			if (null == entity.getDisp_id()) {
				++sendString;
				pstmt.setNull(sendString, pmd.getParameterType(sendString));
			} else {
				++sendString;
				pstmt.setString(sendString, entity.getDisp_id());
			}

			regCount = pstmt.executeUpdate();
		} finally {
			if (pstmt != null) {
				pstmt.close();
				pstmt = null;
			}
		}

		// Zero affected rows means no row has this key, which is reported as 1.
		if (regCount == 0) {
			return 1;
		}

		return 0;
	}

	/**
	 * Deletes logically by setting DEL_FLG to "1" and bumping the version, leaving the row in
	 * place so insert can revive it later. Returns 0 on success, 2 when no row matches, -2 on a
	 * version mismatch and -999 when the row is locked elsewhere.
	 */
	public int delete(Connection con, MenuMstEntity entity, String userId) throws SQLException, ParseException {

		int regCount = 0;
		PreparedStatement pstmt = null;

		List<MenuMstEntity> lock = null;
		try {
			// Same lock-then-compare order as update, with the same -999 mapping for a busy row.
			lock = this.lockData(con, entity);
		} catch (SQLException e) {
			if ("55P03".equals(e.getSQLState())) {
				return -999;
			} else {
				throw e;
			}
		}
		for (Iterator<MenuMstEntity> iter = lock.iterator(); iter.hasNext();) {
			MenuMstEntity entity2 = iter.next();
			if (null == entity2) {
				return 2;
			}
			// Requires a non-null caller UPD_CNT that equals the locked row's value. Otherwise the
			// delete is refused with -2.
			if (!entity.getUpd_cnt().equals(entity2.getUpd_cnt())) {
				return -2;
			}
		}

		StringBuffer sql = new StringBuffer("");
		sql.append(" UPDATE MENU_MST ");
		sql.append(" SET ");
		sql.append(" UPD_CNT = ? , ");
		sql.append(" UPD_DATE = ? , ");
		sql.append(" UPD_USER = ? , ");
		sql.append(" DEL_FLG = ?  ");
		sql.append(" WHERE ");
		sql.append(" FUNCTION_ID = ? ");
		sql.append(" AND PERMISSION_ID = ? ");
		sql.append(" AND DISP_ID = ? ");

		try {
			pstmt = con.prepareStatement(sql.toString());
			int sendString = 0;

			// Wraps the version from 9999 to 0, the same way as update.
			if ((entity.getUpd_cnt() + 1) <= 9999) {
				++sendString;
				pstmt.setInt(sendString, entity.getUpd_cnt() + 1);
			} else {
				++sendString;
				pstmt.setInt(sendString, 0);
			}
			++sendString;
			pstmt.setTimestamp(sendString, WaltzUtil.getSystemTime());
			++sendString;
			pstmt.setString(sendString, userId);
			++sendString;
			// The fourth placeholder is DEL_FLG, set to "1" to mark the row deleted.
			pstmt.setString(sendString, "1");

			// The metadata is only needed for the key binds that follow, because the first four
			// values are never null.
			ParameterMetaData pmd = pstmt.getParameterMetaData();
			if (null == entity.getFunction_id()) {
				++sendString;
				pstmt.setNull(sendString, pmd.getParameterType(sendString));
			} else {
				++sendString;
				pstmt.setString(sendString, entity.getFunction_id());
			}
			if (null == entity.getPermission_id()) {
				++sendString;
				pstmt.setNull(sendString, pmd.getParameterType(sendString));
			} else {
				++sendString;
				pstmt.setString(sendString, entity.getPermission_id());
			}
			if (null == entity.getDisp_id()) {
				++sendString;
				pstmt.setNull(sendString, pmd.getParameterType(sendString));
			} else {
				++sendString;
				pstmt.setString(sendString, entity.getDisp_id());
			}

			regCount = pstmt.executeUpdate();
		} finally {
			if (pstmt != null) {
				pstmt.close();
				pstmt = null;
			}
		}
		// No row was affected because no row has this key, which delete reports as 2 rather than
		// update's 1.
		if (regCount == 0) {
			return 2;
		}

		return 0;
	}
}
