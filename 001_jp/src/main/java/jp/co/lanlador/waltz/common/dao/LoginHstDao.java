/*
 * Reads and writes rows of the LOGIN_HST table over a caller-supplied JDBC connection, keyed by
 * USER_ID, with DEL_FLG "0" for live rows and "1" for logically deleted ones. Free-form searches
 * are built from state held on the instance. That state is raw WHERE text, an ordered list of
 * typed bind values and a sort list, which cntRecord and select both read, so callers add
 * conditions first and clear them between unrelated searches. The primary-key methods ignore that
 * state and bind only USER_ID. Writes use optimistic concurrency: update and delete lock the row
 * with FOR UPDATE NOWAIT through lockData and compare UPD_CNT with the caller's copy, while insert
 * hands a deleted row to update. cntRecord, selectPk, selectPkAll and lockData record a hit count
 * in selectCount.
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
import java.util.List;

import jp.co.lanlador.waltz.common.WaltzUtil;
import jp.co.lanlador.waltz.common.dao.entity.LoginHstEntity;

/**DAOクラス。
 * {@code LOGIN_HST}テーブルの編集とデータ取得を担う。<br>
 * WHERE句の条件をString、bind値をString配列(型、値）、ORDER BY句の条件をString配列(順序、列)で指定できる。<br>
 * setSelectCountを使用して、select実行時点のヒット件数をセットする。<br>
 */
public class LoginHstDao {

    /**表示最大件数。*/
    private int maxDisplay = 0;

    /**WHERE句。*/
    private StringBuffer whereString = new StringBuffer();

    /**WHERE句のbind値。*/
    private List<String []> bindList = new ArrayList<String []>();

    /**ORDER BY句の項目、昇降順。*/
    private List<String []> sortList = new ArrayList<String []>();

    /**LOGIN_HSTテーブルデータのselect実行時のヒット件数。insert後、更新、削除時更新前のデータ取得が必要なメソッドは初期化される。*/
    private int selectCount = 0;


    /**
     * {@code コンストラクタ}。<br>
     * ページング設定なし、ORDER BY句条件クリア。 動的条件メソッドを使用したsql実行を行う際に使用する。<br>
     */
    public LoginHstDao() {
        // A zero maximum turns off the OFFSET/FETCH clause in select, so an instance built this
        // way returns every matching row of a search.
        setMaxDisplay(0);
        clearSort();
    }


    /**
     * {@code コンストラクタ}。<br>
     * 表示最大件数初期化、ORDER BY句条件クリア。<br>
     * @param maxDisplay 表示最大件数。
     */
    public LoginHstDao(int maxDisplay) {
        // A positive value is the page size for select; for example 20 makes page 3 skip 40 rows
        // and fetch the next 20.
        setMaxDisplay(maxDisplay);
        clearSort();
    }

    /**
     * {@code 表示最大件数を設定}。<br>
     * @param maxDisplay 表示最大件数。
     */
    public void setMaxDisplay(int maxDisplay) {
        // Takes effect on the next select call; 0 disables paging whatever page number is passed.
        this.maxDisplay = maxDisplay;
    }

    /**
     * {@code 表示最大件数を取得}。<br>
     * @return 表示最大件数。
     */
    public int getMaxDisplay() {
        return maxDisplay;
    }

    /**
     * {@code データ検索結果ヒット数を設定}。<br>
     * @param selectCount データ検索件数。
     */
    private void setSelectCount(int selectCount) {
        // Only the search methods call this, each overwriting the previous value, so
        // getSelectCount reports the most recent search on this instance. That includes the
        // lookups that insert, update and delete perform internally.
        this.selectCount = selectCount;
    }

    /**
     * {@code データ検索結果ヒット数を取得}。<br>
     * データセットに設定されたデータの件数を取得する。<br>
     * @return データ検索件数。
     */
    public int getSelectCount() {
        // After select this is the total from cntRecord, counted before paging, not the size of
        // the returned page.
        return selectCount;
    }

    /**
     * {@code WHERE句}を追加する。<br>
     * @param condition sql句にする条件文字列。
     */
    public void addWhereString(String condition) {
        // The text is appended verbatim right after FROM LOGIN_HST with no keyword added. The
        // first condition must therefore begin with WHERE, later ones with AND or OR, and each
        // needs its own leading space.
        whereString.append(condition);
    }

    /**
     * {@code bind値}を追加する。<br>
     * prepareStatementのpreparedStatementパラメータに設定する値。<br>
     * <code>bpchar</code>文字列<br>
     * <code>numeric</code>数値（BigDecimal型）<br>
     * <code>timestamp</code>日時（yyyy/MM/dd HH:mm:ss形式）<br>
     * <code>varchar</code>文字列<br>
     * @param type 必ず4項目の文字列のどれかを指定。
     * @param value そのままbindする文字列、数値。
     */
    public void addBindValue(String type, String value) {
        // Parameters are numbered by call order, so the n-th call supplies the value for the n-th
        // ? in the WHERE text; a null value is bound as SQL NULL whatever the type.
        String [] bind = {type, value};
        bindList.add(bind);
    }

    /**
     * {@code ORDER BY句}を追加する。<br>
     * @param direction <code>ASC</code>または<code>DESC</code>
     * のみの指定が可能。
     * @param column テーブル毎に規定されたDB定義項目の文字列を指定。
     * sqlの式(<code>a.column</code>等)は<code>addWhereString</code>メソッドで行う。
     */
    public void addSortOrder(String direction, String column) {
        // Both strings go into the ORDER BY clause as raw SQL text, in the order added, written as
        // column followed by direction.
        String [] sort = {direction, column};
        sortList.add(sort);
    }

    /**
     * {@code WHERE句条件初期化}。<br>
     * 動的sql実行時ための動的WHERE句、bind値をクリアする。<br>
     */
    public void clearWhere() {
        // Fresh empty objects replace both the WHERE text and the bind list while the sort list is
        // kept. Without this call, conditions from an earlier search on the same instance keep
        // accumulating.
        whereString = null;
        whereString = new StringBuffer();
        bindList = null;
        bindList = new ArrayList<String []>();
    }

    /**
     * {@code ORDER BY句条件クリア}。<br>
     * 動的sql実行時ためのORDER BY句条件をクリアする。<br>
     */
    public void clearSort() {
        // After clearing, the next select falls back to USER_ID ascending.
        sortList = null;
        sortList = new ArrayList<String []>();
    }

    /**
    * {@code PK(主キー)検索。</code>データ件数取得}。<br>
    * 条件は<code>PK(主キー)</code><br>
    * 削除済のものは取得しない。<br>
    * @param con DB接続クラス。
    * @param bean DB項目を設定したBean。
    * @return 取得したデータ件数。
    * @throws SQLException sqlエラー。
    */
    public int cntRecordPK(
         Connection con,
         LoginHstEntity bean
        ) throws SQLException
     {
        // Counts rows whose USER_ID equals the bean's and whose DEL_FLG is "0", so logically
        // deleted rows are excluded; the instance's WHERE and bind state is not used and
        // selectCount is left unchanged.
        int counter = 0;
        PreparedStatement ps = null;
        ResultSet rs = null;
        int cnt = 0;

        StringBuffer sql = new StringBuffer("");
        sql.append(" SELECT COUNT(USER_ID) AS CNT FROM LOGIN_HST ");
         sql.append(" WHERE ");
         sql.append(" USER_ID = ? ");

         sql.append(" AND DEL_FLG = ? ");

        try {
            ps = con.prepareStatement(sql.toString());
            ParameterMetaData pmd = ps.getParameterMetaData();
            cnt = 0;
             // A null user id is bound as SQL NULL; in SQL, USER_ID = NULL matches no row, so the
             // count is then 0.
             if (null == bean.getUser_id()) {
                ps.setNull(1, pmd.getParameterType(1));
            } else {
                ps.setString(1, bean.getUser_id());
             }
             // DEL_FLG "0" marks a live row; insert and update write this value and delete
             // replaces it with "1".
             ps.setString(2, "0");

            rs = ps.executeQuery();
            // COUNT yields a single row, so this loop body runs once.
            while (rs.next()) {
                counter = rs.getInt("CNT");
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

        return counter;
     }

     /**
     * {@code PK(主キー)検索。</code>データ件数取得}。<br>
     * 条件は<code>PK(主キー)</code><br>
     * 削除済のものも含めてデータをすべて検索する場合に使用する。<br>
     * @param con DB接続クラス。
     * @param bean DB項目を設定したBean。
     * @return 取得したデータ件数。
     * @throws SQLException sqlエラー。
     */
    public int cntRecordPKAll(
         Connection con,
         LoginHstEntity bean
         ) throws SQLException
      {
         // Same count as cntRecordPK but without the DEL_FLG filter, so logically deleted rows are
         // counted too.
         int counter = 0;
         PreparedStatement ps = null;
         ResultSet rs = null;
         int cnt = 0;

         StringBuffer sql = new StringBuffer("");
         sql.append(" SELECT COUNT(USER_ID) AS CNT FROM LOGIN_HST ");
          sql.append(" WHERE ");
          sql.append(" USER_ID = ? ");

         try {
             ps = con.prepareStatement(sql.toString());
             ParameterMetaData pmd = ps.getParameterMetaData();
             cnt = 0;
              if (null == bean.getUser_id()) {
                 ps.setNull(1, pmd.getParameterType(1));
             } else {
                 ps.setString(1, bean.getUser_id());
              }


             rs = ps.executeQuery();
             while (rs.next()) {
                 counter = rs.getInt("CNT");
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

         return counter;
      }


    /**
     * {@code データ検索</code>データ件数取得}。<br>
     * 取得できたデータ件数をsetSelectCountメソッドに渡す。<br>
     * @param con DB接続クラス。
     * @return データ検索件数。
     * @throws SQLException sqlエラー。
     * @throws ParseException Date形式エラー。
     */
    public int cntRecord(Connection con) throws SQLException, ParseException {
        // Counts the rows selected by the instance's WHERE text and bind values, ignoring sort and
        // paging. select calls it first, so the stored count covers the whole result set, not one
        // page.
        int counter = 0;
        PreparedStatement ps = null;
        ResultSet rs = null;
        int cnt = 0;

        // ------ Sql文作成 ------------------------
        StringBuffer sql = new StringBuffer("");
        sql.append(" SELECT COUNT(USER_ID) AS CNT FROM LOGIN_HST ");

        // 条件文をsqlに挿入
        if (null != whereString) {
            // An empty buffer adds no condition, giving the count of the whole table.
            sql.append(whereString);
        }

        try {
            ps = con.prepareStatement(sql.toString());
            ParameterMetaData pmd = ps.getParameterMetaData();
            cnt = 0;

            // 条件文のbind値を設定
            if ((null != whereString) && (null != bindList)) {
                // Parameter positions start at 1 and follow the list order, so the list must line
                // up one-to-one with the ? markers in the WHERE text.
                for (String [] bind : bindList) {
                    cnt++;
                    // A null value becomes SQL NULL whatever its declared type, with the JDBC type
                    // taken from the statement's parameter metadata.
                    if (null != bind && null == bind [1]) {
                        ps.setNull(cnt, pmd.getParameterType(cnt));
                    } else if (null != bind && bind [0].equals("bpchar")) {
                        ps.setString(cnt, bind [1]);
                    } else if (null != bind && bind [0].equals("numeric")) {
                        // For numeric, an empty string also means NULL; any other text goes
                        // through the BigDecimal constructor, which throws NumberFormatException
                        // if it is not a number.
                        if ("".equals(bind [1])) {
                            ps.setNull(cnt, pmd.getParameterType(cnt));
                        } else {
                            ps.setBigDecimal(cnt, new BigDecimal(bind [1]));
                        }
                    } else if (null != bind && bind [0].equals("timestamp")) {
                        // An empty string means NULL. Other text is parsed with the pattern
                        // yyyy/MM/dd HH:mm:ss in the default time zone, and text in another form
                        // throws ParseException out of this method.
                        if ("".equals(bind [1])) {
                            ps.setNull(cnt, pmd.getParameterType(cnt));
                        } else {
                            ps.setTimestamp(cnt, new Timestamp(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
                            .parse(bind [1]).getTime()));
                        }
                    } else if (null != bind && bind [0].equals("varchar")) {
                        // Only bpchar, numeric, timestamp and varchar are recognised; bpchar and
                        // varchar are both bound as plain strings.
                        ps.setString(cnt, bind [1]);
                    }
                }
            }

            rs = ps.executeQuery();
            while (rs.next()) {
                counter = rs.getInt("CNT");
            }

            // Stored only after the query succeeds, so an exception leaves the previous count in
            // place.
            setSelectCount(counter);

        } finally {
            // The result set is closed before the statement, and both are released even when
            // binding or execution throws; the connection stays open and belongs to the caller.
            if (rs != null) {
                rs.close();
                rs = null;
            }
            if (ps != null) {
                ps.close();
                ps = null;
            }
        }
        // ----------------------------

        return counter;
    }

    /**
     * {@code データ検索}。<br>
     * @param con DB接続クラス。
     * @param page ページ数。
     * @return データ。
     * @throws SQLException sqlエラー。
     * @throws ParseException Date形式エラー。
     */
    public List<LoginHstEntity> select(Connection con, int page) throws SQLException, ParseException {

        // The count runs before the page query with the same WHERE state, so getSelectCount
        // afterwards gives the total hits while the list holds at most one page.
        int counter = cntRecord(con);
        List<LoginHstEntity> list = new ArrayList<LoginHstEntity>();
        LoginHstEntity bean = null;

        PreparedStatement ps = null;
        ResultSet rs = null;
        int cnt = 0;

        // ------ 共通Sql文作成 ------------------------
        StringBuffer sql = new StringBuffer("");
        sql.append(" SELECT ");
         sql.append(" USER_ID,");
         sql.append(" LOGIN_STATUS,");
        sql.append(" LOGIN_START_DATE,");
        sql.append(" UPD_CNT,");
        sql.append(" UPD_DATE,");
        sql.append(" UPD_USER,");
        sql.append(" INS_DATE,");
        sql.append(" INS_USER,");
        sql.append(" DEL_FLG");
         sql.append(" FROM LOGIN_HST ");

        // 条件文をsqlに挿入
        if (null != whereString) {
            // The WHERE text sits between FROM and the ORDER BY built below, so it should carry
            // only the condition.
            sql.append(whereString);
        }

        // ソートが設定されていない場合はID昇順をデフォルトとして設定
        if (null == sortList || sortList.isEmpty()) {
            // The default is added to this instance's sortList, so it stays in effect for later
            // select calls until clearSort is called.
            this.addSortOrder("ASC", "USER_ID");
        }

        boolean itemChk = false;
        // The first entry opens ORDER BY and the rest follow after commas, for example ("DESC",
        // "LOGIN_START_DATE") then ("ASC", "USER_ID") gives ORDER BY LOGIN_START_DATE DESC,
        // USER_ID ASC.
        for (String [] sort : sortList) {
            if (!itemChk) {
                sql.append(" ORDER BY ");
                itemChk = true;
            } else {
                sql.append(", ");
            }
            sql.append(sort [1]);
            sql.append(" ");
            sql.append(sort [0]);
        }

        // ----- ページングは、ORDER BYが必須 ----------
        if (page != 0 && this.getMaxDisplay() != 0) {
            // Page numbers start at 1: with maxDisplay 20, page 1 gives OFFSET 0 and page 3 gives
            // OFFSET 40, each fetching 20 rows; page 0 or maxDisplay 0 skips this block and
            // returns all rows.
            int offset = (page - 1) * getMaxDisplay();
            sql.append(" OFFSET " + String.valueOf(offset));
            sql.append(" ROWS FETCH NEXT " + String.valueOf(getMaxDisplay()));   // setStringでエスケープするとエラー
            sql.append(" ROWS ONLY ");
        }
        // ----------------------------


        try {
            ps = con.prepareStatement(sql.toString());
            ParameterMetaData pmd = ps.getParameterMetaData();
            cnt = 0;

            // 条件文のbind値を設定
            if ((null != whereString) && (null != bindList)) {
                // Bound exactly as in cntRecord, so the count and the page use the same parameter
                // values.
                for (String [] bind : bindList) {
                    cnt++;
                    if (null != bind && null == bind [1]) {
                        ps.setNull(cnt, pmd.getParameterType(cnt));
                    } else if (null != bind && bind [0].equals("bpchar")) {
                        ps.setString(cnt, bind [1]);
                    } else if (null != bind && bind [0].equals("numeric")) {
                        if ("".equals(bind [1])) {
                            ps.setNull(cnt, pmd.getParameterType(cnt));
                        } else {
                            ps.setBigDecimal(cnt, new BigDecimal(bind [1]));
                        }
                    } else if (null != bind && bind [0].equals("timestamp")) {
                        if ("".equals(bind [1])) {
                            ps.setNull(cnt, pmd.getParameterType(cnt));
                        } else {
                            ps.setTimestamp(cnt,
                                    new Timestamp(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(bind [1]).getTime()));
                        }
                    } else if (null != bind && bind [0].equals("varchar")) {
                        ps.setString(cnt, bind [1]);
                    }
                }
            }

            rs = ps.executeQuery();
            while (rs.next()) {

                // A fresh entity per row, copying all nine selected columns.
                bean = new LoginHstEntity();
                bean.setUser_id(rs.getString("USER_ID"));
                 bean.setLogin_status(rs.getString("LOGIN_STATUS"));
                bean.setLogin_start_date(rs.getTimestamp("LOGIN_START_DATE"));

                // UPD_CNT is read as a BigDecimal and narrowed with intValue. A NULL column is
                // checked first through getObject so the entity gets null instead of failing on
                // intValue.
                if (null == rs.getObject("UPD_CNT")) {
                    bean.setUpd_cnt(null);
                } else {
                    bean.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
                }
                bean.setUpd_date(rs.getTimestamp("UPD_DATE"));
                bean.setUpd_user(rs.getString("UPD_USER"));
                bean.setIns_date(rs.getTimestamp("INS_DATE"));
                bean.setIns_user(rs.getString("INS_USER"));
                bean.setDel_flg(rs.getString("DEL_FLG"));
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
        // ----------------------------

        return list;
    }


    /**
     * {@code PK(主キー)検索}。<br>
     * 条件は<code>PK(主キー)</code><br>
     * 取得できたデータ件数をsetSelectCountメソッドに渡す。<br>
     * 削除済のものは取得しない。<br>
     * @param con DB接続クラス。
     * @param bean DB項目を設定したBean。
     * @return 取得したデータ。
     * @throws SQLException sqlエラー。
     */
    public List<LoginHstEntity> selectPk(
        Connection con,
        LoginHstEntity bean
        ) throws SQLException
    {

        // Looks up the bean's USER_ID among live rows only and records the list size in
        // selectCount; the instance's WHERE, bind and sort state is not used.
        List<LoginHstEntity> list = new ArrayList<LoginHstEntity>();
        LoginHstEntity beanNew = null;

        PreparedStatement ps = null;
        ResultSet rs = null;
        int cnt = 0;

        // ------ 共通Sql文作成 ------------------------
        StringBuffer sql = new StringBuffer("");
        sql.append(" SELECT ");
         sql.append(" USER_ID,");
         sql.append(" LOGIN_STATUS,");
        sql.append(" LOGIN_START_DATE,");
        sql.append(" UPD_CNT,");
        sql.append(" UPD_DATE,");
        sql.append(" UPD_USER,");
        sql.append(" INS_DATE,");
        sql.append(" INS_USER,");
        sql.append(" DEL_FLG");
         sql.append(" FROM LOGIN_HST ");
        sql.append(" WHERE ");
         sql.append(" USER_ID = ? ");

        sql.append(" AND DEL_FLG = ? ");


        try {
            ps = con.prepareStatement(sql.toString());
            ParameterMetaData pmd = ps.getParameterMetaData();
            cnt = 0;
             if (null == bean.getUser_id()) {
                ps.setNull(1, pmd.getParameterType(1));
            } else {
                ps.setString(1, bean.getUser_id());
             }
             ps.setString(2, "0");


            rs = ps.executeQuery();
            while (rs.next()) {

                beanNew = new LoginHstEntity();
                // Row mapping matches select, including the NULL check on UPD_CNT.
                beanNew.setUser_id(rs.getString("USER_ID"));
                 beanNew.setLogin_status(rs.getString("LOGIN_STATUS"));
                beanNew.setLogin_start_date(rs.getTimestamp("LOGIN_START_DATE"));

                if (null == rs.getObject("UPD_CNT")) {
                    beanNew.setUpd_cnt(null);
                } else {
                    beanNew.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
                }
                beanNew.setUpd_date(rs.getTimestamp("UPD_DATE"));
                beanNew.setUpd_user(rs.getString("UPD_USER"));
                beanNew.setIns_date(rs.getTimestamp("INS_DATE"));
                beanNew.setIns_user(rs.getString("INS_USER"));
                beanNew.setDel_flg(rs.getString("DEL_FLG"));
                list.add(beanNew);
                beanNew = null;
            }

            // Here the count is the list size rather than a separate COUNT query.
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
        // ----------------------------

        return list;
    }

    /**
     * {@code PK(主キー)検索}。<br>
     * 条件は<code>PK(主キー)</code><br>
     * 取得できたデータ件数をsetSelectCountメソッドに渡す。<br>
     * 削除済のものも含めてデータをすべて検索する場合に使用する。<br>
     * @param con DB接続クラス。
     * @param bean DB項目を設定したBean。
     * @return 取得したデータ。
     * @throws SQLException sqlエラー。
     */
    public List<LoginHstEntity> selectPkAll(
        Connection con,
        LoginHstEntity bean
        ) throws SQLException
    {

        // Same lookup as selectPk without the DEL_FLG filter; insert uses it to find a deleted row
        // with the same USER_ID and revive it.
        List<LoginHstEntity> list = new ArrayList<LoginHstEntity>();
        LoginHstEntity beanNew = null;

        PreparedStatement ps = null;
        ResultSet rs = null;
        int cnt = 0;

        // ------ 共通Sql文作成 ------------------------
        StringBuffer sql = new StringBuffer("");
        sql.append(" SELECT ");
         sql.append(" USER_ID,");
         sql.append(" LOGIN_STATUS,");
        sql.append(" LOGIN_START_DATE,");
        sql.append(" UPD_CNT,");
        sql.append(" UPD_DATE,");
        sql.append(" UPD_USER,");
        sql.append(" INS_DATE,");
        sql.append(" INS_USER,");
        sql.append(" DEL_FLG");
         sql.append(" FROM LOGIN_HST ");
        sql.append(" WHERE ");
         sql.append(" USER_ID = ? ");


        try {
            ps = con.prepareStatement(sql.toString());
            ParameterMetaData pmd = ps.getParameterMetaData();
            cnt = 0;
             if (null == bean.getUser_id()) {
                ps.setNull(1, pmd.getParameterType(1));
            } else {
                ps.setString(1, bean.getUser_id());
             }

            rs = ps.executeQuery();
            while (rs.next()) {

                beanNew = new LoginHstEntity();
                beanNew.setUser_id(rs.getString("USER_ID"));
                 beanNew.setLogin_status(rs.getString("LOGIN_STATUS"));
                beanNew.setLogin_start_date(rs.getTimestamp("LOGIN_START_DATE"));

                if (null == rs.getObject("UPD_CNT")) {
                    beanNew.setUpd_cnt(null);
                } else {
                    beanNew.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
                }
                beanNew.setUpd_date(rs.getTimestamp("UPD_DATE"));
                beanNew.setUpd_user(rs.getString("UPD_USER"));
                beanNew.setIns_date(rs.getTimestamp("INS_DATE"));
                beanNew.setIns_user(rs.getString("INS_USER"));
                beanNew.setDel_flg(rs.getString("DEL_FLG"));
                list.add(beanNew);
                beanNew = null;
            }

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
        // ----------------------------

        return list;
    }

    /**
     * {@code 排他用データ検索}。<br>
     * 取得できたデータ件数をsetSelectCountメソッドに渡す。<br>
     * @param con DB接続クラス。
     * @param bean DB項目を設定したBean。
     * @return 取得したデータ。
     * @throws SQLException sqlエラー。
     */
    private List<LoginHstEntity> lockData(
        Connection con,
        LoginHstEntity bean
        ) throws SQLException
    {

        // Reads the bean's row with FOR UPDATE NOWAIT, locking it for the rest of the connection's
        // current transaction. If another transaction already holds the lock, the database raises
        // an error at once instead of waiting, and update and delete turn that into -999.
        List<LoginHstEntity> list = new ArrayList<LoginHstEntity>();
        LoginHstEntity beanNew = null;

        PreparedStatement ps = null;
        ResultSet rs = null;
        int cnt = 0;

        // ------ 共通Sql文作成 ------------------------
        StringBuffer sql = new StringBuffer("");
        sql.append(" SELECT ");
         sql.append(" USER_ID,");
         sql.append(" LOGIN_STATUS,");
        sql.append(" LOGIN_START_DATE,");
        sql.append(" UPD_CNT,");
        sql.append(" UPD_DATE,");
        sql.append(" UPD_USER,");
        sql.append(" INS_DATE,");
        sql.append(" INS_USER,");
        sql.append(" DEL_FLG");
         sql.append(" FROM LOGIN_HST ");
        sql.append(" WHERE ");
         sql.append(" USER_ID = ? ");
        // There is no DEL_FLG condition, so deleted rows are locked as well and update and delete
        // compare UPD_CNT against whichever row is found.
        sql.append(" FOR UPDATE NOWAIT ");


        try {
            ps = con.prepareStatement(sql.toString());
            ParameterMetaData pmd = ps.getParameterMetaData();
            cnt = 0;
             if (null == bean.getUser_id()) {
                ps.setNull(1, pmd.getParameterType(1));
            } else {
                ps.setString(1, bean.getUser_id());
             }

            rs = ps.executeQuery();
            while (rs.next()) {

                beanNew = new LoginHstEntity();
                beanNew.setUser_id(rs.getString("USER_ID"));
                 beanNew.setLogin_status(rs.getString("LOGIN_STATUS"));
                beanNew.setLogin_start_date(rs.getTimestamp("LOGIN_START_DATE"));

                if (null == rs.getObject("UPD_CNT")) {
                    beanNew.setUpd_cnt(null);
                } else {
                    beanNew.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
                }
                beanNew.setUpd_date(rs.getTimestamp("UPD_DATE"));
                beanNew.setUpd_user(rs.getString("UPD_USER"));
                beanNew.setIns_date(rs.getTimestamp("INS_DATE"));
                beanNew.setIns_user(rs.getString("INS_USER"));
                beanNew.setDel_flg(rs.getString("DEL_FLG"));
                list.add(beanNew);
                beanNew = null;
            }

            // This overwrites selectCount as a side effect of every update and delete.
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
        // ----------------------------

        return list;
    }
    // ---------------------------------------------------------------------------

    /**
     * {@code 新規登録}<br>
     * 行ロックは利用せずにPKが重複しないInsert処理として実装<br>
     * 削除済のデータが存在する場合は更新を行う。<br>
     * @param con DB接続クラス。
     * @param bean DB項目を設定したBean。
     * @param user 業務用ユーザーID。
     * @return PKが重複してInsertできないとき<code>-1</code>を返却。
     * @throws SQLException sqlエラー。
     * @throws ParseException Date形式エラー。
     */
    public int insert(Connection con, LoginHstEntity bean, String user) throws SQLException, ParseException {
        // Returns 0 on a fresh insert and -1 when a live row with the same USER_ID exists. When a
        // deleted row is revived, it returns whatever update returns.
        int rslt = 0;

        // 最初にフラグ確認
        List<LoginHstEntity> chkList = this.selectPkAll(con, bean);


        // Rows for the USER_ID are checked with deleted ones included. DEL_FLG "0" returns -1
        // without writing. DEL_FLG "1" copies the stored UPD_CNT into the caller's bean so the
        // version check in update passes. update then sets DEL_FLG back to "0" and keeps the old
        // INS_DATE and INS_USER.
        for (LoginHstEntity chkBean : chkList) {
            // データが存在するか？
            if ("0".equals(chkBean.getDel_flg())) {
                return -1;
            } else if ("1".equals(chkBean.getDel_flg())) {
                // 削除フラグON⇒更新
                // 1.最新データ取得
                bean.setUpd_cnt(chkBean.getUpd_cnt());
                // 2.更新を実行
                return this.update(con, bean, user);
            }
        }

        // Reached only when no row has this USER_ID.
        PreparedStatement ps = null;

        StringBuffer sql = new StringBuffer("");
        sql.append(" INSERT INTO LOGIN_HST ");
        sql.append(" ( ");
         sql.append(" USER_ID,");
         sql.append(" LOGIN_STATUS,");
        sql.append(" LOGIN_START_DATE,");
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
        sql.append(" ?, "); // bind
        sql.append(" ?, ");
        sql.append(" ?, "); // bind
        sql.append(" ?, ");
        sql.append(" ?, "); // bind
        sql.append(" ?, ");
        sql.append(" ? ");
        sql.append(" ) ");

        try {
            ps = con.prepareStatement(sql.toString());
            ParameterMetaData pmd = ps.getParameterMetaData();
            int psCnt = 0;
             if (null == bean.getUser_id()) {
                ps.setNull(1, pmd.getParameterType(1));
            } else {
                ps.setString(1, bean.getUser_id());
             }
             if (null == bean.getLogin_status()) {
                ps.setNull(2, pmd.getParameterType(2));
            } else {
                ps.setString(2, bean.getLogin_status());
             }
            if (null == bean.getLogin_start_date()) {
                ps.setNull(3, pmd.getParameterType(3));
            } else {
                ps.setTimestamp(3, bean.getLogin_start_date());
            }
            // A new row starts at version 0, takes UPD_DATE and INS_DATE from
            // WaltzUtil.getSystemTime, and records the given user as both UPD_USER and INS_USER.
            ps.setInt(4, 0);
            ps.setTimestamp(5, WaltzUtil.getSystemTime());
            ps.setString(6, user);
            ps.setTimestamp(7, WaltzUtil.getSystemTime());
            ps.setString(8, user);
            // DEL_FLG "0" makes the new row live.
            ps.setString(9, "0");


            // sql実行
            ps.executeUpdate();

        } catch (SQLException sqle) {
            // PKが重複する場合
            if ("23505".equals(sqle.getSQLState())) {
                // SQLSTATE 23505 is the standard unique-violation code, raised here when the row
                // appears after the selectPkAll check; it yields the same -1 as that check, and
                // any other SQL error is rethrown.
                return -1;
            } else {
                throw sqle;
            }
        } finally {
            if (ps != null) {
                ps.close();
                ps = null;
            }
        }

        return rslt;
    }

    /**
     * {@code 登録データ更新}<br>
     * <code>-999</code>が返った場合は対象のデータがロックされているものとしてエラー処理を画面に返す。<br>
     * 更新カウントが異なる場合は<code>-2</code>、更新対象がない場合は<code>1</code>を返す。<br>
     * @param con DB接続クラス。
     * @param bean DB項目を設定したBean。
     * @param user 業務用ユーザーID。
     * @return 他のプロセスで使用されテーブルを使用できない場合は<code>-999</code>を返す。
     * @throws SQLException sqlエラー。
     * @throws ParseException Date形式エラー。
     */
    public int update(Connection con, LoginHstEntity bean, String user) throws SQLException, ParseException {
        // Returns 0 when a row was updated, 1 when no row has the bean's USER_ID, -2 when UPD_CNT
        // differs from the locked row and -999 when the row lock is held elsewhere; other SQL
        // errors propagate.
        int rslt = 0;

        // ------ 共通行ロック処理呼び出し -------------
        List<LoginHstEntity> lockBean = null;
        try {
            // The row is locked before the version check so no other transaction can change
            // UPD_CNT between the comparison and the UPDATE.
            lockBean = this.lockData(con, bean);
        } catch (SQLException se) {
            // 55P03->(lock_not_available) ロックが取得できない場合
            if ("55P03".equals(se.getSQLState())) {
                return -999;
            } else {
                throw se;
            }
        }

        // 削除済のものを対象にしているか
        for (LoginHstEntity chkBean : lockBean) {
            // When the USER_ID has no row the list is empty, the loop does nothing, and the UPDATE
            // below then matches no row, giving 1. A bean read at UPD_CNT 5 while the row is now
            // at 6 returns -2 with nothing written.
            if (null  == chkBean) {
                return 1;
            } else if (!bean.getUpd_cnt().equals(chkBean.getUpd_cnt())) {
                // 更新カウントが異なる-> 他処理による更新中
                return -2;
            }
        }



        PreparedStatement ps = null;

        StringBuffer sql = new StringBuffer("");
        // DEL_FLG is forced to "0", so updating a logically deleted row revives it; USER_ID,
        // INS_DATE and INS_USER are left as stored.
        sql.append(" UPDATE LOGIN_HST ");
        sql.append(" SET ");
         sql.append(" LOGIN_STATUS = ? , ");
        sql.append(" LOGIN_START_DATE = ? , ");
        sql.append(" UPD_CNT = ? , ");
        sql.append(" UPD_DATE = ? , ");
        sql.append(" UPD_USER = ? , ");
        sql.append(" DEL_FLG = ?  ");
        sql.append(" WHERE ");
         sql.append(" USER_ID = ? ");

        try {
            ps = con.prepareStatement(sql.toString());
            ParameterMetaData pmd = ps.getParameterMetaData();
            int psCnt = 0;
             if (null == bean.getLogin_status()) {
                ps.setNull(1, pmd.getParameterType(1));
            } else {
                ps.setString(1, bean.getLogin_status());
             }
            if (null == bean.getLogin_start_date()) {
                ps.setNull(2, pmd.getParameterType(2));
            } else {
                ps.setTimestamp(2, bean.getLogin_start_date());
            }
            // UPD_CNTのリミットオーバーチェック
            if ((bean.getUpd_cnt() + 1) <= 9999) {
                // The version rises by one and wraps within four digits: 5 becomes 6, 9998 becomes
                // 9999, and 9999 becomes 0 because 10000 exceeds the limit.
                ps.setInt(3, (bean.getUpd_cnt() + 1));
            } else {
                ps.setInt(3, 0);
            }
            ps.setTimestamp(4, WaltzUtil.getSystemTime());
            ps.setString(5, user);
            ps.setString(6, "0");
             // USER_ID is the last parameter because it belongs to the WHERE clause after the six
             // SET values.
             if (null == bean.getUser_id()) {
                ps.setNull(7, pmd.getParameterType(7));
            } else {
                ps.setString(7, bean.getUser_id());
             }

            // sql実行
            if (ps.executeUpdate() != 0) {
                rslt = 0;
            } else {
                // No row matched the USER_ID, so nothing was changed.
                rslt = 1;
            }
        } finally {
            if (ps != null) {
                ps.close();
                ps = null;
            }
        }

        return rslt;
    }

    /**
     * {@code 対象データの削除フラグを1に変更}<br>
     * @param con DB接続クラス。
     * @param bean DB項目を設定したBean。
     * @param user 業務用ユーザーID。
     * @return 更新対象がない場合に<code>2</code>、更新カウントが異なる場合に<code>-2</code>、
     * ロックが取得できない場合に<code>-999</code>を返す。
     * @throws SQLException sqlエラー。
     * @throws ParseException Date形式エラー。
     */
    public int delete(Connection con, LoginHstEntity bean, String user) throws SQLException, ParseException {
        // The row stays in LOGIN_HST with DEL_FLG "1", so cntRecordPK and selectPk stop seeing it
        // while selectPkAll and insert still do. Returns 0 when marked, 2 when no row has the
        // USER_ID, -2 on a UPD_CNT mismatch and -999 when the lock is held elsewhere.
        int rslt = 0;

        // ------ 共通行ロック処理呼び出し -------------
        List<LoginHstEntity> lockBean = null;
        try {
            // Same lock and version check as update; the lock likewise lasts until the caller's
            // transaction ends.
            lockBean = this.lockData(con, bean);
        } catch (SQLException se) {
            // 55P03->(lock_not_available) ロックが取得できない場合
            if ("55P03".equals(se.getSQLState())) {
                return -999;
            } else {
                throw se;
            }
        }

        // ここからは削除済のものを対象にしているか
        for (LoginHstEntity chkBean : lockBean) {
            // As in update, an empty list skips the loop and the UPDATE below decides the outcome.
            if (null  == chkBean) {
                return 2;
            } else if (!bean.getUpd_cnt().equals(chkBean.getUpd_cnt())) {
                // 更新カウントが異なる-> 他処理による更新中
                return -2;
            }
        }



        PreparedStatement ps = null;

        StringBuffer sql = new StringBuffer("");
        sql.append(" UPDATE LOGIN_HST ");
        sql.append(" SET ");
         // Only the version, the audit columns and DEL_FLG change; LOGIN_STATUS and
         // LOGIN_START_DATE keep their stored values.
         sql.append(" UPD_CNT = ? , ");
        sql.append(" UPD_DATE = ? , ");
        sql.append(" UPD_USER = ? , ");
        sql.append(" DEL_FLG = ?  ");
        sql.append(" WHERE ");
         sql.append(" USER_ID = ? ");


        try {
            ps = con.prepareStatement(sql.toString());
            // UPD_CNTのリミットオーバーチェック
            if ((bean.getUpd_cnt() + 1) <= 9999) {
                // Same four-digit wrap as update: a bean at 9999 writes 0.
                ps.setInt(1, (bean.getUpd_cnt() + 1));
            } else {
                ps.setInt(1, 0);
            }
            ps.setTimestamp(2, WaltzUtil.getSystemTime());
            ps.setString(3, user);
            ps.setString(4, "1");
            // Metadata is read after the first four parameters are set; it is needed only to bind
            // a NULL USER_ID.
            ParameterMetaData pmd = ps.getParameterMetaData();
            int psCnt = 0;
             if (null == bean.getUser_id()) {
                ps.setNull(5, pmd.getParameterType(5));
            } else {
                ps.setString(5, bean.getUser_id());
             }

            // sql実行
            if (ps.executeUpdate() != 0) {
                rslt = 0;
            } else {
                // 2 rather than update's 1 signals that no row matched.
                rslt = 2;
            }

        } finally {
            if (ps != null) {
                ps.close();
                ps = null;
            }
        }

        return rslt;
    }

}
