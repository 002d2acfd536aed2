/*
 * Lists phone contacts in a RecyclerView under sticky headers keyed by each contact's first sort
 * letter. Tapping a row's add icon hands that number back to the calling activity as its result
 * and closes it. Row text is read from the list passed to the constructor. The row count, header
 * ids and divider choice come from the inherited list filled by addItems, so both lists must hold
 * the same contacts in the same order.
 */
package com.brararen.idream.ui.iminfo.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brararen.idream.R;
import com.brararen.idream.ui.iminfo.model.ContactInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.List;

public class PhoneNumberAdapter extends BaseSectionAdapter<RecyclerView.ViewHolder> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private List<ContactInfo> contacts;

    public PhoneNumberAdapter(Activity activity, List<ContactInfo> contacts) {
        this.activity = activity;
        this.contacts = contacts;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.phone_number_adapter, parent, false);
        // ViewHolder is abstract, so an empty anonymous subclass wraps the inflated row.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        final ContactInfo contact = contacts.get(position);
        TextView phoneName = (TextView) view.findViewById(R.id.phone_name);
        TextView phoneNumber = (TextView) view.findViewById(R.id.phone_number);
        LinearLayout bottomLayout = (LinearLayout) view.findViewById(R.id.mBottomLayout);
        ImageView addFriendIcon = (ImageView) view.findViewById(R.id.iv_add_friend);
        phoneName.setText(contact.getName());
        phoneNumber.setText(activity.getResources().getString(R.string.phone_number) + contact.getPhoneNumber());

        // The divider shows only on the last row of a letter group, and never on the final row;
        // with sort letters A, A, B it is hidden at 0, shown at 1 and hidden at 2.
        if (position < contacts.size() - 1) {
            if (getItem(position).getSortLetters().equals(getItem(position + 1).getSortLetters())) {
                bottomLayout.setVisibility(View.GONE);
            } else {
                bottomLayout.setVisibility(View.VISIBLE);
            }
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
        // A new listener is set on every bind so that it captures the contact now shown in this
        // recycled row.
        addFriendIcon.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("PHONE_NUMBER", contact.getPhoneNumber());
                // The result is set before finish so that the caller receives the number under the
                // PHONE_NUMBER extra.
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public long getHeaderId(int position) {
        // Uses the character code of the first sort letter, so 'A' gives 65 and all rows starting
        // with 'A' share one header; the sort letters must be non-empty.
        return getItem(position).getSortLetters().charAt(0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.phone_number_title, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        // The title shows the whole sort-letter string, while grouping uses only its first
        // character.
        tv_title.setText(String.valueOf(getItem(position).getSortLetters()));
    }
}
