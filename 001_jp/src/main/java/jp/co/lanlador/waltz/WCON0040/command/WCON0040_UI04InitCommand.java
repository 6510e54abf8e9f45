/*
 * Builds the data for the test result screen once a review test ends, and records that test. On
 * one connection with auto-commit off, it closes the lesson timer, turns the form's start time and
 * the system time into an elapsed-time label, and picks the category being tested from the form's
 * flag and id arrays. It then inserts one test history row, inserts one question history row per
 * answer and updates the category result. Next it reads the average time, the average rate, the
 * weak-point standard and comment, the material file names and the history list. Any failed write
 * rolls back and returns the bean early, with chkResult false and an errId.
 */
package jp.co.lanlador.waltz.WCON0040.command;

import com.opensymphony.xwork2.ActionContext;
import com.sun.org.apache.xerces.internal.impl.xpath.regex.ParseException;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;

import jp.co.lanlador.waltz.WCON0040.action.WCON0040_UI04Form;
import jp.co.lanlador.waltz.WCON0040.dao.WCON0040_CreateSql;
import jp.co.lanlador.waltz.common.BusinessUtil;
import jp.co.lanlador.waltz.common.WaltzUtil;
import jp.co.lanlador.waltz.common.command.WaltzCommandBase;
import jp.co.lanlador.waltz.common.dao.CommonExecDao;
import jp.co.lanlador.waltz.common.dao.ReviewQuestionHstDao;
import jp.co.lanlador.waltz.common.dao.ReviewTestHstDao;
import jp.co.lanlador.waltz.common.dao.entity.ReviewQuestionHstEntity;
import jp.co.lanlador.waltz.common.dao.entity.ReviewTestHstEntity;
import jp.co.lanlador.waltz.common.exception.WaltzExceptionBase;

import org.apache.log4j.Logger;

/**
 * 
 * WCON0040_UI04 テスト結果
 *
 */
public class WCON0040_UI04InitCommand extends WaltzCommandBase {


	// Loggerのインスタンス取得
	private static final Logger log = Logger.getLogger("applog");

	// 画面遷移元画面ID
	private static final String SCREENID_MENU_LESSON_TOP = "WCON0010_UI02";
	/** 画面ボタン種別[設問トップ]  0:設問トップに戻る。 */
	private static final Integer RETURN_BUTTON_TYPE_0 = 0;
	/** 画面ボタン種別[すべてのステップコンプリートの評価確認]  1:すべてのステップコンプリートの評価確認へ戻る。 */
	private static final Integer RETURN_BUTTON_TYPE_1 = 1;
	
	/** ON[1] */
	private static final String FLG_ON  = "1";
	/** OFF[0] */
	private static final String FLG_OFF = "0";

	// カテゴリパス
	private static final String RESOURCES_PASS = "/resources/question_Category/";

	
	/**
		* メイン処理
	 * 
	 * @return 処理結果bean
	 * @throws Exception 
	 */
	public WCON0040_UI04CommandBean execute(WCON0040_UI04Form form) throws Exception {

		// The bean starts with chkResult true and errId 0, and only the early failure returns
		// below change them, so callers can tell success from failure by these two fields.
		WCON0040_UI04CommandBean commandBean = new WCON0040_UI04CommandBean();

		// These totals are reused first by the average-time block and then by each history row; in
		// the history loop execSecondsSum must hold the current row's seconds when that row's
		// start time is worked out.
		long execSecondsSum = 0L;
		long execHoursSum = 0L;
		long execMinutesSum = 0L;
		long execSeconds = 0L;
		
		// Starts as null so the finally block only releases a connection that was actually
		// obtained.
		Connection conn = null;

		try {

			// Connection
			conn = getConnection();

			// トランザクション境界の開始
			conn.setAutoCommit(false);
			
			String userId = form.getSessionInfo().getUserId();
			
			// BusinessUtilのstopLessonLearnedTimeを実行
			BusinessUtil businessUtil = new BusinessUtil();
			// The result of stopLessonLearnedTime only decides whether its own work is committed
			// or rolled back; -1 does not stop the method, and the test results are still recorded
			// afterwards in a new unit of work on the same connection.
			int iRet = businessUtil.stopLessonLearnedTime(conn, userId);
			if (iRet == -1) {
				conn.rollback();
			} else {
				conn.commit();
			}	
			
			// 共通SQL実行型
			CommonExecDao commonDao = new CommonExecDao();

			long hours = 0;
			long minutes = 0;
			long seconds =0;
			
			// 実行時間（秒）
			long timeSecondDiff = 0;
			
			// 画面遷移元がレッスントップの場合は、RETURN_BUTTON_TYPE_1へ戻る
			if (SCREENID_MENU_LESSON_TOP.equals(form.getTransitionScreenId())) {
				// A request from the lesson top screen sends the user back to the all-steps
				// evaluation; any other source screen, including null, returns to the question
				// top.
				commandBean.setReturnLessonTopButtonType(RETURN_BUTTON_TYPE_1);
			} else {
				commandBean.setReturnLessonTopButtonType(RETURN_BUTTON_TYPE_0);
			}

			// 測定開始時刻
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			// The form's start time must match the pattern above, because the elapsed time and the
			// shown start time are both taken from this parsed value.
			java.util.Date ts = sdf.parse( form.getTestStartTime());
			java.sql.Timestamp lastUpdDatetimeTs = new java.sql.Timestamp(ts.getTime());
			// Timestamp.toString gives "yyyy-mm-dd hh:mm:ss" followed by fractional seconds, so
			// the fixed substrings used for the start and end times reorder it into slash form and
			// drop the fraction.
			Timestamp systemTime = WaltzUtil.getSystemTime();
			// 測定開始-終了
			timeSecondDiff = WaltzUtil.getTimeSecondDiff(lastUpdDatetimeTs, systemTime);
			// A start time later than the system clock would give a negative difference, so it is
			// set to 0; the stored time and the label then both read zero.
			if(timeSecondDiff < 0){	// マイナス
				timeSecondDiff = 0;
			}
			// 時  120,605 → 33時間 30分 5秒
			hours   = (long) Math.floor(timeSecondDiff / 3600.0);
			// 分  120,605 % 3600 → 1805 → 30分 5秒
			minutes = (long) Math.floor((timeSecondDiff % 3600) / 60.0);
			// 秒  120,605 % 60 → 5秒
			seconds = timeSecondDiff % 60;

			// 測定開始時刻 yyyy/mm/dd hh:mm:ss
			commandBean.setStartTime (lastUpdDatetimeTs.toString().substring(0,4) + "/" + lastUpdDatetimeTs.toString().substring(5,7) + "/" + lastUpdDatetimeTs.toString().substring(8,10) + " " + lastUpdDatetimeTs.toString().substring(11,13) + ":" + lastUpdDatetimeTs.toString().substring(14,16) + ":" + lastUpdDatetimeTs.toString().substring(17,19));
			// 測定終了時刻
			commandBean.setEndTime   (systemTime.toString().substring(0,4) + "/" + systemTime.toString().substring(5,7) + "/" + systemTime.toString().substring(8,10) + " " + systemTime.toString().substring(11,13) + ":" + systemTime.toString().substring(14,16) + ":" + systemTime.toString().substring(17,19));

			// The label is built only from the non-zero parts. For example, 3605 seconds gives 1
			// hour, 0 minutes and 5 seconds, so it reads "1時間5秒" and the minutes are left out.
			String strTimeRequired = "";
			
			if(hours < 0){
				hours = 0;
			}
			if(minutes < 0){
				minutes = 0;
			}
			if(seconds < 0){
				seconds = 0;
			}
			if(0 != hours){
				strTimeRequired = Long.toString(hours) + "時間";
			}
			if(0 != minutes){
				strTimeRequired = strTimeRequired + Long.toString(minutes) + "分";
			}
			if(0 != seconds){
				strTimeRequired = strTimeRequired + Long.toString(seconds) + "秒";
			}
			// When all three parts are zero, nothing has been added so far, so this appends the
			// zero seconds and gives "0秒"; the label is never empty.
			if(hours == 0 && minutes == 0 && seconds == 0){
				strTimeRequired = strTimeRequired + Long.toString(seconds) + "秒";
			}
			
			// 所要時間
			commandBean.setExecTime(strTimeRequired);

			//-----------------------------------------
			// 実行カテゴリを取得
			//-----------------------------------------

			String[] arrExecCategoryExecFlg = form.getExecCategoryExecFlg()[0].split(", ");
			// Element 0 of each form array holds one string joined by comma and space, for example
			// "1, 1, 0", which is split into ["1","1","0"]. The two arrays are matched by index,
			// so the id array needs at least as many entries as the flag array.
			String[] arrExecCategoryId = form.getExecCategoryId()[0].split(", ");

			// 末尾カテゴリID
			String lastCategoryId = "";
			// lastCategoryId ends as the id at the last index whose flag is "1". For example,
			// flags [1,1,0] with ids [A,B,C] give B. If no flag is "1", it stays "" and every
			// query and insert below uses that empty id.
			for (int i=0; i <arrExecCategoryExecFlg.length; i++) {
				if (FLG_ON.equals(arrExecCategoryExecFlg[i])) {
					lastCategoryId = arrExecCategoryId[i];
				}
			}

			// The flag is "1" only if no entry is "0", meaning every category has been run. The
			// first "0" found sets it to "0" and ends the scan.
			commandBean.setLastCategoryFlg(FLG_ON);
			for (int i=0; i <arrExecCategoryExecFlg.length; i++) {
				if (FLG_OFF.equals(arrExecCategoryExecFlg[i])) {
					commandBean.setLastCategoryFlg(FLG_OFF);
					break;
				}
			}
			commandBean.setExecCategoryExecFlg(arrExecCategoryExecFlg);
			commandBean.setExecCategoryId(arrExecCategoryId);

			//-----------------------------------------------------------------------------
			// 共通SQLを使用して、Test数を取得(UI04001)
			//-----------------------------------------------------------------------------
			commonDao.clearBindValue();
			//カテゴリID
			commonDao.addBindValue("varchar", lastCategoryId);
			//ユーザID
			commonDao.addBindValue("varchar", form.getSessionInfo().getUserId());
			//削除フラグ
			commonDao.addBindValue("bpchar", "0");
			// UI04001 returns how many tests this user has taken in the category. TEST_CNT is cast
			// to Integer, and any result other than exactly one row leaves the count at 0.
			List result = commonDao.executeSql(conn, WCON0040_CreateSql.class.getName(), "UI04001", 0);

			Integer test_cnt = 0;
			if(1 == result.size()){
				Map recordMap = (Map) result.get(0);
			
				if(null == recordMap.get("TEST_CNT")){
					test_cnt = 0;
				} else {
					test_cnt = (Integer) recordMap.get("TEST_CNT");
				}
			}

			//---------------------------------------------------------------------------------------
			// テスト履歴に追加
			//---------------------------------------------------------------------------------------
			ReviewTestHstDao reviewTestHstDao = new ReviewTestHstDao();
			ReviewTestHstEntity reviewTestHstEntity = new ReviewTestHstEntity();
			reviewTestHstEntity.setQuestion_category_id(lastCategoryId);
			reviewTestHstEntity.setUser_id(form.getSessionInfo().getUserId());
			// This attempt's number is the earlier count plus one. The same value goes on every
			// question row and is later shown as the number of examinees.
			reviewTestHstEntity.setTest_cnt(test_cnt + 1);
			reviewTestHstEntity.setSuccess_rate(form.getPercentAnswers());
			// The stored time is in seconds and is the value already clamped to zero or more, not
			// the formatted label.
			reviewTestHstEntity.setTime_required(timeSecondDiff);
			
			// A non-zero return is the DAO's error code and is copied into errId. The rollback
			// undoes this transaction's inserts, but the lesson-time work committed earlier stays.
			// The return skips every read below, so the other bean fields keep their defaults.
			int iRtn = reviewTestHstDao.insert(conn, reviewTestHstEntity, form.getSessionInfo().getUserId());
			if(0 != iRtn){
				commandBean.setChkResult(false);
				commandBean.setErrId(iRtn);
				conn.rollback();
				return commandBean;			
			}

			//---------------------------------------------------------------------------------------
			// 設問回答履歴に追加
			//---------------------------------------------------------------------------------------
			ReviewQuestionHstDao reviewQuestionHstDao = new ReviewQuestionHstDao();
			// One entity instance is reused for every answer; all eight fields are set again on
			// each pass before the insert.
			ReviewQuestionHstEntity reviewQuestionHstEntity = new ReviewQuestionHstEntity();

			WCON0040_UI03AnswerListBean beanAnswerListBean;
			// 回答結果リスト
			Iterator it = form.getAnswerList().iterator();
			// An empty answer list inserts no question rows, and processing continues with the
			// category update.
			while (it.hasNext()) {
				beanAnswerListBean = (WCON0040_UI03AnswerListBean)it.next();
				
				//--------------------------------------------
				// 設問回答履歴に登録
				//--------------------------------------------
				//カテゴリID
				reviewQuestionHstEntity.setQuestion_category_id(lastCategoryId);
				//ユーザID
				reviewQuestionHstEntity.setUser_id(form.getSessionInfo().getUserId());
				//設問ID
				reviewQuestionHstEntity.setQuestion_id(beanAnswerListBean.getQuestionId());
				//署名ID
				reviewQuestionHstEntity.setSign_id(beanAnswerListBean.getSignId());
				//テスト回数
				reviewQuestionHstEntity.setTest_cnt(test_cnt + 1);
				//回答順
				reviewQuestionHstEntity.setAnswer_order(beanAnswerListBean.getAnswerOrder());
				//回答ID
				reviewQuestionHstEntity.setAnswer(beanAnswerListBean.getAnswer());
				//正解不正解
				reviewQuestionHstEntity.setAnswer_flg(beanAnswerListBean.getAnswerFlg());

				// Because nothing has been committed since the test history insert, rolling back
				// here also removes that test history row along with any earlier question rows.
				iRtn = reviewQuestionHstDao.insert(conn, reviewQuestionHstEntity, form.getSessionInfo().getUserId());
				if(0 != iRtn){
					commandBean.setChkResult(false);
					commandBean.setErrId(iRtn);
					conn.rollback();
					return commandBean;
				}

			}

			//---------------------------------------------------
			// カテゴリ回答結果更新処理
			//---------------------------------------------------
			iRet = businessUtil.updTestCategoryResult(conn, lastCategoryId, FLG_OFF, FLG_OFF, form.getSessionInfo().getUserId(), form.getAnserQuestionCnt(), form.getNoAnserQuestionCnt());
			// A -1 from the category update is reported with the fixed errId -100 rather than a
			// code returned by the DAO.
			if (iRet == -1) {
				commandBean.setChkResult(false);
				commandBean.setErrId(-100);
				conn.rollback();
				return commandBean;
			} 

			//-----------------------------------------------------------------------------
			// 共通SQLを使用して、平均所要時間取得(UI04002)
			//-----------------------------------------------------------------------------
			commonDao.clearBindValue();
			//カテゴリID
			commonDao.addBindValue("varchar", lastCategoryId);
			//ユーザID
			commonDao.addBindValue("varchar", form.getSessionInfo().getUserId());
			//削除フラグ
			commonDao.addBindValue("bpchar", FLG_OFF);
			// UI04002 returns the average seconds for this category and user, split into parts the
			// same way as the elapsed time, for example 120605 seconds gives "33時間30分5秒".
			List result2 = commonDao.executeSql(conn, WCON0040_CreateSql.class.getName(), "UI04002", 0);

			if(1 == result2.size()){
				Map recordMap = (Map) result2.get(0);
			
				if(null == recordMap.get("SECONDS")){
					commandBean.setAvgExecTime("0秒");
				} else {
					execSecondsSum = 0;
					execHoursSum   = 0;
					execMinutesSum = 0;
					execSeconds    = 0;

					// The Integer read from the row is widened to long for the arithmetic below.
					execSecondsSum = (Integer) recordMap.get("SECONDS");

					// 時  120,605 → 33時間 30分 5秒
					execHoursSum   = (long) Math.floor(execSecondsSum / 3600.0);
					// 分  120,605 % 3600 → 1805 → 30分 5秒
					execMinutesSum = (long) Math.floor((execSecondsSum % 3600) / 60.0);
					// 秒  120,605 % 60 → 5秒
					execSeconds    = execSecondsSum % 60;

					// The same rules as the elapsed-time label apply: zero parts are left out, and
					// an all-zero value gives "0秒".
					String strExecTime = "";

					if (execHoursSum < 0) {
						execHoursSum = 0;
					}
					if (execMinutesSum < 0) {
						execMinutesSum = 0;
					}
					if (execSeconds < 0) {
						execSeconds = 0;
					}
					if (0 != execHoursSum) {
						strExecTime = Long.toString(execHoursSum) + "時間";
					}
					if (0 != execMinutesSum) {
						strExecTime = strExecTime + Long.toString(execMinutesSum) + "分";
					}
					if (0 != execSeconds) {
						strExecTime = strExecTime + Long.toString(execSeconds) + "秒";
					}
					if (execHoursSum == 0 && execMinutesSum == 0 && execSeconds == 0) {
						strExecTime = strExecTime + Long.toString(execSeconds) + "秒";
					}

					//平均所要時間
					commandBean.setAvgExecTime(strExecTime);
				}
			}else{
				// Anything other than exactly one row also shows "0秒".
				commandBean.setAvgExecTime("0秒");
			}

			// 解答問数
			commandBean.setAnserQuestionCnt(form.getAnserQuestionCnt());

			// 正答率 
			commandBean.setPercentAnswers(form.getPercentAnswers());

			//-----------------------------------------------------------------------------
			// 共通SQLを使用して、正答平均を取得(UI04003)
			//-----------------------------------------------------------------------------
			commonDao.clearBindValue();
			//カテゴリID
			commonDao.addBindValue("varchar", lastCategoryId);
				//BR種別
				commonDao.addBindValue("varchar", FLG_OFF);
				//BR種別
				commonDao.addBindValue("varchar", FLG_OFF);
			//ユーザID
			commonDao.addBindValue("varchar", form.getSessionInfo().getUserId());
			//削除フラグ
			commonDao.addBindValue("bpchar", FLG_OFF);
			// UI04003 is bound in this order: the category id, "0" twice, the user id and the
			// delete flag. With no single row, or a null value, the average is 0.
			List result3 = commonDao.executeSql(conn, WCON0040_CreateSql.class.getName(), "UI04003", 0);

			// 正答平均
			if(1 == result3.size()){
				Map recordMap = (Map) result3.get(0);
			
				if(null == recordMap.get("AVG_PERCENT_ANSWERS")){

					// 正答平均
					commandBean.setAvgPercentAnswers(0);
				} else {
					// 正答平均
					commandBean.setAvgPercentAnswers((Integer) recordMap.get("AVG_PERCENT_ANSWERS"));
				}
			}else{

				// 正答平均
				commandBean.setAvgPercentAnswers(0);
			}

			// 受験者数
			commandBean.setTestTotalApplicants(test_cnt + 1);

			//-----------------------------------------------------------------------------
			// 共通SQLを使用して、苦手判定,苦手コメントを取得(UI04004)
			//-----------------------------------------------------------------------------
			commonDao.clearBindValue();
			//カテゴリID
			commonDao.addBindValue("varchar", lastCategoryId);
			//削除フラグ
			commonDao.addBindValue("bpchar", FLG_OFF);
			// UI04004 is filtered only by category and delete flag, not by user, so the standard
			// value and the comment are the same for every user of the category.
			List result4 = commonDao.executeSql(conn, WCON0040_CreateSql.class.getName(), "UI04004", 0);

			//--------------------------------------------
			// 苦手判定を取得
			//--------------------------------------------
			Integer iStandardValue = new Integer(0);
			if(1 == result4.size()){
				Map recordMap = (Map) result4.get(0);

				if(null == recordMap.get("STANDARD_VALUE")){
					iStandardValue = 0;
				} else {
					// The cast expects the SQL to return STANDARD_VALUE as an Integer.
					iStandardValue = (Integer) recordMap.get("STANDARD_VALUE");
				}

				//--------------------------------------------
				// コメントを取得
				//--------------------------------------------
				if(null == recordMap.get("WEEK_POINT_COMMENT")){
					// コメント
					commandBean.setComment("");
				} else {
					// コメント
					if(iStandardValue <= form.getPercentAnswers()){
						// The comment is shown only when the correct rate is below the standard.
						// For example, with a standard of 70, a rate of 70 gives an empty comment
						// and a rate of 65 shows it.
						commandBean.setComment("");
					} else {
						commandBean.setComment((String) recordMap.get("WEEK_POINT_COMMENT"));
					}
				}
			} else {
				iStandardValue = 0;

				// コメント
				commandBean.setComment("");
			}
			
			// The same comparison sets the weak flag: "1" when the standard is above the rate.
			// With no row or a null standard, the standard is 0, so the flag is "0" for any rate
			// of zero or more.
			if(iStandardValue > form.getPercentAnswers()){
				commandBean.setWeekFlg(FLG_ON);
			} else {
				commandBean.setWeekFlg(FLG_OFF);
			}

			// 関連教材
			ActionContext context = ActionContext.getContext();
			// The servlet context is read from the Struts2 ActionContext map under the dispatcher
			// key, so this needs a running action request.
			ServletContext servletContext = (ServletContext)context.get("com.opensymphony.xwork2.dispatcher.ServletContext");
			// 関連教材フォルダの絶対パスを取得
			String path = servletContext.getRealPath(RESOURCES_PASS + lastCategoryId);
			// The root resource folder is resolved separately so the category folder can be
			// checked against it.
			String basePath = servletContext.getRealPath(RESOURCES_PASS);
			List<String> materialLists = new ArrayList<>();
			File dir = new File(path);
			// Files are listed only when the category folder resolves inside the resource root. If
			// it resolves outside, or listFiles returns null for a missing folder, the list stays
			// empty.
			File fList[] = isInsideDir(basePath, dir) ? dir.listFiles() : null;
			if (null != fList) {
				for (int i = 0; i < fList.length; i++) {
					File file = fList[i];
					// Only bare names are kept, not paths, and subfolder names are included as
					// well.
					materialLists.add(file.getName());
				}
			}

			// The list is never null, so the screen can loop over it without a null check.
			commandBean.setRelatedMaterials(materialLists);

			//-----------------------------------------------------------------------------
			// 共通SQLを使用して、履歴一覧を取得(UI04005)
			//-----------------------------------------------------------------------------
			commonDao.clearBindValue();
			//カテゴリID
			commonDao.addBindValue("varchar", lastCategoryId);
			//ユーザID
			commonDao.addBindValue("varchar", form.getSessionInfo().getUserId());
			//削除フラグ
			commonDao.addBindValue("bpchar", FLG_OFF);
			//BR
			commonDao.addBindValue("bpchar", FLG_OFF);
			// UI04005 returns this user's history rows for the category; the order of these rows
			// decides which one sets the screen's start and end times below.
			List result5 = commonDao.executeSql(conn, WCON0040_CreateSql.class.getName(), "UI04005", 0);

			// This first instance is replaced at the start of each pass, so it is never added to
			// the list.
			WCON0040_UI04ListBean beanWCON0040_UI04ListBean = new WCON0040_UI04ListBean();
			List<WCON0040_UI04ListBean> listWCON0040_UI04ListBean = new ArrayList<WCON0040_UI04ListBean>();

			//--------------------------------------------
			// 履歴リストを取得
			//--------------------------------------------
			Boolean bRet = false;
			// bRet marks whether the first history row has already been used for the start and end
			// times.
			for (Iterator itHistory = result5.iterator(); itHistory.hasNext();) {
				Map mStat = (Map) itHistory.next();

				// A new bean for each row keeps the list entries from sharing state.
				beanWCON0040_UI04ListBean = new WCON0040_UI04ListBean();

				//受験日
				beanWCON0040_UI04ListBean.setStartDay((String) mStat.get("EXEC_DAY"));
				//正答率
				beanWCON0040_UI04ListBean.setPercentAnswers((String) mStat.get("SUCCESS_RATE"));

				//所要時間
				if(null == mStat.get("EXEC_TIME")){
					// A null EXEC_TIME sets the seconds to 0, so the start time worked out below
					// equals EXEC_DAY.
					execSecondsSum = 0;
					// 所要時間
					beanWCON0040_UI04ListBean.setExecTime("0秒");
				} else {
					execSecondsSum = 0;
					execHoursSum   = 0;
					execMinutesSum = 0;
					execSeconds    = 0;

					// The Integer from the row is widened to long; a string or other type here
					// would fail the cast.
					execSecondsSum = (Integer) mStat.get("EXEC_TIME");

					// 時  120,605 → 33時間 30分 5秒
					execHoursSum   = (long) Math.floor(execSecondsSum / 3600.0);
					// 分  120,605 % 3600 → 1805 → 30分 5秒
					execMinutesSum = (long) Math.floor((execSecondsSum % 3600) / 60.0);
					// 秒  120,605 % 60 → 5秒
					execSeconds    = execSecondsSum % 60;

					String strExecTime = "";

					if(execHoursSum < 0){
						execHoursSum = 0;
					}
					if(execMinutesSum < 0){
						execMinutesSum = 0;
					}
					if(execSeconds < 0){
						execSeconds = 0;
					}
					if(0 != execHoursSum){
						strExecTime = Long.toString(execHoursSum) + "時間";
					}
					if(0 != execMinutesSum){
						strExecTime = strExecTime + Long.toString(execMinutesSum) + "分";
					}
					if(0 != execSeconds){
						strExecTime = strExecTime + Long.toString(execSeconds) + "秒";
					}
					if(execHoursSum == 0 && execMinutesSum == 0 && execSeconds == 0){
						strExecTime = strExecTime + Long.toString(execSeconds) + "秒";
					}

					//所要時間
					beanWCON0040_UI04ListBean.setExecTime(strExecTime);
				}
				
				//苦手
				beanWCON0040_UI04ListBean.setWeekFlg((String) mStat.get("WEEK_FLG"));

				String strYear      = "";
				String strMonth     = "";
				String strDay       = "";
				String strHour      = "";
				String strMinutes   = "";
				String strSeconds   = "";
				String execDayBack  = "";
				String newDateStr   = "";
				
				// With a null EXEC_DAY the start day stays null and newDateStr stays "", which
				// matters if this is the first row.
				if (null == mStat.get("EXEC_DAY")) {
					// 受験日
					beanWCON0040_UI04ListBean.setStartDay((String) mStat.get("EXEC_DAY"));
				} else {
					//-----------------------
					// 受験日時から所要時間を引いて開始時刻を算出する
					//-----------------------
					Calendar  objCalendar   = Calendar.getInstance();
					
					//-----------------------
					// 受験日時(文字列)
					//-----------------------
					execDayBack  = (String) mStat.get("EXEC_DAY");
					
					// EXEC_DAY is read by fixed positions, so it must be at least 19 characters
					// laid out as year, month, day, hour, minute and second.
					strYear      = execDayBack.substring(0,4);
					strMonth     = execDayBack.substring(5,7);
					strDay       = execDayBack.substring(8,10);
					
					strHour      = execDayBack.substring(11,13);
					strMinutes   = execDayBack.substring(14,16);
					strSeconds   = execDayBack.substring(17,19);
					
					objCalendar.set(Calendar.YEAR, Integer.parseInt(strYear));
					// Calendar months count from zero, so 1 is subtracted from the month.
					objCalendar.set(Calendar.MONTH, Integer.parseInt(strMonth) - 1);
					objCalendar.set(Calendar.DATE, Integer.parseInt(strDay));

					// Calendar.getInstance starts from the current time, so the milliseconds keep
					// that value; the format below works in seconds and drops them.
					objCalendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(strHour));
					objCalendar.set(Calendar.MINUTE, Integer.parseInt(strMinutes));
					objCalendar.set(Calendar.SECOND, Integer.parseInt(strSeconds));
					
					//-----------------------
					// (受験日時-所要時間(秒))でテスト開始時刻を作り直す
					//-----------------------
					objCalendar.add(Calendar.SECOND, (int) execSecondsSum * -1);
					// The start equals the end minus the time taken in seconds. For example, an
					// end of 10:00:30 with 95 seconds gives 09:58:55, and the Calendar carries the
					// change across days as needed.
					Date targetDate = objCalendar.getTime();
					SimpleDateFormat sdf2 = new SimpleDateFormat( "yyyy/MM/dd HH:mm:ss" ) ;
					newDateStr = sdf2.format(targetDate);

					// 受験日
					beanWCON0040_UI04ListBean.setStartDay(newDateStr);
				}

				//---------------------------------
				// 1件目のデータで測定開始・終了時刻を設定
				//---------------------------------
				if(!bRet){
					// The first history row's times replace the start and end times set earlier
					// from the form and the system clock. If that row has a null EXEC_DAY, the
					// start becomes "" and the end becomes null.
					bRet = true;

					// 測定開始時刻
					commandBean.setStartTime(newDateStr);

					// 測定終了時刻
					commandBean.setEndTime((String) mStat.get("EXEC_DAY"));
				}

				listWCON0040_UI04ListBean.add(beanWCON0040_UI04ListBean);
			}

			commandBean.setTestHistryList(listWCON0040_UI04ListBean);

			// トランザクション成功
			conn.commit();

			// This commit covers the history inserts, the category update and any reads made in
			// this transaction.
			return commandBean;

		} catch (SQLException se) {
			// An SQLException from any step is logged, rolled back and rethrown wrapped in
			// WaltzExceptionBase.
			log.fatal(se.getMessage());
			// トランザクション失敗
			conn.rollback();
			throw new WaltzExceptionBase(se);

		} catch (ParseException pe) {
			log.fatal(pe.getMessage());
			// トランザクション失敗
			conn.rollback();
			throw new WaltzExceptionBase(pe);

		} finally {
			// JDBC接続のクローズ
			if (conn != null) {
				// The finally block also runs on the early failure returns, so the connection is
				// released on every path.
				try {
					releaseConnection(conn);
				} catch (SQLException se) {
					log.fatal(se.getMessage());
					throw new WaltzExceptionBase(se);
				}
			}
		}


	}

	/**
	 * 対象フォルダがカテゴリフォルダ配下にあるかを判定します
	 */
	private static boolean isInsideDir(String basePath, File dir) throws IOException {
		// getRealPath returns null when the path can't be mapped to a real folder, and that case
		// counts as outside the root.
		if (null == basePath) {
			return false;
		}
		// Canonical paths resolve ".." and symbolic links, so the check compares real locations
		// rather than the text of the paths.
		String base = new File(basePath).getCanonicalPath();
		String target = dir.getCanonicalPath();
		// Adding the separator stops a sibling folder whose name starts with the root's name, such
		// as "/x/cat" against "/x/catalog", from matching.
		return target.equals(base) || target.startsWith(base + File.separator);
	}

}
