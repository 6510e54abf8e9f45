-- Waltz: PostgreSQL 15 schema. Run as the application's role on a fresh database, before data.sql.
-- One table per table DAO / entity (common/dao); the SQL builders use no other table, apart from three misspelt
-- names in the uncalled WCON0060_CreateSql.sqlDef_UI04001, which are not created.
-- Conventions:
--   ids varchar(20) (PERMISSION_ID varchar(2), SIGN_ID varchar(10)); names varchar(200); texts varchar(4000)
--   flags char(1) '0'/'1' (DEL_FLG '0' = live, '1' = logically deleted); type codes char(2) ('01'..'03')
--   counts, orders, rates and seconds numeric(p,0): the DAOs bind them as int/long/BigDecimal
--   INS_DATE/UPD_DATE timestamp; times the code writes as text are char: yyyyMMddHHmmss char(14), yyyyMMdd char(8)
--   UPD_CNT numeric(4,0): the optimistic-lock count, which the DAOs wrap from 9999 to 0
-- Primary keys follow the key columns of each DAO's update/delete WHERE clause.

CREATE TABLE BACKUP_HST (
    BACKUP_TYPE varchar(10) NOT NULL,
    HST_ID      numeric(9,0) NOT NULL,
    BACKUP_FROM timestamp,
    BACKUP_TO   timestamp,
    ERR_FLG     char(1),
    UPD_CNT     numeric(4,0) NOT NULL DEFAULT 0,
    UPD_DATE    timestamp DEFAULT LOCALTIMESTAMP(0),
    UPD_USER    varchar(20),
    INS_DATE    timestamp DEFAULT LOCALTIMESTAMP(0),
    INS_USER    varchar(20),
    DEL_FLG     char(1) NOT NULL DEFAULT '0',
    PRIMARY KEY (BACKUP_TYPE, HST_ID)
);

CREATE TABLE CALENDER_MST (
    YYYY           char(4) NOT NULL,
    MM             char(2) NOT NULL,
    DD             char(2) NOT NULL,
    YYYYMM         char(6),
    YYYYMMDD       char(8),
    YOBI           varchar(10),
    CALENDER_TITLE varchar(200),
    OPERATING_DAY  char(1),
    UPD_CNT        numeric(4,0) NOT NULL DEFAULT 0,
    UPD_DATE       timestamp DEFAULT LOCALTIMESTAMP(0),
    UPD_USER       varchar(20),
    INS_DATE       timestamp DEFAULT LOCALTIMESTAMP(0),
    INS_USER       varchar(20),
    DEL_FLG        char(1) NOT NULL DEFAULT '0',
    PRIMARY KEY (YYYY, MM, DD)
);

CREATE TABLE CHAPTER_DETAIL_MST (
    CHAPTER_ID             varchar(20) NOT NULL,
    TEACHING_MATERIAL_ID   varchar(20) NOT NULL,
    STUDY_ORDER            numeric(5,0),
    TITLE_TYPE             char(2),
    TEACHING_MATERIAL_TYPE char(2),
    TITLE_NM               varchar(200),
    UPD_CNT                numeric(4,0) NOT NULL DEFAULT 0,
    UPD_DATE               timestamp DEFAULT LOCALTIMESTAMP(0),
    UPD_USER               varchar(20),
    INS_DATE               timestamp DEFAULT LOCALTIMESTAMP(0),
    INS_USER               varchar(20),
    DEL_FLG                char(1) NOT NULL DEFAULT '0',
    PRIMARY KEY (CHAPTER_ID, TEACHING_MATERIAL_ID)
);

CREATE TABLE CHAPTER_MST (
    CHAPTER_ID varchar(20) NOT NULL,
    CHAPTER_NM varchar(200),
    OUTLINE    varchar(4000),
    COPY_CNT   numeric(5,0),
    UPD_CNT    numeric(4,0) NOT NULL DEFAULT 0,
    UPD_DATE   timestamp DEFAULT LOCALTIMESTAMP(0),
    UPD_USER   varchar(20),
    INS_DATE   timestamp DEFAULT LOCALTIMESTAMP(0),
    INS_USER   varchar(20),
    DEL_FLG    char(1) NOT NULL DEFAULT '0',
    PRIMARY KEY (CHAPTER_ID)
);

CREATE TABLE COURSE_MST (
    COURSE_ID varchar(20) NOT NULL,
    COURSE_NM varchar(200),
    OUTLINE   varchar(4000),
    UPD_CNT   numeric(4,0) NOT NULL DEFAULT 0,
    UPD_DATE  timestamp DEFAULT LOCALTIMESTAMP(0),
    UPD_USER  varchar(20),
    INS_DATE  timestamp DEFAULT LOCALTIMESTAMP(0),
    INS_USER  varchar(20),
    DEL_FLG   char(1) NOT NULL DEFAULT '0',
    PRIMARY KEY (COURSE_ID)
);

CREATE TABLE DISP_MST (
    FUNCTION_ID     varchar(20) NOT NULL,
    DISP_ID         varchar(20) NOT NULL,
    PARRENT_DISP_ID varchar(20),
    DISP_NM         varchar(200),
    LIST_MAX        numeric(5,0),
    UPD_CNT         numeric(4,0) NOT NULL DEFAULT 0,
    UPD_DATE        timestamp DEFAULT LOCALTIMESTAMP(0),
    UPD_USER        varchar(20),
    INS_DATE        timestamp DEFAULT LOCALTIMESTAMP(0),
    INS_USER        varchar(20),
    DEL_FLG         char(1) NOT NULL DEFAULT '0',
    PRIMARY KEY (FUNCTION_ID, DISP_ID)
);

-- DivNmMstDao names no key; (DIV_ID, DIV_DETAIL1_ID) is what the SQL builders look rows up by.
CREATE TABLE DIV_NM_MST (
    DIV_ID         varchar(10) NOT NULL,
    DIV_DETAIL1_ID varchar(10) NOT NULL,
    DIV_DETAIL2_ID varchar(10),
    DIV_NM         varchar(200),
    DIV_DETAIL1_NM varchar(200),
    DIV_DETAIL2_NM varchar(200),
    UPD_CNT        numeric(4,0) NOT NULL DEFAULT 0,
    UPD_DATE       timestamp DEFAULT LOCALTIMESTAMP(0),
    UPD_USER       varchar(20),
    INS_DATE       timestamp DEFAULT LOCALTIMESTAMP(0),
    INS_USER       varchar(20),
    DEL_FLG        char(1) NOT NULL DEFAULT '0',
    PRIMARY KEY (DIV_ID, DIV_DETAIL1_ID)
);

CREATE TABLE EVALUATION_ADD (
    EVALUATION_ADD_ITEM_ID varchar(20) NOT NULL,
    USER_ID                varchar(20) NOT NULL,
    EVALUATION_MARKS       numeric(5,0),
    EVALUATION_COMMENT     varchar(4000),
    CHECK_FLG              char(1),
    UPD_CNT                numeric(4,0) NOT NULL DEFAULT 0,
    UPD_DATE               timestamp DEFAULT LOCALTIMESTAMP(0),
    UPD_USER               varchar(20),
    INS_DATE               timestamp DEFAULT LOCALTIMESTAMP(0),
    INS_USER               varchar(20),
    DEL_FLG                char(1) NOT NULL DEFAULT '0',
    PRIMARY KEY (EVALUATION_ADD_ITEM_ID, USER_ID)
);

CREATE TABLE EVALUATION_ADD_ITEM_MST (
    EVALUATION_ADD_ITEM_ID varchar(20) NOT NULL,
    LESSON_ID              varchar(20),
    EVALUATION_ADD_ITEM_NM varchar(200),
    DISP_ORDER             numeric(5,0),
    OPEN_FLG               char(1),
    UPD_CNT                numeric(4,0) NOT NULL DEFAULT 0,
    UPD_DATE               timestamp DEFAULT LOCALTIMESTAMP(0),
    UPD_USER               varchar(20),
    INS_DATE               timestamp DEFAULT LOCALTIMESTAMP(0),
    INS_USER               varchar(20),
    DEL_FLG                char(1) NOT NULL DEFAULT '0',
    PRIMARY KEY (EVALUATION_ADD_ITEM_ID)
);

CREATE TABLE EVALUATION_PROBLEM_TEST (
    LESSON_ID          varchar(20) NOT NULL,
    CHAPTER_ID         varchar(20) NOT NULL,
    PROBREM_TEST_ID    varchar(20) NOT NULL,
    USER_ID            varchar(20) NOT NULL,
    EVALUATION_RANK    varchar(10),
    EVALUATION_COMMENT varchar(4000),
    CHECK_FLG          char(1),
    UPD_CNT            numeric(4,0) NOT NULL DEFAULT 0,
    UPD_DATE           timestamp DEFAULT LOCALTIMESTAMP(0),
    UPD_USER           varchar(20),
    INS_DATE           timestamp DEFAULT LOCALTIMESTAMP(0),
    INS_USER           varchar(20),
    DEL_FLG            char(1) NOT NULL DEFAULT '0',
    PRIMARY KEY (LESSON_ID, CHAPTER_ID, PROBREM_TEST_ID, USER_ID)
);

CREATE TABLE FUNCTION_MST (
    FUNCTION_ID   varchar(20) NOT NULL,
    PERMISSION_ID varchar(2) NOT NULL,
    FUNCTION_NM   varchar(200),
    IMAGE_URL     varchar(255),
    UPD_CNT       numeric(4,0) NOT NULL DEFAULT 0,
    UPD_DATE      timestamp DEFAULT LOCALTIMESTAMP(0),
    UPD_USER      varchar(20),
    INS_DATE      timestamp DEFAULT LOCALTIMESTAMP(0),
    INS_USER      varchar(20),
    DEL_FLG       char(1) NOT NULL DEFAULT '0',
    PRIMARY KEY (FUNCTION_ID, PERMISSION_ID)
);

CREATE TABLE GLOSSALY_CATEGORY_MST (
    GLOSSALY_CATEGORY_ID      varchar(20) NOT NULL,
    GLOSSALY_CATEGORY_NM      varchar(200),
    GLOSSALY_CATEGORY_NM_RUBY varchar(200),
    UPD_CNT                   numeric(4,0) NOT NULL DEFAULT 0,
    UPD_DATE                  timestamp DEFAULT LOCALTIMESTAMP(0),
    UPD_USER                  varchar(20),
    INS_DATE                  timestamp DEFAULT LOCALTIMESTAMP(0),
    INS_USER                  varchar(20),
    DEL_FLG                   char(1) NOT NULL DEFAULT '0',
    PRIMARY KEY (GLOSSALY_CATEGORY_ID)
);

CREATE TABLE GLOSSALY_MST (
    GLOSSALY_ID          varchar(20) NOT NULL,
    GLOSSALY_CATEGORY_ID varchar(20),
    GLOSSALY_NM          varchar(200),
    GLOSSALY_NM_RUBY     varchar(200),
    GLOSSALY_TEXT        varchar(4000),
    UPD_CNT              numeric(4,0) NOT NULL DEFAULT 0,
    UPD_DATE             timestamp DEFAULT LOCALTIMESTAMP(0),
    UPD_USER             varchar(20),
    INS_DATE             timestamp DEFAULT LOCALTIMESTAMP(0),
    INS_USER             varchar(20),
    DEL_FLG              char(1) NOT NULL DEFAULT '0',
    PRIMARY KEY (GLOSSALY_ID)
);

CREATE TABLE INDEX_MST (
    INITIAL_TYPE  varchar(10) NOT NULL,
    INDEX_ID      varchar(20) NOT NULL,
    TEXT_ID       varchar(20),
    INDEX_NM      varchar(200),
    INDEX_NM_RUBY varchar(200),
    UPD_CNT       numeric(4,0) NOT NULL DEFAULT 0,
    UPD_DATE      timestamp DEFAULT LOCALTIMESTAMP(0),
    UPD_USER      varchar(20),
    INS_DATE      timestamp DEFAULT LOCALTIMESTAMP(0),
    INS_USER      varchar(20),
    DEL_FLG       char(1) NOT NULL DEFAULT '0',
    PRIMARY KEY (INITIAL_TYPE, INDEX_ID)
);

CREATE TABLE LESSON_DETAIL_MST (
    LESSON_ID   varchar(20) NOT NULL,
    CHAPTER_ID  varchar(20) NOT NULL,
    STUDY_ORDER numeric(5,0),
    STUDY_TERM  numeric(5,0),
    UPD_CNT     numeric(4,0) NOT NULL DEFAULT 0,
    UPD_DATE    timestamp DEFAULT LOCALTIMESTAMP(0),
    UPD_USER    varchar(20),
    INS_DATE    timestamp DEFAULT LOCALTIMESTAMP(0),
    INS_USER    varchar(20),
    DEL_FLG     char(1) NOT NULL DEFAULT '0',
    PRIMARY KEY (LESSON_ID, CHAPTER_ID)
);

CREATE TABLE LESSON_LEARNED_TIME (
    USER_ID        varchar(20) NOT NULL,
    LESSON_ID      varchar(20) NOT NULL,
    LEARNING_START char(14),
    LEARNING_END   char(14),
    TIME_REQUIRED  numeric(18,0),
    UPD_CNT        numeric(4,0) NOT NULL DEFAULT 0,
    UPD_DATE       timestamp DEFAULT LOCALTIMESTAMP(0),
    UPD_USER       varchar(20),
    INS_DATE       timestamp DEFAULT LOCALTIMESTAMP(0),
    INS_USER       varchar(20),
    DEL_FLG        char(1) NOT NULL DEFAULT '0',
    PRIMARY KEY (USER_ID, LESSON_ID)
);

CREATE TABLE LESSON_MST (
    LESSON_ID  varchar(20) NOT NULL,
    COURSE_ID  varchar(20),
    LESSON_NM  varchar(200),
    OPEN_DATE  varchar(14),
    CLOSE_DATE varchar(14),
    OUTLINE    varchar(4000),
    COPY_CNT   numeric(5,0),
    UPD_CNT    numeric(4,0) NOT NULL DEFAULT 0,
    UPD_DATE   timestamp DEFAULT LOCALTIMESTAMP(0),
    UPD_USER   varchar(20),
    INS_DATE   timestamp DEFAULT LOCALTIMESTAMP(0),
    INS_USER   varchar(20),
    DEL_FLG    char(1) NOT NULL DEFAULT '0',
    PRIMARY KEY (LESSON_ID)
);

CREATE TABLE LOGIN_HST (
    USER_ID          varchar(20) NOT NULL,
    LOGIN_STATUS     varchar(10),
    LOGIN_START_DATE timestamp,
    UPD_CNT          numeric(4,0) NOT NULL DEFAULT 0,
    UPD_DATE         timestamp DEFAULT LOCALTIMESTAMP(0),
    UPD_USER         varchar(20),
    INS_DATE         timestamp DEFAULT LOCALTIMESTAMP(0),
    INS_USER         varchar(20),
    DEL_FLG          char(1) NOT NULL DEFAULT '0',
    PRIMARY KEY (USER_ID)
);

CREATE TABLE MENU_MST (
    FUNCTION_ID   varchar(20) NOT NULL,
    PERMISSION_ID varchar(2) NOT NULL,
    DISP_ID       varchar(20) NOT NULL,
    MENU_DISP_NM  varchar(200),
    DISP_ORDER    numeric(5,0),
    ACTION_URL    varchar(255),
    UPD_CNT       numeric(4,0) NOT NULL DEFAULT 0,
    UPD_DATE      timestamp DEFAULT LOCALTIMESTAMP(0),
    UPD_USER      varchar(20),
    INS_DATE      timestamp DEFAULT LOCALTIMESTAMP(0),
    INS_USER      varchar(20),
    DEL_FLG       char(1) NOT NULL DEFAULT '0',
    PRIMARY KEY (FUNCTION_ID, PERMISSION_ID, DISP_ID)
);

CREATE TABLE NEW_LEARNING_INFO (
    USER_ID                varchar(20) NOT NULL,
    LESSON_ID              varchar(20) NOT NULL,
    CHAPTER_ID             varchar(20),
    TEACHING_MATERIAL_ID   varchar(20),
    TEACHING_MATERIAL_TYPE char(2),
    UPD_CNT                numeric(4,0) NOT NULL DEFAULT 0,
    UPD_DATE               timestamp DEFAULT LOCALTIMESTAMP(0),
    UPD_USER               varchar(20),
    INS_DATE               timestamp DEFAULT LOCALTIMESTAMP(0),
    INS_USER               varchar(20),
    DEL_FLG                char(1) NOT NULL DEFAULT '0',
    PRIMARY KEY (USER_ID, LESSON_ID)
);

CREATE TABLE PERMISSION_MST (
    PERMISSION_ID varchar(2) NOT NULL,
    PERMISSION_NM varchar(200),
    UPD_CNT       numeric(4,0) NOT NULL DEFAULT 0,
    UPD_DATE      timestamp DEFAULT LOCALTIMESTAMP(0),
    UPD_USER      varchar(20),
    INS_DATE      timestamp DEFAULT LOCALTIMESTAMP(0),
    INS_USER      varchar(20),
    DEL_FLG       char(1) NOT NULL DEFAULT '0',
    PRIMARY KEY (PERMISSION_ID)
);

CREATE TABLE PROBLEM_TEST_MST (
    PROBREM_TEST_ID   varchar(20) NOT NULL,
    CHAPTER_ID        varchar(20),
    PROBREM_TEST_NM   varchar(200),
    PROBREM_TEST_TEXT varchar(4000),
    TIME_REQUIRED     numeric(9,0),
    COPY_CNT          numeric(5,0),
    UPD_CNT           numeric(4,0) NOT NULL DEFAULT 0,
    UPD_DATE          timestamp DEFAULT LOCALTIMESTAMP(0),
    UPD_USER          varchar(20),
    INS_DATE          timestamp DEFAULT LOCALTIMESTAMP(0),
    INS_USER          varchar(20),
    DEL_FLG           char(1) NOT NULL DEFAULT '0',
    PRIMARY KEY (PROBREM_TEST_ID)
);

CREATE TABLE PROBLEM_TEST_SUBMIT (
    LESSON_ID       varchar(20) NOT NULL,
    CHAPTER_ID      varchar(20) NOT NULL,
    PROBREM_TEST_ID varchar(20) NOT NULL,
    USER_ID         varchar(20) NOT NULL,
    SUBMIT_DATE     varchar(14),
    EVALUATION_FLG  char(1),
    UPD_CNT         numeric(4,0) NOT NULL DEFAULT 0,
    UPD_DATE        timestamp DEFAULT LOCALTIMESTAMP(0),
    UPD_USER        varchar(20),
    INS_DATE        timestamp DEFAULT LOCALTIMESTAMP(0),
    INS_USER        varchar(20),
    DEL_FLG         char(1) NOT NULL DEFAULT '0',
    PRIMARY KEY (LESSON_ID, CHAPTER_ID, PROBREM_TEST_ID, USER_ID)
);

CREATE TABLE PROGRESS (
    LESSON_ID      varchar(20) NOT NULL,
    CHAPTER_ID     varchar(20) NOT NULL,
    USER_ID        varchar(20) NOT NULL,
    SCHEDULE_START char(8),
    SCHEDULE_END   char(8),
    SCHEDULE_TERM  numeric(5,0),
    RESULT_START   char(8),
    RESULT_END     char(8),
    RESULT_TERM    numeric(5,0),
    UPD_CNT        numeric(4,0) NOT NULL DEFAULT 0,
    UPD_DATE       timestamp DEFAULT LOCALTIMESTAMP(0),
    UPD_USER       varchar(20),
    INS_DATE       timestamp DEFAULT LOCALTIMESTAMP(0),
    INS_USER       varchar(20),
    DEL_FLG        char(1) NOT NULL DEFAULT '0',
    PRIMARY KEY (LESSON_ID, CHAPTER_ID, USER_ID)
);

CREATE TABLE PROGRESS_DETAIL (
    LESSON_ID              varchar(20) NOT NULL,
    CHAPTER_ID             varchar(20) NOT NULL,
    TEACHING_MATERIAL_ID   varchar(20) NOT NULL,
    USER_ID                varchar(20) NOT NULL,
    TEACHING_MATERIAL_TYPE char(2),
    RESULT_START           char(14),
    RESULT_END             char(14),
    UPD_CNT                numeric(4,0) NOT NULL DEFAULT 0,
    UPD_DATE               timestamp DEFAULT LOCALTIMESTAMP(0),
    UPD_USER               varchar(20),
    INS_DATE               timestamp DEFAULT LOCALTIMESTAMP(0),
    INS_USER               varchar(20),
    DEL_FLG                char(1) NOT NULL DEFAULT '0',
    PRIMARY KEY (LESSON_ID, CHAPTER_ID, TEACHING_MATERIAL_ID, USER_ID)
);

CREATE TABLE PROGRESS_IMAGE_MST (
    LESSON_ID            varchar(20) NOT NULL,
    PROGRESS_LOWER_BOUND numeric(3,0) NOT NULL,
    PROGRESS_UPPER_BOUND numeric(3,0),
    IMAGE_FILE_NM        varchar(255),
    UPD_CNT              numeric(4,0) NOT NULL DEFAULT 0,
    UPD_DATE             timestamp DEFAULT LOCALTIMESTAMP(0),
    UPD_USER             varchar(20),
    INS_DATE             timestamp DEFAULT LOCALTIMESTAMP(0),
    INS_USER             varchar(20),
    DEL_FLG              char(1) NOT NULL DEFAULT '0',
    PRIMARY KEY (LESSON_ID, PROGRESS_LOWER_BOUND)
);

CREATE TABLE QA (
    QA_ID     varchar(20) NOT NULL,
    QA_USER   varchar(20),
    QA_STATUS varchar(10),
    QA_TITLE  varchar(200),
    QA_DATE   varchar(14),
    CHECK_FLG char(1),
    UPD_CNT   numeric(4,0) NOT NULL DEFAULT 0,
    UPD_DATE  timestamp DEFAULT LOCALTIMESTAMP(0),
    UPD_USER  varchar(20),
    INS_DATE  timestamp DEFAULT LOCALTIMESTAMP(0),
    INS_USER  varchar(20),
    DEL_FLG   char(1) NOT NULL DEFAULT '0',
    PRIMARY KEY (QA_ID)
);

-- No DAO: table name taken from QaDetailEntity, key from its QA_ID + QA_DETAIL_NO.
CREATE TABLE QA_DETAIL (
    QA_ID         varchar(20) NOT NULL,
    QA_DETAIL_NO  numeric(5,0) NOT NULL,
    QA_TEXT       varchar(4000),
    RELATED_QA_ID varchar(20),
    HOPE_USER     varchar(20),
    ANSWER_LIMIT  varchar(14),
    ANSWER_TEXT   varchar(4000),
    ANSWER_DATE   varchar(14),
    ANSWER_USER   varchar(20),
    OPEN_FLG      char(1),
    QA_STATUS     varchar(10),
    UPD_CNT       numeric(4,0) NOT NULL DEFAULT 0,
    UPD_DATE      timestamp DEFAULT LOCALTIMESTAMP(0),
    UPD_USER      varchar(20),
    INS_DATE      timestamp DEFAULT LOCALTIMESTAMP(0),
    INS_USER      varchar(20),
    DEL_FLG       char(1) NOT NULL DEFAULT '0',
    PRIMARY KEY (QA_ID, QA_DETAIL_NO)
);

CREATE TABLE QUESTION_BLANK_MST (
    QUESTION_ID   varchar(20) NOT NULL,
    SIGN_ID       varchar(10) NOT NULL,
    ANSWER_ID     varchar(20) NOT NULL,
    ANSWER        varchar(4000),
    CHECK_PATTERN varchar(16),
    UPD_CNT       numeric(4,0) NOT NULL DEFAULT 0,
    UPD_DATE      timestamp DEFAULT LOCALTIMESTAMP(0),
    UPD_USER      varchar(20),
    INS_DATE      timestamp DEFAULT LOCALTIMESTAMP(0),
    INS_USER      varchar(20),
    DEL_FLG       char(1) NOT NULL DEFAULT '0',
    PRIMARY KEY (QUESTION_ID, SIGN_ID, ANSWER_ID)
);

CREATE TABLE QUESTION_CATEGORY_MST (
    QUESTION_CATEGORY_ID varchar(20) NOT NULL,
    QUESTION_CATEGORY_NM varchar(200),
    STANDARD_VALUE       numeric(3,0),
    WEEK_POINT_COMMENT   varchar(4000),
    LIST_ORDER           numeric(5,0),
    UPD_CNT              numeric(4,0) NOT NULL DEFAULT 0,
    UPD_DATE             timestamp DEFAULT LOCALTIMESTAMP(0),
    UPD_USER             varchar(20),
    INS_DATE             timestamp DEFAULT LOCALTIMESTAMP(0),
    INS_USER             varchar(20),
    DEL_FLG              char(1) NOT NULL DEFAULT '0',
    PRIMARY KEY (QUESTION_CATEGORY_ID)
);

CREATE TABLE QUESTION_CHOICE_MST (
    QUESTION_ID    varchar(20) NOT NULL,
    ANSWER_ID      varchar(20) NOT NULL,
    ANSWER         varchar(4000),
    ANSWER_FLG     char(1),
    ANSWER_COMMENT varchar(4000),
    UPD_CNT        numeric(4,0) NOT NULL DEFAULT 0,
    UPD_DATE       timestamp DEFAULT LOCALTIMESTAMP(0),
    UPD_USER       varchar(20),
    INS_DATE       timestamp DEFAULT LOCALTIMESTAMP(0),
    INS_USER       varchar(20),
    DEL_FLG        char(1) NOT NULL DEFAULT '0',
    PRIMARY KEY (QUESTION_ID, ANSWER_ID)
);

CREATE TABLE QUESTION_DESCRIPTION_MST (
    QUESTION_ID    varchar(20) NOT NULL,
    ANSWER_ID      varchar(20) NOT NULL,
    ANSWER         varchar(4000),
    ANSWER_COMMENT varchar(4000),
    CHECK_PATTERN  varchar(16),
    UPD_CNT        numeric(4,0) NOT NULL DEFAULT 0,
    UPD_DATE       timestamp DEFAULT LOCALTIMESTAMP(0),
    UPD_USER       varchar(20),
    INS_DATE       timestamp DEFAULT LOCALTIMESTAMP(0),
    INS_USER       varchar(20),
    DEL_FLG        char(1) NOT NULL DEFAULT '0',
    PRIMARY KEY (QUESTION_ID, ANSWER_ID)
);

CREATE TABLE QUESTION_HST (
    LESSON_ID    varchar(20) NOT NULL,
    CHAPTER_ID   varchar(20) NOT NULL,
    TEST_ID      varchar(20) NOT NULL,
    USER_ID      varchar(20) NOT NULL,
    QUESTION_ID  varchar(20) NOT NULL,
    SIGN_ID      varchar(10) NOT NULL,
    TEST_CNT     numeric(5,0) NOT NULL,
    ANSWER_ORDER numeric(5,0),
    ANSWER       varchar(4000),
    ANSWER_FLG   char(1),
    ANSWER_START char(14),
    ANSWER_END   char(14),
    CHECK_START  char(14),
    CHECK_END    char(14),
    UPD_CNT      numeric(4,0) NOT NULL DEFAULT 0,
    UPD_DATE     timestamp DEFAULT LOCALTIMESTAMP(0),
    UPD_USER     varchar(20),
    INS_DATE     timestamp DEFAULT LOCALTIMESTAMP(0),
    INS_USER     varchar(20),
    DEL_FLG      char(1) NOT NULL DEFAULT '0',
    PRIMARY KEY (LESSON_ID, CHAPTER_ID, TEST_ID, USER_ID, QUESTION_ID, SIGN_ID, TEST_CNT)
);

CREATE TABLE QUESTION_MST (
    QUESTION_ID          varchar(20) NOT NULL,
    QUESTION_CATEGORY_ID varchar(20),
    QUESTION_TYPE        char(2),
    QUESTION_NM          varchar(200),
    QUESTION_TEXT        varchar(4000),
    ALL_COMMENT          varchar(4000),
    UPD_CNT              numeric(4,0) NOT NULL DEFAULT 0,
    UPD_DATE             timestamp DEFAULT LOCALTIMESTAMP(0),
    UPD_USER             varchar(20),
    INS_DATE             timestamp DEFAULT LOCALTIMESTAMP(0),
    INS_USER             varchar(20),
    DEL_FLG              char(1) NOT NULL DEFAULT '0',
    PRIMARY KEY (QUESTION_ID)
);

CREATE TABLE REPORT (
    USER_ID        varchar(20) NOT NULL,
    REPORT_FROM    varchar(14),
    REPORT_TO      varchar(14),
    REPORT_COMMENT varchar(4000),
    UPD_CNT        numeric(4,0) NOT NULL DEFAULT 0,
    UPD_DATE       timestamp DEFAULT LOCALTIMESTAMP(0),
    UPD_USER       varchar(20),
    INS_DATE       timestamp DEFAULT LOCALTIMESTAMP(0),
    INS_USER       varchar(20),
    DEL_FLG        char(1) NOT NULL DEFAULT '0',
    PRIMARY KEY (USER_ID)
);

CREATE TABLE REVIEW_QUESTION_HST (
    QUESTION_CATEGORY_ID varchar(20) NOT NULL,
    USER_ID              varchar(20) NOT NULL,
    QUESTION_ID          varchar(20) NOT NULL,
    SIGN_ID              varchar(10) NOT NULL,
    TEST_CNT             numeric(5,0) NOT NULL,
    ANSWER_ORDER         numeric(5,0),
    ANSWER               varchar(4000),
    ANSWER_FLG           char(1),
    UPD_CNT              numeric(4,0) NOT NULL DEFAULT 0,
    UPD_DATE             timestamp DEFAULT LOCALTIMESTAMP(0),
    UPD_USER             varchar(20),
    INS_DATE             timestamp DEFAULT LOCALTIMESTAMP(0),
    INS_USER             varchar(20),
    DEL_FLG              char(1) NOT NULL DEFAULT '0',
    PRIMARY KEY (QUESTION_CATEGORY_ID, USER_ID, QUESTION_ID, SIGN_ID, TEST_CNT)
);

CREATE TABLE REVIEW_TEST_HST (
    QUESTION_CATEGORY_ID varchar(20) NOT NULL,
    USER_ID              varchar(20) NOT NULL,
    TEST_CNT             numeric(5,0) NOT NULL,
    SUCCESS_RATE         numeric(3,0),
    TIME_REQUIRED        numeric(18,0),
    UPD_CNT              numeric(4,0) NOT NULL DEFAULT 0,
    UPD_DATE             timestamp DEFAULT LOCALTIMESTAMP(0),
    UPD_USER             varchar(20),
    INS_DATE             timestamp DEFAULT LOCALTIMESTAMP(0),
    INS_USER             varchar(20),
    DEL_FLG              char(1) NOT NULL DEFAULT '0',
    PRIMARY KEY (QUESTION_CATEGORY_ID, USER_ID, TEST_CNT)
);

CREATE TABLE SCHEDULE_MST (
    LESSON_ID      varchar(20) NOT NULL,
    CHAPTER_ID     varchar(20) NOT NULL,
    USER_ID        varchar(20) NOT NULL,
    SCHEDULE_START char(8),
    SCHEDULE_END   char(8),
    SCHEDULE_TERM  numeric(5,0),
    UPD_CNT        numeric(4,0) NOT NULL DEFAULT 0,
    UPD_DATE       timestamp DEFAULT LOCALTIMESTAMP(0),
    UPD_USER       varchar(20),
    INS_DATE       timestamp DEFAULT LOCALTIMESTAMP(0),
    INS_USER       varchar(20),
    DEL_FLG        char(1) NOT NULL DEFAULT '0',
    PRIMARY KEY (LESSON_ID, CHAPTER_ID, USER_ID)
);

CREATE TABLE STUDENT_MST (
    LESSON_ID     varchar(20) NOT NULL,
    USER_ID       varchar(20) NOT NULL,
    USER_GROUP_ID varchar(20),
    USER_NM       varchar(200),
    UPD_CNT       numeric(4,0) NOT NULL DEFAULT 0,
    UPD_DATE      timestamp DEFAULT LOCALTIMESTAMP(0),
    UPD_USER      varchar(20),
    INS_DATE      timestamp DEFAULT LOCALTIMESTAMP(0),
    INS_USER      varchar(20),
    DEL_FLG       char(1) NOT NULL DEFAULT '0',
    PRIMARY KEY (LESSON_ID, USER_ID)
);

CREATE TABLE TEACHER_MST (
    LESSON_ID     varchar(20) NOT NULL,
    USER_ID       varchar(20) NOT NULL,
    USER_GROUP_ID varchar(20),
    USER_NM       varchar(200),
    UPD_CNT       numeric(4,0) NOT NULL DEFAULT 0,
    UPD_DATE      timestamp DEFAULT LOCALTIMESTAMP(0),
    UPD_USER      varchar(20),
    INS_DATE      timestamp DEFAULT LOCALTIMESTAMP(0),
    INS_USER      varchar(20),
    DEL_FLG       char(1) NOT NULL DEFAULT '0',
    PRIMARY KEY (LESSON_ID, USER_ID)
);

CREATE TABLE TEST_CATEGORY_RESULT (
    QUESTION_CATEGORY_ID varchar(20) NOT NULL,
    LESSON_ID            varchar(20) NOT NULL,
    CHAPTER_ID           varchar(20) NOT NULL,
    USER_ID              varchar(20) NOT NULL,
    RIGHT_CNT            numeric(9,0),
    WRONG_CNT            numeric(9,0),
    UPD_CNT              numeric(4,0) NOT NULL DEFAULT 0,
    UPD_DATE             timestamp DEFAULT LOCALTIMESTAMP(0),
    UPD_USER             varchar(20),
    INS_DATE             timestamp DEFAULT LOCALTIMESTAMP(0),
    INS_USER             varchar(20),
    DEL_FLG              char(1) NOT NULL DEFAULT '0',
    PRIMARY KEY (QUESTION_CATEGORY_ID, LESSON_ID, CHAPTER_ID, USER_ID)
);

CREATE TABLE TEST_COMMENT_MST (
    TEST_ID      varchar(20) NOT NULL,
    SUCCESS_RATE numeric(3,0) NOT NULL,
    COMMENT      varchar(4000),
    UPD_CNT      numeric(4,0) NOT NULL DEFAULT 0,
    UPD_DATE     timestamp DEFAULT LOCALTIMESTAMP(0),
    UPD_USER     varchar(20),
    INS_DATE     timestamp DEFAULT LOCALTIMESTAMP(0),
    INS_USER     varchar(20),
    DEL_FLG      char(1) NOT NULL DEFAULT '0',
    PRIMARY KEY (TEST_ID, SUCCESS_RATE)
);

CREATE TABLE TEST_DETAIL_MST (
    TEST_ID     varchar(20) NOT NULL,
    QUESTION_ID varchar(20) NOT NULL,
    UPD_CNT     numeric(4,0) NOT NULL DEFAULT 0,
    UPD_DATE    timestamp DEFAULT LOCALTIMESTAMP(0),
    UPD_USER    varchar(20),
    INS_DATE    timestamp DEFAULT LOCALTIMESTAMP(0),
    INS_USER    varchar(20),
    DEL_FLG     char(1) NOT NULL DEFAULT '0',
    PRIMARY KEY (TEST_ID, QUESTION_ID)
);

CREATE TABLE TEST_HST (
    LESSON_ID     varchar(20) NOT NULL,
    CHAPTER_ID    varchar(20) NOT NULL,
    TEST_ID       varchar(20) NOT NULL,
    USER_ID       varchar(20) NOT NULL,
    TEST_CNT      numeric(5,0) NOT NULL,
    SUCCESS_RATE  numeric(3,0),
    TIME_REQUIRED numeric(18,0),
    UPD_CNT       numeric(4,0) NOT NULL DEFAULT 0,
    UPD_DATE      timestamp DEFAULT LOCALTIMESTAMP(0),
    UPD_USER      varchar(20),
    INS_DATE      timestamp DEFAULT LOCALTIMESTAMP(0),
    INS_USER      varchar(20),
    DEL_FLG       char(1) NOT NULL DEFAULT '0',
    PRIMARY KEY (LESSON_ID, CHAPTER_ID, TEST_ID, USER_ID, TEST_CNT)
);

CREATE TABLE TEST_MST (
    TEST_ID       varchar(20) NOT NULL,
    CHAPTER_ID    varchar(20),
    TEST_NM       varchar(200),
    OUTLINE       varchar(4000),
    TIME_REQUIRED numeric(9,0),
    COPY_CNT      numeric(5,0),
    UPD_CNT       numeric(4,0) NOT NULL DEFAULT 0,
    UPD_DATE      timestamp DEFAULT LOCALTIMESTAMP(0),
    UPD_USER      varchar(20),
    INS_DATE      timestamp DEFAULT LOCALTIMESTAMP(0),
    INS_USER      varchar(20),
    DEL_FLG       char(1) NOT NULL DEFAULT '0',
    PRIMARY KEY (TEST_ID)
);

CREATE TABLE TEST_RANK (
    LESSON_ID     varchar(20) NOT NULL,
    CHAPTER_ID    varchar(20) NOT NULL,
    TEST_ID       varchar(20) NOT NULL,
    USER_ID       varchar(20) NOT NULL,
    TEST_CNT      numeric(5,0),
    SUCCESS_RATE  numeric(3,0),
    TIME_REQUIRED numeric(18,0),
    UPD_CNT       numeric(4,0) NOT NULL DEFAULT 0,
    UPD_DATE      timestamp DEFAULT LOCALTIMESTAMP(0),
    UPD_USER      varchar(20),
    INS_DATE      timestamp DEFAULT LOCALTIMESTAMP(0),
    INS_USER      varchar(20),
    DEL_FLG       char(1) NOT NULL DEFAULT '0',
    PRIMARY KEY (LESSON_ID, CHAPTER_ID, TEST_ID, USER_ID)
);

CREATE TABLE TEXT_GROUP_MST (
    TEXT_GROUP_ID varchar(20) NOT NULL,
    TEXT_GROUP_NM varchar(200),
    OUTLINE       varchar(4000),
    UPD_CNT       numeric(4,0) NOT NULL DEFAULT 0,
    UPD_DATE      timestamp DEFAULT LOCALTIMESTAMP(0),
    UPD_USER      varchar(20),
    INS_DATE      timestamp DEFAULT LOCALTIMESTAMP(0),
    INS_USER      varchar(20),
    DEL_FLG       char(1) NOT NULL DEFAULT '0',
    PRIMARY KEY (TEXT_GROUP_ID)
);

CREATE TABLE TEXT_IMG_MST (
    IMAGE_ID varchar(20) NOT NULL,
    TEXT_ID  varchar(20),
    IMAGE_NM varchar(255),
    UPD_CNT  numeric(4,0) NOT NULL DEFAULT 0,
    UPD_DATE timestamp DEFAULT LOCALTIMESTAMP(0),
    UPD_USER varchar(20),
    INS_DATE timestamp DEFAULT LOCALTIMESTAMP(0),
    INS_USER varchar(20),
    DEL_FLG  char(1) NOT NULL DEFAULT '0',
    PRIMARY KEY (IMAGE_ID)
);

CREATE TABLE TEXT_MST (
    TEXT_ID       varchar(20) NOT NULL,
    CHAPTER_ID    varchar(20),
    TIME_REQUIRED numeric(9,0),
    TEXT_NM       varchar(255),
    TEXT_GROUP_ID varchar(20),
    COPY_CNT      numeric(5,0),
    UPD_CNT       numeric(4,0) NOT NULL DEFAULT 0,
    UPD_DATE      timestamp DEFAULT LOCALTIMESTAMP(0),
    UPD_USER      varchar(20),
    INS_DATE      timestamp DEFAULT LOCALTIMESTAMP(0),
    INS_USER      varchar(20),
    DEL_FLG       char(1) NOT NULL DEFAULT '0',
    PRIMARY KEY (TEXT_ID)
);

CREATE TABLE TOPIC_PATH_MST (
    FUNCTION_ID     varchar(20) NOT NULL,
    DISP_ID         varchar(20) NOT NULL,
    PARRENT_DISP_ID varchar(20),
    DISP_NM         varchar(200),
    ACTION          varchar(100),
    UPD_CNT         numeric(4,0) NOT NULL DEFAULT 0,
    UPD_DATE        timestamp DEFAULT LOCALTIMESTAMP(0),
    UPD_USER        varchar(20),
    INS_DATE        timestamp DEFAULT LOCALTIMESTAMP(0),
    INS_USER        varchar(20),
    DEL_FLG         char(1) NOT NULL DEFAULT '0',
    PRIMARY KEY (FUNCTION_ID, DISP_ID)
);

CREATE TABLE USER_GROUP_MST (
    USER_GROUP_ID   varchar(20) NOT NULL,
    PARENT_GROUP_ID varchar(20),
    USER_GROUP_NM   varchar(200),
    NOTE            varchar(4000),
    UPD_CNT         numeric(4,0) NOT NULL DEFAULT 0,
    UPD_DATE        timestamp DEFAULT LOCALTIMESTAMP(0),
    UPD_USER        varchar(20),
    INS_DATE        timestamp DEFAULT LOCALTIMESTAMP(0),
    INS_USER        varchar(20),
    DEL_FLG         char(1) NOT NULL DEFAULT '0',
    PRIMARY KEY (USER_GROUP_ID)
);

CREATE TABLE USER_MST (
    USER_ID       varchar(20) NOT NULL,
    PERMISSION_ID varchar(2),
    USER_GROUP_ID varchar(20),
    PASSWORD      varchar(64),
    USER_NM       varchar(200),
    USER_NM_RUBY  varchar(200),
    NICK_NM       varchar(100),
    SEX           char(1),
    MAIL_ADDR     varchar(256),
    NOTE          varchar(4000),
    UPD_CNT       numeric(4,0) NOT NULL DEFAULT 0,
    UPD_DATE      timestamp DEFAULT LOCALTIMESTAMP(0),
    UPD_USER      varchar(20),
    INS_DATE      timestamp DEFAULT LOCALTIMESTAMP(0),
    INS_USER      varchar(20),
    DEL_FLG       char(1) NOT NULL DEFAULT '0',
    PRIMARY KEY (USER_ID)
);
