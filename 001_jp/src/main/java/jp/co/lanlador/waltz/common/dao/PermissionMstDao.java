/*
 * Reads and writes the PERMISSION_MST table over JDBC, one row per PERMISSION_ID, with logical
 * deletion through DEL_FLG ("0" live, "1" deleted). List queries use state that the caller builds
 * up on the instance: a raw WHERE fragment with its bind values, sort orders and a page size.
 * cntRecord and select read that state, and it stays until clearWhere or clearSort is called. Key
 * lookups load or count rows by PERMISSION_ID, either only live rows or all rows. insert checks
 * for an existing key first and revives a logically deleted row through update. update and delete
 * first lock the row through lockData, then compare UPD_CNT as a version number before they write.
 */
package jp.co.lanlador.waltz.common.dao;

import java.math.BigDecimal;
import java.sql.Connection;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import jp.co.lanlador.waltz.common.WaltzUtil;
import jp.co.lanlador.waltz.common.dao.entity.PermissionMstEntity;

/**
 * Each instance keeps query state (filter, binds, sort, page size, last count) across calls, so
 * one instance serves one caller's sequence of queries.
 */
public class PermissionMstDao {
  
  /**コンストラクタ*/
  public  PermissionMstDao(){
    // A page size of 0 turns paging off in select. An empty sort list makes select fall back to
    // PERMISSION_ID ASC.
    setMaxDisplay(0);
    clearSort();
  }
  
  /**コンストラクタ
   * @param maxDisplay 1ページあたりの最大表示数
   */
  public PermissionMstDao(int maxDisplay){
    // select uses this value for both the OFFSET step and the FETCH size. A value of 0 returns all
    // matching rows.
    setMaxDisplay(maxDisplay);
    clearSort();
  }

  private int maxDisplay = 0;
  public void setMaxDisplay(int maxDisplay){
    this.maxDisplay = maxDisplay;
  }
  public int getMaxDisplay(){
    return maxDisplay;
  }

  /**
   * Written by cntRecord (the total number of filter matches, ignoring paging), and by selectPk,
   * selectPkAll and lockData (the size of the list they return). cntRecordPK and cntRecordPKAll do
   * not change it.
   */
  private int selectCount = 0;
  private void setSelectCount(int selectCount){
    this.selectCount = selectCount;
  }
  public int getSelectCount(){
    return selectCount;
  }

  /**
   * Appended verbatim right after "FROM PERMISSION_MST " in cntRecord and select, so the fragment
   * must supply its own WHERE keyword and spacing. Each "?" in it is filled, in order, from
   * bindList.
   */
  private StringBuffer whereString = new StringBuffer();
  /**
   * Each entry is {type, value}. The entry at list position n binds the n-th "?" of whereString,
   * so the two must be added in the same order.
   */
  private List<String[]> bindList = new ArrayList<String[]>();
  /**
   * Each entry is {direction, column}. select writes it as "column direction".
   */
  private List<String[]> sortList = new ArrayList<String[]>();
  
  /**Whereの条件句を追加する
   * @param whereString Where条件句。Bindデータは「?」にする。
   */
  public void addWhereString(String whereString){
    // Calls simply concatenate with no separator, so the caller must add spaces and AND/OR between
    // successive fragments.
    this.whereString.append(whereString);
  }
  
  /**バインドデータを追加する
   * @param dataType データ型(Postgresの情報参照)
   * @param dataString バインド値
   */
  public void addBindValue(String dataType,String dataString){
    // The type must be one of bpchar, numeric, timestamp or varchar for cntRecord and select to
    // bind a non-null value. A null value is bound as NULL whatever the type.
    String[] bindValue = {dataType, dataString};
    this.bindList.add(bindValue);
  }

  /**ソート順を追加する
   * @param Direction ソート種類（ASC/DESC）
   * @param Column カラム名
   */
  public void addSortOrder(String Direction,String Column){
    // Orders are emitted in the order they were added. Adding ("DESC","UPD_DATE") and then
    // ("ASC","PERMISSION_ID") gives " ORDER BY UPD_DATE DESC, PERMISSION_ID ASC".
    String[] sortOrder = {Direction, Column};
    this.sortList.add(sortOrder);
  }

  
  /**Where句とバインドを消去する*/
  public void clearWhere(){
        // The filter and its binds are replaced together, so the "?" count and the bind count stay
        // in step. The next cntRecord or select then runs unfiltered.
        this.whereString = null;
        this.whereString = new StringBuffer();
        this.bindList = null;
        this.bindList = new ArrayList<String[]>();
  }
  
  /**Sort順を消去する*/
  public void clearSort(){
        // After this, the next select adds the default PERMISSION_ID ASC order.
        this.sortList = null;
        this.sortList = new ArrayList<String[]>();
  }

  /**PrimaryKeyの件数を取得する(削除フラグが「0」の場合)。
   * @param conn コネクション
   * @param entity 情報
   * @return 件数
   * @throws java.sql.SQLException SQL例外
   */
  public int cntRecordPK(Connection conn,
                         PermissionMstEntity entity) throws java.sql.SQLException {
    // This local variable hides the field of the same name, so the key counts here leave
    // getSelectCount unchanged.
    int selectCount = 0;
    
    java.sql.PreparedStatement preparedState = null;
    java.sql.ResultSet resultSet = null;
    
    java.lang.StringBuffer sqlString = new StringBuffer("");
    // COUNT always yields exactly one row, so the loop below reads once. The result is 0 when no
    // row matches.
    sqlString.append(" SELECT COUNT(PERMISSION_ID) AS CNT FROM PERMISSION_MST ");
    sqlString.append(" WHERE ");
    sqlString.append(" PERMISSION_ID = ? ");
    sqlString.append(" AND DEL_FLG = ? ");
  
    try {
      //SQL文の格納
      preparedState = conn.prepareStatement(sqlString.toString());
      //型を取得するために使用（database毎に型が異なるため個別に設定する）
      java.sql.ParameterMetaData spMetaData = preparedState.getParameterMetaData();
      
      int s = 0;
      //PARAMETER
      s++;
      // A null id is bound as a typed SQL NULL, and "PERMISSION_ID = NULL" matches no row, so the
      // count comes out 0.
      if(null == entity.getPermission_id()){
        preparedState.setNull(s, spMetaData.getParameterType(s));
      }else{
        preparedState.setString(s,entity.getPermission_id());
      }
      //PARAMETER
      s++;
      // Limits the count to live rows. delete writes "1" here.
      preparedState.setString(s,"0");
      //SQL実行
      resultSet = preparedState.executeQuery();
  
      //条件に合致したレコードの取得
      while (resultSet.next()) {
        selectCount = resultSet.getInt("CNT");
      }
      
    } finally{
      // The finally block closes the result set and then the statement, whether or not the query
      // threw.
      if (resultSet != null) {
        resultSet.close();
        resultSet = null;
      }
      if (preparedState != null) {
        preparedState.close();
        preparedState = null;
      }
    }
  
    return selectCount;
  }

  /**PrimaryKeyの件数を取得する（論理削除フラグ関係なし）。
   * @param conn コネクション
   * @param entity 情報
   * @return 件数
   * @throws java.sql.SQLException SQL例外
   */
  public int cntRecordPKAll(Connection conn,
                            PermissionMstEntity entity) throws java.sql.SQLException {
    // Same as cntRecordPK but without the DEL_FLG condition, so logically deleted rows are counted
    // too.
    int selectCount = 0;
    
    java.sql.PreparedStatement preparedState = null;
    java.sql.ResultSet resultSet = null;
    
    java.lang.StringBuffer sqlString = new StringBuffer("");
    sqlString.append(" SELECT COUNT(PERMISSION_ID) AS CNT FROM PERMISSION_MST ");
    sqlString.append(" WHERE ");
    sqlString.append(" PERMISSION_ID = ? ");
  
    try {
      //SQL文の格納
      preparedState = conn.prepareStatement(sqlString.toString());
      //型を取得するために使用（database毎に型が異なるため個別に設定する）
      java.sql.ParameterMetaData spMetaData = preparedState.getParameterMetaData();
      
      int s = 0;
      //PARAMETER
      s++;
      if(null == entity.getPermission_id()){
        preparedState.setNull(s, spMetaData.getParameterType(s));
      }else{
        preparedState.setString(s,entity.getPermission_id());
      }
      //SQL実行
      resultSet = preparedState.executeQuery();
  
      //条件に合致したレコードの取得
      while (resultSet.next()) {
        selectCount = resultSet.getInt("CNT");
      }
      
    } finally{
      if (resultSet != null) {
        resultSet.close();
        resultSet = null;
      }
      if (preparedState != null) {
        preparedState.close();
        preparedState = null;
      }
    }
  
    return selectCount;
  }
  
  /**当テーブルのWhere条件に合致する件数を取得する。（論理削除フラグ関係なし）
   * @param conn コネクション
   * @return Where条件に合致する件数(論理削除フラグ関係なし)
   * @throws java.sql.SQLException SQL例外
   */
  public int cntRecord(Connection conn) throws java.sql.SQLException, ParseException {
    int selectCount = 0;
    
    java.sql.PreparedStatement preparedState = null;
    java.sql.ResultSet resultSet = null;
    
    java.lang.StringBuffer sqlString = new StringBuffer("");
    sqlString.append(" SELECT COUNT(PERMISSION_ID) AS CNT FROM PERMISSION_MST ");
    // The fragment is appended directly, so it must begin with its own " WHERE ".
    if(null != this.whereString){
      sqlString.append(whereString);
    }
  
    try {
      //SQL文の格納
      preparedState = conn.prepareStatement(sqlString.toString());
      //型を取得するために使用（database毎に型が異なるため個別に設定する）
      java.sql.ParameterMetaData spMetaData = preparedState.getParameterMetaData();
      
      // JDBC parameter indexes start at 1, so s is incremented before each bind.
      int s = 0;
      if(null != this.whereString && null != this.bindList){
        // bindListの値をデータ型に応じてセット
        for (String[] bind : bindList) {
          s++;
          // The null check comes first, so a null value becomes NULL for any declared type. Its
          // SQL type comes from the statement's parameter metadata.
          if (null != bind && null == bind[1]) {
            preparedState.setNull(s, spMetaData.getParameterType(s));
          } else if (null != bind && bind[0].equals("bpchar")) {
            preparedState.setString(s, bind[1]);
          } else if (null != bind && bind[0].equals("numeric")) {
            // An empty string becomes NULL. Any other text goes to new BigDecimal, which throws
            // NumberFormatException for non-numeric text.
            if("".equals(bind[1])){
              preparedState.setNull(s, spMetaData.getParameterType(s));
            }else{
              preparedState.setBigDecimal(s,new BigDecimal(bind[1]));
            }
          } else if (null != bind && bind[0].equals("timestamp")) {
            if ("".equals(bind[1])) {
              preparedState.setNull(s, spMetaData.getParameterType(s));
            } else {
              // Text must match "yyyy/MM/dd HH:mm:ss" or parse throws ParseException, which this
              // method declares. The text is read in the JVM default time zone.
              java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
              java.util.Date uDate = dateFormat.parse(bind[1]);
              java.sql.Timestamp sDate = new java.sql.Timestamp(uDate.getTime());
              preparedState.setTimestamp(s, sDate);
            }
          } else if (null != bind && bind[0].equals("varchar")) {
            preparedState.setString(s, bind[1]);
          }
        }
      }

      //SQL実行
      resultSet = preparedState.executeQuery();
  
      //条件に合致したレコードの取得
      while (resultSet.next()) {
        selectCount = resultSet.getInt("CNT");
      }
      //レコード数のセット
      setSelectCount(selectCount);
      
    } finally{
      if (resultSet != null) {
        resultSet.close();
        resultSet = null;
      }
      if (preparedState != null) {
        preparedState.close();
        preparedState = null;
      }
    }
  
    return selectCount;
  }

  /**当テーブルのデータを取得する。
   * @param conn コネクション
   * @param selectPage 取得パージ数(全データの場合は0)
   * @return List 取得データのリスト
   * @throws java.sql.SQLException SQL例外
   */
  public List<PermissionMstEntity> select(Connection conn,
                                          int selectPage) throws java.sql.SQLException, ParseException {
    //検索
    cntRecord(conn);
    
    // cntRecord has just run with the same filter and binds, so getSelectCount now holds the total
    // number of matches, not the size of the page returned here.
    List<PermissionMstEntity> resultList = new ArrayList<PermissionMstEntity>();
    PermissionMstEntity entity = null;

    java.sql.PreparedStatement preparedState = null;
    java.sql.ResultSet resultSet = null;
    
    java.lang.StringBuffer sqlString = new StringBuffer("");
    sqlString.append(" SELECT ");
    sqlString.append(" PERMISSION_ID,");
    sqlString.append(" PERMISSION_NM,");
    sqlString.append(" UPD_CNT,");
    sqlString.append(" UPD_DATE,");
    sqlString.append(" UPD_USER,");
    sqlString.append(" INS_DATE,");
    sqlString.append(" INS_USER,");
    sqlString.append(" DEL_FLG");
    sqlString.append(" FROM PERMISSION_MST ");
    if(null != this.whereString){
      sqlString.append(this.whereString);
    }
    
    // The default is added to the field itself, so it stays for later calls until clearSort. A
    // fixed order keeps OFFSET paging from returning rows on different pages from one call to the
    // next.
    if(null == this.sortList || this.sortList.isEmpty()){
      addSortOrder("ASC","PERMISSION_ID");
    }
    // false means " ORDER BY " has not yet been written. Each later order is prefixed with ", ".
    boolean isFirst = false;
    for (String[] sortOrder :this.sortList){
      if(isFirst == false){
        sqlString.append(" ORDER BY ");
        isFirst = true;
      }else{
        sqlString.append(", ");
      }
      sqlString.append(sortOrder[1]);
      sqlString.append(" ");
      sqlString.append(sortOrder[0]);
    }
    // Paging applies only when both the page number and the page size are non-zero. Otherwise
    // every matching row is returned.
    if(selectPage != 0 && getMaxDisplay() != 0){
      // Page numbers start at 1. For example, page 3 with maxDisplay 20 gives startPage 40, which
      // appends " OFFSET 40 ROWS FETCH NEXT 20 ROWS ONLY ".
      int startPage = (selectPage - 1) * getMaxDisplay();
      sqlString.append(" OFFSET " + String.valueOf(startPage));
      sqlString.append(" ROWS FETCH NEXT " + String.valueOf(getMaxDisplay()));
      sqlString.append(" ROWS ONLY ");
    }
  
    try {
      //SQL文の格納
      preparedState = conn.prepareStatement(sqlString.toString());
      //型を取得するために使用（database毎に型が異なるため個別に設定する）
      java.sql.ParameterMetaData spMetaData = preparedState.getParameterMetaData();
      
      int s = 0;
      // Binding must stay identical to cntRecord so that the count and the page are computed over
      // the same parameters.
      if(null != this.whereString && null != this.bindList){
        // bindListの値をデータ型に応じてセット
        for (String[] bind : bindList) {
          s++;
          if (null != bind && null == bind[1]) {
            preparedState.setNull(s, spMetaData.getParameterType(s));
          } else if (null != bind && bind[0].equals("bpchar")) {
            preparedState.setString(s, bind[1]);
          } else if (null != bind && bind[0].equals("numeric")) {
            if("".equals(bind[1])){
              preparedState.setNull(s, spMetaData.getParameterType(s));
            }else{
              preparedState.setBigDecimal(s,new BigDecimal(bind[1]));
            }
          } else if (null != bind && bind[0].equals("timestamp")) {
            if ("".equals(bind[1])) {
              preparedState.setNull(s, spMetaData.getParameterType(s));
            } else {
              java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
              java.util.Date uDate = dateFormat.parse(bind[1]);
              java.sql.Timestamp sDate = new java.sql.Timestamp(uDate.getTime());
              preparedState.setTimestamp(s, sDate);
            }
          } else if (null != bind && bind[0].equals("varchar")) {
            preparedState.setString(s, bind[1]);
          }
        }
      }
      
      //SQL実行
      resultSet = preparedState.executeQuery();
  
      //条件に合致したレコードの取得
      while (resultSet.next()) {
        entity = new PermissionMstEntity();
        
        //　DBアクセス結果格納
        entity.setPermission_id(resultSet.getString("PERMISSION_ID"));
        entity.setPermission_nm(resultSet.getString("PERMISSION_NM"));
        // Checked through getObject first, because calling intValue on the null BigDecimal that
        // getBigDecimal returns for SQL NULL would throw. intValue drops any fractional part.
        if (null == resultSet.getObject("UPD_CNT")) {
          entity.setUpd_cnt(null);
        } else {
          entity.setUpd_cnt(resultSet.getBigDecimal("UPD_CNT").intValue());
        }
        entity.setUpd_date(resultSet.getTimestamp("UPD_DATE"));
        entity.setUpd_user(resultSet.getString("UPD_USER"));
        entity.setIns_date(resultSet.getTimestamp("INS_DATE"));
        entity.setIns_user(resultSet.getString("INS_USER"));
        entity.setDel_flg(resultSet.getString("DEL_FLG"));
        
        // ArrayListにセット
        resultList.add(entity);
        entity = null;
      }
      
    } finally{
      if (resultSet != null) {
        resultSet.close();
        resultSet = null;
      }
      if (preparedState != null) {
        preparedState.close();
        preparedState = null;
      }
    }
  
    return resultList;
  }

  /**当テーブルのデータを取得する(PrimaryKeyで取得)。（論理削除フラグが「0」の場合）
   * @param conn コネクション
   * @param entity 情報
   * @return List 取得データのリスト
   * @throws java.sql.SQLException SQL例外
   */
  public List<PermissionMstEntity> selectPk(Connection conn,
                                            PermissionMstEntity entity) throws java.sql.SQLException {
    // Returns the live rows for the entity's id, or an empty list when there are none or the id is
    // null.
    List<PermissionMstEntity> resultList = new ArrayList<PermissionMstEntity>();
    PermissionMstEntity rsEntity = null;
    
    java.sql.PreparedStatement preparedState = null;
    java.sql.ResultSet resultSet = null;
    
    java.lang.StringBuffer sqlString = new StringBuffer("");
    sqlString.append(" SELECT ");
    sqlString.append(" PERMISSION_ID,");
    sqlString.append(" PERMISSION_NM,");
    sqlString.append(" UPD_CNT,");
    sqlString.append(" UPD_DATE,");
    sqlString.append(" UPD_USER,");
    sqlString.append(" INS_DATE,");
    sqlString.append(" INS_USER,");
    sqlString.append(" DEL_FLG");
    sqlString.append(" FROM PERMISSION_MST ");
    // WHER句のセット
    sqlString.append(" WHERE ");
    sqlString.append(" PERMISSION_ID = ? ");
    sqlString.append(" AND DEL_FLG = ? ");
  
    try {
      //SQL文の格納
      preparedState = conn.prepareStatement(sqlString.toString());
      //型を取得するために使用（database毎に型が異なるため個別に設定する）
      java.sql.ParameterMetaData spMetaData = preparedState.getParameterMetaData();
      
      int s = 0;
      //PARAMETER
      s++;
      if(null == entity.getPermission_id()){
        preparedState.setNull(s, spMetaData.getParameterType(s));
      }else{
        preparedState.setString(s,entity.getPermission_id());
      }
      //PARAMETER
      s++;
      preparedState.setString(s,"0");
      //SQL実行
      resultSet = preparedState.executeQuery();
      //条件に合致したレコードの取得
      while (resultSet.next()) {
        rsEntity = new PermissionMstEntity();
        
        //　DBアクセス結果格納
        rsEntity.setPermission_id(resultSet.getString("PERMISSION_ID"));
        rsEntity.setPermission_nm(resultSet.getString("PERMISSION_NM"));
        if (null == resultSet.getObject("UPD_CNT")) {
          rsEntity.setUpd_cnt(null);
        } else {
          rsEntity.setUpd_cnt(resultSet.getBigDecimal("UPD_CNT").intValue());
        }
        rsEntity.setUpd_date(resultSet.getTimestamp("UPD_DATE"));
        rsEntity.setUpd_user(resultSet.getString("UPD_USER"));
        rsEntity.setIns_date(resultSet.getTimestamp("INS_DATE"));
        rsEntity.setIns_user(resultSet.getString("INS_USER"));
        rsEntity.setDel_flg(resultSet.getString("DEL_FLG"));
        
        // ArrayListにセット
        resultList.add(rsEntity);
        rsEntity = null;
      }
      // Unlike cntRecordPK, this overwrites the shared count with the number of rows loaded.
      setSelectCount(resultList.size());
      
    } finally{
      if (resultSet != null) {
        resultSet.close();
        resultSet = null;
      }
      if (preparedState != null) {
        preparedState.close();
        preparedState = null;
      }
    }
  
    return resultList;
  }

  /**当テーブルのデータを取得する(PrimaryKeyで取得)。（論理削除フラグ関係なし）
   * @param conn コネクション
   * @param entity 情報
   * @return List 取得データのリスト
   * @throws java.sql.SQLException SQL例外
   */
  public List<PermissionMstEntity> selectPkAll(Connection conn,
                                               PermissionMstEntity entity) throws java.sql.SQLException {
    // Includes logically deleted rows. insert relies on this to find a DEL_FLG "1" row and revive
    // it instead of inserting.
    List<PermissionMstEntity> resultList = new ArrayList<PermissionMstEntity>();
    PermissionMstEntity rsEntity = null;
    
    java.sql.PreparedStatement preparedState = null;
    java.sql.ResultSet resultSet = null;
    
    java.lang.StringBuffer sqlString = new StringBuffer("");
    sqlString.append(" SELECT ");
    sqlString.append(" PERMISSION_ID,");
    sqlString.append(" PERMISSION_NM,");
    sqlString.append(" UPD_CNT,");
    sqlString.append(" UPD_DATE,");
    sqlString.append(" UPD_USER,");
    sqlString.append(" INS_DATE,");
    sqlString.append(" INS_USER,");
    sqlString.append(" DEL_FLG");
    sqlString.append(" FROM PERMISSION_MST ");
    // WHER句のセット
    sqlString.append(" WHERE ");
    sqlString.append(" PERMISSION_ID = ? ");
  
    try {
      //SQL文の格納
      preparedState = conn.prepareStatement(sqlString.toString());
      //型を取得するために使用（database毎に型が異なるため個別に設定する）
      java.sql.ParameterMetaData spMetaData = preparedState.getParameterMetaData();
      
      int s = 0;
      //PARAMETER
      s++;
      if(null == entity.getPermission_id()){
        preparedState.setNull(s, spMetaData.getParameterType(s));
      }else{
        preparedState.setString(s,entity.getPermission_id());
      }
      //SQL実行
      resultSet = preparedState.executeQuery();
      //条件に合致したレコードの取得
      while (resultSet.next()) {
        rsEntity = new PermissionMstEntity();
        
        //　DBアクセス結果格納
        rsEntity.setPermission_id(resultSet.getString("PERMISSION_ID"));
        rsEntity.setPermission_nm(resultSet.getString("PERMISSION_NM"));
        if (null == resultSet.getObject("UPD_CNT")) {
          rsEntity.setUpd_cnt(null);
        } else {
          rsEntity.setUpd_cnt(resultSet.getBigDecimal("UPD_CNT").intValue());
        }
        rsEntity.setUpd_date(resultSet.getTimestamp("UPD_DATE"));
        rsEntity.setUpd_user(resultSet.getString("UPD_USER"));
        rsEntity.setIns_date(resultSet.getTimestamp("INS_DATE"));
        rsEntity.setIns_user(resultSet.getString("INS_USER"));
        rsEntity.setDel_flg(resultSet.getString("DEL_FLG"));
        
        // ArrayListにセット
        resultList.add(rsEntity);
        rsEntity = null;
      }
      setSelectCount(resultList.size());
      
    } finally{
      if (resultSet != null) {
        resultSet.close();
        resultSet = null;
      }
      if (preparedState != null) {
        preparedState.close();
        preparedState = null;
      }
    }
  
    return resultList;
  }

  /**当テーブルのデータを取得する。（排他制御用）
   * @param conn コネクション
   * @param entity 情報
   * @return List 取得データのリスト
   * @throws java.sql.SQLException SQL例外
   */
  private List<PermissionMstEntity> lockData(Connection conn,
                                             PermissionMstEntity entity) throws java.sql.SQLException {
    // Used only by update and delete, to lock the target row and read its current UPD_CNT before
    // writing.
    List<PermissionMstEntity> resultList = new ArrayList<PermissionMstEntity>();
    PermissionMstEntity rsEntity = null;
    
    java.sql.PreparedStatement preparedState = null;
    java.sql.ResultSet resultSet = null;
    
    java.lang.StringBuffer sqlString = new StringBuffer("");
    sqlString.append(" SELECT ");
    sqlString.append(" PERMISSION_ID,");
    sqlString.append(" PERMISSION_NM,");
    sqlString.append(" UPD_CNT,");
    sqlString.append(" UPD_DATE,");
    sqlString.append(" UPD_USER,");
    sqlString.append(" INS_DATE,");
    sqlString.append(" INS_USER,");
    sqlString.append(" DEL_FLG");
    sqlString.append(" FROM PERMISSION_MST ");
    // WHER句のセット
    sqlString.append(" WHERE ");
    sqlString.append(" PERMISSION_ID = ? ");
    // Locks the selected row. If another transaction already holds the lock, PostgreSQL fails at
    // once with SQLState 55P03 instead of waiting. update and delete turn that failure into -999.
    // The lock lasts for the rest of the caller's transaction.
    sqlString.append(" FOR UPDATE NOWAIT ");
  
    try {
      //SQL文の格納
      preparedState = conn.prepareStatement(sqlString.toString());
      //型を取得するために使用（database毎に型が異なるため個別に設定する）
      java.sql.ParameterMetaData spMetaData = preparedState.getParameterMetaData();
      
      int s = 0;
      //PARAMETER
      s++;
      if(null == entity.getPermission_id()){
        preparedState.setNull(s, spMetaData.getParameterType(s));
      }else{
        preparedState.setString(s,entity.getPermission_id());
      }
      //SQL実行
      resultSet = preparedState.executeQuery();
      //条件に合致したレコードの取得
      while (resultSet.next()) {
        rsEntity = new PermissionMstEntity();
        
        //　DBアクセス結果格納
        rsEntity.setPermission_id(resultSet.getString("PERMISSION_ID"));
        rsEntity.setPermission_nm(resultSet.getString("PERMISSION_NM"));
        if (null == resultSet.getObject("UPD_CNT")) {
          rsEntity.setUpd_cnt(null);
        } else {
          rsEntity.setUpd_cnt(resultSet.getBigDecimal("UPD_CNT").intValue());
        }
        rsEntity.setUpd_date(resultSet.getTimestamp("UPD_DATE"));
        rsEntity.setUpd_user(resultSet.getString("UPD_USER"));
        rsEntity.setIns_date(resultSet.getTimestamp("INS_DATE"));
        rsEntity.setIns_user(resultSet.getString("INS_USER"));
        rsEntity.setDel_flg(resultSet.getString("DEL_FLG"));
        
        // ArrayListにセット
        resultList.add(rsEntity);
        rsEntity = null;
      }
      // Side effect: the shared count becomes the number of locked rows, either 0 or the rows
      // found for the id.
      setSelectCount(resultList.size());
      
    } finally{
      if (resultSet != null) {
        resultSet.close();
        resultSet = null;
      }
      if (preparedState != null) {
        preparedState.close();
        preparedState = null;
      }
    }
  
    return resultList;
  }

  /**レコード登録
   * @param conn コネクション
   * @param entity 登録データ
   * @param userId ユーザID
   * @return int 正常値   0:登録完了
   *             異常値 -1:一意制約違反
   * @throws java.sql.SQLException SQL例外
   */
  public int insert(Connection conn,
             PermissionMstEntity entity,
             String userId) throws java.sql.SQLException,ParseException {
    // Stays 0 on the plain insert path, which is the success code.
    int resultCount = 0;
    
    //追加処理時に主キーに重複がないか確認する
    List<PermissionMstEntity> resultList = selectPkAll(conn, entity);
    // Loops over every row with the same id, whatever its DEL_FLG.
    for (PermissionMstEntity resultEntity : resultList) {
      // A live row already exists, so the method reports a duplicate without attempting the
      // insert.
      if(("0").equals(resultEntity.getDel_flg())){      // <論理削除０＞の場合
        return -1;
      }else if(("1").equals(resultEntity.getDel_flg())){ // <論理削除１＞の場合
        //Updateの場合は、update処理へ還す
        entity.setUpd_cnt(resultEntity.getUpd_cnt());
        // The stored UPD_CNT was copied into the entity on the line before, so update's version
        // check passes. update then writes DEL_FLG "0", which revives the row with the new name.
        // Its code (0, 1, -2 or -999) is returned unchanged.
        resultCount = update(conn, entity, userId);
        return resultCount;
      }
    }
    
    java.sql.PreparedStatement preparedState = null;
    java.lang.StringBuffer sqlString = new StringBuffer("");
    sqlString.append(" INSERT INTO PERMISSION_MST ");
    sqlString.append(" ( ");
    sqlString.append(" PERMISSION_ID,");
    sqlString.append(" PERMISSION_NM,");
    sqlString.append(" UPD_CNT,");
    sqlString.append(" UPD_DATE,");
    sqlString.append(" UPD_USER,");
    sqlString.append(" INS_DATE,");
    sqlString.append(" INS_USER,");
    sqlString.append(" DEL_FLG");
    sqlString.append(" ) ");
    sqlString.append(" VALUES ");
    sqlString.append(" ( ");
    sqlString.append(" ?, ");
    sqlString.append(" ?, ");
    sqlString.append(" ?, ");
    sqlString.append(" ?, ");
    sqlString.append(" ?, ");
    sqlString.append(" ?, ");
    sqlString.append(" ?, ");
    sqlString.append(" ? ");
    sqlString.append(" ) ");
    try {
      //SQL文の格納
      preparedState = conn.prepareStatement(sqlString.toString());
      //型を取得するために使用（database毎に型が異なるため個別に設定する）
      java.sql.ParameterMetaData spMetaData = preparedState.getParameterMetaData();

      int s = 0;
      //PARAMETER
      s++;
      if(null == entity.getPermission_id()){
        preparedState.setNull(s, spMetaData.getParameterType(s));
      }else{
        preparedState.setString(s,entity.getPermission_id());
      }
      //PARAMETER
      s++;
      if(null == entity.getPermission_nm()){
        preparedState.setNull(s, spMetaData.getParameterType(s));
      }else{
        preparedState.setString(s,entity.getPermission_nm());
      }
      //PARAMETER
      s++;
      // New rows start at version 0, and update increments from there.
      preparedState.setInt(s,0);
      //PARAMETER
      s++;
      preparedState.setTimestamp(s,WaltzUtil.getSystemTime());
      //PARAMETER
      s++;
      // The same userId is recorded as both the updating user and the inserting user.
      preparedState.setString(s,userId);
      //PARAMETER
      s++;
      preparedState.setTimestamp(s,WaltzUtil.getSystemTime());
      //PARAMETER
      s++;
      preparedState.setString(s,userId);
      //PARAMETER
      s++;
      preparedState.setString(s,"0");

      //SQL実行
      preparedState.executeUpdate();
      
    } catch (java.sql.SQLException ex) {
      // 主キー違反(一意制約違反)が発生した場合
      if (("23505").equals(ex.getSQLState())) {
        // 23505 is the standard SQLState for a unique violation. A row inserted by another
        // transaction between the check above and this insert also ends here as -1. Any other SQL
        // error is rethrown.
        return -1;
      }else{
        throw ex;
      }
      
    } finally{
      if (preparedState != null) {
        preparedState.close();
        preparedState = null;
      }
    }
    return resultCount;
  }

  /**レコード更新
   * @param conn コネクション
   * @param entity 更新データ
   * @param userId ユーザID
   * @return int 正常値   0:更新完了
   *             異常値 -2:加算ロック
   *                    -999:時間ロック
   * @throws java.sql.SQLException SQL例外
   */
  public int update(Connection conn,
             PermissionMstEntity entity,
             String userId) throws java.sql.SQLException,ParseException {
    int resultCount = 0;
    // 排他ロック用データ取得
    List<PermissionMstEntity> lockDataList = new ArrayList<>();
    try{
      // Locking comes before the version check, so no other transaction can change UPD_CNT between
      // the comparison and the write.
      lockDataList = lockData(conn, entity);
    }catch(java.sql.SQLException ex){
        if (("55P03").equals(ex.getSQLState())) {
          // 55P03 is PostgreSQL's lock-not-available state, raised by NOWAIT when another
          // transaction holds the row.
          return -999;
        }else{
          throw ex;
        }
    }

    // With no row for the id, the list is empty and the loop is skipped. The UPDATE below then
    // affects 0 rows and the method returns 1.
    for (PermissionMstEntity lockDataEntity : lockDataList){
      //Updateの場合、対象データ存在チェック
      if(null == lockDataEntity){  // <取得できない(nullの)場合>の場合は、未登録エラーとする
        return 1;
      }
      //Updateの場合、画面の更新カウントとDBの更新カウントの確認
      if(!(entity.getUpd_cnt().equals(lockDataEntity.getUpd_cnt()))){
        // The stored version differs from the caller's, meaning the row changed since the caller
        // read it, so nothing is written. The entity must carry a non-null UPD_CNT here, or equals
        // throws NullPointerException.
        return -2;
      }
    }
    
    java.sql.PreparedStatement preparedState = null;
    java.lang.StringBuffer sqlString = new StringBuffer("");
    sqlString.append(" UPDATE PERMISSION_MST ");
    sqlString.append(" SET ");
    sqlString.append(" PERMISSION_NM = ? , ");
    sqlString.append(" UPD_CNT = ? , ");
    sqlString.append(" UPD_DATE = ? , ");
    sqlString.append(" UPD_USER = ? , ");
    // Always set back to "0", so updating a logically deleted row makes it live again. insert
    // depends on this.
    sqlString.append(" DEL_FLG = ?  ");
    // WHER句のセット
    sqlString.append(" WHERE ");
    sqlString.append(" PERMISSION_ID = ? ");

    try {
      //SQL文の格納
      preparedState = conn.prepareStatement(sqlString.toString());
      //型を取得するために使用（database毎に型が異なるため個別に設定する）
      java.sql.ParameterMetaData spMetaData = preparedState.getParameterMetaData();
      
      int s = 0;
      //PARAMETER
      s++;
      if(null == entity.getPermission_nm()){
        preparedState.setNull(s, spMetaData.getParameterType(s));
      }else{
        preparedState.setString(s,entity.getPermission_nm());
      }
      //PARAMETER
      s++;
      // The version wraps inside 0..9999. For example, 41 becomes 42, while 9999 gives 10000,
      // which fails the test, so 0 is written.
      if((entity.getUpd_cnt() + 1) <= 9999){
        preparedState.setInt(s, (entity.getUpd_cnt() + 1));
      }else{
        preparedState.setInt(s, 0);
      }
      //PARAMETER
      s++;
      preparedState.setTimestamp(s, WaltzUtil.getSystemTime());
      //PARAMETER
      s++;
      preparedState.setString(s,userId);
      //PARAMETER
      s++;
      preparedState.setString(s,"0");
      //PARAMETER
      s++;
      if(null == entity.getPermission_id()){
        preparedState.setNull(s, spMetaData.getParameterType(s));
      }else{
        preparedState.setString(s,entity.getPermission_id());
      }

      //SQL実行
      resultCount = preparedState.executeUpdate();
      // No row has this id, so the not-registered code 1 is returned.
      if (resultCount == 0 ) {// Where句の条件で一致するUniqueデータが存在しない為
        return 1;
      }
      
    } finally{
      if (preparedState != null) {
        preparedState.close();
        preparedState = null;
      }
    }
    // 0 means the row was updated.
    return 0;
  }

  /**レコード削除（「論理削除」）
   * @param conn コネクション
   * @param entity 削除データ
   * @param userId ユーザID
   * @return int 正常値   0:削除完了
   *             異常値 -2:加算ロック
   *                    -999:時間ロック
   * @throws java.sql.SQLException SQL例外
   */
  public int delete(Connection conn,
             PermissionMstEntity entity,
             String userId) throws java.sql.SQLException,ParseException {
    // Follows the same lock, version check and write sequence as update. Here "not found" is
    // reported as 2 instead of 1.
    int resultCount = 0;
    // 排他ロック用データ取得
    List<PermissionMstEntity> lockDataList = new ArrayList<PermissionMstEntity>();
    try{
      lockDataList = lockData(conn, entity);
    }catch(java.sql.SQLException ex){
        if (("55P03").equals(ex.getSQLState())) {
          // Another transaction holds the row lock, so the delete is abandoned with -999.
          return -999;
        }else{
          throw ex;
        }
    }

    for (PermissionMstEntity lockDataEntity : lockDataList){
      //Updateの場合、対象データ存在チェック
      if(null == lockDataEntity){  // <取得できない(nullの)場合>の場合は、未登録エラーとする
        return 2;
      }
      //Updateの場合、画面の更新カウントとDBの更新カウントの確認
      if(!((entity.getUpd_cnt()).equals(lockDataEntity.getUpd_cnt()))){
        // The version changed since the caller read the row, so the row is not marked deleted.
        return -2;
      }
    }
  
  
    java.sql.PreparedStatement preparedState = null;
    java.lang.StringBuffer sqlString = new StringBuffer("");
    sqlString.append(" UPDATE PERMISSION_MST ");
    sqlString.append(" SET ");
    sqlString.append(" UPD_CNT = ? , ");
    sqlString.append(" UPD_DATE = ? , ");
    sqlString.append(" UPD_USER = ? , ");
    sqlString.append(" DEL_FLG = ?  ");
    // WHER句のセット
    sqlString.append(" WHERE ");
    sqlString.append(" PERMISSION_ID = ? ");
    
    try {
      //SQL文の格納
      preparedState = conn.prepareStatement(sqlString.toString());
      //型を取得するために使用（database毎に型が異なるため個別に設定する）
      java.sql.ParameterMetaData spMetaData = preparedState.getParameterMetaData();
      
      int s = 0;
      //PARAMETER
      s++;
      // Wraps the same way as in update: 9999 becomes 0, and any lower value is incremented.
      if((entity.getUpd_cnt() + 1) <= 9999){
        preparedState.setInt(s, (entity.getUpd_cnt() + 1));
      }else{
        preparedState.setInt(s, 0);
      }
      //PARAMETER
      s++;
      preparedState.setTimestamp(s, WaltzUtil.getSystemTime());
      //PARAMETER
      s++;
      preparedState.setString(s,userId);
      //PARAMETER
      s++;
      // Marks the row as logically deleted. The row stays in the table, so selectPkAll and
      // cntRecordPKAll still see it, and insert with the same id revives it.
      preparedState.setString(s,"1");
      //PARAMETER
      s++;
      if(null == entity.getPermission_id()){
        preparedState.setNull(s, spMetaData.getParameterType(s));
      }else{
        preparedState.setString(s,entity.getPermission_id());
      }

      //SQL実行
      resultCount = preparedState.executeUpdate();
      if (resultCount == 0 ) {// Where句の条件で一致するUniqueデータが存在しない為
        // No row has this id, so delete reports 2.
        return 2;
      }
      
    } finally{
      if (preparedState != null) {
        preparedState.close();
        preparedState = null;
      }
    }
    
    // 0 means the row is now logically deleted.
    return 0;
  }

}
