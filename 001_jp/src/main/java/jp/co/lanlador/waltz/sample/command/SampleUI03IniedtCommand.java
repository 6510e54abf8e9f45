/*
 * Loads what the user master edit form needs on one connection. First it reads the permission
 * choices from SQL "001" with delete flag "0", then looks up the user by the form's selected user
 * ID through selectPk. When that lookup returns exactly one row, its fields and update count are
 * copied into the bean with cnt 1; otherwise cnt is 0 and the user fields are left unset. Errors
 * are logged and rethrown as WaltzExceptionBase, and the connection is released in finally.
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

/**
 * ユーザーマスタ情報編集取得ロジック
 *
 */
public class SampleUI03IniedtCommand extends WaltzCommandBase {

	/**
	 * アプリ用ログ出力クラスのインスタンスです。
	 */
	private static final Logger log = Logger.getLogger("applog");

	// ユーザーマスタ更新　初期処理（編集用）
	public SampleUI03IniedtCommandBean execute(SampleUI03Form form) throws Exception {

		SampleUI03IniedtCommandBean bean = new SampleUI03IniedtCommandBean();

		Connection con = null;
		try {
			// 最初にコネクションを取得
			con = getConnection();

			CommonExecDao dao = new CommonExecDao();

			// Bind values are cleared before the single "0" is added, so the permission query
			// receives only that value.
			dao.clearBindValue();
			dao.addBindValue("bpchar", "0");	// DEL_FLG

			// 権限選択リスト取得
			List<Map<String, String>> list = dao.executeSql(con, SampleCreateSql.class.getName(),
					                      "001", 0);

			String key = "";
			String value = "";

			for (Map<String, String> map : list) {

				SelectionBean selbean = new SelectionBean();
				key = map.get("PERMISSION_ID");
				value = map.get("PERMISSION_NM");

				selbean.setKey(key);
				selbean.setValue(value);
				bean.getSelect_permission().add(selbean);

			}

			UserMstDao userdao = new UserMstDao();
			UserMstEntity userentity = new UserMstEntity();

			// Only the user ID is filled on the lookup entity, taken from the form's selected user
			// ID.
			userentity.setUser_id(form.getSelectedUser_id());
			List<UserMstEntity> lst = userdao.selectPk(con, userentity);

			// cnt is set to 1 only on this branch; the edit action treats any other value as not
			// found.
			if(lst.size() == 1){
				UserMstEntity entity = lst.get(0);

				bean.setUser_id(entity.getUser_id());
				bean.setPermission_id(entity.getPermission_id());
				bean.setUser_group_id(entity.getUser_group_id());
				bean.setPassword(entity.getPassword());
				bean.setUser_nm(entity.getUser_nm());
				bean.setUser_nm_ruby(entity.getUser_nm_ruby());
				bean.setNick_nm(entity.getNick_nm());
				bean.setSex(entity.getSex());
				bean.setMail_addr(entity.getMail_addr());
				bean.setNote(entity.getNote());
				// The update count is copied so the edit action can keep it in the form as text.
				bean.setUpdcnt(entity.getUpd_cnt());

				bean.setCnt(lst.size());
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
