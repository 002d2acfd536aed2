package com.brararen.idream.ui.helpsleep.presenter;

/**
 * Loads what the buy tip of a paid natural sound offers. The tree has no order endpoint for natural
 * sounds (only their list and play reports), so no direct purchase scene is offered: the tip shows
 * the member entry with its default text, and nothing is unlocked here.
 */
public class NaturalBuyPresenter {

    public static final int TYPE_CHOSEN = 0;
    public static final int TYPE_COMBINE = 1;

    private NaturalBuyView view;

    public NaturalBuyPresenter(NaturalBuyView view) {
        this.view = view;
    }

    public void loadChosenInfo() {
        if (view != null) {
            view.onBuyStateChanged("", "", TYPE_CHOSEN);
        }
    }

    public void loadCombineInfo() {
        if (view != null) {
            view.onBuyStateChanged("", "", TYPE_COMBINE);
        }
    }

    public void detachView() {
        view = null;
    }
}
