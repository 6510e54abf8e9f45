/*
 * Builds the start-menu data for the session user on one connection. It first settles any learning
 * time still pending and commits or rolls back that step, then counts the user's lessons. With no
 * lessons it fills a 12-row blank list and turns the menu off; otherwise it picks the lesson to
 * resume (or the first lesson), lists every lesson with its material progress percentage, and sets
 * bean-wide material and test flags. Finally it looks up a progress image for the chosen lesson
 * and its progress value. Every query goes through one CommonExecDao, so each clearBindValue
 * starts the bind list for the next executeSql call, and values are added in the order the named
 * query takes them.
 */
package jp.co.lanlador.waltz.WCON0010.command;

import com.sun.org.apache.xerces.internal.impl.xpath.regex.ParseException;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.lanlador.waltz.WCON0010.action.WCON0010_UI01Form;
import jp.co.lanlador.waltz.WCON0010.dao.WCON0010_CreateSql;
import jp.co.lanlador.waltz.common.BusinessUtil;
import jp.co.lanlador.waltz.common.command.WaltzCommandBase;
import jp.co.lanlador.waltz.common.dao.CommonExecDao;
import jp.co.lanlador.waltz.common.dao.ProgressDao;
import jp.co.lanlador.waltz.common.exception.WaltzExceptionBase;

import org.apache.log4j.Logger;

/**
 * WCON0010_UI01InitCommand.
 *
 */
public class WCON0010_UI01InitCommand extends WaltzCommandBase {
	
	private static final Logger log = Logger.getLogger("applog");

	/**
	 * 指定のFormクラスの値をもとにデータ操作などを行う
	 * 
	 * @param WCON0010_UI01Form
	 * 
	 * @return Bean
	 */

	public WCON0010_UI01InitCommandBean execute(
			WCON0010_UI01Form WCON0010_UI01Form) throws Exception {

		// The bean is created before the try so it can be returned after the finally block; any
		// field not set on a path keeps the bean's default, e.g. lesson_Id stays "", which the
		// first-lesson fallback below checks for.
		WCON0010_UI01InitCommandBean Bean = new WCON0010_UI01InitCommandBean();

		Connection con = null;
		try {

			con = getConnection();

			String user_id = WCON0010_UI01Form.getSessionInfo().getUserId();

			// 学習経過時間が残っているかチェックし、残っている場合には計算する。
			BusinessUtil bus = new BusinessUtil();

			// A result of -1 undoes whatever the time calculation wrote; any other result is
			// committed before the read queries below run on the same connection.
			if (bus.stopLessonLearnedTime(con, user_id) == -1) {
				con.rollback();
			} else {
				con.commit();
			}

			CommonExecDao ced = new CommonExecDao();
			ced.clearBindValue();

			// レッスン数をカウントするSQL(UI01003)発行
			ced.addBindValue("varchar", user_id);
			ced.addBindValue("bpchar", "0");
			List<?> lessoncountSql = ced.executeSql(con,
					WCON0010_CreateSql.class.getName(), "UI01003", 0);
			Iterator<?> ita = lessoncountSql.iterator();
			// The count query is expected to return one row; an empty result makes next() throw
			// NoSuchElementException.
			Map re = (Map) ita.next();

			// The count is compared as text, so only the exact string "0" selects the no-lesson
			// branch.
			String lessoncount = re.get("LESSONCOUNT").toString();
			Bean.setLessoncount(lessoncount);

			String nlesson = "";
			int progress = 0;

			// レッスン数が０の場合はメニューフラグを0に
			if ("0".equals(lessoncount)) {

				Bean.setLesson_Id("");
				Bean.setChapterId("");
				Bean.setTeachingmatelId("");
				Bean.setTeachingmatelType("");
				Bean.setMenuflg("0");
				Bean.setRestartFlg("0");

				// 12件の空データを設定
				int j = 0;
				List<WCON0010_UI01InitListBean01> list = new ArrayList<WCON0010_UI01InitListBean01>();
				WCON0010_UI01InitListBean01 WCON0010_UI01InitListBean01 = new WCON0010_UI01InitListBean01();

				for (int i = 0; i < 12; i++) {

					WCON0010_UI01InitListBean01.setLesson_Id("");
					WCON0010_UI01InitListBean01.setLessonName("");
					list.add(WCON0010_UI01InitListBean01);
					Bean.setLst(list);

					j--;
				}

			} else {

				ProgressDao pdo = new ProgressDao();

				StringBuffer sb = new StringBuffer();
				sb.append(" WHERE ");
				sb.append(" USER_ID = ? ");
				sb.append(" AND RESULT_END IS NULL ");
				sb.append(" AND DEL_FLG = ? ");

				pdo.clearWhere();
				pdo.addWhereString(sb.toString());
				pdo.addBindValue("varchar", user_id);
				pdo.addBindValue("bpchar", "0");
				// Counts the user's records with no RESULT_END and DEL_FLG '0'; only when at least
				// one exists is a resumable lesson looked up, otherwise restartFlg is "0".
				int cnt = pdo.cntRecord(con); // 受講中のレコード数を取得するSQLを発行

				if (cnt != 0) {

					String a = (String) "Academic";
					if ("Academic".equals(a)) {

						// 学習中レッスン取得
						ced.clearBindValue();
						ced.addBindValue("varchar", user_id);
						ced.addBindValue("varchar", user_id);
						ced.addBindValue("bpchar", "0");
						ced.addBindValue("bpchar", "0");

						List<?> nowdataSql1 = ced.executeSql(con,
								WCON0010_CreateSql.class.getName(), "UI01010",
								0);

						// Only the first row is used; it supplies the lesson, chapter and material
						// to resume, and restartFlg "1" marks that a restart target exists.
						if (nowdataSql1.size() != 0) {

							Iterator<?> ita1 = nowdataSql1.iterator();
							Map map = (Map) ita1.next();
							Bean.setLesson_Id((String) map.get("LESSON_ID"));
							Bean.setChapterId((String) map.get("CHAPTER_ID"));
							Bean.setTeachingmatelType((String) map
									.get("TEACHING_MATERIAL_TYPE"));
							Bean.setTeachingmatelId((String) map
									.get("TEACHING_MATERIAL_ID"));
							Bean.setRestartFlg("1");

						} else {
							Bean.setRestartFlg("0");
						}
					} else {

						// 学習中レッスン取得
						ced.clearBindValue();
						ced.addBindValue("varchar", user_id);
						ced.addBindValue("bpchar", "0");

						List<?> nowdataSql2 = ced.executeSql(con,
								WCON0010_CreateSql.class.getName(), "UI01006",
								0);

						if (nowdataSql2.size() != 0) {

							Iterator<?> ita1 = nowdataSql2.iterator();
							Map map = (Map) ita1.next();
							Bean.setLesson_Id((String) map.get("LESSON_ID"));
							Bean.setChapterId((String) map.get("CHAPTER_ID"));
							Bean.setTeachingmatelType((String) map
									.get("TEACHING_MATERIAL_TYPE"));
							Bean.setTeachingmatelId((String) map
									.get("TEACHING_MATERIAL_ID"));
							Bean.setRestartFlg("1");

						} else {
							Bean.setRestartFlg("0");
						}
					}

				} else {
					Bean.setRestartFlg("0");
				}

				nlesson = Bean.getLesson_Id();

				// No resumable lesson was found, so the first row of UI01011 becomes the lesson
				// whose progress image is shown; if that query is empty too, nlesson stays "".
				if ("".equals(nlesson)) {
					// 一番上のレッスン取得
					ced.clearBindValue();
					ced.addBindValue("varchar", user_id);
					ced.addBindValue("bpchar", "0");
					List<?> nlessonSql = ced.executeSql(con,
							WCON0010_CreateSql.class.getName(), "UI01011", 0);

					if (nlessonSql.size() != 0) {
						Iterator<?> ita1 = nlessonSql.iterator();
						Map a = (Map) ita1.next();
						nlesson = (String) a.get("LESSON_ID");
					}
					progress = 0;
				}

				// レッスン一覧を取得するSQL(UI01004)を発行
				ced.clearBindValue();
				ced.addBindValue("varchar", user_id);
				ced.addBindValue("bpchar", "0");
				ced.addBindValue("bpchar", "0");
				ced.addBindValue("bpchar", "0");

				List<?> dataSql1 = ced.executeSql(con,
						WCON0010_CreateSql.class.getName(), "UI01004", 0);

				WCON0010_UI01InitListBean01 WCON0010_UI01InitListBean01 = new WCON0010_UI01InitListBean01();

				Iterator<?> ita1 = dataSql1.iterator();

				List<WCON0010_UI01InitListBean01> list = new ArrayList<WCON0010_UI01InitListBean01>();

				Bean.setMenuflg("1");
				int courseValue = 0;
				String cnm = "";
				String s = "";
				// 教材のあるレッスンが見つかったら1
				int tflg = 0;
				// テストのあるレッスンが見つかったら1
				int flg = 0;

				while (ita1.hasNext()) {
					WCON0010_UI01InitListBean01 second = new WCON0010_UI01InitListBean01();

					Map rec = (Map) ita1.next();

					String nowLesson = (String) rec.get("LESSON_ID");
					
					second.setLesson_Id(nowLesson);

					second.setLessonName((String) rec.get("LESSON_NM"));
					second.setCourseId((String) rec.get("COURSE_ID"));

					// The course name is filled only on the first of consecutive rows sharing a
					// COURSE_ID, so rows with courses A, A, B show "A name", "", "B name".
					if (!cnm.equals((String) rec.get("COURSE_ID"))) {
						courseValue = courseValue + 2;
						cnm = (String) rec.get("COURSE_ID");
						second.setCourseName((String) rec.get("COURSE_NM"));
					} else {
						courseValue = courseValue + 1;
						second.setCourseName("");
					}

					// 一覧表示用のレッスンの教材数取得
					ced.clearBindValue();
					ced.addBindValue("varchar", nowLesson);
					ced.addBindValue("bpchar", "0");
					ced.addBindValue("bpchar", "0");
					ced.addBindValue("bpchar", "0");

					List<?> getProgressSql1 = ced.executeSql(con,
							WCON0010_CreateSql.class.getName(), "UI01009", 0);

					Iterator<?> itaProgress = getProgressSql1.iterator();
					// The material count query is expected to return a row for every listed
					// lesson; its count string decides between the no-material and material
					// branches.
					Map map = (Map) itaProgress.next();
					String a = map.get("TEACHING_MATERIAL").toString();

					if ("0".equals(a)) {

						s = "0";

						// 教材のあるレッスンがまだない場合はフラグを0に
						if (0 == tflg) {
							Bean.setTeachmatelflg("0");
						}

						// 例題の無いレッスンの場合は例題はないのでフラグを0に
						second.setTeachmatelflg("0");

						// Test and material flags on the bean latch: once any lesson has set them
						// to "1", later lessons without tests or materials leave them unchanged.
						if (0 == flg) {
							Bean.setTestFlg("0");
						}

						// 例題なし
						second.setProgress("0");

					} else {
						second.setTeachmatelflg("1");
						Bean.setTeachmatelflg("1");

						// Marks that a lesson with materials has been seen, so later lessons with
						// no materials no longer reset the bean's material flag to "0".
						tflg = 1;

						ced.clearBindValue();
						ced.addBindValue("varchar", user_id);
						ced.addBindValue("varchar", nowLesson);
						ced.addBindValue("bpchar", "0");

						List<?> getProgressSql2 = ced.executeSql(con,
								WCON0010_CreateSql.class.getName(), "UI01005",
								0);

						if (getProgressSql2.size() > 0) {
							Iterator<?> ita2 = getProgressSql2.iterator();
							Map map2 = (Map) ita2.next();
							String y = map2.get("PROGRESS").toString();
							float x = Float.parseFloat(y);
							if (0 != x) {
								// Progress is completed count over material count, as a
								// percentage; a is non-zero here because "0" was handled above.
								// Example: 3 of 7 gives 42.857..., floored to 42.
								float z = x / (Float.parseFloat(a)) * 100f;

								// Scale 0 with FLOOR leaves no decimal point, so String.valueOf
								// gives e.g. "42", which Integer.parseInt can read when this
								// lesson is the chosen one.
								BigDecimal bd = new BigDecimal(z);
								bd = bd.setScale(0,
										RoundingMode.FLOOR);

								second.setProgress(String.valueOf(bd));
							} else {
								second.setProgress("0");
							}
						} else {
							second.setProgress("0");
						}

						// レッスンのテスト数を取得
						ced.clearBindValue();
						ced.addBindValue("varchar", nowLesson);
						ced.addBindValue("bpchar", "02");
						ced.addBindValue("bpchar", "0");
						ced.addBindValue("bpchar", "0");
						ced.addBindValue("bpchar", "0");

						List<?> testNumSql = ced.executeSql(con,
								WCON0010_CreateSql.class.getName(), "UI01008",
								0);

						if (testNumSql.size() > 0) {
							Iterator<?> ita2 = testNumSql.iterator();
							Map testNumRow = (Map) ita2.next();

							// Any non-zero TEST_NUM sets the bean's test flag to "1" for good; a
							// zero or missing count only writes "0" while no test lesson has been
							// seen.
							if (!"0".equals(testNumRow.get("TEST_NUM").toString())) {
								Bean.setTestFlg("1");
								flg = 1;
							} else if (0 == flg) {
								Bean.setTestFlg("0");
							}
						} else if (0 == flg) {
							Bean.setTestFlg("0");
						}
					}

					// Captures the percentage of the resume or first lesson for the image lookup
					// below; it stays 0 if that lesson is not in the list.
					if(nlesson.equals(nowLesson)){
						progress = Integer.parseInt(second.getProgress());
					}
					
					list.add(second);
				}
				
				Bean.setLst(list);
			}
			
			//プログレス画像パスの取得
			String ProgressFileName ="";
			// This lookup runs on both branches; with no lessons it is bound with an empty lesson
			// ID and progress 0.
			ced.clearBindValue();
			ced.addBindValue("varchar", nlesson);
			// The same progress value is bound twice, as the query takes it in two positions.
			ced.addBindValue("numeric", (Integer.toString(progress)).trim());
			ced.addBindValue("numeric", (Integer.toString(progress)).trim());
			ced.addBindValue("bpchar", "0");

			List<?> nowdataSql3 = ced.executeSql(con,
					WCON0010_CreateSql.class.getName(), "UI01012",
					0);
			
			if (nowdataSql3.size() != 0) {
				Iterator<?> ita2 = nowdataSql3.iterator();
				Map c = (Map) ita2.next();
				String imageFileName = (String) c.get("IMAGE_FILE_NM");
				// With no matching image row the path stays "", so the view gets an empty file
				// name rather than a partial path.
				ProgressFileName = "/Waltz/WebContent/images/changeimg/" + nlesson +"/"+imageFileName;
			}
			Bean.setProgressImgFileName(ProgressFileName);
			
			String a = "Professional";
			if ("Academic".equals(a)) {
				// ユーザーが問題集に未回答かを判別するSQL(UI01007)発行
				ced.clearBindValue();
				ced.addBindValue("varchar", user_id);
				ced.addBindValue("bpchar", "0");

				List<?> comdataSql2 = ced.executeSql(con,
						WCON0010_CreateSql.class.getName(), "UI01007", 0);

				Iterator<?> ita2 = comdataSql2.iterator();
				Map b = (Map) ita2.next();

				Bean.setProbremflg((String) b.get("CHKFLG"));

				// ユーザがQAに未回答かを判別するSQL(UI02006)発行

				ced.clearBindValue();
				ced.addBindValue("varchar", user_id);
				ced.addBindValue("bpchar", "0");

				List<?> comdataSql3 = ced.executeSql(con,
						WCON0010_CreateSql.class.getName(), "UI02006", 0);

				Iterator<?> ita3 = comdataSql3.iterator();
				Map b2 = (Map) ita3.next();

				Bean.setQaflg((String) b2.get("CHKFLG"));
			}

		} catch (SQLException e) {
			// SQL and parse failures are logged and rethrown wrapped in WaltzExceptionBase, so
			// callers see one exception type.
			log.fatal(e.getMessage());
			throw new WaltzExceptionBase(e);
		} catch (ParseException e) {
			log.fatal(e.getMessage());
			throw new WaltzExceptionBase(e);
		} finally {
			// The connection is released only if getConnection succeeded; a failure to release is
			// also rethrown as WaltzExceptionBase.
			if (con != null) {
				try {
					releaseConnection(con);
				} catch (SQLException e) {
					log.fatal(e.getMessage());
					throw new WaltzExceptionBase(e);
				}
			}
		}

		return Bean;
	}
}
