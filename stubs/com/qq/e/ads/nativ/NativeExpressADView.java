// Stand-in for the Tencent GDT ad SDK (com.qq.e), which no registry serves: the view of one
// native ad. The stand-in never serves one, so none is made outside tests.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.AdData;

public class NativeExpressADView extends FrameLayout {
    private final AdData boundData;
    private NativeExpressMediaListener mediaListener;
    private boolean rendered;

    public NativeExpressADView(Context context, AdData boundData) {
        super(context);
        this.boundData = boundData;
    }

    public AdData getBoundData() {
        return boundData;
    }

    public void setMediaListener(NativeExpressMediaListener listener) {
        mediaListener = listener;
    }

    public void render() {
        rendered = true;
    }

    public boolean isRendered() {
        return rendered;
    }

    public void destroy() {
        removeAllViews();
        mediaListener = null;
    }
}
