/*
 * Reads and writes rows of the TEST_MST table over a JDBC Connection passed in by the caller,
 * turning each row into a TestMstEntity. List queries use state kept on the instance: a raw WHERE
 * fragment with its ordered bind values, a checked sort list and a page size; select combines
 * these after it first calls cntRecord to record the total match count. Key lookups and counts
 * filter on TEST_ID, either with or without requiring DEL_FLG '0'. insert, update and delete
 * return status codes for expected conflicts; update and delete first lock the row with a NOWAIT
 * select and compare UPD_CNT, and delete only sets DEL_FLG to '1'. Statements and result sets are
 * closed here, but the connection and its transaction are never closed or committed by this code.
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
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import jp.co.lanlador.waltz.common.WaltzUtil;
import jp.co.lanlador.waltz.common.dao.entity.TestMstEntity;

/**
 * TEST_MST Daoクラス
 *
 *
*/
public class TestMstDao {
	// 最大表示件数
	private int maxDisplay = 0;
	// 件数
	private int selectCount = 0;
	// where句
	private StringBuffer whereString = new StringBuffer();
	// パラメータ値[データ型, 値]
	private List<String[]> bindList = new ArrayList<String[]>();
	// ソート[kbn(ASC/DESC), 項目名]
	private List<String[]> sortList = new ArrayList<String[]>();
	// ソート可能な項目名
	private static final List<String> SORT_COLUMNS = Arrays.asList(
			"TEST_ID", "CHAPTER_ID", "TEST_NM", "OUTLINE", "TIME_REQUIRED", "COPY_CNT",
			"UPD_CNT", "UPD_DATE", "UPD_USER", "INS_DATE", "INS_USER", "DEL_FLG");

	/**
	 *  コンストラクタ（明細用）
	 *  @param なし
	 *  @return なし
	 */
	public TestMstDao() {
		//明細表示件数を０に初期化
		setMaxDisplay(0);
		//何もしないソートでクリア
		clearSort();
	}

	/**
	 *  コンストラクタ
	 *  @param maxDisplay 最大表示件数
	 *  @return なし
	 */
	public TestMstDao(int maxDisplay) {
		setMaxDisplay(maxDisplay);
		//何もしないソートでクリア
		clearSort();
	}

	/**
	 *  最大表示件数をセットする
	 *  @param maxDisplay 表示件数
	 *  @return なし
	 */
	public void setMaxDisplay(int maxDisplay) {
		// select reads this value as the page size. A value of 0 turns paging off, so select
		// returns every matching row.
		this.maxDisplay = maxDisplay;
	}
	/**
	 *  表示件数を返却します。
	 *  @param なし
	 *  @return 表示件数
	 */
	public int getMaxDisplay(){
		return this.maxDisplay;
	}

	/**
	 *  総件数をセットする
	 *  @param count 件数
	 *  @return なし
	 */
	private void setSelectCount(int count) {
		// cntRecord writes the total that matches the WHERE fragment. selectPk, selectPkAll and
		// lockData write their list size. getSelectCount therefore reports whichever of these
		// calls ran last, and that includes the calls that insert, update and delete make
		// internally.
		selectCount = count;
	}
	/**
	 *  検索件数を返却します。
	 *  @param なし
	 *  @return 検索件数
	 */
	public int getSelectCount(){
		return selectCount;
	}

	/**
	 *  WHERE句を追加する
	 *  @param where WHERE句(part)
	 *  @return なし
	 */
	public void addWhereString(String where) {
		// The fragment is appended verbatim right after "FROM TEST_MST" by both cntRecord and
		// select, so the first fragment must begin with WHERE. Each ? it contains must be matched,
		// in the same order, by one addBindValue call.
		whereString.append(where);
	}

	/**
	 *  パラメータ値
	 *  @param type データ型
	 *  @param value バインドする値
	 *  @return なし
	 */
	public void addBindValue(String type, String value) {
		// bindList position n is bound to the n-th ?. The type must be one of "bpchar", "varchar",
		// "numeric" or "timestamp". A null value binds SQL NULL. For numeric and timestamp, an
		// empty string also binds NULL.
		String[] bind = { type, value };
		bindList.add(bind);
	}

	/**
	 *  ソート順
	 *  @param kbn ソート順（昇順／降順）
	 *  @param retsu ソートのキー項目
	 *  @return なし
	 */
	public void addSortOrder(String kbn, String retsu) {
		// A null argument is rejected here, so no incomplete entry ever reaches the ORDER BY
		// builder in select.
		if (kbn == null || retsu == null) {
			throw new IllegalArgumentException("sort order");
		}
		// Input is normalised before it is checked. For example, addSortOrder(" desc ",
		// "upd_date") stores {"DESC", "UPD_DATE"}.
		String order = kbn.trim().toUpperCase(Locale.ROOT);
		// An empty direction is accepted. select then writes the column with no keyword, which
		// leaves the database's default ascending order in effect.
		if (!order.isEmpty() && !"ASC".equals(order) && !"DESC".equals(order)) {
			throw new IllegalArgumentException("sort order: " + kbn);
		}
		String column = retsu.trim().toUpperCase(Locale.ROOT);
		// Both parts of a sort entry are written into the SQL text instead of being bound. For
		// that reason, only the listed column names and the two keywords are let through.
		if (!SORT_COLUMNS.contains(column)) {
			throw new IllegalArgumentException("sort column: " + retsu);
		}
		String[] sort = { order, column };
		sortList.add(sort);
	}

	/**
	 *  WHERE文・バインド値をクリア
	 *  @param なし
	 *  @return なし
	 */
	public void clearWhere() {
		// The fragment and its bind values are reset together. This keeps the number of ?
		// placeholders equal to the number of bind entries.
		whereString = null;
		whereString = new StringBuffer();
		bindList = null;
		bindList = new ArrayList<String[]>();
	}

	/**
	 *  ソートをクリア
	 *  @param なし
	 *  @return なし
	 */
	public void clearSort() {
		// Sort entries persist across select calls until this method runs. This includes the
		// default TEST_ID entry that select adds when the list is empty.
		sortList = null;
		sortList = new ArrayList<String[]>();
	}

	/**
	 *  レコードの件数取得
	 *  @param  conn  データベースコネクションオブジェクト
	 *  @return 件数
	 */
	public int cntRecordPK(Connection conn, TestMstEntity pramEntity) throws SQLException{
		// Counts active rows (DEL_FLG '0') that have the entity's TEST_ID. The result is 0 or more
		// and does not touch selectCount.
		int cnt = 0;

		PreparedStatement ps = null;
		ResultSet rs = null;

		StringBuffer sbSql = new StringBuffer("");
		sbSql.append( " SELECT COUNT(TEST_ID) AS CNT FROM TEST_MST " );
		sbSql.append( " WHERE " );
		sbSql.append( " TEST_ID = ? " );
		sbSql.append( " AND DEL_FLG = ? " );
		try{
			ps = conn.prepareStatement(sbSql.toString());
			int i = 0;
			ParameterMetaData pmData = ps.getParameterMetaData();

			i++;
			// A null TEST_ID is bound as SQL NULL, using the parameter's type from the statement
			// metadata. Because TEST_ID = NULL never matches, the count comes back 0.
			if(null == pramEntity.getTest_id()){
				ps.setNull(i, pmData.getParameterType(i));
			}else{
				ps.setString(i, pramEntity.getTest_id());
			}
			i++;
			ps.setString(i, "0");
			rs = ps.executeQuery();
			// COUNT with no GROUP BY returns exactly one row, so this loop runs once and reads
			// that row's CNT.
			while ( rs.next() ) {
				cnt = rs.getInt("CNT");

			}
		}finally{
			// The result set is closed before its statement, and both are closed even when the
			// query throws.
			if ( rs != null ) {
				rs.close();
				rs = null;
			}
			if ( ps != null ){
				ps.close();
				ps = null;
			}
		}
		return cnt;
	}

	/**
	 *  レコードの件数取得
	 *  @param  conn  データベースコネクションオブジェクト
	 *  @return 件数
	 */
	public int cntRecordPKAll(Connection conn, TestMstEntity pramEntity) throws SQLException{
		// Same count as cntRecordPK but without the DEL_FLG filter, so logically deleted rows are
		// counted too.
		int cnt = 0;

		PreparedStatement ps = null;
		ResultSet rs = null;

		StringBuffer sbSql = new StringBuffer("");
		sbSql.append( " SELECT COUNT(TEST_ID) AS CNT FROM TEST_MST " );
		sbSql.append( " WHERE " );
		sbSql.append( " TEST_ID = ? " );

		try{
			ps = conn.prepareStatement(sbSql.toString());
			int i = 0;
			ParameterMetaData pmData = ps.getParameterMetaData();

			i++;
			if(null == pramEntity.getTest_id()){
				ps.setNull(i, pmData.getParameterType(i));
			}else{
				ps.setString(i, pramEntity.getTest_id());
			}

			rs = ps.executeQuery();
			while ( rs.next() ) {
				cnt = rs.getInt("CNT");

			}
		}finally{
			if ( rs != null ) {
				rs.close();
				rs = null;
			}
			if ( ps != null ){
				ps.close();
				ps = null;
			}
		}
		return cnt;
	}

	/**
	 *  レコードの件数取得
	 *  @param  conn  データベースコネクションオブジェクト
	 *  @return 件数
	 */
	public int cntRecord(Connection conn) throws SQLException, ParseException{
		// Builds "SELECT COUNT ... FROM TEST_MST" plus the stored WHERE fragment, binds bindList
		// in order, and stores the result in selectCount as well as returning it. ParseException
		// comes from binding timestamp values.
		int cnt = 0;
		PreparedStatement ps = null;
		ResultSet rs = null;
		StringBuffer sbSql = new StringBuffer("");
		        sbSql.append( " SELECT COUNT(TEST_ID) AS CNT FROM TEST_MST " );
		if (null != whereString){
            sbSql.append( whereString );
		}

		try{
			ps = conn.prepareStatement( sbSql.toString() );
			int i = 0;
			ParameterMetaData pmData = ps.getParameterMetaData();

			// The bind index starts at 1 and moves forward once per entry. A null entry is skipped
			// but still uses up an index.
			if(null != whereString && null != bindList){

				for (Iterator<String[]> it = bindList.iterator(); it.hasNext();) {
					i++;
					String[] bind = it.next();

					if(null != bind){
						// The null check comes before any type test, so a null value becomes SQL
						// NULL whatever its declared type.
						if( null == bind[1]){
							ps.setNull(i, pmData.getParameterType(i));
						}else if (bind[0].equals("bpchar")) {
							ps.setString(i, bind[1]);
						}else if (bind[0].equals("numeric")) {
							// An empty numeric value is treated as NULL rather than passed to new
							// BigDecimal, which would throw NumberFormatException on "".
							if("".equals(bind[1])){
								ps.setNull(i, pmData.getParameterType(i));
							}else{
								ps.setBigDecimal(i, new BigDecimal(bind[1]));
							}
						}else if (bind[0].equals("timestamp")) {
							if("".equals(bind[1])){
								ps.setNull(i, pmData.getParameterType(i));
							}else{
								// The value must match yyyy/MM/dd HH:mm:ss, for example
								// "2001/02/03 04:05:06". It is read in the JVM's default time
								// zone, and a value that cannot be parsed raises ParseException.
								SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
								java.util.Date date = sdf.parse(bind[1]);
								Timestamp tp = new Timestamp(date.getTime());
								ps.setTimestamp(i, tp);
							}
						}else  if (bind[0].equals("varchar")) {
							// varchar is bound like bpchar, as a plain string.
							ps.setString(i, bind[1]);
						}

					}
				}
			}
			rs = ps.executeQuery();
			while ( rs.next() ) {
				cnt = rs.getInt("CNT");
			}

			// Stores the full count over the whole filter, before any paging is applied.
			setSelectCount(cnt);

		}finally{
			if ( rs != null ) {
				rs.close();
				rs = null;
			}
			if ( ps != null ){
				ps.close();
				ps = null;
			}
		}
		return cnt;
	}

	/**
	 *  レコードの取得
	 *  @param  Connection  データベースコネクションオブジェクト
	 *  @param pageNo ページ
	 *  @return 戻り値list
	 */
	public List<TestMstEntity> select(Connection conn, int pageNo) throws SQLException, ParseException{
		// Runs the count with the same WHERE fragment and binds first, so getSelectCount gives the
		// total across all pages while the returned list holds only one page.
		this.cntRecord(conn);
		List<TestMstEntity> list = new ArrayList<TestMstEntity>();
		TestMstEntity tmpEntity = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		// SQL作成
		StringBuffer sbSql = new StringBuffer("");
		sbSql.append( " SELECT " );
		sbSql.append( " TEST_ID," );
		sbSql.append( " CHAPTER_ID," );
		sbSql.append( " TEST_NM," );
		sbSql.append( " OUTLINE," );
		sbSql.append( " TIME_REQUIRED," );
		sbSql.append( " COPY_CNT," );
		sbSql.append( " UPD_CNT," );
		sbSql.append( " UPD_DATE," );
		sbSql.append( " UPD_USER," );
		sbSql.append( " INS_DATE," );
		sbSql.append( " INS_USER," );
		sbSql.append( " DEL_FLG" );
		sbSql.append( " FROM TEST_MST " );
		if (null != whereString){
            sbSql.append( whereString );

		}
		//ソート指定チェック
		if (null == sortList || sortList.isEmpty()){
			// 無指定の場合、デフォルトのソート順
			addSortOrder("ASC", "TEST_ID");
			}

		// If sortList was empty, TEST_ID ASC has just been added to it and stays there for later
		// calls. For example, the entries {DESC, UPD_DATE} and {"", TEST_ID} produce " ORDER BY
		// UPD_DATE DESC, TEST_ID ".
		boolean firstFlg = false;
        for (String[] sort : sortList) {
			if (!firstFlg){
				sbSql.append(" ORDER BY ");
				firstFlg = true;
			}	else {
                sbSql.append(", ");
			}
            sbSql.append(sort[1]);
            sbSql.append(" ");
            sbSql.append(sort[0]);
		}

        // ページング
        if(pageNo != 0 && this.getMaxDisplay() != 0){
	        int offset = 0;
	        // Pages are numbered from 1. For example, pageNo 3 with maxDisplay 20 gives offset 40
	        // and fetches rows 41 to 60. Paging is skipped when either value is 0.
	        offset = (pageNo - 1) * this.getMaxDisplay();
			//ページング処理
			sbSql.append(" OFFSET " + String.valueOf(offset));
			// Produces the standard form "OFFSET n ROWS FETCH NEXT m ROWS ONLY". It must come
			// after ORDER BY so that each page is taken from a fixed ordering.
			sbSql.append(" ROWS FETCH NEXT " + String.valueOf(this.getMaxDisplay()));
			sbSql.append(" ROWS ONLY ");
        }

		try{
			ps = conn.prepareStatement(sbSql.toString());
			int k = 0;
			ParameterMetaData pmData = ps.getParameterMetaData();

			// Binding here must match cntRecord exactly. Otherwise the page and the reported total
			// would be drawn from different filters.
			if(null != whereString && null != bindList){
				for (Iterator<String[]> it = bindList.iterator(); it.hasNext();) {
					k++;
					String[] bind = it.next();

					if(null != bind){
						if( null == bind[1]){
							ps.setNull(k, pmData.getParameterType(k));
						}else if (bind[0].equals("bpchar")) {
							ps.setString(k, bind[1]);
						}else if (bind[0].equals("numeric")) {
							if("".equals(bind[1])){
								ps.setNull(k, pmData.getParameterType(k));
							}else{
								ps.setBigDecimal(k, new BigDecimal(bind[1]));
							}
						}else if (bind[0].equals("timestamp")) {
							if("".equals(bind[1])){
								ps.setNull(k, pmData.getParameterType(k));
							}else{
								SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
								java.util.Date date = sdf.parse(bind[1]);
								Timestamp tp = new Timestamp(date.getTime());
								ps.setTimestamp(k, tp);
							}
						}else  if (bind[0].equals("varchar")) {
							ps.setString(k, bind[1]);
						}
					}
				}
			}

			rs = ps.executeQuery();

			while ( rs.next() ) {
				tmpEntity = new TestMstEntity();
				tmpEntity.setTest_id ( rs.getString ( "TEST_ID" ) );
				tmpEntity.setChapter_id ( rs.getString ( "CHAPTER_ID" ) );
				tmpEntity.setTest_nm ( rs.getString ( "TEST_NM" ) );
				tmpEntity.setOutline ( rs.getString ( "OUTLINE" ) );
				// The getObject null check keeps a NULL column as a null Integer. Calling intValue
				// on a null BigDecimal would throw NullPointerException.
				if (null == rs.getObject( "TIME_REQUIRED" ) ) {
					tmpEntity.setTime_required(null);
				}else{
					// intValue drops any fractional part, so a stored 12.7 becomes 12.
					tmpEntity.setTime_required ( rs.getBigDecimal("TIME_REQUIRED").intValue() );
				}
				if (null == rs.getObject( "COPY_CNT" ) ) {
					tmpEntity.setCopy_cnt(null);
				}else{
					tmpEntity.setCopy_cnt ( rs.getBigDecimal("COPY_CNT").intValue() );
				}
				if (null == rs.getObject( "UPD_CNT" ) ) {
					tmpEntity.setUpd_cnt(null);
				}else{
					tmpEntity.setUpd_cnt ( rs.getBigDecimal("UPD_CNT").intValue() );
				}
				// The timestamp and string columns are copied as returned, and a NULL in the
				// database stays null in the entity.
				tmpEntity.setUpd_date ( rs.getTimestamp ( "UPD_DATE" ) );
				tmpEntity.setUpd_user ( rs.getString ( "UPD_USER" ) );
				tmpEntity.setIns_date ( rs.getTimestamp ( "INS_DATE" ) );
				tmpEntity.setIns_user ( rs.getString ( "INS_USER" ) );
				tmpEntity.setDel_flg ( rs.getString ( "DEL_FLG" ) );
				list.add(tmpEntity);
				tmpEntity = null;
			}
		}finally{
			if ( rs != null ) {
				rs.close();
				rs = null;
			}
			if ( ps != null ){
				ps.close();
				ps = null;
			}
		}
		return list;
	}

	/**
	 *  レコードの取得
	 *  @param  Connection  データベースコネクションオブジェクト
	 *  @param  pramEntity
	 *  @return 戻り値list
	 */
	public List<TestMstEntity> selectPk(Connection conn, TestMstEntity pramEntity) throws SQLException{
		// Returns the active row (DEL_FLG '0') for the entity's TEST_ID as a list. The list is
		// empty when there is no such row, and selectCount is set to its size.
		List<TestMstEntity> list = new ArrayList<TestMstEntity>();
		TestMstEntity tmpEntityPk = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		// SQL作成
		StringBuffer sbSql = new StringBuffer("");
		sbSql.append( " SELECT " );
		sbSql.append( " TEST_ID," );
		sbSql.append( " CHAPTER_ID," );
		sbSql.append( " TEST_NM," );
		sbSql.append( " OUTLINE," );
		sbSql.append( " TIME_REQUIRED," );
		sbSql.append( " COPY_CNT," );
		sbSql.append( " UPD_CNT," );
		sbSql.append( " UPD_DATE," );
		sbSql.append( " UPD_USER," );
		sbSql.append( " INS_DATE," );
		sbSql.append( " INS_USER," );
		sbSql.append( " DEL_FLG" );
		sbSql.append( " FROM TEST_MST " );
		sbSql.append( " WHERE " );
		sbSql.append( " TEST_ID = ? " );
		sbSql.append( " AND DEL_FLG = ? " );

		try{
			ps = conn.prepareStatement(sbSql.toString());
			int i = 0;
			ParameterMetaData pmData = ps.getParameterMetaData();

			i++;
			if(null == pramEntity.getTest_id()){
				ps.setNull(i, pmData.getParameterType(i));
			}else{
				ps.setString(i, pramEntity.getTest_id());
			}
			i++;
			// Rows whose DEL_FLG is '1' are left out, so a logically deleted record looks absent
			// here.
			ps.setString(i, "0");
			rs = ps.executeQuery();

			while ( rs.next() ) {
				tmpEntityPk = new TestMstEntity();
				tmpEntityPk.setTest_id ( rs.getString ( "TEST_ID" ) );
				tmpEntityPk.setChapter_id ( rs.getString ( "CHAPTER_ID" ) );
				tmpEntityPk.setTest_nm ( rs.getString ( "TEST_NM" ) );
				tmpEntityPk.setOutline ( rs.getString ( "OUTLINE" ) );
				if (null == rs.getObject( "TIME_REQUIRED" ) ) {
					tmpEntityPk.setTime_required(null);
				}else{
					tmpEntityPk.setTime_required ( rs.getBigDecimal("TIME_REQUIRED").intValue() );
				}
				if (null == rs.getObject( "COPY_CNT" ) ) {
					tmpEntityPk.setCopy_cnt(null);
				}else{
					tmpEntityPk.setCopy_cnt ( rs.getBigDecimal("COPY_CNT").intValue() );
				}
				if (null == rs.getObject( "UPD_CNT" ) ) {
					tmpEntityPk.setUpd_cnt(null);
				}else{
					tmpEntityPk.setUpd_cnt ( rs.getBigDecimal("UPD_CNT").intValue() );
				}
				tmpEntityPk.setUpd_date ( rs.getTimestamp ( "UPD_DATE" ) );
				tmpEntityPk.setUpd_user ( rs.getString ( "UPD_USER" ) );
				tmpEntityPk.setIns_date ( rs.getTimestamp ( "INS_DATE" ) );
				tmpEntityPk.setIns_user ( rs.getString ( "INS_USER" ) );
				tmpEntityPk.setDel_flg ( rs.getString ( "DEL_FLG" ) );
				list.add(tmpEntityPk);
				tmpEntityPk = null;
			}
			// Set inside the try block, so selectCount is unchanged if the query fails.
			this.setSelectCount(list.size());
		}finally{
			if ( rs != null ) {
				rs.close();
				rs = null;
			}
			if ( ps != null ){
				ps.close();
				ps = null;
			}
		}
		return list;
	}

	/**
	 *  レコードの取得
	 *  @param  Connection  データベースコネクションオブジェクト
	 *  @param  pramEntity
	 *  @return 戻り値list
	 */
	public List<TestMstEntity> selectPkAll(Connection conn, TestMstEntity pramEntity) throws SQLException{
		// Like selectPk but without the DEL_FLG filter. insert relies on this to see logically
		// deleted rows with the same key.
		List<TestMstEntity> list = new ArrayList<TestMstEntity>();
		TestMstEntity tmpEntityPk = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		// SQL作成
		StringBuffer sbSql = new StringBuffer("");
		sbSql.append( " SELECT " );
		sbSql.append( " TEST_ID," );
		sbSql.append( " CHAPTER_ID," );
		sbSql.append( " TEST_NM," );
		sbSql.append( " OUTLINE," );
		sbSql.append( " TIME_REQUIRED," );
		sbSql.append( " COPY_CNT," );
		sbSql.append( " UPD_CNT," );
		sbSql.append( " UPD_DATE," );
		sbSql.append( " UPD_USER," );
		sbSql.append( " INS_DATE," );
		sbSql.append( " INS_USER," );
		sbSql.append( " DEL_FLG" );
		sbSql.append( " FROM TEST_MST " );
		sbSql.append( " WHERE " );
		sbSql.append( " TEST_ID = ? " );

		try{
			ps = conn.prepareStatement(sbSql.toString());
			int i = 0;
			ParameterMetaData pmData = ps.getParameterMetaData();

			i++;
			if(null == pramEntity.getTest_id()){
				ps.setNull(i, pmData.getParameterType(i));
			}else{
				ps.setString(i, pramEntity.getTest_id());
			}

			rs = ps.executeQuery();

			while ( rs.next() ) {
				tmpEntityPk = new TestMstEntity();
				tmpEntityPk.setTest_id ( rs.getString ( "TEST_ID" ) );
				tmpEntityPk.setChapter_id ( rs.getString ( "CHAPTER_ID" ) );
				tmpEntityPk.setTest_nm ( rs.getString ( "TEST_NM" ) );
				tmpEntityPk.setOutline ( rs.getString ( "OUTLINE" ) );
				if (null == rs.getObject( "TIME_REQUIRED" ) ) {
					tmpEntityPk.setTime_required(null);
				}else{
					tmpEntityPk.setTime_required ( rs.getBigDecimal("TIME_REQUIRED").intValue() );
				}
				if (null == rs.getObject( "COPY_CNT" ) ) {
					tmpEntityPk.setCopy_cnt(null);
				}else{
					tmpEntityPk.setCopy_cnt ( rs.getBigDecimal("COPY_CNT").intValue() );
				}
				if (null == rs.getObject( "UPD_CNT" ) ) {
					tmpEntityPk.setUpd_cnt(null);
				}else{
					tmpEntityPk.setUpd_cnt ( rs.getBigDecimal("UPD_CNT").intValue() );
				}
				tmpEntityPk.setUpd_date ( rs.getTimestamp ( "UPD_DATE" ) );
				tmpEntityPk.setUpd_user ( rs.getString ( "UPD_USER" ) );
				tmpEntityPk.setIns_date ( rs.getTimestamp ( "INS_DATE" ) );
				tmpEntityPk.setIns_user ( rs.getString ( "INS_USER" ) );
				tmpEntityPk.setDel_flg ( rs.getString ( "DEL_FLG" ) );
				list.add(tmpEntityPk);
				tmpEntityPk = null;
			}
			this.setSelectCount(list.size());
		}finally{
			if ( rs != null ) {
				rs.close();
				rs = null;
			}
			if ( ps != null ){
				ps.close();
				ps = null;
			}
		}
		return list;
	}

	/**
	 *  デッドロック発生チェック用SQL
	 *  @param  Connection  データベースコネクションオブジェクト
	 *  @param  pramEntity
	 *  @return 戻り値list
	 */
	private List<TestMstEntity> lockData(Connection conn, TestMstEntity pramEntity) throws SQLException{
		// Reads the row for TEST_ID whatever its DEL_FLG, and row-locks it for the rest of the
		// transaction on conn. update and delete rely on this lock holding between their check and
		// their UPDATE.
		List<TestMstEntity> list = new ArrayList<TestMstEntity>();
		TestMstEntity lockData = null;
		PreparedStatement ps = null;
		ResultSet rs = null;

		// SQL作成
		StringBuffer sbSql = new StringBuffer("");
		sbSql.append( " SELECT " );
		sbSql.append( " TEST_ID," );
		sbSql.append( " CHAPTER_ID," );
		sbSql.append( " TEST_NM," );
		sbSql.append( " OUTLINE," );
		sbSql.append( " TIME_REQUIRED," );
		sbSql.append( " COPY_CNT," );
		sbSql.append( " UPD_CNT," );
		sbSql.append( " UPD_DATE," );
		sbSql.append( " UPD_USER," );
		sbSql.append( " INS_DATE," );
		sbSql.append( " INS_USER," );
		sbSql.append( " DEL_FLG" );
		sbSql.append( " FROM TEST_MST " );
		sbSql.append( " WHERE " );
		sbSql.append( " TEST_ID = ? " );
		// With NOWAIT, a row already locked by another transaction makes the query fail at once
		// instead of waiting. update and delete turn that error into -999.
		sbSql.append( " FOR UPDATE NOWAIT " );
		try{
            ps = conn.prepareStatement(sbSql.toString());
            int i = 0;
            ParameterMetaData pmData = ps.getParameterMetaData();

            i++;
            if(null == pramEntity.getTest_id()){
                ps.setNull(i, pmData.getParameterType(i));
            }else{
                ps.setString(i, pramEntity.getTest_id());
            }
            rs = ps.executeQuery();
            while ( rs.next() ) {
            	lockData = new TestMstEntity();
				lockData.setTest_id ( rs.getString ( "TEST_ID" ) );
				lockData.setChapter_id ( rs.getString ( "CHAPTER_ID" ) );
				lockData.setTest_nm ( rs.getString ( "TEST_NM" ) );
				lockData.setOutline ( rs.getString ( "OUTLINE" ) );
				if (null == rs.getObject( "TIME_REQUIRED" ) ) {
					lockData.setTime_required(null);
				}else{
					lockData.setTime_required ( rs.getBigDecimal("TIME_REQUIRED").intValue() );
				}
				if (null == rs.getObject( "COPY_CNT" ) ) {
					lockData.setCopy_cnt(null);
				}else{
					lockData.setCopy_cnt ( rs.getBigDecimal("COPY_CNT").intValue() );
				}
				if (null == rs.getObject( "UPD_CNT" ) ) {
					lockData.setUpd_cnt(null);
				}else{
					lockData.setUpd_cnt ( rs.getBigDecimal("UPD_CNT").intValue() );
				}
				lockData.setUpd_date ( rs.getTimestamp ( "UPD_DATE" ) );
				lockData.setUpd_user ( rs.getString ( "UPD_USER" ) );
				lockData.setIns_date ( rs.getTimestamp ( "INS_DATE" ) );
				lockData.setIns_user ( rs.getString ( "INS_USER" ) );
				lockData.setDel_flg ( rs.getString ( "DEL_FLG" ) );
                list.add(lockData);
                lockData = null;
            }
            // A side effect on selectCount that callers of update and delete also see.
            this.setSelectCount(list.size());
        }finally{
            if ( rs != null ) {
                rs.close();
                rs = null;
            }
            if ( ps != null ){
                ps.close();
                ps = null;
            }
        }
        return list;
	}

	/**
	 *  レコードの追加
	 *  @param  Connection  データベースコネクションオブジェクト
	 *  @return 0:正常 -1:既存データ
	 */
	public int insert(Connection conn, TestMstEntity pramEntity, String userId ) throws SQLException, ParseException{
		// Returns 0 on insert and -1 when an active row with the key already exists. When only a
		// logically deleted row exists, it returns whatever update returns.
		int count = 0;

		String deleLogicaFlg;
        // Checks every row for the key, deleted ones included, to choose between a fresh insert,
        // rejection, or bringing the deleted row back.
        List<TestMstEntity> list = this.selectPkAll(conn, pramEntity);

		for (TestMstEntity elem : list){

			deleLogicaFlg = elem.getDel_flg();
			// DEL_FLG '0' means the key is in use, so nothing is written.
			if( "0".equals(deleLogicaFlg)){
				//既に存在しているデータ
				return -1;
			}else if( "1".equals(deleLogicaFlg)){
				//論理削除データ
				pramEntity.setUpd_cnt(elem.getUpd_cnt());
	            // The stored UPD_CNT is copied in so that update's version check passes. update
	            // then overwrites the row and sets DEL_FLG back to '0', returning its own codes
	            // (0, 1, -2, -999).
	            return update(conn, pramEntity, userId);
			}
		}
		// Reached only when no row exists for the key, or when no row's DEL_FLG is '0' or '1'.
		PreparedStatement ps = null;
		// insert文を動的ＳＱＬで生成
		StringBuffer sbSql = new StringBuffer("");
		sbSql.append( " INSERT INTO TEST_MST " );
		sbSql.append( " ( " );
		sbSql.append( " TEST_ID," );
		sbSql.append( " CHAPTER_ID," );
		sbSql.append( " TEST_NM," );
		sbSql.append( " OUTLINE," );
		sbSql.append( " TIME_REQUIRED," );
		sbSql.append( " COPY_CNT," );
		sbSql.append( " UPD_CNT," );
		sbSql.append( " UPD_DATE," );
		sbSql.append( " UPD_USER," );
		sbSql.append( " INS_DATE," );
		sbSql.append( " INS_USER," );
		sbSql.append( " DEL_FLG" );
		sbSql.append( " ) " );
		sbSql.append( " VALUES " );
		sbSql.append( " ( " );
		sbSql.append( " ?, " );
		sbSql.append( " ?, " );
		sbSql.append( " ?, " );
		sbSql.append( " ?, " );
		sbSql.append( " ?, " );
		sbSql.append( " ?, " );
		sbSql.append( " ?, " );
		sbSql.append( " ?, " );
		sbSql.append( " ?, " );
		sbSql.append( " ?, " );
		sbSql.append( " ?, " );
		sbSql.append( " ? " );
		sbSql.append( " ) " );

		try{
			ps = conn.prepareStatement(sbSql.toString());
			int i = 0;
			ParameterMetaData pmData = ps.getParameterMetaData();

			i++;
			if(null == pramEntity.getTest_id()){
				ps.setNull(i, pmData.getParameterType(i));
			}else{
				ps.setString(i, pramEntity.getTest_id());
			}
			i++;
			if(null == pramEntity.getChapter_id()){
				ps.setNull(i, pmData.getParameterType(i));
			}else{
				ps.setString(i, pramEntity.getChapter_id());
			}
			i++;
			if(null == pramEntity.getTest_nm()){
				ps.setNull(i, pmData.getParameterType(i));
			}else{
				ps.setString(i, pramEntity.getTest_nm());
			}
			i++;
			if(null == pramEntity.getOutline()){
				ps.setNull(i, pmData.getParameterType(i));
			}else{
				ps.setString(i, pramEntity.getOutline());
			}
			i++;
			if(null == pramEntity.getTime_required()){
				ps.setNull(i, pmData.getParameterType(i));
			}else{
				ps.setInt(i, pramEntity.getTime_required());
			}
			i++;
			if(null == pramEntity.getCopy_cnt()){
				ps.setNull(i, pmData.getParameterType(i));
			}else{
				ps.setInt(i, pramEntity.getCopy_cnt());
			}
			i++;
			// A new row starts at version 0. update and delete then increase it by one each time.
			ps.setInt(i, 0);
			i++;
			// The update and insert audit columns both receive WaltzUtil.getSystemTime() and
			// userId.
			ps.setTimestamp(i, WaltzUtil.getSystemTime());
			i++;
			ps.setString(i, userId);
			i++;
			ps.setTimestamp(i, WaltzUtil.getSystemTime());
			i++;
			ps.setString(i, userId);
			i++;
			// New rows are active.
			ps.setString(i, "0");
			ps.executeUpdate();

		}catch(SQLException sqle){
            // SQLSTATE 23505 is a unique-key violation. It covers the case where the same key is
            // inserted after the check above, and it is reported as -1 like an existing row. Any
            // other SQLException is rethrown.
            if("23505".equals(sqle.getSQLState())){
                //同一キーのデータがすでに登録されています。
                return -1;
            }
            throw sqle;
		}finally{
			if ( ps != null ){
				ps.close();
				ps = null;
			}
		}
		return count;
	}

	/**
	 *  レコードの更新
	 * 　@param  Connection  データベースコネクションオブジェクト
	 *  @return 0:正常 1:データ無し -2:他者更新 -999:ロック取得失敗
	 */
	public int update(Connection conn, TestMstEntity pramEntity, String userId ) throws SQLException, ParseException{
		// Overwrites every non-key column except the insert audit columns, using UPD_CNT as a
		// version check. It returns 0 on success, 1 when no row was updated, -2 when the version
		// differs and -999 when the row is locked.
		List<TestMstEntity> list = null;
	    int count = 0;

	    try{
	        // Locks the row before comparing versions, so no other transaction can change UPD_CNT
	        // between the check and the UPDATE.
	        list = this.lockData(conn, pramEntity);

	    }catch(SQLException e){
	        // SQLSTATE 55P03 means the lock is not available, which is the NOWAIT failure. It is
	        // reported as -999, and other errors are rethrown.
	        if("55P03".equals(e.getSQLState())){
	        	//デッドロック発生
	        	return -999;
	        }
	        throw e;
	    }

		// The caller's UPD_CNT must equal the stored one. If no row exists, the list is empty,
		// this loop does nothing, and the UPDATE below affects 0 rows.
		for (TestMstEntity elem : list) {
			if(null == elem){
				//データが無い場合
				return 1;
			}else if(!pramEntity.getUpd_cnt().equals(elem.getUpd_cnt())){
				//他人が更新しました
				return -2;
			}
		}

	    PreparedStatement ps = null;
		// update文を動的ＳＱＬで生成
		StringBuffer sbSql = new StringBuffer("");
		sbSql.append( " UPDATE TEST_MST " );
		sbSql.append( " SET " );
		sbSql.append( " CHAPTER_ID = ? , " );
		sbSql.append( " TEST_NM = ? , " );
		sbSql.append( " OUTLINE = ? , " );
		sbSql.append( " TIME_REQUIRED = ? , " );
		sbSql.append( " COPY_CNT = ? , " );
		sbSql.append( " UPD_CNT = ? , " );
		sbSql.append( " UPD_DATE = ? , " );
		sbSql.append( " UPD_USER = ? , " );
		sbSql.append( " DEL_FLG = ?  " );
		sbSql.append( " WHERE " );
		sbSql.append( " TEST_ID = ? " );

		try{
			ps = conn.prepareStatement(sbSql.toString());
			int i = 0;
			ParameterMetaData pmData = ps.getParameterMetaData();

			i++;
			if(null == pramEntity.getChapter_id()){
				ps.setNull(i, pmData.getParameterType(i));
			}else{
				ps.setString(i, pramEntity.getChapter_id());
			}
			i++;
			if(null == pramEntity.getTest_nm()){
				ps.setNull(i, pmData.getParameterType(i));
			}else{
				ps.setString(i, pramEntity.getTest_nm());
			}
			i++;
			if(null == pramEntity.getOutline()){
				ps.setNull(i, pmData.getParameterType(i));
			}else{
				ps.setString(i, pramEntity.getOutline());
			}
			i++;
			if(null == pramEntity.getTime_required()){
				ps.setNull(i, pmData.getParameterType(i));
			}else{
				ps.setInt(i, pramEntity.getTime_required());
			}
			i++;
			if(null == pramEntity.getCopy_cnt()){
				ps.setNull(i, pmData.getParameterType(i));
			}else{
				ps.setInt(i, pramEntity.getCopy_cnt());
			}
			i++;
			// The version goes up by one and wraps after 9999. For example, 41 becomes 42, and
			// 9999 becomes 0 because 10000 is above the limit.
			if((pramEntity.getUpd_cnt() + 1) <= 9999){
				ps.setInt(i, pramEntity.getUpd_cnt() + 1);
			}else{
				ps.setInt(i, 0);
			}
			i++;
			ps.setTimestamp(i, WaltzUtil.getSystemTime());
			i++;
			ps.setString(i, userId);
			i++;
			// DEL_FLG is reset to '0' on every update. This is what lets insert bring back a
			// logically deleted row through this method.
			ps.setString(i, "0");
			i++;
			if(null == pramEntity.getTest_id()){
				ps.setNull(i, pmData.getParameterType(i));
			}else{
				ps.setString(i, pramEntity.getTest_id());
			}
			int result = ps.executeUpdate();
			// A zero row count means no row has this TEST_ID, and that is reported as 1.
			if ( result == 0 ){
				return 1;
			}
		}finally{
			if ( ps != null ){
				ps.close();
				ps = null;
			}
		}
		return count;
	}

	/**
	 *  レコードの削除
	 *  @param  Connection  データベースコネクションオブジェクト
	 *  @return 0:正常 2:データ無し -2:他者更新 -999:ロック取得失敗
	 */
	public int delete(Connection conn, TestMstEntity pramEntity, String userId ) throws SQLException, ParseException{
		// Logical delete: after the same lock and version check as update, it only increases
		// UPD_CNT, stamps the update audit columns and sets DEL_FLG '1'. It returns 2 when no row
		// matched.
		List<TestMstEntity> list = null;
		int count = 0;

	    try{
	        list = this.lockData(conn, pramEntity);

	    }catch(SQLException e){
	        if("55P03".equals(e.getSQLState())){
	        	//デッドロック発生
	        	return -999;
	        }
	        throw e;
	    }

		for (TestMstEntity elem : list) {
			if(null == elem){
				//データが無い場合
				return 2;
			}else if(!pramEntity.getUpd_cnt().equals(elem.getUpd_cnt())){
				//他人が更新しました
				return -2;
			}
		}

	    PreparedStatement ps = null;
		// 論理削除のupdate文を動的ＳＱＬで生成
		StringBuffer sbSql = new StringBuffer("");
		sbSql.append( " UPDATE TEST_MST " );
		sbSql.append( " SET " );
		sbSql.append( " UPD_CNT = ? , " );
		sbSql.append( " UPD_DATE = ? , " );
		sbSql.append( " UPD_USER = ? , " );
		sbSql.append( " DEL_FLG = ?  " );
		sbSql.append( " WHERE " );
		sbSql.append( " TEST_ID = ? " );

		try{
			ps = conn.prepareStatement(sbSql.toString());
			int k = 0;
			k++;
			// Uses the same wrap-around as update, so 9999 becomes 0.
			if((pramEntity.getUpd_cnt() + 1) <= 9999){
				ps.setInt(k, pramEntity.getUpd_cnt() + 1);
			}else{
				ps.setInt(k, 0);
			}
			k++;
			ps.setTimestamp(k, WaltzUtil.getSystemTime());
			k++;
			ps.setString(k, userId);
			k++;
			// '1' marks the row as logically deleted. selectPk and cntRecordPK then skip it, while
			// selectPkAll and insert still see it.
			ps.setString(k, "1");
			// The metadata is only needed if TEST_ID is null, so the first four parameters are
			// bound without it.
			ParameterMetaData pmData = ps.getParameterMetaData();

			k++;
			if(null == pramEntity.getTest_id()){
				ps.setNull(k, pmData.getParameterType(k));
			}else{
				ps.setString(k, pramEntity.getTest_id());
			}

			int result = ps.executeUpdate();
			// A zero row count means nothing matched the key. This method reports that as 2, while
			// update uses 1 for the same case.
			if ( result == 0 ){
				return 2;
			}
		}finally{
			if ( ps != null ){
				ps.close();
				ps = null;
			}
		}
		return count;
	}
}
