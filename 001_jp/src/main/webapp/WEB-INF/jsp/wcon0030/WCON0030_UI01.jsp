<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%@ taglib prefix="q" uri="/WEB-INF/quest.tld" %>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>テスト</title><link rel="stylesheet" href="<%= request.getContextPath() %>/css/waltz.css"></head>
<body>
<s:action name="HeaderInit" namespace="/" executeResult="true" ignoreContextParams="true"/>
<h1>テスト</h1>
<p class="titles"><s:property value="title_type_01"/> <s:property value="title_type_02"/> <s:property value="title_type_03"/></p>
<s:actionmessage/>
<p class="score"><span class="order"><s:property value="answer_order_disp"/></span>
  <span class="count"><s:property value="question_cnt_disp"/></span>
  <span class="right"><s:property value="right_cnt_disp"/></span>
  <span class="rate"><s:property value="success_rate_disp"/></span></p>
<s:if test='question_type == "01" || question_type == "02" || question_type == "03"'>
<s:form action="WCON0030_UI01Answer" namespace="/" method="post">
  <s:if test='question_type == "02"'>
    <div class="question"><q:quest><s:property value="question_text"/></q:quest></div>
  </s:if>
  <s:else>
    <div class="question"><s:property value="question_text"/></div>
  </s:else>
  <div class="answer">
  <s:if test='question_type == "01"'>
    <s:iterator value="lst">
      <label class="choice"><input type="radio" name="answer_result_01" value="<s:property value='answer_id'/>"<s:if test="answer_id == answer_result_01"> checked</s:if>>
        <s:property value="answer_text" escapeHtml="false"/></label><br>
      <input type="hidden" name="answer_id_01" value="<s:property value='answer_id'/>">
      <input type="hidden" name="answer_text_01" value="<s:property value='answer_text'/>">
    </s:iterator>
  </s:if>
  <s:elseif test='question_type == "02"'>
    <s:iterator value="lst">
      <label class="blank"><s:property value="sign_id"/>：<input type="text" name="answer_result_02" value="<s:property value='answer_text'/>"></label><br>
    </s:iterator>
  </s:elseif>
  <s:else>
    <input type="text" name="answer_result_03" size="60" value="<s:property value='answer_result_03'/>">
  </s:else>
  </div>
  <s:hidden name="lesson_id"/><s:hidden name="chapter_id"/><s:hidden name="test_id"/><s:hidden name="user_id"/>
  <s:hidden name="test_cnt"/><s:hidden name="answer_order"/><s:hidden name="question_id"/><s:hidden name="question_type"/>
  <s:hidden name="question_cnt"/><s:hidden name="right_cnt"/><s:hidden name="wrong_cnt"/><s:hidden name="answer_cnt"/>
  <s:hidden name="category_id"/><s:hidden name="question_text"/>
  <s:hidden name="title_type_01"/><s:hidden name="title_type_02"/><s:hidden name="title_type_03"/>
  <s:hidden name="answer_order_disp"/><s:hidden name="question_cnt_disp"/><s:hidden name="right_cnt_disp"/><s:hidden name="success_rate_disp"/>
  <s:submit value="解答する"/>
</s:form>
</s:if>
<s:form action="WCON0030_UI01Break" namespace="/" method="post" target="_top">
  <s:submit value="中断する"/>
</s:form>
<s:action name="FooterInit" namespace="/" executeResult="true" ignoreContextParams="true"/>
</body></html>
