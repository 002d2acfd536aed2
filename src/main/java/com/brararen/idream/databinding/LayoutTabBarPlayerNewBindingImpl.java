/*
 * Builds the concrete binding for layout_tab_bar_player_new. The public constructor runs
 * mapBindings over the inflated tree to collect views into a 35-slot array, indexed by the numbers
 * in sViewsWithIds, with slot 0 for the root. The private constructor then casts each slot into
 * the matching superclass field. The layout binds no variables or expressions, so the binding
 * state is one dirty-flag word. invalidateAll sets that word and schedules a rebind,
 * executeBindings only clears it, and hasPendingBindings reads it. All three touch it under a lock
 * on this.
 */
package com.brararen.idream.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.brararen.idream.R;

public class LayoutTabBarPlayerNewBindingImpl extends LayoutTabBarPlayerNewBinding  {

    /**
     * No included layouts are mapped, so mapBindings fills slots only from sViewsWithIds and the
     * root.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots 1 to 34 here plus slot 0 for
        // the root make the 35 passed to mapBindings. Adding a view means a new entry here, a
        // larger count and a new cast in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.llAllControl, 1);
        sViewsWithIds.put(R.id.rl_control, 2);
        sViewsWithIds.put(R.id.rlMusicPlayer, 3);
        sViewsWithIds.put(R.id.tv_name, 4);
        sViewsWithIds.put(R.id.img_next, 5);
        sViewsWithIds.put(R.id.ivTimer, 6);
        sViewsWithIds.put(R.id.flTimer, 7);
        sViewsWithIds.put(R.id.tvCountDown, 8);
        sViewsWithIds.put(R.id.ivMode, 9);
        sViewsWithIds.put(R.id.fl_play, 10);
        sViewsWithIds.put(R.id.img_corver, 11);
        sViewsWithIds.put(R.id.cb_play_progress, 12);
        sViewsWithIds.put(R.id.img_play_pause, 13);
        sViewsWithIds.put(R.id.ll_nature_folder_control, 14);
        sViewsWithIds.put(R.id.ll_unfolder, 15);
        sViewsWithIds.put(R.id.ll_natural1, 16);
        sViewsWithIds.put(R.id.control_natural1, 17);
        sViewsWithIds.put(R.id.seekbar_volum1, 18);
        sViewsWithIds.put(R.id.ll_natural2, 19);
        sViewsWithIds.put(R.id.control_natural2, 20);
        sViewsWithIds.put(R.id.seekbar_volum2, 21);
        sViewsWithIds.put(R.id.ll_natural3, 22);
        sViewsWithIds.put(R.id.control_natural3, 23);
        sViewsWithIds.put(R.id.seekbar_volum3, 24);
        sViewsWithIds.put(R.id.ll_natural_play, 25);
        sViewsWithIds.put(R.id.natural1, 26);
        sViewsWithIds.put(R.id.natural2, 27);
        sViewsWithIds.put(R.id.natural3, 28);
        sViewsWithIds.put(R.id.iconNaturePause, 29);
        sViewsWithIds.put(R.id.iconNatureTimer, 30);
        sViewsWithIds.put(R.id.flNatureTimer, 31);
        sViewsWithIds.put(R.id.tvNatureCountDown, 32);
        sViewsWithIds.put(R.id.img_up, 33);
        sViewsWithIds.put(R.id.mTimerView, 34);
    }
    /**
     * Slot 0 of the bindings array, the layout's root FrameLayout, kept so its tag can be cleared
     * after mapping.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public LayoutTabBarPlayerNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size must cover slots 0 to 34; an id mapped past the end would not fit the
        // array mapBindings fills.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    private LayoutTabBarPlayerNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast reads the slot sViewsWithIds assigned to that id. For example,
        // R.id.cb_play_progress maps to 12, so bindings[12] becomes cbPlayProgress. The casts must
        // follow the superclass parameter order.
        super(bindingComponent, root, 0
            , (com.brararen.idream.ui.widget.analysisView.CBProgressBar) bindings[12]
            , (com.brararen.idream.ui.widget.natural.NaturalItemFloatView) bindings[17]
            , (com.brararen.idream.ui.widget.natural.NaturalItemFloatView) bindings[20]
            , (com.brararen.idream.ui.widget.natural.NaturalItemFloatView) bindings[23]
            , (android.widget.FrameLayout) bindings[31]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (com.brararen.idream.ui.widget.music.MusicTimeSettingView) bindings[34]
            , (com.brararen.idream.ui.widget.natural.NaturalItemFloatView) bindings[26]
            , (com.brararen.idream.ui.widget.natural.NaturalItemFloatView) bindings[27]
            , (com.brararen.idream.ui.widget.natural.NaturalItemFloatView) bindings[28]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (com.brararen.idream.ui.widget.natural.NaturalItemSeekBar) bindings[18]
            , (com.brararen.idream.ui.widget.natural.NaturalItemSeekBar) bindings[21]
            , (com.brararen.idream.ui.widget.natural.NaturalItemSeekBar) bindings[24]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[32]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root's view tag, which mapBindings reads while mapping and which is not
        // needed afterwards.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so the binding can later be found from that view.
        setRootTag(root);
        // Marks the binding dirty so a first pass is scheduled even though nothing is bound.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used. This replaces the all-ones initial value with 0x1, and any
                // nonzero value counts as pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flag under the same lock that invalidateAll and executeBindings use when
            // writing it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change can require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing to bind; clearing the flags is all a pass does, and afterwards
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
