package jp.co.lanlador.waltz.common;

/**
 *
 * <p>タイトル: WaltzConstantsクラス</p>
 * <p>説明: アプリケーションの固定値を定義するクラスです。</p>
 */
public class WaltzConstants {
    /**
     * データベース処理正常終了<br>
     */
    public final static int DAO_SUCCESS = 0;
    
    /**
     * データベース処理重複エラー<br>
     */
    public final static int DAO_DUPLICATE_ERROR = -1;
    
    /**
     * 排他エラー<br>
     */
    public final static int DAO_EXCLUSIVE_ERROR = -2;
    
    /**
     * 更新するデータなし<br>
     */
    public final static int DAO_UPDATE_DATA_NOTHING = 1;
    
    /**
     * 削除対象無し<br>
     */
    public final static int DAO_DELETE_DATA_NOTHING = 2;
    
    /**
     * ロック失敗<br>
     */
    public final static int DAO_LOCK_FAILED = -999;        
    
    /**
     * toVarchar<br>
     */
    public final static String DAO_COLMN_TYPE_VARCHAR = "varchar";
    
    /**
     * toBpchar<br>
     */
    public final static String DAO_COLMN_TYPE_CHAR = "bpchar";
    
    /**
     * toNumeric<br>
     */
    public final static String DAO_COLMN_TYPE_NUMERIC = "numeric";
    
    /**
     * timestamp<br>
     */
    public final static String DAO_COLMN_TYPE_TIMESTAMP = "timestamp";
    
    /**
     * SQLソート方法 "ASC"<br>
     */
    public final static String DAO_SORT_ASC = "ASC";
    
    /**
     * SQLソート方法 "DESC"<br>
     */
    public final static String DAO_SORT_DESC = "DESC";
    

    /**
     * 論理削除フラグ"1"<br>
     */
    public final static String DAO_LOGICAL_DELETE_ON = "1";  
    
    /**
     * 論理削除フラグ"0"<br>
     */
    public final static String DAO_LOGICAL_DELETE_OFF = "0";
    
    /**
     * POSTGRESQLロックエラーコード<br>
     */
    public final static String POSTGRESQL_ERR_LOCK_NOT_AVAILABLE = "55P03";
    
    /**
     * POSTGRESQL重複エラーコード<br>
     */
    public final static String POSTGRESQL_ERR_UNIQUE_VIOLATION = "23505";
    
    /**
     * Waltzバージョン<br>
     */
    public final static String WALTZ_VERSION = "Academic";
    
    /**
     * Waltzバージョン（アカデミック）<br>
     */
    public final static String WALTZ_VERSION_ACD = "Academic";
    
    /**
     * Waltzバージョン（スタンダード）<br>
     */
    public final static String WALTZ_VERSION_STD = "Standard";
    
    /**
     * Waltzバージョン（プロフェッショナル）<br>
     */
    public final static String WALTZ_VERSION_PRO = "Professional";
    
    
    /**
     * Session情報管理情報名<br>
     */
    public final static String SESSION_INFO_MANAGEMENT_INFO = "session_Info";
    
    /**
     * アプリケーション情報管理情報名<br>
     */
    public final static String APPLICATION_INFO_MANAGEMENT_INFO = "app_Info";

	/**
	 * Waltz_画面ID：メインフレーム（ＩＮＤＥＸ）：　　記録１ページサイズ<br>
	 */
	public final static int MAIN_FRAME_INDEX_PAGE_SIZE = 9;

    /**
     * 教材種類　テキスト<br>
     */
    public final static String KYOZAI_TYPE_TEXT = "01";

    /**
     * 教材種類　テスト<br>
     */
    public final static String KYOZAI_TYPE_TEST = "02";

    /**
     * 教材種類　課題<br>
     */
    public final static String KYOZAI_TYPE_KADAI = "03";
    
    /**
     * 権限種類　管理者<br>
     */
    public final static String AUTHORITY_MANAGER = "01";
    
    /**
     * 権限種類　講師<br>
     */
    public final static String AUTHORITY_LECTURER = "02";
    
    /**
     * 権限種類　学生<br>
     */
    public final static String AUTHORITY_STUDENTS = "03";
    
    /**
     * 問題種類　択一問題<br>
     */
    public final static String QUESTION_CHOICE = "01";

    /**
     * 問題種類　空欄問題<br>
     */
    public final static String QUESTION_BLANK = "02";

    /**
     * 問題種類　記述問題<br>
     */
    public final static String QUESTION_DESCRIPTION = "03";
    
    /**
     * 正解表示<br>
     */
    public final static String RESULT_RIGHT = "○";

    /**
     * 不正解表示<br>
     */
    public final static String RESULT_WRONG = "×";
    
    /**
     * 空欄記号ID書式
     */
    public final static String BLANK_SIGN_ID_FORMAT = "{#%02d}";
    /**
     * 空欄記号ID書式（正規表現用）
     */
    public final static String BLANK_SIGN_ID_FORMAT2 = "\\{#%02d\\}";

    /**
     * 成績ランキング挙句 ベスト３０<br>
     */
    public final static int SHOW_RANKING = 30;
    /**
     * タイトル種類 01
     */
    public final static String TITLE_TYPE_01 = "01";
    /**
     * タイトル種類 02
     */
    public final static String TITLE_TYPE_02 = "02";
    /**
     * タイトル種類 03
     */
    public final static String TITLE_TYPE_03 = "03";
    
    /**
     * 進捗画像パス<br>
     */
    public final static String PROGRESS_IMG_PATH = "/Waltz/WebContent/images/changeimg/";
    /**
     * コマンド実行結果 正常終了<br>
     */
    public final static int COMMAND_SUCCESS = 0;
    /**
     * コマンド実行結果 異常終了<br>
     */
    public final static int COMMAND_ERROR = -99;

    /**
     * セッション情報 教材種別
     */
    public final static String SESSION_INFO_WCON0060 = "WCON0060";
}
