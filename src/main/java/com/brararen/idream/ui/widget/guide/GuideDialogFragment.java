/*
 * Shows a full-screen, transparent, non-cancelable dialog that walks the user through a first-run
 * guide in one of two modes, chosen by the "source" argument. showGuide packs screen coordinates
 * and the source into the arguments and shows the dialog. onCreate reads them back into fields,
 * onCreateView binds the views, and onViewCreated calls initContent. That method either builds a
 * two-page pager (source "main") or places a single hint image. Both modes finish by writing a
 * preference flag, dismissing the dialog and calling the dismiss listener through closeGuide.
 */
package com.brararen.idream.ui.widget.guide;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import com.brararen.idream.R;
import com.brararen.idream.ui.base.BaseDialogFragment;
import com.brararen.idream.ui.base.BaseFragment;
import com.brararen.idream.utils.DensityUtils;
import com.brararen.idream.utils.LogUtils;
import com.brararen.idream.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideDialogFragment extends BaseDialogFragment {

    /**
     * Filled only by initContent in "main" mode and read by the adapter. The clock page sits at
     * index 0 and the sleep page at 1; the clock page's tap handler depends on that order.
     */
    private List<BaseFragment> pages = new ArrayList<>();
    ViewPager viewPager;
    ImageView guideImage;
    TextView tipText;
    RelativeLayout improveLayout;
    /**
     * Pixel offsets copied from the arguments in onCreate. Bundle.getInt returns 0 for a missing
     * key, so an absent point leaves them at 0. clockMarginTop also sets the top margin of the
     * non-main hint image.
     */
    private int clockMarginTop;
    private int sleepMarginTop;
    private int improveMarginLeft;
    /**
     * Set only by showGuide and kept outside the arguments, so a dialog recreated by the system
     * has a null listener and closeGuide then does nothing.
     */
    private GuideDismissListener listener;
    /**
     * onCreate overwrites this with the argument, which may be null. "main".equals(source)
     * tolerates null, and a null source falls into the non-main branch.
     */
    private String source="";

    public GuideDialogFragment() {
    }

    /**
     * Called from onActivityCreated, once the dialog and its window exist, so the transparent
     * dialog covers the whole screen in both directions.
     */
    private void matchWindowSize() {
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow!=null){
            WindowManager.LayoutParams params = dialogWindow.getAttributes();
            params.width=WindowManager.LayoutParams.MATCH_PARENT;
            params.height=WindowManager.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(params);
        }

    }

    private void initContent() {
        if ("main".equals(source)) {
            viewPager.setVisibility(View.VISIBLE);
            improveLayout.setVisibility(View.GONE);
            GuideMainClockPager guideMainClockPager = new GuideMainClockPager();
            Bundle bundle = new Bundle();
            // The offset travels through the page's arguments because the page reads it in its own
            // onCreate, before its view is built.
            bundle.putInt("clockMarginTop", clockMarginTop);
            guideMainClockPager.setArguments(bundle);
            guideMainClockPager.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewPager != null) {
                        // Moves to index 1, the sleep page, matching the order in which pages are
                        // added below.
                        viewPager.setCurrentItem(1);
                    }
                }
            });
            GuideMainSleepPager guideMainSleepPager = new GuideMainSleepPager();
            Bundle bundle1 = new Bundle();
            bundle1.putInt("sleepMarginTop", sleepMarginTop);
            guideMainSleepPager.setArguments(bundle1);
            pages.add(guideMainClockPager);
            pages.add(guideMainSleepPager);
            guideMainSleepPager.setOnTipClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (guideMainSleepPager != null) {
                        // The end listener is attached after the animation starts. It still works
                        // because onFinished only runs after the 2000 ms slide and the 1000 ms
                        // fade.
                        guideMainSleepPager.playSleepAnimation();
                        guideMainSleepPager.setAnimationListener(new GuideMainSleepPager.OnSleepAnimationEndListener() {
                            @Override
                            public void onFinished() {
                                // Records that the main guide has been completed.
                                PreferenceUtils.putBoolean("MAIN_SHOW_GUIDE", true);
                                // Dismisses only while the dialog is still attached to a fragment
                                // manager. closeGuide runs either way.
                                if (getFragmentManager() != null) {
                                    dismissAllowingStateLoss();
                                }
                                closeGuide();
                            }
                        });
                    } else {
                        PreferenceUtils.putBoolean("MAIN_SHOW_GUIDE", true);
                        if (getFragmentManager() != null) {
                            dismissAllowingStateLoss();
                        }
                        closeGuide();
                    }
                }
            });
            // The pages are children of this dialog, so they live in the child manager and go away
            // with the dialog.
            GuidePagerAdapter adapter = new GuidePagerAdapter(getChildFragmentManager());
            viewPager.setAdapter(adapter);
        } else {
            viewPager.setVisibility(View.GONE);
            improveLayout.setVisibility(View.VISIBLE);
            if (guideImage != null) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) guideImage.getLayoutParams();
                // The margins are the caller's point nudged right by 3 dp and down by 8 dp. For
                // example, with improveMarginLeft 100, clockMarginTop 400, dp2px(3) = 6 and
                // dp2px(8) = 16, the margins are left 106 and top 416.
                lp.setMargins(improveMarginLeft + DensityUtils.dp2px(3), clockMarginTop  + DensityUtils.dp2px(8) , 0, 0);
                guideImage.setLayoutParams(lp);
            }
        }
    }

    private void closeGuide() {
        if (listener != null) {
            listener.close();
        }
    }

    /**
     * Serves the fragments in pages to the ViewPager. It clears any fragments already in the
     * manager so that fresh instances, with their listeners wired by initContent, are the ones
     * displayed.
     */
    private class GuidePagerAdapter extends FragmentPagerAdapter {

        public GuidePagerAdapter(FragmentManager fm) {
            super(fm);
            resetPages(fm);
        }

        // Removes the page fragments from the manager so they are added again by this adapter
        public void resetPages(FragmentManager fm) {
            if(pages != null) {
                FragmentTransaction transaction = fm.beginTransaction();
                for (Fragment page : pages) {
                    transaction.remove(page);
                }
                // Pages restored by the manager after recreation have no listeners, so they go too
                for (Fragment restored : fm.getFragments()) {
                    transaction.remove(restored);
                }
                // executePendingTransactions applies the removals at once. Otherwise
                // FragmentPagerAdapter could still find an old fragment by its tag and reuse it
                // instead of calling getItem.
                transaction.commitAllowingStateLoss();
                fm.executePendingTransactions();
            }
            // Together with getItemPosition returning POSITION_NONE, this makes the pager rebuild
            // every page from the current list.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Fragment getItem(int position) {
            return pages.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Tells the pager that every existing item is gone, so each notifyDataSetChanged
            // re-instantiates the pages.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public Parcelable saveState() {
            // No adapter state is saved, so the pager has nothing to restore into this adapter
            // after recreation.
            return null;
        }
    }

    /**
     * Tap handler for the dialog's own tip text. It records the report guide as shown, dismisses
     * the dialog if still attached, and notifies the listener.
     */
    private void onTipClicked(View view) {
        if (getFragmentManager() != null) {
            dismissAllowingStateLoss();
        }
        PreferenceUtils.putBoolean("REPORT_SHOW_GUIDE", true);
        closeGuide();

    }

    /**
     * clockPoint is read as {x, y}: index 0 becomes improveMarginLeft and index 1 becomes
     * clockMarginTop. sleepPoint uses only index 1, and each array passed needs at least two
     * entries. The arguments must be set before show, because onCreate reads them. Any exception
     * thrown here, including from show, is only logged, and the dialog then stays hidden.
     */
    public void showGuide(FragmentManager fragmentManager, int[] clockPoint, int[] sleepPoint, String s, GuideDismissListener listener) {
        if (fragmentManager != null) {
            try {
                this.listener = listener;
                Bundle bundle = new Bundle();
                if (clockPoint != null) {
                    bundle.putInt("clockMarginTop", clockPoint[1]);
                    bundle.putInt("improveMarginLeft", clockPoint[0]);
                }
                if (sleepPoint != null) {
                    bundle.putInt("sleepMarginTop", sleepPoint[1]);
                }
                bundle.putString("source", s);
                this.setArguments(bundle);
                // Shown with an empty tag.
                show(fragmentManager, "");
            }catch (Exception e){
                LogUtils.i("error=" + e.getMessage());
            }

        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Back presses and outside taps cannot close the dialog, so it closes only through the tip
        // handlers or the sleep animation's end.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        matchWindowSize();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            clockMarginTop = bundle.getInt("clockMarginTop");
            sleepMarginTop = bundle.getInt("sleepMarginTop");
            source = bundle.getString("source");
            improveMarginLeft = bundle.getInt("improveMarginLeft");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requestFeature must run before the window's content is set. Doing it in onCreateView
        // keeps it ahead of the point where DialogFragment installs the inflated view.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_guide, container, false);
        viewPager= view.findViewById(R.id.vp);
        guideImage=view.findViewById(R.id.iv_guide);
        tipText=view.findViewById(R.id.tv_tip);
        improveLayout=view.findViewById(R.id.rl_improve);
        tipText.setOnClickListener(v->{
            onTipClicked(v);
        });
        return view;


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has bound viewPager, guideImage and improveLayout, which
        // initContent uses.
        initContent();
    }
}
