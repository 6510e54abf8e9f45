/*
 * Reads and writes rows of the QUESTION_CHOICE_MST table over a JDBC connection that the caller
 * owns; this class never commits or closes it. Rows are keyed by the pair QUESTION_ID and
 * ANSWER_ID, with DEL_FLG '0' marking a live row and '1' a logically deleted one. For searches,
 * callers store state on the instance first: WHERE text with matching typed bind values, optional
 * sort entries and a page size. cntRecord and select then build SQL from that state. Keyed counts,
 * reads and all writes take the key from an entity instead. update and delete lock the row through
 * lockData and compare UPD_CNT before writing, and insert revives a deleted row by delegating to
 * update.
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
import java.util.Date;
import java.util.List;

import jp.co.lanlador.waltz.common.WaltzUtil;
import jp.co.lanlador.waltz.common.dao.entity.QuestionChoiceMstEntity;

/**
* QUESTION_CHOICE_MSTに対するDBアクセス用の処理を提供するクラスです。
*/
public class QuestionChoiceMstDao{

	/**
	* 最大表示件数
	*/
	private int maxDisplay = 0;

	/**
	* 選択件数
	*/
	private int selectCount = 0;

	/**
	* Whereオブジェクト
	*/
	private StringBuffer whereString = new StringBuffer();

	/**
	* バインドリスト
	*/
	private List<String[]> bindList = new ArrayList<String[]>();

	/**
	* ソートリスト
	*/
	private List<String[]> sortList = new ArrayList<String[]>();


	/**
	* コンストラクタ
	*/
	public QuestionChoiceMstDao() {
		// MAX表示件数設定
		setMaxDisplay(0);

		//ソート条件クリア
		clearSort();
	}

	/**
	* QuestionChoiceMstDaoの新しいインスタンスを初期化します。
	* @param maxDisplay 最大表示件数
	*/
	public QuestionChoiceMstDao(int maxDisplay) {
		// MAX表示件数設定
		setMaxDisplay(maxDisplay);

		//ソート条件クリア
		clearSort();
	}

	/**
	* 最大表示件数を設定します。
	* @param maxDisplay 最大表示件数
	*/
	public void setMaxDisplay(int maxDisplay) {
		// Zero, which the no-argument constructor sets, turns paging off in select; a positive
		// value is the page size used to compute OFFSET and FETCH NEXT.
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
	* 選択件数を設定します。
	* @param selectCount 選択件数
	*/
	private void setSelectCount(int selectCount) {
		// Only cntRecord (and so select), selectPk, selectPkAll and lockData call this, so the
		// value reflects the most recent of those reads that completed.
		this.selectCount = selectCount;
	}

	/**
	* 選択件数を取得します。
	* @return 選択件数
	*/
	public int getSelectCount() {
		// After select this is the total number of matching rows counted by cntRecord, not the
		// number of rows on the returned page; after selectPk or selectPkAll it is the size of the
		// returned list.
		return selectCount;
	}

	/**
	* Where句を追加します。
	* @param where 追加するWhere句
	*/
	public void addWhereString(String where) {
		// The text is appended directly after the table name in cntRecord and select, so it must
		// begin with the WHERE keyword and use ? placeholders. Each placeholder must be matched by
		// one addBindValue call, made in the same left-to-right order. Calls accumulate until
		// clearWhere.
		whereString.append(where);
	}

	/**
	* バインド変数を追加します。
	* @param type 型
	* @param bind バインド変数
	*/
	public void addBindValue(String type, String bind) {
		// Element 0 is the type key that the binding loops test (bpchar, varchar, numeric or
		// timestamp), and element 1 is the value as text. The first entry added binds the first ?
		// in the WHERE text, the second entry binds the next one, and so on.
		String[] wBind = {type,bind};
		bindList.add(wBind);
	}

	/**
	* ソート順を追加します。
	* @param order Orderby句
	* @param column 追加するソートカラム
	*/
	public void addSortOrder(String order, String column) {
		// Stored as {order, column} but emitted as column then order, so addSortOrder("DESC",
		// "UPD_DATE") yields ORDER BY UPD_DATE DESC. Entries appear in the order they were added,
		// separated by commas.
		String[] wSort = {order,column};
		sortList.add(wSort);
	}

	/**
	* Where句とバインド変数の内容をクリアします。
	*/
	public void clearWhere() {
		// WHERE text and bind values are reset together because cntRecord and select pair
		// placeholders with list entries by position; clearing only one of them would leave the
		// two out of step.
		whereString	= null;
		whereString = new StringBuffer();

		bindList	= null;
		bindList	= new ArrayList<String[]>();
	}

	/**
	* ソート条件をクリアします。
	*/
	public void clearSort() {
		// With the list empty, the next select falls back to sorting by QUESTION_ID then
		// ANSWER_ID, ascending.
		sortList	= null;
		sortList	= new ArrayList<String[]>();
	}

	//----- SQL関連メソッド -----//

	/**
	* 同一PKレコード件数を確認します。
	* @param conn コネクション
	* @param target 読み込み対象エンティティ
	* @return 同一PKレコードの存在件数
	* @throws SQLException SQL例外
	*/
	public int cntRecordPK(Connection conn, QuestionChoiceMstEntity target) throws SQLException{

		int ret = 0;

		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		StringBuffer sqlString = new StringBuffer("");

		// *********************
		// SQL文
		// SELECT
		// *********************
		sqlString.append(" SELECT COUNT(QUESTION_ID) AS CNT FROM QUESTION_CHOICE_MST ");

		// **********************
		// WHERE指定
		// **********************
		sqlString.append(" WHERE ");
		sqlString.append(" QUESTION_ID = ? ");
		sqlString.append(" AND ANSWER_ID = ? ");
		// Only active rows count, because this third placeholder is bound to '0' below. A null key
		// field binds SQL NULL, and since = NULL is never true in SQL, the count is then 0.
		sqlString.append(" AND DEL_FLG = ? ");

		// *********************
		// プリペアドステートメント生成
		// *********************
		try{
			preparedStatement = conn.prepareStatement(sqlString.toString());

			// **********************
			// バインド変数にバインド
			// **********************
			int bindNo = 0;

			// The parameter metadata supplies the SQL type that setNull needs when a key field is
			// null.
			ParameterMetaData indexProperty = preparedStatement.getParameterMetaData();

			// QUESTION_ID
			if(null == target.getQuestion_id()){
				// bindNo stays 0 in this method, so these calls bind positions 1 and 2 for
				// QUESTION_ID and ANSWER_ID.
				preparedStatement.setNull(bindNo+1, indexProperty.getParameterType(bindNo+1));
			}else{
				preparedStatement.setString(bindNo+1, target.getQuestion_id());
			}

			// ANSWER_ID
			if(null == target.getAnswer_id()){
				preparedStatement.setNull(bindNo+2, indexProperty.getParameterType(bindNo+2));
			}else{
				preparedStatement.setString(bindNo+2, target.getAnswer_id());
			}


			preparedStatement.setString(3, "0");

			// *********************
			// SQL実行
			// *********************
			resultSet = preparedStatement.executeQuery();

			// 件数取得
			while(resultSet.next()){
				// COUNT without GROUP BY yields exactly one row, so the loop runs once; any value
				// above 0 means the key is held by an active row.
				ret = resultSet.getInt("CNT");

			}

		}finally{
			// The result set is closed before its statement, and the connection is left open for
			// the caller.
			if(resultSet != null){resultSet.close();resultSet = null;}
			if(preparedStatement != null){preparedStatement.close();preparedStatement = null;}
		}

		return ret;
	}

	/**
	* 全ての同一PKレコード件数を確認します。
	* @param conn コネクション
	* @param target 読み込み対象エンティティ
	* @return 同一PKレコードの存在件数
	* @throws SQLException SQL例外
	*/
	public int cntRecordPKAll(Connection conn, QuestionChoiceMstEntity target) throws SQLException{

		int ret = 0;

		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		StringBuffer sqlString = new StringBuffer("");

		// *********************
		// SQL文
		// SELECT
		// *********************
		sqlString.append(" SELECT COUNT(QUESTION_ID) AS CNT FROM QUESTION_CHOICE_MST ");

		// **********************
		// WHERE指定
		// **********************
		sqlString.append(" WHERE ");
		// No DEL_FLG condition here, so logically deleted rows are counted as well.
		sqlString.append(" QUESTION_ID = ? ");
		sqlString.append(" AND ANSWER_ID = ? ");

		// *********************
		// プリペアドステートメント生成
		// *********************
		try{
			preparedStatement = conn.prepareStatement(sqlString.toString());

			// **********************
			// バインド変数にバインド
			// **********************
			int bindNo = 0;

			ParameterMetaData indexProperty = preparedStatement.getParameterMetaData();

			// QUESTION_ID
			if(null == target.getQuestion_id()){
				preparedStatement.setNull(bindNo+1, indexProperty.getParameterType(bindNo+1));
			}else{
				preparedStatement.setString(bindNo+1, target.getQuestion_id());
			}

			// ANSWER_ID
			if(null == target.getAnswer_id()){
				preparedStatement.setNull(bindNo+2, indexProperty.getParameterType(bindNo+2));
			}else{
				preparedStatement.setString(bindNo+2, target.getAnswer_id());
			}



			// *********************
			// SQL実行
			// *********************
			resultSet = preparedStatement.executeQuery();

			// 件数取得
			while(resultSet.next()){
				ret = resultSet.getInt("CNT");
			}

		}finally{
			if(resultSet != null){resultSet.close();resultSet = null;}
			if(preparedStatement != null){preparedStatement.close();preparedStatement = null;}
		}

		return ret;
	}

	/**
	* 全体レコード件数を確認します。
	* @param conn コネクション
	* @return 全体レコード件数
	* @throws SQLException SQL例外
	* @throws ParseException 型変換時エラー
	*/
	public int cntRecord(Connection conn) throws SQLException, ParseException{

		int ret = 0;

		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		StringBuffer sqlString = new StringBuffer("");

		// *********************
		// SQL文
		// SELECT
		// *********************
		sqlString.append(" SELECT COUNT(QUESTION_ID) AS CNT FROM QUESTION_CHOICE_MST ");

		// **********************
		// WHERE指定
		// **********************
		if(null != this.whereString){
			// With no addWhereString call the buffer is empty, and every row in the table is
			// counted, deleted ones included.
			sqlString.append(this.whereString);
		}

		// *********************
		// プリペアドステートメント生成
		// *********************
		try{
			preparedStatement = conn.prepareStatement(sqlString.toString());

			// **********************
			// バインド変数にバインド
			// **********************
			int bindNo = 0;

			ParameterMetaData indexProperty = preparedStatement.getParameterMetaData();

			// Each entry advances bindNo before binding, so entries map to placeholders 1, 2, 3 in
			// insertion order. An entry whose value is null binds SQL NULL whatever its type.
			// bpchar and varchar bind as strings, and numeric and timestamp treat an empty string
			// as NULL. An entry with any other type string binds nothing, but still uses up its
			// position.
			if((null != this.whereString) && (null != this.bindList)){
				for(String[] wBind : this.bindList){

					// バインド数カウントアップ
					bindNo ++;

					if ((null != wBind) && (null == wBind[1])){
						// nullの場合
						preparedStatement.setNull(bindNo, indexProperty.getParameterType(bindNo));

					}else if ((null != wBind) && (wBind[0].equals("bpchar"))){
						// 文字列の場合
						preparedStatement.setString(bindNo, wBind[1]);

					}else if ((null != wBind) && (wBind[0].equals("numeric"))){
						// 数値の場合
						if ("".equals(wBind[1])){
							// Non-empty numeric text goes through new BigDecimal, so "12.5" binds
							// 12.5, and text that is not a number throws NumberFormatException
							// before the query runs.
							preparedStatement.setNull(bindNo, indexProperty.getParameterType(bindNo));
						}else{
							preparedStatement.setBigDecimal(bindNo, new BigDecimal(wBind[1]));
						}

					}else if ((null != wBind) && (wBind[0].equals("timestamp"))){
						// timestampの場合
						if ("".equals(wBind[1])){
							preparedStatement.setNull(bindNo, indexProperty.getParameterType(bindNo));
						}else{
							// Timestamp text must match the pattern yyyy/MM/dd HH:mm:ss, or parse
							// throws the ParseException this method declares. The text is
							// interpreted in the JVM's default time zone.
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
							Date date = sdf.parse(wBind[1]);
							preparedStatement.setTimestamp(bindNo, new Timestamp(date.getTime()));
						}

					}else if ((null != wBind) && (wBind[0].equals("varchar"))){
						// 文字列の場合
						preparedStatement.setString(bindNo, wBind[1]);

					}
				}
			}

			// *********************
			// SQL実行
			// *********************
			resultSet = preparedStatement.executeQuery();

			// 件数取得
			while(resultSet.next()){
				// The count is also stored as selectCount, which is how select reports the total
				// before paging.
				ret = resultSet.getInt("CNT");
			}

			// 選択件数設定
			setSelectCount(ret);

		}finally{
			if(resultSet != null){resultSet.close();resultSet = null;}
			if(preparedStatement != null){preparedStatement.close();preparedStatement = null;}
		}

		return ret;
	}

	/**
	* 設定済みのWhere句・ソート条件でレコードを取得します。
	* @param conn コネクション
	* @param pageNo ページNo
	* @return 該当したレコード
	* @throws SQLException SQL例外
	* @throws ParseException 型変換時エラー
	*/
	public List<QuestionChoiceMstEntity> select(Connection conn,int pageNo) throws SQLException, ParseException{

		// 総件数取得
		this.cntRecord(conn);

		// By this point cntRecord has run the same WHERE text and binds as a COUNT, so selectCount
		// holds the total across all pages. Callers can derive the number of pages from it and
		// maxDisplay.
		List<QuestionChoiceMstEntity> result = new ArrayList<QuestionChoiceMstEntity>();

		QuestionChoiceMstEntity index = null;

		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		StringBuffer sqlString = new StringBuffer("");

		// *********************
		// SQL文
		// SELECT
		// *********************
		sqlString.append(" SELECT ");
		// The column list is the same in select, selectPk, selectPkAll and lockData, and each maps
		// the result columns to the entity by name.
		sqlString.append(" QUESTION_ID,");
		sqlString.append(" ANSWER_ID,");
		sqlString.append(" ANSWER,");
		sqlString.append(" ANSWER_FLG,");
		sqlString.append(" ANSWER_COMMENT,");
		sqlString.append(" UPD_CNT,");
		sqlString.append(" UPD_DATE,");
		sqlString.append(" UPD_USER,");
		sqlString.append(" INS_DATE,");
		sqlString.append(" INS_USER,");
		sqlString.append(" DEL_FLG");

		sqlString.append(" FROM QUESTION_CHOICE_MST ");

		// **********************
		// WHERE指定
		// **********************
		if(null != this.whereString){
			sqlString.append(this.whereString);
		}

		// **********************
		// ORDERBY指定
		// **********************
		if((null == this.sortList) || (this.sortList.isEmpty())){
			// When no sort is set, the default order is QUESTION_ID then ANSWER_ID ascending.
			// These entries are added to sortList itself, so they stay and apply to later select
			// calls until clearSort, and any sort added afterwards is appended after them.
			this.addSortOrder("ASC","QUESTION_ID");
			this.addSortOrder("ASC","ANSWER_ID");
		}

		// The flag tracks whether ORDER BY has been written, so the first entry gets the keyword
		// and each later entry a leading comma.
		boolean isOrderBy = false;
		for(String[] wSort : this.sortList){

			//「ORDERBY」が未設定
			if(isOrderBy == false){
				sqlString.append(" ORDER BY ");
				isOrderBy = true;
			//2つ目以降には「,」を設定
			}else{
				sqlString.append(", ");
			}
			sqlString.append(wSort[1]);
			sqlString.append(" ");
			sqlString.append(wSort[0]);
		}

		// **********************
		// MAX件数が指定されている場合
		// **********************
		if((0 != pageNo) && (0 != getMaxDisplay())){
			// Paging applies only when both pageNo and maxDisplay are non-zero, and pages are
			// 1-based. For example, pageNo 3 with maxDisplay 20 gives OFFSET 40 ROWS FETCH NEXT 20
			// ROWS ONLY, which is rows 41 to 60 of the sorted result. With either value 0, every
			// matching row is returned.
			int pgNo = (pageNo - 1) * getMaxDisplay();

			// The numbers are concatenated into the SQL rather than bound, so they take no bind
			// positions and the bindList entries still line up with the WHERE placeholders.
			sqlString.append(" OFFSET " + String.valueOf(pgNo));
			sqlString.append(" ROWS FETCH NEXT "  + String.valueOf(getMaxDisplay()));
			sqlString.append(" ROWS ONLY ");
		}

		// *********************
		// プリペアドステートメント生成
		// *********************
		try{
			// The WHERE and ORDER BY text the caller supplied is prepared as written; only the
			// values in bindList go through parameters.
			preparedStatement = conn.prepareStatement(sqlString.toString());

			// **********************
			// バインド変数にバインド
			// **********************
			int bindNo = 0;

			ParameterMetaData indexProperty = preparedStatement.getParameterMetaData();

			if((null != this.whereString) && (null != this.bindList)){
				// Same binding rules as in cntRecord, applied to the same bindList, so the count
				// and the page see identical conditions.
				for(String[] wBind : this.bindList){

					// バインド数カウントアップ
					bindNo ++;

					if ((null != wBind) && (null == wBind[1])){
						// nullの場合
						preparedStatement.setNull(bindNo, indexProperty.getParameterType(bindNo));

					}else if ((null != wBind) && (wBind[0].equals("bpchar"))){
						// 文字列の場合
						preparedStatement.setString(bindNo, wBind[1]);

					}else if ((null != wBind) && (wBind[0].equals("numeric"))){
						// 数値の場合
						if ("".equals(wBind[1])){
							preparedStatement.setNull(bindNo, indexProperty.getParameterType(bindNo));
						}else{
							preparedStatement.setBigDecimal(bindNo, new BigDecimal(wBind[1]));
						}

					}else if ((null != wBind) && (wBind[0].equals("timestamp"))){
						// timestampの場合
						if ("".equals(wBind[1])){
							preparedStatement.setNull(bindNo, indexProperty.getParameterType(bindNo));
						}else{
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
							Date date = sdf.parse(wBind[1]);
							preparedStatement.setTimestamp(bindNo, new Timestamp(date.getTime()));
						}

					}else if ((null != wBind) && (wBind[0].equals("varchar"))){
						// 文字列の場合
						preparedStatement.setString(bindNo, wBind[1]);
					}

				}
			}

			// *********************
			// SQL実行
			// *********************
			resultSet = preparedStatement.executeQuery();

			// 結果をリストにセット
			while(resultSet.next()){
				index = new QuestionChoiceMstEntity();

				index.setQuestion_id(resultSet.getString("QUESTION_ID"));
				index.setAnswer_id(resultSet.getString("ANSWER_ID"));
				index.setAnswer(resultSet.getString("ANSWER"));
				index.setAnswer_flg(resultSet.getString("ANSWER_FLG"));
				index.setAnswer_comment(resultSet.getString("ANSWER_COMMENT"));

				// UPD_CNT is checked with getObject first, so that SQL NULL becomes a null counter
				// instead of calling intValue on a null BigDecimal. Non-null values are read as
				// BigDecimal and narrowed to int.
				if(null == resultSet.getObject("UPD_CNT")){
					index.setUpd_cnt(null);
				}else{
					index.setUpd_cnt(resultSet.getBigDecimal("UPD_CNT").intValue());
				}

				index.setUpd_date(resultSet.getTimestamp("UPD_DATE"));
				index.setUpd_user(resultSet.getString("UPD_USER"));
				index.setIns_date(resultSet.getTimestamp("INS_DATE"));
				index.setIns_user(resultSet.getString("INS_USER"));
				index.setDel_flg(resultSet.getString("DEL_FLG"));

				result.add(index);
				index = null;
			}

		}finally{
			if(resultSet != null){resultSet.close();resultSet = null;}
			if(preparedStatement != null){preparedStatement.close();preparedStatement = null;}
		}

		return result;
	}

	/**
	* PKでレコードを取得します。<br>
	* 削除フラグ = '0' で読み込み
	* @param conn コネクション
	* @param target 読み込み対象エンティティ
	* @return 該当したレコード
	* @throws SQLException SQL例外
	*/
	public List<QuestionChoiceMstEntity> selectPk(Connection conn, QuestionChoiceMstEntity target) throws SQLException{

		// An empty list means no active row has this key.
		List<QuestionChoiceMstEntity> result = new ArrayList<QuestionChoiceMstEntity>();

		QuestionChoiceMstEntity index = null;

		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		StringBuffer sqlString = new StringBuffer("");

		// *********************
		// SQL文
		// SELECT
		// *********************
		sqlString.append(" SELECT ");
		sqlString.append(" QUESTION_ID,");
		sqlString.append(" ANSWER_ID,");
		sqlString.append(" ANSWER,");
		sqlString.append(" ANSWER_FLG,");
		sqlString.append(" ANSWER_COMMENT,");
		sqlString.append(" UPD_CNT,");
		sqlString.append(" UPD_DATE,");
		sqlString.append(" UPD_USER,");
		sqlString.append(" INS_DATE,");
		sqlString.append(" INS_USER,");
		sqlString.append(" DEL_FLG");

		sqlString.append(" FROM QUESTION_CHOICE_MST ");

		// **********************
		// WHERE指定
		// **********************
		sqlString.append(" WHERE ");
		sqlString.append(" QUESTION_ID = ? ");
		sqlString.append(" AND ANSWER_ID = ? ");
		// DEL_FLG is bound to '0' below, so a logically deleted key gives an empty list here,
		// while selectPkAll would still return it.
		sqlString.append(" AND DEL_FLG = ? ");

		// *********************
		// プリペアドステートメント生成
		// *********************
		try{
			preparedStatement = conn.prepareStatement(sqlString.toString());

			// **********************
			// バインド変数にバインド
			// **********************
			int bindNo = 0;

			ParameterMetaData indexProperty = preparedStatement.getParameterMetaData();

			// QUESTION_ID
			if(null == target.getQuestion_id()){
				preparedStatement.setNull(bindNo+1, indexProperty.getParameterType(bindNo+1));
			}else{
				preparedStatement.setString(bindNo+1, target.getQuestion_id());
			}

			// ANSWER_ID
			if(null == target.getAnswer_id()){
				preparedStatement.setNull(bindNo+2, indexProperty.getParameterType(bindNo+2));
			}else{
				preparedStatement.setString(bindNo+2, target.getAnswer_id());
			}


			preparedStatement.setString(3, "0");


			// *********************
			// SQL実行
			// *********************
			resultSet = preparedStatement.executeQuery();

			// 結果をリストにセット
			while(resultSet.next()){
				index = new QuestionChoiceMstEntity();

				index.setQuestion_id(resultSet.getString("QUESTION_ID"));
				index.setAnswer_id(resultSet.getString("ANSWER_ID"));
				index.setAnswer(resultSet.getString("ANSWER"));
				index.setAnswer_flg(resultSet.getString("ANSWER_FLG"));
				index.setAnswer_comment(resultSet.getString("ANSWER_COMMENT"));

				if(null == resultSet.getObject("UPD_CNT")){
					index.setUpd_cnt(null);
				}else{
					index.setUpd_cnt(resultSet.getBigDecimal("UPD_CNT").intValue());
				}

				index.setUpd_date(resultSet.getTimestamp("UPD_DATE"));
				index.setUpd_user(resultSet.getString("UPD_USER"));
				index.setIns_date(resultSet.getTimestamp("INS_DATE"));
				index.setIns_user(resultSet.getString("INS_USER"));
				index.setDel_flg(resultSet.getString("DEL_FLG"));

				result.add(index);
				index = null;
			}

			// 選択件数設定
			setSelectCount(result.size());

		}finally{
			if(resultSet != null){resultSet.close();resultSet = null;}
			if(preparedStatement != null){preparedStatement.close();preparedStatement = null;}
		}

		return result;
	}

	/**
	* PKでレコードを取得します。<br>
	* 削除フラグに関係なく全件読み込み
	* @param conn コネクション
	* @param target 読み込み対象エンティティ
	* @return 該当したレコード
	* @throws SQLException SQL例外
	*/
	public List<QuestionChoiceMstEntity> selectPkAll(Connection conn, QuestionChoiceMstEntity target) throws SQLException{

		List<QuestionChoiceMstEntity> result = new ArrayList<QuestionChoiceMstEntity>();

		QuestionChoiceMstEntity index = null;

		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		StringBuffer sqlString = new StringBuffer("");

		// *********************
		// SQL文
		// SELECT
		// *********************
		sqlString.append(" SELECT ");
		sqlString.append(" QUESTION_ID,");
		sqlString.append(" ANSWER_ID,");
		sqlString.append(" ANSWER,");
		sqlString.append(" ANSWER_FLG,");
		sqlString.append(" ANSWER_COMMENT,");
		sqlString.append(" UPD_CNT,");
		sqlString.append(" UPD_DATE,");
		sqlString.append(" UPD_USER,");
		sqlString.append(" INS_DATE,");
		sqlString.append(" INS_USER,");
		sqlString.append(" DEL_FLG");

		sqlString.append(" FROM QUESTION_CHOICE_MST ");

		// **********************
		// WHERE指定
		// **********************
		sqlString.append(" WHERE ");
		// No DEL_FLG filter, so this also finds logically deleted rows. insert relies on this to
		// tell a live duplicate from a deleted row it can revive.
		sqlString.append(" QUESTION_ID = ? ");
		sqlString.append(" AND ANSWER_ID = ? ");


		// *********************
		// プリペアドステートメント生成
		// *********************
		try{
			preparedStatement = conn.prepareStatement(sqlString.toString());

			// **********************
			// バインド変数にバインド
			// **********************
			int bindNo = 0;

			ParameterMetaData indexProperty = preparedStatement.getParameterMetaData();

			// QUESTION_ID
			if(null == target.getQuestion_id()){
				preparedStatement.setNull(bindNo+1, indexProperty.getParameterType(bindNo+1));
			}else{
				preparedStatement.setString(bindNo+1, target.getQuestion_id());
			}

			// ANSWER_ID
			if(null == target.getAnswer_id()){
				preparedStatement.setNull(bindNo+2, indexProperty.getParameterType(bindNo+2));
			}else{
				preparedStatement.setString(bindNo+2, target.getAnswer_id());
			}



			// *********************
			// SQL実行
			// *********************
			resultSet = preparedStatement.executeQuery();

			// 結果をリストにセット
			while(resultSet.next()){
				index = new QuestionChoiceMstEntity();

				index.setQuestion_id(resultSet.getString("QUESTION_ID"));
				index.setAnswer_id(resultSet.getString("ANSWER_ID"));
				index.setAnswer(resultSet.getString("ANSWER"));
				index.setAnswer_flg(resultSet.getString("ANSWER_FLG"));
				index.setAnswer_comment(resultSet.getString("ANSWER_COMMENT"));

				if(null == resultSet.getObject("UPD_CNT")){
					index.setUpd_cnt(null);
				}else{
					index.setUpd_cnt(resultSet.getBigDecimal("UPD_CNT").intValue());
				}

				index.setUpd_date(resultSet.getTimestamp("UPD_DATE"));
				index.setUpd_user(resultSet.getString("UPD_USER"));
				index.setIns_date(resultSet.getTimestamp("INS_DATE"));
				index.setIns_user(resultSet.getString("INS_USER"));
				index.setDel_flg(resultSet.getString("DEL_FLG"));

				result.add(index);
				index = null;
			}

			// 選択件数設定
			setSelectCount(result.size());

		}finally{
			if(resultSet != null){resultSet.close();resultSet = null;}
			if(preparedStatement != null){preparedStatement.close();preparedStatement = null;}
		}

		return result;
	}

	/**
	* 更新・削除前の排他確認用に、PKでレコードを取得します。
	* @param conn コネクション
	* @param target 読み込み対象エンティティ
	* @return 該当したレコード
	* @throws SQLException SQL例外
	*/
	private List<QuestionChoiceMstEntity> lockData(Connection conn, QuestionChoiceMstEntity target) throws SQLException{

		// update and delete call this before writing; it is the only read here that takes row
		// locks.
		List<QuestionChoiceMstEntity> result = new ArrayList<QuestionChoiceMstEntity>();

		QuestionChoiceMstEntity index = null;

		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		StringBuffer sqlString = new StringBuffer("");

		// *********************
		// SQL文
		// SELECT
		// *********************
		sqlString.append(" SELECT ");
		sqlString.append(" QUESTION_ID,");
		sqlString.append(" ANSWER_ID,");
		sqlString.append(" ANSWER,");
		sqlString.append(" ANSWER_FLG,");
		sqlString.append(" ANSWER_COMMENT,");
		sqlString.append(" UPD_CNT,");
		sqlString.append(" UPD_DATE,");
		sqlString.append(" UPD_USER,");
		sqlString.append(" INS_DATE,");
		sqlString.append(" INS_USER,");
		sqlString.append(" DEL_FLG");

		sqlString.append(" FROM QUESTION_CHOICE_MST ");

		// **********************
		// WHERE指定
		// **********************
		sqlString.append(" WHERE ");
		sqlString.append(" QUESTION_ID = ? ");
		sqlString.append(" AND ANSWER_ID = ? ");
		// FOR UPDATE locks the matched row until the connection's transaction ends, so that the
		// counter check and the UPDATE that follows work on a row no one else can change in
		// between. The lock spans both statements only when the caller has turned auto-commit off.
		// NOWAIT makes the query fail at once if another transaction holds the lock.
		sqlString.append(" FOR UPDATE NOWAIT ");

		// *********************
		// プリペアドステートメント生成
		// *********************
		try{
			preparedStatement = conn.prepareStatement(sqlString.toString());

			// **********************
			// バインド変数にバインド
			// **********************
			int bindNo = 0;

			ParameterMetaData indexProperty = preparedStatement.getParameterMetaData();

			// QUESTION_ID
			if(null == target.getQuestion_id()){
				preparedStatement.setNull(bindNo+1, indexProperty.getParameterType(bindNo+1));
			}else{
				preparedStatement.setString(bindNo+1, target.getQuestion_id());
			}

			// ANSWER_ID
			if(null == target.getAnswer_id()){
				preparedStatement.setNull(bindNo+2, indexProperty.getParameterType(bindNo+2));
			}else{
				preparedStatement.setString(bindNo+2, target.getAnswer_id());
			}


			// *********************
			// SQL実行
			// *********************
			resultSet = preparedStatement.executeQuery();

			// 結果をリストにセット
			while(resultSet.next()){
				index = new QuestionChoiceMstEntity();

				index.setQuestion_id(resultSet.getString("QUESTION_ID"));
				index.setAnswer_id(resultSet.getString("ANSWER_ID"));
				index.setAnswer(resultSet.getString("ANSWER"));
				index.setAnswer_flg(resultSet.getString("ANSWER_FLG"));
				index.setAnswer_comment(resultSet.getString("ANSWER_COMMENT"));

				if(null == resultSet.getObject("UPD_CNT")){
					index.setUpd_cnt(null);
				}else{
					index.setUpd_cnt(resultSet.getBigDecimal("UPD_CNT").intValue());
				}

				index.setUpd_date(resultSet.getTimestamp("UPD_DATE"));
				index.setUpd_user(resultSet.getString("UPD_USER"));
				index.setIns_date(resultSet.getTimestamp("INS_DATE"));
				index.setIns_user(resultSet.getString("INS_USER"));
				index.setDel_flg(resultSet.getString("DEL_FLG"));

				result.add(index);
				index = null;
			}

			// 選択件数設定
			setSelectCount(result.size());

		}finally{
			if(resultSet != null){resultSet.close();resultSet = null;}
			if(preparedStatement != null){preparedStatement.close();preparedStatement = null;}
		}

		return result;
	}

	/**
	* 行追加を行います。<BR>
	* 補足：QUESTION_CHOICE_MSTEntityのPKでレコードを取得し、存在しな
	* かった場合にデータ追加を行う。又、削除フラグが立っている場合、更新扱いにする。<br>
	* <pre>
	* 返却コード内容<br>
	* 0：正常<BR>
	* -1：一意制約エラー<BR>
	* </pre>
	* @param conn コネクション
	* @param values 追加するエンティティ群
	* @param user 登録ユーザ
	* @return 処理結果
	* @throws SQLException SQL例外
	* @throws ParseException 型変換時エラー
	*/
	public int insert(Connection conn, QuestionChoiceMstEntity values, String user) throws SQLException, ParseException{
		// 返値を用意
		int ret = 0;

		// PKで既存データを検索
		List<QuestionChoiceMstEntity> selectList = this.selectPkAll(conn, values);

		// 同一PKのデータが存在する場合の判定
		for (QuestionChoiceMstEntity index : selectList){

			// Any active row with this key makes the insert a duplicate, reported as -1 without
			// writing anything.
			if ("0".equals(index.getDel_flg())){
				// 削除フラグ「0」の場合一意制約エラーを設定
				return -1;
			}

			// A logically deleted row is reused instead of inserting. Its stored UPD_CNT is copied
			// into values, so update's counter comparison matches unless the row changes in
			// between. update then rewrites the data columns, bumps the counter and sets DEL_FLG
			// back to '0'. INS_DATE and INS_USER keep the old row's values, and update's codes (0,
			// 1, -2, -999) are returned in place of insert's.
			if ("1".equals(index.getDel_flg())){
				// 削除フラグ「1」の場合、更新扱いとする
				values.setUpd_cnt(index.getUpd_cnt());
				return this.update(conn, values, user);

			}
		}

		// **********************
		// プリペアドステートメント生成
		// **********************
		PreparedStatement preparedStatement = null;

		// **********************
		// SQLバッファ定義
		// **********************
		StringBuffer sqlString = new StringBuffer("");

		// **********************
		// SQL構築
		// **********************
		sqlString.append(" INSERT INTO QUESTION_CHOICE_MST ");
		sqlString.append(" ( ");
		sqlString.append(" QUESTION_ID,");
		sqlString.append(" ANSWER_ID,");
		sqlString.append(" ANSWER,");
		sqlString.append(" ANSWER_FLG,");
		sqlString.append(" ANSWER_COMMENT,");
		sqlString.append(" UPD_CNT,");
		sqlString.append(" UPD_DATE,");
		sqlString.append(" UPD_USER,");
		sqlString.append(" INS_DATE,");
		sqlString.append(" INS_USER,");
		sqlString.append(" DEL_FLG");
		sqlString.append(" ) ");

		sqlString.append(" VALUES ");
		sqlString.append(" ( ");
		// Eleven placeholders in the same order as the column list; the numbered binding comments
		// below follow this order.
		sqlString.append(" ?, "); //1
		sqlString.append(" ?, ");
		sqlString.append(" ?, ");
		sqlString.append(" ?, ");
		sqlString.append(" ?, ");
		sqlString.append(" ?, ");
		sqlString.append(" ?, ");
		sqlString.append(" ?, ");
		sqlString.append(" ?, ");
		sqlString.append(" ?, ");
		sqlString.append(" ? "); //11
		sqlString.append(" ) ");

		// **********************
		// プリペアドステートメント
		// **********************
		try{
			// A new row starts with UPD_CNT 0 and DEL_FLG '0'. Both the UPD_* and INS_* audit
			// columns take user and a time from WaltzUtil.getSystemTime, which is called once for
			// each date column.
			preparedStatement = conn.prepareStatement(sqlString.toString());

			// **********************
			// バインド変数にバインド
			// **********************
			ParameterMetaData indexProperty = preparedStatement.getParameterMetaData();

			// 1.QUESTION_ID
			if(null == values.getQuestion_id()){
				// Key and data columns bind SQL NULL when the entity field is null; the audit
				// columns and DEL_FLG never come from the entity.
				preparedStatement.setNull(1, indexProperty.getParameterType(1));
			}else{
				preparedStatement.setString(1, values.getQuestion_id());
			}

			// 2.ANSWER_ID
			if(null == values.getAnswer_id()){
				preparedStatement.setNull(2, indexProperty.getParameterType(2));
			}else{
				preparedStatement.setString(2, values.getAnswer_id());
			}

			// 3.ANSWER
			if(null == values.getAnswer()){
				preparedStatement.setNull(3, indexProperty.getParameterType(3));
			}else{
				preparedStatement.setString(3, values.getAnswer());
			}

			// 4.ANSWER_FLG
			if(null == values.getAnswer_flg()){
				preparedStatement.setNull(4, indexProperty.getParameterType(4));
			}else{
				preparedStatement.setString(4, values.getAnswer_flg());
			}

			// 5.ANSWER_COMMENT
			if(null == values.getAnswer_comment()){
				preparedStatement.setNull(5, indexProperty.getParameterType(5));
			}else{
				preparedStatement.setString(5, values.getAnswer_comment());
			}

			// 6.UPD_CNT
			preparedStatement.setInt(6, 0);

			// 7.UPD_DATE
			preparedStatement.setTimestamp(7, WaltzUtil.getSystemTime());

			// 8.UPD_USER
			preparedStatement.setString(8, user);

			// 9.INS_DATE
			preparedStatement.setTimestamp(9, WaltzUtil.getSystemTime());

			// 10.INS_USER
			preparedStatement.setString(10, user);

			// 11.DEL_FLG
			preparedStatement.setString(11, "0");

			// **********************
			// SQL実行
			// **********************
			preparedStatement.executeUpdate();


		}catch(SQLException e){

				// SQLState 23505 is the standard unique-violation code. It covers a row with the
				// same key written by another transaction after the selectPkAll check, and yields
				// -1 like that check does.
				if("23505".equals(e.getSQLState())){
					// 一意制約エラーの場合、-1を設定
					return -1;
				}else{
					// その他の場合は例外を再送出
					throw e;
				}
		}finally{
			if(preparedStatement != null){preparedStatement.close();preparedStatement = null;}
		}

		// Reached only after a successful INSERT, returning 0.
		return ret;
	}

	/**
	* 行更新を行います。<BR>
	* ただし、他ユーザによる更新があったと判定された場合、排他を行います。<BR>
	* ロックに失敗した場合は「-999」<BR>
	* <pre>
	* 返却コード内容（ロックが失敗する仕様の場合は-999を返す）<br>
	* 0：正常<BR>
	* 1：データ存在チェックエラー<BR>
	* -2：排他処理エラー<BR>
	* -999:SQLState(55P03)<BR>
	* </pre>
	* @param conn コネクション
	* @param target 更新するエンティティ
	* @param user 更新ユーザ
	* @return 処理結果
	* @throws SQLException SQL例外
	* @throws ParseException 型変換時エラー
	*/
	public int update(Connection conn, QuestionChoiceMstEntity target, String user) throws SQLException, ParseException{
		// 返値を用意
		int ret = 0;

		// ***************
		// 排他処理
		// ***************
		List<QuestionChoiceMstEntity> selectList = null;
		try{
			// Locking comes before the counter check so that the comparison is made against a row
			// no other transaction can change before the UPDATE.
			selectList = this.lockData(conn, target);
		} catch(SQLException e) {

			// 55P03 is PostgreSQL's lock_not_available state, which NOWAIT raises when another
			// transaction holds the row. It becomes -999, and nothing is written.
			if ("55P03".equals(e.getSQLState())){
				// ロック取得失敗
				ret = -999;
			} else {
				// Any other SQL error propagates to the caller unchanged.
				throw e;
			}

			return ret;
		}
		// When no row has this key, the loop does nothing and the UPDATE below matches zero rows,
		// which returns 1. A stored UPD_CNT that differs from target's gives -2; for example,
		// target 5 against stored 6 means the row was changed after target was read.
		for (QuestionChoiceMstEntity index : selectList){

			if (null == index){
				// データ存在チェックエラーを設定
				return 1;
			}else if (!target.getUpd_cnt().equals(index.getUpd_cnt())){
				// 更新カウンタが一致しないため、排他エラーを設定
				return -2;
			}

		}

		// **********************
		// プリペアドステートメント生成
		// **********************
		PreparedStatement preparedStatement = null;

		// **********************
		// SQLバッファ定義
		// **********************
		StringBuffer sqlString = new StringBuffer("");

		// **********************
		// SQL構築
		// **********************
		sqlString.append(" UPDATE QUESTION_CHOICE_MST ");
		sqlString.append(" SET ");
		// Only the data columns, UPD_* columns and DEL_FLG are set, so the key, INS_DATE and
		// INS_USER keep their values. DEL_FLG is always written as '0', so updating a logically
		// deleted row makes it active again.
		sqlString.append(" ANSWER = ? , "); // 1
		sqlString.append(" ANSWER_FLG = ? , "); // 2
		sqlString.append(" ANSWER_COMMENT = ? , "); // 3
		sqlString.append(" UPD_CNT = ? , "); // 4
		sqlString.append(" UPD_DATE = ? , "); // 5
		sqlString.append(" UPD_USER = ? , "); // 6
		sqlString.append(" DEL_FLG = ?  "); // 7
		sqlString.append(" WHERE ");
		sqlString.append(" QUESTION_ID = ? "); // 8
		sqlString.append(" AND ANSWER_ID = ? "); // 9

		// **********************
		// プリペアドステートメント
		// **********************
		try{
			preparedStatement = conn.prepareStatement(sqlString.toString());

			// **********************
			// バインド変数にバインド
			// **********************
			ParameterMetaData indexProperty = preparedStatement.getParameterMetaData();

			// 1.ANSWER
			if(null == target.getAnswer()){
				preparedStatement.setNull(1, indexProperty.getParameterType(1));
			}else{
				preparedStatement.setString(1, target.getAnswer());
			}

			// 2.ANSWER_FLG
			if(null == target.getAnswer_flg()){
				preparedStatement.setNull(2, indexProperty.getParameterType(2));
			}else{
				preparedStatement.setString(2, target.getAnswer_flg());
			}

			// 3.ANSWER_COMMENT
			if(null == target.getAnswer_comment()){
				preparedStatement.setNull(3, indexProperty.getParameterType(3));
			}else{
				preparedStatement.setString(3, target.getAnswer_comment());
			}

			// The counter advances by one and wraps past 9999 to 0: target 41 writes 42, and
			// target 9999 writes 0.
			if ((target.getUpd_cnt() + 1) <= 9999){
				// 4.UPD_CNT = 対象のUPD_CNTの+1、但し最大は「9999」
				preparedStatement.setInt(4, target.getUpd_cnt() + 1);
			}else{
				// 4.UPD_CNT「0」
				preparedStatement.setInt(4, 0);
			}

			// 5.UPD_DATE
			preparedStatement.setTimestamp(5, WaltzUtil.getSystemTime());

			// 6.UPD_USER
			preparedStatement.setString(6, user);

			// 7.DEL_FLG
			preparedStatement.setString(7, "0");

			// 8.QUESTION_ID
			if(null == target.getQuestion_id()){
				preparedStatement.setNull(8, indexProperty.getParameterType(8));
			}else{
				preparedStatement.setString(8, target.getQuestion_id());
			}

			// 9.ANSWER_ID
			if(null == target.getAnswer_id()){
				preparedStatement.setNull(9, indexProperty.getParameterType(9));
			}else{
				preparedStatement.setString(9, target.getAnswer_id());
			}

			// **********************
			// SQL実行
			// **********************
			if(preparedStatement.executeUpdate() != 0){
				return ret;
			}
			else{
				return 1;
			}

		}finally{
			// The statement is closed on every path, including the returns made inside the try
			// block.
			if(preparedStatement != null){preparedStatement.close();preparedStatement = null;}
		}
	}

	/**
	* 論理削除を行います。<BR>
	* ただし、他ユーザによる更新があったと判定された場合、排他を行います。<BR>
	* ロックに失敗した場合は「-999」<BR>
	* <pre>
	* 返却コード内容（ロックが失敗する仕様の場合は-999を返す）<br>
	* 0：正常<BR>
	* 2：データ存在チェックエラー<BR>
	* -2：排他処理エラー<BR>
	* -999:SQLState(55P03)<BR>
	* </pre>
	* @param conn コネクション
	* @param target 削除対象のエンティティ
	* @param user 更新ユーザ
	* @return 処理結果
	* @throws SQLException SQL例外
	* @throws ParseException 型変換時エラー
	*/
	public int delete(Connection conn, QuestionChoiceMstEntity target, String user) throws SQLException, ParseException{
		// 返値を用意
		int ret = 0;

		// ***************
		// 排他処理
		// ***************
		List<QuestionChoiceMstEntity> selectList = null;
		try{
			// Same row locking and -999 handling as in update.
			selectList = this.lockData(conn, target);
		} catch(SQLException e) {

			if ("55P03".equals(e.getSQLState())){
				// ロック取得失敗
				ret = -999;
			} else {
				throw e;
			}

			return ret;
		}
		// Same counter check as in update, but here a missing row is reported as 2, through the
		// zero-row UPDATE below.
		for (QuestionChoiceMstEntity index : selectList){

			if (null == index){
				// データ存在チェックエラーを設定
				return 2;
			}else if (!target.getUpd_cnt().equals(index.getUpd_cnt())){
				// 更新カウンタが一致しないため、排他エラーを設定
				return -2;
			}

		}

		// **********************
		// プリペアドステートメント生成
		// **********************
		PreparedStatement preparedStatement = null;

		// **********************
		// SQLバッファ定義
		// **********************
		StringBuffer sqlString = new StringBuffer("");

		// **********************
		// SQL構築
		// **********************
		sqlString.append(" UPDATE QUESTION_CHOICE_MST ");
		sqlString.append(" SET ");
		sqlString.append(" UPD_CNT = ? , "); // 1
		sqlString.append(" UPD_DATE = ? , "); // 2
		sqlString.append(" UPD_USER = ? , "); // 3
		// A logical delete: the row stays in the table with DEL_FLG '1', a new counter and new
		// UPD_* values. cntRecordPK and selectPk no longer see it, while cntRecordPKAll,
		// selectPkAll and insert still find it.
		sqlString.append(" DEL_FLG = ?  "); // 4
		sqlString.append(" WHERE ");
		sqlString.append(" QUESTION_ID = ? "); // 5
		sqlString.append(" AND ANSWER_ID = ? "); // 6

		// **********************
		// プリペアドステートメント
		// **********************
		try{
			// Positions 1 to 4 are bound before the metadata is fetched; the metadata is needed
			// only for setNull on the key positions 5 and 6.
			preparedStatement = conn.prepareStatement(sqlString.toString());

			// The counter wraps as in update, so a stored 9999 becomes 0.
			if ((target.getUpd_cnt() + 1) <= 9999){
				// 1.UPD_CNT = 対象のUPD_CNTの+1、但し最大は「9999」
				preparedStatement.setInt(1, target.getUpd_cnt() + 1);
			}else{
				// 1.UPD_CNT「0」
				preparedStatement.setInt(1, 0);
			}

			// 2.UPD_DATE
			preparedStatement.setTimestamp(2, WaltzUtil.getSystemTime());

			// 3.UPD_USER
			preparedStatement.setString(3, user);

			// 4.DEL_FLG
			preparedStatement.setString(4, "1");

			// **********************
			// バインド変数にバインド
			// **********************
			ParameterMetaData indexProperty = preparedStatement.getParameterMetaData();

			// 5.QUESTION_ID
			if(null == target.getQuestion_id()){
				preparedStatement.setNull(5, indexProperty.getParameterType(5));
			}else{
				preparedStatement.setString(5, target.getQuestion_id());
			}

			// 6.ANSWER_ID
			if(null == target.getAnswer_id()){
				preparedStatement.setNull(6, indexProperty.getParameterType(6));
			}else{
				preparedStatement.setString(6, target.getAnswer_id());
			}

			// **********************
			// SQL実行
			// **********************
			if(preparedStatement.executeUpdate() != 0){
				// Returns 0 when one or more rows changed, and 2 when none did.
				return ret;
			}
			else{
				return 2;
			}

		}finally{
			if(preparedStatement != null){preparedStatement.close();preparedStatement = null;}
		}
	}



}
