/*
 * Builds the data for the weak-category list screen. For the session user it fetches weak-category
 * rows and adds to each a comment flag, a count of entries in that category's resource folder and
 * a teaching material ID. It then computes merged-cell spans and alternating background flags
 * across consecutive rows. The single execute method opens a connection, reuses one CommonExecDao
 * for all four queries, fills WCON0060_UI03ListBean01 rows and returns them in a
 * WCON0060_UI03InitCommandBean. Spans and category counts are computed only after all fetched rows
 * are collected, and blank rows are appended last so they do not affect either.
 */
package jp.co.lanlador.waltz.WCON0060.command;

import com.opensymphony.xwork2.ActionContext;
import com.sun.org.apache.xerces.internal.impl.xpath.regex.ParseException;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;

import jp.co.lanlador.waltz.WCON0060.action.WCON0060_UI03Form;
import jp.co.lanlador.waltz.WCON0060.dao.WCON0060_CreateSql;
import jp.co.lanlador.waltz.common.command.WaltzCommandBase;
import jp.co.lanlador.waltz.common.dao.CommonExecDao;
import jp.co.lanlador.waltz.common.exception.WaltzExceptionBase;

import org.apache.log4j.Logger;
import org.apache.struts2.StrutsStatics;

public class WCON0060_UI03InitCommand extends WaltzCommandBase {
    /** ロガー */
    static private final Logger log = Logger.getLogger("applog");
    
    /**
     * Appended to the formatted integers, so a STANDARD_VALUE of 60 is displayed as "60%".
     */
    private static final String SUFFIX_PERCENT = "%";
    
    /**遷移元画面ID(教科書一覧)*/
    private static final String SCREENID_LESSON_LIST = "WCON0060_UI02";
    /**遷移元画面ID(カテゴリー管理画面)*/
    private static final String SCREENID_WEEKPOINT_CAREGORY = "WDON0180_UI01";
    /** 戻るボタン表示選択*/
    private static final Integer RETURN_BUTTON_TYPE_0 = 0;
    /**
     * Value 1 shows the button back to the lesson list and 0 hides it; the choice comes from
     * comparing the session's screen ID with SCREENID_LESSON_LIST.
     */
    private static final Integer RETURN_BUTTON_TYPE_1 = 1;
    
    /**表示行数がこの値に満たない場合、スペース行が標準行まで補填される。*/
    private static final Integer STANDARD_LINE_NUM = 7;

    /*実行*/
    public WCON0060_UI03InitCommandBean execute(WCON0060_UI03Form pForm) throws Exception {

        // Result returned to the caller; its counters start at 0, which the category count below
        // relies on when it increments questionCategoryNum.
        WCON0060_UI03InitCommandBean lresult = new WCON0060_UI03InitCommandBean();
        
        // Display rows: fetched rows are added first and blank padding rows last, and the span
        // pass only walks the first lcnt entries.
        List<WCON0060_UI03ListBean01>  lst = new ArrayList<WCON0060_UI03ListBean01>();
        
        // Kept null until a connection is obtained, so finally releases only a connection that
        // exists.
        Connection con = null;
        // Only SQLException and ParseException are logged and wrapped in WaltzExceptionBase; any
        // other exception leaves this method unchanged, and the connection is still released.
        try {
            // DBへ接続
            con = this.getConnection();
            // SQL共通クラス
            CommonExecDao lsql = new CommonExecDao();
            // ユーザーID
            String strUserId = pForm.getSessionInfo().getUserId();
            
            /*学力診断版か否かの設定*/
            String ldp = "Academic";
            if(ldp.equals("Academic")){
                lresult.setWaltzAcademicVersion(true);
            }else{
                lresult.setWaltzAcademicVersion(false);
            }
            
            /*戻るボタン制御*/
            lresult.setReturnButtonType(pForm.getReturnButtonType());
            
            /*教科書一覧からの遷移の場合は、遷移元へ戻るButtonを表示*/
            if(SCREENID_LESSON_LIST.equals(pForm.getSessionInfo().getScreenId())){
                lresult.setReturnLessonButtonType(RETURN_BUTTON_TYPE_1);
            }else{
                lresult.setReturnLessonButtonType(RETURN_BUTTON_TYPE_0);
            }
            
            // The one CommonExecDao instance is reused for every query in this method, so its bind
            // values are cleared before each query sets its own single parameter.
            lsql.clearBindValue(); // バインド変数クリア
            lsql.addBindValue("varchar", strUserId); // 引数：ユーザーIDをセット
            // 保序で苦手カテゴリー情報を取得する。
            List<Map<String, Object>> ldateAll = lsql.executeSql(con, WCON0060_CreateSql.class.getName(), "UI03001", 0);
            
            // Holds the number of fetched rows only; the padding loop later starts from this
            // value, so blank rows are not counted here.
            lresult.setWeekpointNum(ldateAll.size());
            
            /*取得件数分ループ*/
            for (Map<String, Object> ldate : ldateAll) {
                // ↓に渡すListBeanを宣言、初期化
                WCON0060_UI03ListBean01 lstBean01 = new WCON0060_UI03ListBean01();
                
                // JspのELに表示する値をセットする
                // 「苦手カテゴリー」
                lstBean01.setQuestionCategoryId((String)ldate.get("QUESTION_CATEGORY_ID"));
                lstBean01.setQuestionCategoryName((String)ldate.get("QUESTION_CATEGORY_NM"));
                // 「教科書名」＜リンクラベルも教科書名＞
                lstBean01.setLessonId((String)ldate.get("LESSON_ID"));
                lstBean01.setLessonName((String)ldate.get("LESSON_NM"));
                // 章＜リンクラベルも章名＞
                lstBean01.setChapterId((String)ldate.get("CHAPTER_ID"));
                lstBean01.setChapterName((String)ldate.get("CHAPTER_NM"));
                // 苦手度
                // 「達成率」
                lstBean01.setWeekpointThreshold(String.format("%d", ldate.get("STANDARD_VALUE")) + SUFFIX_PERCENT);
                lstBean01.setSuccessRate(String.format("%d", ldate.get("SUCCESS_RATE")) + SUFFIX_PERCENT);
                
                /*********************************************
                 * 苦手カテゴリー関連情報を取得
                 *    つぶやきが存在するか否か
                 *    テーマ一覧件数
                 *********************************************/
                
                lsql.clearBindValue(); // バインド変数クリア
                // Keyed by this row's category ID; this query and the two lookups after it run
                // once for every fetched row.
                lsql.addBindValue("varchar", lstBean01.getQuestionCategoryId()); // 引数：カテゴリーIDをセット
                ////// つぶやきがあるかないかを調査
                List<Map<String, Object>> lnumPostCommentAll = lsql.executeSql(con, WCON0060_CreateSql.class.getName(), "UI03002", 0);
                // Only the first returned row is read; with no rows the comment flag keeps its
                // default of 0.
                for (Map<String, Object> lnumDateCom : lnumPostCommentAll){ // 先頭レコードのみ使用
                    //つぶやき件数が0以上か否か(別画面で操作するので、最大1件しか想定されない。)
                    lstBean01.setWeekpointComment((Integer)lnumDateCom.get("WEEK_POINT_COMMENT_EXIST"));
                    break;
                }
                // 苦手カテゴリー別のテーマ数の取得。対象なしの場合、0件を設定する。
                String strUrlPath = ""; 
                // The servlet context is taken from the Struts action context, so this needs a
                // request thread with a context set; getRealPath gives the deployed location of
                // the resources folder.
                ServletContext application  = (ServletContext)ActionContext.getContext().get(StrutsStatics.SERVLET_CONTEXT);
                strUrlPath =  application.getRealPath("/resources/question_Category");
                
                // Each category has its own subfolder named by its ID; listFiles counts every
                // entry in it, files and subfolders alike, and returns null when the folder is
                // missing or cannot be read, which the check below maps to 0.
                File path = new File(strUrlPath, lstBean01.getQuestionCategoryId());
                File[] befileList = path.listFiles();
                
                // フォルダが存在しない場合は、null
                if(null != befileList){
                    lstBean01.setWeekpointFileNum(befileList.length);
                }else{
                    lstBean01.setWeekpointFileNum(0);
                }

                /*教材IDの取得*/
                lsql.clearBindValue(); // バインド変数クリア
                lsql.addBindValue("varchar", lstBean01.getChapterId()); // 引数：章IDをセット
                // Keyed by chapter ID; only the first returned row's TEACHING_MATERIAL_ID is used,
                // and no rows gives an empty string.
                List<Map<String, Object>> lteachingMaterialIdAll = lsql.executeSql(con, WCON0060_CreateSql.class.getName(), "UI03003", 0);
                if(0 == lteachingMaterialIdAll.size()){// 取得されない場合は、空文字を設定
                    lstBean01.setTeachingMaterialId("");
                }else{
                    Iterator<Map<String, Object>> mloop = lteachingMaterialIdAll.iterator();
                    while (mloop.hasNext()) {// 先頭レコードのみ使用
                        Map<String, Object> ltempMap = mloop.next();
                        lstBean01.setTeachingMaterialId((String)ltempMap.get("TEACHING_MATERIAL_ID"));
                        break;
                    }
                }
                
                // Listにまとめる
                lst.add(lstBean01);
            }

            /*Spanの設定*/
            // カテゴリーID、教科書ID、章IDを比較して同じか否か
            Integer lcnt = lst.size();// データ件数の取得
            // Span pass: runs of consecutive rows with the same category, then the same lesson
            // within it, then the same chapter within that lesson, are merged. The first row of
            // each run gets the run length and the rest get 0. Runs are found only between
            // neighbours, so equal IDs must be adjacent in the query result. Example: rows
            // (A,L1,C1),(A,L1,C2),(B,L2,C3) give category spans 2,0,1, lesson spans 2,0,1 and
            // chapter spans 1,1,1.
            Integer li = 0;
            // 保序より、初期値を設定してから、forループ開始
            String lcategoryId = "";
            String llessonId = "";
            String lchapterId = "";
            
            // Lengths of the open runs; each starts at 1 because a run's first row counts itself.
            Integer lcategorySpan = 1;
            Integer llessonSpan = 1;
            Integer lchapterSpan= 1;
            
            // Index of the row that opened each run; that row receives the run length when the run
            // closes.
            Integer lcategoryIndex = 0;
            Integer llessonIndex = 0;
            Integer lchapterIndex = 0;
            // Background flag, 0 or 1; it flips each time a new category starts, so all rows of
            // one category share a color, beginning with 0.
            Integer bgcolorFlg = 0;
            
            for (li = 0; li < lcnt; li++) {
                if(li.equals(0)){
                    // ////////////////////レコードが1回目の場合、
                    lcategoryId = lst.get((int)li).getQuestionCategoryId();
                    llessonId = lst.get((int)li).getLessonId();
                    lchapterId = lst.get((int)li).getChapterId();
                } else {
                    // ////////////////////レコードが2回以降の場合
                    // //***カテゴリー同じ場合***//
                    if (lcategoryId.equals(lst.get((int)li).getQuestionCategoryId())){
                        //カテゴリーのSpanの制御
                        lst.get((int)li).setQuestionCategorySpan(0);
                        //苦手度、達成率のSpanの制御
                        lst.get((int)li).setSuccessRateSpan(0);
                        // Threshold and success-rate cells follow the category span, so they are
                        // hidden on the same rows.
                        lst.get((int)li).setWeekpointThresholdSpan(0);
                        // カテゴリーカウント
                        lcategorySpan = lcategorySpan + 1; 
                        
                        // //***教科書同じ場合***//
                        if (llessonId.equals(lst.get((int)li).getLessonId())){
                            //教科書のSpanの制御
                            lst.get((int)li).setLessonSpan(0);
                            // 教科書カウント
                            llessonSpan = llessonSpan + 1;
                            // //***章同じ場合***//
                            if (lchapterId.equals(lst.get((int)li).getChapterId())){
                                //章のSpanの制御
                                lst.get((int)li).setChapterSpan(0);
                                // 章カウント
                                lchapterSpan = lchapterSpan + 1;
                            }
                            // //***章同じ場合***//ここまで
                            // //***章異なる場合***//
                            else {
                                // 前のレコードに章カウントの値をセット
                                lst.get((int)lchapterIndex).setChapterSpan(lchapterSpan);
                                //カウント初期化
                                lchapterSpan = 1;
                                //章インデックス入れ替え
                                lchapterIndex = li;
                                //章IDの入れ替え
                                lchapterId = lst.get((int)li).getChapterId();
                            }
                        }
                        
                        // //***教科書同じ場合***//ここまで
                        // //***教科書異なる場合***//
                        else {
                            // 前のレコードに教科書カウントの値をセット
                            lst.get((int)llessonIndex).setLessonSpan(llessonSpan);
                            // 前のレコードに章カウントの値をセット
                            lst.get((int)lchapterIndex).setChapterSpan(lchapterSpan);
                            //教科書と章のカウント初期化
                            llessonSpan = 1;
                            // A new lesson closes both the lesson run and the chapter run inside
                            // it, even when the chapter ID matches the previous row.
                            lchapterSpan = 1;
                            //教科書、章のインデックス入れ替え
                            llessonIndex = li;
                            lchapterIndex = li;
                            //教科書、章のIDの入れ替え
                            llessonId = lst.get((int)li).getLessonId();
                            lchapterId = lst.get((int)li).getChapterId();
                        }
                    }
                    //***カテゴリー異なる場合***
                    else {
                        //カテゴリーのSpanの制御
                        lst.get((int)lcategoryIndex).setQuestionCategorySpan(lcategorySpan);
                        
                        // 前のレコードに教科書カウントの値をセット
                        lst.get((int)llessonIndex).setLessonSpan(llessonSpan);
                        // 前のレコードに章カウントの値をセット
                        lst.get((int)lchapterIndex).setChapterSpan(lchapterSpan);
                        
                        //苦手度、達成率のSpanの制御
                        lst.get((int)lcategoryIndex).setSuccessRateSpan(lcategorySpan);
                        // Closing a category writes the spans of every run that just ended; the
                        // threshold and rate take the category's length.
                        lst.get((int)lcategoryIndex).setWeekpointThresholdSpan(lcategorySpan);
                        
                        //カテゴリーのカウントの初期化
                        lcategorySpan = 1;
                        //教科書と章のカウントの初期化
                        llessonSpan = 1;
                        lchapterSpan = 1;
                        
                        //カテゴリー、教科書、章のインデックスの入れ替え
                        lcategoryIndex = li;
                        llessonIndex = li;
                        // All three levels restart at this row, since a new category also begins
                        // new lesson and chapter runs.
                        lchapterIndex = li;
                        //カテゴリー、教科書、章のIDの入れ替え
                        lcategoryId = lst.get((int)li).getQuestionCategoryId();
                        llessonId = lst.get((int)li).getLessonId();
                        lchapterId = lst.get((int)li).getChapterId();
                        
                        if (1 == bgcolorFlg) { // 背景色変更
                            bgcolorFlg = 0;
                        } else {
                            bgcolorFlg = 1;
                        }
                    }
                }

                // 最終行の場合の設定
                if (li.equals(lcnt - 1)) {
                    // //カテゴリー
                    lst.get((int)lcategoryIndex).setQuestionCategorySpan(lcategorySpan);
                    // //教科書
                    lst.get((int)llessonIndex).setLessonSpan(llessonSpan);
                    // //章
                    lst.get((int)lchapterIndex).setChapterSpan(lchapterSpan);
                    // Together with the lines above, this closes the runs still open at the last
                    // row, since no later row will; a single fetched row thus gets every span set
                    // to 1.
                    lst.get((int)lcategoryIndex).setSuccessRateSpan(lcategorySpan);
                    lst.get((int)lcategoryIndex).setWeekpointThresholdSpan(lcategorySpan);
                }
                
                // 背景色
                lst.get((int)li).setLineColor(bgcolorFlg);
            }

            /*COUNT生成 苦手カテゴリー数*/
            for (Integer ll = 0; ll < lcnt; ll++) {
                // Only the first row of each category run has a nonzero category span, so this
                // counts category runs; the three-row example above gives 2.
                if(0 != lst.get(ll).getQuestionCategorySpan()){
                    lresult.setQuestionCategoryNum(lresult.getQuestionCategoryNum() + 1);
                }
            }
            
            /*画面に出力するレコードセット
             * 取得件数が標準行数に満たない場合、空行を追加して標準行数まで補填する。
             */
            Integer lv = lresult.getWeekpointNum();
            // Pads up to STANDARD_LINE_NUM rows: with 3 fetched rows, 4 blank rows are added, and
            // with 7 or more none are. Blank rows get span 1 everywhere, so each shows as its own
            // line.
            for (int lii = lv; lii < STANDARD_LINE_NUM; lii++) {
                WCON0060_UI03ListBean01 tempbean = new WCON0060_UI03ListBean01();
                //Span行列を一括で1の値にセットする。
                tempbean.setQuestionCategorySpan(1);
                tempbean.setChapterSpan(1);
                tempbean.setLessonSpan(1);
                tempbean.setSuccessRateSpan(1);
                tempbean.setWeekpointThresholdSpan(1);
                
                //末尾の背景を取得し、交互に設定
                if (1 == bgcolorFlg) { // 背景色変更
                    bgcolorFlg = 0;
                } else {
                    bgcolorFlg = 1;
                }
                tempbean.setLineColor(bgcolorFlg);
                // Listにまとめる
                lst.add(tempbean);
            }
            
            /*最後にListをセットして完了*/
            lresult.setLstBean(lst);

        } catch (SQLException e) {
            // ////////////////////////////////////////////
            // SQL例外
            log.fatal(e.getMessage());
            // 業務エラー
            throw new WaltzExceptionBase(e);
        } catch (ParseException e) {
            // ////////////////////////////////////////////
            // パース例外
            log.fatal(e.getMessage());
            // 業務エラー
            throw new WaltzExceptionBase(e);
        } finally {
            // A release failure is also rethrown as WaltzExceptionBase; thrown from finally, it
            // replaces any exception already leaving the try block.
            if (con != null) {
                try {
                    this.releaseConnection(con);
                } catch (SQLException e) {
                    // ////////////////////////////////////////////
                    // SQL例外
                    log.fatal(e.getMessage());
                    // 業務エラー
                    throw new WaltzExceptionBase(e);
                }
            }
        }
        // Reached only when nothing was thrown, with the list already holding fetched and padding
        // rows.
        return lresult;
    }

}
