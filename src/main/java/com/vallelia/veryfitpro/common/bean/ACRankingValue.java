/*
 * Holds one ranking entry. The five-argument constructor fills user id, score, place, timestamp
 * and profile, which also have getters. The name, header URL, step and distance totals, their
 * ranks and the per-user rank lists are public fields that are assigned directly.
 */
package com.vallelia.veryfitpro.common.bean;

import java.util.List;

public class ACRankingValue {


    public String headerUrl;
    public String username;
    public long timestamp;

    public long userId;

    public double score;

    public long place;

    public ACObject profile;

    public List<StepRank> userStepRankInfo;
    public List<DistaceRank> userDistanceRankInfo;
    public int distance;
    public int distanceRank;

    public int stepRank;
    public int steps;

    /**
     * Rows for the step and distance rank lists; each one pairs a value with a user name and a
     * header URL.
     */
    public static class DistaceRank {

        public int distance;
        public String headerUrl;
        public String username;
    }

    public static class StepRank {

        public int steps;
        public String headerUrl;
        public String username;
    }

    /**
     * Same shape as the rank rows, but with a general value field.
     */
    public static class RankInfo {

        public int value;
        public String headerUrl;
        public String username;
    }

    /**
     * Leaves every field at its default, so the lists and profile are null until they are set.
     */
    public ACRankingValue() {

    }

    public ACRankingValue(long userId, double score, long place, long timestamp, ACObject profile) {
        this.timestamp = timestamp;
        this.userId = userId;
        this.score = score;
        this.place = place;
        this.profile = profile;
    }

    /**
     * @param profile profile
     */
    public void setProfile(ACObject profile) {
        this.profile = profile;
    }

    /**
     * @return timestamp
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * @return userId
     */
    public long getUserId() {
        return userId;
    }

    /**
     * @return score
     */
    public double getScore() {
        return score;
    }

    /**
     * @return place
     */
    public long getPlace() {
        return place;
    }

    /**
     * @return profile
     */
    public ACObject getProfile() {
        return profile;
    }

}
