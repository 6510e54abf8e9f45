/*
 * Checks the grades pages and their category and test-history popups against rows seeded once for
 * the class under user '0I6a'. That user is inserted with DEL_FLG '1'; liveUser sets it to '0'
 * before each test and retireUsers sets it back afterwards, together with '0I6', which one test
 * creates. Each test opens a session with the WCON0010 appStart=1 page and fetches a page. flat()
 * collapses its whitespace, and the test matches exact HTML fragments whose figures are worked out
 * from the TEST_RANK, TEST_CATEGORY_RESULT and TEST_HST rows seeded here.
 */
package jp.co.lanlador.waltz.WCON0060;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.lanlador.waltz.WebTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Grades (WCON0060 UI01/UI02/UI03) and their popups (WDON0180 category, WDON0250 test history).
 * Grade totals cover every lesson of the user, so the tests run as their own user '0I6a', which
 * sorts before user01 and is live only while a test runs.
 */
public class WCON0060IT extends WebTestSupport {

	private static final String USER = "0I6a";

	/**
	 * This runs once for the whole class, so a test that changes these rows must restore them, as
	 * the zero-count test does in its finally block.
	 */
	@BeforeClass
	public static void insertGrades() throws Exception {
		// DEL_FLG '1' keeps the user retired outside the tests; the @Before method turns it on.
		sql("INSERT INTO USER_MST (USER_ID, PERMISSION_ID, USER_NM, DEL_FLG) VALUES (?, '03', '成績 花子', '1')", USER);
		sql("INSERT INTO COURSE_MST (COURSE_ID, COURSE_NM) VALUES ('I6K1', 'I6コース')");
		// I6L1: two chapters with a test each; I6L2: one test; I6L3: no test and no history
		String[][] lessons = {{"I6L1", "I6レッスン1"}, {"I6L2", "I6レッスン2"}, {"I6L3", "I6レッスン3"}};
		for (String[] l : lessons) {
			sql("INSERT INTO LESSON_MST (LESSON_ID, COURSE_ID, LESSON_NM) VALUES (?, 'I6K1', ?)", l[0], l[1]);
			sql("INSERT INTO STUDENT_MST (LESSON_ID, USER_ID) VALUES (?, ?)", l[0], USER);
		}
		// Each chapter gets a type '02' material pointing at its test, and STUDY_ORDER follows the
		// array order 1 to 3.
		String[][] chapters = {{"I6L1", "I6C1", "I6T0001"}, {"I6L1", "I6C2", "I6T0002"}, {"I6L2", "I6C3", "I6T0003"}};
		for (int i = 0; i < chapters.length; i++) {
			String[] c = chapters[i];
			sql("INSERT INTO LESSON_DETAIL_MST (LESSON_ID, CHAPTER_ID, STUDY_ORDER) VALUES (?, ?, ?)", c[0], c[1], i + 1);
			sql("INSERT INTO CHAPTER_MST (CHAPTER_ID, CHAPTER_NM) VALUES (?, ?)", c[1], "章" + c[1]);
			sql("INSERT INTO CHAPTER_DETAIL_MST (CHAPTER_ID, TEACHING_MATERIAL_ID, STUDY_ORDER, TEACHING_MATERIAL_TYPE,"
					+ " TITLE_NM) VALUES (?, ?, 2, '02', ?)", c[1], c[2], "テスト" + c[2]);
			sql("INSERT INTO TEST_MST (TEST_ID, CHAPTER_ID, TEST_NM) VALUES (?, ?, ?)", c[2], c[1], "テスト" + c[2]);
		}
		// the text material the weak-category list links to (chapter I6C1 only)
		sql("INSERT INTO CHAPTER_DETAIL_MST (CHAPTER_ID, TEACHING_MATERIAL_ID, STUDY_ORDER, TEACHING_MATERIAL_TYPE,"
				+ " TITLE_NM) VALUES ('I6C1', 'I6X0001', 1, '01', 'テキスト1')");
		// TEST_RANK: lesson, chapter, test, user, attempts, rate
		Object[][] ranks = {
				{"I6L1", "I6C1", "I6T0001", USER, 3, 80}, {"I6L1", "I6C1", "I6T0001", "I6u2", 1, 90},
				{"I6L1", "I6C1", "I6T0001", "I6u3", 2, 80}, {"I6L1", "I6C2", "I6T0002", USER, 2, 61},
				{"I6L1", "I6C2", "I6T0002", "I6u2", 1, 50}, {"I6L2", "I6C3", "I6T0003", USER, 1, 40},
				{"I6L2", "I6C3", "I6T0003", "I6u2", 1, 70}};
		// The ranks follow from these rows: on I6T0001 the user's 80 is behind I6u2's 90 and level
		// with I6u3, giving 2/3. On I6T0002, 61 beats 50 for 1/2, and on I6T0003, 40 is behind 70
		// for 2/2.
		for (Object[] r : ranks) {
			sql("INSERT INTO TEST_RANK (LESSON_ID, CHAPTER_ID, TEST_ID, USER_ID, TEST_CNT, SUCCESS_RATE)"
					+ " VALUES (?, ?, ?, ?, ?, ?)", r);
		}
		// categories: id, name, standard value, comment, order
		Object[][] categories = {{"I6Q1", "I6カテゴリ1", 60, "I6基本を復習しましょう", 1},
				{"I6Q2", "I6カテゴリ2", 50, null, 2}, {"I6Q3", "I6カテゴリ3", 70, null, 3}};
		// Each category gets one question row, and only I6Q1 has a comment, which the weak list
		// shows as present.
		for (Object[] c : categories) {
			sql("INSERT INTO QUESTION_CATEGORY_MST (QUESTION_CATEGORY_ID, QUESTION_CATEGORY_NM, STANDARD_VALUE,"
					+ " WEEK_POINT_COMMENT, LIST_ORDER) VALUES (?, ?, ?, ?, ?)", c);
			sql("INSERT INTO QUESTION_MST (QUESTION_ID, QUESTION_CATEGORY_ID) VALUES (?, ?)", c[0] + "q", c[0]);
		}
		// TEST_CATEGORY_RESULT: I6Q1 2/5 = 40% < 60 (weak, two chapters), I6Q2 3/6 = 50% not < 50,
		// I6Q3 2/3 = 66.7%, truncated to 66 < 70 (weak). Lesson rates: I6L1 5/11 = 45%, I6L2 2/3 = 66%.
		Object[][] results = {{"I6Q1", "I6L1", "I6C1", 1, 2}, {"I6Q1", "I6L1", "I6C2", 1, 1},
				{"I6Q2", "I6L1", "I6C2", 3, 3}, {"I6Q3", "I6L2", "I6C3", 2, 1}};
		for (Object[] r : results) {
			sql("INSERT INTO TEST_CATEGORY_RESULT (QUESTION_CATEGORY_ID, LESSON_ID, CHAPTER_ID, USER_ID, RIGHT_CNT,"
					+ " WRONG_CNT) VALUES (?, ?, ?, '" + USER + "', ?, ?)", r);
		}
		// TEST_HST of test I6T0001: three scored attempts, one unscored, and another user's attempt
		Object[][] hst = {{USER, 1, 50, 3725, "2026-01-02 03:04:05"}, {USER, 2, 70, 59, "2026-01-03 10:00:00"},
				{USER, 3, 80, 0, "2026-01-04 23:59:09"}, {USER, 4, null, 10, "2026-01-05 00:00:00"},
				{"I6u2", 1, 90, 10, "2026-01-06 00:00:00"}};
		// The user's fourth attempt has a null rate and I6u2's row belongs to another user, and
		// the history popup lists neither.
		for (Object[] h : hst) {
			sql("INSERT INTO TEST_HST (LESSON_ID, CHAPTER_ID, TEST_ID, USER_ID, TEST_CNT, SUCCESS_RATE, TIME_REQUIRED,"
					+ " INS_DATE) VALUES ('I6L1', 'I6C1', 'I6T0001', ?, ?, ?, ?, CAST(? AS timestamp))", h);
		}
	}

	@Before
	public void liveUser() throws Exception {
		sql("UPDATE USER_MST SET DEL_FLG = '0' WHERE USER_ID = ?", USER);
	}

	@After
	public void retireUsers() throws Exception {
		// '0I6' is retired here as well because one test inserts it without a DEL_FLG.
		sql("UPDATE USER_MST SET DEL_FLG = '1' WHERE USER_ID IN (?, '0I6')", USER);
	}

	/** the page with its whitespace runs collapsed to one space */
	private static String flat(String page) {
		// Matching against the flattened page keeps the asserted fragments independent of template
		// indentation.
		return page.replaceAll("\\s+", " ");
	}

	@Test
	public void overallGradesListEveryLessonWithTotalsAndStopTheTimers() throws Exception {
		// The timer row has a start but no end; the grades page is expected to fill LEARNING_END.
		sql("INSERT INTO LESSON_LEARNED_TIME (USER_ID, LESSON_ID, LEARNING_START, TIME_REQUIRED) VALUES (?, 'I6L1',"
				+ " '20260101000000', 5)", USER);
		String top = get("WCON0010_UI01Init.action?appStart=1");
		// the student top links here (the first page of a session carries ;jsessionid in its links)
		assertTrue(top, top.matches("(?s).*/Waltz/WCON0060_UI01Init\\.action[^\"]*\">成績</a>.*"));

		String page = flat(get("WCON0060_UI01Init.action"));

		assertTrue(page, page.contains("レッスン名をクリックすると、レッスン別の成績を表示します。"));
		// I6L1 has 3 + 2 = 5 attempts; its category counts give 1 + 1 + 3 = 5 right out of 11,
		// which is 45% truncated.
		assertTrue(page, page.contains("WCON0060_UI02Init.action?lessonId=I6L1&amp;returnButtonType=0\">I6レッスン1</a></td>"
				+ " <td class=\"history\">5</td> <td class=\"rate\">45%</td> <td class=\"rank\">2/3</td>"));
		// I6L2 has 2 right out of 3, which is 66%, and 40 against 70 ranks it 2/2.
		assertTrue(page, page.contains("I6レッスン2</a></td> <td class=\"history\">1</td> <td class=\"rate\">66%</td>"
				+ " <td class=\"rank\">2/2</td>"));
		// a lesson without tests: no link, blank figures
		assertTrue(page, page.contains("<td class=\"lesson\">I6レッスン3</td> <td class=\"history\"></td>"));
		// The 55% total matches (45 + 66) / 2 truncated, so I6L3, which has no figures, is left
		// out of the mean, while the attempts add up to 5 + 1 = 6.
		assertTrue(page, page.contains("合計（3レッスン）</th><td class=\"history\">6</td><td class=\"rate\">55%</td>"));
		assertTrue(value("SELECT LEARNING_END FROM LESSON_LEARNED_TIME WHERE USER_ID = ?", USER) != null);
	}

	@Test
	public void lessonWhoseCategoryCountsAreAllZeroShowsZeroRate() throws Exception {
		// With zero right and zero wrong the lesson rate shows 0% instead of failing on a zero
		// divisor.
		sql("UPDATE TEST_CATEGORY_RESULT SET RIGHT_CNT = 0, WRONG_CNT = 0 WHERE LESSON_ID = 'I6L2'");
		try {
			get("WCON0010_UI01Init.action?appStart=1");

			String page = flat(get("WCON0060_UI01Init.action"));

			assertTrue(page, page.contains("I6レッスン2</a></td> <td class=\"history\">1</td> <td class=\"rate\">0%</td>"));
		} finally {
			// The class seeds its data only once, so the original counts are put back even if an
			// assertion fails.
			sql("UPDATE TEST_CATEGORY_RESULT SET RIGHT_CNT = 2, WRONG_CNT = 1 WHERE LESSON_ID = 'I6L2'");
		}
	}

	@Test
	public void lessonGradesListEveryTestWithRanks() throws Exception {
		get("WCON0010_UI01Init.action?appStart=1");

		String page = flat(get("WCON0060_UI02Init.action?lessonId=I6L1&returnButtonType=0"));

		assertTrue(page, page.contains("<h1>I6レッスン1成績</h1>"));
		assertTrue(page, page.contains("<td class=\"chapter\">章I6C1</td> <td class=\"test\"><a href=\"/Waltz/"
				+ "WDON0250_UI01Init.action?testId=I6T0001\" target=\"WDON0250\""));
		// The test row shows the user's 3 attempts, the rate of 80 and the rank 2/3 from
		// TEST_RANK.
		assertTrue(page, page.contains("テストI6T0001</a></td> <td class=\"history\">3</td> <td class=\"rate\">80%</td>"
				+ " <td class=\"rank\">2/3</td>"));
		assertTrue(page, page.contains("テストI6T0002</a></td> <td class=\"history\">2</td> <td class=\"rate\">61%</td>"
				+ " <td class=\"rank\">1/2</td>"));
		// totals: attempts 3 + 2, (80 + 61) / 2 truncated, overall rank behind I6u3's average 80
		assertTrue(page, page.contains("合計（2テスト）</th><td class=\"history\">5</td><td class=\"rate\">70%</td>"
				+ "<td class=\"rank\">2</td>"));
		assertTrue(page, page.contains("WCON0060_UI01Init.action\">成績へ戻る</a>"));
		// The weak-category form carries lessonId so that page can offer a way back to these
		// lesson grades.
		assertTrue(page, page.matches(".*action=\"/Waltz/WCON0060_UI03Init.action\" method=\"post\">"
				+ " <input type=\"hidden\" name=\"lessonId\" value=\"I6L1\".*"));

		// returnButtonType 1 leads back to the lesson top instead
		page = get("WCON0060_UI02Init.action?lessonId=I6L1&returnButtonType=1");
		// returnButtonType 1 links back to the lesson top with that lesson's id.
		assertTrue(page, page.contains("WCON0010_UI02Init.action?lesson_Id=I6L1\">レッスンTopへ戻る</a>"));
	}

	@Test
	public void weakCategoriesAreGroupedWithLinksToTextAndReviewTest() throws Exception {
		get("WCON0010_UI01Init.action?appStart=1");
		get("WCON0060_UI02Init.action?lessonId=I6L1&returnButtonType=0");

		String page = flat(post("WCON0060_UI03Init.action", "lessonId", "I6L1", "returnButtonType", "0"));

		// I6Q2 has 3 of 6 right, exactly 50%, which is not below its standard of 50, so it is not
		// listed.
		assertFalse(page, page.contains("苦手な問題カテゴリはありません。") || page.contains("I6カテゴリ2"));
		// I6Q1 spans its two chapters: comment present, one theme file, threshold and rate once
		assertTrue(page, page.contains("<td class=\"select\" rowspan=\"2\"><input type=\"checkbox\""
				+ " name=\"checkboxQuestionCategory\" value=\"I6Q1\"></td>"));
		assertTrue(page, page.contains("WDON0180_UI01Init.action?categoryId=I6Q1\" target=\"WDON0180\""));
		// Only I6C1 has a text material, so only its chapter name links to WCON1000 with I6X0001;
		// the file count of 1 matches the single reference file the popup test downloads.
		assertTrue(page, page.contains("I6カテゴリ1</a></td> <td class=\"comment\" rowspan=\"2\">あり</td>"
				+ " <td class=\"files\" rowspan=\"2\">1</td> <td class=\"lesson\" rowspan=\"2\">I6レッスン1</td>"
				+ " <td class=\"chapter\" rowspan=\"1\"><a href=\"/Waltz/WCON1000_UI01Init.action?lessonId=I6L1&amp;"
				+ "chapterId=I6C1&amp;teachingMaterialId=I6X0001\">章I6C1</a></td> <td class=\"threshold\" rowspan=\"2\">60%"
				+ "</td> <td class=\"rate\" rowspan=\"2\">40%</td> </tr>"));
		// The second chapter row of I6Q1 holds just its chapter cell, without a link.
		assertTrue(page, page.contains("<tr class=\"line0\"> <td class=\"chapter\" rowspan=\"1\">章I6C2</td> </tr>"));
		// I6Q3 has a null comment, so its comment cell is blank and its file count is 0.
		assertTrue(page, page.contains("I6カテゴリ3</a></td> <td class=\"comment\" rowspan=\"1\"></td>"
				+ " <td class=\"files\" rowspan=\"1\">0</td> <td class=\"lesson\" rowspan=\"1\">I6レッスン2</td>"));
		// I6Q3 has 2 of 3 right, which is 66.7% truncated to 66 and below its standard of 70.
		assertTrue(page, page.contains("70%</td> <td class=\"rate\" rowspan=\"1\">66%</td>"));
		// The ticked categories are posted on to the review-test list of WCON0040.
		assertTrue(page, page.contains("<form method=\"post\" action=\"/Waltz/WCON0040_UI01Init.action\">"));
		// arrived from the lesson grades: a button back to them, keeping the lesson
		assertTrue(page, page.matches(".*action=\"/Waltz/WCON0060_UI02Init.action\" method=\"post\">"
				+ " <input type=\"hidden\" name=\"lessonId\" value=\"I6L1\".*"));
	}

	@Test
	public void weakCategoriesSayWhenNothingIsWeak() throws Exception {
		// '0I6' has no category results, so there is nothing weak to list.
		sql("INSERT INTO USER_MST (USER_ID, PERMISSION_ID, USER_NM) VALUES ('0I6', '03', '成績 次郎')");
		get("WCON0010_UI01Init.action?appStart=1");

		String page = get("WCON0060_UI03Init.action");

		assertTrue(page, page.contains("苦手な問題カテゴリはありません。"));
		// Without a lessonId the page offers no link back to the lesson grades.
		assertFalse(page, page.contains("WCON0060_UI02Init"));
	}

	@Test
	public void categoryPopupOffersTheReferenceFileForDownload() throws Exception {
		get("WCON0010_UI01Init.action?appStart=1");

		String page = get("WDON0180_UI01Init.action?categoryId=I6Q1");

		assertTrue(page, page.contains("<h1>I6カテゴリ1</h1>") && page.contains("I6基本を復習しましょう"));
		assertTrue(page, page.contains("<span class=\"reference\">I6ref.txt</span>"));
		assertTrue(page, page.contains("action=\"/Waltz/WDON0180_UI01Download.action\" method=\"post\"")
				&& page.contains("name=\"hdnFileName\" value=\"I6ref.txt\""));
		// The download form carries the file's server path in a hidden field, which is read here
		// and posted back unchanged.
		Matcher path = Pattern.compile("name=\"hdnFilePath\" value=\"([^\"]*)\"").matcher(page);
		assertTrue(page, path.find() && path.group(1).endsWith("/resources/question_Category/I6Q1/I6ref.txt"));

		HttpResponse<String> file = browser.send(HttpRequest.newBuilder(URI.create(APP + "WDON0180_UI01Download.action"))
				.header("Content-Type", "application/x-www-form-urlencoded")
				.POST(HttpRequest.BodyPublishers.ofString("hdnFileName=I6ref.txt&hdnFilePath="
						+ URLEncoder.encode(path.group(1), "UTF-8"))).build(), HttpResponse.BodyHandlers.ofString());
		assertEquals(200, file.statusCode());
		assertEquals("I6 reference: review the basics.\n", file.body());
		assertEquals("attachment; filename=I6ref.txt", file.headers().firstValue("Content-Disposition").orElse(""));

		// a category without a folder, and one outside the reference folder, offer no file
		assertTrue(get("WDON0180_UI01Init.action?categoryId=I6Q3").contains("参考資料はありません。"));
		// An id containing ".." path steps gets the no-file message as well.
		assertTrue(get("WDON0180_UI01Init.action?categoryId=../../WEB-INF").contains("参考資料はありません。"));
	}

	@Test
	public void testHistoryPopupListsTheUsersScoredAttemptsNewestFirst() throws Exception {
		get("WCON0010_UI01Init.action?appStart=1");

		String page = flat(get("WDON0250_UI01Init.action?testId=I6T0001"));

		// The count is 3 because the attempt with a null rate is not counted.
		assertTrue(page, page.contains("<h1>テストI6T0001</h1> <p>受験回数 3 回</p>"));
		// Attempts run newest first. TIME_REQUIRED is shown in seconds split into units: 3725
		// becomes 1 hour 2 minutes 5 seconds, while 59 and 0 stay as plain seconds.
		assertTrue(page, page.contains("<td class=\"day\">2026/01/04 23:59:09</td> <td class=\"rate\">80%</td>"
				+ " <td class=\"time\">0秒</td> </tr> <tr class=\"line0\"> <td class=\"day\">2026/01/03 10:00:00</td>"
				+ " <td class=\"rate\">70%</td> <td class=\"time\">59秒</td> </tr> <tr class=\"line1\">"
				+ " <td class=\"day\">2026/01/02 03:04:05</td> <td class=\"rate\">50%</td> <td class=\"time\">1時間2分5秒</td>"));
		// Neither the unscored attempt nor the other user's attempt appears in the list.
		assertFalse(page, page.contains("2026/01/05") || page.contains("2026/01/06"));
	}
}
