/*
 * A holder that pairs a NutureMusic record with the MyNutureMusicView that displays it, plus an
 * isClock flag. It only stores and returns these values; NurtureMusicFlowViewPager takes each
 * bean's view to build one page.
 */
package com.brararen.idream.view.natureviewpager;

import com.brararen.idream.data.db.model.NutureMusic;

public class NurtureMusicBen {
    private boolean isClock;
    private NutureMusic nutureMusic;
    private MyNutureMusicView myNutureMusicView;

    public boolean isClock() {
        return isClock;
    }

    public void setClock(boolean clock) {
        isClock = clock;
    }

    public NutureMusic getNutureMusic() {
        return nutureMusic;
    }

    public void setNutureMusic(NutureMusic nutureMusic) {
        this.nutureMusic = nutureMusic;
    }

    public MyNutureMusicView getMyNutureMusicView() {
        return myNutureMusicView;
    }

    public void setMyNutureMusicView(MyNutureMusicView myNutureMusicView) {
        this.myNutureMusicView = myNutureMusicView;
    }
}
