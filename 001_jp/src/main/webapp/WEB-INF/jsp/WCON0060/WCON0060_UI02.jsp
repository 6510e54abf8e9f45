<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>レッスン別成績</title><link rel="stylesheet" href="<%= request.getContextPath() %>/css/waltz.css"></head>
<body>
<s:action name="HeaderInit" namespace="/" executeResult="true" ignoreContextParams="true"/>
<h1><s:property value="lessonTitleName"/></h1>
<s:actionerror/>
<table class="list grades">
  <tr><th>チャプター</th><th>テスト</th><th>受験回数</th><th>正答率</th><th>順位</th></tr>
  <s:iterator value="lstBean">
    <tr class="line<s:property value='lineColor'/>">
      <td class="chapter"><s:property value="chapterName"/></td>
      <td class="test"><s:if test="testId != ''"><a href="<s:url action='WDON0250_UI01Init' namespace='/'><s:param name='testId' value='testId'/></s:url>" target="WDON0250" onclick="window.open(this.href, 'WDON0250', 'width=600,height=500,scrollbars=yes'); return false;"><s:property value="testName"/></a></s:if></td>
      <td class="history"><s:property value="testHistoryNum"/></td>
      <td class="rate"><s:property value="averageSuccessRate"/></td>
      <td class="rank"><s:property value="testRank"/></td>
    </tr>
  </s:iterator>
  <tr class="total"><th colspan="2">合計（<s:property value="testNum"/>テスト）</th><td class="history"><s:property value="totalTestHistoryNum"/></td><td class="rate"><s:property value="totalTestAverageRate"/></td><td class="rank"><s:property value="totalTestRank"/></td></tr>
</table>
<s:form action="WCON0060_UI03Init" namespace="/" method="post">
  <s:hidden name="lessonId"/>
  <s:hidden name="returnButtonType"/>
  <s:submit value="弱点一覧"/>
</s:form>
<s:if test="returnButtonType == 1">
  <p><a href="<s:url action='WCON0010_UI02Init' namespace='/'><s:param name='lesson_Id' value='lessonId'/></s:url>">レッスンTopへ戻る</a></p>
</s:if>
<s:else>
  <p><a href="<s:url action='WCON0060_UI01Init' namespace='/'/>">成績へ戻る</a></p>
</s:else>
<s:action name="FooterInit" namespace="/" executeResult="true" ignoreContextParams="true"/>
</body></html>
