package com.idlefish.flutterboost;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for FlutterBoost (com.idlefish.flutterboost, a Flutter plugin; not served, and no
 * Flutter engine is in the build). There is no Flutter page to show: open() keeps the routes it
 * was asked for, in order, so a caller (or a test) can see which page would have opened.
 */
public class FlutterBoost {

    private static final FlutterBoost INSTANCE = new FlutterBoost();

    private final List<FlutterBoostRouteOptions> opened = new ArrayList<>();

    public static FlutterBoost instance() {
        return INSTANCE;
    }

    public void open(FlutterBoostRouteOptions options) {
        opened.add(options);
    }

    /** The routes open() was given, oldest first. */
    public List<FlutterBoostRouteOptions> openedRoutes() {
        return opened;
    }
}
