/*
 * Drives the study frame over HTTP for one student in lesson I3L5. The setup uses the fixture
 * helpers of WCON0010IT to build ten chapters, each with one text material, and gives the first
 * chapter a test and an assignment as well. The cleanup flags the student as deleted. Every test
 * reaches the frame through study, which opens the student top and then the lesson top in the same
 * session before posting the lesson top's button. submit replays a frame navigation form chosen by
 * its button label, and current tells which material the ▶ marker stands on.
 */
package jp.co.lanlador.waltz.WCON1000;

import static jp.co.lanlador.waltz.WCON0010.WCON0010IT.chapter;
import static jp.co.lanlador.waltz.WCON0010.WCON0010IT.lesson;
import static jp.co.lanlador.waltz.WCON0010.WCON0010IT.material;
import static jp.co.lanlador.waltz.WCON0010.WCON0010IT.resumeAt;
import static jp.co.lanlador.waltz.WCON0010.WCON0010IT.student;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.lanlador.waltz.WebTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** the study frame WCON1000_UI01 and the application end (tiles AppEnd), on lesson I3L5 of ten chapters */
public class WCON1000IT extends WebTestSupport {

	/**
	 * The one student id used by the fixture rows, the SQL checks and the cleanup.
	 */
	private static final String ME = "0I3b";

	@Before
	public void tenChapters() throws Exception {
		student(ME);
		lesson(ME, "I3L5", "Java入門5");
		// The %02d formats turn i into chapter I3C5nn and material I3T05nnA, for example i = 7
		// gives I3C507 with 本文7 at study order 1 in chapter order 7.
		for (int i = 1; i <= 10; i++) {
			String chapter = String.format("I3C5%02d", i);
			chapter(ME, "I3L5", chapter, i, "第" + i + "章");
			material(ME, "I3L5", chapter, String.format("I3T05%02dA", i), 1, "01", "本文" + i, "p1.html");
		}
		// The first chapter also gets a type 02 and a type 03 material, at orders 2 and 3 and with
		// no file, so the frame lists them next to 本文1.
		material(ME, "I3L5", "I3C501", "I3T0501B", 2, "02", "確認テスト", null);
		material(ME, "I3L5", "I3C501", "I3T0501C", 3, "03", "課題", null);
	}

	@After
	public void retireStudent() throws Exception {
		// The row is kept and only flagged, with DEL_FLG set to '1'.
		sql("UPDATE USER_MST SET DEL_FLG = '1' WHERE USER_ID = ?", ME);
	}

	/** the student top, the lesson top, and its button for one material */
	private String study(String chapter, String material, String type) throws Exception {
		get("WCON0010_UI01Init.action?appStart=1");
		get("WCON0010_UI02Init.action?lesson_Id=I3L5");
		// The two GETs come first because they put the student top and then lesson I3L5 into the
		// session; this post then carries the chapter, material and type that the lesson top's
		// button would send, and the page it returns is the frame.
		return post("WCON0010_UI02Study.action", "studyInfo", "detail0", "listChapterId", chapter,
				"listTeachmatelId", material, "listTeachmatelType", type);
	}

	/** posts the page's form for the action whose button reads label, with the hidden fields it carries */
	private String submit(String page, String action, String label) throws Exception {
		// The pattern captures the body of each form whose action ends in "/" plus the action and
		// ".action", matching lazily up to that form's own </form> and across lines; the action
		// name is inserted as regex text, which works for the letter, digit and underscore names
		// used here.
		Matcher form = Pattern.compile("<form[^>]*action=\"[^\"]*/" + action + "\\.action\"[^>]*>(.*?)</form>", Pattern.DOTALL)
				.matcher(page);
		while (form.find()) {
			// Several forms post to the same action, one per page number or per material, so the
			// exact button label decides which form is replayed; the first match wins.
			if (form.group(1).contains(">" + label + "</button>")) {
				List<String> fields = new ArrayList<String>();
				// Only hidden inputs written with the attributes in the order type, name, value
				// are picked up, and their values are posted as they appear in the HTML, without
				// unescaping.
				Matcher input = Pattern.compile("<input type=\"hidden\" name=\"([^\"]*)\" value=\"([^\"]*)\">").matcher(form.group(1));
				while (input.find()) {
					fields.add(input.group(1));
					fields.add(input.group(2));
				}
				return post(action + ".action", fields.toArray(new String[0]));
			}
		}
		// Failing here includes the whole page, so the HTML that lacked the button can be read
		// from the failure.
		throw new AssertionError("no " + action + " form for " + label + "\n" + page);
	}

	/**
	 * True when a ▶ is followed by the title's button with only whitespace between them, which is
	 * how the frame marks the material it shows.
	 */
	private static boolean current(String page, String title) {
		return page.matches("(?s).*▶\\s*<button type=\"submit\">" + title + "</button>.*");
	}

	@Test
	public void frameShowsTheSetOfPagesTheContentsTimeAndTextAndStartsTheTimer() throws Exception {
		String frame = study("I3C501", "I3T0501A", "01");

		// With ten chapters the first set of the pager shows pages 1 to 9, page 1 current, and
		// page 10 falls into the next set.
		assertTrue(frame, frame.contains("<strong class=\"page-current\">1</strong>") && frame.contains(">9</button>")
				&& !frame.contains(">10</button>"));
		// Only the forward link to the next set is present, because this is the first set.
		assertTrue(frame, frame.contains("WCON1000_UI01Rnx.action") && !frame.contains("WCON1000_UI01Lbk.action"));
		assertTrue(frame, frame.contains("第1章") && current(frame, "本文1") && frame.contains(">確認テスト</button>")
				&& frame.contains(">課題</button>"));
		// started (by the lesson top's button) is marked
		assertTrue(frame, frame.matches("(?s).*>本文1</button>\\s*</form></td>\\s*<td class=\"mark\">○</td>.*"));
		// text 300 s + test 600 s (the assignment's time is not counted in this version)
		assertTrue(frame, frame.contains("900秒"));
		// The content iframe loads the text viewer with hdnButtonFlg=0.
		assertTrue(frame, frame.contains("src=\"/Waltz/WCON0020_UI01Init.action?hdnButtonFlg=0\""));
		// Opening the frame starts the lesson timer: the start is set and the end is still empty.
		assertNotNull(value("SELECT LEARNING_START FROM LESSON_LEARNED_TIME WHERE USER_ID = ? AND LESSON_ID = 'I3L5'", ME));
		assertNull(value("SELECT LEARNING_END FROM LESSON_LEARNED_TIME WHERE USER_ID = ? AND LESSON_ID = 'I3L5'", ME));
	}

	@Test
	public void aTestShowsTheTestScreenThatItsHistoryCallsFor() throws Exception {
		// A history row of one attempt at 80% makes the test a scored one; resumeAt then points
		// the student's resume at it.
		sql("INSERT INTO TEST_HST (LESSON_ID, CHAPTER_ID, TEST_ID, USER_ID, TEST_CNT, SUCCESS_RATE)"
				+ " VALUES ('I3L5', 'I3C501', 'I3T0501B', ?, 1, 80)", ME);
		resumeAt(ME, "I3L5", "I3C501", "I3T0501B", "02");

		// a scored attempt: resumed from the student top, the result screen
		get("WCON0010_UI01Init.action?appStart=1");
		// Posting the student top's resume button with no fields enters the frame at the resume
		// point.
		String resumed = post("WCON0010_UI01Study.action");
		assertTrue(resumed, resumed.contains("disp-id\">WCON0030_UI03<") && current(resumed, "確認テスト"));
		assertTrue(resumed, resumed.contains("src=\"/Waltz/WCON0030_UI01Init.action\""));
		assertTrue(resumed, resumed.contains("class=\"header\""));

		// from the lesson top, the question list instead
		String chosen = study("I3C501", "I3T0501B", "02");
		// Choosing the same test from the lesson top gives WCON0030_UI01, not the result screen.
		assertTrue(chosen, chosen.contains("disp-id\">WCON0030_UI01<") && chosen.contains("src=\"/Waltz/WCON0030_UI01Init.action\""));
	}

	@Test
	public void navigationFormsMoveBetweenSetsPagesAndContents() throws Exception {
		String frame = study("I3C501", "I3T0501A", "01");

		// The second set holds only page 10, so ▶ lands on chapter 10, the back link appears and
		// the forward one is gone.
		String next = submit(frame, "WCON1000_UI01Rnx", "▶");
		assertTrue(next, next.contains("第10章") && next.contains("<strong class=\"page-current\">10</strong>")
				&& next.contains("WCON1000_UI01Lbk.action") && !next.contains("WCON1000_UI01Rnx.action"));

		// ◀ returns to the first set on its last page, 9, not on page 1.
		String back = submit(next, "WCON1000_UI01Lbk", "◀");
		assertTrue(back, back.contains("第9章") && back.contains("<strong class=\"page-current\">9</strong>"));

		String first = submit(back, "WCON1000_UI01Pano", "1");
		assertTrue(first, first.contains("第1章") && current(first, "本文1"));

		// an assignment: the frame alone, without header or content
		String assignment = submit(first, "WCON1000_UI01Nex", "課題");
		// The assignment shows the frame with no iframe and no header.
		assertTrue(assignment, current(assignment, "課題") && !assignment.contains("<iframe") && !assignment.contains("class=\"header\""));

		// Choosing the text again brings the content iframe back.
		String text = submit(assignment, "WCON1000_UI01Nex", "本文1");
		assertTrue(text, current(text, "本文1") && text.contains("WCON0020_UI01Init.action"));
	}

	@Test
	public void applicationEndStopsTheLessonTimer() throws Exception {
		// The frame is opened first so that the timer is running.
		study("I3C501", "I3T0501A", "01");

		String end = get("AppEnd.action");

		assertTrue(end, end.contains("アプリケーションを終了しました"));
		// The application end writes the end time of the timer row that study opened.
		assertNotNull(value("SELECT LEARNING_END FROM LESSON_LEARNED_TIME WHERE USER_ID = ? AND LESSON_ID = 'I3L5'", ME));
	}
}
