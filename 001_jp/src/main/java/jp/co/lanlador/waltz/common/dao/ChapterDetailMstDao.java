/*
 * Reads and writes rows of CHAPTER_DETAIL_MST, whose key is the pair CHAPTER_ID plus
 * TEACHING_MATERIAL_ID, over a JDBC Connection supplied by the caller. Free-form searches use
 * state held in the instance: addWhereString and addBindValue build a WHERE fragment and its
 * ordered bind values, addSortOrder builds the ORDER BY list, and setMaxDisplay sets the page
 * size. select runs cntRecord on that same state first, so getSelectCount reports the total across
 * all pages. Key lookups, insert, update and delete take an entity that carries the key instead.
 * Deletion is logical (DEL_FLG becomes "1"); insert revives such a row through update, which locks
 * the row with FOR UPDATE NOWAIT and compares UPD_CNT before it writes.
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
import java.util.Iterator;
import java.util.List;

import jp.co.lanlador.waltz.common.WaltzUtil;
import jp.co.lanlador.waltz.common.dao.entity.ChapterDetailMstEntity;

/**
 * <PRE>
 * 章テーブル(CHAPTER_DETAIL_MST)のDAOクラス
 * </PRE>
 */
public class ChapterDetailMstDao {

    /** 最大表示件数 */
    private int maxDisplay = 0;

    /** 検索件数 */
    private int selectCount = 0;

    /** 抽出条件 */
    private StringBuffer whereString = new StringBuffer();

    /** パラメータデータ */
    private List<String[]> bindList = new ArrayList<String[]>();

    /** ソート */
    private List<String[]> sortList = new ArrayList<String[]>();


    /**
     * コンストラクタ
     */
    public ChapterDetailMstDao() {

        // 最大表示件数の設定
        this.setMaxDisplay(0);

        // ソートのクリア
        this.clearSort();

    }

    /**
     * コンストラクタ
     * @param max_Disp
     */
    public ChapterDetailMstDao(final int max_Disp) {

        // 最大表示件数の設定
        this.setMaxDisplay(max_Disp);

        // ソートのクリア
        this.clearSort();

    }

    /**
     * 最大表示件数設定
     * @param max_Disp
     */
    public void setMaxDisplay(final int max_Disp) {
        // Zero means no paging, so select adds no OFFSET/FETCH clause; a value of n makes each
        // page n rows long.
        this.maxDisplay = max_Disp;
    }

    /**
     * 最大表示件数取得
     * @return 最大表示件数
     */
    public int getMaxDisplay() {
        return this.maxDisplay;
    }

    /**
     * 検索件数設定
     * @param sel_Count
     */
    private void setSelectCount(final int sel_Count) {
        // cntRecord writes the unpaged COUNT here; selectPk, selectPkAll and lockData write the
        // number of rows they fetched. The value therefore reflects whichever of these ran last.
        this.selectCount = sel_Count;
    }

    /**
     * 検索件数取得
     * @return 検索件数
     */
    public int getSelectCount() {
        // After select, this is the number of matching rows across all pages, because select calls
        // cntRecord before it fetches its page.
        return this.selectCount;
    }

    /**
     * 検索条件に項目を追加
     * @param where_Str
     */
    public void addWhereString(final String where_Str) {

        // The fragment is appended verbatim right after the table name by both cntRecord and
        // select, so it must supply its own leading WHERE keyword and spacing. Each ? in it is
        // filled from bindList in insertion order. Successive calls concatenate, and clearWhere
        // resets the fragment.
        this.whereString.append(where_Str);

    }

    /**
     * 検索条件に値を追加
     * @param arg_Type      アーギュメントタイプ
     * @param arg_Val       値
     */
    public void addBindValue(final String arg_Type, final String arg_Val) {

        // Element 0 is the type tag (bpchar, varchar, numeric or timestamp) that picks the JDBC
        // setter; element 1 is the value as text. A null value binds SQL NULL whatever the tag.
        String[] argumentValue = {arg_Type, arg_Val};
        // The position in the list decides the placeholder: the n-th call binds the n-th ? in
        // whereString.
        this.bindList.add(argumentValue);

    }

    /**
     * ソート条件に項目を追加
     * @param sort_Order ソート順
     * @param sort_Col   ソート列
     */
    public void addSortOrder(final String sort_Order, final String sort_Col) {

        // Stored as {order, column}, but select emits the pair as "column order"; for example
        // addSortOrder("DESC", "TITLE_NM") yields "TITLE_NM DESC".
        String[] sortParam = {sort_Order, sort_Col};
        // Sort keys apply in the order they were added. If none were added, select puts CHAPTER_ID
        // and TEACHING_MATERIAL_ID ascending into this list itself, so that default stays for
        // later selects until clearSort.
        this.sortList.add(sortParam);

    }

    /**
     * 検索条件のクリア
     */
    public void clearWhere() {
        // Resets the fragment and its bind values together, so placeholders and values stay in
        // step; the sort list and page size are left as they are.
        this.whereString = null;
        this.whereString = new StringBuffer();
        this.bindList = null;
        this.bindList = new ArrayList<String[]>();
    }

    /**
     * ソート内容のクリア
     */
    public void clearSort() {
        // Only the ORDER BY list is reset; the next select on an empty list adds the default key
        // ordering again.
        this.sortList = null;
        this.sortList = new ArrayList<String[]>();
    }

    /**
     * 主キーに一致するデータ件数取得
     * @param con
     * @param chapterDetailMst
     * @return データ件数
     * @throws SQLException
     */
    public int cntRecordPK(final Connection con, final ChapterDetailMstEntity chapterDetailMst) throws SQLException {

        // Counts rows with the given key that are still live (DEL_FLG = '0'). Because the two
        // columns are the key, the result is 0 or 1.
        int           cntRecordPK       = 0;
        PreparedStatement pst           = null;
        ResultSet res                   = null;
        StringBuffer  sql               = new StringBuffer("");

        // SQL
        sql.append(" SELECT COUNT(CHAPTER_ID) AS CNT FROM CHAPTER_DETAIL_MST ");
        sql.append(" WHERE ");
        sql.append(" CHAPTER_ID = ? ");
        sql.append(" AND TEACHING_MATERIAL_ID = ? ");
        // The live-row filter is the only difference from cntRecordPKAll, which counts logically
        // deleted rows as well.
        sql.append(" AND DEL_FLG = ? ");

        try {
            // 検索
            pst =  con.prepareStatement(sql.toString());
            // The parameter metadata supplies the SQL type that setNull needs when a key field is
            // null.
            ParameterMetaData pmd = pst.getParameterMetaData();

            int parameterIndex  = 0;

            if (null == chapterDetailMst.getChapter_id()) {
                // Java evaluates arguments left to right, so ++ runs before getParameterType reads
                // parameterIndex; both therefore refer to placeholder 1 here.
                pst.setNull(++parameterIndex, pmd.getParameterType(parameterIndex));
            } else {
                pst.setString(++parameterIndex, chapterDetailMst.getChapter_id());
            }

            // A null key part binds SQL NULL, and a comparison with NULL never matches, so the
            // count comes out 0.
            if (null == chapterDetailMst.getTeaching_material_id()) {
                pst.setNull(++parameterIndex, pmd.getParameterType(parameterIndex));
            } else {
                pst.setString(++parameterIndex, chapterDetailMst.getTeaching_material_id());
            }

            // The third placeholder holds the live-row flag.
            pst.setString(++parameterIndex, "0");

            res = pst.executeQuery();

            // COUNT without GROUP BY returns exactly one row, so this loop runs once and keeps
            // that value.
            while (res.next()) {
                cntRecordPK = res.getInt("CNT");
            }

        } finally {
            // resultSetの破棄
            if (res != null) {
                // Closing in finally releases the cursor and the statement even when execution
                // throws; any SQLException still reaches the caller.
                res.close();
                res = null;
            }
            // preparedStatementの破棄
            if (pst != null) {
                pst.close();
                pst = null;
            }
        }

        return cntRecordPK;

    }

    /**
     * 主キーに一致するデータ件数取得
     * @param con
     * @param chapterDetailMst
     * @return データ件数
     * @throws SQLException
     */
    public int cntRecordPKAll(final Connection con, final ChapterDetailMstEntity chapterDetailMst) throws SQLException {

        // Same count as cntRecordPK without the DEL_FLG filter, so a non-zero result means the key
        // is in use by a live row or by a logically deleted one.
        int           cntRecordPKAll    = 0;
        PreparedStatement pst           = null;
        ResultSet res                   = null;
        StringBuffer  sql               = new StringBuffer("");

        // SQL
        sql.append(" SELECT COUNT(CHAPTER_ID) AS CNT FROM CHAPTER_DETAIL_MST ");
        sql.append(" WHERE ");
        sql.append(" CHAPTER_ID = ? ");
        sql.append(" AND TEACHING_MATERIAL_ID = ? ");

        try {
            // 検索
            pst =  con.prepareStatement(sql.toString());
            // Used only by the setNull calls on null key parts below.
            ParameterMetaData pmd = pst.getParameterMetaData();

            int parameterIndex  = 0;

            if (null == chapterDetailMst.getChapter_id()) {
                pst.setNull(++parameterIndex, pmd.getParameterType(parameterIndex));
            } else {
                pst.setString(++parameterIndex, chapterDetailMst.getChapter_id());
            }

            // As above, the pre-increment makes this placeholder 2 for both the setter and the
            // type lookup.
            if (null == chapterDetailMst.getTeaching_material_id()) {
                pst.setNull(++parameterIndex, pmd.getParameterType(parameterIndex));
            } else {
                pst.setString(++parameterIndex, chapterDetailMst.getTeaching_material_id());
            }

            res = pst.executeQuery();

            while (res.next()) {
                // Exactly one aggregate row is returned; it holds 0 when no row has the key.
                cntRecordPKAll = res.getInt("CNT");
            }

        } finally {
            // resultSetの破棄
            if (res != null) {
                res.close();
                res = null;
            }
            // preparedStatementの破棄
            if (pst != null) {
                pst.close();
                pst = null;
            }
        }

        return cntRecordPKAll;

    }

    /**
     * 検索実行
     *
     * @param con Connection
     * @return データ件数
     * @throws SQLException 例外処理
     * @throws ParseException 例外処理
     */
    public int cntRecord(final Connection con) throws SQLException, ParseException {

        // Counts the rows matching the accumulated whereString and bindList and stores the result
        // as selectCount before returning it.
        int           cntRecord         = 0;
        PreparedStatement pst           = null;
        ResultSet res                   = null;
        StringBuffer  sql               = new StringBuffer("");

        // SQL
        sql.append(" SELECT COUNT(CHAPTER_ID) AS CNT FROM CHAPTER_DETAIL_MST ");

        // 検索条件あり
        if (null != this.whereString) {
            // Appended straight after the table name, so an empty fragment counts the whole table.
            sql.append(this.whereString);
        }

        try {
            // 検索
            pst =  con.prepareStatement(sql.toString());
            // Fetched once and used by every setNull in the binding loop.
            ParameterMetaData pmd = pst.getParameterMetaData();

            int parameterIndex  = 0;

            // Because index is incremented before use, it is 1-based to match JDBC placeholder
            // numbering: the first list entry binds placeholder 1.
            int index = 0;
            // バインディング値 セット
            if ((null != this.whereString) && (null != this.bindList)) {
                for (Iterator<String[]> ite = this.bindList.iterator(); ite.hasNext(); ) {
                    // Incremented for every entry whatever its tag, so positions stay aligned with
                    // the list order.
                    ++index;
                    String[] val = ite.next();
                    // A null value binds SQL NULL for any tag; the tag is consulted only when a
                    // value is present.
                    if ((null != val) && (null == val[1])) {
                        pst.setNull(index, pmd.getParameterType(index));
                    } else if ((null != val) && (val[0]).equals("bpchar")) {
                        // bpchar and varchar both bind as plain strings.
                        pst.setString(index, val[1]);
                    } else if ((null != val) && (val[0]).equals("numeric")) {
                        // For numeric, an empty string means NULL; any other text must parse as a
                        // BigDecimal, for example "12.50", or a NumberFormatException escapes.
                        if ("".equals(val[1])) {
                            pst.setNull(index, pmd.getParameterType(index));
                        } else {
                            pst.setBigDecimal(index, new BigDecimal(val[1]));
                        }
                    } else if ((null != val) && (val[0]).equals("timestamp")) {
                        // For timestamp, an empty string means NULL; any other text must match the
                        // pattern yyyy/MM/dd HH:mm:ss, or parse throws the ParseException this
                        // method declares.
                        if ("".equals(val[1])) {
                            pst.setNull(index, pmd.getParameterType(index));
                        } else {
                            Date date         = new Date();
                            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                            date = format.parse(val[1]);
                            // The conversion goes through epoch milliseconds, so the text is read
                            // in the JVM's default time zone.
                            pst.setTimestamp(index, new Timestamp(date.getTime()));
                        }
                    } else if ((null != val) && (val[0]).equals("varchar")) {
                        pst.setString(index, val[1]);
                    }
                }
            }

            res = pst.executeQuery();

            while (res.next()) {
                // The single aggregate row gives the total for the current filter.
                cntRecord = res.getInt("CNT");
            }

            // 検索件数を一時格納
            this.setSelectCount(cntRecord);

        } finally {
            // resultSetの破棄
            if (res != null) {
                // The same finally-block cleanup is used in every query method of this class.
                res.close();
                res = null;
            }
            // preparedStatementの破棄
            if (pst != null) {
                pst.close();
                pst = null;
            }
        }

        return cntRecord;

    }

    /**
     * 条件付検索実行
     * @param con        Connection
     * @param page_Index ページインデックス
     * @return エンティティクラスのList
     * @throws SQLException 例外処理
     * @throws ParseException 例外処理
     */
    public List<ChapterDetailMstEntity> select(final Connection con, final int page_Index) throws SQLException, ParseException {

        // Counts first on the same where and bind state, so getSelectCount holds the total across
        // all pages while the returned list holds only the requested page.
        this.cntRecord(con);

        List<ChapterDetailMstEntity> chapterDetailMstList  = new ArrayList<ChapterDetailMstEntity>();
        ChapterDetailMstEntity chapterDetailMst    = null;
        PreparedStatement pst           = null;
        ResultSet res                   = null;
        StringBuffer  sql               = new StringBuffer("");

        sql.append(" SELECT ");
        sql.append(" CHAPTER_ID,");
        sql.append(" TEACHING_MATERIAL_ID,");
        sql.append(" STUDY_ORDER,");
        sql.append(" TITLE_TYPE,");
        sql.append(" TEACHING_MATERIAL_TYPE,");
        sql.append(" TITLE_NM,");
        sql.append(" UPD_CNT,");
        sql.append(" UPD_DATE,");
        sql.append(" UPD_USER,");
        sql.append(" INS_DATE,");
        sql.append(" INS_USER,");
        sql.append(" DEL_FLG");
        sql.append(" FROM CHAPTER_DETAIL_MST ");

        // 検索条件あり
        if (null != this.whereString) {
            // The same fragment the count used, so the page and the total are filtered
            // identically.
            sql.append(this.whereString);
        }

        // ソート条件
        if ((null == this.sortList) || (this.sortList.isEmpty())) {
            // Default ordering by the key columns. It is added to the instance's sortList, so it
            // stays in effect for later selects on this DAO until clearSort.
            this.addSortOrder("ASC", "CHAPTER_ID");
            this.addSortOrder("ASC", "TEACHING_MATERIAL_ID");
        }

        boolean orderBy = false;
        // The first entry opens ORDER BY and each later entry is preceded by a comma.
        for (String[] val : this.sortList) {
            if (orderBy == false) {
                sql.append(" ORDER BY ");
                orderBy = true;
            } else {
                sql.append(", ");
            }

            // Column name and direction are inserted as text, not bound, so they must be valid SQL
            // as given.
            sql.append(val[1]);
            sql.append(" ");
            sql.append(val[0]);
        }

        // maxDisp値
        if ((page_Index != 0) && (this.getMaxDisplay() != 0)) {
            // Page numbers are 1-based: with maxDisplay 20, page 3 gives OFFSET 40 ROWS FETCH NEXT
            // 20 ROWS ONLY. Page 0 or maxDisplay 0 fetches every matching row.
            int offs = ((page_Index - 1) * this.getMaxDisplay());
            sql.append(" OFFSET " + String.valueOf(offs));
            sql.append(" ROWS FETCH NEXT " + String.valueOf(this.getMaxDisplay()));
            sql.append(" ROWS ONLY ");
        }

        try {
            pst =  con.prepareStatement(sql.toString());
            ParameterMetaData pmd = pst.getParameterMetaData();

            int parameterIndex  = 0;

            int index = 0;
            // バインディング値 セット
            if ((null != this.whereString) && (null != this.bindList)) {
                // Binding mirrors cntRecord exactly; the paging numbers are literals, so
                // whereString's placeholders are the only ones to bind.
                for (Iterator<String[]> ite = this.bindList.iterator(); ite.hasNext(); ) {
                    ++index;
                    String[] val = ite.next();
                    if ((null != val) && (null == val[1])) {
                        pst.setNull(index, pmd.getParameterType(index));
                    } else if ((null != val) && (val[0]).equals("bpchar")) {
                        pst.setString(index, val[1]);
                    } else if ((null != val) && (val[0]).equals("numeric")) {
                        if ("".equals(val[1])) {
                            pst.setNull(index, pmd.getParameterType(index));
                        } else {
                            pst.setBigDecimal(index, new BigDecimal(val[1]));
                        }
                    } else if ((null != val) && (val[0]).equals("timestamp")) {
                        if ("".equals(val[1])) {
                            pst.setNull(index, pmd.getParameterType(index));
                        } else {
                            Date date         = new Date();
                            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                            date = format.parse(val[1]);
                            pst.setTimestamp(index, new Timestamp(date.getTime()));
                        }
                    } else if ((null != val) && (val[0]).equals("varchar")) {
                        pst.setString(index, val[1]);
                    }
                }
            }

            res = pst.executeQuery();

            while (res.next()) {
                // Each row becomes a new entity. STUDY_ORDER and UPD_CNT are read as BigDecimal
                // and narrowed with intValue.
                chapterDetailMst = new ChapterDetailMstEntity();
                chapterDetailMst.setChapter_id(res.getString("CHAPTER_ID"));
                chapterDetailMst.setTeaching_material_id(res.getString("TEACHING_MATERIAL_ID"));
                // The getObject check keeps SQL NULL as a null field; calling intValue on the null
                // BigDecimal would throw.
                if (null == res.getObject("STUDY_ORDER")) {
                    chapterDetailMst.setStudy_order(null);
                } else {
                    chapterDetailMst.setStudy_order(res.getBigDecimal("STUDY_ORDER").intValue());
                }
                chapterDetailMst.setTitle_type(res.getString("TITLE_TYPE"));
                chapterDetailMst.setTeaching_material_type(res.getString("TEACHING_MATERIAL_TYPE"));
                chapterDetailMst.setTitle_nm(res.getString("TITLE_NM"));
                if (null == res.getObject("UPD_CNT")) {
                    chapterDetailMst.setUpd_cnt(null);
                } else {
                    chapterDetailMst.setUpd_cnt(res.getBigDecimal("UPD_CNT").intValue());
                }
                chapterDetailMst.setUpd_date(res.getTimestamp("UPD_DATE"));
                chapterDetailMst.setUpd_user(res.getString("UPD_USER"));
                chapterDetailMst.setIns_date(res.getTimestamp("INS_DATE"));
                chapterDetailMst.setIns_user(res.getString("INS_USER"));
                chapterDetailMst.setDel_flg(res.getString("DEL_FLG"));
                chapterDetailMstList.add(chapterDetailMst);
                chapterDetailMst = null;
            }

        } finally {
            // resultSetの破棄
            if (res != null) {
                res.close();
                res = null;
            }
            // preparedStatementの破棄
            if (pst != null) {
                pst.close();
                pst = null;
            }
        }

        // The list is empty when nothing matches or when the page starts past the last row.
        return chapterDetailMstList;

    }

    /**
     * PK検索実行
     *
     * @param con Connection
     * @param chapterDetailMst ChapterDetailMstEntity
     * @return 主キーに一致するデータ
     * @throws SQLException 例外処理
     */
    public List<ChapterDetailMstEntity> selectPk(final Connection con, final ChapterDetailMstEntity chapterDetailMst) throws SQLException {

        // Returns the live row (DEL_FLG '0') for the key in a list. The list is empty when the key
        // is absent or the row is logically deleted, and selectCount is set to its size.
        List<ChapterDetailMstEntity> chapterDetailMstList  = new ArrayList<ChapterDetailMstEntity>();
        ChapterDetailMstEntity chapterDetailMstRet = null;
        PreparedStatement pst           = null;
        ResultSet res                   = null;
        StringBuffer  sql               = new StringBuffer("");

        sql.append(" SELECT ");
        sql.append(" CHAPTER_ID,");
        sql.append(" TEACHING_MATERIAL_ID,");
        sql.append(" STUDY_ORDER,");
        sql.append(" TITLE_TYPE,");
        sql.append(" TEACHING_MATERIAL_TYPE,");
        sql.append(" TITLE_NM,");
        sql.append(" UPD_CNT,");
        sql.append(" UPD_DATE,");
        sql.append(" UPD_USER,");
        sql.append(" INS_DATE,");
        sql.append(" INS_USER,");
        sql.append(" DEL_FLG");
        sql.append(" FROM CHAPTER_DETAIL_MST ");
        sql.append(" WHERE ");
        sql.append(" CHAPTER_ID = ? ");
        sql.append(" AND TEACHING_MATERIAL_ID = ? ");
        // Logically deleted rows are excluded by this filter, which is bound to '0' below.
        sql.append(" AND DEL_FLG = ? ");

        try {
            pst =  con.prepareStatement(sql.toString());
            ParameterMetaData pmd = pst.getParameterMetaData();

            int parameterIndex  = 0;

            if (null == chapterDetailMst.getChapter_id()) {
                pst.setNull(++parameterIndex, pmd.getParameterType(parameterIndex));
            } else {
                pst.setString(++parameterIndex, chapterDetailMst.getChapter_id());
            }

            if (null == chapterDetailMst.getTeaching_material_id()) {
                pst.setNull(++parameterIndex, pmd.getParameterType(parameterIndex));
            } else {
                pst.setString(++parameterIndex, chapterDetailMst.getTeaching_material_id());
            }

            // The third placeholder is the live-row flag.
            pst.setString(++parameterIndex, "0");

            res = pst.executeQuery();

            while (res.next()) {
                // The column-to-field mapping is the same as in select, including the NULL
                // handling for the two numeric columns.
                chapterDetailMstRet = new ChapterDetailMstEntity();
                chapterDetailMstRet.setChapter_id(res.getString("CHAPTER_ID"));
                chapterDetailMstRet.setTeaching_material_id(res.getString("TEACHING_MATERIAL_ID"));
                if (null == res.getObject("STUDY_ORDER")) {
                    chapterDetailMstRet.setStudy_order(null);
                } else {
                    chapterDetailMstRet.setStudy_order(res.getBigDecimal("STUDY_ORDER").intValue());
                }
                chapterDetailMstRet.setTitle_type(res.getString("TITLE_TYPE"));
                chapterDetailMstRet.setTeaching_material_type(res.getString("TEACHING_MATERIAL_TYPE"));
                chapterDetailMstRet.setTitle_nm(res.getString("TITLE_NM"));
                if (null == res.getObject("UPD_CNT")) {
                    chapterDetailMstRet.setUpd_cnt(null);
                } else {
                    chapterDetailMstRet.setUpd_cnt(res.getBigDecimal("UPD_CNT").intValue());
                }
                chapterDetailMstRet.setUpd_date(res.getTimestamp("UPD_DATE"));
                chapterDetailMstRet.setUpd_user(res.getString("UPD_USER"));
                chapterDetailMstRet.setIns_date(res.getTimestamp("INS_DATE"));
                chapterDetailMstRet.setIns_user(res.getString("INS_USER"));
                chapterDetailMstRet.setDel_flg(res.getString("DEL_FLG"));
                chapterDetailMstList.add(chapterDetailMstRet);
                chapterDetailMstRet = null;
            }

            // 検索件数を一時格納
            this.setSelectCount(chapterDetailMstList.size());

        } finally {
            // resultSetの破棄
            if (res != null) {
                res.close();
                res = null;
            }
            // preparedStatementの破棄
            if (pst != null) {
                pst.close();
                pst = null;
            }
        }

        return chapterDetailMstList;

    }

    /**
     * PK検索実行（削除情報無しver）
     *
     * @param con Connection
     * @param chapterDetailMst ChapterDetailMstEntity
     * @return 主キーに一致するデータ
     * @throws SQLException 例外処理
     */
    public List<ChapterDetailMstEntity> selectPkAll(final Connection con, final ChapterDetailMstEntity chapterDetailMst) throws SQLException {

        // Same as selectPk without the DEL_FLG filter, so a logically deleted row is returned too.
        // insert relies on this to tell a live duplicate from a row it can revive.
        List<ChapterDetailMstEntity> chapterDetailMstList  = new ArrayList<ChapterDetailMstEntity>();
        ChapterDetailMstEntity chapterDetailMstRet = null;
        PreparedStatement pst           = null;
        ResultSet res                   = null;
        StringBuffer  sql               = new StringBuffer("");

        sql.append(" SELECT ");
        sql.append(" CHAPTER_ID,");
        sql.append(" TEACHING_MATERIAL_ID,");
        sql.append(" STUDY_ORDER,");
        sql.append(" TITLE_TYPE,");
        sql.append(" TEACHING_MATERIAL_TYPE,");
        sql.append(" TITLE_NM,");
        sql.append(" UPD_CNT,");
        sql.append(" UPD_DATE,");
        sql.append(" UPD_USER,");
        sql.append(" INS_DATE,");
        sql.append(" INS_USER,");
        sql.append(" DEL_FLG");
        sql.append(" FROM CHAPTER_DETAIL_MST ");
        sql.append(" WHERE ");
        sql.append(" CHAPTER_ID = ? ");
        sql.append(" AND TEACHING_MATERIAL_ID = ? ");

        try {
            pst =  con.prepareStatement(sql.toString());
            ParameterMetaData pmd = pst.getParameterMetaData();

            int parameterIndex  = 0;

            if (null == chapterDetailMst.getChapter_id()) {
                pst.setNull(++parameterIndex, pmd.getParameterType(parameterIndex));
            } else {
                pst.setString(++parameterIndex, chapterDetailMst.getChapter_id());
            }

            if (null == chapterDetailMst.getTeaching_material_id()) {
                pst.setNull(++parameterIndex, pmd.getParameterType(parameterIndex));
            } else {
                pst.setString(++parameterIndex, chapterDetailMst.getTeaching_material_id());
            }

            // The two key placeholders are the only parameters here.
            res = pst.executeQuery();

            while (res.next()) {
                chapterDetailMstRet = new ChapterDetailMstEntity();
                chapterDetailMstRet.setChapter_id(res.getString("CHAPTER_ID"));
                chapterDetailMstRet.setTeaching_material_id(res.getString("TEACHING_MATERIAL_ID"));
                if (null == res.getObject("STUDY_ORDER")) {
                    chapterDetailMstRet.setStudy_order(null);
                } else {
                    chapterDetailMstRet.setStudy_order(res.getBigDecimal("STUDY_ORDER").intValue());
                }
                chapterDetailMstRet.setTitle_type(res.getString("TITLE_TYPE"));
                chapterDetailMstRet.setTeaching_material_type(res.getString("TEACHING_MATERIAL_TYPE"));
                chapterDetailMstRet.setTitle_nm(res.getString("TITLE_NM"));
                if (null == res.getObject("UPD_CNT")) {
                    chapterDetailMstRet.setUpd_cnt(null);
                } else {
                    chapterDetailMstRet.setUpd_cnt(res.getBigDecimal("UPD_CNT").intValue());
                }
                chapterDetailMstRet.setUpd_date(res.getTimestamp("UPD_DATE"));
                chapterDetailMstRet.setUpd_user(res.getString("UPD_USER"));
                chapterDetailMstRet.setIns_date(res.getTimestamp("INS_DATE"));
                chapterDetailMstRet.setIns_user(res.getString("INS_USER"));
                chapterDetailMstRet.setDel_flg(res.getString("DEL_FLG"));
                chapterDetailMstList.add(chapterDetailMstRet);
                chapterDetailMstRet = null;
            }

            // 検索件数を一時格納
            this.setSelectCount(chapterDetailMstList.size());

        } finally {
            // resultSetの破棄
            if (res != null) {
                res.close();
                res = null;
            }
            // preparedStatementの破棄
            if (pst != null) {
                pst.close();
                pst = null;
            }
        }

        return chapterDetailMstList;

    }

    /**
     * ロック用SQL発行
     * @param con        Connection
     * @param chapterDetailMst ChapterDetailMstEntity
     * @return 存在すればList
     *          存在しなければ空のList
     * @throws SQLException 例外処理
     */
    private List<ChapterDetailMstEntity> lockData(final Connection con, final ChapterDetailMstEntity chapterDetailMst) throws SQLException {

        // Reads the key's row regardless of DEL_FLG and locks it until the caller's transaction
        // ends. update and delete call this before writing, so their version check and write see
        // the same row state.
        List<ChapterDetailMstEntity> chapterDetailMstList  = new ArrayList<ChapterDetailMstEntity>();
        ChapterDetailMstEntity chapterDetailMstRet = null;
        PreparedStatement pst           = null;
        ResultSet res                   = null;
        StringBuffer  sql               = new StringBuffer("");

        sql.append(" SELECT ");
        sql.append(" CHAPTER_ID,");
        sql.append(" TEACHING_MATERIAL_ID,");
        sql.append(" STUDY_ORDER,");
        sql.append(" TITLE_TYPE,");
        sql.append(" TEACHING_MATERIAL_TYPE,");
        sql.append(" TITLE_NM,");
        sql.append(" UPD_CNT,");
        sql.append(" UPD_DATE,");
        sql.append(" UPD_USER,");
        sql.append(" INS_DATE,");
        sql.append(" INS_USER,");
        sql.append(" DEL_FLG");
        sql.append(" FROM CHAPTER_DETAIL_MST ");
        sql.append(" WHERE ");
        sql.append(" CHAPTER_ID = ? ");
        sql.append(" AND TEACHING_MATERIAL_ID = ? ");
        // With NOWAIT, a row already locked by another transaction raises an SQLException at once
        // instead of blocking; update and delete turn its SQLSTATE 55P03 into -999.
        sql.append(" FOR UPDATE NOWAIT ");

        try {
            // Runs on the caller's connection, so the lock belongs to the caller's transaction.
            pst =  con.prepareStatement(sql.toString());
            ParameterMetaData pmd = pst.getParameterMetaData();

            int parameterIndex  = 0;

            if (null == chapterDetailMst.getChapter_id()) {
                pst.setNull(++parameterIndex, pmd.getParameterType(parameterIndex));
            } else {
                pst.setString(++parameterIndex, chapterDetailMst.getChapter_id());
            }

            if (null == chapterDetailMst.getTeaching_material_id()) {
                pst.setNull(++parameterIndex, pmd.getParameterType(parameterIndex));
            } else {
                pst.setString(++parameterIndex, chapterDetailMst.getTeaching_material_id());
            }

            res = pst.executeQuery();

            while (res.next()) {
                chapterDetailMstRet = new ChapterDetailMstEntity();
                chapterDetailMstRet.setChapter_id(res.getString("CHAPTER_ID"));
                chapterDetailMstRet.setTeaching_material_id(res.getString("TEACHING_MATERIAL_ID"));
                if (null == res.getObject("STUDY_ORDER")) {
                    chapterDetailMstRet.setStudy_order(null);
                } else {
                    chapterDetailMstRet.setStudy_order(res.getBigDecimal("STUDY_ORDER").intValue());
                }
                chapterDetailMstRet.setTitle_type(res.getString("TITLE_TYPE"));
                chapterDetailMstRet.setTeaching_material_type(res.getString("TEACHING_MATERIAL_TYPE"));
                chapterDetailMstRet.setTitle_nm(res.getString("TITLE_NM"));
                if (null == res.getObject("UPD_CNT")) {
                    chapterDetailMstRet.setUpd_cnt(null);
                } else {
                    chapterDetailMstRet.setUpd_cnt(res.getBigDecimal("UPD_CNT").intValue());
                }
                chapterDetailMstRet.setUpd_date(res.getTimestamp("UPD_DATE"));
                chapterDetailMstRet.setUpd_user(res.getString("UPD_USER"));
                chapterDetailMstRet.setIns_date(res.getTimestamp("INS_DATE"));
                chapterDetailMstRet.setIns_user(res.getString("INS_USER"));
                chapterDetailMstRet.setDel_flg(res.getString("DEL_FLG"));
                chapterDetailMstList.add(chapterDetailMstRet);
                chapterDetailMstRet = null;
            }

            // 検索件数を一時格納
            this.setSelectCount(chapterDetailMstList.size());

        } finally {
            // resultSetの破棄
            if (res != null) {
                res.close();
                res = null;
            }
            // preparedStatementの破棄
            if (pst != null) {
                pst.close();
                pst = null;
            }
        }

        return chapterDetailMstList;

    }

    /**
     * INSERT文字列+EORROR処理含む
     *
     * @param con Connection
     * @param chapterDetailMst ChapterDetailMstEntity
     * @param userInfo ユーザ情報
     * @return 登録完了：0／重複エラー：-1／排他エラー：-2
     * @throws SQLException 例外処理
     * @throws ParseException 例外処理
     */
    public int insert(final Connection con, final ChapterDetailMstEntity chapterDetailMst, final String userInfo) throws SQLException, ParseException {

        // Returns 0 after inserting a new row, or -1 when a live row already has the key. When a
        // logically deleted row holds the key, it returns whatever update returns.
        int insert = 0;

        // Looks the key up among all rows, deleted or not, before inserting.
        List<ChapterDetailMstEntity> chapterDetailMstPksl = this.selectPkAll(con, chapterDetailMst);
        for (Iterator<ChapterDetailMstEntity> ite = chapterDetailMstPksl.iterator(); ite.hasNext(); ) {
            ChapterDetailMstEntity chapterDetailMstPk = ite.next();

            // 有効データあり
            if (("0").equals(chapterDetailMstPk.getDel_flg())) {
                // 重複エラー
                return -1;

            // 論理削除データあり
            } else if (("1").equals(chapterDetailMstPk.getDel_flg())) {
                // 更新
                chapterDetailMst.setUpd_cnt(chapterDetailMstPk.getUpd_cnt());
                // To revive the row, the stored UPD_CNT is copied onto the caller's entity so that
                // update's version check passes. update then rewrites the data columns and sets
                // DEL_FLG back to '0'. The caller's entity is modified by this.
                return this.update(con, chapterDetailMst, userInfo);
            }
        }

        // Reached only when no row exists for the key.
        PreparedStatement pst           = null;
        StringBuffer  sql               = new StringBuffer("");

        sql.append(" INSERT INTO CHAPTER_DETAIL_MST ");
        sql.append(" ( ");
        sql.append(" CHAPTER_ID,");
        sql.append(" TEACHING_MATERIAL_ID,");
        sql.append(" STUDY_ORDER,");
        sql.append(" TITLE_TYPE,");
        sql.append(" TEACHING_MATERIAL_TYPE,");
        sql.append(" TITLE_NM,");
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
            pst =  con.prepareStatement(sql.toString());
            ParameterMetaData pmd = pst.getParameterMetaData();

            int parameterIndex  = 0;

            // Placeholders follow the column list above: the key parts are 1 and 2, and the data
            // columns are 3 to 6.
            if (null == chapterDetailMst.getChapter_id()) {
                pst.setNull(++parameterIndex, pmd.getParameterType(parameterIndex));
            } else {
                pst.setString(++parameterIndex, chapterDetailMst.getChapter_id());
            }

            if (null == chapterDetailMst.getTeaching_material_id()) {
                pst.setNull(++parameterIndex, pmd.getParameterType(parameterIndex));
            } else {
                pst.setString(++parameterIndex, chapterDetailMst.getTeaching_material_id());
            }

            // STUDY_ORDER binds as an int when present, and as SQL NULL of the column's type
            // otherwise.
            if (null == chapterDetailMst.getStudy_order()) {
                pst.setNull(++parameterIndex, pmd.getParameterType(parameterIndex));
            } else {
                pst.setInt(++parameterIndex, chapterDetailMst.getStudy_order());
            }

            if (null == chapterDetailMst.getTitle_type()) {
                pst.setNull(++parameterIndex, pmd.getParameterType(parameterIndex));
            } else {
                pst.setString(++parameterIndex, chapterDetailMst.getTitle_type());
            }

            if (null == chapterDetailMst.getTeaching_material_type()) {
                pst.setNull(++parameterIndex, pmd.getParameterType(parameterIndex));
            } else {
                pst.setString(++parameterIndex, chapterDetailMst.getTeaching_material_type());
            }

            if (null == chapterDetailMst.getTitle_nm()) {
                pst.setNull(++parameterIndex, pmd.getParameterType(parameterIndex));
            } else {
                pst.setString(++parameterIndex, chapterDetailMst.getTitle_nm());
            }

            // A new row starts with UPD_CNT 0, the given user as both inserting and updating user,
            // and DEL_FLG '0'. Each of the two timestamps comes from its own
            // WaltzUtil.getSystemTime call.
            pst.setInt(++parameterIndex, 0);
            pst.setTimestamp(++parameterIndex, WaltzUtil.getSystemTime());
            pst.setString(++parameterIndex, userInfo);
            pst.setTimestamp(++parameterIndex, WaltzUtil.getSystemTime());
            pst.setString(++parameterIndex, userInfo);
            pst.setString(++parameterIndex, "0");

            pst.executeUpdate();

        } catch (SQLException e) {
            // 23505 is the SQLSTATE for a unique-constraint violation, which also covers a row
            // inserted by another transaction after the selectPkAll check. It is reported as -1
            // like the earlier check; any other SQL error propagates.
            if ("23505".equals(e.getSQLState())) {
                // 重複エラー
                return -1;
            } else {
                throw e;
            }
        } finally {
            // preparedStatementの破棄
            if (pst != null) {
                pst.close();
                pst = null;
            }
        }

        // Stays 0 on the success path.
        return insert;

    }

    /**
     * UPDATE文字列+EORROR処理含む
     *
     * @param con Connection
     * @param chapterDetailMst ChapterDetailMstEntity
     * @param userInfo ユーザ情報
     * @return 更新完了：0／排他エラー：-2
     * @throws SQLException 例外処理
     * @throws ParseException 例外処理
     */
    public int update(final Connection con, final ChapterDetailMstEntity chapterDetailMst, final String userInfo) throws SQLException, ParseException {

        // Return codes: 0 when updated, -2 when the caller's UPD_CNT differs from the locked
        // row's, -999 when another transaction holds the row's lock, and 1 when no row was
        // updated.
        int update = 0;

        // ロック用データを取得
        List<ChapterDetailMstEntity> chapterDetailMstPksl = null;

        try {
            // The lock comes first so the version comparison and the UPDATE below see the same row
            // within the caller's transaction.
            chapterDetailMstPksl = this.lockData(con, chapterDetailMst);
        } catch (SQLException e) {
            // 55P03 is the lock-not-available state raised by NOWAIT; any other SQL error
            // propagates.
            if ("55P03".equals(e.getSQLState())) {
                // 待機時間エラー
                return -999;
            } else {
                throw e;
            }
        }

        // When no row has the key, the loop body never runs, the UPDATE matches nothing, and the
        // method returns 1 from the affected-row check.
        for (Iterator<ChapterDetailMstEntity> ite = chapterDetailMstPksl.iterator(); ite.hasNext(); ) {
            // Each locked row's UPD_CNT must equal the caller's: if the caller read 5 and another
            // update has since made it 6, the method returns -2 without writing.
            ChapterDetailMstEntity chapterDetailMstLock = ite.next();
            if (null == chapterDetailMstLock) {
                // 排他エラー
                return 1;
            } else if (!(chapterDetailMst.getUpd_cnt().equals(chapterDetailMstLock.getUpd_cnt()))) {
                // 排他エラー
                return -2;
            }
        }

        PreparedStatement pst           = null;
        StringBuffer  sql               = new StringBuffer("");

        // Sets the data and bookkeeping columns only; the key columns appear in WHERE and are
        // never changed.
        sql.append(" UPDATE CHAPTER_DETAIL_MST ");
        sql.append(" SET ");
        sql.append(" STUDY_ORDER = ? , ");
        sql.append(" TITLE_TYPE = ? , ");
        sql.append(" TEACHING_MATERIAL_TYPE = ? , ");
        sql.append(" TITLE_NM = ? , ");
        sql.append(" UPD_CNT = ? , ");
        sql.append(" UPD_DATE = ? , ");
        sql.append(" UPD_USER = ? , ");
        sql.append(" DEL_FLG = ?  ");
        sql.append(" WHERE ");
        sql.append(" CHAPTER_ID = ? ");
        sql.append(" AND TEACHING_MATERIAL_ID = ? ");

        try {
            pst =  con.prepareStatement(sql.toString());
            ParameterMetaData pmd = pst.getParameterMetaData();

            int parameterIndex  = 0;

            // SET placeholders 1 to 4 are the data columns, each bound as NULL when the entity
            // field is null.
            if (null == chapterDetailMst.getStudy_order()) {
                pst.setNull(++parameterIndex, pmd.getParameterType(parameterIndex));
            } else {
                pst.setInt(++parameterIndex, chapterDetailMst.getStudy_order());
            }

            if (null == chapterDetailMst.getTitle_type()) {
                pst.setNull(++parameterIndex, pmd.getParameterType(parameterIndex));
            } else {
                pst.setString(++parameterIndex, chapterDetailMst.getTitle_type());
            }

            if (null == chapterDetailMst.getTeaching_material_type()) {
                pst.setNull(++parameterIndex, pmd.getParameterType(parameterIndex));
            } else {
                pst.setString(++parameterIndex, chapterDetailMst.getTeaching_material_type());
            }

            if (null == chapterDetailMst.getTitle_nm()) {
                pst.setNull(++parameterIndex, pmd.getParameterType(parameterIndex));
            } else {
                pst.setString(++parameterIndex, chapterDetailMst.getTitle_nm());
            }

            // 更新回数は9999を超えたら0に戻す
            if ((chapterDetailMst.getUpd_cnt() + 1) <= 9999) {
                // UPD_CNT wraps at the limit: a stored 9998 becomes 9999, while 9999 becomes 0
                // because 10000 exceeds the limit.
                pst.setInt(++parameterIndex, chapterDetailMst.getUpd_cnt() + 1);
            } else {
                pst.setInt(++parameterIndex, 0);
            }

            // Only the update stamp is written; INS_DATE and INS_USER keep their original values.
            pst.setTimestamp(++parameterIndex, WaltzUtil.getSystemTime());
            pst.setString(++parameterIndex, userInfo);
            // DEL_FLG is written as '0' on every update, which is what lets insert revive a
            // logically deleted row through this method.
            pst.setString(++parameterIndex, "0");

            // The key values bind last because they fill the WHERE placeholders, 9 and 10.
            if (null == chapterDetailMst.getChapter_id()) {
                pst.setNull(++parameterIndex, pmd.getParameterType(parameterIndex));
            } else {
                pst.setString(++parameterIndex, chapterDetailMst.getChapter_id());
            }

            if (null == chapterDetailMst.getTeaching_material_id()) {
                pst.setNull(++parameterIndex, pmd.getParameterType(parameterIndex));
            } else {
                pst.setString(++parameterIndex, chapterDetailMst.getTeaching_material_id());
            }

            // Zero affected rows means no row has the key, and that is reported as 1.
            int updCnt = pst.executeUpdate();
            // 更新件数が合わない場合排他エラー
            if (updCnt == 0) {
                return 1;
            }

        } finally {
            // preparedStatementの破棄
            if (pst != null) {
                pst.close();
                pst = null;
            }
        }

        return update;

    }

    /**
     * Delete文字列+EORROR処理含む
     *
     * @param con Connection
     * @param chapterDetailMst ChapterDetailMstEntity
     * @param userInfo ユーザ情報
     * @return 更新完了：0／排他エラー：-2
     * @throws SQLException 例外処理
     * @throws ParseException 例外処理
     */
    public int delete(final Connection con, final ChapterDetailMstEntity chapterDetailMst, final String userInfo) throws SQLException, ParseException {

        // Logical delete: it applies the same lock and version check as update, then sets DEL_FLG
        // to '1' and advances UPD_CNT. Returns 0, -2, -999, or 2 when no row matched.
        int delete = 0;

        // ロック用データを取得
        List<ChapterDetailMstEntity> chapterDetailMstPksl = null;

        try {
            // The row is locked for the rest of the caller's transaction before the version check,
            // just as in update.
            chapterDetailMstPksl = this.lockData(con, chapterDetailMst);
        } catch (SQLException e) {
            if ("55P03".equals(e.getSQLState())) {
                // 待機時間エラー
                return -999;
            } else {
                throw e;
            }
        }

        // Same version check as update. An empty lock result falls through, and the UPDATE's zero
        // count then yields 2.
        for (Iterator<ChapterDetailMstEntity> ite = chapterDetailMstPksl.iterator(); ite.hasNext(); ) {
            ChapterDetailMstEntity chapterDetailMstLock = ite.next();
            if (null == chapterDetailMstLock) {
                // 排他エラー
                return 2;
            } else if (!(chapterDetailMst.getUpd_cnt().equals(chapterDetailMstLock.getUpd_cnt()))) {
                // 排他エラー
                return -2;
            }
        }

        PreparedStatement pst           = null;
        StringBuffer  sql               = new StringBuffer("");

        // Only bookkeeping columns change; the row stays in the table with its data intact, so
        // insert can revive it later.
        sql.append(" UPDATE CHAPTER_DETAIL_MST ");
        sql.append(" SET ");
        sql.append(" UPD_CNT = ? , ");
        sql.append(" UPD_DATE = ? , ");
        sql.append(" UPD_USER = ? , ");
        sql.append(" DEL_FLG = ?  ");
        sql.append(" WHERE ");
        sql.append(" CHAPTER_ID = ? ");
        sql.append(" AND TEACHING_MATERIAL_ID = ? ");

        try {
            pst =  con.prepareStatement(sql.toString());
            // Fixed indices are used here: placeholders 1 to 4 are the SET values in the order of
            // the SQL above. The same wraparound at 9999 applies as in update.
            if ((chapterDetailMst.getUpd_cnt() + 1) <= 9999) {
                pst.setInt(1, chapterDetailMst.getUpd_cnt() + 1);
            } else {
                pst.setInt(1, 0);
            }

             pst.setTimestamp(2, WaltzUtil.getSystemTime());
             pst.setString(3, userInfo);
             // '1' marks the row as logically deleted, which removes it from selectPk and
             // cntRecordPK and makes insert revive it instead of reporting a duplicate.
             pst.setString(4, "1");

            // Needed only for the setNull calls on null key parts below.
            ParameterMetaData pmd = pst.getParameterMetaData();

            int parameterIndex  = 0;

            // キー項目は5番目以降のパラメータ
            if (null == chapterDetailMst.getChapter_id()) {
                // A null key part binds SQL NULL, which matches no row, so the update count is 0.
                pst.setNull(5, pmd.getParameterType(5));
            } else {
                pst.setString(5, chapterDetailMst.getChapter_id());
            }

            if (null == chapterDetailMst.getTeaching_material_id()) {
                pst.setNull(6, pmd.getParameterType(6));
            } else {
                pst.setString(6, chapterDetailMst.getTeaching_material_id());
            }

            // Zero affected rows is reported as 2.
            int updCnt = pst.executeUpdate();
            // 更新件数が合わない場合排他エラー
            if (updCnt == 0) {
                return 2;
            }

        } finally {
            // preparedStatementの破棄
            if (pst != null) {
                pst.close();
                pst = null;
            }
        }

        // Stays 0 when the row was marked deleted.
        return delete;

    }
}
