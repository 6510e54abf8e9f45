/*
 * Reads and writes rows of QUESTION_BLANK_MST through JDBC prepared statements on a Connection the
 * caller supplies; the three key columns are QUESTION_ID, SIGN_ID and ANSWER_ID. For searches,
 * callers append raw WHERE text with matching typed bind values, plus optional sort pairs and a
 * page size. cntRecord and select turn that kept state into SQL, and select calls cntRecord first
 * so getSelectCount reports the unpaged total. Key lookups come in an active-only form (DEL_FLG
 * '0') and an all-rows form. Writes use soft deletion and an update counter: update and delete
 * lock the row with FOR UPDATE NOWAIT and compare UPD_CNT before writing, and insert revives a
 * soft-deleted row through update. The search state stays on the instance between calls until
 * clearWhere or clearSort resets it.
 */
package jp.co.lanlador.waltz.common.dao;

import java.sql.Connection;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.lanlador.waltz.common.WaltzUtil;
import jp.co.lanlador.waltz.common.dao.entity.QuestionBlankMstEntity;

/**
 * QUESTION_BLANK_MST にアクセスするためのDAOクラス.
 */
public class QuestionBlankMstDao {
    /**
     * Page size used by select. 0, the default, turns paging off, and so does a pageNo of 0.
     */
    private int maxDisplay = 0;
    /**
     * Row count of the last lookup. After cntRecord, and so after select, it is the unpaged total.
     * After selectPk, selectPkAll and lockData it is the fetched list size, so insert, update and
     * delete overwrite it too.
     */
    private int selectCount = 0;

    // パラメータ
    private StringBuffer whereString = new StringBuffer();
    /**
     * Values for the placeholders in whereString, each stored as a {kind, value} pair. They are
     * bound in list order to parameters 1, 2, 3 and so on, so the list order must match the order
     * of the "?" marks in the WHERE text.
     */
    private List<String[]> bindList = new ArrayList<String[]>();
    /**
     * Sort pairs stored as {direction, column}. select writes each one out reversed, as "column
     * direction", in insertion order, and joins them with commas after ORDER BY.
     */
    private List<String[]> sortList = new ArrayList<String[]>();

    /**
     * デフォルトコンストラクタ
     */
    public QuestionBlankMstDao () {
        // Starts with paging off and an empty sort list, so select falls back to its default order
        // on the key columns.
        setMaxDisplay(0);
        clearSort();
    }

    /**
     * コンストラクタ（最大表示件数付き）
     * @param maxDisplayNum
     */
    public QuestionBlankMstDao (int maxDisplayNum) {
        // Same set-up as the default constructor but with a page size; passing 0 still means no
        // paging.
        setMaxDisplay(maxDisplayNum);
        clearSort();
    }

    /**
     * 最大表示件数をセットします。
     * @param maxDisplayNum
     */
    public void setMaxDisplay(int maxDisplayNum) {
        // Takes effect on the next select; a value of 0 makes select return every matching row in
        // one list.
        maxDisplay = maxDisplayNum;
    }

    /**
     * 最大表示件数を取得します。
     * @return
     */
    public int getMaxDisplay() {
        return maxDisplay;
    }

    /**
     * 検索結果件数をセットします。
     * @param selectCount
     */
    private void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
    }

    /**
     * 検索結果件数を取得します。
     * @return
     */
    public int getSelectCount() {
        // Holds 0 until a lookup has run on this instance, and after that the figure set by
        // whichever lookup ran last.
        return selectCount;
    }

    /**
     * 条件文を追加
     * @param where
     */
    public void addWhereString( String where ) {
        // The text is appended verbatim right after "FROM QUESTION_BLANK_MST " in both cntRecord
        // and select. So the first fragment must start with WHERE, and later fragments must bring
        // their own spacing and AND, since nothing is inserted between them.
        whereString.append(where);
    }
    /**
     * バインドする値を追加
     * @param kind
     * @param str
     */
    public void addBindValue( String kind, String str ) {
        // kind chooses the JDBC setter: bpchar and varchar bind as strings, numeric as BigDecimal,
        // and timestamp is parsed from text. A null value binds SQL NULL for any kind. An empty
        // value binds NULL for numeric and timestamp, but an empty string for bpchar and varchar.
        String[] bindPmtr = {kind, str};
        bindList.add( bindPmtr );
    }
    /**
     * ソート条件を追加
     * @param order
     * @param sortkey
     */
    public void addSortOrder ( String order, String sortkey ) {
        // order is the direction text, such as ASC, and sortkey is the column name. Both are
        // pasted into the SQL exactly as given rather than bound as parameters.
        String[] sortPmtr = {order, sortkey};
        sortList.add( sortPmtr );
    }

    /**
     * 条件をクリア
     */
    public void clearWhere() {
        // Resets the WHERE text and its bind values together, so placeholders and values stay
        // aligned; the sort list is left unchanged.
        whereString = null;
        whereString = new StringBuffer();
        bindList = null;
        bindList = new ArrayList<String[]>();
    }
    /**
     * ソート条件をクリア
     */
    public void clearSort() {
        // Once the list is empty, the next select adds its default key order to it again.
        sortList = null;
        sortList = new ArrayList<String[]>();
    }

    /**
     * 指定されたPrimary Keyに一致するQUESTION_BLANK_MSTのレコード件数を取得する（削除フラグ:0のみ）
     * @param conn
     * @param uBlankMstrecord
     * @return
     * @throws SQLException
     */
    public int cntRecordPK( Connection conn, QuestionBlankMstEntity uBlankMstrecord ) throws SQLException
    {
        // Counts the active rows that match all three key columns. The figure is read from the
        // single COUNT row, so a key with no match yields 0. This method does not touch
        // selectCount.
        int cntRecord = 0;
        PreparedStatement pstmt = null;
        ResultSet   rs = null;

        StringBuffer buffSql = new StringBuffer("");
        buffSql.append( " SELECT COUNT(QUESTION_ID) AS CNT FROM QUESTION_BLANK_MST " );
        buffSql.append( " WHERE "                           );
        buffSql.append( " QUESTION_ID = ? "		        	 );
        buffSql.append( " AND SIGN_ID = ? "		     	     );
        buffSql.append( " AND ANSWER_ID = ? "			     );
        // The '0' bound for DEL_FLG keeps soft-deleted rows out of the count; cntRecordPKAll
        // leaves this clause out.
        buffSql.append( " AND DEL_FLG = ? "				     );		
        try {
            //SQL文のコンパイル
            pstmt =  conn.prepareStatement(buffSql.toString());

            //バインド変数[配列]
            ParameterMetaData pmd = pstmt.getParameterMetaData();
            // Running parameter index. In each setNull call, ++cntParam runs before
            // pmd.getParameterType(cntParam), because Java evaluates arguments from left to right.
            // The type is therefore looked up for the same position that is being set.
            int cntParam = 0;

            // A null key part is bound as SQL NULL. Because "= NULL" is never true in SQL, such a
            // lookup counts no rows.
            if( null == uBlankMstrecord.getQuestion_id() ) pstmt.setNull(++cntParam, pmd.getParameterType(cntParam) );
            else pstmt.setString( ++cntParam, uBlankMstrecord.getQuestion_id() );

            if( null == uBlankMstrecord.getSign_id() ) pstmt.setNull(++cntParam, pmd.getParameterType(cntParam) );
            else pstmt.setString( ++cntParam, uBlankMstrecord.getSign_id() );

            if( null == uBlankMstrecord.getAnswer_id() ) pstmt.setNull(++cntParam, pmd.getParameterType(cntParam) );
            else pstmt.setString( ++cntParam, uBlankMstrecord.getAnswer_id() );

            // Fourth parameter: DEL_FLG must equal '0'.
            pstmt.setString(++cntParam,"0");

            //実行
            rs = pstmt.executeQuery();

            //カウント処理
            while(rs.next()){
                // COUNT without GROUP BY yields a single row, so this loop reads exactly one
                // value.
                cntRecord = rs.getInt("CNT");
            }
        } finally {
            // ResultSetインスタンスのクローズ //
            if(rs != null) { rs.close(); rs = null; }
            // Statementインスタンスのクローズ //
            if(pstmt != null) { pstmt.close(); pstmt = null; }
        }
        return cntRecord;
    }

    /**
     * 指定されたPrimary Keyに一致するQUESTION_BLANK_MSTのレコード件数を取得する（削除フラグ:0,1を含む）
     * @param conn
     * @param uBlankMstrecord
     * @return
     * @throws SQLException
     */
    public int cntRecordPKAll( Connection conn, QuestionBlankMstEntity uBlankMstrecord ) throws SQLException
    {
        // Same three-key count as cntRecordPK but without the DEL_FLG filter, so a soft-deleted
        // row with the key also counts.
        int cntRecord = 0;
        PreparedStatement pstmt = null;
        ResultSet   rs = null;

        StringBuffer buffSql = new StringBuffer("");
        buffSql.append( " SELECT COUNT(QUESTION_ID) AS CNT FROM QUESTION_BLANK_MST " );
        buffSql.append( " WHERE "                           	);
        buffSql.append( " QUESTION_ID = ? "		        	);
        buffSql.append( " AND SIGN_ID = ? "		    	);
        buffSql.append( " AND ANSWER_ID = ? "			    );
        try {
            //SQL文のコンパイル
            pstmt =  conn.prepareStatement(buffSql.toString());

            //バインド変数[配列]
            ParameterMetaData pmd = pstmt.getParameterMetaData();
            int cntParam = 0;

            // Only three parameters here, in WHERE order: QUESTION_ID, SIGN_ID, ANSWER_ID.
            if( null == uBlankMstrecord.getQuestion_id() ) pstmt.setNull(++cntParam, pmd.getParameterType(cntParam) );
            else pstmt.setString( ++cntParam, uBlankMstrecord.getQuestion_id() );

            if( null == uBlankMstrecord.getSign_id() ) pstmt.setNull(++cntParam, pmd.getParameterType(cntParam) );
            else pstmt.setString( ++cntParam, uBlankMstrecord.getSign_id() );

            if( null == uBlankMstrecord.getAnswer_id() ) pstmt.setNull(++cntParam, pmd.getParameterType(cntParam) );
            else pstmt.setString( ++cntParam, uBlankMstrecord.getAnswer_id() );

            //実行
            rs = pstmt.executeQuery();

            //カウント処理
            while(rs.next()){
                cntRecord = rs.getInt("CNT");
            }
        } finally {
            // ResultSetインスタンスのクローズ //
            if(rs != null) { rs.close(); rs = null; }
            // Statementインスタンスのクローズ //
            if(pstmt != null) { pstmt.close(); pstmt = null; }
        }
        return cntRecord;
    }

    /**
     * QUESTION_BLANK_MSTテーブルの件数をカウントする（削除フラグ:1を含む）
     * @param conn
     * @return
     * @throws SQLException
     */
    public int cntRecord( Connection conn ) throws SQLException, ParseException
    {
        // Counts the rows that match the condition built in whereString and bindList, ignoring
        // sort and paging, and stores the result with setSelectCount. With no condition added,
        // every row is counted, soft-deleted ones included.
        int cntRecord = 0;
        PreparedStatement pstmt = null;
        ResultSet   rs = null;

        StringBuffer buffSql = new StringBuffer("");
        buffSql.append( " SELECT COUNT(QUESTION_ID) AS CNT FROM QUESTION_BLANK_MST " );

        // 条件
        if ( null != this.whereString ) {
            // The WHERE text goes straight after the table name; an empty buffer leaves the count
            // unfiltered.
            buffSql.append(this.whereString);
        }

        try {
            //SQL文のコンパイル
            pstmt =  conn.prepareStatement(buffSql.toString());

            //バインド変数[配列]
            ParameterMetaData pmd = pstmt.getParameterMetaData();
            int cntParam = 0;
            int cntBindValue = 0;
            // Every entry takes the next parameter index, whatever its kind, so entry n goes to
            // placeholder n.
            if ( null != whereString && null != bindList ) {
                // ** バインド変数をセット
                for( Iterator<String[]> it=bindList.iterator(); it.hasNext(); ) {
                    cntParam ++;
                    String[] strBind = it.next();
                    // The null check comes before the kind check, so a null value binds SQL NULL
                    // for any kind, using the type the driver reports for that placeholder.
                    if ( null != strBind && null == strBind[1] ) {
                        pstmt.setNull(cntParam, pmd.getParameterType(cntParam) );
                    }
                    else if ( null != strBind && strBind[0].equals("bpchar") ) {
                        // bpchar values, empty strings included, are bound as text.
                        pstmt.setString(cntParam, strBind[1]);
                    }
                    else if ( null != strBind && strBind[0].equals("numeric") ) {
                        // For numeric, an empty string means NULL. Other text goes through new
                        // BigDecimal(String), so "12.50" binds as 12.50, and non-numeric text
                        // raises NumberFormatException.
                        if ("".equals(strBind[1])) pstmt.setNull(cntParam, pmd.getParameterType(cntParam) );
                        else pstmt.setBigDecimal(cntParam, new java.math.BigDecimal(strBind[1]) );
                    }
                    else if ( null != strBind && strBind[0].equals("timestamp") ) {
                        // For timestamp, an empty string means NULL. Otherwise the text must match
                        // yyyy/MM/dd HH:mm:ss and is read in the JVM default time zone; a mismatch
                        // raises ParseException, which is why the method declares it.
                        if ("".equals(strBind[1])) pstmt.setNull(cntParam, pmd.getParameterType(cntParam) );
                        else pstmt.setTimestamp(cntParam, new java.sql.Timestamp(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse( strBind[1] ).getTime()) );
                    }
                    else if ( null != strBind && strBind[0].equals("varchar") ) {
                        // varchar binds exactly like bpchar, as plain text.
                        pstmt.setString(cntParam, strBind[1]);
                    }
                }
            }

            //実行
            rs = pstmt.executeQuery();

            //カウント処理
            while(rs.next()){
                // The one COUNT value becomes both the return value and selectCount.
                cntRecord = rs.getInt("CNT");
            }
            // 件数をセット
            setSelectCount(cntRecord);
        } finally {
            // ResultSetインスタンスのクローズ //
            if(rs != null) { rs.close(); rs = null; }
            // Statementインスタンスのクローズ //
            if(pstmt != null) { pstmt.close(); pstmt = null; }
        }
        return cntRecord;
    }

    /**
     * QUESTION_BLANK_MSTテーブルを検索する（削除フラグ:1を含む）
     * @param conn
     * @param pageNo
     * @return
     * @throws SQLException
     */
    public List<QuestionBlankMstEntity> select( Connection conn, int pageNo ) throws SQLException, ParseException
    {
        int cntRecord = 0;
        // Runs the count with the same conditions before the page query, so getSelectCount
        // afterwards holds the full match count. For example it reads 45 even when a page shows
        // only 20 rows.
        cntRecord = cntRecord( conn );

        List<QuestionBlankMstEntity> urecords = new ArrayList<QuestionBlankMstEntity>();
        QuestionBlankMstEntity baecord = null;
        PreparedStatement pstmt = null;
        ResultSet   rs = null;

        StringBuffer buffSql = new StringBuffer("");
        buffSql.append( " SELECT "                  );
        buffSql.append( " QUESTION_ID," );
        buffSql.append( " SIGN_ID," );
        buffSql.append( " ANSWER_ID," );
        buffSql.append( " ANSWER," );
        buffSql.append( " CHECK_PATTERN," ); 
        buffSql.append( " UPD_CNT,"         );
        buffSql.append( " UPD_DATE,"        );
        buffSql.append( " UPD_USER,"        );
        buffSql.append( " INS_DATE,"        );
        buffSql.append( " INS_USER,"        );
        buffSql.append( " DEL_FLG"          );
        buffSql.append( " FROM QUESTION_BLANK_MST " );

        // 条件
        if ( null != this.whereString ) {
            // Same condition text as in cntRecord, so the count and the page describe the same set
            // of rows.
            buffSql.append(this.whereString);
        }

        //デフォルトソート順をセット(ソートされていなかったら)
        if ( null == sortList || true == sortList.isEmpty() ){
            // With no sort pairs, the full key is sorted ascending. These pairs go into sortList
            // itself, so they remain for later calls on this instance until clearSort runs.
            addSortOrder( "ASC" , "QUESTION_ID" );
            addSortOrder( "ASC" , "SIGN_ID" );
            addSortOrder( "ASC" , "ANSWER_ID" );
        }

        // ソート
        boolean whereflg = false;
        // The first pair opens ORDER BY and later pairs are joined by commas. With the default
        // pairs the clause reads ORDER BY QUESTION_ID ASC, SIGN_ID ASC, ANSWER_ID ASC.
        for( Iterator<String[]> it=sortList.iterator(); it.hasNext(); ) {
            String[] strSort = it.next();
            if ( false == whereflg ) {
                buffSql.append(" ORDER BY ");
                whereflg = true;
            }
            else {
                buffSql.append(", ");
            }
            buffSql.append(strSort[1]);
            buffSql.append(" ");
            buffSql.append(strSort[0]);
        }

        // ページ指定がされている場合
        if ( 0 != pageNo ) {
            // Paging applies only when both pageNo and maxDisplay are non-zero, and pageNo counts
            // from 1. For pageNo 3 and maxDisplay 20 the offset is (3 - 1) * 20 = 40, so rows 41
            // to 60 of the sorted result come back.
            if ( 0 != this.getMaxDisplay() ) {
                int offSet = (pageNo - 1) * this.getMaxDisplay();
                // Uses the SQL standard OFFSET ... ROWS FETCH NEXT ... ROWS ONLY form. It is
                // placed after ORDER BY, so page boundaries follow the sort order.
                buffSql.append(" OFFSET " + String.valueOf(offSet));
                buffSql.append(" ROWS FETCH NEXT " + String.valueOf(this.getMaxDisplay()));
                buffSql.append(" ROWS ONLY ");
            }
        }

        try {
            //SQL文のコンパイル
            pstmt =  conn.prepareStatement(buffSql.toString());

            //バインド変数[配列]
            ParameterMetaData pmd = pstmt.getParameterMetaData();
            int cntParam = 0;
            int cntBindValue = 0;
            // Binding matches cntRecord. The page clause holds literal numbers rather than
            // placeholders, so the same bind list fits both statements.
            if ( null != whereString && null != bindList ) {
                // ** バインド変数をセット
                for( Iterator<String[]> it=bindList.iterator(); it.hasNext(); ) {
                    cntParam ++;
                    String[] strBind = it.next();
                    if ( null != strBind && null == strBind[1] ) {
                        pstmt.setNull(cntParam, pmd.getParameterType(cntParam) );
                    }
                    else if ( null != strBind && strBind[0].equals("bpchar") ) {
                        pstmt.setString(cntParam, strBind[1]);
                    }
                    else if ( null != strBind && strBind[0].equals("numeric") ) {
                        if ("".equals(strBind[1])) pstmt.setNull(cntParam, pmd.getParameterType(cntParam) );
                        else pstmt.setBigDecimal(cntParam, new java.math.BigDecimal(strBind[1]) );
                    }
                    else if ( null != strBind && strBind[0].equals("timestamp") ) {
                        if ("".equals(strBind[1])) pstmt.setNull(cntParam, pmd.getParameterType(cntParam) );
                        else pstmt.setTimestamp(cntParam, new java.sql.Timestamp(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse( strBind[1] ).getTime()) );
                    }
                    else if ( null != strBind && strBind[0].equals("varchar") ) {
                        pstmt.setString(cntParam, strBind[1]);
                    }
                }
            }

            //実行
            rs = pstmt.executeQuery();

            //取得したレコードを格納
            while(rs.next()){
                // Each row becomes a new entity. The column names read here must match the SELECT
                // list above.
                baecord = new QuestionBlankMstEntity();
                baecord.setQuestion_id(rs.getString("QUESTION_ID"));
                baecord.setSign_id(rs.getString("SIGN_ID"));
                baecord.setAnswer_id(rs.getString("ANSWER_ID"));
                baecord.setAnswer(rs.getString("ANSWER"));
                baecord.setCheck_pattern(rs.getString("CHECK_PATTERN"));                
                // UPD_CNT is tested with getObject first because getBigDecimal returns null for
                // SQL NULL, and calling intValue on that would throw. A present value is narrowed
                // to int.
                if (null == rs.getObject("UPD_CNT")) {
                    baecord.setUpd_cnt(null);
                }
                else {
                    baecord.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
                }
                baecord.setUpd_date(rs.getTimestamp("UPD_DATE"));
                baecord.setUpd_user(rs.getString("UPD_USER"));
                baecord.setIns_date(rs.getTimestamp("INS_DATE"));
                baecord.setIns_user(rs.getString("INS_USER"));
                baecord.setDel_flg(rs.getString("DEL_FLG"));
                urecords.add(baecord);
                baecord = null;
            }
        } finally {
            // ResultSetインスタンスのクローズ //
            if(rs != null) { rs.close(); rs = null; }
            // Statementインスタンスのクローズ //
            if(pstmt != null) { pstmt.close(); pstmt = null; }
        }
        // The list is empty when no row matches or when the requested page lies past the last row.
        return urecords;
    }

    /**
     * 指定されたPRIMARY KEYに一致するレコードを取得します（削除フラグ：0のみ）
     * @param conn
     * @param uBlankMstrecord
     * @return
     * @throws SQLException
     */
    public List<QuestionBlankMstEntity> selectPk( Connection conn, QuestionBlankMstEntity uBlankMstrecord ) throws SQLException
    {
        // Fetches the active row (DEL_FLG '0') for the given key and maps columns the same way
        // select does. selectCount becomes the list size.
        List<QuestionBlankMstEntity> urecords = new ArrayList<QuestionBlankMstEntity>();
        QuestionBlankMstEntity baecord = null;
        PreparedStatement pstmt = null;
        ResultSet   rs = null;

        StringBuffer buffSql = new StringBuffer("");
        buffSql.append( " SELECT "                  );
        buffSql.append( " QUESTION_ID," );
        buffSql.append( " SIGN_ID," );
        buffSql.append( " ANSWER_ID," );
        buffSql.append( " ANSWER," );
        buffSql.append( " CHECK_PATTERN," ); 
        buffSql.append( " UPD_CNT,"         );
        buffSql.append( " UPD_DATE,"        );
        buffSql.append( " UPD_USER,"        );
        buffSql.append( " INS_DATE,"        );
        buffSql.append( " INS_USER,"        );  
        buffSql.append( " DEL_FLG"          );
        buffSql.append( " FROM QUESTION_BLANK_MST " );
        buffSql.append( " WHERE "                           );
        buffSql.append( " QUESTION_ID = ? "		        );
        buffSql.append( " AND SIGN_ID = ? "		    	);
        buffSql.append( " AND ANSWER_ID = ? "			    );
        buffSql.append( " AND DEL_FLG = ? "				    );		

        try {
            //SQL文のコンパイル
            pstmt =  conn.prepareStatement(buffSql.toString());

            //バインド変数[配列]
            ParameterMetaData pmd = pstmt.getParameterMetaData();
            int cntParam = 0;

            if( null == uBlankMstrecord.getQuestion_id() ) pstmt.setNull(++cntParam, pmd.getParameterType(cntParam) );
            else pstmt.setString( ++cntParam, uBlankMstrecord.getQuestion_id() );

            if( null == uBlankMstrecord.getSign_id() ) pstmt.setNull(++cntParam, pmd.getParameterType(cntParam) );
            else pstmt.setString( ++cntParam, uBlankMstrecord.getSign_id() );

            if( null == uBlankMstrecord.getAnswer_id() ) pstmt.setNull(++cntParam, pmd.getParameterType(cntParam) );
            else pstmt.setString( ++cntParam, uBlankMstrecord.getAnswer_id() );

            // DEL_FLG '0' filters out soft-deleted rows.
            pstmt.setString(++cntParam,"0");

            //実行
            rs = pstmt.executeQuery();

            //取得したレコードを格納
            while(rs.next()){
                baecord = new QuestionBlankMstEntity();
                baecord.setQuestion_id(rs.getString("QUESTION_ID"));
                baecord.setSign_id(rs.getString("SIGN_ID"));
                baecord.setAnswer_id(rs.getString("ANSWER_ID"));
                baecord.setAnswer(rs.getString("ANSWER"));
                baecord.setCheck_pattern(rs.getString("CHECK_PATTERN"));                
                if (null == rs.getObject("UPD_CNT")) {
                    baecord.setUpd_cnt(null);
                }
                else {
                    baecord.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
                }
                baecord.setUpd_date(rs.getTimestamp("UPD_DATE"));
                baecord.setUpd_user(rs.getString("UPD_USER"));
                baecord.setIns_date(rs.getTimestamp("INS_DATE"));
                baecord.setIns_user(rs.getString("INS_USER"));
                baecord.setDel_flg(rs.getString("DEL_FLG"));
                urecords.add(baecord);
                baecord = null;
            }
            // Here the count is the number of rows fetched, not the result of a COUNT query.
            setSelectCount(urecords.size());
        } finally {
            // ResultSetインスタンスのクローズ //
            if(rs != null) { rs.close(); rs = null; }
            // Statementインスタンスのクローズ //
            if(pstmt != null) { pstmt.close(); pstmt = null; }
        }
        return urecords;
    }

    /**
     * 指定されたPRIMARY KEYに一致するレコードを取得します（全データ）
     * @param conn
     * @param uBlankMstrecord
     * @return
     * @throws SQLException
     */
    public List<QuestionBlankMstEntity> selectPkAll( Connection conn, QuestionBlankMstEntity uBlankMstrecord ) throws SQLException
    {
        // Same fetch as selectPk without the DEL_FLG filter. insert uses it to tell an active
        // duplicate apart from a soft-deleted row it can revive.
        List<QuestionBlankMstEntity> urecords = new ArrayList<QuestionBlankMstEntity>();
        QuestionBlankMstEntity baecord = null;
        PreparedStatement pstmt = null;
        ResultSet   rs = null;

        StringBuffer buffSql = new StringBuffer("");
        buffSql.append( " SELECT "                  );
        buffSql.append( " QUESTION_ID," );
        buffSql.append( " SIGN_ID," );
        buffSql.append( " ANSWER_ID," );
        buffSql.append( " ANSWER," );
        buffSql.append( " CHECK_PATTERN," ); 
        buffSql.append( " UPD_CNT,"         );
        buffSql.append( " UPD_DATE,"        );
        buffSql.append( " UPD_USER,"        );
        buffSql.append( " INS_DATE,"        );
        buffSql.append( " INS_USER,"        );
        buffSql.append( " DEL_FLG"          );
        buffSql.append( " FROM QUESTION_BLANK_MST " );
        buffSql.append( " WHERE "                           );
        buffSql.append( " QUESTION_ID = ? "		        );
        buffSql.append( " AND SIGN_ID = ? "		    	);
        buffSql.append( " AND ANSWER_ID = ? "			    );

        try {
            //SQL文のコンパイル
            pstmt =  conn.prepareStatement(buffSql.toString());

            //バインド変数[配列]
            ParameterMetaData pmd = pstmt.getParameterMetaData();
            int cntParam = 0;

            if( null == uBlankMstrecord.getQuestion_id() ) pstmt.setNull(++cntParam, pmd.getParameterType(cntParam) );
            else pstmt.setString( ++cntParam, uBlankMstrecord.getQuestion_id() );

            if( null == uBlankMstrecord.getSign_id() ) pstmt.setNull(++cntParam, pmd.getParameterType(cntParam) );
            else pstmt.setString( ++cntParam, uBlankMstrecord.getSign_id() );

            if( null == uBlankMstrecord.getAnswer_id() ) pstmt.setNull(++cntParam, pmd.getParameterType(cntParam) );
            else pstmt.setString( ++cntParam, uBlankMstrecord.getAnswer_id() );  

            //実行
            rs = pstmt.executeQuery();

            //取得したレコードを格納
            while(rs.next()){
                baecord = new QuestionBlankMstEntity();
                baecord.setQuestion_id(rs.getString("QUESTION_ID"));
                baecord.setSign_id(rs.getString("SIGN_ID"));
                baecord.setAnswer_id(rs.getString("ANSWER_ID"));
                baecord.setAnswer(rs.getString("ANSWER"));
                baecord.setCheck_pattern(rs.getString("CHECK_PATTERN"));                
                if (null == rs.getObject("UPD_CNT")) {
                    baecord.setUpd_cnt(null);
                }
                else {
                    baecord.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
                }
                baecord.setUpd_date(rs.getTimestamp("UPD_DATE"));
                baecord.setUpd_user(rs.getString("UPD_USER"));
                baecord.setIns_date(rs.getTimestamp("INS_DATE"));
                baecord.setIns_user(rs.getString("INS_USER"));
                baecord.setDel_flg(rs.getString("DEL_FLG"));
                urecords.add(baecord);
                baecord = null;
            }
            setSelectCount(urecords.size());
        } finally {
            // ResultSetインスタンスのクローズ //
            if(rs != null) { rs.close(); rs = null; }
            // Statementインスタンスのクローズ //
            if(pstmt != null) { pstmt.close(); pstmt = null; }
        }
        return urecords;
    }

    /*
     * 排他チェック用に対象レコードを取得する（削除フラグ:0,1を含む）
     */
    private List<QuestionBlankMstEntity> lockData( Connection conn, QuestionBlankMstEntity uBlankMstrecord ) throws SQLException
    {
        // Reads the keyed row, active or soft-deleted, and locks it until the transaction on conn
        // ends. If another transaction already holds the lock, the query fails at once instead of
        // waiting, and update and delete turn that failure into -999.
        List<QuestionBlankMstEntity> urecords = new ArrayList<QuestionBlankMstEntity>();
        QuestionBlankMstEntity baecord = null;
        PreparedStatement pstmt = null;
        ResultSet   rs = null;

        StringBuffer buffSql = new StringBuffer("");
        buffSql.append( " SELECT "                  );
        buffSql.append( " QUESTION_ID," );
        buffSql.append( " SIGN_ID," );
        buffSql.append( " ANSWER_ID," );
        buffSql.append( " ANSWER," );
        buffSql.append( " CHECK_PATTERN," );  
        buffSql.append( " UPD_CNT,"         );
        buffSql.append( " UPD_DATE,"        );
        buffSql.append( " UPD_USER,"        );
        buffSql.append( " INS_DATE,"        );
        buffSql.append( " INS_USER,"        );
        buffSql.append( " DEL_FLG"          );
        buffSql.append( " FROM QUESTION_BLANK_MST " );
        buffSql.append( " WHERE "                           );
        buffSql.append( " QUESTION_ID = ? "		        );
        buffSql.append( " AND SIGN_ID = ? "		    	);
        buffSql.append( " AND ANSWER_ID = ? "			    );
        // NOWAIT turns a held lock into an immediate error; on PostgreSQL its SQLSTATE is 55P03,
        // the code that update and delete check for.
        buffSql.append( " FOR UPDATE NOWAIT " );

        try {
            //SQL文のコンパイル
            pstmt =  conn.prepareStatement(buffSql.toString());

            //バインド変数[配列]
            ParameterMetaData pmd = pstmt.getParameterMetaData();
            int cntParam = 0;

            if( null == uBlankMstrecord.getQuestion_id() ) pstmt.setNull(++cntParam, pmd.getParameterType(cntParam) );
            else pstmt.setString( ++cntParam, uBlankMstrecord.getQuestion_id() );

            if( null == uBlankMstrecord.getSign_id() ) pstmt.setNull(++cntParam, pmd.getParameterType(cntParam) );
            else pstmt.setString( ++cntParam, uBlankMstrecord.getSign_id() );

            if( null == uBlankMstrecord.getAnswer_id() ) pstmt.setNull(++cntParam, pmd.getParameterType(cntParam) );
            else pstmt.setString( ++cntParam, uBlankMstrecord.getAnswer_id() );

            //実行
            rs = pstmt.executeQuery();

            //取得したレコードを格納
            while(rs.next()){
                baecord = new QuestionBlankMstEntity();
                baecord.setQuestion_id(rs.getString("QUESTION_ID"));
                baecord.setSign_id(rs.getString("SIGN_ID"));
                baecord.setAnswer_id(rs.getString("ANSWER_ID"));
                baecord.setAnswer(rs.getString("ANSWER"));
                baecord.setCheck_pattern(rs.getString("CHECK_PATTERN"));                
                if (null == rs.getObject("UPD_CNT")) {
                    baecord.setUpd_cnt(null);
                }
                else {
                    baecord.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
                }
                baecord.setUpd_date(rs.getTimestamp("UPD_DATE"));
                baecord.setUpd_user(rs.getString("UPD_USER"));
                baecord.setIns_date(rs.getTimestamp("INS_DATE"));
                baecord.setIns_user(rs.getString("INS_USER"));
                baecord.setDel_flg(rs.getString("DEL_FLG"));
                urecords.add(baecord);
                baecord = null;
            }
            // Also overwrites selectCount, so after update or delete it holds the number of locked
            // rows.
            setSelectCount(urecords.size());
        } finally {
            // ResultSetインスタンスのクローズ //
            if(rs != null) { rs.close(); rs = null; }
            // Statementインスタンスのクローズ //
            if(pstmt != null) { pstmt.close(); pstmt = null; }
        }
        return urecords;
    }


    /**
     * QUESTION_BLANK_MSTテーブルにデータを登録する
     * @param conn
     * @param uBlankMstrecord
     * @param updUser
     * @return
     * @throws SQLException
     */
    public int insert( Connection conn, QuestionBlankMstEntity uBlankMstrecord, String updUser ) throws SQLException, ParseException
    {
        // Returns 0 after a fresh insert, -1 when an active row with the same key exists, or the
        // result of update when a soft-deleted row is revived.
        int intRet = 0;
        // Looks up the key regardless of DEL_FLG. An active row ends the call with -1. A
        // soft-deleted row is overwritten through update, which sets DEL_FLG back to '0' and
        // leaves INS_DATE and INS_USER as they were.
        for( Iterator<QuestionBlankMstEntity> it = selectPkAll( conn, uBlankMstrecord ).iterator(); it.hasNext(); ) {
            QuestionBlankMstEntity existRecord = it.next();
            if ( "0".equals(existRecord.getDel_flg()) ) {
                return -1;
            }
            else if ( "1".equals(existRecord.getDel_flg()) ) {
                // update compares the caller's UPD_CNT with the stored value, so the stored count
                // is copied in first. For example, a deleted row with UPD_CNT 7 makes update
                // expect 7 and write 8.
                uBlankMstrecord.setUpd_cnt(existRecord.getUpd_cnt());
                //updateを実行
                return update( conn, uBlankMstrecord ,updUser );
            }
        }

        PreparedStatement pstmt = null;

        StringBuffer buffSql = new StringBuffer("");
        buffSql.append( " INSERT INTO QUESTION_BLANK_MST "		        );
        buffSql.append( " ( " );
        buffSql.append( " QUESTION_ID,"                                             );
        buffSql.append( " SIGN_ID,"                                          );
        buffSql.append( " ANSWER_ID,"                                           );
        buffSql.append( " ANSWER,"                                           );
        buffSql.append( " CHECK_PATTERN,"                                           );
        buffSql.append( " UPD_CNT,"													);
        buffSql.append( " UPD_DATE,"                                                );
        buffSql.append( " UPD_USER,"                                            );
        buffSql.append( " INS_DATE,"												);
        buffSql.append( " INS_USER,"                                            );
        buffSql.append( " DEL_FLG"                                                  );
        buffSql.append( " ) " );
        buffSql.append( " VALUES " );
        buffSql.append( " ( " );
        buffSql.append( " ?, "                                                      );//QUESTION_ID
        buffSql.append( " ?, "                                                      );//SIGN_ID
        buffSql.append( " ?, "                                                      );//ANSWER_ID
        buffSql.append( " ?, "                                                      );//ANSWER
        buffSql.append( " ?, "                                                      );//CHECK_PATTERN
        buffSql.append( " ?, "                                                      );//UPD_CNT
        buffSql.append( " ?, "                                                      );//UPD_DATE
        buffSql.append( " ?, "                                                      );//UPD_USER
        buffSql.append( " ?, "                                                      );//INS_DATE
        buffSql.append( " ?, "                                                      );//INS_USER
        buffSql.append( " ? "                                                       );//DEL_FLG
        buffSql.append( " ) " );

        try {
            //SQL文のコンパイル
            pstmt = conn.prepareStatement(buffSql.toString());

            //バインド変数
            ParameterMetaData pmd = pstmt.getParameterMetaData();
            int cntParam = 0;

            if( null == uBlankMstrecord.getQuestion_id() ) pstmt.setNull(++cntParam, pmd.getParameterType(cntParam) );
            else pstmt.setString( ++cntParam , uBlankMstrecord.getQuestion_id() );

            if( null == uBlankMstrecord.getSign_id() ) pstmt.setNull(++cntParam, pmd.getParameterType(cntParam) );
            else pstmt.setString( ++cntParam  , uBlankMstrecord.getSign_id() );

            if( null == uBlankMstrecord.getAnswer_id() ) pstmt.setNull(++cntParam, pmd.getParameterType(cntParam) );
            else pstmt.setString( ++cntParam , uBlankMstrecord.getAnswer_id() );

            if( null == uBlankMstrecord.getAnswer() ) pstmt.setNull(++cntParam, pmd.getParameterType(cntParam) );
            else pstmt.setString( ++cntParam , uBlankMstrecord.getAnswer() );

            if( null == uBlankMstrecord.getCheck_pattern() ) pstmt.setNull(++cntParam, pmd.getParameterType(cntParam) ); 
            else pstmt.setString( ++cntParam , uBlankMstrecord.getCheck_pattern());

            // A new row starts with UPD_CNT 0 and DEL_FLG '0'. Both date columns come from
            // WaltzUtil.getSystemTime() and both user columns from updUser.
            pstmt.setInt   ( ++cntParam , 0                 );
            pstmt.setTimestamp( ++cntParam  , WaltzUtil.getSystemTime());
            pstmt.setString( ++cntParam  , updUser );
            pstmt.setTimestamp( ++cntParam  , WaltzUtil.getSystemTime());
            pstmt.setString( ++cntParam  , updUser );
            pstmt.setString(++cntParam,"0");

            //実行
            pstmt.executeUpdate();

        } catch ( SQLException e ) {
            // SQLSTATE 23505 is the standard unique-violation code. A row with this key that
            // appeared after the lookup above is reported as -1 like any other duplicate, and all
            // other errors propagate.
            if ( "23505".equals(e.getSQLState()) ) {
                return -1;
            }
            else {
                throw e;
            }
        } finally {
            // Statementインスタンスのクローズ //
            if(pstmt != null) { pstmt.close(); pstmt = null; }
        }
        return intRet;
    }

    /**
     * QUESTION_BLANK_MSTテーブルのデータを更新する
     * @param conn
     * @param uBlankMstrecord
     * @param updUser
     * @return
     * @throws SQLException
     */
    public int update( Connection conn, QuestionBlankMstEntity uBlankMstrecord, String updUser ) throws SQLException, ParseException
    {
        // Return codes: 0 on success, -999 when another transaction holds the row lock, -2 when
        // UPD_CNT differs from the caller's value, and 1 when no row was changed. The caller's
        // entity must carry a non-null UPD_CNT, since it is both compared and incremented here.
        int intRet = 0;
        List<QuestionBlankMstEntity> urecords = null;
        // 排他チェック
        try {
            // Locks the row first, so no other transaction can change it between the version check
            // and the UPDATE. The lock is released only when the caller commits or rolls back.
            urecords = lockData( conn, uBlankMstrecord );
        } catch (SQLException e) {
            // 55P03 is the lock-not-available state raised by NOWAIT; any other SQL error is
            // rethrown unchanged.
            if ("55P03".equals(e.getSQLState())) {
                return -999;
            }
            throw e;
        }

        //排他処理（更新回数を監視）
        for( Iterator<QuestionBlankMstEntity> it = urecords.iterator(); it.hasNext(); ) {
            QuestionBlankMstEntity urecord = it.next();
            if ( null == urecord ){ 
                return 1; 
            }//すでに削除された
            else {
                // Optimistic check: the caller's UPD_CNT must equal the stored value. If it does
                // not, the row changed after the caller read it, and -2 is returned before
                // anything is written.
                if ( !uBlankMstrecord.getUpd_cnt().equals(urecord.getUpd_cnt()) ) return -2; //別のユーザーに更新された（バージョンチェックNG）
            }
        }

        PreparedStatement pstmt = null;

        StringBuffer buffSql = new StringBuffer("");
        buffSql.append( " UPDATE QUESTION_BLANK_MST " );
        buffSql.append( " SET " );
        buffSql.append( " ANSWER = ? , "                 );
        buffSql.append( " CHECK_PATTERN = ? , "                 );  
        buffSql.append( " UPD_CNT = ? , "            );
        buffSql.append( " UPD_DATE = ? , "           );
        buffSql.append( " UPD_USER = ? , "           );
        // Writing DEL_FLG '0' also restores a soft-deleted row, which is how insert revives one.
        buffSql.append( " DEL_FLG = ?  "  );
        buffSql.append( " WHERE "                   );
        buffSql.append( " QUESTION_ID = ? "		);
        buffSql.append( " AND SIGN_ID = ? "		);
        buffSql.append( " AND ANSWER_ID = ? "			);

        try {
            //SQL文のコンパイル
            pstmt = conn.prepareStatement(buffSql.toString());

            //バインド変数
            ParameterMetaData pmd = pstmt.getParameterMetaData();
            int cntParam = 0;
            if( null == uBlankMstrecord.getAnswer() ) pstmt.setNull(++cntParam, pmd.getParameterType(cntParam) );
            else pstmt.setString( ++cntParam, uBlankMstrecord.getAnswer() );

            if( null == uBlankMstrecord.getCheck_pattern() ) pstmt.setNull(++cntParam, pmd.getParameterType(cntParam) );
            else pstmt.setString( ++cntParam, uBlankMstrecord.getCheck_pattern() );
            // UPD_CNT cycles within 0 to 9999: a value of 41 is written as 42, while 9999 wraps to
            // 0 instead of 10000.
            if ( (uBlankMstrecord.getUpd_cnt()+1) <= 9999  ) {
                pstmt.setInt   ( ++cntParam , (uBlankMstrecord.getUpd_cnt()+1) );
            }
            else {
                pstmt.setInt   ( ++cntParam , (0) );
            }
            // Only the update columns change; INS_DATE and INS_USER keep the values written by
            // insert.
            pstmt.setTimestamp	 ( ++cntParam   , WaltzUtil.getSystemTime());
            pstmt.setString	 	 ( ++cntParam   , updUser );
            // Parameter 6 is DEL_FLG; the key columns that follow fill parameters 7 to 9 in the
            // WHERE clause.
            pstmt.setString	 	 ( ++cntParam   , "0"     );
            //基準データ
            if( null == uBlankMstrecord.getQuestion_id() ) pstmt.setNull(++cntParam, pmd.getParameterType(cntParam) );
            else pstmt.setString( ++cntParam, uBlankMstrecord.getQuestion_id() );
            if( null == uBlankMstrecord.getSign_id() ) pstmt.setNull(++cntParam, pmd.getParameterType(cntParam) );
            else pstmt.setString( ++cntParam, uBlankMstrecord.getSign_id() );
            if( null == uBlankMstrecord.getAnswer_id() ) pstmt.setNull(++cntParam, pmd.getParameterType(cntParam) );
            else pstmt.setString( ++cntParam, uBlankMstrecord.getAnswer_id() );

            //SQL文の実行
            if ( 0 == pstmt.executeUpdate() ) {
                // No matching row means the key does not exist, which is reported as 1 rather than
                // as an error.
                return 1;                //すでに削除されていた
            }
        } finally {
            // Statementインスタンスのクローズ //
            if(pstmt != null) { pstmt.close(); pstmt = null; }
        }
        return intRet;
    }

    /**
     * QUESTION_BLANK_MSTテーブルのデータを削除フラグ1に更新する
     * @param conn
     * @param uBlankMstrecord
     * @param updUser
     * @return
     * @throws SQLException
     */
    public int delete( Connection conn, QuestionBlankMstEntity uBlankMstrecord, String updUser ) throws SQLException, ParseException
    {
        // Soft delete: the row stays in the table with DEL_FLG set to '1'. Return codes match
        // update, except that a missing row gives 2 instead of 1.
        int intRet = 0;
        List<QuestionBlankMstEntity> urecords = null;

        // 排他チェック
        try {
            // Same lock and version check as update, so a held lock returns -999 and a stale
            // UPD_CNT returns -2.
            urecords = lockData( conn, uBlankMstrecord );
        } catch (SQLException e) {
            if ("55P03".equals(e.getSQLState())) {
                return -999;
            }
            throw e;
        }

        //排他処理（更新回数を監視）
        for( Iterator<QuestionBlankMstEntity> it = urecords.iterator(); it.hasNext(); ) {
            QuestionBlankMstEntity urecord = it.next();
            if ( null == urecord ){ return 2; }//すでに削除された
            else {
                if ( !uBlankMstrecord.getUpd_cnt().equals(urecord.getUpd_cnt()) ) return -2; //別のユーザーに更新された（バージョンチェックNG）
            }
        }

        PreparedStatement pstmt = null;

        StringBuffer buffSql = new StringBuffer("");
        buffSql.append( " UPDATE QUESTION_BLANK_MST " );
        buffSql.append( " SET " );
        buffSql.append( " UPD_CNT = ? , "            );
        buffSql.append( " UPD_DATE = ? , "           );
        buffSql.append( " UPD_USER = ? , "           );
        buffSql.append( " DEL_FLG = ?  "  );
        buffSql.append( " WHERE "                   );
        buffSql.append( " QUESTION_ID = ? "		);
        buffSql.append( " AND SIGN_ID = ? "		);
        buffSql.append( " AND ANSWER_ID = ? "			);

        try {
            //SQL文のコンパイル
            pstmt = conn.prepareStatement(buffSql.toString());

            //バインド変数
            if ( (uBlankMstrecord.getUpd_cnt()+1) <= 9999  ) {
                // Positions 1 to 4 are filled directly because none of these SET values can be
                // null; the counter wraps from 9999 to 0 as in update.
                pstmt.setInt   ( 1 , (uBlankMstrecord.getUpd_cnt()+1) );
            }
            else {
                pstmt.setInt   ( 1 , (0) );
            }
            pstmt.setTimestamp	 ( 2, WaltzUtil.getSystemTime());
            pstmt.setString	 	 ( 3, updUser );
            // '1' marks the row as deleted. After this, selectPk and cntRecordPK no longer see it,
            // while selectPkAll, cntRecordPKAll and insert still do.
            pstmt.setString	 	 ( 4, "1"     );
            ParameterMetaData pmd = pstmt.getParameterMetaData();
            // The key parameters continue at positions 5, 6 and 7, so the counter starts at 4 and
            // each ++ moves to the next position.
            int cntParam = 4;

            if( null == uBlankMstrecord.getQuestion_id() ) pstmt.setNull(++cntParam, pmd.getParameterType(cntParam) );
            else pstmt.setString( ++cntParam, uBlankMstrecord.getQuestion_id() );

            if( null == uBlankMstrecord.getSign_id() ) pstmt.setNull(++cntParam, pmd.getParameterType(cntParam) );
            else pstmt.setString( ++cntParam, uBlankMstrecord.getSign_id() );

            if( null == uBlankMstrecord.getAnswer_id() ) pstmt.setNull(++cntParam, pmd.getParameterType(cntParam) );
            else pstmt.setString( ++cntParam, uBlankMstrecord.getAnswer_id() );

            //SQL文の実行
            if ( 0 == pstmt.executeUpdate() ) {
                // Zero rows changed means the key is absent, which is reported as 2.
                return 2;                //すでに削除されていた
            }
        } finally {
            // Statementインスタンスのクローズ //
            if(pstmt != null) { pstmt.close(); pstmt = null; }
        }
        return intRet;
    }
}
