<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>ユーザ一覧</title><link rel="stylesheet" href="<%= request.getContextPath() %>/css/waltz.css"></head>
<body>
<s:action name="HeaderInit" namespace="/" executeResult="true" ignoreContextParams="true"/>
<h1>ユーザ一覧</h1>
<s:actionerror/>
<s:if test="lst == null">
  <p><a href="<s:url action='SampleUI02Init' namespace='/'/>">ユーザ一覧を表示する</a></p>
</s:if>
<s:else>
  <s:form action="SampleUI02Del" namespace="/" method="post">
    <%-- each row posts one checkFlg ("true"/"false"), hdnUser_Id and updcnt, so the arrays stay in row order --%>
    <table class="list users">
      <tr>
        <th><input type="checkbox" onclick="var b = document.getElementsByClassName('listCheck'); for (var i = 0; i &lt; b.length; i++) { b[i].checked = this.checked; b[i].onclick(); }"></th>
        <th>ユーザID</th><th>ユーザ名</th><th>ユーザ名ルビ</th><th>ニックネーム</th><th>性別</th>
      </tr>
      <s:iterator value="lst" status="st">
        <tr>
          <td><input type="checkbox" class="listCheck" onclick="document.getElementById('checkFlg<s:property value='#st.index'/>').value = this.checked;">
            <input type="hidden" name="checkFlg" id="checkFlg<s:property value='#st.index'/>" value="false">
            <input type="hidden" name="hdnUser_Id" value="<s:property value='user_id'/>">
            <input type="hidden" name="updcnt" value="<s:property value='updcnt'/>"></td>
          <td><a href="<s:url action='SampleUI03Initedt' namespace='/'><s:param name='selectedUser_id' value='user_id'/></s:url>"><s:property value="user_id"/></a></td>
          <td><s:property value="user_nm"/></td>
          <td><s:property value="user_nm_ruby"/></td>
          <td><s:property value="nick_nm"/></td>
          <td><s:property value="sex"/></td>
        </tr>
      </s:iterator>
    </table>
    <s:submit value="削除"/>
  </s:form>
  <s:form action="SampleUI02Ins" namespace="/" method="post">
    <s:submit value="新規登録"/>
  </s:form>
</s:else>
<s:action name="FooterInit" namespace="/" executeResult="true" ignoreContextParams="true"/>
</body></html>
