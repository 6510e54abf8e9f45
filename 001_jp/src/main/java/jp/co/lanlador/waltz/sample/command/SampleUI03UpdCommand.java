/*
 * Loads the permission choices and updates one user row from the form in a single transaction,
 * returning both in a `SampleUI03UpdCommandBean`. The flow matches the insert command: connection
 * from the base class, auto-commit off, query "001" for the choices, then a `UserMstEntity` to
 * `UserMstDao.update` and a commit. The entity here also carries `upd_cnt` parsed from the form.
 * `SQLException` and `ParseException` trigger rollback, a log entry and a rethrow as
 * `WaltzExceptionBase`, and finally releases the connection.
 */
package jp.co.lanlador.waltz.sample.command;

import com.sun.org.apache.xerces.internal.impl.xpath.regex.ParseException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import jp.co.lanlador.waltz.common.action.SelectionBean;
import jp.co.lanlador.waltz.common.command.WaltzCommandBase;
import jp.co.lanlador.waltz.common.dao.CommonExecDao;
import jp.co.lanlador.waltz.common.dao.UserMstDao;
import jp.co.lanlador.waltz.common.dao.entity.UserMstEntity;
import jp.co.lanlador.waltz.common.exception.WaltzExceptionBase;
import jp.co.lanlador.waltz.sample.action.SampleUI03Form;
import jp.co.lanlador.waltz.sample.dao.SampleCreateSql;

import org.apache.log4j.Logger;

public class SampleUI03UpdCommand extends WaltzCommandBase {
	
	private final static Logger log = Logger.getLogger("applog");
	
	@SuppressWarnings("all")
	public SampleUI03UpdCommandBean execute(SampleUI03Form form) throws Exception {
		
		SampleUI03UpdCommandBean result = new SampleUI03UpdCommandBean();
		

		Connection connection = null;
		
		try {
			connection = this.getConnection();
	
			// Keeps the update uncommitted until the commit below, so a failing update can be
			// rolled back in the catch blocks.
			connection.setAutoCommit(false);

			//select container
			CommonExecDao common_exec_dao = new CommonExecDao();
	
			// Binds "0" as "bpchar" to the only placeholder of `sqlDef_001`, the `DEL_FLG` filter,
			// after clearing any earlier values.
			common_exec_dao.clearBindValue();
			//bind value
			common_exec_dao.addBindValue("bpchar", "0");
	
			List<Map<String, Object>> template_select_01 = common_exec_dao.executeSql(connection, SampleCreateSql.class.getName(), "001", 0);
	
			
			//setting container
			for (Map<String, Object> map : template_select_01) {
				SelectionBean selection_bean = new SelectionBean();
				
				// Takes `PERMISSION_ID` as the key and `PERMISSION_NM` as the shown value. Missing
				// columns give null.
				selection_bean.setKey((String) map.get("PERMISSION_ID"));
				selection_bean.setValue((String) map.get("PERMISSION_NM"));

	
				result.getSelect_permission().add(selection_bean);
			}

			//update
	
			UserMstDao user_mst_dao = new UserMstDao();
	
			UserMstEntity user_mst_entity = new UserMstEntity();
	
			user_mst_entity.setUser_id(form.getUser_id());
			user_mst_entity.setPermission_id(form.getPermission_id());
			user_mst_entity.setUser_group_id(form.getUser_group_id());
			user_mst_entity.setPassword(form.getPassword());
			user_mst_entity.setUser_nm(form.getUser_nm());
			user_mst_entity.setUser_nm_ruby(form.getUser_nm_ruby());
			user_mst_entity.setNick_nm(form.getNick_nm());
			user_mst_entity.setSex(form.getSex());
			user_mst_entity.setMail_addr(form.getMail_addr());
			user_mst_entity.setNote(form.getNote());
	
			// Turns the form's `updcnt` text into an int, for example "3" becomes 3. An empty or
			// non-numeric value throws `NumberFormatException`. That exception is not one of the
			// two caught types, so it reaches the caller without the rollback step, while finally
			// still releases the connection.
			user_mst_entity.setUpd_cnt(Integer.parseInt(form.getUpdcnt()));
					
			// The form's `getUserid()` is passed apart from the entity. The dao's int result is
			// stored as `updret`.
			int _return = user_mst_dao.update(connection, user_mst_entity, form.getUserid());
			
			connection.commit();
			
			//setting container
			result.setUpdret(_return);
					
	
		} catch (SQLException e) {
			if (connection != null) {
				try {
					// Rollback errors are only logged, so the first exception is what the caller
					// receives.
					connection.rollback();
				} catch ( SQLException e1 ) {
					log.fatal(e1.getMessage());
				}
			}
			log.fatal(e.getMessage());
			throw new WaltzExceptionBase(e);
		} catch (ParseException e) {
			if (connection != null) {
				try {
					connection.rollback();
				} catch ( SQLException e1 ) {
					log.fatal(e1.getMessage());
				}
			}
			log.fatal(e.getMessage());
			throw new WaltzExceptionBase(e);
		} finally {
			if (connection != null) {
				try {
					// If release throws here, this `WaltzExceptionBase` replaces any exception
					// already on its way out.
					this.releaseConnection(connection);
				} catch (SQLException e) {
					log.fatal(e.getMessage());
					throw new WaltzExceptionBase(e);
				}
			}
		}

		return result;
	}
}
