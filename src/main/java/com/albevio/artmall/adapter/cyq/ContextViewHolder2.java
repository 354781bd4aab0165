package com.albevio.artmall.adapter.cyq;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.albevio.artmall.R;
import com.albevio.artmall.eventbus.WebViewEvent;

import de.greenrobot.event.EventBus;

/**
 * The article/post body row of ArticleDetailsAdapter2: title, author (head, V badge, follow,
 * chat), date, reads and the article page. When the page has finished loading it posts
 * WebViewEvent(true), on which ArticleDetails2Activity shows its list. The row it is given
 * (article_webview_layout) is the container; the holder adds the row's views
 * (article_content_layout) into it.
 */
public class ContextViewHolder2 extends RecyclerView.ViewHolder {

    public TextView tvTime;
    public TextView btnChat;
    public TextView tvNickName;
    public ImageView ivHead;
    public ImageView iconV;
    public TextView btnAttention;
    public TextView tvTitle;
    public WebView webView;
    public TextView tvDate;
    public TextView tvBrowseCount;

    public ContextViewHolder2(View view, Context context) {
        super(view);
        // The inflated views are attached into the given row, so the row must be a ViewGroup. The
        // lookups below only find their views after this step.
        LayoutInflater.from(context).inflate(R.layout.article_content_layout, (ViewGroup) view, true);
        tvTime = (TextView) view.findViewById(R.id.tv_time);
        btnChat = (TextView) view.findViewById(R.id.btn_chat);
        tvNickName = (TextView) view.findViewById(R.id.tv_nickname);
        ivHead = (ImageView) view.findViewById(R.id.iv_head_img);
        iconV = (ImageView) view.findViewById(R.id.icon_v);
        btnAttention = (TextView) view.findViewById(R.id.btn_attention);
        tvTitle = (TextView) view.findViewById(R.id.tv_article_title);
        webView = (WebView) view.findViewById(R.id.wv_article);
        tvDate = (TextView) view.findViewById(R.id.tv_date);
        tvBrowseCount = (TextView) view.findViewById(R.id.tv_browse_count);
        // Scripts in the article page run.
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient also keeps the pages the article opens inside this view.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The event is posted on every finished page, including pages reached by following
                // a link, so listeners may receive it more than once.
                EventBus.getDefault().post(new WebViewEvent(true));
            }
        });
    }
}
