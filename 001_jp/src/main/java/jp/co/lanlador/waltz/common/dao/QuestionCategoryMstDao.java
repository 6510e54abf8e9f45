/*
 * Reads and writes the QUESTION_CATEGORY_MST table over a JDBC Connection that the caller
 * supplies. It counts rows, lists them, looks rows up by id, inserts, updates and logically
 * deletes. A list query is built from state held by the instance: a raw WHERE fragment with an
 * ordered list of typed bind values, and an ordered list of sort entries. Callers add these before
 * calling cntRecord or select, and reset them with clearWhere and clearSort. select runs cntRecord
 * first, so getSelectCount gives the full match count even when only one page of MaxDisplay rows
 * comes back. update and delete first lock the row with FOR UPDATE NOWAIT, then compare UPD_CNT
 * before writing. A DEL_FLG of "0" marks a live row and "1" marks a logically deleted one.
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
import jp.co.lanlador.waltz.common.dao.entity.QuestionCategoryMstEntity;

/**
 * Each instance keeps mutable query state: the page size, the WHERE fragment, bind values, sort
 * entries and the last count. None of it is synchronized, and it lasts across calls until cleared,
 * so one instance should serve one sequence of queries at a time.
 */
public class QuestionCategoryMstDao {
	
	/**
	 * Rows per page for select. When it is 0, select adds no OFFSET/FETCH clause and returns every
	 * matching row.
	 */
	private int MaxDisplay = 0;
	
	/**
	 * The only column names select accepts in its ORDER BY clause. They are the same eleven
	 * columns the SELECT lists read.
	 */
	private static final String[] SORT_COLUMNS = {
		"QUESTION_CATEGORY_ID",
		"QUESTION_CATEGORY_NM",
		"STANDARD_VALUE",
		"WEEK_POINT_COMMENT",
		"LIST_ORDER",
		"UPD_CNT",
		"UPD_DATE",
		"UPD_USER",
		"INS_DATE",
		"INS_USER",
		"DEL_FLG"
	};
	
	/**
	 * Returns true only when the trimmed text equals one of SORT_COLUMNS, ignoring case. For
	 * example " list_order " passes, while "LIST_ORDER DESC" and null fail.
	 */
	private static boolean isSortColumn(String column) {
		if (null == column) {
			return false;
		}
		String name = column.trim();
		for (String c : SORT_COLUMNS) {
			if (c.equalsIgnoreCase(name)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Accepts ASC or DESC in any case, or an empty string after trimming, and rejects null. An
	 * empty direction leaves only the column in the ORDER BY, so the database's default ascending
	 * order applies.
	 */
	private static boolean isSortDirection(String order) {
		if (null == order) {
			return false;
		}
		String dir = order.trim();
		return "".equals(dir) || "ASC".equalsIgnoreCase(dir) || "DESC".equalsIgnoreCase(dir);
	}
	
	/**
	 * Count from the most recent query. cntRecord, and so select, set it to the matching total.
	 * selectPk, selectPkAll and lockData set it to the number of rows they read, so update and
	 * delete overwrite it too.
	 */
	private int selectCount = 0;
	/**
	 * Appended verbatim right after the FROM clause by cntRecord and select. It must therefore
	 * carry its own WHERE/AND keywords and leading spaces, plus one ? placeholder for each
	 * bindList entry, in the same order.
	 */
	private StringBuffer whereString = new StringBuffer();
    /**
     * Each entry is {type, value}. Its position in the list, counted from 1, is the placeholder
     * index it binds.
     */
    private List<String[]> bindList = new ArrayList<String[]>();
    /**
     * Each entry is {direction, column}, the reverse of the usual column-then-direction order.
     */
    private List<String[]> sortList = new ArrayList<String[]>();
	
	/**
	 * Starts with paging off and an empty sort list.
	 */
	public QuestionCategoryMstDao(){
		setMaxDisplay(0);
		clearSort();
	}
	
	/**
	 * Starts with a page size of limit rows and an empty sort list.
	 */
	public QuestionCategoryMstDao(int limit){
		setMaxDisplay(limit);
		clearSort();
	}

	public void setMaxDisplay(int limit) {
		MaxDisplay = limit;
	}

	public int getMaxDisplay() {
		return MaxDisplay;
	}
	
	private void setSelectCount(int count) {
		selectCount = count;
	}
	
	/**
	 * Returns whatever the last counting or reading call stored; it starts at 0 and nothing resets
	 * it.
	 */
	public int getSelectCount() {
		return selectCount;
	}

	/**
	 * Fragments are joined with no separator. Conditions added one after another must include
	 * their own spaces and connecting keywords, for example " WHERE DEL_FLG = ? " followed by "
	 * AND LIST_ORDER > ? ".
	 */
	public void addWhereString(String str) {
		whereString.append(str);
    }
	
	/**
	 * type picks the JDBC setter: bpchar and varchar bind text, numeric binds a BigDecimal, and
	 * timestamp binds a Timestamp parsed from yyyy/MM/dd HH:mm:ss text. A null value binds SQL
	 * NULL whatever the type; an empty value does the same for numeric and timestamp.
	 */
	public void addBindValue(String type, String value) {
		String[] bindValue= {type, value};
		bindList.add(bindValue);
    }
	
	/**
	 * Values are not checked here. select validates every entry when it builds the ORDER BY and
	 * throws SQLException if a column or direction is not allowed.
	 */
	public void addSortOrder(String order, String column) {
		String[] sortInfo = {order, column};
		sortList.add(sortInfo);
    }
	
	/**
	 * Resets the fragment and its bind values together so placeholders and values stay aligned.
	 * Sort entries and page size are kept.
	 */
	public void clearWhere() {
		whereString = null;
		whereString = new StringBuffer();
		bindList = null;
		bindList = new ArrayList<String[]>();
	}
	
	/**
	 * After this, select falls back to ordering by QUESTION_CATEGORY_ID ASC.
	 */
	public void clearSort() {
		sortList = null;
		sortList = new ArrayList<String[]>();
	}
	
	/**
	 * Counts live rows (DEL_FLG "0") with the entity's id. A null id binds NULL, and in SQL "=
	 * NULL" matches nothing, so the count is then 0.
	 */
	public int cntRecordPK(Connection connection, QuestionCategoryMstEntity entity) throws SQLException {
		int rc = 0;
		PreparedStatement pstmt = null;
        ResultSet resultSet = null;
		
		// SQL文生成
        StringBuffer stringBuffer = new StringBuffer("");
        stringBuffer.append(" SELECT COUNT(QUESTION_CATEGORY_ID) AS CNT FROM QUESTION_CATEGORY_MST ");
        stringBuffer.append(" WHERE ");
        stringBuffer.append(" QUESTION_CATEGORY_ID = ? ");
        stringBuffer.append(" AND DEL_FLG = ? ");
        
        try {
        	pstmt = connection.prepareStatement(stringBuffer.toString());
            
            // setNull needs the parameter's SQL type, which the statement metadata supplies. The
            // same lookup is used by every method here that binds a possible null.
            ParameterMetaData pmd = pstmt.getParameterMetaData();
            
            int i = 0;
            
            // 設定
            if (null == entity.getQuestion_category_id()) {
                pstmt.setNull(1, pmd.getParameterType(1));
            } else {
            	pstmt.setString(1, entity.getQuestion_category_id());
            }
            
            // 設定
            pstmt.setString(2, "0");
            
            // SQL発行
            resultSet = pstmt.executeQuery();
            // COUNT yields a single row; the loop simply reads it.
            while (resultSet.next()) {
            	rc = resultSet.getInt("CNT");
            }
            
        } finally {
            // Closes the result set before the statement, even when the query fails. The
            // connection stays open because the caller owns it and its transaction.
            if (resultSet != null) {
            	resultSet.close();
                resultSet = null;
            }
            if (pstmt != null) {
            	pstmt.close();
                pstmt = null;
            }
        }
        
        return rc;
	}
	
	/**
	 * Same as cntRecordPK without the DEL_FLG condition, so a logically deleted row with that id
	 * is counted as well.
	 */
	public int cntRecordPKAll(Connection connection, QuestionCategoryMstEntity entity) throws SQLException {
		int rc = 0;
		PreparedStatement pstmt = null;
        ResultSet resultSet = null;
		
		// SQL文生成
        StringBuffer stringBuffer = new StringBuffer("");
        stringBuffer.append(" SELECT COUNT(QUESTION_CATEGORY_ID) AS CNT FROM QUESTION_CATEGORY_MST ");
        stringBuffer.append(" WHERE ");
        stringBuffer.append(" QUESTION_CATEGORY_ID = ? ");
        
        try {
        	pstmt = connection.prepareStatement(stringBuffer.toString());
            
            ParameterMetaData pmd = pstmt.getParameterMetaData();
            
            int i = 0;
            
            // 設定
            if (null == entity.getQuestion_category_id()) {
                pstmt.setNull(1, pmd.getParameterType(1));
            } else {
            	pstmt.setString(1, entity.getQuestion_category_id());
            }
            
            // SQL発行
            resultSet = pstmt.executeQuery();
            while (resultSet.next()) {
            	rc = resultSet.getInt("CNT");
            }
            
        } finally {
            if (resultSet != null) {
            	resultSet.close();
                resultSet = null;
            }
            if (pstmt != null) {
            	pstmt.close();
                pstmt = null;
            }
        }
        
        return rc;
	}

	/**
	 * Runs COUNT with the instance's WHERE fragment and bind values and stores the result in
	 * selectCount. Sort entries and page size play no part here.
	 */
	public int cntRecord(Connection connection) throws SQLException, ParseException{
		int rc = 0;
		PreparedStatement pstmt = null;
        ResultSet resultSet = null;

        // SQL文生成
        StringBuffer stringBuffer = new StringBuffer("");
        stringBuffer.append(" SELECT COUNT(QUESTION_CATEGORY_ID) AS CNT FROM QUESTION_CATEGORY_MST ");
        
        if (null != whereString) {
        	stringBuffer.append(whereString);
        }
        
        try {
        	pstmt = connection.prepareStatement(stringBuffer.toString());
            
            ParameterMetaData pmd = pstmt.getParameterMetaData();
            
            int i = 0;
            int val = 0;
            
            // where文設定
            if (null != whereString) {
            	if (null != bindList) {
            		// i starts at 0 and is incremented before use, so the first entry binds
            		// placeholder 1. An entry whose type matches no branch still advances i but
            		// binds nothing to that index.
            		for (Iterator<String[]> itr = bindList.iterator(); itr.hasNext();) {
            			i++;
            			String[] sInfo = itr.next();
            			// The null test comes first, so a null value becomes SQL NULL regardless
            			// of its type.
            			if (null != sInfo && null == sInfo[1]) {
		                	pstmt.setNull(i, pmd.getParameterType(i));
            			} else if (null != sInfo && sInfo[0].equals("bpchar")) {
		                	pstmt.setString(i, sInfo[1]);
    		            } else if (null != sInfo && sInfo[0].equals("numeric")) {
    		            	// An empty numeric value binds NULL rather than reaching the
    		            	// BigDecimal constructor. Text such as "12.5" is bound as the exact
    		            	// decimal 12.5.
    		            	if ("".equals(sInfo[1])) {
    		            		pstmt.setNull(i, pmd.getParameterType(i));
    		            	} else {
    		            		pstmt.setBigDecimal(i, new BigDecimal(sInfo[1]));
    		            	}
    		            } else if (null != sInfo && sInfo[0].equals("timestamp")) {
    		            	if ("".equals(sInfo[1])) {
    		            		pstmt.setNull(i, pmd.getParameterType(i));
    		            	} else {
    		            		// Parsed in the JVM's default time zone. Text that does not fit
    		            		// the pattern throws ParseException, which is why this method and
    		            		// select declare it.
    		            		java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    		            		java.sql.Timestamp date = new java.sql.Timestamp(sdf.parse(sInfo[1]).getTime());
    		            		pstmt.setTimestamp(i, date);
    		            	}
    		            } else if (null != sInfo && sInfo[0].equals("varchar")) {
    		            	pstmt.setString(i, sInfo[1]);
    		            }
            		}
            	}
            }
            
            // SQL発行
            resultSet = pstmt.executeQuery();
            while (resultSet.next()) {
                rc = resultSet.getInt("CNT");
            }
            
            // Kept so callers of select can read the total number of matches across all pages.
            setSelectCount(rc);
            
        } finally {
            if (resultSet != null) {
                resultSet.close();
                resultSet = null;
            }
            if (pstmt != null) {
                pstmt.close();
                pstmt = null;
            }
        }

        return rc;
	}
	
	/**
	 * pno counts pages from 1; pno 0, or a page size of 0, returns every matching row. The same
	 * WHERE fragment and bind values feed both the count and the row query.
	 */
	public List<QuestionCategoryMstEntity> select(Connection connection, int pno)  throws SQLException , ParseException{
		// Run only for its side effect of setting selectCount; the returned count is not used.
		cntRecord(connection);
		List<QuestionCategoryMstEntity> language = new ArrayList<QuestionCategoryMstEntity>();
		QuestionCategoryMstEntity entity = null;
		PreparedStatement pstmt = null;
        ResultSet resultSet = null;
		
		// SQL文生成
        StringBuffer stringBuffer = new StringBuffer("");
        stringBuffer.append(" SELECT ");
                stringBuffer.append(" QUESTION_CATEGORY_ID,");
                stringBuffer.append(" QUESTION_CATEGORY_NM,");
                stringBuffer.append(" STANDARD_VALUE,");
                stringBuffer.append(" WEEK_POINT_COMMENT,");
                stringBuffer.append(" LIST_ORDER,");
                stringBuffer.append(" UPD_CNT,");
                stringBuffer.append(" UPD_DATE,");
                stringBuffer.append(" UPD_USER,");
                stringBuffer.append(" INS_DATE,");
                stringBuffer.append(" INS_USER,");
                stringBuffer.append(" DEL_FLG");
        stringBuffer.append(" FROM QUESTION_CATEGORY_MST ");
        
        // where文設定
        if (null != whereString) {
        	stringBuffer.append(whereString);
        }
        
        // ソート条件設定
        if (null == sortList || sortList.isEmpty()) {
        	addSortOrder("ASC", "QUESTION_CATEGORY_ID");
        }
        
        int i = 0;
        // Every entry is checked before its text is appended; any bad column or direction aborts
        // with SQLException before a statement is prepared. Here i only marks the first entry:
        // that one emits ORDER BY and the rest emit a comma. For example {DESC, LIST_ORDER} then
        // {ASC, QUESTION_CATEGORY_ID} gives " ORDER BY LIST_ORDER DESC, QUESTION_CATEGORY_ID ASC".
        for (Iterator<String[]> itr = sortList.iterator(); itr.hasNext();) {
        	String[] sInfo = itr.next();
        	if (!isSortColumn(sInfo[1]) || !isSortDirection(sInfo[0])) {
        		throw new SQLException("Invalid sort order");
        	}
        	if (i == 0) {
        		stringBuffer.append(" ORDER BY ");
        		i = 1;
        	} else {
        		stringBuffer.append(", ");
        	}
        	stringBuffer.append(sInfo[1]);
        	stringBuffer.append(" ");
        	stringBuffer.append(sInfo[0]);
        }
        
        // ページ範囲付与
        if(pno != 0) {
        	if(getMaxDisplay() != 0) {
        		int offset = (pno - 1) * getMaxDisplay();
        		stringBuffer.append(" OFFSET " + String.valueOf(offset));
        		stringBuffer.append(" ROWS FETCH NEXT " + String.valueOf(getMaxDisplay()));
                stringBuffer.append(" ROWS ONLY ");
            }
        }
        
        try {
        	pstmt = connection.prepareStatement(stringBuffer.toString());
            
            ParameterMetaData pmd = pstmt.getParameterMetaData();
            
            // i is reused, now as the 1-based bind index for the WHERE values.
            i = 0;
            int val = 0;
            
            // where文設定
            if (null != whereString) {
            	if (null != bindList) {
            		for (Iterator<String[]> itr = bindList.iterator(); itr.hasNext();) {
            			i++;
            			String[] sInfo = itr.next();
            			if (null != sInfo && null == sInfo[1]) {
		                	pstmt.setNull(i, pmd.getParameterType(i));
            			} else if (null != sInfo && sInfo[0].equals("bpchar")) {
		                	pstmt.setString(i, sInfo[1]);
    		            } else if (null != sInfo && sInfo[0].equals("numeric")) {
    		            	if ("".equals(sInfo[1])) {
    		            		pstmt.setNull(i, pmd.getParameterType(i));
    		            	} else {
    		            		pstmt.setBigDecimal(i, new BigDecimal(sInfo[1]));
    		            	}
    		            } else if (null != sInfo && sInfo[0].equals("timestamp")) {
    		            	if ("".equals(sInfo[1])) {
    		            		pstmt.setNull(i, pmd.getParameterType(i));
    		            	} else {
    		            		java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    		            		java.sql.Timestamp date = new java.sql.Timestamp(sdf.parse(sInfo[1]).getTime());
    		            		pstmt.setTimestamp(i, date);
    		            	}
    		            } else if (null != sInfo && sInfo[0].equals("varchar")) {
    		            	pstmt.setString(i, sInfo[1]);
    		            }
            		}
            	}
            }
            
            // SQL発行
            resultSet = pstmt.executeQuery();
            while (resultSet.next()) {
                entity = new QuestionCategoryMstEntity();
                entity.setQuestion_category_id(resultSet.getString("QUESTION_CATEGORY_ID"));
                entity.setQuestion_category_nm(resultSet.getString("QUESTION_CATEGORY_NM"));
                // getObject is checked first so a NULL column stays null in the entity; calling
                // intValue on a missing BigDecimal would throw. intValue drops any fraction, so a
                // stored 3.7 becomes 3.
                if (null == resultSet.getObject("STANDARD_VALUE")) {
                	entity.setStandard_value(null);
                } else {
                	entity.setStandard_value(resultSet.getBigDecimal("STANDARD_VALUE").intValue());
                }
                entity.setWeek_point_comment(resultSet.getString("WEEK_POINT_COMMENT"));
                if (null == resultSet.getObject("LIST_ORDER")) {
                	entity.setList_order(null);
                } else {
                	entity.setList_order(resultSet.getBigDecimal("LIST_ORDER").intValue());
                }
                if (null == resultSet.getObject("UPD_CNT")) {
                	entity.setUpd_cnt(null);
                } else {
                	entity.setUpd_cnt(resultSet.getBigDecimal("UPD_CNT").intValue());
                }
                // Timestamp and string columns pass through directly, since these getters already
                // return null for SQL NULL.
                entity.setUpd_date(resultSet.getTimestamp("UPD_DATE"));
                entity.setUpd_user(resultSet.getString("UPD_USER"));
                entity.setIns_date(resultSet.getTimestamp("INS_DATE"));
                entity.setIns_user(resultSet.getString("INS_USER"));
                entity.setDel_flg(resultSet.getString("DEL_FLG"));
                language.add(entity);
                entity = null;
            }

        	
        } finally {
            if (resultSet != null) {
                resultSet.close();
                resultSet = null;
            }
            if (pstmt != null) {
                pstmt.close();
                pstmt = null;
            }
        }
        
        return language;
	}
	
	/**
	 * Reads live rows (DEL_FLG "0") with the entity's id into the list and stores the list size in
	 * selectCount. A null id binds NULL and finds nothing.
	 */
	public List<QuestionCategoryMstEntity> selectPk(Connection connection, QuestionCategoryMstEntity entity) throws SQLException{
		List<QuestionCategoryMstEntity> language = new ArrayList<QuestionCategoryMstEntity>();
		QuestionCategoryMstEntity row = null;
		
		PreparedStatement pstmt = null;
        ResultSet resultSet = null;
		
		// SQL文生成
        StringBuffer stringBuffer = new StringBuffer("");
        stringBuffer.append(" SELECT ");
                stringBuffer.append(" QUESTION_CATEGORY_ID,");
                stringBuffer.append(" QUESTION_CATEGORY_NM,");
                stringBuffer.append(" STANDARD_VALUE,");
                stringBuffer.append(" WEEK_POINT_COMMENT,");
                stringBuffer.append(" LIST_ORDER,");
                stringBuffer.append(" UPD_CNT,");
                stringBuffer.append(" UPD_DATE,");
                stringBuffer.append(" UPD_USER,");
                stringBuffer.append(" INS_DATE,");
                stringBuffer.append(" INS_USER,");
                stringBuffer.append(" DEL_FLG");
        stringBuffer.append(" FROM QUESTION_CATEGORY_MST ");
        stringBuffer.append(" WHERE ");
        
        stringBuffer.append(" QUESTION_CATEGORY_ID = ? ");
                
        stringBuffer.append(" AND DEL_FLG = ? ");
        
        try {
        	pstmt = connection.prepareStatement(stringBuffer.toString());
            
            ParameterMetaData pmd = pstmt.getParameterMetaData();
            
            int i = 0;
            
            // 設定
            
            if (null == entity.getQuestion_category_id()) {
                pstmt.setNull(1, pmd.getParameterType(1));
            } else {
            	pstmt.setString(1, entity.getQuestion_category_id());
            }
                        
            // 設定
            pstmt.setString(2, "0");
            
            // SQL発行
            resultSet = pstmt.executeQuery();
            while (resultSet.next()) {
                row = new QuestionCategoryMstEntity();
                row.setQuestion_category_id(resultSet.getString("QUESTION_CATEGORY_ID"));
                row.setQuestion_category_nm(resultSet.getString("QUESTION_CATEGORY_NM"));
                if (null == resultSet.getObject("STANDARD_VALUE")) {
                	row.setStandard_value(null);
                } else {
                	row.setStandard_value(resultSet.getBigDecimal("STANDARD_VALUE").intValue());
                }
                row.setWeek_point_comment(resultSet.getString("WEEK_POINT_COMMENT"));
                if (null == resultSet.getObject("LIST_ORDER")) {
                	row.setList_order(null);
                } else {
                	row.setList_order(resultSet.getBigDecimal("LIST_ORDER").intValue());
                }
                if (null == resultSet.getObject("UPD_CNT")) {
                	row.setUpd_cnt(null);
                } else {
                	row.setUpd_cnt(resultSet.getBigDecimal("UPD_CNT").intValue());
                }
                row.setUpd_date(resultSet.getTimestamp("UPD_DATE"));
                row.setUpd_user(resultSet.getString("UPD_USER"));
                row.setIns_date(resultSet.getTimestamp("INS_DATE"));
                row.setIns_user(resultSet.getString("INS_USER"));
                row.setDel_flg(resultSet.getString("DEL_FLG"));
                language.add(row);
                row = null;
            }
            setSelectCount(language.size());
        } finally {
            if (resultSet != null) {
                resultSet.close();
                resultSet = null;
            }
            if (pstmt != null) {
                pstmt.close();
                pstmt = null;
            }
        }

        return language;
	}
	
	/**
	 * Like selectPk but without the DEL_FLG condition. insert uses it to tell a live row from a
	 * logically deleted one.
	 */
	public List<QuestionCategoryMstEntity> selectPkAll(Connection connection, QuestionCategoryMstEntity entity) throws SQLException{
		List<QuestionCategoryMstEntity> language = new ArrayList<QuestionCategoryMstEntity>();
		QuestionCategoryMstEntity row = null;
		
		PreparedStatement pstmt = null;
        ResultSet resultSet = null;
		
		// SQL文生成
        StringBuffer stringBuffer = new StringBuffer("");
        stringBuffer.append(" SELECT ");
                stringBuffer.append(" QUESTION_CATEGORY_ID,");
                stringBuffer.append(" QUESTION_CATEGORY_NM,");
                stringBuffer.append(" STANDARD_VALUE,");
                stringBuffer.append(" WEEK_POINT_COMMENT,");
                stringBuffer.append(" LIST_ORDER,");
                stringBuffer.append(" UPD_CNT,");
                stringBuffer.append(" UPD_DATE,");
                stringBuffer.append(" UPD_USER,");
                stringBuffer.append(" INS_DATE,");
                stringBuffer.append(" INS_USER,");
                stringBuffer.append(" DEL_FLG");
        stringBuffer.append(" FROM QUESTION_CATEGORY_MST ");
        stringBuffer.append(" WHERE ");
        
        stringBuffer.append(" QUESTION_CATEGORY_ID = ? ");
        
        try {
        	pstmt = connection.prepareStatement(stringBuffer.toString());
            
            ParameterMetaData pmd = pstmt.getParameterMetaData();
            
            int i = 0;
            
            // 設定
            
            if (null == entity.getQuestion_category_id()) {
                pstmt.setNull(1, pmd.getParameterType(1));
            } else {
            	pstmt.setString(1, entity.getQuestion_category_id());
            }
                
            
            // SQL発行
            resultSet = pstmt.executeQuery();
            while (resultSet.next()) {
                row = new QuestionCategoryMstEntity();
                row.setQuestion_category_id(resultSet.getString("QUESTION_CATEGORY_ID"));
                row.setQuestion_category_nm(resultSet.getString("QUESTION_CATEGORY_NM"));
                if (null == resultSet.getObject("STANDARD_VALUE")) {
                	row.setStandard_value(null);
                } else {
                	row.setStandard_value(resultSet.getBigDecimal("STANDARD_VALUE").intValue());
                }
                row.setWeek_point_comment(resultSet.getString("WEEK_POINT_COMMENT"));
                if (null == resultSet.getObject("LIST_ORDER")) {
                	row.setList_order(null);
                } else {
                	row.setList_order(resultSet.getBigDecimal("LIST_ORDER").intValue());
                }
                if (null == resultSet.getObject("UPD_CNT")) {
                	row.setUpd_cnt(null);
                } else {
                	row.setUpd_cnt(resultSet.getBigDecimal("UPD_CNT").intValue());
                }
                row.setUpd_date(resultSet.getTimestamp("UPD_DATE"));
                row.setUpd_user(resultSet.getString("UPD_USER"));
                row.setIns_date(resultSet.getTimestamp("INS_DATE"));
                row.setIns_user(resultSet.getString("INS_USER"));
                row.setDel_flg(resultSet.getString("DEL_FLG"));
                language.add(row);
                row = null;
            }
            setSelectCount(language.size());
        } finally {
            if (resultSet != null) {
                resultSet.close();
                resultSet = null;
            }
            if (pstmt != null) {
                pstmt.close();
                pstmt = null;
            }
        }

        return language;
	}
	
	/**
	 * Reads the row by id, including deleted ones, and locks it with FOR UPDATE NOWAIT. If another
	 * transaction already holds the lock, the database raises an error at once instead of waiting.
	 * The lock lasts until the caller's transaction ends, so it covers the UPDATE that follows
	 * only when the connection is not in auto-commit mode.
	 */
	private List<QuestionCategoryMstEntity> lockData(Connection connection, QuestionCategoryMstEntity entity) throws SQLException{
		List<QuestionCategoryMstEntity> language = new ArrayList<QuestionCategoryMstEntity>();
		QuestionCategoryMstEntity row = null;
		
		PreparedStatement pstmt = null;
        ResultSet resultSet = null;
		
		// SQL文生成
        StringBuffer stringBuffer = new StringBuffer("");
        stringBuffer.append(" SELECT ");
                stringBuffer.append(" QUESTION_CATEGORY_ID,");
                stringBuffer.append(" QUESTION_CATEGORY_NM,");
                stringBuffer.append(" STANDARD_VALUE,");
                stringBuffer.append(" WEEK_POINT_COMMENT,");
                stringBuffer.append(" LIST_ORDER,");
                stringBuffer.append(" UPD_CNT,");
                stringBuffer.append(" UPD_DATE,");
                stringBuffer.append(" UPD_USER,");
                stringBuffer.append(" INS_DATE,");
                stringBuffer.append(" INS_USER,");
                stringBuffer.append(" DEL_FLG");
        stringBuffer.append(" FROM QUESTION_CATEGORY_MST ");
        stringBuffer.append(" WHERE ");
        
        stringBuffer.append(" QUESTION_CATEGORY_ID = ? ");
        stringBuffer.append(" FOR UPDATE NOWAIT ");
        
        try {
        	pstmt = connection.prepareStatement(stringBuffer.toString());
            
            ParameterMetaData pmd = pstmt.getParameterMetaData();
            
            int i = 0;
            
            // 設定
            
            if (null == entity.getQuestion_category_id()) {
                pstmt.setNull(1, pmd.getParameterType(1));
            } else {
            	pstmt.setString(1, entity.getQuestion_category_id());
            }
                
            
            // SQL発行
            resultSet = pstmt.executeQuery();
            while (resultSet.next()) {
                row = new QuestionCategoryMstEntity();
                row.setQuestion_category_id(resultSet.getString("QUESTION_CATEGORY_ID"));
                row.setQuestion_category_nm(resultSet.getString("QUESTION_CATEGORY_NM"));
                if (null == resultSet.getObject("STANDARD_VALUE")) {
                	row.setStandard_value(null);
                } else {
                	row.setStandard_value(resultSet.getBigDecimal("STANDARD_VALUE").intValue());
                }
                row.setWeek_point_comment(resultSet.getString("WEEK_POINT_COMMENT"));
                if (null == resultSet.getObject("LIST_ORDER")) {
                	row.setList_order(null);
                } else {
                	row.setList_order(resultSet.getBigDecimal("LIST_ORDER").intValue());
                }
                if (null == resultSet.getObject("UPD_CNT")) {
                	row.setUpd_cnt(null);
                } else {
                	row.setUpd_cnt(resultSet.getBigDecimal("UPD_CNT").intValue());
                }
                row.setUpd_date(resultSet.getTimestamp("UPD_DATE"));
                row.setUpd_user(resultSet.getString("UPD_USER"));
                row.setIns_date(resultSet.getTimestamp("INS_DATE"));
                row.setIns_user(resultSet.getString("INS_USER"));
                row.setDel_flg(resultSet.getString("DEL_FLG"));
                language.add(row);
                row = null;
            }
            setSelectCount(language.size());
        } finally {
            if (resultSet != null) {
                resultSet.close();
                resultSet = null;
            }
            if (pstmt != null) {
                pstmt.close();
                pstmt = null;
            }
        }

        return language;
	}
	
	/**
	 * Return values: 0 after a new insert; -1 when a live row with this id exists or the insert
	 * hits a unique violation; otherwise, when only a deleted row exists, the result of update,
	 * which revives it. The existence check runs before the INSERT statement is built.
	 */
	public int insert(Connection connection, QuestionCategoryMstEntity entity, String loginUser) throws SQLException, ParseException{
		int rc = 0;
		PreparedStatement pstmt = null;
        
        List<QuestionCategoryMstEntity> entPkAll = selectPkAll(connection, entity);
        for (QuestionCategoryMstEntity entPk : entPkAll){
        	// 既にレコードが存在する場合
        	if("0".equals(entPk.getDel_flg())) {
        		return -1;
        	}
        	// 既にレコードが削除状態で存在する場合
        	if("1".equals(entPk.getDel_flg())) {
        		// ロック対応
        		entity.setUpd_cnt(entPk.getUpd_cnt());
        		// Copies the stored UPD_CNT into the caller's entity, so update's counter
        		// comparison matches and the row is revived. The caller's entity is changed as a
        		// side effect.
        		return update(connection, entity, loginUser);
        	}
        }
        
        // SQL文生成
        StringBuffer stringBuffer = new StringBuffer("");
        stringBuffer.append(" INSERT INTO QUESTION_CATEGORY_MST ");
        stringBuffer.append(" ( ");
                stringBuffer.append(" QUESTION_CATEGORY_ID,");
                stringBuffer.append(" QUESTION_CATEGORY_NM,");
                stringBuffer.append(" STANDARD_VALUE,");
                stringBuffer.append(" WEEK_POINT_COMMENT,");
                stringBuffer.append(" LIST_ORDER,");
                stringBuffer.append(" UPD_CNT,");
                stringBuffer.append(" UPD_DATE,");
                stringBuffer.append(" UPD_USER,");
                stringBuffer.append(" INS_DATE,");
                stringBuffer.append(" INS_USER,");
                stringBuffer.append(" DEL_FLG");
        stringBuffer.append(" ) ");
        stringBuffer.append(" VALUES ");
        stringBuffer.append(" ( ");
                stringBuffer.append(" ?, ");
                stringBuffer.append(" ?, ");
                stringBuffer.append(" ?, ");
                stringBuffer.append(" ?, ");
                stringBuffer.append(" ?, ");
                stringBuffer.append(" ?, ");
                stringBuffer.append(" ?, ");
                stringBuffer.append(" ?, ");
                stringBuffer.append(" ?, ");
                stringBuffer.append(" ?, ");
                stringBuffer.append(" ? ");
        stringBuffer.append(" ) ");
        try {
        	pstmt = connection.prepareStatement(stringBuffer.toString());
            
            ParameterMetaData pmd = pstmt.getParameterMetaData();
            
            int i = 0;
            
            // 設定
            if (null == entity.getQuestion_category_id()) {
                pstmt.setNull(1, pmd.getParameterType(1));
            } else {
            	pstmt.setString(1, entity.getQuestion_category_id());
            }
            // 設定
            if (null == entity.getQuestion_category_nm()) {
                pstmt.setNull(2, pmd.getParameterType(2));
            } else {
            	pstmt.setString(2, entity.getQuestion_category_nm());
            }
            // 設定
            if (null == entity.getStandard_value()) {
                pstmt.setNull(3, pmd.getParameterType(3));
            } else {
            	pstmt.setInt(3, entity.getStandard_value());
            }
            // 設定
            if (null == entity.getWeek_point_comment()) {
                pstmt.setNull(4, pmd.getParameterType(4));
            } else {
            	pstmt.setString(4, entity.getWeek_point_comment());
            }
            // 設定
            if (null == entity.getList_order()) {
                pstmt.setNull(5, pmd.getParameterType(5));
            } else {
            	pstmt.setInt(5, entity.getList_order());
            }
            // 設定
            pstmt.setInt(6, 0);
	        // 設定
	        pstmt.setTimestamp(7, WaltzUtil.getSystemTime());
            // 設定
	        pstmt.setString(8, loginUser);
	        // 設定
	        pstmt.setTimestamp(9, WaltzUtil.getSystemTime());
            // 設定
	        pstmt.setString(10, loginUser);
	        // 設定
	        pstmt.setString(11, "0");
            
            // The affected-row count is ignored; success returns rc, which stays 0.
            pstmt.executeUpdate();
            
        } catch (SQLException e) {
            // 一意制約違反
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
        
        return rc;
	}
	
	/**
	 * Return values: 0 on success, -999 when the row is locked elsewhere, -2 when the entity's
	 * UPD_CNT differs from the stored one, and 1 when the UPDATE changes no row.
	 * entity.getUpd_cnt() must be non-null because it is unboxed to compute the next counter.
	 * DEL_FLG is set to "0", so updating a logically deleted row also revives it, while INS_DATE
	 * and INS_USER are left unchanged.
	 */
	public int update(Connection connection, QuestionCategoryMstEntity entity, String loginUser) throws SQLException, ParseException{
		int rc = 0;
		PreparedStatement pstmt = null;
        
		List<QuestionCategoryMstEntity> locked = null;
		try {
			// Locks the row before the counter comparison, so no other transaction can change
			// UPD_CNT between the check and the write.
			locked = lockData(connection, entity);
		}catch(SQLException e) {
			// ロック取得失敗
			if ("55P03".equals(e.getSQLState())) {
                // SQLState 55P03, raised by NOWAIT when the row is already locked, becomes -999 so
                // callers can report a busy row instead of receiving an exception.
                return -999;
            } else {
                throw e;
            }
		}
		
		// ロック対応
		for (QuestionCategoryMstEntity entLock : locked){
			// 存在しないレコードの場合、異常終了させる
			if (null == entLock){
        		return 1;
        	}
			// 更新カウントが異なる場合、異常終了させる
			if(!entity.getUpd_cnt().equals(entLock.getUpd_cnt()))  {
				return -2;
			}
        }
        
        // SQL文生成
        StringBuffer stringBuffer = new StringBuffer("");
        stringBuffer.append(" UPDATE QUESTION_CATEGORY_MST ");
        stringBuffer.append(" SET ");
                stringBuffer.append(" QUESTION_CATEGORY_NM = ? , ");
                stringBuffer.append(" STANDARD_VALUE = ? , ");
                stringBuffer.append(" WEEK_POINT_COMMENT = ? , ");
                stringBuffer.append(" LIST_ORDER = ? , ");
                stringBuffer.append(" UPD_CNT = ? , ");
                stringBuffer.append(" UPD_DATE = ? , ");
                stringBuffer.append(" UPD_USER = ? , ");
                stringBuffer.append(" DEL_FLG = ?  ");
        stringBuffer.append(" WHERE ");
        
        stringBuffer.append(" QUESTION_CATEGORY_ID = ? ");
        try {
        	pstmt = connection.prepareStatement(stringBuffer.toString());
            
            ParameterMetaData pmd = pstmt.getParameterMetaData();
            
            int i = 0;
            // 設定
            if (null == entity.getQuestion_category_nm()) {
                pstmt.setNull(1, pmd.getParameterType(1));
            } else {
            	pstmt.setString(1, entity.getQuestion_category_nm());
            }
            // 設定
            if (null == entity.getStandard_value()) {
                pstmt.setNull(2, pmd.getParameterType(2));
            } else {
            	pstmt.setInt(2, entity.getStandard_value());
            }
            // 設定
            if (null == entity.getWeek_point_comment()) {
                pstmt.setNull(3, pmd.getParameterType(3));
            } else {
            	pstmt.setString(3, entity.getWeek_point_comment());
            }
            // 設定
            if (null == entity.getList_order()) {
                pstmt.setNull(4, pmd.getParameterType(4));
            } else {
            	pstmt.setInt(4, entity.getList_order());
            }
            
            // インクリメント
            if ((entity.getUpd_cnt() + 1) <= 9999) {
            	pstmt.setInt(5, entity.getUpd_cnt() + 1);
            } else {
            	pstmt.setInt(5, 0);
            }
            
            // 設定
	        pstmt.setTimestamp(6, WaltzUtil.getSystemTime());
	        // 設定
	        pstmt.setString(7, loginUser);
            // 設定
	        pstmt.setString(8, "0");
            
            // 設定
            if (null == entity.getQuestion_category_id()) {
                pstmt.setNull(9, pmd.getParameterType(9));
            } else {
            	pstmt.setString(9, entity.getQuestion_category_id());
            }
            
            // A zero row count means no row had this id, reported as 1; otherwise rc, which is 0,
            // is returned.
            if(pstmt.executeUpdate() == 0) {
            	return 1;
            }
            
        } finally {
            if (pstmt != null) {
                pstmt.close();
                pstmt = null;
            }
        }

        return rc;
	}
	
	//論理削除するため、delete文ではなくUPDATE文を生成する。
	public int delete(Connection connection, QuestionCategoryMstEntity entity, String loginUser) throws SQLException, ParseException{
		// Return values: 0 on success, -999 when the row is locked elsewhere, -2 on a UPD_CNT
		// mismatch, and 2 when no row matches the id. Only UPD_CNT, UPD_DATE, UPD_USER and DEL_FLG
		// change. Neither the lock nor the UPDATE filters on DEL_FLG, so deleting a row that is
		// already deleted succeeds again and bumps its counter.
		int rc = 0;
		PreparedStatement pstmt = null;
		
		List<QuestionCategoryMstEntity> locked = null;
		try {
			locked = lockData(connection, entity);
		}catch(SQLException e) {
			// ロック取得失敗
			if ("55P03".equals(e.getSQLState())) {
                // Busy-row case, mapped exactly as in update.
                return -999;
            } else {
                throw e;
            }
		}
		
		// ロック対応
		for (QuestionCategoryMstEntity entLock : locked){
			// 存在しないレコードの場合、異常終了させる
			if (null == entLock){
        		return 2;
        	}
			// 更新カウントが異なる場合、異常終了させる
			if(!entity.getUpd_cnt().equals(entLock.getUpd_cnt()))  {
				return -2;
			}
        }
        
		// SQL文生成
        StringBuffer stringBuffer = new StringBuffer("");
        stringBuffer.append(" UPDATE QUESTION_CATEGORY_MST ");
        stringBuffer.append(" SET ");
        stringBuffer.append(" UPD_CNT = ? , ");
        stringBuffer.append(" UPD_DATE = ? , ");
        stringBuffer.append(" UPD_USER = ? , ");
        stringBuffer.append(" DEL_FLG = ?  ");
        stringBuffer.append(" WHERE ");
        stringBuffer.append(" QUESTION_CATEGORY_ID = ? ");
        
        try {
        	pstmt = connection.prepareStatement(stringBuffer.toString());
        	
        	// インクリメント
            if ((entity.getUpd_cnt() + 1) <= 9999) {
            	pstmt.setInt(1, entity.getUpd_cnt() + 1);
            } else {
            	pstmt.setInt(1, 0);
            }
            // 設定
	        pstmt.setTimestamp(2, WaltzUtil.getSystemTime());
	        // 設定
	        pstmt.setString(3, loginUser);
            // 設定
	        pstmt.setString(4, "1");
	        
            ParameterMetaData pmd = pstmt.getParameterMetaData();
            
            int i = 0;            
            // 設定
            if (null == entity.getQuestion_category_id()) {
                pstmt.setNull(5, pmd.getParameterType(5));
            } else {
            	pstmt.setString(5, entity.getQuestion_category_id());
            }
            
            // No affected row means no row had this id, reported as 2, which differs from update's
            // 1.
            if(pstmt.executeUpdate() == 0) {
            	return 2;
            }

        } finally {
            if (pstmt != null) {
                pstmt.close();
                pstmt = null;
            }
        }
        
        return rc;
	}
}
