/*
 * Data access for the LESSON_MST table: each public method builds one SQL string in a
 * StringBuffer, binds values through a PreparedStatement and maps result rows into LessonMstEntity
 * objects. Searches use state held by the instance: addWhereString, addBindValue and addSortOrder
 * gather a condition, its values in placeholder order and a sort order, and maxDisplay sets the
 * page size; select runs cntRecord first, so getSelectCount reports the full match count while the
 * returned list holds only one page. Rows are soft-deleted through DEL_FLG, where "0" is active
 * and "1" is deleted; insert turns a deleted row back into an active one by calling update. update
 * and delete first lock the row with lockData and compare UPD_CNT to detect changes by another
 * user. The caller's Connection is never closed or committed here; only statements and result sets
 * are closed.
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
import jp.co.lanlador.waltz.common.dao.entity.LessonMstEntity;

/**
 * LESSON_MST のテーブルアクセスをするクラスです。<br>
 *
 */
public class LessonMstDao {

  /** SELECTで取得する最大データ件数 */
  private int maxDisplay = 0;

  /** SELECT時件数カウント */
  private int selectCount = 0;

  /** SELECT時の条件句 */
  private StringBuffer whereString = new StringBuffer();

  /** SELECT時の条件値 */
  private List<String[]> bindList = new ArrayList<String[]>();

  /** SELECT時のソート句 */
  private List<String[]> sortList = new ArrayList<String[]>();

  /**
   * コンストラクタ
   */
  public LessonMstDao() {
    // A page size of 0 turns paging off in select, so every matching row is returned.
    setMaxDisplay(0);
    clearSort();
  }

  /**
   * maxDisplay is the page size select uses to build its OFFSET/FETCH clause; 0 means no paging.
   */
  public LessonMstDao(int maxDisplay) {
    setMaxDisplay(maxDisplay);
    clearSort();
  }

  /**
   * 最大データ件数を設定します。
   *
   * @param maxDisplay 最大データ件数
   *
   */
  public void setMaxDisplay(int maxDisplay) {
    // The same value is both the FETCH row count and the multiplier for the page offset in select.
    this.maxDisplay = maxDisplay;
  }

  /**
   * 最大データ件数を取得します。
   *
   * @return 最大データ件数
   *
   */
  public int getMaxDisplay() {
    return this.maxDisplay;
  }

  /**
   * SELECTで取得した件数を設定します。
   *
   * @param selectCount 取得件数
   *
   */
  private void setSelectCount(int selectCount) {
    // Written by cntRecord with the total number of matches, ignoring paging, and by the
    // primary-key lookups with the size of their result list.
    this.selectCount = selectCount;
  }

  /**
   * SELECTで取得した件数を取得します。
   *
   * @return 取得件数
   *
   */
  public int getSelectCount() {
    // After select this is the total match count from cntRecord, not the list size: with 25
    // matches and maxDisplay 10, page 1 returns 10 entities while this returns 25.
    return this.selectCount;
  }

  /**
   * SELECTの条件句を追加します。<br>
   * 例：<br>
   * "WHERE a = ? AND b LIKE ?" などと入れるとWHERE句に追加されます。<br>
   *
   * @param whereString 条件句
   *
   */
  public void addWhereString(String whereString) {
    // The text is appended verbatim after the FROM clause, so the caller supplies the WHERE
    // keyword and leading spaces, and successive calls simply concatenate, e.g. " WHERE COURSE_ID
    // = ?" then " AND DEL_FLG = ?". Anything written here becomes SQL text rather than a bound
    // parameter.
    this.whereString.append(whereString);
  }

  /**
   * SELECTの条件値を追加します。<br>
   * 例：<br>
   * whereString等に"WHERE a = ? AND b LIKE ?"と指定しているので、<br>
   * addBindValue("numeric", "xxxx")<br>
   * addBindValue("varchar", "yyyy")<br>
   * とaddBindValueをすると、<br>
   * SELECT処理実行時にxxxx,yyyyとなる。<br>
   *
   * @param type データ型(bpchar|varchar|numeric|timestamp)
   * @param value 条件値
   *
   */
  public void addBindValue(String type, String value) {
    // Entries are bound in the order they are added: the first call fills placeholder 1, the
    // second fills placeholder 2, and so on, so calls must follow the order of the ? marks in the
    // where text.
    String[] bind = new String[2];
    bind[0] = type;
    bind[1] = value;
    this.bindList.add(bind);
  }

  /**
   * SELECTのソート句を追加します。<br>
   * 例：<br>
   * addSortOrder("desc", "INS_DATE");<br>
   * とaddSortOrderをすると、<br>
   * INS_DATE DESCとなり、ソートされる。<br>
   *
   * @param ascOrDesc ソート降順昇順設定値
   * @param colString ソートカラム
   *
   */
  public void addSortOrder(String ascOrDesc, String colString) {
    // select writes the column first and then the direction, both verbatim, so ("desc",
    // "INS_DATE") becomes "INS_DATE desc".
    String[] sort = new String[2];
    sort[0] = ascOrDesc;
    sort[1] = colString;
    this.sortList.add(sort);
  }

  /**
   * SELECT関連で登録した情報をクリアします。はじめから条件指定だけしなおしたい場合などに使います。<br>
   * また次検索をする場合はこのメソッドでwhereString,bindListをクリアして下さい。<br>
   *
   */
  public void clearWhere() {
    // cntRecord and select share the where text and bind list, so conditions left over from one
    // search are applied to the next until this runs. The sort list is not reset here; clearSort
    // does that.
    this.whereString = null;
    this.whereString = new StringBuffer();
    this.bindList = null;
    this.bindList = new ArrayList<String[]>();
  }

  /**
   * SELECTのソート関連をクリアします。<br>
   *
   */
  public void clearSort() {
    // With an empty list, select falls back to LESSON_ID ASC.
    this.sortList = null;
    this.sortList = new ArrayList<String[]>();
  }

  /**
   * 主キー項目(PK)での件数をカウントします。<br>
   *
   * @param con コネクション
   * @param pDto
   * @return 件数
   *
   * @throws SQLException
   */
  public int cntRecordPK(Connection con, LessonMstEntity pDto) throws SQLException {
    // Counts only active rows (DEL_FLG "0") that have the given LESSON_ID. It ignores the
    // instance's where, bind and sort state and leaves selectCount unchanged.
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    StringBuffer sb = new StringBuffer("");
    int rtnCnt = 0;

    sb.append(" SELECT COUNT(LESSON_ID) AS CNT FROM LESSON_MST " );
    sb.append(" WHERE " );
    sb.append(" LESSON_ID = ? " );
    sb.append(" AND DEL_FLG = ? " );
    try {
      pstmt = con.prepareStatement(sb.toString());
      ParameterMetaData pmd = pstmt.getParameterMetaData();

      int index = 0;
      // A null id is bound as SQL NULL using the parameter type reported by the driver. In SQL,
      // "LESSON_ID = NULL" matches no row, so the count is then 0.
      if (null == pDto.getLesson_id()) {
        pstmt.setNull(1, pmd.getParameterType(1));
      } else {
        pstmt.setString(1, pDto.getLesson_id());
      }

      // Parameter 2 is fixed to "0", so soft-deleted rows are not counted.
      pstmt.setString(2, "0");

      rs = pstmt.executeQuery();
      // COUNT returns a single row, so the loop runs once; if no row came back, rtnCnt would stay
      // 0.
      while (rs.next()) {
        rtnCnt = rs.getInt("CNT");
      }
    } finally {
      // The finally block closes the result set and then the statement, even when prepare or
      // execute throws.
      if (null != rs) {
        rs.close();
        rs = null;
      }

      if (null != pstmt) {
        pstmt.close();
        pstmt = null;
      }
    }

    return rtnCnt;
  }

  /**
   * 主キー項目(PK)で件数をカウントします。<br>
   *
   * @param con コネクション
   * @param pDto
   * @return 件数
   *
   * @throws SQLException
   */
  public int cntRecordPKAll(Connection con, LessonMstEntity pDto) throws SQLException {
    // Same as cntRecordPK but without the DEL_FLG condition, so rows marked deleted are counted
    // too.
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    StringBuffer sb = new StringBuffer("");
    int rtnCnt = 0;

    sb.append(" SELECT COUNT(LESSON_ID) AS CNT FROM LESSON_MST " );
    sb.append(" WHERE " );
    sb.append(" LESSON_ID = ? " );
    try {
      pstmt = con.prepareStatement(sb.toString());
      ParameterMetaData pmd = pstmt.getParameterMetaData();

      int index = 0;
      if (null == pDto.getLesson_id()) {
        pstmt.setNull(1, pmd.getParameterType(1));
      } else {
        pstmt.setString(1, pDto.getLesson_id());
      }

      rs = pstmt.executeQuery();
      while (rs.next()) {
        rtnCnt = rs.getInt("CNT");
      }
    } finally {
      if (null != rs) {
        rs.close();
        rs = null;
      }

      if (null != pstmt) {
        pstmt.close();
        pstmt = null;
      }
    }

    return rtnCnt;
  }

  /**
   * LESSON_MSTを件数検索します。<br>
   * <p>
   * <b>【例】</b><br>
   * [DB]<br>
   * No：1, NAME：AAAA, ADDR: tokyo<br>
   * No：2, NAME：BBBB, ADDR: osaka<br>
   * No：3, NAME：CCCC, ADDR: kyoto<br>
   * を検索する場合には・・・<br>
   * ----------------------------------------------------------------------------<br>
   * LessonMstDao mgr = new LessonMstDao();<br>
   * int rtnCnt = mgr.cntRecord(con);<br>
   * ----------------------------------------------------------------------------<br>
   * rtnCntの内容 ：　データ件数<br>
   *                     全検索・・・3が返る。<br>
   *                     条件検索・・・条件に見合った件数となる。<br>
   * </p>
   *
   * @param con コネクション
   * @return 取得データ件数
   *
   * @throws SQLException
   * @throws ParseException
   */
  public int cntRecord(Connection con) throws SQLException, ParseException {
    // Counts the rows matched by the accumulated where text and bind values and stores the result
    // through setSelectCount, which select relies on for its total.
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    StringBuffer sb = new StringBuffer("");
    int rtnCnt = 0;

    sb.append(" SELECT COUNT(LESSON_ID) AS CNT FROM LESSON_MST " );
    // An empty where text gives the count of the whole table.
    if (null != whereString) {
      sb.append(whereString);
    }

    try {
      pstmt = con.prepareStatement(sb.toString());
      ParameterMetaData pmd = pstmt.getParameterMetaData();

      int cnt = 0;
      int index = 0;
      // cnt is the 1-based JDBC parameter index and advances once per bind entry. An entry whose
      // type matches none of the branches still uses up an index but binds nothing.
      if (null != whereString && null != bindList) {
        for (String[] bindValueList : bindList) {
          cnt++;
          // A null value is tested before the type is read, so null becomes SQL NULL whatever the
          // type string says.
          if (null != bindValueList && null == bindValueList[1]) {
            pstmt.setNull(cnt, pmd.getParameterType(cnt));
          } else if (null != bindValueList && bindValueList[0].equals("bpchar")) {
            pstmt.setString(cnt, bindValueList[1]);
          } else if (null != bindValueList && bindValueList[0].equals("numeric")) {
            // An empty string is bound as NULL, because new BigDecimal("") would throw
            // NumberFormatException.
            if ("".equals(bindValueList[1])) {
              pstmt.setNull(cnt, pmd.getParameterType(cnt));
            } else {
              // The text is converted exactly, e.g. "12.50" is bound as BigDecimal 12.50; text
              // that is not a number throws NumberFormatException.
              pstmt.setBigDecimal(cnt, new BigDecimal(bindValueList[1]));
            }
          } else if (null != bindValueList && bindValueList[0].equals("timestamp")) {
            // An empty string becomes NULL. Any other value must match the slash-separated pattern
            // below; otherwise parse throws ParseException, which this method declares.
            if ("".equals(bindValueList[1])) {
              pstmt.setNull(cnt, pmd.getParameterType(cnt));
            } else {
              //日付文字列をタイムスタンプに変換
              SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss"); //スラッシュ区切りの時刻フォーマット
              // SimpleDateFormat reads the text in the JVM default time zone before it is turned
              // into epoch milliseconds.
              Date date = sdf.parse(bindValueList[1]);
              long time = date.getTime();
              Timestamp timeStamp = new Timestamp(time);

              pstmt.setTimestamp(cnt, timeStamp);
            }
          } else if (null != bindValueList && bindValueList[0].equals("varchar")) {
            pstmt.setString(cnt, bindValueList[1]);
          }
        }
      }

      // The where text must hold exactly as many placeholders as were bound, or the driver raises
      // an SQLException here.
      rs = pstmt.executeQuery();

      while (rs.next()) {
        rtnCnt = rs.getInt("CNT");
      }

      // Saved so getSelectCount shows the total after select, which calls this method before its
      // paged query.
      setSelectCount(rtnCnt);
    } finally {
      if (null != rs) {
        rs.close();
        rs = null;
      }

      if (null != pstmt) {
        pstmt.close();
        pstmt = null;
      }
    }

    return rtnCnt;
  }

  /**
   * LESSON_MSTを検索します。<br>
   * <p>
   * <b>【例】</b><br>
   * [DB]<br>
   * No：1, NAME：AAAA, ADDR: tokyo<br>
   * No：2, NAME：BBBB, ADDR: osaka<br>
   * No：3, NAME：CCCC, ADDR: kyoto<br>
   * を検索する場合には・・・<br>
   * ----------------------------------------------------------------------------<br>
   * LessonMstDao mgr = new LessonMstDao();<br>
   * List<LessonMstEntity> list = mgr.select(con, pageno);<br>
   * foreach(LessonMstEntity tmpDto: list){<br>
   *     ：<br>
   * }<br>
   * ----------------------------------------------------------------------------<br>
   * list の内容 ：　検索結果<br>
   （上記のデータの場合：1|AAAA|tokyo,2|BBBB|osaka,3|CCCC|kyoto（の順に格納）<br>
   * </p>
   *
   * @param con コネクション
   * @param pageno 検索結果ページ番号
   * @return 検索結果
   *
   * @throws SQLException
   * @throws ParseException
   */
  public List<LessonMstEntity> select(Connection con, int pageno) throws SQLException, ParseException {
    // Runs a separate COUNT with the same where text and binds, which sets selectCount to the full
    // total before paging trims the list.
    cntRecord(con);
    List<LessonMstEntity> list = new ArrayList<LessonMstEntity>();
    LessonMstEntity tmpDto = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    StringBuffer sb = new StringBuffer("");

    sb.append(" SELECT " );
    sb.append(" LESSON_ID," );
    sb.append(" COURSE_ID," );
    sb.append(" LESSON_NM," );
    sb.append(" OPEN_DATE," );
    sb.append(" CLOSE_DATE," );
    sb.append(" OUTLINE," );
    sb.append(" COPY_CNT," );
    sb.append(" UPD_CNT," );
    sb.append(" UPD_DATE," );
    sb.append(" UPD_USER," );
    sb.append(" INS_DATE," );
    sb.append(" INS_USER," );
    sb.append(" DEL_FLG" );
    sb.append(" FROM LESSON_MST " );
    // The where text goes after FROM and before ORDER BY and OFFSET, so it must not contain those
    // clauses itself.
    if (null != whereString) {
      sb.append(whereString);
    }
    // The default is added to sortList itself, so it stays in the instance: a later select reuses
    // LESSON_ID ASC, and later addSortOrder calls are appended after it until clearSort runs.
    if (null == sortList || sortList.isEmpty()) {
      addSortOrder("ASC", "LESSON_ID" );
    }
    if (null != sortList) {
      boolean first_flg = false;
      // The first entry is prefixed with ORDER BY and later ones with a comma, e.g.
      // [("desc","INS_DATE"),("ASC","LESSON_ID")] gives " ORDER BY INS_DATE desc, LESSON_ID ASC".
      for (String[] sortValueList : sortList) {
        if (!first_flg) {
          sb.append(" ORDER BY ");
          first_flg = true;
        } else {
          sb.append(", ");
        }
        sb.append(sortValueList[1]);
        sb.append(" ");
        sb.append(sortValueList[0]);
      }
    }

    //OFFSET（ページ番号は1始まり、0はページングなし）
    if (pageno != 0) {
      // Paging applies only when both pageno and maxDisplay are non-zero. For example, page 3 with
      // maxDisplay 20 gives offset (3-1)*20 = 40, so " OFFSET 40 ROWS FETCH NEXT 20 ROWS ONLY " is
      // appended after the ORDER BY.
      if (getMaxDisplay() != 0) {
        int offset = (pageno - 1) * getMaxDisplay();
        sb.append(" OFFSET " + String.valueOf(offset));
        sb.append(" ROWS FETCH NEXT " + String.valueOf(getMaxDisplay()));
        sb.append(" ROWS ONLY ");
      }
    }

    try {
      pstmt = con.prepareStatement(sb.toString());
      ParameterMetaData pmd = pstmt.getParameterMetaData();

      int cnt = 0;
      int index = 0;
      // Binding works the same way as in cntRecord. Placeholders can appear only in the where
      // text, because the sort and paging parts are literal, so the indexes line up.
      if (null != whereString && null != bindList) {
        for (String[] bindValueList : bindList) {
          cnt++;
          if (null != bindValueList && null == bindValueList[1]) {
            pstmt.setNull(cnt, pmd.getParameterType(cnt));
          } else if (null != bindValueList && bindValueList[0].equals("bpchar")) {
            pstmt.setString(cnt, bindValueList[1]);
          } else if (null != bindValueList && bindValueList[0].equals("numeric")) {
            if ("".equals(bindValueList[1])) {
              pstmt.setNull(cnt, pmd.getParameterType(cnt));
            } else {
              pstmt.setBigDecimal(cnt, new BigDecimal(bindValueList[1]));
            }
          } else if (null != bindValueList && bindValueList[0].equals("timestamp")) {
            if ("".equals(bindValueList[1])) {
              pstmt.setNull(cnt, pmd.getParameterType(cnt));
            } else {
              //日付文字列をタイムスタンプに変換
              SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss"); //スラッシュ区切りの時刻フォーマット
              Date date = sdf.parse(bindValueList[1]);
              long time = date.getTime();
              Timestamp timeStamp = new Timestamp(time);

              pstmt.setTimestamp(cnt, timeStamp);
            }
          } else if (null != bindValueList && bindValueList[0].equals("varchar")) {
            pstmt.setString(cnt, bindValueList[1]);
          }
        }
      }

      rs = pstmt.executeQuery();
      while (rs.next()) {
        tmpDto = new LessonMstEntity();
        tmpDto.setLesson_id(rs.getString("LESSON_ID"));
        tmpDto.setCourse_id(rs.getString("COURSE_ID"));
        tmpDto.setLesson_nm(rs.getString("LESSON_NM"));
        tmpDto.setOpen_date(rs.getString("OPEN_DATE"));
        tmpDto.setClose_date(rs.getString("CLOSE_DATE"));
        tmpDto.setOutline(rs.getString("OUTLINE"));
        // The NULL test comes first because getBigDecimal returns null for SQL NULL, and calling
        // intValue on it would throw; intValue also drops any fractional part.
        if (null == rs.getObject("COPY_CNT")) {
          tmpDto.setCopy_cnt(null);
        } else {
          tmpDto.setCopy_cnt(rs.getBigDecimal("COPY_CNT").intValue());
        }
        if (null == rs.getObject("UPD_CNT")) {
          tmpDto.setUpd_cnt(null);
        } else {
          tmpDto.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
        }
        // Timestamps are copied directly, while OPEN_DATE and CLOSE_DATE are read as strings.
        tmpDto.setUpd_date(rs.getTimestamp("UPD_DATE"));
        tmpDto.setUpd_user(rs.getString("UPD_USER"));
        tmpDto.setIns_date(rs.getTimestamp("INS_DATE"));
        tmpDto.setIns_user(rs.getString("INS_USER"));
        tmpDto.setDel_flg(rs.getString("DEL_FLG"));
        list.add(tmpDto);
        tmpDto = null;
      }
    } finally {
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
   * LESSON_MSTを主キー項目(PK)で検索します。<br>
   * <p>
   * <b>●注意事項●</b><br>
   * ioDtoの主キーパラメータの値でDBを検索します。主キー単位でUNIQUEにレコードを1件のみ取得しますので、<br>
   * 本メソッドを呼び出して戻るListのサイズは必ず1以下のみです。<br>
   * これ以外のカラムに対する検索条件は設定できません。<br>
   * </p>
   *
   * @param con コネクション
   * @param ioDto 引き数：検索条件<br>
   *          戻り値：検索結果<br>
   *
   * @throws SQLException
   */
  public List<LessonMstEntity> selectPk(Connection con, LessonMstEntity ioDto) throws SQLException {
    // Looks up active rows (DEL_FLG "0") by LESSON_ID only and sets selectCount to the number of
    // rows found. It does not use or change the where, bind or sort state.
    List<LessonMstEntity> list = new ArrayList<LessonMstEntity>();
    LessonMstEntity tmpDto = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    StringBuffer sb = new StringBuffer("");

    sb.append(" SELECT " );
    sb.append(" LESSON_ID," );
    sb.append(" COURSE_ID," );
    sb.append(" LESSON_NM," );
    sb.append(" OPEN_DATE," );
    sb.append(" CLOSE_DATE," );
    sb.append(" OUTLINE," );
    sb.append(" COPY_CNT," );
    sb.append(" UPD_CNT," );
    sb.append(" UPD_DATE," );
    sb.append(" UPD_USER," );
    sb.append(" INS_DATE," );
    sb.append(" INS_USER," );
    sb.append(" DEL_FLG" );
    sb.append(" FROM LESSON_MST " );
    sb.append(" WHERE " );
    sb.append(" LESSON_ID = ? " );
    sb.append(" AND DEL_FLG = ? " );
    try {
      pstmt = con.prepareStatement(sb.toString());
      ParameterMetaData pmd = pstmt.getParameterMetaData();

      int index = 0;
      // A null id is bound as SQL NULL, which matches nothing, so the list comes back empty.
      if (null == ioDto.getLesson_id()) {
        pstmt.setNull(1, pmd.getParameterType(1));
      } else {
        pstmt.setString(1, ioDto.getLesson_id());
      }

      // Rows marked deleted are excluded, so a soft-deleted key looks absent here.
      pstmt.setString(2, "0");

      rs = pstmt.executeQuery();
      while (rs.next()) {
        tmpDto = new LessonMstEntity();
        tmpDto.setLesson_id(rs.getString("LESSON_ID"));
        tmpDto.setCourse_id(rs.getString("COURSE_ID"));
        tmpDto.setLesson_nm(rs.getString("LESSON_NM"));
        tmpDto.setOpen_date(rs.getString("OPEN_DATE"));
        tmpDto.setClose_date(rs.getString("CLOSE_DATE"));
        tmpDto.setOutline(rs.getString("OUTLINE"));
        if (null == rs.getObject("COPY_CNT")) {
          tmpDto.setCopy_cnt(null);
        } else {
          tmpDto.setCopy_cnt(rs.getBigDecimal("COPY_CNT").intValue());
        }
        if (null == rs.getObject("UPD_CNT")) {
          tmpDto.setUpd_cnt(null);
        } else {
          tmpDto.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
        }
        tmpDto.setUpd_date(rs.getTimestamp("UPD_DATE"));
        tmpDto.setUpd_user(rs.getString("UPD_USER"));
        tmpDto.setIns_date(rs.getTimestamp("INS_DATE"));
        tmpDto.setIns_user(rs.getString("INS_USER"));
        tmpDto.setDel_flg(rs.getString("DEL_FLG"));
        list.add(tmpDto);
        tmpDto = null;
      }

      setSelectCount(list.size());
    } finally {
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
   * LESSON_MSTを主キー項目(PK)で検索します（削除済みデータを含む）。<br>
   * <p>
   * <b>●注意事項●</b><br>
   * ioDtoの主キーパラメータの値でDBを検索します。主キー単位でUNIQUEにレコードを1件のみ取得しますので、<br>
   * 本メソッドを呼び出して戻るListのサイズは必ず1以下のみです。<br>
   * これ以外のカラムに対する検索条件は設定できません。<br>
   * </p>
   *
   * @param con コネクション
   * @param ioDto 引き数：検索条件<br>
   *          戻り値：検索結果<br>
   *
   * @throws SQLException
   */
  public List<LessonMstEntity> selectPkAll(Connection con, LessonMstEntity ioDto) throws SQLException {
    // Like selectPk but without the DEL_FLG filter. insert uses it to tell an active duplicate
    // from a soft-deleted row it can revive.
    List<LessonMstEntity> list = new ArrayList<LessonMstEntity>();
    LessonMstEntity tmpDto = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    StringBuffer sb = new StringBuffer("");

    sb.append(" SELECT " );
    sb.append(" LESSON_ID," );
    sb.append(" COURSE_ID," );
    sb.append(" LESSON_NM," );
    sb.append(" OPEN_DATE," );
    sb.append(" CLOSE_DATE," );
    sb.append(" OUTLINE," );
    sb.append(" COPY_CNT," );
    sb.append(" UPD_CNT," );
    sb.append(" UPD_DATE," );
    sb.append(" UPD_USER," );
    sb.append(" INS_DATE," );
    sb.append(" INS_USER," );
    sb.append(" DEL_FLG" );
    sb.append(" FROM LESSON_MST " );
    sb.append(" WHERE " );
    sb.append(" LESSON_ID = ? " );
    try {
      pstmt = con.prepareStatement(sb.toString());
      ParameterMetaData pmd = pstmt.getParameterMetaData();

      int index = 0;
      if (null == ioDto.getLesson_id()) {
        pstmt.setNull(1, pmd.getParameterType(1));
      } else {
        pstmt.setString(1, ioDto.getLesson_id());
      }

      rs = pstmt.executeQuery();
      while (rs.next()) {
        tmpDto = new LessonMstEntity();
        tmpDto.setLesson_id(rs.getString("LESSON_ID"));
        tmpDto.setCourse_id(rs.getString("COURSE_ID"));
        tmpDto.setLesson_nm(rs.getString("LESSON_NM"));
        tmpDto.setOpen_date(rs.getString("OPEN_DATE"));
        tmpDto.setClose_date(rs.getString("CLOSE_DATE"));
        tmpDto.setOutline(rs.getString("OUTLINE"));
        if (null == rs.getObject("COPY_CNT")) {
          tmpDto.setCopy_cnt(null);
        } else {
          tmpDto.setCopy_cnt(rs.getBigDecimal("COPY_CNT").intValue());
        }
        if (null == rs.getObject("UPD_CNT")) {
          tmpDto.setUpd_cnt(null);
        } else {
          tmpDto.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
        }
        tmpDto.setUpd_date(rs.getTimestamp("UPD_DATE"));
        tmpDto.setUpd_user(rs.getString("UPD_USER"));
        tmpDto.setIns_date(rs.getTimestamp("INS_DATE"));
        tmpDto.setIns_user(rs.getString("INS_USER"));
        tmpDto.setDel_flg(rs.getString("DEL_FLG"));
        list.add(tmpDto);
        tmpDto = null;
      }

      setSelectCount(list.size());
    } finally {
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
   * LESSON_MSTの排他チェック用データを取得します。<br>
   * <p>
   * <b>●注意事項●</b><br>
   * 排他制御時に行うためのデータ取得をします。<br>
   *
   * @param con コネクション
   * @param ioDto 排他対象のテーブルキー情報
   * @return 取得した情報
   *
   * @throws SQLException
   */
  private List<LessonMstEntity> lockData(Connection con, LessonMstEntity ioDto) throws SQLException {
    // Reads the row by LESSON_ID, whatever its DEL_FLG, and locks it with FOR UPDATE NOWAIT. The
    // lock lasts until the connection's current transaction ends, and the UPDATE that follows
    // relies on it holding.
    List<LessonMstEntity> list = new ArrayList<LessonMstEntity>();
    LessonMstEntity tmpDto = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    StringBuffer sb = new StringBuffer("");

    sb.append(" SELECT " );
    sb.append(" LESSON_ID," );
    sb.append(" COURSE_ID," );
    sb.append(" LESSON_NM," );
    sb.append(" OPEN_DATE," );
    sb.append(" CLOSE_DATE," );
    sb.append(" OUTLINE," );
    sb.append(" COPY_CNT," );
    sb.append(" UPD_CNT," );
    sb.append(" UPD_DATE," );
    sb.append(" UPD_USER," );
    sb.append(" INS_DATE," );
    sb.append(" INS_USER," );
    sb.append(" DEL_FLG" );
    sb.append(" FROM LESSON_MST " );
    sb.append(" WHERE " );
    sb.append(" LESSON_ID = ? " );
    // NOWAIT makes the database raise an error at once when another transaction holds the row
    // instead of waiting; update and delete turn SQLState 55P03 (lock not available) into -999.
    sb.append(" FOR UPDATE NOWAIT " );
    try {
      pstmt = con.prepareStatement(sb.toString());
      ParameterMetaData pmd = pstmt.getParameterMetaData();

      int index = 0;
      if (null == ioDto.getLesson_id()) {
        pstmt.setNull(1, pmd.getParameterType(1));
      } else {
        pstmt.setString(1, ioDto.getLesson_id());
      }

      rs = pstmt.executeQuery();
      while (rs.next()) {
        tmpDto = new LessonMstEntity();
        tmpDto.setLesson_id(rs.getString("LESSON_ID"));
        tmpDto.setCourse_id(rs.getString("COURSE_ID"));
        tmpDto.setLesson_nm(rs.getString("LESSON_NM"));
        tmpDto.setOpen_date(rs.getString("OPEN_DATE"));
        tmpDto.setClose_date(rs.getString("CLOSE_DATE"));
        tmpDto.setOutline(rs.getString("OUTLINE"));
        if (null == rs.getObject("COPY_CNT")) {
          tmpDto.setCopy_cnt(null);
        } else {
          tmpDto.setCopy_cnt(rs.getBigDecimal("COPY_CNT").intValue());
        }
        if (null == rs.getObject("UPD_CNT")) {
          tmpDto.setUpd_cnt(null);
        } else {
          tmpDto.setUpd_cnt(rs.getBigDecimal("UPD_CNT").intValue());
        }
        tmpDto.setUpd_date(rs.getTimestamp("UPD_DATE"));
        tmpDto.setUpd_user(rs.getString("UPD_USER"));
        tmpDto.setIns_date(rs.getTimestamp("INS_DATE"));
        tmpDto.setIns_user(rs.getString("INS_USER"));
        tmpDto.setDel_flg(rs.getString("DEL_FLG"));
        list.add(tmpDto);
        tmpDto = null;
      }

      // selectCount is also overwritten by this internal read, so after update or delete it
      // reflects the locked rows, not the last search.
      setSelectCount(list.size());
    } finally {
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
   * LESSON_MSTをINSERTします。<br>
   * <p>
   * <b>●注意事項●</b><br>
   * 同じキーの削除済みデータが存在する場合には、そのUPD_CNTを引き継いでUPDATEします。<br>
   * </p>
   *
   *
   * @param con コネクション
   * @param ioDto 登録用パラメータ<br>
   *            ＜br＞
   *            ioDtoに設定されたデータをINSERTします。
   * @param updUser 更新者
   * @return 処理結果<br>
   *         -1 : 登録対象データが既にDBに存在しています。<br>
   *          0 : DB登録/更新は正常に終了しました。<br>
   *
   * @throws SQLException
   * @throws ParseException
   */
  public int insert(Connection con, LessonMstEntity ioDto, String updUser) throws SQLException, ParseException {
    // The empty list is replaced at once by the selectPkAll result.
    List<LessonMstEntity> list = new ArrayList<LessonMstEntity>();
    int rtnVal = 0;

    //既にキーが存在するかチェック
    list = selectPkAll(con, ioDto);
    // An active row gives -1 without writing anything. A soft-deleted row takes the stored UPD_CNT
    // into ioDto, which changes the caller's object, so update's counter check passes and its
    // DEL_FLG "0" brings the row back. Any other DEL_FLG value, or no row at all, falls through to
    // the INSERT.
    for(LessonMstEntity tmpDto : list) {
      //DB上に既にレコードが存在している場合
      if("0".equals(tmpDto.getDel_flg())){
        return -1;
      } else if("1".equals(tmpDto.getDel_flg())){
        ioDto.setUpd_cnt(tmpDto.getUpd_cnt());
        return update(con, ioDto, updUser);
      }
    }

    PreparedStatement pstmt = null;
    StringBuffer sb = new StringBuffer("");

    sb.append(" INSERT INTO LESSON_MST " );
    sb.append(" ( " );
    sb.append(" LESSON_ID," );
    sb.append(" COURSE_ID," );
    sb.append(" LESSON_NM," );
    sb.append(" OPEN_DATE," );
    sb.append(" CLOSE_DATE," );
    sb.append(" OUTLINE," );
    sb.append(" COPY_CNT," );
    sb.append(" UPD_CNT," );
    sb.append(" UPD_DATE," );
    sb.append(" UPD_USER," );
    sb.append(" INS_DATE," );
    sb.append(" INS_USER," );
    sb.append(" DEL_FLG" );
    sb.append(" ) " );
    sb.append(" VALUES " );
    sb.append(" ( " );
    sb.append(" ?, " );
    sb.append(" ?, " );
    sb.append(" ?, " );
    sb.append(" ?, " );
    sb.append(" ?, " );
    sb.append(" ?, " );
    sb.append(" ?, " );
    sb.append(" ?, " );
    sb.append(" ?, " );
    sb.append(" ?, " );
    sb.append(" ?, " );
    sb.append(" ?, " );
    sb.append(" ? " );
    sb.append(" ) " );
    try {
      pstmt = con.prepareStatement(sb.toString());
      ParameterMetaData pmd = pstmt.getParameterMetaData();

      int index = 0;
      // Each nullable field is bound as SQL NULL with the driver-reported type when it is null, so
      // parameter numbers 1 to 7 follow the column list above.
      if (null == ioDto.getLesson_id()) {
        pstmt.setNull(1, pmd.getParameterType(1));
      } else {
        pstmt.setString(1, ioDto.getLesson_id());
      }
      if (null == ioDto.getCourse_id()) {
        pstmt.setNull(2, pmd.getParameterType(2));
      } else {
        pstmt.setString(2, ioDto.getCourse_id());
      }
      if (null == ioDto.getLesson_nm()) {
        pstmt.setNull(3, pmd.getParameterType(3));
      } else {
        pstmt.setString(3, ioDto.getLesson_nm());
      }
      if (null == ioDto.getOpen_date()) {
        pstmt.setNull(4, pmd.getParameterType(4));
      } else {
        pstmt.setString(4, ioDto.getOpen_date());
      }
      if (null == ioDto.getClose_date()) {
        pstmt.setNull(5, pmd.getParameterType(5));
      } else {
        pstmt.setString(5, ioDto.getClose_date());
      }
      if (null == ioDto.getOutline()) {
        pstmt.setNull(6, pmd.getParameterType(6));
      } else {
        pstmt.setString(6, ioDto.getOutline());
      }
      if (null == ioDto.getCopy_cnt()) {
        pstmt.setNull(7, pmd.getParameterType(7));
      } else {
        pstmt.setInt(7, ioDto.getCopy_cnt());
      }
      // A new row always starts with update counter 0, whatever ioDto holds.
      pstmt.setInt(8, 0);

      // UPD_DATE and INS_DATE both come from WaltzUtil.getSystemTime, and updUser fills both the
      // update and insert user columns.
      pstmt.setTimestamp(9, WaltzUtil.getSystemTime());

      pstmt.setString(10, updUser);

      pstmt.setTimestamp(11, WaltzUtil.getSystemTime());

      pstmt.setString(12, updUser);

      // New rows are always inserted as active.
      pstmt.setString(13, "0");

      //ＳＱＬ文の実行
      pstmt.executeUpdate();
    } catch (SQLException sqle) {
      // SQLState 23505 is a unique-key violation, for example when another transaction inserts the
      // same LESSON_ID between the selectPkAll check and this INSERT. It is reported as -1, like
      // an existing row; every other SQL error is rethrown.
      if ("23505".equals(sqle.getSQLState())) {
        rtnVal = -1;
      } else {
        throw sqle;
      }
    } finally {
      if (null != pstmt) {
        pstmt.close();
        pstmt = null;
      }
    }

    return rtnVal;
  }

  /**
   * LESSON_MSTのUPDATEをします。<br>
   * <p>
   * <b>●注意事項●</b><br>
   * 本メソッドはDBから取得したUPD_CNTと一致するかを判定し、<br>
   * 一致しない場合には例外を投げずに処理結果を -2 で戻り値に返します。<br>
   * また一致する場合には、UPD_CNTを＋１したもの（9999を超える場合は0）がUPDATEされます。<br>
   * </p>
   *
   *
   * @param con コネクション
   * @param ioDto 更新用パラメータ<br>
   *            ＜br＞
   *            ioDtoに設定されたデータをUPDATEします。
   * @param updUser 更新者
   * @return 処理結果<br>
   *        -999 : 対象データがロックされています。<br>
   *         -2 : DBの更新カウンタが更新時のカウンタより進んでいるため、別UserによってDBが更新されています。<br>
   *          0 : DB更新は正常に終了しました。<br>
   *          1 : 更新対象データがDBに存在しません。<br>
   *
   * @throws SQLException
   * @throws ParseException
   */
  public int update(Connection con, LessonMstEntity ioDto, String updUser) throws SQLException, ParseException {
    // Returns -999 when the row is locked by someone else, -2 on a counter mismatch, 1 when no row
    // was updated and 0 on success. ioDto must carry the UPD_CNT read earlier: a null counter
    // throws NullPointerException once a row is found.
    List<LessonMstEntity> list = new ArrayList<LessonMstEntity>();
    int rtnVal = 0;

    //UPDATE処理前に対象データを再取得
    try {
      list = lockData(con, ioDto);
    } catch (SQLException sqle) {
      // Only lock contention is turned into a return code; every other SQL error from lockData is
      // passed on.
      if ("55P03".equals(sqle.getSQLState())) {
        rtnVal = -999;
        return rtnVal;
      } else {
        throw sqle;
      }
    }
    // lockData adds only non-null entities. A missing row leaves the list empty, so the loop is
    // skipped, the UPDATE touches 0 rows and the 1 result is set further down. Counters are
    // compared with equals, so a value that wrapped to 0 must still match exactly.
    for(LessonMstEntity tmpDto : list) {
      //DB上にレコードが存在しない場合
      if(tmpDto == null){
        return 1;
      }
      //外部項目等で取得したキーに対しての更新カウンタが異なる場合
      if(! ioDto.getUpd_cnt().equals(tmpDto.getUpd_cnt())){
        return -2;
      }
    }

    PreparedStatement pstmt = null;
    StringBuffer sb = new StringBuffer("");

    sb.append(" UPDATE LESSON_MST " );
    sb.append(" SET " );
    // Every listed column is overwritten from ioDto; a null field writes NULL rather than keeping
    // the stored value.
    sb.append(" COURSE_ID = ? , " );
    sb.append(" LESSON_NM = ? , " );
    sb.append(" OPEN_DATE = ? , " );
    sb.append(" CLOSE_DATE = ? , " );
    sb.append(" OUTLINE = ? , " );
    sb.append(" COPY_CNT = ? , " );
    sb.append(" UPD_CNT = ? , " );
    sb.append(" UPD_DATE = ? , " );
    sb.append(" UPD_USER = ? , " );
    // DEL_FLG is always set back to "0", which is how insert's call on a soft-deleted row makes it
    // active again.
    sb.append(" DEL_FLG = ?  " );
    sb.append(" WHERE " );
    // The WHERE has no UPD_CNT condition, so the check against the locked row above is the only
    // guard against lost updates.
    sb.append(" LESSON_ID = ? " );
    try {
      pstmt = con.prepareStatement(sb.toString());
      ParameterMetaData pmd = pstmt.getParameterMetaData();

      int index = 0;
      if (null == ioDto.getCourse_id()) {
        pstmt.setNull(1, pmd.getParameterType(1));
      } else {
        pstmt.setString(1, ioDto.getCourse_id());
      }
      if (null == ioDto.getLesson_nm()) {
        pstmt.setNull(2, pmd.getParameterType(2));
      } else {
        pstmt.setString(2, ioDto.getLesson_nm());
      }
      if (null == ioDto.getOpen_date()) {
        pstmt.setNull(3, pmd.getParameterType(3));
      } else {
        pstmt.setString(3, ioDto.getOpen_date());
      }
      if (null == ioDto.getClose_date()) {
        pstmt.setNull(4, pmd.getParameterType(4));
      } else {
        pstmt.setString(4, ioDto.getClose_date());
      }
      if (null == ioDto.getOutline()) {
        pstmt.setNull(5, pmd.getParameterType(5));
      } else {
        pstmt.setString(5, ioDto.getOutline());
      }
      if (null == ioDto.getCopy_cnt()) {
        pstmt.setNull(6, pmd.getParameterType(6));
      } else {
        pstmt.setInt(6, ioDto.getCopy_cnt());
      }
      // The counter goes up by one and wraps after 9999: 9998 becomes 9999, and 9999 becomes 0.
      if (ioDto.getUpd_cnt().intValue() + 1 <= 9999) {
        pstmt.setInt(7, ioDto.getUpd_cnt().intValue() + 1);
      } else {
        pstmt.setInt(7, 0);
      }

      pstmt.setTimestamp(8, WaltzUtil.getSystemTime());

      pstmt.setString(9, updUser);

      pstmt.setString(10, "0");

      if (null == ioDto.getLesson_id()) {
        pstmt.setNull(11, pmd.getParameterType(11));
      } else {
        pstmt.setString(11, ioDto.getLesson_id());
      }

      //ＳＱＬ文の実行
      if (0 == pstmt.executeUpdate()) {
        // No row matched LESSON_ID, including the case where lockData found nothing.
        rtnVal = 1;
      }
    } finally {
      if (null != pstmt) {
        pstmt.close();
        pstmt = null;
      }
    }

    return rtnVal;
  }

  /**
   * LESSON_MSTのDELETEをします（DEL_FLGを1に更新）。<br>
   *
   *
   * @param con コネクション
   * @param ioDto 削除対象のキー<br>
   *            ＜br＞
   *            ioDtoに設定されたデータをDELETEします。
   * @param updUser 更新者
   * @return 処理結果<br>
   *        -999 : 対象データがロックされています。<br>
   *         -2 : DBの更新カウンタが更新時のカウンタより進んでいるため、別UserによってDBが更新されています。<br>
   *          0 : DB削除は正常に終了しました。<br>
   *          2 : 更新対象データが既にDBにないため削除できません。<br>
   *
   * @throws SQLException
   * @throws ParseException
   */
  public int delete(Connection con, LessonMstEntity ioDto, String updUser) throws SQLException, ParseException {
    // Soft delete: the row stays in place with DEL_FLG "1". It returns -999 when the row is
    // locked, -2 on a counter mismatch, 2 when no row was updated and 0 on success, and ioDto must
    // carry the UPD_CNT read earlier.
    List<LessonMstEntity> list = new ArrayList<LessonMstEntity>();
    int rtnVal = 0;

    //DELETE処理前に対象データを再取得
    try {
      list = lockData(con, ioDto);
    } catch (SQLException sqle) {
      if ("55P03".equals(sqle.getSQLState())) {
        rtnVal = -999;
        return rtnVal;
      } else {
        throw sqle;
      }
    }
    // As in update, a missing row gives an empty list, so the result 2 comes from the UPDATE
    // touching 0 rows, not from this loop.
    for(LessonMstEntity tmpDto : list) {
      //DB上にレコードが存在しない場合
      if(tmpDto == null){
        return 2;
      }
      //外部項目等で取得したキーに対しての更新カウンタが異なる場合
      if(! ioDto.getUpd_cnt().equals(tmpDto.getUpd_cnt())){
        return -2;
      }
    }

    PreparedStatement pstmt = null;
    StringBuffer sb = new StringBuffer("");

    sb.append(" UPDATE LESSON_MST " );
    sb.append(" SET " );
    sb.append(" UPD_CNT = ? , " );
    sb.append(" UPD_DATE = ? , " );
    sb.append(" UPD_USER = ? , " );
    sb.append(" DEL_FLG = ?  " );
    sb.append(" WHERE " );
    sb.append(" LESSON_ID = ? " );
    try {
      pstmt = con.prepareStatement(sb.toString());

      // Counter handling is the same as in update: the value goes up by one and wraps to 0 after
      // 9999.
      if (ioDto.getUpd_cnt().intValue() + 1 <= 9999) {
        pstmt.setInt(1, ioDto.getUpd_cnt().intValue() + 1);
      } else {
        pstmt.setInt(1, 0);
      }

      pstmt.setTimestamp(2, WaltzUtil.getSystemTime());

      pstmt.setString(3, updUser);

      // "1" marks the row deleted. selectPk and cntRecordPK then skip it, and insert later treats
      // it as a row to revive.
      pstmt.setString(4, "1");

      // The metadata is read after parameters 1 to 4 are bound because only parameter 5 may need a
      // typed setNull.
      ParameterMetaData pmd = pstmt.getParameterMetaData();

      int index = 0;
      if (null == ioDto.getLesson_id()) {
        pstmt.setNull(5, pmd.getParameterType(5));
      } else {
        pstmt.setString(5, ioDto.getLesson_id());
      }

      //ＳＱＬ文の実行
      if (0 == pstmt.executeUpdate()) {
        // No row had this LESSON_ID, so the caller gets 2 instead of 0.
        rtnVal = 2;
      }
    } finally {
      if (null != pstmt) {
        pstmt.close();
        pstmt = null;
      }
    }

    return rtnVal;
  }

}
