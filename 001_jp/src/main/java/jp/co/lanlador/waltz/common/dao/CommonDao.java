/*
 * Collects one query's SQL text together with the names and type labels of its result columns, for
 * CommonExecDao to read back by reflection through the three getters.
 */
package jp.co.lanlador.waltz.common.dao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 共通Daoクラス
 */
public class CommonDao {
	// カラム情報
	private Map<String, String> columnInfo = null;
	// カラム名一覧
	private List<String> columnNameList = null;
	// SQL文文字列
	private StringBuffer sqlString = null ;

	/**
	 * コンストラクタ
	 */
	public CommonDao() {

		// The column fields and the SQL buffer all start null, so clearColumnInfo and
		// clearSqlString must run before the add methods, or those throw NullPointerException.
		columnInfo = null;
		columnNameList = null ;

	}

	/**
	 * カラム属性追加
	 */
	public void addColumnInfo(String columnName, String columnType) {
		columnInfo.put(columnName, columnType);
		// The name list keeps the order in which columns were added, while the map is only looked
		// up by name.
		columnNameList.add(columnName);
	}

	/**
	 * カラム属性クリア
	 */
	public void clearColumnInfo() {
		columnInfo = null;
		columnInfo = new HashMap<String, String>();
		columnNameList = null;
		columnNameList = new ArrayList<String>();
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
		this.sqlString = new StringBuffer();
	}

	/**
	 * SQL文を取得
	 */
	public String getSqlString() {
		return this.sqlString.toString();
	}

	/**
	 * カラム属性を取得
	 */
	public Map<String, String> getColumnInfo() {
		return this.columnInfo;
	}

	/**
	 * カラム名を取得
	 */
	public List<String> getColumnNameList() {
		return this.columnNameList;
	}

}
