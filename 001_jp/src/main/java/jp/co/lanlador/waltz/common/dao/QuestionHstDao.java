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
import jp.co.lanlador.waltz.common.dao.entity.QuestionHstEntity;

/**
 * Data access for QUESTION_HST keyed by LESSON_ID, CHAPTER_ID, TEST_ID, USER_ID, QUESTION_ID,
 * SIGN_ID and TEST_CNT. Where text, binds and sort order live on the instance until cleared.
 */
public class QuestionHstDao {

	/** SELECT列（全カラム） */
	private static final String COLUMNS = " LESSON_ID, CHAPTER_ID, TEST_ID, USER_ID, QUESTION_ID,"
			+ " SIGN_ID, TEST_CNT, ANSWER_ORDER, ANSWER, ANSWER_FLG, ANSWER_START, ANSWER_END,"
			+ " CHECK_START, CHECK_END, UPD_CNT, UPD_DATE, UPD_USER, INS_DATE, INS_USER, DEL_FLG";

	/** 主キー条件 */
	private static final String KEY_WHERE = " WHERE LESSON_ID = ? AND CHAPTER_ID = ? AND TEST_ID = ?"
			+ " AND USER_ID = ? AND QUESTION_ID = ? AND SIGN_ID = ? AND TEST_CNT = ? ";

	/**
	 * The caller's text must begin with " WHERE "; each "?" in it takes one addBindValue, in order.
	 */
	private StringBuffer whereString = new StringBuffer();

	/**
	 * Each entry is {dataType, value}, in the order of the "?" marks in whereString.
	 */
	private List<String[]> bindList = new ArrayList<String[]>();

	/**
	 * Each entry is {direction, column}. Only clearSort empties it.
	 */
	private List<String[]> sortList = new ArrayList<String[]>();

	/**
	 * No-Argument Constractor
	 */
	public QuestionHstDao(){
		clearSort();
	}

	/**
	 * Where句の追加
	 * @param where
	 */
	public void addWhereString(String where){
		this.whereString.append(where);
	}

	/**
	 * バインド値のセット
	 * @param dataType - bind data type ("bpchar", "varchar", "numeric" or "timestamp")
	 * @param bindValue - bind value
	 */
	public void addBindValue(String dataType, String bindValue){
		this.bindList.add(new String[]{dataType, bindValue});
	}

	/**
	 * ソート順の追加
	 * @param sortType - sort type "ASC" or "DESC"
	 * @param sortColumn - sort column
	 */
	private void addSortOrder(String sortType, String sortColumn){
		this.sortList.add(new String[]{sortType, sortColumn});
	}

	/**
	 * Where句、バインド値のクリア
	 */
	public void clearWhere(){
		this.whereString = new StringBuffer();
		this.bindList = new ArrayList<String[]>();
	}

	/**
	 * ソート順のクリア
	 */
	public void clearSort(){
		this.sortList = new ArrayList<String[]>();
	}

	/**
	 * データ選択
	 * @param conn -
	 * @param page - ページ（ページングなし）
	 * @return エンティティリスト
	 * @throws SQLException -
	 * @throws ParseException -
	 */
	public List<QuestionHstEntity> select(Connection conn, int page)
		throws SQLException, ParseException{

		StringBuffer sql = new StringBuffer();
		sql.append(" SELECT ");
		sql.append(COLUMNS);
		sql.append(" FROM QUESTION_HST ");
		sql.append(this.whereString);
		// With no sort given, the primary-key order is used.
		if(this.sortList.isEmpty()){
			this.addSortOrder("ASC", "LESSON_ID");
			this.addSortOrder("ASC", "CHAPTER_ID");
			this.addSortOrder("ASC", "TEST_ID");
			this.addSortOrder("ASC", "USER_ID");
			this.addSortOrder("ASC", "QUESTION_ID");
			this.addSortOrder("ASC", "SIGN_ID");
			this.addSortOrder("ASC", "TEST_CNT");
		}
		boolean orderFlag = false;
		for(String[] sort : this.sortList){
			sql.append(orderFlag ? ", " : " ORDER BY ");
			orderFlag = true;
			sql.append(sort[1]);
			sql.append(" ");
			sql.append(sort[0]);
		}

		PreparedStatement ps = null;
		try{
			ps = conn.prepareStatement(sql.toString());
			ParameterMetaData pmd = ps.getParameterMetaData();
			int parmIndex = 0;
			// A null value binds SQL NULL whatever its type. For "numeric" and "timestamp" an empty
			// string also binds NULL, while "bpchar" and "varchar" bind it as it is.
			for(String[] bind : this.bindList){
				parmIndex++;
				if(null != bind && null == bind[1]){
					ps.setNull(parmIndex, pmd.getParameterType(parmIndex));
				} else if(null != bind && bind[0].equals("bpchar")){
					ps.setString(parmIndex, bind[1]);
				} else if(null != bind && bind[0].equals("numeric")){
					if ("".equals(bind[1])){
						ps.setNull(parmIndex, pmd.getParameterType(parmIndex));
					} else {
						ps.setBigDecimal(parmIndex, new BigDecimal(bind[1]));
					}
				} else if(null != bind && bind[0].equals("timestamp")){
					if("".equals(bind[1])){
						ps.setNull(parmIndex, pmd.getParameterType(parmIndex));
					} else {
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
						Date sdate = sdf.parse(bind[1]);
						ps.setTimestamp(parmIndex, new Timestamp(sdate.getTime()));
					}
				} else if (null != bind && bind[0].equals("varchar")) {
					ps.setString(parmIndex, bind[1]);
				}
			}
			return readList(ps);
		} finally {
			if (ps != null){
				ps.close();
				ps = null;
			}
		}
	}

	/**
	 * 主キー指定でデータ取得（未削除のデータのみ対象）
	 * @param conn -
	 * @param entity -
	 * @return リスト
	 * @throws SQLException -
	 */
	public List<QuestionHstEntity> selectPk(Connection conn, QuestionHstEntity entity) throws SQLException{

		PreparedStatement ps = null;
		try{
			ps = conn.prepareStatement(" SELECT " + COLUMNS + " FROM QUESTION_HST " + KEY_WHERE
					+ " AND DEL_FLG = ? ");
			int parmIndex = bindKey(ps, 0, entity);
			// DEL_FLG "0" marks a row as not logically deleted.
			ps.setString(parmIndex + 1, "0");
			return readList(ps);
		} finally {
			if (ps != null){
				ps.close();
				ps = null;
			}
		}
	}

	/**
	 * 登録・更新前のチェック用にQUESTION_HSTのデータを取得（削除フラグ関係なし）
	 * @param conn  -
	 * @param entity -
	 * @return リスト
	 * @throws SQLException -
	 */
	private List<QuestionHstEntity> lockData(Connection conn, QuestionHstEntity entity)
			throws SQLException {

		PreparedStatement ps = null;
		try{
			ps = conn.prepareStatement(" SELECT " + COLUMNS + " FROM QUESTION_HST " + KEY_WHERE
					+ " FOR UPDATE NOWAIT ");
			bindKey(ps, 0, entity);
			return readList(ps);
		} finally {
			if (ps != null){
				ps.close();
				ps = null;
			}
		}
	}

	/**
	 * 登録
	 * @param conn -
	 * @param rowLockDto -
	 * @param loginUserid -
	 * @throws SQLException -
	 * @throws ParseException -
	 * @return 処理結果（0:正常、-1:重複、論理削除済みの場合はupdateの結果）
	 */
	public int insert(Connection conn, QuestionHstEntity rowLockDto, String loginUserid)
		throws SQLException, ParseException {

		// A live row ("0") with the same key ends with -1. A logically deleted row ("1") is revived
		// through update, which takes over its UPD_CNT and sets DEL_FLG back to "0".
		for(QuestionHstEntity selHstDto : this.lockData(conn, rowLockDto)){
			if("0".equals(selHstDto.getDel_flg())){
				return -1;
			} else if ("1".equals(selHstDto.getDel_flg())){
				rowLockDto.setUpd_cnt(selHstDto.getUpd_cnt());
				return this.update(conn, rowLockDto, loginUserid);
			}
		}
		PreparedStatement ps = null;
		StringBuffer sql = new StringBuffer();
		sql.append(" INSERT INTO QUESTION_HST ( ");
		sql.append(COLUMNS);
		sql.append(" ) VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ? ) ");

		try{
			ps = conn.prepareStatement(sql.toString());
			int parmIndex = bindKey(ps, 0, rowLockDto);
			parmIndex = bindValues(ps, parmIndex, rowLockDto);

			// A new row starts at update count 0 and DEL_FLG "0".
			ps.setInt(++parmIndex, 0);
			ps.setTimestamp(++parmIndex, WaltzUtil.getSystemTime());
			ps.setString(++parmIndex, loginUserid);
			ps.setTimestamp(++parmIndex, WaltzUtil.getSystemTime());
			ps.setString(++parmIndex, loginUserid);
			ps.setString(++parmIndex, "0");

			ps.executeUpdate();
		} catch (SQLException sqlE){
			// 23505 is the unique-violation state, reported as -1 like a live row found above.
			if("23505".equals(sqlE.getSQLState())){
				return -1;
			} else {
				throw sqlE;
			}
		} finally {
			if (ps != null){
				ps.close();
				ps = null;
			}
		}
		return 0;
	}

	/**
	 * 更新
	 * @param conn -
	 * @param rowLockDto -
	 * @param loginUserid -
	 * @throws SQLException -
	 * @throws ParseException -
	 * @return 処理結果（0:正常、1:更新対象なし、-2/-999:ロックエラー）
	 */
	public int update(Connection conn, QuestionHstEntity rowLockDto, String loginUserid)
		throws SQLException, ParseException{

		List<QuestionHstEntity> selectList = null;
		try{
			selectList = this.lockData(conn, rowLockDto);
		} catch (SQLException sqlE) {
			// 55P03 is PostgreSQL's lock_not_available state.
			if("55P03".equals(sqlE.getSQLState())){
				// ロックエラー
				return -999;
			} else {
				throw sqlE;
			}
		}

		for (QuestionHstEntity selectDto : selectList) {
			if (null == selectDto) {
				// 更新対象なし
				return 1;
			} else if (!rowLockDto.getUpd_cnt().equals(selectDto.getUpd_cnt())) {
				// The count the caller holds must equal the stored UPD_CNT.
				// ロックエラー
				return -2;
			}
		}

		PreparedStatement ps = null;
		StringBuffer sql = new StringBuffer();
		sql.append(" UPDATE QUESTION_HST ");
		sql.append(" SET ");
		sql.append(" ANSWER_ORDER = ? , ");
		sql.append(" ANSWER = ? , ");
		sql.append(" ANSWER_FLG = ? , ");
		sql.append(" ANSWER_START = ? , ");
		sql.append(" ANSWER_END = ? , ");
		sql.append(" CHECK_START = ? , ");
		sql.append(" CHECK_END = ? , ");
		sql.append(" UPD_CNT = ? , ");
		sql.append(" UPD_DATE = ? , ");
		sql.append(" UPD_USER = ? , ");
		sql.append(" DEL_FLG = ?  ");
		sql.append(KEY_WHERE);

		try{
			ps = conn.prepareStatement(sql.toString());
			int parmIndex = bindValues(ps, 0, rowLockDto);

			// UPD_CNT wraps within four digits: 9999 becomes 0.
			if((rowLockDto.getUpd_cnt() + 1) <= 9999){
				ps.setInt(++parmIndex, rowLockDto.getUpd_cnt() + 1);
			} else {
				ps.setInt(++parmIndex, 0);
			}
			ps.setTimestamp(++parmIndex, WaltzUtil.getSystemTime());
			ps.setString(++parmIndex, loginUserid);
			// Every update sets the logical-delete flag back to "0", so updating a deleted row
			// restores it.
			ps.setString(++parmIndex, "0");
			bindKey(ps, parmIndex, rowLockDto);

			if(0 != ps.executeUpdate()){
				return 0;
			} else {
				// 更新対象なし
				return 1;
			}
		} finally {
			if (ps != null){
				ps.close();
				ps = null;
			}
		}
	}

	/**
	 * 主キー7項目をバインドする
	 * @return 最後にバインドした位置
	 */
	private int bindKey(PreparedStatement ps, int parmIndex, QuestionHstEntity entity) throws SQLException {
		// A null key field binds SQL NULL, and "= NULL" never matches.
		ParameterMetaData pmd = ps.getParameterMetaData();
		String[] keys = {entity.getLesson_id(), entity.getChapter_id(), entity.getTest_id(),
				entity.getUser_id(), entity.getQuestion_id(), entity.getSign_id()};
		for (String key : keys) {
			parmIndex++;
			if (null == key) {
				ps.setNull(parmIndex, pmd.getParameterType(parmIndex));
			} else {
				ps.setString(parmIndex, key);
			}
		}
		parmIndex++;
		if (null == entity.getTest_cnt()) {
			ps.setNull(parmIndex, pmd.getParameterType(parmIndex));
		} else {
			ps.setInt(parmIndex, entity.getTest_cnt());
		}
		return parmIndex;
	}

	/**
	 * キー以外の解答項目（ANSWER_ORDER～CHECK_END）をバインドする
	 * @return 最後にバインドした位置
	 */
	private int bindValues(PreparedStatement ps, int parmIndex, QuestionHstEntity entity) throws SQLException {
		ParameterMetaData pmd = ps.getParameterMetaData();
		parmIndex++;
		if (null == entity.getAnswer_order()) {
			ps.setNull(parmIndex, pmd.getParameterType(parmIndex));
		} else {
			ps.setInt(parmIndex, entity.getAnswer_order());
		}
		String[] values = {entity.getAnswer(), entity.getAnswer_flg(), entity.getAnswer_start(),
				entity.getAnswer_end(), entity.getCheck_start(), entity.getCheck_end()};
		for (String value : values) {
			parmIndex++;
			if (null == value) {
				ps.setNull(parmIndex, pmd.getParameterType(parmIndex));
			} else {
				ps.setString(parmIndex, value);
			}
		}
		return parmIndex;
	}

	/**
	 * 検索結果をエンティティリストに詰める
	 */
	private List<QuestionHstEntity> readList(PreparedStatement ps) throws SQLException {
		List<QuestionHstEntity> list = new ArrayList<QuestionHstEntity>();
		ResultSet rs = null;
		try {
			rs = ps.executeQuery();
			while (rs.next()) {
				QuestionHstEntity entity = new QuestionHstEntity();
				entity.setLesson_id(rs.getString("LESSON_ID"));
				entity.setChapter_id(rs.getString("CHAPTER_ID"));
				entity.setTest_id(rs.getString("TEST_ID"));
				entity.setUser_id(rs.getString("USER_ID"));
				entity.setQuestion_id(rs.getString("QUESTION_ID"));
				entity.setSign_id(rs.getString("SIGN_ID"));
				// getBigDecimal returns null for SQL NULL, so the check keeps intValue() off null.
				if (null == rs.getObject("TEST_CNT")) {
					entity.setTest_cnt(null);
				} else {
					entity.setTest_cnt(rs.getBigDecimal("TEST_CNT").intValue());
				}
				if (null == rs.getObject("ANSWER_ORDER")) {
					entity.setAnswer_order(null);
				} else {
					entity.setAnswer_order(rs.getBigDecimal("ANSWER_ORDER").intValue());
				}
				entity.setAnswer(rs.getString("ANSWER"));
				entity.setAnswer_flg(rs.getString("ANSWER_FLG"));
				entity.setAnswer_start(rs.getString("ANSWER_START"));
				entity.setAnswer_end(rs.getString("ANSWER_END"));
				entity.setCheck_start(rs.getString("CHECK_START"));
				entity.setCheck_end(rs.getString("CHECK_END"));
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
				list.add(entity);
			}
		} finally {
			if (rs != null) {
				rs.close();
				rs = null;
			}
		}
		return list;
	}
}
