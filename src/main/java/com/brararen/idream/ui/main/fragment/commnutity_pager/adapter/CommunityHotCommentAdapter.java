/*
 * Shows a post's comments as rows in a RecyclerView. Each row shows one CommunityCommentBean:
 * author, avatar, time, region, text and like count, plus a nested reply list backed by that
 * comment's own reply adapter. A section header appears on the first row and wherever isHot
 * changes from the row above. Taps open copy/delete or copy/report sheets, start a reply through
 * an EventBus event, open the author's page, or toggle a like. Requests go through
 * CommentActionPresenter, and the optional listeners are told of deletes, reports and likes.
 * Comment and reply taps need a user stored in PrefsUtils under LOGIN_USER.
 */
package com.brararen.idream.ui.main.fragment.commnutity_pager.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.model.community.PostDetailBean;
import com.brararen.idream.data.network.model.community.CommunityCommentBean;
import com.brararen.idream.data.network.model.community.CommunityCommentHeaderBean;
import com.brararen.idream.data.network.model.community.CommunityReplyBean;
import com.brararen.idream.data.network.model.community.CommunityReportCommentOrReplyBean;
import com.brararen.idream.data.network.model.community.CommunityThumbCommentBean;
import com.brararen.idream.ui.login.activity.LoginActivity;
import com.brararen.idream.ui.main.fragment.commnutity_pager.presenter.CommentActionPresenter;
import com.brararen.idream.ui.personalhome.activity.PersonalHomePageActivity;
import com.brararen.idream.ui.widget.dialog.HorizontalActionSheet;
import com.brararen.idream.ui.widget.dialog.ReportDialog;
import com.brararen.idream.ui.widget.headimage.HeadImage;
import com.brararen.idream.ui.widget.mylistview.MyListView;
import com.brararen.idream.utils.dialog.*;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.SnailLogger;
import com.brararen.idream.utils.StringUtils2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * comments is the only source of rows. header is only read for its dreamTalkId, which goes into
 * like and report requests.
 */
public class CommunityHotCommentAdapter extends RecyclerView.Adapter {

    /**
     * The application context is used for inflating, Glide loads and one preference read. context,
     * the constructor argument, is used for resources, dialogs, toasts and starting activities.
     */
    private Context appContext;
    private List<CommunityCommentBean> comments ;
    private CommunityCommentHeaderBean header;
    private CommentActionPresenter presenter;
    private com.bigkoo.svprogresshud.SVProgressHUD progressHud;
    public OnCommentActionListener commentActionListener;
    public OnUpImageListener upImageListener;
    private Context context;
    /**
     * Holds the holder from the most recent onBindViewHolder call, not one per row. clearListeners
     * and addReply both go through it.
     */
    private ItemViewHolder itemViewHolder;
    /**
     * Intent extra key under which the comment author's userUnique is passed to
     * PersonalHomePageActivity.
     */
    private final String userUniqueKey = "USER_UNIQUE";
    private RequestOptions avatarOptions;
    /**
     * Scratch list reused by showReplyAt and showReplies. Each call clears it and puts in a single
     * reply before calling prependReplies.
     */
    List<CommunityReplyBean> replies = new ArrayList<>();

    public CommunityHotCommentAdapter(Context context, CommentActionPresenter presenter) {
        this.appContext = SnailSleepApplication.getApplicationInstance().getApplicationContext();
        this.header = new CommunityCommentHeaderBean();
        this.comments = new ArrayList<>();
        this.presenter = presenter;
        this.context=context;
        // Every avatar load uses these options. A failed load falls back to women_avatar whatever
        // the gender, and dontAnimate shows the image without a transition.
        avatarOptions = new RequestOptions()
                .error(R.drawable.women_avatar)
                .dontAnimate();

    }

    public void setProgressHud(com.bigkoo.svprogresshud.SVProgressHUD progressHud) {
        this.progressHud = progressHud;
    }

    public void setHeader(CommunityCommentHeaderBean header) {
        this.header = header;
    }

    /**
     * Keeps the caller's list itself, not a copy, and calls no notify method. Rows update only on
     * a later notify, such as the one addComments issues, and later addComments calls add to this
     * same list.
     */
    public void setComments(List<CommunityCommentBean> comments) {
        this.comments = comments;
    }

    public void addComments(List<CommunityCommentBean> comments) {
        this.comments.addAll(comments);
        notifyDataSetChanged();
    }

    /**
     * Delegates to the default, so all rows share one view type and onCreateViewHolder ignores
     * viewType.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row itself. parent is still passed
        // so the layout's params are resolved against it.
        View view = LayoutInflater.from(appContext).inflate(R.layout.item_community_comment, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        itemViewHolder = (ItemViewHolder) holder;
        // the holder of this row; itemViewHolder is replaced on every bind
        final ItemViewHolder boundHolder = itemViewHolder;
        // position indexes comments directly. There is no separate header row; the header is a
        // view inside each row.
        final CommunityCommentBean bean = comments.get(position);
        // Header rule: row 0 always shows it, and a later row shows it only when its isHot differs
        // from the row above. Example: isHot values true, true, false give header, no header,
        // header. Both visible cases set the same red color and hot-comment title.
        int lastPosition = position - 1;
        if (lastPosition >= 0) {
            CommunityCommentBean lastBean = comments.get(lastPosition);
            if (bean.isHot == lastBean.isHot) {
                itemViewHolder.mRlItemCommentHeader.setVisibility(View.GONE);
            } else {
                itemViewHolder.mRlItemCommentHeader.setVisibility(View.VISIBLE);
                itemViewHolder.mVLine.setBackgroundColor(context.getResources().getColor(R.color.community_text_light_red_color));
                itemViewHolder.mTvTitle.setTextColor(context.getResources().getColor(R.color.community_text_light_red_color));
                itemViewHolder.mTvTitle.setText(context.getResources().getString(R.string.community_hot_comment));
            }
        } else {
            itemViewHolder.mRlItemCommentHeader.setVisibility(View.VISIBLE);
            itemViewHolder.mVLine.setBackgroundColor(context.getResources().getColor(R.color.community_text_light_red_color));
            itemViewHolder.mTvTitle.setTextColor(context.getResources().getColor(R.color.community_text_light_red_color));
            itemViewHolder.mTvTitle.setText(context.getResources().getString(R.string.community_hot_comment));
        }
        String userAvatar = bean.userAvatar;
        String userGender = bean.userGender;
        // A null or empty avatar URL falls back to a bundled image chosen by gender. Any value
        // other than exactly MALE, null included, gets women_avatar.
        if (userAvatar != null && !TextUtils.isEmpty(userAvatar)) {
            Glide.with(appContext).load(userAvatar).apply(avatarOptions).into(itemViewHolder.mHiUserheader);
        } else {
            if ("MALE".equals(userGender)) {
                itemViewHolder.mHiUserheader.setImageResource(R.drawable.man_avatar);
            } else {
                itemViewHolder.mHiUserheader.setImageResource(R.drawable.women_avatar);
            }

        }
        String userName = bean.userName;
        // When StringUtils2.isDefaultOrEmpty returns true, the empty_name string is shown.
        // Otherwise the name is shown through string concatenation.
        itemViewHolder.mTvUsername.setText(StringUtils2.isDefaultOrEmpty(userName) ? context.getResources().getString(R.string.empty_name) : (""+userName));
        if ("MALE".equals(userGender)) {
            itemViewHolder.mIvGender.setImageResource(R.drawable.ic_man_mhxqy);
        } else {
            itemViewHolder.mIvGender.setImageResource(R.drawable.ic_woman_mhxqy);
        }
        if (bean.isHost) {
            itemViewHolder.mTvHostTag.setVisibility(View.VISIBLE);
        } else {
            itemViewHolder.mTvHostTag.setVisibility(View.GONE);
        }
        // Concatenating with an empty string makes a null created, userRegion or content show as
        // the text null.
        itemViewHolder.mTvTime.setText(""+bean.created);
        itemViewHolder.mTvLocation.setText(""+bean.userRegion);
        itemViewHolder.mTvCommentContent.setText(""+bean.content);
        if (bean.isUp) {
            itemViewHolder.mTvUpNums.setTextColor(context.getResources().getColor(R.color.community_text_red_color));
            itemViewHolder.mIvUp.setImageResource(R.drawable.ic_yizan_waterfalls_mhq);
        } else {
            itemViewHolder.mTvUpNums.setTextColor(context.getResources().getColor(R.color.community_text_gray60_color));
            itemViewHolder.mIvUp.setImageResource(R.drawable.ic_weizan_waterfalls_mhq);
        }

        // Counts below 10000 print as they are. From 10000 up, the count is divided by 10000 as a
        // float and w is appended: 9999 shows 9999, 10000 shows 1.0w and 12345 shows 1.2345w. The
        // like handler repeats this formatting after changing the count.
        if (bean.upNums < 10000) {
            itemViewHolder.mTvUpNums.setText(bean.upNums + "");
        } else {
            float nums = bean.upNums / 10000f;
            itemViewHolder.mTvUpNums.setText(nums + "w");
        }
        // Each comment carries its own reply adapter. On every bind it is given this row's index
        // as dream id and Hot as sort type, then attached to the nested list. A comment whose
        // adpter is null throws here.
        CommunityDreamTalkDetailsReplyAdapter adpter = bean.adpter;
        adpter.setDreamId(position);
        adpter.setSortType("Hot");
        adpter.setDialogContext(context);
        itemViewHolder.mListView.setAdapter(adpter);

        // Listeners are created again on each bind, so each one captures this row's bean and
        // position. A user counts as logged in when the stored LOGIN_USER value is non-empty and
        // not the text default.
        itemViewHolder.mTvCommentContent.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                String loginUser = PrefsUtils.getString(appContext, "LOGIN_USER", "");
                if (loginUser != null && !TextUtils.isEmpty(loginUser) && !"default".equals(loginUser)) {
                    // The logged-in id is compared with bean.userUnique. A match offers copy and
                    // delete; any other user gets copy and report.
                    if (loginUser.equals(bean.userUnique)) {
                        showOwnCommentMenu(bean);
                    } else {
                        showOtherCommentMenu(bean);
                    }
                } else {
                    context.startActivity(new Intent(context, LoginActivity.class));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        itemViewHolder.mTvCommentReply.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                String loginUser = PrefsUtils.getString(SnailSleepApplication.getApplicationInstance().getApplicationContext(), "LOGIN_USER", "");
                if (loginUser != null && !TextUtils.isEmpty(loginUser) && !"default".equals(loginUser)) {
                    // No request is made here. Subscribers on EventBus get a PostDetailBean tagged
                    // comment_reply. It carries a prefilled reply text and, in its replyCount
                    // field, the row index captured at bind time.
                    PostDetailBean detailBean = new PostDetailBean();
                    detailBean.setTitle("comment_reply");
                    String replyComment = context.getResources().getString(R.string.comment_reply) + bean.userName + ": ";
                    detailBean.setContent(replyComment);
                    detailBean.setReplyCount(position);
                    EventBus.getDefault().post(detailBean);
                } else {
                    context.startActivity(new Intent(context, LoginActivity.class));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        itemViewHolder.mHiUserheader.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Opens the author's page without a login check, passing bean.userUnique under
                // userUniqueKey.
                Intent intent = new Intent(context, PersonalHomePageActivity.class);
                intent.putExtra(userUniqueKey, bean.userUnique);
                context.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        itemViewHolder.mIvUp.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The bean and the captured row's views change at once, before the presenter call
                // and regardless of it. The icon and count change even when presenter is null.
                if (bean.isUp) {
                    // 取消点赞
                    boundHolder.mIvUp.setImageResource(R.drawable.ic_weizan_waterfalls_mhq);
                    bean.isUp = false;
                    bean.upNums -= 1;
                    boundHolder.mTvUpNums.setTextColor(context.getResources().getColor(R.color.community_text_gray60_color));
                    if (presenter != null) {
                        CommunityThumbCommentBean body = new CommunityThumbCommentBean();
                        body.dreamTalkPostId = (header.dreamTalkId);
                        // Cancelling sends the bare comment unique. Liking, below, sends a JSON
                        // map from the comment unique to the author's userUnique, built with
                        // StringUtils2.toJsonString.
                        body.commentIds = (bean.unique);
                        body.userId = (PrefsUtils.getString("LOGIN_USER", ""));
                        presenter.cancelThumbUp(body);
                    }
                } else {
                    // 点赞
                    boundHolder.mIvUp.setImageResource(R.drawable.ic_yizan_waterfalls_mhq);
                    bean.isUp = true;
                    bean.upNums += 1;
                    boundHolder.mTvUpNums.setTextColor(context.getResources().getColor(R.color.community_text_red_color));
                    if (presenter != null) {
                        CommunityThumbCommentBean body = new CommunityThumbCommentBean();
                        body.dreamTalkPostId = (header.dreamTalkId);
                        HashMap<String, String> map = new HashMap<>();
                        map.put(bean.unique, bean.userUnique);
                        body.commentIds = (StringUtils2.toJsonString(map));
                        body.userId = (PrefsUtils.getString("LOGIN_USER", ""));
                        presenter.thumbUpComment3(body);
                    }
                }
                // The image stops taking taps after each toggle. When upImageListener is set, it
                // receives this view.
                boundHolder.mIvUp.setClickable(false);
                if (upImageListener != null) {
                    upImageListener.onUpClicked(boundHolder.mIvUp);
                }

                if (bean.upNums < 10000) {
                    boundHolder.mTvUpNums.setText(bean.upNums + "");
                } else {
                    float nums = bean.upNums / 10000f;
                    boundHolder.mTvUpNums.setText(nums + "w");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }
    /**
     * Puts one reply at the front of the nested list of comments[position] through that comment's
     * reply adapter, then redraws the whole list. position must be a valid index into comments.
     */
    public void showReplyAt(CommunityReplyBean replyBean,int position){
        replies.clear();
        replies.add(replyBean);
        CommunityDreamTalkDetailsReplyAdapter adpter =comments.get(position).adpter;
        SnailLogger.debug("adpter="+adpter+"position="+position);
        adpter.prependReplies(replies);
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return comments.size();
    }

    /**
     * Acts only once a row has been bound. With no bound holder, both listener fields stay as they
     * are.
     */
    public void clearListeners() {
        if (itemViewHolder != null) {
            itemViewHolder.clearListeners();
        }
    }

    /**
     * Needs at least one bound row, since itemViewHolder is null before that. showReplies reads
     * only adapter state, so the outcome matches showReplyAt whichever holder was bound last.
     */
    public void addReply(CommunityReplyBean replyBean, int basemapPosition) {
        itemViewHolder.showReplies(replyBean,basemapPosition);

    }

    /**
     * Inner, non-static class, so its methods read and change the adapter's comments, replies and
     * listener fields.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.v_line)
        View mVLine;
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.rl_item_comment_header)
        RelativeLayout mRlItemCommentHeader;
        @BindView(R.id.hi_userheader)
        HeadImage mHiUserheader;
        @BindView(R.id.tv_username)
        TextView mTvUsername;
        @BindView(R.id.iv_gender)
        ImageView mIvGender;
        @BindView(R.id.tv_host_tag)
        TextView mTvHostTag;
        @BindView(R.id.ll_user)
        LinearLayout mLlUser;
        @BindView(R.id.iv_up)
        ImageView mIvUp;
        @BindView(R.id.tv_up_nums)
        TextView mTvUpNums;
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_location)
        TextView mTvLocation;
        @BindView(R.id.ll_time_and_location)
        LinearLayout mLlTimeAndLocation;
        @BindView(R.id.tv_comment_content)
        TextView mTvCommentContent;
        @BindView(R.id.tv_comment_reply)
        TextView mTvCommentReply;
        @BindView(R.id.listView)
        MyListView mListView;
        @BindView(R.id.v_bottom_line)
        View mVBottomLine;

        @BindView(R.id.ll_reply)
        LinearLayout mLLReplyAd;

        @BindView(R.id.tv_check_more_hot)
        TextView mTvCheckMoreHot;

        /**
         * Views are bound in the constructor, so every field is set before any bind. The reply
         * container and the check-more text start hidden on every row.
         */
        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            mLLReplyAd.setVisibility(View.GONE);
            mTvCheckMoreHot.setVisibility(View.GONE);


        }

        public void showReplies(CommunityReplyBean replyBean,int position) {
            replies.clear();
            replies.add(replyBean);
            CommunityDreamTalkDetailsReplyAdapter adpter = comments.get(position).adpter;
            SnailLogger.debug("adpter="+adpter+"position="+position);
            adpter.prependReplies(replies);
            notifyDataSetChanged();
        }

        /**
         * Clears the adapter's two listener fields, not per-row state, so calling it on any holder
         * affects all rows.
         */
        public void clearListeners() {
            if (commentActionListener != null) {
                commentActionListener = null;
            }
            if (upImageListener != null) {
                upImageListener = null;
            }
        }
    }

    /**
     * Sheet shown to the comment's author, offering copy and delete. bean is captured by both item
     * listeners.
     */
    private void showOwnCommentMenu(final CommunityCommentBean bean) {

        HorizontalActionSheet actionSheet = new HorizontalActionSheet(context).build()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true);
        actionSheet.addItem(null, R.drawable.btn_copy_mhxqy, context.getString(R.string.copy_comment),
                HorizontalActionSheet.SheetColor.Gray, new HorizontalActionSheet.OnItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        // A null content is copied as the text null, because of the concatenation.
                        copyToClipboard("" + bean.content);
                    }
                });
        actionSheet.addItem(null, R.drawable.btn_delete_mhxqy, context.getString(R.string.delete_comment),
                HorizontalActionSheet.SheetColor.Gray, new HorizontalActionSheet.OnItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        deleteComment(bean);
                    }
                });
        actionSheet.show();
    }

    private void showOtherCommentMenu(final CommunityCommentBean bean) {
        HorizontalActionSheet actionSheet = new HorizontalActionSheet(context).build()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true);
        actionSheet.addItem(null, R.drawable.btn_copy_mhxqy, context.getString(R.string.copy_comment),
                HorizontalActionSheet.SheetColor.Gray, new HorizontalActionSheet.OnItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        copyToClipboard("" + bean.content);
                    }
                });
        actionSheet.addItem(null, R.drawable.btn_report_mhxqy, context.getString(R.string.report_comment),
                HorizontalActionSheet.SheetColor.Gray, new HorizontalActionSheet.OnItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        // isReport is read from the bean. An already reported comment gets a
                        // one-row tip instead of a second report dialog.
                        if (bean.isReport) {
                            DialogHelper.showTipsDialog(context, "ONE_ROW",
                                    context.getString(R.string.have_report_success), null, null);
                        } else {
                            showReportDialog("COMMENT", bean);
                        }
                    }
                });
        actionSheet.show();
    }

    /**
     * The listener is told first. The presenter request then carries the comment unique and its
     * author's userUnique; the row itself is not removed here.
     */
    private void deleteComment(CommunityCommentBean bean) {
        if (commentActionListener != null) {
            commentActionListener.onDelete(bean);
        }
        presenter.deleteComment(bean.unique, bean.userUnique);

    }

    private void copyToClipboard(String content) {

        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text replaces the system clipboard's primary clip, and a short toast confirms
        // it.
        ClipData myClip = ClipData.newPlainText("text", content);
        clipboardManager.setPrimaryClip(myClip);
        Toast.makeText(context, context.getString(R.string.record_share_copy), Toast.LENGTH_SHORT).show();

    }


    /**
     * reason is the position of the chosen item in showReportDialog, from 0 for comment_report_ad
     * to 8 for comment_report_others. The listener hears of the report before the request is sent.
     */
    private void reportComment(CommunityCommentBean bean, int reason) {
        if (commentActionListener != null) {
            commentActionListener.onReport(bean);
        }
        CommunityReportCommentOrReplyBean reportCommentBody = new CommunityReportCommentOrReplyBean();
        reportCommentBody.dreamTalkPostId = (header.dreamTalkId);
        reportCommentBody.commentId = (bean.unique);
        reportCommentBody.userId = (PrefsUtils.getString("LOGIN_USER", ""));
        reportCommentBody.reason = (reason);
        presenter.reportComment(reportCommentBody);
    }

    /**
     * Nine items in a fixed order, each passing its own reason code to reportComment. Reordering
     * the items changes which code each label sends.
     */
    private void showReportDialog(String type, CommunityCommentBean bean) {

        ReportDialog dialog = new ReportDialog(context)
                .build()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true)
                .addItem(context.getResources().getString(R.string.comment_report_ad),
                        ReportDialog.AlertItemColor.Blue, new ReportDialog.OnReportItemClickListener() {
                            @Override
                            public void onItemClick(int which) {
                                reportComment(bean, 0);
                            }
                        })
                .addItem(context.getString(R.string.comment_report_vulgar_porn),
                        ReportDialog.AlertItemColor.Blue, new ReportDialog.OnReportItemClickListener() {
                            @Override
                            public void onItemClick(int which) {
                                reportComment(bean, 1);
                            }
                        })
                .addItem(context.getString(R.string.comment_report_not_match),
                        ReportDialog.AlertItemColor.Blue, new ReportDialog.OnReportItemClickListener() {
                            @Override
                            public void onItemClick(int which) {
                                reportComment(bean, 2);
                            }
                        })
                .addItem(context.getString(R.string.comment_report_attack),
                        ReportDialog.AlertItemColor.Blue, new ReportDialog.OnReportItemClickListener() {
                            @Override
                            public void onItemClick(int which) {
                                reportComment(bean, 3);
                            }
                        })
                .addItem(context.getString(R.string.comment_report_repeat),
                        ReportDialog.AlertItemColor.Blue, new ReportDialog.OnReportItemClickListener() {
                            @Override
                            public void onItemClick(int which) {
                                reportComment(bean, 4);
                            }
                        })
                .addItem(context.getString(R.string.comment_report_involved),
                        ReportDialog.AlertItemColor.Blue, new ReportDialog.OnReportItemClickListener() {
                            @Override
                            public void onItemClick(int which) {
                                reportComment(bean, 5);
                            }
                        })
                .addItem(context.getString(R.string.comment_report_violence),
                        ReportDialog.AlertItemColor.Blue, new ReportDialog.OnReportItemClickListener() {
                            @Override
                            public void onItemClick(int which) {
                                reportComment(bean, 6);
                            }
                        })
                .addItem(context.getString(R.string.comment_report_gambling),
                        ReportDialog.AlertItemColor.Blue, new ReportDialog.OnReportItemClickListener() {
                            @Override
                            public void onItemClick(int which) {
                                reportComment(bean, 7);
                            }
                        })
                .addItem(context.getString(R.string.comment_report_others),
                        ReportDialog.AlertItemColor.Blue, new ReportDialog.OnReportItemClickListener() {
                            @Override
                            public void onItemClick(int which) {
                                reportComment(bean, 8);
                            }
                        });

        dialog.show();
    }


    public void setCommentActionListener(OnCommentActionListener commentActionListener) {
        this.commentActionListener = commentActionListener;
    }

    public void setUpImageListener(OnUpImageListener upImageListener) {
        this.upImageListener = upImageListener;
    }

    /**
     * Callbacks run before the matching presenter request: onReport from reportComment and
     * onDelete from deleteComment.
     */
    public interface OnCommentActionListener {
        void onReport(CommunityCommentBean bean);

        void onDelete(CommunityCommentBean bean);
    }

    /**
     * Called after each like toggle with the like image, which has just been made unclickable.
     */
    public interface OnUpImageListener {
        void onUpClicked(ImageView image);
    }

}
