/*
 * Reads and writes rows of the TEST_HST table over a caller-supplied JDBC Connection, keyed by the
 * five columns LESSON_ID, CHAPTER_ID, TEST_ID, USER_ID and TEST_CNT. A free-form filter is built
 * up in instance state through addWhereString, addBindValue and addSortOrder. cntRecord and select
 * then turn that state into a COUNT query and a sorted, optionally paged SELECT, and clearWhere
 * and clearSort reset it between searches. The key-based reads come in two forms: one limited to
 * rows whose DEL_FLG is "0", and one that ignores DEL_FLG. insert, update and delete treat DEL_FLG
 * as a logical-delete marker and UPD_CNT as a row version, which is checked under a row lock taken
 * by lockData; the connection is never committed or closed here, so the caller owns the
 * transaction.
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
import java.util.Date;
import java.util.List;

import jp.co.lanlador.waltz.common.WaltzUtil;
import jp.co.lanlador.waltz.common.dao.entity.TestHstEntity;

/**
 * Each instance keeps its own filter, bind and sort lists plus the last row count, and the query
 * methods read or overwrite that state, which persists between calls until it is cleared.
 */
public class TestHstDao {
	
	/** 最大表示数 */
	private int maxDisplay = 0;
	
	/** 選択件数 */
	private int selectCount = 0;
	
	/**
	 * Raw SQL text appended directly after "FROM TEST_HST" in cntRecord and select. It must supply
	 * its own WHERE keyword and spacing, and its ? markers are filled from bindList in order.
	 */
	private StringBuffer whereString = new StringBuffer();
	
	/**
	 * Pairs of {type name, value} for the ? markers in whereString, one entry per marker in the
	 * same order; cntRecord and select bind them by the type name.
	 */
	private List<String[]> bindList = new ArrayList<String[]>();
	
	/**
	 * Pairs of {direction, column} that select turns into the ORDER BY clause, emitting the column
	 * first and then the direction.
	 */
	private List<String[]> sortList = new ArrayList<String[]>();
	
	/**
	 * No-Argument Constractor
	 */
	public TestHstDao(){
		// Both constructors leave the where, bind and sort lists empty; with maxDisplay 0, select
		// returns every matching row.
		setMaxDisplay(0);
		clearSort();
	}
	
	/**
	 * Constractor
	 * @param maxDisplay - maximum number to display
	 */
	public TestHstDao(int maxDisplay){
		// A non-zero maxDisplay enables OFFSET/FETCH paging in select whenever the page number is
		// also non-zero.
		setMaxDisplay(maxDisplay);
		clearSort();				
	}
	
	/**
	 * 最大表示数をセット
	 * @param maxDisplay - maximum number to display
	 */
	public void setMaxDisplay(int maxDisplay) {
		this.maxDisplay = maxDisplay;
	}
	
	/**
	 * 最大表示数の取得
	 * @return 最大表示数
	 */
	public int getMaxDisplay(){
		return this.maxDisplay;
	}
	
	/**
	 * @param selectCount セットする selectCount
	 */
	private void setSelectCount(int selectCount) {
		this.selectCount = selectCount;
	}
	
	/**
	 * @return 取得した selectCount
	 */
	public int getSelectCount() {
		return selectCount;
	}
	
	/**
	 * Where句の追加
	 * @param where
	 */
	public void addWhereString(String where){
		// Fragments are concatenated without a separator, so each must carry its own spaces and
		// AND/OR, and they accumulate until clearWhere.
		this.whereString.append(where);
	}
	
	/**
	 * バインド値のセット
	 * @param dataType - bind data type
	 * @param bindValue - bind value
	 */
	public void addBindValue(String dataType, String bindValue){
		
		// Index 0 is the type name matched by cntRecord and select, and index 1 is the value text;
		// a null value binds SQL NULL whatever the type.
		String[] bindContents = new String[2];
		bindContents[0] = dataType;
		bindContents[1] = bindValue;
		bindList.add(bindContents);
		
	}
	
	/**
	 * ソート順の追加 
	 * @param sortType - sort type "ASC" or "DESC"
	 * @param sortColumn - sort column
	 */
	public void addSortOrder(String sortType, String sortColumn){
		
		// Column and direction are pasted into the ORDER BY text as-is rather than bound, so they
		// must be a valid column name and ASC or DESC.
		String[] sortContents = new String[2];
		sortContents[0] = sortType;
		sortContents[1] = sortColumn;
		this.sortList.add(sortContents);
		
	}
	
	/**
	 * Where句、バインド値のクリア
	 */
	public void clearWhere(){
		// Both containers are replaced with empty ones so the next filter inherits no earlier
		// fragments or binds; the sort list is left as it is.
		this.whereString = null;
		this.whereString = new StringBuffer();
		this.bindList = null;
		this.bindList = new ArrayList<String[]>();
	}
	
	/**
	 * ソート順のクリア
	 */
	public void clearSort(){
		// This also clears the default key ordering that select stores into sortList when it finds
		// the list empty.
		this.sortList = null;
		this.sortList = new ArrayList<String[]>();
	}
	
	/**
	 * 主キー指定のエンティティで件数取得（未削除のデータのみ対象）
	 * @param conn -
	 * @param entity -
	 * @return 件数
	 * @throws SQLException -
	 */
	public int cntRecordPK(Connection conn, TestHstEntity entity) throws SQLException{
		
		// Stays 0 if no row comes back; COUNT yields a single row, so the loop reads one value.
		int count = 0;
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		StringBuffer sql = new StringBuffer();
		// COUNT(LESSON_ID) counts only rows whose LESSON_ID is not null, and here all five key
		// columns are fixed.
		sql.append(" SELECT COUNT(LESSON_ID) AS CNT FROM TEST_HST ");
		sql.append(" WHERE ");
		sql.append(" LESSON_ID = ? ");
		sql.append(" AND CHAPTER_ID = ? ");
		sql.append(" AND TEST_ID = ? ");
		sql.append(" AND USER_ID = ? ");
		sql.append(" AND TEST_CNT = ? ");
		// DEL_FLG is bound to "0" below, so rows marked "1" by delete are not counted.
		sql.append(" AND DEL_FLG = ? ");
			
		try{
			ps = conn.prepareStatement(sql.toString());
			// The parameter metadata supplies the SQL type that setNull needs when a key value is
			// null.
			ParameterMetaData pmd = ps.getParameterMetaData();
			int parmIndex = 0;
				
			// Key in Where句
			parmIndex++;
			// A null key is bound as SQL NULL, and a comparison with NULL is never true in SQL, so
			// any null key makes the count 0.
			if (null == entity.getLesson_id()) {
				ps.setNull(parmIndex, pmd.getParameterType(parmIndex));
			} else {
				ps.setString(parmIndex, entity.getLesson_id());
			}
				
			// Key in Where句
			parmIndex++;
			if (null == entity.getChapter_id()) {
				ps.setNull(parmIndex, pmd.getParameterType(parmIndex));
			} else {
				ps.setString(parmIndex, entity.getChapter_id());
			}
				
			// Key in Where句
			parmIndex++;
			if (null == entity.getTest_id()) {
				ps.setNull(parmIndex, pmd.getParameterType(parmIndex));
			} else {
				ps.setString(parmIndex, entity.getTest_id());
			}
				
			// Key in Where句
			parmIndex++;
			if (null == entity.getUser_id()) {
				ps.setNull(parmIndex, pmd.getParameterType(parmIndex));
			} else {
				ps.setString(parmIndex, entity.getUser_id());
			}
				
			// Key in Where句
			parmIndex++;
			if (null == entity.getTest_cnt()) {
				ps.setNull(parmIndex, pmd.getParameterType(parmIndex));
			} else {
				// TEST_CNT is an Integer on the entity and is unboxed only after the null check.
				ps.setInt(parmIndex, entity.getTest_cnt());
			}

			parmIndex++;
			ps.setString(parmIndex, "0");
				
			rs = ps.executeQuery();
			while (rs.next()) {
				count = rs.getInt("CNT");
			}
			return count;
				
		} finally {
			// The result set is closed before its statement, and both are closed even when binding
			// or execution throws; the SQLException still reaches the caller.
			if (rs != null){
				rs.close();
				rs = null;
			}
			if (ps != null){
				ps.close();
				ps = null;
			}		
		}

	}
	
	/**
	 * 主キー指定のエンティティで件数取得（全件）
	 * @param conn -
	 * @param entity -
	 * @return 件数
	 * @throws SQLException -
	 */
	public int cntRecordPKAll(Connection conn, TestHstEntity entity) throws SQLException{
		
		int count = 0;
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		StringBuffer sql = new StringBuffer();
		// This is the same key count as cntRecordPK but without the DEL_FLG condition, so a
		// logically deleted row is counted too.
		sql.append(" SELECT COUNT(LESSON_ID) AS CNT FROM TEST_HST ");
		sql.append(" WHERE ");
		sql.append(" LESSON_ID = ? ");
		sql.append(" AND CHAPTER_ID = ? ");
		sql.append(" AND TEST_ID = ? ");
		sql.append(" AND USER_ID = ? ");
		sql.append(" AND TEST_CNT = ? ");
			
		try{
			ps = conn.prepareStatement(sql.toString());
			ParameterMetaData pmd = ps.getParameterMetaData();
			int parmIndex = 0;
				
			// Key in Where句
			parmIndex++;
			if (null == entity.getLesson_id()) {
				ps.setNull(parmIndex, pmd.getParameterType(parmIndex));
			} else {
				ps.setString(parmIndex, entity.getLesson_id());
			}
				
			// Key in Where句
			parmIndex++;
			if (null == entity.getChapter_id()) {
				ps.setNull(parmIndex, pmd.getParameterType(parmIndex));
			} else {
				ps.setString(parmIndex, entity.getChapter_id());
			}
				
			// Key in Where句
			parmIndex++;
			if (null == entity.getTest_id()) {
				ps.setNull(parmIndex, pmd.getParameterType(parmIndex));
			} else {
				ps.setString(parmIndex, entity.getTest_id());
			}
				
			// Key in Where句
			parmIndex++;
			if (null == entity.getUser_id()) {
				ps.setNull(parmIndex, pmd.getParameterType(parmIndex));
			} else {
				ps.setString(parmIndex, entity.getUser_id());
			}
				
			// Key in Where句
			parmIndex++;
			if (null == entity.getTest_cnt()) {
				ps.setNull(parmIndex, pmd.getParameterType(parmIndex));
			} else {
				ps.setInt(parmIndex, entity.getTest_cnt());
			}
				
			rs = ps.executeQuery();
			while (rs.next()) {
				count = rs.getInt("CNT");
			}
			return count;
				
		} finally {
			if (rs != null){
				rs.close();
				rs = null;
			}
			if (ps != null){
				ps.close();
				ps = null;
			}		
		}

	}
	
	
	/**
	 * 件数取得
	 * @param conn -
	 * @return 件数
	 * @throws SQLException -
	 * @throws ParseException -
	 */	public int cntRecord(Connection conn) throws SQLException, ParseException{
		
		// Counts the rows matched by the current whereString and bindList and stores the number in
		// selectCount. select calls this first.
		int count = 0;
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		StringBuffer sql = new StringBuffer();
		sql.append(" SELECT COUNT(LESSON_ID) AS CNT FROM TEST_HST ");
		// whereString is not null after construction or clearWhere, so the filter is always
		// appended; an empty buffer counts the whole table.
		if(null != this.whereString){
			sql.append(this.whereString);
		}
			
		try{
			ps = conn.prepareStatement(sql.toString());
			ParameterMetaData pmd = ps.getParameterMetaData();
			int parmIndex = 0;
				
			// Each bindList entry advances parmIndex even when the entry itself is null, so a null
			// entry leaves its marker unbound rather than shifting later values.
			if(null != this.whereString && null != this.bindList){
				for(String[] bind: bindList){
					parmIndex++;
					// A null value takes precedence over the type and is bound as SQL NULL with
					// the driver-reported type.
					if(null != bind && null == bind[1]){
						ps.setNull(parmIndex, pmd.getParameterType(parmIndex));
					} else if(null != bind && bind[0].equals("bpchar")){
						ps.setString(parmIndex, bind[1]);
					} else if(null != bind && bind[0].equals("numeric")){
						// For numeric, an empty string means NULL; any other text must parse as a
						// BigDecimal, such as "85" or "12.5", or a NumberFormatException is
						// thrown.
						if ("".equals(bind[1])){
							ps.setNull(parmIndex, pmd.getParameterType(parmIndex));
						} else {
							BigDecimal amount = new BigDecimal(bind[1]);
							ps.setBigDecimal(parmIndex, amount);
						}
					} else if(null != bind && bind[0].equals("timestamp")){
						if ("".equals(bind[1])) {
							ps.setNull(parmIndex, pmd.getParameterType(parmIndex));
						} else {
							// Timestamp text must follow yyyy/MM/dd HH:mm:ss and is read in the
							// JVM default time zone; text that cannot be parsed throws the
							// ParseException this method declares.
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
							Date sdate = sdf.parse(bind[1]);
							ps.setTimestamp(parmIndex, new Timestamp(sdate.getTime()));
						}
					} else if (null != bind && bind[0].equals("varchar")) {
						ps.setString(parmIndex, bind[1]);
					}
				}
			}

			rs = ps.executeQuery();
			while (rs.next()) {
				count = rs.getInt("CNT");
			}
			// The count is cached so that getSelectCount reports it after this call returns.
			setSelectCount(count);
			return count;
				
		} finally {
			if (rs != null){
				rs.close();
				rs = null;
			}
			if (ps != null){
				ps.close();
				ps = null;
			}		
		}

	}
	
	/**
	 * データ選択
	 * @param conn -
	 * @param page - ページ
	 * @return エンティティリスト
	 * @throws SQLException -
	 * @throws ParseException -
	 */
	public List<TestHstEntity> select(Connection conn, int page) 
		throws SQLException, ParseException{
	
		// The count runs first, on its own statement, with the same filter, so getSelectCount
		// returns the total number of matches rather than the number of rows on this page.
		cntRecord(conn);
	
		List<TestHstEntity> testHstList = new ArrayList<TestHstEntity>();
		TestHstEntity testHstEntity = null;
			
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		StringBuffer sql = new StringBuffer();
		sql.append(" SELECT ");
		sql.append(" LESSON_ID,");
		sql.append(" CHAPTER_ID,");
		sql.append(" TEST_ID,");
		sql.append(" USER_ID,");
		sql.append(" TEST_CNT,");
		sql.append(" SUCCESS_RATE,");
		sql.append(" TIME_REQUIRED,");
		sql.append(" UPD_CNT,");
		sql.append(" UPD_DATE,");
		sql.append(" UPD_USER,");
		sql.append(" INS_DATE,");
		sql.append(" INS_USER,");
		sql.append(" DEL_FLG");
		sql.append(" FROM TEST_HST ");
		// The same whereString and bindList drive both the count and this query, so the two agree
		// as long as nothing changes them in between.
		if(null != this.whereString){
			sql.append(this.whereString);
		}
		// With no sort requested, rows are ordered by the five key columns ascending. These
		// entries are added to sortList itself, so they stay in effect for later calls until
		// clearSort.
		if(null == this.sortList || this.sortList.isEmpty()){
			this.addSortOrder("ASC", "LESSON_ID");
			this.addSortOrder("ASC", "CHAPTER_ID");
			this.addSortOrder("ASC", "TEST_ID");
			this.addSortOrder("ASC", "USER_ID");
			this.addSortOrder("ASC", "TEST_CNT");
		}
		
		// The first entry opens the ORDER BY clause and later ones are joined with commas. For
		// example, the default list produces ORDER BY LESSON_ID ASC, CHAPTER_ID ASC, TEST_ID ASC,
		// USER_ID ASC, TEST_CNT ASC.
		boolean orderFlag = false;
		for(String[] sort:sortList){
			if(!orderFlag){
				sql.append(" ORDER BY ");
				orderFlag = true;
			} else {
				sql.append(", ");
			}
			sql.append(sort[1]);
			sql.append(" ");
			sql.append(sort[0]);
		}
		
		// Paging applies only when both page and maxDisplay are non-zero, and pages count from 1.
		// For page 3 and maxDisplay 20, offsetNum is (3 - 1) * 20 = 40, which gives OFFSET 40 ROWS
		// FETCH NEXT 20 ROWS ONLY, that is, rows 41 to 60. The numbers are concatenated into the
		// text, so they add no ? markers.
		if(0 != page && 0 != this.getMaxDisplay()){
			int offsetNum = (page - 1) * this.getMaxDisplay();
			sql.append(" OFFSET " + String.valueOf(offsetNum));
			sql.append(" ROWS FETCH NEXT " + String.valueOf(this.getMaxDisplay()));
			sql.append(" ROWS ONLY ");	
		}

		try{
			ps = conn.prepareStatement(sql.toString());
			ParameterMetaData pmd = ps.getParameterMetaData();
			int parmIndex = 0;
				
			// Binding follows the same rules as cntRecord, and the ORDER BY and paging text add no
			// markers, so the indexes line up with the count query.
			if(null != this.whereString && null != this.bindList){
				for(String[] bind: bindList){
					parmIndex++;
					if(null != bind && null == bind[1]){
						ps.setNull(parmIndex, pmd.getParameterType(parmIndex));
					} else if(null != bind && bind[0].equals("bpchar")){
						ps.setString(parmIndex, bind[1]);
					} else if(null != bind && bind[0].equals("numeric")){
						if ("".equals(bind[1])){
							ps.setNull(parmIndex, pmd.getParameterType(parmIndex));
						} else {
							BigDecimal amount = new BigDecimal(bind[1]);
							ps.setBigDecimal(parmIndex, amount);
						}
					} else if(null != bind && bind[0].equals("timestamp")){
						if("".equals(bind[1])){
							ps.setNull(parmIndex, pmd.getParameterType(parmIndex));
						} else {
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
							Date sdate = sdf.parse(bind[1]);
							ps.setTimestamp(parmIndex, new Timestamp(sdate.getTime()));
						}
					} else if (null != bind && bind[0].equals("varchar")) {
						ps.setString(parmIndex, bind[1]);
					}
				}
			}

			rs = ps.executeQuery();
			while (rs.next()) {
				testHstEntity = new TestHstEntity();
				testHstEntity.setLesson_id(rs.getString("LESSON_ID"));
				testHstEntity.setChapter_id(rs.getString("CHAPTER_ID"));
				testHstEntity.setTest_id(rs.getString("TEST_ID"));
				testHstEntity.setUser_id(rs.getString("USER_ID"));
				// getObject is checked first because getBigDecimal returns null for a NULL column,
				// and calling intValue on it would throw. intValue also drops any fractional part,
				// so a stored 87.5 becomes 87.
				if (null == rs.getObject("TEST_CNT")) {
					testHstEntity.setTest_cnt(null);
				} else {
					testHstEntity.setTest_cnt(rs.getBigDecimal("TEST_CNT").intValue());
				}
				if (null == rs.getObject("SUCCESS_RATE")) {
					testHstEntity.setSuccess_rate(null);
				} else {
					testHstEntity.setSuccess_rate(rs.getBigDecimal("SUCCESS_RATE").intValue());
				}
				if (null == rs.getObject("TIME_REQUIRED")) {
					testHstEntity.setTime_required(null);
				} else {
					// TIME_REQUIRED is narrowed to long, while the other numeric columns become
					// Integer.
					testHstEntity.setTime_required(rs.getBigDecimal("TIME_REQUIRED").longValue());
				}
				if (null == rs.getObject("UPD_CNT")) {
					testHstEntity.setUpd_cnt(null);;
				} else {
					testHstEntity.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
				}
				testHstEntity.setUpd_date(rs.getTimestamp("UPD_DATE"));
				testHstEntity.setUpd_user(rs.getString("UPD_USER"));
				testHstEntity.setIns_date(rs.getTimestamp("INS_DATE"));
				testHstEntity.setIns_user(rs.getString("INS_USER"));
				testHstEntity.setDel_flg(rs.getString("DEL_FLG"));
				testHstList.add(testHstEntity);
				testHstEntity = null;
			}
				
		} finally {
			if (rs != null){
				rs.close();
				rs = null;		
			}
			if (ps != null){
				ps.close();
				ps = null;				
			}		
		}
		
		
		
		// The list is empty, not null, when nothing matches or the page lies beyond the last row.
		return testHstList;

	}
	
	/**
	 * 主キー指定でデータ取得（未削除のデータのみ対象）
	 * @param conn -
	 * @param entity -
	 * @return リスト
	 * @throws SQLException -
	 */public List<TestHstEntity> selectPk(Connection conn, TestHstEntity entity) throws SQLException{
	
		// Fetches the rows for the full key with DEL_FLG "0" and records how many were found in
		// selectCount. The list is empty when there is no such row or when any key is null.
		List<TestHstEntity> selectList = new ArrayList<TestHstEntity>();
		TestHstEntity testHstEntity = null;
		
		PreparedStatement ps = null;
		ResultSet rs = null;

		StringBuffer sql = new StringBuffer();
		sql.append(" SELECT ");
		sql.append(" LESSON_ID,");
		sql.append(" CHAPTER_ID,");
		sql.append(" TEST_ID,");
		sql.append(" USER_ID,");
		sql.append(" TEST_CNT,");
		sql.append(" SUCCESS_RATE,");
		sql.append(" TIME_REQUIRED,");
		sql.append(" UPD_CNT,");
		sql.append(" UPD_DATE,");
		sql.append(" UPD_USER,");
		sql.append(" INS_DATE,");
		sql.append(" INS_USER,");
		sql.append(" DEL_FLG");
		sql.append(" FROM TEST_HST ");
		sql.append(" WHERE ");
		sql.append(" LESSON_ID = ? ");
		sql.append(" AND CHAPTER_ID = ? ");
		sql.append(" AND TEST_ID = ? ");
		sql.append(" AND USER_ID = ? ");
		sql.append(" AND TEST_CNT = ? ");
		// Placeholder six is fixed to "0" below, so rows logically deleted by delete are excluded.
		sql.append(" AND DEL_FLG = ? ");
		
		try{
			ps = conn.prepareStatement(sql.toString());
			ParameterMetaData pmd = ps.getParameterMetaData();
			int parmIndex = 0;

			// Key in Where句
			parmIndex++;
			if (null == entity.getLesson_id()) {
				ps.setNull(parmIndex, pmd.getParameterType(parmIndex));
			} else {
				ps.setString(parmIndex, entity.getLesson_id());
			}

			// Key in Where句
			parmIndex++;
			if (null == entity.getChapter_id()) {
				ps.setNull(parmIndex, pmd.getParameterType(parmIndex));
			} else {
				ps.setString(parmIndex, entity.getChapter_id());
			}

			// Key in Where句
			parmIndex++;
			if (null == entity.getTest_id()) {
				ps.setNull(parmIndex, pmd.getParameterType(parmIndex));
			} else {
				ps.setString(parmIndex, entity.getTest_id());
			}

			// Key in Where句
			parmIndex++;
			if (null == entity.getUser_id()) {
				ps.setNull(parmIndex, pmd.getParameterType(parmIndex));
			} else {
				ps.setString(parmIndex, entity.getUser_id());
			}

			// Key in Where句
			parmIndex++;
			if (null == entity.getTest_cnt()) {
				ps.setNull(parmIndex, pmd.getParameterType(parmIndex));
			} else {
				ps.setInt(parmIndex, entity.getTest_cnt());
			}

			parmIndex++;
			ps.setString(parmIndex, "0");

			rs = ps.executeQuery();
			while (rs.next()) {
				testHstEntity = new TestHstEntity();
				testHstEntity.setLesson_id(rs.getString("LESSON_ID"));
				testHstEntity.setChapter_id(rs.getString("CHAPTER_ID"));
				testHstEntity.setTest_id(rs.getString("TEST_ID"));
				testHstEntity.setUser_id(rs.getString("USER_ID"));
				if (null == rs.getObject("TEST_CNT")) {
					testHstEntity.setTest_cnt(null);
				} else {
					testHstEntity.setTest_cnt(rs.getBigDecimal("TEST_CNT")
							.intValue());
				}
				if (null == rs.getObject("SUCCESS_RATE")) {
					testHstEntity.setSuccess_rate(null);
				} else {
					testHstEntity.setSuccess_rate(rs.getBigDecimal(
							"SUCCESS_RATE").intValue());
				}
				if (null == rs.getObject("TIME_REQUIRED")) {
					testHstEntity.setTime_required(null);
				} else {
					testHstEntity.setTime_required(rs.getBigDecimal(
							"TIME_REQUIRED").longValue());
				}
				if (null == rs.getObject("UPD_CNT")) {
					testHstEntity.setUpd_cnt(null);
				} else {
					testHstEntity.setUpd_cnt(rs.getBigDecimal("UPD_CNT")
							.intValue());
				}
				testHstEntity.setUpd_date(rs.getTimestamp("UPD_DATE"));
				testHstEntity.setUpd_user(rs.getString("UPD_USER"));
				testHstEntity.setIns_date(rs.getTimestamp("INS_DATE"));
				testHstEntity.setIns_user(rs.getString("INS_USER"));
				testHstEntity.setDel_flg(rs.getString("DEL_FLG"));
				selectList.add(testHstEntity);
				testHstEntity = null;
			}
			// selectCount is set only after every row has been read; if reading throws, the
			// previous value remains.
			setSelectCount(selectList.size());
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
		return selectList;
	}

	
	/**
	 * 主キー指定でデータ取得（全件）
	 * @param conn -
	 * @param entity -
	 * @return リスト
	 * @throws SQLException -
	 */	public List<TestHstEntity> selectPkAll(Connection conn, TestHstEntity entity) throws SQLException{
	
		// Works like selectPk without the DEL_FLG filter, so deleted rows are returned too; insert
		// relies on this to tell a live row from a logically deleted one.
		List<TestHstEntity> selectList = new ArrayList<TestHstEntity>();
		TestHstEntity testHstEntity = null;
		
		PreparedStatement ps = null;
		ResultSet rs = null;

		StringBuffer sql = new StringBuffer();
		sql.append(" SELECT ");
		sql.append(" LESSON_ID,");
		sql.append(" CHAPTER_ID,");
		sql.append(" TEST_ID,");
		sql.append(" USER_ID,");
		sql.append(" TEST_CNT,");
		sql.append(" SUCCESS_RATE,");
		sql.append(" TIME_REQUIRED,");
		sql.append(" UPD_CNT,");
		sql.append(" UPD_DATE,");
		sql.append(" UPD_USER,");
		sql.append(" INS_DATE,");
		sql.append(" INS_USER,");
		sql.append(" DEL_FLG");
		sql.append(" FROM TEST_HST ");
		sql.append(" WHERE ");
		sql.append(" LESSON_ID = ? ");
		sql.append(" AND CHAPTER_ID = ? ");
		sql.append(" AND TEST_ID = ? ");
		sql.append(" AND USER_ID = ? ");
		sql.append(" AND TEST_CNT = ? ");
			
		try{
			ps = conn.prepareStatement(sql.toString());
			ParameterMetaData pmd = ps.getParameterMetaData();
			int parmIndex = 0;
				
			// Key in Where句
			parmIndex++;
			if (null == entity.getLesson_id()) {
				ps.setNull(parmIndex, pmd.getParameterType(parmIndex));
			} else {
				ps.setString(parmIndex, entity.getLesson_id());
			}
				
			// Key in Where句
			parmIndex++;
			if (null == entity.getChapter_id()) {
				ps.setNull(parmIndex, pmd.getParameterType(parmIndex));
			} else {
				ps.setString(parmIndex, entity.getChapter_id());
			}
				
			// Key in Where句
			parmIndex++;
			if (null == entity.getTest_id()) {
				ps.setNull(parmIndex, pmd.getParameterType(parmIndex));
			} else {
				ps.setString(parmIndex, entity.getTest_id());
			}
				
			// Key in Where句
			parmIndex++;
			if (null == entity.getUser_id()) {
				ps.setNull(parmIndex, pmd.getParameterType(parmIndex));
			} else {
				ps.setString(parmIndex, entity.getUser_id());
			}
				
			// Key in Where句
			parmIndex++;
			if (null == entity.getTest_cnt()) {
				ps.setNull(parmIndex, pmd.getParameterType(parmIndex));
			} else {
				ps.setInt(parmIndex, entity.getTest_cnt());
			}
				
			rs = ps.executeQuery();
			while (rs.next()) {
				testHstEntity = new TestHstEntity();
				testHstEntity.setLesson_id(rs.getString("LESSON_ID"));
				testHstEntity.setChapter_id(rs.getString("CHAPTER_ID"));
				testHstEntity.setTest_id(rs.getString("TEST_ID"));
				testHstEntity.setUser_id(rs.getString("USER_ID"));
				if (null == rs.getObject("TEST_CNT")) {
					testHstEntity.setTest_cnt(null);
				} else {
					testHstEntity.setTest_cnt(rs.getBigDecimal("TEST_CNT").intValue());
				}
				if (null == rs.getObject("SUCCESS_RATE")) {
					testHstEntity.setSuccess_rate(null);
				} else {
					testHstEntity.setSuccess_rate(rs.getBigDecimal("SUCCESS_RATE").intValue());
				}
				if (null == rs.getObject("TIME_REQUIRED")) {
					testHstEntity.setTime_required(null);
				} else {
					testHstEntity.setTime_required(rs.getBigDecimal("TIME_REQUIRED").longValue());
				}
				if (null == rs.getObject("UPD_CNT")) {
					testHstEntity.setUpd_cnt(null);;
				} else {
					testHstEntity.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
				}
				testHstEntity.setUpd_date(rs.getTimestamp("UPD_DATE"));
				testHstEntity.setUpd_user(rs.getString("UPD_USER"));
				testHstEntity.setIns_date(rs.getTimestamp("INS_DATE"));
				testHstEntity.setIns_user(rs.getString("INS_USER"));
				testHstEntity.setDel_flg(rs.getString("DEL_FLG"));
				selectList.add(testHstEntity);
				testHstEntity = null;
			}
			setSelectCount(selectList.size());
		} finally {
			if (rs != null){
				rs.close();
				rs = null;
			}
			if (ps != null){
				ps.close();
				ps = null;
			}		
		}
		return selectList;
	}

	/**
	 * 更新・削除前のチェック用にTEST_HSTのデータを取得
	 * @param conn  -
	 * @param entity -
	 * @return リスト
	 * @throws SQLException -
	 */
	private List<TestHstEntity> lockData(Connection conn, TestHstEntity entity)
			throws SQLException {

		// Reads the rows for the full key and locks them for the rest of the caller's transaction.
		// update and delete call it before writing and compare the stored UPD_CNT with the
		// caller's copy.
		List<TestHstEntity> selectList = new ArrayList<TestHstEntity>();
		TestHstEntity testHstEntity = null;

		PreparedStatement ps = null;
		ResultSet rs = null;

		StringBuffer sql = new StringBuffer();
		sql.append(" SELECT ");
		sql.append(" LESSON_ID,");
		sql.append(" CHAPTER_ID,");
		sql.append(" TEST_ID,");
		sql.append(" USER_ID,");
		sql.append(" TEST_CNT,");
		sql.append(" SUCCESS_RATE,");
		sql.append(" TIME_REQUIRED,");
		sql.append(" UPD_CNT,");
		sql.append(" UPD_DATE,");
		sql.append(" UPD_USER,");
		sql.append(" INS_DATE,");
		sql.append(" INS_USER,");
		sql.append(" DEL_FLG");
		sql.append(" FROM TEST_HST ");
		sql.append(" WHERE ");
		sql.append(" LESSON_ID = ? ");
		sql.append(" AND CHAPTER_ID = ? ");
		sql.append(" AND TEST_ID = ? ");
		sql.append(" AND USER_ID = ? ");
		sql.append(" AND TEST_CNT = ? ");
		// With FOR UPDATE NOWAIT, the query fails at once with an SQLException instead of waiting
		// when another transaction holds the row lock, and update and delete turn that failure
		// into -999. There is no DEL_FLG condition, so deleted rows are locked and returned as
		// well.
		sql.append(" FOR UPDATE NOWAIT ");

		try {
			ps = conn.prepareStatement(sql.toString());
			ParameterMetaData pmd = ps.getParameterMetaData();
			int parmIndex = 0;

			// Key in Where句
			parmIndex++;
			if (null == entity.getLesson_id()) {
				ps.setNull(parmIndex, pmd.getParameterType(parmIndex));
			} else {
				ps.setString(parmIndex, entity.getLesson_id());
			}

			// Key in Where句
			parmIndex++;
			if (null == entity.getChapter_id()) {
				ps.setNull(parmIndex, pmd.getParameterType(parmIndex));
			} else {
				ps.setString(parmIndex, entity.getChapter_id());
			}

			// Key in Where句
			parmIndex++;
			if (null == entity.getTest_id()) {
				ps.setNull(parmIndex, pmd.getParameterType(parmIndex));
			} else {
				ps.setString(parmIndex, entity.getTest_id());
			}

			// Key in Where句
			parmIndex++;
			if (null == entity.getUser_id()) {
				ps.setNull(parmIndex, pmd.getParameterType(parmIndex));
			} else {
				ps.setString(parmIndex, entity.getUser_id());
			}

			// Key in Where句
			parmIndex++;
			if (null == entity.getTest_cnt()) {
				ps.setNull(parmIndex, pmd.getParameterType(parmIndex));
			} else {
				ps.setInt(parmIndex, entity.getTest_cnt());
			}

			rs = ps.executeQuery();
			while (rs.next()) {
				testHstEntity = new TestHstEntity();
				testHstEntity.setLesson_id(rs.getString("LESSON_ID"));
				testHstEntity.setChapter_id(rs.getString("CHAPTER_ID"));
				testHstEntity.setTest_id(rs.getString("TEST_ID"));
				testHstEntity.setUser_id(rs.getString("USER_ID"));
				if (null == rs.getObject("TEST_CNT")) {
					testHstEntity.setTest_cnt(null);
				} else {
					testHstEntity.setTest_cnt(rs.getBigDecimal("TEST_CNT")
							.intValue());
				}
				if (null == rs.getObject("SUCCESS_RATE")) {
					testHstEntity.setSuccess_rate(null);
				} else {
					testHstEntity.setSuccess_rate(rs.getBigDecimal(
							"SUCCESS_RATE").intValue());
				}
				if (null == rs.getObject("TIME_REQUIRED")) {
					testHstEntity.setTime_required(null);
				} else {
					testHstEntity.setTime_required(rs.getBigDecimal(
							"TIME_REQUIRED").longValue());
				}
				if (null == rs.getObject("UPD_CNT")) {
					testHstEntity.setUpd_cnt(null);
				} else {
					testHstEntity.setUpd_cnt(rs.getBigDecimal("UPD_CNT")
							.intValue());
				}
				testHstEntity.setUpd_date(rs.getTimestamp("UPD_DATE"));
				testHstEntity.setUpd_user(rs.getString("UPD_USER"));
				testHstEntity.setIns_date(rs.getTimestamp("INS_DATE"));
				testHstEntity.setIns_user(rs.getString("INS_USER"));
				testHstEntity.setDel_flg(rs.getString("DEL_FLG"));
				selectList.add(testHstEntity);
				testHstEntity = null;
			}
			// This overwrites selectCount, so after update or delete it holds the number of locked
			// rows.
			setSelectCount(selectList.size());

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

		return selectList;
	}
	
	
	/**
	 * 登録
	 * @param conn -
	 * @param rowLockDto -
	 * @param loginUserid -
	 * @throws SQLException -
	 * @throws ParseException -
	 * @return レコード変更カウント
	 */
	public int insert(Connection conn, TestHstEntity rowLockDto, String loginUserid) 
		throws SQLException, ParseException {
		
		// Stays 0 and is returned after a successful INSERT; every other outcome returns earlier.
		int resultCount = 0;
		
		// The key is checked first, including deleted rows. A live row (DEL_FLG "0") returns -1
		// without writing, and a deleted row (DEL_FLG "1") is revived through update, whose result
		// code is returned. Rows with any other flag are skipped, and when none decides the
		// outcome a new row is inserted.
		List<TestHstEntity> selHstDtoList = this.selectPkAll(conn, rowLockDto);
		for(TestHstEntity selHstDto : selHstDtoList){
			if("0".equals(selHstDto.getDel_flg())){
				return -1;
			} else if ("1".equals(selHstDto.getDel_flg())){
				// Copying the stored UPD_CNT into rowLockDto lets update's version check pass
				// against that same row; this changes the caller's object.
				rowLockDto.setUpd_cnt(selHstDto.getUpd_cnt());
				return this.update(conn, rowLockDto, loginUserid);
			}
		}		
		PreparedStatement ps = null;
		StringBuffer sql = new StringBuffer();
		sql.append(" INSERT INTO TEST_HST ");
		sql.append(" ( ");
		sql.append(" LESSON_ID,");
		sql.append(" CHAPTER_ID,");
		sql.append(" TEST_ID,");
		sql.append(" USER_ID,");
		sql.append(" TEST_CNT,");
		sql.append(" SUCCESS_RATE,");
		sql.append(" TIME_REQUIRED,");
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
		sql.append(" ?, ");
		sql.append(" ? ");
		sql.append(" ) ");
			
		try{
			ps = conn.prepareStatement(sql.toString());
			ParameterMetaData pmd = ps.getParameterMetaData();
			int parmIndex = 0;
			
			parmIndex++;
			if(null == rowLockDto.getLesson_id()){
				ps.setNull(parmIndex, pmd.getParameterType(parmIndex));
			} else {
				ps.setString(parmIndex, rowLockDto.getLesson_id());
			}
			
			parmIndex++;
			if(null == rowLockDto.getChapter_id()){
				ps.setNull(parmIndex, pmd.getParameterType(parmIndex));
			} else {
				ps.setString(parmIndex, rowLockDto.getChapter_id());
			}
			
			parmIndex++;
			if(null == rowLockDto.getTest_id()){
				ps.setNull(parmIndex, pmd.getParameterType(parmIndex));
			} else {
				ps.setString(parmIndex, rowLockDto.getTest_id());
			}
			
			parmIndex++;
			if(null == rowLockDto.getUser_id()){
				ps.setNull(parmIndex, pmd.getParameterType(parmIndex));
			} else {
				ps.setString(parmIndex, rowLockDto.getUser_id());
			}
			
			parmIndex++;
			if(null == rowLockDto.getTest_cnt()){
				ps.setNull(parmIndex, pmd.getParameterType(parmIndex));
			} else {
				ps.setInt(parmIndex, rowLockDto.getTest_cnt());
			}
			
			parmIndex++;
			if(null == rowLockDto.getSuccess_rate()){
				ps.setNull(parmIndex, pmd.getParameterType(parmIndex));
			} else {
				ps.setInt(parmIndex, rowLockDto.getSuccess_rate());
			}
			
			parmIndex++;
			if(null == rowLockDto.getTime_required()){
				ps.setNull(parmIndex, pmd.getParameterType(parmIndex));
			} else {
				ps.setLong(parmIndex, rowLockDto.getTime_required());
			}
			
			parmIndex++;
			// New rows start at UPD_CNT 0, the version the next update or delete must present.
			ps.setInt(parmIndex, 0);

			parmIndex++;
			// The insert and update timestamps come from separate getSystemTime calls, and
			// loginUserid is stored as both the inserting and the updating user.
			ps.setTimestamp(parmIndex, WaltzUtil.getSystemTime());
			
			parmIndex++;
			ps.setString(parmIndex, loginUserid);
			
			parmIndex++;
			ps.setTimestamp(parmIndex, WaltzUtil.getSystemTime());
			
			parmIndex++;
			ps.setString(parmIndex, loginUserid);
			
			parmIndex++;
			ps.setString(parmIndex, "0");
			
			ps.executeUpdate();
		} catch (SQLException sqlE){
			// 23505 is the standard SQLState for a unique-key violation, raised for example when
			// another transaction inserted the same key after the check above. It yields -1 like
			// an existing live row, and any other SQLException is rethrown once the finally block
			// has closed the statement.
			if("23505".equals(sqlE.getSQLState())){
				return -1;
			} else {
				throw sqlE;
			}
		} finally {
			if (ps != null){
				ps.close();
				ps = null;
			}				
				
		}	
			
		return resultCount;
	}
	
	/**
	 * 更新
	 * @param conn -
	 * @param rowLockDto -
	 * @param loginUserid -
	 * @throws SQLException -
	 * @throws ParseException -
	 * @return 処理結果（0:正常、1:更新対象なし、-2/-999:ロックエラー）
	 */
	public int update(Connection conn, TestHstEntity rowLockDto, String loginUserid) 
		throws SQLException, ParseException{

		// Returns 0 on success, 1 when the UPDATE changes no row, -2 when the stored UPD_CNT
		// differs from rowLockDto's, and -999 when the row lock cannot be taken at once.
		int resultCount = 0;
		
		List<TestHstEntity> selectList = new ArrayList<TestHstEntity>();
		try{
			// The row lock is taken before versions are compared, so no other transaction can
			// change UPD_CNT between the check and the write.
			selectList = this.lockData(conn, rowLockDto);
		} catch (SQLException sqlE) {
			// 55P03 is the SQLState this code treats as a failed NOWAIT lock and maps to -999; any
			// other error is rethrown.
			if("55P03".equals(sqlE.getSQLState())){
				// ロックエラー
				return -999;					
			} else {
				throw sqlE;
			}
		}
		
		// When no row matches the key, the loop does nothing; the UPDATE below still runs and then
		// reports 1 because it changes no row.
		for (TestHstEntity selectDto : selectList) {
			if (null == selectDto) {
				// 更新対象なし
				return 1;
			} else {
				// rowLockDto's UPD_CNT must be non-null here and below, since it is compared with
				// equals and unboxed for the increment. Integer.equals compares values, so a
				// stored 5 and a supplied 5 pass, while a supplied 4 returns -2.
				if (!rowLockDto.getUpd_cnt().equals(
						selectDto.getUpd_cnt())) {
					// ロックエラー
					return -2;
				}
			}
		}
		PreparedStatement ps = null;
		
		StringBuffer sql = new StringBuffer();
		sql.append(" UPDATE TEST_HST ");
		sql.append(" SET ");
		sql.append(" SUCCESS_RATE = ? , ");
		sql.append(" TIME_REQUIRED = ? , ");
		sql.append(" UPD_CNT = ? , ");
		sql.append(" UPD_DATE = ? , ");
		sql.append(" UPD_USER = ? , ");
		// DEL_FLG is written back as "0", so updating a logically deleted row also revives it,
		// which insert depends on.
		sql.append(" DEL_FLG = ?  ");
		sql.append(" WHERE ");
		sql.append(" LESSON_ID = ? ");
		sql.append(" AND CHAPTER_ID = ? ");
		sql.append(" AND TEST_ID = ? ");
		sql.append(" AND USER_ID = ? ");
		sql.append(" AND TEST_CNT = ? ");

		try{
			ps = conn.prepareStatement(sql.toString());
			ParameterMetaData pmd = ps.getParameterMetaData();
			int parmIndex = 0;
			
			parmIndex++;
			if(null == rowLockDto.getSuccess_rate()){
				ps.setNull(parmIndex, pmd.getParameterType(parmIndex));
			} else {
				ps.setInt(parmIndex, rowLockDto.getSuccess_rate());
			}
			
			parmIndex++;
			if(null == rowLockDto.getTime_required()){
				ps.setNull(parmIndex, pmd.getParameterType(parmIndex));
			} else {
				ps.setLong(parmIndex, rowLockDto.getTime_required());
			}
			
			parmIndex++;
			// UPD_CNT wraps after 9999. A supplied 5 is stored as 6, but 9999 + 1 = 10000 exceeds
			// the limit, so 0 is stored instead.
			if((rowLockDto.getUpd_cnt() + 1) <= 9999){
				ps.setInt(parmIndex, rowLockDto.getUpd_cnt() + 1);
			} else {
				ps.setInt(parmIndex, 0);
			}
			
			parmIndex++;
			Timestamp sysTime = WaltzUtil.getSystemTime();
			ps.setTimestamp(parmIndex, sysTime);
			
			parmIndex++;
			ps.setString(parmIndex, loginUserid);
			
			parmIndex++;
			ps.setString(parmIndex, "0");
			
			// 条件文
			parmIndex++;
			if (null == rowLockDto.getLesson_id()) {
				ps.setNull(parmIndex, pmd.getParameterType(parmIndex));
			} else {
				ps.setString(parmIndex, rowLockDto.getLesson_id());
			}
				
			// 条件文
			parmIndex++;
			if (null == rowLockDto.getChapter_id()) {
				ps.setNull(parmIndex, pmd.getParameterType(parmIndex));
			} else {
				ps.setString(parmIndex, rowLockDto.getChapter_id());
			}
				
			// 条件文
			parmIndex++;
			if (null == rowLockDto.getTest_id()) {
				ps.setNull(parmIndex, pmd.getParameterType(parmIndex));
			} else {
				ps.setString(parmIndex, rowLockDto.getTest_id());
			}
				
			// 条件文
			parmIndex++;
			if (null == rowLockDto.getUser_id()) {
				ps.setNull(parmIndex, pmd.getParameterType(parmIndex));
			} else {
				ps.setString(parmIndex, rowLockDto.getUser_id());
			}
				
			// 条件文
			parmIndex++;
			if (null == rowLockDto.getTest_cnt()) {
				ps.setNull(parmIndex, pmd.getParameterType(parmIndex));
			} else {
				ps.setInt(parmIndex, rowLockDto.getTest_cnt());
			}
				
			// executeUpdate returns the number of changed rows; 0 means no row has this key, as
			// when lockData found none or a key is null.
			if(0 != ps.executeUpdate()){
				return resultCount;
			} else {
				// 更新対象なし
				return 1;	
			}
			
		} finally { 
			if (ps != null){
				ps.close();
				ps = null;				
			}		
		}
		
	}
	
	/**
	 * 論理削除
	 * @param conn -
	 * @param rowLockDto -
	 * @param loginUserid -
	 * @throws SQLException -
	 * @throws ParseException -
	 * @return 処理結果（0:正常、2:削除対象なし、-2/-999:ロックエラー）
	 */
	public int delete(Connection conn, TestHstEntity rowLockDto, String loginUserid) 
		throws SQLException, ParseException{
		
		// The outcome codes match update's, except that a missing row gives 2 instead of 1.
		int resultCount = 0;
		
		List<TestHstEntity> selectList = new ArrayList<TestHstEntity>();
		try{
			// The row is locked and version-checked exactly as in update before it is marked
			// deleted.
			selectList = this.lockData(conn, rowLockDto);
		} catch (SQLException sqlE) {
			if("55P03".equals(sqlE.getSQLState())){
				// ロックエラー
				return -999;					
			} else {
				throw sqlE;
			}
		}
		
		for (TestHstEntity selectDto : selectList) {
			if (null == selectDto) {
				// 削除対象なし
				return 2;
			} else {
				if (!rowLockDto.getUpd_cnt().equals(
						selectDto.getUpd_cnt())) {
					// ロックエラー
					return -2;
				}
			}
		}

		PreparedStatement ps = null;
		
		StringBuffer sql = new StringBuffer();
		// The row is kept, and only DEL_FLG, UPD_CNT and the update audit columns change. Reads
		// filtered on DEL_FLG "0" stop seeing it, while selectPkAll, and therefore insert, still
		// do.
		sql.append(" UPDATE TEST_HST ");
		sql.append(" SET ");
		sql.append(" UPD_CNT = ? , ");
		sql.append(" UPD_DATE = ? , ");
		sql.append(" UPD_USER = ? , ");
		sql.append(" DEL_FLG = ?  ");
		sql.append(" WHERE ");
		sql.append(" LESSON_ID = ? ");
		sql.append(" AND CHAPTER_ID = ? ");
		sql.append(" AND TEST_ID = ? ");
		sql.append(" AND USER_ID = ? ");
		sql.append(" AND TEST_CNT = ? ");

		try{
			ps = conn.prepareStatement(sql.toString());
			
			int parmIndex = 0;
			
			parmIndex++;
			// The same wrap as in update applies: a supplied 9999 is stored as 0, and any lower
			// value is incremented by one.
			if((rowLockDto.getUpd_cnt() + 1) <= 9999){
				ps.setInt(parmIndex, rowLockDto.getUpd_cnt() + 1);
			} else {
				ps.setInt(parmIndex, 0);
			}
			
			parmIndex++;
			Timestamp sysTime = WaltzUtil.getSystemTime();
			ps.setTimestamp(parmIndex, sysTime);
			
			parmIndex++;
			ps.setString(parmIndex, loginUserid);
			
			parmIndex++;
			// "1" is the deleted state that insert looks for when it revives a row.
			ps.setString(parmIndex, "1");
			
			// The metadata is fetched only after the first four values are bound, because it is
			// needed only for setNull on the key columns.
			ParameterMetaData pmd = ps.getParameterMetaData();
			
			// 条件文
			parmIndex++;
			if (null == rowLockDto.getLesson_id()) {
				ps.setNull(parmIndex, pmd.getParameterType(parmIndex));
			} else {
				ps.setString(parmIndex, rowLockDto.getLesson_id());
			}
				
			// 条件文
			parmIndex++;
			if (null == rowLockDto.getChapter_id()) {
				ps.setNull(parmIndex, pmd.getParameterType(parmIndex));
			} else {
				ps.setString(parmIndex, rowLockDto.getChapter_id());
			}
				
			// 条件文
			parmIndex++;
			if (null == rowLockDto.getTest_id()) {
				ps.setNull(parmIndex, pmd.getParameterType(parmIndex));
			} else {
				ps.setString(parmIndex, rowLockDto.getTest_id());
			}
				
			// 条件文
			parmIndex++;
			if (null == rowLockDto.getUser_id()) {
				ps.setNull(parmIndex, pmd.getParameterType(parmIndex));
			} else {
				ps.setString(parmIndex, rowLockDto.getUser_id());
			}
				
			// 条件文
			parmIndex++;
			if (null == rowLockDto.getTest_cnt()) {
				ps.setNull(parmIndex, pmd.getParameterType(parmIndex));
			} else {
				ps.setInt(parmIndex, rowLockDto.getTest_cnt());
			}
				
			// Zero changed rows means the key matched nothing, which is reported as 2.
			if(0 != ps.executeUpdate()){
				return resultCount;
			} else {
				// 削除対象なし
				return 2;	
			}
			
		} finally { 
			if (ps != null){
				ps.close();
				ps = null;				
			}		
		}
		
	}
	
	
}
