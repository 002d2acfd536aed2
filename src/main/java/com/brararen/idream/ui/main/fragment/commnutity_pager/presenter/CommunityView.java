/*
 * Marker view interface that adds no methods to BaseView.
 */
package com.brararen.idream.ui.main.fragment.commnutity_pager.presenter;

import com.brararen.idream.ui.base.BaseView;

public interface CommunityView extends BaseView {
}
