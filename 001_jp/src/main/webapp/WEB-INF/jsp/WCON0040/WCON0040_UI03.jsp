<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%@ taglib prefix="q" uri="/WEB-INF/quest.tld" %>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>復習テスト 解答確認</title><link rel="stylesheet" href="<%= request.getContextPath() %>/css/waltz.css"></head>
<body>
<s:action name="HeaderInit" namespace="/" executeResult="true" ignoreContextParams="true"/>
<h1>復習テスト 解答確認</h1>
<s:actionerror/>
<s:actionmessage/>
<p class="category">問題カテゴリ：<s:property value="categoryName"/></p>
<p class="status"><s:property value="statusAll"/><br/><s:property value="statusCategory"/></p>
<h2 class="order"><s:property value="questionOrder"/></h2>
<p class="judge"><s:if test='answerFlg == "1"'>○ 正解</s:if><s:else>× 不正解</s:else></p>
<s:if test='questionType == "02"'>
  <div class="question"><q:quest><s:property value="questionText"/></q:quest></div>
  <table class="list answers">
    <tr><th>空欄</th><th>あなたの解答</th></tr>
    <s:iterator value="questionInfoList"><tr><td><s:property value="sign_id"/></td><td class="your-answer"><s:property value="answer_text"/></td></tr></s:iterator>
  </table>
  <p>正解：</p>
  <ul class="right-answer">
    <s:iterator value="right_answer01"><li class="sign<s:property value='sign_id'/>"><s:property value="answer_text"/></li></s:iterator>
  </ul>
</s:if>
<s:else>
  <div class="question"><s:property value="questionText"/></div>
  <s:if test='questionType == "01"'>
    <ul class="choices">
      <s:iterator value="selectAnsList"><li><s:if test="answer_id == answer_result_01">● </s:if><s:else>○ </s:else><s:property value="answer_text" escapeHtml="false"/></li></s:iterator>
    </ul>
    <p>あなたの解答：<span class="your-answer"><s:property value="answer_text_01_select"/></span></p>
  </s:if>
  <s:elseif test='questionType == "03"'>
    <p>あなたの解答：<span class="your-answer"><s:property value="answer_result_03"/></span></p>
  </s:elseif>
  <p>正解：</p>
  <ul class="right-answer">
    <s:iterator value="right_answer"><li><s:property/></li></s:iterator>
  </ul>
</s:else>
<s:if test="answerComment != null && answerComment.size() > 0">
  <p>解説：</p>
  <ul class="comment"><s:iterator value="answerComment"><li><s:property/></li></s:iterator></ul>
</s:if>
<p class="all-comment"><s:property value="allComment"/></p>
<form id="ui03" action="<s:url action='WCON0040_UI02Init' namespace='/'/>" method="post">
  <%@ include file="WCON0040_hidden.jspf" %>
  <s:if test='lastAnswerFlg == "1"'>
    <button type="submit" formaction="<s:url action='WCON0040_UI04Init' namespace='/'/>">結果を見る</button>
  </s:if>
  <s:else>
    <button type="submit">次の問題へ</button>
  </s:else>
</form>
<%@ include file="WCON0040_back.jspf" %>
<s:action name="FooterInit" namespace="/" executeResult="true" ignoreContextParams="true"/>
</body></html>
