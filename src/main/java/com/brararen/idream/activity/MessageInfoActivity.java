/*
 * Shows one message passed in the launching Intent under the "message" extra: title, date, body
 * text, and an optional link opened by tapping the container. Pipe-separated discount codes in the
 * message are coloured and made tappable, and each tap copies that code to the clipboard. The view
 * binder must run after setContentView and before setSpannableString, which writes to the bound
 * text views. onNewIntent re-runs the same rendering for a fresh Intent. Back, by key or by image,
 * closes this screen and opens MyMessageActivity.
 */
package com.brararen.idream.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.StringUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.data.db.model.Message;
import com.brararen.idream.view.CustomLinkMovementMethod;

public class MessageInfoActivity extends Activity {

    @BindView(R.id.img_messageinfo_back)
    ImageView imgMessageinfoBack;
    @BindView(R.id.view_topline)
    View viewTopline;
    @BindView(R.id.imageView_user)
    ImageView imageViewUser;
    @BindView(R.id.tv_message_tittle)
    TextView tvMessageTittle;
    @BindView(R.id.tv_message_time)
    TextView tvMessageTime;
    @BindView(R.id.content)
    TextView tvContent;
    @BindView(R.id.rl_container)
    RelativeLayout rl_container;
    private ClipboardManager mMyClipboard;
    private String mUserId;
    private String mUrl;//点击跳转URL
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_info);
        mUserId = CacheUtils.getString(SnailApplication.getContext(),"LOGIN_USER","default");
        // The decor view is the root, so ids are looked up across the whole content set just
        // above.
        new MessageInfoActivity$$ViewBinder<MessageInfoActivity>().bind(this, getWindow().getDecorView());
        Intent intent = getIntent();
        if (intent != null) {
            setSpannableString(intent);
        }
        initEvents();
    }
    private void initEvents() {
        // mUrl is read at tap time, not captured here, so after onNewIntent the container opens
        // the newest message's URL.
        rl_container.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // A null or empty URL makes the tap do nothing. A URL no installed app can open
                // raises an exception such as ActivityNotFoundException, which is only logged.
                if (!TextUtils.isEmpty(mUrl)) {
                try {
                    Intent intent= new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(mUrl));
                    startActivity(intent);
                } catch (Exception e) {
                    Log.d("MessageInfoActivity=" + e.toString());

                }
                }
            }
        });
    }
    //固定样式，设置可点击优化券码
    public void setSpannableString(Intent intent){
        // Every MyClickableSpan is created below in this same call, so mMyClipboard is set before
        // any span can be tapped.
        mMyClipboard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
        // The extra must be a Message; a missing extra yields null, and the getContent call that
        // follows throws.
        Message message = (Message) intent.getSerializableExtra("message");
        String content =message.getContent();
        String time = message.getSendTime();
        // Keeps the first 11 characters of the send time; a shorter string makes substring throw.
        tvMessageTime.setText(time.substring(0,11));
        mUrl = message.getUrl();
        String tittle = message.getTittle();
        // A null or empty title falls back to the fixed default title.
        if(StringUtils.isEmpty(tittle)){
            tvMessageTittle.setText("蜗牛睡眠官方");
        }else{
            tvMessageTittle.setText(tittle);
        }
        String discountCode = message.getDiscountCodes();
        if (!(discountCode == null || discountCode.length()==0)) {
            // split takes a regex, so the pipe is escaped; "AB12|CD34" yields the two codes "AB12"
            // and "CD34".
            String[] discountCodeArray = discountCode.split("\\|");
            // Backslash-n pairs stored as two literal characters become real line breaks, so a
            // body of a, backslash, n, b shows on two lines.
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content.replace("\\n","\n"));
            if (discountCodeArray != null && discountCodeArray.length != 0) {
                for (int i = 0; i < discountCodeArray.length; i++) {
                    try {
                        String discount = discountCodeArray[i];
                        // search in the displayed text, whose offsets differ from content after replacing "\n"
                        int start = spannableStringBuilder.toString().indexOf(discount);
                        // indexOf finds only the first occurrence, so a code repeated in the body
                        // is styled once. A code not present gives -1, setSpan then throws, and
                        // the empty catch skips just that code.
                        ClickableSpan clickableSpan = new MyClickableSpan(discount);
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#0099FF"));
                        // Both spans cover the same range; code "AB12" found at 10 spans 10 to 14.
                        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
                        spannableStringBuilder.setSpan(foregroundColorSpan, start, start + discount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableStringBuilder.setSpan(clickableSpan, start, start + discount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        Log.d("MessageInfoActivity=" + start + "/");
                        Log.d("MessageInfoActivity=" + start + discount.length());
                    } catch (Exception e) {
                    }
                }
            }
            tvContent.setText(spannableStringBuilder);
            // Without a link-handling movement method, TextView does not deliver taps to a
            // ClickableSpan, so the codes would be coloured but inert.
            tvContent.setMovementMethod(CustomLinkMovementMethod .getInstance());
        }else {
            // With no codes, the body is shown as plain text with the same line-break conversion.
            tvContent.setText(content.replace("\\n","\n"));
        }
    }

    @OnClick(R.id.img_messageinfo_back)
    public void onViewClicked() {        this.finish();
        startActivity(new Intent ( this , MyMessageActivity .class));
    }
    @Override
    public void onBackPressed() {        this.finish();
        startActivity(new Intent ( this , MyMessageActivity .class));
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed because getIntent otherwise keeps returning the original launch
        // Intent, which would redraw the old message.
        setIntent(intent);

        Intent jpushintent = getIntent();
        if (jpushintent!=null){
            setSpannableString(jpushintent);
        }
    }
 /**
  * This is an inner, non-static class so that onClick can reach the activity's clipboard,
  * resources and context.
  */
 class MyClickableSpan extends ClickableSpan {
     private String content;

     public MyClickableSpan(String c) {
         content = c;
     }

     @Override
     public void updateDrawState(TextPaint ds) {
         // Skipping super leaves out ClickableSpan's default link colour, so the blue from the
         // ForegroundColorSpan shows instead.
         ds.setUnderlineText(false);  // 设置下划线文字不显示
     }

     @Override
     public void onClick(View widget) {//文字被点击之后回调
         String text = content;
         ClipData myClip = ClipData.newPlainText("text", text);
         // Replaces the clipboard's current primary clip with the tapped code and confirms with a
         // short toast.
         mMyClipboard.setPrimaryClip(myClip);
         Toast.makeText(MessageInfoActivity.this, getResources().getString(R.string.record_share_copy), Toast.LENGTH_SHORT).show();
     }
 }



}
