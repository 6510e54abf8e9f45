<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>レッスンTop</title><link rel="stylesheet" href="<%= request.getContextPath() %>/css/waltz.css"></head>
<body>
<s:action name="HeaderInit" namespace="/" executeResult="true" ignoreContextParams="true"/>
<h1 class="lesson-name"><s:property value="lessonName"/></h1>
<s:actionerror/>
<p class="study-time">学習時間：<s:property value="allStudytime"/>時間<s:property value="allStudyminute"/>分</p>
<p class="success-avg">平均正答率：<s:property value="successavg"/>%</p>
<s:form action="WCON0010_UI02Study" namespace="/" method="post">
  <table class="list materials">
    <tr><th>チャプタ</th><th>予定終了日</th><th>完了日</th><th>教材</th><th>開始</th><th>終了</th></tr>
    <s:iterator value="lst" status="st">
      <%-- padding rows (no material) come last, so the hidden list* values stay in line with "detail" + row --%>
      <s:if test="arrayChapterId != null">
        <tr>
          <s:if test="chapterName != null && chapterName.length() > 0">
            <td class="chapter" rowspan="<s:property value='count'/>"><s:property value="chapterName"/></td>
            <td class="schedule-end" rowspan="<s:property value='count'/>"><s:if test="scheduleEnd != null && scheduleEnd.length() >= 8"><s:property value='scheduleEnd.substring(0, 4) + "/" + scheduleEnd.substring(4, 6) + "/" + scheduleEnd.substring(6, 8)'/></s:if></td>
            <td class="result-end" rowspan="<s:property value='count'/>"><s:property value="resultEnd"/></td>
          </s:if>
          <td class="title"><input type="hidden" name="listChapterId" value="<s:property value='arrayChapterId[0]'/>"><input type="hidden" name="listTeachmatelId" value="<s:property value='arrayTeachmatelId[0]'/>"><input type="hidden" name="listTeachmatelType" value="<s:property value='arrayTeachmatelType[0]'/>"><button type="submit" name="studyInfo" value="detail<s:property value='#st.index'/>"><s:property value="titleName"/></button></td>
          <td class="start"><s:if test="resultStart != null && resultStart.length() >= 12"><s:property value='resultStart.substring(0, 4) + "/" + resultStart.substring(4, 6) + "/" + resultStart.substring(6, 8) + " " + resultStart.substring(8, 10) + ":" + resultStart.substring(10, 12)'/></s:if></td>
          <td class="end"><s:if test="resulttimeEnd != null && resulttimeEnd.length() >= 12"><s:property value='resulttimeEnd.substring(0, 4) + "/" + resulttimeEnd.substring(4, 6) + "/" + resulttimeEnd.substring(6, 8) + " " + resulttimeEnd.substring(8, 10) + ":" + resulttimeEnd.substring(10, 12)'/></s:if></td>
        </tr>
      </s:if>
    </s:iterator>
  </table>
</s:form>
<ul class="menu">
  <s:if test='testFlg == "1"'>
    <li><a href="<s:url action='WCON0040_UI01Init' namespace='/'/>">復習テスト</a></li>
    <li><a href="<s:url action='WCON0060_UI02Init' namespace='/'><s:param name='lessonId' value='#session.session_Info.lessonId'/><s:param name='returnButtonType' value='"1"'/></s:url>">レッスン別成績</a></li>
  </s:if>
  <li><a href="<s:url action='WCON0010_UI01Init' namespace='/'/>">受講者Topへ</a></li>
</ul>
<s:action name="FooterInit" namespace="/" executeResult="true" ignoreContextParams="true"/>
</body></html>
