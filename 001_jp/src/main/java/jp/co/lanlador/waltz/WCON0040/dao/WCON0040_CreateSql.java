/*
 * Each public method loads the inherited CommonDao state with one SQL statement and its list of
 * result columns: it first clears the column list and adds each selected column with its database
 * type name, then clears the SQL text and appends the statement fragment by fragment. A call
 * replaces whatever statement and column list an earlier call left there, so the inherited state
 * holds only the most recently built statement. Every method except sqlDef_UIXX003 builds fixed
 * text whose ? placeholders must be bound in the order they appear. sqlDef_UIXX003 reads filter
 * values from a map and changes its WHERE and ORDER BY text to match them.
 */
package jp.co.lanlador.waltz.WCON0040.dao;

import java.util.Map;

import jp.co.lanlador.waltz.common.dao.CommonDao;

// 問題結束集SQL文
public class WCON0040_CreateSql extends CommonDao {

    //レッスン一覧取得
    public void sqlDef_UIXX001() {
        // The columns are added in the same order as the SELECT list below: LESSON_ID, then
        // LESSON_NM.
        super.clearColumnInfo();
        super.addColumnInfo("LESSON_ID", "varchar");
        super.addColumnInfo("LESSON_NM", "varchar");

        super.clearSqlString();
        // Each fragment ends with a space, so the pieces stay separated even when they are
        // appended with nothing between them.
        super.addSqlString("SELECT B.LESSON_ID AS LESSON_ID, B.LESSON_NM AS LESSON_NM ");
        super.addSqlString("FROM STUDENT_MST AS A, LESSON_MST AS B ");
        super.addSqlString("WHERE ");
        // The single placeholder is the user id. Both tables require DEL_FLG = '0', so a deleted
        // enrollment row or a deleted lesson drops out of the result.
        super.addSqlString("A.USER_ID = ? AND A.DEL_FLG = '0' AND ");
        super.addSqlString("B.LESSON_ID = A.LESSON_ID AND B.DEL_FLG = '0' ");
    }

    //小項目一覧取得
    public void sqlDef_UIXX002() {
        super.clearColumnInfo();
        super.addColumnInfo("DIV_DETAIL1_ID", "varchar");
        super.addColumnInfo("DIV_DETAIL1_NM", "varchar");

        super.clearSqlString();
        super.addSqlString("SELECT A.DIV_DETAIL1_ID AS DIV_DETAIL1_ID, A.DIV_DETAIL1_NM AS DIV_DETAIL1_NM ");
        super.addSqlString("FROM DIV_NM_MST AS A ");
        super.addSqlString("WHERE ");
        // The statement has no placeholders, because the division id is written into the text as a
        // literal.
        super.addSqlString("A.DIV_ID = '18' AND A.DEL_FLG ='0' ");
    }

    //未学習項目一覧
    public void sqlDef_UIXX003(Map<String, Object> map) {

        // ＜WHERE文（条件）　画面上入力値＞
        // レッスン一覧
        String lessonListId = (String) map.get("lessonListId");
        // 正答率
        String successRateListId = (String) map.get("successRateListId");
        // 並び順
        String sortOrder = (String) map.get("sortOrder");

        // The ten entries follow the SELECT list order below; TYPE strings such as "numeric" and
        // "varchar" are passed as they stand.
        super.clearColumnInfo();
        super.addColumnInfo("QUESTION_CATEGORY_NM", "varchar");
        super.addColumnInfo("TOTAL_QUESTION_NUM", "numeric");
        super.addColumnInfo("LESSON_NM", "varchar");
        super.addColumnInfo("CHAPTER_NM", "varchar");
        super.addColumnInfo("SUCCESS_RATE", "numeric");
        super.addColumnInfo("QUESTION_CATEGORY_ID", "varchar");
        super.addColumnInfo("LESSON_ID", "varchar");
        super.addColumnInfo("CHAPTER_ID", "varchar");
        super.addColumnInfo("STANDARD_VALUE", "numeric");
        super.addColumnInfo("SET_QUESTION_NUM", "numeric");

        super.clearSqlString();
        super.addSqlString("SELECT ");
        super.addSqlString("B.QUESTION_CATEGORY_NM AS QUESTION_CATEGORY_NM, ");
        // TOTAL_QUESTION_NUM and SET_QUESTION_NUM both come from the same COUNT in subquery H, so
        // the two columns always hold equal values.
        super.addSqlString("H.TOTAL_QUESTION_NUM AS TOTAL_QUESTION_NUM, ");
        super.addSqlString("C.LESSON_NM AS LESSON_NM, ");
        super.addSqlString("D.CHAPTER_NM AS CHAPTER_NM, ");
        super.addSqlString("F.SUCCESS_RATE AS SUCCESS_RATE, ");
        super.addSqlString("A.QUESTION_CATEGORY_ID AS QUESTION_CATEGORY_ID, ");
        super.addSqlString("A.LESSON_ID AS LESSON_ID, ");
        super.addSqlString("A.CHAPTER_ID AS CHAPTER_ID, ");
        super.addSqlString("B.STANDARD_VALUE AS STANDARD_VALUE, ");
        super.addSqlString("H.SET_QUESTION_NUM AS SET_QUESTION_NUM ");
        super.addSqlString("FROM ");
        // A, B, C and D are comma joins, and all of their join conditions are in the WHERE clause
        // that follows.
        super.addSqlString("TEST_CATEGORY_RESULT AS A, ");
        super.addSqlString("QUESTION_CATEGORY_MST AS B, ");
        super.addSqlString("LESSON_MST AS C, ");
        super.addSqlString("CHAPTER_MST AS D, ");
        super.addSqlString("( ");
        super.addSqlString("\tSELECT ");
        super.addSqlString("\tE.QUESTION_CATEGORY_ID AS QUESTION_CATEGORY_ID, ");
        super.addSqlString("\tE.USER_ID AS USER_ID, ");
        // TRUNC drops any fractional part of the rate. The HAVING clause below keeps the divisor
        // above zero, so this division never sees a zero total.
        super.addSqlString("\tTRUNC(SUM(E.RIGHT_CNT) / (SUM(E.RIGHT_CNT) + SUM(E.WRONG_CNT))*100) AS SUCCESS_RATE ");
        super.addSqlString("\tFROM ");
        super.addSqlString("\tTEST_CATEGORY_RESULT AS E ");
        super.addSqlString("\tWHERE ");
        // This is the first placeholder in the finished statement: the user id. F holds one row
        // per question category that user has answered.
        super.addSqlString("\tE.USER_ID = ? AND E.DEL_FLG = '0' ");
        super.addSqlString("\tGROUP BY ");
        super.addSqlString("\tE.QUESTION_CATEGORY_ID, E.USER_ID ");
        super.addSqlString("\tHAVING ");
        super.addSqlString("\tSUM(E.RIGHT_CNT) + SUM(E.WRONG_CNT) > 0 ");
        // F is joined to A on both category and user. A is not filtered by user anywhere else, so
        // the user id bound here is what limits the whole result to one user.
        super.addSqlString(") AS F, ");
        super.addSqlString("( ");
        super.addSqlString("\tSELECT ");
        super.addSqlString("\tG.QUESTION_CATEGORY_ID AS QUESTION_CATEGORY_ID, ");
        // H counts the non-deleted questions in each category. The unqualified
        // QUESTION_CATEGORY_ID in its GROUP BY can only refer to G.
        super.addSqlString("\tCOUNT(G.QUESTION_ID) AS TOTAL_QUESTION_NUM, ");
        super.addSqlString("\tCOUNT(G.QUESTION_ID) AS SET_QUESTION_NUM ");
        super.addSqlString("\tFROM ");
        super.addSqlString("\tQUESTION_MST AS G ");
        super.addSqlString("\tWHERE ");
        super.addSqlString("\tG.DEL_FLG = '0' ");
        super.addSqlString("\tGROUP BY ");
        super.addSqlString("\tQUESTION_CATEGORY_ID ");
        super.addSqlString(") AS H ");
        super.addSqlString("WHERE ");
        // The result has one row for each non-deleted A row that matches, so a category appears
        // once for each A row it has.
        super.addSqlString("A.QUESTION_CATEGORY_ID = F.QUESTION_CATEGORY_ID AND ");
        super.addSqlString("A.USER_ID = F.USER_ID AND ");
        super.addSqlString("A.DEL_FLG = '0' AND ");

        // レッスン一覧
        if (!lessonListId.equals("")) {
            // This fragment and its second placeholder, the lesson id, are present only when
            // lessonListId is non-empty. The user id is therefore bound first and the lesson id
            // second, if at all. lessonListId.equals is called directly on the map value, so the
            // map must hold a String under that key, which may be empty.
            super.addSqlString("A.LESSON_ID = ? AND ");
        }

        // Each optional fragment ends in "AND " and is always followed by a fixed condition like
        // this one. Moving an optional fragment to the end of the WHERE clause would leave a
        // dangling AND.
        super.addSqlString("A.QUESTION_CATEGORY_ID = B.QUESTION_CATEGORY_ID AND ");
        super.addSqlString("B.DEL_FLG = '0' AND ");

        // 正答率
        if ("01".equals(successRateListId)) {
            // Codes "01" to "04" cap the rate at 20, 40, 60 and 80, with the limit included. For
            // example, a rate of 40 is kept under "02" but dropped under "01". Any other value,
            // including null, adds no rate condition.
            super.addSqlString("F.SUCCESS_RATE <= 20 AND ");
        } else if ("02".equals(successRateListId)) {
            super.addSqlString("F.SUCCESS_RATE <= 40 AND ");
        } else if ("03".equals(successRateListId)) {
            super.addSqlString("F.SUCCESS_RATE <= 60 AND ");
        } else if ("04".equals(successRateListId)) {
            super.addSqlString("F.SUCCESS_RATE <= 80 AND ");
        } else if ("05".equals(successRateListId)) {
            // The comparison is strict, so a rate equal to the category's STANDARD_VALUE is
            // excluded under "05".
            super.addSqlString("F.SUCCESS_RATE < B.STANDARD_VALUE AND ");
        }

        super.addSqlString("A.LESSON_ID = C.LESSON_ID AND ");
        super.addSqlString("C.DEL_FLG = '0' AND ");
        super.addSqlString("A.CHAPTER_ID = D.CHAPTER_ID AND ");
        super.addSqlString("D.DEL_FLG = '0' AND ");
        // This is the last condition, with no trailing AND, because ORDER BY comes right after it.
        super.addSqlString("A.QUESTION_CATEGORY_ID = H.QUESTION_CATEGORY_ID ");

        super.addSqlString("ORDER BY ");

        // 並び順
        if ("ASC".equals(sortOrder)) {
            // The match is exact and case-sensitive. "asc", null or any other value falls through
            // to the else branch, which writes the same text as "ASC".
            super.addSqlString("F.SUCCESS_RATE ASC ");
        } else if ("DESC".equals(sortOrder)) {
            super.addSqlString("F.SUCCESS_RATE DESC ");
        } else {
            // 正答率指定なしの場合、正答率ASC⇒科目ASC⇒大項目ASC⇒中項目ASC
            super.addSqlString("F.SUCCESS_RATE ASC ");
        }

        // These tie-breakers apply after the rate. The leading comma depends on one of the three
        // rate fragments above having just been written.
        super.addSqlString(", A.LESSON_ID ASC, B.LIST_ORDER ASC, A.CHAPTER_ID ASC");

    }

    // 問題一覧　問題概要情報取得
    public void sqlDef_UI02001() {
        super.clearColumnInfo();
        super.addColumnInfo("QUESTION_ID", "varchar");

        super.clearSqlString();
        super.addSqlString("SELECT A.QUESTION_ID AS QUESTION_ID ");
        super.addSqlString("FROM   QUESTION_MST A ");
        super.addSqlString("WHERE  A.QUESTION_CATEGORY_ID = ? ");
        // There are two placeholders: the category id, then the delete flag. Here the flag is
        // bound by the caller instead of being written into the text as '0'.
        super.addSqlString("AND    A.DEL_FLG = ? ");
    }

    // 問題情報の取得
    public void sqlDef_UI02002() {
        super.clearColumnInfo();
        // bpchar is PostgreSQL's name for its fixed-length character type.
        super.addColumnInfo("QUESTION_TYPE", "bpchar");
        super.addColumnInfo("QUESTION_TEXT", "varchar");
        super.addColumnInfo("ALL_COMMENT", "varchar");

        super.clearSqlString();
        super.addSqlString("SELECT ");
        super.addSqlString(" A.QUESTION_TYPE, ");
        super.addSqlString(" A.QUESTION_TEXT, ");
        super.addSqlString(" A.ALL_COMMENT ");
        super.addSqlString(" FROM ");
        super.addSqlString(" QUESTION_MST A ");
        // The three placeholders, in order, are the category id, the question id and the delete
        // flag.
        super.addSqlString(" WHERE  A.QUESTION_CATEGORY_ID = ? ");
        super.addSqlString(" AND A.QUESTION_ID = ? ");
        super.addSqlString(" AND A.DEL_FLG = ? ");
    }

    // 選択肢問題情報の取得
    public void sqlDef_UI02003() {
        super.clearColumnInfo();
        super.addColumnInfo("ANSWER_ID", "varchar");
        super.addColumnInfo("ANSWER", "varchar");
        super.addColumnInfo("ANSWER_FLG", "bpchar");

        super.clearSqlString();
        super.addSqlString("SELECT ");
        super.addSqlString(" A.ANSWER_ID, ");
        super.addSqlString(" A.ANSWER, ");
        super.addSqlString(" A.ANSWER_FLG ");
        super.addSqlString(" FROM ");
        super.addSqlString(" QUESTION_CHOICE_MST A ");
        super.addSqlString(" WHERE ");
        // The two placeholders are the question id and the delete flag; the query returns every
        // choice row for that question.
        super.addSqlString(" A.QUESTION_ID = ? ");
        super.addSqlString(" AND A.DEL_FLG = ? ");
    }

    // マッチング問題情報の取得
    public void sqlDef_UI02004() {
        super.clearColumnInfo();
        super.addColumnInfo("SIGN_ID", "varchar");
        super.addColumnInfo("ANSWER", "varchar");

        super.clearSqlString();
        // The query returns one row per SIGN_ID, ordered by SIGN_ID. Subquery C finds the smallest
        // ANSWER_ID under each sign, and the join back to A keeps only the row with that
        // ANSWER_ID. For example, a sign with answers 01 and 02 yields only the ANSWER of 01.
        super.addSqlString("SELECT ");
        super.addSqlString(" A.SIGN_ID, ");
        super.addSqlString(" A.ANSWER ");
        super.addSqlString(" FROM ");
        super.addSqlString(" QUESTION_BLANK_MST A ");
        super.addSqlString(" INNER JOIN ");
        super.addSqlString(" ( ");
        super.addSqlString("  SELECT ");
        super.addSqlString("  B.QUESTION_ID, ");
        super.addSqlString("  B.SIGN_ID, ");
        super.addSqlString("  MIN(B.ANSWER_ID) AS ANSWER_ID ");
        super.addSqlString("  FROM ");
        super.addSqlString("  QUESTION_BLANK_MST B ");
        super.addSqlString("  WHERE ");
        // The three placeholders, in order, are the question id, the delete flag applied inside C,
        // and then the delete flag applied to A at the end.
        super.addSqlString("  B.QUESTION_ID = ? ");
        super.addSqlString("  AND B.DEL_FLG = ? ");
        super.addSqlString("  GROUP BY ");
        super.addSqlString("  B.QUESTION_ID, ");
        super.addSqlString("  B.SIGN_ID ");
        super.addSqlString(" ) C ");
        super.addSqlString(" ON A.QUESTION_ID = C.QUESTION_ID ");
        super.addSqlString(" AND A.SIGN_ID = C.SIGN_ID ");
        super.addSqlString(" AND A.ANSWER_ID = C.ANSWER_ID ");
        super.addSqlString(" WHERE ");
        super.addSqlString(" A.DEL_FLG = ? ");
        super.addSqlString("  ORDER BY ");
        super.addSqlString("  A.SIGN_ID ");
    }

    // 記述問題情報の取得(問題)
    public void sqlDef_UI02005() {
        super.clearColumnInfo();
        super.addColumnInfo("ANSWER", "varchar");

        super.clearSqlString();
        super.addSqlString("SELECT ");
        super.addSqlString(" A.ANSWER ");
        super.addSqlString(" FROM ");
        super.addSqlString(" QUESTION_DESCRIPTION_MST A ");
        super.addSqlString(" WHERE ");
        super.addSqlString(" A.QUESTION_ID = ? ");
        super.addSqlString(" AND A.DEL_FLG = ? ");
        // Ordering by ANSWER_ID returns the accepted answers in a stable sequence for the
        // question.
        super.addSqlString(" ORDER BY ");
        super.addSqlString(" A.ANSWER_ID ");
    }

    // 解説情報の取得
    public void sqlDef_UI02006() {
        super.clearColumnInfo();
        super.addColumnInfo("ANSWER_FLG", "bpchar");
        super.addColumnInfo("ANSWER_COMMENT", "varchar");

        super.clearSqlString();
        super.addSqlString("SELECT ");
        super.addSqlString(" A.ANSWER_FLG AS ANSWER_FLG ");
        super.addSqlString(" ,A.ANSWER_COMMENT AS ANSWER_COMMENT ");
        super.addSqlString(" FROM ");
        super.addSqlString(" QUESTION_CHOICE_MST A ");
        super.addSqlString(" WHERE ");
        super.addSqlString(" A.QUESTION_ID = ? ");
        // The three placeholders are the question id, the answer id and the delete flag, which
        // narrows the result to the comment for one choice.
        super.addSqlString(" AND A.ANSWER_ID = ? ");
        super.addSqlString(" AND A.DEL_FLG = ? ");
    }

    // マッチング問題情報の取得(解説)
    public void sqlDef_UI02007() {
        super.clearColumnInfo();
        super.addColumnInfo("ANSWER", "varchar");
        super.addColumnInfo("CHECK_PATTERN", "varchar");
        super.addColumnInfo("SIGN_ID", "varchar");

        super.clearSqlString();
        super.addSqlString("SELECT ");
        super.addSqlString(" A.ANSWER AS ANSWER ");
        super.addSqlString(" ,A.CHECK_PATTERN AS CHECK_PATTERN ");
        super.addSqlString(" ,A.SIGN_ID AS SIGN_ID ");
        super.addSqlString(" FROM ");
        super.addSqlString(" QUESTION_BLANK_MST A ");
        super.addSqlString(" WHERE ");
        super.addSqlString(" A.QUESTION_ID = ? ");
        // Unlike sqlDef_UI02004, this returns every answer row for one given sign, ordered by
        // ANSWER_ID. The placeholders are the question id, the sign id and the delete flag.
        super.addSqlString(" AND A.SIGN_ID = ? ");
        super.addSqlString(" AND A.DEL_FLG = ? ");
        super.addSqlString(" ORDER BY ");
        super.addSqlString(" A.ANSWER_ID ");
    }

    // 記述問題情報の取得(解説)
    public void sqlDef_UI02008() {
        super.clearColumnInfo();
        super.addColumnInfo("ANSWER", "varchar");
        super.addColumnInfo("ANSWER_COMMENT", "varchar");
        super.addColumnInfo("CHECK_PATTERN", "varchar");

        super.clearSqlString();
        super.addSqlString("SELECT ");
        super.addSqlString(" A.ANSWER AS ANSWER ");
        super.addSqlString(" ,A.ANSWER_COMMENT AS ANSWER_COMMENT ");
        super.addSqlString(" ,A.CHECK_PATTERN AS CHECK_PATTERN ");
        super.addSqlString(" FROM ");
        super.addSqlString(" QUESTION_DESCRIPTION_MST A ");
        super.addSqlString(" WHERE ");
        super.addSqlString(" A.QUESTION_ID = ? ");
        super.addSqlString(" AND A.DEL_FLG = ? ");
        super.addSqlString(" ORDER BY ");
        super.addSqlString(" A.ANSWER_ID ");
    }

    // F問題単元集計からデータを取得
    public void sqlDef_UI02009()
    {
    	super.clearColumnInfo();
        super.addColumnInfo("LESSON_ID", "varchar");

        super.clearSqlString();
        super.addSqlString("SELECT ");
        super.addSqlString(" A.LESSON_ID LESSON_ID ");
        super.addSqlString(" FROM ");
        super.addSqlString(" TEST_CATEGORY_RESULT A ");
        super.addSqlString(" WHERE ");
        super.addSqlString(" A.QUESTION_CATEGORY_ID = ? ");
        super.addSqlString(" AND A.DEL_FLG = ? ");
        // Rows with LESSON_ID '0' are excluded, and GROUP BY returns each remaining lesson once.
        // The two placeholders are the category id and the delete flag.
        super.addSqlString(" AND LESSON_ID <> '0' ");
        super.addSqlString(" GROUP BY A.LESSON_ID ");

    }

    //試験回数取得
    public void sqlDef_UI04001()
    {
        super.clearColumnInfo();
        super.addColumnInfo("TEST_CNT", "numeric");

        super.clearSqlString();
        super.addSqlString("SELECT ");
        // MAX always gives exactly one row, and its value is NULL when no history row matches. The
        // placeholders are the category id, the user id and the delete flag.
        super.addSqlString(" MAX(A.TEST_CNT) AS TEST_CNT ");
        super.addSqlString(" FROM ");
        super.addSqlString(" REVIEW_TEST_HST A ");
        super.addSqlString(" WHERE ");
        super.addSqlString(" A.QUESTION_CATEGORY_ID = ? ");
        super.addSqlString(" AND A.USER_ID = ? ");
        super.addSqlString(" AND A.DEL_FLG = ? ");
    }

    //平均時間取得
    public void sqlDef_UI04002()
    {
        super.clearColumnInfo();
        super.addColumnInfo("SECONDS", "numeric");

        super.clearSqlString();
        super.addSqlString("SELECT ");
        // The average time is truncated to a whole number and is NULL when no rows match. The
        // placeholders are the same three as in sqlDef_UI04001.
        super.addSqlString(" TRUNC(AVG(A.TIME_REQUIRED)) AS SECONDS ");
        super.addSqlString(" FROM ");
        super.addSqlString(" REVIEW_TEST_HST A ");
        super.addSqlString(" WHERE ");
        super.addSqlString(" A.QUESTION_CATEGORY_ID = ? ");
        super.addSqlString(" AND A.USER_ID = ? ");
        super.addSqlString(" AND A.DEL_FLG = ? ");
    }

    //平均正答率取得
    public void sqlDef_UI04003()
    {
        super.clearColumnInfo();
        super.addColumnInfo("AVG_PERCENT_ANSWERS", "numeric");

        super.clearSqlString();
        super.addSqlString("SELECT ");
        // There are five placeholders: category, lesson, chapter, user and flag. Every GROUP BY
        // column is bound to one value, so there is at most one group. HAVING removes that group
        // when both counts sum to zero, which returns no row instead of dividing by zero.
        super.addSqlString(" TRUNC(SUM(A.RIGHT_CNT) / (SUM(A.RIGHT_CNT) + SUM(A.WRONG_CNT)) * 100) AS AVG_PERCENT_ANSWERS ");
        super.addSqlString(" FROM ");
        super.addSqlString(" TEST_CATEGORY_RESULT A ");
        super.addSqlString(" WHERE ");
        super.addSqlString(" A.QUESTION_CATEGORY_ID = ? ");
        super.addSqlString(" AND A.LESSON_ID = ? ");
        super.addSqlString(" AND A.CHAPTER_ID = ? ");
        super.addSqlString(" AND A.USER_ID = ? ");
        super.addSqlString(" AND A.DEL_FLG = ? ");
        super.addSqlString(" GROUP BY ");
        super.addSqlString(" A.QUESTION_CATEGORY_ID, ");
        super.addSqlString(" A.USER_ID, ");
        super.addSqlString(" A.LESSON_ID, ");
        super.addSqlString(" A.CHAPTER_ID ");
        super.addSqlString(" HAVING ");
        super.addSqlString(" SUM(A.RIGHT_CNT) + SUM(A.WRONG_CNT) > 0 ");
    }

    //苦手設定項目取得
    public void sqlDef_UI04004()
    {
        super.clearColumnInfo();
        super.addColumnInfo("STANDARD_VALUE", "numeric");
        super.addColumnInfo("WEEK_POINT_COMMENT", "varchar");

        super.clearSqlString();
        super.addSqlString("SELECT ");
        super.addSqlString(" A.STANDARD_VALUE AS STANDARD_VALUE, ");
        super.addSqlString(" A.WEEK_POINT_COMMENT AS WEEK_POINT_COMMENT ");
        super.addSqlString(" FROM ");
        super.addSqlString(" QUESTION_CATEGORY_MST A ");
        super.addSqlString(" WHERE ");
        super.addSqlString(" A.QUESTION_CATEGORY_ID = ? ");
        // The two placeholders are the category id and the delete flag; the query reads the
        // threshold that sqlDef_UIXX003 and sqlDef_UI04005 compare rates against.
        super.addSqlString(" AND A.DEL_FLG = ? ");
    }

    //実施履歴
    public void sqlDef_UI04005()
    {
        super.clearColumnInfo();
        super.addColumnInfo("EXEC_DAY", "varchar");
        super.addColumnInfo("EXEC_TIME", "numeric");
        super.addColumnInfo("SUCCESS_RATE", "varchar");
        super.addColumnInfo("WEEK_FLG", "varchar");

        super.clearSqlString();
        super.addSqlString("SELECT ");
        // Takes characters 1-4, 6-7, 9-10, 12-13, 15-16 and 18-19 of TEXT(INS_DATE) and joins them
        // as yyyy/mm/dd hh:mm:ss. Any change to how INS_DATE renders as text shifts every field.
        super.addSqlString(" SUBSTR(TEXT(A.INS_DATE),1,4) || '/' || SUBSTR(TEXT(A.INS_DATE),6,2) || '/' ||  SUBSTR(TEXT(A.INS_DATE),9,2) || ' ' || SUBSTR(TEXT(A.INS_DATE),12,2) || ':' || SUBSTR(TEXT(A.INS_DATE),15,2) || ':' || SUBSTR(TEXT(A.INS_DATE),18,2)AS EXEC_DAY, ");
        super.addSqlString(" TRUNC(A.TIME_REQUIRED) AS EXEC_TIME, ");
        // SUCCESS_RATE is returned as the stored rate turned into trimmed text with "%" appended,
        // which is why its column type above is varchar.
        super.addSqlString(" TRIM(TEXT(A.SUCCESS_RATE)) || '%' AS SUCCESS_RATE, ");
        // WEEK_FLG is '1' only when the rate is strictly below the category's standard value. An
        // equal rate, or a NULL on either side, takes the ELSE branch and gives '0'.
        super.addSqlString(" CASE WHEN A.SUCCESS_RATE < B.STANDARD_VALUE THEN '1' ");
        super.addSqlString(" ELSE '0' END AS WEEK_FLG ");
        super.addSqlString(" FROM ");
        super.addSqlString(" REVIEW_TEST_HST A, ");
        super.addSqlString(" QUESTION_CATEGORY_MST B ");
        super.addSqlString(" WHERE ");
        // There are four placeholders: the category id, the user id, the history delete flag and
        // the category-master delete flag.
        super.addSqlString(" A.QUESTION_CATEGORY_ID = ? ");
        super.addSqlString(" AND  A.USER_ID = ? ");
        super.addSqlString(" AND  A.DEL_FLG = ? ");
        super.addSqlString(" AND  A.QUESTION_CATEGORY_ID = B.QUESTION_CATEGORY_ID ");
        super.addSqlString(" AND  B.DEL_FLG = ?");
        super.addSqlString(" ORDER BY ");
        // The rows come back with the highest TEST_CNT first.
        super.addSqlString(" A.TEST_CNT DESC");
    }

}
