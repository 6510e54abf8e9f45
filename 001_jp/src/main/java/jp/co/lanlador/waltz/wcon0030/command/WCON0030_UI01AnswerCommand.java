/*
 * Saves a learner's answer to one question into question history rows, all in one transaction. The
 * question type picks the check: "01" reads the chosen option's correctness flag with query "010";
 * "02" checks each blank against its accepted answers from query "011"; "03" checks one written
 * answer against query "012". Accepted and given answers are both normalized by WaltzUtil.HanToZen
 * with each row's CHECK_PATTERN before comparing. Every history row found by key then gets the
 * answer, the flag and the timestamps. Any failed update rolls back and returns a failing bean;
 * otherwise the work commits.
 */
package jp.co.lanlador.waltz.wcon0030.command;

import com.sun.org.apache.xerces.internal.impl.xpath.regex.ParseException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.lanlador.waltz.common.WaltzUtil;
import jp.co.lanlador.waltz.common.command.WaltzCommandBase;
import jp.co.lanlador.waltz.common.dao.CommonExecDao;
import jp.co.lanlador.waltz.common.dao.QuestionHstDao;
import jp.co.lanlador.waltz.common.dao.entity.QuestionHstEntity;
import jp.co.lanlador.waltz.common.exception.WaltzExceptionBase;
import jp.co.lanlador.waltz.wcon0030.action.WCON0030_UI01Form;
import jp.co.lanlador.waltz.wcon0030.dao.WCON0030_CreateSql;

import org.apache.log4j.Logger;

public class WCON0030_UI01AnswerCommand extends WaltzCommandBase {

    private static final Logger log = Logger.getLogger("applog");

    /**
     * Returns a bean with result true and err_id 0 unless a check fails. The question type must
     * not be null, and getTest_cnt must parse as an int. A NumberFormatException from parsing
     * passes both catch blocks without the explicit rollback, though the connection is still
     * released.
     */
    public WCON0030_UI01AnswerCommandBean execute(WCON0030_UI01Form form) throws Exception {

        WCON0030_UI01AnswerCommandBean result = new WCON0030_UI01AnswerCommandBean();
        Connection cn = null;
        try {
            cn = this.getConnection();
            // Auto-commit is off so the writes for every blank either all commit or all roll back.
            cn.setAutoCommit(false);
            CommonExecDao dao = new CommonExecDao();
            List<Map<String, Object>> list;
            List<QuestionHstEntity> hstlist;
            QuestionHstDao hstdao;
            QuestionHstEntity hstEntity;
            Iterator<QuestionHstEntity> index;
            QuestionHstEntity hst;
            String answer_flg = "";
            int chk = 0;
            String quest_type = form.getQuestion_type();
            // Builds a 14-character stamp of four-digit year, then two-digit month, day, hour,
            // minute and second. The same value fills both answer_end and check_start.
            String answer_end = String.format("%1$tY%1$tm%1$td%1$tH%1$tM%1$tS", WaltzUtil.getSystemTime());

            // A type other than "01", "02" or "03" writes nothing and still commits, returning
            // result true.
            if (quest_type.equals("01")) {
                // 選択問題の場合
                dao.clearBindValue();
                dao.addBindValue("varchar", form.getQuestion_id());
                dao.addBindValue("varchar", form.getAnswer_result_01());
                dao.addBindValue("bpchar", "0"); // 問題の場合
                list = dao.executeSql(cn, WCON0030_CreateSql.class.getName(), "010",0);
                // The chosen option must match exactly one row; zero or several rows give error
                // -99.
                if (list.size() == 1) {
                    Map<String, Object> resultMap = list.get(0);
                    // The stored flag is copied unchanged from the option row, so type "01" does
                    // no text comparison.
                    String sitei = (String)resultMap.get("ANSWER_FLG");
                    hstdao = new QuestionHstDao();
                    hstEntity = new QuestionHstEntity();
                    hstEntity.setLesson_id(form.getLesson_id());
                    hstEntity.setChapter_id(form.getChapter_id());
                    hstEntity.setTest_id(form.getTest_id());
                    hstEntity.setUser_id(form.getUser_id());
                    hstEntity.setQuestion_id(form.getQuestion_id());
                    // Sign "0" keys the single history row used by question types other than
                    // blanks.
                    hstEntity.setSign_id("0");
                    hstEntity.setTest_cnt(Integer.parseInt(form.getTest_cnt()));
                    hstlist = hstdao.selectPk(cn, hstEntity);
                    // If no history row exists, nothing is inserted and the call still succeeds.
                    if (!hstlist.isEmpty()) {
                        // 入力データあり
                        index = hstlist.iterator();
                        while (index.hasNext()) {
                            hst = index.next();
                            // 更新処理
                            hst.setAnswer(form.getAnswer_result_01());
                            hst.setAnswer_flg(sitei);
                            hst.setAnswer_end(answer_end);
                            hst.setCheck_start(answer_end);

                            // The update returns 0 on success; any other value becomes the error
                            // id.
                            chk = hstdao.update(cn, hst, form.getUser_id());
                            if (chk == 0) {
                                continue;
                            } else {
                                result.setResult(false);
                                result.setErr_id(chk);
                                cn.rollback();
                                return result;
                            }
                        }
                    }
                } else {
                    result.setResult(false);
                    result.setErr_id(-99);
                    cn.rollback();
                    return result;
                }
            } else if (quest_type.equals("02")) {
                //　空欄補充の場合
                for (int i=0; i<form.getAnswer_result_02().length; i++) {
                    // Tag for blank i, one-based and zero-padded: i=0 gives "{#01}" and i=11 gives
                    // "{#12}".
                    String latterID = String.format("{#%02d}",i + 1);
                    String kaitou = form.getAnswer_result_02()[i];
                    // answer is reset for each blank, but answer_flg is not. If query "011"
                    // returns no rows, answer stays empty and the flag keeps the previous blank's
                    // value, or "" for the first blank.
                    String answer = "";
                    dao.clearBindValue();
                    dao.addBindValue("varchar", form.getQuestion_id());
                    dao.addBindValue("varchar", latterID);
                    dao.addBindValue("bpchar", "0"); // 問題の場合

                    list = dao.executeSql(cn, WCON0030_CreateSql.class.getName(), "011",0);
                    // Each accepted answer is tried in order under its own pattern. A match sets
                    // "1" and stops. A miss sets "0", and answer then holds the learner's text
                    // normalized under the last pattern tried. Example: with rows A and B, a miss
                    // on A sets "0" and a match on B sets "1" and breaks.
                    for (Map<String, Object> map : list) {
                        String seikai = (String)map.get("ANSWER");
                        String pattern = (String)map.get("CHECK_PATTERN");
                        answer = WaltzUtil.HanToZen(kaitou, pattern);
                        String temp = WaltzUtil.HanToZen(seikai, pattern);
                        if (answer.equals(temp)) {
                            answer_flg = "1";
                            answer = temp;
                            break;
                        } else {
                            answer_flg = "0";
                        }
                    }

                    // Each blank has its own history row, keyed by the blank tag used as sign id.
                    hstdao = new QuestionHstDao();
                    hstEntity = new QuestionHstEntity();
                    hstEntity.setLesson_id(form.getLesson_id());
                    hstEntity.setChapter_id(form.getChapter_id());
                    hstEntity.setTest_id(form.getTest_id());
                    hstEntity.setUser_id(form.getUser_id());
                    hstEntity.setQuestion_id(form.getQuestion_id());
                    hstEntity.setSign_id(latterID);
                    hstEntity.setTest_cnt(Integer.parseInt(form.getTest_cnt()));

                    hstlist = hstdao.selectPk(cn, hstEntity);
                    if (!hstlist.isEmpty()) {
                        // 入力データあり
                        index = hstlist.iterator();
                        while (index.hasNext()) {
                            hst = index.next();
                            // 更新処理
                            hst.setAnswer(answer);
                            hst.setAnswer_flg(answer_flg);
                            hst.setAnswer_end(answer_end);
                            hst.setCheck_start(answer_end);

                            // A failure on a later blank also rolls back the rows already written
                            // for earlier blanks in this call.
                            chk = hstdao.update(cn, hst, form.getUser_id());
                            if (chk == 0) {
                                continue;
                            } else {
                                result.setResult(false);
                                result.setErr_id(chk);
                                cn.rollback();
                                return result;
                            }
                        }
                    }
                }

            } else if (quest_type.equals("03")){
                // 記述問題の場合
                String kaitou = form.getAnswer_result_03();
                String answer = "";
                dao.clearBindValue();
                dao.addBindValue("varchar", form.getQuestion_id());
                dao.addBindValue("bpchar", "0"); // 問題の場合
                // Unlike "011", this query binds no blank tag, so every accepted answer for the
                // question is compared.
                list = dao.executeSql(cn, WCON0030_CreateSql.class.getName(), "012",0);
                for (Map<String, Object> map : list) {
                    String seikai = (String)map.get("ANSWER");
                    String pattern = (String)map.get("CHECK_PATTERN");
                    answer = WaltzUtil.HanToZen(kaitou, pattern);
                    String temp = WaltzUtil.HanToZen(seikai, pattern);
                    if (answer.equals(temp)) {
                        answer_flg = "1";
                        answer = temp;
                        break;
                    } else {
                        answer_flg = "0";
                    }
                }

                hstdao = new QuestionHstDao();
                hstEntity = new QuestionHstEntity();
                hstEntity.setLesson_id(form.getLesson_id());
                hstEntity.setChapter_id(form.getChapter_id());
                hstEntity.setTest_id(form.getTest_id());
                hstEntity.setUser_id(form.getUser_id());
                hstEntity.setQuestion_id(form.getQuestion_id());
                // The written answer shares the sign "0" row key used by option questions.
                hstEntity.setSign_id("0");
                hstEntity.setTest_cnt(Integer.parseInt(form.getTest_cnt()));

                hstlist = hstdao.selectPk(cn, hstEntity);
                if (!hstlist.isEmpty()) {
                    // 入力データあり
                    index = hstlist.iterator();
                    while (index.hasNext()) {
                        hst = index.next();
                        // 更新処理
                        hst.setAnswer(answer);
                        hst.setAnswer_flg(answer_flg);
                        hst.setAnswer_end(answer_end);
                        hst.setCheck_start(answer_end);

                        chk = hstdao.update(cn, hst, form.getUser_id());
                        if (chk == 0) {
                            continue;
                        } else {
                            result.setResult(false);
                            result.setErr_id(chk);
                            cn.rollback();
                            return result;
                        }
                    }
                }
            }

            // Reached only when no branch returned early with a failure.
            cn.commit();

        } catch (SQLException e) {
            if (cn != null) {
                try {
                    // A rollback failure is only logged, so the original SQL error is the one
                    // wrapped and rethrown.
                    cn.rollback();
                } catch (SQLException e1) {
                    log.fatal(e1.getMessage());
                }
            }
            log.fatal(e.getMessage());

            throw new WaltzExceptionBase(e);
        } catch (ParseException e) {
            if (cn != null) {
                try {
                    cn.rollback();
                } catch (SQLException e1) {
                    log.fatal(e1.getMessage());
                }
            }
            log.fatal(e.getMessage());

            throw new WaltzExceptionBase(e);
        } finally {
            // The connection is released on every exit path where it was obtained. If releasing
            // fails, the exception thrown here replaces any exception already leaving the try or
            // catch blocks.
            if (cn != null) {
                try {
                    this.releaseConnection(cn);
                } catch (SQLException e) {
                    log.fatal(e.getMessage());

                    throw new WaltzExceptionBase(e);
                }
            }
        }
        return result;
    }
}
