/*
 * Reads and writes rows of NEW_LEARNING_INFO, a table keyed by USER_ID and LESSON_ID that marks
 * deletion with DEL_FLG "1" instead of removing rows. For list queries, callers build a filter
 * with addWhereString, addBindValue and addSortOrder, which fill instance state. cntRecord and
 * select then read that state. The per-key reads and the writes use fixed SQL instead. insert
 * checks selectPkAll first and revives a deleted row through update. update and delete both lock
 * the row through lockData and compare UPD_CNT before writing. selectCount is shared state that
 * the count and select methods overwrite.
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
import jp.co.lanlador.waltz.common.dao.entity.NewLearningInfoEntity;

/**
 * 学習情報テーブルへアクセスするDAOクラスです。
 *
 */
public class NewLearningInfoDao  {

	/**
	 * Page size used by select. The no-argument constructor sets it to 0, and 0 turns off the
	 * OFFSET/FETCH clause, so every matching row is returned.
	 */
	private int		maxDisplay;
	/**
	 * Row count from the most recent cntRecord, selectPk, selectPkAll or lockData call. After
	 * select it holds the total number of matching rows across all pages, because select runs
	 * cntRecord first.
	 */
	private int		selectCount;
	/**
	 * Raw SQL appended directly after the FROM clause by cntRecord and select. It must therefore
	 * carry its own WHERE keyword and leading space, and its ? placeholders must appear in the
	 * same order as the entries of bindList.
	 */
	private StringBuffer whereString;
	/**
	 * Pairs of {type name, value} bound by position to the placeholders of whereString: the first
	 * entry fills placeholder 1, the second fills placeholder 2, and so on.
	 */
	private List<String[]> bindList;
	/**
	 * Pairs of {direction, column expression}, which select writes as "column direction" in the
	 * order they were added.
	 */
	private List<String[]> sortList;

	/**
	 * 学習情報テーブルへアクセスするDAOインスタンスを生成します。
	 */
	public NewLearningInfoDao(){
		// With a page size of 0, select returns all matching rows whatever pageNo it is given.
		maxDisplay = 0;
		// Both builders must exist before use, because addWhereString, addBindValue and
		// addSortOrder append to them without checking for null.
		clearWhere();
		clearSort();
	}

	/**
	 * 指定された最大表示件数で学習情報テーブルへアクセスするDAOインスタンスを生成します。
	 * @param maxDisplay 表示最大件数(1ページに含まれる件数)
	 */
	public NewLearningInfoDao(int maxDisplay){

		// 最大表示件数を設定
		setMaxDisplay(maxDisplay);

		// where句、Bind変数、Sort句をクリア
		clearWhere();
		clearSort();
	}

	/**
	 * 学習情報テーブルアクセス時の「最大表示件数」を設定します。
	 * @param maxDisplay 最大表示件数
	 */
	public void setMaxDisplay(int maxDisplay){
		// Takes effect on the next select call; 0 turns paging off.
		this.maxDisplay = maxDisplay;
	}

	/**
	 * 最大表示件数を取得します。
	 * @return 最大表示件数
	 */
	public int getMaxDisplay(){
		return this.maxDisplay;
	}

	/**
	 * 直近で取得した件数を設定します。
	 * @param selectCount 取得件数
	 */
	private void setSelectCount(int selectCount){
		this.selectCount = selectCount;
	}

	/**
	 * 直近で取得した件数を取得します。
	 * @return 取得件数
	 */
	public int getSelectCount(){
		return this.selectCount;
	}


	/**学習情報テーブルの検索条件を追加します。
	 *
	 * @param where Whereの中に記述される文字列
	 */
	public void addWhereString(String where){
		// Fragments pile up with no separator added, so each piece must supply its own spacing and
		// AND/OR keywords, e.g. " WHERE USER_ID = ? " followed by " AND DEL_FLG = ? ".
		whereString.append(where);
	}

	/**学習情報テーブルの検索条件Bindを追加します。
	 *
	 * @param setType 型名(bpchar, numeric, timestamp, varchar)
	 * @param setBind Bind変数に対応した値
	 */
	public void addBindValue(String setType, String setBind){
		// The binding loops act only on the names bpchar, numeric, timestamp and varchar. A null
		// setBind is bound as SQL NULL whatever the type.
		String[] arrBind = {setType, setBind};
		bindList.add(arrBind);
	}

	/**学習情報テーブルの並び順を追加します。
	 *
	 * @param order 昇順・降順設定
	 * @param sort Sortの中に記述される文字列
	 */
	public void addSortOrder(String order, String sort){
		// The direction comes first in the pair but is written after the column, so
		// ("DESC","UPD_DATE") becomes "UPD_DATE DESC".
		String[] arrSort = {order, sort};
		sortList.add(arrSort);
	}

	/**接続テーブルの検索条件を破棄します。
	 *
	 */
	public void clearWhere(){
		// The filter text and the bind list are reset together because placeholders and bind
		// entries are matched only by position. Clearing just one of them would shift the bind
		// values or leave placeholders without a value.
		this.whereString = null;
		this.whereString = new StringBuffer();

		this.bindList = null;
		this.bindList = new ArrayList<String[]>();
	}

	/**接続テーブルのSort項目・並び順を破棄します。
	 *
	 */
	public void clearSort(){
		// Once the list is empty, the next select falls back to ordering by USER_ID then
		// LESSON_ID.
		this.sortList = null;
		this.sortList = new ArrayList<String[]>();
	}


	/**NewLearningInfoと接続中DBの「factCount」にレコード件数を取得します。
	 *
	 * @conn 接続中DBへのコネクションオブジェクト
	 * @entity NewLearningInfoEntity
	 * @throws SQLException
	 */
	public int cntRecordPK(Connection conn, NewLearningInfoEntity entity) throws SQLException{

		// Stays 0 only if no row comes back. A COUNT query returns one row even when nothing
		// matches.
		int factCount = 0;
        PreparedStatement pstmt  = null;
        ResultSet rs = null;

		// SQL文
		StringBuffer strSQL = new StringBuffer("");

		// COUNT(USER_ID) counts only rows whose USER_ID is not null, matched on both key columns.
		strSQL.append(" SELECT COUNT(USER_ID) AS CNT FROM NEW_LEARNING_INFO ");

		strSQL.append(" WHERE ");
		strSQL.append(" USER_ID = ? ");
		strSQL.append(" AND LESSON_ID = ? ");
		// DEL_FLG is bound to "0" below, so only rows that are not logically deleted are counted.
		// A result of 0 means the key is absent or exists only as a deleted row.
		strSQL.append(" AND DEL_FLG = ? ");


		try {
			pstmt = conn.prepareStatement(strSQL.toString());

			ParameterMetaData metaData = pstmt.getParameterMetaData();

			// 検索条件(USER_ID)
			int column_user_id = 0;
			// A null key field is bound as SQL NULL, using the parameter type the driver reports.
			// Because "= NULL" never matches in SQL, the count is then 0.
			if (null == entity.getUser_id()){
                pstmt.setNull(1, metaData.getParameterType(1));
			}else{
				pstmt.setString(1, entity.getUser_id());
			}

			// 検索条件(LESSON_ID)
			if (null == entity.getLesson_id()){
                pstmt.setNull(2, metaData.getParameterType(2));
			}else{
				pstmt.setString(2, entity.getLesson_id());
			}

			// 検索条件(DEL_FLG)
			pstmt.setString(3, "0");

			// 実行処理
			rs = pstmt.executeQuery();

			while (rs.next()) factCount = rs.getInt("CNT");

		}finally{

			// DBオブジェクト解放
			if(rs != null) {
				// The result set is closed before its statement, and both are closed even when the
				// query throws. The connection belongs to the caller and is left open.
				rs.close();
				rs = null;
			}
			if(pstmt != null){
				pstmt.close();
				pstmt = null;
			}
		}
		return factCount;
	}

	/**NewLearningInfoと接続中DBの「factCount」にレコード件数を取得します。
	 * 削除フラグ関係なしで該当するデータが存在するか確認
	 * @conn 接続中DBへのコネクションオブジェクト
	 * @entity NewLearningInfoEntity
	 * @throws SQLException
	 */
	public int cntRecordPKAll(Connection conn, NewLearningInfoEntity entity) throws SQLException{
		int factCount = 0;
        PreparedStatement pstmt  = null;
        ResultSet rs = null;

		// SQL文
		StringBuffer strSQL = new StringBuffer("");

		// The same count without the DEL_FLG condition, so deleted rows are counted too. Any value
		// above 0 means the key exists in some state.
		strSQL.append(" SELECT COUNT(USER_ID) AS CNT FROM NEW_LEARNING_INFO ");

		strSQL.append(" WHERE ");
		strSQL.append(" USER_ID = ? ");
		strSQL.append(" AND LESSON_ID = ? ");


		try {
			pstmt = conn.prepareStatement(strSQL.toString());

			ParameterMetaData metaData = pstmt.getParameterMetaData();

			// 検索条件(USER_ID)
			int column_user_id = 0;
			if (null == entity.getUser_id()){
                pstmt.setNull(1, metaData.getParameterType(1));
			}else{
				pstmt.setString(1, entity.getUser_id());
			}

			// 検索条件(LESSON_ID)
			if (null == entity.getLesson_id()){
                pstmt.setNull(2, metaData.getParameterType(2));
			}else{
				pstmt.setString(2, entity.getLesson_id());
			}

			// 実行処理
			rs = pstmt.executeQuery();

			while (rs.next()) factCount = rs.getInt("CNT");

		}finally{

			// DBオブジェクト解放
			if(rs != null) {
				rs.close();
				rs = null;
			}
			if(pstmt != null){
				pstmt.close();
				pstmt = null;
			}
		}
		return factCount;
	}


	/**NewLearningInfoと接続中DBの「factCount」にレコード件数を取得します。
	 *
	 * @conn 接続中DBへのコネクションオブジェクト
	 * @throws SQLException
	 */
	public int cntRecord(Connection conn) throws SQLException, ParseException{

		int factCount = 0;
        PreparedStatement pstmt  = null;
        ResultSet rs = null;

		// SQL文
		StringBuffer strSQL = new StringBuffer("");

		// The filter built through addWhereString and addBindValue applies here, so this count
		// matches what select returns without paging.
		strSQL.append(" SELECT COUNT(USER_ID) AS CNT FROM NEW_LEARNING_INFO ");

		// 検索条件追加
		if(null != this.whereString) strSQL.append(this.whereString);

		try {
			pstmt = conn.prepareStatement(strSQL.toString());

			ParameterMetaData metaData = pstmt.getParameterMetaData();

			// 検索条件設定
			int setcolumn = 0;
			int schcolumn = 0;
			if(null != this.whereString && null != this.bindList){
				for(Iterator<String[]> ite = bindList.iterator(); ite.hasNext(); ){;
					// The position advances for every entry, including entries that no type branch
					// handles, so entry n always targets placeholder n.
					schcolumn = schcolumn + 1;
					String[] arrWhere = ite.next();
					// A null value becomes SQL NULL before the type name is looked at.
					if(null != arrWhere && null == arrWhere[1]) {
						pstmt.setNull(schcolumn, metaData.getParameterType(schcolumn));
						continue;
					}
					// bpchar and varchar are both bound with setString.
					if(null != arrWhere && arrWhere[0].equals("bpchar")){
						pstmt.setString(schcolumn, arrWhere[1]);
						continue;
					}
					if(null != arrWhere && arrWhere[0].equals("numeric")){
						// An empty string for numeric or timestamp is bound as NULL instead of
						// reaching the parsers below.
						if("".equals(arrWhere[1])){
							pstmt.setNull(schcolumn, metaData.getParameterType(schcolumn));
							continue;
						}
						// Text such as "12.5" binds as the number 12.5, while text that is not a
						// number makes the BigDecimal constructor throw NumberFormatException.
						BigDecimal bigDecimal = new BigDecimal(arrWhere[1]);
						pstmt.setBigDecimal(schcolumn, bigDecimal);
						continue;
					}
					if(null != arrWhere && arrWhere[0].equals("timestamp")){
						if("".equals(arrWhere[1])){
							pstmt.setNull(schcolumn, metaData.getParameterType(schcolumn));
							continue;
						}
						// Timestamp text must match yyyy/MM/dd HH:mm:ss and is read in the JVM
						// default time zone. Text in any other form makes parse throw
						// ParseException, which both cntRecord and select declare.
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
						pstmt.setTimestamp(schcolumn, new Timestamp(sdf.parse(arrWhere[1]).getTime()));
						continue;
					}
					// A type name that matches no branch leaves its placeholder without a value.
					if(null != arrWhere && arrWhere[0].equals("varchar")){
						pstmt.setString(schcolumn, arrWhere[1]);
					}
				}
			}

			// 実行処理
			rs = pstmt.executeQuery();

			while (rs.next()) factCount = rs.getInt("CNT");

			// 最後に取得した件数を格納。
			setSelectCount(factCount);

		}finally{

			// DBオブジェクト解放
			if(rs != null) {
				rs.close();
				rs = null;
			}
			if(pstmt != null){
				pstmt.close();
				pstmt = null;
			}
		}
		// Returns the same value that was just stored in selectCount.
		return factCount;
	}



	/**接続中DB上の接続テーブルから、該当する条件・ページNoのレコードを取得します。
	 *
	 * @param conn 接続DBへのコネクションオブジェクト
	 * @param pageNo 表示するレコードの該当ページ
	 * @exception SQLException SQL例外 
	 * @exception SQLException SQL例外 
	 */
	public List<NewLearningInfoEntity> select(Connection conn, int pageNo) throws SQLException, ParseException{

		// 件数の確認
		cntRecord(conn);


        // レコードを格納
		List <NewLearningInfoEntity> ret = new ArrayList<NewLearningInfoEntity>();
		// cntRecord has already run above with the same filter, so selectCount now holds the total
		// number of matching rows for computing page counts, not the size of this page.
		NewLearningInfoEntity entity = null;
        PreparedStatement pstmt  = null;
        ResultSet rs = null;

		// SQL文
		StringBuffer strSQL = new StringBuffer("");

		strSQL.append(" SELECT ");
		strSQL.append(" USER_ID,");
		strSQL.append(" LESSON_ID,");
		strSQL.append(" CHAPTER_ID,");
		strSQL.append(" TEACHING_MATERIAL_ID,");
		strSQL.append(" TEACHING_MATERIAL_TYPE,");
		strSQL.append(" UPD_CNT,");
		strSQL.append(" UPD_DATE,");
		strSQL.append(" UPD_USER,");
		strSQL.append(" INS_DATE,");
		strSQL.append(" INS_USER,");
		strSQL.append(" DEL_FLG");
		strSQL.append(" FROM NEW_LEARNING_INFO ");

		// Uses the same whereString and bindList as cntRecord, so the count and the page agree.
		// The bind values are bound a second time, for this new statement.
		if (null != whereString) strSQL.append(whereString);

		// 「ORDER BY」句を設定
		// Sort句が指定されていない場合、主キー順
		if(null == sortList || sortList.isEmpty()) {
			// 主キーのソート指定
			addSortOrder("ASC","USER_ID");
			// The default keys are added to sortList itself, so they stay in effect for later
			// select calls on this instance until clearSort is called.
			addSortOrder("ASC","LESSON_ID");

		}
		// The first entry writes ORDER BY and each later entry writes a comma, so the default list
		// produces " ORDER BY USER_ID ASC, LESSON_ID ASC".
		boolean order = false;
		for(Iterator<String[]> ite = sortList.iterator(); ite.hasNext(); ){;
			String[] arrSort = ite.next();
			if(!order){
				strSQL.append(" ORDER BY ");
				order = true;

			}else{
				strSQL.append(", ");
			}
			strSQL.append(arrSort[1]);
			strSQL.append(" ");
			strSQL.append(arrSort[0]);
		}

		// 表示件数制限
		if(pageNo != 0 && this.getMaxDisplay() != 0){
			// Example: pageNo 3 with maxDisplay 20 gives start 40, then "OFFSET 40 ROWS FETCH NEXT
			// 20 ROWS ONLY", which returns rows 41 to 60. pageNo 1 gives offset 0. An ORDER BY is
			// always present, so pages follow a fixed order.
			int start = (pageNo - 1) * this.getMaxDisplay();
			strSQL.append(" OFFSET " + String.valueOf(start));
			strSQL.append(" ROWS FETCH NEXT " + String.valueOf(this.getMaxDisplay()));
			strSQL.append(" ROWS ONLY ");
		}


		try {
			pstmt = conn.prepareStatement(strSQL.toString());

			ParameterMetaData metaData = pstmt.getParameterMetaData();

			// 検索条件設定
			int setcolumn = 0;
			int schcolumn = 0;
			if(null != this.whereString && null != this.bindList){
				for(Iterator<String[]> ite = bindList.iterator(); ite.hasNext(); ){;
					schcolumn = schcolumn + 1;
					String[] arrWhere = ite.next();
					
					if(null != arrWhere && null == arrWhere[1]) {
						pstmt.setNull(schcolumn, metaData.getParameterType(schcolumn));
						continue;
					}
					if(null != arrWhere && arrWhere[0].equals("bpchar")){
						pstmt.setString(schcolumn, arrWhere[1]);
						continue;
					}
					if(null != arrWhere && arrWhere[0].equals("numeric")){
						if("".equals(arrWhere[1])){
							pstmt.setNull(schcolumn, metaData.getParameterType(schcolumn));
							continue;
						}
						BigDecimal bigDecimal = new BigDecimal(arrWhere[1]);
						pstmt.setBigDecimal(schcolumn, bigDecimal);
						continue;
					}
					if(null != arrWhere && arrWhere[0].equals("timestamp")){
						if("".equals(arrWhere[1])){
							pstmt.setNull(schcolumn, metaData.getParameterType(schcolumn));
							continue;
						}
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
						pstmt.setTimestamp(schcolumn, new Timestamp(sdf.parse(arrWhere[1]).getTime()));
						continue;
					}
					if(null != arrWhere && arrWhere[0].equals("varchar")){
						pstmt.setString(schcolumn, arrWhere[1]);
					}
				}
			}
	
			// 実行処理
			rs = pstmt.executeQuery();

			// Each row becomes a new entity, and the list keeps the ORDER BY sequence.
			while (rs.next()) {
				entity = new NewLearningInfoEntity();
				entity.setUser_id(rs.getString("USER_ID"));
				entity.setLesson_id(rs.getString("LESSON_ID"));
				entity.setChapter_id(rs.getString("CHAPTER_ID"));
				entity.setTeaching_material_id(rs.getString("TEACHING_MATERIAL_ID"));
				entity.setTeaching_material_type(rs.getString("TEACHING_MATERIAL_TYPE"));
				// UPD_CNT is checked with getObject first, so a NULL column gives a null count
				// instead of 0. A non-null value is converted to int via BigDecimal.intValue.
				if(null == rs.getObject("UPD_CNT")){
					entity.setUpd_cnt(null);
				}else{
					entity.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
				}
				entity.setUpd_date(rs.getTimestamp("UPD_DATE"));
				entity.setUpd_user(rs.getString("UPD_USER"));
				entity.setIns_date(rs.getTimestamp("INS_DATE"));
				entity.setIns_user(rs.getString("INS_USER"));
				entity.setDel_flg(rs.getString("DEL_FLG"));
				ret.add(entity);
				entity = null;
			}

		}finally{

			// DBオブジェクト解放
			if(rs != null) {
				rs.close();
				rs = null;
			}
			if(pstmt != null){
				pstmt.close();
				pstmt = null;
			}
		}

		// The list is empty when nothing matches; it is never null.
		return ret;

	}

	/**接続テーブルから主キーを指定して内容を取得します。(削除フラグが立っているものは含まない)
	 *
	 * @param conn 接続DBへのコネクションオブジェクト
	 * @param pk NewLearningInfoEntity
	 * @throws SQLException SQL例外
	 * @exception SQLException SQL例外 
	 */
	public List <NewLearningInfoEntity> selectPk(Connection conn, NewLearningInfoEntity pk) throws SQLException{

        // レコードを格納
		List <NewLearningInfoEntity> ret = new ArrayList<NewLearningInfoEntity>();
		// Returns a list rather than a single entity, so a missing or deleted key gives an empty
		// list that callers can test.
		NewLearningInfoEntity entity = null;
        PreparedStatement pstmt  = null;
        ResultSet rs = null;

		// SQL文
		StringBuffer strSQL = new StringBuffer("");

		strSQL.append(" SELECT ");
		strSQL.append(" USER_ID,");
		strSQL.append(" LESSON_ID,");
		strSQL.append(" CHAPTER_ID,");
		strSQL.append(" TEACHING_MATERIAL_ID,");
		strSQL.append(" TEACHING_MATERIAL_TYPE,");
		strSQL.append(" UPD_CNT,");
		strSQL.append(" UPD_DATE,");
		strSQL.append(" UPD_USER,");
		strSQL.append(" INS_DATE,");
		strSQL.append(" INS_USER,");
		strSQL.append(" DEL_FLG");
		strSQL.append(" FROM NEW_LEARNING_INFO ");

		strSQL.append(" WHERE ");
		strSQL.append(" USER_ID = ? ");
		strSQL.append(" AND LESSON_ID = ? ");
		// Bound to "0" below, which keeps logically deleted rows out of the result.
		strSQL.append(" AND DEL_FLG = ? ");

		try {

			pstmt = conn.prepareStatement(strSQL.toString());

			ParameterMetaData metaData = pstmt.getParameterMetaData();

			int schcolumn = 0;
			// 検索条件
			// USER_ID
			if (null == pk.getUser_id()){
                pstmt.setNull(1, metaData.getParameterType(1));
			}else{
				pstmt.setString(1, pk.getUser_id());
			}
			// LESSON_ID
			if (null == pk.getLesson_id()){
                pstmt.setNull(2, metaData.getParameterType(2));
			}else{
				pstmt.setString(2, pk.getLesson_id());
			}
			// DEL_FLG
			pstmt.setString(3, "0");

			// 実行処理
			rs = pstmt.executeQuery();

			while (rs.next()) {
				entity = new NewLearningInfoEntity();
				entity.setUser_id(rs.getString("USER_ID"));
				entity.setLesson_id(rs.getString("LESSON_ID"));
				entity.setChapter_id(rs.getString("CHAPTER_ID"));
				entity.setTeaching_material_id(rs.getString("TEACHING_MATERIAL_ID"));
				entity.setTeaching_material_type(rs.getString("TEACHING_MATERIAL_TYPE"));
				if(null == rs.getObject("UPD_CNT")){
					entity.setUpd_cnt(null);
				}else{
					entity.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
				}
				entity.setUpd_date(rs.getTimestamp("UPD_DATE"));
				entity.setUpd_user(rs.getString("UPD_USER"));
				entity.setIns_date(rs.getTimestamp("INS_DATE"));
				entity.setIns_user(rs.getString("INS_USER"));
				entity.setDel_flg(rs.getString("DEL_FLG"));
				ret.add(entity);
				entity = null;
			}

			// 最後に取得した件数を格納。
			setSelectCount(ret.size());

		}finally{

			// DBオブジェクト解放
			if(rs != null) {
				rs.close();
				rs = null;
			}
			if(pstmt != null){
				pstmt.close();
				pstmt = null;
			}
		}

		return ret;
	}

	/**接続テーブルから主キーを指定して内容を取得します。(削除フラグが立っているものも含む)
	 *
	 * @param conn 接続DBへのコネクションオブジェクト
	 * @param pk NewLearningInfoEntity
	 * @throws SQLException SQL例外
	 * @exception SQLException SQL例外 
	 */
	public List <NewLearningInfoEntity> selectPkAll(Connection conn, NewLearningInfoEntity pk) throws SQLException{

        // レコードを格納
		List <NewLearningInfoEntity> ret = new ArrayList<NewLearningInfoEntity>();
		// insert calls this to learn whether the key already exists, deleted or not.
		NewLearningInfoEntity entity = null;
        PreparedStatement pstmt  = null;
        ResultSet rs = null;

		// SQL文
		StringBuffer strSQL = new StringBuffer("");

		strSQL.append(" SELECT ");
		strSQL.append(" USER_ID,");
		strSQL.append(" LESSON_ID,");
		strSQL.append(" CHAPTER_ID,");
		strSQL.append(" TEACHING_MATERIAL_ID,");
		strSQL.append(" TEACHING_MATERIAL_TYPE,");
		strSQL.append(" UPD_CNT,");
		strSQL.append(" UPD_DATE,");
		strSQL.append(" UPD_USER,");
		strSQL.append(" INS_DATE,");
		strSQL.append(" INS_USER,");
		strSQL.append(" DEL_FLG");
		strSQL.append(" FROM NEW_LEARNING_INFO ");

		strSQL.append(" WHERE ");
		strSQL.append(" USER_ID = ? ");
		// There is no DEL_FLG condition, so rows marked "1" are returned too.
		strSQL.append(" AND LESSON_ID = ? ");

		try {

			pstmt = conn.prepareStatement(strSQL.toString());

			ParameterMetaData metaData = pstmt.getParameterMetaData();

			int schcolumn = 0;
			// 検索条件
			// USER_ID
			if (null == pk.getUser_id()){
                pstmt.setNull(1, metaData.getParameterType(1));
			}else{
				pstmt.setString(1, pk.getUser_id());
			}

			// LESSON_ID
			if (null == pk.getLesson_id()){
                pstmt.setNull(2, metaData.getParameterType(2));
			}else{
				pstmt.setString(2, pk.getLesson_id());
			}

			// 実行処理
			rs = pstmt.executeQuery();

			while (rs.next()) {
				entity = new NewLearningInfoEntity();
				entity.setUser_id(rs.getString("USER_ID"));
				entity.setLesson_id(rs.getString("LESSON_ID"));
				entity.setChapter_id(rs.getString("CHAPTER_ID"));
				entity.setTeaching_material_id(rs.getString("TEACHING_MATERIAL_ID"));
				entity.setTeaching_material_type(rs.getString("TEACHING_MATERIAL_TYPE"));
				if(null == rs.getObject("UPD_CNT")){
					entity.setUpd_cnt(null);
				}else{
					entity.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
				}
				entity.setUpd_date(rs.getTimestamp("UPD_DATE"));
				entity.setUpd_user(rs.getString("UPD_USER"));
				entity.setIns_date(rs.getTimestamp("INS_DATE"));
				entity.setIns_user(rs.getString("INS_USER"));
				entity.setDel_flg(rs.getString("DEL_FLG"));
				ret.add(entity);
				entity = null;
			}

			// 最後に取得した件数を格納。
			setSelectCount(ret.size());

		}finally{

			// DBオブジェクト解放
			if(rs != null) {
				rs.close();
				rs = null;
			}
			if(pstmt != null){
				pstmt.close();
				pstmt = null;
			}
		}

		return ret;
	}

	/**排他チェックのため主キーを指定して内容を取得します。(削除フラグが立っているものも含む)
	 * 
	 * @param conn 接続DBへのコネクションオブジェクト
	 * @param pk NewLearningInfoEntity
	 * @return 該当するレコード
	 * @throws SQLException
	 */
	private List <NewLearningInfoEntity> lockData(Connection conn, NewLearningInfoEntity pk) throws SQLException{

        // レコードを格納
		List <NewLearningInfoEntity> ret = new ArrayList<NewLearningInfoEntity>();
		// update and delete call this before writing, to lock the row and read its current
		// UPD_CNT.
		NewLearningInfoEntity entity = null;
        PreparedStatement pstmt  = null;
        ResultSet rs = null;

		// SQL文
		StringBuffer strSQL = new StringBuffer("");

		strSQL.append(" SELECT ");
		strSQL.append(" USER_ID,");
		strSQL.append(" LESSON_ID,");
		strSQL.append(" CHAPTER_ID,");
		strSQL.append(" TEACHING_MATERIAL_ID,");
		strSQL.append(" TEACHING_MATERIAL_TYPE,");
		strSQL.append(" UPD_CNT,");
		strSQL.append(" UPD_DATE,");
		strSQL.append(" UPD_USER,");
		strSQL.append(" INS_DATE,");
		strSQL.append(" INS_USER,");
		strSQL.append(" DEL_FLG");
		strSQL.append(" FROM NEW_LEARNING_INFO ");

		strSQL.append(" WHERE ");
		strSQL.append(" USER_ID = ? ");
		strSQL.append(" AND LESSON_ID = ? ");
		// FOR UPDATE NOWAIT locks the matching rows. If another transaction already holds them,
		// the database raises an error at once instead of waiting, and the callers turn that error
		// into -999. The lock lasts until the transaction on conn ends, so it only covers the
		// following UPDATE when auto-commit is off.
		strSQL.append(" FOR UPDATE NOWAIT ");

		try {

			pstmt = conn.prepareStatement(strSQL.toString());

			ParameterMetaData metaData = pstmt.getParameterMetaData();

			int schcolumn = 0;
			// 検索条件
			// USER_ID
			if (null == pk.getUser_id()){
                pstmt.setNull(1, metaData.getParameterType(1));
			}else{
				pstmt.setString(1, pk.getUser_id());
			}

			// LESSON_ID
			if (null == pk.getLesson_id()){
                pstmt.setNull(2, metaData.getParameterType(2));
			}else{
				pstmt.setString(2, pk.getLesson_id());
			}

			// 実行処理
			rs = pstmt.executeQuery();

			while (rs.next()) {
				entity = new NewLearningInfoEntity();
				entity.setUser_id(rs.getString("USER_ID"));
				entity.setLesson_id(rs.getString("LESSON_ID"));
				entity.setChapter_id(rs.getString("CHAPTER_ID"));
				entity.setTeaching_material_id(rs.getString("TEACHING_MATERIAL_ID"));
				entity.setTeaching_material_type(rs.getString("TEACHING_MATERIAL_TYPE"));
				if(null == rs.getObject("UPD_CNT")){
					entity.setUpd_cnt(null);
				}else{
					entity.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
				}
				entity.setUpd_date(rs.getTimestamp("UPD_DATE"));
				entity.setUpd_user(rs.getString("UPD_USER"));
				entity.setIns_date(rs.getTimestamp("INS_DATE"));
				entity.setIns_user(rs.getString("INS_USER"));
				entity.setDel_flg(rs.getString("DEL_FLG"));
				ret.add(entity);
				entity = null;
			}

			// 最後に取得した件数を格納。
			setSelectCount(ret.size());

		}finally{

			// DBオブジェクト解放
			if(rs != null) {
				rs.close();
				rs = null;
			}
			if(pstmt != null){
				pstmt.close();
				pstmt = null;
			}
		}
		
		// The returned rows carry UPD_CNT as it stood when the lock was taken, which is what
		// update and delete compare against.
		return ret;
	}

	/**接続テーブルに登録処理を行います。
	 * 
	 * 主キーが同一なデータが存在する場合
	 *  - 削除フラグ0  通常の登録エラー
	 *  - 削除フラグ1  論理削除済みデータの復帰
	 *  
	 * @param conn 接続DBへのコネクションオブジェクト
	 * @param insert 登録する項目値を格納したNewLearningInfoEntity
	 * @param userName ログインユーザ名(更新者項目の編集に使用)
	 * @return 実行結果 0:正常終了 -1:制約エラー 
	 * @throws SQLException SQL例外 *
	 * @exception SQLException SQL例外 
	 */
	public int insert(Connection conn, NewLearningInfoEntity insert, String userName) throws SQLException, ParseException{

		// 主キー重複チェック
		for(NewLearningInfoEntity data: this.selectPkAll(conn, insert)){
			// 重複するデータが存在している場合エラー
			if("0".equals(data.getDel_flg()))return -1;
			// 削除フラグが立っているデータは復帰処理
			if("1".equals(data.getDel_flg())){
				// Revival: the stored UPD_CNT is copied into the caller's entity, which is
				// modified, so that update's version check passes. update then rewrites the data
				// columns, sets DEL_FLG to "0" and increments the count, while INS_DATE and
				// INS_USER keep the old row's values. Its result (0, 1, -2 or -999) is returned
				// unchanged.
				insert.setUpd_cnt(data.getUpd_cnt());
				return update(conn,insert, userName);
			}
		}
		
		// 登録処理
		int ret = 0;

		// Reached only when selectPkAll found no row for the key.
		PreparedStatement pstmt  = null;
		
		// SQL文
		StringBuffer strSQL = new StringBuffer("");
		strSQL.append(" INSERT INTO NEW_LEARNING_INFO ");
		strSQL.append(" ( ");
		strSQL.append(" USER_ID,");
		strSQL.append(" LESSON_ID,");
		strSQL.append(" CHAPTER_ID,");
		strSQL.append(" TEACHING_MATERIAL_ID,");
		strSQL.append(" TEACHING_MATERIAL_TYPE,");
		strSQL.append(" UPD_CNT,");
		strSQL.append(" UPD_DATE,");
		strSQL.append(" UPD_USER,");
		strSQL.append(" INS_DATE,");
		strSQL.append(" INS_USER,");
		strSQL.append(" DEL_FLG");
		strSQL.append(" ) ");
		strSQL.append(" VALUES ");
		strSQL.append(" ( ");
		strSQL.append(" ?, ");
		strSQL.append(" ?, ");
		strSQL.append(" ?, ");
		strSQL.append(" ?, ");
		strSQL.append(" ?, ");
		strSQL.append(" ?, ");
		strSQL.append(" ?, ");
		strSQL.append(" ?, ");
		strSQL.append(" ?, ");
		strSQL.append(" ?, ");
		strSQL.append(" ? ");
		strSQL.append(" ) ");

		try {
			pstmt = conn.prepareStatement(strSQL.toString());

			ParameterMetaData metaData = pstmt.getParameterMetaData();

			int setcolumn= 0;
			// USER_ID
			if (null == insert.getUser_id()){
                pstmt.setNull(1, metaData.getParameterType(1));
			}else{
				pstmt.setString(1, insert.getUser_id());
			}
			// LESSON_ID
			if (null == insert.getLesson_id()){
                pstmt.setNull(2, metaData.getParameterType(2));
			}else{
				pstmt.setString(2, insert.getLesson_id());
			}
			// CHAPTER_ID
			if (null == insert.getChapter_id()){
                pstmt.setNull(3, metaData.getParameterType(3));
			}else{
				pstmt.setString(3, insert.getChapter_id());
			}
			// TEACHING_MATERIAL_ID
			if (null == insert.getTeaching_material_id()){
                pstmt.setNull(4, metaData.getParameterType(4));
			}else{
				pstmt.setString(4, insert.getTeaching_material_id());
			}
			// TEACHING_MATERIAL_TYPE
			if (null == insert.getTeaching_material_type()){
                pstmt.setNull(5, metaData.getParameterType(5));
			}else{
				pstmt.setString(5, insert.getTeaching_material_type());
			}
			// 新規のため0を入れます

			pstmt.setInt(6, 0);
			// UPD_DATE
			pstmt.setTimestamp(7, WaltzUtil.getSystemTime());
			// UPD_USER
			pstmt.setString(8, userName);
			// INS_DATE
			pstmt.setTimestamp(9, WaltzUtil.getSystemTime());
			// INS_USER
			pstmt.setString(10, userName);
			// DEL_FLG
			pstmt.setString(11, "0");

			// UPD_CNT starts at 0, and both timestamps come from WaltzUtil.getSystemTime while
			// both user columns take userName. The entity's own count, dates and flag are not
			// used.
			pstmt.executeUpdate();

		} catch (SQLException ex){
			// SQL state 23505 gives -1, the same result as the live-duplicate check above, which
			// also covers a row inserted between that check and this INSERT. Every other SQL error
			// is rethrown.
			if("23505".equals(ex.getSQLState())){
				ret = -1;	// 制約エラー(primary key等)
			} else {
				throw ex;
			}
		} finally{

			// DBオブジェクト解放
			if(pstmt != null){
				pstmt.close();
				pstmt = null;
			}
		}

		// 0 means the row was inserted.
		return ret;
	}

	/**接続テーブルを更新します。
	 *
	 * @param conn 接続DBへのコネクションオブジェクト
	 * @param update 登録する項目値を格納したNewLearningInfoEntity
	 * @param userName ログインユーザ名(更新者項目の編集に使用)
	 * @return 実行結果 0:正常終了 1:対象データが存在しない更新エラー -2:更新回数不一致 -999:排他エラー
	 * @throws SQLException SQL例外 
	 * @throws SQLException SQL例外
	 */
	public int update(Connection conn, NewLearningInfoEntity update, String userName) throws SQLException, ParseException{

		// 更新処理
		int ret = 0;

        // Precondition: update.getUpd_cnt() must be non-null and hold the count the caller read
        // earlier, because it is compared with equals and then incremented.
        PreparedStatement pstmt  = null;
        List <NewLearningInfoEntity> lock;
        
        //排他処理
		try{
			// The row is locked before the comparison, so no other transaction can change UPD_CNT
			// between the check and the UPDATE below.
			lock = lockData(conn,update);
		}catch(SQLException ex){	
			// Only SQL state 55P03 becomes -999, the exclusive-lock error in this method's
			// contract; any other failure is rethrown.
			if("55P03".equals(ex.getSQLState())){
				return -999;
			} else {
				throw ex;
			}
		}
		
		//どの処理でも排他チェックは絶対必要
		for(NewLearningInfoEntity entity: lock){
			if(null == entity){
				return 1;
			}
			// Example: the caller read 5 but the row now holds 6, so the method returns -2 without
			// writing. If the key is missing, the lock list is empty, the loop does nothing, and
			// the UPDATE below matches no row, which returns 1.
			if(!update.getUpd_cnt().equals(entity.getUpd_cnt())){
				return -2;
			}
		}
		
		// SQL文
		StringBuffer strSQL = new StringBuffer("");
		
		strSQL.append(" UPDATE NEW_LEARNING_INFO ");
		strSQL.append(" SET ");
		// 更新対象プロパティ
		strSQL.append(" CHAPTER_ID = ? , ");
		strSQL.append(" TEACHING_MATERIAL_ID = ? , ");
		strSQL.append(" TEACHING_MATERIAL_TYPE = ? , ");
		strSQL.append(" UPD_CNT = ? , ");
		strSQL.append(" UPD_DATE = ? , ");
		strSQL.append(" UPD_USER = ? , ");
		// DEL_FLG is always written as "0", so updating a logically deleted row also revives it.
		// USER_ID and LESSON_ID are only matched and are never changed.
		strSQL.append(" DEL_FLG = ?  ");
		strSQL.append(" WHERE ");                                                                           // USER_ID
		strSQL.append(" USER_ID = ? ");
		strSQL.append(" AND LESSON_ID = ? ");

		// SQL発行
		try {
			pstmt = conn.prepareStatement(strSQL.toString());

			ParameterMetaData metaData = pstmt.getParameterMetaData();

			int setcolumn = 0;

			// 更新項目の設定
			// CHAPTER_ID
			if (null == update.getChapter_id()){
                pstmt.setNull(1, metaData.getParameterType(1));
			}else{
				pstmt.setString(1, update.getChapter_id());
			}
			// TEACHING_MATERIAL_ID
			if (null == update.getTeaching_material_id()){
                pstmt.setNull(2, metaData.getParameterType(2));
			}else{
				pstmt.setString(2, update.getTeaching_material_id());
			}
			// TEACHING_MATERIAL_TYPE
			if (null == update.getTeaching_material_type()){
                pstmt.setNull(3, metaData.getParameterType(3));
			}else{
				pstmt.setString(3, update.getTeaching_material_type());
			}
			// UPD_CNT
			if(update.getUpd_cnt() + 1 <= 9999){
				pstmt.setInt(4, update.getUpd_cnt() + 1);
			}else{
				pstmt.setInt(4, 0);
			}
			// UPD_DATE
			pstmt.setTimestamp(5, WaltzUtil.getSystemTime());
			// UPD_USER
			pstmt.setString(6, userName);
			// DEL_FLG
			pstmt.setString(7, "0");
			// where句の設定
			// USER_ID
			if (null == update.getUser_id()){
	            pstmt.setNull(8, metaData.getParameterType(8));
			}else{
				pstmt.setString(8, update.getUser_id());
			}
			// LESSON_ID
			if (null == update.getLesson_id()){
	            pstmt.setNull(9, metaData.getParameterType(9));
			}else{
				pstmt.setString(9, update.getLesson_id());
			}

			// 更新処理
			if(0 == pstmt.executeUpdate()){
				// 1 means the statement matched no row for the key.
				ret = 1;
			}
		}finally{

			// DBオブジェクト解放
			if(pstmt != null){
				pstmt.close();
				pstmt = null;
			}
		}

		// 0 means the row was updated.
		return ret;
	}
	
	
	/**接続テーブルから削除を行います。
	 *
	 * @param conn 接続DBへのコネクションオブジェクト
	 * @param update 削除する項目値を格納したNewLearningInfoEntity
	 * @param userName ログインユーザ名(更新者項目の編集に使用)
	 * @return 実行結果 0:正常終了 2:対象データが存在しない削除エラー -2:更新回数不一致 -999:排他エラー
	 * @throws SQLException
	 * @throws SQLException SQL例外 
	 */
	public int delete(Connection conn, NewLearningInfoEntity update, String userName) throws SQLException, ParseException{
		
		
		// 削除処理
		int ret = 0;

		
		//更新時のチェックと同じ
		//排他処理とUPD_CNTが同じかどうかは必要
		PreparedStatement pstmt  = null;
        // Follows the same lock-then-compare steps as update. Skipping them would let a stale
        // entity overwrite another user's change.
        List <NewLearningInfoEntity> lock;
        
        //排他処理
		try{
			lock = lockData(conn,update);
		}catch(SQLException ex){	
			if("55P03".equals(ex.getSQLState())){
				return -999;
			} else {
				throw ex;
			}
		}
		
		//どの処理でも排他チェックは絶対必要
		for(NewLearningInfoEntity entity: lock){
			if(null == entity){
				return 2;
			}
			// A stale count returns -2 and writes nothing. A missing key leaves the lock list
			// empty, and the UPDATE below then reports 2.
			if(!update.getUpd_cnt().equals(entity.getUpd_cnt())){
				return -2;
			}
		}

		// SQL文
		StringBuffer strSQL = new StringBuffer("");
		// This is a logical delete: the row stays, DEL_FLG becomes "1" and the count increases.
		// selectPk and cntRecordPK stop finding the row, while selectPkAll still finds it, so
		// insert can revive it.
		strSQL.append(" UPDATE NEW_LEARNING_INFO ");
		strSQL.append(" SET ");
		// 更新対象プロパティ
		strSQL.append(" UPD_CNT = ? , ");
		strSQL.append(" UPD_DATE = ? , ");
		strSQL.append(" UPD_USER = ? , ");
		// 削除処理
		strSQL.append(" DEL_FLG = ?  ");
		strSQL.append(" WHERE ");                                                                                                   // USER_ID
		strSQL.append(" USER_ID = ? ");
		strSQL.append(" AND LESSON_ID = ? ");

		// SQL発行
		try {
			pstmt = conn.prepareStatement(strSQL.toString());
			// UPD_CNT
			if(update.getUpd_cnt() + 1 <= 9999){
				pstmt.setInt(1, update.getUpd_cnt() + 1);
			}else{
				pstmt.setInt(1, 0);
			}
			// UPD_DATE
			pstmt.setTimestamp(2, WaltzUtil.getSystemTime());
			// UPD_USER
			pstmt.setString(3, userName);
			// DEL_FLG
			pstmt.setString(4,"1");

			// The metadata is read after the first four binds. The order does not matter, because
			// the metadata describes the statement's parameters, not the values already bound.
			ParameterMetaData metaData = pstmt.getParameterMetaData();

			int setcolumn = 0;
			// where句の設定
			// USER_ID
			if (null == update.getUser_id()){
                pstmt.setNull(5, metaData.getParameterType(5));
			}else{
				pstmt.setString(5, update.getUser_id());
			}

			// LESSON_ID 
			if (null == update.getLesson_id()){
                pstmt.setNull(6, metaData.getParameterType(6));
			}else{
				pstmt.setString(6, update.getLesson_id());
			}

			// 更新処理
			if(0 == pstmt.executeUpdate()){
				// 2 means no row matched the key.
				ret = 2;
			}

		}finally{

			// DBオブジェクト解放
			if(pstmt != null){
				pstmt.close();
				pstmt = null;
			}
		}

		// 0 means the row was marked deleted.
		return ret;
	}
	
}
