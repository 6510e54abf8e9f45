/*
 * Reads and writes rows of EVALUATION_ADD_ITEM_MST through a JDBC connection the caller supplies,
 * closing every statement and result set it opens but never the connection. List queries are built
 * from instance state: a raw WHERE fragment with positional typed bind values and a sort list,
 * which persist across calls until cleared. select first runs cntRecord, so getSelectCount holds
 * the unpaged total. Primary-key lookups come in variants that hide or include logically deleted
 * rows (DEL_FLG "1"). insert revives a deleted row through update, and update and delete lock the
 * row with lockData and compare UPD_CNT, a counter that wraps from 9999 to 0.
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
import jp.co.lanlador.waltz.common.dao.entity.EvaluationAddItemMstEntity;

/**
 * 【EvaluationAddItemMstDao】
 * 説明：評価加点項目テーブルにアクセスするためのデータアクセスオブジェクト<br/>
 */
public class EvaluationAddItemMstDao {
	//1ページ最大件数
	private int maxDisplay = 0;
	//総件数
	private int selectCount = 0;
	//WHERE句
	private StringBuffer whereString = new StringBuffer();
	//バインド変数
	private List<String[]> bindList = new ArrayList<String[]>();
	//SORT順
	private List<String[]> sortList = new ArrayList<String[]>();
	/**
	 * コンストラクタ
	 */
	public EvaluationAddItemMstDao() {
		// With no page size given, maxDisplay stays 0, which makes select skip the OFFSET/FETCH
		// clause and return every matching row.
		setMaxDisplay(0);
		clearSort();
	}

	/**
	 * コンストラクタ
	 *
	 * @param maxDisplay 1ページ最大表示数
	 */
	public EvaluationAddItemMstDao(int maxDisplay) {
		// A page size of 0 here also disables paging in select; otherwise the value is both the
		// FETCH NEXT row count and the multiplier for the offset.
		setMaxDisplay(maxDisplay);
		clearSort();
	}

	/**
	 * 1ページ最大表示設定
	 *
	 * @param maxDisplay 1ページ最大表示数
	 */
	public void setMaxDisplay(int maxDisplay) {
	    this.maxDisplay = maxDisplay;
	}

	/**
	 * 1ページ最大表示数取得
	 *
	 * @return int 1ページ最大表示数
	 */
	public int getMaxDisplay() {
		return this.maxDisplay;
	}

	/**
	 * 検索総件数設定
	 *
	 * @param selectCount 総件数
	 */
	private void setSelectCount(int selectCount) {
	    // Written by cntRecord with the COUNT result and by selectPk, selectPkAll and lockData
	    // with the size of their result list, so update and delete overwrite it too.
	    this.selectCount = selectCount;
	}

	/**
	 * 検索総件数取得<br/>
	 * ※select()の後に呼び出される必要あり
	 *
	 * @return 検索総件数
	 */
	public int getSelectCount() {
		// After select this is the unpaged total, not the size of the returned page: with 25
		// matching rows, maxDisplay 10 and pageNo 3, select returns 5 entities while this returns
		// 25.
		return this.selectCount;
	}

	/**
	 * Where文 追加
	 *
	 * @param sql SQLのWHERE句
	 */
	public void addWhereString(String sql) {
	    // The fragment is appended verbatim right after the FROM clause by cntRecord and select,
	    // so the first call must supply the WHERE keyword itself, and every ? in it must be
	    // matched, in order, by one addBindValue call.
	    whereString.append(sql);
	}

	/**
	 * バインド追加
	 *
	 * @param type データ型
	 * @param bind バインド値
	 */
	public void addBindValue(String type, String bind) {
		// Entries are bound by position in insertion order; a null value binds SQL NULL whatever
		// the type, an empty string binds NULL only for numeric and timestamp, and a type name
		// other than bpchar, varchar, numeric or timestamp leaves its placeholder unbound.
		String[] buff = {type, bind};
		bindList.add(buff);
	}

	/**
	 * ソート順追加
	 *
	 * @param order ASC:昇順、DESC:降順
	 * @param column SQLのソートカラム
	 */
	public void addSortOrder(String order, String column) {
		// Stored as {order, column} but written into the SQL as column then order; entries
		// accumulate across select calls until clearSort, and the first one added becomes the
		// leading ORDER BY key.
		String[] buff = {order, column};
		sortList.add(buff);
	}

	/**
	 * WHERE句クリア
	 */
	public void clearWhere() {
		// Resets the fragment and the bind values together so placeholders and bind positions stay
		// in step; the sort list is left untouched.
		whereString = null;
		whereString = new StringBuffer();
		bindList = null;
		bindList = new ArrayList<String[]>();
	}

	/**
	 * ソート順クリア
	 */
	public void clearSort() {
		// Needed before a query that wants a different order, since select keeps whatever entries
		// remain here, including the default ID sort it adds itself.
		sortList = null;
		sortList = new ArrayList<String[]>();
	}

	/**
	 * 主キーのレコードが存在するかチェック<br/>
	 * 該当レコードが存在する場合は、0より大きい値を返す。
	 *
	 * @param conn データベースコネクション
	 * @param entity データベースに登録するEVALUATION_ADD_ITEM_MSTテーブルのエンティティクラス
	 * @return int レコードが存在するかチェック
	 * @throws SQLException
	 */
	public int cntRecordPK(Connection conn, EvaluationAddItemMstEntity entity) throws SQLException {
	    int value = 0;
		ResultSet res = null;
		PreparedStatement st =  null;
        StringBuffer sql = new StringBuffer("");
        // Counts active rows (DEL_FLG "0") with the entity's ID; a result above 0 means such a row
        // exists.
        sql.append(" SELECT COUNT(EVALUATION_ADD_ITEM_ID) AS CNT FROM EVALUATION_ADD_ITEM_MST ");
        sql.append(" WHERE ");
        sql.append(" EVALUATION_ADD_ITEM_ID = ? ");
        sql.append(" AND DEL_FLG = ? ");
		try {
			st = conn.prepareStatement(sql.toString());
			ParameterMetaData pmd = st.getParameterMetaData();
			int cnt1 = 0;
            // A null ID is bound as a typed SQL NULL; since NULL compares equal to nothing, the
            // count then comes out 0.
            if(null == entity.getEvaluation_add_item_id()) {
                st.setNull(1, pmd.getParameterType(1));
            } else {
                st.setString(1, entity.getEvaluation_add_item_id());
            }
            st.setString(2, "0");
			res = st.executeQuery();
			// COUNT yields a single row, so the loop reads exactly one value.
			while(res.next()) {
				value = res.getInt("CNT");
			}
		} finally {
			if(res != null) {
			   res.close();
			   res = null;
			}
			if(st != null) {
			   st.close();
			   st = null;
			}
		}
		return value;
	}

	/**
	 * 主キーのレコードが存在するかチェック<br/>
	 * 該当レコードが存在する場合は、0より大きい値を返す。<br/>
	 * <b>※ 論理削除されているレコードも含める</b>
	 *
	 * @param conn データベースコネクション
	 * @param entity データベースに登録するEVALUATION_ADD_ITEM_MSTテーブルのエンティティクラス
	 * @return int レコードが存在するかチェック
	 * @throws SQLException
	 */
	public int cntRecordPKAll(Connection conn, EvaluationAddItemMstEntity entity) throws SQLException {
	    int value = 0;
		ResultSet res = null;
		PreparedStatement st =  null;
        StringBuffer sql = new StringBuffer("");
        // Same count as cntRecordPK without the DEL_FLG condition, so logically deleted rows are
        // counted too.
        sql.append(" SELECT COUNT(EVALUATION_ADD_ITEM_ID) AS CNT FROM EVALUATION_ADD_ITEM_MST ");
        sql.append(" WHERE ");
        sql.append(" EVALUATION_ADD_ITEM_ID = ? ");
		try {
			st = conn.prepareStatement(sql.toString());
			ParameterMetaData pmd = st.getParameterMetaData();
			int cnt1 = 0;
            if(null == entity.getEvaluation_add_item_id()) {
                st.setNull(1, pmd.getParameterType(1));
            } else {
                st.setString(1, entity.getEvaluation_add_item_id());
            }
			res = st.executeQuery();
			while(res.next()) {
				value = res.getInt("CNT");
			}
		} finally {
			if(res != null) {
			   res.close();
			   res = null;
			}
			if(st != null) {
			   st.close();
			   st = null;
			}
		}
		return value;
	}

	/**
   * EVALUATION_ADD_ITEM_MSTテーブルのレコード総数を取得
	 *
	 * @param conn データベースコネクション
	 * @return int レコード総数
	 * @throws SQLException
	 * @throws ParseException
	 */
	public int cntRecord(Connection conn) throws SQLException, ParseException {
	    int value = 0;
		ResultSet res = null;
		PreparedStatement st =  null;
        StringBuffer sql = new StringBuffer("");
        // Counts rows matching the current WHERE fragment and binds, stores the result with
        // setSelectCount and returns it; with no fragment added the string is empty and every row
        // in the table is counted.
        sql.append(" SELECT COUNT(EVALUATION_ADD_ITEM_ID) AS CNT FROM EVALUATION_ADD_ITEM_MST ");
		if(null != whereString) {
			sql.append(whereString);
		}
		try {
			st = conn.prepareStatement(sql.toString());
			ParameterMetaData pmd = st.getParameterMetaData();
			int cnt1 = 0;
			int cnt2 = 0;
			// cnt1 is the 1-based JDBC parameter index, advanced once per entry before binding, so
			// the nth addBindValue call fills the nth ? of the fragment.
			if(null != whereString && null != bindList) {
				Iterator<String[]> itr = bindList.iterator();
				while(itr.hasNext()) {
					cnt1++;
					String[] obj = itr.next();
					if(null != obj && null == obj[1]) {
					    // pmd supplies the parameter's SQL type so setNull sends a typed NULL.
					    st.setNull(cnt1, pmd.getParameterType(cnt1));
					} else if(null != obj && obj[0].equals("bpchar")) {
					    st.setString(cnt1, obj[1]);
					} else if(null != obj && obj[0].equals("numeric")) {
						// For numeric an empty string means NULL; any other text is parsed by new
						// BigDecimal, so "12.5" binds 12.5 and non-numeric text throws
						// NumberFormatException.
						if("".equals(obj[1])) {
							st.setNull(cnt1, pmd.getParameterType(cnt1));
						} else {
							BigDecimal bd = new BigDecimal(obj[1]);
					        st.setBigDecimal(cnt1, bd);
						}
					} else if(null != obj && obj[0].equals("timestamp")) {
						if("".equals(obj[1])) {
							st.setNull(cnt1, pmd.getParameterType(cnt1));
						} else {
							// The text must follow the pattern yyyy/MM/dd HH:mm:ss; a string the
							// format cannot parse raises the ParseException declared by this
							// method.
							SimpleDateFormat fmt = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
							java.util.Date parsedDate = fmt.parse(obj[1]);
							Timestamp ts = new Timestamp(parsedDate.getTime());
							st.setTimestamp(cnt1, ts);
						}
					} else if(null != obj && obj[0].equals("varchar")) {
						st.setString(cnt1, obj[1]);
					}
				}
			}
			res = st.executeQuery();
			while(res.next()) {
				value = res.getInt("CNT");
			}
			// Storing the count here is what lets select expose the total through getSelectCount.
			setSelectCount(value);
		} finally {
			if(res != null) {
			   res.close();
			   res = null;
			}
			if(st != null) {
			   st.close();
			   st = null;
			}
		}
		return value;
	}

	/**
	 * EVALUATION_ADD_ITEM_MSTテーブルのレコードを取得して、List型エンティティ配列を返す。
	 *
	 * @param conn データベースコネクション
	 * @param pageNo 取得対象ページ番号
	 * @return List<EvaluationAddItemMstEntity> EVALUATION_ADD_ITEM_MSTテーブルのエンティティクラスリスト
	 * @throws SQLException
	 * @throws ParseException
	 */
	public List<EvaluationAddItemMstEntity> select(Connection conn, int pageNo) throws SQLException, ParseException {
		// Runs the count with the same WHERE fragment and binds before building the page query, so
		// getSelectCount reflects all matching rows rather than the page length.
		cntRecord(conn);
		List<EvaluationAddItemMstEntity> list = new ArrayList<EvaluationAddItemMstEntity>();
		EvaluationAddItemMstEntity entity = null;
		ResultSet res = null;
		PreparedStatement st =  null;
        StringBuffer sql = new StringBuffer("");
        sql.append(" SELECT ");
        sql.append(" EVALUATION_ADD_ITEM_ID,");
        sql.append(" LESSON_ID,");
        sql.append(" EVALUATION_ADD_ITEM_NM,");
        sql.append(" DISP_ORDER,");
        sql.append(" OPEN_FLG,");
        sql.append(" UPD_CNT,");
        sql.append(" UPD_DATE,");
        sql.append(" UPD_USER,");
        sql.append(" INS_DATE,");
        sql.append(" INS_USER,");
        sql.append(" DEL_FLG");
        sql.append(" FROM EVALUATION_ADD_ITEM_MST ");
		if(null != whereString) {
			sql.append(whereString);
		}
	    // Without any sort entry, the ascending ID sort is added to sortList itself, so it stays
	    // in effect for later calls on this instance until clearSort.
	    if(null == sortList || true == sortList.isEmpty()){
		    addSortOrder("ASC","EVALUATION_ADD_ITEM_ID");
		}
	    // isfirst records whether ORDER BY has been written: the first entry opens the clause and
	    // later ones are joined by commas, so entries {ASC, LESSON_ID} then {DESC, DISP_ORDER}
	    // give ORDER BY LESSON_ID ASC, DISP_ORDER DESC.
	    boolean isfirst = false;
	    for (String[] obj : sortList) {
	        if(false == isfirst) {
	            sql.append(" ORDER BY ");
	            isfirst = true;
	        } else {
	            sql.append(", ");
	        }
	        sql.append(obj[1]);
	        sql.append(" ");
	        sql.append(obj[0]);
	    }
		// Paging applies only when both pageNo and maxDisplay are non-zero. For pageNo 2 and
		// maxDisplay 10 the clause is OFFSET 10 ROWS FETCH NEXT 10 ROWS ONLY.
		if(pageNo != 0 && getMaxDisplay() != 0) {
			// pageNo counts from 1: page 1 gives OFFSET 0, page 3 with maxDisplay 10 gives OFFSET
			// 20.
			int offset = (pageNo - 1) * getMaxDisplay();
			sql.append(" OFFSET " + String.valueOf(offset));
			sql.append(" ROWS FETCH NEXT " + String.valueOf(getMaxDisplay()));
			sql.append(" ROWS ONLY ");
		}
		try {
			st = conn.prepareStatement(sql.toString());
			ParameterMetaData pmd = st.getParameterMetaData();
			int cnt1 = 0;
			int cnt2 = 0;
			// Same positional binding as cntRecord; the ORDER BY and paging text hold no
			// placeholders, so the indexes still line up with the ? marks in the WHERE fragment.
			if(null != whereString && null != bindList) {
				Iterator<String[]> itr = bindList.iterator();
				while(itr.hasNext()) {
					cnt1++;
					String[] obj = itr.next();
					if(null != obj && null == obj[1]) {
					    st.setNull(cnt1, pmd.getParameterType(cnt1));
					} else if(null != obj && obj[0].equals("bpchar")) {
					    st.setString(cnt1, obj[1]);
					} else if(null != obj && obj[0].equals("numeric")) {
						if("".equals(obj[1])) {
							st.setNull(cnt1, pmd.getParameterType(cnt1));
						} else {
							BigDecimal bd = new BigDecimal(obj[1]);
					        st.setBigDecimal(cnt1, bd);
						}
					} else if(null != obj && obj[0].equals("timestamp")) {
						if("".equals(obj[1])) {
							st.setNull(cnt1, pmd.getParameterType(cnt1));
						} else {
							SimpleDateFormat fmt = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
							java.util.Date parsedDate = fmt.parse(obj[1]);
							Timestamp ts = new Timestamp(parsedDate.getTime());
							st.setTimestamp(cnt1, ts);
						}
					} else if(null != obj && obj[0].equals("varchar")) {
						st.setString(cnt1, obj[1]);
					}
				}
			}
			res = st.executeQuery();
			// Each row becomes a new entity, and the list keeps the order produced by the ORDER BY
			// built above.
			while(res.next()) {
			    entity = new EvaluationAddItemMstEntity();
				entity.setEvaluation_add_item_id(res.getString("EVALUATION_ADD_ITEM_ID"));
				entity.setLesson_id(res.getString("LESSON_ID"));
				entity.setEvaluation_add_item_nm(res.getString("EVALUATION_ADD_ITEM_NM"));
				// getObject is checked first because getBigDecimal returns null for SQL NULL and
				// calling intValue on it would throw; intValue also drops any fractional part.
				if(null == res.getObject("DISP_ORDER")) {
					entity.setDisp_order(null);
				} else {
					entity.setDisp_order(res.getBigDecimal("DISP_ORDER").intValue());
				}
				entity.setOpen_flg(res.getString("OPEN_FLG"));
				if(null == res.getObject("UPD_CNT")) {
					entity.setUpd_cnt(null);
				} else {
					entity.setUpd_cnt(res.getBigDecimal("UPD_CNT").intValue());
				}
				entity.setUpd_date(res.getTimestamp("UPD_DATE"));
				entity.setUpd_user(res.getString("UPD_USER"));
				entity.setIns_date(res.getTimestamp("INS_DATE"));
				entity.setIns_user(res.getString("INS_USER"));
				entity.setDel_flg(res.getString("DEL_FLG"));
				list.add(entity);
				entity = null;
			}
		} finally {
			if(res != null) {
			   res.close();
			   res = null;
			}
			if(st != null) {
			   st.close();
			   st = null;
			}
		}
		return list;
	}

	/**
	 * 主キーの値を条件にEVALUATION_ADD_ITEM_MSTテーブルのレコードを取得して、<br/>
	 * List型エンティティ配列を返す。<br/>
	 * ※条件で指定されたレコードが存在しない場合は、リストの要素数は0
	 *
	 * @param conn データベースコネクション
	 * @param entity データベースに登録するEVALUATION_ADD_ITEM_MSTテーブルのエンティティクラス
	 * @return List<EvaluationAddItemMstEntity> EVALUATION_ADD_ITEM_MSTテーブルのエンティティクラスリスト
	 * @throws SQLException
	 */
	public List<EvaluationAddItemMstEntity> selectPk(Connection conn, EvaluationAddItemMstEntity entity) throws SQLException {
		// Fetches the active row (DEL_FLG "0") with the given ID; an empty list means no such
		// active row, and getSelectCount then reads 0.
		List<EvaluationAddItemMstEntity> list = new ArrayList<EvaluationAddItemMstEntity>();
		EvaluationAddItemMstEntity entedit = null;
		ResultSet res = null;
		PreparedStatement st =  null;
        StringBuffer sql = new StringBuffer("");
        sql.append(" SELECT ");
        sql.append(" EVALUATION_ADD_ITEM_ID,");
        sql.append(" LESSON_ID,");
        sql.append(" EVALUATION_ADD_ITEM_NM,");
        sql.append(" DISP_ORDER,");
        sql.append(" OPEN_FLG,");
        sql.append(" UPD_CNT,");
        sql.append(" UPD_DATE,");
        sql.append(" UPD_USER,");
        sql.append(" INS_DATE,");
        sql.append(" INS_USER,");
        sql.append(" DEL_FLG");
        sql.append(" FROM EVALUATION_ADD_ITEM_MST ");
        sql.append(" WHERE ");
        sql.append(" EVALUATION_ADD_ITEM_ID = ? ");
        sql.append(" AND DEL_FLG = ? ");
		try {
			st = conn.prepareStatement(sql.toString());
			ParameterMetaData pmd = st.getParameterMetaData();
			int cnt1 = 0;
			if(null == entity.getEvaluation_add_item_id()) {
				st.setNull(1, pmd.getParameterType(1));
			} else {
				st.setString(1, entity.getEvaluation_add_item_id());
			}
			st.setString(2, "0");
			res = st.executeQuery();
			while(res.next()) {
			    entedit = new EvaluationAddItemMstEntity();
				entedit.setEvaluation_add_item_id(res.getString("EVALUATION_ADD_ITEM_ID"));
				entedit.setLesson_id(res.getString("LESSON_ID"));
				entedit.setEvaluation_add_item_nm(res.getString("EVALUATION_ADD_ITEM_NM"));
				if(null == res.getObject("DISP_ORDER")) {
					entedit.setDisp_order(null);
				} else {
					entedit.setDisp_order(res.getBigDecimal("DISP_ORDER").intValue());
				}
				entedit.setOpen_flg(res.getString("OPEN_FLG"));
				if(null == res.getObject("UPD_CNT")) {
					entedit.setUpd_cnt(null);
				} else {
					entedit.setUpd_cnt(res.getBigDecimal("UPD_CNT").intValue());
				}
				entedit.setUpd_date(res.getTimestamp("UPD_DATE"));
				entedit.setUpd_user(res.getString("UPD_USER"));
				entedit.setIns_date(res.getTimestamp("INS_DATE"));
				entedit.setIns_user(res.getString("INS_USER"));
				entedit.setDel_flg(res.getString("DEL_FLG"));
				list.add(entedit);
				entedit = null;
			}
			setSelectCount(list.size());
		} finally {
			if(res != null) {
			   res.close();
			   res = null;
			}
			if(st != null) {
			   st.close();
			   st = null;
			}
		}
		return list;
	}

	/**
	 * 主キーの値を条件にEVALUATION_ADD_ITEM_MSTテーブルのレコードを取得して、<br/>
	 * List型エンティティ配列を返す。<br/>
	 * ※条件で指定されたレコードが存在しない場合は、リストの要素数は0<br/>
	 * <b>※ 論理削除されているレコードも含める</b>
	 *
	 * @param conn データベースコネクション
	 * @param entity データベースに登録するEVALUATION_ADD_ITEM_MSTテーブルのエンティティクラス
	 * @return List<EvaluationAddItemMstEntity> EVALUATION_ADD_ITEM_MSTテーブルのエンティティクラスリスト
	 * @throws SQLException
	 */
	public List<EvaluationAddItemMstEntity> selectPkAll(Connection conn, EvaluationAddItemMstEntity entity) throws SQLException {
		// Same mapping as selectPk without the DEL_FLG filter, which lets insert see a logically
		// deleted row with the same key and revive it.
		List<EvaluationAddItemMstEntity> list = new ArrayList<EvaluationAddItemMstEntity>();
		EvaluationAddItemMstEntity entedit = null;
		ResultSet res = null;
		PreparedStatement st =  null;
        StringBuffer sql = new StringBuffer("");
        sql.append(" SELECT ");
        sql.append(" EVALUATION_ADD_ITEM_ID,");
        sql.append(" LESSON_ID,");
        sql.append(" EVALUATION_ADD_ITEM_NM,");
        sql.append(" DISP_ORDER,");
        sql.append(" OPEN_FLG,");
        sql.append(" UPD_CNT,");
        sql.append(" UPD_DATE,");
        sql.append(" UPD_USER,");
        sql.append(" INS_DATE,");
        sql.append(" INS_USER,");
        sql.append(" DEL_FLG");
        sql.append(" FROM EVALUATION_ADD_ITEM_MST ");
        sql.append(" WHERE ");
        sql.append(" EVALUATION_ADD_ITEM_ID = ? ");
		try {
			st = conn.prepareStatement(sql.toString());
			ParameterMetaData pmd = st.getParameterMetaData();
			int cnt1 = 0;
			if(null == entity.getEvaluation_add_item_id()) {
				st.setNull(1, pmd.getParameterType(1));
			} else {
				st.setString(1, entity.getEvaluation_add_item_id());
			}
			res = st.executeQuery();
			while(res.next()) {
			    entedit = new EvaluationAddItemMstEntity();
				entedit.setEvaluation_add_item_id(res.getString("EVALUATION_ADD_ITEM_ID"));
				entedit.setLesson_id(res.getString("LESSON_ID"));
				entedit.setEvaluation_add_item_nm(res.getString("EVALUATION_ADD_ITEM_NM"));
				if(null == res.getObject("DISP_ORDER")) {
					entedit.setDisp_order(null);
				} else {
					entedit.setDisp_order(res.getBigDecimal("DISP_ORDER").intValue());
				}
				entedit.setOpen_flg(res.getString("OPEN_FLG"));
				if(null == res.getObject("UPD_CNT")) {
					entedit.setUpd_cnt(null);
				} else {
					entedit.setUpd_cnt(res.getBigDecimal("UPD_CNT").intValue());
				}
				entedit.setUpd_date(res.getTimestamp("UPD_DATE"));
				entedit.setUpd_user(res.getString("UPD_USER"));
				entedit.setIns_date(res.getTimestamp("INS_DATE"));
				entedit.setIns_user(res.getString("INS_USER"));
				entedit.setDel_flg(res.getString("DEL_FLG"));
				list.add(entedit);
				entedit = null;
			}
			setSelectCount(list.size());
		} finally {
			if(res != null) {
			   res.close();
			   res = null;
			}
			if(st != null) {
			   st.close();
			   st = null;
			}
		}
		return list;
	}

	/**
	 * 主キーの値を条件にEVALUATION_ADD_ITEM_MSTテーブルのレコードを取得して、<br/>
	 * List型エンティティ配列を返す。（論理削除済みのレコードも含める）
	 *
	 * @param conn データベースコネクション
	 * @param entity 主キーの値を持つEVALUATION_ADD_ITEM_MSTテーブルのエンティティクラス
	 * @return List<EvaluationAddItemMstEntity> EVALUATION_ADD_ITEM_MSTテーブルのエンティティクラスリスト
	 * @throws SQLException
	 */
	private List<EvaluationAddItemMstEntity> lockData(Connection conn, EvaluationAddItemMstEntity entity) throws SQLException {
		// Same query as selectPkAll, but it locks the row with FOR UPDATE NOWAIT. update() and
		// delete() use it to read the stored UPD_CNT before writing, and it also returns
		// logically deleted rows.
		List<EvaluationAddItemMstEntity> list = new ArrayList<EvaluationAddItemMstEntity>();
		EvaluationAddItemMstEntity entedit = null;
		ResultSet res = null;
		PreparedStatement st =  null;
        StringBuffer sql = new StringBuffer("");
        sql.append(" SELECT ");
        sql.append(" EVALUATION_ADD_ITEM_ID,");
        sql.append(" LESSON_ID,");
        sql.append(" EVALUATION_ADD_ITEM_NM,");
        sql.append(" DISP_ORDER,");
        sql.append(" OPEN_FLG,");
        sql.append(" UPD_CNT,");
        sql.append(" UPD_DATE,");
        sql.append(" UPD_USER,");
        sql.append(" INS_DATE,");
        sql.append(" INS_USER,");
        sql.append(" DEL_FLG");
        sql.append(" FROM EVALUATION_ADD_ITEM_MST ");
        sql.append(" WHERE ");
        sql.append(" EVALUATION_ADD_ITEM_ID = ? ");
        // NOWAIT makes the select fail at once instead of waiting when another transaction holds
        // the row; the lock taken here lasts only until the connection's transaction ends, so the
        // check and the write in update or delete are protected only while they share one
        // transaction.
        sql.append(" FOR UPDATE NOWAIT ");
		try {
			st = conn.prepareStatement(sql.toString());
			ParameterMetaData pmd = st.getParameterMetaData();
			int cnt1 = 0;
			if(null == entity.getEvaluation_add_item_id()) {
				st.setNull(1, pmd.getParameterType(1));
			} else {
				st.setString(1, entity.getEvaluation_add_item_id());
			}
			res = st.executeQuery();
			while(res.next()) {
			    entedit = new EvaluationAddItemMstEntity();
				entedit.setEvaluation_add_item_id(res.getString("EVALUATION_ADD_ITEM_ID"));
				entedit.setLesson_id(res.getString("LESSON_ID"));
				entedit.setEvaluation_add_item_nm(res.getString("EVALUATION_ADD_ITEM_NM"));
				if(null == res.getObject("DISP_ORDER")) {
					entedit.setDisp_order(null);
				} else {
					entedit.setDisp_order(res.getBigDecimal("DISP_ORDER").intValue());
				}
				entedit.setOpen_flg(res.getString("OPEN_FLG"));
				if(null == res.getObject("UPD_CNT")) {
					entedit.setUpd_cnt(null);
				} else {
					entedit.setUpd_cnt(res.getBigDecimal("UPD_CNT").intValue());
				}
				entedit.setUpd_date(res.getTimestamp("UPD_DATE"));
				entedit.setUpd_user(res.getString("UPD_USER"));
				entedit.setIns_date(res.getTimestamp("INS_DATE"));
				entedit.setIns_user(res.getString("INS_USER"));
				entedit.setDel_flg(res.getString("DEL_FLG"));
				list.add(entedit);
				entedit = null;
			}
			// Because this also sets selectCount, update and delete leave getSelectCount at the
			// number of rows locked.
			setSelectCount(list.size());
		} finally {
			if(res != null) {
			   res.close();
			   res = null;
			}
			if(st != null) {
			   st.close();
			   st = null;
			}
		}
		return list;
	}

	/**
	 * EVALUATION_ADD_ITEM_MSTテーブルに1件のレコードを挿入する。<br/>
	 * 論理削除済みであるが同じ主キーのレコードが存在する場合、該当レコードの論理削除を解除し、上書きする。
	 * 該当レコードが存在しない場合、レコードを追加する。
	 *
	 * @param conn データベースコネクション
	 * @param entity データベースに登録するEVALUATION_ADD_ITEM_MSTテーブルのエンティティクラス
	 * @param userid 登録者ユーザーID
	 * @return int 処理の実行結果<br/>
	 * 0：成功<br/>
	 * -1：失敗（キー重複）<br/>
	 * @throws SQLException
	 * @throws ParseException
	 */
	public int insert(Connection conn, EvaluationAddItemMstEntity entity, String userid) throws SQLException, ParseException {
	    //取得件数チェック
	    List<EvaluationAddItemMstEntity> lst1 = selectPkAll(conn, entity);
	    // A row with DEL_FLG "0" means the key is in use and gives -1; a row with DEL_FLG "1" is
	    // handed to update, which overwrites every column except INS_DATE and INS_USER. The stored
	    // UPD_CNT is copied into entity first so update's counter check passes. Any other DEL_FLG
	    // value falls through to the plain INSERT.
	    for(EvaluationAddItemMstEntity dup : lst1){
	        if("0".equals(dup.getDel_flg())) {
	            //Duplicate Error
	            return -1;
	        } else if("1".equals(dup.getDel_flg())) {
	            //論理削除されているデータの上書き処理
	            entity.setUpd_cnt(dup.getUpd_cnt());
	            // On this path insert returns update's code, so besides 0 it can also return -999,
	            // -2 or 1.
	            return update(conn, entity, userid);
	        }
	    }
		int ret = 0;
		PreparedStatement st =  null;
        StringBuffer sql = new StringBuffer("");
        sql.append(" INSERT INTO EVALUATION_ADD_ITEM_MST ");
        sql.append(" ( ");
        sql.append(" EVALUATION_ADD_ITEM_ID,");
        sql.append(" LESSON_ID,");
        sql.append(" EVALUATION_ADD_ITEM_NM,");
        sql.append(" DISP_ORDER,");
        sql.append(" OPEN_FLG,");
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
			st = conn.prepareStatement(sql.toString());
			ParameterMetaData pmd = st.getParameterMetaData();
			int cnt1 = 0;
			if(null == entity.getEvaluation_add_item_id()) {
				st.setNull(1, pmd.getParameterType(1));
			} else {
				st.setString(1, entity.getEvaluation_add_item_id());
			}
			if(null == entity.getLesson_id()) {
				st.setNull(2, pmd.getParameterType(2));
			} else {
				st.setString(2, entity.getLesson_id());
			}
			if(null == entity.getEvaluation_add_item_nm()) {
				st.setNull(3, pmd.getParameterType(3));
			} else {
				st.setString(3, entity.getEvaluation_add_item_nm());
			}
			if(null == entity.getDisp_order()) {
				st.setNull(4, pmd.getParameterType(4));
			} else {
				// DISP_ORDER is bound with setInt only after the null check, because unboxing a
				// null Integer would throw.
				st.setInt(4, entity.getDisp_order());
			}
			if(null == entity.getOpen_flg()) {
				st.setNull(5, pmd.getParameterType(5));
			} else {
				st.setString(5, entity.getOpen_flg());
			}
			// New rows start with UPD_CNT 0 and DEL_FLG "0", with userid as both creator and
			// updater; WaltzUtil.getSystemTime is called separately for UPD_DATE and INS_DATE.
			st.setInt(6, 0);
			st.setTimestamp(7, WaltzUtil.getSystemTime());
			st.setString(8, userid);
			st.setTimestamp(9, WaltzUtil.getSystemTime());
			st.setString(10, userid);
			st.setString(11, "0");
			st.executeUpdate();
		} catch (SQLException e) {
			String state = e.getSQLState();
			// 23505 is the standard SQL state for a unique violation; it covers a row with the
			// same key inserted by another session after the selectPkAll check, and is reported as
			// -1 like the earlier duplicate case.
			if("23505".equals(state)) {
				//Duplicate Error
				return -1;
			} else {
				throw e;
			}
		} finally {
			if(st != null) {
			   st.close();
			   st = null;
			}
		}
		return ret;
	}

	/**
	 * EVALUATION_ADD_ITEM_MSTテーブルの1件のレコードを更新する。<br/>
	 * 更新前にUPD_CNTを比較し、他のユーザーによる更新を検出する。<br/>
	 * 更新後UPD_CNTは0～9999の循環加算となる。
	 *
	 * @param conn データベースコネクション
	 * @param entity データベースに登録するEVALUATION_ADD_ITEM_MSTテーブルのエンティティクラス
	 * @param userid 登録者ユーザーID
	 * @return int 処理の実行結果<br/>
	 * 0：処理実行成功<br/>
	 * -999：処理実行失敗（ロック取得不可）<br/>
	 * 更新対象のレコードが存在しない場合は1がreturnされる<br/>
	 * 更新中に他のユーザーから更新がされていた場合はUPD_CNTが変化しているため<br/>
	 * -2がreturnされる<br/>
	 * @throws SQLException
	 * @throws ParseException
	 */
	public int update(Connection conn, EvaluationAddItemMstEntity entity, String userid) throws SQLException, ParseException {
		int ret = 0;
		PreparedStatement st =  null;
		//更新対象のレコードを取得する。
		List<EvaluationAddItemMstEntity> lst1;
		try {
			// lockData must run first: it takes the row lock and returns the stored UPD_CNT
			// compared below.
			lst1 = lockData(conn, entity);
		} catch (SQLException e) {
			// 55P03 is PostgreSQL's lock-not-available state, raised by NOWAIT when another
			// transaction holds the row; it is turned into -999, while other SQL errors propagate.
			if("55P03".equals(e.getSQLState())) {
				//ロック取得不可
				return -999;
			} else {
				throw e;
			}
		}
		// entity's UPD_CNT must equal the stored value, so a caller that read 5 after another user
		// saved 6 gets -2. When no row exists the list is empty, the loop does nothing, and the
		// UPDATE below matches no rows, which yields 1.
		for(EvaluationAddItemMstEntity edit : lst1){
		    if(null == edit) {
		        //Not Found Error
		        return 1;
		    } else if(!entity.getUpd_cnt().equals(edit.getUpd_cnt())) {
		        //排他制御Error
		        return -2;
		    }
		}
        StringBuffer sql = new StringBuffer("");
        sql.append(" UPDATE EVALUATION_ADD_ITEM_MST ");
        sql.append(" SET ");
        sql.append(" LESSON_ID = ? , ");
        sql.append(" EVALUATION_ADD_ITEM_NM = ? , ");
        sql.append(" DISP_ORDER = ? , ");
        sql.append(" OPEN_FLG = ? , ");
        sql.append(" UPD_CNT = ? , ");
        sql.append(" UPD_DATE = ? , ");
        sql.append(" UPD_USER = ? , ");
        sql.append(" DEL_FLG = ?  ");
        sql.append(" WHERE ");
        sql.append(" EVALUATION_ADD_ITEM_ID = ? ");
		try {
			st = conn.prepareStatement(sql.toString());
			ParameterMetaData pmd = st.getParameterMetaData();
			int cnt1 = 0;
			if(null == entity.getLesson_id()) {
				st.setNull(1, pmd.getParameterType(1));
			} else {
				st.setString(1, entity.getLesson_id());
			}
			if(null == entity.getEvaluation_add_item_nm()) {
				st.setNull(2, pmd.getParameterType(2));
			} else {
				st.setString(2, entity.getEvaluation_add_item_nm());
			}
			if(null == entity.getDisp_order()) {
				st.setNull(3, pmd.getParameterType(3));
			} else {
				st.setInt(3, entity.getDisp_order());
			}
			if(null == entity.getOpen_flg()) {
				st.setNull(4, pmd.getParameterType(4));
			} else {
				st.setString(4, entity.getOpen_flg());
			}
			/*
			 * 更新後UPD_CNTは0～9999の循環加算とする
			 */
			if(entity.getUpd_cnt() + 1 <= 9999) {
			    st.setInt(5, entity.getUpd_cnt() + 1);
			} else {
			    st.setInt(5, 0);
			}
			st.setTimestamp(6, WaltzUtil.getSystemTime());
			st.setString(7, userid);
			// DEL_FLG is reset to "0" on every update, which is how insert's revive path undeletes
			// a row.
			st.setString(8, "0");
			if(null == entity.getEvaluation_add_item_id()) {
				st.setNull(9, pmd.getParameterType(9));
			} else {
				st.setString(9, entity.getEvaluation_add_item_id());
			}
		    // Zero affected rows means no row had the ID, reported as 1.
		    if(st.executeUpdate() != 0){
		        ret = 0;
		    } else {
		        //Not Found Error
		        ret = 1;
		    }
		} finally {
			if(st != null) {
			   st.close();
			   st = null;
			}
		}
		return ret;
	}

	/**
	 * EVALUATION_ADD_ITEM_MSTテーブルの1件のレコードを論理削除する。<br/>
	 * 削除前にUPD_CNTを比較し、他のユーザーによる更新を検出する。<br/>
	 * 更新後UPD_CNTは0～9999の循環加算となる。
	 *
	 * @param conn データベースコネクション
	 * @param entity データベースに登録するEVALUATION_ADD_ITEM_MSTテーブルのエンティティクラス
	 * @param userid 登録者ユーザーID
	 * @return int 処理の実行結果<br/>
	 * 0：処理実行成功<br/>
	 * -999：処理実行失敗（ロック取得不可）<br/>
	 * 削除対象のレコードが存在しない場合は2がreturnされる<br/>
	 * 更新中に他のユーザーから更新がされていた場合はUPD_CNTが変化しているため<br/>
	 * -2がreturnされる<br/>
	 * @throws SQLException
	 * @throws ParseException
	 */
	public int delete(Connection conn, EvaluationAddItemMstEntity entity, String userid) throws SQLException, ParseException {
		// Logical delete: follows the same lock-and-compare sequence as update, then only bumps
		// UPD_CNT, stamps UPD_DATE and UPD_USER and sets DEL_FLG "1", so the row stays visible to
		// selectPkAll and cntRecordPKAll and can be revived by insert.
		int ret = 0;
		PreparedStatement st =  null;
		//削除対象のレコードを取得する。
		List<EvaluationAddItemMstEntity> lst1;
		try {
			lst1 = lockData(conn, entity);
		} catch (SQLException e) {
			if("55P03".equals(e.getSQLState())) {
				//ロック取得不可
				return -999;
			} else {
				throw e;
			}
		}
		// Missing rows give 2 here rather than update's 1; with an empty list the loop is skipped
		// and the UPDATE's zero row count produces that 2.
		for(EvaluationAddItemMstEntity edit : lst1){
		    if(null == edit) {
		        //Not Found Error
		        return 2;
		    } else if(!entity.getUpd_cnt().equals(edit.getUpd_cnt())) {
		        //排他制御Error
		        return -2;
		    }
		}
        StringBuffer sql = new StringBuffer("");
        sql.append(" UPDATE EVALUATION_ADD_ITEM_MST ");
        sql.append(" SET ");
        sql.append(" UPD_CNT = ? , ");
        sql.append(" UPD_DATE = ? , ");
        sql.append(" UPD_USER = ? , ");
        sql.append(" DEL_FLG = ?  ");
        sql.append(" WHERE ");
        sql.append(" EVALUATION_ADD_ITEM_ID = ? ");
		try {
			st = conn.prepareStatement(sql.toString());
			/*
			 * 更新後UPD_CNTは0～9999の循環加算とする
			 */
			if(entity.getUpd_cnt() + 1 <= 9999) {
			    st.setInt(1, entity.getUpd_cnt() + 1);
			} else {
			    st.setInt(1, 0);
			}
			st.setTimestamp(2, WaltzUtil.getSystemTime());
			st.setString(3, userid);
			st.setString(4, "1");
			// The metadata is fetched after the first four binds because it is only needed for the
			// typed NULL when the ID is null.
			ParameterMetaData pmd = st.getParameterMetaData();
			int cnt1 = 0;
			if(null == entity.getEvaluation_add_item_id()) {
				st.setNull(5, pmd.getParameterType(5));
			} else {
				st.setString(5, entity.getEvaluation_add_item_id());
			}
		    if(st.executeUpdate() != 0){
		        ret = 0;
		    } else {
		        //Not Found Error
		        ret = 2;
		    }
		} finally {
			if(st != null) {
			   st.close();
			   st = null;
			}
		}
		return ret;
	}
}
