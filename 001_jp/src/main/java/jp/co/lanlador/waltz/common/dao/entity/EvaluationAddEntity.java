package jp.co.lanlador.waltz.common.dao.entity;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

/**
* 授業評価詳細エンティティ.<br>
* EVALUATION_ADDのエンティティクラス。
*
*/
public class EvaluationAddEntity implements Serializable {

    /**
     * Kept fixed so Java serialization treats older streams as compatible. Added fields read back
     * as null, while a changed field type fails on read.
     */
    private static final long serialVersionUID = 1L;

    /** 評価詳細項目ID */
    public static final String COLUMN_EVALUATION_ADD_ITEM_ID = "EVALUATION_ADD_ITEM_ID";

    /** ユーザーID */
    public static final String COLUMN_USER_ID = "USER_ID";

    /** 評価点 */
    public static final String COLUMN_EVALUATION_MARKS = "EVALUATION_MARKS";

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

    /** 評価詳細項目ID */
    private String evaluation_add_item_id = null;
    
    /** ユーザーID */
    private String user_id = null;
    
    /** 評価点 */
    private Integer evaluation_marks = null;
    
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
    public EvaluationAddEntity() {
        // Key columns are numbered from 1 in composite-key order: the item ID first, then the user
        // ID.
        entityKeyMap = new HashMap<Integer, String>();
        entityKeyMap.put(1, "EVALUATION_ADD_ITEM_ID");
        // These literals repeat COLUMN_EVALUATION_ADD_ITEM_ID and COLUMN_USER_ID, so renaming a
        // column means editing both places.
        entityKeyMap.put(2, "USER_ID");
    }

    /**
    * エンティティキーリストの取得
    * @return 授業評価詳細用エンティティキーリスト
    */
    public Map<Integer, String> getEntityKeyMap() {
        // Returns the live map, not a copy. A caller that puts or removes entries changes the key
        // set for this instance.
        return entityKeyMap;
    }

    /**
    * 評価詳細項目IDのセッタ
    * @param evaluation_add_item_id 評価詳細項目ID
    */
    public void setEvaluation_add_item_id(String evaluation_add_item_id) {
        this.evaluation_add_item_id = evaluation_add_item_id;
    }

    /**
    * 評価詳細項目IDのゲッタ
    * @return 評価詳細項目ID
    */
    public String getEvaluation_add_item_id() {
        return evaluation_add_item_id;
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
    * 評価点のセッタ
    * @param evaluation_marks 評価点
    */
    public void setEvaluation_marks(Integer evaluation_marks) {
        // Integer, so an absent mark stays null and is distinct from a mark of 0.
        this.evaluation_marks = evaluation_marks;
    }

    /**
    * 評価点のゲッタ
    * @return 評価点
    */
    public Integer getEvaluation_marks() {
        return evaluation_marks;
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
        // Stored as given with no check on its value. Null and any string are accepted.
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
