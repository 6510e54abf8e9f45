/*
 * Builds the grade detail screen data for one lesson, with one row per test plus lesson-wide
 * totals. After stopping the learning time and committing or rolling back, it picks the lesson and
 * the return-button type from either the session or the form, depending on the previous screen.
 * UI02001 supplies the title and UI02002 lists the tests. Each test with history is enriched from
 * UI02003 (success rate) and UI02004 (ranking). UI02005 then ranks the user across the lesson, and
 * the row list is padded to seven lines with alternating colors. Every query shares one connection
 * and one CommonExecDao, clearing bind values before each call.
 */
package jp.co.lanlador.waltz.WCON0060.command;

import com.sun.org.apache.xerces.internal.impl.xpath.regex.ParseException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.lanlador.waltz.WCON0060.action.WCON0060_UI02Form;
import jp.co.lanlador.waltz.WCON0060.dao.WCON0060_CreateSql;
import jp.co.lanlador.waltz.common.BusinessUtil;
import jp.co.lanlador.waltz.common.command.WaltzCommandBase;
import jp.co.lanlador.waltz.common.dao.CommonExecDao;
import jp.co.lanlador.waltz.common.exception.WaltzExceptionBase;

import org.apache.log4j.Logger;

/**
 * 成績詳細画面コマンド
 *
 * @see jp.co.lanlador.waltz.WCON0060.command
 * 
 */
public class WCON0060_UI02InitCommand extends WaltzCommandBase {
	/** ロガー */
	private static final Logger log = Logger.getLogger("applog");
	/** %終了コード */
	private static final String SUFFIX_PERCENT = "%";
	/** 成績終了コード */
	private static final String SUFFIX_TITLE = "成績";
	/** 画面ID：WCON0010_UI02 */
	private static final String SCREENID_MENU_LESSON_TOP = "WCON0010_UI02";
	/** 画面ID：WCON0250_UI01 */
	private static final String SCREENID_TEST_HIST = "WCON0250_UI01";
	/** 戻るボタンタイプ 0 */
	private static final Integer RETURN_BUTTON_TYPE_0 = 0;
	/** 戻るボタンタイプ 1 */
	private static final Integer RETURN_BUTTON_TYPE_1 = 1;
	/** 標準行数 */
	private static final Integer STANDARD_LINE_NUM = 7;
	
	/**
	 * コンストラクタ
	 */
	public WCON0060_UI02InitCommand() {
	}

	/**
	 * 実行メソッド
	 * 
	 * @param context
	 *            コンテキスト<br>
	 * @return WCON0060_UI02InitCommandBean
	 */
	public WCON0060_UI02InitCommandBean execute(WCON0060_UI02Form context)
			throws Exception {

		WCON0060_UI02InitCommandBean wcon0060_ui02InitCommandBean = new WCON0060_UI02InitCommandBean();
		// リストBean
		List<WCON0060_UI02ListBean01> lstBean = new ArrayList<WCON0060_UI02ListBean01>();

		// Declared before the try so the finally block can release it on every exit path.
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
			// The learning-time stop is committed, or rolled back on -1, before the lesson is
			// read, keeping it separate from the reads that follow.
			if (util.stopLessonLearnedTime(con, userId) == -1) {
				con.rollback();
			}else{
				con.commit();
			}
			
			
			// ------------------------------------
			// 戻るボタンのタイプを確認し設定
			// ------------------------------------
			Integer lineColor = 0;
			String lessonId = "";
			Integer testNum;
			// 履歴のあるテスト数
			Integer testedNum = 0;
			Integer totalHistNum = 0;
			Integer totalTestAvgRate = 0;
			
			// 遷移元画面により、戻るボタンタイプとレッスンIDの取得元を分ける
			if(SCREENID_MENU_LESSON_TOP.equals(context.getSessionInfo().getScreenId())){

				// 戻るボタンタイプ1を設定
				wcon0060_ui02InitCommandBean.setReturnButtonType(RETURN_BUTTON_TYPE_1);
				
				// Arriving from the lesson menu screen, the lesson comes from the session and the
				// return button is forced to type 1.
				lessonId = context.getSessionInfo().getLessonId();
				wcon0060_ui02InitCommandBean.setLessonId(lessonId);
				
			}else{

				// From any other screen, the form's own type is carried over: 1 stays 1, and every
				// other value becomes 0.
				if((context.getReturnButtonType()).equals(RETURN_BUTTON_TYPE_1)){
					
					wcon0060_ui02InitCommandBean.setReturnButtonType(RETURN_BUTTON_TYPE_1);
				}else{

					wcon0060_ui02InitCommandBean.setReturnButtonType(RETURN_BUTTON_TYPE_0);
				}
				
				// The form supplies the lesson here, and it is bound into every later query.
				lessonId = context.getLessonId();
				wcon0060_ui02InitCommandBean.setLessonId(lessonId);
			}
			
			// レッスン名の取得
			dao.clearBindValue();
			dao.addBindValue("varchar", lessonId);
			// Only the first UI02001 row is used; with no row, lessonTitleName stays empty instead
			// of becoming the name followed by "成績".
			List<Map<String, Object>> lstLessonInfo = dao.executeSql(con, WCON0060_CreateSql.class
					.getName(), "UI02001", 0);
			Iterator<Map<String, Object>> iteLessonInfoName = lstLessonInfo.iterator();
			
			// "レッスン名"成績
			if (iteLessonInfoName.hasNext()) {
				
				Map<String, Object> row = iteLessonInfoName.next();
				wcon0060_ui02InitCommandBean.setLessonTitleName(((String) row.get("LESSON_NM")) + SUFFIX_TITLE);

			}
			
			// Waltz学術版かどうかチェック
			if ("Academic".equals("Academic")) {

				wcon0060_ui02InitCommandBean.setWaltzAcademicVersion(true);
				
			}else{

				wcon0060_ui02InitCommandBean.setWaltzAcademicVersion(false);
			}

			// テストリストの取得
			dao.clearBindValue();
			dao.addBindValue("varchar", userId);
			dao.addBindValue("varchar", lessonId);
			List<Map<String, Object>> lstLesson = dao.executeSql(con, WCON0060_CreateSql.class
					.getName(), "UI02002", 0);
			// testNum is stored on the bean so the padding loop can read it back after the test
			// rows are built.
			testNum = lstLesson.size();
			wcon0060_ui02InitCommandBean.setTestNum(testNum);

			// Rows alternate lineColor 0,1,0,…, and the value carries on into the padding rows.
			for (Map<String, Object> row : lstLesson) {

				WCON0060_UI02ListBean01 wcon0060_ui02ListBean01 = new WCON0060_UI02ListBean01();

				// 行の色を交互に設定
				wcon0060_ui02ListBean01.setLineColor(lineColor);
				if (lineColor == 1) {
					lineColor = 0;
				}else{
					lineColor = 1;
				}
				
				// チャプターIDとテストIDを取得
				wcon0060_ui02ListBean01.setChapterId((String) row.get("CHAPTER_ID"));
				wcon0060_ui02ListBean01.setChapterName((String) row.get("CHAPTER_NM"));
				wcon0060_ui02ListBean01.setTestId((String) row.get("TEST_ID"));
				wcon0060_ui02ListBean01.setTestName((String) row.get("TEST_NM"));

				// HST_NUM decides whether a test has history, but the count shown and summed is
				// TEST_CNT.
				if (0 != (Integer) row.get("HST_NUM")) {
					
					// 履歴の数を設定
					wcon0060_ui02ListBean01
							.setTestHistoryNum(String.format("%d", (Integer) row.get("TEST_CNT")));
					totalHistNum = totalHistNum + (Integer) row.get("TEST_CNT");
					testedNum++;

					// 平均正解率を取得
					dao.clearBindValue();
					dao.addBindValue("varchar", lessonId);
					dao.addBindValue("varchar", userId);
					dao.addBindValue("varchar", wcon0060_ui02ListBean01.getChapterId());
					dao.addBindValue("varchar", wcon0060_ui02ListBean01.getTestId());
					
					// UI02003 is keyed by lesson, user, chapter and test. Only its first row is
					// read, and a missing row leaves the rate empty and adds nothing to the sum.
					List<Map<String, Object>> lstAvgRate = dao.executeSql(con, WCON0060_CreateSql.class
							.getName(), "UI02003", 0);
					Iterator<Map<String, Object>> iteListAvgRate = lstAvgRate.iterator();
					if (iteListAvgRate.hasNext()) {

						Map<String, Object> rowAvgRate = iteListAvgRate.next();
						wcon0060_ui02ListBean01.setAverageSuccessRate(String.format("%d",
								(Integer) rowAvgRate.get("SUCCESS_RATE"))
								+ SUFFIX_PERCENT);
						totalTestAvgRate = totalTestAvgRate + (Integer) rowAvgRate.get("SUCCESS_RATE");
					}
					
					// テスト内順位を取得
					dao.clearBindValue();
					dao.addBindValue("varchar", lessonId);
					dao.addBindValue("varchar", wcon0060_ui02ListBean01.getChapterId());
					dao.addBindValue("varchar", wcon0060_ui02ListBean01.getTestId());
					// UI02004 ranks all users on this single test, and is keyed without the user
					// ID.
					List<Map<String, Object>> lstRank = dao.executeSql(con, WCON0060_CreateSql.class
							.getName(), "UI02004", 0);
					Iterator<Map<String, Object>> iteListRank = lstRank.iterator();
					
					int pastRate = -1;
					Boolean flag = false;
					Integer selfRanking = 0;
					int cnt = 0;
					int grade = 1;
					
					// The total number of ranked rows forms the denominator, so "2/15" means
					// second of fifteen.
					Integer allNum = lstRank.size();
					
					// Position-based ranking with shared ties, comparing each row only to the
					// previous one. For example, values 95, 80, 80, 60 give ranks 1, 2, 2, 4.
					while (iteListRank.hasNext()) {

						// 同じ値は同順位として順位を算出
						Map<String, Object> rowRank = iteListRank.next();
						cnt++;
						if(1 == cnt){
							
							pastRate = (Integer) rowRank.get("SUCCESS_RANK");
						}else{
							
							if(pastRate != (Integer) rowRank.get("SUCCESS_RANK")){
								
								grade = cnt;
								pastRate = (Integer) rowRank.get("SUCCESS_RANK");
							}
						}
						// The search stops at the user's row; if the user is absent, testRank
						// keeps its empty default.
						if(((String) rowRank.get("USER_ID")).equals(userId)){
							
							flag = true;
							selfRanking = grade;
							break;
						}
					}
					if(flag){
						
						wcon0060_ui02ListBean01.setTestRank(String.format("%d/%d", selfRanking, allNum));
					}
				} else {

					wcon0060_ui02ListBean01.setTestHistoryNum("");
					wcon0060_ui02ListBean01.setAverageSuccessRate("");
					wcon0060_ui02ListBean01.setTestRank("");
				}

				lstBean.add(wcon0060_ui02ListBean01);
			}
			
			// 全テスト平均正解率順位の取得
			dao.clearBindValue();
			dao.addBindValue("varchar", lessonId);
			// UI02005 ranks users across the whole lesson by AVG_RANK, using the same tie rule as
			// the per-test ranking.
			List<Map<String, Object>> lstLessonAvgRatio = dao.executeSql(con, WCON0060_CreateSql.class
					.getName(), "UI02005", 0);
			Iterator<Map<String, Object>> iteAvgRatio = lstLessonAvgRatio.iterator();
			
			// These are separate counters from the per-test loop, because this ranking runs once
			// after all tests are processed.
			int pastAvgRate = -1;
			Boolean flag = false;
			Integer selfAvgRank = 0;
			int cnt1 = 0;
			int avgGrade = 1;
			
			while (iteAvgRatio.hasNext()) {

				// 同じ値は同順位として順位を算出
				Map<String, Object> row5 = iteAvgRatio.next();
				cnt1++;
				if(1 == cnt1){
					
					pastAvgRate = (Integer) row5.get("AVG_RANK");
				}else{
					
					if(pastAvgRate != (Integer) row5.get("AVG_RANK")){
						
						avgGrade = cnt1;
						pastAvgRate = (Integer) row5.get("AVG_RANK");
					}
				}
				if(((String) row5.get("USER_ID")).equals(userId)){
					
					flag = true;
					selfAvgRank = avgGrade;
					break;
				}
			}
			if(flag){
				
				// Unlike the per-test rank, only the position is shown here, with no "/total"
				// part.
				wcon0060_ui02InitCommandBean.setTotalTestRank(String.format("%d", selfAvgRank));
			}
			
			
			// 全テスト平均正解率の表示文字列の作成
			if(0 == testedNum){
				
				wcon0060_ui02InitCommandBean.setTotalTestAverageRate("");
			}else{
				
				// Integer division over tests with history truncates. For example, 90 + 75 = 165
				// over two tests gives 82, shown as "82%".
				totalTestAvgRate = totalTestAvgRate / testedNum;
				wcon0060_ui02InitCommandBean
						.setTotalTestAverageRate(String.format("%d", totalTestAvgRate) + SUFFIX_PERCENT);
			}
			
			// 全テスト履歴の表示文字列の作成
			if(0 != totalHistNum){
				
				// When no test has history, totalTestHistoryNum keeps the bean's empty default.
				wcon0060_ui02InitCommandBean.setTotalTestHistoryNum(String.format("%d", totalHistNum));
			}
			
			// テストが7個未満のとき、空白のテスト用リストを作成
			int testNums = wcon0060_ui02InitCommandBean.getTestNum();
			int cnts = 0;
			
			// Pads to seven rows with blank beans. With 5 tests, two rows are added with colors 1
			// and 0; with seven or more tests, none are added.
			for(int i = testNums; i < STANDARD_LINE_NUM; i++){

				WCON0060_UI02ListBean01 wcon0060_ui02ListBean01 = new WCON0060_UI02ListBean01();
				
				wcon0060_ui02ListBean01.setLineColor(lineColor);
				if (lineColor == 1) {
					lineColor = 0;
				}else{
					lineColor = 1;
				}
								
				lstBean.add(wcon0060_ui02ListBean01);
			}

			// 最後に、リストをBeanに設定
			wcon0060_ui02InitCommandBean.setLstBean(lstBean);

		} catch (SQLException sqle) {
			log.fatal(sqle.getMessage());
			throw new WaltzExceptionBase(sqle);
		} catch (ParseException pe) {
			log.fatal(pe.getMessage());
			throw new WaltzExceptionBase(pe);
		} finally {
			// A connection that was obtained is always handed back, and a release failure is
			// logged and wrapped like the other SQL errors.
			if (con != null) {
				try {
					this.releaseConnection(con);
				} catch (SQLException sqle2) {
					log.fatal(sqle2.getMessage());
					throw new WaltzExceptionBase(sqle2);
				}
			}
		}

		return wcon0060_ui02InitCommandBean;
	}

}
