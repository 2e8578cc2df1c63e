/*
 * Holds the parsed filter configuration as a lazily created singleton, together with a working
 * copy of each filter set that user selections change. ConfigAnalysis's handler fills the original
 * sets, code maps and group tree, then calls copyToTempCache. After that, setmIsSelected on a note
 * reaches changeFilterCache, which adds or removes that note's codes in the working sets.
 * resetCache copies the originals back and calls selectedAllNotes on each first. The tree getters
 * report which first is selected and whether its seconds show titles.
 */
package com.jh.storeslivecomponent.xml;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * 各个筛选项及其筛选缓存
 */
public class MapFilterXML {
    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static MapFilterXML mInstance;
    private HashSet<String> mOnlineStatus;
    private HashSet<String> mFirstFilters;
    private HashSet<String> mSecondFilters;
    private HashSet<String> mSecondTrans;
    /**
     * Working copies of the four sets above; they stay null until copyToTempCache first runs.
     */
    private HashSet<String> mTempOnlineStatus;
    private HashSet<String> mTempFirstFilters;
    private HashSet<String> mTempSecondFilters;
    private HashSet<String> mTempSecondTrans;
    private UpperCaseHashMap codeImgs;    
    private UpperCaseHashMap codeDetails;
    private List<MapFilterFirstXML> firsts;
    

    private MapFilterXML(){
        
    }
    
    public static MapFilterXML getInstance(){
        if(mInstance==null){
            mInstance=new MapFilterXML();
        }
        return mInstance;
    }
    
    
    /**
     * The result comes from codeDetails keyed by sellType, and storeType takes no part; it is ""
     * when the map is unset, sellType is null or the code has no detail.
     */
    public String getConfigGoto(String storeType, String sellType){
        String result="";
        
        if(codeDetails!=null&&sellType!=null){
            if(codeDetails.containsKey(sellType)){
                result = codeDetails.get(sellType);
            }
        }
        return result;
    }
    
    /**
     * Restores the working sets from the originals in place; a set is skipped when either copy is
     * null, as it is before the first parse.
     */
    public void resetCache(){
        if(mTempOnlineStatus!=null&&mOnlineStatus!=null){
            mTempOnlineStatus.clear();
            mTempOnlineStatus.addAll(mOnlineStatus);
        }
        
        if (mTempFirstFilters != null && mFirstFilters != null) {
            mTempFirstFilters.clear();
            mTempFirstFilters.addAll(mFirstFilters);
        }
        
        if(mTempSecondFilters!=null&&mSecondFilters!=null){
            mTempSecondFilters.clear();
            mTempSecondFilters.addAll(mSecondFilters);
        }
        
        if(mTempSecondTrans!=null&&mSecondTrans!=null){
            mTempSecondTrans.clear();
            mTempSecondTrans.addAll(mSecondTrans);
        }
        
        if(firsts!=null&&firsts.size()>0){
            for (MapFilterFirstXML fir : firsts) {
                fir.selectedAllNotes();
            }
        }
    }
    
    
    //只保存二级选项，一级选项，在覆盖缓存时不能更改和选择
    public void changeFilterCache(MapFilterSecondNoteXML note){
       // The group id selects the target: onlinestatus updates mTempOnlineStatus, operatetype
       // updates mTempSecondFilters and mTempSecondTrans, and other groups change nothing; the
       // working sets must already exist, which copyToTempCache ensures.
       if(note.getmGroupType().equalsIgnoreCase("onlinestatus")){
           // A comma code is handled through its first two parts, the same parts the parser adds
           // for this group.
           if(note.getCode().contains(",")){
               String[] codes = note.getCode().split(",");
               
               if(note.ismIsSelected()){
                   mTempOnlineStatus.add(codes[0].trim());
                   mTempOnlineStatus.add(codes[1].trim());
               }
               else{
                   mTempOnlineStatus.remove(codes[0].trim());
                   mTempOnlineStatus.remove(codes[1].trim());
               }
               
           }
           else{
               // A single code is used as stored, already upper-cased and trimmed by setCode.
               if(note.ismIsSelected()){
                   mTempOnlineStatus.add(note.getCode());
               }
               else{
                   mTempOnlineStatus.remove(note.getCode());
               }
               
           }
       }
       else  if(note.getmGroupType().equalsIgnoreCase("operatetype")){
           
           String noteCode = note.getCode();
           String trans = note.getTrans();
           
           // Trans parts are paired with code parts by index, so trans needs at least as many
           // comma parts as the code; for example, code "A,B" with trans "x,y" adds or removes A
           // with x and B with y.
           if(note.ismIsSelected()){
               
               if(noteCode.contains(",")){
                   String[] codes = noteCode.split(",");
                   String[] transes = trans.split(",");
                   
                   for (int i = 0; i < codes.length; i++) {
                       mTempSecondFilters.add(codes[i].trim());
                       mTempSecondTrans.add(transes[i].trim());
                       
                   }
               }
               else{
                   mTempSecondFilters.add(noteCode.trim());
                   mTempSecondTrans.add(trans.trim());                
               }
           }
           else{
               if(noteCode.contains(",")){
                   String[] codes = noteCode.split(",");
                   String[] transes = trans.split(",");
                   
                   for (int i = 0; i < codes.length; i++) {
                       mTempSecondFilters.remove(codes[i].trim());
                       mTempSecondTrans.remove(transes[i].trim());
                       
                   }
               }
               else{
                   mTempSecondFilters.remove(note.getCode().trim());
                   mTempSecondTrans.remove(trans.trim());                    
               }               
           }          
       }
    }
    
    /**
     * Returns the first group in list order whose isselected flag was set, or null when no group
     * is selected or the tree is empty.
     */
    public MapFilterFirstXML getSelectedFirst(){
        if(firsts!=null&&firsts.size()!=0){
            Iterator<MapFilterFirstXML> iterator = firsts.iterator();
            while (iterator.hasNext()) {
                MapFilterFirstXML xml = iterator.next();
                if(xml.ismIsSelecte()){
                    return xml;
                }
            }
        }
        
        return null;
    }
    
    public HashSet<String> getmSecondTrans() {
        return mSecondTrans;
    }
    
    public void setmSecondTrans(HashSet<String> mSecondTrans) {
        this.mSecondTrans = mSecondTrans;
    }
    
    /**
     * Null when no first is selected or the selected first has no seconds list.
     */
    public List<MapFilterSecondXML> getSelectedFirstSeconds(){
       MapFilterFirstXML first = getSelectedFirst();
       if(first!=null&&first.getSeconds()!=null){
           return first.getSeconds();
       }
       else{
           return null;
       }
       
    }
    
    //当前显示的一级选项，是否显示分组标题
    public boolean isSelectedFirstShowTitle(){
        // True as soon as one second of the selected first has its title flag set; false when
        // there is no selected first or it has no seconds.
        List<MapFilterSecondXML> seconds = getSelectedFirstSeconds();
        
        if(seconds!=null&&seconds.size()>0){
            
            for (MapFilterSecondXML sec : seconds) {
                if (sec.isIsshowtitle()) {
                    return true;
                }
            }
           
            return false;
        }
        else{
            return false;
        }
    }
    
    
    //由于传递类型都是集合，引用传递会被修改，所以保存一份缓存用来进行复原
    public void copyToTempCache(){
        // The working sets are created once and then reused, so later parses clear and refill the
        // same instances, and references returned by the getters keep seeing the current contents.
        if(mTempOnlineStatus==null){
            mTempOnlineStatus=new HashSet<String>();
        }
        if(mTempFirstFilters==null){
            mTempFirstFilters=new HashSet<String>();
        }
        if(mTempSecondFilters==null){
            mTempSecondFilters=new HashSet<String>();
        }
        if(mTempSecondTrans==null){
            mTempSecondTrans=new HashSet<String>();
        }
       
        if(mOnlineStatus!=null){
            mTempOnlineStatus.clear();
            mTempOnlineStatus.addAll(mOnlineStatus);
        }
        
        if(mFirstFilters!=null){            
            mTempFirstFilters.clear();
            mTempFirstFilters.addAll(mFirstFilters);            
        }
        if(mSecondFilters!=null){
            mTempSecondFilters.clear();
            mTempSecondFilters.addAll(mSecondFilters);
        }
        if(mSecondTrans!=null){
            mTempSecondTrans.clear();
            mTempSecondTrans.addAll(mSecondTrans);
        }
        
       
    }
    
    public HashSet<String> getmOnlineStatus() {
        return mOnlineStatus;
    }
    
    public void setmOnlineStatus(HashSet<String> mOnlineStatus) {
        this.mOnlineStatus = mOnlineStatus;
    }
    
    public HashSet<String> getmFirstFilters() {
        return mFirstFilters;
    }
    
    public void setmFirstFilters(HashSet<String> mFirstFilters) {
        this.mFirstFilters = mFirstFilters;
    }
    
    public HashSet<String> getmSecondFilters() {
        return mSecondFilters;
    }
    
    public void setmSecondFilters(HashSet<String> mSecondFilters) {
        this.mSecondFilters = mSecondFilters;
    }
    
    
    public HashSet<String> getmTempSecondTrans() {
        return mTempSecondTrans;
    }
    
    public void setmTempSecondTrans(HashSet<String> mTempSecondTrans) {
        this.mTempSecondTrans = mTempSecondTrans;
    }
    
    public HashSet<String> getmTempOnlineStatus() {
        return mTempOnlineStatus;
    }
    
    public void setmTempOnlineStatus(HashSet<String> mTempOnlineStatus) {
        this.mTempOnlineStatus = mTempOnlineStatus;
    }
    
    /**
     * Every call builds a new set and stores it in the field, so contents copied from
     * mFirstFilters by copyToTempCache or resetCache are replaced, and a set returned by an
     * earlier call is no longer the one held here.
     */
    public HashSet<String> getmTempFirstFilters() {
        
        mTempFirstFilters = new HashSet<String>();

        // 一级筛选固定为 "0" 到 "14"
        for (int i = 0; i < 15; i++) {

            mTempFirstFilters.add(i + "");

        }

        return mTempFirstFilters;
    }
    
    public void setmTempFirstFilters(HashSet<String> mTempFirstFilters) {
        this.mTempFirstFilters = mTempFirstFilters;
    }
    
    public HashSet<String> getmTempSecondFilters() {
        return mTempSecondFilters;
    }

    public void setmTempSecondFilters(HashSet<String> mTempSecondFilters) {
        this.mTempSecondFilters = mTempSecondFilters;
    }

    
    public UpperCaseHashMap getCodeImgs() {
        return codeImgs;
    }

    
    public void setCodeImgs(UpperCaseHashMap codeImgs) {
        this.codeImgs = codeImgs;
    }

    
    public UpperCaseHashMap getCodeDetails() {
        return codeDetails;
    }

    
    public void setCodeDetails(UpperCaseHashMap codeDetails) {
        this.codeDetails = codeDetails;
    }

    
    public List<MapFilterFirstXML> getFirsts() {
        return firsts;
    }

    
    public void setFirsts(List<MapFilterFirstXML> firsts) {
        this.firsts = firsts;
    }
    
    
}
