/*
 * Builds the bean for one question screen of a test that runs category by category. The current
 * category and question come from the comma-joined flag and ID strings in the form, or, on first
 * entry, from the checked categories and a random draw of questions. It then loads the question
 * text and, by question type, its choices or sign-diagram slots, and computes counts, a rate and
 * status strings. Everything runs on one connection with auto-commit off, and every failed lookup
 * sets resultFlg false, rolls back and returns early. After a commit it finds the category's
 * lesson ID and starts learned-time tracking for the user.
 */
package jp.co.lanlador.waltz.WCON0040.command;

import com.sun.org.apache.xerces.internal.impl.xpath.regex.ParseException;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import jp.co.lanlador.waltz.WCON0040.action.WCON0040_UI02Form;
import jp.co.lanlador.waltz.WCON0040.dao.WCON0040_CreateSql;
import jp.co.lanlador.waltz.common.BusinessUtil;
import jp.co.lanlador.waltz.common.WaltzUtil;
import jp.co.lanlador.waltz.common.command.WaltzCommandBase;
import jp.co.lanlador.waltz.common.dao.CommonExecDao;
import jp.co.lanlador.waltz.common.dao.QuestionCategoryMstDao;
import jp.co.lanlador.waltz.common.dao.entity.QuestionCategoryMstEntity;
import jp.co.lanlador.waltz.common.exception.WaltzExceptionBase;

import org.apache.log4j.Logger;

/**
 * テスト受験レッスン画面コマンド
* 
*/
public class WCON0040_UI02InitCommand extends WaltzCommandBase {

	/** ログクラス */
	private static final Logger log = Logger.getLogger("applog");

	/** 画面ID：レッスントップ画面 */
	private static final String SCREENID_MENU_LESSON_TOP = "WCON0010_UI02";

	/** リターンボタン種別：0（元画面） */
	private static final Integer RETURN_BUTTON_TYPE_0 = 0;

	/** リターンボタン種別：1（レッスントップ画面） */
	private static final Integer RETURN_BUTTON_TYPE_1 = 1;

	/** 文字列のON */
	private static final String FLG_ON = "1";
	
	/** 文字列のOFF */
	private static final String FLG_OFF = "0";
	
	/** 問マーク */
	private static final String  QUESTION_MARK  = "問 ";

	/**
	 * メインロジック
	 * 
	 * @param form
	 * @return
	 * @throws Exception
	 */
	public WCON0040_UI02CommandBean execute(WCON0040_UI02Form form) throws Exception {

		// 画面返却用次画面コマンドビーンインスタンス
		WCON0040_UI02CommandBean retBean = new WCON0040_UI02CommandBean();

		// Starts true; each early-return path below sets it false so the caller can tell the
		// screen could not be built.
		retBean.setResultFlg(true);

		Connection con = null;
		try {
			// コネクション取得
			con = getConnection();
			// With auto-commit off, only the explicit commit calls persist anything, and every
			// early return rolls back first.
			con.setAutoCommit(false);

			// 共通処理群取得
			CommonExecDao commonDao = new CommonExecDao();
			/*
			 * 初期化
			 */
			// トップ画面当ボタンリターン種別
			if (SCREENID_MENU_LESSON_TOP.equals(form.getTransitionScreenId())) {
				// Calling equals on the constant keeps a null transition ID safe; only arrival
				// from the lesson top screen gives type 1.
				retBean.setReturnLessonTopButtonType(RETURN_BUTTON_TYPE_1);
			} else {
				retBean.setReturnLessonTopButtonType(RETURN_BUTTON_TYPE_0);
			}

			//2回目以降の場合はHDNの問題カテゴリIDから解く
			//テスト実行フラグがONになっているので、実行済みカテゴリフラグ選択済みフラグを付与
			String[] wkCategoryExecFlg = new String[0];
			String[] wkCategoryId = new String[0];
			
			//では解く場所を決定。１問も解いていない場合はhdnから。
			if(null == form.getExecCategoryExecFlg() || "".equals(form.getExecCategoryExecFlg()[0])){
				
				//hdnから問題形式を取得
				
				// チェックボタンの情報(Category)
				// チェックボタンを配列に入れておく
				// 動的に配列を持つことが出来るArrayListの中にcheckFlag情報を持っている
				List<String> arrayList = new ArrayList<String>();
				// Both lists grow only for checked boxes, so index i of checkFlg must match index
				// i of hdnQuestionCategoryId, and the two results stay index-aligned.
				List<String> arrayIdList = new ArrayList<String>();
				for (int i = 0; i < form.getCheckFlg().length; i++) {
					if(form.getCheckFlg()[i]){
						arrayList.add("0");
						arrayIdList.add(form.getHdnQuestionCategoryId()[i]);
					}
				}
				// List型のCheckFlgList⇒String型の配列checkFlgにconvert
				wkCategoryExecFlg = arrayList.toArray(new String[0]);
				wkCategoryId = arrayIdList.toArray(new String[0]);
				
				// 最初の問題カテゴリを解き始める
				wkCategoryExecFlg[0] = FLG_ON;
				// At least one category must be checked; with none, the array is empty and the
				// assignment above throws ArrayIndexOutOfBoundsException.
				retBean.setExecCategoryExecFlg(wkCategoryExecFlg);
				retBean.setExecCategoryId(wkCategoryId);
			}else{
				//テスト受験画面、TOP画面２回目以降
				wkCategoryExecFlg = form.getExecCategoryExecFlg()[0].split(", ");
				// Later requests carry each array as one string joined with ", ", so "1, 0, 0"
				// splits back to {"1","0","0"}, and IDs split the same way.
				wkCategoryId = form.getExecCategoryId()[0].split(", ");
				
				//次の問題カテゴリを選択
				if(FLG_ON.equals(form.getNextTestFlg())){
					// Only the first "0" turns to "1" and finished categories keep "1", so "1, 0,
					// 0" becomes "1, 1, 0".
					for (int i = 0; i < wkCategoryExecFlg.length; i++) {
						if(FLG_OFF.equals(wkCategoryExecFlg[i])){
							wkCategoryExecFlg[i] = FLG_ON;
							break;
						}
					}
				}
				retBean.setExecCategoryExecFlg(wkCategoryExecFlg);
				retBean.setExecCategoryId(wkCategoryId);
			}
			
			//カテゴリのフラグから選択したカテゴリを取得
			QuestionCategoryMstDao qcmDao = new QuestionCategoryMstDao(10);
			QuestionCategoryMstEntity qcmEntity = new QuestionCategoryMstEntity();
			// Because finished categories keep "1", the loop ends on the last "1", which is the
			// current one: {"1","1","0"} selects index 1.
			for (int i = 0; i < retBean.getExecCategoryExecFlg().length; i++) {
				if(FLG_ON.equals(retBean.getExecCategoryExecFlg()[i])){
					qcmEntity.setQuestion_category_id(retBean.getExecCategoryId()[i]);
				}
			}
				
			//カテゴリの名前を取得しておく。
			List<QuestionCategoryMstEntity> categoryList = qcmDao.selectPk(con, qcmEntity);
			// Only the first returned row is read for the category name.
			qcmEntity = categoryList.get(0);
			retBean.setCategoryName(qcmEntity.getQuestion_category_nm());
			
			
			//カテゴリ内の問題数
			int questionCnt = 0;
			String wkCatSelId = "";
			//では解く場所を決定。１問も解いていない場合はhdnから。
			if(null == form.getExecQuestionId() || "".equals(form.getExecQuestionId()[0]) || FLG_ON.equals(form.getNextTestFlg())){

				// A fresh draw is needed on first entry and when moving to the next category,
				// since the carried question list belongs to the old category.
				commonDao.clearBindValue();

				for (int i = 0; i < retBean.getExecCategoryExecFlg().length; i++) {
					if(FLG_ON.equals(retBean.getExecCategoryExecFlg()[i])){
						wkCatSelId = retBean.getExecCategoryId()[i];
					}
				}
				// Bind values are positional, so this order (category ID, then "0") must match the
				// placeholders of UI02001.
				commonDao.addBindValue("varchar",wkCatSelId);
				commonDao.addBindValue("varchar",FLG_OFF);
				
				//カテゴリーに該当する問題を取得する。
				List<Map> list = commonDao.executeSql(con,
						WCON0040_CreateSql.class.getName(), "UI02001",
						0);
				
				//問題があれば該当する問題群からランダムに取り出す。
				if (list.size() > 0) {
					//取得した問題をシャッフルし、最大10問を取り出して一番最初の問題を実行対象にする。
					Collections.shuffle(list);
					// After shuffling, at most 10 questions are kept and only the first is flagged
					// "1": 25 rows give 10 IDs, 4 rows give 4, and questionCnt ends equal to the
					// number kept.
					String[] wkQuestionId = new String[0];
					List<String> idList = new ArrayList<String>();
					List<String> flgList = new ArrayList<String>();
					for (Map m : list) {
						//list内からのRecordからそのまま問題IDをセットする。
						String questionId = (String) m.get("QUESTION_ID");
						idList.add(questionId);
						if(0==questionCnt){
							flgList.add(FLG_ON);
						}else{
							flgList.add(FLG_OFF);
						}
						questionCnt++;
						if (questionCnt >= 10) {
							break;
						}
					}
					wkQuestionId = idList.toArray(new String[0]);
					String[] wkQuestionExecFlg = flgList.toArray(new String[0]);
					retBean.setExecQuestionId(wkQuestionId);
					retBean.setExecQuestionExecFlg(wkQuestionExecFlg);
				}else{
					//エラーメッセージを入れる
					retBean.setResultFlg(false);
					
					// An empty category returns with no question data set.
					con.rollback();
					return retBean;
				}
			}else{
				//テスト受験画面、テスト受験画面２回目以降
				String[] wkQuestionId = form.getExecQuestionId()[0].split(", ");
				// Flags and IDs split from the same joined format and must stay index-aligned.
				String[] wkQuestionExecFlg = form.getExecQuestionExecFlg()[0].split(", ");

				//再テストの場合は問題の実行フラグをすべてOFFに戻す
				if(FLG_ON.equals(form.getReTestFlg())){
					// A retest clears every flag so the loop below marks the first question again.
					for (int i = 0; i < wkQuestionExecFlg.length; i++) {
						wkQuestionExecFlg[i] = FLG_OFF;
					}
				}
				//次の問題を選択
				for (int i = 0; i < wkQuestionExecFlg.length; i++) {
					// If every flag is already "1", nothing changes and the selection loop keeps
					// the last question.
					if(FLG_OFF.equals(wkQuestionExecFlg[i])){
						wkQuestionExecFlg[i] = FLG_ON;
						break;
					}
				}
				
				// The question count for the category is then the number of carried IDs.
				retBean.setExecQuestionId(wkQuestionId);
				retBean.setExecQuestionExecFlg(wkQuestionExecFlg);
				//カテゴリ内の問題数はＲｅｑｕｅｓｔから取得
				questionCnt = wkQuestionId.length;
			}

			//選択されている問題のIDを取得する。
			commonDao.clearBindValue();

			String wkQuestionSelCategoryId = "";
			String wkQuestionSelId = "";
			int wkQuestionOrder = 0;
			// The last "1" is the current question and its 1-based position is the order;
			// {"1","1","0"} gives index 1, order 2, shown as "問 2".
			for (int i = 0; i < retBean.getExecQuestionExecFlg().length; i++) {
				if(FLG_ON.equals(retBean.getExecQuestionExecFlg()[i])){
					wkQuestionSelId = retBean.getExecQuestionId()[i];
					wkQuestionOrder = (i + 1);
				}
			}
			// Picks the category by the same last-"1" rule as above.
			for (int i = 0; i < retBean.getExecCategoryExecFlg().length; i++) {
				if(FLG_ON.equals(retBean.getExecCategoryExecFlg()[i])){
					wkQuestionSelCategoryId = retBean.getExecCategoryId()[i];
				}
			}
			// Positional order for UI02002: category ID, question ID, then "0" bound as bpchar.
			commonDao.addBindValue("varchar",wkQuestionSelCategoryId);
			commonDao.addBindValue("varchar",wkQuestionSelId);
			commonDao.addBindValue("bpchar",FLG_OFF);
			
			//該当する問題を取得する。
			List<Map> list = commonDao.executeSql(con,
					WCON0040_CreateSql.class.getName(), "UI02002",
					0);
			
			// Exactly one row is required; zero or several rows fail the request.
			if (list.size() == 1) {
				//取得したRecordからそのまま問題文・問題形式をセットする。
				Map m = list.get(0);
				//list内からRecordを一列ずつ取り出す。
				retBean.setQuestionType((String) m.get("QUESTION_TYPE"));
				retBean.setQuestionText((String) m.get("QUESTION_TEXT"));
				retBean.setAllComment((String) m.get("ALL_COMMENT"));
				retBean.setQuestionOrder(QUESTION_MARK + Integer.toString(wkQuestionOrder));
			}else{
				//エラーメッセージを入れる
				retBean.setResultFlg(false);
				con.rollback();
				return retBean;
			}
		
			// Type "01" loads choices and "02" builds sign-diagram slots; "03" and any other type
			// leave questionInfoList unset.
			if ("01".equals(retBean.getQuestionType())) {
				//問題形式：選択肢（択一・複数問わず）の問題のマスタ取得
				//選択されている問題のIDを取得する。
				commonDao.clearBindValue();
				commonDao.addBindValue("varchar",wkQuestionSelId);
				commonDao.addBindValue("bpchar",FLG_OFF);
				
				//選択肢を取得
				List<Map> answerlist = commonDao.executeSql(con,
						WCON0040_CreateSql.class.getName(), "UI02003",
						0);
				
				List<WCON0040_UI02ListBean> answerInfoList = new ArrayList<WCON0040_UI02ListBean>();
				for (Map ans : answerlist) {
					//回答選択肢を詰めていく
					WCON0040_UI02ListBean answerBean = new WCON0040_UI02ListBean();
					answerBean.setAnswer_id((String)ans.get("ANSWER_ID"));
					answerBean.setAnswer_text((String)ans.get("ANSWER"));
					// Overwrites the raw text set just above, so only the HTML-escaped answer
					// reaches the bean.
					answerBean.setAnswer_text(WaltzUtil.strHtmlEscape((String)ans.get("ANSWER")));
					answerInfoList.add(answerBean);
				}
				
				//取得した選択肢をシャッフルする
				Collections.shuffle(answerInfoList);
				// The shuffle changes only display order; each answer ID stays paired with its
				// text.
				retBean.setQuestionInfoList(answerInfoList);
			} else if ("02".equals(retBean.getQuestionType())) {
				//問題形式：サイン図
				//回答のサイン図分、必要。どれでもいいので。
				commonDao.clearBindValue();
				commonDao.addBindValue("varchar",wkQuestionSelId);
				commonDao.addBindValue("bpchar",FLG_OFF);
				commonDao.addBindValue("bpchar",FLG_OFF);
				
				List<Map> signlist = commonDao.executeSql(con,
						WCON0040_CreateSql.class.getName(), "UI02004",
						0);
				
				//サイン図を回答回数分放り込む JSP側にて列ごとに回し、サイン図を表現する
				List<WCON0040_UI02ListBean> answerInfoList = new ArrayList<WCON0040_UI02ListBean>();
				// Row contents are never read, only the row count: 3 rows give beans with sign_id
				// "1", "2", "3".
				int signCnt = 0;
				for(Object obj : signlist){
					WCON0040_UI02ListBean signBean = new WCON0040_UI02ListBean();
					signCnt++;
					signBean.setSign_id(Integer.toString(signCnt));
					answerInfoList.add(signBean);
				}
				retBean.setQuestionInfoList(answerInfoList);
			}else if("03".equals(retBean.getQuestionType())){
				//問題形式：記述式
				//記述回答のみなのでDBでは参照しない
				//問題文のみをセットして戻る
			}
			
			if(FLG_ON.equals(form.getReTestFlg())){
				// A retest asks the category's questions again, so their count is added to the
				// running total.
				retBean.setTotalTestNum(form.getTotalTestNum() + questionCnt);
			} else {
				retBean.setTotalTestNum(form.getTotalTestNum());
			}
			
			retBean.setTotalExecTestNum(form.getTotalExecTestNum());
			retBean.setExecQuestionCnt(form.getExecQuestionCnt());
			retBean.setQuestionCnt(questionCnt);
			retBean.setAnserQuestionCnt(form.getAnserQuestionCnt());
			retBean.setNoAnserQuestionCnt(form.getNoAnserQuestionCnt());

			//計算
			BigDecimal noAnrWk = new BigDecimal(form.getNoAnserQuestionCnt());
			// The rate uses the form's question count, not the local questionCnt set above.
			BigDecimal questionCntWk = new  BigDecimal(form.getQuestionCnt());
			BigDecimal result = null;
			// A zero denominator falls back to 0, which yields 100 below.
			if (questionCntWk != null && 0 < form.getQuestionCnt()) {
				//0除算される場合を考慮
				result = noAnrWk.divide(questionCntWk ,2 , BigDecimal.ROUND_UP);
			} else {
				//分母がゼロの場合
				result = new BigDecimal("0");
			}
			// For example, 1 unanswered of 3: 0.3333 rounds up to 0.34, shifts to 34, and 100 − 34
			// = 66 after truncation.
			result = result.movePointRight(2);
			result = new BigDecimal("100").subtract(result);
			result = result.setScale(0, BigDecimal.ROUND_DOWN);
			retBean.setPercentAnswers(result.intValue());
			//文字様式作成
			StringBuffer statusAll = new StringBuffer();
			//文字様式作成
			StringBuffer statusCategory = new StringBuffer();

			//受験総数/テスト数/問総数
			statusAll.append("全体進捗　　　　　：　");
			// Reads: executed questions over the test total.
			statusAll.append(new Integer(retBean.getTotalExecTestNum()).toString());
			statusAll.append(" / ");
			statusAll.append(new Integer(retBean.getTotalTestNum()).toString());
			statusAll.append(" 問終了");
			//受験問題数/問題総数/解答済/正答率
			statusCategory.append("問題カテゴリ別進捗：　");
			// Reads: executed over category count, correct count, then the rate with "%".
			statusCategory.append(new Integer(retBean.getExecQuestionCnt()).toString());
			statusCategory.append(" / ");
			statusCategory.append(new Integer(retBean.getQuestionCnt()).toString());
			statusCategory.append(" 問終了　");
			statusCategory.append(new Integer(retBean.getAnserQuestionCnt()).toString());
			statusCategory.append(" 問正解　");
			statusCategory.append("正答率　");
			statusCategory.append(new Integer(retBean.getPercentAnswers()).toString());
			statusCategory.append("%");

			retBean.setStatusAll(statusAll.toString());
			retBean.setStatusCategory(statusCategory.toString());

			//受験開始時間：
			if (null == form.getTestStartTime() || "".equals(form.getTestStartTime())) {
				// Timestamp.toString gives "yyyy-mm-dd hh:mm:ss.f", and the substrings rebuild it
				// as "yyyy/mm/dd hh:mm:ss"; later requests reuse the form's value.
				Timestamp now = WaltzUtil.getSystemTime();
				retBean.setTestStartTime(now.toString().substring(0, 4) + "/"
						+ now.toString().substring(5, 7)
						+ "/" + now.toString().substring(8, 10) + " "
						+ now.toString().substring(11, 19));
			} else{
				retBean.setTestStartTime(form.getTestStartTime());
			}
			// コミット
			con.commit();

			//学習時間用にレッスンIDが必要
			commonDao.clearBindValue();
			// This runs after the commit, so a failure here rolls back only the learned-time work,
			// while the question data already set stays in the bean.
			commonDao.addBindValue("varchar",wkQuestionSelCategoryId);
			commonDao.addBindValue("bpchar",FLG_OFF);
			list = commonDao.executeSql(con,
					WCON0040_CreateSql.class.getName(), "UI02009",
					0);

			String lessonId = "";
			if (list.size() == 1) {
				Map m = list.get(0);
				//list内からRecordを一列ずつ取り出す。
				lessonId = (String) m.get("LESSON_ID");
				
			} else {
				//エラーメッセージを入れる
				retBean.setResultFlg(false);
				con.rollback();
				return retBean;
			}
			// 共通処理群取得
			BusinessUtil bu = new BusinessUtil();
			//ログインユーザーID
			String userid = form.getSessionInfo().getUserId();
			// A result of -1 rolls back and anything else commits; resultFlg stays true either
			// way.
			if(bu.startLessonLearnedTime(con, lessonId, userid) == -1){
				con.rollback();
			}else{
				con.commit();
			}
		} catch (SQLException e) {
			// Only SQLException and ParseException are logged and wrapped; other exceptions
			// propagate unchanged.
			log.fatal(e.getMessage());
			throw new WaltzExceptionBase(e);
		} catch (ParseException e) {
			log.fatal(e.getMessage());
			throw new WaltzExceptionBase(e);
		} finally {
			// コネクションクローズ
			if (con != null) {
				try {
					// Runs on every path, early returns included; a release failure thrown here
					// replaces any exception already in flight.
					releaseConnection(con);
				} catch (SQLException e) {
					log.fatal(e.getMessage());
					throw new WaltzExceptionBase(e);
				}
			}

		}

		return retBean;
	}
}
