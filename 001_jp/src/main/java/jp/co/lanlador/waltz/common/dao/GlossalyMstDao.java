/*
 * Reads and writes the GLOSSALY_MST table over a caller-supplied JDBC connection, and does not
 * commit or close that connection. The instance holds the state for list queries: a raw WHERE
 * fragment, its typed bind values and sort entries. cntRecord and select both read that state, and
 * the state persists until clearWhere or clearSort. Deletion is logical: DEL_FLG is "0" for active
 * rows and "1" for deleted ones. insert revives a deleted row through update. update and delete
 * first lock the row with lockData, then compare UPD_CNT with the caller's copy before writing,
 * returning status codes rather than throwing for expected conflicts.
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
import jp.co.lanlador.waltz.common.dao.entity.GlossalyMstEntity;

public class GlossalyMstDao {

	/**
	 * Page size used by select; 0, or a pageNo of 0, leaves the query without OFFSET/FETCH so
	 * every matching row is returned.
	 */
	private int maxDisplay = 0;
	/**
	 * Overwritten by cntRecord (the COUNT result) and by selectPk, selectPkAll and lockData (the
	 * list size), so after update or delete it reflects the locked row count, not the last search.
	 */
	private int selectCount = 0;
	/**
	 * Appended verbatim right after "FROM GLOSSALY_MST " in cntRecord and select, so it must carry
	 * its own WHERE keyword and leading spaces, and its placeholders must match bindList one for
	 * one in order.
	 */
	private StringBuffer whereString = new StringBuffer();
	/**
	 * Each entry is {type, value}; position in the list is the 1-based placeholder index. A null
	 * value binds SQL NULL whatever the type; the types handled are "bpchar", "numeric",
	 * "timestamp" and "varchar", and an entry with any other type binds nothing at its position.
	 */
	private List<String[]> bindList = new ArrayList<String[]>();
	/**
	 * Each entry is {direction, column}, rendered by select as "column direction" in the ORDER BY
	 * clause.
	 */
	private List<String[]> sortList = new ArrayList<String[]>();

	/**
	 * DAOインスタンス初期化
	 */
	public GlossalyMstDao() {
		this.setMaxDisplay(0);

		this.clearSort();
	}

	/**
	 * DAOインスタンス初期化
	 * @param maxDisplay 最大表示件数
	 */
	public GlossalyMstDao(int maxDisplay) {
		this.setMaxDisplay(maxDisplay);

		this.clearSort();
	}

	/**
	 * 最大表示件数セット
	 * @param maxDisplay 最大表示件数
	 */
	public void setMaxDisplay(int maxDisplay) {
		this.maxDisplay = maxDisplay;
	}

	/**
	 * 最大表示件数取得
	 * @return 最大表示件数
	 */
	public int getMaxDisplay() {
		return this.maxDisplay;
	}

	/**
	 * 選択件数セット
	 * @param count 選択件数
	 */
	private void setSelectCount(int count) {
		this.selectCount = count;
	}
	
	/**
	 * 選択件数取得
	 * @return 選択件数
	 */
	public int getSelectCount() {
		return this.selectCount;
	}
	
	/**
	 * WHERE条件追加
	 * @param where
	 */
	public void addWhereString(String where) {
		// Calls concatenate with no separator, so a second condition needs its own leading " AND "
		// or similar.
		this.whereString.append(where);
	}

	/**
	 * バインド変数追加
	 * @param valueType, value
	 */
	public void addBindValue(String valueType, String value) {
		// Must be called once per placeholder in the WHERE text, in the same order, because
		// cntRecord and select bind purely by list position.
		String value_p[] = {valueType, value};
		this.bindList.add(value_p);
	}

	/**
	 * 整列順追加
	 * @param sort, sortcolumnName
	 */
	public void addSortOrder(String sort, String sortcolumnName) {
		// Note the argument order: direction (for example "ASC") first, then the column name; both
		// go into the SQL text unescaped.
		String sort_p[] = {sort, sortcolumnName};
		this.sortList.add(sort_p);
	}

	/**
	 * WHERE,BINDのみクリア
	 */
	public void clearWhere() {
		// The WHERE text and its bind values are reset together so the placeholder count and bind
		// list cannot drift apart; the sort list is left as it is.
		this.whereString = null;
		this.whereString = new StringBuffer();

		this.bindList = null;
		this.bindList = new ArrayList<String[]>();
	}
	
	/**
	 * SORTのみクリア
	 */
	public void clearSort() {
		this.sortList = null;
		this.sortList = new ArrayList<String[]>();
	}
	
	/**
	 * レコードの件数をcountして返す（主キーで検索・削除フラグのチェックあり）
	 * @param conn コネクション
	 * @param data 入力データ（セット済のもののみ検索対象とする）
	 * @return 条件検索のレコード件数
	 * @throws SQLException DB例外
	 */
	public int cntRecordPK(Connection conn, GlossalyMstEntity data)
			throws SQLException {
		int cnt = 0;

		PreparedStatement ps = null;
		ResultSet rs = null;
		StringBuffer sql;

		sql = new StringBuffer("");
        // Counts only active rows (DEL_FLG = '0') with the given id; the result is 0 or the number
        // of matches and is not stored in selectCount.
        sql.append(" SELECT COUNT(GLOSSALY_ID) AS CNT FROM GLOSSALY_MST ");
		sql.append(" WHERE ");
		sql.append(" GLOSSALY_ID = ? ");
		
		//AND DEL_FLG = ?
		sql.append(" AND DEL_FLG = ? ");
		
		try {

			ps = conn.prepareStatement(sql.toString());
			ParameterMetaData meta = ps.getParameterMetaData();
			int index = 0;

			// A null id binds SQL NULL, and "GLOSSALY_ID = NULL" matches nothing in SQL, so the
			// count is then 0.
			if (null == data.getGlossaly_id()) {
				ps.setNull(1, meta.getParameterType(1));
			} else {
				ps.setString(1, data.getGlossaly_id());
			}
			
			//[VALUE] : 0
			ps.setString(2, "0");
			rs = ps.executeQuery();
			// COUNT yields exactly one row, so the loop reads the value once.
			while (rs.next()) {
				cnt = rs.getInt("CNT"); // 件数取得.
			}
		} finally {
			if (null != rs) {
				rs.close();
				rs = null;
			}
			if (null != ps) {
				ps.close();
				ps = null;
			}
		}

		return cnt;
	}
	
	/**
	 * レコードの件数をcountして返す（主キーで検索・削除フラグのチェックなし）
	 * @param conn コネクション
	 * @param data 入力データ（セット済のもののみ検索対象とする）
	 * @return 条件検索のレコード件数
	 * @throws SQLException DB例外
	 */
	public int cntRecordPKAll(Connection conn, GlossalyMstEntity data)
			throws SQLException {
		int cnt = 0;

		PreparedStatement ps = null;
		ResultSet rs = null;
		StringBuffer sql;

		sql = new StringBuffer("");
        // Same as cntRecordPK but without the DEL_FLG condition, so logically deleted rows are
        // counted too.
        sql.append(" SELECT COUNT(GLOSSALY_ID) AS CNT FROM GLOSSALY_MST ");
		sql.append(" WHERE ");
		sql.append(" GLOSSALY_ID = ? ");
		
		try {

			ps = conn.prepareStatement(sql.toString());
			ParameterMetaData meta = ps.getParameterMetaData();
			int index = 0;

			if (null == data.getGlossaly_id()) {
				ps.setNull(1, meta.getParameterType(1));
			} else {
				ps.setString(1, data.getGlossaly_id());
			}
			
			rs = ps.executeQuery();
			while (rs.next()) {
				cnt = rs.getInt("CNT"); // 件数取得.
			}
		} finally {
			if (null != rs) {
				rs.close();
				rs = null;
			}
			if (null != ps) {
				ps.close();
				ps = null;
			}
		}

		return cnt;
	}
	
	/**
	 * レコードの件数をcountして返す
	 * @param conn コネクション
	 * @return 条件検索のレコード件数
	 * @throws SQLException DB例外
	 * @throws ParseException 
	 */
	public int cntRecord(Connection conn) throws SQLException, ParseException {
		int cnt = 0;

		PreparedStatement ps = null;
		ResultSet rs = null;

		StringBuffer sql;
		sql = new StringBuffer("");
        // Uses the same whereString and bindList as select, so this count equals the unpaged
        // number of rows select would match.
        sql.append(" SELECT COUNT(GLOSSALY_ID) AS CNT FROM GLOSSALY_MST ");

		if (null != this.whereString) {
			sql.append(this.whereString);
		}

		try {

			ps = conn.prepareStatement(sql.toString());
			ParameterMetaData meta = ps.getParameterMetaData();
			int index = 0;

			if (null != this.whereString && null != this.bindList) {
				for (Iterator<String[]> i = this.bindList.iterator(); i
						.hasNext();) {
					// Incremented before use, so the first bind entry goes to placeholder 1, the
					// second to 2, and so on.
					index++;
					String val[] = i.next();
					// Null values are checked first, so a null never reaches the type-specific
					// conversions below.
					if (null != val && null == val[1]) {
						ps.setNull(index, meta.getParameterType(index));

					} else if (null != val && val[0].equals("bpchar")) {
						ps.setString(index, val[1]);

					} else if (null != val && val[0].equals("numeric")) {
						// An empty string also means NULL for numeric; any other text is parsed as
						// BigDecimal, and non-numeric text throws NumberFormatException.
						if("".equals(val[1])){
							ps.setNull(index, meta.getParameterType(index));
						}else{
							ps.setBigDecimal(index, new BigDecimal(val[1]));
						}

					} else if (null != val && val[0].equals("timestamp")) {
						if("".equals(val[1])){
							ps.setNull(index, meta.getParameterType(index));
						}else{
							// The text must match "yyyy/MM/dd HH:mm:ss" (four-digit year, slashes,
							// 24-hour clock), otherwise parse throws ParseException to the caller;
							// it is read in the JVM's default time zone.
							ps.setTimestamp(index, new Timestamp((new SimpleDateFormat("yyyy/MM/dd HH:mm:ss")).parse(val[1]).getTime()));
						}

					} else if (null != val && val[0].equals("varchar")) {
						ps.setString(index, val[1]);
					}
				}
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				cnt = rs.getInt("CNT"); // 件数取得.
			}
			// Stored so callers can read the total hit count through getSelectCount, for example
			// to work out the number of pages.
			this.setSelectCount(cnt);
		} finally {
			if (null != rs) {
				rs.close();
				rs = null;
			}
			if (null != ps) {
				ps.close();
				ps = null;
			}
		}

		return cnt;
	}

	/**
	 * テーブル全件をlistに格納して返す
	 * @param conn コネクション
	 * @param pageNo ページ番号（0の場合はページングなし）
	 * @return 用語マスタ情報のlist
	 * @throws SQLException DB例外
	 * @throws ParseException 
	 */
	public List<GlossalyMstEntity> select(Connection conn, int pageNo) throws SQLException, ParseException {

		//ヒット件数算出
		cntRecord(conn);

		// The cntRecord call above has already set selectCount to the total matching rows, so it
		// stays the full count even when this query is paged.
		List<GlossalyMstEntity> list = new ArrayList<GlossalyMstEntity>();
		GlossalyMstEntity out = null;

		PreparedStatement ps = null;
		ResultSet rs = null;

		StringBuffer sql;
		sql = new StringBuffer("");
        sql.append(" SELECT ");
        sql.append(" GLOSSALY_ID,");
        sql.append(" GLOSSALY_CATEGORY_ID,");
        sql.append(" GLOSSALY_NM,");
        sql.append(" GLOSSALY_NM_RUBY,");
        sql.append(" GLOSSALY_TEXT,");
        sql.append(" UPD_CNT,");
        sql.append(" UPD_DATE,");
        sql.append(" UPD_USER,");
        sql.append(" INS_DATE,");
        sql.append(" INS_USER,");
        sql.append(" DEL_FLG");
        sql.append(" FROM GLOSSALY_MST ");

		if (null != this.whereString) {
			sql.append(this.whereString);
		}

		// 取得順を指定
		if (null == this.sortList || this.sortList.isEmpty()) {
			// The default sort is added to the instance's own list, so later calls on this object
			// keep sorting by GLOSSALY_ID ASC until clearSort is called.
			addSortOrder("ASC","GLOSSALY_ID");
		}
		
		boolean sortflg = false;
		// The first entry opens the ORDER BY clause and later ones are joined with commas; for
		// example {"DESC","UPD_DATE"} then {"ASC","GLOSSALY_ID"} gives " ORDER BY UPD_DATE DESC,
		// GLOSSALY_ID ASC".
		for(String[] str: this.sortList){
			if(!sortflg){
				sql.append(" ORDER BY ");
				sortflg = true;
			}else{
				sql.append(", ");
			}
			sql.append(str[1]);
			sql.append(" ");
			sql.append(str[0]);
		}

		// 選択データ量を制限.
		if ( pageNo != 0  && this.getMaxDisplay() != 0) {
			// 表示開始位置を求める.
			int onenum = (pageNo - 1) * this.getMaxDisplay();
			// The start row is (pageNo - 1) * maxDisplay; with pageNo 3 and maxDisplay 20 this
			// yields " OFFSET 40 ROWS FETCH NEXT 20 ROWS ONLY ", and page 1 starts at offset 0.
			// Both numbers are written into the SQL text, not bound.
			sql.append(" OFFSET " + String.valueOf(onenum));
			sql.append(" ROWS FETCH NEXT " + String.valueOf(this.getMaxDisplay()));
			sql.append(" ROWS ONLY ");
		}

		try {

			//クエリ設定
			ps = conn.prepareStatement(sql.toString());
			ParameterMetaData meta = ps.getParameterMetaData();
			int index = 0;

			// This binding loop must stay identical to the one in cntRecord, or the count and the
			// page contents would use different conditions.
			if (null != this.whereString && null != this.bindList) {
				for (Iterator<String[]> i = this.bindList.iterator(); i
						.hasNext();) {
					index++;
					String val[] = i.next();
					if (null != val && null == val[1]) {
						ps.setNull(index, meta.getParameterType(index));

					} else if (null != val && val[0].equals("bpchar")) {
						ps.setString(index, val[1]);

					} else if (null != val && val[0].equals("numeric")) {
						if("".equals(val[1])){
							ps.setNull(index, meta.getParameterType(index));
						}else{
							ps.setBigDecimal(index, new BigDecimal(val[1]));
						}

					} else if (null != val && val[0].equals("timestamp")) {
						if("".equals(val[1])){
							ps.setNull(index, meta.getParameterType(index));
						}else{
							ps.setTimestamp(index, new Timestamp((new SimpleDateFormat("yyyy/MM/dd HH:mm:ss")).parse(val[1]).getTime()));
						}
					} else if (null != val && val[0].equals("varchar")) {
						ps.setString(index, val[1]);
					}
				}
			}

			//クエリ実行
			rs = ps.executeQuery();

			//取得結果を格詰め
			while (rs.next()) {
				out = new GlossalyMstEntity();

				//テーブルの内容を格納
                out.setGlossaly_id(rs.getString("GLOSSALY_ID"));
                out.setGlossaly_category_id(rs.getString("GLOSSALY_CATEGORY_ID"));
                out.setGlossaly_nm(rs.getString("GLOSSALY_NM"));
                out.setGlossaly_nm_ruby(rs.getString("GLOSSALY_NM_RUBY"));
                out.setGlossaly_text(rs.getString("GLOSSALY_TEXT"));
				// getObject is checked first because reading a NULL numeric yields no usable
				// value; this keeps a NULL UPD_CNT as null in the entity instead of failing on
				// intValue.
				if (null == rs.getObject("UPD_CNT")){
					out.setUpd_cnt(null);
				}else{
					// The column is read as BigDecimal and narrowed with intValue, which drops any
					// fractional part.
					out.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
				}
                out.setUpd_date(rs.getTimestamp("UPD_DATE"));
                out.setUpd_user(rs.getString("UPD_USER"));
                out.setIns_date(rs.getTimestamp("INS_DATE"));
                out.setIns_user(rs.getString("INS_USER"));
                out.setDel_flg(rs.getString("DEL_FLG"));
				list.add(out);
				out = null;
			}
		} finally {
			if (null != rs) {
				rs.close();
				rs = null;
			}
			if (null != ps) {
				ps.close();
				ps = null;
			}
		}
		return list;
	}

	/**
	 * 条件検索でlistに格納して返す（検索値は主キー）
	 * @param conn コネクション
	 * @param data 入力データ
	 * @return 用語マスタ情報のlist（1件の場合はlist.get(0)で取りだす）
	 * @throws SQLException DB例外
	 */
	public List<GlossalyMstEntity> selectPk(Connection conn, GlossalyMstEntity data) throws SQLException {
		List<GlossalyMstEntity> list = new ArrayList<GlossalyMstEntity>();
		GlossalyMstEntity out = null;

		PreparedStatement ps = null;
		ResultSet rs = null;

		StringBuffer sql;
		sql = new StringBuffer("");
        sql.append(" SELECT ");
        sql.append(" GLOSSALY_ID,");
        sql.append(" GLOSSALY_CATEGORY_ID,");
        sql.append(" GLOSSALY_NM,");
        sql.append(" GLOSSALY_NM_RUBY,");
        sql.append(" GLOSSALY_TEXT,");
        sql.append(" UPD_CNT,");
        sql.append(" UPD_DATE,");
        sql.append(" UPD_USER,");
        sql.append(" INS_DATE,");
        sql.append(" INS_USER,");
        sql.append(" DEL_FLG");
        sql.append(" FROM GLOSSALY_MST ");
		// Only active rows are returned, so a logically deleted id gives an empty list.
		sql.append(" WHERE ");
		sql.append(" GLOSSALY_ID = ? ");
		
		//AND DEL_FLG = ?
		sql.append(" AND DEL_FLG = ? ");

		try {

			ps = conn.prepareStatement(sql.toString());
			ParameterMetaData meta = ps.getParameterMetaData();
			int index = 0;

			if (null == data.getGlossaly_id()) {
				ps.setNull(1, meta.getParameterType(1));
			} else {
				ps.setString(1, data.getGlossaly_id());
			}

			//[VALUE] : 0
			ps.setString(2, "0");
			rs = ps.executeQuery();
			while (rs.next()) {
				out = new GlossalyMstEntity();

				//テーブルの内容を格納
                out.setGlossaly_id(rs.getString("GLOSSALY_ID"));
                out.setGlossaly_category_id(rs.getString("GLOSSALY_CATEGORY_ID"));
                out.setGlossaly_nm(rs.getString("GLOSSALY_NM"));
                out.setGlossaly_nm_ruby(rs.getString("GLOSSALY_NM_RUBY"));
                out.setGlossaly_text(rs.getString("GLOSSALY_TEXT"));
				if (null == rs.getObject("UPD_CNT")){
					out.setUpd_cnt(null);
				}else{
					out.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
				}
                out.setUpd_date(rs.getTimestamp("UPD_DATE"));
                out.setUpd_user(rs.getString("UPD_USER"));
                out.setIns_date(rs.getTimestamp("INS_DATE"));
                out.setIns_user(rs.getString("INS_USER"));
                out.setDel_flg(rs.getString("DEL_FLG"));

				list.add(out);
				out = null;
			}
			// selectCount becomes the number of rows found, normally 0 or 1 for a primary key
			// lookup.
			this.setSelectCount(list.size());
		} finally {
			if (null != rs) {
				rs.close();
				rs = null;
			}
			if (null != ps) {
				ps.close();
				ps = null;
			}
		}
		return list;
	}

	/**
	 * 条件検索でlistに格納して返す（検索値は主キー・削除フラグのチェックなし）
	 * @param conn コネクション
	 * @param data 入力データ
	 * @return 用語マスタ情報のlist（1件の場合はlist.get(0)で取りだす）
	 * @throws SQLException DB例外
	 */
	public List<GlossalyMstEntity> selectPkAll(Connection conn, GlossalyMstEntity data) throws SQLException {
		List<GlossalyMstEntity> list = new ArrayList<GlossalyMstEntity>();
		GlossalyMstEntity out = null;

		PreparedStatement ps = null;
		ResultSet rs = null;

		StringBuffer sql;
		sql = new StringBuffer("");
        sql.append(" SELECT ");
        sql.append(" GLOSSALY_ID,");
        sql.append(" GLOSSALY_CATEGORY_ID,");
        sql.append(" GLOSSALY_NM,");
        sql.append(" GLOSSALY_NM_RUBY,");
        sql.append(" GLOSSALY_TEXT,");
        sql.append(" UPD_CNT,");
        sql.append(" UPD_DATE,");
        sql.append(" UPD_USER,");
        sql.append(" INS_DATE,");
        sql.append(" INS_USER,");
        sql.append(" DEL_FLG");
        sql.append(" FROM GLOSSALY_MST ");
		// Without the DEL_FLG condition this also finds logically deleted rows, which insert
		// relies on to detect a row it can revive.
		sql.append(" WHERE ");
		sql.append(" GLOSSALY_ID = ? ");

		try {

			ps = conn.prepareStatement(sql.toString());
			ParameterMetaData meta = ps.getParameterMetaData();
			int index = 0;

			if (null == data.getGlossaly_id()) {
				ps.setNull(1, meta.getParameterType(1));
			} else {
				ps.setString(1, data.getGlossaly_id());
			}

			rs = ps.executeQuery();
			while (rs.next()) {
				out = new GlossalyMstEntity();

				//テーブルの内容を格納
                out.setGlossaly_id(rs.getString("GLOSSALY_ID"));
                out.setGlossaly_category_id(rs.getString("GLOSSALY_CATEGORY_ID"));
                out.setGlossaly_nm(rs.getString("GLOSSALY_NM"));
                out.setGlossaly_nm_ruby(rs.getString("GLOSSALY_NM_RUBY"));
                out.setGlossaly_text(rs.getString("GLOSSALY_TEXT"));
				if (null == rs.getObject("UPD_CNT")){
					out.setUpd_cnt(null);
				}else{
					out.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
				}
                out.setUpd_date(rs.getTimestamp("UPD_DATE"));
                out.setUpd_user(rs.getString("UPD_USER"));
                out.setIns_date(rs.getTimestamp("INS_DATE"));
                out.setIns_user(rs.getString("INS_USER"));
                out.setDel_flg(rs.getString("DEL_FLG"));

				list.add(out);
				out = null;
			}
			this.setSelectCount(list.size());
		} finally {
			if (null != rs) {
				rs.close();
				rs = null;
			}
			if (null != ps) {
				ps.close();
				ps = null;
			}
		}
		return list;
	}
	
	/**
	 * 排他チェック用の対象データ取得
	 * @param conn コネクション
	 * @param data 入力データ
	 * @return 条件検索data
	 * @throws SQLException DB例外
	 */
	private List<GlossalyMstEntity> lockData(Connection conn, GlossalyMstEntity data) throws SQLException {
		List<GlossalyMstEntity> list = new ArrayList<GlossalyMstEntity>();
		GlossalyMstEntity out = null;

		PreparedStatement ps = null;
		ResultSet rs = null;

		StringBuffer sql;
		sql = new StringBuffer("");
        sql.append(" SELECT ");
        sql.append(" GLOSSALY_ID,");
        sql.append(" GLOSSALY_CATEGORY_ID,");
        sql.append(" GLOSSALY_NM,");
        sql.append(" GLOSSALY_NM_RUBY,");
        sql.append(" GLOSSALY_TEXT,");
        sql.append(" UPD_CNT,");
        sql.append(" UPD_DATE,");
        sql.append(" UPD_USER,");
        sql.append(" INS_DATE,");
        sql.append(" INS_USER,");
        sql.append(" DEL_FLG");
        sql.append(" FROM GLOSSALY_MST ");
		sql.append(" WHERE ");
		sql.append(" GLOSSALY_ID = ? ");
		// FOR UPDATE NOWAIT locks the matching row, or fails at once instead of waiting when
		// another transaction holds it. The lock lasts only for the connection's current
		// transaction, so it covers the UPDATE that follows only when autocommit is off.
		sql.append(" FOR UPDATE NOWAIT ");

		try {

			ps = conn.prepareStatement(sql.toString());
			ParameterMetaData meta = ps.getParameterMetaData();
			int index = 0;

			if (null == data.getGlossaly_id()) {
				ps.setNull(1, meta.getParameterType(1));
			} else {
				ps.setString(1, data.getGlossaly_id());
			}

			rs = ps.executeQuery();
			while (rs.next()) {
				out = new GlossalyMstEntity();

				//テーブルの内容を格納
                out.setGlossaly_id(rs.getString("GLOSSALY_ID"));
                out.setGlossaly_category_id(rs.getString("GLOSSALY_CATEGORY_ID"));
                out.setGlossaly_nm(rs.getString("GLOSSALY_NM"));
                out.setGlossaly_nm_ruby(rs.getString("GLOSSALY_NM_RUBY"));
                out.setGlossaly_text(rs.getString("GLOSSALY_TEXT"));
				if (null == rs.getObject("UPD_CNT")){
					out.setUpd_cnt(null);
				}else{
					out.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
				}
                out.setUpd_date(rs.getTimestamp("UPD_DATE"));
                out.setUpd_user(rs.getString("UPD_USER"));
                out.setIns_date(rs.getTimestamp("INS_DATE"));
                out.setIns_user(rs.getString("INS_USER"));
                out.setDel_flg(rs.getString("DEL_FLG"));

				list.add(out);
				out = null;
			}
			// Because update and delete call this, they also overwrite selectCount with the number
			// of locked rows.
			this.setSelectCount(list.size());
		} finally {
			if (null != rs) {
				rs.close();
				rs = null;
			}
			if (null != ps) {
				ps.close();
				ps = null;
			}
		}
		return list;
	}

	/**
	 * INSERTを実行する（論理削除済のデータが存在する場合はUPDATEを実行する）
	 * @param conn コネクション
	 * @param data 入力データ
	 * @param userid ユーザID
	 * @return　0：正常終了　-1：一意制約エラー
	 * @throws SQLException DB例外
	 * @throws ParseException 
	 */
	public int insert(Connection conn, GlossalyMstEntity data, String userid) throws SQLException, ParseException {
		int ret = 0;

		// An existing active row ("0") is a duplicate and returns -1. A logically deleted row
		// ("1") is brought back through update instead of inserting a second row with the same
		// key.
		for(GlossalyMstEntity managementTgtData : selectPkAll(conn, data)){
			if("0".equals(managementTgtData.getDel_flg())){
				return -1;
			}else if("1".equals(managementTgtData.getDel_flg())){
				// update compares the caller's UPD_CNT with the stored one, so the stored value is
				// copied in first to make that check pass; update then increments it and resets
				// DEL_FLG to "0".
				data.setUpd_cnt(managementTgtData.getUpd_cnt());	// 更新回数加算のため現在値を設定
				return update(conn, data, userid);
			}
		}
		
		PreparedStatement ps = null;
		StringBuffer sql;
		sql = new StringBuffer("");
		sql.append(" INSERT INTO GLOSSALY_MST ");
		sql.append(" ( ");
        sql.append(" GLOSSALY_ID,");
        sql.append(" GLOSSALY_CATEGORY_ID,");
        sql.append(" GLOSSALY_NM,");
        sql.append(" GLOSSALY_NM_RUBY,");
        sql.append(" GLOSSALY_TEXT,");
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
			ps = conn.prepareStatement(sql.toString());
			ParameterMetaData meta = ps.getParameterMetaData();
			int index = 0;

            if (null == data.getGlossaly_id()) {
                ps.setNull(1, meta.getParameterType(1));
            } else {
                ps.setString(1, data.getGlossaly_id());
            }
            if (null == data.getGlossaly_category_id()) {
                ps.setNull(2, meta.getParameterType(2));
            } else {
                ps.setString(2, data.getGlossaly_category_id());
            }
            if (null == data.getGlossaly_nm()) {
                ps.setNull(3, meta.getParameterType(3));
            } else {
                ps.setString(3, data.getGlossaly_nm());
            }
            if (null == data.getGlossaly_nm_ruby()) {
                ps.setNull(4, meta.getParameterType(4));
            } else {
                ps.setString(4, data.getGlossaly_nm_ruby());
            }
            if (null == data.getGlossaly_text()) {
                ps.setNull(5, meta.getParameterType(5));
            } else {
                ps.setString(5, data.getGlossaly_text());
            }
			// A new row always starts with update count 0, whatever UPD_CNT the entity carries.
			ps.setInt(6, 0);
			ps.setTimestamp(7, WaltzUtil.getSystemTime()); // 更新日時
			ps.setString(8, userid);// 更新者 ログインユーザのIDとしてください
			ps.setTimestamp(9, WaltzUtil.getSystemTime()); // 作成日時
			ps.setString(10, userid);// 作成者 ログインユーザのIDとしてください
			ps.setString(11, "0");	// 削除フラグを「有効」としてください
			
			ps.executeUpdate();
		} catch (SQLException e) {
			// SQLState 23505 is PostgreSQL's unique-violation code; it covers a row inserted by
			// someone else between the selectPkAll check and this INSERT, and also returns -1.
			String state = e.getSQLState();
			// 一意制約違反
			if("23505".equals(state)){
				return -1;
			}else{
				throw e;
			}
		} finally {
			if (null != ps) {
				ps.close();
				ps = null;
			}
		}

		return ret;
	}

	/**
	 * UPDATEを実行する
	 * @param conn コネクション
	 * @param data 入力データ
	 * @param userid ユーザID
	 * @return　0：正常終了　1：更新対象なし　-2：排他エラー　-999：ロック取得エラー
	 * @throws SQLException DB例外
	 * @throws ParseException 
	 */
	public int update(Connection conn, GlossalyMstEntity data, String userid) throws SQLException, ParseException {
		int ret = 0;
		PreparedStatement ps = null;

		List<GlossalyMstEntity> lockData = null;

		// 対象データを取得する
		try {
			// A lock timeout does not throw to the caller; SQLState 55P03 (PostgreSQL
			// lock_not_available, raised by NOWAIT) becomes the return code -999.
			lockData = lockData(conn, data);
		} catch (SQLException e) {
			// 例外(SQLState="55P03")の場合、排他エラーと判断する
			if ("55P03".equals(e.getSQLState())) {
				return -999;
			} else {
				// この他のSQL例外は呼び出し元へ戻す
				throw e;
			}
		}

		// 排他チェック
		for (GlossalyMstEntity checkData : lockData) {
			// When no row has this id the list is empty and the loop body never runs; the UPDATE
			// then touches zero rows and the method returns 1.
			if (null == checkData) {
				return 1;
			} else {
				// Optimistic check: the caller's UPD_CNT must equal the stored one, otherwise the
				// row changed since it was read and -2 is returned. The caller's UPD_CNT must be
				// set here, since a null value fails on equals.
				if (!data.getUpd_cnt().equals(checkData.getUpd_cnt())){
					return -2;
				}
			}
		}

		StringBuffer sql;
		sql = new StringBuffer("");
        sql.append(" UPDATE GLOSSALY_MST ");
        sql.append(" SET ");
        sql.append(" GLOSSALY_CATEGORY_ID = ? , ");
        sql.append(" GLOSSALY_NM = ? , ");
        sql.append(" GLOSSALY_NM_RUBY = ? , ");
        sql.append(" GLOSSALY_TEXT = ? , ");
        sql.append(" UPD_CNT = ? , ");
		  sql.append(" UPD_DATE = ? , ");
		sql.append(" UPD_USER = ? , ");
        sql.append(" DEL_FLG = ?  ");
        sql.append(" WHERE ");
        sql.append(" GLOSSALY_ID = ? ");

		try {

			ps = conn.prepareStatement(sql.toString());
			ParameterMetaData meta = ps.getParameterMetaData();
			int index = 0;

            if (null == data.getGlossaly_category_id()) {
                ps.setNull(1, meta.getParameterType(1));
            } else {
                ps.setString(1, data.getGlossaly_category_id());
            }
            if (null == data.getGlossaly_nm()) {
                ps.setNull(2, meta.getParameterType(2));
            } else {
                ps.setString(2, data.getGlossaly_nm());
            }
            if (null == data.getGlossaly_nm_ruby()) {
                ps.setNull(3, meta.getParameterType(3));
            } else {
                ps.setString(3, data.getGlossaly_nm_ruby());
            }
            if (null == data.getGlossaly_text()) {
                ps.setNull(4, meta.getParameterType(4));
            } else {
                ps.setString(4, data.getGlossaly_text());
            }
			// 更新回数は9999を超えたら0に戻す
			if (data.getUpd_cnt() + 1 <= 9999) {
				// The counter wraps instead of growing without bound; a stored 9998 becomes 9999,
				// and a stored 9999 becomes 0.
				ps.setInt(5, data.getUpd_cnt() + 1);
			} else {
				ps.setInt(5, 0);
			}
			ps.setTimestamp(6, WaltzUtil.getSystemTime());
			ps.setString(7, userid);
			// Setting DEL_FLG to "0" on every update is what lets insert revive a logically
			// deleted row through this method.
			ps.setString(8, "0");	// 削除フラグを「有効」としてください
			// ----- 条件
			if (null == data.getGlossaly_id()) {
                // A null id binds SQL NULL, which matches no row, so the method then returns 1.
                ps.setNull(9, meta.getParameterType(9));
			} else {
                ps.setString(9, data.getGlossaly_id());
			}

			// Zero affected rows means the id was not found.
			if (ps.executeUpdate() == 0){
				return 1;
			}
		} finally {
			if (null != ps) {
				ps.close();
				ps = null;
			}
		}
		return ret;
	}

	/**
	 * DELETE（論理削除）を実行する
	 * @param conn コネクション
	 * @param data 入力データ
	 * @param userid ユーザID
	 * @return　0：正常終了　2：削除対象なし　-2：排他エラー　-999：ロック取得エラー
	 * @throws SQLException DB例外
	 * @throws ParseException 
	 */
	public int delete(Connection conn, GlossalyMstEntity data, String userid) throws SQLException, ParseException {
		int ret = 0;
		PreparedStatement ps = null;

		List<GlossalyMstEntity> lockData = null;

		// 対象データを取得する
		try {
			lockData = lockData(conn, data);
		} catch (SQLException e) {
			// 例外(SQLState="55P03")の場合、排他エラーと判断する
			if ("55P03".equals(e.getSQLState())) {
				return -999;
			} else {
				// この他のSQL例外は呼び出し元へ戻す
				throw e;
			}
		}
		// 排他チェック
		for (GlossalyMstEntity checkData : lockData) {
			if (null == checkData) {
				return 2;
			} else {
				// Same optimistic check as update: a UPD_CNT that differs from the stored row
				// returns -2 and nothing is written.
				if (!data.getUpd_cnt().equals(checkData.getUpd_cnt())){
					return -2;
				}
			}
		}

		StringBuffer sql;
		sql = new StringBuffer("");
		// Logical delete: the row stays in the table with DEL_FLG "1", a bumped UPD_CNT and a
		// fresh update stamp. The current DEL_FLG is not checked, so deleting an already deleted
		// row also succeeds.
		sql.append(" UPDATE GLOSSALY_MST ");
		sql.append(" SET ");
	    sql.append(" UPD_CNT = ? , ");
		sql.append(" UPD_DATE = ? , ");
		sql.append(" UPD_USER = ? , ");
		sql.append(" DEL_FLG = ?  ");
		sql.append(" WHERE ");
		sql.append(" GLOSSALY_ID = ? ");

		try {

			ps = conn.prepareStatement(sql.toString());
			
			// 更新回数は9999を超えたら0に戻す
			if (data.getUpd_cnt() + 1 <= 9999) {
				// Same wrap as update: 9999 becomes 0, otherwise the count grows by one.
				ps.setInt(1, data.getUpd_cnt() + 1);
			} else {
				ps.setInt(1, 0);
			}
			ps.setTimestamp(2, WaltzUtil.getSystemTime());
			ps.setString(3, userid);
			ps.setString(4, "1");
			ParameterMetaData meta = ps.getParameterMetaData();
			int index = 0;

			// ----- 条件
			if (null == data.getGlossaly_id()) {
				// A null id binds SQL NULL, so no row matches and the method returns 2.
				ps.setNull(5, meta.getParameterType(5));
			} else {
				ps.setString(5, data.getGlossaly_id());
			}
			
			// Zero affected rows means the id was not found, reported as 2 rather than update's 1.
			if (ps.executeUpdate() == 0){
				return 2;
			}
			
		} finally {
			if (null != ps) {
				ps.close();
				ps = null;
			}
		}
		return ret;
	}

}
