/*
 * Data access for the TEXT_IMG_MST table over a caller-supplied JDBC connection: counts, filtered
 * and paged reads, key lookups, and versioned insert, update and logical delete. A free-form query
 * is built by calling addWhereString, addBindValue and addSortOrder, then cntRecord or select,
 * which read those accumulated lists. Row changes go through lockData, a SELECT ... FOR UPDATE
 * NOWAIT, and compare UPD_CNT before writing. Rows are never physically removed: DEL_FLG "0" marks
 * a live row and "1" a deleted one, and insert revives a deleted row through update. Results are
 * reported as integer codes rather than exceptions for expected conflicts.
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
import java.util.Iterator;
import java.util.List;

import jp.co.lanlador.waltz.common.WaltzUtil;
import jp.co.lanlador.waltz.common.dao.entity.TextImgMstEntity;

/**
 * Holds per-instance query state (filter text, bind values, sort list, page size, last count), so
 * one instance should not be shared between unrelated queries without calling clearWhere and
 * clearSort.
 */
public class TextImgMstDao {

    /**
     * Rows per page for select; 0 turns paging off so every matching row is returned.
     */
    private int maxDisplay = 0;

    /**
     * Last count recorded by cntRecord (total matching rows, ignoring paging) or by selectPk,
     * selectPkAll and lockData (rows returned).
     */
    private int selectCount = 0;

    /**
     * Raw SQL appended straight after "FROM TEXT_IMG_MST", so the caller must include the WHERE
     * keyword itself, for example " WHERE TEXT_ID = ? ".
     */
    private StringBuffer whereString = new StringBuffer();

    /**
     * Each entry is {type, value}, bound in list order to the ? markers in whereString; the count
     * and order must match the placeholders exactly.
     */
    private List<String[]> bindList = new ArrayList<String[]>();

    /**
     * Each entry is {order, column}, emitted by select as "column order"; select adds IMAGE_ID ASC
     * here when the list is empty.
     */
    private List<String[]> sortList = new ArrayList<String[]>();

    /**
     * Starts with paging off and an empty sort list; the filter starts empty from its field
     * initialisers.
     */
    public TextImgMstDao() {
        this.setMaxDisplay(0);
        this.clearSort();
    }

    public TextImgMstDao(int maxDisplay) {
        this.setMaxDisplay(maxDisplay);
        this.clearSort();
    }

    /**
     * Takes effect on the next select call; it does not reset selectCount.
     */
    public void setMaxDisplay(int maxDisplay) {
        this.maxDisplay = maxDisplay;
    }

	public int getMaxDisplay() {
        return this.maxDisplay;
    }

    private void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
    }

	public int getSelectCount() {
        return this.selectCount;
    }

    /**
     * Appends without adding spaces, so each fragment needs its own leading and trailing space to
     * keep the SQL well formed.
     */
    public void addWhereString(String where) {
        this.whereString.append(where);
    }

    /**
     * type must be one of "bpchar", "varchar", "numeric" or "timestamp" as matched in cntRecord
     * and select; a type string matching none of these binds nothing at that position.
     */
    public void addBindValue(String type, String value) {

        String[] val = { type, value };

        this.bindList.add(val);
    }

    /**
     * order goes after the column, so pass "ASC" or "DESC" as the first argument and the column
     * name as the second.
     */
    public void addSortOrder(String order, String colunm) {

        String[] val = { order, colunm };
        this.sortList.add(val);
    }

    /**
     * Resets both the filter text and its bind values together, since a leftover value would shift
     * every later placeholder.
     */
    public void clearWhere() {
        this.whereString = null;
        this.whereString = new StringBuffer();
        this.bindList = null;
        this.bindList = new ArrayList<String[]>();
    }

    public void clearSort() {
        this.sortList = null;
        this.sortList = new ArrayList<String[]>();
    }

    /**
     * Counts live rows (DEL_FLG "0") with the entity's IMAGE_ID; the result is 0 or 1 when
     * IMAGE_ID is unique, and 0 when the id is null because "= NULL" matches nothing.
     */
    public int cntRecordPK(Connection conn, TextImgMstEntity textimgmstEntity) throws SQLException {

		int cntRecord = 0;

        PreparedStatement ps = null;
        ResultSet rs = null;

        // SELECT COUNT
        StringBuffer sqlQuery = new StringBuffer("");

        sqlQuery.append(" SELECT COUNT(IMAGE_ID) AS CNT FROM TEXT_IMG_MST ");

        sqlQuery.append(" WHERE ");
        sqlQuery.append(" IMAGE_ID = ? ");
        sqlQuery.append(" AND DEL_FLG = ? ");

        try {
            ps = conn.prepareStatement(sqlQuery.toString());

			ParameterMetaData paramMeta = ps.getParameterMetaData();

            int i = 0;


            // ++i is evaluated before getParameterType(i), so both the bind and the type lookup
            // use parameter index 1.
            if (null == textimgmstEntity.getImage_id()) {
                ps.setNull(++i,  paramMeta.getParameterType(i));
            } else {
                ps.setString(++i, textimgmstEntity.getImage_id());
            }

            // Second placeholder pins DEL_FLG to "0", excluding logically deleted rows.
            ps.setString(++i, "0");


            rs = ps.executeQuery();

            // COUNT always returns exactly one row, so the loop assigns cntRecord once.
            while (rs.next()) {
                cntRecord = rs.getInt("CNT");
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

        return cntRecord;
    }

    /**
     * Same count as cntRecordPK but without the DEL_FLG filter, so logically deleted rows are
     * counted too.
     */
    public int cntRecordPKAll(Connection conn, TextImgMstEntity textimgmstEntity) throws SQLException {

        int cntRecord = 0;

        PreparedStatement ps = null;
        ResultSet rs = null;

        // SELECT COUNT
        StringBuffer sqlQuery = new StringBuffer("");

        sqlQuery.append(" SELECT COUNT(IMAGE_ID) AS CNT FROM TEXT_IMG_MST ");

        sqlQuery.append(" WHERE ");
        sqlQuery.append(" IMAGE_ID = ? ");

        try {
            ps = conn.prepareStatement(sqlQuery.toString());

			ParameterMetaData paramMeta = ps.getParameterMetaData();

            int i = 0;


            if (null == textimgmstEntity.getImage_id()) {
                ps.setNull(++i,  paramMeta.getParameterType(i));
            } else {
                ps.setString(++i, textimgmstEntity.getImage_id());
            }


            rs = ps.executeQuery();

            while (rs.next()) {
                cntRecord = rs.getInt("CNT");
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

        return cntRecord;
    }
	/**
	 * Counts rows matching the accumulated whereString and bindList and stores the total in
	 * selectCount; sort and paging are not applied, so the figure is the full result size used to
	 * compute page counts.
	 */
	public int cntRecord(Connection conn)
    throws SQLException, ParseException {

		int cntRecord = 0;

        PreparedStatement ps = null;
        ResultSet rs = null;

		// SELECT COUNT
        StringBuffer sqlQuery = new StringBuffer("");
        sqlQuery.append(" SELECT COUNT(IMAGE_ID) AS CNT FROM TEXT_IMG_MST ");
        // With an empty whereString this counts the whole table, deleted rows included.
        if (null != this.whereString) sqlQuery.append(this.whereString);

        try {
            ps = conn.prepareStatement(sqlQuery.toString());

			ParameterMetaData paramMeta = ps.getParameterMetaData();

            int i = 0;
			// The counter i is advanced before each item is examined, so placeholder positions
			// stay aligned with list order even when an item binds nothing.
			if (null != this.whereString && null != this.bindList)  {

				Iterator<String[]> ite = this.bindList.iterator();

				while (ite.hasNext()) {

                    ++i;

					String[] bindItem = ite.next();

					// A null value is bound as SQL NULL with the type the driver reports for that
					// marker, whatever type string was given.
					if(null != bindItem && null == bindItem[1]) {
					    ps.setNull(i, paramMeta.getParameterType(i));
					}
					else if (null != bindItem && bindItem[0].equals("bpchar") )  {
                        ps.setString(i, bindItem[1]);
                    } else if (null != bindItem && bindItem[0].equals("numeric") )  {
                        // An empty string means NULL for numeric and timestamp, since neither can
                        // be parsed from ""; for bpchar and varchar an empty string is bound as
                        // is.
                        if("".equals(bindItem[1])){
                            ps.setNull(i, paramMeta.getParameterType(i));
                        }else{
                            ps.setBigDecimal(i, new BigDecimal(bindItem[1]));
                        }
                    } else if (null != bindItem && bindItem[0].equals("timestamp") )  {
                        if("".equals(bindItem[1])){
                            ps.setNull(i, paramMeta.getParameterType(i));
                        }else{
                            // The value must match yyyy/MM/dd HH:mm:ss; any other layout makes
                            // parse throw ParseException out of this method.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                             String setValStr = bindItem[1];
                             Date setValDate = sdf.parse(setValStr);

                            ps.setTimestamp(i, new Timestamp(setValDate.getTime()));
                        }
                    } else if (null != bindItem && bindItem[0].equals("varchar") )  {
                        ps.setString(i, bindItem[1]);
                    }
                }
            }

            rs = ps.executeQuery();

            while (rs.next()) {
                cntRecord = rs.getInt("CNT");
            }

            // Recorded before the finally block closes the statement, so a failed query leaves the
            // previous selectCount in place.
            this.setSelectCount(cntRecord);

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

        return cntRecord;
    }

    /**
     * Returns one page of rows matching the accumulated filter; page counts from 1, and page 0 (or
     * maxDisplay 0) returns all rows. selectCount afterwards holds the full match count, not the
     * page size.
     */
    public List<TextImgMstEntity> select(Connection conn, int page)
        throws SQLException, ParseException {

        // カウント件数取得し、検索件数を確定
        cntRecord(conn);

        // Filled in result-set order, which the ORDER BY below fixes so that pages are stable
        // between calls.
        List<TextImgMstEntity> datList = new ArrayList<TextImgMstEntity>();

        TextImgMstEntity textimgmstEntity = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        StringBuffer sqlQuery = new StringBuffer("");

        sqlQuery.append(" SELECT ");

        sqlQuery.append(" IMAGE_ID,");
        sqlQuery.append(" TEXT_ID,");
        sqlQuery.append(" IMAGE_NM,");
        sqlQuery.append(" UPD_CNT,");
        sqlQuery.append(" UPD_DATE,");
        sqlQuery.append(" UPD_USER,");
        sqlQuery.append(" INS_DATE,");
        sqlQuery.append(" INS_USER,");
        sqlQuery.append(" DEL_FLG");

        sqlQuery.append(" FROM TEXT_IMG_MST ");

        if (null != this.whereString) sqlQuery.append(this.whereString);

        // The default key is added to sortList itself, so it stays there for later calls on this
        // instance until clearSort is called.
        if (null == this.sortList || this.sortList.isEmpty()) {
            this.addSortOrder("ASC", "IMAGE_ID");
        }

        boolean isSort = false;

        Iterator<String[]> sortIte = this.sortList.iterator();
        while (sortIte.hasNext()) {

            String[] sortItem = sortIte.next();

            if (!isSort) {
                sqlQuery.append(" ORDER BY ");
                isSort = true;
            } else {
                sqlQuery.append(", ");
            }

            // Column and direction are appended as text, not bound, since ORDER BY items cannot be
            // placeholders.
            sqlQuery.append(sortItem[1]);
            sqlQuery.append(" ");
            sqlQuery.append(sortItem[0]);
        }

        // Example: page 3 with maxDisplay 20 gives minIndex (3-1)*20 = 40, producing OFFSET 40
        // ROWS FETCH NEXT 20 ROWS ONLY, i.e. rows 41 to 60.
        if (page != 0 && getMaxDisplay() != 0) {

            int minIndex = ((page - 1) * this.getMaxDisplay());
            sqlQuery.append(" OFFSET " + String.valueOf(minIndex));
            sqlQuery.append(" ROWS FETCH NEXT " + String.valueOf(this.getMaxDisplay()));
            sqlQuery.append(" ROWS ONLY ");
        }

        try {
            ps = conn.prepareStatement(sqlQuery.toString());

			ParameterMetaData paramMeta = ps.getParameterMetaData();

            int i = 0;

			// Same binding rules as cntRecord, so one filter setup serves both the count and the
			// page query.
			if (null != this.whereString && null != this.bindList)  {

				Iterator<String[]> ite = this.bindList.iterator();

				while (ite.hasNext()) {

                    ++i;

					String[] bindItem = ite.next();

					if(null != bindItem && null == bindItem[1]) {
					    ps.setNull(i, paramMeta.getParameterType(i));
					}
					else if (null != bindItem && bindItem[0].equals("bpchar") )  {
                        ps.setString(i, bindItem[1]);
                    } else if (null != bindItem && bindItem[0].equals("numeric") )  {
                        if("".equals(bindItem[1])){
                            ps.setNull(i, paramMeta.getParameterType(i));
                        }else{
                            ps.setBigDecimal(i, new BigDecimal(bindItem[1]));
                        }
                    } else if (null != bindItem && bindItem[0].equals("timestamp") )  {
                        if("".equals(bindItem[1])){
                            ps.setNull(i, paramMeta.getParameterType(i));
                        }else{
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                             String setValStr = bindItem[1];
                             Date setValDate = sdf.parse(setValStr);

                            ps.setTimestamp(i, new Timestamp(setValDate.getTime()));
                        }
                    } else if (null != bindItem && bindItem[0].equals("varchar") )  {
                        ps.setString(i, bindItem[1]);
                    }
                }
            }

            rs = ps.executeQuery();

            while (rs.next()) {

                textimgmstEntity = new TextImgMstEntity();

                textimgmstEntity.setImage_id(rs.getString("IMAGE_ID"));
                textimgmstEntity.setText_id(rs.getString("TEXT_ID"));
                textimgmstEntity.setImage_nm(rs.getString("IMAGE_NM"));
                // UPD_CNT is read through getObject first because getBigDecimal().intValue() would
                // fail on NULL; a null column keeps a null version on the entity.
                if (null == rs.getObject("UPD_CNT")) {
                    textimgmstEntity.setUpd_cnt(null);
                } else {
                    textimgmstEntity.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
                }
                textimgmstEntity.setUpd_date(rs.getTimestamp("UPD_DATE"));
                textimgmstEntity.setUpd_user(rs.getString("UPD_USER"));
                textimgmstEntity.setIns_date(rs.getTimestamp("INS_DATE"));
                textimgmstEntity.setIns_user(rs.getString("INS_USER"));
                textimgmstEntity.setDel_flg(rs.getString("DEL_FLG"));


                datList.add(textimgmstEntity);

                textimgmstEntity = null;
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

        return datList;
    }

    /**
     * Reads the live row (DEL_FLG "0") for the entity's IMAGE_ID into a list that is empty when
     * none exists, and sets selectCount to the list size.
     */
    public List<TextImgMstEntity> selectPk(Connection conn, TextImgMstEntity textimgmstEntity)
    throws SQLException {

        List<TextImgMstEntity> datList = new ArrayList<TextImgMstEntity>();

        TextImgMstEntity entity = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        StringBuffer sqlQuery = new StringBuffer("");

        sqlQuery.append(" SELECT ");

        sqlQuery.append(" IMAGE_ID,");
        sqlQuery.append(" TEXT_ID,");
        sqlQuery.append(" IMAGE_NM,");
        sqlQuery.append(" UPD_CNT,");
        sqlQuery.append(" UPD_DATE,");
        sqlQuery.append(" UPD_USER,");
        sqlQuery.append(" INS_DATE,");
        sqlQuery.append(" INS_USER,");
        sqlQuery.append(" DEL_FLG");

        sqlQuery.append(" FROM TEXT_IMG_MST ");

        sqlQuery.append(" WHERE ");
        sqlQuery.append(" IMAGE_ID = ? ");
        sqlQuery.append(" AND DEL_FLG = ? ");

        try {
            ps = conn.prepareStatement(sqlQuery.toString());

			ParameterMetaData paramMeta = ps.getParameterMetaData();

            int i = 0;


            if (null == textimgmstEntity.getImage_id()) {
                ps.setNull(++i,  paramMeta.getParameterType(i));
            } else {
                ps.setString(++i, textimgmstEntity.getImage_id());
            }

            ps.setString(++i, "0");


            rs = ps.executeQuery();

            while (rs.next()) {

                entity = new TextImgMstEntity();

                entity.setImage_id(rs.getString("IMAGE_ID"));
                entity.setText_id(rs.getString("TEXT_ID"));
                entity.setImage_nm(rs.getString("IMAGE_NM"));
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


                datList.add(entity);

                entity = null;
            }

            // Here selectCount is the number of rows returned, unlike select where it is the
            // filtered total.
            this.setSelectCount(datList.size());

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

        return datList;
    }
    /**
     * Reads the row for IMAGE_ID whatever its DEL_FLG, so insert can tell a live duplicate from a
     * logically deleted row.
     */
    public List<TextImgMstEntity> selectPkAll(Connection conn, TextImgMstEntity textimgmstEntity)
    throws SQLException {

        List<TextImgMstEntity> datList = new ArrayList<TextImgMstEntity>();

        TextImgMstEntity entity = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        StringBuffer sqlQuery = new StringBuffer("");

        sqlQuery.append(" SELECT ");

        sqlQuery.append(" IMAGE_ID,");
        sqlQuery.append(" TEXT_ID,");
        sqlQuery.append(" IMAGE_NM,");
        sqlQuery.append(" UPD_CNT,");
        sqlQuery.append(" UPD_DATE,");
        sqlQuery.append(" UPD_USER,");
        sqlQuery.append(" INS_DATE,");
        sqlQuery.append(" INS_USER,");
        sqlQuery.append(" DEL_FLG");

        sqlQuery.append(" FROM TEXT_IMG_MST ");

        sqlQuery.append(" WHERE ");
        sqlQuery.append(" IMAGE_ID = ? ");

        try {
            ps = conn.prepareStatement(sqlQuery.toString());

			ParameterMetaData paramMeta = ps.getParameterMetaData();

            int i = 0;


            if (null == textimgmstEntity.getImage_id()) {
                ps.setNull(++i,  paramMeta.getParameterType(i));
            } else {
                ps.setString(++i, textimgmstEntity.getImage_id());
            }


            rs = ps.executeQuery();

            while (rs.next()) {

                entity = new TextImgMstEntity();

                entity.setImage_id(rs.getString("IMAGE_ID"));
                entity.setText_id(rs.getString("TEXT_ID"));
                entity.setImage_nm(rs.getString("IMAGE_NM"));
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


                datList.add(entity);

                entity = null;
            }

            this.setSelectCount(datList.size());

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

        return datList;
    }

    /**
     * Reads and row-locks the record for IMAGE_ID, deleted or not, so update and delete can
     * compare UPD_CNT while no other transaction can change it.
     */
    private List<TextImgMstEntity> lockData(Connection conn, TextImgMstEntity textimgmstEntity)
    throws SQLException {

        List<TextImgMstEntity> datList = new ArrayList<TextImgMstEntity>();

        TextImgMstEntity entity = null;
        PreparedStatement ps = null;
        ResultSet rs = null;

        StringBuffer sqlQuery = new StringBuffer("");

        sqlQuery.append(" SELECT ");

        sqlQuery.append(" IMAGE_ID,");
        sqlQuery.append(" TEXT_ID,");
        sqlQuery.append(" IMAGE_NM,");
        sqlQuery.append(" UPD_CNT,");
        sqlQuery.append(" UPD_DATE,");
        sqlQuery.append(" UPD_USER,");
        sqlQuery.append(" INS_DATE,");
        sqlQuery.append(" INS_USER,");
        sqlQuery.append(" DEL_FLG");

        sqlQuery.append(" FROM TEXT_IMG_MST ");

        sqlQuery.append(" WHERE ");
        sqlQuery.append(" IMAGE_ID = ? ");
        // NOWAIT makes the query fail immediately with an SQLException instead of blocking when
        // another transaction holds the lock; update and delete turn that failure into -999.
        sqlQuery.append(" FOR UPDATE NOWAIT ");

        try {
            ps = conn.prepareStatement(sqlQuery.toString());

			ParameterMetaData paramMeta = ps.getParameterMetaData();

            int i = 0;


            if (null == textimgmstEntity.getImage_id()) {
                ps.setNull(++i,  paramMeta.getParameterType(i));
            } else {
                ps.setString(++i, textimgmstEntity.getImage_id());
            }


            // The row lock lasts only until the caller's transaction ends, so the version check
            // protects the following write only when the connection is not in auto-commit mode.
            rs = ps.executeQuery();

            while (rs.next()) {

                entity = new TextImgMstEntity();

                entity.setImage_id(rs.getString("IMAGE_ID"));
                entity.setText_id(rs.getString("TEXT_ID"));
                entity.setImage_nm(rs.getString("IMAGE_NM"));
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


                datList.add(entity);

                entity = null;
            }

            this.setSelectCount(datList.size());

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

        return datList;
    }

    /**
     * Returns -1 if a live row with this IMAGE_ID exists or the insert hits a unique-key
     * violation, the result of update when only a deleted row exists, and 0 after a fresh insert.
     */
    public int insert(Connection conn, TextImgMstEntity textimgmstEntity, String user)
    throws SQLException, ParseException {

        // 返値、判断用フラグ
        int flg = 0;

        // PKによる存在チェック
        List<TextImgMstEntity> dat = this.selectPkAll(conn, textimgmstEntity);

        // Returns on the first row found; with IMAGE_ID as the key there is at most one.
        for (TextImgMstEntity rec : dat) {

            // A DEL_FLG other than "0" or "1" matches neither branch and falls through to the
            // INSERT.
            if ("0".equals(rec.getDel_flg())) {
                // 新規登録時、既にDELFLGが「0」となっていたらエラー
                return -1;
            } else if ("1".equals(rec.getDel_flg())) {
                // 論理削除レコードがあったら新規登録のつもりが更新
                textimgmstEntity.setUpd_cnt(rec.getUpd_cnt());
                // Copying the stored UPD_CNT lets update's version check pass; update then writes
                // DEL_FLG "0", reviving the row with the new TEXT_ID and IMAGE_NM under the given
                // user.
                return this.update(conn, textimgmstEntity, user);
            }
        }

        PreparedStatement ps = null;

        // INSERT
        StringBuffer sqlQuery = new StringBuffer("");

        sqlQuery.append(" INSERT INTO TEXT_IMG_MST ");

        sqlQuery.append(" ( ");

        sqlQuery.append(" IMAGE_ID,");
        sqlQuery.append(" TEXT_ID,");
        sqlQuery.append(" IMAGE_NM,");
        sqlQuery.append(" UPD_CNT,");
        sqlQuery.append(" UPD_DATE,");
        sqlQuery.append(" UPD_USER,");
        sqlQuery.append(" INS_DATE,");
        sqlQuery.append(" INS_USER,");
        sqlQuery.append(" DEL_FLG");

        sqlQuery.append(" ) ");

        sqlQuery.append(" VALUES ");
        sqlQuery.append(" ( ");
        sqlQuery.append(" ?, ");
        sqlQuery.append(" ?, ");
        sqlQuery.append(" ?, ");
        sqlQuery.append(" ?, ");
        sqlQuery.append(" ?, ");
        sqlQuery.append(" ?, ");
        sqlQuery.append(" ?, ");
        sqlQuery.append(" ?, ");
        sqlQuery.append(" ? ");
        sqlQuery.append(" ) ");

        try {
            ps = conn.prepareStatement(sqlQuery.toString());

			ParameterMetaData paramMeta = ps.getParameterMetaData();

            int i = 0;

            if (null == textimgmstEntity.getImage_id()) {
                ps.setNull(++i, paramMeta.getParameterType(i));
            } else {
                ps.setString(++i, textimgmstEntity.getImage_id());
            }
            if (null == textimgmstEntity.getText_id()) {
                ps.setNull(++i, paramMeta.getParameterType(i));
            } else {
                ps.setString(++i, textimgmstEntity.getText_id());
            }
            if (null == textimgmstEntity.getImage_nm()) {
                ps.setNull(++i, paramMeta.getParameterType(i));
            } else {
                ps.setString(++i, textimgmstEntity.getImage_nm());
            }
            // New rows start at version 0, the value later callers must pass back to update or
            // delete.
            ps.setInt(++i, 0);

            // Creation and update columns both get the current system time and the same user, so a
            // fresh row reads as created and last changed in one step.
            ps.setTimestamp(++i, WaltzUtil.getSystemTime());

            ps.setString(++i, user);

            ps.setTimestamp(++i, WaltzUtil.getSystemTime());

            ps.setString(++i, user);

            ps.setString(++i, "0");

            // flg is only set to 0 on success; failures leave this method by return or throw.
            ps.executeUpdate();
            flg = 0;
        } catch (SQLException e) {
            // 23505 is the standard SQL state for a unique-key violation; it covers a row with the
            // same IMAGE_ID inserted after the existence check above, and any other SQL error is
            // rethrown.
            if ("23505".equals(e.getSQLState())) {
                // PKダブリエラー
                return -1;
            }
            throw e;
        } finally {
            if (ps != null) {
                ps.close();
                ps = null;
            }
        }

        return flg;
    }

    /**
     * Overwrites TEXT_ID and IMAGE_NM with optimistic version checking. Returns -999 when the row
     * is locked elsewhere, -2 when the caller's UPD_CNT differs from the stored one, 1 when no row
     * was updated, and 0 on success.
     */
    public int update(Connection conn, TextImgMstEntity textimgmstEntity, String user)
    throws SQLException, ParseException {

        List<TextImgMstEntity> datList = null;

        try {
            // Only the lock-timeout SQL state is turned into a code; any other database error
            // still propagates.
            datList = this.lockData(conn, textimgmstEntity);
        } catch (SQLException e) {
            // 55P03 is the PostgreSQL SQL state for a lock that is not available, raised here by
            // NOWAIT.
            if ("55P03".equals(e.getSQLState())) {
                return -999;
            }
            throw e;
        }

        // When no row exists the list is empty, no check runs, and the UPDATE below reports the
        // missing row through rows == 0.
        for (TextImgMstEntity ent : datList) {
            if (null == ent) {
                return 1;
            } else if (!textimgmstEntity.getUpd_cnt().equals(ent.getUpd_cnt())) {
                return -2;
            }
        }

        PreparedStatement ps = null;
        int flg = 0;

        // UPDATE
        StringBuffer sqlQuery = new StringBuffer("");

        sqlQuery.append(" UPDATE TEXT_IMG_MST ");

        sqlQuery.append(" SET ");

        sqlQuery.append(" TEXT_ID = ? , ");
        sqlQuery.append(" IMAGE_NM = ? , ");
        sqlQuery.append(" UPD_CNT = ? , ");
        sqlQuery.append(" UPD_DATE = ? , ");
        sqlQuery.append(" UPD_USER = ? , ");
        sqlQuery.append(" DEL_FLG = ?  ");

        sqlQuery.append(" WHERE ");
        sqlQuery.append(" IMAGE_ID = ? ");

        try {
            ps = conn.prepareStatement(sqlQuery.toString());

			ParameterMetaData paramMeta = ps.getParameterMetaData();

            int i = 0;


            if (null == textimgmstEntity.getText_id()) {
                ps.setNull(++i,  paramMeta.getParameterType(i));
            } else {
                ps.setString(++i, textimgmstEntity.getText_id());
            }

            if (null == textimgmstEntity.getImage_nm()) {
                ps.setNull(++i,  paramMeta.getParameterType(i));
            } else {
                ps.setString(++i, textimgmstEntity.getImage_nm());
            }

            // The version wraps to stay within four digits: 9998 becomes 9999, while 9999 becomes
            // 0 instead of 10000.
            if ((textimgmstEntity.getUpd_cnt().intValue() + 1) <= 9999) {
                ps.setInt(++i, textimgmstEntity.getUpd_cnt().intValue() + 1);
            } else {
                ps.setInt(++i, 0);
            }

            ps.setTimestamp(++i, WaltzUtil.getSystemTime());

            ps.setString(++i, user);

            // Always writes DEL_FLG "0", which is how insert revives a logically deleted row
            // through this method.
            ps.setString(++i, "0");


            if (null == textimgmstEntity.getImage_id()) {
                ps.setNull(++i,  paramMeta.getParameterType(i));
            } else {
                ps.setString(++i, textimgmstEntity.getImage_id());
            }

            // The WHERE clause matches on IMAGE_ID only, so the version comparison relies on the
            // lock taken by lockData.
            int rows = ps.executeUpdate();

            if (rows == 0) {
                flg = 1;
            }

        } finally {
            if (ps != null) {
                ps.close();
                ps = null;
            }
        }

        return flg;
    }

    /**
     * Logical delete: bumps UPD_CNT and sets DEL_FLG to "1" rather than removing the row. Returns
     * -999 when locked elsewhere, -2 on a version mismatch, 2 when no row was updated, and 0 on
     * success.
     */
    public int delete(Connection conn, TextImgMstEntity textimgmstEntity, String user)
    throws SQLException, ParseException {

        List<TextImgMstEntity> datList = null;

        try {
            datList = this.lockData(conn, textimgmstEntity);
        } catch (SQLException e) {
            if ("55P03".equals(e.getSQLState())) {
                return -999;
            }
            throw e;
        }

        for (TextImgMstEntity ent : datList) {
            if (null == ent) {
                return 2;
            } else if (!textimgmstEntity.getUpd_cnt().equals(ent.getUpd_cnt())) {
                return -2;
            }
        }

        PreparedStatement ps = null;
        int flg = 0;

        // UPDATE
        StringBuffer sqlQuery = new StringBuffer("");

        sqlQuery.append(" UPDATE TEXT_IMG_MST ");

        sqlQuery.append(" SET ");

        sqlQuery.append(" UPD_CNT = ? , ");
        sqlQuery.append(" UPD_DATE = ? , ");
        sqlQuery.append(" UPD_USER = ? , ");
        sqlQuery.append(" DEL_FLG = ?  ");

        sqlQuery.append(" WHERE ");
        sqlQuery.append(" IMAGE_ID = ? ");

        try {
            ps = conn.prepareStatement(sqlQuery.toString());

            // Parameters 1 to 4 are bound by fixed index; any change to the SET list above must be
            // matched here by hand. The version wraps as in update: 9999 becomes 0.
            if ((textimgmstEntity.getUpd_cnt().intValue() + 1) <= 9999) {
                ps.setInt(1, textimgmstEntity.getUpd_cnt().intValue() + 1);
            } else {
                ps.setInt(1, 0);
            }

            ps.setTimestamp(2, WaltzUtil.getSystemTime());

            ps.setString(3, user);

            // "1" marks the row deleted; cntRecordPK and selectPk then stop finding it, while
            // selectPkAll still returns it.
            ps.setString(4, "1");

			ParameterMetaData paramMeta = ps.getParameterMetaData();

            // Starting the counter at 4 makes the ++i below bind IMAGE_ID to marker 5, the WHERE
            // placeholder, and look up that marker's type.
            int i = 4;

            if (null == textimgmstEntity.getImage_id()) {
                ps.setNull(++i,  paramMeta.getParameterType(i));
            } else {
                ps.setString(++i, textimgmstEntity.getImage_id());
            }

            int rows = ps.executeUpdate();

            // Zero rows means no record with this IMAGE_ID existed, reported as 2 rather than an
            // exception.
            if (rows == 0) {
                flg = 2;
            }

        } finally {
            if (ps != null) {
                ps.close();
                ps = null;
            }
        }

        return flg;
    }
}
