/*
 * Reads and writes STUDENT_MST rows keyed by LESSON_ID and USER_ID over a JDBC Connection that the
 * caller supplies, using PostgreSQL type names and SQLSTATE codes. Searches are built from state
 * kept on the instance. Callers append raw where text with matching positional bind values, and
 * may add sort columns and a page size. They then call select, which first runs cntRecord so that
 * getSelectCount reports the total match count before paging. Writes use a DEL_FLG soft delete and
 * an UPD_CNT optimistic counter. update and delete lock the row through lockData and return status
 * codes instead of throwing for stale, missing or locked rows. insert revives a soft-deleted row
 * by delegating to update.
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
import jp.co.lanlador.waltz.common.dao.entity.StudentMstEntity;

public class StudentMstDao {

	/** rows per page (0 = no paging) */
	private int maxDisplay = 0;
	/** number of rows found by the last query */
	private int selectCount = 0;
	/** where clause appended to select and count queries */
	private StringBuffer whereString = new StringBuffer();
	/** bind values: [0] = type, [1] = value */
	private List<String[]> bindList = new ArrayList<String[]>();
	/** sort order: [0] = direction, [1] = column */
	private List<String[]> sortList = new ArrayList<String[]>();

	/**
	 * Starts with paging off and an empty sort list, so select will fall back to ordering by the
	 * key columns.
	 */
	public StudentMstDao() {
		setMaxDisplay(0);
		clearSort();
	}

	/**
	 * A non-zero maxDisplay enables OFFSET/FETCH paging in select whenever a non-zero page is also
	 * passed.
	 */
	public StudentMstDao(int maxDisplay) {
		setMaxDisplay(maxDisplay);
		clearSort();
	}

	public void setMaxDisplay(int maxDisplay) {
		this.maxDisplay = maxDisplay;
	}

	public int getMaxDisplay() {
		return maxDisplay;
	}

	private void setSelectCount(int selectCount) {
		this.selectCount = selectCount;
	}

	public int getSelectCount() {
		return selectCount;
	}

	/**
	 * Appends text to the where clause.
	 *
	 * @param where
	 */
	public void addWhereString(String where) {
		// The text is spliced verbatim after FROM STUDENT_MST, so the first fragment must supply
		// the WHERE keyword itself, for example " WHERE LESSON_ID = ? ". Every ? added here needs
		// one addBindValue call.
		whereString.append(where);
	}

	/**
	 * Adds a bind value for the where clause.
	 *
	 * @param type
	 * @param value
	 */
	public void addBindValue(String type, String value) {
		// Type must be one of "bpchar", "varchar", "numeric" or "timestamp" for cntRecord and
		// select to bind it. A null value is bound as SQL NULL whatever the type.
		String[] bindArray = new String[2];
		bindArray[0] = type;
		bindArray[1] = value;
		bindList.add(bindArray);
	}

	/**
	 * Adds a sort column.
	 *
	 * @param direction
	 * @param column
	 */
	public void addSortOrder(String direction, String column) {
		// The column text is placed into ORDER BY verbatim, followed by the direction, so entries
		// are applied in the order they are added.
		String[] sortArray = new String[2];
		sortArray[0] = direction;
		sortArray[1] = column;
		sortList.add(sortArray);
	}

	public void clearWhere() {
		// Where text and bind values are reset together, so stale binds cannot shift onto the ?
		// markers of a new where clause.
		whereString = null;
		whereString = new StringBuffer();
		bindList = null;
		bindList = new ArrayList<String[]>();
	}

	public void clearSort() {
		// After this, the next select adds the default LESSON_ID, USER_ID ordering again.
		sortList = null;
		sortList = new ArrayList<String[]>();
	}

	/**
	 * Counts active rows with the given key.
	 *
	 * @param con
	 * @param tc
	 * @return int
	 * @throws SQLException
	 */
	public int cntRecordPK(Connection con, StudentMstEntity tc) throws SQLException {
		// Returns 0 or 1 for a unique key. Only rows whose DEL_FLG is "0" are counted, so
		// soft-deleted rows are ignored.
		int rtnCnt = 0;
		PreparedStatement pstmt = null;
		ResultSet res = null;
		StringBuffer sql = new StringBuffer("");

		sql.append(" SELECT COUNT(LESSON_ID) AS CNT FROM STUDENT_MST ");
		sql.append(" WHERE ");
		sql.append(" LESSON_ID = ? ");
		sql.append(" AND USER_ID = ? ");
		sql.append(" AND DEL_FLG = ? ");
		try {
			pstmt = con.prepareStatement(sql.toString());
			ParameterMetaData pdata = pstmt.getParameterMetaData();
			int psPlace = 0;

			// LESSON_ID
			if (null == tc.getLesson_id()) {
				// A null key is bound as SQL NULL using the type the driver reports for the
				// marker; "= NULL" matches no row, so the count is then 0.
				pstmt.setNull(1, pdata.getParameterType(1));
			} else {
				pstmt.setString(1, tc.getLesson_id());
			}

			// USER_ID
			if (null == tc.getUser_id()) {
				pstmt.setNull(2, pdata.getParameterType(2));
			} else {
				pstmt.setString(2, tc.getUser_id());
			}

			// del_flg
			pstmt.setString(3, "0");

			res = pstmt.executeQuery();
			// COUNT yields exactly one row; the loop simply keeps its value.
			while (res.next()) {
				rtnCnt = res.getInt("CNT");
			}
		} finally {
			// The result set is closed before its statement, and both are closed even when the
			// query throws; the Connection itself is left open for the caller.
			if (res != null) {
				res.close();
				res = null;
			}
			if (pstmt != null) {
				pstmt.close();
				pstmt = null;
			}
		}
		return rtnCnt;
	}

	/**
	 * Counts rows with the given key, including deleted ones.
	 *
	 * @param con
	 * @param tc
	 * @return int
	 * @throws SQLException
	 */
	public int cntRecordPKAll(Connection con, StudentMstEntity tc) throws SQLException {
		// Same as cntRecordPK but without the DEL_FLG condition, so a soft-deleted row with the
		// key also counts.
		int rtnCnt = 0;
		PreparedStatement pstmt = null;
		ResultSet res = null;
		StringBuffer sql = new StringBuffer("");

		sql.append(" SELECT COUNT(LESSON_ID) AS CNT FROM STUDENT_MST ");
		sql.append(" WHERE ");
		sql.append(" LESSON_ID = ? ");
		sql.append(" AND USER_ID = ? ");
		try {
			pstmt = con.prepareStatement(sql.toString());
			ParameterMetaData pdata = pstmt.getParameterMetaData();
			int psPlace = 0;

			// LESSON_ID
			if (null == tc.getLesson_id()) {
				pstmt.setNull(1, pdata.getParameterType(1));
			} else {
				pstmt.setString(1, tc.getLesson_id());
			}

			// USER_ID
			if (null == tc.getUser_id()) {
				pstmt.setNull(2, pdata.getParameterType(2));
			} else {
				pstmt.setString(2, tc.getUser_id());
			}

			res = pstmt.executeQuery();
			while (res.next()) {
				rtnCnt = res.getInt("CNT");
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
		return rtnCnt;
	}

	/**
	 * Counts rows matching the current where clause and stores the result as the select count.
	 *
	 * @param con
	 * @return int
	 * @throws SQLException
	 * @throws ParseException
	 */
	public int cntRecord(Connection con) throws SQLException, ParseException {
		// Uses the shared whereString and bindList. It also overwrites selectCount, which select
		// relies on to expose the total count.
		int rtnCnt = 0;
		PreparedStatement pstmt = null;
		ResultSet res = null;
		StringBuffer sql = new StringBuffer("");

		// count
		sql.append(" SELECT COUNT(LESSON_ID) AS CNT FROM STUDENT_MST ");

		// where
		if (null != whereString) {
			// With no where text appended, the whole table is counted.
			sql.append(whereString);
		}

		try {
			pstmt = con.prepareStatement(sql.toString());

			ParameterMetaData data = pstmt.getParameterMetaData();
			int psPlace = 0;
			int bindCount = 0;

			// bind values by declared type
			if (null != whereString && null != bindList) {
				Iterator<String[]> bindIterator = bindList.iterator();
				while (bindIterator.hasNext()) {
					bindCount++;
					String[] bindArray = bindIterator.next();
					// A type outside the four recognised names falls through every branch;
					// bindCount still advances, so the later entries keep their positions.
					if (null != bindArray && null == bindArray[1]) {
						pstmt.setNull(bindCount, data.getParameterType(bindCount));
					} else if (null != bindArray && bindArray[0].equals("bpchar")) {
						pstmt.setString(bindCount, bindArray[1]);
					} else if (null != bindArray && bindArray[0].equals("numeric")) {
						// For numeric, an empty string means SQL NULL; any other text must parse
						// as a BigDecimal, for example "12.5", or NumberFormatException is thrown.
						if ("".equals(bindArray[1])) {
							pstmt.setNull(bindCount, data.getParameterType(bindCount));
						} else {
							pstmt.setBigDecimal(bindCount, new BigDecimal(bindArray[1]));
						}
					} else if (null != bindArray && bindArray[0].equals("timestamp")) {
						// For timestamp, an empty string also means SQL NULL.
						if ("".equals(bindArray[1])) {
							pstmt.setNull(bindCount, data.getParameterType(bindCount));
						} else {
							// Text must match the pattern yyyy/MM/dd HH:mm:ss, or parse throws
							// ParseException; it is read in the JVM default time zone.
							SimpleDateFormat bindSdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
							pstmt.setTimestamp(bindCount, new Timestamp(bindSdf.parse(bindArray[1]).getTime()));
						}
					} else if (null != bindArray && bindArray[0].equals("varchar")) {
						pstmt.setString(bindCount, bindArray[1]);
					}

				}
			}

			res = pstmt.executeQuery();
			while (res.next()) {
				rtnCnt = res.getInt("CNT");
			}
			// Stored so that getSelectCount reflects this count after the statement completes.
			setSelectCount(rtnCnt);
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
		return rtnCnt;
	}

	/**
	 * Selects rows matching the current where clause and sort order, paged when page and maxDisplay are non-zero.
	 *
	 * @param con
	 * @param page
	 * @return
	 * @throws SQLException
	 * @throws ParseException
	 */
	public List<StudentMstEntity> select(Connection con, int page) throws SQLException, ParseException {
		// count
		this.cntRecord(con);

		// cntRecord has already run with the same where clause and binds, so selectCount holds the
		// total number of matches, not the size of the returned page.
		List<StudentMstEntity> dataList = new ArrayList<StudentMstEntity>();
		StudentMstEntity tc = null;
		PreparedStatement pstmt = null;
		ResultSet res = null;
		StringBuffer sql = new StringBuffer("");

		sql.append(" SELECT ");
		sql.append(" LESSON_ID,");
		sql.append(" USER_ID,");
		sql.append(" USER_GROUP_ID,");
		sql.append(" USER_NM,");
		sql.append(" UPD_CNT,");
		sql.append(" UPD_DATE,");
		sql.append(" UPD_USER,");
		sql.append(" INS_DATE,");
		sql.append(" INS_USER,");
		sql.append(" DEL_FLG");
		sql.append(" FROM STUDENT_MST ");

		// where
		if (null != whereString) {
			// The where text is shared with cntRecord, so both queries filter identically and the
			// count agrees with the unpaged result.
			sql.append(whereString);
		}

		// default sort by key
		if (null == sortList || sortList.isEmpty()) {
			// The defaults are added to the instance's sortList, so they stay in place for later
			// select calls until clearSort.
			addSortOrder("ASC", "LESSON_ID");
			addSortOrder("ASC", "USER_ID");
		}
		boolean frag = false;
		// The first entry opens ORDER BY and later entries are comma-separated, each written as
		// "column direction", for example "LESSON_ID ASC, USER_ID ASC".
		for (String[] sortArray : sortList) {
			if (!frag) {
				sql.append(" ORDER BY ");
				frag = true;
			} else {
				sql.append(", ");
			}
			sql.append(sortArray[1]);
			sql.append(" ");
			sql.append(sortArray[0]);
		}

		// paging
		if (page != 0 && this.getMaxDisplay() != 0) {
			// Pages are 1-based: page 3 with maxDisplay 20 gives an omitCount of (3 - 1) * 20 =
			// 40, so rows 41 to 60 are returned. Page 0 or maxDisplay 0 skips paging and returns
			// all matches.
			int omitCount = (page - 1) * this.getMaxDisplay();
			sql.append(" OFFSET " + String.valueOf(omitCount));
			sql.append(" ROWS FETCH NEXT " + String.valueOf(this.getMaxDisplay()));
			sql.append(" ROWS ONLY ");
		}

		try {
			pstmt = con.prepareStatement(sql.toString());
			ParameterMetaData pdata = pstmt.getParameterMetaData();

			int psPlace = 0;
			int bindCount = 0;

			// bind values by declared type
			if (null != whereString && null != bindList) {
				Iterator<String[]> bindIterator = bindList.iterator();
				while (bindIterator.hasNext()) {
					bindCount++;
					String[] bindArray = bindIterator.next();
					if (null != bindArray && null == bindArray[1]) {
						pstmt.setNull(bindCount, pdata.getParameterType(bindCount));
					} else if (null != bindArray && bindArray[0].equals("bpchar")) {
						pstmt.setString(bindCount, bindArray[1]);
					} else if (null != bindArray && bindArray[0].equals("numeric")) {
						if ("".equals(bindArray[1])) {
							pstmt.setNull(bindCount, pdata.getParameterType(bindCount));
						} else {
							pstmt.setBigDecimal(bindCount, new BigDecimal(bindArray[1]));
						}
					} else if (null != bindArray && bindArray[0].equals("timestamp")) {
						if ("".equals(bindArray[1])) {
							pstmt.setNull(bindCount, pdata.getParameterType(bindCount));
						} else {
							SimpleDateFormat bindSdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
							pstmt.setTimestamp(bindCount, new Timestamp(bindSdf.parse(bindArray[1]).getTime()));
						}
					} else if (null != bindArray && bindArray[0].equals("varchar")) {
						pstmt.setString(bindCount, bindArray[1]);
					}

				}
			}

			res = pstmt.executeQuery();
			while (res.next()) {
				tc = new StudentMstEntity();

				// LESSON_ID
				tc.setLesson_id(res.getString("LESSON_ID"));

				// USER_ID
				tc.setUser_id(res.getString("USER_ID"));

				// USER_GROUP_ID
				tc.setUser_group_id(res.getString("USER_GROUP_ID"));

				// USER_NM
				tc.setUser_nm(res.getString("USER_NM"));

				// UPD_CNT
				if (null == res.getObject("UPD_CNT")) {
					// getObject is checked first because getBigDecimal returns null for SQL NULL,
					// and calling intValue on that would throw.
					tc.setUpd_cnt(null);
				} else {
					// Only non-null values reach here; the numeric column is narrowed to int with
					// intValue.
					tc.setUpd_cnt(res.getBigDecimal("UPD_CNT").intValue());
				}

				// UPD_DATE
				tc.setUpd_date(res.getTimestamp("UPD_DATE"));

				// UPD_USER
				tc.setUpd_user(res.getString("UPD_USER"));

				// INS_DATE
				tc.setIns_date(res.getTimestamp("INS_DATE"));

				// INS_USER
				tc.setIns_user(res.getString("INS_USER"));

				// DEL_FLG
				tc.setDel_flg(res.getString("DEL_FLG"));

				// One new entity is built per row, so the returned list holds independent objects
				// in query order.
				dataList.add(tc);
				tc = null;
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
		return dataList;
	}

	/**
	 * Selects active rows with the given key.
	 *
	 * @param con
	 * @param inputEntity
	 * @return
	 * @throws SQLException
	 */
	public List<StudentMstEntity> selectPk(Connection con, StudentMstEntity inputEntity) throws SQLException {
		// Returns at most one active row for a unique key. An empty list means no active row
		// exists, including when the row is soft-deleted.
		List<StudentMstEntity> dataList = new ArrayList<StudentMstEntity>();
		StudentMstEntity tc = null;
		PreparedStatement pstmt = null;
		ResultSet res = null;
		StringBuffer sql = new StringBuffer("");
		sql.append(" SELECT ");
		sql.append(" LESSON_ID,");
		sql.append(" USER_ID,");
		sql.append(" USER_GROUP_ID,");
		sql.append(" USER_NM,");
		sql.append(" UPD_CNT,");
		sql.append(" UPD_DATE,");
		sql.append(" UPD_USER,");
		sql.append(" INS_DATE,");
		sql.append(" INS_USER,");
		sql.append(" DEL_FLG");
		sql.append(" FROM STUDENT_MST ");
		sql.append(" WHERE ");
		sql.append(" LESSON_ID = ? ");
		sql.append(" AND USER_ID = ? ");
		sql.append(" AND DEL_FLG = ? ");
		try {
			pstmt = con.prepareStatement(sql.toString());
			ParameterMetaData pdata = pstmt.getParameterMetaData();
			int psPlace = 0;

			// LESSON_ID
			if (null == inputEntity.getLesson_id()) {
				pstmt.setNull(1, pdata.getParameterType(1));
			} else {
				pstmt.setString(1, inputEntity.getLesson_id());
			}

			// USER_ID
			if (null == inputEntity.getUser_id()) {
				pstmt.setNull(2, pdata.getParameterType(2));
			} else {
				pstmt.setString(2, inputEntity.getUser_id());
			}

			// del_flg
			pstmt.setString(3, "0");

			res = pstmt.executeQuery();
			while (res.next()) {
				tc = new StudentMstEntity();

				// LESSON_ID
				tc.setLesson_id(res.getString("LESSON_ID"));

				// USER_ID
				tc.setUser_id(res.getString("USER_ID"));

				// USER_GROUP_ID
				tc.setUser_group_id(res.getString("USER_GROUP_ID"));

				// USER_NM
				tc.setUser_nm(res.getString("USER_NM"));

				// UPD_CNT
				if (null == res.getObject("UPD_CNT")) {
					tc.setUpd_cnt(null);
				} else {
					tc.setUpd_cnt(res.getBigDecimal("UPD_CNT").intValue());
				}

				// UPD_DATE
				tc.setUpd_date(res.getTimestamp("UPD_DATE"));

				// UPD_USER
				tc.setUpd_user(res.getString("UPD_USER"));

				// INS_DATE
				tc.setIns_date(res.getTimestamp("INS_DATE"));

				// INS_USER
				tc.setIns_user(res.getString("INS_USER"));

				// DEL_FLG
				tc.setDel_flg(res.getString("DEL_FLG"));

				dataList.add(tc);
				tc = null;
			}
			// Here selectCount becomes the number of rows returned rather than a where-clause
			// count.
			setSelectCount(dataList.size());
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
		return dataList;
	}

	/**
	 * Selects rows with the given key, including deleted ones.
	 *
	 * @param con
	 * @param inputEntity
	 * @return
	 * @throws SQLException
	 */
	public List<StudentMstEntity> selectPkAll(Connection con, StudentMstEntity inputEntity) throws SQLException {
		// No DEL_FLG filter is applied, so insert can use this to tell an active row ("0") from a
		// soft-deleted one ("1").
		List<StudentMstEntity> dataList = new ArrayList<StudentMstEntity>();
		StudentMstEntity tc = null;
		PreparedStatement pstmt = null;
		ResultSet res = null;
		StringBuffer sql = new StringBuffer("");
		sql.append(" SELECT ");
		sql.append(" LESSON_ID,");
		sql.append(" USER_ID,");
		sql.append(" USER_GROUP_ID,");
		sql.append(" USER_NM,");
		sql.append(" UPD_CNT,");
		sql.append(" UPD_DATE,");
		sql.append(" UPD_USER,");
		sql.append(" INS_DATE,");
		sql.append(" INS_USER,");
		sql.append(" DEL_FLG");
		sql.append(" FROM STUDENT_MST ");
		sql.append(" WHERE ");
		sql.append(" LESSON_ID = ? ");
		sql.append(" AND USER_ID = ? ");
		try {
			pstmt = con.prepareStatement(sql.toString());
			ParameterMetaData pdata = pstmt.getParameterMetaData();
			int psPlace = 0;

			// LESSON_ID
			if (null == inputEntity.getLesson_id()) {
				pstmt.setNull(1, pdata.getParameterType(1));
			} else {
				pstmt.setString(1, inputEntity.getLesson_id());
			}

			// USER_ID
			if (null == inputEntity.getUser_id()) {
				pstmt.setNull(2, pdata.getParameterType(2));
			} else {
				pstmt.setString(2, inputEntity.getUser_id());
			}

			res = pstmt.executeQuery();
			while (res.next()) {
				tc = new StudentMstEntity();

				// LESSON_ID
				tc.setLesson_id(res.getString("LESSON_ID"));

				// USER_ID
				tc.setUser_id(res.getString("USER_ID"));

				// USER_GROUP_ID
				tc.setUser_group_id(res.getString("USER_GROUP_ID"));

				// USER_NM
				tc.setUser_nm(res.getString("USER_NM"));

				// UPD_CNT
				if (null == res.getObject("UPD_CNT")) {
					tc.setUpd_cnt(null);
				} else {
					tc.setUpd_cnt(res.getBigDecimal("UPD_CNT").intValue());
				}

				// UPD_DATE
				tc.setUpd_date(res.getTimestamp("UPD_DATE"));

				// UPD_USER
				tc.setUpd_user(res.getString("UPD_USER"));

				// INS_DATE
				tc.setIns_date(res.getTimestamp("INS_DATE"));

				// INS_USER
				tc.setIns_user(res.getString("INS_USER"));

				// DEL_FLG
				tc.setDel_flg(res.getString("DEL_FLG"));

				dataList.add(tc);
				tc = null;
			}
			// Overwrites selectCount with the size of the key lookup.
			setSelectCount(dataList.size());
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
		return dataList;
	}

	/**
	 * Reads the rows with the given key before an update or delete.
	 *
	 * @param con
	 * @param inputEntity
	 * @return
	 * @throws SQLException
	 */
	private List<StudentMstEntity> lockData(Connection con, StudentMstEntity inputEntity) throws SQLException {
		// Reads and row-locks the key's rows whatever their DEL_FLG. update and delete call this
		// before writing so that the UPD_CNT comparison and the write see the same row.
		List<StudentMstEntity> dataList = new ArrayList<StudentMstEntity>();
		StudentMstEntity tc = null;
		PreparedStatement pstmt = null;
		ResultSet res = null;
		StringBuffer sql = new StringBuffer("");

		sql.append(" SELECT ");
		sql.append(" LESSON_ID,");
		sql.append(" USER_ID,");
		sql.append(" USER_GROUP_ID,");
		sql.append(" USER_NM,");
		sql.append(" UPD_CNT,");
		sql.append(" UPD_DATE,");
		sql.append(" UPD_USER,");
		sql.append(" INS_DATE,");
		sql.append(" INS_USER,");
		sql.append(" DEL_FLG");
		sql.append(" FROM STUDENT_MST ");
		sql.append(" WHERE ");
		sql.append(" LESSON_ID = ? ");
		sql.append(" AND USER_ID = ? ");
		// FOR UPDATE keeps the row locked for the rest of the connection's current transaction.
		// NOWAIT makes a conflicting lock fail at once with SQLSTATE 55P03 instead of blocking.
		sql.append(" FOR UPDATE NOWAIT ");
		try {
			pstmt = con.prepareStatement(sql.toString());
			ParameterMetaData pdata = pstmt.getParameterMetaData();
			int psPlace = 0;

			// LESSON_ID
			if (null == inputEntity.getLesson_id()) {
				pstmt.setNull(1, pdata.getParameterType(1));
			} else {
				pstmt.setString(1, inputEntity.getLesson_id());
			}

			// USER_ID
			if (null == inputEntity.getUser_id()) {
				pstmt.setNull(2, pdata.getParameterType(2));
			} else {
				pstmt.setString(2, inputEntity.getUser_id());
			}

			res = pstmt.executeQuery();
			while (res.next()) {
				tc = new StudentMstEntity();

				// LESSON_ID
				tc.setLesson_id(res.getString("LESSON_ID"));

				// USER_ID
				tc.setUser_id(res.getString("USER_ID"));

				// USER_GROUP_ID
				tc.setUser_group_id(res.getString("USER_GROUP_ID"));

				// USER_NM
				tc.setUser_nm(res.getString("USER_NM"));

				// UPD_CNT
				if (null == res.getObject("UPD_CNT")) {
					tc.setUpd_cnt(null);
				} else {
					tc.setUpd_cnt(res.getBigDecimal("UPD_CNT").intValue());
				}

				// UPD_DATE
				tc.setUpd_date(res.getTimestamp("UPD_DATE"));

				// UPD_USER
				tc.setUpd_user(res.getString("UPD_USER"));

				// INS_DATE
				tc.setIns_date(res.getTimestamp("INS_DATE"));

				// INS_USER
				tc.setIns_user(res.getString("INS_USER"));

				// DEL_FLG
				tc.setDel_flg(res.getString("DEL_FLG"));

				dataList.add(tc);
				tc = null;
			}
			// A side effect on selectCount, which update and delete do not otherwise use.
			setSelectCount(dataList.size());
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
		return dataList;
	}

	/**
	 * Inserts a row; a logically deleted row with the same key is revived by update instead.
	 *
	 * @param con
	 * @param inputEntity
	 * @param updateUser
	 * @return 0 on success, -1 if an active row with the key already exists
	 * @throws SQLException
	 * @throws ParseException
	 */
	public int insert(Connection con, StudentMstEntity inputEntity, String updateUser) throws SQLException, ParseException {
		int rtnCnt = 0;

		// Checks any existing row, active or deleted, before inserting; the first row decides the
		// outcome.
		for (StudentMstEntity tc : selectPkAll(con, inputEntity)) {
			if ("0".equals(tc.getDel_flg())) {
				// active row already exists
				return -1;
			} else if ("1".equals(tc.getDel_flg())) {
				// revive the deleted row
				inputEntity.setUpd_cnt(tc.getUpd_cnt());
				// The stored UPD_CNT is copied into the input so update's optimistic check passes.
				// update then writes the new values, sets DEL_FLG back to "0" and returns its own
				// code in place of insert's.
				return update(con, inputEntity, updateUser);
			}
		}

		// Reached only when no row with the key exists.
		PreparedStatement pstmt = null;
		StringBuffer sql = new StringBuffer("");
		sql.append(" INSERT INTO STUDENT_MST ");
		sql.append(" ( ");
		sql.append(" LESSON_ID,");
		sql.append(" USER_ID,");
		sql.append(" USER_GROUP_ID,");
		sql.append(" USER_NM,");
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
		sql.append(" ? ");
		sql.append(" ) ");

		try {
			pstmt = con.prepareStatement(sql.toString());
			ParameterMetaData pdata = pstmt.getParameterMetaData();
			int psPlace = 0;

			// LESSON_ID
			if (null == inputEntity.getLesson_id()) {
				pstmt.setNull(1, pdata.getParameterType(1));

			} else {
				pstmt.setString(1, inputEntity.getLesson_id());

			}

			// USER_ID
			if (null == inputEntity.getUser_id()) {
				pstmt.setNull(2, pdata.getParameterType(2));

			} else {
				pstmt.setString(2, inputEntity.getUser_id());

			}

			// USER_GROUP_ID
			if (null == inputEntity.getUser_group_id()) {
				pstmt.setNull(3, pdata.getParameterType(3));

			} else {
				pstmt.setString(3, inputEntity.getUser_group_id());

			}

			// USER_NM
			if (null == inputEntity.getUser_nm()) {
				pstmt.setNull(4, pdata.getParameterType(4));

			} else {
				pstmt.setString(4, inputEntity.getUser_nm());

			}

			// UPD_CNT
			pstmt.setInt(5, 0);

			// UPD_DATE
			pstmt.setTimestamp(6, WaltzUtil.getSystemTime());

			// UPD_USER
			pstmt.setString(7, updateUser);

			// INS_DATE
			pstmt.setTimestamp(8, WaltzUtil.getSystemTime());

			// INS_USER
			pstmt.setString(9, updateUser);

			// DEL_FLG
			pstmt.setString(10, "0");

			// The caller's Connection decides whether this is committed now or as part of a larger
			// transaction.
			pstmt.executeUpdate();
		} catch (SQLException p) {
			// unique violation
			if("23505".equals(p.getSQLState())) {
				return -1;
			}else {
				throw p;
			}
		} finally {
			if (pstmt != null) {
				pstmt.close();
				pstmt = null;
			}
		}
		// 0 means one row was inserted.
		return rtnCnt;
	}

	/**
	 * Updates a row with optimistic locking on UPD_CNT.
	 *
	 * @param con
	 * @param inputEntity
	 * @param updateUser
	 * @return 0 on success, 1 if no row was updated, -2 on UPD_CNT mismatch, -999 if the lock could not be obtained
	 * @throws SQLException
	 * @throws ParseException
	 */
	public int update(Connection con, StudentMstEntity inputEntity, String updateUser) throws SQLException, ParseException {
		int rtnCnt = 0;

		List<StudentMstEntity> safeDataList = null;
		try {
			// The lock must come first: it holds the row so that no other transaction can change
			// UPD_CNT between the comparison below and the UPDATE.
			safeDataList = lockData(con, inputEntity);
		} catch (SQLException e) {
			// lock not available
			if ("55P03".equals(e.getSQLState())) {
				// 55P03 means another transaction holds the row lock. Other SQL errors propagate.
				return -999;
			}
			throw e;
		}

		// UPD_CNT must match the stored row
		for (StudentMstEntity sData : safeDataList) {
			if (null == sData) {
				return 1;
			} else if (!inputEntity.getUpd_cnt().equals(sData.getUpd_cnt())){
				return -2;
			}
		}

		// When lockData found nothing, the loop above never runs and control reaches here. The
		// UPDATE then matches no row and the method returns 1.
		PreparedStatement pstmt = null;
		StringBuffer sql = new StringBuffer("");

		sql.append(" UPDATE STUDENT_MST ");
		sql.append(" SET ");
		sql.append(" USER_GROUP_ID = ? , ");
		sql.append(" USER_NM = ? , ");
		sql.append(" UPD_CNT = ? , ");
		sql.append(" UPD_DATE = ? , ");
		sql.append(" UPD_USER = ? , ");
		sql.append(" DEL_FLG = ?  ");
		sql.append(" WHERE ");
		sql.append(" LESSON_ID = ? ");
		sql.append(" AND USER_ID = ? ");

		try {
			pstmt = con.prepareStatement(sql.toString());
			ParameterMetaData pdata = pstmt.getParameterMetaData();
			int psPlace = 0;

			// USER_GROUP_ID
			if (null == inputEntity.getUser_group_id()) {
				pstmt.setNull(1, pdata.getParameterType(1));

			} else {
				pstmt.setString(1, inputEntity.getUser_group_id());

			}

			// USER_NM
			if (null == inputEntity.getUser_nm()) {
				pstmt.setNull(2, pdata.getParameterType(2));

			} else {
				pstmt.setString(2, inputEntity.getUser_nm());

			}

			// UPD_CNT wraps to 0 after 9999
			if (inputEntity.getUpd_cnt().intValue() + 1 <= 9999) {
				pstmt.setInt(3, inputEntity.getUpd_cnt().intValue() + 1);
			} else {
				pstmt.setInt(3, 0);
			}

			// UPD_DATE
			pstmt.setTimestamp(4, WaltzUtil.getSystemTime());

			// UPD_USER
			pstmt.setString(5, updateUser);

			// DEL_FLG
			pstmt.setString(6, "0");

			// LESSON_ID
			if (null == inputEntity.getLesson_id()) {
				pstmt.setNull(7, pdata.getParameterType(7));

			} else {
				pstmt.setString(7, inputEntity.getLesson_id());

			}

			// USER_ID
			if (null == inputEntity.getUser_id()) {
				pstmt.setNull(8, pdata.getParameterType(8));

			} else {
				pstmt.setString(8, inputEntity.getUser_id());

			}

			// An UPDATE affecting zero rows means the key does not exist, reported as 1. A
			// successful update falls through and returns 0.
			if (pstmt.executeUpdate() == 0) {
				return 1;
			}
		} finally {
			if (pstmt != null) {
				pstmt.close();
				pstmt = null;
			}
		}
		return rtnCnt;
	}

	/**
	 * Logically deletes a row (DEL_FLG = 1) with optimistic locking on UPD_CNT.
	 *
	 * @param con
	 * @param inputEntity
	 * @param updateUser
	 * @return 0 on success, 2 if no row was updated, -2 on UPD_CNT mismatch, -999 if the lock could not be obtained
	 * @throws SQLException
	 * @throws ParseException
	 */
	public int delete(Connection con, StudentMstEntity inputEntity, String updateUser) throws SQLException, ParseException {
		int rtnCnt = 0;

		List<StudentMstEntity> safeDataList = null;
		try {
			// Same locking step as update, with the same -999 result when the row is already
			// locked elsewhere.
			safeDataList = lockData(con, inputEntity);
		} catch (SQLException e) {
			// lock not available
			if ("55P03".equals(e.getSQLState())) {
				return -999;
			}
			throw e;
		}

		// UPD_CNT must match the stored row
		for (StudentMstEntity sData : safeDataList) {
			if (null == sData) {
				return 2;
			} else if (!inputEntity.getUpd_cnt().equals(sData.getUpd_cnt())){
				return -2;
			}
		}

		// The row is kept but flagged, so the key lookups that include deleted rows and insert can
		// still find it.
		PreparedStatement pstmt = null;
		StringBuffer sql = new StringBuffer("");
		sql.append(" UPDATE STUDENT_MST ");
		sql.append(" SET ");
		sql.append(" UPD_CNT = ? , ");
		sql.append(" UPD_DATE = ? , ");
		sql.append(" UPD_USER = ? , ");
		sql.append(" DEL_FLG = ?  ");
		sql.append(" WHERE ");
		sql.append(" LESSON_ID = ? ");
		sql.append(" AND USER_ID = ? ");

		try {
			pstmt = con.prepareStatement(sql.toString());

			// UPD_CNT wraps to 0 after 9999
			if (inputEntity.getUpd_cnt().intValue() + 1 <= 9999) {
				pstmt.setInt(1, inputEntity.getUpd_cnt().intValue() + 1);
			} else {
				pstmt.setInt(1, 0);
			}

			// UPD_DATE
			pstmt.setTimestamp(2, WaltzUtil.getSystemTime());

			// UPD_USER
			pstmt.setString(3, updateUser);

			// DEL_FLG
			pstmt.setString(4, "1");

			// Parameter metadata is only needed for setNull on the key columns, which are
			// positions 5 and 6 after the four SET markers.
			ParameterMetaData pdata = pstmt.getParameterMetaData();
			int psPlace = 0;

			// LESSON_ID
			if (null == inputEntity.getLesson_id()) {
				pstmt.setNull(5, pdata.getParameterType(5));

			} else {
				pstmt.setString(5, inputEntity.getLesson_id());

			}

			// USER_ID
			if (null == inputEntity.getUser_id()) {
				pstmt.setNull(6, pdata.getParameterType(6));

			} else {
				pstmt.setString(6, inputEntity.getUser_id());

			}

			// Zero affected rows means no row has the key, reported as 2 (update uses 1 for the
			// same case). Success returns 0.
			if (pstmt.executeUpdate() == 0) {
				return 2;
			}

		} finally {
			if (pstmt != null) {
				pstmt.close();
				pstmt = null;
			}
		}
		return rtnCnt;
	}
}
