package com.brararen.idream.event;

/** EventBus event: the user's membership changed, so member-dependent content (ads ...) reloads. */
public class VipRefreshEvent {
}
