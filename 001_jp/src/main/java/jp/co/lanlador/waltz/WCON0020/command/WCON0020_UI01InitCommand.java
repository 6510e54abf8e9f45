/*
 * Builds the first lesson screen's data for the current teaching material. It records progress
 * when needed and checks whether a following material exists. It then resolves the sentence text
 * file and fills the chapter, section and item titles. execute takes one connection from the base
 * class, commits or rolls back the progress update itself, and releases the connection in finally.
 * Failures are reported through the bean's result and err_id, except SQLException and
 * ParseException, which are logged and rethrown wrapped in WaltzExceptionBase.
 */
package jp.co.lanlador.waltz.WCON0020.command;

import com.opensymphony.xwork2.ActionContext;
import com.sun.org.apache.xerces.internal.impl.xpath.regex.ParseException;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;

import jp.co.lanlador.waltz.WCON0020.action.WCON0020_UI01Form;
import jp.co.lanlador.waltz.WCON0020.dao.WCON0020_CreateSql;
import jp.co.lanlador.waltz.common.BusinessUtil;
import jp.co.lanlador.waltz.common.command.WaltzCommandBase;
import jp.co.lanlador.waltz.common.dao.CommonExecDao;
import jp.co.lanlador.waltz.common.dao.entity.ChapterDetailMstEntity;
import jp.co.lanlador.waltz.common.exception.WaltzExceptionBase;

import org.apache.log4j.Logger;

/**
 *
 *  授業画面(01)イニシャル
 *
 *
 *  1. 初期処理
 */

public class WCON0020_UI01InitCommand extends WaltzCommandBase
{
    private final static Logger log = Logger.getLogger( "applog" );

    /**
     * The form's lesson, chapter, material and user ids serve both as query keys and as segments
     * of the text file path.
     */
    public WCON0020_UI01InitCommandBean execute( WCON0020_UI01Form form )throws Exception
    {
        WCON0020_UI01InitCommandBean bean = new WCON0020_UI01InitCommandBean();

        //ｺﾈｸｼｮﾝｵｰﾌﾟﾝ
        Connection con = null;

        // Both names stay "" when the query returns no rows. The path then ends in a "/text/"
        // directory segment, so the isFile check fails and err_id becomes -99.
        String text_nm = "";
        String text_group_id = "";

        // Used twice as a separator, once after the chapter id and once after the text group id.
        String sTextDir ="/text/" ;
        

        try {
            con = super.getConnection();

            // **********************
            // 1.「前へ」「次へ」ﾎﾞﾀﾝｸﾘｯｸじ、進捗更新
            // **********************
            if ( !"".equals(form.getHdnButtonFlg()) || "WCON0060_UI03".equals(form.getPrevScreenId()) ) {
                // The update runs when hdnButtonFlg is non-empty or when the previous screen was
                // WCON0060_UI03. A null flag also counts as non-empty here, because
                // "".equals(null) is false.
                int errId = new BusinessUtil().updProgressFrom(con, form.getLessonId(),
                        form.getChapterId(), form.getTeachingMaterialId(), form.getUserId());
                // A nonzero code rolls back and returns at once, so the titles and textPath keep
                // their "" defaults. The finally block still releases the connection.
                if ( errId != 0 ) {
                    bean.setResult( false );
                    bean.setErr_id( errId );
                    con.rollback();
                    return bean;
                }
                // The progress update is committed before the lookups that follow, so it stays
                // even if a later step throws.
                con.commit();
            }

            // **********************
            // 2. 無ﾃﾞｰﾀﾒｯｾｰｼﾞ
            // **********************
            // 1件もﾃﾞｰﾀがない時→前へ、次へﾎﾞﾀﾝ未表示化
            

            BusinessUtil entBusiness = new BusinessUtil();
            ChapterDetailMstEntity record = new ChapterDetailMstEntity();
            // A null result means no material follows the current one.
            record = entBusiness.getNextMaterial(con, form.getLessonId(), form.getChapterId(), form.getTeachingMaterialId());
            // Unlike the next command, this case only hides the previous and next buttons, and the
            // screen is still built.
            if (record == null) {
                // 1件もﾃﾞｰﾀがない為、FORWARDせず 前へ、次へ 未表示化（JSP)
                bean.setPageInfo( false );
            }

            // *******************
            // 3. センテンステキスト
            // ******************
            String msgFile = "/resources/affiliation/" + form.getLessonId() + "/";

            CommonExecDao exe = new CommonExecDao();
            // SQL実行
            exe.clearBindValue();
            // The query UI01001 is keyed by the current material id plus the fixed flag "0".
            exe.addBindValue( "varchar", form.getTeachingMaterialId() );//教材ID
            exe.addBindValue( "bpchar", "0" );
            List objList = exe.executeSql( con, WCON0020_CreateSql.class.getName(), "UI01001", 0);
            // Each row overwrites the two names, so when several rows come back, the last row
            // wins.
            for( Iterator itr = objList.iterator(); itr.hasNext();)
            {
            	Map objRowData = (Map)itr.next();

                text_nm = (String)objRowData.get("TEXT_NM");
                text_group_id = (String)objRowData.get("TEXT_GROUP_ID");

            }

            // For lesson L1, chapter C1, group G1 and name a.txt, this gives
            // "/resources/affiliation/L1/C1/text/G1/text/a.txt".
            String sFilePath = msgFile + form.getChapterId() + sTextDir + text_group_id + sTextDir + text_nm;

            
            // ****************
            // 4.変数保存＆FORWARD
            // ****************

            // フルパスにて取得
            ServletContext objServletContext = (ServletContext)ActionContext.getContext().get("com.opensymphony.xwork2.dispatcher.ServletContext");
            // getRealPath maps the context-relative path to a filesystem path so that File can
            // test it.
            String sFullPath = objServletContext.getRealPath(sFilePath);
            boolean boolSetFileFlg = false;

            // ﾌｧｲﾙの存在ﾁｪｯｸ
            File oFile = new File(sFullPath);

            //存在するとき
            if (oFile.exists()&&oFile.isFile())
            {
            	// The view receives the same context-relative path with "/Waltz" prepended, not
            	// the filesystem path.
            	bean.setTextPath( "/Waltz" + sFilePath);
            	boolSetFileFlg = true;
            }

            // A missing file marks failure with -99, but processing does not return. The titles
            // are still filled.
            if (!boolSetFileFlg)
            {
                // ﾌｧｲﾙなしの場合
                bean.setResult( false );
                bean.setErr_id( -99);

            }

            // 章,節,項のﾀｲﾄﾙ名ﾘﾀｰﾝ
            BusinessUtil testu = new BusinessUtil();
            // The codes "01", "02" and "03" request the chapter, section and item titles for the
            // same chapter and material.
            bean.setTitle_Chapter(testu.getTitleName(con, form.getChapterId(), form.getTeachingMaterialId(), "01" ));
            bean.setTitle_Section(testu.getTitleName(con, form.getChapterId(), form.getTeachingMaterialId(), "02" ));
            bean.setTitle_Item(testu.getTitleName(con, form.getChapterId(), form.getTeachingMaterialId(), "03" ));

        } catch (SQLException e) {
            // The failure is logged at fatal level and rethrown wrapped, so the caller sees
            // WaltzExceptionBase.
            log.fatal(e.getMessage());
            throw new WaltzExceptionBase(e);
        } catch (ParseException e) {
            log.fatal(e.getMessage());
            throw new WaltzExceptionBase(e);
        } finally {
            if (con != null) {
                try {
                    // Release runs on every exit, early returns included. A SQLException here
                    // replaces any exception already thrown from the try block.
                    super.releaseConnection(con);
                } catch (SQLException e) {
                    log.fatal(e.getMessage());
                    throw new WaltzExceptionBase(e);
                }
            }

        }

        return bean;
    }
}
