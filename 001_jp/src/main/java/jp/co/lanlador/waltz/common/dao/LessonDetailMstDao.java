/*
 * Reads and writes rows of LESSON_DETAIL_MST, keyed by LESSON_ID and CHAPTER_ID, through JDBC
 * prepared statements on a Connection the caller supplies. A search is built up on the instance
 * with addWhereString, addBindValue and addSortOrder, then run by cntRecord or select; both read
 * that shared state and leave a row count in selectCount, while the fixed-key lookups ignore the
 * filter, binds and sort. Deletion is logical: DEL_FLG "0" marks a live row and "1" a deleted one,
 * and insert revives a deleted row through update. update and delete lock the row with FOR UPDATE
 * NOWAIT and compare UPD_CNT as an optimistic version check before writing. No method here
 * commits, so the transaction scope belongs to the caller.
 */
package jp.co.lanlador.waltz.common.dao;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.lanlador.waltz.common.WaltzUtil;
import jp.co.lanlador.waltz.common.dao.entity.LessonDetailMstEntity;

/**
 * An instance keeps its filter, binds and sort between calls until clearWhere or clearSort empties
 * them, so a reused instance runs a new search with the old conditions unless they are cleared
 * first.
 */
public class LessonDetailMstDao {

	/**
	 * Rows per page for select; 0 turns paging off so every matching row comes back.
	 */
	private int maxDisplay = 0;

	/**
	 * Row count from the last query: the total matched by cntRecord (and so by select, whatever
	 * page was asked for), or the number of rows fetched by selectPk, selectPkAll or the lock
	 * query.
	 */
	private int selectCount = 0;

	/**
	 * Raw SQL appended right after the table name in cntRecord and select, so it must start with
	 * its own WHERE keyword and hold one ? per entry of bindList, in the same order.
	 */
	private StringBuffer whereString = new StringBuffer();

	/**
	 * Pairs of {type name, value}; entry i is bound to parameter i+1 of whereString.
	 */
	private List<String[]> bindList = new ArrayList<String[]>();

	/**
	 * Pairs that select reads as {direction, column}: element 1 is written before element 0 in the
	 * ORDER BY clause.
	 */
	private List<String[]> sortList = new ArrayList<String[]>();

	/**
	 * @param none
	 * @return none
	 * @exception none
	 */
	public LessonDetailMstDao() {
		// A page size of 0 leaves OFFSET/FETCH out of select until setMaxDisplay is called.
		setMaxDisplay(0);
		clearSort();
	}

	/**
	 * @param pageCount
	 * @return none
	 * @exception none
	 */
	public LessonDetailMstDao(int pageCount) {
		// pageCount is stored as the number of rows per page, not a number of pages; select turns
		// it into the OFFSET and FETCH sizes.
		setMaxDisplay(pageCount);
		clearSort();
	}

	/**
	 * @param maxRecord
	 * @return none
	 * @exception none
	 */
	public void setMaxDisplay(int maxRecord) {
		this.maxDisplay = maxRecord;
	}

	/**
	 * @param none
	 * @return maxDisplay
	 * @exception none
	 */
	public int getMaxDisplay() {
		return this.maxDisplay;
	}

	/**
	 * @param count
	 * @return none
	 * @exception none
	 */
	private void setSelectCount(int count) {
		this.selectCount = count;
	}

	/**
	 * @param none
	 * @return selectCount
	 * @exception none
	 */
	public int getSelectCount() {
		return this.selectCount;
	}

	/**
	 * @param column
	 * @return none
	 * @exception none
	 */
	public void addWhereString(String column) {
		// Text is appended with no separator and goes into the SQL verbatim, so callers supply the
		// spaces and WHERE/AND keywords themselves and pass values through addBindValue.
		this.whereString.append(column);
	}

	/**
	 * @param column
	 * @param param
	 * @return none
	 * @exception none
	 */
	public void addBindValue(String column, String param) {
		// The first element is the type name that cntRecord and select switch on (bpchar, varchar,
		// numeric or timestamp); the second is the value as text, or null for SQL NULL.
		String sqlBindList[] = new String[]{column, param};
		bindList.add(sqlBindList);
	}

	/**
	 * @param column
	 * @param reverse
	 * @return none
	 * @exception none
	 */
	public void addSortOrder(String column, String reverse) {
		// Stored as given, but select emits element 1 then element 0, so the direction goes in the
		// first argument and the column name in the second, as select's own default entries do;
		// ("DESC", "STUDY_ORDER") yields "STUDY_ORDER DESC".
		String sortSetting[] = new String[]{column, reverse};
		sortList.add(sortSetting);
	}

	/**
	 * @param none
	 * @return none
	 * @exception none
	 */
	public void clearWhere() {
		// Filter text and binds are reset together because bind positions only make sense against
		// the text they were added with.
		whereString = null;
		whereString = new StringBuffer();

		bindList = null;
		bindList = new ArrayList<String[]>();
	}

	/**
	 * @param none
	 * @return none
	 * @exception none
	 */
	public void clearSort() {
		// An empty list makes select fall back to its default LESSON_ID, CHAPTER_ID order on its
		// next run.
		sortList = null;
		sortList = new ArrayList<String[]>();
	}

	/**
	 * @param connection
	 * @return recordCount
	 * @exception SQLException
	 */
	public int cntRecordPK(Connection connection, LessonDetailMstEntity data) throws SQLException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		int resultCnt = 0;
		int columnNum = 0;

		// Counts live rows (DEL_FLG "0") with this key; a null key part binds SQL NULL, which
		// never compares equal, so the count is then 0.
		StringBuffer selectCntRec = new StringBuffer("");
		selectCntRec.append(" SELECT COUNT(LESSON_ID) AS CNT FROM LESSON_DETAIL_MST ");
		selectCntRec.append(" WHERE ");
		selectCntRec.append(" LESSON_ID = ? ");
		selectCntRec.append(" AND CHAPTER_ID = ? ");
		selectCntRec.append(" AND DEL_FLG = ? ");

		try {
			pstmt = connection.prepareStatement(selectCntRec.toString());

			// The parameter metadata supplies the SQL type that setNull needs when a key part is
			// null.
			ParameterMetaData meta = pstmt.getParameterMetaData();

			if(null == data.getLesson_id()) { pstmt.setNull(1, meta.getParameterType(1)); } else { pstmt.setString(1, data.getLesson_id()); }
			if(null == data.getChapter_id()) { pstmt.setNull(2, meta.getParameterType(2)); } else { pstmt.setString(2, data.getChapter_id()); }
			pstmt.setString(3, "0");

			rs = pstmt.executeQuery();

			// COUNT returns a single row, so the loop reads it once; resultCnt stays 0 only if no
			// row comes back. selectCount is not touched here.
			while (rs.next()) { resultCnt = rs.getInt("CNT"); }

		} finally {
			if (rs != null) { rs.close();rs = null; }
			if (pstmt != null) { pstmt.close();pstmt = null; }
		}

		return resultCnt;
	}

	/**
	 * @param connection
	 * @return recordCount
	 * @exception SQLException
	 */
	public int cntRecordPKAll(Connection connection, LessonDetailMstEntity data) throws SQLException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		int resultCnt = 0;
		int columnNum = 0;

		// Same key count as cntRecordPK but without the DEL_FLG condition, so a logically deleted
		// row is counted too.
		StringBuffer selectCntRec = new StringBuffer("");
		selectCntRec.append(" SELECT COUNT(LESSON_ID) AS CNT FROM LESSON_DETAIL_MST ");
		selectCntRec.append(" WHERE ");
		selectCntRec.append(" LESSON_ID = ? ");
		selectCntRec.append(" AND CHAPTER_ID = ? ");

		try {
			pstmt = connection.prepareStatement(selectCntRec.toString());

			ParameterMetaData meta = pstmt.getParameterMetaData();

			if(null == data.getLesson_id()) { pstmt.setNull(1, meta.getParameterType(1)); } else { pstmt.setString(1, data.getLesson_id()); }
			if(null == data.getChapter_id()) { pstmt.setNull(2, meta.getParameterType(2)); } else { pstmt.setString(2, data.getChapter_id()); }

			rs = pstmt.executeQuery();

			while (rs.next()) { resultCnt = rs.getInt("CNT"); }

		} finally {
			if (rs != null) { rs.close();rs = null; }
			if (pstmt != null) { pstmt.close();pstmt = null; }
		}

		return resultCnt;
	}

	/**
	 * @param connection
	 * @return recordCount
	 * @exception SQLException
	 */
	public int cntRecord(Connection connection) throws SQLException, ParseException {
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		int resultCnt = 0;
		int columnNum = 0;

		StringBuffer selectCntRec = new StringBuffer("");
		// Counts with the instance filter, unpaged and unsorted; the result is also stored in
		// selectCount.
		selectCntRec.append(" SELECT COUNT(LESSON_ID) AS CNT FROM LESSON_DETAIL_MST ");
		if (null != this.whereString) { selectCntRec.append(this.whereString); }

		try {
			pstmt = connection.prepareStatement(selectCntRec.toString());

			ParameterMetaData meta = pstmt.getParameterMetaData();

			int binded = 0;

			// Binds bindList in order to parameters 1..n: a null value becomes SQL NULL, bpchar
			// and varchar bind as strings, and numeric and timestamp treat "" as NULL, otherwise
			// parsing into a BigDecimal or a Timestamp via the pattern yyyy/MM/dd HH:mm:ss. Text
			// that does not fit the pattern throws ParseException out of the method, and a
			// malformed number throws NumberFormatException. binded advances for every entry, even
			// one whose type name matches none of the four.
			if (null != this.whereString && null != this.bindList) {
				for (Iterator<String[]> it = bindList.iterator(); it.hasNext(); binded++) {
					String valueSet[] = it.next();
					if (null != valueSet && null == valueSet[1]) { pstmt.setNull(binded + 1, meta.getParameterType(binded + 1)); }
					else if (null != valueSet && valueSet[0].equals("bpchar")) { pstmt.setString(binded + 1, valueSet[1]); }
					else if (null != valueSet && valueSet[0].equals("numeric")) { if ("".equals(valueSet[1])) { pstmt.setNull(binded + 1, meta.getParameterType(binded + 1)); } else { pstmt.setBigDecimal(binded + 1, new BigDecimal(valueSet[1])); } }
					else if (null != valueSet && valueSet[0].equals("timestamp")) { if ("".equals(valueSet[1])) { pstmt.setNull(binded + 1, meta.getParameterType(binded + 1)); } else {java.text.SimpleDateFormat sf = new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm:ss");java.util.Date date = sf.parse(valueSet[1]); pstmt.setTimestamp(binded + 1, new java.sql.Timestamp(date.getTime())); } }
					else if (null != valueSet && valueSet[0].equals("varchar")) { pstmt.setString(binded + 1, valueSet[1]); }
				}
			}

			rs = pstmt.executeQuery();

			while (rs.next()) { resultCnt = rs.getInt("CNT"); }
			// Stored before returning so that select, which calls this first, leaves the full
			// match count in selectCount rather than the size of one page.
			setSelectCount(resultCnt);

		} finally {
			if (rs != null) { rs.close();rs = null; }
			if (pstmt != null) { pstmt.close();pstmt = null; }
		}

		return resultCnt;
	}

	/**
	 * @param connection
	 * @param pageNo
	 * @return List
	 * @exception SQLException
	 */
	public List<LessonDetailMstEntity> select(Connection connection, int pageNo) throws SQLException, ParseException {

		// Runs the count with the same filter first; this costs a second query and sets
		// selectCount to the total across all pages.
		cntRecord(connection);

		List<LessonDetailMstEntity> selectRecList = new ArrayList<LessonDetailMstEntity>();

		LessonDetailMstEntity lessonDetailMstEntity = null;

		PreparedStatement pstmt = null;
		ResultSet rs = null;

		StringBuffer selectRec = new StringBuffer("");
		selectRec.append(" SELECT ");
		selectRec.append(" LESSON_ID,");
		selectRec.append(" CHAPTER_ID,");
		selectRec.append(" STUDY_ORDER,");
		selectRec.append(" STUDY_TERM,");
		selectRec.append(" UPD_CNT,");
		selectRec.append(" UPD_DATE,");
		selectRec.append(" UPD_USER,");
		selectRec.append(" INS_DATE,");
		selectRec.append(" INS_USER,");
		selectRec.append(" DEL_FLG");
		selectRec.append(" FROM LESSON_DETAIL_MST ");

		// Same filter text as cntRecord, so the count and the page agree.
		if (null != this.whereString) { selectRec.append(this.whereString); }

		// With no sort set, the default order is added to sortList itself, so it stays for later
		// select calls on this instance until clearSort; entries are {direction, column} as read
		// below.
		if (null == sortList || sortList.isEmpty()) {
			this.addSortOrder("ASC", "LESSON_ID");
			this.addSortOrder("ASC", "CHAPTER_ID");
		}

		boolean settingCheck = false;
		for (Iterator<String[]> it = this.sortList.iterator(); it.hasNext(); ) {
			String[] sortSet = it.next();

			// The first entry opens ORDER BY and later ones are comma-joined, giving " ORDER BY
			// LESSON_ID ASC, CHAPTER_ID ASC" for the default.
			if (!settingCheck) { selectRec.append(" ORDER BY "); settingCheck = true; }
			else { selectRec.append(", "); }

			selectRec.append(sortSet[1]);
			selectRec.append(" ");
			selectRec.append(sortSet[0]);
		}

		// Paging applies only when both pageNo and maxDisplay are non-zero, with pages counted
		// from 1: for pageNo 3 and maxDisplay 20, startIndex is 40 and the tail reads OFFSET 40
		// ROWS FETCH NEXT 20 ROWS ONLY. These numbers are concatenated into the SQL, not bound.
		if (0 != pageNo && 0 != this.getMaxDisplay()) {
			int startIndex = (pageNo - 1) * this.getMaxDisplay();

			selectRec.append(" OFFSET " + String.valueOf(startIndex));
			selectRec.append(" ROWS FETCH NEXT "+String.valueOf(this.getMaxDisplay()));
			selectRec.append(" ROWS ONLY ");
		}

		try {
			pstmt = connection.prepareStatement(selectRec.toString());

			ParameterMetaData meta = pstmt.getParameterMetaData();

			int binded = 0;

			// Same binding rules as in cntRecord; ORDER BY and OFFSET add no parameters, so
			// positions still match whereString.
			if (null != this.whereString && null != this.bindList) {
				for (Iterator<String[]> it = this.bindList.iterator(); it.hasNext(); binded++) {
					String valueSet[] = it.next();
					if (null != valueSet && null == valueSet[1]) { pstmt.setNull(binded + 1, meta.getParameterType(binded + 1)); }
					else if (null != valueSet && valueSet[0].equals("bpchar")) { pstmt.setString(binded + 1, valueSet[1]); }
					else if (null != valueSet && valueSet[0].equals("numeric")) { if ("".equals(valueSet[1])) { pstmt.setNull(binded + 1, meta.getParameterType(binded + 1)); } else { pstmt.setBigDecimal(binded + 1, new BigDecimal(valueSet[1])); } }
					else if (null != valueSet && valueSet[0].equals("timestamp")) { if ("".equals(valueSet[1])) { pstmt.setNull(binded + 1, meta.getParameterType(binded + 1)); } else {java.text.SimpleDateFormat sf = new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm:ss");java.util.Date date = sf.parse(valueSet[1]); pstmt.setTimestamp(binded + 1, new java.sql.Timestamp(date.getTime())); } }
					else if (null != valueSet && valueSet[0].equals("varchar")) { pstmt.setString(binded + 1, valueSet[1]); }
				}
			}

			rs = pstmt.executeQuery();

			while (rs.next()) {
				lessonDetailMstEntity = new LessonDetailMstEntity();

				lessonDetailMstEntity.setLesson_id(rs.getString("LESSON_ID"));
				lessonDetailMstEntity.setChapter_id(rs.getString("CHAPTER_ID"));
				// Numeric columns go through BigDecimal.intValue, which drops any fraction; a SQL
				// NULL is kept as null rather than turned into 0.
				if(null == rs.getObject("STUDY_ORDER")) { lessonDetailMstEntity.setStudy_order(null); } else { lessonDetailMstEntity.setStudy_order(rs.getBigDecimal("STUDY_ORDER").intValue()); }
				if(null == rs.getObject("STUDY_TERM")) { lessonDetailMstEntity.setStudy_term(null); } else { lessonDetailMstEntity.setStudy_term(rs.getBigDecimal("STUDY_TERM").intValue()); }
				if(null == rs.getObject("UPD_CNT")) { lessonDetailMstEntity.setUpd_cnt(null); } else { lessonDetailMstEntity.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue()); }
				lessonDetailMstEntity.setUpd_date(rs.getTimestamp("UPD_DATE"));
				lessonDetailMstEntity.setUpd_user(rs.getString("UPD_USER"));
				lessonDetailMstEntity.setIns_date(rs.getTimestamp("INS_DATE"));
				lessonDetailMstEntity.setIns_user(rs.getString("INS_USER"));
				lessonDetailMstEntity.setDel_flg(rs.getString("DEL_FLG"));

				selectRecList.add(lessonDetailMstEntity);
				lessonDetailMstEntity = null;
			}

		} finally {
			if (rs != null) { rs.close();rs = null; }
			if (pstmt != null) { pstmt.close();pstmt = null; }
		}
		return selectRecList;
	}

	/**
	 * @param connection
	 * @param data
	 * @return List
	 * @exception SQLException
	 */
	public List<LessonDetailMstEntity> selectPk(Connection connection, LessonDetailMstEntity data) throws SQLException {

		List<LessonDetailMstEntity> selectRecList = new ArrayList<LessonDetailMstEntity>();

		LessonDetailMstEntity lessonDetailMstEntity = null;

		PreparedStatement pstmt = null;
		ResultSet rs = null;

		// Fetches the live row (DEL_FLG "0") for the key in data; the filter, binds and sort on
		// the instance are not used.
		StringBuffer selectRec = new StringBuffer("");
		selectRec.append(" SELECT ");
		selectRec.append(" LESSON_ID,");
		selectRec.append(" CHAPTER_ID,");
		selectRec.append(" STUDY_ORDER,");
		selectRec.append(" STUDY_TERM,");
		selectRec.append(" UPD_CNT,");
		selectRec.append(" UPD_DATE,");
		selectRec.append(" UPD_USER,");
		selectRec.append(" INS_DATE,");
		selectRec.append(" INS_USER,");
		selectRec.append(" DEL_FLG");
		selectRec.append(" FROM LESSON_DETAIL_MST ");
		selectRec.append(" WHERE ");
		selectRec.append(" LESSON_ID = ? ");
		selectRec.append(" AND CHAPTER_ID = ? ");
		selectRec.append(" AND DEL_FLG = ? ");

		try {
			pstmt = connection.prepareStatement(selectRec.toString());

			ParameterMetaData meta = pstmt.getParameterMetaData();

			if(null == data.getLesson_id()) { pstmt.setNull(1, meta.getParameterType(1)); } else { pstmt.setString(1, data.getLesson_id()); }
			if(null == data.getChapter_id()) { pstmt.setNull(2, meta.getParameterType(2)); } else { pstmt.setString(2, data.getChapter_id()); }
			pstmt.setString(3, "0");

			rs = pstmt.executeQuery();

			while (rs.next()) { 
				lessonDetailMstEntity = new LessonDetailMstEntity();

				lessonDetailMstEntity.setLesson_id(rs.getString("LESSON_ID"));
				lessonDetailMstEntity.setChapter_id(rs.getString("CHAPTER_ID"));
				if(null == rs.getObject("STUDY_ORDER")) { lessonDetailMstEntity.setStudy_order(null); } else { lessonDetailMstEntity.setStudy_order(rs.getBigDecimal("STUDY_ORDER").intValue()); }
				if(null == rs.getObject("STUDY_TERM")) { lessonDetailMstEntity.setStudy_term(null); } else { lessonDetailMstEntity.setStudy_term(rs.getBigDecimal("STUDY_TERM").intValue()); }
				if(null == rs.getObject("UPD_CNT")) { lessonDetailMstEntity.setUpd_cnt(null); } else { lessonDetailMstEntity.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue()); }
				lessonDetailMstEntity.setUpd_date(rs.getTimestamp("UPD_DATE"));
				lessonDetailMstEntity.setUpd_user(rs.getString("UPD_USER"));
				lessonDetailMstEntity.setIns_date(rs.getTimestamp("INS_DATE"));
				lessonDetailMstEntity.setIns_user(rs.getString("INS_USER"));
				lessonDetailMstEntity.setDel_flg(rs.getString("DEL_FLG"));

				selectRecList.add(lessonDetailMstEntity);
				lessonDetailMstEntity = null;
			}

			// selectCount here is the number of rows fetched, 0 when the key has no live row.
			setSelectCount(selectRecList.size());

		} finally {
			if (rs != null) { rs.close();rs = null; }
			if (pstmt != null) { pstmt.close();pstmt = null; }
		}

		return selectRecList;
	}

	/**
	 * @param connection
	 * @param data
	 * @return List
	 * @exception SQLException
	 */
	public List<LessonDetailMstEntity> selectPkAll(Connection connection, LessonDetailMstEntity data) throws SQLException {

		List<LessonDetailMstEntity> selectRecList = new ArrayList<LessonDetailMstEntity>();

		LessonDetailMstEntity lessonDetailMstEntity = null;

		PreparedStatement pstmt = null;
		ResultSet rs = null;

		// Same key lookup without the DEL_FLG condition, so a logically deleted row is returned
		// too; insert relies on this to tell a live row from a deleted one.
		StringBuffer selectRec = new StringBuffer("");
		selectRec.append(" SELECT ");
		selectRec.append(" LESSON_ID,");
		selectRec.append(" CHAPTER_ID,");
		selectRec.append(" STUDY_ORDER,");
		selectRec.append(" STUDY_TERM,");
		selectRec.append(" UPD_CNT,");
		selectRec.append(" UPD_DATE,");
		selectRec.append(" UPD_USER,");
		selectRec.append(" INS_DATE,");
		selectRec.append(" INS_USER,");
		selectRec.append(" DEL_FLG");
		selectRec.append(" FROM LESSON_DETAIL_MST ");
		selectRec.append(" WHERE ");
		selectRec.append(" LESSON_ID = ? ");
		selectRec.append(" AND CHAPTER_ID = ? ");

		try {
			pstmt = connection.prepareStatement(selectRec.toString());

			ParameterMetaData meta = pstmt.getParameterMetaData();

			if(null == data.getLesson_id()) { pstmt.setNull(1, meta.getParameterType(1)); } else { pstmt.setString(1, data.getLesson_id()); }
			if(null == data.getChapter_id()) { pstmt.setNull(2, meta.getParameterType(2)); } else { pstmt.setString(2, data.getChapter_id()); }

			rs = pstmt.executeQuery();

			while (rs.next()) { 
				lessonDetailMstEntity = new LessonDetailMstEntity();

				lessonDetailMstEntity.setLesson_id(rs.getString("LESSON_ID"));
				lessonDetailMstEntity.setChapter_id(rs.getString("CHAPTER_ID"));
				if(null == rs.getObject("STUDY_ORDER")) { lessonDetailMstEntity.setStudy_order(null); } else { lessonDetailMstEntity.setStudy_order(rs.getBigDecimal("STUDY_ORDER").intValue()); }
				if(null == rs.getObject("STUDY_TERM")) { lessonDetailMstEntity.setStudy_term(null); } else { lessonDetailMstEntity.setStudy_term(rs.getBigDecimal("STUDY_TERM").intValue()); }
				if(null == rs.getObject("UPD_CNT")) { lessonDetailMstEntity.setUpd_cnt(null); } else { lessonDetailMstEntity.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue()); }
				lessonDetailMstEntity.setUpd_date(rs.getTimestamp("UPD_DATE"));
				lessonDetailMstEntity.setUpd_user(rs.getString("UPD_USER"));
				lessonDetailMstEntity.setIns_date(rs.getTimestamp("INS_DATE"));
				lessonDetailMstEntity.setIns_user(rs.getString("INS_USER"));
				lessonDetailMstEntity.setDel_flg(rs.getString("DEL_FLG"));

				selectRecList.add(lessonDetailMstEntity);
				lessonDetailMstEntity = null;
			}

			setSelectCount(selectRecList.size());

		} finally {
			if (rs != null) { rs.close();rs = null; }
			if (pstmt != null) { pstmt.close();pstmt = null; }
		}

		return selectRecList;
	}

	/**
	 * @param connection
	 * @param data
	 * @return List
	 * @exception SQLException
	 */
	private List<LessonDetailMstEntity> lockData(Connection connection, LessonDetailMstEntity data) throws SQLException {

		List<LessonDetailMstEntity> selectRecList = new ArrayList<LessonDetailMstEntity>();

		LessonDetailMstEntity lessonDetailMstEntity = null;

		PreparedStatement pstmt = null;
		ResultSet rs = null;

		StringBuffer selectRec = new StringBuffer("");
		selectRec.append(" SELECT ");
		selectRec.append(" LESSON_ID,");
		selectRec.append(" CHAPTER_ID,");
		selectRec.append(" STUDY_ORDER,");
		selectRec.append(" STUDY_TERM,");
		selectRec.append(" UPD_CNT,");
		selectRec.append(" UPD_DATE,");
		selectRec.append(" UPD_USER,");
		selectRec.append(" INS_DATE,");
		selectRec.append(" INS_USER,");
		selectRec.append(" DEL_FLG");
		selectRec.append(" FROM LESSON_DETAIL_MST ");
		selectRec.append(" WHERE ");
		selectRec.append(" LESSON_ID = ? ");
		selectRec.append(" AND CHAPTER_ID = ? ");
		// FOR UPDATE keeps the row locked until the caller's transaction ends, and NOWAIT makes a
		// row already locked elsewhere fail at once with an SQLException instead of waiting.
		selectRec.append(" FOR UPDATE NOWAIT ");

		try {
			pstmt = connection.prepareStatement(selectRec.toString());

			ParameterMetaData meta = pstmt.getParameterMetaData();

			if(null == data.getLesson_id()) { pstmt.setNull(1, meta.getParameterType(1)); } else { pstmt.setString(1, data.getLesson_id()); }
			if(null == data.getChapter_id()) { pstmt.setNull(2, meta.getParameterType(2)); } else { pstmt.setString(2, data.getChapter_id()); }

			rs = pstmt.executeQuery();

			while (rs.next()) { 
				lessonDetailMstEntity = new LessonDetailMstEntity();

				lessonDetailMstEntity.setLesson_id(rs.getString("LESSON_ID"));
				lessonDetailMstEntity.setChapter_id(rs.getString("CHAPTER_ID"));
				if(null == rs.getObject("STUDY_ORDER")) { lessonDetailMstEntity.setStudy_order(null); } else { lessonDetailMstEntity.setStudy_order(rs.getBigDecimal("STUDY_ORDER").intValue()); }
				if(null == rs.getObject("STUDY_TERM")) { lessonDetailMstEntity.setStudy_term(null); } else { lessonDetailMstEntity.setStudy_term(rs.getBigDecimal("STUDY_TERM").intValue()); }
				if(null == rs.getObject("UPD_CNT")) { lessonDetailMstEntity.setUpd_cnt(null); } else { lessonDetailMstEntity.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue()); }
				lessonDetailMstEntity.setUpd_date(rs.getTimestamp("UPD_DATE"));
				lessonDetailMstEntity.setUpd_user(rs.getString("UPD_USER"));
				lessonDetailMstEntity.setIns_date(rs.getTimestamp("INS_DATE"));
				lessonDetailMstEntity.setIns_user(rs.getString("INS_USER"));
				lessonDetailMstEntity.setDel_flg(rs.getString("DEL_FLG"));

				selectRecList.add(lessonDetailMstEntity);
				lessonDetailMstEntity = null;
			}

			// Overwrites selectCount, so after update or delete it holds the number of rows that
			// were locked.
			setSelectCount(selectRecList.size());

		} finally {
			if (rs != null) { rs.close();rs = null; }
			if (pstmt != null) { pstmt.close();pstmt = null; }
		}

		return selectRecList;
	}

	/**
	 * @param connection
	 * @param data
	 * @param updateUser
	 * @return ReturnValue
	 * @exception SQLException
	 */
	public int insert(Connection connection, LessonDetailMstEntity data, String updateUser) throws SQLException, ParseException {
		int returnValue = 0;
		// Looks for any row with this key, deleted or not, before inserting.
		List<LessonDetailMstEntity> selectRecList = selectPkAll(connection, data);
		for (LessonDetailMstEntity lessonDetailMstEntity : selectRecList) {
			// A live row means the key is taken, giving -1. A deleted row is revived by update,
			// which writes DEL_FLG "0"; its UPD_CNT is copied into data first so that update's
			// version check matches.
			if ("0".equals(lessonDetailMstEntity.getDel_flg())) { return -1; }
			else if ("1".equals(lessonDetailMstEntity.getDel_flg())) {
				data.setUpd_cnt(lessonDetailMstEntity.getUpd_cnt());
				return update(connection, data, updateUser);
			}
		}

		PreparedStatement pstmt = null;

		StringBuffer insertRec = new StringBuffer("");
		insertRec.append(" INSERT INTO LESSON_DETAIL_MST ");
		insertRec.append(" ( ");
		insertRec.append(" LESSON_ID,");
		insertRec.append(" CHAPTER_ID,");
		insertRec.append(" STUDY_ORDER,");
		insertRec.append(" STUDY_TERM,");
		insertRec.append(" UPD_CNT,");
		insertRec.append(" UPD_DATE,");
		insertRec.append(" UPD_USER,");
		insertRec.append(" INS_DATE,");
		insertRec.append(" INS_USER,");
		insertRec.append(" DEL_FLG");
		insertRec.append(" ) ");
		insertRec.append(" VALUES ");
		insertRec.append(" ( ");
		insertRec.append(" ?, ");
		insertRec.append(" ?, ");
		insertRec.append(" ?, ");
		insertRec.append(" ?, ");
		insertRec.append(" ?, ");
		insertRec.append(" ?, ");
		insertRec.append(" ?, ");
		insertRec.append(" ?, ");
		insertRec.append(" ?, ");
		insertRec.append(" ? ");
		insertRec.append(" ) ");

		try {
			pstmt = connection.prepareStatement(insertRec.toString());

			ParameterMetaData meta = pstmt.getParameterMetaData();

			if(null == data.getLesson_id()) { pstmt.setNull(1, meta.getParameterType(1)); } else { pstmt.setString(1, data.getLesson_id()); }
			if(null == data.getChapter_id()) { pstmt.setNull(2, meta.getParameterType(2)); } else { pstmt.setString(2, data.getChapter_id()); }
			if(null == data.getStudy_order()) { pstmt.setNull(3, meta.getParameterType(3)); } else { pstmt.setInt(3, data.getStudy_order()); }
			if(null == data.getStudy_term()) { pstmt.setNull(4, meta.getParameterType(4)); } else { pstmt.setInt(4, data.getStudy_term()); }
			// A new row starts live at version 0; the update and insert times come from two
			// separate getSystemTime calls.
			pstmt.setInt(5, 0);
			pstmt.setTimestamp(6, WaltzUtil.getSystemTime());
			pstmt.setString(7, updateUser);
			pstmt.setTimestamp(8, WaltzUtil.getSystemTime());
			pstmt.setString(9, updateUser);
			pstmt.setString(10, "0");

			pstmt.executeUpdate();
		} catch (SQLException sqlexception) {
			// SQLSTATE 23505 is a unique-key violation, such as the same key inserted by another
			// session after the check above; it is reported as -1 like an existing live row, and
			// any other error propagates.
			if ("23505".equals(sqlexception.getSQLState())) { return -1; }
			else { throw sqlexception; }
		} finally {
			if(pstmt != null) { pstmt.close();pstmt = null; }
		}
		// 0 means a new row was inserted.
		return returnValue;
	}

	/**
	 * @param connection
	 * @param data
	 * @param updateUser
	 * @return ReturnValue
	 * @exception SQLException
	 */
	public int update(Connection connection, LessonDetailMstEntity data, String updateUser) throws SQLException, ParseException {

		int returnValue = 0;

		List<LessonDetailMstEntity> lockedData = null;

		try {
			// Locking before the check keeps UPD_CNT from changing between the comparison and the
			// write.
			lockedData = this.lockData(connection, data);
		} catch (SQLException sqlexception) {
			// 55P03 is the state raised when NOWAIT cannot get the lock; -999 tells the caller the
			// row is busy, and other errors propagate.
			if ("55P03".equals(sqlexception.getSQLState())) return -999;
			else { throw sqlexception; }
		}

		// data must carry the UPD_CNT read earlier, since it is compared with Integer.equals and
		// later incremented; a mismatch means another write came first, giving -2. When no row
		// exists the loop does nothing and the UPDATE below matches 0 rows.
		for (LessonDetailMstEntity lockedValue : lockedData) {
			if (null == lockedValue) { return 1; }
			else if (!data.getUpd_cnt().equals(lockedValue.getUpd_cnt())) { return -2; }
			else continue;
		}


		PreparedStatement pstmt = null;

		StringBuffer updateRec = new StringBuffer("");
		updateRec.append(" UPDATE LESSON_DETAIL_MST ");
		updateRec.append(" SET ");
		updateRec.append(" STUDY_ORDER = ? , ");
		updateRec.append(" STUDY_TERM = ? , ");
		updateRec.append(" UPD_CNT = ? , ");
		updateRec.append(" UPD_DATE = ? , ");
		updateRec.append(" UPD_USER = ? , ");
		// DEL_FLG is set to "0" on every update, which is what lets insert revive a deleted row;
		// INS_DATE and INS_USER are left unchanged.
		updateRec.append(" DEL_FLG = ?  ");
		updateRec.append(" WHERE ");
		updateRec.append(" LESSON_ID = ? ");
		updateRec.append(" AND CHAPTER_ID = ? ");

		try {
			pstmt = connection.prepareStatement(updateRec.toString());

			ParameterMetaData meta = pstmt.getParameterMetaData();

			if(null == data.getStudy_order()) { pstmt.setNull(1, meta.getParameterType(1)); } else { pstmt.setInt(1, data.getStudy_order()); }
			if(null == data.getStudy_term()) { pstmt.setNull(2, meta.getParameterType(2)); } else { pstmt.setInt(2, data.getStudy_term()); }
			// UPD_CNT rolls over after 9999: 9998 becomes 9999, and 9999 becomes 0.
			if(data.getUpd_cnt() + 1 > 9999) { pstmt.setInt(3, 0); } else { pstmt.setInt(3, data.getUpd_cnt() + 1); }
			pstmt.setTimestamp(4, WaltzUtil.getSystemTime());
			pstmt.setString(5, updateUser);
			pstmt.setString(6, "0");
			if(null == data.getLesson_id()) { pstmt.setNull(7, meta.getParameterType(7)); } else { pstmt.setString(7, data.getLesson_id()); }
			if(null == data.getChapter_id()) { pstmt.setNull(8, meta.getParameterType(8)); } else { pstmt.setString(8, data.getChapter_id()); }

			int resultCnt = pstmt.executeUpdate();
			// No row matched the key, giving 1; otherwise the method returns 0.
			if (resultCnt == 0) { return 1; }

		} finally {
			if(pstmt != null) { pstmt.close();pstmt = null; }
		}
		return returnValue;
	}

	/**
	 * @param connection
	 * @param data
	 * @param updateUser
	 * @return ReturnValue
	 * @exception SQLException
	 */
	public int delete(Connection connection, LessonDetailMstEntity data, String updateUser) throws SQLException, ParseException {

		int returnValue = 0;

		List<LessonDetailMstEntity> lockedData = null;

		try {
			lockedData = this.lockData(connection, data);
		} catch (SQLException sqlexception) {
			if ("55P03".equals(sqlexception.getSQLState())) return -999;
			else { throw sqlexception; }
		}

		// Same lock and version check as update (-999 for a busy row, -2 for a stale UPD_CNT), but
		// a key with no row is reported as 2.
		for (LessonDetailMstEntity lockedValue : lockedData) {
			if (null == lockedValue) { return 2; }
			else if (!data.getUpd_cnt().equals(lockedValue.getUpd_cnt())) { return -2; }
			else continue;
		}


		PreparedStatement pstmt = null;

		// Deletion is logical: the row stays with DEL_FLG "1" and a bumped UPD_CNT, so selectPk
		// and cntRecordPK stop finding it while selectPkAll and insert still do.
		StringBuffer updateRec = new StringBuffer("");
		updateRec.append(" UPDATE LESSON_DETAIL_MST ");
		updateRec.append(" SET ");
		updateRec.append(" UPD_CNT = ? , ");
		updateRec.append(" UPD_DATE = ? , ");
		updateRec.append(" UPD_USER = ? , ");
		updateRec.append(" DEL_FLG = ?  ");
		updateRec.append(" WHERE ");
		updateRec.append(" LESSON_ID = ? ");
		updateRec.append(" AND CHAPTER_ID = ? ");

		try {
			pstmt = connection.prepareStatement(updateRec.toString());

			// Same 9999 rollover as update.
			if(data.getUpd_cnt() + 1 > 9999) { pstmt.setInt(1, 0); } else { pstmt.setInt(1, data.getUpd_cnt() + 1); }
			pstmt.setTimestamp(2, WaltzUtil.getSystemTime());
			pstmt.setString(3, updateUser);
			pstmt.setString(4, "1");

			// Metadata is fetched after the first four binds because only the key parameters may
			// need a type for setNull.
			ParameterMetaData meta = pstmt.getParameterMetaData();

			if(null == data.getLesson_id()) { pstmt.setNull(5, meta.getParameterType(5)); } else { pstmt.setString(5, data.getLesson_id()); }
			if(null == data.getChapter_id()) { pstmt.setNull(6, meta.getParameterType(6)); } else { pstmt.setString(6, data.getChapter_id()); }

			int resultCnt = pstmt.executeUpdate();
			// No row matched, giving 2; a successful logical delete returns 0.
			if (resultCnt == 0) { return 2; }

		} finally {
			if(pstmt != null) { pstmt.close();pstmt = null; }
		}
		return returnValue;
	}
}
