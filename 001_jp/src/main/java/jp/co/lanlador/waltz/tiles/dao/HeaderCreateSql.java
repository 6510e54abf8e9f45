/*
 * Defines SQL 001, which HeaderInitCommand runs by passing this class's name and "001". It selects
 * ACTION, PARRENT_DISP_ID and DISP_NM from TOPIC_PATH_MST for one function id, screen id and
 * delete flag.
 */
package jp.co.lanlador.waltz.tiles.dao;

import jp.co.lanlador.waltz.common.dao.CommonDao;

/**
 * ヘッダー画面用Dao
 * 
 */
public class HeaderCreateSql  extends CommonDao {
	/**
	 * ヘッダー画面
	 */
	public void sqlDef_001() {
		
		super.clearColumnInfo();
		// These column names are the keys HeaderInitCommand reads from each result row.
		super.addColumnInfo("ACTION", "varchar");
		super.addColumnInfo("PARRENT_DISP_ID", "varchar");
		super.addColumnInfo("DISP_NM", "varchar");
		super.clearSqlString();
		super.addSqlString("SELECT ");
		super.addSqlString(" A.ACTION, ");
		super.addSqlString(" A.PARRENT_DISP_ID, ");
		super.addSqlString(" A.DISP_NM ");
		super.addSqlString(" FROM ");
		super.addSqlString(" TOPIC_PATH_MST A "); 
		super.addSqlString(" WHERE ");
		super.addSqlString(" A.FUNCTION_ID = ? "); // 機能ID
		super.addSqlString(" AND A.DISP_ID = ? "); // 画面ID
		super.addSqlString(" AND A.DEL_FLG = ? "); // 削除フラグ
		
	}
}
