/*
 * Builds the SQL text and result-column entries for a set of SELECT queries about a student's
 * lessons, test ranks, weak question categories and evaluations, with one public method per query.
 * Each method calls clearColumnInfo and clearSqlString on the inherited CommonDao state and then
 * appends column entries and SQL fragments in call order. Because the fragments are joined in
 * sequence, most end with a space or the next begins with one. Placeholders are positional, so
 * values must be bound in the order the question marks appear. Most tables are filtered with
 * DEL_FLG = '0' written into the SQL.
 */
package jp.co.lanlador.waltz.WCON0060.dao;

import jp.co.lanlador.waltz.common.dao.CommonDao;

/**
 * WCON0060のSQLを生成します。
 *
 */
public class WCON0060_CreateSql extends CommonDao {

    // 01001
    public void sqlDef_UI01001(){

        // SQL項目名登録
        super.clearColumnInfo();
        // Registers the three result columns with their types in the order the SELECT returns
        // them; the only placeholder is the user ID inside the subquery.
        super.addColumnInfo("LESSON_ID", "varchar");
        super.addColumnInfo("LESSON_NM", "varchar");
        super.addColumnInfo("HST_NUM", "numeric");

        // SQL構文定義
        super.clearSqlString();
        super.addSqlString("SELECT ");
        super.addSqlString("AA.LESSON_ID AS LESSON_ID, ");
        super.addSqlString("C.LESSON_NM AS LESSON_NM, ");
        super.addSqlString("COALESCE(SUM(B.TEST_CNT),0) AS HST_NUM ");
        super.addSqlString("FROM ");
        super.addSqlString("(");
        // The subquery first narrows STUDENT_MST to the given user's rows, so the outer join and
        // grouping work on that user's enrolled lessons rather than on every student.
        super.addSqlString("	SELECT ");
        super.addSqlString("	A.USER_ID AS USER_ID, ");
        super.addSqlString("	A.LESSON_ID AS LESSON_ID ");
        super.addSqlString("	FROM ");
        super.addSqlString("	STUDENT_MST AS A ");
        super.addSqlString("	WHERE");
        super.addSqlString("	A.USER_ID = ? And ");
        super.addSqlString("	A.DEL_FLG = '0'");
        super.addSqlString(") AS AA ");
        // An outer join keeps every enrolled lesson even when TEST_RANK has no row for it. The
        // B.DEL_FLG test sits in the ON clause because in WHERE it would drop those unmatched
        // lessons again. For such a lesson SUM(B.TEST_CNT) is null and COALESCE reports 0.
        super.addSqlString("LEFT OUTER JOIN TEST_RANK AS B ON ");
        super.addSqlString("AA.LESSON_ID = B.LESSON_ID AND ");
        super.addSqlString("AA.USER_ID = B.USER_ID AND ");
        super.addSqlString("'0' = B.DEL_FLG, ");
        // The comma after the ON condition closes the outer join and adds LESSON_MST as a further
        // table, tied to the enrollment only by the WHERE condition; a lesson whose LESSON_MST row
        // is missing or flagged is dropped.
        super.addSqlString("LESSON_MST AS C ");
        super.addSqlString("WHERE ");
        super.addSqlString("C.LESSON_ID = AA.LESSON_ID AND C.DEL_FLG = '0' ");
        // LESSON_NM is grouped so it can be selected next to the sum; with one name per lesson
        // this still gives one row per lesson, sorted by ID.
        super.addSqlString("GROUP BY AA.LESSON_ID, C.LESSON_NM ");
        super.addSqlString("ORDER BY AA.LESSON_ID ASC");
    }

    // 01002
    public void sqlDef_UI01002(){

        // SQL項目名登録
        super.clearColumnInfo();
        super.addColumnInfo("TEST_EXIST", "numeric");

        // SQL構文定義
        super.clearSqlString();
        // Counts joined rows, not lessons: the result is the number of chapter-detail rows of type
        // '02' reachable from the lesson through unflagged lesson-detail and chapter rows. For
        // example, two chapters with three and one such rows give 4; zero means there are none or
        // the lesson itself is missing or flagged.
        super.addSqlString("SELECT ");
        super.addSqlString("COUNT(*) AS TEST_EXIST ");
        super.addSqlString("FROM ");
        super.addSqlString("LESSON_MST AS A, LESSON_DETAIL_MST AS B, CHAPTER_MST AS C, CHAPTER_DETAIL_MST AS D ");
        super.addSqlString("WHERE ");
        super.addSqlString("A.LESSON_ID = ? AND ");
        super.addSqlString("A.DEL_FLG = '0' AND ");
        super.addSqlString("B.LESSON_ID = A.LESSON_ID AND ");
        super.addSqlString("B.DEL_FLG = '0' AND ");
        super.addSqlString("C.CHAPTER_ID = B.CHAPTER_ID AND ");
        super.addSqlString("C.DEL_FLG = '0' AND ");
        super.addSqlString("D.CHAPTER_ID = C.CHAPTER_ID AND ");
        super.addSqlString("D.DEL_FLG = '0' AND ");
        super.addSqlString("D.TEACHING_MATERIAL_TYPE = '02'");
    }

    // 01003
    public void sqlDef_UI01003(){

        // SQL項目名登録
        super.clearColumnInfo();
        super.addColumnInfo("AVG_RATE", "numeric");

        // SQL構文定義
        super.clearSqlString();
        // NULLIF turns a zero attempt total into null, so the division yields null instead of
        // failing, and COALESCE then reports 0; the same happens when no rows match. A row whose
        // WRONG_CNT is null adds null to the inner sum and is ignored by SUM, and TRUNC drops any
        // fraction of the percentage.
        super.addSqlString(" SELECT TRUNC(COALESCE(SUM(A.RIGHT_CNT) / NULLIF(SUM(A.RIGHT_CNT+WRONG_CNT), 0)*100, 0)) AS AVG_RATE ");
        super.addSqlString(" FROM   TEST_CATEGORY_RESULT A ");
        // Parameters bind in the order lesson ID, user ID, then the DEL_FLG value itself, which
        // the other queries write as '0'.
        super.addSqlString(" WHERE  A.LESSON_ID = ? ");
        super.addSqlString(" AND    A.USER_ID = ? ");
        super.addSqlString(" AND    A.DEL_FLG = ? ");

    }

    // 01004
    public void sqlDef_UI01004(){

        // SQL項目名登録
        super.clearColumnInfo();
        super.addColumnInfo("USER_ID", "varchar");
        super.addColumnInfo("AVG_RATE", "numeric");

        // SQL構文定義
        super.clearSqlString();
        // Computes one average per user for the bound lesson; grouping by LESSON_ID as well
        // changes nothing because the WHERE fixes it. Every user with rank rows in the lesson is
        // included, highest truncated average first.
        super.addSqlString("SELECT ");
        super.addSqlString("A.USER_ID AS USER_ID, ");
        super.addSqlString("TRUNC(AVG(A.SUCCESS_RATE)) AS AVG_RATE ");
        super.addSqlString("FROM ");
        super.addSqlString("TEST_RANK AS A ");
        super.addSqlString("WHERE ");
        super.addSqlString("A.LESSON_ID = ? AND ");
        super.addSqlString("A.DEL_FLG = '0' ");
        super.addSqlString("GROUP BY USER_ID, A.LESSON_ID ");
        super.addSqlString("ORDER BY AVG_RATE DESC");
    }

    // 02001
    public void sqlDef_UI02001(){

        // SQL項目名登録
        super.clearColumnInfo();
        super.addColumnInfo("LESSON_NM", "varchar");

        // SQL構文定義
        super.clearSqlString();
        // Looks up one lesson name by ID; a missing or flagged lesson yields no row rather than a
        // null name.
        super.addSqlString("SELECT ");
        super.addSqlString("A.LESSON_NM AS LESSON_NM ");
        super.addSqlString("FROM LESSON_MST AS A ");
        super.addSqlString("WHERE ");
        super.addSqlString("A.LESSON_ID = ? AND A.DEL_FLG = '0'");
    }

    // 02002
    public void sqlDef_UI02002(){

        // SQL項目名登録
        super.clearColumnInfo();
        super.addColumnInfo("CHAPTER_ID", "varchar");
        super.addColumnInfo("CHAPTER_NM", "varchar");
        super.addColumnInfo("TEST_ID", "varchar");
        super.addColumnInfo("TEST_NM", "varchar");
        super.addColumnInfo("HST_NUM", "numeric");
        super.addColumnInfo("TEST_CNT", "numeric");

        // SQL構文定義
        super.clearSqlString();
        // Produces a row for each test of the lesson for the user, even for tests never taken:
        // COUNT(G.TEST_CNT) counts only non-null matches, so an untaken test shows HST_NUM 0 and
        // TEST_CNT null.
        super.addSqlString("SELECT ");
        super.addSqlString("AA.CHAPTER_ID AS CHAPTER_ID, AA.CHAPTER_NM AS CHAPTER_NM, ");
        super.addSqlString("AA.TEST_ID AS TEST_ID, AA.TEST_NM AS TEST_NM, ");
        super.addSqlString("COUNT(G.TEST_CNT) AS HST_NUM, ");
        super.addSqlString("G.TEST_CNT AS TEST_CNT ");
        super.addSqlString("FROM ");
        super.addSqlString("(");
        // The subquery walks enrollment, lesson, lesson detail, chapter and chapter detail down to
        // TEST_MST, keeping only detail rows of type '02' whose material ID names a test, for the
        // user and lesson bound to the two placeholders in that order.
        super.addSqlString("	SELECT ");
        super.addSqlString("	A.USER_ID AS USER_ID, A.LESSON_ID AS LESSON_ID, ");
        super.addSqlString("	D.CHAPTER_ID AS CHAPTER_ID, D.CHAPTER_NM AS CHAPTER_NM, ");
        super.addSqlString("	F.TEST_ID AS TEST_ID, F.TEST_NM AS TEST_NM ");
        super.addSqlString("	FROM ");
        super.addSqlString("	STUDENT_MST AS A, LESSON_MST AS B, LESSON_DETAIL_MST AS C, ");
        super.addSqlString("	CHAPTER_MST AS D, CHAPTER_DETAIL_MST AS E, TEST_MST AS F ");
        super.addSqlString("	WHERE ");
        super.addSqlString("	A.USER_ID = ? AND ");
        super.addSqlString("	A.LESSON_ID = ? AND A.DEL_FLG = '0' AND ");
        super.addSqlString("	B.LESSON_ID = A.LESSON_ID AND B.DEL_FLG = '0' AND ");
        super.addSqlString("	C.LESSON_ID = B.LESSON_ID AND C.DEL_FLG = '0' AND ");
        super.addSqlString("	D.CHAPTER_ID = C.CHAPTER_ID AND D.DEL_FLG = '0' AND ");
        super.addSqlString("	E.CHAPTER_ID = D.CHAPTER_ID AND E.TEACHING_MATERIAL_TYPE = '02' AND E.DEL_FLG = '0' AND ");
        super.addSqlString("	F.TEST_ID = E.TEACHING_MATERIAL_ID AND F.DEL_FLG = '0'");
        super.addSqlString(") AS AA ");
        // The join keys and the G.DEL_FLG check are in ON so that tests without a rank row survive
        // the outer join.
        super.addSqlString("LEFT OUTER JOIN TEST_RANK AS G ON ");
        super.addSqlString("	AA.USER_ID = G.USER_ID AND ");
        super.addSqlString("	AA.LESSON_ID = G.LESSON_ID AND ");
        super.addSqlString("	AA.CHAPTER_ID = G.CHAPTER_ID AND ");
        super.addSqlString("	AA.TEST_ID = G.TEST_ID AND ");
        super.addSqlString("	'0' = G.DEL_FLG ");
        // TEST_CNT is a grouping key, so a test whose rank rows carry different TEST_CNT values is
        // split: rows with values 1 and 2 give two output rows, each with HST_NUM 1.
        super.addSqlString("GROUP BY AA.CHAPTER_ID, CHAPTER_NM, AA.TEST_ID, TEST_NM, TEST_CNT ");
        super.addSqlString("ORDER BY AA.CHAPTER_ID ASC, AA.TEST_ID ASC");
    }

    // 02003
    public void sqlDef_UI02003(){

        // SQL項目名登録
        super.clearColumnInfo();
        super.addColumnInfo("SUCCESS_RATE", "numeric");

        // SQL構文定義
        super.clearSqlString();
        // Binds lesson, user, chapter and test IDs in that order. COALESCE only replaces a null
        // rate on an existing row; when no rank row matches, the result is empty rather than 0,
        // and several matching rows would each be returned.
        super.addSqlString("SELECT ");
        super.addSqlString("COALESCE(A.SUCCESS_RATE, 0) AS SUCCESS_RATE ");
        super.addSqlString("FROM ");
        super.addSqlString("TEST_RANK AS A ");
        super.addSqlString("WHERE ");
        super.addSqlString("A.LESSON_ID = ? AND ");
        super.addSqlString("A.USER_ID = ? AND ");
        super.addSqlString("A.CHAPTER_ID = ? AND ");
        super.addSqlString("A.TEST_ID = ? AND ");
        super.addSqlString("A.DEL_FLG = '0'");
    }

    // 02004
    public void sqlDef_UI02004(){

        // SQL項目名登録
        super.clearColumnInfo();
        super.addColumnInfo("USER_ID", "varchar");
        super.addColumnInfo("SUCCESS_RANK", "numeric");

        // SQL構文定義
        super.clearSqlString();
        // Binds lesson, chapter and test IDs with no user filter, so it lists every user's rate
        // for that one test, highest first.
        super.addSqlString("SELECT ");
        super.addSqlString("A.USER_ID AS USER_ID, ");
        // The truncated expression selected here matches the one in GROUP BY, because a
        // non-aggregated select item has to be a grouping expression.
        super.addSqlString("TRUNC(A.SUCCESS_RATE) AS SUCCESS_RANK ");
        super.addSqlString("FROM ");
        super.addSqlString("TEST_RANK AS A ");
        super.addSqlString("WHERE ");
        super.addSqlString("A.LESSON_ID = ? AND ");
        super.addSqlString("A.CHAPTER_ID = ? AND ");
        super.addSqlString("A.TEST_ID = ? AND ");
        super.addSqlString("A.DEL_FLG = '0' ");
        // Grouping on the truncated rate means a user with several rows of different whole rates
        // appears once per rate. TRUNC drops the fraction, so 87.9 becomes 87.
        super.addSqlString("GROUP BY A.USER_ID, TRUNC(A.SUCCESS_RATE) ");
        super.addSqlString("ORDER BY SUCCESS_RANK DESC");
    }


    // 02005
    public void sqlDef_UI02005(){

        // SQL項目名登録
        super.clearColumnInfo();
        super.addColumnInfo("USER_ID", "varchar");
        super.addColumnInfo("AVG_RANK", "numeric");

        // SQL構文定義
        super.clearSqlString();
        // Averages every rank row of each user across all chapters and tests of the bound lesson,
        // giving one row per user, best first.
        super.addSqlString("SELECT ");
        super.addSqlString("A.USER_ID AS USER_ID, ");
        // The average is truncated by TRUNC. For example, rates 80 and 91 average 85.5 and are
        // reported as 85.
        super.addSqlString("TRUNC(AVG(A.SUCCESS_RATE)) AS AVG_RANK ");
        super.addSqlString("FROM ");
        super.addSqlString("TEST_RANK AS A ");
        super.addSqlString("WHERE ");
        super.addSqlString("A.LESSON_ID = ? AND ");
        super.addSqlString("A.DEL_FLG = '0' ");
        super.addSqlString("GROUP BY A.USER_ID ");
        super.addSqlString("ORDER BY AVG_RANK DESC");
    }

    // 03001
    public void sqlDef_UI03001(){

        // SQL項目名登録
        super.clearColumnInfo();
        super.addColumnInfo("QUESTION_CATEGORY_ID", "varchar");
        super.addColumnInfo("QUESTION_CATEGORY_NM", "varchar");
        super.addColumnInfo("LESSON_ID", "varchar");
        super.addColumnInfo("LESSON_NM", "varchar");
        super.addColumnInfo("CHAPTER_ID", "varchar");
        super.addColumnInfo("CHAPTER_NM", "varchar");
        super.addColumnInfo("STANDARD_VALUE", "numeric");
        super.addColumnInfo("SUCCESS_RATE", "numeric");

        // SQL構文定義
        super.clearSqlString();
        // Lists, for the bound user, the categories whose success rate falls below the category's
        // STANDARD_VALUE, with the lesson and chapter of each matching result row.
        super.addSqlString("SELECT ");
        super.addSqlString("A.QUESTION_CATEGORY_ID AS QUESTION_CATEGORY_ID, ");
        super.addSqlString("B.QUESTION_CATEGORY_NM AS QUESTION_CATEGORY_NM, ");
        super.addSqlString("A.LESSON_ID AS LESSON_ID, ");
        super.addSqlString("C.LESSON_NM AS LESSON_NM, ");
        super.addSqlString("D.CHAPTER_ID AS CHAPTER_ID, ");
        super.addSqlString("D.CHAPTER_NM AS CHAPTER_NM, ");
        super.addSqlString("B.STANDARD_VALUE AS STANDARD_VALUE, ");
        super.addSqlString("F.SUCCESS_RATE AS SUCCESS_RATE ");
        super.addSqlString("FROM ");
        super.addSqlString("TEST_CATEGORY_RESULT AS A, ");
        super.addSqlString("QUESTION_CATEGORY_MST AS B, ");
        super.addSqlString("LESSON_MST AS C, ");
        super.addSqlString("CHAPTER_MST AS D, ");
        super.addSqlString("( ");
        // Subquery F computes the user's success rate per category across all lessons and
        // chapters; HAVING drops categories with no attempts, so the division never sees a zero
        // denominator.
        super.addSqlString("	SELECT ");
        super.addSqlString("	E.QUESTION_CATEGORY_ID AS QUESTION_CATEGORY_ID, ");
        super.addSqlString("	E.USER_ID AS USER_ID, ");
        super.addSqlString("	TRUNC(SUM(E.RIGHT_CNT) / (SUM(E.RIGHT_CNT) + SUM(E.WRONG_CNT))*100) AS SUCCESS_RATE ");
        super.addSqlString("	FROM ");
        super.addSqlString("	TEST_CATEGORY_RESULT AS E ");
        super.addSqlString("	WHERE ");
        super.addSqlString("	E.USER_ID = ? AND E.DEL_FLG = '0' ");
        super.addSqlString("	GROUP BY ");
        super.addSqlString("	E.QUESTION_CATEGORY_ID, E.USER_ID ");
        super.addSqlString("	HAVING ");
        super.addSqlString("	SUM(E.RIGHT_CNT) + SUM(E.WRONG_CNT) > 0 ");
        super.addSqlString(") AS F, ");
        super.addSqlString("( ");
        // Subquery H reduces QUESTION_MST to the distinct categories that still have an unflagged
        // question; joining to it hides categories with no such questions.
        super.addSqlString("	SELECT ");
        super.addSqlString("	G.QUESTION_CATEGORY_ID AS QUESTION_CATEGORY_ID ");
        super.addSqlString("	FROM ");
        super.addSqlString("	QUESTION_MST AS G ");
        super.addSqlString("	WHERE ");
        super.addSqlString("	G.DEL_FLG = '0' ");
        super.addSqlString("	GROUP BY ");
        super.addSqlString("	QUESTION_CATEGORY_ID ");
        super.addSqlString(") AS H ");
        super.addSqlString("WHERE ");
        // A is joined back to F per result row, so a category appears once for every unflagged
        // TEST_CATEGORY_RESULT row of the user, each with the same overall rate from F but its own
        // lesson and chapter.
        super.addSqlString("A.QUESTION_CATEGORY_ID = F.QUESTION_CATEGORY_ID AND ");
        super.addSqlString("A.USER_ID = F.USER_ID AND ");
        super.addSqlString("A.DEL_FLG = '0' AND ");
        super.addSqlString("A.QUESTION_CATEGORY_ID = B.QUESTION_CATEGORY_ID AND ");
        super.addSqlString("B.DEL_FLG = '0' AND ");
        // The comparison is strict: with STANDARD_VALUE 70, a rate of 69 is listed and 70 is not.
        super.addSqlString("F.SUCCESS_RATE < B.STANDARD_VALUE AND ");
        super.addSqlString("A.LESSON_ID = C.LESSON_ID AND ");
        super.addSqlString("C.DEL_FLG = '0' AND ");
        super.addSqlString("A.CHAPTER_ID = D.CHAPTER_ID AND ");
        super.addSqlString("D.DEL_FLG = '0' AND ");
        super.addSqlString("A.QUESTION_CATEGORY_ID = H.QUESTION_CATEGORY_ID ");
        super.addSqlString("ORDER BY ");
        super.addSqlString("A.LESSON_ID, ");
        super.addSqlString("B.LIST_ORDER, ");
        super.addSqlString("D.CHAPTER_ID ");
    }

    // 03002
    public void sqlDef_UI03002(){

        // SQL項目名登録
        super.clearColumnInfo();
        super.addColumnInfo("WEEK_POINT_COMMENT_EXIST", "numeric");

        // SQL構文定義
        super.clearSqlString();
        super.addSqlString("SELECT ");
        // LENGTH of a null comment is null, so COALESCE reports 0; a positive value means text is
        // present. An unknown or flagged category returns no row.
        super.addSqlString("COALESCE(LENGTH(A.WEEK_POINT_COMMENT), 0) AS WEEK_POINT_COMMENT_EXIST ");
        super.addSqlString("FROM ");
        super.addSqlString("QUESTION_CATEGORY_MST AS A ");
        super.addSqlString("WHERE ");
        super.addSqlString("A.QUESTION_CATEGORY_ID = ? AND ");
        super.addSqlString("A.DEL_FLG = '0'");
    }

    // 03003
    public void sqlDef_UI03003(){

        // SQL項目名登録
        super.clearColumnInfo();
        super.addColumnInfo("TEACHING_MATERIAL_ID", "varchar");

        // SQL構文定義
        super.clearSqlString();
        // Returns the material IDs of type '01' attached to the bound chapter, sorted by
        // STUDY_ORDER.
        super.addSqlString("SELECT ");
        super.addSqlString("A.TEACHING_MATERIAL_ID AS TEACHING_MATERIAL_ID ");
        super.addSqlString("FROM ");
        super.addSqlString("CHAPTER_DETAIL_MST AS A ");
        super.addSqlString("WHERE ");
        super.addSqlString("A.CHAPTER_ID = ? AND ");
        super.addSqlString("A.TEACHING_MATERIAL_TYPE = '01' AND ");
        super.addSqlString("A.DEL_FLG = '0' ");
        super.addSqlString("ORDER BY A.STUDY_ORDER ASC");
    }

    // 04001
    public void sqlDef_UI04001(){

        // SQL項目名登録
        super.clearColumnInfo();
        super.addColumnInfo("LESSON_ID", "varchar");
        super.addColumnInfo("LESSON_NM", "varchar");
        super.addColumnInfo("CHAPTER_ID", "varchar");
        super.addColumnInfo("CHAPTER_NM", "varchar");
        super.addColumnInfo("PROBREM_TEST_ID", "varchar");
        super.addColumnInfo("PROBREM_TEST_NM", "varchar");
        super.addColumnInfo("CHECK_FLG", "numeric");
        super.addColumnInfo("COMMENT_LEN", "numeric");

        // SQL構文定義
        super.clearSqlString();
        // Gives one row per submitted problem test in any of the user's enrolled lessons, with its
        // evaluation if one exists; an unevaluated test comes back with CHECK_FLG null and
        // COMMENT_LEN 0.
        super.addSqlString("SELECT ");
        super.addSqlString("AA.LESSON_ID AS LESSON_ID, AA.LESSON_NM AS LESSON_NM, ");
        super.addSqlString("AA.CHAPTER_ID AS CHAPTER_ID, AA.CHAPTER_NM AS CHAPTER_NM, ");
        super.addSqlString("AA.PROBREM_TEST_ID AS PROBREM_TEST_ID, AA.PROBREM_TEST_NM AS PROBREM_TEST_NM, ");
        super.addSqlString("H.CHECK_FLG AS CHECK_FLG, COALESCE(LENGTH(H.EVALUATION_COMMENT), 0) AS COMMENT_LEN ");
        super.addSqlString("FROM ");
        super.addSqlString("(");
        super.addSqlString("	SELECT ");
        super.addSqlString("	A.USER_ID AS USER_ID, A.LESSON_ID AS LESSON_ID, B.LESSON_NM AS LESSON_NM, ");
        super.addSqlString("	D.CHAPTER_ID AS CHAPTER_ID, D.CHAPTER_NM AS CHAPTER_NM, ");
        super.addSqlString("	F.PROBREM_TEST_ID AS PROBREM_TEST_ID, F.PROBREM_TEST_NM AS PROBREM_TEST_NM ");
        super.addSqlString("	FROM ");
        super.addSqlString("	STUDENT_MST AS A, LESSON_MST AS B, LESSON_DETAIL_MST AS C, ");
        super.addSqlString("	CHAPTER_MST AS D, CHAPTER_DETAIL_MST AS E, ");
        super.addSqlString("	PROBREM_TEST_MST AS F, PROBREM_TEST_SUBIT AS G ");
        super.addSqlString("	WHERE ");
        super.addSqlString("	A.USER_ID = ? AND A.DEL_FLG = '0' AND ");
        super.addSqlString("	B.LESSON_ID = A.LESSON_ID AND B.DEL_FLG = '0' AND ");
        super.addSqlString("	C.LESSON_ID = B.LESSON_ID AND C.DEL_FLG = '0' AND ");
        super.addSqlString("	D.CHAPTER_ID = C.CHAPTER_ID AND D.DEL_FLG = '0' AND ");
        super.addSqlString("	E.CHAPTER_ID = D.CHAPTER_ID AND E.TEACHING_MATERIAL_TYPE = '03' AND E.DEL_FLG = '0' AND ");
        super.addSqlString("	F.PROBREM_TEST_ID = E.TEACHING_MATERIAL_ID AND F.DEL_FLG = '0' AND ");
        // The submission table is an inner join, so only tests with a submission row for the user
        // are listed; several submission rows for one test would repeat it, since nothing groups
        // them.
        super.addSqlString("	G.USER_ID = A.USER_ID AND ");
        super.addSqlString("	G.LESSON_ID = B.LESSON_ID AND ");
        super.addSqlString("	G.CHAPTER_ID = D.CHAPTER_ID AND ");
        super.addSqlString("	G.PROBREM_TEST_ID = F.PROBREM_TEST_ID AND ");
        super.addSqlString("	G.DEL_FLG = '0' ");
        super.addSqlString(") AS AA ");
        // The evaluation is outer-joined with its DEL_FLG check in ON, which keeps submitted but
        // unevaluated tests.
        super.addSqlString("LEFT OUTER JOIN EVALUATION_PROBREM_TEST AS H ON ");
        super.addSqlString("	AA.USER_ID = H.USER_ID AND ");
        super.addSqlString("	AA.LESSON_ID = H.LESSON_ID AND ");
        super.addSqlString("	AA.CHAPTER_ID = H.CHAPTER_ID AND ");
        super.addSqlString("	AA.PROBREM_TEST_ID = H.PROBREM_TEST_ID AND ");
        super.addSqlString("	'0' = H.DEL_FLG ");
        super.addSqlString("ORDER BY AA.LESSON_ID ASC, AA.CHAPTER_ID ASC, AA.PROBREM_TEST_ID ASC");
    }

    // 04002
    public void sqlDef_UI04002(){

        // SQL項目名登録
        super.clearColumnInfo();
        super.addColumnInfo("LESSON_ID", "varchar");
        super.addColumnInfo("LESSON_NM", "varchar");
        super.addColumnInfo("EVALUATION_ADD_ITEM_ID", "varchar");
        super.addColumnInfo("EVALUATION_ADD_ITEM_NM", "varchar");
        super.addColumnInfo("CHECK_FLG", "numeric");
        super.addColumnInfo("COMMENT_LEN", "numeric");

        // SQL構文定義
        super.clearSqlString();
        // Binds the user ID once. Lists open items (OPEN_FLG '1') of the user's enrolled lessons;
        // EVALUATION_ADD is an inner join on item and user, so an item with no row for this user
        // is not returned at all.
        super.addSqlString("SELECT ");
        super.addSqlString("A.LESSON_ID AS LESSON_ID, B.LESSON_NM AS LESSON_NM, ");
        super.addSqlString("C.EVALUATION_ADD_ITEM_ID AS EVALUATION_ADD_ITEM_ID, ");
        super.addSqlString("C.EVALUATION_ADD_ITEM_NM AS EVALUATION_ADD_ITEM_NM, ");
        super.addSqlString("D.CHECK_FLG AS CHECK_FLG, COALESCE(LENGTH(D.EVALUATION_COMMENT), 0) AS COMMENT_LEN ");
        super.addSqlString("FROM ");
        super.addSqlString("STUDENT_MST AS A, LESSON_MST AS B, EVALUATION_ADD_ITEM_MST AS C, EVALUATION_ADD AS D ");
        super.addSqlString("WHERE ");
        super.addSqlString("A.USER_ID = ? AND A.DEL_FLG = '0' AND ");
        super.addSqlString("B.LESSON_ID = A.LESSON_ID AND B.DEL_FLG = '0' AND ");
        super.addSqlString("C.LESSON_ID = B.LESSON_ID AND C.OPEN_FLG = '1' AND C.DEL_FLG = '0' AND ");
        super.addSqlString("D.EVALUATION_ADD_ITEM_ID = C.EVALUATION_ADD_ITEM_ID AND ");
        super.addSqlString("D.USER_ID = A.USER_ID AND D.DEL_FLG = '0' ");
    }

    // 04003
    public void sqlDef_UI04003(){

        // SQL項目名登録
        super.clearColumnInfo();
        super.addColumnInfo("LESSON_ID", "varchar");
        super.addColumnInfo("LESSON_NM", "varchar");
        super.addColumnInfo("EVALUATION_ADD_ITEM_ID", "varchar");
        super.addColumnInfo("EVALUATION_ADD_ITEM_NM", "varchar");
        super.addColumnInfo("CHECK_FLG", "numeric");
        super.addColumnInfo("COMMENT_LEN", "numeric");

        // SQL構文定義
        super.clearSqlString();
        super.addSqlString("SELECT ");
        super.addSqlString("A.EVALUATION_ADD_ITEM_ID AS EVALUATION_ADD_ITEM_ID, ");
        super.addSqlString("A.EVALUATION_ADD_ITEM_NM AS EVALUATION_ADD_ITEM_NM, ");
        super.addSqlString("B.CHECK_FLG AS CHECK_FLG, COALESCE(LENGTH(B.EVALUATION_COMMENT), 0) AS COMMENT_LEN ");
        super.addSqlString("FROM ");
        super.addSqlString("EVALUATION_ADD_ITEM_MST AS A, EVALUATION_ADD AS B ");
        super.addSqlString("WHERE ");
        // Selects items tied to no lesson: COALESCE maps a null LESSON_ID to the empty string, so
        // both null and empty IDs match. Only open items with an EVALUATION_ADD row for the bound
        // user are returned.
        super.addSqlString("COALESCE(A.LESSON_ID,'') = '' AND A.OPEN_FLG = '1' AND A.DEL_FLG = '0' AND ");
        super.addSqlString("B.EVALUATION_ADD_ITEM_ID = A.EVALUATION_ADD_ITEM_ID AND ");
        super.addSqlString("B.USER_ID = ? AND B.DEL_FLG = '0'");
    }

}
