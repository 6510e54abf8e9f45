-- Waltz: master rows the screens need. Run after schema.sql on a fresh database.
--   PERMISSION_MST  permission codes (WaltzConstants AUTHORITY_*; the sample login sets '03')
--   DIV_NM_MST      DIV_ID '18': the success-rate filter of WCON0040_UI01 (codes 01-05 are fixed in WCON0040_CreateSql)
--   TOPIC_PATH_MST  header breadcrumb. The header walks PARRENT_DISP_ID within one FUNCTION_ID (the first 8
--                   characters of the screen id), so every function repeats the rows of its ancestors.
--                   ACTION is a Struts action name in namespace "/" (the header builds <s:url action=...>).
--   USER_MST        the initial user: user01 / password (permission 03 受講者)

INSERT INTO PERMISSION_MST (PERMISSION_ID, PERMISSION_NM, UPD_CNT, UPD_DATE, UPD_USER, INS_DATE, INS_USER, DEL_FLG) VALUES
('01', '管理者', 0, LOCALTIMESTAMP(0), 'system', LOCALTIMESTAMP(0), 'system', '0'),
('02', '講師',   0, LOCALTIMESTAMP(0), 'system', LOCALTIMESTAMP(0), 'system', '0'),
('03', '受講者', 0, LOCALTIMESTAMP(0), 'system', LOCALTIMESTAMP(0), 'system', '0');

INSERT INTO DIV_NM_MST (DIV_ID, DIV_DETAIL1_ID, DIV_DETAIL2_ID, DIV_NM, DIV_DETAIL1_NM, DIV_DETAIL2_NM, UPD_CNT, UPD_DATE, UPD_USER, INS_DATE, INS_USER, DEL_FLG) VALUES
('18', '01', NULL, '正答率', '20%以下',         NULL, 0, LOCALTIMESTAMP(0), 'system', LOCALTIMESTAMP(0), 'system', '0'),
('18', '02', NULL, '正答率', '40%以下',         NULL, 0, LOCALTIMESTAMP(0), 'system', LOCALTIMESTAMP(0), 'system', '0'),
('18', '03', NULL, '正答率', '60%以下',         NULL, 0, LOCALTIMESTAMP(0), 'system', LOCALTIMESTAMP(0), 'system', '0'),
('18', '04', NULL, '正答率', '80%以下',         NULL, 0, LOCALTIMESTAMP(0), 'system', LOCALTIMESTAMP(0), 'system', '0'),
('18', '05', NULL, '正答率', '基準値未満（苦手）', NULL, 0, LOCALTIMESTAMP(0), 'system', LOCALTIMESTAMP(0), 'system', '0');

INSERT INTO TOPIC_PATH_MST (FUNCTION_ID, DISP_ID, PARRENT_DISP_ID, DISP_NM, ACTION, UPD_CNT, UPD_DATE, UPD_USER, INS_DATE, INS_USER, DEL_FLG) VALUES
-- 受講者メニュー
('WCON0010', 'WCON0010_UI01', NULL,            '受講者Top',      'WCON0010_UI01Init', 0, LOCALTIMESTAMP(0), 'system', LOCALTIMESTAMP(0), 'system', '0'),
('WCON0010', 'WCON0010_UI02', 'WCON0010_UI01', 'レッスンTop',    'WCON0010_UI02Init', 0, LOCALTIMESTAMP(0), 'system', LOCALTIMESTAMP(0), 'system', '0'),
-- 学習 (the lesson frame WCON1000 shows this screen id too)
('WCON0020', 'WCON0010_UI01', NULL,            '受講者Top',      'WCON0010_UI01Init', 0, LOCALTIMESTAMP(0), 'system', LOCALTIMESTAMP(0), 'system', '0'),
('WCON0020', 'WCON0010_UI02', 'WCON0010_UI01', 'レッスンTop',    'WCON0010_UI02Init', 0, LOCALTIMESTAMP(0), 'system', LOCALTIMESTAMP(0), 'system', '0'),
('WCON0020', 'WCON0020_UI01', 'WCON0010_UI02', '学習',           'WCON0020_UI01Init', 0, LOCALTIMESTAMP(0), 'system', LOCALTIMESTAMP(0), 'system', '0'),
-- テスト (the result hangs under レッスンTop: a link to WCON0030_UI01Init after scoring would start a new attempt)
('WCON0030', 'WCON0010_UI01', NULL,            '受講者Top',      'WCON0010_UI01Init', 0, LOCALTIMESTAMP(0), 'system', LOCALTIMESTAMP(0), 'system', '0'),
('WCON0030', 'WCON0010_UI02', 'WCON0010_UI01', 'レッスンTop',    'WCON0010_UI02Init', 0, LOCALTIMESTAMP(0), 'system', LOCALTIMESTAMP(0), 'system', '0'),
('WCON0030', 'WCON0030_UI01', 'WCON0010_UI02', 'テスト',         'WCON0030_UI01Init', 0, LOCALTIMESTAMP(0), 'system', LOCALTIMESTAMP(0), 'system', '0'),
('WCON0030', 'WCON0030_UI02', 'WCON0030_UI01', '解答確認',       'WCON0030_UI02Init', 0, LOCALTIMESTAMP(0), 'system', LOCALTIMESTAMP(0), 'system', '0'),
('WCON0030', 'WCON0030_UI03', 'WCON0010_UI02', 'テスト結果',     'WCON0030_UI03Init', 0, LOCALTIMESTAMP(0), 'system', LOCALTIMESTAMP(0), 'system', '0'),
-- 復習テスト (UI02 and UI03 are reached only by chained posts, so nothing links to them)
('WCON0040', 'WCON0010_UI01', NULL,            '受講者Top',      'WCON0010_UI01Init', 0, LOCALTIMESTAMP(0), 'system', LOCALTIMESTAMP(0), 'system', '0'),
('WCON0040', 'WCON0040_UI01', 'WCON0010_UI01', '復習テスト',     'WCON0040_UI01Init', 0, LOCALTIMESTAMP(0), 'system', LOCALTIMESTAMP(0), 'system', '0'),
('WCON0040', 'WCON0040_UI02', 'WCON0040_UI01', '問題',           'WCON0040_UI02Init', 0, LOCALTIMESTAMP(0), 'system', LOCALTIMESTAMP(0), 'system', '0'),
('WCON0040', 'WCON0040_UI03', 'WCON0040_UI01', '解答確認',       'WCON0040_UI03Init', 0, LOCALTIMESTAMP(0), 'system', LOCALTIMESTAMP(0), 'system', '0'),
('WCON0040', 'WCON0040_UI04', 'WCON0040_UI01', '復習テスト結果', 'WCON0040_UI04Init', 0, LOCALTIMESTAMP(0), 'system', LOCALTIMESTAMP(0), 'system', '0'),
-- 成績
('WCON0060', 'WCON0010_UI01', NULL,            '受講者Top',      'WCON0010_UI01Init', 0, LOCALTIMESTAMP(0), 'system', LOCALTIMESTAMP(0), 'system', '0'),
('WCON0060', 'WCON0060_UI01', 'WCON0010_UI01', '成績',           'WCON0060_UI01Init', 0, LOCALTIMESTAMP(0), 'system', LOCALTIMESTAMP(0), 'system', '0'),
('WCON0060', 'WCON0060_UI02', 'WCON0060_UI01', 'レッスン別成績', 'WCON0060_UI02Init', 0, LOCALTIMESTAMP(0), 'system', LOCALTIMESTAMP(0), 'system', '0'),
('WCON0060', 'WCON0060_UI03', 'WCON0060_UI01', '弱点一覧',       'WCON0060_UI03Init', 0, LOCALTIMESTAMP(0), 'system', LOCALTIMESTAMP(0), 'system', '0');

INSERT INTO USER_MST (USER_ID, PERMISSION_ID, USER_GROUP_ID, PASSWORD, USER_NM, USER_NM_RUBY, NICK_NM, SEX, MAIL_ADDR, NOTE, UPD_CNT, UPD_DATE, UPD_USER, INS_DATE, INS_USER, DEL_FLG) VALUES
('user01', '03', NULL, 'password', '受講 太郎', 'じゅこう たろう', 'たろう', '1', 'user01@example.com', '初期ユーザ', 0, LOCALTIMESTAMP(0), 'system', LOCALTIMESTAMP(0), 'system', '0');
