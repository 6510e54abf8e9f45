/*
 * Study-progress helpers that read and write course records over a JDBC connection supplied by the
 * caller. They resolve a title name, pick the next teaching material and the next screen,
 * accumulate per-category right and wrong counts, stamp start and end times on progress rows, and
 * keep a per-lesson learning timer. Each method builds fresh DAOs, or a CommonExecDao for keyed
 * statements from BusinessUtilCreateSql. Each DAO gets a WHERE fragment and positional bind
 * values, runs a select, then updates or inserts. Write methods return 0 on success and -1 as soon
 * as a DAO call returns non-zero, without undoing writes already issued, so commit and rollback
 * rest with whoever owns the connection. The class keeps no mutable state. updProgressFrom sets
 * start stamps that updProgressTo later fills with end stamps, and startLessonLearnedTime opens
 * timer rows that stopLessonLearnedTime closes.
 */
package jp.co.lanlador.waltz.common;

import java.lang.reflect.InvocationTargetException;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jp.co.lanlador.waltz.common.dao.CalenderMstDao;
import jp.co.lanlador.waltz.common.dao.ChapterDetailMstDao;
import jp.co.lanlador.waltz.common.dao.CommonExecDao;
import jp.co.lanlador.waltz.common.dao.LessonLearnedTimeDao;
import jp.co.lanlador.waltz.common.dao.NewLearningInfoDao;
import jp.co.lanlador.waltz.common.dao.ProgressDao;
import jp.co.lanlador.waltz.common.dao.ProgressDetailDao;
import jp.co.lanlador.waltz.common.dao.TestCategoryResultDao;
import jp.co.lanlador.waltz.common.dao.entity.ChapterDetailMstEntity;
import jp.co.lanlador.waltz.common.dao.entity.LessonLearnedTimeEntity;
import jp.co.lanlador.waltz.common.dao.entity.NewLearningInfoEntity;
import jp.co.lanlador.waltz.common.dao.entity.ProgressDetailEntity;
import jp.co.lanlador.waltz.common.dao.entity.ProgressEntity;
import jp.co.lanlador.waltz.common.dao.entity.TestCategoryResultEntity;

/**
 * BusinessUtilクラスです。
 */
public class BusinessUtil {

    /** 画面ID(確認問題一覧) */
    private static final String SCREEN_ID_01 = "WCON0030_UI01";
    /** 画面ID(問題一覧) */
    private static final String SCREEN_ID_02 = "WCON0030_UI02";
    /** 画面ID(白紙答案) */
    private static final String SCREEN_ID_03 = "WCON0030_UI03";

    /**
     * 補足・タイトル名を取得します。
     *
     * @param connection 接続コネクション
     * @param chapterId 補足・表題ID
     * @param teachingMaterialId 教材ID
     * @param titleType 表題種別
     * @return 補足・タイトル名
     *
     * @throws SQLException SQL例外
     * @throws ParseException 解析例外
     */
    public String getTitleName(Connection connection, String chapterId, String teachingMaterialId, String titleType)
            throws SQLException, ParseException {

        // 戻り値の設定
        String result = "";

        // Two lookups. First, the master row for this chapter and material gives its study order,
        // title type and title name. If the stored type equals titleType, that name is returned.
        // If titleType compares greater, the result is empty. Otherwise an earlier row of the
        // requested type in the same chapter is searched for. Every exit without a match returns
        // the empty string, never null.
        try {

            // 変数
            String studyOrder = "";
            String ttlType = "";
            String ttlNm = "";

            // 補足表題クラス
            ChapterDetailMstDao daoA = new ChapterDetailMstDao();

            // 補足表題Entity
            ChapterDetailMstEntity entityA = new ChapterDetailMstEntity();

            // 補足・表題IDがセットされる
            entityA.setChapter_id(chapterId);

            // 教材IDがセットされる
            entityA.setTeaching_material_id(teachingMaterialId);

            // 補足表題Daoのselect()を呼び出す
            List<ChapterDetailMstEntity> beAnsResultLst = daoA.selectPk(connection, entityA);

            // リストが空かどうかを判断する
            if (beAnsResultLst.isEmpty()) {
                // No master row for this chapter and material, so the empty string is returned
                // before any comparison is made.
                return result;
            }

            // Listの中身を取り出す

            for (ChapterDetailMstEntity eb : beAnsResultLst) {
                // getStudy_order() must be non-null here. intValue() drops any fraction, and the
                // number becomes a string because the later bind value is passed as text tagged
                // numeric. If selectPk returns several rows, the values of the last one are kept.
                studyOrder = Integer.toString(eb.getStudy_order().intValue());
                ttlType = eb.getTitle_type();
                ttlNm = eb.getTitle_nm();
            }

            // 画面の表題種別とDB の表題種別を比較する
            int comp = titleType.compareTo(ttlType);

            // 画面の表題種別とDB の表題種別が等しい場合
            // 処理終了
            if (comp == 0) {

                // 戻り値の設定
                result = ttlNm;

                // Reached when compareTo gave 0. The comparison is String.compareTo, so it is
                // lexicographic on the codes, not numeric, and a null titleType or stored type
                // throws NullPointerException. Example: screen type "01" against stored "01" gives
                // 0 and returns the stored name.
                return result;
            }

            // 画面の表題種別がDB の表題種別より"項"に近い場合
            // 処理終了(該当データなし)
            else if (comp > 0) {
                // Example: screen type "02" against stored "01" gives 1, and the method returns
                // empty here. Screen type "01" against stored "02" gives -1 and falls through to
                // the backward search below.
                return result;
            }

            // 上記以外の場合

            // 当補足・表題IDより学習順の若いデータで、画面表題種別と同じ表題種別のデータを取得する
            // 取得データのうち、学習順の最も大きいデータの表題名を返す

            // 補足表題Daoクラスを生成する
            ChapterDetailMstDao daoB = new ChapterDetailMstDao(1);

            // WhereString、BindValue、SortOrderの設定
            // StringBufferの作成
            StringBuffer sb = new StringBuffer();

            // StringBufferの加算
            sb.append(" WHERE ");
            // The material ID is not part of this filter, so any material of the same chapter can
            // supply the title.
            sb.append(" CHAPTER_ID = ? ");
            // Strictly lower study order, so only rows placed before the current one qualify.
            sb.append(" AND STUDY_ORDER < ? ");
            // Only rows whose title type equals the requested screen type qualify, which is the
            // type that failed to match the current row.
            sb.append(" AND TITLE_TYPE = ? ");
            // Rows count only when DEL_FLG matches the bound "0". It is the fourth placeholder.
            sb.append(" AND DEL_FLG = ? ");

            // WhereStringを設定する
            daoB.clearWhere();
            // clearWhere runs first so the DAO holds only this fragment, and the fragment itself
            // begins with WHERE.
            daoB.addWhereString(sb.toString());

            // BindValueを設定する
            daoB.addBindValue("varchar", chapterId);
            // Bind values are positional and must follow the placeholder order above: chapter,
            // study order, title type, delete flag. Each type tag must suit its column.
            daoB.addBindValue("numeric", studyOrder);
            daoB.addBindValue("bpchar", titleType);
            daoB.addBindValue("bpchar", "0");

            // ソート順の設定

            // SortOrderを設定する
            daoB.clearSort();
            // Descending study order puts the nearest preceding row of the requested type first.
            daoB.addSortOrder("DESC", "STUDY_ORDER");

            // 補足表題Daoのselect()を呼び出す
            List<ChapterDetailMstEntity> beAnsResultLst2 = daoB.select(connection, 1);

            // リストが空かどうかを判断する
            if (beAnsResultLst2.isEmpty()) {
                // No earlier row of the requested type exists, so the result stays empty.
                return result;
            }

            // Listの中身を取り出す
            for (ChapterDetailMstEntity eb : beAnsResultLst2) {
                // The loop keeps the name of the last row returned. With the descending sort and 1
                // passed to both the constructor and select, a single returned row is the closest
                // earlier title of that type.
                result = eb.getTitle_nm();
            }

        } catch (SQLException sqlex) {
            // このtry節で発生した例外をcatchする
            throw sqlex;

        }

        // Reached only after the backward search has assigned a name.
        return result;
    }

    /**
     * 次の教材を取得します。
     *
     * @param connection 接続コネクション
     * @param lessonId レッスンID
     * @param chapterId 補足・表題ID
     * @param userId ユーザID
     * @return 教材Entity
     *
     * @throws SQLException SQL例外
     * @throws ParseException 解析例外
     * @throws ClassNotFoundException Not Found例外
     * @throws NoSuchMethodException NoSuchMethod例外
     * @throws IllegalAccessException IllegalAccess例外
     * @throws InvocationTargetException InvocationTarget例外
     * @throws InstantiationException Instantiation例外
     * @throws IllegalArgumentException IllegalArgument例外
     * @throws SecurityException Security例外
     */
    public ChapterDetailMstEntity getNextMaterial(Connection connection, String lessonId, String chapterId, String userId)
            throws SQLException, ParseException, SecurityException, IllegalArgumentException, ClassNotFoundException,
            NoSuchMethodException, IllegalAccessException, InvocationTargetException, InstantiationException {

        // 補足表題Entity
        ChapterDetailMstEntity entityA = new ChapterDetailMstEntity();

        // Up to three keyed statements run through one CommonExecDao. "001" looks for a material
        // in the current chapter for this user. If none is found, "002" finds a following chapter
        // of the lesson and "003" its first material. Only the first row of each result is read.
        // The result carries chapter ID, material ID and material type, or is null when neither
        // path yields a material, so callers must check for null.
        try {

            // Statements are selected by the BusinessUtilCreateSql class name plus a key, and the
            // trailing 0 is passed the same way to every call here.
            CommonExecDao executer = new CommonExecDao();
            // The same executer is reused for each statement, so its bind values are cleared
            // before each new set is added; stale values would shift every placeholder.
            executer.clearBindValue();
            // Five values in the placeholder order of "001": chapter, "0", chapter again, user,
            // "0". chapterId appears twice because binding is positional and the statement
            // consumes it at two places.
            executer.addBindValue("varchar", chapterId);
            executer.addBindValue("bpchar", "0");
            executer.addBindValue("varchar", chapterId);
            executer.addBindValue("varchar", userId);
            executer.addBindValue("bpchar", "0");
            // Rows come back as maps keyed by upper-case column name, with string values.
            List<Map<String, String>> list = executer.executeSql(connection, BusinessUtilCreateSql.class.getName(), "001", 0);

            // A row means the current chapter still has a material available. Only the first row
            // is used, so the choice among several depends on the statement's own ordering.
            if (list.size() > 0) {
                // 一件目のみ取得する
                Map<String, String> map = list.get(0);
                // The chapter stays the one passed in. Only material ID and type come from the
                // row.
                entityA.setChapter_id(chapterId);
                entityA.setTeaching_material_id(map.get("TEACHING_MATERIAL_ID"));
                entityA.setTeaching_material_type(map.get("TEACHING_MATERIAL_TYPE"));
            } else {
                // 補足・表題IDに紐づく教材に受講可能なものが存在しないため
                // 次のLessonの最初の教材(学習順が若い教材)を取得する　処理開始
                // レッスン学習者情報よりチャプターIDを取得する。
                executer.clearBindValue();
                // Statement "002" takes lesson, "0", lesson, current chapter, "0". The current
                // chapter is what lets it find the chapter that follows within the lesson.
                executer.addBindValue("varchar", lessonId);
                executer.addBindValue("bpchar", "0");
                executer.addBindValue("varchar", lessonId);
                executer.addBindValue("varchar", chapterId);
                executer.addBindValue("bpchar", "0");
                List<Map<String, String>> list2 = executer.executeSql(connection, BusinessUtilCreateSql.class.getName(), "002", 0);

                // レコードは取得できたが、Lessonの最初の教材は受講可能なものなのかをチェック
                if (list2.size() > 0) {

                    // 次に受講するChapterIdを取り出す
                    // 一件目のみ取得する
                    Map<String, String> map2 = list2.get(0);
                    // This chapter ID drives statement "003" and also ends up in the returned
                    // entity.
                    String nextChapterId = map2.get("CHAPTER_ID");

                    // Cleared again because "003" needs only two values: the next chapter and the
                    // flag.
                    executer.clearBindValue();
                    executer.addBindValue("varchar", nextChapterId);
                    executer.addBindValue("bpchar", "0");

                    // 上記のチャプターIDを使用して補足・表題情報から最初の教材情報を取得する。
                    List<Map<String, String>> list3 = executer.executeSql(connection, BusinessUtilCreateSql.class.getName(), "003", 0);

                    // No material under the next chapter, so null is returned, the same outcome as
                    // when no next chapter exists at all.
                    if (list3.size() > 0) {
                        // 一件目のみ取得する
                        Map<String, String> map3 = list3.get(0);

                        // 取得してきた値をエンティティにセットする
                        entityA.setChapter_id(nextChapterId);
                        // The entity now names the next chapter, not the one passed in, so callers
                        // must read the chapter from the result.
                        entityA.setTeaching_material_id(map3.get("TEACHING_MATERIAL_ID"));
                        entityA.setTeaching_material_type(map3.get("TEACHING_MATERIAL_TYPE"));
                    } else {
                        // 次のLessonに教材が存在しないため、Nullを返す
                        entityA = null;
                    }
                } else {
                    // 補足・表題ID以外、受講可能な教材が存在しないため、Nullを返す
                    entityA = null;
                }
            }

        } catch (SQLException sqlex) {

            // このtry節で発生した例外をcatchする
            throw sqlex;
        }

        // 戻り値を返す
        return entityA;
    }

    /**
     * 確認問題分野正誤結果を更新します。
     *
     * @param connection 接続コネクション
     * @param questionCategoryId 問題分類ID
     * @param lessonId レッスンID
     * @param chapterId 補足・表題ID
     * @param userId ユーザID
     * @param rightCntIn 正解数入力値
     * @param wrongCntIn 不正解数入力値
     * @return 処理結果
     *
     * @throws SQLException SQL例外
     * @throws ParseException 解析例外
     */
    public int updTestCategoryResult(Connection connection, String questionCategoryId, String lessonId, String chapterId,
            String userId, int rightCntIn, int wrongCntIn) throws SQLException, ParseException {

        // 戻り値の設定
        int result = 0;

        // Upserts the right and wrong counters for one category, lesson, chapter and user. An
        // existing row has the inputs added to it. A missing row is inserted with the inputs as
        // its starting counts. Inputs are used as given with no range check, so a negative value
        // lowers a stored count. Example: stored 3 right and 1 wrong plus inputs 2 and 1 gives 5
        // and 2. Returns 0 on success and -1 when update or insert returns non-zero.
        try {
            // 確認問題分野正誤結果クラス
            TestCategoryResultDao daoA = new TestCategoryResultDao();

            // 確認問題分野正誤結果Entity
            TestCategoryResultEntity entityA = new TestCategoryResultEntity();

            // 問題分類IDがセットされる
            entityA.setQuestion_category_id(questionCategoryId);

            // レッスンIDがセットされる
            entityA.setLesson_id(lessonId);

            // 補足・表題IDがセットされる
            entityA.setChapter_id(chapterId);

            // ユーザーIDがセットされる
            entityA.setUser_id(userId);

            // 確認問題分野正誤結果Daoのselect()を呼び出す
            List<TestCategoryResultEntity> beAnsResultLst = daoA.selectPk(connection, entityA);

            // リストが空かどうかを判断する
            if (!beAnsResultLst.isEmpty()) {

                // データが存在する場合

                // EntityにListの中身を格納する

                for (TestCategoryResultEntity eb : beAnsResultLst) {

                    // 正解数に画面の正解数をplusする
                    eb.setRight_cnt(eb.getRight_cnt().intValue() + rightCntIn);

                    // 不正解数に画面の不正解数をplusする
                    eb.setWrong_cnt(eb.getWrong_cnt().intValue() + wrongCntIn);

                    // 確認問題分野正誤結果Daoのupdate()を呼び出す
                    int updateResult = daoA.update(connection, eb, userId);

                    // 戻り値が0(エラーなし)かどうかを判断する
                    if (updateResult != 0) {

                        // データの更新が正しくない場合

                        // 戻り値の設定
                        result = -1;

                        // Stops at the first failed update. Rows already updated in this loop
                        // remain written on the connection.
                        return result;
                    }
                }
            } else {

                // データが存在しない場合

                // Entityに値をセットする

                // 問題分類IDがセットされる
                entityA.setQuestion_category_id(questionCategoryId);

                // レッスンIDがセットされる
                entityA.setLesson_id(lessonId);

                // 補足・表題IDがセットされる
                entityA.setChapter_id(chapterId);

                // ユーザIDがセットされる
                entityA.setUser_id(userId);

                // 正解数が画面の正解数をセットされる
                entityA.setRight_cnt(rightCntIn);

                // 不正解数が画面の不正解数をセットされる
                entityA.setWrong_cnt(wrongCntIn);

                // 確認問題分野正誤結果Daoのinsert()を呼び出す
                int insertResult = daoA.insert(connection, entityA, userId);

                // 戻り値が0(エラーなし)かどうかを判断する
                if (insertResult != 0) {

                    // データの挿入が正しくない場合

                    // 戻り値の設定
                    result = -1;

                    // The insert returned non-zero, so the new counters row may not exist.
                    return result;
                } else {
                    // データの挿入が正しい場合

                    // 戻り値の設定
                    result = 0;

                    return result;
                }
            }
        } catch (SQLException sqlex) {

            // このtry節で発生した例外をcatchする
            throw sqlex;

        }
        // Reached after every matched row updated with a return of 0.
        return result;
    }

    /**
     * フレームプログレスinfoを更新します。
     *
     * @param connection 接続コネクション
     * @param lessonId レッスンID
     * @param chapterId 補足・表題ID
     * @param teachingMaterialId 教材ID
     * @param userId ユーザID
     * @return 処理結果
     *
     * @throws SQLException SQL例外
     * @throws ParseException 解析例外
     */
    public int updProgressFrom(Connection connection, String lessonId, String chapterId, String teachingMaterialId,
            String userId) throws SQLException, ParseException {

        // 戻り値の設定
        int result = 0;

        // Marks the start of a material in four steps, run in order. It reads the material type,
        // stamps the open progress-detail row with a full timestamp, and stamps the chapter
        // progress row with a date if it has none yet. It then records chapter, material and type
        // as the user's current position in the lesson. sysDate is 14 digits, yyyyMMddHHmmss,
        // taken from WaltzUtil.getSystemTime(), and sysDateOmit keeps its first 8, the yyyyMMdd
        // date. Each failure returns -1 at once and leaves earlier writes in place. Missing detail
        // or progress rows are skipped, not created.
        try {
            // 現在時刻を取得する(yyyyMMddHHmmss)
            // システム日付を取得する
            String sysDate = String.format("%1$tY%1$tm%1$td%1$tH%1$tM%1$tS", WaltzUtil.getSystemTime());

            // システム日付からYYYYMMDDの8桁を切り出す
            String sysDateOmit = sysDate.substring(0, 8);

            // 補足表題クラス
            ChapterDetailMstDao daoA = new ChapterDetailMstDao();

            // 補足表題Entity
            ChapterDetailMstEntity entityA = new ChapterDetailMstEntity();

            // 補足・表題IDがセットされる
            entityA.setChapter_id(chapterId);

            // 教材IDがセットされる
            entityA.setTeaching_material_id(teachingMaterialId);

            // 教材種別を取得するための変数を用意し、""をセット
            String teachingMaterialType = "";

            // 補足表題Daoのselect()を呼び出す
            List<ChapterDetailMstEntity> beAnsResultLst = daoA.selectPk(connection, entityA);

            // リストが空かどうかを判断する
            if (beAnsResultLst.isEmpty()) {
                // Unknown chapter and material: -1 is returned before anything is written.
                return -1;
            }

            // Listの中身を取り出す
            for (ChapterDetailMstEntity eb : beAnsResultLst) {

                // 教材種別を取得
                teachingMaterialType = eb.getTeaching_material_type();

            }

            // フレーム進捗詳細クラスを生成する
            // WhereString、BindValue、SortOrderの設定

            // 抽出条件
            // [上限]：1
            ProgressDetailDao progrsDetailDao = new ProgressDetailDao(1);

            // フレーム進捗詳細Entity
            ProgressDetailEntity progressDetailEntity = new ProgressDetailEntity();

            // StringBufferの作成
            StringBuffer progrsDetailSb = new StringBuffer();

            // StringBufferの加算
            progrsDetailSb.append(" WHERE ");
            // Detail rows are keyed by lesson, chapter, material and user. Only an unfinished one,
            // with RESULT_END null, is stamped.
            progrsDetailSb.append(" LESSON_ID = ? ");
            progrsDetailSb.append(" AND CHAPTER_ID = ? ");
            progrsDetailSb.append(" AND TEACHING_MATERIAL_ID = ? ");
            progrsDetailSb.append(" AND USER_ID = ? ");
            // 教材種別が"02"の場合は、実行結果開始時刻がnullかどうかでも判定する
            if (teachingMaterialType.equals("02")) {
                // For type "02", a row that already has a start is excluded, so reopening that
                // material keeps its first start. For other types, an unfinished row gets its
                // start overwritten on every call. equals is called on the type, so a null type
                // from the master row throws NullPointerException.
                progrsDetailSb.append(" AND RESULT_START IS NULL ");
            }
            // Appended after the optional clause so both variants share the same trailing
            // conditions. IS NULL adds no placeholder, so the bind count does not change.
            progrsDetailSb.append(" AND RESULT_END IS NULL ");
            progrsDetailSb.append(" AND DEL_FLG = ? ");

            // WhereStringを設定する
            progrsDetailDao.clearWhere();
            progrsDetailDao.addWhereString(progrsDetailSb.toString());

            // BindValueを設定する
            progrsDetailDao.addBindValue("varchar", lessonId);
            // Lesson, chapter, material, user, then the flag. This list is the same for every
            // material type because the optional clause has no parameter.
            progrsDetailDao.addBindValue("varchar", chapterId);
            progrsDetailDao.addBindValue("varchar", teachingMaterialId);
            progrsDetailDao.addBindValue("varchar", userId);
            progrsDetailDao.addBindValue("bpchar", "0");

            // ソート順の設定

            // SortOrderを設定する
            progrsDetailDao.clearSort();

            // フレーム進捗詳細Daoのselect()を呼び出す
            List<ProgressDetailEntity> progrsDetailList = progrsDetailDao.select(connection, 1);

            // リストが空かどうかを判断する
            if (!progrsDetailList.isEmpty()) {

                // データが存在する場合

                // EntityにListの中身を格納する

                for (ProgressDetailEntity eb : progrsDetailList) {

                    // 開始日時を設定する
                    eb.setResult_start(sysDate);

                    // フレーム進捗詳細Daoのupdate()を呼び出す
                    int progrsDetailResult = progrsDetailDao.update(connection, eb, userId);

                    // Any non-zero return from update counts as failure, and nothing after this is
                    // attempted.
                    if (progrsDetailResult != 0) {

                        // データの更新が正しくない場合

                        // 戻り値の設定
                        result = -1;

                        return result;
                    }
                }

            }

            // フレーム進捗クラスの生成
            // WhereString、BindValue、SortOrderの設定

            // 抽出条件
            // [上限]：1
            ProgressDao progrsDao = new ProgressDao(1);

            // フレーム進捗Entity
            ProgressEntity progrsEntity = new ProgressEntity();

            // StringBufferの作成
            StringBuffer progrsSb = new StringBuffer();

            // StringBufferの加算
            progrsSb.append(" WHERE ");
            // The chapter-level progress row is matched without a material ID, so one row covers
            // the whole chapter.
            progrsSb.append(" LESSON_ID = ? ");
            progrsSb.append(" AND CHAPTER_ID = ? ");
            progrsSb.append(" AND USER_ID = ? ");
            // Because of RESULT_START IS NULL, only the first material started in a chapter sets
            // the chapter's start date. Later calls find no row and skip this step.
            progrsSb.append(" AND RESULT_START IS NULL ");
            progrsSb.append(" AND DEL_FLG = ? ");

            // WhereStringを設定する
            progrsDao.clearWhere();
            progrsDao.addWhereString(progrsSb.toString());

            // BindValueを設定する
            progrsDao.addBindValue("varchar", lessonId);
            progrsDao.addBindValue("varchar", chapterId);
            progrsDao.addBindValue("varchar", userId);
            progrsDao.addBindValue("bpchar", "0");

            // ソート順の設定

            // SortOrderを設定する
            progrsDao.clearSort();

            // フレーム進捗Daoのselect()を呼び出す
            List<ProgressEntity> progrsList = progrsDao.select(connection, 1);

            // リストが空かどうかを判断する
            if (!progrsList.isEmpty()) {

                // データが存在する場合

                // EntityにListの中身を格納する

                for (ProgressEntity eb : progrsList) {

                    // 開始日付を設定する
                    eb.setResult_start(sysDateOmit);

                    // フレーム進捗Daoのupdate()を呼び出す
                    int progrsResult = progrsDao.update(connection, eb, userId);

                    // A failure here returns -1 after the detail row may already have been
                    // updated.
                    if (progrsResult != 0) {

                        // データの更新が正しくない場合

                        // 戻り値の設定
                        result = -1;
                        return result;
                    }
                }

            }

            // Lesson学習者情報クラス
            NewLearningInfoDao lessonIstDao = new NewLearningInfoDao();

            // Lesson学習者情報Entity
            NewLearningInfoEntity lessonIstEntity = new NewLearningInfoEntity();

            // ユーザーIDがセットされる
            // Lesson学習者情報エンティティに値をセットする
            lessonIstEntity.setUser_id(userId);

            // レッスンIDがセットされる
            lessonIstEntity.setLesson_id(lessonId);

            // Lesson学習者情報Daoのselect()を呼び出す
            List<NewLearningInfoEntity> lessonIstResultLst = lessonIstDao.selectPk(connection, lessonIstEntity);

            // リストが空かどうかを判断する
            if (!lessonIstResultLst.isEmpty()) {

                // データが存在する場合

                // EntityにListの中身を格納する

                for (NewLearningInfoEntity eb : lessonIstResultLst) {

                    // 補足・表題IDがセットされる
                    eb.setChapter_id(chapterId);

                    // 教材IDがセットされる
                    eb.setTeaching_material_id(teachingMaterialId);

                    // 教材種別がセットされる
                    eb.setTeaching_material_type(teachingMaterialType);

                    // Lesson学習者情報Daoのupdate()を呼び出す
                    int updateLessonResult = lessonIstDao.update(connection, eb, userId);

                    // 戻り値が0(エラーなし)かどうかを判断する
                    if (updateLessonResult != 0) {

                        // データの更新が正しくない場合

                        // 戻り値の設定
                        result = -1;

                        // The learner row update failed, after both progress stamps were already
                        // issued.
                        return result;
                    }
                }

            } else {

                // データが存在しない場合

                // Entityに値をセットする

                // ユーザーIDがセットされる
                lessonIstEntity.setUser_id(userId);

                // レッスンIDがセットされる
                lessonIstEntity.setLesson_id(lessonId);

                // 補足・表題IDがセットされる
                lessonIstEntity.setChapter_id(chapterId);

                // 教材IDがセットされる
                lessonIstEntity.setTeaching_material_id(teachingMaterialId);

                // 教材種別がセットされる
                lessonIstEntity.setTeaching_material_type(teachingMaterialType);

                // Lesson学習者情報Daoのinsert()を呼び出す
                int insertLessonResult = lessonIstDao.insert(connection, lessonIstEntity, userId);

                // 戻り値が0(エラーなし)かどうかを判断する
                if (insertLessonResult != 0) {

                    // データの挿入が正しくない場合

                    // 戻り値の設定
                    result = -1;

                    // Insert of the learner row failed. The progress stamps above stay written.
                    return result;
                } else {
                    // データの挿入が正しい場合

                    // 戻り値の設定
                    result = 0;

                    // The learner row was inserted. The update branch reaches the final return
                    // instead.
                    return result;
                }

            }

        } catch (SQLException sqlex) {

            // このtry節で発生した例外をcatchする
            throw sqlex;
        }

        // Returns 0 after the existing learner rows were updated.
        return result;
    }

    /**
     * フレームプログレスinfoを更新します。
     *
     * @param connection 接続コネクション
     * @param lessonId レッスンID
     * @param chapterId 補足・表題ID
     * @param teachingMaterialId 教材ID
     * @param userId ユーザID
     * @return 処理結果
     *
     * @throws SQLException SQL例外
     * @throws ParseException 解析例外
     */
    public int updProgressTo(Connection connection, String lessonId, String chapterId, String teachingMaterialId,
            String userId) throws SQLException, ParseException {

        // 戻り値の設定
        int result = 0;

        // Marks the end of a material. It stamps the open detail row for it with the current
        // timestamp, then counts the user's remaining open detail rows in the chapter. When that
        // count is 0, the chapter progress row is closed with today's date and the number of
        // operating days from its start date to today. Returns 0 on success, including when open
        // materials remain or no open chapter row exists, and -1 on the first failed update.
        try {
            // クラスの生成
            // フレーム進捗詳細クラスを生成する
            ProgressDetailDao progrsDetailDao = new ProgressDetailDao();

            // フレーム進捗詳細Entity
            ProgressDetailEntity progressDetailEntity = new ProgressDetailEntity();

            // フレーム進捗クラスの生成
            // フレーム進捗Daoクラスを生成する
            ProgressDao progrsDao = new ProgressDao();

            // フレーム進捗Entity
            ProgressEntity progrsEntity = new ProgressEntity();

            // 営業日マスタInfoクラスの作成
            CalenderMstDao calenderMstInfo = new CalenderMstDao();

            // 現在時刻を取得する(yyyyMMddHHmmss)
            // システム日付を取得する
            String sysDate = String.format("%1$tY%1$tm%1$td%1$tH%1$tM%1$tS", WaltzUtil.getSystemTime());

            // システム日付からYYYYMMDDの8桁を切り出す
            String sysDateOmit = sysDate.substring(0, 8);

            // WhereString、BindValue、SortOrderの設定

            // 抽出条件
            ProgressDetailDao daoA = new ProgressDetailDao(1);

            // フレーム進捗詳細Entity
            ProgressDetailEntity entityA = new ProgressDetailEntity();

            // StringBufferの作成
            StringBuffer sb = new StringBuffer();

            // StringBufferの加算
            sb.append(" WHERE ");
            sb.append(" LESSON_ID = ? ");
            sb.append(" AND CHAPTER_ID = ? ");
            sb.append(" AND TEACHING_MATERIAL_ID = ? ");
            sb.append(" AND USER_ID = ? ");
            // Unlike updProgressFrom, RESULT_START is not checked, so an unfinished row is closed
            // even if its start was never stamped.
            sb.append(" AND RESULT_END IS NULL ");
            sb.append(" AND DEL_FLG = ? ");

            // WhereStringを設定する
            daoA.clearWhere();
            daoA.addWhereString(sb.toString());

            // BindValueを設定する
            daoA.addBindValue("varchar", lessonId);
            // Order: lesson, chapter, material, user, flag, matching the placeholders above.
            daoA.addBindValue("varchar", chapterId);
            daoA.addBindValue("varchar", teachingMaterialId);
            daoA.addBindValue("varchar", userId);
            daoA.addBindValue("bpchar", "0");

            // ソート順の設定

            // SortOrderを設定する
            daoA.clearSort();

            // フレーム進捗詳細Daoのselect()を呼び出す
            List<ProgressDetailEntity> progrsDetailList = daoA.select(connection, 1);

            // リストが空かどうかを判断する
            if (!progrsDetailList.isEmpty()) {

                // データが存在する場合

                // EntityにListの中身を格納する
                for (ProgressDetailEntity eb : progrsDetailList) {

                    // 完了日時を設定する
                    eb.setResult_end(sysDate);

                    // フレーム進捗詳細Daoのupdate()を呼び出す
                    int progrsDetailResult = daoA.update(connection, eb, userId);

                    if (progrsDetailResult != 0) {

                        // データの更新が正しくない場合

                        // 戻り値の設定
                        result = -1;

                        return result;
                    }
                }

            }

            // 当補足・表題IDに未完了の教材が残っているかを確認する

            // フレーム進捗詳細Daoクラスを生成する
            ProgressDetailDao progrsDetailDao2 = new ProgressDetailDao();

            // WhereString、BindValue、SortOrderの設定

            // フレーム進捗詳細Entity
            ProgressDetailEntity progrsDetailEntity2 = new ProgressDetailEntity();

            // StringBufferの作成
            StringBuffer Sb2 = new StringBuffer();

            // StringBufferの加算
            Sb2.append(" WHERE ");
            // Same filter without the material ID, so it counts open detail rows for the whole
            // chapter. A chapter with no detail rows at all also yields 0 and is closed.
            Sb2.append(" LESSON_ID = ? ");
            Sb2.append(" AND CHAPTER_ID = ? ");
            Sb2.append(" AND USER_ID = ? ");
            Sb2.append(" AND RESULT_END IS NULL ");
            Sb2.append(" AND DEL_FLG = ? ");

            // WhereStringを設定する
            progrsDetailDao2.clearWhere();
            // cntRecord uses only this WHERE and these values, so no sort is set for the count.
            progrsDetailDao2.addWhereString(Sb2.toString());

            // BindValueを設定する
            progrsDetailDao2.addBindValue("varchar", lessonId);
            progrsDetailDao2.addBindValue("varchar", chapterId);
            progrsDetailDao2.addBindValue("varchar", userId);
            progrsDetailDao2.addBindValue("bpchar", "0");

            // フレーム進捗詳細DaoのcntRecord()を呼び出し、件数を取得する
            int progrsDetailCnt = progrsDetailDao2.cntRecord(connection);

            // 件数が0件かどうかを判断する
            if (progrsDetailCnt == 0) {

                // 未完了の教材が存在しない場合

                // 開始日付( 右辺は 開始日付の暫定値 )
                String resultstrt = "";

                // フレーム進捗クラスの作成
                ProgressDao progrsDao4 = new ProgressDao();

                // フレーム進捗Entity
                ProgressEntity progrsEntity4 = new ProgressEntity();

                // エンティティに値をセットする

                // レッスンIDがセットされる
                progrsEntity4.setLesson_id(lessonId);

                // 補足・表題IDがセットされる
                progrsEntity4.setChapter_id(chapterId);

                // ユーザIDがセットされる
                progrsEntity4.setUser_id(userId);

                // 対象Lessonの補足・表題IDの履修情報を取得する
                List<ProgressEntity> progrsList4 = progrsDao4.selectPk(connection, progrsEntity4);

                // リストが空かどうかを判断する
                if (!progrsList4.isEmpty()) {

                    // データを取得する場合

                    // EntityにListの中身を格納する
                    for (ProgressEntity eb : progrsList4) {

                        // 開始日付を取得する
                        resultstrt = eb.getResult_start();
                    }
                }

                // 営業日マスタInfoクラスの作成
                CalenderMstDao calenderMstInfo5 = new CalenderMstDao();

                // WhereString、BindValue、SortOrderの設定

                // 開始日付から本日までの営業日数を営業日マスタ情報より取得する
                // StringBufferの作成
                StringBuffer sb5 = new StringBuffer();

                // StringBufferの加算
                sb5.append(" WHERE ");
                // Both bounds are inclusive, so a chapter started and finished on the same
                // operating day gets a term of 1.
                sb5.append(" YYYYMMDD >= ? ");
                sb5.append(" AND YYYYMMDD <= ? ");
                // Only calendar days with OPERATING_DAY bound to "1" are counted. Example: started
                // on a Friday and finished the next Tuesday with only weekdays flagged, the count
                // is Friday, Monday and Tuesday, 3.
                sb5.append(" AND OPERATING_DAY = ? ");
                sb5.append(" AND DEL_FLG = ? ");

                // WhereStringを設定する
                calenderMstInfo5.clearWhere();
                calenderMstInfo5.addWhereString(sb5.toString());

                // BindValueを設定する
                calenderMstInfo5.addBindValue("bpchar", resultstrt);
                // resultstrt is the 8-digit start date stored by updProgressFrom, and sysDateOmit
                // is today in the same form.
                calenderMstInfo5.addBindValue("bpchar", sysDateOmit);
                calenderMstInfo5.addBindValue("bpchar", "1");
                calenderMstInfo5.addBindValue("bpchar", "0");

                // 営業日マスタInfoのcntRecord()を呼び出す
                int intA5 = calenderMstInfo5.cntRecord(connection);

                // フレーム進捗Daoクラスを生成する
                // [上限]：1
                ProgressDao progrsDao5 = new ProgressDao(1);

                // フレーム進捗Entity
                ProgressEntity progrsEntity5 = new ProgressEntity();

                // StringBufferの作成
                StringBuffer sb6 = new StringBuffer();

                // StringBufferの加算
                sb6.append(" WHERE ");
                // Only a chapter row with no end yet is closed, so a second pass leaves the stored
                // end and term alone.
                sb6.append(" LESSON_ID = ? ");
                sb6.append(" AND CHAPTER_ID = ? ");
                sb6.append(" AND USER_ID = ? ");
                sb6.append(" AND RESULT_END IS NULL ");
                sb6.append(" AND DEL_FLG = ? ");

                // WhereStringを設定する
                progrsDao5.clearWhere();
                progrsDao5.addWhereString(sb6.toString());

                // BindValueを設定する
                progrsDao5.addBindValue("varchar", lessonId);
                progrsDao5.addBindValue("varchar", chapterId);
                progrsDao5.addBindValue("varchar", userId);
                progrsDao5.addBindValue("bpchar", "0");

                // ソート順の設定

                // SortOrderを設定する
                progrsDao5.clearSort();

                // フレーム進捗Daoのselect()を呼び出す
                List<ProgressEntity> progressInsertResult6 = progrsDao5.select(connection, 1);

                // リストが空かどうかを判断する
                if (!progressInsertResult6.isEmpty()) {

                    // データを取得する場合

                    // EntityにListの中身を格納する
                    for (ProgressEntity eb : progressInsertResult6) {

                        // 繰り返し回数に営業日数をセットする
                        eb.setResult_term(intA5);

                        // 終了日付に今日の日付をセットする
                        eb.setResult_end(sysDateOmit);

                        // フレーム進捗Daoのupdate()を呼び出す
                        int progrsDetailResult5 = progrsDao5.update(connection, eb, userId);

                        // Non-zero from update means the chapter row was not closed.
                        if (progrsDetailResult5 != 0) {

                            // データの更新が正しくない場合

                            // 戻り値の設定
                            result = -1;

                            // Failed update of the chapter row. The detail end stamp is already
                            // written.
                            return result;
                        }
                    }

                } else {
                    // No open chapter row, so there is nothing to close, and this is reported as
                    // success.
                    result = 0;

                    return result;
                }
            }

        } catch (SQLException sqlex) {

            // このtry節で発生した例外をcatchする
            throw sqlex;
        }
        // Also reached when open details remain in the chapter, with result still 0.
        return result;
    }

    /**
     * 次の画面IDを取得します。
     *
     * @param connection 接続コネクション
     * @param lessonId レッスンID
     * @param chapterId 補足・表題ID
     * @param teachingMaterialId 教材ID
     * @param userId ユーザID
     * @return 画面ID
     *
     * @throws SQLException SQL例外
     * @throws ParseException 解析例外
     * @throws ClassNotFoundException Class Not Found例外
     * @throws NoSuchMethodException NoSuchMethod例外
     * @throws IllegalAccessException IllegalAccess例外
     * @throws InvocationTargetException InvocationTarget例外
     * @throws InstantiationException Instantiation例外
     * @throws IllegalArgumentException IllegalArgument例外
     * @throws SecurityException Security例外
     */
    public String getNextScreen(Connection connection, String lessonId, String chapterId, String teachingMaterialId,
            String userId) throws SQLException, ParseException, SecurityException, IllegalArgumentException,
            ClassNotFoundException, NoSuchMethodException, IllegalAccessException, InvocationTargetException,
            InstantiationException {

        // 戻り値の設定
        String result = "";

        // Picks the next screen from the test state of this material. It first reads a question
        // count, TEST_CNT, using "0" when there is no row, then runs statement "004". A non-empty
        // SUCCESS_RATE leads to UI03, and no row at all leads to UI01. A row without a rate falls
        // through to statement "005", where a present ANSWER_END leads to UI02 and anything else
        // to UI01. Every normal return is one of the three screen constants.
        try {

            // One executer serves all three statements, with bind values cleared before each.
            CommonExecDao executer = new CommonExecDao();

            // 変数の設定
            String testCount = "";

            // 問題マスタクラスを呼び出す。
            // 上記の教材IDに該当するデータ件数を取得する
            executer.clearBindValue();
            // Statement "006": lesson, chapter, material, user, flag.
            executer.addBindValue("varchar", lessonId);
            executer.addBindValue("varchar", chapterId);
            executer.addBindValue("varchar", teachingMaterialId);
            executer.addBindValue("varchar", userId);
            executer.addBindValue("bpchar", "0");
            List<Map<String, String>> list = executer.executeSql(connection, BusinessUtilCreateSql.class.getName(), "006", 0);

            if (list.size() > 0) {
                // 一件目のみ取得する
                Map<String, String> map = list.get(0);
                // The count stays a string and is later bound with the numeric tag.
                testCount = map.get("TEST_CNT");
            } else {
                // With no row, the count is "0" so the following statements still receive a value
                // in that position.
                testCount = "0";
            }

            // フレーム確認問題解答info(FB)を呼び出す
            // 正解率が取得できた場合、画面IDに(WCON0030_UI03)をセット
            executer.clearBindValue();
            executer.addBindValue("varchar", lessonId);
            executer.addBindValue("varchar", chapterId);
            executer.addBindValue("varchar", teachingMaterialId);
            executer.addBindValue("varchar", userId);
            executer.addBindValue("bpchar", "0");
            // Here testCount comes after the "0". In the "005" call it comes before the "0", so
            // each list must keep its own order.
            executer.addBindValue("numeric", testCount);
            List<Map<String, String>> list2 = executer.executeSql(connection, BusinessUtilCreateSql.class.getName(), "004", 0);

            // A returned row only sets a screen when it carries a rate. Otherwise result stays ""
            // and the "005" check decides.
            if (list2.size() > 0) {
                // 一件目のみ取得する
                Map<String, String> map2 = list2.get(0);

                // 正解率の値がある場合のみ・・・
                if (!"".equals(map2.get("SUCCESS_RATE"))) {
                    // Together with the outer check, this requires a present, non-empty rate. A
                    // null or empty rate leaves result as "".
                    if (map2.get("SUCCESS_RATE") != null) {
                        // 次画面を白紙答案へ
                        result = SCREEN_ID_03;
                    }
                }
            } else {
                // 次画面を確認問題一覧へ
                result = SCREEN_ID_01;
            }

            // 画面IDの次画面に確認問題一覧<WCON0030_UI01>、白紙答案<WCON0030_UI03>が未設定の場合
            if ("".equals(result)) {
                // フレーム確認問題解答info(FB)テーブルに当教材IDで未回答の問題があるか
                // (解答終了日時に値がない場合、未回答とみなす)
                // フレーム確認問題解答info(FB)を呼び出す
                executer.clearBindValue();
                // Statement "005" order: lesson, chapter, material, user, count, flag.
                executer.addBindValue("varchar", lessonId);
                executer.addBindValue("varchar", chapterId);
                executer.addBindValue("varchar", teachingMaterialId);
                executer.addBindValue("varchar", userId);
                executer.addBindValue("numeric", testCount);
                executer.addBindValue("bpchar", "0");
                List<Map<String, String>> list3 = executer.executeSql(connection, BusinessUtilCreateSql.class.getName(), "005", 0);

                // No row from "005" is treated like an unanswered question and leads to UI01.
                if (list3.size() > 0) {
                    // 一件目のみ取得する
                    Map<String, String> map3 = list3.get(0);

                    // 解答終了日時の値がある場合のみ・・・
                    if (!"".equals(map3.get("ANSWER_END")) && map3.get("ANSWER_END") != null) {
                        // 次画面を問題一覧へ
                        result = SCREEN_ID_02;
                    } else {
                        // 次画面を確認問題一覧<WCON0030_UI01>へ
                        result = SCREEN_ID_01;
                    }

                } else {
                    // 次画面を確認問題一覧<WCON0030_UI01>へ
                    result = SCREEN_ID_01;
                }
            }

        } catch (SQLException sqlex) {

            // このtry節で発生した例外をcatchする
            throw sqlex;

        }

        return result;

    }

    /**
     * Lesson学習時間のタイマーを開始します。
     *
     * @param connection 接続コネクション
     * @param lessonId レッスンID
     * @param userId ユーザID
     * @return 処理結果
     *
     * @throws SQLException SQL例外
     * @throws ParseException 解析例外
     */
    public int startLessonLearnedTime(Connection connection, String lessonId, String userId)
            throws SQLException, ParseException {

        // 戻り値の設定
        int result = 0;

        // Starts or resumes the timer for one user and lesson. With no row, it inserts one with
        // start now, no end and 0 seconds. An existing row that has an end gets a new start and
        // its end cleared, while time_required is kept so later stops add to it. A row with no end
        // is already running and is left alone, so a second start does not reset it. Returns 0 on
        // success and -1 when insert or update returns non-zero.
        try {
            // LessonIdとユーザに紐づいたＬｅｓｓｏｎ学習時間を取得し、LessonLearnedTimeエンティティに保持する
            LessonLearnedTimeDao daoA = new LessonLearnedTimeDao();

            // LessonLearnedTimeEntity
            LessonLearnedTimeEntity entityA = new LessonLearnedTimeEntity();

            // ユーザIDがセットされる
            entityA.setUser_id(userId);

            // レッスンIDがセットされる
            entityA.setLesson_id(lessonId);

            // LessonLearnedTimeDaoのselect()を呼び出す
            List<LessonLearnedTimeEntity> beAnsResultLst = daoA.selectPk(connection, entityA);

            // リストが空かどうかを判断する
            if (beAnsResultLst.isEmpty()) {

                // システム日時を取得
                // 実行時刻を文字列に変換して"sysDate"に格納する
                String sysDate = String.format("%1$tY%1$tm%1$td%1$tH%1$tM%1$tS",
                        WaltzUtil.getSystemTime());

                // ユーザIDを設定する
                entityA.setUser_id(userId);

                // レッスンIDを設定する
                entityA.setLesson_id(lessonId);

                // システム時刻を設定する
                entityA.setLearning_start(sysDate);

                // 学習終了日時にnullをセットする
                entityA.setLearning_end(null);

                // 所要時間に0をセットする
                entityA.setTime_required(0L);

                // LessonLearnedTimeDaoのinsert()を呼び出す
                int learnedTimeIns = daoA.insert(connection, entityA, userId);

                // Insert succeeded. Any other value falls through to -1.
                if (learnedTimeIns == 0) {
                    // 処理終了
                    return result;
                }

                // 戻り値を設定する
                result = -1;

            } else {

                // LessonLearnedTimeより取得できたデータを一件ずつ確認し、該当レコードを算出する
                // 処理開始
                for (LessonLearnedTimeEntity eb : beAnsResultLst) {

                    // 学習終了日時を取得
                    String chkEnd = eb.getLearning_end();

                    // 学習終了日時に値があるか判定する
                    if (null != chkEnd && !"".equals(chkEnd)) {

                        // 学習開始日時に現在時間を格納
                        // システム日時を取得
                        // 実行時刻を文字列に変換して"sysDate"に格納する
                        String sysDate = String.format("%1$tY%1$tm%1$td%1$tH%1$tM%1$tS",
                                WaltzUtil.getSystemTime());

                        // 取得したデータに現在時刻を設定する
                        // 取得時刻を開始時刻を格納
                        eb.setLearning_start(sysDate);

                        // 終了時刻にnullを設定する
                        eb.setLearning_end(null);

                        // UPDATEを呼び出す
                        int daoResult = daoA.update(connection, eb, userId);

                        // 戻り値が0以外のときはデータの更新が失敗している
                        if (daoResult != 0) {

                            // 戻り値を設定する
                            result = -1;

                            // The update failed, and any rows already restarted in this loop stay
                            // written.
                            return result;
                        }
                    }
                }
            }
        } catch (SQLException sqlex) {

            // このtry節で発生した例外をcatchする
            throw sqlex;

        }
        // Also 0 when the timer was already running and nothing was written.
        return result;
    }

    /**
     * Lesson学習時間のタイマーを停止します。
     *
     * @param connection 接続コネクション
     * @param userId ユーザID
     * @return 処理結果
     *
     * @throws SQLException SQL例外
     * @throws ParseException 解析例外
     */
    public int stopLessonLearnedTime(Connection connection, String userId)
            throws SQLException, ParseException {

        // 戻り値の設定
        int result = 0;

        // Stops every running timer of the user across all lessons, since the filter has no lesson
        // ID. For each row whose end is null or empty, the seconds between its start and now are
        // added to time_required, and the end is set to now. Rows already stopped are skipped.
        // Rows are handled in descending lesson ID order, and the first failed update returns -1
        // with earlier rows already written.
        try {

            // ユーザに紐づいたＬｅｓｓｏｎ学習時間を取得し、学習開始日時と現在時刻の差分より所要時間を更新する
            // DaoクラスLessonLearnedTimeDaoの生成
            LessonLearnedTimeDao daoA = new LessonLearnedTimeDao();

            // LessonLearnedTimeEntity
            LessonLearnedTimeEntity entityA = new LessonLearnedTimeEntity();

            // StringBufferの作成
            StringBuffer sb = new StringBuffer();

            // Lesson学習時間のタイマーを取得する
            // StringBufferの加算 学習者よりユーザIDより引き抜いてくる
            sb.append(" WHERE LESSON_LEARNED_TIME.USER_ID = ? ");

            // StringBufferの加算 削除フラグ
            sb.append(" AND DEL_FLG = ? ");

            // WhereStringを設定
            daoA.clearWhere();
            // The user column is qualified with the table name, while DEL_FLG is not.
            daoA.addWhereString(sb.toString());

            // 第Ⅰ引数：データのタイプ 第Ⅱ引数：データの中身
            daoA.addBindValue("varchar", userId);
            daoA.addBindValue("varchar", "0");

            // ソート順の設定
            daoA.clearSort();
            // The sort fixes the order in which running timers are closed, which matters only when
            // an update fails partway.
            daoA.addSortOrder("DESC", "LESSON_ID");

            // select()呼び出し、処理結果を算出
            List<LessonLearnedTimeEntity> beAnsResultLst = daoA.select(connection, 0);

            // リストが空かどうかを判断する
            if (!beAnsResultLst.isEmpty()) {

                // Listの中身を取り出す
                for (LessonLearnedTimeEntity eb : beAnsResultLst) {

                    // 学習開始日時を取得
                    String chkStart = eb.getLearning_start();

                    // 学習終了日時を取得する
                    String chkEnd = eb.getLearning_end();

                    // 学習終了日時に終了値が無い場合のレコードを取得する
                    if (null == chkEnd || "".equals(chkEnd)) {

                        // 更新を行う
                        // システム日時を取得
                        // 実行時刻を文字列に変換して"sysDate"に格納する
                        String sysDate = String.format("%1$tY%1$tm%1$td%1$tH%1$tM%1$tS",
                                WaltzUtil.getSystemTime());

                        // 所要時間(秒)を格納する変数を用意
                        long sa = 0;

                        // 開始時刻にnullがセットされていないかをチェック
                        if (null != chkStart) {

                            // 現在時刻と開始時刻の差分を取得する
                            SimpleDateFormat sdf = new SimpleDateFormat();
                            // Lenient parsing rolls out-of-range fields over instead of rejecting
                            // them. A start string that still cannot be parsed throws
                            // ParseException, which propagates out of this method.
                            sdf.setLenient(true);
                            sdf.applyPattern("yyyyMMddHHmmss");
                            // Both strings are parsed with the same pattern and default time zone,
                            // so their difference is the elapsed milliseconds.
                            Date date_now = sdf.parse(sysDate);
                            Date date_before = sdf.parse(chkStart);
                            // Example: start 10:00:00 and now 10:01:30 on the same day give 90000
                            // ms. Below, integer division turns that into 90 s, dropping leftover
                            // milliseconds, and with 600 s stored, 690 is written.
                            sa = date_now.getTime() - date_before.getTime();

                            // 差分がマイナスになった場合はゼロを設定する
                            if (sa < 0) {
                                // A start later than now counts as no elapsed time instead of
                                // subtracting from the stored total.
                                sa = 0;
                            }

                            // 現在時刻と開始学習時刻の差分を実行時間へ足す
                            sa = sa / 1000 + eb.getTime_required();

                        }

                        // 学習開始時刻にセットする
                        eb.setLearning_start(chkStart);

                        // 学習終了時刻に取得時刻をセットする
                        eb.setLearning_end(sysDate);

                        // 所要時間にセットする
                        eb.setTime_required(sa);

                        // UPDATEを呼び出す
                        int daoResult = daoA.update(connection, eb, userId);

                        // 戻り値が0以外のときはデータの更新が失敗している
                        if (daoResult != 0) {

                            // 戻り値を設定する
                            result = -1;

                            return result;
                        }

                    }
                }

            }

        } catch (SQLException sqlex) {

            // このtry節で発生した例外をcatchする
            throw sqlex;

        }
        // Also 0 when the user has no rows or no running timer.
        return result;

    }

}
