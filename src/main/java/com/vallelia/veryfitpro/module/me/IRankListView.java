/*
 * User-info view that also receives rankings: list, today's steps, own rank, friend count and
 * rank, and whether the user has friends.
 */
package com.vallelia.veryfitpro.module.me;

import com.vallelia.veryfitpro.common.bean.ACRankingValue;

import java.util.List;

public interface IRankListView extends IGetUserInfoView {

    void getRank(List<ACRankingValue.RankInfo> rankList, int todaySteps, int myRank, int friendNum, int friendRank, boolean isHasFriend);

}
