// Stand-in for FlutterBoost's FlutterBoostFragment (com.idlefish.flutterboost, a Flutter plugin;
// not served, no Flutter engine in the build). It shows an empty area where the Flutter page would
// be, and keeps the page's url, unique id, parameters and render mode it was built with. It is a
// support Fragment, as the app's fragments that host it are.
package com.idlefish.flutterboost.containers;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import io.flutter.embedding.android.RenderMode;

import java.util.HashMap;
import java.util.Map;

public class FlutterBoostFragment extends Fragment {
    private String url;
    private String uniqueId;
    private Map<String, Object> urlParams = new HashMap<>();
    private RenderMode renderMode = RenderMode.surface;
    private boolean shouldAttachEngineToActivity = true;

    public String getUrl() {
        return url;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public Map<String, Object> getUrlParams() {
        return urlParams;
    }

    public RenderMode getRenderMode() {
        return renderMode;
    }

    public boolean shouldAttachEngineToActivity() {
        return shouldAttachEngineToActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    public static class CachedEngineFragmentBuilder {
        private String url;
        private String uniqueId;
        private Map<String, Object> urlParams = new HashMap<>();
        private RenderMode renderMode = RenderMode.surface;
        private boolean shouldAttachEngineToActivity = true;

        public CachedEngineFragmentBuilder url(String url) {
            this.url = url;
            return this;
        }

        public CachedEngineFragmentBuilder uniqueId(String uniqueId) {
            this.uniqueId = uniqueId;
            return this;
        }

        public CachedEngineFragmentBuilder urlParams(Map<String, Object> urlParams) {
            this.urlParams = urlParams;
            return this;
        }

        public CachedEngineFragmentBuilder renderMode(RenderMode renderMode) {
            this.renderMode = renderMode;
            return this;
        }

        public CachedEngineFragmentBuilder shouldAttachEngineToActivity(boolean shouldAttach) {
            this.shouldAttachEngineToActivity = shouldAttach;
            return this;
        }

        public FlutterBoostFragment build() {
            FlutterBoostFragment fragment = new FlutterBoostFragment();
            fragment.url = url;
            fragment.uniqueId = uniqueId;
            fragment.urlParams = urlParams;
            fragment.renderMode = renderMode;
            fragment.shouldAttachEngineToActivity = shouldAttachEngineToActivity;
            return fragment;
        }
    }
}
