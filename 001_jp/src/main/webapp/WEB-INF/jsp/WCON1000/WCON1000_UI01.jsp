<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>学習</title><link rel="stylesheet" href="<%= request.getContextPath() %>/css/waltz.css"></head>
<body>
<s:set var="screenId" value="#session.session_Info.screenId"/>
<%-- the header takes the function id from the screen id, which is empty for an assignment (課題) --%>
<s:if test='#screenId != null && #screenId != ""'>
<s:action name="HeaderInit" namespace="/" executeResult="true" ignoreContextParams="true"/>
</s:if>
<s:actionerror/>
<s:actionmessage/>
<p><a href="<s:url action='WCON0010_UI02Init' namespace='/'/>">レッスンTopへ</a></p>
<div class="pages">ページ:
  <s:if test="leftControlFlg">
    <form class="nav" action="<s:url action='WCON1000_UI01Lbk' namespace='/'/>" method="post" style="display:inline">
      <%@ include file="WCON1000_UI01_hidden.jspf" %>
      <button type="submit">◀</button>
    </form>
  </s:if>
  <s:iterator value="lst">
    <s:if test="setIndex == set_Position && pageNo != 0">
      <s:if test="pageNo == page_Position"><strong class="page-current"><s:property value="pageNo"/></strong></s:if>
      <s:else>
        <s:set var="pageNo" value="pageNo"/>
        <form class="nav" action="<s:url action='WCON1000_UI01Pano' namespace='/'/>" method="post" style="display:inline">
          <%@ include file="WCON1000_UI01_hidden.jspf" %>
          <input type="hidden" name="hdnIndexPagePos" value="pageIndex<s:property value='#pageNo - 1'/>">
          <input type="hidden" name="hdnViewIndexPageNo" value="pageIndex<s:property value='#pageNo - 1'/>">
          <button type="submit"><s:property value="#pageNo"/></button>
        </form>
      </s:else>
    </s:if>
  </s:iterator>
  <s:if test="rightControlFlg">
    <form class="nav" action="<s:url action='WCON1000_UI01Rnx' namespace='/'/>" method="post" style="display:inline">
      <%@ include file="WCON1000_UI01_hidden.jspf" %>
      <button type="submit">▶</button>
    </form>
  </s:if>
</div>
<h2 class="chapter-name"><s:property value="chapterName"/></h2>
<p class="chapter-time">チャプタ学習時間：<s:property value="chapter_Time"/>秒</p>
<table class="list toc">
  <tr><th>目次</th><th>着手</th><th>完了</th></tr>
  <s:iterator value="lst1" status="st">
    <tr>
      <td><form class="nav" action="<s:url action='WCON1000_UI01Nex' namespace='/'/>" method="post">
        <%@ include file="WCON1000_UI01_hidden.jspf" %>
        <input type="hidden" name="hdnIndexPagePos" value="pageIndex<s:property value='page_Position - 1'/>">
        <input type="hidden" name="hdnViewIndexPageNo" value="pageIndex<s:property value='page_Position - 1'/>">
        <input type="hidden" name="hdnIndexNo" value="itemIndex<s:property value='#st.index'/>">
        <s:if test="teachingMaterialId == #session.session_Info.teachingMaterialId">▶</s:if>
        <button type="submit"><s:property value="titleName"/></button>
      </form></td>
      <td class="mark"><s:if test="resultStart != null && resultStart != ''">○</s:if></td>
      <td class="mark"><s:if test="resultEnd != null && resultEnd != ''">○</s:if></td>
    </tr>
  </s:iterator>
</table>
<div class="content">
<s:if test='#screenId == "WCON0020_UI01"'>
  <iframe name="content" src="<s:url action='WCON0020_UI01Init' namespace='/'><s:param name='hdnButtonFlg' value='"0"'/></s:url>" width="100%" height="600"></iframe>
</s:if>
<s:elseif test='#screenId.startsWith("WCON0030_")'>
  <%-- WCON0030_UI01Init shows the screen getNextScreen named: the question, the answer check ("previous") or the result --%>
  <iframe name="content" src="<s:url action='WCON0030_UI01Init' namespace='/'/>" width="100%" height="600"></iframe>
</s:elseif>
</div>
<s:action name="FooterInit" namespace="/" executeResult="true" ignoreContextParams="true"/>
</body></html>
