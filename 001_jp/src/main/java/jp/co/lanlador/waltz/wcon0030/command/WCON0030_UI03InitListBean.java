/*
 * Holds one row of the ranking table as ready-to-show strings: a rate with "%", the time taken as
 * hour, minute and second text with zero parts left out, a dense rank number and a nickname.
 * this_rank_flg is "1" on at most one row in a list, the one matching the user's rank and time,
 * and "0" on the rest. Fields default to "".
 */
package jp.co.lanlador.waltz.wcon0030.command;

/**
 * WCON0030_UI03InitListBean
 * 確認テスト／レベルテスト成績
 */
public class WCON0030_UI03InitListBean {

	private String test_cnt = "";
	private String success_rate = "";
	private String required = "";
	private String nick_nm = "";
	private String ranking = "";
	/**
	 * The command always sets this to "0" or "1", so "" appears only on an unfilled row.
	 */
	private String this_rank_flg = "";

	/**
	 * @param test_cnt
	 */
	public void setTest_cnt(String test_cnt) {
		this.test_cnt = test_cnt;
	}

	/**
	 * @return  test_cnt
	 */
	public String getTest_cnt() {
		return test_cnt;
	}

	/**
	 * @param success_rate
	 */
	public void setSuccess_rate(String success_rate) {
		this.success_rate = success_rate;
	}

	/**
	 * @return  success_rate
	 */
	public String getSuccess_rate() {
		return success_rate;
	}

	/**
	 * @param required
	 */
	public void setRequired(String required) {
		this.required = required;
	}

	/**
	 * @return  required
	 */
	public String getRequired() {
		return required;
	}

	/**
	 * @param nick_nm
	 */
	public void setNick_nm(String nick_nm) {
		this.nick_nm = nick_nm;
	}

	/**
	 * @return  nick_nm
	 */
	public String getNick_nm() {
		return nick_nm;
	}

	/**
	 * @param ranking
	 */
	public void setRanking(String ranking) {
		this.ranking = ranking;
	}

	/**
	 * @return  ranking
	 */
	public String getRanking() {
		return ranking;
	}

	/**
	 * @param this_rank_flg
	 */
	public void setThis_rank_flg(String this_rank_flg) {
		this.this_rank_flg = this_rank_flg;
	}

	/**
	 * @return  this_rank_flg
	 */
	public String getThis_rank_flg() {
		return this_rank_flg;
	}
}
