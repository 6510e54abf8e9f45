/*
 * Updates the session user's study progress for the session lesson through
 * BusinessUtil.updProgressFrom, passing the chapter and material ID arrays from the form, inside
 * one transaction on a single connection. A zero result commits and leaves errorflg false;
 * anything else rolls back and sets errorflg. SQL failures roll back, log and rethrow wrapped, and
 * the connection is released in finally.
 */
package jp.co.lanlador.waltz.WCON0010.command;

import com.sun.org.apache.xerces.internal.impl.xpath.regex.ParseException;

import java.sql.Connection;
import java.sql.SQLException;

import jp.co.lanlador.waltz.WCON0010.action.WCON0010_UI02Form;
import jp.co.lanlador.waltz.common.BusinessUtil;
import jp.co.lanlador.waltz.common.command.WaltzCommandBase;
import jp.co.lanlador.waltz.common.exception.WaltzExceptionBase;

import org.apache.log4j.Logger;

/**
 * 学習進捗更新コマンドクラス
 * 
 *
 */
public class WCON0010_UI02StudyComand extends WaltzCommandBase {


	/** ロガー */
	private static final Logger log = Logger.getLogger("applog");
	/** true ON */
	private static final boolean FLG_ON = true;
	/** false OFF */
	private static final boolean FLG_OFF = false;

/**
 * 学習進捗情報の更新
 * @param form フォーム
 */
	public WCON0010_UI02StudyComandBean execute(
			WCON0010_UI02Form form) 
		throws Exception {
		
		WCON0010_UI02StudyComandBean outBean = new WCON0010_UI02StudyComandBean();

		final BusinessUtil bu = new BusinessUtil();

		Connection con = null;
		try {


				con = this.getConnection();
				// Auto-commit is turned off so the progress update is committed or rolled back
				// below as one unit.
				con.setAutoCommit(false);

				final String userId = form.getSessionInfo().getUserId();


				// 学習進捗情報の更新
				if (0 == bu.updProgressFrom(con , form.getSessionInfo().getLessonId(),
						form.getArrayChapterId(), form.getArrayTeachmatelId(), userId) ) {

					// Only a return of 0 from updProgressFrom counts as success.
					outBean.setErrorflg(FLG_OFF);
					con.commit();

				} else {
					outBean.setErrorflg(FLG_ON);
					con.rollback();
				}

		} catch (SQLException e) {
			outBean.setErrorflg(FLG_ON);
			// con is still null if getConnection failed, so rollback runs only when a connection
			// was obtained.
			if (con != null) {
				con.rollback();
			}
			log.fatal(e.getMessage()); // 例外処理
			throw new WaltzExceptionBase(e);
		} catch (ParseException e) {
			outBean.setErrorflg(FLG_ON);
			if (con != null) {
				con.rollback();
			}
			log.fatal(e.getMessage()); // 例外処理
			throw new WaltzExceptionBase(e);
		} finally {
			if (con != null) {
				try {
					this.releaseConnection(con);
				} catch (SQLException e) {
					log.fatal(e.getMessage()); // 例外処理
					throw new WaltzExceptionBase(e);
				}
			}
		}

		return outBean;
	}

}
