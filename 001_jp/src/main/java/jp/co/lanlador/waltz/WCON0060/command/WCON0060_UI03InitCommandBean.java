/*
 * Carries the weak-category list screen's data from WCON0060_UI03InitCommand to the view: display
 * flags, two counts and the row list. Every field starts with a non-null default, so values the
 * command does not set read as 0, false or an empty list.
 */
package jp.co.lanlador.waltz.WCON0060.command;

import java.util.ArrayList;
import java.util.List;

/** <<弱点一覧>> 弱点一覧画面コマンドビン */
public class WCON0060_UI03InitCommandBean {

    // 学力診断版か否か
    private  Boolean waltzAcademicVersion = false;

    // 苦手カテゴリー数
    private  Integer weekpointNum = 0;
    
    // 画面生成用苦手カテゴリー数
    private  Integer questionCategoryNum = 0;
    
    // 戻るボタン制御
    private  Integer returnButtonType = 0;
    
    // 戻るボタン制御2
    private  Integer returnLessonButtonType = 0;
    
    // 画面表示用リスト
    private List<WCON0060_UI03ListBean01> lstBean = new  ArrayList<WCON0060_UI03ListBean01>();
    
    /**
     * @param pl UIにセットするリスト
     */
    public void setLstBean(List<WCON0060_UI03ListBean01> pl){
        // Stores the given list reference itself; the command passes its list of fetched rows
        // followed by blank padding rows.
        this.lstBean = pl;
    }
    
    /**
     * @return  lst を戻します。
     */
    public List<WCON0060_UI03ListBean01> getLstBean(){
        return lstBean;
    }
    
    /**
     * @param prb button制御
     */
    public void setReturnButtonType(Integer prb){
        this.returnButtonType = prb;
    }
    
    /**
     * @return  戻るボタン制御
     */
    public Integer getReturnButtonType(){
        return returnButtonType;
    }
    
    /**
     * @param prbl button制御
     */
    public void setReturnLessonButtonType(Integer prbl){
        this.returnLessonButtonType = prbl;
    }
    
    /**
     * @return  戻るボタン制御2
     */
    public Integer getReturnLessonButtonType(){
        return returnLessonButtonType;
    }
 
    /**
     * @param pqn 苦手カテゴリー数
     */
    public void setQuestionCategoryNum(Integer pqn){
        // The command increments this through the getter once per category run, relying on the
        // initial 0.
        this.questionCategoryNum = pqn;
    }
    
    /**
     * @return  画面生成用苦手カテゴリー数
     */
    public Integer getQuestionCategoryNum(){
        return questionCategoryNum;
    }
  
    /**
     * @param pl  苦手カテゴリー数
     */
    public void setWeekpointNum(Integer pl){
        // Set to the number of fetched rows before padding; the padding loop starts from this
        // value.
        this.weekpointNum = pl;
    }
    
    /**
     * @return  苦手カテゴリー数
     */
    public Integer getWeekpointNum(){
        return weekpointNum;
    }
    
    /**
     * @param plvs 学力診断、ワルツ使い分け
     */
    public void setWaltzAcademicVersion(Boolean plvs){
        this.waltzAcademicVersion = plvs;
    }
    
    /**
     * @return  学力診断
     */
    public Boolean getWaltzAcademicVersion(){
        return waltzAcademicVersion;
    }
}
