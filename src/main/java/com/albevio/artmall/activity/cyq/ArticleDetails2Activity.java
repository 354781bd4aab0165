/*
 * Shows one article or post in a RecyclerView whose adapter holds the article body, a WebView, a
 * praise row and a paged comment list, and handles praising, reprinting and sharing the item. The
 * item type and id are read from the launching intent in setTitle and initData. onPostCreate then
 * starts the refresh indicator and calls loadData, which fetches the details, hands them to the
 * adapter and chains into loadComment for the first comment page. The list stays invisible until a
 * WebViewEvent reports that the page has finished. Scrolling to the end pulls further comment
 * pages through the shared paging fields pageNo, totalPage, loading and LoadMore.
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
import com.albevio.artmall.adapter.cyq.ArticleDetailsAdapter2;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.RootVo;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.baseentity.CommentEntity;
import com.albevio.artmall.entities.cyp.ArticleVo;
import com.albevio.artmall.entities.cyp.PraiseEntity;
import com.albevio.artmall.eventbus.WebViewEvent;
import com.albevio.artmall.refresh.EndlessRecyclerOnScrollListener;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.util.TDevice;
import com.albevio.artmall.util.Utils;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 美文详情
 */
public class ArticleDetails2Activity extends DetailsActivity {

    private RecyclerView rvArticle;

    private ArticleDetailsAdapter2 mArticleDetailsAdapter;
    private LinearLayoutManager mLinearLayoutManager;

    private String Id;//文章id
    private String type;//类型，3:美文，6:帖子

    @Override
    protected void onPostCreate( Bundle savedInstanceState ) {
        super.onPostCreate( savedInstanceState );
        // The isRegistered check avoids registering this activity with EventBus twice. onDestroy
        // unregisters it the same way.
        if (!EventBus.getDefault().isRegistered( this )) {
            EventBus.getDefault().register( this );
        }
        // Posting defers the refresh indicator to a later pass of the main looper instead of
        // setting it inside onPostCreate itself.
        new Handler().post( new Runnable() {
            @Override
            public void run() {
                ArticleDetails2Activity.this.setRefreshing( true );
            }
        } );
        // loadData relies on type and Id already having been read from the intent by setTitle and
        // initData.
        loadData();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_details_layout;
    }

    @Override
    public String setTitle() {
        // The title and the request type both depend on type. "6" gives the post title here, and
        // any value other than "3" makes loadData use the posts endpoint.
        type = getIntent().getStringExtra( "KEY2" );
        return "6".equals( type ) ? "帖子详情" : "文章详情";
    }

    @Override
    public void initView() {
        super.initView();
        rvArticle = (RecyclerView) findViewById( R.id.rv_behavior );
        // The list stays hidden until onEventMainThread receives a page-finished WebViewEvent, so
        // a half-rendered body is never shown.
        rvArticle.setVisibility( View.INVISIBLE );
    }

    @Override
    public void initData() {
        Id = getIntent().getStringExtra( "KEY" );
        // toComment set to true makes setComment scroll to the comments and open the keyboard once
        // the first page arrives.
        toComment = getIntent().getBooleanExtra( "KEY3", false );
        circleId = getIntent().getStringExtra( "INTENT_KEY_CIRCLEID" );
        mLinearLayoutManager = new LinearLayoutManager( this );
        rvArticle.setLayoutManager( mLinearLayoutManager );
        mArticleDetailsAdapter = new ArticleDetailsAdapter2( this );
        mArticleDetailsAdapter.setItemClickListener( this );
        mArticleDetailsAdapter.setAuthorityStateCallBack( this );
        rvArticle.setAdapter( mArticleDetailsAdapter );
        // No footer and no more-data flag are shown until setComment learns the page count.
        mArticleDetailsAdapter.setHasMoreDataAndFooter( false, false );
        rvArticle.addOnScrollListener( new EndlessRecyclerOnScrollListener( mLinearLayoutManager ) {
            @Override
            public void onLoadMore() {
                // LoadMore is only set to true by setComment when the first page reports totalPage
                // above 1, so single-page comment lists never page.
                if (LoadMore)
                    mSwipeRefreshLayout.postDelayed( new Runnable() {
                        @Override
                        public void run() {
                            // totalPage below pageNo means every page is loaded. For example, with
                            // totalPage 3 and pageNo 4, the footer switches to its no-more state.
                            // The check against loading keeps a second request from starting while
                            // one is in flight.
                            if (totalPage < pageNo) {
                                if (totalPage > 0)
                                    mArticleDetailsAdapter.setHasMoreDataAndFooter( false, true );
                            } else if (!loading) {
                                loadComment( Id, type );
                            }
                        }
                    }, 1000 );

            }
        } );
    }

    @Override
    public void loadData() {
        // loading stays true while a request runs and is read by the scroll listener to avoid
        // duplicate loads.
        loading = true;
        HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
        try {
            SendParams params;
            if ("3".equals( type )) {
                params = RemoteImpl.getInstance().getArticleDetails( Id, type, circleId );
            } else {
                params = RemoteImpl.getInstance().getPostsDetails( Id, type, circleId );
            }
            httpHandler = httpUtils.send(
                    params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            Log.i( "fdsfk", ">>>>" + getRequestUrl() );
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            String result = responseInfo.result;

                            ArticleVo mArticleVo = JSON.parseObject( result, ArticleVo.class );
                            // "0000" is treated as success. "0100" and "0999" are treated as a
                            // deleted item. For any other code nothing happens here, and the
                            // indicator is left for the WebViewEvent handler to clear.
                            if ("0000".equals( mArticleVo.getCode() )) {
                                mArticleDetailsAdapter.setArticle( mArticleVo );
                                setOperation( mArticleVo );
                                // On the first page, when more than one comment page is known, the
                                // adapter's more-data flag is switched back on after setArticle.
                                if (!mArticleDetailsAdapter.hasMoreData() && pageNo == 1 && totalPage > 1) {
                                    mArticleDetailsAdapter.setHasMoreData( true );
                                }
                                // Comments are requested only after the article succeeds, so the
                                // comment rows always come after an article row.
                                loadComment( Id, type );
                            } else if ("0100".equals( mArticleVo.getCode() ) || "0999".equals( mArticleVo.getCode() )) {
                                if ("6".equals( type ))
                                    showShortToast( "该帖子已被删除" );
                                else
                                    showShortToast( "该文章已被删除" );
                                setRefreshing( false );
                            }

                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            showShortToast( "您当前网络状态不佳，请稍后重试" );
                            setRefreshing( false );
                        }
                    }
            );
        } catch (Exception e) {
        }
    }

    @Override
    public void zan(View v) {
        // A network type of 0 is treated as offline, and neither the local praise state nor the
        // server is touched.
        if (TDevice.getNetworkType() == 0) {
            showShortToast( "请检查您的网络" );
        } else {
            // An empty praiseCount counts as 0. Any praiseStatus other than "0" means the current
            // user has already praised. For example, count "12" with status "1" becomes "11" with
            // status "0".
            int praiseNum = Integer.parseInt( TextUtils.isEmpty( mArticleDetailsAdapter.getArticleVo().praiseCount ) ? "0" : mArticleDetailsAdapter.getArticleVo().praiseCount );
            if (!"0".equals( mArticleDetailsAdapter.getArticleVo().praiseStatus )) {
                setBtnZanLevel( 0 );
                praiseNum--;
                mArticleDetailsAdapter.getArticleVo().praiseStatus = "0";
                mArticleDetailsAdapter.getArticleVo().praiseCount = String.valueOf( praiseNum );
                // Only the first entry matching the current user is removed. The break right after
                // the removal also stops the for-each loop from iterating a list it has just
                // changed.
                for (PraiseEntity praise : mArticleDetailsAdapter.getArticleVo().praises) {
                    if (!praise.userId.equals( App.getInstance().getUserId_2() ))
                        continue;
                    mArticleDetailsAdapter.getArticleVo().praises.remove( praise );
                    if (Utils.isEmptyList( mArticleDetailsAdapter.getArticleVo().praises )) {
                        // When the last praise is removed, the praise row disappears. The rows
                        // after it are then refreshed so their positions bind again.
                        mArticleDetailsAdapter.notifyItemRemoved( getPraisePosition() );
                        if (getPraisePosition() != mArticleDetailsAdapter.getBasicItemCount() - 1)
                            mArticleDetailsAdapter.notifyItemRangeChanged( getPraisePosition(), mArticleDetailsAdapter.getBasicItemCount() - getPraisePosition() );
                    }
                    break;
                }
                mArticleDetailsAdapter.notifyItemChanged( getPraisePosition() );
            } else {
                v.startAnimation( btnAnim );
                setBtnZanLevel( 1 );
                mArticleDetailsAdapter.getArticleVo().praiseStatus = "1";
                praiseNum += 1;
                mArticleDetailsAdapter.getArticleVo().praiseCount = String.valueOf( praiseNum );

                PraiseEntity praise = new PraiseEntity();
                praise.userId = App.getInstance().getUserId_2();
                praise.avatar = App.getInstance().getIconPath();
                praise.isPavilion = App.getInstance().getIsPavilion();

                // If the list was empty, the praise row did not exist before, so it is reported as
                // inserted rather than changed. The new praise always goes to the front.
                if (Utils.isEmptyList( mArticleDetailsAdapter.getArticleVo().praises )) {
                    mArticleDetailsAdapter.getArticleVo().praises.add( 0, praise );
                    if (mArticleDetailsAdapter.getArticleVo().praises.size() == 1) {
                        mArticleDetailsAdapter.notifyItemInserted( getPraisePosition() );
                        if (getPraisePosition() != mArticleDetailsAdapter.getBasicItemCount() - 1)
                            mArticleDetailsAdapter.notifyItemRangeChanged( getPraisePosition(), mArticleDetailsAdapter.getBasicItemCount() - getPraisePosition() );
                    }
                } else {
                    mArticleDetailsAdapter.getArticleVo().praises.add( 0, praise );
                    mArticleDetailsAdapter.notifyItemChanged( getPraisePosition() );
                }
            }
            HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
            try {
                ArticleVo articleVo = mArticleDetailsAdapter.getArticleVo();
                // The request sends the status that was just toggled locally. Neither callback
                // changes the local state, so the screen keeps the toggled praise whatever the
                // server answers.
                SendParams params = RemoteImpl.getInstance().addPraise( articleVo.id, articleVo.userId, articleVo.type, articleVo.praiseStatus );
                httpUtils.send(
                        params,
                        new RequestCallBack<String>() {
                            @Override
                            public void onStart() {
                                super.onStart();
                                LogUtils.i( getRequestUrl() );
                            }

                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                String result = responseInfo.result;
                                LogUtils.i( result );
                            }

                            @Override
                            public void onFailure(HttpException error, String msg) {

                            }
                        }
                );
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns 1 once the adapter holds an article and 0 before. The article occupies row 0, the
     * praise row sits right after it, and setComment scrolls to that value plus 1 to reach the
     * first comment.
     */
    private int getPraisePosition() {
        int position = 0;
        if (mArticleDetailsAdapter.getArticleVo() != null) position++;
        return position;
    }

    @Override
    protected void setComment( final List<CommentEntity> mData, String totalCount ) {
        // Only the first page resets the footer and clears old comments. Later pages go straight
        // to setCommentVos.
        if (pageNo == 1) {
            mSwipeRefreshLayout.postDelayed( new Runnable() {
                @Override
                public void run() {
                    // The 300 ms delay gives the list time to lay out before scrolling. Both flags
                    // are cleared so the jump and the keyboard happen only once.
                    if (toComment || toRelay) {
                        if (!Utils.isEmptyList( mData )) {
                            ((LinearLayoutManager) rvArticle.getLayoutManager()).scrollToPositionWithOffset( getPraisePosition() + 1, 0 );
                        }
                        showKeyBoard();
                        toComment = false;
                        toRelay = false;
                    }
                }
            }, 300 );

            // An empty first page hides the footer and returns before clearComment, so existing
            // comments are not cleared.
            if (Utils.isEmptyList( mData )) {
                mArticleDetailsAdapter.setHasMoreDataAndFooter( false, false );
                return;
            }
            if (totalPage > 1) {
                LoadMore = true;
                mArticleDetailsAdapter.setHasMoreDataAndFooter( true, true );
            } else {
                LoadMore = false;
                mArticleDetailsAdapter.setHasMoreDataAndFooter( false, true );
            }

            mArticleDetailsAdapter.clearComment();
        }

        mArticleDetailsAdapter.setCommentVos( mData, totalCount );
    }

    @Override
    protected void addNewComment(CommentEntity comment) {
        mArticleDetailsAdapter.addOneComment( comment );
    }

    @Override
    protected List<CommentEntity> getComment() {
        return mArticleDetailsAdapter.getComment();
    }

    @Override
    public void relayOrRecommend( View v ) {
        // Reprinting is refused for the user's own content or when reprintStatus is already "1".
        // Otherwise the button is raised before the request answers.
        if (App.getInstance().getUserId_2().equals( mArticleDetailsAdapter.getArticleVo().userId )) {
            showShortToast( "不能转载自己的内容哦" );
        } else if ("1".equals( mArticleDetailsAdapter.getArticleVo().reprintStatus )) {
            String message;
            if ("6".equals( mArticleDetailsAdapter.getArticleVo().type )) {
                message = "您已经转载过该帖子，不能重复转载哦";
            } else {
                message = "您已经转载过该文章，不能重复转载哦";
            }
            showShortToast( message );
        } else {
            v.startAnimation( btnAnim );
            if ("0".equals( mArticleDetailsAdapter.getArticleVo().reprintStatus )) {
                setBtnRelayLevel( 1 );
            }
            HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
            try {
                SendParams params = RemoteImpl.getInstance().reprint(
                        mArticleDetailsAdapter.getArticleVo().id,
                        mArticleDetailsAdapter.getArticleVo().userId,
                        mArticleDetailsAdapter.getArticleVo().type );
                httpUtils.send(
                        params,
                        new RequestCallBack<String>() {

                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                String result = responseInfo.result;
                                RootVo rootVo = JSON.parseObject( result, RootVo.class );
                                // Setting reprintStatus to "1" only on "0000" makes the next tap
                                // show the already-reprinted message. A failure leaves the button
                                // level as it is.
                                if ("0000".equals( rootVo.getCode() )) {
                                    mArticleDetailsAdapter.getArticleVo().reprintStatus = "1";
                                    String message;
                                    if ("6".equals( mArticleDetailsAdapter.getArticleVo().type )) {
                                        message = "该帖子转载成功";
                                    } else {
                                        message = "该文章转载成功";
                                    }
                                    showShortToast( message );
                                }
                            }

                            @Override
                            public void onFailure(HttpException error, String msg) {
                                String message;
                                if ("6".equals( mArticleDetailsAdapter.getArticleVo().type )) {
                                    message = "该帖子转载失败，请稍后重试";
                                } else {
                                    message = "该文章转载失败，请稍后重试";
                                }
                                showShortToast( message );
                            }
                        }
                );
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void share() {
        ArticleVo articleVo = mArticleDetailsAdapter.getArticleVo();
        String articShareUrl;
        // Posts and articles differ only in the share path and its query key. The item id fills
        // the %s placeholder.
        if ("6".equals( type )) {//帖子分享

            articShareUrl = App.SHARE_URL + "share/post?postId=%s";

            setShareType( 1 );
            String shareUrl = String.format( articShareUrl, articleVo.id );
            // The thumbnail is the first picture with the size suffix appended, or "1" when the
            // item has no pictures.
            setShare( articleVo.title,
                    articleVo.content,
                    "",//imgUrl
                    null,//bitmap
                    shareUrl,
                    Utils.isEmptyList( articleVo.pictureSet ) ? "1" : Utils.getShareUrl( articleVo.pictureSet.get( 0 ).getUrl(), "@200w_1l_90q" ) ); //缩略图

        } else {//文章分享

            articShareUrl = App.SHARE_URL + "share/dynamic?dynamicId=%s";
            setShareType( 1 );
            String shareUrl = String.format( articShareUrl, articleVo.id );
            //分享内容
            setShare( articleVo.title,
                    articleVo.content,
                    "",//imgUrl
                    null,//bitmap
                    shareUrl,
                    Utils.isEmptyList( articleVo.pictureSet ) ? "1" : Utils.getShareUrl( articleVo.pictureSet.get( 0 ).getUrl(), "@200w_1l_90q" ) ); //缩略图
        }
    }

    // Called on the main thread when a WebViewEvent is posted
    public void onEventMainThread( WebViewEvent viewEvent ) {
        // EventBus delivers this on the main thread by its method-name convention. Only a finished
        // page reveals the list and stops the refresh indicator.
        if (viewEvent.isPageFinished()) {
            rvArticle.post( new Runnable() {
                @Override
                public void run() {
                    rvArticle.setVisibility( View.VISIBLE );
                }
            } );
            setRefreshing( false );
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mArticleDetailsAdapter.mWebView != null) {
            LogUtils.i( "mArticleDetailsAdapter.mWebView" );
            try {
                // WebView.onResume is looked up and invoked by name through reflection. Any
                // failure is only printed, so resuming the activity never fails because of it.
                Class.forName( "android.webkit.WebView" ).getMethod( "onResume", (Class[]) null ).invoke( mArticleDetailsAdapter.mWebView, (Object[]) null );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mArticleDetailsAdapter.mWebView != null) {
            LogUtils.i( "mArticleDetailsAdapter.mWebView" );
            try {
                // This mirrors onResume, pausing the adapter's WebView through reflection. Errors
                // are printed and ignored.
                Class.forName( "android.webkit.WebView" ).getMethod( "onPause", (Class[]) null ).invoke( mArticleDetailsAdapter.mWebView, (Object[]) null );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered( this )) {
            EventBus.getDefault().unregister( this );
        }
        if (mArticleDetailsAdapter.mWebView != null) {
            // Loading is stopped before the WebView is destroyed. The adapter's mWebView reference
            // is not cleared afterwards.
            mArticleDetailsAdapter.mWebView.stopLoading();
            mArticleDetailsAdapter.mWebView.destroy();
        }
    }

}
