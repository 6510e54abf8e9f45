/*
 * Finishes grading one question of one test attempt inside a single transaction. It stamps the
 * grading end time on the question history rows, sums answer and grading durations from query
 * "016", and writes the success rate and that time to the test history. It then inserts or updates
 * the user's rank row, using averages from "017" when a row exists. Next it writes per-category
 * right and wrong counts built from "024" and "025", and updates progress. Each failing step sets
 * result false, rolls back and returns early; otherwise the work is committed.
 */
package jp.co.lanlador.waltz.wcon0030.command;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.lanlador.waltz.common.BusinessUtil;
import jp.co.lanlador.waltz.common.WaltzUtil;
import jp.co.lanlador.waltz.common.command.WaltzCommandBase;
import jp.co.lanlador.waltz.common.dao.CommonExecDao;
import jp.co.lanlador.waltz.common.dao.QuestionHstDao;
import jp.co.lanlador.waltz.common.dao.TestHstDao;
import jp.co.lanlador.waltz.common.dao.TestRankDao;
import jp.co.lanlador.waltz.common.dao.entity.QuestionHstEntity;
import jp.co.lanlador.waltz.common.dao.entity.TestHstEntity;
import jp.co.lanlador.waltz.common.dao.entity.TestRankEntity;
import jp.co.lanlador.waltz.common.exception.WaltzExceptionBase;
import jp.co.lanlador.waltz.wcon0030.action.WCON0030_UI02Form;
import jp.co.lanlador.waltz.wcon0030.dao.WCON0030_CreateSql;

import org.apache.log4j.Logger;

public class WCON0030_UI02ResultCommand extends WaltzCommandBase {

	private static final Logger log = Logger.getLogger("applog");

	/**
	 * Requires numeric strings in the form's test_cnt and success_rate, since both are parsed with
	 * Integer.parseInt. On success the bean keeps its defaults, result true and err_id 0.
	 */
	public WCON0030_UI02ResultCommandBean execute(WCON0030_UI02Form form)
			throws Exception {

		WCON0030_UI02ResultCommandBean bean = new WCON0030_UI02ResultCommandBean();
		Connection con = null;
		try {
			con = getConnection();
			// With autocommit off, every update below stays pending until the single commit at the
			// end, so an early return after rollback leaves nothing half written.
			con.setAutoCommit(false);

			CommonExecDao commonExecDao = new CommonExecDao();
			String sql = "";

			// ********************************************
			// 問題取り組み履歴の採点終了処理
			// ********************************************
			QuestionHstDao questionHstDao = new QuestionHstDao();
			QuestionHstEntity questionHstEntity = new QuestionHstEntity();

			// 採点終了日時作成
			String chk_end = String.format("%1$tY%1$tm%1$td%1$tH%1$tM%1$tS",
					WaltzUtil.getSystemTime());

			// The seven placeholders are filled by the addBindValue calls that follow, in the same
			// order; DEL_FLG is bound to "0". The end time above is a 14-digit year, month, day,
			// hour, minute, second string, the same pattern parsed at the time calculation below.
			StringBuffer where = new StringBuffer();
			where.append(" WHERE ");
			where.append(" LESSON_ID = ? ");
			where.append(" AND CHAPTER_ID = ? ");
			where.append(" AND TEST_ID = ? ");
			where.append(" AND USER_ID = ? ");
			where.append(" AND QUESTION_ID = ? ");
			where.append(" AND TEST_CNT = ? ");
			where.append(" AND DEL_FLG = ? ");
			questionHstDao.clearWhere();
			questionHstDao.addWhereString(where.toString());
			questionHstDao.addBindValue("varchar", form.getLesson_id());
			questionHstDao.addBindValue("varchar", form.getChapter_id());
			questionHstDao.addBindValue("varchar", form.getTest_id());
			questionHstDao.addBindValue("varchar", form.getUser_id());
			questionHstDao.addBindValue("varchar", form.getQuestion_id());
			questionHstDao.addBindValue("numeric", form.getTest_cnt());
			questionHstDao.addBindValue("bpchar", "0");
			questionHstDao.clearSort();

			List questionHstList = questionHstDao.select(con, 1);
			if (!questionHstList.isEmpty()) {
				Iterator iter = questionHstList.iterator();
				while (iter.hasNext()) {
					questionHstEntity = (QuestionHstEntity) iter.next();
					// 採点終了日時の設定
					questionHstEntity.setCheck_end(chk_end);

					// A nonzero return from update means failure. This path reports -99 rather
					// than the DAO's own code, unlike the test history and rank updates, which
					// pass err_id through.
					int err_id = 0;
					if ((err_id = questionHstDao.update(con, questionHstEntity,
							form.getUser_id())) != 0) {
						// 更新エラーの場合
						// データベースエラー
						bean.setResult(false);
						bean.setErr_id(-99);
						con.rollback();
						return bean;
					}
				}
			}

			// ********************************************
			// 問題取り組み時間を取得する
			// ********************************************
			commonExecDao.clearBindValue();
			// The six bind values must follow the placeholder order of query "016", which supplies
			// the answer and grading start and end columns read below.
			commonExecDao.addBindValue("varchar", form.getLesson_id());
			commonExecDao.addBindValue("varchar", form.getChapter_id());
			commonExecDao.addBindValue("varchar", form.getTest_id());
			commonExecDao.addBindValue("varchar", form.getUser_id());
			commonExecDao.addBindValue("numeric", form.getTest_cnt());
			commonExecDao.addBindValue("bpchar", "0");
			List resultList = commonExecDao.executeSql(con, WCON0030_CreateSql.class
					.getName(), "016", 0);

			// Accumulates across every row. For example, an answer from 10:00:00 to 10:02:30 adds
			// 150000 ms, and grading from 10:02:30 to 10:03:00 adds 30000 ms, for 180000 ms in
			// total.
			long require_time_msec = 0;
			for (Iterator iterator = resultList.iterator(); iterator.hasNext();) {
				Map map = (Map) iterator.next();
				String answer_start = (String)map.get("ANSWER_START");
				String answer_end = (String)map.get("ANSWER_END");
				String check_start = (String)map.get("CHECK_START");
				String check_end = (String)map.get("CHECK_END");

				// 回答時間を入れる
				if(null != answer_start  &&  null != answer_end){
					// A pair counts only when both ends are non-null. Lenient parsing lets
					// out-of-range fields roll over instead of failing, but text that does not fit
					// the pattern throws ParseException, which is caught below and rolls back.
					SimpleDateFormat simpleDate = new SimpleDateFormat();
			    	simpleDate.setLenient(true);
			        simpleDate.applyPattern("yyyyMMddHHmmss");
			        Date s_date = null;
			        Date e_date = null;
			        s_date = simpleDate.parse(answer_start);
			        e_date = simpleDate.parse(answer_end);
			        long s_date_msec = s_date.getTime();
			        long e_date_msec = e_date.getTime();

			        // 回答の時間とる
			        require_time_msec += (e_date_msec - s_date_msec);
				}
				// 採点時間を入れる
				if(null != check_start  &&  null != check_end){
					SimpleDateFormat simpleDate = new SimpleDateFormat();
			    	simpleDate.setLenient(true);
			        simpleDate.applyPattern("yyyyMMddHHmmss");
			        Date s_date = null;
			        Date e_date = null;
			        s_date = simpleDate.parse(check_start);
			        e_date = simpleDate.parse(check_end);
			        long s_date_msec = s_date.getTime();
			        long e_date_msec = e_date.getTime();

			        // 採点時間とる
			        require_time_msec += (e_date_msec - s_date_msec);
				}
			}

			// 負の値の場合は 0 にする
			if(0 > require_time_msec){
				// A negative total, where an end precedes its start, is clamped so no negative
				// time is stored.
				require_time_msec = 0;
			}
			// Integer division truncates to whole seconds: 180000 ms gives "180", and 1999 ms
			// gives "1".
			String spend_time_str = Long.toString(require_time_msec / 1000);

			// ********************************************
			// 挑戦履歴の評価結果を更新する
			// ********************************************
			TestHstDao testHstDao = new TestHstDao();
			// The test history key includes the attempt number, so only this attempt's row is
			// selected and updated.
			TestHstEntity testHstEntity = new TestHstEntity();
			testHstEntity.setLesson_id(form.getLesson_id());
			testHstEntity.setChapter_id(form.getChapter_id());
			testHstEntity.setTest_id(form.getTest_id());
			testHstEntity.setUser_id(form.getUser_id());
			testHstEntity.setTest_cnt(Integer.parseInt(form.getTest_cnt()));
			List testHstList = testHstDao.selectPk(con, testHstEntity);
			if (!testHstList.isEmpty()) {
				Iterator iter = testHstList.iterator();
				while (iter.hasNext()) {
					testHstEntity = (TestHstEntity) iter.next();

					// 評価結果の設定
					testHstEntity.setSuccess_rate(Integer.parseInt(form
							.getSuccess_rate()));
					// The time is stored in seconds, parsed back from the string built above.
					testHstEntity.setTime_required(Long
							.parseLong(spend_time_str));

					int err_id = 0;
					if ((err_id = testHstDao.update(con, testHstEntity, form
							.getUser_id())) != 0) {
						// 更新エラーの場合
						// データベースエラー
						bean.setResult(false);
						bean.setErr_id(err_id);
						con.rollback();
						return bean;
					}
				}
			}

			// ********************************************
			// 挑戦ランクの評価結果を更新する
			// ********************************************
			TestRankDao testRankDao = new TestRankDao();
			// The rank key has no attempt number, so there is one rank row per lesson, chapter,
			// test and user.
			TestRankEntity testRankEntity = new TestRankEntity();
			testRankEntity.setLesson_id(form.getLesson_id());
			testRankEntity.setChapter_id(form.getChapter_id());
			testRankEntity.setTest_id(form.getTest_id());
			testRankEntity.setUser_id(form.getUser_id());
			int err_rc_cnt = 0;
			// When no rank row exists, it is inserted with this attempt's own rate and time.
			// Otherwise the existing row is updated with averages.
			if ((err_rc_cnt =  testRankDao.cntRecordPK(con, testRankEntity)) == 0) {
				TestRankDao testRankDao2 = new TestRankDao();
				TestRankEntity testRankEntity2 = new TestRankEntity();
				testRankEntity2.setLesson_id(form.getLesson_id());
				testRankEntity2.setChapter_id(form.getChapter_id());
				testRankEntity2.setTest_id(form.getTest_id());
				testRankEntity2.setUser_id(form.getUser_id());
				testRankEntity2.setTest_cnt(Integer.parseInt(form.getTest_cnt()));
				testRankEntity2.setSuccess_rate(Integer.parseInt(form
						.getSuccess_rate()));
				testRankEntity2.setTime_required(Long
						.parseLong(spend_time_str));
				int err_id = 0;
				if ((err_id = testRankDao2.insert(con, testRankEntity2, form
						.getUser_id())) != 0) {
					// 登録エラーの場合
					// データベースエラー
					bean.setResult(false);
					bean.setErr_id(err_id);
					con.rollback();
					return bean;
				}
			} else {
				String avg_rate = "";
				String avg_spend_time = "";
				commonExecDao.clearBindValue();
				commonExecDao.addBindValue("varchar", form.getLesson_id());
				commonExecDao.addBindValue("varchar", form.getChapter_id());
				commonExecDao.addBindValue("varchar", form.getTest_id());
				commonExecDao.addBindValue("varchar", form.getUser_id());
				commonExecDao.addBindValue("bpchar", "0");
				// Query "017" takes five binds, without the attempt number, and must return
				// exactly one row of averages; any other row count is treated as a database error.
				resultList = commonExecDao.executeSql(con, WCON0030_CreateSql.class
						.getName(), "017", 0);
				if (resultList.size() != 1) {
					// 取得エラーの場合
					// データベースエラー
					bean.setResult(false);
					bean.setErr_id(-99);
					con.rollback();
					return bean;
				}

				// Both averages arrive as strings and are parsed as an int and a long below, so
				// the query must return integer text.
				avg_rate = (String) ((Map) resultList.get(0)).get("AVG_RATE");
				avg_spend_time = (String) ((Map) resultList.get(0))
						.get("AVG_REQUIRED");

				TestRankDao testRankDao2 = new TestRankDao();
				TestRankEntity testRankEntity2 = new TestRankEntity();
				testRankEntity2.setLesson_id(form.getLesson_id());
				testRankEntity2.setChapter_id(form.getChapter_id());
				testRankEntity2.setTest_id(form.getTest_id());
				testRankEntity2.setUser_id(form.getUser_id());
				List testRankList = testRankDao2.selectPk(con,
						testRankEntity2);
				if (!testRankList.isEmpty()) {
					Iterator iter = testRankList.iterator();
					while (iter.hasNext()) {
						testRankEntity2 = (TestRankEntity) iter.next();

						// 評価結果の設定
						testRankEntity2.setTest_cnt(Integer
								.parseInt(form.getTest_cnt()));
						testRankEntity2
								.setSuccess_rate(Integer.parseInt(avg_rate));
						testRankEntity2.setTime_required(Long
								.parseLong(avg_spend_time));
						int err_id = 0;
						if ((err_id = testRankDao2.update(con,
								testRankEntity2, form.getUser_id())) != 0) {
							// 更新エラーの場合
							// データベースエラー
							bean.setResult(false);
							bean.setErr_id(err_id);
							con.rollback();
							return bean;
						}
					}
				}
			}

			// ********************************************
			// 挑戦結果,分野別挑戦結果を更新する
			// ********************************************
			BusinessUtil businessUtil = new BusinessUtil();

			// 今回実施したテストの問題カテゴリ名称, 正解数, 不正解数取得
			List test_result_list = new ArrayList();

			// Query "024" takes the same seven values twice, fourteen binds in all, and yields
			// this attempt's rows per question category.
			commonExecDao.clearBindValue();
			commonExecDao.addBindValue("varchar", form.getLesson_id());
			commonExecDao.addBindValue("varchar", form.getChapter_id());
			commonExecDao.addBindValue("varchar", form.getTest_id());
			commonExecDao.addBindValue("varchar", form.getUser_id());
			commonExecDao.addBindValue("numeric", form.getTest_cnt());
			commonExecDao.addBindValue("bpchar", "0");
			commonExecDao.addBindValue("bpchar", "0");
			commonExecDao.addBindValue("varchar", form.getLesson_id());
			commonExecDao.addBindValue("varchar", form.getChapter_id());
			commonExecDao.addBindValue("varchar", form.getTest_id());
			commonExecDao.addBindValue("varchar", form.getUser_id());
			commonExecDao.addBindValue("numeric", form.getTest_cnt());
			commonExecDao.addBindValue("bpchar", "0");
			commonExecDao.addBindValue("bpchar", "0");
			List base_list = commonExecDao.executeSql(con, WCON0030_CreateSql.class
					.getName(), "024", 0);

			for (Iterator iterator = base_list.iterator(); iterator
					.hasNext();) {
				Map map = (Map) iterator.next();
				test_result_list.add(map);
			}

			// 情報のない問題カテゴリに対し設定を追加する
			commonExecDao.clearBindValue();
			commonExecDao.addBindValue("varchar", form.getLesson_id());
			commonExecDao.addBindValue("varchar", form.getChapter_id());
			commonExecDao.addBindValue("varchar", form.getTest_id());
			commonExecDao.addBindValue("varchar", form.getUser_id());
			commonExecDao.addBindValue("numeric", form.getTest_cnt());
			commonExecDao.addBindValue("bpchar", "0");
			commonExecDao.addBindValue("bpchar", "0");
			commonExecDao.addBindValue("varchar", form.getLesson_id());
			commonExecDao.addBindValue("varchar", form.getChapter_id());
			commonExecDao.addBindValue("varchar", form.getTest_id());
			commonExecDao.addBindValue("varchar", form.getUser_id());
			commonExecDao.addBindValue("numeric", form.getTest_cnt());
			commonExecDao.addBindValue("bpchar", "0");
			commonExecDao.addBindValue("bpchar", "0");
			// Query "025" takes the same fourteen binds. Its rows supply category name, right and
			// wrong counts for categories that may not appear in the "024" result.
			List ques_base_list = commonExecDao.executeSql(con, WCON0030_CreateSql.class
					.getName(), "025", 0);

			for (Iterator iterator = ques_base_list.iterator(); iterator
					.hasNext();) {
				Map q_map = (Map) iterator.next();
				String category_id = "";
				int chk_res = 0;

				// 現在選択されたカテゴリの中に同じカテゴリがあるかチェックする
				category_id = (String) q_map.get("QUESTION_CATEGORY_ID");
				// Linear scan for a matching category id. When "024" already has the category, its
				// row wins and the "025" row is dropped, so each category appears once.
				for (int i = 0; i < test_result_list.size(); i++) {
					if (category_id.equals((String) (((Map) test_result_list
							.get(i)).get("QUESTION_CATEGORY_ID")))) {
						chk_res = 1;
					}
				}

				// 今回取り組まなかったカテゴリはここで問題カテゴリ名称,
				// 正解数, 不正解数を設定する
				if (chk_res == 0) {
					test_result_list.add(q_map);
				}
			}

			// 問題カテゴリ単位で分野別挑戦結果を更新する
			for (Iterator iterator = test_result_list.iterator(); iterator
					.hasNext();) {
				Map map = (Map) iterator.next();

				// ********************************************
				// 挑戦結果を更新する
				// ********************************************
				int sum_right = Integer.parseInt((String) map
						.get("RIGHT_CNT"));
				// RIGHT_CNT and WRONG_CNT must be integer strings, because they are parsed before
				// being passed on.
				int sum_wrong = Integer.parseInt((String) map
						.get("WRONG_CNT"));
				// Writes one category's result for the lesson, chapter and user. A nonzero code
				// stops the loop and undoes all earlier writes.
				int err_id = businessUtil.updTestCategoryResult(con,
						(String) map.get("QUESTION_CATEGORY_ID"), form
								.getLesson_id(), form.getChapter_id(), form
								.getUser_id(), sum_right, sum_wrong);

				if (err_id != 0) {
					// 更新エラーの場合
					// データベースエラー
					bean.setResult(false);
					bean.setErr_id(-99);
					con.rollback();
					return bean;
				}
			}

			// ********************************************
			// 分野,章または分野の達成率,レベルを更新する
			// ********************************************
			int err_id_2 = businessUtil.updProgressTo(con, form.getLesson_id(),
					form.getChapter_id(), form.getTest_id(), form.getUser_id());

			// Progress is updated on the same connection after every category result has been
			// written and before the commit.
			if (err_id_2 != 0) {
				// 更新エラーの場合
				// データベースエラー
				bean.setResult(false);
				bean.setErr_id(-99);
				con.rollback();
				return bean;
			}
			// Reached only when every step above returned zero.
			con.commit();
			return bean;

		} catch (SQLException e) {
			// ロールバック
			if (con != null) {
				// A failing rollback is only logged, so the original SQLException is still the one
				// wrapped and thrown.
				try {
					con.rollback();
				} catch (SQLException ex) {
					log.fatal(ex.getMessage());
				}
			}
			log.fatal(e.getMessage());

			// Callers receive the database error wrapped in WaltzExceptionBase.
			throw new WaltzExceptionBase(e);
		} catch (ParseException e) {
			// ロールバック
			if (con != null) {
				try {
					con.rollback();
				} catch (SQLException ex) {
					log.fatal(ex.getMessage());
				}
			}
			log.fatal(e.getMessage());
			throw new WaltzExceptionBase(e);
		} finally {
			try {
				// Runs on every path, including the early returns, so the connection is released
				// after either commit or rollback.
				if (con != null)
					releaseConnection(con);
			} catch (SQLException e) {
				log.fatal(e.getMessage());
				// An exception thrown here replaces the method's return value or any exception
				// already in flight.
				throw new WaltzExceptionBase(e);
			}
		}
	}
}
