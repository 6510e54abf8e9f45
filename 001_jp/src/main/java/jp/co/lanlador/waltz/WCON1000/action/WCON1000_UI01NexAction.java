/*
 * Handles a click on a table-of-contents link in the shared frame. It strips index prefixes from
 * the hidden fields and parses the Set count and start positions. The selected item's number is
 * used to read the menu's chosen material arrays. The form goes to WCON1000_UI01NexCommand, and
 * the material type in the returned bean picks the result and the next screen. The form and
 * session are then filled from the bean.
 */
package jp.co.lanlador.waltz.WCON1000.action;

import com.opensymphony.xwork2.ModelDriven;

import jp.co.lanlador.waltz.WCON1000.command.WCON1000_UI01CommandBean;
import jp.co.lanlador.waltz.WCON1000.command.WCON1000_UI01NexCommand;
import jp.co.lanlador.waltz.common.CommonSessionInfo;
import jp.co.lanlador.waltz.common.action.WaltzActionBase;

/**
 * テキスト、テスト実施機能・共通フレーム画面 Actionクラス
 */
@SuppressWarnings("serial")
public class WCON1000_UI01NexAction extends WaltzActionBase implements ModelDriven<WCON1000_UI01Form> {

	/** FormBeanクラス */
	private WCON1000_UI01Form form = new WCON1000_UI01Form();

	public WCON1000_UI01Form getModel() {
		return form;
	}

	/**
	 * メイン処理
	 * @return 結果文字列
	 * @throws Exception
	 */
	public String execute() throws Exception {
		// 目次リンクボタン押下時の処理
		String ret_val = "textSuccess";
		String chkMsg = checkInfo();
		if (!"".equals(chkMsg)) {
			// 不正なデータが引き渡された場合に、エラーメッセージを表示
			return chkMsg;
		}
		CommonSessionInfo info = (CommonSessionInfo)sessionMap.get("session_Info");
		info.setScreenId("WCON0020_UI01");

		// 目次リンクボタン押下時の処理
		outputLog(0, "", "テキスト、テスト実施機能・共通フレーム目次リンク押下時処理(IDなし)");

		form.setLessonId(info.getLessonId()); // レッスンID
		form.setUserId(info.getUserId());

		final String versionType = "Academic";
		String args = "";

		// 目次リンク押下時の値をセットする。
		// Indexで管理しているので、不要な文字列を削除してからセットする必要がある。
		args = form.getHdnIndexNo();
		// Strips the prefix so that itemIndex2 parses below as index 2.
		args = args.replaceAll("itemIndex", "");
		String args2 = form.getHdnViewIndexPageNo();
		args2 = args2.replaceAll("pageIndex", "");
		String args3 = form.getHdnIndexPagePos();
		args3 = args3.replaceAll("pageIndex", "");

		form.setHdnIndexNo(args); // 目次リンク押下時のchapterId位置
		form.setHdnViewIndexPageNo(args2); // 目次リンク押下時のページ位置(目次)
		form.setHdnIndexPagePos(args3); // 目次リンク押下時のページ位置(ページ)

		//単元Set数
		args = form.getHdnSetCount();
		int setCount = Integer.parseInt(args);
		form.setChapter_Count(setCount);
		//初期表示Set位置
		args = form.getHdnInitSetPos();
		int initSet = Integer.parseInt(args);
		form.setInitSetPos(initSet);
		//初期表示ページ位置
		args = form.getHdnInitPagePos();
		int initPage = Integer.parseInt(args);
		form.setInitPagePos(initPage);

		//一覧画面で選択された内容
		args = form.getHdnIndexNo();
		// This index reads the selected material ID and type arrays directly, so it must lie
		// within both arrays.
		int index = Integer.parseInt(args);
		outputLog(1, "教材ID(選択)",
				form.getSelectedTeachingMaterialId()[index]);
		outputLog(1, "教材種類(選択)",
				form.getSelectedTeachingMaterialType()[index]);

		WCON1000_UI01NexCommand command = new WCON1000_UI01NexCommand();
		WCON1000_UI01CommandBean bean = command.execute(form);

		// 教材種類が02:テストの場合はテスト実施、03:課題の場合は課題の遷移先を返す。
		if ("02".equals(bean.getIndexTeachingMaterialType())) {
			ret_val = "testSuccess";
			// For tests, the next screen ID is taken from the bean rather than fixed here.
			info.setScreenId(bean.getScreenId());
		} else if ("03".equals(bean.getIndexTeachingMaterialType())) {
			ret_val = "issuesSuccess";
			info.setScreenId("");
		} else {
			// The test ID is cleared only on the text route; test and assignment routes leave it
			// as posted.
			form.setTest_id("");
		}
		form.setLst(bean.getLst()); // Set一覧リスト
		form.setLst1(bean.getLst1()); // ページ一覧リスト
		form.setChapterName(bean.getChapterName()); // 単元名
		form.setChapter_Time(bean.getChapterTime()); // 読了時間
		form.setSet_Position(bean.getIndex_Set_Position());
		form.setPage_Position(bean.getIndex_Page_Position());
		form.setChapterId(bean.getChapterId());
		form.setTeachingMaterialId(bean.getIndexTeachingMaterialId());
		form.setTeachingMaterialType(bean.getIndexTeachingMaterialType());
		form.setLeftControlFlg(bean.isLeftControlFlg());   // 左矢印ボタン表示制御フラグ
		form.setRightControlFlg(bean.isRightControlFlg());  // 右矢印ボタン表示制御フラグ
		form.setVersionInfo(versionType);  // バージョン

		// バージョンがAcademic版の場合にセッション情報に教材情報をセットする。
		if ("Academic".equals(versionType)) {
			// Updates the session to the linked chapter and material, so a later arrow or link
			// request starts from it.
			info.setChapterId(bean.getChapterId());
			info.setTeachingMaterialId(bean.getIndexTeachingMaterialId());
			info.setTeachingMaterialType(bean.getIndexTeachingMaterialType());
		}

		outputLog(2, "表示ページ", Integer.toString(form.getPage_Position()));
		outputLog(2, "ページ目次数", Integer.toString(form.getLst1().size()));

		return ret_val;
	}

}
