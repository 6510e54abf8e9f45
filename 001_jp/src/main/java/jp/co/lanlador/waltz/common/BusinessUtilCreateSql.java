/*
 * Builds the text of SELECT statements used to walk course content and test history. Each sqlDef
 * method first clears the column list and SQL buffer it inherits from CommonDao. It then registers
 * the result columns, using type names from WaltzConstants, and appends the fragments of one
 * statement with ? placeholders. Because every call starts by clearing that shared inherited
 * state, only the most recently built definition is held at a time. Parameters must be bound in
 * the order their placeholders appear, and that order differs between methods.
 */
package jp.co.lanlador.waltz.common;

import jp.co.lanlador.waltz.common.dao.CommonDao;

/**
 *
 * <p>タイトル: BusinessUtilクラス</p>
 * <p>説明:  sql作成関連の　Ｂｕｓｉｎｅｓｓクラスです。</p>
 */
public class BusinessUtilCreateSql extends CommonDao {

    /**
     *
     * Constructor<br>
     * コンストラクタ
     */
    public BusinessUtilCreateSql() {
    }

    /**
     * 【sql 001】<br>
     * <br>
     * 教材細目マスタから、次の教材細目IDを取得する。（章のとき）
     */
    public void sqlDef_001() {

        // ----------------------------------------------------------
        // 入力ＳＱＬ
        // ----------------------------------------------------------
        // カラムの初期化
        super.clearColumnInfo();
        // カラムの追加
        super.addColumnInfo("TEACHING_MATERIAL_ID", WaltzConstants.DAO_COLMN_TYPE_VARCHAR);
        // The columns are registered in the same order as the SELECT list below: material ID
        // first, then material type.
        super.addColumnInfo("TEACHING_MATERIAL_TYPE", WaltzConstants.DAO_COLMN_TYPE_CHAR);
        // SQL文字列の初期化
        super.clearSqlString();
        // 組み立て      
        super.addSqlString("SELECT ");
        super.addSqlString(" A.TEACHING_MATERIAL_ID, ");
        super.addSqlString(" A.TEACHING_MATERIAL_TYPE ");
        super.addSqlString(" FROM ");
        super.addSqlString(" CHAPTER_DETAIL_MST A ");
        super.addSqlString(" WHERE ");
        // Five placeholders in total, bound in this order: chapter ID, delete flag, chapter ID
        // again, current material ID, delete flag again.
        super.addSqlString(" A.CHAPTER_ID = ? ");                      //章ID
        super.addSqlString(" AND A.DEL_FLG = ? ");                     //論理削除フラグ
        // The subquery returns the current material's STUDY_ORDER, and the outer filter keeps only
        // later rows. If the subquery finds no row, the comparison is NULL and the query returns
        // nothing.
        super.addSqlString(" AND A.STUDY_ORDER > ( SELECT ");           //次の標準学習順序
        super.addSqlString("                        B.STUDY_ORDER ");
        super.addSqlString("                        FROM ");
        super.addSqlString("                        CHAPTER_DETAIL_MST B ");
        super.addSqlString("                        WHERE ");
        super.addSqlString("                        B.CHAPTER_ID = ? ");      //章ID
        super.addSqlString("                        AND B.TEACHING_MATERIAL_ID = ? ");   //教材ID
        super.addSqlString("                        AND B.DEL_FLG = ? ");     //論理削除フラグ
        super.addSqlString("                      ) ");
        super.addSqlString(" ORDER BY ");
        super.addSqlString(" A.STUDY_ORDER ASC ");
        // Sorting ascending and keeping one row picks the closest following item. For example,
        // with orders 10, 20 and 30 and a current item at 20, the row at 30 is returned. With a
        // current item at 30 the result is empty, which marks the end of the chapter.
        super.addSqlString(" OFFSET 0 ROWS FETCH NEXT 1 ROWS ONLY ");
    }

    /**
     * 【sql 002】<br>
     * <br>
     * 章マスタから、次の章IDを取得する。（レッスンのとき）
     */
    public void sqlDef_002() {

        // ----------------------------------------------------------
        // 入力ＳＱＬ
        // ----------------------------------------------------------
        // カラムの初期化
        super.clearColumnInfo();
        // カラムの追加
        super.addColumnInfo("CHAPTER_ID", WaltzConstants.DAO_COLMN_TYPE_VARCHAR);
        // SQL文字列の初期化
        super.clearSqlString();
        // 組み立て      
        super.addSqlString("SELECT ");
        super.addSqlString(" A.CHAPTER_ID ");
        super.addSqlString(" FROM ");
        super.addSqlString(" LESSON_DETAIL_MST A ");
        super.addSqlString(" WHERE ");
        // Same pattern as sql 001, one level up. The five placeholders are lesson ID, delete flag,
        // lesson ID, current chapter ID and delete flag.
        super.addSqlString(" A.LESSON_ID = ? ");                           //レッスンID
        super.addSqlString(" AND A.DEL_FLG = ? ");                         //論理削除フラグ
        // The subquery locates the current chapter's STUDY_ORDER within the lesson. A chapter that
        // is absent or deleted there yields no next chapter.
        super.addSqlString(" AND A.STUDY_ORDER > ( SELECT ");               //次の標準学習順
        super.addSqlString("                        B.STUDY_ORDER ");
        super.addSqlString("                        FROM ");
        super.addSqlString("                        LESSON_DETAIL_MST B ");
        super.addSqlString("                        WHERE ");
        super.addSqlString("                        B.LESSON_ID = ? ");    //レッスンID
        super.addSqlString("                        AND B.CHAPTER_ID = ? "); //章ID
        super.addSqlString("                        AND B.DEL_FLG = ? ");    //論理削除フラグ
        super.addSqlString("                      ) ");
        super.addSqlString(" ORDER BY ");
        super.addSqlString(" A.STUDY_ORDER ASC ");
        // Ascending order with a one-row fetch returns the nearest later chapter, or an empty
        // result after the last one.
        super.addSqlString(" OFFSET 0 ROWS FETCH NEXT 1 ROWS ONLY ");
    }

    /**
     * 【sql 003】<br>
     * <br>
     * 教材細目マスタから、最初の教材細目IDを取得する。（章のとき）
     */
    public void sqlDef_003() {

        // ----------------------------------------------------------
        // 入力ＳＱＬ
        // ----------------------------------------------------------
        // カラムの初期化
        super.clearColumnInfo();
        // カラムの追加
        super.addColumnInfo("TEACHING_MATERIAL_ID", WaltzConstants.DAO_COLMN_TYPE_VARCHAR);
        super.addColumnInfo("TEACHING_MATERIAL_TYPE", WaltzConstants.DAO_COLMN_TYPE_CHAR);
        // SQL文字列の初期化
        super.clearSqlString();
        // 組み立て      
        super.addSqlString("SELECT ");
        super.addSqlString(" A.TEACHING_MATERIAL_ID, ");
        super.addSqlString(" A.TEACHING_MATERIAL_TYPE ");
        super.addSqlString(" FROM ");
        super.addSqlString(" CHAPTER_DETAIL_MST A ");
        super.addSqlString(" WHERE ");
        // There is no subquery here, so only two placeholders are bound: chapter ID, then delete
        // flag.
        super.addSqlString(" A.CHAPTER_ID = ? ");                      //章ID
        super.addSqlString(" AND A.DEL_FLG = ? ");                     //論理削除フラグ
        super.addSqlString(" ORDER BY ");
        super.addSqlString(" A.STUDY_ORDER ASC ");
        // The lowest STUDY_ORDER among non-deleted rows is the chapter's first material. A chapter
        // with no such rows returns nothing.
        super.addSqlString(" OFFSET 0 ROWS FETCH NEXT 1 ROWS ONLY ");
    }

    /**
     * 【sql 004】<br>
     * <br>
     * 演習履歴から、レッスン、章、テストID、ユーザID、論理削除フラグ、回数、が一致する項目を取得する
     */
    public void sqlDef_004() {

        // ----------------------------------------------------------
        // 入力ＳＱＬ
        // ----------------------------------------------------------
        // カラムの初期化
        super.clearColumnInfo();
        // カラムのタイプの設定
        super.addColumnInfo("TEST_CNT", WaltzConstants.DAO_COLMN_TYPE_VARCHAR);
        // Both TEST_CNT and SUCCESS_RATE are registered with the varchar type name, whatever their
        // stored type.
        super.addColumnInfo("SUCCESS_RATE", WaltzConstants.DAO_COLMN_TYPE_VARCHAR);
        // SQL文字列の初期化
        super.clearSqlString();
        // 組み立て
        super.addSqlString("SELECT ");
        super.addSqlString(" A.TEST_CNT, ");
        super.addSqlString(" A.SUCCESS_RATE ");
        super.addSqlString(" FROM ");
        super.addSqlString(" TEST_HST A ");
        super.addSqlString(" WHERE ");
        // Six placeholders are bound in this order: lesson, chapter, test ID, user ID, delete
        // flag, count.
        super.addSqlString(" A.LESSON_ID = ? ");   //レッスンID
        super.addSqlString(" AND A.CHAPTER_ID = ? ");  //章ID
        super.addSqlString(" AND A.TEST_ID = ? ");                 //演習ID
        super.addSqlString(" AND A.USER_ID = ? ");                 //ユーザID
        super.addSqlString(" AND A.DEL_FLG = ? ");                 //論理削除フラグ
        // There is no ORDER BY or row limit, so every matching history row for that attempt is
        // returned.
        super.addSqlString(" AND A.TEST_CNT = ? ");                 //回数
    }

    /**
     * 【sql 005】<br>
     * <br>
     * 問題履歴から、レッスン、章、テストID、ユーザID、論理削除フラグ、回数、が一致する項目を１行を取得する
     */
    public void sqlDef_005() {

        // ----------------------------------------------------------
        // 入力ＳＱＬ
        // ----------------------------------------------------------
        // カラムの初期化
        super.clearColumnInfo();
        // カラムの追加
        super.addColumnInfo("ANSWER_END", WaltzConstants.DAO_COLMN_TYPE_CHAR);
        // SQL文字列の初期化
        super.clearSqlString();
        // 組み立て
        super.addSqlString("SELECT ");
        super.addSqlString(" A.ANSWER_END ");
        super.addSqlString(" FROM ");
        super.addSqlString(" QUESTION_HST A ");
        super.addSqlString(" WHERE ");
        // Six placeholders are bound here too, but the count comes before the delete flag. This is
        // the reverse of sql 004, so values cannot be bound in the same order.
        super.addSqlString(" A.LESSON_ID = ? ");   //レッスンID
        super.addSqlString(" AND A.CHAPTER_ID = ? ");  //章ID
        super.addSqlString(" AND A.TEST_ID = ? ");                 //演習ID
        super.addSqlString(" AND A.USER_ID = ? ");                 //ユーザID
        super.addSqlString(" AND A.TEST_CNT = ? ");                 //回数
        // This condition is a literal with no placeholder. Only rows whose answer start time was
        // recorded are considered.
        super.addSqlString(" AND A.ANSWER_START IS NOT NULL ");    // 解答部開始時間　not　null（学生ユーザ解答専用）
        super.addSqlString(" AND A.DEL_FLG = ? ");                 //論理削除フラグ
        super.addSqlString(" ORDER BY ");
        // Descending answer order puts the latest-answered question first. No row limit is
        // applied, so all matching rows still come back.
        super.addSqlString(" A.ANSWER_ORDER DESC ");
    }

    /**
     * 【sql 006】<br>
     * 演習履歴から、次の回数を取得
     * 履歴テーブルから、レッスン＋章＋テストID＋ユーザIDが一致する項目を回数でソート
     */
    public void sqlDef_006() {

        // ----------------------------------------------------------
        // 入力ＳＱＬ
        // ----------------------------------------------------------
        // カラムの初期化
        super.clearColumnInfo();
        // カラムの追加
        super.addColumnInfo("TEST_CNT", WaltzConstants.DAO_COLMN_TYPE_VARCHAR);
        // SQL文字列の初期化
        super.clearSqlString();
        //組み立て
        super.addSqlString(" SELECT ");
        super.addSqlString(" A.TEST_CNT ");
        super.addSqlString(" FROM ");
        super.addSqlString(" TEST_HST A ");
        super.addSqlString(" WHERE ");
        // Five placeholders are bound: lesson, chapter, test ID, user ID, delete flag.
        super.addSqlString(" A.LESSON_ID = ? ");       //レッスンID
        super.addSqlString(" AND A.CHAPTER_ID = ? ");      //章ID
        super.addSqlString(" AND A.TEST_ID = ? ");         //演習ID
        super.addSqlString(" AND A.USER_ID = ? ");         //ユーザID
        super.addSqlString(" AND A.DEL_FLG = ? ");         //論理削除フラグ
        super.addSqlString(" ORDER BY ");
        super.addSqlString(" A.TEST_CNT DESC ");
        // Descending order with a one-row fetch returns the highest existing count for this user
        // and test. For example, counts 1, 2 and 3 yield 3. An empty result means the user has no
        // non-deleted history for that test.
        super.addSqlString(" OFFSET 0 ROWS FETCH NEXT 1 ROWS ONLY ");
    }
}
