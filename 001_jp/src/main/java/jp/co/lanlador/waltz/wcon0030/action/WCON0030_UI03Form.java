package jp.co.lanlador.waltz.wcon0030.action;

import java.util.List;

import jp.co.lanlador.waltz.wcon0030.command.WCON0030_UI03InitListBean;

/**
 * テスト実施機能・テスト結果確認画面(WCON0030_UI03)のアクションフォーム
 *
 */
public class WCON0030_UI03Form {
	/** レッスンID */
	private String lesson_id = "";

	/** チャプターID */
	private String chapter_id = "";

	/** テストID */
	private String test_id = "";

	/** ユーザーID */
	private String user_id = "";

	/** 大見出し */
	private String title_type_01 = "";

	/** 中見出し */
	private String title_type_02 = "";

	/** 小見出し */
	private String title_type_03 = "";

	/** テスト受験回数 */
	private String test_cnt = "";

	/** テスト開始日時 */
	private String start_dtm = "";

	/** テスト終了日時 */
	private String end_dtm = "";

	/** 所要時間 */
	private String required = "";

	/** 成功率 */
	private String success_rate = "";

	/** コメント内容 */
	private String comment = "";

	/** 正答数 */
	private String right_cnt = "";

	/** 平均正答率 */
	private String avg_rate = "";

	/** 順位 */
	private String this_rank = "";

	/** 平均順位 */
	private String avg_rank = "";

	/** 次へ押下後のチャプタID */
	private String next_chapter_id = "";

	/** 次へ押下後の教材ID */
	private String next_material_id = "";

	/** 次へ押下後の教材種類 */
	private String next_material_type = "";

	/** 次へ押下後のフラグ */
	private boolean next_flg = true;

	/** 出題基準がAcademicか否か */
	private boolean ver_acd = true;

	/** リストクラス */
	private List<WCON0030_UI03InitListBean> lst;

	/**
	 * レッスンIDのSetter
	 * @param lesson_id レッスンID
	 */
	public void setLesson_id(String lesson_id) {

		this.lesson_id = lesson_id;

	}

	/**
	 * レッスンIDのGetter
	 * @return レッスンID
	 */
	public String getLesson_id() {

		return this.lesson_id;

	}

	/**
	 * チャプターIDのSetter
	 * @param chapter_id チャプターID
	 */
	public void setChapter_id(String chapter_id) {

		this.chapter_id = chapter_id;

	}

	/**
	 * チャプターIDのGetter
	 * @return チャプターID
	 */
	public String getChapter_id() {

		return this.chapter_id;

	}

	/**
	 * テストIDのSetter
	 * @param test_id テストID
	 */
	public void setTest_id(String test_id) {

		this.test_id = test_id;

	}

	/**
	 * テストIDのGetter
	 * @return テストID
	 */
	public String getTest_id() {

		return this.test_id;

	}

	/**
	 * ユーザーIDのSetter
	 * @param user_id ユーザーID
	 */
	public void setUser_id(String user_id) {

		this.user_id = user_id;

	}

	/**
	 * ユーザーIDのGetter
	 * @return ユーザーID
	 */
	public String getUser_id() {

		return this.user_id;

	}

	/**
	 * 大見出しのSetter
	 * @param title_type_01 大見出し
	 */
	public void setTitle_type_01(String title_type_01) {
		this.title_type_01 = title_type_01;
	}

	/**
	 * 大見出しのGetter
	 * @return 大見出し
	 */
	public String getTitle_type_01() {
		return title_type_01;
	}

	/**
	 * 中見出しのSetter
	 * @param title_type_02 中見出し
	 */
	public void setTitle_type_02(String title_type_02) {
		this.title_type_02 = title_type_02;
	}

	/**
	 * 中見出しのGetter
 	 * @return 中見出し
	 */
	public String getTitle_type_02() {
		return title_type_02;
	}

	/**
	 * 小見出しのSetter
	 * @param title_type_03 小見出し
	 */
	public void setTitle_type_03(String title_type_03) {
		this.title_type_03 = title_type_03;
	}

	/**
	 * 小見出しのGetter
	 * @return 小見出し
	 */
	public String getTitle_type_03() {
		return title_type_03;
	}

	/**
	 * テスト受験回数のSetter
	 * @param test_cnt テスト受験回数
	 */
	public void setTest_cnt(String test_cnt) {
		this.test_cnt = test_cnt;
	}

	/**
	 * テスト受験回数のGetter
	 * @return テスト受験回数
	 */
	public String getTest_cnt() {
		return test_cnt;
	}


	/**
	 * テスト開始日時のSetter
	 * @param start_dtm テスト開始日時
	 */
	public void setStart_dtm(String start_dtm) {
		this.start_dtm = start_dtm;
	}

	/**
	 * テスト開始日時のGetter
	 * @return テスト開始日時
	 */
	public String getStart_dtm() {
		return start_dtm;
	}

	/**
	 * テスト終了日時のSetter
	 * @param end_dtm テスト終了日時
	 */
	public void setEnd_dtm(String end_dtm) {
		this.end_dtm = end_dtm;
	}

	/**
	 * テスト終了日時のGetter
	 * @return テスト終了日時
	 */
	public String getEnd_dtm() {
		return end_dtm;
	}

	/**
	 * 所要時間のSetter
	 * @param required 所要時間
	 */
	public void setRequired(String required) {
		this.required = required;
	}

	/**
	 * 所要時間のGetter
	 * @return 所要時間
	 */
	public String getRequired() {
		return required;
	}

	/**
	 * 成功率のSetter
	 * @param success_rate 成功率
	 */
	public void setSuccess_rate(String success_rate) {
		this.success_rate = success_rate;
	}

	/**
	 * 成功率のGetter
	 * @return 成功率
	 */
	public String getSuccess_rate() {
		return success_rate;
	}

	/**
	 * コメント内容のSetter
	 * @param comment コメント内容
	 */
	public void setComment(String comment) {
		this.comment = comment;
	}

	/**
	 * コメント内容のGetter
	 * @return コメント内容
	 */
	public String getComment() {
		return comment;
	}

	/**
	 * 正答数のSetter
	 * @param right_cnt 正答数
	 */
	public void setRight_cnt(String right_cnt) {
		this.right_cnt = right_cnt;
	}


	/**
	 * 正答数のGetter
	 * @return 正答数
	 */
	public String getRight_cnt() {
		return right_cnt;
	}

	/**
	 * 平均正答率のSetter
	 * @param avg_rate 平均正答率
	 */
	public void setAvg_rate(String avg_rate) {
		this.avg_rate = avg_rate;
	}


	/**
	 * 平均正答率のGetter
	 * @return 平均正答率
	 */
	public String getAvg_rate() {
		return avg_rate;
	}

	/**
	 * この回順位のSetter
	 * @param this_rank この回順位
	 */
	public void setThis_rank(String this_rank) {
		this.this_rank = this_rank;
	}

	/**
	 * この回順位のGetter
	 * @return この回順位
	 */
	public String getThis_rank() {
		return this_rank;
	}

	/**
	 * 平均順位のSetter
	 * @param avg_rank 平均順位
	 */
	public void setAvg_rank(String avg_rank) {
		this.avg_rank = avg_rank;
	}


	/**
	 * 平均順位のGetter
	 * @return 平均順位
	 */
	public String getAvg_rank() {
		return avg_rank;
	}

	/**
	 * 次へ押下後のチャプタのSetter
	 * @param next_chapter_id 次へ押下後のチャプタ
	 */
	public void setNext_chapter_id(String next_chapter_id) {
		this.next_chapter_id = next_chapter_id;
	}

	/**
	 * 次へ押下後のチャプタのGetter
	 * @return 次へ押下後のチャプタ
	 */
	public String getNext_chapter_id() {
		return next_chapter_id;
	}

	/**
	 * 次へ押下後の教材IDのSetter
	 * @param next_material_id 次へ押下後の教材ID
	 */
	public void setNext_material_id(String next_material_id) {
		this.next_material_id = next_material_id;
	}

	/**
	 * 次へ押下後の教材IDのGetter
	 * @return 次へ押下後の教材ID
	 */
	public String getNext_material_id() {
		return next_material_id;
	}

	/**
	 * 次へ押下後の教材種類のSetter
	 * @param next_material_type 次へ押下後の教材種類
	 */
	public void setNext_material_type(String next_material_type) {
		this.next_material_type = next_material_type;
	}

	/**
	 * 次へ押下後の教材種類のGetter
	 * @return 次へ押下後の教材種類
	 */
	public String getNext_material_type() {
		return next_material_type;
	}

	/**
	 * 次へ押下後のフラグのSetter
	 * @param next_flg 次へ押下後のフラグ
	 */
	public void setNext_flg(boolean next_flg) {
		this.next_flg = next_flg;
	}


	/**
	 * 次へ押下後のフラグのGetter
	 * @return 次へ押下後のフラグ
	 */
	public boolean getNext_flg() {
		return next_flg;
	}

	/**
	 * 出題基準のSetter
	 * @param ver_acd 出題基準
	 */
	public void setVer_acd(boolean ver_acd) {
		this.ver_acd = ver_acd;
	}


	/**
	 * 出題基準のGetter
	 * @return 出題基準
	 */
	public boolean getVer_acd() {
		return ver_acd;
	}

	/**
	 * テスト受験履歴のSetter
	 * @param lst テスト受験履歴
	 */
	public void setLst(List<WCON0030_UI03InitListBean> lst) {
		this.lst = lst;
	}

	/**
	 * テスト受験履歴のGetter
	 * @return テスト受験履歴
	 */
	public List<WCON0030_UI03InitListBean> getLst() {
		return lst;
	}

}
