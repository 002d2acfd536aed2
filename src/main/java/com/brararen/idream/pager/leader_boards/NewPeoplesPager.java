/*
 * Leaderboard page that requests the ranking with type "month".
 */
package com.brararen.idream.pager.leader_boards;

public class NewPeoplesPager extends LeaderBoardsPager {

    @Override
    public void setRequestType() {
        mType = "month";
    }
}
