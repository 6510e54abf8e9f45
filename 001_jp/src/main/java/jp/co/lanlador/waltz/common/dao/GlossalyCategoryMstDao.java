/*
 * Reads and writes rows of the GLOSSALY_CATEGORY_MST table through JDBC, with a soft-delete flag
 * where '0' marks a live row and '1' a deleted one. A caller builds a filtered, sorted and
 * optionally paged list query by adding WHERE text, positional bind values and sort pairs to
 * instance state, then calls select. select first runs cntRecord with that same state, so
 * getSelectCount reports the unpaged total. Key lookups and key counts bind only the category ID.
 * insert, update and delete return status codes for expected conflicts instead of throwing. update
 * and delete first take a NOWAIT row lock and compare the caller's update counter with the stored
 * one, insert revives a soft-deleted row by delegating to update, and the filter, bind and sort
 * state persists across calls until clearWhere or clearSort resets it.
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
import jp.co.lanlador.waltz.common.dao.entity.GlossalyCategoryMstEntity;

/**
 * 概念範疇マスタのDAOクラスです。
 */
public class GlossalyCategoryMstDao {
	/** 最大表示数 */
	private int maxDisplay = 0;
	/** 一覧取得件数 */
	private int selectCount = 0;
	/** SQL文を作成する際のWHERE文 */
	private StringBuffer whereString = new StringBuffer();
	/** SQL文を作成する際のバインド用変数 */
	private List<String[]> bindList = new ArrayList<String[]>();
	/** SQL文を作成する際のSORT文 */
	private List<String[]> sortList = new ArrayList<String[]>();
	/** ORDER対象として指定できる列 */
	private static final String[] SORT_COLUMNS = {
		"GLOSSALY_CATEGORY_ID",
		"GLOSSALY_CATEGORY_NM",
		"GLOSSALY_CATEGORY_NM_RUBY",
		"UPD_CNT",
		"UPD_DATE",
		"UPD_USER",
		"INS_DATE",
		"INS_USER",
		"DEL_FLG"
	};
	/**
	 * コンストラクタ。
	 */
	public GlossalyCategoryMstDao() {
		// A page size of zero means select never adds an OFFSET/FETCH clause, whatever page number
		// it is given.
		setMaxDisplay(0);
		clearSort();
	}
	/**
	 * コンストラクタ(ページング用)。
	 *
	 * @param maxDisplay
	 */
	public GlossalyCategoryMstDao(int maxDisplay) {
		// A page size above zero enables paging in select; for example 20 makes page 3 return rows
		// 41 to 60 of the sorted result.
		setMaxDisplay(maxDisplay);
		clearSort();
	}
	/**
	 * 最大表示数を設定する。
	 *
	 * @param maxDisplay
	 */
	public void setMaxDisplay(int maxDisplay) {
		this.maxDisplay = maxDisplay;
	}
	/**
	 * 最大表示数を取得する。
	 *
	 * @return int
	 */
	public int getMaxDisplay() {
		return this.maxDisplay;
	}
	/**
	 * 一覧件数を設定する。
	 */
	private void setSelectCount(int selectCount) {
		// Written by cntRecord with its COUNT result and by selectPk, selectPkAll and lockData
		// with the size of their result list, so the value reflects whichever of these ran last.
		this.selectCount = selectCount;
	}
	/**
	 * 一覧件数を取得する。<br>
	 * ※select()で対象データを取得した後に呼び出すと対象件数が取得できる
	 *
	 * @return int
	 */
	public int getSelectCount() {
		// Meaningful only after a method that writes selectCount; it starts at 0 and clearWhere
		// does not reset it.
		return this.selectCount;
	}
	/**
	 * WHERE文を追加する。
	 *
	 * @param str
	 * @return void
	 */
	public void addWhereString(String str) {
		// The text goes straight after the FROM clause in cntRecord and select, so it must start
		// with its own WHERE keyword and hold one ? for each value added through addBindValue, in
		// the same order; successive calls are joined with no space added.
		this.whereString.append(str);
	}
	/**
	 * バインド変数を追加する。<br>
	 *
	 * @param type データ型 bpchar or numeric or timestamp or varchar
	 * @param value バインド値
	 * @return void
	 */
	public void addBindValue(String type,String value) {
		// The list position decides which ? the pair fills, the first entry binding parameter 1; a
		// null value binds SQL NULL whatever the type tag, and for numeric and timestamp an empty
		// string also binds NULL.
		String[] inputValue = {type, value};
		this.bindList.add(inputValue);
	}
	/**
	 * ORDER句を追加する。
	 *
	 * @param direction ASC or DESC
	 * @param objectName ORDER対象列
	 */
	public void addSortOrder(String direction,String objectName) {
		// Both parts are checked because select pastes them into the ORDER BY text rather than
		// binding them; an empty direction is accepted and leaves SQL's default ascending order.
		if(!isSortDirection(direction) || !isSortColumn(objectName)){
			throw new IllegalArgumentException("invalid sort order: " + objectName + " " + direction);
		}
		// The caller's untrimmed strings are stored, so spaces around an accepted value reach the
		// SQL as given.
		String[] inputValue = {direction, objectName};
		this.sortList.add(inputValue);
	}
	/**
	 * ORDER方向として指定可能か判定する。
	 */
	private static boolean isSortDirection(String direction) {
		if(null == direction){
			return false;
		}
		// Blank or whitespace-only input is allowed, as are ASC and DESC in any letter case, such
		// as " desc ".
		String d = direction.trim();
		return "".equals(d) || "ASC".equalsIgnoreCase(d) || "DESC".equalsIgnoreCase(d);
	}
	/**
	 * ORDER対象列として指定可能か判定する。
	 */
	private static boolean isSortColumn(String objectName) {
		if(null == objectName){
			return false;
		}
		// Matching ignores case, so "upd_date" passes and is written into the SQL in lower case;
		// only the nine names in SORT_COLUMNS pass.
		String name = objectName.trim();
		for(String column : SORT_COLUMNS){
			if(column.equalsIgnoreCase(name)){
				return true;
			}
		}
		return false;
	}
	/**
	 * SQL文を作成する際のWHERE文、バインド用変数をクリアする。
	 *
	 * @return void
	 */
	public void clearWhere() {
		// New objects replace the old buffer and list, so a caller still holding the previous ones
		// cannot affect later queries.
		this.whereString = null;
		this.whereString = new StringBuffer();
		this.bindList = null;
		this.bindList = new ArrayList<String[]>();
	}
	/**
	 * SQL文を作成する際のSORT文をクリアする。
	 *
	 * @return void
	 */
	public void clearSort() {
		// After this, select falls back to ascending GLOSSALY_CATEGORY_ID unless new sort pairs
		// are added.
		this.sortList = null;
		this.sortList = new ArrayList<String[]>();
	}
	/**
	 * 概念範疇マスタの件数(削除フラグが0のみの件数)をカウントする(プライマリーキーを利用)。
	 *
	 * @param connection コネクション
	 * @param glossalyCategoryMstValue バインド値を持ったbean
	 * @return int
	 * @throws SQLException クエリ実行中に発生したSQLエラーをスロー
	 */
	public int cntRecordPK(Connection connection,GlossalyCategoryMstEntity glossalyCategoryMstValue) throws SQLException {
		int count = 0;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		StringBuffer sqlBuffer = new StringBuffer("");
		// Both the ID and DEL_FLG = '0' are bound, so the result counts only live rows with that
		// ID and is 0 for a deleted or absent one.
		sqlBuffer.append(" SELECT COUNT(GLOSSALY_CATEGORY_ID) AS CNT FROM GLOSSALY_CATEGORY_MST ");
		sqlBuffer.append(" WHERE ");
		sqlBuffer.append(" GLOSSALY_CATEGORY_ID = ? ");
		sqlBuffer.append(" AND DEL_FLG = ? ");
		try {
			pstmt = connection.prepareStatement(sqlBuffer.toString());
			// The parameter metadata is used only to get the SQL type when a parameter has to be
			// bound as NULL.
			ParameterMetaData pmeta = pstmt.getParameterMetaData();
			int intCounter = 0;
			// A null ID is bound as SQL NULL; since "= NULL" is never true in SQL, the count then
			// comes out 0.
			if(null == glossalyCategoryMstValue.getGlossaly_category_id()){
  				pstmt.setNull(++intCounter, pmeta.getParameterType(1));
  			}else{
  				pstmt.setString(++intCounter, glossalyCategoryMstValue.getGlossaly_category_id());
  			}
			// DEL_FLG is bound as the string '0', the value this class writes for live rows.
			pstmt.setString(++intCounter, "0");
			rs = pstmt.executeQuery();
			// COUNT without GROUP BY returns exactly one row, so the loop reads a single value.
			while (rs.next()){
				count = rs.getInt("CNT");
			}
		} finally {
			// The result set is closed before its statement and both are closed even when the
			// query throws; the connection stays open and remains the caller's.
			if (null != rs) {
				rs.close();
				rs = null;
			}
			if (null != pstmt) {
				pstmt.close();
				pstmt = null;
			}
		}
		return count;
	}
	/**
	 * 概念範疇マスタの件数(削除フラグを問わない)をカウントする(プライマリーキーを利用)。
	 *
	 * @param connection コネクション
	 * @param glossalyCategoryMstValue バインド値を持ったbean
	 * @return int
	 * @throws SQLException クエリ実行中に発生したSQLエラーをスロー
	 */
	public int cntRecordPKAll(Connection connection,GlossalyCategoryMstEntity glossalyCategoryMstValue) throws SQLException {
		int count = 0;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		StringBuffer sqlBuffer = new StringBuffer("");
		// Same count as cntRecordPK without the DEL_FLG filter, so soft-deleted rows with the ID
		// are counted too.
		sqlBuffer.append(" SELECT COUNT(GLOSSALY_CATEGORY_ID) AS CNT FROM GLOSSALY_CATEGORY_MST ");
		sqlBuffer.append(" WHERE ");
		sqlBuffer.append(" GLOSSALY_CATEGORY_ID = ? ");
		try {
			pstmt = connection.prepareStatement(sqlBuffer.toString());
			ParameterMetaData pmeta = pstmt.getParameterMetaData();
			int intCounter = 0;
			if(null == glossalyCategoryMstValue.getGlossaly_category_id()){
  				pstmt.setNull(++intCounter, pmeta.getParameterType(1));
  			}else{
  				pstmt.setString(++intCounter, glossalyCategoryMstValue.getGlossaly_category_id());
  			}
			rs = pstmt.executeQuery();
			while (rs.next()){
				count = rs.getInt("CNT");
			}
		} finally {
			if (null != rs) {
				rs.close();
				rs = null;
			}
			if (null != pstmt) {
				pstmt.close();
				pstmt = null;
			}
		}
		return count;
	}
	/**
	 * 概念範疇マスタの件数を取得する。
	 *
	 * @param connection コネクション
	 * @return int
	 * @throws SQLException クエリ実行中に発生したSQLエラーをスロー
	 */
	public int cntRecord(Connection connection) throws SQLException,ParseException {
		int count = 0;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		StringBuffer sqlBuffer = new StringBuffer("");
		sqlBuffer.append(" SELECT COUNT(GLOSSALY_CATEGORY_ID) AS CNT FROM GLOSSALY_CATEGORY_MST ");
		// whereString is appended as is, so an empty buffer counts every row in the table, deleted
		// ones included.
		if(null != this.whereString){
			sqlBuffer.append(this.whereString);
		}
		try {
			pstmt = connection.prepareStatement(sqlBuffer.toString());
			ParameterMetaData pmeta = pstmt.getParameterMetaData();
			int intCounter = 0;
			// The n-th entry in bindList fills the n-th ? in the WHERE text; the metadata supplies
			// the SQL type whenever NULL has to be bound.
			if(null != this.whereString && null != this.bindList){
				Iterator iterator = this.bindList.iterator();
				while(iterator.hasNext()){
					intCounter++;
					String[] value = (String[])iterator.next();
					// A null value is checked before the type tag, so ("numeric", null) and
					// ("varchar", null) both bind NULL.
					if(null != value && null == value[1]){
						pstmt.setNull(intCounter, pmeta.getParameterType(intCounter));
					}else if(null != value && value[0].equals("bpchar")){
						// bpchar and varchar are both bound with setString; the tag only chooses
						// the branch.
						pstmt.setString(intCounter, value[1]);
					}else if(null != value && value[0].equals("numeric")){
						// An empty numeric string binds NULL; other text goes through new
						// BigDecimal, so "12.5" binds 12.5 and non-numeric text throws
						// NumberFormatException before the query runs.
						if("".equals(value[1])){
							pstmt.setNull(intCounter, pmeta.getParameterType(intCounter));
						}else{
							pstmt.setBigDecimal(intCounter,new BigDecimal(value[1]));
						}
					}else if(null != value && value[0].equals("timestamp")){
						if("".equals(value[1])){
							pstmt.setNull(intCounter, pmeta.getParameterType(intCounter));
						}else{
							// Text is parsed with the yyyy/MM/dd HH:mm:ss pattern in the JVM's
							// default time zone; text the pattern cannot parse throws
							// ParseException, which this method declares.
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
							java.util.Date date = sdf.parse(value[1]);
							pstmt.setTimestamp(intCounter,new Timestamp(date.getTime()));
						}
					}else if(null != value && value[0].equals("varchar")){
						pstmt.setString(intCounter, value[1]);
					}
				}
			}
			rs = pstmt.executeQuery();
			while (rs.next()){	count = rs.getInt("CNT"); }
			// Storing the total here lets select, which calls this method first, leave
			// getSelectCount holding the full match count rather than the size of one page.
			setSelectCount(count);
		} finally {
			if (null != rs) { rs.close(); rs = null; }
			if (null != pstmt) { pstmt.close(); pstmt = null; }
		}
		return count;
	}
	/**
	 * 概念範疇マスタを取得する。
	 *
	 * @param connection コネクション
	 * @param pageNo ページ番号(0指定の場合はﾍﾟｰｼﾞﾝｸﾞなし)
	 * @return List<GlossalyCategoryMstEntity>
	 * @throws SQLException クエリ実行中に発生したSQLエラーをスロー
	 */
	public List<GlossalyCategoryMstEntity> select(Connection connection,int pageNo) throws SQLException,ParseException {
		// The count runs with the same WHERE text and bind list as the list query below, and it is
		// not limited by paging.
		cntRecord(connection); 	// カウント用のメソッドを利用
		List<GlossalyCategoryMstEntity> resultList = new ArrayList<GlossalyCategoryMstEntity>();
		GlossalyCategoryMstEntity resultEntity = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		StringBuffer sqlBuffer = new StringBuffer("");
		sqlBuffer.append(" SELECT ");
		sqlBuffer.append(" GLOSSALY_CATEGORY_ID,");
		sqlBuffer.append(" GLOSSALY_CATEGORY_NM,");
		sqlBuffer.append(" GLOSSALY_CATEGORY_NM_RUBY,");
		sqlBuffer.append(" UPD_CNT,");
		sqlBuffer.append(" UPD_DATE,");
		sqlBuffer.append(" UPD_USER,");
		sqlBuffer.append(" INS_DATE,");
		sqlBuffer.append(" INS_USER,");
		sqlBuffer.append(" DEL_FLG");
		sqlBuffer.append(" FROM GLOSSALY_CATEGORY_MST ");
		if(null != this.whereString){
			sqlBuffer.append(this.whereString);
		}
		// With no sort pairs, ascending GLOSSALY_CATEGORY_ID is added to sortList itself, so it
		// stays in effect for later calls until clearSort, and paged queries always get an ORDER
		// BY.
		if(null == this.sortList || this.sortList.isEmpty()){
			addSortOrder("ASC","GLOSSALY_CATEGORY_ID");
		}
		// The first pair opens ORDER BY and each later pair is joined with a comma, giving for
		// example ORDER BY UPD_DATE DESC, GLOSSALY_CATEGORY_ID ASC.
		boolean isFirstSort = true;
		Iterator sortIter = this.sortList.iterator();
		while(sortIter.hasNext()){
			String[] value = (String[])sortIter.next();
			if(isFirstSort){
				sqlBuffer.append(" ORDER BY ");
				isFirstSort = false;
			}else{
				sqlBuffer.append(", ");
			}
			// The column is written before its direction; an empty direction leaves only the
			// column name.
			sqlBuffer.append(value[1]);
			sqlBuffer.append(" ");
			sqlBuffer.append(value[0]);
		}
		// Paging applies only when both the page number and maxDisplay are non-zero; pages count
		// from 1, so page 1 gives OFFSET 0 and page 3 with maxDisplay 20 gives OFFSET 40 ROWS
		// FETCH NEXT 20 ROWS ONLY.
		if(0!=pageNo && 0!=getMaxDisplay()){
			int switchNo = (pageNo-1)*getMaxDisplay();
			sqlBuffer.append(" OFFSET " + String.valueOf(switchNo));
			sqlBuffer.append(" ROWS FETCH NEXT " + String.valueOf(getMaxDisplay()));
			sqlBuffer.append(" ROWS ONLY ");
		}
		try {
			pstmt = connection.prepareStatement(sqlBuffer.toString());
			ParameterMetaData pmeta = pstmt.getParameterMetaData();
			int intCounter = 0;
			if(null != this.whereString && null != this.bindList){
				Iterator iterator = this.bindList.iterator();
				while(iterator.hasNext()){
					intCounter++;
					String[] value = (String[])iterator.next();
					if(null != value && null == value[1]){
						pstmt.setNull(intCounter, pmeta.getParameterType(intCounter));
					}else if(null != value && value[0].equals("bpchar")){
						pstmt.setString(intCounter, value[1]);
					}else if(null != value && value[0].equals("numeric")){
						if("".equals(value[1])){
							pstmt.setNull(intCounter, pmeta.getParameterType(intCounter));
						}else{
							pstmt.setBigDecimal(intCounter,new BigDecimal(value[1]));
						}
					}else if(null != value && value[0].equals("timestamp")){
						if("".equals(value[1])){
							pstmt.setNull(intCounter, pmeta.getParameterType(intCounter));
						}else{
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
							java.util.Date date = sdf.parse(value[1]);
							pstmt.setTimestamp(intCounter,new Timestamp(date.getTime()));
						}
					}else if(null != value && value[0].equals("varchar")){
						pstmt.setString(intCounter, value[1]);
					}
				}
			}
			// Each row becomes a new entity appended in ORDER BY order; an empty list means
			// nothing matched or the page lies past the last row.
			rs = pstmt.executeQuery();
			while (rs.next()){
				resultEntity = new GlossalyCategoryMstEntity();
				resultEntity.setGlossaly_category_id(rs.getString("GLOSSALY_CATEGORY_ID"));
				resultEntity.setGlossaly_category_nm(rs.getString("GLOSSALY_CATEGORY_NM"));
				resultEntity.setGlossaly_category_nm_ruby(rs.getString("GLOSSALY_CATEGORY_NM_RUBY"));
				// UPD_CNT is tested with getObject first because getBigDecimal returns null for a
				// SQL NULL column and intValue would then fail; a non-null value is narrowed to
				// int.
				if(null == rs.getObject("UPD_CNT")){
					resultEntity.setUpd_cnt(null);
				} else {
					BigDecimal upd_cnt0 = rs.getBigDecimal("UPD_CNT");
					resultEntity.setUpd_cnt(upd_cnt0.intValue());
				}
				resultEntity.setUpd_date(rs.getTimestamp("UPD_DATE"));
				resultEntity.setUpd_user(rs.getString("UPD_USER"));
				resultEntity.setIns_date(rs.getTimestamp("INS_DATE"));
				resultEntity.setIns_user(rs.getString("INS_USER"));
				resultEntity.setDel_flg(rs.getString("DEL_FLG"));
				resultList.add(resultEntity);
				resultEntity = null;
			}
		} finally {
			if (null != rs) { rs.close(); rs = null; }
			if (null != pstmt) { pstmt.close(); pstmt = null; }
		}
		return resultList;
	}
	/**
	 * 概念範疇マスタを取得する(削除フラグが0の場合のみ取得)。
	 *
	 * @param connection コネクション
	 * @param glossalyCategoryMstValue バインド値を持ったbean
	 * @return List<GlossalyCategoryMstEntity>
	 * @throws SQLException クエリ実行中に発生したSQLエラーをスロー
	 */
	public List<GlossalyCategoryMstEntity> selectPk(Connection connection,GlossalyCategoryMstEntity glossalyCategoryMstValue) throws SQLException {
		List<GlossalyCategoryMstEntity> resultList = new ArrayList<GlossalyCategoryMstEntity>();
		GlossalyCategoryMstEntity resultEntity = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		StringBuffer sqlBuffer = new StringBuffer("");
		sqlBuffer.append(" SELECT ");
		sqlBuffer.append(" GLOSSALY_CATEGORY_ID,");
		sqlBuffer.append(" GLOSSALY_CATEGORY_NM,");
		sqlBuffer.append(" GLOSSALY_CATEGORY_NM_RUBY,");
		sqlBuffer.append(" UPD_CNT,");
		sqlBuffer.append(" UPD_DATE,");
		sqlBuffer.append(" UPD_USER,");
		sqlBuffer.append(" INS_DATE,");
		sqlBuffer.append(" INS_USER,");
		sqlBuffer.append(" DEL_FLG");
		sqlBuffer.append(" FROM GLOSSALY_CATEGORY_MST ");
		sqlBuffer.append(" WHERE ");
		// The row is fetched only while DEL_FLG is '0', so a soft-deleted ID yields an empty list.
		sqlBuffer.append(" GLOSSALY_CATEGORY_ID = ? ");
		sqlBuffer.append(" AND DEL_FLG = ? ");
		try {
			pstmt = connection.prepareStatement(sqlBuffer.toString());
			ParameterMetaData pmeta = pstmt.getParameterMetaData();
			int intCounter = 0;
			if(null == glossalyCategoryMstValue.getGlossaly_category_id()){
  				pstmt.setNull(++intCounter, pmeta.getParameterType(1));
  			}else{
  				pstmt.setString(++intCounter, glossalyCategoryMstValue.getGlossaly_category_id());
  			}
			pstmt.setString(++intCounter, "0");
			rs = pstmt.executeQuery();
			// Rows are mapped as in select; afterwards selectCount is set to the number of rows
			// fetched, not a table-wide total.
			while (rs.next()){
				resultEntity = new GlossalyCategoryMstEntity();
				resultEntity.setGlossaly_category_id(rs.getString("GLOSSALY_CATEGORY_ID"));
				resultEntity.setGlossaly_category_nm(rs.getString("GLOSSALY_CATEGORY_NM"));
				resultEntity.setGlossaly_category_nm_ruby(rs.getString("GLOSSALY_CATEGORY_NM_RUBY"));
				if(null == rs.getObject("UPD_CNT")){
					resultEntity.setUpd_cnt(null);
				} else {
					BigDecimal upd_cnt0 = rs.getBigDecimal("UPD_CNT");
					resultEntity.setUpd_cnt(upd_cnt0.intValue());
				}
				resultEntity.setUpd_date(rs.getTimestamp("UPD_DATE"));
				resultEntity.setUpd_user(rs.getString("UPD_USER"));
				resultEntity.setIns_date(rs.getTimestamp("INS_DATE"));
				resultEntity.setIns_user(rs.getString("INS_USER"));
				resultEntity.setDel_flg(rs.getString("DEL_FLG"));
				resultList.add(resultEntity);
				resultEntity = null;
			}
			// 件数はリストから取得
			setSelectCount(resultList.size());
		} finally {
			if (null != rs) {
				rs.close();
				rs = null;
			}
			if (null != pstmt) {
				pstmt.close();
				pstmt = null;
			}
		}
		return resultList;
	}
	/**
	 * 概念範疇マスタを取得する(削除フラグを問わず取得)。
	 *
	 * @param connection コネクション
	 * @param glossalyCategoryMstValue バインド値を持ったbean
	 * @return List<GlossalyCategoryMstEntity>
	 * @throws SQLException クエリ実行中に発生したSQLエラーをスロー
	 */
	public List<GlossalyCategoryMstEntity> selectPkAll(Connection connection,GlossalyCategoryMstEntity glossalyCategoryMstValue) throws SQLException {
		List<GlossalyCategoryMstEntity> resultList = new ArrayList<GlossalyCategoryMstEntity>();
		GlossalyCategoryMstEntity resultEntity = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		StringBuffer sqlBuffer = new StringBuffer("");
		sqlBuffer.append(" SELECT ");
		sqlBuffer.append(" GLOSSALY_CATEGORY_ID,");
		sqlBuffer.append(" GLOSSALY_CATEGORY_NM,");
		sqlBuffer.append(" GLOSSALY_CATEGORY_NM_RUBY,");
		sqlBuffer.append(" UPD_CNT,");
		sqlBuffer.append(" UPD_DATE,");
		sqlBuffer.append(" UPD_USER,");
		sqlBuffer.append(" INS_DATE,");
		sqlBuffer.append(" INS_USER,");
		sqlBuffer.append(" DEL_FLG");
		sqlBuffer.append(" FROM GLOSSALY_CATEGORY_MST ");
		sqlBuffer.append(" WHERE ");
		// Without a DEL_FLG filter, soft-deleted rows are returned too; insert relies on this to
		// tell a live duplicate from a deleted row it can revive.
		sqlBuffer.append(" GLOSSALY_CATEGORY_ID = ? ");
		try {
			pstmt = connection.prepareStatement(sqlBuffer.toString());
			ParameterMetaData pmeta = pstmt.getParameterMetaData();
			int intCounter = 0;
			if(null == glossalyCategoryMstValue.getGlossaly_category_id()){
  				pstmt.setNull(++intCounter, pmeta.getParameterType(1));
  			}else{
  				pstmt.setString(++intCounter, glossalyCategoryMstValue.getGlossaly_category_id());
  			}
			rs = pstmt.executeQuery();
			while (rs.next()){
				resultEntity = new GlossalyCategoryMstEntity();
				resultEntity.setGlossaly_category_id(rs.getString("GLOSSALY_CATEGORY_ID"));
				resultEntity.setGlossaly_category_nm(rs.getString("GLOSSALY_CATEGORY_NM"));
				resultEntity.setGlossaly_category_nm_ruby(rs.getString("GLOSSALY_CATEGORY_NM_RUBY"));
				if(null == rs.getObject("UPD_CNT")){
					resultEntity.setUpd_cnt(null);
				} else {
					BigDecimal upd_cnt0 = rs.getBigDecimal("UPD_CNT");
					resultEntity.setUpd_cnt(upd_cnt0.intValue());
				}
				resultEntity.setUpd_date(rs.getTimestamp("UPD_DATE"));
				resultEntity.setUpd_user(rs.getString("UPD_USER"));
				resultEntity.setIns_date(rs.getTimestamp("INS_DATE"));
				resultEntity.setIns_user(rs.getString("INS_USER"));
				resultEntity.setDel_flg(rs.getString("DEL_FLG"));
				resultList.add(resultEntity);
				resultEntity = null;
			}
			// 件数はリストから取得
			setSelectCount(resultList.size());
		} finally {
			if (null != rs) {
				rs.close();
				rs = null;
			}
			if (null != pstmt) {
				pstmt.close();
				pstmt = null;
			}
		}
		return resultList;
	}
	/**
	 * 概念範疇マスタデータを取得しロックする(削除フラグを問わず取得)。
	 *
	 * @param connection コネクション
	 * @param glossalyCategoryMstValue バインド値を持ったbean
	 * @return List<GlossalyCategoryMstEntity>
	 * @throws SQLException クエリ実行中に発生したSQLエラーをスロー
	 */
	private List<GlossalyCategoryMstEntity> lockData(Connection connection,GlossalyCategoryMstEntity glossalyCategoryMstValue) throws SQLException {
		List<GlossalyCategoryMstEntity> resultList = new ArrayList<GlossalyCategoryMstEntity>();
		GlossalyCategoryMstEntity resultEntity = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		StringBuffer sqlBuffer = new StringBuffer("");
		sqlBuffer.append(" SELECT ");
		sqlBuffer.append(" GLOSSALY_CATEGORY_ID,");
		sqlBuffer.append(" GLOSSALY_CATEGORY_NM,");
		sqlBuffer.append(" GLOSSALY_CATEGORY_NM_RUBY,");
		sqlBuffer.append(" UPD_CNT,");
		sqlBuffer.append(" UPD_DATE,");
		sqlBuffer.append(" UPD_USER,");
		sqlBuffer.append(" INS_DATE,");
		sqlBuffer.append(" INS_USER,");
		sqlBuffer.append(" DEL_FLG");
		sqlBuffer.append(" FROM GLOSSALY_CATEGORY_MST ");
		sqlBuffer.append(" WHERE ");
		sqlBuffer.append(" GLOSSALY_CATEGORY_ID = ? ");
		// FOR UPDATE NOWAIT locks the matching row for the rest of the caller's transaction and
		// fails at once instead of waiting if another transaction holds it; update and delete turn
		// that failure into -999.
		sqlBuffer.append(" FOR UPDATE NOWAIT ");
		try {
			pstmt = connection.prepareStatement(sqlBuffer.toString());
			ParameterMetaData pmeta = pstmt.getParameterMetaData();
			int intCounter = 0;
			if(null == glossalyCategoryMstValue.getGlossaly_category_id()){
  				pstmt.setNull(++intCounter, pmeta.getParameterType(1));
  			}else{
  				pstmt.setString(++intCounter, glossalyCategoryMstValue.getGlossaly_category_id());
  			}
			rs = pstmt.executeQuery();
			// Locked rows are mapped as in select, and the list size then overwrites selectCount,
			// so after update or delete getSelectCount reflects the locked rows.
			while (rs.next()){
				resultEntity = new GlossalyCategoryMstEntity();
				resultEntity.setGlossaly_category_id(rs.getString("GLOSSALY_CATEGORY_ID"));
				resultEntity.setGlossaly_category_nm(rs.getString("GLOSSALY_CATEGORY_NM"));
				resultEntity.setGlossaly_category_nm_ruby(rs.getString("GLOSSALY_CATEGORY_NM_RUBY"));
				if(null == rs.getObject("UPD_CNT")){
					resultEntity.setUpd_cnt(null);
				} else {
					BigDecimal upd_cnt0 = rs.getBigDecimal("UPD_CNT");
					resultEntity.setUpd_cnt(upd_cnt0.intValue());
				}
				resultEntity.setUpd_date(rs.getTimestamp("UPD_DATE"));
				resultEntity.setUpd_user(rs.getString("UPD_USER"));
				resultEntity.setIns_date(rs.getTimestamp("INS_DATE"));
				resultEntity.setIns_user(rs.getString("INS_USER"));
				resultEntity.setDel_flg(rs.getString("DEL_FLG"));
				resultList.add(resultEntity);
				resultEntity = null;
			}
			// 件数はリストから取得
			setSelectCount(resultList.size());
		} finally {
			if (null != rs) {
				rs.close();
				rs = null;
			}
			if (null != pstmt) {
				pstmt.close();
				pstmt = null;
			}
		}
		return resultList;
	}
	/**
	 * 概念範疇マスタにデータを新規登録する。
	 *
	 * @param connection コネクション
	 * @param glossalyCategoryMstValue バインド値を持ったbean
	 * @param user ユーザ
	 * @return int
	 * @throws SQLException クエリ実行中に発生したSQLエラーをスロー
	 */
	public int insert(Connection connection,GlossalyCategoryMstEntity glossalyCategoryMstValue,String user) throws SQLException,ParseException {
		// 戻り値
		int updateStatus = 0;
		// 登録内容存在チェック
		List<GlossalyCategoryMstEntity> now_data_List = selectPkAll(connection,glossalyCategoryMstValue);
		// A live row with the same ID stops the insert with -1; a row with DEL_FLG '1' is revived
		// through update, which writes the new names, sets DEL_FLG back to '0' and raises the
		// counter.
		for(GlossalyCategoryMstEntity now_data:now_data_List){
			if("0".equals(now_data.getDel_flg())){
				// 登録内容があるのに登録しようとしている場合は登録失敗
				return -1;
			}
			if("1".equals(now_data.getDel_flg())){
				// 既存データが削除フラグオンのものであればUPDATEを実行
				glossalyCategoryMstValue.setUpd_cnt(now_data.getUpd_cnt());
				// The stored counter is copied into the caller's entity so update's counter check
				// passes unless another transaction changes the row between the two reads.
				return update(connection,glossalyCategoryMstValue,user);
			}
		}
		// PreparedStatementオブジェクトの初期化
		PreparedStatement pstmt = null;
		// INSERT文の作成
		StringBuffer sqlBuffer = new StringBuffer("");
		sqlBuffer.append(" INSERT INTO GLOSSALY_CATEGORY_MST ");
		sqlBuffer.append(" ( ");
		sqlBuffer.append(" GLOSSALY_CATEGORY_ID,");
		sqlBuffer.append(" GLOSSALY_CATEGORY_NM,");
		sqlBuffer.append(" GLOSSALY_CATEGORY_NM_RUBY,");
		sqlBuffer.append(" UPD_CNT,");
		sqlBuffer.append(" UPD_DATE,");
		sqlBuffer.append(" UPD_USER,");
		sqlBuffer.append(" INS_DATE,");
		sqlBuffer.append(" INS_USER,");
		sqlBuffer.append(" DEL_FLG");
		sqlBuffer.append(" ) ");
		sqlBuffer.append(" VALUES ");
		sqlBuffer.append(" ( ");
		sqlBuffer.append(" ?, ");
		sqlBuffer.append(" ?, ");
		sqlBuffer.append(" ?, ");
		sqlBuffer.append(" ?, ");
		sqlBuffer.append(" ?, ");
		sqlBuffer.append(" ?, ");
		sqlBuffer.append(" ?, ");
		sqlBuffer.append(" ?, ");
		sqlBuffer.append(" ? ");
		sqlBuffer.append(" ) ");
		try {
			// INSERT文の発行
			pstmt = connection.prepareStatement(sqlBuffer.toString());
			ParameterMetaData pmeta = pstmt.getParameterMetaData();
			int sqlCounter = 0;
			if(null == glossalyCategoryMstValue.getGlossaly_category_id()){
  				pstmt.setNull(++sqlCounter, pmeta.getParameterType(1));
  			}else{
  				pstmt.setString(++sqlCounter, glossalyCategoryMstValue.getGlossaly_category_id());
  			}
 			if(null == glossalyCategoryMstValue.getGlossaly_category_nm()){
  				pstmt.setNull(++sqlCounter, pmeta.getParameterType(2));
  			}else{
  				pstmt.setString(++sqlCounter, glossalyCategoryMstValue.getGlossaly_category_nm());
  			}
			if(null == glossalyCategoryMstValue.getGlossaly_category_nm_ruby()){
  				pstmt.setNull(++sqlCounter, pmeta.getParameterType(3));
  			}else{
  				pstmt.setString(++sqlCounter, glossalyCategoryMstValue.getGlossaly_category_nm_ruby());
  			}
			// A new row starts with update counter 0 and DEL_FLG '0', and the same user is
			// recorded as both inserting and updating user.
			pstmt.setInt(++sqlCounter, 0);
			pstmt.setTimestamp(++sqlCounter, WaltzUtil.getSystemTime());
			pstmt.setString(++sqlCounter, user);
			pstmt.setTimestamp(++sqlCounter, WaltzUtil.getSystemTime());
			pstmt.setString(++sqlCounter, user);
			pstmt.setString(++sqlCounter, "0");
			pstmt.executeUpdate();
		} catch (SQLException ex) {
			// 23505 is the standard unique-violation state, so a row inserted by another
			// transaction after the existence check is also reported as -1.
			if ("23505".equals(ex.getSQLState())){
				// 一意制約違反は登録失敗
				updateStatus = -1;
			} else {
				// それ以外のSQLエラーはスロー
				throw ex;
			}
		} finally {
			if (null != pstmt) {
				pstmt.close();
				pstmt = null;
			}
		}
		// 0 means the row was inserted.
		return updateStatus;
	}
 	/**
	 * 概念範疇マスタのデータを更新する。
	 *
	 * @param connection コネクション
	 * @param glossalyCategoryMstValue バインド値を持ったbean
	 * @param user ユーザ
	 * @return int
	 * @throws SQLException クエリ実行中に発生したSQLエラーをスロー
	 */
	public int update(Connection connection,GlossalyCategoryMstEntity glossalyCategoryMstValue,String user) throws SQLException,ParseException {
		// 戻り値
		int updateStatus = 0;
		// データをロック
		List<GlossalyCategoryMstEntity> now_data_List = new ArrayList<GlossalyCategoryMstEntity>();
		try {
			// The lock is taken before any check so the counter comparison and the UPDATE see the
			// same row state.
			now_data_List = lockData(connection,glossalyCategoryMstValue);
		} catch (SQLException ex) {
			// 55P03 is the PostgreSQL lock-not-available state raised by NOWAIT; it becomes -999,
			// while any other SQL error propagates.
			if ("55P03".equals(ex.getSQLState())){
				// ロック取得失敗
				updateStatus = -999;
				return updateStatus;
			} else {
				throw ex;
			}
		}
		// If no row has the ID the list is empty, the checks are skipped, and the UPDATE below
		// then matches nothing and returns 1.
		for(GlossalyCategoryMstEntity now_data:now_data_List){
			if(null == now_data){
				// 登録内容がない場合はUPDATE失敗
				updateStatus = 1;
				return updateStatus;
			}
			// The caller's counter, read when the data was shown, must equal the stored one or -2
			// is returned with nothing written; it must be non-null because equals and intValue
			// are called on it.
			if(!glossalyCategoryMstValue.getUpd_cnt().equals(now_data.getUpd_cnt())){
				// 更新データと更新カウンタが異なる場合はUPDATE失敗
				updateStatus = -2;
				return updateStatus;
			}
		}
		// PreparedStatementオブジェクトの初期化
		PreparedStatement pstmt = null;
		//UPDATE文の作成
		StringBuffer sqlBuffer = new StringBuffer("");
		sqlBuffer.append(" UPDATE GLOSSALY_CATEGORY_MST ");
		sqlBuffer.append(" SET ");
		// DEL_FLG is always set to '0', so updating a soft-deleted row also restores it.
		sqlBuffer.append(" GLOSSALY_CATEGORY_NM = ? , ");
		sqlBuffer.append(" GLOSSALY_CATEGORY_NM_RUBY = ? , ");
		sqlBuffer.append(" UPD_CNT = ? , ");
		sqlBuffer.append(" UPD_DATE = ? , ");
		sqlBuffer.append(" UPD_USER = ? , ");
		sqlBuffer.append(" DEL_FLG = ?  ");
		sqlBuffer.append(" WHERE ");
		sqlBuffer.append(" GLOSSALY_CATEGORY_ID = ? ");
		try {
			// UPDATE文の発行
			pstmt = connection.prepareStatement(sqlBuffer.toString());
			ParameterMetaData pmeta = pstmt.getParameterMetaData();
			int sqlCounter = 0;
  			if(null == glossalyCategoryMstValue.getGlossaly_category_nm()){
  				pstmt.setNull(++sqlCounter, pmeta.getParameterType(1));
  			}else{
  				pstmt.setString(++sqlCounter, glossalyCategoryMstValue.getGlossaly_category_nm());
  			}
			if(null == glossalyCategoryMstValue.getGlossaly_category_nm_ruby()){
  				pstmt.setNull(++sqlCounter, pmeta.getParameterType(2));
  			}else{
  				pstmt.setString(++sqlCounter, glossalyCategoryMstValue.getGlossaly_category_nm_ruby());
  			}
			// 更新回数が9999を超える場合は0とする
			if((glossalyCategoryMstValue.getUpd_cnt().intValue()+1)<=9999){
				pstmt.setInt(++sqlCounter, glossalyCategoryMstValue.getUpd_cnt().intValue()+1);
			}else{
				pstmt.setInt(++sqlCounter,0);
			}
 			pstmt.setTimestamp(++sqlCounter, WaltzUtil.getSystemTime());
 			pstmt.setString(++sqlCounter, user);
			pstmt.setString(++sqlCounter, "0");
			// The ID is parameter 7, after the six SET values.
			if(null == glossalyCategoryMstValue.getGlossaly_category_id()){
  				pstmt.setNull(++sqlCounter, pmeta.getParameterType(7));
  			}else{
  				pstmt.setString(++sqlCounter, glossalyCategoryMstValue.getGlossaly_category_id());
  			}
			// An updCount of 0 means no row matched the ID and is returned as 1; otherwise the
			// status stays 0.
			int updCount = pstmt.executeUpdate();
			//更新対象が存在しない場合はUPDATEに失敗したとして処理する
			if(updCount == 0){
				updateStatus = 1;
			}
		} finally {
			if (null != pstmt) {
				pstmt.close();
				pstmt = null;
			}
		}
		// Return codes: 0 updated, 1 no row, -2 counter mismatch, -999 row locked elsewhere.
		return updateStatus;
	}
	/**
	 * 概念範疇マスタデータを削除する(物理削除はしない)。
	 *
	 * @param connection コネクション
	 * @param glossalyCategoryMstValue バインド値を持ったbean
	 * @param user ユーザ
	 * @return int
	 * @throws SQLException クエリ実行中に発生したSQLエラーをスロー
	 */
	public int delete(Connection connection,GlossalyCategoryMstEntity glossalyCategoryMstValue,String user) throws SQLException,ParseException {
		// 戻り値
		int updateStatus = 0;
		// データをロック
		List<GlossalyCategoryMstEntity> now_data_List = new ArrayList<GlossalyCategoryMstEntity>();
		try {
			now_data_List = lockData(connection,glossalyCategoryMstValue);
		} catch (SQLException ex) {
			if ("55P03".equals(ex.getSQLState())){
				// ロック取得失敗
				updateStatus = -999;
				return updateStatus;
			} else {
				throw ex;
			}
		}
		// Same lock-then-compare sequence as update; a counter mismatch returns -2 and a missing
		// row ends as 2 instead of 1.
		for(GlossalyCategoryMstEntity now_data:now_data_List){
			if(null == now_data){
				// 削除対象のデータが無い場合は削除失敗
				updateStatus = 2;
				return updateStatus;
			}
			if(!glossalyCategoryMstValue.getUpd_cnt().equals(now_data.getUpd_cnt())){
				// 表示時の更新カウンタと異なる場合は削除失敗
				updateStatus = -2;
				return updateStatus;
			}
		}
		// PreparedStatementオブジェクトの初期化
		PreparedStatement pstmt = null;
		// UPDATE文の作成
		StringBuffer sqlBuffer = new StringBuffer("");
		// The row stays in the table with DEL_FLG '1' and a raised counter, so cntRecordPK and
		// selectPk stop seeing it while cntRecordPKAll, selectPkAll and insert still do.
		sqlBuffer.append(" UPDATE GLOSSALY_CATEGORY_MST ");
		sqlBuffer.append(" SET ");
		sqlBuffer.append(" UPD_CNT = ? , ");
		sqlBuffer.append(" UPD_DATE = ? , ");
		sqlBuffer.append(" UPD_USER = ? , ");
		sqlBuffer.append(" DEL_FLG = ?  ");
		sqlBuffer.append(" WHERE ");
		sqlBuffer.append(" GLOSSALY_CATEGORY_ID = ? ");
		try {
			// UPDATE文の発行
			pstmt = connection.prepareStatement(sqlBuffer.toString());
			// 更新回数が9999を超える場合は0とする
			if((glossalyCategoryMstValue.getUpd_cnt().intValue()+1)<=9999){
				pstmt.setInt(1, glossalyCategoryMstValue.getUpd_cnt().intValue()+1);
			}else{
				pstmt.setInt(1,0);
			}
			pstmt.setTimestamp(2, WaltzUtil.getSystemTime());
			pstmt.setString(3, user);
			pstmt.setString(4, "1");
			// The metadata is read only to get the SQL type needed when a null ID is bound as
			// parameter 5.
			ParameterMetaData pmeta = pstmt.getParameterMetaData();
			int intCounter = 0;
			if(null == glossalyCategoryMstValue.getGlossaly_category_id()){
  				pstmt.setNull(5, pmeta.getParameterType(5));
  			}else{
  				pstmt.setString(5, glossalyCategoryMstValue.getGlossaly_category_id());
  			}
			// No matched row gives updCount 0 and status 2, the same code used for a missing row.
			int updCount = pstmt.executeUpdate();
			//削除対象が存在しない場合は削除に失敗したとして処理する
			if(updCount == 0){
				updateStatus = 2;
			}
		} finally {
			if (null != pstmt) {
				pstmt.close();
				pstmt = null;
			}
		}
		// Return codes: 0 deleted, 2 no row, -2 counter mismatch, -999 row locked elsewhere.
		return updateStatus;
  	}
}
