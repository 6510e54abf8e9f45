/*
 * Carries the first lesson screen's results to the view: the text file URL, three title strings, a
 * flag for showing the paging buttons, and a success flag with an error code.
 */
package jp.co.lanlador.waltz.WCON0020.command;

/**
 *
 *  授業画面(01)HOME
 */

public class WCON0020_UI01InitCommandBean
{
    /**
     * Stays "" unless the text file was found; it is then "/Waltz" plus the context-relative path.
     */
    private String textPath = "";
    private String title_Chapter = "";  // 章のﾀｲﾄﾙ
    private String title_Section = "";  // 節のﾀｲﾄﾙ
    private String title_Item = "";     // 項のﾀｲﾄﾙ
    /**
     * Defaults to true and is set false only when no material follows the current one.
     */
    private boolean pageInfo = true;

    private boolean result = true;
    /**
     * 0 on success. Otherwise it holds the nonzero code returned by updProgressFrom, or -99 when
     * the text file is missing.
     */
    private int err_id = 0;


    public void setTextPath( String textPath )
    {
        this.textPath = textPath;
    }
    public String getTextPath()
    {
        return textPath;
    }
    public void setTitle_Chapter( String title_Chapter )
    {
        this.title_Chapter = title_Chapter;
    }
    public String getTitle_Chapter()
    {
        return title_Chapter;
    }
    public void setTitle_Section( String title_Section )
    {
        this.title_Section = title_Section;
    }
    public String getTitle_Section()
    {
        return title_Section;
    }
    public void setTitle_Item( String title_Item )
    {
        this.title_Item = title_Item;
    }
    public String getTitle_Item()
    {
        return title_Item;
    }
    public void setPageInfo(boolean pageInfo) {
        this.pageInfo = pageInfo;
    }
    public boolean isPageInfo() {
        return pageInfo;
    }
    public void setResult( boolean result )
    {
        this.result = result;
    }

    public boolean getResult( )
    {
        return result;
    }

    public void setErr_id( int err_id )
    {
        this.err_id = err_id;
    }

    public int getErr_id( )
    {
        return err_id;
    }

}
