/*
 * Shows a circle's posts in a RecyclerView using one of four row layouts: a full post row, a
 * pinned title row, an ad carousel row, or a single placeholder row when there are no posts.
 * getChildItemViewType picks the layout from the post list and from the tab position given to the
 * constructor. onCreateItemViewHolder inflates that layout and gives it a click handler that
 * reports the row index held in the view's tag. onBindItemViewHolder then sets that tag and fills
 * the row. setList must be called before rows are bound, and setAdvert before any ad row is bound.
 * A keyword set through setKeyWord switches titles and content to highlighted search text.
 */
package com.albevio.artmall.adapter.cyq;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.PictureActivity;
import com.albevio.artmall.activity.my.PersonCenterActivity;
import com.albevio.artmall.emoji.InputHelper;
import com.albevio.artmall.entities.ImageVo;
import com.albevio.artmall.entities.cyp.CircleAd;
import com.albevio.artmall.entities.cyp.CirclePost;
import com.albevio.artmall.listener.ItemClickListener;
import com.albevio.artmall.refresh.BaseLoadMoreRecyclerAdapter;
import com.albevio.artmall.util.DisplayUtil;
import com.albevio.artmall.util.KeywordUtil;
import com.albevio.artmall.util.Utils;
import com.albevio.artmall.view.VerticalImageSpan;

import java.util.ArrayList;

public class CircleSubAdapter extends BaseLoadMoreRecyclerAdapter<String, RecyclerView.ViewHolder> {

    /**
     * View type ids. Values 0 and 1 matter because, when the constructor position is 0, a post's
     * top field is parsed straight into a view type, so only 0, 1, 99 and 100 match a layout.
     */
    private final int TYPE_TOP = 1;
    private final int TYPE_NOMALL = 0;
    private final int TYPE_EMPTY = 99;
    private final int TYPE_AD = 100;
    /**
     * Held by reference from setList, not copied, so changes the caller makes to this list appear
     * on the next bind.
     */
    private ArrayList<CirclePost> posts;
    private Context mContext;
    private ArrayList<CircleAd> advert;
    private FragmentManager fm;
    private RecyclerView mRecyclerView;
    private CircleAdPagerAdapter adAdapter;
    /**
     * Tab position from the constructor, which the bind and view-type methods shadow with their
     * own position parameter. A value of 0 lets each post's top field choose its layout; -10 and
     * every other value give full post rows.
     */
    private int position;
    /**
     * Square thumbnail size and right margin, worked out once in the constructor. The same object
     * is passed to every thumbnail added to an image strip.
     */
    private LinearLayout.LayoutParams params;
    private final Drawable jingDra;
    private final VerticalImageSpan spanJing;
    private int titleLightColor;
    private int titleColor;
    /**
     * 普通关键字的颜色
     */
    private final int normallColor;
    private ItemClickListener itemClickListener;
    private String keyWord;

    public CircleSubAdapter(Context mContext, int position) {
        this.mContext = mContext;
        this.position = position;
        // Scales a 140-unit side against a 750-unit screen width, multiplying before dividing so
        // integer division drops only the fraction. For a 1080px screen, 1080*140/750 = 201 and
        // the margin is 1080*20/750 = 28.
        int width = DisplayUtil.getDisplayWidthPixels(mContext) * 140 / 750;
        params = new LinearLayout.LayoutParams(width, width);
        params.setMargins(0, 0, DisplayUtil.getDisplayWidthPixels(mContext) * 20 / 750, 0);
        jingDra = ContextCompat.getDrawable(mContext, R.mipmap.icon_jinghua);
        // A drawable draws inside its bounds, so the bounds are set once here. Both sides use the
        // intrinsic width, which makes a square.
        jingDra.setBounds(0, 0, jingDra.getIntrinsicWidth(),
                jingDra.getIntrinsicWidth());
        // One span instance, shared by every elite title this adapter renders.
        spanJing = new VerticalImageSpan(jingDra);
        titleLightColor = ContextCompat.getColor(mContext, R.color.btn_color_red);
        titleColor = ContextCompat.getColor(mContext, R.color.c333333);
        normallColor = ContextCompat.getColor(mContext, R.color.keyword);
    }


    /**
     * Stores the caller's list itself. Call notifyDataSetChanged afterwards so the row count and
     * view types are read again.
     */
    public void setList(ArrayList<CirclePost> posts) {
        this.posts = posts;
    }

    public ArrayList<CirclePost> getPosts() {
        return this.posts;
    }

    /**
     * Must run before the first ad row is bound: that bind builds the pager adapter from fm and
     * advert and calls advert.size() with no null check. A null RecyclerView only means the pager
     * gets no touch handling.
     */
    public void setAdvert(FragmentManager fm, ArrayList<CircleAd> advert,
                          RecyclerView mRecyclerView) {
        this.fm = fm;
        this.advert = advert;
        this.mRecyclerView = mRecyclerView;
    }

    /**
     * A non-empty keyword turns on highlighted search rendering for titles and content; null or
     * empty turns it off.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;
        switch (viewType) {
            case TYPE_NOMALL:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_circle_sub_type1, parent, false);
                // Reads the Integer tag that bind sets to the row position each time, so a
                // recycled view reports its current row and not the one it was created for.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick((Integer) v.getTag());
                        }
                    }
                });
                holder = new NormallViewHolder(view);
                break;
            case TYPE_TOP:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_circle_sub_type2, parent, false);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick((Integer) v.getTag());
                        }
                    }
                });
                holder = new TopViewHolder(view);
                break;
            case TYPE_EMPTY:
                // The placeholder row gets no click handler and carries no tag.
                holder = new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_empty, parent, false));
                break;
            case TYPE_AD:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_circle_ad, parent, false);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick((Integer) v.getTag());
                        }
                    }
                });
                holder = new ADViewHolder(view);
                break;
        }

        return holder;
    }

    @Override
    public void onBindItemViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // The empty row has no post, so it returns before the post is read.
        if (holder instanceof EmptyViewHolder) {
            return;
        }
        // Runs for every row type except the placeholder, including ad rows, so the post list must
        // have an entry at every bound position.
        final CirclePost p = posts.get(position);
        // Captures this bind's position. It is attached only to the avatar below.
        OnClick click = new OnClick(position);
        if (holder instanceof TopViewHolder) {
            TopViewHolder top = (TopViewHolder) holder;
            holder.itemView.setTag(position);
            top.title.setText(p.getTitle());
            // Only the pinned row at index 0 shows both separator views.
            if (position == 0) {
                top.line.setVisibility(View.VISIBLE);
                top.line1.setVisibility(View.VISIBLE);
            } else {
                top.line.setVisibility(View.GONE);
                top.line1.setVisibility(View.GONE);
            }
        } else if (holder instanceof ADViewHolder) {
            final ADViewHolder ad = (ADViewHolder) holder;
            holder.itemView.setTag(position);
            // A single pager adapter serves every ad row. It is built on the first ad bind, and
            // later setAdvert calls do not rebuild it.
            if (adAdapter == null) {
                adAdapter = new CircleAdPagerAdapter(fm, advert);
            }
            if (ad.vp.getAdapter() == null) {
                ad.vp.setAdapter(adAdapter);
            }
            // Setting the offscreen limit to the ad count keeps every ad page alive, so pages are
            // not recreated while swiping.
            ad.vp.setOffscreenPageLimit(advert.size());
            // Indicator dots are built only when there are two or more ads; one ad shows no dots.
            if (!Utils.isEmptyList(advert) && advert.size() != 1) {
                // Clears the dots first, so rebinding a recycled holder does not add a second set.
                ad.points.removeAllViews();
                for (int i = 0; i < advert.size(); i++) {
                    RadioButton radioButton = (RadioButton) LayoutInflater.from(mContext).inflate(R.layout.radiobutton, null);
                    ad.points.addView(radioButton);
                }
                // 设置默认
                ((RadioButton) ad.points.getChildAt(ad.vp.getCurrentItem())).setChecked(true);
                ad.vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        // The modulo keeps the index within the dot count. For example, with 3
                        // ads, page 4 maps to dot 1.
                        int pageIndex = position % advert.size();
                        ((RadioButton) ad.points.getChildAt(pageIndex)).setChecked(true);
                    }

                    @Override
                    public void onPageScrolled(int position,
                                               float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
                if (mRecyclerView != null) {
                    // Disables the RecyclerView while a finger moves on the pager, and enables it
                    // again on up or cancel.
                    ad.vp.setOnTouchListener(new View.OnTouchListener() {

                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    break;
                                case MotionEvent.ACTION_MOVE:
                                    mRecyclerView.setEnabled(false);
                                    break;
                                case MotionEvent.ACTION_CANCEL:
                                case MotionEvent.ACTION_UP:
                                    mRecyclerView.setEnabled(true);
                                    break;
                                default:
                                    break;
                            }
                            // Returning false leaves the event unconsumed, so the ViewPager's own
                            // swipe handling still runs.
                            return false;
                        }
                    });
                }
            }
        } else if (holder instanceof NormallViewHolder) {
            final NormallViewHolder normall = (NormallViewHolder) holder;
            holder.itemView.setTag(position);
            // Loads the poster's avatar, with the default head image as placeholder and error
            // fallback.
            Glide.with(mContext)
                    .load(com.albevio.artmall.util.Utils.getShareUrl(p.getUser().getIcon(), "@120w_1l_90q"))
                    .error(R.drawable.img_default_head)
                    .centerCrop()
                    .placeholder(R.drawable.img_default_head)
                    .crossFade()
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(normall.head);
            normall.name.setText(p.getUser().getNickname());
            normall.time.setText(p.getCreatedAt());
            normall.data.setText(String.format("赞数 %s  -  评论 %s  -  阅读 %s",
                    p.getPraisenum(), p.getCommentnum(), p.getLooknum()));
            // Recycled holders still hold the previous post's thumbnails, so they are removed
            // before new ones are added.
            normall.imgLayout.removeAllViews();
            normall.head.setOnClickListener(click);
            //是否是大V
            if ("1".equals(p.getUser().getIsOpened())) {
                normall.head_v.setVisibility(View.VISIBLE);
            } else {
                normall.head_v.setVisibility(View.GONE);
            }
            //分类
            if (TextUtils.isEmpty(p.getTypeText())) {
                normall.type.setVisibility(View.GONE);
            } else {
                normall.type.setText(p.getTypeText());
                normall.type.setVisibility(View.VISIBLE);
            }
            //标题
            if (TextUtils.isEmpty(p.getTitle())) {
                normall.title.setVisibility(View.GONE);
            } else {
                normall.title.setVisibility(View.VISIBLE);
                // With a keyword set, the title gets only the keyword highlight: the highlight
                // colour and the elite badge are skipped.
                if (!TextUtils.isEmpty(keyWord)) {
                    normall.title.setText(KeywordUtil.matcherSearchTitle(normallColor, p.getTitle(), keyWord));
                } else {
                    // Whenever content is non-empty, this text is later replaced by the emoji
                    // rendering in the content block.
                    normall.content.setText(p.getContent());
                    if ("1".equals(p.getHighlight())) {
                        normall.title.setTextColor(titleLightColor);
                    } else {
                        normall.title.setTextColor(titleColor);
                    }
                    if ("1".equals(p.getElite())) {
                        // Builds a two-character prefix. The span covers index 0 to 1, which draws
                        // the badge image in place of the first character, and the space keeps the
                        // badge apart from the title.
                        SpannableString spanJing1 = new SpannableString("j " + p.getTitle());
                        spanJing1.setSpan(spanJing, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        normall.title.setText(spanJing1);
                    } else {
                        normall.title.setText(p.getTitle());
                    }
                }

            }
            //内容
            if (TextUtils.isEmpty(p.getContent())) {
                normall.content.setVisibility(View.GONE);
            } else {
                normall.content.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(keyWord)) {
                    InputHelper.displayEmoji(mContext, KeywordUtil.matcherSearchTitleBuilder(normallColor, p.getContent(), keyWord)
                            , normall.content);
                } else {
                    InputHelper.displayEmoji(mContext, p.getContent(), normall.content);
                }
            }
            //身份
            if ("2".equals(p.getUser().getIdentity())) {
                // Identity "2" and "3" each get their own badge background and text; any other
                // value hides the badge.
                normall.identity.setBackgroundResource(R.drawable.icon_quanzhu);
                normall.identity.setText("圈主");
                normall.identity.setVisibility(View.VISIBLE);
            } else if ("3".equals(p.getUser().getIdentity())) {
                normall.identity.setBackgroundResource(R.drawable.icon_xiaoquanzhu);
                normall.identity.setText("小圈主");
                normall.identity.setVisibility(View.VISIBLE);
            } else {
                normall.identity.setVisibility(View.GONE);
            }
            //图片部分
            if (Utils.isEmptyList(p.getAttainfos())) {
                // Hidden when the attachment list is empty, so the imgLayout click handler below
                // is set only for posts that have images.
                normall.imgLayout.setVisibility(View.GONE);
            } else {
                normall.imgLayout.setVisibility(View.VISIBLE);
                // A tap anywhere on the strip opens the picture viewer with the full attachment
                // list, not only the thumbnails shown.
                normall.imgLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        /**
                         * 跳转图片浏览
                         */
                        Intent intent = new Intent(mContext, PictureActivity.class);
                        intent.putExtra("imgurls", p.getAttainfos());
                        mContext.startActivity(intent);
                    }
                });
                // Shows at most four thumbnails. For example, with 7 images, four are added and
                // the fourth shows the total count, 7, in its overlay text.
                int count = p.getAttainfos().size() > 4 ? 4 : p.getAttainfos().size();
                for (int i = 0; i < count; i++) {
                    // Inflated with no parent, so the shared params passed to addView set its size
                    // and margin.
                    View view = LayoutInflater.from(mContext).inflate(R.layout.item_image_circle, null);
                    ImageView img = (ImageView) view.findViewById(R.id.img1);
                    if (p.getAttainfos().size() > 4) {
                        if (i == 3) {
                            TextView tv = (TextView) view.findViewById(R.id.tv1);
                            tv.setVisibility(View.VISIBLE);
                            tv.setText(p.getAttainfos().size() + "图");
                        }
                    }
                    normall.imgLayout.addView(view, params);
                    Glide.with(mContext)
                            .load(Utils.getShareUrl(((ImageVo) p.getAttainfos().get(i)).getUrl(), "@200w_1l_90q"))
                            .error(R.drawable.default_img_bg)
                            .placeholder(R.drawable.default_img_bg)
                            .crossFade()
                            .diskCacheStrategy(DiskCacheStrategy.ALL).into(img);
                }
            }
        }
    }

    @Override
    public int getChildItemViewType(int position) {
        // With no posts, every row is the placeholder, which matches the count of 1 that
        // getBasicItemCount returns.
        if (Utils.isEmptyList(getPosts())) {
            return TYPE_EMPTY;
        }
        if (this.position == -10) {
            return TYPE_NOMALL;
        }
        if (this.position == 0) {
            // The post's top field becomes the view type directly, so a value that is not a number
            // fails in parseInt.
            return Integer.parseInt(posts.get(position).getTop());
        }
        return TYPE_NOMALL;
    }

    @Override
    public int getBasicItemCount() {
        // Returns 1 for an empty list so the placeholder row has a slot.
        return Utils.isEmptyList(getPosts()) ? 1 : getPosts().size();
    }

    /**
     * A null argument is ignored, so once a listener has been set it cannot be cleared through
     * this method.
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        if (itemClickListener != null) {
            this.itemClickListener = itemClickListener;
        }
    }

    public static class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View emptyView) {
            super(emptyView);
        }
    }

    /**
     * Holds the ad pager and the radio group used for its page dots.
     */
    public static class ADViewHolder extends RecyclerView.ViewHolder {
        private ViewPager vp;
        private RadioGroup points;

        public ADViewHolder(View itemView) {
            super(itemView);
            vp = (ViewPager) itemView.findViewById(R.id.vp);
            points = (RadioGroup) itemView.findViewById(R.id.rg_point);
        }
    }

    public static class TopViewHolder extends RecyclerView.ViewHolder {
        private ImageView type;
        private TextView line;
        private TextView line1;
        private TextView title;

        public TopViewHolder(View itemView) {
            super(itemView);
            type = (ImageView) itemView.findViewById(R.id.img1);
            line = (TextView) itemView.findViewById(R.id.tv1);
            line1 = (TextView) itemView.findViewById(R.id.tv3);
            title = (TextView) itemView.findViewById(R.id.tv2);
        }
    }

    public static class NormallViewHolder extends RecyclerView.ViewHolder {
        private ImageView head, head_v;
        private TextView name, identity;
        private TextView time;
        private TextView type;
        private TextView title;
        private TextView content;
        private TextView data;
        private LinearLayout imgLayout;

        public NormallViewHolder(View itemView) {
            super(itemView);
            head = (ImageView) itemView.findViewById(R.id.img1);
            identity = (TextView) itemView.findViewById(R.id.img2);
            head_v = (ImageView) itemView.findViewById(R.id.img8);
            name = (TextView) itemView.findViewById(R.id.tv1);
            time = (TextView) itemView.findViewById(R.id.tv2);
            type = (TextView) itemView.findViewById(R.id.tv3);
            title = (TextView) itemView.findViewById(R.id.tv4);
            content = (TextView) itemView.findViewById(R.id.tv5);
            data = (TextView) itemView.findViewById(R.id.tv6);
            imgLayout = (LinearLayout) itemView.findViewById(R.id.l1);
        }
    }

    /**
     * Chooses the action by the id of the clicked view: the avatar id opens the poster's profile,
     * and the image-strip id opens the picture viewer. The post is looked up when the click
     * happens, using the position captured at bind time.
     */
    class OnClick implements View.OnClickListener {

        private int position;

        public OnClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.img1:
                    PersonCenterActivity.toMineActivity(mContext, posts.get(position).getUser().getId());
                    break;
                case R.id.l1:
                    /**
                     * 跳转图片浏览
                     */
                    Intent intent = new Intent(mContext, PictureActivity.class);
                    intent.putExtra("imgurls", posts.get(position).getAttainfos());
                    mContext.startActivity(intent);
                    break;
            }
        }
    }
}
