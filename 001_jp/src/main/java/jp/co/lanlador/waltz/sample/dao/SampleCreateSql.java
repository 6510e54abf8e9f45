/*
 * Defines two SQL statements on a `CommonDao`. Each method first clears and records the result
 * columns with type names, then clears and appends the SQL text in pieces. Every piece after the
 * first begins with a space, so keywords stay apart when joined.
 */
package jp.co.lanlador.waltz.sample.dao;

import jp.co.lanlador.waltz.common.dao.CommonDao;

public class SampleCreateSql extends CommonDao {
	
/**
 * Query 001 lists permission ids and names from `PERMISSION_MST`. Its single placeholder filters
 * on `DEL_FLG`, and both commands bind "0" to it.
 */
public void sqlDef_001() {
	
	super.clearColumnInfo();
	super.addColumnInfo("PERMISSION_ID", "varchar");
	super.addColumnInfo("PERMISSION_NM", "varchar");
	super.clearSqlString();
	super.addSqlString("SELECT ");
	super.addSqlString(" A.PERMISSION_ID, ");
	super.addSqlString(" A.PERMISSION_NM ");
	super.addSqlString(" FROM PERMISSION_MST A ");
	super.addSqlString(" WHERE ");
	super.addSqlString(" A.DEL_FLG = ? ");
}
/**
 * Query 002 reads one user from `USER_MST` with a sex name from `DIV_NM_MST`. Placeholders follow
 * text order: `B.DIV_ID` first, then `A.USER_ID`. The left outer join keeps the user row, with
 * `SEX_NM` null, when no `DIV_NM_MST` row matches.
 */
public void sqlDef_002() {
	
	super.clearColumnInfo();
	super.addColumnInfo("USER_ID", "varchar");
	super.addColumnInfo("PERMISSION_ID", "varchar");
	super.addColumnInfo("USER_GROUP_ID", "varchar");
	super.addColumnInfo("PASSWORD", "varchar");
	super.addColumnInfo("USER_NM", "varchar");
	super.addColumnInfo("USER_NM_RUBY", "varchar");
	super.addColumnInfo("NICK_NM", "varchar");
	super.addColumnInfo("SEX", "bpchar");
	super.addColumnInfo("SEX_NM", "varchar");
	super.addColumnInfo("MAIL_ADDR", "bpchar");
	super.addColumnInfo("NOTE", "bpchar");
	super.clearSqlString();
	super.addSqlString("SELECT ");
	super.addSqlString(" A.USER_ID, ");
	super.addSqlString(" A.PERMISSION_ID, ");
	super.addSqlString(" A.USER_GROUP_ID, ");
	super.addSqlString(" A.PASSWORD, ");
	super.addSqlString(" A.USER_NM, ");
	super.addSqlString(" A.USER_NM_RUBY, ");
	super.addSqlString(" A.NICK_NM, ");
	super.addSqlString(" A.SEX, ");
	super.addSqlString(" B.DIV_DETAIL1_NM AS SEX_NM, ");
	super.addSqlString(" A.MAIL_ADDR, ");
	super.addSqlString(" A.NOTE ");
	super.addSqlString(" FROM USER_MST A ");
	super.addSqlString(" LEFT OUTER JOIN DIV_NM_MST B ON ");
	super.addSqlString(" A.SEX = B.DIV_DETAIL1_ID ");
	super.addSqlString(" AND B.DIV_ID = ? ");
	super.addSqlString(" AND B.DEL_FLG = 0 ");
	super.addSqlString(" WHERE ");
	super.addSqlString(" A.USER_ID = ? ");
	super.addSqlString(" AND A.DEL_FLG = 0 ");
}
}
