/*
 * Reads and writes rows of TEXT_GROUP_MST over a JDBC connection the caller supplies, with DEL_FLG
 * '0' marking live rows and '1' marking logically deleted ones. For filtered queries, callers feed
 * addWhereString, addBindValue and addSortOrder, then call cntRecord or select. Those fragments
 * stay on the instance until clearWhere or clearSort, so several queries can reuse one filter. The
 * key lookups cntRecordPK, cntRecordPKAll, selectPk and selectPkAll ignore that state and bind
 * only TEXT_GROUP_ID. insert, update and delete return status codes for duplicates, lock conflicts
 * and stale UPD_CNT values, and update and delete first lock the row through lockData.
 */
package jp.co.lanlador.waltz.common.dao;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.List;

import jp.co.lanlador.waltz.common.WaltzUtil;
import jp.co.lanlador.waltz.common.dao.entity.TextGroupMstEntity;

/**
 * テキストグループマスタに対するDAOクラス<br>
 */
public class TextGroupMstDao {

	/**
	 * Page size used by select. The default constructor sets 0, which turns paging off so every
	 * matching row is returned.
	 */
	private int maxDisplay = 0;
	/**
	 * Row count from the last query. cntRecord stores the total number of matching rows, and
	 * selectPk, selectPkAll and lockData store the size of the list they return. select leaves it
	 * at cntRecord's total rather than the size of the page.
	 */
	private int selectCount = 0;

	/** SQL用Where文字列 */
	private java.lang.StringBuffer whereString = new java.lang.StringBuffer();

	/** SQL登録値配列 */
	private java.util.List<String[]> bindList = new java.util.ArrayList<String[]>();

	/** SQL用ソート文字列 */
	private java.util.List<String[]> sortList = new java.util.ArrayList<String[]>();

	/**
	 * デフォルトコンストラクタ
	 */
	public TextGroupMstDao() {
		super();
		setMaxDisplay(0);
		this.clearSort();
	}

	/**
	 * コンストラクタ
	 * @param i
	 */
	public TextGroupMstDao(final int i) {
		super();
		// The page size can also be changed later through setMaxDisplay, before calling select.
		setMaxDisplay(i);
		this.clearSort();
	}

	/**
	 * @param i
	 */
	public void setMaxDisplay(final int i) {
		this.maxDisplay = i;
	}

	public int getMaxDisplay() {
		return this.maxDisplay;
	}

	/**
	 * @param i
	 */
	private void setSelectCount(final int i) {
		this.selectCount = i;
	}

	public int getSelectCount() {
		return this.selectCount;
	}

	/**
	 * @param sql
	 */
	public void addWhereString(final java.lang.String sql) {
		// The text is appended with no separator or keyword, so the first fragment must itself
		// start with WHERE, and later fragments need their own leading space and AND/OR. Each '?'
		// in the text must be matched by one addBindValue call, made in the same order.
		whereString.append(sql);
	}

	/**
	 * @param type
	 * @param value
	 */
	public void addBindValue(final java.lang.String type, final java.lang.String value) {
		// Each pair is {type, value}. The binding loops in cntRecord and select handle the types
		// bpchar, varchar, numeric and timestamp, and they bind a null value as SQL NULL whatever
		// its type.
		final String[] bindStr = { type, value };
		bindList.add(bindStr);
	}

	/**
	 * @param order
	 * @param colName
	 */
	public void addSortOrder(final java.lang.String order, final java.lang.String colName) {
		// Stored as {order, colName} but emitted as colName followed by order, so
		// addSortOrder("DESC", "UPD_DATE") yields ORDER BY UPD_DATE DESC. Both strings go into the
		// SQL text as written, not as bound parameters.
		final String[] sort = { order, colName };
		sortList.add(sort);
	}

	public void clearWhere() {
		// The filter text and its bind values are reset together, so the number of '?'
		// placeholders and the number of bind values stay in step.
		whereString = null;
		whereString = new java.lang.StringBuffer();

		bindList = null;
		bindList = new java.util.ArrayList<String[]>();
	}

	public void clearSort() {
		// Sorting is cleared separately from the filter. With an empty list, the next select
		// orders by TEXT_GROUP_ID ascending.
		sortList = null;
		sortList = new java.util.ArrayList<String[]>();
	}

	/**
	 * PrimaryKeyによる対象レコード数を取得する。<br>
	 * @param conn Connection
	 * @param entity TextGroupMst
	 * @return int
	 * @throws SQLException
	 */
	public int cntRecordPK(final java.sql.Connection conn, final TextGroupMstEntity entity) throws java.sql.SQLException {
		int result = 0;
		java.sql.PreparedStatement ps = null;
		java.sql.ResultSet rs = null;
		final java.lang.StringBuffer sql = new java.lang.StringBuffer("");

		sql.append(" SELECT COUNT(TEXT_GROUP_ID) AS CNT FROM TEXT_GROUP_MST ");

		//Where Text
		sql.append(" WHERE ");
		sql.append(" TEXT_GROUP_ID = ? ");
		// Only live rows are counted, because the second placeholder is bound to '0'.
		sql.append(" AND DEL_FLG = ? ");

		try {
			ps = conn.prepareStatement(sql.toString());

			java.sql.ParameterMetaData pmeta = ps.getParameterMetaData();

			int intCount = 0;

			intCount++;
			// A null id is bound as SQL NULL. A comparison with NULL is never true, so the count
			// then comes out 0.
			if (null == entity.getText_group_id()) {
				ps.setNull(intCount, pmeta.getParameterType(intCount));
			} else {
				ps.setString(intCount, entity.getText_group_id());
			}

			// intCount is still 1 here, so intCount + 1 addresses the DEL_FLG placeholder.
			ps.setString(intCount + 1, "0");

			rs = ps.executeQuery();

			// COUNT without GROUP BY yields exactly one row, so result takes the count once.
			while (rs.next()) {
				result = rs.getInt("CNT");
			}
		} finally {
			if (rs != null) {
				rs.close();
				rs = null;
			}
			if (ps != null) {
				ps.close();
				ps = null;
			}
		}
		return result;
	}

	/**
	 * PrimaryKeyによる対象レコードを全て取得する。<br>
	 * @param conn Connection
	 * @param entity TextGroupMst
	 * @return int
	 * @throws SQLException
	 */
	public int cntRecordPKAll(final java.sql.Connection conn, final TextGroupMstEntity entity) throws java.sql.SQLException {
		int result = 0;
		java.sql.PreparedStatement ps = null;
		java.sql.ResultSet rs = null;
		final java.lang.StringBuffer sql = new java.lang.StringBuffer("");

		sql.append(" SELECT COUNT(TEXT_GROUP_ID) AS CNT FROM TEXT_GROUP_MST ");

		//Where Text
		sql.append(" WHERE ");
		// Unlike cntRecordPK there is no DEL_FLG condition, so logically deleted rows are counted
		// too.
		sql.append(" TEXT_GROUP_ID = ? ");

		try {
			ps = conn.prepareStatement(sql.toString());

			java.sql.ParameterMetaData pmeta = ps.getParameterMetaData();

			int intCount = 0;

			intCount++;
			if (null == entity.getText_group_id()) {
				ps.setNull(intCount, pmeta.getParameterType(intCount));
			} else {
				ps.setString(intCount, entity.getText_group_id());
			}

			rs = ps.executeQuery();

			while (rs.next()) {
				result = rs.getInt("CNT");
			}
		} finally {
			if (rs != null) {
				rs.close();
				rs = null;
			}
			if (ps != null) {
				ps.close();
				ps = null;
			}
		}
		return result;
	}

	/**
	 * Where文字列、登録値配列による対象レコード数を取得する。<br>
	 * @param conn Connection
	 * @return int
	 * @throws SQLException
	 * @throws ParseException 
	 */
	public int cntRecord(final java.sql.Connection conn) throws java.sql.SQLException, java.text.ParseException {
		int result = 0;
		java.sql.PreparedStatement ps = null;
		java.sql.ResultSet rs = null;
		final java.lang.StringBuffer sql = new java.lang.StringBuffer("");

		sql.append(" SELECT COUNT(TEXT_GROUP_ID) AS CNT FROM TEXT_GROUP_MST ");

		if (null != whereString) {
			// The caller's fragment follows FROM directly. When no fragment was added, the count
			// covers the whole table.
			sql.append(whereString);
		}

		try {
			ps = conn.prepareStatement(sql.toString());

			java.sql.ParameterMetaData pmeta = ps.getParameterMetaData();

			//        	where句入力
			int intCount = 0;

			// Bind values are applied only through this loop. A fragment containing '?' with too
			// few bind values leaves parameters unset, and the driver then rejects the query.
			if (null != whereString && null != bindList) {
				for (Iterator iterator = bindList.iterator(); iterator.hasNext();) {
					String[] str = (String[]) iterator.next();
					// intCount is the 1-based placeholder index, so the n-th bind value added
					// fills the n-th '?'.
					intCount++;
					if (null != str && null == str[1]) {
						ps.setNull(intCount, pmeta.getParameterType(intCount));
					} else if (null != str && str[0].equals("bpchar")) {
						ps.setString(intCount, str[1]);
					} else if (null != str && str[0].equals("numeric")) {
						// For numeric and timestamp an empty string becomes NULL. For bpchar and
						// varchar an empty string is bound as an empty string.
						if ("".equals(str[1])) {
							ps.setNull(intCount, pmeta.getParameterType(intCount));
						} else {
							ps.setBigDecimal(intCount, new java.math.BigDecimal(str[1]));
						}
					} else if (null != str && str[0].equals("timestamp")) {
						if ("".equals(str[1])) {
							ps.setNull(intCount, pmeta.getParameterType(intCount));
						} else {
							// Timestamp text must follow the pattern yyyy/MM/dd HH:mm:ss. Text
							// that does not parse makes SimpleDateFormat throw ParseException,
							// which leaves this method after the finally block has closed the
							// statement.
							ps.setTimestamp(intCount, new java.sql.Timestamp(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(str[1]).getTime()));
						}
					} else if (null != str && str[0].equals("varchar")) {
						ps.setString(intCount, str[1]);
					}

				}
			}

			rs = ps.executeQuery();

			while (rs.next()) {
				result = rs.getInt("CNT");
			}

			// Kept on the instance so callers can work out page counts after select, which calls
			// this method first.
			this.setSelectCount(result);

		} finally {
			if (rs != null) {
				rs.close();
				rs = null;
			}
			if (ps != null) {
				ps.close();
				ps = null;
			}
		}
		return result;
	}

	/**
	 * Where文字列、登録値配列、ソート順による対象レコードを取得する。<br>
	 * @param conn Connection
	 * @param pagenum int
	 * @return List TextGroupMst
	 * @throws SQLException
	 * @throws ParseException 
	 */
	public List<TextGroupMstEntity> select(final Connection conn, final int pagenum) throws java.sql.SQLException, java.text.ParseException {
		//MaxレコードNoを設定
		cntRecord(conn);

		// cntRecord has already run as a separate query with the same fragment and binds, so
		// selectCount holds all matching rows, not just the returned page.
		final java.util.List<TextGroupMstEntity> results = new java.util.ArrayList<TextGroupMstEntity>();
		TextGroupMstEntity result = null;
		java.sql.PreparedStatement ps = null;
		java.sql.ResultSet rs = null;
		final java.lang.StringBuffer sql = new java.lang.StringBuffer("");

		sql.append(" SELECT ");
		sql.append(" TEXT_GROUP_ID,");
		sql.append(" TEXT_GROUP_NM,");
		sql.append(" OUTLINE,");
		sql.append(" UPD_CNT,");
		sql.append(" UPD_DATE,");
		sql.append(" UPD_USER,");
		sql.append(" INS_DATE,");
		sql.append(" INS_USER,");
		sql.append(" DEL_FLG");
		sql.append(" FROM TEXT_GROUP_MST ");

		if (null != whereString) {
			sql.append(whereString);
		}

		// Defaultの並び替え
		if (null == sortList || sortList.isEmpty()) {
			// The default order is added to sortList itself, so it stays in effect for later calls
			// on this instance until clearSort.
			this.addSortOrder("ASC", "TEXT_GROUP_ID");
		}

		// 並び替え条件追加
		boolean blFlg = false;
		// The first entry opens ORDER BY and later entries are separated by commas. For example,
		// two entries give ORDER BY TEXT_GROUP_ID ASC, UPD_DATE DESC.
		for (String[] str : sortList) {
			if (!blFlg) {
				sql.append(" ORDER BY ");
				blFlg = true;
			} else {
				sql.append(", ");
			}
			sql.append(str[1]);
			sql.append(" ");
			sql.append(str[0]);
		}

		// Paging applies only when both pagenum and maxDisplay are nonzero; otherwise every
		// matching row is returned. The offset is (pagenum - 1) * maxDisplay, so pagenum 2 with
		// maxDisplay 20 gives OFFSET 20 and FETCH NEXT 20, and pagenum 1 gives OFFSET 0.
		if (pagenum != 0 && this.getMaxDisplay() != 0) {
			// Start取得
			final int startint = (pagenum - 1) * this.getMaxDisplay();
			sql.append(" OFFSET " + String.valueOf(startint));
			sql.append(" ROWS FETCH NEXT " + String.valueOf(this.getMaxDisplay()));
			sql.append(" ROWS ONLY ");
		}

		try {
			ps = conn.prepareStatement(sql.toString());

			final java.sql.ParameterMetaData pmeta = ps.getParameterMetaData();

			//        	where句入力
			int intCount = 0;

			if (null != whereString && null != bindList) {
				for (Iterator iterator = bindList.iterator(); iterator.hasNext();) {
					String[] str = (String[]) iterator.next();
					intCount++;
					// Binding repeats cntRecord's rules exactly, because both statements share the
					// same fragment and placeholder order. ORDER BY and OFFSET/FETCH add no
					// placeholders.
					if (null != str && null == str[1]) {
						ps.setNull(intCount, pmeta.getParameterType(intCount));
					} else if (null != str && str[0].equals("bpchar")) {
						ps.setString(intCount, str[1]);
					} else if (null != str && str[0].equals("numeric")) {
						if ("".equals(str[1])) {
							ps.setNull(intCount, pmeta.getParameterType(intCount));
						} else {
							ps.setBigDecimal(intCount, new java.math.BigDecimal(str[1]));
						}
					} else if (null != str && str[0].equals("timestamp")) {
						if ("".equals(str[1])) {
							ps.setNull(intCount, pmeta.getParameterType(intCount));
						} else {
							ps.setTimestamp(intCount, new java.sql.Timestamp(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(str[1]).getTime()));
						}
					} else if (null != str && str[0].equals("varchar")) {
						ps.setString(intCount, str[1]);
					}

				}
			}

			rs = ps.executeQuery();

			while (rs.next()) {
				// A new entity is built for each row, and the column names here must match the
				// SELECT list above.
				result = new TextGroupMstEntity();

				result.setText_group_id(rs.getString("TEXT_GROUP_ID"));
				result.setText_group_nm(rs.getString("TEXT_GROUP_NM"));
				result.setOutline(rs.getString("OUTLINE"));
				// getObject is checked first because getBigDecimal returns null for SQL NULL, and
				// calling intValue on that null would throw.
				if (null == rs.getObject("UPD_CNT")) {
					result.setUpd_cnt(null);
				} else {
					result.setUpd_cnt(new Integer(rs.getBigDecimal("UPD_CNT").intValue()));
				}
				result.setUpd_date(rs.getTimestamp("UPD_DATE"));
				result.setUpd_user(rs.getString("UPD_USER"));
				result.setIns_date(rs.getTimestamp("INS_DATE"));
				result.setIns_user(rs.getString("INS_USER"));
				result.setDel_flg(rs.getString("DEL_FLG"));
				// Rows are kept in the order the ORDER BY produced.
				results.add(result);
				result = null;
			}

		} finally {
			if (rs != null) {
				rs.close();
				rs = null;
			}
			if (ps != null) {
				ps.close();
				ps = null;
			}
		}
		return results;
	}

	/**
	 * PrimaryKeyによる対象レコードを取得する。<br>
	 * @param conn Connection
	 * @param entity TextGroupMst
	 * @return List TextGroupMst
	 * @throws SQLException
	 */
	public List<TextGroupMstEntity> selectPk(final Connection conn, final TextGroupMstEntity entity) throws java.sql.SQLException {
		final java.util.List<TextGroupMstEntity> results = new java.util.ArrayList<TextGroupMstEntity>();
		TextGroupMstEntity result = null;
		java.sql.PreparedStatement ps = null;
		java.sql.ResultSet rs = null;
		final java.lang.StringBuffer sql = new java.lang.StringBuffer("");

		sql.append(" SELECT ");
		sql.append(" TEXT_GROUP_ID,");
		sql.append(" TEXT_GROUP_NM,");
		sql.append(" OUTLINE,");
		sql.append(" UPD_CNT,");
		sql.append(" UPD_DATE,");
		sql.append(" UPD_USER,");
		sql.append(" INS_DATE,");
		sql.append(" INS_USER,");
		sql.append(" DEL_FLG");
		sql.append(" FROM TEXT_GROUP_MST ");

		//Where Text
		sql.append(" WHERE ");
		sql.append(" TEXT_GROUP_ID = ? ");
		// Restricted to live rows, so a logically deleted key gives an empty list.
		sql.append(" AND DEL_FLG = ? ");

		try {
			ps = conn.prepareStatement(sql.toString());

			final java.sql.ParameterMetaData pmeta = ps.getParameterMetaData();

			int intCount = 0;

			intCount++;
			if (null == entity.getText_group_id()) {
				ps.setNull(intCount, pmeta.getParameterType(intCount));
			} else {
				ps.setString(intCount, entity.getText_group_id());
			}

			// As in cntRecordPK, intCount + 1 addresses the DEL_FLG placeholder.
			ps.setString(intCount + 1, "0");

			rs = ps.executeQuery();

			while (rs.next()) {
				result = new TextGroupMstEntity();

				result.setText_group_id(rs.getString("TEXT_GROUP_ID"));
				result.setText_group_nm(rs.getString("TEXT_GROUP_NM"));
				result.setOutline(rs.getString("OUTLINE"));
				if (null == rs.getObject("UPD_CNT")) {
					result.setUpd_cnt(null);
				} else {
					result.setUpd_cnt(new Integer(rs.getBigDecimal("UPD_CNT").intValue()));
				}
				result.setUpd_date(rs.getTimestamp("UPD_DATE"));
				result.setUpd_user(rs.getString("UPD_USER"));
				result.setIns_date(rs.getTimestamp("INS_DATE"));
				result.setIns_user(rs.getString("INS_USER"));
				result.setDel_flg(rs.getString("DEL_FLG"));
				results.add(result);
				result = null;
			}

			// Unlike select, here selectCount is the size of the returned list.
			this.setSelectCount(results.size());

		} finally {
			if (rs != null) {
				rs.close();
				rs = null;
			}
			if (ps != null) {
				ps.close();
				ps = null;
			}
		}
		return results;
	}

	/**
	 * PrimaryKeyによる対象レコードを取得する。<br>
	 * 全て取得する（削除フラグ関係なく）<br>
	 * @param conn Connection
	 * @param entity TextGroupMst
	 * @return List TextGroupMst
	 * @throws SQLException
	 */
	public List<TextGroupMstEntity> selectPkAll(final Connection conn, final TextGroupMstEntity entity) throws java.sql.SQLException {
		final java.util.List<TextGroupMstEntity> results = new java.util.ArrayList<TextGroupMstEntity>();
		TextGroupMstEntity result = null;
		java.sql.PreparedStatement ps = null;
		java.sql.ResultSet rs = null;
		final java.lang.StringBuffer sql = new java.lang.StringBuffer("");

		sql.append(" SELECT ");
		sql.append(" TEXT_GROUP_ID,");
		sql.append(" TEXT_GROUP_NM,");
		sql.append(" OUTLINE,");
		sql.append(" UPD_CNT,");
		sql.append(" UPD_DATE,");
		sql.append(" UPD_USER,");
		sql.append(" INS_DATE,");
		sql.append(" INS_USER,");
		sql.append(" DEL_FLG");
		sql.append(" FROM TEXT_GROUP_MST ");

		//Where Text
		sql.append(" WHERE ");
		// There is no DEL_FLG condition, so deleted rows are returned too. insert relies on this
		// to tell a live row from a deleted one.
		sql.append(" TEXT_GROUP_ID = ? ");

		try {
			ps = conn.prepareStatement(sql.toString());

			final java.sql.ParameterMetaData pmeta = ps.getParameterMetaData();

			int intCount = 0;

			intCount++;
			if (null == entity.getText_group_id()) {
				ps.setNull(intCount, pmeta.getParameterType(intCount));
			} else {
				ps.setString(intCount, entity.getText_group_id());
			}

			rs = ps.executeQuery();

			while (rs.next()) {
				result = new TextGroupMstEntity();

				result.setText_group_id(rs.getString("TEXT_GROUP_ID"));
				result.setText_group_nm(rs.getString("TEXT_GROUP_NM"));
				result.setOutline(rs.getString("OUTLINE"));
				if (null == rs.getObject("UPD_CNT")) {
					result.setUpd_cnt(null);
				} else {
					result.setUpd_cnt(new Integer(rs.getBigDecimal("UPD_CNT").intValue()));
				}
				result.setUpd_date(rs.getTimestamp("UPD_DATE"));
				result.setUpd_user(rs.getString("UPD_USER"));
				result.setIns_date(rs.getTimestamp("INS_DATE"));
				result.setIns_user(rs.getString("INS_USER"));
				result.setDel_flg(rs.getString("DEL_FLG"));
				results.add(result);
				result = null;
			}

			this.setSelectCount(results.size());

		} finally {
			if (rs != null) {
				rs.close();
				rs = null;
			}
			if (ps != null) {
				ps.close();
				ps = null;
			}
		}
		return results;
	}

	/**
	 * PrimaryKeyによる対象レコードを取得する。<br>
	 * @param conn Connection
	 * @param entity TextGroupMst
	 * @return List TextGroupMst
	 * @throws SQLException
	 */
	private List<TextGroupMstEntity> lockData(final Connection conn, final TextGroupMstEntity entity) throws java.sql.SQLException {
		final java.util.List<TextGroupMstEntity> results = new java.util.ArrayList<TextGroupMstEntity>();
		TextGroupMstEntity result = null;
		java.sql.PreparedStatement ps = null;
		java.sql.ResultSet rs = null;
		final java.lang.StringBuffer sql = new java.lang.StringBuffer("");

		sql.append(" SELECT ");
		sql.append(" TEXT_GROUP_ID,");
		sql.append(" TEXT_GROUP_NM,");
		sql.append(" OUTLINE,");
		sql.append(" UPD_CNT,");
		sql.append(" UPD_DATE,");
		sql.append(" UPD_USER,");
		sql.append(" INS_DATE,");
		sql.append(" INS_USER,");
		sql.append(" DEL_FLG");
		sql.append(" FROM TEXT_GROUP_MST ");

		//Where Text
		sql.append(" WHERE ");
		// Rows are locked whatever their DEL_FLG, which lets update lock and revive a deleted row.
		sql.append(" TEXT_GROUP_ID = ? ");
		// FOR UPDATE NOWAIT locks the matching rows for the connection's current transaction, and
		// it fails at once instead of waiting when another transaction holds them. update and
		// delete map that failure to -999.
		sql.append(" FOR UPDATE NOWAIT ");

		try {
			ps = conn.prepareStatement(sql.toString());

			final java.sql.ParameterMetaData pmeta = ps.getParameterMetaData();

			int intCount = 0;

			intCount++;
			if (null == entity.getText_group_id()) {
				ps.setNull(intCount, pmeta.getParameterType(intCount));
			} else {
				ps.setString(intCount, entity.getText_group_id());
			}

			rs = ps.executeQuery();

			while (rs.next()) {
				result = new TextGroupMstEntity();

				result.setText_group_id(rs.getString("TEXT_GROUP_ID"));
				result.setText_group_nm(rs.getString("TEXT_GROUP_NM"));
				result.setOutline(rs.getString("OUTLINE"));
				if (null == rs.getObject("UPD_CNT")) {
					result.setUpd_cnt(null);
				} else {
					result.setUpd_cnt(new Integer(rs.getBigDecimal("UPD_CNT").intValue()));
				}
				result.setUpd_date(rs.getTimestamp("UPD_DATE"));
				result.setUpd_user(rs.getString("UPD_USER"));
				result.setIns_date(rs.getTimestamp("INS_DATE"));
				result.setIns_user(rs.getString("INS_USER"));
				result.setDel_flg(rs.getString("DEL_FLG"));
				results.add(result);
				result = null;
			}

			// The returned list is what update and delete compare against for their UPD_CNT check.
			this.setSelectCount(results.size());

		} finally {
			if (rs != null) {
				rs.close();
				rs = null;
			}
			if (ps != null) {
				ps.close();
				ps = null;
			}
		}
		return results;
	}

	/**
	 * エンティティの内容を対象テーブルに登録する。<br>
	 * @param conn Connection
	 * @param entity TextGroupMst
	 * @param entryUserID String
	 * @return ret int<br>
	 * 		<dl>
	 * 		<dt>[int型の処理結果コード]</dt>
	 * 		<dd>0:成功/-1:登録済/再登録時はupdateの処理結果コード</dd>
	 * 		</dl>
	 * @throws SQLException
	 * @throws ParseException 
	 */
	public int insert(final Connection conn, final TextGroupMstEntity entity, final String entryUserID) throws java.sql.SQLException, java.text.ParseException {
		int ret = 0;

		// 削除されているデータがあれば再登録処理へ
		List<TextGroupMstEntity> list = selectPkAll(conn, entity);
		// The rows read by selectPkAll decide the path. A live row ('0') means the key is taken,
		// so the method returns -1. A deleted row ('1') is revived through update. Only when no
		// row exists does the INSERT below run.
		for (Iterator iterator = list.iterator(); iterator.hasNext();) {
			TextGroupMstEntity entityTmp = (TextGroupMstEntity) iterator.next();
			if ("0".equals(entityTmp.getDel_flg())) {
				//すでに登録されている場合
				return -1;
			} else if ("1".equals(entityTmp.getDel_flg())) {
				// 再登録処理へ移行
				entity.setUpd_cnt(entityTmp.getUpd_cnt());
				// The stored UPD_CNT was copied into the entity so that update's optimistic check
				// matches. update then rewrites the name and outline, increments UPD_CNT and sets
				// DEL_FLG back to '0'. Its code (0, 1, -2 or -999) becomes insert's result.
				return update(conn, entity, entryUserID);
			}
		}

		java.sql.PreparedStatement ps = null;
		final java.lang.StringBuffer sql = new java.lang.StringBuffer("");

		sql.append(" INSERT INTO TEXT_GROUP_MST ");
		sql.append(" ( ");
		sql.append(" TEXT_GROUP_ID,");
		sql.append(" TEXT_GROUP_NM,");
		sql.append(" OUTLINE,");
		sql.append(" UPD_CNT,");
		sql.append(" UPD_DATE,");
		sql.append(" UPD_USER,");
		sql.append(" INS_DATE,");
		sql.append(" INS_USER,");
		sql.append(" DEL_FLG");
		sql.append(" ) ");
		sql.append(" VALUES ");
		sql.append(" ( ");
		sql.append(" ?, ");
		sql.append(" ?, ");
		sql.append(" ?, ");
		sql.append(" ?, ");
		sql.append(" ?, ");
		sql.append(" ?, ");
		sql.append(" ?, ");
		sql.append(" ?, ");
		sql.append(" ? ");
		sql.append(" ) ");

		try {
			ps = conn.prepareStatement(sql.toString());

			final java.sql.ParameterMetaData pmeta = ps.getParameterMetaData();

			int intCount = 0;

			intCount++;
			if (null == entity.getText_group_id()) {
				ps.setNull(intCount, pmeta.getParameterType(intCount));
			} else {
				ps.setString(intCount, entity.getText_group_id());
			}

			intCount++;
			if (null == entity.getText_group_nm()) {
				ps.setNull(intCount, pmeta.getParameterType(intCount));
			} else {
				ps.setString(intCount, entity.getText_group_nm());
			}

			intCount++;
			if (null == entity.getOutline()) {
				ps.setNull(intCount, pmeta.getParameterType(intCount));
			} else {
				ps.setString(intCount, entity.getOutline());
			}

			intCount++;
			// New rows start at UPD_CNT 0 whatever the entity holds. Both audit pairs
			// (UPD_DATE/UPD_USER and INS_DATE/INS_USER) are filled from WaltzUtil.getSystemTime
			// and entryUserID.
			ps.setInt(intCount, 0);

			intCount++;
			ps.setTimestamp(intCount, WaltzUtil.getSystemTime());

			intCount++;
			ps.setString(intCount, entryUserID);

			intCount++;
			ps.setTimestamp(intCount, WaltzUtil.getSystemTime());

			intCount++;
			ps.setString(intCount, entryUserID);

			intCount++;
			// Inserted rows always start live.
			ps.setString(intCount, "0");

			ps.executeUpdate();

		} catch (java.sql.SQLException e) {
			// SQLSTATE 23505 signals a unique violation, for example when another session inserted
			// the same key after the selectPkAll check. It is reported as -1, the same as the
			// pre-check, and any other SQLException is rethrown.
			if ("23505".equals(e.getSQLState())) {
				//キー重複エラーの場合
				return -1;
			}
			throw e;
		} finally {
			if (ps != null) {
				ps.close();
				ps = null;
			}
		}

		return ret;
	}

	/**
	 * エンティティの内容を対象テーブルで更新する。<br>
	 * @param conn Connection
	 * @param entity TextGroupMst
	 * @param entryUserID String
	 * @return ret int<br>
	 * 		<dl>
	 * 		<dt>[int型の処理結果コード]</dt>
	 * 		<dd>0:成功/1:更新対象無し/-2:排他エラー/-999:排他エラー</dd>
	 * 		</dl>
	 * @throws SQLException
	 * @throws ParseException 
	 */
	public int update(final Connection conn, final TextGroupMstEntity entity, final String entryUserID) throws java.sql.SQLException, java.text.ParseException {
		int ret = 0;

		java.sql.PreparedStatement ps = null;
		final java.lang.StringBuffer sql = new java.lang.StringBuffer("");

		List<TextGroupMstEntity> list = null;
		try {
			// The row is locked before the UPD_CNT comparison, so no other transaction can change
			// it between the check and the UPDATE below.
			list = lockData(conn, entity);
		} catch (java.sql.SQLException e) {
			// PostgreSQL reports SQLSTATE 55P03 when NOWAIT cannot take the lock. That case
			// returns -999, and other errors are rethrown.
			if ("55P03".equals(e.getSQLState())) {
				//ロックを取得できない場合
				return -999;
			}
			throw e;
		}

		for (Iterator iterator = list.iterator(); iterator.hasNext();) {
			TextGroupMstEntity result = (TextGroupMstEntity) iterator.next();
			if (null == result) {
				//更新対象が存在しない場合
				return 1;
			} else {
				// Optimistic check: the caller passes the UPD_CNT it last read. If the stored
				// value differs, another write happened in between, so -2 is returned and nothing
				// is written.
				if (!entity.getUpd_cnt().equals(result.getUpd_cnt())) {
					//排他エラー
					return -2;
				}
			}
		}

		sql.append(" UPDATE TEXT_GROUP_MST ");

		sql.append(" SET ");
		sql.append(" TEXT_GROUP_NM = ? , ");
		sql.append(" OUTLINE = ? , ");
		sql.append(" UPD_CNT = ? , ");
		sql.append(" UPD_DATE = ? , ");
		sql.append(" UPD_USER = ? , ");
		sql.append(" DEL_FLG = ?  ");

		//Where Text
		sql.append(" WHERE ");
		sql.append(" TEXT_GROUP_ID = ? ");

		try {
			ps = conn.prepareStatement(sql.toString());

			final java.sql.ParameterMetaData pmeta = ps.getParameterMetaData();

			int intCount = 0;

			intCount++;
			if (null == entity.getText_group_nm()) {
				ps.setNull(intCount, pmeta.getParameterType(intCount));
			} else {
				ps.setString(intCount, entity.getText_group_nm());
			}

			intCount++;
			if (null == entity.getOutline()) {
				ps.setNull(intCount, pmeta.getParameterType(intCount));
			} else {
				ps.setString(intCount, entity.getOutline());
			}

			intCount++;
			//更新カウントが9999を超える場合は０に。

			if ((entity.getUpd_cnt() + 1) <= 9999) {
				// UPD_CNT wraps at 9999: a stored 41 is written as 42, while 9999 is written as 0
				// because 10000 exceeds the limit.
				ps.setInt(intCount, entity.getUpd_cnt() + 1);
			} else {
				ps.setInt(intCount, 0);
			}

			intCount++;
			ps.setTimestamp(intCount, WaltzUtil.getSystemTime());

			intCount++;
			ps.setString(intCount, entryUserID);

			intCount++;
			// DEL_FLG is forced to '0', so updating a logically deleted row also restores it.
			// insert relies on this for re-registration.
			ps.setString(intCount, "0");

			intCount++;
			if (null == entity.getText_group_id()) {
				ps.setNull(intCount, pmeta.getParameterType(intCount));
			} else {
				ps.setString(intCount, entity.getText_group_id());
			}

			// A zero update count means no row had this TEXT_GROUP_ID, which is reported as 1.
			if (ps.executeUpdate() == 0) {
				//更新対象が存在しない場合
				return 1;
			}
		} finally {
			if (ps != null) {
				ps.close();
				ps = null;
			}
		}

		return ret;
	}

	/**
	 * エンティティの内容を対象テーブルから削除する。<br>
	 * @param conn Connection
	 * @param entity TextGroupMst
	 * @param entryUserID String
	 * @return ret int<br>
	 * 		<dl>
	 * 		<dt>[int型の処理結果コード]</dt>
	 * 		<dd>0:成功/2:更新対象無し/-2:排他エラー/-999:排他エラー</dd>
	 * 		</dl>
	 * @throws SQLException
	 * @throws ParseException 
	 */
	public int delete(final Connection conn, final TextGroupMstEntity entity, final String entryUserID) throws java.sql.SQLException, java.text.ParseException {
		int ret = 0;

		java.sql.PreparedStatement ps = null;
		final java.lang.StringBuffer sql = new java.lang.StringBuffer("");

		List<TextGroupMstEntity> list = null;
		try {
			// Same locking and SQLSTATE handling as update, but a missing row is reported as 2
			// instead of 1.
			list = lockData(conn, entity);
		} catch (java.sql.SQLException e) {
			if ("55P03".equals(e.getSQLState())) {
				//ロックを取得できない場合
				return -999;
			}
			throw e;
		}

		for (Iterator iterator = list.iterator(); iterator.hasNext();) {
			TextGroupMstEntity result = (TextGroupMstEntity) iterator.next();
			if (null == result) {
				//更新対象が存在しない場合
				return 2;
			} else {
				if (!entity.getUpd_cnt().equals(result.getUpd_cnt())) {
					//排他エラー
					return -2;
				}
			}
		}

		// Deletion is logical: the row stays, DEL_FLG becomes '1', and UPD_CNT, UPD_DATE and
		// UPD_USER change. selectPkAll and insert therefore still see the row.
		sql.append(" UPDATE TEXT_GROUP_MST ");

		sql.append(" SET ");
		sql.append(" UPD_CNT = ? , ");
		sql.append(" UPD_DATE = ? , ");
		sql.append(" UPD_USER = ? , ");
		sql.append(" DEL_FLG = ?  ");

		//Where Text
		sql.append(" WHERE ");
		sql.append(" TEXT_GROUP_ID = ? ");

		try {
			ps = conn.prepareStatement(sql.toString());

			int intCount = 0;

			intCount++;
			//更新カウントが9999を超える場合は０に。
			if ((entity.getUpd_cnt() + 1) <= 9999) {
				// Same 9999 wrap as update: 9999 is written as 0, and any lower value is written
				// plus one.
				ps.setInt(intCount, entity.getUpd_cnt() + 1);
			} else {
				ps.setInt(intCount, 0);
			}

			intCount++;
			ps.setTimestamp(intCount, WaltzUtil.getSystemTime());

			intCount++;
			ps.setString(intCount, entryUserID);

			intCount++;
			ps.setString(intCount, "1");

			//Where Text
			final java.sql.ParameterMetaData pmeta = ps.getParameterMetaData();

			intCount++;
			// Parameter metadata is needed only for a null key. It is fetched after the SET values
			// are bound, which the statement allows.
			if (null == entity.getText_group_id()) {
				ps.setNull(intCount, pmeta.getParameterType(intCount));
			} else {
				ps.setString(intCount, entity.getText_group_id());
			}

			// A zero update count means no row had this TEXT_GROUP_ID, which is reported as 2.
			if (ps.executeUpdate() == 0) {
				//更新対象が存在しない場合
				return 2;
			}
		} finally {
			if (ps != null) {
				ps.close();
				ps = null;
			}
		}

		return ret;
	}

}
