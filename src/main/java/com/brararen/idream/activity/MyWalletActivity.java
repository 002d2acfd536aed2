/*
 * Shows the signed-in user's two balances on two fragment pages and offers recharge, withdrawal
 * and a way to earn more. Each balance comes from an OkHttp call made on a new thread. Its
 * response callback stores the raw amount in a field and posts a message code to the main-thread
 * handler, which divides the amount by 100 and writes it to a TextView. The wallet status loads
 * once at creation, and only when online, and again after a successful withdrawal. The coin
 * balance reloads on every onResume, and a radio group and a ViewPager are wired to move each
 * other.
 */
package com.brararen.idream.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.SensorsUtils;
import com.brararen.idream.Myutils.StatisticsUtils;
import com.brararen.idream.R;
import com.brararen.idream.pager.WalletPager.DianshuPager;
import com.brararen.idream.pager.WalletPager.LingqianPager;
import com.brararen.idream.view.dialog.AlertDialog;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyWalletActivity extends FragmentActivity implements View.OnClickListener {

    private ImageView ivBack;
    private TextView changjianWenti;
    private Button makeMoney;
    private TextView tvJineLingqian;
    private TextView tixian;
    private TextView walletDianshu;
    private Button quChongzhi;
    private RadioGroup rgContentFragment;
    private RadioButton rbLinqian;
    private RadioButton rbDianshu;
    private ViewPager wallet_view_pager;
    /**
     * Holds the pager's fragments. The list index is the page index, so LingqianPager must stay at
     * 0 and DianshuPager at 1 to match the radio and page switches below.
     */
    List<Fragment> fragmentList;
    private ViewPagerAdapter viewPagerAdapter;
    private LingqianPager lingqianPager;
    private DianshuPager dianshuPager;
    /**
     * Raw wallet amount stored by getData's callback thread; the handler divides it by 100 for
     * message 0.
     */
    private float yue;
    /**
     * Raw coin count stored by getWoNiuDian's callback; it is shown divided by 100 through message
     * 1.
     */
    private float woniudian;
    /**
     * The "name" field of the wallet status response. It stays null until getData succeeds and is
     * passed on to the withdrawal screen.
     */
    private String weixinName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        findViews();
        // Views must be looked up first, because initData attaches the adapter and listeners to
        // them.
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including the first start, so the coin balance is
        // refetched each time, for example after ChongZhiActivity closes; the wallet status is not
        // refetched here.
        getWoNiuDian();
    }


    private void findViews() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        changjianWenti = (TextView) findViewById(R.id.changjian_wenti);
        makeMoney = (Button) findViewById(R.id.make_money);
        tvJineLingqian = (TextView) findViewById(R.id.tv_jine_lingqian);
        tixian = (TextView) findViewById(R.id.tixian);
        walletDianshu = (TextView) findViewById(R.id.wallet_dianshu);
        quChongzhi = (Button) findViewById(R.id.qu_chongzhi);
        rgContentFragment = (RadioGroup) findViewById(R.id.rg_content_fragment);
        rbLinqian = (RadioButton) findViewById(R.id.rb_linqian);
        rbDianshu = (RadioButton) findViewById(R.id.rb_dianshu);
        wallet_view_pager = (ViewPager) findViewById(R.id.wallet_view_pager);

        // Only these five views report clicks to onClick; the radio buttons are handled by the
        // group listener instead.
        makeMoney.setOnClickListener(this);
        quChongzhi.setOnClickListener(this);
        changjianWenti.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tixian.setOnClickListener(this);
    }

    private void initData() {
        fragmentList = new ArrayList<>();
        lingqianPager = new LingqianPager();
        dianshuPager = new DianshuPager();

        fragmentList.add(lingqianPager);
        fragmentList.add(dianshuPager);

        // The adapter reads fragmentList directly, so the list must be filled before the adapter
        // is set.
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        wallet_view_pager.setAdapter(viewPagerAdapter);
        wallet_view_pager.setCurrentItem(0);
        wallet_view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the radio tab in step when the user swipes; positions other than 0 and 1
                // are ignored.
                switch (position) {
                    case 0:
                        rgContentFragment.check(R.id.rb_linqian);
                        break;
                    case 1:
                        rgContentFragment.check(R.id.rb_dianshu);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The tab is checked before the listener is attached, so this initial check does not call
        // setCurrentItem.
        rgContentFragment.check(R.id.rb_linqian);
        rgContentFragment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A tab tap moves the pager. When onPageSelected caused the check, the pager
                // already shows that index, and setting the page it already shows does not fire
                // onPageSelected again, so the two listeners settle.
                switch (checkedId) {
                    case R.id.rb_linqian:
                        wallet_view_pager.setCurrentItem(0);
                        break;
                    case R.id.rb_dianshu:
                        wallet_view_pager.setCurrentItem(1);
                        break;
                }
            }
        });

        // When NetUtils.isNetworkConnected is false, the wallet is not fetched. The dialog offers
        // system settings, and cancelling closes this screen.
        if (NetUtils.isNetworkConnected(this)) {
            getData();
        } else {
            // Choosing settings leaves this screen open without the wallet amount, because getData
            // is not called again on return; only onResume's coin fetch runs. Cancelling finishes
            // the screen.
            AlertDialog dialog = new AlertDialog(this).builder();
            dialog.setTitle(getResources().getString(R.string.no_has_net))
                    .setMsg(getResources().getString(R.string.have_no_netdata));
            dialog.setPositiveButton(getResources().getString(R.string.shezi), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    startActivity(intent);
                }
            });
            dialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            dialog.show();
        }

    }

    /**
     * Created on the main thread as an activity field, so handleMessage runs there and may touch
     * views. The network callbacks post to it instead of updating views themselves: 0 is the
     * wallet amount, 1 the coin amount and 2 no coin record.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Example: a yue of 12345 shows 123.45, and 7 shows 0.07, because "#0.00"
                    // keeps a leading zero and two decimals.
                    float walletyue = yue / 100.0F;
                    DecimalFormat df = new DecimalFormat("#0.00");

                    tvJineLingqian.setText(df.format(walletyue));
                    break;
                case 1:
                    float woniudianyue = woniudian / 100.0F;
                    DecimalFormat df1 = new DecimalFormat("#0.00");
                    walletDianshu.setText(df1.format(woniudianyue));
                    break;
                case 2:
                    // Sent when the server reports "snailcoin-not-exists", so the coin field shows
                    // zero instead of a leftover or layout value.
                    walletDianshu.setText("0.00");
            }
        }
    };

    private void getWoNiuDian() {

        // The thread only builds and enqueues the request. enqueue returns at once, and the
        // callback runs on OkHttp's own thread, which is neither this thread nor the main one.
        new Thread() {
            @Override
            public void run() {
                OkHttpClient httpClient = new OkHttpClient();
                String AcessKey = Httputil.getAcessKey(MyWalletActivity.this);
                // Falls back to the literal "default" when no login user is cached, and the
                // request is sent anyway.
                String user = CacheUtils.getString(MyWalletActivity.this, "LOGIN_USER", "default");
                // A GET request with the access key, the user and a fixed ANDROID device as query
                // parameters.
                String url = Httputil.baseurl + "/snail/v1/coin/get?accessKey=" + AcessKey + "&user=" + user + "&device=ANDROID";
                Request request = new Request.Builder().url(url).get().build();
                httpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Request request, IOException e) {

                    }

                    @Override
                    public void onResponse(Response response) throws IOException {
                        if (response.isSuccessful()) {
                            // string() reads and closes the body, which is why only the
                            // unsuccessful branch closes it explicitly.
                            String result = response.body().string();
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                String message = jsonObject.optString("message");
                                // Only these two message values are handled; any other message
                                // leaves the display unchanged.
                                switch (message) {
                                    case "OK":
                                        JSONObject jsonResult = jsonObject.optJSONObject("result");
                                        // optLong gives 0 when "coins" is missing, and the long is
                                        // widened to float.
                                        woniudian = jsonResult.optLong("coins");
                                        handler.sendEmptyMessage(1);
                                        break;
                                    case "snailcoin-not-exists":
                                        handler.sendEmptyMessage(2);
                                        break;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            response.body().close();
                        }
                    }
                });
            }
        }.start();
    }

    public void getData() {

        new Thread() {
            @Override
            public void run() {
                OkHttpClient httpClient = new OkHttpClient();
                String AcessKey = Httputil.getAcessKey(MyWalletActivity.this);
                // Unlike the coin call, this is a form-encoded POST with accessKey and user in the
                // body and no device parameter.
                String url = Httputil.baseurl + "/snail/v1/cp/wallet/status";
                String user = CacheUtils.getString(MyWalletActivity.this, "LOGIN_USER", "default");
                RequestBody formbody = new FormEncodingBuilder().add("accessKey", AcessKey).add("user", user).build();
                Request request = new Request.Builder().url(url).post(formbody).build();
                httpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Request request, IOException e) {

                    }

                    @Override
                    public void onResponse(Response response) throws IOException {
                        if (response.isSuccessful()) {
                            String result = response.body().string();
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                String message = jsonObject.optString("message");
                                switch (message) {
                                    case "OK":
                                        JSONObject jsonResult = jsonObject.optJSONObject("result");
                                        // Both the amount and the name are stored before message 0
                                        // is sent, so the name is set by the time the balance
                                        // appears.
                                        yue = jsonResult.optLong("wallet");
                                        weixinName = jsonResult.optString("name");
                                        handler.sendEmptyMessage(0);
                                        break;
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            response.body().close();
                        }
                    }
                });
            }
        }.start();
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity against the fields set in findViews.
        if (v == makeMoney) {
            Intent intent = new Intent(MyWalletActivity.this, ChallengeActivity.class);
            startActivity(intent);
            // The click is recorded through StatisticsUtils after ChallengeActivity has been
            // started.
            StatisticsUtils.ChallengeWallMakeMoneyClick(this);
        } else if (v == quChongzhi) {
            Intent intent = new Intent(MyWalletActivity.this, ChongZhiActivity.class);
            startActivity(intent);
        } else if (v == changjianWenti) {

        } else if (v == ivBack) {
            finish();
        } else if (v == tixian) {
            if (NetUtils.isNetworkConnected(MyWalletActivity.this)) {
                Intent intent = new Intent(MyWalletActivity.this, LingqianTixianActivity.class);
                // Passes the balance as displayed text, such as "123.45". Before getData succeeds
                // it carries whatever text the layout gave the field, and weixinName may then be
                // null.
                intent.putExtra("lingqian", tvJineLingqian.getText().toString());
                intent.putExtra("weixinName", weixinName);
                // Request code 1991 is what onActivityResult checks to know that the withdrawal
                // screen returned.
                startActivityForResult(intent, 1991);
            } else {
                // Without a network the withdrawal screen is not opened, and cancelling this
                // dialog closes the whole wallet screen, not just the dialog.
                AlertDialog dialog = new AlertDialog(MyWalletActivity.this).builder();
                dialog.setTitle(getResources().getString(R.string.no_has_net))
                        .setMsg(getResources().getString(R.string.have_no_netdata));
                dialog.setPositiveButton(getResources().getString(R.string.shezi), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        startActivity(intent);
                    }
                });
                dialog.setNegativeButton(getResources().getString(R.string.ctv_quxiao), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                dialog.show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK from the withdrawal screen counts; on cancel or any other code the
        // balance is not refetched.
        if (requestCode == 1991 && resultCode == RESULT_OK) {
            Toast.makeText(this, "提现成功", Toast.LENGTH_SHORT).show();
            // Refetches the wallet status so the shown amount reflects the withdrawal.
            getData();
        }

    }

    /**
     * Serves the two prebuilt fragments by position. getItem hands back the same instance from
     * fragmentList whenever the state adapter asks for a page again.
     */
    private class ViewPagerAdapter extends FragmentStatePagerAdapter {
        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }

}
