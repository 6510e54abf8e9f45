/*
 * Reads and writes rows of the FUNCTION_MST table, keyed by FUNCTION_ID and PERMISSION_ID, over a
 * JDBC Connection that the caller supplies. For filtered listings, the instance collects state:
 * addWhereString, addBindValue and addSortOrder build a raw WHERE fragment, its typed bind values
 * and its ORDER BY terms. cntRecord and select then reuse that state until clearWhere or clearSort
 * resets it. select also pages by maxDisplay and leaves the full match count in selectCount. Key
 * lookups, inserts, updates and deletes take the key from a FunctionMstEntity instead. Deletion is
 * logical through DEL_FLG ("0" live, "1" deleted), insert revives a deleted row through update,
 * and update and delete lock the row and compare UPD_CNT before writing, reporting the outcome as
 * an int code.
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
import jp.co.lanlador.waltz.common.dao.entity.FunctionMstEntity;

/**
 * 機能マッピングマスタ Daoクラス
 */
public class FunctionMstDao {

    /**
     * Rows per page used by select; 0 turns paging off, and 0 is what the no-argument constructor
     * sets.
     */
    private int maxDisplay = 0;
    /**
     * Written by cntRecord (total rows matching the current WHERE) and by selectPk, selectPkAll
     * and lockData (rows returned). It therefore holds the result of whichever of these ran last,
     * including the lookups that insert, update and delete make internally.
     */
    private int selectCount = 0;
    /**
     * Raw SQL appended directly after "FROM FUNCTION_MST ", so the fragment must carry its own
     * WHERE keyword; an empty buffer means no filter.
     */
    private StringBuffer whereWord = new StringBuffer();
    /**
     * Pairs of {type, value}, bound in list order to the ? marks in whereWord, so their number and
     * order must match the placeholders.
     */
    private List<String[]> bindWordList = new ArrayList<String[]>();
    /**
     * Pairs of {direction, column}, emitted in list order as ORDER BY terms by select.
     */
    private List<String[]> sortList = new ArrayList<String[]>();

    /**
     * Builds an unpaged DAO with no sort terms, so select returns every match in default key
     * order.
     */
    public FunctionMstDao() {
        this.setMaxDisplay(0);
        this.clearSort();
    }

    /**
     * Builds a DAO whose select returns pages of param_maxDisplay rows; passing 0 behaves like the
     * no-argument constructor.
     */
    public FunctionMstDao(int param_maxDisplay) {
        this.setMaxDisplay(param_maxDisplay);
        this.clearSort();
    }
    
    public void setMaxDisplay(int param_maxDisplay) {
        this.maxDisplay = param_maxDisplay;
    }

    public int getMaxDisplay() {
        return maxDisplay;
    }
    
    
    private void setSelectCount(int param_selectCount) {
        this.selectCount = param_selectCount;
    }
    
    public int getSelectCount() {
        return selectCount;
    }

    /**
     * Appends rather than replaces, so successive calls are concatenated and the caller must
     * supply separating spaces. The text enters the SQL verbatim, so values belong in addBindValue
     * with a ? here.
     */
    public void addWhereString(String param_whereWord) {
        whereWord.append(param_whereWord);
    }
    
    /**
     * The type string picks the JDBC setter in cntRecord and select: "bpchar" and "varchar" bind
     * as strings, "numeric" as BigDecimal, and "timestamp" is parsed with the pattern yyyy/MM/dd
     * HH:mm:ss. A null param_data binds SQL NULL whatever the type.
     */
    public void addBindValue(String param_type, String param_data) {
        String[] tmpArray = {param_type, param_data};
        bindWordList.add(tmpArray);
    }
    
    /**
     * The arguments are direction then column, but select writes the column first:
     * addSortOrder("DESC", "UPD_DATE") yields "UPD_DATE DESC". Both strings go into the SQL as
     * text.
     */
    public void addSortOrder(String param_order, String param_column) {
        String[] tmpArray = {param_order, param_column};
        sortList.add(tmpArray);
    }
    
    /**
     * Resets the fragment and its bind values together so that placeholders and values stay
     * aligned; sort terms are left as they are.
     */
    public void clearWhere() {
        whereWord = null;
        whereWord = new StringBuffer();
        bindWordList = null;
        bindWordList = new ArrayList<String[]>();
    }

    /**
     * With the list empty, the next select falls back to FUNCTION_ID then PERMISSION_ID ascending.
     */
    public void clearSort() {
        sortList = null;
        sortList = new ArrayList<String[]>();
    }

    /**
     * Connectionオブジェクト、検索条件Entityクラスを受け、該当する対象データの数を
     * 取得して返す。
     */
    public int cntRecordPK(Connection con, FunctionMstEntity fnMstEntity) throws SQLException {
    	//戻り値
    	int count = 0;
        //各種リソース
    	PreparedStatement preSta = null;
        ResultSet result = null;
        //ＳＱＬ生成
        StringBuffer sql = new StringBuffer("");
        // Counts only live rows for the exact key. A null id is bound as SQL NULL, and "= NULL"
        // matches nothing in SQL, so a null key always counts 0.
        sql.append(" SELECT COUNT(FUNCTION_ID) AS CNT FROM FUNCTION_MST ");
        sql.append(" WHERE ");
        sql.append(" FUNCTION_ID = ? ");
        sql.append(" AND PERMISSION_ID = ? ");
        sql.append(" AND DEL_FLG = ? ");

        try {
	        preSta = con.prepareStatement(sql.toString());
	        ParameterMetaData pmd = preSta.getParameterMetaData();
	        //バインド値セット
	        int bindCount = 0;
	    	if(null == fnMstEntity.getFunction_id()) {
	    		preSta.setNull(1, pmd.getParameterType(1));
	    	}else{
	    		preSta.setString(1, fnMstEntity.getFunction_id());
	    	}
	    	if(null == fnMstEntity.getPermission_id()) {
	    		preSta.setNull(2, pmd.getParameterType(2));
	    	}else{
	    		preSta.setString(2, fnMstEntity.getPermission_id());
	    	}
	    	// "0" marks a live row; cntRecordPKAll is the same query without this condition.
	    	preSta.setString(3, "0");
	        //ＤＢアクセス
        	result = preSta.executeQuery();
	        // COUNT yields a single row, which this loop reads; count keeps its initial 0 only if
	        // no row comes back.
	        while(result.next()){
	            count = result.getInt("CNT");
	        }
        } finally {
        	if(result != null) { result.close(); result = null; }
        	if(preSta != null) { preSta.close(); preSta = null; }
        }
    	return count;
    }


    /**
     * Connectionオブジェクト、検索条件Entityクラスを受け、該当する対象データの数を
     * 取得して返す。削除フラグ関係なく取得
     */
    public int cntRecordPKAll(Connection con, FunctionMstEntity fnMstEntity) throws SQLException {
    	//戻り値
    	int count = 0;
        //各種リソース
    	PreparedStatement preSta = null;
        ResultSet result = null;
        //ＳＱＬ生成
        StringBuffer sql = new StringBuffer("");
        // Without a DEL_FLG condition, logically deleted rows are counted too, so a result of 1 or
        // more means the key exists in either state.
        sql.append(" SELECT COUNT(FUNCTION_ID) AS CNT FROM FUNCTION_MST ");
        sql.append(" WHERE ");
        sql.append(" FUNCTION_ID = ? ");
        sql.append(" AND PERMISSION_ID = ? ");

        try {
	        preSta = con.prepareStatement(sql.toString());
	        ParameterMetaData pmd = preSta.getParameterMetaData();
	        //バインド値セット
	        int bindCount = 0;
	    	if(null == fnMstEntity.getFunction_id()) {
	    		preSta.setNull(1, pmd.getParameterType(1));
	    	}else{
	    		preSta.setString(1, fnMstEntity.getFunction_id());
	    	}
	    	if(null == fnMstEntity.getPermission_id()) {
	    		preSta.setNull(2, pmd.getParameterType(2));
	    	}else{
	    		preSta.setString(2, fnMstEntity.getPermission_id());
	    	}
	        //ＤＢアクセス
        	result = preSta.executeQuery();
	        while(result.next()){
	            count = result.getInt("CNT");
	        }
        } finally {
        	if(result != null) { result.close(); result = null; }
        	if(preSta != null) { preSta.close(); preSta = null; }
        }
    	return count;
    }

    
    /**
     * Counts rows matching the accumulated whereWord and bindWordList, stores the result in
     * selectCount and returns it. ParseException comes from binding a "timestamp" value whose text
     * does not fit the pattern.
     */
    public int cntRecord(Connection con) throws SQLException, ParseException {
    	//戻り値
    	int count = 0;
        //各種リソース
    	PreparedStatement preSta = null;
        ResultSet result = null;
        //ＳＱＬ生成
        StringBuffer sql = new StringBuffer("");
        sql.append(" SELECT COUNT(FUNCTION_ID) AS CNT FROM FUNCTION_MST ");
        if (null != whereWord) {
            sql.append(whereWord);
        }

        try {
	        preSta = con.prepareStatement(sql.toString());
	        ParameterMetaData pmd = preSta.getParameterMetaData();
	        //バインド値セット
	        int bindCount = 0;
	        if (null != whereWord && null != bindWordList) {
                Iterator<String[]> it = bindWordList.iterator();
                // Placeholder indexes are 1-based, so the counter is incremented before each bind:
                // the first pair goes to ?1.
                while (it.hasNext()) {
                    bindCount++;
                    String[] bindData = it.next();

                    // Branch order matters: a null value is tested first and becomes SQL NULL for
                    // any type. For numeric and timestamp, an empty string also becomes NULL,
                    // while bpchar and varchar bind "" as an empty string. A type string outside
                    // these four binds nothing at that index, but the counter still advances.
                    if (null != bindData && null == bindData[1]) {
                        preSta.setNull(bindCount, pmd.getParameterType(bindCount));
                    } else if (null != bindData && bindData[0].equals("bpchar")) {
                        preSta.setString(bindCount, bindData[1]);
                    } else if (null != bindData && bindData[0].equals("numeric")) {
                        if ("".equals(bindData[1])) {
                            preSta.setNull(bindCount, pmd.getParameterType(bindCount));
                        } else {
                            // new BigDecimal accepts text such as "12.5" and throws
                            // NumberFormatException for non-numeric text.
                            preSta.setBigDecimal(bindCount, new BigDecimal(bindData[1]));
                        }
                    } else if (null != bindData && bindData[0].equals("timestamp")) {
                        if ("".equals(bindData[1])) {
                            preSta.setNull(bindCount, pmd.getParameterType(bindCount));
                        } else {
                            // SimpleDateFormat reads the text in the JVM's default time zone; text
                            // that does not fit yyyy/MM/dd HH:mm:ss throws ParseException out of
                            // this method.
                            preSta.setTimestamp(bindCount, new Timestamp(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(bindData[1]).getTime()));
                        }
                    } else if (null != bindData && bindData[0].equals("varchar")) {
                        preSta.setString(bindCount, bindData[1]);
                    }
                }
            }
	        //ＤＢアクセス
        	result = preSta.executeQuery();
	        while(result.next()){
	            count = result.getInt("CNT");
	        }
	        // Records the unpaged total, so callers can compute page counts after select has
	        // applied OFFSET and FETCH.
	        this.setSelectCount(count);
        } finally {
        	if(result != null) { result.close(); result = null; }
        	if(preSta != null) { preSta.close(); preSta = null; }
        }
    	return count;
    }


    /**
     * Returns entities matching the accumulated filter and sort. param_no is a 1-based page
     * number, and 0 returns every match. cntRecord runs first with the same filter, so selectCount
     * afterwards holds the total across all pages, not the size of this page.
     */
    public List<FunctionMstEntity> select(Connection con, int param_no) throws SQLException, ParseException {
    	//カウント取得
    	this.cntRecord(con);
    	//戻り値
    	List<FunctionMstEntity> list = new ArrayList<FunctionMstEntity>();
    	FunctionMstEntity entity = null;
        //各種リソース
    	PreparedStatement preSta = null;
        ResultSet result = null;
        //ＳＱＬ生成
        StringBuffer sql = new StringBuffer("");
        sql.append(" SELECT ");
        sql.append(" FUNCTION_ID,");
        sql.append(" PERMISSION_ID,");
        sql.append(" FUNCTION_NM,");
        sql.append(" IMAGE_URL,");
        sql.append(" UPD_CNT,");
        sql.append(" UPD_DATE,");
        sql.append(" UPD_USER,");
        sql.append(" INS_DATE,");
        sql.append(" INS_USER,");
        sql.append(" DEL_FLG");
        sql.append(" FROM FUNCTION_MST ");
        if (null != whereWord) {
            sql.append(whereWord);
        }
        // The defaults are written into sortList itself, so they persist into later calls until
        // clearSort. Terms added afterwards with addSortOrder are appended behind them.
        if (null == sortList || sortList.isEmpty()) {
        	this.addSortOrder("ASC", "FUNCTION_ID");
        	this.addSortOrder("ASC", "PERMISSION_ID");
        }
        boolean sortFlg = false;
        // The first term is preceded by ORDER BY and each later one by a comma, giving for the
        // defaults "ORDER BY FUNCTION_ID ASC, PERMISSION_ID ASC".
        for (String[] sortWord: sortList) {
            if (sortFlg == false) {
                sql.append(" ORDER BY ");
                sortFlg = true;
            } else {
                sql.append(", ");
            }
            sql.append(sortWord[1]);
            sql.append(" ");
            sql.append(sortWord[0]);
        }

        // Paging applies only when both the page number and the page size are nonzero; page 1
        // gives OFFSET 0. It uses the OFFSET ... ROWS FETCH NEXT ... ROWS ONLY form.
        if (param_no != 0 && this.getMaxDisplay() != 0) {
            // Example: param_no 2 with maxDisplay 20 gives OFFSET 20 and FETCH NEXT 20 ROWS.
            int endNum = (param_no - 1) * this.getMaxDisplay();
            sql.append(" OFFSET " + String.valueOf(endNum));
            sql.append(" ROWS FETCH NEXT " + String.valueOf(this.getMaxDisplay()));
            sql.append(" ROWS ONLY ");
        }
        
        try {
	        preSta = con.prepareStatement(sql.toString());
	        ParameterMetaData pmd = preSta.getParameterMetaData();
	        //バインド値セット
	        int bindCount = 0;
	        // These binding rules repeat those in cntRecord and must stay identical, because both
	        // statements use the same whereWord placeholders and the counts must agree with the
	        // listed rows.
	        if (null != whereWord && null != bindWordList) {
                Iterator<String[]> it = bindWordList.iterator();
                while (it.hasNext()) {
                    bindCount++;
                    String[] bindData = it.next();

                    if (null != bindData && null == bindData[1]) {
                        preSta.setNull(bindCount, pmd.getParameterType(bindCount));
                    } else if (null != bindData && bindData[0].equals("bpchar")) {
                        preSta.setString(bindCount, bindData[1]);
                    } else if (null != bindData && bindData[0].equals("numeric")) {
                        if ("".equals(bindData[1])) {
                            preSta.setNull(bindCount, pmd.getParameterType(bindCount));
                        } else {
                            preSta.setBigDecimal(bindCount, new BigDecimal(bindData[1]));
                        }
                    } else if (null != bindData && bindData[0].equals("timestamp")) {
                        if ("".equals(bindData[1])) {
                            preSta.setNull(bindCount, pmd.getParameterType(bindCount));
                        } else {
                            preSta.setTimestamp(bindCount, new Timestamp(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(bindData[1]).getTime()));
                        }
                    } else if (null != bindData && bindData[0].equals("varchar")) {
                        preSta.setString(bindCount, bindData[1]);
                    }
                }
            }
	        //ＤＢアクセス
        	result = preSta.executeQuery();
	        while(result.next()){
	        	//結果セット
	        	entity = new FunctionMstEntity();
	        	entity.setFunction_id(result.getString("FUNCTION_ID"));
	        	entity.setPermission_id(result.getString("PERMISSION_ID"));
	        	entity.setFunction_nm(result.getString("FUNCTION_NM"));
	        	entity.setImage_url(result.getString("IMAGE_URL"));
	            // getBigDecimal returns null for SQL NULL, so this test keeps a NULL UPD_CNT as
	            // null instead of calling intValue on it. Non-null values are truncated to int.
	            if(null == result.getObject("UPD_CNT")) {
	              entity.setUpd_cnt(null);
	            } else {
	              entity.setUpd_cnt(result.getBigDecimal("UPD_CNT").intValue());
	            }
	            entity.setUpd_date(result.getTimestamp("UPD_DATE"));
	            entity.setUpd_user(result.getString("UPD_USER"));
	            entity.setIns_date(result.getTimestamp("INS_DATE"));
	            entity.setIns_user(result.getString("INS_USER"));
	            entity.setDel_flg(result.getString("DEL_FLG"));
	            list.add(entity);
	            entity = null;
	        }
        } finally {
        	if(result != null) { result.close(); result = null; }
        	if(preSta != null) { preSta.close(); preSta = null; }
        }
    	return list;
    }

    
    /**
     * Fetches the live (DEL_FLG "0") rows for the exact key in the entity, ignoring the
     * accumulated filter and sort, and sets selectCount to the number returned. A null key part
     * matches nothing.
     */
    public List<FunctionMstEntity> selectPk(Connection con, FunctionMstEntity fnMstEntity) throws SQLException {
    	//戻り値
    	List<FunctionMstEntity> list = new ArrayList<FunctionMstEntity>();
    	FunctionMstEntity entity = null;
        //各種リソース
    	PreparedStatement preSta = null;
        ResultSet result = null;
        //ＳＱＬ生成
        StringBuffer sql = new StringBuffer("");
        sql.append(" SELECT ");
        sql.append(" FUNCTION_ID,");
        sql.append(" PERMISSION_ID,");
        sql.append(" FUNCTION_NM,");
        sql.append(" IMAGE_URL,");
        sql.append(" UPD_CNT,");
        sql.append(" UPD_DATE,");
        sql.append(" UPD_USER,");
        sql.append(" INS_DATE,");
        sql.append(" INS_USER,");
        sql.append(" DEL_FLG");
        sql.append(" FROM FUNCTION_MST ");
        sql.append(" WHERE ");
        sql.append(" FUNCTION_ID = ? ");
        sql.append(" AND PERMISSION_ID = ? ");
        sql.append(" AND DEL_FLG = ? ");
        try {
	        preSta = con.prepareStatement(sql.toString());
	        ParameterMetaData pmd = preSta.getParameterMetaData();
	        //バインド値セット
	        int bindCount = 0;
	    	if(null == fnMstEntity.getFunction_id()) {
	    		preSta.setNull(1, pmd.getParameterType(1));
	    	}else{
	    		preSta.setString(1, fnMstEntity.getFunction_id());
	    	}
	    	if(null == fnMstEntity.getPermission_id()) {
	    		preSta.setNull(2, pmd.getParameterType(2));
	    	}else{
	    		preSta.setString(2, fnMstEntity.getPermission_id());
	    	}
	    	preSta.setString(3, "0");
	        //ＤＢアクセス
        	result = preSta.executeQuery();
	        while(result.next()){
	        	//結果セット
	        	entity = new FunctionMstEntity();
	        	
	        	entity.setFunction_id(result.getString("FUNCTION_ID"));
	        	entity.setPermission_id(result.getString("PERMISSION_ID"));
	        	entity.setFunction_nm(result.getString("FUNCTION_NM"));
	        	entity.setImage_url(result.getString("IMAGE_URL"));
	            if(null == result.getObject("UPD_CNT")) {
	            	entity.setUpd_cnt(null);
	            } else {
	            	entity.setUpd_cnt(result.getBigDecimal("UPD_CNT").intValue());
	            }
	            entity.setUpd_date(result.getTimestamp("UPD_DATE"));
	            entity.setUpd_user(result.getString("UPD_USER"));
	            entity.setIns_date(result.getTimestamp("INS_DATE"));
	            entity.setIns_user(result.getString("INS_USER"));
	            entity.setDel_flg(result.getString("DEL_FLG"));
	            list.add(entity);
	            entity = null;
	        }
	        setSelectCount(list.size());
        } finally {
        	if(result != null) { result.close(); result = null; }
        	if(preSta != null) { preSta.close(); preSta = null; }
        }
    	return list;
    }

    
    /**
     * Like selectPk but without the DEL_FLG condition, so a logically deleted row is returned with
     * DEL_FLG "1"; insert relies on this to tell an active row from a deleted one.
     */
    public List<FunctionMstEntity> selectPkAll(Connection con, FunctionMstEntity fnMstEntity) throws SQLException {
    	//戻り値
    	List<FunctionMstEntity> list = new ArrayList<FunctionMstEntity>();
    	FunctionMstEntity entity = null;
        //各種リソース
    	PreparedStatement preSta = null;
        ResultSet result = null;
        //ＳＱＬ生成
        StringBuffer sql = new StringBuffer("");
        sql.append(" SELECT ");
        sql.append(" FUNCTION_ID,");
        sql.append(" PERMISSION_ID,");
        sql.append(" FUNCTION_NM,");
        sql.append(" IMAGE_URL,");
        sql.append(" UPD_CNT,");
        sql.append(" UPD_DATE,");
        sql.append(" UPD_USER,");
        sql.append(" INS_DATE,");
        sql.append(" INS_USER,");
        sql.append(" DEL_FLG");
        sql.append(" FROM FUNCTION_MST ");
        sql.append(" WHERE ");
        sql.append(" FUNCTION_ID = ? ");
        sql.append(" AND PERMISSION_ID = ? ");

        try {
	        preSta = con.prepareStatement(sql.toString());
	        ParameterMetaData pmd = preSta.getParameterMetaData();
	        //バインド値セット
	        int bindCount = 0;
	    	if(null == fnMstEntity.getFunction_id()) {
	    		preSta.setNull(1, pmd.getParameterType(1));
	    	}else{
	    		preSta.setString(1, fnMstEntity.getFunction_id());
	    	}
	    	if(null == fnMstEntity.getPermission_id()) {
	    		preSta.setNull(2, pmd.getParameterType(2));
	    	}else{
	    		preSta.setString(2, fnMstEntity.getPermission_id());
	    	}
	        
	        //ＤＢアクセス
        	result = preSta.executeQuery();
	        while(result.next()){
	        	//結果セット
	        	entity = new FunctionMstEntity();
	        	
	        	entity.setFunction_id(result.getString("FUNCTION_ID"));
	        	entity.setPermission_id(result.getString("PERMISSION_ID"));
	        	entity.setFunction_nm(result.getString("FUNCTION_NM"));
	        	entity.setImage_url(result.getString("IMAGE_URL"));
	            if(null == result.getObject("UPD_CNT")) {
	            	entity.setUpd_cnt(null);
	            } else {
	            	entity.setUpd_cnt(result.getBigDecimal("UPD_CNT").intValue());
	            }
	            entity.setUpd_date(result.getTimestamp("UPD_DATE"));
	            entity.setUpd_user(result.getString("UPD_USER"));
	            entity.setIns_date(result.getTimestamp("INS_DATE"));
	            entity.setIns_user(result.getString("INS_USER"));
	            entity.setDel_flg(result.getString("DEL_FLG"));
	            list.add(entity);
	            entity = null;
	        }
	        setSelectCount(list.size());
        } finally {
        	if(result != null) { result.close(); result = null; }
        	if(preSta != null) { preSta.close(); preSta = null; }
        }
    	return list;
    }

    
    /**
     * Reads the key's row, live or deleted, while taking a row lock. With NOWAIT the database
     * raises an error at once if another transaction holds the lock, which update and delete turn
     * into -999. The lock lasts until the connection's transaction ends, so it covers their
     * following UPDATE only when auto-commit is off.
     */
    private List<FunctionMstEntity> lockData(Connection con, FunctionMstEntity fnMstEntity) throws SQLException {
    	//戻り値
    	List<FunctionMstEntity> list = new ArrayList<FunctionMstEntity>();
    	FunctionMstEntity entity = null;
        //各種リソース
    	PreparedStatement preSta = null;
        ResultSet result = null;
        //ＳＱＬ生成
        StringBuffer sql = new StringBuffer("");
        sql.append(" SELECT ");
        sql.append(" FUNCTION_ID,");
        sql.append(" PERMISSION_ID,");
        sql.append(" FUNCTION_NM,");
        sql.append(" IMAGE_URL,");
        sql.append(" UPD_CNT,");
        sql.append(" UPD_DATE,");
        sql.append(" UPD_USER,");
        sql.append(" INS_DATE,");
        sql.append(" INS_USER,");
        sql.append(" DEL_FLG");
        sql.append(" FROM FUNCTION_MST ");
        sql.append(" WHERE ");
        sql.append(" FUNCTION_ID = ? ");
        sql.append(" AND PERMISSION_ID = ? ");
        sql.append(" FOR UPDATE NOWAIT ");

        try {
	        preSta = con.prepareStatement(sql.toString());
	        ParameterMetaData pmd = preSta.getParameterMetaData();
	        //バインド値セット
	        int bindCount = 0;
	    	if(null == fnMstEntity.getFunction_id()) {
	    		preSta.setNull(1, pmd.getParameterType(1));
	    	}else{
	    		preSta.setString(1, fnMstEntity.getFunction_id());
	    	}
	    	if(null == fnMstEntity.getPermission_id()) {
	    		preSta.setNull(2, pmd.getParameterType(2));
	    	}else{
	    		preSta.setString(2, fnMstEntity.getPermission_id());
	    	}
	        
	        //ＤＢアクセス
        	result = preSta.executeQuery();
	        while(result.next()){
	        	//結果セット
	        	entity = new FunctionMstEntity();
	        	
	        	entity.setFunction_id(result.getString("FUNCTION_ID"));
	        	entity.setPermission_id(result.getString("PERMISSION_ID"));
	        	entity.setFunction_nm(result.getString("FUNCTION_NM"));
	        	entity.setImage_url(result.getString("IMAGE_URL"));
	            if(null == result.getObject("UPD_CNT")) {
	            	entity.setUpd_cnt(null);
	            } else {
	            	entity.setUpd_cnt(result.getBigDecimal("UPD_CNT").intValue());
	            }
	            entity.setUpd_date(result.getTimestamp("UPD_DATE"));
	            entity.setUpd_user(result.getString("UPD_USER"));
	            entity.setIns_date(result.getTimestamp("INS_DATE"));
	            entity.setIns_user(result.getString("INS_USER"));
	            entity.setDel_flg(result.getString("DEL_FLG"));
	            list.add(entity);
	            entity = null;
	        }
	        setSelectCount(list.size());
        } finally {
        	if(result != null) { result.close(); result = null; }
        	if(preSta != null) { preSta.close(); preSta = null; }
        }
    	return list;
    }

    /**
     * Returns -1 when a live row already has this key, or when the database reports a duplicate
     * key. When a deleted row exists, it returns update's code after reviving that row. Otherwise
     * it inserts a fresh row and returns 0. The entity's upd_cnt may be overwritten on the way.
     */
    public int insert(Connection con , FunctionMstEntity fnMstEntity, String userName) throws SQLException, ParseException {
    	int ret = 0;

        List<FunctionMstEntity> list = selectPkAll(con,fnMstEntity);

        for (FunctionMstEntity comp: list) {
        	if("0".equals(comp.getDel_flg())) {
        		//既にデータが存在する場合
        		return -1;
        	} else if("1".equals(comp.getDel_flg())) {
        		//削除済のデータが存在する場合
        		fnMstEntity.setUpd_cnt(comp.getUpd_cnt());
        		//削除済データを更新で復活
        		ret = this.update(con, fnMstEntity, userName);
        		// update writes FUNCTION_NM and IMAGE_URL from the argument and resets DEL_FLG to
        		// "0", so the revived row carries the new values and an incremented UPD_CNT.
        		return ret;
        	}
        }

    	//各種リソース
        PreparedStatement preSta = null;

        //ＳＱＬ生成
        StringBuffer sql = new StringBuffer("");
        sql.append(" INSERT INTO FUNCTION_MST ");
        sql.append(" ( ");
        sql.append(" FUNCTION_ID,");
        sql.append(" PERMISSION_ID,");
        sql.append(" FUNCTION_NM,");
        sql.append(" IMAGE_URL,");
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
	        preSta = con.prepareStatement(sql.toString());
	        ParameterMetaData pmd = preSta.getParameterMetaData();
	        //バインド値セット
	        int bindCount = 0;

	    	if(null == fnMstEntity.getFunction_id()) {
	    		preSta.setNull(1, pmd.getParameterType(1));
	    	}else{
	    		preSta.setString(1, fnMstEntity.getFunction_id());
	    	}
	    	if(null == fnMstEntity.getPermission_id()) {
	    		preSta.setNull(2, pmd.getParameterType(2));
	    	}else{
	    		preSta.setString(2, fnMstEntity.getPermission_id());
	    	}
	    	if(null == fnMstEntity.getFunction_nm()) {
	    		preSta.setNull(3, pmd.getParameterType(3));
	    	}else{
	    		preSta.setString(3, fnMstEntity.getFunction_nm());
	    	}
	    	if(null == fnMstEntity.getImage_url()) {
	    		preSta.setNull(4, pmd.getParameterType(4));
	    	}else{
	    		preSta.setString(4, fnMstEntity.getImage_url());
	    	}
	    	// New rows start at version 0, and update increments it from there.
	    	preSta.setInt(5, 0);

	    	//登録処理systemtime
	    	preSta.setTimestamp(6, WaltzUtil.getSystemTime());
	    	// The same user is recorded as both creator and last updater, and INS_DATE and
	    	// UPD_DATE both come from WaltzUtil.getSystemTime.
	    	preSta.setString(7, userName);

	    	preSta.setTimestamp(8, WaltzUtil.getSystemTime());
	    	preSta.setString(9, userName);
	    	preSta.setString(10, "0");
	    	//ＤＢアクセス
	        preSta.executeUpdate();
        } catch (java.sql.SQLException e) {
        	// SQLSTATE 23505 is a unique-key violation, for example when another session inserts
        	// the same key between the selectPkAll check and this statement. It is reported as -1,
        	// the same code as an existing live row; any other error is rethrown.
        	if("23505".equals(e.getSQLState())){
	            //重複エラー
        		return -1;
	        }
        	else throw e;
        } finally {
        	if(preSta != null) { preSta.close(); preSta = null; }

        }
    	// Reaching here means the insert succeeded, so ret is still 0.
    	return ret;
    }


    /**
     * Returns -999 when the row is locked elsewhere, -2 when the entity's upd_cnt differs from the
     * stored one, 1 when no row has the key, and 0 on success. The entity must carry a non-null
     * upd_cnt, because it is compared with equals and incremented.
     */
    public int update(Connection con ,FunctionMstEntity fnMstEntity, String userName) throws SQLException, ParseException {
    	int ret = 0;
        //JavaBeansクラスListクラスを作成
    	List<FunctionMstEntity> list = null;

        //排他ロック処理
        try {
            list = lockData(con, fnMstEntity);
        } catch (java.sql.SQLException e) {
            // 55P03 is the SQLSTATE PostgreSQL uses for a lock that cannot be obtained at once;
            // other SQL errors propagate unchanged.
            if ("55P03".equals(e.getSQLState())) {
                //ロックエラー
            	ret = -999;
                return ret;
            } else {
                throw e;
            }
        }
        //排他チェック
        Iterator<FunctionMstEntity> iterator = list.iterator();
        // Optimistic version check: the caller's upd_cnt must equal the stored UPD_CNT read under
        // lock. When no row has the key, the list is empty, this loop does nothing, and the
        // missing row is reported later by the zero update count.
        while (iterator.hasNext()) {
            FunctionMstEntity comp = iterator.next();
      	  	//カウントチェック
      	  	if(null == comp)
            {
                //データが存在しない場合
      	  		ret = 1;
                return ret;
            } else if(!(fnMstEntity.getUpd_cnt().equals(comp.getUpd_cnt()))) {
                //排他エラー
            	ret = -2;
                return ret;
            }
    	}

        PreparedStatement preSta = null;

        //ＳＱＬ生成
        StringBuffer sql = new StringBuffer("");
        // Key columns are used only to select the row, and DEL_FLG is always set to "0", which is
        // how insert revives a logically deleted row through this method.
        sql.append(" UPDATE FUNCTION_MST ");
        sql.append(" SET ");
        sql.append(" FUNCTION_NM = ? , ");
        sql.append(" IMAGE_URL = ? , ");
        sql.append(" UPD_CNT = ? , ");
        sql.append(" UPD_DATE = ? , ");
        sql.append(" UPD_USER = ? , ");
        sql.append(" DEL_FLG = ?  ");
        sql.append(" WHERE ");
        sql.append(" FUNCTION_ID = ? ");
        sql.append(" AND PERMISSION_ID = ? ");
        try {
	        preSta = con.prepareStatement(sql.toString());
	        ParameterMetaData pmd = preSta.getParameterMetaData();
	        //バインド値セット
	        int bindCount = 0;

	    	if(null == fnMstEntity.getFunction_nm()) {
	    		preSta.setNull(1, pmd.getParameterType(1));

	    	}else{
	    		preSta.setString(1, fnMstEntity.getFunction_nm());

	    	}
	    	if(null == fnMstEntity.getImage_url()) {
	    		preSta.setNull(2, pmd.getParameterType(2));

	    	}else{
	    		preSta.setString(2, fnMstEntity.getImage_url());

	    	}
	        // The version wraps at 9999: a stored 41 becomes 42, 9998 becomes 9999, and 9999
	        // becomes 0 instead of 10000.
	        if (fnMstEntity.getUpd_cnt() + 1 <= 9999 ) {
	        	preSta.setInt(3, fnMstEntity.getUpd_cnt() + 1);
	        } else {
	        	preSta.setInt(3, 0);
	        }
	        //登録処理systemtime
	        preSta.setTimestamp(4, WaltzUtil.getSystemTime());
	        preSta.setString(5, userName);
	        preSta.setString(6, "0");

	        if(null == fnMstEntity.getFunction_id()) {
	    		preSta.setNull(7, pmd.getParameterType(7));
	    	}else{
	    		preSta.setString(7, fnMstEntity.getFunction_id());
	    	}
	        if(null == fnMstEntity.getPermission_id()) {
	    		preSta.setNull(8, pmd.getParameterType(8));
	    	}else{
	    		preSta.setString(8, fnMstEntity.getPermission_id());
	    	}
	        //ＤＢアクセス
	        int count =  preSta.executeUpdate();
	        // Zero affected rows means the key did not exist; this is the path that yields 1 when
	        // lockData returned nothing.
	        if(count == 0){
	        	//更新対象なし
	        	ret = 1;
	        }
        } finally {
        	if(preSta != null) { preSta.close(); preSta = null; }
        }
    	return ret;
    }


    /**
     * Performs a logical delete by setting DEL_FLG to "1" and advancing the version. It returns
     * -999 when the row is locked elsewhere, -2 on a version mismatch, 2 when no row has the key,
     * and 0 on success. upd_cnt must be non-null, as in update.
     */
    public int delete(Connection con, FunctionMstEntity fnMstEntity, String userName) throws SQLException, ParseException {
    	int ret = 0;
    	//JavaBeansクラスListクラスを作成
    	List<FunctionMstEntity> list = null;

        //排他ロック処理
        try {
            list = lockData(con, fnMstEntity);
        } catch (java.sql.SQLException e) {
            if ("55P03".equals(e.getSQLState())) {
                //ロックエラー
            	ret = -999;
                return ret;
            } else {
                throw e;
            }
        }
        //排他チェック
        Iterator<FunctionMstEntity> iterator = list.iterator();
        while (iterator.hasNext()) {
            FunctionMstEntity comp = iterator.next();
      	  	//カウントチェック
      	  	if(null == comp)
            {
                //データが存在しない場合
            	ret = 2;
                return ret;
            } else if(!(fnMstEntity.getUpd_cnt().equals(comp.getUpd_cnt()))) {
                //排他エラー
            	ret = -2;
                return ret;
            }
    	}

        PreparedStatement preSta = null;

        //ＳＱＬ生成
        StringBuffer sql = new StringBuffer("");
        sql.append(" UPDATE FUNCTION_MST ");
        sql.append(" SET ");
        sql.append(" UPD_CNT = ? , ");
        sql.append(" UPD_DATE = ? , ");
        sql.append(" UPD_USER = ? , ");
        sql.append(" DEL_FLG = ?  ");
        sql.append(" WHERE ");
        sql.append(" FUNCTION_ID = ? ");
        sql.append(" AND PERMISSION_ID = ? ");
        try {
	        preSta = con.prepareStatement(sql.toString());

	        // Same wrapping rule as update: 9999 becomes 0, and any lower value is incremented by
	        // one.
	        if (fnMstEntity.getUpd_cnt() + 1 <= 9999 ) {
	        	preSta.setInt(1, fnMstEntity.getUpd_cnt() + 1);
	        } else {
	        	preSta.setInt(1, 0);
	        }
	        //登録処理systemtime
	        preSta.setTimestamp(2, WaltzUtil.getSystemTime());
	        preSta.setString(3, userName);
	        // The row stays in the table with "1"; cntRecordPK and selectPk then skip it, while
	        // selectPkAll still returns it and insert can bring it back.
	        preSta.setString(4, "1");

	        // Parameter metadata is needed only to give setNull the SQL type of a null key part,
	        // so fetching it after the first four binds works.
	        ParameterMetaData pmd = preSta.getParameterMetaData();
	        //バインド値セット
	        int bindCount = 0;

	    	if(null == fnMstEntity.getFunction_id()) {
	    		preSta.setNull(5, pmd.getParameterType(5));
	    	}else{
	    		preSta.setString(5, fnMstEntity.getFunction_id());
	    	}
	        if(null == fnMstEntity.getPermission_id()) {
	    		preSta.setNull(6, pmd.getParameterType(6));
	    	}else{
	    		preSta.setString(6, fnMstEntity.getPermission_id());
	    	}
	        //ＤＢアクセス
	        int count =  preSta.executeUpdate();
	        // Zero affected rows means no row has the key; delete reports this as 2, where update
	        // uses 1.
	        if(count == 0){
	        	//削除対象なし
	        	ret = 2;
	        }
        } finally {
	        	if(preSta != null) { preSta.close(); preSta = null; }
        }
    	return ret;
    }


}
