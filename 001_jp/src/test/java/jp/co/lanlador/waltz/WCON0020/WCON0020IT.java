/*
 * Integration tests of the text page WCON0020_UI01 and its Next action. Before each test,
 * lessonSeven builds lesson I3L7 for student 0I3c with the WCON0010IT builders, and afterwards the
 * student is retired. Each test opens a material through study, which walks the student top, the
 * lesson top and the Study post. It then reads the text page or posts Next, and checks the
 * returned frame and the PROGRESS and PROGRESS_DETAIL rows written.
 */
package jp.co.lanlador.waltz.WCON0020;

import static jp.co.lanlador.waltz.WCON0010.WCON0010IT.chapter;
import static jp.co.lanlador.waltz.WCON0010.WCON0010IT.lesson;
import static jp.co.lanlador.waltz.WCON0010.WCON0010IT.material;
import static jp.co.lanlador.waltz.WCON0010.WCON0010IT.student;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import jp.co.lanlador.waltz.WebTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * the text page WCON0020_UI01 and its Next, on lesson I3L7: chapter I3C71 texts A, B, C; chapter I3C72 test D,
 * text E, assignment F; chapter I3C73 texts ZZZ and G (files under src/test/webapp/resources/affiliation/I3L7)
 */
public class WCON0020IT extends WebTestSupport {

	/**
	 * The id starts with 0I3, so the LIKE in WCON0010IT's cleanup also matches it.
	 */
	private static final String ME = "0I3c";

	@Before
	public void lessonSeven() throws Exception {
		student(ME);
		lesson(ME, "I3L7", "Java入門7");
		chapter(ME, "I3L7", "I3C71", 1, "第1章 基礎");
		material(ME, "I3L7", "I3C71", "I3T0007A", 1, "01", "1章 基礎", "p1.html");
		material(ME, "I3L7", "I3C71", "I3T0007B", 2, "01", "1.1 変数", "p1.html");
		material(ME, "I3L7", "I3C71", "I3T0007C", 3, "01", "1.1.1 宣言", "p1.html");
		chapter(ME, "I3L7", "I3C72", 2, "第2章 制御");
		material(ME, "I3L7", "I3C72", "I3T0007D", 1, "02", "確認テスト", null);
		material(ME, "I3L7", "I3C72", "I3T0007E", 2, "01", "2.1 分岐", "p1.html");
		material(ME, "I3L7", "I3C72", "I3T0007F", 3, "03", "課題", null);
		chapter(ME, "I3L7", "I3C73", 3, "第3章 まとめ");
		material(ME, "I3L7", "I3C73", "I3T0007ZZZ", 1, "01", "まとめ", "p1.html");
		material(ME, "I3L7", "I3C73", "I3T0007G", 2, "01", "付録", "p1.html");
	}

	@After
	public void retireStudent() throws Exception {
		sql("UPDATE USER_MST SET DEL_FLG = '1' WHERE USER_ID = ?", ME);
	}

	/** the student top, the lesson top, and its button for one material: the frame */
	private String study(String lesson, String chapter, String material, String type) throws Exception {
		get("WCON0010_UI01Init.action?appStart=1");
		get("WCON0010_UI02Init.action?lesson_Id=" + lesson);
		// Single-entry lists with detail0 select index 0, so the frame opens on the given material
		// whatever its position in the chapter.
		return post("WCON0010_UI02Study.action", "studyInfo", "detail0", "listChapterId", chapter,
				"listTeachmatelId", material, "listTeachmatelType", type);
	}

	private static boolean current(String frame, String title) {
		// True when the frame marks this title with ▶, the material now open; (?s) lets the
		// pattern span lines.
		return frame.matches("(?s).*▶\\s*<button type=\"submit\">" + title + "</button>.*");
	}

	private String progress(String column, String material) throws Exception {
		// Null when the column is unset or the student has no row for the material.
		return value("SELECT " + column + " FROM PROGRESS_DETAIL WHERE USER_ID = ? AND TEACHING_MATERIAL_ID = ?", ME, material);
	}

	@Test
	public void textPageShowsTitlesTheTextFileAndNextWhileThereIsANextMaterial() throws Exception {
		study("I3L7", "I3C71", "I3T0007C", "01");
		String text = get("WCON0020_UI01Init.action?hdnButtonFlg=0");

		assertTrue(text, text.contains("1章 基礎") && text.contains("1.1 変数") && text.contains("1.1.1 宣言"));
		// The file URL is built from lesson, chapter, the text group G1 and the file name given to
		// material.
		assertTrue(text, text.contains("src=\"/Waltz/resources/affiliation/I3L7/I3C71/text/G1/text/p1.html\""));
		assertTrue(text, text.contains("WCON0020_UI01Next.action") && text.contains(">次へ</button>"));
		// The file itself is served from the test webapp resources, so its text proves the URL
		// resolves.
		assertTrue(get("resources/affiliation/I3L7/I3C71/text/G1/text/p1.html").contains("text of I3C71"));

		// I3T0007G is the lesson's last material, so its page has no 次へ button.
		study("I3L7", "I3C73", "I3T0007G", "01");
		String last = get("WCON0020_UI01Init.action?hdnButtonFlg=0");
		assertTrue(last, last.contains("付録") && !last.contains("次へ"));
	}

	@Test
	public void aMissingTextFileShowsEon103() throws Exception {
		lesson(ME, "I3L8", "Java入門8");
		chapter(ME, "I3L8", "I3C81", 1, "第1章");
		// No file named none.html exists under the resources, so the page shows the message and no
		// iframe.
		material(ME, "I3L8", "I3C81", "I3T0008A", 1, "01", "本文", "none.html");

		study("I3L8", "I3C81", "I3T0008A", "01");
		String text = get("WCON0020_UI01Init.action?hdnButtonFlg=0");

		assertTrue(text, text.contains("次の教材が見つかりません。") && !text.contains("<iframe"));
	}

	@Test
	public void nextClosesTheTextAndOpensTheNextTextOrTestClosingADoneChapter() throws Exception {
		// BASIC_ISO_DATE gives yyyyMMdd, whose slices fill the year, month, day and year-month
		// columns. The upsert marks today as a live operating day whatever an earlier run left.
		String today = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
		sql("INSERT INTO CALENDER_MST (YYYY, MM, DD, YYYYMM, YYYYMMDD, OPERATING_DAY) VALUES (?, ?, ?, ?, ?, '1')"
				+ " ON CONFLICT (YYYY, MM, DD) DO UPDATE SET YYYYMMDD = EXCLUDED.YYYYMMDD, OPERATING_DAY = '1', DEL_FLG = '0'",
				today.substring(0, 4), today.substring(4, 6), today.substring(6, 8), today.substring(0, 6), today);
		// I3T0007A is already finished, so chapter I3C71 is complete once B and C are.
		sql("UPDATE PROGRESS_DETAIL SET RESULT_END = '20260101090000' WHERE USER_ID = ? AND TEACHING_MATERIAL_ID = 'I3T0007A'", ME);
		study("I3L7", "I3C71", "I3T0007B", "01");

		// Next from B finishes B and starts C; C is still open, so the chapter's RESULT_END stays
		// null.
		String frame = post("WCON0020_UI01Next.action");

		assertTrue(frame, current(frame, "1.1.1 宣言") && frame.contains("WCON0020_UI01Init.action"));
		assertNotNull(progress("RESULT_END", "I3T0007B"));
		assertNotNull(progress("RESULT_START", "I3T0007C"));
		assertNull(value("SELECT RESULT_END FROM PROGRESS WHERE USER_ID = ? AND CHAPTER_ID = 'I3C71'", ME));

		// Next from C, the chapter's last material, closes I3C71 with today's date and RESULT_TERM
		// 1. It then opens test D of the next chapter in the test frame.
		String test = post("WCON0020_UI01Next.action");

		assertTrue(test, current(test, "確認テスト") && test.contains("src=\"/Waltz/WCON0030_UI01Init.action\""));
		assertEquals(today, value("SELECT RESULT_END FROM PROGRESS WHERE USER_ID = ? AND CHAPTER_ID = 'I3C71'", ME));
		assertEquals("1", value("SELECT RESULT_TERM FROM PROGRESS WHERE USER_ID = ? AND CHAPTER_ID = 'I3C71'", ME));
	}

	@Test
	public void nextLeadsToTheFrameForAnAssignmentAndToTheLessonTopAtTheEnd() throws Exception {
		// E is followed by assignment F, which opens in the frame without an iframe.
		study("I3L7", "I3C72", "I3T0007E", "01");
		String assignment = post("WCON0020_UI01Next.action");
		assertTrue(assignment, current(assignment, "課題") && !assignment.contains("<iframe"));
		assertNotNull(progress("RESULT_END", "I3T0007E"));

		// a material id with "ZZZ" from its 8th character ends the lesson
		study("I3L7", "I3C73", "I3T0007ZZZ", "01");
		// Next from ZZZ finishes it and returns the lesson top instead of moving on to G.
		String top = post("WCON0020_UI01Next.action");
		assertTrue(top, top.contains("<title>レッスンTop</title>") && top.contains("Java入門7"));
		assertNotNull(progress("RESULT_END", "I3T0007ZZZ"));
	}
}
