/*
 * Shows one picture from a list of image URLs or drawable resource ids, picked by a position
 * stored in the fragment's arguments. The two factory methods put a type tag ("NET" or "LOCAL"),
 * the index and the whole list into the argument Bundle. onCreateView reads them back and loads
 * the picked element with Glide, center-cropped and with rounded corners. Tapping the picture
 * opens the photo dialog activity and passes it that same Bundle. The other lifecycle overrides
 * call the superclass and then report to the analytics auto-track helper.
 */
package com.brararen.idream.ui.main.fragment.commnutity_pager.pager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.ui.main.fragment.commnutity_pager.activity.PersonHomePagePhotoDialogActivity;
import com.brararen.idream.utils.RoundedCornersTransformation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class CardFragment extends Fragment {
    /**
     * Argument keys: the "NET"/"LOCAL" tag, the position to show, and the list of URLs or resource
     * ids.
     */
    private static final String INDEX_TYPE = "index_type";
    private static final String INDEX_KEY = "index_key";
    private static final String INDEX_DATA = "index_data";
    /**
     * Glide requests made with the application context follow the application's lifecycle, not
     * this fragment's.
     */
    private Context mApplicationContext;
    /**
     * Filled only in "LOCAL" mode, from the argument list, when the view is created.
     */
    private ArrayList<Integer> mLocalDatas;
    /**
     * Filled only in "NET" mode, from the argument list, when the view is created.
     */
    private ArrayList<String> mDatas;




    /**
     * The index must be a valid position in imgsUrl, or get() throws when the view is created. For
     * example, newInstance(2, [a, b, c]) shows c. The whole list is stored so the click handler
     * can pass it on.
     */
    public static CardFragment newInstance(int index, ArrayList<String> imgsUrl) {
        CardFragment cardFragment = new CardFragment();
        Bundle bundle = new Bundle();
        bundle.putString(INDEX_TYPE, "NET");
        bundle.putInt(INDEX_KEY, index);
        bundle.putSerializable(INDEX_DATA, imgsUrl);
        cardFragment.setArguments(bundle);
        return cardFragment;
    }


    /**
     * Each Integer is handed to Glide's load() as an Android resource id, at the position given by
     * index.
     */
    public static CardFragment newLocalInstance(int index, ArrayList<Integer> resIds) {
        CardFragment cardFragment = new CardFragment();
        Bundle bundle = new Bundle();
        bundle.putString(INDEX_TYPE, "LOCAL");
        bundle.putInt(INDEX_KEY, index);
        bundle.putSerializable(INDEX_DATA, resIds);
        cardFragment.setArguments(bundle);
        return cardFragment;
    }

    /**
     * Public and without arguments, so the framework can recreate the fragment and restore its
     * arguments. The context comes from the application singleton instead of the host activity.
     */
    public CardFragment() {
        mApplicationContext = SnailSleepApplication.getApplicationInstance().getApplicationContext();
    }



    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_card, container, false);
        // CenterCrop runs first, then the corners are rounded with radius 10. dontAnimate turns
        // off Glide's transition, so the image appears without a fade.
        RequestOptions requestOptions =
                new RequestOptions().transform(new MultiTransformation(new CenterCrop(), new RoundedCornersTransformation(mApplicationContext, 10))).dontAnimate();
        ImageView iv_photo = (ImageView) view.findViewById(R.id.iv_photo);
        Bundle bundle = getArguments();
        // Falls back to position 0 when no index was stored.
        final int picIndex = bundle.getInt(INDEX_KEY, 0);

        if (bundle != null) {
            String loadType = bundle.getString(INDEX_TYPE);
            // Any tag other than "NET" or "LOCAL" leaves the ImageView empty.
            if ("NET".equals(loadType)) {
                mDatas = (ArrayList<String>) bundle.getSerializable(INDEX_DATA);
                if (mDatas != null) {
                    Glide.with(mApplicationContext)
                            .load(mDatas.get(picIndex))
                            .apply(requestOptions)
                            .into(iv_photo);
                }
            } else if ("LOCAL".equals(loadType)) {
                mLocalDatas = (ArrayList<Integer>) bundle.getSerializable(INDEX_DATA);
                Glide.with(mApplicationContext)
                        .load(mLocalDatas.get(picIndex))
                        .apply(requestOptions)
                        .into(iv_photo);
            }

        }
        // The click passes the full argument Bundle (tag, index and list) to the dialog activity
        // under the "PHOTO" extra.
        iv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), PersonHomePagePhotoDialogActivity.class);
                intent.putExtra("PHOTO", bundle);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Passes the hidden state on to the analytics helper after the superclass handles it.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
