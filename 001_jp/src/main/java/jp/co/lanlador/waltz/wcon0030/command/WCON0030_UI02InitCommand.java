/*
 * Builds the data for showing the result of one answered test question, taking a different path
 * for question type "01", "02" or "03". Each path fills the bean's answer list from the form's
 * arrays or from query rows. It then runs queries through one CommonExecDao on a single
 * connection, clearing and re-adding bind values before each executeSql, and copies flag and
 * comment columns from the result row. When a lookup returns an unexpected number of rows, the
 * bean comes back with result false and err_id -99. SQL and parse errors are logged and rethrown
 * wrapped in WaltzExceptionBase, and the connection is released in finally on every path.
 */
package jp.co.lanlador.waltz.wcon0030.command;

import com.sun.org.apache.xerces.internal.impl.xpath.regex.ParseException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.lanlador.waltz.common.command.WaltzCommandBase;
import jp.co.lanlador.waltz.common.dao.CommonExecDao;
import jp.co.lanlador.waltz.common.exception.WaltzExceptionBase;
import jp.co.lanlador.waltz.wcon0030.action.WCON0030_UI02Form;
import jp.co.lanlador.waltz.wcon0030.dao.WCON0030_CreateSql;

import org.apache.log4j.Logger;

public class WCON0030_UI02InitCommand extends WaltzCommandBase {

	private static final Logger log = Logger.getLogger("applog");

	/**
	 * The form's question type must be non-null, or the first equals call throws
	 * NullPointerException. Any type other than "01", "02" or "03" returns a bean that still holds
	 * its defaults.
	 */
	public	WCON0030_UI02InitCommandBean	execute( WCON0030_UI02Form form ) throws Exception {
		WCON0030_UI02InitCommandBean bean = new WCON0030_UI02InitCommandBean();
		Connection conn = null;

		try {

			conn = this.getConnection();

			CommonExecDao comExecDao = new CommonExecDao();

			//-----------------------------------------------------------
			// form.getQuestion_type() の値を判断し、回答表示用データの取得 !!
			//-----------------------------------------------------------
			String question_type = form.getQuestion_type();

			//*****************************
			//***	選択式の場合
			//*****************************
			if ( question_type.equals("01") ) {
				List listAll = new ArrayList();
				// The id and text arrays are read with the same index, so the text array must be
				// at least as long as the id array.
				for (int i=0; i<form.getAnswer_id_01().length; i++) {
					WCON0030_UI02InitListBean lstBean = new WCON0030_UI02InitListBean();

					lstBean.setAnswer_id(form.getAnswer_id_01()[i]);
					lstBean.setAnswer_text(form.getAnswer_text_01()[i]);

					listAll.add(lstBean);
				}

				bean.setLst(listAll);

				// 正解番号を取得する
				// 可変個所にバインド値をセット !!
				comExecDao.clearBindValue();
				// Bind values are positional: they must be added in the same order as the
				// placeholders of query "007".
				comExecDao.addBindValue("varchar",form.getQuestion_id());
				comExecDao.addBindValue("bpchar","0");

				// 正解番号の取得 !!
				List lst07 = comExecDao.executeSql(conn, WCON0030_CreateSql.class.getName(),"007",0);

				// 正解番号の抽出 !!
				Map map07 = null;
				// Only the first row whose ANSWER_FLG is "1" sets right_answer; if no row matches,
				// right_answer stays "".
				for (int i=0; i<lst07.size(); i++) {
					map07 = (Map)lst07.get(i);
					String answerFlg = (String)map07.get("ANSWER_FLG");
					if ( "1".equals(answerFlg) ) {
						bean.setRight_answer((String)map07.get("ANSWER"));
						break;
					}
				}

				// 可変個所にバインド値をセット !!
				comExecDao.clearBindValue();
				// This set of nine values must match the placeholder order of query "013".
				comExecDao.addBindValue("varchar",form.getLesson_id());
				comExecDao.addBindValue("varchar",form.getChapter_id());
				comExecDao.addBindValue("varchar",form.getTest_id());
				comExecDao.addBindValue("varchar",form.getUser_id());
				comExecDao.addBindValue("varchar",form.getQuestion_id());
				comExecDao.addBindValue("numeric",form.getTest_cnt());
				comExecDao.addBindValue("bpchar","0");
				comExecDao.addBindValue("bpchar","0");
				comExecDao.addBindValue("bpchar","0");

				// 正解、或いは、問題コメント、選択肢コメントの内容
				List lst013 = comExecDao.executeSql(conn, WCON0030_CreateSql.class.getName(),"013",0);

				// 表示データを整える
				Map map013 = null;
				// Exactly one row is accepted; zero rows or several rows both give result false
				// and err_id -99, although lst has already been set.
				if (lst013.size() == 1) {
					map013 = (Map)lst013.get(0);
				} else {

					bean.setResult(false);
					bean.setErr_id(-99);

					return bean;
				}

				// Prefixing "0" to the column gives a two-character flag, e.g. ANSWER_FLG "1"
				// becomes "01".
				bean.setRight_flg("0" + (String)map013.get("ANSWER_FLG"));
				bean.setQuestion_comment((String)map013.get("ALL_COMMENT"));
				bean.setAnswer_comment((String)map013.get("ANSWER_COMMENT"));

			//*****************************
			//***	並び替えの場合
			//*****************************
			} else if ( question_type.equals("02") ) {
				List listAll = new ArrayList();
				for (int i=0; i<form.getAnswer_result_02().length; i++) {
					WCON0030_UI02InitListBean lstBean = new WCON0030_UI02InitListBean();

					// Numbering is 1-based: index 0 with the value "B" becomes "1:B".
					lstBean.setAnswer_text(Integer.toString(i+1)+":"+form.getAnswer_result_02()[i]);

					listAll.add(lstBean);
				}

				bean.setLst(listAll);

				// 可変個所にバインド値をセット !!
				comExecDao.clearBindValue();
				comExecDao.addBindValue("varchar",form.getQuestion_id());
				comExecDao.addBindValue("bpchar","0");

				// 正解の並び順の取得 !!
				List lst028 = comExecDao.executeSql(conn, WCON0030_CreateSql.class.getName(),"028",0);

				List listAll2 = new ArrayList();
				int kensuu = 0;
				// 直前の行の SIGN_ID
				String signId = "";

				for (Iterator it=lst028.iterator(); it.hasNext();) {
					Map mapRightAnswer = (Map)it.next();

					WCON0030_UI02InitListBean listBean = new WCON0030_UI02InitListBean();

					String sign_id = (String)mapRightAnswer.get("SIGN_ID");

					// SIGN_ID が変わったら番号を振り、同じなら字下げして続ける
					if (signId.equals(sign_id) ==false) {
						kensuu += 1;
						listBean.setAnswer_text(Integer.toString(kensuu) + ":"+(String)mapRightAnswer.get("ANSWER"));
						listBean.setSign_id("0");
					} else {
						listBean.setAnswer_text("　"+(String)mapRightAnswer.get("ANSWER"));
						listBean.setSign_id("1");
					}
					// The current SIGN_ID is remembered so that the next row can be compared
					// against it.
					signId = sign_id;

					listAll2.add(listBean);

				}

				bean.setLst_right(listAll2);

				// 可変個所にバインド値をセット !!
				comExecDao.clearBindValue();
				comExecDao.addBindValue("varchar",form.getLesson_id());
				comExecDao.addBindValue("varchar",form.getChapter_id());
				comExecDao.addBindValue("varchar",form.getTest_id());
				comExecDao.addBindValue("varchar",form.getUser_id());
				comExecDao.addBindValue("varchar",form.getQuestion_id());
				comExecDao.addBindValue("numeric",form.getTest_cnt());
				comExecDao.addBindValue("bpchar","0");
				comExecDao.addBindValue("bpchar","0");

				// 正解、或いは、問題コメント、選択肢コメントの内容
				List lst014 = comExecDao.executeSql(conn, WCON0030_CreateSql.class.getName(),"014",0);

				// 表示データを整える
				Map map014 = null;
				// Unlike the other two types, one or more rows are accepted here, and only the
				// first row is used.
				if (lst014.size() >= 1) {
					map014 = (Map)lst014.get(0);
				} else {

					bean.setResult(false);
					bean.setErr_id(-99);

					return bean;
				}

				bean.setRight_flg("0" + (String)map014.get("ANSWER_FLG"));
				bean.setQuestion_comment((String)map014.get("ALL_COMMENT"));
				// No choice comment exists for this type, so the comment is set to "" rather than
				// read from the row.
				bean.setAnswer_comment("");

			//*****************************
			//***	ブランクの場合
			//*****************************
			} else if ( question_type.equals("03") ) {

				// 可変個所にバインド値をセット !!
				comExecDao.clearBindValue();
				comExecDao.addBindValue("varchar",form.getQuestion_id());
				comExecDao.addBindValue("bpchar","0");

				// 正解の取得 !!
				List lst009 = comExecDao.executeSql(conn, WCON0030_CreateSql.class.getName(),"009",0);

				Iterator it009 = lst009.iterator();

				List listAll2 = new ArrayList();
				// 先頭行のみ "0"、以降は "1"
				String sign_id = "0";

				// When no rows come back, the method returns before lst_right is set, leaving it
				// null.
				if (lst009.size() <1) {

					bean.setResult(false);
					bean.setErr_id(-99);

					return bean;
				}

				// The sign_id variable works as a first-row marker: the first row gets "0" and
				// every later row gets "1".
				while (it009.hasNext()) {
					Map mapLst009 = (Map)it009.next();

					WCON0030_UI02InitListBean listBean = new WCON0030_UI02InitListBean();

					listBean.setAnswer_text((String)mapLst009.get("ANSWER"));

					listAll2.add(listBean);

					if ("0".equals(sign_id)) {
						listBean.setSign_id(sign_id);
						sign_id = "1";
					} else {
						listBean.setSign_id(sign_id);
					}

				}

				bean.setLst_right(listAll2);

				// 可変個所にバインド値をセット !!
				comExecDao.clearBindValue();
				// A leading "0" is bound here before the ids, so this order differs from queries
				// "013" and "014" and must follow the placeholders of query "015".
				comExecDao.addBindValue("bpchar","0");
				comExecDao.addBindValue("varchar",form.getLesson_id());
				comExecDao.addBindValue("varchar",form.getChapter_id());
				comExecDao.addBindValue("varchar",form.getTest_id());
				comExecDao.addBindValue("varchar",form.getUser_id());
				comExecDao.addBindValue("varchar",form.getQuestion_id());
				comExecDao.addBindValue("numeric",form.getTest_cnt());
				comExecDao.addBindValue("bpchar","0");
				comExecDao.addBindValue("bpchar","0");

				// 正解、或いは、問題コメント、選択肢コメントの内容
				List lst015 = comExecDao.executeSql(conn, WCON0030_CreateSql.class.getName(),"015",0);

				// 表示データを整える
				Map map015 = null;
				// As with type "01", exactly one row is required.
				if (lst015.size() == 1) {
					map015 = (Map)lst015.get(0);
				} else {

					bean.setResult(false);
					bean.setErr_id(-99);

					return bean;
				}

				bean.setRight_flg("0" + (String)map015.get("ANSWER_FLG"));
				bean.setQuestion_comment((String)map015.get("ALL_COMMENT"));
				bean.setAnswer_comment((String)map015.get("ANSWER_COMMENT"));

			}

		} catch(SQLException e) {
			log.fatal(e.getMessage());
			throw new WaltzExceptionBase(
					e
					);
		} catch(ParseException e) {
			log.fatal(e.getMessage());
			throw new WaltzExceptionBase(
					e
					);
		} finally {
			// The finally block also runs on the early returns inside try, so the connection is
			// released on those paths too.
			if(conn != null) {
				try {
					releaseConnection(conn);
				} catch(SQLException e) {
					log.fatal(e.getMessage());
					// An exception thrown here replaces any exception that was already propagating
					// out of the try block.
					throw new WaltzExceptionBase(
							e
							);
				}
			}
		}

		return bean;
	}
}
