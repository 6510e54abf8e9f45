package jp.co.lanlador.waltz.common.dao.entity;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

/**
* 機能マスタエンティティ.<br>
* FUNCTION_MSTのエンティティクラス。
*
*/
public class FunctionMstEntity implements Serializable {

    /**
     * Kept fixed so Java serialization treats older streams as compatible. Added fields read back
     * as null, while a changed field type fails on read.
     */
    private static final long serialVersionUID = 1L;

    /** 機能ID */
    public static final String COLUMN_FUNCTION_ID = "FUNCTION_ID";

    /** 権限ID */
    public static final String COLUMN_PERMISSION_ID = "PERMISSION_ID";

    /** 機能名 */
    public static final String COLUMN_FUNCTION_NM = "FUNCTION_NM";

    /** 機能画像URL */
    public static final String COLUMN_IMAGE_URL = "IMAGE_URL";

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

    /** 機能ID */
    private String function_id = null;
    
    /** 権限ID */
    private String permission_id = null;
    
    /** 機能名 */
    private String function_nm = null;
    
    /** 機能画像URL */
    private String image_url = null;
    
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
    public FunctionMstEntity() {
        entityKeyMap = new HashMap<Integer, String>();
        // Both ID columns are registered as the key, function ID as 1 and permission ID as 2. The
        // literals repeat COLUMN_FUNCTION_ID and COLUMN_PERMISSION_ID, so both places must change
        // together.
        entityKeyMap.put(1, "FUNCTION_ID");
        entityKeyMap.put(2, "PERMISSION_ID");
    }

    /**
    * エンティティキーリストの取得
    * @return 機能マスタ用エンティティキーリスト
    */
    public Map<Integer, String> getEntityKeyMap() {
        // Returns the live map, not a copy. Changes a caller makes persist on this instance.
        return entityKeyMap;
    }

    /**
    * 機能IDのセッタ
    * @param function_id 機能ID
    */
    public void setFunction_id(String function_id) {
        this.function_id = function_id;
    }

    /**
    * 機能IDのゲッタ
    * @return 機能ID
    */
    public String getFunction_id() {
        return function_id;
    }

    /**
    * 権限IDのセッタ
    * @param permission_id 権限ID
    */
    public void setPermission_id(String permission_id) {
        this.permission_id = permission_id;
    }

    /**
    * 権限IDのゲッタ
    * @return 権限ID
    */
    public String getPermission_id() {
        return permission_id;
    }

    /**
    * 機能名のセッタ
    * @param function_nm 機能名
    */
    public void setFunction_nm(String function_nm) {
        this.function_nm = function_nm;
    }

    /**
    * 機能名のゲッタ
    * @return 機能名
    */
    public String getFunction_nm() {
        return function_nm;
    }

    /**
    * 機能画像URLのセッタ
    * @param image_url 機能画像URL
    */
    public void setImage_url(String image_url) {
        // Stored as given with no format check. Null, an empty string or any text is accepted.
        this.image_url = image_url;
    }

    /**
    * 機能画像URLのゲッタ
    * @return 機能画像URL
    */
    public String getImage_url() {
        return image_url;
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
