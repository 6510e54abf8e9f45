/*
 * Reads and writes rows of the DISP_MST table through JDBC, keyed by FUNCTION_ID and DISP_ID, with
 * DEL_FLG "0" marking a live row and "1" a logically deleted one. To get a filtered, sorted, paged
 * list, the caller first fills the instance's WHERE text, bind values and sort list, then calls
 * select, which runs cntRecord for the total count and then the page query; getSelectCount reports
 * the last recorded count. Writes go through insert, update and delete. Update and delete first
 * lock the row with lockData and compare UPD_CNT to catch concurrent edits, and insert reuses
 * update to revive a deleted row. The filter, bind and sort state persists across calls until
 * clearWhere or clearSort resets it, and each method closes its own statement and result set but
 * leaves the connection and its transaction to the caller.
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
import jp.co.lanlador.waltz.common.dao.entity.DispMstEntity;

/**
 * 画面マスター [DISP_MST] Data Access Object <br>
 *
 */
public class DispMstDao {

    /**
     * コンストラクタ <br>
     * 抽出件数の最大値を0表示件数をすべてにリミットします。
     */
    public DispMstDao() {
        setMaxDisplay(0);
        clearSort();
    }

    /**
     * コンストラクタ <br>
     * 表示件数をリミット値を設定します。
     *
     */
    public DispMstDao(int iMaxDisplay) {
        // A value of 0 here behaves like the no-argument constructor: select then adds no
        // OFFSET/FETCH and returns every matching row.
        setMaxDisplay(iMaxDisplay);
        clearSort();
    }

    /**
     * Page size for select; paging applies only when both this value and the page number passed to
     * select are non-zero.
     */
    private int maxDisplay = 0;
    /**
     * Last count recorded by cntRecord (and so by select), selectPk, selectPkAll or lockData,
     * which update and delete call; cntRecordPK and cntRecordPKAll leave it untouched.
     */
    private int selectCount = 0;

    /**
     * 抽出件数の最大値設定[初期値: 0:すべて]<br>
     */
    public void setMaxDisplay(int iMaxDisplay) {
        maxDisplay = iMaxDisplay;
    }

    /**
     * 抽出件数の最大値取得
     */
    public int getMaxDisplay() {
        return maxDisplay;
    }

    /**
     * 抽出件数の設定
     */
    private void setSelectCount(int iSelectCount) {
        selectCount = iSelectCount;
    }

    /**
     * 抽出件数の取得<br>
     * select メソッド実行後に結果を参照します。
     */
    public int getSelectCount() {
        return selectCount;
    }

    /**
     * SQL fragment appended verbatim right after "FROM DISP_MST " by cntRecord and select, so it
     * must carry its own WHERE keyword and one ? marker per bindList entry, in the same order.
     */
    private StringBuffer           strWhere = new StringBuffer();
    /**
     * Each entry is {type name, value}; cntRecord and select walk the list in order, and the type
     * name picks the JDBC setter for the matching ? marker of strWhere.
     */
    private List<String[]> bindList = new ArrayList<String[]>();
    /**
     * Each entry is {direction, column}, the reverse of the order in which select writes them into
     * the ORDER BY clause.
     */
    private List<String[]> sortList = new ArrayList<String[]>();

    public void addWhereString(String where) {
        // Fragments are concatenated with no separator, so each call must bring its own leading
        // space, e.g. " WHERE FUNCTION_ID = ?" followed by " AND DEL_FLG = ?".
        strWhere.append(where);
    }

    public void addBindValue(String dataType, String value) {
        // Recognised type names are "bpchar", "varchar", "numeric" and "timestamp". A null value
        // binds SQL NULL whatever the type, and for numeric and timestamp an empty string does
        // too. A timestamp value must match yyyy/MM/dd HH:mm:ss, or the query method throws
        // ParseException.
        String[] strBind = new String[] {dataType, value};
        bindList.add(strBind);
    }

    public void addSortOrder(String order, String columnName) {
        // Example: addSortOrder("DESC", "UPD_DATE") yields " ORDER BY UPD_DATE DESC" in select.
        // Both strings are appended to the SQL exactly as given.
        String[] strSort = new String[] {order, columnName};
        sortList.add(strSort);
    }

    public void clearWhere() {
        // Resets the filter text and its bind values together, because the bind list has to stay
        // in step with the ? markers of the WHERE text.
        strWhere = null;
        strWhere = new StringBuffer();
        bindList = null;
        bindList = new ArrayList<String[]>();
    }

    public void clearSort() {
        // Leaves the list empty rather than null, so the next select falls back to its default
        // FUNCTION_ID, DISP_ID ascending order.
        sortList = null;
        sortList = new ArrayList<String[]>();
    }

    /**
     * Primary Key 存在チェック <br>
     * @param connection
     * @return int
     * @throws SQLException
     *
     */
    public int cntRecordPK(Connection connection, DispMstEntity entity) throws SQLException {

        int    recordNum = 0;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        StringBuffer sbQuery = new StringBuffer("");

        // Counts rows for the key pair whose DEL_FLG is "0", that is, rows not logically deleted.
        sbQuery.append(" SELECT COUNT(FUNCTION_ID) AS CNT FROM DISP_MST ");
        sbQuery.append(" WHERE ");
        sbQuery.append(" FUNCTION_ID = ? ");
        sbQuery.append(" AND DISP_ID = ? ");
        sbQuery.append(" AND DEL_FLG = ? ");

        try {
            // SQLの生成
            pstmt = connection.prepareStatement(sbQuery.toString());
            // The metadata supplies the SQL type that setNull needs when a key value is null.
            ParameterMetaData pmdParameter = pstmt.getParameterMetaData();

            // 変数のセット.
            int i = 0;
            // Java evaluates ++i before getParameterType(i), so the setter and the type lookup
            // both use the same 1-based position: 1 here, 2 on the next line.
            if (null == entity.getFunction_id()) { pstmt.setNull(++i, pmdParameter.getParameterType(i)); } else { pstmt.setString(++i, entity.getFunction_id()); }
            if (null == entity.getDisp_id()) { pstmt.setNull(++i, pmdParameter.getParameterType(i)); } else { pstmt.setString(++i, entity.getDisp_id()); }
            pstmt.setString(++i, "0");

            // Queryの実行.
            rs = pstmt.executeQuery();
            // A COUNT query yields a single row, so the loop reads CNT once; recordNum stays 0
            // only if no row comes back.
            while (rs.next()) {
                recordNum =  rs.getInt("CNT");
            }
        } finally {
            if (rs != null) {
                rs.close();
                rs = null;
            }

            if (pstmt != null) {
                pstmt.close();
                pstmt = null;
            }
        }
        return recordNum;
    }

    /**
     * Primary Key 存在チェック(削除済みを含む) <br>
     * @param connection
     * @return int
     * @throws SQLException
     *
     */
    public int cntRecordPKAll(Connection connection, DispMstEntity entity) throws SQLException {

        int    recordNum = 0;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        StringBuffer sbQuery = new StringBuffer("");

        // Same count as cntRecordPK without the DEL_FLG condition, so logically deleted rows are
        // counted too.
        sbQuery.append(" SELECT COUNT(FUNCTION_ID) AS CNT FROM DISP_MST ");
        sbQuery.append(" WHERE ");
        sbQuery.append(" FUNCTION_ID = ? ");
        sbQuery.append(" AND DISP_ID = ? ");

        try {
            // SQLの生成
            pstmt = connection.prepareStatement(sbQuery.toString());
            ParameterMetaData pmdParameter = pstmt.getParameterMetaData();

            // 変数のセット.
            int i = 0;
            if (null == entity.getFunction_id()) { pstmt.setNull(++i, pmdParameter.getParameterType(i)); } else { pstmt.setString(++i, entity.getFunction_id()); }
            if (null == entity.getDisp_id()) { pstmt.setNull(++i, pmdParameter.getParameterType(i)); } else { pstmt.setString(++i, entity.getDisp_id()); }

            // Queryの実行.
            rs = pstmt.executeQuery();
            while (rs.next()) {
                recordNum =  rs.getInt("CNT");
            }
        } finally {
            if (rs != null) {
                rs.close();
                rs = null;
            }

            if (pstmt != null) {
                pstmt.close();
                pstmt = null;
            }
        }
        return recordNum;
    }

    /**
     * レコードの "COUNT(FUNCTION_ID)" 件数を戻します。<br>
     *
     * @param  connection
     * @return int
     * @throws SQLException, ParseException
     */
    public int cntRecord(Connection connection) throws SQLException, ParseException {

          int     recordNum = 0;
          PreparedStatement pstmt = null;
          ResultSet rs = null;
          StringBuffer sbQuery = new StringBuffer("");

          // Counts rows matching the caller's filter from addWhereString and addBindValue, with no
          // sort or paging, so the figure is the total across all pages.
          sbQuery.append(" SELECT COUNT(FUNCTION_ID) AS CNT FROM DISP_MST ");
          // An empty buffer appends nothing, which leaves the count over the whole table.
          if (null != this.strWhere) { sbQuery.append(this.strWhere); }

          try {
              // SQLの生成
              pstmt = connection.prepareStatement(sbQuery.toString());
              ParameterMetaData pmdParameter = pstmt.getParameterMetaData();

              // 変数のセット.
              int i = 0;
              // The position advances once per bind entry, so entry n goes to the nth ? marker; an
              // entry whose type name matches none of the branches below uses up its position
              // without binding anything.
              if (null != this.strWhere && null != this.bindList) {
                 Iterator<String[]> it = this.bindList.iterator();
                 while (it.hasNext()) {
                     i++;
                     String[] strBind = it.next();
                     // A null value is bound as SQL NULL before the type name is looked at, so
                     // this works for any type name.
                     if (null != strBind && null == strBind[1]) {
                           pstmt.setNull(i, pmdParameter.getParameterType(i));
                     } else if (null != strBind && strBind[0].equals("bpchar")) {
                           pstmt.setString(i, strBind[1]);
                     } else if (null != strBind && strBind[0].equals("numeric")) {
                           // For numeric, an empty string also means NULL; any other text must
                           // parse as a BigDecimal, e.g. "12.50", or a NumberFormatException is
                           // thrown.
                           if ("".equals(strBind[1])) {
                               pstmt.setNull(i, pmdParameter.getParameterType(i));
                           } else {
                               pstmt.setBigDecimal(i, new BigDecimal(strBind[1]));
                           }
                     } else if (null != strBind && strBind[0].equals("timestamp")) {
                           if ("".equals(strBind[1])) {
                               pstmt.setNull(i, pmdParameter.getParameterType(i));
                           } else {
                               // The text is parsed with SimpleDateFormat in the JVM's default
                               // time zone and turned into epoch milliseconds for the Timestamp. A
                               // parse failure throws ParseException out of the method.
                               pstmt.setTimestamp(i, new Timestamp(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(strBind[1]).getTime()));
                           }
                     } else if (null != strBind && strBind[0].equals("varchar")) {
                           pstmt.setString(i, strBind[1]);
                     }
                 }
             }

              // Queryの実行.
              rs = pstmt.executeQuery();
              while (rs.next()) {
                  recordNum =  rs.getInt("CNT");
              }
              // Stores the total so getSelectCount reports it; select relies on this to expose the
              // unpaged total alongside its page of rows.
              setSelectCount(recordNum);
          } finally {
              if (rs != null) {
                  rs.close();
                  rs = null;
              }

              if (pstmt != null) {
                  pstmt.close();
                  pstmt = null;
              }
          }
          return recordNum;
    }

    /**
     * レコード SELECT <br>
     *
     * @param connection
     * @param pageNo
     * @return List<DispMstEntity>
     * @throws SQLException, ParseException
     */
    public List<DispMstEntity> select(Connection connection, int pageNo) throws SQLException, ParseException {
        // 件数CHECK
        cntRecord(connection);

        // The count above runs only for its effect on selectCount; its return value is not used
        // here.
        DispMstEntity entity = null;
        List<DispMstEntity> list = new ArrayList<DispMstEntity>();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        StringBuffer sbQuery = new StringBuffer("");

        sbQuery.append(" SELECT ");
        sbQuery.append(" FUNCTION_ID,");
        sbQuery.append(" DISP_ID,");
        sbQuery.append(" PARRENT_DISP_ID,");
        sbQuery.append(" DISP_NM,");
        sbQuery.append(" LIST_MAX,");
        sbQuery.append(" UPD_CNT,");
        sbQuery.append(" UPD_DATE,");
        sbQuery.append(" UPD_USER,");
        sbQuery.append(" INS_DATE,");
        sbQuery.append(" INS_USER,");
        sbQuery.append(" DEL_FLG");
        sbQuery.append(" FROM DISP_MST ");
        // Uses the same filter text and bind list as cntRecord, so the count and this page
        // describe one set of rows.
        if (null != this.strWhere) { sbQuery.append(this.strWhere); }
        int sortCnt = 0;

        // With no sort set, the default key order is added to sortList itself. It therefore stays
        // in place for later calls on this instance until clearSort, and any later addSortOrder
        // calls append after it.
        if (null == this.sortList || this.sortList.isEmpty()) {
            addSortOrder("ASC", "FUNCTION_ID");
            addSortOrder("ASC", "DISP_ID");
        }
        Iterator<String[]> itSort = this.sortList.iterator();
        while (itSort.hasNext()) {
            String[] strSortList = itSort.next();
            // The first entry opens the ORDER BY clause and each later one is comma-separated.
            // Example: entries {ASC, FUNCTION_ID} and {ASC, DISP_ID} give " ORDER BY FUNCTION_ID
            // ASC, DISP_ID ASC".
            if (sortCnt == 0) {
                sbQuery.append(" ORDER BY ");
            } else {
                sbQuery.append(", ");
            }
            sbQuery.append(strSortList[1]);
            sbQuery.append(" ");
            sbQuery.append(strSortList[0]);
            sortCnt++;
        }

        // Paging needs both a non-zero page number and a non-zero page size; otherwise all
        // matching rows are returned. pageNo is 1-based: pageNo 3 with maxDisplay 20 gives startNo
        // 40, so rows 41 to 60 of the sorted result are fetched.
        if (pageNo != 0 && this.getMaxDisplay() != 0) {
            int startNo = (pageNo - 1) * this.getMaxDisplay();
            sbQuery.append(" OFFSET " + String.valueOf(startNo));
            sbQuery.append(" ROWS FETCH NEXT " + String.valueOf(this.getMaxDisplay()));
            sbQuery.append(" ROWS ONLY ");
        }

        try {
            // SQLの生成
            pstmt = connection.prepareStatement(sbQuery.toString());
            ParameterMetaData pmdParameter = pstmt.getParameterMetaData();

            // 変数のセット.
            int i = 0;
            // Binding repeats cntRecord's rules exactly; a change to one needs the same change in
            // the other so the count matches the rows returned.
            if (null != this.strWhere && null != this.bindList) {
                Iterator<String[]> itBind = this.bindList.iterator();
                while (itBind.hasNext()) {
                    i++;
                    String[] strBind = itBind.next();
                    if (null != strBind && null == strBind[1]) {
                        pstmt.setNull(i, pmdParameter.getParameterType(i));
                    } else if (null != strBind && strBind[0].equals("bpchar")) {
                        pstmt.setString(i, strBind[1]);
                    } else if (null != strBind && strBind[0].equals("numeric")) {
                        if ("".equals(strBind[1])) {
                            pstmt.setNull(i, pmdParameter.getParameterType(i));
                        } else {
                            pstmt.setBigDecimal(i, new BigDecimal(strBind[1]));
                        }
                    } else if (null != strBind && strBind[0].equals("timestamp")) {
                        if ("".equals(strBind[1])) {
                            pstmt.setNull(i, pmdParameter.getParameterType(i));
                        } else {
                            pstmt.setTimestamp(i, new Timestamp(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(strBind[1]).getTime()));
                        }
                    } else if (null != strBind && strBind[0].equals("varchar")) {
                        pstmt.setString(i, strBind[1]);
                    }
                }
            }

            // Queryの実行.
            rs = pstmt.executeQuery();
            while (rs.next()) {
                entity = new DispMstEntity();

                // 変数のセット.
                entity.setFunction_id(rs.getString("FUNCTION_ID"));
                entity.setDisp_id(rs.getString("DISP_ID"));
                entity.setParrent_disp_id(rs.getString("PARRENT_DISP_ID"));
                entity.setDisp_nm(rs.getString("DISP_NM"));
                // LIST_MAX and UPD_CNT are read as BigDecimal and narrowed with intValue, which
                // drops any fractional part. Checking getObject first keeps a NULL column as a
                // null field instead of calling intValue on null.
                if (null == rs.getObject("LIST_MAX")) { entity.setList_max(null); } else { entity.setList_max(rs.getBigDecimal("LIST_MAX").intValue()); }
                if (null == rs.getObject("UPD_CNT")) { entity.setUpd_cnt(null); } else { entity.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue()); }
                entity.setUpd_date(rs.getTimestamp("UPD_DATE"));
                entity.setUpd_user(rs.getString("UPD_USER"));
                entity.setIns_date(rs.getTimestamp("INS_DATE"));
                entity.setIns_user(rs.getString("INS_USER"));
                entity.setDel_flg(rs.getString("DEL_FLG"));


                // List への 格納.
                list.add(entity);
                entity = null;
            }
        } finally {
            if (rs != null) {
                rs.close();
                rs = null;
            }

            if (pstmt != null) {
                pstmt.close();
                pstmt = null;
            }
        }
        // With paging on, the list holds at most maxDisplay entries, while getSelectCount reports
        // the full count from cntRecord.
        return list;
    }

    /**
     * レコード SELECT(PRIMARY KEY) <br>
     *
     * @param connection
     * @param ent
     * @return List<DispMstEntity>
     * @throws SQLException
     */
    public List<DispMstEntity> selectPk(Connection connection, DispMstEntity ent) throws SQLException {

        DispMstEntity entity = null;
        List<DispMstEntity> list = new ArrayList<DispMstEntity>();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        StringBuffer sbQuery = new StringBuffer("");

        sbQuery.append(" SELECT ");
        sbQuery.append(" FUNCTION_ID,");
        sbQuery.append(" DISP_ID,");
        sbQuery.append(" PARRENT_DISP_ID,");
        sbQuery.append(" DISP_NM,");
        sbQuery.append(" LIST_MAX,");
        sbQuery.append(" UPD_CNT,");
        sbQuery.append(" UPD_DATE,");
        sbQuery.append(" UPD_USER,");
        sbQuery.append(" INS_DATE,");
        sbQuery.append(" INS_USER,");
        sbQuery.append(" DEL_FLG");
        sbQuery.append(" FROM DISP_MST ");
        sbQuery.append(" WHERE ");
        sbQuery.append(" FUNCTION_ID = ? ");
        sbQuery.append(" AND DISP_ID = ? ");
        // Only the live row with DEL_FLG "0" is returned, so a logically deleted key gives an
        // empty list.
        sbQuery.append(" AND DEL_FLG = ? ");

        try {
            // SQLの生成
            pstmt = connection.prepareStatement(sbQuery.toString());
            ParameterMetaData pmdParameter = pstmt.getParameterMetaData();

            // 変数のセット.
            int i = 0;
            if (null == ent.getFunction_id()) { pstmt.setNull(++i, pmdParameter.getParameterType(i)); } else { pstmt.setString(++i, ent.getFunction_id()); }
            if (null == ent.getDisp_id()) { pstmt.setNull(++i, pmdParameter.getParameterType(i)); } else { pstmt.setString(++i, ent.getDisp_id()); }
            pstmt.setString(++i, "0");

            // Queryの実行.
            rs = pstmt.executeQuery();
            while (rs.next()) {
                entity = new DispMstEntity();

                // 変数のセット.
                entity.setFunction_id(rs.getString("FUNCTION_ID"));
                entity.setDisp_id(rs.getString("DISP_ID"));
                entity.setParrent_disp_id(rs.getString("PARRENT_DISP_ID"));
                entity.setDisp_nm(rs.getString("DISP_NM"));
                if (null == rs.getObject("LIST_MAX")) { entity.setList_max(null); } else { entity.setList_max(rs.getBigDecimal("LIST_MAX").intValue()); }
                if (null == rs.getObject("UPD_CNT")) { entity.setUpd_cnt(null); } else { entity.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue()); }
                entity.setUpd_date(rs.getTimestamp("UPD_DATE"));
                entity.setUpd_user(rs.getString("UPD_USER"));
                entity.setIns_date(rs.getTimestamp("INS_DATE"));
                entity.setIns_user(rs.getString("INS_USER"));
                entity.setDel_flg(rs.getString("DEL_FLG"));

                // List への 格納.
                list.add(entity);
                entity = null;
            }
            // selectCount becomes the number of rows returned here, replacing any total left by an
            // earlier select.
            setSelectCount(list.size());
        } finally {
            if (rs != null) {
                rs.close();
                rs = null;
            }

            if (pstmt != null) {
                pstmt.close();
                pstmt = null;
            }
        }
        return list;
    }

    /**
     * レコード SELECT(PRIMARY KEY、削除済みを含む) <br>
     *
     * @param connection
     * @param ent
     * @return List<DispMstEntity>
     * @throws SQLException
     */
    public List<DispMstEntity> selectPkAll(Connection connection, DispMstEntity ent) throws SQLException {

        DispMstEntity entity = null;
        List<DispMstEntity> list = new ArrayList<DispMstEntity>();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        StringBuffer sbQuery = new StringBuffer("");

        sbQuery.append(" SELECT ");
        sbQuery.append(" FUNCTION_ID,");
        sbQuery.append(" DISP_ID,");
        sbQuery.append(" PARRENT_DISP_ID,");
        sbQuery.append(" DISP_NM,");
        sbQuery.append(" LIST_MAX,");
        sbQuery.append(" UPD_CNT,");
        sbQuery.append(" UPD_DATE,");
        sbQuery.append(" UPD_USER,");
        sbQuery.append(" INS_DATE,");
        sbQuery.append(" INS_USER,");
        sbQuery.append(" DEL_FLG");
        sbQuery.append(" FROM DISP_MST ");
        sbQuery.append(" WHERE ");
        sbQuery.append(" FUNCTION_ID = ? ");
        // There is no DEL_FLG condition, so deleted rows are returned too; this lets insert tell a
        // live key from a deleted one.
        sbQuery.append(" AND DISP_ID = ? ");

        try {
            // SQLの生成
            pstmt = connection.prepareStatement(sbQuery.toString());
            ParameterMetaData pmdParameter = pstmt.getParameterMetaData();

            // 変数のセット.
            int i = 0;
            if (null == ent.getFunction_id()) { pstmt.setNull(++i, pmdParameter.getParameterType(i)); } else { pstmt.setString(++i, ent.getFunction_id()); }
            if (null == ent.getDisp_id()) { pstmt.setNull(++i, pmdParameter.getParameterType(i)); } else { pstmt.setString(++i, ent.getDisp_id()); }

            // Queryの実行.
            rs = pstmt.executeQuery();
            while (rs.next()) {
                entity = new DispMstEntity();

                // 変数のセット.
                entity.setFunction_id(rs.getString("FUNCTION_ID"));
                entity.setDisp_id(rs.getString("DISP_ID"));
                entity.setParrent_disp_id(rs.getString("PARRENT_DISP_ID"));
                entity.setDisp_nm(rs.getString("DISP_NM"));
                if (null == rs.getObject("LIST_MAX")) { entity.setList_max(null); } else { entity.setList_max(rs.getBigDecimal("LIST_MAX").intValue()); }
                if (null == rs.getObject("UPD_CNT")) { entity.setUpd_cnt(null); } else { entity.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue()); }
                entity.setUpd_date(rs.getTimestamp("UPD_DATE"));
                entity.setUpd_user(rs.getString("UPD_USER"));
                entity.setIns_date(rs.getTimestamp("INS_DATE"));
                entity.setIns_user(rs.getString("INS_USER"));
                entity.setDel_flg(rs.getString("DEL_FLG"));

                // List への 格納.
                list.add(entity);
                entity = null;
            }
            setSelectCount(list.size());
        } finally {
            if (rs != null) {
                rs.close();
                rs = null;
            }

            if (pstmt != null) {
                pstmt.close();
                pstmt = null;
            }
        }
        return list;
    }

    /**
     * レコード SELECT(PRIMARY KEY) 更新前チェック用 <br>
     *
     * @param connection
     * @param ent
     * @return List<DispMstEntity>
     * @throws SQLException
     */
    private List<DispMstEntity> lockData(Connection connection, DispMstEntity ent) throws SQLException {

        // Same query as selectPkAll, but the row is locked with FOR UPDATE NOWAIT; update and
        // delete use its result for the UPD_CNT check. Calling it overwrites selectCount.
        DispMstEntity entity = null;
        List<DispMstEntity> list = new ArrayList<DispMstEntity>();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        StringBuffer sbQuery = new StringBuffer("");

        sbQuery.append(" SELECT ");
        sbQuery.append(" FUNCTION_ID,");
        sbQuery.append(" DISP_ID,");
        sbQuery.append(" PARRENT_DISP_ID,");
        sbQuery.append(" DISP_NM,");
        sbQuery.append(" LIST_MAX,");
        sbQuery.append(" UPD_CNT,");
        sbQuery.append(" UPD_DATE,");
        sbQuery.append(" UPD_USER,");
        sbQuery.append(" INS_DATE,");
        sbQuery.append(" INS_USER,");
        sbQuery.append(" DEL_FLG");
        sbQuery.append(" FROM DISP_MST ");
        sbQuery.append(" WHERE ");
        sbQuery.append(" FUNCTION_ID = ? ");
        sbQuery.append(" AND DISP_ID = ? ");
        // With NOWAIT, the database raises an error at once instead of waiting when another
        // transaction holds the row, and update and delete turn that error into -999. The row lock
        // lasts until the caller's transaction ends.
        sbQuery.append(" FOR UPDATE NOWAIT ");

        try {
            // SQLの生成
            pstmt = connection.prepareStatement(sbQuery.toString());
            ParameterMetaData pmdParameter = pstmt.getParameterMetaData();

            // 変数のセット.
            int i = 0;
            if (null == ent.getFunction_id()) { pstmt.setNull(++i, pmdParameter.getParameterType(i)); } else { pstmt.setString(++i, ent.getFunction_id()); }
            if (null == ent.getDisp_id()) { pstmt.setNull(++i, pmdParameter.getParameterType(i)); } else { pstmt.setString(++i, ent.getDisp_id()); }

            // Queryの実行.
            rs = pstmt.executeQuery();
            while (rs.next()) {
                entity = new DispMstEntity();

                // 変数のセット.
                entity.setFunction_id(rs.getString("FUNCTION_ID"));
                entity.setDisp_id(rs.getString("DISP_ID"));
                entity.setParrent_disp_id(rs.getString("PARRENT_DISP_ID"));
                entity.setDisp_nm(rs.getString("DISP_NM"));
                if (null == rs.getObject("LIST_MAX")) { entity.setList_max(null); } else { entity.setList_max(rs.getBigDecimal("LIST_MAX").intValue()); }
                if (null == rs.getObject("UPD_CNT")) { entity.setUpd_cnt(null); } else { entity.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue()); }
                entity.setUpd_date(rs.getTimestamp("UPD_DATE"));
                entity.setUpd_user(rs.getString("UPD_USER"));
                entity.setIns_date(rs.getTimestamp("INS_DATE"));
                entity.setIns_user(rs.getString("INS_USER"));
                entity.setDel_flg(rs.getString("DEL_FLG"));

                // List への 格納.
                list.add(entity);
                entity = null;
            }
            setSelectCount(list.size());
        } finally {
            if (rs != null) {
                rs.close();
                rs = null;
            }

            if (pstmt != null) {
                pstmt.close();
                pstmt = null;
            }
        }
        return list;
    }

    /**
     * [DISP_MST] レコード INSERT メソッド <br>
     * ・有効なレコードが存在する。 => return -1; <br>
     * ・論理削除済みレコードが存在する。 => update の結果を返す; <br>
     * ・一意制約違反 => return -1; <br>
     * ・そのほかエラー発生 => throw SQLException <br>
     * ・成功 => return 0; <br>
     *
     * @param connection
     * @param entity
     * @param INS_USER
     * @return int
     * @throws SQLException, ParseException
     */
    public int insert(Connection connection, DispMstEntity entity, String INS_USER) throws SQLException, ParseException {

        int ret = 0;

        // 存在チェック
        List<DispMstEntity> list = selectPkAll(connection, entity);
        // The key lookup ignores DEL_FLG, so a deleted row is found too. The first row found
        // decides the outcome, and the method returns from inside the loop.
        DispMstEntity ent = null;
        Iterator<DispMstEntity> it = list.iterator();
        while (it.hasNext()) {
            ent = it.next();
            // A live row means the key is already in use, so -1 is returned without writing.
            if ("0".equals(ent.getDel_flg())) {
                return -1;
            } else if ("1".equals(ent.getDel_flg())) {
                // A deleted row is revived through update. Copying its UPD_CNT makes update's
                // version check pass, and update writes DEL_FLG "0" plus the entity's other values
                // while leaving INS_DATE and INS_USER as they were. INS_USER is passed on as the
                // updating user.
                entity.setUpd_cnt(ent.getUpd_cnt());
                return update(connection, entity, INS_USER);
            }
        }
        // Reached when no row exists for the key, or when the row found has a DEL_FLG that is
        // neither "0" nor "1".
        ent = null;

        PreparedStatement pstmt = null;
        StringBuffer sbQuery = new StringBuffer("");

        sbQuery.append(" INSERT INTO DISP_MST ");
        sbQuery.append(" ( ");
        sbQuery.append(" FUNCTION_ID,");
        sbQuery.append(" DISP_ID,");
        sbQuery.append(" PARRENT_DISP_ID,");
        sbQuery.append(" DISP_NM,");
        sbQuery.append(" LIST_MAX,");
        sbQuery.append(" UPD_CNT,");
        sbQuery.append(" UPD_DATE,");
        sbQuery.append(" UPD_USER,");
        sbQuery.append(" INS_DATE,");
        sbQuery.append(" INS_USER,");
        sbQuery.append(" DEL_FLG");
        sbQuery.append(" ) ");
        sbQuery.append(" VALUES ");
        sbQuery.append(" ( ");
        sbQuery.append(" ?, ");
        sbQuery.append(" ?, ");
        sbQuery.append(" ?, ");
        sbQuery.append(" ?, ");
        sbQuery.append(" ?, ");
        sbQuery.append(" ?, ");
        sbQuery.append(" ?, ");
        sbQuery.append(" ?, ");
        sbQuery.append(" ?, ");
        sbQuery.append(" ?, ");
        sbQuery.append(" ? ");
        sbQuery.append(" ) ");
        try {
            // SQLの生成
            pstmt = connection.prepareStatement(sbQuery.toString());
            ParameterMetaData pmdParameter = pstmt.getParameterMetaData();

            // 変数のセット.
            int i = 0;
            // Binding follows the column list above: the five entity values first, then UPD_CNT 0,
            // the UPD_DATE and UPD_USER stamps, the INS_DATE and INS_USER stamps, and DEL_FLG "0".
            if (null == entity.getFunction_id()) { pstmt.setNull(++i, pmdParameter.getParameterType(i)); } else { pstmt.setString(++i, entity.getFunction_id()); }
            if (null == entity.getDisp_id()) { pstmt.setNull(++i, pmdParameter.getParameterType(i)); } else { pstmt.setString(++i, entity.getDisp_id()); }
            if (null == entity.getParrent_disp_id()) { pstmt.setNull(++i, pmdParameter.getParameterType(i)); } else { pstmt.setString(++i, entity.getParrent_disp_id()); }
            if (null == entity.getDisp_nm()) { pstmt.setNull(++i, pmdParameter.getParameterType(i)); } else { pstmt.setString(++i, entity.getDisp_nm()); }
            if (null == entity.getList_max()) { pstmt.setNull(++i, pmdParameter.getParameterType(i)); } else { pstmt.setInt(++i, entity.getList_max()); }
            // A new row starts its update counter at 0; update and delete raise it by one on each
            // write.
            pstmt.setInt(++i, 0);
            // WaltzUtil.getSystemTime is called separately for UPD_DATE and INS_DATE, and the same
            // user string goes into both UPD_USER and INS_USER.
            pstmt.setTimestamp(++i, WaltzUtil.getSystemTime());
            pstmt.setString(++i, INS_USER);
            pstmt.setTimestamp(++i, WaltzUtil.getSystemTime());
            pstmt.setString(++i, INS_USER);
            pstmt.setString(++i, "0");

            // QueryExecuteUpdateの実行.
            pstmt.executeUpdate();
        } catch (SQLException e) {

            // SQLSTATE 23505 is the standard unique-violation code. A row inserted by another
            // session between the lookup above and this INSERT is therefore reported as -1, the
            // same as a live duplicate.
            if ("23505".equals(e.getSQLState())) {
                // 一意制約違反の場合 =========>
                return -1;
            } else {
                // SQLエラー =========>
                throw e;
            }
        } finally {
            if (pstmt != null) {
                pstmt.close();
                pstmt = null;
            }
       }
       // ret stays 0, so reaching this point means the row was inserted.
       return ret;
    }

    /**
     * [DISP_MST] 1レコード UPDATE<br>
     * ・該当無し return 1;<br>
     * ・UPD_CNTエラー return -2;<br>
     * ・ロックエラー return -999;<br>
     * ・そのほかエラー発生 throw SQLException<br>
     * ・成功 return 0;<br>
     *
     * @param connection
     * @param entity
     * @param UPD_USER
     * @return int
     * @throws SQLException, ParseException
     */
    public int update(Connection connection, DispMstEntity entity, String UPD_USER) throws SQLException, ParseException {

        int ret = 0;
        List<DispMstEntity> list = null;
        try {
            // The row is locked before the version check, so no other transaction can change
            // UPD_CNT between the comparison and the UPDATE below.
            list = lockData(connection, entity);
        } catch (SQLException e) {
            // 55P03 is the lock-not-available state raised under NOWAIT when another transaction
            // holds the row; it is returned as -999 instead of being thrown.
            if ("55P03".equals(e.getSQLState())) {
                // テーブルロックエラー =========>
                return -999;
            } else {
                // その他エラー =========>
                throw e;
            }
        }

        // 更新回数チェック
        DispMstEntity ent = null;
        // lockData returns an empty list when the key does not exist. The loop body then does not
        // run, and the missing row is caught by the zero update count further down, which also
        // returns 1.
        Iterator<DispMstEntity> it = list.iterator();
        while (it.hasNext()) {
            ent = it.next();
            // entity.getUpd_cnt() must be non-null because equals is called on it. A mismatch
            // means the row was rewritten after the caller read it, so -2 is returned without
            // writing.
            if (null == ent) {
                // レコードなしの場合 =========>
                return 1;
            } else if (!entity.getUpd_cnt().equals(ent.getUpd_cnt())) {
                 //UPDATE CNTエラー =========>
                return -2;
            }
        }
        ent = null;

        PreparedStatement pstmt = null;
        StringBuffer sbQuery = new StringBuffer("");

        sbQuery.append(" UPDATE DISP_MST ");
        sbQuery.append(" SET ");
        // FUNCTION_ID and DISP_ID serve only as the WHERE keys. DEL_FLG is written as "0", which
        // is how insert's revival of a deleted row takes effect.
        sbQuery.append(" PARRENT_DISP_ID = ? , ");
        sbQuery.append(" DISP_NM = ? , ");
        sbQuery.append(" LIST_MAX = ? , ");
        sbQuery.append(" UPD_CNT = ? , ");
        sbQuery.append(" UPD_DATE = ? , ");
        sbQuery.append(" UPD_USER = ? , ");
        sbQuery.append(" DEL_FLG = ?  ");
        sbQuery.append(" WHERE ");
        sbQuery.append(" FUNCTION_ID = ? ");
        sbQuery.append(" AND DISP_ID = ? ");
        try {
            // SQLの生成
            pstmt = connection.prepareStatement(sbQuery.toString());
            ParameterMetaData pmdParameter = pstmt.getParameterMetaData();

            // 変数のセット.
            int i = 0;
            // Positions 1 to 7 fill the SET list in order and positions 8 and 9 take the WHERE
            // keys, each using the same ++i-then-lookup evaluation order.
            if (null == entity.getParrent_disp_id()) { pstmt.setNull(++i, pmdParameter.getParameterType(i)); } else { pstmt.setString(++i, entity.getParrent_disp_id()); }
            if (null == entity.getDisp_nm()) { pstmt.setNull(++i, pmdParameter.getParameterType(i)); } else { pstmt.setString(++i, entity.getDisp_nm()); }
            if (null == entity.getList_max()) { pstmt.setNull(++i, pmdParameter.getParameterType(i)); } else { pstmt.setInt(++i, entity.getList_max()); }
            // 更新回数は9999を超えると0に戻す
            if (entity.getUpd_cnt() + 1 <= 9999) { pstmt.setInt(++i, (int)entity.getUpd_cnt() + 1); } else { pstmt.setInt(++i, 0); }
            // The counter bound just before this wraps after 9999: a stored 9998 becomes 9999,
            // while 9999 becomes 0.
            pstmt.setTimestamp(++i, WaltzUtil.getSystemTime());
            pstmt.setString(++i, UPD_USER);
            pstmt.setString(++i, "0");

            // 検索条件
            if (null == entity.getFunction_id()) { pstmt.setNull(++i, pmdParameter.getParameterType(i)); } else { pstmt.setString(++i, entity.getFunction_id()); }
            if (null == entity.getDisp_id()) { pstmt.setNull(++i, pmdParameter.getParameterType(i)); } else { pstmt.setString(++i, entity.getDisp_id()); }

            // QueryExecuteUpdateの実行.
            int resultCnt = pstmt.executeUpdate();

            // Zero rows affected means no row has this key, and 1 is returned instead of an
            // exception.
            if (resultCnt == 0) {
                return 1;
            }
        } finally {
            if (pstmt != null) {
                pstmt.close();
                pstmt = null;
            }
        }
        return ret;
    }

    /**
     * [DISP_MST] 1レコード DELETE(論理削除)<br>
     * ・該当無し return 2;<br>
     * ・UPD_CNTエラー return -2;<br>
     * ・ロックエラー return -999;<br>
     * ・そのほかエラー発生 throw SQLException<br>
     * ・成功 return 0;<br>
     *
     * @param connection
     * @param entity
     * @param DEL_USER
     * @return int
     * @throws SQLException, ParseException
     */
    public int delete(Connection connection, DispMstEntity entity, String DEL_USER) throws SQLException, ParseException {

        int ret = 0;
        List<DispMstEntity> list = null;
        try {
            // Same lock-and-version sequence as update, except that a missing row is reported as 2
            // instead of 1.
            list = lockData(connection, entity);
        } catch (SQLException e) {
            if ("55P03".equals(e.getSQLState())) {
                // テーブルロックエラー =========>
                return -999;
            } else {
                // その他エラー =========>
                throw e;
            }
        }

        // 更新回数チェック
        DispMstEntity ent = null;
        Iterator<DispMstEntity> it = list.iterator();
        while (it.hasNext()) {
            ent = it.next();
            if (null == ent) {
                // レコードなしの場合 =========>
                return 2;
            } else if (!entity.getUpd_cnt().equals(ent.getUpd_cnt())) {
                 //UPDATE CNTエラー =========>
                return -2;
            }
        }
        ent = null;

        PreparedStatement pstmt = null;
        StringBuffer sbQuery = new StringBuffer("");

        // Logical delete: the row stays in the table with DEL_FLG "1", a raised UPD_CNT and the
        // deleting user as UPD_USER. selectPk and cntRecordPK stop seeing it, while selectPkAll
        // and insert still find it.
        sbQuery.append(" UPDATE DISP_MST ");
        sbQuery.append(" SET ");
        sbQuery.append(" UPD_CNT = ? , ");
        sbQuery.append(" UPD_DATE = ? , ");
        sbQuery.append(" UPD_USER = ? , ");
        sbQuery.append(" DEL_FLG = ?  ");
        sbQuery.append(" WHERE ");
        sbQuery.append(" FUNCTION_ID = ? ");
        sbQuery.append(" AND DISP_ID = ? ");

        try {
            // SQLの生成
            pstmt = connection.prepareStatement(sbQuery.toString());
            // 更新回数は9999を超えると0に戻す
            if (entity.getUpd_cnt() + 1 <= 9999) { pstmt.setInt(1, (int)entity.getUpd_cnt() + 1); } else { pstmt.setInt(1, 0); }
            // Positions 1 to 4 are set directly before the metadata is fetched. The counter wraps
            // after 9999 as in update, so a stored 9999 is written back as 0.
            pstmt.setTimestamp(2, WaltzUtil.getSystemTime());
            pstmt.setString(3, DEL_USER);
            pstmt.setString(4, "1");

            // i starts at 4 so the two key values land on positions 5 and 6, the WHERE clause
            // markers.
            ParameterMetaData pmdParameter = pstmt.getParameterMetaData();

            // 変数のセット.
            int i = 4;
            // 検索条件
            if (null == entity.getFunction_id()) { pstmt.setNull(++i, pmdParameter.getParameterType(i)); } else { pstmt.setString(++i, entity.getFunction_id()); }
            if (null == entity.getDisp_id()) { pstmt.setNull(++i, pmdParameter.getParameterType(i)); } else { pstmt.setString(++i, entity.getDisp_id()); }

            // QueryExecuteUpdateの実行.
            int resultCnt = pstmt.executeUpdate();

            // No row changed means no row has this key, which is reported as 2.
            if (resultCnt == 0) {
                return 2;
            }
        } finally {
            if (pstmt != null) {
                pstmt.close();
                pstmt = null;
            }
        }
        return ret;
    }
}
