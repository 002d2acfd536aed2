package com.brararen.idream.ui.iminfo.fragment;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.Toast;

/**
 * Base of the chat input panels (emotion and function pages): keeps the host activity while
 * attached and shows short toasts.
 */
public class ImBaseFragment extends Fragment {

    /** The host activity, set in onAttach and cleared in onDetach. */
    protected Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    /** Ignored while the fragment is not attached. */
    protected void toastShow(String text) {
        Context context = getContext();
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
