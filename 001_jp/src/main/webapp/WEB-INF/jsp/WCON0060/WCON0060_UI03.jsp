<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>弱点一覧</title><link rel="stylesheet" href="<%= request.getContextPath() %>/css/waltz.css"></head>
<body>
<s:action name="HeaderInit" namespace="/" executeResult="true" ignoreContextParams="true"/>
<h1>弱点一覧</h1>
<s:actionmessage/>
<s:actionerror/>
<form method="post" action="<s:url action='WCON0040_UI01Init' namespace='/'/>">
<table class="list weakpoints">
  <tr><th>選択</th><th>問題カテゴリ</th><th>コメント</th><th>資料数</th><th>レッスン</th><th>チャプター</th><th>基準値</th><th>正答率</th></tr>
  <s:iterator value="lstBean">
    <tr class="line<s:property value='lineColor'/>">
      <s:if test="questionCategorySpan != 0">
        <td class="select" rowspan="<s:property value='questionCategorySpan'/>"><s:if test="questionCategoryId != ''"><input type="checkbox" name="checkboxQuestionCategory" value="<s:property value='questionCategoryId'/>"></s:if></td>
        <td class="category" rowspan="<s:property value='questionCategorySpan'/>"><s:if test="questionCategoryId != ''"><a href="<s:url action='WDON0180_UI01Init' namespace='/'><s:param name='categoryId' value='questionCategoryId'/></s:url>" target="WDON0180" onclick="window.open(this.href, 'WDON0180', 'width=600,height=500,scrollbars=yes'); return false;"><s:property value="questionCategoryName"/></a></s:if></td>
        <td class="comment" rowspan="<s:property value='questionCategorySpan'/>"><s:if test="weekpointComment > 0">あり</s:if></td>
        <td class="files" rowspan="<s:property value='questionCategorySpan'/>"><s:if test="questionCategoryId != ''"><s:property value="weekpointFileNum"/></s:if></td>
      </s:if>
      <s:if test="lessonSpan != 0">
        <td class="lesson" rowspan="<s:property value='lessonSpan'/>"><s:property value="lessonName"/></td>
      </s:if>
      <s:if test="chapterSpan != 0">
        <td class="chapter" rowspan="<s:property value='chapterSpan'/>"><s:if test="teachingMaterialId != ''"><a href="<s:url action='WCON1000_UI01Init' namespace='/'><s:param name='lessonId' value='lessonId'/><s:param name='chapterId' value='chapterId'/><s:param name='teachingMaterialId' value='teachingMaterialId'/></s:url>"><s:property value="chapterName"/></a></s:if><s:else><s:property value="chapterName"/></s:else></td>
      </s:if>
      <s:if test="weekpointThresholdSpan != 0">
        <td class="threshold" rowspan="<s:property value='weekpointThresholdSpan'/>"><s:property value="weekpointThreshold"/></td>
      </s:if>
      <s:if test="successRateSpan != 0">
        <td class="rate" rowspan="<s:property value='successRateSpan'/>"><s:property value="successRate"/></td>
      </s:if>
    </tr>
  </s:iterator>
</table>
<p>弱点 <s:property value="weekpointNum"/> 件</p>
<s:if test="weekpointNum > 0"><input type="submit" value="選択したカテゴリで復習テスト"></s:if>
</form>
<s:if test="returnLessonButtonType == 1">
  <s:form action="WCON0060_UI02Init" namespace="/" method="post">
    <s:hidden name="lessonId"/>
    <s:hidden name="returnButtonType"/>
    <s:submit value="レッスン別成績へ戻る"/>
  </s:form>
</s:if>
<p><a href="<s:url action='WCON0060_UI01Init' namespace='/'/>">成績へ戻る</a></p>
<s:action name="FooterInit" namespace="/" executeResult="true" ignoreContextParams="true"/>
</body></html>
