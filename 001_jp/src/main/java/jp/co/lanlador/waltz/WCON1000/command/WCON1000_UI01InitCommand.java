/*
 * Builds the navigation frame's initial data for a lesson on one connection. It records the lesson
 * start time and commits or rolls back that step, and for test material it resolves the next
 * screen. Queries UI01001 to UI01005 then give the chapter count, the page list, the table of
 * contents and per-chapter learning times. The chapter count and page list together fix the
 * current set and page and the left and right arrow flags, and the last set is padded with blank
 * pages. Everything returns in one WCON1000_UI01CommandBean, and the connection is released
 * whether or not an error occurs.
 */
package jp.co.lanlador.waltz.WCON1000.command;

import com.sun.org.apache.xerces.internal.impl.xpath.regex.ParseException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.co.lanlador.waltz.WCON1000.action.WCON1000_UI01Form;
import jp.co.lanlador.waltz.WCON1000.dao.WCON1000_CreateSql;
import jp.co.lanlador.waltz.common.BusinessUtil;
import jp.co.lanlador.waltz.common.WaltzConstants;
import jp.co.lanlador.waltz.common.command.WaltzCommandBase;
import jp.co.lanlador.waltz.common.dao.CommonExecDao;
import jp.co.lanlador.waltz.common.exception.WaltzExceptionBase;

import org.apache.log4j.Logger;

/** 
 * <p>ナビゲーションの初期化処理</p>
 */
public class WCON1000_UI01InitCommand extends WaltzCommandBase {
	
	/** ロガー */
    private static final Logger log = Logger.getLogger("applog");
    
    /**
     * @param pForm ナビゲーションのForm
     * @return  ナビゲーションのCommandBean
     * @exception Exception
     */
    public WCON1000_UI01CommandBean execute(WCON1000_UI01Form pForm) throws Exception {
        
        WCON1000_UI01CommandBean bean = new WCON1000_UI01CommandBean();
        List<WCON1000_UI01PageListBean> lst = new ArrayList<WCON1000_UI01PageListBean>(); // ﾍﾟｰｼﾞ情報リスト
        List<WCON1000_UI01StatementBean> lst1 = new ArrayList<WCON1000_UI01StatementBean>(); // 目次リスト
        
        Connection con = null;
        int chapter_count = 0;

        try {
        	con = getConnection();
        	//ﾍﾟｰｼﾞ送りSqlDaoを作成する
            CommonExecDao dao = new CommonExecDao();
            
            // 授業開始時間の記録
            BusinessUtil blizUtil = new BusinessUtil();
            // A return of -1 means the start time was not recorded; that work is rolled back, but
            // the method still builds the navigation data.
            int retStart = blizUtil.startLessonLearnedTime(con, 
							 			   pForm.getLessonId(), 
							 			   pForm.getUserId());
            if(retStart == -1){
				// 失敗時のロールバック
            	con.rollback();
			} else {
				// 成功時のコミット
				con.commit();
			}
            
            BusinessUtil util = new BusinessUtil();
            if ("02".equals(pForm.getTeachingMaterialType())) {
    			// 遷移先画面を取得
    			String retNextScrenID = util.getNextScreen(con,
    					pForm.getLessonId(), pForm.getChapterId(), 
    					pForm.getTeachingMaterialId(), pForm.getUserId());
    			// Only for type "02": unless the previous screen is WCON0010_UI01, a next screen
    			// of WCON0030_UI03 becomes WCON0030_UI01. For other types the bean's screen ID
    			// stays "".
    			if (!"WCON0010_UI01".equals(pForm.getPrevScreenId())) {
    				if ("WCON0030_UI03".equals(retNextScrenID)) {
    					retNextScrenID = "WCON0030_UI01";
    				}
    			}
    			bean.setScreenId(retNextScrenID);
    		}
    		
            // Cahpter総数を取得する
            dao.clearBindValue();
            dao.addBindValue("varchar", pForm.getLessonId()); // 授業ID
            dao.addBindValue("bpchar", "0");
            
            List<Map<String,Object>> chapterRecords = dao.executeSql(
                		con, WCON1000_CreateSql.class.getName(), "UI01001", 0);
            //Cahpterセットの総数 = Cahpter総数/9 (切り上げ)
            for(Map<String,Object> chapterRecord:chapterRecords) {
            	// Converts the chapter total into sets, rounded up: with a set size of 9, 20
            	// chapters give ceil(20 / 9.0) = 3. The double cast avoids integer division, which
            	// would give 2. Each row overwrites the value, and with no rows chapter_count
            	// stays 0.
            	int chapter = ((Integer) chapterRecord.get("CHAPTER_COUNT")).intValue();
            	chapter_count = (int) Math.ceil((double) chapter / WaltzConstants.MAIN_FRAME_INDEX_PAGE_SIZE);
            	bean.setChapter_Count(chapter_count);
        	}
            
            //ページリストを取得
            CommonExecDao dao_list = new CommonExecDao();
            dao_list.clearBindValue();
            dao_list.addBindValue("varchar", pForm.getLessonId()); // 授業ID
            dao_list.addBindValue("bpchar", "0");
            List<Map<String,Object>> list = dao_list.executeSql(con, WCON1000_CreateSql.class.getName(),
            			"UI01002", 0);
            
            // Page 総数
            int index_Page_Count = 0;
            // セット
            int set = 1;
            for (Map<String,Object> map: list) {
				 WCON1000_UI01PageListBean bean_lst = new WCON1000_UI01PageListBean();
				
				 index_Page_Count++;

				 // set advances once the running page count passes the current set's capacity:
				 // with a size of 9, pages 1 to 9 fall in set 1 and page 10 starts set 2.
				 if(index_Page_Count <= WaltzConstants.MAIN_FRAME_INDEX_PAGE_SIZE * set) {
				 }else{
					 set++;
				 }
				 // チャプタID
				 String index_Page_ChapterId = (String) map.get("CHAPTER_ID");
				 
				 // Only the page whose chapter ID equals the form's fixes the current set and
				 // page. A null form chapter ID throws NullPointerException. If no page matches,
				 // the positions stay 0 and both flags stay false.
				 if(pForm.getChapterId().equals(index_Page_ChapterId)){
                    int index_Set_Position = set;
                    int index_Page_Position = index_Page_Count;
                    bean.setIndex_Set_Position(index_Set_Position);
                    bean.setIndex_Page_Position(index_Page_Position);
                    
                    // 左右アクティブフラグ
                    if(chapter_count == 1) {
                    	bean.setLeftControlFlg(false);
                    	bean.setRightControlFlg(false);
                    }else if(index_Set_Position == 1){
					   bean.setLeftControlFlg(false);
					   bean.setRightControlFlg(true);
					}else if((1 < index_Set_Position) && (index_Set_Position < chapter_count)) {
					   bean.setLeftControlFlg(true);
					   bean.setRightControlFlg(true);
					}else {
					   bean.setLeftControlFlg(true);
					   bean.setRightControlFlg(false);
					}
                 }
				 
                    //リストBean
                    bean_lst.setPage_ChapterId(index_Page_ChapterId);
                    
                    bean_lst.setSetIndex(set);
                    bean_lst.setPageNo(index_Page_Count);
                    lst.add(bean_lst);
                }
            
            // Cahpterセットごとのブランクチャプタを追加する(1セット9ページ)
            int pageNo = 0;
            // Pads the last set to full size: with a size of 9, 20 pages end in set 3, so 27 - 20
            // = 7 entries with an empty chapter ID and page number 0 are added. An empty page list
            // still yields one full set of blanks.
            int blankPageCount = (set * WaltzConstants.MAIN_FRAME_INDEX_PAGE_SIZE) - index_Page_Count;
            for(int j = 0; j < blankPageCount; j++) {
            	
            	WCON1000_UI01PageListBean bean_lst = new WCON1000_UI01PageListBean();
            	
            	bean_lst.setPage_ChapterId("");                    
                bean_lst.setSetIndex(set);
                bean_lst.setPageNo(pageNo); 
            	lst.add(bean_lst);
            } 
           
            bean.setLst(lst);
            
            
            //目次リストを取得
            CommonExecDao dao_stLst = new CommonExecDao();
            dao_stLst.clearBindValue();
            dao_stLst.addBindValue("varchar", pForm.getLessonId()); // 授業ID
            // Bind order is lesson, chapter and user, then four "0" flags, matching the
            // placeholders of UI01003.
            dao_stLst.addBindValue("varchar", pForm.getChapterId());
            dao_stLst.addBindValue("varchar", pForm.getUserId());
            dao_stLst.addBindValue("bpchar", "0");
            dao_stLst.addBindValue("bpchar", "0");
            dao_stLst.addBindValue("bpchar", "0");
            dao_stLst.addBindValue("bpchar", "0");
            
            List<Map<String,Object>> list_ = (dao_stLst.executeSql(con, WCON1000_CreateSql.class.getName(),
            			"UI01003", 0));
            
            // input field ID「チャプタ名」「教材ID」「教材種類」
            int count = 0;
            List<String> tmIds = new ArrayList<String>();
            for (Map<String, Object> sl : list_) {

                WCON1000_UI01StatementBean st_lst = new WCON1000_UI01StatementBean();

                // チャプタ名
                if (count == 0){
                	 bean.setChapterName((String) sl.get("CHAPTER_NM"));
                }

                count ++;

                // 現在の教材ID
                String tmId = (String) sl.get("TEACHING_MATERIAL_ID");
                // If several rows match, the last one wins; if none match, the bean's material ID
                // stays null.
                if(pForm.getTeachingMaterialId().equals(tmId)) {
                  	bean.setIndexTeachingMaterialId(tmId);
                }
                
                // 現在の教材種類
                String tmType = (String) sl.get("TEACHING_MATERIAL_TYPE");
                // The type is matched on its own, not together with the ID, so it is set whenever
                // any row shares the form's type.
                if(pForm.getTeachingMaterialType().equals(tmType)) {
                  	bean.setIndexTeachingMaterialType(tmType);
                }
                st_lst.setTeachingMaterialId((String) sl.get("TEACHING_MATERIAL_ID"));
                st_lst.setTitleName((String) sl.get("TITLE_NM"));
                st_lst.setTeachingMaterialType((String) sl.get("TEACHING_MATERIAL_TYPE"));
                st_lst.setResultStart((String) sl.get("RESULT_START"));
                st_lst.setResultEnd((String) sl.get("RESULT_END"));

                //リスト(目次)
                lst1.add(st_lst);
            }

            bean.setLst1(lst1);
            
            // 01:テキストチャプタ(教材)ごとの学習時間取得(秒)
            CommonExecDao dao_chapterTextTime = new CommonExecDao();
            dao_chapterTextTime.clearBindValue();
            dao_chapterTextTime.addBindValue("varchar", pForm.getLessonId()); // 授業ID
            dao_chapterTextTime.addBindValue("varchar", pForm.getChapterId());
            dao_chapterTextTime.addBindValue("varchar", "01");
            dao_chapterTextTime.addBindValue("bpchar", "0");
            dao_chapterTextTime.addBindValue("bpchar", "0");
            dao_chapterTextTime.addBindValue("bpchar", "0");
            dao_chapterTextTime.addBindValue("bpchar", "0");
            
            List<Map<String,Object>> chapterTextTimeList = (dao_chapterTextTime.executeSql(con, WCON1000_CreateSql.class.getName(),"UI01004", 0));
            
            int tmTextTime = 0;
            // next() throws NoSuchElementException if UI01004 returns no rows; a null column
            // leaves the text time at 0.
            Map<String,Object> textTimeMap = chapterTextTimeList.iterator().next();
            if (textTimeMap.get("CHAPTER_LEARNING_TIME_TEXT") != null) {
            	tmTextTime = ((Integer)textTimeMap.get("CHAPTER_LEARNING_TIME_TEXT")).intValue();
            }
            
            // 02:テストチャプタ(教材)ごとの学習時間取得(秒)
            CommonExecDao dao_chapterTestTime = new CommonExecDao();
            dao_chapterTestTime.clearBindValue();
            dao_chapterTestTime.addBindValue("varchar", pForm.getLessonId()); // 授業ID
            dao_chapterTestTime.addBindValue("varchar", pForm.getChapterId());
            dao_chapterTestTime.addBindValue("varchar", "02");
            dao_chapterTestTime.addBindValue("bpchar", "0");
            dao_chapterTestTime.addBindValue("bpchar", "0");
            dao_chapterTestTime.addBindValue("bpchar", "0");
            dao_chapterTestTime.addBindValue("bpchar", "0");
            
            List<Map<String,Object>> chapterTestTimeList = (dao_chapterTestTime.executeSql(con, WCON1000_CreateSql.class.getName(),"UI01005", 0));
            
            int tmTestTime = 0;
            Map<String,Object> testTimeMap = chapterTestTimeList.iterator().next();
            if (testTimeMap.get("CHAPTER_LEARNING_TIME_TEST") != null) {
            	tmTestTime = ((Integer)testTimeMap.get("CHAPTER_LEARNING_TIME_TEST")).intValue();
            }
            
            int tmKadaiTime = 0;
            // Both sides compare the same literal, so the negated test skips this block and
            // tmKadaiTime stays 0.
            if(!("Academic").equals("Academic")) {
                // 03:課題チャプタ(教材)ごとの学習時間取得(秒)
                CommonExecDao dao_chapterKadaiTime = new CommonExecDao();
                dao_chapterKadaiTime.clearBindValue();
                dao_chapterKadaiTime.addBindValue("varchar", pForm.getLessonId()); // 授業ID
                dao_chapterKadaiTime.addBindValue("varchar", pForm.getChapterId());
                dao_chapterKadaiTime.addBindValue("varchar", "03");
                dao_chapterKadaiTime.addBindValue("bpchar", "0");
                dao_chapterKadaiTime.addBindValue("bpchar", "0");
                dao_chapterKadaiTime.addBindValue("bpchar", "0");
                dao_chapterKadaiTime.addBindValue("bpchar", "0");
                
                List<Map<String,Object>> chapterKadaiTimeList_ = (dao_chapterKadaiTime.executeSql(con, WCON1000_CreateSql.class.getName(),"UI01006", 0));
                
                Map<String,Object> kadaiTimeMap = chapterKadaiTimeList_.iterator().next();
                if (kadaiTimeMap.get("CHAPTER_LEARNING_TIME_KADAI") != null) {
                	tmKadaiTime = ((Integer)kadaiTimeMap.get("CHAPTER_LEARNING_TIME_KADAI")).intValue();
                }
            }
            
            // チャプタごとの学習時間に保存
            bean.setChapterTime(tmTextTime + tmTestTime + tmKadaiTime);
        } catch (SQLException e) {
			// Only SQLException and this ParseException are logged and wrapped; other exceptions
			// propagate unchanged.
			log.fatal(e.getMessage());
			throw new WaltzExceptionBase(e);
		} catch (ParseException e) {
			log.fatal(e.getMessage());
			throw new WaltzExceptionBase(e);
		}finally{
			if (con != null) {
				try {
					// If releasing fails, the wrapped SQLException thrown here replaces any
					// exception already leaving the try block.
					releaseConnection(con);
				} catch (SQLException e) {
					log.fatal(e.getMessage());
					throw new WaltzExceptionBase(e);
				}
			}
		}
        return bean;    
 }  
}
