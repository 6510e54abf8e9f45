/*
 * Reads and writes rows of the USER_GROUP_MST table over a JDBC Connection supplied by the caller,
 * which this class never closes or commits. Searches are built from instance state: raw text from
 * addWhereString, typed values from addBindValue bound to its placeholders in list order, entries
 * from addSortOrder, and the maxDisplay page size. clearWhere and clearSort reset that state
 * between searches, and select always runs cntRecord first so selectCount holds the total match
 * count. Primary-key reads come in two kinds, one limited to DEL_FLG "0" and one that ignores the
 * flag. Writes use optimistic locking: update and delete lock the row through lockData, compare
 * UPD_CNT with the caller's entity, then raise it; delete only sets DEL_FLG to "1", and insert
 * revives a logically deleted row by going through update.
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
import jp.co.lanlador.waltz.common.dao.entity.UserGroupMstEntity;

/**
 * 説明：ユーザグループマスタを操作する汎用Daoです。<br>
 * <br>
 */
public class UserGroupMstDao {
    /* [変数領域] ************************************************/
    // インスタンス変数
    private int maxDisplay = 0; // 画面表示最大件数
    /**
     * Holds the last count stored by cntRecord, selectPk, selectPkAll or lockData. Each of those
     * calls overwrites it, so read it right after the call it belongs to.
     */
    private int selectCount = 0; // 取得件数
    /**
     * Raw SQL placed directly after FROM USER_GROUP_MST in cntRecord and select, so it must carry
     * its own leading space and WHERE keyword. Its ? placeholders are filled from bindList in
     * order.
     */
    private StringBuffer whereString = new StringBuffer(); // WHERE区
    /**
     * Entries are bound one per placeholder in the order they were added, so their number and
     * order must match the ? marks in whereString. clearWhere resets this list and whereString
     * together.
     */
    private List<String[]> bindList = new ArrayList<String[]>(); // bindリスト
    // String[0]→Stringのtype
    // String[1]→Stringの値
    private List<String[]> sortList = new ArrayList<String[]>(); // sortリスト
    // String[0]→asc,desc
    // String[1]→カラム名

    /* [コンストラクタ領域] ****************************************/
    /**
     * 説明：インスタンス生成用コンストラクタです。<br>
     * <br>
     */
    public UserGroupMstDao() {
        // Zero means no page limit, so select returns every matching row whatever page is passed.
        setMaxDisplay(0); // 画面表示最大件数指定なし

        // sortList is already empty from its initializer, so both constructors start from the same
        // state.
        clearSort(); // sortを初期化
    }

    /**
     * 説明：インスタンス生成用コンストラクタです。<br>
     * <br>
     *
     * @param maxDisplay
     *            int 画面表示最大件数
     */
    public UserGroupMstDao(int maxDisplay) {
        // A positive value turns on OFFSET/FETCH paging in select when a nonzero page is also
        // given; 0 leaves paging off.
        setMaxDisplay(maxDisplay); // 画面表示最大件数を設定

        clearSort(); // sortを初期化
    }

    /* [Getter/Setter領域] *****************************************/
    /**
     * 説明：画面表示最大件数を設定します。<br>
     * <br>
     *
     * @param maxDisplay
     *            int 画面表示最大件数
     */
    public void setMaxDisplay(int maxDisplay) {
        this.maxDisplay = maxDisplay;
    }

    /**
     * 説明：画面表示最大件数を取得します。<br>
     * <br>
     *
     * @return int 画面表示最大件数
     */
    public int getMaxDisplay() {
        return maxDisplay;
    }

    /**
     * 説明：取得件数を設定します。<br>
     * <br>
     *
     * @param selectCount
     *            取得件数
     */
    private void setSelectCount(int selectCount) {
        // Private so that only the query methods can change the count; callers read it through
        // getSelectCount.
        this.selectCount = selectCount;
    }

    /**
     * 説明：取得件数を取得します。<br>
     * <br>
     *
     * @return int 取得件数
     */
    public int getSelectCount() {
        // Meaningful only after one of the counting or key-lookup methods has run; it is 0 on a
        // new instance.
        return selectCount;
    }

    /* [独自メソッド領域] *******************************************/
    /**
     * 説明：検索条件を追加します。<br>
     * <br>
     *
     * @param sql
     *            検索条件のSQL文
     */
    public void addWhereString(String sql) {
        // Appends with no separator, so each call must supply its own spacing and AND/OR keywords.
        // The text goes into the SQL as is; only values passed through addBindValue are bound as
        // parameters.
        this.whereString.append(sql);
    }

    /**
     * 説明：バインドを追加します。<br>
     * <br>
     *
     * @param type
     *            データのタイプ
     * @param value
     *            データの値
     */
    public void addBindValue(String type, String value) {
        // The type tag picks the setter used in cntRecord and select: bpchar and varchar bind as
        // strings, numeric as BigDecimal, and timestamp is parsed with yyyy/MM/dd HH:mm:ss. A null
        // value binds as SQL NULL whatever the type; an empty string becomes NULL only for numeric
        // and timestamp.
        String[] bind = { type, value };
        this.bindList.add(bind);
    }

    /**
     * 説明：ソートを追加します。<br>
     * <br>
     *
     * @param sort
     *            昇順か降順(ASCorDESC)
     * @param colName
     *            カラム名
     */
    public void addSortOrder(String sort, String colName) {
        // Both parts go straight into the ORDER BY text, column first and then direction, so sort
        // should be ASC or DESC. Entries apply in the order added, and the first one is the major
        // key.
        String[] sortElement = { sort, colName };
        this.sortList.add(sortElement);
    }

    /**
     * 説明：検索条件用のインスタンス変数を初期化します。<br>
     * 引数：なし<br>
     * 戻値：void<br>
     */
    public void clearWhere() {
        // Drops the condition text and its bind values together so that placeholders and values
        // stay in step. Sort entries are left alone and need clearSort.
        this.whereString = null;
        this.whereString = new StringBuffer();
        this.bindList = null;
        this.bindList = new ArrayList<String[]>();
    }

    /**
     * 説明：ソート用のインスタンス変数を初期化します。<br>
     * 引数：なし<br>
     * 戻値：void<br>
     */
    public void clearSort() {
        // This also removes the default USER_GROUP_ID sort that select adds when the list is
        // empty, so the next select adds it again.
        this.sortList = null;
        this.sortList = new ArrayList<String[]>();
    }

    /**
     * 説明：引数に渡されたユーザグループマスタのプライマリキーのみを元に存在をチェックします<br>
     * 　　　一致する件数を返却します。（ただし、削除フラグ＝０のもののみ）<br>
     * 引数：Connection con<br>
     * UserGroupMstEntity ent<br>
     * 戻値：int<br>
     */
    public int cntRecordPK(Connection con, UserGroupMstEntity ent)
            throws SQLException {
        // COUNT always returns one row, so the loop below runs once and this default is only a
        // fallback.
        int cnt = 0;
        PreparedStatement ps = null;
        ResultSet rs = null;
        StringBuffer sql = new StringBuffer("");
        int no = 0;

        // プライマリキーだけ条件に入れる
        sql.append(" SELECT COUNT(USER_GROUP_ID) AS CNT FROM USER_GROUP_MST ");
        sql.append(" WHERE ");
        sql.append(" USER_GROUP_ID = ? ");
        sql.append(" AND DEL_FLG = ? "); // ただし、削除フラグ＝０のもの

        try {
            ps = con.prepareStatement(sql.toString());
            // setNull needs a JDBC type code, so the driver's type for each placeholder is read
            // once before binding.
            ParameterMetaData pmd = ps.getParameterMetaData(); // nullの場合の型を取得しておく

            no = 0;
            // SQLのバインド
            if (null == ent.getUser_group_id()) {
                // A null id compares as unknown in SQL, so the count comes out 0 rather than
                // matching NULL keys.
                ps.setNull(1, pmd.getParameterType(1));
            } else {
                ps.setString(1, ent.getUser_group_id());
            }

            // Fixed literal: only rows that are not logically deleted are counted. DEL_FLG is
            // compared as a string.
            ps.setString(2, "0");

            // 参照系実行
            rs = ps.executeQuery();

            // データ取り出し(結果の部)
            while (rs.next()) {
                cnt = rs.getInt("CNT");
            }

        } finally {
            // The result set is closed before its statement. The Connection stays open because the
            // caller owns it and its transaction.
            if (rs != null) {
                rs.close();
                rs = null;
            }
            if (ps != null) {
                ps.close();
                ps = null;
            }
        }

        // An id held only by a logically deleted row gives 0 here.
        return cnt;
    }

    /**
     * 説明：引数に渡されたユーザグループマスタのプライマリキーのみを元に存在をチェックします<br>
     * 　　　一致する件数を返却します。（ただし、削除フラグＯＦＦＯＮは考慮しない）<br>
     * 引数：Connection con<br>
     * UserGroupMstEntity ent<br>
     * 戻値：int<br>
     */
    public int cntRecordPKAll(Connection con, UserGroupMstEntity ent)
            throws SQLException {
        int cnt = 0;
        PreparedStatement ps = null;
        ResultSet rs = null;
        StringBuffer sql = new StringBuffer("");
        int no = 0;

        // プライマリキーだけ条件に入れる
        sql.append(" SELECT COUNT(USER_GROUP_ID) AS CNT FROM USER_GROUP_MST ");
        sql.append(" WHERE ");
        // There is no DEL_FLG condition, so a logically deleted row also counts. For the same id
        // this can return 1 where cntRecordPK returns 0.
        sql.append(" USER_GROUP_ID = ? ");

        try {
            ps = con.prepareStatement(sql.toString());
            ParameterMetaData pmd = ps.getParameterMetaData(); // nullの場合の型を取得しておく

            no = 0;
            // SQLのバインド
            if (null == ent.getUser_group_id()) {
                // Java evaluates arguments left to right, so ++no has already made no equal 1 when
                // getParameterType(no) runs. Every method below uses the same idiom.
                ps.setNull(++no, pmd.getParameterType(no));
            } else {
                ps.setString(++no, ent.getUser_group_id());
            }

            // 参照系実行
            rs = ps.executeQuery();

            // データ取り出し(結果の部)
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
     * 説明：検索条件に一致するレコードの件数を返します<br>
     * 　　　また取得件数をselectCountに設定します。<br>
     * 引数：Connection con<br>
     * 戻値：int<br>
     * @throws ParseException
     */
    public int cntRecord(Connection con) throws SQLException, ParseException {
        int cnt = 0;
        PreparedStatement ps = null;
        ResultSet rs = null;
        StringBuffer sql = new StringBuffer("");
        int no = 0;

        // SQLの編集
        sql.append(" SELECT COUNT(USER_GROUP_ID) AS CNT FROM USER_GROUP_MST ");

        // 検索条件を追加する
        if (null != this.whereString) {
            // The caller's WHERE text follows the table name directly. With nothing added, every
            // row is counted, including logically deleted ones.
            sql.append(this.whereString);
        }

        try {
            ps = con.prepareStatement(sql.toString());
            ParameterMetaData pmd = ps.getParameterMetaData(); // nullの場合の型を取得しておく

            no = 0;
            // SQLのバインド
            if (null != this.whereString && null != this.bindList) {
                for (Iterator<String[]> i = this.bindList.iterator(); i
                        .hasNext();) {
                    // Placeholders are 1-based, so the counter is raised before use and the first
                    // bind goes to parameter 1.
                    no++;
                    String[] bind = i.next();
                    // null
                    if (null != bind && null == bind[1]) {
                        ps.setNull(no, pmd.getParameterType(no));
                        // 文字列
                    } else if (null != bind && bind[0].equals("bpchar")) {
                        ps.setString(no, bind[1]);
                        // 数値
                    } else if (null != bind && bind[0].equals("numeric")) {
                        // BigDecimal cannot parse an empty string, so it is bound as NULL instead.
                        // Text such as "12.50" becomes the decimal 12.50.
                        if ("".equals(bind[1])) {
                            ps.setNull(no, pmd.getParameterType(no));
                        } else {
                            ps.setBigDecimal(no, new BigDecimal(bind[1]));
                        }
                        // タイムスタンプ
                    } else if (null != bind && bind[0].equals("timestamp")) {
                        if ("".equals(bind[1])) {
                            ps.setNull(no, pmd.getParameterType(no));
                        } else {
                            // The text must match yyyy/MM/dd HH:mm:ss and is read in the JVM's
                            // default time zone. Otherwise parse throws ParseException, which this
                            // method declares.
                            ps.setTimestamp(no,
                                    new Timestamp(new SimpleDateFormat(
                                            "yyyy/MM/dd HH:mm:ss")
                                                    .parse(bind[1]).getTime()));
                        }
                        // 文字列
                    } else if (null != bind && bind[0].equals("varchar")) {
                        // A tag that matches none of these branches binds nothing for that
                        // position.
                        ps.setString(no, bind[1]);
                    }
                }
            }

            // 参照系実行
            rs = ps.executeQuery();

            // データ取り出し(結果の部)
            while (rs.next()) {
                cnt = rs.getInt("CNT");
            }

            // select relies on this value to report the full match count even when it returns only
            // one page.
            setSelectCount(cnt); // 取得件数セット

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
     * 説明：検索条件に一致するレコードを取得します<br>
     * また、同時にselectCountに取得件数を設定します。<br>
     * 引数：Connection con<br>
     * ページ<br>
     * 戻値：List<br>
     * @throws ParseException
     */
    public List<UserGroupMstEntity> select(Connection con, int page)
            throws SQLException, ParseException {
        // 最初に件数をカウントして取得件数をセットする。
        cntRecord(con);

        // cntRecord above runs the same WHERE text and binds with no ORDER BY or paging.
        // getSelectCount therefore gives the total match count for working out pages, not the size
        // of the returned list.
        List<UserGroupMstEntity> entList = new ArrayList<UserGroupMstEntity>();
        UserGroupMstEntity ent = null;

        PreparedStatement ps = null;
        ResultSet rs = null;
        StringBuffer sql = new StringBuffer("");
        int no = 0;

        // SQLの編集
        sql.append(" SELECT ");
        // These column names must match the labels read from the ResultSet below, because values
        // are fetched by column label.
        sql.append(" USER_GROUP_ID,");
        sql.append(" PARENT_GROUP_ID,");
        sql.append(" USER_GROUP_NM,");
        sql.append(" NOTE,");
        sql.append(" UPD_CNT,");
        sql.append(" UPD_DATE,");
        sql.append(" UPD_USER,");
        sql.append(" INS_DATE,");
        sql.append(" INS_USER,");
        sql.append(" DEL_FLG");
        sql.append(" FROM USER_GROUP_MST ");

        // 検索条件を追加する
        if (null != this.whereString) {
            // The WHERE text must come before ORDER BY and OFFSET, because the SQL is built as one
            // string in clause order.
            sql.append(this.whereString);
        }

        // 検索条件にソートが追加されてない場合、デフォルトのプライマリキーで昇順を追加する
        if (null == this.sortList || this.sortList.isEmpty()) {
            // The default is written into the sortList field, so it stays for later calls on this
            // instance until clearSort runs. It also gives paging a stable row order.
            addSortOrder("ASC", "USER_GROUP_ID");
        }
        // ソートの追加
        boolean isFirstSort = false;
        // Entries added as (DESC, UPD_DATE) and then (ASC, USER_GROUP_ID) produce ORDER BY
        // UPD_DATE DESC, USER_GROUP_ID ASC.
        for (Iterator<String[]> i = this.sortList.iterator(); i.hasNext();) {
            String[] sortElement = i.next();
            // 初めてのソートの場合、ORDER BYを追加する
            if (!isFirstSort) {
                sql.append(" ORDER BY ");
                isFirstSort = true;
            } else {
                sql.append(", ");
            }
            sql.append(sortElement[1]); // カラム
            sql.append(" ");
            sql.append(sortElement[0]); // 昇順か降順か
        }

        // ページと最大表示件数の指定がある場合、OFFSETを追加する
        if (0 != page && 0 != getMaxDisplay()) {
            // Pages count from 1. With maxDisplay 20, page 1 gives OFFSET 0 and page 3 gives
            // OFFSET 40, and each fetches the next 20 rows.
            int offset = (page - 1) * getMaxDisplay();
            sql.append(" OFFSET " + String.valueOf(offset));
            sql.append(
                    " ROWS FETCH NEXT " + String.valueOf(getMaxDisplay()));
            sql.append(" ROWS ONLY ");
        }

        try {
            ps = con.prepareStatement(sql.toString());
            ParameterMetaData pmd = ps.getParameterMetaData(); // nullの場合の型を取得しておく

            no = 0;
            // SQLのバインド
            if (null != this.whereString && null != this.bindList) {
                for (Iterator<String[]> i = this.bindList.iterator(); i
                        .hasNext();) {
                    no++;
                    String[] bind = i.next();
                    // null
                    if (null != bind && null == bind[1]) {
                        ps.setNull(no, pmd.getParameterType(no));
                        // 文字列
                    } else if (null != bind && bind[0].equals("bpchar")) {
                        ps.setString(no, bind[1]);
                        // 数値
                    } else if (null != bind && bind[0].equals("numeric")) {
                        if ("".equals(bind[1])) {
                            ps.setNull(no, pmd.getParameterType(no));
                        } else {
                            ps.setBigDecimal(no, new BigDecimal(bind[1]));
                        }
                        // タイムスタンプ
                    } else if (null != bind && bind[0].equals("timestamp")) {
                        if ("".equals(bind[1])) {
                            ps.setNull(no, pmd.getParameterType(no));
                        } else {
                            ps.setTimestamp(no,
                                    new Timestamp(new SimpleDateFormat(
                                            "yyyy/MM/dd HH:mm:ss")
                                                    .parse(bind[1]).getTime()));
                        }
                        // 文字列
                    } else if (null != bind && bind[0].equals("varchar")) {
                        ps.setString(no, bind[1]);
                    }
                }
            }

            // 参照系実行
            rs = ps.executeQuery();

            // データ取り出し(結果の部)
            while (rs.next()) {
                // Each row gets a new entity, so no two list elements share an instance.
                ent = new UserGroupMstEntity();
                ent.setUser_group_id(rs.getString("USER_GROUP_ID"));
                ent.setParent_group_id(rs.getString("PARENT_GROUP_ID"));
                ent.setUser_group_nm(rs.getString("USER_GROUP_NM"));
                ent.setNote(rs.getString("NOTE"));
                // UPD_CNT is checked through getObject so that a NULL value stays null on the
                // entity instead of reaching intValue. intValue drops any fractional part.
                if (null == rs.getObject("UPD_CNT")) {
                    ent.setUpd_cnt(null);
                } else {
                    ent.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
                }
                ent.setUpd_date(rs.getTimestamp("UPD_DATE"));
                ent.setUpd_user(rs.getString("UPD_USER"));
                ent.setIns_date(rs.getTimestamp("INS_DATE"));
                ent.setIns_user(rs.getString("INS_USER"));
                ent.setDel_flg(rs.getString("DEL_FLG"));

                entList.add(ent);
                ent = null;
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

        // The list is empty when nothing matches or when the page lies beyond the last row.
        return entList;
    }

    /**
     * 説明：引数で渡されたUserGroupMstEntityの内容をプライマリキーだけ一致するレコードを取得します。<br>
     * (ただし、削除フラグ＝０のもののみです。<br>
     * 引数：Connection con : コネクション<br>
     * 引数：UserGroupMstEntity ent : 検索条件となるUserGroupMstEntity<br>
     * 戻値：List<UserGroupMstEntity> : 検索結果<br>
     */
    public List<UserGroupMstEntity> selectPk(Connection con,
            UserGroupMstEntity ent) throws SQLException {

        List<UserGroupMstEntity> entList = new ArrayList<UserGroupMstEntity>();
        UserGroupMstEntity newEnt = null;

        PreparedStatement ps = null;
        ResultSet rs = null;
        StringBuffer sql = new StringBuffer("");
        int no = 0;

        // プライマリキーだけ条件に入れる
        // SQLの編集
        sql.append(" SELECT ");
        sql.append(" USER_GROUP_ID,");
        sql.append(" PARENT_GROUP_ID,");
        sql.append(" USER_GROUP_NM,");
        sql.append(" NOTE,");
        sql.append(" UPD_CNT,");
        sql.append(" UPD_DATE,");
        sql.append(" UPD_USER,");
        sql.append(" INS_DATE,");
        sql.append(" INS_USER,");
        sql.append(" DEL_FLG");
        sql.append(" FROM USER_GROUP_MST ");
        sql.append(" WHERE ");
        sql.append(" USER_GROUP_ID = ? ");
        sql.append(" AND DEL_FLG = ? "); // ただし、削除フラグ＝０のもの

        try {
            ps = con.prepareStatement(sql.toString());
            ParameterMetaData pmd = ps.getParameterMetaData(); // nullの場合の型を取得しておく

            no = 0;
            // SQLのバインド
            if (null == ent.getUser_group_id()) {
                // Parameter 1 is the id and parameter 2 is the fixed DEL_FLG "0". A null id
                // matches no row.
                ps.setNull(++no, pmd.getParameterType(no));
            } else {
                ps.setString(++no, ent.getUser_group_id());
            }
            ps.setString(++no, "0");

            // 参照系実行
            rs = ps.executeQuery();

            // データ取り出し(結果の部)
            while (rs.next()) {
                newEnt = new UserGroupMstEntity();
                newEnt.setUser_group_id(rs.getString("USER_GROUP_ID"));
                newEnt.setParent_group_id(rs.getString("PARENT_GROUP_ID"));
                newEnt.setUser_group_nm(rs.getString("USER_GROUP_NM"));
                newEnt.setNote(rs.getString("NOTE"));
                if (null == rs.getObject("UPD_CNT")) {
                    newEnt.setUpd_cnt(null);
                } else {
                    newEnt.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
                }
                newEnt.setUpd_date(rs.getTimestamp("UPD_DATE"));
                newEnt.setUpd_user(rs.getString("UPD_USER"));
                newEnt.setIns_date(rs.getTimestamp("INS_DATE"));
                newEnt.setIns_user(rs.getString("INS_USER"));
                newEnt.setDel_flg(rs.getString("DEL_FLG"));

                entList.add(newEnt);
                newEnt = null;
            }

            // Here selectCount is the number of rows read, normally 0 or 1 for a key lookup,
            // unlike select where it comes from cntRecord.
            setSelectCount(entList.size()); // 取得件数セット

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

        return entList;
    }

    /**
     * 説明：引数で渡されたUserGroupMstEntityの内容をプライマリキーだけ一致するレコードを取得します。<br>
     * (ただし、削除フラグＯＮのものも取得します。)<br>
     * 引数：Connection con : コネクション<br>
     * 引数：UserGroupMstEntity ent : 検索条件となるUserGroupMstEntity<br>
     * 戻値：List<UserGroupMstEntity> : 検索結果<br>
     */
    public List<UserGroupMstEntity> selectPkAll(Connection con,
            UserGroupMstEntity ent) throws SQLException {

        List<UserGroupMstEntity> entList = new ArrayList<UserGroupMstEntity>();
        UserGroupMstEntity newEnt = null;

        PreparedStatement ps = null;
        ResultSet rs = null;
        StringBuffer sql = new StringBuffer("");
        int no = 0;

        // プライマリキーだけ条件に入れる
        // SQLの編集
        sql.append(" SELECT ");
        sql.append(" USER_GROUP_ID,");
        sql.append(" PARENT_GROUP_ID,");
        sql.append(" USER_GROUP_NM,");
        sql.append(" NOTE,");
        sql.append(" UPD_CNT,");
        sql.append(" UPD_DATE,");
        sql.append(" UPD_USER,");
        sql.append(" INS_DATE,");
        sql.append(" INS_USER,");
        sql.append(" DEL_FLG");
        sql.append(" FROM USER_GROUP_MST ");
        sql.append(" WHERE ");
        // There is no DEL_FLG filter, which lets insert see both live and logically deleted rows
        // with the same id.
        sql.append(" USER_GROUP_ID = ? ");

        try {
            ps = con.prepareStatement(sql.toString());
            ParameterMetaData pmd = ps.getParameterMetaData(); // nullの場合の型を取得しておく

            no = 0;
            // SQLのバインド
            if (null == ent.getUser_group_id()) {
                ps.setNull(++no, pmd.getParameterType(no));
            } else {
                ps.setString(++no, ent.getUser_group_id());
            }

            // 参照系実行
            rs = ps.executeQuery();

            // データ取り出し(結果の部)
            while (rs.next()) {
                newEnt = new UserGroupMstEntity();
                newEnt.setUser_group_id(rs.getString("USER_GROUP_ID"));
                newEnt.setParent_group_id(rs.getString("PARENT_GROUP_ID"));
                newEnt.setUser_group_nm(rs.getString("USER_GROUP_NM"));
                newEnt.setNote(rs.getString("NOTE"));
                if (null == rs.getObject("UPD_CNT")) {
                    newEnt.setUpd_cnt(null);
                } else {
                    newEnt.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
                }
                newEnt.setUpd_date(rs.getTimestamp("UPD_DATE"));
                newEnt.setUpd_user(rs.getString("UPD_USER"));
                newEnt.setIns_date(rs.getTimestamp("INS_DATE"));
                newEnt.setIns_user(rs.getString("INS_USER"));
                newEnt.setDel_flg(rs.getString("DEL_FLG"));

                entList.add(newEnt);
                newEnt = null;
            }

            // This overwrites selectCount, so calling it through insert replaces any count left by
            // an earlier search.
            setSelectCount(entList.size()); // 取得件数セット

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

        return entList;
    }

    /**
     * 説明：排他チェック用に、プライマリキーが一致するユーザグループマスタのレコードを取得します<br>
     * 引数：Connection con<br>
     * UserGroupMstEntity ent ユーザグループ<br>
     * 戻値：List<UserGroupMstEntity> データ<br>
     */
    private List<UserGroupMstEntity> lockData(Connection con,
            UserGroupMstEntity ent) throws SQLException {

        // This runs the same query as selectPkAll with a row lock, so deleted rows are included. As a side effect
        // it overwrites selectCount, including during update and delete.
        List<UserGroupMstEntity> entList = new ArrayList<UserGroupMstEntity>();
        UserGroupMstEntity newEnt = null;

        PreparedStatement ps = null;
        ResultSet rs = null;
        StringBuffer sql = new StringBuffer("");
        int no = 0;

        // プライマリキーだけ条件に入れる
        // SQLの編集
        sql.append(" SELECT ");
        sql.append(" USER_GROUP_ID,");
        sql.append(" PARENT_GROUP_ID,");
        sql.append(" USER_GROUP_NM,");
        sql.append(" NOTE,");
        sql.append(" UPD_CNT,");
        sql.append(" UPD_DATE,");
        sql.append(" UPD_USER,");
        sql.append(" INS_DATE,");
        sql.append(" INS_USER,");
        sql.append(" DEL_FLG");
        sql.append(" FROM USER_GROUP_MST ");
        sql.append(" WHERE ");
        sql.append(" USER_GROUP_ID = ? ");
        // NOWAIT makes the query fail at once instead of waiting when another transaction holds
        // the row; update and delete turn that SQLSTATE into -999. The row stays locked until the
        // caller's transaction ends, which covers the compare-then-write steps in update and
        // delete.
        sql.append(" FOR UPDATE NOWAIT ");

        try {
            ps = con.prepareStatement(sql.toString());
            ParameterMetaData pmd = ps.getParameterMetaData(); // nullの場合の型を取得しておく

            no = 0;
            // SQLのバインド
            if (null == ent.getUser_group_id()) {
                ps.setNull(++no, pmd.getParameterType(no));
            } else {
                ps.setString(++no, ent.getUser_group_id());
            }

            // 参照系実行
            rs = ps.executeQuery();

            // データ取り出し(結果の部)
            while (rs.next()) {
                newEnt = new UserGroupMstEntity();
                newEnt.setUser_group_id(rs.getString("USER_GROUP_ID"));
                newEnt.setParent_group_id(rs.getString("PARENT_GROUP_ID"));
                newEnt.setUser_group_nm(rs.getString("USER_GROUP_NM"));
                newEnt.setNote(rs.getString("NOTE"));
                if (null == rs.getObject("UPD_CNT")) {
                    newEnt.setUpd_cnt(null);
                } else {
                    newEnt.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
                }
                newEnt.setUpd_date(rs.getTimestamp("UPD_DATE"));
                newEnt.setUpd_user(rs.getString("UPD_USER"));
                newEnt.setIns_date(rs.getTimestamp("INS_DATE"));
                newEnt.setIns_user(rs.getString("INS_USER"));
                newEnt.setDel_flg(rs.getString("DEL_FLG"));

                entList.add(newEnt);
                newEnt = null;
            }

            setSelectCount(entList.size()); // 取得件数セット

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

        return entList;
    }

    /**
     * 説明：ユーザグループマスタの１レコードを追加します。<br>
     * また、登録条件が削除フラグ＝１のものが存在する場合、削除フラグをOFFにしてアップデート処理を呼びます。<br>
     * 引数：Connection con : コネクション<br>
     * 　　　UserGroupMstEntity ent : ユーザグループマスタのEntity<br>
     * 　　　firstuser : 初回登録者、最終更新者に設定するユーザID<br>
     * 戻値：int 0:正常終了、-1:既に存在するので登録不可<br>
     * @throws ParseException
     */
    public int insert(Connection con, UserGroupMstEntity ent,
            String firstuser)
                    throws SQLException, ParseException {

        // Success value. The early returns below carry -1 or whatever update reports.
        int ret = 0;

        // 既に存在する内容になるかどうかチェックする
        List<UserGroupMstEntity> chkEntList = selectPkAll(con, ent);

        // selectPkAll ignores DEL_FLG, so this loop sees the row for the id whether it is live or
        // deleted. With no row the loop does nothing and a plain INSERT follows.
        for (Iterator<UserGroupMstEntity> i = chkEntList.iterator(); i
                .hasNext();) {
            UserGroupMstEntity chkEnt = i.next();

            // 削除フラグ＝０がある場合、内容が一致するのでエラーリターン
            if ("0".equals(chkEnt.getDel_flg())) {
                // A live row with the same id blocks the insert.
                return -1;
            }

            // 削除フラグ＝１がある場合、復活させる。
            if ("1".equals(chkEnt.getDel_flg())) {
                // Copying the stored UPD_CNT lets update's optimistic check pass. update then
                // raises the counter, sets DEL_FLG back to "0" and leaves INS_DATE and INS_USER as
                // first recorded, so firstuser only becomes UPD_USER.
                ent.setUpd_cnt(chkEnt.getUpd_cnt()); // 更新前の更新カウントをセット
                // The result is update's return code, so a revive can also give -999, -2 or 1
                // rather than only 0 or -1.
                return update(con, ent, firstuser); // 既に存在するので更新処理をして返る。
            }
        }

        PreparedStatement ps = null;
        StringBuffer sql = new StringBuffer("");
        int no = 0;
        // SQLの編集
        sql.append(" INSERT INTO USER_GROUP_MST ");
        sql.append(" ( ");
        sql.append(" USER_GROUP_ID,");
        sql.append(" PARENT_GROUP_ID,");
        sql.append(" USER_GROUP_NM,");
        sql.append(" NOTE,");
        sql.append(" UPD_CNT,");
        sql.append(" UPD_DATE,");
        sql.append(" UPD_USER,");
        sql.append(" INS_DATE,");
        sql.append(" INS_USER,");
        sql.append(" DEL_FLG");
        sql.append(" ) ");

        sql.append(" VALUES ");
        sql.append(" ( ");
        // バインド
        sql.append(" ?, "); // USER_GROUP_ID
        sql.append(" ?, "); // PARENT_GROUP_ID
        sql.append(" ?, "); // USER_GROUP_NM
        sql.append(" ?, "); // NOTE
        sql.append(" ?, "); // UPD_CNT
        sql.append(" ?, "); // UPD_DATE
        sql.append(" ?, "); // UPD_USER
        sql.append(" ?, "); // INS_DATE
        sql.append(" ?, "); // INS_USER
        sql.append(" ? "); // DEL_FLG
        sql.append(" ) ");

        try {
            ps = con.prepareStatement(sql.toString());
            ParameterMetaData pmd = ps.getParameterMetaData(); // nullの場合の型を取得しておく

            no = 0;
            // SQLのバインド
            if (null == ent.getUser_group_id()) {
                ps.setNull(++no, pmd.getParameterType(no));
            } else {
                ps.setString(++no, ent.getUser_group_id());
            }
            if (null == ent.getParent_group_id()) {
                ps.setNull(++no, pmd.getParameterType(no));
            } else {
                ps.setString(++no, ent.getParent_group_id());
            }
            if (null == ent.getUser_group_nm()) {
                ps.setNull(++no, pmd.getParameterType(no));
            } else {
                ps.setString(++no, ent.getUser_group_nm());
            }
            if (null == ent.getNote()) {
                ps.setNull(++no, pmd.getParameterType(no));
            } else {
                ps.setString(++no, ent.getNote());
            }
            // A new row starts its update counter at 0; each later update or delete raises it by
            // one.
            ps.setInt(++no, 0);
            // firstuser fills both the last-update and the insert user columns, and both dates
            // come from WaltzUtil.getSystemTime.
            ps.setTimestamp(++no, WaltzUtil.getSystemTime());
            ps.setString(++no, firstuser);
            ps.setTimestamp(++no, WaltzUtil.getSystemTime());
            ps.setString(++no, firstuser);
            ps.setString(++no, "0");

            // 更新系実行
            ps.executeUpdate();
        } catch (SQLException e) {
            // 23505 is the standard SQLSTATE for a unique violation. A row with this id inserted
            // by another session after the check above is therefore reported as -1 rather than
            // thrown.
            if ("23505".equals(e.getSQLState())) { // 一意キーエラーの時-1をリターン(重複登録エラーっぽい)
                return -1;
            } else {
                throw e; // 上記以外のエラーの場合、エラースロー
            }
        } finally {
            if (ps != null) {
                ps.close();
                ps = null;
            }
        }

        return ret;
    }

    /**
     * 説明：ユーザグループマスタの１レコードを更新します。<br>
     * 引数：Connection con : コネクション<br>
     * 　　　UserGroupMstEntity ent : ユーザグループマスタのEntity<br>
     * 　　　lastuser : 更新者に設定するユーザID<br>
     * 戻値：int 0:正常終了、1:該当データなし、-999:他ユーザがロック中、-2:更新対象のデータが更新されている<br>
     * @throws ParseException
     */
    public int update(Connection con, UserGroupMstEntity ent,
            String lastuser)
                    throws SQLException, ParseException {

        int ret = 0;

        // 比較したいので更新対象のレコードを取得
        List<UserGroupMstEntity> lockEntList = null;
        try {
            // The row lock is taken before the version check, so no other transaction can change
            // UPD_CNT between the comparison and the UPDATE below.
            lockEntList = lockData(con, ent);
        } catch (SQLException e) {
            // 55P03 is PostgreSQL's lock_not_available SQLSTATE, raised by FOR UPDATE NOWAIT when
            // the row is already locked.
            if ("55P03".equals(e.getSQLState())) { // データがロック中の場合-999を返す
                return -999;
            } else {
                throw e; // 上記以外のエラーの場合、エラースロー
            }
        }

        // 既存のデータと更新カウントを比較して、全ての整合性が取れているかチェック
        for (Iterator<UserGroupMstEntity> i = lockEntList.iterator(); i
                .hasNext();) {

            // When the id has no row the list is empty and this loop is skipped. The UPDATE below
            // then changes 0 rows, and 1 is returned from there.
            UserGroupMstEntity lockEnt = i.next();

            // データが無い場合、1をリターン
            if (null == lockEnt) {
                return 1;
            }
            // EntityのUPD_CNTがDBのUPD_CNTと同じかチェック
            if (!ent.getUpd_cnt().equals((lockEnt.getUpd_cnt()))) {
                // ent must carry a non-null UPD_CNT, the version the caller read. A different
                // stored value, such as 5 against the caller's 4, means someone saved in between,
                // so nothing is written.
                return -2; // 違う場合、-2をリターン
            }
        }

        PreparedStatement ps = null;
        StringBuffer sql = new StringBuffer("");
        int no = 0;
        // SQLの編集
        sql.append(" UPDATE USER_GROUP_MST ");
        sql.append(" SET ");

        sql.append(" PARENT_GROUP_ID = ? , "); // PARENT_GROUP_ID
        sql.append(" USER_GROUP_NM = ? , "); // USER_GROUP_NM
        sql.append(" NOTE = ? , "); // NOTE
        sql.append(" UPD_CNT = ? , "); // UPD_CNT
        sql.append(" UPD_DATE = ? , "); // UPD_DATE
        sql.append(" UPD_USER = ? , "); // UPD_USER
        // DEL_FLG is always written as "0", so updating a logically deleted row also revives it;
        // insert depends on this.
        sql.append(" DEL_FLG = ?  "); // DEL_FLG

        sql.append(" WHERE ");

        // Only the key is in the WHERE clause, because the version check was already done under
        // the row lock above.
        sql.append(" USER_GROUP_ID = ? "); // WHEREのUSER_GROUP_ID

        try {
            ps = con.prepareStatement(sql.toString());
            ParameterMetaData pmd = ps.getParameterMetaData(); // nullの場合の型を取得しておく

            no = 0;
            // SQLのバインド
            if (null == ent.getParent_group_id()) {
                ps.setNull(++no, pmd.getParameterType(no));
            } else {
                ps.setString(++no, ent.getParent_group_id());
            } // PARENT_GROUP_ID
            if (null == ent.getUser_group_nm()) {
                ps.setNull(++no, pmd.getParameterType(no));
            } else {
                ps.setString(++no, ent.getUser_group_nm());
            } // USER_GROUP_NM
            if (null == ent.getNote()) {
                ps.setNull(++no, pmd.getParameterType(no));
            } else {
                ps.setString(++no, ent.getNote());
            } // NOTE
            // The counter wraps after 9999: 41 becomes 42, but 9999 would give 10000 and is stored
            // as 0.
            if (ent.getUpd_cnt() + 1 <= 9999) {
                ps.setInt(++no, ent.getUpd_cnt() + 1);
            } else {
                ps.setInt(++no, 0);
            } // UPD_CNT
            ps.setTimestamp(++no, WaltzUtil.getSystemTime()); // UPD_DATE
            ps.setString(++no, lastuser); // UPD_USER
            ps.setString(++no, "0"); // DEL_FLG
            // The key is bound last because its placeholder is the eighth ?, after the seven SET
            // values.
            if (null == ent.getUser_group_id()) {
                ps.setNull(++no, pmd.getParameterType(no));
            } else {
                ps.setString(++no, ent.getUser_group_id());
            } // USER_GROUP_ID

            // 更新系実行
            int upCnt = ps.executeUpdate();
            // This is reached when no row has the id, since the lock check passes on an empty
            // list.
            if (0 == upCnt) { // 更新件数が０件の場合、該当データなし(１)をリターン
                return 1;
            }
        } finally {
            if (ps != null) {
                ps.close();
                ps = null;
            }
        }

        return ret;

    }

    /**
     * 説明：ユーザグループマスタの１レコードを論理削除します。<br>
     * 引数：Connection con : コネクション<br>
     * 　　　UserGroupMstEntity ent : ユーザグループマスタのEntity<br>
     * 　　　lastuser : 更新者に設定するユーザID<br>
     * 戻値：int 0:正常終了、2:該当データなし、-999:他ユーザがロック中、-2:更新対象のデータが更新されている<br>
     * @throws ParseException
     */
    public int delete(Connection con, UserGroupMstEntity ent,
            String lastuser)
                    throws SQLException, ParseException {

        int ret = 0;

        // 比較したいので削除対象のレコードを取得
        List<UserGroupMstEntity> lockEntList = null;
        try {
            // Same lock-then-compare sequence as update, but a missing row gives 2 instead of 1.
            lockEntList = lockData(con, ent);
        } catch (SQLException e) {
            if ("55P03".equals(e.getSQLState())) { // データがロック中の場合-999を返す
                return -999;
            } else {
                throw e; // 上記以外のエラーの場合、エラースロー
            }
        }

        // 既存のデータと更新カウントを比較して、全ての整合性が取れているかチェック
        for (Iterator<UserGroupMstEntity> i = lockEntList.iterator(); i
                .hasNext();) {

            UserGroupMstEntity lockEnt = i.next();

            // データが無い場合、2をリターン
            if (null == lockEnt) {
                return 2;
            }
            // EntityのUPD_CNTがDBのUPD_CNTと同じかチェック
            if (!ent.getUpd_cnt().equals((lockEnt.getUpd_cnt()))) {
                return -2; // 違う場合、-2をリターン
            }
        }

        PreparedStatement ps = null;
        StringBuffer sql = new StringBuffer("");
        int no = 0;
        // SQLの編集
        sql.append(" UPDATE USER_GROUP_MST ");
        sql.append(" SET ");

        sql.append(" UPD_CNT = ? , "); // UPD_CNT
        sql.append(" UPD_DATE = ? , "); // UPD_DATE
        sql.append(" UPD_USER = ? , "); // UPD_USER
        // Only the version, audit and flag columns change. The row stays in the table with DEL_FLG
        // "1", which hides it from selectPk and cntRecordPK but not from the All variants or from
        // an unfiltered select.
        sql.append(" DEL_FLG = ?  "); // DEL_FLG

        sql.append(" WHERE ");

        sql.append(" USER_GROUP_ID = ? "); // WHEREのUSER_GROUP_ID

        try {
            ps = con.prepareStatement(sql.toString());

            no = 0;
            // SQLのバインド
            if (ent.getUpd_cnt() + 1 <= 9999) {
                // Raising the counter here means a screen still holding the old value gets -2 on
                // its next update or delete. It wraps at 9999 the same way as in update.
                ps.setInt(++no, ent.getUpd_cnt() + 1);
            } else {
                ps.setInt(++no, 0);
            } // UPD_CNT
            ps.setTimestamp(++no, WaltzUtil.getSystemTime()); // UPD_DATE
            ps.setString(++no, lastuser); // UPD_USER
            ps.setString(++no, "1"); // DEL_FLG
            // WHEREのUSER_GROUP_ID
            ParameterMetaData pmd = ps.getParameterMetaData(); // nullの場合の型を取得しておく
            // The key is the fifth placeholder. A null id updates no row, which leads to the
            // return of 2 below.
            if (null == ent.getUser_group_id()) {
                ps.setNull(++no, pmd.getParameterType(no));
            } else {
                ps.setString(++no, ent.getUser_group_id());
            } // USER_GROUP_ID

            // 更新系実行
            int upCnt = ps.executeUpdate();
            if (0 == upCnt) { // 更新件数が０件の場合、該当データなし(２)をリターン
                return 2;
            }

        } finally {
            if (ps != null) {
                ps.close();
                ps = null;
            }
        }

        // 0 is returned only when the flag update changed at least one row.
        return ret;

    }

}
