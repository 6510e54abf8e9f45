/*
 * Streams a related-material file from the web application's resources folder for the test-result
 * screen. It picks the category ID whose flag is "1" from comma-joined form values and resolves
 * the requested file under that category's folder through the servlet context. It then fills the
 * form's stream, content type, length, disposition and stream-name fields, the values a Struts
 * stream result uses to send a download.
 */
package jp.co.lanlador.waltz.WCON0040.action;

import com.opensymphony.xwork2.ActionContext;
import com.opensymphony.xwork2.ModelDriven;

import java.io.File;
import java.io.FileInputStream;
import java.net.URLEncoder;

import javax.servlet.ServletContext;

import jp.co.lanlador.waltz.common.CommonSessionInfo;
import jp.co.lanlador.waltz.common.action.WaltzActionBase;

/**
 *
 * 復習テスト機能・テスト結果確認画面関連教材DL処理画面用アクションクラス.<br><br>
 *
 */
public class WCON0040_UI04DownloadAction extends WaltzActionBase implements ModelDriven<WCON0040_UI04Form> {


    private static final String RESOURCES_PASS = "/resources/question_Category/";

    private static final String FLG_ON = "1";

    private WCON0040_UI04Form form = new WCON0040_UI04Form();

    @Override
    public WCON0040_UI04Form getModel() {
        return form;
    }

    @Override
    public String execute() throws Exception {

        String result = "success";
        String retStr = checkInfo();
        // ログイン状態再チェック
        if (!"".equals(retStr)) {
            return retStr;
        }

        CommonSessionInfo info = (CommonSessionInfo) sessionMap.get("session_Info");
        outputLog(0, "",
                "復習テスト機能・テスト結果確認画面関連教材ダウンロード処理(WCON0040_UI04)");

        info.setScreenId("WCON0040_UI04");
        // The first element of each array holds all values joined by ", ", so flags "0, 1, 0" with
        // IDs "A, B, C" split into parallel arrays read at the same index.
        String[] execCategory = form.getExecCategoryExecFlg()[0].split(", ");
        String[] execCategoryId = form.getExecCategoryId()[0].split(", ");

        String lastCategoryId = "";

        // 実行カテゴリIDでループ
        for (int execCategoryCnt = 0; execCategoryCnt < execCategory.length; execCategoryCnt++) {

           //判定フラグが1の場合
            if (FLG_ON.equals(execCategory[execCategoryCnt])) {
                // The last flagged index wins: with flags "0, 1, 1" the third ID is used, and with
                // no "1" flag the category segment of the path stays empty.
                lastCategoryId = execCategoryId[execCategoryCnt];
            }
        }

        String filePath = "";
        ActionContext context = ActionContext.getContext();

        // getRealPath maps the resources-relative path to a disk path. For Content-Disposition,
        // the name is URL-encoded and "+" is replaced with "%20", because URLEncoder writes spaces
        // as "+".
        ServletContext servletContext = (ServletContext) context
                .get(org.apache.struts2.ServletActionContext.SERVLET_CONTEXT);

        // Fileオブジェクトを生成
        // ダウンロードファイルパス取得
        String dfilename = URLEncoder.encode(form.getDownFileName(), "UTF-8").replace("+", "%20");

        // ディレクトリ部分を除いた名前のみをパスに使用する
        filePath = servletContext.getRealPath(RESOURCES_PASS + new File(lastCategoryId).getName() + "/"
                + new File(form.getDownFileName()).getName());

        // File.getName keeps only the last name component of both the category ID and the
        // requested name. This File is used only for its length; a missing file makes
        // FileInputStream throw out of execute.
        File file = new File(filePath);

        // ファイルストリーム
        form.setInputStream(new FileInputStream(filePath));
        // コンテントタイプ
        form.setContentType("application/octet-stream");
        // ファイルサイズ
        form.setContentLength(file.length());
        // ファイルダウンロード時の初期ファイル名(日本語ファイル名の場合URLエンコード実施)
        form.setContentDisposition("attachment; filename=" + dfilename);
        // ストリーム名
        form.setInputName("inputStream");

        return result;
    }
}
