/*
 * Reads and writes rows of the BACKUP_HST table through JDBC prepared statements with positional
 * binds. Each DAO instance holds state between calls: a free-form WHERE fragment with its typed
 * bind values, a sort list and a page size, which cntRecord and select consume, plus selectCount,
 * which keeps the last row count. Keyed methods match on BACKUP_TYPE and HST_ID, and treat DEL_FLG
 * "0" as a live row and "1" as a logically deleted one. insert checks existing rows first and may
 * revive a deleted row through update. update and delete lock the row with lockData, compare
 * UPD_CNT as a version number, and report expected conflicts as integer codes rather than
 * exceptions.
 */
package jp.co.lanlador.waltz.common.dao;

import java.sql.Connection;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.co.lanlador.waltz.common.WaltzUtil;
import jp.co.lanlador.waltz.common.dao.entity.BackupHstEntity;

/**
* This class is DAO for a database table "BACKUP_HST".
*/
public class BackupHstDao {

	/** Variable maxDisplay */
	private int maxDisplay = 0;

	/** Variable selectCount */
	private int selectCount = 0;

	/** Variable whereString */
	private StringBuffer whereString = new StringBuffer();

	/** Variable bindList */
	private List<String[]> bindList = new ArrayList<String[]>();

	/** Variable sortList */
	private List<String[]> sortList = new ArrayList<String[]>();

	/** The constructor. */
	public BackupHstDao() {
		// Paging is off until setMaxDisplay or the other constructor sets a non-zero page size.
		setMaxDisplay(0);
		clearSort();
	}

	/**
	 * The constructor
	 * @param intdisp
	 */
	public BackupHstDao(int intdisp) {
		// A value of 0 here means no paging, the same as the default constructor.
		setMaxDisplay(intdisp);
		clearSort();
	}

	/**
	 * Sets the maxDisplay
	 * @param intvalue
	 */
	public void setMaxDisplay(int intvalue) {
		this.maxDisplay = intvalue;
	}

	/**
	 * Gets the maxDisplay
	 * @return int
	 */
	public int getMaxDisplay() {
		return maxDisplay;
	}

	/**
	 * Sets the selectCount
	 * @param intvalue
	 */
	private void setSelectCount(int intvalue) {
		this.selectCount = intvalue;
	}

	/**
	 * Gets the selectCount
	 * @return int
	 */
	public int getSelectCount() {
		return selectCount;
	}

	/**
	 * Appends to the whereString
	 * @param strvalue
	 */
	public void addWhereString(String strvalue) {
		// The text is appended to SQL as is, not bound, so values should go through addBindValue
		// with a ? placeholder here; successive calls concatenate with no separator added.
		whereString.append(strvalue);
	}

	/**
	 * Adds to the bindList
	 * @param strtype
	 * @param strvalue
	 */
	public void addBindValue(String strtype, String strvalue) {
		// strtype must be one of "bpchar", "varchar", "numeric" or "timestamp" for a non-null
		// value to be bound; the order of calls must match the placeholder order in whereString.
		String[] bindvalue = {strtype, strvalue};
		bindList.add(bindvalue);
	}

	/**
	 * Adds to the sortList
	 * @param strsort
	 * @param strcolm
	 */
	public void addSortOrder(String strsort, String strcolm) {
		// Example: addSortOrder("DESC", "HST_ID") later yields "ORDER BY HST_ID DESC"; the column
		// name goes into the SQL text unbound.
		String[] sortvalue = {strsort, strcolm};
		sortList.add(sortvalue);
	}

	/** Clear Where String. */
	public void clearWhere() {
		// The condition and its binds are reset together, because their counts must stay in step
		// for the next query.
		this.whereString = null;
		this.whereString = new StringBuffer();
		this.bindList = null;
		this.bindList = new ArrayList<String[]>();
	}

	/** Clear sort String. */
	public void clearSort() {
		// Once this list is empty, select falls back to its default order on the next call.
		this.sortList = null;
		this.sortList = new ArrayList<String[]>();
	}

	/**
	 * Returns the count of a specific data.
	 * @param accessor
	 * @param entity
	 * @throws SQLException
	 * @return int
	 */
	public int cntRecordPK(Connection accessor,BackupHstEntity entity
	 ) throws SQLException {

		 int result = 0;
		 PreparedStatement statement = null;
		 ResultSet rset = null;
		 StringBuffer sql = new StringBuffer("");
		 // Counts only live rows (DEL_FLG "0") with the given key; COUNT returns exactly one row,
		 // so the loop below reads one value.
		 sql.append(" SELECT COUNT(BACKUP_TYPE) AS CNT FROM BACKUP_HST ");
		 sql.append(" WHERE ");

		 sql.append(" BACKUP_TYPE = ? ");
		 sql.append(" AND HST_ID = ? ");
		 sql.append(" AND DEL_FLG = ? ");


		 try {
			 statement = accessor.prepareStatement(sql.toString());
			ParameterMetaData metaData = statement.getParameterMetaData();
			int intCnt = 0;

			// Java evaluates arguments left to right, so ++intCnt runs before
			// getParameterType(intCnt) and both refer to the same placeholder index.
			if(null == entity.getBackup_type()){
				statement.setNull(++intCnt, metaData.getParameterType(intCnt));
			}else {
				statement.setString(++intCnt, entity.getBackup_type());
			}
			if(null == entity.getHst_id()){
				statement.setNull(++intCnt, metaData.getParameterType(intCnt));
			}else {
				statement.setInt(++intCnt, entity.getHst_id());
			}
			// The third placeholder restricts the count to rows that are not logically deleted.
			statement.setString(++intCnt, "0");

			rset = statement.executeQuery();
			while (rset.next()) {
				result = rset.getInt("CNT");
			}
		 } finally {
			 if (rset != null)
			 {
				 rset.close();
				 rset = null;
			 }
			 if (statement != null)
			 {
				 statement.close();
				 statement = null;
			 }
		 }
		 return result;
	 }

	/**
	 * Returns the count of a specific data(include delete).
	 * @param accessor
	 * @param entity
	 * @throws SQLException
	 * @return int
	 */
	public int cntRecordPKAll(Connection accessor,BackupHstEntity entity
	 ) throws SQLException {

		 int result = 0;
		 PreparedStatement statement = null;
		 ResultSet rset = null;
		 StringBuffer sql = new StringBuffer("");
		 // Same as cntRecordPK but without the DEL_FLG condition, so logically deleted rows are
		 // counted too.
		 sql.append(" SELECT COUNT(BACKUP_TYPE) AS CNT FROM BACKUP_HST ");
		 sql.append(" WHERE ");

		 sql.append(" BACKUP_TYPE = ? ");
		 sql.append(" AND HST_ID = ? ");


		 try {
			 statement = accessor.prepareStatement(sql.toString());
			ParameterMetaData metaData = statement.getParameterMetaData();
			int intCnt = 0;

			if(null == entity.getBackup_type()){
				statement.setNull(++intCnt, metaData.getParameterType(intCnt));
			}else {
				statement.setString(++intCnt, entity.getBackup_type());
			}
			if(null == entity.getHst_id()){
				statement.setNull(++intCnt, metaData.getParameterType(intCnt));
			}else {
				statement.setInt(++intCnt, entity.getHst_id());
			}

			rset = statement.executeQuery();
			while (rset.next()) {
				result = rset.getInt("CNT");
			}
		 } finally {
			 if (rset != null)
			 {
				 rset.close();
				 rset = null;
			 }
			 if (statement != null)
			 {
				 statement.close();
				 statement = null;
			 }
		 }
		 return result;
	 }


	/**
	 * Returns the count of records matching the where condition.
	 * @param accessor
	 * @throws SQLException, ParseException
	 * @return int
	 */
	public int cntRecord(
			Connection accessor
			 ) throws SQLException,ParseException {

		int result = 0;

		PreparedStatement statement = null;
		ResultSet rset = null;
		StringBuffer sql = new StringBuffer("");

		sql.append(" SELECT COUNT(BACKUP_TYPE) AS CNT FROM BACKUP_HST ");

		// With no condition added, the count covers the whole table.
		if (null != whereString) {
			sql.append(whereString);
		}

		try {
			 statement = accessor.prepareStatement(sql.toString());
			ParameterMetaData metaData = statement.getParameterMetaData();
			int intCnt = 0;

			// Each bindList entry advances intCnt, even one whose type matches no branch below;
			// such an entry leaves its placeholder unbound.
			if (null != whereString && null != bindList) {
				Iterator iterator = bindList.iterator();
				while (iterator.hasNext()) {
					intCnt++;
					String[] strBind = (String[]) iterator.next();
					// A null value is bound as SQL NULL whatever its type name, using the type the
					// driver reports for that placeholder.
					if (null != strBind && null == strBind[1]) {
						statement.setNull(intCnt, metaData.getParameterType(intCnt));
					} else if (null != strBind && strBind[0].equals("bpchar")) {
						statement.setString(intCnt, strBind[1]);
					} else if (null != strBind && strBind[0].equals("numeric")) {
						// An empty string becomes SQL NULL for numeric and timestamp binds; any
						// other numeric text goes to BigDecimal and throws NumberFormatException
						// if it is not a number.
						if ("".equals(strBind[1])) {
							statement.setNull(intCnt, metaData.getParameterType(intCnt));
						} else {
							statement.setBigDecimal(intCnt, new java.math.BigDecimal(strBind[1]));
						}
					} else if (null != strBind && strBind[0].equals("timestamp")) {
						if ("".equals(strBind[1])) {
							statement.setNull(intCnt, metaData.getParameterType(intCnt));
						} else {
							// Timestamp text must match "yyyy/MM/dd HH:mm:ss" or parse throws
							// ParseException, which this method declares.
							statement.setTimestamp(intCnt, new java.sql.Timestamp((new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm:ss")).parse(strBind[1]).getTime()));
						}
					} else if (null != strBind && strBind[0].equals("varchar")) {
						statement.setString(intCnt, strBind[1]);
					}
				}
			}

			rset = statement.executeQuery();
			while (rset.next()) {
				result = rset.getInt("CNT");
			}

			// The stored count lets callers work out the number of pages after select.
			setSelectCount(result);

		 } finally {
			 if (rset != null)
			 {
				 rset.close();
				 rset = null;
			 }
			 if (statement != null)
			 {
				 statement.close();
				 statement = null;
			 }
		 }
		 return result;

	}


	/**
	 * Returns the contents of a specific table.
	 * @param accessor
	 * @param intpage
	 * @throws SQLException, ParseException
	 * @return List<BackupHstEntity>
	 */
	public List<BackupHstEntity> select(
		Connection accessor,
			int intpage
			 ) throws SQLException,ParseException {

		// Runs the count with the same condition first, so getSelectCount reports the full match
		// count even when only one page is fetched.
		cntRecord(accessor);

		List<BackupHstEntity> list = new ArrayList<BackupHstEntity>();
		BackupHstEntity entity = null;

		PreparedStatement statement = null;
		ResultSet rset = null;
		StringBuffer sql = new StringBuffer("");

		sql.append(" SELECT ");
		sql.append(" BACKUP_TYPE,");
		sql.append(" HST_ID,");
		sql.append(" BACKUP_FROM,");
		sql.append(" BACKUP_TO,");
		sql.append(" ERR_FLG,");
		sql.append(" UPD_CNT,");
		sql.append(" UPD_DATE,");
		sql.append(" UPD_USER,");
		sql.append(" INS_DATE,");
		sql.append(" INS_USER,");
		sql.append(" DEL_FLG");
		sql.append(" FROM BACKUP_HST ");

		// The WHERE fragment comes before ORDER BY and the paging clause, matching the order the
		// SQL grammar needs.
		if (null != whereString) {
			sql.append(whereString);
		}

		// The default order is added to the DAO's own sortList, so it stays in force on later
		// calls until clearSort or other sort entries replace it.
		if (null == sortList || sortList.isEmpty()) {
			addSortOrder("ASC","BACKUP_TYPE");
			addSortOrder("ASC","HST_ID");

		}
		Iterator iterator = sortList.iterator();
		boolean boolFlg = false;
		while (iterator.hasNext()) {
			String[] strSort = (String[]) iterator.next();
			// The first entry opens the ORDER BY clause; each later entry is joined with a comma.
			if (!boolFlg) {
				sql.append(" ORDER BY ");
				boolFlg = true;
			} else {
				sql.append(", ");
			}
			sql.append(strSort[1]);
			sql.append(" ");
			sql.append(strSort[0]);
		}

		// intpage counts from 1. Example: page 3 with maxDisplay 20 gives intSt = (3 - 1) * 20 =
		// 40, so "OFFSET 40 ROWS FETCH NEXT 20 ROWS ONLY". intpage 0 or maxDisplay 0 skips paging.
		if (intpage != 0 && getMaxDisplay() != 0) {
			int intSt = (intpage - 1) * getMaxDisplay();
			sql.append(" OFFSET " + String.valueOf(intSt));
			sql.append(" ROWS FETCH NEXT " + String.valueOf(getMaxDisplay()));
			sql.append(" ROWS ONLY ");
		}

		try {
			 statement = accessor.prepareStatement(sql.toString());
			ParameterMetaData metaData = statement.getParameterMetaData();
			int intCnt = 0;

			// Binding follows the same rules as in cntRecord, so both queries see the same
			// parameters for the same condition.
			if (null != whereString && null != bindList) {
				Iterator iterator2 = bindList.iterator();
				while (iterator2.hasNext()) {
					intCnt++;
					String[] strBind = (String[]) iterator2.next();
					if (null != strBind && null == strBind[1]) {
						statement.setNull(intCnt, metaData.getParameterType(intCnt));
					} else if (null != strBind && strBind[0].equals("bpchar")) {
							statement.setString(intCnt, strBind[1]);
					} else if (null != strBind && strBind[0].equals("numeric")) {
						if ("".equals(strBind[1])) {
							statement.setNull(intCnt, metaData.getParameterType(intCnt));
						} else {
							statement.setBigDecimal(intCnt, new java.math.BigDecimal(strBind[1]));
						}
					} else if (null != strBind && strBind[0].equals("timestamp")) {
						if ("".equals(strBind[1])) {
							statement.setNull(intCnt, metaData.getParameterType(intCnt));
						} else {
							statement.setTimestamp(intCnt, new java.sql.Timestamp((new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm:ss")).parse(strBind[1]).getTime()));
						}
					} else if (null != strBind && strBind[0].equals("varchar")) {
						statement.setString(intCnt, strBind[1]);
					}
				}
			}

			rset = statement.executeQuery();
			while (rset.next()) {
				entity = new BackupHstEntity();
				entity.setBackup_type(rset.getString("BACKUP_TYPE"));
				// Numeric columns are checked with getObject first, because getBigDecimal gives
				// null for SQL NULL and calling intValue on it would throw; the value is then
				// narrowed to int.
				if(null == rset.getObject("HST_ID")){
					entity.setHst_id(null);
				} else {
					entity.setHst_id(rset.getBigDecimal("HST_ID").intValue());
				}
				entity.setBackup_from(rset.getTimestamp("BACKUP_FROM"));
				entity.setBackup_to(rset.getTimestamp("BACKUP_TO"));
				entity.setErr_flg(rset.getString("ERR_FLG"));
				if(null == rset.getObject("UPD_CNT")){
					entity.setUpd_cnt(null);
				} else {
					entity.setUpd_cnt(rset.getBigDecimal("UPD_CNT").intValue());
				}
				entity.setUpd_date(rset.getTimestamp("UPD_DATE"));
				entity.setUpd_user(rset.getString("UPD_USER"));
				entity.setIns_date(rset.getTimestamp("INS_DATE"));
				entity.setIns_user(rset.getString("INS_USER"));
				entity.setDel_flg(rset.getString("DEL_FLG"));
				list.add(entity);
				// A new entity is built for each row, so list entries are never shared.
				entity = null;
			}

		} finally {
			 if (rset != null)
			 {
				 rset.close();
				 rset = null;
			 }
			 if (statement != null)
			 {
				 statement.close();
				 statement = null;
			 }
		}
		return list;

	}


	/**
	 * Returns the contents of a specific data.
	 * @param accessor
	 * @param entity
	 * @throws SQLException
	 * @return List<BackupHstEntity>
	 */
	public List<BackupHstEntity> selectPk(
		Connection accessor,
		BackupHstEntity entity
		) throws SQLException {

		List<BackupHstEntity> list = new ArrayList<BackupHstEntity>();
		BackupHstEntity entity2 = null;

		PreparedStatement statement = null;
		ResultSet rset = null;
		StringBuffer sql = new StringBuffer("");

		sql.append(" SELECT ");
		sql.append(" BACKUP_TYPE,");
		sql.append(" HST_ID,");
		sql.append(" BACKUP_FROM,");
		sql.append(" BACKUP_TO,");
		sql.append(" ERR_FLG,");
		sql.append(" UPD_CNT,");
		sql.append(" UPD_DATE,");
		sql.append(" UPD_USER,");
		sql.append(" INS_DATE,");
		sql.append(" INS_USER,");
		sql.append(" DEL_FLG");
		sql.append(" FROM BACKUP_HST ");
		sql.append(" WHERE ");

		sql.append(" BACKUP_TYPE = ? "); 
		sql.append(" AND HST_ID = ? "); 
		// Only live rows (DEL_FLG "0") match, unlike selectPkAll.
		sql.append(" AND DEL_FLG = ? "); 



		try {
			 statement = accessor.prepareStatement(sql.toString());
			ParameterMetaData metaData = statement.getParameterMetaData();
			int intCnt = 0;

			// Both key parts are bound in the order the WHERE clause names them: BACKUP_TYPE
			// first, then HST_ID.
			if(null == entity.getBackup_type()){
				statement.setNull(++intCnt, metaData.getParameterType(intCnt));
			}else {
				statement.setString(++intCnt, entity.getBackup_type());
			}
			if(null == entity.getHst_id()){
				statement.setNull(++intCnt, metaData.getParameterType(intCnt));
			}else {
				statement.setInt(++intCnt, entity.getHst_id());
			}
			statement.setString(++intCnt, "0");

			rset = statement.executeQuery();

			while (rset.next()) {
				entity2 = new BackupHstEntity();
				entity2.setBackup_type(rset.getString("BACKUP_TYPE"));
				if(null == rset.getObject("HST_ID")){
					entity2.setHst_id(null);
				} else {
					entity2.setHst_id(rset.getBigDecimal("HST_ID").intValue());
				}
				entity2.setBackup_from(rset.getTimestamp("BACKUP_FROM"));
				entity2.setBackup_to(rset.getTimestamp("BACKUP_TO"));
				entity2.setErr_flg(rset.getString("ERR_FLG"));
				if(null == rset.getObject("UPD_CNT")){
					entity2.setUpd_cnt(null);
				} else {
					entity2.setUpd_cnt(rset.getBigDecimal("UPD_CNT").intValue());
				}
				entity2.setUpd_date(rset.getTimestamp("UPD_DATE"));
				entity2.setUpd_user(rset.getString("UPD_USER"));
				entity2.setIns_date(rset.getTimestamp("INS_DATE"));
				entity2.setIns_user(rset.getString("INS_USER"));
				entity2.setDel_flg(rset.getString("DEL_FLG"));
				list.add(entity2);
				entity2 = null;
		 }

		// Records how many rows the key matched.
		setSelectCount(list.size());

		 } finally {
			 if (rset != null)
			 {
				 rset.close();
				 rset = null;
			 }
			 if (statement != null)
			 {
				 statement.close();
				 statement = null;
			 }
		}
		return list;
	}

	/**
	 * Returns the contents of a specific data(include delete).
	 * @param accessor
	 * @param entity
	 * @throws SQLException
	 * @return List<BackupHstEntity>
	 */
	public List<BackupHstEntity> selectPkAll(
		Connection accessor,
		BackupHstEntity entity
		) throws SQLException {

		List<BackupHstEntity> list = new ArrayList<BackupHstEntity>();
		BackupHstEntity entity2 = null;

		PreparedStatement statement = null;
		ResultSet rset = null;
		StringBuffer sql = new StringBuffer("");

		sql.append(" SELECT ");
		sql.append(" BACKUP_TYPE,");
		sql.append(" HST_ID,");
		sql.append(" BACKUP_FROM,");
		sql.append(" BACKUP_TO,");
		sql.append(" ERR_FLG,");
		sql.append(" UPD_CNT,");
		sql.append(" UPD_DATE,");
		sql.append(" UPD_USER,");
		sql.append(" INS_DATE,");
		sql.append(" INS_USER,");
		sql.append(" DEL_FLG");
		sql.append(" FROM BACKUP_HST ");
		sql.append(" WHERE ");

		// No DEL_FLG condition, so a logically deleted row is returned too; insert relies on this
		// to spot rows it can revive.
		sql.append(" BACKUP_TYPE = ? "); 
		sql.append(" AND HST_ID = ? "); 



		try {
			 statement = accessor.prepareStatement(sql.toString());
			ParameterMetaData metaData = statement.getParameterMetaData();
			int intCnt = 0;

			if(null == entity.getBackup_type()){
				statement.setNull(++intCnt, metaData.getParameterType(intCnt));
			}else {
				statement.setString(++intCnt, entity.getBackup_type());
			}
			if(null == entity.getHst_id()){
				statement.setNull(++intCnt, metaData.getParameterType(intCnt));
			}else {
				statement.setInt(++intCnt, entity.getHst_id());
			}

			rset = statement.executeQuery();

			while (rset.next()) {
				entity2 = new BackupHstEntity();
				entity2.setBackup_type(rset.getString("BACKUP_TYPE"));
				if(null == rset.getObject("HST_ID")){
					entity2.setHst_id(null);
				} else {
					entity2.setHst_id(rset.getBigDecimal("HST_ID").intValue());
				}
				entity2.setBackup_from(rset.getTimestamp("BACKUP_FROM"));
				entity2.setBackup_to(rset.getTimestamp("BACKUP_TO"));
				entity2.setErr_flg(rset.getString("ERR_FLG"));
				if(null == rset.getObject("UPD_CNT")){
					entity2.setUpd_cnt(null);
				} else {
					entity2.setUpd_cnt(rset.getBigDecimal("UPD_CNT").intValue());
				}
				entity2.setUpd_date(rset.getTimestamp("UPD_DATE"));
				entity2.setUpd_user(rset.getString("UPD_USER"));
				entity2.setIns_date(rset.getTimestamp("INS_DATE"));
				entity2.setIns_user(rset.getString("INS_USER"));
				entity2.setDel_flg(rset.getString("DEL_FLG"));
				list.add(entity2);
				entity2 = null;
		 }

		setSelectCount(list.size());

		 } finally {
			 if (rset != null)
			 {
				 rset.close();
				 rset = null;
			 }
			 if (statement != null)
			 {
				 statement.close();
				 statement = null;
			 }
		}
		return list;
	}


	/**
	 * Returns the contents of a specific data(include delete) for the update check.
	 * @param accessor
	 * @param entity
	 * @throws SQLException
	 * @return List<BackupHstEntity>
	 */
	private List<BackupHstEntity> lockData(
		Connection accessor,
		BackupHstEntity entity
		) throws SQLException {

		List<BackupHstEntity> list = new ArrayList<BackupHstEntity>();
		BackupHstEntity entity2 = null;

		PreparedStatement statement = null;
		ResultSet rset = null;
		StringBuffer sql = new StringBuffer("");

		sql.append(" SELECT ");
		sql.append(" BACKUP_TYPE,");
		sql.append(" HST_ID,");
		sql.append(" BACKUP_FROM,");
		sql.append(" BACKUP_TO,");
		sql.append(" ERR_FLG,");
		sql.append(" UPD_CNT,");
		sql.append(" UPD_DATE,");
		sql.append(" UPD_USER,");
		sql.append(" INS_DATE,");
		sql.append(" INS_USER,");
		sql.append(" DEL_FLG");
		sql.append(" FROM BACKUP_HST ");
		sql.append(" WHERE ");
		sql.append(" BACKUP_TYPE = ? "); 
		sql.append(" AND HST_ID = ? "); 
		// NOWAIT makes the query fail at once, rather than block, when another transaction holds a
		// lock on a matching row. The lock lasts until the connection's transaction ends, so it
		// covers the following UPDATE only when both run in the same transaction.
		sql.append(" FOR UPDATE NOWAIT ");




		try {
			 statement = accessor.prepareStatement(sql.toString());
			ParameterMetaData metaData = statement.getParameterMetaData();
			int intCnt = 0;

			// The key is bound the same way as in selectPkAll, so the lock covers the same rows
			// that insert and update look at.
			if(null == entity.getBackup_type()){
				statement.setNull(++intCnt, metaData.getParameterType(intCnt));
			}else {
				statement.setString(++intCnt, entity.getBackup_type());
			}
			if(null == entity.getHst_id()){
				statement.setNull(++intCnt, metaData.getParameterType(intCnt));
			}else {
				statement.setInt(++intCnt, entity.getHst_id());
			}

			rset = statement.executeQuery();

			// The locked rows are read back so the caller can compare their UPD_CNT with the one
			// it expects.
			while (rset.next()) {
				entity2 = new BackupHstEntity();
				entity2.setBackup_type(rset.getString("BACKUP_TYPE"));
				if(null == rset.getObject("HST_ID")){
					entity2.setHst_id(null);
				} else {
					entity2.setHst_id(rset.getBigDecimal("HST_ID").intValue());
				}
				entity2.setBackup_from(rset.getTimestamp("BACKUP_FROM"));
				entity2.setBackup_to(rset.getTimestamp("BACKUP_TO"));
				entity2.setErr_flg(rset.getString("ERR_FLG"));
				if(null == rset.getObject("UPD_CNT")){
					entity2.setUpd_cnt(null);
				} else {
					entity2.setUpd_cnt(rset.getBigDecimal("UPD_CNT").intValue());
				}
				entity2.setUpd_date(rset.getTimestamp("UPD_DATE"));
				entity2.setUpd_user(rset.getString("UPD_USER"));
				entity2.setIns_date(rset.getTimestamp("INS_DATE"));
				entity2.setIns_user(rset.getString("INS_USER"));
				entity2.setDel_flg(rset.getString("DEL_FLG"));
				list.add(entity2);
				entity2 = null;
		 }

		// Also overwrites selectCount, as the public lookups do.
		setSelectCount(list.size());

		 } finally {
			 if (rset != null)
			 {
				 rset.close();
				 rset = null;
			 }
			 if (statement != null)
			 {
				 statement.close();
				 statement = null;
			 }
		}
		return list;
	}


	/**
	 * Insert.
	 * @param accessor
	 * @param entity
	 * @param strUser
	 * @throws SQLException, ParseException
	 * @return int
	 */
	public int insert(
			Connection accessor,
			BackupHstEntity entity
			, String strUser
			) throws SQLException,ParseException {


		int intRet = 0;
		PreparedStatement statement = null;

		// Looks at the key including deleted rows, to decide between rejecting, reviving and
		// inserting.
		List<BackupHstEntity> list = selectPkAll(accessor,entity);
		
			
		if(null != list){
			BackupHstEntity entityDel = null;
			Iterator iterator = list.iterator();
			while (iterator.hasNext()) {
				entityDel = (BackupHstEntity) iterator.next();
				// A live row already has this key, so -1 is returned without writing anything.
				if("0".equals(entityDel.getDel_flg())){
					return -1;
				}
				// A logically deleted row is revived: its stored UPD_CNT is copied into the
				// caller's entity so update's version check passes, and update sets DEL_FLG back
				// to "0". The entity passed in is changed by this step.
				if("1".equals(entityDel.getDel_flg())){
					entity.setUpd_cnt(entityDel.getUpd_cnt());
					return update(accessor,entity,strUser);
				}
			}
		}
		 
		 

		// Reached only when no row with this key exists, or when the existing rows have a DEL_FLG
		// other than "0" or "1".
		StringBuffer sql = new StringBuffer("");
		sql.append(" INSERT INTO BACKUP_HST ");
		sql.append(" ( ");
		sql.append(" BACKUP_TYPE,");
		sql.append(" HST_ID,");
		sql.append(" BACKUP_FROM,");
		sql.append(" BACKUP_TO,");
		sql.append(" ERR_FLG,");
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

			statement = accessor.prepareStatement(sql.toString());
			ParameterMetaData metaData = statement.getParameterMetaData();
			int intCnt = 0;

			// Bind order must follow the column list above: the five values from the entity first,
			// then the six audit columns.
			if(null == entity.getBackup_type()){
				statement.setNull(++intCnt, metaData.getParameterType(intCnt));
			}else {
				statement.setString(++intCnt, entity.getBackup_type());
			}
			if(null == entity.getHst_id()){
				statement.setNull(++intCnt, metaData.getParameterType(intCnt));
			}else {
				statement.setInt(++intCnt, entity.getHst_id());
			}
			if(null == entity.getBackup_from()){
				statement.setNull(++intCnt, metaData.getParameterType(intCnt));
			}else {
				statement.setTimestamp(++intCnt, entity.getBackup_from());
			}
			if(null == entity.getBackup_to()){
				statement.setNull(++intCnt, metaData.getParameterType(intCnt));
			}else {
				statement.setTimestamp(++intCnt, entity.getBackup_to());
			}
			if(null == entity.getErr_flg()){
				statement.setNull(++intCnt, metaData.getParameterType(intCnt));
			}else {
				statement.setString(++intCnt, entity.getErr_flg());
			}
				// A new row starts at UPD_CNT 0, records strUser as both creator and updater, and
				// is live (DEL_FLG "0").
				statement.setInt(++intCnt, 0);
				statement.setTimestamp(++intCnt, WaltzUtil.getSystemTime());
				statement.setString(++intCnt, strUser);
				statement.setTimestamp(++intCnt, WaltzUtil.getSystemTime());
				statement.setString(++intCnt, strUser);
				statement.setString(++intCnt, "0");


			statement.executeUpdate();

		} catch(SQLException e){
			// SQLSTATE 23505 is the standard unique-violation code; a row with the same key added
			// after the check above ends up here and is reported as -1, the same code as a live
			// duplicate.
			if("23505".equals(e.getSQLState())){
				return -1;
			} else {
				throw e;
			}
		} finally {

			 if (statement != null)
			 {
				 statement.close();
				 statement = null;
			 }
		}
		// 0 means one row was inserted.
		return intRet;
	}


	/**
	 * Update.
	 * @param accessor
	 * @param entity
	 * @param strUser
	 * @throws SQLException, ParseException
	 * @return int
	 */
	public int update(
			Connection accessor,
			BackupHstEntity entity
			, String strUser
			) throws SQLException,ParseException {

		List<BackupHstEntity> list = null;
		int intRet = 0;
		PreparedStatement statement = null;

		try {
			// Locks the row before reading its version, so no other transaction can change it
			// between the check and the UPDATE.
			list = lockData(accessor,entity);
		} catch(SQLException e){
			// 55P03 is the PostgreSQL state raised when NOWAIT cannot take the lock; it is
			// reported as -999, so the caller can retry later.
			if("55P03".equals(e.getSQLState())){
				return -999;
			} else {
				throw e;
			}
		}

		Iterator iterator = list.iterator();
		// With no locked row the loop does nothing, and the UPDATE below then matches no row and
		// returns 1.
		while (iterator.hasNext()) {
			BackupHstEntity entityLock = (BackupHstEntity) iterator.next();
			if(null == entityLock){
				return 1;
			}
			// A different UPD_CNT means the row was changed after the caller read it, so -2 is
			// returned and nothing is written; entity.getUpd_cnt() must be non-null here.
			if (!entity.getUpd_cnt().equals(entityLock.getUpd_cnt())) {
				return -2;
			}
		}

		StringBuffer sql = new StringBuffer("");
		sql.append(" UPDATE BACKUP_HST ");
		sql.append(" SET ");
		sql.append(" BACKUP_FROM = ? , ");
		sql.append(" BACKUP_TO = ? , ");
		sql.append(" ERR_FLG = ? , ");
		sql.append(" UPD_CNT = ? , ");
		sql.append(" UPD_DATE = ? , ");
		sql.append(" UPD_USER = ? , ");
		sql.append(" DEL_FLG = ?  ");
		sql.append(" WHERE ");
		sql.append(" BACKUP_TYPE = ? "); 
		sql.append(" AND HST_ID = ? "); 



		try {

			 statement = accessor.prepareStatement(sql.toString());
			ParameterMetaData metaData = statement.getParameterMetaData();
			int intCnt = 0;

			// Parameters 1 to 7 fill the SET list and 8 to 9 the key; INS_DATE and INS_USER are
			// left as they were.
			if(null == entity.getBackup_from()){
				statement.setNull(++intCnt, metaData.getParameterType(intCnt));
			}else {
				statement.setTimestamp(++intCnt, entity.getBackup_from());
			}
			if(null == entity.getBackup_to()){
				statement.setNull(++intCnt, metaData.getParameterType(intCnt));
			}else {
				statement.setTimestamp(++intCnt, entity.getBackup_to());
			}
			if(null == entity.getErr_flg()){
				statement.setNull(++intCnt, metaData.getParameterType(intCnt));
			}else {
				statement.setString(++intCnt, entity.getErr_flg());
			}
			// The version number wraps after 9999: 42 becomes 43, but 9999 + 1 = 10000 exceeds the
			// limit, so 0 is written instead.
			if (entity.getUpd_cnt() + 1 <= 9999) {
				statement.setInt(++intCnt, entity.getUpd_cnt() + 1);
			} else {
				statement.setInt(++intCnt, 0);
			}
			statement.setTimestamp(++intCnt, WaltzUtil.getSystemTime());
			statement.setString(++intCnt, strUser);
			// DEL_FLG is always set to "0", so an update also revives a logically deleted row;
			// insert uses this to reuse a deleted key.
			statement.setString(++intCnt, "0");
			if(null == entity.getBackup_type()){
				statement.setNull(++intCnt, metaData.getParameterType(intCnt));
			}else {
				statement.setString(++intCnt, entity.getBackup_type());
			}
			if(null == entity.getHst_id()){
				statement.setNull(++intCnt, metaData.getParameterType(intCnt));
			}else {
				statement.setInt(++intCnt, entity.getHst_id());
			}


			// No row matched the key, reported as 1 rather than as an exception.
			if (statement.executeUpdate() == 0)
			{
				return 1;
			}

		} finally {

			 if (statement != null)
			 {
				 statement.close();
				 statement = null;
			 }
		}
		// 0 means the row was updated.
		return intRet;
	}


	/**
	 * Delete.
	 * @param accessor
	 * @param entity
	 * @param strUser
	 * @throws SQLException, ParseException
	 * @return int
	 */
	public int delete(
			Connection accessor,
			BackupHstEntity entity
			, String strUser
			) throws SQLException,ParseException {

		List<BackupHstEntity> list = null;
		int intRet = 0;
		PreparedStatement statement = null;

		try {
			// Same locking step as update, so a delete also returns -999 when another transaction
			// holds the row.
			list = lockData(accessor,entity);
		} catch(SQLException e){
			if("55P03".equals(e.getSQLState())){
				return -999;
			} else {
				throw e;
			}
		}

		// Same version check as update; with no locked row the UPDATE below matches nothing and 2
		// is returned.
		Iterator iterator = list.iterator();
		while (iterator.hasNext()) {
			BackupHstEntity entityLock = (BackupHstEntity) iterator.next();
			if(null == entityLock){
				return 2;
			}
			if (!entity.getUpd_cnt().equals(entityLock.getUpd_cnt())) {
				return -2;
			}
		}

		StringBuffer sql = new StringBuffer("");
		// This is a logical delete: the row stays in the table with DEL_FLG "1", which selectPk
		// and cntRecordPK then exclude.
		sql.append(" UPDATE BACKUP_HST ");
		sql.append(" SET ");
		sql.append(" UPD_CNT = ? , ");
		sql.append(" UPD_DATE = ? , ");
		sql.append(" UPD_USER = ? , ");
		sql.append(" DEL_FLG = ?  ");
		sql.append(" WHERE ");
		sql.append(" BACKUP_TYPE = ? "); 
		sql.append(" AND HST_ID = ? "); 



		try {

			 statement = accessor.prepareStatement(sql.toString());
			// The version wraps after 9999 the same way as in update.
			if (entity.getUpd_cnt() + 1 <= 9999) {
				statement.setInt(1, entity.getUpd_cnt() + 1);
			} else {
				statement.setInt(1, 0);
			}
			statement.setTimestamp(2, WaltzUtil.getSystemTime());
			statement.setString(3, strUser);
			// The first four parameters are fixed indexes, so intCnt starts at 4 and the two key
			// values go to placeholders 5 and 6.
			statement.setString(4, "1");
			ParameterMetaData metaData = statement.getParameterMetaData();
			int intCnt = 4;

			if(null == entity.getBackup_type()){
				statement.setNull(++intCnt, metaData.getParameterType(intCnt));
			}else {
				statement.setString(++intCnt, entity.getBackup_type());
			}
			if(null == entity.getHst_id()){
				statement.setNull(++intCnt, metaData.getParameterType(intCnt));
			}else {
				statement.setInt(++intCnt, entity.getHst_id());
			}

			// No row matched the key; delete reports this as 2, where update uses 1.
			if (statement.executeUpdate() == 0)
			{
				return 2;
			}

		} finally {

			 if (statement != null)
			 {
				 statement.close();
				 statement = null;
			 }
		}
		// 0 means the row was marked deleted.
		return intRet;
	}


}
