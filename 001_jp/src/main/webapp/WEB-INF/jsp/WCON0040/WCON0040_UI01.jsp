<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>復習テスト</title><link rel="stylesheet" href="<%= request.getContextPath() %>/css/waltz.css">
<script>
// the ticked categories travel as checkFlg (true/false per category row, aligned with hdnQuestionCategoryId)
function setCheck() {
  var boxes = document.getElementsByName("checkboxQuestionCategory");
  var flags = document.getElementsByName("checkFlg");
  var total = 0;
  for (var i = 0; i < boxes.length; i++) {
    flags[i].value = boxes[i].checked ? "true" : "false";
    if (boxes[i].checked) { total += Math.min(parseInt(boxes[i].getAttribute("data-num"), 10), 10); }
  }
  document.getElementById("totalTestNum").value = total;
  document.getElementById("totalTestNumText").innerHTML = total;
  return true;
}
function sortBy(order) {
  document.getElementById("sortOrder").value = order;
  var f = document.getElementById("ui01");
  f.action = "<s:url action='WCON0040_UI01Retrieval' namespace='/'/>";
  f.submit();
  return false;
}
</script>
</head>
<body>
<s:action name="HeaderInit" namespace="/" executeResult="true" ignoreContextParams="true"/>
<h1>復習テスト</h1>
<s:actionerror/>
<s:actionmessage/>
<form id="ui01" action="<s:url action='WCON0040_UI01Retrieval' namespace='/'/>" method="post">
  <s:hidden name="transitionScreenId"/>
  <s:hidden name="sortColumn"/>
  <s:hidden name="sortOrder" id="sortOrder"/>
  <s:hidden name="totalTestNum" id="totalTestNum"/>
  <p class="search">
    レッスン <s:select name="retrievalLessonId" list="lstBean01" listKey="key" listValue="value"/>
    正答率 <s:select name="retrievalSuccessRateId" list="lstBean02" listKey="key" listValue="value"/>
    <button type="submit" formaction="<s:url action='WCON0040_UI01Retrieval' namespace='/'/>">検索</button>
  </p>
  <s:if test="reviewNum > 0">
    <p>問題カテゴリ数：<s:property value="questionCategoryNum"/>　実施問題数：<span id="totalTestNumText"><s:property value="totalTestNum"/></span> 問</p>
    <table class="list categories">
      <tr><th>選択</th><th>問題カテゴリ</th><th>レッスン</th><th>チャプター</th>
        <th>正答率 <a href="#" onclick="return sortBy('ASC')" title="昇順"><s:if test='sortOrder == "ASC"'>▲</s:if><s:else>△</s:else></a><a href="#" onclick="return sortBy('DESC')" title="降順"><s:if test='sortOrder == "DESC"'>▼</s:if><s:else>▽</s:else></a></th>
        <th>問題数</th></tr>
      <s:iterator value="lstBean03">
        <tr class="line<s:property value='lineColor'/>">
          <s:if test="questionCategorySpan != 0">
            <td rowspan="<s:property value='questionCategorySpan'/>">
              <input type="checkbox" name="checkboxQuestionCategory" value="<s:property value='questionCategoryId'/>" data-num="<s:property value='setTestNum'/>" onclick="setCheck()"<s:if test="chackboxFlag"> checked</s:if>/>
              <input type="hidden" name="checkFlg" value="<s:property value='chackboxFlag'/>"/>
              <input type="hidden" name="hdnQuestionCategoryId" value="<s:property value='questionCategoryId'/>"/>
              <input type="hidden" name="hdnQuestionNum" value="<s:property value='setTestNum'/>"/>
            </td>
            <td rowspan="<s:property value='questionCategorySpan'/>" class="category"><s:property value="questionCategoryName"/></td>
          </s:if>
          <s:if test="lessonSpan != 0"><td rowspan="<s:property value='lessonSpan'/>" class="lesson"><s:property value="lessonName"/></td></s:if>
          <s:if test="chapterSpan != 0"><td rowspan="<s:property value='chapterSpan'/>" class="chapter"><s:property value="chapterName"/></td></s:if>
          <s:if test="successRateSpan != 0"><td rowspan="<s:property value='successRateSpan'/>" class="rate<s:if test='successRateColor == 1'> error</s:if>"><s:property value="successRate"/><s:if test="successRateColor == 1"> 苦手</s:if></td></s:if>
          <s:if test="questionNumSpan != 0"><td rowspan="<s:property value='questionNumSpan'/>" class="num"><s:property value="questionNum"/></td></s:if>
        </tr>
      </s:iterator>
    </table>
    <p><button type="submit" formaction="<s:url action='WCON0040_UI01Exectest' namespace='/'/>" onclick="return setCheck()">テスト開始</button></p>
  </s:if>
</form>
<p>
<s:if test="returnLessonTopButtonType == 1"><a href="<s:url action='WCON0010_UI02Init' namespace='/'/>">レッスンTopへ戻る</a></s:if>
<s:else><a href="<s:url action='WCON0010_UI01Init' namespace='/'/>">メニューへ戻る</a></s:else>
</p>
<s:action name="FooterInit" namespace="/" executeResult="true" ignoreContextParams="true"/>
</body></html>
