/*
 * Shows one swipeable card and runs a comment overlay on it that keeps looping while the card is
 * on screen. fillData binds the card's fields, counters, seek bar range and background image, and
 * resets the comment paging state. getDanMuData fetches one page of comments on a worker thread,
 * turns it into a parser and posts to the handler, and showDanMu prepares the overlay view. When
 * drawing finishes, the draw callback either moves to the next page or rewinds the cursor, then
 * fetches again. Two Rebound springs move the card for the parent panel, and release tears the
 * view down.
 */
package com.brararen.idream.somniloquyCircle.card;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.StringUtils;
import com.brararen.idream.Myutils.TimeUtil;
import com.brararen.idream.Myutils.UIUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.data.db.model.ReadedTemp;
import com.brararen.idream.data.db.dbhelper.ReadedTempDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.somniloquyCircle.Danmu.AcFunDanmakuParser;
import com.brararen.idream.somniloquyCircle.Manager.DataManager;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.loader.android.DanmakuLoaderFactory;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;
import master.flame.danmaku.danmaku.parser.IDataSource;
import master.flame.danmaku.danmaku.util.IOUtils;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 滑动卡片的布局
 */
public class CardItemView extends FrameLayout {

    /**
     * Each spring drives one axis. Their update listeners move this view and notify parentView, so
     * setParentView must be called before any spring animates.
     */
    private Spring springX;
    private Spring springY;

    private CardSlidePanel parentView;
    private View topLayout;
    private View bottomLayout;

    public ImageView imageView;
    public View maskView;
    public ImageView img_zan;
    //是否被推荐标志
    public TextView img_recommend;
    /**
     * Copied from the card data in fillData; it only decides whether img_recommend is visible.
     */
    boolean recommend = false;
    public TextView tv_time_right;
    public TextView tv_time_left;
    public ImageView playorpause;
    public SeekBar pb_playprogress;
    public String playurl;
    /**
     * Key of the current card: it selects the comments to fetch, the ReadedTemp row looked up in
     * fillData, and the "sdvoice" value sent with a new comment.
     */
    public String unique;
    public TextView card_pic_zan;
    public TextView card_pic_wu;
    public TextView card_pic_pin;
    public TextView card_pic_fenxiang;
    FrameLayout main_frame_layout;

    IDanmakuView mDanmakuView;
    private BaseDanmakuParser mParser;
    DanmakuContext mContext;

    /**
     * Paging state for comments, shared by the fetch callback (worker thread) and the draw
     * callback. DanMupage is the page number, danMuCreate is the "created" value of the last entry
     * received, and hasNext is the server's flag for whether more pages follow.
     */
    int DanMupage = 1;
    long danMuCreate = 0;
    boolean hasNext = false;

    /**
     * This handler is built without a Looper argument, so it is bound to the thread that
     * constructs the view. That lets the fetch thread hand off to showDanMu by sending any
     * message.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.d("CardItemView", "handleMessage: ");
            showDanMu();
        }
    };
    /**
     * A random one of these five values is used as the color of each fetched or locally added
     * comment.
     */
    int[] colors = {15766486, 58623, 3518975, 16053492, 15450450};
    /**
     * fillData uses itemData.imgposition as an index here, so it must be between 0 and 7.
     */
    int[] pics = {R.drawable.tqmh_bg_1, R.drawable.tqmh_bg_2, R.drawable.tqmh_bg_3, R.drawable.tqmh_bg_4,
            R.drawable.tqmh_bg_5, R.drawable.tqmh_bg_6, R.drawable.tqmh_bg_7, R.drawable.tqmh_bg_8};

    public CardItemView(Context context) {
        this(context, null);
    }

    public CardItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates card_item into this frame and caches its child views. It wires the seek bar, builds
     * the overlay configuration once and creates the springs, so all fields are ready before
     * fillData runs.
     */
    public CardItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.card_item, this);
        imageView = (ImageView) findViewById(R.id.card_image_view);
        maskView = findViewById(R.id.maskView);
        img_zan = (ImageView) findViewById(R.id.img_zan);
        img_recommend = (TextView) findViewById(R.id.img_recommend);
        tv_time_right = (TextView) findViewById(R.id.tv_time_right);
        tv_time_left = (TextView) findViewById(R.id.tv_time_left);
        playorpause = (ImageView) findViewById(R.id.img_palyorpause);
        pb_playprogress = (SeekBar) findViewById(R.id.pb_playprogress);
        card_pic_zan = (TextView) findViewById(R.id.card_pic_zan);
        card_pic_wu = (TextView) findViewById(R.id.card_pic_wu);
        card_pic_pin = (TextView) findViewById(R.id.card_pic_pin);
        card_pic_fenxiang = (TextView) findViewById(R.id.card_pic_fenxiang);
        main_frame_layout = (FrameLayout)findViewById(R.id.main_frame_layout);
        pb_playprogress.setMax(31373);
        // Only user-driven changes (b true) seek the shared player. Progress that code sets
        // through setProgress is ignored, so it does not loop back into a seek. If the player or
        // its manager is null, the change is dropped.
        pb_playprogress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            /**
             * 当滑动条的值发生改变时，执行该函数进行处理
             * @param seekBar：值一旦发生改变的滑动条
             * @param i：滑动条当前的值
             * @param b：false表示数值改变由程序引起(setProgress);true表示数值的改变由用户改变引起的
             */
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (b) {
                    if (CardSlidePanel.mediaPlayManage == null || CardSlidePanel.mediaPlayManage.mediaPlayer == null) {
                        return;
                    }
                    CardSlidePanel.mediaPlayManage.mediaPlayer.seekTo(i);
                    pb_playprogress.setProgress(i);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // While the thumb is being dragged, the seek bar asks its parent not to intercept, so the
        // drag is not taken as a card swipe. On release it clears parentView.isinterrupt.
        pb_playprogress.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    parentView.isinterrupt = false;
                }
                // Returning false leaves the event to the SeekBar's own handling, so seeking still
                // works.
                return false;
            }
        });
        topLayout = findViewById(R.id.card_top_layout);
        bottomLayout = findViewById(R.id.card_bottom_layout);

        HashMap<Integer, Integer> maxLinesPair = new HashMap<>();
        maxLinesPair.put(BaseDanmaku.TYPE_SCROLL_RL, 8); // 滚动弹幕最大显示8行
        HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<>();
        // Overlap is turned off for both scrolling and fixed-top comments.
        overlappingEnablePair.put(BaseDanmaku.TYPE_SCROLL_RL, false);
        overlappingEnablePair.put(BaseDanmaku.TYPE_FIX_TOP, false);
        mDanmakuView = (IDanmakuView) findViewById(R.id.sv_danmaku);
        mContext = DanmakuContext.create();
        // One context is kept for the life of the view and reused by every prepare in showDanMu.
        // Only the parser changes from page to page.
        mContext.setDanmakuStyle(2, 3f).setDuplicateMergingEnabled(false)
                .setScrollSpeedFactor(2.0f).setScaleTextSize(1.0f)
                .setMaximumLines(maxLinesPair).preventOverlapping(overlappingEnablePair);
        initSpring();

    }

    /**
     * Every call starts a new thread that asks DataManager for page DanMupage of the comments for
     * unique, newer than danMuCreate. It is first called from outside and then again by the draw
     * callback each time a page finishes drawing.
     */
    public void getDanMuData() {
		/*获取弹幕数据*/
        new Thread(new Runnable() {
            @Override
            public void run() {
                DataManager.getIntance().getComments(unique, DanMupage, danMuCreate, new com.squareup.okhttp.Callback() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        com.brararen.idream.Myutils.Log.d("服务器连接失败");
                    }

                    @Override
                    public void onResponse(Response response) throws IOException {
                        com.brararen.idream.Myutils.Log.d("获取弹幕数据返回");
                        String responseString = response.body().string();
                        JSONArray commentsJsonArray = new JSONArray();

                        try {
                            JSONObject jsonObject = new JSONObject(responseString);
                            String message = jsonObject.getString("message");
                            switch (message) {
                                case "OK":
                                    JSONObject resultJson = jsonObject.getJSONObject("result");
                                    hasNext = resultJson.getBoolean("hasNext");
                                    if(!hasNext){
                                        com.brararen.idream.Myutils.Log.d("弹幕数据获取完成");
                                    }
                                    JSONArray entities = resultJson.getJSONArray("entities");
                                    int length = entities.length();
                                    // Each entity becomes an object with "c" and "m" fields, where
                                    // "m" holds the comment text. If entities is empty, the loop
                                    // does not run, danMuCreate keeps its value and an empty array
                                    // is still parsed and shown.
                                    for (int i = 0; i < entities.length(); i++) {
                                        Random random = new Random();
                                        int x = random.nextInt(5);
                                        JSONObject commentsJson = new JSONObject();
                                        JSONObject entityJson = entities.getJSONObject(i);
                                        // The first field of "c" grows by 0.3 per entry, so entry
                                        // 0 gives "0.0,...", entry 1 gives "0.3,..." and entry 2
                                        // gives "0.6,...". The remaining fields are a random color
                                        // from colors followed by the fixed values 1 and 18.
                                        commentsJson.put("c", i * 0.3 + "," + colors[x] + ",1,18");
                                        commentsJson.put("m", entityJson.getString("comment"));
                                        commentsJsonArray.put(commentsJson);
                                        // The last entry's "created" value becomes the cursor sent
                                        // with the next request.
                                        if(i == length -1){
                                            danMuCreate = entityJson.getLong("created");
                                        }
                                    }
                                    com.brararen.idream.Myutils.Log.d("弹幕数据：" + commentsJsonArray.toString());
                                    // The previous parser and the overlay view are released before
                                    // the new parser is built, so the next prepare starts from an
                                    // empty view.
                                    if (mParser != null) {
                                        mParser.release();
                                    }
                                    try {
                                        mDanmakuView.release();
                                        mParser = createParser(new ByteArrayInputStream(commentsJsonArray.toString()
                                                .getBytes()));
                                        // Preparing the view is handed to the handler's thread
                                        // instead of being done on this network callback thread.
                                        handler.sendEmptyMessage(1);
                                    } catch (NullPointerException e) {
                                        e.printStackTrace();
                                    }

                                    break;
                                // For either access-key message, a new key is requested and the
                                // same page is fetched again with unchanged paging state. Any
                                // other message falls through the switch with no action.
                                case "error-accesskey":
                                case "expired-accesskey":
                                    com.brararen.idream.Myutils.Log.e("error-accesskey");
                                    Httputil.getAcessKeyFormNet(SnailApplication.getApplication(), System.currentTimeMillis(), SnailApplication.DevicesID);

                                    getDanMuData();
                                    break;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        }).start();
    }

    /**
     * Attaches the click listener and the draw callback, then prepares the view with the latest
     * mParser and the shared context. Playback does not start here; it starts in
     * callback.prepared.
     */
    public void showDanMu() {
        try {
            if (mDanmakuView != null) {
                mDanmakuView.setCallback(callback);
                mDanmakuView.setOnDanmakuClickListener(onDanmakuClickListener);
            }
            mDanmakuView.prepare(mParser, mContext);
            mDanmakuView.showFPS(false);
            mDanmakuView.enableDanmakuDrawingCache(false);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the last comment of the clicked set is taken. The click counts as handled when that
     * comment exists, and clicks on empty parts of the view are never consumed.
     */
    IDanmakuView.OnDanmakuClickListener onDanmakuClickListener = new IDanmakuView.OnDanmakuClickListener() {
        @Override
        public boolean onDanmakuClick(IDanmakus danmakus) {
            Log.d("DFM", "onDanmakuClick: danmakus size:" + danmakus.size());
            // 这里是level越大的弹幕显示在越前面
            BaseDanmaku latest = danmakus.last();
            boolean handled = false;
            if (null != latest) {
                Log.d("DFM", "onDanmakuClick: text of latest danmaku:" + latest.text);
                handled = true;
            }
            return handled;
        }

        @Override
        public boolean onViewClick(IDanmakuView view) {
            return false;
        }
    };
    /**
     * prepared starts playback and shows the view if it is hidden. drawingFinished closes the
     * loop: with hasNext it moves to the next page and keeps the cursor, otherwise it resets to
     * page 1 with cursor 0 so the comments repeat from the start.
     */
    DrawHandler.Callback callback = new DrawHandler.Callback() {
        @Override
        public void prepared() {
            Log.d("CardItemView", "prepared is on d");
            mDanmakuView.start();
            if (!mDanmakuView.isShown()) {
                mDanmakuView.show();
            }
        }

        @Override
        public void updateTimer(DanmakuTimer timer) {
        }

        @Override
        public void danmakuShown(BaseDanmaku danmaku) {
            Log.d("CardItemView", " text=" + danmaku.text);
        }

        @Override
        public void drawingFinished() {
            Log.d("CardItemView", "弹幕结束: ");
            if(hasNext) {
                DanMupage++;
            }else{
                DanMupage = 1;
                danMuCreate = 0;
            }
            getDanMuData();
        }
    };

    /**
     * For comments whose text is Spanned, this loads a single remote image into mDrawable on a
     * separate thread. Once mDrawable is set, later calls skip the download.
     */
    private BaseCacheStuffer.Proxy mCacheStufferAdapter = new BaseCacheStuffer.Proxy() {

        private Drawable mDrawable;

        @Override
        public void prepareDrawing(final BaseDanmaku danmaku, boolean fromWorkerThread) {
            if (danmaku.text instanceof Spanned) { // 根据你的条件检查是否需要需要更新弹幕
                // 这里只是简单启个线程来加载远程url图片
                new Thread() {

                    @Override
                    public void run() {
                        String url = "http://www.bilibili.com/favicon.ico";
                        InputStream inputStream = null;
                        // The null check is done inside the new thread, so several threads started
                        // before the first download finishes can each download.
                        if (mDrawable == null) {
                            try {
                                URLConnection urlConnection = new URL(url).openConnection();
                                inputStream = urlConnection.getInputStream();
                                mDrawable = BitmapDrawable.createFromStream(inputStream, "bitmap");
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            } finally {
                                IOUtils.closeQuietly(inputStream);
                            }
                        }
                    }
                }.start();
            }
        }

        @Override
        public void releaseResource(BaseDanmaku danmaku) {
        }
    };

    /**
     * Both springs share bounciness 15 and speed 20. Each update truncates the spring value to an
     * int pixel position.
     */
    private void initSpring() {
        SpringConfig config = SpringConfig.fromBouncinessAndSpeed(15, 20);
        SpringSystem mSpringSystem = SpringSystem.create();
        springX = mSpringSystem.createSpring().setSpringConfig(config);
        springY = mSpringSystem.createSpring().setSpringConfig(config);

        springX.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                int xPos = (int) spring.getCurrentValue();
                setScreenX(xPos);
                parentView.onViewPosChanged(CardItemView.this);
            }
        });
        springY.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                int yPos = (int) spring.getCurrentValue();
                setScreenY(yPos);
                parentView.onViewPosChanged(CardItemView.this);
            }
        });
    }


    /**
     * fill this view with the data of a cardDataItem
     *
     * @param itemData data
     */
    public void fillData(CardDataItem itemData) {
        // Binds one card's data, shows the counters formatted by StringUtils, and replaces the
        // background. This view can be refilled for another card, so every visible state is set on
        // both branches.
        playurl = itemData.playurl;
        unique = itemData.unique;
        recommend = itemData.recommend;
        tv_time_right.setText(TimeUtil.sencondConvert(itemData.length));
        // The seek bar range follows the card's length, so progress runs in thousandths of a
        // length unit. For example, a length of 30 gives a maximum of 30000.
        pb_playprogress.setMax(itemData.length * 1000);
        if(recommend){
            img_recommend.setVisibility(VISIBLE);
        }else{
            img_recommend.setVisibility(INVISIBLE);
        }
        // The liked marker is shown only when all three hold: a stored ReadedTemp row matches
        // unique, the DataManager type is none of MY, PUBLIC, PRIVATE or FOR_FRIENDS, and that
        // row's select type is 1. In every other case it is hidden.
        List<ReadedTemp> readedTemps = SleepDaoFactory.readedTempDao.queryBuilder().where(ReadedTempDao.Properties.Unique.eq(unique)).build().list();
        if (readedTemps != null && readedTemps.size() > 0 && !DataManager.getIntance().type.equals("MY")
                && !DataManager.getIntance().type.equals("PUBLIC") && !DataManager.getIntance().type.equals("PRIVATE") && !DataManager.getIntance().type.equals("FOR_FRIENDS")) {
            ReadedTemp readedTemp = readedTemps.get(0);
            String langue = CacheUtils.getString(SnailApplication.getApplication(), "LANGUAGE", "zh");
            if (readedTemp.getSelectType() == 1) {
                img_zan.setVisibility(VISIBLE);
                // The marker image is picked from the cached LANGUAGE setting, and any value not
                // listed falls back to the same image as "zh".
                if(langue.equals("zh")){
                    img_zan.setImageDrawable(getResources().getDrawable(R.drawable.yizan));
                }else if (langue.equals("ja")) {
                    img_zan.setImageDrawable(getResources().getDrawable(R.drawable.yizan_ry));
                }else if (langue.equals("ko")) {
                    img_zan.setImageDrawable(getResources().getDrawable(R.drawable.yizan_hy));
                }else if (langue.equals("en")) {
                    img_zan.setImageDrawable(getResources().getDrawable(R.drawable.yizan_yy));
                }else if (langue.equals("zh_TW")) {
                    img_zan.setImageDrawable(getResources().getDrawable(R.drawable.yizan_ft));
                }else {
                    img_zan.setImageDrawable(getResources().getDrawable(R.drawable.yizan));
                }
            } else {
                img_zan.setVisibility(INVISIBLE);
            }
        } else {
            img_zan.setVisibility(INVISIBLE);
        }
        card_pic_zan.setText(StringUtils.formatNumber(itemData.likeNum));
        card_pic_wu.setText(StringUtils.formatNumber(itemData.notlikeNum));
        card_pic_pin.setText(StringUtils.formatNumber(itemData.commentNum));
        card_pic_fenxiang.setText(StringUtils.formatNumber(itemData.shareNum));

        int position = itemData.imgposition;

        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 uses two bytes per pixel instead of four, which halves the memory of the
        // background bitmap.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;

        InputStream picStream = getResources().openRawResource(pics[position]);
        Bitmap bm = BitmapFactory.decodeStream(picStream,null,opt);
        IOUtils.closeQuietly(picStream);

        BitmapDrawable bd = new BitmapDrawable(getResources(),bm);
        // setBackground exists only from API 16, and older releases use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            main_frame_layout.setBackground(bd);

        } else {
            main_frame_layout.setBackgroundDrawable(bd);
        }

        // The page, cursor and hasNext are reset so that the first fetch for this card starts
        // from its newest comments, not from a previous card's position.
        danMuCreate = 0;
        DanMupage = 1;
        hasNext = false;
    }

    /**
     * Seeds both springs with the view's current left and top before setting the targets, so the
     * animation starts from where the card is. Without the seeding it would jump from the springs'
     * last value.
     */
    public void animTo(int xPos, int yPos) {
        setCurrentSpringPos(getLeft(), getTop());
        springX.setEndValue(xPos);
        springY.setEndValue(yPos);
    }

    private void setCurrentSpringPos(int xPos, int yPos) {
        springX.setCurrentValue(xPos);
        springY.setCurrentValue(yPos);
    }


    /**
     * Moves the view by the difference from its current left edge. For example, with left at 100
     * and screenX at 140, it offsets the view by 40.
     */
    public void setScreenX(int screenX) {
        int dx = screenX - getLeft();
        offsetLeftAndRight(dx);
    }

    public void setScreenY(int screenY) {
        int dy = screenY - getTop();
        offsetTopAndBottom(dy);
    }

    public void setParentView(CardSlidePanel parentView) {
        this.parentView = parentView;
    }

    /**
     * Stops both springs so a running animation does not fight the user's drag.
     */
    public void onStartDragging() {
        springX.setAtRest();
        springY.setAtRest();
    }

    /**
     * A touch is captured only strictly inside the card minus the paddings of the top and bottom
     * sections. For example, with left 100 and topLayout padding 10, x must be greater than 110.
     */
    public boolean shouldCapture(int x, int y) {
        int left = this.getLeft() + topLayout.getPaddingLeft();
        int top = this.getTop() + topLayout.getTop() + topLayout.getPaddingTop();
        int right = this.getRight() - bottomLayout.getPaddingRight();
        int bottom = this.getBottom() - getPaddingBottom() - bottomLayout.getPaddingBottom();

        return x > left && x < right && y > top && y < bottom;
    }

    /**
     * 创建解析器对象，从输入流中加载弹幕数据。
     */
    private BaseDanmakuParser createParser(InputStream stream) {
        com.brararen.idream.Myutils.Log.d("---------------------createParser------------------");
        // A null stream yields a parser that produces an empty collection instead of failing.
        if (stream == null) {
            return new BaseDanmakuParser() {

                @Override
                protected Danmakus parse() {
                    return new Danmakus();
                }
            };
        }

        ILoader loader = DanmakuLoaderFactory.create(DanmakuLoaderFactory.TAG_ACFUN);

        // If the data is rejected, the error is only printed and the parser is still built from
        // whatever data source the loader holds.
        try {
            loader.load(stream);
        } catch (IllegalDataException e) {
            e.printStackTrace();
        }
        BaseDanmakuParser parser = new AcFunDanmakuParser();
        IDataSource<?> dataSource = loader.getDataSource();
        parser.load(dataSource);
        return parser;

    }

    /**
     * 向弹幕View中添加一条弹幕
     */
    public void addDanmaku(boolean islive, final String text) {
        com.brararen.idream.Myutils.Log.d("---------------------createParser------------------");
        // The new comment scrolls right to left, and nothing happens if the factory returns null
        // or the view has been released.
        BaseDanmaku danmaku = mContext.mDanmakuFactory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL);
        if (danmaku == null || mDanmakuView == null) {
            return;
        }
        Random random = new Random();
        int x = random.nextInt(5);
        danmaku.text = text;
        danmaku.padding = 5;
        // The comment is timed one second (1000) past the view's current time, so it enters just
        // after being added.
        danmaku.setTime(mDanmakuView.getCurrentTime() + 1000);
        danmaku.priority = 1; // 一定会显示, 一般用于本机发送的弹幕
        danmaku.isLive = islive;
        danmaku.textSize = UIUtils.dip2px(14);
        danmaku.textColor = colors[x];
        danmaku.borderColor = Color.TRANSPARENT;
        mDanmakuView.isPrepared();
        mDanmakuView.addDanmaku(danmaku);
        if (!mDanmakuView.isShown()) {
            mDanmakuView.show();
        }
        // The local comment is shown at once. Sending it to the server runs on its own thread and
        // does not change what is displayed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                addDanmuToServer(text);
            }
        }).start();
    }

    private void addDanmuToServer(final String text) {
        String url = Httputil.baseurl + "/snail/v1/sdvoicecomment/create";

        // The server language is "kor" when the cached LANGUAGE is "ko", otherwise "ch".
        String language = "ch";
        if(CacheUtils.getString(SnailApplication.getApplication(),"LANGUAGE","zh").equals("ko")){
            language = "kor";
        }
        OkHttpClient okHttpClient = Httputil.getOKhttp3ClientForSS(SnailApplication.getContext());
        String[] stringArray = SnailApplication.getApplication().getResources().getStringArray(R.array.username);
        Random random = new Random();
        // A random display name is taken from R.array.username, which must not be empty, because
        // nextInt(0) throws.
        int i = random.nextInt(stringArray.length);
        HashMap<String, Object> map = new HashMap<>();
        map.put("sdvoice", unique);
        map.put("content", text);
        map.put("lang", language);
        map.put("username", stringArray[i]);

        try {
            RequestBody requestbody = Httputil.getOkhttp3RequestBody(SnailApplication.getContext(), map);
            okhttp3.Request request = new okhttp3.Request.Builder()
                    .url(url)
                    .post(requestbody)
                    .build();//创建Request 对象
            okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e("addDanmuToServer", "服务器错误");
                }

                @Override
                public void onResponse(Call call, okhttp3.Response response) throws IOException {
                    String responseString = response.body().string();
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        String message = jsonObject.getString("message");
                        switch (message) {
                            case "OK":
                                com.brararen.idream.Myutils.Log.e("评论提交成功");
                                break;
                            case "error-accesskey":
                            case "expired-accesskey":
                                if (SnailApplication.DEBUG) com.brararen.idream.Myutils.Log.e("error-accesskey");
                                Httputil.getAcessKeyFormNet(SnailApplication.getApplication(), System.currentTimeMillis(), SnailApplication.DevicesID);
                                // After an access-key error, a new key is requested and the same
                                // text is sent again.
                                addDanmuToServer(text);
                                break;
                            default :
                                com.brararen.idream.Myutils.Log.e("服务器返回错误："+message);
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void pauseDanmu() {
        mDanmakuView.pause();
    }

    public void resumeDanmu() {
        mDanmakuView.resume();
    }

    /**
     * Tears the card down. The background bitmap is recycled, the overlay is released, and view
     * references are cleared, so no other method of this view can run afterwards without hitting
     * null.
     */
    public void release(){
        BitmapDrawable bd = (BitmapDrawable) main_frame_layout.getBackground();
        // The background is cleared and the drawable's callback detached before the bitmap is
        // recycled, so the layout does not draw a recycled bitmap.
        main_frame_layout.setBackgroundResource(0);
        bd.setCallback(null);
        bd.getBitmap().recycle();

        mDanmakuView.release();
        mDanmakuView = null;

        imageView = null;
        imageView = null;
        maskView = null;
        img_zan = null;
        img_recommend = null;
        tv_time_right = null;
        tv_time_left = null;
        playorpause = null;
        pb_playprogress = null;
        card_pic_zan = null;
        card_pic_wu = null;
        card_pic_pin = null;
        card_pic_fenxiang = null;
        main_frame_layout = null;

        // Removes any queued message so showDanMu does not run on the released, nulled overlay
        // view.
        handler.removeCallbacksAndMessages(null);
    }
}
