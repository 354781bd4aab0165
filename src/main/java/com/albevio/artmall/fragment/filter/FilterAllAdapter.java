/*
 * Feeds a RecyclerView that shows one combined search result as four sections in a fixed order:
 * users, circles, private museums and posts. setResult caches the size of each list. Every
 * position-based method (getChildItemViewType, onBindItemViewHolder, onItemClick) subtracts the
 * counts of the earlier sections to find the index within its own list. Row clicks reach
 * onItemClick through the position that binding stores as the row view's tag. The first and last
 * rows of the first three sections also show a section header and a "more" link to
 * FilterResultActivity. Following a user is toggled locally, the row is redrawn, and then the
 * change is sent to the server.
 */
package com.albevio.artmall.fragment.filter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.App;
import com.albevio.artmall.activity.BaseActivity;
import com.albevio.artmall.activity.PictureActivity;
import com.albevio.artmall.activity.circle.NewCircleDetailsActivity;
import com.albevio.artmall.activity.cyq.ArticleDetailsActivity;
import com.albevio.artmall.activity.cyq.CircleMoreActivity;
import com.albevio.artmall.activity.cyq.CommodityDetailsActivity;
import com.albevio.artmall.activity.cyq.PanDaoDetailsActivity;
import com.albevio.artmall.activity.filter.FilterResultActivity;
import com.albevio.artmall.activity.my.PersonCenterActivity;
import com.albevio.artmall.activity.privatemuseum.PrivateMuseumDetailsAcitvity;
import com.albevio.artmall.adapter.newPrivate.PrivatePuBuAdapter;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.emoji.InputHelper;
import com.albevio.artmall.entities.FilterVo;
import com.albevio.artmall.entities.ImageVo;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.baseentity.PersonVo;
import com.albevio.artmall.entities.cyp.CircleHome;
import com.albevio.artmall.entities.cyp.CirclePost;
import com.albevio.artmall.entities.newprivatemuseum.MuseumItem;
import com.albevio.artmall.listener.ItemClickListener;
import com.albevio.artmall.refresh.BaseLoadMoreRecyclerAdapter;
import com.albevio.artmall.util.DisplayUtil;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.util.KeywordUtil;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.util.PxAndDip;
import com.albevio.artmall.util.TDevice;
import com.albevio.artmall.util.Utils;

import java.util.ArrayList;

/**
 * Item types come only from position ranges over the cached counts, so a result must be set before
 * the list is laid out. getBasicItemCount reports 0 while no result exists.
 */
public class FilterAllAdapter extends BaseLoadMoreRecyclerAdapter<Object,RecyclerView.ViewHolder> implements ItemClickListener{

    /**
     * Holds the four lists. The cached counts below must match these list sizes; setResult and
     * addResult keep them in step.
     */
    private FilterVo result;

    private Context context;

    /**
     * Circle access icons drawn to the right of the circle name. Their bounds are set once in the
     * constructor because setCompoundDrawables draws a drawable with its existing bounds, not its
     * intrinsic size.
     */
    private final Drawable verifyDra,inviteDra;

    /**
     * Section sizes cached from result. Example: 2 users, 3 circles, 1 museum and 5 posts give
     * user rows 0-1, circle rows 2-4, museum row 5 and post rows 6-10.
     */
    private int numUser,numCircle,numPrivate,numPost;

    /**
     * Highlight colour that KeywordUtil applies to keyword matches in names, titles and content.
     */
    private final int normallColor;

    /**
     * Search text to highlight. When it is empty, every name and title is shown as plain text.
     */
    private String keyWord;

    /**
     * View type values returned by getChildItemViewType and switched on in onCreateItemViewHolder.
     * 0 is returned for a position outside every section.
     */
    private final int ITEM_TYPE_USER=1;

    private final int ITEM_TYPE_CIRCLE=2;

    private final int ITEM_TYPE_PRIVATE=3;

    private final int ITEM_TYPE_POSTS=4;

    /**
     * Square size and right margin shared by every post thumbnail added during binding.
     */
    private final  LinearLayout.LayoutParams params;

    /**
     * One flag shared by every museum row's inner picture list. It is reset to 0 on bind and on
     * touch down, and set to 1 on any horizontal scroll, so a touch-up that still sees 0 counts as
     * a tap rather than a swipe.
     */
    private int totalDx=0;

    public FilterAllAdapter(Context context){
        super();

        this.context=context;

        normallColor = ContextCompat.getColor(context, R.color.keyword);

        // Sizes scale with screen width against a 750-unit design width. On a 1080 px screen the
        // thumbnail is 1080*140/750 = 201 px, because integer division drops the .6. The margin is
        // 1080*20/750 = 28 px.
        int width = DisplayUtil.getDisplayWidthPixels(context)*140/750;
        params = new LinearLayout.LayoutParams(width, width);
        params.setMargins(0, 0, DisplayUtil.getDisplayWidthPixels(context)*20/750, 0);

        verifyDra = ContextCompat.getDrawable(context,R.mipmap.icon_permission_verify);
        // The height also uses the intrinsic width, so the icon is drawn square; the same holds
        // for the invite icon below.
        verifyDra.setBounds(0, 0, verifyDra.getIntrinsicWidth(), verifyDra.getIntrinsicWidth());

        inviteDra = ContextCompat.getDrawable(context,R.mipmap.icon_permission_invite);
        inviteDra.setBounds(0, 0, inviteDra.getIntrinsicWidth(), inviteDra.getIntrinsicWidth());
    }

    /**
     * A null or empty list counts as 0, so a missing section takes no positions. This must run
     * before addResult, which dereferences result directly.
     */
    public void setResult(FilterVo result){
        this.result=result;
        numUser = Utils.isEmptyList(result.getUsers())?0:result.getUsers().size();
        numCircle = Utils.isEmptyList(result.getCircles())?0:result.getCircles().size();
        numPrivate = Utils.isEmptyList(result.getMuseums())?0:result.getMuseums().size();
        numPost = Utils.isEmptyList(result.getPosts())?0:result.getPosts().size();
    }

    /**
     * Appends a further page of posts. Posts are the last section, so earlier positions keep their
     * indexes and only the post count grows. result.getPosts() must already be a list, because it
     * is appended to directly.
     */
    public void addResult(ArrayList<CirclePost> list){
        result.getPosts().addAll(list);
        numPost = Utils.isEmptyList(result.getPosts())?0:result.getPosts().size();
    }

    public void setKeyWord(String keyWord){
        this.keyWord=keyWord;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType){
        RecyclerView.ViewHolder viewHolder = null;
        View view = null;

        switch (viewType){
            case ITEM_TYPE_USER:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_person_item, parent, false);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The adapter implements ItemClickListener itself, so this check always
                        // passes and the click goes to onItemClick below; the other three cases
                        // work the same way.
                        if(FilterAllAdapter.this instanceof ItemClickListener){
                            onItemClick((Integer) v.getTag());
                        }
                    }
                });
                viewHolder = new PersonViewHolder(view);
                break;

            case ITEM_TYPE_CIRCLE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_circle, parent, false);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(FilterAllAdapter.this instanceof ItemClickListener){
                            onItemClick((Integer) v.getTag());
                        }
                    }
                });
                viewHolder = new CircleViewHolder(view);
                break;

            case ITEM_TYPE_PRIVATE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_private_layout, parent, false);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(FilterAllAdapter.this instanceof ItemClickListener){
                            onItemClick((Integer) v.getTag());
                        }
                    }
                });
                viewHolder = new PrivateViewHolder(view);
                break;
            case ITEM_TYPE_POSTS:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_circle_sub_type1, parent, false);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(FilterAllAdapter.this instanceof ItemClickListener){
                            onItemClick((Integer) v.getTag());
                        }
                    }
                });
                viewHolder = new PostsViewHolder(view);
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder vholder, final int position) {
        if(vholder instanceof PersonViewHolder){
            // This tag is the adapter position that the click listeners from
            // onCreateItemViewHolder read back.
            vholder.itemView.setTag(position);

            final PersonViewHolder viewHolder = (PersonViewHolder) vholder;

            viewHolder.tvNickName.setText(result.getUsers().get(position).nickname);
            Glide.with(context).load(Utils.getShareUrl(result.getUsers().get(position).icon, "@120w_1l_90q")).crossFade().error(R.drawable.default_head_mine)
                    .placeholder(R.drawable.default_head_mine).into(viewHolder.ivHead);


            /**UI数据填充**/
            viewHolder.iconV.setVisibility(View.GONE);

            // The badge is hidden first and shown only when isOpened is "1", so a recycled row
            // never keeps another user's badge.
            if("1".equals(result.getUsers().get(position).isOpened)){
                viewHolder.iconV.setVisibility(View.VISIBLE);
            }

            // With a keyword, KeywordUtil returns the name with its matches coloured normallColor;
            // otherwise plain text replaces whatever the recycled view held.
            if(!TextUtils.isEmpty(keyWord)){
                viewHolder.tvNickName.setText(KeywordUtil.matcherSearchTitle(normallColor,result.getUsers().get(position).nickname, keyWord));
            }else{
                viewHolder.tvNickName.setText(result.getUsers().get(position).nickname);
            }

            // Only the first user row, position 0, shows the section header.
            if (position==0){
                viewHolder.group.setVisibility(View.VISIBLE);
            }else{
                viewHolder.group.setVisibility(View.GONE);
            }

            // The last user row shows "more" only when the server flags a further page with "1".
            // The third argument of toFilterResultActivity selects the section: 0 for users, 1 for
            // circles and 2 for museums.
            if (position==numUser-1&&"1".equals(result.getUsersNextPage())){
                viewHolder.btnMore.setVisibility(View.VISIBLE);
                viewHolder.btnMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FilterResultActivity.toFilterResultActivity(context,keyWord,0);
                    }
                });
            }else{
                viewHolder.btnMore.setVisibility(View.GONE);
            }

            // Sets the follow label and icon from the user's isAttention flag.
            isAttention(result.getUsers().get(position), viewHolder.btnAttention);

            // The button is made visible again before the check below, so a recycled row that last
            // showed the current user does not stay hidden.
            viewHolder.btnAttention.setVisibility(View.VISIBLE);

            if(App.getInstance().getUserId_2().equals(result.getUsers().get(position).id)){
                viewHolder.btnAttention.setVisibility(View.GONE);
            }

            // position is captured at bind time; attention flips that user's flag and redraws this
            // row.
            viewHolder.btnAttention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    attention(position);
                }
            });

            viewHolder.ivHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PersonCenterActivity.toMineActivity(context,result.getUsers().get(position).id);
                }
            });

        }else if(vholder instanceof CircleViewHolder){
            vholder.itemView.setTag(position);

            CircleViewHolder viewHolder = (CircleViewHolder) vholder;
            // The circle index is the position minus the user rows. With 2 users, position 4 reads
            // circle 2.
            final CircleHome circle = result.getCircles().get(position-numUser);
            viewHolder.name.setText(circle.name);
            // In search results the join button is hidden and the arrow is shown.
            viewHolder.add.setVisibility(View.INVISIBLE);
            viewHolder.arrow.setVisibility(View.VISIBLE);
            viewHolder.section.setVisibility(View.VISIBLE);
            viewHolder.item.setVisibility(View.VISIBLE);

            // authority "1" shows no icon, "2" shows the invite icon and "3" shows the verify
            // icon.
            if ("1".equals(circle.authority)){
                viewHolder.name.setCompoundDrawables(null,null,null,null);
            }else if ("2".equals(circle.authority)){
                viewHolder.name.setCompoundDrawables(null,null,inviteDra,null);
            }else if ("3".equals(circle.authority)){
                viewHolder.name.setCompoundDrawables(null,null,verifyDra,null);
            }

            if(!TextUtils.isEmpty(keyWord)){
                viewHolder.name.setText(KeywordUtil.matcherSearchTitle(normallColor,circle.name,keyWord));
            }else{
                viewHolder.name.setText(circle.name);
            }

            // The header "相关圈子" (related circles) appears only on the first circle row, at
            // position numUser.
            if (position==numUser){
                viewHolder.section.setText("相关圈子");
                viewHolder.section.setVisibility(View.VISIBLE);
            }else{
                viewHolder.section.setVisibility(View.GONE);
            }

            // This is the last circle row. With 2 users and 3 circles it is position 4.
            if(position==numUser+numCircle-1&&"1".equals(result.getCirclesNextPage())){
                viewHolder.btnMore.setVisibility(View.VISIBLE);
                viewHolder.btnMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FilterResultActivity.toFilterResultActivity(context,keyWord,1);
                    }
                });
            }else{
                viewHolder.btnMore.setVisibility(View.GONE);
            }

            viewHolder.intro.setText(circle.intro);
            // Member and post counts, separated by a bar.
            viewHolder.info.setText(String.format("成员 %s   |   帖子 %s",circle.memberCount,circle.postsCount));

            Glide.with(context).load(Utils.getShareUrl(circle.cover, "@200w_1l_90q"))
                    .error(R.drawable.default_img_bg).placeholder(R.drawable.default_img_bg)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(viewHolder.pic);
        }else if(vholder instanceof PrivateViewHolder){
            vholder.itemView.setTag(position);
            final PrivateViewHolder viewHolder = (PrivateViewHolder) vholder;

            // The museum index is the position minus the users and circles. With 2 users and 3
            // circles, position 5 reads museum 0.
            final MuseumItem item = result.getMuseums().get(position - numUser - numCircle);

            // Clears the shared tap flag, so a scroll in a previously bound row does not block the
            // next tap here.
            totalDx=0;

            viewHolder.tvMuseumName.setText(item.getMuseumName());

            if(!TextUtils.isEmpty(keyWord)){
                viewHolder.tvMuseumName.setText(KeywordUtil.matcherSearchTitle(normallColor,item.getMuseumName(),keyWord));
            }else{
                viewHolder.tvMuseumName.setText(item.getMuseumName());
            }

            viewHolder.line.setVisibility(View.GONE);

            // Only the first museum row, at numUser+numCircle, shows the section header.
            if(position==numUser+numCircle){
                viewHolder.group.setVisibility(View.VISIBLE);
            }else{
                viewHolder.group.setVisibility(View.GONE);
            }

            // The last museum row links to the museum section of FilterResultActivity when a next
            // page is flagged "1".
            if (position==numUser+numCircle+numPrivate-1&&"1".equals(result.getMuseumsNextPage())){
                viewHolder.btnMore.setVisibility(View.VISIBLE);
                viewHolder.btnMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FilterResultActivity.toFilterResultActivity(context,keyWord,2);
                    }
                });
            }else{
                viewHolder.btnMore.setVisibility(View.GONE);
            }

            viewHolder.tvTypeName.setText(item.getType());

            // Counts of collection items, followers and views on one line.
            viewHolder.tvNum.setText(String.format("藏品%s 关注%s 浏览%s", item.getCommodityCount(), item.getConcernCount(), item.getBrowseCount()));

            viewHolder.tvInfo.setText(item.getIntro());
            Glide.with(context).load(Utils.getShareUrl(item.getAvatar(), "@120w_1l_90q")).centerCrop().error(R.drawable.default_head_mine).placeholder(R.drawable.default_head_mine).into(viewHolder.avatar);


            // The inner list takes no focus and does not pass nested scrolling to its parent.
            viewHolder.list.setFocusable(false);
            viewHolder.list.setNestedScrollingEnabled(false);
            // Rows without pictures hide the inner list entirely. In that case no touch or scroll
            // listeners are attached on this bind.
            if(Utils.isEmptyList(item.getPictureSet())){
                viewHolder.list.setVisibility(View.GONE);
            }else{
                viewHolder.list.setVisibility(View.VISIBLE);


                // A height of 100 dp for one row of pictures and 200 dp for two rows.
                LinearLayout.LayoutParams singlelineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, PxAndDip.dip2px(context, 100));
                LinearLayout.LayoutParams doublelineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, PxAndDip.dip2px(context, 200));

                StaggeredGridLayoutManager manager;
                // A single picture uses one horizontal row. Two or more pictures are laid out
                // across two horizontal rows.
                if(item.getPictureSet().size()==1){
                    manager=new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.HORIZONTAL);
                    viewHolder.list.setLayoutParams(singlelineParams);
                }else{
                    manager=new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.HORIZONTAL);
                    viewHolder.list.setLayoutParams(doublelineParams);
                }

                viewHolder.list.setLayoutManager(manager);

                // A new adapter is built on each bind for this museum's pictures. Tapping a
                // picture opens the museum details, passing the museum id under "privatemuseum".
                PrivatePuBuAdapter mAdapter = new PrivatePuBuAdapter(context,item.getPictureSet(),position);
                viewHolder.list.setAdapter(mAdapter);
                mAdapter.setOnItemClickListener(new PrivatePuBuAdapter.OnRecyclerViewItemClickListener() {
                    @Override
                    public void onItemClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putString("privatemuseum", item.getMuseumId());
                        ((BaseActivity) context).toActivity(PrivateMuseumDetailsAcitvity.class, bundle);
                    }
                });

                // Any horizontal movement marks the current gesture as a swipe.
                viewHolder.list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        if (dx != 0) {
                            totalDx = 1;
                        }
                    }
                });

                // A tap without horizontal scrolling opens the museum details
                viewHolder.list.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Example: down sets the flag to 0, a drag fires onScrolled with nonzero
                        // dx and sets it to 1, and the following up then opens nothing. A touch
                        // with no scroll leaves 0 and opens the details.
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                totalDx = 0;
                                break;
                            case MotionEvent.ACTION_UP:
                                if(totalDx==0){
                                    Bundle bundle = new Bundle();
                                    bundle.putString("privatemuseum", item.getMuseumId());
                                    ((BaseActivity) context).toActivity(PrivateMuseumDetailsAcitvity.class, bundle);
                                }
                                break;
                        }
                        // Returning false leaves the gesture to the inner RecyclerView, so
                        // scrolling still works while this listener only watches it.
                        return false;
                    }
                });

            }
            // The owner's avatar opens the owner's profile whether or not the museum has pictures.
            viewHolder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PersonCenterActivity.toMineActivity(context,item.getOwnerId());
                }
            });

        }else if(vholder instanceof PostsViewHolder){
            vholder.itemView.setTag(position);

            PostsViewHolder viewHolder=(PostsViewHolder) vholder;
            // The post index is the position minus the three earlier sections. With counts 2, 3
            // and 1, position 6 reads post 0.
            final CirclePost p = result.getPosts().get(position - numUser - numCircle - numPrivate);
            viewHolder.itemView.setTag(position);

            Glide.with(context).load(Utils.getShareUrl(p.getUser().getIcon(),"@120w_1l_90q")).error(R.drawable.img_default_head).centerCrop().placeholder(R.drawable.img_default_head).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(viewHolder.head);
            viewHolder.name.setText(p.getUser().getNickname());
            viewHolder.time.setText(p.getCreatedAt());
            viewHolder.data.setText(String.format("赞数 %s  -  评论 %s  -  阅读 %s", p.getPraisenum(), p.getCommentnum(), p.getLooknum()));
            // Clears the thumbnails left from a previous bind, because the loop below only adds
            // views.
            viewHolder.imgLayout.removeAllViews();

            // Shows the badge for isOpened "1", matching the user rows.
            if("1".equals(p.getUser().getIsOpened())){
                viewHolder.head_v.setVisibility(View.VISIBLE);
            }else{
                viewHolder.head_v.setVisibility(View.GONE);
            }

            // Type, title and content are each hidden when empty and shown otherwise.
            if(TextUtils.isEmpty(p.getTypeText())){
                viewHolder.type.setVisibility(View.GONE);
            }else{
                viewHolder.type.setText(p.getTypeText());
                viewHolder.type.setVisibility(View.VISIBLE);
            }

            if(TextUtils.isEmpty(p.getTitle())){
                viewHolder.title.setVisibility(View.GONE);
            }else{
                viewHolder.title.setVisibility(View.VISIBLE);

                if(!TextUtils.isEmpty(keyWord)){
                    viewHolder.title.setText(KeywordUtil.matcherSearchTitle(normallColor,p.getTitle(),keyWord));
                }else{
                    viewHolder.title.setText(p.getTitle());
                }
            }

            if(TextUtils.isEmpty(p.getContent())){
                viewHolder.content.setVisibility(View.GONE);
            }else{
                viewHolder.content.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(keyWord)){
                    // Content goes through InputHelper for emoji display. The builder form from
                    // KeywordUtil supplies the highlighted text here.
                    InputHelper.displayEmoji(context,KeywordUtil.matcherSearchTitleBuilder(normallColor,p.getContent(),keyWord),viewHolder.content);
                }else{
                    InputHelper.displayEmoji(context,p.getContent(),viewHolder.content);
                }
            }

            if (Utils.isEmptyList(p.getAttainfos())) {
                viewHolder.imgLayout.setVisibility(View.GONE);
            } else {
                viewHolder.imgLayout.setVisibility(View.VISIBLE);
                // Tapping the thumbnail strip opens PictureActivity with the whole attachment
                // list, not just the thumbnails shown.
                viewHolder.imgLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, PictureActivity.class);
                        intent.putExtra("imgurls", p.getAttainfos());
                        context.startActivity(intent);
                    }
                });

                // At most four thumbnails are shown. When there are more, the fourth carries the
                // total count: 7 attachments give 4 thumbnails, and the last is labelled "7图".
                int count = p.getAttainfos().size() > 4 ? 4 : p.getAttainfos().size();
                for (int i = 0; i < count; i++) {
                    View child = LayoutInflater.from(context).inflate(R.layout.item_image_circle, null);
                    ImageView img = (ImageView) child.findViewById(R.id.img1);
                    if (p.getAttainfos().size() > 4 && i == 3) {
                        TextView tv = (TextView) child.findViewById(R.id.tv1);
                        tv.setVisibility(View.VISIBLE);
                        tv.setText(p.getAttainfos().size() + "图");
                    }
                    // Every thumbnail uses the one params object sized in the constructor.
                    viewHolder.imgLayout.addView(child, params);
                    Glide.with(context).load(Utils.getShareUrl(p.getAttainfos().get(i).getUrl(), "@200w_1l_90q")).error(R.drawable.default_img_bg).placeholder(R.drawable.default_img_bg).crossFade().diskCacheStrategy(DiskCacheStrategy.ALL).into(img);
                }
            }
        }
    }

    @Override
    public int getChildItemViewType(int position) {
        return position<numUser?ITEM_TYPE_USER:
                position<numUser+numCircle?ITEM_TYPE_CIRCLE:
                        position<numUser+numCircle+numPrivate?ITEM_TYPE_PRIVATE:
                                position<numUser+numCircle+numPrivate+numPost?ITEM_TYPE_POSTS:0;
    }

    @Override
    public int getBasicItemCount() {
        return result==null?0:numUser+numCircle+numPrivate+numPost;
    }

    @Override
    public void onItemClick(int position) {
        if(position<numUser){
            PersonCenterActivity.toMineActivity(context,result.getUsers().get(position).id);
        }else if(position<numUser+numCircle){
            // A joined circle, or one with authority "1", opens its details. Otherwise authority
            // "2" opens CircleMoreActivity with the circle id and name, "3" only shows a toast
            // saying the circle is private, and any other value does nothing.
            if ("1".equals(result.getCircles().get(position-numUser).isJoin)||"1".equals(result.getCircles().get(position-numUser).authority)) {
                Intent intent = new Intent(context, NewCircleDetailsActivity.class);
                intent.putExtra("CIRCLE_ID", result.getCircles().get(position-numUser).id);
                context.startActivity(intent);

            } else {
                if ("2".equals(result.getCircles().get(position-numUser).authority)){
                    Intent intent = new Intent(context, CircleMoreActivity.class);
                    intent.putExtra("KEY", result.getCircles().get(position-numUser).id);
                    intent.putExtra("KEY2", result.getCircles().get(position-numUser).name);
                    context.startActivity(intent);
                }else if ("3".equals(result.getCircles().get(position-numUser).authority)){
                    Toast.makeText(context,"该圈子为私有圈子，暂不开放",Toast.LENGTH_SHORT).show();
                }
            }
        }else if(position<numUser+numCircle+numPrivate){
            // A museum row opens the museum details by its id.
            PrivateMuseumDetailsAcitvity.toPrivateMuseumDetailsAcitvity(context,result.getMuseums().get(position-numUser-numCircle).getMuseumId());
        }else if (position<numUser+numCircle+numPrivate+numPost){
            // The post type selects the screen. "2" opens commodity details with the id and
            // source, "3" or "6" opens article details with the id and type, and "4" opens
            // PanDaoDetailsActivity with the id. Other types do nothing.
            String type = result.getPosts().get(position - numUser - numCircle - numPrivate).getType();
            if ("2".equals(type)){
                Bundle bundle = new Bundle();
                bundle.putString("KEY",result.getPosts().get(position - numUser - numCircle - numPrivate).getId());
                bundle.putString("KEY2",result.getPosts().get(position - numUser - numCircle - numPrivate).getSource());
                ((BaseActivity)context).toActivity(CommodityDetailsActivity.class,bundle);
            }else if ("3".equals(type)||"6".equals(type)){
                Bundle bundle = new Bundle();
                bundle.putString("KEY",result.getPosts().get(position - numUser - numCircle - numPrivate).getId());
                bundle.putString("KEY2",result.getPosts().get(position - numUser - numCircle - numPrivate).getType());
                ((BaseActivity)context).toActivity(ArticleDetailsActivity.class,bundle);
            }else if ("4".equals(type)){
                Bundle bundle = new Bundle();
                bundle.putString("KEY",result.getPosts().get(position - numUser - numCircle - numPrivate).getId());
                ((BaseActivity)context).toActivity(PanDaoDetailsActivity.class,bundle);
            }

        }
    }


    /**
     * Only "0" counts as not followed, which gives the add icon and the follow label. Any other
     * value, including null, shows the followed state. Bounds are set by hand because
     * setCompoundDrawables draws with the drawable's existing bounds.
     */
    private void isAttention(PersonVo user,TextView btnAttention) {
        Drawable drawable;

        if ("0".equals(user.isAttention)) {
            drawable = context.getResources().getDrawable(R.mipmap.icon_add);
            btnAttention.setText("关注");
        } else {
            drawable = context.getResources().getDrawable(R.mipmap.icon_yi_attention);
            btnAttention.setText("已关注");
        }
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicWidth());
        btnAttention.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * 关注
     */
    private void attention(final int position) {
        // With no network, reported as type 0, only a toast is shown and the flag is left
        // unchanged.
        if (TDevice.getNetworkType() == 0) {
            ((BaseActivity)context).showShortToast("请检查您的网络");
        } else {
            // The flag is flipped and the row redrawn before the request, so the button changes at
            // once. The request then carries the user id and the new flag value.
            if ("0".equals(result.getUsers().get(position).isAttention)) {
                result.getUsers().get(position).isAttention = "1";
            } else {
                result.getUsers().get(position).isAttention = "0";
            }
            notifyItemChanged(position);
            HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
            try {
                SendParams params = RemoteImpl.getInstance().concern(result.getUsers().get(position).id, result.getUsers().get(position).isAttention);
                httpUtils.send(params, new RequestCallBack<String>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        LogUtils.i(">>>>" + getRequestUrl());
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The response body is only logged. The local flag keeps the value set
                        // above.
                        String result = responseInfo.result;
                        LogUtil.i(result);

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                    }
                });
            } catch (Exception ex) {

            }
        }

    }

    /**
     * Looks up the user row views once. group is the section header and btnMore the "more" link,
     * using the ids tv10 and tv11 that the other row layouts also use.
     */
    class PersonViewHolder extends RecyclerView.ViewHolder{
        private ImageView ivHead;
        private TextView tvNickName,btnAttention,group,btnMore;//姓名，关注
        private ImageView iconV;//V标识
        public PersonViewHolder(View view) {
            super(view);
            ivHead = (ImageView) view.findViewById(R.id.iv_head_img);
            tvNickName = (TextView) view.findViewById(R.id.tv_nickname);
            btnAttention = (TextView) view.findViewById(R.id.btn_attention);
            group = (TextView) view.findViewById(R.id.tv10);
            btnMore = (TextView) view.findViewById(R.id.tv11);
            iconV = (ImageView) view.findViewById(R.id.icon_v);
        }
    }

    /**
     * Views of a circle row. section and btnMore map to the tv10 and tv11 ids shared with the
     * other sections.
     */
    class CircleViewHolder extends RecyclerView.ViewHolder{
        public RelativeLayout item;
        public TextView section;
        public TextView name;
        public TextView info;
        public TextView intro;
        public TextView add;
        public TextView btnMore;
        public ImageView pic;
        public ImageView arrow;

        public CircleViewHolder(View view) {
            super(view);
            item = (RelativeLayout) view.findViewById(R.id.rely1);
            section = (TextView) view.findViewById(R.id.tv10);
            name = (TextView) view.findViewById(R.id.tv1);
            info = (TextView) view.findViewById(R.id.tv2);
            intro = (TextView) view.findViewById(R.id.tv3);
            add = (TextView) view.findViewById(R.id.btn1);
            pic = (ImageView) view.findViewById(R.id.img1);
            arrow = (ImageView) view.findViewById(R.id.img2);
            btnMore = (TextView) view.findViewById(R.id.tv11);
        }
    }

    /**
     * Views of a museum row. list is the nested horizontal picture list, which is given a new
     * layout manager and adapter on each bind.
     */
    class PrivateViewHolder extends RecyclerView.ViewHolder{
        private RecyclerView list;
        private TextView tvMuseumName,tvTypeName,tvNum,tvInfo;
        private ImageView avatar;
        public TextView group,btnMore;
        private View line;

        public PrivateViewHolder(View view) {
            super(view);
            list = (RecyclerView) view.findViewById(R.id.l3);
            tvMuseumName = (TextView) view.findViewById(R.id.tv2);
            tvTypeName = (TextView) view.findViewById(R.id.tv3);
            tvNum = (TextView) view.findViewById(R.id.tv4);
            tvInfo = (TextView) view.findViewById(R.id.tv5);
            avatar = (ImageView) view.findViewById(R.id.img9);
            group = (TextView) view.findViewById(R.id.tv10);
            btnMore = (TextView) view.findViewById(R.id.tv11);
            line = (View) view.findViewById(R.id.line4);
        }
    }

    /**
     * Views of a post row. It is a static nested class because it needs no adapter state.
     * imgLayout receives the thumbnails added on each bind.
     */
    public static class PostsViewHolder extends RecyclerView.ViewHolder{
        private ImageView head,head_v;
        private TextView name,time,data,type,title,content,identity;
        private LinearLayout imgLayout;
        public PostsViewHolder(View view) {
            super(view);
            head = (ImageView) view.findViewById(R.id.img1);
            identity = (TextView) view.findViewById(R.id.img2);
            head_v = (ImageView) view.findViewById(R.id.img8);
            name = (TextView) view.findViewById(R.id.tv1);
            time = (TextView) view.findViewById(R.id.tv2);
            type = (TextView) view.findViewById(R.id.tv3);
            title = (TextView) view.findViewById(R.id.tv4);
            content = (TextView) view.findViewById(R.id.tv5);
            data = (TextView) view.findViewById(R.id.tv6);
            imgLayout = (LinearLayout) view.findViewById(R.id.l1);
        }
    }
}
