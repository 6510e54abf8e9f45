package jp.co.lanlador.waltz.common.dao.entity;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

/**
* 用語カテゴリマスタエンティティ.<br>
* GLOSSALY_CATEGORY_MSTのエンティティクラス。
*
*/
public class GlossalyCategoryMstEntity implements Serializable {

    /**
     * Kept fixed so Java serialization treats older streams as compatible. Added fields read back
     * as null, while a changed field type fails on read.
     */
    private static final long serialVersionUID = 1L;

    /** 用語カテゴリーID */
    public static final String COLUMN_GLOSSALY_CATEGORY_ID = "GLOSSALY_CATEGORY_ID";

    /** 用語カテゴリー名 */
    public static final String COLUMN_GLOSSALY_CATEGORY_NM = "GLOSSALY_CATEGORY_NM";

    /** 用語カテゴリ名ルビ */
    public static final String COLUMN_GLOSSALY_CATEGORY_NM_RUBY = "GLOSSALY_CATEGORY_NM_RUBY";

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

    /** 用語カテゴリーID */
    private String glossaly_category_id = null;
    
    /** 用語カテゴリー名 */
    private String glossaly_category_nm = null;
    
    /** 用語カテゴリ名ルビ */
    private String glossaly_category_nm_ruby = null;
    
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
    public GlossalyCategoryMstEntity() {
        entityKeyMap = new HashMap<Integer, String>();
        // The category ID alone is registered as the key, under 1. The literal must match
        // COLUMN_GLOSSALY_CATEGORY_ID, including its spelling.
        entityKeyMap.put(1, "GLOSSALY_CATEGORY_ID");
    }

    /**
    * エンティティキーリストの取得
    * @return 用語カテゴリマスタ用エンティティキーリスト
    */
    public Map<Integer, String> getEntityKeyMap() {
        // Returns the live map, not a copy. Changes a caller makes persist on this instance.
        return entityKeyMap;
    }

    /**
    * 用語カテゴリーIDのセッタ
    * @param glossaly_category_id 用語カテゴリーID
    */
    public void setGlossaly_category_id(String glossaly_category_id) {
        this.glossaly_category_id = glossaly_category_id;
    }

    /**
    * 用語カテゴリーIDのゲッタ
    * @return 用語カテゴリーID
    */
    public String getGlossaly_category_id() {
        return glossaly_category_id;
    }

    /**
    * 用語カテゴリー名のセッタ
    * @param glossaly_category_nm 用語カテゴリー名
    */
    public void setGlossaly_category_nm(String glossaly_category_nm) {
        this.glossaly_category_nm = glossaly_category_nm;
    }

    /**
    * 用語カテゴリー名のゲッタ
    * @return 用語カテゴリー名
    */
    public String getGlossaly_category_nm() {
        return glossaly_category_nm;
    }

    /**
    * 用語カテゴリ名ルビのセッタ
    * @param glossaly_category_nm_ruby 用語カテゴリ名ルビ
    */
    public void setGlossaly_category_nm_ruby(String glossaly_category_nm_ruby) {
        // The ruby is stored separately from the name. Nothing here checks that the two agree, or
        // that either is non-null.
        this.glossaly_category_nm_ruby = glossaly_category_nm_ruby;
    }

    /**
    * 用語カテゴリ名ルビのゲッタ
    * @return 用語カテゴリ名ルビ
    */
    public String getGlossaly_category_nm_ruby() {
        return glossaly_category_nm_ruby;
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
