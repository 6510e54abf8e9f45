/*
 * Moves the user's saved progress to the next material chosen on the result screen, inside one
 * transaction. It turns autocommit off, calls updProgressFrom with the lesson, next chapter, next
 * material and user, and commits only when the call returns 0. A non-zero return rolls back and
 * gives result false with err_id -99. SQLException and ParseException also roll back before they
 * are wrapped, and the connection is released in finally.
 */
package jp.co.lanlador.waltz.wcon0030.command;

import com.sun.org.apache.xerces.internal.impl.xpath.regex.ParseException;

import java.sql.Connection;
import java.sql.SQLException;

import jp.co.lanlador.waltz.common.BusinessUtil;
import jp.co.lanlador.waltz.common.command.WaltzCommandBase;
import jp.co.lanlador.waltz.common.exception.WaltzExceptionBase;
import jp.co.lanlador.waltz.wcon0030.action.WCON0030_UI03Form;

import org.apache.log4j.Logger;

/**
 * 確認テスト／レベルテスト成績
 */
public class WCON0030_UI03NextCommand extends WaltzCommandBase {

	/** ロガー */
	private static final Logger log = Logger.getLogger("applog");

	/**
	 * 処理内容
	 * ・教材の途中保存情報更新
	 */
	public WCON0030_UI03NextCommandBean execute(WCON0030_UI03Form form)throws Exception {

		//Beanの生成
		WCON0030_UI03NextCommandBean bean = new WCON0030_UI03NextCommandBean();

		Connection con = null;
		try {
			// コネクションの取得
			con = getConnection();
			// With autocommit off, the update is kept only if commit runs.
			con.setAutoCommit(false);

			// 途中保存情報の更新
			BusinessUtil businessUtil = new BusinessUtil();
			int result = businessUtil.updProgressFrom(con, form.getLesson_id(), form.getNext_chapter_id(), form.getNext_material_id(), form.getUser_id());
			// Any non-zero return counts as failure.
			if (result != 0) {
				bean.setResult(false);
				bean.setErr_id(-99);
				// Rolled back before returning; finally still releases the connection.
				con.rollback();
				return bean;
			}

			con.commit();
		} catch (SQLException e) {
			//ロールバック
			if(con != null){
				try {
					// A failed rollback is only logged, so the exception that gets wrapped is the
					// one that caused it.
					con.rollback();
				} catch (SQLException e1) {
					log.fatal(e1.getMessage());
				}
			}
			log.fatal(e.getMessage());

			throw new WaltzExceptionBase(e);
		} catch (ParseException e) {
			//ロールバック
			if(con != null){
				try {
					con.rollback();
				} catch (SQLException e1) {
					log.fatal(e1.getMessage());
				}
			}
			log.fatal(e.getMessage());

			throw new WaltzExceptionBase(e);
		} finally {
			if (con != null){
				try {
					// A failed release is thrown from finally and replaces any exception already
					// in flight.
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
