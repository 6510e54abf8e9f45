/*
 * Reads and writes rows of the PROGRESS table, keyed by LESSON_ID, CHAPTER_ID and USER_ID, through
 * JDBC prepared statements on a connection the caller supplies. An instance carries search state
 * used by cntRecord and select: a raw WHERE fragment with its typed bind values, a list of sort
 * columns, a page size for OFFSET/FETCH paging, and the hit count of the last read. Rows are
 * soft-deleted through DEL_FLG, where the key lookups treat '0' as live and delete writes '1'.
 * Each row also has an UPD_CNT version counter, and update and delete first lock the row through
 * lockData and compare counters before writing. insert revives a soft-deleted row with the same
 * key by handing it to update instead of inserting a new one.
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
import java.util.List;

import jp.co.lanlador.waltz.common.WaltzUtil;
import jp.co.lanlador.waltz.common.dao.entity.ProgressEntity;

/**
 * [PROGRESS]のDataAccessObjectクラスです。
 *
 */
public class ProgressDao {

	/**
	 * 最大表示件数を格納するフィールドです。
	 */
	private int maxDisplay = 0;
	/**
	 * 取得件数を格納するフィールドです。
	 */
	private int selectCount = 0;
	
	/**
	 * where句文字列を格納するフィールドです。
	 */
	private StringBuffer whereString = new StringBuffer();
	/**
	 * バインド変数リストを格納するフィールドです。
	 */
	private List<String[]> bindList = new ArrayList<String[]>();
	/**
	 * ソートリストを格納するフィールドです。
	 */
	private List<String[]> sortList = new ArrayList<String[]>();
	
	/**
	 * コンストラクタです。
	 */
	public ProgressDao() {
		// A page size of zero means select adds no OFFSET/FETCH clause and returns every matching
		// row.
		this.setMaxDisplay(0);
		// Starts with an empty sort list, so select falls back to ordering by the three key
		// columns.
		this.clearSort();
	}
	
	/**
	 * コンストラクタです。
	 * @param maxDisplay 最大表示件数
	 */
	public ProgressDao(int maxDisplay) {
		// A positive maxDisplay turns on paging in select; for example, 20 with page 2 skips 20
		// rows and fetches the next 20.
		this.setMaxDisplay(maxDisplay);
		this.clearSort();
	}
	
	/**
	 * 最大表示件数を設定します。
	 * @param maxDisplay 最大表示件数
	 */
	public void setMaxDisplay(int maxDisplay) {
		// Read only while select builds its SQL, so a change affects later calls only; 0 turns
		// paging off.
		this.maxDisplay = maxDisplay;
	}
	
	/**
	 * 最大表示件数を取得します。
	 * @return 最大表示件数
	 */
	public int getMaxDisplay() {
		return maxDisplay;
	}
	
	/**
	 * 取得件数を設定します。
	 * @param selectCount 取得件数
	 */
	private void setSelectCount(int selectCount) {
		// Written by cntRecord with the total hit count and by selectPk, selectPkAll and lockData
		// with the number of rows read, so insert, update and delete also overwrite it through
		// those calls.
		this.selectCount = selectCount;
	}
	
	/**
	 * 取得件数を取得します。
	 * @return 取得件数
	 */
	public int getSelectCount() {
		// After select this holds the total number of matches from its cntRecord call, not the
		// size of the returned page, so a caller can work out the page count from it.
		return selectCount;
	}
	
	/**
	 * whereリストへ文字列を追加します。
	 * @param where where句の文字列
	 */
	public void addWhereString(String where) {
		// The fragment is appended verbatim right after ' FROM PROGRESS ' in both cntRecord and
		// select, so it must bring its own leading space and WHERE keyword. Each ? in it must line
		// up, in order, with one addBindValue call.
		this.whereString.append(where);
	}
	
	/**
	 * バインド変数リストへ追加します。
	 * @param type 型名
	 * @param value 変数値
	 */
	public void addBindValue(String type, String value) {
		// Stored as {type, value}. The type must be bpchar, varchar, numeric or timestamp for the
		// value to be bound, and the order of these calls decides the parameter positions.
		String[] bind = new String[]{type, value};
		bindList.add(bind);
	}
	
	/**
	 * ソート順リストへ追加します。
	 * @param order 並び順
	 * @param column カラム名
	 */
	public void addSortOrder(String order, String column) {
		// Stored as {direction, column} but rendered as 'column direction'. Both strings go into
		// the ORDER BY text as they are, so the column must be a real column name and the
		// direction a valid keyword such as ASC or DESC.
		String[] sort = new String[]{order, column};
		sortList.add(sort);
	}
	
	/**
	 * whereリストをクリアします。
	 */
	public void clearWhere() {
		// The fragment and its bind values are reset together so the placeholder count and the
		// bind list stay matched; the sort list is left untouched.
		whereString = null;
		whereString = new StringBuffer();
		bindList = null;
		bindList = new ArrayList<String[]>();
	}
	
	/**
	 * ソート順リストをクリアします。
	 */
	public void clearSort() {
		// An empty list makes the next select append the default LESSON_ID, CHAPTER_ID, USER_ID
		// ascending order.
		sortList = null;
		sortList = new ArrayList<String[]>();
	}
	
	/**
	 * 該当PK存在チェックを行います。
	 * @param conn CONNECTIONオブジェクト
	 * @param entity EntityBean
	 * @return 存在件数
	 * @throws SQLException SQL 例外
	 */
	public int cntRecordPK(Connection conn, ProgressEntity entity) throws SQLException {
		int result = 0;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		StringBuffer sql = new StringBuffer("");
		// Counts live rows with the given key. COUNT always returns one row, holding 0 when
		// nothing matches.
		sql.append(" SELECT COUNT(LESSON_ID) AS CNT FROM PROGRESS ");
		sql.append(" WHERE ");
		sql.append(" LESSON_ID = ? ");
		sql.append(" AND CHAPTER_ID = ? ");
		sql.append(" AND USER_ID = ? ");
		sql.append(" AND DEL_FLG = ? ");

		try {
			stmt = conn.prepareStatement(sql.toString());

			// The parameter metadata supplies the SQL type that setNull needs when a key part is
			// null.
			ParameterMetaData psMeta = stmt.getParameterMetaData();
			int no = 0;

			if (null == entity.getLesson_id()) {
				// ++no is evaluated before getParameterType(no), so the setter and the metadata
				// lookup use the same new index. A null key part binds SQL NULL, and LESSON_ID =
				// NULL matches no row, so the count comes out 0.
				stmt.setNull(++no, psMeta.getParameterType(no));
			} else {
				stmt.setString(++no, entity.getLesson_id());
			}

			if (null == entity.getChapter_id()) {
				stmt.setNull(++no, psMeta.getParameterType(no));
			} else {
				stmt.setString(++no, entity.getChapter_id());
			}

			if (null == entity.getUser_id()) {
				stmt.setNull(++no, psMeta.getParameterType(no));
			} else {
				stmt.setString(++no, entity.getUser_id());
			}
			// The fourth parameter limits the count to rows with DEL_FLG '0', so soft-deleted rows
			// are not counted.
			stmt.setString(++no, "0");
			rs = stmt.executeQuery();
			
			// COUNT without GROUP BY yields exactly one row, so this loop runs once.
			while(rs.next()) {
				result = rs.getInt("CNT");
			}

		} finally {
			// The result set is closed before its statement, and both are closed even when the
			// query throws.
			if(rs != null) {
				rs.close();
				rs = null;
			}
			if(stmt != null) {
				stmt.close();
				stmt = null;
			}
		}
		return result;
	}


	/**
	 * 該当PK存在チェックを行います。
	 * @param conn CONNECTIONオブジェクト
	 * @param entity EntityBean
	 * @return 存在件数
	 * @throws SQLException SQL 例外
	 */
	public int cntRecordPKAll(Connection conn, ProgressEntity entity) throws SQLException {
		int result = 0;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		StringBuffer sql = new StringBuffer("");
		// Same key count as cntRecordPK but without the DEL_FLG filter, so a soft-deleted row with
		// this key still counts as 1.
		sql.append(" SELECT COUNT(LESSON_ID) AS CNT FROM PROGRESS ");
		sql.append(" WHERE ");
		sql.append(" LESSON_ID = ? ");
		sql.append(" AND CHAPTER_ID = ? ");
		sql.append(" AND USER_ID = ? ");

		try {
			stmt = conn.prepareStatement(sql.toString());

			ParameterMetaData psMeta = stmt.getParameterMetaData();
			int no = 0;

			if (null == entity.getLesson_id()) {
				stmt.setNull(++no, psMeta.getParameterType(no));
			} else {
				stmt.setString(++no, entity.getLesson_id());
			}

			if (null == entity.getChapter_id()) {
				stmt.setNull(++no, psMeta.getParameterType(no));
			} else {
				stmt.setString(++no, entity.getChapter_id());
			}

			if (null == entity.getUser_id()) {
				stmt.setNull(++no, psMeta.getParameterType(no));
			} else {
				stmt.setString(++no, entity.getUser_id());
			}
			rs = stmt.executeQuery();
			
			while(rs.next()) {
				result = rs.getInt("CNT");
			}

		} finally {
			if(rs != null) {
				rs.close();
				rs = null;
			}
			if(stmt != null) {
				stmt.close();
				stmt = null;
			}
		}
		return result;
	}


	/**
	 * 該当レコード数を取得します。
	 * @param conn CONNECTIONオブジェクト
	 * @return レコード数
	 * @throws SQLException SQL 例外
	 * @throws ParseException 構文解析例外
	 */
	public int cntRecord(Connection conn) throws SQLException, ParseException {
		int result = 0;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		StringBuffer sql = new StringBuffer("");
		sql.append(" SELECT COUNT(LESSON_ID) AS CNT FROM PROGRESS ");
		// The same WHERE fragment that select uses is appended, so this count covers the rows
		// select reads before paging is applied.
		if(null != whereString) {
			sql.append(whereString);
		}

		try {
			stmt = conn.prepareStatement(sql.toString());

			ParameterMetaData psMeta = stmt.getParameterMetaData();
			int no = 0;
			
			int paramNo = 0;
			
			if(null != whereString) {
				if(null != bindList) {
					// Each bind entry takes the next parameter index, even when its type is not
					// one of the four handled names and nothing is set at that position.
					for(String[] bind : bindList) {
						no++;
						// A null value binds SQL NULL whatever its declared type, which is why
						// this branch is tested first.
						if(null != bind && null == bind[1]) {
							stmt.setNull(no, psMeta.getParameterType(no));
						} else if(null != bind && bind[0].equals("bpchar")) {
							stmt.setString(no, bind[1]);
						} else if(null != bind && bind[0].equals("numeric")) {
							// An empty numeric string binds NULL instead of reaching the
							// BigDecimal constructor; any other text that is not a number makes
							// that constructor throw NumberFormatException.
							if (!"".equals(bind[1])) {
								stmt.setBigDecimal(no ,new BigDecimal(bind[1]));
							} else {
								stmt.setNull(no, psMeta.getParameterType(no));
							}
						} else if(null != bind && bind[0].equals("timestamp")) {
							if (!"".equals(bind[1])) {
								// Timestamp values must be text in the form yyyy/MM/dd HH:mm:ss;
								// anything else makes parse throw ParseException, which this
								// method declares.
								SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
								stmt.setTimestamp(no,new Timestamp(simpleDateFormat.parse(bind[1]).getTime()));
							} else {
								stmt.setNull(no, psMeta.getParameterType(no));
							}
						} else if(null != bind && bind[0].equals("varchar")) {
							stmt.setString(no, bind[1]);
						}
					}
				}
			}
			
			rs = stmt.executeQuery();
			
			while(rs.next()) {
				result = rs.getInt("CNT");
			}
			// Stores the total match count for getSelectCount.
			this.setSelectCount(result);
			
		} finally {
			if(rs != null) {
				rs.close();
				rs = null;
			}
			if(stmt != null) {
				stmt.close();
				stmt = null;
			}
		}
		return result;
	}

	/**
	 * 該当レコードを取得します。
	 * @param conn CONNECTIONオブジェクト
	 * @param page 表示ページ
	 * @return list 該当レコードのListオブジェクト
	 * @throws SQLException SQL 例外
	 * @throws ParseException 構文解析例外
	 */
	public List<ProgressEntity> select(Connection conn, int page) throws SQLException, ParseException {

		// Runs the count first so that getSelectCount reports the total hits across all pages,
		// while the list built below holds one page only.
		int allCount = cntRecord(conn);
		List<ProgressEntity> list = new ArrayList<ProgressEntity>();
		ProgressEntity entity = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;

		StringBuffer sql = new StringBuffer("");
		sql.append(" SELECT ");
		sql.append(" LESSON_ID,");
		sql.append(" CHAPTER_ID,");
		sql.append(" USER_ID,");
		sql.append(" SCHEDULE_START,");
		sql.append(" SCHEDULE_END,");
		sql.append(" SCHEDULE_TERM,");
		sql.append(" RESULT_START,");
		sql.append(" RESULT_END,");
		sql.append(" RESULT_TERM,");
		sql.append(" UPD_CNT,");
		sql.append(" UPD_DATE,");
		sql.append(" UPD_USER,");
		sql.append(" INS_DATE,");
		sql.append(" INS_USER,");
		sql.append(" DEL_FLG");
		sql.append(" FROM PROGRESS ");
		
		if(null != whereString) {
			sql.append(whereString);
		}
		
		// When no sort order is set, the key columns are added to this DAO's own sortList, so they
		// stay in place for later select calls until clearSort runs.
		if(null == sortList || sortList.isEmpty()) {
			this.addSortOrder("ASC", "LESSON_ID");
			this.addSortOrder("ASC", "CHAPTER_ID");
			this.addSortOrder("ASC", "USER_ID");
		}
		boolean isFirst = false;
		// The first entry opens the ORDER BY clause and later entries are joined with commas. For
		// example, {ASC, LESSON_ID} followed by {DESC, USER_ID} gives ' ORDER BY LESSON_ID ASC,
		// USER_ID DESC'.
		for(String[] sort : sortList) {
			if(!isFirst) {
				sql.append(" ORDER BY ");
				isFirst = true;
			} else {
				sql.append(", ");
			}
			sql.append(sort[1]);
			sql.append(" ");
			sql.append(sort[0]);
		}
		
		// Paging applies only when both page and maxDisplay are non-zero. Page numbers start at 1,
		// so page 3 with maxDisplay 20 gives OFFSET 40 ROWS FETCH NEXT 20 ROWS ONLY.
		if(page != 0 && this.getMaxDisplay() != 0) {
			int offset = ((page - 1) * this.getMaxDisplay());
			sql.append(" OFFSET " + String.valueOf(offset));
			sql.append(" ROWS FETCH NEXT " + String.valueOf(this.getMaxDisplay()));
			sql.append(" ROWS ONLY ");
		}

		try {
			stmt = conn.prepareStatement(sql.toString());

			ParameterMetaData psMeta = stmt.getParameterMetaData();
			int no = 0;
			
			int paramNo = 0;
			
			// Binding repeats cntRecord's rules, so the count and the page query see the same
			// parameters in the same positions.
			if(null != whereString) {
				if(null != bindList) {
					for(String[] bind : bindList) {
						no++;
						if(null != bind && null == bind[1]) {
							stmt.setNull(no, psMeta.getParameterType(no));
						} else if(null != bind && bind[0].equals("bpchar")) {
							stmt.setString(no, bind[1]);
						} else if(null != bind && bind[0].equals("numeric")) {
							if (!"".equals(bind[1])) {
								stmt.setBigDecimal(no ,new BigDecimal(bind[1]));
							} else {
								stmt.setNull(no, psMeta.getParameterType(no));
							}
						} else if(null != bind && bind[0].equals("timestamp")) {
							if (!"".equals(bind[1])) {
								SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
								stmt.setTimestamp(no ,new Timestamp(simpleDateFormat.parse(bind[1]).getTime()));
							} else {
								stmt.setNull(no, psMeta.getParameterType(no));
							}
						} else if(null != bind && bind[0].equals("varchar")) {
							stmt.setString(no, bind[1]);
						}
					}
				}
			}
			
			rs = stmt.executeQuery();

			while(rs.next()) {

				entity = new ProgressEntity();

				entity.setLesson_id(rs.getString("LESSON_ID"));
				entity.setChapter_id(rs.getString("CHAPTER_ID"));
				entity.setUser_id(rs.getString("USER_ID"));
				entity.setSchedule_start(rs.getString("SCHEDULE_START"));
				entity.setSchedule_end(rs.getString("SCHEDULE_END"));
				// Numeric columns are tested with getObject first because getBigDecimal returns
				// null for SQL NULL and calling intValue on null would throw. Non-null values are
				// narrowed to int, which drops any fraction.
				if(null == rs.getObject("SCHEDULE_TERM")) {
					entity.setSchedule_term(null);
				} else {
					entity.setSchedule_term(rs.getBigDecimal("SCHEDULE_TERM").intValue());
				}
				entity.setResult_start(rs.getString("RESULT_START"));
				entity.setResult_end(rs.getString("RESULT_END"));
				if(null == rs.getObject("RESULT_TERM")) {
					entity.setResult_term(null);
				} else {
					entity.setResult_term(rs.getBigDecimal("RESULT_TERM").intValue());
				}
				if(null == rs.getObject("UPD_CNT")) {
					entity.setUpd_cnt(null);
				} else {
					entity.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
				}
				entity.setUpd_date(rs.getTimestamp("UPD_DATE"));
				entity.setUpd_user(rs.getString("UPD_USER"));
				entity.setIns_date(rs.getTimestamp("INS_DATE"));
				entity.setIns_user(rs.getString("INS_USER"));
				entity.setDel_flg(rs.getString("DEL_FLG"));

				list.add(entity);
				entity = null;
			}
		} finally {
			if(rs != null) {
				rs.close();
				rs = null;
			}
			if(stmt != null) {
				stmt.close();
				stmt = null;
			}
		}
		return list;
	}

	/**
	 * 該当レコードを取得します。
	 * @param conn CONNECTIONオブジェクト
	 * @param entity EntityBean
	 * @return list 該当レコードのListオブジェクト
	 * @throws SQLException SQL 例外
	 */
	public List<ProgressEntity> selectPk(Connection conn, ProgressEntity entity) throws SQLException {
		List<ProgressEntity> list = new ArrayList<ProgressEntity>();
		ProgressEntity result = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		StringBuffer sql = new StringBuffer("");
		sql.append(" SELECT ");
		sql.append(" LESSON_ID,");
		sql.append(" CHAPTER_ID,");
		sql.append(" USER_ID,");
		sql.append(" SCHEDULE_START,");
		sql.append(" SCHEDULE_END,");
		sql.append(" SCHEDULE_TERM,");
		sql.append(" RESULT_START,");
		sql.append(" RESULT_END,");
		sql.append(" RESULT_TERM,");
		sql.append(" UPD_CNT,");
		sql.append(" UPD_DATE,");
		sql.append(" UPD_USER,");
		sql.append(" INS_DATE,");
		sql.append(" INS_USER,");
		sql.append(" DEL_FLG");
		sql.append(" FROM PROGRESS ");
		// Reads the live row for the exact key; the DEL_FLG '0' condition hides soft-deleted rows.
		sql.append(" WHERE ");
		sql.append(" LESSON_ID = ? ");
		sql.append(" AND CHAPTER_ID = ? ");
		sql.append(" AND USER_ID = ? ");
		sql.append(" AND DEL_FLG = ? ");

		try {
			stmt = conn.prepareStatement(sql.toString());

			ParameterMetaData psMeta = stmt.getParameterMetaData();
			int no = 0;

			if (null == entity.getLesson_id()) {
				stmt.setNull(++no, psMeta.getParameterType(no));
			} else {
				stmt.setString(++no, entity.getLesson_id());
			}

			if (null == entity.getChapter_id()) {
				stmt.setNull(++no, psMeta.getParameterType(no));
			} else {
				stmt.setString(++no, entity.getChapter_id());
			}

			if (null == entity.getUser_id()) {
				stmt.setNull(++no, psMeta.getParameterType(no));
			} else {
				stmt.setString(++no, entity.getUser_id());
			}
			stmt.setString(++no, "0");
			rs = stmt.executeQuery();
			
			while(rs.next()) {

				result = new ProgressEntity();

				result.setLesson_id(rs.getString("LESSON_ID"));
				result.setChapter_id(rs.getString("CHAPTER_ID"));
				result.setUser_id(rs.getString("USER_ID"));
				result.setSchedule_start(rs.getString("SCHEDULE_START"));
				result.setSchedule_end(rs.getString("SCHEDULE_END"));
				if(null == rs.getObject("SCHEDULE_TERM")) {
					result.setSchedule_term(null);
				} else {
					result.setSchedule_term(rs.getBigDecimal("SCHEDULE_TERM").intValue());
				}
				result.setResult_start(rs.getString("RESULT_START"));
				result.setResult_end(rs.getString("RESULT_END"));
				if(null == rs.getObject("RESULT_TERM")) {
					result.setResult_term(null);
				} else {
					result.setResult_term(rs.getBigDecimal("RESULT_TERM").intValue());
				}
				if(null == rs.getObject("UPD_CNT")) {
					result.setUpd_cnt(null);
				} else {
					result.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
				}
				result.setUpd_date(rs.getTimestamp("UPD_DATE"));
				result.setUpd_user(rs.getString("UPD_USER"));
				result.setIns_date(rs.getTimestamp("INS_DATE"));
				result.setIns_user(rs.getString("INS_USER"));
				result.setDel_flg(rs.getString("DEL_FLG"));

				list.add(result);
				result = null;
			}
			// The number of rows read becomes the select count.
			this.setSelectCount(list.size());
		} finally {
			if(rs != null) {
				rs.close();
				rs = null;
			}
			if(stmt != null) {
				stmt.close();
				stmt = null;
			}
		}
		return list;
	}

	/**
	 * 該当レコードを取得します。
	 * @param conn CONNECTIONオブジェクト
	 * @param entity EntityBean
	 * @return list 該当レコードのListオブジェクト
	 * @throws SQLException SQL 例外
	 */
	public List<ProgressEntity> selectPkAll(Connection conn, ProgressEntity entity) throws SQLException {
		List<ProgressEntity> list = new ArrayList<ProgressEntity>();
		ProgressEntity result = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		StringBuffer sql = new StringBuffer("");
		sql.append(" SELECT ");
		sql.append(" LESSON_ID,");
		sql.append(" CHAPTER_ID,");
		sql.append(" USER_ID,");
		sql.append(" SCHEDULE_START,");
		sql.append(" SCHEDULE_END,");
		sql.append(" SCHEDULE_TERM,");
		sql.append(" RESULT_START,");
		sql.append(" RESULT_END,");
		sql.append(" RESULT_TERM,");
		sql.append(" UPD_CNT,");
		sql.append(" UPD_DATE,");
		sql.append(" UPD_USER,");
		sql.append(" INS_DATE,");
		sql.append(" INS_USER,");
		sql.append(" DEL_FLG");
		sql.append(" FROM PROGRESS ");
		// There is no DEL_FLG condition here; insert relies on this to find a soft-deleted row
		// with the same key and reuse it.
		sql.append(" WHERE ");
		sql.append(" LESSON_ID = ? ");
		sql.append(" AND CHAPTER_ID = ? ");
		sql.append(" AND USER_ID = ? ");

		try {
			stmt = conn.prepareStatement(sql.toString());

			ParameterMetaData psMeta = stmt.getParameterMetaData();
			int no = 0;

			if (null == entity.getLesson_id()) {
				stmt.setNull(++no, psMeta.getParameterType(no));
			} else {
				stmt.setString(++no, entity.getLesson_id());
			}

			if (null == entity.getChapter_id()) {
				stmt.setNull(++no, psMeta.getParameterType(no));
			} else {
				stmt.setString(++no, entity.getChapter_id());
			}

			if (null == entity.getUser_id()) {
				stmt.setNull(++no, psMeta.getParameterType(no));
			} else {
				stmt.setString(++no, entity.getUser_id());
			}
			rs = stmt.executeQuery();
			
			while(rs.next()) {

				result = new ProgressEntity();

				result.setLesson_id(rs.getString("LESSON_ID"));
				result.setChapter_id(rs.getString("CHAPTER_ID"));
				result.setUser_id(rs.getString("USER_ID"));
				result.setSchedule_start(rs.getString("SCHEDULE_START"));
				result.setSchedule_end(rs.getString("SCHEDULE_END"));
				if(null == rs.getObject("SCHEDULE_TERM")) {
					result.setSchedule_term(null);
				} else {
					result.setSchedule_term(rs.getBigDecimal("SCHEDULE_TERM").intValue());
				}
				result.setResult_start(rs.getString("RESULT_START"));
				result.setResult_end(rs.getString("RESULT_END"));
				if(null == rs.getObject("RESULT_TERM")) {
					result.setResult_term(null);
				} else {
					result.setResult_term(rs.getBigDecimal("RESULT_TERM").intValue());
				}
				if(null == rs.getObject("UPD_CNT")) {
					result.setUpd_cnt(null);
				} else {
					result.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
				}
				result.setUpd_date(rs.getTimestamp("UPD_DATE"));
				result.setUpd_user(rs.getString("UPD_USER"));
				result.setIns_date(rs.getTimestamp("INS_DATE"));
				result.setIns_user(rs.getString("INS_USER"));
				result.setDel_flg(rs.getString("DEL_FLG"));

				list.add(result);
				result = null;
			}
			this.setSelectCount(list.size());
		} finally {
			if(rs != null) {
				rs.close();
				rs = null;
			}
			if(stmt != null) {
				stmt.close();
				stmt = null;
			}
		}
		return list;
	}

	/**
	 * 排他確認用に該当レコードを取得します。
	 * @param conn CONNECTIONオブジェクト
	 * @param entity EntityBean
	 * @return 該当レコードのListオブジェクト
	 * @throws SQLException SQL 例外
	 */
	private List<ProgressEntity> lockData(Connection conn, ProgressEntity entity) throws SQLException {
		List<ProgressEntity> list = new ArrayList<ProgressEntity>();
		ProgressEntity result = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		StringBuffer sql = new StringBuffer("");
		sql.append(" SELECT ");
		sql.append(" LESSON_ID,");
		sql.append(" CHAPTER_ID,");
		sql.append(" USER_ID,");
		sql.append(" SCHEDULE_START,");
		sql.append(" SCHEDULE_END,");
		sql.append(" SCHEDULE_TERM,");
		sql.append(" RESULT_START,");
		sql.append(" RESULT_END,");
		sql.append(" RESULT_TERM,");
		sql.append(" UPD_CNT,");
		sql.append(" UPD_DATE,");
		sql.append(" UPD_USER,");
		sql.append(" INS_DATE,");
		sql.append(" INS_USER,");
		sql.append(" DEL_FLG");
		sql.append(" FROM PROGRESS ");
		sql.append(" WHERE ");
		sql.append(" LESSON_ID = ? ");
		sql.append(" AND CHAPTER_ID = ? ");
		sql.append(" AND USER_ID = ? ");
		// FOR UPDATE NOWAIT locks the matched row for the rest of the current transaction, or
		// fails at once if another transaction holds it. The connection needs auto-commit off for
		// the lock to last into the UPDATE that update or delete runs next.
		sql.append(" FOR UPDATE NOWAIT ");

		try {
			stmt = conn.prepareStatement(sql.toString());

			ParameterMetaData psMeta = stmt.getParameterMetaData();
			int no = 0;

			if (null == entity.getLesson_id()) {
				stmt.setNull(++no, psMeta.getParameterType(no));
			} else {
				stmt.setString(++no, entity.getLesson_id());
			}

			if (null == entity.getChapter_id()) {
				stmt.setNull(++no, psMeta.getParameterType(no));
			} else {
				stmt.setString(++no, entity.getChapter_id());
			}

			if (null == entity.getUser_id()) {
				stmt.setNull(++no, psMeta.getParameterType(no));
			} else {
				stmt.setString(++no, entity.getUser_id());
			}
			rs = stmt.executeQuery();
			
			while(rs.next()) {

				result = new ProgressEntity();

				result.setLesson_id(rs.getString("LESSON_ID"));
				result.setChapter_id(rs.getString("CHAPTER_ID"));
				result.setUser_id(rs.getString("USER_ID"));
				result.setSchedule_start(rs.getString("SCHEDULE_START"));
				result.setSchedule_end(rs.getString("SCHEDULE_END"));
				if(null == rs.getObject("SCHEDULE_TERM")) {
					result.setSchedule_term(null);
				} else {
					result.setSchedule_term(rs.getBigDecimal("SCHEDULE_TERM").intValue());
				}
				result.setResult_start(rs.getString("RESULT_START"));
				result.setResult_end(rs.getString("RESULT_END"));
				if(null == rs.getObject("RESULT_TERM")) {
					result.setResult_term(null);
				} else {
					result.setResult_term(rs.getBigDecimal("RESULT_TERM").intValue());
				}
				if(null == rs.getObject("UPD_CNT")) {
					result.setUpd_cnt(null);
				} else {
					result.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
				}
				result.setUpd_date(rs.getTimestamp("UPD_DATE"));
				result.setUpd_user(rs.getString("UPD_USER"));
				result.setIns_date(rs.getTimestamp("INS_DATE"));
				result.setIns_user(rs.getString("INS_USER"));
				result.setDel_flg(rs.getString("DEL_FLG"));

				list.add(result);
				result = null;
			}
			this.setSelectCount(list.size());
		} finally {
			if(rs != null) {
				rs.close();
				rs = null;
			}
			if(stmt != null) {
				stmt.close();
				stmt = null;
			}
		}
		return list;
	}

	/**
	 * 登録処理を行います。
	 * 論理削除済みのレコードが存在する場合は更新処理を行います。
	 * @param conn CONNECTIONオブジェクト
	 * @param entity EntityBean
	 * @param appUserId セッションユーザーID
	 * @return 登録処理結果(0 :成功,-1 :登録済み)
	 * @throws SQLException SQL 例外
	 * @throws ParseException 構文解析例外
	 */
	public int insert(Connection conn, ProgressEntity entity, String appUserId) throws SQLException, ParseException {
		int result = 0;
		// Looks the key up regardless of DEL_FLG before inserting.
		List<ProgressEntity> list = selectPkAll(conn, entity);
		for(ProgressEntity progressEntity : list) {
			// A live row with this key rejects the insert with -1.
			if("0".equals(progressEntity.getDel_flg())) return -1; 
			// A soft-deleted row is revived instead. Its stored UPD_CNT is copied onto entity so
			// that update's version check passes; update then rewrites the data columns and sets
			// DEL_FLG back to '0', and its return code is passed back rather than 0.
			if("1".equals(progressEntity.getDel_flg())) {
				entity.setUpd_cnt(progressEntity.getUpd_cnt());
				return this.update(conn, entity, appUserId);
			}
		}
		PreparedStatement stmt = null;
		StringBuffer sql = new StringBuffer("");
		sql.append(" INSERT INTO PROGRESS ");
		sql.append(" ( ");
		sql.append(" LESSON_ID,");
		sql.append(" CHAPTER_ID,");
		sql.append(" USER_ID,");
		sql.append(" SCHEDULE_START,");
		sql.append(" SCHEDULE_END,");
		sql.append(" SCHEDULE_TERM,");
		sql.append(" RESULT_START,");
		sql.append(" RESULT_END,");
		sql.append(" RESULT_TERM,");
		sql.append(" UPD_CNT,");
		sql.append(" UPD_DATE,");
		sql.append(" UPD_USER,");
		sql.append(" INS_DATE,");
		sql.append(" INS_USER,");
		sql.append(" DEL_FLG");
		sql.append(" ) ");
		sql.append(" VALUES ");
		sql.append(" ( ");
		sql.append(" ?, "); // LESSON_ID
		sql.append(" ?, "); // CHAPTER_ID
		sql.append(" ?, "); // USER_ID
		sql.append(" ?, "); // SCHEDULE_START
		sql.append(" ?, "); // SCHEDULE_END
		sql.append(" ?, "); // SCHEDULE_TERM
		sql.append(" ?, "); // RESULT_START
		sql.append(" ?, "); // RESULT_END
		sql.append(" ?, "); // RESULT_TERM
		sql.append(" ?, "); // UPD_CNT
		sql.append(" ?, "); // UPD_DATE
		sql.append(" ?, "); // UPD_USER
		sql.append(" ?, "); // INS_DATE
		sql.append(" ?, "); // INS_USER
		sql.append(" ? "); // DEL_FLG
		sql.append(" ) ");

		try {
			stmt = conn.prepareStatement(sql.toString());

			ParameterMetaData psMeta = stmt.getParameterMetaData();
			int no = 0;
			if (null == entity.getLesson_id()) {
				stmt.setNull(++no, psMeta.getParameterType(no));
			} else {
				stmt.setString(++no, entity.getLesson_id());
			}

			if (null == entity.getChapter_id()) {
				stmt.setNull(++no, psMeta.getParameterType(no));
			} else {
				stmt.setString(++no, entity.getChapter_id());
			}

			if (null == entity.getUser_id()) {
				stmt.setNull(++no, psMeta.getParameterType(no));
			} else {
				stmt.setString(++no, entity.getUser_id());
			}

			if (null == entity.getSchedule_start()) {
				stmt.setNull(++no, psMeta.getParameterType(no));
			} else {
				stmt.setString(++no, entity.getSchedule_start());
			}

			if (null == entity.getSchedule_end()) {
				stmt.setNull(++no, psMeta.getParameterType(no));
			} else {
				stmt.setString(++no, entity.getSchedule_end());
			}

			if (null == entity.getSchedule_term()) {
				stmt.setNull(++no, psMeta.getParameterType(no));
			} else {
				stmt.setInt(++no, entity.getSchedule_term());
			}

			if (null == entity.getResult_start()) {
				stmt.setNull(++no, psMeta.getParameterType(no));
			} else {
				stmt.setString(++no, entity.getResult_start());
			}

			if (null == entity.getResult_end()) {
				stmt.setNull(++no, psMeta.getParameterType(no));
			} else {
				stmt.setString(++no, entity.getResult_end());
			}

			if (null == entity.getResult_term()) {
				stmt.setNull(++no, psMeta.getParameterType(no));
			} else {
				stmt.setInt(++no, entity.getResult_term());
			}

			// A new row starts at version 0, has its insert and update audit columns set from
			// WaltzUtil.getSystemTime and appUserId, and gets DEL_FLG '0'.
			stmt.setInt(++no, 0);
			stmt.setTimestamp(++no, WaltzUtil.getSystemTime());
			stmt.setString(++no, appUserId);
			stmt.setTimestamp(++no, WaltzUtil.getSystemTime());
			stmt.setString(++no, appUserId);
			stmt.setString(++no,"0");

			stmt.executeUpdate();
		} catch (SQLException e) {
			// 23505 is the standard SQLSTATE for a unique-key violation, for example when another
			// session inserts the same key after the lookup above. It maps to -1, the same code as
			// an existing live row, while any other error is rethrown.
			if("23505".equals(e.getSQLState())){
				return -1;
			} else {
				throw e;
			}
		} finally {
			if(stmt != null) {
				stmt.close();
				stmt = null;
			}
		}
		return result;
	}

	/**
	 * 更新処理を行います。
	 * @param conn CONNECTIONオブジェクト
	 * @param entity EntityBean
	 * @param appUserId セッションユーザーID
	 * @return 更新処理結果(0 :成功,-2 :排他エラー,1 :更新対象消失,-999 :ロックエラー)
	 * @throws SQLException SQL 例外
	 * @throws ParseException 構文解析例外
	 */
	public int update(Connection conn, ProgressEntity entity, String appUserId) throws SQLException, ParseException {
		int result = 0;
		List<ProgressEntity> list = null;
		try {
			// The row is locked before the versions are compared, so no other transaction can
			// change UPD_CNT between the check and the UPDATE.
			list = this.lockData(conn, entity);
		} catch(SQLException e) {
			// 55P03 is the SQLSTATE PostgreSQL reports when NOWAIT cannot take the lock; it is
			// returned as -999 instead of an exception.
			if("55P03".equals(e.getSQLState())){
				return -999;
			} else {
				throw e;
			}
		}

		// If no row matches, this loop does nothing and the UPDATE below affects 0 rows, which
		// returns 1. A differing UPD_CNT means the row changed since the caller read it, so -2 is
		// returned and nothing is written.
		for(ProgressEntity progressEntity : list) {
			if(null == progressEntity) {
				return 1;
			} else {
				if(!entity.getUpd_cnt().equals(progressEntity.getUpd_cnt())) {
					return -2;
				}
			}
		}
		PreparedStatement stmt = null;
		StringBuffer sql = new StringBuffer("");
		sql.append(" UPDATE PROGRESS ");
		sql.append(" SET ");
		sql.append(" SCHEDULE_START = ? , ");
		sql.append(" SCHEDULE_END = ? , ");
		sql.append(" SCHEDULE_TERM = ? , ");
		sql.append(" RESULT_START = ? , ");
		sql.append(" RESULT_END = ? , ");
		sql.append(" RESULT_TERM = ? , ");
		sql.append(" UPD_CNT = ? , ");
		sql.append(" UPD_DATE = ? , ");
		sql.append(" UPD_USER = ? , ");
		sql.append(" DEL_FLG = ?  ");
		sql.append(" WHERE ");
		sql.append(" LESSON_ID = ? ");
		sql.append(" AND CHAPTER_ID = ? ");
		sql.append(" AND USER_ID = ? ");

		try {
			stmt = conn.prepareStatement(sql.toString());

			ParameterMetaData psMeta = stmt.getParameterMetaData();

			int no = 0;

			if (null == entity.getSchedule_start()) {
				stmt.setNull(++no, psMeta.getParameterType(no));
			} else {
				stmt.setString(++no, entity.getSchedule_start());
			}

			if (null == entity.getSchedule_end()) {
				stmt.setNull(++no, psMeta.getParameterType(no));
			} else {
				stmt.setString(++no, entity.getSchedule_end());
			}

			if (null == entity.getSchedule_term()) {
				stmt.setNull(++no, psMeta.getParameterType(no));
			} else {
				stmt.setInt(++no, entity.getSchedule_term());
			}

			if (null == entity.getResult_start()) {
				stmt.setNull(++no, psMeta.getParameterType(no));
			} else {
				stmt.setString(++no, entity.getResult_start());
			}

			if (null == entity.getResult_end()) {
				stmt.setNull(++no, psMeta.getParameterType(no));
			} else {
				stmt.setString(++no, entity.getResult_end());
			}

			if (null == entity.getResult_term()) {
				stmt.setNull(++no, psMeta.getParameterType(no));
			} else {
				stmt.setInt(++no, entity.getResult_term());
			}

			// The version counter wraps to 0 past 9999: a stored 9998 becomes 9999, and 9999
			// becomes 0.
			if(entity.getUpd_cnt() + 1 <= 9999) {
				stmt.setInt(++no, entity.getUpd_cnt() + 1);
			} else {
				stmt.setInt(++no, 0);
			}
			stmt.setTimestamp(++no, WaltzUtil.getSystemTime());
			stmt.setString(++no, appUserId);
			// Every update also sets DEL_FLG to '0', which is what lets insert revive a deleted
			// row through this method.
			stmt.setString(++no, "0");
			// The key parameters follow the ten SET parameters, so they take indexes 11 to 13.
			if (null == entity.getLesson_id()) {
				stmt.setNull(++no, psMeta.getParameterType(no));
			} else {
				stmt.setString(++no, entity.getLesson_id());
			}

			if (null == entity.getChapter_id()) {
				stmt.setNull(++no, psMeta.getParameterType(no));
			} else {
				stmt.setString(++no, entity.getChapter_id());
			}

			if (null == entity.getUser_id()) {
				stmt.setNull(++no, psMeta.getParameterType(no));
			} else {
				stmt.setString(++no, entity.getUser_id());
			}

			// Zero affected rows means the key no longer exists, which is reported as 1.
			if(stmt.executeUpdate() == 0) return 1;

		} finally {
			if(stmt != null) {
				stmt.close();
				stmt = null;
			}
		}
		return result;
	}

	/**
	 * 削除処理(論理削除)を行います。
	 * @param conn CONNECTIONオブジェクト
	 * @param entity EntityBean
	 * @param appUserId セッションユーザーID
	 * @return 削除処理結果(0 :成功,-2 :排他エラー,2 :削除対象消失,-999 :ロックエラー)
	 * @throws SQLException SQL 例外
	 * @throws ParseException 構文解析例外
	 */
	public int delete(Connection conn, ProgressEntity entity, String appUserId) throws SQLException, ParseException {
		int result = 0;
		List<ProgressEntity> list = null;
		try {
			// Uses the same lock-then-compare sequence as update; a failure to get the lock
			// returns -999.
			list = this.lockData(conn, entity);
		} catch(SQLException e) {
			if("55P03".equals(e.getSQLState())){
				return -999;
			} else {
				throw e;
			}
		}

		// An empty lock result skips the check, and the UPDATE below then affects no rows, which
		// gives 2; a version mismatch gives -2.
		for(ProgressEntity progressEntity : list) {
			if(null == progressEntity) {
				return 2;
			} else {
				if(!entity.getUpd_cnt().equals(progressEntity.getUpd_cnt())) {
					return -2;
				}
			}
		}
		PreparedStatement stmt = null;
		StringBuffer sql = new StringBuffer("");
		// Soft delete: the row stays in the table and only the version, the audit columns and
		// DEL_FLG '1' are written. After that, selectPk and cntRecordPK no longer see the row,
		// while selectPkAll and cntRecordPKAll still do.
		sql.append(" UPDATE PROGRESS ");
		sql.append(" SET ");
		sql.append(" UPD_CNT = ? , ");
		sql.append(" UPD_DATE = ? , ");
		sql.append(" UPD_USER = ? , ");
		sql.append(" DEL_FLG = ?  ");
		sql.append(" WHERE ");
		sql.append(" LESSON_ID = ? ");
		sql.append(" AND CHAPTER_ID = ? ");
		sql.append(" AND USER_ID = ? ");

		try {
			stmt = conn.prepareStatement(sql.toString());

			// Fixed indexes 1 to 4 follow the SET order, and the version wraps to 0 past 9999 as
			// in update.
			if(entity.getUpd_cnt() + 1 <= 9999) {
				stmt.setInt(1, entity.getUpd_cnt() + 1);
			} else {
				stmt.setInt(1, 0);
			}
			stmt.setTimestamp(2, WaltzUtil.getSystemTime());
			stmt.setString(3, appUserId);
			stmt.setString(4, "1");

			// The metadata is fetched after the first four binds and no starts at 4, so the key
			// parts take indexes 5 to 7.
			ParameterMetaData psMeta = stmt.getParameterMetaData();
			int no = 4;

			if (null == entity.getLesson_id()) {
				stmt.setNull(++no, psMeta.getParameterType(no));
			} else {
				stmt.setString(++no, entity.getLesson_id());
			}

			if (null == entity.getChapter_id()) {
				stmt.setNull(++no, psMeta.getParameterType(no));
			} else {
				stmt.setString(++no, entity.getChapter_id());
			}

			if (null == entity.getUser_id()) {
				stmt.setNull(++no, psMeta.getParameterType(no));
			} else {
				stmt.setString(++no, entity.getUser_id());
			}

			// No affected row means the key has vanished, which is reported as 2.
			if(stmt.executeUpdate() == 0) return 2;

		} finally {
			if(stmt != null) {
				stmt.close();
				stmt = null;
			}
		}
		return result;
	}
}
