/*
 * Builds the SQL text and result-column metadata for six read queries over lesson, chapter,
 * material and progress tables, keeping both in the column list and SQL buffer inherited from
 * CommonDao. Each sqlDef method first clears that list and buffer and then appends fresh entries,
 * so one call replaces whatever the previous call left, and a defined query has to be used before
 * the next sqlDef call overwrites it. The names given to addColumnInfo match the SELECT columns
 * and aliases of the same method. Every parameter is a positional '?' marker, so values must be
 * bound in the order the markers appear in the text, which puts the deletion flag values last.
 */
package jp.co.lanlador.waltz.WCON1000.dao;

import jp.co.lanlador.waltz.common.dao.CommonDao;

/**
 * WCON1000のSQL作成クラス
 */
public class WCON1000_CreateSql extends CommonDao {

	// 1.1. 学習カードカウント取得
	public void sqlDef_UI01001() {

		// Binds two values: the lesson ID, then the deletion flag. Because of the GROUP BY, a
		// lesson with no matching rows yields no row at all, not a row with a count of 0.
		super.clearColumnInfo();
		super.addColumnInfo("CHAPTER_COUNT", "numeric");  // カードカウント
		super.addColumnInfo("LESSON_ID", "varchar");  // レッスンID

		super.clearSqlString();
		super.addSqlString("SELECT ");
		super.addSqlString(" COUNT(A.CHAPTER_ID) AS CHAPTER_COUNT, ");  // カードカウント
		super.addSqlString(" A.LESSON_ID ");  // レッスンID
		super.addSqlString("FROM LESSON_DETAIL_MST A ");  // レッスン詳細マスタ
		super.addSqlString("WHERE ");
		super.addSqlString(" A.LESSON_ID = ? ");  // レッスンID
		super.addSqlString("AND A.DEL_FLG = ? ");  // 削除フラグ
		super.addSqlString("GROUP BY A.LESSON_ID");  // レッスンID
	}

	// 1.2. チャプターID取得
	public void sqlDef_UI01002() {

		// Takes the same two parameters as the count query. Rows come back in ascending
		// STUDY_ORDER, so stored orders 3, 1, 2 are returned as 1, 2, 3.
		super.clearColumnInfo();
		super.addColumnInfo("CHAPTER_ID", "varchar");  // チャプターID
		super.addColumnInfo("STUDY_ORDER", "numeric");  // 学習順序

		super.clearSqlString();
		super.addSqlString("SELECT ");
		super.addSqlString(" A.CHAPTER_ID, ");  // チャプターID
		super.addSqlString(" A.STUDY_ORDER ");  // 学習順序
		super.addSqlString("FROM LESSON_DETAIL_MST A ");  // レッスン詳細マスタ
		super.addSqlString("WHERE ");
		super.addSqlString(" A.LESSON_ID = ? ");  // レッスンID
		super.addSqlString("AND A.DEL_FLG = ? ");  // 削除フラグ
		super.addSqlString("ORDER BY A.STUDY_ORDER ASC");  // 学習順序
	}

	// 1.3. レッスン項目取得
	public void sqlDef_UI01003() {

		super.clearColumnInfo();
		super.addColumnInfo("CHAPTER_NM", "varchar");  // チャプター名
		super.addColumnInfo("TEACHING_MATERIAL_ID", "varchar");  // 学習教材ID
		super.addColumnInfo("TITLE_NM", "varchar");  // タイトル名
		super.addColumnInfo("TEACHING_MATERIAL_TYPE", "bpchar");  // 学習教材タイプ
		super.addColumnInfo("RESULT_START", "bpchar");  // 着手
		super.addColumnInfo("RESULT_END", "bpchar");  // 完了

		// Binds seven values in this order: lesson ID, chapter ID, user ID, then the deletion
		// flags for tables A, B, C and D.
		super.clearSqlString();
		super.addSqlString("SELECT ");
		super.addSqlString(" B.CHAPTER_NM, ");  // チャプター名
		super.addSqlString(" C.TEACHING_MATERIAL_ID, ");  // 学習教材ID
		super.addSqlString(" C.TITLE_NM, ");  // タイトル名
		super.addSqlString(" C.TEACHING_MATERIAL_TYPE, ");  // 学習教材タイプ
		super.addSqlString(" D.RESULT_START, ");  // 着手
		super.addSqlString(" D.RESULT_END ");  // 完了
		super.addSqlString("FROM LESSON_DETAIL_MST A, ");  // レッスン詳細マスタ
		super.addSqlString(" CHAPTER_MST B, ");  // チャプターマスタ
		super.addSqlString(" CHAPTER_DETAIL_MST C, ");  // チャプター詳細マスタ
		// PROGRESS_DETAIL is an inner join, so a material appears only when the given user has a
		// progress row for it under the same lesson and chapter.
		super.addSqlString(" PROGRESS_DETAIL D ");  // 進捗詳細（テキスト・テスト・課題テスト）
		super.addSqlString("WHERE ");
		super.addSqlString(" A.LESSON_ID = ? ");  // レッスンID
		super.addSqlString("AND A.CHAPTER_ID = ? ");  // チャプターID
		super.addSqlString("AND B.CHAPTER_ID = A.CHAPTER_ID ");  // チャプターID
		super.addSqlString("AND C.CHAPTER_ID = A.CHAPTER_ID ");  // チャプターID
		super.addSqlString("AND D.LESSON_ID = A.LESSON_ID ");  // レッスンID
		super.addSqlString("AND D.CHAPTER_ID = A.CHAPTER_ID ");  // チャプターID
		super.addSqlString("AND D.TEACHING_MATERIAL_ID = C.TEACHING_MATERIAL_ID ");  // 学習教材ID
		super.addSqlString("AND D.USER_ID = ? ");  // ユーザーID
		super.addSqlString("AND A.DEL_FLG = ? ");  // 削除フラグ
		super.addSqlString("AND B.DEL_FLG = ? ");  // 削除フラグ
		super.addSqlString("AND C.DEL_FLG = ? ");  // 削除フラグ
		super.addSqlString("AND D.DEL_FLG = ? ");  // 削除フラグ
		// Sorting uses the chapter detail table's STUDY_ORDER, not the lesson detail order from
		// table A.
		super.addSqlString("ORDER BY C.STUDY_ORDER ASC");  // 学習順序
	}

	// 1.4. 学習時間（教材）
	public void sqlDef_UI01004() {

		super.clearColumnInfo();
		super.addColumnInfo("CHAPTER_LEARNING_TIME_TEXT", "numeric");  // 学習時間（教材）

		// Binds seven values: lesson ID, chapter ID, material type, then four deletion flags. With
		// no GROUP BY the query always returns exactly one row, and its sum is NULL when nothing
		// matches.
		super.clearSqlString();
		super.addSqlString("SELECT ");
		super.addSqlString(" SUM(D.TIME_REQUIRED) AS CHAPTER_LEARNING_TIME_TEXT ");  // 所要時間
		super.addSqlString("FROM LESSON_DETAIL_MST A, ");  // レッスン詳細マスタ
		super.addSqlString(" CHAPTER_MST B, ");  // チャプターマスタ
		super.addSqlString(" CHAPTER_DETAIL_MST C, ");  // チャプター詳細マスタ
		super.addSqlString(" TEXT_MST D ");  // テキストマスタ
		super.addSqlString("WHERE ");
		super.addSqlString(" A.LESSON_ID = ? ");  // レッスンID
		super.addSqlString("AND A.CHAPTER_ID = ? ");  // チャプターID
		super.addSqlString("AND B.CHAPTER_ID = A.CHAPTER_ID ");  // チャプターID
		super.addSqlString("AND C.CHAPTER_ID = A.CHAPTER_ID ");  // チャプターID
		// The material type parameter limits C to one kind of material, so its ID can be matched
		// against TEXT_ID.
		super.addSqlString("AND C.TEACHING_MATERIAL_TYPE = ? ");  // 学習教材タイプ
		super.addSqlString("AND D.TEXT_ID = C.TEACHING_MATERIAL_ID ");  // テキストID
		super.addSqlString("AND A.DEL_FLG = ? ");  // 削除フラグ
		super.addSqlString("AND B.DEL_FLG = ? ");  // 削除フラグ
		super.addSqlString("AND C.DEL_FLG = ? ");  // 削除フラグ
		super.addSqlString("AND D.DEL_FLG = ? ");  // 削除フラグ

	}

	// 1.5. 学習時間（確認テスト）
	public void sqlDef_UI01005() {

		// Uses the same parameter order as the text-time query. Only the table joined on the
		// material ID differs, here TEST_MST through TEST_ID.
		super.clearColumnInfo();
		super.addColumnInfo("CHAPTER_LEARNING_TIME_TEST", "numeric");  // 学習時間（確認テスト）

		super.clearSqlString();
		super.addSqlString("SELECT ");
		super.addSqlString(" SUM(D.TIME_REQUIRED) AS CHAPTER_LEARNING_TIME_TEST ");  // 所要時間
		super.addSqlString("FROM LESSON_DETAIL_MST A, ");  // レッスン詳細マスタ
		super.addSqlString(" CHAPTER_MST B, ");  // チャプターマスタ
		super.addSqlString(" CHAPTER_DETAIL_MST C, ");  // チャプター詳細マスタ
		super.addSqlString(" TEST_MST D ");  // 確認テストマスタ
		super.addSqlString("WHERE ");
		super.addSqlString(" A.LESSON_ID = ? ");  // レッスンID
		super.addSqlString("AND A.CHAPTER_ID = ? ");  // チャプターID
		super.addSqlString("AND B.CHAPTER_ID = A.CHAPTER_ID ");  // チャプターID
		super.addSqlString("AND C.CHAPTER_ID = A.CHAPTER_ID ");  // チャプターID
		super.addSqlString("AND C.TEACHING_MATERIAL_TYPE = ? ");  // 学習教材タイプ
		super.addSqlString("AND D.TEST_ID = C.TEACHING_MATERIAL_ID ");  // 確認テストID
		super.addSqlString("AND A.DEL_FLG = ? ");  // 削除フラグ
		super.addSqlString("AND B.DEL_FLG = ? ");  // 削除フラグ
		super.addSqlString("AND C.DEL_FLG = ? ");  // 削除フラグ
		super.addSqlString("AND D.DEL_FLG = ? ");  // 削除フラグ
	}

	// 1.6. 学習時間（課題テスト）
	public void sqlDef_UI01006() {

		// Uses the same parameter order as the text-time query, joining PROBLEM_TEST_MST through
		// the PROBREM_TEST_ID column instead.
		super.clearColumnInfo();
		super.addColumnInfo("CHAPTER_LEARNING_TIME_KADAI", "numeric");  // 学習時間（課題テスト）

		super.clearSqlString();
		super.addSqlString("SELECT ");
		super.addSqlString(" SUM(D.TIME_REQUIRED) AS CHAPTER_LEARNING_TIME_KADAI ");  // 所要時間
		super.addSqlString("FROM LESSON_DETAIL_MST A, ");  // レッスン詳細マスタ
		super.addSqlString(" CHAPTER_MST B, ");  // チャプターマスタ
		super.addSqlString(" CHAPTER_DETAIL_MST C, ");  // チャプター詳細マスタ
		super.addSqlString(" PROBLEM_TEST_MST D ");  // 課題テストマスタ
		super.addSqlString("WHERE ");
		super.addSqlString(" A.LESSON_ID = ? ");  // レッスンID
		super.addSqlString("AND A.CHAPTER_ID = ? ");  // チャプターID
		super.addSqlString("AND B.CHAPTER_ID = A.CHAPTER_ID ");  // チャプターID
		super.addSqlString("AND C.CHAPTER_ID = A.CHAPTER_ID ");  // チャプターID
		super.addSqlString("AND C.TEACHING_MATERIAL_TYPE = ? ");  // 学習教材タイプ
		super.addSqlString("AND D.PROBREM_TEST_ID = C.TEACHING_MATERIAL_ID ");  // 課題テストID
		super.addSqlString("AND A.DEL_FLG = ? ");  // 削除フラグ
		super.addSqlString("AND B.DEL_FLG = ? ");  // 削除フラグ
		super.addSqlString("AND C.DEL_FLG = ? ");  // 削除フラグ
		super.addSqlString("AND D.DEL_FLG = ? ");  // 削除フラグ
	}

}
