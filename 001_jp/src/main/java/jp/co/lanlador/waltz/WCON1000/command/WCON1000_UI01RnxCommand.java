/*
 * Builds the same chapter command bean, but picks the chapter as the first page of the set number
 * the form requests rather than from a page position. On one connection it starts learning-time
 * tracking and commits or rolls back that step on its own. It then lists all lesson pages in
 * fixed-size sets with blank padding, loads the chosen chapter's statements and sums three
 * learning-time totals. SQL and parse failures are logged and wrapped, and the finally block
 * releases the connection.
 */
package jp.co.lanlador.waltz.WCON1000.command;

import com.sun.org.apache.xerces.internal.impl.xpath.regex.ParseException;

import java.sql.Connection;
import java.sql.SQLException;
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
* <p>説明／機能：パノラマ画面のgetCommandクラス</p>
*/

public class WCON1000_UI01RnxCommand extends WaltzCommandBase {
	private static final Logger log = Logger.getLogger("applog");

	/**
     * <p>説明／機能：パノラマ画面のgetCommandクラス</p>
     * @param form ActionForm
     */
	public WCON1000_UI01CommandBean execute(WCON1000_UI01Form form) throws Exception {

		WCON1000_UI01CommandBean bean = new WCON1000_UI01CommandBean();

		// ページ一覧・ステートメント一覧
		List pageList = new ArrayList();
		List statementList = new ArrayList();

		// コネクション
		Connection con = null;

		try {
			// 位置からSQLで条件に位置するデータを取得
			con = getConnection();

			// 学習時間計測開始
			CommonExecDao dao = new CommonExecDao();
			BusinessUtil bUtil = new BusinessUtil();
			// A result of -1 rolls back only the tracking update; otherwise it is committed, so it
			// stays even if a later query fails.
			if(bUtil.startLessonLearnedTime(con, form.getLessonId(), form.getUserId()) == -1){
				con.rollback();
			}else{
				con.commit();
			}

			// ページ取得
			dao = new CommonExecDao();
			dao.clearBindValue();
			dao.addBindValue("varchar", form.getLessonId());
			dao.addBindValue("bpchar", "0");
			List resultList = dao.executeSql(con, (WCON1000_CreateSql.class).getName(), "UI01002", 0);
			Iterator resultIt = resultList.iterator();

			// 対象の本文章ID
			String chapterId = "";

			// allCnt numbers pages across the whole lesson, setCnt numbers them within the current
			// set, and index is the set, starting at 1.
			int allCnt = 0;
			int setCnt = 0;
			int index = 1;
			while (resultIt.hasNext()) {
				Map rsMap = (Map) resultIt.next();
				WCON1000_UI01PageListBean listBean = new WCON1000_UI01PageListBean();

				//Setごとの順位
				setCnt = setCnt + 1;
				//全体の順位
				allCnt = allCnt + 1;
				//Setの上限（9件）を超えたら次のSetへ
				if(allCnt>WaltzConstants.MAIN_FRAME_INDEX_PAGE_SIZE*index){
					// setCnt has already been raised, so it is reset to 1 for the first page of
					// the new set; with size 9, page 10 gives allCnt 10, index 2 and setCnt 1.
					index=index+1;
					setCnt = 1;
				}
				//指定のSet位置の先頭ページの場合、描画対象のPageセットとみなす
				if(form.getSet_Position() == index && setCnt == 1){
					// At most one page matches, the first of the requested set; with size 9 and
					// set 2 that is page 10, whose chapter is used and whose global number becomes
					// the page position. If no set has that number, chapterId keeps its initial
					// value and the position and arrow fields are not set.
					chapterId =(String)rsMap.get("CHAPTER_ID");
					bean.setChapterId(chapterId);
					bean.setIndex_Set_Position(index);		// ページ (〇-)
					bean.setIndex_Page_Position(allCnt);	// ページ (-〇)
					// The set number is compared with the chapter count: one chapter disables both
					// arrows, set 1 disables only the left, a set strictly between 1 and the count
					// enables both, and any other set disables only the right.
					if(form.getChapter_Count()==1){
						bean.setLeftControlFlg(false);
						bean.setRightControlFlg(false);
					}else if(index==1){
						bean.setLeftControlFlg(false);
						bean.setRightControlFlg(true);
					}else if(1<index && index<form.getChapter_Count()){
						bean.setLeftControlFlg(true);
						bean.setRightControlFlg(true);
					}else{
						bean.setLeftControlFlg(true);
						bean.setRightControlFlg(false);
					}
				}
				listBean.setPage_ChapterId((String)rsMap.get("CHAPTER_ID"));
				listBean.setSetIndex(index);
				listBean.setPageNo(allCnt);
				pageList.add(listBean);
			}

			//ダミー
			int surplus = (WaltzConstants.MAIN_FRAME_INDEX_PAGE_SIZE * index) - allCnt;
			// Pads the last set to full size with blank pages numbered 0; 12 pages at size 9 end
			// in set 2 and get 18 - 12 = 6 blanks, and no pages at all give one full blank set.
			for (int i = 0; i < surplus; i++) {
				WCON1000_UI01PageListBean listBean = new WCON1000_UI01PageListBean();
				listBean.setPage_ChapterId("");
				listBean.setSetIndex(index);
				listBean.setPageNo(0);
				pageList.add(listBean);
			}
			bean.setLst(pageList);

			// ステートメント取得
			dao = new CommonExecDao();
			dao.clearBindValue();
			dao.addBindValue("varchar", form.getLessonId());
			dao.addBindValue("varchar", chapterId);
			dao.addBindValue("varchar", form.getUserId());
			dao.addBindValue("bpchar", "0");
			dao.addBindValue("bpchar", "0");
			dao.addBindValue("bpchar", "0");
			dao.addBindValue("bpchar", "0");
			resultList = dao.executeSql(con, (WCON1000_CreateSql.class).getName(), "UI01003", 0);

			resultIt = resultList.iterator();
			List chapterList = new ArrayList();

			// index is reused as a row counter, so only the first statement row sets the chapter
			// name and the index material ID and type.
			index = 0;
			while (resultIt.hasNext()) {
				Map rsMap = (Map) resultIt.next();
				WCON1000_UI01StatementBean listBean = new WCON1000_UI01StatementBean();

				if(index == 0){
					// 章情報設定
					bean.setChapterName((String)rsMap.get("CHAPTER_NM"));
					if("Academic".equals("Academic")){
						bean.setIndexTeachingMaterialId((String)rsMap.get("TEACHING_MATERIAL_ID"));
						bean.setIndexTeachingMaterialType((String)rsMap.get("TEACHING_MATERIAL_TYPE"));
					}
				}

				index = index + 1;

				listBean.setTeachingMaterialId((String)rsMap.get("TEACHING_MATERIAL_ID"));
				listBean.setTitleName((String)rsMap.get("TITLE_NM"));
				listBean.setTeachingMaterialType((String)rsMap.get("TEACHING_MATERIAL_TYPE"));
				listBean.setResultStart((String)rsMap.get("RESULT_START"));
				listBean.setResultEnd((String)rsMap.get("RESULT_END"));

				statementList.add(listBean);
			}

			bean.setLst1(statementList);

			// 時間取得

			dao = new CommonExecDao();
			dao.clearBindValue();
			dao.addBindValue("varchar", form.getLessonId());
			dao.addBindValue("varchar", chapterId);
			dao.addBindValue("varchar", "01");
			dao.addBindValue("bpchar", "0");
			dao.addBindValue("bpchar", "0");
			dao.addBindValue("bpchar", "0");
			dao.addBindValue("bpchar", "0");
			resultList = dao.executeSql(con, (WCON1000_CreateSql.class).getName(), "UI01004", 0);

			resultIt = resultList.iterator();

			int chapterTime = 0;
			int text_time = 0;

			// Only the first row is read; an empty result makes next throw NoSuchElementException,
			// which is not caught. A null total counts as 0, as in the two queries below.
			Map rsMap = (Map) resultIt.next();
			if(rsMap.get("CHAPTER_LEARNING_TIME_TEXT") != null){
				text_time = (Integer)rsMap.get("CHAPTER_LEARNING_TIME_TEXT");
			}

			dao = new CommonExecDao();
			dao.clearBindValue();
			dao.addBindValue("varchar", form.getLessonId());
			dao.addBindValue("varchar", chapterId);
			dao.addBindValue("varchar", "02");
			dao.addBindValue("bpchar", "0");
			dao.addBindValue("bpchar", "0");
			dao.addBindValue("bpchar", "0");
			dao.addBindValue("bpchar", "0");
			resultList = dao.executeSql(con, (WCON1000_CreateSql.class).getName(), "UI01005", 0);

			resultIt = resultList.iterator();
			int test_time = 0;

			rsMap = (Map) resultIt.next();
			if(rsMap.get("CHAPTER_LEARNING_TIME_TEST") != null){
				test_time = (Integer)rsMap.get("CHAPTER_LEARNING_TIME_TEST");
			}

			dao = new CommonExecDao();
			dao.clearBindValue();
			dao.addBindValue("varchar", form.getLessonId());
			dao.addBindValue("varchar", chapterId);
			dao.addBindValue("varchar", "03");
			dao.addBindValue("bpchar", "0");
			dao.addBindValue("bpchar", "0");
			dao.addBindValue("bpchar", "0");
			dao.addBindValue("bpchar", "0");

			resultList = dao.executeSql(con, (WCON1000_CreateSql.class).getName(), "UI01006", 0);

			resultIt = resultList.iterator();
			int kadai_time = 0;

			rsMap = (Map) resultIt.next();
			if(rsMap.get("CHAPTER_LEARNING_TIME_KADAI") != null){
				kadai_time = (Integer)rsMap.get("CHAPTER_LEARNING_TIME_KADAI");
			}
			// The totals fetched with codes 01, 02 and 03 are added.
			chapterTime = text_time + test_time + kadai_time;

			bean.setChapterTime(chapterTime);

		} catch (SQLException e) {
			log.fatal(e.getMessage());
			throw new WaltzExceptionBase(e);
		} catch (ParseException e) {
			log.fatal(e.getMessage());
			throw new WaltzExceptionBase(e);
		} finally {
			// Release runs only once getConnection has succeeded; a release failure is wrapped and
			// thrown, replacing any exception already leaving the try.
			if (con != null) { 
				try { releaseConnection(con); } catch (SQLException e) {
					log.fatal(e.getMessage());
					throw new WaltzExceptionBase(e);
				}
			}
		}
		return bean;
	}
}
