/*
 * Reads and writes the EVALUATION_ADD table, whose rows are addressed by the pair
 * EVALUATION_ADD_ITEM_ID and USER_ID, using soft deletion through DEL_FLG ("0" live, "1" deleted)
 * and an optimistic UPD_CNT counter. Free-form searches are built up on the instance: callers
 * append a WHERE fragment with addWhereString, add one typed value per placeholder with
 * addBindValue in placeholder order, optionally add sort keys, then call select. select first runs
 * cntRecord, so getSelectCount holds the total match count before the optional page is fetched.
 * Key lookups and key counts bind the two key columns directly and ignore that builder state.
 * insert, update and delete run on the caller's Connection; update and delete lock the row through
 * lockData and compare UPD_CNT before writing, and report duplicates, lock conflicts and stale
 * counters as int codes rather than exceptions.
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
import jp.co.lanlador.waltz.common.dao.entity.EvaluationAddEntity;

public class EvaluationAddDao
{
	//表示最大件数
	private int maxDisplay = 0;

	//件数
	private int selectCount = 0;

	//WHERE句
	private StringBuffer whereString = new StringBuffer();

	//バインドデータ
	private List<String[]> bindList = new ArrayList<String[]>();

	//ソート順
	private List<String[]> sortList = new ArrayList<String[]>();

	//コンストラクタ　デフォルト
	public EvaluationAddDao()
	{
		// Starting with maxDisplay 0 disables paging in select, and clearSort leaves an empty sort
		// list so select falls back to its default key order.
		this.setMaxDisplay(0);
		this.clearSort();
	}

	//コンストラクタ
	public EvaluationAddDao(int maxDisplay)
	{
		// A maxDisplay of 0 still means every matching row is returned; a positive value becomes
		// the page size used for OFFSET/FETCH in select.
		this.setMaxDisplay(maxDisplay);
		this.clearSort();
	}

	//メソッド 最大表示件数　Set
	public void setMaxDisplay(int maxDisplay)
	{
		// Takes effect on the next select; cntRecord ignores it, so the count always covers every
		// matching row.
		this.maxDisplay = maxDisplay;
	}

	//メソッド 最大表示件数　Get
	public int getMaxDisplay()
	{
		return this.maxDisplay;
	}

	//メソッド 取得件数　Set
	private void setSelectCount(int selectCount)
	{
		// Written only inside this class: cntRecord stores the total match count, while selectPk,
		// selectPkAll and lockData store the size of the list they return.
		this.selectCount = selectCount;
	}

	//メソッド 取得件数　Get
	public int getSelectCount()
	{
		// Reflects whichever of those queries ran last, including the selectPkAll inside insert
		// and the lockData inside update and delete, so read it right after the query of interest.
		return this.selectCount;
	}

	//メソッド WhereComponent追加
	public void addWhereString(String where)
	{
		// The fragment is appended verbatim after the table name in cntRecord and select, so the
		// first call must supply the WHERE keyword itself and later calls add further text such as
		// AND conditions; each ? it contains needs one matching addBindValue.
		this.whereString.append(where);
	}

	//メソッド BindData追加
	public void addBindValue(String type, String value)
	{
		// Entries are bound strictly by their position in the list, so the n-th call here fills
		// the n-th ? across all appended fragments; the type is matched against bpchar, varchar,
		// numeric or timestamp, and a null value binds SQL NULL whatever the type.
		String[] ss = {type, value};
		this.bindList.add(ss);
	}

	//メソッド SortOrder追加
	public void addSortOrder(String ascdesc, String column)
	{
		// Stored as {direction, column} but rendered as column then direction, so
		// addSortOrder("DESC", "UPD_DATE") yields UPD_DATE DESC; keys appear in the order they
		// were added.
		String[] ss = {ascdesc, column};
		this.sortList.add(ss);
	}

	//メソッド WhereComponentクリア
	public void clearWhere()
	{
		// The fragment and the bind list are replaced together so that the placeholder count and
		// the bind entries stay in step for the next search.
		this.whereString = null;
		this.whereString = new StringBuffer();
		this.bindList = null;
		this.bindList = new ArrayList<String[]>();
	}

	//メソッド SortOrderクリア
	public void clearSort()
	{
		// Once emptied, the next select installs the default two-key order again.
		this.sortList = null;
		this.sortList = new ArrayList<String[]>();
	}

	//メソッド 主キー件数取得　削除フラグ考慮
	public int cntRecordPK(Connection con, EvaluationAddEntity entity)	throws SQLException
	{
		// Counts live rows for one key pair; the COUNT query yields a single row, so the loop
		// below just reads that value. A null key part binds SQL NULL, and because = NULL matches
		// nothing the count is then 0.
		int allCount = 0;
		PreparedStatement  stmt = null;
		ResultSet rs = null;
		StringBuffer buffer = new StringBuffer("");
		buffer.append(" SELECT COUNT(EVALUATION_ADD_ITEM_ID) AS CNT FROM EVALUATION_ADD ");
		buffer.append(" WHERE ");
		buffer.append(" EVALUATION_ADD_ITEM_ID = ? ");
		buffer.append(" AND USER_ID = ? ");
		buffer.append(" AND DEL_FLG = ? ");
		try
		{
			stmt = con.prepareStatement(buffer.toString());
			ParameterMetaData pmd = stmt.getParameterMetaData();
			int indexCnt = 0;
			//評価追加項目ID項目
			if (null == entity.getEvaluation_add_item_id())
			{
				stmt.setNull(1, pmd.getParameterType(1));
			}
			else
			{
				stmt.setString(1, entity.getEvaluation_add_item_id());
			}
			//ユーザーID項目
			if (null == entity.getUser_id())
			{
				stmt.setNull(2, pmd.getParameterType(2));
			}
			else
			{
				stmt.setString(2, entity.getUser_id());
			}
			// "0" is the live value of DEL_FLG and delete writes "1", so soft-deleted rows are
			// left out of this count.
			stmt.setString(3, "0");
			rs = stmt.executeQuery();
			while (rs.next())
			{
				allCount = rs.getInt("CNT");
			}
		}
		finally
		{
			if( rs != null )
			{
				rs.close();
				rs = null;
			}
			if( stmt != null )
			{
				stmt.close();
				stmt = null;
			}
		}
		return allCount;
	}

	//メソッド 主キー件数取得　削除フラグ無視
	public int cntRecordPKAll(Connection con, EvaluationAddEntity entity)	throws SQLException
	{
		// Same as cntRecordPK but without the DEL_FLG condition, so a soft-deleted row still
		// counts; a result above 0 means the key pair is present even if the row is marked
		// deleted.
		int allCount = 0;
		PreparedStatement  stmt = null;
		ResultSet rs = null;
		StringBuffer buffer = new StringBuffer("");
		buffer.append(" SELECT COUNT(EVALUATION_ADD_ITEM_ID) AS CNT FROM EVALUATION_ADD ");
		buffer.append(" WHERE ");
		buffer.append(" EVALUATION_ADD_ITEM_ID = ? ");
		buffer.append(" AND USER_ID = ? ");
		try
		{
			stmt = con.prepareStatement(buffer.toString());
			ParameterMetaData pmd = stmt.getParameterMetaData();
			int indexCnt = 0;
			//評価追加項目ID項目
			if (null == entity.getEvaluation_add_item_id())
			{
				stmt.setNull(1, pmd.getParameterType(1));
			}
			else
			{
				stmt.setString(1, entity.getEvaluation_add_item_id());
			}
			//ユーザーID項目
			if (null == entity.getUser_id())
			{
				stmt.setNull(2, pmd.getParameterType(2));
			}
			else
			{
				stmt.setString(2, entity.getUser_id());
			}
			rs = stmt.executeQuery();
			while (rs.next())
			{
				allCount = rs.getInt("CNT");
			}
		}
		finally
		{
			if( rs != null )
			{
				rs.close();
				rs = null;
			}
			if( stmt != null )
			{
				stmt.close();
				stmt = null;
			}
		}
		return allCount;
	}

	//メソッド 件数取得
	public int cntRecord(Connection con) throws SQLException, ParseException
	{
		int allCount = 0;
		PreparedStatement  stmt = null;
		ResultSet rs = null;
		StringBuffer buffer = new StringBuffer("");
		buffer.append(" SELECT COUNT(EVALUATION_ADD_ITEM_ID) AS CNT FROM EVALUATION_ADD ");
		// Uses the same WHERE fragment and bind list as select, so the count matches the rows
		// select pages through; sort keys and maxDisplay play no part here.
		if (null != this.whereString)
		{
			buffer.append(this.whereString);
		}
		try
		{
			stmt = con.prepareStatement(buffer.toString());
			ParameterMetaData pmd = stmt.getParameterMetaData();
			int indexCnt = 0;
			// The counter advances before each entry, giving JDBC's 1-based parameter indexes: the
			// first entry fills parameter 1, the second parameter 2, and so on, whether or not the
			// entry's type tag matches a branch below.
			if (null != this.whereString && null != this.bindList)
			{
				for(Iterator<String[]> itr = this.bindList.iterator(); itr.hasNext();)
				{
					indexCnt++;
					String[] ss = itr.next();
					if (null != ss && null == ss[1])
					{
						//NULL
						stmt.setNull(indexCnt, pmd.getParameterType(indexCnt));
					}
					else if (null != ss && ss[0].equals("bpchar"))
					{
						//固定長文字列
						stmt.setString(indexCnt, ss[1]);
					}
					else if (null != ss && ss[0].equals("numeric"))
					{
						//数値
						if ("".equals(ss[1]))
						{
							// For numeric and timestamp an empty string also binds NULL, because
							// neither BigDecimal nor the date parser accepts it; for bpchar and
							// varchar an empty string is bound as an empty string.
							stmt.setNull(indexCnt, pmd.getParameterType(indexCnt));
						}
						else
						{
							stmt.setBigDecimal(indexCnt, new BigDecimal(ss[1]));
						}
					}
					else if (null != ss && ss[0].equals("timestamp"))
					{
						//日時
						if ("".equals(ss[1]))
						{
							stmt.setNull(indexCnt, pmd.getParameterType(indexCnt));
						}
						else
						{
							// The text must match yyyy/MM/dd HH:mm:ss and is read in the JVM's
							// default time zone; text that does not parse raises ParseException,
							// which this method passes on to its caller.
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
							Timestamp ts = new Timestamp(sdf.parse(ss[1]).getTime());
							stmt.setTimestamp(indexCnt, ts);
						}
					}
					else if (null != ss && ss[0].equals("varchar"))
					{
						//可変長文字列
						stmt.setString(indexCnt, ss[1]);
					}
				}
			}
			rs = stmt.executeQuery();
			while (rs.next())
			{
				allCount = rs.getInt("CNT");
			}
			// Stores the full match count so page totals can be derived, for example 45 matches
			// with maxDisplay 20 gives pages 1 to 3.
			this.setSelectCount(allCount);
		}
		finally
		{
			if( rs != null )
			{
				rs.close();
				rs = null;
			}
			if( stmt != null )
			{
				stmt.close();
				stmt = null;
			}
		}
		return allCount;
	}

	//メソッド 情報取得
	public List<EvaluationAddEntity> select(Connection con, int pageIndex) throws SQLException, ParseException
	{
		//件数
		this.cntRecord(con);

		//データ
		List<EvaluationAddEntity> rtn = new ArrayList<EvaluationAddEntity>();
		// cntRecord has already run with the same WHERE fragment and bind list, so getSelectCount
		// gives the total number of matches even when only one page is built below.
		EvaluationAddEntity data = null;

		PreparedStatement  stmt = null;
		ResultSet rs = null;
		StringBuffer buffer = new StringBuffer("");
		buffer.append(" SELECT ");
		buffer.append(" EVALUATION_ADD_ITEM_ID,");
		buffer.append(" USER_ID,");
		buffer.append(" EVALUATION_MARKS,");
		buffer.append(" EVALUATION_COMMENT,");
		buffer.append(" CHECK_FLG,");
		buffer.append(" UPD_CNT,");
		buffer.append(" UPD_DATE,");
		buffer.append(" UPD_USER,");
		buffer.append(" INS_DATE,");
		buffer.append(" INS_USER,");
		buffer.append(" DEL_FLG");
		buffer.append(" FROM EVALUATION_ADD ");
		if (null != this.whereString)
		{
			buffer.append(this.whereString);
		}
		// With no sort keys the defaults are added to the shared sortList itself, so they remain
		// for later calls on this instance until clearSort; an ORDER BY is therefore always
		// present, which gives OFFSET paging a defined row order.
		if (null == this.sortList || this.sortList.isEmpty())
		{
			this.addSortOrder("ASC", "EVALUATION_ADD_ITEM_ID");
			this.addSortOrder("ASC", "USER_ID");
		}
		// isSort marks the first key: it gets the ORDER BY keyword and each later key a leading
		// comma, giving for example ORDER BY EVALUATION_ADD_ITEM_ID ASC, USER_ID ASC.
		boolean isSort = true;
		for (Iterator<String[]> itr = this.sortList.iterator(); itr.hasNext();)
		{
			String[] ss = itr.next();
			if (isSort)
			{
				buffer.append(" ORDER BY ");
				isSort = false;
			}
			else
			{
				buffer.append(", ");
			}
			buffer.append(ss[1]);
			buffer.append(" ");
			buffer.append(ss[0]);
		}
		// Paging applies only when both pageIndex and maxDisplay are non-zero; otherwise every
		// matching row is returned. The offset is (pageIndex - 1) * maxDisplay, so pageIndex 2 with
		// maxDisplay 20 gives OFFSET 20 and fetches up to 20 rows.
		if (0 != pageIndex && 0 != this.getMaxDisplay())
		{
			// Page numbers start at 1, so pageIndex 1 gives OFFSET 0; the numbers are placed into
			// the SQL text rather than bound, so the bind list positions are unaffected.
			int offset = (pageIndex - 1) * this.getMaxDisplay();
			buffer.append(" OFFSET " + String.valueOf(offset));
			buffer.append(" ROWS FETCH NEXT " + String.valueOf(this.getMaxDisplay()));
			buffer.append(" ROWS ONLY ");
		}
		try
		{
			stmt = con.prepareStatement(buffer.toString());
			ParameterMetaData pmd = stmt.getParameterMetaData();
			int indexCnt = 0;
			// This binding mirrors cntRecord's; the two must stay alike so that the count and the
			// fetched page agree.
			if (null != this.whereString && null != this.bindList)
			{
				for(Iterator<String[]> itr = this.bindList.iterator(); itr.hasNext();)
				{
					indexCnt++;
					String[] ss = itr.next();
					if (null != ss && null == ss[1])
					{
						//NULL
						stmt.setNull(indexCnt, pmd.getParameterType(indexCnt));
					}
					else if (null != ss && ss[0].equals("bpchar"))
					{
						//固定長文字列
						stmt.setString(indexCnt, ss[1]);
					}
					else if (null != ss && ss[0].equals("numeric"))
					{
						//数値
						if ("".equals(ss[1]))
						{
							stmt.setNull(indexCnt, pmd.getParameterType(indexCnt));
						}
						else
						{
							stmt.setBigDecimal(indexCnt, new BigDecimal(ss[1]));
						}
					}
					else if (null != ss && ss[0].equals("timestamp"))
					{
						//日時
						if ("".equals(ss[1]))
						{
							stmt.setNull(indexCnt, pmd.getParameterType(indexCnt));
						}
						else
						{
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
							Timestamp ts = new Timestamp(sdf.parse(ss[1]).getTime());
							stmt.setTimestamp(indexCnt, ts);
						}
					}
					else if (null != ss && ss[0].equals("varchar"))
					{
						//可変長文字列
						stmt.setString(indexCnt, ss[1]);
					}
				}
			}
			rs = stmt.executeQuery();
			while (rs.next())
			{
				data = new EvaluationAddEntity();
				data.setEvaluation_add_item_id(rs.getString("EVALUATION_ADD_ITEM_ID"));
				data.setUser_id(rs.getString("USER_ID"));
				// getObject is checked first because getBigDecimal returns null for SQL NULL and
				// intValue would then fail; intValue also drops any fractional part, so 7.9
				// becomes 7.
				if (null == rs.getObject("EVALUATION_MARKS")) {
					data.setEvaluation_marks(null);
				}
				else {
					data.setEvaluation_marks(rs.getBigDecimal("EVALUATION_MARKS").intValue());
				}
				data.setEvaluation_comment(rs.getString("EVALUATION_COMMENT"));
				data.setCheck_flg(rs.getString("CHECK_FLG"));
				// UPD_CNT is converted the same way; this Integer is what a caller later passes
				// back so update and delete can compare it with the stored value.
				if (null == rs.getObject("UPD_CNT")) {
					data.setUpd_cnt(null);
				}
				else {
					data.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
				}
				data.setUpd_date(rs.getTimestamp("UPD_DATE"));
				data.setUpd_user(rs.getString("UPD_USER"));
				data.setIns_date(rs.getTimestamp("INS_DATE"));
				data.setIns_user(rs.getString("INS_USER"));
				data.setDel_flg(rs.getString("DEL_FLG"));
				rtn.add(data);
				data = null;
			}
		}
		finally
		{
			if( rs != null )
			{
				rs.close();
				rs = null;
			}
			if( stmt != null )
			{
				stmt.close();
				stmt = null;
			}
		}
		return rtn;
	}

	//メソッド 主キーで情報取得　削除フラグ考慮
	public List<EvaluationAddEntity> selectPk(Connection con, EvaluationAddEntity entity)	throws SQLException
	{
		//データ
		List<EvaluationAddEntity> rtn = new ArrayList<EvaluationAddEntity>();
		// Returns the live row for one key pair as a list, empty when nothing matches or when a
		// key part is null, and records the list size in selectCount.
		EvaluationAddEntity data = null;

		PreparedStatement  stmt = null;
		ResultSet rs = null;
		StringBuffer buffer = new StringBuffer("");
		buffer.append(" SELECT ");
		buffer.append(" EVALUATION_ADD_ITEM_ID,");
		buffer.append(" USER_ID,");
		buffer.append(" EVALUATION_MARKS,");
		buffer.append(" EVALUATION_COMMENT,");
		buffer.append(" CHECK_FLG,");
		buffer.append(" UPD_CNT,");
		buffer.append(" UPD_DATE,");
		buffer.append(" UPD_USER,");
		buffer.append(" INS_DATE,");
		buffer.append(" INS_USER,");
		buffer.append(" DEL_FLG");
		buffer.append(" FROM EVALUATION_ADD ");
		buffer.append(" WHERE ");
		buffer.append(" EVALUATION_ADD_ITEM_ID = ? ");
		buffer.append(" AND USER_ID = ? ");
		buffer.append(" AND DEL_FLG = ? ");
		try
		{
			stmt = con.prepareStatement(buffer.toString());
			ParameterMetaData pmd = stmt.getParameterMetaData();
			int indexCnt = 0;
			//評価追加項目ID項目
			if (null == entity.getEvaluation_add_item_id())
			{
				stmt.setNull(1, pmd.getParameterType(1));
			}
			else
			{
				stmt.setString(1, entity.getEvaluation_add_item_id());
			}
			//ユーザーID項目
			if (null == entity.getUser_id())
			{
				stmt.setNull(2, pmd.getParameterType(2));
			}
			else
			{
				stmt.setString(2, entity.getUser_id());
			}
			// Only DEL_FLG "0" rows are returned, so a soft-deleted record is invisible here while
			// selectPkAll still finds it.
			stmt.setString(3, "0");
			rs = stmt.executeQuery();
			while (rs.next())
			{
				data = new EvaluationAddEntity();
				data.setEvaluation_add_item_id(rs.getString("EVALUATION_ADD_ITEM_ID"));
				data.setUser_id(rs.getString("USER_ID"));
				if (null == rs.getObject("EVALUATION_MARKS")) {
					data.setEvaluation_marks(null);
				}
				else {
					data.setEvaluation_marks(rs.getBigDecimal("EVALUATION_MARKS").intValue());
				}
				data.setEvaluation_comment(rs.getString("EVALUATION_COMMENT"));
				data.setCheck_flg(rs.getString("CHECK_FLG"));
				if (null == rs.getObject("UPD_CNT")) {
					data.setUpd_cnt(null);
				}
				else {
					data.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
				}
				data.setUpd_date(rs.getTimestamp("UPD_DATE"));
				data.setUpd_user(rs.getString("UPD_USER"));
				data.setIns_date(rs.getTimestamp("INS_DATE"));
				data.setIns_user(rs.getString("INS_USER"));
				data.setDel_flg(rs.getString("DEL_FLG"));
				rtn.add(data);
				data = null;
			}
			this.setSelectCount(rtn.size());
		}
		finally
		{
			if( rs != null )
			{
				rs.close();
				rs = null;
			}
			if( stmt != null )
			{
				stmt.close();
				stmt = null;
			}
		}
		return rtn;
	}

	//メソッド 主キーで情報取得　削除フラグ無視
	public List<EvaluationAddEntity> selectPkAll(Connection con, EvaluationAddEntity entity)	throws SQLException
	{
		//データ
		List<EvaluationAddEntity> rtn = new ArrayList<EvaluationAddEntity>();
		// Returns the row for the key pair whatever its DEL_FLG, so the caller can tell from
		// getDel_flg whether it is live or soft-deleted; insert relies on that distinction.
		EvaluationAddEntity data = null;

		PreparedStatement  stmt = null;
		ResultSet rs = null;
		StringBuffer buffer = new StringBuffer("");
		buffer.append(" SELECT ");
		buffer.append(" EVALUATION_ADD_ITEM_ID,");
		buffer.append(" USER_ID,");
		buffer.append(" EVALUATION_MARKS,");
		buffer.append(" EVALUATION_COMMENT,");
		buffer.append(" CHECK_FLG,");
		buffer.append(" UPD_CNT,");
		buffer.append(" UPD_DATE,");
		buffer.append(" UPD_USER,");
		buffer.append(" INS_DATE,");
		buffer.append(" INS_USER,");
		buffer.append(" DEL_FLG");
		buffer.append(" FROM EVALUATION_ADD ");
		buffer.append(" WHERE ");
		buffer.append(" EVALUATION_ADD_ITEM_ID = ? ");
		buffer.append(" AND USER_ID = ? ");
		try
		{
			stmt = con.prepareStatement(buffer.toString());
			ParameterMetaData pmd = stmt.getParameterMetaData();
			int indexCnt = 0;
			//評価追加項目ID項目
			if (null == entity.getEvaluation_add_item_id())
			{
				stmt.setNull(1, pmd.getParameterType(1));
			}
			else
			{
				stmt.setString(1, entity.getEvaluation_add_item_id());
			}
			//ユーザーID項目
			if (null == entity.getUser_id())
			{
				stmt.setNull(2, pmd.getParameterType(2));
			}
			else
			{
				stmt.setString(2, entity.getUser_id());
			}
			rs = stmt.executeQuery();
			while (rs.next())
			{
				data = new EvaluationAddEntity();
				data.setEvaluation_add_item_id(rs.getString("EVALUATION_ADD_ITEM_ID"));
				data.setUser_id(rs.getString("USER_ID"));
				if (null == rs.getObject("EVALUATION_MARKS")) {
					data.setEvaluation_marks(null);
				}
				else {
					data.setEvaluation_marks(rs.getBigDecimal("EVALUATION_MARKS").intValue());
				}
				data.setEvaluation_comment(rs.getString("EVALUATION_COMMENT"));
				data.setCheck_flg(rs.getString("CHECK_FLG"));
				if (null == rs.getObject("UPD_CNT")) {
					data.setUpd_cnt(null);
				}
				else {
					data.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
				}
				data.setUpd_date(rs.getTimestamp("UPD_DATE"));
				data.setUpd_user(rs.getString("UPD_USER"));
				data.setIns_date(rs.getTimestamp("INS_DATE"));
				data.setIns_user(rs.getString("INS_USER"));
				data.setDel_flg(rs.getString("DEL_FLG"));
				rtn.add(data);
				data = null;
			}
			this.setSelectCount(rtn.size());
		}
		finally
		{
			if( rs != null )
			{
				rs.close();
				rs = null;
			}
			if( stmt != null )
			{
				stmt.close();
				stmt = null;
			}
		}
		return rtn;
	}

	//メソッド 更新・削除前に対象データ取得（削除フラグ無視）
	private List<EvaluationAddEntity> lockData(Connection con, EvaluationAddEntity entity)	throws SQLException
	{
		//データ
		List<EvaluationAddEntity> rtn = new ArrayList<EvaluationAddEntity>();
		// Reads the row for the key pair with a row lock, ignoring DEL_FLG so soft-deleted rows
		// can also be updated or revived; the lock lasts only until the connection's transaction
		// ends, so it covers the later UPDATE only when auto-commit is off on con.
		EvaluationAddEntity data = null;

		PreparedStatement  stmt = null;
		ResultSet rs = null;
		StringBuffer buffer = new StringBuffer("");
		buffer.append(" SELECT ");
		buffer.append(" EVALUATION_ADD_ITEM_ID,");
		buffer.append(" USER_ID,");
		buffer.append(" EVALUATION_MARKS,");
		buffer.append(" EVALUATION_COMMENT,");
		buffer.append(" CHECK_FLG,");
		buffer.append(" UPD_CNT,");
		buffer.append(" UPD_DATE,");
		buffer.append(" UPD_USER,");
		buffer.append(" INS_DATE,");
		buffer.append(" INS_USER,");
		buffer.append(" DEL_FLG");
		buffer.append(" FROM EVALUATION_ADD ");
		buffer.append(" WHERE ");
		buffer.append(" EVALUATION_ADD_ITEM_ID = ? ");
		buffer.append(" AND USER_ID = ? ");
		// NOWAIT makes the database raise an error at once when another transaction already holds
		// the row, instead of blocking; update and delete turn that error into -999.
		buffer.append(" FOR UPDATE NOWAIT ");
		try
		{
			stmt = con.prepareStatement(buffer.toString());
			ParameterMetaData pmd = stmt.getParameterMetaData();
			int indexCnt = 0;
			//評価追加項目ID項目
			if (null == entity.getEvaluation_add_item_id())
			{
				stmt.setNull(1, pmd.getParameterType(1));
			}
			else
			{
				stmt.setString(1, entity.getEvaluation_add_item_id());
			}
			//ユーザーID項目
			if (null == entity.getUser_id())
			{
				stmt.setNull(2, pmd.getParameterType(2));
			}
			else
			{
				stmt.setString(2, entity.getUser_id());
			}
			rs = stmt.executeQuery();
			while (rs.next())
			{
				data = new EvaluationAddEntity();
				data.setEvaluation_add_item_id(rs.getString("EVALUATION_ADD_ITEM_ID"));
				data.setUser_id(rs.getString("USER_ID"));
				if (null == rs.getObject("EVALUATION_MARKS")) {
					data.setEvaluation_marks(null);
				}
				else {
					data.setEvaluation_marks(rs.getBigDecimal("EVALUATION_MARKS").intValue());
				}
				data.setEvaluation_comment(rs.getString("EVALUATION_COMMENT"));
				data.setCheck_flg(rs.getString("CHECK_FLG"));
				if (null == rs.getObject("UPD_CNT")) {
					data.setUpd_cnt(null);
				}
				else {
					data.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
				}
				data.setUpd_date(rs.getTimestamp("UPD_DATE"));
				data.setUpd_user(rs.getString("UPD_USER"));
				data.setIns_date(rs.getTimestamp("INS_DATE"));
				data.setIns_user(rs.getString("INS_USER"));
				data.setDel_flg(rs.getString("DEL_FLG"));
				rtn.add(data);
				data = null;
			}
			this.setSelectCount(rtn.size());
		}
		finally
		{
			if( rs != null )
			{
				rs.close();
				rs = null;
			}
			if( stmt != null )
			{
				stmt.close();
				stmt = null;
			}
		}
		return rtn;
	}

	//メソッド 情報登録
	public int insert(Connection con, EvaluationAddEntity entity, String userId)	throws SQLException, ParseException
	{
		//既にデータがあるか確認（削除済みデータを含む）
		List<EvaluationAddEntity> dataList = this.selectPkAll(con, entity);
		// The lookup includes soft-deleted rows so the key pair is never inserted twice: a live
		// row returns -1, and a soft-deleted row is rewritten through update.
		Iterator<EvaluationAddEntity> it = dataList.iterator();
		while (it.hasNext()) {
			EvaluationAddEntity data = it.next();
			if ("0".equals(data.getDel_flg()))
			{
				//データが存在する場合は重複エラー
				return -1;
			}
			else if ("1".equals(data.getDel_flg()))
			{
				//データが存在し削除フラグが立っている場合は更新扱い
				entity.setUpd_cnt(data.getUpd_cnt());
				// Copying the stored counter lets update's optimistic check pass; update then
				// writes the new values, bumps UPD_CNT and sets DEL_FLG back to "0", reviving the
				// row while keeping its INS_DATE and INS_USER, and its return code becomes this
				// method's.
				return this.update(con, entity, userId);
			}
		}

		//本当に登録処理
		int rtn = 0;
		// Reached when no row exists for the key pair, or when the found row carries a DEL_FLG
		// other than "0" or "1".
		PreparedStatement  stmt = null;
		StringBuffer buffer = new StringBuffer("");
		buffer.append(" INSERT INTO EVALUATION_ADD ");
		buffer.append(" ( ");
		buffer.append(" EVALUATION_ADD_ITEM_ID,");
		buffer.append(" USER_ID,");
		buffer.append(" EVALUATION_MARKS,");
		buffer.append(" EVALUATION_COMMENT,");
		buffer.append(" CHECK_FLG,");
		buffer.append(" UPD_CNT,");
		buffer.append(" UPD_DATE,");
		buffer.append(" UPD_USER,");
		buffer.append(" INS_DATE,");
		buffer.append(" INS_USER,");
		buffer.append(" DEL_FLG");
		buffer.append(" ) ");
		buffer.append(" VALUES ");
		buffer.append(" ( ");
		buffer.append(" ?, ");
		buffer.append(" ?, ");
		buffer.append(" ?, ");
		buffer.append(" ?, ");
		buffer.append(" ?, ");
		buffer.append(" ?, ");
		buffer.append(" ?, ");
		buffer.append(" ?, ");
		buffer.append(" ?, ");
		buffer.append(" ?, ");
		buffer.append(" ? ");
		buffer.append(" ) ");
		try
		{
			stmt = con.prepareStatement(buffer.toString());
			ParameterMetaData pmd = stmt.getParameterMetaData();
			int indexCnt = 0;
			//評価追加項目ID項目
			if (null == entity.getEvaluation_add_item_id())
			{
				stmt.setNull(1, pmd.getParameterType(1));
			}
			else
			{
				stmt.setString(1, entity.getEvaluation_add_item_id());
			}
			//ユーザーID項目
			if (null == entity.getUser_id())
			{
				stmt.setNull(2, pmd.getParameterType(2));
			}
			else
			{
				stmt.setString(2, entity.getUser_id());
			}
			//評価点項目
			if (null == entity.getEvaluation_marks())
			{
				stmt.setNull(3, pmd.getParameterType(3));
			}
			else
			{
				stmt.setInt(3, entity.getEvaluation_marks());
			}
			//評価コメント項目
			if (null == entity.getEvaluation_comment())
			{
				stmt.setNull(4, pmd.getParameterType(4));
			}
			else
			{
				stmt.setString(4, entity.getEvaluation_comment());
			}
			//チェック項目
			if (null == entity.getCheck_flg())
			{
				stmt.setNull(5, pmd.getParameterType(5));
			}
			else
			{
				stmt.setString(5, entity.getCheck_flg());
			}
			// A new row starts with UPD_CNT 0 and DEL_FLG "0", with userId as both creator and
			// last updater; the two timestamps come from separate WaltzUtil.getSystemTime calls.
			stmt.setInt(6, 0);
			stmt.setTimestamp(7, WaltzUtil.getSystemTime());
			stmt.setString(8, userId);
			stmt.setTimestamp(9, WaltzUtil.getSystemTime());
			stmt.setString(10, userId);
			stmt.setString(11, "0");
			stmt.executeUpdate();
		}
		catch (SQLException e)
		{
			//一意制約違反は重複エラー
			if ("23505".equals(e.getSQLState()))
			{
				// Covers another transaction inserting the same key pair after the selectPkAll
				// check: the unique constraint rejects this insert and the case is reported as -1,
				// like the duplicate found above, while every other SQL error is rethrown; success
				// leaves rtn at 0.
				rtn = -1;
			}
			else
			{
				throw e;
			}
		}
		finally
		{
			if( stmt != null )
			{
				stmt.close();
				stmt = null;
			}
		}
		return rtn;
	}

	//メソッド 情報更新
	public int update(Connection con, EvaluationAddEntity entity, String userId)	throws SQLException, ParseException
	{
		//対象データ取得
		List<EvaluationAddEntity> dataList = null;
		// Return codes are 0 updated, 1 no row for the key pair, -2 stale UPD_CNT and -999 row
		// locked elsewhere; entity.getUpd_cnt() must be non-null because it is compared with
		// equals and incremented below.
		try
		{
			dataList = this.lockData(con, entity);
		} catch (SQLException se)
		{
			//ロック取得不可
			if ("55P03".equals(se.getSQLState()))
			{
				return -999;
			}
			throw se;
		}

		//更新回数が一致するか確認（削除済みデータを含む）
		for (Iterator<EvaluationAddEntity> it = dataList.iterator(); it.hasNext();)
		{
			// When no row exists the list is empty, the check is skipped, and the UPDATE below
			// matches nothing, so rtn becomes 1.
			EvaluationAddEntity data = it.next();
			if (null == data)
			{
				return 1;
			}
			else
			{
				// The caller's UPD_CNT must equal the stored value; if another save happened in
				// between, the counter has moved on and -2 is returned without writing.
				if (!entity.getUpd_cnt().equals(data.getUpd_cnt()))
				{
					return -2;
				}
			}
		}

		//本当に更新処理
		int rtn = 0;
		PreparedStatement  stmt = null;
		StringBuffer buffer = new StringBuffer("");
		buffer.append(" UPDATE EVALUATION_ADD ");
		buffer.append(" SET ");
		buffer.append(" EVALUATION_MARKS = ? , ");
		buffer.append(" EVALUATION_COMMENT = ? , ");
		buffer.append(" CHECK_FLG = ? , ");
		buffer.append(" UPD_CNT = ? , ");
		buffer.append(" UPD_DATE = ? , ");
		buffer.append(" UPD_USER = ? , ");
		buffer.append(" DEL_FLG = ?  ");
		buffer.append(" WHERE ");
		buffer.append(" EVALUATION_ADD_ITEM_ID = ? ");
		buffer.append(" AND USER_ID = ? ");
		try
		{
			stmt = con.prepareStatement(buffer.toString());
			ParameterMetaData pmd = stmt.getParameterMetaData();
			int indexCnt = 0;
			//評価点項目
			if (null == entity.getEvaluation_marks())
			{
				// Parameters 1 to 7 follow the SET list and 8 and 9 the WHERE keys, so this order
				// must match the SQL text above.
				stmt.setNull(1, pmd.getParameterType(1));
			}
			else
			{
				stmt.setInt(1, entity.getEvaluation_marks());
			}
			//評価コメント項目
			if (null == entity.getEvaluation_comment())
			{
				stmt.setNull(2, pmd.getParameterType(2));
			}
			else
			{
				stmt.setString(2, entity.getEvaluation_comment());
			}
			//チェック項目
			if (null == entity.getCheck_flg())
			{
				stmt.setNull(3, pmd.getParameterType(3));
			}
			else
			{
				stmt.setString(3, entity.getCheck_flg());
			}
			//更新回数は9999を超えたら0に戻す
			int updCnt = entity.getUpd_cnt() + 1;
			// Example: a stored count of 41 is written as 42; at 9999 the next value 10000 exceeds
			// the limit and 0 is written instead, keeping the column between 0 and 9999.
			if (9999 >= updCnt)
			{
				stmt.setInt(4, (entity.getUpd_cnt() + 1));
			}
			else
			{
				stmt.setInt(4, 0);
			}
			stmt.setTimestamp(5, WaltzUtil.getSystemTime());
			stmt.setString(6, userId);
			// Writing DEL_FLG "0" on every update is what lets insert revive a soft-deleted row
			// through this method.
			stmt.setString(7, "0");
			//評価追加項目ID項目
			if (null == entity.getEvaluation_add_item_id())
			{
				stmt.setNull(8, pmd.getParameterType(8));
			}
			else
			{
				stmt.setString(8, entity.getEvaluation_add_item_id());
			}
			//ユーザーID項目
			if (null == entity.getUser_id())
			{
				stmt.setNull(9, pmd.getParameterType(9));
			}
			else
			{
				stmt.setString(9, entity.getUser_id());
			}

			//更新件数が0件だったら更新対象無しエラー
			if (0 == stmt.executeUpdate())
			{
				// Zero affected rows means the key pair is missing, which is reported with the
				// same code as the existence check.
				rtn = 1;
			}
		}
		finally
		{
			if( stmt != null )
			{
				stmt.close();
				stmt = null;
			}
		}
		return rtn;
	}

	/**
	 * EVALUATION_ADDのDEL_FLGを"1(削除済)"に更新する。
	 *  @param con コネクション
	 *  @param entity 削除対象
	 *  @param userId 更新ユーザー
	 *  @return 0:正常、2:対象データ無し、-2:更新回数不一致、-999:ロック取得不可
	 */
	public int delete(Connection con, EvaluationAddEntity entity, String userId)	throws SQLException, ParseException
	{

		// Follows update's lock-then-compare sequence, but a missing row yields 2 instead of 1,
		// and only the bookkeeping columns change: the row stays in the table with DEL_FLG "1".
		List<EvaluationAddEntity> dataList = null;
		try
		{
			dataList = this.lockData(con, entity);
		} catch (SQLException se)
		{
			//ロック取得不可
			if ("55P03".equals(se.getSQLState()))
			{
				return -999;
			}
			throw se;
		}

		//更新回数が一致するか確認（削除済みデータを含む）
		for (Iterator<EvaluationAddEntity> it = dataList.iterator(); it.hasNext();)
		{
			EvaluationAddEntity data = it.next();
			if (null == data)
			{
				return 2;
			}
			else
			{
				if (!entity.getUpd_cnt().equals(data.getUpd_cnt()))
				{
					return -2;
				}
			}
		}

		int rtn = 0;
		PreparedStatement  stmt = null;
		StringBuffer buffer = new StringBuffer("");
		buffer.append(" UPDATE EVALUATION_ADD ");
		buffer.append(" SET ");
		buffer.append(" UPD_CNT = ? , ");
		buffer.append(" UPD_DATE = ? , ");
		buffer.append(" UPD_USER = ? , ");
		buffer.append(" DEL_FLG = ?  ");
		buffer.append(" WHERE ");
		buffer.append(" EVALUATION_ADD_ITEM_ID = ? ");
		buffer.append(" AND USER_ID = ? ");
		try
		{
			stmt = con.prepareStatement(buffer.toString());
			//更新回数は9999を超えたら0に戻す
			int updCnt = entity.getUpd_cnt() + 1;
			// Same wraparound as update, so deleting a row whose count is 9999 stores 0.
			if (9999 >= updCnt)
			{
				stmt.setInt(1, (entity.getUpd_cnt() + 1));
			}
			else
			{
				stmt.setInt(1, 0);
			}
			stmt.setTimestamp(2, WaltzUtil.getSystemTime());
			stmt.setString(3, userId);
			// "1" marks the row as deleted: cntRecordPK and selectPk skip it, while selectPkAll
			// still returns it and insert revives it.
			stmt.setString(4, "1");
			// The metadata is needed only for the key parameters 5 and 6, which receive SQL NULL
			// when a key part is null; the UPDATE then matches nothing and the method returns 2.
			ParameterMetaData pmd = stmt.getParameterMetaData();
			int indexCnt = 0;
			//評価追加項目ID項目
			if (null == entity.getEvaluation_add_item_id())
			{
				stmt.setNull(5, pmd.getParameterType(5));
			}
			else
			{
				stmt.setString(5, entity.getEvaluation_add_item_id());
			}
			//ユーザーID項目
			if (null == entity.getUser_id())
			{
				stmt.setNull(6, pmd.getParameterType(6));
			}
			else
			{
				stmt.setString(6, entity.getUser_id());
			}

			//更新件数が0件だったら削除対象無しエラー
			if(0 == stmt.executeUpdate())
			{
				// The WHERE clause does not test DEL_FLG, so deleting an already soft-deleted row
				// still matches, returns 0 and bumps UPD_CNT again.
				rtn = 2;
			}
		}
		finally
		{
			if( stmt != null )
			{
				stmt.close();
				stmt = null;
			}
		}

		return rtn;
	}
}
