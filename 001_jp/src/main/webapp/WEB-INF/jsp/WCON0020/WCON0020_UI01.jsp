<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>テキスト</title><link rel="stylesheet" href="<%= request.getContextPath() %>/css/waltz.css"></head>
<body>
<%-- the content pane of the frame WCON1000_UI01; Next is posted to the whole window, which then shows the frame again --%>
<s:actionmessage/>
<s:if test="hasActionMessages()">
  <p><a href="<s:url action='WCON1000_UI01Init' namespace='/'/>" target="_top">学習画面へ戻る</a></p>
</s:if>
<div class="titles">
  <p class="title-chapter"><s:property value="title_Chapter"/></p>
  <p class="title-section"><s:property value="title_Section"/></p>
  <p class="title-item"><s:property value="title_Item"/></p>
</div>
<s:if test="textFlg && textPath.length() > 0">
  <iframe class="text" src="<s:property value='textPath'/>" width="100%" height="500"></iframe>
  <s:if test="pageNextInfo">
    <form action="<s:url action='WCON0020_UI01Next' namespace='/'/>" method="post" target="_top">
      <button type="submit">次へ</button>
    </form>
  </s:if>
</s:if>
</body></html>
