<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>ログイン</title><link rel="stylesheet" href="<%= request.getContextPath() %>/css/waltz.css"></head>
<body>
<s:action name="HeaderInit" namespace="/" executeResult="true" ignoreContextParams="true"/>
<h1>ログイン</h1>
<s:actionerror/>
<s:form action="SampleUI01Login" namespace="/" method="post">
  <table class="form">
    <tr><th>ユーザID</th><td><s:textfield name="user_id"/></td></tr>
    <tr><th>パスワード</th><td><s:password name="password"/></td></tr>
  </table>
  <s:submit value="ログイン"/>
</s:form>
<s:action name="FooterInit" namespace="/" executeResult="true" ignoreContextParams="true"/>
</body></html>
