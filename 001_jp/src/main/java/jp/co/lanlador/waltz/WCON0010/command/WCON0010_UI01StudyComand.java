/*
 * Updates the learning progress for the lesson, chapter and teaching material held in the session
 * user's info, as one transaction. BusinessUtil.updProgressFrom does the update; a result of 0
 * commits it, and any other result rolls it back and returns the bean with errorflg set to true.
 * The finally block releases the connection even on that early return, and SQL or parse errors are
 * logged and rethrown as WaltzExceptionBase.
 */
package jp.co.lanlador.waltz.WCON0010.command;

import com.sun.org.apache.xerces.internal.impl.xpath.regex.ParseException;

import java.sql.Connection;
import java.sql.SQLException;

import jp.co.lanlador.waltz.WCON0010.action.WCON0010_UI01Form;
import jp.co.lanlador.waltz.common.BusinessUtil;
import jp.co.lanlador.waltz.common.command.WaltzCommandBase;
import jp.co.lanlador.waltz.common.exception.WaltzExceptionBase;

import org.apache.log4j.Logger;

/**
 * WCON0010_UI01StudyComand.
 *
 */
public class WCON0010_UI01StudyComand extends WaltzCommandBase {
	
	private static final Logger log = Logger.getLogger("applog");
	
	/** フラグ オン（true） */
	private static final boolean FLG_ON = true;
	/** フラグ オフ（false） */
	private static final boolean FLG_OFF = false;
	
	/**
	 * 指定のFormクラスの値をもとにデータ操作などを行う
	 * 
	 * @param WCON0010_UI01Form
	 * 
	 * @return Bean
	 */
	public WCON0010_UI01StudyComandBean execute(
			WCON0010_UI01Form WCON0010_UI01Form) throws Exception {

		WCON0010_UI01StudyComandBean Bean = new WCON0010_UI01StudyComandBean();

		Connection con = null;
		try {

			con = getConnection();
			
			String user_id = WCON0010_UI01Form.getSessionInfo().getUserId();
			String lesson_Id = WCON0010_UI01Form.getSessionInfo().getLessonId();
			String chapterId = WCON0010_UI01Form.getSessionInfo().getChapterId();
			String teachingmatelId = WCON0010_UI01Form.getSessionInfo().getTeachingMaterialId();
			
			// 進捗率更新
			BusinessUtil bus = new BusinessUtil();
			
			// Only a return of exactly 0 counts as success; every other value, negative or
			// positive, takes the rollback path.
			if(bus.updProgressFrom(con, lesson_Id, chapterId, teachingmatelId, user_id) == 0){
				con.commit();
			}else{
				Bean.setErrorflg(FLG_ON);
				con.rollback();
				// Returning here still runs the finally block, so the connection is released
				// before the caller sees the error flag.
				return Bean;
			}
			
			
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
