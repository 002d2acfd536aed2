/*
 * View callbacks that receive audio entity lists: one for snore entries, and one for dream-talk
 * entries with an int type argument.
 */
package com.brararen.idream.ui.main.fragment.commnutity_pager.presenter;

import com.brararen.idream.data.network.model.sleepreport.AudioEntivy;
import com.brararen.idream.ui.base.BaseView;

import java.util.List;

public interface AudioListView extends BaseView{
    void setSnoreAdapter(List<AudioEntivy> audioEntivyList);
    void setDreamTalkAdapter(List<AudioEntivy> entivyList,int ENTIVY_TYPE);
}
