/*
 * Reads and writes rows of the TEACHER_MST table over a caller-supplied JDBC connection. Rows are
 * keyed by LESSON_ID and USER_ID and are soft-deleted through DEL_FLG ('0' live, '1' deleted).
 * Free-form searches use instance state: callers append a WHERE fragment with addWhereString, one
 * type/value pair per placeholder with addBindValue, and optional sort pairs with addSortOrder.
 * They then call select, which first runs cntRecord to store the total match count in selectCount
 * and then pages with maxDisplay. Key lookups, insert, update and delete take the key from an
 * entity instead; update and delete lock the row with lockData and compare UPD_CNT first, and
 * insert revives a soft-deleted row through update.
 */
package jp.co.lanlador.waltz.common.dao;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.lanlador.waltz.common.WaltzUtil;
import jp.co.lanlador.waltz.common.dao.entity.TeacherMstEntity;

/**
 * Holds no connection of its own: each method prepares, binds and closes its own statement and
 * result set in a finally block, and committing or rolling back stays with the caller.
 */
public class TeacherMstDao {

    /**
     * 検索最大件数を管理するクラス変数
     */
    private int maxDisplay = 0;

    /**
     * 前ロジックのカウント数を管理するクラス変数
     */
    private int selectCount = 0;

    /**
     * whereの条件を保持する変数
     */
    private StringBuffer whereString = new StringBuffer();

    /**
     * whereのバインドパラメータを保持する変数
     */
    private List <String[]> bindList = new ArrayList();

     /**
     * sortのカラムを保持する変数
     */
    private List <String[]> sortList = new ArrayList();

   /**
     * コンストラクタ
     */
    public TeacherMstDao(){
        // 0固定で設定する
        setMaxDisplay (0);

        //ソートの初期設定をクリアする
        clearSort();
    }

    /**
     * コンストラクタ
     */
    public TeacherMstDao(int maxDisplay ){
        // maxDisplay is the page size used by select; 0, as set by the no-argument constructor,
        // turns paging off so select returns every matching row.
        setMaxDisplay (maxDisplay);

        //ソートの初期設定をクリアする
        clearSort();
    }

    /**
     * 検索最大件数をセットする
     * int maxDisplay 最大件数をセット
     * @return void
     */
    public void setMaxDisplay (int maxDisplay){
        this.maxDisplay = maxDisplay;
    }

    /**
     * 検索最大件数をゲットする
     *
     * @return int 最大件数
     */
    public int getMaxDisplay (){
        return this.maxDisplay;
    }

    /**
     * カウント数のNumberをセットする
     * int maxDisplay Numberをセット
     * @return void
     */
    private void setSelectCount (int maxDisplay){
        // Despite the parameter name, this stores a row count: cntRecord passes its COUNT result
        // and the key lookups pass the size of their result list.
        this.selectCount = maxDisplay;
    }

    /**
     * カウント数をゲットする
     * @return int カウント数
     */
    public int getSelectCount (){
        // Reflects whichever query ran last on this instance. After select it is the unpaged total
        // from cntRecord, not the size of the returned page; for example, 35 matches with
        // maxDisplay 10 and headRow 4 gives 35 here and 5 rows in the list.
        return this.selectCount;
    }

    /**
     * Whereの条件をセットする
     * @param where Whereの条件
     */
    public void addWhereString(String where) {
        // The fragment is appended verbatim after " FROM TEACHER_MST " in both cntRecord and
        // select, so it must carry its own WHERE keyword and use ? placeholders whose count
        // matches the bindList entries. Repeated calls concatenate the text with no separator
        // added.
        this.whereString.append(where);
    }

    /**
     * Whereの条件のバインドパラメータをセットする
     * @param String bindValue
     */
    public void addBindValue( String bindValue , String bindVal) {
        // The first element is a type tag read by the binding loops in cntRecord and select
        // ("bpchar", "varchar", "numeric" or "timestamp"), and the second is the value. Entries
        // are bound to placeholders in insertion order, starting at index 1.
        String [] ss = {bindValue , bindVal};
        this.bindList.add( ss);
    }

    /**
     * ソート条件をセットする
     * @param String direction
     */
    public void addSortOrder( String direction , String sortVal) {
        // Stored as {direction, column}. select checks the column with isSortColumn and the
        // direction against ASC/DESC before concatenating them into ORDER BY, and throws
        // SQLException for anything else.
        String [] ss = {direction , sortVal};
        this.sortList.add( ss);
    }

    /**
     * Where条件をクリアする
     */
    public void clearWhere(){
        // Replaces the WHERE text and the bind list together so the placeholder count and the bind
        // entries stay in step; sortList and selectCount are left as they are.
        this.whereString = null;
        this.whereString = new StringBuffer();
        this.bindList = null;
        this.bindList = new ArrayList();
    }

    /**
     * Sort条件をクリアする
     */
    public void clearSort(){
        // Needed between unrelated searches because select adds a default sort to this list when
        // it is empty, and that default then stays for later calls.
        this.sortList = null;
        this.sortList = new ArrayList();
    }

    /**
     * ソート可能なカラムか判定する
     * @param column カラム名
     * @return boolean TEACHER_MSTのカラムの場合true
     */
    private static boolean isSortColumn(String column) {
        // Allow-list of column names that select may splice into ORDER BY. Column names cannot be
        // bound as parameters, so only names from this list reach the SQL text.
        String[] columns = {
            "LESSON_ID", "USER_ID", "USER_GROUP_ID", "USER_NM", "UPD_CNT",
            "UPD_DATE", "UPD_USER", "INS_DATE", "INS_USER", "DEL_FLG"
        };
        for (String c : columns) {
            // The match ignores case, so "user_id" passes and is emitted as given. An empty
            // string, which select produces from a null sort column, matches nothing and is
            // rejected.
            if (c.equalsIgnoreCase(column)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 主キーで1件カウント実行
     *
     * @param connection コネクション
     * @param entity エンティティ
     * @returns count 件数を戻す
     */
    public int cntRecordPK(
      Connection connection
      , TeacherMstEntity entity
    )throws SQLException
    {
        // Counts live rows (DEL_FLG '0') with the entity's LESSON_ID and USER_ID. A null key part
        // is bound as SQL NULL, and because "= NULL" is never true in SQL the count is then 0.
        int count = 0;
        PreparedStatement statement = null;
        ResultSet resultSet = null;

        StringBuffer sql = new StringBuffer("");
        sql.append(" SELECT ");
        sql.append(" COUNT(LESSON_ID) AS CNT ");
        sql.append(" FROM TEACHER_MST ");
        sql.append(" WHERE ");
        sql.append(" LESSON_ID = ? ");
        sql.append(" AND USER_ID = ? ");
        sql.append(" AND DEL_FLG = ? ");

        try
        {
           statement = connection.prepareStatement(sql.toString());
           // The parameter metadata supplies the SQL type that setNull needs for each placeholder.
           ParameterMetaData pmd =  statement.getParameterMetaData();

           int postIndx = 0;
           if (null == entity.getLesson_id())
           {
               // Java evaluates arguments left to right, so ++postIndx runs before
               // getParameterType(postIndx) and both refer to the same placeholder, here index 1.
               statement.setNull(++postIndx, pmd.getParameterType(postIndx));
           }
           else
           {
               statement.setString(++postIndx, entity.getLesson_id());
           }
           if (null == entity.getUser_id())
           {
               statement.setNull(++postIndx, pmd.getParameterType(postIndx));
           }
           else
           {
               statement.setString(++postIndx, entity.getUser_id());
           }
           // The third placeholder restricts the count to rows whose DEL_FLG is '0'.
           statement.setString(++postIndx , "0");

           resultSet = statement.executeQuery();
           // COUNT without GROUP BY returns a single row, so the loop reads it once; count keeps 0
           // if no row comes back.
           while (resultSet.next()) {
               count = resultSet.getInt("CNT");
          }

        }finally{
            // The result set is closed before its statement; the connection stays open for the
            // caller.
            if( resultSet!=null ){
                resultSet.close();
                resultSet=null;
            }
            if( statement!=null ){
                statement.close();
                statement=null;
            }
        }
        return count;
    }

    /**
     *  主キーで1件カウント実行（DEL_FLG条件なし）
     *
     * @param connection コネクション
     * @param entity エンティティ
     * @returns count 件数を戻す
     */
    public int cntRecordPKAll(
      Connection connection
      , TeacherMstEntity entity
)throws SQLException
    {
        // Works like cntRecordPK but without the DEL_FLG filter, so soft-deleted rows are counted
        // too and only two placeholders are bound.
        int count = 0;
        PreparedStatement statement = null;
        ResultSet resultSet = null;

        StringBuffer sql = new StringBuffer("");
        sql.append(" SELECT ");
        sql.append(" COUNT(LESSON_ID) AS CNT ");
        sql.append(" FROM TEACHER_MST ");
        sql.append(" WHERE ");
        sql.append(" LESSON_ID = ? ");
        sql.append(" AND USER_ID = ? ");

        try
        {
           statement = connection.prepareStatement(sql.toString());
           ParameterMetaData pmd =  statement.getParameterMetaData();

           int postIndx = 0;
           if (null == entity.getLesson_id())
           {
               statement.setNull(++postIndx, pmd.getParameterType(postIndx));
           }
           else
           {
               statement.setString(++postIndx, entity.getLesson_id());
           }
           if (null == entity.getUser_id())
           {
               statement.setNull(++postIndx, pmd.getParameterType(postIndx));
           }
           else
           {
               statement.setString(++postIndx, entity.getUser_id());
           }

           resultSet = statement.executeQuery();
           while (resultSet.next()) {
               count = resultSet.getInt("CNT");
          }

        }finally{
            if( resultSet!=null ){
                resultSet.close();
                resultSet=null;
            }
            if( statement!=null ){
                statement.close();
                statement=null;
            }
        }
        return count;
    }

    /**
     * 条件でカウント実行
     *
     * @param connection コネクション
     * @returns count 件数を戻す
     */
    public int cntRecord(Connection connection) throws SQLException, java.text.ParseException {
        // Counts the rows matched by the stored WHERE fragment and bind list, saves the result
        // with setSelectCount and returns it. With no fragment it counts the whole table.
        int count = 0;
        PreparedStatement statement = null;
        ResultSet resultSet = null;

        StringBuffer sql = new StringBuffer("");
        sql.append(" SELECT ");
        sql.append(" COUNT(LESSON_ID) AS CNT ");
        sql.append(" FROM TEACHER_MST ");

        // The constructor and clearWhere both create whereString, so it is not null after
        // construction, and an empty buffer adds nothing to the SQL.
        if (null != whereString) {
            sql.append(this.whereString);
        }

        try {
           statement = connection.prepareStatement(sql.toString());
           ParameterMetaData pmd =  statement.getParameterMetaData();

           int i= 0;
           // Placeholders are numbered by list position: the first addBindValue call binds ?1, the
           // second binds ?2, and so on.
           if (null != this.whereString && null != bindList) {
                Iterator it = bindList.iterator();
                while(it.hasNext()) {
                    i++;
                     String[] ss = (String[])it.next();
                     // A null value is bound as SQL NULL whatever its tag.
                     if (null != ss && null == ss[1]) {
                         statement.setNull(i, pmd.getParameterType(i));
                     }
                     else if (null != ss && ss[0].equals("bpchar")) {
                      statement.setString(i, ss[1] );
                     }
                     else if (null != ss && ss[0].equals("numeric")) {
                          // An empty string becomes SQL NULL for "numeric" and "timestamp", while
                          // "bpchar" and "varchar" bind an empty string as is.
                          if ("".equals(ss[1])) {
                              statement.setNull(i, pmd.getParameterType(i));
                          }
                          else {
                              // new BigDecimal throws NumberFormatException for text such as
                              // "12a", and this method does not catch it.
                              BigDecimal objBigDec = new BigDecimal(ss[1]);
                              statement.setBigDecimal(i, objBigDec );
                          }
                     }
                     else if (null != ss && ss[0].equals("timestamp")) {
                         if ("".equals(ss[1])) {
                          statement.setNull(i, pmd.getParameterType(i));
                         }
                         else {
                             java.sql.Timestamp sqlTimestamp;
                             // Timestamps must be written as yyyy/MM/dd HH:mm:ss and are read in
                             // the JVM's default time zone. A string whose start does not match
                             // makes parse throw ParseException, which this method declares.
                             DateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                             java.util.Date date = df.parse(ss[1]);
                             sqlTimestamp = new java.sql.Timestamp(date.getTime());
                             statement.setTimestamp(i, sqlTimestamp );
                         }
                     }
                     else if (null != ss && ss[0].equals("varchar")) {
                      statement.setString(i, ss[1] );
                     }
                }
           }

           resultSet = statement.executeQuery();
           while (resultSet.next()) {
               count = resultSet.getInt("CNT");
          }

           // Saved so that getSelectCount reports the unpaged total after select.
           setSelectCount(count);

        }finally{
            if( resultSet!=null ){
                resultSet.close();
                resultSet=null;
            }
            if( statement!=null ){
                statement.close();
                statement=null;
            }
        }
        return count;
    }


    /**
     * 選択実行
     *
     * @param connection コネクション
     * @param headRow 取得するページ 0の場合は全件
     * @returns list 配列でデータを戻す
     */
    public List<TeacherMstEntity> select(
      Connection connection
      , int headRow
)throws SQLException, java.text.ParseException

    {
        // Runs the count with the same WHERE fragment and bindings first, so getSelectCount
        // afterwards gives the total across all pages.
        cntRecord(connection);

        List<TeacherMstEntity> list = new ArrayList<TeacherMstEntity>();
        TeacherMstEntity entity = null;
        PreparedStatement statement = null;
        ResultSet resultSet = null;

        StringBuffer sql = new StringBuffer("");
        sql.append(" SELECT ");
        sql.append(" LESSON_ID,");
        sql.append(" USER_ID,");
        sql.append(" USER_GROUP_ID,");
        sql.append(" USER_NM,");
        sql.append(" UPD_CNT,");
        sql.append(" UPD_DATE,");
        sql.append(" UPD_USER,");
        sql.append(" INS_DATE,");
        sql.append(" INS_USER,");
        sql.append(" DEL_FLG");
        sql.append(" FROM TEACHER_MST ");

        if (null != whereString) {
            sql.append(this.whereString);
       }

        // The default order is LESSON_ID then USER_ID, both ascending. It is added to sortList
        // itself, so it remains for later calls on this instance until clearSort.
        if (null == sortList || sortList.isEmpty()) {
            addSortOrder("ASC" , "LESSON_ID" );
            addSortOrder("ASC" , "USER_ID" );
        }

        // isWhere only records whether ORDER BY has been written yet; each later column is joined
        // with a comma.
        boolean isWhere = false;
        for( String[] sort : sortList ) {
            if( !isWhere ) {
                sql.append(" ORDER BY " );
                isWhere = true;
            }
            else {
                sql.append(", " );
            }

            // Both parts are trimmed, and a null part becomes an empty string before validation.
            String sortColumn = (sort[1] == null) ? "" : sort[1].trim();
            String sortDirection = (sort[0] == null) ? "" : sort[0].trim();
            if (!isSortColumn(sortColumn)) {
                throw new SQLException("Invalid sort column: " + sortColumn);
            }
            // An empty direction is allowed and leaves SQL's default ascending order.
            if (!"".equals(sortDirection)
                    && !"ASC".equalsIgnoreCase(sortDirection)
                    && !"DESC".equalsIgnoreCase(sortDirection)) {
                throw new SQLException("Invalid sort direction: " + sortDirection);
            }

            // Only validated values reach this point; for example, the pair {"desc", "upd_date"}
            // yields "upd_date desc".
            sql.append( sortColumn );
            sql.append(" " );
            sql.append( sortDirection );
        }

        // headRow 0 or maxDisplay 0 means no OFFSET/FETCH clause is written, so every matching row
        // is returned.
        if( headRow != 0 ) {
            if ( getMaxDisplay() != 0 ) {
                // The offset is headRow minus one, times maxDisplay. For example, headRow 2 with
                // maxDisplay 10 gives OFFSET 10 ROWS FETCH NEXT 10 ROWS ONLY.
                int row = (headRow - 1) * getMaxDisplay();
                sql.append(" OFFSET " + String.valueOf(row));
                sql.append(" ROWS FETCH NEXT " + String.valueOf(getMaxDisplay()));
                sql.append(" ROWS ONLY ");
            }
        }

        try {
           // The bindings below repeat those in cntRecord. The two loops must be changed together
           // so the count and the page read the same rows.
           statement = connection.prepareStatement(sql.toString());
           ParameterMetaData pmd =  statement.getParameterMetaData();

           int i= 0;
           if (null != this.whereString && null != bindList) {
                Iterator it = bindList.iterator();
                while(it.hasNext()) {
                    i++;
                     String[] ss = (String[])it.next();
                     if (null != ss && null == ss[1]) {
                         statement.setNull(i, pmd.getParameterType(i));
                     }
                     else if (null != ss && ss[0].equals("bpchar")) {
                      statement.setString(i, ss[1] );
                     }
                     else if (null != ss && ss[0].equals("numeric")) {
                          if ("".equals(ss[1])) {
                              statement.setNull(i, pmd.getParameterType(i));
                          }
                          else {
                              BigDecimal objBigDec = new BigDecimal(ss[1]);
                              statement.setBigDecimal(i, objBigDec );
                          }
                     }
                     else if (null != ss && ss[0].equals("timestamp")) {
                         if ("".equals(ss[1])) {
                          statement.setNull(i, pmd.getParameterType(i));
                         }
                         else {
                             java.sql.Timestamp sqlTimestamp;
                             DateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                             java.util.Date date = df.parse(ss[1]);
                             sqlTimestamp = new java.sql.Timestamp(date.getTime());
                             statement.setTimestamp(i, sqlTimestamp );
                         }
                     }
                     else if (null != ss && ss[0].equals("varchar")) {
                      statement.setString(i, ss[1] );
                     }
                }
           }
           resultSet = statement.executeQuery();

           while (resultSet.next()) {
               entity = new TeacherMstEntity();
               entity.setLesson_id(resultSet.getString("LESSON_ID"));
               entity.setUser_id(resultSet.getString("USER_ID"));
               entity.setUser_group_id(resultSet.getString("USER_GROUP_ID"));
               entity.setUser_nm(resultSet.getString("USER_NM"));
               // UPD_CNT is read as a BigDecimal and narrowed to int, and SQL NULL is kept as a
               // null count rather than 0.
               if (null == resultSet.getObject("UPD_CNT")) {
                                      entity.setUpd_cnt(null);
               }
               else {
                   entity.setUpd_cnt(resultSet.getBigDecimal("UPD_CNT").intValue());
               }
               entity.setUpd_date(resultSet.getTimestamp("UPD_DATE"));
               entity.setUpd_user(resultSet.getString("UPD_USER"));
               entity.setIns_date(resultSet.getTimestamp("INS_DATE"));
               entity.setIns_user(resultSet.getString("INS_USER"));
               entity.setDel_flg(resultSet.getString("DEL_FLG"));
               list.add(entity);
               entity = null;
           }
        }finally{
            if( resultSet!=null ){
                resultSet.close();
                resultSet=null;
            }
            if( statement!=null ){
                statement.close();
                statement=null;
            }
        }

        return list;
    }




    /**
     * 主キーで選択実行
     *
     * @param connection コネクション
     * @param entity エンティティ
     * @returns list 結果を配列で戻す
     */
    public List<TeacherMstEntity> selectPk(
      Connection connection
      , TeacherMstEntity entity
)throws SQLException

    {
        // Returns the live rows (DEL_FLG '0') for the entity's key as a list, which is empty when
        // none match, and sets selectCount to the list size.
        List<TeacherMstEntity> list = new ArrayList<TeacherMstEntity>();
        TeacherMstEntity retEntity = null;
        PreparedStatement statement = null;
        ResultSet resultSet = null;

        StringBuffer sql = new StringBuffer("");
        sql.append(" SELECT ");
        sql.append(" LESSON_ID,");
        sql.append(" USER_ID,");
        sql.append(" USER_GROUP_ID,");
        sql.append(" USER_NM,");
        sql.append(" UPD_CNT,");
        sql.append(" UPD_DATE,");
        sql.append(" UPD_USER,");
        sql.append(" INS_DATE,");
        sql.append(" INS_USER,");
        sql.append(" DEL_FLG");
        sql.append(" FROM TEACHER_MST ");
        sql.append(" WHERE ");
        sql.append(" LESSON_ID = ? ");
        sql.append(" AND USER_ID = ? ");
        sql.append(" AND DEL_FLG = ? ");

        try
        {
           statement = connection.prepareStatement(sql.toString());
           ParameterMetaData pmd =  statement.getParameterMetaData();

           int postIndx = 0;
           if (null == entity.getLesson_id())
           {
               statement.setNull(++postIndx, pmd.getParameterType(postIndx));
           }
           else
           {
               statement.setString(++postIndx, entity.getLesson_id());
           }
           if (null == entity.getUser_id())
           {
               statement.setNull(++postIndx, pmd.getParameterType(postIndx));
           }
           else
           {
               statement.setString(++postIndx, entity.getUser_id());
           }
           // The third placeholder limits the lookup to rows that are not soft-deleted.
           statement.setString(++postIndx , "0");

           resultSet = statement.executeQuery();
           while (resultSet.next())
           {
               retEntity = new TeacherMstEntity();
               retEntity.setLesson_id(resultSet.getString("LESSON_ID"));
               retEntity.setUser_id(resultSet.getString("USER_ID"));
               retEntity.setUser_group_id(resultSet.getString("USER_GROUP_ID"));
               retEntity.setUser_nm(resultSet.getString("USER_NM"));
               if (null == resultSet.getObject("UPD_CNT")) {
                   retEntity.setUpd_cnt(null);
               }
               else {
                   retEntity.setUpd_cnt(resultSet.getBigDecimal("UPD_CNT").intValue());
               }
               retEntity.setUpd_date(resultSet.getTimestamp("UPD_DATE"));
               retEntity.setUpd_user(resultSet.getString("UPD_USER"));
               retEntity.setIns_date(resultSet.getTimestamp("INS_DATE"));
               retEntity.setIns_user(resultSet.getString("INS_USER"));
               retEntity.setDel_flg(resultSet.getString("DEL_FLG"));
               list.add(retEntity);
               retEntity = null;
           }

           setSelectCount(list.size());

        }finally{
            if( resultSet!=null ){
                resultSet.close();
                resultSet=null;
            }
            if( statement!=null ){
                statement.close();
                statement=null;
            }
        }
        return list;
    }

    /**
     * 主キーで選択実行（DEL_FLG条件なし）
     *
     * @param connection コネクション
     * @param entity エンティティ
     * @returns list 結果を配列で戻す
     */
    public List<TeacherMstEntity> selectPkAll(
      Connection connection
      , TeacherMstEntity entity
)throws SQLException
    {
        // Works like selectPk but includes soft-deleted rows; insert uses it to tell a duplicate
        // key from a key that can be revived.
        List<TeacherMstEntity> list = new ArrayList<TeacherMstEntity>();
        TeacherMstEntity retEntity = null;
        PreparedStatement statement = null;
        ResultSet resultSet = null;

        StringBuffer sql = new StringBuffer("");
        sql.append(" SELECT ");
        sql.append(" LESSON_ID,");
        sql.append(" USER_ID,");
        sql.append(" USER_GROUP_ID,");
        sql.append(" USER_NM,");
        sql.append(" UPD_CNT,");
        sql.append(" UPD_DATE,");
        sql.append(" UPD_USER,");
        sql.append(" INS_DATE,");
        sql.append(" INS_USER,");
        sql.append(" DEL_FLG");
        sql.append(" FROM TEACHER_MST ");
        sql.append(" WHERE ");
        sql.append(" LESSON_ID = ? ");
        sql.append(" AND USER_ID = ? ");

        try
        {
           statement = connection.prepareStatement(sql.toString());
           ParameterMetaData pmd =  statement.getParameterMetaData();

           int postIndx = 0;
           if (null == entity.getLesson_id())
           {
               statement.setNull(++postIndx, pmd.getParameterType(postIndx));
           }
           else
           {
               statement.setString(++postIndx, entity.getLesson_id());
           }
           if (null == entity.getUser_id())
           {
               statement.setNull(++postIndx, pmd.getParameterType(postIndx));
           }
           else
           {
               statement.setString(++postIndx, entity.getUser_id());
           }
           resultSet = statement.executeQuery();
           while (resultSet.next())
           {
               retEntity = new TeacherMstEntity();
               retEntity.setLesson_id(resultSet.getString("LESSON_ID"));
               retEntity.setUser_id(resultSet.getString("USER_ID"));
               retEntity.setUser_group_id(resultSet.getString("USER_GROUP_ID"));
               retEntity.setUser_nm(resultSet.getString("USER_NM"));
               if (null == resultSet.getObject("UPD_CNT")) {
                   retEntity.setUpd_cnt(null);
               }
               else {
                   retEntity.setUpd_cnt(resultSet.getBigDecimal("UPD_CNT").intValue());
               }
               retEntity.setUpd_date(resultSet.getTimestamp("UPD_DATE"));
               retEntity.setUpd_user(resultSet.getString("UPD_USER"));
               retEntity.setIns_date(resultSet.getTimestamp("INS_DATE"));
               retEntity.setIns_user(resultSet.getString("INS_USER"));
               retEntity.setDel_flg(resultSet.getString("DEL_FLG"));
               list.add(retEntity);
               retEntity = null;
           }

           setSelectCount(list.size());

        }finally{
            if( resultSet!=null ){
                resultSet.close();
                resultSet=null;
            }
            if( statement!=null ){
                statement.close();
                statement=null;
            }
        }
        return list;
    }


    /**
     * データをロックする
     *
     * @param connection コネクション
     * @param entity エンティティ
     * @returns list 結果を配列で戻す
     */
    private List<TeacherMstEntity> lockData(
      Connection connection
      , TeacherMstEntity entity
)throws SQLException
    {
        // Reads the key's row regardless of DEL_FLG with a row lock, so update and delete can
        // compare UPD_CNT while no other transaction can change the row. It also sets selectCount
        // to the number of rows read.
        List<TeacherMstEntity> list = new ArrayList<TeacherMstEntity>();
        TeacherMstEntity retEntity = null;
        PreparedStatement statement = null;
        ResultSet resultSet = null;

        StringBuffer sql = new StringBuffer("");
        sql.append(" SELECT ");
        sql.append(" LESSON_ID,");
        sql.append(" USER_ID,");
        sql.append(" USER_GROUP_ID,");
        sql.append(" USER_NM,");
        sql.append(" UPD_CNT,");
        sql.append(" UPD_DATE,");
        sql.append(" UPD_USER,");
        sql.append(" INS_DATE,");
        sql.append(" INS_USER,");
        sql.append(" DEL_FLG");
        sql.append(" FROM TEACHER_MST ");
        sql.append(" WHERE ");
        sql.append(" LESSON_ID = ? ");
        sql.append(" AND USER_ID = ? ");
        // NOWAIT makes the query fail at once instead of waiting when another transaction holds
        // the row; update and delete turn that failure into -999. The lock lasts until the
        // caller's transaction ends, so auto-commit must be off for it to still cover the
        // following UPDATE.
        sql.append(" FOR UPDATE NOWAIT ");

        try
        {
           statement = connection.prepareStatement(sql.toString());
           ParameterMetaData pmd =  statement.getParameterMetaData();

           int postIndx = 0;
           if (null == entity.getLesson_id())
           {
               statement.setNull(++postIndx, pmd.getParameterType(postIndx));
           }
           else
           {
               statement.setString(++postIndx, entity.getLesson_id());
           }
           if (null == entity.getUser_id())
           {
               statement.setNull(++postIndx, pmd.getParameterType(postIndx));
           }
           else
           {
               statement.setString(++postIndx, entity.getUser_id());
           }
           resultSet = statement.executeQuery();
           while (resultSet.next())
           {
               retEntity = new TeacherMstEntity();
               retEntity.setLesson_id(resultSet.getString("LESSON_ID"));
               retEntity.setUser_id(resultSet.getString("USER_ID"));
               retEntity.setUser_group_id(resultSet.getString("USER_GROUP_ID"));
               retEntity.setUser_nm(resultSet.getString("USER_NM"));
               if (null == resultSet.getObject("UPD_CNT")) {
                   retEntity.setUpd_cnt(null);
               }
               else {
                   retEntity.setUpd_cnt(resultSet.getBigDecimal("UPD_CNT").intValue());
               }
               retEntity.setUpd_date(resultSet.getTimestamp("UPD_DATE"));
               retEntity.setUpd_user(resultSet.getString("UPD_USER"));
               retEntity.setIns_date(resultSet.getTimestamp("INS_DATE"));
               retEntity.setIns_user(resultSet.getString("INS_USER"));
               retEntity.setDel_flg(resultSet.getString("DEL_FLG"));
               list.add(retEntity);
               retEntity = null;
           }

           setSelectCount(list.size());

        }finally{
            if( resultSet!=null ){
                resultSet.close();
                resultSet=null;
            }
            if( statement!=null ){
                statement.close();
                statement=null;
            }
        }
        return list;
    }

    /**
     * データを登録する
     *
     * @param connection コネクション
     * @param entity エンティティ
     * @returns 0:正常終了,-1:主キー被り
     * @throws SQLException SQL実行時のエラー
     */
    public int insert(
      Connection connection
      , TeacherMstEntity entity
      , String userId
)throws SQLException , java.text.ParseException
    {
        // Result 0 means a new row was inserted and -1 means a live row with this key already
        // exists; when a soft-deleted row is revived, the result is whatever update returns.
        int result = 0;

        // Looks up the key including soft-deleted rows to choose between rejecting, reviving and
        // inserting.
        List<TeacherMstEntity> listData = selectPkAll(connection, entity);
        Iterator<TeacherMstEntity> itrData = listData.iterator();
        TeacherMstEntity teacherMstEntity = null;

        while (itrData.hasNext())
        {
            teacherMstEntity = itrData.next();

            // A live row ('0') means a duplicate key, and the method returns -1 without writing
            // anything.
            if ("0".equals(teacherMstEntity.getDel_flg()))
            {
                return -1;
            }
            else if ("1".equals(teacherMstEntity.getDel_flg()))
            {
                // A soft-deleted row ('1') is revived. Its UPD_CNT is copied into the entity so
                // update's version check passes, and update then writes the new group and name and
                // sets DEL_FLG back to '0'. For example, a deleted row with UPD_CNT 7 is rewritten
                // with UPD_CNT 8.
                entity.setUpd_cnt(teacherMstEntity.getUpd_cnt());
                return update(connection, entity, userId);
            }
        }

        // Reached only when selectPkAll found no row with DEL_FLG '0' or '1' for this key.
        PreparedStatement statement = null;
        StringBuffer sql = new StringBuffer("");
        sql.append(" INSERT INTO TEACHER_MST ");
        sql.append(" ( ");
        sql.append(" LESSON_ID,");
        sql.append(" USER_ID,");
        sql.append(" USER_GROUP_ID,");
        sql.append(" USER_NM,");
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
           statement = connection.prepareStatement(sql.toString());
           ParameterMetaData pmd =  statement.getParameterMetaData();

           int postIndx = 0;

           if (null == entity.getLesson_id()) {
               statement.setNull(++postIndx, pmd.getParameterType(postIndx));
           }
           else {
               statement.setString(++postIndx, entity.getLesson_id());
           }
           if (null == entity.getUser_id()) {
               statement.setNull(++postIndx, pmd.getParameterType(postIndx));
           }
           else {
               statement.setString(++postIndx, entity.getUser_id());
           }
           if (null == entity.getUser_group_id()) {
               statement.setNull(++postIndx, pmd.getParameterType(postIndx));
           }
           else {
               statement.setString(++postIndx, entity.getUser_group_id());
           }
           if (null == entity.getUser_nm()) {
               statement.setNull(++postIndx, pmd.getParameterType(postIndx));
           }
           else {
               statement.setString(++postIndx, entity.getUser_nm());
           }

           // A new row starts with UPD_CNT 0. Both timestamps come from WaltzUtil.getSystemTime,
           // and both user columns get userId.
           statement.setInt(++postIndx, 0);
           statement.setTimestamp(++postIndx, WaltzUtil.getSystemTime());
           statement.setString(++postIndx, userId);

           statement.setTimestamp(++postIndx, WaltzUtil.getSystemTime());
           statement.setString(++postIndx, userId);

           // New rows are inserted live, with DEL_FLG '0'.
           statement.setString(++postIndx , "0");

           statement.executeUpdate();


        }
        catch(java.sql.SQLException e)
        {
            // 23505 is the SQL state for a unique-key violation, for example when another session
            // inserts the same key between selectPkAll and this INSERT. It maps to -1, like the
            // duplicate found above; other SQL errors are rethrown.
            if ("23505".equals(e.getSQLState()))
            {
                return -1;
            }
            throw e;
        }
        finally
        {
            if( statement!=null )
            {
                statement.close();
                statement=null;
            }
        }
        return result;
    }



    /**
     * データを変更する
     *
     * @param connection コネクション
     * @param entity エンティティ
     * @returns 0:正常終了,1:対象データなし,-2:他者が同時に更新した-999:排他エラー
     * @throws SQLException SQL実行時のエラー
     */
    public int update(
      Connection connection
      , TeacherMstEntity entity
      , String userId
)throws SQLException , java.text.ParseException{
        // Returns 0 on success, -999 when the row is locked elsewhere, -2 when the caller's
        // UPD_CNT differs from the stored one, and 1 when the UPDATE changes no row.
        int result = 0;
        List<TeacherMstEntity> list = null;
        try
        {
            // Taking the lock first makes the version check and the UPDATE act on a row that no
            // other transaction can change in between.
            list = lockData(connection, entity);
        }
        catch(SQLException e)
        {
            // 55P03 is the lock-not-available state raised by NOWAIT; any other SQL error is
            // rethrown.
            if ("55P03".equals(e.getSQLState()))
            {
                return -999;
            }
            throw e;
        }

        TeacherMstEntity retEntity = null;
        Iterator<TeacherMstEntity> itr = list.iterator();
        // When no row matches the key the list is empty and the loop does nothing. The UPDATE
        // below then changes no row, so the method returns 1.
        while (itr.hasNext())
        {
            retEntity = itr.next();
            if (null == retEntity)
            {
                return 1;
            }
            else
            {
                // This is an optimistic version check: the caller must pass the UPD_CNT it read
                // earlier. For example, a caller holding 5 against a stored 6 means someone
                // updated the row in between, and it gets -2.
                if (!entity.getUpd_cnt().equals(retEntity.getUpd_cnt()))
                {
                    return -2;
                }
            }
        }

        PreparedStatement statement = null;
       StringBuffer sql = new StringBuffer("");
        sql.append(" UPDATE TEACHER_MST ");
        sql.append(" SET ");
        // USER_GROUP_ID and USER_NM are overwritten, UPD_CNT is bumped and DEL_FLG is forced to
        // '0', which is how insert revives a soft-deleted row. The key columns appear only in the
        // WHERE clause.
        sql.append(" USER_GROUP_ID = ? , ");
        sql.append(" USER_NM = ? , ");
        sql.append(" UPD_CNT = ? , ");
        sql.append(" UPD_DATE = ? , ");
        sql.append(" UPD_USER = ? , ");
        sql.append(" DEL_FLG = ?  ");
        sql.append(" WHERE ");
        sql.append(" LESSON_ID = ? ");
        sql.append(" AND USER_ID = ? ");

        try {
           statement = connection.prepareStatement(sql.toString());
           ParameterMetaData pmd =  statement.getParameterMetaData();

           int postIndx = 0;

          if (null == entity.getUser_group_id()) {
              statement.setNull(++postIndx, pmd.getParameterType(postIndx));
          }
          else {
              statement.setString(++postIndx, entity.getUser_group_id());
          }
          if (null == entity.getUser_nm()) {
              statement.setNull(++postIndx, pmd.getParameterType(postIndx));
          }
          else {
              statement.setString(++postIndx, entity.getUser_nm());
          }
           // UPD_CNT wraps within 0..9999: 41 becomes 42, while 9999 would become 10000 and is
           // written as 0 instead.
           if ((entity.getUpd_cnt().intValue() + 1) <= 9999)
            {
                statement.setInt(++postIndx, entity.getUpd_cnt().intValue() + 1);
            }
            else
            {
                statement.setInt(++postIndx, 0);
            }
           // INS_DATE and INS_USER are not in the SET list, so the row's original insert time and
           // user are kept.
           statement.setTimestamp(++postIndx, WaltzUtil.getSystemTime());
           statement.setString(++postIndx, userId);

            statement.setString(++postIndx , "0");

           // Placeholders 7 and 8 hold the key, after the six SET values.
           if (null == entity.getLesson_id()) {
               statement.setNull(++postIndx, pmd.getParameterType(postIndx));
           }
           else {
               statement.setString(++postIndx, entity.getLesson_id());
           }
           if (null == entity.getUser_id()) {
               statement.setNull(++postIndx, pmd.getParameterType(postIndx));
           }
           else {
               statement.setString(++postIndx, entity.getUser_id());
           }

           /** 実行 */
           int updateCount = statement.executeUpdate();

           // Zero changed rows means no row has this key, which is reported as 1.
           if (updateCount == 0)
           {
               return 1;
           }
        }finally{

        if( statement!=null ){
                statement.close();
                statement=null;
            }
        }
        return result;
    }


    /**
     * データを削除する
     *
     * @param connection コネクション
     * @param entity エンティティ
     * @returns 0:正常終了,2:対象データなし,-2:他者が同時に更新した-999:排他エラー
     * @throws SQLException SQL実行時のエラー
     */
    public int delete(
      Connection connection
      , TeacherMstEntity entity
      , String userId
)throws SQLException , java.text.ParseException{
        // This is a soft delete: the row stays and DEL_FLG becomes '1'. Results are 0 for success,
        // -999 when the row is locked elsewhere, -2 for a stale UPD_CNT and 2 when no row changes.
        int result = 0;
        List<TeacherMstEntity> list = null;
        try
        {
            // Takes the same row lock as update, with the same mapping of a NOWAIT failure to
            // -999.
            list = lockData(connection, entity);
        }
        catch(SQLException e)
        {
            if ("55P03".equals(e.getSQLState()))
            {
                return -999;
            }
            throw e;
        }

        TeacherMstEntity retEntity = null;
        Iterator<TeacherMstEntity> itr = list.iterator();
        while (itr.hasNext())
        {
            retEntity = itr.next();
            if (null == retEntity)
            {
                return 2;
            }
            else
            {
                // Same version check as in update: the caller's UPD_CNT must equal the stored one,
                // or the method returns -2.
                if (!entity.getUpd_cnt().equals(retEntity.getUpd_cnt()))
                {
                    return -2;
                }
            }
        }

         PreparedStatement statement = null;
        StringBuffer sql = new StringBuffer("");
        sql.append(" UPDATE TEACHER_MST ");
        sql.append(" SET ");
        sql.append(" UPD_CNT = ? , ");
        sql.append(" UPD_DATE = ? , ");
        sql.append(" UPD_USER = ? , ");
        sql.append(" DEL_FLG = ?  ");
        sql.append(" WHERE ");
        sql.append(" LESSON_ID = ? ");
        sql.append(" AND USER_ID = ? ");

        try {
           statement = connection.prepareStatement(sql.toString());

           // Same 0..9999 wrap of UPD_CNT as in update, so a delete also counts as a change for
           // later version checks and for revival through insert.
           if ((entity.getUpd_cnt().intValue() + 1) <= 9999)            {
                statement.setInt(1, entity.getUpd_cnt().intValue() + 1);
            }
            else
            {
                statement.setInt(1, 0);
            }
            statement.setTimestamp(2, WaltzUtil.getSystemTime());
            statement.setString(3, userId);

            // Placeholders 1 to 4 are set by fixed index here, which is why postIndx starts at 4
            // and the key lands on placeholders 5 and 6.
            statement.setString(4 , "1");

           ParameterMetaData pmd =  statement.getParameterMetaData();
           int postIndx = 4;

           if (null == entity.getLesson_id()) {
               statement.setNull(++postIndx, pmd.getParameterType(postIndx));
           }
           else {
               statement.setString(++postIndx, entity.getLesson_id());
           }
           if (null == entity.getUser_id()) {
               statement.setNull(++postIndx, pmd.getParameterType(postIndx));
           }
           else {
               statement.setString(++postIndx, entity.getUser_id());
           }

           /** 実行 */
           int updateCount = statement.executeUpdate();

           // Returns 2, rather than update's 1, when no row matched the key.
           if (updateCount == 0)
           {
               return 2;
           }
        } finally{

            if( statement!=null ){
                statement.close();
                statement=null;
            }

        }
        return result;
    }
}
