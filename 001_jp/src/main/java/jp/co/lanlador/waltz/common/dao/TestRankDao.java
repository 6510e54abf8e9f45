/*
 * Reads and writes rows of the TEST_RANK table over a JDBC connection the caller supplies. Rows
 * are keyed by lesson, chapter, test and user IDs, with DEL_FLG "0" marking live rows and "1"
 * marking logically deleted ones. Free-form searches use state kept on the instance: a WHERE
 * fragment with typed bind values built up by addWhereString and addBindValue, a sort list and a
 * page size. select calls cntRecord before fetching a page, so getSelectCount reports the total
 * across all pages. update and delete lock the row through lockData, compare the caller's update
 * count with the stored one and advance it with a wrap at 9999, while insert revives a deleted row
 * through update instead of adding a second one. Each method closes its own statement and result
 * set but neither closes nor commits the connection.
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
import jp.co.lanlador.waltz.common.dao.entity.TestRankEntity;

/**
 * クラス名  ：テストランキング管理テーブルDAOクラス<br>
 * 説明        ：テストランキング管理テーブルの操作<br>
 */
@SuppressWarnings("PMD.TooManyMethods")
public class TestRankDao {
    /** 1ページの最大表示件数 */
    private int maxDisplay = 0;

    /** 検索結果件数 */
    private int selectCount = 0;

    /** WHERE句の文字列 */
    private StringBuffer whereString = new StringBuffer();

    /** WHERE句の?にバインドする値のリスト（型と値の配列） */
    private List<String[]> bindList = new ArrayList<String[]>();

    /** ソートの値のリスト（ASC／DESCと項目名） */
    private List<String[]> sortList = new ArrayList<String[]>();

    /**
     * <pre>
     * 説明        ：デフォルトコンストラクタ<br>
     * </pre>
     */
    public TestRankDao() {
        // Zero means paging is off: select adds its OFFSET/FETCH clause only when both the page
        // number and this value are non-zero.
        this.setMaxDisplay(0); // 1ページの最大表示件数の初期化
        // Starting with an empty sort list makes select fall back to ordering by the four key
        // columns until addSortOrder is called.
        this.clearSort(); // ソートitemの初期化
    }

    /**
     * <pre>
     * 説明        ：コンストラクタ<br>
     * @param maxDisplay 1ページの最大表示件数
     * </pre>
     */
    public TestRankDao(final int maxDisplay) {
        // A positive value turns on paging in select; for example 20 makes each page hold up to 20
        // rows.
        this.setMaxDisplay(maxDisplay); // 1ページの最大表示件数の設定
        // The sort list has to exist and be empty here so select can tell that no custom order was
        // requested; the WHERE buffer and bind list are already created by their field
        // initialisers.
        this.clearSort(); // ソートitemの初期化
    }

    /**
     * <pre>
     * 説明        ：1ページに表示する最大数を設定する<br>
     *             ：ページングなしの場合は0とする<br>
     * @param maxDisplay 1ページの最大表示件数
     * </pre>
     */
    public void setMaxDisplay(final int maxDisplay) {
        // Callers pass 0 for no paging or a positive page size; select reads the value each time
        // it builds its SQL, so a change takes effect on the next call.
        this.maxDisplay = maxDisplay;
    }

    /**
     * <pre>
     * 説明        ：1ページに表示する最大数を返す<br>
     * @return 1ページの最大表示件数を返す
     * </pre>
     */
    public int getMaxDisplay() {
        // select reads the page size through this getter both for the paging test and for the
        // OFFSET and FETCH numbers, so both use the same value.
        return this.maxDisplay;
    }

    /**
     * <pre>
     * 説明        ：検索結果件数を設定する<br>
     * @param selectCount 検索結果件数
     * </pre>
     */
    private void setSelectCount(final int selectCount) {
        // Private so that only the search methods record a count: cntRecord stores the filtered
        // total, and selectPk, selectPkAll and lockData store the size of the list they return.
        this.selectCount = selectCount;
    }

    /**
     * <pre>
     * 説明        ：統合条件の検索結果件数を返す<br>
     * @return 統合条件の検索結果件数を返す
     * </pre>
     */
    public int getSelectCount() {
        // Holds the value from the most recent search on this instance. After select it is the
        // total over all pages computed by cntRecord, not the size of the page returned; it is 0
        // until a search runs.
        return this.selectCount;
    }

    /**
     * <pre>
     * 説明        ：WHERE句に文字列を追加する<br>
     *             ：?(バインド変数)のみ使用可とする<br>
     * @param string WHERE句に追加する文字列
     * </pre>
     */
    public void addWhereString(final String string) {
        // The text is appended verbatim after FROM TEST_RANK by cntRecord and select, so the first
        // fragment must itself start with a space and the WHERE keyword, and later ones with AND
        // or OR. Each ? added here needs exactly one addBindValue call, made in the same order.
        this.whereString.append(string);
    }

    /**
     * <pre>
     * 説明        ：WHERE句へ追加する?(バインド変数)に対する値のリストを追加する<br>
     *             ：?(バインド変数)に設定する値、値がnullの場合はNULLを設定する<br>
     * @param type 型
     * @param bind バインドする値
     * </pre>
     */
    public void addBindValue(final String type, final String bind) {
        // Stored as {type, value}: the search methods read index 0 as one of bpchar, varchar,
        // numeric or timestamp and index 1 as the text to bind, and a null value is bound as SQL
        // NULL whatever the type says.
        String[] bindValue = {type, bind};
        // List order is the binding order, so the n-th entry is bound to the n-th ? in the WHERE
        // text.
        this.bindList.add(bindValue);
    }

    /**
     * <pre>
     * 説明        ：ソートの条件を追加する<br>
     * @param order 順序
     * @param itemName 項目
     * </pre>
     */
    public void addSortOrder(final String order, final String itemName) {
        // Stored as {order, itemName} but written to SQL as the item name followed by the order,
        // so addSortOrder("DESC", "TEST_CNT") yields TEST_CNT DESC in the ORDER BY clause.
        final String[] sortOrder = {order, itemName};
        // Entries accumulate across calls and across select runs until clearSort is called; the
        // first entry added is the primary sort key.
        this.sortList.add(sortOrder);
    }

    /**
     * <pre>
     * 説明        ：WHERE文字列をクリアする<br>
     * </pre>
     */
    public void clearWhere() {
        // Replacing the buffer means the next search runs with no WHERE clause at all and counts
        // or returns every row of the table.
        this.whereString = null;
        this.whereString = new StringBuffer();
        // The bind list is reset together with the WHERE text because their entries pair up by
        // position; clearing only one side would shift every later value onto the wrong
        // placeholder.
        this.bindList = null;
        this.bindList = new ArrayList<String[]>();
    }

    /**
     * <pre>
     * 説明        ：ソートの条件を初期化する<br>
     * </pre>
     */
    public void clearSort() {
        // With the list empty again, the next select reinstalls the default key order.
        this.sortList = null;
        this.sortList = new ArrayList<String[]>();
    }

    /**
     * <pre>
     * 説明        ：PKでの件数検索（活性データ対象）<br>
     * @param con 接続情報
     * @param testRankEntity テストランキング管理テーブルエンティテイ
     * @return 件数
     * @throws SQLException 例外
     * </pre>
     */
    public int cntRecordPK(final Connection con, final TestRankEntity testRankEntity)
            throws SQLException {

        // Stays 0 only if the query yields no row, but a COUNT without GROUP BY always yields
        // exactly one row, so the value read from CNT is what comes back.
        int recCount = 0;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        final StringBuffer sql = new StringBuffer("");
        // Counts rows that match all four IDs and are live, so the result tells the caller whether
        // an undeleted row with this key exists.
        sql.append(" SELECT COUNT(LESSON_ID) AS CNT FROM TEST_RANK ");
        sql.append(" WHERE ");
        sql.append(" LESSON_ID = ? ");
        sql.append(" AND CHAPTER_ID = ? ");
        sql.append(" AND TEST_ID = ? ");
        sql.append(" AND USER_ID = ? ");
        sql.append(" AND DEL_FLG = ? ");
        try {
            // Parameter metadata is taken once so each setNull call can pass the SQL type the
            // driver reports for that placeholder.
            pstmt = con.prepareStatement(sql.toString());
            final ParameterMetaData meta = pstmt.getParameterMetaData();
            int bindNo = 0;
            /* [01]レッスンID（bpchar）NOT NULL */
            bindNo++;
            // A null ID is bound as SQL NULL; because NULL = NULL is not true in SQL, such a
            // lookup matches no row and the count comes back 0.
            if (null == testRankEntity.getLesson_id()) {
                pstmt.setNull(bindNo, meta.getParameterType(bindNo));
            } else {
                pstmt.setString(bindNo, testRankEntity.getLesson_id());
            }
            /* [02]チャプターID（bpchar）NOT NULL */
            bindNo++;
            if (null == testRankEntity.getChapter_id()) {
                pstmt.setNull(bindNo, meta.getParameterType(bindNo));
            } else {
                pstmt.setString(bindNo, testRankEntity.getChapter_id());
            }
            /* [03]テストID（bpchar）NOT NULL */
            bindNo++;
            if (null == testRankEntity.getTest_id()) {
                pstmt.setNull(bindNo, meta.getParameterType(bindNo));
            } else {
                pstmt.setString(bindNo, testRankEntity.getTest_id());
            }
            /* [04]ユーザーID（bpchar）NOT NULL */
            bindNo++;
            if (null == testRankEntity.getUser_id()) {
                pstmt.setNull(bindNo, meta.getParameterType(bindNo));
            } else {
                pstmt.setString(bindNo, testRankEntity.getUser_id());
            }
            /* [05]削除フラグ（bpchar）NOT NULL */
            bindNo++;
            // Bound to the literal "0" so logically deleted rows are not counted; cntRecordPKAll
            // leaves this condition out.
            pstmt.setString(bindNo, "0");
            bindNo = 0;
            rs = pstmt.executeQuery();
            // The aggregate query returns one row, so this loop runs once and copies its CNT
            // value.
            while (rs.next()) {
                recCount = rs.getInt("CNT");
            }
        } finally {
            if (rs != null) {
                // Closing happens in finally, result set before statement, so both are released
                // even when binding or execution throws; the SQLException still reaches the
                // caller.
                rs.close();
                rs = null;
            }
            if (pstmt != null) {
                pstmt.close();
                pstmt = null;
            }
        }
        // Returned directly; unlike cntRecord this method leaves selectCount unchanged.
        return recCount;
    }

    /**
     * <pre>
     * 説明        ：PKでの件数検索（全データ対象）<br>
     * @param con 接続情報
     * @param testRankEntity テストランキング管理テーブルエンティテイ
     * @return 件数
     * @throws SQLException 例外
     * </pre>
     */
    public int cntRecordPKAll(final Connection con, final TestRankEntity testRankEntity) throws SQLException {

        int recCount = 0;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        final StringBuffer sql = new StringBuffer("");
        // Same query as cntRecordPK minus the DEL_FLG condition, so a logically deleted row with
        // this key is counted too.
        sql.append(" SELECT COUNT(LESSON_ID) AS CNT FROM TEST_RANK ");
        sql.append(" WHERE ");
        sql.append(" LESSON_ID = ? ");
        sql.append(" AND CHAPTER_ID = ? ");
        sql.append(" AND TEST_ID = ? ");
        sql.append(" AND USER_ID = ? ");
        try {
            pstmt = con.prepareStatement(sql.toString());
            final ParameterMetaData meta = pstmt.getParameterMetaData();
            int bindNo = 0;
            /* [01]レッスンID（bpchar）NOT NULL */
            bindNo++;
            if (null == testRankEntity.getLesson_id()) {
                pstmt.setNull(bindNo, meta.getParameterType(bindNo));
            } else {
                pstmt.setString(bindNo, testRankEntity.getLesson_id());
            }
            /* [02]チャプターID（bpchar）NOT NULL */
            bindNo++;
            if (null == testRankEntity.getChapter_id()) {
                pstmt.setNull(bindNo, meta.getParameterType(bindNo));
            } else {
                pstmt.setString(bindNo, testRankEntity.getChapter_id());
            }
            /* [03]テストID（bpchar）NOT NULL */
            bindNo++;
            if (null == testRankEntity.getTest_id()) {
                pstmt.setNull(bindNo, meta.getParameterType(bindNo));
            } else {
                pstmt.setString(bindNo, testRankEntity.getTest_id());
            }
            /* [04]ユーザーID（bpchar）NOT NULL */
            bindNo++;
            if (null == testRankEntity.getUser_id()) {
                pstmt.setNull(bindNo, meta.getParameterType(bindNo));
            } else {
                pstmt.setString(bindNo, testRankEntity.getUser_id());
            }
            bindNo = 0;
            rs = pstmt.executeQuery();
            while (rs.next()) {
                recCount = rs.getInt("CNT");
            }
        } finally {
            if (rs != null) {
                rs.close();
                rs = null;
            }
            if (pstmt != null) {
                pstmt.close();
                pstmt = null;
            }
        }
        return recCount;
    }

    /**
     * <pre>
     * 説明        ：テストランキング管理テーブルの検索件数を返す<br>
     * @param con 接続情報
     * @return 統合条件の検索件数を返す
     * @throws SQLException SQLエラー
     * @throws ParseException パースエラー
     * </pre>
     */
    @SuppressWarnings("PMD.NPathComplexity")
    public int cntRecord(final Connection con) throws SQLException, ParseException {

        int recCount = 0;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        final StringBuffer sql = new StringBuffer("");
        // The prefix and the WHERE text are joined with no keyword between them, so whereString
        // supplies its own WHERE; an empty buffer gives the row count of the whole table.
        sql.append(" SELECT COUNT(LESSON_ID) AS CNT FROM TEST_RANK ");
        // 統合条件
        if (null != this.whereString) {
            sql.append(this.whereString);
        }
        try {
            // The statement is prepared from the text as it stands now; later changes to
            // whereString or bindList affect only later calls.
            pstmt = con.prepareStatement(sql.toString());
            final ParameterMetaData meta = pstmt.getParameterMetaData();
            int bindNo = 0;
            // WHERE句のバインド変数（?）へ値（bindList）を設定する
            if (null != this.whereString && null != this.bindList) {
                String[] bindval;
                for (Iterator<String[]> it = this.bindList.iterator(); it.hasNext();) {
                    // bindNo advances for every entry, including ones that bind nothing, so
                    // position n always pairs with the n-th list entry.
                    bindNo++;
                    bindval = it.next();
                    // The null check on the value comes before any type check, so an entry such as
                    // {"timestamp", null} binds NULL without ever being parsed.
                    if (null != bindval && null == bindval[1]) {
                        pstmt.setNull(bindNo, meta.getParameterType(bindNo));
                    } else if (null != bindval && bindval[0].equals("bpchar")) {
                        pstmt.setString(bindNo, bindval[1]);
                    } else if (null != bindval && bindval[0].equals("numeric")) {
                        // For numeric and timestamp an empty string also becomes NULL, because
                        // neither the BigDecimal constructor nor the date parser accepts empty
                        // text.
                        if ("".equals(bindval[1])) {
                            pstmt.setNull(bindNo, meta.getParameterType(bindNo));
                        } else {
                            // Text that is not a decimal number makes the BigDecimal constructor
                            // throw NumberFormatException, which is unchecked and passes out of
                            // this method without being declared.
                            pstmt.setBigDecimal(bindNo, new BigDecimal(bindval[1]));
                        }
                    } else if (null != bindval && bindval[0].equals("timestamp")) {
                        if ("".equals(bindval[1])) {
                            pstmt.setNull(bindNo, meta.getParameterType(bindNo));
                        } else {
                            // The text must follow yyyy/MM/dd HH:mm:ss; text the parser cannot
                            // read raises the ParseException this method declares. A fresh lenient
                            // SimpleDateFormat in the JVM default time zone is built per value, so
                            // an out-of-range field such as month 13 rolls into the next year
                            // instead of failing.
                            pstmt.setTimestamp(bindNo, new Timestamp(
                                    new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(bindval[1]).getTime()));
                        }
                    } else if (null != bindval && bindval[0].equals("varchar")) {
                        // A type string that matches none of the four names binds nothing at this
                        // position while bindNo has already moved past it.
                        pstmt.setString(bindNo, bindval[1]);
                    }
                }
            }
            bindNo = 0;
            // The query runs with the same WHERE text and binds that select will use for its page
            // query.
            rs = pstmt.executeQuery();
            while (rs.next()) {
                recCount = rs.getInt("CNT");
            }
            // Stored on the instance so a caller of select can read the unpaged total through
            // getSelectCount; for example 45 matching rows with a page size of 20 gives three
            // pages while select returns only one of them.
            this.setSelectCount(recCount);
        } finally {
            if (rs != null) {
                rs.close();
                rs = null;
            }
            if (pstmt != null) {
                pstmt.close();
                pstmt = null;
            }
        }
        // Returns the same number that was just stored in selectCount.
        return recCount;
    }

    /**
     * <pre>
     * 説明        ：テストランキング管理テーブルの検索を行う<br>
     * @param con 接続情報
     * @param pageNo ページNo
     * @return テストランキング管理テーブルエンティテイ
     * @throws SQLException SQLエラー
     * @throws ParseException パースエラー
     * </pre>
     */
    @SuppressWarnings("PMD.NPathComplexity")
    public List<TestRankEntity> select(final Connection con, final int pageNo) throws SQLException, ParseException {
        // Runs the count first with the same WHERE text and binds, so selectCount holds the total
        // over all pages; the count runs even when paging is off.
        this.cntRecord(con); // 統合条件下の件数を検索
        List<TestRankEntity> list = new ArrayList<TestRankEntity>();
        TestRankEntity testRankEntity = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        final StringBuffer sql = new StringBuffer("");
        // The column list matches the getters used when each row is mapped below; adding a column
        // means changing both places.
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
        sql.append(" FROM TEST_RANK ");
        // 統合条件
        if (null != this.whereString) {
            // The WHERE text goes in before ORDER BY and paging, so it must not contain either of
            // those clauses itself.
            sql.append(this.whereString);
        }
        // ソート条件（ソート項目設定なしの場合、デフォルト）
        if (null == this.sortList || this.sortList.isEmpty()) {
            // The default keys are added to sortList itself, not to a local copy, so they stay in
            // effect for later select calls on this instance until clearSort is called.
            this.addSortOrder("ASC", "LESSON_ID");
            this.addSortOrder("ASC", "CHAPTER_ID");
            this.addSortOrder("ASC", "TEST_ID");
            this.addSortOrder("ASC", "USER_ID");
        }
        // Tracks whether ORDER BY has been written yet, so the first entry gets the keyword and
        // every later one a comma.
        boolean bBeforeStr = false;
        // ソート
        for (String[] strings : this.sortList) {
            if (bBeforeStr == false) {
                sql.append(" ORDER BY ");
                bBeforeStr = true;
            } else {
                sql.append(", ");
            }
            // Column name comes before direction, so the default entry {"ASC", "LESSON_ID"}
            // becomes LESSON_ID ASC.
            sql.append(strings[1]);
            sql.append(" ");
            sql.append(strings[0]);
        }
        // ページングSQL追加
        if (pageNo != 0 && this.getMaxDisplay() != 0) {
            // 表示開始Offset
            final int intOffset = this.getMaxDisplay() * (pageNo - 1);
            // The offset is the page size times the zero-based page index: with a page size of 20,
            // page 1 gives OFFSET 0 and page 3 gives OFFSET 40, fetching rows 41 to 60. Pages
            // count from 1, and pageNo 0 turns paging off even when a page size is set.
            sql.append(" OFFSET " + String.valueOf(intOffset));
            // OFFSET ... ROWS FETCH NEXT ... ROWS ONLY is standard SQL row limiting; it follows an
            // ORDER BY that is always present here, so each page is cut from a fixed order.
            sql.append(" ROWS FETCH NEXT " + String.valueOf(this.getMaxDisplay()));
            sql.append(" ROWS ONLY ");
        }
        try {
            // Prepared only after the ORDER BY and paging text is complete, since neither adds any
            // placeholders.
            pstmt = con.prepareStatement(sql.toString());
            final ParameterMetaData meta = pstmt.getParameterMetaData();
            int bindNo = 0;
            // WHERE句のバインド変数（?）へ値（bindList）を設定する
            if (null != this.whereString && null != this.bindList) {
                String[] bindval;
                // These binding rules repeat those in cntRecord; the two loops must stay
                // identical, or the count and the page would be filtered differently.
                for (Iterator<String[]> it = this.bindList.iterator(); it.hasNext();) {
                    bindNo++;
                    bindval = it.next();
                    if (null != bindval && null == bindval[1]) {
                        pstmt.setNull(bindNo, meta.getParameterType(bindNo));
                    } else if (null != bindval && bindval[0].equals("bpchar")) {
                        pstmt.setString(bindNo, bindval[1]);
                    } else if (null != bindval && bindval[0].equals("numeric")) {
                        if ("".equals(bindval[1])) {
                            pstmt.setNull(bindNo, meta.getParameterType(bindNo));
                        } else {
                            pstmt.setBigDecimal(bindNo, new BigDecimal(bindval[1]));
                        }
                    } else if (null != bindval && bindval[0].equals("timestamp")) {
                        if ("".equals(bindval[1])) {
                            pstmt.setNull(bindNo, meta.getParameterType(bindNo));
                        } else {
                            pstmt.setTimestamp(bindNo, new Timestamp(
                                    new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(bindval[1]).getTime()));
                        }
                    } else if (null != bindval && bindval[0].equals("varchar")) {
                        pstmt.setString(bindNo, bindval[1]);
                    }
                }
            }
            bindNo = 0;
            // Rows arrive in the ORDER BY order and are added to the list in that order.
            rs = pstmt.executeQuery();
            while (rs.next()) {
                // A new entity is made for each row, so no entity in the list shares state with
                // another.
                testRankEntity = new TestRankEntity();
                /* [01]レッスンID（bpchar）NOT NULL */
                testRankEntity.setLesson_id(rs.getString("LESSON_ID"));
                /* [02]チャプターID（bpchar）NOT NULL */
                testRankEntity.setChapter_id(rs.getString("CHAPTER_ID"));
                /* [03]テストID（bpchar）NOT NULL */
                testRankEntity.setTest_id(rs.getString("TEST_ID"));
                /* [04]ユーザーID（bpchar）NOT NULL */
                testRankEntity.setUser_id(rs.getString("USER_ID"));
                /* [05]テスト回数（numeric） */
                if (null == rs.getObject("TEST_CNT")) {
                    // getObject is tested first because getBigDecimal returns null for SQL NULL,
                    // and calling intValue on that null would throw.
                    testRankEntity.setTest_cnt(null);
                } else {
                    // intValue drops any fractional part and keeps only the low 32 bits, so a
                    // stored 87.5 becomes 87.
                    testRankEntity.setTest_cnt(rs.getBigDecimal("TEST_CNT").intValue());
                }
                /* [06]成功率（numeric） */
                if (null == rs.getObject("SUCCESS_RATE")) {
                    testRankEntity.setSuccess_rate(null);
                } else {
                    testRankEntity.setSuccess_rate(rs.getBigDecimal("SUCCESS_RATE").intValue());
                }
                /* [07]回答時間（numeric） */
                if (null == rs.getObject("TIME_REQUIRED")) {
                    testRankEntity.setTime_required(null);
                } else {
                    // The required time is converted to long rather than int, so values beyond the
                    // int range keep their size.
                    testRankEntity.setTime_required(rs.getBigDecimal("TIME_REQUIRED").longValue());
                }
                /* [08]更新回数（numeric） */
                if (null == rs.getObject("UPD_CNT")) {
                    testRankEntity.setUpd_cnt(null);
                } else {
                    testRankEntity.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
                }
                /* [09]更新日時（timestamp） */
                testRankEntity.setUpd_date(rs.getTimestamp("UPD_DATE"));
                /* [10]更新者（varchar） */
                testRankEntity.setUpd_user(rs.getString("UPD_USER"));
                /* [11]登録日時（timestamp） */
                testRankEntity.setIns_date(rs.getTimestamp("INS_DATE"));
                /* [12]登録者（varchar） */
                testRankEntity.setIns_user(rs.getString("INS_USER"));
                /* [13]削除フラグ（bpchar）NOT NULL */
                testRankEntity.setDel_flg(rs.getString("DEL_FLG"));
                // The list grows one entity per row, up to the page size when paging is on.
                list.add(testRankEntity);
                testRankEntity = null;
            }
        } finally {
            if (rs != null) {
                rs.close();
                rs = null;
            }
            if (pstmt != null) {
                pstmt.close();
                pstmt = null;
            }
        }
        // An empty list comes back when nothing matches or the page starts past the last row;
        // selectCount still holds the full total in that case.
        return list;
    }

    /**
     * <pre>
     * 説明        ：PKテストランキング管理テーブルの検索を行う<br>
     *             ：活性データ対象<br>
     * @param con 接続情報
     * @param testRankEntity テストランキング管理テーブルエンティテイ
     * @return テストランキング管理テーブルエンティテイ
     * @throws SQLException SQLエラー
     * </pre>
     */
    public List<TestRankEntity> selectPk(final Connection con, final TestRankEntity testRankEntity) throws SQLException {

        // The list holds every row that matches the four IDs among live rows, and its size is also
        // stored in selectCount.
        List<TestRankEntity> list = new ArrayList<TestRankEntity>();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        final StringBuffer sql = new StringBuffer("");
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
        sql.append(" FROM TEST_RANK ");
        sql.append(" WHERE ");
        sql.append(" LESSON_ID = ? ");
        sql.append(" AND CHAPTER_ID = ? ");
        sql.append(" AND TEST_ID = ? ");
        sql.append(" AND USER_ID = ? ");
        sql.append(" AND DEL_FLG = ? ");
        try {
            // The WHERE text, bind list and sort list on the instance are ignored here; the key
            // values come from the entity alone.
            pstmt = con.prepareStatement(sql.toString());
            final ParameterMetaData meta = pstmt.getParameterMetaData();
            // WHERE句のバインド変数（PK）へ値を設定する
            int bindNo = 0;
            bindNo++;
            // A null ID is bound as SQL NULL, which matches no row, so the method then returns an
            // empty list.
            if (null == testRankEntity.getLesson_id()) {
                pstmt.setNull(bindNo, meta.getParameterType(bindNo));
            } else {
                pstmt.setString(bindNo, testRankEntity.getLesson_id());
            }
            bindNo++;
            if (null == testRankEntity.getChapter_id()) {
                pstmt.setNull(bindNo, meta.getParameterType(bindNo));
            } else {
                pstmt.setString(bindNo, testRankEntity.getChapter_id());
            }
            bindNo++;
            if (null == testRankEntity.getTest_id()) {
                pstmt.setNull(bindNo, meta.getParameterType(bindNo));
            } else {
                pstmt.setString(bindNo, testRankEntity.getTest_id());
            }
            bindNo++;
            if (null == testRankEntity.getUser_id()) {
                pstmt.setNull(bindNo, meta.getParameterType(bindNo));
            } else {
                pstmt.setString(bindNo, testRankEntity.getUser_id());
            }
            bindNo++;
            // Binding DEL_FLG to "0" keeps logically deleted rows out; selectPkAll leaves this
            // condition out.
            pstmt.setString(bindNo, "0");
            bindNo = 0;
            rs = pstmt.executeQuery();
            TestRankEntity testRankEntityTmp = null;
            while (rs.next()) {
                // Rows are mapped with the same null handling and numeric conversions as in
                // select.
                testRankEntityTmp = new TestRankEntity();
                /* [01]レッスンID（bpchar）NOT NULL */
                testRankEntityTmp.setLesson_id(rs.getString("LESSON_ID"));
                /* [02]チャプターID（bpchar）NOT NULL */
                testRankEntityTmp.setChapter_id(rs.getString("CHAPTER_ID"));
                /* [03]テストID（bpchar）NOT NULL */
                testRankEntityTmp.setTest_id(rs.getString("TEST_ID"));
                /* [04]ユーザーID（bpchar）NOT NULL */
                testRankEntityTmp.setUser_id(rs.getString("USER_ID"));
                /* [05]テスト回数（numeric） */
                if (null == rs.getObject("TEST_CNT")) {
                    testRankEntityTmp.setTest_cnt(null);
                } else {
                    testRankEntityTmp.setTest_cnt(rs.getBigDecimal("TEST_CNT").intValue());
                }
                /* [06]成功率（numeric） */
                if (null == rs.getObject("SUCCESS_RATE")) {
                    testRankEntityTmp.setSuccess_rate(null);
                } else {
                    testRankEntityTmp.setSuccess_rate(rs.getBigDecimal("SUCCESS_RATE").intValue());
                }
                /* [07]回答時間（numeric） */
                if (null == rs.getObject("TIME_REQUIRED")) {
                    testRankEntityTmp.setTime_required(null);
                } else {
                    testRankEntityTmp.setTime_required(rs.getBigDecimal("TIME_REQUIRED").longValue());
                }
                /* [08]更新回数（numeric） */
                if (null == rs.getObject("UPD_CNT")) {
                    testRankEntityTmp.setUpd_cnt(null);
                } else {
                    testRankEntityTmp.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
                }
                /* [09]更新日時（timestamp） */
                testRankEntityTmp.setUpd_date(rs.getTimestamp("UPD_DATE"));
                /* [10]更新者（varchar） */
                testRankEntityTmp.setUpd_user(rs.getString("UPD_USER"));
                /* [11]登録日時（timestamp） */
                testRankEntityTmp.setIns_date(rs.getTimestamp("INS_DATE"));
                /* [12]登録者（varchar） */
                testRankEntityTmp.setIns_user(rs.getString("INS_USER"));
                /* [13]削除フラグ（bpchar）NOT NULL */
                testRankEntityTmp.setDel_flg(rs.getString("DEL_FLG"));
                list.add(testRankEntityTmp);
                testRankEntityTmp = null;
            }
            // Overwrites any count left by select, so getSelectCount should be read right after
            // the search it belongs to.
            this.setSelectCount(list.size());
        } finally {
            if (rs != null) {
                rs.close();
                rs = null;
            }
            if (pstmt != null) {
                pstmt.close();
                pstmt = null;
            }
        }
        // An empty list means no live row has this key.
        return list;
    }

    /**
     * <pre>
     * 説明        ：PKテストランキング管理テーブルの検索を行う<br>
     *             ：全データ対象<br>
     * @param con 接続情報
     * @param testRankEntity テストランキング管理テーブルエンティテイ
     * @return テストランキング管理テーブルエンティテイ
     * @throws SQLException SQLエラー
     * </pre>
     */
    public List<TestRankEntity> selectPkAll(final Connection con, final TestRankEntity testRankEntity)
            throws SQLException {

        // Maps rows exactly as selectPk does but without the DEL_FLG condition, so a deleted row
        // comes back too; insert uses this to tell a live duplicate from a row it can revive.
        List<TestRankEntity> list = new ArrayList<TestRankEntity>();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        final StringBuffer sql = new StringBuffer("");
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
        sql.append(" FROM TEST_RANK ");
        sql.append(" WHERE ");
        sql.append(" LESSON_ID = ? ");
        sql.append(" AND CHAPTER_ID = ? ");
        sql.append(" AND TEST_ID = ? ");
        sql.append(" AND USER_ID = ? ");
        try {
            // As in selectPk, only the entity's four key values are bound; the instance's search
            // state is not used.
            pstmt = con.prepareStatement(sql.toString());
            final ParameterMetaData meta = pstmt.getParameterMetaData();
            // WHERE句のバインド変数（PK）へ値を設定する
            int bindNo = 0;
            bindNo++;
            if (null == testRankEntity.getLesson_id()) {
                pstmt.setNull(bindNo, meta.getParameterType(bindNo));
            } else {
                pstmt.setString(bindNo, testRankEntity.getLesson_id());
            }
            bindNo++;
            if (null == testRankEntity.getChapter_id()) {
                pstmt.setNull(bindNo, meta.getParameterType(bindNo));
            } else {
                pstmt.setString(bindNo, testRankEntity.getChapter_id());
            }
            bindNo++;
            if (null == testRankEntity.getTest_id()) {
                pstmt.setNull(bindNo, meta.getParameterType(bindNo));
            } else {
                pstmt.setString(bindNo, testRankEntity.getTest_id());
            }
            bindNo++;
            if (null == testRankEntity.getUser_id()) {
                pstmt.setNull(bindNo, meta.getParameterType(bindNo));
            } else {
                pstmt.setString(bindNo, testRankEntity.getUser_id());
            }
            bindNo = 0;
            rs = pstmt.executeQuery();
            TestRankEntity testRankEntityTmp = null;
            // Each matching row, live or deleted, becomes one entity whose DEL_FLG shows its
            // state.
            while (rs.next()) {
                testRankEntityTmp = new TestRankEntity();
                /* [01]レッスンID（bpchar）NOT NULL */
                testRankEntityTmp.setLesson_id(rs.getString("LESSON_ID"));
                /* [02]チャプターID（bpchar）NOT NULL */
                testRankEntityTmp.setChapter_id(rs.getString("CHAPTER_ID"));
                /* [03]テストID（bpchar）NOT NULL */
                testRankEntityTmp.setTest_id(rs.getString("TEST_ID"));
                /* [04]ユーザーID（bpchar）NOT NULL */
                testRankEntityTmp.setUser_id(rs.getString("USER_ID"));
                /* [05]テスト回数（numeric） */
                if (null == rs.getObject("TEST_CNT")) {
                    testRankEntityTmp.setTest_cnt(null);
                } else {
                    testRankEntityTmp.setTest_cnt(rs.getBigDecimal("TEST_CNT").intValue());
                }
                /* [06]成功率（numeric） */
                if (null == rs.getObject("SUCCESS_RATE")) {
                    testRankEntityTmp.setSuccess_rate(null);
                } else {
                    testRankEntityTmp.setSuccess_rate(rs.getBigDecimal("SUCCESS_RATE").intValue());
                }
                /* [07]回答時間（numeric） */
                if (null == rs.getObject("TIME_REQUIRED")) {
                    testRankEntityTmp.setTime_required(null);
                } else {
                    testRankEntityTmp.setTime_required(rs.getBigDecimal("TIME_REQUIRED").longValue());
                }
                /* [08]更新回数（numeric） */
                if (null == rs.getObject("UPD_CNT")) {
                    testRankEntityTmp.setUpd_cnt(null);
                } else {
                    testRankEntityTmp.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
                }
                /* [09]更新日時（timestamp） */
                testRankEntityTmp.setUpd_date(rs.getTimestamp("UPD_DATE"));
                /* [10]更新者（varchar） */
                testRankEntityTmp.setUpd_user(rs.getString("UPD_USER"));
                /* [11]登録日時（timestamp） */
                testRankEntityTmp.setIns_date(rs.getTimestamp("INS_DATE"));
                /* [12]登録者（varchar） */
                testRankEntityTmp.setIns_user(rs.getString("INS_USER"));
                /* [13]削除フラグ（bpchar）NOT NULL */
                testRankEntityTmp.setDel_flg(rs.getString("DEL_FLG"));
                list.add(testRankEntityTmp);
                testRankEntityTmp = null;
            }
            // This count also replaces whatever select left in selectCount.
            this.setSelectCount(list.size());
        } finally {
            if (rs != null) {
                rs.close();
                rs = null;
            }
            if (pstmt != null) {
                pstmt.close();
                pstmt = null;
            }
        }
        return list;
    }

    /**
     * <pre>
     * 説明        ：更新・削除前にPKでテストランキング管理テーブルの検索を行う<br>
     *             ：全データ対象<br>
     * @param con 接続情報
     * @param testRankEntity テストランキング管理テーブルエンティテイ
     * @return テストランキング管理テーブルエンティテイ
     * @throws SQLException SQLエラー
     * </pre>
     */
    private List<TestRankEntity> lockData(final Connection con, final TestRankEntity testRankEntity)
            throws SQLException {

        // Reads the stored row for update and delete so they can compare its UPD_CNT with the
        // caller's before writing.
        List<TestRankEntity> list = new ArrayList<TestRankEntity>();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        final StringBuffer sql = new StringBuffer("");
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
        sql.append(" FROM TEST_RANK ");
        sql.append(" WHERE ");
        sql.append(" LESSON_ID = ? ");
        sql.append(" AND CHAPTER_ID = ? ");
        sql.append(" AND TEST_ID = ? ");
        sql.append(" AND USER_ID = ? ");
        // FOR UPDATE NOWAIT locks the matching row, or fails at once when another transaction
        // already holds it, which PostgreSQL reports as SQLState 55P03 and update and delete turn
        // into -999. The lock lasts until the caller's transaction ends, so it covers the
        // following UPDATE only when auto-commit is off.
        sql.append(" FOR UPDATE NOWAIT ");
        try {
            // Parameter metadata is read once so null keys can be bound with their reported SQL
            // type.
            pstmt = con.prepareStatement(sql.toString());
            final ParameterMetaData meta = pstmt.getParameterMetaData();
            // WHERE句のバインド変数（PK）へ値を設定する
            int bindNo = 0;
            bindNo++;
            if (null == testRankEntity.getLesson_id()) {
                pstmt.setNull(bindNo, meta.getParameterType(bindNo));
            } else {
                pstmt.setString(bindNo, testRankEntity.getLesson_id());
            }
            bindNo++;
            if (null == testRankEntity.getChapter_id()) {
                pstmt.setNull(bindNo, meta.getParameterType(bindNo));
            } else {
                pstmt.setString(bindNo, testRankEntity.getChapter_id());
            }
            bindNo++;
            if (null == testRankEntity.getTest_id()) {
                pstmt.setNull(bindNo, meta.getParameterType(bindNo));
            } else {
                pstmt.setString(bindNo, testRankEntity.getTest_id());
            }
            bindNo++;
            if (null == testRankEntity.getUser_id()) {
                pstmt.setNull(bindNo, meta.getParameterType(bindNo));
            } else {
                pstmt.setString(bindNo, testRankEntity.getUser_id());
            }
            bindNo = 0;
            rs = pstmt.executeQuery();
            TestRankEntity testRankEntityTmp = null;
            // Every matched row is returned whatever its DEL_FLG, so a deleted row can still be
            // updated or deleted.
            while (rs.next()) {
                testRankEntityTmp = new TestRankEntity();
                /* [01]レッスンID（bpchar）NOT NULL */
                testRankEntityTmp.setLesson_id(rs.getString("LESSON_ID"));
                /* [02]チャプターID（bpchar）NOT NULL */
                testRankEntityTmp.setChapter_id(rs.getString("CHAPTER_ID"));
                /* [03]テストID（bpchar）NOT NULL */
                testRankEntityTmp.setTest_id(rs.getString("TEST_ID"));
                /* [04]ユーザーID（bpchar）NOT NULL */
                testRankEntityTmp.setUser_id(rs.getString("USER_ID"));
                /* [05]テスト回数（numeric） */
                if (null == rs.getObject("TEST_CNT")) {
                    testRankEntityTmp.setTest_cnt(null);
                } else {
                    testRankEntityTmp.setTest_cnt(rs.getBigDecimal("TEST_CNT").intValue());
                }
                /* [06]成功率（numeric） */
                if (null == rs.getObject("SUCCESS_RATE")) {
                    testRankEntityTmp.setSuccess_rate(null);
                } else {
                    testRankEntityTmp.setSuccess_rate(rs.getBigDecimal("SUCCESS_RATE").intValue());
                }
                /* [07]回答時間（numeric） */
                if (null == rs.getObject("TIME_REQUIRED")) {
                    testRankEntityTmp.setTime_required(null);
                } else {
                    testRankEntityTmp.setTime_required(rs.getBigDecimal("TIME_REQUIRED").longValue());
                }
                /* [08]更新回数（numeric） */
                if (null == rs.getObject("UPD_CNT")) {
                    testRankEntityTmp.setUpd_cnt(null);
                } else {
                    testRankEntityTmp.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
                }
                /* [09]更新日時（timestamp） */
                testRankEntityTmp.setUpd_date(rs.getTimestamp("UPD_DATE"));
                /* [10]更新者（varchar） */
                testRankEntityTmp.setUpd_user(rs.getString("UPD_USER"));
                /* [11]登録日時（timestamp） */
                testRankEntityTmp.setIns_date(rs.getTimestamp("INS_DATE"));
                /* [12]登録者（varchar） */
                testRankEntityTmp.setIns_user(rs.getString("INS_USER"));
                /* [13]削除フラグ（bpchar）NOT NULL */
                testRankEntityTmp.setDel_flg(rs.getString("DEL_FLG"));
                list.add(testRankEntityTmp);
                testRankEntityTmp = null;
            }
            // Since update and delete call this, they also overwrite selectCount as a side effect.
            this.setSelectCount(list.size());
        } finally {
            if (rs != null) {
                rs.close();
                rs = null;
            }
            if (pstmt != null) {
                pstmt.close();
                pstmt = null;
            }
        }
        return list;
    }

    /**
     * <pre>
     * 説明        ：テストランキング管理テーブルの追加処理<br>
     *             ：削除データが存在する場合は更新処理を行う<br>
     * @param con 接続情報
     * @param testRankEntity テストランキング管理テーブルエンティテイ
     * @param userId 更新者
     * @return 0：正常、-1：追加時レコード重複、そのた：更新処理の結果
     * @throws SQLException SQLエラー
     * @throws ParseException パースエラー
     * </pre>
     */
    @SuppressWarnings("PMD.NPathComplexity")
    public int insert(final Connection con, final TestRankEntity testRankEntity, final String userId)
            throws SQLException, ParseException {
        // Stays 0 for a plain insert; on the revival path the method returns update's code
        // instead.
        int updStat = 0;
        // 重複チェック
        final List<TestRankEntity> workList = this.selectPkAll(con, testRankEntity);
        for (TestRankEntity testRankEntityTmp : workList) {
            // A live row with the same key is a duplicate, reported as -1 without writing
            // anything.
            if ("0".equals(testRankEntityTmp.getDel_flg())) {
                // 存在（活性データ）するのでエラー
                return -1;
            } else if ("1".equals(testRankEntityTmp.getDel_flg())) {
                // 存在（削除データ）するので更新
                testRankEntity.setUpd_cnt(testRankEntityTmp.getUpd_cnt());
                // A deleted row is revived instead of inserted: the stored UPD_CNT is copied into
                // the caller's entity so update's version check passes, and update then writes
                // DEL_FLG "0" with the entity's values. A stored flag that is neither "0" nor "1"
                // falls through to the INSERT below.
                return this.update(con, testRankEntity, userId);
            }
        }
        // データが存在しないので挿入
        PreparedStatement pstmt = null;
        final StringBuffer sql = new StringBuffer("");
        // Thirteen columns and thirteen placeholders; the binding blocks below must follow this
        // column order exactly.
        sql.append(" INSERT INTO TEST_RANK ");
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
        try {
            // Every placeholder gets a value below, and parameter metadata supplies the SQL type
            // for the nullable ones.
            pstmt = con.prepareStatement(sql.toString());
            final ParameterMetaData meta = pstmt.getParameterMetaData();
            int bindNo = 0;
            /* [01]レッスンID（bpchar）NOT NULL */
            bindNo++;
            // The four IDs are bound as NULL when absent, and then the database's column
            // constraints decide whether the insert is accepted.
            if (null == testRankEntity.getLesson_id()) {
                pstmt.setNull(bindNo, meta.getParameterType(bindNo));
            } else {
                pstmt.setString(bindNo, testRankEntity.getLesson_id());
            }
            /* [02]チャプターID（bpchar）NOT NULL */
            bindNo++;
            if (null == testRankEntity.getChapter_id()) {
                pstmt.setNull(bindNo, meta.getParameterType(bindNo));
            } else {
                pstmt.setString(bindNo, testRankEntity.getChapter_id());
            }
            /* [03]テストID（bpchar）NOT NULL */
            bindNo++;
            if (null == testRankEntity.getTest_id()) {
                pstmt.setNull(bindNo, meta.getParameterType(bindNo));
            } else {
                pstmt.setString(bindNo, testRankEntity.getTest_id());
            }
            /* [04]ユーザーID（bpchar）NOT NULL */
            bindNo++;
            if (null == testRankEntity.getUser_id()) {
                pstmt.setNull(bindNo, meta.getParameterType(bindNo));
            } else {
                pstmt.setString(bindNo, testRankEntity.getUser_id());
            }
            /* [05]テスト回数（numeric） */
            bindNo++;
            // Nullable numeric fields are bound as NULL when the entity field is null; otherwise
            // the boxed value is unboxed and bound.
            if (null == testRankEntity.getTest_cnt()) {
                pstmt.setNull(bindNo, meta.getParameterType(bindNo));
            } else {
                pstmt.setInt(bindNo, testRankEntity.getTest_cnt());
            }
            /* [06]成功率（numeric） */
            bindNo++;
            if (null == testRankEntity.getSuccess_rate()) {
                pstmt.setNull(bindNo, meta.getParameterType(bindNo));
            } else {
                pstmt.setInt(bindNo, testRankEntity.getSuccess_rate());
            }
            /* [07]回答時間（numeric） */
            bindNo++;
            if (null == testRankEntity.getTime_required()) {
                pstmt.setNull(bindNo, meta.getParameterType(bindNo));
            } else {
                pstmt.setLong(bindNo, testRankEntity.getTime_required());
            }
            // A new row always starts at update count 0, whatever the entity's UPD_CNT holds.
            bindNo++;
            pstmt.setInt(bindNo, 0);
            /* [09]更新日時（timestamp） */
            bindNo++;
            // Both audit timestamps come from WaltzUtil.getSystemTime and both audit users from
            // userId, not from the entity.
            pstmt.setTimestamp(bindNo, WaltzUtil.getSystemTime());
            /* [10]更新者（varchar） */
            bindNo++;
            pstmt.setString(bindNo, userId);
            /* [11]登録日時（timestamp） */
            bindNo++;
            pstmt.setTimestamp(bindNo, WaltzUtil.getSystemTime());
            /* [12]登録者（varchar） */
            bindNo++;
            pstmt.setString(bindNo, userId);
            /* [13]削除フラグ（bpchar）NOT NULL */
            bindNo++;
            // New rows are always inserted as live.
            pstmt.setString(bindNo, "0");
            bindNo = 0;
            // The affected-row count is not checked; reaching the end without an exception returns
            // 0.
            pstmt.executeUpdate();
        } catch (final SQLException e) {
            // SQLState 23505 is the standard unique-violation code; it covers a row added by
            // another transaction between the selectPkAll check and this INSERT, and is reported
            // as -1 like a duplicate found earlier.
            if ("23505".equals(e.getSQLState())) {
                // 一意制約エラーの場合
                return -1;
            }
            // Any other SQL error is rethrown after the finally block has closed the statement.
            throw e;
        } finally {
            if (pstmt != null) {
                pstmt.close();
                pstmt = null;
            }
        }
        // 0 signals that a new live row was inserted.
        return updStat;
    }

    /**
     * <pre>
     * 説明        ：テストランキング管理テーブルの更新処理<br>
     * @param con 接続情報
     * @param testRankEntity テストランキング管理テーブルエンティテイ
     * @param userId 更新者
     * @return 0：正常、+1：該当データなし、-2：更新回数相違、-999：他で更新中
     * @throws SQLException SQLエラー
     * @throws ParseException パースエラー
     * </pre>
     */
    @SuppressWarnings("PMD.NPathComplexity")
    public int update(final Connection con, final TestRankEntity testRankEntity, final String userId)
            throws SQLException, ParseException {

        int updStat = 0;
        // 現在のデータを取得
        List<TestRankEntity> workList = null;
        try {
            // Locks and reads the current row first; only the lock-not-available state is mapped
            // to -999 and every other SQL error is rethrown.
            workList = this.lockData(con, testRankEntity);
        } catch (final SQLException e) {
            if ("55P03".equals(e.getSQLState())) {
                // 他で更新中の場合
                return -999;
            }
            throw e;
        }
        // An empty list means no row has this key; the loop then does nothing and the UPDATE below
        // matches no row, so the method returns +1 from there.
        for (TestRankEntity testRankEntityTmp : workList) {
            // 存在しない
            if (null == testRankEntityTmp) {
                return +1;
            }
            // 更新回数が異なる場合
            if (!testRankEntity.getUpd_cnt().equals(testRankEntityTmp.getUpd_cnt())) {
                // The caller's UPD_CNT must equal the stored one, else another write has happened
                // since the caller read the row. getUpd_cnt() is the receiver of equals, so the
                // caller must set it.
                return -2;
            }
        }
        PreparedStatement pstmt = null;
        final StringBuffer sql = new StringBuffer("");
        // Rewrites the data and audit columns but not INS_DATE or INS_USER; DEL_FLG is forced to
        // "0", so updating a deleted row also revives it.
        sql.append(" UPDATE TEST_RANK ");
        sql.append(" SET ");
        sql.append(" TEST_CNT = ? , ");
        sql.append(" SUCCESS_RATE = ? , ");
        sql.append(" TIME_REQUIRED = ? , ");
        sql.append(" UPD_CNT = ? , ");
        sql.append(" UPD_DATE = ? , ");
        sql.append(" UPD_USER = ? , ");
        sql.append(" DEL_FLG = ?  ");
        sql.append(" WHERE ");
        sql.append(" LESSON_ID = ? ");
        sql.append(" AND CHAPTER_ID = ? ");
        sql.append(" AND TEST_ID = ? ");
        sql.append(" AND USER_ID = ? ");
        try {
            pstmt = con.prepareStatement(sql.toString());
            // Parameter metadata gives setNull the SQL type of each nullable placeholder.
            final ParameterMetaData meta = pstmt.getParameterMetaData();
            int bindNo = 0;
            // バインド順でセット（SET句）
            /* [05]テスト回数（numeric） */
            bindNo++;
            if (null == testRankEntity.getTest_cnt()) {
                pstmt.setNull(bindNo, meta.getParameterType(bindNo));
            } else {
                pstmt.setInt(bindNo, testRankEntity.getTest_cnt());
            }
            /* [06]成功率（numeric） */
            bindNo++;
            if (null == testRankEntity.getSuccess_rate()) {
                pstmt.setNull(bindNo, meta.getParameterType(bindNo));
            } else {
                pstmt.setInt(bindNo, testRankEntity.getSuccess_rate());
            }
            /* [07]回答時間（numeric） */
            bindNo++;
            if (null == testRankEntity.getTime_required()) {
                pstmt.setNull(bindNo, meta.getParameterType(bindNo));
            } else {
                pstmt.setLong(bindNo, testRankEntity.getTime_required());
            }
            /* [08]更新回数（9999を超えたら0に戻す） */
            bindNo++;
            // The new count is one above the caller's and wraps at 9999: 41 becomes 42, 9998
            // becomes 9999, and 9999 becomes 0 instead of 10000. The version check has just
            // confirmed that the caller's count equals the stored one.
            if (testRankEntity.getUpd_cnt() + 1 <= 9999) {
                pstmt.setInt(bindNo, testRankEntity.getUpd_cnt() + 1);
            } else {
                pstmt.setInt(bindNo, 0);
            }
            /* [09]更新日時（timestamp） */
            bindNo++;
            pstmt.setTimestamp(bindNo, WaltzUtil.getSystemTime());
            /* [10]更新者（varchar） */
            bindNo++;
            pstmt.setString(bindNo, userId);
            /* [13]削除フラグ（bpchar）NOT NULL */
            bindNo++;
            // Bound to the literal "0" whatever DEL_FLG the entity holds.
            pstmt.setString(bindNo, "0");
            // WHERE句（PK）をバインド順でセット
            /* [01]レッスンID（bpchar）NOT NULL */
            bindNo++;
            // The key placeholders follow the seven SET placeholders, so positions 8 to 11 hold
            // the IDs; these blocks must stay in the same order as the SQL text.
            if (null == testRankEntity.getLesson_id()) {
                pstmt.setNull(bindNo, meta.getParameterType(bindNo));
            } else {
                pstmt.setString(bindNo, testRankEntity.getLesson_id());
            }
            /* [02]チャプターID（bpchar）NOT NULL */
            bindNo++;
            if (null == testRankEntity.getChapter_id()) {
                pstmt.setNull(bindNo, meta.getParameterType(bindNo));
            } else {
                pstmt.setString(bindNo, testRankEntity.getChapter_id());
            }
            /* [03]テストID（bpchar）NOT NULL */
            bindNo++;
            if (null == testRankEntity.getTest_id()) {
                pstmt.setNull(bindNo, meta.getParameterType(bindNo));
            } else {
                pstmt.setString(bindNo, testRankEntity.getTest_id());
            }
            /* [04]ユーザーID（bpchar）NOT NULL */
            bindNo++;
            if (null == testRankEntity.getUser_id()) {
                pstmt.setNull(bindNo, meta.getParameterType(bindNo));
            } else {
                pstmt.setString(bindNo, testRankEntity.getUser_id());
            }
            bindNo = 0;
            // Zero affected rows means the key matched nothing, returned as +1; otherwise the
            // method ends with 0.
            final int iResSql = pstmt.executeUpdate();
            // 該当データなし
            if (iResSql == 0) {
                return +1;
            }
        } finally {
            if (pstmt != null) {
                pstmt.close();
                pstmt = null;
            }
        }
        // Reached when the UPDATE changed at least one row.
        return updStat;
    }

    /**
     * <pre>
     * 説明        ：テストランキング管理テーブルの削除処理<br>
     *             ：テストランキング管理テーブルは物理削除しない<br>
     * @param con 接続情報
     * @param testRankEntity テストランキング管理テーブルエンティテイ
     * @param userId 更新者
     * @return 0：正常、+2：該当データなし、-2：更新回数相違、-999：他で削除中
     * @throws SQLException SQLエラー
     * @throws ParseException パースエラー
     * </pre>
     */
    @SuppressWarnings("PMD.NPathComplexity")
    public int delete(final Connection con, final TestRankEntity testRankEntity, final String userId)
            throws SQLException, ParseException {
        // 0 on success; the other codes come from the lock, version and affected-row checks below.
        int updStat = 0;
        // 現在のデータを取得
        List<TestRankEntity> workList = null;
        try {
            // The same lock-and-read step as update; only the lock-not-available state becomes
            // -999.
            workList = this.lockData(con, testRankEntity);
        } catch (final SQLException e) {
            if ("55P03".equals(e.getSQLState())) {
                // 他で削除中の場合
                return -999;
            }
            throw e;
        }
        // With no row for the key the list is empty and the loop is skipped; the UPDATE below then
        // affects nothing and +2 is returned there.
        for (TestRankEntity testRankEntityTmp : workList) {
            // 存在しない
            if (null == testRankEntityTmp) {
                return +2;
            }
            // 更新回数が異なる場合
            if (!testRankEntity.getUpd_cnt().equals(testRankEntityTmp.getUpd_cnt())) {
                // The same optimistic check as update: the caller's UPD_CNT must be set and must
                // equal the stored value.
                return -2;
            }
        }
        PreparedStatement pstmt = null;
        final StringBuffer sql = new StringBuffer("");
        // A logical delete: the row stays in the table with DEL_FLG set to "1" and the update
        // count and audit fields advanced, while the other data columns keep their stored values.
        sql.append(" UPDATE TEST_RANK ");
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
        try {
            // No parameter metadata is read yet, since none of the SET values bound next can be
            // null.
            pstmt = con.prepareStatement(sql.toString());
            int bindNo = 0;
            // バインド順でセット（SET句）
            /* [08]更新回数（9999を超えたら0に戻す） */
            bindNo++;
            // The count wraps at 9999 exactly as in update, so 9999 becomes 0.
            if (testRankEntity.getUpd_cnt() + 1 <= 9999) {
                pstmt.setInt(bindNo, testRankEntity.getUpd_cnt() + 1);
            } else {
                pstmt.setInt(bindNo, 0);
            }
            /* [09]更新日時（timestamp） */
            bindNo++;
            pstmt.setTimestamp(bindNo, WaltzUtil.getSystemTime());
            /* [10]更新者（varchar） */
            bindNo++;
            pstmt.setString(bindNo, userId);
            /* [13]削除フラグ（bpchar）NOT NULL */
            bindNo++;
            // Marking the row "1" hides it from cntRecordPK and selectPk, while the *All variants
            // still find it and insert can revive it.
            pstmt.setString(bindNo, "1");
            // WHERE句（PK）をバインド順でセット
            final ParameterMetaData meta = pstmt.getParameterMetaData();
            /* [01]レッスンID（bpchar）NOT NULL */
            bindNo++;
            // Metadata is taken here for the nullable key binds; with four SET placeholders before
            // them, the keys sit at positions 5 to 8.
            if (null == testRankEntity.getLesson_id()) {
                pstmt.setNull(bindNo, meta.getParameterType(bindNo));
            } else {
                pstmt.setString(bindNo, testRankEntity.getLesson_id());
            }
            /* [02]チャプターID（bpchar）NOT NULL */
            bindNo++;
            if (null == testRankEntity.getChapter_id()) {
                pstmt.setNull(bindNo, meta.getParameterType(bindNo));
            } else {
                pstmt.setString(bindNo, testRankEntity.getChapter_id());
            }
            /* [03]テストID（bpchar）NOT NULL */
            bindNo++;
            if (null == testRankEntity.getTest_id()) {
                pstmt.setNull(bindNo, meta.getParameterType(bindNo));
            } else {
                pstmt.setString(bindNo, testRankEntity.getTest_id());
            }
            /* [04]ユーザーID（bpchar）NOT NULL */
            bindNo++;
            if (null == testRankEntity.getUser_id()) {
                pstmt.setNull(bindNo, meta.getParameterType(bindNo));
            } else {
                pstmt.setString(bindNo, testRankEntity.getUser_id());
            }
            bindNo = 0;
            // The affected-row count tells a found key from a missing one.
            final int iResSql = pstmt.executeUpdate();
            // 該当データなし
            if (iResSql == 0) {
                // +2 instead of update's +1 marks a delete that matched no row.
                return +2;
            }
        } finally {
            if (pstmt != null) {
                pstmt.close();
                pstmt = null;
            }
        }
        // 0 means the row was marked deleted.
        return updStat;
    }
}
