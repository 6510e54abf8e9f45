package jp.co.lanlador.waltz.WCON0060.command;

/**
 * One table row. Padding rows keep the empty-string defaults, have every span set to 1, and carry
 * only an alternating line colour.
 */
public class WCON0060_UI03ListBean01{
   
    /** カテゴリーID **/
    private String questionCategoryId = "";
    /** カテゴリー名 **/
    private String questionCategoryName = "";
    /** カテゴリーSpan **/
    private Integer questionCategorySpan = 0;
    
    /** 教科書ID **/
    private String lessonId = "";
    /** 教科書名 **/
    private String lessonName = "";
    /** 教科書Span **/
    private Integer lessonSpan = 0;
    
    /** 章ID **/
    private String chapterId = "";
    /** 章名 **/
    private String chapterName = "";
    /** 章Span **/
    private Integer chapterSpan = 0;
    
    /** 苦手度 **/
    private String weekpointThreshold = "";
    /** 苦手度Span **/
    private Integer weekpointThresholdSpan = 0;
    
    /** 達成率 **/
    private String successRate = "";
    /** 達成率Span **/
    private Integer successRateSpan = 0;
    
    /** つぶやき有無 **/
    private Integer weekpointComment = 0;
    
    
    /**背景色*/
    private Integer lineColor = 0;

    /**教材ID**/
    private String teachingMaterialId = "";
    
    /**テーマ件数*/
    private Integer weekpointFileNum = 0;

    /**
     * @param pc 教科書ID
     */
    public void setLessonId(String pc){
        this.lessonId = pc;
    }

    /**
     * @return  教科書ID
     */
    public String getLessonId(){
        return lessonId;
    }
    /**
     * @param pc 教科書名
     */
    public void setLessonName(String pc){
        this.lessonName = pc;
    }

    /**
     * @return  教科書名
     */
    public String getLessonName(){
        return lessonName;
    }
    /**
     * @param pc 章ID
     */
    public void setChapterId(String pc){
        this.chapterId = pc;
    }

    /**
     * @return  章ID
     */
    public String getChapterId(){
        return chapterId;
    }
    /**
     * @param pc 章名
     */
    public void setChapterName(String pc){
        this.chapterName = pc;
    }

    /**
     * @return  章名
     */
    public String getChapterName(){
        return chapterName;
    }
    
    /**
     * @param pc 苦手度
     */
    public void setWeekpointThreshold(String pc){
        this.weekpointThreshold = pc;
    }

    /**
     * @return  苦手度
     */
    public String getWeekpointThreshold(){
        return weekpointThreshold;
    }
    
    /**
     * @param pc 達成率
     */
    public void setSuccessRate(String pc){
        // This holds the rate formatted with a "%" suffix, for example 80 becomes "80%".
        this.successRate = pc;
    }

    /**
     * @return  達成率
     */
    public String getSuccessRate(){
        return successRate;
    }
  
    /**
     * @param pc カテゴリーID
     */
    public void setQuestionCategoryId(String pc){
        this.questionCategoryId = pc;
    }

    /**
     * @return  カテゴリーID
     */
    public String getQuestionCategoryId(){
        return questionCategoryId;
    }
    
    /**
     * @param pc カテゴリー名
     */
    public void setQuestionCategoryName(String pc){
        this.questionCategoryName = pc;
    }

    /**
     * @return  カテゴリー名
     */
    public String getQuestionCategoryName(){
        return questionCategoryName;
    }
    /**
     * @param plvs つぶやき有無
     */
    public void setWeekpointComment(Integer plvs){
        // This holds WEEK_POINT_COMMENT_EXIST from the first UI03002 record and stays 0 when there
        // is none.
        this.weekpointComment = plvs;
    }
    
    /**
     * @return  つぶやき有無
     */
    public Integer getWeekpointComment(){
        return weekpointComment;
    }
    /**
     * @param plvs 教材ID
     */
    public void setTeachingMaterialId(String plvs){
        // Empty when UI03003 returns no record for the chapter.
        this.teachingMaterialId = plvs;
    }
    
    /**
     * @return  教材ID
     */
    public String getTeachingMaterialId(){
        return teachingMaterialId;
    }
    
    /**
     * @param pc カテゴリーSpan
     */
    public void setQuestionCategorySpan(Integer pc){
        // 0 means an earlier row's rowspan covers this cell. Only the first row of a category
        // group holds the group size.
        this.questionCategorySpan = pc;
    }

    /**
     * @return  カテゴリーSpan
     */
    public Integer getQuestionCategorySpan(){
        return questionCategorySpan;
    }
    
    /**
     * @param pc 教科書Span
     */
    public void setLessonSpan(Integer pc){
        // Counted only within one category. 0 means the cell is covered by the row above.
        this.lessonSpan = pc;
    }

    /**
     * @return  教科書Span
     */
    public Integer getLessonSpan(){
        return lessonSpan;
    }
    
    /**
     * @param pc 章Span
     */
    public void setChapterSpan(Integer pc){
        // Counted only within one textbook of one category. 0 means the cell is covered by the row
        // above.
        this.chapterSpan = pc;
    }

    /**
     * @return  章Span
     */
    public Integer getChapterSpan(){
        return chapterSpan;
    }
  
    /**
     * @param pc 苦手度Span
     */
    public void setWeekpointThresholdSpan(Integer pc){
        // Always equal to the category span, so the cell merges together with the category.
        this.weekpointThresholdSpan = pc;
    }

    /**
     * @return  苦手度Span
     */
    public Integer getWeekpointThresholdSpan(){
        return weekpointThresholdSpan;
    }
  
    /**
     * @param pc 達成率Span
     */
    public void setSuccessRateSpan(Integer pc){
        // Always equal to the category span, so the cell merges together with the category.
        this.successRateSpan = pc;
    }

    /**
     * @return  達成率Span
     */
    public Integer getSuccessRateSpan(){
        return successRateSpan;
    }
  
    /**
     * @param pc 背景
     */
    public void setLineColor(Integer pc){
        // 0 or 1, flipping at each category group and continuing through the padding rows.
        this.lineColor = pc;
    }
    
    /**
     * @return  背景
     */
    public Integer getLineColor(){
        return lineColor;
    }
    /**
     * @param lim テーマ件数（苦手カテゴリー）
     */
    public void setWeekpointFileNum(Integer lim){
        // The number of entries in the category's resource folder. It is 0 when the folder is
        // missing.
        this.weekpointFileNum = lim;
    }

    /**
     * @return  テーマ件数
     */
    public Integer getWeekpointFileNum(){
        return weekpointFileNum;
    }

}
