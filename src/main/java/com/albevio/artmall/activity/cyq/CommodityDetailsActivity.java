/*
 * Builds the commodity page on the shared details base class. onPostCreate reads the extras,
 * starts the spinner and loads the commodity. On a good answer the adapter receives the commodity
 * and the first comment page is requested; later pages come from scrolling near the end. The
 * adapter holds the commodity and the comments, and like, recommend and share read the commodity
 * from it and change it in place. A like updates the list locally before its request, while a
 * recommendation waits for the server's code. The inherited pageNo, totalPage, loading and
 * LoadMore decide when another comment page is requested.
 */
package com.albevio.artmall.activity.cyq;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.App;
import com.albevio.artmall.adapter.cyq.CommodityDetailsAdapter;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.RootVo;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.baseentity.CommentEntity;
import com.albevio.artmall.entities.cyp.CommodityVo;
import com.albevio.artmall.entities.cyp.PraiseEntity;
import com.albevio.artmall.refresh.EndlessRecyclerOnScrollListener;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.util.TDevice;
import com.albevio.artmall.util.Utils;
import com.albevio.artmall.view.RecommendDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 藏品详情 (a commodity posted in a circle or a museum): pictures, owner, orderly timeline, likes
 * and comments, with like (喜欢), recommend, share and comment. Extras: KEY = commodity id,
 * KEY2 = source, KEY3 = jump to the comments, INTENT_KEY_CIRCLEID; the base class reads
 * KEY4/pid/ownerName/ownerId (reply) and from. Comments are module type "2".
 */
public class CommodityDetailsActivity extends DetailsActivity {

    private RecyclerView rvCommodity;
    private CommodityDetailsAdapter commodityDetailsAdapter;
    private String commodityId;
    private String source;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        commodityId = getIntent().getStringExtra("KEY");
        source = getIntent().getStringExtra("KEY2");
        toComment = getIntent().getBooleanExtra("KEY3", false);
        circleId = getIntent().getStringExtra("INTENT_KEY_CIRCLEID");
        // Posted to the main thread so the indicator starts after the pending layout pass instead
        // of in the middle of it.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                setRefreshing(true);
            }
        });
        // Called directly rather than inside the posted Runnable, so the request does not wait for
        // the spinner.
        loadData();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_details_layout;
    }

    @Override
    public String setTitle() {
        return "藏品详情";
    }

    @Override
    public void initView() {
        super.initView();
        rvCommodity = (RecyclerView) findViewById(R.id.rv_behavior);
    }

    @Override
    public void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // The adapter also receives the swipe layout, and this activity serves as both its
        // item-click and authority callback.
        commodityDetailsAdapter = new CommodityDetailsAdapter(this, mSwipeRefreshLayout);
        commodityDetailsAdapter.setItemClickListener(this);
        commodityDetailsAdapter.setAuthorityStateCallBack(this);
        rvCommodity.setLayoutManager(linearLayoutManager);
        rvCommodity.setAdapter(commodityDetailsAdapter);
        rvCommodity.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore() {
                // setComment sets LoadMore to true only when the first comment page reports more
                // than one page.
                if (LoadMore) {
                    // The check runs one second later, against the paging state at that moment.
                    rvCommodity.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Example: with totalPage 3 and pageNo 4, every page is loaded and the
                            // no-more footer shows; totalPage 0 leaves the footer alone. Otherwise
                            // a page is requested unless one is already loading.
                            if (totalPage < pageNo) {
                                if (totalPage > 0)
                                    commodityDetailsAdapter.setHasMoreDataAndFooter(false, true);
                            } else if (!loading) {
                                // Module type "2" identifies commodity comments to the base
                                // loadComment.
                                loadComment(commodityId, "2");
                            }
                        }
                    }, 1000);
                }
            }
        });
    }

    @Override
    public void loadData() {
        HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
        try {
            // Built inside the try, so an exception while building the params or sending is only
            // printed.
            SendParams params = RemoteImpl.getInstance().getNewCommodityDetails(source, commodityId, circleId);
            httpHandler = httpUtils.send(params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    LogUtils.i(getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    CommodityVo commodityVo = JSON.parseObject(responseInfo.result, CommodityVo.class);
                    if ("0000".equals(commodityVo.getCode())) {
                        if (commodityVo.pictureSet == null) {
                            // The adapter's picture pager counts the pictures.
                            commodityVo.pictureSet = new ArrayList<>();
                        }
                        commodityDetailsAdapter.setCommodityVo(commodityVo);
                        setOperation(commodityVo);
                        // If a reload returns while the first comment page is current and more
                        // pages exist, the adapter's more-data flag is turned back on before the
                        // comments reload.
                        if (!commodityDetailsAdapter.hasMoreData() && pageNo == 1 && totalPage > 1) {
                            commodityDetailsAdapter.setHasMoreData(true);
                        }
                        // Comments load only after a good commodity answer, so they follow the
                        // content the adapter now holds.
                        loadComment(commodityId, "2");
                    } else if ("0100".equals(commodityVo.getCode()) || "0999".equals(commodityVo.getCode())) {
                        showShortToast("该藏品已被删除");
                    } else {
                        showShortToast(commodityVo.getMsg());
                    }
                    // The spinner stops after every answer, good or not.
                    setRefreshing(false);
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    setRefreshing(false);
                    showShortToast("您当前网络状态不佳，请稍后重试");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 喜欢 / 取消喜欢: the state, the like strip and the button change at once; the request
     * carries the new state ("1" like, "0" not), and its answer is not waited for.
     */
    @Override
    public void zan(View v) {
        // A network type of 0 from TDevice is treated as no network, and nothing changes.
        if (TDevice.getNetworkType() == 0) {
            showShortToast("请检查您的网络");
            return;
        }
        CommodityVo commodityVo = commodityDetailsAdapter.getCommodityVo();
        if (commodityVo.praises == null) {
            commodityVo.praises = new ArrayList<>();
        }
        // Recorded before the change so the code below can tell whether the like strip row
        // appears, goes away or only changes.
        boolean hadPraises = !commodityVo.praises.isEmpty();
        // Any value other than "0" counts as liked, so the tap unlikes.
        if (!"0".equals(commodityVo.isLike)) {
            setBtnZanLevel(0);
            commodityVo.isLike = "0";
            for (PraiseEntity praise : commodityVo.praises) {
                // Only the first entry with the current user's id is removed; the break right
                // after the remove stops the for-each before it steps over the changed list.
                if (App.getInstance().getUserId_2().equals(praise.userId)) {
                    commodityVo.praises.remove(praise);
                    break;
                }
            }
        } else {
            v.startAnimation(btnAnim);
            setBtnZanLevel(1);
            commodityVo.isLike = "1";
            PraiseEntity praise = new PraiseEntity();
            praise.userId = App.getInstance().getUserId_2();
            praise.avatar = App.getInstance().getIconPath();
            praise.isPavilion = App.getInstance().getIsPavilion();
            // The new like goes first in the list, so the user's avatar leads the strip.
            commodityVo.praises.add(0, praise);
        }
        // The like strip row exists only while there are likes: it appears or goes away, and the
        // comment rows below it move.
        boolean hasPraises = !commodityVo.praises.isEmpty();
        if (hadPraises && !hasPraises) {
            // The strip's position is the same before and after the change (for example 3 with two
            // orderly rows), and every row from there to getBasicItemCount is rebound so the rows
            // below show their new places.
            commodityDetailsAdapter.notifyItemRemoved(getPraisePosition());
            commodityDetailsAdapter.notifyItemRangeChanged(getPraisePosition(), commodityDetailsAdapter.getBasicItemCount() - getPraisePosition());
        } else if (!hadPraises && hasPraises) {
            commodityDetailsAdapter.notifyItemInserted(getPraisePosition());
            commodityDetailsAdapter.notifyItemRangeChanged(getPraisePosition(), commodityDetailsAdapter.getBasicItemCount() - getPraisePosition());
        } else if (hasPraises) {
            commodityDetailsAdapter.notifyItemChanged(getPraisePosition());
        }

        HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
        // Sends the state just set, so a second tap before the answer sends the opposite state;
        // the local change stays whatever the answer is.
        SendParams params = RemoteImpl.getInstance().likeCommodityV2(commodityVo.commodityId, commodityVo.ucsid, commodityVo.source, commodityVo.isLike);
        httpUtils.send(params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                LogUtils.i(getRequestUrl());
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i(responseInfo.result);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
    }

    /**
     * The like strip follows the content row and the orderly rows.
     */
    private int getPraisePosition() {
        CommodityVo commodityVo = commodityDetailsAdapter.getCommodityVo();
        // Example: with three orderly rows the strip is at 1 + 3 = 4; with an empty or null list
        // it is at 1.
        return 1 + (Utils.isEmptyList(commodityVo.orderly) ? 0 : commodityVo.orderly.size());
    }

    @Override
    protected void setComment(final List<CommentEntity> mData, String totalCount) {
        // On the first page the comments are replaced, paging is set from totalPage and any
        // pending jump to the comments is done; later pages only append.
        if (pageNo == 1) {
            mSwipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // toComment and toRelay are cleared after use, so the jump and the keyboard
                    // happen only once.
                    if (toComment || toRelay) {
                        // With no comments there is no comment row to scroll to, but the keyboard
                        // still opens.
                        if (!Utils.isEmptyList(mData))
                            ((LinearLayoutManager) rvCommodity.getLayoutManager()).scrollToPositionWithOffset(commodityDetailsAdapter.getCommentPosition(), 0);
                        showKeyBoard();
                        toComment = false;
                        toRelay = false;
                    }
                }
            }, 300);

            // When page one has no comments, neither more-data nor the footer is set and
            // setCommentVos is not called.
            if (Utils.isEmptyList(mData)) {
                commodityDetailsAdapter.setHasMoreDataAndFooter(false, false);
                return;
            }
            if (totalPage > 1) {
                LoadMore = true;
                commodityDetailsAdapter.setHasMoreDataAndFooter(true, true);
            } else {
                LoadMore = false;
                commodityDetailsAdapter.setHasMoreDataAndFooter(false, true);
            }
            // Cleared only when there are new comments to replace the old ones; the page is then
            // added.
            commodityDetailsAdapter.clearComment();
        }
        commodityDetailsAdapter.setCommentVos(mData, totalCount);
    }

    @Override
    protected void addNewComment(CommentEntity comment) {
        // A comment sent from this screen is added through the adapter without reloading the page.
        commodityDetailsAdapter.addOneComment(comment);
    }

    @Override
    protected List<CommentEntity> getComment() {
        return commodityDetailsAdapter.getComment();
    }

    /**
     * 推荐: asks for a recommendation text, then sends it; "0628" means already recommended.
     */
    @Override
    public void relayOrRecommend(View v) {
        final CommodityVo commodityVo = commodityDetailsAdapter.getCommodityVo();
        // The own-commodity check and the already-recommended check both come before the dialog,
        // so either one stops it from opening.
        if (App.getInstance().getUserId_2().equals(commodityVo.userId)) {
            showShortToast("不能推荐自己的藏品哦");
            return;
        }
        if ("1".equals(commodityVo.isRecommend)) {
            showShortToast("您已经推荐过该藏品");
            return;
        }
        v.startAnimation(btnAnim);
        RecommendDialog dialog = new RecommendDialog(this);
        dialog.setClickRecommend(new RecommendDialog.ClickRecommend() {
            @Override
            public void recomment(String text) {
                HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
                SendParams params = RemoteImpl.getInstance().recommend(commodityVo.commodityId, commodityVo.userId, commodityVo.source, text);
                httpUtils.send(params, new RequestCallBack<String>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        LogUtils.i(getRequestUrl());
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        RootVo rootVo = JSON.parseObject(responseInfo.result, RootVo.class);
                        if ("0000".equals(rootVo.getCode())) {
                            commodityVo.isRecommend = "1";
                            setBtnRelayLevel(1);
                            showShortToast("该藏品推荐成功");
                        } else if ("0628".equals(rootVo.getCode())) {
                            commodityVo.isRecommend = "1";
                            setBtnRelayLevel(1);
                            showShortToast("您已经推荐过该藏品");
                        } else {
                            showShortToast(rootVo.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        showShortToast("该藏品推荐失败，请重试");
                    }
                });
            }
        });
        dialog.show();
    }

    @Override
    public void share() {
        CommodityVo commodityVo = commodityDetailsAdapter.getCommodityVo();
        // Example: source "1" and commodityId "42" give SHARE_URL followed by
        // share/commodity?source=1&commodityId=42.
        String shareUrl = String.format(App.SHARE_URL + "share/commodity?source=%s&commodityId=%s", commodityVo.source, commodityVo.commodityId);
        setShareType(1);
        // The image is the first picture with the same size suffix used elsewhere; when there are
        // no pictures the string "1" is passed instead.
        setShare(commodityVo.commodityName, commodityVo.content, "", null, shareUrl,
                Utils.isEmptyList(commodityVo.pictureSet) ? "1" : Utils.getShareUrl(commodityVo.pictureSet.get(0).getUrl(), "@200w_1l_90q"));
    }
}
