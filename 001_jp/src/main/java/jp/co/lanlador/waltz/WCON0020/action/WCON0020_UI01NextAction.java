/*
 * Moves the reader from the current text to the next item. It takes the current chapter and
 * material IDs from the session, runs the next command, and on success writes the new IDs and
 * material type back to the session. The forward name follows the new material type, so the action
 * can lead to a text, test, issues or end page. On failure it returns INPUT with an error message
 * and leaves the session IDs unchanged.
 */
package jp.co.lanlador.waltz.WCON0020.action;

import com.opensymphony.xwork2.Action;
import com.opensymphony.xwork2.ModelDriven;

import jp.co.lanlador.waltz.WCON0020.command.WCON0020_UI01NextCommand;
import jp.co.lanlador.waltz.WCON0020.command.WCON0020_UI01NextCommandBean;
import jp.co.lanlador.waltz.common.CommonSessionInfo;
import jp.co.lanlador.waltz.common.action.WaltzActionBase;

/**
 * テキスト実施 テキスト実施テキスト画面遷移用アクション
 *
 */
public class WCON0020_UI01NextAction extends WaltzActionBase implements ModelDriven<WCON0020_UI01Form> {

	/* テキスト実施 テキスト実施画面 フォームクラス */
	private WCON0020_UI01Form form = new WCON0020_UI01Form();

	/* フォームクラス（送受信用Bean）を取得します。*/
	@Override
	public WCON0020_UI01Form getModel() {
		return form;
	}

	/**
	 * テキスト実施テキスト画面遷移処理を行います。
	 * @return テキスト実施テキスト画面遷移先
	 */
	public String execute() throws Exception {
		 // Kept when the new material type is none of "02", "03" or empty.
		 String forward = "textSuccess";

		// セッション切れ判定を行う
		String next = checkInfo();
		if (!"".equals(next)) {
			return next;
		}

		CommonSessionInfo sInfo = (CommonSessionInfo)sessionMap.get("session_Info");

		// セッション情報設定
		sInfo.setScreenId("WCON0020_UI01");

		outputLog(0,
				"",
				"テキスト実施機能・テキスト実施画面次ページ処理(WCON0020_UI01)");

		// ログ出力(1: 開始IF)
		form.setLessonId(sInfo.getLessonId());
		form.setUserId(sInfo.getUserId());
		if ("Academic".equals("Academic")) {
			form.setChapterId(sInfo.getChapterId());
			form.setTeachingMaterialId(sInfo.getTeachingMaterialId());
		} else {
			form.setChapterId(form.getHdnChapterId());
			form.setTeachingMaterialId(form.getHdnTeachingMaterialId());
		}

		outputLog(1, "レッスンID", form.getLessonId());
		outputLog(1, "旧チャプタID", form.getChapterId());
		outputLog(1, "旧教材ID", form.getTeachingMaterialId());

		WCON0020_UI01NextCommandBean bean;
		bean = new WCON0020_UI01NextCommand().execute(form);

		if (!bean.getResult()) {
            // エラーの場合
			if (bean.getErr_id() == -99) {
	        	this.addActionMessage(this.getText("EON103", new String[]{this.getText("fieldLabel.NEXT_TEXT")}));
	        } else if(bean.getErr_id() == -2) {
	        	this.addActionMessage(this.getText("EON102"));
	        } else {
	        	this.addActionMessage(this.getText("EON104"));
	        }
			forward = Action.INPUT;
		} else {
		    // Saved so that a later init request with a button flag other than "1" opens the item
		    // just reached.
		    sInfo.setChapterId(bean.getChapterId());
		    sInfo.setTeachingMaterialId(bean.getTeachingMaterialId());
		    sInfo.setTeachingMaterialType(bean.getTeachingMaterialType());

		    // "02" goes to testSuccess, "03" to issuesSuccess and an empty type to endSuccess.
		    if ("02".equals(bean.getTeachingMaterialType())) {
                forward = "testSuccess";
            }else if ("03".equals(bean.getTeachingMaterialType())) {
                forward = "issuesSuccess";
            }else if ("".equals(bean.getTeachingMaterialType())) {
                forward = "endSuccess";
            }
		    // Checked after the type switch, so it overrides it. It tests the old ID still held in
		    // the form, not the new one: for example, a ten-character ID whose last three
		    // characters are ZZZ ends the sequence.
		    if(("ZZZ").equals(form.getTeachingMaterialId().toString().substring(7))) {
                forward = "endSuccess";
            }

		    form.setTextPath(bean.getTextPath());
			form.setTitle_Chapter(bean.getTitle_Chapter());
			form.setTitle_Section(bean.getTitle_Section());
			form.setTitle_Item(bean.getTitle_Item());
			form.setPageNextInfo(bean.isPageInfo());
			// Cleared so a later init request does not reapply the index selection.
			form.setHdnButtonFlg("");
		}

		// ログ出力(2: 終了IF)
		outputLog(2, "新チャプタID", bean.getChapterId());
		// Logged on both the success and failure paths, so after a failure these lines show
		// whatever the bean holds.
		outputLog(2, "新教材ID", bean.getTeachingMaterialId());
		outputLog(2, "テキスト名", form.getTextPath());
		return forward;
	}
}
