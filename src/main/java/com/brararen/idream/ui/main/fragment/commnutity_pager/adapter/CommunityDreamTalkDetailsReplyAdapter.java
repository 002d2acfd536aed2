/*
 * Drives an AdapterView list of replies under a community post, filling each row and routing row
 * actions to dialogs, activities or EventBus events. getView fills rows from the replies list and,
 * on the last row only, shows a toggle that appends the moreReplies items to that same list or
 * removes them, then redraws. Every click first checks the stored login user: a signed-out user is
 * sent to the login screen, the reply's own author gets a copy/delete sheet, and anyone else gets
 * copy/report. Delete, report and reply-to-reply actions are posted as beans whose type depends on
 * sortType, so setSortType, setDreamId and setDialogContext should be called before rows are
 * clicked.
 */
package com.brararen.idream.ui.main.fragment.commnutity_pager.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.brararen.idream.R;
import com.brararen.idream.SnailSleepApplication;
import com.brararen.idream.model.community.DetailBean;
import com.brararen.idream.model.community.PostDetailBean;
import com.brararen.idream.model.community.ReplyPageBean;
import com.brararen.idream.model.community.DetailedReplyPageBean;
import com.brararen.idream.data.network.model.community.CommunityReplyBean;
import com.brararen.idream.ui.login.activity.LoginActivity;
import com.brararen.idream.ui.personalhome.activity.PersonalHomePageActivity;
import com.brararen.idream.ui.widget.dialog.HorizontalActionSheet;
import com.brararen.idream.ui.widget.dialog.ReportDialog;
import com.brararen.idream.ui.widget.headimage.HeadImage;
import com.brararen.idream.utils.StringUtils2;
import com.brararen.idream.utils.PrefsUtils;
import com.brararen.idream.utils.dialog.DialogHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CommunityDreamTalkDetailsReplyAdapter extends BaseAdapter {
    /**
     * The rows currently shown. The constructor swaps in the caller's own list object, so the
     * toggle and prependReplies change the caller's list as well.
     */
    private List<CommunityReplyBean> replies = new ArrayList<>();
    /**
     * Extra replies that the last-row toggle appends to or removes from replies; when it is empty,
     * no toggle is shown.
     */
    private List<CommunityReplyBean> moreReplies = new ArrayList<>();
    private Context context;
    /**
     * Context used to build the action sheets and report dialogs; it stays null until
     * setDialogContext is called.
     */
    private Context dialogContext;
    private RequestOptions avatarOptions;
    private int offset = 0;
    private Context appContext = SnailSleepApplication.getApplicationInstance().getApplicationContext();
    /**
     * Picks which event beans are posted. Only "HotAndAll" and "Hot" are handled, and with any
     * other value, including the initial empty string, reply, delete and report post nothing.
     */
    private String sortType = "";
    /**
     * True while moreReplies is appended to replies; it decides the toggle label and which branch
     * a toggle click takes.
     */
    private boolean expanded = false;
    /**
     * Set when collapsing would have left replies empty, so moreReplies was put back as the whole
     * list; the next label then counts only replies.
     */
    private boolean allShown = false;
    private int dreamId;
    /**
     * Row of the last reply opened by its own author; only the "HotAndAll" delete event reads it.
     */
    private int selectedPosition;

    private final String userUniqueKey = "USER_UNIQUE";

    public CommunityDreamTalkDetailsReplyAdapter(Context context, List<CommunityReplyBean> replies, List<CommunityReplyBean> moreReplies) {
        this.replies = replies;
        this.moreReplies = moreReplies;
        this.context = context;
        // Avatar loads fall back to the female default image on error and skip Glide's crossfade.
        avatarOptions = new RequestOptions().error(R.drawable.women_avatar).dontAnimate();
    }

    public void setDialogContext(Context context) {
        this.dialogContext = context;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    public void setDreamId(int dreamId) {
        this.dreamId = dreamId;
    }

    /**
     * Inserts at the front of the shared replies list but does not call notifyDataSetChanged, so
     * the caller must refresh the list itself.
     */
    public void prependReplies(List<CommunityReplyBean> replies) {
        this.replies.addAll(0, replies);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public int getCount() {
        return replies.size();
    }

    @Override
    public Object getItem(int i) {
        return replies.get(i);
    }

    /**
     * The row position serves as the id, so ids move whenever replies are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder in its tag, so views are looked up only
        // when a row is first inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_community_reply, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CommunityReplyBean response = replies.get(position);
        // The toggle lives only on the last row and only while moreReplies has items; every other
        // row hides it, because recycled rows may still show it from earlier use.
        if (position == (replies.size() - 1)) {
            if (moreReplies.size() > 0) {
                holder.mTvShowMoreReply.setVisibility(View.VISIBLE);
                if (expanded) {
                    holder.mTvShowMoreReply.setText("收起");
                } else {
                    if (allShown) {
                        // Example: with 8 rows that were restored after collapsing to nothing, the
                        // label shows the total with 8, because moreReplies is already inside
                        // replies.
                        holder.mTvShowMoreReply.setText(context.getResources().getString(R.string.community_comment_total) + replies.size() + context.getResources().getString(R.string.community_comment_replys));
                    } else {
                        // Example: with 3 visible replies and 5 extra, the label shows the total
                        // with 8.
                        holder.mTvShowMoreReply.setText(context.getResources().getString(R.string.community_comment_total) + (replies.size() + moreReplies.size()) + context.getResources().getString(R.string.community_comment_replys));
                    }
                }
                // The listener is replaced on every bind, so it always acts on the adapter's
                // current lists and flags rather than on an earlier row.
                holder.mTvShowMoreReply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (!expanded) {
                            expanded = !expanded;
                            // When allShown is set, moreReplies is already in the list, so it is
                            // removed first to avoid adding it twice; removal matches entries by
                            // equals.
                            if (allShown) {
                                replies.removeAll(moreReplies);
                                replies.addAll(moreReplies);
                            } else {
                                // Example: 3 replies plus 5 extra gives 8 rows, and the toggle now
                                // sits on the new last row with the collapse label.
                                replies.addAll(moreReplies);
                            }
                        } else {
                            // Collapsing removes every entry equal to one in moreReplies,
                            // including matching entries that were in replies from the start.
                            replies.removeAll(moreReplies);
                            expanded = !expanded;
                            if (replies.size() > 0) {
                                allShown = false;
                            } else {
                                replies.addAll(moreReplies);
                                allShown = true;
                            }
                        }
                        // Redraws so the toggle moves to the new last row with the new label.
                        notifyDataSetChanged();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                holder.mTvShowMoreReply.setVisibility(View.GONE);
            }
        } else {
            holder.mTvShowMoreReply.setVisibility(View.GONE);
        }
        String avatarUrl = response.userAvatar;
        String gender = response.userGender;
        // A non-empty URL is loaded through the application context. Without one, the avatar is
        // chosen by gender: only "MALE" gets the male image, and any other value, including null,
        // gets the female one.
        if (avatarUrl != null && !TextUtils.isEmpty(avatarUrl)) {
            Glide.with(appContext).load(avatarUrl).apply(avatarOptions).into(holder.mHiUserheader);
        } else {
            if ("MALE".equals(gender)) {
                holder.mHiUserheader.setImageResource(R.drawable.man_avatar);
            } else {
                holder.mHiUserheader.setImageResource(R.drawable.women_avatar);
            }
        }
        String userName = response.userName;
        // A blank name is replaced by the empty-name string resource.
        holder.mTvUsername.setText(StringUtils2.isBlankText(userName) ? context.getResources().getString(R.string.empty_name) : userName + "");
        if ("MALE".equals(gender)) {
            holder.mIvGender.setImageResource(R.drawable.ic_man_mhxqy);
        } else {
            holder.mIvGender.setImageResource(R.drawable.ic_woman_mhxqy);
        }
        holder.mTvTime.setText(response.created + "");
        holder.mTvLocation.setText(response.userRegion + "");
        // The content line is the reply prefix, then the name of the user being replied to, a
        // colon and the reply text.
        holder.mTvCommentContent.setText(context.getResources().getString(R.string.comment_reply) + response.replyUserName + ":" + response.content);
        holder.mTvCommentReply.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                String userUnique = PrefsUtils.getString(SnailSleepApplication.getApplicationInstance()
                        .getApplicationContext(), "LOGIN_USER", "");

                // A stored value that is empty or equal to "default" counts as signed out.
                if (userUnique != null &&
                        !TextUtils.isEmpty(userUnique) &&
                        !"default".equals(userUnique)) {
                    if ("HotAndAll".equals(sortType)) {
                        DetailBean detailBean = new DetailBean();
                        detailBean.setTitle("reply_reply");
                        // The event carries the dream id in replyCount and the tapped row position
                        // in likeCount, and its content is prefilled with the prefix addressed to
                        // this reply's author.
                        detailBean.setReplyCount(dreamId);
                        detailBean.setLikeCount(position);
                        detailBean.setContent(context.getResources().getString(R.string.comment_reply)
                                + response.userName + ": ");
                        EventBus.getDefault().post(detailBean);
                    } else if ("Hot".equals(sortType)) {
                        PostDetailBean postDetailBean = new PostDetailBean();
                        postDetailBean.setTitle("reply_reply");
                        postDetailBean.setReplyCount(dreamId);
                        postDetailBean.setLikeCount(position);
                        postDetailBean.setContent(context.getResources().getString(R.string.comment_reply)
                                + response.userName + ": ");
                        EventBus.getDefault().post(postDetailBean);
                    }
                } else {
                    // Signed-out users are sent to the login screen instead of replying.
                    context.startActivity(new Intent(context, LoginActivity.class));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.mTvCommentContent.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                String thisUser = PrefsUtils.getString(appContext, "LOGIN_USER", "");

                if (thisUser != null &&
                        !TextUtils.isEmpty(thisUser) &&
                        !"default".equals(thisUser)) {
                    // Comparing the stored login user with the reply's userUnique decides whether
                    // the delete sheet or the report sheet opens.
                    if (thisUser.equals(response.userUnique)) {
                        // Remembered here because deleteComment gets only the reply, and the
                        // "HotAndAll" delete event needs its row.
                        selectedPosition = position;
                        showCommentMenu(response);
                    } else {
                        showReplyMenu(response);
                    }
                } else {
                    context.startActivity(new Intent(context, LoginActivity.class));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.mHiUserheader.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent = new Intent(context, PersonalHomePageActivity.class);
                // The profile screen receives the reply author's userUnique under the
                // "USER_UNIQUE" key.
                intent.putExtra(userUniqueKey, response.userUnique);
                context.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return convertView;
    }

    /**
     * Sheet for the reply's own author, with copy and delete items; it needs dialogContext to have
     * been set.
     */
    private void showCommentMenu(final CommunityReplyBean response) {
        new HorizontalActionSheet(dialogContext)
                .build()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true)
                .addItem(null, R.drawable.btn_copy_mhxqy, context.getString(R.string.copy_comment), HorizontalActionSheet.SheetColor.Gray, new HorizontalActionSheet.OnItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        copyToClipboard(response.content + "");
                    }
                })
                .addItem(null, R.drawable.btn_delete_mhxqy, context.getString(R.string.delete_comment), HorizontalActionSheet.SheetColor.Gray, new HorizontalActionSheet.OnItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        deleteComment(response);
                    }
                }).show();
    }

    /**
     * Sheet for other users' replies, with copy and report items.
     */
    private void showReplyMenu(final CommunityReplyBean response) {
        new HorizontalActionSheet(dialogContext)
                .build()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true)
                .addItem(null, R.drawable.btn_copy_mhxqy, context.getString(R.string.copy_comment), HorizontalActionSheet.SheetColor.Gray, new HorizontalActionSheet.OnItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        copyToClipboard(response.content + "");
                    }
                })
                .addItem(null, R.drawable.btn_report_mhxqy, context.getString(R.string.report_comment), HorizontalActionSheet.SheetColor.Gray, new HorizontalActionSheet.OnItemClickListener() {
                    @Override
                    public void onItemClick(int which) {
                        // A reply already flagged isReport gets a tip dialog instead of the reason
                        // list, so it cannot be reported twice from here.
                        if (response.isReport) {
                            DialogHelper.showTipsDialog(dialogContext,
                                    "ONE_ROW",
                                    context.getString(R.string.have_report_success),
                                    null,
                                    null);
                        } else {
                            showReportReasons(response);
                        }
                    }
                }).show();
    }

    /**
     * Posts a "DELETE" event holding the reply, this adapter and both live lists, so whoever
     * receives it can change them and refresh the adapter. Only the "HotAndAll" bean also carries
     * the dream id, in total, and the selected row, in page.
     */
    private void deleteComment(CommunityReplyBean response) {
        if ("HotAndAll".equals(sortType)) {
            DetailedReplyPageBean pageBean = new DetailedReplyPageBean();
            pageBean.reply = response;
            pageBean.adapter = this;
            pageBean.replies = replies;
            pageBean.text = "DELETE";
            pageBean.total = dreamId;
            pageBean.hotReplies = moreReplies;
            pageBean.page = selectedPosition;
            EventBus.getDefault().post(pageBean);
        } else if ("Hot".equals(sortType)) {
            ReplyPageBean pageBean = new ReplyPageBean();
            pageBean.reply = response;
            pageBean.adapter = this;
            pageBean.replies = replies;
            pageBean.text = "DELETE";
            pageBean.hotReplies = moreReplies;
            EventBus.getDefault().post(pageBean);
        }
    }

    /**
     * Copies the text as plain-text clip data to the system clipboard, then shows a short
     * confirmation toast.
     */
    private void copyToClipboard(String content) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("text", content);
        cm.setPrimaryClip(mClipData);
        Toast.makeText(context, context.getString(R.string.record_share_copy), Toast.LENGTH_SHORT).show();
    }

    /**
     * Posts a "REPORT" event with the reply and the index of the chosen reason, using the bean
     * type that matches sortType.
     */
    private void reportComment(CommunityReplyBean bean, int position) {
        if ("HotAndAll".equals(sortType)) {
            DetailedReplyPageBean pageBean = new DetailedReplyPageBean();
            pageBean.reply = bean;
            pageBean.position = position;
            pageBean.text = "REPORT";
            EventBus.getDefault().post(pageBean);
        } else if ("Hot".equals(sortType)) {
            ReplyPageBean pageBean = new ReplyPageBean();
            pageBean.reply = bean;
            pageBean.position = position;
            pageBean.text = "REPORT";
            EventBus.getDefault().post(pageBean);
        }
    }

    /**
     * Lists the report reasons. Each item passes its fixed index, 0 to 8 in the order the items
     * are added, to reportComment, so reordering or inserting items changes the index sent for a
     * reason.
     */
    private void showReportReasons(final CommunityReplyBean response) {
        new ReportDialog(dialogContext)
                .build()
                .setCancelable(false)
                .setCanceledOnTouchOutside(true)
                .addItem(context.getResources().getString(R.string.comment_report_ad),
                        ReportDialog.AlertItemColor.Blue, new ReportDialog.OnReportItemClickListener() {
                            @Override
                            public void onItemClick(int which) {
                                reportComment(response, 0);
                            }
                        })
                .addItem(context.getString(R.string.comment_report_vulgar_porn), ReportDialog.AlertItemColor.Blue,
                        new ReportDialog.OnReportItemClickListener() {
                            @Override
                            public void onItemClick(int which) {
                                reportComment(response, 1);
                            }
                        })
                .addItem(context.getString(R.string.comment_report_not_match), ReportDialog.AlertItemColor.Blue,
                        new ReportDialog.OnReportItemClickListener() {
                            @Override
                            public void onItemClick(int which) {
                                reportComment(response, 2);
                            }
                        })
                .addItem(context.getString(R.string.comment_report_attack), ReportDialog.AlertItemColor.Blue,
                        new ReportDialog.OnReportItemClickListener() {
                            @Override
                            public void onItemClick(int which) {
                                reportComment(response, 3);
                            }
                        })
                .addItem(context.getString(R.string.comment_report_repeat), ReportDialog.AlertItemColor.Blue,
                        new ReportDialog.OnReportItemClickListener() {
                            @Override
                            public void onItemClick(int which) {
                                reportComment(response, 4);
                            }
                        })
                .addItem(context.getString(R.string.comment_report_involved), ReportDialog.AlertItemColor.Blue,
                        new ReportDialog.OnReportItemClickListener() {
                            @Override
                            public void onItemClick(int which) {
                                reportComment(response, 5);
                            }
                        })
                .addItem(context.getString(R.string.comment_report_violence), ReportDialog.AlertItemColor.Blue,
                        new ReportDialog.OnReportItemClickListener() {
                            @Override
                            public void onItemClick(int which) {
                                reportComment(response, 6);
                            }
                        })
                .addItem(context.getString(R.string.comment_report_gambling), ReportDialog.AlertItemColor.Blue,
                        new ReportDialog.OnReportItemClickListener() {
                            @Override
                            public void onItemClick(int which) {
                                reportComment(response, 7);
                            }
                        })
                .addItem(context.getString(R.string.comment_report_others), ReportDialog.AlertItemColor.Blue,
                        new ReportDialog.OnReportItemClickListener() {
                            @Override
                            public void onItemClick(int which) {
                                reportComment(response, 8);
                            }
                        })
                .show();
    }

    /**
     * Caches one row's views; it is stored in the row's tag and reused when AdapterView recycles
     * the row.
     */
    class ViewHolder {
        @BindView(R.id.hi_userheader)
        HeadImage mHiUserheader;
        @BindView(R.id.tv_username)
        TextView mTvUsername;
        @BindView(R.id.iv_gender)
        ImageView mIvGender;
        @BindView(R.id.ll_user)
        LinearLayout mLlUser;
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
        @BindView(R.id.tv_show_more_reply)
        TextView mTvShowMoreReply;

        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
