<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>復習テスト結果</title><link rel="stylesheet" href="<%= request.getContextPath() %>/css/waltz.css"></head>
<body>
<s:action name="HeaderInit" namespace="/" executeResult="true" ignoreContextParams="true"/>
<h1>復習テスト結果</h1>
<s:actionerror/>
<s:actionmessage/>
<s:if test="!hasActionErrors()">
<p class="category">問題カテゴリ：<s:property value="categoryName"/></p>
<table class="list result">
  <tr><th>開始時刻</th><td class="start"><s:property value="startTime"/></td></tr>
  <tr><th>終了時刻</th><td class="end"><s:property value="endTime"/></td></tr>
  <tr><th>所要時間</th><td class="exec-time"><s:property value="execTime"/></td></tr>
  <tr><th>平均所要時間</th><td class="avg-time"><s:property value="avgExecTime"/></td></tr>
  <tr><th>正解数</th><td class="right"><s:property value="anserQuestionCnt"/> / <s:property value="questionCnt"/> 問</td></tr>
  <tr><th>正答率</th><td class="rate"><s:property value="percentAnswers"/>%<s:if test='weekFlg == "1"'> <span class="error">苦手</span></s:if></td></tr>
  <tr><th>平均正答率</th><td class="avg-rate"><s:property value="avgPercentAnswers"/>%</td></tr>
  <tr><th>受験回数</th><td class="count"><s:property value="testTotalApplicants"/> 回目</td></tr>
</table>
<s:if test="comment != null && comment != ''"><p class="comment"><s:property value="comment"/></p></s:if>
<s:if test="relatedMaterials != null && relatedMaterials.size() > 0">
  <h2>関連教材</h2>
  <ul class="materials">
    <s:iterator value="relatedMaterials">
      <li><form action="<s:url action='WCON0040_UI04Download' namespace='/'/>" method="post">
        <s:hidden name="execCategoryExecFlg"/>
        <s:hidden name="execCategoryId"/>
        <input type="hidden" name="downFileName" value="<s:property/>"/>
        <button type="submit" class="link"><s:property/></button>
      </form></li>
    </s:iterator>
  </ul>
</s:if>
<h2>受験履歴</h2>
<table class="list history">
  <tr><th>受験日時</th><th>所要時間</th><th>正答率</th><th>苦手</th></tr>
  <s:iterator value="testHistryList">
    <tr><td><s:property value="startDay"/></td><td><s:property value="execTime"/></td><td><s:property value="percentAnswers"/></td><td><s:if test='weekFlg == "1"'>苦手</s:if></td></tr>
  </s:iterator>
</table>
<p>
<s:if test='lastCategoryFlg != "1"'>
  <form class="inline" action="<s:url action='WCON0040_UI02Init' namespace='/'/>" method="post">
    <input type="hidden" name="nextTestFlg" value="1"/>
    <s:hidden name="execCategoryExecFlg"/>
    <s:hidden name="execCategoryId"/>
    <s:hidden name="totalTestNum"/>
    <s:hidden name="totalExecTestNum"/>
    <s:hidden name="transitionScreenId"/>
    <s:hidden name="retrievalLessonId"/>
    <s:hidden name="retrievalSuccessRateId"/>
    <button type="submit">次のカテゴリへ</button>
  </form>
</s:if>
  <form class="inline" action="<s:url action='WCON0040_UI02Init' namespace='/'/>" method="post">
    <input type="hidden" name="reTestFlg" value="1"/>
    <s:hidden name="execCategoryExecFlg"/>
    <s:hidden name="execCategoryId"/>
    <s:hidden name="execQuestionExecFlg"/>
    <s:hidden name="execQuestionId"/>
    <s:hidden name="totalTestNum"/>
    <s:hidden name="totalExecTestNum"/>
    <s:hidden name="transitionScreenId"/>
    <s:hidden name="retrievalLessonId"/>
    <s:hidden name="retrievalSuccessRateId"/>
    <button type="submit">もう一度テストする</button>
  </form>
</p>
</s:if>
<%@ include file="WCON0040_back.jspf" %>
<s:action name="FooterInit" namespace="/" executeResult="true" ignoreContextParams="true"/>
</body></html>
