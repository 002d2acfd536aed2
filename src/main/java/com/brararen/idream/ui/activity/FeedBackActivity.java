/*
 * Collects a contact number and a feedback message and posts them as one user reply to the
 * feedback SDK's default conversation. onCreate gets the conversation from FeedbackAgent before
 * initView wires the buttons, so the send handler can use it. Sending joins the two fields, adds
 * the reply, starts a sync and shows a confirmation dialog; the dialog's button closes the screen.
 */
package com.brararen.idream.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.brararen.idream.R;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.SyncListener;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;

import java.util.List;

public class FeedBackActivity extends Activity {

    /**
     * Default conversation from the feedback agent, set in onCreate and used by both the send
     * handler and sync.
     */
    Conversation mComversation;
    EditText settings_opinion_feedback_opinion;
    EditText edit_phone;
    private static final String TAG = FeedBackActivity.class.getSimpleName();
    private static final boolean DEBUG = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_content_settings_opinion_feedback);
        FeedbackAgent fdAgent = new FeedbackAgent(this);
        mComversation = fdAgent.getDefaultConversation();
        initView();

    }


    private TextView settings_option_feedback_title_bar_send;

    private void initView() {
        settings_option_feedback_title_bar_send = (TextView) findViewById(R.id.settings_option_feedback_title_bar_send);
        ImageButton settings_option_feedback_btn_back = (ImageButton) findViewById(R.id.settings_option_feedback_btn_back);
        settings_option_feedback_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FeedBackActivity.this.finish();
            }
        });
        edit_phone = (EditText) findViewById(R.id.edit_phone);
        settings_opinion_feedback_opinion = (EditText) findViewById(R.id.settings_opinion_feedback_opinion);
        settings_option_feedback_title_bar_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The two fields are joined with a newline, so when both are empty the text is
                // exactly "\n". That case is skipped and nothing is sent, while a single filled
                // field is still sent.
                String content = edit_phone.getText().toString() + "\n" + settings_opinion_feedback_opinion.getText().toString();
                if (!content.equals("\n")) {
                    mComversation.addUserReply(content);
                    sync();
                    // The success dialog appears as soon as the sync has been started; it does not
                    // wait for the sync callbacks.
                    AlertDialog.Builder dialog = new AlertDialog.Builder(FeedBackActivity.this);
                    dialog.setTitle("提示").setMessage("意见提交成功");
                    dialog.setPositiveButton("是", new
                            DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    FeedBackActivity.this.finish();
                                }
                            });
                    dialog.show();
                }
            }
        });
    }

    private void sync() {
        // Uploads the pending user reply; neither callback changes the screen.
        mComversation.sync(new SyncListener() {

            @Override
            public void onSendUserReply(List<Reply> replyList) {
                Reply reply = replyList.get(0);
            }

            @Override
            public void onReceiveDevReply(List<Reply> replyList) {

            }
        });
    }
}
