/*
 * Moves a learner to the next teaching material. It marks the current material with updProgressTo,
 * looks up the following material and records progress on it with updProgressFrom. It returns the
 * new material's ids, type, text URL and titles. A second look-ahead lookup decides whether the
 * paging buttons stay visible. Both updates share one connection with no commit between them, so
 * the rollback after a failure of the second update is issued over both. The text file is resolved
 * only for material type "01".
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
*  授業画面(01)HOME
*
*
*  1. ｾﾝﾃﾝｽﾃｷｽﾄ
*/

public class WCON0020_UI01NextCommand extends WaltzCommandBase
{
    private final static Logger log = Logger.getLogger( "applog" );

    /**
     * The form holds the current lesson, chapter, material and user. The bean describes the
     * material that follows it.
     */
    public WCON0020_UI01NextCommandBean execute( WCON0020_UI01Form form )throws Exception
    {
        WCON0020_UI01NextCommandBean bean = new WCON0020_UI01NextCommandBean();

        //ｺﾈｸｼｮﾝｵｰﾌﾟﾝ
        Connection con = null;

        // Both names stay "" when the query returns no rows, so the built path cannot name a
        // regular file and err_id becomes -99.
        String text_nm = "";
        String text_group_id = "";
        String sTextDir ="/text/" ;


        try {
            con = super.getConnection();
            CommonExecDao exe = new CommonExecDao();

            // **********************
            // 1. 「次へ」ﾎﾞﾀﾝクリックし、進捗更新
            // **********************
            BusinessUtil testu = new BusinessUtil();
            // The first update is keyed by the current material. A nonzero code rolls back and
            // returns, leaving the bean's ids "".
            int iRetUpd = testu.updProgressTo(con, form.getLessonId(), form.getChapterId(), form.getTeachingMaterialId(), form.getUserId());
            if ( iRetUpd != 0 ) {
                bean.setResult( false );
                bean.setErr_id( iRetUpd );
                con.rollback();
                return bean;
            }

            // **********************
            // 2. 無ﾃﾞｰﾀﾒｯｾｰｼﾞ
            // **********************
            // もし次の教材が存在しなければ
            // 無ﾃﾞｰﾀﾒｯｾｰｼﾞ。動作を行わない。
            
            ChapterDetailMstEntity record = new ChapterDetailMstEntity();
            record = testu.getNextMaterial(con, form.getLessonId(), form.getChapterId(), form.getTeachingMaterialId());
            // With no next material, the first update is committed and the bean returns with
            // result true and an empty chapterId. The caller must treat the empty ids as "nothing
            // to show".
            if (record == null) {
                // 1件もﾃﾞｰﾀがない為、FORWARDせず 
                con.commit();
                return bean;
            }
            

            // 次に前へ、次へﾎﾞﾀﾝを押した場合の表示を取得
            // 次の次へ教材が1つも見つからない場合は、表示しない。
            ChapterDetailMstEntity nextrecord = new ChapterDetailMstEntity();
            // Looks one step further. If the current material is M1, record is M2 and this lookup
            // asks for M3. When M3 is missing, pageInfo becomes false.
            nextrecord = testu.getNextMaterial(con, form.getLessonId(), record.getChapter_id(), record.getTeaching_material_id());
            if (nextrecord == null) {
                bean.setPageInfo(false);
            }


            // 3. 授業進捗更新(次章教材IDをｷｰに)
            iRetUpd = testu.updProgressFrom(con, form.getLessonId(), record.getChapter_id(), record.getTeaching_material_id(), form.getUserId());
            if ( iRetUpd != 0 ) {
                bean.setResult( false );
                bean.setErr_id( iRetUpd );
                con.rollback();
                return bean;
            }
            // A single commit makes both progress updates durable together.
            con.commit();

            // These ids let the caller move the screen to the next material.
            bean.setChapterId(record.getChapter_id());
            bean.setTeachingMaterialId(record.getTeaching_material_id());
            bean.setTeachingMaterialType(record.getTeaching_material_type());
            // 01 センテンスﾃｷｽﾄである場合のみ、センテンス取得
            if ("01".equals(record.getTeaching_material_type())) {
                String msgFile = "/resources/affiliation/"  + form.getLessonId() + "/";

                // SQL実行
                exe.clearBindValue();
                exe.addBindValue( "varchar", record.getTeaching_material_id() );//教材ID
                exe.addBindValue( "bpchar", "0" );
                // The same query UI01001 as the init command, keyed here by the next material id.
                List objList = exe.executeSql( con, WCON0020_CreateSql.class.getName(), "UI01001", 0);
                // Each row overwrites the names, so with several rows the last one is used.
                for( Iterator itr = objList.iterator(); itr.hasNext();)
                {
                	Map objRowData = (Map)itr.next();
                    text_nm = (String)objRowData.get("TEXT_NM");
                    text_group_id = (String)objRowData.get("TEXT_GROUP_ID");

                }

                // The chapter segment comes from the next material, which may be in a different
                // chapter from the form's.
                String sFilePath = msgFile + record.getChapter_id() + sTextDir + text_group_id + sTextDir + text_nm;

            
                // ****************
                // 4.変数保存＆FORWARD
                // ****************

                // フルパスにて取得
                ServletContext objServletContext = (ServletContext)ActionContext.getContext().get("com.opensymphony.xwork2.dispatcher.ServletContext");
                String sFullPath = objServletContext.getRealPath(sFilePath);
                boolean boolSetFileFlg = false;

                // ﾌｧｲﾙの存在ﾁｪｯｸ
                File oFile = new File(sFullPath);


                //存在するとき
                if (oFile.exists()&&oFile.isFile())
                {
                	// The view receives the context-relative path with "/Waltz" prepended.
                	bean.setTextPath("/Waltz" + sFilePath);
                	boolSetFileFlg = true;
                }
            
                if (!boolSetFileFlg)
                {
                    // ﾌｧｲﾙなしの場合
                    bean.setResult( false );
                    // -99 marks a missing file. The titles below are still filled.
                    bean.setErr_id( -99); 
                }
            }
            // 章,節,項のﾀｲﾄﾙ名ﾘﾀｰﾝ
            bean.setTitle_Chapter(testu.getTitleName(con, record.getChapter_id(), record.getTeaching_material_id(), "01" ));
            bean.setTitle_Section(testu.getTitleName(con, record.getChapter_id(), record.getTeaching_material_id(), "02" ));
            bean.setTitle_Item(testu.getTitleName(con, record.getChapter_id(), record.getTeaching_material_id(), "03" ));

        } catch (SQLException e) {
            // The failure is logged at fatal level and rethrown wrapped in WaltzExceptionBase.
            log.fatal(e.getMessage());
            throw new WaltzExceptionBase(e);
        } catch (ParseException e) {
            log.fatal(e.getMessage());
            throw new WaltzExceptionBase(e);
        } finally {
            if (con != null) {
                try {
                    // Runs on every exit, including the early returns after rollback or commit.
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
