/*
 * Reads and writes rows of the QA table over JDBC, covering counts and lookups by QA_ID, a
 * filtered and paged list search, and insert, update and logical delete. One instance keeps search
 * state between calls: a WHERE fragment with its typed bind values, a sort list, a page size, and
 * selectCount, which the count and most lookups overwrite with their latest result. select always
 * runs cntRecord first with the same WHERE state, so callers get the total from getSelectCount
 * alongside the page. Writes treat UPD_CNT as a version number: update and delete first lock the
 * row through lockData and refuse when the caller's UPD_CNT differs, and insert revives a
 * logically deleted row through update instead of adding a new one. Rows are never physically
 * removed; DEL_FLG '0' marks live rows and '1' deleted ones.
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
import java.util.List;

import jp.co.lanlador.waltz.common.WaltzUtil;
import jp.co.lanlador.waltz.common.dao.entity.QaEntity;

/**
 * 質問応答ヘッダDAOクラス
 */
public class QaDao {

	/**
	 * 1画面当たりの表示件数.<br>
	 * 設定された値でSQL文を修正し対応する.<br>
	 */
	private int maxDisplay = 0;

	/**
	 * 検索条件に合致する件数.<br>
	 * 検索実行時に設定されるのでここでは初期化のみ実施。<br>
	 */
	private int selectCount = 0;

	/**
	 * SQL文のWHERE句
	 */
	private StringBuffer whereString = new StringBuffer();

	/**
	 * WHERE句に束縛する変数一覧.<br>
	 * 要素数0番目：型名<br>
	 * 要素数1番目：バインド変数<br>
	 */
	private List<String[]> bindList = new ArrayList<String[]>();

	/**
	 * SQL文のSORT句
	 */
	private List<String[]> sortList = new ArrayList<String[]>();


	/**
	 * 質問応答ヘッダ.<br>
	 * コンストラクタ<br>
	 *
	 */
	public QaDao() {
		// データ表示数のセット
		this.setMaxDisplay(0);

		// インスタンスリスト初期化
		this.clearSort();
	}


	/**
	 * 質問応答ヘッダ.<br>
	 * コンストラクタ<br>
	 *
	 * @param maxDisplay Integer 1画面当たりの表示数
	 */
	public QaDao(int maxDisplay) {
		// データ表示数のセット
		this.setMaxDisplay(maxDisplay);

		// インスタンスリスト初期化
		this.clearSort();
	}


	/**
	 * Max表示件数のセッター
	 *
	 * @param maxDisplay Integer
	 */
	public void setMaxDisplay(int maxDisplay) {
		// Zero turns paging off, so select returns every matching row; a positive value becomes
		// the FETCH NEXT size and the step used to compute OFFSET.
		this.maxDisplay = maxDisplay;
	}

	/**
	 * Max表示件数のゲッター
	 *
	 * @return maxDisplay Integer
	 */
	public int getMaxDisplay() {
		return maxDisplay;
	}

	/**
	 * Count件数のセッター
	 *
	 * @param selectCount Count件数のセット
	 */
	private void setSelectCount(int selectCount) {
		// Private, so only the query methods write it, and the value reflects whichever of
		// cntRecord, selectPk, lockData or selectPkAll ran last on this instance.
		this.selectCount = selectCount;
	}

	/**
	 * Count件数のゲッター
	 *
	 * @return selectCount Integer
	 */
	public int getSelectCount() {
		// update, delete and insert run lockData or selectPkAll internally, so calling them also
		// overwrites this value; read it right after select or cntRecord when the search total is
		// wanted.
		return selectCount;
	}


	/**
	 * where文のセッター<br>
	 * ※設定した文字列が後ろに付加されていく事に注意。<br>
	 *
	 * @param where WHERE句
	 */
	public void addWhereString(String where) {
		// The text is appended raw right after ' FROM QA ' in both cntRecord and select, so the
		// caller supplies the leading WHERE keyword and spacing, with one ? per value later passed
		// to addBindValue. Nothing is reset between searches; call clearWhere first or the new
		// condition is joined onto the old one.
		this.whereString.append(where );
	}


	/**
	 * WHERE句の束縛変数のセッター
	 * ・要素0：型名(timestamp, numeric, bpchar, varchar)
	 * ・要素1：束縛変数値
	 *
	 * @param type 型名(timestamp, numeric, bpchar, varchar)
	 * @param value 束縛変数値
	 */
	public void addBindValue(String type, String value) {
		// Values are bound in the order they are added, so the n-th call fills the n-th ? in the
		// WHERE text. A null value binds SQL NULL for any type; for numeric and timestamp an empty
		// string binds NULL too. A type other than the four listed binds nothing at that position.
		String[] bind = {type,value};
		bindList.add(bind);
	}


	/**
	 * ORDER BY句のセッター
	 * ・要素0：ソート種別(ASC,DESC)
	 * ・要素1：ソートカラム名
	 *
	 * @param direction ソート種別(ASC,DESC)
	 * @param column ソートカラム名
	 */
	public void addSortOrder(String direction, String column) {
		// Each entry is written as 'column direction' in the ORDER BY, in insertion order, and
		// both strings go into the SQL text itself rather than as bind values. The list persists
		// across calls until clearSort.
		String[] sort = {direction,column};
		sortList.add(sort);
	}

	 /**
	 * インスタンス内のWhere句、Bind変数一覧リストをクリアする<br>
	 */
	public void clearWhere() {
		// The WHERE text and its bind list are replaced together so the number of ? markers and
		// the bind values stay in step; clearing only one would misalign positions on the next
		// search.
		whereString		= null;
		whereString 		= new StringBuffer();

		bindList		= null;
		bindList		= new ArrayList<String[]>();
	}

	 /**
	 * インスタンス内のSort順一覧リストをクリアする<br>
	 */
	public void clearSort() {
		// An empty list lets select fall back to its default QA_ID ordering on the next call.
		sortList		= null;
		sortList		= new ArrayList<String[]>();
	}

	/**
	 * 質問応答ヘッダ.<br>
	 * 質問応答ヘッダの件数取得<br>
	 * 主キー情報による検索。<br>
	 * 論理削除された行も件数に含まれる<br>
	 *
	 * @param connection Connection DBコネクション
	 * @param entity QaEntity 質問応答ヘッダ
	 * @return int 結果
	 * @throws SQLException SQLException
	 */
	public int cntRecordPKAll(Connection connection, QaEntity entity) throws SQLException {

		// Counts by primary key with no DEL_FLG filter, so a logically deleted row still counts;
		// with a unique QA_ID the result is 0 or 1.
		int cntCnn = 0;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		StringBuffer sql = new StringBuffer("");

		sql.append(" SELECT ");
		sql.append(" COUNT(QA_ID) AS CNT");
		sql.append(" FROM QA ");
		sql.append(" WHERE ");
		sql.append(" QA_ID = ? ");

		try {
			// SQLオブジェクト作成
			pstmt = connection.prepareStatement(sql.toString());
			// The parameter metadata supplies the SQL type that setNull needs when QA_ID is null.
			ParameterMetaData paramMeta = pstmt.getParameterMetaData();

			// 各カラムにバインド変数をセット
			// 主キー(ID)
			int cnt = 0;
			if (null == entity.getQa_id()) {
				// Java evaluates arguments left to right, so ++cnt raises cnt to 1 before
				// getParameterType(cnt) reads it, and both refer to the first parameter. The same
				// pattern recurs in every method below.
				pstmt.setNull(++cnt, paramMeta.getParameterType(cnt));
			} else {
				pstmt.setString(++cnt, entity.getQa_id());
			}

			// SQL実行
			rs = pstmt.executeQuery();

			// 取得件数の認識
			while (rs.next()) {
				// COUNT returns exactly one row, so the loop reads a single value.
				cntCnn = rs.getInt("CNT");
			}
		} finally {
			// クローズ処理
			if (null != rs) {
				rs.close();
				rs = null;
			}
			if (null != pstmt) {
				pstmt.close();
				pstmt = null;
			}
		}
		return cntCnn;
	}

	/**
	 * 質問応答ヘッダ.<br>
	 * 質問応答ヘッダの件数取得<br>
	 * 主キー情報による検索。<br>
	 * 論理削除された行は件数に含まれない<br>
	 *
	 * @param connection Connection DBコネクション
	 * @param entity QaEntity 質問応答ヘッダ
	 * @return int 結果
	 * @throws SQLException SQLException
	 */
	public int cntRecordPK(Connection connection, QaEntity entity) throws SQLException {

		int cntCnn = 0;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		StringBuffer sql = new StringBuffer("");

		sql.append(" SELECT ");
		sql.append(" COUNT(QA_ID) AS CNT");
		sql.append(" FROM QA ");
		sql.append(" WHERE ");
		sql.append(" QA_ID = ? ");
		// The DEL_FLG = '0' condition is what separates this from cntRecordPKAll: a logically
		// deleted row counts as 0 here.
		sql.append(" AND DEL_FLG = ? ");

		try {
			// SQLオブジェクト作成
			pstmt = connection.prepareStatement(sql.toString());
			ParameterMetaData paramMeta = pstmt.getParameterMetaData();

			// 各カラムにバインド変数をセット
			// 主キー(ID)
			int cnt = 0;
			if (null == entity.getQa_id()) {
				pstmt.setNull(++cnt, paramMeta.getParameterType(cnt));
			} else {
				pstmt.setString(++cnt, entity.getQa_id());
			}

			// 論理削除フラグ
			pstmt.setString(++cnt, "0");

			// SQL実行
			rs = pstmt.executeQuery();

			// 取得件数の認識
			while (rs.next()) {
				cntCnn = rs.getInt("CNT");
			}
		} finally {
			// クローズ処理
			if (null != rs) {
				rs.close();
				rs = null;
			}
			if (null != pstmt) {
				pstmt.close();
				pstmt = null;
			}
		}
		return cntCnn;
	}

	/**
	 * 質問応答ヘッダ.<br>
	 * 質問応答ヘッダの件数取得<br>
	 * 可変長条件による検索。<br>
	 *
	 * @param connection Connection DBコネクション
	 * @return int 結果
	 * @throws SQLException SQLException
	 * @throws ParseException ParseException
	 */
	public int cntRecord(Connection connection) throws SQLException,ParseException {

		int cntCnn = 0;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		StringBuffer sql = new StringBuffer("");

		// This count shares whereString and bindList with select, so its total matches the rows
		// select pages through before OFFSET and FETCH apply.
		sql.append(" SELECT COUNT(QA_ID) AS CNT FROM QA ");
		// 独自where句の付加
		if (null != whereString) {
			sql.append(whereString);
		}

		try {
			// SQLオブジェクト作成
			pstmt = connection.prepareStatement(sql.toString());
			ParameterMetaData paramMeta = pstmt.getParameterMetaData();

			// 可変長条件にバインド変数をセット
			int cnt = 0;
			// Each bindList entry fills the next ? starting at 1. Example: entries {varchar,'A'}
			// and {numeric,''} bind 'A' to the first marker and SQL NULL to the second.
			if ((null != whereString) && (null != bindList)) {
				for(String[] data:bindList) {
					cnt = cnt + 1;
					if (null != data && null == data[1]) {
						// 値に[null]が指定された場合nullでバインドする
						pstmt.setNull(cnt, paramMeta.getParameterType(cnt));
					} else if (null != data && data[0].equals("bpchar")) {
						// bpchar and varchar are both bound with setString; the type name only
						// selects this branch.
						pstmt.setString(cnt, data[1]);
					} else if (null != data && data[0].equals("numeric")) {
						if ("".equals(data[1])) {
							// 値に['']が指定された場合nullでバインドする
							pstmt.setNull(cnt, paramMeta.getParameterType(cnt));
						} else {
							// new BigDecimal throws NumberFormatException for text that is not a
							// plain number, such as '1,000'; the finally block still closes the
							// statement.
							pstmt.setBigDecimal(cnt, new BigDecimal(data[1]));
						}
					} else if (null != data && data[0].equals("varchar")) {
						pstmt.setString(cnt, data[1]);
					} else if (null != data && data[0].equals("timestamp")) {
						if ("".equals(data[1])) {
							// 値に['']が指定された場合nullでバインドする
							pstmt.setNull(cnt, paramMeta.getParameterType(cnt));
						} else {
							
							// The value must match yyyy/MM/dd HH:mm:ss, otherwise format.parse
							// throws the declared ParseException. A new formatter is built per
							// value because SimpleDateFormat keeps mutable parse state.
							SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
							Date date = format.parse(data[1]);
							
							// The parsed Date is read in the JVM default time zone, and its
							// millisecond value becomes the bound Timestamp.
							pstmt.setTimestamp(cnt, new Timestamp( date.getTime() ));
						}
					}
					continue;
				}
			}

			// SQL実行
			rs = pstmt.executeQuery();

			// 取得件数の認識
			while (rs.next()) {
				cntCnn = rs.getInt("CNT");
			}
			// Stored so callers of select can read the unpaged total without a second query.
			this.setSelectCount(cntCnn);
		} finally {
			// クローズ処理
			if (null != rs) {
				rs.close();
				rs = null;
			}
			if (null != pstmt) {
				pstmt.close();
				pstmt = null;
			}
		}
		return cntCnn;
	}

	/**
	 * 質問応答ヘッダ.<br>
	 * 質問応答ヘッダの取得<br>
	 * 可変長条件による検索。<br>
	 * 具体的な条件が不要な一覧表示や、完全一致の条件以外で検索するケースに使用します。<br>
	 * ソート順の指定が無い場合は主キー順でソートする<br>
	 *
	 * @param connection Connection DBコネクション
	 * @param page int ページ番号(0の場合は全件)
	 * @return List<QaEntity> 結果
	 * @throws SQLException SQLException
	 * @throws ParseException ParseException
	 */
	public List<QaEntity> select(Connection connection, int page) throws SQLException,ParseException {

		// Select件数のセット
		cntRecord(connection);

		// cntRecord has already run on the same WHERE state, so selectCount holds the full match
		// count while this method fetches only one page.
		List<QaEntity> list = new ArrayList<QaEntity>();
		QaEntity entity = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		StringBuffer sql = new StringBuffer("");

		sql.append(" SELECT ");
		sql.append(" QA_ID,");
		sql.append(" QA_USER,");
		sql.append(" QA_STATUS,");
		sql.append(" QA_TITLE,");
		sql.append(" QA_DATE,");
		sql.append(" CHECK_FLG,");
		sql.append(" UPD_CNT,");
		sql.append(" UPD_DATE,");
		sql.append(" UPD_USER,");
		sql.append(" INS_DATE,");
		sql.append(" INS_USER,");
		sql.append(" DEL_FLG");
		sql.append(" FROM QA ");
		// 独自where句の付加
		if (null != whereString) {
			sql.append(whereString);
		}
		// sort順指定が無い場合はPK順でSort
		if ((null == sortList || sortList.isEmpty())) {
			// The default is added to the shared sortList itself, so it remains for later calls
			// until clearSort; a later addSortOrder then sorts by QA_ID first and the new column
			// second.
			this.addSortOrder("ASC", "QA_ID");
		}

		// sort順の指定
		boolean check = false;
		// The first entry emits ' ORDER BY ' and each later one a comma, giving for example '
		// ORDER BY QA_DATE DESC, QA_ID ASC'.
		for(String[] data:sortList) {
			if (!check) {
				sql.append(" ORDER BY ");
				check = true;
			} else {
				sql.append(", ");
			}
			sql.append(data[1]);
			sql.append(" ");
			sql.append(data[0]);
		}

		// 画面に表示される件数(接続先DBに依存しているので都度変更が必要)
		if (!(page==0||this.getMaxDisplay()==0)) {
			// With maxDisplay 20 and page 2 this emits OFFSET 20 ROWS FETCH NEXT 20 ROWS ONLY. If
			// page is 0 or maxDisplay is 0, paging is skipped and every matching row is returned.
			int lastStart = (page - 1) * this.getMaxDisplay();
			// Offset and size are written as literals, not ? markers, so they do not shift the
			// bind positions set below; page 1 gives OFFSET 0.
			sql.append(" OFFSET " + String.valueOf(lastStart));
			sql.append(" ROWS FETCH NEXT " + String.valueOf(this.getMaxDisplay()));
			sql.append(" ROWS ONLY ");
		}

		try {
			// SQLオブジェクト作成
			pstmt = connection.prepareStatement(sql.toString());
			ParameterMetaData paramMeta = pstmt.getParameterMetaData();

			// 可変長条件にバインド変数をセット
			int cnt = 0;
			// Same binding rules as cntRecord; the two loops must stay identical or the count and
			// the page would filter differently.
			if ((null != whereString) && (null != bindList)) {
				for(String[] data:bindList) {
					cnt = cnt + 1;
					if (null != data && null == data[1]) {
						// 値に[null]が指定された場合nullでバインドする
						pstmt.setNull(cnt, paramMeta.getParameterType(cnt));
					} else if (null != data && data[0].equals("bpchar")) {
						pstmt.setString(cnt, data[1]);
					} else if (null != data && data[0].equals("numeric")) {
						if ("".equals(data[1])) {
							// 値に['']が指定された場合nullでバインドする
							pstmt.setNull(cnt, paramMeta.getParameterType(cnt));
						} else {
							pstmt.setBigDecimal(cnt, new BigDecimal(data[1]));
						}
					} else if (null != data && data[0].equals("varchar")) {
						pstmt.setString(cnt, data[1]);
					} else if (null != data && data[0].equals("timestamp")) {
						if ("".equals(data[1])) {
							// 値に['']が指定された場合nullでバインドする
							pstmt.setNull(cnt, paramMeta.getParameterType(cnt));
						} else {
							
							SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
							Date date = format.parse(data[1]);
									
							pstmt.setTimestamp(cnt, new Timestamp( date.getTime() ));
						}
					}
					continue;
				}
			}

			// SQL実行
			rs = pstmt.executeQuery();

			// 取得結果を返却リストに設定する
			while (rs.next()) {
				entity = new QaEntity();
				entity.setQa_id(rs.getString("QA_ID"));
				entity.setQa_user(rs.getString("QA_USER"));
				entity.setQa_status(rs.getString("QA_STATUS"));
				entity.setQa_title(rs.getString("QA_TITLE"));
				entity.setQa_date(rs.getString("QA_DATE"));
				entity.setCheck_flg(rs.getString("CHECK_FLG"));
				// getObject is checked first because getBigDecimal returns null for a NULL column,
				// and calling intValue on that would throw.
				if (null == rs.getObject("UPD_CNT")) {
					entity.setUpd_cnt(null);
				} else {
					// The numeric column is narrowed to int through BigDecimal.intValue, which
					// drops any fraction.
					entity.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
				}

				entity.setUpd_date(rs.getTimestamp("UPD_DATE"));
				entity.setUpd_user(rs.getString("UPD_USER"));
				entity.setIns_date(rs.getTimestamp("INS_DATE"));
				entity.setIns_user(rs.getString("INS_USER"));
				entity.setDel_flg(rs.getString("DEL_FLG"));

				list.add(entity);
				entity =null;
			}
		} finally {
			// クローズ処理
			if (null != rs) {
				rs.close();
				rs = null;
			}
			if (null != pstmt) {
				pstmt.close();
				pstmt = null;
			}
		}
		return list;
	}

	/**
	 * 質問応答ヘッダ.<br>
	 * 質問応答ヘッダ情報の取得。<br>
	 * 主キー情報による検索。<br>
	 * 論理削除されている場合、該当行は返却されない為、<br>
	 * データが存在しないものとして扱う<br>
	 *
	 * @param connection Connection DBコネクション
	 * @param entity QaEntity エンティティ
	 * @return List<QaEntity> 結果
	 * @throws SQLException SQLException
	 */
	public List<QaEntity> selectPk(Connection connection, QaEntity entity) throws SQLException {

		List<QaEntity> list = new ArrayList<QaEntity>();
		QaEntity qaEntity = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		StringBuffer sql = new StringBuffer("");

		sql.append(" SELECT ");
		sql.append(" QA_ID,");
		sql.append(" QA_USER,");
		sql.append(" QA_STATUS,");
		sql.append(" QA_TITLE,");
		sql.append(" QA_DATE,");
		sql.append(" CHECK_FLG,");
		sql.append(" UPD_CNT,");
		sql.append(" UPD_DATE,");
		sql.append(" UPD_USER,");
		sql.append(" INS_DATE,");
		sql.append(" INS_USER,");
		sql.append(" DEL_FLG");
		sql.append(" FROM QA ");
		sql.append(" WHERE ");
		sql.append(" QA_ID = ? ");
		// Binding DEL_FLG '0' means a logically deleted QA_ID returns an empty list, the same as a
		// missing row.
		sql.append(" AND DEL_FLG = ? ");

		try {
			// SQLオブジェクト作成
			pstmt = connection.prepareStatement(sql.toString());
			ParameterMetaData paramMeta = pstmt.getParameterMetaData();

			// 各カラムにバインド変数をセット
			// 主キー(ID)
			int cnt = 0;
			if (null == entity.getQa_id()) {
				pstmt.setNull(++cnt, paramMeta.getParameterType(cnt));
			} else {
				pstmt.setString(++cnt, entity.getQa_id());
			}

			// 論理削除フラグ
			pstmt.setString(++cnt, "0");

			// SQL実行
			rs = pstmt.executeQuery();

			// 取得結果を返却リストに設定する
			while (rs.next()) {
				qaEntity = new QaEntity();
				qaEntity.setQa_id(rs.getString("QA_ID"));
				qaEntity.setQa_user(rs.getString("QA_USER"));
				qaEntity.setQa_status(rs.getString("QA_STATUS"));
				qaEntity.setQa_title(rs.getString("QA_TITLE"));
				qaEntity.setQa_date(rs.getString("QA_DATE"));
				qaEntity.setCheck_flg(rs.getString("CHECK_FLG"));
				if (null == rs.getObject("UPD_CNT")) {
					qaEntity.setUpd_cnt(null);
				} else {
					qaEntity.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
				}
				qaEntity.setUpd_date(rs.getTimestamp("UPD_DATE"));
				qaEntity.setUpd_user(rs.getString("UPD_USER"));
				qaEntity.setIns_date(rs.getTimestamp("INS_DATE"));
				qaEntity.setIns_user(rs.getString("INS_USER"));
				qaEntity.setDel_flg(rs.getString("DEL_FLG"));
				list.add(qaEntity);
				qaEntity = null;
			}
			// With a unique QA_ID this sets selectCount to 0 or 1, replacing any total left by an
			// earlier search.
			this.setSelectCount(list.size());
		} finally {
			// クローズ処理
			if (null != rs) {
				rs.close();
				rs = null;
			}
			if (null != pstmt) {
				pstmt.close();
				pstmt = null;
			}
		}
		return list;
	}

	/**
	 * 質問応答ヘッダ.<br>
	 * 質問応答ヘッダ情報の取得<br>
	 * 主キー情報による検索<br>
	 * 論理削除されている場合も当該行が返却される<br>
	 * 更新・論理削除処理の排他チェック用に内部でのみ利用するためprivateとする。<br>
	 *
	 * @param connection Connection DBコネクション
	 * @param entity QaEntity エンティティ
	 * @return List<QaEntity> 結果
	 * @throws SQLException SQLException
	 */
	private List<QaEntity> lockData(Connection connection, QaEntity entity) throws SQLException {

		List<QaEntity> list = new ArrayList<QaEntity>();
		QaEntity qaEntity = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		StringBuffer sql = new StringBuffer("");

		sql.append(" SELECT ");
		sql.append(" QA_ID,");
		sql.append(" QA_USER,");
		sql.append(" QA_STATUS,");
		sql.append(" QA_TITLE,");
		sql.append(" QA_DATE,");
		sql.append(" CHECK_FLG,");
		sql.append(" UPD_CNT,");
		sql.append(" UPD_DATE,");
		sql.append(" UPD_USER,");
		sql.append(" INS_DATE,");
		sql.append(" INS_USER,");
		sql.append(" DEL_FLG");
		sql.append(" FROM QA ");
		sql.append(" WHERE ");
		sql.append(" QA_ID = ? ");
		// FOR UPDATE NOWAIT locks the matching row until the caller's transaction ends and fails
		// at once with SQLState 55P03 when another transaction holds it; update and delete map
		// that to -999. There is no DEL_FLG filter, so a deleted row can be locked too, which
		// insert relies on when reviving one.
		sql.append(" FOR UPDATE NOWAIT ");

		try {
			// SQLオブジェクト作成
			pstmt = connection.prepareStatement(sql.toString());
			ParameterMetaData paramMeta = pstmt.getParameterMetaData();

			// 各カラムにバインド変数をセット
			// 主キー(ID)
			int cnt = 0;
			if (null == entity.getQa_id()) {
				pstmt.setNull(++cnt, paramMeta.getParameterType(cnt));
			} else {
				pstmt.setString(++cnt, entity.getQa_id());
			}

			// SQL実行
			rs = pstmt.executeQuery();

			// 取得結果を返却リストに設定する
			while (rs.next()) {
				qaEntity = new QaEntity();
				qaEntity.setQa_id(rs.getString("QA_ID"));
				qaEntity.setQa_user(rs.getString("QA_USER"));
				qaEntity.setQa_status(rs.getString("QA_STATUS"));
				qaEntity.setQa_title(rs.getString("QA_TITLE"));
				qaEntity.setQa_date(rs.getString("QA_DATE"));
				qaEntity.setCheck_flg(rs.getString("CHECK_FLG"));
				if (null == rs.getObject("UPD_CNT")) {
					qaEntity.setUpd_cnt(null);
				} else {
					qaEntity.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
				}
				qaEntity.setUpd_date(rs.getTimestamp("UPD_DATE"));
				qaEntity.setUpd_user(rs.getString("UPD_USER"));
				qaEntity.setIns_date(rs.getTimestamp("INS_DATE"));
				qaEntity.setIns_user(rs.getString("INS_USER"));
				qaEntity.setDel_flg(rs.getString("DEL_FLG"));
				list.add(qaEntity);
				qaEntity = null;
			}
			// update and delete call this, so they leave selectCount at the number of locked rows.
			this.setSelectCount(list.size());
		} finally {
			// クローズ処理
			if (null != rs) {
				rs.close();
				rs = null;
			}
			if (null != pstmt) {
				pstmt.close();
				pstmt = null;
			}
		}
		return list;
	}

	/**
	 * 質問応答ヘッダ.<br>
	 * 質問応答ヘッダ情報の登録<br>
	 * 主キー情報で登録済みデータの有無を確認し、<br>
	 * 削除フラグが0:未削除のデータが存在する場合は-1を返却する<br>
	 * 削除フラグが1:論理削除のデータが存在する場合は更新処理を行う<br>
	 *
	 * @param connection Connection DBコネクション
	 * @param entity QaEntity エンティティ
	 * @param userId String 利用者
	 * @return int 戻り値(0:正常終了)
	 * @throws SQLException SQLException
	 * @throws ParseException ParseException
	 */
	public int insert(Connection connection, QaEntity entity, String userId) throws SQLException,ParseException {

		// Return codes: 0 after a new row, -1 when a live row already has this QA_ID or the INSERT
		// hits a unique violation, and otherwise whatever update returns when reviving a deleted
		// row.
		int ret = 0;

		// 主キー情報での登録済みデータ有無確認
		List<QaEntity> listPk = this.selectPkAll(connection, entity);

		QaEntity selEnt = null;
		// A row with DEL_FLG '0' blocks the insert; one with '1' is revived through update, which
		// writes DEL_FLG '0'. A row with any other flag is passed over, and the INSERT below is
		// then tried anyway.
		for (QaEntity selectEntity : listPk) {
			selEnt = selectEntity;

			// データが存在する場合
			if ("0".equals(selEnt.getDel_flg())) {
				// 登録不能
				return -1;
			} else if ("1".equals(selEnt.getDel_flg())) {
				// 排他ロック値をセットして最新化
				entity.setUpd_cnt(selEnt.getUpd_cnt());
				// The caller's entity takes the stored UPD_CNT so update's version check passes;
				// update then writes the caller's other columns, while INS_DATE and INS_USER keep
				// their stored values.
				ret = this.update(connection, entity, userId);
				selEnt = null;
				return ret;
			}
		}

		PreparedStatement pstmt = null;
		StringBuffer sql = new StringBuffer("");

		sql.append(" INSERT INTO QA ");
		sql.append(" ( ");
		sql.append(" QA_ID,");
		sql.append(" QA_USER,");
		sql.append(" QA_STATUS,");
		sql.append(" QA_TITLE,");
		sql.append(" QA_DATE,");
		sql.append(" CHECK_FLG,");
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
		sql.append(" ?, ");
		sql.append(" ? ");
		sql.append(" ) ");
		try {
			// SQLオブジェクト作成
			pstmt = connection.prepareStatement(sql.toString());
			ParameterMetaData paramMeta = pstmt.getParameterMetaData();

			// 各カラムにバインド変数をセット
			// 主キー(ID)
			int cnt = 0;
			if (null == entity.getQa_id()) {
				pstmt.setNull(++cnt, paramMeta.getParameterType(cnt));
			} else {
				pstmt.setString(++cnt, entity.getQa_id());
			}

			// 質問者
			if (null == entity.getQa_user()) {
				pstmt.setNull(++cnt, paramMeta.getParameterType(cnt));
			} else {
				pstmt.setString(++cnt, entity.getQa_user());
			}

			// 状態
			if (null == entity.getQa_status()) {
				pstmt.setNull(++cnt, paramMeta.getParameterType(cnt));
			} else {
				pstmt.setString(++cnt, entity.getQa_status());
			}

			// タイトル
			if (null == entity.getQa_title()) {
				pstmt.setNull(++cnt, paramMeta.getParameterType(cnt));
			} else {
				pstmt.setString(++cnt, entity.getQa_title());
			}

			// 質問日時
			if (null == entity.getQa_date()) {
				pstmt.setNull(++cnt, paramMeta.getParameterType(cnt));
			} else {
				pstmt.setString(++cnt, entity.getQa_date());
			}

			// 回答フラグ
			if (null == entity.getCheck_flg()) {
				pstmt.setNull(++cnt, paramMeta.getParameterType(cnt));
			} else {
				pstmt.setString(++cnt, entity.getCheck_flg());
			}

			// 排他ロック項目
			pstmt.setInt(++cnt, 0);
			// A new row starts with UPD_CNT 0; the update and insert audit columns are filled in
			// column order UPD_DATE, UPD_USER, INS_DATE, INS_USER from the system time and userId.
			pstmt.setTimestamp(++cnt,WaltzUtil.getSystemTime());
			pstmt.setString(++cnt, userId);
			pstmt.setTimestamp(++cnt,WaltzUtil.getSystemTime());
			pstmt.setString(++cnt, userId);

			// 削除フラグ
			pstmt.setString(++cnt, "0");

			// SQL実行(戻り値の判断は不要)
			pstmt.executeUpdate();

		} catch (SQLException e) {
			// 一意制約エラーの場合は-1を返却する
			if ("23505".equals(e.getSQLState())) {
				// SQLState 23505 is the standard unique-violation code, raised for example when
				// another insert with the same QA_ID lands between the check above and this
				// statement; it maps to -1 like a live duplicate, and other errors are rethrown.
				ret = -1;
				return ret;
			} else {
				throw e;
			}
		} finally {
			if (null != pstmt) {
				pstmt.close();
				pstmt = null;
			}
		}
		return ret;
	}
	
	/**
	 * 質問応答ヘッダ.<br>
	 * 質問応答ヘッダ情報の更新<br>
	 * 主キー情報で現在のデータを取得し、<br>
	 * 排他ロック値が一致しない場合は-2を返却する<br>
	 *
	 * @param connection Connection DBコネクション
	 * @param entity QaEntity エンティティ
	 * @param userId String 利用者
	 * @return int 戻り値(0:正常終了, 1:更新対象なし, -2:排他ロックNG, -999:ロック取得不可)
	 * @throws SQLException SQLException
	 * @throws ParseException ParseException
	 */
	public int update(Connection connection, QaEntity entity, String userId) throws SQLException, ParseException {

		List<QaEntity> list = null;
		// Return codes: 0 when a row was updated, 1 when none matched, -2 on a version mismatch,
		// -999 when the row is locked elsewhere.
		int ret = 0;

		// Locking comes before the version comparison, so no other transaction can change UPD_CNT
		// between the check and the UPDATE.
		try {
			// 排他キーエンティティの作成
			list = this.lockData(connection, entity);
		} catch (SQLException e) {
			// ロック取得不可
			if ("55P03".equals(e.getSQLState())) {
				return -999;
			} else {
				throw e;
			}
		}

		// An empty list skips these checks; the UPDATE then matches no row and the method returns
		// 1.
		for (QaEntity selectEntity : list) {
			// データが存在しない場合異常終了
			if (null == selectEntity) {
				// データ不整合
				return 1;
			} else {
				// The caller passes the UPD_CNT it read earlier, and any difference means another
				// save happened in between. Example: caller holds 3, the locked row has 4, so the
				// result is -2.
				if (!entity.getUpd_cnt().equals(selectEntity.getUpd_cnt())) {
					// 排他ロックNG
					return -2;
				}
			}
		}

		PreparedStatement pstmt = null;
		StringBuffer sql = new StringBuffer("");

		// 更新処理が行われた場合は、upd_cnt(排他ロック値)を加算
		sql.append(" UPDATE QA ");
		sql.append(" SET ");
		sql.append(" QA_USER = ? , ");
		sql.append(" QA_STATUS = ? , ");
		sql.append(" QA_TITLE = ? , ");
		sql.append(" QA_DATE = ? , ");
		sql.append(" CHECK_FLG = ? , ");
		sql.append(" UPD_CNT = ? , ");
		sql.append(" UPD_DATE = ? , ");
		sql.append(" UPD_USER = ? , ");
		sql.append(" DEL_FLG = ?  ");
		sql.append(" WHERE ");
		sql.append(" QA_ID = ? ");

		try {
			// SQLオブジェクト作成
			pstmt = connection.prepareStatement(sql.toString());
			ParameterMetaData paramMeta = pstmt.getParameterMetaData();

			// 各カラムにバインド変数をセット
			int cnt = 0;
			// 質問者
			if (null == entity.getQa_user()) {
				pstmt.setNull(++cnt, paramMeta.getParameterType(cnt));
			} else {
				pstmt.setString(++cnt, entity.getQa_user());
			}

			// 状態
			if (null == entity.getQa_status()) {
				pstmt.setNull(++cnt, paramMeta.getParameterType(cnt));
			} else {
				pstmt.setString(++cnt, entity.getQa_status());
			}

			// タイトル
			if (null == entity.getQa_title()) {
				pstmt.setNull(++cnt, paramMeta.getParameterType(cnt));
			} else {
				pstmt.setString(++cnt, entity.getQa_title());
			}

			// 質問日時
			if (null == entity.getQa_date()) {
				pstmt.setNull(++cnt, paramMeta.getParameterType(cnt));
			} else {
				pstmt.setString(++cnt, entity.getQa_date());
			}

			// 回答フラグ
			if (null == entity.getCheck_flg()) {
				pstmt.setNull(++cnt, paramMeta.getParameterType(cnt));
			} else {
				pstmt.setString(++cnt, entity.getCheck_flg());
			}

			// 排他ロック項目
			if (entity.getUpd_cnt() + 1 <= 9999) {
				// The counter stays within four digits: a stored 9998 becomes 9999, and 9999
				// becomes 0 because 10000 exceeds the limit.
				pstmt.setInt(++cnt, (entity.getUpd_cnt() + 1));
			} else {
				pstmt.setInt(++cnt, 0);
			}
			pstmt.setTimestamp(++cnt,WaltzUtil.getSystemTime());
			pstmt.setString(++cnt, userId);

			// 削除フラグ
			pstmt.setString(++cnt, "0");

			// Key句のセット(cntをインクリメントする)
			if (null == entity.getQa_id()) {
				// QA_ID is the last marker, after the nine SET values, so it binds at position 10.
				pstmt.setNull(++cnt, paramMeta.getParameterType(cnt));
			} else {
				pstmt.setString(++cnt, entity.getQa_id());
			}

			// SQL実行
			if (!(0 == pstmt.executeUpdate())) {
				// executeUpdate returns the affected row count; 0 means the QA_ID matched nothing.
				ret = 0;
			} else {
				ret = 1;
			}

		} finally {
			if (null != pstmt) {
				pstmt.close();
				pstmt = null;
			}
		}
		return ret;
	}

	/**
	 * 質問応答ヘッダ.<br>
	 * 論理削除
	 *
	 * @param connection Connection DBコネクション
	 * @param entity QaEntity　エンティティ
	 * @param userId String 利用者
	 * @return int 戻り値(0:正常終了, 2:削除対象なし, -2:排他ロックNG, -999:ロック取得不可)
	 * @throws SQLException SQLException
	 * @throws ParseException ParseException
	 */
	public int delete(Connection connection, QaEntity entity, String userId) throws SQLException, ParseException {

		// Same locking and version check as update, but the miss code is 2 instead of 1, and only
		// the version, the update audit columns and DEL_FLG change, so the row stays in the table.
		List<QaEntity> list = null;
		int ret = 0;

		try {
			// 排他キーエンティティの作成
			list = this.lockData(connection, entity);
		} catch (SQLException e) {
			// ロック取得不可
			if ("55P03".equals(e.getSQLState())) {
				return -999;
			} else {
				throw e;
			}
		}

		for (QaEntity selectEntity : list) {
			// データが存在しない場合異常終了
			if (null == selectEntity) {
				// データ不整合
				return 2;
			} else {
				if (!entity.getUpd_cnt().equals(selectEntity.getUpd_cnt())) {
					// 排他ロックNG
					return -2;
				}
			}
		}

		PreparedStatement pstmt = null;
		StringBuffer sql = new StringBuffer("");

		sql.append(" UPDATE QA ");
		sql.append(" SET ");
		sql.append(" UPD_CNT = ? , ");
		sql.append(" UPD_DATE = ? , ");
		sql.append(" UPD_USER = ? , ");
		sql.append(" DEL_FLG = ?  ");
		sql.append(" WHERE ");
		sql.append(" QA_ID = ? ");

		try {
			// SQLオブジェクト作成
			pstmt = connection.prepareStatement(sql.toString());

			// 各カラムにバインド変数をセット
			// 排他ロック項目
			if (entity.getUpd_cnt() + 1 <= 9999) {
				// Positions are fixed here: 1 UPD_CNT, 2 UPD_DATE, 3 UPD_USER, 4 DEL_FLG, 5 QA_ID.
				// The counter wraps at 9999 the same way as in update.
				pstmt.setInt(1, (entity.getUpd_cnt() + 1));
			} else {
				pstmt.setInt(1, 0);
			}
			pstmt.setTimestamp(2,WaltzUtil.getSystemTime());
			pstmt.setString(3, userId);
			// 削除フラグ
			pstmt.setString(4, "1");

			ParameterMetaData paramMeta = pstmt.getParameterMetaData();
			int cnt = 0;
			// Key句のセット
			if (null == entity.getQa_id()) {
				pstmt.setNull(5, paramMeta.getParameterType(5));
			} else {
				pstmt.setString(5, entity.getQa_id());
			}

			// SQL実行
			if (!(0 == pstmt.executeUpdate())) {
				ret = 0;
			} else {
				// 2 signals that the UPDATE found no row with this QA_ID.
				ret = 2;
			}

		} finally {
			if (null != pstmt) {
				pstmt.close();
				pstmt = null;
			}
		}
		return ret;
	}

	/**
	 * 質問応答ヘッダ.<br>
	 * 質問応答ヘッダ情報の取得<br>
	 * 主キー情報による検索<br>
	 * 論理削除されている場合も当該行が返却される<br>
	 *
	 * @param connection Connection DBコネクション
	 * @param entity QaEntity エンティティ
	 * @return List<QaEntity> 結果
	 * @throws SQLException SQLException
	 */
	public List<QaEntity> selectPkAll(Connection connection, QaEntity entity) throws SQLException {

		// Unlike selectPk there is no DEL_FLG filter here, so insert sees logically deleted rows
		// and can revive them.
		List<QaEntity> list = new ArrayList<QaEntity>();
		QaEntity qaEntity = null;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		StringBuffer sql = new StringBuffer("");

		sql.append(" SELECT ");
		sql.append(" QA_ID,");
		sql.append(" QA_USER,");
		sql.append(" QA_STATUS,");
		sql.append(" QA_TITLE,");
		sql.append(" QA_DATE,");
		sql.append(" CHECK_FLG,");
		sql.append(" UPD_CNT,");
		sql.append(" UPD_DATE,");
		sql.append(" UPD_USER,");
		sql.append(" INS_DATE,");
		sql.append(" INS_USER,");
		sql.append(" DEL_FLG");
		sql.append(" FROM QA ");
		sql.append(" WHERE ");
		sql.append(" QA_ID = ? ");

		try {
			// SQLオブジェクト作成
			pstmt = connection.prepareStatement(sql.toString());
			ParameterMetaData paramMeta = pstmt.getParameterMetaData();

			// 各カラムにバインド変数をセット
			// 主キー(ID)
			int cnt = 0;
			if (null == entity.getQa_id()) {
				pstmt.setNull(++cnt, paramMeta.getParameterType(cnt));
			} else {
				pstmt.setString(++cnt, entity.getQa_id());
			}

			// SQL実行
			rs = pstmt.executeQuery();

			// 取得結果を返却リストに設定する
			while (rs.next()) {
				qaEntity = new QaEntity();
				qaEntity.setQa_id(rs.getString("QA_ID"));
				qaEntity.setQa_user(rs.getString("QA_USER"));
				qaEntity.setQa_status(rs.getString("QA_STATUS"));
				qaEntity.setQa_title(rs.getString("QA_TITLE"));
				qaEntity.setQa_date(rs.getString("QA_DATE"));
				qaEntity.setCheck_flg(rs.getString("CHECK_FLG"));
				if (null == rs.getObject("UPD_CNT")) {
					qaEntity.setUpd_cnt(null);
				} else {
					qaEntity.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
				}
				qaEntity.setUpd_date(rs.getTimestamp("UPD_DATE"));
				qaEntity.setUpd_user(rs.getString("UPD_USER"));
				qaEntity.setIns_date(rs.getTimestamp("INS_DATE"));
				qaEntity.setIns_user(rs.getString("INS_USER"));
				qaEntity.setDel_flg(rs.getString("DEL_FLG"));
				list.add(qaEntity);
				qaEntity = null;
			}
			// Overwrites selectCount, and since insert calls this method, an insert changes it as
			// well.
			this.setSelectCount(list.size());
		} finally {
			// クローズ処理
			if (null != rs) {
				rs.close();
				rs = null;
			}
			if (null != pstmt) {
				pstmt.close();
				pstmt = null;
			}
		}
		return list;
	}

}
