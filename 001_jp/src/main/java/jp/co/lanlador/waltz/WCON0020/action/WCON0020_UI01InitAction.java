/*
 * Opens the text screen. After the session check it decides which chapter and teaching material to
 * show, runs the init command, and copies the resulting text path and titles into the form, or an
 * error message on failure. With the button flag "1" the IDs are picked from the posted selection
 * arrays, and otherwise they come from the session.
 */
package jp.co.lanlador.waltz.WCON0020.action;

import com.opensymphony.xwork2.Action;
import com.opensymphony.xwork2.ModelDriven;

import jp.co.lanlador.waltz.WCON0020.command.WCON0020_UI01InitCommand;
import jp.co.lanlador.waltz.WCON0020.command.WCON0020_UI01InitCommandBean;
import jp.co.lanlador.waltz.common.CommonSessionInfo;
import jp.co.lanlador.waltz.common.WaltzConstants;
import jp.co.lanlador.waltz.common.action.WaltzActionBase;

/**
 * テキスト実施 テキスト実施画面起動用アクション
 *
 */
public class WCON0020_UI01InitAction extends WaltzActionBase implements ModelDriven<WCON0020_UI01Form> {

	/* テキスト実施 テキスト実施画面 フォームクラス */
	private WCON0020_UI01Form form = new WCON0020_UI01Form();

	/* フォームクラス（送受信用Bean）を取得します。*/
	@Override
	public WCON0020_UI01Form getModel() {
		return form;
	}

	/**
	 * テキスト実施画面の初期処理を行います。
	 * @return テキスト実施画面遷移先
	 */
	public String execute() throws Exception {
		// Stays SUCCESS unless the command fails, in which case it becomes INPUT.
		String forward = Action.SUCCESS;

		// セッション切れ判定を行う
		String next = checkInfo();
		// A non-empty result from the session check is a forward name and is returned at once,
		// before the session info is read.
		if (!"".equals(next)) {
			return next;
		}


		CommonSessionInfo sInfo = (CommonSessionInfo)sessionMap.get("session_Info");
		// Read before the session is updated below, so the form keeps the screen that led here.
		form.setPrevScreenId(sInfo.getPrev_screen_id());

		// セッション情報設定
		sInfo.setScreenId("WCON0020_UI01");
		// Runs after setScreenId, so the session's previous screen ID becomes this screen's own
		// ID.
		sInfo.setPrev_screen_id(sInfo.getScreenId());

		outputLog(0,
				"",
				"テキスト実施機能・テキスト実施画面初期処理(WCON0020_UI01)");

		String chapterId = "";
		String teachingMaterialId = "";
		if ("1".equals(form.getHdnButtonFlg())) {
		    int SetPos = 0;
		    int indexNo = Integer.parseInt(form.getHdnViewIndexPageNo().toString().replaceAll("pageIndex",""));
		    int itemIndex = Integer.parseInt(form.getHdnIndexNo().replaceAll("itemIndex",""));
		    // A set position of 0 or 1 gives offset 0, 2 gives 1 and 3 gives 2.
		    SetPos = Integer.parseInt(form.getHdnIndexSetPos());
		    if (Integer.parseInt(form.getHdnIndexSetPos()) > 0) {
		        SetPos = Integer.parseInt(form.getHdnIndexSetPos()) - 1;
		    }
		    // Turns the absolute index into a position in the posted array: for index 12 and
		    // SetPos 1 the element taken is 12 minus one page size. Non-numeric fields throw
		    // NumberFormatException, and out-of-range positions throw from the array access;
		    // either way the exception leaves execute.
		    chapterId = form.getSelectedChapterId()[indexNo-(WaltzConstants.MAIN_FRAME_INDEX_PAGE_SIZE*SetPos)];
		    teachingMaterialId = form.getSelectedTeachingMaterialId()[itemIndex];

		} else if("0".equals(form.getHdnButtonFlg())){
		    if ("Academic".equals("Academic")) {
                chapterId = sInfo.getChapterId();
			    teachingMaterialId = sInfo.getTeachingMaterialId();
            } else {
                chapterId = form.getHdnChapterId();
                teachingMaterialId = form.getHdnTeachingMaterialId();
            }
		} else {
			// Any flag other than "0" or "1", including the empty default, reuses the session's
			// current IDs.
			chapterId = sInfo.getChapterId();
			teachingMaterialId = sInfo.getTeachingMaterialId();
		}

		// ログ出力(1: 開始IF)
		form.setLessonId(sInfo.getLessonId());
		form.setChapterId(chapterId);
		form.setTeachingMaterialId(teachingMaterialId);
		form.setUserId(sInfo.getUserId());
		outputLog(1, "レッスンID", form.getLessonId());
		outputLog(1, "チャプタID", form.getChapterId());
		outputLog(1, "教材ID", form.getTeachingMaterialId());

		WCON0020_UI01InitCommandBean bean;
		bean = new WCON0020_UI01InitCommand().execute(form);

		// On failure the error ID picks the message: -99 gives EON103 with the next-text label, -2
		// gives EON102, and anything else gives EON104.
		if (!bean.getResult()) {
            // エラーの場合
			if (bean.getErr_id() == -99) {
	        	this.addActionMessage(this.getText("EON103", new String[]{this.getText("fieldLabel.NEXT_TEXT")}));
	        } else if(bean.getErr_id() == -2) {
	        	this.addActionMessage(this.getText("EON102"));
	        } else {
	        	this.addActionMessage(this.getText("EON104"));
	        }
			// The value here is false, which marks the text as missing.
			form.setTextFlg(bean.getResult());
			forward = Action.INPUT;
		} else {
			// テキスト名
			form.setTextPath(bean.getTextPath());
			form.setTitle_Chapter(bean.getTitle_Chapter());
			form.setTitle_Section(bean.getTitle_Section());
			form.setTitle_Item(bean.getTitle_Item());
			form.setPageNextInfo(bean.isPageInfo());
		}

		// ログ出力(2: 終了IF)
		outputLog(2, "テキスト名", form.getTextPath());

		return forward;
	}
}
