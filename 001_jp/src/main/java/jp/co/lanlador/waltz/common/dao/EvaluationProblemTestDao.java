/*
 * Reads and writes rows of the EVALUATION_PROBLEM_TEST table over a caller-supplied JDBC
 * Connection. Rows are keyed by LESSON_ID, CHAPTER_ID, PROBREM_TEST_ID and USER_ID, and DEL_FLG
 * "0" or "1" marks a row as live or logically deleted. Free searches use state held on the
 * instance: addWhereString, addBindValue and addSortOrder build up a WHERE fragment, typed bind
 * values and sort keys, which cntRecord and select turn into a prepared statement. That state
 * stays until clearWhere or clearSort is called. Key-based methods bind the four key columns from
 * an entity instead, and update and delete lock the row, compare its UPD_CNT with the caller's,
 * then write and advance UPD_CNT. Lock failure, version mismatch, missing rows and duplicates come
 * back as int codes, and most queries also record a row count in selectCount.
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
import jp.co.lanlador.waltz.common.dao.entity.EvaluationProblemTestEntity;

/**
 * EVALUATION_PROBLEM_TEST用のDAO。
 */
public class EvaluationProblemTestDao {

    /** 1ページあたりの最大表示数 */
    private int maxDisplay        = 0;

    /** DBから取得した件数 */
    private int selectCount      = 0;

    /** WHERE句の文字列を格納するStringBufferのインスタンス。addWhereStringによって末尾に追記する。 */
    private StringBuffer whereString     = new StringBuffer();

    /** バインド値のリスト */
    private List<String[]> bindList      = new ArrayList<String[]>();

    /** ソート条件のリスト */
    private List<String[]> sortList      = new ArrayList<String[]>();

    /**
     * コンストラクタ。maxDisplayにデフォルト値を指定する。
     */
    public EvaluationProblemTestDao() {
        // A page size of 0 turns paging off in select, so an instance made by this constructor
        // returns every matching row unless setMaxDisplay is called later.
        this.setMaxDisplay(0);
        clearSort();
    }

    /**
     * コンストラクタ。
     * @param maxDisplay       1ページあたりの最大表示数。
     */
    public EvaluationProblemTestDao(final int maxDisplay) {

        // The value is taken as given: select uses it as the FETCH NEXT size and multiplies it by
        // the page number to get OFFSET, and 0 disables paging.
        this.setMaxDisplay(maxDisplay);
        clearSort();
    }

    /**
    * DAOの maxDisplay を設定する。
    * @param maxDisplay 最大表示数
    */
    public void setMaxDisplay(final int maxDisplay) {

        // Only select reads this value; cntRecord ignores it, so getSelectCount still reports the
        // unpaged total after a paged select.
        this.maxDisplay = maxDisplay;
    }

    /**
     * DAOの maxDisplay を取得する。
     * @return 最大表示数
     */
    public int getMaxDisplay() {
        return this.maxDisplay;
    }

    /**
     * DAOの selectCount を設定する。
     * @param selectCount 取得件数
     */
    private void setSelectCount(final int selectCount) {
         // Written by cntRecord (and so by select), selectPk, selectPkAll and lockData. Since
         // insert runs selectPkAll and update and delete run lockData, those calls also overwrite
         // the count.
         this.selectCount = selectCount;
    }

     /**
     * DAOの selectCount を取得する。
     * @return 取得件数
     */
    public int getSelectCount() {
         // After select this is the total number of rows matching the WHERE clause before paging,
         // because select runs cntRecord first. After a key lookup it is the size of the returned
         // list. cntRecordPK and cntRecordPKAll leave it unchanged.
         return this.selectCount;
    }

    /**
     * WHERE句の追加。where にはSQL文字列を指定すること。
     * @param where WHERE句の文字列
     */
    public void addWhereString(final String where) {

        // The text is inserted verbatim right after the table name in cntRecord and select, so the
        // first fragment must start with a space and the WHERE keyword, for example " WHERE
        // USER_ID = ? ". Fragments accumulate across calls until clearWhere.
        this.whereString.append(where);
    }

    /**
     * バインド値の追加。WHERE句の「?」の順に指定する。
     * jdbcType には以下を指定する。
     * <pre>文字列：bpchar
     * 数値  ：numeric
     * 時刻  ：timestamp
     * 可変文字列：varchar
     * </pre>
     * @param type      バインド値のjdbcType
     * @param bindValue バインド値
     */
    public void addBindValue(final String type, final String bindValue) {
        // Stored as {type, value}. cntRecord and select bind the entries in insertion order to
        // parameters 1, 2, 3 and so on, so the list must line up one-for-one with the ? marks in
        // the WHERE text.
        String[] binding = {type, bindValue};
        this.bindList.add(binding);
    }

    /**
     * ソートの追加。column にはカラム名を指定すること。
     * @param sortClear 昇順、降順の文字
     * @param column  カラム名
     */
    public void addSortOrder(final String sortClear, final String column) {
        // Stored as {direction, column} but written into ORDER BY as column then direction, so
        // addSortOrder("DESC", "UPD_DATE") yields "UPD_DATE DESC". Both strings are concatenated
        // into the SQL text rather than bound, so they must be valid SQL as they stand.
        String[] sort = {sortClear, column};
        this.sortList.add(sort);
    }

    /**
     *  WHEREの文字列、バインド値をクリアする。
     */
    public void clearWhere() {
        // New objects replace the old ones, so the WHERE text and the bind values are always reset
        // together and stay paired.
        this.whereString = null;
        this.whereString = new StringBuffer();
        this.bindList    = null;
        this.bindList    = new ArrayList<String[]>();
    }

    /**
     *  ソート順をクリアする。
     */
    public void clearSort() {
        // This also removes the default key ordering that select stores on the instance when no
        // sort was given.
        this.sortList = null;
        this.sortList = new ArrayList<String[]>();
    }

    /**
     * 主キーに合致するデータの件数を取得する。
     *
     * @param conn           Connectionインスタンス。取得対象のインスタンスを指定する。
     * @param entity         カウント条件に指定する主キーのEntity。
     * @return int           結果件数
     * @throws SQLException  SQL実行時例外。
     */
    public int cntRecordPK(final Connection conn,
                         final EvaluationProblemTestEntity entity)
                        throws SQLException{
        // Stays 0 only if the query returns no row; COUNT without GROUP BY yields a single row, so
        // the loop below reads it once.
        int cntPk  = 0;

        PreparedStatement pStmt      = null;
        ResultSet         rSetCnt    = null;
        StringBuffer      psString = new StringBuffer("");
        // COUNT(LESSON_ID) counts matching rows whose LESSON_ID is non-null, which with the key
        // filter below gives 0 or the number of live rows for the key.
        psString.append(" SELECT COUNT(LESSON_ID) AS CNT FROM EVALUATION_PROBLEM_TEST ");
        psString.append(" WHERE ");
        psString.append(" LESSON_ID = ? ");
        psString.append(" AND CHAPTER_ID = ? ");
        psString.append(" AND PROBREM_TEST_ID = ? ");
        psString.append(" AND USER_ID = ? ");
        // Only rows whose DEL_FLG equals the fifth parameter, bound as "0" below, are counted;
        // cntRecordPKAll runs the same query without this condition.
        psString.append(" AND DEL_FLG = ? ");

        try {
            pStmt = conn.prepareStatement(psString.toString());
            // The parameter metadata supplies the SQL type that setNull needs for each position.
            ParameterMetaData ppMeta = pStmt.getParameterMetaData();

            int count = 0;

            // In each pair, ++count runs before getParameterType(count) is evaluated, so both
            // refer to the same 1-based position: the first key goes to parameter 1, the second to
            // 2, and so on. A null key binds SQL NULL, and because "= NULL" is never true in SQL,
            // such a lookup matches no row.
            if (null == entity.getLesson_id()) {
                pStmt.setNull(++count, ppMeta.getParameterType(count));
            } else {
                pStmt.setString(++count, entity.getLesson_id());
            }
            if (null == entity.getChapter_id()) {
                pStmt.setNull(++count, ppMeta.getParameterType(count));
            } else {
                pStmt.setString(++count, entity.getChapter_id());
            }
            if (null == entity.getProbrem_test_id()) {
                pStmt.setNull(++count, ppMeta.getParameterType(count));
            } else {
                pStmt.setString(++count, entity.getProbrem_test_id());
            }
            if (null == entity.getUser_id()) {
                pStmt.setNull(++count, ppMeta.getParameterType(count));
            } else {
                pStmt.setString(++count, entity.getUser_id());
            }
            pStmt.setString(++count, "0");

            rSetCnt = pStmt.executeQuery();

            while (rSetCnt.next()) {
                cntPk = rSetCnt.getInt("CNT");
            }

          } finally {
            // The result set is closed before its statement, inside finally, so both are released
            // even when binding or execution throws.
            if (rSetCnt != null) {
                rSetCnt.close();
                rSetCnt = null;
            }
            if (pStmt != null) {
                pStmt.close();
                pStmt = null;
            }
          }

          return cntPk;

    }


    /**
     * 主キーに合致するデータの件数を取得する。論理削除済みのデータも含む。
     *
     * @param conn           Connectionインスタンス。取得対象のインスタンスを指定する。
     * @param entity         カウント条件に指定する主キーのEntity。
     * @return int           結果件数
     * @throws SQLException  SQL実行時例外。
     */
    public int cntRecordPKAll(final Connection conn,
                         final EvaluationProblemTestEntity entity)
                        throws SQLException{
        int cntPk  = 0;

        PreparedStatement pStmt      = null;
        ResultSet         rSetCnt    = null;
        StringBuffer      psString = new StringBuffer("");
        // Same key count as cntRecordPK but with no DEL_FLG condition, so logically deleted rows
        // are counted too; only the four key parameters are bound.
        psString.append(" SELECT COUNT(LESSON_ID) AS CNT FROM EVALUATION_PROBLEM_TEST ");
        psString.append(" WHERE ");
        psString.append(" LESSON_ID = ? ");
        psString.append(" AND CHAPTER_ID = ? ");
        psString.append(" AND PROBREM_TEST_ID = ? ");
        psString.append(" AND USER_ID = ? ");

        try {
            pStmt = conn.prepareStatement(psString.toString());
            ParameterMetaData ppMeta = pStmt.getParameterMetaData();

            int count = 0;

            if (null == entity.getLesson_id()) {
                pStmt.setNull(++count, ppMeta.getParameterType(count));
            } else {
                pStmt.setString(++count, entity.getLesson_id());
            }
            if (null == entity.getChapter_id()) {
                pStmt.setNull(++count, ppMeta.getParameterType(count));
            } else {
                pStmt.setString(++count, entity.getChapter_id());
            }
            if (null == entity.getProbrem_test_id()) {
                pStmt.setNull(++count, ppMeta.getParameterType(count));
            } else {
                pStmt.setString(++count, entity.getProbrem_test_id());
            }
            if (null == entity.getUser_id()) {
                pStmt.setNull(++count, ppMeta.getParameterType(count));
            } else {
                pStmt.setString(++count, entity.getUser_id());
            }

            rSetCnt = pStmt.executeQuery();

            while (rSetCnt.next()) {
                cntPk = rSetCnt.getInt("CNT");
            }

          } finally {
            if (rSetCnt != null) {
                rSetCnt.close();
                rSetCnt = null;
            }
            if (pStmt != null) {
                pStmt.close();
                pStmt = null;
            }
          }

          return cntPk;

    }
    /**
     * WHERE句に合致するデータの件数を取得する。
     *
     * @param conn           Connectionインスタンス。取得対象のインスタンスを指定する。
     * @return int           結果件数
     * @throws SQLException  SQL実行時例外。
     * @throws ParseException 日付変換時例外。
     */
    public int cntRecord(final Connection conn) throws SQLException,ParseException{

        // The result is the number of rows matching the WHERE fragment and bind values held on
        // this instance, and it is also stored in selectCount. With an empty WHERE buffer every
        // row in the table is counted, logically deleted ones included, since no DEL_FLG filter is
        // added here.
        int cnt  = 0;

        PreparedStatement pStmt      = null;
        ResultSet         rSetCnt    = null;

        StringBuffer      psString = new StringBuffer("");
        psString.append(" SELECT COUNT(LESSON_ID) AS CNT FROM EVALUATION_PROBLEM_TEST ");
        if (null != this.whereString) {
            psString.append(this.whereString);
        }

        try {
            pStmt = conn.prepareStatement(psString.toString());
            ParameterMetaData ppMeta = pStmt.getParameterMetaData();

            int bindCount = 0;
            int count = 0;

            //WHERE句が指定されている場合
            if (null != this.whereString && null != this.bindList) {
                Iterator<String[]> iteBindList = this.bindList.iterator();

                // count is incremented before each entry is examined, so the nth bind entry goes
                // to parameter n; an entry whose type name matches no branch below leaves its
                // parameter unset while later entries keep their positions.
                while (iteBindList.hasNext()) {
                    count++;
                    String[] bindArray = iteBindList.next();

                    // The null-value check comes first, so a null value binds SQL NULL whatever
                    // its type name; the type is only looked at for non-null values.
                    if (null != bindArray && null == bindArray[1]) {
                        pStmt.setNull(count, ppMeta.getParameterType(count));
                    } else if (null != bindArray && bindArray[0].equals("bpchar")) {
                        pStmt.setString(count, bindArray[1]);
                    } else if (null != bindArray && bindArray[0].equals("numeric")) {
                        // For numeric, an empty string binds NULL and other text is parsed with
                        // new BigDecimal, so "12.5" binds 12.5; text that is not a number throws
                        // NumberFormatException out of this method.
                        if ("".equals(bindArray[1])) {
                            pStmt.setNull(count, ppMeta.getParameterType(count));
                        } else {
                            pStmt.setBigDecimal(count, new BigDecimal(bindArray[1]));
                        }
                    } else if (null != bindArray && bindArray[0].equals("timestamp")) {
                        // For timestamp, an empty string binds NULL and other text must match the
                        // pattern yyyy/MM/dd HH:mm:ss, read in the JVM's default time zone; text
                        // in any other form throws ParseException, which this method declares.
                        if ("".equals(bindArray[1])) {
                            pStmt.setNull(count, ppMeta.getParameterType(count));
                        } else {
                            pStmt.setTimestamp(count, new Timestamp(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(bindArray[1]).getTime()));
                        }
                    } else if (null != bindArray && bindArray[0].equals("varchar")) {
                        // varchar is bound with setString exactly like bpchar.
                        pStmt.setString(count, bindArray[1]);
                    }
                }
            }

            rSetCnt = pStmt.executeQuery();

            while (rSetCnt.next()) {
                cnt = rSetCnt.getInt("CNT");
            }
            // This runs only after the query succeeds; if anything above throws, selectCount keeps
            // its previous value.
            setSelectCount(cnt);

          } finally {
            if (rSetCnt != null) {
                rSetCnt.close();
                rSetCnt = null;
            }
            if (pStmt != null) {
                pStmt.close();
                pStmt = null;
            }
          }
          return cnt;

    }

    /**
     * WHERE句に合致するデータを取得する。
     *
     * @param conn            Connectionインスタンス。取得対象のインスタンスを指定する。
     * @param currentPage     ページ番号。0の場合はページの絞込みを行わない。
     * @return List           結果が格納されたListの配列。
     * @throws SQLException   SQL実行時例外。
     * @throws ParseException 日付変換時例外。
     */
    public List<EvaluationProblemTestEntity> select(final Connection conn, final int currentPage)
                                       throws SQLException, ParseException{

        // The count runs first with the same WHERE text and bind values, so selectCount holds the
        // total before OFFSET and FETCH are applied. Every select therefore costs two queries, and
        // an exception from the count stops select before its own query.
        cntRecord(conn);

        List<EvaluationProblemTestEntity>  resultList = new ArrayList<EvaluationProblemTestEntity>();
        EvaluationProblemTestEntity entity          = null;

        PreparedStatement pStmt      = null;
        ResultSet         rSet       = null;

        StringBuffer      psString = new StringBuffer("");
        psString.append(" SELECT ");
        psString.append(" LESSON_ID,");
        psString.append(" CHAPTER_ID,");
        psString.append(" PROBREM_TEST_ID,");
        psString.append(" USER_ID,");
        psString.append(" EVALUATION_RANK,");
        psString.append(" EVALUATION_COMMENT,");
        psString.append(" CHECK_FLG,");
        psString.append(" UPD_CNT,");
        psString.append(" UPD_DATE,");
        psString.append(" UPD_USER,");
        psString.append(" INS_DATE,");
        psString.append(" INS_USER,");
        psString.append(" DEL_FLG");
        psString.append(" FROM EVALUATION_PROBLEM_TEST ");
        // The fragment is placed before ORDER BY and the paging clause, so it must not contain
        // either of them itself.
        if (null != this.whereString) {
            psString.append(this.whereString);
        }

        //ソートが指定されていない場合は、主キー順にソート
        if (null == this.sortList || this.sortList.isEmpty()) {
            // The four defaults are added to this.sortList itself, not to a local list, so they
            // stay on the instance. A later select reuses them, and sort keys added afterwards go
            // after them until clearSort is called.
            this.addSortOrder("ASC", "LESSON_ID");
            this.addSortOrder("ASC", "CHAPTER_ID");
            this.addSortOrder("ASC", "PROBREM_TEST_ID");
            this.addSortOrder("ASC", "USER_ID");
        }
        // hasWhere records whether ORDER BY has been written yet: the first sort entry emits "
        // ORDER BY " and each later one a comma. The default list gives ORDER BY LESSON_ID ASC,
        // CHAPTER_ID ASC, PROBREM_TEST_ID ASC, USER_ID ASC.
        boolean hasWhere = false;

        // ソート順の指定
        for (String[] sort : this.sortList) {
            if (hasWhere == false) {
                psString.append(" ORDER BY ");
                hasWhere = true;
            } else {
                psString.append(", ");
            }
            // カラム名の指定
            psString.append(sort[1]);
            psString.append(" ");
            // 昇順降順の指定
            psString.append(sort[0]);
        }

        //ページ指定 ０以外が渡された場合は検索結果をページ分表示のため絞込み
        if (currentPage != 0 && this.getMaxDisplay() != 0) {
            // The number of rows skipped is currentPage minus one, times maxDisplay. For example,
            // page 2 with 10 rows per page gives OFFSET 10 and FETCH NEXT 10.
            int offSetS = (currentPage - 1) * getMaxDisplay();
            // Both numbers are appended as literal text, not bound, and page 1 gives OFFSET 0. The
            // clause comes after ORDER BY, so page boundaries follow the sort order.
            psString.append(" OFFSET " + String.valueOf(offSetS));
            psString.append(" ROWS FETCH NEXT " + String.valueOf(getMaxDisplay()));
            psString.append(" ROWS ONLY ");
        }

        try {
            pStmt = conn.prepareStatement(psString.toString());
            ParameterMetaData ppMeta = pStmt.getParameterMetaData();

            int bindCount = 0;
            int count = 0;

            //WHERE句が指定されている場合
            if (null != this.whereString && null != this.bindList) {
                // Binding follows the same rules as in cntRecord. The paging numbers are literal
                // text, so bind entry n still maps to parameter n.
                Iterator<String[]> iteBindList = this.bindList.iterator();

                while (iteBindList.hasNext()) {
                    count++;
                    String[] bindArray = iteBindList.next();

                    if (null != bindArray && null == bindArray[1]) {
                        pStmt.setNull(count, ppMeta.getParameterType(count));
                    } else if (null != bindArray && bindArray[0].equals("bpchar")) {
                        pStmt.setString(count, bindArray[1]);
                    } else if (null != bindArray && bindArray[0].equals("numeric")) {
                        if ("".equals(bindArray[1])) {
                            pStmt.setNull(count, ppMeta.getParameterType(count));
                        } else {
                            pStmt.setBigDecimal(count, new BigDecimal(bindArray[1]));
                        }
                    } else if (null != bindArray && bindArray[0].equals("timestamp")) {
                        if ("".equals(bindArray[1])) {
                            pStmt.setNull(count, ppMeta.getParameterType(count));
                        } else {
                            pStmt.setTimestamp(count, new Timestamp(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(bindArray[1]).getTime()));
                        }
                    } else if (null != bindArray && bindArray[0].equals("varchar")) {
                        pStmt.setString(count, bindArray[1]);
                    }
                }
            }

            rSet = pStmt.executeQuery();

            // One entity is built per row in ORDER BY order; when nothing matches, the list is
            // empty rather than null.
            while (rSet.next()) {
                entity = new EvaluationProblemTestEntity();
                // Columns are read by name, so each name here must match the SELECT list above;
                // changing only one side makes the getter throw at run time.
                entity.setLesson_id(rSet.getString("LESSON_ID"));
                entity.setChapter_id(rSet.getString("CHAPTER_ID"));
                entity.setProbrem_test_id(rSet.getString("PROBREM_TEST_ID"));
                entity.setUser_id(rSet.getString("USER_ID"));
                entity.setEvaluation_rank(rSet.getString("EVALUATION_RANK"));
                entity.setEvaluation_comment(rSet.getString("EVALUATION_COMMENT"));
                entity.setCheck_flg(rSet.getString("CHECK_FLG"));
                // getObject is checked first because getBigDecimal returns null for SQL NULL and
                // intValue would then throw; a NULL UPD_CNT is kept as a null Integer, and
                // intValue drops any fraction.
                if (null == rSet.getObject("UPD_CNT")) {
                    entity.setUpd_cnt(null);
                } else {
                    entity.setUpd_cnt(rSet.getBigDecimal("UPD_CNT").intValue());
                }
                entity.setUpd_date(rSet.getTimestamp("UPD_DATE"));
                entity.setUpd_user(rSet.getString("UPD_USER"));
                entity.setIns_date(rSet.getTimestamp("INS_DATE"));
                entity.setIns_user(rSet.getString("INS_USER"));
                entity.setDel_flg(rSet.getString("DEL_FLG"));

                resultList.add(entity);
                entity = null;
            }

          } finally {
            if (rSet != null) {
                rSet.close();
                rSet = null;
            }
            if (pStmt != null) {
                pStmt.close();
                pStmt = null;
            }
          }

          return resultList;

    }

    /**
     * 主キーに合致するデータ１件を取得する。非存在の場合は要素数がゼロの配列が返る。
     *
     * @param conn            Connectionインスタンス。取得対象のインスタンスを指定する。
     * @param entity          検索する EVALUATION_PROBLEM_TESTテーブルの各カラムをメンバに持つEntityオブジェクト。
     * @return List           結果が格納されたListの配列。
     * @throws SQLException   SQL実行時例外。
     */
    public List<EvaluationProblemTestEntity> selectPk(final Connection conn, final EvaluationProblemTestEntity entity)
                                       throws SQLException{

        // A key lookup still returns a list; a miss gives an empty list, not null.
        List<EvaluationProblemTestEntity>  resultList = new ArrayList<EvaluationProblemTestEntity>();
        EvaluationProblemTestEntity resultEntity         = null;

        PreparedStatement pStmt      = null;
        ResultSet         rSet       = null;

        StringBuffer      psString = new StringBuffer("");

        psString.append(" SELECT ");
        psString.append(" LESSON_ID,");
        psString.append(" CHAPTER_ID,");
        psString.append(" PROBREM_TEST_ID,");
        psString.append(" USER_ID,");
        psString.append(" EVALUATION_RANK,");
        psString.append(" EVALUATION_COMMENT,");
        psString.append(" CHECK_FLG,");
        psString.append(" UPD_CNT,");
        psString.append(" UPD_DATE,");
        psString.append(" UPD_USER,");
        psString.append(" INS_DATE,");
        psString.append(" INS_USER,");
        psString.append(" DEL_FLG");
        psString.append(" FROM EVALUATION_PROBLEM_TEST ");
        psString.append(" WHERE ");
        psString.append(" LESSON_ID = ? ");
        psString.append(" AND CHAPTER_ID = ? ");
        psString.append(" AND PROBREM_TEST_ID = ? ");
        psString.append(" AND USER_ID = ? ");
        // Only live rows match, because the fifth parameter is bound as "0" below; selectPkAll
        // omits this condition.
        psString.append(" AND DEL_FLG = ? ");

        try {
            pStmt = conn.prepareStatement(psString.toString());
            ParameterMetaData ppMeta = pStmt.getParameterMetaData();

            int count = 0;

            if (null == entity.getLesson_id()) {
                pStmt.setNull(++count, ppMeta.getParameterType(count));
            } else {
                pStmt.setString(++count, entity.getLesson_id());
            }
            if (null == entity.getChapter_id()) {
                pStmt.setNull(++count, ppMeta.getParameterType(count));
            } else {
                pStmt.setString(++count, entity.getChapter_id());
            }
            if (null == entity.getProbrem_test_id()) {
                pStmt.setNull(++count, ppMeta.getParameterType(count));
            } else {
                pStmt.setString(++count, entity.getProbrem_test_id());
            }
            if (null == entity.getUser_id()) {
                pStmt.setNull(++count, ppMeta.getParameterType(count));
            } else {
                pStmt.setString(++count, entity.getUser_id());
            }
            pStmt.setString(++count, "0");

            rSet = pStmt.executeQuery();

            while (rSet.next()) {
                resultEntity = new EvaluationProblemTestEntity();

                resultEntity.setLesson_id(rSet.getString("LESSON_ID"));
                resultEntity.setChapter_id(rSet.getString("CHAPTER_ID"));
                resultEntity.setProbrem_test_id(rSet.getString("PROBREM_TEST_ID"));
                resultEntity.setUser_id(rSet.getString("USER_ID"));
                resultEntity.setEvaluation_rank(rSet.getString("EVALUATION_RANK"));
                resultEntity.setEvaluation_comment(rSet.getString("EVALUATION_COMMENT"));
                resultEntity.setCheck_flg(rSet.getString("CHECK_FLG"));
                if (null == rSet.getObject("UPD_CNT")) {
                    resultEntity.setUpd_cnt(null);
                } else {
                    resultEntity.setUpd_cnt(rSet.getBigDecimal("UPD_CNT").intValue());
                }
                resultEntity.setUpd_date(rSet.getTimestamp("UPD_DATE"));
                resultEntity.setUpd_user(rSet.getString("UPD_USER"));
                resultEntity.setIns_date(rSet.getTimestamp("INS_DATE"));
                resultEntity.setIns_user(rSet.getString("INS_USER"));
                resultEntity.setDel_flg(rSet.getString("DEL_FLG"));

                resultList.add(resultEntity);
                resultEntity = null;
            }
            // selectCount becomes the list size, 0 when the key has no live row.
            this.setSelectCount(resultList.size());

          } finally {
            if (rSet != null) {
                rSet.close();
                rSet = null;
            }
            if (pStmt != null) {
                pStmt.close();
                pStmt = null;
            }
          }

          return resultList;
    }

    /**
     * 主キーに合致するデータを論理削除済みも含めて取得する。非存在の場合は要素数がゼロの配列が返る。
     *
     * @param conn            Connectionインスタンス。取得対象のインスタンスを指定する。
     * @param entity          検索する EVALUATION_PROBLEM_TESTテーブルの各カラムをメンバに持つEntityオブジェクト。
     * @return List           結果が格納されたListの配列。
     * @throws SQLException   SQL実行時例外。
     */
    public List<EvaluationProblemTestEntity> selectPkAll(final Connection conn, final EvaluationProblemTestEntity entity)
                                       throws SQLException{

        // This runs the same lookup as selectPk without the DEL_FLG filter, so a logically deleted
        // row is returned with its DEL_FLG. insert uses this to tell a live duplicate from a
        // deleted row.
        List<EvaluationProblemTestEntity>  resultList = new ArrayList<EvaluationProblemTestEntity>();
        EvaluationProblemTestEntity resultEntity         = null;

        PreparedStatement pStmt      = null;
        ResultSet         rSet       = null;

        StringBuffer      psString = new StringBuffer("");

        psString.append(" SELECT ");
        psString.append(" LESSON_ID,");
        psString.append(" CHAPTER_ID,");
        psString.append(" PROBREM_TEST_ID,");
        psString.append(" USER_ID,");
        psString.append(" EVALUATION_RANK,");
        psString.append(" EVALUATION_COMMENT,");
        psString.append(" CHECK_FLG,");
        psString.append(" UPD_CNT,");
        psString.append(" UPD_DATE,");
        psString.append(" UPD_USER,");
        psString.append(" INS_DATE,");
        psString.append(" INS_USER,");
        psString.append(" DEL_FLG");
        psString.append(" FROM EVALUATION_PROBLEM_TEST ");
        psString.append(" WHERE ");
        psString.append(" LESSON_ID = ? ");
        psString.append(" AND CHAPTER_ID = ? ");
        psString.append(" AND PROBREM_TEST_ID = ? ");
        psString.append(" AND USER_ID = ? ");

        try {
            pStmt = conn.prepareStatement(psString.toString());
            ParameterMetaData ppMeta = pStmt.getParameterMetaData();

            int count = 0;

            if (null == entity.getLesson_id()) {
                pStmt.setNull(++count, ppMeta.getParameterType(count));
            } else {
                pStmt.setString(++count, entity.getLesson_id());
            }
            if (null == entity.getChapter_id()) {
                pStmt.setNull(++count, ppMeta.getParameterType(count));
            } else {
                pStmt.setString(++count, entity.getChapter_id());
            }
            if (null == entity.getProbrem_test_id()) {
                pStmt.setNull(++count, ppMeta.getParameterType(count));
            } else {
                pStmt.setString(++count, entity.getProbrem_test_id());
            }
            if (null == entity.getUser_id()) {
                pStmt.setNull(++count, ppMeta.getParameterType(count));
            } else {
                pStmt.setString(++count, entity.getUser_id());
            }


            rSet = pStmt.executeQuery();

            while (rSet.next()) {
                resultEntity = new EvaluationProblemTestEntity();

                resultEntity.setLesson_id(rSet.getString("LESSON_ID"));
                resultEntity.setChapter_id(rSet.getString("CHAPTER_ID"));
                resultEntity.setProbrem_test_id(rSet.getString("PROBREM_TEST_ID"));
                resultEntity.setUser_id(rSet.getString("USER_ID"));
                resultEntity.setEvaluation_rank(rSet.getString("EVALUATION_RANK"));
                resultEntity.setEvaluation_comment(rSet.getString("EVALUATION_COMMENT"));
                resultEntity.setCheck_flg(rSet.getString("CHECK_FLG"));
                if (null == rSet.getObject("UPD_CNT")) {
                    resultEntity.setUpd_cnt(null);
                } else {
                    resultEntity.setUpd_cnt(rSet.getBigDecimal("UPD_CNT").intValue());
                }
                resultEntity.setUpd_date(rSet.getTimestamp("UPD_DATE"));
                resultEntity.setUpd_user(rSet.getString("UPD_USER"));
                resultEntity.setIns_date(rSet.getTimestamp("INS_DATE"));
                resultEntity.setIns_user(rSet.getString("INS_USER"));
                resultEntity.setDel_flg(rSet.getString("DEL_FLG"));

                resultList.add(resultEntity);
                resultEntity = null;
            }
            // This count includes logically deleted rows.
            this.setSelectCount(resultList.size());

          } finally {
            if (rSet != null) {
                rSet.close();
                rSet = null;
            }
            if (pStmt != null) {
                pStmt.close();
                pStmt = null;
            }
          }

          return resultList;
    }

    /**
     * 排他チェック用に主キーに合致するデータを取得する。
     * 存在しない場合は結果を返さない。
     *
     * @param conn          Connectionインスタンス。
     * @param entity        検索するEVALUATION_PROBLEM_TESTテーブルの各カラムをメンバに持つEntityオブジェクト。
     * @return List         結果が格納されたListの配列。
     * @throws SQLException SQL実行時例外。
     */
    private List<EvaluationProblemTestEntity> lockData(final Connection conn, final EvaluationProblemTestEntity entity)
                                          throws SQLException{

        // Reads and locks the row by key for the UPD_CNT comparison in update and delete. Logically deleted
        // rows are included, and selectCount is overwritten with the number of rows found.
        List<EvaluationProblemTestEntity>  resultList = new ArrayList<EvaluationProblemTestEntity>();
        EvaluationProblemTestEntity resultEntity         = null;

        PreparedStatement pStmt      = null;
        ResultSet         rSet       = null;

        StringBuffer      psString = new StringBuffer("");

        psString.append(" SELECT ");
        psString.append(" LESSON_ID,");
        psString.append(" CHAPTER_ID,");
        psString.append(" PROBREM_TEST_ID,");
        psString.append(" USER_ID,");
        psString.append(" EVALUATION_RANK,");
        psString.append(" EVALUATION_COMMENT,");
        psString.append(" CHECK_FLG,");
        psString.append(" UPD_CNT,");
        psString.append(" UPD_DATE,");
        psString.append(" UPD_USER,");
        psString.append(" INS_DATE,");
        psString.append(" INS_USER,");
        psString.append(" DEL_FLG");
        psString.append(" FROM EVALUATION_PROBLEM_TEST ");
        psString.append(" WHERE ");
        psString.append(" LESSON_ID = ? ");
        psString.append(" AND CHAPTER_ID = ? ");
        psString.append(" AND PROBREM_TEST_ID = ? ");
        psString.append(" AND USER_ID = ? ");
        // NOWAIT makes the database fail at once instead of blocking when another transaction
        // holds the row lock; update and delete catch that failure by its SQLState. The lock lasts
        // until the transaction on conn ends, so with auto-commit on it is released as soon as
        // this statement finishes.
        psString.append(" FOR UPDATE NOWAIT ");

        try {
            pStmt = conn.prepareStatement(psString.toString());
            ParameterMetaData ppMeta = pStmt.getParameterMetaData();

            int count = 0;

            // Keys are bound as in selectPk; a null key matches nothing and the list comes back
            // empty, which lets update and delete go on to an UPDATE that changes no row.
            if (null == entity.getLesson_id()) {
                pStmt.setNull(++count, ppMeta.getParameterType(count));
            } else {
                pStmt.setString(++count, entity.getLesson_id());
            }
            if (null == entity.getChapter_id()) {
                pStmt.setNull(++count, ppMeta.getParameterType(count));
            } else {
                pStmt.setString(++count, entity.getChapter_id());
            }
            if (null == entity.getProbrem_test_id()) {
                pStmt.setNull(++count, ppMeta.getParameterType(count));
            } else {
                pStmt.setString(++count, entity.getProbrem_test_id());
            }
            if (null == entity.getUser_id()) {
                pStmt.setNull(++count, ppMeta.getParameterType(count));
            } else {
                pStmt.setString(++count, entity.getUser_id());
            }

            rSet = pStmt.executeQuery();

            while (rSet.next()) {
                resultEntity = new EvaluationProblemTestEntity();

                resultEntity.setLesson_id(rSet.getString("LESSON_ID"));
                resultEntity.setChapter_id(rSet.getString("CHAPTER_ID"));
                resultEntity.setProbrem_test_id(rSet.getString("PROBREM_TEST_ID"));
                resultEntity.setUser_id(rSet.getString("USER_ID"));
                resultEntity.setEvaluation_rank(rSet.getString("EVALUATION_RANK"));
                resultEntity.setEvaluation_comment(rSet.getString("EVALUATION_COMMENT"));
                resultEntity.setCheck_flg(rSet.getString("CHECK_FLG"));
                if (null == rSet.getObject("UPD_CNT")) {
                    resultEntity.setUpd_cnt(null);
                } else {
                    resultEntity.setUpd_cnt(rSet.getBigDecimal("UPD_CNT").intValue());
                }
                resultEntity.setUpd_date(rSet.getTimestamp("UPD_DATE"));
                resultEntity.setUpd_user(rSet.getString("UPD_USER"));
                resultEntity.setIns_date(rSet.getTimestamp("INS_DATE"));
                resultEntity.setIns_user(rSet.getString("INS_USER"));
                resultEntity.setDel_flg(rSet.getString("DEL_FLG"));

                resultList.add(resultEntity);
                resultEntity = null;
            }
            this.setSelectCount(resultList.size());

          } finally {
            if (rSet != null) {
                rSet.close();
                rSet = null;
            }
            if (pStmt != null) {
                pStmt.close();
                pStmt = null;
            }
          }

          return resultList;
    }


    /**
     * 主キーに合致する情報を挿入する。
     *
     * @param conn                  Connectionインスタンス。
     * @param entity                挿入値。
     * @param updUser               挿入ユーザ
     * @return int                  登録済みの場合は -1 を返す。
     * @throws SQLException         SQL実行時例外。
     * @throws ParseException       日付変換時例外。
     */
    public int insert(final Connection conn, final EvaluationProblemTestEntity entity, final String updUser)
                       throws SQLException, ParseException{

        // Stays 0 on a successful insert; the row count from executeUpdate is not checked.
        int result = 0;

        // The key is looked up including deleted rows, and the loop acts on the first row found.
        // If its DEL_FLG is "0", the key already exists and -1 is returned. If its DEL_FLG is "1",
        // the row is revived through update, which sets DEL_FLG back to "0" and writes the
        // caller's rank, comment and check flag.
        List<EvaluationProblemTestEntity> lResult             = selectPkAll(conn, entity);

        for (EvaluationProblemTestEntity resultEntity : lResult) {

            // 論理削除のステータスを確認（すでに登録済みの場合は-1をリターン）
            if ("0".equals(resultEntity.getDel_flg())) {
                return -1;
            } else if ("1".equals(resultEntity.getDel_flg())) {
                // This changes the caller's entity: its UPD_CNT is set to the stored value so that
                // update's version check passes, and update then writes that value plus 1.
                // update's return codes, such as -999 or -2, are passed back unchanged.
                entity.setUpd_cnt(resultEntity.getUpd_cnt());
                return this.update(conn, entity, updUser);
            }
        }
        // Reached when no row exists for the key, or when the row found has a DEL_FLG other than
        // "0" or "1".
        PreparedStatement pStmt   = null;
        StringBuffer      psString = new StringBuffer("");

        psString.append(" INSERT INTO EVALUATION_PROBLEM_TEST ");
        psString.append(" ( ");
        psString.append(" LESSON_ID,");
        psString.append(" CHAPTER_ID,");
        psString.append(" PROBREM_TEST_ID,");
        psString.append(" USER_ID,");
        psString.append(" EVALUATION_RANK,");
        psString.append(" EVALUATION_COMMENT,");
        psString.append(" CHECK_FLG,");
        psString.append(" UPD_CNT,");
        psString.append(" UPD_DATE,");
        psString.append(" UPD_USER,");
        psString.append(" INS_DATE,");
        psString.append(" INS_USER,");
        psString.append(" DEL_FLG");
        psString.append(" ) ");
        psString.append(" VALUES ");
        psString.append(" ( ");
        psString.append(" ?, ");
        psString.append(" ?, ");
        psString.append(" ?, ");
        psString.append(" ?, ");
        psString.append(" ?, ");
        psString.append(" ?, ");
        psString.append(" ?, ");
        psString.append(" ?, ");
        psString.append(" ?, ");
        psString.append(" ?, ");
        psString.append(" ?, ");
        psString.append(" ?, ");
        psString.append(" ? ");
        psString.append(" ) ");

        try {
            pStmt = conn.prepareStatement(psString.toString());
            ParameterMetaData ppMeta = pStmt.getParameterMetaData();

            int count = 0;

            if (null == entity.getLesson_id()) {
                pStmt.setNull(++count, ppMeta.getParameterType(count));
            } else {
                pStmt.setString(++count, entity.getLesson_id());
            }
            if (null == entity.getChapter_id()) {
                pStmt.setNull(++count, ppMeta.getParameterType(count));
            } else {
                pStmt.setString(++count, entity.getChapter_id());
            }
            if (null == entity.getProbrem_test_id()) {
                pStmt.setNull(++count, ppMeta.getParameterType(count));
            } else {
                pStmt.setString(++count, entity.getProbrem_test_id());
            }
            if (null == entity.getUser_id()) {
                pStmt.setNull(++count, ppMeta.getParameterType(count));
            } else {
                pStmt.setString(++count, entity.getUser_id());
            }
            if (null == entity.getEvaluation_rank()) {
                pStmt.setNull(++count, ppMeta.getParameterType(count));
            } else {
                pStmt.setString(++count, entity.getEvaluation_rank());
            }
            if (null == entity.getEvaluation_comment()) {
                pStmt.setNull(++count, ppMeta.getParameterType(count));
            } else {
                pStmt.setString(++count, entity.getEvaluation_comment());
            }
            if (null == entity.getCheck_flg()) {
                pStmt.setNull(++count, ppMeta.getParameterType(count));
            } else {
                pStmt.setString(++count, entity.getCheck_flg());
            }

            // A new row starts with UPD_CNT 0, DEL_FLG "0", updUser in both UPD_USER and INS_USER,
            // and times from WaltzUtil.getSystemTime in UPD_DATE and INS_DATE. The caller's
            // UPD_CNT, dates and DEL_FLG are not used.
            pStmt.setInt(++count, 0);
            pStmt.setTimestamp(++count, WaltzUtil.getSystemTime());
            pStmt.setString(++count, updUser);
            pStmt.setTimestamp(++count, WaltzUtil.getSystemTime());
            pStmt.setString(++count, updUser);
            pStmt.setString(++count, "0");

            int upCount = pStmt.executeUpdate();

          } catch (SQLException e) {
            // A duplicate key raised by the INSERT itself, for example when another transaction
            // inserts the same key between the lookup above and this statement, is also reported
            // as -1; every other SQLException is rethrown.
            if ("23505".equals(e.getSQLState())) {
                return -1; //すでに登録済み
            }
            throw e;

          } finally {
            if (pStmt != null) {
                pStmt.close();
                pStmt = null;
            }
          }

          return result;
    }


    /**
     * 主キーに合致する情報を更新する。
     *
     * @param conn                  Connectionインスタンス。
     * @param entity                更新値。
     * @param updUser               更新ユーザ
     * @return int                  排他チェックNG は -2 を返す。
     * @throws SQLException         SQL実行時例外。
     * @throws ParseException       日付変換時例外。
     */
    public int update(final Connection conn, final EvaluationProblemTestEntity entity, final String updUser)
                       throws SQLException, ParseException{

        // Return codes: 0 when updated, 1 when no row was changed, -2 on an UPD_CNT mismatch, -999
        // when the row lock could not be taken; other SQLExceptions propagate.
        int result = 0;

        //排他チェック ロック→UPD_CNTチェック
        List<EvaluationProblemTestEntity> lResult  = null;
        try {
            // The row is locked before UPD_CNT is compared, so no other transaction can change it
            // between the check and the UPDATE below while this transaction stays open.
            lResult = this.lockData(conn, entity);
        } catch (SQLException e) {
            // The existing comment marks this SQLState as the lock failure from NOWAIT, which is
            // reported as -999 instead of an exception.
            if ("55P03".equals(e.getSQLState())) {   //ロックNG
                return -999;
            }
            throw e;
        }
        EvaluationProblemTestEntity tmpEntity = null;

        // Each locked row's UPD_CNT must equal the caller's: if the caller read 5 but another
        // update already raised it to 6, the result is -2. With no locked row the loop does
        // nothing and the UPDATE runs. The caller's UPD_CNT must be non-null because it is unboxed
        // below even in that case.
        for (EvaluationProblemTestEntity resultEntity : lResult) {

            // 応答なし
            if (null == resultEntity) {
                return 1;

            //UPD_CNTチェック
            } else if (!entity.getUpd_cnt().equals(resultEntity.getUpd_cnt())) {
                return -2; //排他ＮＧ（更新できない）
            }
        }

        PreparedStatement pStmt = null;
        StringBuffer      psString = new StringBuffer("");

        // Only the rank, comment, check flag and audit columns change, and INS_DATE and INS_USER
        // keep their inserted values. DEL_FLG is always written as "0", so updating a logically
        // deleted row restores it; insert relies on this.
        psString.append(" UPDATE EVALUATION_PROBLEM_TEST ");
        psString.append(" SET ");
        psString.append(" EVALUATION_RANK = ? , ");
        psString.append(" EVALUATION_COMMENT = ? , ");
        psString.append(" CHECK_FLG = ? , ");
        psString.append(" UPD_CNT = ? , ");
        psString.append(" UPD_DATE = ? , ");
        psString.append(" UPD_USER = ? , ");
        psString.append(" DEL_FLG = ?  ");
        psString.append(" WHERE ");
        psString.append(" LESSON_ID = ? ");
        psString.append(" AND CHAPTER_ID = ? ");
        psString.append(" AND PROBREM_TEST_ID = ? ");
        psString.append(" AND USER_ID = ? ");

        try {
            pStmt = conn.prepareStatement(psString.toString());
            ParameterMetaData ppMeta = pStmt.getParameterMetaData();

            int count = 0;
            if (null == entity.getEvaluation_rank()) {
                pStmt.setNull(++count, ppMeta.getParameterType(count));
            } else {
                pStmt.setString(++count, entity.getEvaluation_rank());
            }
            if (null == entity.getEvaluation_comment()) {
                pStmt.setNull(++count, ppMeta.getParameterType(count));
            } else {
                pStmt.setString(++count, entity.getEvaluation_comment());
            }
            if (null == entity.getCheck_flg()) {
                pStmt.setNull(++count, ppMeta.getParameterType(count));
            } else {
                pStmt.setString(++count, entity.getCheck_flg());
            }

            // UPD_CNTは9999を超えたら0に戻す
            if (entity.getUpd_cnt() + 1 <= 9999) {
                // The next UPD_CNT is the caller's value plus 1, wrapping after 9999: 5 becomes 6,
                // 9998 becomes 9999, and 9999 becomes 0 because 10000 is over the limit.
                pStmt.setInt(++count, entity.getUpd_cnt() + 1);
            } else {
                pStmt.setInt(++count, 0);
            }

            pStmt.setTimestamp(++count, WaltzUtil.getSystemTime());
            pStmt.setString(++count, updUser);
            // Parameters 1 to 7 are the SET values in order, and the four key columns follow as
            // parameters 8 to 11.
            pStmt.setString(++count, "0");
            // 主キーの指定
            if (null == entity.getLesson_id()) {
                pStmt.setNull(++count, ppMeta.getParameterType(count));
            } else {
                pStmt.setString(++count, entity.getLesson_id());
            }
            if (null == entity.getChapter_id()) {
                pStmt.setNull(++count, ppMeta.getParameterType(count));
            } else {
                pStmt.setString(++count, entity.getChapter_id());
            }
            if (null == entity.getProbrem_test_id()) {
                pStmt.setNull(++count, ppMeta.getParameterType(count));
            } else {
                pStmt.setString(++count, entity.getProbrem_test_id());
            }
            if (null == entity.getUser_id()) {
                pStmt.setNull(++count, ppMeta.getParameterType(count));
            } else {
                pStmt.setString(++count, entity.getUser_id());
            }

            int upCount = pStmt.executeUpdate();
            // Zero rows changed means no row has this key, which is reported as 1 rather than as
            // an error.
            if (upCount == 0) {
                return 1; //登録データなし
            }
          } finally {
            if (pStmt != null) {
                pStmt.close();
                pStmt = null;
            }
          }

          return result;
    }



    /**
     * 主キーに合致する情報を論理削除する。
     *
     * @param conn                 Connectionインスタンス。
     * @param entity               削除対象。
     * @param updUser              処理を行うユーザー名。
     * @return int                 成功時は 0 を返す。
     * @throws SQLException        SQL実行時例外。
     * @throws ParseException      日付変換時例外。
     */
    public int delete(final Connection conn,
                      final EvaluationProblemTestEntity entity, final String updUser)
                       throws SQLException, ParseException{
        // Return codes: 0 when the row was logically deleted, 2 when no row was changed, -2 on an
        // UPD_CNT mismatch, -999 when the lock could not be taken. The row itself is kept and only
        // flagged.
        int result = 0;
        //排他チェック ロック→UPD_CNTチェック
        List<EvaluationProblemTestEntity> lResult  = null;
        try {
            // This runs the same lock-then-compare check as update, and the caller's UPD_CNT must
            // be non-null for the same reason. A row already flagged as deleted is still found by
            // lockData, so it is flagged again and its UPD_CNT advances.
            lResult = this.lockData(conn, entity);
        } catch (SQLException e) {
            if ("55P03".equals(e.getSQLState())) {   //ロックNG
                return -999;
            }
            throw e;
        }
        EvaluationProblemTestEntity tmpEntity = null;

        for (EvaluationProblemTestEntity resultEntity : lResult) {

            // 応答なし
            if (null == resultEntity) {
                return 2;

            } else if (!entity.getUpd_cnt().equals(resultEntity.getUpd_cnt())) {
                //UPD_CNTチェック
                return -2; //排他ＮＧ（更新できない）
            }
        }

        PreparedStatement pStmt = null;
        StringBuffer      psString = new StringBuffer("");

        // Only the audit columns and DEL_FLG are written and the data columns keep their values,
        // so insert can later restore the row through update.
        psString.append(" UPDATE EVALUATION_PROBLEM_TEST ");
        psString.append(" SET ");
        psString.append(" UPD_CNT = ? , ");
        psString.append(" UPD_DATE = ? , ");
        psString.append(" UPD_USER = ? , ");
        psString.append(" DEL_FLG = ?  ");
        psString.append(" WHERE ");
        psString.append(" LESSON_ID = ? ");
        psString.append(" AND CHAPTER_ID = ? ");
        psString.append(" AND PROBREM_TEST_ID = ? ");
        psString.append(" AND USER_ID = ? ");

        try {
            // Unlike the other methods, the first four parameters use fixed indexes here, and the
            // metadata is read afterwards because it is only needed to bind null keys.
            pStmt = conn.prepareStatement(psString.toString());

            // UPD_CNTは9999を超えたら0に戻す
            if (entity.getUpd_cnt() + 1 <= 9999) {
                // Same wrap rule as in update: 9998 becomes 9999 and 9999 becomes 0.
                pStmt.setInt(1, entity.getUpd_cnt() + 1);
            } else {
                pStmt.setInt(1, 0);
            }

            pStmt.setTimestamp(2, WaltzUtil.getSystemTime());
            pStmt.setString(3, updUser);
            // DEL_FLG "1" hides the row from selectPk and cntRecordPK, while the *All variants and
            // lockData still find it.
            pStmt.setString(4, "1");
            ParameterMetaData ppMeta = pStmt.getParameterMetaData();

            int count = 0;

            // 主キーの指定
            if (null == entity.getLesson_id()) {
                // count is post-incremented inside getParameterType after 5 + count has already
                // been evaluated for setNull, so both use the same index; the keys go to
                // parameters 5, 6, 7 and 8 in order.
                pStmt.setNull(5 + count, ppMeta.getParameterType(5 + count++));
            } else {
                pStmt.setString(5 + count++, entity.getLesson_id());
            }
            if (null == entity.getChapter_id()) {
                pStmt.setNull(5 + count, ppMeta.getParameterType(5 + count++));
            } else {
                pStmt.setString(5 + count++, entity.getChapter_id());
            }
            if (null == entity.getProbrem_test_id()) {
                pStmt.setNull(5 + count, ppMeta.getParameterType(5 + count++));
            } else {
                pStmt.setString(5 + count++, entity.getProbrem_test_id());
            }
            if (null == entity.getUser_id()) {
                pStmt.setNull(5 + count, ppMeta.getParameterType(5 + count++));
            } else {
                pStmt.setString(5 + count++, entity.getUser_id());
            }

            int upCount = pStmt.executeUpdate();

            // No row changed for the key gives 2, matching the missing-row code of this method.
            if (upCount == 0) {
                return 2; //登録データなし
            }
          } finally {
            if (pStmt != null) {
                pStmt.close();
                pStmt = null;
            }
          }
          return result;
    }
}
