/*
 * Reads and writes rows of PROGRESS_IMAGE_MST over a JDBC Connection the caller supplies. Rows are
 * keyed by LESSON_ID and PROGRESS_LOWER_BOUND, and DEL_FLG '0' marks a live row while '1' marks a
 * soft-deleted one. List queries are built from state the instance builds up between calls (WHERE
 * text with typed bind values, sort pairs and a page size), and select counts all matches into
 * selectCount before it fetches a page. Writes use optimistic locking: update and delete lock the
 * row with FOR UPDATE NOWAIT, compare the caller's UPD_CNT with the stored one, then bump it.
 * insert revives a soft-deleted row through update instead of adding a new one.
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
import jp.co.lanlador.waltz.common.dao.entity.ProgressImageMstEntity;

/**
 * No method commits, rolls back or closes the Connection, so the caller owns the transaction, and
 * with it the lifetime of the row locks that update and delete take.
 */
public class ProgressImageMstDao {
	// Default Value
	private int maxDisplay = 0;
	/**
	 * Set by cntRecord, which select runs first, so after select it holds the total before paging.
	 * selectPk, selectPkAll and the locking read inside update and delete overwrite it with their
	 * row count.
	 */
	private int selectCount = 0;
	/**
	 * Appended right after FROM PROGRESS_IMAGE_MST in cntRecord and select, so it must carry its
	 * own WHERE keyword and one ? for each entry in bindList, in the same order.
	 */
	private StringBuffer whereString = new StringBuffer();
	/**
	 * Each entry is a pair of [type name, value]. The type name picks the JDBC setter, and the
	 * entry's index plus one is its parameter position.
	 */
	private List<String[]> bindList = new ArrayList<String[]>();
	/**
	 * Each entry is a pair of [direction, column], rendered as "column direction" in ORDER BY, in
	 * insertion order.
	 */
	private List<String[]> sortList = new ArrayList<String[]>();

	/**
	 * A page size of 0 means select returns all matching rows unpaged.
	 */
	public ProgressImageMstDao() {
		setMaxDisplay(0);
		clearSort();
	}

	/**
	 * The sort list starts empty, so select falls back to its default key order until addSortOrder
	 * is called.
	 */
	public ProgressImageMstDao(final int maxDisplay) {
		setMaxDisplay(maxDisplay);
		clearSort();
	}

	/**
	 * Read only by select; 0 turns paging off.
	 */
	public void setMaxDisplay(final int maxDisplay) {
		this.maxDisplay = maxDisplay;
	}

	public int getMaxDisplay() {
		return maxDisplay;
	}

	private void setSelectCount(final int selectCount) {
		this.selectCount = selectCount;
	}

	public int getSelectCount() {
		return selectCount;
	}

	/**
	 * Appends with no separator, so callers supply spacing and the WHERE/AND keywords themselves,
	 * e.g. " WHERE LESSON_ID = ? " followed by " AND DEL_FLG = ? ".
	 */
	public void addWhereString(final String addWhere) {
		whereString.append(addWhere);
	}

	/**
	 * Each call fills the next positional ? in whereString. Types bpchar, varchar, numeric and
	 * timestamp are bound, and a timestamp value must match yyyy/MM/dd HH:mm:ss. A null data binds
	 * SQL NULL whatever the type.
	 */
	public void addBindValue(final String dataType, final String data) {
		final String[] addBind = new String[2];
		addBind[0] = dataType;
		addBind[1] = data;
		bindList.add(addBind);
	}

	/**
	 * The first argument is the direction (for example ASC or DESC) and the second the column.
	 * Both go into the SQL text exactly as given.
	 */
	public void addSortOrder(final String desc, final String column) {
		final String[] addSort = new String[2];
		addSort[0] = desc;
		addSort[1] = column;
		sortList.add(addSort);
	}

	/**
	 * Resets the condition text and its bind values together, because bind positions only make
	 * sense against the WHERE text they were added with.
	 */
	public void clearWhere() {
		whereString = null;
		whereString = new StringBuffer();
		bindList = null;
		bindList = new ArrayList<String[]>();
	}

	/**
	 * select adds its two default pairs into this list when it finds it empty, so those defaults
	 * stay until this method is called.
	 */
	public void clearSort() {
		sortList = null;
		sortList = new ArrayList<String[]>();
	}

	/**
	 * Counts only live rows (DEL_FLG '0') with the given key. A null key part is bound as SQL
	 * NULL, and because "= NULL" never matches in SQL, the count is then 0.
	 */
	public int cntRecordPK(final Connection con,
			final ProgressImageMstEntity data) throws SQLException {

		int cnt = 0;
		PreparedStatement pstmt = null;
		ResultSet rset = null;
		final StringBuffer sql = new StringBuffer("");

		sql.append(" SELECT COUNT(LESSON_ID) AS CNT FROM PROGRESS_IMAGE_MST ");
		sql.append(" WHERE ");
		sql.append(" LESSON_ID = ? ");
		sql.append(" AND PROGRESS_LOWER_BOUND = ? ");
		sql.append(" AND DEL_FLG = ? ");
		try {
			pstmt = con.prepareStatement(sql.toString());

			ParameterMetaData pmd = pstmt.getParameterMetaData();
			int i = 0;
			if (null == data.getLesson_id()) {
				// Java evaluates arguments left to right, so ++i runs before getParameterType(i)
				// and both see the same 1-based position, here 1.
				pstmt.setNull(++i, pmd.getParameterType(i));
			} else {
				pstmt.setString(++i, data.getLesson_id());
			}
			if (null == data.getProgress_lower_bound()) {
				// Same pattern; i becomes 2 before the metadata lookup.
				pstmt.setNull(++i, pmd.getParameterType(i));
			} else {
				pstmt.setInt(++i, data.getProgress_lower_bound());
			}
			// The third parameter restricts the count to live rows.
			pstmt.setString(++i, "0");

			rset = pstmt.executeQuery();

			// Do Select
			while (rset.next()) {
				cnt = rset.getInt("CNT");
			}

		} finally {
			if (rset != null) {
				rset.close();
				rset = null;
			}
			if (pstmt != null) {
				pstmt.close();
				pstmt = null;
			}
		}

		return cnt;

	}

	/**
	 * Same as cntRecordPK but with no DEL_FLG filter, so soft-deleted rows count as well.
	 */
	public int cntRecordPKAll(final Connection con,
			final ProgressImageMstEntity data) throws SQLException {

		int cnt = 0;
		PreparedStatement pstmt = null;
		ResultSet rset = null;
		final StringBuffer sql = new StringBuffer("");

		sql.append(" SELECT COUNT(LESSON_ID) AS CNT FROM PROGRESS_IMAGE_MST ");
		sql.append(" WHERE ");
		sql.append(" LESSON_ID = ? ");
		sql.append(" AND PROGRESS_LOWER_BOUND = ? ");
		try {
			pstmt = con.prepareStatement(sql.toString());

			ParameterMetaData pmd = pstmt.getParameterMetaData();
			int i = 0;
			if (null == data.getLesson_id()) {
				pstmt.setNull(++i, pmd.getParameterType(i));
			} else {
				pstmt.setString(++i, data.getLesson_id());
			}
			if (null == data.getProgress_lower_bound()) {
				pstmt.setNull(++i, pmd.getParameterType(i));
			} else {
				pstmt.setInt(++i, data.getProgress_lower_bound());
			}

			rset = pstmt.executeQuery();

			// Do Select
			while (rset.next()) {
				cnt = rset.getInt("CNT");
			}

		} finally {
			if (rset != null) {
				rset.close();
				rset = null;
			}
			if (pstmt != null) {
				pstmt.close();
				pstmt = null;
			}
		}

		return cnt;

	}

	/**
	 * Counts rows matching whereString and bindList and stores the result in selectCount as well
	 * as returning it. A timestamp value that does not match yyyy/MM/dd HH:mm:ss throws
	 * ParseException before the query runs.
	 */
	public int cntRecord(final Connection con) throws SQLException,
			ParseException {

		int cnt = 0;
		PreparedStatement pstmt = null;
		ResultSet rset = null;
		final StringBuffer sql = new StringBuffer("");

		sql.append(" SELECT COUNT(LESSON_ID) AS CNT FROM PROGRESS_IMAGE_MST ");
		if (null != whereString) {
			sql.append(whereString);
		}
		try {
			pstmt = con.prepareStatement(sql.toString());

			ParameterMetaData pmd = pstmt.getParameterMetaData();
			int i = 0;
			int bindCount = 0;
			// bindCount starts at 1 for the first list entry, so the nth addBindValue call feeds
			// the nth ? in whereString.
			if (null != whereString && null != bindList) {
				for (Iterator<String[]> iter = bindList.iterator(); iter
						.hasNext();) {
					bindCount++;
					final String[] addBind = iter.next();

					// A null value is bound as NULL using the parameter type the driver reports
					// for that position. This check comes first, so it applies to every type name.
					if (null != addBind && null == addBind[1]) {
						pstmt.setNull(bindCount, pmd.getParameterType(bindCount));

					} else if (null != addBind
							&& addBind[0].equals("bpchar")) {
						pstmt.setString(bindCount, addBind[1]);
					} else if (null != addBind
							&& addBind[0].equals("numeric")) {
						// For numeric, an empty string means NULL. Any other text must parse as a
						// BigDecimal, e.g. "12.5", or a NumberFormatException is thrown.
						if ("".equals(addBind[1])) {
							pstmt.setNull(bindCount, pmd.getParameterType(bindCount));
						} else {
							pstmt.setBigDecimal(bindCount, new BigDecimal(addBind[1]));
						}
					} else if (null != addBind
							&& addBind[0].equals("timestamp")) {
						// For timestamp, an empty string also means NULL. Other text is parsed in
						// the JVM's default time zone by a new SimpleDateFormat for each value.
						if ("".equals(addBind[1])) {
							pstmt.setNull(bindCount, pmd.getParameterType(bindCount));
						} else {
							pstmt.setTimestamp(
									bindCount,
									new Timestamp((new SimpleDateFormat(
											"yyyy/MM/dd HH:mm:ss")).parse(
											addBind[1]).getTime()));
						}
					} else if (null != addBind
							&& addBind[0].equals("varchar")) {
						pstmt.setString(bindCount, addBind[1]);
					}
				}
			}
			rset = pstmt.executeQuery();

			// Do Select
			while (rset.next()) {
				cnt = rset.getInt("CNT");
			}
			// Recording the count here is what lets select report the unpaged total through
			// getSelectCount.
			setSelectCount(cnt);
		} finally {
			if (rset != null) {
				rset.close();
				rset = null;
			}
			if (pstmt != null) {
				pstmt.close();
				pstmt = null;
			}
		}

		return cnt;

	}

	/**
	 * Returns one page of rows matching the stored conditions, ordered by sortList; pageNumber is
	 * 1-based. cntRecord runs first with the same WHERE text and bind list, so those are applied
	 * twice, once per statement, and selectCount holds the unpaged total.
	 */
	public List<ProgressImageMstEntity> select(final Connection con,
			final int pageNumber) throws SQLException, ParseException {

		// ...Get All Record Size
		cntRecord(con);

		// ...Set Return Array
		final List<ProgressImageMstEntity> data = new ArrayList<ProgressImageMstEntity>();
		ProgressImageMstEntity entity = null;

		PreparedStatement pstmt = null;
		ResultSet rset = null;

		// ...Setting Select SQL
		final StringBuffer sql = new StringBuffer("");

		sql.append(" SELECT ");
		sql.append(" LESSON_ID,");
		sql.append(" PROGRESS_LOWER_BOUND,");
		sql.append(" PROGRESS_UPPER_BOUND,");
		sql.append(" IMAGE_FILE_NM,");
		sql.append(" UPD_CNT,");
		sql.append(" UPD_DATE,");
		sql.append(" UPD_USER,");
		sql.append(" INS_DATE,");
		sql.append(" INS_USER,");
		sql.append(" DEL_FLG");
		sql.append(" FROM PROGRESS_IMAGE_MST ");

		if (null != whereString) {
			sql.append(whereString);
		}

		// ...Set when the order is not specified
		if (null == sortList || sortList.isEmpty()) {
			// The default order is by the full key. The pairs go into the field, not a local list,
			// so later calls on this instance keep them.
			addSortOrder("ASC", "LESSON_ID");
			addSortOrder("ASC", "PROGRESS_LOWER_BOUND");
		}

		// The first pair opens ORDER BY and each later pair is joined with a comma, giving for
		// example "ORDER BY LESSON_ID ASC, PROGRESS_LOWER_BOUND ASC".
		boolean sortFlg = true;
		for (Iterator<String[]> iter = sortList.iterator(); iter.hasNext();) {
			// Set Sort Order
			final String[] buf = iter.next();

			if (sortFlg) {
				sql.append(" ORDER BY ");
				sortFlg = false;
			} else {
				sql.append(", ");
			}
			// buf[1] is the column and buf[0] the direction, the reverse of addSortOrder's
			// argument order.
			sql.append(buf[1]).append(" ").append(buf[0]);
		}

		// Paging applies only when both values are nonzero; if either is 0, every matching row is
		// returned.
		if (pageNumber != 0 && getMaxDisplay() != 0) {
			// The offset is pageNumber minus one, times maxDisplay. For example, page 2 with 10
			// rows per page gives OFFSET 10 and FETCH NEXT 10 ROWS ONLY.
			final int offset = (pageNumber - 1) * getMaxDisplay();
			// OFFSET and FETCH are written into the SQL text rather than bound, so they add no ?
			// and the bind positions taken from whereString stay the same.
			sql.append(" OFFSET " + String.valueOf(offset));
			sql.append(" ROWS FETCH NEXT " + String.valueOf(getMaxDisplay()));
			sql.append(" ROWS ONLY ");
		}

		try {

			pstmt = con.prepareStatement(sql.toString());

			// ...Setting WHERE clause
			final ParameterMetaData pmd = pstmt.getParameterMetaData();
			int i = 0;
			int bindCount = 0;
			if (null != whereString && null != bindList) {
				for (Iterator<String[]> iter = bindList.iterator(); iter
						.hasNext();) {
					bindCount++;
					final String[] addBind = iter.next();

					if (null != addBind && null == addBind[1]) {
						pstmt.setNull(bindCount, pmd.getParameterType(bindCount));

					} else if (null != addBind
							&& addBind[0].equals("bpchar")) {
						pstmt.setString(bindCount, addBind[1]);
					} else if (null != addBind
							&& addBind[0].equals("numeric")) {
						if ("".equals(addBind[1])) {
							pstmt.setNull(bindCount, pmd.getParameterType(bindCount));
						} else {
							pstmt.setBigDecimal(bindCount, new BigDecimal(addBind[1]));
						}
					} else if (null != addBind
							&& addBind[0].equals("timestamp")) {
						if ("".equals(addBind[1])) {
							pstmt.setNull(bindCount, pmd.getParameterType(bindCount));
						} else {
							pstmt.setTimestamp(
									bindCount,
									new Timestamp((new SimpleDateFormat(
											"yyyy/MM/dd HH:mm:ss")).parse(
											addBind[1]).getTime()));
						}
					} else if (null != addBind
							&& addBind[0].equals("varchar")) {
						pstmt.setString(bindCount, addBind[1]);
					}
				}
			}

			// ...Select ResultSet
			rset = pstmt.executeQuery();

			// ...Set Array
			while (rset.next()) {
				entity = new ProgressImageMstEntity();
				entity.setLesson_id(rset.getString("LESSON_ID"));
				// getObject is checked first because getBigDecimal returns null for SQL NULL and
				// intValue would then throw. This keeps NULL as a null Integer. intValue drops any
				// fractional part.
				if (null == rset.getObject("PROGRESS_LOWER_BOUND")) {
					entity.setProgress_lower_bound(null);
				} else {
					entity.setProgress_lower_bound(rset
							.getBigDecimal("PROGRESS_LOWER_BOUND").intValue());
				}
				if (null == rset.getObject("PROGRESS_UPPER_BOUND")) {
					entity.setProgress_upper_bound(null);
				} else {
					entity.setProgress_upper_bound(rset
							.getBigDecimal("PROGRESS_UPPER_BOUND").intValue());
				}
				entity.setImage_file_nm(rset.getString("IMAGE_FILE_NM"));
				if (null == rset.getObject("UPD_CNT")) {
					entity.setUpd_cnt(null);
				} else {
					entity.setUpd_cnt(rset.getBigDecimal("UPD_CNT").intValue());
				}
				entity.setUpd_date(rset.getTimestamp("UPD_DATE"));
				entity.setUpd_user(rset.getString("UPD_USER"));
				entity.setIns_date(rset.getTimestamp("INS_DATE"));
				entity.setIns_user(rset.getString("INS_USER"));
				entity.setDel_flg(rset.getString("DEL_FLG"));

				data.add(entity);
				entity = null;
			}

		} finally {
			// ...Closing
			if (rset != null) {
				rset.close();
				rset = null;
			}
			if (pstmt != null) {
				pstmt.close();
				pstmt = null;
			}
		}
		return data;
	}

	/**
	 * Returns the live row (DEL_FLG '0') for the key as a list, empty when none matches, and
	 * records the list size in selectCount.
	 */
	public List<ProgressImageMstEntity> selectPk(final Connection con,
			final ProgressImageMstEntity data) throws SQLException {

		// ...Set Return Array
		final List<ProgressImageMstEntity> returnData = new ArrayList<ProgressImageMstEntity>();
		ProgressImageMstEntity entity = null;

		PreparedStatement pstmt = null;
		ResultSet rset = null;
		final StringBuffer sql = new StringBuffer("");

		sql.append(" SELECT ");
		sql.append(" LESSON_ID,");
		sql.append(" PROGRESS_LOWER_BOUND,");
		sql.append(" PROGRESS_UPPER_BOUND,");
		sql.append(" IMAGE_FILE_NM,");
		sql.append(" UPD_CNT,");
		sql.append(" UPD_DATE,");
		sql.append(" UPD_USER,");
		sql.append(" INS_DATE,");
		sql.append(" INS_USER,");
		sql.append(" DEL_FLG");
		sql.append(" FROM PROGRESS_IMAGE_MST ");
		sql.append(" WHERE ");
		sql.append(" LESSON_ID = ? ");
		sql.append(" AND PROGRESS_LOWER_BOUND = ? ");
		sql.append(" AND DEL_FLG = ? ");
		try {

			pstmt = con.prepareStatement(sql.toString());

			ParameterMetaData pmd = pstmt.getParameterMetaData();
			int i = 0;
			if (null == data.getLesson_id()) {
				pstmt.setNull(++i, pmd.getParameterType(i));
			} else {
				pstmt.setString(++i, data.getLesson_id());
			}
			if (null == data.getProgress_lower_bound()) {
				pstmt.setNull(++i, pmd.getParameterType(i));
			} else {
				pstmt.setInt(++i, data.getProgress_lower_bound());
			}
			pstmt.setString(++i, "0");

			rset = pstmt.executeQuery();

			// Do Select
			while (rset.next()) {
				entity = new ProgressImageMstEntity();
				entity.setLesson_id(rset.getString("LESSON_ID"));
				if (null == rset.getObject("PROGRESS_LOWER_BOUND")) {
					entity.setProgress_lower_bound(null);
				} else {
					entity.setProgress_lower_bound(rset
							.getBigDecimal("PROGRESS_LOWER_BOUND").intValue());
				}
				if (null == rset.getObject("PROGRESS_UPPER_BOUND")) {
					entity.setProgress_upper_bound(null);
				} else {
					entity.setProgress_upper_bound(rset
							.getBigDecimal("PROGRESS_UPPER_BOUND").intValue());
				}
				entity.setImage_file_nm(rset.getString("IMAGE_FILE_NM"));
				if (null == rset.getObject("UPD_CNT")) {
					entity.setUpd_cnt(null);
				} else {
					entity.setUpd_cnt(rset.getBigDecimal("UPD_CNT").intValue());
				}
				entity.setUpd_date(rset.getTimestamp("UPD_DATE"));
				entity.setUpd_user(rset.getString("UPD_USER"));
				entity.setIns_date(rset.getTimestamp("INS_DATE"));
				entity.setIns_user(rset.getString("INS_USER"));
				entity.setDel_flg(rset.getString("DEL_FLG"));

				returnData.add(entity);
				entity = null;
			}
			setSelectCount(returnData.size());
		} finally {
			if (rset != null) {
				rset.close();
				rset = null;
			}
			if (pstmt != null) {
				pstmt.close();
				pstmt = null;
			}
		}

		return returnData;

	}

	/**
	 * Like selectPk but ignores DEL_FLG. insert uses it to tell a live key from a soft-deleted
	 * one.
	 */
	public List<ProgressImageMstEntity> selectPkAll(final Connection con,
			final ProgressImageMstEntity data) throws SQLException {

		// ...Set Return Array
		final List<ProgressImageMstEntity> returnData = new ArrayList<ProgressImageMstEntity>();
		ProgressImageMstEntity entity = null;

		PreparedStatement pstmt = null;
		ResultSet rset = null;
		final StringBuffer sql = new StringBuffer("");

		sql.append(" SELECT ");
		sql.append(" LESSON_ID,");
		sql.append(" PROGRESS_LOWER_BOUND,");
		sql.append(" PROGRESS_UPPER_BOUND,");
		sql.append(" IMAGE_FILE_NM,");
		sql.append(" UPD_CNT,");
		sql.append(" UPD_DATE,");
		sql.append(" UPD_USER,");
		sql.append(" INS_DATE,");
		sql.append(" INS_USER,");
		sql.append(" DEL_FLG");
		sql.append(" FROM PROGRESS_IMAGE_MST ");
		sql.append(" WHERE ");
		sql.append(" LESSON_ID = ? ");
		sql.append(" AND PROGRESS_LOWER_BOUND = ? ");
		try {

			pstmt = con.prepareStatement(sql.toString());

			ParameterMetaData pmd = pstmt.getParameterMetaData();
			int i = 0;
			if (null == data.getLesson_id()) {
				pstmt.setNull(++i, pmd.getParameterType(i));
			} else {
				pstmt.setString(++i, data.getLesson_id());
			}
			if (null == data.getProgress_lower_bound()) {
				pstmt.setNull(++i, pmd.getParameterType(i));
			} else {
				pstmt.setInt(++i, data.getProgress_lower_bound());
			}

			rset = pstmt.executeQuery();

			// Do Select
			while (rset.next()) {
				entity = new ProgressImageMstEntity();
				entity.setLesson_id(rset.getString("LESSON_ID"));
				if (null == rset.getObject("PROGRESS_LOWER_BOUND")) {
					entity.setProgress_lower_bound(null);
				} else {
					entity.setProgress_lower_bound(rset
							.getBigDecimal("PROGRESS_LOWER_BOUND").intValue());
				}
				if (null == rset.getObject("PROGRESS_UPPER_BOUND")) {
					entity.setProgress_upper_bound(null);
				} else {
					entity.setProgress_upper_bound(rset
							.getBigDecimal("PROGRESS_UPPER_BOUND").intValue());
				}
				entity.setImage_file_nm(rset.getString("IMAGE_FILE_NM"));
				if (null == rset.getObject("UPD_CNT")) {
					entity.setUpd_cnt(null);
				} else {
					entity.setUpd_cnt(rset.getBigDecimal("UPD_CNT").intValue());
				}
				entity.setUpd_date(rset.getTimestamp("UPD_DATE"));
				entity.setUpd_user(rset.getString("UPD_USER"));
				entity.setIns_date(rset.getTimestamp("INS_DATE"));
				entity.setIns_user(rset.getString("INS_USER"));
				entity.setDel_flg(rset.getString("DEL_FLG"));

				returnData.add(entity);
				entity = null;
			}
			setSelectCount(returnData.size());
		} finally {
			if (rset != null) {
				rset.close();
				rset = null;
			}
			if (pstmt != null) {
				pstmt.close();
				pstmt = null;
			}
		}

		return returnData;

	}

	/**
	 * Reads and row-locks the key's row, live or soft-deleted. With NOWAIT, a row already locked
	 * by another transaction makes the statement fail at once with an SQLException instead of
	 * waiting, and update and delete map that failure to -999.
	 */
	private List<ProgressImageMstEntity> lockData(final Connection con,
			final ProgressImageMstEntity data) throws SQLException {

		// ...Set Return Array
		final List<ProgressImageMstEntity> returnData = new ArrayList<ProgressImageMstEntity>();
		ProgressImageMstEntity entity = null;

		PreparedStatement pstmt = null;
		ResultSet rset = null;
		final StringBuffer sql = new StringBuffer("");

		sql.append(" SELECT ");
		sql.append(" LESSON_ID,");
		sql.append(" PROGRESS_LOWER_BOUND,");
		sql.append(" PROGRESS_UPPER_BOUND,");
		sql.append(" IMAGE_FILE_NM,");
		sql.append(" UPD_CNT,");
		sql.append(" UPD_DATE,");
		sql.append(" UPD_USER,");
		sql.append(" INS_DATE,");
		sql.append(" INS_USER,");
		sql.append(" DEL_FLG");
		sql.append(" FROM PROGRESS_IMAGE_MST ");
		sql.append(" WHERE ");
		sql.append(" LESSON_ID = ? ");
		sql.append(" AND PROGRESS_LOWER_BOUND = ? ");
		sql.append(" FOR UPDATE NOWAIT ");
		try {

			pstmt = con.prepareStatement(sql.toString());

			ParameterMetaData pmd = pstmt.getParameterMetaData();
			int i = 0;
			if (null == data.getLesson_id()) {
				pstmt.setNull(++i, pmd.getParameterType(i));
			} else {
				pstmt.setString(++i, data.getLesson_id());
			}
			if (null == data.getProgress_lower_bound()) {
				pstmt.setNull(++i, pmd.getParameterType(i));
			} else {
				pstmt.setInt(++i, data.getProgress_lower_bound());
			}

			rset = pstmt.executeQuery();

			// Do Select
			while (rset.next()) {
				entity = new ProgressImageMstEntity();
				entity.setLesson_id(rset.getString("LESSON_ID"));
				if (null == rset.getObject("PROGRESS_LOWER_BOUND")) {
					entity.setProgress_lower_bound(null);
				} else {
					entity.setProgress_lower_bound(rset
							.getBigDecimal("PROGRESS_LOWER_BOUND").intValue());
				}
				if (null == rset.getObject("PROGRESS_UPPER_BOUND")) {
					entity.setProgress_upper_bound(null);
				} else {
					entity.setProgress_upper_bound(rset
							.getBigDecimal("PROGRESS_UPPER_BOUND").intValue());
				}
				entity.setImage_file_nm(rset.getString("IMAGE_FILE_NM"));
				if (null == rset.getObject("UPD_CNT")) {
					entity.setUpd_cnt(null);
				} else {
					entity.setUpd_cnt(rset.getBigDecimal("UPD_CNT").intValue());
				}
				entity.setUpd_date(rset.getTimestamp("UPD_DATE"));
				entity.setUpd_user(rset.getString("UPD_USER"));
				entity.setIns_date(rset.getTimestamp("INS_DATE"));
				entity.setIns_user(rset.getString("INS_USER"));
				entity.setDel_flg(rset.getString("DEL_FLG"));

				returnData.add(entity);
				entity = null;
			}
			setSelectCount(returnData.size());
		} finally {
			if (rset != null) {
				rset.close();
				rset = null;
			}
			if (pstmt != null) {
				pstmt.close();
				pstmt = null;
			}
		}

		return returnData;

	}

	/**
	 * Returns 0 after inserting a new live row. It returns -1 when a live row with the key exists
	 * or the INSERT raises state 23505. When only a soft-deleted row exists, it returns whatever
	 * update returns.
	 */
	public int insert(final Connection con, final ProgressImageMstEntity data,
			final String userName) throws SQLException, ParseException {

		int returnData = 0;

		// The check and the INSERT are separate statements. A same-key row added by another
		// session in between is reported through the 23505 branch below when it breaks a unique
		// constraint.
		final List<ProgressImageMstEntity> lockList = selectPkAll(con, data);
		for (Iterator<ProgressImageMstEntity> iter = lockList.iterator(); iter
				.hasNext();) {

			ProgressImageMstEntity lockData = iter.next();
			if ("0".equals(lockData.getDel_flg())) {
				// 主キー違反
				returnData = -1;
				return returnData;
			}

			if ("1".equals(lockData.getDel_flg())) {

				// ...一意データが既に登録されており、削除済みの場合、更新メソッドコール
				data.setUpd_cnt(lockData.getUpd_cnt());
				return update(con, data, userName);

			}

		}

		PreparedStatement pstmt = null;
		final StringBuffer sql = new StringBuffer("");

		sql.append(" INSERT INTO PROGRESS_IMAGE_MST ");
		sql.append(" ( ");
		sql.append(" LESSON_ID,");
		sql.append(" PROGRESS_LOWER_BOUND,");
		sql.append(" PROGRESS_UPPER_BOUND,");
		sql.append(" IMAGE_FILE_NM,");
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
		sql.append(" ? ");
		sql.append(" ) ");

		try {
			pstmt = con.prepareStatement(sql.toString());

			ParameterMetaData pmd = pstmt.getParameterMetaData();
			int i = 0;
			if (null == data.getLesson_id()) {
				pstmt.setNull(++i, pmd.getParameterType(i));
			} else {
				pstmt.setString(++i, data.getLesson_id());
			}
			if (null == data.getProgress_lower_bound()) {
				pstmt.setNull(++i, pmd.getParameterType(i));
			} else {
				pstmt.setInt(++i, data.getProgress_lower_bound());
			}
			if (null == data.getProgress_upper_bound()) {
				pstmt.setNull(++i, pmd.getParameterType(i));
			} else {
				pstmt.setInt(++i, data.getProgress_upper_bound());
			}
			if (null == data.getImage_file_nm()) {
				pstmt.setNull(++i, pmd.getParameterType(i));
			} else {
				pstmt.setString(++i, data.getImage_file_nm());
			}
			// A new row starts at version 0, live, with the insert and update stamps both set to
			// now and to userName.
			pstmt.setInt(++i, 0);
			pstmt.setTimestamp(++i, WaltzUtil.getSystemTime());
			pstmt.setString(++i, userName);
			pstmt.setTimestamp(++i, WaltzUtil.getSystemTime());
			pstmt.setString(++i, userName);
			pstmt.setString(++i, "0");

			pstmt.executeUpdate();

		} catch (SQLException e) {
			// Only the unique-violation state becomes -1; any other SQL error propagates to the
			// caller.
			if ("23505".equals(e.getSQLState())) {
				// 主キー違反
				returnData = -1;
			} else {
				throw e;
			}
		} finally {
			if (pstmt != null) {
				pstmt.close();
				pstmt = null;
			}
		}
		return returnData;
	}

	/**
	 * Returns 0 when updated, 1 when no row has the key, -2 when the caller's UPD_CNT differs from
	 * the stored one, and -999 when the row is locked elsewhere. data.getUpd_cnt() must be
	 * non-null, because equals is called on it.
	 */
	public int update(final Connection con, final ProgressImageMstEntity data,
			final String userName) throws SQLException, ParseException {

		int returnData = 0;

		List<ProgressImageMstEntity> lockList = null;
		try {
			lockList = lockData(con, data);
		} catch (SQLException e) {

			// Only state 55P03, which this code treats as a failed NOWAIT lock, maps to -999;
			// other errors propagate.
			if ("55P03".equals(e.getSQLState())) {

				// 排他エラー
				returnData = -999;
				return returnData;

			} else {
				throw e;
			}

		}
		// When lockData finds no row, the loop body never runs, and the missing row is reported
		// later through an update count of 0.
		for (Iterator<ProgressImageMstEntity> iter = lockList.iterator(); iter
				.hasNext();) {
			ProgressImageMstEntity lockData = iter.next();
			if (null == lockData) {

				// ...NO_TARGET
				returnData = 1;
				return returnData;
			}

			// If the caller read UPD_CNT 5 but another save has since made it 6, -2 is returned
			// and nothing is written.
			if (!data.getUpd_cnt().equals(lockData.getUpd_cnt())) {

				// 更新ロストエラー
				returnData = -2;
				return returnData;
			}
		}

		PreparedStatement pstmt = null;
		final StringBuffer sql = new StringBuffer("");

		sql.append(" UPDATE PROGRESS_IMAGE_MST ");
		sql.append(" SET ");
		// Only non-key columns change, and INS_DATE and INS_USER are left as they were.
		sql.append(" PROGRESS_UPPER_BOUND = ? , ");
		sql.append(" IMAGE_FILE_NM = ? , ");
		sql.append(" UPD_CNT = ? , ");
		sql.append(" UPD_DATE = ? , ");
		sql.append(" UPD_USER = ? , ");
		sql.append(" DEL_FLG = ?  ");

		sql.append(" WHERE ");
		sql.append(" LESSON_ID = ? ");
		sql.append(" AND PROGRESS_LOWER_BOUND = ? ");

		try {
			pstmt = con.prepareStatement(sql.toString());

			ParameterMetaData pmd = pstmt.getParameterMetaData();
			int i = 0;
			if (null == data.getProgress_upper_bound()) {
				pstmt.setNull(++i, pmd.getParameterType(i));
			} else {
				pstmt.setInt(++i, data.getProgress_upper_bound());
			}
			if (null == data.getImage_file_nm()) {
				pstmt.setNull(++i, pmd.getParameterType(i));
			} else {
				pstmt.setString(++i, data.getImage_file_nm());
			}
			// UPD_CNT wraps after 9999: 41 becomes 42, but 9999 becomes 0, so a counter that
			// starts in 0..9999 stays there.
			if ((data.getUpd_cnt() + 1) <= 9999) {
				pstmt.setInt(++i, data.getUpd_cnt() + 1);
			} else {
				pstmt.setInt(++i, 0);
			}
			pstmt.setTimestamp(++i, WaltzUtil.getSystemTime());
			pstmt.setString(++i, userName);
			// Writing DEL_FLG '0' also revives a soft-deleted row, which insert relies on.
			pstmt.setString(++i, "0");
			// The key parameters come after the six SET parameters, at positions 7 and 8.
			if (null == data.getLesson_id()) {
				pstmt.setNull(++i, pmd.getParameterType(i));
			} else {
				pstmt.setString(++i, data.getLesson_id());
			}
			if (null == data.getProgress_lower_bound()) {
				pstmt.setNull(++i, pmd.getParameterType(i));
			} else {
				pstmt.setInt(++i, data.getProgress_lower_bound());
			}

			int result = pstmt.executeUpdate();

			// The row was already checked under lock, so a count of 0 here means no row had the
			// key at all.
			if (result == 0) {

				// 対象データがありません
				returnData = 1;
			}
		} finally {
			// ...Closing
			if (pstmt != null) {
				pstmt.close();
				pstmt = null;
			}
		}

		return returnData;
	}

	/**
	 * Soft delete: sets DEL_FLG '1' and bumps UPD_CNT instead of removing the row, so insert can
	 * later revive the key. The codes match update's, except that a missing row gives 2.
	 */
	public int delete(final Connection con, final ProgressImageMstEntity data,
			final String userName) throws SQLException, ParseException {

		int returnData = 0;

		List<ProgressImageMstEntity> lockList = null;
		try {
			lockList = lockData(con, data);
		} catch (SQLException e) {

			if ("55P03".equals(e.getSQLState())) {

				// 排他エラー
				returnData = -999;
				return returnData;

			} else {
				throw e;
			}

		}
		for (Iterator<ProgressImageMstEntity> iter = lockList.iterator(); iter
				.hasNext();) {
			ProgressImageMstEntity lockData = iter.next();
			if (null == lockData) {

				// ...NO_TARGET
				returnData = 2;
				return returnData;
			}

			if (!data.getUpd_cnt().equals(lockData.getUpd_cnt())) {

				// 更新ロストエラー
				returnData = -2;
				return returnData;
			}
		}

		PreparedStatement pstmt = null;
		final StringBuffer sql = new StringBuffer("");

		sql.append(" UPDATE PROGRESS_IMAGE_MST ");
		sql.append(" SET ");
		sql.append(" UPD_CNT = ? , ");
		sql.append(" UPD_DATE = ? , ");
		sql.append(" UPD_USER = ? , ");
		sql.append(" DEL_FLG = ?  ");

		sql.append(" WHERE ");
		sql.append(" LESSON_ID = ? ");
		sql.append(" AND PROGRESS_LOWER_BOUND = ? ");

		try {
			pstmt = con.prepareStatement(sql.toString());

			// Same wrap as update, bound at fixed position 1; the four SET parameters use literal
			// indexes 1 to 4.
			if ((data.getUpd_cnt() + 1) <= 9999) {
				pstmt.setInt(1, data.getUpd_cnt() + 1);
			} else {
				pstmt.setInt(1, 0);
			}
			pstmt.setTimestamp(2, WaltzUtil.getSystemTime());
			pstmt.setString(3, userName);
			pstmt.setString(4, "1");
			ParameterMetaData pmd = pstmt.getParameterMetaData();
			// key parameters follow the four SET parameters
			int i = 4;
			// ++i takes i from 4 to 5 before getParameterType(i) reads it, so LESSON_ID binds at 5
			// and PROGRESS_LOWER_BOUND at 6.
			if (null == data.getLesson_id()) {
				pstmt.setNull(++i, pmd.getParameterType(i));
			} else {
				pstmt.setString(++i, data.getLesson_id());
			}
			if (null == data.getProgress_lower_bound()) {
				pstmt.setNull(++i, pmd.getParameterType(i));
			} else {
				pstmt.setInt(++i, data.getProgress_lower_bound());
			}

			int result = pstmt.executeUpdate();

			// As in update, the row was checked under lock first, so 0 affected rows means the key
			// does not exist.
			if (result == 0) {

				// 対象データがありません
				returnData = 2;
			}
		} finally {
			// ...Closing
			if (pstmt != null) {
				pstmt.close();
				pstmt = null;
			}
		}

		return returnData;
	}

}
