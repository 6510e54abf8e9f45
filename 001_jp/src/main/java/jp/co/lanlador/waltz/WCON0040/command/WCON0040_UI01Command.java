/*
 * Builds the data for a question-category list screen and stores it on a WCON0040_UI01CommandBean.
 * Two query methods fill the lesson and success-rate pulldowns, each with a blank first entry.
 * getListData turns the rows of query UIXX003 into list beans, each with a checkbox state and a
 * weak-point color flag. moldingListData then walks those rows in order and writes rowspan counts
 * for runs of equal category and lesson ids, plus a line color that alternates per category.
 * sumTotalExecuteTestNum reads those spans, so it must run after moldingListData.
 */
package jp.co.lanlador.waltz.WCON0040.command;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.lanlador.waltz.WCON0040.dao.WCON0040_CreateSql;
import jp.co.lanlador.waltz.common.action.SelectionBean;
import jp.co.lanlador.waltz.common.command.WaltzCommandBase;
import jp.co.lanlador.waltz.common.dao.CommonExecDao;

public class WCON0040_UI01Command extends WaltzCommandBase {
	/**
	 * Appended to the formatted success rate, so a SUCCESS_RATE of 75 is shown as "75%".
	 */
	private static final String		SUFFIX_PERCENT				= "%";		// パーセント
	/**
	 * Color flag for a rate at or above the row's standard value; getListData picks either this or
	 * the weak-point flag below for each row.
	 */
	private static final Integer SUCCESS_RATE_COLOR_0		   	= 0;   		// 正答率のフォント色：通常
	private static final Integer SUCCESS_RATE_COLOR_1		   	= 1;   		// 正答率のフォント色：弱点
	/**
	 * コンストラクタ
	 */
	public WCON0040_UI01Command() {
		super();

		// 処理なし
	}

	/**
	 * 問題カテゴリの単元プルダウンデータを取得する。
	 * @param conn コネクション
	 * @param cDao 汎用SQL実行クラス
	 * @return bean コマンドビーン
	 * @throws Exception この例外をそのまま上位クラスへ
	 */
	public WCON0040_UI01CommandBean getLessonData(WCON0040_UI01CommandBean bean , Connection conn, CommonExecDao cDao, String loginUserId) throws Exception{
		//ローカル変数
		Iterator	hashMapItereator;					// マップイテレータ
		Map			hashMap;							// マップ汎用変数
		SelectionBean	cBean;							// 汎用選択肢コマンドビーン

		// ローカル変数初期化
		hashMapItereator = null;
		hashMap = null;
		cBean = null;

		//変数初期化
		cDao.clearBindValue();
		// Bind values added by an earlier query on this cDao are cleared first, so UIXX001 gets
		// only the login user id.
		cDao.addBindValue("varchar", loginUserId);

		// 単元のプルダウンを取得する。
		hashMapItereator = cDao.executeSql(conn, WCON0040_CreateSql.class.getName(), "UIXX001",
																		0).iterator();
		// データをコマンドビーンにセットする。先頭に空行を入れておく
		cBean = new SelectionBean();
		// The blank choice is appended before the rows, so it is the first pulldown entry even
		// when the query returns nothing. The list is appended to, not replaced, so a second call
		// on the same bean repeats the entries.
		bean.getLstBean01().add(cBean);

		while(hashMapItereator.hasNext()){
			hashMap = (Map) hashMapItereator.next();
			cBean = new SelectionBean();
			// Each row's LESSON_ID becomes the option key and LESSON_NM its label.
			cBean.setKey((String)hashMap.get("LESSON_ID"));
			cBean.setValue((String)hashMap.get("LESSON_NM"));
			bean.getLstBean01().add(cBean);
		}

		return bean;
	}

	/**
	 * 問題カテゴリの正答率プルダウンデータを取得する。
	 * @param conn コネクション
	 * @param cDao 汎用SQL実行クラス
	 * @return bean コマンドビーン
	 * @throws Exception この例外をそのまま上位クラスへ
	 */
	public WCON0040_UI01CommandBean getAvgSuccessRateData(WCON0040_UI01CommandBean bean , Connection conn, CommonExecDao cDao) throws Exception{
		//ローカル変数
		Iterator	hashMapItereator;					// マップイテレータ
		Map			hashMap;							// マップ汎用変数
		SelectionBean	cBean;							// 汎用選択肢コマンドビーン

		// ローカル変数初期化
		hashMapItereator = null;
		hashMap = null;
		cBean = null;

		//変数初期化
		cDao.clearBindValue();

		// 正答率のプルダウンを取得する。
		hashMapItereator = cDao.executeSql(conn, WCON0040_CreateSql.class.getName(), "UIXX002",
																		0).iterator();
		// データをコマンドビーンにセットする。先頭に空行を入れておく
		cBean = new SelectionBean();
		// As with the lesson pulldown, a blank entry comes first; UIXX002 runs with no bind values
		// after the clear.
		bean.getLstBean02().add(cBean);

		while(hashMapItereator.hasNext()){
			hashMap = (Map) hashMapItereator.next();
			cBean = new SelectionBean();
			// Options are keyed by DIV_DETAIL1_ID and labelled by DIV_DETAIL1_NM.
			cBean.setKey((String)hashMap.get("DIV_DETAIL1_ID"));
			cBean.setValue((String)hashMap.get("DIV_DETAIL1_NM"));
			bean.getLstBean02().add(cBean);
		}

		return bean;
	}

	/**
	 * 一覧に表示するデータを取得する。
	 * @param conn コネクション
	 * @param cDao 汎用SQL実行クラス
	 * @param lessonListId 単元プルダウンの値
	 * @return bean コマンドビーン
	 * @throws Exception この例外をそのまま上位クラスへ
	 */
	public WCON0040_UI01CommandBean getListData(WCON0040_UI01CommandBean bean , Connection conn, CommonExecDao cDao, String lessonListId, String successRateListId, String sortOrder,
											String loginUserId, List<String> checkboxQuestionCategory) throws Exception{
		//ローカル変数
		List				lstResult;			// 汎用SQL実行結果
		List<WCON0040_UI01ListBean>	lstCommandBean;		// 一覧に表示するリストのビーン
		Iterator			hashMapItereator;	// マップイテレータ
		Map					hashMap;			// マップ汎用変数
		WCON0040_UI01ListBean	cBean;				// 一覧に表示するビーン
		String				strWork;			// 文字列汎用変数
		Map<String ,	String>		mapBindValue;      	// 汎用SQLmap
		Integer 			iLoopCtr;			// ループカウンタ
		Integer 			iLoopEnd;			// ループ終了値

		// 変数初期化
		lstResult = new ArrayList();
		mapBindValue = new HashMap<String ,	String>();
		hashMapItereator = null;
		hashMap = null;
		cBean = null;

		// 汎用SQLmap
		mapBindValue.put("lessonListId"		, lessonListId);
		mapBindValue.put("successRateListId", successRateListId);
		mapBindValue.put("sortOrder"		, sortOrder);


		//変数初期化
		cDao.clearBindValue();
		//ログインユーザID
		cDao.addBindValue("varchar", loginUserId);

		//単元指定時のみ単元IDをバインド
		if( !"".equals(lessonListId) ) {
			cDao.addBindValue("varchar", lessonListId);
		}

		// 汎用SQL実行
		lstResult = cDao.executeSql(conn, WCON0040_CreateSql.class.getName(), "UIXX003", 0, mapBindValue);

		// 復習すべき問題数をコマンドビーンに格納
		bean.setReviewNum(lstResult.size());

		//返却用ArrayList作成
		lstCommandBean = new ArrayList<WCON0040_UI01ListBean>();


		iLoopCtr = 0;
		iLoopEnd = 0;
		hashMapItereator = lstResult.iterator();
		strWork ="";


		//結果値をクラスにセット
		while(hashMapItereator.hasNext()){
			hashMap = (Map) hashMapItereator.next();
			cBean = new WCON0040_UI01ListBean();

			final String questionCategoryId = (String)hashMap.get("QUESTION_CATEGORY_ID");
			cBean.setQuestionCategoryId(questionCategoryId);
			// チェックボックスに表示するデータを取得する。
			Integer checkboxFlagListSize = (null != checkboxQuestionCategory) ? checkboxQuestionCategory.size() : 0;
			Integer checkboxFlagLoopCtr = 0;
			// Starts false so a row stays unchecked unless its id is found; a null
			// checkboxQuestionCategory leaves every row unchecked.
			cBean.setChackboxFlag(false);
			// 受け取ったチェックボックスの値（問題カテゴリーID）とこれから書き込もうとしているものが一致すれば
			// そのチェックボックスはTrueになる
			if(null != checkboxQuestionCategory){
				// Linear search of the checked ids that stops at the first equal one, so a
				// duplicated id in the list makes no difference.
				while(checkboxFlagLoopCtr < checkboxFlagListSize){
					String checkFlag	= checkboxQuestionCategory.get(checkboxFlagLoopCtr);
					if(checkFlag.equals(questionCategoryId)){
						cBean.setChackboxFlag(true);
						break;
					}
					checkboxFlagLoopCtr ++;
				}
			}

			cBean.setQuestionCategoryName((String)hashMap.get("QUESTION_CATEGORY_NM"));
			cBean.setSetTestNum((Integer)hashMap.get("SET_QUESTION_NUM"));
			// %d writes the integer column as plain digits, e.g. 12 becomes "12".
			cBean.setQuestionNum(String.format("%d",hashMap.get("TOTAL_QUESTION_NUM")));
			cBean.setLessonId((String)hashMap.get("LESSON_ID"));
			cBean.setLessonName((String)hashMap.get("LESSON_NM"));
			cBean.setChapterName((String)hashMap.get("CHAPTER_NM"));
			// The rate is read twice: here as text with the percent sign, and below as an Integer
			// for the weak-point test.
			cBean.setSuccessRate(String.format("%d",hashMap.get("SUCCESS_RATE"))+SUFFIX_PERCENT);



			//弱点基準値をコマンドビーンにセット
			final Integer successRate		=(Integer)hashMap.get("SUCCESS_RATE");
			// STANDARD_VALUE is stored as the weak-point threshold and also compared below. The
			// test is strict, so a rate of 59 against 60 gives color 1, while 60 against 60 gives
			// color 0.
			final	Integer standardValue	=(Integer)hashMap.get("STANDARD_VALUE");
			cBean.setWeekpointThreshold(standardValue);

			// 弱点かそうじゃないかを判定するフラグをセット
			if (successRate < standardValue) {
				// 弱点である場合の処理
				cBean.setSuccessRateColor(SUCCESS_RATE_COLOR_1);
			}else{
				// 弱点でない場合の処理
				cBean.setSuccessRateColor(SUCCESS_RATE_COLOR_0);
			}

			// One list bean per result row, in query order; moldingListData relies on that order
			// keeping equal category ids, and within them equal lesson ids, next to each other.
			lstCommandBean.add(cBean);
		}
		//ローカル変数を返却用変数に格納
		bean.setLstBean03(lstCommandBean);

		return bean;
	}

	/**
	 * 表示するリストを加工するためのメソッドです。
	 * 各カラムのrowspanに対する加工を行います。
	 * @param lstCommandBean 一覧に表示するリスト
	 * @return lstCommandBean 加工後のリスト
	 */
	public List<WCON0040_UI01ListBean> moldingListData(List<WCON0040_UI01ListBean> lstCommandBean) throws Exception{
		// Rows are grouped by runs of equal consecutive ids. The first row of a run gets the run
		// length as its span and the other rows get 0. A run's length is known only when it ends,
		// so each start row is written when the id changes or at the last row.
		Integer iLoopCtr;		//ループカウンタ
		Integer iLoopEnd;		//ループカウンタエンド
		Integer iLineColor;		//枠線発色フラグ

		String strCurrentQuestionCategoryId;	//ループ先頭を記憶
		String strCurrentLessonId;				//ループ先頭を記憶
		// Each counter holds the length of the current run, and the matching start field holds the
		// index of that run's first row.
		Integer iSameQuestionCategoryCtr;	//問題カテゴリctr
		Integer iSameLessonCtr;				//単元ctr
		Integer iSameStartLessonCtr;				//単元開始行
		Integer iSameStartQuestionCategoryCtr;			//問題カテゴリ開始行
		Integer iSameChapterCtr;			//チャプターctr
		Integer iSameStartChapterCtr;			//チャプター開始行

		//ローカル変数ループ初期化
		iSameQuestionCategoryCtr=1;
		iSameLessonCtr			=1;
		iSameChapterCtr			=1;
		iSameStartQuestionCategoryCtr=0;
		iSameStartLessonCtr		=0;
		iSameStartChapterCtr	=0;
		// Toggled between 0 and 1 each time the category changes, so neighbouring categories get
		// alternating line colors.
		iLineColor = 0;		//枠線発色フラグ

		//変数初期化
		iLoopCtr = 0;
		// An empty list skips the loop and is returned unchanged.
		iLoopEnd = lstCommandBean.size();

		//文字列比較処理
		strCurrentQuestionCategoryId = "";
		strCurrentLessonId = "";
		// Example: rows A/L1, A/L1, A/L2, B/L3 give row 0 a category span of 3 and a lesson span
		// of 2, row 2 a lesson span of 1, and row 3 spans of 1. Rows 1 and 2 get category span 0,
		// and the line colors are 0, 0, 0, 1.
		while(iLoopCtr < iLoopEnd){

			// Every row starts with a chapter span of 1 before any run is closed.
			lstCommandBean.get(iLoopCtr).setChapterSpan(1);

			// Row 0 only records the current ids; its spans are written when its runs end.
			if (iLoopCtr.equals(0)) {
				//1行目処理
				strCurrentQuestionCategoryId = lstCommandBean.get(iLoopCtr).getQuestionCategoryId();
				strCurrentLessonId = lstCommandBean.get(iLoopCtr).getLessonId();
			} else if(strCurrentQuestionCategoryId.equals(lstCommandBean.get(iLoopCtr).getQuestionCategoryId())){
				//問題集同一処理
				lstCommandBean.get(iLoopCtr).setQuestionCategorySpan(0);
				lstCommandBean.get(iLoopCtr).setSuccessRateSpan(0);
				lstCommandBean.get(iLoopCtr).setQuestionNumSpan(0);
				iSameQuestionCategoryCtr ++;			//問題ctr++;
				// Inside the same category, a lesson change closes the lesson run. Its start row
				// gets the count, and a new run of length 1 starts at this row.
				if(strCurrentLessonId.equals(lstCommandBean.get(iLoopCtr).getLessonId())){
					//単元同一処理
					lstCommandBean.get(iLoopCtr).setLessonSpan(0);
					iSameLessonCtr ++;			//単元ctr++;
				} else {
					//単元相違処理
					lstCommandBean.get(iSameStartLessonCtr).setLessonSpan(iSameLessonCtr);	//同一単元先頭に同一数を挿入。
					lstCommandBean.get(iSameStartChapterCtr).setChapterSpan(iSameChapterCtr);		//同一チャプタ先頭に同一数を挿入。
					iSameLessonCtr =1;												//初期化
					iSameChapterCtr=1;												//チャプター同一数初期化。
					iSameStartLessonCtr = iLoopCtr;									//次回開始行をセット。
					iSameStartChapterCtr = iLoopCtr;								//次回開始行をセット。
					strCurrentLessonId = lstCommandBean.get(iLoopCtr).getLessonId();	//同一単元IDセット
				}
			} else {
				//単元問題集相違処理
				lstCommandBean.get(iSameStartQuestionCategoryCtr).setQuestionCategorySpan(iSameQuestionCategoryCtr);		//同一単元先頭に同一数を挿入。
				// A category change closes both the category run and the current lesson run, then
				// starts new runs of length 1 at this row.
				lstCommandBean.get(iSameStartLessonCtr).setLessonSpan(iSameLessonCtr);
				lstCommandBean.get(iSameStartChapterCtr).setChapterSpan(iSameChapterCtr);		//同一チャプタ先頭に同一数を挿入。
				lstCommandBean.get(iSameStartQuestionCategoryCtr).setSuccessRateSpan(iSameQuestionCategoryCtr);			//同一カテゴリ先頭の正答率カラムを挿入。
				lstCommandBean.get(iSameStartQuestionCategoryCtr).setQuestionNumSpan(iSameQuestionCategoryCtr);			//同一カテゴリ先頭の問題数カラムを挿入。
				iSameQuestionCategoryCtr =1;														//問題ctr初期化
				iSameLessonCtr =1;														//単元ctr初期化
				iSameStartLessonCtr = iLoopCtr;											//次回単元開始行を更新
				iSameStartQuestionCategoryCtr = iLoopCtr;										//次回問題開始行を更新
				strCurrentQuestionCategoryId = lstCommandBean.get(iLoopCtr).getQuestionCategoryId();	//同一単元IDセット
				strCurrentLessonId = lstCommandBean.get(iLoopCtr).getLessonId();

				// 問題カテゴリが変わるごとに背景色を切り替える
				if(iLineColor == 1){
					iLineColor = 0;
				}else{
					iLineColor = 1;
				}
			}
				//最終行処理
				if (iLoopCtr.equals(iLoopEnd-1)) {
					// The run still open at the last row has no later change to close it, so its
					// start row is written here. Without this, the start row of the final run
					// keeps null spans, which sumTotalExecuteTestNum cannot unbox.
					lstCommandBean.get(iSameStartQuestionCategoryCtr).setQuestionCategorySpan(iSameQuestionCategoryCtr);		//同一単元先頭に同一数を挿入。
					lstCommandBean.get(iSameStartLessonCtr).setLessonSpan(iSameLessonCtr);
					lstCommandBean.get(iSameStartQuestionCategoryCtr).setSuccessRateSpan(iSameQuestionCategoryCtr);			//同一カテゴリ先頭の正答率カラムを挿入。
					lstCommandBean.get(iSameStartQuestionCategoryCtr).setQuestionNumSpan(iSameQuestionCategoryCtr);			//同一カテゴリ先頭の問題数カラムを挿入。
				}
			//レコード区切り線flgセット
			lstCommandBean.get(iLoopCtr).setLineColor(iLineColor);
			iLoopCtr ++;
		}

		// The list passed in is changed in place and returned.
		return lstCommandBean;
	}

	/**
	 * サーブレットに戻すための学習実行問題数の整形処理です。
	 * レコード毎のスパン出力分について先頭のみの処理を切り出すために使用される｡
	 * @param bean コマンドビーン
	 * @param lstCommandBean レコードホルダー
	 * @return bean コマンドビーン
	 * @throws Exception この例外をそのまま上位クラスへ
	 */
	public WCON0040_UI01CommandBean sumTotalExecuteTestNum(WCON0040_UI01CommandBean bean , List<WCON0040_UI01ListBean> lstCommandBean) throws Exception{
		//ローカル変数定義
		Integer iLoopCtr;		// ループカウンタ
		Integer iLoopEnd;		// ループカウンタエンド
		Integer iTotal;		    // 合計値

		iTotal=0;				// 合計値初期化用

		//変数初期化
		iLoopCtr = 0;
		iLoopEnd = lstCommandBean.size();


		// Only rows with a nonzero category span, the first row of each category run, are counted,
		// so a category with several rows counts once. questionCategoryNum is added to, so callers
		// reset it to 0 first.
		while(iLoopCtr < iLoopEnd){
			//rowspanが0以外の時、新しいカテゴリと判別し、出力する値を加算する
			if(0 != lstCommandBean.get(iLoopCtr).getQuestionCategorySpan()){
				bean.setQuestionCategoryNum(bean.getQuestionCategoryNum() + 1);
				// チェックボックスがチェックされた問題カテゴリの問題数を計算する
				if(lstCommandBean.get(iLoopCtr).getChackboxFlag()){
					Integer iSetTestNum = 0;
					// Each checked category adds its set question count capped at 10, e.g. checked
					// counts of 15 and 4 total 14.
					iSetTestNum = lstCommandBean.get(iLoopCtr).getSetTestNum();
					// 1カテゴリあたりの問題数の上限は10
					if(10 < iSetTestNum){
						iSetTestNum = 10;
					}
					iTotal += iSetTestNum;
				}
			}

			iLoopCtr ++;
		}



		// The total replaces any earlier totalTestNum on the bean.
		bean.setTotalTestNum(iTotal);
		return bean;
	}
}
