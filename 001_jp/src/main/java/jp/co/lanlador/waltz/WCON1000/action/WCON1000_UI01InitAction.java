/*
 * Handles the first display of the shared text and test frame. Once checkInfo passes, it copies
 * the clicked material from the form into the session for two known source screens and records the
 * previous screen. It then reloads the form from the session, strips index prefixes and passes the
 * form to WCON1000_UI01InitCommand, whose bean fills the lists, positions and arrow flags. The
 * session's material type picks "testSuccess" for 02, "issuesSuccess" for 03, and otherwise
 * "textSuccess".
 */
package jp.co.lanlador.waltz.WCON1000.action;

import com.opensymphony.xwork2.ModelDriven;

import jp.co.lanlador.waltz.WCON1000.command.WCON1000_UI01CommandBean;
import jp.co.lanlador.waltz.WCON1000.command.WCON1000_UI01InitCommand;
import jp.co.lanlador.waltz.common.CommonSessionInfo;
import jp.co.lanlador.waltz.common.action.WaltzActionBase;

/**
 * テキスト、テスト実施機能・共通フレーム画面 Actionクラス
 */
@SuppressWarnings("serial")
public class WCON1000_UI01InitAction extends WaltzActionBase implements ModelDriven<WCON1000_UI01Form> {

	/** FormBeanクラス */
	private WCON1000_UI01Form form = new WCON1000_UI01Form();

	/**
	 * Returns the one form that request values are bound into and that execute reads and fills for
	 * the view.
	 */
	public WCON1000_UI01Form getModel() {
		return form;
	}

	/**
	 * メイン処理
	 * @return 結果文字列
	 * @throws Exception
	 */
	public String execute() throws Exception {
		// 初期表示処理
		String ret_val = "textSuccess";
		// Any non-empty string from checkInfo is returned as the result name at once, before the
		// session is touched.
		String chkMsg = checkInfo();
		if (!"".equals(chkMsg)) {
			// 不正なデータが引き渡された場合に、エラーメッセージを表示
			return chkMsg;
		}
		CommonSessionInfo info = (CommonSessionInfo)sessionMap.get("session_Info");

		outputLog(0, "", "テキスト、テスト実施機能・共通フレーム初期処理(IDなし)");
		final String versionType = "Academic";
		String args = "";

		// Only arrivals from WCON0060_UI03 or WCON0010_UI02 overwrite the session's chapter and
		// material; from other screens the session values are kept.
		if ("WCON0060_UI03".equals(info.getScreenId())) {
			// クリックした教材情報をセッション情報にセットし、画面に引き渡す。
			info.setLessonId(form.getLessonId());
			info.setChapterId(form.getChapterId());
			info.setTeachingMaterialId(form.getTeachingMaterialId());
			if ("".equals(form.getTeachingMaterialType())) {
				// An empty type from WCON0060_UI03 defaults to 01, which leaves the result at
				// "textSuccess".
				info.setTeachingMaterialType("01");
			} else {
				info.setTeachingMaterialType(form.getTeachingMaterialType());
			}
		} else if ("WCON0010_UI02".equals(info.getScreenId())) {
			info.setChapterId(form.getChapterId());
			info.setTeachingMaterialId(form.getTeachingMaterialId());
			info.setTeachingMaterialType(form.getTeachingMaterialType());
		} else if (!"Academic".equals(versionType)) {
			if (!"".equals(form.getChapter_id()) && "1".equals(form.getHdnButtonFlg())) {
				info.setChapterId(form.getChapter_id());
			}
		}
		// The old screen ID must be saved before it is overwritten, or prev_screen_id would always
		// read WCON0020_UI01.
		info.setPrev_screen_id(info.getScreenId()); // 前画面情報
		info.setScreenId("WCON0020_UI01");

		form.setLessonId(info.getLessonId());
		form.setChapterId(info.getChapterId());
		form.setUserId(info.getUserId());
		form.setTeachingMaterialId(info.getTeachingMaterialId());		
		form.setTeachingMaterialType(info.getTeachingMaterialType());

		form.setChapter_id(info.getChapterId());
		form.setPrevScreenId(info.getPrev_screen_id());
		// 目次位置の値から不要な文字列を削除する
		args = form.getHdnIndexNo();
		// Removes the literal prefix, so that itemIndex3 becomes 3 and pageIndex5 becomes 5.
		args = args.replaceAll("itemIndex", "");
		String args2 = form.getHdnViewIndexPageNo();
		args2 = args2.replaceAll("pageIndex", "");
		String args3 = form.getHdnIndexPagePos();
		args3 = args3.replaceAll("pageIndex", "");

		form.setHdnIndexNo(args);
		form.setHdnViewIndexPageNo(args2);
		form.setHdnIndexPagePos(args3);

		// レッスンID、チャプタID、教材情報をログ出力
		outputLog(1, "レッスンID", form.getLessonId());
		outputLog(1, "チャプタID", form.getChapter_id());
		outputLog(1, "教材ID", form.getTeachingMaterialId());
		outputLog(1, "教材種類", form.getTeachingMaterialType());

		WCON1000_UI01InitCommand command = new WCON1000_UI01InitCommand();
		WCON1000_UI01CommandBean bean = command.execute(form);

		// 教材種類が02:テストの場合はテスト実施、03:課題の場合は課題の遷移先を返す。
		if ("02".equals(info.getTeachingMaterialType())) {
			// The route comes from the session's type, which was set before the command ran, not
			// from the type in the bean.
			ret_val = "testSuccess";
			info.setScreenId(bean.getScreenId());
			form.setTest_id("");
		} else if ("03".equals(info.getTeachingMaterialType())) {
			ret_val = "issuesSuccess";
			info.setScreenId("");
		}

		form.setLst(bean.getLst()); // Set一覧リスト
		form.setLst1(bean.getLst1()); // ページ一覧リスト
		form.setChapterName(bean.getChapterName()); // 単元タイトル
		form.setChapter_Count(bean.getChapter_Count());  // 単元Set数
		form.setInitSetPos(bean.getIndex_Set_Position());
		// Kept one below page_Position: a bean position of 3 gives initPagePos 2 and page_Position
		// 3.
		form.setInitPagePos(bean.getIndex_Page_Position()-1); // 画面表示時に表示する項目を変数へセット
		form.setChapter_Time(bean.getChapterTime()); // 単元読了予定時間
		form.setSet_Position(bean.getIndex_Set_Position());
		form.setPage_Position(bean.getIndex_Page_Position());
		// These overwrite the form's material with the bean's after the route has already been
		// chosen.
		form.setTeachingMaterialId(bean.getIndexTeachingMaterialId());
		form.setTeachingMaterialType(bean.getIndexTeachingMaterialType());

		form.setLeftControlFlg(bean.isLeftControlFlg());   // 左矢印ボタン表示制御フラグ
		form.setRightControlFlg(bean.isRightControlFlg());  // 右矢印ボタン表示制御フラグ

		form.setVersionInfo(versionType);  // バージョン
		outputLog(2, "表示ページ", Integer.toString(form.getPage_Position()));
		outputLog(2, "ページ目次数", Integer.toString(form.getLst1().size()));

		return ret_val;
	}

}
