/*
 * Abstract detail screen for a commentable item (a commodity, a pan dao post or an article), with
 * like, relay, share and comment buttons, an optional circle header and a bottom comment editor
 * that supports emoji and voice input. Subclasses load the item and pass it to setOperation, which
 * sets the button levels, whether commenting is allowed and the circle header. They call
 * loadComment to page through comments and supply the list hooks setComment, getComment and
 * addNewComment. The fields pid, ownerName, ownerId and isReply decide whether the next send is a
 * reply, while pageNo, createDate and loading drive paging. initView binds every view, so it must
 * run before onPostCreate and before any other method here that touches a view.
 */
package com.albevio.artmall.activity.cyq;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.App;
import com.albevio.artmall.activity.MainActivity;
import com.albevio.artmall.activity.ShareActivity;
import com.albevio.artmall.activity.circle.NewCircleDetailsActivity;
import com.albevio.artmall.adapter.cyq.DetailsAdapter;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.emoji.EmojiKeyboardFragment;
import com.albevio.artmall.emoji.Emojicon;
import com.albevio.artmall.emoji.InputHelper;
import com.albevio.artmall.emoji.OnEmojiClickListener;
import com.albevio.artmall.entities.RootVo;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.baseentity.CommentEntity;
import com.albevio.artmall.entities.baseentity.CommentListEntity;
import com.albevio.artmall.entities.cyp.ArticleVo;
import com.albevio.artmall.entities.cyp.CircleHome;
import com.albevio.artmall.entities.cyp.CommodityVo;
import com.albevio.artmall.entities.cyp.PanDaoVo;
import com.albevio.artmall.fragment.home.HomeSubFragment;
import com.albevio.artmall.listener.ItemClickListener;
import com.albevio.artmall.listener.OnAntiViolenceClickListener;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.util.TDevice;
import com.albevio.artmall.util.Utils;
import com.albevio.artmall.util.Voice;
import com.albevio.artmall.view.CommentDialog;
import com.albevio.artmall.view.LoadingProgressDialog;
import com.albevio.artmall.view.RecommendDialog;
import com.albevio.artmall.widget.SoftKeyboardHandledLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 详情页基类，子类提供评论列表、点赞、转发与分享
 */
public abstract class DetailsActivity extends ShareActivity implements ItemClickListener, CommentDialog.SendCommentListener, DetailsAdapter.AuthorityStateCallBack {
    /**
     * Emoji panel, created with the activity and added to the emoji_keyboard_fragment container in
     * initView; its isShow() state is checked by hideKeyBoard, the close overlay, the send
     * callbacks and finish.
     */
    private EmojiKeyboardFragment keyboardFragment = new EmojiKeyboardFragment();

    protected SoftKeyboardHandledLinearLayout mSoftKeyboardHandledLinearLayout;
    protected SwipeRefreshLayout mSwipeRefreshLayout;

    protected FrameLayout fLCircleHead;
    private ImageView ivCircle;//圈子头像
    private TextView tvCircleName;//圈子名称
    private TextView tvMemberPosts;//成员与贴子
    private TextView btnAddCircle;//已加入 or 加入
    private ImageView ivCircleVerifying;//验证中

    protected ImageView btnZan;
    protected ImageView btnRelay;
    protected ImageView btnShare;
    protected TextView btnComment;


    protected String ownerName;
    protected String ownerId;

    protected List<CommentEntity> mCommentData = new ArrayList<CommentEntity>();

    //评论内容列表
    protected CommentListEntity commentListEntity;
    /**
     * Next comment page to request. It starts at 1, goes up after each successful page, and
     * pull-to-refresh sets it back to 1.
     */
    protected int pageNo = 1;
    /**
     * Parsed from totalPages on each successful comment response; this class only writes it.
     */
    protected int totalPage = 1;

    /**
     * True while a comment page request is in flight. onRefresh ignores the gesture while it is
     * set, and it is cleared on success, on failure and by setRefreshing(false).
     */
    protected boolean loading = false;
    protected boolean LoadMore = true;
    /**
     * When true, comment(Map) adds pid, ownerId and ownerName and uses the reply endpoint. It is
     * set by onItemClick, relay and a KEY4 launch, and cleared only by isComment.
     */
    protected boolean isReply = false;
    protected boolean toComment = false;
    protected boolean toRelay = false;

    private View layoutComment;
    private LinearLayout llCommentFoot;
    private View viewClose;
    protected Animation btnAnim;

    private EditText etComment;
    private TextView btnSend;
    private ImageView btnSpeak;
    private ImageView btnEmoji;
    /**
     * Id of the comment being replied to; it is only meaningful while isReply is true.
     */
    protected String pid;

    /* 认证   邀请 */
    private String isJoin;
    /**
     * Join state and access code of the shown circle, both copied in setCircleHead and read by the
     * circle-header click.
     */
    private String authority;
    /**
     * Stays empty until setCircleHead receives a circle with a non-empty id.
     */
    protected String circleId = "";

    /**
     * Badge icons for the circle name; setCompoundDrawables draws nothing without bounds, so
     * initView sets them once.
     */
    private Drawable verifyDra;
    private Drawable inviteDra;

    /**
     * createDate of the first comment on the last successful page; it is sent with the next page
     * request and is null before the first one.
     */
    private String createDate;


    protected DetailsActivity() {
    }

    @Override
    public void initView() {
        verifyDra = ContextCompat.getDrawable(this, R.mipmap.icon_permission_verify);
        verifyDra.setBounds(0, 0, verifyDra.getIntrinsicWidth(), verifyDra.getIntrinsicWidth());

        inviteDra = ContextCompat.getDrawable(this, R.mipmap.icon_permission_invite);
        inviteDra.setBounds(0, 0, inviteDra.getIntrinsicWidth(), inviteDra.getIntrinsicWidth());

        mSoftKeyboardHandledLinearLayout = (SoftKeyboardHandledLinearLayout) findViewById(R.id.main_content);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        // Pull-to-refresh starts disabled, and both state helpers disable it again after each
        // toggle, so the refresh listener only runs if something else enables the layout.
        mSwipeRefreshLayout.setEnabled(false);

        fLCircleHead = (FrameLayout) findViewById(R.id.fl_circle_head);
        ivCircle = (ImageView) findViewById(R.id.iv_circle);
        tvCircleName = (TextView) findViewById(R.id.tv_circle_name);
        tvMemberPosts = (TextView) findViewById(R.id.tv_member_posts);
        btnAddCircle = (TextView) findViewById(R.id.btn_add_circle);
        ivCircleVerifying = (ImageView) findViewById(R.id.iv_circle_verifying);

        btnZan = (ImageView) findViewById(R.id.btn_zan);
        btnRelay = (ImageView) findViewById(R.id.btn_relay);
        btnShare = (ImageView) findViewById(R.id.btn_share);
        btnComment = (TextView) findViewById(R.id.btn_comment);

        layoutComment = findViewById(R.id.layout_comment);
        // The comment editor stays hidden until showKeyBoard opens it; the footer bar is shown
        // instead.
        layoutComment.setVisibility(View.GONE);

        llCommentFoot = (LinearLayout) findViewById(R.id.ll_comment_foot);
        viewClose = findViewById(R.id.view);

        btnAnim = AnimationUtils.loadAnimation(this, R.anim.btn_anim);

        etComment = (EditText) findViewById(R.id.et_comment);
        btnSend = (TextView) findViewById(R.id.btn_send);
        btnSpeak = (ImageView) findViewById(R.id.btn_speak);
        btnEmoji = (ImageView) findViewById(R.id.btn_emoji);

        // Send, speak and emoji respond at once, but the footer buttons and circle header only
        // respond after ininListener runs.
        btnSend.setOnClickListener(clickListener);
        btnSpeak.setOnClickListener(clickListener);
        btnEmoji.setOnClickListener(clickListener);


        viewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The emoji panel is closed and isShowEmoji is cleared first; otherwise
                // hideKeyBoard's guard would keep the editor open.
                if (keyboardFragment.isShow()) {
                    keyboardFragment.hideEmojiKeyBoard();
                }
                isShowEmoji = false;
                hideKeyBoard();
            }
        });


        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimmed length, so text made only of whitespace keeps the inactive send
                // background; this matches the trimmed check in the btn_send case.
                int length = s.toString().trim().length();
                if (length > 0) {
                    btnSend.setBackgroundResource(R.drawable.bg_btn_send);
                } else {
                    btnSend.setBackgroundResource(R.mipmap.bg_btn_unsend);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // commit() is asynchronous, so the fragment is attached after initView returns; the emoji
        // listener set next routes taps into etComment.
        getSupportFragmentManager().beginTransaction().add(R.id.emoji_keyboard_fragment, keyboardFragment).commit();
        keyboardFragment.setOnEmojiClickListener(new OnEmojiClickListener() {
            @Override
            public void onEmojiClick(Emojicon v) {
                InputHelper.input2OSC(etComment, v);
            }

            @Override
            public void onDeleteButtonClick(View v) {
                InputHelper.backspace(etComment);
            }
        });


        mSoftKeyboardHandledLinearLayout.setOnSoftKeyboardVisibilityChangeListener(new SoftKeyboardHandledLinearLayout.SoftKeyboardVisibilityChangeListener() {

            @Override
            public void onSoftKeyboardShow() {

            }

            @Override
            public void onSoftKeyboardHide() {
                // Runs whenever the soft keyboard closes; hideKeyBoard leaves the editor open if
                // the emoji panel or voice dialog is showing.
                hideKeyBoard();
            }
        });
    }

    /**
     * Wires the footer buttons and circle header to the shared click listener. It is called from
     * loadComment after a successful first page, so these controls stay inert until comments load.
     */
    private void ininListener() {
        btnZan.setOnClickListener(clickListener);
        btnRelay.setOnClickListener(clickListener);
        btnShare.setOnClickListener(clickListener);
        btnComment.setOnClickListener(clickListener);

        fLCircleHead.setOnClickListener(clickListener);//圈子信息

    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // KEY4 opens the screen ready to reply: the target comes from the pid, ownerName and
        // ownerId extras. This needs etComment to be bound by initView already.
        toRelay = getIntent().getBooleanExtra("KEY4", false);

        if (toRelay) {
            pid = getIntent().getStringExtra("pid");
            ownerName = getIntent().getStringExtra("ownerName");
            ownerId = getIntent().getStringExtra("ownerId");
            etComment.setHint("回复:" + ownerName);
            isReply = true;
        }

        trySetupSwipeRefresh();
    }

    /**
     * Attempts to set up the {@link SwipeRefreshLayout}.  The setup is
     * abandoned if there is no swipe refresh widget present in the view.
     */
    protected void trySetupSwipeRefresh() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setColorSchemeResources(R.color.refresh_progress_1,
                    R.color.refresh_progress_2, R.color.refresh_progress_3);

            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Restarts paging from page 1 through the subclass's loadData, showing the
                    // spinner first; a refresh during a load is dropped.
                    if (!loading) {
                        pageNo = 1;
                        setSwipeRefreshLoadingState();
                        loadData();
                    }
                }
            });
        }
    }

    /**
     * Set the swipe-to-refresh widget to "refreshing" or "loaded" state.
     *
     * @param refreshing
     */
    public void setRefreshing(final boolean refreshing) {
        if (mSwipeRefreshLayout == null) {
            return;
        }
        // Stopping clears loading at once but hides the spinner 500 ms later; the inner null check
        // covers the layout being gone by then.
        if (!refreshing) {
            loading = false;
            mSwipeRefreshLayout.postDelayed(new Runnable() {
                public void run() {
                    if (mSwipeRefreshLayout != null) {
                        setSwipeRefreshLoadedState();
                    }
                }
            }, 500);
        } else {
            setSwipeRefreshLoadingState();
        }
    }

    /**
     * Convenience method for setting the swipe-to-refresh layout in "loading"
     * state
     */
    protected void setSwipeRefreshLoadingState() {
        if (mSwipeRefreshLayout == null) {
            return;
        }
        // Use a post call since this app may be calling this method
        // on widget creation, and at that point you can't just call
        // mSwipeRefreshLayout.setRefreshing(true);
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                // Each posted change also disables the layout again so that the pull gesture stays
                // off.
                mSwipeRefreshLayout.setRefreshing(true);
                mSwipeRefreshLayout.setEnabled(false);
            }
        });
    }

    /**
     * Convenience method for setting the swipe-to-refresh layout in "loaded"
     * state
     */
    protected void setSwipeRefreshLoadedState() {
        if (mSwipeRefreshLayout == null) {
            return;
        }
        // Use a post call since this app may be calling this method
        // on widget creation, and at that point you can't just call
        // mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
                mSwipeRefreshLayout.setEnabled(false);
            }
        });
    }

    /**
     * Picks the drawable level: setAuthorityState uses 0 for not liked and 1 for liked.
     */
    public void setBtnZanLevel(int level) {
        btnZan.setImageLevel(level);
    }

    public void setBtnRelayLevel(int level) {
        btnRelay.setImageLevel(level);
    }

    /**
     * Clears any reply target and resets the hint, so the next send is a plain comment.
     */
    private void isComment() {
        isReply = false;
        pid = null;
        ownerName = null;
        ownerId = null;
        etComment.setHint("写评论...");
    }

    /**
     * 打开键盘
     */
    protected void showKeyBoard() {
        // When setAuthorityState has blocked commenting, the stored reason is shown instead of
        // opening the editor.
        if (!canComment) {
            showShortToast(message);
        } else {
            etComment.requestFocus();
            layoutComment.setVisibility(View.VISIBLE);
            llCommentFoot.setVisibility(View.GONE);

            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_FORCED opens the soft keyboard even though the focus request did not come from
            // a user tap.
            imm.showSoftInput(etComment, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * 隐藏键盘
     */
    protected void hideKeyBoard() {
        // The editor collapses only when neither the voice input dialog nor the emoji panel is
        // showing. The soft keyboard is hidden through the footer's window token.
        if (Voice.getInstance().isrDialog == null || !Voice.getInstance().isrDialog.isShowing()) {
            if (!keyboardFragment.isShow() && !isShowEmoji) {
                layoutComment.setVisibility(View.GONE);
                llCommentFoot.setVisibility(View.VISIBLE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(llCommentFoot.getWindowToken(), 0);
            }
        }
    }


    /**
     * One listener serves every button and the circle header, dispatching on view id.
     */
    private OnAntiViolenceClickListener clickListener = new OnAntiViolenceClickListener() {

        @Override
        public void onAVClick(View v) {
            switch (v.getId()) {
                case R.id.fl_circle_head://点击圈子
                    // Membership or authority "1" is checked first, so a member of an invite or
                    // private circle still opens its details. Authority "2" opens the circle's
                    // more screen, and authority "3" shows a private-circle notice.
                    if ("1".equals(isJoin) || "1".equals(authority)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("CIRCLE_ID", circleId);
                        toActivity(NewCircleDetailsActivity.class, bundle);
                    } else if ("2".equals(authority)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("KEY", circleId);
                        toActivity(CircleMoreActivity.class, bundle);
                    } else if ("3".equals(authority)) {
                        showShortToast("该圈子为私有圈子，暂不开放");
                    }
                    break;

                case R.id.btn_zan:
                    zan(v);
                    break;
                case R.id.btn_relay:
                    relayOrRecommend(v);
                    break;
                case R.id.btn_share:
                    share();
                    break;
                case R.id.btn_comment:
                    // The reply target is reset before the editor opens, so the footer comment
                    // button always starts a top-level comment.
                    isComment();
                    showKeyBoard();
                    break;
                case R.id.btn_speak:
                    Voice.getInstance().transition(DetailsActivity.this, etComment);
                    break;
                case R.id.btn_send:
                    // The text is trimmed, so whitespace alone shows the empty-content toast and
                    // is not sent.
                    String message = etComment.getText().toString().trim();
                    if (TextUtils.isEmpty(message)) {
                        showShortToast("请输入评论内容~");
                    } else {
                        comment(message);
                    }
                    break;
                case R.id.btn_emoji:
                    // The container is made visible before the first toggle. Opening the panel
                    // sets isShowEmoji and hides the soft keyboard; closing it clears the flag and
                    // brings the keyboard back for etComment.
                    if (findViewById(R.id.emoji_keyboard_fragment).getVisibility() != View.VISIBLE) {
                        findViewById(R.id.emoji_keyboard_fragment).setVisibility(View.VISIBLE);
                    }
                    if (!keyboardFragment.isShow()) {
                        isShowEmoji = true;
                        keyboardFragment.hideSoftKeyboard();
                        keyboardFragment.showEmojiKeyBoard();
                    } else {
                        isShowEmoji = false;
                        keyboardFragment.hideEmojiKeyBoard();
                        keyboardFragment.showSoftKeyboard(etComment);
                    }
                    break;
            }
        }
    };


    @Override
    public void onItemClick(int position) {
        if (!Utils.isEmptyList(getComment())) {
            if (!canComment) {
                showShortToast(message);
            } else {
                CommentEntity commentEntity = getComment().get(position);
                pid = commentEntity.id;
                ownerName = commentEntity.user.getNickname();
                ownerId = commentEntity.user.getId();
                etComment.setHint("回复:" + ownerName);
                isReply = true;
                showKeyBoard();
            }

        }
    }

    /**
     * 子类实现
     */
    public abstract void zan(View view);

    public abstract void relayOrRecommend(View view);

    public abstract void share();


    public void relay(String pid, String ownerName, String ownerId) {
        // The editor opens before the target is set; if commenting is blocked only the toast
        // appears, but pid, owner and isReply are still updated.
        showKeyBoard();
        this.pid = pid;
        this.ownerName = ownerName;
        this.ownerId = ownerId;
        etComment.setHint("回复:" + ownerName);
        isReply = true;
    }


    public abstract void loadData();

    /**
     * Last non-null detail entity passed to setOperation. sendComment reads type-specific ids from
     * it and sends nothing while it is null.
     */
    private RootVo rootVo;

    /**
     * 设置详情数据及操作状态
     *
     * @param headEntity
     */
    public void setOperation(RootVo headEntity) {
        // A null entity is ignored, so the previous permissions and button levels remain.
        if (headEntity != null) {
            rootVo = headEntity;
            setAuthorityState(rootVo);
        }
    }

    /**
     * Whether the editor may open. When it is false, message holds the reason that is shown.
     */
    private boolean canComment = true;
    private String message;

    @Override
    public void setAuthorityState(RootVo headEntity) {
        // The flag is reset on every call. Example: a CommodityVo with commentAuth "2",
        // attentionStatus "0" and a userId other than the current user sets canComment to false.
        // The same item owned by the current user stays commentable, and commentAuth "3" blocks
        // anyone. Any other entity type only resets the flag.
        canComment = true;
        if (headEntity instanceof CommodityVo) {
            CommodityVo commodityVo = (CommodityVo) headEntity;
            setCircleHead(commodityVo.circle);
            // Only "0" gives level 0; any other value, null included, shows the active level 1.
            if ("0".equals(commodityVo.isLike)) {
                setBtnZanLevel(0);
            } else {
                setBtnZanLevel(1);
            }
            if ("0".equals(commodityVo.isRecommend)) {
                setBtnRelayLevel(0);
            } else {
                setBtnRelayLevel(1);
            }

            if ("2".equals(commodityVo.commentAuth) && "0".equals(commodityVo.attentionStatus) &&
                    !App.getInstance().getUserId_2().equals(commodityVo.userId)) {
                canComment = false;
                message = "该藏品关注后才能评论";
            } else if ("3".equals(commodityVo.commentAuth)) {
                canComment = false;
                message = "该藏品谢绝评论";
            }
        } else if (headEntity instanceof PanDaoVo) {
            PanDaoVo panDaoVo = (PanDaoVo) headEntity;
            setCircleHead(panDaoVo.circle);
            if ("0".equals(panDaoVo.praiseStatus)) {
                setBtnZanLevel(0);
            } else {
                setBtnZanLevel(1);
            }
            if ("0".equals(panDaoVo.reprintStatus)) {
                setBtnRelayLevel(0);
            } else {
                setBtnRelayLevel(1);
            }
            if ("2".equals(panDaoVo.commentAuth) && "0".equals(panDaoVo.attentionStatus) &&
                    !App.getInstance().getUserId_2().equals(panDaoVo.userId)) {
                canComment = false;
                message = "该盘道关注后才能评论";
            } else if ("3".equals(panDaoVo.commentAuth)) {
                canComment = false;
                message = "该盘道谢绝评论";
            }
        } else if (headEntity instanceof ArticleVo) {
            ArticleVo articleVo = (ArticleVo) headEntity;
            setCircleHead(articleVo.circle);
            if ("0".equals(articleVo.praiseStatus)) {
                setBtnZanLevel(0);
            } else {
                setBtnZanLevel(1);
            }
            if ("0".equals(articleVo.reprintStatus)) {
                setBtnRelayLevel(0);
            } else {
                setBtnRelayLevel(1);
            }
            if ("2".equals(articleVo.commentAuth) && "0".equals(articleVo.attentionStatus) &&
                    !App.getInstance().getUserId_2().equals(articleVo.userId)) {
                canComment = false;
                message = "该盘道关注后才能评论";
            } else if ("3".equals(articleVo.commentAuth)) {
                canComment = false;
                message = "该盘道谢绝评论";
            }
        }
    }


    /**
     * 设置圈子信息
     *
     * @param circleHeadEntity
     */
    private void setCircleHead(final CircleHome circleHeadEntity) {
        // With no circle, or one with an empty id, the header is hidden and isJoin, authority and
        // circleId keep their earlier values.
        if (circleHeadEntity == null || TextUtils.isEmpty(circleHeadEntity.id)) {
            fLCircleHead.setVisibility(View.GONE);
        } else {
            isJoin = circleHeadEntity.isJoin;
            authority = circleHeadEntity.authority;
            circleId = circleHeadEntity.id;

            // Insets the refresh layout by px230 at the top and px100 at the bottom to make room
            // for the header; nothing in this class removes the margins.
            CoordinatorLayout.LayoutParams m = new CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.MATCH_PARENT);
            m.setMargins(0, getResources().getDimensionPixelOffset(R.dimen.px230), 0, getResources().getDimensionPixelOffset(R.dimen.px100));
            mSwipeRefreshLayout.setLayoutParams(m);

            fLCircleHead.setVisibility(View.VISIBLE);

            Glide.with(getApplicationContext()).load(circleHeadEntity.cover).crossFade().error(R.drawable.default_img_bg).into(ivCircle);
            tvCircleName.setText(circleHeadEntity.name);

            // Labels are grey and the two counts red; with %s a null count prints as the text
            // null.
            tvMemberPosts.setText(Html.fromHtml(String.format("<font color='#999999'>成员</font> <font color='#f15a5a'>%s</font>  <font color='#999999'>帖子</font> <font color='#f15a5a'>%s</font>"
                    , circleHeadEntity.memberCount, circleHeadEntity.postsCount)));

            // "1" shows the joined text without a background, "0" shows the red add button, and
            // "2" swaps the button for the verifying icon. Other values leave both views
            // unchanged.
            if ("1".equals(circleHeadEntity.isJoin)) {
                btnAddCircle.setText("已加入");
                btnAddCircle.setBackgroundResource(0);
                btnAddCircle.setVisibility(View.VISIBLE);
                ivCircleVerifying.setVisibility(View.GONE);
            } else if ("0".equals(circleHeadEntity.isJoin)) {//未加入
                btnAddCircle.setBackgroundResource(R.mipmap.btn_add_red);
                btnAddCircle.setVisibility(View.VISIBLE);
                btnAddCircle.setText("");
                ivCircleVerifying.setVisibility(View.GONE);
            } else if ("2".equals(circleHeadEntity.isJoin)) {//验证中
                btnAddCircle.setVisibility(View.INVISIBLE);
                ivCircleVerifying.setVisibility(View.VISIBLE);
            }

            // Authority sets the name badge: none for "1", the invite icon for "2" and the verify
            // icon for "3".
            if ("1".equals(circleHeadEntity.authority)) {
                tvCircleName.setCompoundDrawables(null, null, null, null);
            } else if ("2".equals(circleHeadEntity.authority)) {
                tvCircleName.setCompoundDrawables(null, null, inviteDra, null);
            } else if ("3".equals(circleHeadEntity.authority)) {
                tvCircleName.setCompoundDrawables(null, null, verifyDra, null);
                // For private circles the join button shows only when isJoin is "1".
                if ("1".equals(circleHeadEntity.isJoin)) {
                    btnAddCircle.setVisibility(View.VISIBLE);
                } else {
                    btnAddCircle.setVisibility(View.INVISIBLE);
                }
            }

            // The click acts only while the circle's isJoin is "0". Disabling the button first
            // blocks repeated taps until joinCircle's callback enables it again. Open circles join
            // with an empty reason, and invite circles ask for one in a dialog.
            btnAddCircle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("0".equals(circleHeadEntity.isJoin)) {
                        btnAddCircle.setEnabled(false);
                        if ("1".equals(circleHeadEntity.authority)) {// 开放  直接加入
                            joinCircle(circleHeadEntity, "");
                        } else if ("2".equals(circleHeadEntity.authority)) {//邀请
                            RecommendDialog dialog = new RecommendDialog(DetailsActivity.this);
                            dialog.setTitleTv("申请理由");
                            dialog.setEtRecommend("请输入申请理由");
                            dialog.setToastMessage("请输入申请理由");
                            dialog.setClickRecommend(new RecommendDialog.ClickRecommend() {

                                @Override
                                public void recomment(String recommend) {
                                    joinCircle(circleHeadEntity, recommend);
                                }
                            });
                            dialog.show();
                        }
                    }

                }
            });
        }
    }

    /**
     * 加入圈子
     *
     * @param circle 实体
     */
    private void joinCircle(final CircleHome circle, String message) {
        // Posts the join request with the given reason. Code "0000" marks the circle as joined and
        // shows either the verifying icon for invite circles or the joined label. Code "0088"
        // marks it as pending ("2") and hides the button. Any other code only shows the server
        // message, and an empty body changes nothing.
        HttpUtils http = HttpUtilHelp.getHttpUtil();
        SendParams params = RemoteImpl.getInstance().joinCircle(circle.id, message);
        http.send(params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                LogUtil.i(getRequestUrl());
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                LogUtils.i(result);
                btnAddCircle.setEnabled(true);

                if (!TextUtils.isEmpty(result)) {
                    RootVo temp = JSON.parseObject(result, RootVo.class);
                    if ("0000".equals(temp.getCode())) {
                        // Updating the shared CircleHome object makes the add-button listener
                        // ignore later taps.
                        circle.isJoin = "1";
                        if ("2".equals(circle.authority)) {
                            ivCircleVerifying.setVisibility(View.VISIBLE);
                            btnAddCircle.setVisibility(View.INVISIBLE);
                        } else {
                            btnAddCircle.setText("已加入");
                            btnAddCircle.setBackgroundDrawable(null);
                        }
                        // Sets the static joinedCirclerefresh flag on HomeSubFragment after a
                        // successful join.
                        HomeSubFragment.joinedCirclerefresh = true;
                    } else if ("0088".equals(temp.getCode())) {
                        btnAddCircle.setVisibility(View.INVISIBLE);
                        circle.isJoin = "2";
                        if ("2".equals(circle.authority)) {
                            ivCircleVerifying.setVisibility(View.VISIBLE);
                        }
                        showShortToast(temp.getMsg());
                    } else {
                        showShortToast(temp.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                LogUtil.i(msg);
                btnAddCircle.setEnabled(true);
            }
        });
    }


    /**
     * Requests page pageNo of the comments for moudleId and type, passing createDate from the
     * previous page. A "0000" response hands the list and totalCount to setComment, records the
     * next createDate and advances pageNo. Any other code only stops the refresh indicator.
     */
    public void loadComment(final String moudleId, final String type) {
        loading = true;
        HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
        try {
            SendParams params = RemoteImpl.getInstance().getComments(moudleId, createDate, type, String.valueOf(pageNo));
            httpHandler = httpUtils.send(params, new RequestCallBack<String>() {

                @Override
                public void onStart() {
                    super.onStart();
                    LogUtils.i(getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    loading = false;
                    String strResult = responseInfo.result;
                    Log.i("", "result=" + strResult);
                    commentListEntity = JSON.parseObject(strResult, CommentListEntity.class);
                    if ("0000".equals(commentListEntity.getCode())) {
                        if (pageNo == 1) {
                            // Only the first page wires the footer listeners, so a refresh that
                            // sets pageNo back to 1 wires them again.
                            ininListener();
                        }
                        // totalPages must be a numeric string here, or parseInt throws inside the
                        // callback.
                        totalPage = Integer.parseInt(commentListEntity.totalPages);
                        setComment(commentListEntity.result, commentListEntity.totalCount);
                        if (!Utils.isEmptyList(commentListEntity.result)) {
                            // Example: page 1 succeeds, so createDate becomes the first listed
                            // comment's date and pageNo becomes 2 for the next request.
                            createDate = commentListEntity.result.get(0).createDate;
                        }
                        pageNo++;
                    } else {
                        setRefreshing(false);
                    }


                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    LogUtils.i("error" + msg);
                    setRefreshing(false);
                    loading = false;
                }
            });
        } catch (Exception e) {
        }
    }


    /**
     * 设置评论数据
     *
     * @param result
     */
    protected abstract void setComment(List<CommentEntity> result, String totalCount);

    protected abstract List<CommentEntity> getComment();


    protected abstract void addNewComment(CommentEntity result);


    /**
     * Builds the request map with the current user as whoId plus the content. A commodity sends
     * commodityId, type "2" and its source; an article sends its own id and type; a pan dao sends
     * preachId and type "4". extend4 is always the item's owner.
     */
    protected void sendComment(String content) {
        if (rootVo != null) {
            Map<String, String> map = new HashMap<>();
            map.put("whoId", App.getInstance().getUserId_2());
            map.put("content", content);

            if (rootVo instanceof CommodityVo) {
                CommodityVo commodityVo = (CommodityVo) rootVo;
                map.put("moudleId", commodityVo.commodityId);
                map.put("type", "2");
                map.put("extend2", commodityVo.source);
                map.put("extend4", commodityVo.userId);

            } else if (rootVo instanceof ArticleVo) {
                ArticleVo articleVo = (ArticleVo) rootVo;
                map.put("moudleId", articleVo.id);
                map.put("type", articleVo.type);
                map.put("extend2", "");
                map.put("extend4", articleVo.userId);

            } else if (rootVo instanceof PanDaoVo) {
                PanDaoVo panDaoVo = (PanDaoVo) rootVo;
                map.put("moudleId", panDaoVo.preachId);
                map.put("type", "4");
                map.put("extend2", "");
                map.put("extend4", panDaoVo.userId);

            }

            comment(map);
        }
    }

    /**
     * Shows a blocking progress dialog and chooses the reply or comment endpoint from isReply.
     * Both callbacks close the emoji panel, collapse the editor and dismiss the dialog. isReply is
     * not cleared, so later sends keep replying to the same comment until isComment runs.
     */
    protected void comment(Map<String, String> map) {
        HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
        try {
            final LoadingProgressDialog loadingProgressDialog = new LoadingProgressDialog(DetailsActivity.this);
            loadingProgressDialog.show();
            SendParams params;
            if (isReply) {
                map.put("pid", pid);
                map.put("ownerId", ownerId);
                map.put("ownerName", ownerName);
                params = RemoteImpl.getInstance().reply(map);
            } else {
                params = RemoteImpl.getInstance().comment(map);
            }

            // Stores the latest request (comment or comment page) in httpHandler so that onDestroy
            // can cancel it.
            httpHandler = httpUtils.send(params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    LogUtils.i(getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    if (keyboardFragment.isShow()) {
                        keyboardFragment.hideEmojiKeyBoard();
                    }
                    isShowEmoji = false;
                    hideKeyBoard();

                    loadingProgressDialog.dismiss();
                    // The text is cleared on any successful response, but only a "0000" code adds
                    // the parsed comment through addNewComment.
                    etComment.setText("");
                    String result = responseInfo.result;
                    LogUtils.i(result);
                    CommentEntity commentEntity = JSON.parseObject(result, CommentEntity.class);
                    if ("0000".equals(commentEntity.getCode())) {
                        addNewComment(commentEntity);
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    if (keyboardFragment.isShow()) {
                        keyboardFragment.hideEmojiKeyBoard();
                    }
                    isShowEmoji = false;
                    hideKeyBoard();
                    loadingProgressDialog.dismiss();
                    LogUtils.i(msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void comment(String message) {

        if (message.length() == 0) {
            showShortToast("请输入评论内容~");
        } else if (TDevice.getNetworkType() == 0) {
            showShortToast("请检查您的网络");
        } else {
            sendComment(message);
        }
    }


    /**
     * True while the emoji panel was opened through the emoji button; it keeps hideKeyBoard from
     * collapsing the editor.
     */
    private boolean isShowEmoji = false;

    @Override
    protected void onDestroy() {
        isShowEmoji = false;
        // Clears loading and cancels the last tracked request before the activity is torn down.
        setRefreshing(false);
        if (httpHandler != null) {
            httpHandler.cancel();
            httpHandler = null;
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        isShowEmoji = false;
        // While the emoji panel or editor is open, finish only closes them, so the first back
        // press collapses the editor. Otherwise a "from" extra of 0 starts MainActivity before
        // finishing; a missing extra reads as -1 and the activity simply finishes.
        if (keyboardFragment.isShow() || layoutComment.getVisibility() == View.VISIBLE) {
            keyboardFragment.hideEmojiKeyBoard();
            hideKeyBoard();
        } else {
            // from 为 0 时关闭前回到主页
            int from = getIntent().getIntExtra("from", -1);
            if (from == 0) {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
            }
            super.finish();
        }
    }
}
