/*
 * Handles a click on a page number in the navigation frame. After the session check, it copies the
 * lesson and user from the session info into the form, strips the prefixes from the hidden index
 * fields and passes the form to WCON1000_UI01PanoCommand. The returned command bean supplies the
 * page list, table of contents, chapter name, time, positions and arrow flags, which are copied
 * back to the form. The bean's teaching material type picks the result: "02" goes to the test
 * screen, "03" to the issues screen and any other value to the text screen. The session info
 * receives the new chapter and material IDs.
 */
package jp.co.lanlador.waltz.WCON1000.action;

import com.opensymphony.xwork2.ModelDriven;

import jp.co.lanlador.waltz.WCON1000.command.WCON1000_UI01CommandBean;
import jp.co.lanlador.waltz.WCON1000.command.WCON1000_UI01PanoCommand;
import jp.co.lanlador.waltz.common.CommonSessionInfo;
import jp.co.lanlador.waltz.common.WaltzConstants;
import jp.co.lanlador.waltz.common.action.WaltzActionBase;

/**
 * <p>
 * ナビゲーション→ページ番号Action
 * </p>
 */
public class WCON1000_UI01PanoAction extends WaltzActionBase implements
		ModelDriven<WCON1000_UI01Form> {

	private WCON1000_UI01Form form = new WCON1000_UI01Form();

	public WCON1000_UI01Form getModel() {
		return form;
	}

	/**
	 * @return 遷移先
	 * @exception Exception
	 */
	public String execute() throws Exception {
		String result = "textSuccess";
		/*        *****【ID無し】 授業入り口 ID無し チェック*****       */
		String sessionCheck = checkInfo();

		// checkInfo returns an empty string when the session passes; any other value is a result
		// name, and it is returned before the session info is read.
		if (!"".equals(sessionCheck)) {
			return sessionCheck;
		}
		CommonSessionInfo info = (CommonSessionInfo) sessionMap
				.get("session_Info");
		info.setScreenId("WCON0020_UI01");

		/*        *****【ID無し】 共通 授業入り口 IDなし*****       */
		outputLog(0, "",
				"テキスト、テスト実施機能・共通フレームページNo押下処理(IDなし)");

		form.setLessonId(info.getLessonId());
		form.setUserId(info.getUserId());

		// The hidden fields arrive with an "itemIndex" or "pageIndex" prefix. This stripping must
		// happen before hdnIndexPagePos is parsed below, or parseInt would throw
		// NumberFormatException.
		String HdnIndexNo = form.getHdnIndexNo().replaceAll("itemIndex", "");
		String HdnViewIndexPageNo = form.getHdnViewIndexPageNo().replaceAll(
				"pageIndex", "");
		String HdnIndexPagePos = form.getHdnIndexPagePos().replaceAll(
				"pageIndex", "");
		form.setHdnIndexNo(HdnIndexNo);
		form.setHdnViewIndexPageNo(HdnViewIndexPageNo);
		form.setHdnIndexPagePos(HdnIndexPagePos);
		form.setChapter_Count(Integer.parseInt(form.getHdnSetCount()));
		form.setInitSetPos(Integer.parseInt(form.getHdnInitSetPos()));
		form.setInitPagePos(Integer.parseInt(form.getHdnInitPagePos()));

		// Turns the 1-based set position into a 0-based one; a value of 0 or below stays 0.
		int IndexSetPos = 0;
		if (Integer.parseInt(form.getHdnIndexSetPos()) > 0) {
			IndexSetPos = Integer.parseInt(form.getHdnIndexSetPos()) - 1;
		}

		// The selected chapter array covers one set, so the page position is made relative to that
		// set: with a set size of 9 and page 12 in set 2, the index is 12 - 9 * 1 = 3.
		outputLog(1, "チャプタID(選択)",
				form.getSelectedChapterId()[Integer.parseInt(form
						.getHdnIndexPagePos())
						- WaltzConstants.MAIN_FRAME_INDEX_PAGE_SIZE * IndexSetPos]);

		WCON1000_UI01CommandBean wCON1000_UI01CommandBean = new WCON1000_UI01PanoCommand()
				.execute(form);

		String TeachingMaterialType = "";
		// Both sides compare the same literal, so the type comes from the command bean.
		if (("Academic").equals("Academic")) {
			TeachingMaterialType = wCON1000_UI01CommandBean.getIndexTeachingMaterialType();
		} else {
			TeachingMaterialType =  form.getHdnTeachingMaterialType();
		}
		if (("02").equals(TeachingMaterialType)) {
			result = "testSuccess";
			info.setScreenId("WCON0030_UI01");

		} else if (("03").equals(TeachingMaterialType)) {
			// go to the 課題 screen
			result = "issuesSuccess";
			info.setScreenId("");
		}

		form.setLst(wCON1000_UI01CommandBean.getLst());
		form.setLst1(wCON1000_UI01CommandBean.getLst1());
		form.setChapterName(wCON1000_UI01CommandBean.getChapterName());
		form.setChapter_Time(wCON1000_UI01CommandBean.getChapterTime());
		form.setSet_Position(wCON1000_UI01CommandBean.getIndex_Set_Position());
		form.setPage_Position(wCON1000_UI01CommandBean.getIndex_Page_Position());

		if (("Academic").equals("Academic")) {
			info.setChapterId(wCON1000_UI01CommandBean.getChapterId());
			info.setTeachingMaterialId(wCON1000_UI01CommandBean
					.getIndexTeachingMaterialId());
			info.setTeachingMaterialType(TeachingMaterialType);
		} else {
			form.setChapterId(form.getHdnChapterId());
			form.setTeachingMaterialId(form.getHdnTeachingMaterialId());
			form.setTeachingMaterialType(TeachingMaterialType);
		}
		form.setLeftControlFlg(wCON1000_UI01CommandBean.isLeftControlFlg());
		form.setRightControlFlg(wCON1000_UI01CommandBean.isRightControlFlg());
		form.setVersionInfo("Academic");
		form.setTest_id("");

		outputLog(2, "表示ページ",Integer.toString(form.getPage_Position()));
		outputLog(2, "ページ目次数",Integer.toString(form.getLst1().size()));

		return result;
	}

}
