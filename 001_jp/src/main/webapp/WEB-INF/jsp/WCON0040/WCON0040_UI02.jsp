<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<%@ taglib prefix="q" uri="/WEB-INF/quest.tld" %>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>復習テスト 問題</title><link rel="stylesheet" href="<%= request.getContextPath() %>/css/waltz.css"></head>
<body>
<s:action name="HeaderInit" namespace="/" executeResult="true" ignoreContextParams="true"/>
<h1>復習テスト</h1>
<s:actionerror/>
<s:actionmessage/>
<p class="category">問題カテゴリ：<s:property value="categoryName"/></p>
<p class="status"><s:property value="statusAll"/><br/><s:property value="statusCategory"/></p>
<form id="ui02" action="<s:url action='WCON0040_UI02Answer' namespace='/'/>" method="post">
  <%@ include file="WCON0040_hidden.jspf" %>
  <h2 class="order"><s:property value="questionOrder"/></h2>
  <s:if test='questionType == "02"'>
    <div class="question"><q:quest><s:property value="questionText"/></q:quest></div>
    <table class="list answers">
      <s:iterator value="questionInfoList">
        <tr><th><s:property value="sign_id"/></th><td><input type="text" name="answer_result_02" value="<s:property value='answer_text'/>"/></td></tr>
      </s:iterator>
    </table>
  </s:if>
  <s:else>
    <div class="question"><s:property value="questionText"/></div>
    <s:if test='questionType == "01"'>
      <ul class="choices">
        <s:iterator value="questionInfoList">
          <li><label><input type="radio" name="answer_result_01" value="<s:property value='answer_id'/>"/> <s:property value="answer_text" escapeHtml="false"/></label>
            <input type="hidden" name="answer_id_01" value="<s:property value='answer_id'/>"/>
            <input type="hidden" name="answer_text_01" value="<s:property value='answer_text'/>"/></li>
        </s:iterator>
      </ul>
    </s:if>
    <s:elseif test='questionType == "03"'>
      <p><textarea name="answer_result_03" rows="5" cols="60"><s:property value="answer_result_03"/></textarea></p>
    </s:elseif>
  </s:else>
  <p><button type="submit">解答する</button></p>
</form>
<%@ include file="WCON0040_back.jspf" %>
<s:action name="FooterInit" namespace="/" executeResult="true" ignoreContextParams="true"/>
</body></html>
