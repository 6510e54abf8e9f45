<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<!DOCTYPE html>
<html><head><meta charset="UTF-8"><title>弱点問題カテゴリ</title><link rel="stylesheet" href="<%= request.getContextPath() %>/css/waltz.css"></head>
<body>
<h1><s:property value="titleName"/></h1>
<h2>苦手克服のポイント</h2>
<p class="comment"><s:property value="weeknessComment"/></p>
<h2>参考資料</h2>
<s:if test="fileFig">
  <s:form action="WDON0180_UI01Download" namespace="/" method="post">
    <s:hidden name="hdnFileName" value="%{referenceName}"/>
    <s:hidden name="hdnFilePath" value="%{referencePath}"/>
    <span class="reference"><s:property value="referenceName"/></span>
    <s:submit value="ダウンロード"/>
  </s:form>
</s:if>
<s:else>
  <p>参考資料はありません。</p>
</s:else>
<p><button type="button" onclick="window.close();">閉じる</button></p>
</body></html>
