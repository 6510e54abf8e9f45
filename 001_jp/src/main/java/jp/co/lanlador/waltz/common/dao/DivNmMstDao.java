/*
 * Reads and writes the DIV_NM_MST table over a caller-supplied JDBC connection. Each instance
 * holds query state used only by cntRecord and select: a raw WHERE fragment, a list of typed bind
 * values, a list of sort keys and a page size. The key-based methods build fixed SQL on DIV_ID and
 * DIV_DETAIL1_ID and ignore that state. insert looks up existing rows through selectPkAll and
 * revives a logically deleted row through update. update and delete first lock the row through
 * lockData, then compare UPD_CNT before writing, with the lock held until the caller's transaction
 * ends.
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
import jp.co.lanlador.waltz.common.dao.entity.DivNmMstEntity;

public class DivNmMstDao {

	/**
	 * Rows per page for select; 0 turns paging off and returns every matching row.
	 */
	private int maxDisplay = 0;
	/**
	 * Written by cntRecord with the total that matches the WHERE fragment, and by selectPk,
	 * selectPkAll and lockData with the size of the list they return. update, delete and insert
	 * call those methods, so they overwrite it as well.
	 */
	private int selectCount = 0;
	/**
	 * SQL text appended right after "FROM DIV_NM_MST" in cntRecord and select. It must carry its
	 * own leading space and WHERE keyword, and one '?' for each bindList entry, in the same order.
	 */
	private StringBuffer whereString = new StringBuffer();
	/**
	 * Pairs of {type, value}. An entry's position in the list is the JDBC parameter index it
	 * fills, starting at 1.
	 */
	private List<String[]> bindList = new ArrayList<String[]>();
	/**
	 * Pairs of {order, column}. select writes each pair as "column order", in the order the pairs
	 * were added.
	 */
	private List<String[]> sortList = new ArrayList<String[]>();

	/**
	 * Starts unpaged with no sort keys; the WHERE state starts empty from the field initialisers.
	 */
	public DivNmMstDao() {
		setMaxDisplay(0);
		clearSort();
	}

	/**
	 * Same as the no-argument constructor, but select pages by the given row count.
	 */
	public DivNmMstDao(int maxDisplay) {
		setMaxDisplay(maxDisplay);
		clearSort();
	}

	/**
	 * 最大表示件数を設定します。
	 * @param pMaxDisplay 最大表示件数
	 */
	public void setMaxDisplay( int pMaxDisplay ) {
		this.maxDisplay = pMaxDisplay;
	}

	/**
	 * 最大表示件数を取得します。
	 * @return 最大表示件数が返却されます。
	 */
	public int getMaxDisplay() {
		return this.maxDisplay;
	}

	/**
	 * 選択された全件の件数を設定します。
	 * @param pSelectCount 選択された全件の件数
	 */
	private void setSelectCount( int pSelectCount ) {
		this.selectCount = pSelectCount;
	}

	/**
	 * 選択された全件の件数を取得します。
	 * @return 選択された全件の件数が返却されます。
	 */
	public int getSelectCount() {
		return this.selectCount;
	}

	/**
	 * WHERE文を追加します。
	 * @param pSln 追加対象のWHERE文
	 */
	public void addWhereString( String pSln ) {
		// Appends the text verbatim with no separator, so a caller building up conditions supplies
		// the spaces, e.g. " WHERE DIV_ID = ? " and then " AND DEL_FLG = ? ".
		this.whereString.append( pSln );
	}

	/**
	 * バインド値を追加します。
	 * @param pType PostgreSQLのデータ型
	 *              bpchar: 固定長文字列
	 *              varchar: 可変長文字列
	 *              numeric: 数値
	 *              timestamp: 時刻
	 * @param pVal バインド値
	 */
	public void addBindValue( String pType, String pVal ) {
		// A null value binds SQL NULL whatever the type. An empty string binds NULL for numeric
		// and timestamp but an empty string for bpchar and varchar. A numeric value is parsed as
		// BigDecimal. A timestamp value must match yyyy/MM/dd HH:mm:ss.
		String[] aSln = {pType, pVal};
		this.bindList.add( aSln );
	}

	/**
	 * ソート順を追加します。
	 * @param pSortOrder ソート順(ASC/DESC)
	 * @param pFld ソート対象のカラム名
	 */
	public void addSortOrder( String pSortOrder, String pFld ) {
		// The first pair added becomes the first ORDER BY key, so call order decides sort
		// priority.
		String[] aSln = {pSortOrder, pFld};
		this.sortList.add( aSln );
	}

	/**
	 * WHERE文を全てクリアします。
	 */
	public void clearWhere() {
		// Resets the fragment and the bind values together, because the placeholders and the
		// values must stay paired. Sort keys and page size are kept.
		this.whereString = null;
		this.whereString = new StringBuffer();
		this.bindList = null;
		this.bindList = new ArrayList<String[]>();
	}

	/**
	 * ソート順を全てクリアします。
	 */
	public void clearSort() {
		this.sortList = null;
		this.sortList = new ArrayList<String[]>();
	}

	/**
	 * DIV_NM_MST テーブルの有効レコード(DEL_FLG = 0)件数取得を行います。
	 * @param pCn コネクション
	 * @param pPrm プライマリーキーに相当する値を持ったEntity
	 * @return 有効レコードの件数を返します。
	 * @throws SQLException SQL例外
	 */
	public int cntRecordPK( Connection pCn, DivNmMstEntity pPrm ) throws SQLException {

		int iRet = 0;
		PreparedStatement pst = null;
		ResultSet rs = null;
		StringBuffer sql = new StringBuffer("");

		// Counts rows whose two key columns match and whose DEL_FLG is '0'. The result is 0 when
		// no such row exists.
		sql.append( " SELECT COUNT(DIV_ID) AS CNT FROM DIV_NM_MST " );
		sql.append( " WHERE " );
		sql.append( " DIV_ID = ? " );
		sql.append( " AND DIV_DETAIL1_ID = ? " );
		sql.append( " AND DEL_FLG = ? " );

		try {
			pst = pCn.prepareStatement( sql.toString() );
			ParameterMetaData parameterMetaData = pst.getParameterMetaData();
			int pCount = 0;

			pCount++;
			pst.setString( pCount, pPrm.getDiv_id() );

			pCount++;
			pst.setString( pCount, pPrm.getDiv_detail1_id() );

			pCount++;
			pst.setString( pCount, "0" );

			rs = pst.executeQuery();
			// COUNT always yields one row, so this loop assigns iRet exactly once.
			while( rs.next() ) {
				iRet = rs.getInt( "CNT" );
			}
		} finally {
			if ( rs != null ) {
				rs.close();
				rs = null;
			}
			if ( pst != null ) {
				pst.close();
				pst = null;
			}
		}	

		return iRet;

	}

	/**
	 * DIV_NM_MST テーブルのレコード件数取得を行います。(削除済みを含む)
	 * @param pCn コネクション
	 * @param pPrm プライマリーキーに相当する値を持ったEntity
	 * @return レコードの件数を返します。
	 * @throws SQLException SQL例外
	 */
	public int cntRecordPKAll( Connection pCn, DivNmMstEntity pPrm ) throws SQLException {

		int iRet = 0;
		PreparedStatement pst = null;
		ResultSet rs = null;
		StringBuffer sql = new StringBuffer("");

		// Same count as cntRecordPK without the DEL_FLG filter, so rows marked '1' are counted
		// too.
		sql.append( " SELECT COUNT(DIV_ID) AS CNT FROM DIV_NM_MST " );
		sql.append( " WHERE " );
		sql.append( " DIV_ID = ? " );
		sql.append( " AND DIV_DETAIL1_ID = ? " );

		try {
			pst = pCn.prepareStatement( sql.toString() );
			ParameterMetaData parameterMetaData = pst.getParameterMetaData();
			int pCount = 0;

			pCount++;
			pst.setString( pCount, pPrm.getDiv_id() );

			pCount++;
			pst.setString( pCount, pPrm.getDiv_detail1_id() );

			rs = pst.executeQuery();
			while( rs.next() ) {
				iRet = rs.getInt( "CNT" );
			}
		} finally {
			if ( rs != null ) {
				rs.close();
				rs = null;
			}
			if ( pst != null ) {
				pst.close();
				pst = null;
			}
		}	

		return iRet;

	}

	/**
	 * DIV_NM_MST テーブルのレコード件数取得を行います。
	 * @param pCn コネクション
	 * @throws SQLException SQL例外
	 * @throws ParseException 値解析例外
	 */
	public int cntRecord( Connection pCn ) throws SQLException, ParseException {

		int iRet = 0;
		PreparedStatement pst = null;
		ResultSet rs = null;
		StringBuffer sql = new StringBuffer("");

		// The fragment is glued straight after the table name, so the count covers exactly the
		// rows that select would return before paging.
		sql.append( " SELECT COUNT(DIV_ID) AS CNT FROM DIV_NM_MST " );
		if ( null != this.whereString ) {
			sql.append( this.whereString );
		}

		try {
			pst = pCn.prepareStatement( sql.toString() );
			ParameterMetaData parameterMetaData = pst.getParameterMetaData();
			int pCount = 0;

			// WHERE文のバインド変数へ値を設定
			if ( null != this.whereString && null != this.bindList ) {
				// Each entry takes the next placeholder index. With bindList
				// [{"bpchar","01"},{"numeric",""}], parameter 1 gets the string "01" and parameter
				// 2 gets NULL.
				for( Iterator<String[]> ite = this.bindList.iterator(); ite.hasNext(); ) {
					pCount++;
					String[] aSln = ite.next();
					// A null value is checked before the type, so it binds NULL for any type.
					// setNull takes the SQL type that the driver reports for that placeholder.
					if ( null != aSln && null == aSln[1] ) {
						pst.setNull( pCount, parameterMetaData.getParameterType( pCount ) );
					} else if ( null != aSln && aSln[0].equals( "bpchar" ) ) {
						pst.setString( pCount, aSln[1] );
					} else if ( null != aSln && aSln[0].equals( "numeric" ) ) {
						if ( "".equals( aSln[1] ) ) {
							pst.setNull( pCount, parameterMetaData.getParameterType( pCount ) );
						} else {
							// new BigDecimal throws NumberFormatException for text that is not a
							// decimal number, e.g. "1,000".
							pst.setBigDecimal( pCount, new BigDecimal( aSln[1] ) );
						}
					} else if ( null != aSln && aSln[0].equals( "timestamp" ) ) {
						if ( "".equals( aSln[1] ) ) {
							pst.setNull( pCount, parameterMetaData.getParameterType( pCount ) );
						} else {
							// A new SimpleDateFormat is built for each value. Text that does not
							// fit the pattern raises ParseException, which this method declares.
							pst.setTimestamp( pCount, new Timestamp( new SimpleDateFormat( "yyyy/MM/dd HH:mm:ss" ).parse( aSln[1] ).getTime() ) ); 
						}
					} else if ( null != aSln && aSln[0].equals( "varchar" ) ) {
						pst.setString( pCount, aSln[1] );
					}
				}
			}

			rs = pst.executeQuery();
			while( rs.next() ) {
				iRet = rs.getInt( "CNT" );
			}
			// Stores the unpaged total; select relies on this so callers can compute the page
			// count after fetching a single page.
			this.setSelectCount( iRet );
		} finally {
			if ( rs != null ) {
				rs.close();
				rs = null;
			}
			if ( pst != null ) {
				pst.close();
				pst = null;
			}
		}	

		return iRet;

	}

	/**
	 * DIV_NM_MST テーブルのレコード選択を行います。
	 * @param pCn コネクション
	 * @param pPage ページ番号
	 * @return レコードを集めた結果配列を返します。
	 * @throws SQLException SQL例外
	 * @throws ParseException 値解析例外
	 */
	public List<DivNmMstEntity> select( Connection pCn, int pPage ) throws SQLException, ParseException {

		// Runs the count with the same WHERE state first, so getSelectCount reports the total over
		// all pages even though this query may return only one page.
		this.cntRecord( pCn );

		List<DivNmMstEntity> retList = new ArrayList<DivNmMstEntity>();
		DivNmMstEntity retEnt = null;
		PreparedStatement pst = null;
		ResultSet rs = null;
		StringBuffer sql = new StringBuffer("");

		sql.append( " SELECT " );
		sql.append( " DIV_ID," );
		sql.append( " DIV_DETAIL1_ID," );
		sql.append( " DIV_DETAIL2_ID," );
		sql.append( " DIV_NM," );
		sql.append( " DIV_DETAIL1_NM," );
		sql.append( " DIV_DETAIL2_NM," );
		sql.append( " UPD_CNT," );
		sql.append( " UPD_DATE," );
		sql.append( " UPD_USER," );
		sql.append( " INS_DATE," );
		sql.append( " INS_USER," );
		sql.append( " DEL_FLG" );
		sql.append( " FROM DIV_NM_MST " );
		if ( null != this.whereString ) {
			sql.append( this.whereString );
		}

		// ソート設定
		if ( null != this.sortList ) {
			if ( !this.sortList.isEmpty() ) {
				boolean isFirst = true;
				// With addSortOrder("ASC","DIV_ID") then addSortOrder("DESC","DIV_DETAIL1_ID"),
				// the loop appends " ORDER BY DIV_ID ASC, DIV_DETAIL1_ID DESC".
				for( Iterator<String[]> ite = this.sortList.iterator(); ite.hasNext(); ) {
					String[] crtSort = ite.next();
					if ( isFirst ) {
						sql.append( " ORDER BY " );
						isFirst = false;
					} else {
						sql.append( ", " );
					}
					sql.append( crtSort[1] );
					sql.append( " " );
					sql.append( crtSort[0] );
				}
			}
		}

		// ページネーションの実装
		if ( pPage != 0 && this.getMaxDisplay() != 0 ) {
			// The offset is page minus one times page size. With maxDisplay 10, page 1 gives
			// OFFSET 0 and page 2 gives OFFSET 10, each fetching 10 rows. Page 0 or maxDisplay 0
			// leaves the query unpaged.
			int startPageNo = ( pPage - 1 ) * this.getMaxDisplay();
			// OFFSET/FETCH is appended after ORDER BY, so pages follow the sort order. Without
			// sort keys, the database does not promise a stable row order between pages.
			sql.append( " OFFSET " + String.valueOf( startPageNo ) );
			sql.append( " ROWS FETCH NEXT " + String.valueOf( this.getMaxDisplay() ) );
			sql.append( " ROWS ONLY " );
		}

		try {
			pst = pCn.prepareStatement( sql.toString() );
			ParameterMetaData parameterMetaData = pst.getParameterMetaData();
			int pCount = 0;

			// WHERE文のバインド変数へ値を設定
			if ( null != this.whereString && null != this.bindList ) {
				// Binds exactly as cntRecord does. The two loops must stay identical, or the count
				// and the rows would disagree.
				for( Iterator<String[]> ite = this.bindList.iterator(); ite.hasNext(); ) {
					pCount++;
					String[] aSln = ite.next();
					if ( null != aSln && null == aSln[1] ) {
						pst.setNull( pCount, parameterMetaData.getParameterType( pCount ) );
					} else if ( null != aSln && aSln[0].equals( "bpchar" ) ) {
						pst.setString( pCount, aSln[1] );
					} else if ( null != aSln && aSln[0].equals( "numeric" ) ) {
						if ( "".equals( aSln[1] ) ) {
							pst.setNull( pCount, parameterMetaData.getParameterType( pCount ) );
						} else {
							pst.setBigDecimal( pCount, new BigDecimal( aSln[1] ) );
						}
					} else if ( null != aSln && aSln[0].equals( "timestamp" ) ) {
						if ( "".equals( aSln[1] ) ) {
							pst.setNull( pCount, parameterMetaData.getParameterType( pCount ) );
						} else {
							pst.setTimestamp( pCount, new Timestamp( new SimpleDateFormat( "yyyy/MM/dd HH:mm:ss" ).parse( aSln[1] ).getTime() ) ); 
						}
					} else if ( null != aSln && aSln[0].equals( "varchar" ) ) {
						pst.setString( pCount, aSln[1] );
					}
				}
			}

			rs = pst.executeQuery();
			while( rs.next() ) {
				retEnt = new DivNmMstEntity();
				retEnt.setDiv_id( rs.getString( "DIV_ID" ) );
				retEnt.setDiv_detail1_id( rs.getString( "DIV_DETAIL1_ID" ) );
				retEnt.setDiv_detail2_id( rs.getString( "DIV_DETAIL2_ID" ) );
				retEnt.setDiv_nm( rs.getString( "DIV_NM" ) );
				retEnt.setDiv_detail1_nm( rs.getString( "DIV_DETAIL1_NM" ) );
				retEnt.setDiv_detail2_nm( rs.getString( "DIV_DETAIL2_NM" ) );
				// Tests the column for SQL NULL first, so a NULL counter stays null in the entity
				// instead of being converted.
				if ( null == rs.getObject( "UPD_CNT" ) ) {
					retEnt.setUpd_cnt( null );
				} else {
					// intValue drops any fractional part of the numeric column.
					retEnt.setUpd_cnt( rs.getBigDecimal( "UPD_CNT" ).intValue() );
				}
				retEnt.setUpd_date( rs.getTimestamp( "UPD_DATE" ) );
				retEnt.setUpd_user( rs.getString( "UPD_USER" ) );
				retEnt.setIns_date( rs.getTimestamp( "INS_DATE" ) );
				retEnt.setIns_user( rs.getString( "INS_USER" ) );
				retEnt.setDel_flg( rs.getString( "DEL_FLG" ) );
				retList.add( retEnt );
			}

		} finally {
			if ( rs != null ) {
				rs.close();
				rs = null;
			}
			if ( pst != null ) {
				pst.close();
				pst = null;
			}
		}	

		return retList;

	}

	/**
	 * DIV_NM_MST テーブルの有効レコード(DEL_FLG = 0)選択を行います。
	 * @param pCn コネクション
	 * @param pPrm プライマリーキーに相当する値を持ったEntity
	 * @return レコードを集めた結果配列を返します。
	 * @throws SQLException SQL例外
	 */
	public List<DivNmMstEntity> selectPk( Connection pCn, DivNmMstEntity pPrm ) throws SQLException {

		List<DivNmMstEntity> retList = new ArrayList<DivNmMstEntity>();
		DivNmMstEntity retEnt = null;
		PreparedStatement pst = null;
		ResultSet rs = null;
		StringBuffer sql = new StringBuffer("");

		sql.append( " SELECT " );
		sql.append( " DIV_ID," );
		sql.append( " DIV_DETAIL1_ID," );
		sql.append( " DIV_DETAIL2_ID," );
		sql.append( " DIV_NM," );
		sql.append( " DIV_DETAIL1_NM," );
		sql.append( " DIV_DETAIL2_NM," );
		sql.append( " UPD_CNT," );
		sql.append( " UPD_DATE," );
		sql.append( " UPD_USER," );
		sql.append( " INS_DATE," );
		sql.append( " INS_USER," );
		sql.append( " DEL_FLG" );
		sql.append( " FROM DIV_NM_MST " );
		// Fixed key lookup restricted to DEL_FLG '0'. The WHERE fragment, sort keys and paging
		// play no part here.
		sql.append( " WHERE " );
		sql.append( " DIV_ID = ? " );
		sql.append( " AND DIV_DETAIL1_ID = ? " );
		sql.append( " AND DEL_FLG = ? " );

		try {
			pst = pCn.prepareStatement( sql.toString() );
			ParameterMetaData parameterMetaData = pst.getParameterMetaData();
			int pCount = 0;

			pCount++;
			pst.setString( pCount, pPrm.getDiv_id() );

			pCount++;
			pst.setString( pCount, pPrm.getDiv_detail1_id() );

			pCount++;
			pst.setString( pCount, "0" );

			rs = pst.executeQuery();
			while( rs.next() ) {
				retEnt = new DivNmMstEntity();
				retEnt.setDiv_id( rs.getString( "DIV_ID" ) );
				retEnt.setDiv_detail1_id( rs.getString( "DIV_DETAIL1_ID" ) );
				retEnt.setDiv_detail2_id( rs.getString( "DIV_DETAIL2_ID" ) );
				retEnt.setDiv_nm( rs.getString( "DIV_NM" ) );
				retEnt.setDiv_detail1_nm( rs.getString( "DIV_DETAIL1_NM" ) );
				retEnt.setDiv_detail2_nm( rs.getString( "DIV_DETAIL2_NM" ) );
				if ( null == rs.getObject( "UPD_CNT" ) ) {
					retEnt.setUpd_cnt( null );
				} else {
					retEnt.setUpd_cnt( rs.getBigDecimal( "UPD_CNT" ).intValue() );
				}
				retEnt.setUpd_date( rs.getTimestamp( "UPD_DATE" ) );
				retEnt.setUpd_user( rs.getString( "UPD_USER" ) );
				retEnt.setIns_date( rs.getTimestamp( "INS_DATE" ) );
				retEnt.setIns_user( rs.getString( "INS_USER" ) );
				retEnt.setDel_flg( rs.getString( "DEL_FLG" ) );
				retList.add( retEnt );
			}
			// Sets the count to the number of rows found, 0 or 1 for a unique key.
			this.setSelectCount( retList.size() );
		} finally {
			if ( rs != null ) {
				rs.close();
				rs = null;
			}
			if ( pst != null ) {
				pst.close();
				pst = null;
			}
		}	

		return retList;

	}

	/**
	 * DIV_NM_MST テーブルのレコード選択を行います。(削除済みを含む)
	 * @param pCn コネクション
	 * @param pPrm プライマリーキーに相当する値を持ったEntity
	 * @return レコードを集めた結果配列を返します。
	 * @throws SQLException SQL例外
	 */
	public List<DivNmMstEntity> selectPkAll( Connection pCn, DivNmMstEntity pPrm ) throws SQLException {

		List<DivNmMstEntity> retList = new ArrayList<DivNmMstEntity>();
		DivNmMstEntity retEnt = null;
		PreparedStatement pst = null;
		ResultSet rs = null;
		StringBuffer sql = new StringBuffer("");

		sql.append( " SELECT " );
		sql.append( " DIV_ID," );
		sql.append( " DIV_DETAIL1_ID," );
		sql.append( " DIV_DETAIL2_ID," );
		sql.append( " DIV_NM," );
		sql.append( " DIV_DETAIL1_NM," );
		sql.append( " DIV_DETAIL2_NM," );
		sql.append( " UPD_CNT," );
		sql.append( " UPD_DATE," );
		sql.append( " UPD_USER," );
		sql.append( " INS_DATE," );
		sql.append( " INS_USER," );
		sql.append( " DEL_FLG" );
		sql.append( " FROM DIV_NM_MST " );
		// Key lookup with no DEL_FLG filter, so insert can tell a live row from a logically
		// deleted one.
		sql.append( " WHERE " );
		sql.append( " DIV_ID = ? " );
		sql.append( " AND DIV_DETAIL1_ID = ? " );

		try {
			pst = pCn.prepareStatement( sql.toString() );
			ParameterMetaData parameterMetaData = pst.getParameterMetaData();
			int pCount = 0;

			pCount++;
			pst.setString( pCount, pPrm.getDiv_id() );

			pCount++;
			pst.setString( pCount, pPrm.getDiv_detail1_id() );

			rs = pst.executeQuery();
			while( rs.next() ) {
				retEnt = new DivNmMstEntity();
				retEnt.setDiv_id( rs.getString( "DIV_ID" ) );
				retEnt.setDiv_detail1_id( rs.getString( "DIV_DETAIL1_ID" ) );
				retEnt.setDiv_detail2_id( rs.getString( "DIV_DETAIL2_ID" ) );
				retEnt.setDiv_nm( rs.getString( "DIV_NM" ) );
				retEnt.setDiv_detail1_nm( rs.getString( "DIV_DETAIL1_NM" ) );
				retEnt.setDiv_detail2_nm( rs.getString( "DIV_DETAIL2_NM" ) );
				if ( null == rs.getObject( "UPD_CNT" ) ) {
					retEnt.setUpd_cnt( null );
				} else {
					retEnt.setUpd_cnt( rs.getBigDecimal( "UPD_CNT" ).intValue() );
				}
				retEnt.setUpd_date( rs.getTimestamp( "UPD_DATE" ) );
				retEnt.setUpd_user( rs.getString( "UPD_USER" ) );
				retEnt.setIns_date( rs.getTimestamp( "INS_DATE" ) );
				retEnt.setIns_user( rs.getString( "INS_USER" ) );
				retEnt.setDel_flg( rs.getString( "DEL_FLG" ) );
				retList.add( retEnt );
			}
			this.setSelectCount( retList.size() );
		} finally {
			if ( rs != null ) {
				rs.close();
				rs = null;
			}
			if ( pst != null ) {
				pst.close();
				pst = null;
			}
		}	

		return retList;

	}

	/**
	 * DIV_NM_MST テーブルの更新前の対象レコードを取得します。
	 * @param pCn コネクション
	 * @param pPrm プライマリーキーに相当する値を持ったEntity
	 * @return レコードを集めた結果配列を返します。
	 * @throws SQLException SQL例外
	 */
	private List<DivNmMstEntity> lockData( Connection pCn, DivNmMstEntity pPrm ) throws SQLException {

		List<DivNmMstEntity> retList = new ArrayList<DivNmMstEntity>();
		DivNmMstEntity retEnt = null;
		PreparedStatement pst = null;
		ResultSet rs = null;
		StringBuffer sql = new StringBuffer("");

		sql.append( " SELECT " );
		sql.append( " DIV_ID," );
		sql.append( " DIV_DETAIL1_ID," );
		sql.append( " DIV_DETAIL2_ID," );
		sql.append( " DIV_NM," );
		sql.append( " DIV_DETAIL1_NM," );
		sql.append( " DIV_DETAIL2_NM," );
		sql.append( " UPD_CNT," );
		sql.append( " UPD_DATE," );
		sql.append( " UPD_USER," );
		sql.append( " INS_DATE," );
		sql.append( " INS_USER," );
		sql.append( " DEL_FLG" );
		sql.append( " FROM DIV_NM_MST " );
		sql.append( " WHERE " );
		sql.append( " DIV_ID = ? " );
		sql.append( " AND DIV_DETAIL1_ID = ? " );
		// FOR UPDATE locks the matched row until the connection's transaction ends. NOWAIT makes
		// PostgreSQL fail at once with SQLState 55P03 instead of waiting for another holder.
		// update and delete turn that failure into -999.
		sql.append( " FOR UPDATE NOWAIT " );

		try {
			pst = pCn.prepareStatement( sql.toString() );
			ParameterMetaData parameterMetaData = pst.getParameterMetaData();
			int pCount = 0;

			pCount++;
			pst.setString( pCount, pPrm.getDiv_id() );

			pCount++;
			pst.setString( pCount, pPrm.getDiv_detail1_id() );

			rs = pst.executeQuery();
			while( rs.next() ) {
				retEnt = new DivNmMstEntity();
				retEnt.setDiv_id( rs.getString( "DIV_ID" ) );
				retEnt.setDiv_detail1_id( rs.getString( "DIV_DETAIL1_ID" ) );
				retEnt.setDiv_detail2_id( rs.getString( "DIV_DETAIL2_ID" ) );
				retEnt.setDiv_nm( rs.getString( "DIV_NM" ) );
				retEnt.setDiv_detail1_nm( rs.getString( "DIV_DETAIL1_NM" ) );
				retEnt.setDiv_detail2_nm( rs.getString( "DIV_DETAIL2_NM" ) );
				if ( null == rs.getObject( "UPD_CNT" ) ) {
					retEnt.setUpd_cnt( null );
				} else {
					retEnt.setUpd_cnt( rs.getBigDecimal( "UPD_CNT" ).intValue() );
				}
				retEnt.setUpd_date( rs.getTimestamp( "UPD_DATE" ) );
				retEnt.setUpd_user( rs.getString( "UPD_USER" ) );
				retEnt.setIns_date( rs.getTimestamp( "INS_DATE" ) );
				retEnt.setIns_user( rs.getString( "INS_USER" ) );
				retEnt.setDel_flg( rs.getString( "DEL_FLG" ) );
				retList.add( retEnt );
			}
			// Overwrites selectCount as well, so after update or delete it holds the number of
			// locked rows.
			this.setSelectCount( retList.size() );
		} finally {
			if ( rs != null ) {
				rs.close();
				rs = null;
			}
			if ( pst != null ) {
				pst.close();
				pst = null;
			}
		}	

		return retList;

	}

	/**
	 * DIV_NM_MST テーブルのレコード登録を行います。
	 * 論理削除済みのレコードが存在する場合は更新処理を行い、その結果を返却します。
	 * @param pCn コネクション
	 * @param pPrm 登録対象のEntity
	 * @param pUsrId 処理実行ユーザーID
	 * @return 正常終了時は0が返却されます。エラーの場合は下記の値が返却されます。
	 * 　　-1 : キーに相当するレコードが既に存在している
	 * @throws SQLException SQL例外
	 * @throws ParseException 値解析例外
	 */
	public int insert( Connection pCn, DivNmMstEntity pPrm, String pUsrId ) throws SQLException, ParseException {

		int iRet = 0;

		// For a row with DEL_FLG '0', returns -1 without writing. For a row with '1', copies its
		// stored UPD_CNT into pPrm so that update's counter check passes, then returns update's
		// result. That rewrite sets DEL_FLG back to '0' and revives the row. pPrm is changed by
		// this step.
		for( Iterator<DivNmMstEntity> keyIte = this.selectPkAll( pCn, pPrm ).iterator(); keyIte.hasNext(); ) {
			DivNmMstEntity keyEnt = keyIte.next();

			if ( "0".equals( keyEnt.getDel_flg() ) ) {
				return -1;
			} else if ( "1".equals( keyEnt.getDel_flg() ) ) {
				pPrm.setUpd_cnt( keyEnt.getUpd_cnt() );
				return this.update( pCn, pPrm, pUsrId );
			}

		}

		PreparedStatement pst = null;
		StringBuffer sql = new StringBuffer("");

		sql.append( " INSERT INTO DIV_NM_MST " );
		sql.append( " ( " );
		sql.append( " DIV_ID," );
		sql.append( " DIV_DETAIL1_ID," );
		sql.append( " DIV_DETAIL2_ID," );
		sql.append( " DIV_NM," );
		sql.append( " DIV_DETAIL1_NM," );
		sql.append( " DIV_DETAIL2_NM," );
		sql.append( " UPD_CNT," );
		sql.append( " UPD_DATE," );
		sql.append( " UPD_USER," );
		sql.append( " INS_DATE," );
		sql.append( " INS_USER," );
		sql.append( " DEL_FLG" );
		sql.append( " ) " );
		sql.append( " VALUES " );
		sql.append( " ( " );
		sql.append( " ?, " );
		sql.append( " ?, " );
		sql.append( " ?, " );
		sql.append( " ?, " );
		sql.append( " ?, " );
		sql.append( " ?, " );
		sql.append( " ?, " );
		sql.append( " ?, " );
		sql.append( " ?, " );
		sql.append( " ?, " );
		sql.append( " ?, " );
		sql.append( " ? " );
		sql.append( " ) " );

		try {
			pst = pCn.prepareStatement( sql.toString() );
			ParameterMetaData parameterMetaData = pst.getParameterMetaData();
			int pCount = 0;

			pCount++;
			// Each nullable column binds SQL NULL using the parameter type reported by the driver,
			// otherwise the entity's string.
			if ( null == pPrm.getDiv_id() ) {
				pst.setNull( pCount, parameterMetaData.getParameterType( pCount ) );
			} else {
				pst.setString( pCount, pPrm.getDiv_id() );
			}

			pCount++;
			if ( null == pPrm.getDiv_detail1_id() ) {
				pst.setNull( pCount, parameterMetaData.getParameterType( pCount ) );
			} else {
				pst.setString( pCount, pPrm.getDiv_detail1_id() );
			}

			pCount++;
			if ( null == pPrm.getDiv_detail2_id() ) {
				pst.setNull( pCount, parameterMetaData.getParameterType( pCount ) );
			} else {
				pst.setString( pCount, pPrm.getDiv_detail2_id() );
			}

			pCount++;
			if ( null == pPrm.getDiv_nm() ) {
				pst.setNull( pCount, parameterMetaData.getParameterType( pCount ) );
			} else {
				pst.setString( pCount, pPrm.getDiv_nm() );
			}

			pCount++;
			if ( null == pPrm.getDiv_detail1_nm() ) {
				pst.setNull( pCount, parameterMetaData.getParameterType( pCount ) );
			} else {
				pst.setString( pCount, pPrm.getDiv_detail1_nm() );
			}

			pCount++;
			if ( null == pPrm.getDiv_detail2_nm() ) {
				pst.setNull( pCount, parameterMetaData.getParameterType( pCount ) );
			} else {
				pst.setString( pCount, pPrm.getDiv_detail2_nm() );
			}

			pCount++;
			// A new row starts with UPD_CNT 0. Both the update and insert date/user pairs are
			// filled from the system time and pUsrId.
			pst.setInt( pCount, 0 );

			pCount++;
			pst.setTimestamp( pCount, WaltzUtil.getSystemTime() );

			pCount++;
			pst.setString( pCount, pUsrId );

			pCount++;
			pst.setTimestamp( pCount, WaltzUtil.getSystemTime() );

			pCount++;
			pst.setString( pCount, pUsrId );

			pCount++;
			// New rows are always stored live, with DEL_FLG '0'.
			pst.setString( pCount, "0" );

			pst.executeUpdate();

		} catch ( SQLException e ) {
			// PostgreSQLのエラーコード 23505 は、ユニークキー制約違反の場合に発生します。
			if ( "23505".equals( e.getSQLState() ) ) {
				// A row with the same key inserted by another transaction after the lookup above
				// is reported with the same -1 as a live duplicate.
				return -1;
			} else {
				throw e;
			}
		} finally {
			if ( pst != null ) {
				pst.close();
				pst = null;
			}
		}	

		// Reached only after a successful insert, so the result is 0.
		return iRet;

	}

	/**
	 * DIV_NM_MST テーブルの指定レコードを更新します。
	 * @param pCn コネクション
	 * @param pPrm 更新対象のEntity
	 * @param pUsrId 処理実行ユーザーID
	 * @return 正常終了時は0が返却されます。エラーの場合は下記の値が返却されます。
	 * 　　1 : 更新対象レコードなし
	 * 　　-2 : 更新カウントエラー
	 * 　　-999 : ロック失敗
	 * @throws SQLException SQL例外
	 * @throws ParseException 値解析例外
	 */
	public int update( Connection pCn, DivNmMstEntity pPrm, String pUsrId ) throws SQLException, ParseException {

		int iRet = 0;

		List<DivNmMstEntity> keyList = null;
		try {
			// The lock is taken before the counter comparison, so no other transaction can change
			// the row between the check and the write.
			keyList = this.lockData( pCn, pPrm );
		} catch( SQLException e ) {
			// PostgreSQLのエラーコード 55P03 は、NOWAIT時のロック取得失敗時に発生します。
			if ( "55P03".equals( e.getSQLState() ) ) {
				return -999;
			} else {
				throw e;
			}
		}
		// Each locked row's UPD_CNT must equal the caller's value. A difference means the row
		// changed after the caller read it, giving -2. With no locked row the loop does nothing,
		// and the UPDATE below then affects 0 rows and returns 1.
		for( Iterator<DivNmMstEntity> keyIte = keyList.iterator(); keyIte.hasNext(); ) {

			DivNmMstEntity keyEnt = keyIte.next();

			if ( null == keyEnt ) {
				return 1;
			}

			// UPD_CNTの比較
			if ( !pPrm.getUpd_cnt().equals( keyEnt.getUpd_cnt() ) ) {
				return -2;
			}

		}

		PreparedStatement pst = null;
		StringBuffer sql = new StringBuffer("");

		sql.append( " UPDATE DIV_NM_MST " );
		sql.append( " SET " );
		// The key columns are set from the same values used in the WHERE clause, so a row's key
		// cannot be changed through this method.
		sql.append( " DIV_ID = ? , " );
		sql.append( " DIV_DETAIL1_ID = ? , " );
		sql.append( " DIV_DETAIL2_ID = ? , " );
		sql.append( " DIV_NM = ? , " );
		sql.append( " DIV_DETAIL1_NM = ? , " );
		sql.append( " DIV_DETAIL2_NM = ? , " );
		sql.append( " UPD_CNT = ? , " );
		sql.append( " UPD_DATE = ? , " );
		sql.append( " UPD_USER = ? , " );
		sql.append( " DEL_FLG = ?  " );
		sql.append( " WHERE " );
		sql.append( " DIV_ID = ? " );
		sql.append( " AND DIV_DETAIL1_ID = ? " );

		try {
			pst = pCn.prepareStatement( sql.toString() );
			ParameterMetaData parameterMetaData = pst.getParameterMetaData();
			int pCount = 0;

			pCount++;
			if ( null == pPrm.getDiv_id() ) {
				pst.setNull( pCount, parameterMetaData.getParameterType( pCount ) );
			} else {
				pst.setString( pCount, pPrm.getDiv_id() );
			}

			pCount++;
			if ( null == pPrm.getDiv_detail1_id() ) {
				pst.setNull( pCount, parameterMetaData.getParameterType( pCount ) );
			} else {
				pst.setString( pCount, pPrm.getDiv_detail1_id() );
			}

			pCount++;
			if ( null == pPrm.getDiv_detail2_id() ) {
				pst.setNull( pCount, parameterMetaData.getParameterType( pCount ) );
			} else {
				pst.setString( pCount, pPrm.getDiv_detail2_id() );
			}

			pCount++;
			if ( null == pPrm.getDiv_nm() ) {
				pst.setNull( pCount, parameterMetaData.getParameterType( pCount ) );
			} else {
				pst.setString( pCount, pPrm.getDiv_nm() );
			}

			pCount++;
			if ( null == pPrm.getDiv_detail1_nm() ) {
				pst.setNull( pCount, parameterMetaData.getParameterType( pCount ) );
			} else {
				pst.setString( pCount, pPrm.getDiv_detail1_nm() );
			}

			pCount++;
			if ( null == pPrm.getDiv_detail2_nm() ) {
				pst.setNull( pCount, parameterMetaData.getParameterType( pCount ) );
			} else {
				pst.setString( pCount, pPrm.getDiv_detail2_nm() );
			}

			pCount++;
			// The counter wraps at 9999: 9998 becomes 9999, and 9999 becomes 0 rather than 10000.
			if ( pPrm.getUpd_cnt() + 1 <= 9999 ) {
				pst.setInt( pCount, pPrm.getUpd_cnt() + 1 );
			} else {
				pst.setInt( pCount, 0 );
			}

			pCount++;
			pst.setTimestamp( pCount, WaltzUtil.getSystemTime() );

			pCount++;
			pst.setString( pCount, pUsrId );

			pCount++;
			// DEL_FLG is always written as '0', which is what lets insert revive a deleted row.
			// INS_DATE and INS_USER are left as they were.
			pst.setString( pCount, "0" );

			pCount++;
			pst.setString( pCount, pPrm.getDiv_id() );

			pCount++;
			pst.setString( pCount, pPrm.getDiv_detail1_id() );

			// An UPDATE that touches no row yields 1; otherwise the result stays 0.
			if ( pst.executeUpdate() == 0 ) {
				iRet = 1;
			}

		} finally {
			if ( pst != null ) {
				pst.close();
				pst = null;
			}
		}	

		return iRet;

	}

	/**
	 * DIV_NM_MST テーブルの指定レコードを削除します。(DELフラグを1にします。)
	 * @param pCn コネクション
	 * @param pPrm 削除対象のEntity
	 * @param pUsrId 処理実行ユーザーID
	 * @return 正常終了時は0が返却されます。エラーの場合は下記の値が返却されます。
	 * 　　2 : 削除対象レコードなし
	 * 　　-2 : 更新カウントエラー
	 * 　　-999 : ロック失敗
	 * @throws SQLException SQL例外
	 * @throws ParseException 値解析例外
	 */
	public int delete( Connection pCn, DivNmMstEntity pPrm, String pUsrId ) throws SQLException, ParseException {

		int iRet = 0;

		List<DivNmMstEntity> keyList = null;
		try {
			// Locks the row exactly as update does, so a concurrent holder gives -999 and other
			// SQL errors propagate.
			keyList = this.lockData( pCn, pPrm );
		} catch( SQLException e ) {
			// PostgreSQLのエラーコード 55P03 は、NOWAIT時のロック取得失敗時に発生します。
			if ( "55P03".equals( e.getSQLState() ) ) {
				return -999;
			} else {
				throw e;
			}
		}
		// Same counter check as update. A stale UPD_CNT returns -2; with no locked row the UPDATE
		// below affects 0 rows and returns 2.
		for( Iterator<DivNmMstEntity> keyIte = keyList.iterator(); keyIte.hasNext(); ) {

			DivNmMstEntity keyEnt = keyIte.next();

			if ( null == keyEnt ) {
				return 2;
			}

			// UPD_CNTの比較
			if ( !pPrm.getUpd_cnt().equals( keyEnt.getUpd_cnt() ) ) {
				return -2;
			}

		}

		PreparedStatement pst = null;
		StringBuffer sql = new StringBuffer("");

		// This is a logical delete: the row stays in the table with DEL_FLG '1', so cntRecordPKAll
		// and selectPkAll still find it and a later insert of the same key revives it.
		sql.append( " UPDATE DIV_NM_MST " );
		sql.append( " SET " );
		sql.append( " UPD_CNT = ? , " );
		sql.append( " UPD_DATE = ? , " );
		sql.append( " UPD_USER = ? , " );
		sql.append( " DEL_FLG = ?  " );
		sql.append( " WHERE " );
		sql.append( " DIV_ID = ? " );
		sql.append( " AND DIV_DETAIL1_ID = ? " );

		try {
			pst = pCn.prepareStatement( sql.toString() );
			int pCount = 0;

			pCount++;
			// Same 9999 wrap as update, so a deleted row's counter keeps advancing, e.g. from 5 to
			// 6.
			if ( pPrm.getUpd_cnt() + 1 <= 9999 ) {
				pst.setInt( pCount, pPrm.getUpd_cnt() + 1 );
			} else {
				pst.setInt( pCount, 0 );
			}

			pCount++;
			pst.setTimestamp( pCount, WaltzUtil.getSystemTime() );

			pCount++;
			pst.setString( pCount, pUsrId );

			pCount++;
			// Marks the row deleted; cntRecordPK and selectPk skip it from now on.
			pst.setString( pCount, "1" );

			pCount++;
			pst.setString( pCount, pPrm.getDiv_id() );

			pCount++;
			pst.setString( pCount, pPrm.getDiv_detail1_id() );

			ParameterMetaData parameterMetaData = pst.getParameterMetaData();
			pCount = 0;

			// No row matched the key, so the result is 2 instead of 0.
			if ( pst.executeUpdate() == 0 ) {
				iRet = 2;
			}

		} finally {
			if ( pst != null ) {
				pst.close();
				pst = null;
			}
		}	

		return iRet;

	}

}
