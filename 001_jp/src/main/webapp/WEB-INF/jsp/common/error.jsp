<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>システムエラー</title><link rel="stylesheet" href="<%= request.getContextPath() %>/css/waltz.css"></head>
<body>
<h1>システムエラー</h1>
<p>処理中にエラーが発生しました。</p>
<p class="error"><s:property value="exception"/></p>
<p><a href="<%= request.getContextPath() %>/WCON0010_UI01Init.action?appStart=1">受講者Topへ</a></p>
</body></html>
