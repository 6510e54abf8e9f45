/*
 * Loads the data for the subject explanation screen. execute reads one undeleted question category
 * master row by the form's category ID and copies its name and weak-point comment into a new bean.
 * It then looks for a reference file in a web-app folder named after that category ID, using the
 * servlet context held by the current ActionContext, so it needs a running framework request.
 * isInsideFolder compares canonical paths so that only a folder under the base reference folder is
 * read. The connection is taken first and released in the finally block on both success and
 * failure.
 */
package jp.co.lanlador.waltz.WDON0180.command;

import com.opensymphony.xwork2.ActionContext;
import com.sun.org.apache.xerces.internal.impl.xpath.regex.ParseException;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;

import javax.servlet.ServletContext;

import jp.co.lanlador.waltz.WDON0180.action.WDON0180_UI01Form;
import jp.co.lanlador.waltz.common.command.WaltzCommandBase;
import jp.co.lanlador.waltz.common.dao.QuestionCategoryMstDao;
import jp.co.lanlador.waltz.common.dao.entity.QuestionCategoryMstEntity;
import jp.co.lanlador.waltz.common.exception.WaltzExceptionBase;

import org.apache.log4j.Logger;

/**
 * <p>
 * 題材解説画面初期処理Commandクラスです。
 * </p>
 *
 */
public class WDON0180_UI01InitCommand extends WaltzCommandBase {
    private static final Logger log = Logger.getLogger("applog");

    // 参考資料フォルダーパス
    String folderPath = "/resources/question_Category/";


    /**
     * 題材解説画面初期処理用Executeメソッドです。<br>
     * <br>
     *
     * @param form
     *            WDON0180_UI01Form
     * @return WDON0180_UI01InitCommandBean
     * @throws Exception
     *             Exception
     */
    public WDON0180_UI01InitCommandBean execute(WDON0180_UI01Form form) throws Exception {

        // Beanのインスタンス化
        WDON0180_UI01InitCommandBean bean = new WDON0180_UI01InitCommandBean();

        // コネクションクラス生成
        Connection con = null;

        try {
            // Taken inside the try so the finally block can release it; if getConnection throws,
            // con stays null and nothing is released.
            con = getConnection();

            // DAOのインスタンス化
            QuestionCategoryMstDao qctDao = new QuestionCategoryMstDao();

            // The two placeholders are filled in order by the addBindValue calls below, first the
            // category ID and then the delete flag "0", so only rows with DEL_FLG "0" match.
            StringBuffer sb = new StringBuffer("WHERE");
            sb.append(" QUESTION_CATEGORY_ID = ?");
            sb.append(" AND DEL_FLG = ?");

            qctDao.clearWhere();
            qctDao.addWhereString(sb.toString());

            qctDao.addBindValue("varchar", form.getCategoryId()); // 題材ID
            qctDao.addBindValue("bpchar", "0"); // 削除フラグ

            // selectを実行
            List<QuestionCategoryMstEntity> qctEntList = qctDao.select(con, 1);

            // SELECTで結果が取れた場合
            if (qctEntList.size() != 0) {
                // 受け取ったEntityをBeanにセット
                QuestionCategoryMstEntity ent = qctEntList.iterator().next();
                // Only the first returned row is used; when none match, the bean keeps its default
                // empty strings.
                bean.setTitleName(ent.getQuestion_category_nm()); // 題材名
                bean.setWeeknessComment(ent.getWeek_point_comment()); // 苦手克服メッセージ

            }

            /***** 参考資料データ設定 START *****/
            //ServletContextの取得
            ServletContext servletContext = (ServletContext) ActionContext
                    .getContext().get("com.opensymphony.xwork2.dispatcher.ServletContext");
            //コンテキストパスを取得
            String applicationPath = servletContext.getContextPath();

            //参考資料フォルダの実パスの設定
            String baseFolderPath = servletContext.getRealPath(folderPath);
            // The category ID is appended as is, so ID "C01" maps the path
            // "/resources/question_Category/C01" to its real location on disk.
            String pdfFolderPath = servletContext.getRealPath(folderPath
                    + form.getCategoryId());

            //フォルダの存在チェック
            File targetFile = new File(pdfFolderPath);

            //フォルダが存在しない場合はFalseにしてJSPへ返す
            boolean resultSt = false;

            // The exists check runs first; isInsideFolder is false for an ID such as "../x" that
            // resolves outside the base folder, which leaves resultSt false and sets no reference.
            if (targetFile.exists() && isInsideFolder(baseFolderPath, targetFile)) {
                //フォルダが存在する場合はファイル一覧を取得
                File[] files = targetFile.listFiles();
                for (int i = 0; i < files.length; i++) {
                    // Subfolders are skipped, and each regular file overwrites the path and name,
                    // so with several files the last one listed is kept; listFiles gives no
                    // guaranteed order.
                    if (files[i].isFile()) {
                        //ファイルが存在した場合
                        resultSt = true;

                        //参考資料のパスを作成
                        String changeFolderPath = pdfFolderPath.replace("\\", "/");
                        // Backslashes become forward slashes, so a real path "C:\app\C01" yields
                        // "C:/app/C01/" plus the file name; this is a disk path, not a
                        // context-relative URL.
                        bean.setReferencePath(changeFolderPath + "/" + files[i].getName());

                        //参考資料のファイル名を作成
                        bean.setReferenceName(files[i].getName());
                    }
                }
            }

            //参考資料の存在判断用のDatabeanに値をセット
            bean.setFileFig(resultSt);

            /***** 参考資料データ設定 END *****/

        } catch (SQLException e) {
            log.fatal(e.getMessage());
            // SQL failures are logged and wrapped in WaltzExceptionBase; other exceptions leave
            // through the method's throws clause unchanged.
            throw new WaltzExceptionBase(e);

        } catch (ParseException e) {
            log.fatal(e.getMessage());
            throw new WaltzExceptionBase(e);

        } finally {
            // con is null when getConnection failed, so there is nothing to release.
            if (con != null) {
                try {
                    releaseConnection(con);
                } catch (SQLException e) {
                    log.fatal(e.getMessage());
                    // An exception thrown here from finally replaces any exception already leaving
                    // the try block.
                    throw new WaltzExceptionBase(e);
                }
            }
        }

        // fileFig is set on every normal return, true only when at least one regular file was
        // found.
        return bean;
    }

    /**
     * 対象フォルダ（またはファイル）が参考資料フォルダ配下にあるかを判定します。
     *
     * @param baseFolderPath 参考資料フォルダの実パス
     * @param target 対象フォルダまたはファイル
     * @return 配下にある場合true
     * @throws IOException IOException
     */
    public static boolean isInsideFolder(String baseFolderPath, File target) throws IOException {
        // A null base path, which getRealPath can return, makes the check false without touching
        // the file system.
        if (baseFolderPath == null) {
            return false;
        }
        // Canonical paths resolve ".", ".." and symbolic links, so the comparison is on actual
        // locations; getCanonicalPath can throw IOException.
        String base = new File(baseFolderPath).getCanonicalPath();
        String path = target.getCanonicalPath();
        // The trailing separator keeps a sibling such as "question_Category2" from matching the
        // prefix "question_Category", and rejects the base folder itself.
        return path.startsWith(base + File.separator);
    }
}
