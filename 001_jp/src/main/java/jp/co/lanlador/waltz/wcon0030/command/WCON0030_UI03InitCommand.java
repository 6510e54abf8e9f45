/*
 * Builds the data for one user's test result screen. It finds the user's latest attempt number,
 * then reads that attempt's success rate, time taken, comment, start and end times, question count
 * and right count, plus an average rate, each through a numbered SQL in WCON0030_CreateSql. If any
 * of those queries comes back empty, it stops with result false and err_id -99. It then reads a
 * ranking list, gives each row a rank, finds the user's own rank and row, and turns rows within
 * SHOW_RANKING into display rows. Last, it looks up the next material and three titles; the
 * connection from the base class is released in finally on every path.
 */
package jp.co.lanlador.waltz.wcon0030.command;

import com.sun.org.apache.xerces.internal.impl.xpath.regex.ParseException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import jp.co.lanlador.waltz.common.BusinessUtil;
import jp.co.lanlador.waltz.common.WaltzConstants;
import jp.co.lanlador.waltz.common.command.WaltzCommandBase;
import jp.co.lanlador.waltz.common.dao.CommonExecDao;
import jp.co.lanlador.waltz.common.dao.entity.ChapterDetailMstEntity;
import jp.co.lanlador.waltz.common.exception.WaltzExceptionBase;
import jp.co.lanlador.waltz.wcon0030.action.WCON0030_UI03Form;
import jp.co.lanlador.waltz.wcon0030.dao.WCON0030_CreateSql;

import org.apache.log4j.Logger;

/**
 * WCON0030_UI03InitCommand
 * 確認テスト／レベルテスト成績
 */
public class WCON0030_UI03InitCommand extends WaltzCommandBase {

	/** ロガー */
	private static final Logger log = Logger.getLogger("applog");

	/**
	 * 処理内容
	 * ・確認テスト／レベルテストの結果と次の教材情報を取得する
	 */
	public WCON0030_UI03InitCommandBean execute(WCON0030_UI03Form form)throws Exception {

		//Beanの生成
		WCON0030_UI03InitCommandBean bean = new WCON0030_UI03InitCommandBean();

		// Declared outside the try so the finally block can release it even when a query throws.
		Connection con = null;
		try {
			// コネクションの取得
			con = getConnection();


			//DAOの生成
			CommonExecDao dao = new CommonExecDao();

			//　経過状況
			String required_hour = "";
			String required_minute = "";
			String required_second  = "";
			// These hold the user's own time parts and rate; the ranking loop compares each row
			// against them to find the user's row.
			String success_rate   = "";

			// Bind values are positional, so their order must match the placeholders of query 001:
			// lesson, chapter, test and user ids, then a "0" flag, with the whole group given
			// twice.
			dao.clearBindValue();
			dao.addBindValue("varchar",     form.getLesson_id());
			dao.addBindValue("varchar",     form.getChapter_id());
			dao.addBindValue("varchar",     form.getTest_id());
			dao.addBindValue("varchar",     form.getUser_id());
			dao.addBindValue("bpchar",      "0");//delete_flg

			dao.addBindValue("varchar",     form.getLesson_id());
			dao.addBindValue("varchar",     form.getChapter_id());
			dao.addBindValue("varchar",     form.getTest_id());
			dao.addBindValue("varchar",     form.getUser_id());
			dao.addBindValue("bpchar",      "0");//delete_flg

			List<Map<String, Object>> lst = dao.executeSql(con,
					WCON0030_CreateSql.class.getName(),"001", 0);

			// テスト回数を取得
			String max_cnt;
			// A single row with a non-empty TEST_CNT is used as is; zero rows, more than one row,
			// null or "" all give "0". For example, one row with TEST_CNT "3" gives max_cnt "3",
			// which the next four queries bind as numeric.
			if (lst.size() == 1) {
				if (lst.get(0).get("TEST_CNT") == null || "".equals(lst.get(0).get("TEST_CNT"))) {
					max_cnt = "0";
				} else {
					max_cnt = (String)lst.get(0).get("TEST_CNT");
				}
			} else {
				max_cnt = "0";
			}

			///////////////////////////////////////////////////////////////////////////////////
			//■正答率・所要時間
			///////////////////////////////////////////////////////////////////////////////////
			dao.clearBindValue();
			// Query 018 takes a leading "0" before the ids and the attempt number, an order unlike
			// the queries after it.
			dao.addBindValue("bpchar",      "0");
			dao.addBindValue("varchar",     form.getLesson_id());
			dao.addBindValue("varchar",     form.getChapter_id());
			dao.addBindValue("varchar",     form.getTest_id());
			dao.addBindValue("varchar",     form.getUser_id());
			dao.addBindValue("numeric",     max_cnt);
			dao.addBindValue("bpchar",      "0");//delete_flg

			lst = dao.executeSql(con, WCON0030_CreateSql.class.getName(),"018", 0);
			// Only the first returned row is read.
			if (lst.size() > 0) {
				success_rate = (String)lst.get(0).get("SUCCESS_RATE");
				required_hour = (String)lst.get(0).get("REQUIRED_HOUR");
				required_minute = (String)lst.get(0).get("REQUIRED_MINUTE");
				required_second = (String)lst.get(0).get("REQUIRED_SECOND");
				// A negative time part is replaced with "0", and a null part stays null and goes
				// to the bean as is. A non-numeric string makes parseInt throw
				// NumberFormatException, which this method does not catch.
				if (null != required_hour) {
					// 0未満の場合にはありえない、値が取れなかった場合
					if (0 > Integer.parseInt(required_hour)) {
						required_hour = "0";
					}
				}
				if (null != required_minute) {
					if (0 > Integer.parseInt(required_minute)) {
						required_minute = "0";
					}
				}
				if (null != required_second) {
					if (0 > Integer.parseInt(required_second)) {
						required_second = "0";
					}
				}
				bean.setRequired_hour(required_hour);
				bean.setRequired_minute(required_minute);
				bean.setRequired_second(required_second);
				bean.setSuccess_rate(success_rate);
				bean.setComment((String)lst.get(0).get("COMMENT"));

			} else {
				// An empty result ends the method early with result false and err_id -99; the
				// finally block still releases the connection.
				bean.setResult(false);
				bean.setErr_id(-99);
				return bean;
			}

			///////////////////////////////////////////////////////////////////////////////////
			//■開始日時・終了日時
			///////////////////////////////////////////////////////////////////////////////////
			dao.clearBindValue();
			dao.addBindValue("varchar",     form.getLesson_id());
			dao.addBindValue("varchar",     form.getChapter_id());
			dao.addBindValue("varchar",     form.getTest_id());
			dao.addBindValue("varchar",     form.getUser_id());
			dao.addBindValue("numeric",     max_cnt);
			dao.addBindValue("bpchar",      "0");//delete_flg
			// Query 029 uses the same bind order as 003 and 004: four ids, the attempt number,
			// then "0".
			lst = dao.executeSql(con, WCON0030_CreateSql.class.getName(),"029", 0);
			if (lst.size() > 0) {
				bean.setStart_dtm((String)lst.get(0).get("START_DTM"));
				bean.setEnd_dtm((String)lst.get(0).get("END_DTM"));
			} else {
				bean.setResult(false);
				bean.setErr_id(-99);
				return bean;
			}

			///////////////////////////////////////////////////////////////////////////////////
			//■問題数
			///////////////////////////////////////////////////////////////////////////////////
			dao.clearBindValue();
			dao.addBindValue("varchar",     form.getLesson_id());
			dao.addBindValue("varchar",     form.getChapter_id());
			dao.addBindValue("varchar",     form.getTest_id());
			dao.addBindValue("varchar",     form.getUser_id());
			dao.addBindValue("numeric",     max_cnt);
			dao.addBindValue("bpchar",      "0");//delete_flg
			lst = dao.executeSql(con, WCON0030_CreateSql.class.getName(),"003", 0);
			if (lst.size() > 0) {
				// A null or empty QUESTION_CNT counts as an error here, while RIGHT_CNT below is
				// stored even when null.
				if (lst.get(0).get("QUESTION_CNT") == null || "".equals(lst.get(0).get("QUESTION_CNT"))) {
					bean.setResult(false);
					bean.setErr_id(-99);
					return bean;
				} else {
					bean.setQuestion_cnt((String)lst.get(0).get("QUESTION_CNT"));
				}
			} else {
				bean.setResult(false);
				bean.setErr_id(-99);
				return bean;
			}

			///////////////////////////////////////////////////////////////////////////////////
			//■正答数
			///////////////////////////////////////////////////////////////////////////////////
			dao.clearBindValue();
			dao.addBindValue("varchar",     form.getLesson_id());
			dao.addBindValue("varchar",     form.getChapter_id());
			dao.addBindValue("varchar",     form.getTest_id());
			dao.addBindValue("varchar",     form.getUser_id());
			dao.addBindValue("numeric",     max_cnt);
			dao.addBindValue("bpchar",      "0");//delete_flg
			lst = dao.executeSql(con, WCON0030_CreateSql.class.getName(),"004", 0);
			if (lst.size() > 0) {
				bean.setRight_cnt((String)lst.get(0).get("RIGHT_CNT"));
			} else {
				bean.setResult(false);
				bean.setErr_id(-99);
				return bean;
			}

			///////////////////////////////////////////////////////////////////////////////////
			//■平均正答率の取得
			///////////////////////////////////////////////////////////////////////////////////
			dao.clearBindValue();
			dao.addBindValue("varchar",     form.getLesson_id());
			dao.addBindValue("varchar",     form.getChapter_id());
			dao.addBindValue("varchar",     form.getTest_id());
			dao.addBindValue("varchar",     form.getUser_id());
			dao.addBindValue("bpchar",      "0");
			// Query 019 binds no attempt number, unlike 018, 029, 003 and 004.
			lst = dao.executeSql(con, WCON0030_CreateSql.class.getName(),"019", 0);
			if (lst.size() > 0) {
				bean.setAvg_rate((String)lst.get(0).get("SUCCESS_RATE"));
			} else {
				bean.setResult(false);
				bean.setErr_id(-99);
				return bean;
			}

			///////////////////////////////////////////////////////////////////////////////////
			// ■学科モードの場合には、同受験種類のランキングを取得する
			// ■それ以外のモードでは、全教材コースのランキングを取得する
			///////////////////////////////////////////////////////////////////////////////////
			if ("Academic".equals("Academic")) {
				// Query 020 takes the four ids followed by two "0" flags.
				dao.clearBindValue();
				dao.addBindValue("varchar",     form.getLesson_id());
				dao.addBindValue("varchar",     form.getChapter_id());
				dao.addBindValue("varchar",     form.getTest_id());
				dao.addBindValue("varchar",     form.getUser_id());
				dao.addBindValue("bpchar",      "0");
				dao.addBindValue("bpchar",      "0");
				lst = dao.executeSql(con, WCON0030_CreateSql.class.getName(),"020", 0);
			}
			else {
				dao.clearBindValue();
				dao.addBindValue("bpchar",      "0");
				dao.addBindValue("varchar",     form.getLesson_id());
				dao.addBindValue("varchar",     form.getChapter_id());
				dao.addBindValue("varchar",     form.getTest_id());
				dao.addBindValue("bpchar",      "0");
				dao.addBindValue("bpchar",      "0");
				lst = dao.executeSql(con, WCON0030_CreateSql.class.getName(),"021", 0);
			}

			// Collects only the rows ranked within SHOW_RANKING.
			List<WCON0030_UI03InitListBean> listBean = new ArrayList<WCON0030_UI03InitListBean>();
            // 実際のランキング
			int rank = 0;
			// Starts empty, so the first row with a non-empty rate moves rank from 0 to 1.
			String before_per = "";
			// 本人の成績行に一度だけフラグを立てるための判定用
			String this_rank_flg_set = "0";

			//同率の場合も含めて30位以内にある場合は、自身の順位を表示する
			String getThis_rank = "";

			for(Iterator<Map<String,Object>> it = lst.iterator();it.hasNext();) {
				Map<String, Object> map = it.next();
				String this_rank_flg = "0";

				String getRequired_hour = "";
				String getRequired_minute = "";
				String getRequired_second = "";

				String match_rate = (String)map.get("SUCCESS_RATE");
				// 正答率が変わった時のみ順位を進めるので、同率は同順位となる
				if (!before_per.equals(match_rate)) {
					// This is dense ranking: rates 90, 90, 80 give ranks 1, 1, 2, with no gap
					// after a tie.
					rank ++;
					before_per = match_rate;
				}

				// 順位取得
				if ("".equals(getThis_rank) && Integer.parseInt(match_rate) <= Integer.parseInt(success_rate)) {
					// 一度だけ取得する
					getThis_rank = Integer.toString(rank);
					// Taken from the first row whose rate is at or below the user's rate. With the
					// user at 85 and rows 90, 90, 80, the 80 row gives "2". Both rates go through
					// parseInt.
					bean.setThis_rank(getThis_rank);
				}

				// 学科モード以外の場合のみ、平均値順位の設定を行う
				if (!"Academic".equals("Academic")) {
					// 本人の順位を取得する
					if((form.getUser_id()).equals((String)map.get("USER_ID"))){
					bean.setAvg_rank(Integer.toString(rank));
					}
				}

				// Each row's time parts get the same negative-to-"0" rule as the user's own.
				getRequired_hour = (String)map.get("REQUIRED_HOUR");
				getRequired_minute = (String)map.get("REQUIRED_MINUTE");
				getRequired_second = (String)map.get("REQUIRED_SECOND");
				if (null != getRequired_hour) {
					// 0未満の場合にはありえない、値が取れなかった場合
					if (0 > Integer.parseInt(getRequired_hour)) {
						getRequired_hour = "0";
					}
				}
				if (null != getRequired_minute) {
					if (0 > Integer.parseInt(getRequired_minute)) {
						getRequired_minute = "0";
					}
				}
				if (null != getRequired_second) {
					if (0 > Integer.parseInt(getRequired_second)) {
						getRequired_second = "0";
					}
				}

				//現在の順位と
				//所要時間が本人のテスト成績の所要時間と
				//同一かつフラグが立っていないかチェック
				if ((getThis_rank.equals(Integer.toString(rank)) &&
						Objects.equals(required_hour, getRequired_hour) &&
						Objects.equals(required_minute, getRequired_minute) &&
						Objects.equals(required_second, getRequired_second) &&
						"0".equals(this_rank_flg_set))) {
					// Flags the first row whose rank equals this_rank and whose three time parts
					// all match the user's. Objects.equals makes null match null. Setting
					// this_rank_flg_set stops any later identical row from being flagged.
					this_rank_flg = "1";
					this_rank_flg_set = "1";
				}

				// Rows past SHOW_RANKING are still walked, so they can still set this_rank or use
				// up the flag, but they are not added to the list.
				if (rank <= WaltzConstants.SHOW_RANKING) {
					WCON0030_UI03InitListBean listBeanItem = new WCON0030_UI03InitListBean();
					listBeanItem.setTest_cnt((String)map.get("TEST_CNT"));
					// Unlike the bean's own success_rate, the list row's rate carries a "%".
					listBeanItem.setSuccess_rate((String)map.get("SUCCESS_RATE") + "%");

					//DB保持情報に 時・分・秒 から、0 で無い情報を取得し、表示形式に直す
					if ("0".equals(getRequired_minute) && "0".equals(getRequired_hour)) {
						listBeanItem.setRequired(getRequired_second + "秒");
					} else if ("0".equals(getRequired_hour) && !("0".equals(getRequired_minute)) && "0".equals(getRequired_second)) {
						listBeanItem.setRequired(getRequired_minute + "分");
					} else if ("0".equals(getRequired_hour) && !("0".equals(getRequired_minute)) && !("0".equals(getRequired_second))) {
						listBeanItem.setRequired(getRequired_minute + "分" + getRequired_second + "秒");
					} else if (!("0".equals(getRequired_hour)) && "0".equals(getRequired_minute) && "0".equals(getRequired_second)) {
						listBeanItem.setRequired(getRequired_hour + "時間");
					} else if (!("0".equals(getRequired_hour)) && !("0".equals(getRequired_minute)) && "0".equals(getRequired_second)) {
						listBeanItem.setRequired(getRequired_hour + "時間" + getRequired_minute + "分");
					} else if (!("0".equals(getRequired_hour)) && "0".equals(getRequired_minute) && !("0".equals(getRequired_second))) {
						listBeanItem.setRequired(getRequired_hour + "時間" + getRequired_second + "秒");
					} else {
						listBeanItem.setRequired(getRequired_hour + "時間" + getRequired_minute + "分" + getRequired_second + "秒");
					}
					listBeanItem.setNick_nm((String)map.get("NICK_NM"));
					listBeanItem.setRanking(Integer.toString(rank));
					listBeanItem.setThis_rank_flg(this_rank_flg);

					listBean.add(listBeanItem);
				}
			}
			// ランキング一覧を設定する
			bean.setLst(listBean);

			// If no row's rate was at or below the user's, the rank falls back to the number of
			// listed rows; an empty ranking gives "0".
			if ("".equals(getThis_rank)) {
				bean.setThis_rank(Integer.toString(listBean.size()));
			}

			///////////////////////////////////////////////////////////////////////////////////
			//■次の教材を取得する
			///////////////////////////////////////////////////////////////////////////////////
			BusinessUtil businessUtil = new BusinessUtil();
			// This instance is replaced at once by the lookup below.
			ChapterDetailMstEntity entity = new ChapterDetailMstEntity();

			// With no next material, the next fields are empty and next_flg is false; otherwise
			// they are filled and next_flg is true.
			entity = businessUtil.getNextMaterial(con, form.getLesson_id(), form.getChapter_id(), form.getTest_id());
			if (null == entity) {
				// 次の教材がなければ、 次の教材情報は空
				bean.setNext_chapter_id("");
				bean.setNext_material_id("");
				bean.setNext_material_type("");
				bean.setNext_flg(false);
			} else {
				// 画面の次へボタンを活性
				bean.setNext_chapter_id(entity.getChapter_id());
				bean.setNext_material_id(entity.getTeaching_material_id());
				bean.setNext_material_type(entity.getTeaching_material_type());
				bean.setNext_flg(true);
			}
			// The three titles differ only in the type code passed: "01", "02" or "03".
			bean.setTitle_type_01(businessUtil.getTitleName(con, form.getChapter_id(), form.getTest_id(),"01"));
			bean.setTitle_type_02(businessUtil.getTitleName(con, form.getChapter_id(), form.getTest_id(),"02"));
			bean.setTitle_type_03(businessUtil.getTitleName(con, form.getChapter_id(), form.getTest_id(),"03"));


		} catch (SQLException e) {
			// SQLException and ParseException are logged as fatal and wrapped in
			// WaltzExceptionBase; other exceptions pass through unwrapped.
			log.fatal(e.getMessage());

			throw new WaltzExceptionBase(e);
		} catch (ParseException e) {
			log.fatal(e.getMessage());

			throw new WaltzExceptionBase(e);
		} finally {
			if (con != null){
				try {
					// A failed release is also wrapped. Because it is thrown from finally, it
					// replaces any exception already in flight.
					releaseConnection(con);
				} catch (SQLException e) {
					log.fatal(e.getMessage());
					throw new WaltzExceptionBase(e);
				}
			}
		}
		// Reached only when every query returned rows; result stays true and err_id stays 0.
		return bean;
	}
}
