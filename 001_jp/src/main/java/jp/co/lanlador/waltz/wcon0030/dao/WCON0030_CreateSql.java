/*
 * Defines, one method per query, the SQL text and result columns of the test screen's database
 * reads. Each sqlDef_NNN first calls clearColumnInfo and clearSqlString on the state it inherits
 * from CommonDao, then registers its columns in select order and appends fragments, so only the
 * method called last is in effect. Attempt-level data comes from TEST_HST and TEST_RANK, and
 * per-question answers from QUESTION_HST, which can hold several rows for one question, one per
 * blank keyed by SIGN_ID. Question content comes from the *_MST tables, and 024 and 025 splice in
 * two copies of the per-category count built by addCategoryCount, which appends without clearing.
 */
package jp.co.lanlador.waltz.wcon0030.dao;

import jp.co.lanlador.waltz.common.dao.CommonDao;

/**
 * テスト画面のSQL作成クラス
 * Every column is registered as varchar or bpchar, so callers read each value as a String; counts
 * and averages come back as integer text. The "?" marks are bound in the order written here.
 */
public class WCON0030_CreateSql extends CommonDao {

	// 001 最新の受験回数と正答率取得（受験履歴）
	public void sqlDef_001() {
		super.clearColumnInfo();
		super.addColumnInfo("TEST_CNT", "varchar");
		super.addColumnInfo("SUCCESS_RATE", "varchar");

		super.clearSqlString();
		super.addSqlString("SELECT A.TEST_CNT, A.SUCCESS_RATE ");
		super.addSqlString("FROM TEST_HST A ");
		super.addSqlString("WHERE A.LESSON_ID = ? AND A.CHAPTER_ID = ? AND A.TEST_ID = ? AND A.USER_ID = ? ");
		super.addSqlString("AND A.DEL_FLG = ? ");
		// The subquery takes the highest TEST_CNT among the same user's live rows, so with
		// attempts 1, 2 and 3 stored only the row of attempt 3 comes back, and none if the user
		// has no attempt. Its five keys are bound again after the outer five, ten binds in all.
		super.addSqlString("AND A.TEST_CNT = (SELECT MAX(B.TEST_CNT) FROM TEST_HST B ");
		super.addSqlString(" WHERE B.LESSON_ID = ? AND B.CHAPTER_ID = ? AND B.TEST_ID = ? AND B.USER_ID = ? ");
		super.addSqlString(" AND B.DEL_FLG = ?) ");
	}

	// 002 未採点（採点終了時間なし）の問題を出題順に取得
	public void sqlDef_002() {
		super.clearColumnInfo();
		super.addColumnInfo("QUESTION_ID", "varchar");
		super.addColumnInfo("ANSWER_ORDER", "varchar");

		super.clearSqlString();
		// A blank question has one QUESTION_HST row per blank; DISTINCT folds them so each
		// unscored question appears once with its ANSWER_ORDER. There are six binds: lesson,
		// chapter, test, user, test count and delete flag.
		super.addSqlString("SELECT DISTINCT A.QUESTION_ID, A.ANSWER_ORDER ");
		super.addSqlString("FROM QUESTION_HST A ");
		super.addSqlString("WHERE A.LESSON_ID = ? AND A.CHAPTER_ID = ? AND A.TEST_ID = ? AND A.USER_ID = ? ");
		super.addSqlString("AND A.TEST_CNT = ? AND A.DEL_FLG = ? ");
		super.addSqlString("AND A.CHECK_END IS NULL ");
		super.addSqlString("ORDER BY A.ANSWER_ORDER ");
	}

	// 003 出題問題数取得
	public void sqlDef_003() {
		super.clearColumnInfo();
		super.addColumnInfo("QUESTION_CNT", "varchar");

		super.clearSqlString();
		// Counting distinct ids counts questions, not rows: one question with three blank rows
		// plus two single-row questions gives 3.
		super.addSqlString("SELECT COUNT(DISTINCT A.QUESTION_ID) AS QUESTION_CNT ");
		super.addSqlString("FROM QUESTION_HST A ");
		super.addSqlString("WHERE A.LESSON_ID = ? AND A.CHAPTER_ID = ? AND A.TEST_ID = ? AND A.USER_ID = ? ");
		super.addSqlString("AND A.TEST_CNT = ? AND A.DEL_FLG = ? ");
	}

	// 004 正解数取得（全行が正解の問題の数。未解答の問題は数えない）
	public void sqlDef_004() {
		super.clearColumnInfo();
		super.addColumnInfo("RIGHT_CNT", "varchar");

		super.clearSqlString();
		// The outer COUNT counts the qualifying groups and always returns a single row, 0 when
		// none qualify.
		super.addSqlString("SELECT COUNT(*) AS RIGHT_CNT FROM (");
		super.addSqlString(" SELECT A.QUESTION_ID FROM QUESTION_HST A ");
		super.addSqlString(" WHERE A.LESSON_ID = ? AND A.CHAPTER_ID = ? AND A.TEST_ID = ? AND A.USER_ID = ? ");
		super.addSqlString(" AND A.TEST_CNT = ? AND A.DEL_FLG = ? ");
		// MIN over the text flags is '1' only when every row of the question is '1', so a blank
		// question with rows '1', '0', '1' has MIN '0' and is not counted. MIN skips NULL flags,
		// and a question whose flags are all NULL has MIN NULL, so it counts neither here nor in
		// 005.
		super.addSqlString(" GROUP BY A.QUESTION_ID HAVING MIN(A.ANSWER_FLG) = '1' ");
		super.addSqlString(") R ");
	}

	// 005 不正解数取得（一行でも不正解の問題の数）
	public void sqlDef_005() {
		super.clearColumnInfo();
		super.addColumnInfo("WRONG_CNT", "varchar");

		super.clearSqlString();
		super.addSqlString("SELECT COUNT(*) AS WRONG_CNT FROM (");
		super.addSqlString(" SELECT A.QUESTION_ID FROM QUESTION_HST A ");
		super.addSqlString(" WHERE A.LESSON_ID = ? AND A.CHAPTER_ID = ? AND A.TEST_ID = ? AND A.USER_ID = ? ");
		super.addSqlString(" AND A.TEST_CNT = ? AND A.DEL_FLG = ? ");
		// With flags '0' and '1', MIN is '0' as soon as one row holds '0', so 004 and 005 split
		// the flagged questions with no overlap.
		super.addSqlString(" GROUP BY A.QUESTION_ID HAVING MIN(A.ANSWER_FLG) = '0' ");
		super.addSqlString(") W ");
	}

	// 006 問題情報取得
	public void sqlDef_006() {
		super.clearColumnInfo();
		super.addColumnInfo("QUESTION_TYPE", "bpchar");
		super.addColumnInfo("QUESTION_TEXT", "varchar");
		super.addColumnInfo("QUESTION_CATEGORY_ID", "varchar");

		super.clearSqlString();
		super.addSqlString("SELECT A.QUESTION_TYPE, A.QUESTION_TEXT, A.QUESTION_CATEGORY_ID ");
		super.addSqlString("FROM QUESTION_MST A ");
		// There are two binds, question id and delete flag; a missing or deleted question gives no
		// row.
		super.addSqlString("WHERE A.QUESTION_ID = ? AND A.DEL_FLG = ? ");
	}

	// 007 選択肢一覧取得
	public void sqlDef_007() {
		super.clearColumnInfo();
		super.addColumnInfo("ANSWER_ID", "varchar");
		super.addColumnInfo("ANSWER", "varchar");
		super.addColumnInfo("ANSWER_FLG", "bpchar");

		super.clearSqlString();
		super.addSqlString("SELECT A.ANSWER_ID, A.ANSWER, A.ANSWER_FLG ");
		super.addSqlString("FROM QUESTION_CHOICE_MST A ");
		super.addSqlString("WHERE A.QUESTION_ID = ? AND A.DEL_FLG = ? ");
		super.addSqlString("ORDER BY A.ANSWER_ID ");
	}

	// 008 空欄一覧取得（空欄ごとに一行）
	public void sqlDef_008() {
		super.clearColumnInfo();
		super.addColumnInfo("SIGN_ID", "varchar");
		super.addColumnInfo("ANSWER", "varchar");

		super.clearSqlString();
		super.addSqlString("SELECT A.SIGN_ID, A.ANSWER ");
		super.addSqlString("FROM QUESTION_BLANK_MST A ");
		// The derived table keeps the smallest ANSWER_ID of each blank sign, and the join returns
		// only that row, so a blank with several accepted answers yields one row carrying its
		// first answer. Binds in order: question id and delete flag for the inner query, then the
		// outer delete flag.
		super.addSqlString("INNER JOIN (");
		super.addSqlString(" SELECT B.QUESTION_ID, B.SIGN_ID, MIN(B.ANSWER_ID) AS ANSWER_ID ");
		super.addSqlString(" FROM QUESTION_BLANK_MST B ");
		super.addSqlString(" WHERE B.QUESTION_ID = ? AND B.DEL_FLG = ? ");
		super.addSqlString(" GROUP BY B.QUESTION_ID, B.SIGN_ID ");
		super.addSqlString(") C ON A.QUESTION_ID = C.QUESTION_ID AND A.SIGN_ID = C.SIGN_ID AND A.ANSWER_ID = C.ANSWER_ID ");
		super.addSqlString("WHERE A.DEL_FLG = ? ");
		super.addSqlString("ORDER BY A.SIGN_ID ");
	}

	// 009 記述問題の正解一覧取得（先頭が模範解答）
	public void sqlDef_009() {
		super.clearColumnInfo();
		super.addColumnInfo("ANSWER", "varchar");

		super.clearSqlString();
		super.addSqlString("SELECT A.ANSWER ");
		super.addSqlString("FROM QUESTION_DESCRIPTION_MST A ");
		super.addSqlString("WHERE A.QUESTION_ID = ? AND A.DEL_FLG = ? ");
		super.addSqlString("ORDER BY A.ANSWER_ID ");
	}

	// 010 選択された選択肢の正解フラグ取得
	public void sqlDef_010() {
		super.clearColumnInfo();
		super.addColumnInfo("ANSWER_FLG", "bpchar");

		super.clearSqlString();
		super.addSqlString("SELECT A.ANSWER_FLG ");
		super.addSqlString("FROM QUESTION_CHOICE_MST A ");
		// There are three binds: question id, chosen ANSWER_ID and delete flag. An id that matches
		// no live choice gives no row.
		super.addSqlString("WHERE A.QUESTION_ID = ? AND A.ANSWER_ID = ? AND A.DEL_FLG = ? ");
	}

	// 011 空欄の正解一覧取得
	public void sqlDef_011() {
		super.clearColumnInfo();
		super.addColumnInfo("ANSWER", "varchar");
		super.addColumnInfo("CHECK_PATTERN", "varchar");

		super.clearSqlString();
		super.addSqlString("SELECT A.ANSWER, A.CHECK_PATTERN ");
		super.addSqlString("FROM QUESTION_BLANK_MST A ");
		super.addSqlString("WHERE A.QUESTION_ID = ? AND A.SIGN_ID = ? AND A.DEL_FLG = ? ");
		// Every accepted answer of one blank comes back in ANSWER_ID order, each with its own
		// CHECK_PATTERN. The binds are question id, sign id and delete flag.
		super.addSqlString("ORDER BY A.ANSWER_ID ");
	}

	// 012 記述問題の正解一覧取得（採点用）
	public void sqlDef_012() {
		super.clearColumnInfo();
		super.addColumnInfo("ANSWER", "varchar");
		super.addColumnInfo("CHECK_PATTERN", "varchar");

		super.clearSqlString();
		super.addSqlString("SELECT A.ANSWER, A.CHECK_PATTERN ");
		super.addSqlString("FROM QUESTION_DESCRIPTION_MST A ");
		super.addSqlString("WHERE A.QUESTION_ID = ? AND A.DEL_FLG = ? ");
		// Returns the same rows as 009 plus CHECK_PATTERN; the binds are question id and delete
		// flag.
		super.addSqlString("ORDER BY A.ANSWER_ID ");
	}

	// 013 選択問題の解答結果、問題コメント、選んだ選択肢のコメント取得
	public void sqlDef_013() {
		super.clearColumnInfo();
		super.addColumnInfo("ANSWER_FLG", "bpchar");
		super.addColumnInfo("ANSWER", "varchar");
		super.addColumnInfo("ALL_COMMENT", "varchar");
		super.addColumnInfo("ANSWER_COMMENT", "varchar");

		super.clearSqlString();
		super.addSqlString("SELECT A.ANSWER_FLG, A.ANSWER, B.ALL_COMMENT, C.ANSWER_COMMENT ");
		super.addSqlString("FROM QUESTION_HST A, QUESTION_MST B, QUESTION_CHOICE_MST C ");
		super.addSqlString("WHERE A.LESSON_ID = ? AND A.CHAPTER_ID = ? AND A.TEST_ID = ? AND A.USER_ID = ? ");
		super.addSqlString("AND A.QUESTION_ID = ? AND A.TEST_CNT = ? AND A.DEL_FLG = ? ");
		super.addSqlString("AND B.QUESTION_ID = A.QUESTION_ID AND B.DEL_FLG = ? ");
		// The stored ANSWER of a choice question is matched against the choice's ANSWER_ID.
		// Because this is an inner join, an answer that names no live choice, or a null one, drops
		// the row. There are nine binds: the seven QUESTION_HST keys, then the QUESTION_MST and
		// QUESTION_CHOICE_MST delete flags.
		super.addSqlString("AND C.QUESTION_ID = A.QUESTION_ID AND C.ANSWER_ID = A.ANSWER AND C.DEL_FLG = ? ");
	}

	// 014 空欄問題の解答結果と問題コメント取得（不正解の空欄が先頭）
	public void sqlDef_014() {
		super.clearColumnInfo();
		super.addColumnInfo("ANSWER_FLG", "bpchar");
		super.addColumnInfo("ALL_COMMENT", "varchar");

		super.clearSqlString();
		super.addSqlString("SELECT A.ANSWER_FLG, B.ALL_COMMENT ");
		super.addSqlString("FROM QUESTION_HST A, QUESTION_MST B ");
		super.addSqlString("WHERE A.LESSON_ID = ? AND A.CHAPTER_ID = ? AND A.TEST_ID = ? AND A.USER_ID = ? ");
		super.addSqlString("AND A.QUESTION_ID = ? AND A.TEST_CNT = ? AND A.DEL_FLG = ? ");
		super.addSqlString("AND B.QUESTION_ID = A.QUESTION_ID AND B.DEL_FLG = ? ");
		// Sorting the text flags ascending puts '0' rows before '1', so the first row already says
		// whether any blank was wrong; ties follow SIGN_ID. ALL_COMMENT repeats on every row.
		// There are eight binds: the seven history keys and the QUESTION_MST delete flag.
		super.addSqlString("ORDER BY A.ANSWER_FLG, A.SIGN_ID ");
	}

	// 015 記述問題の解答結果、問題コメント、模範解答のコメント取得
	public void sqlDef_015() {
		super.clearColumnInfo();
		super.addColumnInfo("ANSWER_FLG", "bpchar");
		super.addColumnInfo("ALL_COMMENT", "varchar");
		super.addColumnInfo("ANSWER_COMMENT", "varchar");

		super.clearSqlString();
		super.addSqlString("SELECT A.ANSWER_FLG, B.ALL_COMMENT, ");
		// The comment of the first model answer, the same row 009 lists first.
		super.addSqlString(" (SELECT D.ANSWER_COMMENT FROM QUESTION_DESCRIPTION_MST D ");
		// This select-list placeholder is the first bind of the statement, the description delete
		// flag, ahead of the eight of the WHERE clause, for nine in all. E reuses D's flag, so it
		// needs no bind of its own. With no live description rows, ANSWER_COMMENT is null.
		super.addSqlString("  WHERE D.QUESTION_ID = A.QUESTION_ID AND D.DEL_FLG = ? ");
		super.addSqlString("  AND D.ANSWER_ID = (SELECT MIN(E.ANSWER_ID) FROM QUESTION_DESCRIPTION_MST E ");
		super.addSqlString("   WHERE E.QUESTION_ID = D.QUESTION_ID AND E.DEL_FLG = D.DEL_FLG)) AS ANSWER_COMMENT ");
		super.addSqlString("FROM QUESTION_HST A, QUESTION_MST B ");
		super.addSqlString("WHERE A.LESSON_ID = ? AND A.CHAPTER_ID = ? AND A.TEST_ID = ? AND A.USER_ID = ? ");
		super.addSqlString("AND A.QUESTION_ID = ? AND A.TEST_CNT = ? AND A.DEL_FLG = ? ");
		super.addSqlString("AND B.QUESTION_ID = A.QUESTION_ID AND B.DEL_FLG = ? ");
	}

	// 016 問題ごとの解答・採点の開始終了時間取得
	public void sqlDef_016() {
		super.clearColumnInfo();
		super.addColumnInfo("QUESTION_ID", "varchar");
		super.addColumnInfo("ANSWER_START", "bpchar");
		super.addColumnInfo("ANSWER_END", "bpchar");
		super.addColumnInfo("CHECK_START", "bpchar");
		super.addColumnInfo("CHECK_END", "bpchar");

		super.clearSqlString();
		// DISTINCT keeps the several blank rows of one question from being counted twice.
		super.addSqlString("SELECT DISTINCT A.QUESTION_ID, A.ANSWER_START, A.ANSWER_END, A.CHECK_START, A.CHECK_END ");
		super.addSqlString("FROM QUESTION_HST A ");
		super.addSqlString("WHERE A.LESSON_ID = ? AND A.CHAPTER_ID = ? AND A.TEST_ID = ? AND A.USER_ID = ? ");
		// The four time columns come back as blank-padded text, which 029 reads as
		// YYYYMMDDHH24MISS. There are six binds, with the same keys as 002.
		super.addSqlString("AND A.TEST_CNT = ? AND A.DEL_FLG = ? ");
	}

	// 017 採点済み全受験の平均正答率・平均所要時間取得（小数点以下切り捨て）
	public void sqlDef_017() {
		super.clearColumnInfo();
		super.addColumnInfo("AVG_RATE", "varchar");
		super.addColumnInfo("AVG_REQUIRED", "varchar");

		super.clearSqlString();
		// Only scored attempts, those with SUCCESS_RATE set, are averaged, and TRUNC drops the
		// fraction: rates 70, 85 and 90 average 81.67 and give 81. With no scored attempt AVG is
		// null, so one row with both columns null comes back. There are five binds.
		super.addSqlString("SELECT CAST(TRUNC(AVG(A.SUCCESS_RATE)) AS INTEGER) AS AVG_RATE, ");
		super.addSqlString(" CAST(TRUNC(AVG(A.TIME_REQUIRED)) AS BIGINT) AS AVG_REQUIRED ");
		super.addSqlString("FROM TEST_HST A ");
		super.addSqlString("WHERE A.LESSON_ID = ? AND A.CHAPTER_ID = ? AND A.TEST_ID = ? AND A.USER_ID = ? ");
		super.addSqlString("AND A.DEL_FLG = ? AND A.SUCCESS_RATE IS NOT NULL ");
	}

	// 018 今回の正答率、所要時間（時・分・秒）、正答率に応じたコメント取得
	public void sqlDef_018() {
		super.clearColumnInfo();
		super.addColumnInfo("SUCCESS_RATE", "varchar");
		super.addColumnInfo("REQUIRED_HOUR", "varchar");
		super.addColumnInfo("REQUIRED_MINUTE", "varchar");
		super.addColumnInfo("REQUIRED_SECOND", "varchar");
		super.addColumnInfo("COMMENT", "varchar");

		super.clearSqlString();
		super.addSqlString("SELECT A.SUCCESS_RATE, ");
		// TIME_REQUIRED is split into hours, minutes and seconds with integer arithmetic. For
		// 3725: 3725 / 3600 = 1 hour, MOD(3725, 3600) / 60 = 125 / 60 = 2 minutes, and MOD(3725,
		// 60) = 5 seconds.
		super.addSqlString(" CAST(A.TIME_REQUIRED AS BIGINT) / 3600 AS REQUIRED_HOUR, ");
		super.addSqlString(" MOD(CAST(A.TIME_REQUIRED AS BIGINT), 3600) / 60 AS REQUIRED_MINUTE, ");
		super.addSqlString(" MOD(CAST(A.TIME_REQUIRED AS BIGINT), 60) AS REQUIRED_SECOND, ");
		// The comment whose rate is the highest one not above the attempt's rate.
		super.addSqlString(" (SELECT C.COMMENT FROM TEST_COMMENT_MST C ");
		// This placeholder, the comment delete flag, is bound before the six WHERE keys, seven in
		// all. With comment rates 0, 60 and 80 and an attempt rate of 75, MAX picks 60; if every
		// comment rate is above the attempt's, COMMENT is null.
		super.addSqlString("  WHERE C.TEST_ID = A.TEST_ID AND C.DEL_FLG = ? ");
		super.addSqlString("  AND C.SUCCESS_RATE = (SELECT MAX(D.SUCCESS_RATE) FROM TEST_COMMENT_MST D ");
		super.addSqlString("   WHERE D.TEST_ID = C.TEST_ID AND D.DEL_FLG = C.DEL_FLG AND D.SUCCESS_RATE <= A.SUCCESS_RATE)) AS COMMENT ");
		super.addSqlString("FROM TEST_HST A ");
		super.addSqlString("WHERE A.LESSON_ID = ? AND A.CHAPTER_ID = ? AND A.TEST_ID = ? AND A.USER_ID = ? ");
		super.addSqlString("AND A.TEST_CNT = ? AND A.DEL_FLG = ? ");
	}

	// 019 平均正答率取得（挑戦ランク）
	public void sqlDef_019() {
		super.clearColumnInfo();
		super.addColumnInfo("SUCCESS_RATE", "varchar");

		super.clearSqlString();
		super.addSqlString("SELECT A.SUCCESS_RATE ");
		super.addSqlString("FROM TEST_RANK A ");
		super.addSqlString("WHERE A.LESSON_ID = ? AND A.CHAPTER_ID = ? AND A.TEST_ID = ? AND A.USER_ID = ? ");
		super.addSqlString("AND A.DEL_FLG = ? ");
	}

	// 020 ランキング取得（本人の採点済み受験、正答率の高い順）
	public void sqlDef_020() {
		super.clearColumnInfo();
		super.addColumnInfo("SUCCESS_RATE", "varchar");
		super.addColumnInfo("REQUIRED_HOUR", "varchar");
		super.addColumnInfo("REQUIRED_MINUTE", "varchar");
		super.addColumnInfo("REQUIRED_SECOND", "varchar");
		super.addColumnInfo("TEST_CNT", "varchar");
		super.addColumnInfo("NICK_NM", "varchar");

		super.clearSqlString();
		super.addSqlString("SELECT A.SUCCESS_RATE, ");
		super.addSqlString(" CAST(A.TIME_REQUIRED AS BIGINT) / 3600 AS REQUIRED_HOUR, ");
		super.addSqlString(" MOD(CAST(A.TIME_REQUIRED AS BIGINT), 3600) / 60 AS REQUIRED_MINUTE, ");
		super.addSqlString(" MOD(CAST(A.TIME_REQUIRED AS BIGINT), 60) AS REQUIRED_SECOND, ");
		super.addSqlString(" A.TEST_CNT, B.NICK_NM ");
		super.addSqlString("FROM TEST_HST A, USER_MST B ");
		super.addSqlString("WHERE A.LESSON_ID = ? AND A.CHAPTER_ID = ? AND A.TEST_ID = ? AND A.USER_ID = ? ");
		super.addSqlString("AND A.DEL_FLG = ? AND A.SUCCESS_RATE IS NOT NULL ");
		super.addSqlString("AND B.USER_ID = A.USER_ID AND B.DEL_FLG = ? ");
		// Rows sort by highest rate first, then shorter time, then earlier attempt, so of two
		// attempts at 90 the faster one leads. Only the user's scored attempts are listed, and
		// only while USER_MST has a live row for the user. There are six binds, the last being the
		// USER_MST delete flag.
		super.addSqlString("ORDER BY A.SUCCESS_RATE DESC, A.TIME_REQUIRED, A.TEST_CNT ");
	}

	// 021 ランキング取得（全ユーザの挑戦ランク、正答率の高い順）
	public void sqlDef_021() {
		super.clearColumnInfo();
		super.addColumnInfo("SUCCESS_RATE", "varchar");
		super.addColumnInfo("REQUIRED_HOUR", "varchar");
		super.addColumnInfo("REQUIRED_MINUTE", "varchar");
		super.addColumnInfo("REQUIRED_SECOND", "varchar");
		super.addColumnInfo("TEST_CNT", "varchar");
		super.addColumnInfo("NICK_NM", "varchar");
		super.addColumnInfo("USER_ID", "varchar");

		super.clearSqlString();
		super.addSqlString("SELECT A.SUCCESS_RATE, ");
		super.addSqlString(" CAST(A.TIME_REQUIRED AS BIGINT) / 3600 AS REQUIRED_HOUR, ");
		super.addSqlString(" MOD(CAST(A.TIME_REQUIRED AS BIGINT), 3600) / 60 AS REQUIRED_MINUTE, ");
		super.addSqlString(" MOD(CAST(A.TIME_REQUIRED AS BIGINT), 60) AS REQUIRED_SECOND, ");
		super.addSqlString(" A.TEST_CNT, ");
		// The nickname placeholder is the first bind, ahead of lesson, chapter, test, the
		// TEST_RANK flag and the EXISTS flag, six in all. No user key is bound, so every user's
		// rank row for the test is listed. EXISTS drops users without a live USER_MST row, which
		// keeps NICK_NM filled when both user flags are bound alike.
		super.addSqlString(" (SELECT B.NICK_NM FROM USER_MST B WHERE B.USER_ID = A.USER_ID AND B.DEL_FLG = ?) AS NICK_NM, ");
		super.addSqlString(" A.USER_ID ");
		super.addSqlString("FROM TEST_RANK A ");
		super.addSqlString("WHERE A.LESSON_ID = ? AND A.CHAPTER_ID = ? AND A.TEST_ID = ? ");
		super.addSqlString("AND A.DEL_FLG = ? AND A.SUCCESS_RATE IS NOT NULL ");
		super.addSqlString("AND EXISTS (SELECT C.USER_ID FROM USER_MST C WHERE C.USER_ID = A.USER_ID AND C.DEL_FLG = ?) ");
		super.addSqlString("ORDER BY A.SUCCESS_RATE DESC, A.TIME_REQUIRED, A.USER_ID ");
	}

	// 022 テストの問題一覧取得
	public void sqlDef_022() {
		super.clearColumnInfo();
		super.addColumnInfo("QUESTION_ID", "varchar");

		super.clearSqlString();
		super.addSqlString("SELECT A.QUESTION_ID ");
		super.addSqlString("FROM TEST_DETAIL_MST A ");
		super.addSqlString("WHERE A.TEST_ID = ? AND A.DEL_FLG = ? ");
		super.addSqlString("ORDER BY A.QUESTION_ID ");
	}

	// 023 問題の空欄記号一覧取得
	public void sqlDef_023() {
		super.clearColumnInfo();
		super.addColumnInfo("SIGN_ID", "varchar");

		super.clearSqlString();
		// QUESTION_BLANK_MST holds one row per accepted answer of a blank, as 008 and 028 show, so
		// DISTINCT is needed to list each sign once.
		super.addSqlString("SELECT DISTINCT A.SIGN_ID ");
		super.addSqlString("FROM QUESTION_BLANK_MST A ");
		super.addSqlString("WHERE A.QUESTION_ID = ? AND A.DEL_FLG = ? ");
		super.addSqlString("ORDER BY A.SIGN_ID ");
	}

	// 024 問題分類ごとの正解数・不正解数取得（正解・不正解の両方がある分類）
	public void sqlDef_024() {
		super.clearColumnInfo();
		super.addColumnInfo("QUESTION_CATEGORY_ID", "varchar");
		super.addColumnInfo("RIGHT_CNT", "varchar");
		super.addColumnInfo("WRONG_CNT", "varchar");

		super.clearSqlString();
		super.addSqlString("SELECT R.QUESTION_CATEGORY_ID, R.RIGHT_CNT, W.WRONG_CNT ");
		super.addSqlString("FROM ");
		// The inner join keeps only categories that have both right and wrong questions, so a
		// category with 3 right and none wrong is missing from the result. There are fourteen
		// binds: the seven of the R copy, then the seven of the W copy.
		addCategoryCount(true);
		super.addSqlString(" R INNER JOIN ");
		addCategoryCount(false);
		super.addSqlString(" W ON W.QUESTION_CATEGORY_ID = R.QUESTION_CATEGORY_ID ");
		super.addSqlString("ORDER BY R.QUESTION_CATEGORY_ID ");
	}

	// 025 問題分類ごとの正解数・不正解数取得（全分類、片方しかない場合は0）
	public void sqlDef_025() {
		super.clearColumnInfo();
		super.addColumnInfo("QUESTION_CATEGORY_ID", "varchar");
		super.addColumnInfo("RIGHT_CNT", "varchar");
		super.addColumnInfo("WRONG_CNT", "varchar");

		super.clearSqlString();
		super.addSqlString("SELECT COALESCE(R.QUESTION_CATEGORY_ID, W.QUESTION_CATEGORY_ID) AS QUESTION_CATEGORY_ID, ");
		// The full outer join keeps categories found on only one side. COALESCE takes the id from
		// whichever side has it and turns a missing count into 0, so 3 right and none wrong gives
		// a row of 3 and 0. ORDER BY 1 sorts on that merged id, and there are fourteen binds, R
		// copy first.
		super.addSqlString(" COALESCE(R.RIGHT_CNT, 0) AS RIGHT_CNT, COALESCE(W.WRONG_CNT, 0) AS WRONG_CNT ");
		super.addSqlString("FROM ");
		addCategoryCount(true);
		super.addSqlString(" R FULL OUTER JOIN ");
		addCategoryCount(false);
		super.addSqlString(" W ON W.QUESTION_CATEGORY_ID = R.QUESTION_CATEGORY_ID ");
		super.addSqlString("ORDER BY 1 ");
	}

	/**
	 * 024/025 の副問合せ：今回の受験の正解（right=true）または不正解の問題を問題分類ごとに数える。
	 * Seven binds: lesson, chapter, test, user, test count, QUESTION_HST and QUESTION_MST delete flags.
	 */
	private void addCategoryCount(boolean right) {
		// Opens the derived table that the final GROUP BY fragment closes, so the caller's alias
		// must follow right after it. The count column is named RIGHT_CNT or WRONG_CNT to match
		// the outer select.
		super.addSqlString(right ? "(SELECT B.QUESTION_CATEGORY_ID, COUNT(*) AS RIGHT_CNT FROM ("
				: "(SELECT B.QUESTION_CATEGORY_ID, COUNT(*) AS WRONG_CNT FROM (");
		super.addSqlString("  SELECT A.QUESTION_ID FROM QUESTION_HST A ");
		super.addSqlString("  WHERE A.LESSON_ID = ? AND A.CHAPTER_ID = ? AND A.TEST_ID = ? AND A.USER_ID = ? ");
		super.addSqlString("  AND A.TEST_CNT = ? AND A.DEL_FLG = ? ");
		// This uses the same rule as 004 and 005: MIN '1' means every row is right, and MIN '0'
		// means at least one row is wrong.
		super.addSqlString(right ? "  GROUP BY A.QUESTION_ID HAVING MIN(A.ANSWER_FLG) = '1' "
				: "  GROUP BY A.QUESTION_ID HAVING MIN(A.ANSWER_FLG) = '0' ");
		// Joining QUESTION_MST supplies the category; a question without a live master row drops
		// out of both counts.
		super.addSqlString(" ) Q, QUESTION_MST B ");
		super.addSqlString(" WHERE B.QUESTION_ID = Q.QUESTION_ID AND B.DEL_FLG = ? ");
		super.addSqlString(" GROUP BY B.QUESTION_CATEGORY_ID)");
	}

	// 026 最後に出題した（解答開始済みの）問題取得
	public void sqlDef_026() {
		super.clearColumnInfo();
		super.addColumnInfo("QUESTION_ID", "varchar");
		super.addColumnInfo("ANSWER_ORDER", "varchar");

		super.clearSqlString();
		super.addSqlString("SELECT DISTINCT A.QUESTION_ID, A.ANSWER_ORDER ");
		super.addSqlString("FROM QUESTION_HST A ");
		super.addSqlString("WHERE A.LESSON_ID = ? AND A.CHAPTER_ID = ? AND A.TEST_ID = ? AND A.USER_ID = ? ");
		// Only questions already started count, and descending ANSWER_ORDER puts the most recently
		// given one on the first row; DISTINCT folds the per-blank rows. There are six binds.
		super.addSqlString("AND A.TEST_CNT = ? AND A.ANSWER_START IS NOT NULL AND A.DEL_FLG = ? ");
		super.addSqlString("ORDER BY A.ANSWER_ORDER DESC ");
	}

	// 027 問題に対する本人の解答取得（空欄順）
	public void sqlDef_027() {
		super.clearColumnInfo();
		super.addColumnInfo("ANSWER", "varchar");

		super.clearSqlString();
		super.addSqlString("SELECT A.ANSWER ");
		super.addSqlString("FROM QUESTION_HST A ");
		super.addSqlString("WHERE A.LESSON_ID = ? AND A.CHAPTER_ID = ? AND A.TEST_ID = ? AND A.USER_ID = ? ");
		super.addSqlString("AND A.QUESTION_ID = ? AND A.TEST_CNT = ? AND A.DEL_FLG = ? ");
		// A blank question returns one answer per blank in SIGN_ID order, and other questions
		// return their single row. There are seven binds, with question id before test count.
		super.addSqlString("ORDER BY A.SIGN_ID ");
	}

	// 028 空欄問題の正解一覧取得（空欄順）
	public void sqlDef_028() {
		super.clearColumnInfo();
		super.addColumnInfo("SIGN_ID", "varchar");
		super.addColumnInfo("ANSWER", "varchar");

		super.clearSqlString();
		super.addSqlString("SELECT A.SIGN_ID, A.ANSWER ");
		super.addSqlString("FROM QUESTION_BLANK_MST A ");
		super.addSqlString("WHERE A.QUESTION_ID = ? AND A.DEL_FLG = ? ");
		// Unlike 008, every accepted answer is listed, grouped by blank sign and ordered by
		// ANSWER_ID within it. There are two binds.
		super.addSqlString("ORDER BY A.SIGN_ID, A.ANSWER_ID ");
	}

	// 029 受験の開始日時・終了日時取得（表示用 yyyy/MM/dd HH:mm:ss）
	public void sqlDef_029() {
		super.clearColumnInfo();
		super.addColumnInfo("START_DTM", "varchar");
		super.addColumnInfo("END_DTM", "varchar");

		super.clearSqlString();
		// The earliest ANSWER_START and the latest CHECK_END are 14-digit text parsed as
		// YYYYMMDDHH24MISS and reformatted with slashes and colons. MAX skips nulls, so while some
		// question is unscored END_DTM is the latest scoring end so far, and null if none is
		// scored; with no rows both columns are null. There are six binds.
		super.addSqlString("SELECT TO_CHAR(TO_TIMESTAMP(MIN(A.ANSWER_START), 'YYYYMMDDHH24MISS'), 'YYYY/MM/DD HH24:MI:SS') AS START_DTM, ");
		super.addSqlString(" TO_CHAR(TO_TIMESTAMP(MAX(A.CHECK_END), 'YYYYMMDDHH24MISS'), 'YYYY/MM/DD HH24:MI:SS') AS END_DTM ");
		super.addSqlString("FROM QUESTION_HST A ");
		super.addSqlString("WHERE A.LESSON_ID = ? AND A.CHAPTER_ID = ? AND A.TEST_ID = ? AND A.USER_ID = ? ");
		super.addSqlString("AND A.TEST_CNT = ? AND A.DEL_FLG = ? ");
	}
}
