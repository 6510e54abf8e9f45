<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>ユーザ登録</title><link rel="stylesheet" href="<%= request.getContextPath() %>/css/waltz.css"></head>
<body>
<s:action name="HeaderInit" namespace="/" executeResult="true" ignoreContextParams="true"/>
<h1><s:if test="insflg">ユーザ新規登録</s:if><s:else>ユーザ編集</s:else></h1>
<s:actionerror/>
<s:form action="%{insflg ? 'SampleUI03Ins' : 'SampleUI03Upd'}" namespace="/" method="post">
  <table class="form">
    <tr><th>ユーザID</th><td><s:if test="insflg"><s:textfield name="user_id"/></s:if><s:else><s:property value="user_id"/><s:hidden name="user_id"/></s:else></td></tr>
    <%-- after a check error the permission list comes back empty: the chosen permission then goes on as a hidden field --%>
    <tr><th>権限</th><td><s:if test="lst_permission_id.isEmpty()"><s:property value="permission_id"/><s:hidden name="permission_id"/></s:if><s:else><s:select name="permission_id" list="lst_permission_id" listKey="key" listValue="value"/></s:else></td></tr>
    <tr><th>ユーザグループID</th><td><s:textfield name="user_group_id"/></td></tr>
    <tr><th>パスワード</th><td><s:password name="password" showPassword="true"/></td></tr>
    <tr><th>ユーザ名</th><td><s:textfield name="user_nm"/></td></tr>
    <tr><th>ユーザ名ルビ</th><td><s:textfield name="user_nm_ruby"/></td></tr>
    <tr><th>ニックネーム</th><td><s:textfield name="nick_nm"/></td></tr>
    <tr><th>性別</th><td><s:radio name="sex" list='#{"1":"男", "2":"女"}'/></td></tr>
    <tr><th>メールアドレス</th><td><s:textfield name="mail_addr"/></td></tr>
    <tr><th>備考</th><td><s:textarea name="note"/></td></tr>
  </table>
  <s:hidden name="insflg"/>
  <s:hidden name="updcnt"/>
  <s:submit value="%{insflg ? '登録' : '更新'}"/>
</s:form>
<p><a href="<s:url action='SampleUI02Init' namespace='/'/>">ユーザ一覧へ戻る</a></p>
<s:action name="FooterInit" namespace="/" executeResult="true" ignoreContextParams="true"/>
</body></html>
