/*
 * Shows the detail page of one item for sale, identified by the commodity id and seller id passed
 * in the launching intent. onCreate hides the inflated layout and wires views and listeners. It
 * then starts two requests in parallel: loadData for the item detail, and loadComment for the
 * first three comments. The detail response is parsed into the shared entity field; setData
 * renders it and then uses its ids to request the praise list and the recommendations. Like,
 * collect and follow clicks branch on flags stored in entity and call addLikeOrCollect or
 * deleteLikeOrCollect, whose callbacks update both entity and the button graphics so the next
 * click takes the opposite branch.
 */
package com.albevio.artmall.activity.store;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.AbstractActivity;
import com.albevio.artmall.activity.App;
import com.albevio.artmall.activity.ChatRoomActivity;
import com.albevio.artmall.activity.CommentActivity;
import com.albevio.artmall.activity.MainActivity;
import com.albevio.artmall.activity.ShareAbstractActivity;
import com.albevio.artmall.adapter.CollectionBannerPagerAdapter;
import com.albevio.artmall.adapter.CustomImageViewBitmapLoadCallBack;
import com.albevio.artmall.adapter.PraiseHeadAdapter;
import com.albevio.artmall.adapter.SellCollectionFormAdapter;
import com.albevio.artmall.adapter.ViewAdapter;
import com.albevio.artmall.adapter.ViewHolder;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.CollectionAndBrandListVo;
import com.albevio.artmall.entities.CommentListVo;
import com.albevio.artmall.entities.CommentsVo;
import com.albevio.artmall.entities.FindComment;
import com.albevio.artmall.entities.ImageVo;
import com.albevio.artmall.entities.RootVo;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.store.CollectionDetailsVo;
import com.albevio.artmall.entities.store.PraiseListVo;
import com.albevio.artmall.listener.OnAntiViolenceClickListener;
import com.albevio.artmall.util.BitmapHelp;
import com.albevio.artmall.util.DisplayUtil;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.view.LoadingProgressDialog;
import com.albevio.artmall.widget.CommodityStandardDialog;
import com.albevio.artmall.widget.HackyViewPager;
import com.albevio.artmall.widget.HorizontalListView;
import com.albevio.artmall.widget.MyGridView;
import com.albevio.artmall.widget.MyViewPager;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * 售卖详情
 */
public class SellCollectionDeatilsActivity extends ShareAbstractActivity {
	/*******************商品头部*******************************************/
	private HackyViewPager viewPager;
	/**
	 * Indicator dots for the image banner, one RadioButton per image; initViewPage fills it only
	 * when there is more than one image.
	 */
	private RadioGroup rgBanner;
	/**
	 * This row and the next three each open SellCollectionInfoActivity with the entity and a
	 * distinct INDEX: rlImageText 0, rlOrderly 1, rlJjgs 2, rlYsj 3.
	 */
	private RelativeLayout rlYsj;
	private RelativeLayout rlJjgs;
	private RelativeLayout rlOrderly;
	private RelativeLayout rlImageText;
	/**
	 * Reveals llGroupChat with the slide-in animation, while btnClose hides it with the slide-out
	 * animation.
	 */
	private TextView btnMore;
	private ImageView btnClose;
	private LinearLayout llGroupChat;
	/**
	 * Made visible only when the praise list request returns at least one entry; clicking it opens
	 * PraiseListActivity after a login check.
	 */
	private RelativeLayout rlPraiseList;
	/**
	 * Gets no listener in initView; its id is handled by the public onClick method rather than by
	 * MyClickListener.
	 */
	private RelativeLayout rlComment;
	/**
	 * Pages are added in setData: the brand page first when the item has a brand id, then the
	 * master page, so without a brand the master page sits at index 0.
	 */
	private MyViewPager vpCollectionMasterBrand;// 详细收藏品和店铺ViewPager

	/**
	 * Made visible only when the brand page exists, since a single page needs no switcher.
	 */
	private RadioGroup rgMasterBrand;// 店铺和大师RadioGroup
	/**
	 * Checked when pager page 0 is selected; rbRight is checked for page 1.
	 */
	private RadioButton rbLeft;// RadioButton
	private RadioButton rbRight;// RadioButton
	private TextView btnBuy;//购买
	private TextView btnGroupChat;//群聊
	private TextView btnAloneChat;//单聊
	/**
	 * Shows "孤品" when commodityType is "1" and "复品" for any other value.
	 */
	private TextView tvSingleDouble;//単品复品
	/**
	 * Stays hidden unless the item is a multi-copy one with a non-empty, non-"0" saleCount.
	 */
	private TextView tvLimit;//限最大的数量
	private TextView tvName;// 商品名称
	private TextView tvIntroduce;// 商品简介
	private TextView tvPrice;//商品价格
	private TextView tvMoreComment;//更多评论
	/**
	 * Text holds the praise count and the left drawable shows whether the current user has
	 * praised.
	 */
	private TextView btnLike;//点赞
	private TextView btnCollect;//收藏
	private TextView btnShare;//分享
	/**
	 * Assigned only when setData inflates the brand page, so it stays null for items without a
	 * brand id.
	 */
	private TextView btnAttentionBrand;//关注品牌
	/**
	 * Assigned from the master page that setData always inflates.
	 */
	private TextView btnAttentionMaster;//关注大师
	private HorizontalListView hlvPraise;//点赞横向列表
	private TextView tvPraiseCount;//点赞次数
	
	// 动画
	private Animation mShowAction;
	/**
	 * Loaded with mShowAction in initAnimations; both are only played on llGroupChat.
	 */
	private Animation mHiddenAction;
	private LinearLayout llComment;// 留言
	/**
	 * Created on the first successful praise-list response and reused afterwards.
	 */
	private PraiseHeadAdapter praiseHeadAdapter;//点赞适配器
	/**
	 * Holds the recommendation list loaded by getRecommend.
	 */
	private MyGridView gvCollection;
	//店铺和大师页面适配器
	private ViewAdapter viewAdapter;
	/*******************推荐商品*************************************/
	private SellCollectionFormAdapter collectionFormAdapter;// 商品列表适配器
	/**
	 * Hidden whenever the detail request fails, so an empty page is not shown.
	 */
	private ScrollView sv;
	//商品信息对象
	private CollectionDetailsVo entity;
	//标准
	private CommodityStandardDialog commodityStandardDialog;
	//分享链接
	private String shraeStr = App.url + "commodity/shareCommodity?commodityId=%s&commodityUserId=%s";

	/**
	 * Starts this screen; the two extra keys must match the ones initData reads back.
	 */
	public static void toDeatils(AbstractActivity context,
			String mCommodityId, String mCommodityUserId) {

		Bundle bundleComment = new Bundle();
		bundleComment.putString("COMMODITY_ID", mCommodityId);
		bundleComment.putString("COMMODITY_USER_ID", mCommodityUserId);
		context.toActivity(SellCollectionDeatilsActivity.class, bundleComment);
	}

	/**
	 * Read from the intent in initData and reused for the detail request, the comment query, the
	 * share URL and the comment-list bundle.
	 */
	private String commodityId;
	private String commodityUserId;
	//主界面
	private View collectDetailsView;
	/**
	 * Assigned in initData before any request is sent, because comment rows, the brand logo and
	 * the master avatar are all loaded through it.
	 */
	private BitmapUtils bitmapUtils;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept in a field so loadData can make it visible later; it starts INVISIBLE and only
		// becomes visible on a "0000" detail response.
		collectDetailsView = LayoutInflater.from(SellCollectionDeatilsActivity.this).inflate(
				R.layout.activity_sell_collection_details, null);
		collectDetailsView.setVisibility(View.INVISIBLE);
		setContentView(collectDetailsView);
		// initView must run before initData because the request callbacks write into the views it
		// looks up.
		initView();
		initAnimations();
		initData();
	}

	private void initView() {
		
		sv=(ScrollView) findViewById(R.id.sv);
		// Title stays blank until setData replaces it with the item name.
		titleText.setText("");
		rightText.setText("首页");
		rightText.setVisibility(View.VISIBLE);
		/*************商品头部*****************/
		//图片ViewPager
		viewPager = (HackyViewPager) findViewById(R.id.vp_collection_banner);
		// Width and height are both the screen width in pixels, making the banner square; a 1080
		// px wide screen gives a 1080 x 1080 banner.
		viewPager.setLayoutParams(new LinearLayout.LayoutParams(DisplayUtil
				.getDisplayWidthPixels(SellCollectionDeatilsActivity.this),
				DisplayUtil.getDisplayWidthPixels(SellCollectionDeatilsActivity.this)));
		
		rgBanner = (RadioGroup) findViewById(R.id.rg_banner);
		//店铺和大师ViewPager
		vpCollectionMasterBrand = (MyViewPager) findViewById(R.id.vp_collection_master_brand);
		
		rgMasterBrand = (RadioGroup) findViewById(R.id.rg_master_brand);
		rbLeft = (RadioButton) findViewById(R.id.rb_left);
		rbRight = (RadioButton) findViewById(R.id.rb_right);
		
		llComment=(LinearLayout) findViewById(R.id.ll_comment);
		
		llGroupChat=(LinearLayout) findViewById(R.id.ll_group_chat);
		//更多
		btnMore = (TextView) findViewById(R.id.btn_more);
		//关闭
		btnClose = (ImageView) findViewById(R.id.btn_close);
		//多件
		gvCollection = (MyGridView) findViewById(R.id.gv_collection);
		
        //点赞列表
		rlPraiseList=(RelativeLayout) findViewById(R.id.rl_praiselist);
		//图文详细
		rlImageText=(RelativeLayout) findViewById(R.id.rl_image_text);
		//商品清单
		rlOrderly=(RelativeLayout) findViewById(R.id.rl_orderly);
		//奖项光环
		rlJjgs=(RelativeLayout) findViewById(R.id.rl_jjgs);
		//艺术家
		rlYsj=(RelativeLayout) findViewById(R.id.rl_ysj);
		//购买
		btnBuy=(TextView) findViewById(R.id.btn_buy);
		//群聊
		btnGroupChat=(TextView) findViewById(R.id.btn_group_chat);
		//单聊
		btnAloneChat=(TextView) findViewById(R.id.btn_alone_chat);
		//復品 単品
		tvSingleDouble=(TextView) findViewById(R.id.tv_single_double);
		//限制最大件数
		tvLimit=(TextView) findViewById(R.id.tv_limit);
		//商品名称
		tvName=(TextView) findViewById(R.id.tv_name);
		//商品简介
		tvIntroduce=(TextView) findViewById(R.id.tv_introduce);
		//商品价格
		tvPrice=(TextView) findViewById(R.id.tv_price);
		//点赞
		btnLike=(TextView) findViewById(R.id.btn_like);
		//收藏
		btnCollect=(TextView) findViewById(R.id.btn_collect);
		//分享
		btnShare=(TextView) findViewById(R.id.btn_share);
		//点赞横向列表
		hlvPraise=(HorizontalListView) findViewById(R.id.hlv_praise);
		//评论
		rlComment=(RelativeLayout) findViewById(R.id.rl_comment);
		//更多评论
		tvMoreComment=(TextView) findViewById(R.id.btn_more_comment);
		gvCollection.setFocusable(false);
		//点赞人数
		tvPraiseCount=(TextView) findViewById(R.id.tv_praise_count);
		viewAdapter = new ViewAdapter();
		vpCollectionMasterBrand.setAdapter(viewAdapter);
		// Keeps the two radio buttons in step with the swiped page; positions other than 0 and 1
		// change nothing.
		vpCollectionMasterBrand
		.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				switch (position) {
				case 0:
					rbLeft.setChecked(true);
					break;
				case 1:
					rbRight.setChecked(true);
					break;
				}

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		
		
		// Each view gets its own MyClickListener instance, and all of them dispatch on the view id
		// in onAVClick.
		rightText.setOnClickListener(new MyClickListener());
		btnMore.setOnClickListener(new MyClickListener());
		btnClose.setOnClickListener(new MyClickListener());
		//点赞列表
		rlPraiseList.setOnClickListener(new MyClickListener());
		//图文详细
		rlImageText.setOnClickListener(new MyClickListener());
		//商品清单
		rlOrderly.setOnClickListener(new MyClickListener());
		//奖项光环
		rlJjgs.setOnClickListener(new MyClickListener());
		//艺术家
		rlYsj.setOnClickListener(new MyClickListener());
		
		//购买
		btnBuy.setOnClickListener(new MyClickListener());
		//点赞
		btnLike.setOnClickListener(new MyClickListener());
		//收藏
		btnCollect.setOnClickListener(new MyClickListener());
		//分享
		btnShare.setOnClickListener(new MyClickListener());
		//群聊
		btnGroupChat.setOnClickListener(new MyClickListener());
		//单聊
		btnAloneChat.setOnClickListener(new MyClickListener());
	}

	private void initData() {
		// Set first because both the comment callback and the detail callback display images
		// through it.
		bitmapUtils=BitmapHelp.getBitmapUtilsForHead(SellCollectionDeatilsActivity.this);
		commodityId=getIntent().getStringExtra("COMMODITY_ID");
		commodityUserId=getIntent().getStringExtra("COMMODITY_USER_ID");
		loadData();
		// Requests the first page of three comments, with objectType "1" and type "1"; onClick
		// passes the same two "1" values to CommentActivity.
		FindComment findComment = new FindComment();
		findComment.setUserId(App.getInstance().getUserId_2());
		findComment.setMoudleId(commodityId);
		findComment.setObjectType("1");
		findComment.setPageNo("1");
		findComment.setPageSize("3");
		findComment.setToUserId(commodityUserId);
		findComment.setType("1");
		loadComment(findComment);
	}
	/**
	 * 设置留言
	 * @param data
	 */
	private void setComment(List<CommentsVo> data) {
		// A non-empty list replaces any previous rows; null or empty hides both the comment area
		// and the "more comments" link.
		if(data!=null&&data.size()>0){
			llComment.removeAllViews();
			for (CommentsVo commentsVo : data) {
					View view = LayoutInflater.from(SellCollectionDeatilsActivity.this)
							.inflate(R.layout.item_comment, null);
				//赞
				ImageView btn_zan = ViewHolder.getViewById(view, R.id.btn_zan);
				// The like button of each row is hidden, so these rows are a read-only preview.
				btn_zan.setVisibility(View.INVISIBLE);
				//头像
				ImageView iv_head = ViewHolder.getViewById(view, R.id.iv_head);
				//昵称
				TextView tv_name = ViewHolder.getViewById(view, R.id.tv_name);
				//时间
				TextView tv_time = ViewHolder.getViewById(view, R.id.tv_time);
				//内容
				TextView tv_comment = ViewHolder.getViewById(view, R.id.tv_content);
				bitmapUtils.display(iv_head, commentsVo.getIconPath(),new CustomImageViewBitmapLoadCallBack());
				tv_name.setText(commentsVo.getNickName());
				tv_time.setText(commentsVo.getCreateDate());
				tv_comment.setText(commentsVo.getContent());
				llComment.addView(view);
			}
			
		}else{
			llComment.setVisibility(View.GONE);
			tvMoreComment.setVisibility(View.GONE);
		}
	}
	/**
	 * 设置商品图片轮播及指示器
	 * @param listImg
	 */
	private void initViewPage(final List<ImageVo> listImg) {
		// A null or empty list leaves the banner without an adapter.
		if (listImg!=null&&listImg.size()!=0) {
			// Dots are built only for two or more images; a single image shows no indicator.
			if(listImg.size()>1){
				rgBanner.removeAllViews();
				
				for (int i = 0; i < listImg.size(); i++) {
					RadioButton radioButton = (RadioButton) LayoutInflater.from(SellCollectionDeatilsActivity.this)
							.inflate(R.layout.radiobutton, null);
					rgBanner.addView(radioButton);
				}
				// The first dot is checked to match page 0, which the pager shows first.
				RadioButton radioButton = (RadioButton) rgBanner.getChildAt(0);
				radioButton.setChecked(true);
			}
			CollectionBannerPagerAdapter bannerPagerAdapter = new CollectionBannerPagerAdapter(
					SellCollectionDeatilsActivity.this, listImg);
			viewPager.setAdapter(bannerPagerAdapter);
			viewPager
					.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
						@Override
						public void onPageSelected(int position) {
							// num <= size means position < size, which keeps getChildAt in range;
							// with 4 images the valid positions are 0 to 3.
							int num = position + 1;
							if (num <= listImg.size()) {
								RadioButton radioButton = (RadioButton) rgBanner
										.getChildAt(position);
								radioButton.setChecked(true);
							}
						}

						@Override
						public void onPageScrolled(int arg0, float arg1, int arg2) {
						}

						@Override
						public void onPageScrollStateChanged(int arg0) {
						}
					});
		}

	}

	// 动画效果
	private void initAnimations() {
		mShowAction = AnimationUtils.loadAnimation(SellCollectionDeatilsActivity.this,
				R.anim.push_left_view_in);
		mHiddenAction = AnimationUtils.loadAnimation(SellCollectionDeatilsActivity.this,
				R.anim.push_right_view_out);
	}
	/**
	 * 商品信息详细
	 */
	private void loadData() {
		// Uses a fresh HttpUtils here, while the like, praise and recommendation requests use
		// HttpUtilHelp.getHttpUtil().
		HttpUtils httpUtils=new HttpUtils();
		SendParams sendparams;
		try {
			// The dialog goes into an inherited field; each callback exit path calls dismiss().
			loadingProgressDialog=new LoadingProgressDialog(SellCollectionDeatilsActivity.this);
			loadingProgressDialog.show();
			sendparams=RemoteImpl.getInstance().getCommodityInfoDetail(commodityId, commodityUserId);
			httpUtils.send(sendparams, new RequestCallBack<String>() {
				@Override
				public void onStart() {
					LogUtil.i(getRequestUrl());
				}
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					String result=responseInfo.result;
					LogUtil.i("result"+result);
					dismiss();
					// Success needs both a non-empty body and code "0000"; if either fails,
					// control falls through to the toast and hides the scroll view.
					if(!TextUtils.isEmpty(result)){
						entity=JSON.parseObject(result, CollectionDetailsVo.class);
						if("0000".equals(entity.getCode())){
							// The view is made visible before it is filled, and the return that
							// follows skips the failure handling below.
							collectDetailsView.setVisibility(View.VISIBLE);
							initViewPage(entity.getImgList());
							setData(entity);
							return;
						}
					}
					showShortToast("数据加载失败");
					sv.setVisibility(View.GONE);
				}
				
				@Override
				public void onFailure(HttpException error, String msg) {
					dismiss();
					showShortToast("数据加载失败");
					sv.setVisibility(View.GONE);
				}
			});
		} catch (Exception e) {
			dismiss();
			e.printStackTrace();
			sv.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 设置信息
	 * @param entity
	 */
	private void setData(CollectionDetailsVo entity) {
		//规格选择对话框
	   commodityStandardDialog=new CommodityStandardDialog(SellCollectionDeatilsActivity.this, entity);
	   
	   // Resets the badge and hides the limit label so that only the multi-copy branch can show
	   // the limit.
	   tvSingleDouble.setVisibility(View.VISIBLE);
	   tvLimit.setVisibility(View.GONE);
		// Only the exact value "1" counts as a single piece; any other value, including null,
		// takes the multi-copy branch.
		if("1".equals(entity.getCommodityType())){//单件
			tvSingleDouble.setText("孤品");
			tvSingleDouble.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.bg_single));
			tvLimit.setVisibility(View.GONE);
		}else{//复品
			tvSingleDouble.setText("复品");
			tvSingleDouble.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.bg_double));
			// A saleCount of "3" gives "限3件"; an empty value or "0" keeps the label hidden.
			if(!TextUtils.isEmpty(entity.getSaleCount())&&!"0".equals(entity.getSaleCount())){
				tvLimit.setText(String.format("限%s件",entity.getSaleCount()));
				tvLimit.setVisibility(View.VISIBLE);
			}
		
		}
		titleText.setText(entity.getName());
	    tvName.setText(entity.getName());
	    tvIntroduce.setText(entity.getAppIntro());
	    // A price of "99" is shown as "￥:99".
	    tvPrice.setText(String.format("￥:%s", entity.getPrice()));
	    
	    Drawable drawable = null;
	    // "0" means not yet praised; any other value, including null, draws the checked icon and
	    // makes btnLike unclickable.
	    if("0".equals(entity.getIsPraise())){
	    	drawable = getResources().getDrawable(R.drawable.btn_like);
	    }else{
	    	drawable = getResources().getDrawable(R.drawable.btn_like_check);
	    	btnLike.setClickable(false);
	    }
	    // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
	    // minimum size; with empty bounds nothing would be drawn.
	    drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
	    
	    btnLike.setCompoundDrawables(drawable,null,null,null);
	    
	    if("0".equals(entity.getIsCollect())){
	    	drawable = getResources().getDrawable(R.drawable.btn_collect);
	    }else{
	    	drawable = getResources().getDrawable(R.drawable.btn_collect_check);
	    }
	    drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		btnCollect.setCompoundDrawables(drawable,null,null,null);
		
		// An empty count shows as "0" instead of blank text.
		btnLike.setText(TextUtils.isEmpty(entity.getPraiseNum())?"0":entity.getPraiseNum());
		btnCollect.setText(TextUtils.isEmpty(entity.getCollectNum())?"0":entity.getCollectNum());
		
		/*******************设置用户和大师**************************************/
	
		if (!TextUtils.isEmpty(entity.getBrandId())) {// 判断是否有店铺
			// 设置RadioGroup可见
			rgMasterBrand.setVisibility(View.VISIBLE);
			// 店铺详细展示
			View personView = LayoutInflater.from(SellCollectionDeatilsActivity.this).inflate(
					R.layout.layout_collection_brand, null);
			//商家头图
			ImageView ivBrandImg=(ImageView) personView.findViewById(R.id.iv_brand_img);
			//商家名称
			TextView tvBrandName=(TextView) personView.findViewById(R.id.tv_brand_name);
			//粉丝和藏品
			TextView tvCollectFens=(TextView) personView.findViewById(R.id.tv_collect_fens);
			//关注按钮
			btnAttentionBrand=(TextView) personView.findViewById(R.id.btn_attention_brand);
			//实物
			TextView tvRealThing=(TextView) personView.findViewById(R.id.tv_realthing);
			//退款
			TextView tvRefund=(TextView) personView.findViewById(R.id.tv_refund);
			//退货
			TextView tvReturnGoods=(TextView) personView.findViewById(R.id.tv_return_goods);
			//关注
			btnAttentionBrand.setOnClickListener(new MyClickListener());
			// Unlike the master avatar, the brand logo is displayed without the custom load
			// callback.
			bitmapUtils.display(ivBrandImg, entity.getLogoPath());
			tvBrandName.setText(entity.getBrandName());
			if("0".equals(entity.getIsFocus())){
				btnAttentionBrand.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.btn_attention_small_selector));
			}else{
				btnAttentionBrand.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.btn_onattention_small_selector));
			}
				
			// With 12 items and 300 fans this reads "保值藏品12件", two tab characters, then "粉丝300人".
			tvCollectFens.setText(String.format("保值藏品%s件\t\t粉丝%s人", entity.getBrandCommodityNum(),entity.getFensNum()));
			// All three service labels are hidden first, and each is shown again only if its text
			// is non-empty.
			tvRealThing.setVisibility(View.GONE);
			tvRefund.setVisibility(View.GONE);
			tvReturnGoods.setVisibility(View.GONE);
			if(!TextUtils.isEmpty(entity.getText1())){
				tvRealThing.setVisibility(View.VISIBLE);
				tvRealThing.setText(entity.getText1());
			}
			if(!TextUtils.isEmpty(entity.getText2())){
				tvRefund.setVisibility(View.VISIBLE);
				tvRefund.setText(entity.getText2());
			}
			if(!TextUtils.isEmpty(entity.getText3())){
				tvReturnGoods.setVisibility(View.VISIBLE);
				tvReturnGoods.setText(entity.getText3());
			}
			
			viewAdapter.addView(personView);
		}

		View museumView = LayoutInflater.from(SellCollectionDeatilsActivity.this).inflate(
				R.layout.layout_collection_master, null);
		//大师头像
		ImageView ivMasterImg=(ImageView) museumView.findViewById(R.id.iv_master_img);
		//大师名称
		TextView tvMasterName=(TextView) museumView.findViewById(R.id.tv_master_name);
		//大师粉丝和藏品
		TextView tvMasterCollectFens=(TextView) museumView.findViewById(R.id.tv_master_collect_fens);
		//关注
		btnAttentionMaster=(TextView) museumView.findViewById(R.id.btn_attention_master);
		//大师标签
		LinearLayout llClasses=(LinearLayout) museumView.findViewById(R.id.ll_classes);
		//实物
		TextView tvRealthingMaster=(TextView) museumView.findViewById(R.id.tv_realthing_master);
		//退款
		TextView tvRefundMaster=(TextView) museumView.findViewById(R.id.tv_refund_master);
		//退货
		TextView tvReturnGoodsMaster=(TextView) museumView.findViewById(R.id.tv_return_goods_master);
		
		//判断是否是自己
		if(App.getInstance().getUserId_2().equals(entity.getUserId())){
			// When the viewer is the item's own user, the follow button is hidden; INVISIBLE keeps
			// its space in the layout.
			btnAttentionMaster.setVisibility(View.INVISIBLE);
			btnAttentionMaster.setClickable(false);
		}
		//关注
		btnAttentionMaster.setOnClickListener(new MyClickListener());
		
		bitmapUtils.display(ivMasterImg, entity.getIconPath(),new CustomImageViewBitmapLoadCallBack());
		tvMasterName.setText(entity.getUserNickName());
		if("0".equals(entity.getUserIsFocus())){
			btnAttentionMaster.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.btn_attention_small_selector));
		}else{
			btnAttentionMaster.setBackgroundDrawable(getResources()
					.getDrawable(R.drawable.btn_onattention_small_selector));
		}
		tvMasterCollectFens.setText(String.format("保值藏品%s件\t\t粉丝%s人", entity.getUserCommodityNum(),entity.getUserFensNum()));
		tvRealthingMaster.setVisibility(View.GONE);
		tvRefundMaster.setVisibility(View.GONE);
		tvReturnGoodsMaster.setVisibility(View.GONE);
		// Clears old tags so a repeated setData does not duplicate them.
		llClasses.removeAllViews();

		// A comma-separated value such as "a,b" yields two tag views, "a" and "b"; because split
		// drops trailing empty strings, "a,b," also yields two.
		if (!TextUtils.isEmpty(entity.getHobbyIdentity())) {
			String[] split = entity.getHobbyIdentity().split(",");
			for (String string : split) {
				View view = LayoutInflater.from(SellCollectionDeatilsActivity.this)
						.inflate(R.layout.view_tv_attention, null);
				TextView tvAttentionMaster = (TextView) view.findViewById(R.id.tv_attention);
				tvAttentionMaster.setText(string);
				llClasses.addView(view);
			}

		}
		if(!TextUtils.isEmpty(entity.getUserText1())){
			tvRealthingMaster.setVisibility(View.VISIBLE);
			tvRealthingMaster.setText(entity.getUserText1());
		}
		if(!TextUtils.isEmpty(entity.getUserText2())){
			tvRefundMaster.setVisibility(View.VISIBLE);
			tvRefundMaster.setText(entity.getUserText2());
		}
		if(!TextUtils.isEmpty(entity.getUserText3())){
			tvReturnGoodsMaster.setVisibility(View.VISIBLE);
			tvReturnGoodsMaster.setText(entity.getUserText3());
		}
	
		// The master page is always appended last. The praise and recommendation requests that
		// follow run only here, after entity is set, because both read its ids.
		viewAdapter.addView(museumView);
		//获取点赞信息
		getAddPraiseList();
		//猜你喜欢
		getRecommend();
	}
	
	
	/**
	 * 点赞、收藏或关注
	 */
	private void addLikeOrCollect(final String ucsId,final String objectId,final int objectType,final int type) {
		//判断是否登录
		if(!isLogin()){return;}
		// Callers pass objectType 1 for the item, 3 for the brand and 4 for the master, with type
		// 1 for collect, 2 for praise and 3 for follow; ucsId carries the seller id only for
		// collect and is empty otherwise. Nothing is sent when isLogin() is false.
		HttpUtils httpUtils=HttpUtilHelp.getHttpUtil();
		SendParams sendparams;
		try {
			// The ints are sent as strings, so objectType 1 with type 2 becomes "1" and "2".
			sendparams = RemoteImpl.getInstance().saveFunction(ucsId,objectId, String.valueOf(objectType),String.valueOf(type));
			httpUtils.send(sendparams, new RequestCallBack<String>() {
				@Override
				public void onStart() {
					LogUtil.i(getRequestUrl());
				}
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					String result=responseInfo.result;
					LogUtil.i("result"+result);
					dismiss();
					if(!TextUtils.isEmpty(result)){
						RootVo rootVo=JSON.parseObject(result, RootVo.class);
						// Only "0000" updates entity and the UI; any other code or an empty body
						// ends in the failure toast.
						if("0000".equals(rootVo.getCode())){
							//商品关注
							switch (objectType) {
							case 1://商品
								switch (type) {
								case 1://收藏
									entity.setIsCollect("1");
									// A count of "5" becomes "6", and an empty count is treated as
									// "0" and becomes "1".
									entity.setCollectNum(String.valueOf(Integer.parseInt(TextUtils.isEmpty(entity.getCollectNum())?"0":entity.getCollectNum())+1));
									Drawable drawable3 = null;
									// isCollect was just set to "1", so this check always selects
									// the checked icon.
									if("0".equals(entity.getIsCollect())){
										drawable3 = getResources().getDrawable(R.drawable.btn_collect);
									}else{
										drawable3 = getResources().getDrawable(R.drawable.btn_collect_check);
									}
									drawable3.setBounds(0, 0, drawable3.getMinimumWidth(),
											drawable3.getMinimumHeight());
									btnCollect.setCompoundDrawables(drawable3,null,null,null);
									
									btnCollect.setText(TextUtils.isEmpty(entity.getCollectNum())?"0":entity.getCollectNum());
									break;
								case 2://点赞
									entity.setIsPraise("1");
									// The same increment applies to praise: "5" becomes "6".
									entity.setPraiseNum(String.valueOf(Integer.parseInt(TextUtils.isEmpty(entity.getPraiseNum())?"0":entity.getPraiseNum())+1));									
                                    Drawable drawable2 = null;
									if("0".equals(entity.getIsPraise())){
										drawable2 = getResources().getDrawable(R.drawable.btn_like);
									}else{
										drawable2 = getResources().getDrawable(R.drawable.btn_like_check);
									}
									drawable2.setBounds(0, 0, drawable2.getMinimumWidth(),
											drawable2.getMinimumHeight());
									
									btnLike.setCompoundDrawables(drawable2,null,null,null);
									btnLike.setText(TextUtils.isEmpty(entity.getPraiseNum())?"0":entity.getPraiseNum());
									
									
									break;
								}
								break;
							// Accepted with no UI change; no caller in this class passes
							// objectType 2.
							case 2://获奖
								break;
							case 3://品牌
								// The brand follow state flips on the current flag rather than
								// being set outright, so it relies on the flag matching the server
								// before the call.
								if("0".equals(entity.getIsFocus())){//如果没有关注，就关注
									btnAttentionBrand.setBackgroundDrawable(getResources()
											.getDrawable(R.drawable.btn_onattention_small_selector));
									entity.setIsFocus("1");
								}else{
									btnAttentionBrand.setBackgroundDrawable(getResources()
											.getDrawable(R.drawable.btn_attention_small_selector));
									entity.setIsFocus("0");
								}
								break;
							case 4://大师
								if("0".equals(entity.getUserIsFocus())){//如果没有关注，就关注
									btnAttentionMaster.setBackgroundDrawable(getResources()
											.getDrawable(R.drawable.btn_onattention_small_selector));
									entity.setUserIsFocus("1");
								}else{
									btnAttentionMaster.setBackgroundDrawable(getResources()
											.getDrawable(R.drawable.btn_attention_small_selector));
									entity.setUserIsFocus("0");
								}
								break;
							default:
								break;
							}
							// This return skips the failure toast on the success path.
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
			dismiss();
			e.printStackTrace();
		}
		
	
		
	}

	/**
	 * 取消点赞、收藏或关注
	 */
	private void deleteLikeOrCollect(final String ucsId,final String objectId,final int objectType, final int type) {
		//判断是否登录
		if(!isLogin()){return;}
		// Mirrors addLikeOrCollect with the same objectType and type codes, but sends the delete
		// request and decrements the counts.
		HttpUtils httpUtils=HttpUtilHelp.getHttpUtil();
		SendParams sendparams;
		try {
			sendparams = RemoteImpl.getInstance().deleteFunction(ucsId,objectId, String.valueOf(objectType),String.valueOf(type));
			httpUtils.send(sendparams, new RequestCallBack<String>() {
				@Override
				public void onStart() {
					LogUtil.i(getRequestUrl());
				}
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					String result=responseInfo.result;
					LogUtil.i("result"+result);
					dismiss();
					if(!TextUtils.isEmpty(result)){
						RootVo rootVo=JSON.parseObject(result, RootVo.class);
						if("0000".equals(rootVo.getCode())){
							//商品关注
							switch (objectType) {
							case 1://商品
								switch (type) {
								case 1://收藏
									entity.setIsCollect("0");
									// A count of "6" becomes "5".
									entity.setCollectNum(String.valueOf(Integer.parseInt(TextUtils.isEmpty(entity.getCollectNum())?"0":entity.getCollectNum())-1));
									Drawable drawable3 = null;
									// isCollect was just set to "0", so this check always selects
									// the unchecked icon.
									if("0".equals(entity.getIsCollect())){
										drawable3 = getResources().getDrawable(R.drawable.btn_collect);
									}else{
										drawable3 = getResources().getDrawable(R.drawable.btn_collect_check);
									}
									drawable3.setBounds(0, 0, drawable3.getMinimumWidth(),
											drawable3.getMinimumHeight());
									btnCollect.setCompoundDrawables(drawable3,null,null,null);
									
									btnCollect.setText(TextUtils.isEmpty(entity.getCollectNum())?"0":entity.getCollectNum());
									break;
								case 2://点赞
									entity.setIsPraise("0");
									entity.setPraiseNum(String.valueOf(Integer.parseInt(TextUtils.isEmpty(entity.getPraiseNum())?"0":entity.getPraiseNum())-1));									
                                    Drawable drawable2 = null;
									if("0".equals(entity.getIsPraise())){
										drawable2 = getResources().getDrawable(R.drawable.btn_like);
									}else{
										drawable2 = getResources().getDrawable(R.drawable.btn_like_check);
									}
									drawable2.setBounds(0, 0, drawable2.getMinimumWidth(),
											drawable2.getMinimumHeight());
									
									btnLike.setCompoundDrawables(drawable2,null,null,null);
									btnLike.setText(TextUtils.isEmpty(entity.getPraiseNum())?"0":entity.getPraiseNum());
									
									
									break;
								}
								break;
							case 2://获奖
								break;
							case 3://品牌
								// Identical to the add branch: it toggles on the current flag, so
								// a followed brand ("1") becomes "0" after a successful delete.
								if("0".equals(entity.getIsFocus())){//如果没有关注，就关注
									btnAttentionBrand.setBackgroundDrawable(getResources()
											.getDrawable(R.drawable.btn_onattention_small_selector));
									entity.setIsFocus("1");
								}else{
									btnAttentionBrand.setBackgroundDrawable(getResources()
											.getDrawable(R.drawable.btn_attention_small_selector));
									entity.setIsFocus("0");
								}
								break;
							case 4://大师
								if("0".equals(entity.getUserIsFocus())){//如果没有关注，就关注
									btnAttentionMaster.setBackgroundDrawable(getResources()
											.getDrawable(R.drawable.btn_onattention_small_selector));
									entity.setUserIsFocus("1");
								}else{
									btnAttentionMaster.setBackgroundDrawable(getResources()
											.getDrawable(R.drawable.btn_attention_small_selector));
									entity.setUserIsFocus("0");
								}
								break;
							default:
								break;
							}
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
			dismiss();
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 获取点赞列表
	 */
	private void getAddPraiseList(){
		// Requests praises for the item with the fixed type "1"; a failure is ignored, with no
		// toast.
		HttpUtils httpUtils=HttpUtilHelp.getHttpUtil();
		SendParams params;
		
		try {
			params = RemoteImpl.getInstance()
					.getAddPraiseList(entity.getCommodityId(),"1");
			
			httpUtils.send(params,new RequestCallBack<String>() {
				
				@Override
				public void onStart() {
					super.onStart();
					LogUtils.i("<<<<<<<<<<" + getRequestUrl());
				}
	
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					String result=responseInfo.result;
					if(!TextUtils.isEmpty(result)){
						PraiseListVo rootVo=JSON.parseObject(result,PraiseListVo.class);
						if("0000".equals(rootVo.getCode())){
							// The adapter is created and attached only once, and later responses
							// just feed it new data.
							if(praiseHeadAdapter==null){
								praiseHeadAdapter=new PraiseHeadAdapter(SellCollectionDeatilsActivity.this);
								hlvPraise.setAdapter(praiseHeadAdapter);
							}
							// The row appears only for a non-empty list; a count of 8 is shown as
							// "8人点赞了".
							if(rootVo.getResult()!=null&&rootVo.getResult().size()>0){
								findViewById(R.id.rl_praiselist).setVisibility(View.VISIBLE);
								hlvPraise.setVisibility(View.VISIBLE);
								tvPraiseCount.setText(String.format("%s人点赞了", rootVo.getCount()));
								praiseHeadAdapter.setData(rootVo.getResult());
							}
						}
					}
					return;
				}
	
				@Override
				public void onFailure(HttpException error, String msg) {
					
				}
			});
		} catch (Exception e) {
		}
	}
	
	/**
	 * 猜你喜欢
	 */
	private void getRecommend() {
		// Asks for recommendations based on the item and seller ids from entity; a failure is
		// silently ignored.
		HttpUtils httpUtils=HttpUtilHelp.getHttpUtil();
		SendParams params;
		
		try {
			params = RemoteImpl.getInstance()
					.getRecommend(entity.getCommodityId(),entity.getCommodityUserId());
			
			httpUtils.send(params,new RequestCallBack<String>() {
				
				@Override
				public void onStart() {
					super.onStart();
					LogUtil.i("<<<<<<<<<<" + getRequestUrl());
				}
	
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					String result=responseInfo.result;
					if(!TextUtils.isEmpty(result)){
						CollectionAndBrandListVo rootVo=JSON.parseObject(result,CollectionAndBrandListVo.class);
						if("0000".equals(rootVo.getCode())){
							// The adapter is created once and also serves as the grid's item-click
							// listener.
							if(collectionFormAdapter==null){
								collectionFormAdapter=new SellCollectionFormAdapter(SellCollectionDeatilsActivity.this);
								collectionFormAdapter.setIsShowHrand(false);
								gvCollection.setAdapter(collectionFormAdapter);
								gvCollection.setOnItemClickListener(collectionFormAdapter);
							}
							// Replaces the grid contents on every successful response.
							collectionFormAdapter.setData(rootVo.getCommodityList());
						}
					}
					return;
				}
	
				@Override
				public void onFailure(HttpException error, String msg) {
					
				}
			});
		} catch (Exception e) {
		}
		
	}
	/**
	 * 获取留言
	 */
	private void loadComment(FindComment findComment) {
		SendParams param = null;
		try {
			param = RemoteImpl.getInstance().findComments(findComment);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		HttpUtils http = new HttpUtils();
		// A cache expiry of 0 stops the response from being served from the HTTP cache, so each
		// call gets current comments.
		http.configCurrentHttpCacheExpiry(0);
        http.send(param, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
                LogUtil.i("，，，，，>>>>>" + getRequestUrl());
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                dismiss();
                LogUtil.i("result=" + result);
                if (!TextUtils.isEmpty(result)) {
                    CommentListVo temp = JSON.parseObject(result, CommentListVo.class);
                    // A non-"0000" code shows the server's message, while an empty body does
                    // nothing.
                    if ("0000".equals(temp.getCode())) {
                        setComment(temp.getResult());
                    } else {
                    	showShortToast(temp.getMsg());
                    }
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                dismiss();
                showShortToast(getString(R.string.on_failure));
                error.printStackTrace();
            }
        });
    }
	
	/**
	 * Handles the comment row and the "more comments" link. Both open CommentActivity with the
	 * item id, the two "1" values used by the comment query, and the seller id.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		// 留言查看更多
			case R.id.rl_comment:
			case R.id.btn_more_comment:
				Bundle bundleComment = new Bundle();
				bundleComment.putString("KEY", commodityId);
				bundleComment.putString("KEY2", "1");
				bundleComment.putString("KEY3", "1");
				bundleComment.putString("KEY4", commodityUserId);
				toActivity(CommentActivity.class, bundleComment);
				break;
		}
	}
	
	/**
	 * 监听器
	 */
	private class MyClickListener extends OnAntiViolenceClickListener {

		/**
		 * Dispatches every click from views registered with MyClickListener by view id.
		 */
		@Override
		public void onAVClick(View view) {
			
			
				switch (view.getId()) {
				// Opens MainActivity with no extras.
				case R.id.title_right_tv:
					//首页
					toActivity(MainActivity.class, null);
					break;
				case R.id.btn_more:
					// The slide-in animation starts before the panel is made visible.
					llGroupChat.startAnimation(mShowAction);
					llGroupChat.setVisibility(View.VISIBLE);
					break;
				case R.id.btn_like://点赞/取消赞
					// Praise uses objectType 1 and type 2 with an empty ucsId; the isPraise flag
					// picks add or delete.
					if("0".equals(entity.getIsPraise())){
						addLikeOrCollect("",entity.getCommodityId(),1,2);
					}else{
						deleteLikeOrCollect("",entity.getCommodityId(),1,2);
					}
					break;
				case R.id.btn_collect://收藏/取消
					if("0".equals(entity.getIsCollect())){
						// Collect is the only action that sends the seller id as ucsId.
						addLikeOrCollect(entity.getCommodityUserId(),entity.getCommodityId(),1,1);
					}else{
						deleteLikeOrCollect(entity.getCommodityUserId(),entity.getCommodityId(),1,1);
					}
					break;
				case R.id.btn_share://当前商品分享
					// Share is the only case here that checks entity for null before using it.
					if(entity==null){
						break;
					}
					// With ids "12" and "7", this produces App.url followed by
					// "commodity/shareCommodity?commodityId=12&commodityUserId=7".
					String url=String.format(shraeStr,commodityId,commodityUserId);
					setShareType(3);
					setShare(entity.getName(), entity.getAppIntro(), "",null, url, entity.getTwo());
					break;
				case R.id.btn_buy://购买
					// The dialog exists only after setData has run, so Buy does nothing before the
					// detail loads.
					if(commodityStandardDialog!=null){
						commodityStandardDialog.show();
					}
					break;
				case R.id.btn_group_chat://群聊
					if(isLogin()){
						Bundle bundle = new Bundle();
						// The whole entity is passed under the key "2".
						bundle.putSerializable("2", entity);
						toActivity(HaveLaunchedActivity.class, bundle);
					}
					break;
				case R.id.btn_alone_chat://单聊
					if(isLogin()){
						ChatRoomActivity.chatByUserId(SellCollectionDeatilsActivity.this,
								entity.getCommodityUserId(),entity.getUserNickName(),entity.getIconPath());
					}
					break;
				case R.id.btn_close:
					llGroupChat.startAnimation(mHiddenAction);
					llGroupChat.setVisibility(View.GONE);
					break;
				case R.id.rl_image_text://图文详细
					Bundle bundleCollection = new Bundle();
					bundleCollection.putSerializable("COMMODITY", entity);
					// INDEX selects what SellCollectionInfoActivity shows; the four rows use 0 to
					// 3.
					bundleCollection.putInt("INDEX", 0);
					toActivity(SellCollectionInfoActivity.class, bundleCollection);
					break;
				case R.id.rl_orderly://商品清单
					Bundle bundleCollection0 = new Bundle();
					bundleCollection0.putSerializable("COMMODITY", entity);
					bundleCollection0.putInt("INDEX", 1);
					toActivity(SellCollectionInfoActivity.class, bundleCollection0);
					break;
				case R.id.rl_jjgs://奖项光环
					Bundle bundleCollection1 = new Bundle();
					bundleCollection1.putSerializable("COMMODITY", entity);
					bundleCollection1.putInt("INDEX", 2);
					toActivity(SellCollectionInfoActivity.class, bundleCollection1);
					break;
				case R.id.rl_ysj://艺术家
					Bundle bundleCollection2 = new Bundle();
					bundleCollection2.putSerializable("COMMODITY", entity);
					bundleCollection2.putInt("INDEX", 3);
					toActivity(SellCollectionInfoActivity.class, bundleCollection2);
					break;
				case R.id.rl_praiselist://点赞列表
					// Opening the praise list requires login, and the screen receives only the
					// item id.
					if(isLogin()){
						Bundle bundle=new Bundle();
						bundle.putString("COMMODITY_ID", entity.getCommodityId());
						toActivity(PraiseListActivity.class, bundle);
					}
					break;	
				case R.id.btn_attention_brand://关注品牌
					// Brand follow uses objectType 3 and type 3 with the brand id; the isFocus
					// flag picks add or delete.
					if("0".equals(entity.getIsFocus())){//如果没有关注，就关注
					addLikeOrCollect("",entity.getBrandId(),3,3);
					}else{
						deleteLikeOrCollect("",entity.getBrandId(),3,3);
					}
					break;
				case R.id.btn_attention_master://关注大师
					if("0".equals(entity.getUserIsFocus())){//如果没有关注，就关注
						// Master follow uses objectType 4 and type 3 with the item owner's user
						// id.
						addLikeOrCollect("",entity.getUserId(),4,3);
					}else{
						deleteLikeOrCollect("",entity.getUserId(),4,3);
					}
					break;
				}
			}
	}
}
