/*
 * Runs the review-test screens end to end over HTTP against the database, for user01 and two
 * seeded question categories. Before each test it clears and then inserts every I5-prefixed row,
 * and after each test it deletes them again. Each test opens a session with start(), then posts
 * forms rebuilt by form() from the hidden fields of the page before. That walks the list (UI01),
 * the question (UI02), the answer check (UI03) and the result page (UI04) in the order the server
 * expects. answer() and runCategory() fix which answers are right, so the asserted rates follow
 * from them, and SQL reads back what the result page stored.
 */
package jp.co.lanlador.waltz.WCON0040;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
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
 * Review test: two categories of user01 in two lessons. A (I5Q1, lesson I5L1) has questions of
 * types 01, 02 and 03, rate 2 of 3 = 66% below its standard 70; B (I5Q2, lesson I5L2) has one
 * type 01 question, rate 3 of 4 = 75% over its standard 60.
 */
public class WCON0040IT extends WebTestSupport {

	/**
	 * exec() counts 3 questions for A and 1 for any other id, which matches the questions seeded
	 * below.
	 */
	private static final String A = "I5Q1", B = "I5Q2";

	@Before
	public void insertCategories() throws Exception {
		// The cleanup runs first as well, so rows left by a run that never reached @After are gone
		// before the inserts.
		deleteRows();
		for (int i = 1; i <= 2; i++) {
			sql("INSERT INTO LESSON_MST (LESSON_ID, LESSON_NM) VALUES (?, ?)", "I5L" + i, "I5レッスン" + i);
			sql("INSERT INTO STUDENT_MST (LESSON_ID, USER_ID) VALUES (?, 'user01')", "I5L" + i);
			sql("INSERT INTO CHAPTER_MST (CHAPTER_ID, CHAPTER_NM) VALUES (?, ?)", "I5C" + i, "I5チャプター" + i);
		}
		// The standard values set the weak mark: A's 66% is below 70 and gets it, while B's 75% is
		// above 60 and does not.
		sql("INSERT INTO QUESTION_CATEGORY_MST (QUESTION_CATEGORY_ID, QUESTION_CATEGORY_NM, STANDARD_VALUE,"
				+ " WEEK_POINT_COMMENT, LIST_ORDER) VALUES ('I5Q1', 'I5カテゴリA', 70, 'I5Aを復習しましょう', 1),"
				+ " ('I5Q2', 'I5カテゴリB', 60, 'I5Bを復習しましょう', 2)");
		// The lesson/chapter results give the list rates: A has 2 right and 1 wrong, so 2/3 =
		// 66.7%, and B has 3 right and 1 wrong, so 3/4 = 75%.
		sql("INSERT INTO TEST_CATEGORY_RESULT (QUESTION_CATEGORY_ID, LESSON_ID, CHAPTER_ID, USER_ID, RIGHT_CNT, WRONG_CNT)"
				+ " VALUES ('I5Q1', 'I5L1', 'I5C1', 'user01', 2, 1), ('I5Q2', 'I5L2', 'I5C2', 'user01', 3, 1)");
		// Each type has its answers in its own table: 01 uses QUESTION_CHOICE_MST, 02 uses
		// QUESTION_BLANK_MST (the {#nn} markers in the text match its SIGN_ID values) and 03 uses
		// QUESTION_DESCRIPTION_MST.
		sql("INSERT INTO QUESTION_MST (QUESTION_ID, QUESTION_CATEGORY_ID, QUESTION_TYPE, QUESTION_TEXT, ALL_COMMENT) VALUES"
				+ " ('I5Q1_01', 'I5Q1', '01', 'I5正しいものを選べ', 'I5全体コメント1'),"
				+ " ('I5Q1_02', 'I5Q1', '02', 'I5赤い果物は{#01}、黄色いのは{#02}', 'I5全体コメント2'),"
				+ " ('I5Q1_03', 'I5Q1', '03', 'I5言語名を書け', 'I5全体コメント3'),"
				+ " ('I5Q2_01', 'I5Q2', '01', 'I5Bの問題', 'I5全体コメントB')");
		// Only the type 01 questions get choices; 'R' carries ANSWER_FLG 1 and is the one answer()
		// sends as right, 'W' has flag 0.
		for (String q : new String[] {"I5Q1_01", "I5Q2_01"}) {
			sql("INSERT INTO QUESTION_CHOICE_MST (QUESTION_ID, ANSWER_ID, ANSWER, ANSWER_FLG, ANSWER_COMMENT) VALUES"
					+ " (?, 'R', 'I5正しい選択肢', '1', 'I5正解の解説'), (?, 'W', 'I5誤りの選択肢', '0', 'I5誤りの解説')", q, q);
		}
		// Both blanks share ANSWER_ID '1', and that is the value the rendered blank inputs show.
		sql("INSERT INTO QUESTION_BLANK_MST (QUESTION_ID, SIGN_ID, ANSWER_ID, ANSWER) VALUES"
				+ " ('I5Q1_02', '{#01}', '1', 'りんご'), ('I5Q1_02', '{#02}', '1', 'バナナ')");
		sql("INSERT INTO QUESTION_DESCRIPTION_MST (QUESTION_ID, ANSWER_ID, ANSWER, ANSWER_COMMENT) VALUES"
				+ " ('I5Q1_03', '1', 'ジャバ', 'I5記述の解説')");
	}

	/** the rows of this class go again, so later tests see user01 without them */
	@After
	public void deleteRows() throws Exception {
		// History and result rows are matched by category id and question detail rows by question
		// id, while the masters they point at go afterwards. LESSON_MST is deleted last, after
		// STUDENT_MST and LESSON_LEARNED_TIME, which the test start fills for these lessons.
		for (String t : new String[] {"REVIEW_QUESTION_HST", "REVIEW_TEST_HST", "TEST_CATEGORY_RESULT"}) {
			sql("DELETE FROM " + t + " WHERE QUESTION_CATEGORY_ID LIKE 'I5%'");
		}
		for (String t : new String[] {"QUESTION_CHOICE_MST", "QUESTION_BLANK_MST", "QUESTION_DESCRIPTION_MST", "QUESTION_MST"}) {
			sql("DELETE FROM " + t + " WHERE QUESTION_ID LIKE 'I5%'");
		}
		sql("DELETE FROM QUESTION_CATEGORY_MST WHERE QUESTION_CATEGORY_ID LIKE 'I5%'");
		sql("DELETE FROM CHAPTER_MST WHERE CHAPTER_ID LIKE 'I5%'");
		sql("DELETE FROM STUDENT_MST WHERE LESSON_ID LIKE 'I5%'");
		sql("DELETE FROM LESSON_LEARNED_TIME WHERE LESSON_ID LIKE 'I5%'");
		sql("DELETE FROM LESSON_MST WHERE LESSON_ID LIKE 'I5%'");
	}

	// ---- J1: list, filter, sort

	@Test
	public void listShowsCategoriesFilteredAndSortedByRate() throws Exception {
		String page = start();
		assertTrue(page, page.contains("復習する問題カテゴリを選択し"));
		// lesson, chapter, truncated rate (2/3 = 66.7 -> 66) with the weak mark, question count
		assertTrue(page, row(page, "I5カテゴリA").matches("(?s).*I5レッスン1.*I5チャプター1.*66% 苦手.*>3<.*"));
		assertTrue(page, row(page, "I5カテゴリB").matches("(?s).*I5レッスン2.*I5チャプター2.*75%<.*>1<.*"));
		assertTrue(page, page.contains("<option value=\"I5L2\">I5レッスン2</option>"));
		assertTrue(page, page.contains("<option value=\"05\">基準値未満（苦手）</option>"));
		// By default A (66%) comes before B (75%), which is ascending order of rate.
		assertTrue(page, page.indexOf("I5カテゴリA") < page.indexOf("I5カテゴリB"));

		page = retrieve("", "", "DESC");
		assertTrue(page, page.indexOf("I5カテゴリB") < page.indexOf("I5カテゴリA"));
		page = retrieve("I5L2", "", "ASC");
		assertTrue(page, page.contains("I5カテゴリB") && !page.contains("I5カテゴリA"));
		// Filter 05 keeps only categories below their standard value, so only A remains.
		page = retrieve("", "05", "ASC");
		assertTrue(page, page.contains("I5カテゴリA") && !page.contains("I5カテゴリB"));
		page = retrieve("I5L2", "01", "ASC");
		// This lesson and rate-filter pair matches no category, so the page shows the no-data
		// message instead of a row.
		assertTrue(page, page.contains("該当するデータがありません。") && !page.contains("I5カテゴリB"));
	}

	// ---- J2: start the test on the ticked categories

	@Test
	public void execStartsTestOnTickedCategoriesOnly() throws Exception {
		start();
		// Both categories are sent with checkFlg false and no checkboxQuestionCategory, so the
		// page stays on the list and shows the selection error.
		String page = post("WCON0040_UI01Exectest.action", "checkFlg", "false", "hdnQuestionCategoryId", A,
				"checkFlg", "false", "hdnQuestionCategoryId", B, "retrievalLessonId", "", "retrievalSuccessRateId", "");
		assertTrue(page, page.contains("問題カテゴリを選択してください。") && page.contains("I5カテゴリA"));

		// B has one question, so progress starts at 0 of 1.
		page = exec(B);
		assertTrue(page, page.contains("問題カテゴリ：I5カテゴリB") && page.contains("問 1"));
		assertTrue(page, page.contains("全体進捗　　　　　：　0 / 1 問終了"));
		assertTrue(page, page.contains("I5Bの問題") && page.contains("value=\"R\"") && page.contains("I5正しい選択肢"));
		assertTrue(page, page.contains("復習テストを開始します。"));
		// the lesson timer of the category's lesson runs
		assertNotNull(value("SELECT LEARNING_START FROM LESSON_LEARNED_TIME WHERE USER_ID = 'user01' AND LESSON_ID = 'I5L2'"));
		assertNull(value("SELECT LEARNING_END FROM LESSON_LEARNED_TIME WHERE USER_ID = 'user01' AND LESSON_ID = 'I5L2'"));
	}

	// ---- J3: answer each question type and see the check

	@Test
	public void answerShowsCheckForEachQuestionType() throws Exception {
		start();
		String page = exec(A);
		// an empty answer stays on the question
		String empty = post("WCON0040_UI02Answer.action", form(page, "ui02", "answer_result_01", "", "answer_result_02", "",
				"answer_result_02", "", "answer_result_03", ""));
		// All three answer fields are blank, so the page stays on the same question 1 with the
		// input error instead of moving to the check.
		assertTrue(empty, empty.contains("解答を入力してください。") && empty.contains("<form id=\"ui02\"") && empty.contains("問 1"));

		// The question order is not fixed here, so each pass reads the type from the page's hidden
		// field and checks the matching result.
		for (int n = 1; n <= 3; n++) {
			String type = field(page, "questionType");
			if ("02".equals(type)) {
				// blanks rendered by the quest tag
				assertTrue(page, page.contains("value=\"1\" style=\"text-align:center;\" readonly/>"));
			}
			// Type 02 is answered with its second blank wrong, and the other types are answered
			// right, which gives the marks asserted below.
			String check = answer(page, !"02".equals(type));
			assertTrue(check, check.contains("問 " + n));
			if ("01".equals(type)) {
				assertTrue(check, check.contains("○ 正解") && check.contains("<li>I5正しい選択肢</li>") && check.contains("I5正解の解説"));
			} else if ("02".equals(type)) {
				assertTrue(check, check.contains("× 不正解") && check.contains("1:りんご") && check.contains("2:バナナ"));
			} else {
				assertTrue(check, check.contains("○ 正解") && check.contains("<li>ジャバ</li>") && check.contains("I5記述の解説"));
			}
			// Only the third check offers the result page; the first two offer the next question
			// instead.
			assertEquals(check, n == 3, check.contains("結果を見る"));
			assertEquals(check, n < 3, check.contains("次の問題へ"));
			if (n < 3) {
				// The check page's ui03 form carries the state on, and the progress shows n of 3
				// done.
				page = post("WCON0040_UI02Init.action", form(check, "ui03"));
				assertTrue(page, page.contains("問 " + (n + 1)) && page.contains(n + " / 3 問終了"));
			}
		}
	}

	// ---- J4: results, retest, next category

	@Test
	public void resultRecordsHistoryThenRetestAndNextCategory() throws Exception {
		// an old run of B whose time is unknown
		sql("INSERT INTO REVIEW_TEST_HST (QUESTION_CATEGORY_ID, USER_ID, TEST_CNT, SUCCESS_RATE) VALUES ('I5Q2', 'user01', 1, 50)");
		start();
		// Two categories make a total of 4 questions; running A with its type 02 question wrong
		// gives 2 of 3 right, 66%, below 70 and so weak.
		String page = runCategory(exec(A, B), 3, "02");
		assertTrue(page, page.contains("問題カテゴリ：I5カテゴリA"));
		assertTrue(page, page.matches("(?s).*class=\"start\">\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d<.*"));
		assertTrue(page, page.contains("class=\"right\">2 / 3 問") && page.contains("66%") && page.contains("苦手"));
		assertTrue(page, page.contains("I5Aを復習しましょう") && page.contains("class=\"avg-rate\">66%")
				&& page.contains("1 回目") && page.contains("I5-guide.txt"));
		assertTrue(page, page.matches("(?s).*<td>\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d</td><td>\\d+秒</td><td>66%</td><td>苦手</td>.*"));
		// This is the first recorded run of A, saved with its truncated rate of 66.
		assertEquals("1|66", value("SELECT TEST_CNT || '|' || SUCCESS_RATE FROM REVIEW_TEST_HST WHERE QUESTION_CATEGORY_ID = 'I5Q1'"));
		// The run's totals are stored in TEST_CATEGORY_RESULT under lesson and chapter '0',
		// separate from the per-chapter seed row.
		assertEquals("2|1", value("SELECT RIGHT_CNT || '|' || WRONG_CNT FROM TEST_CATEGORY_RESULT"
				+ " WHERE QUESTION_CATEGORY_ID = 'I5Q1' AND LESSON_ID = '0' AND CHAPTER_ID = '0' AND USER_ID = 'user01'"));
		// each blank keeps its own flag
		assertEquals("{#01}:1,{#02}:0", value("SELECT string_agg(SIGN_ID || ':' || ANSWER_FLG, ',' ORDER BY SIGN_ID)"
				+ " FROM REVIEW_QUESTION_HST WHERE QUESTION_ID = 'I5Q1_02' AND TEST_CNT = 1"));
		// B is still pending, so the result page offers the next category.
		assertTrue(page, page.contains("次のカテゴリへ"));

		// retest: a second run of A, answers ordered 1, 2, 3 again
		page = post("WCON0040_UI02Init.action", form(page, "retest"));
		// A retest adds A's 3 questions to the total, making 4 + 3 = 7, with 3 already done.
		assertTrue(page, page.contains("問題カテゴリ：I5カテゴリA") && page.contains("問 1") && page.contains("3 / 7 問終了"));
		page = runCategory(page, 3, "");
		// All answers are right this time, 3 of 3, so A is no longer below its standard and the
		// weak comment is gone.
		assertTrue(page, page.contains("2 回目") && page.contains("class=\"right\">3 / 3 問") && !page.contains("I5Aを復習しましょう"));
		// SIGN_ID '0' or '{#01}' keeps one row per question (the blank question writes a row for
		// each blank), so the answer order restarts at 1 for this second run.
		assertEquals("1,2,3", value("SELECT string_agg(ANSWER_ORDER::text, ',' ORDER BY ANSWER_ORDER)"
				+ " FROM REVIEW_QUESTION_HST WHERE QUESTION_CATEGORY_ID = 'I5Q1' AND TEST_CNT = 2 AND SIGN_ID IN ('0', '{#01}')"));

		// next category: B, the last one; its old run without a time shows 0 seconds
		page = post("WCON0040_UI02Init.action", form(page, "next"));
		// The next category adds nothing to the total; 3 + 3 answered gives 6 of 7.
		assertTrue(page, page.contains("問題カテゴリ：I5カテゴリB") && page.contains("問 1") && page.contains("6 / 7 問終了"));
		page = runCategory(page, 1, "");
		// The seeded earlier run of B has no time and shows as 0 seconds at its 50%, which makes
		// this run the second.
		assertTrue(page, page.contains("問題カテゴリ：I5カテゴリB") && page.contains("2 回目") && page.contains("<td>0秒</td><td>50%</td>"));
		// B is the last ticked category, so no next button appears.
		assertFalse(page, page.contains("次のカテゴリへ"));
	}

	// ---- J5: download a related material

	@Test
	public void downloadSendsMaterialOfCategory() throws Exception {
		start();
		String page = runCategory(exec(B), 1, "");
		assertTrue(page, page.contains("I5-sheet.txt"));
		// The download form's hidden fields are URL-encoded into a body by hand. The request goes
		// through the raw HTTP client, because the response headers must be checked too.
		String body = String.join("&", encode(form(page, "download")));
		HttpResponse<String> response = browser.send(HttpRequest.newBuilder(URI.create(APP + "WCON0040_UI04Download.action"))
				.header("Content-Type", "application/x-www-form-urlencoded").POST(HttpRequest.BodyPublishers.ofString(body)).build(),
				HttpResponse.BodyHandlers.ofString());
		assertEquals(200, response.statusCode());
		// The body is the reference file held on the server for category B.
		assertEquals("I5 sheet for category B\n", response.body());
		assertEquals("attachment; filename=I5-sheet.txt", response.headers().firstValue("Content-Disposition").orElse(""));
		assertTrue(response.headers().firstValue("Content-Type").orElse("").startsWith("application/octet-stream"));
	}

	// ---- helpers

	private String start() throws Exception {
		get("WCON0010_UI01Init.action?appStart=1");
		// The student top with appStart=1 is requested first in the same session, and then the
		// list page is fetched.
		return get("WCON0040_UI01Init.action");
	}

	private String retrieve(String lesson, String rate, String order) throws Exception {
		return post("WCON0040_UI01Retrieval.action", "retrievalLessonId", lesson, "retrievalSuccessRateId", rate, "sortOrder", order);
	}

	/** what the list page posts with the given categories ticked (the page's script sets checkFlg and totalTestNum) */
	private String exec(String... categories) throws Exception {
		// The filters go empty with ascending sort; each ticked category adds the checkbox,
		// checkFlg true and its hidden id, as the page script would.
		List<String> p = new ArrayList<>(Arrays.asList("retrievalLessonId", "", "retrievalSuccessRateId", "", "sortOrder", "ASC"));
		int total = 0;
		for (String c : categories) {
			p.addAll(Arrays.asList("checkboxQuestionCategory", c, "checkFlg", "true", "hdnQuestionCategoryId", c));
			total += A.equals(c) ? 3 : 1;
		}
		p.addAll(Arrays.asList("totalTestNum", String.valueOf(total)));
		return post("WCON0040_UI01Exectest.action", p.toArray(new String[0]));
	}

	/** answers the question on a UI02 page right or wrong (type 02: first blank right, second wrong); the UI03 page */
	private String answer(String page, boolean right) throws Exception {
		// If the page has no questionType field, field() returns null, which matches neither 01
		// nor 02 and so falls through to the type 03 post.
		String type = field(page, "questionType");
		if ("01".equals(type)) {
			return post("WCON0040_UI02Answer.action", form(page, "ui02", "answer_result_01", right ? "R" : "W"));
		} else if ("02".equals(type)) {
			return post("WCON0040_UI02Answer.action", form(page, "ui02", "answer_result_02", "りんご", "answer_result_02", right ? "バナナ" : "みかん"));
		}
		return post("WCON0040_UI02Answer.action", form(page, "ui02", "answer_result_03", right ? "ジャバ" : "パイソン"));
	}

	/** answers n questions (wrong where the type is wrongType) and goes to the result; the UI04 page */
	private String runCategory(String page, int n, String wrongType) throws Exception {
		// The loop ends only by return when i reaches n, so n must be at least 1 and no more than
		// the questions left in the category.
		for (int i = 1; ; i++) {
			String check = answer(page, !wrongType.equals(field(page, "questionType")));
			if (i == n) {
				return post("WCON0040_UI04Init.action", form(check, "ui03"));
			}
			page = post("WCON0040_UI02Init.action", form(check, "ui03"));
		}
	}

	/**
	 * If the category is missing, indexOf gives -1 and substring throws, so the calling assertion
	 * fails with an exception instead of a message.
	 */
	private static String row(String page, String category) {
		int i = page.indexOf(category);
		return page.substring(i, page.indexOf("</tr>", i));
	}

	/** the value of a hidden field */
	private static String field(String page, String name) {
		// Only the first hidden input with that name is read, and the pattern needs the attributes
		// in the order type, name, value.
		Matcher m = Pattern.compile("<input type=\"hidden\" name=\"" + name + "\" value=\"([^\"]*)\"").matcher(page);
		return m.find() ? unescape(m.group(1)) : null;
	}

	/**
	 * The hidden fields of a form as a browser posts them, plus extra name/value pairs. The form
	 * is the one with the id, or for the result page "retest", "next" and "download" the form
	 * holding that button.
	 */
	private static String[] form(String page, String id, String... extra) {
		int start;
		// These result-page forms have no id, so the form is found by searching back from the
		// button text (or class="link" for the download) to the nearest <form.
		if ("retest".equals(id) || "next".equals(id) || "download".equals(id)) {
			int button = page.indexOf("retest".equals(id) ? "もう一度テストする" : "next".equals(id) ? "次のカテゴリへ" : "class=\"link\"");
			start = page.lastIndexOf("<form", button);
		} else {
			start = page.indexOf("<form id=\"" + id + "\"");
		}
		String html = page.substring(start, page.indexOf("</form>", start));
		List<String> p = new ArrayList<>();
		// Hidden fields are collected in page order, so repeated names such as
		// hdnQuestionCategoryId are posted repeatedly, as a browser does.
		Matcher m = Pattern.compile("<input type=\"hidden\" name=\"([^\"]*)\" value=\"([^\"]*)\"").matcher(html);
		while (m.find()) {
			p.add(m.group(1));
			p.add(unescape(m.group(2)));
		}
		p.addAll(Arrays.asList(extra));
		return p.toArray(new String[0]);
	}

	private static String unescape(String s) {
		// &amp; is replaced last so that "&amp;lt;" becomes "&lt;" rather than "<".
		return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&");
	}

	private static List<String> encode(String[] nameValues) throws Exception {
		List<String> out = new ArrayList<>();
		// The array is read in name/value pairs, so an odd length throws
		// ArrayIndexOutOfBoundsException on the last name.
		for (int i = 0; i < nameValues.length; i += 2) {
			out.add(URLEncoder.encode(nameValues[i], "UTF-8") + "=" + URLEncoder.encode(nameValues[i + 1], "UTF-8"));
		}
		return out;
	}
}
