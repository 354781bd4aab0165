/*
 * Binds a list of HomeItem feed entries to a BaseAdapter and picks one of two row layouts from
 * each item's viewType. The full row shows the author, text, first image, praise avatars, latest
 * comments and an optional circle card; the other row is an ad. getView fills the row and attaches
 * one HomeClickOp per bind, and that listener dispatches taps on the avatar, like, reprint,
 * comment, share, dismiss and circle views. A like changes the HomeItem and the row before its
 * request is sent, while reprint and recommend change them only after the server replies.
 * Dismissing runs shownNoInterestDialog and then screen, which on success removes the item from
 * homes and refreshes.
 */
package com.albevio.artmall.adapter.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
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
import com.bumptech.glide.request.target.ViewTarget;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.App;
import com.albevio.artmall.activity.ShareActivity;
import com.albevio.artmall.activity.circle.NewCircleDetailsActivity;
import com.albevio.artmall.activity.cyq.ArticleDetailsActivity;
import com.albevio.artmall.activity.cyq.CircleMoreActivity;
import com.albevio.artmall.activity.cyq.CommodityDetailsActivity;
import com.albevio.artmall.activity.cyq.PanDaoDetailsActivity;
import com.albevio.artmall.activity.my.PersonCenterActivity;
import com.albevio.artmall.adapter.ViewHolder;
import com.albevio.artmall.adapter.cyq.CircleMemHorAdapter;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.emoji.InputHelper;
import com.albevio.artmall.entities.RootVo;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.baseentity.CommentEntity;
import com.albevio.artmall.entities.cyp.CircleUser;
import com.albevio.artmall.entities.home.HomeItem;
import com.albevio.artmall.entities.home.UninterestedItem;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.util.KeywordUtil;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.util.SharedPreferenceUtil;
import com.albevio.artmall.util.Utils;
import com.albevio.artmall.view.RecommendDialog;
import com.albevio.artmall.widget.MyImageView;

import java.util.ArrayList;

/**
 * Rows come from the homes list, and each item's viewType picks the layout. HomeItem objects are
 * also changed in place by the click handlers, so a later rebind shows the new like and reprint
 * state.
 */
public class HomeSubAdapter extends BaseAdapter {
    /**
     * These values must match HomeItem.viewType, and getViewTypeCount() returns 2. A viewType
     * outside 0..1 gets no layout inflated in getView.
     */
    private final int TYPE_NOMALL = 0;
    private final int TYPE_AD = 1;

    private Context mContext;
    private Animation btnAnim;
    private ArrayList<HomeItem> homes;
    private Drawable attentionDra;
    private Drawable attentionedDra;
    /**
     * 来源类型，为1时隐藏“不感兴趣”按钮
     */
    private int fromType = 0;
    //关键字
    private String keyWord;
    /**
     * nameColor colours the author prefix of each comment line, and contentColor colours the
     * comment text.
     */
    private int nameColor;
    private int contentColor;
    /**
     * normalColor is used for the "view all comments" line. normallColor highlights search
     * keywords in the title and content.
     */
    private int normalColor;
    private int normallColor;
    private LinearLayout.LayoutParams params;

    /**
     * Colours, the tap animation and the icons are resolved once here so that getView does not
     * look them up on every bind. fromType is fixed at construction, so every row inflated by this
     * adapter either keeps or hides the dismiss button.
     */
    public HomeSubAdapter(Context mContext, int fromType) {
        nameColor = ContextCompat.getColor(mContext, R.color.c333333);
        contentColor = ContextCompat.getColor(mContext, R.color.c999999);
        normalColor = ContextCompat.getColor(mContext, R.color.ccccccc);
        this.mContext = mContext;
        this.fromType = fromType;
        normallColor = ContextCompat.getColor(mContext, R.color.keyword);
        btnAnim = AnimationUtils.loadAnimation(mContext, R.anim.btn_anim);
        attentionDra = ContextCompat.getDrawable(mContext, R.mipmap.icon_add);
        attentionDra.setBounds(0, 0, attentionDra.getIntrinsicWidth(), attentionDra.getIntrinsicWidth());
        attentionedDra = ContextCompat.getDrawable(mContext, R.mipmap.icon_yi_attention);
        attentionedDra.setBounds(0, 0, attentionedDra.getIntrinsicWidth(), attentionedDra.getIntrinsicWidth());
    }

    /**
     * Returns the same list that screen() removes dismissed items from.
     */
    public ArrayList<HomeItem> getHomes() {
        return homes;
    }

    /**
     * Stores the caller's list reference, not a copy. A successful dismiss in screen() therefore
     * removes the item from the caller's list too.
     */
    public void setHomes(ArrayList<HomeItem> homes) {
        this.homes = homes;
    }

    /**
     * A non-empty keyword switches getView to highlight mode for the title and content. It applies
     * only to rows bound after this call.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    /**
     * The result indexes the two layouts, so it must be TYPE_NOMALL (0) or TYPE_AD (1).
     */
    @Override
    public int getItemViewType(int position) {
        return homes.get(position).viewType;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Returns 0 whenever Utils.isEmptyList reports homes as empty. This lets the adapter be
     * attached before setHomes is called.
     */
    @Override
    public int getCount() {
        return Utils.isEmptyList(homes) ? 0 : homes.size();
    }

    @Override
    public Object getItem(int position) {
        return homes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Inflates a layout only when there is no recycled row, so every view set here must be set on
     * each bind. Otherwise a reused row would keep the previous item's visibility, text or images.
     * The method handles both view types and returns the same convertView.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //获取当前item的数据类型
        int viewType = getItemViewType(position);
        if (convertView == null) {
            switch (viewType) {
                case TYPE_NOMALL://普通类型
                    convertView = View.inflate(mContext, R.layout.item_home_type_2, null);
                    // The dismiss button is hidden once at inflation. That is enough because
                    // fromType never changes for this adapter, so recycled rows stay hidden.
                    if (fromType == 1) {
                        convertView.findViewById(R.id.tv3).setVisibility(View.GONE);
                    }
                    break;

                case TYPE_AD://广告类型
                    convertView = View.inflate(mContext, R.layout.item_home_type_3, null);
                    break;

                default:
                    break;
            }
        }

        // Each field lookup after this goes through ViewHolder.getViewById on the row view, which
        // works the same on fresh and recycled rows.
        HomeItem home = homes.get(position);
        switch (viewType) {
            case TYPE_NOMALL:
                final ImageView head = (ImageView) ViewHolder.getViewById(convertView, R.id.img1);
                final ImageView head_v = (ImageView) ViewHolder.getViewById(convertView, R.id.img8);
                final MyImageView pic = (MyImageView) ViewHolder.getViewById(convertView, R.id.img2);
                final TextView name = (TextView) ViewHolder.getViewById(convertView, R.id.tv1);
                final TextView time = (TextView) ViewHolder.getViewById(convertView, R.id.tv2);
                final TextView close = (TextView) ViewHolder.getViewById(convertView, R.id.tv3);
                TextView title = (TextView) ViewHolder.getViewById(convertView, R.id.tv4);
                TextView content = (TextView) ViewHolder.getViewById(convertView, R.id.tv5);

                final TextView like = (TextView) ViewHolder.getViewById(convertView, R.id.tv7);
                final TextView zhuanfa = (TextView) ViewHolder.getViewById(convertView, R.id.tv8);
                TextView comment = (TextView) ViewHolder.getViewById(convertView, R.id.tv9);
                TextView share = (TextView) ViewHolder.getViewById(convertView, R.id.tv10);

                final TextView like_show = (TextView) ViewHolder.getViewById(convertView, R.id.tv12);
                final TextView like_num = (TextView) ViewHolder.getViewById(convertView, R.id.tv13);

                final ImageView circlePic = (ImageView) ViewHolder.getViewById(convertView, R.id.img3);
                TextView large_pic = (TextView) ViewHolder.getViewById(convertView, R.id.tv15);

                TextView circleName = (TextView) ViewHolder.getViewById(convertView, R.id.tv16);
                TextView circleNum = (TextView) ViewHolder.getViewById(convertView, R.id.tv17);

                TextView picNum = (TextView) ViewHolder.getViewById(convertView, R.id.tv11);
                RelativeLayout picLayout = (RelativeLayout) ViewHolder.getViewById(convertView, R.id.rely1);
                RelativeLayout praiseLayout = (RelativeLayout) ViewHolder.getViewById(convertView, R.id.rely2);
                LinearLayout commentLayout = (LinearLayout) ViewHolder.getViewById(convertView, R.id.rely3);
                RelativeLayout circleLayout = (RelativeLayout) ViewHolder.getViewById(convertView, R.id.rely4);

                View line1 = ViewHolder.getViewById(convertView, R.id.line1);
                View line2 = ViewHolder.getViewById(convertView, R.id.line2);
                View line4 = ViewHolder.getViewById(convertView, R.id.line4);

                RecyclerView rv = (RecyclerView) ViewHolder.getViewById(convertView, R.id.rv1);

                LinearLayout commentView = (LinearLayout) ViewHolder.getViewById(convertView, R.id.l1);

                //圈的信息
                if (null != home.circle) {
                    // The circle cover is loaded with the size suffix string passed to
                    // Utils.getShareUrl. The whole card is shown or hidden so that a recycled row
                    // never keeps another item's circle.
                    Glide.with(mContext)
                            .load(Utils.getShareUrl(home.circle.cover, "@120w_1l_90q"))
                            .centerCrop()
                            .placeholder(R.drawable.default_img_bg)
                            .error(R.drawable.default_img_bg)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(circlePic);
                    circleName.setText(home.circle.name);
                    // The format produces, for example, "成员 12  帖子30" from memberCount 12 and
                    // postsCount 30.
                    circleNum.setText(String.format("成员 %s  帖子%s", home.circle.memberCount, home.circle.postsCount));

                    circleLayout.setVisibility(View.VISIBLE);
                } else {
                    circleLayout.setVisibility(View.GONE);
                }

                // A new listener is built on every bind. It captures this position and row, so
                // taps always act on the item shown at bind time.
                final HomeClickOp click = new HomeClickOp(position, convertView);

                Glide.with(mContext)
                        .load(Utils.getShareUrl(home.getUser().getIcon(), "@120w_1l_90q"))
                        .centerCrop()
                        .placeholder(R.drawable.img_default_head)
                        .error(R.drawable.img_default_head)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(head);
                // home.getUser() is dereferenced without a check here and for the avatar above, so
                // every normal item is expected to carry a user.
                name.setText(home.getUser().getNickname());
                time.setText(home.getDate());

                // Hides the top separator on the first row only, so the list starts without a
                // divider.
                if (position == 0) {
                    line4.setVisibility(View.GONE);
                } else {
                    line4.setVisibility(View.VISIBLE);
                }

                // With a keyword, the title and content become highlighted spans in normallColor
                // and emoji rendering is skipped. Without a keyword, the plain title is set and
                // the content goes through InputHelper.displayEmoji.
                if (!TextUtils.isEmpty(keyWord)) {
                    title.setText(KeywordUtil.matcherSearchTitle(normallColor, home.getTitle(), keyWord));
                    content.setText(KeywordUtil.matcherSearchTitle(normallColor, home.getContent(), keyWord));
                } else {
                    title.setText(home.getTitle());
                    InputHelper.displayEmoji(mContext, home.getContent(), content);
                }


                // The count shown is the server's praisenum string. After a like tap, HomeClickOp
                // replaces it with the size of the praise list.
                like_num.setText(home.getPraisenum());

                // The badge next to the avatar shows only when the user's isOpened is exactly "1".
                // Null or any other value hides it.
                if ("1".equals(home.getUser().getIsOpened())) {
                    head_v.setVisibility(View.VISIBLE);
                } else {
                    head_v.setVisibility(View.GONE);
                }

                if (TextUtils.isEmpty(home.getTitle())) {
                    title.setVisibility(View.GONE);
                } else {
                    title.setVisibility(View.VISIBLE);
                }

                // Content is hidden when it is null, empty or only whitespace. For example, "   "
                // trims to "" and hides the view.
                if (TextUtils.isEmpty(home.getContent()) || TextUtils.isEmpty(home.getContent().trim())) {
                    content.setVisibility(View.GONE);
                } else {
                    content.setVisibility(View.VISIBLE);
                }


                // The image block uses only the first attachment. imagenum is shown as text, so it
                // is expected to be a string.
                if (Utils.isEmptyList(home.getAttainfos())) {
                    picLayout.setVisibility(View.GONE);
                } else {
                    picNum.setText(home.imagenum);
                    picLayout.setVisibility(View.VISIBLE);

                    try {
                        // The scale string is parsed as a ratio. A value of "0.3" is below the
                        // threshold, so it becomes 9/16 (0.5625) and the large_pic marker shows. A
                        // value of "0.75" is kept and the marker is hidden. A non-numeric or
                        // missing scale throws, the exception is caught, and the ratio and marker
                        // stay as they were, which on a recycled row means the previous item's
                        // values.
                        float ratio = Float.valueOf(home.getAttainfos().get(0).getScale());
                        if (ratio < 0.46874997f) {
                            ratio = 9f / 16;
                            large_pic.setVisibility(View.VISIBLE);
                        } else {
                            large_pic.setVisibility(View.GONE);
                        }
                        pic.setRatio(ratio);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    // The placeholder is reset here because pic is recycled along with
                    // convertView, and the custom target does not clear the previous image.
                    pic.setImageResource(R.drawable.default_img_bg);

                    // The size is capped at 500 wide by about 888 tall (500 * 16 / 9), which
                    // matches the tallest frame the 9/16 floor allows. A ViewTarget bound to pic
                    // is used so the ratio can be fixed before the drawable is set, and so a new
                    // load on a recycled row replaces the earlier one.
                    Glide.with(mContext)
                            .load(Utils.getShareUrl(home.getAttainfos().get(0).getUrl(), "@500w_1l_90q"))
                            .override(500, (int) (500 * 16f / 9))
                            .error(R.drawable.default_img_bg)
                            .crossFade()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(new ViewTarget<MyImageView, GlideDrawable>(pic) {
                                // Glide calls this on the main thread when the image is ready. The
                                // ratio check runs before the drawable is set, so the view is laid
                                // out with the final proportions.
                                @Override
                                public void onResourceReady(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                    // A ratio of exactly 1.0 counts as not set by the server. The
                                    // ratio then comes from the image itself, so an 800 by 600
                                    // drawable gives 1.333.
                                    if (pic.getRatio() == 1.0f) {
                                        //说明比例没有服务器设好
                                        float ratio = glideDrawable.getIntrinsicWidth() / (glideDrawable.getIntrinsicHeight() * 1.0f);
                                        pic.setRatio(ratio);
                                    }
                                    pic.setImageDrawable(glideDrawable);
                                }
                            });
                }

                // The small icon beside the like count and the like button both depend on whether
                // the type is "2". HomeClickOp repeats the same choice after a tap, so the two
                // must stay in sync.
                if ("2".equals(home.getType())) {
                    like_show.setBackgroundResource(R.mipmap.icon_like_small_normall);
                } else {
                    like_show.setBackgroundResource(R.mipmap.icon_zan_small_normall);
                }

                if ("2".equals(home.getType())) {
                    // "1" means the current user already liked the item, and any other value,
                    // including null, shows the unselected icon.
                    if ("1".equals(home.getIspraise())) {
                        like.setBackgroundResource(R.mipmap.icon_like_selected);
                    } else {
                        like.setBackgroundResource(R.mipmap.icon_like_normall);
                    }
                } else {
                    if ("1".equals(home.getIspraise())) {
                        like.setBackgroundResource(R.mipmap.icon_zan_selected);
                    } else {
                        like.setBackgroundResource(R.mipmap.icon_zan_normall);
                    }
                }

                // Only "1" shows the reprinted state. The reprint handler sets this same field
                // once the server accepts.
                if ("1".equals(home.getIsreprint())) {
                    zhuanfa.setBackgroundResource(R.mipmap.icon_zhuanfa_selected);
                } else {
                    zhuanfa.setBackgroundResource(R.mipmap.icon_zhuanfa_normall);
                }

                // The avatar strip and its divider line2 are hidden together when nobody has liked
                // the item. The like handler applies the same rule after changing the list.
                if (Utils.isEmptyList(home.getPraises())) {
                    praiseLayout.setVisibility(View.GONE);
                    line2.setVisibility(View.GONE);
                } else {
                    praiseLayout.setVisibility(View.VISIBLE);
                    line2.setVisibility(View.VISIBLE);
                }


                // A new layout manager and CircleMemHorAdapter are made on each bind, so a
                // recycled row never shows the previous item's avatars. The like handler later
                // reads this adapter back from rv and notifies it after editing home.getPraises().
                rv.setNestedScrollingEnabled(false);
                LinearLayoutManager layoutManagerMember = new LinearLayoutManager(rv.getContext());
                layoutManagerMember.setOrientation(LinearLayoutManager.HORIZONTAL);
                rv.setLayoutManager(layoutManagerMember);
                rv.setAdapter(new CircleMemHorAdapter(mContext, home.getPraises(), 44));

                // Comment lines are added as new TextViews, so the container must be emptied
                // first. Without this, a recycled row would pile up lines from earlier items.
                commentView.removeAllViews();
                if (Utils.isEmptyList(home.getComments())) {
                    commentLayout.setVisibility(View.GONE);
                    line1.setVisibility(View.GONE);
                } else {
                    commentLayout.setVisibility(View.VISIBLE);
                    line1.setVisibility(View.VISIBLE);

                    for (CommentEntity c : home.getComments()) {
                        TextView tv = new TextView(mContext);
                        tv.setTextSize(12);
                        tv.setGravity(Gravity.BOTTOM);
                        tv.setTextColor(contentColor);
                        tv.setEllipsize(TextUtils.TruncateAt.END);
                        tv.setSingleLine();
                        // Builds "nickname：content". The span runs to the nickname length plus 1,
                        // so for "Ann" it covers indices 0..4, and the name and full-width colon
                        // take nameColor. The rest keeps contentColor.
                        SpannableStringBuilder s = new SpannableStringBuilder(c.user.getNickname() + "：" + c.content);
                        s.setSpan(new ForegroundColorSpan(nameColor), 0, c.user.getNickname().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        InputHelper.displayEmoji(mContext, s, tv);
                        commentView.addView(tv);
                    }
                    // commentnum must be a decimal integer string, because parseInt throws on
                    // anything else. The "view all" line appears only when the total is above 5,
                    // for example "查看全部8条评论" for 8.
                    if (Integer.parseInt(home.getCommentnum()) > 5) {
                        TextView tv = new TextView(mContext);
                        tv.setTextSize(12);
                        tv.setTextColor(normalColor);
                        tv.setText(String.format("查看全部%s条评论", home.getCommentnum()));
                        commentView.addView(tv);
                    }
                }


                // The same listener handles all these views and dispatches on the view id in
                // onClick. The name, time and main picture get no listener here.
                circlePic.setOnClickListener(click);

                close.setOnClickListener(click);
                head.setOnClickListener(click);
                like.setOnClickListener(click);
                zhuanfa.setOnClickListener(click);
                comment.setOnClickListener(click);
                share.setOnClickListener(click);
                break;
            // The ad row fills its subtitle, title, intro and icon. The icon comes from home.path
            // with the same size suffix as the avatars.
            case TYPE_AD:
                //填充广告专用item布局
                TextView adsub = (TextView) ViewHolder.getViewById(convertView, R.id.tv1);
                TextView adtitle = (TextView) ViewHolder.getViewById(convertView, R.id.tv2);
                TextView adintro = (TextView) ViewHolder.getViewById(convertView, R.id.tv3);
                ImageView icon = (ImageView) ViewHolder.getViewById(convertView, R.id.img1);
                adsub.setText(home.subhead);
                adtitle.setText(home.getTitle());
                adintro.setText(home.intro);
                Glide.with(mContext)
                        .load(Utils.getShareUrl(home.path, "@120w_1l_90q"))
                        .placeholder(R.mipmap.icon_paimai)
                        .error(R.mipmap.icon_paimai)
                        .centerCrop()
                        .placeholder(R.drawable.img_default_head)
                        .crossFade()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(icon);
                break;

            default:
                break;
        }

        return convertView;
    }


    /**
     * Shows a multi-choice list of dismissal reasons and does nothing when the list is empty. No
     * option starts checked, because bs is all false. The map records each toggle by index, and an
     * option never touched reads as false on confirm.
     */
    private void shownNoInterestDialog(final ArrayList<UninterestedItem> nointerest, final int position) {
        if (!Utils.isEmptyList(nointerest)) {
            int count = nointerest.size();
            boolean[] bs = new boolean[count];
            String[] items = new String[count];
            // The buffer is shared with the confirm handler and collects the codes of the checked
            // reasons.
            final StringBuffer sb = new StringBuffer();
            for (int i = 0; i < count; i++) {
                items[i] = nointerest.get(i).content;
            }
            final SparseArray<Boolean> map = new SparseArray<>(nointerest.size());
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setTitle("可选理由，精准屏蔽");
            builder.setMultiChoiceItems(items, bs, new DialogInterface.OnMultiChoiceClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                    //记录每个选项当前的选中状态
                    map.put(which, isChecked);
                }
            });
            //取消的时候，关闭对话不做任何操作
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            //提交选中的理由，未选时使用第一个理由
            builder.setPositiveButton("不感兴趣", new DialogInterface.OnClickListener() {

                // Joins the codes of the checked reasons in list order with "-". For example,
                // checking indexes 0 and 2 with codes "a" and "c" gives "a-c-", and the trailing
                // dash is then cut to leave "a-c". If nothing is checked, the first reason's code
                // is sent instead.
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    for (int i = 0; i < nointerest.size(); i++) {
                        if (map.get(i, false)){
                            sb.append(nointerest.get(i).code + "-");
                        }
                    }

                    if (!TextUtils.isEmpty(sb.toString())) {
                        if (sb.toString().endsWith("-")) {
                            sb.setLength(sb.toString().length() - 1);
                        }
                    }

                    // The position was captured when the row was bound, so screen looks the item
                    // up at that index when the button is pressed.
                    screen(TextUtils.isEmpty(sb.toString()) ? nointerest.get(0).code : sb.toString(), position);
                }

            });
            builder.show();
        }
    }


    /**
     * Sends the dismissal codes together with the item's type, id and lid. The item object is
     * captured before the request, so the removal on success targets that object even if list
     * positions have shifted meanwhile.
     */
    private void screen(final String sb, final int position) {
        HttpUtils http = HttpUtilHelp.getHttpUtil();
        final HomeItem item = homes.get(position);
        SendParams params = RemoteImpl.getInstance().screen(sb, homes.get(position).getType(),
                homes.get(position).getId(), homes.get(position).lid);
        http.send(params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                LogUtil.i(getRequestUrl());
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                LogUtils.i(result);
                if (!TextUtils.isEmpty(result)) {
                    RootVo rv = JSON.parseObject(result, RootVo.class);
                    // Only response code "0000" removes the row and refreshes the list. Any other
                    // code, an empty body or a network failure is just logged, and the item stays.
                    if ("0000".equals(rv.getCode())) {
                        homes.remove(item);
                        notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtil.i(s);
            }
        });
    }

    /**
     * Holds one row's position, its view and the HomeItem looked up at construction. It handles
     * every tap on that row, reading sibling views from convertView so it can update the row
     * without a rebind.
     */
    class HomeClickOp implements View.OnClickListener {

        private HomeItem home;
        private int op = 0;
        private View convertView;
        private int position;

        public HomeClickOp(int position, View convertView) {
            this.position = position;
            this.convertView = convertView;
            this.home = homes.get(position);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Opens the author's profile using the user id.
                case R.id.img1://头像
                    PersonCenterActivity.toMineActivity(mContext, home.getUser().getId());
                    break;
                case R.id.tv7://点赞
                    //先改变页面状态
                    String isPavilion = SharedPreferenceUtil.getInstance(App.getInstance().getUserId_2()).getString("ISPAVILION");
                    v.startAnimation(btnAnim);
                    RecyclerView rv = (RecyclerView) ViewHolder.getViewById(convertView, R.id.rv1);
                    TextView like = (TextView) ViewHolder.getViewById(convertView, R.id.tv7);
                    TextView like_num = (TextView) ViewHolder.getViewById(convertView, R.id.tv13);

                    CircleMemHorAdapter adapter = (CircleMemHorAdapter) rv.getAdapter();
                    // The like is toggled on the local model first. An unlike removes the first
                    // praise entry whose id equals the current user id and notifies that single
                    // removal. A like inserts the current user at index 0 and refreshes the whole
                    // strip. If no matching entry is found on unlike, the list is left as it is.
                    if ("1".equals(home.getIspraise())) {
                        home.setIspraise("0");
                        for (int i = 0; i < home.getPraises().size(); i++) {
                            if (App.getInstance().getUserId_2().equals(home.getPraises().get(i).getId())) {
                                home.getPraises().remove(i);
                                adapter.notifyItemRemoved(i);
                                break;
                            }
                        }
                    } else {
                        home.setIspraise("1");
                        home.getPraises().add(0, new CircleUser(App.getInstance().getUserId_2(), App.getInstance().getIconPath(), isPavilion));
                        adapter.notifyDataSetChanged();
                    }

                    // The count now comes from the praise list size, not the server's praisenum.
                    // Liking with 3 avatars shown therefore displays 4.
                    like_num.setText("" + home.getPraises().size());
                    if ("2".equals(home.getType())) {
                        if ("1".equals(home.getIspraise())) {
                            like.setBackgroundResource(R.mipmap.icon_like_selected);
                        } else {
                            like.setBackgroundResource(R.mipmap.icon_like_normall);
                        }
                        // Type "2" items go through likeCommodityV2 with ucsid and source, and
                        // other types through addPraise. Both send the new ispraise value. The
                        // reply is only logged, so the local toggle stays whatever the server
                        // answers.
                        HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
                        SendParams params = RemoteImpl.getInstance().likeCommodityV2(home.getId(), home.getUcsid(),
                                home.getSource(), home.getIspraise());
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
                            public void onFailure(HttpException e, String s) {

                            }
                        });
                    } else {
                        if ("1".equals(home.getIspraise())) {
                            like.setBackgroundResource(R.mipmap.icon_zan_selected);
                        } else {
                            like.setBackgroundResource(R.mipmap.icon_zan_normall);
                        }

                        HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
                        SendParams params = RemoteImpl.getInstance().addPraise(home.getId(), home.getUser().getId(),
                                home.getType(), home.getIspraise());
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
                            public void onFailure(HttpException e, String s) {

                            }
                        });
                    }

                    // Re-applies the rule from getView, so that the avatar strip appears after the
                    // first like and disappears after the last unlike.
                    if (Utils.isEmptyList(home.getPraises())) {
                        ViewHolder.getViewById(convertView, R.id.rely2).setVisibility(View.GONE);
                        ViewHolder.getViewById(convertView, R.id.line2).setVisibility(View.GONE);
                    } else {
                        ViewHolder.getViewById(convertView, R.id.rely2).setVisibility(View.VISIBLE);
                        ViewHolder.getViewById(convertView, R.id.line2).setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.tv8://转发
                    // Reprinting your own item is refused with a message. The wording depends on
                    // whether the item is type "2".
                    if (App.getInstance().getUserId_2().equals(home.getUser().getId())) {
                        //属于自己的作品不能转发
                        if ("2".equals(home.getType())) {
                            showShortToast("不能推荐自己的藏品哦");
                        } else {
                            showShortToast("不能转载自己的内容哦");
                        }
                    } else {
                        // Only items not yet reprinted are acted on, so a second tap after success
                        // does nothing.
                        if (!"1".equals(home.getIsreprint())) {
                            final TextView zhuanfa = (TextView) ViewHolder.getViewById(convertView, R.id.tv8);
                            //藏品，推荐弹框
                            if ("2".equals(home.getType())) {
                                // Type "2" items open a RecommendDialog, and its text becomes the
                                // recommend request's content. The item is marked reprinted when
                                // the reply code is "0000" or "0628", and each code shows its own
                                // toast. Any other code shows the server's message.
                                RecommendDialog dialog = new RecommendDialog(mContext);
                                dialog.setClickRecommend(new RecommendDialog.ClickRecommend() {
                                    @Override
                                    public void recomment(String content) {
                                        final HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
                                        try {
                                            SendParams params = RemoteImpl.getInstance().recommend(home.getId(), home.getUser().getId(), home.getSource(), content);
                                            httpUtils.send(params, new RequestCallBack<String>() {
                                                @Override
                                                public void onStart() {
                                                    super.onStart();
                                                    LogUtil.i(getRequestUrl());
                                                }

                                                @Override
                                                public void onSuccess(ResponseInfo<String> responseInfo) {
                                                    String result = responseInfo.result;
                                                    com.lidroid.xutils.util.LogUtils.i(result);
                                                    RootVo rootVo = JSON.parseObject(result, RootVo.class);
                                                    if ("0000".equals(rootVo.getCode())) {
                                                        home.setIsreprint("1");
                                                        showShortToast("该藏品推荐成功");
                                                        zhuanfa.setBackgroundResource(R.mipmap.icon_zhuanfa_selected);
                                                    } else if ("0628".equals(rootVo.getCode())) {
                                                        home.setIsreprint("1");
                                                        showShortToast("您已经推荐过该藏品");
                                                        zhuanfa.setBackgroundResource(R.mipmap.icon_zhuanfa_selected);
                                                    } else {
                                                        showShortToast(rootVo.getMsg());
                                                    }
                                                }

                                                @Override
                                                public void onFailure(HttpException arg0, String arg1) {
                                                    showShortToast("该藏品推荐失败，请重试");
                                                }
                                            });
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                });
                                dialog.show();
                            } else {
                                //帖子和文章使用转发
                                HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
                                SendParams params = RemoteImpl.getInstance().reprint(home.getId(), home.getUser().getId(), home.getType());
                                httpUtils.send(params, new RequestCallBack<String>() {
                                    @Override
                                    public void onStart() {
                                        super.onStart();
                                        LogUtil.i(getRequestUrl());
                                    }

                                    @Override
                                    public void onSuccess(ResponseInfo<String> responseInfo) {
                                        String result = responseInfo.result;
                                        com.lidroid.xutils.util.LogUtils.i(result);
                                        RootVo rootVo = JSON.parseObject(result, RootVo.class);
                                        if ("0000".equals(rootVo.getCode())) {
                                            home.setIsreprint("1");
                                            showShortToast("转载成功");
                                            zhuanfa.setBackgroundResource(R.mipmap.icon_zhuanfa_selected);
                                        } else {
                                            showShortToast(rootVo.getMsg());
                                        }
                                    }

                                    @Override
                                    public void onFailure(HttpException arg0, String arg1) {
                                        // A network failure shows a message only for types "6" and
                                        // "3". Other types fail silently.
                                        if ("6".equals(home.getType())) {
                                            showShortToast("该帖子转载失败，请稍后重试");
                                        } else if ("3".equals(home.getType())) {
                                            showShortToast("该文章转载失败，请稍后重试");
                                        }
                                    }
                                });
                            }
                        }
                    }
                    break;
                case R.id.tv9://评论
                    // Picks the detail screen by type, and KEY3 set to true asks it to open with
                    // the keyboard. Type "2" also passes source, and types "3" and "6" pass the
                    // type. Any other type leaves intent null.
                    Intent intent = null;
                    String type = home.getType();
                    if ("4".equals(type)) {
                        intent = new Intent(mContext, PanDaoDetailsActivity.class);
                        intent.putExtra("KEY", homes.get(position).getId());
                        //提示键盘
                        intent.putExtra("KEY3", true);
                    } else if ("2".equals(type)) {
                        intent = new Intent(mContext, CommodityDetailsActivity.class);
                        intent.putExtra("KEY", homes.get(position).getId());
                        intent.putExtra("KEY2", homes.get(position).getSource());
                        intent.putExtra("KEY3", true);
                    } else if ("3".equals(type)) {
                        intent = new Intent(mContext, ArticleDetailsActivity.class);
                        intent.putExtra("KEY", homes.get(position).getId());
                        intent.putExtra("KEY2", homes.get(position).getType());
                        intent.putExtra("KEY3", true);
                    } else if ("6".equals(type)) {
                        intent = new Intent(mContext, ArticleDetailsActivity.class);
                        intent.putExtra("KEY", homes.get(position).getId());
                        intent.putExtra("KEY2", homes.get(position).getType());
                        intent.putExtra("KEY3", true);
                    }
                    // The screen starts only when an intent was built and the item has a circle,
                    // which also supplies the circle id extra. Otherwise the tap does nothing.
                    if (null != intent && null != homes.get(position).circle) {
                        intent.putExtra("INTENT_KEY_CIRCLEID", homes.get(position).circle.id);
                        mContext.startActivity(intent);
                    }
                    break;
                case R.id.tv10://分享
                    // The share URL is built from App.SHARE_URL with a path chosen by type, and
                    // handed to the hosting screen. mContext must therefore be a ShareActivity, or
                    // the cast throws. The image is the first attachment with its size suffix, or
                    // "1" when there are no attachments. Type "4" uses the author's nickname as
                    // the title, and the other types use the item title.
                    String shareUrl = "";
                    String type2 = home.getType();
                    if ("4".equals(type2)) {
                        String share = App.SHARE_URL + "share/preach?preachId=%s";
                        ((ShareActivity) mContext).setShareType(1);
                        shareUrl = String.format(share, home.getId());
                        ((ShareActivity) mContext).setShare(home.getUser().getNickname(), home.getContent(), "", null, shareUrl,
                                !Utils.isEmptyList(home.getAttainfos()) ? Utils.getShareUrl(home.getAttainfos().get(0).getUrl(), "@200w_1l_90q") : "1");

                    } else if ("2".equals(type2)) {
                        String share = App.SHARE_URL + "share/commodity?source=%s&commodityId=%s";
                        ((ShareActivity) mContext).setShareType(1);
                        shareUrl = String.format(share, home.getSource(), home.getId());
                        ((ShareActivity) mContext).setShare(home.getTitle(), home.getContent(), "", null, shareUrl,
                                !Utils.isEmptyList(home.getAttainfos()) ? Utils.getShareUrl(home.getAttainfos().get(0).getUrl(), "@200w_1l_90q") : "1");

                    } else if ("3".equals(type2)) {
                        String share = App.SHARE_URL + "share/dynamic?dynamicId=%s";
                        ((ShareActivity) mContext).setShareType(1);
                        shareUrl = String.format(share, home.getId());
                        ((ShareActivity) mContext).setShare(home.getTitle(), home.getContent(), "", null, shareUrl,
                                !Utils.isEmptyList(home.getAttainfos()) ? Utils.getShareUrl(home.getAttainfos().get(0).getUrl(), "@200w_1l_90q") : "1");

                    } else if ("6".equals(type2)) {
                        String share = App.SHARE_URL + "share/post?postId=%s";
                        ((ShareActivity) mContext).setShareType(1);
                        shareUrl = String.format(share, home.getId());
                        ((ShareActivity) mContext).setShare(home.getTitle(), home.getContent(), "", null, shareUrl,
                                !Utils.isEmptyList(home.getAttainfos()) ? Utils.getShareUrl(home.getAttainfos().get(0).getUrl(), "@200w_1l_90q") : "1");

                    }

                    break;
                case R.id.tv3:
                    //不感兴趣
                    shownNoInterestDialog(home.nointerest, position);
                    break;
                case R.id.img3:
                    //圈子
                    if ("1".equals(home.circle.isjoin) || "1".equals(home.circle.authority)) {
                        Intent circleInt = new Intent(mContext, NewCircleDetailsActivity.class);
                        circleInt.putExtra("CIRCLE_ID", home.circle.id);
                        mContext.startActivity(circleInt);
                    } else if ("2".equals(home.circle.authority)) {
                        Intent intent1 = new Intent(mContext, CircleMoreActivity.class);
                        intent1.putExtra("KEY", home.circle.id);
                        intent1.putExtra("KEY2", home.circle.name);

                        mContext.startActivity(intent1);
                    } else if ("3".equals(home.circle.authority)) {
                        showShortToast("该圈子为私有圈子，暂不开放");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Shows the text as a short toast.
     */
    private void showShortToast(String text) {
        Toast.makeText(mContext, text, Toast.LENGTH_SHORT).show();
    }
}
