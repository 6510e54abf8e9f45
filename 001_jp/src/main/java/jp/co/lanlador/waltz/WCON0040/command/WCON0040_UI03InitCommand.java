/*
 * Grades one submitted quiz answer and builds the bean for the result screen. The form's
 * navigation and question data are copied into a new WCON0040_UI03CommandBean, and the question
 * being answered is found from the parallel flag and ID strings. The answer is then graded by
 * question type ("01", "02" or "03") through CommonExecDao queries that share one connection with
 * auto-commit off, and the graded entries are appended to the answer list the form carried in.
 * After that the category counters, correct-answer rate, progress strings and last-answer flag are
 * derived from the form's counts plus one. The method then commits, and the connection is released
 * in finally.
 */
package jp.co.lanlador.waltz.WCON0040.command;

import com.sun.org.apache.xerces.internal.impl.xpath.regex.ParseException;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.co.lanlador.waltz.WCON0040.action.WCON0040_UI03Form;
import jp.co.lanlador.waltz.WCON0040.dao.WCON0040_CreateSql;
import jp.co.lanlador.waltz.common.WaltzUtil;
import jp.co.lanlador.waltz.common.command.WaltzCommandBase;
import jp.co.lanlador.waltz.common.dao.CommonExecDao;
import jp.co.lanlador.waltz.common.exception.WaltzExceptionBase;

import org.apache.log4j.Logger;

public class WCON0040_UI03InitCommand extends WaltzCommandBase{
	/**
	 * Used only to log fatal messages just before an exception is wrapped in WaltzExceptionBase.
	 */
	private final static Logger log = Logger.getLogger("applog");

    /**
	 * 実行
	 * @param form
	 * @return コマンドBean
	 * @throws Exception
	 */
	public WCON0040_UI03CommandBean execute(WCON0040_UI03Form form) throws Exception{
		// Starts as a success; only the type "01" row-count check below switches it to false.
		WCON0040_UI03CommandBean bean = new WCON0040_UI03CommandBean();
		// 結果：正常
		bean.setResultFlg(true);
		// Kept null until opened so the finally block releases only a connection that was actually
		// obtained.
		Connection connection = null;
		try {
			connection = getConnection();
			// With auto-commit off, nothing is committed unless every step up to the commit at the
			// end completes; the type "01" failure path rolls back instead.
			connection.setAutoCommit(false);

			// 共通実行クラス初期化
            CommonExecDao commonExecDao = new CommonExecDao();

            // レッスントップに戻るボタンの種類 設定
            if (SCREENID_MENU_LESSON_TOP.equals(form.getTransitionScreenId())) {
            	// 前画面がレッスントップの場合は表示
            	bean.setReturnLessonTopButtonType(RETURN_BUTTON_TYPE_1);
            } else {
            	// 非表示
            	bean.setReturnLessonTopButtonType(RETURN_BUTTON_TYPE_0);
            }

            // カテゴリ実行フラグ
            bean.setExecCategoryExecFlg(form.getExecCategoryExecFlg());

            // The category and question arrays go back unchanged so the next request can send them
            // again.
            bean.setExecCategoryId(form.getExecCategoryId());
            // カテゴリ名称
            bean.setCategoryName(form.getCategoryName());

            bean.setExecQuestionId(form.getExecQuestionId());

            //問題表示フラグ
            bean.setExecQuestionExecFlg(form.getExecQuestionExecFlg());

            // 問題種類
            bean.setQuestionType(form.getQuestionType());
            // 問題文
            bean.setQuestionText(form.getQuestionText());

            // 問題順番文字列
            bean.setQuestionOrder(form.getQuestionOrder());

            // 問題
    		if("01".equals(bean.getQuestionType())){
    			// Pairs answer_id_01[i] with answer_text_01[i], so answer_text_01 must be at least
    			// as long as answer_id_01.
    			List<WCON0040_UI03ListBean> QstList = new ArrayList<WCON0040_UI03ListBean>();
    			for(int i=0; i < form.getAnswer_id_01().length;i++){
    				WCON0040_UI03ListBean listBean = new WCON0040_UI03ListBean();
    				listBean.setAnswer_id(form.getAnswer_id_01()[i]);
    				listBean.setAnswer_text(form.getAnswer_text_01()[i]);
    				QstList.add(listBean);
    			}
            	bean.setQuestionInfoList(QstList);
    		}else if("02".equals(bean.getQuestionType())){
    			// Each blank gets a 1-based position string as its sign ID, e.g. index 0 becomes
    			// "1".
    			List<WCON0040_UI03ListBean> QstList = new ArrayList<WCON0040_UI03ListBean>();
    			for(int i=0; i < form.getAnswer_result_02().length;i++){
    				WCON0040_UI03ListBean listBean = new WCON0040_UI03ListBean();
    				listBean.setSign_id(Integer.toString(i+1));
    				listBean.setAnswer_text(form.getAnswer_result_02()[i]);
    				QstList.add(listBean);
    			}
            	bean.setQuestionInfoList(QstList);
    		}else if("03".equals(bean.getQuestionType())){
    		}

            // 回答リスト
    		List<WCON0040_UI03AnswerListBean> answerList = form.getAnswerList();
    		// 解答順番
    		int answerOrder = 1;
    		// A null list marks the first answer in this run, so the order stays 1; otherwise it
    		// follows the form's count, e.g. 2 already answered gives 3.
    		if(null == answerList){
    			answerList = new ArrayList<WCON0040_UI03AnswerListBean>();
    		}else{
    			// 解いた問題数+1
    			answerOrder = form.getExecQuestionCnt() + 1;
    		}
    		// 問題実行フラグ
    		String[] flagArr = form.getExecQuestionExecFlg()[0].split(", ");
    		// 問題ID
    		String chkExecQuestionId = form.getExecQuestionId()[0];

    		// 実行フラグが1の問題IDを取得
    		String[] idArr = chkExecQuestionId.split(", ");
    		// Element [0] of each array holds one ", "-joined string, and the two split arrays are
    		// read in parallel. The last position flagged "1" wins, e.g. flags "0, 1, 0" with IDs
    		// "q1, q2, q3" picks "q2". If no flag is "1", the whole unsplit ID string is used.
    		for(int i=0; i< flagArr.length; i++){
    			if("1".equals(flagArr[i])){
    				//idArrに入っているのは、その問題のID
    				chkExecQuestionId = idArr[i];
    			}
    		}

            // 内部変数

			// 解答順番
	    	String answerOrderName = "";
	    	// 解答名称
	    	String answerName = "";
	    	// 解答コメント
	    	List<String> answerComment = new ArrayList<String>();

			// 多肢選択
            if("01".equals(form.getQuestionType())) {
            	// DAO初期化
            	commonExecDao.clearBindValue();
            	// バリアブルバインド
            	commonExecDao.addBindValue("varchar", chkExecQuestionId);
            	// The selected answer ID is bound next to the question ID, and the query must
            	// return exactly one row for the choice.
            	commonExecDao.addBindValue("varchar", form.getAnswer_result_01());
            	commonExecDao.addBindValue("bpchar", FLG_OFF);
            	// SQL実行
            	List<Map<String, Object>> ansList = commonExecDao.executeSql(connection, WCON0040_CreateSql.class.getName(), "UI02006", 0);
            	// 1件以外の場合は異常
            	if(ansList.size() != 1){
        			// 結果：異常
            		bean.setResultFlg(false);
        			// ロールバック
        			connection.rollback();
        			// リターン
        			return bean;
            	}
            	// 解答結果
            	Map<String, Object> map = ansList.get(0);
            	// 解答フラグ
            	bean.setAnswerFlg((String)map.get("ANSWER_FLG"));
            	// 解答コメント
            	answerComment.add((String)map.get("ANSWER_COMMENT"));
        		// The comment list holds only the selected choice's comment.
        		bean.setAnswerComment(answerComment);
        		WCON0040_UI03AnswerListBean answerListB = new WCON0040_UI03AnswerListBean();
        		answerListB.setQuestionId(chkExecQuestionId);
        		answerListB.setQuestionType(form.getQuestionType());
        		// Sign ID "0" is used because a choice question records one answer entry, unlike a
        		// fill-in question, which records one per blank.
        		answerListB.setSignId("0");
        		answerListB.setAnswerOrder(answerOrder);
        		answerListB.setAnswer(form.getAnswer_result_01());
        		answerListB.setAnswerFlg(bean.getAnswerFlg());
        		answerList.add(answerListB);
            	// 正解
            	List<String> right_answer = new ArrayList<String>();

            	// The same DAO is reused, so its binds must be cleared before the choices query;
            	// ansList is then replaced by every row UI02003 returns.
            	commonExecDao.clearBindValue();
            	commonExecDao.addBindValue("varchar", chkExecQuestionId);
            	commonExecDao.addBindValue("bpchar", FLG_OFF);
            	ansList = commonExecDao.executeSql(connection, WCON0040_CreateSql.class.getName(), "UI02003", 0);
            	for (Map<String, Object> answerListMap : ansList) {
					// 解答IDとフォームから受け取ったID比較する
            		if(null != form.getAnswer_result_01()){
						// The null check skips the text lookup when no choice was submitted;
						// otherwise the row whose ANSWER_ID matches supplies the displayed
						// selection.
						if(form.getAnswer_result_01().equals((String) answerListMap.get("ANSWER_ID"))){
							bean.setAnswer_text_01_select((String) answerListMap.get("ANSWER"));
						}
            		}

					// Every row flagged correct is collected. If none is, setRight_answer is never
					// called and the bean keeps null.
					if(ANSWER_FLG_OK.equals((String) answerListMap.get("ANSWER_FLG"))){
						right_answer.add((String) answerListMap.get("ANSWER"));
						bean.setRight_answer(right_answer);
					}

				}

 				// 選択肢表示用リスト
 				List<WCON0040_UI03SelectAnsListBean> selectAnsList = new ArrayList<WCON0040_UI03SelectAnsListBean>();
 				// Rebuilt from the submitted form arrays so the choices can be shown again on the
 				// result screen.
 				for(int i=0; i < form.getAnswer_id_01().length; i++){
 					WCON0040_UI03SelectAnsListBean sectAnsListBean = new WCON0040_UI03SelectAnsListBean();
 					sectAnsListBean.setAnswer_text(form.getAnswer_text_01()[i]);
 					sectAnsListBean.setAnswer_id(form.getAnswer_id_01()[i]);
 					selectAnsList.add(sectAnsListBean);
 				}
             	bean.setSelectAnsList(selectAnsList);
            } else if("02".equals(form.getQuestionType())) {
            	// 穴埋め
            	// 不正解の空欄があれば1
            	int ngFlag = 0;
				// Collects the display rows of the accepted answers for every blank, in blank
				// order.
				List<WCON0040_UI03ListBean> anscheck = new ArrayList<WCON0040_UI03ListBean>();
				for (int i = 0; i < form.getAnswer_result_02().length; i++) {
					// ユーザの解答を取得する
					String ansform = form.getAnswer_result_02()[i];
					// DAO初期化
	            	commonExecDao.clearBindValue();
	            	// バリアブルバインド
		        	commonExecDao.addBindValue("varchar", chkExecQuestionId);
		        	// The blank key is the 1-based index formatted as "{#01}", "{#02}" and so on;
		        	// answer entries use the same format.
		        	commonExecDao.addBindValue("varchar", String.format("{#%02d}", i+1));// 記号ＩＤを条件に追加
		        	commonExecDao.addBindValue("bpchar", FLG_OFF);

	            	// SQL実行
					List<Map<String, Object>> ansList = commonExecDao.executeSql(connection, WCON0040_CreateSql.class.getName(), "UI02007", 0);
					// Reset for each blank, so the first accepted answer of a blank is always
					// shown numbered.
					String beforeSignId = "";
					// 空欄ごとの判定結果
					String ansFlag = ANSWER_FLG_NG;
					// 空欄の正解を走査する
					for (Map<String, Object> answerListMap : ansList) {
						// 正解 SQLからの取得
						String ans = (String)answerListMap.get("ANSWER");

						// 解答パターンの取得
						String check = (String)answerListMap.get("CHECK_PATTERN");

						WCON0040_UI03ListBean listBean = new WCON0040_UI03ListBean();
						// 記号ＩＤが変わったら番号付き、同じなら字下げして表示
						if(!beforeSignId.equals((String)answerListMap.get("SIGN_ID"))){
							// The first row of a sign is shown as "1:answer" with NO_SIGN_ID;
							// later rows of the same sign are indented with a full-width space and
							// marked FLG_ON.
							String dispAns = String.valueOf(i+1)+":"+(String)answerListMap.get("ANSWER");
							listBean.setSign_id(NO_SIGN_ID);
							listBean.setAnswer_text(dispAns);
						}else{
							String dispAns = "　"+(String)answerListMap.get("ANSWER");
							listBean.setSign_id(FLG_ON);
							listBean.setAnswer_text(dispAns);
						}
						beforeSignId=(String)answerListMap.get("SIGN_ID");

						anscheck.add(listBean);

						// Both sides are converted by HanToZen with that row's pattern before
						// comparing. Once any alternative matches, the blank stays OK, e.g.
						// alternatives "A","B" with input "B" goes NG, then OK.
						if(!WaltzUtil.HanToZen(ansform, check).equals(WaltzUtil.HanToZen(ans, check))){
							// かつ前フラグが正解でないなら誤り
							if(!ANSWER_FLG_OK.equals(ansFlag)){
								ansFlag = ANSWER_FLG_NG;
							}
						}else{
							ansFlag = ANSWER_FLG_OK;
						}
					}
					// One wrong blank makes the whole question wrong; a blank with no rows also
					// stays NG.
					if(ANSWER_FLG_NG.equals(ansFlag)){
						ngFlag = 1;
					}
					WCON0040_UI03AnswerListBean answerListB = new WCON0040_UI03AnswerListBean();
					answerListB.setQuestionId(chkExecQuestionId);
	        		answerListB.setQuestionType(form.getQuestionType());
	        		answerListB.setSignId(String.format("{#%02d}", i+1));
	        		answerListB.setAnswerOrder(answerOrder);
	        		answerListB.setAnswer(form.getAnswer_result_02()[i]);
	        		answerListB.setAnswerFlg(ansFlag);
	        		answerList.add(answerListB);
				}
				if(ngFlag == 0) {
					bean.setAnswerFlg(ANSWER_FLG_OK);
				}else{
					bean.setAnswerFlg(ANSWER_FLG_NG);
				}
				// Fill-in questions leave the comment list empty.
				bean.setAnswerComment(answerComment);
            	// 正解
            	bean.setRight_answer01(anscheck);
            } else if("03".equals(form.getQuestionType())) {
            	//　記述

            	String right_answer = form.getAnswer_result_03();

            	// 正解
            	List<String> right_ans = new ArrayList<String>();

            	// DAO初期化
            	commonExecDao.clearBindValue();
            	// バリアブルバインド
            	commonExecDao.addBindValue("varchar", chkExecQuestionId);
            	commonExecDao.addBindValue("bpchar", FLG_OFF);
            	// Each returned row is one accepted answer pattern with its own check pattern.
            	List<Map<String, Object>> ansList = commonExecDao.executeSql(connection, WCON0040_CreateSql.class.getName(), "UI02008", 0);
            	for (Map<String, Object> answerListMap : ansList) {

            		// 正解パターン
					String ans = (String)answerListMap.get("ANSWER");
					right_ans.add(ans);

					// 解答パターン
					String check = (String)answerListMap.get("CHECK_PATTERN");

					// ユーザの解答をWaltzUtil.HanToZen()で全角へと変換する
					String rightans=WaltzUtil.HanToZen(right_answer, check);


	                // 正解も全角へと変換して比較する
					ans=WaltzUtil.HanToZen(ans, check);
					// The flag is reset to NG for every row, and the loop breaks at the first
					// match. Rows after a match are therefore not added to right_ans, and with no
					// rows the flag keeps its initial value and counts as wrong below.
					bean.setAnswerFlg(ANSWER_FLG_NG);
					if(rightans.equals(ans)) {
						bean.setAnswerFlg(ANSWER_FLG_OK);
						answerComment.add((String)answerListMap.get("ANSWER_COMMENT"));
						break;
					}
				}
				// Holds only the matched row's comment, or nothing when no row matched.
				bean.setAnswerComment(answerComment);
				// 正解
				bean.setRight_answer(right_ans);

        		WCON0040_UI03AnswerListBean answerListB = new WCON0040_UI03AnswerListBean();
        		answerListB.setQuestionId(chkExecQuestionId);
        		answerListB.setQuestionType(form.getQuestionType());
        		answerListB.setSignId("0");
        		answerListB.setAnswerOrder(answerOrder);
        		answerListB.setAnswer(form.getAnswer_result_03());
        		answerListB.setAnswerFlg(bean.getAnswerFlg());
        		answerList.add(answerListB);
            }

            // 値設定
            bean.setAnswerList(answerList);

            // 全体コメント
            bean.setAllComment(form.getAllComment());
            // 受験対象の総問題数
            bean.setTotalTestNum(form.getTotalTestNum());
            // 解いた問題数＋１
            bean.setTotalExecTestNum(form.getTotalExecTestNum() + 1);
            // カテゴリ毎のテスト数を受取り加算（選択された問題数）
            bean.setExecQuestionCnt(form.getExecQuestionCnt() + 1);
            // カテゴリ毎のテスト数を受取り保管其の他（選択されなかった問題数含む）
            bean.setQuestionCnt(form.getQuestionCnt());

            //  選択された問題カテゴリの正答数
            if(ANSWER_FLG_OK.equals(bean.getAnswerFlg())){
            	// 答え正しかったら解答数一加算
            	bean.setAnserQuestionCnt(form.getAnserQuestionCnt() + 1);
            	// 答え正しかったら不正解数そのまま
            	bean.setNoAnserQuestionCnt(form.getNoAnserQuestionCnt());
            }else{
            	// 答え間違っていたら解答数そのまま
            	bean.setAnserQuestionCnt(form.getAnserQuestionCnt());
            	// 答え間違っていたら不正解数一加算
            	bean.setNoAnserQuestionCnt(form.getNoAnserQuestionCnt() + 1);
            }

             /** 正答率計算*/
			BigDecimal bdcNoAnsCnt = new BigDecimal(bean.getNoAnserQuestionCnt());
			// The denominator is the category's whole question count, not the number answered, so
			// unanswered questions reduce nothing.
			BigDecimal bdcQCnt = new BigDecimal(bean.getQuestionCnt());
			BigDecimal bdc = null;
			if(null != bdcQCnt && 0 < bean.getQuestionCnt()){
				// The wrong ratio is rounded up to two places, e.g. 1 wrong of 3 gives 0.3333,
				// which becomes 0.34.
				bdc = bdcNoAnsCnt.divide(bdcQCnt, 2, BigDecimal.ROUND_UP);	// 0.25
			}else{
				// A zero question count gives a zero ratio, so the rate shown is 100.
				bdc = new BigDecimal(0);
			}

			// Shifting two places turns 0.34 into 34, giving a rate of 100 - 34 = 66.
			BigDecimal blDec = bdc.movePointRight(2);			// 25


			// 正答率  ( 100-25 )
			bean.setPercentAnswers(new BigDecimal(100).subtract(blDec).setScale(0, BigDecimal.ROUND_DOWN).intValue());

			// 全体進捗
			StringBuffer statusAllBuf = new StringBuffer();
			// カテゴリ別進捗
			StringBuffer statusCategoryBuf = new StringBuffer();
			// 全体進捗
			statusAllBuf.append("全体進捗　　　　　：　");
			// Builds text such as "3 / 10 問終了" from the updated counts.
			statusAllBuf.append((new Integer(bean.getTotalExecTestNum())).toString());
			statusAllBuf.append(" / ");
			statusAllBuf.append((new Integer(bean.getTotalTestNum())).toString());
			statusAllBuf.append(" 問終了");
			// カテゴリ別進捗
			statusCategoryBuf.append("問題カテゴリ別進捗：　");
			statusCategoryBuf.append((new Integer(bean.getExecQuestionCnt())).toString());
			statusCategoryBuf.append(" / ");
			statusCategoryBuf.append((new Integer(bean.getQuestionCnt())).toString());
			statusCategoryBuf.append(" 問終了　");
			statusCategoryBuf.append((new Integer(bean.getAnserQuestionCnt())).toString());
			statusCategoryBuf.append(" 問正解　");
			statusCategoryBuf.append("正答率　");
			statusCategoryBuf.append((new Integer(bean.getPercentAnswers())).toString());
			statusCategoryBuf.append("%");
			// 全体進捗
			bean.setStatusAll(statusAllBuf.toString());
			// カテゴリ別進捗
			bean.setStatusCategory(statusCategoryBuf.toString());

			// The flag is set when this answer brings the answered count up to the category total,
			// e.g. a total of 5 with 4 answered gives FLG_ON.
			if(form.getQuestionCnt()==form.getExecQuestionCnt()+1){
				bean.setLastAnswerFlg(FLG_ON);
			}else{
				bean.setLastAnswerFlg(FLG_OFF);
			}

			// コミット
            connection.commit();

        } catch (SQLException ex) {
            // Only SQLException and the imported xerces ParseException are wrapped here; other
            // exceptions leave without rollback or logging.
            log.fatal(ex.getMessage());
            throw new WaltzExceptionBase(ex);
        } catch (ParseException ex) {
            log.fatal(ex.getMessage());
            throw new WaltzExceptionBase(ex);
        } finally {
            // This also runs on the early return after rollback. An exception thrown here replaces
            // any exception already propagating.
            if (connection != null) {
                try {
                    releaseConnection(connection);
                } catch (SQLException e) {
                	log.fatal(e.getMessage());
                    throw new WaltzExceptionBase(e);
                }
            }
        }
		return bean;
	}

	/** 定数：レッスントップに戻るボタンの種類=０ */
	private static final Integer RETURN_BUTTON_TYPE_0 = 0;
	/** 定数：レッスントップに戻るボタンの種類=１ */
	private static final Integer RETURN_BUTTON_TYPE_1 = 1;
	/** 定数：フラグ=ON */
	private static final String FLG_ON 				= "1";
	/** 定数：フラグ=OFF */
	private static final String FLG_OFF 			= "0";
	/** 定数：解答フラグ=OK */
	private static final String ANSWER_FLG_OK 		= "1";
	/** 定数：解答フラグ=NG */
	private static final String ANSWER_FLG_NG 		= "0";
	/** 定数：記号ID=0 */
	private static final String NO_SIGN_ID 			= "0";

	/** 定数：前画面定数==レッスントップ画面 */
	private static final String SCREENID_MENU_LESSON_TOP = "WCON0010_UI02";

}
