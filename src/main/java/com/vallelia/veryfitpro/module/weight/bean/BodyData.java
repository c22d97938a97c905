/*
 * Timeline entry that carries a time string and six lists of string maps, one list per
 * body-composition measure. The constructor tags every instance with timeline type 3. The setters
 * store the caller's list references as they are, and toString reports only each list's size.
 */
package com.vallelia.veryfitpro.module.weight.bean;

import com.vallelia.veryfitpro.common.bean.TimeLineBean;

import java.util.ArrayList;
import java.util.Map;

public class BodyData extends TimeLineBean {

    public String time;
    /**
     * These lists stay null until their setters are called; each element is a map from string keys
     * to string values.
     */
    private ArrayList<Map<String, String>> bmiList;
    private ArrayList<Map<String, String>> bodyFatList;
    private ArrayList<Map<String, String>> visceralFatList;
    private ArrayList<Map<String, String>> bodyWaterList;
    private ArrayList<Map<String, String>> bodyProteinList;
    private ArrayList<Map<String, String>> bodyBoneList;

    /**
     * type is inherited from TimeLineBean; fixing it at 3 here gives every BodyData the same
     * timeline type.
     */
    public BodyData(){
        this.type=3;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public ArrayList<Map<String, String>> getbmiList() {
        return bmiList;
    }

    /**
     * The setters keep the passed list itself, so later changes the caller makes to that list show
     * through the getters.
     */
    public void setbmiList(ArrayList<Map<String, String>> snList) {
        this.bmiList = snList;
    }
    public ArrayList<Map<String, String>> getbodyFatList() {
        return bodyFatList;
    }

    public void setbodyFatList(ArrayList<Map<String, String>> snList) {
        this.bodyFatList = snList;
    }
    public ArrayList<Map<String, String>> getvisceralFatList() {
        return visceralFatList;
    }

    public void setvisceralFatList(ArrayList<Map<String, String>> snList) {
        this.visceralFatList = snList;
    }
    public ArrayList<Map<String, String>> getbodyWaterList() {
        return bodyWaterList;
    }

    public void setbodyWaterList(ArrayList<Map<String, String>> snList) {
        this.bodyWaterList = snList;
    }
    public ArrayList<Map<String, String>> getbodyProteinList() {
        return bodyProteinList;
    }

    public void setbodyProteinList(ArrayList<Map<String, String>> snList) {
        this.bodyProteinList = snList;
    }
    public ArrayList<Map<String, String>> getbodyBoneList() {
        return bodyBoneList;
    }
    public void setbodyBoneList(ArrayList<Map<String, String>> snList) {
        this.bodyBoneList = snList;
    }
    /**
     * Shows the size of each list; a list that has not been set is shown as null.
     */
    @Override
    public String toString() {
        return "WeightDada{" +
                "time='" + time + '\'' +
                ", bmiList=" + (bmiList == null ? "null" : bmiList.size())+"'"+
                ", bodyFatList='" + (bodyFatList == null ? "null" : bodyFatList.size())+"'" +
                ", visceralFatList=" + (visceralFatList == null ? "null" : visceralFatList.size())+"'"+
                ", bodyWaterList=" + (bodyWaterList == null ? "null" : bodyWaterList.size())+"'"+
                ", bodyProteinList='" + (bodyProteinList == null ? "null" : bodyProteinList.size())+"'" +
                ", bodyBoneList='" + (bodyBoneList == null ? "null" : bodyBoneList.size())+"'" +
                '}';
    }


}
