/*
 * Lists the care applications sent to the signed-in user and lets them accept or reject each one.
 * getcareReceive fetches the list on a background thread with OkHttp. The callback parses the rows
 * into a fresh list and posts it to handler, which swaps it into myCareReceives and attaches a new
 * adapter on the main thread. Each row's buttons call makeCareShenqin, which posts the decision.
 * Its reply becomes handler message 4, 5 or 6, and each of these shows a toast and reloads the
 * list through getcareReceive. Closing the screen deletes every row from the local care-receive
 * table.
 */
package com.brararen.idream.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.brararen.idream.Entity.MyCareReceive;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.StringUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.view.HeadImage;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//接受的的关心
public class MyReceiveActivity extends Activity
{

    private ImageView iv_back;
    private ListView lv_receive_care;
    /**
     * Replaced on the main thread from the handler message and read by the adapter there. The
     * handler message is what makes the list redraw.
     */
    private List<MyCareReceive> myCareReceives=new ArrayList<>();
    /**
     * Replaced by a new adapter on every load rather than being refreshed in place.
     */
    private MyCareAtapter myCardapater;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_receive);
        bindViews();
        getcareReceive();
    }

    /**
     * view组件绑定
     */
    private void bindViews()
    {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        lv_receive_care = (ListView) findViewById(R.id.lv_receive_care);
        iv_back.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
    }

    /**
     * 接口请求  获取关心我的
     */
    public void getcareReceive()
    {
        // The request is built and enqueued off the main thread; enqueue then delivers the reply
        // on an OkHttp worker thread, not on the main thread.
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                String userId = CacheUtils.getString(MyReceiveActivity.this, "LOGIN_USER", "default");
                OkHttpClient httpClient = Httputil.getOKhttpClientForAS(SnailApplication.getContext());
                HashMap<String, Object> map = new HashMap<>();
                // CacheUtils returns the fallback "default" when no login is stored, and that case
                // is sent as an empty user value.
                if ("default".equals(userId))
                {
                    userId = "";
                }
                map.put("user", userId);
                map.put("status", "SENDED");
                map.put("offset", "-1");
                try
                {
                    // The parameters are appended to the URL by getRequestParams, which can throw
                    // UnsupportedEncodingException; in that case nothing is sent and the list on
                    // screen stays as it was.
                    String url = Httputil.baseurl1 + "/snail-sns/application/to/list" + Httputil.getRequestParams(SnailApplication.getContext(), map);
                    Request request = new Request.Builder().url(url).get().build();
                    httpClient.newCall(request).enqueue(new Callback()
                    {
                        // Nothing is posted on a network failure, so the list on screen and the
                        // adapter are left unchanged.
                        @Override
                        public void onFailure(Request request, IOException e)
                        {
                        }

                        @Override
                        public void onResponse(Response response) throws IOException
                        {
                            // Reads the whole body as a string on the callback thread.
                            String Jsonresult = response.body().string();
                            try
                            {
                                JSONObject jsonObject = new JSONObject(Jsonresult);
                                // getString throws when the key is absent; that lands in the catch
                                // below, so no message is posted.
                                String message = jsonObject.getString("message");
                                if ("OK".equals(message))
                                {
                                    JSONObject jsonRuselt = jsonObject.optJSONObject("result");
                                    JSONArray entities = jsonRuselt.optJSONArray("entities");
                                    // Rows are parsed into a new list that replaces the old one,
                                    // so a refresh replaces the list rather than appending to it.
                                    List<MyCareReceive> parsed = new ArrayList<>();
                                    // A non-empty array posts what 1 with the parsed rows, an
                                    // empty one posts what 2 with an empty list; the handler
                                    // treats both the same way.
                                    if (entities.length() > 0)
                                    {


                                        for (int i = 0; i < entities.length(); i++)
                                        {
                                            JSONObject jsonObject1 = entities.getJSONObject(i);
                                            MyCareReceive mycare = new MyCareReceive();
                                            mycare.setUnique(jsonObject1.optString("unique"));
                                            mycare.setName(jsonObject1.optString("name"));
                                            mycare.setAvatar(jsonObject1.optString("avatar"));
                                            mycare.setContent(jsonObject1.optString("content"));
                                            // optLong yields 0 when the row has no created value,
                                            // and optString yields an empty string for missing
                                            // text fields.
                                            mycare.setCreated(jsonObject1.optLong("created"));
                                            parsed.add(mycare);
                                        }
                                        // The list travels as the message object, so this worker
                                        // thread never writes myCareReceives itself.
                                        handler.obtainMessage(1, parsed).sendToTarget();
                                    } else
                                    {
                                        handler.obtainMessage(2, parsed).sendToTarget();
                                    }
                                } else
                                {
                                    // Any message other than OK sends an empty list, which clears
                                    // the rows on screen.
                                    handler.obtainMessage(2, new ArrayList<MyCareReceive>()).sendToTarget();
                                }
                            } catch
                                    (JSONException e)
                            {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (UnsupportedEncodingException e)
                {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and may touch views. Codes 1 and 2 install a new list; codes 4, 5 and 6 report an operation
     * result and reload.
     */
    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case 1:
                    // The cast holds because codes 1 and 2 are only sent with a List of
                    // MyCareReceive as obj.
                    myCareReceives = (List<MyCareReceive>) msg.obj;
                    myCardapater = new MyCareAtapter();
                    // Setting a new adapter makes the ListView redraw from the list that was just
                    // swapped in.
                    lv_receive_care.setAdapter(myCardapater);
                    break;
                case 2:
                    myCareReceives = (List<MyCareReceive>) msg.obj;
                    myCardapater = new MyCareAtapter();
                    lv_receive_care.setAdapter(myCardapater);
                    break;
                case 4://已处理
                    Toast.makeText(MyReceiveActivity.this, "已处理", Toast.LENGTH_SHORT).show();
                    // Reloads so the handled application is shown in its current state.
                    getcareReceive();
                    break;
                case 5://拒绝处理

                    Toast.makeText(MyReceiveActivity.this, "处理已经拒绝了", Toast.LENGTH_SHORT).show();
                    getcareReceive();

                    break;
                case 6:
                    Toast.makeText(MyReceiveActivity.this, "请求已经过期了", Toast.LENGTH_SHORT).show();
                    getcareReceive();
                    break;
            }
        }
    };

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Clears every stored row of the care-receive table when the screen is destroyed.
        SleepDaoFactory.myCareReceiveDao.deleteAll();
    }

    /**
     * 适配器类
     */
    class MyCareAtapter extends BaseAdapter
    {

        @Override
        public int getCount()
        {
            // Sized from the current list, which the handler swaps in before attaching this
            // adapter.
            return myCareReceives.size();
        }

        @Override
        public Object getItem(int position)
        {
            return myCareReceives.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHold1 viewHold1 = null;
            // Inflates and caches child views only for a new row; a recycled row reuses the holder
            // stored in its tag.
            if (convertView == null)
            {
                convertView = View.inflate(MyReceiveActivity.this, R.layout.lv_care_head, null);
                viewHold1 = new ViewHold1();
                viewHold1.headImage = (HeadImage) convertView.findViewById(R.id.iv_user_icon);
                viewHold1.userName = (TextView) convertView.findViewById(R.id.tv_name);
                viewHold1.tongyi = (Button) convertView.findViewById(R.id.bt_tongyi);
                viewHold1.jujue = (Button) convertView.findViewById(R.id.bt_jujue);
                convertView.setTag(viewHold1);
            } else
            {
                viewHold1 = (ViewHold1) convertView.getTag();
            }

            // Final so that the click listeners below capture this row's item.
            final MyCareReceive myCareReceive = myCareReceives.get(position);

            viewHold1.userName.setText(myCareReceive.getName());
            // An empty avatar shows the default head image.
            if (!StringUtils.isEmpty(myCareReceive.getAvatar()))
            {
                Glide.with(MyReceiveActivity.this).load(myCareReceive.getAvatar()).error(R.drawable.head).into(viewHold1.headImage);
            } else
            {
                Glide.with(MyReceiveActivity.this).load(R.drawable.head).into(viewHold1.headImage);
            }

            // Listeners are set again on every bind, so a recycled row acts on the item it now
            // shows rather than on the one it showed before.
            viewHold1.tongyi.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    //关心申请被同意
                    makeCareShenqin("A", myCareReceive.getUnique());
                }
            });
            viewHold1.jujue.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    //关心申请被拒绝
                    makeCareShenqin("R", myCareReceive.getUnique());
                }
            });
            return convertView;
        }
    }

    /**
     * Caches the views of one row so they are looked up only when the row is first inflated.
     */
    class ViewHold1
    {
        HeadImage headImage;
        TextView userName;
        Button tongyi;
        Button jujue;
    }

    /**
     * 处理关心申请   type   A 同意  R 拒绝请求
     */
    private void makeCareShenqin(final String type, final String application)
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                String userId = CacheUtils.getString(MyReceiveActivity.this, "LOGIN_USER", "default");
                OkHttpClient httpClient = Httputil.getOKhttpClientForAS(SnailApplication.getContext());
                String url = Httputil.baseurl1 + "/snail-sns/application/operate";
                HashMap<String, Object> map = new HashMap<>();
                // Same fallback as in getcareReceive: an unset login is sent as an empty user.
                if ("default".equals(userId))
                {
                    userId = "";
                }
                map.put("user", userId);
                map.put("application", application);
                map.put("op", type);
                try
                {
                    // Builds the form body from the map; it can throw
                    // UnsupportedEncodingException, which skips the request entirely.
                    RequestBody formbody = Httputil.getRequestBody(SnailApplication.getContext(), map);
                    Request request = new Request.Builder().url(url).post(formbody).build();
                    httpClient.newCall(request).enqueue(new Callback()
                    {
                        @Override
                        public void onFailure(Request request, IOException e)
                        {

                        }

                        @Override
                        public void onResponse(Response response) throws IOException
                        {
                            String Jsonresult = response.body().string();
                            try
                            {
                                JSONObject jsonObject = new JSONObject(Jsonresult);
                                String message = jsonObject.getString("message");
                                if ("OK".equals(message))
                                {
                                    // Posted as an empty message because the handler only needs
                                    // the code and reloads the list itself.
                                    handler.sendEmptyMessage(4);
                                } else if ("application-rejected".equals(message))
                                {
                                    handler.sendEmptyMessage(5);


                                } else if ("application-expired".equals(message))
                                {
                                    handler.sendEmptyMessage(6);
                                }
                            } catch (JSONException e)
                            {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (UnsupportedEncodingException e)
                {
                    e.printStackTrace();
                }
            }
        }).start();

    }
}
