/*
 * Reads and writes rows of the INDEX_MST table over JDBC. Rows are keyed by INITIAL_TYPE and
 * INDEX_ID, and DEL_FLG "0" marks a live row while "1" marks a logically deleted one. A caller
 * builds a filtered, sorted and paged query on one instance by adding raw WHERE text, matching
 * typed bind values and sort pairs, then calls cntRecord or select; that state lasts across calls
 * until clearWhere or clearSort. The key-based methods bind only the entity's two key fields and
 * ignore that state. Writes use optimistic locking: update and delete lock the row with FOR UPDATE
 * NOWAIT, compare UPD_CNT with the caller's copy and then increment it, and insert revives a
 * logically deleted row by handing it to update.
 */
package jp.co.lanlador.waltz.common.dao;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.co.lanlador.waltz.common.WaltzUtil;
import jp.co.lanlador.waltz.common.dao.entity.IndexMstEntity;

/**
 * [INDEX_MST]の Data Access Class
 */
public class IndexMstDao {
	/**
	 * Page size for select; 0 turns paging off, so every matching row is returned.
	 */
	private int maxDisplay = 0;
	/**
	 * Set by cntRecord to the total filtered count, and by the selectPk variants and lockData to
	 * the number of rows they read, so its meaning depends on the last call made.
	 */
	private int selectCount = 0;
	/**
	 * Appended verbatim right after "FROM INDEX_MST ", so the caller must supply the leading "
	 * WHERE " keyword and one "?" for each entry in bindList.
	 */
	private StringBuffer whereString = new StringBuffer();
	/**
	 * Each entry is {type, value}, bound in list order to the placeholders in whereString, so the
	 * two must be built and cleared together.
	 */
	private List<String[]> bindList = new ArrayList<String[]>();
	/**
	 * Each entry is {order, column}; select writes them as "column order" in list order, and an
	 * empty list makes select add the default key sort.
	 */
	private List<String[]> sortList = new ArrayList<String[]>();

	/**
	 * コンストラクタ.
	 */
	public IndexMstDao() {
		setMaxDisplay(0);
		clearSort();
	}

	/**
	 * コンストラクタ.
	 *
	 * @param maxDisplay 最大表示数
	 */
	public IndexMstDao(int maxDisplay) {
		setMaxDisplay(maxDisplay);
		clearSort();
	}

	/**
	 * 最大表示数を指定する.
	 *
	 * @param maxDisplay 最大表示数
	 */
	public void setMaxDisplay(int maxDisplay) {
		this.maxDisplay = maxDisplay;
	}

	/**
	 * 最大表示数を取得する.
	 *
	 * @return 最大表示数
	 */
	public int getMaxDisplay() {
		return this.maxDisplay;
	}

	/**
	 * 選択した件数を設定する.
	 *
	 * @param selectCount 件数
	 */
	private void setSelectCount(int selectCount) {
		this.selectCount = selectCount;
	}

	/**
	 * 選択した件数を取得する.
	 *
	 * @return 件数
	 */
	public int getSelectCount() {
		return this.selectCount;
	}

	/**
	 * Where句を指定する.
	 *
	 * @param where Where句
	 */
	public void addWhereString(String where) {
		// The text goes into the SQL unescaped, so user input belongs in addBindValue, not here.
		this.whereString.append(where);
	}

	/**
	 * バインド変数を指定する.
	 *
	 * @param type
	 * @param value
	 */
	public void addBindValue(String type, String value) {
		// The type must be one of "bpchar", "numeric", "timestamp" or "varchar" to be bound in
		// cntRecord and select; a null value is always bound as SQL NULL.
		String[] ss = {type, value};
		this.bindList.add(ss);
	}

	/**
	 * ソート条件を追加する.
	 *
	 * @param order
	 * @param column
	 */
	public void addSortOrder(String order, String column) {
		// Order comes first here but is written after the column, e.g. ("DESC", "INDEX_NM")
		// becomes "INDEX_NM DESC".
		String[] ss = {order, column};
		this.sortList.add(ss);
	}

	/**
	 * Where句を消去する.
	 */
	public void clearWhere() {
		// Resets the WHERE text and the bind values together, which keeps the placeholder count
		// and the bound values aligned.
		this.whereString = null;
		this.whereString = new StringBuffer();
		this.bindList = null;
		this.bindList = new ArrayList<String[]>();
	}

	/**
	 * ソート条件を消去する.
	 */
	public void clearSort() {
		this.sortList = null;
		this.sortList = new ArrayList<String[]>();
	}

	/**
	 * 指定されたEntityに該当し、論理削除されてないレコード件数を取得する.
	 *
	 * @param connection
	 * @param entity
	 * @return レコード件数
	 * @throws SQLException
	 */
	public int cntRecordPK(Connection connection, IndexMstEntity entity) throws SQLException {
		int ret = 0;
		PreparedStatement ps = null;
		ResultSet rs = null;
		StringBuffer sql = new StringBuffer("");
		// COUNT over the key column with an aggregate always yields one row, so the loop below
		// reads exactly one value.
		sql.append(" SELECT COUNT(INITIAL_TYPE) AS CNT FROM INDEX_MST ");
		sql.append(" WHERE ");
		sql.append(" INITIAL_TYPE = ? ");
		sql.append(" AND INDEX_ID = ? ");
		// DEL_FLG is bound to "0" further down, so logically deleted rows are excluded from the
		// count.
		sql.append(" AND DEL_FLG = ? ");
		try {
			ps = connection.prepareStatement(sql.toString());
			ParameterMetaData pmd = ps.getParameterMetaData();
			int cnt = 0;
			if (null == entity.getInitial_type()) {
				// ++cnt is evaluated before getParameterType(cnt), so both arguments refer to the
				// same 1-based parameter position; a null key is therefore bound as SQL NULL.
				ps.setNull(++cnt, pmd.getParameterType(cnt));
			} else {
				ps.setString(++cnt, entity.getInitial_type());
			}
			if (null == entity.getIndex_id()) {
				ps.setNull(++cnt, pmd.getParameterType(cnt));
			} else {
				ps.setString(++cnt, entity.getIndex_id());
			}
			ps.setString(++cnt, "0");
			rs = ps.executeQuery();
			while (rs.next()) {
				ret = rs.getInt("CNT");
			}
		} finally {
			// The finally block closes the result set before the statement, and the caller's
			// connection is left open.
			if (rs != null) {
				rs.close();
				rs = null;
			}
			if (ps != null) {
				ps.close();
				ps = null;
			}
		}
		return ret;
	}

	/**
	 * 指定されたEntityに該当するレコード件数(論理削除分含め)を取得する.
	 *
	 * @param connection
	 * @param entity
	 * @return レコード件数
	 * @throws SQLException
	 */
	public int cntRecordPKAll(Connection connection, IndexMstEntity entity) throws SQLException {
		int ret = 0;
		PreparedStatement ps = null;
		ResultSet rs = null;
		StringBuffer sql = new StringBuffer("");
		// Unlike cntRecordPK there is no DEL_FLG condition here, so the count includes logically
		// deleted rows.
		sql.append(" SELECT COUNT(INITIAL_TYPE) AS CNT FROM INDEX_MST ");
		sql.append(" WHERE ");
		sql.append(" INITIAL_TYPE = ? ");
		sql.append(" AND INDEX_ID = ? ");
		try {
			ps = connection.prepareStatement(sql.toString());
			ParameterMetaData pmd = ps.getParameterMetaData();
			int cnt = 0;
			if (null == entity.getInitial_type()) {
				ps.setNull(++cnt, pmd.getParameterType(cnt));
			} else {
				ps.setString(++cnt, entity.getInitial_type());
			}
			if (null == entity.getIndex_id()) {
				ps.setNull(++cnt, pmd.getParameterType(cnt));
			} else {
				ps.setString(++cnt, entity.getIndex_id());
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				ret = rs.getInt("CNT");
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
		return ret;
	}

	/**
	 * WHERE句でフィルタリングされたデータの件数を取得する.
	 *
	 * @param connection
	 * @return レコード件数
	 * @throws SQLException
	 * @throws ParseException
	 */
	public int cntRecord(Connection connection) throws SQLException, ParseException {
		int ret = 0;
		PreparedStatement ps = null;
		ResultSet rs = null;
		StringBuffer sql = new StringBuffer("");
		sql.append(" SELECT COUNT(INITIAL_TYPE) AS CNT FROM INDEX_MST ");
		// whereString is never null in practice, because clearWhere replaces it with an empty
		// buffer; an empty buffer counts the whole table.
		if (null != this.whereString) {
			sql.append(this.whereString);
		}
		try {
			ps = connection.prepareStatement(sql.toString());
			ParameterMetaData pmd = ps.getParameterMetaData();
			int cnt = 0;
			int seq = 0;
			// Binds each list entry to the next placeholder by position, so entry n fills "?"
			// number n in whereString.
			if (null != this.whereString && null != this.bindList) {
				for (String[] bind : this.bindList) {
					seq++;
					// A null value takes precedence over the type, so any entry with a null value
					// becomes SQL NULL.
					if (null != bind && null == bind[1]) {
						ps.setNull(seq, pmd.getParameterType(seq));
					} else if (null != bind && bind[0].equals("bpchar")) {
						ps.setString(seq, bind[1]);
					} else if (null != bind && bind[0].equals("numeric")) {
						// An empty string means "no value" for numeric and timestamp, so it
						// becomes NULL instead of failing in the BigDecimal constructor or the
						// date parser.
						if ("".equals(bind[1])) {
							ps.setNull(seq, pmd.getParameterType(seq));
						} else {
							ps.setBigDecimal(seq, new BigDecimal(bind[1]));
						}
					} else if (null != bind && bind[0].equals("timestamp")) {
						if ("".equals(bind[1])) {
							ps.setNull(seq, pmd.getParameterType(seq));
						} else {
							// Values must match "yyyy/MM/dd HH:mm:ss", e.g. "2020/01/31 13:05:00";
							// any other form makes parse throw ParseException, which cntRecord
							// passes on.
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
							Date bindDate = sdf.parse(bind[1]);
							ps.setTimestamp(seq, new Timestamp(bindDate.getTime()));
						}
					} else if (null != bind && bind[0].equals("varchar")) {
						ps.setString(seq, bind[1]);
					}
				}
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				ret = rs.getInt("CNT");
			}
			// Stores the total filtered count before paging, which select relies on so that
			// getSelectCount gives the full hit count and not the size of one page.
			setSelectCount(ret);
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
		return ret;
	}

	/**
	 * WHERE句でフィルタリングされたデータを取得する.
	 *
	 * @param connection
	 * @param page
	 * @return List<IndexMstEntity>
	 * @throws SQLException
	 * @throws ParseException
	 */
	public List<IndexMstEntity> select(Connection connection, int page) throws SQLException, ParseException {
		// 件数をセットする
		cntRecord(connection);

		// cntRecord has already run the same WHERE and bindings, so getSelectCount now holds the
		// total number of matches and the returned list holds only the requested page.
		List<IndexMstEntity> ret = new ArrayList<IndexMstEntity>();
		IndexMstEntity container = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		StringBuffer sql = new StringBuffer("");
		sql.append(" SELECT ");
		sql.append(" INITIAL_TYPE,");
		sql.append(" INDEX_ID,");
		sql.append(" TEXT_ID,");
		sql.append(" INDEX_NM,");
		sql.append(" INDEX_NM_RUBY,");
		sql.append(" UPD_CNT,");
		sql.append(" UPD_DATE,");
		sql.append(" UPD_USER,");
		sql.append(" INS_DATE,");
		sql.append(" INS_USER,");
		sql.append(" DEL_FLG");
		sql.append(" FROM INDEX_MST ");
		if (null != this.whereString) {
			sql.append(this.whereString);
		}
		// The default sort is added to the field itself, so later select calls keep sorting by
		// INITIAL_TYPE and INDEX_ID until clearSort is called.
		if (null == this.sortList || this.sortList.isEmpty()) {
			addSortOrder("ASC", "INITIAL_TYPE");
			addSortOrder("ASC", "INDEX_ID");
		}
		boolean orderFlg = false;
		// The first pair opens the ORDER BY clause and each later pair is joined with ", ", e.g.
		// ("ASC","INITIAL_TYPE"),("ASC","INDEX_ID") gives " ORDER BY INITIAL_TYPE ASC, INDEX_ID
		// ASC".
		for (String[] sort : this.sortList) {
			if (orderFlg == false) {
				sql.append(" ORDER BY ");
				orderFlg = true;
			} else {
				sql.append(", ");
			}
			sql.append(sort[1]);
			sql.append(" ");
			sql.append(sort[0]);
		}
		// Pages are 1-based: page 3 with maxDisplay 20 gives offset (3-1)*20 = 40 and fetches the
		// next 20 rows. Page 0 or maxDisplay 0 skips paging and returns every matching row.
		if (page != 0 && getMaxDisplay() != 0) {
			int offset = (page - 1) * getMaxDisplay();
			sql.append(" OFFSET " + String.valueOf(offset));
			sql.append(" ROWS FETCH NEXT " + String.valueOf(getMaxDisplay()));
			sql.append(" ROWS ONLY ");
		}
		try {
			ps = connection.prepareStatement(sql.toString());
			ParameterMetaData pmd = ps.getParameterMetaData();
			int cnt = 0;
			int seq = 0;
			// Binding repeats the rules in cntRecord exactly, so the count and the page always see
			// the same filter.
			if (null != this.whereString && null != this.bindList) {
				for (String[] bind : this.bindList) {
					seq++;
					if (null != bind && null == bind[1]) {
						ps.setNull(seq, pmd.getParameterType(seq));
					} else if (null != bind && bind[0].equals("bpchar")) {
						ps.setString(seq, bind[1]);
					} else if (null != bind && bind[0].equals("numeric")) {
						if ("".equals(bind[1])) {
							ps.setNull(seq, pmd.getParameterType(seq));
						} else {
							ps.setBigDecimal(seq, new BigDecimal(bind[1]));
						}
					} else if (null != bind && bind[0].equals("timestamp")) {
						if ("".equals(bind[1])) {
							ps.setNull(seq, pmd.getParameterType(seq));
						} else {
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
							Date bindDate = sdf.parse(bind[1]);
							ps.setTimestamp(seq, new Timestamp(bindDate.getTime()));
						}
					} else if (null != bind && bind[0].equals("varchar")) {
						ps.setString(seq, bind[1]);
					}
				}
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				container = new IndexMstEntity();
				container.setInitial_type(rs.getString("INITIAL_TYPE"));
				container.setIndex_id(rs.getString("INDEX_ID"));
				container.setText_id(rs.getString("TEXT_ID"));
				container.setIndex_nm(rs.getString("INDEX_NM"));
				container.setIndex_nm_ruby(rs.getString("INDEX_NM_RUBY"));
				// A NULL UPD_CNT is checked through getObject and kept as null; otherwise the
				// numeric column is read as BigDecimal and narrowed to an int.
				if (null == rs.getObject("UPD_CNT")) {
					container.setUpd_cnt(null);
				} else {
					container.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
				}
				container.setUpd_date(rs.getTimestamp("UPD_DATE"));
				container.setUpd_user(rs.getString("UPD_USER"));
				container.setIns_date(rs.getTimestamp("INS_DATE"));
				container.setIns_user(rs.getString("INS_USER"));
				container.setDel_flg(rs.getString("DEL_FLG"));
				ret.add(container);
				container = null;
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
		return ret;
	}

	/**
	 * 指定されたEntityに該当し、論理削除されてないレコードを取得する.
	 *
	 * @param connection
	 * @param entity
	 * @return List<IndexMstEntity>
	 * @throws SQLException
	 */
	public List<IndexMstEntity> selectPk(Connection connection, IndexMstEntity entity) throws SQLException {
		List<IndexMstEntity> ret = new ArrayList<IndexMstEntity>();
		IndexMstEntity container = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		StringBuffer sql = new StringBuffer("");
		sql.append(" SELECT ");
		sql.append(" INITIAL_TYPE,");
		sql.append(" INDEX_ID,");
		sql.append(" TEXT_ID,");
		sql.append(" INDEX_NM,");
		sql.append(" INDEX_NM_RUBY,");
		sql.append(" UPD_CNT,");
		sql.append(" UPD_DATE,");
		sql.append(" UPD_USER,");
		sql.append(" INS_DATE,");
		sql.append(" INS_USER,");
		sql.append(" DEL_FLG");
		sql.append(" FROM INDEX_MST ");
		sql.append(" WHERE ");
		sql.append(" INITIAL_TYPE = ? ");
		sql.append(" AND INDEX_ID = ? ");
		// Only live rows (DEL_FLG "0") are returned; because the two key columns are the lookup
		// key, the list normally holds zero or one entity.
		sql.append(" AND DEL_FLG = ? ");
		try {
			ps = connection.prepareStatement(sql.toString());
			ParameterMetaData pmd = ps.getParameterMetaData();
			int cnt = 0;
			if (null == entity.getInitial_type()) {
				ps.setNull(++cnt, pmd.getParameterType(cnt));
			} else {
				ps.setString(++cnt, entity.getInitial_type());
			}
			if (null == entity.getIndex_id()) {
				ps.setNull(++cnt, pmd.getParameterType(cnt));
			} else {
				ps.setString(++cnt, entity.getIndex_id());
			}
			ps.setString(++cnt, "0");
			rs = ps.executeQuery();
			while (rs.next()) {
				container = new IndexMstEntity();
				container.setInitial_type(rs.getString("INITIAL_TYPE"));
				container.setIndex_id(rs.getString("INDEX_ID"));
				container.setText_id(rs.getString("TEXT_ID"));
				container.setIndex_nm(rs.getString("INDEX_NM"));
				container.setIndex_nm_ruby(rs.getString("INDEX_NM_RUBY"));
				if (null == rs.getObject("UPD_CNT")) {
					container.setUpd_cnt(null);
				} else {
					container.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
				}
				container.setUpd_date(rs.getTimestamp("UPD_DATE"));
				container.setUpd_user(rs.getString("UPD_USER"));
				container.setIns_date(rs.getTimestamp("INS_DATE"));
				container.setIns_user(rs.getString("INS_USER"));
				container.setDel_flg(rs.getString("DEL_FLG"));
				ret.add(container);
				container = null;
			}
			// selectCount becomes the number of rows read, 0 when the key is not found.
			setSelectCount(ret.size());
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
		return ret;
	}

	/**
	 * 指定されたEntityに該当するレコード(論理削除分含め)を取得する.
	 *
	 * @param connection
	 * @param entity
	 * @return List<IndexMstEntity>
	 * @throws SQLException
	 */
	public List<IndexMstEntity> selectPkAll(Connection connection, IndexMstEntity entity) throws SQLException {
		List<IndexMstEntity> ret = new ArrayList<IndexMstEntity>();
		IndexMstEntity container = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		StringBuffer sql = new StringBuffer("");
		sql.append(" SELECT ");
		sql.append(" INITIAL_TYPE,");
		sql.append(" INDEX_ID,");
		sql.append(" TEXT_ID,");
		sql.append(" INDEX_NM,");
		sql.append(" INDEX_NM_RUBY,");
		sql.append(" UPD_CNT,");
		sql.append(" UPD_DATE,");
		sql.append(" UPD_USER,");
		sql.append(" INS_DATE,");
		sql.append(" INS_USER,");
		sql.append(" DEL_FLG");
		sql.append(" FROM INDEX_MST ");
		sql.append(" WHERE ");
		sql.append(" INITIAL_TYPE = ? ");
		// Without a DEL_FLG filter a logically deleted row is returned too, which insert uses to
		// tell an active duplicate from a row it can revive.
		sql.append(" AND INDEX_ID = ? ");
		try {
			ps = connection.prepareStatement(sql.toString());
			ParameterMetaData pmd = ps.getParameterMetaData();
			int cnt = 0;
			if (null == entity.getInitial_type()) {
				ps.setNull(++cnt, pmd.getParameterType(cnt));
			} else {
				ps.setString(++cnt, entity.getInitial_type());
			}
			if (null == entity.getIndex_id()) {
				ps.setNull(++cnt, pmd.getParameterType(cnt));
			} else {
				ps.setString(++cnt, entity.getIndex_id());
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				container = new IndexMstEntity();
				container.setInitial_type(rs.getString("INITIAL_TYPE"));
				container.setIndex_id(rs.getString("INDEX_ID"));
				container.setText_id(rs.getString("TEXT_ID"));
				container.setIndex_nm(rs.getString("INDEX_NM"));
				container.setIndex_nm_ruby(rs.getString("INDEX_NM_RUBY"));
				if (null == rs.getObject("UPD_CNT")) {
					container.setUpd_cnt(null);
				} else {
					container.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
				}
				container.setUpd_date(rs.getTimestamp("UPD_DATE"));
				container.setUpd_user(rs.getString("UPD_USER"));
				container.setIns_date(rs.getTimestamp("INS_DATE"));
				container.setIns_user(rs.getString("INS_USER"));
				container.setDel_flg(rs.getString("DEL_FLG"));
				ret.add(container);
				container = null;
			}
			setSelectCount(ret.size());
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
		return ret;
	}

	/**
	 * 主キーに該当するデータ(論理削除分含め)を更新前チェック用に取得する.
	 *
	 * @param connection
	 * @param entity
	 * @return List<IndexMstEntity>
	 * @throws SQLException
	 */
	private List<IndexMstEntity> lockData(Connection connection, IndexMstEntity entity) throws SQLException {
		// Both update and delete call this first to read the row's current UPD_CNT while holding
		// its lock.
		List<IndexMstEntity> ret = new ArrayList<IndexMstEntity>();
		IndexMstEntity container = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		StringBuffer sql = new StringBuffer("");
		sql.append(" SELECT ");
		sql.append(" INITIAL_TYPE,");
		sql.append(" INDEX_ID,");
		sql.append(" TEXT_ID,");
		sql.append(" INDEX_NM,");
		sql.append(" INDEX_NM_RUBY,");
		sql.append(" UPD_CNT,");
		sql.append(" UPD_DATE,");
		sql.append(" UPD_USER,");
		sql.append(" INS_DATE,");
		sql.append(" INS_USER,");
		sql.append(" DEL_FLG");
		sql.append(" FROM INDEX_MST ");
		sql.append(" WHERE ");
		sql.append(" INITIAL_TYPE = ? ");
		sql.append(" AND INDEX_ID = ? ");
		// NOWAIT makes the query fail at once if another transaction holds the row, instead of
		// blocking. The lock lasts only until the caller's transaction ends, so it protects the
		// following UPDATE only when the connection is not in auto-commit mode.
		sql.append(" FOR UPDATE NOWAIT ");
		try {
			ps = connection.prepareStatement(sql.toString());
			ParameterMetaData pmd = ps.getParameterMetaData();
			int cnt = 0;
			if (null == entity.getInitial_type()) {
				ps.setNull(++cnt, pmd.getParameterType(cnt));
			} else {
				ps.setString(++cnt, entity.getInitial_type());
			}
			if (null == entity.getIndex_id()) {
				ps.setNull(++cnt, pmd.getParameterType(cnt));
			} else {
				ps.setString(++cnt, entity.getIndex_id());
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				container = new IndexMstEntity();
				container.setInitial_type(rs.getString("INITIAL_TYPE"));
				container.setIndex_id(rs.getString("INDEX_ID"));
				container.setText_id(rs.getString("TEXT_ID"));
				container.setIndex_nm(rs.getString("INDEX_NM"));
				container.setIndex_nm_ruby(rs.getString("INDEX_NM_RUBY"));
				if (null == rs.getObject("UPD_CNT")) {
					container.setUpd_cnt(null);
				} else {
					container.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
				}
				container.setUpd_date(rs.getTimestamp("UPD_DATE"));
				container.setUpd_user(rs.getString("UPD_USER"));
				container.setIns_date(rs.getTimestamp("INS_DATE"));
				container.setIns_user(rs.getString("INS_USER"));
				container.setDel_flg(rs.getString("DEL_FLG"));
				ret.add(container);
				container = null;
			}
			setSelectCount(ret.size());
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
		return ret;
	}

	/**
	 * 指定されたEntityをInsertする.<br>
	 * INDEX_MSTテーブルでは、論理削除済みのレコードと重複した場合はupdateの呼び出しを行う
	 *
	 * @param connection
	 * @param entity
	 * @param userId
	 * @return int
	 * 		0  : Insert正常終了
	 * 		-1 : Insert重複エラー
	 * @throws SQLException
	 * @throws ParseException
	 */
	public int insert(Connection connection, IndexMstEntity entity, String userId) throws SQLException, ParseException {
		int ret = 0;
		// A lookup that ignores DEL_FLG, so both live and logically deleted rows with the same key
		// are found.
		List<IndexMstEntity> data = selectPkAll(connection, entity);
		for (IndexMstEntity checkEntity: data) {
			// A live row with the same key means a duplicate, and -1 is returned without writing
			// anything.
			if ("0".equals(checkEntity.getDel_flg())) {
				return -1;
			} else if ("1".equals(checkEntity.getDel_flg())) {
				// Copies the stored UPD_CNT so update's optimistic check passes, then returns
				// update's result code. That path sets DEL_FLG back to "0" and increments the
				// counter, but keeps the original INS_DATE and INS_USER.
				entity.setUpd_cnt(checkEntity.getUpd_cnt());
				return update(connection, entity, userId);
			}
		}
		// Reached only when no row has DEL_FLG "0" or "1". A row with any other flag value is
		// skipped above, and the INSERT then fails on the key, which returns -1.
		PreparedStatement ps = null;
		StringBuffer sql = new StringBuffer("");
		sql.append(" INSERT INTO INDEX_MST ");
		sql.append(" ( ");
		sql.append(" INITIAL_TYPE,");
		sql.append(" INDEX_ID,");
		sql.append(" TEXT_ID,");
		sql.append(" INDEX_NM,");
		sql.append(" INDEX_NM_RUBY,");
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
		sql.append(" ?, ");
		sql.append(" ?, ");
		sql.append(" ? ");
		sql.append(" ) ");
		try {
			ps = connection.prepareStatement(sql.toString());
			ParameterMetaData pmd = ps.getParameterMetaData();
			int cnt = 0;
			if (null == entity.getInitial_type()) {
				ps.setNull(++cnt, pmd.getParameterType(cnt));
			} else {
				ps.setString(++cnt, entity.getInitial_type());
			}
			if (null == entity.getIndex_id()) {
				ps.setNull(++cnt, pmd.getParameterType(cnt));
			} else {
				ps.setString(++cnt, entity.getIndex_id());
			}
			if (null == entity.getText_id()) {
				ps.setNull(++cnt, pmd.getParameterType(cnt));
			} else {
				ps.setString(++cnt, entity.getText_id());
			}
			if (null == entity.getIndex_nm()) {
				ps.setNull(++cnt, pmd.getParameterType(cnt));
			} else {
				ps.setString(++cnt, entity.getIndex_nm());
			}
			if (null == entity.getIndex_nm_ruby()) {
				ps.setNull(++cnt, pmd.getParameterType(cnt));
			} else {
				ps.setString(++cnt, entity.getIndex_nm_ruby());
			}
			// A new row starts with update count 0, and the insert and update audit columns both
			// take userId and the current system time.
			ps.setInt(++cnt, 0);
			ps.setTimestamp(++cnt, WaltzUtil.getSystemTime());
			ps.setString(++cnt, userId);
			ps.setTimestamp(++cnt, WaltzUtil.getSystemTime());
			ps.setString(++cnt, userId);
			ps.setString(++cnt, "0");
			ps.executeUpdate();
		} catch(SQLException sqle) {
			// SQLSTATE 23505 is a unique-key violation, for example when another session inserts
			// the same key after the check above; it is reported as -1 like any other duplicate,
			// and every other SQL error is rethrown.
			if ("23505".equals(sqle.getSQLState())) {
				return -1;
			} else {
				throw sqle;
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
	 * 指定されたEntityをUpdateする.<br>
	 *
	 * @param connection
	 * @param entity
	 * @param userId
	 * @return int
	 * 		0    : Update正常終了
	 * 		-2   : キーは登録されているが別のユーザに更新されている
	 * 		-999 : 排他されている
	 * @throws SQLException
	 * @throws ParseException
	 */
	public int update(Connection connection, IndexMstEntity entity, String userId) throws SQLException, ParseException {
		int ret = 0;
		List<IndexMstEntity> lockEntityList = null;
		try {
			// Takes the row lock first so that the UPD_CNT comparison and the UPDATE below see the
			// same row state.
			lockEntityList = lockData(connection, entity);
		} catch(SQLException sqle) {
			// SQLSTATE 55P03 is PostgreSQL's lock-not-available error raised by NOWAIT; it becomes
			// -999, meaning the row is locked by someone else.
			if ("55P03".equals(sqle.getSQLState())) {
				return -999;
			} else {
				throw sqle;
			}
		}
		// When the key does not exist the list is empty and this loop does not run, so the UPDATE
		// matches no rows and the method returns 1.
		for (IndexMstEntity lockEntity: lockEntityList) {
			if (null == lockEntity) {
				return 1;
			} else if (!entity.getUpd_cnt().equals(lockEntity.getUpd_cnt())) {
				return -2;
			}
		}
		PreparedStatement ps = null;
		StringBuffer sql = new StringBuffer("");
		sql.append(" UPDATE INDEX_MST ");
		sql.append(" SET ");
		sql.append(" TEXT_ID = ? , ");
		sql.append(" INDEX_NM = ? , ");
		sql.append(" INDEX_NM_RUBY = ? , ");
		sql.append(" UPD_CNT = ? , ");
		sql.append(" UPD_DATE = ? , ");
		sql.append(" UPD_USER = ? , ");
		// DEL_FLG is always written as "0", so updating a logically deleted row also restores it;
		// insert relies on this.
		sql.append(" DEL_FLG = ?  ");
		sql.append(" WHERE ");
		sql.append(" INITIAL_TYPE = ? ");
		sql.append(" AND INDEX_ID = ? ");

		try {
			ps = connection.prepareStatement(sql.toString());
			ParameterMetaData pmd = ps.getParameterMetaData();
			int cnt = 0;
			if (null == entity.getText_id()) {
				ps.setNull(++cnt, pmd.getParameterType(cnt));
			} else {
				ps.setString(++cnt, entity.getText_id());
			}
			if (null == entity.getIndex_nm()) {
				ps.setNull(++cnt, pmd.getParameterType(cnt));
			} else {
				ps.setString(++cnt, entity.getIndex_nm());
			}
			if (null == entity.getIndex_nm_ruby()) {
				ps.setNull(++cnt, pmd.getParameterType(cnt));
			} else {
				ps.setString(++cnt, entity.getIndex_nm_ruby());
			}
			// The counter wraps after 9999: a stored 9998 becomes 9999, while 9999 becomes 0.
			if (entity.getUpd_cnt() + 1 <= 9999) {
				ps.setInt(++cnt, entity.getUpd_cnt() + 1);
			} else {
				ps.setInt(++cnt, 0);
			}
			ps.setTimestamp(++cnt, WaltzUtil.getSystemTime());
			ps.setString(++cnt, userId);
			ps.setString(++cnt, "0");
			if (null == entity.getInitial_type()) {
				ps.setNull(++cnt, pmd.getParameterType(cnt));
			} else {
				ps.setString(++cnt, entity.getInitial_type());
			}
			if (null == entity.getIndex_id()) {
				ps.setNull(++cnt, pmd.getParameterType(cnt));
			} else {
				ps.setString(++cnt, entity.getIndex_id());
			}
			// Returns 1 when no row matched the key; 0 means the row was updated.
			if (ps.executeUpdate() == 0) {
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
	 * 指定されたEntityを論理削除する.<br>
	 *
	 * @param connection
	 * @param entity
	 * @param userId
	 * @return int
	 * 		0    : Update正常終了
	 * 		-2   : 他に更新されたレコードがある
	 * 		-999 : 排他されている
	 * @throws SQLException
	 * @throws ParseException
	 */
	public int delete(Connection connection, IndexMstEntity entity, String userId) throws SQLException, ParseException {
		int ret = 0;
		List<IndexMstEntity> lockEntityList = null;
		try {
			// Uses the same lock and version check as update, with the same -999 and -2 codes.
			lockEntityList = lockData(connection, entity);
		} catch(SQLException sqle) {
			if ("55P03".equals(sqle.getSQLState())) {
				return -999;
			} else {
				throw sqle;
			}
		}
		// For a missing key the list is empty, the UPDATE below matches no rows and the method
		// returns 2.
		for (IndexMstEntity lockEntity: lockEntityList) {
			if (null == lockEntity) {
				return 2;
			} else if (!entity.getUpd_cnt().equals(lockEntity.getUpd_cnt())) {
				return -2;
			}
		}
		PreparedStatement ps = null;
		StringBuffer sql = new StringBuffer("");
		// A logical delete: the row is kept and only its counter, audit columns and DEL_FLG
		// change.
		sql.append(" UPDATE INDEX_MST ");
		sql.append(" SET ");
		sql.append(" UPD_CNT = ? , ");
		sql.append(" UPD_DATE = ? , ");
		sql.append(" UPD_USER = ? , ");
		sql.append(" DEL_FLG = ?  ");
		sql.append(" WHERE ");
		sql.append(" INITIAL_TYPE = ? ");
		sql.append(" AND INDEX_ID = ? ");
		try {
			ps = connection.prepareStatement(sql.toString());
			// Parameters 1 to 4 are bound by fixed positions first, so cnt starts at 4 and the two
			// key values land at positions 5 and 6. The counter wraps from 9999 to 0, as in
			// update.
			if (entity.getUpd_cnt() + 1 <= 9999) {
				ps.setInt(1, entity.getUpd_cnt() + 1);
			} else {
				ps.setInt(1, 0);
			}
			ps.setTimestamp(2, WaltzUtil.getSystemTime());
			ps.setString(3, userId);
			// Marks the row as logically deleted, which hides it from cntRecordPK and selectPk and
			// lets a later insert revive it.
			ps.setString(4, "1");
			ParameterMetaData pmd = ps.getParameterMetaData();
			int cnt = 4;
			if (null == entity.getInitial_type()) {
				ps.setNull(++cnt, pmd.getParameterType(cnt));
			} else {
				ps.setString(++cnt, entity.getInitial_type());
			}
			if (null == entity.getIndex_id()) {
				ps.setNull(++cnt, pmd.getParameterType(cnt));
			} else {
				ps.setString(++cnt, entity.getIndex_id());
			}
			// Returns 2 when no row matched the key; 0 means the row was marked deleted.
			if (ps.executeUpdate() == 0) {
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
