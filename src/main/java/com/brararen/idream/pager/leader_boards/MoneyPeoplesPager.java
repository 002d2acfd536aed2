/*
 * Leaderboard page that requests the ranking with type "treasure".
 */
package com.brararen.idream.pager.leader_boards;

public class MoneyPeoplesPager extends LeaderBoardsPager {

    @Override
    public void setRequestType() {
        mType = "treasure";
    }

}
