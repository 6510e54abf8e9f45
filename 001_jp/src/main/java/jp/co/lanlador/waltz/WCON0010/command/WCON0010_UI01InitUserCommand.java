/*
 * Fetches user details for screen navigation with query UI01001, bound only to "0", and copies
 * USER_ID, USER_NM and PERMISSION_ID from the first row into the returned bean. The connection is
 * released in the finally block on every path, and SQL or parse errors are logged and rethrown as
 * WaltzExceptionBase.
 */
package jp.co.lanlador.waltz.WCON0010.command;

import com.sun.org.apache.xerces.internal.impl.xpath.regex.ParseException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.lanlador.waltz.WCON0010.action.WCON0010_UI01Form;
import jp.co.lanlador.waltz.WCON0010.dao.WCON0010_CreateSql;
import jp.co.lanlador.waltz.common.command.WaltzCommandBase;
import jp.co.lanlador.waltz.common.dao.CommonExecDao;
import jp.co.lanlador.waltz.common.exception.WaltzExceptionBase;

import org.apache.log4j.Logger;

/**
 * WCON0010_UI01InitUserCommand.
 *
 */
public class WCON0010_UI01InitUserCommand extends WaltzCommandBase {
	
	/** ログ */
	private static final Logger log = Logger.getLogger("applog");
	
	/**
	 * 指定のFormクラスの値をもとにデータ操作などを行う
	 * 
	 * @param WCON0010_UI01Form
	 * 
	 * @return Bean
	 */
	public WCON0010_UI01InitUserCommandBean execute(
			WCON0010_UI01Form WCON0010_UI01Form) throws Exception {

		WCON0010_UI01InitUserCommandBean Bean = new WCON0010_UI01InitUserCommandBean();

		Connection con = null;
		try {

			con = getConnection();
			
			CommonExecDao ced = new CommonExecDao();
			ced.clearBindValue();
			// The only bind is "0"; the session user ID from the form is not passed to this query.
			ced.addBindValue("bpchar", "0");
			
			//画面遷移に必要なユーザ情報を取得するSQL(UI01001)を発行
			List<?> comdataSql1 = ced.executeSql(con,WCON0010_CreateSql.class.getName(),"UI01001",0);
			
			Iterator<?> ita1 = comdataSql1.iterator();
			
			// Only the first row is read; an empty result makes next() throw
			// NoSuchElementException, which is not one of the caught types.
			Map map = (Map)ita1.next();
			
			Bean.setUserId((String)map.get("USER_ID"));
			Bean.setUserName((String)map.get("USER_NM"));
			Bean.setPermissionId((String)map.get("PERMISSION_ID"));

		} catch (SQLException e) {
			log.fatal(e.getMessage());
			throw new WaltzExceptionBase(e);
		} catch (ParseException e) {
			log.fatal(e.getMessage());
			throw new WaltzExceptionBase(e);
		} finally {

			if (con != null) {
				try {
					releaseConnection(con);
				} catch (SQLException e) {
					log.fatal(e.getMessage());
					throw new WaltzExceptionBase(e);
				}
			}
		}

		return Bean;
	}
}
