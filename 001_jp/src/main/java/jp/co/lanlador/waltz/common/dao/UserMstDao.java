/*
 * Reads and writes rows of the USER_MST table over a caller-supplied JDBC connection, mapping each
 * row to a UserMstEntity. Filtered searches use state held on the instance: callers append a raw
 * WHERE fragment and its typed bind values, add sort entries, then call cntRecord or select, which
 * bind the values in list order and record the total match count in selectCount. select also pages
 * with OFFSET/FETCH when a page size is set. insert, update and delete return status codes for
 * duplicate keys, lock conflicts and stale UPD_CNT values; update and delete first lock the row
 * with FOR UPDATE NOWAIT and compare UPD_CNT, and delete only sets DEL_FLG to '1'. Because the
 * filter, binds and sort list persist between calls, clearWhere and clearSort must be called
 * before building a different query.
 */
package jp.co.lanlador.waltz.common.dao;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import jp.co.lanlador.waltz.common.WaltzUtil;
import jp.co.lanlador.waltz.common.dao.entity.UserMstEntity;

/**
 * 利用者マスタ用Daoクラス
 * 
 */
public class UserMstDao {

    /**
     * マックスレコード数
     */
    private int maxDisplay = 0;

    /**
     * 総レコード数
     */
    private int selectCount = 0;

    /**
     * Where句
     */
    private StringBuffer whereString = new StringBuffer();

    /**
     * バインド変数保持用
     */
    private List<String[]> bindList = new ArrayList<String[]>();

    /**
     * ソート項目のListを保持
     */
    private List<String[]> sortList = new ArrayList<String[]>();

    /**
     * コンストラクタ
     */
    public UserMstDao() {
        // A page size of 0 makes select return every matching row with no OFFSET/FETCH clause, and
        // the empty sort list makes select fall back to USER_ID ASC.
        setMaxDisplay(0);
        clearSort();
    }

    /**
     * コンストラクタ
     * @param indexNo
     */
    public UserMstDao(int indexNo) {
        // indexNo here is the number of rows per page, not a page number; the page number is
        // passed to select separately.
        setMaxDisplay(indexNo);
        clearSort();
    }

    /**
     * 最大レコード数をセット
     * @param indexNo
     */
    public void setMaxDisplay(int indexNo) {
        // Only select reads this value; 0 turns paging off, and any other value becomes both the
        // FETCH NEXT row count and the multiplier for the OFFSET.
        this.maxDisplay = indexNo;
    }

    /**
     * 最大レコード数のゲッター
     * @return
     */
    public int getMaxDisplay() {
        // Returns the page size exactly as last set; no check keeps it non-negative.
        return this.maxDisplay;
    }

    /**
     * 総レコード数のセット
     * @param count
     */
    private void setSelectCount(int count) {
        // Written by cntRecord with the filtered total, and by selectPk, selectPkAll and lockData
        // with the size of their result lists, so it reflects whichever of these ran last on this
        // instance.
        this.selectCount = count;
    }

    /**
     * 総レコード数のゲッター
     * @return
     */
    public int getSelectCount() {
        // After select this is the total number of matching rows before paging, because select
        // runs cntRecord with the same filter first; callers can use it to compute the number of
        // pages.
        return this.selectCount;
    }

    /**
     * Where句をセットする 
     * @param value
     */
    public void addWhereString(String value) {

        // 値をセット
        this.whereString.append(value);
    }

    /**
     * バインド変数の値をセットする
     * @param key   変数型
     * @param value 値
     */
    public void addBindValue(String key, String value) {

        //バインド項目設定
        String[] tmpArray = {"", ""};
        // The key is a type tag that cntRecord and select recognise: "bpchar", "varchar",
        // "numeric" or "timestamp". Entries are bound to placeholders strictly in the order they
        // were added, so the Nth call here must correspond to the Nth ? in the WHERE fragment.
        tmpArray[0] = key;
        tmpArray[1] = value;
        this.bindList.add(tmpArray);
    }

    /**
     * ソート項目をセットする
     * @param draStr  昇順or降順
     * @param colStr  カラム
     */
    public void addSortOrder(String draStr, String colStr) {

        //ソートように配列に設定
        String[] tmpArray = {"", ""};
        // The direction comes first and the column second, but select writes them out as "column
        // direction"; both strings go into the SQL text unchanged.
        tmpArray[0] = draStr;
        tmpArray[1] = colStr;
        this.sortList.add(tmpArray);
    }

    /**
     *  変数リセットを行う
     */
    public void clearWhere() {

        // The fragment and the bind list are reset together so the number of ? markers and the
        // number of bind entries stay matched; the sort list is left as it is.
        this.whereString = null;
        this.whereString = new StringBuffer();
        this.bindList = null;
        this.bindList = new ArrayList<String[]>();
    }

    /**
     * ソート指示子のクリア
     */
    public void clearSort() {

        // After this select will add its USER_ID ASC default again on its next call.
        this.sortList = null;
        this.sortList = new ArrayList<String[]>();
    }

    /**
     * 存在チェック用レコード数取得メソッド(主キーのみ）
     * @param conn     コネクション
     * @param entity   Entityクラス
     * @return ret     件数               
     * @exception SQLException
     */ 
    public int cntRecordPK(Connection conn, UserMstEntity entity) throws SQLException {

        //初期化
        int ret = 0;
        // Counts only rows with this USER_ID whose DEL_FLG is '0', so a logically deleted user
        // counts as absent; the result is normally 0 or 1.
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        StringBuffer sbSQL = new StringBuffer("");

        // SQL文生成
        sbSQL.append(" SELECT COUNT(USER_ID) AS CNT FROM USER_MST ");
        sbSQL.append(" WHERE ");
        sbSQL.append(" USER_ID = ? ");
        // The second placeholder is always bound to the literal "0" below, which restricts the
        // count to active rows.
        sbSQL.append(" AND DEL_FLG = ? ");

        // SQL実行
        try {
            // SQL文のセット
            pstmt = conn.prepareStatement(sbSQL.toString());

            //パラメータの型を取得
            ParameterMetaData pmd = pstmt.getParameterMetaData();
            int colIndx = 0;

            // USER_ID
            if (null == entity.getUser_id()) {
                // A null USER_ID is bound as SQL NULL using the type the driver reports for the
                // parameter; since USER_ID = NULL is never true in SQL, the count is then 0.
                pstmt.setNull(1, pmd.getParameterType(1));
            } else {
                pstmt.setString(1, entity.getUser_id());
            }
            // DEL_FLG
            pstmt.setString(2, "0");

            // SQLの実行
            rs = pstmt.executeQuery();

            // 結果の格納
            while (rs.next()) {
                // COUNT returns exactly one row, so the loop runs once; ret stays 0 only if no row
                // comes back.
                ret = rs.getInt("CNT");
            }
        } catch (SQLException e) {
            // The exception is rethrown unchanged; the finally block still closes the result set
            // and then the statement.
            throw e;
        } finally {
            // 接続のクローズ
            if (null != rs) {
                // The result set is closed before its statement, and each is closed only if it was
                // created, so a failure in prepareStatement leaves nothing to close.
                rs.close();
                rs = null;
            }
            if (null != pstmt) {
                pstmt.close();
                pstmt = null;
            }
        }
        return ret;
    }

    /**
     * 存在チェック用全件取得メソッド(主キーのみ）
     * @param conn     コネクション
     * @param entity   Entityクラス
     * @return ret     削除フラグに関係なくカウントした件数             
     * @exception SQLException
     */ 
    public int cntRecordPKAll(Connection conn, UserMstEntity entity) throws SQLException {

        //初期化
        int ret = 0;
        // Same as cntRecordPK but without the DEL_FLG condition, so logically deleted rows are
        // counted too.
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        StringBuffer sbSQL = new StringBuffer("");

        // SQL文生成
        sbSQL.append(" SELECT COUNT(USER_ID) AS CNT FROM USER_MST ");
        sbSQL.append(" WHERE ");
        sbSQL.append(" USER_ID = ? ");

        // SQL実行
        try {
            // SQL文のセット
            pstmt = conn.prepareStatement(sbSQL.toString());

            //パラメータの型を取得
            ParameterMetaData pmd = pstmt.getParameterMetaData();
            int colIndx = 0;

            // USER_ID
            if (null == entity.getUser_id()) {
                // As in cntRecordPK, a null USER_ID binds SQL NULL and the count comes out 0.
                pstmt.setNull(1, pmd.getParameterType(1));
            } else {
                pstmt.setString(1, entity.getUser_id());
            }

            // SQLの実行
            rs = pstmt.executeQuery();

            // 結果の格納
            while (rs.next()) {
                ret = rs.getInt("CNT");
            }
        } catch (SQLException e) {
            throw e;
        } finally {
            // 接続のクローズ
            if (null != rs) {
                rs.close();
                rs = null;
            }
            if (null != pstmt) {
                pstmt.close();
                pstmt = null;
            }
        }
        return ret;
    }

    /**
     * 該当件数を取得
     * @param conn     コネクション
     * @return ret     件数               
     * @exception SQLException、ParseException
     */ 
    public int cntRecord(Connection conn) throws SQLException, ParseException {

        //初期化
        int ret = 0;
        // Counts rows matching the current WHERE fragment and bind list, stores the total in
        // selectCount and also returns it.
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        StringBuffer sbSQL = new StringBuffer("");

        // SQL文生成
        sbSQL.append(" SELECT COUNT(USER_ID) AS CNT FROM USER_MST ");
        // 条件の設定
        if (null != this.whereString) {
            // The fragment is appended straight after "FROM USER_MST ", so it must begin with a
            // space and the WHERE keyword itself, for example " WHERE USER_GROUP_ID = ? AND
            // DEL_FLG = ? " paired with two addBindValue calls.
            sbSQL.append(this.whereString);
        }

        // SQL実行
        try {
            // SQL文のセット
            pstmt = conn.prepareStatement(sbSQL.toString());

            //パラメータの型を取得
            ParameterMetaData pmd = pstmt.getParameterMetaData();
            int colIndx = 0;
            // JDBC parameter indexes start at 1, so the counter is incremented before each entry
            // is bound.
            int bindCnt = 0;

            // When the bind list is empty nothing is bound, which is only valid if the fragment
            // has no ? markers.
            if ((null != this.whereString) && (null != this.bindList)) {

                //バインド変数設定
                for (String[] bindValue : this.bindList) {
                    //カウントアップ
                    bindCnt++;
                    //中身があったらSQL文にセットする
                    if ((null != bindValue) && (null == bindValue[1])) {
                        // A null value is bound as SQL NULL whatever its tag, using the parameter
                        // type the driver reports.
                        pstmt.setNull(bindCnt, pmd.getParameterType(bindCnt));
                    } else if ((null != bindValue) && (bindValue[0].equals("bpchar"))) {
                        // Fixed-length character values are bound as plain strings.
                        pstmt.setString(bindCnt, bindValue[1]);
                    } else if ((null != bindValue) && (bindValue[0].equals("numeric"))) {
                        if ("".equals(bindValue[1])) {
                            // For numeric values an empty string means NULL; any other text is
                            // parsed by the BigDecimal constructor, which throws
                            // NumberFormatException for text that is not a number.
                            pstmt.setNull(bindCnt, pmd.getParameterType(bindCnt));
                        } else {
                            pstmt.setBigDecimal(bindCnt, new BigDecimal(bindValue[1]));
                        }
                    } else if ((null != bindValue) && bindValue[0].equals("timestamp")) {
                        if ("".equals(bindValue[1])) {
                            pstmt.setNull(bindCnt, pmd.getParameterType(bindCnt));
                        } else {
                            // Timestamp text must follow the pattern yyyy/MM/dd HH:mm:ss; an empty
                            // string means NULL, and text that does not parse raises
                            // ParseException, which passes through because only SQLException is
                            // caught.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                            pstmt.setTimestamp(bindCnt, new java.sql.Timestamp(sdf.parse(bindValue[1]).getTime()));
                        }
                    } else if ((null != bindValue) && (bindValue[0].equals("varchar"))) {
                        // Variable-length strings are bound as-is. An entry whose tag matches none
                        // of the branches leaves its parameter unset.
                        pstmt.setString(bindCnt, bindValue[1]);
                    }
                }
            }

            // SQLの実行
            rs = pstmt.executeQuery();

            // 結果の格納
            while (rs.next()) {
                // The single COUNT row is read, and the total is then saved in selectCount before
                // the statement is closed.
                ret = rs.getInt("CNT");
            }

            //総カウントを保持する
            this.setSelectCount(ret);
        } catch (SQLException e) {
            throw e;
        }  finally {
            // 接続のクローズ
            if (null != rs) {
                rs.close();
                rs = null;
            }
            if (null != pstmt) {
                pstmt.close();
                pstmt = null;
            }
        }
        // Returns the same total that was just stored in selectCount.
        return ret;
    }

    /**
     * 抽出結果をEntityのリストで取得するメソッド
     * @param conn     コネクション
     * @param indexNo  ページ数
     * @return Entityのリスト           
     * @exception SQLException、ParseException
     */ 
    public List<UserMstEntity> select(Connection conn, int indexNo) throws SQLException, ParseException {

        //まず、該当カウント抽出を実施
        cntRecord(conn);

        //初期化
        List<UserMstEntity> entityList = new ArrayList<UserMstEntity>();
        // Before this point cntRecord has already run with the same fragment and binds, so
        // selectCount holds the full match count regardless of the page requested; a failure there
        // ends select before this query runs.
        UserMstEntity entity = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        StringBuffer sbSQL = new StringBuffer("");

        // SQL文生成
        sbSQL.append(" SELECT ");
        // The column order here does not matter to the mapping below, which reads each value by
        // column name.
        sbSQL.append(" USER_ID,");
        sbSQL.append(" PERMISSION_ID,");
        sbSQL.append(" USER_GROUP_ID,");
        sbSQL.append(" PASSWORD,");
        sbSQL.append(" USER_NM,");
        sbSQL.append(" USER_NM_RUBY,");
        sbSQL.append(" NICK_NM,");
        sbSQL.append(" SEX,");
        sbSQL.append(" MAIL_ADDR,");
        sbSQL.append(" NOTE,");
        sbSQL.append(" UPD_CNT,");
        sbSQL.append(" UPD_DATE,");
        sbSQL.append(" UPD_USER,");
        sbSQL.append(" INS_DATE,");
        sbSQL.append(" INS_USER,");
        sbSQL.append(" DEL_FLG");
        sbSQL.append(" FROM USER_MST ");
        // 条件の設定
        if (null != this.whereString) {
            // The same raw fragment used by cntRecord, so the total count and the returned rows
            // always use one filter.
            sbSQL.append(this.whereString);
        }
        // ソート指示があるかチェック
        if (null == this.sortList || this.sortList.isEmpty()) {
           // The default sort is added to the field itself, so it stays for later calls until
           // clearSort, and any sort added afterwards is appended after USER_ID.
           addSortOrder("ASC", "USER_ID");
        } 

        //ソート指示を付加する
        boolean wFlg = false;

        // The first entry opens ORDER BY and each later one is joined with a comma. For example
        // addSortOrder("DESC", "UPD_DATE") then addSortOrder("ASC", "USER_ID") gives " ORDER BY
        // UPD_DATE DESC, USER_ID ASC".
        for (String[] sortValue : this.sortList) {
            if (wFlg == false) {
                sbSQL.append(" ORDER BY ");
                wFlg = true;
            } else {
                sbSQL.append(", ");
            }
            // Column and direction are written into the SQL text directly rather than bound, since
            // ORDER BY items cannot be bind parameters.
            sbSQL.append(sortValue[1]);
            sbSQL.append(" ");
            sbSQL.append(sortValue[0]);
        }

        // ページ機能
        if (indexNo != 0 && this.getMaxDisplay() != 0) {
            //ページ数からOFFSET値を算出する
            int i = (indexNo - 1) * this.getMaxDisplay();
            // indexNo is 1-based. For example indexNo 3 with maxDisplay 20 gives OFFSET 40 ROWS
            // FETCH NEXT 20 ROWS ONLY, that is rows 41 to 60 of the sorted result. If either value
            // is 0, every row is returned.
            sbSQL.append(" OFFSET " + String.valueOf(i));
            sbSQL.append(" ROWS FETCH NEXT " +  String.valueOf(this.maxDisplay));
            sbSQL.append(" ROWS ONLY ");
        }

        // SQL実行
        try {
            // SQL文のセット
            pstmt = conn.prepareStatement(sbSQL.toString());

            //パラメータの型を取得
            ParameterMetaData pmd = pstmt.getParameterMetaData();
            int colIndx = 0;
            int bindCnt = 0;

            // Binding follows exactly the same rules as in cntRecord, so both queries see
            // identical parameters and stay consistent.
            if ((null != this.whereString) && (null != this.bindList)) {

                //バインド変数設定
                for (String[] bindValue : this.bindList) {
                    //カウントアップ
                    bindCnt++;
                    //中身があったらSQL文にセットする
                    if ((null != bindValue) && (null == bindValue[1])) {
                        pstmt.setNull(bindCnt, pmd.getParameterType(bindCnt));
                    } else if ((null != bindValue) && (bindValue[0].equals("bpchar"))) {
                        pstmt.setString(bindCnt, bindValue[1]);
                    } else if ((null != bindValue) && (bindValue[0].equals("numeric"))) {
                        if ("".equals(bindValue[1])) {
                            pstmt.setNull(bindCnt, pmd.getParameterType(bindCnt));
                        } else {
                            pstmt.setBigDecimal(bindCnt, new BigDecimal(bindValue[1]));
                        }
                    } else if ((null != bindValue) && bindValue[0].equals("timestamp")) {
                        if ("".equals(bindValue[1])) {
                            pstmt.setNull(bindCnt, pmd.getParameterType(bindCnt));
                        } else {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                            pstmt.setTimestamp(bindCnt, new java.sql.Timestamp(sdf.parse(bindValue[1]).getTime()));
                        }
                    } else if ((null != bindValue) && (bindValue[0].equals("varchar"))) {
                        pstmt.setString(bindCnt, bindValue[1]);
                    }
                }
            }

            // SQLの実行
            rs = pstmt.executeQuery();

            // 結果の格納
            while (rs.next()) {
                // Each row becomes a new entity with every selected column copied over; nullable
                // string columns come back as null.
                entity = new UserMstEntity();
                entity.setUser_id(rs.getString("USER_ID"));
                entity.setPermission_id(rs.getString("PERMISSION_ID"));
                entity.setUser_group_id(rs.getString("USER_GROUP_ID"));
                entity.setPassword(rs.getString("PASSWORD"));
                entity.setUser_nm(rs.getString("USER_NM"));
                entity.setUser_nm_ruby(rs.getString("USER_NM_RUBY"));
                entity.setNick_nm(rs.getString("NICK_NM"));
                entity.setSex(rs.getString("SEX"));
                entity.setMail_addr(rs.getString("MAIL_ADDR"));
                entity.setNote(rs.getString("NOTE"));

                // The null check via getObject is needed because getBigDecimal returns null for
                // SQL NULL and calling intValue on it would throw; intValue also drops any
                // fractional part.
                if (null == rs.getObject("UPD_CNT")) {
                    entity.setUpd_cnt(null);
                } else {
                    entity.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
                }
                entity.setUpd_date(rs.getTimestamp("UPD_DATE"));
                entity.setUpd_user(rs.getString("UPD_USER"));
                entity.setIns_date(rs.getTimestamp("INS_DATE"));
                entity.setIns_user(rs.getString("INS_USER"));
                entity.setDel_flg(rs.getString("DEL_FLG"));
                entityList.add(entity);
                entity = null;
            }
        } catch (SQLException e) {
            throw e;
        } finally {
            // 接続のクローズ
            if (null != rs) {
                rs.close();
                rs = null;
            }
            if (null != pstmt) {
                pstmt.close();
                pstmt = null;
            }
        }
        // An empty list means no rows matched or the requested page lies past the end.
        return entityList;
    }

    /**
     * 抽出結果をEntityのリストで取得するメソッド(主キー指定)
     * @param conn     コネクション
     * @return Entityのリスト           
     * @exception SQLException
     */ 
    public List<UserMstEntity> selectPk(Connection conn, UserMstEntity inputEntity) throws SQLException {

        //初期化
        List<UserMstEntity> entityList = new ArrayList<UserMstEntity>();
        // Fetches the active row (DEL_FLG '0') for the entity's USER_ID; the list holds at most
        // the matching rows, normally zero or one, and selectCount is set to its size.
        UserMstEntity entity = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        StringBuffer sbSQL = new StringBuffer("");

        // SQL文生成
        sbSQL.append(" SELECT ");
        sbSQL.append(" USER_ID,");
        sbSQL.append(" PERMISSION_ID,");
        sbSQL.append(" USER_GROUP_ID,");
        sbSQL.append(" PASSWORD,");
        sbSQL.append(" USER_NM,");
        sbSQL.append(" USER_NM_RUBY,");
        sbSQL.append(" NICK_NM,");
        sbSQL.append(" SEX,");
        sbSQL.append(" MAIL_ADDR,");
        sbSQL.append(" NOTE,");
        sbSQL.append(" UPD_CNT,");
        sbSQL.append(" UPD_DATE,");
        sbSQL.append(" UPD_USER,");
        sbSQL.append(" INS_DATE,");
        sbSQL.append(" INS_USER,");
        sbSQL.append(" DEL_FLG");
        sbSQL.append(" FROM USER_MST ");
        sbSQL.append(" WHERE ");
        sbSQL.append(" USER_ID = ? ");
        // The DEL_FLG placeholder is bound to "0" below, so logically deleted users are not
        // returned.
        sbSQL.append(" AND DEL_FLG = ? ");

        // SQL実行
        try {
            // SQL文のセット
            pstmt = conn.prepareStatement(sbSQL.toString());

            //パラメータの型を取得
            ParameterMetaData pmd = pstmt.getParameterMetaData();
            int colIndx = 0;

            // USER_ID
            if (null == inputEntity.getUser_id()) {
                // A null USER_ID binds SQL NULL, which matches no row and yields an empty list.
                pstmt.setNull(1, pmd.getParameterType(1));
            } else {
                pstmt.setString(1, inputEntity.getUser_id());
            }

            // DEL_FLG
            pstmt.setString(2, "0");

            // SQLの実行
            rs = pstmt.executeQuery();

            // 結果の格納
            while (rs.next()) {
                // Same row-to-entity mapping as in select, including the NULL handling for
                // UPD_CNT.
                entity = new UserMstEntity();
                entity.setUser_id(rs.getString("USER_ID"));
                entity.setPermission_id(rs.getString("PERMISSION_ID"));
                entity.setUser_group_id(rs.getString("USER_GROUP_ID"));
                entity.setPassword(rs.getString("PASSWORD"));
                entity.setUser_nm(rs.getString("USER_NM"));
                entity.setUser_nm_ruby(rs.getString("USER_NM_RUBY"));
                entity.setNick_nm(rs.getString("NICK_NM"));
                entity.setSex(rs.getString("SEX"));
                entity.setMail_addr(rs.getString("MAIL_ADDR"));
                entity.setNote(rs.getString("NOTE"));

                if (null == rs.getObject("UPD_CNT")) {
                    entity.setUpd_cnt(null);
                } else {
                    entity.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
                }
                entity.setUpd_date(rs.getTimestamp("UPD_DATE"));
                entity.setUpd_user(rs.getString("UPD_USER"));
                entity.setIns_date(rs.getTimestamp("INS_DATE"));
                entity.setIns_user(rs.getString("INS_USER"));
                entity.setDel_flg(rs.getString("DEL_FLG"));
                entityList.add(entity);
                entity = null;
            }

            //総カウントを保持する
            this.setSelectCount(entityList.size());
        } catch (SQLException e) {
            throw e;
        } finally {
            // 接続のクローズ
            if (null != rs) {
                rs.close();
                rs = null;
            }
            if (null != pstmt) {
                pstmt.close();
                pstmt = null;
            }
        }
        // selectCount was already set to this list's size inside the try block.
        return entityList;
    }

    /**
     * 抽出結果をEntityのリストで取得するメソッド(主キー指定)
     * @param conn     コネクション
     * @return Entityのリスト           
     * @exception SQLException
     */ 
    public List<UserMstEntity> selectPkAll(Connection conn, UserMstEntity inputEntity) throws SQLException {

        //初期化
        List<UserMstEntity> entityList = new ArrayList<UserMstEntity>();
        // Like selectPk but without the DEL_FLG filter, so it also returns logically deleted rows;
        // insert relies on this to tell an active duplicate from a deleted one.
        UserMstEntity entity = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        StringBuffer sbSQL = new StringBuffer("");

        // SQL文生成
        sbSQL.append(" SELECT ");
        sbSQL.append(" USER_ID,");
        sbSQL.append(" PERMISSION_ID,");
        sbSQL.append(" USER_GROUP_ID,");
        sbSQL.append(" PASSWORD,");
        sbSQL.append(" USER_NM,");
        sbSQL.append(" USER_NM_RUBY,");
        sbSQL.append(" NICK_NM,");
        sbSQL.append(" SEX,");
        sbSQL.append(" MAIL_ADDR,");
        sbSQL.append(" NOTE,");
        sbSQL.append(" UPD_CNT,");
        sbSQL.append(" UPD_DATE,");
        sbSQL.append(" UPD_USER,");
        sbSQL.append(" INS_DATE,");
        sbSQL.append(" INS_USER,");
        sbSQL.append(" DEL_FLG");
        sbSQL.append(" FROM USER_MST ");
        sbSQL.append(" WHERE ");
        sbSQL.append(" USER_ID = ? ");

        // SQL実行
        try {
            // SQL文のセット
            pstmt = conn.prepareStatement(sbSQL.toString());

            //パラメータの型を取得
            ParameterMetaData pmd = pstmt.getParameterMetaData();
            int colIndx = 0;

            // USER_ID
            if (null == inputEntity.getUser_id()) {
                pstmt.setNull(1, pmd.getParameterType(1));
            } else {
                pstmt.setString(1, inputEntity.getUser_id());
            }

            // SQLの実行
            rs = pstmt.executeQuery();

            // 結果の格納
            while (rs.next()) {
                // Rows are mapped the same way as in select, so DEL_FLG is available to the caller
                // for that check.
                entity = new UserMstEntity();
                entity.setUser_id(rs.getString("USER_ID"));
                entity.setPermission_id(rs.getString("PERMISSION_ID"));
                entity.setUser_group_id(rs.getString("USER_GROUP_ID"));
                entity.setPassword(rs.getString("PASSWORD"));
                entity.setUser_nm(rs.getString("USER_NM"));
                entity.setUser_nm_ruby(rs.getString("USER_NM_RUBY"));
                entity.setNick_nm(rs.getString("NICK_NM"));
                entity.setSex(rs.getString("SEX"));
                entity.setMail_addr(rs.getString("MAIL_ADDR"));
                entity.setNote(rs.getString("NOTE"));

                if (null == rs.getObject("UPD_CNT")) {
                    entity.setUpd_cnt(null);
                } else {
                    entity.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
                }
                entity.setUpd_date(rs.getTimestamp("UPD_DATE"));
                entity.setUpd_user(rs.getString("UPD_USER"));
                entity.setIns_date(rs.getTimestamp("INS_DATE"));
                entity.setIns_user(rs.getString("INS_USER"));
                entity.setDel_flg(rs.getString("DEL_FLG"));
                entityList.add(entity);
                entity = null;
            }

            //総カウントを保持する
            this.setSelectCount(entityList.size());
        } catch (SQLException e) {
            throw e;
        } finally {
            // 接続のクローズ
            if (null != rs) {
                rs.close();
                rs = null;
            }
            if (null != pstmt) {
                pstmt.close();
                pstmt = null;
            }
        }
        return entityList;
    }

    /**
     * 排他制御を行う
     * @param conn          コネクション
     * @param inputEntity   Entityクラス
     * @return ListObject          
     * @exception SQLException
     */ 
    private List<UserMstEntity> lockData(Connection conn, UserMstEntity inputEntity) 
        throws SQLException {

        //初期化
        List<UserMstEntity> entityList = new ArrayList<UserMstEntity>();
        // Reads the row for the entity's USER_ID and row-locks it so update and delete can compare
        // UPD_CNT and then write without another transaction changing the row in between.
        UserMstEntity entity = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        StringBuffer sbSQL = new StringBuffer("");

        // SQL文生成
        sbSQL.append(" SELECT ");
        sbSQL.append(" USER_ID,");
        sbSQL.append(" PERMISSION_ID,");
        sbSQL.append(" USER_GROUP_ID,");
        sbSQL.append(" PASSWORD,");
        sbSQL.append(" USER_NM,");
        sbSQL.append(" USER_NM_RUBY,");
        sbSQL.append(" NICK_NM,");
        sbSQL.append(" SEX,");
        sbSQL.append(" MAIL_ADDR,");
        sbSQL.append(" NOTE,");
        sbSQL.append(" UPD_CNT,");
        sbSQL.append(" UPD_DATE,");
        sbSQL.append(" UPD_USER,");
        sbSQL.append(" INS_DATE,");
        sbSQL.append(" INS_USER,");
        sbSQL.append(" DEL_FLG");
        sbSQL.append(" FROM USER_MST ");
        sbSQL.append(" WHERE ");
        sbSQL.append(" USER_ID = ? ");
        // NOWAIT makes the query fail at once with SQLState 55P03 if another transaction holds the
        // lock, instead of blocking; the lock lasts only until the connection's current
        // transaction ends, so the caller's commit handling decides whether it covers the
        // following write.
        sbSQL.append(" FOR UPDATE NOWAIT ");

        // SQL実行
        try {
            // SQL文のセット
            pstmt = conn.prepareStatement(sbSQL.toString());

            //パラメータの型を取得
            ParameterMetaData pmd = pstmt.getParameterMetaData();
            int colIndx = 0;

            // USER_ID
            if (null == inputEntity.getUser_id()) {
                pstmt.setNull(1, pmd.getParameterType(1));
            } else {
                pstmt.setString(1, inputEntity.getUser_id());
            }

            // SQLの実行
            rs = pstmt.executeQuery();

            // 結果の格納
            while (rs.next()) {
                // The locked row is mapped in full; update and delete use only its UPD_CNT.
                entity = new UserMstEntity();
                entity.setUser_id(rs.getString("USER_ID"));
                entity.setPermission_id(rs.getString("PERMISSION_ID"));
                entity.setUser_group_id(rs.getString("USER_GROUP_ID"));
                entity.setPassword(rs.getString("PASSWORD"));
                entity.setUser_nm(rs.getString("USER_NM"));
                entity.setUser_nm_ruby(rs.getString("USER_NM_RUBY"));
                entity.setNick_nm(rs.getString("NICK_NM"));
                entity.setSex(rs.getString("SEX"));
                entity.setMail_addr(rs.getString("MAIL_ADDR"));
                entity.setNote(rs.getString("NOTE"));

                if (null == rs.getObject("UPD_CNT")) {
                    entity.setUpd_cnt(null);
                } else {
                    entity.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
                }
                entity.setUpd_date(rs.getTimestamp("UPD_DATE"));
                entity.setUpd_user(rs.getString("UPD_USER"));
                entity.setIns_date(rs.getTimestamp("INS_DATE"));
                entity.setIns_user(rs.getString("INS_USER"));
                entity.setDel_flg(rs.getString("DEL_FLG"));
                entityList.add(entity);
                entity = null;
            }

            //総カウントを保持する
            this.setSelectCount(entityList.size());
        } catch (SQLException e) {
            throw e;
        } finally {
            // 接続のクローズ
            if (null != rs) {
                rs.close();
                rs = null;
            }
            if (null != pstmt) {
                pstmt.close();
                pstmt = null;
            }
        }
        // An empty list means no row has this USER_ID, and therefore nothing was locked.
        return entityList;
    }

    /**
     * データをインサート
     * 
     * @param conn       コネクション
     * @param entity     Entityクラス
     * @param loginID    ログイン利用者ID
     * @return result     0…成功,-1…エラー,-2…排他エラー(他の利用者に更新されています),-999…ロックエラー
     * @exception ParseException  パースが失敗
     * @exception SQLException
     */
    public int insert(Connection conn, UserMstEntity entity, String loginID) 
        throws SQLException, ParseException {

        // Status 0 means the row was written; -1 means an active row with this USER_ID already
        // exists or the insert hit a unique-key violation; when the key belongs to a deleted row,
        // the result of update is returned instead.
        int result = 0;

        //既存レコードがあれば削除フラグによりエラーまたはアップデートとする
        List<UserMstEntity> list = selectPkAll(conn, entity);
        // Existing rows are checked regardless of DEL_FLG: an active row rejects the insert, while
        // a row with DEL_FLG '1' is revived through update.
        for (UserMstEntity e : list) {
            if ("0".equals(e.getDel_flg())) {
                // An active user with the same USER_ID already exists, so nothing is written.
                return -1;
            } else if ("1".equals(e.getDel_flg())) {
                //アップデートにチェンジ
                entity.setUpd_cnt(e.getUpd_cnt());
                // The deleted row's UPD_CNT is copied into the entity so that update's optimistic
                // check passes. update then overwrites every editable column, sets DEL_FLG back to
                // "0" and leaves INS_DATE and INS_USER unchanged, so its status codes (1, -2,
                // -999) can also come back from insert.
                return update(conn, entity, loginID);
            }
        }

        // 初期化
        PreparedStatement pstmt = null;
        StringBuffer sbSQL = new StringBuffer("");

        // SQL文生成
        sbSQL.append(" INSERT INTO USER_MST ");
        sbSQL.append(" ( ");
        // The column list and the 16 placeholders must stay in the same order, because parameters
        // are bound by position from 1 to 16.
        sbSQL.append(" USER_ID,");
        sbSQL.append(" PERMISSION_ID,");
        sbSQL.append(" USER_GROUP_ID,");
        sbSQL.append(" PASSWORD,");
        sbSQL.append(" USER_NM,");
        sbSQL.append(" USER_NM_RUBY,");
        sbSQL.append(" NICK_NM,");
        sbSQL.append(" SEX,");
        sbSQL.append(" MAIL_ADDR,");
        sbSQL.append(" NOTE,");
        sbSQL.append(" UPD_CNT,");
        sbSQL.append(" UPD_DATE,");
        sbSQL.append(" UPD_USER,");
        sbSQL.append(" INS_DATE,");
        sbSQL.append(" INS_USER,");
        sbSQL.append(" DEL_FLG");
        sbSQL.append(" ) ");
        sbSQL.append(" VALUES ");
        sbSQL.append(" ( ");
        sbSQL.append(" ?, ");
        sbSQL.append(" ?, ");
        sbSQL.append(" ?, ");
        sbSQL.append(" ?, ");
        sbSQL.append(" ?, ");
        sbSQL.append(" ?, ");
        sbSQL.append(" ?, ");
        sbSQL.append(" ?, ");
        sbSQL.append(" ?, ");
        sbSQL.append(" ?, ");
        sbSQL.append(" ?, ");
        sbSQL.append(" ?, ");
        sbSQL.append(" ?, ");
        sbSQL.append(" ?, ");
        sbSQL.append(" ?, ");
        sbSQL.append(" ? ");
        sbSQL.append(" ) ");

        // SQL実行
        try {
            // SQLのセット&実行
            pstmt = conn.prepareStatement(sbSQL.toString());

            //パラメータの型を取得
            ParameterMetaData pmd = pstmt.getParameterMetaData();
            int colIndx = 0;

            // USER_ID
            if (null == entity.getUser_id()) {
                // Each nullable column is bound as SQL NULL when the entity value is null, using
                // the type the driver reports, and otherwise as a string.
                pstmt.setNull(1, pmd.getParameterType(1));
            } else {
                pstmt.setString(1, entity.getUser_id());
            }
            // PERMISSION_ID
            if (null == entity.getPermission_id()) {
                pstmt.setNull(2, pmd.getParameterType(2));
            } else {
                pstmt.setString(2, entity.getPermission_id());
            }
            // USER_GROUP_ID
            if (null == entity.getUser_group_id()) {
                pstmt.setNull(3, pmd.getParameterType(3));
            } else {
                pstmt.setString(3, entity.getUser_group_id());
            }
            // PASSWORD
            if (null == entity.getPassword()) {
                pstmt.setNull(4, pmd.getParameterType(4));
            } else {
                pstmt.setString(4, entity.getPassword());
            }
            // USER_NM
            if (null == entity.getUser_nm()) {
                pstmt.setNull(5, pmd.getParameterType(5));
            } else {
                pstmt.setString(5, entity.getUser_nm());
            }
            // USER_NM_RUBY
            if (null == entity.getUser_nm_ruby()) {
                pstmt.setNull(6, pmd.getParameterType(6));
            } else {
                pstmt.setString(6, entity.getUser_nm_ruby());
            }
            // NICK_NM
            if (null == entity.getNick_nm()) {
                pstmt.setNull(7, pmd.getParameterType(7));
            } else {
                pstmt.setString(7, entity.getNick_nm());
            }
            // SEX
            if (null == entity.getSex()) {
                pstmt.setNull(8, pmd.getParameterType(8));
            } else {
                pstmt.setString(8, entity.getSex());
            }
            // MAIL_ADDR
            if (null == entity.getMail_addr()) {
                pstmt.setNull(9, pmd.getParameterType(9));
            } else {
                pstmt.setString(9, entity.getMail_addr());
            }
            // NOTE
            if (null == entity.getNote()) {
                pstmt.setNull(10, pmd.getParameterType(10));
            } else {
                pstmt.setString(10, entity.getNote());
            }
            // UPD_CNT
            pstmt.setInt(11, 0);
            // UPD_DATE
            pstmt.setTimestamp(12, WaltzUtil.getSystemTime());
            // UPD_USER
            pstmt.setString(13, loginID);
            // INS_DATE
            pstmt.setTimestamp(14, WaltzUtil.getSystemTime());
            // INS_USER
            pstmt.setString(15, loginID);
            // DEL_FLG
            pstmt.setString(16, "0");

            // SQLの実行
            int ret = pstmt.executeUpdate();
        } catch (java.sql.SQLException e) {
            // SQLState 23505 is a unique-key violation, for example when another transaction
            // inserts the same USER_ID between the selectPkAll check and this insert; it is
            // reported as -1 like the active-duplicate case, and every other SQL error is
            // rethrown.
            if ("23505".equals(e.getSQLState())) {
                result = -1;
            } else {
                throw e;
            }
        } finally {
            // Only the statement needs closing here because an INSERT produces no result set.
            if (null != pstmt) {
                pstmt.close();
                pstmt = null;
            }
        }
        // On a normal insert the new row starts with UPD_CNT 0, DEL_FLG "0", and loginID as both
        // the inserting and updating user.
        return result;
    }

    /**
     * データをアップデート
     * 
     * @param conn       コネクション
     * @param entity     Entityクラス
     * @param loginID    ログイン利用者ID
     * @return result     1…更新件数がない,-999…ロックエラー,-2…排他エラー(他の利用者に更新されています),0…正常終了
     * @exception ParseException
     * @exception SQLException
     */
    public int update(Connection conn, UserMstEntity entity, String loginID) 
        throws SQLException, ParseException {

        //初期化
        int result = 0;
        // Status 0 means the row was updated; 1 means no row was updated; -2 means the caller's
        // UPD_CNT no longer matches the stored row; -999 means another transaction holds the row
        // lock.
        List<UserMstEntity> dberEntityList = null;

        // The lock is taken before any check so the UPD_CNT comparison and the UPDATE see the same
        // row state.
        try {
            //排他実施
            dberEntityList = lockData(conn, entity);
        } catch (java.sql.SQLException e) {
            // SQLState 55P03 is the lock-not-available error raised by NOWAIT; it becomes -999 and
            // nothing is written. Any other SQL error is rethrown.
            if ("55P03".equals(e.getSQLState())) {
                result = -999;
                return result;
            } else {
                throw e;
            }
        }

        //排他制御
        for (UserMstEntity dbEntity : dberEntityList) {
            // If lockData found no row, the loop body never runs and the UPDATE below affects no
            // rows, which then produces result 1.
            if (null == dbEntity) {
                //テーブルに存在しない場合
                result = 1;
                return result;
            } else {
                // Optimistic check: the caller's UPD_CNT must equal the stored one. For example,
                // if the caller read the row at 5 and someone else has since raised it to 6, the
                // method returns -2 without writing.
                if (entity.getUpd_cnt().equals(dbEntity.getUpd_cnt())) {
                    ;
                } else {
                    //アップデート以外で変更されている場合
                    result = -2;
                    return result;
                } 
            }
        }

        // 初期化
        PreparedStatement pstmt = null;
        StringBuffer sbSQL = new StringBuffer("");

        // SQL文生成
        sbSQL.append(" UPDATE USER_MST ");
        sbSQL.append(" SET ");
        // USER_ID, INS_DATE and INS_USER are not in the SET list, so creation details survive
        // every update; DEL_FLG is forced to "0", which also revives a deleted row.
        sbSQL.append(" PERMISSION_ID = ? , ");
        sbSQL.append(" USER_GROUP_ID = ? , ");
        sbSQL.append(" PASSWORD = ? , ");
        sbSQL.append(" USER_NM = ? , ");
        sbSQL.append(" USER_NM_RUBY = ? , ");
        sbSQL.append(" NICK_NM = ? , ");
        sbSQL.append(" SEX = ? , ");
        sbSQL.append(" MAIL_ADDR = ? , ");
        sbSQL.append(" NOTE = ? , ");
        sbSQL.append(" UPD_CNT = ? , ");
        sbSQL.append(" UPD_DATE = ? , ");
        sbSQL.append(" UPD_USER = ? , ");
        sbSQL.append(" DEL_FLG = ?  ");
        sbSQL.append(" WHERE ");
        sbSQL.append(" USER_ID = ? ");

        // SQL実行
        try {
            // SQL文のセット
            pstmt = conn.prepareStatement(sbSQL.toString());

            //パラメータの型を取得
            ParameterMetaData pmd = pstmt.getParameterMetaData();
            int colIndx = 0;

            // PERMISSION_ID
            if (null == entity.getPermission_id()) {
                // Parameters 1 to 9 follow the SET list order; null entity values become SQL NULL
                // with the driver-reported type.
                pstmt.setNull(1, pmd.getParameterType(1));
            } else {
                pstmt.setString(1, entity.getPermission_id());
            }
            // USER_GROUP_ID
            if (null == entity.getUser_group_id()) {
                pstmt.setNull(2, pmd.getParameterType(2));
            } else {
                pstmt.setString(2, entity.getUser_group_id());
            }
            // PASSWORD
            if (null == entity.getPassword()) {
                pstmt.setNull(3, pmd.getParameterType(3));
            } else {
                pstmt.setString(3, entity.getPassword());
            }
            // USER_NM
            if (null == entity.getUser_nm()) {
                pstmt.setNull(4, pmd.getParameterType(4));
            } else {
                pstmt.setString(4, entity.getUser_nm());
            }
            // USER_NM_RUBY
            if (null == entity.getUser_nm_ruby()) {
                pstmt.setNull(5, pmd.getParameterType(5));
            } else {
                pstmt.setString(5, entity.getUser_nm_ruby());
            }
            // NICK_NM
            if (null == entity.getNick_nm()) {
                pstmt.setNull(6, pmd.getParameterType(6));
            } else {
                pstmt.setString(6, entity.getNick_nm());
            }
            // SEX
            if (null == entity.getSex()) {
                pstmt.setNull(7, pmd.getParameterType(7));
            } else {
                pstmt.setString(7, entity.getSex());
            }
            // MAIL_ADDR
            if (null == entity.getMail_addr()) {
                pstmt.setNull(8, pmd.getParameterType(8));
            } else {
                pstmt.setString(8, entity.getMail_addr());
            }
            // NOTE
            if (null == entity.getNote()) {
                pstmt.setNull(9, pmd.getParameterType(9));
            } else {
                pstmt.setString(9, entity.getNote());
            }
            // UPD_CNT
            if (entity.getUpd_cnt() + 1 <= 9999) {
                // The counter wraps to stay at or below 9999: a stored 42 becomes 43, while 9999
                // becomes 0 instead of 10000.
                pstmt.setInt(10, entity.getUpd_cnt() + 1);
            } else {
                pstmt.setInt(10, 0);
            }
            // UPD_DATE
            pstmt.setTimestamp(11, WaltzUtil.getSystemTime());
            // UPD_USER
            pstmt.setString(12, loginID);
            // DEL_FLG
            pstmt.setString(13, "0");
            // USER_ID
            if (null == entity.getUser_id()) {
                // Parameter 14 is the WHERE key; the SET values take indexes 1 to 13.
                pstmt.setNull(14, pmd.getParameterType(14));
            } else {
                pstmt.setString(14, entity.getUser_id());
            }

            // SQLの実行
            int ret = pstmt.executeUpdate();

            //件数チェック
            if (ret == 0) {
                // Zero affected rows, such as when no row has this USER_ID, is reported as 1
                // rather than as an exception.
                result = 1;
            }
        } catch (SQLException e) {
            throw e;
        } finally {
            if (null != pstmt) {
                pstmt.close();
                pstmt = null;
            }
        }
        // A successful update returns 0; the caller controls the commit.
        return result;
    }

    /**
     * データをデリート
     * 
     * @param conn       コネクション
     * @param entity     Entityクラス
     * @param loginID    ログイン利用者ID
     * @return result     2…更新件数がない,-999…ロックエラー,-2…排他エラー(他の利用者に更新されています),0…正常終了
     * @exception ParseException
     * @exception SQLException
     */
    public int delete(Connection conn, UserMstEntity entity, String loginID)
        throws SQLException, ParseException {

        //初期化
        int result = 0;
        // Logical delete: on success the row stays in the table with DEL_FLG "1". Returns 2 when
        // no row was changed, -2 on a UPD_CNT mismatch, -999 when the row is locked elsewhere, and
        // 0 on success.
        List<UserMstEntity> dberEntityList = null;

        // The same lock-then-compare sequence as update is used so the delete cannot overwrite a
        // change made by another user.
        try {
            //排他実施
            dberEntityList = lockData(conn, entity);
        } catch (java.sql.SQLException e) {
            // A NOWAIT lock failure becomes -999 and leaves the row untouched.
            if ("55P03".equals(e.getSQLState())) {
                result = -999;
                return result;
            } else {
                throw e;
            }
        }

        //排他制御
        for (UserMstEntity dbEntity : dberEntityList) {
            // With no row for this USER_ID the loop body does not run and the UPDATE below changes
            // nothing, which yields 2.
            if (null == dbEntity) {
                //テーブルに存在しない場合
                result = 2;
                return result;
            } else {
                // A UPD_CNT mismatch means the row changed since the caller read it, so -2 is
                // returned without writing.
                if (entity.getUpd_cnt().equals(dbEntity.getUpd_cnt())) {
                    ;
                } else {
                    //アップデート以外で変更されている場合
                    result = -2;
                    return result;
                } 
            }
        }

        // 初期化
        PreparedStatement pstmt = null;
        StringBuffer sbSQL = new StringBuffer("");

        //SQL文生成
        sbSQL.append(" UPDATE USER_MST ");
        // Only the bookkeeping columns and DEL_FLG are changed; all user data stays in place,
        // which is what lets insert revive the row later.
        sbSQL.append(" SET ");
        sbSQL.append(" UPD_CNT = ? , ");
        sbSQL.append(" UPD_DATE = ? , ");
        sbSQL.append(" UPD_USER = ? , ");
        sbSQL.append(" DEL_FLG = ?  ");
        sbSQL.append(" WHERE ");
        sbSQL.append(" USER_ID = ? ");

        // SQL実行
        try {
            // SQL文のセット
            pstmt = conn.prepareStatement(sbSQL.toString());

            // UPD_CNT
            if (entity.getUpd_cnt() + 1 <= 9999) {
                // The same wrap rule as update: 9999 becomes 0, any lower value is incremented by
                // one.
                pstmt.setInt(1, entity.getUpd_cnt() + 1);
            } else {
                pstmt.setInt(1, 0);
            }
            // UPD_DATE
            pstmt.setTimestamp(2, WaltzUtil.getSystemTime());
            // UPD_USER
            pstmt.setString(3, loginID);
            // DEL_FLG
            pstmt.setString(4, "1");

            //パラメータの型を取得
            ParameterMetaData pmd = pstmt.getParameterMetaData();
            int colIndx = 0;
            // USER_ID
            if (null == entity.getUser_id()) {
                // The USER_ID parameter is bound after the metadata lookup, while parameters 1 to
                // 4 were set before it; binding order does not matter as long as each index gets a
                // value.
                pstmt.setNull(5, pmd.getParameterType(5));
            } else {
                pstmt.setString(5, entity.getUser_id());
            }

            // SQLの実行
            int ret = pstmt.executeUpdate();

            //件数チェック
            if (ret == 0) {
                // Zero affected rows is reported as 2, a different code from update's 1.
                result = 2;
            }
        } catch (SQLException e) {
            throw e;
        } finally {
            if (null != pstmt) {
                pstmt.close();
                pstmt = null;
            }
        }
        // 0 means the row is now marked deleted; the caller controls the commit.
        return result;
    }
}
