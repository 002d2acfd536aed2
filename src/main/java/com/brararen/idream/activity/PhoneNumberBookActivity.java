/*
 * Reads every phone entry from the device contacts provider into a list of Number entities. It
 * shows them in an indexed sticky list that the search box filters, and each row has an add
 * button. Tapping add stores that row's number and name in the activity fields, then a background
 * thread asks the server for a user with that number. The response callback posts message 1 or 2
 * to the handler, which runs on the main thread and either opens the friend info screen or shows
 * an invite dialog that prefills an SMS. phoneNumber and userName are the state shared between the
 * row click and the handler, so they are set before the request starts.
 */
package com.brararen.idream.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.SensorsUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.yokeyword.indexablelistview.IndexableAdapter;
import me.yokeyword.indexablelistview.IndexableStickyListView;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneNumberBookActivity extends Activity implements View.OnClickListener{

    private TextView ivBack;
    private EditText searchview;
    private IndexableStickyListView indexListView;
    private TextView tvNohave;

    /**
     * Filled once in setinitData. Every entry starts with its friend flag false, so each row first
     * shows its add button.
     */
    private List<com.brararen.idream.Entity.Number> numbers = new ArrayList<>();
    /**
     * Set by the add button to the tapped row's number as stored, spaces included. Handler case 1
     * strips the spaces; the SMS uri uses the number unchanged.
     */
    String phoneNumber;
    /**
     * Set together with phoneNumber and read only by the invite dialog's name label.
     */
    String userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_number_book);
        findViews();
        setListener();
        // Must run after findViews, because it writes to tvNohave, indexListView and searchview.
        setinitData();
    }

    private void findViews() {

        ivBack = (TextView) findViewById(R.id.iv_back);
        searchview = (EditText) findViewById(R.id.searchview);
        indexListView = (IndexableStickyListView) findViewById(R.id.indexListView);
        tvNohave = (TextView) findViewById(R.id.tv_nohave);
    }

    private void setListener() {
        ivBack.setOnClickListener(this);
    }

    private void setinitData() {
        // With a null projection all columns are returned. The provider gives one row per phone
        // data row, so a contact with two numbers yields two entries.
        Cursor cursor = this.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null, null, null, null);
        // If the query returns null, the list stays empty and the else branch below shows the
        // no-contacts label.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                com.brararen.idream.Entity.Number number1 = new com.brararen.idream.Entity.Number();
                number1.setPhoneNumber(number);
                number1.setUserName(name);
                number1.setFriend(false);
                numbers.add(number1);
            }
            cursor.close();
        }

        // The search listener is only attached when there is something to search.
        if (numbers.size() > 0) {
            tvNohave.setVisibility(View.GONE);
            NumberAdapter adapter = new NumberAdapter(this);
            indexListView.setAdapter(adapter);
            indexListView.bindDatas(numbers);

            searchview.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // On every keystroke the full current text is handed to the list's own search,
                    // not just the changed characters.
                    indexListView.searchTextChange(charSequence.toString());
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        } else {
            tvNohave.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * The handler is built while the activity is constructed on the main thread, so handleMessage
     * runs there even though messages are posted from the OkHttp callback thread. Message 1 means
     * the server reported a user for the number; 2 means any other reply or one that could not be
     * parsed.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Intent intent = new Intent(PhoneNumberBookActivity.this, MyFriendInfoActivity.class);
                    // Spaces are removed so the key matches the keywords sent in the query, e.g.
                    // "138 1234 5678" becomes "13812345678".
                    intent.putExtra("KEY", phoneNumber.replaceAll(" ",""));
                    startActivity(intent);
                    SensorsUtils.AddFriends(PhoneNumberBookActivity.this, "address_book");
                    break;
                case 2:
                    showYaoqingtanchuan();
                    break;
            }
        }
    };


    private void showYaoqingtanchuan() {
        // The dialog is shown first, then its content is replaced by the inflated layout sized to
        // the whole display.
        final AlertDialog dialog = new AlertDialog.Builder(this,R.style.challenge_dialog).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_please_people,null);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        // The display size in pixels becomes the layout params, so the custom view fills the
        // screen.
        int width = d.getWidth();
        int height= d.getHeight();

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);

        dialog.setContentView(view, layoutParams);

        RelativeLayout point = (RelativeLayout) view.findViewById(R.id.point);
        TextView bt_memeda = (TextView) view.findViewById(R.id.bt_faduanxin);
        TextView yonghu_name = (TextView) view.findViewById(R.id.yonghu_name);


        // userName still holds the name from the row click that led to this dialog.
        yonghu_name.setText(userName);
        bt_memeda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                String smsBody = "我开始使用蜗牛睡眠了，不仅能检测睡眠，记录梦话鼾声，还有早起计划瓜分奖金喔～果断加入我吧～>>>http://a.app.qq.com/o/simple.jsp?pkgname=com.brararen.idream";
                // An smsto: uri with ACTION_SENDTO opens a messaging app with the recipient filled
                // in and the text from the sms_body extra. The user still sends it there.
                Uri smsToUri = Uri.parse("smsto:" + phoneNumber);
                Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                intent.putExtra("sms_body", smsBody);
                startActivity(intent);
            }
        });

        // The outer layout closes the dialog when tapped.
        point.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Title views carry the index headers; each contact row is inflated from phone_number_adapter
     * into a MyViewHolder.
     */
    class NumberAdapter extends IndexableAdapter<com.brararen.idream.Entity.Number> {
        private Context context;

        public NumberAdapter(Context context) {
            this.context = context;
        }

        @Override
        protected TextView onCreateTitleViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_tv_title_contact, parent, false);
            TextView textView = (TextView) view.findViewById(R.id.tv_title);
            return textView;
        }

        @Override
        protected ViewHolder onCreateViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(context).inflate(R.layout.phone_number_adapter, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        protected void onBindViewHolder(ViewHolder holder, final com.brararen.idream.Entity.Number cityEntity) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            myViewHolder.userName.setText(cityEntity.getUserName());
            myViewHolder.userPhoneNumber.setText(cityEntity.getPhoneNumber());

            // The friend flag picks which of the two views is visible. Both are set in each branch
            // because holders are reused across rows.
            if (cityEntity.isFriend()) {
                myViewHolder.tianjia.setVisibility(View.GONE);
                myViewHolder.yitianjia.setVisibility(View.VISIBLE);
            } else {
                myViewHolder.tianjia.setVisibility(View.VISIBLE);
                myViewHolder.yitianjia.setVisibility(View.GONE);
            }

            // A new listener is set on every bind so that a reused row acts on the entity it
            // currently shows.
            myViewHolder.tianjia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    phoneNumber = cityEntity.getPhoneNumber();
                    userName = cityEntity.getUserName();
                    getFriendInfo(cityEntity.getPhoneNumber());
                }
            });

        }

        /**
         * The lookup runs on a new thread, and the request is then enqueued, so the reply arrives
         * on an OkHttp thread and is passed to the UI through handler.
         */
        public void getFriendInfo(final String key){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // "default" is the fallback when no login is cached; in that case an empty
                    // user is sent.
                    String userId = CacheUtils.getString(PhoneNumberBookActivity.this, "LOGIN_USER", "default");
                    OkHttpClient httpClient = Httputil.getOKhttpClientForAS(SnailApplication.getContext());
                    HashMap<String, Object> map = new HashMap<>();
                    if ("default".equals(userId)) {
                        userId = "";
                    }
                    map.put("user", userId);
                    map.put("keywords", key.replaceAll(" ", ""));
                    try {
                        // Building the query parameters can throw UnsupportedEncodingException. In
                        // that case no request is made and no message is posted.
                        String url = Httputil.baseurl1 + "/snail-sns/friends/queryUser" + Httputil.getRequestParams(SnailApplication.getContext(), map);
                        Request request= new Request.Builder()
                                .url(url)
                                .get()
                                .build();
                        // onFailure does nothing, so on a network failure neither the friend
                        // screen nor the invite dialog appears.
                        httpClient.newCall(request).enqueue(new Callback() {
                            @Override
                            public void onFailure(Request request, IOException e) {


                            }

                            @Override
                            public void onResponse(Response response) throws IOException {
                                String Jsonresult = response.body().string();
                                try {
                                    JSONObject jsonObject = new JSONObject(Jsonresult);
                                    // A reply that is not JSON, or has no "message" key, ends in
                                    // the catch, which leads to the invite.
                                    String message = jsonObject.getString("message");
                                    // Only an exact "OK" counts as a found user; any other message
                                    // leads to the invite.
                                    if ("OK".equals(message)) {
                                        handler.sendEmptyMessage(1);
                                    } else {
                                        handler.sendEmptyMessage(2);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    handler.sendEmptyMessage(2);
                                }
                            }
                        });
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }).start();

        }

        /**
         * Holds the four row views, found once per inflated row.
         */
        class MyViewHolder extends ViewHolder {

            private TextView userName;
            private TextView userPhoneNumber;
            private Button tianjia;
            private TextView yitianjia;

            public MyViewHolder(View itemView) {
                super(itemView);
                userName = (TextView) itemView.findViewById(R.id.tv_adapter_username);
                userPhoneNumber = (TextView) itemView.findViewById(R.id.user_phone);
                tianjia = (Button) itemView.findViewById(R.id.bt_tianjia);
                yitianjia = (TextView) itemView.findViewById(R.id.tv_yitianjia);
            }
        }

    }
}
