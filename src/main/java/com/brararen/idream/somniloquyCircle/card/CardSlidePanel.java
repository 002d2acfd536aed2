/*
 * Shows a stack of CardItemView children as a swipeable card deck and plays the audio of the top
 * card. viewList holds the cards with index 0 on top; the top card can be dragged through
 * ViewDragHelper or flown out by the left and right buttons. When the drag helper goes idle,
 * orderViewStack moves the flown card to the back of the stack, refills it from dataList and
 * advances isShowing, or calls refreshData, which reloads DataManager and posts message 2 to
 * refill every card. Playback first fetches a download URL on a worker thread; the OkHttp callback
 * then hops to the UI thread and plays only if that card is still on top. A handler tick every
 * second drives the progress bar, and a popup with an emoticon keyboard adds comments to the top
 * card.
 */
package com.brararen.idream.somniloquyCircle.card;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.brararen.idream.HttpUtil.Httputil;
import com.brararen.idream.HttpUtil.NetUtils;
import com.brararen.idream.Myutils.CacheUtils;
import com.brararen.idream.Myutils.Log;
import com.brararen.idream.Myutils.SoftKeyboardStateHelper;
import com.brararen.idream.Myutils.StringUtils;
import com.brararen.idream.Myutils.TimeUtil;
import com.brararen.idream.Myutils.UIUtils;
import com.brararen.idream.R;
import com.brararen.idream.SnailApplication;
import com.brararen.idream.activity.BindYanzhengActivity;
import com.brararen.idream.data.db.model.IDreamUser;
import com.brararen.idream.data.db.model.ReadedTemp;
import com.brararen.idream.data.db.dbhelper.IDreamUserDao;
import com.brararen.idream.data.db.dbhelper.ReadedTempDao;
import com.brararen.idream.data.db.dbhelper.SleepDaoFactory;
import com.brararen.idream.somniloquyCircle.Manager.DataManager;
import com.brararen.idream.somniloquyCircle.common.Constants;
import com.brararen.idream.somniloquyCircle.common.SimpleCommonUtils;
import com.brararen.idream.view.dialog.AlertDialog;
import com.sj.emoji.EmojiBean;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import sj.keyboard.adpater.PageSetAdapter;
import sj.keyboard.data.EmoticonEntity;
import sj.keyboard.data.PageSetEntity;
import sj.keyboard.interfaces.EmoticonClickListener;
import sj.keyboard.widget.EmoticonsEditText;
import sj.keyboard.widget.EmoticonsFuncView;
import sj.keyboard.widget.EmoticonsIndicatorView;
import sj.keyboard.widget.EmoticonsToolBarView;

/**
 * Every child except the one with id card_bottom_layout must be a CardItemView, because
 * onFinishInflate casts all the others.
 */
@SuppressLint({"HandlerLeak", "NewApi", "ClickableViewAccessibility"})
public class CardSlidePanel extends ViewGroup {
    // Static, so the handler can reach it through the class name; each constructed panel replaces
    // it with its own player, and the one built last is the one every instance uses.
    public static MediaPlayManage mediaPlayManage;
    // Fly-out directions, passed to vanishOnBtnClick and reported to
    // CardSwitchListener.onCardVanish.
    public final int VANISH_TYPE_LEFT = 0;
    public final int VANISH_TYPE_RIGHT = 1;
    // Top card first: onFinishInflate walks the children from last to first, so index 0 is the
    // last child in the layout, which is drawn on top; orderViewStack rotates the flown card to
    // the end.
    public List<CardItemView> viewList;
    // Toggled by the emoticon button in the comment popup, which shows ll_icon when true and hides
    // it when false.
    public boolean isiconshow = false;
    /**
     * 是否中断播放进度的刷新
     */
    public boolean isinterrupt;
    /**
     * 当前时候在Activity中
     */
    public boolean isforeground;
    // Used for dialogs, cache reads and starting activities; the URL callback can post to the UI
    // thread only when it is an Activity.
    Context mcontext;
    // Fling speed in pixels per second, checked against the release velocity in animToSide.
    private final int X_VEL_THRESHOLD = 800;
    // Drag distance in pixels that still counts as a throw when the release velocity is too low.
    private final int X_DISTANCE_THRESHOLD = 300;
    // Manhattan drag distance at which the cards below reach their next slot; a drag of 250 px
    // gives a linkage rate of 0.5.
    private final static int MAX_SLIDE_DISTANCE_LINKAGE = 500;
    private final static float SCALE_STEP = 0.08f; //view叠加缩放的步长
    // Set by fillData to the caller's list; refreshData clears it and prepareDataList appends to
    // it, so the same list object stays in use.
    public List<CardDataItem> dataList;
    // Once the user accepts the network prompt in checkToPlay it stays true for the life of this
    // panel, and later plays skip the dialog.
    boolean agreeUserNet = false;
    // Receives the answer to mediaPlayManage.getplayUrl on an OkHttp thread; only an "OK" message
    // leads to playback, and access-key errors or any other message are dropped without a retry.
    com.squareup.okhttp.Callback callback = new com.squareup.okhttp.Callback() {
        @Override
        public void onFailure(Request request, IOException e) {
            Log.d("服务器连接失败");
        }

        @Override
        public void onResponse(Response response) throws IOException {
            // The body can be read only once, so it is kept in a local and used for both logging
            // and parsing.
            String responseString = response.body().string();
            Log.e("服务器返回结果：" + responseString + "\nisforeground:" + isforeground);
            try {
                JSONObject responseJson = new JSONObject(responseString);
                String message = responseJson.getString("message");
                switch (message) {
                    case "error-accesskey":
                    case "expired-accesskey":
                        break;
                    case "OK":
                        JSONObject resultJson = responseJson.getJSONObject("result");
                        final String downloadUrl = resultJson.getString("downloadUrl");
                        final String unique = resultJson.getString("unique");
                        // runOnUiThread needs an Activity; with any other context the URL is
                        // discarded and nothing plays.
                        if (mcontext instanceof Activity) {
                            ((Activity) mcontext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // tryToPlay checks again that this unique still belongs to the
                                    // top card, since the user may have swiped during the request.
                                    tryToPlay(unique, downloadUrl);
                                }
                            });
                        }
                        break;
                    default:
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();

            }
        }
    };
    /**
     * 存放消失的view，即飞向左右的那个
     */
    private List<View> releasedViewList = new ArrayList<>();
    /**
     * 最初的中心位置
     */
    private int initCenterViewX = 0;
    // With initCenterViewX this is the home position of the top card, recorded in onLayout and
    // used for snapping back, linkage distances and recycling.
    private int initCenterViewY = 0;
    // Measured size of the panel; used as fly-out targets and to clamp the vertical end point of a
    // throw.
    private int allWidth = 0;
    private int allHeight = 0;
    private int chilerenHeight = 0;
    // Width of the top card; a left edge of -childWith puts the card just off the left side of the
    // screen.
    private int childWith = 0;

    // Receives show, vanish, data-state and mask-click events; most calls check it for null first.
    private CardSwitchListener cardSwitchListener;
    // The non-card child, laid out bottomMarginTop below the bottom edge of the top card.
    private View bottomLayout;
    public View leftBtn, rightBtn, card_pinglun_btn;
    public FrameLayout ll_icon;
    public TextView tv_distance;
    // These three defaults apply only when the styleable attributes are absent; yOffsetStep is
    // also multiplied by density in the constructor.
    private int itemMarginTop = 0;
    private int bottomMarginTop = 20;
    private int yOffsetStep = 18;
    /**
     * 评论布局
     **/
    protected EmoticonsFuncView mEmoticonsFuncView;
    protected EmoticonsIndicatorView mEmoticonsIndicatorView;
    protected EmoticonsToolBarView mEmoticonsToolBarView;
    // Replaced in the constructor by the system's scaled touch slop and compared in
    // MoveDetector.onScroll.
    private int mTouchSlop = 5;
    // Runs on the thread that built the panel. Its codes are 1 for the once-a-second progress
    // tick, 2 to refill the cards after a reload, 3 for the no-network dialog and 4 to show
    // playback as finished.
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                /**
                 * 每秒更新播放进度
                 */
                case 1:
                    // Code 1 reads mediaPlayManage through the class name, so it reports whichever
                    // player was created last.
                    Log.d("tag", "handler 收到消息:" + CardSlidePanel.mediaPlayManage.getCurrentPosition());
                    // The tick is scheduled again before the update, so it keeps running until
                    // removeMessages(1) is called by code 4, by the pause click or by release.
                    handler.sendEmptyMessageDelayed(1, 1000);
                    if (viewList != null && viewList.size() > 0) {
                        CardItemView itemView = viewList.get(0);
                        // isinterrupt is true while a finger is down or a card is flying, so the
                        // bar stays still during those gestures.
                        if (itemView != null && !isinterrupt) {
                            itemView.pb_playprogress.setProgress(mediaPlayManage.getCurrentPosition());
                            // Milliseconds are turned into whole seconds; 65300 ms becomes 65.3
                            // and then 65 before formatting.
                            itemView.tv_time_left.setText(TimeUtil.sencondConvert((int) (mediaPlayManage.getCurrentPosition() / 1000D)));
                        }
                    }
                    break;
                // Posted by every refreshData completion so that fillData runs on the handler's
                // thread.
                case 2:
                    fillData(dataList);
                    break;
                // Offers to open the wireless settings; shown when startPlay or the play button
                // finds no network.
                case 3:
                    AlertDialog iosDialog = new AlertDialog(mcontext);
                    iosDialog.builder()
                            .setMsg(getResources().getString(R.string.have_no_netdata))
                            .setTitle(getResources().getString(R.string.tips))
                            .setPositiveButton(getResources().getString(R.string.tips), new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        Intent intent;
                                        // Above SDK 10 the settings action is used; older versions
                                        // name the settings component explicitly with a VIEW
                                        // action.
                                        if (Build.VERSION.SDK_INT > 10) {
                                            intent = new Intent(
                                                    android.provider.Settings.ACTION_WIRELESS_SETTINGS);
                                        } else {
                                            intent = new Intent();
                                            ComponentName comp = new ComponentName(
                                                    "com.android.settings",
                                                    "com.android.settings.WirelessSettings");
                                            intent.setComponent(comp);
                                            intent.setAction("android.intent.action.VIEW");

                                        }
                                        mcontext.startActivity(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).setNegativeButton(getResources().getString(R.string.ctv_quxiao), new OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    iosDialog.show();
                    break;
                // Stops the tick first, so a pending code 1 cannot overwrite the finished state
                // that follows.
                case 4:
                    handler.removeMessages(1);
                    if (viewList != null && viewList.size() > 0) {
                        CardItemView itemView = viewList.get(0);
                        if (itemView != null && !isinterrupt) {
                            // Fills the bar and copies the total-length label into the elapsed
                            // label, so both show the full length.
                            itemView.pb_playprogress.setProgress(itemView.pb_playprogress.getMax());
                            itemView.tv_time_left.setText(itemView.tv_time_right.getText().toString());
                        }
                    }
                    break;
            }
        }
    };
    // Position in dataList of the card on top; orderViewStack advances it and a successful refresh
    // resets it to 0.
    private int isShowing = 0;

    public CardSlidePanel(Context context) {
        this(context, null);
    }

    public CardSlidePanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    // type 1 also loads the danmaku of the top card on a worker thread; type 0, used by the play
    // button, skips this. Either way the download URL is requested off the UI thread, and the
    // result comes back through callback.
    public void checkToPlay(final int type) {
        // The card is captured when the method is called, so a later swipe does not change which
        // unique is requested.
        final CardItemView viewItem = viewList.get(0);
        if (type == 1) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    viewItem.getDanMuData();
                }
            }).start();
        }

        // Any connection type other than 1 asks for confirmation, unless the user already agreed
        // during this panel's life.
        if (NetUtils.getConnectionType(SnailApplication.getApplication()) != 1 && !agreeUserNet) {
            AlertDialog dialog = new AlertDialog(mcontext).builder();
            dialog.setTitle(mcontext.getResources().getString(R.string.tips))
                    .setMsg(mcontext.getResources().getString(R.string.net_remind));
            dialog.setPositiveButton(mcontext.getResources().getString(R.string.yes), new OnClickListener() {
                @Override
                public void onClick(View view) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The network call runs on a new thread; playback starts later in
                            // callback and tryToPlay.
                            mediaPlayManage.getplayUrl(viewItem.unique, callback);
                        }
                    }).start();
                    // The pause icon is set as soon as the request is sent, before the player has
                    // prepared.
                    viewItem.playorpause.setImageDrawable(getResources().getDrawable(R.drawable.puse_icon));
                    agreeUserNet = true;
                }
            });
            dialog.setNegativeButton(mcontext.getResources().getString(R.string.no), new OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            dialog.show();
        } else {
            // Without the prompt, the icon changes first and the URL fetch follows on a worker
            // thread.
            viewItem.playorpause.setImageDrawable(getResources().getDrawable(R.drawable.puse_icon));
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mediaPlayManage.getplayUrl(viewItem.unique, callback);
                }
            }).start();
        }

    }

    // Plays only when the URL belongs to the current top card, a player exists and isforeground is
    // true; a stale or background result is ignored.
    public void tryToPlay(final String unique, final String downloadUrl) {
        try {
            // An IndexOutOfBoundsException from an empty viewList is not among the caught types
            // and would propagate.
            if (unique.equals(viewList.get(0).unique) && mediaPlayManage != null && isforeground) {
                // Player errors such as a bad URL or illegal state are caught below and only
                // printed, leaving the icon as it was.
                mediaPlayManage.palyurl(downloadUrl);
            }
        } catch (IOException | IllegalArgumentException | SecurityException | IllegalStateException | NullPointerException e) {
            e.printStackTrace();
        }

    }

    // Starts playback only if playurl is set and NetUtils.isNetworkConnected is true. Otherwise the
    // no-network dialog is shown.
    public void startPlay(final CardItemView viewItem) {
        // Offline, nothing is fetched and message 3 shows the settings dialog instead.
        if (NetUtils.isNetworkConnected(mcontext)) {
            // A card without playurl is left alone, and its icon does not change.
            if (viewItem.playurl != null) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The URL fetch and the danmaku load run one after the other on the same
                        // worker thread.
                        mediaPlayManage.getplayUrl(viewItem.unique, callback);
                        viewItem.getDanMuData();
                    }
                }).start();
                viewItem.playorpause.setImageDrawable(getResources().getDrawable(R.drawable.puse_icon));
            }

        } else {
            handler.sendEmptyMessage(3);
        }
    }

    /**
     * 初始化底部Layout
     */
    private void initBottomLayout() {
        // bottomLayout must contain all three ids; the buttons share btnListener, which tells them
        // apart by identity.
        leftBtn = bottomLayout.findViewById(R.id.card_left_btn);
        rightBtn = bottomLayout.findViewById(R.id.card_right_btn);
        tv_distance = (TextView) bottomLayout.findViewById(R.id.tv_distance);
        card_pinglun_btn = bottomLayout.findViewById(R.id.card_pinglun_btn);
        leftBtn.setOnClickListener(btnListener);
        rightBtn.setOnClickListener(btnListener);
        card_pinglun_btn.setOnClickListener(btnListener);
    }

    // The card masks and the three bottom buttons all end up here; a mask click is forwarded as an
    // item click, and every other click sets btnLock.
    private OnClickListener btnListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // Every card's maskView has this listener, so clicks from lower cards must be filtered
            // out.
            if (view.getId() == R.id.maskView) {
                if (cardSwitchListener != null) {
                    // Only the mask of the top card forwards the click.
                    if (view == viewList.get(0).maskView) {
                        // The index passed is isShowing, the data position of the top card.
                        cardSwitchListener.onItemClick(view, isShowing);
                    }
                }
            } else {
                // Set for any button, including the comment button; computeScroll clears it once
                // the drag helper is idle, and until then tryCaptureView refuses drags.
                btnLock = true;
                int type;
                if (view == leftBtn) {
                    // Stops progress updates while the card flies; orderViewStack clears the flag
                    // when it notifies the listener.
                    isinterrupt = true;
                    type = VANISH_TYPE_LEFT; //飞向左边

                    vanishOnBtnClick(type);

                } else if (view == rightBtn) {
                    isinterrupt = true;
                    type = VANISH_TYPE_RIGHT;
                    vanishOnBtnClick(type);
                } else if (view == card_pinglun_btn) {


                    //取当前登录的用户
                    String unique = CacheUtils.getString(mcontext, "LOGIN_USER", "default");
                    // Looks up the logged-in user by the cached LOGIN_USER id; users.get(0) needs
                    // at least one matching row.
                    List<IDreamUser> users = SleepDaoFactory.iDreamUserDao.queryBuilder().where(IDreamUserDao.Properties.Unique.eq(unique)).list();
                    IDreamUser iDreamUser = users.get(0);
                    // Users who logged in by phone always get the comment popup.
                    if ("PHONE".equals(iDreamUser.getLoginType())) {
                        Log.d("btnListener", "点击了评论按钮");
                        showPopupCommnet();
                    } else {
                        /*
                         * 判断该用户是否绑定手机号
                         * 如果绑定了手机号，直接弹出评论框
                         * 如果没有绑定手机号，弹出绑定手机号提示界面，每过5天提示一次
                         */
                        if (iDreamUser.getIsBindPhone() == null) {
                            // A missing bind flag counts as not bound; only the object in memory
                            // is changed here.
                            iDreamUser.setIsBindPhone(false);
                        }
                        if (!iDreamUser.getIsBindPhone()) {
                            /**
                             * 每隔5天提示绑定手机号
                             */
                            long lastTime = CacheUtils.getLong(mcontext, "BIND_PHONE_REMIND_TIME", 0);
                            // Milliseconds since the last bind reminder; with the default 0 this
                            // is the whole current time, so the first comment click opens the bind
                            // screen.
                            long dataTime = System.currentTimeMillis() - lastTime;
                            // 5*24*60*60*1000 is 432000000 ms, which still fits in an int. A
                            // reminder two days ago (172800000 ms) opens the popup, and a negative
                            // gap from a clock moved back does too.
                            if (dataTime <= 0 || dataTime < 5 * 24 * 60 * 60 * 1000) {
                                Log.d("btnListener", "点击了评论按钮");
                                showPopupCommnet();
                            } else {
                                // Only the bind screen opens on this click, not the comment popup;
                                // the reminder time is saved right after, so the next five days go
                                // straight to commenting.
                                Intent intent = new Intent(mcontext, BindYanzhengActivity.class);
                                intent.putExtra("IS_SKIP", true);
                                intent.putExtra("TYPE", 2);
                                UIUtils.startActivity(intent);
                                CacheUtils.putLong(mcontext, "BIND_PHONE_REMIND_TIME", System.currentTimeMillis());
                            }
                        } else {
                            Log.d("btnListener", "点击了评论按钮");
                            showPopupCommnet();
                        }

                    }

                }
            }
        }
    };
    // Created once in the constructor; all dragging, flinging and settling of the top card goes
    // through it.
    private final ViewDragHelper mDragHelper;

    // Reads three styleable dimensions by index 0, 1 and 2 for item top margin, bottom margin and
    // vertical step, then builds the drag helper, the move detector and the player.
    public CardSlidePanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        viewList = new ArrayList<>();

        mcontext = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.card);
        itemMarginTop = (int) typedArray.getDimension(0, itemMarginTop);
        bottomMarginTop = (int) typedArray.getDimension(1, bottomMarginTop);
        yOffsetStep = (int) typedArray.getDimension(2, yOffsetStep);
        // yOffsetStep is scaled by density after it is read; the default 18 on a density of 3
        // becomes 54 px.
        yOffsetStep = (int) (yOffsetStep * getResources().getDisplayMetrics().density);

        // With sensitivity 10, ViewDragHelper divides its touch slop by 10, so a very small move
        // is enough to start a drag.
        mDragHelper = ViewDragHelper.create(this, 10, new DragHelperCallback());
        mDragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_BOTTOM);

        // The TypedArray is recycled once all three values are read.
        typedArray.recycle();
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mTouchSlop = configuration.getScaledTouchSlop();
        moveDetector = new GestureDetectorCompat(context, new MoveDetector());
        // Long press is turned off so that a finger held still and then moved still reports
        // onScroll.
        moveDetector.setIsLongpressEnabled(false);
        // Every panel replaces the static player, and the listeners below refer to this panel's
        // views and handler.
        mediaPlayManage = new MediaPlayManage(context, new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // A prepare that finishes while the panel is in the background, or while there are
                // no cards, does not start the audio.
                if (viewList != null && viewList.size() > 0 && isforeground) {
                    CardItemView itemView = viewList.get(0);
                    if (itemView != null) {
                        itemView.pb_playprogress.setProgress(0);
                    }
                    try {

                        if (mediaPlayManage != null && mediaPlayManage.mediaPlayer != null) {
                            mediaPlayManage.mediaPlayer.start();
                            // Playback starts and then jumps to the position kept by
                            // MediaPlayManage.
                            mediaPlayManage.mediaPlayer.seekTo(mediaPlayManage.position);
                        }

                    } catch (java.lang.NullPointerException e) {
                        e.printStackTrace();
                    }
                    // The first progress tick comes 200 ms after the start; each tick then
                    // schedules the next one a second later.
                    handler.sendEmptyMessageDelayed(1, 200);
                }
            }
        }, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
            }
        });

    }

    // Builds viewList from the inflated children and wires each card's mask and play button.
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        viewList.clear();
        int num = getChildCount();
        // Going from the last child to the first puts the topmost drawn child at index 0 of
        // viewList.
        for (int i = num - 1; i >= 0; i--) {
            final View childView = getChildAt(i);
            if (childView.getId() == R.id.card_bottom_layout) {
                bottomLayout = childView;
                initBottomLayout();
            } else {
                // The cast fails for any child that is neither the bottom layout nor a
                // CardItemView.
                CardItemView viewItem = (CardItemView) childView;
                viewItem.setParentView(this);
                // The tag is the child index plus one.
                viewItem.setTag(i + 1);
                viewItem.maskView.setOnClickListener(btnListener);
                viewItem.playorpause.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final ImageView palaystate = (ImageView) v;

                        // Pausing also stops the tick, so the bar stays where playback stopped.
                        if (mediaPlayManage.mPlaying) {
                            mediaPlayManage.pauseplay();
                            handler.removeMessages(1);
                            palaystate.setImageDrawable(getResources().getDrawable(R.drawable.play_icon));

                        } else {
                            if (NetUtils.isNetworkConnected(mcontext)) {
                                palaystate.setImageDrawable(getResources().getDrawable(R.drawable.puse_icon));
                                // checkToPlay(0) resumes audio without loading the danmaku again.
                                checkToPlay(0);

                            } else {
                                handler.sendEmptyMessage(3);
                            }

                        }
                    }
                });
                viewList.add(viewItem);
            }

        }
        //get the bottom card
        viewList.get(viewList.size() - 1).setAlpha(0f);
    }


    // Filled on every ACTION_DOWN in dispatchTouchEvent, before interception is decided, so
    // tryCaptureView can ask the card whether the press point allows a drag.
    private Point downPoint = new Point();

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        final int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downPoint.x = (int) ev.getX();
            downPoint.y = (int) ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }

    // Takes the gesture only when the drag helper wants it and the move detector has seen movement
    // beyond the slop; otherwise taps reach the mask and buttons on the cards.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Lifting the finger lets the progress bar update again.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            Log.d("离开");
            isinterrupt = false;
        }
        // Both detectors see every event, not only ACTION_DOWN, so their internal state follows
        // the whole gesture.
        boolean shouldIntercept = mDragHelper.shouldInterceptTouchEvent(ev);
        boolean moveFlag = moveDetector.onTouchEvent(ev);

        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            Log.d("按下");
            isinterrupt = true;
            // 如果正在执行归位动画，则中止
            if (mDragHelper.getViewDragState() == ViewDragHelper.STATE_SETTLING) {
                // abort stops the settle and puts the card at its final position, so
                // orderViewStack just after can recycle a card that was still flying.
                mDragHelper.abort();
            }
            orderViewStack();
            // 先把按下事件交给ViewDragHelper
            mDragHelper.processTouchEvent(ev);
        }

        // Both must be true; a drag the helper accepts but that has not moved far enough is left
        // to the children.
        return shouldIntercept && moveFlag;
    }

    private GestureDetectorCompat moveDetector;

    // onScroll reports movement as the sum of both distances; with a slop of 8, a step of dx 5 and
    // dy 4 gives 9, which counts as a move.
    class MoveDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
            return Math.abs(dy) + Math.abs(dx) > mTouchSlop;
        }
    }

    // Always returns true so this panel keeps getting the rest of the gesture; exceptions from the
    // drag helper are printed and not passed on.
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // 交给ViewDragHelper处理拖动
        try {
            // Same flag as in onInterceptTouchEvent, set again for events that reach this panel
            // directly.
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                Log.d("按下");
                isinterrupt = true;
            }
            if (e.getAction() == MotionEvent.ACTION_UP) {
                Log.d("离开");
                isinterrupt = false;
            }
            mDragHelper.processTouchEvent(e);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return true;
    }

    // Allows only the top card to be captured, leaves its position unclamped and hands position
    // changes and releases to the panel's linkage and fly-out logic.
    private class DragHelperCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // 底部布局、无数据、不可见、非顶部卡片或按钮动画进行中时不去拖动
            boolean shouldCapture = false;
            // Refuses the bottom layout, an empty or missing dataList, hidden cards, cards still
            // at a lower stack scale (1 - SCALE_STEP = 0.92 or less) and any drag while a button
            // fly-out holds btnLock.
            if (child == bottomLayout || dataList == null || dataList.size() == 0 || child.getVisibility() != VISIBLE || child.getScaleX() <= 0.92f || btnLock) {
                return shouldCapture;
            }
            int childIndex = viewList.indexOf(child);
            // Only viewList index 0 can be dragged; the cards below only follow it through the
            // linkage.
            if (childIndex > 0) {
                // 只有adapterView 的第1（index == 0）个view可以拖动
                return shouldCapture;
            } else {
                ((CardItemView) child).onStartDragging();
                // The card decides from the press point recorded in dispatchTouchEvent, after
                // onStartDragging has been called on it.
                shouldCapture = ((CardItemView) child).shouldCapture(downPoint.x, downPoint.y);
                if (shouldCapture) {
                    // Once the card is captured, ancestors such as a scrolling parent stop taking
                    // the gesture.
                    getParent().requestDisallowInterceptTouchEvent(shouldCapture);
                }
                return shouldCapture;

            }
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A nonzero range lets ViewDragHelper count horizontal movement toward its slop when
            // capturing; it also scales the settle duration.
            return 256;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Left unclamped, so the card can be dragged and thrown fully off-screen in either
            // direction.
            return left;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return top;
        }

        /**
         * Called for each position change, both during a drag and while settling, so the cards
         * below keep moving during a fly-out.
         */
        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // 每次位子Change时进行一些逻辑处理
            onViewPosChanged((CardItemView) changedView);

        }

        /**
         * The velocities come from ViewDragHelper in pixels per second and are cast to int for the
         * threshold checks.
         */
        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // 当拖动结束时处理的动画业务逻辑
            animToSide((CardItemView) releasedChild, (int) xvel, (int) yvel);
        }

    }

    /**
     * drag 或 setting 时 处理的逻辑
     *
     * @param changedView
     */
    public void onViewPosChanged(CardItemView changedView) {
        // Does the linkage only when at least one card lies after the changed one; with four cards
        // and the top at index 0, 0 + 2 <= 4 passes.
        try {
            int index = viewList.indexOf(changedView);
            if (index + 2 <= viewList.size()) {

                processLinkageView(changedView);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * 当当前顶部View位置 即将改变时，恢复view的摆放叠加效果
     */
    private void orderViewStack() {
        // Called on every down event and on every idle computeScroll, so an empty list must return
        // at once.
        if (releasedViewList.size() == 0)
            return;
        CardItemView changedView = (CardItemView) releasedViewList.get(0);
        // A card already back at home X was handled by an earlier call; only its entry is removed.
        if (changedView.getLeft() == initCenterViewX) { //orderViewStack 会被调用多次，对于同个ChildView只处理一次即可
            releasedViewList.remove(0);
            return;
        }
        // offset calls take deltas, so the current left and top are subtracted to return the card
        // home, and 2 * yOffsetStep drops it to the third slot.
        changedView.offsetLeftAndRight(initCenterViewX - changedView.getLeft());
        changedView.offsetTopAndBottom(initCenterViewY - changedView.getTop() + 2 * yOffsetStep);
        // The third slot's scale: 1 - 2 * 0.08 = 0.84.
        float scale = 1 - 2 * SCALE_STEP;
        changedView.setScaleX(scale);
        changedView.setScaleY(scale);
        // Stays hidden until processLinkageView fades the last card in during the next drag.
        changedView.setAlpha(0);
        int num = viewList.size();
        // Every card except the recycled one becomes opaque and is brought to the front, from the
        // back to index 1, so index 1 ends up drawn on top and the recycled card behind all of
        // them.
        for (int i = num - 1; i > 0; i--) {
            CardItemView tempView = viewList.get(i);
            tempView.setAlpha(1);
            tempView.bringToFront();
        }
        // The recycled card takes the item four positions after the card that just left; with
        // isShowing 5 it gets item 9, and past the end of the list it is hidden.
        int newindex = isShowing + 4;
        if (newindex < dataList.size()) {
            CardDataItem dataItem = dataList.get(newindex);
            changedView.fillData(dataItem);
        } else {
            changedView.setVisibility(View.INVISIBLE);
        }

        // Moving it to the end makes the old index 1 the new top card, index 0.
        viewList.remove(changedView);
        viewList.add(changedView);

        releasedViewList.remove(0);
        // With 10 items and isShowing 9, 10 is not below 10, so refreshData is called instead of
        // advancing.
        if (isShowing + 1 < dataList.size()) {
            isShowing = isShowing + 1;
        } else {
            refreshData();
        }
        if (cardSwitchListener != null) {
            // Progress updates resume before the listener learns the new top index.
            isinterrupt = false;
            cardSwitchListener.onShow(isShowing);
        }
    }

    // Reloads by DataManager.type. Each branch reports noData first and asks DataManager for data;
    // on completion it clears dataList, and if data is ready it resets isShowing, rebuilds the
    // list from DataManager, posts message 2 and reports prepared. When no next page exists it
    // reports noMoreData instead.
    public void refreshData() {
        DataManager dataManager = DataManager.getIntance();

        switch (dataManager.type) {
            // These two types always reload, using the latitude and longitude stored in
            // DataManager, without checking any next-page flag.
            case "TANSUO":
            case "PUSH":

                cardSwitchListener.noData();
                DataManager.getIntance().needRefshView = true;
                dataManager.refreshTanSuoData(dataManager.latitude, dataManager.longitude, new DataManager.DataPrepare() {
            @Override
            public void complete(boolean isready) {
                // The list is cleared even when the reload fails, so the cards keep their old
                // content while dataList is empty.
                dataList.clear();
                if (isready) {
                    isShowing = 0;
                    prepareDataList();
                    handler.sendEmptyMessage(2);
                    cardSwitchListener.prepared();
                }
            }
        });
                break;
            // Gated by privateHasNext; success is judged by the returned list being non-empty,
            // while the cards are built from DataManager.getData.
            case "PRIVATE":
                if (dataManager.privateHasNext) {
                    cardSwitchListener.noData();
                    DataManager.getIntance().refreshPrivateData(new DataManager.DataPrepared() {
                        @Override
                        public void complete(List<HashMap<String, Object>> dataList1, boolean hasNext) {
                            dataList.clear();
                            if (dataList1 != null && dataList1.size() > 0) {
                                isShowing = 0;
                                prepareDataList();
                                handler.sendEmptyMessage(2);
                                cardSwitchListener.prepared();
                            }
                        }
                    });
                } else {
                    cardSwitchListener.noMoreData();
                }
                break;
            // Also gated by privateHasNext, and success is judged the same way as the private
            // branch.
            case "PUBLIC":
                if (dataManager.privateHasNext) {
                    cardSwitchListener.noData();
                    DataManager.getIntance().refreshPublicData(new DataManager.DataPrepared() {
                        @Override
                        public void complete(List<HashMap<String, Object>> dataList1, boolean hasNext) {
                            dataList.clear();
                            if (dataList1 != null && dataList1.size() > 0) {
                                isShowing = 0;
                                prepareDataList();
                                handler.sendEmptyMessage(2);
                                cardSwitchListener.prepared();
                            }
                        }
                    });
                } else {
                    cardSwitchListener.noMoreData();
                }
                break;

            // Friends data is requested with a MyDataCallback and a null second argument, and is
            // also gated by privateHasNext.
            case "OTHERS":
                if (dataManager.privateHasNext) {
                    cardSwitchListener.noData();
                    DataManager.getIntance().refreshFriendsData(new DataManager.MyDataCallback() {
                        @Override
                        public void complete(String result, boolean isready) {

                            dataList.clear();
                            if (isready) {
                                isShowing = 0;
                                prepareDataList();
                                handler.sendEmptyMessage(2);
                                cardSwitchListener.prepared();
                            }
                        }
                    },null);
                } else {
                    cardSwitchListener.noMoreData();
                }
                break;
            // Gated by hasNext; refreshMyData is called with a DataPrepare and true.
            case "MY":
                if (dataManager.hasNext) {
                    cardSwitchListener.noData();
                    DataManager.getIntance().needRefshView = true;
                    DataManager.getIntance().refreshMyData(new DataManager.DataPrepare() {

                        @Override
                        public void complete(boolean isready) {
                            dataList.clear();
                            if (isready) {
                                isShowing = 0;
                                prepareDataList();
                                handler.sendEmptyMessage(2);
                                cardSwitchListener.prepared();
                            }
                        }
                    }, true);
                } else {
                    cardSwitchListener.noMoreData();
                }
                break;
            // Uses the refreshMyData overload that takes a MyDataCallback, gated by hasNext.
            case "FOR_FRIENDS":
               if ( DataManager.getIntance().hasNext){
                   cardSwitchListener.noData();
                   DataManager.getIntance().needRefshView = true;
                   DataManager.getIntance().refreshMyData(new DataManager.MyDataCallback() {
                       @Override
                       public void complete(String result, boolean isready) {
                           dataList.clear();
                           if (isready) {
                            isShowing = 0;
                            prepareDataList();
                            handler.sendEmptyMessage(2);
                            cardSwitchListener.prepared();

                        } } });

               }else {
                   cardSwitchListener.noMoreData();
               }

                break;
            // Any other type goes to DataManager.refreshData with that type string.
            default:
                if (DataManager.getIntance().hasNext) {
                    cardSwitchListener.noData();
                    DataManager.getIntance().needRefshView = true;
                    DataManager.getIntance().refreshData(DataManager.getIntance().type, new DataManager.DataPrepare() {
                        @Override
                        public void complete(boolean isready) {
                            dataList.clear();
                            if (isready) {
                                isShowing = 0;
                                prepareDataList();
                                handler.sendEmptyMessage(2);
                                cardSwitchListener.prepared();
                            }
                        }
                    });
                } else {
                    cardSwitchListener.noMoreData();
                    Log.d("tag", "已经显示完了");
                }
                break;
        }

    }

    // Set by a button click and cleared on the next idle computeScroll; while true, tryCaptureView
    // rejects drags.
    private boolean btnLock = false;

    /**
     * 处理CardItemView 真正缩放偏移的View
     *
     * @param changedView 位子改变的ChildView
     * @param rate        位子改变的速率，从0 ~ 1 (0是到达起始位置，1是到达kill位置)
     * @param index       index表示当前view在在viewList中的哪一个位子
     */
    private void ajustLinkageViewItem(View changedView, float rate, int index) {
        // 当前卡片的索引（即将消失的卡片）
        int changeIndex = viewList.indexOf(changedView);
        // 初始状态的偏移量，index为1、2时依次是：YStep 2*YStep
        int initPosY = yOffsetStep * (index);
        // 初始状态的缩放比，index为1、2时依次是 1 - SCALE_STEP, 1 - 2 * SCALE_STEP
        float initScale = 1 - SCALE_STEP * (index);
        // 变化后状态的偏移量，index为1、2时依次是：0 YStep
        int nextPosY = yOffsetStep * (index - 1);
        // 变化后状态的缩放比，index为1、2时依次是 1， 1 - SCALE_STEP
        float nextScale = 1 - SCALE_STEP * (index - 1);

        // 位子变化的过程中，偏移量的渐变
        int offset = (int) (initPosY + (nextPosY - initPosY) * rate);
        // 位子变化的过程中，缩放的渐变
        float scale = initScale + (nextScale - initScale) * rate;
        // 偏移的view
        int position = changeIndex + index;
        // Clamped so a short stack moves its last card instead of reading past the end of the
        // list.
        if (position >= viewList.size()) {
            position = viewList.size() - 1;
        }
        View ajustView = viewList.get(position);
        // offsetTopAndBottom takes a delta, so the current top is subtracted to place the card at
        // initCenterViewY plus the computed offset.
        ajustView.offsetTopAndBottom(offset - ajustView.getTop() + initCenterViewY);
        ajustView.setScaleX(scale);
        ajustView.setScaleY(scale);
    }

    /**
     * 处理拖动CardItemView的 邻居们View（当前View下面的View）
     *
     * @param changedView 位子改变的ChildView
     */

    private void processLinkageView(View changedView) {

        // Turns the drag distance into two rates, one per lower card. Worked example: a drag of
        // 300 px gives rate 0.6, so the second card moves at 0.6 and the third, lagging by 0.1, at
        // 0.5; the last card's alpha also becomes 0.5.
        int changeViewLeft = changedView.getLeft();
        int changeViewTop = changedView.getTop();
        // Manhattan distance, so horizontal and vertical movement count the same.
        int distance = Math.abs(changeViewTop - initCenterViewY)
                + Math.abs(changeViewLeft - initCenterViewX);
        float rate = (float) distance / MAX_SLIDE_DISTANCE_LINKAGE;
        //rate的修改，使得当卡片处于水平居中位置：下面两张卡片就处于最大的偏移缩放位置
        float rate1 = rate;
        // The lag keeps the third card still for the first 50 px, because 0.1 * 500 = 50.
        float rate2 = rate - 0.1f;
        if (rate > 1) {
            rate1 = 1;
        }
        if (rate2 < 0) {
            rate2 = 0.0f;
        } else if (rate2 > 1) {
            rate2 = 1.0f;
        }
        ajustLinkageViewItem(changedView, rate1, 1);
        ajustLinkageViewItem(changedView, rate2, 2);
        //修改底部卡片的透明度，使得处于完全透明到完全不透明的变化，避免直接出现
        CardItemView bottomCardView = viewList.get(viewList.size() - 1);
        // Fades the back card in with the third card's rate, from fully transparent at rest to
        // opaque at 550 px.
        bottomCardView.setAlpha(rate2);

    }

    /**
     * 处理手指释放的时候，没有destory的话
     * 需要滑动到默认位置 ，这边还可以做一些动画效果
     *
     * @param changedView
     */
    private void animToSide(CardItemView changedView, int xvel, int yvel) {

        int finalX = initCenterViewX;
        int finalY = initCenterViewY;
        int flyType = -1;
        int dx = changedView.getLeft() - initCenterViewX;
        int dy = changedView.getTop() - initCenterViewY;
        // A right fling lands at x = allWidth. y is extrapolated along the velocity: with xvel
        // 1000, yvel 500, left 100, top 200 and childWith 600, finalY = 500*700/1000 + 200 = 550.
        if (xvel > X_VEL_THRESHOLD && Math.abs(yvel) < xvel * 3) {
            finalX = allWidth;
            finalY = yvel * (childWith + changedView.getLeft()) / xvel + changedView.getTop();
            flyType = VANISH_TYPE_RIGHT;
        } else if (xvel < -X_VEL_THRESHOLD && Math.abs(yvel) < -xvel * 3) {
            // A left edge of -childWith puts the card's right edge at 0, just off-screen.
            finalX = -childWith;
            finalY = yvel * (childWith + changedView.getLeft()) / -xvel + changedView.getTop();
            flyType = VANISH_TYPE_LEFT;
        } else if (dx > X_DISTANCE_THRESHOLD && Math.abs(dy) < dx * 3) {
            finalX = allWidth;
            finalY = dy * (childWith + initCenterViewX) / dx + initCenterViewY;
            flyType = VANISH_TYPE_RIGHT;
        } else if (dx < -X_DISTANCE_THRESHOLD && Math.abs(dy) < -dx * 3) {
            finalX = -childWith;
            finalY = dy * (childWith + initCenterViewX) / -dx + initCenterViewY;
            flyType = VANISH_TYPE_LEFT;
        }

        // The end y is kept between -allHeight/2 and allHeight, so a steep throw cannot send the
        // card arbitrarily far.
        if (finalY > allHeight) {
            finalY = allHeight;

        } else if (finalY < -allHeight / 2) {
            finalY = -allHeight / 2;
        }
        // finalX stays at home only when no branch matched, so the card animates back and nothing
        // is recycled.
        if (finalX == initCenterViewX) {
            changedView.animTo(initCenterViewX, initCenterViewY);
        } else {
            // Recorded for orderViewStack, which recycles it once the settle finishes.
            releasedViewList.add(changedView);

            // A true result means frames remain; computeScroll keeps stepping them until the
            // helper goes idle.
            if (mDragHelper.smoothSlideViewTo(changedView, finalX, finalY)) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
            if (flyType >= 0) {
                if (cardSwitchListener != null) {
                    // The flown card's danmaku stops and its icon returns to play before the
                    // listener hears of the vanish with the old isShowing.
                    changedView.mDanmakuView.stop();
                    changedView.mDanmakuView.hide();
                    changedView.playorpause.setImageDrawable(getResources().getDrawable(R.drawable.play_icon));
                    cardSwitchListener.onCardVanish(isShowing, flyType);
                }
            }
        }

    }

    /**
     * 对顶部卡片点赞或点踩，更新本地数据并提交到服务器
     */
    private void GoodOrBad(final String type) {
        // Looks up the local read record of the top card by its unique; the row is changed only if
        // one exists.
        List<ReadedTemp> readedTemps = SleepDaoFactory.readedTempDao.queryBuilder()
                .where(ReadedTempDao.Properties.Unique.eq(viewList.get(0).unique)).build().list();
        List<DataManager.DataEntity> dataEntities = DataManager.getIntance().getData();
        for (int i = 0; i < dataEntities.size(); i++) {
            DataManager.DataEntity dataEntity = dataEntities.get(i);
            // Every DataManager entry with the top card's unique is incremented, not only the
            // first.
            if (dataEntity.getRecordEntity().getUnique().equals(viewList.get(0).unique)) {
                switch (type) {
                    case "GOOD": {
                        int zanNum = dataEntity.getRecordEntity().getZanNum();
                        DataManager.getIntance().getData().get(i).getRecordEntity().setZanNum(zanNum + 1);
                        break;
                    }
                    case "NOT_GOOD": {
                        int wunum = dataEntity.getRecordEntity().getWuNum();
                        DataManager.getIntance().getData().get(i).getRecordEntity().setWuNum(wunum + 1);
                        break;
                    }
                    default:
                        break;
                }
            }
        }
        DataManager.getIntance().getData();
        // Signals that the views built from DataManager must be refreshed to show the new count.
        DataManager.getIntance().needRefshView = true;
        if (readedTemps != null && readedTemps.size() > 0) {
            ReadedTemp readedTemp = readedTemps.get(0);
            switch (type) {
                case "GOOD":
                    readedTemp.setSelectType(1);
                    break;
                case "NOT_GOOD":
                    readedTemp.setSelectType(2);
                    break;
                default:
                    break;
            }
            SleepDaoFactory.readedTempDao.update(readedTemp);
        }
        // An unknown type leaves the bare base URL.
        String url = Httputil.baseurl;
        switch (type) {
            case "GOOD":
                url = url + "/snail/v1/sdvoice/good";
                break;
            case "NOT_GOOD":
                url = url + "/snail/v1/sdvoice/notgood";
                break;
            default:
                break;
        }
        String userid = CacheUtils.getString(SnailApplication.getApplication(), "LOGIN_USER", "default");
        OkHttpClient okHttpClient = Httputil.getOKhttp3ClientForSS(SnailApplication.getContext());
        HashMap<String, Object> map = new HashMap<>();
        // The card id is read from viewList when the request is built, as is the retry's id.
        map.put("id", viewList.get(0).unique);
        map.put("op", "add");
        map.put("user", userid);
        try {
            RequestBody requestBody = Httputil.getOkhttp3RequestBody(SnailApplication.getContext(), map);
            okhttp3.Request request = new okhttp3.Request.Builder().url(url).post(requestBody).build();
            // Sent asynchronously; both results are handled on OkHttp's thread and touch no views.
            okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.d("服务器连接失败");
                }

                @Override
                public void onResponse(Call call, okhttp3.Response response) throws IOException {
                    String responseString = response.body().string();
                    try {
                        JSONObject responseJson = new JSONObject(responseString);
                        String message = responseJson.getString("message");
                        switch (message) {
                            case "OK":
                                Log.d("点评成功：" + responseJson.getString("result"));
                                break;
                            case "error-accesskey":
                            case "expired-accesskey":
                                if (SnailApplication.DEBUG) {
                                    Log.e("error-accesskey");
                                }
                                // 重新获取accesskey后再提交一次
                                Httputil.getAcessKeyFormNet(SnailApplication.getApplication(), System.currentTimeMillis(), SnailApplication.DevicesID);
                                GoodOrBad(type);
                                break;
                            default:
                                Log.d(message);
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

    /**
     * 点击左右按钮时让顶部卡片飞出
     */
    private void vanishOnBtnClick(int type) {
        View animateView = viewList.get(0);
        if (animateView.getVisibility() != View.VISIBLE || releasedViewList.contains(animateView)) {
            return;
        }
        int finalX = 0;
        // An extra 100 px past the edge keeps the card's shadow or scale from leaving a sliver
        // visible.
        int extraVanishDistance = 100;
        if (type == VANISH_TYPE_LEFT) {
            finalX = -childWith - extraVanishDistance;
        } else if (type == VANISH_TYPE_RIGHT) {
            finalX = allWidth + extraVanishDistance;
        }
        if (finalX != 0) {
            releasedViewList.add(animateView);
            // The card aims at half a panel height below home, so it drops as it leaves;
            // orderViewStack recycles it when computeScroll sees idle.
            if (mDragHelper.smoothSlideViewTo(animateView, finalX, initCenterViewY + allHeight / 2)) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        }
        // The listener is told with the current isShowing, before orderViewStack advances it.
        if (type >= 0 && cardSwitchListener != null) {
            cardSwitchListener.onCardVanish(isShowing, type);
        }
    }

    // Steps the settle animation each frame; once the helper is idle, recycles any flown card and
    // lifts btnLock. It also runs on ordinary redraws, where orderViewStack returns at once on an
    // empty list.
    @Override
    public void computeScroll() {
        // 判断View是否到达flingSettle位子，没有的话继续重绘
        if (mDragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else if (mDragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
            orderViewStack();
            btnLock = false;
        }
    }

    // Measures children with the panel's own specs and takes the spec sizes as its size, so
    // wrap_content gives the parent's limit.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 计算所有的childView的width与height
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        // 计算viewGroup measure宽高值，MeasureSpec.EXACTLY模式
        // （填充整个父View或用户指定一个准确的值）
        // 以及MeasureSpec.AT_MOST模式
        // （高宽为wrap_content，当然也是填充整个父View，
        // 但是有个上限值，一般为父View的size）
        // 需要用resolveSizeAndState()对childView measure的时候的state适配处理
        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Spec sizes are used as they are; resolveSizeAndState only applies the spec mode to them.
        int measureHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(
                resolveSizeAndState(measureWidth, widthMeasureSpec, 0),
                resolveSizeAndState(measureHeight, heightMeasureSpec, 0));
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View v = getChildAt(i);
            if (v.getVisibility() != View.GONE) {
                chilerenHeight += v.getMeasuredHeight();
            }
        }
        // Kept for fly-out targets and end-point clamping in animToSide and vanishOnBtnClick.
        allWidth = getMeasuredWidth();
        allHeight = getMeasuredHeight();
    }

    // Lays out every card centred in the space above the bottom layout, then pushes each down and
    // shrinks it by its slot. It runs again after each rotation, so the stack follows the current
    // viewList order.
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        // 定位每个ChildView
        int size = viewList.size();
        for (int i = 0; i < size; i++) {
            // 中间View左右对齐位子，真正的位子需要根据个数，适配上下的位子
            View viewItem = viewList.get(i);
            // With height 1200, card height 800 and bottom layout 200, the centre offset is (1200
            // - 800 - 200) / 2 = 100, plus itemMarginTop.
            int childHeight = viewItem.getMeasuredHeight();
            //开始布局为垂直居中
            int centerPosition = (b - t - childHeight - bottomLayout.getMeasuredHeight()) / 2;
            int viewLeft = (this.getWidth() - viewItem.getMeasuredWidth()) / 2;
            viewItem.layout(
                    viewLeft,
                    itemMarginTop + centerPosition,
                    viewLeft + viewItem.getMeasuredWidth(),
                    itemMarginTop + centerPosition + childHeight);

            int offset = yOffsetStep * i;
            float scale = 1 - SCALE_STEP * i;
            // Cards past the third share the third slot, stacked exactly behind it.
            if (i > 2) {
                offset = yOffsetStep * 2;
                scale = 1 - SCALE_STEP * 2;
            }
            viewItem.offsetTopAndBottom(offset);
            viewItem.setScaleX(scale);
            viewItem.setScaleY(scale);
        }

        if (bottomLayout != null) {
            // The bottom layout sits below the top card's bottom, which has no slot offset.
            int layoutTop = viewList.get(0).getBottom() + bottomMarginTop;
            bottomLayout.layout(
                    l,
                    layoutTop,
                    r,
                    layoutTop + bottomLayout.getMeasuredHeight());
        }

        // Home is taken from the top card after layout, so drags and snaps use slot 0's real
        // position.
        initCenterViewX = viewList.get(0).getLeft();
        initCenterViewY = viewList.get(0).getTop();
        childWith = viewList.get(0).getMeasuredWidth();
    }

    /**
     * 初始化viewList 赋值， 每个显示的View都进行数据填充
     *
     * @param dataList
     */
    public void fillData(List<CardDataItem> dataList) {
        this.dataList = dataList;
        int num = viewList.size();
        int listnum = dataList.size();
        for (int i = 0; i < num; i++) {
            CardItemView itemView = viewList.get(i);
            if (i < listnum) {
                itemView.fillData(dataList.get(i));
                itemView.setVisibility(View.VISIBLE);
            } else {
                itemView.setVisibility(View.INVISIBLE);
            }

        }
        // A refill always starts at index 0, and progress updates are unblocked first.
        if (cardSwitchListener != null) {
            isinterrupt = false;
            cardSwitchListener.onShow(0);
        }
    }

    // Appends one CardDataItem per DataManager entry in order, copying counts, URLs, author and
    // flags; it does not clear, so callers clear dataList first, and dataList must be set.
    private void prepareDataList() {
        DataManager dataManager = DataManager.getIntance();
        List<DataManager.DataEntity> dataEntities = dataManager.getData();
        for (int i = 0; i < dataEntities.size(); i++) {
            DataManager.DataEntity dataEntity = dataEntities.get(i);
            CardDataItem dataItem = new CardDataItem();
            dataItem.likeNum = dataEntity.getRecordEntity().getZanNum();
            dataItem.shareNum = dataEntity.getRecordEntity().getShareNum();
            dataItem.commentNum = dataEntity.getRecordEntity().getCommentNum();
            dataItem.playurl = dataEntity.getRecordEntity().getUrl();
            dataItem.unique = dataEntity.getRecordEntity().getUnique();
            dataItem.tittle = dataEntity.getRecordEntity().getTittle();
            dataItem.recommend = dataEntity.getRecordEntity().getRecommend();
            dataItem.length = dataEntity.getRecordEntity().getLength();
            dataItem.baseUrl = dataEntity.getRecordEntity().getBaseUrl();
            dataItem.notlikeNum = dataEntity.getRecordEntity().getWuNum();
            dataItem.imgposition = dataEntity.getRecordEntity().getImagePositon();
            dataItem.distance = dataEntity.getRecordEntity().getDistance();
            dataItem.artistName = dataEntity.getRecordEntity().getUserName();
            dataItem.Headimage = dataEntity.getRecordEntity().getHeadimage();
            dataItem.isFriend = dataEntity.getRecordEntity().getIsFriend();
            dataItem.uId = dataEntity.getRecordEntity().getuId();
            dataItem.isvip = dataEntity.getRecordEntity().getIsVip();
            dataItem.transfer = dataEntity.getRecordEntity().getTransfer();
            dataList.add(dataItem);
        }
    }

    // onShow gives the new top index, noData comes before a reload and prepared after a successful
    // one, noMoreData when no page remains, onCardVanish before a flown card is recycled, and
    // onItemClick for a click on the top card's mask.
    public interface CardSwitchListener {
        void onShow(int index);

        void prepared();

        void noData();

        void noMoreData();

        void onCardVanish(int index, int type);

        void onItemClick(View cardview, int index);
    }

    public void setCardSwitchListener(CardSwitchListener cardSwitchListener) {
        this.cardSwitchListener = cardSwitchListener;
    }

    // Needs mEmoticonsFuncView, which exists only after showPopupCommnet has run.
    public void setAdapter(PageSetAdapter pageSetAdapter) {
        mEmoticonsFuncView.setAdapter(pageSetAdapter);
    }

    //弹出评论框
    public PopupWindow popupWindow;

    // Builds a bottom popup with a text field, an emoticon pager and a submit button, then opens
    // the keyboard. Submitting 1 to 30 trimmed characters raises the comment count of the top
    // card, shows it on the card, adds the text as danmaku and closes the popup.
    private void showPopupCommnet() {
        View view = LayoutInflater.from(mcontext).inflate(R.layout.comment_popupwindow, null);
        final EmoticonsEditText inputComment = (EmoticonsEditText) view.findViewById(R.id.et_discuss);
        mEmoticonsFuncView = (EmoticonsFuncView) view.findViewById(R.id.view_epv);
        mEmoticonsIndicatorView = (EmoticonsIndicatorView) view.findViewById(R.id.view_eiv);
        TextView btn_submit = (TextView) view.findViewById(R.id.tv_confirm);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width and as tall as its content.
        popupWindow = new PopupWindow(view, -1, -2, false);
        ll_icon = (FrameLayout) view.findViewById(R.id.ll_icon);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch outside the popup closes it; returning false still lets the popup handle
                // the event.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // The second call replaces the first, so adjust-resize is the mode in effect.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ColorDrawable cd = new ColorDrawable(0x000000);
        popupWindow.setBackgroundDrawable(cd);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        popupWindow.setAnimationStyle(R.anim.dialog_enter);
        if (Build.VERSION.SDK_INT != 24) {
            popupWindow.update();
        }
        // Posted through the handler, so the keyboard toggles after the popup is shown.
        popupInputMethodWindow();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {

            }

        });
        // The indicator dots follow every page change of the emoticon pager.
        mEmoticonsFuncView.setOnIndicatorListener(new EmoticonsFuncView.OnEmoticonsPageViewListener() {
            @Override
            public void emoticonSetChanged(PageSetEntity pageSetEntity) {
                Log.d();
            }

            @Override
            public void playTo(int position, PageSetEntity pageSetEntity) {
                mEmoticonsIndicatorView.playTo(position, pageSetEntity);
            }

            @Override
            public void playBy(int oldPosition, int newPosition, PageSetEntity pageSetEntity) {
                mEmoticonsIndicatorView.playBy(oldPosition, newPosition, pageSetEntity);
            }
        });
        setAdapter(SimpleCommonUtils.getCommonAdapter(mcontext, new EmoticonClickListener() {
            @Override
            public void onEmoticonClick(Object o, int actionType, boolean isDelBtn) {

                // The delete key removes text from the field through SimpleCommonUtils.
                if (isDelBtn) {
                    SimpleCommonUtils.delClick(inputComment);
                } else {
                    if (o == null) {
                        return;
                    }
                    // Only text emoticons are inserted; an emoji gives its emoji string, an
                    // EmoticonEntity its content, and an empty result is ignored.
                    if (actionType == Constants.EMOTICON_CLICK_TEXT) {
                        String content = null;
                        if (o instanceof EmojiBean) {
                            content = ((EmojiBean) o).emoji;
                        } else if (o instanceof EmoticonEntity) {
                            content = ((EmoticonEntity) o).getContent();
                        }

                        if (TextUtils.isEmpty(content)) {
                            return;
                        }
                        // The text goes in at the start of the selection, replacing nothing.
                        int index = inputComment.getSelectionStart();
                        Editable editable = (Editable) inputComment.getText();
                        editable.insert(index, content);
                    }
                }

            }

        }));
        btn_submit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String comment = inputComment.getText().toString().trim();
                Log.i("comment1--------", comment);
                if (comment == null || "".equals(comment)) {

                    Toast.makeText(mcontext, getResources().getText(R.string.ping_lun_hints), Toast.LENGTH_SHORT).show();
                } else {
                    // Length is checked after trimming; 31 characters shows the max-words toast
                    // and keeps the popup open.
                    if (comment.length() > 30) {
                        Toast.makeText(mcontext, getResources().getText(R.string.maxwords), Toast.LENGTH_SHORT).show();
                    } else {
                        List<DataManager.DataEntity> dataEntities = DataManager.getIntance().getData();
                        for (int i = 0; i < dataEntities.size(); i++) {
                            DataManager.DataEntity dataEntity = dataEntities.get(i);
                            // Every DataManager entry matching the top card gets its comment count
                            // raised, and the top card's label shows the formatted new count.
                            if (dataEntity.getRecordEntity().getUnique().equals(viewList.get(0).unique)) {
                                int sharenum = dataEntity.getRecordEntity().getCommentNum();
                                DataManager.getIntance().getData().get(i).getRecordEntity().setCommentNum(sharenum + 1);
                                String pingluntext = StringUtils.formatNumber(DataManager.getIntance().getData().get(i).getRecordEntity().getCommentNum());
                                viewList.get(0).card_pic_pin.setText(pingluntext);
                                DataManager.getIntance().needRefshView = true;
                            }
                        }
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // addDanmaku gets the untrimmed text, read when the worker thread
                                // runs.
                                viewList.get(0).addDanmaku(true, inputComment.getText().toString());
                            }
                        }).start();

                        popupWindow.dismiss();
                    }

                }
            }
        });
        // Switches between the emoticon panel and the soft keyboard. The panel takes the last
        // measured keyboard height so the layout keeps its size.
        ImageView imageView = (ImageView) view.findViewById(R.id.img_dismisjianpan);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isiconshow != true) {
                    isiconshow = true;
                    // ll_icon's parent must be a LinearLayout for this cast to work.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_icon.getLayoutParams();
                    layoutParams.height = SoftKeyboardStateHelper.lastSoftKeyboardHeightInPx;
                    ll_icon.setLayoutParams(layoutParams);
                    ll_icon.setVisibility(View.VISIBLE);
                } else {
                    isiconshow = false;
                    ll_icon.setVisibility(View.GONE);

                }
                SimpleCommonUtils.initEmoticonsEditText(inputComment);
                // The soft keyboard is toggled on every tap, flipping it along with the panel.
                popupInputMethodWindow();
            }
        });

    }

    // Posting with zero delay runs the toggle after the current work, once the popup window is
    // attached. toggleSoftInput shows the keyboard if it is hidden and hides it if it is shown.
    private void popupInputMethodWindow() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) leftBtn.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 0);
    }

    // Drops every pending handler message and runnable, including progress ticks, pending refills
    // and keyboard toggles, and stops the shared player.
    public void release() {
        handler.removeCallbacksAndMessages(null);
        if (mediaPlayManage != null)
            mediaPlayManage.stopplay();


    }
}
