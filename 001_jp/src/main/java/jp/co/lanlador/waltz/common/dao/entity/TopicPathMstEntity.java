/*
 * Holds one row of a topic path table as nullable fields, each with a string constant naming its
 * column, and records which columns form the row's key. Each instance builds its own key map in
 * the constructor, mapping positions 1 and 2 to FUNCTION_ID and DISP_ID, so the key columns can be
 * read by position. Every field starts null, and the accessors store and return values exactly as
 * given, with no validation.
 */
package jp.co.lanlador.waltz.common.dao.entity;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

public class TopicPathMstEntity implements Serializable {
	/**
	 * Java serialization checks this value, so changing it makes instances serialized before the
	 * change fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * One column-name constant per field below, so callers can name a column without retyping the
	 * literal.
	 */
	public static final String COLUMN_FUNCTION_ID	= "FUNCTION_ID";
	public static final String COLUMN_DISP_ID	= "DISP_ID";
	public static final String COLUMN_PARRENT_DISP_ID	= "PARRENT_DISP_ID";
	public static final String COLUMN_DISP_NM	= "DISP_NM";
	public static final String COLUMN_ACTION	= "ACTION";
	public static final String COLUMN_UPD_CNT	= "UPD_CNT";
	public static final String COLUMN_UPD_DATE	= "UPD_DATE";
	public static final String COLUMN_UPD_USER	= "UPD_USER";
	public static final String COLUMN_INS_DATE	= "INS_DATE";
	public static final String COLUMN_INS_USER	= "INS_USER";
	public static final String COLUMN_DEL_FLG	= "DEL_FLG";

	/**
	 * Key columns by 1-based position; it is a HashMap, so read the entries by position 1, 2
	 * rather than by relying on its iteration order.
	 */
	private Map<Integer,String> entityKeyMap = null;

	private String		function_id		= null;	
	private String		disp_id		= null;	
	private String		parrent_disp_id		= null;	
	private String		disp_nm	= null;	
	private String		action	= null;	
	private Integer		upd_cnt	= null;	
	private Timestamp	upd_date	= null;	
	private String		upd_user	= null;	
	private Timestamp	ins_date	= null;	
	private String		ins_user	= null;	
	private String		del_flg	= null;

	public TopicPathMstEntity() {
		// The two entries make a composite key: position 1 is FUNCTION_ID and position 2 is
		// DISP_ID.
		entityKeyMap = new HashMap<Integer,String>();

		entityKeyMap.put(1, COLUMN_FUNCTION_ID);
		entityKeyMap.put(2, COLUMN_DISP_ID);
	}
	/**
	 * Returns this instance's own map, not a copy, so a caller's put or remove changes this
	 * entity's key list.
	 */
	public Map<Integer,String> getEntityKeyMap() {
		return entityKeyMap;
	}

	public void setFunction_id(String function_id){
		this.function_id = function_id;
	}

	public String getFunction_id(){
		return this.function_id;
	}
	public void setDisp_id(String disp_id){
		this.disp_id = disp_id;
	}

	public String getDisp_id(){
		return this.disp_id;
	}
	public void setParrent_disp_id(String parrent_disp_id){
		this.parrent_disp_id = parrent_disp_id;
	}

	public String getParrent_disp_id(){
		return this.parrent_disp_id;
	}
	public void setDisp_nm(String disp_nm){
		this.disp_nm = disp_nm;
	}

	public String getDisp_nm(){
		return this.disp_nm;
	}
	public void setAction(String action){
		this.action = action;
	}

	public String getAction(){
		return this.action;
	}
	public void setUpd_cnt(Integer upd_cnt){
		this.upd_cnt = upd_cnt;
	}

	public Integer getUpd_cnt(){
		return this.upd_cnt;
	}
	public void setUpd_date(Timestamp upd_date){
		this.upd_date = upd_date;
	}

	public Timestamp getUpd_date(){
		return this.upd_date;
	}
	public void setUpd_user(String upd_user){
		this.upd_user = upd_user;
	}

	public String getUpd_user(){
		return this.upd_user;
	}
	public void setIns_date(Timestamp ins_date){
		this.ins_date = ins_date;
	}

	public Timestamp getIns_date(){
		return this.ins_date;
	}
	public void setIns_user(String ins_user){
		this.ins_user = ins_user;
	}

	public String getIns_user(){
		return this.ins_user;
	}
	public void setDel_flg(String del_flg){
		this.del_flg = del_flg;
	}

	public String getDel_flg(){
		return this.del_flg;
	}

}
