/*
 * Reads and writes the PROBLEM_TEST_SUBMIT table over a JDBC Connection supplied by the caller,
 * with rows keyed by lesson, chapter, problem-test and user IDs. Each instance holds mutable query
 * state: a WHERE fragment with a positional bind list, sort entries, a page size and the last
 * fetched row count. cntRecord and select read that state, and select calls cntRecord first so
 * that getSelectCount reports the whole filtered set. Key-based reads come in pairs: one form
 * keeps only rows with DEL_FLG '0' and the other also returns logically deleted rows. insert,
 * update and delete use optimistic versioning: update and delete lock the row with lockData,
 * compare UPD_CNT with the caller's value, then write a bumped counter, and delete only sets
 * DEL_FLG to '1'. No method commits or closes the Connection, so the caller owns transaction
 * boundaries.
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
import jp.co.lanlador.waltz.common.dao.entity.ProblemTestSubmitEntity;

public class ProblemTestSubmitDao {
	/**
	 * 取得レコード数の最大値
	 **/
	private int maxDisplay = 0;
	
	/**
	 * 取得レコード数
	 **/
	private int selectCount = 0;
	
	/**
	 * WHERE句文字列
	 **/
	private StringBuffer whereString = new StringBuffer();
	
	/**
	 * バインド変数リスト　要素は String[] 0:"型", 1:"値"
	 **/
	private List<String[]> bindList = new ArrayList<String[]>();
	
	/**
	 * ソート情報
	 **/
	private List<String[]> sortList = new ArrayList<String[]>();
	
	/**
	 * コンストラクタ.
	 **/
	public ProblemTestSubmitDao() {
		// Starts unpaged with an empty sort list, so select falls back to ordering by the four key
		// columns.
		setMaxDisplay(0);
		clearSort();
	}
	
	
	/**
	 * コンストラクタ.
	 * @param max_display (int)取得レコード数の最大値
	 **/
	public ProblemTestSubmitDao(int max_display)   {
		// max_display becomes the page size for select, whose page numbers start at 1.
		setMaxDisplay(max_display);
		clearSort();
	}
	
	

	/**
	 * 取得レコード数の最大値を設定 (public)
	 * @param maxDisplay 取得レコード数の最大値
	 **/
	public void setMaxDisplay(int maxDisplay) {
		this.maxDisplay = maxDisplay;
	}
	
	
	/**
	 * 取得レコード数の最大値を取得 (public)
	 * @return int取得レコード数の最大値
	 **/
	public int getMaxDisplay() {
		return this.maxDisplay;
	}
	
	
	/**
	 * 取得レコード数を設定 (private)
	 * @param selectCount 取得レコード数
	 **/
	private void setSelectCount(int selectCount) {
		this.selectCount = selectCount;
	}
	
	
	/**
	 * 取得レコード数を取得 (public)
	 * @return int取得レコード数
	 **/
	public int getSelectCount() {
		return this.selectCount;
	}
	
	
	/**
	 * WHERE句文字列の追加
	 * @param where 追加するWHERE句文字列
	 **/
	public void addWhereString(String where) {
		// Appends without adding spaces or AND, so each fragment must carry its own separators,
		// e.g. " WHERE LESSON_ID = ? " followed by " AND USER_ID = ? ".
		this.whereString.append(where);
	}
	
	
	/**
	 * WHERE句文字列のバインド値リストに値追加
	 **/
	public void addBindValue(String type, String data) {
		// A numeric value must be a string that BigDecimal can parse and a timestamp value must
		// match yyyy/MM/dd HH:mm:ss; for either tag an empty string is bound as NULL.
		String[] bindData = new String[] {type, data};
		this.bindList.add(bindData);
	}
	
	
	/**
	 * ソートの追加
	 * @param order ASC or DESC
	 * @param sort カラム名
	 **/
	public void addSortOrder(String order, String sort) {
		// The direction comes first and the column second, the reverse of the SQL output; the
		// column text is concatenated into the statement as given.
		String[] orderSort = new String[] {order, sort};
		this.sortList.add(orderSort);
	}
	
	
	/**
	 * WHERE句文字列、バインド値を初期化
	 **/
	public void clearWhere() {
		// Both the WHERE text and its binds are reset together, so their placeholder count and
		// list size cannot drift apart.
		this.whereString = null;
		this.whereString = new StringBuffer();
		this.bindList = null;
		this.bindList = new ArrayList<String[]>();
	}
	
	
	/**
	 * ソート情報を初期化
	 **/
	public void clearSort() {
		// Once the list is empty, the next select fills it again with the four key columns in
		// ascending order.
		this.sortList = null;
		this.sortList = new ArrayList<String[]>();
	}
	
	
	/**
	 * 取得レコード件数(主キーが一致するもの)
	 * @param con DB接続
	 * @param problemTestSubmit 検索条件（主キーにのみ値を設定)
	 * @return 取得レコード件数
	 * @throws SQLException 
	 **/
	public int cntRecordPK(Connection con, ProblemTestSubmitEntity problemTestSubmit) throws SQLException {
		int cnt = 0;
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		// Counts rows that match all four key columns among active rows only; the method returns 0
		// when nothing matches.
		StringBuffer selectString = new StringBuffer("");
		selectString.append(" SELECT COUNT(LESSON_ID) AS CNT FROM PROBLEM_TEST_SUBMIT ");
		selectString.append(" WHERE ");
		selectString.append(" LESSON_ID = ? ");
		selectString.append(" AND CHAPTER_ID = ? ");
		selectString.append(" AND PROBREM_TEST_ID = ? ");
		selectString.append(" AND USER_ID = ? ");
		selectString.append(" AND DEL_FLG = ? ");
		try {
			ps = con.prepareStatement(selectString.toString());
			// The parameter metadata supplies the SQL type that setNull needs, so a null key is
			// bound with the column's declared type.
			ParameterMetaData meta = ps.getParameterMetaData();
			int nCnt = 0;
			
			// A null key is bound as SQL NULL, and because "= NULL" is never true in SQL, any null
			// key field makes the count 0.
			if (null == problemTestSubmit.getLesson_id()) {
				ps.setNull(1, meta.getParameterType(1));
			}else{
				ps.setString(1, problemTestSubmit.getLesson_id());
			}
			
			if (null == problemTestSubmit.getChapter_id()) {
				ps.setNull(2, meta.getParameterType(2));
			}else{
				ps.setString(2, problemTestSubmit.getChapter_id());
			}
			
			if (null == problemTestSubmit.getProbrem_test_id()) {
				ps.setNull(3, meta.getParameterType(3));
			}else{
				ps.setString(3, problemTestSubmit.getProbrem_test_id());
			}
			
			if (null == problemTestSubmit.getUser_id()) {
				ps.setNull(4, meta.getParameterType(4));
			}else{
				ps.setString(4, problemTestSubmit.getUser_id());
			}
			
			// Fixed to '0', so logically deleted rows are not counted.
			ps.setString(5, "0");
			rs = ps.executeQuery();
			
			// COUNT yields a single row, so the loop reads one value.
			while(rs.next())  {
				cnt = rs.getInt("CNT");
			}
		} finally  {
			// Closing in finally releases the result set and statement even when binding or the
			// query throws, while the Connection stays open for the caller.
			if (rs != null) {
				rs.close();
				rs = null;
			}
			if (ps != null) {
				ps.close();
				ps = null;
			}
		}
		
		return cnt;
	}
	
	/**
	 * 取得レコード件数(主キーが一致するもの 論理削除も含む)
	 * @param con DB接続
	 * @param problemTestSubmit 検索条件（主キーにのみ値を設定)
	 * @return 取得レコード件数
	 * @throws SQLException 
	 **/
	public int cntRecordPKAll(Connection con, ProblemTestSubmitEntity problemTestSubmit) throws SQLException {
		int cnt = 0;
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		StringBuffer selectString = new StringBuffer("");
		// Same count as cntRecordPK but without the DEL_FLG condition, so logically deleted rows
		// are included.
		selectString.append(" SELECT COUNT(LESSON_ID) AS CNT FROM PROBLEM_TEST_SUBMIT ");
		selectString.append(" WHERE ");
		selectString.append(" LESSON_ID = ? ");
		selectString.append(" AND CHAPTER_ID = ? ");
		selectString.append(" AND PROBREM_TEST_ID = ? ");
		selectString.append(" AND USER_ID = ? ");
		try {
			ps = con.prepareStatement(selectString.toString());
			ParameterMetaData meta = ps.getParameterMetaData();
			int nCnt = 0;
			
			if (null == problemTestSubmit.getLesson_id()) {
				ps.setNull(1, meta.getParameterType(1));
			}else{
				ps.setString(1, problemTestSubmit.getLesson_id());
			}
			
			if (null == problemTestSubmit.getChapter_id()) {
				ps.setNull(2, meta.getParameterType(2));
			}else{
				ps.setString(2, problemTestSubmit.getChapter_id());
			}
			
			if (null == problemTestSubmit.getProbrem_test_id()) {
				ps.setNull(3, meta.getParameterType(3));
			}else{
				ps.setString(3, problemTestSubmit.getProbrem_test_id());
			}
			
			if (null == problemTestSubmit.getUser_id()) {
				ps.setNull(4, meta.getParameterType(4));
			}else{
				ps.setString(4, problemTestSubmit.getUser_id());
			}
			
			rs = ps.executeQuery();
			
			while(rs.next())  {
				cnt = rs.getInt("CNT");
			}
		} finally  {
			if (rs != null) {
				rs.close();
				rs = null;
			}
			if (ps != null) {
				ps.close();
				ps = null;
			}
		}
		
		return cnt;
	}
	

	
	/**
	 * 取得レコード件数(設定済みのWHERE句文字列とバインド値で実行)
	 * @param con DB接続
	 * @return int 取得レコード件数
	 * @throws SQLException 
	 **/
	public int cntRecord(Connection con) throws SQLException, ParseException {
		int cnt = 0;
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		StringBuffer selectString = new StringBuffer("");
		
		selectString.append(" SELECT COUNT(LESSON_ID) AS CNT FROM PROBLEM_TEST_SUBMIT ");
		// An empty fragment counts the whole table.
		if (null != this.whereString) {
			selectString.append(this.whereString);
		}
		
		try {
			ps = con.prepareStatement(selectString.toString());
			ParameterMetaData meta = ps.getParameterMetaData();
			int nNo = 0;
			int nCnt = 0;
			
			// nCnt is the placeholder index: it starts at 1 and advances once per bindList entry,
			// so the list order must match the order of the ? marks in whereString.
			if (null != this.whereString && null != this.bindList) {
				Iterator<String[]> bindIt = this.bindList.iterator();
				while (bindIt.hasNext()) {
					nCnt = nCnt + 1;
					String[] item = bindIt.next();
					
					// A null value takes precedence over the tag and is bound as NULL, typed from
					// the driver's parameter metadata.
					if (null != item && null == item[1]) {
					   ps.setNull(nCnt, meta.getParameterType(nCnt));
					}else if(null != item && item[0].equals("bpchar")) {
						ps.setString(nCnt, item[1]);
					}else if(null != item && item[0].equals("numeric")) {
						// For numeric and timestamp an empty string also becomes NULL, whereas
						// bpchar and varchar bind the empty string as it is.
						if ("".equals(item[1])) {
							ps.setNull(nCnt, meta.getParameterType(nCnt));
						}else{
							ps.setBigDecimal(nCnt, new BigDecimal(item[1]));
						}
					}else if(null != item && item[0].equals("timestamp")) {
						if ("".equals(item[1])) {
							ps.setNull(nCnt, meta.getParameterType(nCnt));
						}else{
							// A value that does not fit yyyy/MM/dd HH:mm:ss throws ParseException
							// out of the method; SimpleDateFormat parses in the JVM's default time
							// zone.
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
							ps.setTimestamp(nCnt, (new java.sql.Timestamp(sdf.parse(item[1]).getTime())));
						}
					}else if(null != item && item[0].equals("varchar")) {
						ps.setString(nCnt, item[1]);
					}
				}
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				cnt = rs.getInt("CNT");
			}
			// Stored so that callers can work out page counts after select, which runs this method
			// first.
			setSelectCount(cnt);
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
		return cnt;
	}
	
	
	/**
	 * 検索 (設定済みのWHERE句文字列、バインド変数リストを使用)
	 * @param con DB接続
	 * @param page ページ番号(1～)
	 * @return List<ProblemTestSubmitEntity> 取得の結果リスト
	 * @throws SQLException
	 **/
	public List<ProblemTestSubmitEntity> select(Connection con, int page) throws SQLException, ParseException {
		// Counting first with the same WHERE text and binds means getSelectCount returns the total
		// across all pages, not the number of rows on this page.
		cntRecord(con);
		List<ProblemTestSubmitEntity> problemTestSubmitList = new ArrayList<ProblemTestSubmitEntity>();
		ProblemTestSubmitEntity problemTestSubmitEntity = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		StringBuffer selectString = new StringBuffer("");
		selectString.append(" SELECT ");
		selectString.append(" LESSON_ID," );
		selectString.append(" CHAPTER_ID," );
		selectString.append(" PROBREM_TEST_ID," );
		selectString.append(" USER_ID," );
		selectString.append(" SUBMIT_DATE," );
		selectString.append(" EVALUATION_FLG," );
		selectString.append(" UPD_CNT," );
		selectString.append(" UPD_DATE," );
		selectString.append(" UPD_USER," );
		selectString.append(" INS_DATE," );
		selectString.append(" INS_USER," );
		selectString.append(" DEL_FLG" );
		selectString.append(" FROM PROBLEM_TEST_SUBMIT ");
		
		if (null != this.whereString) {
			selectString.append(this.whereString);
		}
		// With no explicit sort, the key columns are added to sortList itself, so this default
		// stays on the instance for later calls until clearSort.
		if (null == sortList || sortList.isEmpty()) {
			addSortOrder("ASC", "LESSON_ID");
			addSortOrder("ASC", "CHAPTER_ID");
			addSortOrder("ASC", "PROBREM_TEST_ID");
			addSortOrder("ASC", "USER_ID");
		}
		
		// The first entry opens ORDER BY and later entries are comma-separated; e.g. {ASC,
		// LESSON_ID} then {DESC, USER_ID} produce " ORDER BY LESSON_ID ASC, USER_ID DESC".
		boolean top = true;
		for (String[] item : this.sortList)
	    {
	      if (top) {
	        selectString.append(" ORDER BY ");
	        top = false;
	      } else {
	        selectString.append(", ");
	      }
	      selectString.append(item[1]).append(" ").append(item[0]);
	    }
		
		// Paging applies only when both page and maxDisplay are nonzero; e.g. page 3 with
		// maxDisplay 20 gives offset (3-1)*20 = 40 and " OFFSET 40 ROWS FETCH NEXT 20 ROWS ONLY ",
		// and page 1 gives offset 0.
		if (page != 0 && getMaxDisplay() != 0) {
			int offset = (page - 1) * getMaxDisplay();
		    selectString.append(" OFFSET " + String.valueOf(offset));
		    selectString.append(" ROWS FETCH NEXT " + String.valueOf(getMaxDisplay()));
		    selectString.append(" ROWS ONLY ");
		}
		
		try {
			ps = con.prepareStatement(selectString.toString());
			ParameterMetaData meta = ps.getParameterMetaData();
			int nNo = 0;
			int nCnt = 0;
			
			// These binding rules repeat cntRecord's, so the count and the page query see the same
			// parameters; a change to one loop has to be made in the other as well.
			if (null != this.whereString && null != this.bindList) {
				Iterator<String[]> bindIt = this.bindList.iterator();
				while (bindIt.hasNext()) {
					nCnt = nCnt + 1;
					String[] item = bindIt.next();
					
					if (null != item && null == item[1]) {
					   ps.setNull(nCnt, meta.getParameterType(nCnt));
					}else if(null != item && item[0].equals("bpchar")) {
						ps.setString(nCnt, item[1]);
					}else if(null != item && item[0].equals("numeric")) {
						if ("".equals(item[1])) {
							ps.setNull(nCnt, meta.getParameterType(nCnt));
						}else{
							ps.setBigDecimal(nCnt, new BigDecimal(item[1]));
						}
					}else if(null != item && item[0].equals("timestamp")) {
						if ("".equals(item[1])) {
							ps.setNull(nCnt, meta.getParameterType(nCnt));
						}else{
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
							ps.setTimestamp(nCnt, (new java.sql.Timestamp(sdf.parse(item[1]).getTime())));
						}
					}else if(null != item && item[0].equals("varchar")) {
						ps.setString(nCnt, item[1]);
					}
				}
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				// A new entity is built for each row, so the list keeps the ORDER BY order.
				problemTestSubmitEntity = new ProblemTestSubmitEntity();
				problemTestSubmitEntity.setLesson_id(rs.getString("LESSON_ID"));
				problemTestSubmitEntity.setChapter_id(rs.getString("CHAPTER_ID"));
				problemTestSubmitEntity.setProbrem_test_id(rs.getString("PROBREM_TEST_ID"));
				problemTestSubmitEntity.setUser_id(rs.getString("USER_ID"));
				problemTestSubmitEntity.setSubmit_date(rs.getString("SUBMIT_DATE"));
				problemTestSubmitEntity.setEvaluation_flg(rs.getString("EVALUATION_FLG"));
				// UPD_CNT is read as an object first so that a database NULL stays null in the
				// entity instead of becoming 0; non-null values are narrowed from BigDecimal to
				// int.
				if (null == rs.getObject("UPD_CNT")) {
					problemTestSubmitEntity.setUpd_cnt(null);
				}else{
					problemTestSubmitEntity.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
				}
				problemTestSubmitEntity.setUpd_date(rs.getTimestamp("UPD_DATE"));
				problemTestSubmitEntity.setUpd_user(rs.getString("UPD_USER"));
				problemTestSubmitEntity.setIns_date(rs.getTimestamp("INS_DATE"));
				problemTestSubmitEntity.setIns_user(rs.getString("INS_USER"));
				problemTestSubmitEntity.setDel_flg(rs.getString("DEL_FLG"));
				problemTestSubmitList.add(problemTestSubmitEntity);
				problemTestSubmitEntity = null;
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
		return problemTestSubmitList;
	}
	
	
	/**
	 * 取得（主キーに一致するもののみ）
	 * @param con DB接続
	 * @param problemTestSubmit 検索条件（主キーにのみ値を設定)
	 * @return List<ProblemTestSubmitEntity> 取得の結果リスト
	 * @throws SQLException
	 **/
	public List<ProblemTestSubmitEntity> selectPk(Connection con, ProblemTestSubmitEntity problemTestSubmit) throws SQLException {
		List<ProblemTestSubmitEntity> problemTestSubmitList = new ArrayList<ProblemTestSubmitEntity>();
		ProblemTestSubmitEntity problemTestSubmitEntity = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		// Returns active rows matching all four keys as a list, which is empty when nothing
		// matches; selectCount is set to the list size.
		StringBuffer selectString = new StringBuffer("");
		selectString.append(" SELECT ");
		selectString.append(" LESSON_ID," );
		selectString.append(" CHAPTER_ID," );
		selectString.append(" PROBREM_TEST_ID," );
		selectString.append(" USER_ID," );
		selectString.append(" SUBMIT_DATE," );
		selectString.append(" EVALUATION_FLG," );
		selectString.append(" UPD_CNT," );
		selectString.append(" UPD_DATE," );
		selectString.append(" UPD_USER," );
		selectString.append(" INS_DATE," );
		selectString.append(" INS_USER," );
		selectString.append(" DEL_FLG" );
		selectString.append(" FROM PROBLEM_TEST_SUBMIT ");
		selectString.append(" WHERE ");
		selectString.append(" LESSON_ID = ? ");
		selectString.append(" AND CHAPTER_ID = ? ");
		selectString.append(" AND PROBREM_TEST_ID = ? ");
		selectString.append(" AND USER_ID = ? ");
		selectString.append(" AND DEL_FLG = ? ");
		try {
			ps = con.prepareStatement(selectString.toString());
			ParameterMetaData meta = ps.getParameterMetaData();
			int nCnt = 0;
			
			if (null == problemTestSubmit.getLesson_id()) {
				ps.setNull(1, meta.getParameterType(1));
			}else{
				ps.setString(1, problemTestSubmit.getLesson_id());
			}
			
			if (null == problemTestSubmit.getChapter_id()) {
				ps.setNull(2, meta.getParameterType(2));
			}else{
				ps.setString(2, problemTestSubmit.getChapter_id());
			}
			
			if (null == problemTestSubmit.getProbrem_test_id()) {
				ps.setNull(3, meta.getParameterType(3));
			}else{
				ps.setString(3, problemTestSubmit.getProbrem_test_id());
			}
			
			if (null == problemTestSubmit.getUser_id()) {
				ps.setNull(4, meta.getParameterType(4));
			}else{
				ps.setString(4, problemTestSubmit.getUser_id());
			}
			
			ps.setString(5, "0");
			rs = ps.executeQuery();
			while (rs.next()) {
				problemTestSubmitEntity = new ProblemTestSubmitEntity();
				problemTestSubmitEntity.setLesson_id(rs.getString("LESSON_ID"));
				problemTestSubmitEntity.setChapter_id(rs.getString("CHAPTER_ID"));
				problemTestSubmitEntity.setProbrem_test_id(rs.getString("PROBREM_TEST_ID"));
				problemTestSubmitEntity.setUser_id(rs.getString("USER_ID"));
				problemTestSubmitEntity.setSubmit_date(rs.getString("SUBMIT_DATE"));
				problemTestSubmitEntity.setEvaluation_flg(rs.getString("EVALUATION_FLG"));
				if (null == rs.getObject("UPD_CNT")) {
					problemTestSubmitEntity.setUpd_cnt(null);
				}else{
					problemTestSubmitEntity.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
				}
				problemTestSubmitEntity.setUpd_date(rs.getTimestamp("UPD_DATE"));
				problemTestSubmitEntity.setUpd_user(rs.getString("UPD_USER"));
				problemTestSubmitEntity.setIns_date(rs.getTimestamp("INS_DATE"));
				problemTestSubmitEntity.setIns_user(rs.getString("INS_USER"));
				problemTestSubmitEntity.setDel_flg(rs.getString("DEL_FLG"));
				problemTestSubmitList.add(problemTestSubmitEntity);
			}
		    setSelectCount(problemTestSubmitList.size());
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
		return problemTestSubmitList;
	}
	
	
	/**
	 * 取得（主キーに一致するもののみ 論理削除も取得）
	 * @param con DB接続
	 * @param problemTestSubmit 検索条件（主キーにのみ値を設定)
	 * @return List<ProblemTestSubmitEntity> 取得の結果リスト
	 * @throws SQLException
	 **/
	public List<ProblemTestSubmitEntity> selectPkAll(Connection con, ProblemTestSubmitEntity problemTestSubmit) throws SQLException {
		List<ProblemTestSubmitEntity> problemTestSubmitList = new ArrayList<ProblemTestSubmitEntity>();
		ProblemTestSubmitEntity problemTestSubmitEntity = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		// Same query as selectPk without the DEL_FLG filter, so a logically deleted row comes back
		// with DEL_FLG '1'. insert reads this result to choose between reporting a duplicate and
		// reviving the row.
		StringBuffer selectString = new StringBuffer("");
		selectString.append(" SELECT ");
		selectString.append(" LESSON_ID," );
		selectString.append(" CHAPTER_ID," );
		selectString.append(" PROBREM_TEST_ID," );
		selectString.append(" USER_ID," );
		selectString.append(" SUBMIT_DATE," );
		selectString.append(" EVALUATION_FLG," );
		selectString.append(" UPD_CNT," );
		selectString.append(" UPD_DATE," );
		selectString.append(" UPD_USER," );
		selectString.append(" INS_DATE," );
		selectString.append(" INS_USER," );
		selectString.append(" DEL_FLG" );
		selectString.append(" FROM PROBLEM_TEST_SUBMIT ");
		selectString.append(" WHERE ");
		selectString.append(" LESSON_ID = ? ");
		selectString.append(" AND CHAPTER_ID = ? ");
		selectString.append(" AND PROBREM_TEST_ID = ? ");
		selectString.append(" AND USER_ID = ? ");
		try {
			ps = con.prepareStatement(selectString.toString());
			ParameterMetaData meta = ps.getParameterMetaData();
			int nCnt = 0;
			
			if (null == problemTestSubmit.getLesson_id()) {
				ps.setNull(1, meta.getParameterType(1));
			}else{
				ps.setString(1, problemTestSubmit.getLesson_id());
			}
			
			if (null == problemTestSubmit.getChapter_id()) {
				ps.setNull(2, meta.getParameterType(2));
			}else{
				ps.setString(2, problemTestSubmit.getChapter_id());
			}
			
			if (null == problemTestSubmit.getProbrem_test_id()) {
				ps.setNull(3, meta.getParameterType(3));
			}else{
				ps.setString(3, problemTestSubmit.getProbrem_test_id());
			}
			
			if (null == problemTestSubmit.getUser_id()) {
				ps.setNull(4, meta.getParameterType(4));
			}else{
				ps.setString(4, problemTestSubmit.getUser_id());
			}
			
			rs = ps.executeQuery();
			while (rs.next()) {
				problemTestSubmitEntity = new ProblemTestSubmitEntity();
				problemTestSubmitEntity.setLesson_id(rs.getString("LESSON_ID"));
				problemTestSubmitEntity.setChapter_id(rs.getString("CHAPTER_ID"));
				problemTestSubmitEntity.setProbrem_test_id(rs.getString("PROBREM_TEST_ID"));
				problemTestSubmitEntity.setUser_id(rs.getString("USER_ID"));
				problemTestSubmitEntity.setSubmit_date(rs.getString("SUBMIT_DATE"));
				problemTestSubmitEntity.setEvaluation_flg(rs.getString("EVALUATION_FLG"));
				if (null == rs.getObject("UPD_CNT")) {
					problemTestSubmitEntity.setUpd_cnt(null);
				}else{
					problemTestSubmitEntity.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
				}
				problemTestSubmitEntity.setUpd_date(rs.getTimestamp("UPD_DATE"));
				problemTestSubmitEntity.setUpd_user(rs.getString("UPD_USER"));
				problemTestSubmitEntity.setIns_date(rs.getTimestamp("INS_DATE"));
				problemTestSubmitEntity.setIns_user(rs.getString("INS_USER"));
				problemTestSubmitEntity.setDel_flg(rs.getString("DEL_FLG"));
				problemTestSubmitList.add(problemTestSubmitEntity);
			}
		    setSelectCount(problemTestSubmitList.size());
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
		return problemTestSubmitList;
	}
	
	
	/**
	 * 更新・削除前の対象レコード取得（論理削除も取得）
	 * @param con DB接続
	 * @param problemTestSubmit 検索条件（主キーにのみ値を設定)
	 * @return List<ProblemTestSubmitEntity> 取得の結果リスト
	 * @throws SQLException
	 **/
	private List<ProblemTestSubmitEntity> lockData(Connection con, ProblemTestSubmitEntity problemTestSubmit) throws SQLException {
		List<ProblemTestSubmitEntity> problemTestSubmitList = new ArrayList<ProblemTestSubmitEntity>();
		ProblemTestSubmitEntity problemTestSubmitEntity = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		StringBuffer selectString = new StringBuffer("");
		selectString.append(" SELECT ");
		selectString.append(" LESSON_ID," );
		selectString.append(" CHAPTER_ID," );
		selectString.append(" PROBREM_TEST_ID," );
		selectString.append(" USER_ID," );
		selectString.append(" SUBMIT_DATE," );
		selectString.append(" EVALUATION_FLG," );
		selectString.append(" UPD_CNT," );
		selectString.append(" UPD_DATE," );
		selectString.append(" UPD_USER," );
		selectString.append(" INS_DATE," );
		selectString.append(" INS_USER," );
		selectString.append(" DEL_FLG" );
		selectString.append(" FROM PROBLEM_TEST_SUBMIT ");
		selectString.append(" WHERE ");
		selectString.append(" LESSON_ID = ? ");
		selectString.append(" AND CHAPTER_ID = ? ");
		selectString.append(" AND PROBREM_TEST_ID = ? ");
		selectString.append(" AND USER_ID = ? ");
		// FOR UPDATE NOWAIT locks the matched row until the caller's transaction ends, and fails
		// at once instead of waiting if another transaction already holds the lock. There is no
		// DEL_FLG filter, so deleted rows can also be locked and revived.
		selectString.append(" FOR UPDATE NOWAIT ");
		try {
			ps = con.prepareStatement(selectString.toString());
			ParameterMetaData meta = ps.getParameterMetaData();
			int nCnt = 0;
			
			if (null == problemTestSubmit.getLesson_id()) {
				ps.setNull(1, meta.getParameterType(1));
			}else{
				ps.setString(1, problemTestSubmit.getLesson_id());
			}
			
			if (null == problemTestSubmit.getChapter_id()) {
				ps.setNull(2, meta.getParameterType(2));
			}else{
				ps.setString(2, problemTestSubmit.getChapter_id());
			}
			
			if (null == problemTestSubmit.getProbrem_test_id()) {
				ps.setNull(3, meta.getParameterType(3));
			}else{
				ps.setString(3, problemTestSubmit.getProbrem_test_id());
			}
			
			if (null == problemTestSubmit.getUser_id()) {
				ps.setNull(4, meta.getParameterType(4));
			}else{
				ps.setString(4, problemTestSubmit.getUser_id());
			}
			
			rs = ps.executeQuery();
			while (rs.next()) {
				problemTestSubmitEntity = new ProblemTestSubmitEntity();
				problemTestSubmitEntity.setLesson_id(rs.getString("LESSON_ID"));
				problemTestSubmitEntity.setChapter_id(rs.getString("CHAPTER_ID"));
				problemTestSubmitEntity.setProbrem_test_id(rs.getString("PROBREM_TEST_ID"));
				problemTestSubmitEntity.setUser_id(rs.getString("USER_ID"));
				problemTestSubmitEntity.setSubmit_date(rs.getString("SUBMIT_DATE"));
				problemTestSubmitEntity.setEvaluation_flg(rs.getString("EVALUATION_FLG"));
				if (null == rs.getObject("UPD_CNT")) {
					problemTestSubmitEntity.setUpd_cnt(null);
				}else{
					problemTestSubmitEntity.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
				}
				problemTestSubmitEntity.setUpd_date(rs.getTimestamp("UPD_DATE"));
				problemTestSubmitEntity.setUpd_user(rs.getString("UPD_USER"));
				problemTestSubmitEntity.setIns_date(rs.getTimestamp("INS_DATE"));
				problemTestSubmitEntity.setIns_user(rs.getString("INS_USER"));
				problemTestSubmitEntity.setDel_flg(rs.getString("DEL_FLG"));
				problemTestSubmitList.add(problemTestSubmitEntity);
			}
		    setSelectCount(problemTestSubmitList.size());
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
		return problemTestSubmitList;
	}
	
	
	/**
	 * 追加 INSERT
	 * @param con DB接続
	 * @param problemTestSubmit 追加するデータ
	 * @param upduser (String)更新者
	 * @return int -1:主キーが存在する　0:追加成功 (論理削除済みの場合は更新の結果)
	 * @throws SQLException
	 **/
	public int insert(Connection con, ProblemTestSubmitEntity problemTestSubmit, String upduser) throws SQLException, ParseException {
		int ret = 0;
		// The lookup includes deleted rows, so an earlier logical delete with this key is found
		// instead of colliding with the insert.
		List<ProblemTestSubmitEntity> problemTestSubmitList = selectPkAll(con, problemTestSubmit);
		
		for (ProblemTestSubmitEntity item : problemTestSubmitList)
	    {
	      // An active match returns -1 without writing. A deleted match is revived through update,
	      // which takes over the stored UPD_CNT so that its version check passes, and update's
	      // return code becomes insert's. Any other DEL_FLG value lets the insert go ahead.
	      if ("0".equals(item.getDel_flg()))  {
	    	  //アクティブな同一レコードが存在する
	    	  return -1;
	      }
	      else if ("1".equals(item.getDel_flg()))  {
	    	  //論理削除された同一レコードが存在する
	    	  //INSERTの代わりにUPDATE処理実行
	    	  problemTestSubmit.setUpd_cnt(item.getUpd_cnt());
	    	  return update(con,problemTestSubmit,upduser);
	      }
	    }

		
		
		
		// Reached only when the lookup found no row with this key, or only rows whose DEL_FLG is
		// neither '0' nor '1'.
		PreparedStatement ps = null;
		StringBuffer insertString = new StringBuffer("");
		insertString.append(" INSERT INTO PROBLEM_TEST_SUBMIT ");
		insertString.append(" ( ");
		insertString.append(" LESSON_ID," );
		insertString.append(" CHAPTER_ID," );
		insertString.append(" PROBREM_TEST_ID," );
		insertString.append(" USER_ID," );
		insertString.append(" SUBMIT_DATE," );
		insertString.append(" EVALUATION_FLG," );
		insertString.append(" UPD_CNT," );
		insertString.append(" UPD_DATE," );
		insertString.append(" UPD_USER," );
		insertString.append(" INS_DATE," );
		insertString.append(" INS_USER," );
		insertString.append(" DEL_FLG" );
		insertString.append(" ) ");
		insertString.append(" VALUES ");
		insertString.append(" ( ");
		insertString.append(" ?, ");
		insertString.append(" ?, ");
		insertString.append(" ?, ");
		insertString.append(" ?, ");
		insertString.append(" ?, ");
		insertString.append(" ?, ");
		insertString.append(" ?, ");
		insertString.append(" ?, ");
		insertString.append(" ?, ");
		insertString.append(" ?, ");
		insertString.append(" ?, ");
		insertString.append(" ? ");
		insertString.append(" ) ");
		try {
			ps = con.prepareStatement(insertString.toString());
			ParameterMetaData meta = ps.getParameterMetaData();
			int nCnt = 0;
			
			if (null == problemTestSubmit.getLesson_id()) {
				ps.setNull(1, meta.getParameterType(1));
			}else{
				ps.setString(1, problemTestSubmit.getLesson_id());
			}
			
			if (null == problemTestSubmit.getChapter_id()) {
				ps.setNull(2, meta.getParameterType(2));
			}else{
				ps.setString(2, problemTestSubmit.getChapter_id());
			}
			
			if (null == problemTestSubmit.getProbrem_test_id()) {
				ps.setNull(3, meta.getParameterType(3));
			}else{
				ps.setString(3, problemTestSubmit.getProbrem_test_id());
			}
			
			if (null == problemTestSubmit.getUser_id()) {
				ps.setNull(4, meta.getParameterType(4));
			}else{
				ps.setString(4, problemTestSubmit.getUser_id());
			}
			if (null == problemTestSubmit.getSubmit_date()) {
				ps.setNull(5, meta.getParameterType(5));
			}else{
				ps.setString(5, problemTestSubmit.getSubmit_date());
			}
			if (null == problemTestSubmit.getEvaluation_flg()) {
				ps.setNull(6, meta.getParameterType(6));
			}else{
				ps.setString(6, problemTestSubmit.getEvaluation_flg());
			}
			
			// A new row starts with UPD_CNT 0 and DEL_FLG '0', and upduser is recorded in both the
			// update and insert audit columns.
			ps.setInt(7, 0);
			
			ps.setTimestamp(8, WaltzUtil.getSystemTime());
			ps.setString(9, upduser);
			ps.setTimestamp(10, WaltzUtil.getSystemTime());
			ps.setString(11, upduser);
			ps.setString(12, "0");
			ps.executeUpdate();
		} catch (SQLException se)  {
			// A row with the same key inserted by another transaction after the lookup surfaces
			// here as SQLState 23505 and is reported as -1, like an active duplicate; other errors
			// propagate.
			if ("23505".equals(se.getSQLState())) {
				/*一意性の制約違反*/
				ret = -1;
			}else  {
				throw se;
			}
		} finally  {
			if (ps != null) {
				ps.close();
				ps = null;
			}
		}
		
		return ret;
	}
	
	
	/**
	 * 更新 UPDATE
	 * @param con DB接続
	 * @param problemTestSubmit 更新するデータ
	 * @param upduser (String)更新者
	 * @return int 1:無し　-2:更新回数違反 -999:ロック待ちのタイムアウト 0:更新成功
	 * @throws SQLException
	 **/
	public int update(Connection con, ProblemTestSubmitEntity problemTestSubmit, String upduser) throws SQLException, ParseException {
		int ret = 0;
		List<ProblemTestSubmitEntity> problemTestSubmitList = null;
		try  {
			// Locking first means the version check below and the write that follows see the same
			// row state, because no other transaction can change the row until this one ends.
			problemTestSubmitList	= lockData(con, problemTestSubmit) ;
		  } catch (SQLException se) {
			  // NOWAIT raises 55P03 when the row is already locked, and that becomes -999 instead
			  // of an exception.
			  if ("55P03".equals(se.getSQLState())) {
				  /*ロック待ちのタイムアウト*/
				  return -999;
			  }else {
				  throw se;
			  }
		  }
		  
		  // When no row matches, the list is empty, the loop body never runs and the UPDATE goes
		  // ahead; its zero row count then yields 1 at the end.
		  for (ProblemTestSubmitEntity item : problemTestSubmitList)
		    {
		      if (null == item)  {
		    	  /*主キーが一致するレコードがない*/
		    	  return 1;
		      }else  {
		    	  // The entity must carry a non-null UPD_CNT equal to the stored one; e.g. caller
		    	  // 5 against stored 6 means another write happened in between, giving -2.
		    	  if (!problemTestSubmit.getUpd_cnt().equals(item.getUpd_cnt()))  {
		    		  /*更新回数違反*/
		    		  return -2;
		    	  }
		      }
		    }
		  
		  
		
		PreparedStatement ps = null;
		StringBuffer updateString = new StringBuffer("");
		updateString.append(" UPDATE PROBLEM_TEST_SUBMIT ");
		updateString.append(" SET ");
		updateString.append(" SUBMIT_DATE = ? , ");
		updateString.append(" EVALUATION_FLG = ? , ");
		updateString.append(" UPD_CNT = ? , ");
		updateString.append(" UPD_DATE = ? , ");
		updateString.append(" UPD_USER = ? , ");
		updateString.append(" DEL_FLG = ?  ");
		updateString.append(" WHERE ");
		updateString.append(" LESSON_ID = ? ");
		updateString.append(" AND CHAPTER_ID = ? ");
		updateString.append(" AND PROBREM_TEST_ID = ? ");
		updateString.append(" AND USER_ID = ? ");
		try {
			ps = con.prepareStatement(updateString.toString());
			ParameterMetaData meta = ps.getParameterMetaData();
			
			// Only SUBMIT_DATE and EVALUATION_FLG come from the entity; the key columns pick the
			// row, and INS_DATE and INS_USER are left unchanged.
			if (null == problemTestSubmit.getSubmit_date()) {
				ps.setNull(1, meta.getParameterType(1));
			}else{
				ps.setString(1, problemTestSubmit.getSubmit_date());
			}
			if (null == problemTestSubmit.getEvaluation_flg()) {
				ps.setNull(2, meta.getParameterType(2));
			}else{
				ps.setString(2, problemTestSubmit.getEvaluation_flg());
			}
			
			// The counter wraps to 0 after 9999, e.g. 9998 becomes 9999 and 9999 becomes 0, which
			// keeps it within four digits.
			if ((problemTestSubmit.getUpd_cnt().intValue() + 1) <= 9999) {
				ps.setInt(3, problemTestSubmit.getUpd_cnt().intValue() + 1);
			} else {
				ps.setInt(3, 0);
			}
			
			
			ps.setTimestamp(4, WaltzUtil.getSystemTime());
			ps.setString(5, upduser);
			// DEL_FLG is set back to '0'; this is how insert revives a logically deleted row
			// through this method.
			ps.setString(6, "0");
			
			// The key parameters follow the six SET parameters, so their numbering runs from 7 to
			// 10.
			int nCnt = 6;
			
			if (null == problemTestSubmit.getLesson_id()) {
				nCnt = nCnt + 1;
				ps.setNull(nCnt, meta.getParameterType(nCnt));
			}else{
				nCnt = nCnt + 1;
				ps.setString(nCnt, problemTestSubmit.getLesson_id());
			}
			
			if (null == problemTestSubmit.getChapter_id()) {
				nCnt = nCnt + 1;
				ps.setNull(nCnt, meta.getParameterType(nCnt));
			}else{
				nCnt = nCnt + 1;
				ps.setString(nCnt, problemTestSubmit.getChapter_id());
			}
			
			if (null == problemTestSubmit.getProbrem_test_id()) {
				nCnt = nCnt + 1;
				ps.setNull(nCnt, meta.getParameterType(nCnt));
			}else{
				nCnt = nCnt + 1;
				ps.setString(nCnt, problemTestSubmit.getProbrem_test_id());
			}
			
			if (null == problemTestSubmit.getUser_id()) {
				nCnt = nCnt + 1;
				ps.setNull(nCnt, meta.getParameterType(nCnt));
			}else{
				nCnt = nCnt + 1;
				ps.setString(nCnt, problemTestSubmit.getUser_id());
			}
			// Zero affected rows means no row had this key, returned as 1; otherwise ret stays 0.
			if (0 != ps.executeUpdate()) {
				
			}else{
				/*対象がない*/
				ret = 1;
			}
			
		} finally  {
			if (ps != null) {
				ps.close();
				ps = null;
			}
		}
		
		return ret;
	}

	

	/**
	 * 削除 DELETE (論理削除)
	 * @param con DB接続
	 * @param problemTestSubmit 削除対象の検索条件（主キーにのみ値を設定)
	 * @param upduser (String)更新者
	 * @return int 2:無し -2:更新回数違反 -999:ロック待ちのタイムアウト 0:削除成功
	 * @throws SQLException
	 **/
	public int delete(Connection con, ProblemTestSubmitEntity problemTestSubmit, String upduser) throws SQLException, ParseException {
		int ret = 0;
		List<ProblemTestSubmitEntity> problemTestSubmitList = null;
		try  {
			// Takes the same row lock as update, with 55P03 again mapped to -999.
			problemTestSubmitList	= lockData(con, problemTestSubmit) ;
		  } catch (SQLException se) {
			  if ("55P03".equals(se.getSQLState())) {
				  /*ロック待ちのタイムアウト*/
				  return -999;
			  }else {
				  throw se;
			  }
		  }
		  
		  // Same version check as update. An empty list skips the check, and the zero-row result
		  // below then returns 2.
		  for (ProblemTestSubmitEntity item : problemTestSubmitList)
		    {
		      if (null == item)  {
		    	  /*主キーが一致するレコードがない*/
		    	  return 2;
		      }else  {
		    	  if (!problemTestSubmit.getUpd_cnt().equals(item.getUpd_cnt()))  {
		    		  /*更新回数違反*/
		    		  return -2;
		    	  }
		      }
		    }
		
		
		PreparedStatement ps = null;
		StringBuffer deleteString = new StringBuffer("");
		// A logical delete: the row stays in the table with DEL_FLG '1' and a bumped counter, so
		// selectPk and cntRecordPK stop seeing it and insert can later revive it.
		deleteString.append(" UPDATE PROBLEM_TEST_SUBMIT ");
		deleteString.append(" SET ");
		deleteString.append(" UPD_CNT = ? , ");
		deleteString.append(" UPD_DATE = ? , ");
		deleteString.append(" UPD_USER = ? , ");
		deleteString.append(" DEL_FLG = ?  ");
		deleteString.append(" WHERE ");
		deleteString.append(" LESSON_ID = ? ");
		deleteString.append(" AND CHAPTER_ID = ? ");
		deleteString.append(" AND PROBREM_TEST_ID = ? ");
		deleteString.append(" AND USER_ID = ? ");
		try {
			ps = con.prepareStatement(deleteString.toString());
			// Same wraparound as update, where 9999 becomes 0.
			if ((problemTestSubmit.getUpd_cnt().intValue() + 1) <= 9999) {
				ps.setInt(1, problemTestSubmit.getUpd_cnt().intValue() + 1);
			} else {
				ps.setInt(1, 0);
			}
			
			ps.setTimestamp(2, WaltzUtil.getSystemTime());
			ps.setString(3, upduser);
			// '1' marks the row as deleted; apart from the audit columns, no other data column
			// changes.
			ps.setString(4, "1");
			
			// The metadata is needed only to bind null key fields, which start at parameter 5
			// after the four SET values.
			ParameterMetaData meta = ps.getParameterMetaData();
			
			int nCnt = 4;
			
			if (null == problemTestSubmit.getLesson_id()) {
				nCnt = nCnt + 1;
				ps.setNull(nCnt, meta.getParameterType(nCnt));
			}else{
				nCnt = nCnt + 1;
				ps.setString(nCnt, problemTestSubmit.getLesson_id());
			}
			
			if (null == problemTestSubmit.getChapter_id()) {
				nCnt = nCnt + 1;
				ps.setNull(nCnt, meta.getParameterType(nCnt));
			}else{
				nCnt = nCnt + 1;
				ps.setString(nCnt, problemTestSubmit.getChapter_id());
			}
			
			if (null == problemTestSubmit.getProbrem_test_id()) {
				nCnt = nCnt + 1;
				ps.setNull(nCnt, meta.getParameterType(nCnt));
			}else{
				nCnt = nCnt + 1;
				ps.setString(nCnt, problemTestSubmit.getProbrem_test_id());
			}
			
			if (null == problemTestSubmit.getUser_id()) {
				nCnt = nCnt + 1;
				ps.setNull(nCnt, meta.getParameterType(nCnt));
			}else{
				nCnt = nCnt + 1;
				ps.setString(nCnt, problemTestSubmit.getUser_id());
			}
			
			// When no row is affected the result is 2, a code distinct from update's 1.
			if (0 != ps.executeUpdate()) {
				
			}else{
				/*対象がない*/
				ret = 2;
			}
			
		} finally  {
			if (ps != null) {
				ps.close();
				ps = null;
			}
		}
		
		return ret;
	}

}
