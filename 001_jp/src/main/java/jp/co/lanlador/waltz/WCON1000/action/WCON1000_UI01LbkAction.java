/*
 * Handles the left arrow on the shared frame by rebuilding the form state from hidden fields and
 * moving one Set back. It strips index prefixes, parses the hidden counts and positions as
 * integers, and passes the form to WCON1000_UI01LbkCommand. The material type in the returned bean
 * decides the result and the next screen ID. The session is then updated with the bean's chapter
 * and material, so the next request starts from the page now shown.
 */
package jp.co.lanlador.waltz.WCON1000.action;

import com.opensymphony.xwork2.ModelDriven;

import jp.co.lanlador.waltz.WCON1000.command.WCON1000_UI01CommandBean;
import jp.co.lanlador.waltz.WCON1000.command.WCON1000_UI01LbkCommand;
import jp.co.lanlador.waltz.common.CommonSessionInfo;
import jp.co.lanlador.waltz.common.action.WaltzActionBase;

/**
 * テキスト、テスト実施機能・共通フレーム画面 Actionクラス
 */
@SuppressWarnings("serial")
public class WCON1000_UI01LbkAction extends WaltzActionBase implements ModelDriven<WCON1000_UI01Form> {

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
		// 左矢印ボタン押下時の処理
		String ret_val = "textSuccess";
		String chkMsg = checkInfo();
		if (!"".equals(chkMsg)) {
			// 不正なデータが引き渡された場合に、エラーメッセージを表示
			return chkMsg;
		}
		CommonSessionInfo info = (CommonSessionInfo)sessionMap.get("session_Info");
		// Set before the command runs, then replaced below by WCON0030_UI01 for tests or by an
		// empty string for assignments.
		info.setScreenId("WCON0020_UI01");

		// 左矢印ボタン押下時の処理
		outputLog(0, "", "テキスト、テスト実施機能・共通フレーム左矢印押下処理(IDなし)");

		String args = "";
		form.setLessonId(info.getLessonId()); // レッスンID
		form.setUserId(info.getUserId());

		final String versionType = "Academic";

		// 目次リンク押下時の値と、左矢印押下時の値をセットする。
		// Indexで管理しているので、不要な文字列を削除してからセットする必要がある。
		args = form.getHdnIndexNo();
		// Removes the literal prefix, so that itemIndex2 becomes 2 and pageIndex4 becomes 4.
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
		// Integer.parseInt throws NumberFormatException if the hidden value is empty or not
		// numeric, and the same holds for each parse below.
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

		//表示Set位置
		args = form.getHdnIndexSetPos();
		int setPosition = Integer.parseInt(args);
		// The command gets one less than the shown Set: hidden value 4 is passed as 3.
		setPosition = setPosition-1; // 左矢印のためにひとつ数を減らす。
		form.setSet_Position(setPosition);

		WCON1000_UI01LbkCommand command = new WCON1000_UI01LbkCommand();
		WCON1000_UI01CommandBean bean = command.execute(form);

		args = "";

		// 現在の教材種類が02:テストの場合はテスト実施、03:課題の場合は課題の遷移先を返す。
		if ("Academic".equals(versionType)) {
			// The test or assignment route follows the type the command returned for the new
			// position.
			args = bean.getIndexTeachingMaterialType();
		} else {
			args = form.getHdnTeachingMaterialType();
		}
		if ("02".equals(args)) {
			ret_val = "testSuccess";
			info.setScreenId("WCON0030_UI01");
		} else if ("03".equals(args)) {
			ret_val = "issuesSuccess";
			info.setScreenId("");
		}

		form.setLst(bean.getLst()); // Set一覧リスト
		form.setLst1(bean.getLst1()); // ページ一覧リスト
		form.setChapterName(bean.getChapterName()); // 単元名
		form.setChapter_Time(bean.getChapterTime()); // 読了時間
		// The decremented position is replaced by the bean's, so the view shows the position the
		// command settled on.
		form.setSet_Position(bean.getIndex_Set_Position());
		form.setPage_Position(bean.getIndex_Page_Position());

		if ("Academic".equals(versionType)) {
			// Storing the bean's chapter and material in the session keeps it in step with the
			// page now shown.
			info.setChapterId(bean.getChapterId());		//チャプタID
			info.setTeachingMaterialId(bean.getIndexTeachingMaterialId());
			info.setTeachingMaterialType(args);

			outputLog(2, "チャプタID", bean.getChapterId());
			outputLog(2, "教材ID", bean.getIndexTeachingMaterialId());
			outputLog(2, "教材種類", args);
		} else {
			form.setChapterId(form.getHdnChapterId());
			form.setTeachingMaterialId(form.getHdnTeachingMaterialId());
			form.setTeachingMaterialType(args);
			outputLog(2, "チャプタID", form.getHdnChapterId());
			outputLog(2, "教材ID", form.getHdnTeachingMaterialId());
			outputLog(2, "教材種類", args);
		}
		form.setLeftControlFlg(bean.isLeftControlFlg());   // 左矢印ボタン表示制御フラグ
		form.setRightControlFlg(bean.isRightControlFlg());  // 右矢印ボタン表示制御フラグ
		form.setChapter_id(bean.getChapterId());

		form.setVersionInfo(versionType);  // バージョン
		// The test ID is cleared on every left-arrow move, whatever route is taken.
		form.setTest_id(""); // テストIDをリセット
		outputLog(2, "表示ページ", Integer.toString(form.getPage_Position()));
		outputLog(2, "ページ目次数", Integer.toString(form.getLst1().size()));

		return ret_val;
	}

}
