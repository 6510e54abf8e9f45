/*
 * Builds the data for a lesson's study-status screen for the session user. It first settles the
 * user's running lesson time and commits or rolls that back, then reads the lesson name, the
 * lesson's chapters and, for each chapter, its progress rows, turning each row into a
 * WCON0010_UI02InitListBean01 for the list. Row elapsed times are summed into the output bean, the
 * required time and success rate are read, and the list is padded with blank rows up to 12 counted
 * lines. One connection is taken at the start, used for every query in order through one
 * CommonExecDao, and released in finally.
 */
package jp.co.lanlador.waltz.WCON0010.command;

import com.sun.org.apache.xerces.internal.impl.xpath.regex.ParseException;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.lanlador.waltz.WCON0010.action.WCON0010_UI02Form;
import jp.co.lanlador.waltz.WCON0010.dao.WCON0010_CreateSql;
import jp.co.lanlador.waltz.common.BusinessUtil;
import jp.co.lanlador.waltz.common.command.WaltzCommandBase;
import jp.co.lanlador.waltz.common.dao.CommonExecDao;
import jp.co.lanlador.waltz.common.exception.WaltzExceptionBase;

import org.apache.log4j.Logger;

/**
 * 学習状況の初期表示コマンドクラス
 * 
 */
public class WCON0010_UI02InitCommand extends WaltzCommandBase {


	/** ロガー */
	private static final Logger log = Logger.getLogger("applog");

	public WCON0010_UI02InitCommandBean execute(
			WCON0010_UI02Form form) 
		throws Exception {

		WCON0010_UI02InitCommandBean outBean = new WCON0010_UI02InitCommandBean();
		Connection con = null;

		try {

				con = this.getConnection();

				// 学習時間の清算
				final String userId = form.getSessionInfo().getUserId();
				final BusinessUtil busUtil = new BusinessUtil();
				// stopLessonLearnedTime returning -1 rolls the settlement back; any other result
				// is committed before the progress queries run, so they read the settled time.
				if (-1 == busUtil.stopLessonLearnedTime(con, userId)) {
					con.rollback();
				} else {
					con.commit();
				}

				// 学習進捗情報の読込
				String lessonId = form.getLesson_Id();
				// A null or empty lesson ID in the form falls back to the session's lesson ID, and
				// that value binds every later query.
				if (null ==  lessonId || "".equals(lessonId)) {
					lessonId = form.getSessionInfo().getLessonId();
				}
				final CommonExecDao commonExecDao = new CommonExecDao();

				// レッスン情報の取得
				commonExecDao.clearBindValue();
				// Bind values accumulate in the shared DAO, so each query clears them first and
				// then adds them in the order its SQL placeholders take them.
				commonExecDao.addBindValue("varchar", lessonId ); // レッスンID
				commonExecDao.addBindValue("bpchar" , "0"  );
				final List list1 = commonExecDao.executeSql(con,
						WCON0010_CreateSql.class.getName(), "UI02001", 0);
				// Only the first row is read for the lesson name, so UI02001 must return at least
				// one row; an empty list makes next() throw NoSuchElementException.
				final Iterator itr1 = list1.iterator();
				//レッスン名
				outBean.setLessonName(
						(String)((Map)itr1.next()).get("LESSON_NM")	);
				
				// 章情報一覧の取得
				commonExecDao.clearBindValue();
				commonExecDao.addBindValue("varchar", lessonId ); //レッスンID
				commonExecDao.addBindValue("bpchar" , "0" );
				final List list2 = commonExecDao.executeSql(con,
						WCON0010_CreateSql.class.getName(), "UI02002", 0);
				final Iterator itr2 = list2.iterator();

				WCON0010_UI02InitListBean01 chapter = new WCON0010_UI02InitListBean01();
				List<WCON0010_UI02InitListBean01> rowList =
					new ArrayList<WCON0010_UI02InitListBean01>();
				// i counts lines for the 12-line padding and grows once per chapter-name change
				// and once per row: two chapters of three rows each give i = 2 + 6 = 8, so four
				// blank rows are added.
				int i =0;
				final String day = "/";
				long totaltime = 0;
				// initflg runs across all chapters, so only the very first progress row of the
				// whole lesson gets flag 1.
				int initflg = 0; //処理済の行数
				
				String totalm = "0";
				String totals = "0";

				// 章情報ごとにループ
				while (itr2.hasNext()) {
					
					// 章IDを変数に格納
					final String CHAPTER_ID = (String)((Map)itr2.next()).get("CHAPTER_ID");
					
					// 学習進捗情報教材情報の取得
					commonExecDao.clearBindValue();
					commonExecDao.addBindValue("varchar", CHAPTER_ID ); //章ID
					commonExecDao.addBindValue("varchar", lessonId); //レッスンID
					commonExecDao.addBindValue("varchar", userId ); //ユーザID
					commonExecDao.addBindValue("bpchar" , "0" );
					commonExecDao.addBindValue("bpchar" , "0" );
					commonExecDao.addBindValue("bpchar" , "0" );
					commonExecDao.addBindValue("bpchar" , "0" );
					final List list3 = commonExecDao.executeSql(con,
							WCON0010_CreateSql.class.getName(), "UI02003", 0 );
					final Iterator itr3 = list3.iterator();
					// precha and pre_result_end restart empty for each chapter, so the first row
					// of every chapter shows its chapter name and, if present, its end date.
					String precha = "";
					String pre_result_end = "";
					int chaptercount    = 0;
					int teachmatelcount = 0;

					// 学習進捗情報ごとにループ
					while (itr3.hasNext()) {

					    final Map map = (Map)itr3.next();
					    chapter = new WCON0010_UI02InitListBean01();
						
						// 先頭行のみフラグを立てる
						if (0 == initflg) {
							chapter.setInitflg(1);
						} else {
							chapter.setInitflg(0);
						}
						initflg++;

						// 章名の設定(章が変わった行のみ)
					    if (!precha.equals(
					    		(String)map.get("CHAPTER_NM"))){
							chapter.setChapterName(
										(String)map.get("CHAPTER_NM") 	);
						    precha = (String)map.get("CHAPTER_NM");
							// count holds the number of progress rows returned for this chapter,
							// set on rows that show the chapter name or a new end date.
							chapter.setCount(list3.size());
							i++;
					    }

						String result_end = (String)map.get("RESULT_END");
						
						// 終了年月日の設定
						if (null != result_end  ) {
							
							// The end date appears only when it differs from the previous row's in
							// this chapter; its first eight characters are read as yyyyMMdd and
							// written as yyyy/MM/dd. chaptercount becomes 1 on such a row, 0 on a
							// row with no end date, and otherwise keeps the previous row's value.
							if (!pre_result_end.equals(result_end)) {
								final String e_month = result_end.substring(4,6);
								final String e_day = result_end.substring(6,8);
								final String e_year = result_end.substring(0,4);
								final String end = e_year+day+e_month+day+e_day;
								chapter.setResultEnd(end);
								chapter.setCount(list3.size());
								chaptercount = 1;
							}
							
							pre_result_end = result_end ;
						}else if(null == result_end){
							chaptercount = 0;
						}

						// 学習時間の加算
						long test = 0;
						int flg = 0;
						final String resultstart = (String)map.get("RESULT_START");
						final String resulttimeend = (String)map.get("RESULTTIME_END");
						// Elapsed time is taken only when both start and end strings are present,
						// parsed leniently as yyyyMMddHHmmss and subtracted in milliseconds; flg
						// then marks the row as timed.
						if ( null != resulttimeend && null != resultstart) {
							final SimpleDateFormat sdf = new SimpleDateFormat();
							sdf.setLenient(true);
							sdf.applyPattern("yyyyMMddHHmmss");
							final Date d1 = sdf.parse(resultstart);
							final Date d2 = sdf.parse(resulttimeend);
				            test = (d2.getTime() - d1.getTime());
				            flg = 1;
						}
					    // The running total lives in outBean.studytime, so each row adds its
					    // milliseconds to the sum of all earlier rows across chapters.
					    totaltime = outBean.getStudytime() + test;
						outBean.setStudytime(totaltime);
						
				        String totalh;
						if(0 == totaltime){
							totalh = "0";
							totals = "0";
						}else{
					        // totalh receives the minute part and totals the whole hours, with
					        // days folded back into hours: 5,400,000 ms is 90 minutes, giving
					        // totalh "30" and totals "1"; 26 hours gives hour 2 and day1 1, so
					        // totals is "26".
					        final long min = (totaltime / 1000 / 60) % 60;
					        totalh = String.valueOf(min);
					        final long hour = (totaltime / 1000 / 60 / 60) % 24;
					        final long day1 = (totaltime / 1000 / 60 / 60 ) / 24;
					        totals = String.valueOf(hour);
					        if(0 != day1){
					        	totals = String.valueOf((day1 * 24)+hour);
					        }
						}

						// 行情報の設定
						chapter.setTitleName(
								(String)map.get("TITLE_NM") 	);
						chapter.setResultStart(resultstart);

						chapter.setResulttimeEnd(resulttimeend);

						chapter.setScheduleEnd(
								(String)map.get("SCHEDULE_END"));
								
						chapter.setArrayChapterId(new String[] {CHAPTER_ID});
						chapter.setArrayTeachmatelId(new String[]{
								(String)map.get("TEACHING_MATERIAL_ID")});
						chapter.setArrayTeachmatelType(new String[]{
								(String)map.get("TEACHING_MATERIAL_TYPE")});
						chapter.setChapter_count(chaptercount);
						chapter.setTeachmatel_count(flg);
						
						// 画面格納
				        outBean.setAllStudytime(totals);
				        outBean.setAllStudyminute(totalh);
				        
				        rowList.add(chapter);//データリストにクラスを格納
						i++;
				        
						// テスト教材を含むかを判定
						if("02".equals((String)map.get("TEACHING_MATERIAL_TYPE"))) {
				        	 outBean.setTestFlg("1");
				         }
					}
				}

				// 所要時間の取得
				commonExecDao.clearBindValue();
				commonExecDao.addBindValue("varchar", userId ); //ユーザID
				commonExecDao.addBindValue("varchar", lessonId ); //レッスンID
				commonExecDao.addBindValue("bpchar" , "0" );
				final List timeList = 
					commonExecDao.executeSql(con,
						WCON0010_CreateSql.class.getName(), "UI02007", 0);

				long timeRequired = 0;
				// TIME_REQUIRED is used only when UI02007 returns exactly one row; zero or several
				// rows leave it 0, shown as "0" hours and "0" minutes.
				if (timeList.size() == 1) {
					timeRequired = Long.parseLong(String.valueOf(
							((Map)timeList.get(0)).get("TIME_REQUIRED")));
				}

				String totalh;
				if(0 == timeRequired){
					totals = "0";
					totalh = "0";
				}else{
			        // TIME_REQUIRED is split as seconds: 3,660 gives totalh "1" (minutes) and
			        // totals "1" (hours).
			        final long min = (timeRequired / 60) % 60;
			        totalh = String.valueOf(min);
			        final long hour = (timeRequired / 60 / 60) % 24;
			        final long day1 = (timeRequired / 60 / 60 ) / 24;
			        totals = String.valueOf(hour);
			        if(0 != day1){
			        	totals = String.valueOf((day1 * 24)+hour);
			        }
				}
				outBean.setAllStudytime(totals);
				outBean.setAllStudyminute(totalh);

				// 12行に満たない分を空行で埋める
				if (12 > i) {
					for (int j = 0; j < 12 - i; j++) {
						chapter = new WCON0010_UI02InitListBean01();
						chapter.setTitleName("");
						chapter.setResultStart("");
						chapter.setResulttimeEnd("");
						chapter.setScheduleEnd("");
						rowList.add(chapter);
					}
				}

				// リストの格納
				outBean.setLst(rowList);

				// 成功率の取得
				commonExecDao.clearBindValue();
				commonExecDao.addBindValue("varchar", lessonId); //レッスンID
				commonExecDao.addBindValue("varchar", userId ); //ユーザID
				commonExecDao.addBindValue("bpchar" , "0" );

				final List list6 = commonExecDao.executeSql(con,
						WCON0010_CreateSql.class.getName(), "UI02005", 0 );
				// UI02005 must return at least one row. A null SUCCESSAVG becomes "0"; otherwise
				// setScale(0) without a rounding mode keeps whole numbers as they are and throws
				// ArithmeticException if the value has a nonzero fraction.
				final Map map2 = (Map)list6.iterator().next();
				String successavg;
				if (null == (String)map2.get("SUCCESSAVG")) {
					successavg = "0";
				} else {
					final BigDecimal avg = new BigDecimal((String)map2.get("SUCCESSAVG"));
					successavg = avg.setScale(0).toString();
				}
				outBean.setSuccessavg(successavg);

				// Academic版のみQAフラグを取得する

				 final String dbver = "Professional";
				 if ("Academic".equals(dbver)) {
					 commonExecDao.clearBindValue();
					 commonExecDao.addBindValue("varchar", userId); //ユーザID
					 commonExecDao.addBindValue("bpchar" ,  "0"  );

					 final List list4 = commonExecDao.executeSql(con,
						WCON0010_CreateSql.class.getName(), "UI02006", 0);
					 final Map map = (Map)list4.iterator().next();
					 outBean.setQaFlg((String)map.get("CHKFLG"));
				 }

		} catch (SQLException e) {
			// SQL failures are logged and rethrown wrapped in WaltzExceptionBase; the connection
			// is still released in finally.
			log.fatal(e.getMessage()); // 例外処理
			throw new WaltzExceptionBase(e);
		} catch (ParseException e) {
			log.fatal(e.getMessage()); // 例外処理
			throw new WaltzExceptionBase(e);
		} finally {
			if (con != null) {
				try {
					// releaseConnection runs whether or not a query failed; an SQLException from
					// it is also wrapped, replacing any exception already in flight.
					this.releaseConnection(con);
				} catch (SQLException e) {
					log.fatal(e.getMessage()); // 例外処理
					throw new WaltzExceptionBase(e);
				}
			}
		}
		return outBean;
	}
}
