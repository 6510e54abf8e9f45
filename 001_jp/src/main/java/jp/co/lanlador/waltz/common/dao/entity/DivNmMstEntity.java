package jp.co.lanlador.waltz.common.dao.entity;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

/**
* 区分名マスタエンティティ.<br>
* DIV_NM_MSTのエンティティクラス。
*
*/
public class DivNmMstEntity implements Serializable {

    /**
     * Kept fixed so Java serialization treats streams written before a field change as compatible.
     * Added fields read back as null, while a changed field type fails on read.
     */
    private static final long serialVersionUID = 1L;

    /** 区分ID */
    public static final String COLUMN_DIV_ID = "DIV_ID";

    /** 区分詳細1ID */
    public static final String COLUMN_DIV_DETAIL1_ID = "DIV_DETAIL1_ID";

    /** 区分詳細2ID */
    public static final String COLUMN_DIV_DETAIL2_ID = "DIV_DETAIL2_ID";

    /** 区分名 */
    public static final String COLUMN_DIV_NM = "DIV_NM";

    /** 区分詳細1名 */
    public static final String COLUMN_DIV_DETAIL1_NM = "DIV_DETAIL1_NM";

    /** 区分詳細2名 */
    public static final String COLUMN_DIV_DETAIL2_NM = "DIV_DETAIL2_NM";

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

    /** 区分ID */
    private String div_id = null;
    
    /** 区分詳細1ID */
    private String div_detail1_id = null;
    
    /** 区分詳細2ID */
    private String div_detail2_id = null;
    
    /** 区分名 */
    private String div_nm = null;
    
    /** 区分詳細1名 */
    private String div_detail1_nm = null;
    
    /** 区分詳細2名 */
    private String div_detail2_nm = null;
    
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
    public DivNmMstEntity() {
        // No key columns are registered here, so getEntityKeyMap returns an empty map for this
        // table. The other entity classes list their key columns under keys starting at 1.
        entityKeyMap = new HashMap<Integer, String>();
    }

    /**
    * エンティティキーリストの取得
    * @return 区分名マスタ用エンティティキーリスト
    */
    public Map<Integer, String> getEntityKeyMap() {
        // Returns this instance's own HashMap, not a copy. Entries a caller adds or removes change
        // what every later caller sees for this entity.
        return entityKeyMap;
    }

    /**
    * 区分IDのセッタ
    * @param div_id 区分ID
    */
    public void setDiv_id(String div_id) {
        this.div_id = div_id;
    }

    /**
    * 区分IDのゲッタ
    * @return 区分ID
    */
    public String getDiv_id() {
        return div_id;
    }

    /**
    * 区分詳細1IDのセッタ
    * @param div_detail1_id 区分詳細1ID
    */
    public void setDiv_detail1_id(String div_detail1_id) {
        this.div_detail1_id = div_detail1_id;
    }

    /**
    * 区分詳細1IDのゲッタ
    * @return 区分詳細1ID
    */
    public String getDiv_detail1_id() {
        return div_detail1_id;
    }

    /**
    * 区分詳細2IDのセッタ
    * @param div_detail2_id 区分詳細2ID
    */
    public void setDiv_detail2_id(String div_detail2_id) {
        this.div_detail2_id = div_detail2_id;
    }

    /**
    * 区分詳細2IDのゲッタ
    * @return 区分詳細2ID
    */
    public String getDiv_detail2_id() {
        return div_detail2_id;
    }

    /**
    * 区分名のセッタ
    * @param div_nm 区分名
    */
    public void setDiv_nm(String div_nm) {
        this.div_nm = div_nm;
    }

    /**
    * 区分名のゲッタ
    * @return 区分名
    */
    public String getDiv_nm() {
        return div_nm;
    }

    /**
    * 区分詳細1名のセッタ
    * @param div_detail1_nm 区分詳細1名
    */
    public void setDiv_detail1_nm(String div_detail1_nm) {
        this.div_detail1_nm = div_detail1_nm;
    }

    /**
    * 区分詳細1名のゲッタ
    * @return 区分詳細1名
    */
    public String getDiv_detail1_nm() {
        return div_detail1_nm;
    }

    /**
    * 区分詳細2名のセッタ
    * @param div_detail2_nm 区分詳細2名
    */
    public void setDiv_detail2_nm(String div_detail2_nm) {
        this.div_detail2_nm = div_detail2_nm;
    }

    /**
    * 区分詳細2名のゲッタ
    * @return 区分詳細2名
    */
    public String getDiv_detail2_nm() {
        return div_detail2_nm;
    }

    /**
    * 更新回数のセッタ
    * @param upd_cnt 更新回数
    */
    public void setUpd_cnt(Integer upd_cnt) {
        // Integer rather than int, so an update count that was never set stays null and can be
        // told apart from zero.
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
        // Keeps the reference passed in. java.sql.Timestamp is mutable, so later changes to that
        // object show through this entity.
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
        // Stored as given. No check on the flag's value is made here, so null and any string are
        // accepted.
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
