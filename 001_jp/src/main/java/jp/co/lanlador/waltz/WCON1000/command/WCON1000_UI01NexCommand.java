/*
 * Command for moving to a material picked on the main frame. It locates the chosen chapter and
 * material from the form's hidden positions and selection arrays, records the lesson start, and
 * for material type "02" asks BusinessUtil for the screen to show next. It then rebuilds the
 * lesson's page list, marking the set that holds the chosen chapter, and loads that chapter's
 * materials and learning time. UI01002 to UI01005 run on one connection, while the kadai query
 * UI01006 sits under a condition that never holds. On SQLException or ParseException the
 * connection is rolled back, and it is released in finally in every case.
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
public class WCON1000_UI01NexCommand extends WaltzCommandBase {
	
	/**
	 * Shared by the catch clauses, including the inner rollback failures, which are logged and not
	 * rethrown.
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
		
		WCON1000_UI01CommandBean	bean			= new 	WCON1000_UI01CommandBean();
		WCON1000_UI01PageListBean	pageListBean;
		WCON1000_UI01StatementBean	stateListBean;
		List<WCON1000_UI01PageListBean> pageListArray = new ArrayList<WCON1000_UI01PageListBean>();
		List<WCON1000_UI01StatementBean> statementListArray = new ArrayList<WCON1000_UI01StatementBean>();

		
		int index_Page_Position;
		//==============================================================================
		//	コネクションの取得
		//==============================================================================
		Connection conn = null;
		
		// Holds the 0-based set computed below. It is written in both branches.
		int int_Hdn_IndexSetPos = 0;	// 一つ前の章への移動時の章数値用変数です
		String 	rec_strings 				= "";
		
		try{
			//==============================================================================
			//	ＤＡＯ作成
			//==============================================================================
			CommonExecDao			commonExecDao = null;
		
			
			//==============================================================================
			//	移動先の章・教材情報の取得
			//==============================================================================
			int int_Index_Set_Position;
			// The hidden set position is 1-based, so it is turned into a 0-based set. Values of 0
			// or below give 0. A null or non-numeric value makes parseInt throw
			// NumberFormatException, which no catch clause here handles; this happens before any
			// connection exists.
			if(Integer.parseInt(wcon1000_ui01form.getHdnIndexSetPos()) > 0){
				int_Index_Set_Position = Integer.parseInt(wcon1000_ui01form.getHdnIndexSetPos());
				int_Index_Set_Position = int_Index_Set_Position - 1;
				int_Hdn_IndexSetPos = int_Index_Set_Position;
			}else{
				int_Index_Set_Position = 0;
				int_Hdn_IndexSetPos = int_Index_Set_Position;
			}
			
			
			// Converts the lesson-wide hidden page position into an index inside the selected set.
			// Example: set "2" and page "12" give set 1 and index 12 - 9*1 = 3. With set "0", the
			// page position is used unchanged.
			int int_Index_Page_Position = (Integer.parseInt(wcon1000_ui01form.getHdnIndexPagePos())) - (WaltzConstants.MAIN_FRAME_INDEX_PAGE_SIZE* int_Index_Set_Position);
			
			// An index outside the array throws ArrayIndexOutOfBoundsException. This chapter id
			// drives the screen lookup, the page marking and every later query.
			String rec_rec_str_chapter_id = wcon1000_ui01form.getSelectedChapterId()[(int_Index_Page_Position)];
			
			//対象の教材情報を、２重配列からコピーします。
			int int_hdn_indexno = Integer.parseInt(wcon1000_ui01form.getHdnIndexNo());	// 教材IDおよび教材区分は連番のため、こちらの情報につかう変数も整数にします
			// Unlike the page-index command, the material shown first comes from the form's arrays
			// at hdnIndexNo, not from the first query row, so both arrays must reach that index.
			bean.setIndexTeachingMaterialId(wcon1000_ui01form.getSelectedTeachingMaterialId()[int_hdn_indexno]);
			bean.setIndexTeachingMaterialType(wcon1000_ui01form.getSelectedTeachingMaterialType()[int_hdn_indexno]);
						

			//==============================================================================
			//	処理開始	
			//==============================================================================
			conn		=	getConnection();
			// The connection is taken only after all form values are parsed, so bad input fails
			// without holding one.
			commonExecDao = new CommonExecDao();
			BusinessUtil	businessUtil = new BusinessUtil();
			//==============================================================================
			//	開始年月日時分秒取得
			//==============================================================================
			long start_lesson = businessUtil.startLessonLearnedTime(conn, wcon1000_ui01form.getLessonId(), wcon1000_ui01form.getUserId());
			// A result of -1 rolls back the start record and any other value commits it, before
			// the screen lookup and the queries use the connection.
			if(start_lesson == -1){
				conn.rollback();
			}else{
				conn.commit();
			}
			BusinessUtil bu = new BusinessUtil();
			// The screen id is set only for material type "02". For other types the bean's screen
			// id stays unset.
			if("02".equals(wcon1000_ui01form.getSelectedTeachingMaterialType()[int_hdn_indexno])){
				String screenId = bu.getNextScreen(conn, wcon1000_ui01form.getLessonId(), rec_rec_str_chapter_id, wcon1000_ui01form.getSelectedTeachingMaterialId()[int_hdn_indexno], wcon1000_ui01form.getUserId());
				// getNextScreen's answer is kept when the previous screen was WCON0010_UI01, or
				// when the answer is anything but WCON0030_UI03. Example: arriving from another
				// screen with the answer WCON0030_UI03 yields WCON0030_UI01 instead.
				if("WCON0010_UI01".equals(wcon1000_ui01form.getPrevScreenId()) || !"WCON0030_UI03".equals(screenId)){
					bean.setScreenId(screenId);
				}else{
					bean.setScreenId("WCON0030_UI01");
				}
			}
			
			//==============================================================================
			//	ＳＱＬＩＤの設定
			//==============================================================================
			commonExecDao = new CommonExecDao();
			// Same positional binds as the page query of the page-index command: lesson id, then
			// the fixed "0".
			commonExecDao.clearBindValue();
			commonExecDao.addBindValue	("varchar",	wcon1000_ui01form.getLessonId());
			commonExecDao.addBindValue	("bpchar",	"0");
		
		
			//==============================================================================
			//	検索の実行
			//==============================================================================
			List<Map<String, Object>> 	rows = 	commonExecDao.executeSql(conn,
					WCON1000_CreateSql.class.getName(), "UI01002",Types.NULL);

			Iterator iter = rows.iterator();
			
			
			int int_Index_Set_Position2;	//	max9件から1つカウントする（０件の場合1）
			int int_Chapter_Count = wcon1000_ui01form.getChapter_Count();
			
			// Starts at set 1, so with no rows the padding below still fills one whole set.
			int_Index_Set_Position2	=	1;	//	max9件から1つカウントする（０件の場合1）
			index_Page_Position	=	0;	// max9件分の配列のindex
			int pageno = 0; //ページ数 

			
			//	ループ	
			while(iter.hasNext()){
				Map map = (Map) iter.next();
				pageListBean = new WCON1000_UI01PageListBean();
					index_Page_Position	= index_Page_Position + 1;	// max9件分の配列のindex カウントアップ
					// index_Page_Position is never reset in this loop, so pageno is simply the
					// row's ordinal in the whole lesson.
					pageno = index_Page_Position;
					
					// Pages 1 to 9 fall in set 1, page 10 moves to set 2, and page 19 moves to set
					// 3, with a page size of 9.
					if(pageno > (WaltzConstants.MAIN_FRAME_INDEX_PAGE_SIZE * int_Index_Set_Position2)){
							int_Index_Set_Position2++;
					}
					
					
					// Matches by chapter id instead of by position. When several rows share the
					// id, each match overwrites the fields and the last one wins; with no match
					// the fields stay unset. A null array element makes this call throw
					// NullPointerException.
					if(rec_rec_str_chapter_id.equals((String) map.get("CHAPTER_ID"))){	// 検索用の章IDと合致すれば

						bean.setChapterId(rec_rec_str_chapter_id);
						bean.setIndex_Set_Position(int_Index_Set_Position2 );				// 章の数よりも何番目を表示しているかのカウンターです
						// Stores the lesson-wide page number of the matched row, the same scale as
						// the hidden page position read at the start.
						bean.setIndex_Page_Position(pageno);
						
						
						// Same arrow rule as the page-index command, applied to the set of the
						// matched row. With three chapters, set 2 shows both arrows and set 3 only
						// the left one.
						if(int_Chapter_Count == 1){	// 章が1つのみの場合
							bean.setLeftControlFlg(false);
							bean.setRightControlFlg(false);
						}else if(int_Index_Set_Position2 == 1){	// 章が2つ以上で1つ目の章の場合
							bean.setLeftControlFlg(false);
							bean.setRightControlFlg(true);
						}else if(1 < int_Index_Set_Position2 && int_Index_Set_Position2 < int_Chapter_Count){	// 章が3つ以上で中間章の場合
							bean.setLeftControlFlg(true);
							bean.setRightControlFlg(true);
						}else{		// 複数の章のうち、最後の章の場合
							bean.setLeftControlFlg(true);
							bean.setRightControlFlg(false);
						}
					}
					
					
				// Every row is added, so the list covers the whole lesson, not only the matched
				// set.
				pageListBean.setPage_ChapterId((String) map.get("CHAPTER_ID"));
				pageListBean.setSetIndex(int_Index_Set_Position2);
				pageListBean.setPageNo(pageno);
				pageListArray.add(pageListBean);
			}

			
			//********
			//ページ内のインデックスが9未満の場合、残りのページ要素を表示しないようにEmptyの要素をセットします
			//********
			int int_page_element_count = WaltzConstants.MAIN_FRAME_INDEX_PAGE_SIZE * int_Index_Set_Position2 - pageno;

			// Pads to a full last set. With 12 rows the last set is 2, so 9*2-12 = 6 empty entries
			// with "" and page 0 are added.
			for(int i = 0; i < int_page_element_count;i++){
				pageListBean = new WCON1000_UI01PageListBean();
				pageListBean.setPage_ChapterId("");
				pageListBean.setSetIndex(int_Index_Set_Position2);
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
			
			// Binds the chosen chapter from the form rather than one found by the loop, so these
			// queries run even if the page loop matched nothing.
			commonExecDao.clearBindValue();
			commonExecDao.addBindValue("varchar", wcon1000_ui01form.getLessonId());
			commonExecDao.addBindValue("varchar", rec_rec_str_chapter_id);
			commonExecDao.addBindValue("varchar", wcon1000_ui01form.getUserId());
			commonExecDao.addBindValue("bpchar", "0");
			commonExecDao.addBindValue("bpchar", "0");
			commonExecDao.addBindValue("bpchar", "0");
			commonExecDao.addBindValue("bpchar", "0");
			
			// メインＳＱＬの取得
			rows = commonExecDao.executeSql(conn,
					WCON1000_CreateSql.class.getName(), "UI01003",Types.NULL);
			
			iter = rows.iterator();
			statementListArray = new ArrayList<WCON1000_UI01StatementBean>();

			//	ループ	
			int rec_Statement_count = 0;	// ステートメント用カウンター
			while(iter.hasNext()){
				Map map = (Map) iter.next();
				rec_Statement_count = rec_Statement_count + 1;
				stateListBean = new WCON1000_UI01StatementBean();

				// Only the chapter name comes from the first row here. The first material was
				// already set from the form arrays.
				if(rec_Statement_count == 1){
					bean.setChapterName((String) map.get("CHAPTER_NM"));
					
				}
				
				// Each row, the first included, becomes one material-list entry, in query order.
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
			
			// The fixed "01" in third position selects the text time for UI01004, in place of the
			// user id bound for UI01003.
			commonExecDao.clearBindValue();
			commonExecDao.addBindValue("varchar", wcon1000_ui01form.getLessonId());
			commonExecDao.addBindValue("varchar", rec_rec_str_chapter_id);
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
			// Expects at least one row. An empty result makes next() throw NoSuchElementException,
			// which is not caught, so the connection is released but not rolled back.
			Map map = (Map) iter.next();
			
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
			commonExecDao.addBindValue("varchar", rec_rec_str_chapter_id);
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
			// Same single-row read for the test time from UI01005 bound with "02". A null value
			// keeps the default 0.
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

			int int_chapter_time_kadai = 0;	// 課題の時間を算出
			
			// The two literals are equal, so the negation is false and this block never runs. The
			// kadai time stays 0, and the total is the text time plus the test time.
			if(!"Academic".equals("Academic")){
				commonExecDao = new CommonExecDao();
				
				commonExecDao.clearBindValue();
				commonExecDao.addBindValue("varchar", wcon1000_ui01form.getLessonId());
				commonExecDao.addBindValue("varchar", rec_rec_str_chapter_id);
				commonExecDao.addBindValue("varchar", "03");
				commonExecDao.addBindValue("bpchar", "0");
				commonExecDao.addBindValue("bpchar", "0");
				commonExecDao.addBindValue("bpchar", "0");
				commonExecDao.addBindValue("bpchar", "0");
				
				// メインＳＱＬの取得
				rows = commonExecDao.executeSql(conn,
						WCON1000_CreateSql.class.getName(), "UI01006",Types.NULL);
				
				iter = rows.iterator();
				map = (Map) iter.next();
				if (map.get("CHAPTER_LEARNING_TIME_KADAI") != null){
					int_chapter_time_kadai = (Integer) map.get("CHAPTER_LEARNING_TIME_KADAI");
				}
			}
			
			//===============================================================================
			//  全体時間の設定
			//===============================================================================
			bean.setChapterTime(int_chapter_time_text + int_chapter_time_test + int_chapter_time_kadai);
			
		}catch(SQLException e){
			// Rollback failures are only logged, so the original SQLException is the one wrapped
			// and rethrown.
			if(conn != null){
				try {
					conn.rollback();
				} catch (SQLException e1) {
					log.fatal(e1.getMessage());
				}
			}
			log.fatal(e.getMessage());
			throw new WaltzExceptionBase(e);
		} catch (ParseException e) {
			// Handled like the SQL failure: roll back if a connection was obtained, log, then
			// rethrow wrapped in WaltzExceptionBase.
			if(conn != null){
				try {
					conn.rollback();
				} catch (SQLException e1) {
					log.fatal(e1.getMessage());
				}
			}
			log.fatal(e.getMessage());
			throw new WaltzExceptionBase(e);
		}finally{
			// Runs after any rollback in the catch clauses. An exception from releaseConnection
			// replaces any exception already propagating.
			if(conn != null){
				try {
					releaseConnection(conn);
				} catch (SQLException e) {
					log.fatal(e.getMessage());
					throw new WaltzExceptionBase(e);
				}
			}
		}
		
		// Reached only when every step succeeded. The bean then holds the screen id (for type
		// "02"), the page list, the materials and the chapter time.
		return bean;
	}
}
