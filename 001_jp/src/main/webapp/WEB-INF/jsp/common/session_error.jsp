<%@ page contentType="text/html; charset=UTF-8" %>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>セッションエラー</title><link rel="stylesheet" href="<%= request.getContextPath() %>/css/waltz.css"></head>
<body>
<h1>セッションエラー</h1>
<p>セッションの有効期限が切れたか、セッション情報がありません。もう一度はじめから操作してください。</p>
<p><a href="<%= request.getContextPath() %>/WCON0010_UI01Init.action?appStart=1">受講者Topへ</a> / <a href="<%= request.getContextPath() %>/SampleUI01Init.action">サンプル ログインへ</a></p>
</body></html>
