/*
 * Shows a profile-style feed of posts in a RecyclerView, with an empty-state row when there is no
 * data, and handles each row's like, repost, comment, share and delete buttons. The adapter keeps
 * a reference to the caller's list of HomeItem objects. Binding fills a NormallViewHolder and
 * attaches one HomeClickOp per row, which holds that row's position and item. Button clicks change
 * the item in memory and refresh its views at once, then send the matching HTTP request through
 * HttpUtils. Most request results are only logged. The isMySelf flag must be set before view
 * holders are created, because each holder picks its buttons from it when it is built.
 */
package com.albevio.artmall.adapter.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.App;
import com.albevio.artmall.activity.ShareActivity;
import com.albevio.artmall.activity.cyq.ArticleDetailsActivity;
import com.albevio.artmall.activity.cyq.CommodityDetailsActivity;
import com.albevio.artmall.activity.cyq.PanDaoDetailsActivity;
import com.albevio.artmall.adapter.cyq.CircleMemHorAdapter;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.emoji.InputHelper;
import com.albevio.artmall.entities.RootVo;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.baseentity.CommentEntity;
import com.albevio.artmall.entities.cyp.CircleUser;
import com.albevio.artmall.entities.home.HomeItem;
import com.albevio.artmall.listener.ItemClickListener;
import com.albevio.artmall.refresh.BaseLoadMoreRecyclerAdapter;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.util.SharedPreferenceUtil;
import com.albevio.artmall.util.Utils;
import com.albevio.artmall.view.RecommendDialog;
import com.albevio.artmall.widget.MyImageView;

import java.util.ArrayList;

/**
 * Feeds BaseLoadMoreRecyclerAdapter through getBasicItemCount, getChildItemViewType,
 * onCreateItemViewHolder and onBindItemViewHolder. The base class's own handling of its String
 * type and of the footer row is not visible here.
 */
public class HomeSubAdapterRecycler extends BaseLoadMoreRecyclerAdapter<String,RecyclerView.ViewHolder> {
    /**
     * The two row kinds: a normal post row, and a single placeholder row used when the list is
     * null or empty.
     */
    private static final int TYPE_NOMALL = 0;
    private static final int TYPE_EMPTY=1;
    private Context mContext;
    /**
     * Holds the list passed to setHomes, not a copy, so a delete here also shrinks the caller's
     * list.
     */
    private  ArrayList<HomeItem> homes;
    private ItemClickListener itemClickListener;
    /**
     * Chooses which button bar a row shows, and which views the holder wires, when it is created.
     */
    private boolean isMySelf=false;
    private Drawable attentionDra, attentionedDra;
    private int normalColor;
    private int contentColor;
    private int nameColor;
    private Animation btnAnim;
    /**
     * Reads the colours and the press animation once, so binds and clicks reuse them instead of
     * loading resources again. The two drawables are sized from their intrinsic width.
     */
    public HomeSubAdapterRecycler(Context context){
        mContext = context;
        nameColor= context.getResources().getColor(R.color.c333333);
        contentColor= context.getResources().getColor(R.color.c999999);
        normalColor= context.getResources().getColor(R.color.ccccccc);
        btnAnim = AnimationUtils.loadAnimation(context,R.anim.btn_anim);
        attentionDra = context.getResources().getDrawable(R.mipmap.icon_add);
        attentionDra.setBounds(0,0,attentionDra.getIntrinsicWidth(),attentionDra.getIntrinsicWidth());
        attentionedDra = context.getResources().getDrawable(R.mipmap.icon_yi_attention);
        attentionedDra.setBounds(0,0, attentionedDra.getIntrinsicWidth(), attentionedDra.getIntrinsicWidth());
    }

    /**
     * Only stores the reference and does not notify the adapter, so the caller must trigger a
     * refresh after setting data.
     */
    public void setHomes(ArrayList<HomeItem> homes){
        this.homes=homes;
    }
    /**
     * A null argument is ignored, so a listener that was set before stays in place.
     */
    public void setItemClickListener(ItemClickListener itemClickListener){
        if(null!=itemClickListener){
            this.itemClickListener=itemClickListener;
        }
    }

    /*
        个人主页是否是我自己的 是的化就有删除的功能
         */
    public void isMySelf(boolean flag) {
        // Holders built while the flag was false keep their non-self wiring and have no delete
        // button. Set this before the first layout pass.
        this.isMySelf=flag;
    }

    /**
     * Chosen by setType. The delete dialog uses it to pick which server call undoes the entry: 1
     * deletes the post, 2 sends an unlike, 3 deletes the repost. Any other value sends nothing,
     * but the row is still removed locally.
     */
    private String contentType;

    /*
    1是自己发布的，2是点赞，3是转载
     */
    public void setType(String type){
        this.contentType=type;
    }
    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder( ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // For an empty list the view type is TYPE_EMPTY at every position, and getBasicItemCount
        // reports 1, so exactly one empty row is built.
        if(viewType==TYPE_EMPTY){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_empty, parent, false);
            holder = new EmptyViewHolder(view);
        }else{
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_person_type_2 , parent, false);
            // The row position comes from the view tag that onBindItemViewHolder sets on every
            // bind, so clicks report the row's latest bound position, not the one it had at
            // creation.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener!=null){
                        itemClickListener.onItemClick((Integer) v.getTag());
                    }
                }
            });
            // The isMySelf value at this moment decides which buttons the holder finds, including
            // whether it has a delete button at all.
            holder = new NormallViewHolder(view,isMySelf);
        }

        return holder;
    }

    @Override
    public int getChildItemViewType(int position) {
     // The type depends only on whether the whole list is empty, never on the position. Example:
     // homes has 3 items, so every position gives TYPE_NOMALL.
     if(Utils.isEmptyList(homes)){
         return TYPE_EMPTY;
     }else{
         return TYPE_NOMALL;
     }
    }

    @Override
    public void onBindItemViewHolder( RecyclerView.ViewHolder holder, int position) {
        // onCreateItemViewHolder reads this tag in the item click listener, so it must be set
        // before any early return.
        holder.itemView.setTag(position);
             if(holder instanceof EmptyViewHolder){

            }else{
                // Any holder that is not the empty type is taken to be a NormallViewHolder, since
                // only these two kinds are created.
                final NormallViewHolder normall = (NormallViewHolder) holder;
                final HomeItem home = homes.get(position);
                // One listener per bind serves every button in the row and tells them apart by
                // view id. It captures this position and the item at that position.
                HomeClickOp click = new HomeClickOp(position, (NormallViewHolder) holder);
                // The avatar URL gets a size suffix from Utils.getShareUrl. It shows one fallback
                // image while loading and another if loading fails.
                Glide.with(mContext).load(Utils.getShareUrl(home.getUser().getIcon(),"@120w_1l_90q")).placeholder(R.drawable.default_head_mine).error(R.drawable.img_default_head).into(normall.head);
                normall.name.setText(home.getUser().getNickname());
                normall.time.setText(home.getDate());
                normall.title.setText(home.getTitle());
                InputHelper.displayEmoji(mContext,home.getContent(),normall.content);
                // Shows the praise count string from the server. A like click later replaces it
                // with the size of the local praise list.
                normall.like_num.setText(home.getPraisenum());
                // Both branches set both bars, so a recycled holder never keeps the visibility
                // from its last item.
                if (isMySelf){//是否是自己
                    normall.rlOptionOther.setVisibility(View.GONE);
                    normall.rlOptionIsSelf.setVisibility(View.VISIBLE);
                }else {
                    normall.rlOptionOther.setVisibility(View.VISIBLE);
                    normall.rlOptionIsSelf.setVisibility(View.GONE);
                }
                // Only the exact string "1" shows the badge. Null or any other value hides it.
                if ("1".equals(home.getUser().getIsOpened())){
                    normall.head_v.setVisibility(View.VISIBLE);
                }else{
                    normall.head_v.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(home.getTitle())){
                    normall.title.setVisibility(View.GONE);
                }else{
                    normall.title.setVisibility(View.VISIBLE);
                }
                if (TextUtils.isEmpty(home.getContent())){
                    normall.content.setVisibility(View.GONE);
                }else{
                    normall.content.setVisibility(View.VISIBLE);
                }
                // A null or empty attachment list hides the whole picture block. Otherwise only
                // the first attachment is shown, and picNum holds the total count.
                if (Utils.isEmptyList(home.getAttainfos())){
                    normall.picLayout.setVisibility(View.GONE);
                }else{
                    normall.picNum.setText(""+home.getAttainfos().size());
                    normall.picLayout.setVisibility(View.VISIBLE);
                    try {
                        // The scale string is parsed as a float. If it is null or not a number,
                        // the exception is caught and logged, the view keeps its previous ratio,
                        // and the image still loads.
                        float ratio = Float.valueOf(home.getAttainfos().get(0).getScale());
                        // Ratios under this threshold are replaced by 0.5625, and the large_pic
                        // label is shown. Example: scale "0.3" gives ratio 0.5625 with the label
                        // visible, while "0.75" stays 0.75 with the label hidden.
                        if (ratio<0.46874997f){//非正常比例的图片
                            ratio = 0.5625f;
                            normall.large_pic.setVisibility(View.VISIBLE);
                        }else{
                            normall.large_pic.setVisibility(View.GONE);
                        }
                        normall.pic.setRatio(ratio);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Resets the image first so a recycled holder does not show the last item's
                    // picture while the new one loads.
                    normall.pic.setImageResource(R.drawable.default_img_bg);
                    // Stores the current item under the picture's view id. The Glide callback
                    // compares against it by identity to spot a stale result.
                    normall.pic.setTag(R.id.img2, home);
                    // A SimpleTarget holds the holder from this bind. If the view is rebound
                    // before the load finishes, the result for the old item is dropped.
                    Glide.with(mContext).load(Utils.getShareUrl(home.getAttainfos().get(0).getUrl(),"@500w_1l_90q")).override(720,1280).error(R.drawable.default_img_bg).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            if (normall.pic.getTag(R.id.img2) != home) {
                                return;
                            }
                            // When the view's ratio is exactly 1.0f, for example from a scale of
                            // "1", the loaded image's real shape is used instead. Example: an
                            // 800×600 drawable gives 800/600 ≈ 1.333.
                            if (normall.pic.getRatio()==1.0f){
                                float ratio = (float) glideDrawable.getIntrinsicWidth() / (float) glideDrawable.getIntrinsicHeight();
                                normall.pic.setRatio(ratio);
                            }
                            normall.pic.setImageDrawable(glideDrawable);
                        }
                    });
                }
                // Type "2" items use the heart icons, and every other type uses the thumbs-up
                // icons. The filled icon is shown only when ispraise is "1". The like click
                // handler repeats this same choice.
                if("2".equals(home.getType())){//藏品
                    normall.like_show.setBackgroundResource(R.mipmap.icon_like_small_normall);
                    if ("1".equals(home.getIspraise())){
                        normall.like.setBackgroundResource(R.mipmap.icon_like_selected);
                    }else{
                        normall.like.setBackgroundResource(R.mipmap.icon_like_normall);
                    }
                }else{
                    normall.like_show.setBackgroundResource(R.mipmap.icon_zan_small_normall);
                    if ("1".equals(home.getIspraise())){
                        normall.like.setBackgroundResource(R.mipmap.icon_zan_selected);
                    }else{
                        normall.like.setBackgroundResource(R.mipmap.icon_zan_normall);
                    }
                }
                // The repost icon is filled only when isreprint is "1". The repost click handler
                // sets it the same way after a successful request.
                if ("1".equals(home.getIsreprint())){
                    normall.zhuanfa.setBackgroundResource(R.mipmap.icon_zhuanfa_selected);
                }else{
                    normall.zhuanfa.setBackgroundResource(R.mipmap.icon_zhuanfa_normall);
                }
                //点赞
                if (Utils.isEmptyList(home.getPraises())){
                    normall.praiseLayout.setVisibility(View.GONE);
                }else{
                    normall.praiseLayout.setVisibility(View.VISIBLE);
                }
                // Each bind gives the inner list a new layout manager and a new
                // CircleMemHorAdapter. The like click handler casts holder.rv's adapter back to
                // CircleMemHorAdapter, so it depends on this setup.
                normall.rv.setNestedScrollingEnabled(false);
                LinearLayoutManager layoutManagerMember = new LinearLayoutManager(normall.rv.getContext());
                layoutManagerMember.setOrientation(LinearLayoutManager.HORIZONTAL);
                normall.rv.setLayoutManager(layoutManagerMember);
                normall.rv.setAdapter(new CircleMemHorAdapter(mContext,home.getPraises(),44));
                //评论
                normall.commentView.removeAllViews();
                // The comment container was cleared just above because holders are reused. Without
                // that, lines added for earlier items would pile up in it.
                if (Utils.isEmptyList(home.getComments())){
                    normall.commentLayout.setVisibility(View.GONE);
                    normall.line1.setVisibility(View.GONE);
                }else{
                    normall.commentLayout.setVisibility(View.VISIBLE);
                    normall.line1.setVisibility(View.VISIBLE);
                    // Each comment becomes one ellipsized, single-line TextView that reads
                    // "nickname:content", with emoji shown by InputHelper.
                    for (CommentEntity c : home.getComments()) {
                        TextView tv = new TextView(mContext);
                        tv.setTextSize(12);
                        tv.setGravity(Gravity.BOTTOM);
                        tv.setTextColor(contentColor);
                        tv.setEllipsize(TextUtils.TruncateAt.END);
                        tv.setSingleLine();
                        InputHelper.displayEmoji(mContext,c.user.getNickname()+":"+c.content,tv);
                        normall.commentView.addView(tv);
                    }
                    // commentnum is parsed as a decimal integer. A "view all" line is added only
                    // when it is above 5. Example: "5" adds nothing, "12" adds the line with 12 in
                    // its text.
                    if (Integer.parseInt(home.getCommentnum())>5){
                        final TextView tv = new TextView(mContext);
                        tv.setTextSize(12);
                        tv.setTextColor(normalColor);
                        tv.setText(String.format("查看全部%s条评论",home.getCommentnum()));
                        normall.commentView.addView(tv);
                    }
                }
                // The holder only holds the button views that match its isMySelf setting when it
                // was created, so these are the views that receive the shared listener.
                normall.head.setOnClickListener(click);//头像
                normall.like.setOnClickListener(click);//点赞
                normall.zhuanfa.setOnClickListener(click);//转发
                normall.comment.setOnClickListener(click);//评论
                normall.share.setOnClickListener(click);//分享
                // btnDetele is found only in holders built while isMySelf was true, so it is null
                // in all other holders.
                if(normall.btnDetele!=null){
                    normall.btnDetele.setOnClickListener(click);//删除
                }

            }

    }

    @Override
    public int getBasicItemCount() {
        // A null or empty list still reports one item, the empty placeholder row. Otherwise the
        // count is the list size.
        return Utils.isEmptyList(homes)?1:homes.size();
    }

    /**
     * Looks up every view once when the holder is built. Which bar the like, comment and share
     * buttons come from is fixed by the isSelf flag passed in.
     */
    public static class NormallViewHolder extends RecyclerView.ViewHolder {
        private ImageView head,head_v;
        private MyImageView pic;
        private TextView name, time, type, identity,title,content;
        private TextView like_show,like_num,large_pic,picNum;
        private RelativeLayout picLayout,praiseLayout;
        private LinearLayout commentLayout;
        private View line1;
        private RecyclerView rv;
        private LinearLayout commentView;
        private RelativeLayout rlOptionIsSelf;
        private RelativeLayout rlOptionOther;
        private TextView like,zhuanfa,comment,share,data;
        private TextView btnDetele;//删除按钮
        public NormallViewHolder(View itemView,boolean isSelf) {
            super(itemView);
            head = (ImageView) itemView.findViewById(R.id.img1);
            head_v = (ImageView) itemView.findViewById(R.id.img8);
            pic = (MyImageView) itemView.findViewById(R.id.img2);
            name = (TextView) itemView.findViewById(R.id.tv1);
            time = (TextView) itemView.findViewById(R.id.tv2);
            type = (TextView) itemView.findViewById(R.id.tv3);
            // The type label is hidden once here, and onBindItemViewHolder never shows it again.
            type.setVisibility(View.GONE);
            title = (TextView) itemView.findViewById(R.id.tv4);
            content = (TextView) itemView.findViewById(R.id.tv5);
            like_show= (TextView)itemView.findViewById(R.id.tv12);
            like_num= (TextView)itemView.findViewById(R.id.tv13);
            large_pic= (TextView)itemView.findViewById(R.id.tv15);
            picNum= (TextView)itemView.findViewById(R.id.tv11);
            picLayout= (RelativeLayout)itemView.findViewById(R.id.rely1);
            praiseLayout= (RelativeLayout)itemView.findViewById(R.id.rely2);
            commentLayout=(LinearLayout) itemView.findViewById(R.id.rely3);
            line1 = itemView.findViewById(R.id.line1);
            rv= (RecyclerView) itemView.findViewById(R.id.rv1);
            commentView=(LinearLayout)itemView.findViewById(R.id.l1);
            rlOptionIsSelf = (RelativeLayout)itemView.findViewById(R.id.rl_option_by_self);
            rlOptionOther = (RelativeLayout)itemView.findViewById(R.id.rl_option_by_other);
            // In self mode, like, comment and share are taken from the self bar, and the delete
            // button is looked up from the whole row.
            if(isSelf){
                like = (TextView) rlOptionIsSelf.findViewById(R.id.tv7);
                zhuanfa= (TextView) rlOptionOther.findViewById(R.id.tv8);
                comment= (TextView) rlOptionIsSelf.findViewById(R.id.tv9);
                share= (TextView) rlOptionIsSelf.findViewById(R.id.tv10);
                btnDetele= (TextView) itemView.findViewById(R.id.btn_delete);
            }else{
                like = (TextView) rlOptionOther.findViewById(R.id.tv7);
                zhuanfa= (TextView) rlOptionOther.findViewById(R.id.tv8);
                comment= (TextView) rlOptionOther.findViewById(R.id.tv9);
                share= (TextView) rlOptionOther.findViewById(R.id.tv10);
            }

        }
    }
    /**
     * Holds the single row shown when the list is empty. onBindItemViewHolder does not change
     * tvEmpty.
     */
    public static class EmptyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvEmpty;
        public EmptyViewHolder(View view) {
            super(view);
            tvEmpty = (TextView) view.findViewById(R.id.tv_empty);
        }
    }



    /**
     * Click handler for one bound row. It keeps the position, the holder and the HomeItem from
     * that bind, and the delete dialog's callbacks capture them too.
     */
    class HomeClickOp implements View.OnClickListener {
        private int position;
        private HomeItem home;
        private NormallViewHolder holder;

        /**
         * Reads homes.get(position) right away, so it must be built while position is valid in the
         * current list.
         */
        public HomeClickOp(int position,NormallViewHolder holder) {
            this.position = position;
            this.holder = holder;
            this.home = homes.get(position);
        }

        @Override
        public void onClick(View view) {
            // Dispatches on the clicked view's id. Ids not matched by a case do nothing.
            switch (view.getId()) {
                case R.id.tv7://点赞
                    // Reads a flag stored per user, keyed by the current user id, and copies it
                    // into the CircleUser made for a new like.
                    String  isPavilion=SharedPreferenceUtil.getInstance(App.getInstance().getUserId_2()).getString("ISPAVILION");
                    view.startAnimation(btnAnim);
                    CircleMemHorAdapter adapter = (CircleMemHorAdapter) holder.rv.getAdapter();
                    // The like is toggled in memory first, before any request is sent. Unliking
                    // removes only the first praise entry whose id matches the current user, and
                    // notifies just that index. Liking inserts the current user at the front and
                    // refreshes the whole inner list.
                    if ("1".equals(home.getIspraise())){//点赞过
                        home.setIspraise("0");
                        for (int i=0; i<home.getPraises().size();i++){
                            if(App.getInstance().getUserId_2().equals( home.getPraises().get(i).getId())){
                                home.getPraises().remove(i);
                                adapter.notifyItemRemoved(i);
                                break;
                            }
                        }
                    }else{
                        home.setIspraise("1");
                        CircleUser user = new CircleUser(App.getInstance().getUserId_2(),App.getInstance().getIconPath(),isPavilion);
                        home.getPraises().add(0,user);
                        adapter.notifyDataSetChanged();
                    }
                    // The shown count becomes the size of the local praise list after the toggle.
                    // Example: 3 praises plus a new like shows "4".
                    holder.like_num.setText(""+home.getPraises().size());
                    if("2".equals(home.getType())){//藏品
                        if ("1".equals(home.getIspraise())){
                            holder.like.setBackgroundResource(R.mipmap.icon_like_selected);
                        }else{
                            holder.like.setBackgroundResource(R.mipmap.icon_like_normall);
                        }
                        HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
                        // Sends the state after the toggle, so "1" asks for a like and "0" for an
                        // unlike. The response is only logged, and a failure leaves the local
                        // change as it is.
                        SendParams params = RemoteImpl.getInstance().likeCommodityV2(home.getId(),home.getUcsid(),home.getSource(),home.getIspraise());
                        httpUtils.send(params, new RequestCallBack<String>() {
                            @Override
                            public void onStart() {
                                super.onStart();
                                LogUtils.i(getRequestUrl());
                            }

                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                String result = responseInfo.result;
                                LogUtils.i(result);
                            }

                            @Override
                            public void onFailure(HttpException error, String msg) {

                            }
                        });


                    }else{
                        if ("1".equals(home.getIspraise())){
                            holder.like.setBackgroundResource(R.mipmap.icon_zan_selected);
                        }else{
                            holder.like.setBackgroundResource(R.mipmap.icon_zan_normall);
                        }
                        // For types other than "2", addPraise is used, with the post author's id
                        // and the new ispraise value.
                        addPraise(home.getId(),home.getUser().getId(),home.getType(),home.getIspraise());
                    }
                    //点赞
                    if (Utils.isEmptyList(home.getPraises())){
                        // After an unlike removes the last entry, the praise block is hidden.
                        // After a like adds the first entry, it is shown.
                        holder.praiseLayout.setVisibility(View.GONE);
                    }else{
                        holder.praiseLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.btn_delete://删除操作
                       // Nothing is removed until the user confirms. Cancel only dismisses the
                       // dialog, and any exception from dismissing is ignored.
                       new AlertDialog.Builder(mContext)
                            .setTitle("确定删除该条内容吗？")
                            .setIcon(android.R.drawable.ic_dialog_info)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // The server call is sent without waiting for a reply. The row
                                    // is then removed and the success toast shown no matter how
                                    // the request ends.
                                    if("1".equals(contentType)){
                                        delPublicByMySelf(home.getId(),home.getType());
                                    }else if("2".equals(contentType)){
                                        addPraise(home.getId(),home.getUser().getId(),home.getType(),"0");
                                    }else if("3".equals(contentType)){
                                        delReprint(home.getId(),home.getType());
                                    }
                                    LogUtils.i("content=="+home.getContent());
                                    // Rebinds every row from the deleted one to the end so their
                                    // tags and HomeClickOp positions move up by one. Example: size
                                    // 5, delete position 2 rebinds positions 2 to 4 (count 3).
                                    // Deleting the last row skips this step.
                                    if(position!=homes.size()-1){
                                        notifyItemRangeChanged(position,homes.size()-position);
                                    }
                                    // Removes the item from the shared list by the position
                                    // captured at bind time, and only then announces the removal.
                                    homes.remove(position);
                                    notifyItemRemoved(position);
                                    // When the last item is gone, the base class is told there is
                                    // no more data and no footer, and the count drops to the one
                                    // empty row.
                                    if(Utils.isEmptyList(homes)){
                                        setHasMoreData(false);
                                        setHasFooter(false);
                                    }
                                    showShortToast("删除成功");
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        dialog.dismiss();
                                    } catch (Exception e) {

                                    }
                                }
                            }).show();
                    break;
                case R.id.tv8://转载
                    // The current user cannot repost or recommend their own item. Type "2" shows
                    // the recommend message, other types the repost message, and the method
                    // returns without sending a request.
                    if(App.getInstance().getUserId_2().equals(home.getUser().getId())){
                        if("2".equals(home.getType()))
                            showShortToast("不能推荐自己的藏品哦");
                        else
                            showShortToast("不能转载自己的内容哦");
                        return;
                    }
                    // When isreprint is already "1" the click does nothing, so each item can be
                    // reposted from here only once.
                    if(!"1".equals(home.getIsreprint()) ){//未转载过
                        // Type "2" items open a dialog that asks for text and sends a recommend
                        // request. Other types send a repost request straight away.
                        if("2".equals(home.getType())){//如果是藏品就要出对话框
                            RecommendDialog dialog = new RecommendDialog(mContext);
                            dialog.setClickRecommend(new RecommendDialog.ClickRecommend() {
                                @Override
                                public void recomment(String text) {
                                    HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
                                    try {
                                        // The recommend request sends the item id, the owner's id,
                                        // the item's source and the text the user typed. A
                                        // request-building exception is caught and only logged.
                                        SendParams params = RemoteImpl.getInstance().recommend(home.getId(), home.getUser().getId(), home.getSource(), text);
                                        httpUtils.send(params, new RequestCallBack<String>() {
                                            @Override
                                            public void onStart() {
                                                super.onStart();
                                                LogUtil.i(getRequestUrl());
                                            }

                                            @Override
                                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                                String result = responseInfo.result;
                                                LogUtils.i(result);
                                                RootVo rootVo = JSON.parseObject(result, RootVo.class);
                                                // Codes "0000" and "0628" both mark the item
                                                // reposted and fill the icon, each with its own
                                                // toast. Code "0627" shows the server's message. Any
                                                // other code changes nothing.
                                                if ("0000".equals(rootVo.getCode())) {
                                                    home.setIsreprint("1");
                                                    showShortToast("该藏品推荐成功");
                                                    holder.zhuanfa.setBackgroundResource(R.mipmap.icon_zhuanfa_selected);
                                                } else if("0628".equals(rootVo.getCode())){
                                                    home.setIsreprint("1");
                                                    showShortToast("您已经推荐过该藏品");
                                                    holder.zhuanfa.setBackgroundResource(R.mipmap.icon_zhuanfa_selected);
                                                }else if( "0627".equals(rootVo.getCode())){
                                                    showShortToast(rootVo.getMsg());
                                                }
                                            }

                                            @Override
                                            public void onFailure(HttpException error, String msg) {
                                                showShortToast("该藏品推荐失败，请重试");
                                            }
                                        });

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                            dialog.show();

                        }else{//转载
                            HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
                            // The repost request sends the item id, the owner's id and the item
                            // type. Only code "0000" marks the item reposted. A network failure
                            // shows the retry toast.
                            SendParams params = RemoteImpl.getInstance().reprint(home.getId(),home.getUser().getId(),home.getType());
                            httpUtils.send(params, new RequestCallBack<String>() {
                                @Override
                                public void onStart() {
                                    super.onStart();
                                    LogUtil.i(getRequestUrl());
                                }

                                @Override
                                public void onSuccess(ResponseInfo<String> responseInfo) {
                                    String result = responseInfo.result;
                                    LogUtils.i(result);
                                    RootVo rootVo = JSON.parseObject(result, RootVo.class);
                                    if ("0000".equals(rootVo.getCode())){
                                        home.setIsreprint("1");
                                        showShortToast("转载成功");
                                        holder.zhuanfa.setBackgroundResource(R.mipmap.icon_zhuanfa_selected);
                                    }

                                }

                                @Override
                                public void onFailure(HttpException error, String msg) {
                                    showShortToast("该话题转载失败，请稍后重试");
                                }
                            });

                        }

                    }
                    break;
                case R.id.tv9://评论
                    String type = homes.get(position).getType();
                    Intent intent = null;
                    // Only types "4", "2", "3" and "6" build an intent; any other type leaves
                    // intent null and opens nothing. KEY3 is set to true for every type.
                    if ("4".equals(type)){
                        intent = new Intent(mContext, PanDaoDetailsActivity.class);
                        intent.putExtra("KEY",homes.get(position).getId());
                        intent.putExtra("KEY3",true);
                    }else if("2".equals(type)){//藏品
                        intent = new Intent(mContext, CommodityDetailsActivity.class);
                        intent.putExtra("KEY",homes.get(position).getId());
                        intent.putExtra("KEY2",homes.get(position).getSource());
                        intent.putExtra("KEY3",true);
                    }else if("3".equals(type)){//文章
                        intent = new Intent(mContext, ArticleDetailsActivity.class);
                        intent.putExtra("KEY",homes.get(position).getId());
                        intent.putExtra("KEY2",homes.get(position).getType());
                        intent.putExtra("KEY3",true);
                    }else if("6".equals(type)){//帖子
                        intent = new Intent(mContext, ArticleDetailsActivity.class);
                        intent.putExtra("KEY",homes.get(position).getId());
                        intent.putExtra("KEY2",homes.get(position).getType());
                        intent.putExtra("KEY3",true);
                    }
                    // Only reached for the four known types. The circle field is read directly
                    // from the item with no null check.
                    if (intent != null) {
                        intent.putExtra("INTENT_KEY_CIRCLEID", homes.get(position).circle.id);
                        mContext.startActivity(intent);
                    }
                    break;

                case R.id.tv10://分享
                    // mContext must be a ShareActivity, or the cast throws a ClassCastException.
                    // Types other than "4", "2", "3" and "6" share nothing.
                    String type2 = home.getType();
                    if ("4".equals(type2)){
                        // The link is App.SHARE_URL plus a path for each type, and the item id
                        // fills the format slot. Type "4" uses the author's nickname as the share
                        // title, while the other types use the item title.
                        String articShareUrl = App.SHARE_URL+"share/preach?preachId=%s";
                        ((ShareActivity)mContext).setShareType(1);
                        String shareUrl = String.format(articShareUrl,home.getId());
                        ((ShareActivity)mContext).setShare(home.getUser().getNickname(),home.getContent(),"",null,shareUrl,
                                Utils.isEmptyList(home.getAttainfos())?"1":Utils.getShareUrl(home.getAttainfos().get(0).getUrl(),"@200w_1l_90q"));
                    }else if("2".equals(type2)){//藏品
                        // The commodity link formats two values in order, the source first and the
                        // id second.
                        String commodityShareUrl = App.SHARE_URL + "share/commodity?source=%s&commodityId=%s";
                        ((ShareActivity)mContext).setShareType(1);
                        String shareUrl = String.format(commodityShareUrl,home.getSource(),home.getId());
                        ((ShareActivity)mContext).setShare(home.getTitle(),home.getContent(),"",null,shareUrl,
                                Utils.isEmptyList(home.getAttainfos())?"1":Utils.getShareUrl(home.getAttainfos().get(0).getUrl(),"@200w_1l_90q"));
                    }else if("3".equals(type2)){//文章
                        String articShareUrl = App.SHARE_URL+"share/dynamic?dynamicId=%s";
                        ((ShareActivity)mContext).setShareType(1);
                        String shareUrl =String.format(articShareUrl,home.getId());
                        ((ShareActivity)mContext).setShare(home.getTitle(),home.getContent(),"",null,shareUrl,
                                Utils.isEmptyList(home.getAttainfos())?"1":Utils.getShareUrl(home.getAttainfos().get(0).getUrl(),"@200w_1l_90q"));
                    }else if("6".equals(type2)){//帖子
                        String articShareUrl = App.SHARE_URL+"share/post?postId=%s";
                        ((ShareActivity)mContext).setShareType(1);
                        String shareUrl = String.format(articShareUrl,home.getId());
                        ((ShareActivity)mContext).setShare(home.getTitle(),home.getContent(),"",null,shareUrl,
                                Utils.isEmptyList(home.getAttainfos())?"1":Utils.getShareUrl(home.getAttainfos().get(0).getUrl(),"@200w_1l_90q"));
                    }
                    break;

            }
        }


    }
    /**
     * Shows a short Toast using the adapter's context.
     */
    private void showShortToast(String obj){
        Toast.makeText(mContext,obj, Toast.LENGTH_SHORT).show();
    }

    /**
     * 删除自己发布的内容
     */
    private void delPublicByMySelf(String id,String type) {
        // Requests deletion of the user's own post by id and type. The response is only logged,
        // and both failures and request exceptions are ignored, so the list update does not depend
        // on them.
        HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
        SendParams params = RemoteImpl.getInstance().userDetele(id,type);
        try {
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除转载
     */
    private void delReprint(String id,String type) {
        // Requests removal of a repost. Like delPublicByMySelf, it only logs the result and
        // ignores failures.
        HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
        SendParams params = RemoteImpl.getInstance().delReprint(id,type);
        try {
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点赞或取消点赞
     */
    private void addPraise(String objectId, String uid, String type, String code) {
        // Sends a like ("1") or unlike ("0") for the object. The code is the state the item should
        // have after the call. The response is only logged, and failures are ignored.
        HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
        SendParams params = RemoteImpl.getInstance().addPraise(objectId, uid, type, code);
        httpUtils.send(params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                LogUtils.i(getRequestUrl());
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                LogUtils.i(result);
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }


}
