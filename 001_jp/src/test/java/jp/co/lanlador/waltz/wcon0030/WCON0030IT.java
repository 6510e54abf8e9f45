/*
 * Runs a lesson test for user01 through the question (UI01), answer check (UI02) and result (UI03)
 * screens. The setup clears the history tables, inserts the master rows, seeds progress so that
 * the resume point is the test, and opens the student top in the session. The questions come in a
 * shuffled order, so each step reads question_id from the page and answers according to that
 * question, with answer, assertAnswerArea and assertCheck all branching on it. form replays the
 * hidden fields of the screen's form for each next action. Each test then compares the page text
 * with the history rows it leaves.
 */
package jp.co.lanlador.waltz.wcon0030;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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
 * Lesson test (wcon0030) on test I4T0001 of lesson I4L1 / chapter I4C1: question I4Q01 (type 01,
 * choices), I4Q02 (type 02, two blanks) and I4Q03 (type 03, free text), asked in a shuffled order.
 */
public class WCON0030IT extends WebTestSupport {

	/**
	 * The tables cleared by LESSON_ID I4L1 before and after each test; the master tables are not
	 * listed, so their rows stay between tests.
	 */
	private static final String[] HISTORY = {"TEST_HST", "QUESTION_HST", "TEST_RANK", "TEST_CATEGORY_RESULT",
			"PROGRESS", "PROGRESS_DETAIL", "NEW_LEARNING_INFO", "LESSON_LEARNED_TIME"};

	@Before
	public void putTheSessionOnTheTest() throws Exception {
		// Clearing first as well means that rows left by an earlier aborted run do not count in
		// this test.
		cleanUp();
		// One test of three questions: I4Q01 and I4Q03 are in category I4CA, and I4Q02 is in I4CB.
		// Blank {#01} accepts two answers and {#02} accepts one. There are closing comments from
		// rates 0 and 60.
		String[] master = {
			"INSERT INTO COURSE_MST (COURSE_ID, COURSE_NM) VALUES ('I4CO', 'I4コース')",
			"INSERT INTO LESSON_MST (LESSON_ID, COURSE_ID, LESSON_NM) VALUES ('I4L1', 'I4CO', 'I4レッスン')",
			"INSERT INTO STUDENT_MST (LESSON_ID, USER_ID) VALUES ('I4L1', 'user01')",
			"INSERT INTO LESSON_DETAIL_MST (LESSON_ID, CHAPTER_ID, STUDY_ORDER) VALUES ('I4L1', 'I4C1', 1)",
			"INSERT INTO CHAPTER_MST (CHAPTER_ID, CHAPTER_NM) VALUES ('I4C1', 'I4チャプタ')",
			"INSERT INTO CHAPTER_DETAIL_MST (CHAPTER_ID, TEACHING_MATERIAL_ID, STUDY_ORDER, TITLE_TYPE,"
					+ " TEACHING_MATERIAL_TYPE, TITLE_NM) VALUES ('I4C1', 'I4T0001', 1, '01', '02', 'I4小テスト'),"
					+ " ('I4C1', 'I4X00001', 2, '01', '01', 'I4次の教材')",
			"INSERT INTO TEST_DETAIL_MST (TEST_ID, QUESTION_ID) VALUES ('I4T0001', 'I4Q01'), ('I4T0001', 'I4Q02'),"
					+ " ('I4T0001', 'I4Q03')",
			"INSERT INTO QUESTION_MST (QUESTION_ID, QUESTION_CATEGORY_ID, QUESTION_TYPE, QUESTION_TEXT, ALL_COMMENT)"
					+ " VALUES ('I4Q01', 'I4CA', '01', 'I4選択の問題', 'I4解説01'),"
					+ " ('I4Q02', 'I4CB', '02', 'I4空欄 {#01} と {#02}', 'I4解説02'),"
					+ " ('I4Q03', 'I4CA', '03', 'I4記述の問題', 'I4解説03')",
			"INSERT INTO QUESTION_CHOICE_MST (QUESTION_ID, ANSWER_ID, ANSWER, ANSWER_FLG, ANSWER_COMMENT)"
					+ " VALUES ('I4Q01', 'A1', 'I4正しい<選択>', '1', 'I4コメントA1'),"
					+ " ('I4Q01', 'A2', 'I4誤りの選択', '0', 'I4コメントA2')",
			"INSERT INTO QUESTION_BLANK_MST (QUESTION_ID, SIGN_ID, ANSWER_ID, ANSWER) VALUES"
					+ " ('I4Q02', '{#01}', '1', 'りんご'), ('I4Q02', '{#01}', '2', '林檎'), ('I4Q02', '{#02}', '1', 'みかん')",
			"INSERT INTO QUESTION_DESCRIPTION_MST (QUESTION_ID, ANSWER_ID, ANSWER, ANSWER_COMMENT)"
					+ " VALUES ('I4Q03', '1', 'I4記述正解', 'I4記述コメント')",
			"INSERT INTO TEST_COMMENT_MST (TEST_ID, SUCCESS_RATE, COMMENT) VALUES ('I4T0001', 0, 'I4がんばろう'),"
					+ " ('I4T0001', 60, 'I4よくできました')"};
		for (String statement : master) {
			// Added to every statement, so master rows that are already present are kept and the
			// setup can run again.
			sql(statement + " ON CONFLICT DO NOTHING");
		}
		// the resume point of the student top: the latest learning info with an unfinished chapter
		sql("INSERT INTO PROGRESS (LESSON_ID, CHAPTER_ID, USER_ID, RESULT_START) VALUES ('I4L1', 'I4C1', 'user01', '20260101')");
		// Both the test and the next material are started, with the test at type 02.
		sql("INSERT INTO PROGRESS_DETAIL (LESSON_ID, CHAPTER_ID, TEACHING_MATERIAL_ID, USER_ID, TEACHING_MATERIAL_TYPE,"
				+ " RESULT_START) VALUES ('I4L1', 'I4C1', 'I4T0001', 'user01', '02', '20260101090000'),"
				+ " ('I4L1', 'I4C1', 'I4X00001', 'user01', '01', '20260101090000')");
		// The latest learning info names the test, so the student top's resume enters it.
		sql("INSERT INTO NEW_LEARNING_INFO (USER_ID, LESSON_ID, CHAPTER_ID, TEACHING_MATERIAL_ID, TEACHING_MATERIAL_TYPE)"
				+ " VALUES ('user01', 'I4L1', 'I4C1', 'I4T0001', '02')");
		get("WCON0010_UI01Init.action?appStart=1");
	}

	@After
	public void cleanUp() throws Exception {
		for (String table : HISTORY) {
			sql("DELETE FROM " + table + " WHERE LESSON_ID = 'I4L1'");
		}
	}

	@Test
	public void aNewAttemptWritesTheHistoryAndShowsTheFirstQuestion() throws Exception {
		// With no history yet, this GET starts attempt 1.
		String page = get("WCON0030_UI01Init.action");

		// No question is answered yet, and the rate already shows 100%.
		assertTrue(page, page.contains("問 1") && page.contains("0 / 3 問終了") && page.contains("0 問正解")
				&& page.contains("正答率 100%") && page.contains("I4小テスト"));
		assertEquals("1", value("SELECT COUNT(*) FROM TEST_HST WHERE TEST_ID = 'I4T0001' AND TEST_CNT = 1"));
		// one row per question, and one per blank of the type 02 question, in a shuffled order 1..3
		assertEquals("4", value("SELECT COUNT(*) FROM QUESTION_HST WHERE TEST_ID = 'I4T0001' AND TEST_CNT = 1"));
		// Four rows come from three questions because I4Q02 has one row per blank, and the three
		// distinct orders show that each question got one place.
		assertEquals("1,2,3", value("SELECT STRING_AGG(DISTINCT ANSWER_ORDER::text, ',') FROM QUESTION_HST"
				+ " WHERE TEST_ID = 'I4T0001'"));
		// The question on the page is the one at order 1 whose answering has started.
		String question = field(page, "question_id");
		assertEquals(question, value("SELECT QUESTION_ID FROM QUESTION_HST WHERE TEST_ID = 'I4T0001'"
				+ " AND ANSWER_ORDER = 1 AND ANSWER_START IS NOT NULL LIMIT 1"));
	}

	@Test
	public void anEmptyAnswerIsRejectedAndAWrongOneIsMarked() throws Exception {
		String page = get("WCON0030_UI01Init.action");
		// Each round first rejects an empty answer, then posts a wrong one from the rejected page.
		for (int n = 1; n <= 3; n++) {
			String question = field(page, "question_id");

			// null posts no choice for I4Q01 and empty strings for the other two.
			String rejected = answer(page, null);
			assertTrue(rejected, rejected.contains("解答を入力してください。") && rejected.contains("問 " + n));
			assertAnswerArea(rejected, question);
			// A rejected answer does not end the answering.
			assertNull(value("SELECT MAX(ANSWER_END) FROM QUESTION_HST WHERE QUESTION_ID = ?", question));

			String check = answer(rejected, false);
			assertTrue(check, check.contains("判定：×") && check.contains(n + " / 3 問終了") && check.contains("0 問正解"));
			// The {#01} row is left out because even the wrong answer fills that blank with 林檎,
			// which is accepted.
			assertEquals("0", value("SELECT MAX(ANSWER_FLG) FROM QUESTION_HST WHERE QUESTION_ID = ? AND SIGN_ID <> '{#01}'",
					question));
			// A marked answer sets ANSWER_END, starts the check at that same time, and leaves
			// CHECK_END empty until the next question.
			assertEquals("0", value("SELECT COUNT(*) FROM QUESTION_HST WHERE QUESTION_ID = ? AND (ANSWER_END IS NULL"
					+ " OR CHECK_START <> ANSWER_END OR CHECK_END IS NOT NULL)", question));
			// After the third round there is no next question, so the page is kept.
			page = n < 3 ? post("WCON0030_UI02Next.action", form(check, "WCON0030_UI02Next")) : page;
		}
	}

	@Test
	public void everyTypeIsCheckedInTurnAndTheAttemptIsScored() throws Exception {
		String page = get("WCON0030_UI01Init.action");
		for (int n = 1; n <= 3; n++) {
			assertTrue(page, page.contains("問 " + n) && page.contains((n - 1) + " / 3 問終了"));
			String question = field(page, "question_id");
			assertAnswerArea(page, question);
			// types 01 and 02 are answered right, type 03 wrong
			String check = answer(page, !"I4Q03".equals(question));
			// I4Q01 and I4Q02 are answered right and I4Q03 wrong, so the check screen follows the
			// expectations of assertCheck.
			assertCheck(check, question);
			assertTrue(check, check.contains(n + " / 3 問終了"));
			if (n < 3) {
				page = post("WCON0030_UI02Next.action", form(check, "WCON0030_UI02Next"));
				// the checked question is closed
				assertEquals("0", value("SELECT COUNT(*) FROM QUESTION_HST WHERE QUESTION_ID = ? AND CHECK_END IS NULL",
						question));
			} else {
				// 2 right out of 3 is 66.6…, shown as 66%, and the last check has no button to a
				// next question.
				assertTrue(check, check.contains("2 問正解") && check.contains("正答率 66%") && !check.contains("次の問題へ"));
				page = post("WCON0030_UI02Result.action", form(check, "WCON0030_UI02Result"));
			}
		}

		assertTrue(page, page.contains("テスト結果") && page.contains("66%") && page.contains("2 / 3 問")
				&& page.contains("I4よくできました") && page.contains("1位") && page.contains("たろう")
				&& page.contains("1回目") && page.contains("次の教材へ"));
		// The start is shown as yyyy/MM/dd HH:mm:ss.
		assertTrue(page, page.matches("(?s).*class=\"start\">\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d<.*"));
		assertEquals("66", value("SELECT SUCCESS_RATE FROM TEST_HST WHERE TEST_ID = 'I4T0001' AND TEST_CNT = 1"
				+ " AND TIME_REQUIRED IS NOT NULL"));
		assertEquals("66", value("SELECT SUCCESS_RATE FROM TEST_RANK WHERE TEST_ID = 'I4T0001'"));
		// The counts are per question, not per blank: I4CA has I4Q01 right and I4Q03 wrong (1/1),
		// and I4CB has I4Q02 right (1/0).
		assertEquals("I4CA:1/1,I4CB:1/0", value("SELECT STRING_AGG(QUESTION_CATEGORY_ID || ':' || RIGHT_CNT || '/'"
				+ " || WRONG_CNT, ',' ORDER BY QUESTION_CATEGORY_ID) FROM TEST_CATEGORY_RESULT WHERE LESSON_ID = 'I4L1'"));
		assertEquals("0", value("SELECT COUNT(*) FROM QUESTION_HST WHERE TEST_ID = 'I4T0001' AND CHECK_END IS NULL"));
		// Finishing the test ends its progress detail.
		assertTrue(value("SELECT RESULT_END FROM PROGRESS_DETAIL WHERE TEACHING_MATERIAL_ID = 'I4T0001'") != null);
	}

	@Test
	public void leavingTheQuestionOrTheCheckResumesWhereTheTestWas() throws Exception {
		String page = get("WCON0030_UI01Init.action");
		String question = field(page, "question_id");

		// Leaving the question screen goes back to the student top.
		assertStudentTop(post("WCON0030_UI01Break.action"));
		// The resume then opens the frame on UI01Init, which shows the same question at position 1
		// and no second attempt row.
		String again = get(content(post("WCON0010_UI01Study.action"), "WCON0030_UI01Init"));
		assertEquals(question, field(again, "question_id"));
		assertTrue(again, again.contains("問 1"));
		assertEquals("1", value("SELECT COUNT(*) FROM TEST_HST WHERE TEST_ID = 'I4T0001'"));

		answer(again, true);
		assertStudentTop(post("WCON0030_UI02Break.action"));
		// A fixed CHECK_START is set so that the later count can tell whether resuming rewrote it.
		sql("UPDATE QUESTION_HST SET CHECK_START = '20260101000000' WHERE QUESTION_ID = ?", question);
		// the frame finds the answered question through getNextScreen; UI01Init returns "previous", UI02Prev
		String resumed = get(content(post("WCON0010_UI01Study.action"), "WCON0030_UI01Init"));
		assertTrue(resumed, resumed.contains("解答確認") && resumed.contains("判定：○") && resumed.contains("問 1")
				&& resumed.contains("1 / 3 問終了") && resumed.contains("次の問題へ"));
		// No row keeps the fixed value, so resuming the check restarted its time.
		assertEquals("0", value("SELECT COUNT(*) FROM QUESTION_HST WHERE QUESTION_ID = ?"
				+ " AND CHECK_START = '20260101000000'", question));
	}

	@Test
	public void retryStartsTheNextAttemptAndEndLeavesTheResult() throws Exception {
		// I4Q03 wrong gives 66% for attempt 1.
		finishTheTest(get("WCON0030_UI01Init.action"), "I4Q03");

		assertStudentTop(post("WCON0030_UI03End.action"));
		// back in the frame from the student top, the scored test shows its result
		String result = get(content(post("WCON0010_UI01Study.action"), "WCON0030_UI01Init"));
		assertTrue(result, result.contains("テスト結果") && result.contains("2 / 3 問"));

		// Retry starts attempt 2 with its own four question rows and opens question 1.
		String page = post("WCON0030_UI03Retry.action");
		assertTrue(page, page.contains("問 1") && page.contains("0 / 3 問終了") && page.contains("解答する"));
		assertEquals("2", value("SELECT MAX(TEST_CNT) FROM TEST_HST WHERE TEST_ID = 'I4T0001'"));
		assertEquals("4", value("SELECT COUNT(*) FROM QUESTION_HST WHERE TEST_ID = 'I4T0001' AND TEST_CNT = 2"));

		// the second attempt, all right, heads the ranking and the rank keeps the average rate
		result = finishTheTest(page, null);
		// Attempt 2 is all right, and the average of 66 and 100 is 83; the rank row keeps attempt
		// 2 with that 83.
		assertTrue(result, result.contains("100%") && result.contains("平均正答率</th><td class=\"avg-rate\">83%")
				&& result.matches("(?s).*class=\"this-rank\">\\s*<td>1</td><td>たろう</td><td>2回目</td>.*<td>2</td>.*"));
		assertEquals("2/83", value("SELECT TEST_CNT || '/' || SUCCESS_RATE FROM TEST_RANK WHERE TEST_ID = 'I4T0001'"));
	}

	@Test
	public void nextMovesTheProgressToTheNextMaterialAndGoesToTheFrame() throws Exception {
		String result = finishTheTest(get("WCON0030_UI01Init.action"), "I4Q03");

		// The result form's hidden fields name the next material; the frame then shows the text
		// viewer.
		String frame = post("WCON0030_UI03Next.action", form(result, "WCON0030_UI03Next"));
		content(frame, "WCON0020_UI01Init");
		// The learning info moves to I4X00001, the chapter's material at study order 2, of type
		// 01.
		assertEquals("I4C1/I4X00001/01", value("SELECT CHAPTER_ID || '/' || TEACHING_MATERIAL_ID || '/'"
				+ " || TEACHING_MATERIAL_TYPE FROM NEW_LEARNING_INFO WHERE USER_ID = 'user01' AND LESSON_ID = 'I4L1'"));
	}

	@Test
	public void aFailedMoveToTheNextMaterialStaysOnTheResultWithItsMessage() throws Exception {
		// an assignment (type 03) that is not in the chapter: the progress update fails
		String page = post("WCON0030_UI03Next.action", "lesson_id", "I4L1", "user_id", "user01",
				"next_chapter_id", "I4C1", "next_material_id", "I4NONE01", "next_material_type", "03");

		// The page stays on the result with the message, and the learning info still names the
		// test.
		assertTrue(page, page.contains("次の教材が見つかりません。") && page.contains("テスト結果"));
		assertEquals("I4T0001", value("SELECT TEACHING_MATERIAL_ID FROM NEW_LEARNING_INFO WHERE USER_ID = 'user01'"
				+ " AND LESSON_ID = 'I4L1'"));
	}

	/** the path of the frame's content, which must be the given action */
	private static String content(String frame, String action) {
		// The iframe src must begin with the action; any query string it has is dropped, and the
		// bare path is returned for get.
		assertTrue(frame, frame.contains("<iframe name=\"content\" src=\"/Waltz/" + action + ".action"));
		return action + ".action";
	}

	/** answers the three questions from the first one's page, all right but the given one; the result */
	private String finishTheTest(String page, String wrong) throws Exception {
		// The first two questions go on to the next one and the third goes to the result; a null
		// wrong answers all three right.
		for (int n = 1; n <= 3; n++) {
			String check = answer(page, !field(page, "question_id").equals(wrong));
			page = n < 3 ? post("WCON0030_UI02Next.action", form(check, "WCON0030_UI02Next"))
					: post("WCON0030_UI02Result.action", form(check, "WCON0030_UI02Result"));
		}
		assertTrue(page, page.contains("テスト結果"));
		return page;
	}

	/** posts the question form with a right, wrong or (null) no answer, as a browser would */
	private String answer(String page, Boolean right) throws Exception {
		// The answer fields are added to the question form's hidden fields. I4Q01 takes A1 or A2.
		// I4Q02 takes two answer_result_02 values, the first always 林檎 and the second みかん or ぶどう.
		// I4Q03 takes the exact model text or another text.
		List<String> fields = new ArrayList<String>(Arrays.asList(form(page, "WCON0030_UI01Answer")));
		String question = field(page, "question_id");
		if ("I4Q01".equals(question)) {
			// no choice made posts no value
			if (right != null) {
				fields.addAll(Arrays.asList("answer_result_01", right ? "A1" : "A2"));
			}
		} else if ("I4Q02".equals(question)) {
			fields.addAll(Arrays.asList("answer_result_02", right == null ? "" : "林檎",
					"answer_result_02", right == null ? "" : right ? "みかん" : "ぶどう"));
		} else {
			fields.addAll(Arrays.asList("answer_result_03", right == null ? "" : right ? "I4記述正解" : "I4まちがい"));
		}
		return post("WCON0030_UI01Answer.action", fields.toArray(new String[0]));
	}

	/**
	 * split with limit -1 keeps trailing parts, so three parts means exactly two answer_result_02
	 * boxes.
	 */
	private static void assertAnswerArea(String page, String question) {
		if ("I4Q01".equals(question)) {
			// the choice text arrives escaped once and is shown as it is
			assertTrue(page, page.contains("name=\"answer_result_01\" value=\"A1\"") && page.contains("I4正しい&lt;選択&gt;"));
		} else if ("I4Q02".equals(question)) {
			// the blanks of the question text become numbered boxes (quest tag)
			assertTrue(page, page.contains("value=\"2\" style=\"text-align:center;\" readonly/>")
					&& page.split("name=\"answer_result_02\"", -1).length == 3);
		} else {
			assertTrue(page, page.contains("I4記述の問題") && page.contains("name=\"answer_result_03\""));
		}
	}

	private static void assertCheck(String check, String question) {
		if ("I4Q01".equals(question)) {
			// The chosen option is marked with ● and its text stays escaped once.
			assertTrue(check, check.contains("判定：○") && check.contains("● I4正しい&lt;選択&gt;")
					&& check.contains("I4解説01") && check.contains("I4コメントA1"));
		} else if ("I4Q02".equals(question)) {
			// Each blank is shown as its number and the posted answer, so 林檎 is shown although the
			// first listed answer is りんご.
			assertTrue(check, check.contains("判定：○") && check.contains("1:林檎") && check.contains("2:みかん")
					&& check.contains("I4解説02"));
		} else {
			assertTrue(check, check.contains("判定：×") && check.contains("I4まちがい") && check.contains("I4記述正解")
					&& check.contains("I4解説03") && check.contains("I4記述コメント"));
		}
	}

	private static void assertStudentTop(String page) {
		// The resume button shows that the student top is the one with a resume point.
		assertTrue(page, page.contains("<h1>受講者Top</h1>") && page.contains("前回の続きから始める"));
	}

	/** the value of the first input with that name */
	private static String field(String page, String name) {
		// Only an input whose value directly follows the name is taken; the value is unescaped so
		// it can be compared and posted as plain text.
		Matcher m = Pattern.compile("name=\"" + name + "\" value=\"([^\"]*)\"").matcher(page);
		assertTrue(name + " in " + page, m.find());
		return unescape(m.group(1));
	}

	/** the hidden fields of the form that posts to the action, as name/value pairs */
	private static String[] form(String page, String action) {
		// The form is cut from its action attribute to the next </form>, so the hidden inputs
		// before that attribute are not read, and a missing action fails with the page.
		int start = page.indexOf("action=\"/Waltz/" + action + ".action\"");
		assertTrue(action + " in " + page, start >= 0);
		String form = page.substring(start, page.indexOf("</form>", start));
		List<String> fields = new ArrayList<String>();
		Matcher m = Pattern.compile("<input type=\"hidden\" name=\"([^\"]*)\" value=\"([^\"]*)\"").matcher(form);
		while (m.find()) {
			fields.add(m.group(1));
			// Values are unescaped here so that post encodes the plain text once.
			fields.add(unescape(m.group(2)));
		}
		return fields.toArray(new String[0]);
	}

	private static String unescape(String html) {
		// &amp; is replaced last so that an escaped entity stays one level deep: "&amp;lt;"
		// becomes "&lt;", not "<".
		return html.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'")
				.replace("&#034;", "\"").replace("&#039;", "'").replace("&amp;", "&");
	}
}
