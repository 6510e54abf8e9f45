/*
 * Reads and writes rows of the CALENDER_MST table, keyed by the YYYY, MM and DD columns, through
 * JDBC prepared statements on a connection the caller supplies. A search builds up instance state
 * first: a raw WHERE fragment and its typed bind values through addWhereString and addBindValue,
 * sort keys through addSortOrder, and a page size. select then runs cntRecord, which stores the
 * total match count in selectCount, before it fetches the requested page. Key lookups, insert,
 * update and logical delete take a CalenderMstEntity that carries the key. update and delete first
 * lock the row with lockData and compare UPD_CNT to detect concurrent changes, and insert passes
 * to update when the key exists only as a row with DEL_FLG "1". The duplicate, not-found,
 * version-mismatch and lock-failure cases come back as int codes rather than exceptions.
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
import jp.co.lanlador.waltz.common.dao.entity.CalenderMstEntity;

/**
 * カレンダーマスタテーブルクラスです。
 */
public class CalenderMstDao {
    /** 1ページの最大表示数 0の場合は制限なし */
    private int maxDisplay = 0;
    /** 取得件数 */
    private int selectCount = 0;
    /** WHERE文 */
    private StringBuffer whereString = new StringBuffer();
    /** 設定値リスト */
    private List<String[]> bindList = new ArrayList<String[]>();
    /** ソート条件-ソート対象キーリスト */
    private List<String[]> sortList = new ArrayList<String[]>();

    /**
     *
     * <p>カレンダーマスタテーブルクラスです。</p>
     */
    public CalenderMstDao() {
        // Zero means select returns every matching row, without an OFFSET/FETCH clause.
        this.setMaxDisplay(0);
        // Starts with an empty sort list, so select falls back to its default ascending YYYY, MM,
        // DD order.
        this.clearSort();
    }

    /**
     *
     * <p>カレンダーマスタテーブルクラスです。</p>
     * @param maxDisplay 
     */
    public CalenderMstDao(final int maxDisplay) {
        // A value of 0 turns paging off. Any other value becomes the FETCH NEXT row count in
        // select, but only when a non-zero page is also passed.
        this.setMaxDisplay(maxDisplay);
        this.clearSort();
    }

    /**
     * 1ページの最大表示数を設定します。
     * @param maxDisplay
     */
    public void setMaxDisplay(final int maxDisplay) {
        // Takes effect on the next select call; lists that were already returned are not
        // recomputed.
        this.maxDisplay = maxDisplay;
    }

    /**
     * 1ページの最大表示数を取得します。
     * @return　maxDisplay
     */
    public int getMaxDisplay() {
        return maxDisplay;
    }

    /**
     * 取得件数を設定します。
     * @param selectCount
     */
    private void setSelectCount(final int selectCount) {
        this.selectCount = selectCount;
    }

    /**
     * 取得件数を取得します。
     * @return　selectCount
     */
    public int getSelectCount() {
        // After select this is the total row count matching the WHERE state, taken from cntRecord,
        // not the size of the returned page. After selectPk, selectPkAll, insert, update or delete
        // it is the size of the last key lookup list, because those methods overwrite it.
        return selectCount;
    }

    /**
     * WHERE文を追加します。
     * <pre>
     * (例)
     * addWhereString("AND abc = ?（abc）　AND def = ?（" + "a'b'c" + "）");
     * ※「'」のエスケープを行う場合は予めエスケープを行ってください。
     * </pre>
     * @param value
     */
    public void addWhereString(final String value) {
        // The text is appended verbatim right after the FROM clause in cntRecord and select.
        // Nothing is placed between the table name and this text, so the accumulated string has to
        // supply the WHERE keyword itself, and each ? it contains needs one addBindValue call in
        // the same order.
        this.whereString.append(value);
    }

    /**
     * 設定値を追加します。
     * @param type
     * @param value
     */
    public void addBindValue(final String type, final String value) {
        // Stored as {type, value}. The binding loops recognise four types: bpchar and varchar are
        // bound as strings, numeric as BigDecimal, and timestamp is parsed with the pattern
        // yyyy/MM/dd HH:mm:ss. For numeric and timestamp an empty string becomes NULL, and a null
        // value becomes NULL whatever the type.
        final String[] values = {type, value};
        // List position decides the parameter index: the first value added goes to the first ?,
        // the second to the second, and so on.
        this.bindList.add(values);
    }

    /**
     * ソート条件を設定します。
     * @param desc　asc or desc
     * @param key
     */
    public void addSortOrder(final String desc, final String key) {
        // Stored as {direction, key}. select writes each pair as "key direction", joined by commas
        // in insertion order; adding (DESC, MM) then (ASC, DD) yields ORDER BY MM DESC, DD ASC.
        // Both strings go into the SQL text as given, not as bind parameters.
        final String[] values = {desc, key};
        this.sortList.add(values);
    }

    /**
     * WHERE情報を初期化します。
     */
    public void clearWhere() {
        // Resets the fragment and its bind values together so their positions stay aligned. Sort
        // keys and the page size are left untouched.
        this.whereString = null;
        this.whereString = new StringBuffer();
        this.bindList = null;
        this.bindList = new ArrayList<String[]>();
    }

    /**
     * ソート情報を初期化します。
     */
    public void clearSort() {
        // After this, the next select puts the default YYYY, MM, DD ascending keys back, because
        // select adds them whenever the list is empty.
        this.sortList = null;
        this.sortList = new ArrayList<String[]>();
    }

    /**
     * 主キーによる同一チェックを行います。
     * @param connect
     * @param entity
     * @return　カウント数
     * @throws SQLException
     */
    public int cntRecordPK(final Connection connect, final CalenderMstEntity entity) throws SQLException {
        int arrCount = 0;
        PreparedStatement ps = null;
        ResultSet rs = null;
        final StringBuffer sbSQL = new StringBuffer("");

        // Counts the rows with the given key that are not logically deleted; the fourth parameter
        // is fixed to "0" below.
        sbSQL.append(" SELECT COUNT(YYYY) AS CNT FROM CALENDER_MST ");
        sbSQL.append(" WHERE ");
        sbSQL.append(" YYYY = ? ");
        sbSQL.append(" AND MM = ? ");
        sbSQL.append(" AND DD = ? ");
        sbSQL.append(" AND DEL_FLG = ? ");
        try {
            ps = connect.prepareStatement(sbSQL.toString());
            // The parameter metadata supplies the SQL type that each setNull call needs.
            final ParameterMetaData pmData = ps.getParameterMetaData();
            int setPreIdx = 0;
            // A null key part is bound as SQL NULL. Since NULL = NULL is never true in SQL, such a
            // lookup counts zero rows.
            if (null == entity.getYyyy()) {
                ps.setNull(1, pmData.getParameterType(1));
            } else {
                ps.setString(1, entity.getYyyy());
            }
            if (null == entity.getMm()) {
                ps.setNull(2, pmData.getParameterType(2));
            } else {
                ps.setString(2, entity.getMm());
            }
            if (null == entity.getDd()) {
                ps.setNull(3, pmData.getParameterType(3));
            } else {
                ps.setString(3, entity.getDd());
            }
            // Only rows with DEL_FLG "0" are counted; cntRecordPKAll is the same query without
            // this condition.
            ps.setString(4, "0");
            rs = ps.executeQuery();
            // COUNT always returns a single row, so the loop runs once and arrCount takes that
            // count.
            while (rs.next()) {
                arrCount = rs.getInt("CNT");
            }
        } finally {
            // The result set is closed before its statement. Both are closed even when binding or
            // the query throws, and the SQLException still reaches the caller.
            if (rs != null) {
                rs.close();
                rs = null;
            }
            if (ps != null) {
                ps.close();
                ps = null;
            }
        }
        return arrCount;
    }

    /**
     * 主キーによる同一チェックを行います。
     * @param connect
     * @param entity
     * @return　カウント数
     * @throws SQLException
     */
    public int cntRecordPKAll(final Connection connect, final CalenderMstEntity entity) throws SQLException {
        int arrCount = 0;
        PreparedStatement ps = null;
        ResultSet rs = null;
        final StringBuffer sbSQL = new StringBuffer("");

        // Same key count as cntRecordPK but with no DEL_FLG condition, so logically deleted rows
        // are counted too.
        sbSQL.append(" SELECT COUNT(YYYY) AS CNT FROM CALENDER_MST ");
        sbSQL.append(" WHERE ");
        sbSQL.append(" YYYY = ? ");
        sbSQL.append(" AND MM = ? ");
        sbSQL.append(" AND DD = ? ");
        try {
            ps = connect.prepareStatement(sbSQL.toString());
            final ParameterMetaData pmData = ps.getParameterMetaData();
            int setPreIdx = 0;
            if (null == entity.getYyyy()) {
                ps.setNull(1, pmData.getParameterType(1));
            } else {
                ps.setString(1, entity.getYyyy());
            }
            if (null == entity.getMm()) {
                ps.setNull(2, pmData.getParameterType(2));
            } else {
                ps.setString(2, entity.getMm());
            }
            if (null == entity.getDd()) {
                ps.setNull(3, pmData.getParameterType(3));
            } else {
                ps.setString(3, entity.getDd());
            }
            // Neither key-count method touches selectCount; only cntRecord updates it.
            rs = ps.executeQuery();
            while (rs.next()) {
                arrCount = rs.getInt("CNT");
            }
        } finally {
            if (rs != null) {
                rs.close();
                rs = null;
            }
            if (ps != null) {
                ps.close();
                ps = null;
            }
        }
        return arrCount;
    }

    /**
     * WHERE情報を基にカウントを取得します。
     * @param connect
     * @return　カウント数
     * @throws SQLException
     * @throws ParseException
     */
    public int cntRecord(final Connection connect) throws SQLException, ParseException {
        int arrCount = 0;
        PreparedStatement ps = null;
        ResultSet rs = null;
        final StringBuffer sbSQL = new StringBuffer("");

        // COUNT(YYYY) counts the rows with a non-NULL YYYY among those the WHERE fragment matches.
        // With no fragment added it counts the whole table.
        sbSQL.append(" SELECT COUNT(YYYY) AS CNT FROM CALENDER_MST ");
        // An empty fragment appends nothing, which leaves an unfiltered count.
        if (null != this.whereString) {
            sbSQL.append(this.whereString);
        }
        try {
            ps = connect.prepareStatement(sbSQL.toString());
            final ParameterMetaData pmData = ps.getParameterMetaData();
            int setPreIdx = 0;
            int setIdx = 0;
            // setIdx is incremented before it is used, so the first bind entry goes to parameter
            // 1. An entry whose type matches none of the four branches binds nothing, but the
            // index still advances.
            if (null != this.whereString && null != this.bindList) {
                final Iterator<String[]> iteBind = this.bindList.iterator();
                while (iteBind.hasNext()) {
                    setIdx = setIdx + 1;
                    final String[] bindValue = iteBind.next();
                    // The null value is tested first, so it becomes NULL for every type; the
                    // column's SQL type for setNull comes from the statement metadata.
                    if (null != bindValue && null == bindValue[1]) {
                        ps.setNull(setIdx, pmData.getParameterType(setIdx));
                    } else if (null != bindValue && bindValue[0].equals("bpchar")) {
                        ps.setString(setIdx, bindValue[1]);
                    } else if (null != bindValue && bindValue[0].equals("numeric")) {
                        // For numeric an empty string means NULL. Any other text must parse as a
                        // BigDecimal, such as "12.50", or BigDecimal throws NumberFormatException.
                        if ("".equals(bindValue[1])) {
                            ps.setNull(setIdx, pmData.getParameterType(setIdx));
                        } else {
                            ps.setBigDecimal(setIdx, new BigDecimal(bindValue[1]));
                        }
                    } else if (null != bindValue && bindValue[0].equals("timestamp")) {
                        // For timestamp an empty string means NULL. Other text is parsed with the
                        // pattern yyyy/MM/dd HH:mm:ss in the default time zone, and text that does
                        // not match raises the ParseException this method declares.
                        if ("".equals(bindValue[1])) {
                            ps.setNull(setIdx, pmData.getParameterType(setIdx));
                        } else {
                            ps.setTimestamp(
                                    setIdx,
                                    new Timestamp(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(
                                            bindValue[1]).getTime()));
                        }
                    } else if (null != bindValue && bindValue[0].equals("varchar")) {
                        ps.setString(setIdx, bindValue[1]);
                    }
                }
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                arrCount = rs.getInt("CNT");
            }
            // Stores the total for getSelectCount, so one page and the full total are available
            // together. For example, 45 matches with maxDisplay 20 span pages 1 to 3, and page 3
            // holds 5 rows.
            setSelectCount(arrCount);
        } finally {
            if (rs != null) {
                rs.close();
                rs = null;
            }
            if (ps != null) {
                ps.close();
                ps = null;
            }
        }
        return arrCount;
    }

    /**
     * WHERE情報/ORDER BY情報を基にカレンダーマスタテーブルを取得します。
     * @param connect
     * @param page
     * @return　List<CalenderMstEntity> カレンダーマスタテーブルリスト
     * @throws SQLException
     * @throws ParseException
     */
    public List<CalenderMstEntity> select(final Connection connect, final int page)
            throws SQLException, ParseException {
        // Runs the count with the same WHERE fragment and bind values first, so selectCount holds
        // the full match total rather than the page size. Both queries bind the same bind list, so
        // it must fit the fragment for each of them.
        this.cntRecord(connect);
        final List<CalenderMstEntity> resultList = new ArrayList<CalenderMstEntity>();
        CalenderMstEntity entity = null;

        PreparedStatement ps = null;
        ResultSet rs = null;
        final StringBuffer sbSQL = new StringBuffer("");

        sbSQL.append(" SELECT ");
        sbSQL.append(" YYYY,");
        sbSQL.append(" MM,");
        sbSQL.append(" DD,");
        sbSQL.append(" YYYYMM,");
        sbSQL.append(" YYYYMMDD,");
        sbSQL.append(" YOBI,");
        sbSQL.append(" CALENDER_TITLE,");
        sbSQL.append(" OPERATING_DAY,");
        sbSQL.append(" UPD_CNT,");
        sbSQL.append(" UPD_DATE,");
        sbSQL.append(" UPD_USER,");
        sbSQL.append(" INS_DATE,");
        sbSQL.append(" INS_USER,");
        sbSQL.append(" DEL_FLG");
        sbSQL.append(" FROM CALENDER_MST ");
        if (null != this.whereString) {
            sbSQL.append(this.whereString);
        }
        // Default order when no sort keys were added. The keys go into the instance list itself,
        // so they stay for later select calls until clearSort runs, and keys added afterwards come
        // after DD.
        if (null == this.sortList || this.sortList.isEmpty()) {
            addSortOrder("ASC", "YYYY");
            addSortOrder("ASC", "MM");
            addSortOrder("ASC", "DD");
        }
        // firstFlg changes after the first key, so ORDER BY is written once and every later key is
        // prefixed with a comma.
        boolean firstFlg = false;
        final Iterator<String[]> iterator = this.sortList.iterator();
        while (iterator.hasNext()) {
            final String[] sortStr = iterator.next();
            if (!firstFlg) {
                sbSQL.append(" ORDER BY ");
                firstFlg = true;
            } else {
                sbSQL.append(", ");
            }
            // The column is written before the direction, the reverse of the {direction, key}
            // order in which addSortOrder stores them.
            sbSQL.append(sortStr[1]);
            sbSQL.append(" ");
            sbSQL.append(sortStr[0]);
        }
        // Paging applies only when both page and maxDisplay are non-zero; otherwise every matching
        // row is returned. For example, page 2 with maxDisplay 20 gives OFFSET 20 ROWS FETCH NEXT
        // 20 ROWS ONLY.
        if (page != 0 && getMaxDisplay() != 0) {
            // Pages start at 1, so page 1 gives OFFSET 0. The offset and row count are
            // concatenated into the SQL text, not bound.
            final int offset = (page - 1) * getMaxDisplay();
            sbSQL.append(" OFFSET " + String.valueOf(offset));
            sbSQL.append(" ROWS FETCH NEXT " + String.valueOf(getMaxDisplay()));
            sbSQL.append(" ROWS ONLY ");
        }

        try {
            ps = connect.prepareStatement(sbSQL.toString());
            final ParameterMetaData pmData = ps.getParameterMetaData();
            int setPreIdx = 0;
            int setIdx = 0;
            // Same positional binding as in cntRecord. The ORDER BY and paging text contain no ?
            // markers, so the bind indexes line up with the WHERE fragment only.
            if (null != this.whereString && null != this.bindList) {
                final Iterator<String[]> iteBind = this.bindList.iterator();
                while (iteBind.hasNext()) {
                    setIdx = setIdx + 1;
                    final String[] bindValue = iteBind.next();
                    if (null != bindValue && null == bindValue[1]) {
                        ps.setNull(setIdx, pmData.getParameterType(setIdx));
                    } else if (null != bindValue && bindValue[0].equals("bpchar")) {
                        ps.setString(setIdx, bindValue[1]);
                    } else if (null != bindValue && bindValue[0].equals("numeric")) {
                        if ("".equals(bindValue[1])) {
                            ps.setNull(setIdx, pmData.getParameterType(setIdx));
                        } else {
                            ps.setBigDecimal(setIdx, new BigDecimal(bindValue[1]));
                        }
                    } else if (null != bindValue && bindValue[0].equals("timestamp")) {
                        if ("".equals(bindValue[1])) {
                            ps.setNull(setIdx, pmData.getParameterType(setIdx));
                        } else {
                            ps.setTimestamp(
                                    setIdx,
                                    new Timestamp(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(
                                            bindValue[1]).getTime()));
                        }
                    } else if (null != bindValue && bindValue[0].equals("varchar")) {
                        ps.setString(setIdx, bindValue[1]);
                    }
                }
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A new entity is made for each row, and every column in the SELECT list is copied
                // into it.
                entity = new CalenderMstEntity();
                entity.setYyyy(rs.getString("YYYY"));
                entity.setMm(rs.getString("MM"));
                entity.setDd(rs.getString("DD"));
                entity.setYyyymm(rs.getString("YYYYMM"));
                entity.setYyyymmdd(rs.getString("YYYYMMDD"));
                entity.setYobi(rs.getString("YOBI"));
                entity.setCalender_title(rs.getString("CALENDER_TITLE"));
                entity.setOperating_day(rs.getString("OPERATING_DAY"));
                // UPD_CNT is checked through getObject first so a NULL column stays null instead
                // of becoming 0. A non-null value is read as a BigDecimal, and intValue drops any
                // fractional part.
                if (null == rs.getObject("UPD_CNT")) {
                    entity.setUpd_cnt(null);
                } else {
                    entity.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
                }
                entity.setUpd_date(rs.getTimestamp("UPD_DATE"));
                entity.setUpd_user(rs.getString("UPD_USER"));
                entity.setIns_date(rs.getTimestamp("INS_DATE"));
                entity.setIns_user(rs.getString("INS_USER"));
                entity.setDel_flg(rs.getString("DEL_FLG"));

                resultList.add(entity);
                entity = null;
            }
        } finally {
            if (rs != null) {
                rs.close();
                rs = null;
            }
            if (ps != null) {
                ps.close();
                ps = null;
            }
        }
        // An empty list means either no row matched or the requested page lies beyond the last
        // matching row.
        return resultList;
    }

    /**
     * 主キーを基にカレンダーマスタテーブルを取得します。
     * @param connect
     * @param entity
     * @return　List<CalenderMstEntity> カレンダーマスタテーブルリスト
     * @throws SQLException
     */
    public List<CalenderMstEntity> selectPk(final Connection connect, final CalenderMstEntity entity)
            throws SQLException {

        final List<CalenderMstEntity> resultList = new ArrayList<CalenderMstEntity>();
        CalenderMstEntity dto = null;

        PreparedStatement ps = null;
        ResultSet rs = null;
        final StringBuffer sbSQL = new StringBuffer("");

        sbSQL.append(" SELECT ");
        sbSQL.append(" YYYY,");
        sbSQL.append(" MM,");
        sbSQL.append(" DD,");
        sbSQL.append(" YYYYMM,");
        sbSQL.append(" YYYYMMDD,");
        sbSQL.append(" YOBI,");
        sbSQL.append(" CALENDER_TITLE,");
        sbSQL.append(" OPERATING_DAY,");
        sbSQL.append(" UPD_CNT,");
        sbSQL.append(" UPD_DATE,");
        sbSQL.append(" UPD_USER,");
        sbSQL.append(" INS_DATE,");
        sbSQL.append(" INS_USER,");
        sbSQL.append(" DEL_FLG");
        sbSQL.append(" FROM CALENDER_MST ");
        // Looks up one key and, through the fourth parameter, limits the result to active rows.
        sbSQL.append(" WHERE ");
        sbSQL.append(" YYYY = ? ");
        sbSQL.append(" AND MM = ? ");
        sbSQL.append(" AND DD = ? ");
        sbSQL.append(" AND DEL_FLG = ? ");
        try {
            ps = connect.prepareStatement(sbSQL.toString());
            final ParameterMetaData pmData = ps.getParameterMetaData();
            int setPreIdx = 0;
            if (null == entity.getYyyy()) {
                ps.setNull(1, pmData.getParameterType(1));
            } else {
                ps.setString(1, entity.getYyyy());
            }
            if (null == entity.getMm()) {
                ps.setNull(2, pmData.getParameterType(2));
            } else {
                ps.setString(2, entity.getMm());
            }
            if (null == entity.getDd()) {
                ps.setNull(3, pmData.getParameterType(3));
            } else {
                ps.setString(3, entity.getDd());
            }
            // Only rows with DEL_FLG "0" are returned; selectPkAll drops this condition and so
            // also returns logically deleted rows.
            ps.setString(4, "0");
            rs = ps.executeQuery();
            while (rs.next()) {
                dto = new CalenderMstEntity();
                dto.setYyyy(rs.getString("YYYY"));
                dto.setMm(rs.getString("MM"));
                dto.setDd(rs.getString("DD"));
                dto.setYyyymm(rs.getString("YYYYMM"));
                dto.setYyyymmdd(rs.getString("YYYYMMDD"));
                dto.setYobi(rs.getString("YOBI"));
                dto.setCalender_title(rs.getString("CALENDER_TITLE"));
                dto.setOperating_day(rs.getString("OPERATING_DAY"));
                // Same null-keeping read of UPD_CNT as in select.
                if (null == rs.getObject("UPD_CNT")) {
                    dto.setUpd_cnt(null);
                } else {
                    dto.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
                }
                dto.setUpd_date(rs.getTimestamp("UPD_DATE"));
                dto.setUpd_user(rs.getString("UPD_USER"));
                dto.setIns_date(rs.getTimestamp("INS_DATE"));
                dto.setIns_user(rs.getString("INS_USER"));
                dto.setDel_flg(rs.getString("DEL_FLG"));

                resultList.add(dto);
                dto = null;
            }
            // Overwrites selectCount with the size of this lookup, replacing any total left by an
            // earlier select.
            setSelectCount(resultList.size());
        } finally {
            if (rs != null) {
                rs.close();
                rs = null;
            }
            if (ps != null) {
                ps.close();
                ps = null;
            }
        }
        return resultList;
    }

    /**
     * 主キーを基にカレンダーマスタテーブルを取得します。
     * @param connect
     * @param entity
     * @return　List<CalenderMstEntity> カレンダーマスタテーブルリスト
     * @throws SQLException
     */
    public List<CalenderMstEntity> selectPkAll(final Connection connect, final CalenderMstEntity entity)
            throws SQLException {

        final List<CalenderMstEntity> resultList = new ArrayList<CalenderMstEntity>();
        CalenderMstEntity dto = null;

        PreparedStatement ps = null;
        ResultSet rs = null;
        final StringBuffer sbSQL = new StringBuffer("");

        sbSQL.append(" SELECT ");
        sbSQL.append(" YYYY,");
        sbSQL.append(" MM,");
        sbSQL.append(" DD,");
        sbSQL.append(" YYYYMM,");
        sbSQL.append(" YYYYMMDD,");
        sbSQL.append(" YOBI,");
        sbSQL.append(" CALENDER_TITLE,");
        sbSQL.append(" OPERATING_DAY,");
        sbSQL.append(" UPD_CNT,");
        sbSQL.append(" UPD_DATE,");
        sbSQL.append(" UPD_USER,");
        sbSQL.append(" INS_DATE,");
        sbSQL.append(" INS_USER,");
        sbSQL.append(" DEL_FLG");
        sbSQL.append(" FROM CALENDER_MST ");
        // No DEL_FLG condition. insert uses this lookup to learn whether the key exists at all,
        // active or logically deleted.
        sbSQL.append(" WHERE ");
        sbSQL.append(" YYYY = ? ");
        sbSQL.append(" AND MM = ? ");
        sbSQL.append(" AND DD = ? ");
        try {
            ps = connect.prepareStatement(sbSQL.toString());
            final ParameterMetaData pmData = ps.getParameterMetaData();
            int setPreIdx = 0;
            if (null == entity.getYyyy()) {
                ps.setNull(1, pmData.getParameterType(1));
            } else {
                ps.setString(1, entity.getYyyy());
            }
            if (null == entity.getMm()) {
                ps.setNull(2, pmData.getParameterType(2));
            } else {
                ps.setString(2, entity.getMm());
            }
            if (null == entity.getDd()) {
                ps.setNull(3, pmData.getParameterType(3));
            } else {
                ps.setString(3, entity.getDd());
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                dto = new CalenderMstEntity();
                dto.setYyyy(rs.getString("YYYY"));
                dto.setMm(rs.getString("MM"));
                dto.setDd(rs.getString("DD"));
                dto.setYyyymm(rs.getString("YYYYMM"));
                dto.setYyyymmdd(rs.getString("YYYYMMDD"));
                dto.setYobi(rs.getString("YOBI"));
                dto.setCalender_title(rs.getString("CALENDER_TITLE"));
                dto.setOperating_day(rs.getString("OPERATING_DAY"));
                if (null == rs.getObject("UPD_CNT")) {
                    dto.setUpd_cnt(null);
                } else {
                    dto.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
                }
                dto.setUpd_date(rs.getTimestamp("UPD_DATE"));
                dto.setUpd_user(rs.getString("UPD_USER"));
                dto.setIns_date(rs.getTimestamp("INS_DATE"));
                dto.setIns_user(rs.getString("INS_USER"));
                dto.setDel_flg(rs.getString("DEL_FLG"));

                resultList.add(dto);
                dto = null;
            }
            // Also overwrites selectCount, so calling insert changes it as a side effect.
            setSelectCount(resultList.size());
        } finally {
            if (rs != null) {
                rs.close();
                rs = null;
            }
            if (ps != null) {
                ps.close();
                ps = null;
            }
        }
        return resultList;
    }

    /**
     * 排他チェック用に主キーを基にレコードを取得します。
     * @param connect
     * @param entity
     * @return　List<CalenderMstEntity> カレンダーマスタテーブルリスト
     * @throws SQLException
     */
    private List<CalenderMstEntity> lockData(final Connection connect, final CalenderMstEntity entity)
            throws SQLException {

        final List<CalenderMstEntity> resultList = new ArrayList<CalenderMstEntity>();
        CalenderMstEntity dto = null;

        PreparedStatement ps = null;
        ResultSet rs = null;
        final StringBuffer sbSQL = new StringBuffer("");

        sbSQL.append(" SELECT ");
        sbSQL.append(" YYYY,");
        sbSQL.append(" MM,");
        sbSQL.append(" DD,");
        sbSQL.append(" YYYYMM,");
        sbSQL.append(" YYYYMMDD,");
        sbSQL.append(" YOBI,");
        sbSQL.append(" CALENDER_TITLE,");
        sbSQL.append(" OPERATING_DAY,");
        sbSQL.append(" UPD_CNT,");
        sbSQL.append(" UPD_DATE,");
        sbSQL.append(" UPD_USER,");
        sbSQL.append(" INS_DATE,");
        sbSQL.append(" INS_USER,");
        sbSQL.append(" DEL_FLG");
        sbSQL.append(" FROM CALENDER_MST ");
        sbSQL.append(" WHERE ");
        sbSQL.append(" YYYY = ? ");
        sbSQL.append(" AND MM = ? ");
        sbSQL.append(" AND DD = ? ");
        // FOR UPDATE NOWAIT locks the matching rows until the connection's transaction ends, so
        // the lock only outlasts this statement when autocommit is off. If another transaction
        // already holds the lock, the query fails at once with an SQLException instead of waiting;
        // update and delete turn SQLState 55P03 from this call into -999.
        sbSQL.append(" FOR UPDATE NOWAIT ");
        try {
            ps = connect.prepareStatement(sbSQL.toString());
            final ParameterMetaData pmData = ps.getParameterMetaData();
            int setPreIdx = 0;
            if (null == entity.getYyyy()) {
                ps.setNull(1, pmData.getParameterType(1));
            } else {
                ps.setString(1, entity.getYyyy());
            }
            if (null == entity.getMm()) {
                ps.setNull(2, pmData.getParameterType(2));
            } else {
                ps.setString(2, entity.getMm());
            }
            if (null == entity.getDd()) {
                ps.setNull(3, pmData.getParameterType(3));
            } else {
                ps.setString(3, entity.getDd());
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                dto = new CalenderMstEntity();
                dto.setYyyy(rs.getString("YYYY"));
                dto.setMm(rs.getString("MM"));
                dto.setDd(rs.getString("DD"));
                dto.setYyyymm(rs.getString("YYYYMM"));
                dto.setYyyymmdd(rs.getString("YYYYMMDD"));
                dto.setYobi(rs.getString("YOBI"));
                dto.setCalender_title(rs.getString("CALENDER_TITLE"));
                dto.setOperating_day(rs.getString("OPERATING_DAY"));
                if (null == rs.getObject("UPD_CNT")) {
                    dto.setUpd_cnt(null);
                } else {
                    dto.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
                }
                dto.setUpd_date(rs.getTimestamp("UPD_DATE"));
                dto.setUpd_user(rs.getString("UPD_USER"));
                dto.setIns_date(rs.getTimestamp("INS_DATE"));
                dto.setIns_user(rs.getString("INS_USER"));
                dto.setDel_flg(rs.getString("DEL_FLG"));

                resultList.add(dto);
                dto = null;
            }
            // Also overwrites selectCount, so update and delete change it as well.
            setSelectCount(resultList.size());
        } finally {
            if (rs != null) {
                rs.close();
                rs = null;
            }
            if (ps != null) {
                ps.close();
                ps = null;
            }
        }
        return resultList;
    }

    /**
     * カレンダーマスタテーブルのレコードを挿入します。
     * 論理削除済みのレコードが存在する場合は更新を行います。
     * @param connect
     * @param entity
     * @param msgFunc
     * @return　0:正常終了　-1:重複エラー　その他:更新処理の戻り値
     * @throws SQLException
     * @throws ParseException
     */
    public int insert(final Connection connect, final CalenderMstEntity entity, final String msgFunc)
            throws SQLException, ParseException {
        int returnInt = 0;
        // Looks up the key including logically deleted rows, to decide between rejecting the
        // insert, reviving a row and inserting a new one.
        final List<CalenderMstEntity> eList = selectPkAll(connect, entity);
        final Iterator<CalenderMstEntity> it = eList.iterator();
        while (it.hasNext()) {
            final CalenderMstEntity rec = it.next();
            // An active row with this key is a duplicate: the method returns -1 without writing
            // anything.
            if ("0".equals(rec.getDel_flg())) {
                return -1;
            } else if ("1".equals(rec.getDel_flg())) {
                entity.setUpd_cnt(rec.getUpd_cnt());
                return update(connect, entity, msgFunc);
            }
        }
        // Rows whose DEL_FLG is neither "0" nor "1" are passed over by the loop above, so in that
        // case the code continues to a plain INSERT.
        PreparedStatement ps = null;
        final StringBuffer sbSQL = new StringBuffer("");

        sbSQL.append(" INSERT INTO CALENDER_MST ");
        sbSQL.append(" ( ");
        sbSQL.append(" YYYY,");
        sbSQL.append(" MM,");
        sbSQL.append(" DD,");
        sbSQL.append(" YYYYMM,");
        sbSQL.append(" YYYYMMDD,");
        sbSQL.append(" YOBI,");
        sbSQL.append(" CALENDER_TITLE,");
        sbSQL.append(" OPERATING_DAY,");
        sbSQL.append(" UPD_CNT,");
        sbSQL.append(" UPD_DATE,");
        sbSQL.append(" UPD_USER,");
        sbSQL.append(" INS_DATE,");
        sbSQL.append(" INS_USER,");
        sbSQL.append(" DEL_FLG");
        sbSQL.append(" ) ");
        sbSQL.append(" VALUES ");
        sbSQL.append(" ( ");
        sbSQL.append(" ?, ");
        sbSQL.append(" ?, ");
        sbSQL.append(" ?, ");
        sbSQL.append(" ?, ");
        sbSQL.append(" ?, ");
        sbSQL.append(" ?, ");
        sbSQL.append(" ?, ");
        sbSQL.append(" ?, ");
        sbSQL.append(" ?, ");
        sbSQL.append(" ?, ");
        sbSQL.append(" ?, ");
        sbSQL.append(" ?, ");
        sbSQL.append(" ?, ");
        sbSQL.append(" ? ");
        sbSQL.append(" ) ");
        try {
            // Parameters 1 to 8 come from the entity, and null fields are stored as NULL.
            // Parameters 9 to 14 are fixed by this method, so any UPD_CNT, dates, users or DEL_FLG
            // set on the entity are ignored.
            ps = connect.prepareStatement(sbSQL.toString());
            final ParameterMetaData pmData = ps.getParameterMetaData();
            int setPreIdx = 0;
            if (null == entity.getYyyy()) {
                ps.setNull(1, pmData.getParameterType(1));
            } else {
                ps.setString(1, entity.getYyyy());
            }
            if (null == entity.getMm()) {
                ps.setNull(2, pmData.getParameterType(2));
            } else {
                ps.setString(2, entity.getMm());
            }
            if (null == entity.getDd()) {
                ps.setNull(3, pmData.getParameterType(3));
            } else {
                ps.setString(3, entity.getDd());
            }
            if (null == entity.getYyyymm()) {
                ps.setNull(4, pmData.getParameterType(4));
            } else {
                ps.setString(4, entity.getYyyymm());
            }
            if (null == entity.getYyyymmdd()) {
                ps.setNull(5, pmData.getParameterType(5));
            } else {
                ps.setString(5, entity.getYyyymmdd());
            }
            if (null == entity.getYobi()) {
                ps.setNull(6, pmData.getParameterType(6));
            } else {
                ps.setString(6, entity.getYobi());
            }
            if (null == entity.getCalender_title()) {
                ps.setNull(7, pmData.getParameterType(7));
            } else {
                ps.setString(7, entity.getCalender_title());
            }
            if (null == entity.getOperating_day()) {
                ps.setNull(8, pmData.getParameterType(8));
            } else {
                ps.setString(8, entity.getOperating_day());
            }
            // A new row starts at version 0, the counter that update and delete later compare
            // against.
            ps.setInt(9, 0);
            // Both the insert and update audit pairs are filled with the system time and msgFunc.
            ps.setTimestamp(10, WaltzUtil.getSystemTime());
            ps.setString(11, msgFunc);
            ps.setTimestamp(12, WaltzUtil.getSystemTime());
            ps.setString(13, msgFunc);
            // A newly inserted row is active.
            ps.setString(14, "0");
            ps.executeUpdate();
        } catch (final SQLException e) {
            // SQLState 23505 is returned as -1, the same code as an active duplicate found by the
            // lookup above. Any other SQLException is rethrown after the statement is closed.
            if ("23505".equals(e.getSQLState())) {
                return -1;
            } else {
                throw e;
            }
        } finally {
            if (ps != null) {
                ps.close();
                ps = null;
            }
        }
        // 0 means the row was inserted.
        return returnInt;
    }

    /**
     * カレンダーマスタテーブルのレコードを更新します。
     * @param connect
     * @param entity
     * @param msgFunc
     * @return　0:正常終了　1:該当無し　-2:排他エラー　-999:ロック取得エラー
     * @throws SQLException
     * @throws ParseException
     */
    public int update(final Connection connect, final CalenderMstEntity entity, final String msgFunc)
            throws SQLException, ParseException {
        int returnInt = 0;
        List<CalenderMstEntity> eList = null;

        try {
            // Locks the key's row first so that, within a transaction, no other transaction can
            // change it between the version check and the UPDATE.
            eList = lockData(connect, entity);
        } catch (final SQLException e) {
            // SQLState 55P03 from the locking query becomes -999; other SQL errors propagate
            // unchanged.
            if ("55P03".equals(e.getSQLState())) {
                return -999;
            } else {
                throw e;
            }
        }
        // Version check: the caller's UPD_CNT has to equal the stored value, so it must be
        // non-null here. A caller that read version 5 gets -2 if the stored row has since moved to
        // 6. With no locked row the loop does not run, and the not-found case is detected later
        // from the UPDATE's affected-row count.
        final Iterator<CalenderMstEntity> it = eList.iterator();
        while (it.hasNext()) {
            final CalenderMstEntity rec = it.next();
            if (null == rec) {
                return 1;
            } else {
                if (!entity.getUpd_cnt().equals(rec.getUpd_cnt())) {
                    return -2;
                }
            }
        }
        PreparedStatement ps = null;
        final StringBuffer sbSQL = new StringBuffer("");

        // Rewrites every non-key column except the INS_DATE and INS_USER audit fields, and always
        // sets DEL_FLG to "0". This is how insert revives a logically deleted row.
        sbSQL.append(" UPDATE CALENDER_MST ");
        sbSQL.append(" SET ");
        sbSQL.append(" YYYYMM = ? , ");
        sbSQL.append(" YYYYMMDD = ? , ");
        sbSQL.append(" YOBI = ? , ");
        sbSQL.append(" CALENDER_TITLE = ? , ");
        sbSQL.append(" OPERATING_DAY = ? , ");
        sbSQL.append(" UPD_CNT = ? , ");
        sbSQL.append(" UPD_DATE = ? , ");
        sbSQL.append(" UPD_USER = ? , ");
        sbSQL.append(" DEL_FLG = ?  ");
        sbSQL.append(" WHERE ");
        sbSQL.append(" YYYY = ? ");
        sbSQL.append(" AND MM = ? ");
        sbSQL.append(" AND DD = ? ");

        try {
            ps = connect.prepareStatement(sbSQL.toString());
            final ParameterMetaData pmData = ps.getParameterMetaData();
            int setPreIdx = 0;
            // A null entity field overwrites its column with NULL rather than leaving the column
            // unchanged.
            if (null == entity.getYyyymm()) {
                ps.setNull(1, pmData.getParameterType(1));
            } else {
                ps.setString(1, entity.getYyyymm());
            }
            if (null == entity.getYyyymmdd()) {
                ps.setNull(2, pmData.getParameterType(2));
            } else {
                ps.setString(2, entity.getYyyymmdd());
            }
            if (null == entity.getYobi()) {
                ps.setNull(3, pmData.getParameterType(3));
            } else {
                ps.setString(3, entity.getYobi());
            }
            if (null == entity.getCalender_title()) {
                ps.setNull(4, pmData.getParameterType(4));
            } else {
                ps.setString(4, entity.getCalender_title());
            }
            if (null == entity.getOperating_day()) {
                ps.setNull(5, pmData.getParameterType(5));
            } else {
                ps.setString(5, entity.getOperating_day());
            }
            // UPD_CNT increases by one and wraps within 0 to 9999: 5 becomes 6, and 9999 becomes
            // 0. The check above compares only equality, not order, so it keeps working after the
            // wrap.
            if (entity.getUpd_cnt().intValue() + 1 <= 9999) {
                ps.setInt(6, entity.getUpd_cnt().intValue() + 1);
            } else {
                ps.setInt(6, 0);
            }
            ps.setTimestamp(7, WaltzUtil.getSystemTime());
            ps.setString(8, msgFunc);
            ps.setString(9, "0");
            // The key columns are bound last, after the SET values, matching the placeholder order
            // in the SQL text.
            if (null == entity.getYyyy()) {
                ps.setNull(10, pmData.getParameterType(10));
            } else {
                ps.setString(10, entity.getYyyy());
            }
            if (null == entity.getMm()) {
                ps.setNull(11, pmData.getParameterType(11));
            } else {
                ps.setString(11, entity.getMm());
            }
            if (null == entity.getDd()) {
                ps.setNull(12, pmData.getParameterType(12));
            } else {
                ps.setString(12, entity.getDd());
            }
            // Zero affected rows means no row had this key, reported as 1; otherwise the method
            // returns 0.
            if (ps.executeUpdate() != 0) {
                return returnInt;
            } else {
                return 1;
            }
        } finally {
            if (ps != null) {
                ps.close();
                ps = null;
            }
        }
    }

    /**
     * カレンダーマスタテーブルのレコードを論理削除します。
     * @param connect
     * @param entity
     * @param msgFunc
     * @return　0:正常終了　2:該当無し　-2:排他エラー　-999:ロック取得エラー
     * @throws SQLException
     * @throws ParseException
     */
    public int delete(final Connection connect, final CalenderMstEntity entity, final String msgFunc)
            throws SQLException, ParseException {
        int returnInt = 0;
        List<CalenderMstEntity> eList = null;

        try {
            // Same lock step and version check as update, but the not-found code here is 2 instead
            // of 1.
            eList = lockData(connect, entity);
        } catch (final SQLException e) {
            if ("55P03".equals(e.getSQLState())) {
                return -999;
            } else {
                throw e;
            }
        }
        final Iterator<CalenderMstEntity> it = eList.iterator();
        while (it.hasNext()) {
            final CalenderMstEntity rec = it.next();
            if (null == rec) {
                return 2;
            } else {
                if (!entity.getUpd_cnt().equals(rec.getUpd_cnt())) {
                    return -2;
                }
            }
        }
        PreparedStatement ps = null;
        final StringBuffer sbSQL = new StringBuffer("");

        // Logical delete: only the version, the update audit fields and DEL_FLG change. The row
        // stays in the table, where insert can later revive it.
        sbSQL.append(" UPDATE CALENDER_MST ");
        sbSQL.append(" SET ");
        sbSQL.append(" UPD_CNT = ? , ");
        sbSQL.append(" UPD_DATE = ? , ");
        sbSQL.append(" UPD_USER = ? , ");
        sbSQL.append(" DEL_FLG = ?  ");
        sbSQL.append(" WHERE ");
        sbSQL.append(" YYYY = ? ");
        sbSQL.append(" AND MM = ? ");
        sbSQL.append(" AND DD = ? ");

        try {
            ps = connect.prepareStatement(sbSQL.toString());
            // Same 0 to 9999 wrap as in update; for example 9999 becomes 0.
            if (entity.getUpd_cnt().intValue() + 1 <= 9999) {
                ps.setInt(1, entity.getUpd_cnt().intValue() + 1);
            } else {
                ps.setInt(1, 0);
            }
            ps.setTimestamp(2, WaltzUtil.getSystemTime());
            ps.setString(3, msgFunc);
            // "1" marks the row as deleted. selectPk and cntRecordPK stop finding it, while
            // selectPkAll and cntRecordPKAll still do.
            ps.setString(4, "1");

            // The metadata is only needed for setNull on the key columns, so it is fetched after
            // the fixed values are bound.
            final ParameterMetaData pmData = ps.getParameterMetaData();
            int setPreIdx = 0;
            if (null == entity.getYyyy()) {
                ps.setNull(5, pmData.getParameterType(5));
            } else {
                ps.setString(5, entity.getYyyy());
            }
            if (null == entity.getMm()) {
                ps.setNull(6, pmData.getParameterType(6));
            } else {
                ps.setString(6, entity.getMm());
            }
            if (null == entity.getDd()) {
                ps.setNull(7, pmData.getParameterType(7));
            } else {
                ps.setString(7, entity.getDd());
            }
            // Returns 0 when a row was marked and 2 when no row had this key.
            if (ps.executeUpdate() != 0) {
                return returnInt;
            } else {
                return 2;
            }
        } finally {
            if (ps != null) {
                ps.close();
                ps = null;
            }
        }
    }
}
