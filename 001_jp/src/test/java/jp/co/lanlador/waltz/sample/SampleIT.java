/*
 * Runs the sample user maintenance screens end to end: the login (UI01), the user list with its
 * logical delete (UI02) and the add and edit form (UI03). The setup inserts the login user, and
 * the cleanup physically deletes every USER_MST row whose id starts with zI7, including rows a
 * test has flagged. Each test inserts its own users with user, drives the screens through the
 * inherited browser, and then checks both the HTML and the stored row. The stored row is read with
 * value, with several columns joined into one string so that a single compare covers them. row,
 * values and deletePost read the list page's fields so that a post carries what a browser would
 * send.
 */
package jp.co.lanlador.waltz.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpClient;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.lanlador.waltz.WebTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * User maintenance sample. Its users are 'zI7…' (they sort after user01, whom the student screens take), and the
 * sample logs in as zI7login.
 */
public class SampleIT extends WebTestSupport {

	/**
	 * The messages the pages are expected to show, compared as exact text.
	 */
	private static final String REQUIRED_USER_ID = "ユーザIDを入力してください。";
	private static final String MISMATCH = "ユーザIDまたはパスワードが正しくありません。";
	private static final String UPDATE_FAILED = "更新に失敗しました。他のユーザが更新した可能性があります。";

	@Before
	public void loginUser() throws Exception {
		// Every test logs in as this user, with the password pw that user stores.
		user("zI7login", "I7 管理", "1");
	}

	@After
	public void removeUsers() throws Exception {
		// The LIKE pattern takes every id of the form zI7…, both the live rows and the logically
		// deleted ones.
		sql("DELETE FROM USER_MST WHERE USER_ID LIKE 'zI7%'");
	}

	@Test
	public void loginOpensTheUserList() throws Exception {
		user("zI7a", "I7 花子", "2");

		String page = login("zI7login", "pw");

		assertTrue(page, page.contains("<h1>ユーザ一覧</h1>"));
		// header: the login user's name from USER_MST
		assertTrue(page, page.contains("I7 管理"));
		// The row runs from the user's hidden id to its </tr>: name, then the ruby- and nick-
		// values that user derives from the id, then sex 2 shown as 女.
		assertTrue(page, row(page, "zI7a").matches("(?s).*I7 花子.*ruby-zI7a.*nick-zI7a.*女.*"));
	}

	@Test
	public void loginChecksItsFields() throws Exception {
		get("SampleUI01Init.action");
		// With both fields empty, both required messages appear on the same page.
		String page = post("SampleUI01Login.action", "user_id", "", "password", "");
		assertTrue(page, page.contains(REQUIRED_USER_ID) && page.contains("パスワードを入力してください。"));

		page = post("SampleUI01Login.action", "user_id", "zI7login", "password", "wrong");
		assertTrue(page, page.contains(MISMATCH) && page.contains("<h1>ログイン</h1>"));

		// a deleted user cannot log in
		sql("UPDATE USER_MST SET DEL_FLG = '1' WHERE USER_ID = 'zI7login'");
		// A correct password for a row with DEL_FLG '1' gets the same message as a wrong password.
		page = post("SampleUI01Login.action", "user_id", "zI7login", "password", "pw");
		assertTrue(page, page.contains(MISMATCH));
	}

	@Test
	public void screensNeedALoginOfTheirOwnSession() throws Exception {
		// A new browser with no login has no session, so the list screen answers with the session
		// error.
		String page = get("SampleUI02Init.action");
		assertTrue(page, page.contains("<h1>セッションエラー</h1>"));

		login("zI7login", "pw");
		HttpClient first = browser;
		// A second browser has its own cookie jar and so its own session; the same user logs in
		// there.
		browser = newBrowser();
		assertTrue(login("zI7login", "pw").contains("<h1>ユーザ一覧</h1>"));
		browser = first;
		// Back in the first browser, the earlier session now gets the application error, so a
		// second login of the user ends the first session's use.
		page = get("SampleUI02Init.action");
		assertTrue(page, page.contains("<h1>アプリケーションエラー</h1>"));
	}

	@Test
	public void userListShowsLiveUsersAndPostsOneFlagPerRow() throws Exception {
		user("zI7b", "I7 一郎", "1");
		user("zI7c", "I7 削除済", "1");
		// zI7c is flagged deleted and must not appear anywhere on the list.
		sql("UPDATE USER_MST SET DEL_FLG = '1' WHERE USER_ID = 'zI7c'");

		String page = login("zI7login", "pw");

		assertTrue(page, row(page, "zI7b").contains("<td>男</td>"));
		assertTrue(page, row(page, "zI7b").contains("SampleUI03Initedt.action?selectedUser_id=zI7b"));
		assertFalse(page, page.contains("zI7c"));
		// Each row posts hdnUser_Id, updcnt and checkFlg, so the three lists have the same length,
		// and no row starts ticked.
		int rows = values(page, "hdnUser_Id").size();
		assertEquals(rows, values(page, "updcnt").size());
		assertEquals(rows, values(page, "checkFlg").size());
		assertFalse(values(page, "checkFlg").contains("true"));
	}

	@Test
	public void deleteRemovesTheTickedUsersLogically() throws Exception {
		user("zI7d", "I7 消す", "1");
		user("zI7e", "I7 残す", "1");
		String page = login("zI7login", "pw");

		// deletePost rebuilds the whole list form, with only zI7d ticked.
		page = post("SampleUI02Del.action", deletePost(page, "zI7d"));

		assertTrue(page, page.contains("<h1>ユーザ一覧</h1>") && page.contains("zI7e") && !page.contains("zI7d"));
		// The delete sets the flag, raises UPD_CNT from 0 to 1 and sets UPD_USER to the login
		// user.
		assertEquals("1 1 zI7login", value("SELECT DEL_FLG || ' ' || UPD_CNT || ' ' || UPD_USER FROM USER_MST WHERE USER_ID = 'zI7d'"));
		assertEquals("0", value("SELECT DEL_FLG FROM USER_MST WHERE USER_ID = 'zI7e'"));
	}

	@Test
	public void aFailedDeleteRollsBackEveryRow() throws Exception {
		user("zI7f", "I7 先", "1");
		user("zI7g", "I7 後", "1");
		String page = login("zI7login", "pw");
		List<String> ids = values(page, "hdnUser_Id");
		// the later of the two rows was changed by someone else after the list was shown
		String later = ids.indexOf("zI7f") < ids.indexOf("zI7g") ? "zI7g" : "zI7f";
		// The later row gets a count of 5 while the page still carries its old count, so the
		// earlier row is met first; both flags staying '0' shows the earlier delete was rolled
		// back with the failure.
		sql("UPDATE USER_MST SET UPD_CNT = 5 WHERE USER_ID = ?", later);

		page = post("SampleUI02Del.action", deletePost(page, "zI7f", "zI7g"));

		assertTrue(page, page.contains(UPDATE_FAILED));
		assertEquals("0", value("SELECT DEL_FLG FROM USER_MST WHERE USER_ID = 'zI7f'"));
		assertEquals("0", value("SELECT DEL_FLG FROM USER_MST WHERE USER_ID = 'zI7g'"));
	}

	@Test
	public void newUserIsAddedFromTheList() throws Exception {
		login("zI7login", "pw");

		// The add screen posts to UI03Ins, offers permission 02, and its sex radio with value 1 is
		// the checked one; the lookahead needs checked within the same tag, before the value.
		String page = post("SampleUI02Ins.action");
		assertTrue(page, page.contains("action=\"/Waltz/SampleUI03Ins.action\""));
		assertTrue(page, page.contains("<option value=\"02\">講師</option>"));
		assertTrue(page, page.matches("(?s).*<input type=\"radio\" name=\"sex\"(?=[^>]*checked)[^>]*value=\"1\".*"));

		// insflg true and an empty updcnt are what the add form posts.
		page = post("SampleUI03Ins.action", "insflg", "true", "updcnt", "", "user_id", "zI7h", "permission_id", "02",
				"user_group_id", "G1", "password", "pw", "user_nm", "I7 新人", "user_nm_ruby", "しんじん",
				"nick_nm", "しん", "sex", "2", "mail_addr", "h@example.com", "note", "メモ");

		assertTrue(page, row(page, "zI7h").contains("I7 新人"));
		// Every posted field is stored, UPD_CNT starts at 0, and both INS_USER and UPD_USER are
		// the login user.
		assertEquals("02 G1 pw しんじん しん 2 h@example.com メモ 0 zI7login zI7login", value("SELECT PERMISSION_ID"
				+ " || ' ' || USER_GROUP_ID || ' ' || PASSWORD || ' ' || USER_NM_RUBY || ' ' || NICK_NM || ' ' || SEX"
				+ " || ' ' || MAIL_ADDR || ' ' || NOTE || ' ' || UPD_CNT || ' ' || INS_USER || ' ' || UPD_USER"
				+ " FROM USER_MST WHERE USER_ID = 'zI7h' AND DEL_FLG = '0'"));
	}

	@Test
	public void newUserNeedsAnIdThatIsNotTaken() throws Exception {
		login("zI7login", "pw");
		post("SampleUI02Ins.action");

		// A missing id is rejected, and the page still shows the permission that was posted.
		String page = post("SampleUI03Ins.action", "insflg", "true", "user_id", "", "permission_id", "02", "user_nm", "I7 無名");
		assertTrue(page, page.contains(REQUIRED_USER_ID));
		// the chosen permission survives the check error
		assertTrue(page, page.contains("name=\"permission_id\" value=\"02\""));

		// An id that is already taken gives the update failure, not a field error, and the
		// existing user's name is kept.
		page = post("SampleUI03Ins.action", "insflg", "true", "user_id", "zI7login", "permission_id", "01", "user_nm", "I7 重複");
		assertTrue(page, page.contains(UPDATE_FAILED) && page.contains("<option value=\"01\""));
		assertEquals("I7 管理", value("SELECT USER_NM FROM USER_MST WHERE USER_ID = 'zI7login'"));
	}

	@Test
	public void userIsEditedFromTheList() throws Exception {
		user("zI7i", "I7 旧名", "1");
		login("zI7login", "pw");

		// The edit screen, reached the way the list's link does, posts to UI03Upd with the user's
		// fields filled and the stored permission 03 selected.
		String page = get("SampleUI03Initedt.action?selectedUser_id=zI7i");
		assertTrue(page, page.contains("action=\"/Waltz/SampleUI03Upd.action\""));
		assertTrue(page, page.contains("value=\"I7 旧名\"") && page.contains("value=\"ruby-zI7i\""));
		assertTrue(page, page.contains("<option value=\"03\" selected=\"selected\">受講者</option>"));

		// updcnt 0 matches the stored count, so the update succeeds and raises the count to 1.
		page = post("SampleUI03Upd.action", "insflg", "false", "updcnt", "0", "user_id", "zI7i", "permission_id", "01",
				"password", "pw2", "user_nm", "I7 新名", "sex", "2");

		assertTrue(page, row(page, "zI7i").contains("I7 新名"));
		assertEquals("01 pw2 I7 新名 2 1 zI7login", value("SELECT PERMISSION_ID || ' ' || PASSWORD || ' ' || USER_NM"
				+ " || ' ' || SEX || ' ' || UPD_CNT || ' ' || UPD_USER FROM USER_MST WHERE USER_ID = 'zI7i'"));
	}

	@Test
	public void editChecksTheUserTheNameAndTheUpdateCount() throws Exception {
		user("zI7j", "I7 編集", "1");
		login("zI7login", "pw");

		// An id with no row gets the mismatch message.
		String page = get("SampleUI03Initedt.action?selectedUser_id=zI7none");
		assertTrue(page, page.contains(MISMATCH));

		// An empty name shows the edit form again, still posting to UI03Upd.
		page = post("SampleUI03Upd.action", "insflg", "false", "updcnt", "0", "user_id", "zI7j", "user_nm", "");
		assertTrue(page, page.contains("ユーザ名を入力してください。") && page.contains("SampleUI03Upd.action"));

		// The stored count is now 3 and the post still says 0, so the update is refused as stale
		// and the name is kept.
		sql("UPDATE USER_MST SET UPD_CNT = 3 WHERE USER_ID = 'zI7j'");
		page = post("SampleUI03Upd.action", "insflg", "false", "updcnt", "0", "user_id", "zI7j", "user_nm", "I7 上書き");
		assertTrue(page, page.contains(UPDATE_FAILED));
		assertEquals("I7 編集", value("SELECT USER_NM FROM USER_MST WHERE USER_ID = 'zI7j'"));
	}

	/**
	 * Permission 03 and password pw are fixed, ruby and nick are derived from the id, and DEL_FLG
	 * is left to the table's default, which the tests read as '0'.
	 */
	private static void user(String id, String name, String sex) throws Exception {
		sql("INSERT INTO USER_MST (USER_ID, PERMISSION_ID, PASSWORD, USER_NM, USER_NM_RUBY, NICK_NM, SEX)"
				+ " VALUES (?, '03', 'pw', ?, ?, ?, ?)", id, name, "ruby-" + id, "nick-" + id, sex);
	}

	/**
	 * The GET of the login screen comes first, so the post runs in a session that the screen has
	 * opened.
	 */
	private String login(String id, String password) throws Exception {
		get("SampleUI01Init.action");
		return post("SampleUI01Login.action", "user_id", id, "password", password);
	}

	/** the list row of a user, from its hidden id to the end of the row */
	private static String row(String page, String id) {
		// The match is lazy and across lines, from the user's hidden id to the first </tr> after
		// it; a missing row fails the test with the page.
		Matcher m = Pattern.compile("(?s)name=\"hdnUser_Id\" value=\"" + id + "\".*?</tr>").matcher(page);
		assertTrue(page, m.find());
		return m.group();
	}

	private static List<String> values(String page, String name) {
		List<String> values = new ArrayList<String>();
		// Every input with that name, in page order, even when other attributes stand between the
		// name and the value; the values are not unescaped.
		Matcher m = Pattern.compile("name=\"" + name + "\"[^>]*value=\"([^\"]*)\"").matcher(page);
		while (m.find()) {
			values.add(m.group(1));
		}
		return values;
	}

	/** the list form as a browser posts it, with the given users ticked */
	private static String[] deletePost(String page, String... ticked) {
		// Ids and counts are paired by index, so the page must list them in the same order. Each
		// row posts its checkFlg, then its id, then its count. For two rows zI7d and zI7e at count
		// 0 with zI7d ticked, the result is checkFlg true, hdnUser_Id zI7d, updcnt 0, checkFlg
		// false, hdnUser_Id zI7e, updcnt 0.
		List<String> ids = values(page, "hdnUser_Id");
		List<String> counts = values(page, "updcnt");
		List<String> body = new ArrayList<String>();
		for (int i = 0; i < ids.size(); i++) {
			body.add("checkFlg");
			body.add(String.valueOf(Arrays.asList(ticked).contains(ids.get(i))));
			body.add("hdnUser_Id");
			body.add(ids.get(i));
			body.add("updcnt");
			body.add(counts.get(i));
		}
		return body.toArray(new String[0]);
	}
}
