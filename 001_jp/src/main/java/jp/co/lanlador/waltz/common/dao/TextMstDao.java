/*
 * Reads and writes rows of the TEXT_MST table over a JDBC connection supplied by the caller,
 * turning each result row into a TextMstEntity. A search is built up in instance state before it
 * runs. Callers append a raw WHERE fragment, bind values as type/value pairs in placeholder order,
 * and sort pairs, then call cntRecord or select, which both read that state and record the match
 * count in selectCount. Writes treat DEL_FLG as a logical-delete flag and UPD_CNT as a version
 * number. update and delete first lock the row with FOR UPDATE NOWAIT, reject a stale version and
 * then bump the counter, while insert revives a logically deleted row by calling update. Expected
 * conflicts come back as int codes. Only statements and result sets are closed here; the
 * connection and its transaction stay with the caller.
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
import java.util.Iterator;
import java.util.List;

import jp.co.lanlador.waltz.common.WaltzUtil;
import jp.co.lanlador.waltz.common.dao.entity.TextMstEntity;

/**
 * Each instance holds the conditions and sort order of one search, so reusing it for a different
 * search needs clearWhere and clearSort in between.
 */
public class TextMstDao {

	/**
	 * Rows per page for select; 0 leaves out OFFSET/FETCH, so every matching row is returned.
	 */
	private int maxDisplay = 0;
	/**
	 * Holds the total match count after cntRecord (and so after select), but after selectPk,
	 * selectPkAll or lockData it is just the size of the list they built.
	 */
	private int selectCount = 0;
	/**
	 * Raw SQL text placed directly after "FROM TEXT_MST", so it must supply its own WHERE keyword
	 * and one ? for each bindList entry.
	 */
	private StringBuffer whereString;
	/**
	 * Each entry is {type, value}; the n-th entry is bound to the n-th ? in whereString, so
	 * entries must be added in placeholder order.
	 */
	private List<String[]> bindList;
	/**
	 * Each entry is {direction, column}, written into ORDER BY in the order the entries were
	 * added.
	 */
	private List<String[]> sortList;

	/**
	 * Same as the other constructor with a page size of 0, so select returns all rows unpaged.
	 */
	public TextMstDao() {
		whereString = new StringBuffer();
		bindList = new ArrayList<String[]>();
		sortList = new ArrayList<String[]>();
		setMaxDisplay(0);
		clearSort();
	}

	/**
	 * A positive maxDisplay turns on paging in select, with that many rows per page.
	 */
	public TextMstDao(int maxDisplay) {
		whereString = new StringBuffer();
		bindList = new ArrayList<String[]>();
		sortList = new ArrayList<String[]>();
		setMaxDisplay(maxDisplay);
		clearSort();
	}

	// setter
	public void setMaxDisplay(int maxDisplay) {
		this.maxDisplay = maxDisplay;
	}

	// getter
	public int getMaxDisplay() {
		return this.maxDisplay;
	}

	// setter
	private void setSelectCount(int selectCount) {
		this.selectCount = selectCount;
	}

	// getter
	public int getSelectCount() {
		return this.selectCount;
	}

	// 追加
	// whereString, bindList, sortList
	/**
	 * whereStringに条件文字列を追加します。
	 * 
	 * @param str 条件文字列
	 */
	public void addWhereString(String str) {
		// Fragments are joined with no separator, so each one must carry its own leading space and
		// its AND/OR keyword.
		whereString.append(str);
	}

	/**
	 * bindListにバインド値を追加します。
	 * 
	 * @param dataType 型
	 * @param data     値
	 */
	public void addBindValue(String dataType, String data) {
		// The type must be one of "bpchar", "numeric", "timestamp" or "varchar", matched
		// case-sensitively by the bind loops in cntRecord and select. A null data value is bound
		// as SQL NULL whatever the type.
		String[] dataSet = new String[2];
		dataSet[0] = dataType;
		dataSet[1] = data;
		bindList.add(dataSet);
	}

	/**
	 * sortListにソート情報を追加します
	 * 
	 * @param sort_way
	 * @param sort_col
	 */
	public void addSortOrder(String sort_way, String sort_col) {
		// The arguments come as direction then column, but the SQL writes column then direction:
		// addSortOrder("DESC", "UPD_DATE") yields "UPD_DATE DESC".
		String[] sortData = new String[2];
		sortData[0] = sort_way;
		sortData[1] = sort_col;
		sortList.add(sortData);
	}

	// クリア
	// 条件のみ
	public void clearWhere() {
		// The fragment and its bind values are reset together, so placeholders and values cannot
		// drift out of step.
		whereString = null;
		whereString = new StringBuffer();
		bindList = null;
		bindList = new ArrayList<String[]>();
	}

	// ソートのみ
	public void clearSort() {
		// With the list empty, the next select falls back to ordering by TEXT_ID ASC.
		sortList = null;
		sortList = new ArrayList<String[]>();
	}

	// select count

	/**
	 * 該当PKのレコード件数（削除フラグ=0のみ）を取得する。
	 * 
	 * @param conn
	 * @param entity
	 * @return
	 * @throws SQLException
	 */
	public int cntRecordPK(Connection conn, TextMstEntity entity) throws SQLException {
		// Counts only active rows (DEL_FLG '0') with this TEXT_ID. COUNT returns one row, so the
		// loop reads it once, and the result is 0 when nothing matches.
		int count = 0;
		PreparedStatement ps = null;
		ResultSet rs = null;
		StringBuffer sql = new StringBuffer("");
		sql.append(" SELECT COUNT(TEXT_ID) AS CNT FROM TEXT_MST ");
		sql.append(" WHERE ");
		sql.append(" TEXT_ID = ? ");
		sql.append(" AND DEL_FLG = ? ");
		try {
			ps = conn.prepareStatement(sql.toString());
			ParameterMetaData pmd = ps.getParameterMetaData();
			int index = 0;
			// TEXT_ID : TEXT_ID(VARCHAR)
			if (null == entity.getText_id()) {
				// Java evaluates arguments left to right, so ++index has already made index 1 when
				// getParameterType reads it. setNull needs the SQL type, which comes from the
				// driver's parameter metadata.
				ps.setNull(++index, pmd.getParameterType(index));
			} else {
				ps.setString(++index, entity.getText_id());
			}
			// DEL_FLG : 削除フラグ(BPCHAR)
			ps.setString(++index, "0");
			rs = ps.executeQuery();
			while (rs.next()) {
				count = rs.getInt("CNT");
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
		return count;
	}

	/**
	 * 該当PKのレコード件数（削除フラグ=0,1）を取得する。
	 * 
	 * @param conn
	 * @param entity
	 * @return
	 * @throws SQLException
	 */
	public int cntRecordPKAll(Connection conn, TextMstEntity entity) throws SQLException {
		// Unlike cntRecordPK, there is no DEL_FLG filter, so logically deleted rows are counted as
		// well.
		int count = 0;
		PreparedStatement ps = null;
		ResultSet rs = null;
		StringBuffer sql = new StringBuffer("");
		sql.append(" SELECT COUNT(TEXT_ID) AS CNT FROM TEXT_MST ");
		sql.append(" WHERE ");
		sql.append(" TEXT_ID = ? ");
		try {
			ps = conn.prepareStatement(sql.toString());
			ParameterMetaData pmd = ps.getParameterMetaData();
			int index = 0;
			// TEXT_ID : TEXT_ID(VARCHAR)
			if (null == entity.getText_id()) {
				ps.setNull(++index, pmd.getParameterType(index));
			} else {
				ps.setString(++index, entity.getText_id());
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				count = rs.getInt("CNT");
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
		return count;
	}

	/**
	 * Where句のデータ件数を取得する。
	 * 
	 * @param conn
	 * @return
	 * @throws SQLException
	 * @throws ParseException
	 */
	public int cntRecord(Connection conn) throws SQLException, ParseException {
		// Runs COUNT over whereString with the bindList values and stores the result in
		// selectCount. A blank whereString counts the whole table.
		int count = 0;
		PreparedStatement ps = null;
		ResultSet rs = null;
		StringBuffer sql = new StringBuffer("");
		sql.append(" SELECT COUNT(TEXT_ID) AS CNT FROM TEXT_MST ");
		// whereString is appended verbatim, so "FROM TEXT_MST " and the fragment must join into
		// valid SQL.
		if (null != whereString) {
			sql.append(whereString);
		}
		try {
			ps = conn.prepareStatement(sql.toString());
			ParameterMetaData pmd = ps.getParameterMetaData();
			int index = 0;
			if (null != whereString) {
				if (null != bindList) {
					// Each bind entry takes the next placeholder. A null value is tested first and
					// becomes SQL NULL; otherwise the type string picks the setter.
					Iterator<String[]> itr = bindList.iterator();
					while (itr.hasNext()) {
						index++;
						String[] bindData = itr.next();

						if (null != bindData && null == bindData[1]) {
							ps.setNull(index, pmd.getParameterType(index));
							continue;
						}

						if (null != bindData && bindData[0].equals("bpchar")) {
							ps.setString(index, bindData[1]);
							continue;
						}

						if (null != bindData && bindData[0].equals("numeric")) {
							// An empty string for a numeric value is bound as NULL rather than
							// passed to BigDecimal, which would reject it.
							if ("".equals(bindData[1])) {
								ps.setNull(index, pmd.getParameterType(index));
								continue;
							}
							// The text must parse as a decimal, e.g. "12.5"; otherwise BigDecimal
							// throws NumberFormatException.
							ps.setBigDecimal(index, new BigDecimal(bindData[1]));
							continue;
						}

						if (null != bindData && bindData[0].equals("timestamp")) {
							if ("".equals(bindData[1])) {
								ps.setNull(index, pmd.getParameterType(index));
								continue;
							}
							// Timestamp text must follow the yyyy/MM/dd HH:mm:ss pattern; text
							// that does not parse makes this method throw ParseException.
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
							ps.setTimestamp(index, new Timestamp(sdf.parse(bindData[1]).getTime()));
							continue;
						}

						if (null != bindData && bindData[0].equals("varchar")) {
							ps.setString(index, bindData[1]);
							continue;
						}
					}
				}
			}

			rs = ps.executeQuery();
			while (rs.next()) {
				count = rs.getInt("CNT");
			}
			// This is the only place selectCount gets the total match count rather than the size
			// of a fetched list.
			setSelectCount(count);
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
		return count;
	}

	// select
	/**
	 * Where句の条件をもとにORDER BY句で並び替えて引数で指定した最終表示行を含むPage数分のデータを取得します。 返り値はリスト形式です。
	 * 
	 * @param page 取得ページ数 初回表示ページは0ページ目
	 * @return
	 * @throws SQLException
	 */
	public List<TextMstEntity> select(Connection conn, int page) throws SQLException, ParseException {
		// カウント情報を更新
		cntRecord(conn);
		// 取得内容一覧
		List<TextMstEntity> entityList = new ArrayList<TextMstEntity>();
		// select runs cntRecord first, so after it returns getSelectCount gives the total across
		// all pages, not this page's row count. The page-size argument is maxDisplay.
		TextMstEntity entityData = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		// SQL文 生成
		StringBuffer sql = new StringBuffer("");
		sql.append(" SELECT ");
		sql.append(" TEXT_ID,");
		sql.append(" CHAPTER_ID,");
		sql.append(" TIME_REQUIRED,");
		sql.append(" TEXT_NM,");
		sql.append(" TEXT_GROUP_ID,");
		sql.append(" COPY_CNT,");
		sql.append(" UPD_CNT,");
		sql.append(" UPD_DATE,");
		sql.append(" UPD_USER,");
		sql.append(" INS_DATE,");
		sql.append(" INS_USER,");
		sql.append(" DEL_FLG");
		sql.append(" FROM TEXT_MST ");
		if (null != whereString) {
			sql.append(whereString);
		}
		if (null == sortList || sortList.isEmpty()) {
			// The default goes into sortList itself, so TEXT_ID ASC stays in place for later calls
			// on this instance until clearSort runs.
			addSortOrder("ASC", "TEXT_ID");
		}
		boolean orderFlag = false;
		// The first pair opens ORDER BY and later ones follow a comma: {ASC,TEXT_ID} then
		// {DESC,UPD_DATE} gives " ORDER BY TEXT_ID ASC, UPD_DATE DESC".
		for (String[] sortData : sortList) {
			if (!orderFlag) {
				sql.append(" ORDER BY ");
				orderFlag = true;
			} else {
				sql.append(", ");
			}
			sql.append(sortData[1]).append(" ").append(sortData[0]);
		}
		if (getMaxDisplay() != 0) {
			// Pages count from 0. With maxDisplay 20 and page 2, OFFSET is 40, so the query skips
			// 40 rows and returns rows 41 to 60.
			final int OFFSET = page * getMaxDisplay();
			sql.append(" OFFSET " + String.valueOf(OFFSET));
			sql.append(" ROWS FETCH NEXT " + String.valueOf(getMaxDisplay()));
			sql.append(" ROWS ONLY ");
		}
		try {
			ps = conn.prepareStatement(sql.toString());
			ParameterMetaData pmd = ps.getParameterMetaData();
			int index = 0;
			// Binding here repeats cntRecord's loop and must stay in step with it, or the count
			// and the page could disagree about which rows match.
			if (null != whereString) {
				if (null != bindList) {
					Iterator<String[]> itr = bindList.iterator();
					while (itr.hasNext()) {
						index++;
						String[] bindData = itr.next();
						// データがnullの場合
						if (null != bindData && null == bindData[1]) {
							ps.setNull(index, pmd.getParameterType(index));
							continue;
						}
						// bpcharタイプ
						if (null != bindData && bindData[0].equals("bpchar")) {
							ps.setString(index, bindData[1]);
							continue;
						}
						// numericタイプ
						if (null != bindData && bindData[0].equals("numeric")) {
							if ("".equals(bindData[1])) {
								ps.setNull(index, pmd.getParameterType(index));
								continue;
							}
							ps.setBigDecimal(index, new BigDecimal(bindData[1]));
							continue;
						}
						// timestampタイプ
						if (null != bindData && bindData[0].equals("timestamp")) {
							if ("".equals(bindData[1])) {
								ps.setNull(index, pmd.getParameterType(index));
								continue;
							}
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
							ps.setTimestamp(index, new Timestamp(sdf.parse(bindData[1]).getTime()));
							continue;
						}

						if (null != bindData && bindData[0].equals("varchar")) {
							ps.setString(index, bindData[1]);
							continue;
						}
					}
				}
			}

			rs = ps.executeQuery();
			while (rs.next()) {
				entityData = new TextMstEntity();
				entityData.setText_id(rs.getString("TEXT_ID"));
				entityData.setChapter_id(rs.getString("CHAPTER_ID"));
				// TIME_REQUIRED : null許可
				if (null == rs.getObject("TIME_REQUIRED")) {
					entityData.setTime_required(null);
				} else {
					entityData.setTime_required(rs.getBigDecimal("TIME_REQUIRED").intValue());
				}
				entityData.setText_nm(rs.getString("TEXT_NM"));
				entityData.setText_group_id(rs.getString("TEXT_GROUP_ID"));
				// COPY_CNT : null許可
				if (null == rs.getObject("COPY_CNT")) {
					entityData.setCopy_cnt(null);
				} else {
					entityData.setCopy_cnt(rs.getBigDecimal("COPY_CNT").intValue());
				}
				// UPD_CNT : null許可
				if (null == rs.getObject("UPD_CNT")) {
					entityData.setUpd_cnt(null);
				} else {
					entityData.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
				}
				entityData.setUpd_date(rs.getTimestamp("UPD_DATE"));
				entityData.setUpd_user(rs.getString("UPD_USER"));
				entityData.setIns_date(rs.getTimestamp("INS_DATE"));
				entityData.setIns_user(rs.getString("INS_USER"));
				entityData.setDel_flg(rs.getString("DEL_FLG"));
				entityList.add(entityData);
				// Each row gets a new entity, so entities in the list never share state.
				entityData = null;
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
		return entityList;
	}

	// select
	public List<TextMstEntity> selectPk(Connection conn, TextMstEntity entity) throws SQLException {
		// 取得内容一覧
		List<TextMstEntity> entityList = new ArrayList<TextMstEntity>();
		// selectPk finds active rows (DEL_FLG '0') with the given TEXT_ID and returns them as a
		// list, which is empty when none match; selectCount is set to the list size.
		TextMstEntity entityData = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		// SQL文 生成
		StringBuffer sql = new StringBuffer("");
		sql.append(" SELECT ");
		sql.append(" TEXT_ID,");
		sql.append(" CHAPTER_ID,");
		sql.append(" TIME_REQUIRED,");
		sql.append(" TEXT_NM,");
		sql.append(" TEXT_GROUP_ID,");
		sql.append(" COPY_CNT,");
		sql.append(" UPD_CNT,");
		sql.append(" UPD_DATE,");
		sql.append(" UPD_USER,");
		sql.append(" INS_DATE,");
		sql.append(" INS_USER,");
		sql.append(" DEL_FLG");
		sql.append(" FROM TEXT_MST ");
		sql.append(" WHERE ");
		sql.append(" TEXT_ID = ? ");
		sql.append(" AND DEL_FLG = ? ");
		try {
			// Statement作成
			ps = conn.prepareStatement(sql.toString());
			// SQL 設定
			ParameterMetaData pmd = ps.getParameterMetaData();
			int index = 0;
			// TEXT_ID : TEXT_ID(VARCHAR)
			if (null == entity.getText_id()) {
				ps.setNull(++index, pmd.getParameterType(index));
			} else {
				ps.setString(++index, entity.getText_id());
			}
			// DEL_FLG : 削除フラグ(BPCHAR)
			ps.setString(++index, "0");
			// SQL 発行

			rs = ps.executeQuery();
			// 検索結果 取得
			while (rs.next()) {
				entityData = new TextMstEntity();
				entityData.setText_id(rs.getString("TEXT_ID"));
				entityData.setChapter_id(rs.getString("CHAPTER_ID"));
				// TIME_REQUIRED : null許可
				if (null == rs.getObject("TIME_REQUIRED")) {
					entityData.setTime_required(null);
				} else {
					entityData.setTime_required(rs.getBigDecimal("TIME_REQUIRED").intValue());
				}
				entityData.setText_nm(rs.getString("TEXT_NM"));
				entityData.setText_group_id(rs.getString("TEXT_GROUP_ID"));
				// COPY_CNT : null許可
				if (null == rs.getObject("COPY_CNT")) {
					entityData.setCopy_cnt(null);
				} else {
					entityData.setCopy_cnt(rs.getBigDecimal("COPY_CNT").intValue());
				}
				// UPD_CNT : null許可
				if (null == rs.getObject("UPD_CNT")) {
					entityData.setUpd_cnt(null);
				} else {
					entityData.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
				}
				entityData.setUpd_date(rs.getTimestamp("UPD_DATE"));
				entityData.setUpd_user(rs.getString("UPD_USER"));
				entityData.setIns_date(rs.getTimestamp("INS_DATE"));
				entityData.setIns_user(rs.getString("INS_USER"));
				entityData.setDel_flg(rs.getString("DEL_FLG"));
				entityList.add(entityData);
				entityData = null;
			}
			setSelectCount(entityList.size());
		} finally {
			// リソース解放
			if (rs != null) {
				rs.close();
				rs = null;
			}
			if (ps != null) {
				ps.close();
				ps = null;
			}
		}
		return entityList;
	}

	/**
	 * Looks up the TEXT_ID with no DEL_FLG filter, so logically deleted rows come back too; insert
	 * relies on this to tell an active row from a deleted one.
	 */
	public List<TextMstEntity> selectPkAll(Connection conn, TextMstEntity entity) throws SQLException {
		// 取得内容一覧
		List<TextMstEntity> entityList = new ArrayList<TextMstEntity>();
		TextMstEntity entityData = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		// SQL文 生成
		StringBuffer sql = new StringBuffer("");
		sql.append(" SELECT ");
		sql.append(" TEXT_ID,");
		sql.append(" CHAPTER_ID,");
		sql.append(" TIME_REQUIRED,");
		sql.append(" TEXT_NM,");
		sql.append(" TEXT_GROUP_ID,");
		sql.append(" COPY_CNT,");
		sql.append(" UPD_CNT,");
		sql.append(" UPD_DATE,");
		sql.append(" UPD_USER,");
		sql.append(" INS_DATE,");
		sql.append(" INS_USER,");
		sql.append(" DEL_FLG");
		sql.append(" FROM TEXT_MST ");
		sql.append(" WHERE ");
		sql.append(" TEXT_ID = ? ");
		try {
			// Statement作成
			ps = conn.prepareStatement(sql.toString());
			// SQL 設定
			ParameterMetaData pmd = ps.getParameterMetaData();
			int index = 0;
			// TEXT_ID : TEXT_ID(VARCHAR)
			if (null == entity.getText_id()) {
				ps.setNull(++index, pmd.getParameterType(index));
			} else {
				ps.setString(++index, entity.getText_id());
			}
			// SQL 発行

			rs = ps.executeQuery();
			// 検索結果 取得
			while (rs.next()) {
				entityData = new TextMstEntity();
				entityData.setText_id(rs.getString("TEXT_ID"));
				entityData.setChapter_id(rs.getString("CHAPTER_ID"));
				// TIME_REQUIRED : null許可
				if (null == rs.getObject("TIME_REQUIRED")) {
					entityData.setTime_required(null);
				} else {
					entityData.setTime_required(rs.getBigDecimal("TIME_REQUIRED").intValue());
				}
				entityData.setText_nm(rs.getString("TEXT_NM"));
				entityData.setText_group_id(rs.getString("TEXT_GROUP_ID"));
				// COPY_CNT : null許可
				if (null == rs.getObject("COPY_CNT")) {
					entityData.setCopy_cnt(null);
				} else {
					entityData.setCopy_cnt(rs.getBigDecimal("COPY_CNT").intValue());
				}
				// UPD_CNT : null許可
				if (null == rs.getObject("UPD_CNT")) {
					entityData.setUpd_cnt(null);
				} else {
					entityData.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
				}
				entityData.setUpd_date(rs.getTimestamp("UPD_DATE"));
				entityData.setUpd_user(rs.getString("UPD_USER"));
				entityData.setIns_date(rs.getTimestamp("INS_DATE"));
				entityData.setIns_user(rs.getString("INS_USER"));
				entityData.setDel_flg(rs.getString("DEL_FLG"));
				entityList.add(entityData);
				entityData = null;
			}
			setSelectCount(entityList.size());
		} finally {
			// リソース解放
			if (rs != null) {
				rs.close();
				rs = null;
			}
			if (ps != null) {
				ps.close();
				ps = null;
			}
		}
		return entityList;
	}

	/**
	 * Reads the row for the TEXT_ID and locks it, whatever its DEL_FLG, for the rest of the
	 * connection's current transaction; update and delete call it before writing.
	 */
	private List<TextMstEntity> lockData(Connection conn, TextMstEntity entity) throws SQLException {
		// 取得内容一覧
		List<TextMstEntity> entityList = new ArrayList<TextMstEntity>();
		TextMstEntity entityData = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		// SQL文 生成
		StringBuffer sql = new StringBuffer("");
		sql.append(" SELECT ");
		sql.append(" TEXT_ID,");
		sql.append(" CHAPTER_ID,");
		sql.append(" TIME_REQUIRED,");
		sql.append(" TEXT_NM,");
		sql.append(" TEXT_GROUP_ID,");
		sql.append(" COPY_CNT,");
		sql.append(" UPD_CNT,");
		sql.append(" UPD_DATE,");
		sql.append(" UPD_USER,");
		sql.append(" INS_DATE,");
		sql.append(" INS_USER,");
		sql.append(" DEL_FLG");
		sql.append(" FROM TEXT_MST ");
		sql.append(" WHERE ");
		sql.append(" TEXT_ID = ? ");
		// NOWAIT makes the database raise an error at once when another transaction holds the row,
		// instead of blocking; update and delete turn that error into -999.
		sql.append(" FOR UPDATE NOWAIT ");
		try {
			// Statement作成
			ps = conn.prepareStatement(sql.toString());
			// SQL 設定
			ParameterMetaData pmd = ps.getParameterMetaData();
			int index = 0;
			// TEXT_ID : TEXT_ID(VARCHAR)
			if (null == entity.getText_id()) {
				ps.setNull(++index, pmd.getParameterType(index));
			} else {
				ps.setString(++index, entity.getText_id());
			}
			// SQL 発行

			rs = ps.executeQuery();
			// 検索結果 取得
			while (rs.next()) {
				entityData = new TextMstEntity();
				entityData.setText_id(rs.getString("TEXT_ID"));
				entityData.setChapter_id(rs.getString("CHAPTER_ID"));
				// TIME_REQUIRED : null許可
				if (null == rs.getObject("TIME_REQUIRED")) {
					entityData.setTime_required(null);
				} else {
					entityData.setTime_required(rs.getBigDecimal("TIME_REQUIRED").intValue());
				}
				entityData.setText_nm(rs.getString("TEXT_NM"));
				entityData.setText_group_id(rs.getString("TEXT_GROUP_ID"));
				// COPY_CNT : null許可
				if (null == rs.getObject("COPY_CNT")) {
					entityData.setCopy_cnt(null);
				} else {
					entityData.setCopy_cnt(rs.getBigDecimal("COPY_CNT").intValue());
				}
				// UPD_CNT : null許可
				if (null == rs.getObject("UPD_CNT")) {
					entityData.setUpd_cnt(null);
				} else {
					entityData.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
				}
				entityData.setUpd_date(rs.getTimestamp("UPD_DATE"));
				entityData.setUpd_user(rs.getString("UPD_USER"));
				entityData.setIns_date(rs.getTimestamp("INS_DATE"));
				entityData.setIns_user(rs.getString("INS_USER"));
				entityData.setDel_flg(rs.getString("DEL_FLG"));
				entityList.add(entityData);
				entityData = null;
			}
			setSelectCount(entityList.size());
		} finally {
			// リソース解放
			if (rs != null) {
				rs.close();
				rs = null;
			}
			if (ps != null) {
				ps.close();
				ps = null;
			}
		}
		return entityList;
	}

	// Insert
	/**
	 * 登録処理。
	 * 
	 * <pre>
	 * 登録対象データが存在しなかった場合は登録を、削除フラグ = 1ならば更新処理を呼び出す。
	 * </pre>
	 * 
	 * @param conn
	 * @param entity
	 * @param loginId
	 * @return
	 * @throws SQLException
	 * @throws ParseException
	 */
	public int insert(Connection conn, TextMstEntity entity, String loginId) throws SQLException, ParseException {
		// Stays 0, which means success, when the INSERT itself runs.
		int result = 0;
		// Any existing row with this TEXT_ID decides the path: an active row is a conflict, and a
		// logically deleted one is revived.
		List<TextMstEntity> existData = selectPkAll(conn, entity);
		for (TextMstEntity existPk : existData) {
			if ("0".equals(existPk.getDel_flg())) {
				// 有効データが存在する場合-1を返す
				return -1;
			} else if ("1".equals(existPk.getDel_flg())) {
				// The stored version is copied in so that update's version check matches the
				// locked row.
				entity.setUpd_cnt(existPk.getUpd_cnt());
				// update writes the new values and DEL_FLG '0', reviving the row; its return code
				// (0, 1, -2 or -999) is passed straight back.
				return update(conn, entity, loginId);
			}
		}
		PreparedStatement ps = null;
		StringBuffer sql = new StringBuffer("");
		sql.append(" INSERT INTO TEXT_MST ");
		sql.append(" ( ");
		sql.append(" TEXT_ID,");
		sql.append(" CHAPTER_ID,");
		sql.append(" TIME_REQUIRED,");
		sql.append(" TEXT_NM,");
		sql.append(" TEXT_GROUP_ID,");
		sql.append(" COPY_CNT,");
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
		sql.append(" ?, ");
		sql.append(" ? ");
		sql.append(" ) ");
		// Values are bound by a running index in the same order as the column list, so a new
		// column needs its ? and its setter at matching positions. UPD_CNT starts at 0 and both
		// user columns take loginId.
		try {
			// Statement作成
			ps = conn.prepareStatement(sql.toString());
			// SQL 設定
			ParameterMetaData pmd = ps.getParameterMetaData();
			int index = 0;
			// TEXT_ID : TEXT_ID(VARCHAR)
			if (null == entity.getText_id()) {
				ps.setNull(++index, pmd.getParameterType(index));
			} else {
				ps.setString(++index, entity.getText_id());
			}
			// CHAPTER_ID : CHAPTER_ID(VARCHAR)
			if (null == entity.getChapter_id()) {
				ps.setNull(++index, pmd.getParameterType(index));
			} else {
				ps.setString(++index, entity.getChapter_id());
			}
			// TIME_REQUIRED : NUMBER(INTEGER)
			if (null == entity.getTime_required()) {
				ps.setNull(++index, pmd.getParameterType(index));
			} else {
				ps.setInt(++index, entity.getTime_required());
			}
			// TEXT_NM : TEXT_NM(VARCHAR)
			if (null == entity.getText_nm()) {
				ps.setNull(++index, pmd.getParameterType(index));
			} else {
				ps.setString(++index, entity.getText_nm());
			}
			// TEXT_GROUP_ID : TEXT_GROUP_ID(VARCHAR)
			if (null == entity.getText_group_id()) {
				ps.setNull(++index, pmd.getParameterType(index));
			} else {
				ps.setString(++index, entity.getText_group_id());
			}
			// COPY_CNT : NUMBER(INTEGER)
			if (null == entity.getCopy_cnt()) {
				ps.setNull(++index, pmd.getParameterType(index));
			} else {
				ps.setInt(++index, entity.getCopy_cnt());
			}
			// UPD_CNT : 更新回数(NUMBER)
			ps.setInt(++index, 0);
			// UPD_DATE : 更新日時(TIMESTAMP)
			ps.setTimestamp(++index, WaltzUtil.getSystemTime());
			// UPD_USER : 更新クライアント(VARCHAR)
			ps.setString(++index, loginId);
			// INS_DATE : 作成日時(TIMESTAMP)
			ps.setTimestamp(++index, WaltzUtil.getSystemTime());
			// INS_USER : 作成クライアント(VARCHAR)
			ps.setString(++index, loginId);
			// DEL_FLG : 削除フラグ(BPCHAR)
			ps.setString(++index, "0");
			// SQL 発行
			ps.executeUpdate();
		} catch (SQLException sqle) {
			// 一意制約違反
			if ("23505".equals(sqle.getSQLState())) {
				// 23505 is the standard SQLSTATE for a unique violation, for instance when another
				// session inserts the same TEXT_ID after the selectPkAll check; it is reported as
				// -1, the same as an active row found earlier. The finally block still closes the
				// statement.
				return -1;
			} else {
				// Any other database error goes back to the caller unchanged.
				throw sqle;
			}
		} finally {
			// リソース解放
			if (ps != null) {
				ps.close();
				ps = null;
			}
		}
		return result;
	}

	// Update
	/**
	 * 更新処理。
	 * 
	 * @param conn
	 * @param entity
	 * @param loginId
	 * @return
	 * @throws SQLException
	 * @throws ParseException
	 */
	public int update(Connection conn, TextMstEntity entity, String loginId) throws SQLException, ParseException {
		// Returns 0 on success, -999 when the row is locked elsewhere, -2 when the version differs
		// and 1 when no row has this TEXT_ID.
		int result = 0;
		List<TextMstEntity> contentsList = null;
		try {
			// The lock is taken before the version check so that no other transaction can change
			// the row between the check and the UPDATE.
			contentsList = lockData(conn, entity);
		} catch (SQLException sqle) {
			// ロック取得失敗
			if ("55P03".equals(sqle.getSQLState())) {
				// 55P03 is the PostgreSQL lock_not_available state raised by NOWAIT.
				return -999;
			} else {
				throw sqle;
			}
		}
		// Optimistic check: the caller's upd_cnt must equal the stored one. If no row exists the
		// list is empty, the loop does nothing and the UPDATE below then matches no row.
		for (TextMstEntity existData : contentsList) {
			if (null == existData) {
				return 1;
			} else if (!entity.getUpd_cnt().equals(existData.getUpd_cnt())) {
				// A different version means the row changed after the caller read it, so nothing
				// is written.
				return -2;
			}
		}
		PreparedStatement ps = null;
		// SQL文 生成
		StringBuffer sql = new StringBuffer("");
		sql.append(" UPDATE TEXT_MST ");
		sql.append(" SET ");
		sql.append(" CHAPTER_ID = ? , ");
		sql.append(" TIME_REQUIRED = ? , ");
		sql.append(" TEXT_NM = ? , ");
		sql.append(" TEXT_GROUP_ID = ? , ");
		sql.append(" COPY_CNT = ? , ");
		sql.append(" UPD_CNT = ? , ");
		sql.append(" UPD_DATE = ? , ");
		sql.append(" UPD_USER = ? , ");
		sql.append(" DEL_FLG = ?  ");
		sql.append(" WHERE ");
		// TEXT_ID appears only in WHERE and cannot be changed by this update; DEL_FLG is always
		// set back to '0', which revives a deleted row.
		sql.append(" TEXT_ID = ? ");
		try {
			// Statement作成
			ps = conn.prepareStatement(sql.toString());
			// SQL 設定
			ParameterMetaData pmd = ps.getParameterMetaData();
			int index = 0;
			// CHAPTER_ID : CHAPTER_ID(VARCHAR)
			if (null == entity.getChapter_id()) {
				ps.setNull(++index, pmd.getParameterType(index));
			} else {
				ps.setString(++index, entity.getChapter_id());
			}
			// TIME_REQUIRED : NUMBER(INTEGER)
			if (null == entity.getTime_required()) {
				ps.setNull(++index, pmd.getParameterType(index));
			} else {
				ps.setInt(++index, entity.getTime_required());
			}
			// TEXT_NM : TEXT_NM(VARCHAR)
			if (null == entity.getText_nm()) {
				ps.setNull(++index, pmd.getParameterType(index));
			} else {
				ps.setString(++index, entity.getText_nm());
			}
			// TEXT_GROUP_ID : TEXT_GROUP_ID(VARCHAR)
			if (null == entity.getText_group_id()) {
				ps.setNull(++index, pmd.getParameterType(index));
			} else {
				ps.setString(++index, entity.getText_group_id());
			}
			// COPY_CNT : NUMBER(INTEGER)
			if (null == entity.getCopy_cnt()) {
				ps.setNull(++index, pmd.getParameterType(index));
			} else {
				ps.setInt(++index, entity.getCopy_cnt());
			}
			// 更新回数（9999を超えたら0に戻す）
			if ((entity.getUpd_cnt() + 1) <= 9999) {
				// The version counter goes up by one and wraps: 41 becomes 42, 9998 becomes 9999,
				// and 9999 becomes 0 because 10000 exceeds the limit.
				ps.setInt(++index, entity.getUpd_cnt() + 1);
			} else {
				ps.setInt(++index, 0);
			}
			// UPD_DATE : 更新日時(TIMESTAMP)
			ps.setTimestamp(++index, WaltzUtil.getSystemTime());
			// UPD_USER : 更新クライアント(VARCHAR)
			ps.setString(++index, loginId);
			// DEL_FLG : 削除フラグ(BPCHAR)
			ps.setString(++index, "0");

			// WHERE

			// TEXT_ID : TEXT_ID(VARCHAR)
			if (null == entity.getText_id()) {
				// TEXT_ID is bound last because its placeholder follows all of the SET
				// placeholders.
				ps.setNull(++index, pmd.getParameterType(index));
			} else {
				ps.setString(++index, entity.getText_id());
			}
			// SQL 発行
			if (ps.executeUpdate() == 0) {
				// No matching row means the TEXT_ID does not exist, reported as 1.
				return 1;
			}
		} finally {

			// リソース解放
			if (ps != null) {
				ps.close();
				ps = null;
			}

		}
		return result;
	}

	// Delete
	/**
	 * 削除処理。
	 * 
	 * @param conn
	 * @param entity
	 * @param loginId
	 * @return
	 * @throws SQLException
	 * @throws ParseException
	 */
	public int delete(Connection conn, TextMstEntity entity, String loginId) throws SQLException, ParseException {
		// Marks the row deleted instead of removing it. Returns 0 on success, -999 when locked
		// elsewhere, -2 on a version mismatch and 2 when no row has this TEXT_ID.
		int result = 0;
		List<TextMstEntity> contentsList = null;
		try {
			// Locks first for the same reason as update, so the version check and the write see
			// the same row.
			contentsList = lockData(conn, entity);
		} catch (SQLException sqle) {
			// ロック取得失敗
			if ("55P03".equals(sqle.getSQLState())) {
				// Same lock_not_available state as in update.
				return -999;
			} else {
				throw sqle;
			}
		}
		// Same version check as update; an empty list skips it, and the UPDATE then affecting 0
		// rows gives 2.
		for (TextMstEntity existData : contentsList) {
			if (null == existData) {
				return 2;
			} else if (!entity.getUpd_cnt().equals(existData.getUpd_cnt())) {
				return -2;
			}
		}
		PreparedStatement ps = null;
		// SQL文 生成
		StringBuffer sql = new StringBuffer("");
		// A logical delete: the row stays and DEL_FLG becomes '1', so cntRecordPK and selectPk
		// stop finding it, while selectPkAll still finds it and insert can revive it.
		sql.append(" UPDATE TEXT_MST ");
		sql.append(" SET ");
		sql.append(" UPD_CNT = ? , ");
		sql.append(" UPD_DATE = ? , ");
		sql.append(" UPD_USER = ? , ");
		sql.append(" DEL_FLG = ?  ");
		sql.append(" WHERE ");
		sql.append(" TEXT_ID = ? ");
		try {
			// Statement作成
			ps = conn.prepareStatement(sql.toString());
			// SQL 設定
			// 更新回数（1足す）
			if ((entity.getUpd_cnt() + 1) <= 9999) {
				// The version bump wraps the same way as in update: 9999 becomes 0.
				ps.setInt(1, entity.getUpd_cnt() + 1);
			} else {
				ps.setInt(1, 0);
			}
			// UPD_DATE : 更新日時(TIMESTAMP)
			ps.setTimestamp(2, WaltzUtil.getSystemTime());
			// UPD_USER : 更新クライアント(VARCHAR)
			ps.setString(3, loginId);
			// DEL_FLG : 削除フラグ(BPCHAR)
			ps.setString(4, "1");
			// WHERE
			ParameterMetaData pmd = ps.getParameterMetaData();
			// The first four parameters are bound at fixed positions, so the running index starts
			// at 4 and TEXT_ID is bound as parameter 5.
			int index = 4;
			// TEXT_ID : TEXT_ID(VARCHAR)
			if (null == entity.getText_id()) {
				ps.setNull(++index, pmd.getParameterType(index));
			} else {
				ps.setString(++index, entity.getText_id());
			}
			// SQL 発行
			if (ps.executeUpdate() == 0) {
				// No matching row is reported as 2, the same code as when no locked row was found.
				return 2;
			}
		} finally {
			// リソース解放
			if (ps != null) {
				ps.close();
				ps = null;
			}
		}
		// 0 means the row was marked deleted and its version increased.
		return result;
	}

}
