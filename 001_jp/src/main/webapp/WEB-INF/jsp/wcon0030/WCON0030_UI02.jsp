<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%@ taglib prefix="q" uri="/WEB-INF/quest.tld" %>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>解答確認</title><link rel="stylesheet" href="<%= request.getContextPath() %>/css/waltz.css"></head>
<body>
<s:action name="HeaderInit" namespace="/" executeResult="true" ignoreContextParams="true"/>
<h1>解答確認</h1>
<p class="titles"><s:property value="title_type_01"/> <s:property value="title_type_02"/> <s:property value="title_type_03"/></p>
<s:actionmessage/>
<p class="score"><span class="order"><s:property value="answer_order_disp"/></span>
  <span class="count"><s:property value="question_cnt_disp"/></span>
  <span class="right"><s:property value="right_cnt_disp"/></span>
  <span class="rate"><s:property value="success_rate_disp"/></span></p>
<s:if test='question_type == "02"'>
  <div class="question"><q:quest><s:property value="question_text"/></q:quest></div>
</s:if>
<s:else>
  <div class="question"><s:property value="question_text"/></div>
</s:else>
<p class="mark">判定：<s:property value="mark" escapeHtml="false"/></p>
<h2>あなたの解答</h2>
<s:if test='question_type == "01"'>
  <ul class="choices">
  <s:iterator value="lst">
    <li><s:if test="answer_id == answer_result_01">●</s:if><s:else>○</s:else> <s:property value="answer_text" escapeHtml="false"/></li>
  </s:iterator>
  </ul>
</s:if>
<s:elseif test='question_type == "02"'>
  <ul class="blanks">
  <s:iterator value="lst"><li><s:property value="answer_text"/></li></s:iterator>
  </ul>
</s:elseif>
<s:else>
  <p class="answer"><s:property value="answer_result_03"/></p>
</s:else>
<s:if test='question_type == "01" && right_answer != null && right_answer != ""'>
  <h2>正解</h2>
  <p class="right-answer"><s:property value="right_answer"/></p>
</s:if>
<s:elseif test="lst_right != null && lst_right.size() > 0">
  <h2>正解</h2>
  <ul class="right-answers">
  <s:iterator value="lst_right"><li class="sign<s:property value='sign_id'/>"><s:property value="answer_text"/></li></s:iterator>
  </ul>
</s:elseif>
<h2>解説</h2>
<p class="question-comment"><s:property value="question_comment"/></p>
<p class="answer-comment"><s:property value="answer_comment"/></p>
<s:if test="next_flg">
  <s:form action="WCON0030_UI02Next" namespace="/" method="post">
    <s:hidden name="answer_order"/><s:hidden name="question_id"/><s:hidden name="test_cnt"/>
    <s:submit value="次の問題へ"/>
  </s:form>
</s:if>
<s:else>
  <s:form action="WCON0030_UI02Result" namespace="/" method="post">
    <s:hidden name="question_id"/><s:hidden name="test_cnt"/><s:hidden name="success_rate"/>
    <s:submit value="結果を見る"/>
  </s:form>
</s:else>
<s:form action="WCON0030_UI02Break" namespace="/" method="post" target="_top">
  <s:submit value="中断する"/>
</s:form>
<s:action name="FooterInit" namespace="/" executeResult="true" ignoreContextParams="true"/>
</body></html>
