package jp.co.lanlador.waltz.common.dao.entity;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

/**
* 授業評価確認テストエンティティ.<br>
* EVALUATION_PROBLEM_TESTのエンティティクラス。
*
*/
public class EvaluationProblemTestEntity implements Serializable {

    /**
     * Kept fixed so Java serialization treats older streams as compatible. Added fields read back
     * as null, while a changed field type fails on read.
     */
    private static final long serialVersionUID = 1L;

    /** 授業ID */
    public static final String COLUMN_LESSON_ID = "LESSON_ID";

    /** 小単元ID */
    public static final String COLUMN_CHAPTER_ID = "CHAPTER_ID";

    /** 確認テストID */
    public static final String COLUMN_PROBREM_TEST_ID = "PROBREM_TEST_ID";

    /** ユーザーID */
    public static final String COLUMN_USER_ID = "USER_ID";

    /** 評価ランク */
    public static final String COLUMN_EVALUATION_RANK = "EVALUATION_RANK";

    /** 評価コメント */
    public static final String COLUMN_EVALUATION_COMMENT = "EVALUATION_COMMENT";

    /** 回答確認フラグ */
    public static final String COLUMN_CHECK_FLG = "CHECK_FLG";

    /** 更新回数 */
    public static final String COLUMN_UPD_CNT = "UPD_CNT";

    /** 更新年月日時分秒 */
    public static final String COLUMN_UPD_DATE = "UPD_DATE";

    /** 更新ユーザーID */
    public static final String COLUMN_UPD_USER = "UPD_USER";

    /** 作成日 */
    public static final String COLUMN_INS_DATE = "INS_DATE";

    /** 作成者 */
    public static final String COLUMN_INS_USER = "INS_USER";

    /** 削除フラグ */
    public static final String COLUMN_DEL_FLG = "DEL_FLG";
    

    /** エンティティキーMap */
    private Map<Integer, String> entityKeyMap = null;

    /** 授業ID */
    private String lesson_id = null;
    
    /** 小単元ID */
    private String chapter_id = null;
    
    /** 確認テストID */
    private String probrem_test_id = null;
    
    /** ユーザーID */
    private String user_id = null;
    
    /** 評価ランク */
    private String evaluation_rank = null;
    
    /** 評価コメント */
    private String evaluation_comment = null;
    
    /** 回答確認フラグ */
    private String check_flg = null;
    
    /** 更新回数 */
    private Integer upd_cnt = null;
    
    /** 更新年月日時分秒 */
    private Timestamp upd_date = null;
    
    /** 更新ユーザーID */
    private String upd_user = null;
    
    /** 作成日 */
    private Timestamp ins_date = null;
    
    /** 作成者 */
    private String ins_user = null;
    
    /** 削除フラグ */
    private String del_flg = null;
    

    /**
    * コンストラクタ
    */
    public EvaluationProblemTestEntity() {
        // The four key columns are numbered 1 to 4 with no gap, in the order lesson, chapter,
        // test, user. Another key column would take the next number, 5.
        entityKeyMap = new HashMap<Integer, String>();
        entityKeyMap.put(1, "LESSON_ID");
        entityKeyMap.put(2, "CHAPTER_ID");
        // This literal keeps the PROBREM spelling of COLUMN_PROBREM_TEST_ID and must match that
        // constant exactly, or the key name will not equal the column name.
        entityKeyMap.put(3, "PROBREM_TEST_ID");
        entityKeyMap.put(4, "USER_ID");
    }

    /**
    * エンティティキーリストの取得
    * @return 授業評価確認テスト用エンティティキーリスト
    */
    public Map<Integer, String> getEntityKeyMap() {
        // Returns the live map, not a copy. A caller that edits it alters the key set of this
        // instance only, since each constructor call builds a new map.
        return entityKeyMap;
    }

    /**
    * 授業IDのセッタ
    * @param lesson_id 授業ID
    */
    public void setLesson_id(String lesson_id) {
        this.lesson_id = lesson_id;
    }

    /**
    * 授業IDのゲッタ
    * @return 授業ID
    */
    public String getLesson_id() {
        return lesson_id;
    }

    /**
    * 小単元IDのセッタ
    * @param chapter_id 小単元ID
    */
    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    /**
    * 小単元IDのゲッタ
    * @return 小単元ID
    */
    public String getChapter_id() {
        return chapter_id;
    }

    /**
    * 確認テストIDのセッタ
    * @param probrem_test_id 確認テストID
    */
    public void setProbrem_test_id(String probrem_test_id) {
        this.probrem_test_id = probrem_test_id;
    }

    /**
    * 確認テストIDのゲッタ
    * @return 確認テストID
    */
    public String getProbrem_test_id() {
        return probrem_test_id;
    }

    /**
    * ユーザーIDのセッタ
    * @param user_id ユーザーID
    */
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    /**
    * ユーザーIDのゲッタ
    * @return ユーザーID
    */
    public String getUser_id() {
        return user_id;
    }

    /**
    * 評価ランクのセッタ
    * @param evaluation_rank 評価ランク
    */
    public void setEvaluation_rank(String evaluation_rank) {
        // The rank is held as a String, unlike the Integer evaluation marks in
        // EvaluationAddEntity. No range or value check is made here.
        this.evaluation_rank = evaluation_rank;
    }

    /**
    * 評価ランクのゲッタ
    * @return 評価ランク
    */
    public String getEvaluation_rank() {
        return evaluation_rank;
    }

    /**
    * 評価コメントのセッタ
    * @param evaluation_comment 評価コメント
    */
    public void setEvaluation_comment(String evaluation_comment) {
        this.evaluation_comment = evaluation_comment;
    }

    /**
    * 評価コメントのゲッタ
    * @return 評価コメント
    */
    public String getEvaluation_comment() {
        return evaluation_comment;
    }

    /**
    * 回答確認フラグのセッタ
    * @param check_flg 回答確認フラグ
    */
    public void setCheck_flg(String check_flg) {
        // Stored as given. Null and any string are accepted.
        this.check_flg = check_flg;
    }

    /**
    * 回答確認フラグのゲッタ
    * @return 回答確認フラグ
    */
    public String getCheck_flg() {
        return check_flg;
    }

    /**
    * 更新回数のセッタ
    * @param upd_cnt 更新回数
    */
    public void setUpd_cnt(Integer upd_cnt) {
        this.upd_cnt = upd_cnt;
    }

    /**
    * 更新回数のゲッタ
    * @return 更新回数
    */
    public Integer getUpd_cnt() {
        return upd_cnt;
    }

    /**
    * 更新年月日時分秒のセッタ
    * @param upd_date 更新年月日時分秒
    */
    public void setUpd_date(Timestamp upd_date) {
        this.upd_date = upd_date;
    }

    /**
    * 更新年月日時分秒のゲッタ
    * @return 更新年月日時分秒
    */
    public Timestamp getUpd_date() {
        return upd_date;
    }

    /**
    * 更新ユーザーIDのセッタ
    * @param upd_user 更新ユーザーID
    */
    public void setUpd_user(String upd_user) {
        this.upd_user = upd_user;
    }

    /**
    * 更新ユーザーIDのゲッタ
    * @return 更新ユーザーID
    */
    public String getUpd_user() {
        return upd_user;
    }

    /**
    * 作成日のセッタ
    * @param ins_date 作成日
    */
    public void setIns_date(Timestamp ins_date) {
        this.ins_date = ins_date;
    }

    /**
    * 作成日のゲッタ
    * @return 作成日
    */
    public Timestamp getIns_date() {
        return ins_date;
    }

    /**
    * 作成者のセッタ
    * @param ins_user 作成者
    */
    public void setIns_user(String ins_user) {
        this.ins_user = ins_user;
    }

    /**
    * 作成者のゲッタ
    * @return 作成者
    */
    public String getIns_user() {
        return ins_user;
    }

    /**
    * 削除フラグのセッタ
    * @param del_flg 削除フラグ
    */
    public void setDel_flg(String del_flg) {
        this.del_flg = del_flg;
    }

    /**
    * 削除フラグのゲッタ
    * @return 削除フラグ
    */
    public String getDel_flg() {
        return del_flg;
    }

}
