<%@ page contentType="text/html; charset=UTF-8" %><% response.sendRedirect(request.getContextPath() + "/WCON0010_UI01Init.action?appStart=1"); %>
