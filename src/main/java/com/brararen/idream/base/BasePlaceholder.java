package com.brararen.idream.base;

/**
 * An event nothing posts. A screen that registers on EventBus only to be reachable declares a
 * subscriber method for it, since EventBus refuses subscribers without one.
 */
public class BasePlaceholder {
}
