/*
 * Leaderboard page that requests the ranking with type "intelligent".
 */
package com.brararen.idream.pager.leader_boards;

public class TalentPeoplesPager extends LeaderBoardsPager {

    @Override
    public void setRequestType() {
        mType = "intelligent";
    }
}
