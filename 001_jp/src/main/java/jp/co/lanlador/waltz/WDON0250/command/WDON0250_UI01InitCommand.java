/*
 * Builds the test history popup data for one test and the logged-in user. execute reads the test
 * name from the test master, then reads that user's undeleted history rows for the test that have
 * a success rate, highest test count first. Each row becomes a display row with formatted run
 * time, rate percentage and elapsed time. The list is padded with blank rows to ten, with line
 * colors alternating across real and blank rows alike. The form's session info must be set before
 * the call, and the connection is released in finally.
 */
package jp.co.lanlador.waltz.WDON0250.command;

import com.sun.org.apache.xerces.internal.impl.xpath.regex.ParseException;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import jp.co.lanlador.waltz.WDON0250.action.WDON0250_UI01Form;
import jp.co.lanlador.waltz.common.CommonSessionInfo;
import jp.co.lanlador.waltz.common.command.WaltzCommandBase;
import jp.co.lanlador.waltz.common.dao.TestHstDao;
import jp.co.lanlador.waltz.common.dao.TestMstDao;
import jp.co.lanlador.waltz.common.dao.entity.TestHstEntity;
import jp.co.lanlador.waltz.common.dao.entity.TestMstEntity;
import jp.co.lanlador.waltz.common.exception.WaltzExceptionBase;

import org.apache.log4j.Logger;

/**
 * <p>
 * テスト履歴POPUP機能・テスト履歴POPUP画面初期処理Commandクラスです。
 * </p>
 *
 */
public class WDON0250_UI01InitCommand extends WaltzCommandBase {
    private static final Logger log = Logger.getLogger("applog");

    /**
     * テスト履歴POPUP機能・テスト履歴POPUP画面初期処理用Executeメソッドです。<br>
     * <br>
     *
     * @param form
     *            WDON0250_UI01Form
     * @return WDON0250_UI01InitCommandBean
     * @throws Exception
     *             Exception
     */
    public WDON0250_UI01InitCommandBean execute(WDON0250_UI01Form form)
            throws Exception {

        // Beanのインスタンス化
        WDON0250_UI01InitCommandBean bean = new WDON0250_UI01InitCommandBean();
        List<WDON0250_UI01InitListBean> bean_list = new ArrayList<WDON0250_UI01InitListBean>();

        // コネクションクラス生成
        Connection con = null;

        try {
            // Inside the try so the finally block releases it; if this throws, con stays null.
            con = getConnection();

            // DAOのインスタンス化
            TestMstDao tmDao = new TestMstDao();

            // Placeholders are filled in order: test ID, then delete flag "0".
            StringBuffer sb = new StringBuffer("WHERE");
            sb.append(" TEST_ID = ?");
            sb.append(" AND DEL_FLG = ?");

            tmDao.clearWhere();
            tmDao.addWhereString(sb.toString());

            tmDao.addBindValue("varchar", form.getTestId()); // テストID
            tmDao.addBindValue("bpchar", "0"); // 削除フラグ

            // selectを実行
            List<TestMstEntity> tmEntList = tmDao.select(con, 1);

            // Selectでテスト名が取得できた場合
            if (tmEntList.size() != 0) {
                // Only the first row is used; without one the bean keeps an empty title.
                TestMstEntity ent = tmEntList.iterator().next();

                // 受け取ったEntityをBeanにセット
                bean.setTitleName(ent.getTest_nm()); // テスト名
            }

            // DAOのインスタンス化
            TestHstDao thDao = new TestHstDao();

            StringBuffer sb2 = new StringBuffer("WHERE");
            sb2.append(" TEST_ID = ?");
            sb2.append(" AND USER_ID = ?");
            // Rows with a null success rate are excluded, so the rate read below comes from rows
            // that have one.
            sb2.append(" AND SUCCESS_RATE IS NOT NULL ");
            sb2.append(" AND DEL_FLG = ?");

            // ログイン情報取得
            CommonSessionInfo session = form.getSessionInfo();

            thDao.clearWhere();
            thDao.addWhereString(sb2.toString());

            thDao.addBindValue("varchar", form.getTestId()); // テストID
            // Bind order must match the placeholders: test ID, user ID, then delete flag.
            thDao.addBindValue("varchar", session.getUserId()); // ユーザID
            thDao.addBindValue("bpchar", "0"); // 削除フラグ

            // DB表示順番
            thDao.clearSort();
            // Sorting by TEST_CNT descending puts the highest test count at the top of the list.
            thDao.addSortOrder("DESC", "TEST_CNT"); // テスト回数の降順

            // selectを実行
            List<TestHstEntity> thEntList = thDao.select(con, 0);

            // 受け取った件数をセット
            // なければ0
            bean.setTestHistoryNum(thEntList.size()); // テスト履歴件数

            // Toggled before each row is stored, so the first row gets 1 and the second 0; three
            // history rows get 1, 0, 1 and the padding continues with 0, 1, 0 and so on.
            int cntColor = 0;

            for (Iterator<TestHstEntity> itr = thEntList.iterator(); itr.hasNext();) {
                TestHstEntity en = itr.next();

                WDON0250_UI01InitListBean bean2 = new WDON0250_UI01InitListBean();

                if (cntColor == 0) {
                    cntColor = 1;
                } else {
                    cntColor = 0;
                }

                // "#0" prints a plain integer, while "00" pads to two digits, so month 4 becomes
                // "04", giving yyyy/MM/dd HH:mm:ss.
                DecimalFormat df = new DecimalFormat("#0");
                DecimalFormat df2 = new DecimalFormat("00");

                StringBuffer sb3 = new StringBuffer();
                // Uses the default time zone; Calendar.MONTH counts from zero, hence the +1 below.
                Calendar cal = Calendar.getInstance();
                cal.setTime(en.getIns_date());
                int cy = cal.get(Calendar.YEAR); // 西暦
                int cm = cal.get(Calendar.MONTH) + 1; // 月
                int cd = cal.get(Calendar.DATE); // 日
                int ch = cal.get(Calendar.HOUR_OF_DAY); // 時(24時間表記)
                int cmin = cal.get(Calendar.MINUTE); // 分
                int cs = cal.get(Calendar.SECOND); // 秒
                sb3.append(String.valueOf(cy) + "/");
                sb3.append(df2.format(cm) + "/");
                sb3.append(df2.format(cd) + " ");
                sb3.append(df2.format(ch) + ":");
                sb3.append(df2.format(cmin) + ":");
                sb3.append(df2.format(cs));

                Long TIME_REQUIRED = en.getTime_required();
                // For 3725 seconds this gives 1, 2 and 5, shown as "1時間2分5秒"; for 120 it gives
                // "2分", because zero parts are left out.
                Long hh = TIME_REQUIRED / 3600; // 時
                Long mm = TIME_REQUIRED % 3600 / 60; // 分
                Long ss = TIME_REQUIRED % 3600 % 60; // 秒

                // 負の値が入っていた場合は0にする
                if (null != hh && 0 > hh) {
                    // With Java's truncating division a total of -30 gives hours 0, minutes 0 and
                    // seconds -30, which is clamped to 0 and shown as "0秒".
                    hh = Long.parseLong("0");
                }
                if (null != mm && 0 > mm) {
                    mm = Long.parseLong("0");
                }
                if (null != ss && 0 > ss) {
                    ss = Long.parseLong("0");
                }
                String ss_str = "";
                String mm_str = "";
                String hh_str = "";

                if (hh != 0) {
                    // 時間
                    hh_str = df.format(hh) + "時間";
                }
                if (mm != 0) {
                    mm_str = df.format(mm) + "分";
                }
                if (ss != 0) {
                    ss_str = df.format(ss) + "秒";
                }
                // 時間・分・秒が全てゼロの場合
                if ((ss == 0
                        && hh == 0)
                        && mm == 0) {
                    // When every part is zero nothing was appended above, so "0秒" keeps the text
                    // from being empty.
                    ss_str = df.format(ss) + "秒";
                }

                String AVERAGE_SUCCESS_RATE = hh_str + mm_str
                        + ss_str;

                // Beanに値をセット
                bean2.setExecuteDay(sb3.toString()); // 実行日
                // intValue drops any fractional part, so a rate of 87.9 is shown as "87%".
                bean2.setSuccessRate(Integer.toString(en.getSuccess_rate().intValue()) + "%"); // 正答率
                bean2.setAverageSuccessRate(AVERAGE_SUCCESS_RATE); // 所要時間

                bean2.setLineColor(cntColor);

                bean_list.add(bean2);
            }
            // 一覧のBean数が10未満
            int cnt_size = thEntList.size();
            // Three history rows add seven blank rows to make ten; twelve rows add none and all
            // twelve are kept.
            if (cnt_size < 10) {
                // 表示数との差を取得
                int displayCnt = 10 - cnt_size;
                for (int i = 0; i < displayCnt; i++) {
                    WDON0250_UI01InitListBean bean2 = new WDON0250_UI01InitListBean();
                    if (cntColor == 0) {
                        cntColor = 1;
                    } else {
                        cntColor = 0;
                    }
                    bean2.setExecuteDay(""); // 実行日
                    bean2.setSuccessRate(""); // 正答率
                    bean2.setAverageSuccessRate(""); // 所要時間
                    bean2.setLineColor(cntColor);
                    bean_list.add(bean2);
                }
            }

            // The list is set even with no history, in which case it holds ten blank rows.
            bean.setLstBean(bean_list);

        } catch (SQLException e) {
            log.fatal(e.getMessage());
            // SQL failures are logged and wrapped; other exceptions propagate through the throws
            // clause.
            throw new WaltzExceptionBase(e);

        } catch (ParseException e) {
            log.fatal(e.getMessage());
            throw new WaltzExceptionBase(e);

        } finally {
            if (con != null) {
                try {
                    releaseConnection(con);
                } catch (SQLException e) {
                    log.fatal(e.getMessage());
                    throw new WaltzExceptionBase(e);
                }
            }
        }

        // testHistoryNum holds the real row count, while the list may be longer because of the
        // padding.
        return bean;
    }
}
