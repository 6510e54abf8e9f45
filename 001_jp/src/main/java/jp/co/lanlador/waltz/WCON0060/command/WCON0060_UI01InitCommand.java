/*
 * Builds the grade summary screen data for the logged-in user, with one row per lesson plus totals
 * across all lessons. It first stops the user's lesson learning time and commits that change, or
 * rolls it back on a -1 result. Query UI01001 then lists the lessons. For each lesson that has
 * test history, UI01003 supplies the average correct rate and UI01004 supplies the ranking rows
 * used to place the user; UI01002 then sets the confirmation-test flag for every lesson. Every
 * query reuses one connection and one CommonExecDao, clearing bind values first, and the finished
 * row list is padded to seven lines before being stored on the bean.
 */
package jp.co.lanlador.waltz.WCON0060.command;

import com.sun.org.apache.xerces.internal.impl.xpath.regex.ParseException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.lanlador.waltz.WCON0060.action.WCON0060_UI01Form;
import jp.co.lanlador.waltz.WCON0060.dao.WCON0060_CreateSql;
import jp.co.lanlador.waltz.common.BusinessUtil;
import jp.co.lanlador.waltz.common.command.WaltzCommandBase;
import jp.co.lanlador.waltz.common.dao.CommonExecDao;
import jp.co.lanlador.waltz.common.exception.WaltzExceptionBase;

import org.apache.log4j.Logger;

/**
 * 成績トップ画面コマンド
 *
 * @see jp.co.lanlador.waltz.WCON0060.command
 *
 */
public class WCON0060_UI01InitCommand extends WaltzCommandBase {
	/** ロガー */
	private static final Logger log = Logger.getLogger("applog");
	/** %終了コード */
	private static final String SUFFIX_PERCENT = "%";
	/** 標準行数 */
	private static final Integer STANDARD_LINE_NUM = 7;

	/**
	 * コンストラクタ
	 */
	public WCON0060_UI01InitCommand() {
	}

	/**
	 * 実行メソッド
	 *
	 * @param context
	 *            コンテキスト<br>
	 * @return WCON0060_UI01InitCommandBean
	 */
	public WCON0060_UI01InitCommandBean execute(WCON0060_UI01Form context)
			throws Exception {

		WCON0060_UI01InitCommandBean wcon0060_ui01InitCommandBean = new WCON0060_UI01InitCommandBean();
		// リストBean
		List<WCON0060_UI01ListBean01> lstBean = new ArrayList<WCON0060_UI01ListBean01>();

		// Held outside the try so the finally block can release it whether the method returns
		// normally or throws.
		Connection con = null;
		try {

			con = this.getConnection();
			// 共通実行Daoの作成
			CommonExecDao dao = new CommonExecDao();

			String userId = context.getSessionInfo().getUserId();

			// ------------------------------------
			// 学習時間の停止
			// ------------------------------------
			BusinessUtil util = new BusinessUtil();
			// The learning-time stop is settled with its own commit or rollback before any reads,
			// so it is not left pending while the lesson queries run.
			if (util.stopLessonLearnedTime(con, userId) == -1) {
				con.rollback();
			}else{
				con.commit();
			}
			
			Integer lessonNum;
			// 履歴のあるレッスン数
			Integer testedLessonNum = 0;
			Integer totalHistNum = 0;
			Integer totalTestAvgRate = 0;
			String totalHistory = "";
			Integer lineColor = 0;
			
			// Waltz学術版かどうかチェック
			if ("Academic".equals("Academic")) {

				wcon0060_ui01InitCommandBean.setWaltzAcademicVersion(true);
				
			}else{

				wcon0060_ui01InitCommandBean.setWaltzAcademicVersion(false);
			}

			// レッスンリストの取得
			dao.clearBindValue();
			dao.addBindValue("varchar", userId);
			// UI01001 takes only the user ID; its row count becomes lessonNum, which the padding
			// loop at the end reads back from the bean.
			List<Map<String, Object>> lstLessonInfo = dao.executeSql(con, WCON0060_CreateSql.class
					.getName(), "UI01001", 0);
			lessonNum = lstLessonInfo.size();
			wcon0060_ui01InitCommandBean.setLessonNum(lessonNum);

			// lineColor toggles 0,1,0,… across rows and is not reset afterwards, so the padding
			// rows continue the same alternation.
			for (Map<String, Object> row : lstLessonInfo) {

				WCON0060_UI01ListBean01 wcon0060_ui01ListBean01 = new WCON0060_UI01ListBean01();
				
				// 行の色を交互に設定
				wcon0060_ui01ListBean01.setLineColor(lineColor);
				if (lineColor == 1) {
					lineColor = 0;
				}else{
					lineColor = 1;
				}
				wcon0060_ui01ListBean01.setLessonId((String) row.get("LESSON_ID"));
				wcon0060_ui01ListBean01.setLessonName((String) row.get("LESSON_NM"));

				// A zero HST_NUM marks a lesson with no history; its count, rate and rank are set
				// to empty strings and it adds nothing to the totals.
				if (0 != (Integer) row.get("HST_NUM")) {

					// 履歴の数などを設定
					wcon0060_ui01ListBean01
							.setTestHistoryNum(String.format("%d", (Integer) row.get("HST_NUM")));
					// totalHistNum and testedLessonNum are both summed here; totalHistNum feeds
					// the total history string, and testedLessonNum later divides the summed
					// average rates.
					totalHistNum = totalHistNum + (Integer) row.get("HST_NUM");
					testedLessonNum++;

					// 平均正解率を取得
					dao.clearBindValue();
					dao.addBindValue("varchar", wcon0060_ui01ListBean01.getLessonId());
					dao.addBindValue("varchar", userId);
					dao.addBindValue("bpchar", "0");
					// Only the first UI01003 row is read; if none is returned, the rate keeps its
					// empty default and nothing is added to totalTestAvgRate.
					List<Map<String, Object>> lstAvgRate = dao.executeSql(con, WCON0060_CreateSql.class
							.getName(), "UI01003", 0);
					Iterator<Map<String, Object>> iteListAvgRate = lstAvgRate.iterator();
					if (iteListAvgRate.hasNext()) {
						Map<String, Object> rowAvgRate = iteListAvgRate.next();
						wcon0060_ui01ListBean01.setAverageSuccessRate(String.format("%d",
								(Integer) rowAvgRate.get("AVG_RATE"))
								+ SUFFIX_PERCENT);
						totalTestAvgRate = totalTestAvgRate + (Integer) rowAvgRate.get("AVG_RATE");
					}

					// ランクを取得
					dao.clearBindValue();
					dao.addBindValue("varchar", wcon0060_ui01ListBean01.getLessonId());
					List<Map<String, Object>> lstRank = dao.executeSql(con, WCON0060_CreateSql.class
							.getName(), "UI01004", 0);
					Iterator<Map<String, Object>> iteListRank = lstRank.iterator();
					
					// Competition-style ranking over the UI01004 rows in the order they are
					// returned: ties share the position of the first row in their group. For
					// example, with rates 90, 90, 80, 75, the ranks are 1, 1, 3, 4.
					int pastRate = -1;
					Boolean flag = false;
					Integer selfRanking = 0;
					int cnt = 0;
					int grade = 1;
					
					// The denominator is every ranked row, so a user placed third of ten gets
					// "3/10".
					Integer allNum1 = lstRank.size();
					
					while (iteListRank.hasNext()) {

						// 同じ値は同順位として順位を算出
						Map<String, Object> rowRank = iteListRank.next();
						cnt++;
						if(1 == cnt){
							
							pastRate = (Integer) rowRank.get("AVG_RATE");
						}else{
							
							// A tie is detected only against the previous row, so equal rates must
							// arrive next to each other to share a rank.
							if(pastRate != (Integer) rowRank.get("AVG_RATE")){
								
								grade = cnt;
								pastRate = (Integer) rowRank.get("AVG_RATE");
							}
						}
						// The loop stops at the user's own row. If the user never appears, flag
						// stays false and testRank keeps its empty default.
						if(((String) rowRank.get("USER_ID")).equals(userId)){
							
							flag = true;
							selfRanking = grade;
							break;
						}
					}
					if(flag){
						
						wcon0060_ui01ListBean01.setTestRank(String.format("%d/%d", selfRanking, allNum1));
					}
					
				} else {

					wcon0060_ui01ListBean01.setTestHistoryNum("");
					wcon0060_ui01ListBean01.setAverageSuccessRate("");
					wcon0060_ui01ListBean01.setTestRank("");
				}
				
				// 確認テストの有無の取得
				dao.clearBindValue();
				dao.addBindValue("varchar", wcon0060_ui01ListBean01.getLessonId());
				// Runs for every lesson, with or without history; when no row comes back,
				// testExist keeps its default of 0.
				List<Map<String, Object>> lstTestExistInfo = dao.executeSql(con, WCON0060_CreateSql.class
						.getName(), "UI01002", 0);
				Iterator<Map<String, Object>> iteTestExist = lstTestExistInfo.iterator();
				if (iteTestExist.hasNext()) {

					Map<String, Object> rowTestExist = iteTestExist.next();
					
					// 確認テストの有無を設定
					wcon0060_ui01ListBean01.setTestExist(((Integer) rowTestExist
							.get("TEST_EXIST")));
					
				}
				lstBean.add(wcon0060_ui01ListBean01);
			}
			// 全レッスン平均正解率の表示文字列の作成
			if(0 == testedLessonNum){
				
				wcon0060_ui01InitCommandBean.setTotalTestAverageRate("");
			}else{
				
				// Integer division truncates. For example, rates 85, 70 and 62 over three tested
				// lessons give 217 / 3 = 72, shown as "72%".
				totalHistory = String.format("%d", (totalTestAvgRate / testedLessonNum));
				wcon0060_ui01InitCommandBean
						.setTotalTestAverageRate(totalHistory + SUFFIX_PERCENT);
			}
			
			// 全レッスンテスト履歴の表示文字列の作成
			if(0 == totalHistNum){
				
				// An empty string rather than "0" is shown when no lesson has any history.
				wcon0060_ui01InitCommandBean.setTotalTestHistoryNum("");
			}else{
				
				totalHistory = String.format("%d", totalHistNum);
				wcon0060_ui01InitCommandBean.setTotalTestHistoryNum(totalHistory);
			}
			
			// レッスンが7個未満のとき、空白のレッスン用リストを作成
			int lessonNums = wcon0060_ui01InitCommandBean.getLessonNum();
			int cnts = 0;
			
			// Adds blank rows until the list holds seven. With 3 lessons, rows 4 to 7 are added
			// with colors 1,0,1,0 following the data rows 0,1,0; with seven or more lessons,
			// nothing is added.
			for(int i = lessonNums; i < STANDARD_LINE_NUM; i++){

				WCON0060_UI01ListBean01 wcon0060_ui01ListBean01 = new WCON0060_UI01ListBean01();
				
				wcon0060_ui01ListBean01.setLineColor(lineColor);
				if (lineColor == 1) {
					lineColor = 0;
				}else{
					lineColor = 1;
				}
								
				lstBean.add(wcon0060_ui01ListBean01);
			}

			// 最後に、リストをBeanに設定
			wcon0060_ui01InitCommandBean.setLstBean(lstBean);

		} catch (SQLException sqle) {
			log.fatal(sqle.getMessage());
			throw new WaltzExceptionBase(sqle);
		} catch (ParseException pe) {
			log.fatal(pe.getMessage());
			throw new WaltzExceptionBase(pe);
		} finally {
			// Only a connection that was actually obtained is released, and a failure while
			// releasing it is also logged and wrapped.
			if (con != null) {
				try {
					this.releaseConnection(con);
				} catch (SQLException sqle2) {
					log.fatal(sqle2.getMessage());
					throw new WaltzExceptionBase(sqle2);
				}
			}
		}

		return wcon0060_ui01InitCommandBean;
	}
}
