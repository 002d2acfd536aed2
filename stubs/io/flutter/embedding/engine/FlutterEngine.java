// Stand-in for the Flutter engine (io.flutter, not served; no Dart code runs in this build). It
// only stands for the one shared engine FlutterBoost hands out, so native code can hold it.
package io.flutter.embedding.engine;

public class FlutterEngine {
}
