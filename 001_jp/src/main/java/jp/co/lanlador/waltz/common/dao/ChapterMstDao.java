/*
 * Reads and writes rows of the CHAPTER_MST table over a caller-supplied JDBC connection, mapping
 * each row to and from a ChapterMstEntity. For searches, the caller first appends WHERE text, bind
 * values and sort pairs to this instance, then calls cntRecord or select, which build the SQL from
 * that shared state. The state stays in place until clearWhere or clearSort resets it. Writes use
 * a logical delete flag (DEL_FLG "0" live, "1" deleted) and an update counter (UPD_CNT), which
 * update and delete check against a row locked by lockData. Each method closes its own statement
 * and result set, while the connection and its transaction stay with the caller.
 */
package jp.co.lanlador.waltz.common.dao;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import jp.co.lanlador.waltz.common.WaltzUtil;
import jp.co.lanlador.waltz.common.dao.entity.ChapterMstEntity;

public class ChapterMstDao {
	
	// -- パブリック変数：ユーザによる設定が可能 --
	
	// 最大取得件数
	private int maxDisplay = 0;

	// -- 非公開の変数：アダプター内でのみあつかうもの --
	private int selectCount = 0;

	// 動的なSQL文作成用
	private StringBuffer whereString = new StringBuffer();
	/**
	 * Each entry is {bindType, value}, and entries are bound to the "?" markers of whereString
	 * strictly in the order they were added.
	 */
	private List<String[]> bindList = new ArrayList<String[]>();
	/**
	 * Each entry is {direction, column}; select writes them out in the reverse order, column first
	 * and then direction.
	 */
	private List<String[]> sortList = new ArrayList<String[]>();
	
	// 初期化
	public ChapterMstDao() {
		// A maxDisplay of 0 turns paging off, so select returns every matching row.
		setMaxDisplay(0);
		clearSort();
	}
	
	// 初期化
	public ChapterMstDao(int maxDisplay) {
		setMaxDisplay(maxDisplay);
		clearSort();
	}
	
	// 最大取得件数の設定と取得
	public void setMaxDisplay(int maxDisplay) {
		this.maxDisplay = maxDisplay;
	}
	public int getMaxDisplay() {
		return this.maxDisplay;
	}
	
	// count結果の退避用setter
	private void setSelectCount(int selectCount) {
		this.selectCount = selectCount;
	}
	// Count実行結果の取得
	public int getSelectCount() {
		return this.selectCount;
	}

	/**
	 * 動的SQL文作成用メソッド
	 * WHERE句で指定する条件文の追加
	 * 動的SQLを実行させる場合は最低一回はかならず使用すること
	 * @param where 追加したいWHERE句
	 */
	public void addWhereString(String where){
		// The text is appended to the SQL right after "FROM CHAPTER_MST", so the first call must
		// supply the leading " WHERE " and later calls their own " AND "/" OR ". Its "?" markers
		// must line up one-to-one with the addBindValue calls.
		whereString.append(where);
	}

	/**
	 * 動的SQL文作成用メソッド(DB用バインド)
	 * バインドパラメータを設定することができる。
	 * @param bindType バインドタイプ(bpchar,numeric,timestamp,varchar)
	 * @param bind バインドパラメータ
	 */
	public void addBindValue(String bindType,String bind){
		// The value stays a string here and is converted only at bind time in cntRecord/select:
		// "numeric" becomes a BigDecimal, "timestamp" is parsed as yyyy/MM/dd HH:mm:ss, and
		// "bpchar"/"varchar" are bound as text.
		String[] bindStr = {bindType,bind};
		bindList.add(bindStr);
	}
	
	/**
	 * 動的SQL文作成用メソッド(ORDER BY 句で使用)
	 * @param ordName ソートの指定(asc;昇順,desc:降順)			
	 * @param colId ソートさせるカラム名
	 */
	public void addSortOrder(String ordName,String colId){
		// For example, addSortOrder("DESC","UPD_DATE") then addSortOrder("ASC","CHAPTER_ID")
		// produces "ORDER BY UPD_DATE DESC, CHAPTER_ID ASC" in select. The column name is pasted
		// into the SQL as is.
		String[] sortStr = {ordName,colId};
		sortList.add(sortStr);
	}

	/**
	 * 動的SQL文作成用変数の初期化
	 * WHERE句の文字列とバインド情報を初期化する
	 */
	public void clearWhere() {
		// Resets the WHERE text and the bind list together so the markers and the values cannot
		// drift apart. Sort pairs are left alone and need clearSort.
		this.whereString = null;
		this.whereString = new StringBuffer();
		this.bindList = null;
		this.bindList = new ArrayList<String[]>();
	}
	/**
	 * 動的SQL文作成用変数の初期化(ORDER BY句の情報を初期化)
	 * 動的SQLを再度使用する場合には初期化すること
	 */
	public void clearSort() {
		this.sortList = null;
		this.sortList = new ArrayList<String[]>();
	}

	/*******************************************************************************
	 * ＠一意問合せメソッド：バインド変数_プライマリ取得
	 * @param dbCon DBコネクション
	 * @param entity ChapterMstEntityインスタンス
	 * @return int 該当件数
	 * @throws SQLException
	 *******************************************************************************/
	public int cntRecordPK(Connection dbCon, ChapterMstEntity entity) throws SQLException {
		// Counts only live rows (DEL_FLG "0") with the entity's CHAPTER_ID, and ignores the
		// dynamic WHERE state.
		int result = 0;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		StringBuffer sql = new StringBuffer("");
		// Prepared
		sql.append(" SELECT COUNT(CHAPTER_ID) AS CNT FROM CHAPTER_MST ");
		sql.append(" WHERE ");
		sql.append(" CHAPTER_ID = ? ");
		sql.append(" AND DEL_FLG = ? ");
		try {
			stmt = dbCon.prepareStatement(sql.toString());
			ParameterMetaData pm = stmt.getParameterMetaData();
			int index = 0;

			// CHAPTER_ID : CHAPTER_ID
			index++;
			// A null id is bound as SQL NULL using the type the driver reports for the marker.
			// "CHAPTER_ID = NULL" matches no row, so the count is then 0.
			if (null == entity.getChapter_id()) {
				stmt.setNull(index, pm.getParameterType(index));
			} else {
				stmt.setString(index, entity.getChapter_id());
			}
			// DEL_FLG : 削除フラグ
			index++;
			stmt.setString(index, "0");
			
			// Execution
			rs = stmt.executeQuery();
			// COUNT returns a single row, so the loop runs once and result holds that count.
			while (rs.next()) {
				result = rs.getInt("CNT");
			}
		} finally {
			if (rs != null) {
				rs.close();
				rs = null;
			}
			if (stmt != null) {
				stmt.close();
				stmt = null;
			}
		}
		return result;
	}

	/*******************************************************************************
	 * ＠一意問合せメソッド：バインド変数_プライマリ取得
	 * @param dbCon DBコネクション
	 * @param entity ChapterMstEntityインスタンス
	 * @return int 該当件数
	 * @throws SQLException
	 *******************************************************************************/
	public int cntRecordPKAll(Connection dbCon, ChapterMstEntity entity) throws SQLException {
		// Same as cntRecordPK but without the DEL_FLG condition, so logically deleted rows are
		// counted as well.
		int result = 0;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		StringBuffer sql = new StringBuffer("");
		// Prepared
		sql.append(" SELECT COUNT(CHAPTER_ID) AS CNT FROM CHAPTER_MST ");
		sql.append(" WHERE ");
		sql.append(" CHAPTER_ID = ? ");
		try {
			stmt = dbCon.prepareStatement(sql.toString());
			ParameterMetaData pm = stmt.getParameterMetaData();
			int index = 0;

			// CHAPTER_ID : CHAPTER_ID
			index++;
			if (null == entity.getChapter_id()) {
				stmt.setNull(index, pm.getParameterType(index));
			} else {
				stmt.setString(index, entity.getChapter_id());
			}
			// Execution
			rs = stmt.executeQuery();
			while (rs.next()) {
				result = rs.getInt("CNT");
			}
		} finally {
			if (rs != null) {
				rs.close();
				rs = null;
			}
			if (stmt != null) {
				stmt.close();
				stmt = null;
			}
		}
		return result;
	}

	/*****************************
	* アダプター内部処理
	* 検索結果の取得
	* @return int 件数
	*****************************/
	public int cntRecord(Connection dbCon) throws SQLException, ParseException {
		// Counts the rows matching the current whereString/bindList and stores the count in
		// selectCount, where getSelectCount can read it.
		int result = 0;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		StringBuffer sql = new StringBuffer("");
		// Prepared
		sql.append(" SELECT COUNT(CHAPTER_ID) AS CNT FROM CHAPTER_MST ");
		if(null != whereString) {
			sql.append(whereString);
		}
		try {
			stmt = dbCon.prepareStatement(sql.toString());
			ParameterMetaData pm = stmt.getParameterMetaData();
			int index = 0;
			
			// WHERE
			if(null!= whereString && null != bindList ) {
				// index follows the "?" positions, so the Nth bind entry fills the Nth marker.
				for (int i = 0; i < bindList.size(); i++) {
					index ++;
					String[] strBind = bindList.get(i);
                    // A null value becomes SQL NULL whatever its declared type.
                    if(null != strBind && null == strBind[1]){
						stmt.setNull(index, pm.getParameterType(index));
					} else if (null != strBind && strBind[0].equals("bpchar")) {
						stmt.setString(index,strBind[1]);
					} else if (null != strBind && strBind[0].equals("numeric")) {
						// For numeric and timestamp, an empty string is also bound as NULL. A
						// non-numeric string makes the BigDecimal constructor throw
						// NumberFormatException.
						if ("".equals(strBind[1])) {
							stmt.setNull(index,pm.getParameterType(index));
						} else {
							BigDecimal bigDec = new BigDecimal( strBind[1] );
							stmt.setBigDecimal(index,bigDec);
						}
					} else if (null != strBind && strBind[0].equals("timestamp")) {
						if ("".equals(strBind[1])) {
							stmt.setNull(index,pm.getParameterType(index));
						} else {
							// The string must match yyyy/MM/dd HH:mm:ss, otherwise ParseException
							// propagates to the caller.
							java.sql.Timestamp ts = new java.sql.Timestamp((new SimpleDateFormat("yyyy/MM/dd HH:mm:ss")).parse(strBind[1]).getTime());
							stmt.setTimestamp(index, ts);
						}
					} else if (null != strBind && strBind[0].equals("varchar")) {
						// For bpchar and varchar, an empty string is bound as an empty string, not
						// as NULL.
						stmt.setString(index,strBind[1]);
					}
				}
			}			
            // Execution 
            rs = stmt.executeQuery();
			while (rs.next()) {
				result = rs.getInt("CNT");
			}
			// セレクト実行後のサマリ件数を退避
			setSelectCount(result);
		} finally {
			if (rs != null) {
				rs.close();
				rs = null;
			}
			if (stmt != null) {
				stmt.close();
				stmt = null;
			}
		}
		
		return result;
	}

	/**
	* 取得処理
	* @param pageNo 要求ページ番号
	* @return List 格納結果
	*/
	public List<ChapterMstEntity> select(Connection dbCon,int pageNo)
										throws SQLException, ParseException {
	
		// 件数チェックを実行
		cntRecord(dbCon);
		// The preceding cntRecord call runs the same WHERE and bind list, so after select returns,
		// getSelectCount gives the total number of matches while this list holds at most one page.
		List lstChapterMst = new ArrayList();
		PreparedStatement stmt = null;
		ResultSet rs = null;
	
		StringBuffer sql = new StringBuffer("");
		sql.append(" SELECT ");
		sql.append(" CHAPTER_ID,");
		sql.append(" CHAPTER_NM,");
		sql.append(" OUTLINE,");
		sql.append(" COPY_CNT,");
		sql.append(" UPD_CNT,");
		sql.append(" UPD_DATE,");
		sql.append(" UPD_USER,");
		sql.append(" INS_DATE,");
		sql.append(" INS_USER,");
		sql.append(" DEL_FLG");
		sql.append(" FROM CHAPTER_MST ");
		if(null != whereString) {
			sql.append(whereString);
		}

		// ソート条件を追加
		if(null == this.sortList || this.sortList.isEmpty()){
			addSortOrder("ASC","CHAPTER_ID");
		}
		boolean isFirstSort = false;
		for (String[] strSort : sortList) {
			if(!isFirstSort){
				sql.append(" ORDER BY ");
				isFirstSort = true;
			}else{
				sql.append(", ");
			}
			sql.append(strSort[1]);
			sql.append(" ");
			sql.append(strSort[0]);
		}
		
		// Paging applies only when both values are non-zero. For example, pageNo 3 with maxDisplay
		// 20 gives start_offset (3-1)*20 = 40, so rows 41 to 60 in sort order are fetched.
		if (pageNo != 0 && this.getMaxDisplay() != 0) {
			int start_offset = (pageNo - 1) * this.getMaxDisplay();
			// The numbers are written straight into the SQL text, not bound, so they add no "?"
			// markers and do not disturb the bind positions.
			sql.append(" OFFSET " + String.valueOf(start_offset));
			sql.append(" ROWS FETCH NEXT " + String.valueOf(this.getMaxDisplay()));
			sql.append(" ROWS ONLY ");
		}

		try {
			stmt = dbCon.prepareStatement(sql.toString());
			ParameterMetaData pm = stmt.getParameterMetaData();
			int index = 0;
							
			// WHERE
			if(null!= whereString && null != bindList ) {
				
				// Binding here mirrors cntRecord, so that the count and the page come from the
				// same condition.
				for (int i = 0; i < bindList.size(); i++) {
					index ++;
					String[] strBind = bindList.get(i);
                    if(null != strBind && null == strBind[1]){
						stmt.setNull(index, pm.getParameterType(index));
					} else if (null != strBind && strBind[0].equals("bpchar")) {
						stmt.setString(index,strBind[1]);
					} else if (null != strBind && strBind[0].equals("numeric")) {
						if ("".equals(strBind[1])) {
							stmt.setNull(index,pm.getParameterType(index));
						} else {
							BigDecimal bigDec = new BigDecimal( strBind[1] );
							stmt.setBigDecimal(index,bigDec);
						}
					} else if (null != strBind && strBind[0].equals("timestamp")) {
						if ("".equals(strBind[1])) {
							stmt.setNull(index,pm.getParameterType(index));
						} else {
							java.sql.Timestamp ts = new java.sql.Timestamp((new SimpleDateFormat("yyyy/MM/dd HH:mm:ss")).parse(strBind[1]).getTime());
							stmt.setTimestamp(index, ts);
						}
					} else if (null != strBind && strBind[0].equals("varchar")) {
						stmt.setString(index,strBind[1]);
					}
				}
			}
			
			// Execution
			rs = stmt.executeQuery();
			ChapterMstEntity entity = null;
	
			while (rs.next()) {
				entity = new ChapterMstEntity();
				entity.setChapter_id(rs.getString("CHAPTER_ID"));
				entity.setChapter_nm(rs.getString("CHAPTER_NM"));
				entity.setOutline(rs.getString("OUTLINE"));
				// getObject is checked first because the entity holds these counts as Integer and
				// NULL must stay null. intValue drops any fractional part of the numeric value.
				if(null == rs.getObject("COPY_CNT")) {
					entity.setCopy_cnt(null);
				} else {
					entity.setCopy_cnt(rs.getBigDecimal("COPY_CNT").intValue());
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
				lstChapterMst.add(entity);
				entity = null;
			}
		} finally {
			if (rs != null) {
				rs.close();
				rs = null;
			}
			if (stmt != null) {
				stmt.close();
				stmt = null;
			}
		}
		
		return lstChapterMst;
	}

	/*******************************************************************************
	 * ＠一意問合せメソッド：バインド変数_プライマリ取得
	 * @param dbCon DBコネクション
	 * @param entity ChapterMstEntityインスタンス
	 * @return List 該当件数
	 * @throws SQLException
	 *******************************************************************************/
	public List<ChapterMstEntity> selectPk(Connection dbCon, ChapterMstEntity entity) throws SQLException {

		// Returns the live row (DEL_FLG "0") with the entity's CHAPTER_ID and sets selectCount to
		// the list size, 0 when nothing matches.
		List lstChapterMst = new ArrayList();
		PreparedStatement stmt = null;
		ResultSet rs = null;
		StringBuffer sql = new StringBuffer("");

		// Prepared
		sql.append(" SELECT ");
		sql.append(" CHAPTER_ID,");
		sql.append(" CHAPTER_NM,");
		sql.append(" OUTLINE,");
		sql.append(" COPY_CNT,");
		sql.append(" UPD_CNT,");
		sql.append(" UPD_DATE,");
		sql.append(" UPD_USER,");
		sql.append(" INS_DATE,");
		sql.append(" INS_USER,");
		sql.append(" DEL_FLG");
		sql.append(" FROM CHAPTER_MST ");
		sql.append(" WHERE ");
		sql.append(" CHAPTER_ID = ? ");
		sql.append(" AND DEL_FLG = ? ");

		try {
			stmt = dbCon.prepareStatement(sql.toString());
			ParameterMetaData pm = stmt.getParameterMetaData();
			int index = 0;

			// CHAPTER_ID : CHAPTER_ID
			index++;
			if (null == entity.getChapter_id()) {
				stmt.setNull(index, pm.getParameterType(index));
			} else {
				stmt.setString(index, entity.getChapter_id());
			}
			// DEL_FLG : 削除フラグ
			index++;
			stmt.setString(index, "0");
			
			// Execution
			rs = stmt.executeQuery();
			ChapterMstEntity entity2 = null;

			while (rs.next()) {
				entity2 = new ChapterMstEntity();
				entity2.setChapter_id(rs.getString("CHAPTER_ID"));
				entity2.setChapter_nm(rs.getString("CHAPTER_NM"));
				entity2.setOutline(rs.getString("OUTLINE"));
				if(null == rs.getObject("COPY_CNT")) {
					entity2.setCopy_cnt(null);
				} else {
					entity2.setCopy_cnt(rs.getBigDecimal("COPY_CNT").intValue());
				}
				if(null == rs.getObject("UPD_CNT")) {
					entity2.setUpd_cnt(null);
				} else {
					entity2.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
				}
				entity2.setUpd_date(rs.getTimestamp("UPD_DATE"));
				entity2.setUpd_user(rs.getString("UPD_USER"));
				entity2.setIns_date(rs.getTimestamp("INS_DATE"));
				entity2.setIns_user(rs.getString("INS_USER"));
				entity2.setDel_flg(rs.getString("DEL_FLG"));
				lstChapterMst.add(entity2);
				entity2 = null;
			}
			
			// サマリ件数の設定
			this.setSelectCount(lstChapterMst.size());
			
		} finally {
			if (rs != null) {
				rs.close();
				rs = null;
			}
			if (stmt != null) {
				stmt.close();
				stmt = null;
			}
		}
		
		return lstChapterMst;
	}


	/*******************************************************************************
	 * ＠一意問合せメソッド：バインド変数_プライマリ取得
	 * @param dbCon DBコネクション
	 * @param entity ChapterMstEntityインスタンス
	 * @return List 該当件数
	 * @throws SQLException
	 *******************************************************************************/
	public List<ChapterMstEntity> selectPkAll(Connection dbCon, ChapterMstEntity entity) throws SQLException {

		// Like selectPk but returns the row whatever its DEL_FLG. insert uses this to tell a live
		// key from a deleted one.
		List lstChapterMst = new ArrayList();
		PreparedStatement stmt = null;
		ResultSet rs = null;
		StringBuffer sql = new StringBuffer("");
		// Prepared
		sql.append(" SELECT ");
		sql.append(" CHAPTER_ID,");
		sql.append(" CHAPTER_NM,");
		sql.append(" OUTLINE,");
		sql.append(" COPY_CNT,");
		sql.append(" UPD_CNT,");
		sql.append(" UPD_DATE,");
		sql.append(" UPD_USER,");
		sql.append(" INS_DATE,");
		sql.append(" INS_USER,");
		sql.append(" DEL_FLG");
		sql.append(" FROM CHAPTER_MST ");
		sql.append(" WHERE ");
		sql.append(" CHAPTER_ID = ? ");
		try {
			stmt = dbCon.prepareStatement(sql.toString());
			ParameterMetaData pm = stmt.getParameterMetaData();
			int index = 0;

			// CHAPTER_ID : CHAPTER_ID
			index++;
			if (null == entity.getChapter_id()) {
				stmt.setNull(index, pm.getParameterType(index));
			} else {
				stmt.setString(index, entity.getChapter_id());
			}
			// Execution
			rs = stmt.executeQuery();
			ChapterMstEntity entity2 = null;

			while (rs.next()) {
				entity2 = new ChapterMstEntity();
				entity2.setChapter_id(rs.getString("CHAPTER_ID"));
				entity2.setChapter_nm(rs.getString("CHAPTER_NM"));
				entity2.setOutline(rs.getString("OUTLINE"));
				if(null == rs.getObject("COPY_CNT")) {
					entity2.setCopy_cnt(null);
				} else {
					entity2.setCopy_cnt(rs.getBigDecimal("COPY_CNT").intValue());
				}
				if(null == rs.getObject("UPD_CNT")) {
					entity2.setUpd_cnt(null);
				} else {
					entity2.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
				}
				entity2.setUpd_date(rs.getTimestamp("UPD_DATE"));
				entity2.setUpd_user(rs.getString("UPD_USER"));
				entity2.setIns_date(rs.getTimestamp("INS_DATE"));
				entity2.setIns_user(rs.getString("INS_USER"));
				entity2.setDel_flg(rs.getString("DEL_FLG"));
				lstChapterMst.add(entity2);
				entity2 = null;
			}
			
			// サマリ件数の設定
			this.setSelectCount(lstChapterMst.size());
			
		} finally {
			if (rs != null) {
				rs.close();
				rs = null;
			}
			if (stmt != null) {
				stmt.close();
				stmt = null;
			}
		}
		
		return lstChapterMst;
	}

	/*******************************************************************************
	 * ＠排他制御用問合せメソッド：バインド変数_プライマリ取得
	 * @param dbCon DBコネクション
	 * @param entity ChapterMstEntityインスタンス
	 * @return List 該当件数
	 * @throws SQLException
	 *******************************************************************************/
	private List<ChapterMstEntity> lockData(Connection dbCon, ChapterMstEntity entity) throws SQLException {
		
		// Reads the row with FOR UPDATE NOWAIT, so the lock lasts until the caller's transaction
		// commits or rolls back. update and delete rely on it to compare UPD_CNT and then write
		// without another session changing the row in between.
		List lstChapterMst = new ArrayList();
		PreparedStatement stmt = null;
		ResultSet rs = null;
		StringBuffer sql = new StringBuffer("");
		
		// Prepared
		sql.append(" SELECT ");
		sql.append(" CHAPTER_ID,");
		sql.append(" CHAPTER_NM,");
		sql.append(" OUTLINE,");
		sql.append(" COPY_CNT,");
		sql.append(" UPD_CNT,");
		sql.append(" UPD_DATE,");
		sql.append(" UPD_USER,");
		sql.append(" INS_DATE,");
		sql.append(" INS_USER,");
		sql.append(" DEL_FLG");
		sql.append(" FROM CHAPTER_MST ");
		sql.append(" WHERE ");
		sql.append(" CHAPTER_ID = ? ");
		// Row lock; fails at once with 55P03 if another session holds it
		sql.append(" FOR UPDATE NOWAIT ");
		
		try {
			stmt = dbCon.prepareStatement(sql.toString());
			
			ParameterMetaData pm = stmt.getParameterMetaData();
			int index = 0;	

			// CHAPTER_ID : CHAPTER_ID
			index++;
			if (null == entity.getChapter_id()) {
				stmt.setNull(index, pm.getParameterType(index));
			} else {
				stmt.setString(index, entity.getChapter_id());
			}
			// Execution
			rs = stmt.executeQuery();
			ChapterMstEntity entity2 = null;
		
			while (rs.next()) {
				entity2 = new ChapterMstEntity();
				entity2.setChapter_id(rs.getString("CHAPTER_ID"));
				entity2.setChapter_nm(rs.getString("CHAPTER_NM"));
				entity2.setOutline(rs.getString("OUTLINE"));
				if(null == rs.getObject("COPY_CNT")) {
					entity2.setCopy_cnt(null);
				} else {
					entity2.setCopy_cnt(rs.getBigDecimal("COPY_CNT").intValue());
				}
				if(null == rs.getObject("UPD_CNT")) {
					entity2.setUpd_cnt(null);
				} else {
					entity2.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
				}
				entity2.setUpd_date(rs.getTimestamp("UPD_DATE"));
				entity2.setUpd_user(rs.getString("UPD_USER"));
				entity2.setIns_date(rs.getTimestamp("INS_DATE"));
				entity2.setIns_user(rs.getString("INS_USER"));
				entity2.setDel_flg(rs.getString("DEL_FLG"));
				lstChapterMst.add(entity2);
				entity2 = null;
			}
			
			// サマリ件数の設定
			this.setSelectCount(lstChapterMst.size());
			
		} finally {
			if (rs != null) {
				rs.close();
				rs = null;
			}
			if (stmt != null) {
				stmt.close();
				stmt = null;
			}
		}
		
		return lstChapterMst;
	}

	/********************************
	* 新規レコードの挿入
	* @param entity 挿入内容
	* @param userId ユーザーID
	* @return int result 0=成功 / -1 = 有効なキーが既に存在しているため失敗
	********************************/
	public int insert(Connection dbCon,ChapterMstEntity entity,String userId) 
								throws SQLException, ParseException {
		// Returns 0 when the row is written or revived, and -1 when a live row with the same
		// CHAPTER_ID already exists.
		int result = 0;
	
		// 同一キーのレコードが存在するかを確認
		List<ChapterMstEntity> lstEntity = selectPkAll(dbCon, entity);
		for(ChapterMstEntity entityRead : lstEntity) {
			// キーのレコードが存在しかつそれが有効レコードの場合はエラー
			if("0".equals(entityRead.getDel_flg())){
				return -1;
			}
			// キーのレコードが存在しかつそれが無効レコードの場合はそのレコードを上書き
			if("1".equals(entityRead.getDel_flg())){
				// The deleted row's counter is copied in so that update's UPD_CNT check passes.
				// update then overwrites the row and sets DEL_FLG back to "0", reusing the key.
				entity.setUpd_cnt(entityRead.getUpd_cnt());
				return update(dbCon, entity, userId);
			}
		}
	
		// 同一キーのレコードが存在せずに（そのためループを通らずに）来た場合新規のinsert
		PreparedStatement stmt = null;
		StringBuffer sql = new StringBuffer("");
		sql.append(" INSERT INTO CHAPTER_MST ");
		sql.append(" ( ");
		sql.append(" CHAPTER_ID,");
		sql.append(" CHAPTER_NM,");
		sql.append(" OUTLINE,");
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
		sql.append(" ? ");
		sql.append(" ) ");
		try {
			stmt = dbCon.prepareStatement(sql.toString());
			ParameterMetaData pm = stmt.getParameterMetaData();
			int index = 0;
					
			// CHAPTER_ID : CHAPTER_ID
			index ++;
			if(null == entity.getChapter_id()){
				stmt.setNull(index, pm.getParameterType(index));
			} else {
				stmt.setString(index,entity.getChapter_id());
			}
			// CHAPTER_NM : 章識別名
			index ++;
			if(null == entity.getChapter_nm()){
				stmt.setNull(index, pm.getParameterType(index));
			} else {
				stmt.setString(index,entity.getChapter_nm());
			}
			// OUTLINE : 概要
			index ++;
			if(null == entity.getOutline()){
				stmt.setNull(index, pm.getParameterType(index));
			} else {
				stmt.setString(index,entity.getOutline());
			}
			// COPY_CNT : 複写回数
			index ++;
			if(null == entity.getCopy_cnt()){
				stmt.setNull(index, pm.getParameterType(index));
			} else {
				stmt.setInt(index,entity.getCopy_cnt());
			}
			// UPD_CNT : 更新回数
			index ++;
			// A new row always starts its update counter at 0, whatever counter the entity
			// carries.
			stmt.setInt(index,0);
			// UPD_DATE : 更新日付
			index ++;
			stmt.setTimestamp(index,WaltzUtil.getSystemTime());
			// UPD_USER : 更新者ID
			index ++;
			stmt.setString(index,userId);
			// INS_DATE : 作成日付
			index ++;
			stmt.setTimestamp(index,WaltzUtil.getSystemTime());
			// INS_USER : 作成者ID
			index ++;
			stmt.setString(index,userId);
			// DEL_FLG : 削除フラグ
			index ++;
			stmt.setString(index, "0");
			stmt.executeUpdate();
		} catch (SQLException e) {
			// SQLState 23505 is a unique-key violation. It covers a row with this key inserted by
			// another session after the selectPkAll check, and it is reported as -1 like the
			// live-row case. Any other SQL error is rethrown.
			String errCd = e.getSQLState();
			// SQL例外が[重複違反一意違反]起因の場合には一定のエラーコードを返す
			if("23505".equals(errCd)){
				result = -1;
			}else{
				throw e;
			}
		} finally {
			if (stmt != null) {
				stmt.close();
				stmt = null;
			}
		}
		
		return result;
	}

	/********************************
	* 指定レコードの更新
	* @param entity 更新内容
	* @param userId ユーザーID
	* @return int result 0=成功 / 1=当該データが存在しない / -2=更新回数が一致しない / -999=ロック取得失敗
	********************************/
	public int update(Connection dbCon,ChapterMstEntity entity,String userId) throws SQLException, ParseException {
		// Returns 0 on success, -999 when the row lock cannot be taken at once, -2 when the
		// entity's UPD_CNT differs from the locked row's, and 1 when the UPDATE touches no row.
		int result = 0;
		List<ChapterMstEntity> lstEntity;
		try {
			// データ排他（先行更新処理へ移行）
			lstEntity = lockData(dbCon, entity);
		} catch (SQLException e) {
			// SQLState 55P03 means the lock is held elsewhere, so the caller gets -999 instead of
			// an exception.
			String errCd = e.getSQLState();
			// SQL例外が[ロック取れなかったエラー]起因の場合には一定のエラーコードを返す
			if("55P03".equals(errCd)){
				return -999;
			}else{
				throw e;
			}
		}
		// When no row has this id, the loop is skipped, and the UPDATE below matches nothing and
		// returns 1. The entity's UPD_CNT must be non-null, because equals is called on it.
		for (ChapterMstEntity rdEntity : lstEntity) {
			// 当該データが存在しない場合
			if (null == rdEntity) {
				return 1;
			}
			// データの整合性のチェック（ロック取得後の内容とオリジナルデータの整合性）
			if (!entity.getUpd_cnt().equals(rdEntity.getUpd_cnt())) {
				return -2;
			}
		}
		
		PreparedStatement stmt = null;
		StringBuffer sql = new StringBuffer("");
		sql.append(" UPDATE CHAPTER_MST ");
		sql.append(" SET ");
		sql.append(" CHAPTER_NM = ? , ");
		sql.append(" OUTLINE = ? , ");
		sql.append(" COPY_CNT = ? , ");
		sql.append(" UPD_CNT = ? , ");
		sql.append(" UPD_DATE = ? , ");
		sql.append(" UPD_USER = ? , ");
		sql.append(" DEL_FLG = ?  ");
		sql.append(" WHERE ");
		sql.append(" CHAPTER_ID = ? ");
	
		try {
			stmt = dbCon.prepareStatement(sql.toString());
			ParameterMetaData pm = stmt.getParameterMetaData();
			int index = 0;
	
			// CHAPTER_NM : 章識別名
			index ++;
			if(null == entity.getChapter_nm()){
				stmt.setNull(index, pm.getParameterType(index));
			} else {
				stmt.setString(index,entity.getChapter_nm());
			}
			// OUTLINE : 概要
			index ++;
			if(null == entity.getOutline()){
				stmt.setNull(index, pm.getParameterType(index));
			} else {
				stmt.setString(index,entity.getOutline());
			}
			// COPY_CNT : 複写回数
			index ++;
			if(null == entity.getCopy_cnt()){
				stmt.setNull(index, pm.getParameterType(index));
			} else {
				stmt.setInt(index,entity.getCopy_cnt());
			}
			// UPD_CNT : 更新回数
			index ++;
			// The counter wraps after 9999. For example, 41 becomes 42, but 9999 + 1 = 10000
			// exceeds the limit and is stored as 0.
			if((entity.getUpd_cnt()+1) <= 9999){
				stmt.setInt(index,entity.getUpd_cnt()+1);
			} else {
				// 9999を超えたら0に戻すようにする
				stmt.setInt(index,0);
			}

			// UPD_DATE : 更新日付
			index ++;
			stmt.setTimestamp(index,WaltzUtil.getSystemTime());
			// UPD_USER : 更新者ID
			index ++;
			stmt.setString(index,userId);
			// DEL_FLG : 削除フラグ
			index ++;
			// Always writes "0", which is also how insert revives a logically deleted row through
			// this method.
			stmt.setString(index, "0");

			// CHAPTER_ID : CHAPTER_ID
			index ++;
			if(null == entity.getChapter_id()){
				stmt.setNull(index, pm.getParameterType(index));
			} else {
				stmt.setString(index,entity.getChapter_id());
			}
			// No row with this CHAPTER_ID exists, so 1 is returned. Success falls through to
			// result 0.
			if (stmt.executeUpdate() == 0) {
				return 1;
			}
		} finally {
			if (stmt != null) {
				stmt.close();
				stmt = null;
			}
		}
		
		return result;
	}

	/********************************
	* 指定レコードの削除 ＠論理削除
	* @param entity 削除対象
	* @param userId ユーザーID
	* @return int result 0=成功 / 2=当該データが存在しない / -2=更新回数が一致しない / -999=ロック取得失敗
	********************************/
	public int delete(Connection dbCon,ChapterMstEntity entity,String userId) throws SQLException, ParseException {
		// Logical delete: instead of removing the row, it sets DEL_FLG to "1" and bumps UPD_CNT.
		// Its return codes match update's, except that a missing row gives 2.
		int result = 0;
		List<ChapterMstEntity> lstEntity;
		try {
			// データ排他（先行更新処理へ移行）
			lstEntity = lockData(dbCon, entity);
		} catch (SQLException e) {
			String errCd = e.getSQLState();
			// SQL例外が[ロック取れなかったエラー]起因の場合には一定のエラーコードを返す
			if("55P03".equals(errCd)){
				return -999;
			}else{
				throw e;
			}
		}
		for (ChapterMstEntity rdEntity : lstEntity) {
			// 当該データが存在しない場合
			if (null == rdEntity) {
				return 2;
			}
			// データの整合性のチェック（ロック取得後の内容とオリジナルデータの整合性）
			if (!entity.getUpd_cnt().equals(rdEntity.getUpd_cnt())) {
				return -2;
			}
		}
		
		PreparedStatement stmt = null;
		StringBuffer sql = new StringBuffer("");
		sql.append(" UPDATE CHAPTER_MST ");
		sql.append(" SET ");
		sql.append(" UPD_CNT = ? , ");
		sql.append(" UPD_DATE = ? , ");
		sql.append(" UPD_USER = ? , ");
		sql.append(" DEL_FLG = ?  ");
		sql.append(" WHERE ");
		sql.append(" CHAPTER_ID = ? ");
		try {
			stmt = dbCon.prepareStatement(sql.toString());
			// bind
			int index = 0;
			
			// UPD_CNT : 更新回数
			index ++;
			// Same wrap rule as update, so the counter stays in 0..9999 and a later update or
			// delete with a stale counter gets -2.
			if((entity.getUpd_cnt()+1) <= 9999){
				stmt.setInt(index,entity.getUpd_cnt()+1);
			} else {
				// 9999を超えたら0に戻すようにする
				stmt.setInt(index,0);
			}

			// UPD_DATE : 更新日付
			index ++;
			stmt.setTimestamp(index,WaltzUtil.getSystemTime());
			// UPD_USER : 更新者ID
			index ++;
			stmt.setString(index,userId);
			// DEL_FLG : 削除フラグ
			index ++;
			// Marks the row deleted. selectPk and cntRecordPK then no longer see it, while
			// selectPkAll and cntRecordPKAll still do.
			stmt.setString(index, "1");
	
			// CHAPTER_ID : CHAPTER_ID
			ParameterMetaData pm = stmt.getParameterMetaData();
			// Parameter metadata is only needed for the null-id case, so it is fetched here rather
			// than right after prepare.
			index ++;
			if(null == entity.getChapter_id()){
				stmt.setNull(index, pm.getParameterType(index));
			} else {
				stmt.setString(index, entity.getChapter_id());
			}
			// No row with this CHAPTER_ID was updated, so 2 is returned instead of 0.
			if(stmt.executeUpdate() == 0 ){
				return 2;
			}
		} finally {
			if (stmt != null) {
				stmt.close();
				stmt = null;
			}
		}
		
		return result;
	}
}
