/*
 * Reads and writes rows of the COURSE_MST table through JDBC, mapping each row to a
 * CourseMstEntity. An instance keeps query state between calls: a caller appends a WHERE fragment
 * and matching bind values, optional sort entries and a page size, then calls select, which first
 * runs cntRecord to record the total match count in selectCount before fetching one page. Key
 * lookups by COURSE_ID come in two forms, one limited to DEL_FLG '0' and one ignoring the flag.
 * insert, update and delete return integer status codes; update and delete first lock the row with
 * lockData and compare UPD_CNT for optimistic concurrency.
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
import jp.co.lanlador.waltz.common.dao.entity.CourseMstEntity;

/**
 * Each method opens and closes its own statements but never commits or closes the Connection, so
 * transaction boundaries belong to the caller; this matters for the row lock taken by update and
 * delete.
 */
public class CourseMstDao {

	/**
	 * 1ページ中の最大行数
	 */
	private int maxDisplay = 0;

	/**
	 * 実際に検索したデータ件数を保持する
	 */
	private int selectCount = 0;

	/**
	 * where句
	 */
	private StringBuffer whereString = new StringBuffer();

	/**
	 * バインド予定データ
	 */
	private List<String[]> bindList = new ArrayList<String[]>();

	/**
	 * sort句
	 */
	private List<String[]> sortList = new ArrayList<String[]>();

	/**
	 * With maxDisplay 0, select skips the OFFSET/FETCH clause and returns every matching row.
	 */
	public CourseMstDao() {
		setMaxDisplay( 0 );
		clearSort();
	}

	/**
	 * A positive maxDisplay turns on paging in select when a nonzero page number is passed.
	 */
	public CourseMstDao( int maxDisplay ) {
		setMaxDisplay( maxDisplay );
		clearSort();
	}

	
	/**
	 * 1ページ中の最大行数を設定する
	 */
	public void setMaxDisplay( int maxDisplay ) {
		// Read by select on each call, so changing it between calls changes the page size of the
		// next query.
		this.maxDisplay = maxDisplay;
	}

	/**
	 * 1ページ中の最大行数を取得する
	 */
	public int getMaxDisplay() {
		return maxDisplay;
	}

	/**
	 * 実際に検索したデータ件数を設定する
	 */
	private void setSelectCount( int selectCount ) {
		// Written by cntRecord with the total match count and by the key lookups with the number
		// of rows fetched; cntRecordPK and cntRecordPKAll leave it unchanged.
		this.selectCount = selectCount;
	}

	/**
	 * 実際に検索したデータ件数を取得する
	 */
	public int getSelectCount() {
		return selectCount;
	}

	/**
	 * whereStringに文字列を追加する
	 */
	public void addWhereString( String where ) {
		// The fragment is appended verbatim right after "FROM COURSE_MST", so it must supply its
		// own WHERE keyword and leading space, and it keeps growing across calls until clearWhere.
		// Each ? it contains needs one addBindValue call, in the same order.
		whereString.append( where );
	}

	/**
	 * bindListに配列を追加する
	 */
	public void addBindValue( String type, String value ) {
		// type selects the JDBC setter in cntRecord and select: "bpchar" and "varchar" bind as
		// strings, "numeric" as BigDecimal, "timestamp" parsed with the pattern yyyy/MM/dd
		// HH:mm:ss. A null value binds SQL NULL, and an empty string does so for numeric and
		// timestamp. A type matching none of these leaves its parameter unbound while the index
		// still advances.
		String[] bind = { type, value };
		bindList.add( bind );
	}

	/**
	 * sortListに配列を追加する
	 */
	public void addSortOrder( String order, String column ) {
		// order and column are copied into the SQL text unquoted and unbound, e.g.
		// addSortOrder("DESC", "UPD_DATE") yields "UPD_DATE DESC"; entries are emitted in
		// insertion order.
		String[] sort = { order, column };
		sortList.add( sort );
	}

	/**
	 * whereString, bindListを初期化する
	 */
	public void clearWhere() {
		// Both collections are replaced together so the fragment's placeholders and the bind
		// values stay paired; call this before building a new condition on a reused instance.
		whereString = null;
		whereString = new StringBuffer();
		bindList = null;
		bindList = new ArrayList<String[]>();
	}

	/**
	 * sortListを初期化する
	 */
	public void clearSort() {
		// Needed before reusing an instance for a differently ordered query, because select also
		// leaves its default COURSE_ID entry in the list.
		sortList = null;
		sortList = new ArrayList<String[]>();
	}

	/**
	 * Counts the rows with the given COURSE_ID whose DEL_FLG is '0', so it yields 0 or the number
	 * of active rows with that id; only getCourse_id of the argument is read and selectCount is
	 * not touched.
	 */
	public int cntRecordPK( Connection conn, CourseMstEntity entity )
			throws SQLException {
		int max_count = 0; // 件数
		PreparedStatement stmt = null;
		ResultSet rs = null;
		StringBuffer sb = new StringBuffer( "" );
		sb.append( " SELECT COUNT(COURSE_ID) AS CNT " );
		sb.append( " FROM COURSE_MST " );
		sb.append( " WHERE " );
		sb.append( " COURSE_ID = ? " );
		sb.append( " AND DEL_FLG = ? " );

		try {

			stmt = conn.prepareStatement( sb.toString() );

			// The parameter metadata supplies the SQL type that setNull needs when the id is null.
			ParameterMetaData pmd = stmt.getParameterMetaData();
			int pcnt = 0;

			
			// In setNull( ++pcnt, pmd.getParameterType( pcnt ) ) Java evaluates arguments left to
			// right, so both arguments see the already incremented index 1.
			if ( null == entity.getCourse_id() ) {
				// コースID
				stmt.setNull( ++pcnt, pmd.getParameterType( pcnt ) );
			} else {
				// コースID
				stmt.setString( ++pcnt, entity.getCourse_id() );
			}

			// 削除フラグ[bpchar]
			stmt.setString( ++pcnt, "0" );

			rs = stmt.executeQuery();

			// A COUNT without GROUP BY returns exactly one row, so the loop runs once and
			// max_count stays 0 only when the count itself is 0.
			while ( rs.next() ) {
				max_count = rs.getInt( "CNT" );
			}
		} finally {
			// Closing in finally releases the cursor and statement even when binding or execution
			// throws; the null checks cover a failure before either was assigned.
			if ( rs != null ) {
				rs.close();
				rs = null;
			}
			if ( stmt != null ) {
				stmt.close();
				stmt = null;
			}
		}

		return max_count;
	}

	/**
	 * Same count as cntRecordPK without the DEL_FLG condition, so rows marked deleted ('1') are
	 * counted too.
	 */
	public int cntRecordPKAll( Connection conn, CourseMstEntity entity )
			throws SQLException {
		int max_count = 0; // 件数
		PreparedStatement stmt = null;
		ResultSet rs = null;
		StringBuffer sb = new StringBuffer( "" );
		sb.append( " SELECT COUNT(COURSE_ID) AS CNT " );
		sb.append( " FROM COURSE_MST " );
		sb.append( " WHERE " );
		sb.append( " COURSE_ID = ? " );

		try {

			stmt = conn.prepareStatement( sb.toString() );

			ParameterMetaData pmd = stmt.getParameterMetaData();
			int pcnt = 0;

			
			if ( null == entity.getCourse_id() ) {
				// コースID
				stmt.setNull( ++pcnt, pmd.getParameterType( pcnt ) );
			} else {
				// コースID
				stmt.setString( ++pcnt, entity.getCourse_id() );
			}

			rs = stmt.executeQuery();

			while ( rs.next() ) {
				max_count = rs.getInt( "CNT" );
			}
		} finally {
			if ( rs != null ) {
				rs.close();
				rs = null;
			}
			if ( stmt != null ) {
				stmt.close();
				stmt = null;
			}
		}

		return max_count;
	}

	/**
	 * Builds the count from the shared whereString and bindList, stores it with setSelectCount and
	 * returns it. Because select calls this first, getSelectCount after select reports the total
	 * of all matching rows, not the page size. ParseException comes from a timestamp bind value
	 * not in yyyy/MM/dd HH:mm:ss form.
	 */
	public int cntRecord( Connection conn )
			throws SQLException, ParseException {
		int max_count = 0; // 件数
		PreparedStatement stmt = null;
		ResultSet rs = null;
		StringBuffer sb = new StringBuffer( "" );
		sb.append( " SELECT COUNT(COURSE_ID) AS CNT " );
		sb.append( " FROM COURSE_MST " );

		// where句を挿入する
		if ( null != whereString ) {
			sb.append( whereString );
		}

		try {

			stmt = conn.prepareStatement( sb.toString() );

			ParameterMetaData pmd = stmt.getParameterMetaData();
			int pcnt = 0;

			// 型に応じてバインド値を設定する
			if ( null != whereString && null != bindList ) {
				// pcnt is advanced before each entry is examined, so the n-th bind entry fills the
				// n-th ? of the fragment whatever its type.
				Iterator<?> iter = bindList.iterator();
				while ( iter.hasNext() ) {
					pcnt++;
					String[] bind = (String[]) iter.next();
					if ( null != bind && null == bind[1] ) {
						stmt.setNull( pcnt, pmd.getParameterType( pcnt ) );
					} else if ( null != bind && bind[0].equals( "bpchar" ) ) {
						stmt.setString( pcnt, bind[1] );
					} else if ( null != bind && bind[0].equals( "numeric" ) ) {
						// Empty text cannot be turned into a BigDecimal, so it is sent as NULL;
						// any other non-numeric text makes the BigDecimal constructor throw
						// NumberFormatException.
						if ( "".equals( bind[1] ) ) {
							stmt.setNull( pcnt, pmd.getParameterType( pcnt ) );
						} else {
							stmt.setBigDecimal( pcnt, new BigDecimal(
								bind[1] ) );
						}
					} else if ( null != bind && bind[0].equals( "timestamp" ) ) {
						if ( "".equals( bind[1] ) ) {
							stmt.setNull( pcnt, pmd.getParameterType( pcnt ) );
						} else {
							// Parsing uses the JVM's default time zone; text not matching the
							// pattern makes parse throw ParseException, which leaves the method
							// after the finally block closes the statement.
							SimpleDateFormat format = new SimpleDateFormat(
								"yyyy/MM/dd HH:mm:ss" );
							Date date = format.parse( bind[1] );
							stmt.setTimestamp( pcnt, new Timestamp( date
								.getTime() ) );
						}
					} else if ( null != bind && bind[0].equals( "varchar" ) ) {
						stmt.setString( pcnt, bind[1] );
					}

				}
			}

			rs = stmt.executeQuery();

			while ( rs.next() ) {
				max_count = rs.getInt( "CNT" );
			}
			// データ件数を設定する
			setSelectCount( max_count );
		} finally {
			if ( rs != null ) {
				rs.close();
				rs = null;
			}
			if ( stmt != null ) {
				stmt.close();
				stmt = null;
			}
		}

		return max_count;
	}

	/**
	 * Returns one page of rows matching the shared WHERE fragment, ordered by sortList, as new
	 * entities, or an empty list when nothing matches. pageNo counts from 1; 0 fetches all rows.
	 */
	public List<CourseMstEntity> select( Connection conn, int pageNo )
			throws SQLException, ParseException {
		// 取得したデータが無ければ空のArrayListを返す
		cntRecord(conn);
		List<CourseMstEntity> tmpList = new ArrayList<CourseMstEntity>();

		PreparedStatement stmt = null;
		ResultSet rs = null;
		StringBuffer sb = new StringBuffer( "" );
		sb.append( " SELECT " );
		sb.append( " COURSE_ID," );
		sb.append( " COURSE_NM," );
		sb.append( " OUTLINE," );
		sb.append( " UPD_CNT," );
		sb.append( " UPD_DATE," );
		sb.append( " UPD_USER," );
		sb.append( " INS_DATE," );
		sb.append( " INS_USER," );
		sb.append( " DEL_FLG" );
		sb.append( " FROM COURSE_MST " );

		// where句を挿入する
		if ( null != whereString ) {
			sb.append( whereString );
		}

		// sort句を挿入する
		if ( null == sortList || sortList.isEmpty() ) {
			addSortOrder( "ASC", "COURSE_ID" );
		}
		int cnt = 0;
		Iterator<?> iter = sortList.iterator();
		while ( iter.hasNext() ) {
			String[] sort = (String[]) iter.next();
			// cnt records whether ORDER BY has been written, so the first entry gets the keyword
			// and each later one a comma, e.g. two entries give " ORDER BY UPD_DATE DESC,
			// COURSE_ID ASC".
			if ( cnt == 0 ) {
				sb.append( " ORDER BY " );
				cnt = 1;
			} else {
				sb.append( ", " );
			}
			sb.append( sort[1] );
			sb.append( " " );
			sb.append( sort[0] );
		}
		// Example: pageNo 3 with maxDisplay 20 gives offset (3-1)*20 = 40, so the clause reads
		// OFFSET 40 ROWS FETCH NEXT 20 ROWS ONLY and returns rows 41 to 60; pageNo 1 gives offset
		// 0.
		if ( pageNo != 0 && getMaxDisplay() != 0 ) {
			int offset = ( pageNo - 1 ) * getMaxDisplay();
			sb.append( " OFFSET " + String.valueOf( offset ) );
			sb.append( " ROWS FETCH NEXT " + String.valueOf( getMaxDisplay() ) );
			sb.append( " ROWS ONLY " );
		}

		try {

			stmt = conn.prepareStatement( sb.toString() );

			ParameterMetaData pmd = stmt.getParameterMetaData();
			int pcnt = 0;

			// 型に応じてバインド値を設定する
			if ( null != whereString && null != bindList ) {
				iter = bindList.iterator();
				while ( iter.hasNext() ) {
					pcnt++;
					String[] bind = (String[]) iter.next();
					if ( null != bind && null == bind[1] ) {
						stmt.setNull( pcnt, pmd.getParameterType( pcnt ) );
					} else if ( null != bind && bind[0].equals( "bpchar" ) ) {
						stmt.setString( pcnt, bind[1] );
					} else if ( null != bind && bind[0].equals( "numeric" ) ) {
						if ( "".equals( bind[1] ) ) {
							stmt.setNull( pcnt, pmd.getParameterType( pcnt ) );
						} else {
							stmt.setBigDecimal( pcnt, new BigDecimal(
								bind[1] ) );
						}
					} else if ( null != bind && bind[0].equals( "timestamp" ) ) {
						if ( "".equals( bind[1] ) ) {
							stmt.setNull( pcnt, pmd.getParameterType( pcnt ) );
						} else {
							SimpleDateFormat format = new SimpleDateFormat(
								"yyyy/MM/dd HH:mm:ss" );
							Date date = format.parse( bind[1] );
							stmt.setTimestamp( pcnt, new Timestamp( date
								.getTime() ) );
						}
					} else if ( null != bind && bind[0].equals( "varchar" ) ) {
						stmt.setString( pcnt, bind[1] );
					}

				}
			}

			rs = stmt.executeQuery();

			while ( rs.next() ) {

				// 取得した値をEntityに設定する
				CourseMstEntity entity = new CourseMstEntity();
				
				entity.setCourse_id( rs.getString( "COURSE_ID" ) );

				entity.setCourse_nm( rs.getString( "COURSE_NM" ) );

				entity.setOutline( rs.getString( "OUTLINE" ) );

				// レコード更新回数（楽観的排他制御用）
				if ( null == rs.getObject( "UPD_CNT" ) ) {
					entity.setUpd_cnt( null );
				} else {
					entity.setUpd_cnt( rs.getBigDecimal( "UPD_CNT" )
						.intValue() );
				}

				entity.setUpd_date( rs.getTimestamp( "UPD_DATE" ) );

				entity.setUpd_user( rs.getString( "UPD_USER" ) );

				entity.setIns_date( rs.getTimestamp( "INS_DATE" ) );

				entity.setIns_user( rs.getString( "INS_USER" ) );

				// 削除フラグ
				entity.setDel_flg( rs.getString( "DEL_FLG" ) );

				// entityをListに設定する
				tmpList.add( entity );
				entity = null;

			}

		} finally {
			if ( rs != null ) {
				rs.close();
				rs = null;
			}
			if ( stmt != null ) {
				stmt.close();
				stmt = null;
			}
		}
		return tmpList;
	}

	/**
	 * Looks up the active row (DEL_FLG '0') with the entity's COURSE_ID and returns it in a list,
	 * empty when absent or deleted; selectCount becomes the list size and only getCourse_id of the
	 * argument is read.
	 */
	public List<CourseMstEntity> selectPk( Connection conn, CourseMstEntity entity )
			throws SQLException {
		// 取得したデータが無ければ空のArrayListを返す
		List<CourseMstEntity> tmpList = new ArrayList<CourseMstEntity>();

		PreparedStatement stmt = null;
		ResultSet rs = null;
		StringBuffer sb = new StringBuffer( "" );
		sb.append( " SELECT " );
		sb.append( " COURSE_ID," );
		sb.append( " COURSE_NM," );
		sb.append( " OUTLINE," );
		sb.append( " UPD_CNT," );
		sb.append( " UPD_DATE," );
		sb.append( " UPD_USER," );
		sb.append( " INS_DATE," );
		sb.append( " INS_USER," );
		sb.append( " DEL_FLG" );
		sb.append( " FROM COURSE_MST " );
		sb.append( " WHERE " );
		sb.append( " COURSE_ID = ? " );
		sb.append( " AND DEL_FLG = ? " );

		try {

			stmt = conn.prepareStatement( sb.toString() );

			ParameterMetaData pmd = stmt.getParameterMetaData();
			int pcnt = 0;

			
			if ( null == entity.getCourse_id() ) {
				// コースID
				stmt.setNull( ++pcnt, pmd.getParameterType( pcnt ) );
			} else {
				// コースID
				stmt.setString( ++pcnt, entity.getCourse_id() );
			}

			// 削除フラグ
			stmt.setString( ++pcnt, "0" );

			rs = stmt.executeQuery();

			while ( rs.next() ) {

				// 取得した値をEntityに設定する
				CourseMstEntity entity2 = new CourseMstEntity();
				
				entity2.setCourse_id( rs.getString( "COURSE_ID" ) );

				entity2.setCourse_nm( rs.getString( "COURSE_NM" ) );

				entity2.setOutline( rs.getString( "OUTLINE" ) );

				if ( null == rs.getObject( "UPD_CNT" ) ) {
					entity2.setUpd_cnt( null );
				} else {
					entity2.setUpd_cnt( rs.getBigDecimal( "UPD_CNT" )
						.intValue() );
				}

				entity2.setUpd_date( rs.getTimestamp( "UPD_DATE" ) );

				entity2.setUpd_user( rs.getString( "UPD_USER" ) );

				entity2.setIns_date( rs.getTimestamp( "INS_DATE" ) );

				entity2.setIns_user( rs.getString( "INS_USER" ) );

				// 削除フラグ
				entity2.setDel_flg( rs.getString( "DEL_FLG" ) );

				// entityをListに設定する
				tmpList.add( entity2 );
				entity2 = null;

			}
			// 取得したデータ件数を設定
			setSelectCount( tmpList.size() );

		} finally {
			if ( rs != null ) {
				rs.close();
				rs = null;
			}
			if ( stmt != null ) {
				stmt.close();
				stmt = null;
			}
		}
		return tmpList;
	}

	/**
	 * Same lookup without the DEL_FLG filter, so it also returns a logically deleted row; insert
	 * relies on this to tell an active duplicate from a deleted one.
	 */
	public List<CourseMstEntity> selectPkAll( Connection conn, CourseMstEntity entity )
			throws SQLException {
		// 取得したデータが無ければ空のArrayListを返す
		List<CourseMstEntity> tmpList = new ArrayList<CourseMstEntity>();

		PreparedStatement stmt = null;
		ResultSet rs = null;
		StringBuffer sb = new StringBuffer( "" );
		sb.append( " SELECT " );
		sb.append( " COURSE_ID," );
		sb.append( " COURSE_NM," );
		sb.append( " OUTLINE," );
		sb.append( " UPD_CNT," );
		sb.append( " UPD_DATE," );
		sb.append( " UPD_USER," );
		sb.append( " INS_DATE," );
		sb.append( " INS_USER," );
		sb.append( " DEL_FLG" );
		sb.append( " FROM COURSE_MST " );
		sb.append( " WHERE " );
		sb.append( " COURSE_ID = ? " );

		try {

			stmt = conn.prepareStatement( sb.toString() );

			ParameterMetaData pmd = stmt.getParameterMetaData();
			int pcnt = 0;

			
			if ( null == entity.getCourse_id() ) {
				// コースID
				stmt.setNull( ++pcnt, pmd.getParameterType( pcnt ) );
			} else {
				// コースID
				stmt.setString( ++pcnt, entity.getCourse_id() );
			}

			rs = stmt.executeQuery();

			while ( rs.next() ) {

				// 取得した値をEntityに設定する
				CourseMstEntity entity2 = new CourseMstEntity();
				
				entity2.setCourse_id( rs.getString( "COURSE_ID" ) );

				entity2.setCourse_nm( rs.getString( "COURSE_NM" ) );

				entity2.setOutline( rs.getString( "OUTLINE" ) );

				if ( null == rs.getObject( "UPD_CNT" ) ) {
					entity2.setUpd_cnt( null );
				} else {
					entity2.setUpd_cnt( rs.getBigDecimal( "UPD_CNT" )
						.intValue() );
				}

				entity2.setUpd_date( rs.getTimestamp( "UPD_DATE" ) );

				entity2.setUpd_user( rs.getString( "UPD_USER" ) );

				entity2.setIns_date( rs.getTimestamp( "INS_DATE" ) );

				entity2.setIns_user( rs.getString( "INS_USER" ) );

				// 削除フラグ
				entity2.setDel_flg( rs.getString( "DEL_FLG" ) );

				// entityをListに設定する
				tmpList.add( entity2 );
				entity2 = null;

			}
			// 取得したデータ件数を設定
			setSelectCount( tmpList.size() );

		} finally {
			if ( rs != null ) {
				rs.close();
				rs = null;
			}
			if ( stmt != null ) {
				stmt.close();
				stmt = null;
			}
		}
		return tmpList;
	}


	/**
	 * ロック確認用にPKでレコードを取得する。
	 * 取得時にSQLSTATE 55P03例外が発生した場合は呼び出し元で処理する。
	 */
	private List<CourseMstEntity> lockData( Connection conn, CourseMstEntity entity )
			throws SQLException {
		// 取得したデータが無ければ空のArrayListを返す
		List<CourseMstEntity> tmpList = new ArrayList<CourseMstEntity>();

		PreparedStatement stmt = null;
		ResultSet rs = null;
		StringBuffer sb = new StringBuffer( "" );
		sb.append( " SELECT " );
		sb.append( " COURSE_ID," );
		sb.append( " COURSE_NM," );
		sb.append( " OUTLINE," );
		sb.append( " UPD_CNT," );
		sb.append( " UPD_DATE," );
		sb.append( " UPD_USER," );
		sb.append( " INS_DATE," );
		sb.append( " INS_USER," );
		sb.append( " DEL_FLG" );
		sb.append( " FROM COURSE_MST " );
		sb.append( " WHERE " );
		sb.append( " COURSE_ID = ? " );
		// NOWAIT makes the database raise an error at once instead of waiting when another
		// transaction holds the row; update and delete turn SQLSTATE 55P03 from this into -999.
		// The lock lasts until the caller's transaction ends.
		sb.append( " FOR UPDATE NOWAIT " );

		try {

			stmt = conn.prepareStatement( sb.toString() );

			ParameterMetaData pmd = stmt.getParameterMetaData();
			int pcnt = 0;

			
			if ( null == entity.getCourse_id() ) {
				// コースID
				stmt.setNull( ++pcnt, pmd.getParameterType( pcnt ) );
			} else {
				// コースID
				stmt.setString( ++pcnt, entity.getCourse_id() );
			}

			rs = stmt.executeQuery();

			while ( rs.next() ) {

				// 取得した値をEntityに設定する
				CourseMstEntity entity2 = new CourseMstEntity();
				
				entity2.setCourse_id( rs.getString( "COURSE_ID" ) );

				entity2.setCourse_nm( rs.getString( "COURSE_NM" ) );

				entity2.setOutline( rs.getString( "OUTLINE" ) );

				if ( null == rs.getObject( "UPD_CNT" ) ) {
					entity2.setUpd_cnt( null );
				} else {
					entity2.setUpd_cnt( rs.getBigDecimal( "UPD_CNT" )
						.intValue() );
				}

				entity2.setUpd_date( rs.getTimestamp( "UPD_DATE" ) );

				entity2.setUpd_user( rs.getString( "UPD_USER" ) );

				entity2.setIns_date( rs.getTimestamp( "INS_DATE" ) );

				entity2.setIns_user( rs.getString( "INS_USER" ) );

				// 削除フラグ
				entity2.setDel_flg( rs.getString( "DEL_FLG" ) );

				// entityをListに設定する
				tmpList.add( entity2 );
				entity2 = null;

			}
			// 取得したデータ件数を設定
			setSelectCount( tmpList.size() );

		} finally {
			if ( rs != null ) {
				rs.close();
				rs = null;
			}
			if ( stmt != null ) {
				stmt.close();
				stmt = null;
			}
		}
		return tmpList;
	}
	/**
	 * Returns 0 after inserting a new active row with UPD_CNT 0 and both timestamps from
	 * WaltzUtil.getSystemTime(); -1 when an active row with the id exists or the insert hits a
	 * unique violation; or update's result when a deleted row is revived.
	 */
	public int insert( Connection conn, CourseMstEntity entity, String LoginId )
			throws SQLException, ParseException {

		// 正常にDBが更新される場合
		int result = 0;

		// PKのレコード存在チェック
		List<CourseMstEntity> tmpList = selectPkAll(conn, entity);
		// Only DEL_FLG '0' and '1' are acted on; a row with any other flag falls through to the
		// INSERT attempt.
		for (CourseMstEntity entity2 : tmpList) {
			if ( "0".equals( entity2.getDel_flg() ) ) {
				// DelFlgが0の場合は、既に存在する
				return -1;
			} else if( "1".equals( entity2.getDel_flg() ) ) {
				// DelFlgが1の場合は、Update処理を実行する
				entity.setUpd_cnt( entity2.getUpd_cnt() );
				// The stored UPD_CNT is copied into the caller's entity so update's optimistic
				// check matches; update then overwrites name and outline, sets DEL_FLG back to '0'
				// and increments the counter, leaving the old INS_DATE and INS_USER as they were.
				return update(conn, entity, LoginId);
			}
		}

		PreparedStatement stmt = null;
		StringBuffer sb = new StringBuffer( "" );
		sb.append( " INSERT INTO COURSE_MST " );
		sb.append( " ( " );
		sb.append( " COURSE_ID," );
		sb.append( " COURSE_NM," );
		sb.append( " OUTLINE," );
		sb.append( " UPD_CNT," );
		sb.append( " UPD_DATE," );
		sb.append( " UPD_USER," );
		sb.append( " INS_DATE," );
		sb.append( " INS_USER," );
		sb.append( " DEL_FLG" );
		sb.append( " ) " );
		sb.append( " VALUES " );
		sb.append( " ( " );
		sb.append( " ?, " );
		sb.append( " ?, " );
		sb.append( " ?, " );
		sb.append( " ?, " );
		sb.append( " ?, " );
		sb.append( " ?, " );
		sb.append( " ?, " );
		sb.append( " ?, " );
		sb.append( " ? " );
		sb.append( " ) " );

		try {

			stmt = conn.prepareStatement( sb.toString() );

			ParameterMetaData pmd = stmt.getParameterMetaData();
			int pcnt = 0;

			
			if ( null == entity.getCourse_id() ) {
				// コースID
				stmt.setNull( ++pcnt, pmd.getParameterType( pcnt ) );
			} else {
				// コースID
				stmt.setString( ++pcnt, entity.getCourse_id() );
			}

			if ( null == entity.getCourse_nm() ) {
				// コース名[varchar]
				stmt.setNull( ++pcnt, pmd.getParameterType( pcnt ) );
			} else {
				// コース名[varchar]
				stmt.setString( ++pcnt, entity.getCourse_nm() );
			}

			if ( null == entity.getOutline() ) {
				// 概要[varchar]
				stmt.setNull( ++pcnt, pmd.getParameterType( pcnt ) );
			} else {
				// 概要[varchar]
				stmt.setString( ++pcnt, entity.getOutline() );
			}

			// レコード更新回数（楽観的排他制御用）
			stmt.setInt( ++pcnt, 0 );

			// 更新日[timestamp]
			stmt.setTimestamp( ++pcnt, WaltzUtil.getSystemTime()  );

			// 更新者[varchar]
			stmt.setString(++pcnt, LoginId);

			// 登録日[timestamp]
			stmt.setTimestamp( ++pcnt, WaltzUtil.getSystemTime()  );

			// 登録者[varchar]
			stmt.setString(++pcnt, LoginId);

			// 削除フラグ
			stmt.setString( ++pcnt, "0" );

			//データ更新の実行
			stmt.executeUpdate();

		}catch(SQLException e) {
			// 重複キーが存在していた場合はINSERTに失敗する
			if ("23505".equals(e.getSQLState())){
				// SQLSTATE 23505 is the standard unique-violation code, so a row inserted between
				// the existence check and this statement is reported as -1 like an existing one;
				// any other error is rethrown.
				return -1;
			}
			else {
				throw e;
			}
		} finally {
			if ( stmt != null ) {
				stmt.close();
				stmt = null;
			}
		}

		return result;
	}

	/**
	 * Rewrites COURSE_NM, OUTLINE and the audit columns of the row with the entity's COURSE_ID.
	 * Returns 0 on success, -999 if the row is locked elsewhere, -2 if its UPD_CNT differs from
	 * the entity's, or 1 if no row was updated. entity.getUpd_cnt() must be non-null when a row is
	 * found, since it is compared and incremented. DEL_FLG is always set to '0', so updating a
	 * deleted row revives it.
	 */
	public int update( Connection conn, CourseMstEntity entity, String LoginId )
			throws SQLException, ParseException {

		// 正常にDBが更新される場合
		int result = 0;

		// ロック確認
		List<CourseMstEntity> tmpList;
		try{
			tmpList = lockData(conn, entity);
		}catch(SQLException e) {
			// ロック取得に失敗した場合（SQLSTATE 55P03）
			if("55P03".equals(e.getSQLState())) {
				return -999;
			}
			else {
				throw e;
			}
		}
		// When lockData finds no row the loop is skipped and the UPDATE below affects nothing, so
		// the method returns 1.
		for (CourseMstEntity entity2 : tmpList) {
			if (null == entity2) {
				// 該当データなし
				return 1;
			} else {
				// Integer.equals compares values, so a stored 5 against an entity holding 5
				// passes; a different value means the row was written since the caller read it.
				if (!entity.getUpd_cnt().equals(entity2.getUpd_cnt())) {
					// 排他チェックエラー発生
					return -2;
				}
			}
		}

		PreparedStatement stmt = null;
		StringBuffer sb = new StringBuffer( "" );
		sb.append( " UPDATE COURSE_MST " );
		sb.append( " SET " );
		sb.append( " COURSE_NM = ? , " );
		sb.append( " OUTLINE = ? , " );
		sb.append( " UPD_CNT = ? , " );
		sb.append( " UPD_DATE = ? , " );
		sb.append( " UPD_USER = ? , " );
		sb.append( " DEL_FLG = ?  " );
		sb.append( " WHERE " );
		sb.append( " COURSE_ID = ? " );

		try {

			stmt = conn.prepareStatement( sb.toString() );

			ParameterMetaData pmd = stmt.getParameterMetaData();
			int pcnt = 0;

			
			if ( null == entity.getCourse_nm() ) {
				// コース名[varchar]
				stmt.setNull( ++pcnt, pmd.getParameterType( pcnt ) );
			} else {
				// コース名[varchar]
				stmt.setString( ++pcnt, entity.getCourse_nm() );
			}

			if ( null == entity.getOutline() ) {
				// 概要[varchar]
				stmt.setNull( ++pcnt, pmd.getParameterType( pcnt ) );
			} else {
				// 概要[varchar]
				stmt.setString( ++pcnt, entity.getOutline() );
			}

			// レコード更新回数（楽観的排他制御用）
			// 9999を超えてる場合は0にリセットする
			if ( entity.getUpd_cnt().intValue() + 1 <= 9999 ) {
				stmt.setInt( ++pcnt, entity.getUpd_cnt().intValue() + 1 );
			} else {
				stmt.setInt( ++pcnt, 0 );
			}

			// 更新日[timestamp]
			stmt.setTimestamp( ++pcnt, WaltzUtil.getSystemTime() );

			// 更新者[varchar]
			stmt.setString( ++pcnt, LoginId );

			// 削除フラグ
			stmt.setString( ++pcnt, "0" );

			// COURSE_ID is bound last because its ? sits in the WHERE clause after the six SET
			// placeholders, making it parameter 7.
			if ( null == entity.getCourse_id() ) {
				// コースID
				stmt.setNull( ++pcnt, pmd.getParameterType( pcnt ) );
			} else {
				// コースID
				stmt.setString( ++pcnt, entity.getCourse_id() );
			}

			//データ更新の実行
			int excute_result = stmt.executeUpdate();
			// executeUpdate returns the number of rows changed; 0 means no row had this COURSE_ID
			// and is reported as 1.
			if (excute_result != 0) {

				return result;

			} else {
				// 該当データなし
				return 1;
			}

		} finally {
			if ( stmt != null ) {
				stmt.close();
				stmt = null;
			}
		}
	}

	/**
	 * Logical delete: sets DEL_FLG to '1' and advances UPD_CNT, UPD_DATE and UPD_USER instead of
	 * removing the row. Codes mirror update except that no matching row gives 2;
	 * entity.getUpd_cnt() must be non-null when a row is found.
	 */
	public int delete( Connection conn, CourseMstEntity entity, String LoginId )
			throws SQLException, ParseException {

		// 正常にDBが更新される場合
		int result = 0;

		// ロック確認
		List<CourseMstEntity> tmpList;
		try {
			tmpList = lockData(conn, entity);
		}catch(SQLException e) {
			// ロック取得に失敗した場合（SQLSTATE 55P03）
			if("55P03".equals(e.getSQLState())){
				return -999;
			}
			else{
				throw e;
			}
		}
		for (CourseMstEntity entity2 : tmpList) {
			if (null == entity2) {
				// 該当データなし
				return 2;

			} else {
				if (!entity.getUpd_cnt().equals(entity2.getUpd_cnt())) {
					// 排他チェックエラー発生
					return -2;
				}
			}
		}

		PreparedStatement stmt = null;
		StringBuffer sb = new StringBuffer( "" );
		sb.append( " UPDATE COURSE_MST " );
		sb.append( " SET " );
		sb.append( " UPD_CNT = ? , " );
		sb.append( " UPD_DATE = ? , " );
		sb.append( " UPD_USER = ? , " );
		sb.append( " DEL_FLG = ?  " );
		sb.append( " WHERE " );
		sb.append( " COURSE_ID = ? " );

		try {

			// Parameters here are bound by fixed positions 1 to 5, in the order of the SET list
			// followed by COURSE_ID, so adding a column to the SET clause means renumbering them.
			stmt = conn.prepareStatement( sb.toString() );

			// レコード更新回数（楽観的排他制御用）
			if ( entity.getUpd_cnt().intValue() + 1 <= 9999 ) {
				stmt.setInt( 1, entity.getUpd_cnt().intValue() + 1 );
			} else {
				stmt.setInt( 1, 0 );
			}

			// 更新日[timestamp]
			stmt.setTimestamp( 2, WaltzUtil.getSystemTime() );

			// 更新者[varchar]
			stmt.setString( 3, LoginId );

			// 削除フラグ
			stmt.setString( 4, "1" );

			ParameterMetaData pmd = stmt.getParameterMetaData();
			int pcnt = 0;

			
			// The metadata supplies the SQL type for a NULL id at position 5, the only ? in the
			// WHERE clause.
			if ( null == entity.getCourse_id() ) {
				// コースID
				stmt.setNull( 5, pmd.getParameterType( 5 ) );
			} else {
				// コースID
				stmt.setString( 5, entity.getCourse_id() );
			}

			//データ更新の実行
			int excute_result = stmt.executeUpdate();
			// A zero count means no row had this COURSE_ID, reported as 2 rather than update's 1.
			if (excute_result != 0) {

				return result;

			} else {
				// 該当データなし
				return 2;
			}

		} finally {
			if ( stmt != null ) {
				stmt.close();
				stmt = null;
			}
		}
	}
}
