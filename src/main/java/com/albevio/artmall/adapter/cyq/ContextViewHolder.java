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

/**
 * The article body row of ArticleDetailsAdapter: title, author (head, V badge, level, circle
 * role, chat), time and the article page. The row it is given (article_webview_layout) is the
 * container; the holder adds the row's views (article_content_layout) into it.
 */
public class ContextViewHolder extends RecyclerView.ViewHolder {

    public TextView btnChat;
    public TextView tvNickName;
    public ImageView tvLevel;
    public TextView tvIdentity;
    public ImageView ivHead;
    public ImageView iconV;
    public TextView tvTitle;
    public WebView webView;
    public TextView tvTime;

    public ContextViewHolder(View view, Context context) {
        super(view);
        // The inflated views are attached into the given row, so the row must be a ViewGroup. The
        // lookups below only find their views after this step.
        LayoutInflater.from(context).inflate(R.layout.article_content_layout, (ViewGroup) view, true);
        // Each view is found once, when the holder is made, and reused on every rebind.
        btnChat = (TextView) view.findViewById(R.id.btn_chat);
        tvNickName = (TextView) view.findViewById(R.id.tv_nickname);
        tvLevel = (ImageView) view.findViewById(R.id.tv_level);
        tvIdentity = (TextView) view.findViewById(R.id.tv_identity);
        ivHead = (ImageView) view.findViewById(R.id.iv_head_img);
        iconV = (ImageView) view.findViewById(R.id.icon_v);
        tvTitle = (TextView) view.findViewById(R.id.tv_article_title);
        webView = (WebView) view.findViewById(R.id.wv_article);
        tvTime = (TextView) view.findViewById(R.id.tv_time);
        // This row shows no follow button, nor the date and reads line.
        view.findViewById(R.id.btn_attention).setVisibility(View.GONE);
        view.findViewById(R.id.tv_date).setVisibility(View.GONE);
        view.findViewById(R.id.tv_browse_count).setVisibility(View.GONE);
        // Scripts in the article page run.
        webView.getSettings().setJavaScriptEnabled(true);
        // Pages the article opens stay in this view.
        webView.setWebViewClient(new WebViewClient());
    }
}
