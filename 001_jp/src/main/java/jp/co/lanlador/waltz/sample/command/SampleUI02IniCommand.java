/*
 * Builds the rows for the user list screen. It selects user master rows whose delete flag is "0",
 * with no sort order set, and turns each entity into a row bean, mapping the sex code to a display
 * label. The connection is released in finally, and SQL or parse errors are logged and rethrown as
 * WaltzExceptionBase.
 */
package jp.co.lanlador.waltz.sample.command;

import com.sun.org.apache.xerces.internal.impl.xpath.regex.ParseException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import jp.co.lanlador.waltz.common.command.WaltzCommandBase;
import jp.co.lanlador.waltz.common.dao.UserMstDao;
import jp.co.lanlador.waltz.common.dao.entity.UserMstEntity;
import jp.co.lanlador.waltz.common.exception.WaltzExceptionBase;
import jp.co.lanlador.waltz.sample.action.SampleUI02Form;

import org.apache.log4j.Logger;

/**
 * ユーザ情報取得ロジック
 *
 */
public class SampleUI02IniCommand extends WaltzCommandBase {

	/**
	 * アプリ用ログ出力クラスのインスタンスです。
	 */
	private static final Logger log = Logger.getLogger("applog");

	// ユーザマスタ一覧画面　初期処理
	public SampleUI02IniCommandBean execute(SampleUI02Form form) throws Exception {

		SampleUI02IniCommandBean bean = new SampleUI02IniCommandBean();

		Connection con = null;
		try {
			// 最初にコネクションを取得
			con = getConnection();
			UserMstDao dao = new UserMstDao();

			StringBuffer sbWhere = new StringBuffer("WHERE");// WHERE DEL_FLG = ?
			sbWhere.append(" ");
			sbWhere.append("DEL_FLG").append(" = ?");

			// Conditions are cleared first, so only this clause and its single bind value "0"
			// apply.
			dao.clearWhere();
			dao.addWhereString(sbWhere.toString());
			dao.addBindValue("bpchar", "0");

			List<UserMstEntity> lst = dao.select(con, 0);

			List<SampleUI02IniListBean> lstbean = new ArrayList<SampleUI02IniListBean>();

			for(UserMstEntity entity : lst){
				SampleUI02IniListBean ibean = new SampleUI02IniListBean();
				ibean.setUser_id(entity.getUser_id());
				ibean.setUser_nm(entity.getUser_nm());
				ibean.setUser_nm_ruby(entity.getUser_nm_ruby());
				ibean.setNick_nm(entity.getNick_nm());
				// The update count travels with each row so it stays paired with that row's user
				// ID.
				ibean.setUpdcnt(entity.getUpd_cnt());
				// Only "1" maps to 男; any other value, including null or empty, shows 女.
				if("1".equals(entity.getSex())){
					ibean.setSex("男");
				}else{
					ibean.setSex("女");
				}

				lstbean.add(ibean);
			}

			// An empty result gives an empty list, not null.
			bean.setLst(lstbean);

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
