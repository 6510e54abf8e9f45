<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>テスト履歴</title><link rel="stylesheet" href="<%= request.getContextPath() %>/css/waltz.css"></head>
<body>
<h1><s:property value="titleName"/></h1>
<p>受験回数 <s:property value="testHistoryNum"/> 回</p>
<table class="list history">
  <tr><th>実施日時</th><th>正答率</th><th>所要時間</th></tr>
  <s:iterator value="lstBean">
    <tr class="line<s:property value='lineColor'/>">
      <td class="day"><s:property value="executeDay"/></td>
      <td class="rate"><s:property value="successRate"/></td>
      <td class="time"><s:property value="averageSuccessRate"/></td>
    </tr>
  </s:iterator>
</table>
<p><button type="button" onclick="window.close();">閉じる</button></p>
</body></html>
