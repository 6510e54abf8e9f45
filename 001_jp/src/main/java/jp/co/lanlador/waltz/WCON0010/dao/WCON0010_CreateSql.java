/*
 * Defines the text and result columns of one query per method; the first set serves UI01 and the
 * second UI02. Each method calls clearColumnInfo and clearSqlString on the inherited CommonDao. It
 * then appends each result column with a type name, in select order and under the selected name or
 * alias, followed by the query text fragment by fragment. The "?" markers are positional, so a
 * caller must supply values in the order the fragments add them. Most queries take a DEL_FLG value
 * for each table they read. The COUNT and AVG queries have no GROUP BY, so they return exactly one
 * row even when nothing matches.
 */
package jp.co.lanlador.waltz.WCON0010.dao;

import jp.co.lanlador.waltz.common.dao.CommonDao;

/**
 * WCON0010のSQL作成クラス
 */
public class WCON0010_CreateSql extends CommonDao {

	// 1.1. ユーザ情報取得（先頭の有効ユーザ）
	public void sqlDef_UI01001() {

		// One value is bound, the DEL_FLG. Rows come lowest USER_ID first, so the first row holds
		// the lowest matching ID.
		super.clearColumnInfo();
		super.addColumnInfo("USER_ID", "varchar");  // ユーザーID
		super.addColumnInfo("USER_NM", "varchar");  // ユーザー名
		super.addColumnInfo("PERMISSION_ID", "varchar");  // 権限ID

		super.clearSqlString();
		super.addSqlString("SELECT ");
		super.addSqlString(" A.USER_ID, ");  // ユーザーID
		super.addSqlString(" A.USER_NM, ");  // ユーザー名
		super.addSqlString(" A.PERMISSION_ID ");  // 権限ID
		super.addSqlString("FROM USER_MST A ");  // ユーザマスタ
		super.addSqlString("WHERE ");
		super.addSqlString(" A.DEL_FLG = ? ");  // 削除フラグ
		super.addSqlString("ORDER BY A.USER_ID ASC");  // ユーザーID
	}

	// 1.3. 受講レッスン数取得
	public void sqlDef_UI01003() {

		// Two values are bound, the user ID and then DEL_FLG. The result is one row, 0 when the
		// user has no matching rows; COUNT(A.LESSON_ID) skips rows whose LESSON_ID is null.
		super.clearColumnInfo();
		super.addColumnInfo("LESSONCOUNT", "numeric");  // レッスン数

		super.clearSqlString();
		super.addSqlString("SELECT ");
		super.addSqlString(" COUNT(A.LESSON_ID) AS LESSONCOUNT ");  // レッスン数
		super.addSqlString("FROM STUDENT_MST A ");  // 受講者マスタ
		super.addSqlString("WHERE ");
		super.addSqlString(" A.USER_ID = ? ");  // ユーザーID
		super.addSqlString("AND A.DEL_FLG = ? ");  // 削除フラグ
	}

	// 1.4. 受講レッスン一覧取得（コース順）
	public void sqlDef_UI01004() {

		// STUDENT_MST is inner joined to LESSON_MST and COURSE_MST. A lesson drops out when its
		// lesson or course row is missing or fails its DEL_FLG test. Four values are bound: the
		// user ID, then DEL_FLG for A, B and C.
		super.clearColumnInfo();
		super.addColumnInfo("LESSON_ID", "varchar");  // レッスンID
		super.addColumnInfo("LESSON_NM", "varchar");  // レッスン名
		super.addColumnInfo("COURSE_ID", "varchar");  // コースID
		super.addColumnInfo("COURSE_NM", "varchar");  // コース名

		super.clearSqlString();
		super.addSqlString("SELECT ");
		super.addSqlString(" B.LESSON_ID, ");  // レッスンID
		super.addSqlString(" B.LESSON_NM, ");  // レッスン名
		super.addSqlString(" C.COURSE_ID, ");  // コースID
		super.addSqlString(" C.COURSE_NM ");  // コース名
		super.addSqlString("FROM STUDENT_MST A, ");  // 受講者マスタ
		super.addSqlString(" LESSON_MST B, ");  // レッスンマスタ
		super.addSqlString(" COURSE_MST C ");  // コースマスタ
		super.addSqlString("WHERE ");
		super.addSqlString(" A.USER_ID = ? ");  // ユーザーID
		super.addSqlString("AND B.LESSON_ID = A.LESSON_ID ");  // レッスンID
		super.addSqlString("AND C.COURSE_ID = B.COURSE_ID ");  // コースID
		super.addSqlString("AND A.DEL_FLG = ? ");  // 削除フラグ
		super.addSqlString("AND B.DEL_FLG = ? ");  // 削除フラグ
		super.addSqlString("AND C.DEL_FLG = ? ");  // 削除フラグ
		// Sorting by course and then lesson keeps each course's lessons together. UI01011 uses the
		// same joins and the same order.
		super.addSqlString("ORDER BY C.COURSE_ID ASC, B.LESSON_ID ASC");  // コースID、レッスンID
	}

	// 1.5. レッスンの完了教材数取得
	public void sqlDef_UI01005() {

		// A detail row counts as complete only when RESULT_END is set. Three values are bound:
		// user ID, lesson ID and DEL_FLG. The result is one row, 0 when nothing is complete.
		super.clearColumnInfo();
		super.addColumnInfo("PROGRESS", "numeric");  // 完了教材数

		super.clearSqlString();
		super.addSqlString("SELECT ");
		super.addSqlString(" COUNT(A.TEACHING_MATERIAL_ID) AS PROGRESS ");  // 完了教材数
		super.addSqlString("FROM PROGRESS_DETAIL A ");  // 進捗詳細
		super.addSqlString("WHERE ");
		super.addSqlString(" A.USER_ID = ? ");  // ユーザーID
		super.addSqlString("AND A.LESSON_ID = ? ");  // レッスンID
		super.addSqlString("AND A.RESULT_END IS NOT NULL ");  // 完了
		super.addSqlString("AND A.DEL_FLG = ? ");  // 削除フラグ
	}

	// 1.6. 学習中レッスン取得（最後に学習した教材）
	public void sqlDef_UI01006() {

		// Two values are bound, user ID and DEL_FLG. Several rows may come back; UPD_DATE DESC
		// puts the most recently updated one first.
		super.clearColumnInfo();
		super.addColumnInfo("LESSON_ID", "varchar");  // レッスンID
		super.addColumnInfo("CHAPTER_ID", "varchar");  // チャプターID
		super.addColumnInfo("TEACHING_MATERIAL_TYPE", "bpchar");  // 学習教材タイプ
		super.addColumnInfo("TEACHING_MATERIAL_ID", "varchar");  // 学習教材ID

		super.clearSqlString();
		super.addSqlString("SELECT ");
		super.addSqlString(" A.LESSON_ID, ");  // レッスンID
		super.addSqlString(" A.CHAPTER_ID, ");  // チャプターID
		super.addSqlString(" A.TEACHING_MATERIAL_TYPE, ");  // 学習教材タイプ
		super.addSqlString(" A.TEACHING_MATERIAL_ID ");  // 学習教材ID
		super.addSqlString("FROM NEW_LEARNING_INFO A ");  // 最新学習情報
		super.addSqlString("WHERE ");
		super.addSqlString(" A.USER_ID = ? ");  // ユーザーID
		super.addSqlString("AND A.DEL_FLG = ? ");  // 削除フラグ
		super.addSqlString("ORDER BY A.UPD_DATE DESC");  // 更新日時
	}

	// 1.7. 課題テストの未確認評価有無取得
	public void sqlDef_UI01007() {

		// The CASE turns any count of unchecked rows into '1' and zero into '0', which is why the
		// column is varchar. CHECK_FLG '0' is fixed in the text, so only the user ID and DEL_FLG
		// are bound.
		super.clearColumnInfo();
		super.addColumnInfo("CHKFLG", "varchar");  // 未確認フラグ

		super.clearSqlString();
		super.addSqlString("SELECT ");
		super.addSqlString(" CASE WHEN COUNT(*) > 0 THEN '1' ELSE '0' END AS CHKFLG ");  // 未確認フラグ
		super.addSqlString("FROM EVALUATION_PROBLEM_TEST A ");  // 課題テスト評価
		super.addSqlString("WHERE ");
		super.addSqlString(" A.USER_ID = ? ");  // ユーザーID
		super.addSqlString("AND A.CHECK_FLG = '0' ");  // 回答確認フラグ
		super.addSqlString("AND A.DEL_FLG = ? ");  // 削除フラグ
	}

	// 1.8. レッスンのテスト数取得
	public void sqlDef_UI01008() {

		// The joins match UI01009, with an added filter on C.TEACHING_MATERIAL_TYPE. For the same
		// lesson and flags this count is never above the UI01009 count. Five values are bound:
		// lesson ID, material type, then DEL_FLG for A, B and C.
		super.clearColumnInfo();
		super.addColumnInfo("TEST_NUM", "numeric");  // テスト数

		super.clearSqlString();
		super.addSqlString("SELECT ");
		super.addSqlString(" COUNT(C.TEACHING_MATERIAL_ID) AS TEST_NUM ");  // テスト数
		super.addSqlString("FROM LESSON_DETAIL_MST A, ");  // レッスン詳細マスタ
		// CHAPTER_MST only adds its DEL_FLG test. A chapter whose B row is missing or fails that
		// test loses all its materials from the count.
		super.addSqlString(" CHAPTER_MST B, ");  // チャプターマスタ
		super.addSqlString(" CHAPTER_DETAIL_MST C ");  // チャプター詳細マスタ
		super.addSqlString("WHERE ");
		super.addSqlString(" A.LESSON_ID = ? ");  // レッスンID
		super.addSqlString("AND B.CHAPTER_ID = A.CHAPTER_ID ");  // チャプターID
		super.addSqlString("AND C.CHAPTER_ID = A.CHAPTER_ID ");  // チャプターID
		super.addSqlString("AND C.TEACHING_MATERIAL_TYPE = ? ");  // 学習教材タイプ
		super.addSqlString("AND A.DEL_FLG = ? ");  // 削除フラグ
		super.addSqlString("AND B.DEL_FLG = ? ");  // 削除フラグ
		super.addSqlString("AND C.DEL_FLG = ? ");  // 削除フラグ
	}

	// 1.9. レッスンの教材数取得
	public void sqlDef_UI01009() {

		// Four values are bound: the lesson ID, then DEL_FLG for A, B and C.
		super.clearColumnInfo();
		super.addColumnInfo("TEACHING_MATERIAL", "numeric");  // 教材数

		super.clearSqlString();
		super.addSqlString("SELECT ");
		super.addSqlString(" COUNT(C.TEACHING_MATERIAL_ID) AS TEACHING_MATERIAL ");  // 教材数
		super.addSqlString("FROM LESSON_DETAIL_MST A, ");  // レッスン詳細マスタ
		super.addSqlString(" CHAPTER_MST B, ");  // チャプターマスタ
		super.addSqlString(" CHAPTER_DETAIL_MST C ");  // チャプター詳細マスタ
		super.addSqlString("WHERE ");
		super.addSqlString(" A.LESSON_ID = ? ");  // レッスンID
		super.addSqlString("AND B.CHAPTER_ID = A.CHAPTER_ID ");  // チャプターID
		super.addSqlString("AND C.CHAPTER_ID = A.CHAPTER_ID ");  // チャプターID
		super.addSqlString("AND A.DEL_FLG = ? ");  // 削除フラグ
		super.addSqlString("AND B.DEL_FLG = ? ");  // 削除フラグ
		super.addSqlString("AND C.DEL_FLG = ? ");  // 削除フラグ
	}

	// 1.10. 学習中レッスン取得（未完了チャプターの最後に学習した教材）
	public void sqlDef_UI01010() {

		// The user ID is bound twice, once per table, and then DEL_FLG for A and B, four values in
		// all.
		super.clearColumnInfo();
		super.addColumnInfo("LESSON_ID", "varchar");  // レッスンID
		super.addColumnInfo("CHAPTER_ID", "varchar");  // チャプターID
		super.addColumnInfo("TEACHING_MATERIAL_TYPE", "bpchar");  // 学習教材タイプ
		super.addColumnInfo("TEACHING_MATERIAL_ID", "varchar");  // 学習教材ID

		super.clearSqlString();
		super.addSqlString("SELECT ");
		super.addSqlString(" A.LESSON_ID, ");  // レッスンID
		super.addSqlString(" A.CHAPTER_ID, ");  // チャプターID
		super.addSqlString(" A.TEACHING_MATERIAL_TYPE, ");  // 学習教材タイプ
		super.addSqlString(" A.TEACHING_MATERIAL_ID ");  // 学習教材ID
		super.addSqlString("FROM NEW_LEARNING_INFO A, ");  // 最新学習情報
		super.addSqlString(" PROGRESS B ");  // 進捗
		super.addSqlString("WHERE ");
		super.addSqlString(" A.USER_ID = ? ");  // ユーザーID
		super.addSqlString("AND B.USER_ID = ? ");  // ユーザーID
		super.addSqlString("AND B.LESSON_ID = A.LESSON_ID ");  // レッスンID
		super.addSqlString("AND B.CHAPTER_ID = A.CHAPTER_ID ");  // チャプターID
		// The join keeps only entries whose chapter row in PROGRESS has no RESULT_END. With
		// UPD_DATE DESC, the first row is the latest of those entries.
		super.addSqlString("AND B.RESULT_END IS NULL ");  // 未完了
		super.addSqlString("AND A.DEL_FLG = ? ");  // 削除フラグ
		super.addSqlString("AND B.DEL_FLG = ? ");  // 削除フラグ
		super.addSqlString("ORDER BY A.UPD_DATE DESC");  // 更新日時
	}

	// 1.11. 先頭レッスン取得（UI01004と同じ並び順）
	public void sqlDef_UI01011() {

		super.clearColumnInfo();
		super.addColumnInfo("LESSON_ID", "varchar");  // レッスンID

		super.clearSqlString();
		super.addSqlString("SELECT ");
		super.addSqlString(" B.LESSON_ID ");  // レッスンID
		super.addSqlString("FROM STUDENT_MST A, ");  // 受講者マスタ
		super.addSqlString(" LESSON_MST B, ");  // レッスンマスタ
		super.addSqlString(" COURSE_MST C ");  // コースマスタ
		super.addSqlString("WHERE ");
		super.addSqlString(" A.USER_ID = ? ");  // ユーザーID
		super.addSqlString("AND B.LESSON_ID = A.LESSON_ID ");  // レッスンID
		super.addSqlString("AND C.COURSE_ID = B.COURSE_ID ");  // コースID
		super.addSqlString("AND A.DEL_FLG = ? ");  // 削除フラグ
		// B and C DEL_FLG are fixed at '0' in the text. Only the user ID and A's DEL_FLG are
		// bound, two values, where UI01004 takes four.
		super.addSqlString("AND B.DEL_FLG = '0' ");  // 削除フラグ
		super.addSqlString("AND C.DEL_FLG = '0' ");  // 削除フラグ
		super.addSqlString("ORDER BY C.COURSE_ID ASC, B.LESSON_ID ASC");  // コースID、レッスンID
	}

	// 1.12. 進捗画像ファイル名取得
	public void sqlDef_UI01012() {

		// Four values are bound: the lesson ID, the progress value twice, then DEL_FLG.
		super.clearColumnInfo();
		super.addColumnInfo("IMAGE_FILE_NM", "varchar");  // 画像ファイル名

		super.clearSqlString();
		super.addSqlString("SELECT ");
		super.addSqlString(" A.IMAGE_FILE_NM ");  // 画像ファイル名
		super.addSqlString("FROM PROGRESS_IMAGE_MST A ");  // 進捗画像マスタ
		super.addSqlString("WHERE ");
		super.addSqlString(" A.LESSON_ID = ? ");  // レッスンID
		// Giving the same progress value to both markers matches a row whose range holds it
		// inclusively. A value of 45 matches bounds 40 to 59, and 60 matches a range starting at
		// 60. A value no range covers gives no row, and overlapping ranges give several.
		super.addSqlString("AND A.PROGRESS_LOWER_BOUND <= ? ");  // 進捗率下限
		super.addSqlString("AND A.PROGRESS_UPPER_BOUND >= ? ");  // 進捗率上限
		super.addSqlString("AND A.DEL_FLG = ? ");  // 削除フラグ
	}

	// 2.1. レッスン名取得
	public void sqlDef_UI02001() {

		// Two values are bound, the lesson ID and then DEL_FLG.
		super.clearColumnInfo();
		super.addColumnInfo("LESSON_NM", "varchar");  // レッスン名

		super.clearSqlString();
		super.addSqlString("SELECT ");
		super.addSqlString(" A.LESSON_NM ");  // レッスン名
		super.addSqlString("FROM LESSON_MST A ");  // レッスンマスタ
		super.addSqlString("WHERE ");
		super.addSqlString(" A.LESSON_ID = ? ");  // レッスンID
		super.addSqlString("AND A.DEL_FLG = ? ");  // 削除フラグ
	}

	// 2.2. チャプターID一覧取得
	public void sqlDef_UI02002() {

		// Two values are bound, lesson ID and DEL_FLG. STUDY_ORDER returns the chapters in
		// learning order, not by ID.
		super.clearColumnInfo();
		super.addColumnInfo("CHAPTER_ID", "varchar");  // チャプターID

		super.clearSqlString();
		super.addSqlString("SELECT ");
		super.addSqlString(" A.CHAPTER_ID ");  // チャプターID
		super.addSqlString("FROM LESSON_DETAIL_MST A ");  // レッスン詳細マスタ
		super.addSqlString("WHERE ");
		super.addSqlString(" A.LESSON_ID = ? ");  // レッスンID
		super.addSqlString("AND A.DEL_FLG = ? ");  // 削除フラグ
		super.addSqlString("ORDER BY A.STUDY_ORDER ASC");  // 学習順序
	}

	// 2.3. チャプター内の教材と学習進捗取得
	public void sqlDef_UI02003() {

		// Seven values are bound in order: chapter ID, lesson ID, user ID, then DEL_FLG for B, C,
		// P and D. All four tables are inner joined, so a material with no PROGRESS_DETAIL row for
		// this user and lesson is left out.
		super.clearColumnInfo();
		super.addColumnInfo("CHAPTER_NM", "varchar");  // チャプター名
		super.addColumnInfo("TITLE_NM", "varchar");  // タイトル名
		super.addColumnInfo("TEACHING_MATERIAL_ID", "varchar");  // 学習教材ID
		super.addColumnInfo("TEACHING_MATERIAL_TYPE", "bpchar");  // 学習教材タイプ
		super.addColumnInfo("RESULT_START", "bpchar");  // 教材の着手日時
		super.addColumnInfo("RESULTTIME_END", "bpchar");  // 教材の完了日時
		super.addColumnInfo("RESULT_END", "bpchar");  // チャプターの完了日
		super.addColumnInfo("SCHEDULE_END", "bpchar");  // チャプターの完了予定日

		super.clearSqlString();
		super.addSqlString("SELECT ");
		super.addSqlString(" B.CHAPTER_NM, ");  // チャプター名
		super.addSqlString(" C.TITLE_NM, ");  // タイトル名
		super.addSqlString(" C.TEACHING_MATERIAL_ID, ");  // 学習教材ID
		super.addSqlString(" C.TEACHING_MATERIAL_TYPE, ");  // 学習教材タイプ
		super.addSqlString(" D.RESULT_START, ");  // 教材の着手日時
		// P and D both have RESULT_END, and D's is renamed RESULTTIME_END to keep the two apart.
		// P's chapter-level dates repeat on every material row of the chapter.
		super.addSqlString(" D.RESULT_END AS RESULTTIME_END, ");  // 教材の完了日時
		super.addSqlString(" P.RESULT_END, ");  // チャプターの完了日
		super.addSqlString(" P.SCHEDULE_END ");  // チャプターの完了予定日
		super.addSqlString("FROM CHAPTER_MST B, ");  // チャプターマスタ
		super.addSqlString(" CHAPTER_DETAIL_MST C, ");  // チャプター詳細マスタ
		super.addSqlString(" PROGRESS P, ");  // 進捗
		super.addSqlString(" PROGRESS_DETAIL D ");  // 進捗詳細
		super.addSqlString("WHERE ");
		super.addSqlString(" B.CHAPTER_ID = ? ");  // チャプターID
		super.addSqlString("AND P.LESSON_ID = ? ");  // レッスンID
		super.addSqlString("AND P.USER_ID = ? ");  // ユーザーID
		super.addSqlString("AND C.CHAPTER_ID = B.CHAPTER_ID ");  // チャプターID
		super.addSqlString("AND P.CHAPTER_ID = B.CHAPTER_ID ");  // チャプターID
		super.addSqlString("AND D.LESSON_ID = P.LESSON_ID ");  // レッスンID
		super.addSqlString("AND D.CHAPTER_ID = P.CHAPTER_ID ");  // チャプターID
		super.addSqlString("AND D.USER_ID = P.USER_ID ");  // ユーザーID
		super.addSqlString("AND D.TEACHING_MATERIAL_ID = C.TEACHING_MATERIAL_ID ");  // 学習教材ID
		super.addSqlString("AND B.DEL_FLG = ? ");  // 削除フラグ
		super.addSqlString("AND C.DEL_FLG = ? ");  // 削除フラグ
		super.addSqlString("AND P.DEL_FLG = ? ");  // 削除フラグ
		super.addSqlString("AND D.DEL_FLG = ? ");  // 削除フラグ
		super.addSqlString("ORDER BY C.STUDY_ORDER ASC");  // 学習順序
	}

	// 2.5. 平均正解率取得（テストごとの正解率の平均、小数切捨て）
	public void sqlDef_UI02005() {

		super.clearColumnInfo();
		super.addColumnInfo("SUCCESSAVG", "varchar");  // 平均正解率

		super.clearSqlString();
		super.addSqlString("SELECT ");
		// AVG takes the mean, TRUNC drops the fraction and the CAST makes it text. Rates 70, 85
		// and 90 average 81.67 and come back as "81". With no matching rows the single row holds
		// null. Three values are bound: lesson ID, user ID and DEL_FLG.
		super.addSqlString(" CAST(TRUNC(AVG(A.SUCCESS_RATE)) AS VARCHAR) AS SUCCESSAVG ");  // 平均正解率
		super.addSqlString("FROM TEST_RANK A ");  // テストランキング
		super.addSqlString("WHERE ");
		super.addSqlString(" A.LESSON_ID = ? ");  // レッスンID
		super.addSqlString("AND A.USER_ID = ? ");  // ユーザーID
		super.addSqlString("AND A.DEL_FLG = ? ");  // 削除フラグ
	}

	// 2.6. QAの未確認有無取得
	public void sqlDef_UI02006() {

		super.clearColumnInfo();
		super.addColumnInfo("CHKFLG", "varchar");  // 未確認フラグ

		super.clearSqlString();
		super.addSqlString("SELECT ");
		// As in UI01007, this always gives one row of '1' or '0'. Two values are bound: the asker
		// compared with QA_USER, and DEL_FLG.
		super.addSqlString(" CASE WHEN COUNT(*) > 0 THEN '1' ELSE '0' END AS CHKFLG ");  // 未確認フラグ
		super.addSqlString("FROM QA A ");  // QA
		super.addSqlString("WHERE ");
		super.addSqlString(" A.QA_USER = ? ");  // 質問者
		super.addSqlString("AND A.CHECK_FLG = '0' ");  // 確認フラグ
		super.addSqlString("AND A.DEL_FLG = ? ");  // 削除フラグ
	}

	// 2.7. レッスン学習時間取得（秒）
	public void sqlDef_UI02007() {

		super.clearColumnInfo();
		super.addColumnInfo("TIME_REQUIRED", "numeric");  // 所要時間

		super.clearSqlString();
		super.addSqlString("SELECT ");
		// COALESCE turns a null TIME_REQUIRED into 0, but it cannot create a row, so no match
		// gives an empty result. Three values are bound: user ID, lesson ID and DEL_FLG.
		super.addSqlString(" COALESCE(A.TIME_REQUIRED, 0) AS TIME_REQUIRED ");  // 所要時間
		super.addSqlString("FROM LESSON_LEARNED_TIME A ");  // レッスン学習時間
		super.addSqlString("WHERE ");
		super.addSqlString(" A.USER_ID = ? ");  // ユーザーID
		super.addSqlString("AND A.LESSON_ID = ? ");  // レッスンID
		super.addSqlString("AND A.DEL_FLG = ? ");  // 削除フラグ
	}

}
