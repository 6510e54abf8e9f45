/*
 * Prepares the footer form: prepare calls the base prepare and then sets the version flag, and
 * execute only returns "success". The flag comes from comparing two different string literals, so
 * ver_pro is set to false.
 */
package jp.co.lanlador.waltz.tiles.action;

import com.opensymphony.xwork2.ModelDriven;

import jp.co.lanlador.waltz.common.action.WaltzActionBase;

/**
 * フッター画面用Action
 *
 */
public class FooterInitAction extends WaltzActionBase implements
		ModelDriven<FooterForm> {

	// フッター画面用フォームクラス
	private FooterForm form = new FooterForm();

	/**
	 * アクションフォームクラスの取得
	 * 
	 * @return フッター画面用フォームクラス
	 */
	public FooterForm getModel() {
		return form;
	}

	/**
	 * 初期化処理
	 * 
	 * @exception Exception
	 */
	public void prepare() throws Exception {

		super.prepare();

		// バージョン取得
		form.setVer_pro(("Academic".equals("Professional")));
	}

	/**
	 * 画面表示処理
	 * 
	 * @exception Exception
	 */
	public String execute() throws Exception {
		
		// 正常
		return "success";
	}
}
