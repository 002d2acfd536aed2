package com.brararen.idream.evets;

/**
 * Sticky EventBus event for the challenge coupon dialog: whether the user is in a challenge, which
 * page it came from ("Selected" shows the dialog there) and whether the pages should reload.
 */
public class ChallengeCouponDialogEvent {
    private final boolean in;
    private final String from;
    private final boolean refresh;

    public ChallengeCouponDialogEvent(boolean in, String from, boolean refresh) {
        this.in = in;
        this.from = from;
        this.refresh = refresh;
    }

    public boolean isIn() {
        return in;
    }

    public String getFrom() {
        return from;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
