/*
 * Builds the data for the test screen inside one transaction opened on a pooled connection. It may
 * record progress and stamp the checking end time of the question just shown. It then reads the
 * attempt count and whether that attempt was scored, and either resumes the first pending question
 * or starts a new attempt by inserting a test history row and one question history row per
 * question (and per sign) in shuffled order. It next loads the titles, the asked, right and wrong
 * counts, the question text and its choices, and stamps the display start time. Each return either
 * commits or rolls back first, and failures are reported through result=false and err_id.
 */
package jp.co.lanlador.waltz.wcon0030.command;

import com.sun.org.apache.xerces.internal.impl.xpath.regex.ParseException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.lanlador.waltz.common.BusinessUtil;
import jp.co.lanlador.waltz.common.WaltzUtil;
import jp.co.lanlador.waltz.common.command.WaltzCommandBase;
import jp.co.lanlador.waltz.common.dao.CommonExecDao;
import jp.co.lanlador.waltz.common.dao.QuestionHstDao;
import jp.co.lanlador.waltz.common.dao.TestHstDao;
import jp.co.lanlador.waltz.common.dao.entity.QuestionHstEntity;
import jp.co.lanlador.waltz.common.dao.entity.TestHstEntity;
import jp.co.lanlador.waltz.common.exception.WaltzExceptionBase;
import jp.co.lanlador.waltz.wcon0030.action.WCON0030_UI01Form;
import jp.co.lanlador.waltz.wcon0030.dao.WCON0030_CreateSql;

import org.apache.log4j.Logger;

/**
 * テスト画面(事前処理) コマンドクラス
 */
public class WCON0030_UI01InitCommand extends WaltzCommandBase {
    /** log4j */
    private static final Logger log = Logger.getLogger("applog");

    /** 前画面ID */
    private static final String PREV_SCREEN_ID = "WCON0010_UI01";
    /** テスト画面ID 画面01 */
    private static final String SCREEN_ID_01 = "WCON0030_UI01";
    /** テスト画面ID 画面02 */
    private static final String SCREEN_ID_02 = "WCON0030_UI02";
    /** テスト画面ID 画面03 */
    private static final String SCREEN_ID_03 = "WCON0030_UI03";

    /**
     * 実行処理
     *
     * @param pForm 画面フォーム
     * @return 処理結果
     */
    public WCON0030_UI01InitCommandBean execute(WCON0030_UI01Form pForm) throws Exception {

        // The returned bean starts with result true and err_id 0, so only the failure branches
        // below have to change those two fields.
        WCON0030_UI01InitCommandBean o_bean = new WCON0030_UI01InitCommandBean();
        Connection con = null;
        try {
            con = getConnection();
            // With auto-commit off, the progress update, history updates and inserts all belong to
            // one transaction, and every exit path either commits it or rolls it back.
            con.setAutoCommit(false);

            CommonExecDao dao = new CommonExecDao();
            // question_id stays empty until a pending question is found or a new attempt picks its
            // first question, and it is later bound when reading the question content.
            String question_id = "";
            String question_order = "";
            String answer_order = "";
            String test_cnt = "";
            int err_id;
            // keyFlg decides whether the stored next screen is consulted. It becomes false when
            // arriving from the answer display or when the current attempt already has a success
            // rate.
            boolean keyFlg = true;

            // 開始時間
            String start_time = String.format("%1$tY%1$tm%1$td%1$tH%1$tM%1$tS", WaltzUtil.getSystemTime());

            // 進捗制御テーブル更新
            if (!"".equals(pForm.getHdnButtonFlg())) {
                // This runs whenever the hidden button flag is anything but the empty string,
                // including null, because "".equals(null) is false. Any nonzero return is reported
                // as err_id -99.
                if (new BusinessUtil().updProgressFrom(con, pForm.getLesson_id(), pForm.getChapter_id(),
                        pForm.getTest_id(), pForm.getUser_id()) != 0) {
                    o_bean.setResult(false);
                    o_bean.setErr_id(-99);
                    con.rollback();
                    return o_bean;
                }
            }

            // 解答表示からの遷移の場合、直前の表示問題の採点終了時間を更新
            if (pForm.getAnswer_order() != null && !"".equals(pForm.getAnswer_order())) {

                // Arriving with an answer order means the user came back from the answer display,
                // so the next-screen redirect further down is skipped.
                keyFlg = false;

                QuestionHstDao hstDao = new QuestionHstDao();
                QuestionHstEntity hstEntity = new QuestionHstEntity();

                // The filter selects the history rows of exactly the question just shown in the
                // form's attempt, and excludes rows whose deletion flag is not "0".
                StringBuffer whereText = new StringBuffer();
                whereText.append(" WHERE ");
                whereText.append(" LESSON_ID = ? ");
                whereText.append(" AND CHAPTER_ID = ? ");
                whereText.append(" AND TEST_ID = ? ");
                whereText.append(" AND USER_ID = ? ");
                whereText.append(" AND QUESTION_ID = ? ");
                whereText.append(" AND TEST_CNT = ? ");
                whereText.append(" AND DEL_FLG = ? ");
                hstDao.clearWhere();
                hstDao.addWhereString(whereText.toString());
                hstDao.addBindValue("varchar", pForm.getLesson_id());
                hstDao.addBindValue("varchar", pForm.getChapter_id());
                hstDao.addBindValue("varchar", pForm.getTest_id());
                hstDao.addBindValue("varchar", pForm.getUser_id());
                hstDao.addBindValue("varchar", pForm.getQuestion_id());
                // The attempt number comes from the form here, not from the database, so it must
                // be the attempt that was being answered.
                hstDao.addBindValue("numeric", pForm.getTest_cnt());
                hstDao.addBindValue("bpchar", "0");
                hstDao.clearSort();
                List<QuestionHstEntity> rsList = hstDao.select(con, 1);
                // All matching rows, one per sign ID, get the same check_end value, and the first
                // failed update rolls everything back, including the progress update.
                if (!rsList.isEmpty()) {
                    for (QuestionHstEntity entity : rsList) {
                        // start_time is reused later as the answer start of the next question, so
                        // the previous question's check end and the next question's start carry
                        // the same timestamp.
                        entity.setCheck_end(start_time);
                        // 更新
                        err_id = hstDao.update(con, entity, pForm.getUser_id());
                        if (err_id != 0) {
                            o_bean.setResult(false);
                            o_bean.setErr_id(-99);
                            con.rollback();
                            return o_bean;
                        }
                    }
                }
            }

            // 受験回数とテスト終了フラグ取得
            dao.clearBindValue();
            // The same five keys (lesson, chapter, test, user, deletion flag "0") are added twice
            // in a row, so statement 001 receives two identical sets of values.
            dao.addBindValue("varchar", pForm.getLesson_id());
            dao.addBindValue("varchar", pForm.getChapter_id());
            dao.addBindValue("varchar", pForm.getTest_id());
            dao.addBindValue("varchar", pForm.getUser_id());
            dao.addBindValue("bpchar", "0");
            dao.addBindValue("varchar", pForm.getLesson_id());
            dao.addBindValue("varchar", pForm.getChapter_id());
            dao.addBindValue("varchar", pForm.getTest_id());
            dao.addBindValue("varchar", pForm.getUser_id());
            dao.addBindValue("bpchar", "0");
            List rs = dao.executeSql(con, WCON0030_CreateSql.class.getName(), "001", 0);
            // Only exactly one row is accepted. Zero or several rows are treated as no earlier
            // attempt and give an attempt count of "0".
            if (rs.size() == 1) {
                Map ent_all = (Map)rs.get(0);
                // A null or empty TEST_CNT means the user has not taken this test yet. For
                // example, a first visit yields "0", which the no-pending-question branch turns
                // into attempt "1".
                if (ent_all.get("TEST_CNT") == null || "".equals(ent_all.get("TEST_CNT"))) {
                    test_cnt = "0";
                } else {
                    test_cnt = (String)ent_all.get("TEST_CNT");
                    // A non-empty SUCCESS_RATE marks the latest attempt as scored. That disables
                    // the next-screen redirect, and when the previous screen is the one in
                    // PREV_SCREEN_ID it ends the request right away with testEndFlg true.
                    if (ent_all.get("SUCCESS_RATE") != null && !"".equals(ent_all.get("SUCCESS_RATE"))) {

                        keyFlg = false;

                        if ("WCON0010_UI01".equals(pForm.getPrev_screen_id())) {
                            o_bean.setTest_cnt(test_cnt);
                            o_bean.setTestEndFlg(true);
                            // The commit keeps any progress update and check_end update made
                            // above, even though no question is prepared on this path.
                            con.commit();
                            return o_bean;
                        }
                    }
                }
            } else {
                test_cnt = "0";
            }
            // These values may be overwritten below. testEndFlg false is the default for every
            // path that prepares a question.
            o_bean.setTest_cnt(test_cnt);
            o_bean.setTestEndFlg(false);

            // 次の出題問題情報取得
            // question_idとanswer_orderとquestion_order取得
            dao.clearBindValue();
            dao.addBindValue("varchar", pForm.getLesson_id());
            dao.addBindValue("varchar", pForm.getChapter_id());
            dao.addBindValue("varchar", pForm.getTest_id());
            dao.addBindValue("varchar", pForm.getUser_id());
            // The attempt count bound here is the one just read, so only history rows of the
            // latest attempt are searched for pending questions.
            dao.addBindValue("numeric", test_cnt);
            dao.addBindValue("bpchar", "0");
            rs = dao.executeSql(con, WCON0030_CreateSql.class.getName(), "002", 0);
            // 未採点が存在する場合、先頭の未採点問題を次の問題とする
            if (rs.size() > 0) {
                Map ent_all = (Map)rs.get(0);
                // The pending row's ANSWER_ORDER is copied into the bean's answer order. Any value
                // other than "0" skips both insertion blocks below, so the existing attempt is
                // resumed rather than recreated.
                question_id = (String)ent_all.get("QUESTION_ID");
                question_order = (String)ent_all.get("ANSWER_ORDER");
                o_bean.setAnswer_order(question_order);
                o_bean.setQuestion_id(question_id);
            } else {
                // 存在しない場合、最初の問題画面として、回数に１加算
                test_cnt = Integer.toString(Integer.parseInt(test_cnt)+1);
                o_bean.setTest_cnt(test_cnt);
                o_bean.setAnswer_order("0");
                o_bean.setQuestion_id("");
            }

            // 次画面取得
             if (keyFlg) {
                BusinessUtil busUtil = new BusinessUtil();
                String next_screen = busUtil.getNextScreen(con, pForm.getLesson_id(), pForm.getChapter_id(),
                                                           pForm.getTest_id(), pForm.getUser_id());
                // SCREEN_ID_01, or any other value, falls through and goes on preparing the
                // question. Only the two screen IDs below end the request early.
                if (next_screen.equals(SCREEN_ID_01)) {
                    // テスト画面
                } else if (next_screen.equals(SCREEN_ID_02)) {
                    // 前回の続きを表示フラグをtrue
                    o_bean.setPrev_flg(true);
                    // The commit keeps the progress update, and the bean still carries the attempt
                    // count and the pending question found above.
                    con.commit();
                    return o_bean;
                }  else if (next_screen.equals(SCREEN_ID_03)) {
                    // テスト終了画面
                    o_bean.setTestEndFlg(true);
                    con.commit();
                    return o_bean;
                }
             }

            // A new attempt first gets its test history row. The attempt number comes from the
            // incremented count, so it matches the question history rows inserted next.
            if ("0".equals(o_bean.getAnswer_order())) {
                // 受験履歴（テーブル）登録
                TestHstDao testHstDao = new TestHstDao();
                TestHstEntity hEntity = new TestHstEntity();

                hEntity.setLesson_id(pForm.getLesson_id());
                hEntity.setChapter_id(pForm.getChapter_id());
                hEntity.setTest_id(pForm.getTest_id());
                hEntity.setUser_id(pForm.getUser_id());
                hEntity.setTest_cnt(Integer.parseInt(test_cnt));

                err_id = testHstDao.insert(con, hEntity, pForm.getUser_id());
                if (err_id != 0) {
                    o_bean.setResult(false);
                    // Insert failures pass the DAO's own error code through instead of -99.
                    o_bean.setErr_id(err_id);
                    con.rollback();
                    return o_bean;
                }
            }

            if ("0".equals(o_bean.getAnswer_order())) {
                // 初回の場合(初回表示)
                //     受験履歴（明細）登録

                // question_id取得
                dao.clearBindValue();
                dao.addBindValue("varchar", pForm.getTest_id());
                dao.addBindValue("bpchar", "0");
                // Statement 022 lists the test's questions. The list is shuffled in place, so each
                // new attempt gets its own question order.
                rs = dao.executeSql(con, WCON0030_CreateSql.class.getName(), "022", 0);
                if (rs.size() > 0) {
                    // ランダムで取得した問題IDを出題順にセット
                    Collections.shuffle(rs);
                    // 先頭の問題IDを出題問題とする
                    int i = 0;
                    for (Object ent : rs) {
                        Map ent_all = (Map)ent;
                        String q_id = (String)ent_all.get("QUESTION_ID");
                        // The first question after shuffling becomes the one shown now, and its
                        // answer order "1" in the bean tells the screen it is question one.
                        if (i == 0) {
                            question_id = q_id;
                            answer_order = "1";
                            o_bean.setAnswer_order(answer_order);
                            o_bean.setQuestion_id(q_id);
                        }
                        // i is incremented before the rows are built, so the history answer orders
                        // run from 1 to n. For example, a shuffle of [Q7, Q2, Q5] stores orders 1,
                        // 2 and 3 and shows Q7 first.
                        i += 1;

                        // サインID取得
                        dao.clearBindValue();
                        dao.addBindValue("varchar", q_id);
                        dao.addBindValue("bpchar", "0");
                        // Statement 023 lists the question's sign IDs, and one history row is
                        // inserted per sign, all sharing the same answer order.
                        List srs = dao.executeSql(con, WCON0030_CreateSql.class.getName(), "023", 0);
                        if (srs.size() > 0) {
                            for (Object sent : srs) {
                                Map sent_all = (Map)sent;
                                String sign_id = (String)sent_all.get("SIGN_ID");
                                // 問題受験履歴（テーブル）登録
                                QuestionHstDao hstDao = new QuestionHstDao();
                                QuestionHstEntity hstEntity = new QuestionHstEntity();

                                hstEntity.setLesson_id(pForm.getLesson_id());
                                hstEntity.setChapter_id(pForm.getChapter_id());
                                hstEntity.setTest_id(pForm.getTest_id());
                                hstEntity.setUser_id(pForm.getUser_id());
                                hstEntity.setQuestion_id(q_id);
                                hstEntity.setSign_id(sign_id);
                                hstEntity.setTest_cnt(Integer.parseInt(test_cnt));
                                hstEntity.setAnswer_order(i);

                                err_id = hstDao.insert(con, hstEntity, pForm.getUser_id());
                                if (err_id != 0) {
                                    o_bean.setResult(false);
                                    o_bean.setErr_id(err_id);
                                    con.rollback();
                                    return o_bean;
                                }
                            }
                        } else {
                            // 問題受験履歴（テーブル）登録
                            QuestionHstDao hstDao = new QuestionHstDao();
                            QuestionHstEntity hstEntity = new QuestionHstEntity();

                            hstEntity.setLesson_id(pForm.getLesson_id());
                            hstEntity.setChapter_id(pForm.getChapter_id());
                            hstEntity.setTest_id(pForm.getTest_id());
                            hstEntity.setUser_id(pForm.getUser_id());
                            hstEntity.setQuestion_id(q_id);
                            // A question without signs still gets one history row, with sign ID
                            // "0", so that every question of the attempt is recorded.
                            hstEntity.setSign_id("0");
                            hstEntity.setTest_cnt(Integer.parseInt(test_cnt));
                            hstEntity.setAnswer_order(i);

                            err_id = hstDao.insert(con, hstEntity, pForm.getUser_id());
                            if (err_id != 0) {
                                o_bean.setResult(false);
                                o_bean.setErr_id(err_id);
                                con.rollback();
                                return o_bean;
                            }
                        }
                    } // for
                } else {
                    // A test with no questions cannot start an attempt, so the test history insert
                    // is rolled back with err_id -99.
                    o_bean.setResult(false);
                    o_bean.setErr_id(-99);
                    con.rollback();
                    return o_bean;

                }
            }

            // 大項目名取得
            BusinessUtil busUtil2 = new BusinessUtil();
            // Three title types, "01", "02" and "03", are looked up for the same chapter and test
            // and stored in the matching bean fields.
            o_bean.setTitle_type_01(busUtil2.getTitleName(con, pForm.getChapter_id(), pForm.getTest_id(), "01"));
            o_bean.setTitle_type_02(busUtil2.getTitleName(con, pForm.getChapter_id(), pForm.getTest_id(), "02"));
            o_bean.setTitle_type_03(busUtil2.getTitleName(con, pForm.getChapter_id(), pForm.getTest_id(), "03"));

            // 出題した問題数取得
            dao.clearBindValue();
            dao.addBindValue("varchar", pForm.getLesson_id());
            dao.addBindValue("varchar", pForm.getChapter_id());
            dao.addBindValue("varchar", pForm.getTest_id());
            dao.addBindValue("varchar", pForm.getUser_id());
            // The counts below are limited to the current attempt number, which after a new
            // attempt starts is the incremented value.
            dao.addBindValue("numeric", test_cnt);
            dao.addBindValue("bpchar", "0");
            rs = dao.executeSql(con, WCON0030_CreateSql.class.getName(), "003", 0);
            if (rs.size() > 0) {
                Map ent_all = (Map)rs.get(0);
                // A missing or empty QUESTION_CNT is treated as a failure, unlike TEST_CNT, which
                // falls back to "0".
                if (ent_all.get("QUESTION_CNT") == null || "".equals(ent_all.get("QUESTION_CNT"))) {
                    o_bean.setResult(false);
                    o_bean.setErr_id(-99);
                    con.rollback();
                    return o_bean;

                } else {
                    o_bean.setQuestion_cnt((String)ent_all.get("QUESTION_CNT"));
                }
            } else {
                o_bean.setResult(false);
                o_bean.setErr_id(-99);
                con.rollback();
                return o_bean;
            }
            // 正解数取得
            dao.clearBindValue();
            dao.addBindValue("varchar", pForm.getLesson_id());
            dao.addBindValue("varchar", pForm.getChapter_id());
            dao.addBindValue("varchar", pForm.getTest_id());
            dao.addBindValue("varchar", pForm.getUser_id());
            dao.addBindValue("numeric", test_cnt);
            dao.addBindValue("bpchar", "0");
            rs = dao.executeSql(con, WCON0030_CreateSql.class.getName(), "004", 0);
            if (rs.size() > 0) {
                Map ent_all = (Map)rs.get(0);
                // RIGHT_CNT is copied as it is, even when null, because only a missing row counts
                // as an error here.
                o_bean.setRight_cnt((String)ent_all.get("RIGHT_CNT"));
            } else {
                o_bean.setResult(false);
                o_bean.setErr_id(-99);
                con.rollback();
                return o_bean;
            }
            // 不正解数取得
            dao.clearBindValue();
            dao.addBindValue("varchar", pForm.getLesson_id());
            dao.addBindValue("varchar", pForm.getChapter_id());
            dao.addBindValue("varchar", pForm.getTest_id());
            dao.addBindValue("varchar", pForm.getUser_id());
            dao.addBindValue("numeric", test_cnt);
            dao.addBindValue("bpchar", "0");
            rs = dao.executeSql(con, WCON0030_CreateSql.class.getName(), "005", 0);
            if (rs.size() > 0) {
                Map ent_all = (Map)rs.get(0);
                o_bean.setWrong_cnt((String)ent_all.get("WRONG_CNT"));
            } else {
                o_bean.setResult(false);
                o_bean.setErr_id(-99);
                con.rollback();
                return o_bean;
            }

            // 問題情報取得
            dao.clearBindValue();
            // question_id is either the resumed pending question or the first shuffled question,
            // depending on which branch ran above.
            dao.addBindValue("varchar", question_id);
            dao.addBindValue("bpchar", "0");
            rs = dao.executeSql(con, WCON0030_CreateSql.class.getName(), "006", 0);
            // Exactly one question row is required. Zero or several rows roll back the whole
            // request with -99, including any new attempt just inserted.
            if (rs.size() == 1) {
                Map r_map = (Map)rs.get(0);
                String q_type = (String)r_map.get("QUESTION_TYPE");
                String q_text = (String)r_map.get("QUESTION_TEXT");
                o_bean.setQuestion_type(q_type);
                o_bean.setQuestion_text(q_text);
                o_bean.setCategory_id((String)r_map.get("QUESTION_CATEGORY_ID"));

                // Type "01" builds shuffled answer choices, type "02" builds numbered sign slots,
                // and type "03" expects one written answer. Any other type leaves the choice list
                // null and the answer count empty.
                if (q_type.equals("01")) {
                    // 解答選択肢取得
                    dao.clearBindValue();
                    dao.addBindValue("varchar", question_id);
                    dao.addBindValue("bpchar", "0");
                    List r_list = dao.executeSql(con, WCON0030_CreateSql.class.getName(), "007", 0);
                    List t_list = new ArrayList();
                    for (Object record : r_list) {
                        Map r2_map = (Map)record;
                        WCON0030_UI01InitListBean e_bean = new WCON0030_UI01InitListBean();
                        e_bean.setAnswer_id((String)r2_map.get("ANSWER_ID"));
                        e_bean.setAnswer_text((String)r2_map.get("ANSWER"));
                        // The HTML-escaped answer text replaces the raw text set just before, so
                        // the screen receives the escaped form.
                        e_bean.setAnswer_text(WaltzUtil.strHtmlEscape((String)r2_map.get("ANSWER")));
                        t_list.add(e_bean);
                    }
                    // Shuffling after the list is built shows the choices in a new order on each
                    // display. The answer count is still the number of rows read.
                    Collections.shuffle(t_list);
                    o_bean.setLst(t_list);
                    o_bean.setAnswer_cnt(Integer.toString(r_list.size()));
                } else if (q_type.equals("02")) {
                    // サイン選択肢取得
                    dao.clearBindValue();
                    dao.addBindValue("varchar", question_id);
                    dao.addBindValue("bpchar", "0");
                    // Two deletion flags of "0" are bound for statement 008, after the question
                    // ID.
                    dao.addBindValue("bpchar", "0");
                    List r_list = dao.executeSql(con, WCON0030_CreateSql.class.getName(), "008", 0);
                    List t_list = new ArrayList();
                    int i = 0;
                    // Only the number of rows matters here: each slot gets a sequential sign ID.
                    // For example, four rows give sign IDs "1" to "4".
                    for (Object record : r_list) {
                        WCON0030_UI01InitListBean e_bean = new WCON0030_UI01InitListBean();
                        i += 1;
                        e_bean.setSign_id(Integer.toString(i));
                        t_list.add(e_bean);
                    }
                    o_bean.setLst(t_list);
                    o_bean.setAnswer_cnt(Integer.toString(r_list.size()));
                } else if (q_type.equals("03")) {
                    // 記述の場合
                    o_bean.setAnswer_cnt("1");
                }
            } else {
                o_bean.setResult(false);
                o_bean.setErr_id(-99);
                con.rollback();
                return o_bean;
            }

            // 問題表示開始時刻を設定
            QuestionHstDao hstDao = new QuestionHstDao();
            QuestionHstEntity hstEntity = new QuestionHstEntity();

            StringBuffer whereText = new StringBuffer();
            whereText.append(" WHERE ");
            whereText.append(" LESSON_ID = ? ");
            whereText.append(" AND CHAPTER_ID = ? ");
            whereText.append(" AND TEST_ID = ? ");
            whereText.append(" AND USER_ID = ? ");
            whereText.append(" AND QUESTION_ID = ? ");
            whereText.append(" AND TEST_CNT = ? ");
            whereText.append(" AND DEL_FLG = ? ");
            hstDao.clearWhere();
            hstDao.addWhereString(whereText.toString());
            hstDao.addBindValue("varchar", pForm.getLesson_id());
            hstDao.addBindValue("varchar", pForm.getChapter_id());
            hstDao.addBindValue("varchar", pForm.getTest_id());
            hstDao.addBindValue("varchar", pForm.getUser_id());
            hstDao.addBindValue("varchar", question_id);
            hstDao.addBindValue("numeric", test_cnt);
            hstDao.addBindValue("bpchar", "0");
            hstDao.clearSort();
            List<QuestionHstEntity> hstList = hstDao.select(con, 1);

            if (!hstList.isEmpty()) {
                for (QuestionHstEntity entity : hstList) {
                    entity.setAnswer_start(start_time);
                    // 更新
                    err_id = hstDao.update(con, entity, pForm.getUser_id());
                    if (err_id != 0) {
                        o_bean.setResult(false);
                        o_bean.setErr_id(-99);
                        con.rollback();
                        return o_bean;
                    }
                }
            }

            // Reaching this point means every step succeeded, so the commit makes the inserts and
            // time stamps visible together.
            con.commit();

        } catch (SQLException e) {
            if (con != null) {
                try {
                    con.rollback();
                } catch (SQLException e2) {
                    log.fatal(e2.getMessage());
                }
            }
            log.fatal(e.getMessage());
            throw new WaltzExceptionBase(e);
        } catch (ParseException e) {
            if (con != null) {
                try {
                    con.rollback();
                } catch (SQLException e2) {
                    log.fatal(e2.getMessage());
                }
            }
            log.fatal(e.getMessage());
            throw new WaltzExceptionBase(e);
        } finally {
            // The connection is released on every path, early returns included. An error while
            // releasing is thrown from here and replaces any exception already propagating.
            if (con != null) {
                try {
                    releaseConnection(con);
                } catch (SQLException e) {
                    log.fatal(e.getMessage());
                    throw new WaltzExceptionBase(e);
                }
            }
        }
        // Reached only after the commit. Early exits return their own bean from inside the try
        // block.
        return o_bean;
    }
}
