/*
 * Shows one collector-circle post. onCreate inflates a hidden page and reads the post id from the
 * intent, and loadData fetches the post. Only a response whose code is "0000" reveals the page,
 * fills it through setData and then starts loadComment, which needs the loaded post's user id. The
 * parsed DynamicVo in dynamicVo is the state that the click handlers read. Like, collect and
 * follow clicks go through Function, which picks add or delete from the current flag and sends the
 * request; on "0000" it edits that same DynamicVo, redraws with setData and posts it on EventBus.
 */
package com.albevio.artmall.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.my.PersonCenterActivity;
import com.albevio.artmall.adapter.CommentAdapter;
import com.albevio.artmall.adapter.CustomImageViewBitmapLoadCallBack;
import com.albevio.artmall.adapter.DynamicListImageAdapter;
import com.albevio.artmall.adapter.RecommendGoodsAdapter;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.CommentListVo;
import com.albevio.artmall.entities.DynamicVo;
import com.albevio.artmall.entities.ImageVo;
import com.albevio.artmall.entities.RootVo;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.system.Constants;
import com.albevio.artmall.util.BitmapHelp;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.util.NetWorkUtil;
import com.albevio.artmall.util.SharedPreferenceUtil;
import com.albevio.artmall.view.LoadingProgressDialog;
import com.albevio.artmall.widget.ListViewForScrollView;
import com.albevio.artmall.widget.MyGridView;
import com.albevio.artmall.widget.MyImageView;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * 藏友圈详情页面
 */
public class DynamicDetailsActivity extends ShareAbstractActivity implements View.OnClickListener {

    /**
     * Image loader from BitmapHelp.getBitmapUtilsForHead, set in initData before loadData runs;
     * setData uses it for both the avatar and the video cover.
     */
    private BitmapUtils bitmapUtils;

    private ImageView ivHead;
    private TextView tvName;
    private TextView tvTime;
    private TextView tvContext;
    private TextView btnAttention;
    private MyGridView gvImage;
    private MyImageView ivVedio;
    private TextView btnLike;
    private TextView btnCollent;
    private TextView btnShare;
    private TextView btnChat;
    private ListViewForScrollView lvRecommendGoods;
    private RecommendGoodsAdapter recommendGoodsAdapter;
    private ListViewForScrollView lvTopComments;
    private ListViewForScrollView lvComments;
    private CommentAdapter commentAdapter;
    private DynamicListImageAdapter imageAdapter;
    /**
     * Compared with the parsed isFocus/isPraise/isCollect flag in Function: a flag of "0" equals
     * ADD and sends a save request, and every other number, DEL included, sends a delete.
     */
    private static final int ADD = 0;
    private static final int DEL = 1;

    /**
     * Kinds of toggle; Function sends the chosen value to the server as a string (TYPE_LIKE goes
     * as "2") and uses it to pick which counter to update.
     */
    private static final int TYPE_COLLENT = 1;
    private static final int TYPE_LIKE = 2;
    private static final int TYPE_ATTENTION = 3;
    private static final int TYPE_SHARE = 4;
    private static final int TYPE_CHAT = 5;
    /**
     * Post returned by loadData; it stays null until a response is parsed, and Function edits it
     * in place after each successful toggle.
     */
    private DynamicVo dynamicVo = null;
    /**
     * Post id taken from the intent; used for the detail request, the comment request, the share
     * link and the comment screen.
     */
    private String dynamicId;
    /**
     * Root layout, kept so loadData can make it visible once the post has loaded.
     */
    private View dynamicView;
    /**
     * Image URLs for the viewer, rebuilt by setData in the same order as the post's image list, so
     * a grid position is the matching index here when passed to TurntableImageActivity.
     */
    private ArrayList<String> dataImage = new ArrayList<String>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page starts INVISIBLE; only a successful detail response in loadData shows it, so a
        // failed load leaves an empty screen with a toast.
        dynamicView = LayoutInflater.from(this).inflate(
                R.layout.activity_dynamic_details, null);
        dynamicView.setVisibility(View.INVISIBLE);
        setContentView(dynamicView);
        // initView must run first, because initData starts the request whose callback calls
        // setData on the views found there.
        initView();
        initData();
    }

    private void initView() {
        titleText.setText("藏友圈");
        leftText.setOnClickListener(this);
        ivHead = (ImageView) findViewById(R.id.iv_head);
        // Making the avatar focusable and requesting focus puts the initial focus on the avatar at
        // the top of the page rather than on one of the lists below.
        ivHead.setFocusable(true);
        ivHead.setFocusableInTouchMode(true);
        ivHead.setOnClickListener(this);
        ivHead.requestFocus();
        tvName = (TextView) findViewById(R.id.tv_name);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvContext = (TextView) findViewById(R.id.tv_context);
        btnAttention = (TextView) findViewById(R.id.btn_attention);
        ivVedio = (MyImageView) findViewById(R.id.iv_vedio);
        // Full width with 30-pixel side margins, and a 35/17 ratio (about 2.06) is handed to
        // MyImageView; on a 720-pixel-wide screen the cover gets 660 pixels of width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = 30;
        params.rightMargin = 30;
        ivVedio.setLayoutParams(params);
        ivVedio.setRatio(35.0f / 17.0f);
        gvImage = (MyGridView) findViewById(R.id.gv_image);
        btnLike = (TextView) findViewById(R.id.btn_like);
        btnCollent = (TextView) findViewById(R.id.btn_collent);
        btnShare = (TextView) findViewById(R.id.btn_share);
        btnChat = (TextView) findViewById(R.id.btn_chat);
        lvRecommendGoods = (ListViewForScrollView) findViewById(R.id.lv_recommend_goods);
        lvRecommendGoods.setVisibility(View.GONE);
        lvTopComments = (ListViewForScrollView) findViewById(R.id.lv_top_comments);
        TextView tvTitle = null;
        // Both comment lists get a header inflated from the same layout with a different title. A
        // header takes list position 0, but the item listeners set in setData ignore the position,
        // so tapping a header also opens the comment screen.
        View view = LayoutInflater.from(this).inflate(
                R.layout.layout_comment, null);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTitle.setText("热门评论");
        lvTopComments.addHeaderView(view);

        View headerLast = LayoutInflater.from(this).inflate(
                R.layout.layout_comment, null);
        lvComments = (ListViewForScrollView) findViewById(R.id.lv_comments);
        tvTitle = (TextView) headerLast.findViewById(R.id.tv_title);
        tvTitle.setText("最新评论");
        lvComments.addHeaderView(headerLast);
        btnLike.setOnClickListener(this);
        btnCollent.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        btnChat.setOnClickListener(this);
        btnAttention.setOnClickListener(this);
        ivVedio.setOnClickListener(this);

        // Opens the image viewer at the tapped index with the URLs in dataImage; the grid has no
        // items to tap until setData has filled it.
        gvImage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putInt("index", position);
                bundle.putStringArrayList("imgurls", dataImage);
                toActivity(TurntableImageActivity.class, bundle);
            }
        });
    }

    private void initData() {
        // bitmapUtils must exist before loadData's callback reaches setData, so it is created
        // first.
        bitmapUtils = BitmapHelp.getBitmapUtilsForHead(this);
        // The extra named "dynamicVo" carries the post id as a string, not a DynamicVo object;
        // getStringExtra returns null when it is absent.
        dynamicId = getIntent().getStringExtra(
                "dynamicVo");
        loadData();
    }

    /**
     * Copies dynamicVo into the views. It runs once after loading and again after each successful
     * toggle, so each branch sets state from the current flags rather than relying on the fresh
     * layout.
     */
    private void setData() {
        if (dynamicVo != null) {
            bitmapUtils.display(ivHead, dynamicVo.getIconPath(),
                    new CustomImageViewBitmapLoadCallBack());
            tvName.setText(dynamicVo.getNickName());
            tvTime.setText(dynamicVo.getCreateDate());
            tvContext.setText(dynamicVo.getContent());
            // 控制游客情况下的关注
            if (TextUtils.isEmpty(App.getInstance().getUserId_2())) {
                btnAttention.setVisibility(View.GONE);
            }
            // When the post belongs to the current user, the follow button, the chat area and its
            // divider line are all hidden.
            if (dynamicVo.getUserId().equals(App.getInstance().getUserId_2())) {
                btnAttention.setVisibility(View.GONE);
                findViewById(R.id.ll_chat).setVisibility(View.GONE);
                findViewById(R.id.view_line).setVisibility(View.GONE);
            }

            // The video field is loaded as a cover image, with default_video shown while loading
            // and on failure; playback is handled in onClick.
            if (TextUtils.isEmpty(dynamicVo.getVideo())) {
                ivVedio.setVisibility(View.GONE);
            } else {
                BitmapDisplayConfig displayConfig = new BitmapDisplayConfig();
                displayConfig.setLoadingDrawable(getResources().getDrawable(R.drawable.default_video));
                displayConfig.setLoadFailedDrawable(getResources().getDrawable(R.drawable.default_video));
                bitmapUtils.display(ivVedio, dynamicVo.getVideo(), displayConfig);
                ivVedio.setVisibility(View.VISIBLE);
            }

            // The adapter is created on the first call only; later redraws reuse it.
            if (imageAdapter == null) {
                imageAdapter = new DynamicListImageAdapter(this);
                gvImage.setAdapter(imageAdapter);
            }

            // Reset to visible on every redraw, then hidden again when the post has no images.
            gvImage.setVisibility(View.VISIBLE);
            if (dynamicVo.getImgList() == null
                    || dynamicVo.getImgList().size() == 0) {
                gvImage.setVisibility(View.GONE);
            } else {
                // IMG_MODEL decides which URL goes into dataImage: 1 gives model 1, 2 gives model
                // 0, 0 takes NetWorkUtil's result for the current network, and any other stored
                // value leaves model at -1.
                int img_model = SharedPreferenceUtil.getInstance(
                        Constants.USERS).getInt("IMG_MODEL");
                int model = -1;
                switch (img_model) {
                    case 0:
                        model = NetWorkUtil.getNetWorkInfoType(this);
                        break;

                    case 1:
                        model = 1;
                        break;

                    case 2:
                        model = 0;
                        break;
                    default:
                        break;
                }
                dataImage.clear();
                // Only model 0 collects getImg(); every other model, -1 included, collects
                // getSource(). IMG_MODEL 2 fills dataImage with getImg() URLs, IMG_MODEL 1 with
                // getSource() URLs, while the adapter always receives the whole ImageVo list.
                for(ImageVo img : dynamicVo.getImgList()){
                    if(model == 0){
                        dataImage.add(img.getImg());
                    } else {
                        dataImage.add(img.getSource());
                    }
                }
                imageAdapter.setData(dynamicVo.getImgList());
            }
        }

        // Both listeners ignore the tapped position and open the comment screen.
        lvComments.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) { // 跳转到评论界面
                toComment();
            }
        });
        lvTopComments.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) { // 跳转到评论界面
                toComment();
            }
        });
        // Counters are strings: "0" shows the label text and any other value shows the number
        // itself, so a praise count of "12" displays as 12.
        if ("0".equals(dynamicVo.getPraiseNum())) {
            btnLike.setText("喜欢");
        } else {
            btnLike.setText(dynamicVo.getPraiseNum());
        }
        Drawable d;
        // Compound drawables need bounds, so each icon is sized to its own minimum width and
        // height before being placed left of the text; a flag of "0" picks the plain icon and
        // anything else the checked one.
        if ("0".equals(dynamicVo.getIsPraise())) {
            d = getResources().getDrawable(R.drawable.btn_like);
            d.setBounds(0, 0, d.getMinimumWidth(),
                    d.getMinimumHeight());
            btnLike.setCompoundDrawables(d, null, null, null);
        } else {
            d = getResources().getDrawable(R.drawable.btn_like_check);
            d.setBounds(0, 0, d.getMinimumWidth(),
                    d.getMinimumHeight());
            btnLike.setCompoundDrawables(d, null, null, null);
        }
        // 收藏
        if ("0".equals(dynamicVo.getCollectNum())) {
            btnCollent.setText("收藏");
        } else {
            btnCollent.setText(dynamicVo.getCollectNum());
        }
        if ("0".equals(dynamicVo.getIsCollect())) {
            d = getResources().getDrawable(R.drawable.btn_collect);
            d.setBounds(0, 0, d.getMinimumWidth(),
                    d.getMinimumHeight());
            btnCollent.setCompoundDrawables(d, null, null, null);
        } else {
            d = getResources().getDrawable(R.drawable.btn_collect_check);
            d.setBounds(0, 0, d.getMinimumWidth(),
                    d.getMinimumHeight());
            btnCollent.setCompoundDrawables(d, null, null, null);
        }
        // A focus flag of "0" selects the attention selector and anything else selects the
        // already-following selector.
        if ("0".equals(dynamicVo.getIsFocus())) {
            btnAttention
                    .setBackgroundResource(R.drawable.btn_attention_small_selector);
        } else {
            btnAttention
                    .setBackgroundResource(R.drawable.btn_onattention_small_selector);
        }
        if ("0".equals(dynamicVo.getIsFocus())) {
            btnAttention
                    .setBackgroundResource(R.drawable.btn_attention_small_selector);
        } else {
            btnAttention
                    .setBackgroundResource(R.drawable.btn_onattention_small_selector);
        }
    }

    @Override
    public void onClick(View v) {
        // Follow, like, chat and collect do nothing unless isLogin() returns true; share checks
        // dynamicVo for null first.
        switch (v.getId()) {
            case R.id.title_left_tv:
                finish();
                break;
            case R.id.btn_attention: // 关注
                if (isLogin()) {
                    // The current isFocus flag becomes addOrDel, so an unfollowed poster ("0")
                    // sends a save and a followed one ("1") sends a delete.
                    Function(Integer.parseInt(dynamicVo.getIsFocus()), TYPE_ATTENTION, Constants.TYPE_PEOPLE);
                }
                break;
            case R.id.iv_head: // 跳转到个人中心
                PersonCenterActivity.toMineActivity(DynamicDetailsActivity.this, dynamicVo.getUserId());
                break;
            case R.id.btn_like: // 喜欢
                if (isLogin()) {
                    Function(Integer.parseInt(dynamicVo.getIsPraise()), TYPE_LIKE, Constants.TYPE_DYNAMIC);
                }
                break;
            case R.id.btn_share: // 分享
                if (dynamicVo == null) {
                    break;
                }
                // Share uses the poster's nickname and the post text, with an empty string and
                // null as the next two arguments; the link is App.url plus
                // "dynamic/shareDynamic?id=" plus the post id, ending in "?id=42" for id 42.
                setShare(dynamicVo.getNickName(), dynamicVo.getContent(), "",
                        null, App.url + "dynamic/shareDynamic?id="
                                + dynamicId, "1");
                break;
            case R.id.btn_chat: // 聊天
                if (isLogin()) {
                    ChatRoomActivity.chatByUserId(this, dynamicVo.getUserId()
                            , dynamicVo.getNickName(), dynamicVo.getIconPath());
                }
                break;
            case R.id.ll_comment: // 跳转到评论界面
                toComment();
                break;
            case R.id.iv_vedio: // 播放视频
                if (dynamicVo.getVideo().startsWith("http://")) {
                    if (dynamicVo.getVideo().endsWith(".mp4")
                            || dynamicVo.getVideo().endsWith(".3gp")) {
                        Uri uri = Uri.parse(dynamicVo.getVideo());
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        Log.v("URI:::::::::", uri.toString());
                        intent.setDataAndType(uri, "video/mp4");
                        startActivity(intent);
                    } else {
                        WebViewActivity.toWebViewActivity(this, "",
                                dynamicVo.getVideo());
                    }
                }
                break;
            case R.id.btn_collent: // 收藏
                if (isLogin()) {
                    // Collect passes the literal object type "2", where follow and like pass
                    // constants.
                    Function(Integer.parseInt(dynamicVo.getIsCollect()),
                            TYPE_COLLENT, "2");
                }
                break;

            default:
                break;
        }
    }

    /**
     * Passes the post id, the fixed values "2" and "2" (the same pair loadComment sends to
     * findFreeComments) and the poster's user id to CommentActivity.
     */
    private void toComment() {
        Bundle bundle = new Bundle();
        bundle.putString("KEY", dynamicId);
        bundle.putString("KEY2", "2");
        bundle.putString("KEY3", "2");
        bundle.putString("KEY4", dynamicVo.getUserId());
        toActivity(CommentActivity.class, bundle);
    }

    /**
     * 点赞/收藏/关注
     */
    private void Function(final int addOrDel, final int type,
                           String objectType) {
        // Like and collect target the post id, while follow targets the poster's user id; any
        // other type would send an empty id.
        String objectId = "";
        switch (type) {
            case TYPE_COLLENT:
            case TYPE_LIKE:
                objectId = dynamicVo.getDynamicId();
                break;
            case TYPE_ATTENTION:
                objectId = dynamicVo.getUserId();
                break;
            default:
                break;
        }
        SendParams params = null;

        // Both builders can throw UnsupportedEncodingException; then params stays null and neither
        // a request nor a dialog follows.
        try {
            if (addOrDel == ADD) {
                params = RemoteImpl.getInstance().saveFunction(null, objectId,
                        objectType, String.valueOf(type));
            } else {
                params = RemoteImpl.getInstance().deleteFunction(null, objectId,
                        objectType, String.valueOf(type));
            }
        } catch (UnsupportedEncodingException e) {
            params = null;
            e.printStackTrace();
        }

        if (params != null) {
            // The dialog field is reused if loadData has already created one.
            if (loadingProgressDialog == null) {
                loadingProgressDialog = new LoadingProgressDialog(this);
            }
            loadingProgressDialog.show();
            HttpUtils http = new HttpUtils();
            // A cache expiry of zero keeps the toggle request from being answered out of the
            // xUtils response cache.
            http.configCurrentHttpCacheExpiry(0);
            http.send(params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    LogUtil.i(getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    LogUtil.i(responseInfo.result);
                    String result = responseInfo.result;
                    // The dialog is dismissed before parsing, so it closes even when the body is
                    // empty or the code is not "0000".
                    loadingProgressDialog.dismiss();
                    if (!TextUtils
                            .isEmpty(result)) {
                        RootVo vo = JSON.parseObject(result,
                                RootVo.class);
                        // Only on "0000" does local state change, applied to the existing counter:
                        // collectNum "5" with ADD becomes isCollect "1" and "6", with DEL "0" and
                        // "4". Follow has no counter, only its flag. Any other code toasts the
                        // server message.
                        if ("0000".equals(vo.getCode())) {
                            if (type == TYPE_COLLENT) {
                                int num = Integer.parseInt(dynamicVo
                                        .getCollectNum());
                                if (addOrDel == ADD) {
                                    dynamicVo.setIsCollect("1");
                                    dynamicVo.setCollectNum("" + (num + 1));
                                } else {
                                    dynamicVo.setIsCollect("0");
                                    dynamicVo.setCollectNum("" + (num - 1));
                                }
                            } else if (type == TYPE_LIKE) {
                                int num = Integer.parseInt(dynamicVo
                                        .getPraiseNum());
                                if (addOrDel == ADD) {
                                    dynamicVo.setIsPraise("1");
                                    dynamicVo.setPraiseNum("" + (num + 1));
                                } else {
                                    dynamicVo.setIsPraise("0");
                                    dynamicVo.setPraiseNum("" + (num - 1));
                                }
                            } else {
                                if (addOrDel == ADD) {
                                    dynamicVo.setIsFocus("1");
                                } else {
                                    dynamicVo.setIsFocus("0");
                                }
                            }
                            // Redraw from the edited object, then publish that same DynamicVo
                            // instance on the default EventBus so other subscribers can update.
                            setData();
                            EventBus.getDefault().post(dynamicVo);// 发收状态改变的动态
                        } else {
                            showShortToast(vo.getMsg());
                        }
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    LogUtil.i(msg);
                    loadingProgressDialog.dismiss();
                    // On network failure the dialog closes and dynamicVo is left as it was, so the
                    // buttons keep their previous state.
                    showShortToast(getString(R.string.on_failure));
                }
            });
        }
    }


    /**
     * 加载数据
     */
    private void loadData() {
        HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
        try {
            // A new dialog is created on every detail load, replacing any earlier one held in the
            // field.
            loadingProgressDialog = new LoadingProgressDialog(this);
            loadingProgressDialog.show();
            SendParams params = RemoteImpl.getInstance().getDynamicDetail(dynamicId);
            httpUtils.send(params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    LogUtils.i("mmm" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dismiss();
                    String result = responseInfo.result;
                    if (!TextUtils.isEmpty(result)) {
                        // The whole body is parsed into DynamicVo, which carries the response code
                        // alongside the post fields; the page appears and comments load only for
                        // "0000", and every other outcome falls through to the toast.
                        dynamicVo = JSON.parseObject(result, DynamicVo.class);
                        if ("0000".equals(dynamicVo.getCode())) {
                            dynamicView.setVisibility(View.VISIBLE);
                            setData();
                            // Comments load after setData because their request needs the poster's
                            // user id from dynamicVo.
                            loadComment();
                            return;
                        }
                    }
                    showShortToast("数据加载失败");
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    dismiss();
                    showShortToast("数据加载失败");
                }
            });
        } catch (Exception e) {
        }
    }

    // 加载评论
    private void loadComment() {
        HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
        try {
            // Sends the post id, the poster's user id and the same "2","2" pair that toComment
            // passes to CommentActivity; no progress dialog is shown for this request.
            SendParams params = RemoteImpl.getInstance().findFreeComments(
                    dynamicId, dynamicVo.getUserId(), "2","2");
            httpUtils.send(params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    LogUtils.i(">>>>>>>>" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    if (!TextUtils.isEmpty(result)) {
                        CommentListVo temp = JSON.parseObject(
                                result,
                                CommentListVo.class);
                        if ("0000".equals(temp.getCode())) {
                            // Latest comments come from getResult() and hot ones from getHots().
                            // Each list gets its own new CommentAdapter, and the commentAdapter
                            // field ends up holding the last one built. An empty or missing list
                            // makes its ListView INVISIBLE, which still keeps its space.
                            if (temp.getResult() != null
                                    && temp.getResult().size() > 0) {
                                lvComments.setVisibility(View.VISIBLE);
                                commentAdapter = new CommentAdapter(
                                        DynamicDetailsActivity.this,
                                        "1");
                                commentAdapter.setIsZan(false);
                                lvComments
                                        .setAdapter(commentAdapter);
                                commentAdapter
                                        .setCommentList(temp.getResult());
                            } else {
                                lvComments.setVisibility(View.INVISIBLE);
                            }
                            if (temp.getHots() != null
                                    && temp.getHots().size() > 0) {
                                lvTopComments.setVisibility(View.VISIBLE);
                                commentAdapter = new CommentAdapter(
                                        DynamicDetailsActivity.this,
                                        "1");
                                commentAdapter.setIsZan(false);
                                lvTopComments
                                        .setAdapter(commentAdapter);
                                commentAdapter.setCommentList(temp
                                        .getHots());
                            } else {
                                lvTopComments.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            // A parsed response with any other code toasts its own message, while
                            // an empty body toasts the generic load-failure text.
                            showShortToast(temp.getMsg());
                        }
                    } else {
                        showShortToast("数据加载失败");
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    showShortToast("数据加载失败");
                }
            });
        } catch (Exception e) {
        }
    }
}
