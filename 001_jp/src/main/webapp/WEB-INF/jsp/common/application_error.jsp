<%@ page contentType="text/html; charset=UTF-8" %>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>アプリケーションエラー</title><link rel="stylesheet" href="<%= request.getContextPath() %>/css/waltz.css"></head>
<body>
<h1>アプリケーションエラー</h1>
<p>このユーザIDは別のウィンドウまたは端末で使用中のため、この画面は使用できません。</p>
<p><a href="<%= request.getContextPath() %>/WCON0010_UI01Init.action?appStart=1">受講者Topへ</a> / <a href="<%= request.getContextPath() %>/SampleUI01Init.action">サンプル ログインへ</a></p>
</body></html>
