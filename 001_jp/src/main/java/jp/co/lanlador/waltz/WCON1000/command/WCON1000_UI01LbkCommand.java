/*
 * Command that records the lesson start for the user, then assembles one set of the lesson's page
 * index with its arrow flags, plus the material list and total learning time of a chapter chosen
 * from that set. Five CommonExecDao queries run on a connection from the base class. UI01002 lists
 * the lesson's pages, and its loop sets rec_ChapterId, which UI01003 (materials with the user's
 * RESULT_START and RESULT_END) and UI01004 to UI01006 (text, test and kadai time) then bind.
 * Everything lands in one WCON1000_UI01CommandBean, which is returned.
 */
package jp.co.lanlador.waltz.WCON1000.command;

import com.sun.org.apache.xerces.internal.impl.xpath.regex.ParseException;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Iterator;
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
 * WCON1000_UI01のコマンドクラスです
 *
 */
public class WCON1000_UI01LbkCommand extends WaltzCommandBase {
	
	/**
	 * Used by both catch clauses and the finally block, so every failure is logged at fatal level
	 * before being wrapped in WaltzExceptionBase.
	 */
	private static final Logger log = Logger.getLogger("applog");
	//==============================================================================
	//	Method
	//==============================================================================
	
	/**
	 * コマンドを実行します
	 * 
	 * @param wcon1000_ui01form アクションフォーム
	 * @return コマンドクラス実行結果
	 * @throws Exception 実行例外
	 */

	public WCON1000_UI01CommandBean execute(WCON1000_UI01Form wcon1000_ui01form) throws Exception{
		
		// Builds the page list, the material list and the total chapter time for the set of nine
		// pages named by the form's set position. The chapter used by every later query is the
		// ninth page of that set, or its last page when it holds fewer. All queries share one
		// connection, which the finally block releases on every exit.
		WCON1000_UI01CommandBean	bean			= new 	WCON1000_UI01CommandBean();
		WCON1000_UI01PageListBean	pageListBean;
		WCON1000_UI01StatementBean	stateListBean;
		List<WCON1000_UI01PageListBean> pageListArray = new ArrayList<WCON1000_UI01PageListBean>();
		List<WCON1000_UI01StatementBean> statementListArray = new ArrayList<WCON1000_UI01StatementBean>();

		
		// Position of the current row inside its set, 1-based after the first increment, and reset
		// to 1 when a row opens a new set.
		int index_Page_Position;
		//==============================================================================
		//	コネクションの取得
		//==============================================================================
		Connection conn = null;
		
		// conn stays null until getConnection returns, so the finally block releases a connection
		// only if one was obtained.
		try{
			//==============================================================================
			//	コネクションの取得
			//==============================================================================
			conn		=	getConnection();
			
			//==============================================================================
			//	ＤＡＯ作成
			//==============================================================================
			CommonExecDao			commonExecDao = null;
		
			//==============================================================================
			//	処理開始	
			//==============================================================================
			commonExecDao = new CommonExecDao();
			BusinessUtil	businessUtil = new BusinessUtil();
			// Settles the lesson start record before any read. A result of -1 rolls back and any
			// other value commits, so the queries below start from a finished transaction on the
			// same connection.
			long start_lesson = businessUtil.startLessonLearnedTime(conn, wcon1000_ui01form.getLessonId(), wcon1000_ui01form.getUserId());
			if(start_lesson == -1){
				conn.rollback();
			}else{
				conn.commit();
			}

			//==============================================================================
			//	ＳＱＬＩＤの設定
			//==============================================================================
			
			//メインＳＱＬの取得
			commonExecDao = new CommonExecDao();
			// Bind values are positional, so clearing first and adding in this order (lesson id,
			// then the fixed "0") decides what each placeholder of UI01002 receives.
			commonExecDao.clearBindValue();
			commonExecDao.addBindValue	("varchar",	wcon1000_ui01form.getLessonId());
			commonExecDao.addBindValue	("bpchar",	"0");
		
		
			//==============================================================================
			//	検索の実行
			//==============================================================================
			List<Map<String, Object>> 	rows = 	commonExecDao.executeSql(conn,
					WCON1000_CreateSql.class.getName(), "UI01002",Types.NULL);

			Iterator iter = rows.iterator();
			
			
			int int_Index_Set_Position;
			int int_Chapter_Count = wcon1000_ui01form.getChapter_Count();
			// Requested set, 1-based. Only rows whose computed set equals it may fill the chapter
			// fields of the bean.
			int int_Set_Position = wcon1000_ui01form.getSet_Position();
			String rec_ChapterId = "";
			
			int_Index_Set_Position	=	1;	//	max9件から1つカウントする（０件の場合1）
			index_Page_Position		=	0;	// max9件分の配列のindex
			int pageno = 0; //ページ数 

			
			//	ループ	
			while(iter.hasNext()){
				Map map = (Map) iter.next();
				pageListBean = new WCON1000_UI01PageListBean();
					index_Page_Position	= index_Page_Position + 1;	// max9件分の配列のindex カウントアップ
					
					pageno = pageno + 1;	// ページ数 カウントアップ
					
					// Worked trace with a page size of 9 and 20 rows: pages 1 to 9 are set 1; page
					// 10 exceeds 9*1, so the set becomes 2 and the in-set index restarts at 1;
					// page 19 exceeds 18 and opens set 3.
					if(pageno > (WaltzConstants.MAIN_FRAME_INDEX_PAGE_SIZE * int_Index_Set_Position)){
						int_Index_Set_Position++;
						index_Page_Position = 1;
					}
					
					// A requested set of 0, or one past the last set, never matches. The chapter
					// fields stay unset and rec_ChapterId stays "", which the later queries then
					// bind.
					if(int_Set_Position == int_Index_Set_Position){	// 現在の表示しているステップ数

						// Only the ninth page of the requested set, or its last page when that
						// set holds fewer than nine rows, fills the chapter and arrow fields and
						// rec_ChapterId for the queries below.
						if(index_Page_Position == WaltzConstants.MAIN_FRAME_INDEX_PAGE_SIZE || !iter.hasNext()){
							
							// 非同期処理用に、最終頁の章IDを保存します 
							rec_ChapterId = (String) map.get("CHAPTER_ID");

							bean.setChapterId((String) map.get("CHAPTER_ID"));							// 前後の章移動用パラメータです
							bean.setIndex_Set_Position(int_Index_Set_Position );				// 章の数よりも何番目を表示しているかのカウンターです
							// Stores the lesson-wide page number, not the in-set index. In the
							// trace above, the ninth page of set 2 stores 18 and the last page of
							// set 3 stores 20.
							bean.setIndex_Page_Position(pageno);
							
							// Example with four chapters: set 1 shows only the right arrow, sets 2
							// and 3 show both, and set 4 shows only the left. A count of 1 hides
							// both, whatever the set.
							if(int_Chapter_Count == 1){	// 章が1つのみの場合
								bean.setLeftControlFlg(false);
								bean.setRightControlFlg(false);
							}else if(int_Index_Set_Position == 1 ){	// 章が2つ以上で1つ目の章の場合
								bean.setLeftControlFlg(false);
								bean.setRightControlFlg(true);
							}else if(1 < int_Index_Set_Position && int_Index_Set_Position< int_Chapter_Count){	// 章が3つ以上で中間章の場合
								bean.setLeftControlFlg(true);
								bean.setRightControlFlg(true);
							}else{		// 複数の章のうち、最後の章の場合
								bean.setLeftControlFlg(true);
								bean.setRightControlFlg(false);
							}
						}
					}
				
				// Runs for every row, not only for the requested set, so the page list holds the
				// whole lesson, each entry tagged with its set and lesson-wide page number.
				pageListBean.setPage_ChapterId((String) map.get("CHAPTER_ID"));
				pageListBean.setSetIndex(int_Index_Set_Position);
				pageListBean.setPageNo(pageno);
				pageListArray.add(pageListBean);
			}
			
			//********
			//ページ内のインデックスが9未満の場合、残りのページ要素を表示しないようにEmptyの要素をセットします
			//********
			int int_page_element_count = WaltzConstants.MAIN_FRAME_INDEX_PAGE_SIZE * int_Index_Set_Position - pageno;

			// Pads the last set to full size. With 20 rows the last set is 3, so 9*3-20 = 7 empty
			// entries are added; 18 rows add none; no rows leave the set at 1 and add 9. Padding
			// entries carry "" and page 0, which sets them apart from real pages.
			for(int i = 0; i < int_page_element_count;i++){
				pageListBean = new WCON1000_UI01PageListBean();
				pageListBean.setPage_ChapterId("");
				pageListBean.setSetIndex(int_Index_Set_Position);
				pageListBean.setPageNo(0);
				pageListArray.add(pageListBean);
			}
			//ページ一覧リストをコマンドビーンに保存
			bean.setLst(pageListArray);
			//===============================================================================
			//	内容取得処理
			//===============================================================================
			//==============================================================================
			//	検索の実行
			//==============================================================================
			

			commonExecDao = new CommonExecDao();
			
			// Binds the lesson, the chapter picked above (possibly ""), the user and four fixed
			// "0" flags, in this order, for UI01003.
			commonExecDao.clearBindValue();
			commonExecDao.addBindValue("varchar", wcon1000_ui01form.getLessonId());
			commonExecDao.addBindValue("varchar", rec_ChapterId);
			commonExecDao.addBindValue("varchar", wcon1000_ui01form.getUserId());
			commonExecDao.addBindValue("bpchar", "0");
			commonExecDao.addBindValue("bpchar", "0");
			commonExecDao.addBindValue("bpchar", "0");
			commonExecDao.addBindValue("bpchar", "0");
			
			// メインＳＱＬの取得
			rows = commonExecDao.executeSql(conn,
					WCON1000_CreateSql.class.getName(), "UI01003",Types.NULL);
			
			// The rows variable and the iterator are reused for each query; earlier results are no
			// longer needed once the page list is built.
			iter = rows.iterator();
			statementListArray = new ArrayList<WCON1000_UI01StatementBean>();

			//	ループ	
			int rec_Statement_count = 0;	// ステートメント用カウンター
			while(iter.hasNext()){
				Map map = (Map) iter.next();
				rec_Statement_count = rec_Statement_count + 1;
				stateListBean = new WCON1000_UI01StatementBean();

				// The chapter name is taken from the first material row only. With no rows, the
				// chapter name and the index material stay unset.
				if(rec_Statement_count == 1){
					bean.setChapterName((String) map.get("CHAPTER_NM"));
					// The two literals are equal, so this branch always runs. The first row's
					// material id and type become the material shown first.
					if("Academic".equals("Academic")){
						bean.setIndexTeachingMaterialId((String) map.get("TEACHING_MATERIAL_ID"));		//章の0番目の教材情報を、初期表示画面にセットします
						bean.setIndexTeachingMaterialType((String) map.get("TEACHING_MATERIAL_TYPE"));	//章の0番目の教材情報を、初期表示画面にセットします
					}
					
				}
				
				// Each row, the first included, becomes one entry of the material list, in the
				// order the query returns them.
				stateListBean.setTeachingMaterialId((String) map.get("TEACHING_MATERIAL_ID"));	//教材IDをセットします
				stateListBean.setTitleName((String) map.get("TITLE_NM"));						//タイトルをセットします
				stateListBean.setTeachingMaterialType((String) map.get("TEACHING_MATERIAL_TYPE"));	//教材種別をセットします
				stateListBean.setResultStart((String) map.get("RESULT_START"));					//開始日付をセットします
				stateListBean.setResultEnd((String) map.get("RESULT_END"));						//終了日付をセットします
				
				//教材一覧リストに追加します
				statementListArray.add(stateListBean);
			}
			
			//教材一覧リストをコマンドビーンに保存
			bean.setLst1(statementListArray);
			
			//===============================================================================
			//  教材時間の取得(01)
			//===============================================================================
			//==============================================================================
			//	検索の実行
			//==============================================================================
			

			commonExecDao = new CommonExecDao();
			
			// Same binds as UI01003, except that the user is replaced by the fixed "01", which
			// selects the text time for UI01004.
			commonExecDao.clearBindValue();
			commonExecDao.addBindValue("varchar", wcon1000_ui01form.getLessonId());
			commonExecDao.addBindValue("varchar", rec_ChapterId);
			commonExecDao.addBindValue("varchar", "01");
			commonExecDao.addBindValue("bpchar", "0");
			commonExecDao.addBindValue("bpchar", "0");
			commonExecDao.addBindValue("bpchar", "0");
			commonExecDao.addBindValue("bpchar", "0");
			
			// メインＳＱＬの取得
			rows = commonExecDao.executeSql(conn,
					WCON1000_CreateSql.class.getName(), "UI01004",Types.NULL);
			
			iter = rows.iterator();
			
			int int_chapter_time_text = 0;	// テキストの時間を算出
			// Reads only the first row. An empty result makes next() throw NoSuchElementException,
			// which neither catch clause handles, so it leaves the method after the finally block
			// releases the connection.
			Map map = (Map) iter.next();
			
			// A null time counts as 0, so a chapter with no text time still gives a valid total.
			if (map.get("CHAPTER_LEARNING_TIME_TEXT") != null){
				int_chapter_time_text	= (Integer) map.get("CHAPTER_LEARNING_TIME_TEXT");
			}
			
			//===============================================================================
			//  教材時間の取得(02)
			//===============================================================================
			//==============================================================================
			//	検索の実行
			//==============================================================================
			

			commonExecDao = new CommonExecDao();
			
			commonExecDao.clearBindValue();
			commonExecDao.addBindValue("varchar", wcon1000_ui01form.getLessonId());
			commonExecDao.addBindValue("varchar", rec_ChapterId);
			commonExecDao.addBindValue("varchar", "02");
			commonExecDao.addBindValue("bpchar", "0");
			commonExecDao.addBindValue("bpchar", "0");
			commonExecDao.addBindValue("bpchar", "0");
			commonExecDao.addBindValue("bpchar", "0");
			
			// メインＳＱＬの取得
			rows = commonExecDao.executeSql(conn,
					WCON1000_CreateSql.class.getName(), "UI01005",Types.NULL);
			
			iter = rows.iterator();
			
			int int_chapter_time_test = 0;	// テストの時間を算出
			// Same single-row read as above, for the test time from UI01005 bound with "02".
			map = (Map) iter.next();
			
			if (map.get("CHAPTER_LEARNING_TIME_TEST") != null){
				int_chapter_time_test = (Integer) map.get("CHAPTER_LEARNING_TIME_TEST");
			}
			
			//===============================================================================
			//  教材時間の取得(03)
			//===============================================================================
			//==============================================================================
			//	検索の実行
			//==============================================================================

			commonExecDao = new CommonExecDao();
			
			commonExecDao.clearBindValue();
			commonExecDao.addBindValue("varchar", wcon1000_ui01form.getLessonId());
			commonExecDao.addBindValue("varchar", rec_ChapterId);
			commonExecDao.addBindValue("varchar", "03");
			commonExecDao.addBindValue("bpchar", "0");
			commonExecDao.addBindValue("bpchar", "0");
			commonExecDao.addBindValue("bpchar", "0");
			commonExecDao.addBindValue("bpchar", "0");
			
			// メインＳＱＬの取得
			rows = commonExecDao.executeSql(conn,
					WCON1000_CreateSql.class.getName(), "UI01006",Types.NULL);
			
			iter = rows.iterator();

			int int_chapter_time_kadai = 0;	// 課題の時間を算出
			// Same single-row read for the kadai time from UI01006 bound with "03". The three
			// times are then summed into the chapter time.
			map = (Map) iter.next();
			
			if (map.get("CHAPTER_LEARNING_TIME_KADAI") != null){
				int_chapter_time_kadai = (Integer) map.get("CHAPTER_LEARNING_TIME_KADAI");
			}
			
			//===============================================================================
			//  全体時間の設定
			//===============================================================================
			bean.setChapterTime(int_chapter_time_text + int_chapter_time_test + int_chapter_time_kadai);
			
		}catch(SQLException e){
			
			// No rollback is done here. The start record was already committed or rolled back
			// before the queries, and only reads follow.
			log.fatal(e.getMessage());
			throw new WaltzExceptionBase(e);
		} catch (ParseException e) {
			// Handled exactly like the SQL failure: logged, then rethrown wrapped so callers see
			// one exception type.
			log.fatal(e.getMessage());
			throw new WaltzExceptionBase(e);
		}finally{
			if(conn != null){
				try {
					releaseConnection(conn);
				} catch (SQLException e) {
					log.fatal(e.getMessage());
					// An exception thrown from this finally block replaces any exception already
					// leaving the try block.
					throw new WaltzExceptionBase(e);
				}
			}
		}
		
		// Reached only when every query succeeded. The bean then holds the page list, the material
		// list and the summed chapter time.
		return bean;
	}
}
