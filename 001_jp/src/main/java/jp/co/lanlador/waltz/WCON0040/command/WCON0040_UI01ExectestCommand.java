/*
 * Handles the request that reloads the question-category list before a test run. If any form check
 * flag is set, it returns a bean with chkResult true and touches no database. Otherwise it opens a
 * connection and calls the WCON0040_UI01Command steps in their required order to fill the bean.
 * Once obtained, the connection is released in every case, and SQL and parse exceptions are logged
 * and wrapped in WaltzExceptionBase.
 */
package jp.co.lanlador.waltz.WCON0040.command;

import com.sun.org.apache.xerces.internal.impl.xpath.regex.ParseException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import jp.co.lanlador.waltz.WCON0040.action.WCON0040_UI01Form;
import jp.co.lanlador.waltz.common.command.WaltzCommandBase;
import jp.co.lanlador.waltz.common.dao.CommonExecDao;
import jp.co.lanlador.waltz.common.exception.WaltzExceptionBase;

import org.apache.log4j.Logger;

public class WCON0040_UI01ExectestCommand extends WaltzCommandBase {

	//定数定義
	private static final Logger log				= Logger.getLogger("applog"); // ロガーオブジェクト
	/**
	 * The previous screen id that selects return button type 1; any other id, null included, gives
	 * type 0.
	 */
	private static final String SCREENID_MENU_LESSON_TOP	   = "WCON0010_UI02";   // 単元選択メニューの画面ID
	private static final Integer RETURN_BUTTON_TYPE_0		   = 0;   				// 0："メニュー"
	private static final Integer RETURN_BUTTON_TYPE_1		   = 1;   				// 1："単元トップ"
	/**
	 * コンストラクタ
	 */
	public WCON0040_UI01ExectestCommand() {
		super();

		// 処理なし
	}

	/**
	 * 実行するメソッドです。
	 * @param form アクションフォーム
	 * @return bean コマンドビーン
	 * @throws Exception この例外をそのまま上位クラスへ
	 */
	public WCON0040_UI01CommandBean execute(WCON0040_UI01Form form) throws Exception{
		// ローカル変数宣言
		Connection					Conn;			// 汎用コネクション
		CommonExecDao				cDao;			// 汎用SQL実行
		String                      loginUser;    	// ユーザID－セッションを取得する
		WCON0040_UI01CommandBean			bean        //制御用コマンドビーン
									= new WCON0040_UI01CommandBean();
		WCON0040_UI01Command		command;		// 共通コマンドクラス

		List<WCON0040_UI01ListBean>	lstCommandBean; // 問題カテゴリリスト格納リスト

		// ローカル変数初期化
		Conn = (Connection) null;
		cDao = (CommonExecDao)null;
		loginUser = "";

		// アクションフォームチェック
		for (int i = 0; i < form.getCheckFlg().length; i++) {
			// A single true flag is enough; the loop keeps going, but the result stays true.
			if (form.getCheckFlg()[i]) {
				// チェックでエラーがあった場合に処理を抜けるフラグを立てる
				bean.setChkResult(true);
			}
		}
		// On this early return the bean carries only its default values and empty lists.
		if (bean.getChkResult()) {
			return bean;
		}

		// コマンドクラス生成
		command = new WCON0040_UI01Command();
		lstCommandBean = new ArrayList();

		try{

			// コネクション取得
			Conn = this.getConnection();
			//汎用SQL実行用クラス生成
			cDao = new  CommonExecDao();
			//ユーザID（システムユーザ）を取得
			loginUser =form.getSessionInfo().getUserId();

			// 前画面が「メニュー」か「単元トップ」か判定しフラグをセットする
			if(SCREENID_MENU_LESSON_TOP.equals(form.getTransitionScreenId())){
				bean.setReturnLessonTopButtonType(RETURN_BUTTON_TYPE_1);
			}else{
				bean.setReturnLessonTopButtonType(RETURN_BUTTON_TYPE_0);
			}

			bean.setTotalTestNum(0);
			//制御用コマンドビーンに単元プルダウンデータセット
			bean =command.getLessonData(bean, Conn, cDao, loginUser);
			//制御用コマンドビーンに正答率プルダウンデータセット
			bean =command.getAvgSuccessRateData(bean, Conn, cDao);
			//制御用コマンドビーンに問題集一覧リスト
			bean =command.getListData(bean, Conn, cDao, form.getRetrievalLessonId(), form.getRetrievalSuccessRateId() ,form.getSortOrder(), loginUser, form.getCheckboxQuestionCategory());
			//同一値のスパン数処理
			lstCommandBean = command.moldingListData(bean.getLstBean03());
			// moldingListData returns the list it changed in place, so this stores the same list
			// again.
			bean.setLstBean03(lstCommandBean);
			// sumTotalExecuteTestNum adds to questionCategoryNum, so the count is reset to 0 just
			// before the call.
			bean.setQuestionCategoryNum(0);
			//実行する問題数合計値格納
			bean = command.sumTotalExecuteTestNum(bean, lstCommandBean);

		}catch(SQLException e){
			// 例外処理
			//ログ出力する、「例外が発生しました」
			log.fatal(e.getMessage());
			// Only SQLException and this ParseException are wrapped; other exceptions from the
			// steps above pass up unchanged.
			throw new WaltzExceptionBase(e);
		}catch(ParseException e){
			// 例外処理
			//ログ出力する、「例外が発生しました」
			log.fatal(e.getMessage());
			throw new WaltzExceptionBase(e);
		}finally{
			//コネクション開放
			if (null != Conn) {
				try {
					//コネクション開放処理
					this.releaseConnection(Conn);
				} catch (SQLException e) {
					//ログ出力する、「例外が発生しました」
					log.fatal(e.getMessage());
					// A failure to release is wrapped and thrown from finally, which replaces any
					// exception already on its way up.
					throw new WaltzExceptionBase(e);
				}
			}
		}
		return bean;
	}
}
