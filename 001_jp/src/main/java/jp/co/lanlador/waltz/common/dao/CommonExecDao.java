/*
 * Runs a query defined by another class, chosen by name at run time, and returns its rows as maps
 * from column name to value. executeSql creates that class and calls its sqlDef_ method to build
 * the query. executeSqlMain then reads back the SQL, column types and column names through
 * getters. It first runs a COUNT over the whole query to fill selectCount, then runs the query
 * itself, paged by pageNo and maxDisplay. The same positional bind values are applied to both
 * statements.
 */
package jp.co.lanlador.waltz.common.dao;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 共通 SQL発行用クラス
 *
 */
public class CommonExecDao {

	// SELECT文の最大表示行数
	private int maxDisplay = 0;
	// SELECT結果行数
	private int selectCount = 0;
	// パラメータ定義用リスト
	private List<String[]> bindList = null;
	// カラム情報
	private Map<String, String> columnInfo = null;
	// カラム名一覧
	private List<String> columnNameList = null;
	// SQL文文字列
	private StringBuffer sqlString = null ;

	/**
	 * コンストラクタ
	 */

	public CommonExecDao() {
		// 最大表示行数の設定 ＜＜default＞＞
		this.setMaxDisplay(0);		
	}

	/**
	 * A maxDisplay of 0, which is also the no-argument default, turns paging off, so every row
	 * comes back.
	 */
	public CommonExecDao(int maxDisplay) {
		// 最大表示行数の設定
		this.setMaxDisplay(maxDisplay);		
	}

	/**
	 * 最大表示行数設定
	 */
	public void setMaxDisplay(int maxDisplay) {
		this.maxDisplay = maxDisplay;
	}

	/**
	 * 最大表示行数取得
	 */
	public int getMaxDisplay() {
		return maxDisplay;
	}

	/**
	 * SELECT文抽出件数設定
	 */
	private void setSelectCount(int selectCount) {
		// Private because only executeSqlMain sets it, with the total row count before paging.
		this.selectCount = selectCount;
	}

	/**
	 * SELECT文抽出件数取得
	 */
	public int getSelectCount() {
		// Holds a value only after an executeSql call. It is the full match count, not the size of
		// the returned page: with 57 matches shown 20 per page it is 57.
		return selectCount;
	}

	/**
	 * バインド値追加
	 */
	public void addBindValue(String type, String data ) {

		String[] workBind = null;

		workBind = new String[]{type,data};
		// bindList starts null when the object is built, so clearBindValue must run before the
		// first add. Each pair is bound in list order to placeholder 1, 2 and so on. A type other
		// than bpchar, numeric, timestamp or varchar is never set but still uses up a position.
		bindList.add(workBind);

	}

	/**
	 * バインド値クリア
	 */
	public void clearBindValue() {

		bindList = null;
		// Bind values stay across executeSql calls until this runs, so an instance reused for
		// another query must clear them first.
		bindList = new ArrayList<String[]>();

	}


	/**
	 * SQL文追加
	 */
	public void addSqlString(String sqlString) {
		this.sqlString.append(sqlString);
	}

	/**
	 * SQL文クリア
	 */
	public void clearSqlString() {
		this.sqlString = null;
		// sqlString starts null, so this must run before addSqlString; executeSqlMain calls it
		// before loading each query, so text from an earlier run never carries over.
		this.sqlString = new StringBuffer();
	}

	/**
	 * SQL文を取得
	 */
	public String getSqlString() {
		return this.sqlString.toString();
	}

	/**
	 * カラム情報設定
	 */
	public void setColumnInfo(Map<String, String> columnInfo) {
		// Stores a copy, so later changes to the DAO's map do not affect this run.
		this.columnInfo = new HashMap<String, String>(columnInfo);
	}

	/**
	 * カラム情報を取得
	 */
	public Map<String, String> getColumnInfo() {
		return this.columnInfo;
	}

	/**
	 * カラム情報クリア
	 */
	public void clearColumnInfo() {
		this.columnInfo = null;
		this.columnInfo = new HashMap<String, String>();
	}

	/**
	 * カラム名設定
	 */
	public void setColumnNameList(List<String> columnNameList) {
		this.columnNameList = new ArrayList<String>(columnNameList);
	}

	/**
	 * カラム名を取得
	 */
	public List<String> getColumnNameList() {
		return this.columnNameList;
	}
	/**
	 * カラム名クリア
	 */
	public void clearColumnNameList() {
		this.columnNameList = null;
		this.columnNameList = new ArrayList<String>();
	}

	/**
	 * SQL発行メソッド(SQLパラメータ無しの場合)
	 */
	public List executeSql(Connection con, String dao, String method, int pageNo) throws ClassNotFoundException, SecurityException, NoSuchMethodException, IllegalArgumentException, IllegalAccessException, InvocationTargetException, InstantiationException, SQLException, ParseException {

		// 抽出対象取得メソッド名定義
		String executeMethod = "sqlDef_" + method;

		// リフレクション処理
    	Class<?> cls = Class.forName(dao);
    	// dao is a fully qualified class name. The class needs a public no-argument constructor
    	// and a public no-argument method named sqlDef_ plus method, e.g. sqlDef_list for method
    	// list, which is expected to fill the instance's SQL and column definitions.
    	Object instance = (Object)cls.newInstance();
    	Method cls_no_param_method = cls.getMethod(executeMethod);
    	cls_no_param_method.invoke(instance);

		List<Map<String, Object>> retData = new ArrayList<Map<String, Object>>();

		// SQL発行メイン処理
		retData = this.executeSqlMain(con, dao, method, pageNo, cls, instance);

		return retData;

	}

	/**
	 * SQL発行メソッド(SQLパラメータ有りの場合)
	 */
	public List executeSql(Connection con, String dao, String method, int pageNo, Map sqlArgument) throws ClassNotFoundException, SecurityException, NoSuchMethodException, IllegalArgumentException, IllegalAccessException, InvocationTargetException, InstantiationException, SQLException, ParseException {

		// 抽出対象取得メソッド名定義
		String executeMethod = "sqlDef_" + method;

		// リフレクション処理パラメータ定義
		Class <?>[] parameterTypeArray = new Class<?>[]{
			Map.class,
		};
		Object[] parameterArray = new Object[] {
			sqlArgument
		};

		// リフレクション処理
    	Class<?> cls = Class.forName(dao);
    	Object instance = (Object)cls.newInstance();
    	// Works like the form without parameters, except that sqlDef_ plus method must take a
    	// single Map parameter, which receives sqlArgument.
    	Method cls_no_param_method = cls.getMethod(executeMethod,parameterTypeArray);
    	cls_no_param_method.invoke(instance,parameterArray);

		List<Map<String, Object>> retData = new ArrayList<Map<String, Object>>();

		// SQL発行メイン処理
		retData = this.executeSqlMain(con, dao, method, pageNo, cls, instance);

		return retData;

	}

	/**
	 * SQL発行メイン部(SQLパラメータ有無共通)
	 */
	public List<Map<String, Object>> executeSqlMain(Connection con, String dao, String method, int pageNo, Class<?> cls, Object instance) throws ClassNotFoundException, SecurityException, NoSuchMethodException, IllegalArgumentException, IllegalAccessException, InvocationTargetException, InstantiationException, SQLException, ParseException {

		// 取得メソッド名定義
		String getSqlStringMethod = "getSqlString";
		String getColumnInfoMethod = "getColumnInfo";
		String getColumnNameListMethod = "getColumnNameList";

		// リフレクション処理
		Method cls_getSqlStringMethod;
		Method cls_getColumnInfoMethod;
		Method cls_getClumnNameListMethod;
		Object retobj = null;

		// SQL文を設定
		this.clearSqlString();
		retobj = null;
		// The DAO instance must expose public getSqlString, getColumnInfo and getColumnNameList
		// methods, as CommonDao does. Their results replace this object's SQL, column types and
		// column names.
		cls_getSqlStringMethod = cls.getMethod(getSqlStringMethod);
		retobj = cls_getSqlStringMethod.invoke(instance);
		this.addSqlString((String) retobj);

		// SQL文のカラム属性を設定
		this.clearColumnInfo();
		retobj = null;
		cls_getColumnInfoMethod = cls.getMethod(getColumnInfoMethod);
		retobj = cls_getColumnInfoMethod.invoke(instance);
		this.setColumnInfo((Map<String, String>)retobj);

		// SQL文のカラム名を設定
		this.clearColumnNameList();
		retobj = null;
		cls_getClumnNameListMethod = cls.getMethod(getColumnNameListMethod);
		retobj = cls_getClumnNameListMethod.invoke(instance);
		// The name list decides which columns are read from each row, and the type map decides
		// how. A name without one of the four known labels is left out of the row map.
		this.setColumnNameList((List<String>)retobj);

		// SQL文処理用定義
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		StringBuffer countSql = new StringBuffer();
		StringBuffer execSql = new StringBuffer();
		// SQL発行結果格納リスト定義
		List<Map<String, Object>> sqlResult = new ArrayList<Map<String, Object>>();

		try {

			// SELECT COUNT発行処理
			countSql.append(" SELECT COUNT(*) AS CNT FROM ( ");
			// ORDER BY句をカット
			String strSql = this.getSqlString();
			// Only the last "ORDER BY", in any letter case, is cut, together with everything
			// after it. At position 0 nothing is cut. The rest is wrapped as a derived table so
			// COUNT sees every matching row without paging.
			int pos = strSql.toUpperCase().lastIndexOf("ORDER BY");
			if(pos > 0) {
				strSql = strSql.substring(0, pos);
			}
			countSql.append(strSql);
			countSql.append(" )  CNTTBL");

			// The bind list is applied to this count statement as well, so every placeholder must
			// sit before the last ORDER BY or the positions would not match.
			pstmt = con.prepareStatement(countSql.toString());

			// 発行SQLにバインド用プレースホルダが存在する場合、引数からセット
			ParameterMetaData pmd = pstmt.getParameterMetaData();
			int argCount	= 0;
			int bindCount	= 0;
			if(null != this.bindList) {
				for(String[] bind : this.bindList) {
					// The position is counted for every list entry, including null entries and
					// unknown types that are not set, so each entry maps to one placeholder in
					// order.
					bindCount = bindCount + 1;
					if ((null != bind) && (null == bind[1])) {
						// A null value is bound as SQL NULL whatever its type label, using the
						// type the driver reports for that placeholder.
						pstmt.setNull(bindCount, pmd.getParameterType(bindCount));
					}
					else if ((null != bind) && (bind[0].equals("bpchar"))) {
						pstmt.setString(bindCount, bind[1]);
					}
					else if ((null != bind) && (bind[0].equals("numeric"))) {
						// For numeric and timestamp an empty string also binds NULL, while bpchar
						// and varchar bind the empty string itself.
						if("".equals(bind[1])) {
							pstmt.setNull(bindCount, pmd.getParameterType(bindCount));
						}
						else {
							pstmt.setBigDecimal(bindCount, new BigDecimal(bind[1]));
						}
					}
					else if ((null != bind) && (bind[0].equals("timestamp"))) {
						if("".equals(bind[1])) {
							pstmt.setNull(bindCount, pmd.getParameterType(bindCount));
						}
						else {
							// Timestamp text must follow yyyy/MM/dd HH:mm:ss. Text whose beginning
							// does not parse throws ParseException out of executeSql.
							pstmt.setTimestamp(bindCount, new Timestamp(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(bind[1]).getTime()));
						}
					}
					else if ((null != bind) && (bind[0].equals("varchar"))) {
						pstmt.setString(bindCount, bind[1]);
					}
				}
			}

			rs = pstmt.executeQuery();
			int cnt = 0;

			while(rs.next()) {
				// COUNT returns a single row, so cnt ends as the total number of rows the query
				// matches.
				cnt = rs.getInt("CNT");
			}

			// SELECT件数をインスタンスに格納
			this.setSelectCount(cnt);

			//SQL処理用クリア
			rs.close();
			// Closing and nulling here keeps the outer finally from closing the count statement a
			// second time.
			pstmt.close();
			pstmt = null;
			rs = null;
			countSql = null;

			// SQL発行処理
			execSql.append(this.getSqlString());

			// ページ指定時はOFFSET/FETCH句を付加
			if (0 != pageNo){
				if (0 != this.getMaxDisplay()) {
					// Pages count from 1: pageNo 3 with maxDisplay 20 gives offset 40 and fetches
					// rows 41 to 60. A pageNo of 0 or a maxDisplay of 0 adds nothing, and all rows
					// are returned.
					int offsetCount = (pageNo * this.getMaxDisplay()) - this.getMaxDisplay() ;
					execSql.append(" offset " + (String.valueOf(offsetCount)));
					execSql.append(" rows fetch next " + String.valueOf(this.getMaxDisplay()));
					execSql.append(" rows only ");					
				}
			}
			try {

				pstmt = con.prepareStatement(execSql.toString());

				// 発行SQLにバインド用プレースホルダが存在する場合、引数からセット
				pmd = pstmt.getParameterMetaData();
				
				argCount	= 0;
				bindCount	= 0;
				if(null != this.bindList) {
					for(String[] bind : this.bindList) {
						bindCount = bindCount + 1;
						if ((null != bind) && (null == bind[1])) {
							pstmt.setNull(bindCount, pmd.getParameterType(bindCount));
						}
						else if((null != bind) &&  bind[0].equals("bpchar")) {
							pstmt.setString(bindCount, bind[1] );
						}
						else if ((null != bind) && (bind[0].equals("numeric"))) {
							if("".equals(bind[1])) {
								pstmt.setNull(bindCount, pmd.getParameterType(bindCount));
							}
							else {
								pstmt.setBigDecimal(bindCount, new BigDecimal(bind[1]));
							}
						}
						else if ((null != bind) && (bind[0].equals("timestamp"))) {
							if("".equals(bind[1])) {
								pstmt.setNull(bindCount, pmd.getParameterType(bindCount));
							}
							else {
								pstmt.setTimestamp(bindCount, new Timestamp(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(bind[1]).getTime()));
							}
						}
						else if ((null != bind) && (bind[0].equals("varchar"))) {
							pstmt.setString(bindCount, bind[1]);
						}
					}
				}
				rs = pstmt.executeQuery();

				retobj = null;
				cls_getClumnNameListMethod = null;

				// SELECT結果格納用リストに格納
				Map<String, Object> resultMap = new HashMap<String, Object>();
				while(rs.next()) {
					cnt = 0;
					retobj = null;
					// A fresh map for each row, so the rows in the result list share no entries.
					resultMap = new HashMap<String, Object>();
					for(String columnName : this.getColumnNameList()) {
						cnt = cnt + 1;
						String columnType = this.getColumnInfo().get(columnName);
						if ((null != columnType) && (columnType.equals("bpchar")) )	{
							// 固定長文字列を格納
							resultMap.put(columnName, rs.getString(columnName));
						}
						else if ((null != columnType) && (columnType.equals("numeric")))	{
							// 小数部有りはBigDecimal、桁数9以下はInteger、それ以外はLongで格納
							if ( null == rs.getObject(columnName)) {
								// SQL NULL keeps the key with a null value, unlike unknown labels,
								// which leave the key out.
								resultMap.put(columnName, null);
							}
							else if ( 0 != rs.getBigDecimal(columnName).scale()) {
								resultMap.put(columnName, rs.getBigDecimal(columnName));
							}
							else if ( 9 >= rs.getBigDecimal(columnName).precision()) {
								resultMap.put(columnName, new Integer(rs.getBigDecimal(columnName).intValue()));
							}
							else if ( 9 < rs.getBigDecimal(columnName).precision()) {
								resultMap.put(columnName, new Long(rs.getBigDecimal(columnName).longValue()));
							}
							else {
								resultMap.put(columnName, null);
							}
						}
						else if ((null != columnType) && (columnType.equals("timestamp")))	{
							// タイムスタンプ型を格納
							resultMap.put(columnName, rs.getTimestamp(columnName));
						}
						else if ((null != columnType) && (columnType.equals("varchar")))	{
							// 可変長文字列を格納
							resultMap.put(columnName, rs.getString(columnName));
						}
					}
					// 行単位の結果マップをリストに格納
					sqlResult.add(resultMap);
				}
			}
			finally	{
				// Closes the data query's result set and statement even when reading rows fails;
				// the outer finally then finds both null.
				if (rs != null) {
					rs.close();
					rs = null;
				}
				if (pstmt != null) {
					pstmt.close();
					pstmt = null;
				}
			}
		}
		finally{
			// Covers failures before the data query starts, such as in the count query, closing
			// whatever is still open.
			if (rs != null) {
				rs.close();
				rs = null;
			}
			if (pstmt != null) {
				pstmt.close();
				pstmt = null;
			}
		}

		// Rows come back in the order the query returns them; the connection is neither committed
		// nor closed here.
		return sqlResult;
	}
}
