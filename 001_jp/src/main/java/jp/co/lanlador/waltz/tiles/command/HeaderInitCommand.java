/*
 * Builds the header's screen path by following parent links in TOPIC_PATH_MST. Starting from the
 * form's screen id, it fetches one row per screen under the form's function id, records it, and
 * moves on to that row's parent id. The collected beans run from the current screen upward, and
 * they are then reversed so the returned list starts at the topmost screen.
 */
package jp.co.lanlador.waltz.tiles.command;

import com.sun.org.apache.xerces.internal.impl.xpath.regex.ParseException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jp.co.lanlador.waltz.common.command.WaltzCommandBase;
import jp.co.lanlador.waltz.common.dao.CommonExecDao;
import jp.co.lanlador.waltz.common.exception.WaltzExceptionBase;
import jp.co.lanlador.waltz.tiles.action.HeaderForm;
import jp.co.lanlador.waltz.tiles.dao.HeaderCreateSql;

import org.apache.log4j.Logger;

/**
 * ヘッダー画面用Command
 * 
 */
public class HeaderInitCommand extends WaltzCommandBase {

	// Log4J共通出力「applog」
	private static final Logger log = Logger.getLogger("applog");

	/**
	 * ヘッダー画面用Execute
	 * 
	 * @return CommandBeanリスト
	 * @param form Form
	 * @throws Exception
	 */
	public List<HeaderInitCommandBean> execute(HeaderForm form)
			throws Exception {

		List<HeaderInitCommandBean> ret = new ArrayList<HeaderInitCommandBean>();
		HeaderInitCommandBean bean = null;

		List<Map<String, Object>> result = null;
		List<HeaderInitCommandBean> aryTemp = new ArrayList<HeaderInitCommandBean>();

		// DB接続先
		Connection conn = null;
		try {
			// DB接続
			conn = this.getConnection();
			final CommonExecDao dao = new CommonExecDao();

			String func_id = form.getFunc_id();
			String disp_id = form.getDisp_id();

			// The walk stops when the next id is null or empty.
			while (disp_id != null && disp_id.length() != 0) {

				// Bind values are cleared on each pass, so the three placeholders of SQL 001 get
				// function id, screen id and delete flag "0", in that order.
				dao.clearBindValue();
				// パラメータ：機能ID
				dao.addBindValue("varchar", func_id);
				// パラメータ：画面ID
				dao.addBindValue("varchar", disp_id);
				// パラメータ：削除フラグ
				dao.addBindValue("bpchar", "0");

				result = dao.executeSql(conn,
						HeaderCreateSql.class.getName(), "001",
						0);
				// Zero or several matching rows end the walk by emptying disp_id. Rows already
				// collected are still returned.
				if (result.size() == 1) {
					// The map keys are the column names registered in HeaderCreateSql.sqlDef_001.
					Map<String, Object> newMap = (Map) result.get(0);

					bean = new HeaderInitCommandBean();
					// 画面遷移
					bean.setAction((String) newMap.get("ACTION"));
					// 親画面ID
					bean.setParrent_disp_iD((String) newMap.get("PARRENT_DISP_ID"));
					// 画面名
					bean.setDisp_nm((String) newMap.get("DISP_NM"));
					
					aryTemp.add(bean);

					disp_id = (String) newMap.get("PARRENT_DISP_ID");
				} else {
					disp_id = "";
				}
			}

			// listに追加
			for (int i = aryTemp.size() - 1; i >= 0; i--) {
				// Example: screen B with parent A, and A with an empty parent, give aryTemp [B, A]
				// and ret [A, B].
				bean = new HeaderInitCommandBean();
				// 次画面ID
				bean = aryTemp.get(i);
				ret.add(bean);
			}

		} catch (SQLException e) {
			// SQL例外
			log.fatal(e.getMessage());
			throw new WaltzExceptionBase(e);
		} catch (ParseException e) {
			// ParseException
			log.fatal(e.getMessage());
			throw new WaltzExceptionBase(e);
		} finally {
			// DB解放
			if (conn != null) {
				try {
					this.releaseConnection(conn);
				} catch (SQLException e) {
					// SQL例外
					log.fatal(e.getMessage());
					throw new WaltzExceptionBase(e);
				}
			}
		}

		// 処理終了
		return ret;
	}
}
