// Stand-in for the Flutter embedding's RenderMode (io.flutter, not served; no Flutter engine is in
// the build): how a Flutter view would draw its frames.
package io.flutter.embedding.android;

public enum RenderMode {
    surface,
    texture,
    image
}
