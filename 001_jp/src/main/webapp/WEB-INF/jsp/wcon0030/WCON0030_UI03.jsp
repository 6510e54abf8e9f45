<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>テスト結果</title><link rel="stylesheet" href="<%= request.getContextPath() %>/css/waltz.css"></head>
<body>
<s:action name="HeaderInit" namespace="/" executeResult="true" ignoreContextParams="true"/>
<h1>テスト結果</h1>
<p class="titles"><s:property value="title_type_01"/> <s:property value="title_type_02"/> <s:property value="title_type_03"/></p>
<s:actionmessage/>
<table class="result">
  <tr><th>開始日時</th><td class="start"><s:property value="start_dtm"/></td></tr>
  <tr><th>終了日時</th><td class="end"><s:property value="end_dtm"/></td></tr>
  <tr><th>所要時間</th><td class="required"><s:property value="required"/></td></tr>
  <tr><th>正答率</th><td class="rate"><s:property value="success_rate"/></td></tr>
  <tr><th>正解数</th><td class="right"><s:property value="right_cnt"/></td></tr>
  <tr><th>コメント</th><td class="comment"><s:property value="comment"/></td></tr>
  <tr><th>平均正答率</th><td class="avg-rate"><s:property value="avg_rate"/></td></tr>
  <tr><th>今回の順位</th><td class="rank"><s:property value="this_rank"/></td></tr>
  <s:if test="!ver_acd"><tr><th>平均順位</th><td class="avg-rank"><s:property value="avg_rank"/></td></tr></s:if>
</table>
<h2>ランキング</h2>
<table class="list ranking">
  <tr><th>順位</th><th>ニックネーム</th><th>回数</th><th>正答率</th><th>所要時間</th></tr>
  <s:iterator value="lst">
    <tr<s:if test='this_rank_flg == "1"'> class="this-rank"</s:if>>
      <td><s:property value="ranking"/></td><td><s:property value="nick_nm"/></td><td><s:property value="test_cnt"/>回目</td>
      <td><s:property value="success_rate"/></td><td><s:property value="required"/></td>
    </tr>
  </s:iterator>
</table>
<s:if test="next_flg">
  <s:form action="WCON0030_UI03Next" namespace="/" method="post" target="_top">
    <s:hidden name="lesson_id"/><s:hidden name="user_id"/><s:hidden name="chapter_id"/><s:hidden name="test_id"/>
    <s:hidden name="next_chapter_id"/><s:hidden name="next_material_id"/><s:hidden name="next_material_type"/>
    <s:submit value="次の教材へ"/>
  </s:form>
</s:if>
<s:form action="WCON0030_UI03Retry" namespace="/" method="post">
  <s:submit value="再テスト"/>
</s:form>
<s:form action="WCON0030_UI03End" namespace="/" method="post" target="_top">
  <s:submit value="終了"/>
</s:form>
<s:action name="FooterInit" namespace="/" executeResult="true" ignoreContextParams="true"/>
</body></html>
