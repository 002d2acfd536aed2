package com.brararen.idream.somniloquyCircle;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.brararen.idream.Myutils.Log;
import com.brararen.idream.R;
import com.brararen.idream.activity.BaseActivity;
import com.brararen.idream.somniloquyCircle.Manager.DataManager;
import com.brararen.idream.somniloquyCircle.card.CardFragment;

/**
 * The dream-talk card screen: hosts one CardFragment, which shows DataManager's current list as a
 * stack of cards. The opening screens prepare DataManager (type, list, order) before starting it.
 * Extras: "pushID" (a pushed dream talk: DataManager is emptied and switched to the PUSH type, so
 * the fragment loads that talk) and "position" (the tapped bubble; its entry is already moved to
 * the front by exchangePosition, so it is only logged).
 */
public class CardSlideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_slide);
        Intent intent = getIntent();
        String pushID = intent.getStringExtra("pushID");
        Log.d("CardSlideActivity", "position=" + intent.getIntExtra("position", 0) + " pushID=" + pushID);
        if (!TextUtils.isEmpty(pushID)) {
            DataManager.getIntance().release();
            DataManager.getIntance().type = "PUSH";
        }
        if (savedInstanceState == null) {
            CardFragment fragment = new CardFragment();
            Bundle arguments = new Bundle();
            arguments.putString("pushID", pushID);
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().replace(R.id.card_fragment_container, fragment).commit();
        }
    }
}
