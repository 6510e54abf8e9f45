/*
 * Loads everything needed to redisplay one earlier question of a user's test run, then stamps that
 * question's history rows. execute runs a chain of queries over one connection, each filling
 * positional bind values on a shared CommonExecDao. In order it reads the test count, the question
 * id and answer order, the title names, the total, right and wrong counts, and the question's type
 * and text. A branch for type 01, 02 or 03 then fills the answer lists, correct answer, flag and
 * comments. Each checked lookup that fails returns early with result false and error id -99,
 * before anything is written; only after all reads does it update history inside one transaction.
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
import jp.co.lanlador.waltz.common.dao.entity.QuestionHstEntity;
import jp.co.lanlador.waltz.common.exception.WaltzExceptionBase;
import jp.co.lanlador.waltz.wcon0030.action.WCON0030_UI02Form;
import jp.co.lanlador.waltz.wcon0030.dao.WCON0030_CreateSql;

import org.apache.log4j.Logger;

/**
 * 出題問題情報取得コマンド
 * 全問題表示の「一つ戻る」ボタンを押した場合、
 * 対象ページの問題情報を取得する。
 */
public class WCON0030_UI02PrevCommand extends WaltzCommandBase {

    /**
     * Shared logger that the catch and finally blocks use to record fatal SQL and parse errors
     * before they are rethrown.
     */
    private static final Logger log = Logger.getLogger("applog");

    /**
     * コンストラクタ
     */
    public WCON0030_UI02PrevCommand() {
    }

    /**
     * 実行
     */
    public WCON0030_UI02PrevCommandBean execute(WCON0030_UI02Form form) throws Exception {

        // Starts with result true and err_id 0, so a run that reaches the end without an early
        // return reports success unchanged.
        WCON0030_UI02PrevCommandBean bean = new WCON0030_UI02PrevCommandBean();
        // Kept outside the try so that the catch blocks and finally can see it; null means no
        // connection was obtained and nothing needs rolling back or releasing.
        Connection conn = null;
        
        try {
            // One connection serves every query below and the history update, so the reads and the
            // final commit share one session.
            conn = this.getConnection();
            CommonExecDao commonExecDao = new CommonExecDao();
            String mode = "";
            String q_type = "";
            String error = "";
            String info = "";
            
            // Bind values are positional and are appended in call order, so each query starts from
            // a cleared list and must add its values in exactly the order its statement key
            // expects.
            commonExecDao.clearBindValue();
            // Ten values are bound here as two identical groups of lesson, chapter, test and user
            // ids plus a "0" flag, in the order statement 001 consumes them.
            commonExecDao.addBindValue("varchar", form.getLesson_id());
            commonExecDao.addBindValue("varchar", form.getChapter_id());
            commonExecDao.addBindValue("varchar", form.getTest_id());
            commonExecDao.addBindValue("varchar", form.getUser_id());
            commonExecDao.addBindValue("bpchar", "0");
            commonExecDao.addBindValue("varchar", form.getLesson_id());
            commonExecDao.addBindValue("varchar", form.getChapter_id());
            commonExecDao.addBindValue("varchar", form.getTest_id());
            commonExecDao.addBindValue("varchar", form.getUser_id());
            commonExecDao.addBindValue("bpchar", "0");
            
            /* 
             * SQL WCON0030_SELECT_TEST_CNT 実行
             * 転送されたパラメータの「テスト番号」、自動生成された「問題番号」から
             * 現在画面の「テスト番号」を取得する。
             */
            List testCntRtnBean = commonExecDao.executeSql(conn, WCON0030_CreateSql.class.getName(), "001", 0);
            // Requires exactly one row: zero rows or more than one both count as failure,
            // returning -99 before any write, so no rollback is needed.
            if (testCntRtnBean.size() != 1) {
                bean.setResult(false);
                bean.setErr_id(-99);
                return bean;
            }
            
            Map testCntData = (Map)testCntRtnBean.get(0);
            
            // An empty string is rejected like null, because the value is bound later as a numeric
            // parameter and a blank would not serve as a test count.
            if (testCntData.get("TEST_CNT") == null 
                    || "".equals(testCntData.get("TEST_CNT"))) {
                bean.setResult(false);
                bean.setErr_id(-99);
                return bean;
            }
            
            // The map value is cast directly, so the DAO must return this column as a String or a
            // ClassCastException ends the call.
            String test_cnt = (String)testCntData.get("TEST_CNT");
            // The test count is kept on the bean and also reused as the numeric bind value in
            // every later query and in the history update.
            bean.setTest_cnt(test_cnt);
            
            /* 
             * SQL WCON0030_SELECT_QUESTION 実行
             * 転送されたパラメータの「テスト番号」と現在画面の「テスト番号」を取得する。
             * この２つの「テスト番号」から同じ値とする「問題番号」を取得する。
             */
            commonExecDao.clearBindValue();
            commonExecDao.addBindValue("varchar", form.getLesson_id());
            commonExecDao.addBindValue("varchar", form.getChapter_id());
            commonExecDao.addBindValue("varchar", form.getTest_id());
            commonExecDao.addBindValue("varchar", form.getUser_id());
            // The test count string from the first query is bound as "numeric", so the following
            // queries are narrowed to that test count.
            commonExecDao.addBindValue("numeric", test_cnt);
            commonExecDao.addBindValue("bpchar", "0");

            List questionRtnBean = commonExecDao.executeSql(conn, WCON0030_CreateSql.class.getName(), "026", 0);

            // Only emptiness is checked here; if several rows come back, the first one alone
            // supplies the question id and answer order.
            if (questionRtnBean.size() <= 0) {
                bean.setResult(false);
                bean.setErr_id(-99);
                return bean;
            }

            Map data = (Map)questionRtnBean.get(0);

            // This question id drives every later per-question lookup, including the type check,
            // the answer queries and the history WHERE clause.
            String question_id = (String)data.get("QUESTION_ID");
            String answer_order = (String)data.get("ANSWER_ORDER");
            
            bean.setAnswer_order(answer_order);
            bean.setQuestion_id(question_id);
            
            // 種別毎のタイトル名取得
            BusinessUtil util = new BusinessUtil();
            // Three separate calls fetch the title for type codes "01", "02" and "03" with the
            // same chapter and test ids, whatever this question's own type is.
            bean.setTitle_type_01(
                util.getTitleName(conn, form.getChapter_id(), form.getTest_id(), "01"));
            bean.setTitle_type_02(
                util.getTitleName(conn, form.getChapter_id(), form.getTest_id(), "02"));
            bean.setTitle_type_03(
                util.getTitleName(conn, form.getChapter_id(), form.getTest_id(), "03"));
            /* 
             * SQL WCON0030_SELECT_QUESTION_CNT 実行
             * 転送されたパラメータから出題総数を取得する。
             * パラメータは「トレーニングコード」「コース番号」「単元番号」「ユーザーＩＤ」
             * 及び、テスト番号で比較する
             */
            commonExecDao.clearBindValue();
            commonExecDao.addBindValue("varchar", form.getLesson_id());
            commonExecDao.addBindValue("varchar", form.getChapter_id());
            commonExecDao.addBindValue("varchar", form.getTest_id());
            commonExecDao.addBindValue("varchar", form.getUser_id());
            commonExecDao.addBindValue("numeric", test_cnt);
            commonExecDao.addBindValue("bpchar", "0");

            List questionCntBean = commonExecDao.executeSql(conn, WCON0030_CreateSql.class.getName(), "003", 0);

            if (questionCntBean.size() <= 0) {
                bean.setResult(false);
                bean.setErr_id(-99);
                return bean;
            }

            data = (Map)questionCntBean.get(0);

            // As with the test count, a blank total is treated the same as a missing one and ends
            // the call with -99.
            if (data.get("QUESTION_CNT") == null
                || "".equals(data.get("QUESTION_CNT"))) {
                bean.setResult(false);
                bean.setErr_id(-99);
                return bean;
            }

            // Stored as text without conversion; the right and wrong counts below are stored the
            // same way, and they are not checked for null.
            bean.setQuestion_cnt((String)data.get("QUESTION_CNT"));

            /* 
             * SQL WCON0030_SELECT_RIGHT_CNT 実行
             * 転送されたパラメータから現在の正解数を取得する。
             */
            commonExecDao.clearBindValue();
            commonExecDao.addBindValue("varchar", form.getLesson_id());
            commonExecDao.addBindValue("varchar", form.getChapter_id());
            commonExecDao.addBindValue("varchar", form.getTest_id());
            commonExecDao.addBindValue("varchar", form.getUser_id());
            commonExecDao.addBindValue("numeric", test_cnt);
            commonExecDao.addBindValue("bpchar", "0");

            List rightCntBean = commonExecDao.executeSql(conn, WCON0030_CreateSql.class.getName(), "004", 0);

            if (rightCntBean.size() <= 0) {
                bean.setResult(false);
                bean.setErr_id(-99);
                return bean;
            }

            data = (Map)rightCntBean.get(0);
            String right_cnt = (String)data.get("RIGHT_CNT");

            bean.setRight_cnt(right_cnt);

            /* 
             * SQL WCON0030_SELECT_WRONG_CNT 実行
             * 転送されたパラメータから現在の不正解数を取得する。
             */
            commonExecDao.clearBindValue();
            commonExecDao.addBindValue("varchar", form.getLesson_id());
            commonExecDao.addBindValue("varchar", form.getChapter_id());
            commonExecDao.addBindValue("varchar", form.getTest_id());
            commonExecDao.addBindValue("varchar", form.getUser_id());
            commonExecDao.addBindValue("numeric", test_cnt);
            commonExecDao.addBindValue("bpchar", "0");

            List wrongCntBean = commonExecDao.executeSql(conn, WCON0030_CreateSql.class.getName(), "005", 0);

            if (wrongCntBean.size() <= 0) {
                bean.setResult(false);
                bean.setErr_id(-99);
                return bean;
            }

            data = (Map)wrongCntBean.get(0);
            String wrong_cnt = (String)data.get("WRONG_CNT");
            
            bean.setWrong_cnt(wrong_cnt);

            /* 
             * SQL WCON0030_SELECT_QUESTION_TYPE 実行
             * 転送されたパラメータの「問題番号」から問題種別を取得する。
             */
            commonExecDao.clearBindValue();
            // Only the question id and a "0" flag are bound here, because the type and text lookup
            // does not depend on the user or test count.
            commonExecDao.addBindValue("varchar", question_id);
            commonExecDao.addBindValue("bpchar", "0");

            List questionTypeBean = commonExecDao.executeSql(conn, WCON0030_CreateSql.class.getName(), "006", 0);

            // Demands exactly one row, so a question id that matches nothing or matches several
            // rows ends the call with -99.
            if (questionTypeBean.size() != 1) {
                bean.setResult(false);
                bean.setErr_id(-99);
                return bean;
            }

            data = (Map)questionTypeBean.get(0);
            // question_type selects the branch below by exact match on "01", "02" or "03"; any
            // other non-null value skips all three and goes straight to the history update,
            // leaving lst null and answer_cnt empty.
            String question_type = (String)data.get("QUESTION_TYPE");
            String question_text = (String)data.get("QUESTION_TEXT");

            bean.setQuestion_type(question_type);
            bean.setQuestion_text(question_text);
            
            /*
             * 問題種別１（択一問題）
             */
            if (question_type.equals("01")) {
            
            /* 
             * SQL WCON0030_SELECT_ANSWER 実行
             * 転送されたパラメータの「問題番号」から回答一覧を取得する。
             */
            commonExecDao.clearBindValue();
            commonExecDao.addBindValue("varchar", question_id);
            commonExecDao.addBindValue("bpchar", "0");

            // Builds the full choice list for a type 01 question; answer text is HTML-escaped
            // before it reaches the list bean.
            List answerAllBean = commonExecDao.executeSql(conn, WCON0030_CreateSql.class.getName(), "007", 0);

            List lstAnswerData = new ArrayList();
            for(Iterator idx = answerAllBean.iterator();idx.hasNext();) {
                data = (Map)idx.next();
                WCON0030_UI02InitListBean lstData = new WCON0030_UI02InitListBean();
                lstData.setAnswer_id((String)data.get("ANSWER_ID"));
                lstData.setAnswer_text(WaltzUtil.strHtmlEscape((String)data.get("ANSWER")));
                lstAnswerData.add(lstData);
            }
            
            // ランダム表示
            Collections.shuffle(lstAnswerData);
            
            // The list is shuffled before it is stored, so choice order can differ on each call,
            // while answer_cnt comes from the unshuffled row count, which is the same number.
            bean.setLst(lstAnswerData);   
            bean.setAnswer_cnt(Integer.toString(answerAllBean.size()));
            
            /* 
             * SQL WCON0030_SELECT_ANSWER 実行
             * 転送されたパラメータの「問題番号」から回答一覧を取得する。
             * ここでは正解フラグが "1" のものを取得する。
             */
            commonExecDao.clearBindValue();
            commonExecDao.addBindValue("varchar", question_id);
            commonExecDao.addBindValue("bpchar", "0");

            // The same statement 007 is run again with the same binds; here the loop keeps only
            // the first row whose ANSWER_FLG is "1", and if none is, right_answer stays "".
            List answerRightBean = commonExecDao.executeSql(conn, WCON0030_CreateSql.class.getName(), "007", 0); 

            for (Iterator idx = answerRightBean.iterator(); idx.hasNext();) {
                data = (Map)idx.next();
                if ("1".equals( (String)data.get("ANSWER_FLG") )) {  // 正解フラグが "1"
                    bean.setRight_answer((String)data.get("ANSWER"));
                    break;
                }
            }
            
            /* 
             * SQL WCON0030_SELECT_ANSWER_DETAIL 実行
             * 転送されたパラメータの「問題番号」から回答一覧を取得する。
             */
            commonExecDao.clearBindValue();
            // Nine values are bound for statement 013, with the question id and test count between
            // the user id and three "0" flags; the order must match that statement.
            commonExecDao.addBindValue("varchar", form.getLesson_id());
            commonExecDao.addBindValue("varchar", form.getChapter_id());
            commonExecDao.addBindValue("varchar", form.getTest_id());
            commonExecDao.addBindValue("varchar", form.getUser_id());
            commonExecDao.addBindValue("varchar", question_id);    
            commonExecDao.addBindValue("numeric", test_cnt);
            commonExecDao.addBindValue("bpchar", "0");
            commonExecDao.addBindValue("bpchar", "0");
            commonExecDao.addBindValue("bpchar", "0");    
    
            List answerDetailBean = commonExecDao.executeSql(conn, WCON0030_CreateSql.class.getName(), "013", 0);
    
            // Exactly one detail row is required; its flag, chosen answer and comments fill the
            // bean.
            if (answerDetailBean.size() != 1) {
                bean.setResult(false);
                bean.setErr_id(-99);
                return bean;
            }
            data = (Map)answerDetailBean.get(0);

            // A leading "0" is prefixed to the stored flag, so an ANSWER_FLG of "1" becomes "01"
            // and "0" becomes "00".
            bean.setRight_flg("0" + (String)data.get("ANSWER_FLG"));
            bean.setAnswer_result_01((String)data.get("ANSWER"));
            bean.setQuestion_comment((String)data.get("ALL_COMMENT"));
            bean.setAnswer_comment((String)data.get("ANSWER_COMMENT"));

            } else if (question_type.equals("02")) {
            /*
             * 問題種別２（順序問題）
             */
            /* 
             * SQL WCON0030_SELECT_ANSWER_02 実行
             * 転送されたパラメータの「問題番号」を元に
             * 出題されたランダム順序の回答一覧情報を取得する。
             */
            commonExecDao.clearBindValue();
            commonExecDao.addBindValue("varchar", form.getLesson_id());
            commonExecDao.addBindValue("varchar", form.getChapter_id());
            commonExecDao.addBindValue("varchar", form.getTest_id());
            commonExecDao.addBindValue("varchar", form.getUser_id());
            commonExecDao.addBindValue("varchar", question_id);
            commonExecDao.addBindValue("numeric", test_cnt);
            commonExecDao.addBindValue("bpchar", "0");

            // Statement 027 returns this user's answers to a type 02 question in the order the
            // code expects to display them; the list is not shuffled, unlike type 01.
            List answerSortBean = commonExecDao.executeSql(conn, WCON0030_CreateSql.class.getName(), "027", 0);

            List lstAnswerSortData = new ArrayList();
            int answerSortCnt = 0;
            for(Iterator idx = answerSortBean.iterator();idx.hasNext();) {
                 answerSortCnt++;
                 data = (Map)idx.next();
                 WCON0030_UI02InitListBean lstData = new WCON0030_UI02InitListBean();
                 lstData.setAnswer_text((String)data.get("ANSWER"));
                 // sign_id numbers the rows from 1 in result order, so three rows get "1", "2" and
                 // "3".
                 lstData.setSign_id(Integer.toString(answerSortCnt));
                 lstAnswerSortData.add(lstData);
             }

            bean.setLst(lstAnswerSortData);   
            // answer_cnt equals the number of rows just listed, since each row yields one list
            // bean.
            bean.setAnswer_cnt(Integer.toString(answerSortBean.size()));

            /* 
             * SQL WCON0030_SELECT_ANSWER_RIGHT_02 実行
             * 転送されたパラメータの「問題番号」を元に
             * 当該問題出題時の正解回答順序一覧情報を取得する。
             */
            commonExecDao.clearBindValue();
            commonExecDao.addBindValue("varchar", question_id);  
            commonExecDao.addBindValue("bpchar", "0");
            
            // Statement 028 takes only the question id, so the correct order list is the same for
            // every user.
            List answerSortRightBean = commonExecDao.executeSql(conn, WCON0030_CreateSql.class.getName(), "028", 0);
            
            List lstAnswerSortRightData = new ArrayList();
            
            int counter_02 = 0;
            // former starts as "", so the first row always opens group 1 unless its SIGN_ID is
            // itself "".
            String former = "";
            for (Iterator idx = answerSortRightBean.iterator(); idx.hasNext();) {
                data = (Map)idx.next();
                
                WCON0030_UI02InitListBean lstData = new WCON0030_UI02InitListBean();
                String current = (String)data.get("SIGN_ID");
                if (!former.equals(current)) {
                    counter_02++;
                    lstData.setAnswer_text(Integer.toString(counter_02) + ":" + (String)data.get("ANSWER"));
                    lstData.setSign_id("0");
                } else {
                    lstData.setAnswer_text("　" + (String)data.get("ANSWER"));
                    lstData.setSign_id("1");
                }
                // Only the previous row is compared, so equal SIGN_IDs merge only when statement
                // 028 returns them next to each other.
                former = current; 
                lstAnswerSortRightData.add(lstData);
            }
            
            bean.setLst_right(lstAnswerSortRightData);
            
            /* 
             * SQL WCON0030_SELECT_ANSWER 実行
             * 転送されたパラメータの「問題番号」から回答一覧を取得する。
             */
            commonExecDao.clearBindValue();
            commonExecDao.addBindValue("varchar", form.getLesson_id());
            commonExecDao.addBindValue("varchar", form.getChapter_id());
            commonExecDao.addBindValue("varchar", form.getTest_id());
            commonExecDao.addBindValue("varchar", form.getUser_id());
            commonExecDao.addBindValue("varchar", question_id);
            commonExecDao.addBindValue("numeric", test_cnt);
            commonExecDao.addBindValue("bpchar", "0");
            commonExecDao.addBindValue("bpchar", "0");
            
            // Eight values are bound for statement 014, the question id and test count followed by
            // two "0" flags; at least one row is needed and only the first is read.
            List answerDetailBean_02 = commonExecDao.executeSql(conn, WCON0030_CreateSql.class.getName(), "014", 0);
                
            if (answerDetailBean_02.size() < 1) {
                bean.setResult(false);
                bean.setErr_id(-99);
                return bean;
            }
            
            data = (Map)answerDetailBean_02.get(0);

            bean.setRight_flg("0" + (String)data.get("ANSWER_FLG"));
            bean.setQuestion_comment((String)data.get("ALL_COMMENT"));
            // Type 02 always shows an empty answer comment, and only the question-level comment is
            // taken from the row.
            bean.setAnswer_comment("");

            } else if (question_type.equals("03")) {
            /*
             * 問題種別３（記述式問題）
             */
            bean.setAnswer_cnt("1");
            
            /* 
             * SQL WCON0030_SELECT_ANSWER_03 実行
             * 転送されたパラメータの「問題番号」を元に
             * 出題されたランダム順序の回答一覧情報を取得する。
             */
            commonExecDao.clearBindValue();
            commonExecDao.addBindValue("varchar", form.getLesson_id());
            commonExecDao.addBindValue("varchar", form.getChapter_id());
            commonExecDao.addBindValue("varchar", form.getTest_id());
            commonExecDao.addBindValue("varchar", form.getUser_id());
            commonExecDao.addBindValue("varchar", question_id);    
            commonExecDao.addBindValue("numeric", test_cnt);
            commonExecDao.addBindValue("bpchar", "0");
            
            // Reuses statement 027 with the same binds as type 02, but a type 03 answer is a
            // single entry, so only the first row's ANSWER is kept.
            List answerDescBean = commonExecDao.executeSql(conn, WCON0030_CreateSql.class.getName(), "027", 0);        
            // The iterator is taken before the size check, but next() is only called after that
            // check has confirmed at least one row.
            Iterator idx = answerDescBean.iterator();
            
            if (answerDescBean.size() < 1) {
                bean.setResult(false);
                bean.setErr_id(-99);
                return bean;
            }
            
            data = (Map)idx.next();
            bean.setAnswer_result_03((String)data.get("ANSWER"));

            /* 
             * SQL WCON0030_SELECT_ANSWER_RIGHT_03 実行
             * 転送されたパラメータの「問題番号」を元に
             * 当該問題出題時の正解回答順序一覧情報を取得する。ここでは一つしか存在しない。
             */
            commonExecDao.clearBindValue();
            commonExecDao.addBindValue("varchar", question_id);  
            commonExecDao.addBindValue("bpchar", "0");
            
            // Statement 009 takes only the question id and a flag; its first row gives the
            // expected answer text.
            List answerDescRightBean = commonExecDao.executeSql(conn, WCON0030_CreateSql.class.getName(), "009", 0);
            idx = answerDescRightBean.iterator();

            if (answerDescRightBean.size() < 1) {
                bean.setResult(false);
                bean.setErr_id(-99);
                return bean;
            }
            
            data = (Map)idx.next();
            bean.setRight_answer((String)data.get("ANSWER"));

            /* 
             * SQL WCON0030_SELECT_ANSWER_DETAIL 実行
             * 転送されたパラメータの「問題番号」から回答一覧を取得する。ここでは一つしか存在しない。
             */
            commonExecDao.clearBindValue();
            // For statement 015 the "0" flag comes first, ahead of the ids, unlike the other
            // detail queries; this order must match that statement's placeholders.
            commonExecDao.addBindValue("bpchar", "0");
            commonExecDao.addBindValue("varchar", form.getLesson_id());
            commonExecDao.addBindValue("varchar", form.getChapter_id());
            commonExecDao.addBindValue("varchar", form.getTest_id());
            commonExecDao.addBindValue("varchar", form.getUser_id());
            commonExecDao.addBindValue("varchar", question_id);    
            commonExecDao.addBindValue("numeric", test_cnt);
            commonExecDao.addBindValue("bpchar", "0");
            commonExecDao.addBindValue("bpchar", "0");

            List answerDetailBean_03 = commonExecDao.executeSql(conn, WCON0030_CreateSql.class.getName(), "015", 0);
            
            // As with type 01, exactly one detail row is required before the flag and both
            // comments are set.
            if (answerDetailBean_03.size() != 1) {
                bean.setResult(false);
                bean.setErr_id(-99);
                return bean;
            }

            data = (Map)answerDetailBean_03.get(0);

            bean.setRight_flg("0" + (String)data.get("ANSWER_FLG"));
            bean.setQuestion_comment((String)data.get("ALL_COMMENT"));
            bean.setAnswer_comment((String)data.get("ANSWER_COMMENT"));
            }

            // 自動コミットを無効にする
            conn.setAutoCommit(false);
            
            // 履歴の保存
            QuestionHstDao qstHstDao = new QuestionHstDao();
            // All reads are done and auto-commit has just been turned off, so the history updates
            // below form one transaction that ends in either commit or rollback.
            QuestionHstEntity qstHstEntity = new QuestionHstEntity();
            // Formats the system time as year, month, day, hour, minute and second run together,
            // fourteen digits with no separators; WaltzUtil.getSystemTime must return a type that
            // the %t conversions accept.
            String check_end = String.format("%1$tY%1$tm%1$td%1$tH%1$tM%1$tS", WaltzUtil.getSystemTime());

            StringBuffer sb = new StringBuffer();
            // Seven placeholders are appended, and the seven addBindValue calls below fill them in
            // the same order; DEL_FLG is matched against "0".
            sb.append(" WHERE ");
            sb.append(" LESSON_ID = ? ");
            sb.append(" AND CHAPTER_ID = ? ");
            sb.append(" AND TEST_ID = ? ");
            sb.append(" AND USER_ID = ? ");
            sb.append(" AND QUESTION_ID = ? ");
            sb.append(" AND TEST_CNT = ? ");
            sb.append(" AND DEL_FLG = ? ");
            
            // Clearing the WHERE text and sorting before select keeps conditions from any earlier
            // use of the DAO out of this query.
            qstHstDao.clearWhere();
            qstHstDao.addWhereString(sb.toString());
            qstHstDao.addBindValue("varchar", form.getLesson_id());
            qstHstDao.addBindValue("varchar", form.getChapter_id());
            qstHstDao.addBindValue("varchar", form.getTest_id());
            qstHstDao.addBindValue("varchar", form.getUser_id());
            qstHstDao.addBindValue("varchar", question_id);
            qstHstDao.addBindValue("numeric", test_cnt);
            qstHstDao.addBindValue("bpchar", "0");
            
            qstHstDao.clearSort();
            
            // Every matching history row gets its check start set to the same timestamp; if none
            // match, the commit below runs with nothing changed.
            List qsthst = qstHstDao.select(conn, 1);
            
            if (!qsthst.isEmpty()) {
                for(Iterator idx = qsthst.iterator();idx.hasNext();) {
                    qstHstEntity = (QuestionHstEntity)idx.next();
                    qstHstEntity.setCheck_start(check_end);
            
                 // A non-zero result rolls back every row already updated in this loop, so the
                 // history rows change all together or not at all.
                 if (0 != qstHstDao.update(conn, qstHstEntity, form.getUser_id())){
                     // Sets the same failure values as the read steps, so the caller cannot tell a
                     // failed update from a failed lookup by err_id alone.
                     bean.setResult(false);
                     bean.setErr_id(-99);
                     conn.rollback();
                     return bean;
                 }
                }
            }
                
            // 処理実行結果の判定
            conn.commit();
            
        } catch (SQLException ex) {
            // Any SQLException, from a read or from the history update, rolls back first so no
            // partial update stays in place; a failed rollback is only logged.
            if (conn != null) {
                try {
                    conn.rollback();
                }catch (SQLException eex) {
                    log.fatal(eex.getMessage());
                }
            }
            log.fatal(ex.getMessage());
            // The original exception is wrapped and rethrown, so the caller gets a
            // WaltzExceptionBase instead of a bean.
            throw new WaltzExceptionBase(ex);
        } catch (ParseException ex) {
            if (conn != null) {
                try {
                    conn.rollback();
                }catch (SQLException eex) {
                    log.fatal(eex.getMessage());
                }
            }
            log.fatal(ex.getMessage());
            throw new WaltzExceptionBase(ex);
        }finally {
            // Runs on every path, including early returns; if releasing fails, the exception
            // thrown here replaces any return value or exception already in flight.
            if (conn != null) {
                try {
                    this.releaseConnection(conn);
                } catch (SQLException ex) {
                    log.fatal(ex.getMessage());
                    throw new WaltzExceptionBase(ex);
                }
            }
        }
        // Reached only after the commit succeeded, so result is still true and err_id still 0.
        return bean;
    }    
}
