/*
 * Reads and writes QUESTION_MST rows through a JDBC connection that the caller supplies, and maps
 * each row to and from a QuestionMstEntity. An instance keeps state between calls: a WHERE
 * fragment with its ordered bind values, a sort list, a page size and the count from the last
 * query. A search is therefore set up with addWhereString, addBindValue and addSortOrder before
 * cntRecord or select runs it. Deletion is logical: DEL_FLG "0" marks a live row and "1" a deleted
 * one, and the key lookups either filter on that flag or ignore it. update and delete first take a
 * no-wait row lock and compare UPD_CNT, an optimistic counter, while insert revives a deleted row
 * through update.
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
import jp.co.lanlador.waltz.common.dao.entity.QuestionMstEntity;

/**
 * QUESTION_MSTを操作するクラス
 */
public class QuestionMstDao {
    /** 1ページの最大表示件数 */
    private int maxDisplay = 0;
    /** セレクト件数 */
    private int selectCount = 0;
    /** WHERE文 */
    private StringBuffer whereString = new StringBuffer();
    /** バインドリスト */
    private List<String[]> bindList = new ArrayList<String[]>();
    /** ソート */
    private List<String[]> sortList = new ArrayList<String[]>();

    /**
    * Constructor
    */
    public QuestionMstDao() {
        // 最大表示件数をセット
        setMaxDisplay(0);
        // ソートの初期化
        clearSort();
    }

    /**
     * Constructor
     *
     * @param maxDisplay
     */
    public QuestionMstDao(int maxDisplay) {
        // 最大表示件数をセット
        setMaxDisplay(maxDisplay);
        // ソートの初期化
        clearSort();
    }

    /**
     * 1ページの最大表示件数をセットします。
     *
     * @param maxDisplay 1ページの最大表示件数（1以上：n件表示 / 0：すべて）
     */
    public void setMaxDisplay(int maxDisplay) {
        // Zero means no paging. select adds an OFFSET/FETCH clause only when both this value and
        // the page number it is given are non-zero.
        this.maxDisplay = maxDisplay;
    }

    /**
     * 1ページの最大表示件数を返します。
     * @return 1ページの最大表示件数を返します。
     */
    public int getMaxDisplay() {
        return maxDisplay;
    }

    /**
     * セレクト件数
     *
     * @param SelectCount セレクト件数
     */
    private void setSelectCount(int SelectCount) {
        // Written by cntRecord, which select calls first, and by selectPk, selectPkAll and
        // lockData, which store the number of rows they returned.
        this.selectCount = SelectCount;
    }

    /**
     * セレクト件数を取得します。
     * @return selectCount セレクト件数
     */
    public int getSelectCount() {
        // After select this is the total match count from cntRecord, not the size of the returned
        // page. For example, 45 matches with a page size of 20 give 45 here, but page 1 returns
        // only 20 rows.
        return selectCount;
    }

    /**
     * WHERE文を追加します。
     * @param str WHERE文（SQL文に足されます）
     */
    public void addWhereString(String str) {
        // The text is appended directly after " FROM QUESTION_MST " with nothing in between. The
        // caller must therefore supply the WHERE keyword and its own spacing. Fragments keep
        // accumulating until clearWhere.
        this.whereString.append(str);
    }

    /**
     * バインドリストを追加します。
     * @param datatype データ型
     * @param bind バインド値
     */
    public void addBindValue(String datatype, String bind) {
        // The n-th "?" in the WHERE text is bound to the n-th entry, so values must be added in
        // the order their placeholders appear. A value is set only if the type is bpchar, varchar,
        // numeric or timestamp; a null value is bound as SQL NULL whatever the type.
        String[] bindTemp = {datatype, bind};
        this.bindList.add(bindTemp);
    }

    /**
     * ソートを追加します。
     * @param sort "ASC" or "DESC"
     * @param key
     */
    public void addSortOrder(String sort, String key) {
        // Stored as {direction, column} but written to SQL as "column direction". Entries keep the
        // order they were added, and the first one becomes the primary sort key. The column name
        // goes into the SQL as text, not as a bound value.
        String[] sortTemp = {sort, key};
        this.sortList.add(sortTemp);

    }

    /**
     * WHERE文とバインドリストを初期化します。
     */
    public void clearWhere() {
        // The WHERE text and its bind values are reset together, because keeping either one
        // without the other would misalign placeholders and values.
        this.whereString = null;
        this.whereString = new StringBuffer();
        this.bindList = null;
        this.bindList = new ArrayList<String[]>();
    }

    /**
     * ソートを初期化します。
     */
    public void clearSort() {
        // Also removes the default QUESTION_ID sort that select adds to an empty list.
        this.sortList = null;
        this.sortList = new ArrayList<String[]>();
    }

    /**
     * 主キーの条件として
     * QUESTION_MSTの件数を取得
     * @param conn DBコネクション
     * @param bean Java Beanのインスタンス
     * @return 件数
     * @throws SQLException SQL実行例外
     */
    public int cntRecordPK(Connection conn, QuestionMstEntity bean) throws SQLException {
        // Counts live rows for the bean's key and ignores the instance's WHERE, sort and paging
        // state. The result stays 0 when no live row has this key.
        int cnt = 0;
        PreparedStatement ps = null;
        ResultSet rs = null;
        // SQL
        StringBuffer sql = new StringBuffer("");
        sql.append(" SELECT COUNT(QUESTION_ID) AS CNT FROM QUESTION_MST ");//件数取得
        sql.append(" WHERE ");//WHERE文
        sql.append(" QUESTION_ID = ? ");
        sql.append(" AND DEL_FLG = ? ");//削除データ以外
        try {
            ps = conn.prepareStatement(sql.toString());
            ParameterMetaData pmd = ps.getParameterMetaData();
            // 項目セット
            int columnIndex = 0;
            // QUESTION_ID
            if (null == bean.getQuestion_id()) {
                // Java evaluates ++columnIndex before pmd.getParameterType(columnIndex), so the
                // type lookup uses the new index, here 1. A null key makes "QUESTION_ID = NULL"
                // match nothing in SQL, giving a count of 0.
                ps.setNull(++columnIndex, pmd.getParameterType(columnIndex));
            } else {
                ps.setString(++columnIndex, bean.getQuestion_id());
            }
            // DEL_FLG 0:非削除
            ps.setString(++columnIndex, "0");
            rs = ps.executeQuery();
            // A COUNT query returns exactly one row, so the loop reads a single value.
            while (rs.next()) {
                cnt = rs.getInt("CNT");
            }
        } finally {
            // The result set is closed before its statement, and both are closed even when the
            // query throws. The connection itself is left open for the caller.
            if (rs != null) {
                rs.close();
                rs = null;
            }
            if (ps != null) {
                ps.close();
                ps = null;
            }
        }
        return cnt;
    }

    /**
    * 削除データも含め主キーの条件として
    * QUESTION_MSTの件数を取得
    * @param conn DBコネクション
    * @param bean Java Beanのインスタンス
    * @return 件数
    * @throws SQLException SQL実行例外
    */
    public int cntRecordPKAll(Connection conn, QuestionMstEntity bean) throws SQLException {
        // Same as cntRecordPK but with no DEL_FLG condition, so logically deleted rows are counted
        // too.
        int cnt = 0;
        PreparedStatement ps = null;
        ResultSet rs = null;
        // SQL
        StringBuffer sql = new StringBuffer("");
        sql.append(" SELECT COUNT(QUESTION_ID) AS CNT FROM QUESTION_MST ");//件数取得
        sql.append(" WHERE ");//WHERE文
        sql.append(" QUESTION_ID = ? ");
        try {
            ps = conn.prepareStatement(sql.toString());
            ParameterMetaData pmd = ps.getParameterMetaData();
            // 項目セット
            int columnIndex = 0;
            // QUESTION_ID
            if (null == bean.getQuestion_id()) {
                ps.setNull(++columnIndex, pmd.getParameterType(columnIndex));
            } else {
                ps.setString(++columnIndex, bean.getQuestion_id());
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                cnt = rs.getInt("CNT");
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
        return cnt;
    }

    /**
     * QUESTION_MSTの件数を取得します。
     * @param conn DBコネクション
     * @return 件数
     * @throws SQLException SQL実行例外
     * @throws ParseException PARSE例外
     */
    public int cntRecord(Connection conn) throws SQLException, ParseException {
        // Counts the rows that match the stored WHERE fragment and bind values, ignores sort and
        // paging, and records the result in selectCount.
        int cnt = 0;
        PreparedStatement ps = null;
        ResultSet rs = null;
        // SQL
        StringBuffer sql = new StringBuffer("");
        sql.append(" SELECT COUNT(QUESTION_ID) AS CNT FROM QUESTION_MST ");//件数取得
        // WHERE文追加
        if (null != whereString) {
            // whereString is replaced, never left null, by the constructors and clearWhere. An
            // empty fragment therefore counts every row in the table.
            sql.append(whereString);
        }
        try {
            // プリペアードステートメント
            ps = conn.prepareStatement(sql.toString());
            ParameterMetaData pmd = ps.getParameterMetaData();
            // 項目セット
            int columnIndex = 0;
            // バインドセット
            if (null != whereString && null != bindList) {
                // Parameter positions are 1-based and advance once per entry, whatever branch
                // runs, so entry n always lines up with the n-th placeholder.
                for (Iterator<String[]> i = bindList.iterator(); i.hasNext();) {
                    columnIndex++;
                    String[] bind = i.next();
                    // A null value takes priority over the type and is bound as SQL NULL, using
                    // the type the driver reports for that parameter.
                    if (null != bind && null == bind[1]) {
                        ps.setNull(columnIndex, pmd.getParameterType(columnIndex));
                    } else if (null != bind && bind[0].equals("bpchar")) {
                        ps.setString(columnIndex, bind[1]);
                    } else if (null != bind && bind[0].equals("numeric")) {
                        // For numeric and timestamp, an empty string is also bound as NULL,
                        // because neither new BigDecimal nor the date parser accepts "". For
                        // bpchar and varchar, an empty string is bound as it is.
                        if ("".equals(bind[1])) {
                            ps.setNull(columnIndex, pmd.getParameterType(columnIndex));
                        } else {
                            // A value that is not a plain decimal, such as "1,000", makes new
                            // BigDecimal throw NumberFormatException.
                            ps.setBigDecimal(columnIndex, new BigDecimal(bind[1]));
                        }
                    } else if (null != bind && bind[0].equals("timestamp")) {
                        if ("".equals(bind[1])) {
                            ps.setNull(columnIndex, pmd.getParameterType(columnIndex));
                        } else {
                            // The text must follow the pattern yyyy/MM/dd HH:mm:ss and is read in
                            // the JVM's default time zone. Any other form throws ParseException,
                            // which this method declares.
                            ps.setTimestamp(columnIndex, new Timestamp(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(bind[1]).getTime()));
                        }
                    } else if (null != bind && bind[0].equals("varchar")) {
                        ps.setString(columnIndex, bind[1]);
                    }
                }
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                cnt = rs.getInt("CNT");
            }
            // 検索をかけた場合は件数だけをセット
            setSelectCount(cnt);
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
        return cnt;
    }

    /**
     * QUESTION_MSTの値を取得します。
     * @param conn DBコネクション
     * @param pagecnt ページ番号（0：ページ切り替えなし）
     * @return List QuestionMstEntityのList
     * @throws SQLException SQL実行例外
     * @throws ParseException PARSE例外
     */
    public List<QuestionMstEntity> select(Connection conn, int pagecnt) throws SQLException, ParseException {
        // SQL実行
        cntRecord(conn);
        // At this point cntRecord has stored the unpaged total in selectCount, using the same
        // WHERE text and binds as this query.
        List<QuestionMstEntity> list = new ArrayList<QuestionMstEntity>();
        QuestionMstEntity bean = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        // SQL
        StringBuffer sql = new StringBuffer("");
        // The column list is fixed and must match the column names read from the result set below.
        sql.append(" SELECT ");
        sql.append(" QUESTION_ID,");
        sql.append(" QUESTION_CATEGORY_ID,");
        sql.append(" QUESTION_TYPE,");
        sql.append(" QUESTION_NM,");
        sql.append(" QUESTION_TEXT,");
        sql.append(" ALL_COMMENT,");
        sql.append(" UPD_CNT,");
        sql.append(" UPD_DATE,");
        sql.append(" UPD_USER,");
        sql.append(" INS_DATE,");
        sql.append(" INS_USER,");
        sql.append(" DEL_FLG");
        sql.append(" FROM QUESTION_MST ");
        ;
        // WHERE文追加
        if (null != this.whereString) {
            sql.append(whereString);
        }
        // ソート追加
        if (null == this.sortList || this.sortList.isEmpty()) {
            // With no sort set, QUESTION_ID ascending is added to the instance's own list, so it
            // stays in effect for later calls until clearSort. Without an ORDER BY, OFFSET paging
            // would not return a stable order.
            addSortOrder("ASC", "QUESTION_ID");
        }
        // ORDER BY goes before the first entry and a comma before each later one. For example,
        // {DESC, QUESTION_NM} then {ASC, QUESTION_ID} gives " ORDER BY QUESTION_NM DESC,
        // QUESTION_ID ASC".
        boolean orderflg = false;
        for (Iterator<String[]> i = sortList.iterator(); i.hasNext();) {
            String[] sortstr = i.next();
            if (!orderflg) {
                sql.append(" ORDER BY ");
                orderflg = true;
            } else {
                sql.append(", ");
            }
            sql.append(sortstr[1]);
            sql.append(" ");
            sql.append(sortstr[0]);
        }
        // Paging applies only when both the page number and the page size are non-zero, and page
        // numbers start at 1.
        if (0 != pagecnt) {
            if (0 != getMaxDisplay()) {
                //ページ切り替えあり
                //オフセットの計算
                int offset = (pagecnt - 1) * getMaxDisplay();
                // For example, page 3 with 20 rows per page gives an offset of (3 - 1) * 20 = 40,
                // so rows 41 to 60 are fetched; page 1 gives offset 0.
                sql.append(" OFFSET " + String.valueOf(offset));
                sql.append(" ROWS FETCH NEXT " + String.valueOf(getMaxDisplay()));
                sql.append(" ROWS ONLY ");
            }
        }
        try {
            // プリペアードステートメント
            ps = conn.prepareStatement(sql.toString());
            // Parameters are bound exactly as in cntRecord, so the count and the rows come from
            // the same condition. The ORDER BY and paging text add no placeholders.
            ParameterMetaData pmd = ps.getParameterMetaData();
            // 項目セット
            int columnIndex = 0;
            // バインドセット
            if (null != this.whereString && null != this.bindList) {
                for (Iterator<String[]> i = bindList.iterator(); i.hasNext();) {
                    columnIndex++;
                    String[] bind = i.next();
                    if (null != bind && null == bind[1]) {
                        ps.setNull(+columnIndex, pmd.getParameterType(columnIndex));
                    } else if (null != bind && bind[0].equals("bpchar")) {
                        ps.setString(columnIndex, bind[1]);
                    } else if (null != bind && bind[0].equals("numeric")) {
                        if ("".equals(bind[1])) {
                            ps.setNull(columnIndex, pmd.getParameterType(columnIndex));
                        } else {
                            ps.setBigDecimal(columnIndex, new BigDecimal(bind[1]));
                        }
                    } else if (null != bind && bind[0].equals("timestamp")) {
                        if ("".equals(bind[1])) {
                            ps.setNull(columnIndex, pmd.getParameterType(columnIndex));
                        } else {
                            ps.setTimestamp(columnIndex, new Timestamp(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(bind[1]).getTime()));
                        }
                    } else if (null != bind && bind[0].equals("varchar")) {
                        ps.setString(columnIndex, bind[1]);
                    }
                }
            }
            // SQL実行
            rs = ps.executeQuery();
            // Each row becomes a new entity, and the list keeps the order produced by the ORDER
            // BY.
            while (rs.next()) {
                bean = new QuestionMstEntity();
                // QUESTION_ID
                bean.setQuestion_id(rs.getString("QUESTION_ID"));
                // QUESTION_CATEGORY_ID
                bean.setQuestion_category_id(rs.getString("QUESTION_CATEGORY_ID"));
                // QUESTION_TYPE
                bean.setQuestion_type(rs.getString("QUESTION_TYPE"));
                // QUESTION_NM
                bean.setQuestion_nm(rs.getString("QUESTION_NM"));
                // QUESTION_TEXT
                bean.setQuestion_text(rs.getString("QUESTION_TEXT"));
                // ALL_COMMENT
                bean.setAll_comment(rs.getString("ALL_COMMENT"));
                // UPD_CNT
                if (null == rs.getObject("UPD_CNT")) {
                    bean.setUpd_cnt(null);
                } else {
                    // The value is read as a BigDecimal and narrowed to int. The getObject check
                    // above avoids calling intValue on the null that getBigDecimal returns for SQL
                    // NULL.
                    bean.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
                }
                // UPD_DATE
                bean.setUpd_date(rs.getTimestamp("UPD_DATE"));
                // UPD_USER
                bean.setUpd_user(rs.getString("UPD_USER"));
                // INS_DATE
                bean.setIns_date(rs.getTimestamp("INS_DATE"));
                // INS_USER
                bean.setIns_user(rs.getString("INS_USER"));
                // DEL_FLG
                bean.setDel_flg(rs.getString("DEL_FLG"));
                // リストに追加
                list.add(bean);
                bean = null;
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
        // When nothing matches, the method returns an empty list rather than null.
        return list;
    }

    /**
     * QUESTION_MSTの値を取得します。
     * 主キーの条件で
     * @param conn DBコネクション
     * @param bean Java Beanのインスタンス
     * @return List QuestionMstEntityのList
     * @throws SQLException SQL実行例外
     */
    public List<QuestionMstEntity> selectPk(Connection conn, QuestionMstEntity bean) throws SQLException {
        // SQL実行
        List<QuestionMstEntity> list = new ArrayList<QuestionMstEntity>();
        // Fetches live rows (DEL_FLG "0") for the bean's key and ignores the instance's WHERE,
        // sort and paging state.
        QuestionMstEntity dBean = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        // SQL
        StringBuffer sql = new StringBuffer("");
        sql.append(" SELECT ");
        sql.append(" QUESTION_ID,");
        sql.append(" QUESTION_CATEGORY_ID,");
        sql.append(" QUESTION_TYPE,");
        sql.append(" QUESTION_NM,");
        sql.append(" QUESTION_TEXT,");
        sql.append(" ALL_COMMENT,");
        sql.append(" UPD_CNT,");
        sql.append(" UPD_DATE,");
        sql.append(" UPD_USER,");
        sql.append(" INS_DATE,");
        sql.append(" INS_USER,");
        sql.append(" DEL_FLG");
        sql.append(" FROM QUESTION_MST ");
        sql.append(" WHERE ");
        sql.append(" QUESTION_ID = ? ");
        sql.append(" AND DEL_FLG = ? ");
        try {
            ps = conn.prepareStatement(sql.toString());
            ParameterMetaData pmd = ps.getParameterMetaData();
            // 項目セット
            int columnIndex = 0;
            // QUESTION_ID
            if (null == bean.getQuestion_id()) {
                ps.setNull(++columnIndex, pmd.getParameterType(columnIndex));
            } else {
                ps.setString(++columnIndex, bean.getQuestion_id());
            }
            // DEL_FLG 0:非削除
            ps.setString(++columnIndex, "0");
            rs = ps.executeQuery();
            while (rs.next()) {
                dBean = new QuestionMstEntity();
                // QUESTION_ID
                dBean.setQuestion_id(rs.getString("QUESTION_ID"));
                // QUESTION_CATEGORY_ID
                dBean.setQuestion_category_id(rs.getString("QUESTION_CATEGORY_ID"));
                // QUESTION_TYPE
                dBean.setQuestion_type(rs.getString("QUESTION_TYPE"));
                // QUESTION_NM
                dBean.setQuestion_nm(rs.getString("QUESTION_NM"));
                // QUESTION_TEXT
                dBean.setQuestion_text(rs.getString("QUESTION_TEXT"));
                // ALL_COMMENT
                dBean.setAll_comment(rs.getString("ALL_COMMENT"));
                // UPD_CNT
                if (null == rs.getObject("UPD_CNT")) {
                    dBean.setUpd_cnt(null);
                } else {
                    dBean.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
                }
                // UPD_DATE
                dBean.setUpd_date(rs.getTimestamp("UPD_DATE"));
                // UPD_USER
                dBean.setUpd_user(rs.getString("UPD_USER"));
                // INS_DATE
                dBean.setIns_date(rs.getTimestamp("INS_DATE"));
                // INS_USER
                dBean.setIns_user(rs.getString("INS_USER"));
                // DEL_FLG
                dBean.setDel_flg(rs.getString("DEL_FLG"));
                // リストに追加
                list.add(dBean);
                dBean = null;
            }
            // セレクト件数セット
            setSelectCount(list.size());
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
        // selectCount now holds the number of rows returned, or 0 when the key has no live row.
        return list;
    }

    /**
    * QUESTION_MSTの値を取得します。
    * 削除データも含め主キーの条件で
    * @param conn DBコネクション
    * @param bean Java Beanのインスタンス
    * @return List QuestionMstEntityのList
    * @throws SQLException SQL実行例外
    */
    public List<QuestionMstEntity> selectPkAll(Connection conn, QuestionMstEntity bean) throws SQLException {
        // SQL実行
        List<QuestionMstEntity> list = new ArrayList<QuestionMstEntity>();
        // Like selectPk but without the DEL_FLG filter, so a deleted row is returned too. insert
        // relies on this to tell a live duplicate from a deleted row it can revive.
        QuestionMstEntity dBean = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        // SQL
        StringBuffer sql = new StringBuffer("");
        sql.append(" SELECT ");
        sql.append(" QUESTION_ID,");
        sql.append(" QUESTION_CATEGORY_ID,");
        sql.append(" QUESTION_TYPE,");
        sql.append(" QUESTION_NM,");
        sql.append(" QUESTION_TEXT,");
        sql.append(" ALL_COMMENT,");
        sql.append(" UPD_CNT,");
        sql.append(" UPD_DATE,");
        sql.append(" UPD_USER,");
        sql.append(" INS_DATE,");
        sql.append(" INS_USER,");
        sql.append(" DEL_FLG");
        sql.append(" FROM QUESTION_MST ");
        sql.append(" WHERE ");
        sql.append(" QUESTION_ID = ? ");
        try {
            ps = conn.prepareStatement(sql.toString());
            ParameterMetaData pmd = ps.getParameterMetaData();
            // 項目セット
            int columnIndex = 0;
            // QUESTION_ID
            if (null == bean.getQuestion_id()) {
                ps.setNull(++columnIndex, pmd.getParameterType(columnIndex));
            } else {
                ps.setString(++columnIndex, bean.getQuestion_id());
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                dBean = new QuestionMstEntity();
                // QUESTION_ID
                dBean.setQuestion_id(rs.getString("QUESTION_ID"));
                // QUESTION_CATEGORY_ID
                dBean.setQuestion_category_id(rs.getString("QUESTION_CATEGORY_ID"));
                // QUESTION_TYPE
                dBean.setQuestion_type(rs.getString("QUESTION_TYPE"));
                // QUESTION_NM
                dBean.setQuestion_nm(rs.getString("QUESTION_NM"));
                // QUESTION_TEXT
                dBean.setQuestion_text(rs.getString("QUESTION_TEXT"));
                // ALL_COMMENT
                dBean.setAll_comment(rs.getString("ALL_COMMENT"));
                // UPD_CNT
                if (null == rs.getObject("UPD_CNT")) {
                    dBean.setUpd_cnt(null);
                } else {
                    dBean.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
                }
                // UPD_DATE
                dBean.setUpd_date(rs.getTimestamp("UPD_DATE"));
                // UPD_USER
                dBean.setUpd_user(rs.getString("UPD_USER"));
                // INS_DATE
                dBean.setIns_date(rs.getTimestamp("INS_DATE"));
                // INS_USER
                dBean.setIns_user(rs.getString("INS_USER"));
                // DEL_FLG
                dBean.setDel_flg(rs.getString("DEL_FLG"));
                // リストに追加
                list.add(dBean);
                dBean = null;
            }
            // セレクト件数セット
            setSelectCount(list.size());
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
        return list;
    }

    /**
     * QUESTION_MSTの値を取得します。
     * 主キーの条件で
     * @param conn DBコネクション
     * @param bean Java Beanのインスタンス
     * @return List QuestionMstEntityのList
     * @throws SQLException SQL実行例外
     */
    private List<QuestionMstEntity> lockData(Connection conn, QuestionMstEntity bean) throws SQLException {
        // SQL実行
        List<QuestionMstEntity> list = new ArrayList<QuestionMstEntity>();
        // Reads the key's row with FOR UPDATE NOWAIT. The row stays locked until the caller's
        // transaction ends. If another transaction already holds the lock, the database raises an
        // error at once instead of waiting.
        QuestionMstEntity dBean = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        // SQL
        StringBuffer sql = new StringBuffer("");
        sql.append(" SELECT ");
        sql.append(" QUESTION_ID,");
        sql.append(" QUESTION_CATEGORY_ID,");
        sql.append(" QUESTION_TYPE,");
        sql.append(" QUESTION_NM,");
        sql.append(" QUESTION_TEXT,");
        sql.append(" ALL_COMMENT,");
        sql.append(" UPD_CNT,");
        sql.append(" UPD_DATE,");
        sql.append(" UPD_USER,");
        sql.append(" INS_DATE,");
        sql.append(" INS_USER,");
        sql.append(" DEL_FLG");
        sql.append(" FROM QUESTION_MST ");
        sql.append(" WHERE ");
        sql.append(" QUESTION_ID = ? ");
        // No DEL_FLG filter is applied here, so a deleted row is locked and returned as well,
        // which lets insert revive it through update.
        sql.append(" FOR UPDATE NOWAIT ");
        try {
            ps = conn.prepareStatement(sql.toString());
            ParameterMetaData pmd = ps.getParameterMetaData();
            // 項目セット
            int columnIndex = 0;
            // QUESTION_ID
            if (null == bean.getQuestion_id()) {
                ps.setNull(++columnIndex, pmd.getParameterType(columnIndex));
            } else {
                ps.setString(++columnIndex, bean.getQuestion_id());
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                dBean = new QuestionMstEntity();
                // QUESTION_ID
                dBean.setQuestion_id(rs.getString("QUESTION_ID"));
                // QUESTION_CATEGORY_ID
                dBean.setQuestion_category_id(rs.getString("QUESTION_CATEGORY_ID"));
                // QUESTION_TYPE
                dBean.setQuestion_type(rs.getString("QUESTION_TYPE"));
                // QUESTION_NM
                dBean.setQuestion_nm(rs.getString("QUESTION_NM"));
                // QUESTION_TEXT
                dBean.setQuestion_text(rs.getString("QUESTION_TEXT"));
                // ALL_COMMENT
                dBean.setAll_comment(rs.getString("ALL_COMMENT"));
                // UPD_CNT
                if (null == rs.getObject("UPD_CNT")) {
                    dBean.setUpd_cnt(null);
                } else {
                    dBean.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
                }
                // UPD_DATE
                dBean.setUpd_date(rs.getTimestamp("UPD_DATE"));
                // UPD_USER
                dBean.setUpd_user(rs.getString("UPD_USER"));
                // INS_DATE
                dBean.setIns_date(rs.getTimestamp("INS_DATE"));
                // INS_USER
                dBean.setIns_user(rs.getString("INS_USER"));
                // DEL_FLG
                dBean.setDel_flg(rs.getString("DEL_FLG"));
                // リストに追加
                list.add(dBean);
                dBean = null;
            }
            // セレクト件数セット
            setSelectCount(list.size());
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
        // An empty list means no row has this key. Only update and delete call this method.
        return list;
    }

    /**
     * QUESTION_MSTに値を登録します。
     * @param conn DBコネクション
     * @param bean Java Beanのインスタンス
     * @param userid ユーザーID
     * @return 0 = 成功、-1 = 重複。削除済みデータがある場合は更新処理の戻り値
     * @throws SQLException SQL実行例外
     * @throws ParseException Parse例外
     */
    public int insert(Connection conn, QuestionMstEntity bean, String userid) throws SQLException, ParseException {
        // Every existing row for the key, deleted or not, is checked before anything is written.
        QuestionMstEntity beanPk = null;
        // 重複チェック
        for (Iterator<QuestionMstEntity> i = selectPkAll(conn, bean).iterator(); i.hasNext();) {
            beanPk = i.next();
            // A live row with the same key is reported as a duplicate, -1, and nothing is written.
            if ("0".equals(beanPk.getDel_flg())) {
                // 重複
                return -1;
            }
            // A logically deleted row is revived instead. Its UPD_CNT is copied into the bean so
            // that update's counter check passes. update then rewrites the row with DEL_FLG "0"
            // and returns its own result codes.
            if ("1".equals(beanPk.getDel_flg())) {
                bean.setUpd_cnt(beanPk.getUpd_cnt());
                return update(conn, bean, userid);
            }
        }
        // Reached when no row with this key has DEL_FLG "0" or "1". cnt stays 0 on success.
        int cnt = 0;
        PreparedStatement ps = null;
        StringBuffer sql = new StringBuffer("");
        sql.append(" INSERT INTO QUESTION_MST ");
        // カラムセット
        sql.append(" ( ");
        // The column order here must match the order in which the twelve parameters are bound
        // below.
        sql.append(" QUESTION_ID,");
        sql.append(" QUESTION_CATEGORY_ID,");
        sql.append(" QUESTION_TYPE,");
        sql.append(" QUESTION_NM,");
        sql.append(" QUESTION_TEXT,");
        sql.append(" ALL_COMMENT,");
        sql.append(" UPD_CNT,");
        sql.append(" UPD_DATE,");
        sql.append(" UPD_USER,");
        sql.append(" INS_DATE,");
        sql.append(" INS_USER,");
        sql.append(" DEL_FLG");
        sql.append(" ) ");
        sql.append(" VALUES ");
        // VALUES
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
            ps = conn.prepareStatement(sql.toString());
            ParameterMetaData pmd = ps.getParameterMetaData();
            // 項目セット
            int columnIndex = 0;
            // QUESTION_ID
            if (null == bean.getQuestion_id()) {
                // Each text field is bound as NULL when the bean value is null and as a string
                // otherwise. The index advances once per column in either branch.
                ps.setNull(++columnIndex, pmd.getParameterType(columnIndex));
            } else {
                ps.setString(++columnIndex, bean.getQuestion_id());
            }
            // QUESTION_CATEGORY_ID
            if (null == bean.getQuestion_category_id()) {
                ps.setNull(++columnIndex, pmd.getParameterType(columnIndex));
            } else {
                ps.setString(++columnIndex, bean.getQuestion_category_id());
            }
            // QUESTION_TYPE
            if (null == bean.getQuestion_type()) {
                ps.setNull(++columnIndex, pmd.getParameterType(columnIndex));
            } else {
                ps.setString(++columnIndex, bean.getQuestion_type());
            }
            // QUESTION_NM
            if (null == bean.getQuestion_nm()) {
                ps.setNull(++columnIndex, pmd.getParameterType(columnIndex));
            } else {
                ps.setString(++columnIndex, bean.getQuestion_nm());
            }
            // QUESTION_TEXT
            if (null == bean.getQuestion_text()) {
                ps.setNull(++columnIndex, pmd.getParameterType(columnIndex));
            } else {
                ps.setString(++columnIndex, bean.getQuestion_text());
            }
            // ALL_COMMENT
            if (null == bean.getAll_comment()) {
                ps.setNull(++columnIndex, pmd.getParameterType(columnIndex));
            } else {
                ps.setString(++columnIndex, bean.getAll_comment());
            }
            // UPD_CNT
            ps.setInt(++columnIndex, 0);
            // UPD_DATE
            ps.setTimestamp(++columnIndex, WaltzUtil.getSystemTime());
            // UPD_USER
            ps.setString(++columnIndex, userid);
            // INS_DATE
            ps.setTimestamp(++columnIndex, WaltzUtil.getSystemTime());
            // INS_USER
            ps.setString(++columnIndex, userid);
            // DEL_FLG
            ps.setString(++columnIndex, "0");
            // 更新実行
            ps.executeUpdate();
        } catch (SQLException e) {
            // 23505 is the SQLSTATE for a unique-key violation. It can occur, for example, when
            // another insert of the same key commits between the check above and this statement.
            // It is returned as -1, like a duplicate found by the check. Any other error is
            // rethrown.
            if ("23505".equals(e.getSQLState())) {
                cnt = -1;
            } else {
                throw e;
            }
        } finally {
            if (ps != null) {
                ps.close();
                ps = null;
            }
        }
        // Returns 0 after a successful insert and -1 after a unique violation.
        return cnt;
    }

    /**
     * QUESTION_MSTを更新します。
     * <br />
     * @param conn DBコネクション
     * @param bean JavaBeansのインスタンス
     * @param userid ユーザーID
     * @return 0 = 成功、1 = 対象なし、-2 = 更新カウント不一致、-999 = ロック取得失敗
     * @throws SQLException SQL実行例外
     * @throws ParseException PARSE例外
     */
    public int update(Connection conn, QuestionMstEntity bean, String userid) throws SQLException, ParseException {
        // Starts at 0 and is returned unchanged when the update succeeds.
        int cnt = 0;
        List<QuestionMstEntity> lockDataList = null;
        try {
            // ロック
            lockDataList = lockData(conn, bean);
        } catch (SQLException e) {
            // 55P03 is the SQLSTATE raised when FOR UPDATE NOWAIT cannot lock the row because
            // another transaction holds it. That case returns -999, and any other failure is
            // rethrown.
            if ("55P03".equals(e.getSQLState())) {
                return -999;
            } else {
                throw e;
            }
        }
        QuestionMstEntity lockBean;
        // The caller's UPD_CNT must equal the locked row's. For example, a bean read at 5 against
        // a row now at 6 returns -2. When there is no row, the loop does nothing, the UPDATE below
        // affects 0 rows and 1 is returned.
        for (Iterator<QuestionMstEntity> i = lockDataList.iterator(); i.hasNext();) {
            lockBean = i.next();
            if (null == lockBean) {
                // 対象がいない場合
                return 1;
            }
            if (!bean.getUpd_cnt().equals(lockBean.getUpd_cnt())) {
                // 更新カウントが違う場合、コンフリクトと判断
                return -2;
            }
        }
        PreparedStatement ps = null;
        StringBuffer sql = new StringBuffer("");
        // SQL
        sql.append(" UPDATE QUESTION_MST ");
        // QUESTION_ID is not in the SET list. It is bound last, as the tenth parameter, for the
        // WHERE clause.
        sql.append(" SET ");
        sql.append(" QUESTION_CATEGORY_ID = ? , ");
        sql.append(" QUESTION_TYPE = ? , ");
        sql.append(" QUESTION_NM = ? , ");
        sql.append(" QUESTION_TEXT = ? , ");
        sql.append(" ALL_COMMENT = ? , ");
        sql.append(" UPD_CNT = ? , ");
        sql.append(" UPD_DATE = ? , ");
        sql.append(" UPD_USER = ? , ");
        // DEL_FLG is always set back to "0". This is how insert revives a deleted row through this
        // method.
        sql.append(" DEL_FLG = ?  ");
        sql.append(" WHERE ");
        sql.append(" QUESTION_ID = ? ");
        try {
            ps = conn.prepareStatement(sql.toString());
            ParameterMetaData pmd = ps.getParameterMetaData();
            // 項目セット
            int columnIndex = 0;
            // QUESTION_CATEGORY_ID
            if (null == bean.getQuestion_category_id()) {
                ps.setNull(++columnIndex, pmd.getParameterType(columnIndex));
            } else {
                ps.setString(++columnIndex, bean.getQuestion_category_id());
            }
            // QUESTION_TYPE
            if (null == bean.getQuestion_type()) {
                ps.setNull(++columnIndex, pmd.getParameterType(columnIndex));
            } else {
                ps.setString(++columnIndex, bean.getQuestion_type());
            }
            // QUESTION_NM
            if (null == bean.getQuestion_nm()) {
                ps.setNull(++columnIndex, pmd.getParameterType(columnIndex));
            } else {
                ps.setString(++columnIndex, bean.getQuestion_nm());
            }
            // QUESTION_TEXT
            if (null == bean.getQuestion_text()) {
                ps.setNull(++columnIndex, pmd.getParameterType(columnIndex));
            } else {
                ps.setString(++columnIndex, bean.getQuestion_text());
            }
            // ALL_COMMENT
            if (null == bean.getAll_comment()) {
                ps.setNull(++columnIndex, pmd.getParameterType(columnIndex));
            } else {
                ps.setString(++columnIndex, bean.getAll_comment());
            }
            // UPD_CNT
            if (bean.getUpd_cnt() + 1 <= 9999) {
                // The counter grows by one and wraps to 0 after 9999. For example, 41 becomes 42,
                // and 9999 becomes 0 because 10000 exceeds the limit.
                ps.setInt(++columnIndex, bean.getUpd_cnt() + 1);
            } else {
                ps.setInt(++columnIndex, 0);
            }
            // UPD_DATE
            ps.setTimestamp(++columnIndex, WaltzUtil.getSystemTime());
            // UPD_USER
            ps.setString(++columnIndex, userid);
            // DEL_FLG
            ps.setString(++columnIndex, "0");
            // QUESTION_ID
            if (null == bean.getQuestion_id()) {
                // Bound last because the WHERE placeholder follows all nine SET placeholders.
                ps.setNull(++columnIndex, pmd.getParameterType(columnIndex));
            } else {
                ps.setString(++columnIndex, bean.getQuestion_id());
            }
            // SQL実行
            if (0 == ps.executeUpdate()) {
                // 対象レコードがない場合
                return 1;
            }
        } finally {
            if (ps != null) {
                ps.close();
                ps = null;
            }
        }
        // Returns 0 on success. Earlier returns give 1 when no row was updated, -2 on a counter
        // mismatch and -999 when the lock was busy.
        return cnt;
    }

    /**
    * QUESTION_MSTデータを削除します。<br />
    * @param conn DBコネクション
    * @param bean JavaBeansのインスタンス
    * @param userid ユーザーID
    * @return 0 = 成功、2 = 対象なし、-2 = 更新カウント不一致、-999 = ロック取得失敗
    * @throws SQLException SQL実行例外
    * @throws ParseException PARSE例外
    */
    public int delete(Connection conn, QuestionMstEntity bean, String userid) throws SQLException, ParseException {
        // Performs a logical delete: the row stays, but DEL_FLG becomes "1". It uses the same lock
        // and counter checks as update but reports a missing row as 2 instead of 1.
        int cnt = 0;
        List<QuestionMstEntity> lockDataList = null;
        try {
            // ロック
            lockDataList = lockData(conn, bean);
        } catch (SQLException e) {
            // As in update, -999 means another transaction holds the row lock.
            if ("55P03".equals(e.getSQLState())) {
                return -999;
            } else {
                throw e;
            }
        }
        QuestionMstEntity lockBean;
        // A counter mismatch returns -2 before anything is written. When there is no row, the
        // UPDATE below matches nothing and 2 is returned.
        for (Iterator<QuestionMstEntity> i = lockDataList.iterator(); i.hasNext();) {
            lockBean = i.next();
            if (null == lockBean) {
                // 対象がいない場合
                return 2;
            }
            if (!bean.getUpd_cnt().equals(lockBean.getUpd_cnt())) {
                // 更新カウントが違う場合、コンフリクトと判断
                return -2;
            }
        }
        PreparedStatement ps = null;
        StringBuffer sql = new StringBuffer("");
        // SQL
        sql.append(" UPDATE QUESTION_MST ");
        sql.append(" SET ");
        // Only the counter, the audit columns and the flag change, and the question's content
        // columns are left as they are.
        sql.append(" UPD_CNT = ? , ");
        sql.append(" UPD_DATE = ? , ");
        sql.append(" UPD_USER = ? , ");
        sql.append(" DEL_FLG = ?  ");
        sql.append(" WHERE ");
        sql.append(" QUESTION_ID = ? ");
        // SQL
        try {
            // The first four parameters use fixed indexes, so they do not depend on the parameter
            // metadata fetched afterwards.
            ps = conn.prepareStatement(sql.toString());
            // UPD_CNT :+1カウント
            if (bean.getUpd_cnt() + 1 <= 9999) {
                // Uses the same wrap as update, so 9999 is followed by 0.
                ps.setInt(1, bean.getUpd_cnt() + 1);
            } else {
                ps.setInt(1, 0);
            }
            // UPD_DATE
            ps.setTimestamp(2, WaltzUtil.getSystemTime());
            // UPD_USER
            ps.setString(3, userid);
            // DEL_FLG
            ps.setString(4, "1");
            // columnIndex continues from 4, so the key goes to parameter 5, the only placeholder
            // in the WHERE clause.
            ParameterMetaData pmd = ps.getParameterMetaData();
            // 項目セット（1～4はセット済み）
            int columnIndex = 4;
            // QUESTION_ID
            if (null == bean.getQuestion_id()) {
                ps.setNull(++columnIndex, pmd.getParameterType(columnIndex));
            } else {
                ps.setString(++columnIndex, bean.getQuestion_id());
            }
            // SQL実行
            if (0 == ps.executeUpdate()) {
                //対象レコードがない場合
                return 2;
            }
        } finally {
            if (ps != null) {
                ps.close();
                ps = null;
            }
        }
        // Returns 0 when the row was marked as deleted.
        return cnt;
    }
}
