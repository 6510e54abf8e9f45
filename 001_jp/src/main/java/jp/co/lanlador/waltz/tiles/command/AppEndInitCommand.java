/*
 * Stops the per-user lesson learning-time measurement on application end. It opens a connection
 * and passes the user id from the form's session info to BusinessUtil.stopLessonLearnedTime. It
 * then commits or rolls back depending on the return value. The connection is released in finally
 * whenever one was obtained.
 */
package jp.co.lanlador.waltz.tiles.command;

import com.sun.org.apache.xerces.internal.impl.xpath.regex.ParseException;

import java.sql.Connection;
import java.sql.SQLException;

import jp.co.lanlador.waltz.common.BusinessUtil;
import jp.co.lanlador.waltz.common.command.WaltzCommandBase;
import jp.co.lanlador.waltz.common.exception.WaltzExceptionBase;
import jp.co.lanlador.waltz.tiles.action.AppEndForm;

import org.apache.log4j.Logger;

/**
 * アプリケーション終了処理用Command
 * 
 */
public class AppEndInitCommand extends WaltzCommandBase {

	// Log4J共通出力「applog」
	private static final Logger log = Logger.getLogger("applog");

	/**
	 * アプリケーション終了処理用Execute
	 * 
	 * @return CommandBean
	 * @param form Form
	 */
	public AppEndCommandBean execute(AppEndForm form) throws Exception {

		AppEndCommandBean bean = new AppEndCommandBean();
		
		// DB接続先
		Connection conn = null;
		try {
			
			// DB接続
			conn = this.getConnection();

			// セッション情報取得
			String userId = form.getSessionInfo().getUserId();
			
			// ユーザーごとのレッスン学習時間の計測停止
			// 戻り値（-1はエラー、それ以外は成功）
			int rst = new BusinessUtil().stopLessonLearnedTime(conn, userId);
			if (rst == -1) {
				conn.rollback();
			} else {
				conn.commit();
			}
		
		} catch (SQLException e) {
			// SQL例外
			log.fatal(e.getMessage());
			// SQL and parse failures are logged as fatal and rethrown wrapped in
			// WaltzExceptionBase; other exceptions propagate unwrapped.
			throw new WaltzExceptionBase(e);
		} catch (ParseException e) {
			// ParseException
			log.fatal(e.getMessage());
			throw new WaltzExceptionBase(e);
		} finally {
			// DB解放
			if (conn != null) {
				try {
					this.releaseConnection(conn);
				} catch (SQLException e) {
					// SQL例外
					log.fatal(e.getMessage());
					// An exception thrown here replaces any exception already leaving the try
					// block.
					throw new WaltzExceptionBase(e);
				}
			}
		}

		// 処理終了
		bean.setResultFlg(true);
		// resultFlg is true whenever no exception escaped, even when rst was -1 and the work was
		// rolled back.
		return bean;
	}
}
