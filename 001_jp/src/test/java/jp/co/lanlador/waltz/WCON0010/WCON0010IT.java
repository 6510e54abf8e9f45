package jp.co.lanlador.waltz.WCON0010;

import static org.junit.Assert.assertTrue;

import jp.co.lanlador.waltz.WebTestSupport;

import org.junit.Test;

public class WCON0010IT extends WebTestSupport {

	@Test
	public void studentTopListsLessonsByCourseWithProgress() throws Exception {
		sql("INSERT INTO COURSE_MST (COURSE_ID, COURSE_NM) VALUES ('C10', 'Javaコース')");
		sql("INSERT INTO LESSON_MST (LESSON_ID, COURSE_ID, LESSON_NM) VALUES ('L10', 'C10', 'Java入門')");
		sql("INSERT INTO STUDENT_MST (LESSON_ID, USER_ID) VALUES ('L10', 'user01')");
		sql("INSERT INTO LESSON_DETAIL_MST (LESSON_ID, CHAPTER_ID, STUDY_ORDER) VALUES ('L10', 'CH10', 1)");
		sql("INSERT INTO CHAPTER_MST (CHAPTER_ID, CHAPTER_NM) VALUES ('CH10', '第1章')");
		for (String m : new String[] {"M10000A", "M10000B"}) {
			sql("INSERT INTO CHAPTER_DETAIL_MST (CHAPTER_ID, TEACHING_MATERIAL_ID, STUDY_ORDER, TITLE_TYPE,"
					+ " TEACHING_MATERIAL_TYPE, TITLE_NM) VALUES ('CH10', ?, 1, '01', '01', ?)", m, m);
		}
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
}
