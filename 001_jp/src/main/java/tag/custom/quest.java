/*
 * A JSP body tag that buffers its body, turns spaces into &nbsp; and line breaks into <br/>, then
 * swaps numbered placeholders {#01}, {#02}, … for read-only centred text inputs showing that
 * number. The container calls doStartTag, then setBodyContent, then doAfterBody, which prints the
 * result to the enclosing writer.
 */
package tag.custom;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

public class quest implements BodyTag {
	private BodyContent body;

	public void setPageContext(PageContext context) {

	}

	public void setParent(Tag parent) {
		
	}

	public int doStartTag() throws JspException {
		// Buffering makes the container pass the body to setBodyContent for doAfterBody to read.
		return BodyTag.EVAL_BODY_BUFFERED;
	}

	public void setBodyContent(BodyContent bodyContent) {
		body = bodyContent;
	}

	public void doInitBody() throws JspException {
		
	}

	public int doAfterBody() throws JspException {
		try {
			JspWriter out = body.getEnclosingWriter();

			// "\r\n" is matched before "\n", so a CRLF yields one break.
			String content = body.getString().replaceAll(" ", "&nbsp;").replaceAll("\r\n|\n", "<br/>\n");
			StringBuffer sb = new StringBuffer();

			// Replace the numbered placeholders {#01}, {#02}, ... in order until one is missing
			int count = 0;
			do {
				String unused = "";
				count++;

				// Numbering stops at the first gap: with {#01} and {#03} but no {#02}, {#03} stays
				// as text.
				if (content.indexOf(String.format("{#%02d}", count)) != -1)
					unused = "";
				else
					break;

				// Braces are escaped because replaceAll takes a regex, and every copy of {#02}
				// becomes an input with value="2".
				content = content.replaceAll(String.format("\\{#%02d\\}", count), "<input type=\"text\" size=\"10\" value=\""
						+ count + "\" style=\"text-align:center;\" readonly/>");

			} while (!"".equals(content));

			sb.append(content);
			out.print(content);
		} catch (IOException e) {
			throw new JspException(e.getMessage());
		}
		// The body is evaluated only once.
		return BodyTag.SKIP_BODY;
	}

	public int doEndTag() throws JspException {
		return BodyTag.EVAL_PAGE;
	}

	public void release() {
		
	}

	public Tag getParent() {
		return null;
	}
}
