<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>成績</title><link rel="stylesheet" href="<%= request.getContextPath() %>/css/waltz.css"></head>
<body>
<s:action name="HeaderInit" namespace="/" executeResult="true" ignoreContextParams="true"/>
<h1>総合成績</h1>
<s:actionmessage/>
<s:actionerror/>
<table class="list grades">
  <tr><th>レッスン</th><th>テスト履歴</th><th>平均正答率</th><th>順位</th></tr>
  <s:iterator value="lstBean">
    <tr class="line<s:property value='lineColor'/>">
      <td class="lesson"><s:if test="testExist > 0"><a href="<s:url action='WCON0060_UI02Init' namespace='/'><s:param name='lessonId' value='lessonId'/><s:param name='returnButtonType' value='0'/></s:url>"><s:property value="lessonName"/></a></s:if><s:else><s:property value="lessonName"/></s:else></td>
      <td class="history"><s:property value="testHistoryNum"/></td>
      <td class="rate"><s:property value="averageSuccessRate"/></td>
      <td class="rank"><s:property value="testRank"/></td>
    </tr>
  </s:iterator>
  <tr class="total"><th>合計（<s:property value="lessonNum"/>レッスン）</th><td class="history"><s:property value="totalTestHistoryNum"/></td><td class="rate"><s:property value="totalTestAverageRate"/></td><td></td></tr>
</table>
<ul class="menu">
  <li><a href="<s:url action='WCON0060_UI03Init' namespace='/'><s:param name='returnButtonType' value='0'/></s:url>">弱点一覧</a></li>
  <li><a href="<s:url action='WCON0010_UI01Init' namespace='/'/>">受講者Topへ戻る</a></li>
</ul>
<s:action name="FooterInit" namespace="/" executeResult="true" ignoreContextParams="true"/>
</body></html>
