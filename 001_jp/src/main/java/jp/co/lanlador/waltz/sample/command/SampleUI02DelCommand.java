/*
 * Deletes the users checked on the list screen in one transaction. Auto-commit is turned off, each
 * checked row is deleted by user ID and update count, and the loop stops at the first non-zero
 * result from the DAO. The work is committed only when that result stayed 0, otherwise rolled
 * back; SQL and parse errors also roll back before being logged and rethrown.
 */
package jp.co.lanlador.waltz.sample.command;

import com.sun.org.apache.xerces.internal.impl.xpath.regex.ParseException;

import java.sql.Connection;
import java.sql.SQLException;

import jp.co.lanlador.waltz.common.command.WaltzCommandBase;
import jp.co.lanlador.waltz.common.dao.UserMstDao;
import jp.co.lanlador.waltz.common.dao.entity.UserMstEntity;
import jp.co.lanlador.waltz.common.exception.WaltzExceptionBase;
import jp.co.lanlador.waltz.sample.action.SampleUI02Form;

import org.apache.log4j.Logger;

public class SampleUI02DelCommand extends WaltzCommandBase  {

	/**
	 * アプリ用ログ出力クラスのインスタンスです。
	 */
	private static final Logger log = Logger.getLogger("applog");

	// ユーザーマスタ一覧画面　選択データ削除処理
	public SampleUI02DelCommandBean execute(SampleUI02Form form) throws Exception {
		SampleUI02DelCommandBean bean = new SampleUI02DelCommandBean();

		Connection con = null;
		try {
			// 最初にコネクションを取得
			con = getConnection();

			// トランザクション開始
			con.setAutoCommit(false);

			UserMstDao dao = new UserMstDao();

			// One entity object is reused for every checked row, its fields overwritten each time.
			UserMstEntity entity = new UserMstEntity();

			int delret = 0; /* 削除が成功したかどうか */

			// 一覧の行ループ
			for(int i = 0; i < form.getCheckFlg().length; i++ ){
				// checkFlg, hdnUser_Id and updcnt are read by the same index, so the latter two
				// must be at least as long as checkFlg.
				if(form.getCheckFlg()[i] == true){	// 削除フラグがＯＮの時
					entity.setUser_id(form.getHdnUser_Id()[i]);
					entity.setUpd_cnt(Integer.parseInt(form.getUpdcnt()[i]));
					delret = dao.delete(con, entity, form.getUserid());

					if(delret != 0){				// 1件でも削除に失敗したら終了
						break;
					}
				}
			}

			// With no row checked, delret stays 0 and an empty transaction is committed.
			if(delret != 0){						// 削除失敗
				con.rollback();
			}else{									// 削除成功
				con.commit();
			}

			bean.setDelret(delret);

		} catch(SQLException e){
			if (con != null){
				try {
					con.rollback();
				} catch (SQLException e2) {
					log.fatal(e2.getMessage());
				}
			}
			log.fatal(e.getMessage());
			throw new WaltzExceptionBase(e);
		} catch(ParseException e){
			if (con != null){
				try {
					con.rollback();
				} catch (SQLException e2) {
					log.fatal(e2.getMessage());
				}
			}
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
