<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>受講者Top</title><link rel="stylesheet" href="<%= request.getContextPath() %>/css/waltz.css"></head>
<body>
<s:action name="HeaderInit" namespace="/" executeResult="true" ignoreContextParams="true"/>
<h1>受講者Top</h1>
<s:actionerror/>
<p class="welcome"><s:property value="sessionInfo.userNm"/> さん、ようこそ。</p>
<s:if test='restartFlg == "1"'>
  <s:form action="WCON0010_UI01Study" namespace="/" method="post">
    <s:submit value="前回の続きから始める"/>
  </s:form>
</s:if>
<s:if test="progressImgFileName != null && progressImgFileName != ''">
  <p class="progress-img"><img src="<s:property value='progressImgFileName'/>" alt="進捗"></p>
</s:if>
<s:if test='menuflg == "0"'>
  <p>受講中のレッスンはありません。</p>
</s:if>
<s:else>
  <table class="list lessons">
    <tr><th>コース</th><th>レッスン</th><th>進捗</th></tr>
    <s:iterator value="lst">
      <s:if test="lesson_Id != ''">
        <tr>
          <td class="course"><s:property value="courseName"/></td>
          <td class="lesson"><s:if test='teachmatelflg == "1"'><a href="<s:url action='WCON0010_UI02Init' namespace='/'><s:param name='lesson_Id' value='lesson_Id'/></s:url>"><s:property value="lessonName"/></a></s:if><s:else><s:property value="lessonName"/></s:else></td>
          <td class="progress"><s:property value="progress"/>%</td>
        </tr>
      </s:if>
    </s:iterator>
  </table>
</s:else>
<s:if test='testFlg == "1"'>
  <ul class="menu">
    <li><a href="<s:url action='WCON0040_UI01Init' namespace='/'/>">復習テスト</a></li>
    <li><a href="<s:url action='WCON0060_UI01Init' namespace='/'/>">成績</a></li>
  </ul>
</s:if>
<s:action name="FooterInit" namespace="/" executeResult="true" ignoreContextParams="true"/>
</body></html>
