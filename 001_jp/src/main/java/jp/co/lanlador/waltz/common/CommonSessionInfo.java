package jp.co.lanlador.waltz.common;

import java.util.Calendar;
import java.util.Date;

/**
 *
 * <p>タイトル: CommonSessionInfoクラス</p>
 * <p>説明: 共通セッション情報クラスです。</p>
 */
public class CommonSessionInfo {

    /**
     * ログインユーザID<br>
     */
    private String userId = "";

    /**
     * ログインユーザ名<br>
     */
    private String userNm = "";

    /**
     * ログインユーザパーミッションID<br>
     */
    private String permissionId = "";
    
    /**
     * ログイン時間<br>
     */
    private Date loginDateTime = new Date();

    /**
     * 現在画面ID<br>
     */
    private String screenId = "";
    
    /**
     * レッスンID<br>
     */
    private String lessonId = "";
    
    /**
     * 章ID<br>
     */
    private String chapterId = "";
    
    /**
     * 教材ID<br>
     */
    private String teachingMaterialId = "";
    
    /**
     * 教材種類<br>
     */
    private String teachingMaterialType = "";
    /**
     * 直前画面ID<br>
     */
    private String prev_screen_id = "";

    /**
     *
     * Constructor<br>
     * コンストラクタ
     */
    public CommonSessionInfo() {

    }

    /**
     * 
     * ログインユーザIDを設定
     * 
     * @param userId　ログインユーザID
     */
    public void setUserId(String userId){
        // Stored as given; a null here replaces the empty-string default, so getUserId can then
        // return null.
        this.userId = userId;
    }
    
    /**
     * 
     * ログインユーザIDを取得
     * 
     * @return　戻り値　ログインユーザID
     */
    public String getUserId(){
        return this.userId;
    }
    
    /**
     * 
     * ログインユーザ名を設定
     * 
     * @param userNm　ログインユーザ名
     */
    public void setUserNm(String userNm){
        this.userNm = userNm;
    }
    
    /**
     * 
     * ログインユーザ名を取得
     * 
     * @return　ログインユーザ名
     */
    public String getUserNm(){
        return this.userNm;
    }
    
    /**
     * 
     * ログインユーザパーミッションIDを設定
     * 
     * @param permissionId　ログインユーザパーミッションID
     */
    public void setPermissionId(String permissionId){
        this.permissionId = permissionId;
    }
    
    /**
     * 
     * ログインユーザパーミッションIDを取得
     * 
     * @return　ログインユーザパーミッションID
     */
    public String getPermissionId(){
        return this.permissionId;
    }
    
    /**
     * 
     * ログインユーザのログイン時間を設定  
     * 
     * @param loginDateTime　ログイン時間
     */
    public void setLoginDateTime(Date loginDateTime){
        // Keeps the caller's Date object itself, so later changes to that object change the stored
        // login time.
        this.loginDateTime = loginDateTime;
    }
    
    /**
     * 
     * ログインユーザのログイン時間を取得  
     * 
     * @return　ログイン時間
     */
    public Date getLoginDateTime(){
        // Returns the stored object, not a copy; before any set it holds the time this session
        // info was created.
        return this.loginDateTime;
    }
    
    /**
     * 
     * ログインユーザのログイン時間を取得  
     * 
     * @return　ログイン時間
     */
    public String getLoginDateTimeToString(){
        // Builds year/month/day hour:minute:second with no zero padding, so month 3, day 7,
        // 9:05:03 come out as 3/7 9:5:3.
        StringBuffer buffer = new StringBuffer();
        // Uses the JVM's default time zone and locale, so the text follows the server's settings.
        Calendar c1 = Calendar.getInstance();
        // A null login time makes setTime throw NullPointerException.
        c1.setTime(this.getLoginDateTime());
        
        int year   = c1.get(Calendar.YEAR);
        // Calendar months start at 0, so January reads 0 and becomes 1.
        int month  = c1.get(Calendar.MONTH) + 1;
        int day    = c1.get(Calendar.DATE);      
        // 24-hour clock, 0 to 23.
        int hour   = c1.get(Calendar.HOUR_OF_DAY);
        int minute = c1.get(Calendar.MINUTE);
        int second = c1.get(Calendar.SECOND);

        buffer.append(String.valueOf(year) + "/");
        buffer.append(String.valueOf(month) + "/");
        buffer.append(String.valueOf(day) + " ");
        buffer.append(String.valueOf(hour) + ":");
        buffer.append(String.valueOf(minute) + ":");
        buffer.append(String.valueOf(second));

        return buffer.toString();
        
    }

    /**
     * 
     * 現在画面ID　を取得
     * 
     * @return　現在画面ID
     */
    public String getScreenId(){
        return this.screenId;
    }
    
    /**
     * 
     * 現在画面ID　を設定
     * 
     * @param screenId　現在画面ID
     */
    public void setScreenId(String screenId){
        this.screenId =screenId; 
    }
    
    /**
     * 
     * レッスンID　を取得
     * 
     * @return　レッスンID
     */ 
    public String getLessonId(){
        return this.lessonId;
    }
    
    /**
     * 
     * レッスンID　を設定
     * 
     * @param lessonId　レッスンID
     */
    public void setLessonId(String lessonId){
        this.lessonId =lessonId; 
    }
    
    /**
     * 
     * 章ID　を取得
     * 
     * @return　章ID
     */
    public String getChapterId(){
        return this.chapterId;
    }
    
    /**
     * 
     * 章ID　を設定
     * 
     * @param chapterId　章ID
     */
    public void setChapterId(String chapterId){
        this.chapterId =chapterId; 
    }
    
    
    /**
     * 
     * 教材ID　を取得
     * 
     * @return　教材ID
     */
    public String getTeachingMaterialId(){
        return this.teachingMaterialId;
    }
    
    /**
     * 
     * 教材ID　を設定
     * 
     * @param teachingMaterialId　教材ID
     */
    public void setTeachingMaterialId(String teachingMaterialId){
        this.teachingMaterialId =teachingMaterialId; 
    }
    
    /**
     * 
     * 教材種類　を取得
     * 
     * @return　教材種類
     */
    public String getTeachingMaterialType(){
        return this.teachingMaterialType;
    }
    
    /**
     * 
     * 教材種類　を設定
     * 
     * @param teachingMaterialType　教材種類
     */
    public void setTeachingMaterialType(String teachingMaterialType){
        // Stored as is; the value is not checked against the KYOZAI_TYPE codes.
        this.teachingMaterialType =teachingMaterialType; 
    }    
    
    /**
     * Sets the previous screen ID; stored as given, null included.
     */
    public void setPrev_screen_id(String prev_screen_id){
        this.prev_screen_id =prev_screen_id; 
    }
    
    /**
     * 
     * 直前の画面ID を取得
     * 
     * @return 直前の画面ID
     */
    public String getPrev_screen_id(){
        return this.prev_screen_id;
    }
}
