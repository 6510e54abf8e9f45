/*
 * Integration tests of the student top and lesson top screens. Each test seeds rows with sql,
 * requests pages with get and post, and checks the returned HTML and, through value, the rows the
 * actions wrote. The public static builders student, lesson, chapter, material and resumeAt are
 * also imported by WCON0020IT. They are called in that order, since each later one inserts rows
 * that refer to ids passed to the earlier ones. student first clears the user's progress rows, so
 * the plain inserts of the others meet no rows from an earlier run.
 */
package jp.co.lanlador.waltz.WCON0010;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import jp.co.lanlador.waltz.WebTestSupport;

import org.junit.After;
import org.junit.Test;

public class WCON0010IT extends WebTestSupport {

	@Test
	public void studentTopListsLessonsByCourseWithProgress() throws Exception {
		sql("INSERT INTO COURSE_MST (COURSE_ID, COURSE_NM) VALUES ('C10', 'Javaコース')");
		sql("INSERT INTO LESSON_MST (LESSON_ID, COURSE_ID, LESSON_NM) VALUES ('L10', 'C10', 'Java入門')");
		sql("INSERT INTO STUDENT_MST (LESSON_ID, USER_ID) VALUES ('L10', 'user01')");
		sql("INSERT INTO LESSON_DETAIL_MST (LESSON_ID, CHAPTER_ID, STUDY_ORDER) VALUES ('L10', 'CH10', 1)");
		sql("INSERT INTO CHAPTER_MST (CHAPTER_ID, CHAPTER_NM) VALUES ('CH10', '第1章')");
		// Both materials share study order 1 and title type 01; only their ids and titles differ.
		for (String m : new String[] {"M10000A", "M10000B"}) {
			sql("INSERT INTO CHAPTER_DETAIL_MST (CHAPTER_ID, TEACHING_MATERIAL_ID, STUDY_ORDER, TITLE_TYPE,"
					+ " TEACHING_MATERIAL_TYPE, TITLE_NM) VALUES ('CH10', ?, 1, '01', '01', ?)", m, m);
		}
		// Only M10000A of the chapter's two materials has RESULT_END, so the lesson's progress is
		// 1 of 2, the 50% checked below.
		sql("INSERT INTO PROGRESS_DETAIL (LESSON_ID, CHAPTER_ID, TEACHING_MATERIAL_ID, USER_ID, RESULT_END)"
				+ " VALUES ('L10', 'CH10', 'M10000A', 'user01', '20260101120000')");

		String page = get("WCON0010_UI01Init.action?appStart=1");

		assertTrue(page, page.contains("Javaコース"));
		assertTrue(page, page.contains("lesson_Id=L10\">Java入門</a>"));
		assertTrue(page, page.contains("50%"));
		// header (user and breadcrumb) and footer
		assertTrue(page, page.contains("受講 太郎") && page.contains("<span>受講者Top</span>"));
		assertTrue(page, page.contains("AppEnd.action"));
	}

	/* These tests study as their own students ("0I3a", "0I3b", ...), whose ids sort before user01, so
	 * the student top takes them and other tests' rows of user01 don't matter; @After retires them. */

	private static final String ME = "0I3a";

	@After
	public void retireStudents() throws Exception {
		// The LIKE pattern retires every id starting with 0I3, so the student of WCON0020IT is
		// soft-deleted here too. The rows stay with DEL_FLG '1' and are revived by student.
		sql("UPDATE USER_MST SET DEL_FLG = '1' WHERE USER_ID LIKE '0I3%'");
	}

	/** a live student with no progress rows yet */
	public static void student(String user) throws Exception {
		// Clears the user's rows in these seven tables, so each test starts from an empty history
		// and the plain inserts of lesson, chapter and material meet no rows of an earlier run.
		for (String table : new String[] {"PROGRESS", "PROGRESS_DETAIL", "NEW_LEARNING_INFO", "STUDENT_MST",
				"LESSON_LEARNED_TIME", "TEST_HST", "TEST_RANK"}) {
			sql("DELETE FROM " + table + " WHERE USER_ID = ?", user);
		}
		// The upsert creates the user with permission 03 or, for a retired one, sets DEL_FLG back
		// to '0'.
		sql("INSERT INTO USER_MST (USER_ID, PERMISSION_ID, USER_NM) VALUES (?, '03', ?)"
				+ " ON CONFLICT (USER_ID) DO UPDATE SET DEL_FLG = '0'", user, "学生 " + user);
	}

	/** a lesson of course I3C the student takes */
	public static void lesson(String user, String lesson, String name) throws Exception {
		// ON CONFLICT DO NOTHING lets every test lesson share course I3C, and a lesson already
		// made keeps its first name; only the STUDENT_MST link is inserted plainly.
		sql("INSERT INTO COURSE_MST (COURSE_ID, COURSE_NM) VALUES ('I3C', 'I3コース') ON CONFLICT DO NOTHING");
		sql("INSERT INTO LESSON_MST (LESSON_ID, COURSE_ID, LESSON_NM) VALUES (?, 'I3C', ?) ON CONFLICT DO NOTHING", lesson, name);
		sql("INSERT INTO STUDENT_MST (LESSON_ID, USER_ID) VALUES (?, ?)", lesson, user);
	}

	/** a chapter of the lesson with the student's open PROGRESS row (to be finished by 2027/01/31) */
	public static void chapter(String user, String lesson, String chapter, int order, String name) throws Exception {
		sql("INSERT INTO LESSON_DETAIL_MST (LESSON_ID, CHAPTER_ID, STUDY_ORDER) VALUES (?, ?, ?) ON CONFLICT DO NOTHING",
				lesson, chapter, order);
		sql("INSERT INTO CHAPTER_MST (CHAPTER_ID, CHAPTER_NM) VALUES (?, ?) ON CONFLICT DO NOTHING", chapter, name);
		// The PROGRESS row starts with only a schedule end, so the chapter counts as open until an
		// action sets its result columns.
		sql("INSERT INTO PROGRESS (LESSON_ID, CHAPTER_ID, USER_ID, SCHEDULE_END) VALUES (?, ?, ?, '20270131')",
				lesson, chapter, user);
	}

	/**
	 * a material (type "01" text: TEXT_MST G1/file, 300 s; "02" test: TEST_MST, 600 s; "03" assignment) with the
	 * student's open PROGRESS_DETAIL row; study orders 1, 2, 3 are titles of chapter, section and item
	 */
	public static void material(String user, String lesson, String chapter, String id, int order, String type,
			String title, String file) throws Exception {
		sql("INSERT INTO CHAPTER_DETAIL_MST (CHAPTER_ID, TEACHING_MATERIAL_ID, STUDY_ORDER, TITLE_TYPE,"
				+ " TEACHING_MATERIAL_TYPE, TITLE_NM) VALUES (?, ?, ?, ?, ?, ?) ON CONFLICT DO NOTHING",
				chapter, id, order, String.format("%02d", Math.min(order, 3)), type, title);
		// Only text and test materials get a master row; an assignment (03) gets only its
		// CHAPTER_DETAIL_MST and PROGRESS_DETAIL rows.
		if ("01".equals(type)) {
			sql("INSERT INTO TEXT_MST (TEXT_ID, CHAPTER_ID, TIME_REQUIRED, TEXT_NM, TEXT_GROUP_ID)"
					+ " VALUES (?, ?, 300, ?, 'G1') ON CONFLICT DO NOTHING", id, chapter, file);
		} else if ("02".equals(type)) {
			sql("INSERT INTO TEST_MST (TEST_ID, CHAPTER_ID, TEST_NM, TIME_REQUIRED) VALUES (?, ?, ?, 600)"
					+ " ON CONFLICT DO NOTHING", id, chapter, title);
		}
		// The detail row has no result columns, so the material starts unopened.
		sql("INSERT INTO PROGRESS_DETAIL (LESSON_ID, CHAPTER_ID, TEACHING_MATERIAL_ID, USER_ID, TEACHING_MATERIAL_TYPE)"
				+ " VALUES (?, ?, ?, ?, ?)", lesson, chapter, id, user, type);
	}

	/** the point the resume button of the student top goes back to */
	public static void resumeAt(String user, String lesson, String chapter, String material, String type) throws Exception {
		sql("INSERT INTO NEW_LEARNING_INFO (USER_ID, LESSON_ID, CHAPTER_ID, TEACHING_MATERIAL_ID, TEACHING_MATERIAL_TYPE)"
				+ " VALUES (?, ?, ?, ?, ?)", user, lesson, chapter, material, type);
	}

	/** I3L1 "Java基礎": chapter I3C11 with two texts and a test */
	private static void javaBasics() throws Exception {
		// Builds three materials in study orders 1 to 3: two texts sharing the file p1.html, and a
		// test with no file.
		student(ME);
		lesson(ME, "I3L1", "Java基礎");
		chapter(ME, "I3L1", "I3C11", 1, "第1章 はじめに");
		material(ME, "I3L1", "I3C11", "I3T0001A", 1, "01", "はじめに", "p1.html");
		material(ME, "I3L1", "I3C11", "I3T0001B", 2, "01", "変数", "p1.html");
		material(ME, "I3L1", "I3C11", "I3T0001C", 3, "02", "確認テスト", null);
	}

	@Test
	public void resumeStampsProgressAndOpensTheFrameOnTheLastMaterial() throws Exception {
		javaBasics();
		resumeAt(ME, "I3L1", "I3C11", "I3T0001B", "01");

		// The top is loaded before the Study post, as in every test here, and must offer the
		// resume button.
		assertTrue(get("WCON0010_UI01Init.action?appStart=1").contains("前回の続きから始める"));
		String frame = post("WCON0010_UI01Study.action");

		assertTrue(frame, frame.contains("第1章 はじめに") && frame.contains("WCON0020_UI01Init.action"));
		// (?s) lets .* cross line breaks; the ▶ mark before a button names the material the frame
		// opened on.
		assertTrue(frame, frame.matches("(?s).*▶\\s*<button type=\"submit\">変数</button>.*"));
		// Resuming stamps RESULT_START on both the material's detail row and the chapter's
		// PROGRESS row. NEW_LEARNING_INFO still points at the resumed material.
		assertNotNull(value("SELECT RESULT_START FROM PROGRESS_DETAIL WHERE USER_ID = ? AND TEACHING_MATERIAL_ID = 'I3T0001B'", ME));
		assertNotNull(value("SELECT RESULT_START FROM PROGRESS WHERE USER_ID = ? AND CHAPTER_ID = 'I3C11'", ME));
		assertEquals("I3T0001B", value("SELECT TEACHING_MATERIAL_ID FROM NEW_LEARNING_INFO WHERE USER_ID = ?", ME));
	}

	@Test
	public void resumeShowsEon104WhenTheProgressUpdateFails() throws Exception {
		javaBasics();
		// a material the chapter no longer has: updProgressFrom finds no CHAPTER_DETAIL_MST row
		resumeAt(ME, "I3L1", "I3C11", "I3T0001Z", "01");

		get("WCON0010_UI01Init.action?appStart=1");
		String frame = post("WCON0010_UI01Study.action");

		assertTrue(frame, frame.contains("進捗詳細更新処理に失敗しました。"));
	}

	@Test
	public void lessonTopListsMaterialsAndItsButtonOpensTheFrameOnThatMaterial() throws Exception {
		javaBasics();
		// Marking I3T0001A as started and finished gives the lesson top the start and end times it
		// shows to the minute.
		sql("UPDATE PROGRESS_DETAIL SET RESULT_START = '20260105100000', RESULT_END = '20260105103000'"
				+ " WHERE USER_ID = ? AND TEACHING_MATERIAL_ID = 'I3T0001A'", ME);
		// 5400 seconds of learned time is shown as 1時間30分.
		sql("INSERT INTO LESSON_LEARNED_TIME (USER_ID, LESSON_ID, LEARNING_START, LEARNING_END, TIME_REQUIRED)"
				+ " VALUES (?, 'I3L1', '20260105100000', '20260105113000', 5400)", ME);
		// Two rank rows at 80 and 91 average 85.5, and the lesson top shows 85%, so the second
		// test id counts even without a master row.
		sql("INSERT INTO TEST_RANK (LESSON_ID, CHAPTER_ID, TEST_ID, USER_ID, TEST_CNT, SUCCESS_RATE)"
				+ " VALUES ('I3L1', 'I3C11', 'I3T0001C', ?, 1, 80), ('I3L1', 'I3C11', 'I3T000XX', ?, 1, 91)", ME, ME);

		get("WCON0010_UI01Init.action?appStart=1");
		String top = get("WCON0010_UI02Init.action?lesson_Id=I3L1");

		assertTrue(top, top.contains("Java基礎") && top.contains("1時間30分") && top.contains("85%"));
		assertTrue(top, top.contains("第1章 はじめに") && top.contains("2027/01/31") && top.contains("2026/01/05 10:00")
				&& top.contains("2026/01/05 10:30"));
		// The button value detail1 indexes the second entry of the hidden lists, here I3T0001B.
		assertTrue(top, top.contains("name=\"studyInfo\" value=\"detail1\">変数</button>")
				&& top.contains("name=\"listTeachmatelId\" value=\"I3T0001B\""));
		assertTrue(top, top.contains("WCON0060_UI02Init.action?lessonId=I3L1&amp;returnButtonType=1"));

		// The post repeats the page's three parallel lists, one value per material in list order,
		// so detail1 picks chapter I3C11, material I3T0001B and type 01.
		String frame = post("WCON0010_UI02Study.action", "studyInfo", "detail1",
				"listChapterId", "I3C11", "listChapterId", "I3C11", "listChapterId", "I3C11",
				"listTeachmatelId", "I3T0001A", "listTeachmatelId", "I3T0001B", "listTeachmatelId", "I3T0001C",
				"listTeachmatelType", "01", "listTeachmatelType", "01", "listTeachmatelType", "02");

		assertTrue(frame, frame.matches("(?s).*▶\\s*<button type=\"submit\">変数</button>.*"));
		assertNotNull(value("SELECT RESULT_START FROM PROGRESS_DETAIL WHERE USER_ID = ? AND TEACHING_MATERIAL_ID = 'I3T0001B'", ME));
		assertEquals("I3T0001B", value("SELECT TEACHING_MATERIAL_ID FROM NEW_LEARNING_INFO WHERE USER_ID = ?", ME));
	}

	@Test
	public void studentTopKeepsTheTestMenuWhenALaterLessonHasNoTest() throws Exception {
		// The later lesson I3L2 has only a text, yet the top must still show 復習テスト.
		javaBasics();
		lesson(ME, "I3L2", "Java応用");
		chapter(ME, "I3L2", "I3C21", 1, "第1章 応用");
		material(ME, "I3L2", "I3C21", "I3T0002A", 1, "01", "応用", "p1.html");

		String top = get("WCON0010_UI01Init.action?appStart=1");

		assertTrue(top, top.contains("Java応用") && top.contains("復習テスト"));
	}
}
