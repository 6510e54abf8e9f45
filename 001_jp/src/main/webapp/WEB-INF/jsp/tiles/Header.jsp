<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<div class="header">
  <div class="header-user"><s:property value="user_nm"/> <span class="login-dtm"><s:property value="login_dtm"/></span> <span class="disp-id"><s:property value="disp_id"/></span></div>
  <div class="topic-path"><s:iterator value="lst" status="st"><s:if test="#st.last"><span><s:property value="disp_nm"/></span></s:if><s:else><a href="<s:url action='%{action}' namespace='/'/>"><s:property value="disp_nm"/></a> &gt; </s:else></s:iterator></div>
</div>
