/*
 * Reads and writes rows of the TOPIC_PATH_MST table over a JDBC connection supplied by the caller,
 * mapping each row to a TopicPathMstEntity. Listing works through state kept on the instance:
 * callers build a WHERE fragment with addWhereString, add one typed bind value per placeholder
 * with addBindValue, and may add sort columns, then call cntRecord or select; the state stays
 * until clearWhere or clearSort. Key lookups, insert, update and delete use fixed SQL on
 * FUNCTION_ID and DISP_ID. Deletion is logical: DEL_FLG "0" marks a live row and "1" a deleted
 * one, and UPD_CNT serves as a version number checked under a row lock before each change.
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
import jp.co.lanlador.waltz.common.dao.entity.TopicPathMstEntity;

public class TopicPathMstDao {
	/**
	 * Rows per page for select; 0 turns paging off, so select returns every matching row.
	 */
	private int maxDisplay=0;

	/**
	 * Row count from the latest cntRecord, selectPk, selectPkAll or lockData call (update and
	 * delete also set it through lockData); cntRecordPK and cntRecordPKAll leave it unchanged.
	 */
	private int selectCount=0;

	/**
	 * Raw SQL text appended straight after the FROM clause by cntRecord and select, so it must
	 * carry its own leading space and WHERE keyword.
	 */
	private StringBuffer whereString = new StringBuffer();

	/**
	 * Pairs of {type, value}, bound in list order to the placeholders in whereString; the first
	 * entry fills placeholder 1.
	 */
	private List<String[]> bindList = new ArrayList<String[]>();

	/**
	 * Pairs of {direction, column} turned into the ORDER BY clause of select.
	 */
	private List<String[]> sortList = new ArrayList<String[]>();

	public TopicPathMstDao() {
		setMaxDisplay(0);
		clearSort();
	}

	public TopicPathMstDao(int maxDisplay){
		setMaxDisplay(maxDisplay);
		clearSort();
	}

	public void setMaxDisplay(int maxDisplay) {
		this.maxDisplay = maxDisplay;
	}

	public int getMaxDisplay() {
		return maxDisplay;
	}

	private void setSelectCount(int selectCount) {
		this.selectCount = selectCount;
	}

	public int getSelectCount() {
		return selectCount;
	}

	/**
	 * Text is concatenated into the SQL unchanged; values belong in "?" placeholders paired with
	 * addBindValue calls in the same order.
	 */
	public void addWhereString(String addWhere) {
		this.whereString.append(addWhere);
	}

	/**
	 * bindType is matched against "bpchar", "varchar", "numeric" or "timestamp"; a null bindValue
	 * binds SQL NULL whatever the type.
	 */
	public void addBindValue(String bindType, String bindValue) {
		String[] bindVal = {bindType, bindValue };
		this.bindList.add(bindVal);
	}
	/**
	 * Both strings go into the SQL text as given; the column is written before the direction, e.g.
	 * ("DESC", "DISP_NM") gives "DISP_NM DESC".
	 */
	public void addSortOrder(String sort_desc, String sort_column) {
		String[] sortval = {sort_desc, sort_column };
		this.sortList.add(sortval);
	}

	/**
	 * Resets the WHERE text and its bind values together, since a placeholder count that no longer
	 * matches the bind list would misbind the next query.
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
	 * Counts live rows (DEL_FLG "0") with the given FUNCTION_ID and DISP_ID, giving 0 or 1 when
	 * those columns form the key; the result is returned but not stored in selectCount.
	 */
	public int cntRecordPK(Connection conn, TopicPathMstEntity condition) throws SQLException{
		int cntRecord=0;
		PreparedStatement ps=null;
		ResultSet rs=null;

		StringBuffer sqlBuf=new StringBuffer("");
		sqlBuf.append(" SELECT COUNT(FUNCTION_ID) AS CNT FROM TOPIC_PATH_MST ");
		sqlBuf.append(" WHERE ");
		sqlBuf.append(" FUNCTION_ID = ? ");
		sqlBuf.append(" AND DISP_ID = ? ");
		sqlBuf.append(" AND DEL_FLG = ? ");

		try {
			ps = conn.prepareStatement(sqlBuf.toString());
			ParameterMetaData pm=ps.getParameterMetaData();
			int j=0;
			if(null == condition.getFunction_id()) {
				// ++j runs before pm.getParameterType(j) because Java evaluates arguments left to
				// right, so both use the same index: 1 on this call.
				ps.setNull(++j, pm.getParameterType(j));
			} else {
				ps.setString(++j, condition.getFunction_id());
			}
			if(null == condition.getDisp_id()) {
				ps.setNull(++j, pm.getParameterType(j));
			} else {
				ps.setString(++j, condition.getDisp_id());
			}
			// Only live rows are counted; this placeholder has no value on the entity.
			ps.setString(++j, "0");
			rs=ps.executeQuery();
			// COUNT yields one row, so the loop runs once and cntRecord keeps that value, or 0 if
			// no row came back.
			while(rs.next()){
				cntRecord=rs.getInt("CNT");
			}
		}catch(SQLException e){
			throw e;

		}finally {

			if(rs!=null){
				rs.close();
				rs=null;
			}
			if(ps!=null) {
				ps.close();
				ps=null;
			}
		}
		return cntRecord;
	}

	/**
	 * Same count as cntRecordPK but without the DEL_FLG filter, so logically deleted rows are
	 * counted too.
	 */
	public int cntRecordPKAll(Connection conn, TopicPathMstEntity condition) throws SQLException{
		int cntRecord=0;
		PreparedStatement ps=null;
		ResultSet rs=null;

		StringBuffer sqlBuf=new StringBuffer("");
		sqlBuf.append(" SELECT COUNT(FUNCTION_ID) AS CNT FROM TOPIC_PATH_MST ");
		sqlBuf.append(" WHERE ");
		sqlBuf.append(" FUNCTION_ID = ? ");
		sqlBuf.append(" AND DISP_ID = ? ");

		try {
			ps = conn.prepareStatement(sqlBuf.toString());
			ParameterMetaData pm=ps.getParameterMetaData();
			int j=0;
			if(null == condition.getFunction_id()) {
				ps.setNull(++j, pm.getParameterType(j));
			} else {
				ps.setString(++j, condition.getFunction_id());
			}
			if(null == condition.getDisp_id()) {
				ps.setNull(++j, pm.getParameterType(j));
			} else {
				ps.setString(++j, condition.getDisp_id());
			}
			rs=ps.executeQuery();
			while(rs.next()){
				cntRecord=rs.getInt("CNT");
			}
		}catch(SQLException e){
			throw e;

		}finally {

			if(rs!=null){
				rs.close();
				rs=null;
			}
			if(ps!=null) {
				ps.close();
				ps=null;
			}
		}
		return cntRecord;
	}

	/**
	 * Counts rows matching the shared WHERE text and bind values and also stores the total in
	 * selectCount; a timestamp value that does not parse raises ParseException.
	 */
	public int cntRecord(Connection conn) throws SQLException, ParseException{
		int cntRecord=0;
		PreparedStatement ps=null;
		ResultSet rs=null;

		StringBuffer sqlBuf=new StringBuffer("");
		sqlBuf.append(" SELECT COUNT(FUNCTION_ID) AS CNT FROM TOPIC_PATH_MST ");
		if(null != this.whereString) {
			sqlBuf.append(this.whereString);
		}

		try {
			ps = conn.prepareStatement(sqlBuf.toString());
			ParameterMetaData pm=ps.getParameterMetaData();
			int j=0;
			// Placeholder index j rises by one per list entry, so bind values must be added in the
			// order their "?" marks appear in the WHERE text.
			if(null != this.whereString && null != this.bindList){
				for (Iterator<String[]> it = bindList.iterator(); it.hasNext();) {
					j=j+1;
					String[] bindValue = it.next();
					// A null value is checked before the type, so it binds NULL even for "bpchar"
					// or "varchar".
					if (null != bindValue&&null==bindValue[1]){
						ps.setNull(j, pm.getParameterType(j));
					}else if(null != bindValue && bindValue[0].equals("bpchar")) {
						ps.setString(j, bindValue[1]);
					}else if(null != bindValue && bindValue[0].equals("numeric")) {
						// For numeric, an empty string binds NULL; any other text must parse as a
						// BigDecimal or NumberFormatException is thrown.
						if("".equals(bindValue[1])){
							ps.setNull(j, pm.getParameterType(j));
						}else{
							ps.setBigDecimal(j, new BigDecimal(bindValue[1]));
						}
					}else if(null != bindValue && bindValue[0].equals("timestamp")) {
						if("".equals(bindValue[1])){
							ps.setNull(j, pm.getParameterType(j));
						}else{
							// Timestamps must use the "yyyy/MM/dd HH:mm:ss" pattern; an empty
							// string binds NULL instead.
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
							java.util.Date dateTemp = sdf.parse(bindValue[1]);
							ps.setTimestamp(j, new Timestamp(dateTemp.getTime()));
						}
					}else if(null != bindValue && bindValue[0].equals("varchar")) {
						ps.setString(j, bindValue[1]);
					}
				}
			}
			rs=ps.executeQuery();
			while(rs.next()){
				cntRecord=rs.getInt("CNT");
			}
			this.setSelectCount(cntRecord);
		}catch(SQLException e){
			throw e;

		}finally {
			if(rs!=null){
				rs.close();
				rs=null;
			}
			if(ps!=null) {
				ps.close();
				ps=null;
			}
		}
		return cntRecord;
	}

	/**
	 * Returns one page of rows that match the shared WHERE and sort settings, and leaves the total
	 * match count, across every page, in selectCount.
	 */
	public List<TopicPathMstEntity> select(Connection conn,int page) throws SQLException, ParseException{
		// Counting first fills selectCount with the unpaged total, which a caller can use to work
		// out the number of pages.
		this.cntRecord(conn);

		List<TopicPathMstEntity> list=new ArrayList<TopicPathMstEntity>();
		TopicPathMstEntity work=null;
		ResultSet rs=null;
		PreparedStatement ps=null;
		StringBuffer sqlBuf=new StringBuffer("");
		sqlBuf.append(" SELECT ");
		sqlBuf.append(" FUNCTION_ID,");
		sqlBuf.append(" DISP_ID,");
		sqlBuf.append(" PARRENT_DISP_ID,");
		sqlBuf.append(" DISP_NM,");
		sqlBuf.append(" ACTION,");
		sqlBuf.append(" UPD_CNT,");
		sqlBuf.append(" UPD_DATE,");
		sqlBuf.append(" UPD_USER,");
		sqlBuf.append(" INS_DATE,");
		sqlBuf.append(" INS_USER,");
		sqlBuf.append(" DEL_FLG");
		sqlBuf.append(" FROM TOPIC_PATH_MST ");
		if(null != this.whereString) {
			sqlBuf.append(this.whereString);
		}
		// The default order is added to the sortList field itself, so it stays for later calls on
		// this instance until clearSort is called.
		if(null == this.sortList || this.sortList.isEmpty()){
			this.addSortOrder("ASC", "FUNCTION_ID");
			this.addSortOrder("ASC", "DISP_ID");
		}
		boolean firstFlag = false;
		for (Iterator<String[]> it = sortList.iterator(); it.hasNext();) {
			String[] sortValue = it.next();
			if(!firstFlag) {
				sqlBuf.append(" ORDER BY ");
				firstFlag = true;
			}else{
				sqlBuf.append(", ");
			}
			// Each entry writes column then direction; the first is prefixed with ORDER BY and
			// later ones with a comma.
			sqlBuf.append(sortValue[1]);
			sqlBuf.append(" ");
			sqlBuf.append(sortValue[0]);
		}

		// The offset skips earlier pages: page 3 with maxDisplay 20 gives (3*20)-20 = 40, so rows
		// 41 to 60 in sort order come back; page 0 returns all rows.
		if (page!=0&&getMaxDisplay()!=0){
			int offset=(page*getMaxDisplay()) - getMaxDisplay();
			sqlBuf.append(" OFFSET " + String.valueOf(offset));
			sqlBuf.append(" ROWS FETCH NEXT " + String.valueOf(getMaxDisplay()));
			sqlBuf.append(" ROWS ONLY ");
		}

		try {
			ps = conn.prepareStatement(sqlBuf.toString());
			ParameterMetaData pm=ps.getParameterMetaData();
			int k=0;
			if(null != this.whereString && null != this.bindList){
				for (Iterator<String[]> it2 = bindList.iterator(); it2.hasNext();) {
					k=k+1;
					String[] bindValue = it2.next();
					if (null != bindValue&&null==bindValue[1]){
						ps.setNull(k, pm.getParameterType(k));
					}else if(null != bindValue && bindValue[0].equals("bpchar")) {
						ps.setString(k, bindValue[1]);
					}else if(null != bindValue && bindValue[0].equals("numeric")) {
						if("".equals(bindValue[1])){
							ps.setNull(k, pm.getParameterType(k));
						}else{
							ps.setBigDecimal(k, new BigDecimal(bindValue[1]));
						}
					}else if(null != bindValue && bindValue[0].equals("timestamp")) {
						if("".equals(bindValue[1])){
							ps.setNull(k, pm.getParameterType(k));
						}else{
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
							java.util.Date dateTemp = sdf.parse(bindValue[1]);
							ps.setTimestamp(k, new Timestamp(dateTemp.getTime()));
						}
					}else if(null != bindValue && bindValue[0].equals("varchar")) {
						ps.setString(k, bindValue[1]);
					}
				}
			}
			rs=ps.executeQuery();
			while(rs.next()){
				work=new TopicPathMstEntity();
				work.setFunction_id(rs.getString("FUNCTION_ID"));
				work.setDisp_id(rs.getString("DISP_ID"));
				work.setParrent_disp_id(rs.getString("PARRENT_DISP_ID"));
				work.setDisp_nm(rs.getString("DISP_NM"));
				work.setAction(rs.getString("ACTION"));
				// UPD_CNT stays null when the column is NULL; otherwise it is read as BigDecimal
				// and cut to int.
				if(null == rs.getObject("UPD_CNT")) {
					work.setUpd_cnt(null);
				} else {
					work.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
				}
				work.setUpd_date(rs.getTimestamp("UPD_DATE"));
				work.setUpd_user(rs.getString("UPD_USER"));
				work.setIns_date(rs.getTimestamp("INS_DATE"));
				work.setIns_user(rs.getString("INS_USER"));
				work.setDel_flg(rs.getString("DEL_FLG"));
				list.add(work);
				work=null;
			}
		}catch(SQLException e){
			throw e;

		}finally {

			if(rs!=null){
				rs.close();
				rs=null;
			}
			if(ps!=null) {
				ps.close();
				ps=null;
			}
		}
		return list;
	}

	/**
	 * Loads the live row (DEL_FLG "0") for the entity's FUNCTION_ID and DISP_ID; an empty list
	 * means no live row with that key.
	 */
	public List<TopicPathMstEntity> selectPk(Connection conn, TopicPathMstEntity condition) throws SQLException{
		List<TopicPathMstEntity> list=new ArrayList<TopicPathMstEntity>();
		TopicPathMstEntity pkEntity=null;
		ResultSet rs=null;
		PreparedStatement ps=null;
		StringBuffer sqlBuf=new StringBuffer("");
		sqlBuf.append(" SELECT ");
		sqlBuf.append(" FUNCTION_ID,");
		sqlBuf.append(" DISP_ID,");
		sqlBuf.append(" PARRENT_DISP_ID,");
		sqlBuf.append(" DISP_NM,");
		sqlBuf.append(" ACTION,");
		sqlBuf.append(" UPD_CNT,");
		sqlBuf.append(" UPD_DATE,");
		sqlBuf.append(" UPD_USER,");
		sqlBuf.append(" INS_DATE,");
		sqlBuf.append(" INS_USER,");
		sqlBuf.append(" DEL_FLG");
		sqlBuf.append(" FROM TOPIC_PATH_MST ");
		sqlBuf.append(" WHERE ");
		sqlBuf.append(" FUNCTION_ID = ? ");
		sqlBuf.append(" AND DISP_ID = ? ");
		sqlBuf.append(" AND DEL_FLG = ? ");
		try {
			ps = conn.prepareStatement(sqlBuf.toString());
			ParameterMetaData pm=ps.getParameterMetaData();
			int j=0;
			if(null == condition.getFunction_id()) {
				ps.setNull(++j, pm.getParameterType(j));
			} else {
				ps.setString(++j, condition.getFunction_id());
			}
			if(null == condition.getDisp_id()) {
				ps.setNull(++j, pm.getParameterType(j));
			} else {
				ps.setString(++j, condition.getDisp_id());
			}
			ps.setString(++j, "0");
			rs=ps.executeQuery();
			while(rs.next()){
				pkEntity=new TopicPathMstEntity();
				pkEntity.setFunction_id(rs.getString("FUNCTION_ID"));
				pkEntity.setDisp_id(rs.getString("DISP_ID"));
				pkEntity.setParrent_disp_id(rs.getString("PARRENT_DISP_ID"));
				pkEntity.setDisp_nm(rs.getString("DISP_NM"));
				pkEntity.setAction(rs.getString("ACTION"));
				if(null == rs.getObject("UPD_CNT")) {
					pkEntity.setUpd_cnt(null);
				} else {
					pkEntity.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
				}
				pkEntity.setUpd_date(rs.getTimestamp("UPD_DATE"));
				pkEntity.setUpd_user(rs.getString("UPD_USER"));
				pkEntity.setIns_date(rs.getTimestamp("INS_DATE"));
				pkEntity.setIns_user(rs.getString("INS_USER"));
				pkEntity.setDel_flg(rs.getString("DEL_FLG"));
				list.add(pkEntity);
				pkEntity=null;
			}
			// selectCount becomes the number of rows returned, here 0 or 1 when the two columns
			// form the key.
			setSelectCount(list.size());
		}catch(SQLException e){
			throw e;
		}finally {
			if(rs!=null){
				rs.close();
				rs=null;
			}
			if(ps!=null) {
				ps.close();
				ps=null;
			}
		}
		return list;
	}

	/**
	 * Loads the row for the key whatever its DEL_FLG, so insert can tell a live row from a
	 * logically deleted one.
	 */
	public List<TopicPathMstEntity> selectPkAll(Connection conn, TopicPathMstEntity condition) throws SQLException{
		List<TopicPathMstEntity> list=new ArrayList<TopicPathMstEntity>();
		TopicPathMstEntity pkEntity=null;
		ResultSet rs=null;
		PreparedStatement ps=null;
		StringBuffer sqlBuf=new StringBuffer("");
		sqlBuf.append(" SELECT ");
		sqlBuf.append(" FUNCTION_ID,");
		sqlBuf.append(" DISP_ID,");
		sqlBuf.append(" PARRENT_DISP_ID,");
		sqlBuf.append(" DISP_NM,");
		sqlBuf.append(" ACTION,");
		sqlBuf.append(" UPD_CNT,");
		sqlBuf.append(" UPD_DATE,");
		sqlBuf.append(" UPD_USER,");
		sqlBuf.append(" INS_DATE,");
		sqlBuf.append(" INS_USER,");
		sqlBuf.append(" DEL_FLG");
		sqlBuf.append(" FROM TOPIC_PATH_MST ");
		sqlBuf.append(" WHERE ");
		sqlBuf.append(" FUNCTION_ID = ? ");
		sqlBuf.append(" AND DISP_ID = ? ");

		try {
			ps = conn.prepareStatement(sqlBuf.toString());
			ParameterMetaData pm=ps.getParameterMetaData();
			int j=0;
			if(null == condition.getFunction_id()) {
				ps.setNull(++j, pm.getParameterType(j));
			} else {
				ps.setString(++j, condition.getFunction_id());
			}
			if(null == condition.getDisp_id()) {
				ps.setNull(++j, pm.getParameterType(j));
			} else {
				ps.setString(++j, condition.getDisp_id());
			}
			rs=ps.executeQuery();
			while(rs.next()){
				pkEntity=new TopicPathMstEntity();
				pkEntity.setFunction_id(rs.getString("FUNCTION_ID"));
				pkEntity.setDisp_id(rs.getString("DISP_ID"));
				pkEntity.setParrent_disp_id(rs.getString("PARRENT_DISP_ID"));
				pkEntity.setDisp_nm(rs.getString("DISP_NM"));
				pkEntity.setAction(rs.getString("ACTION"));
				if(null == rs.getObject("UPD_CNT")) {
					pkEntity.setUpd_cnt(null);
				} else {
					pkEntity.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
				}
				pkEntity.setUpd_date(rs.getTimestamp("UPD_DATE"));
				pkEntity.setUpd_user(rs.getString("UPD_USER"));
				pkEntity.setIns_date(rs.getTimestamp("INS_DATE"));
				pkEntity.setIns_user(rs.getString("INS_USER"));
				pkEntity.setDel_flg(rs.getString("DEL_FLG"));
				list.add(pkEntity);
				pkEntity=null;
			}
			setSelectCount(list.size());
		}catch(SQLException e){
			throw e;
		}finally {
			if(rs!=null){
				rs.close();
				rs=null;
			}
			if(ps!=null) {
				ps.close();
				ps=null;
			}
		}
		return list;
	}

	/**
	 * Reads the row for the key with a row lock held on the caller's connection until its
	 * transaction ends; update and delete call it before writing.
	 */
	private List<TopicPathMstEntity> lockData( Connection conn, TopicPathMstEntity condition) throws SQLException{
		List<TopicPathMstEntity> list=new ArrayList<TopicPathMstEntity>();
		TopicPathMstEntity lockEntity=null;
		ResultSet rs=null;
		PreparedStatement ps=null;
		StringBuffer sqlBuf=new StringBuffer("");
		sqlBuf.append(" SELECT ");
		sqlBuf.append(" FUNCTION_ID,");
		sqlBuf.append(" DISP_ID,");
		sqlBuf.append(" PARRENT_DISP_ID,");
		sqlBuf.append(" DISP_NM,");
		sqlBuf.append(" ACTION,");
		sqlBuf.append(" UPD_CNT,");
		sqlBuf.append(" UPD_DATE,");
		sqlBuf.append(" UPD_USER,");
		sqlBuf.append(" INS_DATE,");
		sqlBuf.append(" INS_USER,");
		sqlBuf.append(" DEL_FLG");
		sqlBuf.append(" FROM TOPIC_PATH_MST ");
		sqlBuf.append(" WHERE ");
		sqlBuf.append(" FUNCTION_ID = ? ");
		sqlBuf.append(" AND DISP_ID = ? ");
		// NOWAIT makes the query fail at once when another transaction holds the lock, and callers
		// turn that error into -999.
		sqlBuf.append(" FOR UPDATE NOWAIT ");

		try {
			ps = conn.prepareStatement(sqlBuf.toString());
			ParameterMetaData pm=ps.getParameterMetaData();
			int j=0;
			if(null == condition.getFunction_id()) {
				ps.setNull(++j, pm.getParameterType(j));
			} else {
				ps.setString(++j, condition.getFunction_id());
			}
			if(null == condition.getDisp_id()) {
				ps.setNull(++j, pm.getParameterType(j));
			} else {
				ps.setString(++j, condition.getDisp_id());
			}
			rs=ps.executeQuery();
			while(rs.next()){
				lockEntity=new TopicPathMstEntity();
				lockEntity.setFunction_id(rs.getString("FUNCTION_ID"));
				lockEntity.setDisp_id(rs.getString("DISP_ID"));
				lockEntity.setParrent_disp_id(rs.getString("PARRENT_DISP_ID"));
				lockEntity.setDisp_nm(rs.getString("DISP_NM"));
				lockEntity.setAction(rs.getString("ACTION"));
				if(null == rs.getObject("UPD_CNT")) {
					lockEntity.setUpd_cnt(null);
				} else {
					lockEntity.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
				}
				lockEntity.setUpd_date(rs.getTimestamp("UPD_DATE"));
				lockEntity.setUpd_user(rs.getString("UPD_USER"));
				lockEntity.setIns_date(rs.getTimestamp("INS_DATE"));
				lockEntity.setIns_user(rs.getString("INS_USER"));
				lockEntity.setDel_flg(rs.getString("DEL_FLG"));
				list.add(lockEntity);
				lockEntity=null;
			}
			setSelectCount(list.size());
		}catch(SQLException e){
			throw e;
		}finally {
			if(rs!=null){
				rs.close();
				rs=null;
			}
			if(ps!=null) {
				ps.close();
				ps=null;
			}
		}
		return list;
	}

	/**
	 * Returns 0 when a new row is inserted, -1 when a live row with the key already exists, or the
	 * result of update when a deleted row is brought back.
	 */
	public int insert(Connection conn, TopicPathMstEntity insData, String usrId ) throws SQLException, ParseException{
		int ret = 0;

		// Each stored row with this key is checked; a list with no rows means the key is free and
		// the INSERT below runs.
		List<TopicPathMstEntity> recordMstTblChk = selectPkAll(conn, insData);
		for (TopicPathMstEntity entity : recordMstTblChk) {
			// A live row with the same key blocks the insert.
			if("0".equals(entity.getDel_flg())){
				return -1;
			}
			// A logically deleted row is brought back by update, which sets DEL_FLG to "0"; its
			// stored UPD_CNT is copied first so the version check in update passes.
			if("1".equals(entity.getDel_flg())){
				insData.setUpd_cnt(entity.getUpd_cnt());
				return update(conn, insData, usrId);
			}
		}

		PreparedStatement ps=null;
		StringBuffer sqlBuf=new StringBuffer("");
		sqlBuf.append(" INSERT INTO TOPIC_PATH_MST ");
		sqlBuf.append(" ( ");
		sqlBuf.append(" FUNCTION_ID,");
		sqlBuf.append(" DISP_ID,");
		sqlBuf.append(" PARRENT_DISP_ID,");
		sqlBuf.append(" DISP_NM,");
		sqlBuf.append(" ACTION,");
		sqlBuf.append(" UPD_CNT,");
		sqlBuf.append(" UPD_DATE,");
		sqlBuf.append(" UPD_USER,");
		sqlBuf.append(" INS_DATE,");
		sqlBuf.append(" INS_USER,");
		sqlBuf.append(" DEL_FLG");
		sqlBuf.append(" ) ");
		sqlBuf.append(" VALUES ");
		sqlBuf.append(" ( ");
		sqlBuf.append(" ?, ");
		sqlBuf.append(" ?, ");
		sqlBuf.append(" ?, ");
		sqlBuf.append(" ?, ");
		sqlBuf.append(" ?, ");
		sqlBuf.append(" ?, ");
		sqlBuf.append(" ?, ");
		sqlBuf.append(" ?, ");
		sqlBuf.append(" ?, ");
		sqlBuf.append(" ?, ");
		sqlBuf.append(" ? ");
		sqlBuf.append(" ) ");
		try {
			ps = conn.prepareStatement(sqlBuf.toString());
			ParameterMetaData pm=ps.getParameterMetaData();
			int k=0;
			if(null == insData.getFunction_id()) {
				ps.setNull(++k, pm.getParameterType(k));
			} else {
				ps.setString(++k, insData.getFunction_id());
			}
			if(null == insData.getDisp_id()) {
				ps.setNull(++k, pm.getParameterType(k));
			} else {
				ps.setString(++k, insData.getDisp_id());
			}
			if(null == insData.getParrent_disp_id()) {
				ps.setNull(++k, pm.getParameterType(k));
			} else {
				ps.setString(++k, insData.getParrent_disp_id());
			}
			if(null == insData.getDisp_nm()) {
				ps.setNull(++k, pm.getParameterType(k));
			} else {
				ps.setString(++k, insData.getDisp_nm());
			}
			if(null == insData.getAction()) {
				ps.setNull(++k, pm.getParameterType(k));
			} else {
				ps.setString(++k, insData.getAction());
			}
			// New rows start at version 0, take the same system time and usrId for both the insert
			// and update columns, and are live (DEL_FLG "0").
			ps.setInt(++k, 0);
			ps.setTimestamp(++k,WaltzUtil.getSystemTime());
			ps.setString(++k, usrId);
			ps.setTimestamp(++k,WaltzUtil.getSystemTime());
			ps.setString(++k, usrId);
			ps.setString(++k, "0");
			ps.executeUpdate();
		}catch(SQLException e){
			// SQLState 23505 is a unique key violation, e.g. another transaction inserting the
			// same key after the check above; it is reported as -1 like an existing row.
			if("23505".equals(e.getSQLState())) {
				return -1;
			}else {
				throw e;
			}
		}finally {
			if(ps!=null) {
				ps.close();
				ps=null;
			}
		}
		return ret;
	}

	/**
	 * Returns 0 on success, -999 when the row is locked elsewhere, -2 when updData's UPD_CNT
	 * differs from the stored one, and 1 when no row matched the key.
	 */
	public int update(Connection conn, TopicPathMstEntity updData, String usrId ) throws SQLException, ParseException{
		int ret = 0;

		List<TopicPathMstEntity> recordMstTblLock = null;
		try {
			recordMstTblLock = lockData(conn, updData);
		} catch(SQLException e){
			// SQLState 55P03 means the row lock could not be taken.
			if("55P03".equals(e.getSQLState())) {
				return -999;
			}else {
				throw e;
			}
		}
		// An empty result skips the loop and the UPDATE below then changes nothing, which returns
		// 1.
		for (TopicPathMstEntity entity : recordMstTblLock) {
			if(null == entity){
				return 1;
			}
			// Optimistic check: another change since updData was read has raised the stored
			// UPD_CNT, so the write is refused.
			if (!updData.getUpd_cnt().equals(entity.getUpd_cnt())){
				return -2;
			}
		}

		PreparedStatement ps=null;
		StringBuffer sqlBuf=new StringBuffer("");
		sqlBuf.append(" UPDATE TOPIC_PATH_MST ");
		sqlBuf.append(" SET ");
		sqlBuf.append(" PARRENT_DISP_ID = ? , ");
		sqlBuf.append(" DISP_NM = ? , ");
		sqlBuf.append(" ACTION = ? , ");
		sqlBuf.append(" UPD_CNT = ? , ");
		sqlBuf.append(" UPD_DATE = ? , ");
		sqlBuf.append(" UPD_USER = ? , ");
		sqlBuf.append(" DEL_FLG = ?  ");
		sqlBuf.append(" WHERE ");
		sqlBuf.append(" FUNCTION_ID = ? ");
		sqlBuf.append(" AND DISP_ID = ? ");
		try {
			ps = conn.prepareStatement(sqlBuf.toString());
			ParameterMetaData pm=ps.getParameterMetaData();
			int k=0;
			if(null == updData.getParrent_disp_id()) {
				ps.setNull(++k, pm.getParameterType(k));
			} else {
				ps.setString(++k, updData.getParrent_disp_id());
			}
			if(null == updData.getDisp_nm()) {
				ps.setNull(++k, pm.getParameterType(k));
			} else {
				ps.setString(++k, updData.getDisp_nm());
			}
			if(null == updData.getAction()) {
				ps.setNull(++k, pm.getParameterType(k));
			} else {
				ps.setString(++k, updData.getAction());
			}
			// The version wraps within four digits: 9998 becomes 9999, but 9999 becomes 0 since
			// 10000 exceeds the limit.
			if(updData.getUpd_cnt() + 1 <= 9999){
				ps.setInt(++k, updData.getUpd_cnt() + 1);
			} else {
				ps.setInt(++k, 0);
			}
			ps.setTimestamp(++k,WaltzUtil.getSystemTime());
			ps.setString(++k, usrId);
			// Any update leaves the row live, which is how insert brings back a deleted row.
			ps.setString(++k, "0");
			if(null == updData.getFunction_id()) {
				ps.setNull(++k, pm.getParameterType(k));
			} else {
				ps.setString(++k, updData.getFunction_id());
			}
			if(null == updData.getDisp_id()) {
				ps.setNull(++k, pm.getParameterType(k));
			} else {
				ps.setString(++k, updData.getDisp_id());
			}
			// A non-zero row count means the key matched and the row changed.
			if(ps.executeUpdate() != 0 ){
				return ret;
			} else {
				return 1;
			}
		}finally {
			if(ps!=null) {
				ps.close();
				ps=null;
			}
		}
	}

	/**
	 * Marks the row as deleted instead of removing it, with the same lock and version checks as
	 * update; returns 0 on success, -999 if locked, -2 on a version mismatch and 2 when no row
	 * matched.
	 */
	public int delete(Connection conn, TopicPathMstEntity updData, String usrId ) throws SQLException, ParseException{
		int ret = 0;

		List<TopicPathMstEntity> recordMstTblLock = null;
		try {
			recordMstTblLock = lockData(conn, updData);
		} catch(SQLException e){
			if("55P03".equals(e.getSQLState())) {
				return -999;
			}else {
				throw e;
			}
		}
		for (TopicPathMstEntity entity : recordMstTblLock) {
			if(null == entity){
				return 2;
			}
			if (!updData.getUpd_cnt().equals(entity.getUpd_cnt())){
				return -2;
			}
		}

		PreparedStatement ps=null;
		StringBuffer sqlBuf=new StringBuffer("");
		sqlBuf.append(" UPDATE TOPIC_PATH_MST ");
		sqlBuf.append(" SET ");
		sqlBuf.append(" UPD_CNT = ? , ");
		sqlBuf.append(" UPD_DATE = ? , ");
		sqlBuf.append(" UPD_USER = ? , ");
		sqlBuf.append(" DEL_FLG = ?  ");
		sqlBuf.append(" WHERE ");
		sqlBuf.append(" FUNCTION_ID = ? ");
		sqlBuf.append(" AND DISP_ID = ? ");
		try {
			ps = conn.prepareStatement(sqlBuf.toString());
			// Same four-digit wrap as update: a stored 9999 becomes 0.
			if(updData.getUpd_cnt() + 1 <= 9999){
				ps.setInt(1, updData.getUpd_cnt() + 1);
			} else {
				ps.setInt(1, 0);
			}
			ps.setTimestamp(2,WaltzUtil.getSystemTime());
			ps.setString(3, usrId);
			// "1" marks the row logically deleted, so selectPk and cntRecordPK no longer see it
			// while selectPkAll still does.
			ps.setString(4, "1");
			// The first four parameters are set by fixed index, so k starts at 4 and the key
			// values go to placeholders 5 and 6.
			ParameterMetaData pm=ps.getParameterMetaData();
			int k=4;
			if(null == updData.getFunction_id()) {
				ps.setNull(++k, pm.getParameterType(k));
			} else {
				ps.setString(++k, updData.getFunction_id());
			}
			if(null == updData.getDisp_id()) {
				ps.setNull(++k, pm.getParameterType(k));
			} else {
				ps.setString(++k, updData.getDisp_id());
			}
			// Zero changed rows means no row had this key.
			if(ps.executeUpdate() != 0 ){
				return ret;
			} else {
				return 2;
			}
		}finally {
			if(ps!=null) {
				ps.close();
				ps=null;
			}
		}
	}

}
