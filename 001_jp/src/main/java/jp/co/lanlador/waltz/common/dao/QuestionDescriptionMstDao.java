/*
 * Reads and writes rows of QUESTION_DESCRIPTION_MST, which are keyed by QUESTION_ID plus ANSWER_ID
 * and carry a DEL_FLG of "0" for live rows and "1" for logically deleted ones. Free-form searches
 * are built up on the instance: addWhereString and addBindValue collect a WHERE fragment and its
 * parameters, and addSortOrder collects ORDER BY terms. cntRecord and select then both read that
 * shared state. Key lookups, insert, update and delete take the key from an entity instead. Writes
 * use UPD_CNT as a version number and lock the row with FOR UPDATE NOWAIT before changing it.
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
import java.util.List;

import jp.co.lanlador.waltz.common.WaltzUtil;
import jp.co.lanlador.waltz.common.dao.entity.QuestionDescriptionMstEntity;

/**
 * One instance holds search state between calls, so a caller that reuses it for a new search must
 * call clearWhere and clearSort first.
 */
public class QuestionDescriptionMstDao {

	/**
	 * Page size for select; 0 turns paging off, so all matching rows come back.
	 */
	private int maxDisplay = 0;



	/**
	 * Holds the total from cntRecord, which select calls, or the size of the list from the last
	 * selectPk, selectPkAll or lockData call; update and delete call lockData, so they also
	 * overwrite it.
	 */
	private int selectCount = 0;

	/**
	 * Appended verbatim right after the table name by cntRecord and select, so the text must start
	 * with its own " WHERE " keyword.
	 */
	private StringBuffer whereString = new StringBuffer();

	/**
	 * Each entry is {type name, value}, bound to the placeholders in whereString in list order,
	 * first entry to the first "?".
	 */
	private List<String[]> bindList  = new ArrayList<String[]>();

	/**
	 * Each entry is {direction, column}; select writes them as "column direction" in list order.
	 */
	private List<String[]> sortList  = new ArrayList<String[]>();

	// Constructor
	public QuestionDescriptionMstDao() {
		setMaxDisplay(0);
		// Starts with an empty sort list, so select falls back to its key ordering until
		// addSortOrder is called.
		clearSort();
	}

	// Constructor
	public QuestionDescriptionMstDao(int maxDisplay) {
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
		return this.selectCount;
	}

	/**
	 * Appends without adding spaces or AND, so each fragment must carry its own leading space and
	 * joining keyword.
	 */
	public void addWhereString(String wherecause) {

		this.whereString.append(wherecause);
	}

	/**
	 * bindtype should be "bpchar", "varchar", "numeric" or "timestamp"; a null bindvalue binds SQL
	 * NULL whatever the type.
	 */
	public void addBindValue(String bindtype,String bindvalue) {


			String[] bind        = new String[2];
			bind[0]              = bindtype;
			bind[1]              = bindvalue;

			this.bindList.add(bind);

	}

	/**
	 * order is the direction ("ASC" or "DESC") and column the column name; both go into the SQL
	 * text as given, not as bind parameters.
	 */
	public void addSortOrder(String order, String column) {

		String[] sort = new String[2];
		sort[0]       = order;
		sort[1]       =  column;

		this.sortList.add(sort);

	}

	/**
	 * Empties the WHERE fragment and its bind values together, since the two must stay the same
	 * length.
	 */
	public void clearWhere() {

		this.whereString = null;
		this.whereString = new StringBuffer();
		this.bindList    = null;
		this.bindList    = new ArrayList<String[]>();
	}

	public void clearSort() {


		this.sortList = null;
		this.sortList = new ArrayList<String[]>();
	}

	/**
	 * Counts live rows (DEL_FLG "0") that match the entity's QUESTION_ID and ANSWER_ID; a result
	 * of 0 means no live row with that key.
	 */
	public int cntRecordPK (Connection conn
			,  QuestionDescriptionMstEntity entity) throws SQLException {

		int ret              = 0;
		PreparedStatement ps = null;
		ResultSet rs         = null;
		int i                = 0;
		int     paramIndex = 0;
		StringBuffer sql  = new StringBuffer("");

		sql.append(" SELECT COUNT(QUESTION_ID) AS CNT FROM QUESTION_DESCRIPTION_MST ");
		sql.append(" WHERE " );
		sql.append(" QUESTION_ID = ? ");
		sql.append(" AND ANSWER_ID = ? ");
		sql.append(" AND DEL_FLG = ? " );

		try {

			ps = conn.prepareStatement(sql.toString());
			ParameterMetaData md = ps.getParameterMetaData();
			paramIndex = 0;
					// A null key part is bound as SQL NULL, and "= NULL" matches no row, so the
					// count is then 0.
					if ( null == entity.getQuestion_id() ) {
												ps.setNull(1, md.getParameterType(1));
											} else {
												ps.setString(1, entity.getQuestion_id());
											}

					if ( null == entity.getAnswer_id() ) {
												ps.setNull(2, md.getParameterType(2));
											} else {
												ps.setString(2, entity.getAnswer_id());
											}

			ps.setString(3, "0");


			rs = ps.executeQuery();

			// COUNT yields exactly one row, so the loop runs once; ret starts at 0 only as a
			// default.
			while (rs.next()) {

				ret = rs.getInt("CNT");
			}

		} finally {
			if(rs != null)	{rs.close();rs = null;}
			if(ps != null)	{ps.close();ps = null;}

		}
		return ret;
	}


	/**
	 * Same count as cntRecordPK but without the DEL_FLG filter, so logically deleted rows are
	 * counted too.
	 */
	public int cntRecordPKAll (Connection conn
			,  QuestionDescriptionMstEntity entity) throws SQLException {

		int ret              = 0;
		PreparedStatement ps = null;
		ResultSet rs         = null;
		int i                = 0;
		int     paramIndex = 0;
		StringBuffer sql  = new StringBuffer("");

		sql.append(" SELECT COUNT(QUESTION_ID) AS CNT FROM QUESTION_DESCRIPTION_MST ");
		sql.append(" WHERE " );
		sql.append(" QUESTION_ID = ? ");
		sql.append(" AND ANSWER_ID = ? ");

		try {

			ps = conn.prepareStatement(sql.toString());
			ParameterMetaData md = ps.getParameterMetaData();
			paramIndex = 0;
					if ( null == entity.getQuestion_id() ) {
												ps.setNull(1, md.getParameterType(1));
											} else {
												ps.setString(1, entity.getQuestion_id());
											}

					if ( null == entity.getAnswer_id() ) {
												ps.setNull(2, md.getParameterType(2));
											} else {
												ps.setString(2, entity.getAnswer_id());
											}

			rs = ps.executeQuery();

			while (rs.next()) {

				ret = rs.getInt("CNT");
			}

		} finally {
			if(rs != null)	{rs.close();rs = null;}
			if(ps != null)	{ps.close();ps = null;}

		}
		return ret;
	}

	/**
	 * Counts every row that the shared whereString and bindList match, and stores the total in
	 * selectCount so a pager can work out the page count.
	 */
	public int cntRecord (Connection conn) throws SQLException, ParseException {

		int ret              = 0;
		PreparedStatement ps = null;
		ResultSet rs         = null;
		int i                = 0;
		int     paramIndex = 0;
		StringBuffer sql  = new StringBuffer("");

		sql.append(" SELECT COUNT(QUESTION_ID) AS CNT FROM QUESTION_DESCRIPTION_MST ");


		if (null != this.whereString) {

			sql.append(this.whereString);
		}

		try {

			ps = conn.prepareStatement(sql.toString());
			ParameterMetaData md = ps.getParameterMetaData();
			paramIndex = 0;
			// Placeholders are numbered from 1 in the same order as bindList. For example, with
			// bindList {varchar,"Q1"},{numeric,""} parameter 1 gets the string "Q1" and parameter
			// 2 gets NULL.
			if (null != this.whereString  && null != this.bindList) {		
				for (String[] tmpbind : this.bindList) {
					paramIndex += 1;
					// The null-value test comes before any type test, so a null value becomes NULL
					// even for types that have no empty-string rule.
					if (null != tmpbind && null == tmpbind[1]) {						
						ps.setNull(paramIndex, md.getParameterType(paramIndex));
					} else if (null != tmpbind && tmpbind[0].equals("bpchar")) {						
						ps.setString(paramIndex, tmpbind[1]);
					} else if (null != tmpbind && tmpbind[0].equals("numeric")) {							
						// For numeric, an empty string means "no value" and is bound as NULL; any
						// other text must parse as a BigDecimal or a NumberFormatException is
						// thrown.
						if ("".equals(tmpbind[1])) {								
							ps.setNull(paramIndex, md.getParameterType(paramIndex));
						} else {							
							ps.setBigDecimal(paramIndex,new BigDecimal(tmpbind[1]));
						}
					} else if (null != tmpbind && tmpbind[0].equals("timestamp")) {							
						if ("".equals(tmpbind[1])) {							
							ps.setNull(paramIndex, md.getParameterType(paramIndex));
						} else {
							// Timestamp text must follow yyyy/MM/dd HH:mm:ss, for example
							// "2020/01/31 13:05:00"; text that does not parse throws
							// ParseException out of this method.
							ps.setTimestamp(paramIndex, new Timestamp(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
									.parse(tmpbind[1]).getTime()));
						}
					} else if (null != tmpbind && tmpbind[0].equals("varchar")) {
						ps.setString(paramIndex, tmpbind[1]);
					}					
				}
			}				
			rs = ps.executeQuery();

			while (rs.next()) {

				ret = rs.getInt("CNT");
			}

			// Stored before the finally block, so selectCount keeps its old value when the query
			// throws.
			this.setSelectCount(ret);

		} finally {
			if(rs != null)	{rs.close();rs = null;}
			if(ps != null)	{ps.close();ps = null;}

		}
		return ret;
	}


	/**
	 * Returns one page of the rows that the shared whereString and bindList match; page is
	 * 1-based, and page 0 returns every row.
	 */
	public List<QuestionDescriptionMstEntity> select (Connection conn, int page) throws SQLException, ParseException {

		// Run first so that selectCount holds the total number of matches, not just the size of
		// this page; the local value itself is not used further.
		int cntrec           = cntRecord(conn);
		List<QuestionDescriptionMstEntity> ret = new ArrayList<QuestionDescriptionMstEntity>();
		QuestionDescriptionMstEntity entity  = null;
		PreparedStatement ps = null;
		ResultSet rs         = null;
		int i                = 0;
		int     paramIndex = 0;
		StringBuffer sql  = new StringBuffer("");


		sql.append(" SELECT ");

				sql.append(" QUESTION_ID,");

				sql.append(" ANSWER_ID,");

				sql.append(" ANSWER,");

				sql.append(" ANSWER_COMMENT,");

				sql.append(" CHECK_PATTERN,");

				sql.append(" UPD_CNT,");

				sql.append(" UPD_DATE,");

				sql.append(" UPD_USER,");

				sql.append(" INS_DATE,");

				sql.append(" INS_USER,");

				sql.append(" DEL_FLG");

		sql.append(" FROM QUESTION_DESCRIPTION_MST ");

		if (null != this.whereString) {

			sql.append(this.whereString);
		}

		// With no sort given, rows are ordered by the key. These defaults are added to sortList
		// itself, so they stay in effect on later calls until clearSort.
		if (null == this.sortList   || true == this.sortList.isEmpty()) {

				addSortOrder("ASC","QUESTION_ID");

				addSortOrder("ASC","ANSWER_ID");
							}



		// The first entry writes " ORDER BY " and each later one a comma, so for
		// {ASC,QUESTION_ID},{DESC,ANSWER_ID} the text becomes " ORDER BY QUESTION_ID ASC,
		// ANSWER_ID DESC".
		boolean orderflg = false;
		for (String[] tmpsort : this.sortList) {

			if (false == orderflg) {
				sql.append(" ORDER BY ");
				orderflg = true;
			} else {
				sql.append(", ");
			}
			sql.append(tmpsort[1]);
			sql.append(" ");
			sql.append(tmpsort[0]);
		}

		// Paging is added only when both page and maxDisplay are nonzero.
		if ( 0 != page && 0 != getMaxDisplay()) {

			// For example, page 3 with maxDisplay 20 gives OFFSET 40 ROWS FETCH NEXT 20 ROWS ONLY,
			// which returns rows 41 to 60 of the sorted result.
			int offsetPage = ((page - 1) * getMaxDisplay());
			sql.append(" OFFSET " + String.valueOf(offsetPage)) ;
			sql.append(" ROWS FETCH NEXT " + String.valueOf(getMaxDisplay()));
			sql.append(" ROWS ONLY ") ;
		}

		try {
			ps       = conn.prepareStatement(sql.toString());
			ParameterMetaData md = ps.getParameterMetaData();
			paramIndex = 0;
			// Binding follows the same rules as cntRecord, so the count and the page see the same
			// parameters.
			if (null != this.whereString  && null != this.bindList) {		
				for (String[] tmpbind : this.bindList) {
					paramIndex += 1;
					if (null != tmpbind && null == tmpbind[1]) {						
						ps.setNull(paramIndex, md.getParameterType(paramIndex));
					} else if (null != tmpbind && tmpbind[0].equals("bpchar")) {						
						ps.setString(paramIndex, tmpbind[1]);
					} else if (null != tmpbind && tmpbind[0].equals("numeric")) {							
						if ("".equals(tmpbind[1])) {								
							ps.setNull(paramIndex, md.getParameterType(paramIndex));
						} else {							
							ps.setBigDecimal(paramIndex,new BigDecimal(tmpbind[1]));
						}
					} else if (null != tmpbind && tmpbind[0].equals("timestamp")) {							
						if ("".equals(tmpbind[1])) {							
							ps.setNull(paramIndex, md.getParameterType(paramIndex));
						} else {
							ps.setTimestamp(paramIndex, new Timestamp(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
									.parse(tmpbind[1]).getTime()));
						}
					} else if (null != tmpbind && tmpbind[0].equals("varchar")) {
						ps.setString(paramIndex, tmpbind[1]);
					}					
				}
			}				
			rs = ps.executeQuery();

			while (rs.next()) {

				entity   = new QuestionDescriptionMstEntity();

				entity.setQuestion_id(rs.getString("QUESTION_ID"));

				entity.setAnswer_id(rs.getString("ANSWER_ID"));

				entity.setAnswer(rs.getString("ANSWER"));

				entity.setAnswer_comment(rs.getString("ANSWER_COMMENT"));

				entity.setCheck_pattern(rs.getString("CHECK_PATTERN"));


				// UPD_CNT is tested with getObject because a primitive read would turn SQL NULL
				// into 0; NULL is kept as a null upd_cnt.
				if(null == rs.getObject("UPD_CNT")) {

					entity.setUpd_cnt(null);

				} else {

					entity.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
				}


				entity.setUpd_date(rs.getTimestamp("UPD_DATE"));

				entity.setUpd_user(rs.getString("UPD_USER"));

				entity.setIns_date(rs.getTimestamp("INS_DATE"));

				entity.setIns_user(rs.getString("INS_USER"));

				entity.setDel_flg(rs.getString("DEL_FLG"));

				ret.add(entity);
				entity = null;
			}

		} finally {
			if(rs != null)	{rs.close();rs = null;}
			if(ps != null)	{ps.close();ps = null;}

		}
		return ret;
	}

	/**
	 * Fetches the live row (DEL_FLG "0") for the entity's key. The list holds at most the rows
	 * with that key and is empty when none match.
	 */
	public List<QuestionDescriptionMstEntity> selectPk (Connection conn
			, QuestionDescriptionMstEntity wentity ) throws SQLException {

		List<QuestionDescriptionMstEntity> ret = new ArrayList<QuestionDescriptionMstEntity>();
		QuestionDescriptionMstEntity entity  = null;
		PreparedStatement ps = null;
		ResultSet rs         = null;
		int i                = 0;
		int     paramIndex = 0;
		StringBuffer sql  = new StringBuffer("");

		sql.append(" SELECT ");

				sql.append(" QUESTION_ID,");

				sql.append(" ANSWER_ID,");

				sql.append(" ANSWER,");

				sql.append(" ANSWER_COMMENT,");

				sql.append(" CHECK_PATTERN,");

				sql.append(" UPD_CNT,");

				sql.append(" UPD_DATE,");

				sql.append(" UPD_USER,");

				sql.append(" INS_DATE,");

				sql.append(" INS_USER,");

				sql.append(" DEL_FLG");

		sql.append(" FROM QUESTION_DESCRIPTION_MST ");

		sql.append(" WHERE " );
		sql.append(" QUESTION_ID = ? ");
		sql.append(" AND ANSWER_ID = ? ");
		// DEL_FLG is bound as the literal "0", so logically deleted rows are not returned.
		sql.append(" AND DEL_FLG = ? " );

		try {
			ps       = conn.prepareStatement(sql.toString());
			ParameterMetaData md = ps.getParameterMetaData();
			paramIndex = 0;
					if ( null == wentity.getQuestion_id() ) {
												ps.setNull(1, md.getParameterType(1));
											} else {
												ps.setString(1, wentity.getQuestion_id());
											}

					if ( null == wentity.getAnswer_id() ) {
												ps.setNull(2, md.getParameterType(2));
											} else {
												ps.setString(2, wentity.getAnswer_id());
											}



			ps.setString(3, "0");


			rs = ps.executeQuery();

			while (rs.next()) {

				entity   = new QuestionDescriptionMstEntity();

				entity.setQuestion_id(rs.getString("QUESTION_ID"));

				entity.setAnswer_id(rs.getString("ANSWER_ID"));

				entity.setAnswer(rs.getString("ANSWER"));

				entity.setAnswer_comment(rs.getString("ANSWER_COMMENT"));

				entity.setCheck_pattern(rs.getString("CHECK_PATTERN"));


				if(null == rs.getObject("UPD_CNT")) {

					entity.setUpd_cnt(null);

				} else {

					entity.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
				}


				entity.setUpd_date(rs.getTimestamp("UPD_DATE"));

				entity.setUpd_user(rs.getString("UPD_USER"));

				entity.setIns_date(rs.getTimestamp("INS_DATE"));

				entity.setIns_user(rs.getString("INS_USER"));

				entity.setDel_flg(rs.getString("DEL_FLG"));

				ret.add(entity);
				entity = null;
			}


			// Sets selectCount to the number of rows returned, not to any table-wide total.
			this.setSelectCount(ret.size());

		} finally {
			if(rs != null)	{rs.close();rs = null;}
			if(ps != null)	{ps.close();ps = null;}

		}
		return ret;
	}

	/**
	 * Same lookup as selectPk but with no DEL_FLG filter, so it also returns a logically deleted
	 * row; insert uses it to tell a live duplicate from a deleted one.
	 */
	public List<QuestionDescriptionMstEntity> selectPkAll (Connection conn
			, QuestionDescriptionMstEntity wentity ) throws SQLException {

		List<QuestionDescriptionMstEntity> ret = new ArrayList<QuestionDescriptionMstEntity>();
		QuestionDescriptionMstEntity entity  = null;
		PreparedStatement ps = null;
		ResultSet rs         = null;
		int i                = 0;
		int     paramIndex = 0;
		StringBuffer sql  = new StringBuffer("");

		sql.append(" SELECT ");

				sql.append(" QUESTION_ID,");

				sql.append(" ANSWER_ID,");

				sql.append(" ANSWER,");

				sql.append(" ANSWER_COMMENT,");

				sql.append(" CHECK_PATTERN,");

				sql.append(" UPD_CNT,");

				sql.append(" UPD_DATE,");

				sql.append(" UPD_USER,");

				sql.append(" INS_DATE,");

				sql.append(" INS_USER,");

				sql.append(" DEL_FLG");

		sql.append(" FROM QUESTION_DESCRIPTION_MST ");

		sql.append(" WHERE " );
		sql.append(" QUESTION_ID = ? ");
		sql.append(" AND ANSWER_ID = ? ");

		try {
			ps       = conn.prepareStatement(sql.toString());
			ParameterMetaData md = ps.getParameterMetaData();
			paramIndex = 0;
					if ( null == wentity.getQuestion_id() ) {
												ps.setNull(1, md.getParameterType(1));
											} else {
												ps.setString(1, wentity.getQuestion_id());
											}

					if ( null == wentity.getAnswer_id() ) {
												ps.setNull(2, md.getParameterType(2));
											} else {
												ps.setString(2, wentity.getAnswer_id());
											}


			rs = ps.executeQuery();

			while (rs.next()) {

				entity   = new QuestionDescriptionMstEntity();

				entity.setQuestion_id(rs.getString("QUESTION_ID"));

				entity.setAnswer_id(rs.getString("ANSWER_ID"));

				entity.setAnswer(rs.getString("ANSWER"));

				entity.setAnswer_comment(rs.getString("ANSWER_COMMENT"));

				entity.setCheck_pattern(rs.getString("CHECK_PATTERN"));


				if(null == rs.getObject("UPD_CNT")) {

					entity.setUpd_cnt(null);

				} else {

					entity.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
				}


				entity.setUpd_date(rs.getTimestamp("UPD_DATE"));

				entity.setUpd_user(rs.getString("UPD_USER"));

				entity.setIns_date(rs.getTimestamp("INS_DATE"));

				entity.setIns_user(rs.getString("INS_USER"));

				entity.setDel_flg(rs.getString("DEL_FLG"));

				ret.add(entity);
				entity = null;
			}


			this.setSelectCount(ret.size());

		} finally {
			if(rs != null)	{rs.close();rs = null;}
			if(ps != null)	{ps.close();ps = null;}

		}
		return ret;
	}

	/**
	 * Reads and row-locks the rows with the entity's key, whatever their DEL_FLG. The lock is held
	 * until the caller's transaction ends, so it only guards the write that follows when the
	 * connection is not in auto-commit mode.
	 */
	private List<QuestionDescriptionMstEntity> lockData (Connection conn, QuestionDescriptionMstEntity wentity) throws SQLException {

		List<QuestionDescriptionMstEntity> ret = new ArrayList<QuestionDescriptionMstEntity>();
		QuestionDescriptionMstEntity entity  = null;
		PreparedStatement ps = null;
		ResultSet rs         = null;
		int i                = 0;
		int     paramIndex = 0;
		StringBuffer sql  = new StringBuffer("");

		sql.append(" SELECT ");

				sql.append(" QUESTION_ID,");

				sql.append(" ANSWER_ID,");

				sql.append(" ANSWER,");

				sql.append(" ANSWER_COMMENT,");

				sql.append(" CHECK_PATTERN,");

				sql.append(" UPD_CNT,");

				sql.append(" UPD_DATE,");

				sql.append(" UPD_USER,");

				sql.append(" INS_DATE,");

				sql.append(" INS_USER,");

				sql.append(" DEL_FLG");

		sql.append(" FROM QUESTION_DESCRIPTION_MST ");

		sql.append(" WHERE " );
		sql.append(" QUESTION_ID = ? ");
		sql.append(" AND ANSWER_ID = ? ");
		// NOWAIT makes a row already locked by another transaction fail at once with an
		// SQLException instead of blocking; update and delete turn that into -999.
		sql.append(" FOR UPDATE NOWAIT ");

		try {
			ps       = conn.prepareStatement(sql.toString());
			ParameterMetaData md = ps.getParameterMetaData();
			paramIndex = 0;
					if ( null == wentity.getQuestion_id() ) {
												ps.setNull(1, md.getParameterType(1));
											} else {
												ps.setString(1, wentity.getQuestion_id());
											}

					if ( null == wentity.getAnswer_id() ) {
												ps.setNull(2, md.getParameterType(2));
											} else {
												ps.setString(2, wentity.getAnswer_id());
											}


			rs = ps.executeQuery();

			while (rs.next()) {

				entity   = new QuestionDescriptionMstEntity();

				entity.setQuestion_id(rs.getString("QUESTION_ID"));

				entity.setAnswer_id(rs.getString("ANSWER_ID"));

				entity.setAnswer(rs.getString("ANSWER"));

				entity.setAnswer_comment(rs.getString("ANSWER_COMMENT"));

				entity.setCheck_pattern(rs.getString("CHECK_PATTERN"));


				if(null == rs.getObject("UPD_CNT")) {

					entity.setUpd_cnt(null);

				} else {

					entity.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
				}


				entity.setUpd_date(rs.getTimestamp("UPD_DATE"));

				entity.setUpd_user(rs.getString("UPD_USER"));

				entity.setIns_date(rs.getTimestamp("INS_DATE"));

				entity.setIns_user(rs.getString("INS_USER"));

				entity.setDel_flg(rs.getString("DEL_FLG"));

				ret.add(entity);
				entity = null;
			}


			this.setSelectCount(ret.size());

		} finally {
			if(rs != null)	{rs.close();rs = null;}
			if(ps != null)	{ps.close();ps = null;}

		}
		return ret;
	}

	/**
	 * Returns 0 after a new insert, -1 when a live row with the key already exists, or the result
	 * of update when the key belongs to a logically deleted row.
	 */
	public int insert (Connection conn, QuestionDescriptionMstEntity entity, String user ) throws SQLException, ParseException {

		int ret = 0;


		// The existence check covers deleted rows too, so a deleted key is brought back instead of
		// inserted a second time.
		for (QuestionDescriptionMstEntity ckrec : selectPkAll(conn,entity)) {

			// A live row with this key is a duplicate, reported as -1 without writing anything.
			if ("0".equals(ckrec.getDel_flg())) {
				return -1;
			} else if ("1".equals(ckrec.getDel_flg())) {
				// The deleted row's UPD_CNT is copied in so the version check in update passes;
				// update then sets DEL_FLG back to "0" and overwrites the answer fields.
				entity.setUpd_cnt(ckrec.getUpd_cnt());
				return update(conn,entity,user);
											}
		}
		PreparedStatement ps = null;
		StringBuffer sql  = new StringBuffer("");

		sql.append(" INSERT INTO QUESTION_DESCRIPTION_MST ");
		sql.append(" ( ");

				sql.append(" QUESTION_ID,");

				sql.append(" ANSWER_ID,");

				sql.append(" ANSWER,");

				sql.append(" ANSWER_COMMENT,");

				sql.append(" CHECK_PATTERN,");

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
			ps = conn.prepareStatement(sql.toString());
			ParameterMetaData md = ps.getParameterMetaData();
			int     paramIndex = 0;

					if ( null == entity.getQuestion_id() ) {
												ps.setNull(1, md.getParameterType(1));
											} else {
												ps.setString(1, entity.getQuestion_id());
											}

					if ( null == entity.getAnswer_id() ) {
												ps.setNull(2, md.getParameterType(2));
											} else {
												ps.setString(2, entity.getAnswer_id());
											}

					if ( null == entity.getAnswer() ) {
												ps.setNull(3, md.getParameterType(3));
											} else {
												ps.setString(3, entity.getAnswer());
											}

					if ( null == entity.getAnswer_comment() ) {
												ps.setNull(4, md.getParameterType(4));
											} else {
												ps.setString(4, entity.getAnswer_comment());
											}

					if ( null == entity.getCheck_pattern() ) {
												ps.setNull(5, md.getParameterType(5));
											} else {
												ps.setString(5, entity.getCheck_pattern());
											}


			// A new row starts at version 0.
			ps.setInt(6,0);


			// Update and insert timestamps and users are set alike on a new row;
			// WaltzUtil.getSystemTime is called once for each.
			ps.setTimestamp(7, WaltzUtil.getSystemTime());

			ps.setString(8, user);

			ps.setTimestamp(9, WaltzUtil.getSystemTime());

			ps.setString(10, user);

			ps.setString(11, "0");

			// Row count is not checked; reaching the end of the try block means the insert
			// succeeded and ret stays 0.
			ps.executeUpdate();


		}catch( SQLException se){

			// unique violation
			if ("23505".equals(se.getSQLState())) {
				return -1;
			} else {
				throw se;
			}
		} finally {
			if(ps != null) {ps.close(); ps = null;}
		}
		return ret;
	}

	/**
	 * Returns 0 when the row was updated, 1 when no row matched the key, -2 when the caller's
	 * UPD_CNT differs from the stored one, and -999 when the row is locked elsewhere.
	 * entity.getUpd_cnt() must be non-null, since it is unboxed and compared.
	 */
	public int update (Connection conn, QuestionDescriptionMstEntity entity, String user ) throws SQLException, ParseException {

		int ret = 0;
		List<QuestionDescriptionMstEntity> lockrecs = null;

		try {

			// The row is locked before its version is checked, so no other transaction can change
			// UPD_CNT between the check and the UPDATE.
			lockrecs = lockData(conn,entity);

		} catch(SQLException se) {
			// lock not available
			if ("55P03".equals(se.getSQLState())) {
				return -999;
			} else {
				throw se;
			}
		}
		// An empty lock result skips this loop, and the UPDATE that follows then touches no row,
		// giving 1.
		for (QuestionDescriptionMstEntity ckrec : lockrecs) {

			if (null == ckrec) {
				return 1;
			} else if (!entity.getUpd_cnt().equals(ckrec.getUpd_cnt())) {
				return -2;
			}
		}
		PreparedStatement ps = null;
		StringBuffer sql  = new StringBuffer("");

		sql.append(" UPDATE QUESTION_DESCRIPTION_MST ");
		sql.append(" SET ");

				sql.append(" ANSWER = ? , ");

				sql.append(" ANSWER_COMMENT = ? , ");

				sql.append(" CHECK_PATTERN = ? , ");

				sql.append(" UPD_CNT = ? , ");

				sql.append(" UPD_DATE = ? , ");

				sql.append(" UPD_USER = ? , ");

				sql.append(" DEL_FLG = ?  ");

		sql.append(" WHERE " );
		sql.append(" QUESTION_ID = ? ");
		sql.append(" AND ANSWER_ID = ? ");

		try {
			ps = conn.prepareStatement(sql.toString());
			ParameterMetaData md = ps.getParameterMetaData();
			int     paramIndex = 0;

					if ( null == entity.getAnswer() ) {
												ps.setNull(1, md.getParameterType(1));
											} else {
												ps.setString(1, entity.getAnswer());
											}

					if ( null == entity.getAnswer_comment() ) {
												ps.setNull(2, md.getParameterType(2));
											} else {
												ps.setString(2, entity.getAnswer_comment());
											}

					if ( null == entity.getCheck_pattern() ) {
												ps.setNull(3, md.getParameterType(3));
											} else {
												ps.setString(3, entity.getCheck_pattern());
											}


			// The version wraps after 9999: a stored 9998 becomes 9999, while 9999 would become
			// 10000, which is over the limit, so 0 is written.
			if (9999 >= (entity.getUpd_cnt().intValue() +1)) {
				ps.setInt(4, (entity.getUpd_cnt().intValue() + 1));
			} else {
				ps.setInt(4, 0);
			}


			ps.setTimestamp(5, WaltzUtil.getSystemTime());

			ps.setString(6,user);

			// DEL_FLG is always written as "0", so updating a logically deleted row also makes it
			// live again.
			ps.setString(7, "0");


					if ( null == entity.getQuestion_id() ) {
												ps.setNull(8, md.getParameterType(8));
											} else {
												ps.setString(8, entity.getQuestion_id());
											}

					if ( null == entity.getAnswer_id() ) {
												ps.setNull(9, md.getParameterType(9));
											} else {
												ps.setString(9, entity.getAnswer_id());
											}

			// executeUpdate returns the number of rows changed; 0 means the key matched nothing.
			if (0 == (ps.executeUpdate())) {
				ret = 1;
			}
		} finally {
			if (ps != null) {ps.close();ps = null;}
		}
		return ret;
	}

	/**
	 * Logically deletes the row by setting DEL_FLG to "1" and bumping UPD_CNT. It returns 0 on
	 * success, 2 when no row matched, -2 on a version mismatch and -999 when the row is locked
	 * elsewhere.
	 */
	public int delete (Connection conn, QuestionDescriptionMstEntity entity, String user) throws SQLException, ParseException {

		int ret = 0;
		List<QuestionDescriptionMstEntity> lockrecs = null;

		try {

			lockrecs = lockData(conn,entity);

		} catch(SQLException se) {
			// lock not available
			if ("55P03".equals(se.getSQLState())) {
				return -999;
			} else {
				throw se;
			}
		}
		// Same version check as in update; the entity must carry the UPD_CNT last read for this
		// key.
		for (QuestionDescriptionMstEntity ckrec : lockrecs) {

			if (null == ckrec) {
				return 2;
			} else if (!entity.getUpd_cnt().equals(ckrec.getUpd_cnt())) {
				return -2;
			}
		}
		PreparedStatement ps = null;
		StringBuffer sql  = new StringBuffer("");

		sql.append(" UPDATE QUESTION_DESCRIPTION_MST ");
		sql.append(" SET ");

				sql.append(" UPD_CNT = ? , ");

				sql.append(" UPD_DATE = ? , ");

				sql.append(" UPD_USER = ? , ");

				sql.append(" DEL_FLG = ?  ");

		sql.append(" WHERE " );
		sql.append(" QUESTION_ID = ? ");
		sql.append(" AND ANSWER_ID = ? ");

		try {

			ps = conn.prepareStatement(sql.toString());

			// Uses the same wrap rule as update: 9999 is followed by 0.
			if (9999 >= (entity.getUpd_cnt().intValue() +1)) {

				ps.setInt(1, (entity.getUpd_cnt().intValue() + 1));
			} else {
				ps.setInt(1, 0);
			}

					ps.setTimestamp(2, WaltzUtil.getSystemTime());

			ps.setString(3,user);

			// The row stays in the table, marked deleted; selectPk and cntRecordPK then skip it,
			// and insert can bring it back.
			ps.setString(4, "1");

			// Parameter metadata is needed only for the NULL binds of the key below, so reading it
			// after the first four binds has no effect on them.
			ParameterMetaData md = ps.getParameterMetaData();
			int     paramIndex = 0;


					if ( null == entity.getQuestion_id() ) {
												ps.setNull(5, md.getParameterType(5));
											} else {
												ps.setString(5, entity.getQuestion_id());
											}

					if ( null == entity.getAnswer_id() ) {
												ps.setNull(6, md.getParameterType(6));
											} else {
												ps.setString(6, entity.getAnswer_id());
											}

			// A zero row count means the key no longer matched any row, reported as 2.
			if (0 == (ps.executeUpdate())) {
				ret = 2;
			}

		} finally {
			if (ps != null) {ps.close();ps = null;}
		}
		return ret;
	}
}
