package com.idlefish.flutterboost;

import io.flutter.embedding.engine.FlutterEngine;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for FlutterBoost (com.idlefish.flutterboost, a Flutter plugin; not served, and no
 * Flutter engine is in the build). There is no Flutter page to show: open() keeps the routes it
 * was asked for, in order, so a caller (or a test) can see which page would have opened; likewise
 * the events sent to the Flutter side are kept in order.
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

    private final FlutterEngine engine = new FlutterEngine();
    private final List<String> sentEventKeys = new ArrayList<>();
    private final List<Map<String, Object>> sentEventArgs = new ArrayList<>();

    /** The one shared engine the Flutter pages would run in. */
    public FlutterEngine getEngine() {
        return engine;
    }

    public void sendEventToFlutter(String key, Map<String, Object> args) {
        sentEventKeys.add(key);
        sentEventArgs.add(args);
    }

    /** The keys sendEventToFlutter was given, oldest first. */
    public List<String> sentEventKeys() {
        return sentEventKeys;
    }

    /** The arguments sendEventToFlutter was given, in the order of sentEventKeys. */
    public List<Map<String, Object>> sentEventArgs() {
        return sentEventArgs;
    }
}
