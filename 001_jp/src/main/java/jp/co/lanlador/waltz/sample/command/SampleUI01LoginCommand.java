/*
 * Checks login input against the user master. It selects rows matching the form's user ID and
 * password with delete flag "0", sorted by user ID, and reports through the result bean whether
 * exactly one row matched and that user's name. The connection is taken first and released in
 * finally; SQL and parse errors are logged and rethrown as WaltzExceptionBase.
 */
package jp.co.lanlador.waltz.sample.command;

import com.sun.org.apache.xerces.internal.impl.xpath.regex.ParseException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import jp.co.lanlador.waltz.common.command.WaltzCommandBase;
import jp.co.lanlador.waltz.common.dao.UserMstDao;
import jp.co.lanlador.waltz.common.dao.entity.UserMstEntity;
import jp.co.lanlador.waltz.common.exception.WaltzExceptionBase;
import jp.co.lanlador.waltz.sample.action.SampleUI01Form;

import org.apache.log4j.Logger;

public class SampleUI01LoginCommand extends WaltzCommandBase {

	/**
	 * アプリ用ログ出力クラスのインスタンスです。
	 */
	private static final Logger log = Logger.getLogger("applog");

	public SampleUI01LoginCommandBean execute(SampleUI01Form form) throws Exception {

		SampleUI01LoginCommandBean bean = new SampleUI01LoginCommandBean();

		Connection con = null;
		try {
			// 最初にコネクションを取得
			con = getConnection();
			UserMstDao dao = new UserMstDao();

			// WHERE USER_ID = ? AND PASSWORD = ? AND DEL_FLG = ?
			StringBuffer sbWhere = new StringBuffer("WHERE");
			sbWhere.append(" ");
			sbWhere.append("USER_ID").append(" = ?");
			sbWhere.append(" AND ");
			sbWhere.append("PASSWORD").append(" = ?");
			sbWhere.append(" AND ");
			sbWhere.append("DEL_FLG").append(" = ?");
			// Conditions are cleared before the clause is added; the three bind values then fill
			// the ? marks in order: user ID, password, "0".
			dao.clearWhere();
			dao.addWhereString(sbWhere.toString());
			dao.addBindValue("varchar", form.getUser_id());
			dao.addBindValue("varchar", form.getPassword());
			dao.addBindValue("bpchar", "0");

			dao.clearSort();
			dao.addSortOrder("ASC", "USER_ID");

			List<UserMstEntity> lst = dao.select(con, 0);

			// Exactly one row sets cnt to 1 and copies the name; zero or several rows set cnt to 0
			// and leave the name empty.
			if(lst.size() == 1){
				UserMstEntity entity = lst.get(0);
				bean.setCnt(lst.size());
				bean.setUser_nm(entity.getUser_nm());
			}else{
				bean.setCnt(0);
			}

		} catch(SQLException e){
			log.fatal(e.getMessage());
			throw new WaltzExceptionBase(e);
		} catch(ParseException e){
			log.fatal(e.getMessage());
			throw new WaltzExceptionBase(e);
		} finally {
			if (con != null){
				try {
					releaseConnection(con);
				} catch (SQLException e) {
					log.fatal(e.getMessage());
					throw new WaltzExceptionBase(e);
				}
			}
		}

		return bean;
	}
}
