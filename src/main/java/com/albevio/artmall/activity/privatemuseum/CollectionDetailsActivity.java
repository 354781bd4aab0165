/*
 * Shows the detail page for one collection item. onCreate binds the views, then initData reads the
 * item id, source and owner id from the intent and requests the details. On a "0000" reply,
 * setData fills the banner, the like and collect buttons, the intro, the orderly list, the goods
 * card and the tag row, and then loadComment fetches the latest and hot comment lists. The parsed
 * reply held in details is the state everything else shares. Like and collect update its flags and
 * counts locally and call setData again to redraw, and share and comment navigation read its id
 * and names.
 */
package com.albevio.artmall.activity.privatemuseum;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.App;
import com.albevio.artmall.activity.CommentActivity;
import com.albevio.artmall.activity.ShareAbstractActivity;
import com.albevio.artmall.adapter.CommentAdapter;
import com.albevio.artmall.adapter.GoodsBannerPagerAdapter;
import com.albevio.artmall.adapter.OrderlyAdapter;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.CommentListVo;
import com.albevio.artmall.entities.RootVo;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.privatemuseum.CommodityDetails;
import com.albevio.artmall.entities.privatemuseum.CommodityMedias;
import com.albevio.artmall.listener.OnAntiViolenceClickListener;
import com.albevio.artmall.util.DisplayUtil;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.util.Utils;
import com.albevio.artmall.view.LoadingProgressDialog;
import com.albevio.artmall.widget.AutoScrollViewPager;
import com.albevio.artmall.widget.ListViewForScrollView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class CollectionDetailsActivity extends ShareAbstractActivity {

    private AutoScrollViewPager vpBanner;
    private RadioGroup rgBanner;
    private TextView tvCommodityName;
    private TextView tvCommodityIntroduce;
    private TextView btnLike, btnCollect, btnShare;
    private ListViewForScrollView lvOrderly;
    private LinearLayout llOrderly;
    private RelativeLayout rlGoods;
    private LinearLayout llClasses;
    private ImageView ivGoodsPic;
    private TextView tvGoodsName;
    private TextView tvPrice;
    private TextView tvOwner;
    private CommentAdapter commentAdapter;
    private OrderlyAdapter orderlyAdapter;
    private ListViewForScrollView lvTopComments;
    private ListViewForScrollView lvComments;
    /**
     * Null until the first successful load; toComment and the share branch check for this before
     * reading it.
     */
    private CommodityDetails details;
    /**
     * Taken from the intent and passed unchanged into every request here and into the share link;
     * the value "2" also hides the goods card.
     */
    private String source;
    private String commodityId;
    private String commodityUserId;

    /**
     * Format template filled in order with source, the current user's id, the owner id and the
     * item id, behind the App.url prefix.
     */
    String sharePath = App.url + "md/mi?source=%s&userId=%s&toUserId=%s&coId=%s&type=1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_details);

        initView();
        initData();
    }

    private void initView() {
        vpBanner = (AutoScrollViewPager) findViewById(R.id.vp_banner);
        // The banner's height is set to the display width in pixels, so it is square: a
        // 1080-pixel-wide screen gives a 1080 by 1080 banner.
        vpBanner.setLayoutParams(
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        DisplayUtil.getDisplayWidthPixels(this)));
        rgBanner = (RadioGroup) findViewById(R.id.rg_banner);
        tvCommodityName = (TextView) findViewById(R.id.tv_commodity_name);
        tvCommodityIntroduce = (TextView) findViewById(R.id.tv_commodity_introduce);
        btnLike = (TextView) findViewById(R.id.btn_like);
        btnCollect = (TextView) findViewById(R.id.btn_collect);
        btnShare = (TextView) findViewById(R.id.btn_share);
        lvOrderly = (ListViewForScrollView) findViewById(R.id.lv_orderly);
        llOrderly = (LinearLayout) findViewById(R.id.ll_orderly);
        lvOrderly.setFocusable(false);
        rlGoods = (RelativeLayout) findViewById(R.id.rl_goods);
        ivGoodsPic = (ImageView) findViewById(R.id.iv_goods_pic);
        tvGoodsName = (TextView) findViewById(R.id.tv_goods_name);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvOwner = (TextView) findViewById(R.id.tv_owner);
        llClasses = (LinearLayout) findViewById(R.id.ll_classes);
        lvTopComments = (ListViewForScrollView) findViewById(R.id.lv_top_comments);
        // Each comment list gets its own inflated copy of layout_comment as a header, titled "hot"
        // for the top list and "latest" for the other. The header occupies position 0, so a tap on
        // it also reaches the item click listeners below.
        View hotCommentHeader = LayoutInflater.from(this).inflate(R.layout.layout_comment,null);
        TextView title = (TextView) hotCommentHeader.findViewById(R.id.tv_title);
        title.setText("热门评论");
        lvTopComments.addHeaderView(hotCommentHeader);
        lvTopComments.setFocusable(false);
        View latestCommentHeader = LayoutInflater.from(this).inflate(R.layout.layout_comment,null);
        lvComments = (ListViewForScrollView) findViewById(R.id.lv_comments);
        TextView titleS = (TextView) latestCommentHeader.findViewById(R.id.tv_title);
        titleS.setText("最新评论");
        lvComments.addHeaderView(latestCommentHeader);
        lvComments.setFocusable(false);
        btnLike.setOnClickListener(new MyOnClickListener());
        btnCollect.setOnClickListener(new MyOnClickListener());
        btnShare.setOnClickListener(new MyOnClickListener());
    }

    private void initData() {
        commodityId = getIntent().getStringExtra("COMMODITY_ID");
        source = getIntent().getStringExtra("source");
        commodityUserId = getIntent().getStringExtra("COMMODITY_USER_ID");
        // With source "2" the whole rlGoods block, which holds the cover image, name, price and
        // owner, is removed from the layout.
        if ("2".equals(source)) {
            rlGoods.setVisibility(View.GONE);
        }
        loadData(source, commodityId);
        // Every row, the header included, opens the comment screen; the position is ignored.
        lvTopComments.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toComment();
            }
        });
        lvComments.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toComment();
            }
        });
    }

    /**
     * The imgs list only decides how many indicator buttons are built. The pager adapter itself is
     * built from details, so the pages come from the same reply. One radio button is added per
     * image only when there are two or more, and the first is checked; onPageSelected then checks
     * the button whose index matches the new page.
     */
    private void initViewPage(final ArrayList<String> imgs) {
        // Old indicators are cleared because setData, and so this method, runs again after each
        // like or collect.
        rgBanner.removeAllViews();
        if (imgs.size() > 1) {

            for (int x = 0; x < imgs.size(); x++) {
                RadioButton button = (RadioButton) LayoutInflater.from(this).inflate(R.layout.radiobutton, null);
                rgBanner.addView(button);
            }
            RadioButton button = (RadioButton) rgBanner.getChildAt(0);
            button.setChecked(true);
        }
        GoodsBannerPagerAdapter bannerPagerAdapter = new GoodsBannerPagerAdapter(this,details);
        vpBanner.setAdapter(bannerPagerAdapter);

        vpBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                RadioButton rb = (RadioButton) rgBanner.getChildAt(position);
                rb.setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Shows a loading dialog and then sends the details request built by RemoteImpl. Both reply
     * paths dismiss the dialog first. Code "0000" fills the page through setData, and "0617" shows
     * an item-deleted toast. An empty body or any other code falls through to the generic
     * load-failed toast. Exceptions thrown while building or sending the request are only printed.
     */
    private void loadData(String source, String commodityId) {
        HttpUtils httpUtils = new HttpUtils();

        try {
            loadingProgressDialog = new LoadingProgressDialog(this);
            loadingProgressDialog.show();
            SendParams params = RemoteImpl.getInstance().getCommodityDetails(source, commodityId);
            httpUtils.send(params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    LogUtils.i(">>>>>>>>>>>>>>>>>+" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dismiss();
                    String result = responseInfo.result;
                    if (!TextUtils.isEmpty(result)) {
                        details = JSON.parseObject(result, CommodityDetails.class);
                        LogUtil.i("result" + result);
                        // Each handled code returns early, so the closing failure toast is reached
                        // only for an empty body or an unrecognised code.
                        if ("0000".equals(details.getCode())) {
                            setData();
                            return;
                        } else if ("0617".equals(details.getCode())) {
                            showShortToast("该藏品已删除");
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
            e.printStackTrace();
        }
    }

    /**
     * Redraws the page entirely from details and ends by calling loadComment. Each redraw after a
     * like or collect therefore also re-requests the comment lists.
     */
    private void setData() {
        titleText.setText(details.getName());
        ArrayList<String> imgs = new ArrayList<>();
        // Only each media entry's thumbnail is collected; its size sets the number of banner
        // indicators.
        for (CommodityMedias medias : details.getMedias()) {
            imgs.add(medias.getThum());
        }
        initViewPage(imgs);
        Drawable drawable = null;
        // An isLike of "0" means not yet liked. Any other value shows the checked icon and makes
        // the button unclickable, and there is no path back to "0".
        if ("0".equals(details.getIsLike())) {
            drawable = getResources().getDrawable(R.drawable.btn_like);
        } else {
            drawable = getResources().getDrawable(R.drawable.btn_like_check);
            btnLike.setClickable(false);
        }
        // setCompoundDrawables draws with the bounds already on the drawable, unlike the
        // WithIntrinsicBounds variant. The bounds are therefore set to the drawable's minimum
        // size, or the icon would not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // A count of "0" shows the label text instead of a number; "12" is shown as 12.
        if ("0".equals(details.getEnjoyCount())) {
            btnLike.setText("喜欢");
        } else {
            btnLike.setText(details.getEnjoyCount());
        }
        btnLike.setCompoundDrawables(drawable, null, null, null);
        if ("0".equals(details.getIsCollect())) {
            drawable = getResources().getDrawable(R.drawable.btn_collect);
        } else {
            drawable = getResources().getDrawable(R.drawable.btn_collect_check);
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        btnCollect.setCompoundDrawables(drawable, null, null, null);

        if ("0".equals(details.getCollectCount())) {
            btnCollect.setText("收藏");
        } else {
            btnCollect.setText(details.getCollectCount());
        }
        tvCommodityName.setText(details.getName());
        tvCommodityIntroduce.setText(details.getIntro());
        // The orderly section is hidden when the list is null or empty. Otherwise the adapter is
        // created on the first fill only and reused, with its data replaced on each redraw.
        if (details.getOrderly() == null || details.getOrderly().size() == 0 || "[]".equals(details.getOrderly())) {
            llOrderly.setVisibility(View.GONE);
        } else {
            llOrderly.setVisibility(View.VISIBLE);
            if (orderlyAdapter == null) {
                orderlyAdapter = new OrderlyAdapter(this);
                lvOrderly.setAdapter(orderlyAdapter);
            }
            orderlyAdapter.setData(details.getOrderly());
        }
        // The cover URL is passed through Utils.getShareUrl with a size suffix. Glide loads it
        // with the application context, shows the placeholder until the image arrives and caches
        // it on disk.
        Glide.with(getApplicationContext())
                .load(Utils.getShareUrl(details.getCover(), "@200w_1l_90q"))
                .crossFade()
                .placeholder(R.drawable.default_img_bg)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivGoodsPic);
        tvGoodsName.setText(details.getName());
        // Shows the price after the yuan sign, so a price of "99" reads "￥:99".
        tvPrice.setText(String.format("￥:%s", details.getPrice()));
        tvOwner.setText(details.getOwner());
        String[] sign = details.getSign();
        // setData runs again after like/collect, so old tags are cleared first
        llClasses.removeAllViews();
        // Each tag string gets its own inflated view_tv_attention view, added in array order.
        for (String signText : sign) {
            View view = LayoutInflater.from(this).inflate(R.layout.view_tv_attention, null);
            TextView tvAttention = (TextView) view.findViewById(R.id.tv_attention);
            tvAttention.setText(signText);
            llClasses.addView(view);
        }
        loadComment();
    }

    /**
     * Runs only for a logged-in user and only ever sends a like, never an unlike. On a "0000"
     * reply it sets isLike to "1", adds one to enjoyCount and redraws. It then posts the updated
     * details object on the default EventBus so subscribers elsewhere can refresh. Failure replies
     * and other codes are silent.
     */
    private void likeCommodity() {
        if (isLogin()) {
            HttpUtils httpUtils = new HttpUtils();
            try {
                SendParams params = RemoteImpl.getInstance().likeCommodity(source, details.getId(), commodityUserId, "2");
                httpUtils.send(params, new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        LogUtil.i(getRequestUrl());
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        if (!TextUtils.isEmpty(result)) {
                            RootVo temp = JSON.parseObject(result, RootVo.class);
                            if ("0000".equals(temp.getCode())) {
                                details.setIsLike("1");
                                // The count is kept as a string, so it is parsed, incremented and
                                // stored back: "5" becomes "6", and "0" becomes "1", which
                                // replaces the like label with the number on redraw.
                                int count = Integer.parseInt(details.getEnjoyCount()) + 1;
                                details.setEnjoyCount(String.valueOf(count));
                                setData();
                                EventBus.getDefault().post(details);
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Toggles the collect state for a logged-in user. Type "1" is sent when the item is not
     * collected and "2" when it is, together with the item id and details.getUcsId(). The local
     * flag and count change only on a "0000" reply, so the failure toasts still see the old state
     * and name the intended action.
     */
    private void collectCommodity() {
        if (isLogin()) {
            HttpUtils httpUtils = new HttpUtils();
            try {
                String type;
                if ("0".equals(details.getIsCollect())) {
                    type = "1";
                } else {
                    type = "2";
                }
                SendParams params = RemoteImpl.getInstance().collectCommodity(source, details.getId(), details.getUcsId(), type);
                httpUtils.send(params, new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        LogUtil.i(getRequestUrl());
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        if (!TextUtils.isEmpty(result)) {
                            RootVo temp = JSON.parseObject(result, RootVo.class);
                            if ("0000".equals(temp.getCode())) {
                                // For example, a collected item with count "3" becomes uncollected
                                // with count "2", and an uncollected item with count "0" becomes
                                // collected with count "1".
                                int count = Integer.parseInt(details.getCollectCount());
                                if ("0".equals(details.getIsCollect())) {
                                    details.setIsCollect("1");
                                    count = count + 1;
                                } else {
                                    details.setIsCollect("0");
                                    count = count - 1;
                                }
                                details.setCollectCount(String.valueOf(count));
                                setData();
                            } else {
                                if ("0".equals(details.getIsCollect())) {
                                    showShortToast("收藏失败");
                                } else {
                                    showShortToast("取消收藏失败");
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        if ("0".equals(details.getIsCollect())) {
                            showShortToast("收藏失败");
                        } else {
                            showShortToast("取消收藏失败");
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Routes the like, collect and share taps by view id through the onAVClick hook of
     * OnAntiViolenceClickListener.
     */
    private class MyOnClickListener extends OnAntiViolenceClickListener {

        @Override
        public void onAVClick(View v) {
            switch (v.getId()) {
                case R.id.btn_like:
                    likeCommodity();
                    break;
                case R.id.btn_collect:
                    collectCommodity();
                    break;
                case R.id.btn_share:
                    if (isLogin() && details != null) {
                        // A share tap is ignored until a load has set details.
                        String url = String.format(sharePath,source, App.getInstance().getUserId_2(), commodityUserId,details.getId());
                        setShareType(1);
                        // setShareType(1) is called before setShare, and the museum name, item
                        // name, intro and cover are passed with the link.
                        setShare(details.getMuseumName(),details.getName(),details.getIntro(),null,url,details.getCover());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Public click handler that acts only on the ll_comment view, which opens the comment screen;
     * every other id does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_comment:
                toComment();
                break;
            default:
        }
    }

    /**
     * Passes the item id, the fixed values "1" and "2", the owner id and source to CommentActivity
     * under keys KEY to KEY5. It returns without navigating while details is still null.
     */
    private void toComment() {
        if (details == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("KEY", details.getId());
        bundle.putString("KEY2", "1");
        bundle.putString("KEY3", "2");
        bundle.putString("KEY4", commodityUserId);
        bundle.putString("KEY5", source);
        toActivity(CommentActivity.class, bundle);
    }

    /**
     * Requests comments using the intent's commodityId rather than details.getId(), through the
     * shared client from HttpUtilHelp. On a "0000" reply, each list is shown with a fresh
     * CommentAdapter when it has entries. An empty list is set INVISIBLE rather than GONE, so it
     * still takes up its space. Any other outcome leads to a failure toast, and exceptions while
     * sending are dropped.
     */
    private void loadComment() {
        HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
        try {
            SendParams rp = RemoteImpl.getInstance().findFreeComments(commodityId, commodityUserId, "1", "2");
            httpUtils.send(rp, new RequestCallBack<String>() {

                @Override
                public void onStart() {
                    super.onStart();
                    LogUtils.i(">>>>>>>>" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    if (!TextUtils.isEmpty(result)) {
                        CommentListVo temp = JSON.parseObject(result, CommentListVo.class);
                        if ("0000".equals(temp.getCode())) {
                            if (temp.getResult() != null && temp.getResult().size() > 0) {
                                lvComments.setVisibility(View.VISIBLE);
                                // Each list gets its own new adapter on every load, so the
                                // commentAdapter field ends up referring to the hot-comments
                                // adapter whenever hot comments exist.
                                commentAdapter = new CommentAdapter(CollectionDetailsActivity.this, "2");
                                commentAdapter.setIsZan(false);
                                lvComments.setAdapter(commentAdapter);
                                commentAdapter.setCommentList(temp.getResult());
                            } else {
                                lvComments.setVisibility(View.INVISIBLE);
                            }
                            if(temp.getHots() != null && temp.getHots().size() >0) {
                                lvTopComments.setVisibility(View.VISIBLE);
                                commentAdapter = new CommentAdapter(CollectionDetailsActivity.this, "2");
                                commentAdapter.setIsZan(false);
                                lvTopComments.setAdapter(commentAdapter);
                                commentAdapter.setCommentList(temp.getHots());
                            }else{
                                lvTopComments.setVisibility(View.INVISIBLE);
                            }
                            return;
                        } else {
                            showShortToast(temp.getMsg());
                        }
                    }
                    showShortToast("数据加载失败");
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
