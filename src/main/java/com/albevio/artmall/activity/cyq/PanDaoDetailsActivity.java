/*
 * Shows one post with its pictures, likes and paged comments in a RecyclerView, built on
 * DetailsActivity, which holds the shared paging and flag fields (pageNo, totalPage, loading,
 * LoadMore, toComment, toRelay) and the loadComment request. onPostCreate reads the intent extras,
 * turns on the refresh spinner and calls loadData. A successful detail response is handed to the
 * adapter and then starts the first comment load; pages of comments come back through the
 * setComment override. Like and reprint first change the adapter's PanDaoVo and the button state
 * on screen, then send the request. getPraisePosition finds the likes row so that only that row
 * and the rows after it are refreshed.
 */
package com.albevio.artmall.activity.cyq;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.App;
import com.albevio.artmall.adapter.cyq.PanDaoDetailsAdapter;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.RootVo;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.baseentity.CommentEntity;
import com.albevio.artmall.entities.cyp.PanDaoVo;
import com.albevio.artmall.entities.cyp.PraiseEntity;
import com.albevio.artmall.refresh.EndlessRecyclerOnScrollListener;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.util.TDevice;
import com.albevio.artmall.util.Utils;

import java.util.List;

public class PanDaoDetailsActivity extends DetailsActivity {

    private RecyclerView rvPanDao;
    private PanDaoDetailsAdapter panDaoDetailsAdapter;
    private String preachId;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // preachId has to be read before loadData runs, because the detail, comment, like and
        // reprint requests all send it.
        preachId = getIntent().getStringExtra("KEY");
        toComment = getIntent().getBooleanExtra("KEY3", false);
        circleId = getIntent().getStringExtra("INTENT_KEY_CIRCLEID");
        // Posting the call to the main-thread queue turns the spinner on after onPostCreate has
        // returned, not during it.
        new Handler().post(new Runnable() {
            @Override public void run() {
                setRefreshing(true);
            }
        });
        loadData();
    }

    @Override public int getContentViewId() {
        return R.layout.activity_details_layout;
    }

    @Override public String setTitle() {
        return "盘道详情";
    }

    @Override public void initView() {
        super.initView();
        rvPanDao = ((RecyclerView) findViewById(R.id.rv_behavior));
    }

    @Override public void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        panDaoDetailsAdapter = new PanDaoDetailsAdapter(this);
        panDaoDetailsAdapter.setItemClickListener(this);
        panDaoDetailsAdapter.setAuthorityStateCallBack(this);
        rvPanDao.setLayoutManager(linearLayoutManager);
        rvPanDao.setAdapter(panDaoDetailsAdapter);
        // After a one-second delay, onLoadMore either ends paging or fetches the next page. With
        // totalPage 3 and pageNo 4, the footer switches to "no more data". With totalPage 3 and
        // pageNo 2, the next page is requested unless a load is already running.
        rvPanDao.addOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override public void onLoadMore() {
                if (LoadMore) {
                    rvPanDao.postDelayed(new Runnable() {
                        @Override public void run() {
                            if (totalPage < pageNo) {
                                // When totalPage is 0, nothing is changed.
                                if (totalPage > 0)
                                    panDaoDetailsAdapter.setHasMoreDataAndFooter(false, true);
                            } else {
                                if (!loading)
                                    loadComment(preachId, "4");
                            }
                        }
                    }, 1000);
                }
            }
        });
    }

    @Override public void loadData() {
        HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();

        try {
            SendParams params = RemoteImpl.getInstance().getPanDaoDetails(preachId, circleId);
            httpHandler = httpUtils.send(params, new RequestCallBack<String>() {
                @Override public void onStart() {
                    super.onStart();
                    Log.i("Tag", ">>>>>>" + getRequestUrl());
                }

                // Code "0000" fills the screen. "0100" and "0999" show the deleted-post toast, and
                // any other code is ignored. The spinner is stopped in every case.
                @Override public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    PanDaoVo panDaoVo = JSON.parseObject(result, PanDaoVo.class);
                    if ("0000".equals(panDaoVo.getCode())) {
                        panDaoDetailsAdapter.setPanDaoVo(panDaoVo);
                        setOperation(panDaoVo);
                        // On the first page, if the server reports more than one page but the
                        // adapter holds no more-data flag, the flag is set again so further paging
                        // is allowed.
                        if (!panDaoDetailsAdapter.hasMoreData() && pageNo == 1 && totalPage > 1) {
                            panDaoDetailsAdapter.setHasMoreData(true);
                        }
                        // Comments are requested only after the details arrive, so they can be
                        // shown below the post. "4" is the same type value that is sent with likes
                        // and reprints.
                        loadComment(preachId, "4");
                    } else if ("0100".equals(panDaoVo.getCode()) || "0999".equals(panDaoVo.getCode())) {
                        showShortToast("该盘道已被删除");
                    }
                    setRefreshing(false);
                }

                @Override public void onFailure(HttpException error, String msg) {
                    setRefreshing(false);
                    showShortToast("您当前网络状态不佳，请稍后重试");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void zan(View v) {
        if (TDevice.getNetworkType() == 0) {
            showShortToast("请检查您的网络");
            return;
        } else {
            // An empty count counts as 0. A count that is not a number makes parseInt throw
            // NumberFormatException.
            int praiseNum = Integer.parseInt(TextUtils.isEmpty(panDaoDetailsAdapter.getPanDaoVo().praiseCount) ? "0" : panDaoDetailsAdapter.getPanDaoVo().praiseCount);
            // Any status other than "0" counts as already liked, so this branch removes the like.
            // For example, a count of "5" becomes "4" and the status becomes "0".
            if (!"0".equals(panDaoDetailsAdapter.getPanDaoVo().praiseStatus)) {
                setBtnZanLevel(0);
                praiseNum -= 1;
                panDaoDetailsAdapter.getPanDaoVo().praiseStatus = "0";
                panDaoDetailsAdapter.getPanDaoVo().praiseCount = praiseNum + "";
                // Only the current user's first entry is removed. The break straight after remove
                // stops the for-each iterator before it can throw ConcurrentModificationException.
                for (PraiseEntity praise : panDaoDetailsAdapter.getPanDaoVo().praises) {
                    if (!praise.userId.equals(App.getInstance().getUserId_2()))
                        continue;
                    panDaoDetailsAdapter.getPanDaoVo().praises.remove(praise);
                    // Removing the last like removes the likes row itself. Every row after it
                    // shifts up by one, so those rows are rebound as well.
                    if (Utils.isEmptyList(panDaoDetailsAdapter.getPanDaoVo().praises)) {
                        panDaoDetailsAdapter.notifyItemRemoved(getPraisePosition());
                        if (getPraisePosition() != panDaoDetailsAdapter.getBasicItemCount() - 1)

                            panDaoDetailsAdapter.notifyItemRangeChanged(getPraisePosition(), panDaoDetailsAdapter.getBasicItemCount() - getPraisePosition());
                    }
                    break;
                }
                panDaoDetailsAdapter.notifyItemChanged(getPraisePosition());
            } else {
                v.startAnimation(btnAnim);
                setBtnZanLevel(1);
                panDaoDetailsAdapter.getPanDaoVo().praiseStatus = "1";
                praiseNum += 1;

                panDaoDetailsAdapter.getPanDaoVo().praiseCount = praiseNum + "";
                PraiseEntity praiseEntity = new PraiseEntity();
                praiseEntity.userId = App.getInstance().getUserId_2();
                praiseEntity.avatar = App.getInstance().getIconPath();
                praiseEntity.isPavilion = App.getInstance().getIsPavilion();

                // Adding the first like creates the likes row. This is reported as an insertion,
                // and the rows below it are rebound because their positions move.
                if (Utils.isEmptyList(panDaoDetailsAdapter.getPanDaoVo().praises)) {
                    panDaoDetailsAdapter.getPanDaoVo().praises.add(0, praiseEntity);
                    if (panDaoDetailsAdapter.getPanDaoVo().praises.size() == 1) {

                        panDaoDetailsAdapter.notifyItemInserted(getPraisePosition());
                        if (getPraisePosition() != panDaoDetailsAdapter.getBasicItemCount() - 1)

                            panDaoDetailsAdapter.notifyItemRangeChanged(getPraisePosition(), panDaoDetailsAdapter.getBasicItemCount() - getPraisePosition());
                    }
                } else {
                    // If likes already exist, the row stays where it is and is only redrawn with
                    // the new avatar first.
                    panDaoDetailsAdapter.getPanDaoVo().praises.add(0, praiseEntity);
                    panDaoDetailsAdapter.notifyItemChanged(getPraisePosition());
                }
            }

            final PanDaoVo panDaoVo = panDaoDetailsAdapter.getPanDaoVo();

            HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();

            try {
                // The request carries the new status: "1" after liking, "0" after unliking. The
                // callbacks only log, so the change made on screen stays whatever the response is.
                SendParams params = RemoteImpl.getInstance().addPraise(panDaoVo.preachId, panDaoVo.userId, "4", panDaoVo.praiseStatus);
                httpUtils.send(params, new RequestCallBack<String>() {
                    @Override public void onStart() {
                        super.onStart();
                        LogUtils.i("<<<<<" + getRequestUrl());
                    }

                    @Override public void onSuccess(ResponseInfo<String> responseInfo) {
                        String result = responseInfo.result;
                        LogUtils.i(result);
                    }

                    @Override public void onFailure(HttpException error, String msg) {
                    }
                });
            } catch (Exception e) {
            }
        }
    }

    /**
     * Gives the adapter position of the likes row. It is 0 when no PanDaoVo is loaded, otherwise
     * the number of pictures plus 1. For example, 3 pictures give 4 and no pictures give 1.
     */
    private int getPraisePosition() {
        int position = 0;
        if (panDaoDetailsAdapter.getPanDaoVo() != null) {
            position += (Utils.isEmptyList(panDaoDetailsAdapter.getPanDaoVo().pictureSet) ? 0 : panDaoDetailsAdapter.getPanDaoVo().pictureSet.size()) + 1;
        }
        return position;
    }

    @Override
    protected void setComment(final List<CommentEntity> mData, String totalCount) {
        // The first page reached a screen opened in order to comment or relay. After 300 ms the
        // list scrolls to the first row below the likes, if comments exist, and the keyboard
        // opens. Both flags are then cleared so this happens only once.
        if (pageNo == 1) {
            mSwipeRefreshLayout.postDelayed(new Runnable() {
                @Override public void run() {
                    if (toComment || toRelay) {
                        if (!Utils.isEmptyList(mData))
                            ((LinearLayoutManager) rvPanDao.getLayoutManager()).scrollToPositionWithOffset(getPraisePosition() + 1, 0);
                        showKeyBoard();
                        toComment = false;
                        toRelay = false;
                    }
                }
            }, 300);

            // An empty first page hides the more-data footer and returns early, so neither
            // clearComment nor setCommentVos runs.
            if (Utils.isEmptyList(mData)) {
                panDaoDetailsAdapter.setHasMoreDataAndFooter(false, false);
                return;
            }

            // LoadMore is the flag the scroll listener checks. It is true only when the server
            // reports more than one page.
            if (totalPage > 1) {
                LoadMore = true;
                panDaoDetailsAdapter.setHasMoreDataAndFooter(true, true);
            } else {
                LoadMore = false;
                panDaoDetailsAdapter.setHasMoreDataAndFooter(false, true);
            }
            // Existing comments are cleared only when page 1 arrives, so a reload starts from an
            // empty list.
            panDaoDetailsAdapter.clearComment();
        }
        panDaoDetailsAdapter.setCommentVos(mData, totalCount);
    }

    @Override protected void addNewComment(CommentEntity comment) {
        panDaoDetailsAdapter.addOneComment(comment);
    }

    @Override protected List<CommentEntity> getComment() {
        return panDaoDetailsAdapter.getComment();
    }

    /**
     * A reprint is refused with a toast if the post belongs to the current user, or if
     * reprintStatus is already "1".
     */
    @Override public void relayOrRecommend(View v) {
        if (App.getInstance().getUserId_2().equals(panDaoDetailsAdapter.getPanDaoVo().userId)) {
            showShortToast("不能转载自己的内容哦");
            return;
        }
        if ("1".equals(panDaoDetailsAdapter.getPanDaoVo().reprintStatus)) {
            showShortToast("您已经转载过该盘道，不能重复转载哦");
            return;
        }
        v.startAnimation(btnAnim);
        // The relay button is raised before the request, but reprintStatus becomes "1" only when
        // the server answers "0000".
        if ("0".equals(panDaoDetailsAdapter.getPanDaoVo().reprintStatus)) {
            setBtnRelayLevel(1);
        }
        HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
        try {
            SendParams params = RemoteImpl.getInstance().reprint(panDaoDetailsAdapter.getPanDaoVo().preachId, panDaoDetailsAdapter.getPanDaoVo().userId, "4");
            httpUtils.send(params, new RequestCallBack<String>() {
                @Override public void onStart() {
                    super.onStart();
                    LogUtils.i(getRequestUrl());
                }

                @Override public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    RootVo rootVo = JSON.parseObject(result, RootVo.class);
                    if ("0000".equals(rootVo.getCode())) {
                        panDaoDetailsAdapter.getPanDaoVo().reprintStatus = "1";
                        showShortToast("该盘道转载成功");
                    }
                }

                @Override public void onFailure(HttpException error, String msg) {
                    showShortToast("该盘道转载失败，请稍后重试");
                }
            });
        } catch (Exception e) {
        }
    }

    @Override public void share() {
        // %s is replaced with preachId. The share image is the first picture passed through
        // Utils.getShareUrl with the size suffix, or "1" when there are no pictures.
        String commodityShareUrl = App.SHARE_URL + "share/preach?preachId=%s";
        setShareType(1);
        PanDaoVo panDaoVo = panDaoDetailsAdapter.getPanDaoVo();
        String shareUrl = String.format(commodityShareUrl, panDaoVo.preachId);
        setShare(panDaoVo.nickName, panDaoVo.content, "", null, shareUrl, Utils.isEmptyList(panDaoVo.pictureSet) ? "1" : Utils.getShareUrl(panDaoVo.pictureSet.get(0).getUrl(), "@200w_1l_90q"));
    }
}
