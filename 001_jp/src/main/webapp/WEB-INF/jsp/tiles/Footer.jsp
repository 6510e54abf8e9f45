<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<div class="footer">
  <a href="<%= request.getContextPath() %>/AppEnd.action">終了</a>
  <span>Waltz</span>
</div>
