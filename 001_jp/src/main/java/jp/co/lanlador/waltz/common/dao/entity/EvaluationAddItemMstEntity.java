package jp.co.lanlador.waltz.common.dao.entity;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

/**
* 授業評価詳細項目マスタエンティティ.<br>
* EVALUATION_ADD_ITEM_MSTのエンティティクラス。
*
*/
public class EvaluationAddItemMstEntity implements Serializable {

    /**
     * Kept fixed so Java serialization treats older streams as compatible. Added fields read back
     * as null, while a changed field type fails on read.
     */
    private static final long serialVersionUID = 1L;

    /** 評価詳細項目ID */
    public static final String COLUMN_EVALUATION_ADD_ITEM_ID = "EVALUATION_ADD_ITEM_ID";

    /** 授業ID */
    public static final String COLUMN_LESSON_ID = "LESSON_ID";

    /** 評価詳細項目名 */
    public static final String COLUMN_EVALUATION_ADD_ITEM_NM = "EVALUATION_ADD_ITEM_NM";

    /** 表示順 */
    public static final String COLUMN_DISP_ORDER = "DISP_ORDER";

    /** 運営会社対象フラグ */
    public static final String COLUMN_OPEN_FLG = "OPEN_FLG";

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
    
    /** 授業ID */
    private String lesson_id = null;
    
    /** 評価詳細項目名 */
    private String evaluation_add_item_nm = null;
    
    /** 表示順 */
    private Integer disp_order = null;
    
    /** 運営会社対象フラグ */
    private String open_flg = null;
    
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
    public EvaluationAddItemMstEntity() {
        entityKeyMap = new HashMap<Integer, String>();
        // Only the item ID is registered as a key, under 1. LESSON_ID is a column of this entity
        // but is not among the keys. The literal must match COLUMN_EVALUATION_ADD_ITEM_ID.
        entityKeyMap.put(1, "EVALUATION_ADD_ITEM_ID");
    }

    /**
    * エンティティキーリストの取得
    * @return 授業評価詳細項目マスタ用エンティティキーリスト
    */
    public Map<Integer, String> getEntityKeyMap() {
        // Returns the live map, not a copy. Changes a caller makes to it persist on this instance.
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
    * 評価詳細項目名のセッタ
    * @param evaluation_add_item_nm 評価詳細項目名
    */
    public void setEvaluation_add_item_nm(String evaluation_add_item_nm) {
        this.evaluation_add_item_nm = evaluation_add_item_nm;
    }

    /**
    * 評価詳細項目名のゲッタ
    * @return 評価詳細項目名
    */
    public String getEvaluation_add_item_nm() {
        return evaluation_add_item_nm;
    }

    /**
    * 表示順のセッタ
    * @param disp_order 表示順
    */
    public void setDisp_order(Integer disp_order) {
        // Integer, so an unset display order stays null rather than defaulting to 0. Callers that
        // sort on it must handle null.
        this.disp_order = disp_order;
    }

    /**
    * 表示順のゲッタ
    * @return 表示順
    */
    public Integer getDisp_order() {
        return disp_order;
    }

    /**
    * 運営会社対象フラグのセッタ
    * @param open_flg 運営会社対象フラグ
    */
    public void setOpen_flg(String open_flg) {
        // Stored as given with no check on its value. Null and any string are accepted.
        this.open_flg = open_flg;
    }

    /**
    * 運営会社対象フラグのゲッタ
    * @return 運営会社対象フラグ
    */
    public String getOpen_flg() {
        return open_flg;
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
