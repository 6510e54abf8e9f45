/*
 * Builds, on the inherited column list and SQL buffer, a query reading TEXT_NM and TEXT_GROUP_ID
 * from TEXT_MST, with two bound parameters in this order: the text ID, then the deletion flag.
 */
package jp.co.lanlador.waltz.WCON0020.dao;

import jp.co.lanlador.waltz.common.dao.CommonDao;

/**
 * 画面操作に対するDB処理のカラム・SQLを定義します。
 *
 */
public class WCON0020_CreateSql extends CommonDao {

	/**
	 * UI01用に、SQLを定義したメソッドです。
	 *
	 */
	public void sqlDef_UI01001() {

		super.clearColumnInfo();

		super.addColumnInfo("TEXT_NM", "varchar");
		super.addColumnInfo("TEXT_GROUP_ID", "varchar");

		super.clearSqlString();

		super.addSqlString("SELECT ");

		super.addSqlString(" A.TEXT_NM, ");
		super.addSqlString(" A.TEXT_GROUP_ID ");

		super.addSqlString("FROM TEXT_MST A ");
		super.addSqlString("WHERE ");
		super.addSqlString(" A.TEXT_ID = ? ");
		super.addSqlString("AND A.DEL_FLG = ? ");

	}

}
