/*
 * Builds the home screen: a root view inflated once and cached, inside a pull-to-refresh container
 * holding an auto-scrolling banner, a grid of function buttons, a famous-person banner and
 * horizontal list, a collection-type grid, seven fixed collection pictures and a paged list of
 * posts. loadData fetches the whole index in one request. On a "0000" code it fills the banner,
 * adapters and pictures, then starts loadDynamic for the posts and famousePerson for the
 * famous-person sections, and may prompt for an update. pageIndex is shared by the refresh,
 * footer-load and post-list callbacks, and indexVo keeps the last parsed index for click handlers.
 * EventBus delivers DynamicVo objects that replace entries in the post list.
 */
package com.albevio.artmall.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.listener.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView;
import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.util.LogUtils;
import com.qrcode.zxing.activity.CaptureActivity;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.AbstractActivity;
import com.albevio.artmall.activity.DynamicDetailsActivity;
import com.albevio.artmall.activity.YcycActivity;
import com.albevio.artmall.activity.brand.BrandStreetActivity;
import com.albevio.artmall.activity.privatemuseum.CollectionAlbumActivity;
import com.albevio.artmall.activity.privatemuseum.CollectionDetailsActivity;
import com.albevio.artmall.activity.privatemuseum.FamousPersonPavilionActivity;
import com.albevio.artmall.activity.privatemuseum.PrivateMuseumDetailsAcitvity;
import com.albevio.artmall.activity.store.CollectionListActivity;
import com.albevio.artmall.activity.store.DoubleCollectionListActivity;
import com.albevio.artmall.activity.store.GuaranteedBuyActivity;
import com.albevio.artmall.activity.store.SearchActivity;
import com.albevio.artmall.activity.store.SellCollectionDeatilsActivity;
import com.albevio.artmall.activity.store.StoreTypeActivity;
import com.albevio.artmall.adapter.CollectionTypeAdapter;
import com.albevio.artmall.adapter.DynamicAdapter;
import com.albevio.artmall.adapter.FunctionalZoneAdapter;
import com.albevio.artmall.adapter.ImagePagerAdapter;
import com.albevio.artmall.adapter.MrgViewAdapter;
import com.albevio.artmall.adapter.RecommendMrAdapter;
import com.albevio.artmall.api.RemoteImpl;
import com.albevio.artmall.entities.CollectVo;
import com.albevio.artmall.entities.DynamicListVo;
import com.albevio.artmall.entities.DynamicVo;
import com.albevio.artmall.entities.FuntionBtnVo;
import com.albevio.artmall.entities.IndexVo;
import com.albevio.artmall.entities.SendParams;
import com.albevio.artmall.entities.VersionVo;
import com.albevio.artmall.entities.famouseperson.FirstFamouseList;
import com.albevio.artmall.entities.famouseperson.FirstFamousePerson;
import com.albevio.artmall.entities.store.Banner;
import com.albevio.artmall.listener.OnAntiViolenceClickListener;
import com.albevio.artmall.util.BitmapHelp;
import com.albevio.artmall.util.DisplayUtil;
import com.albevio.artmall.util.HttpUtilHelp;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.util.VersionMsgUtil;
import com.albevio.artmall.view.LoadingProgressDialog;
import com.albevio.artmall.view.UpdateDialog;
import com.albevio.artmall.widget.AutoScrollViewPager;
import com.albevio.artmall.widget.HorizontalListView;
import com.albevio.artmall.widget.ListViewForScrollView;
import com.albevio.artmall.widget.MyGridView;
import com.albevio.artmall.widget.MyImageView;
import com.albevio.artmall.widget.MyViewPager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the listener for pull-down refresh, which reloads everything from page 1, and for footer
 * load, which fetches only the next page of posts. It is also the banner click callback.
 */
public class HomeFragment extends BaseFragment implements OnFooterLoadListener,
        AbPullToRefreshView.OnHeaderRefreshListener, ImagePagerAdapter.BannerClickCallback {

    /**
     * Page of the post list last requested. Pull-down refresh resets it to 1, footer load raises
     * it, and a failed request lowers it again, never below 1. loadDynamic replaces the list when
     * it is 1 and appends otherwise.
     */
    private int pageIndex = 1;
    private AutoScrollViewPager vpBanner;
    private RadioGroup rgBanner;
    private ImagePagerAdapter imagePagerAdapter;
    private View rootView;
    private MyGridView gridView;
    private RelativeLayout btnSearch;
    private ImageView titleRightQrcode;
    private MyViewPager vpMrBanner;
    private HorizontalListView lvRecommendMr;
    private MrgViewAdapter mrgViewAdapter;
    private ListViewForScrollView lvDynamic;
    private DynamicAdapter dynamicAdapter;
    private MyGridView gvCollectionType;
    private CollectionTypeAdapter collectionTypeAdapter;
    private FunctionalZoneAdapter functionalZoneAdapter;
    private RecommendMrAdapter recommendMrAdapter;
    private BitmapUtils bitmapUtils;
    private MyImageView ivHot, ivNewUp, ivRecommend, ivImag1, ivImag2, ivImag3, ivImag4;
    private TextView btnMoreUser, btnMoreCollection;
    /**
     * Posts currently shown. On page 1 this field is replaced by the list parsed from the
     * response; on later pages results are appended to it.
     */
    private List<DynamicVo> data = new ArrayList<DynamicVo>();
    private AbPullToRefreshView pullToRefreshView;
    private RadioGroup rgMrPoint;
    /**
     * Last parsed index response. It is null until a non-empty response arrives; onActivityCreated
     * checks it to decide whether to initialise, and the collection-picture click handler reads
     * items from it.
     */
    private IndexVo indexVo;
    /**
     * Cleared by the first pull-down refresh and never set again, so the update dialog can only
     * come from loads before the user has refreshed.
     */
    private boolean isShowUpdate = true;
    /**
     * Created on first use in showAlertDialog and reused afterwards.
     */
    private UpdateDialog dialog;
    /**
     * List index of the post last opened, with the header already subtracted; onEventMainThread
     * uses it to find the entry to replace.
     */
    private int position;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across onCreateView calls, so the views and listeners wired in
        // initView are set up once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home, null);
            initView(rootView);
        }
        // 缓存的rootView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，
        // 要不然会发生这个rootView已经有parent的错误。
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration is checked first because this runs each time the view is recreated, while
        // onDestroyView unregisters each time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // indexVo stays null until a response is parsed, so once data has loaded a recreated view
        // reuses its cached contents instead of sizing and fetching again.
        if (indexVo == null) {
            initWidget();
            initData();
        }

    }

    /**
     * 设置大小
     */
    private void initWidget() {
        // Heights follow the screen width so the banners keep a fixed shape. For example, on a
        // 1080-pixel-wide display this banner is 1080 / 2.6785714285714284 = 403.2, cast down to
        // 403 pixels.
        vpBanner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (DisplayUtil
                .getDisplayWidthPixels(getActivity()) / 2.6785714285714284)));
        // Interval between automatic page changes; scrolling itself is started in onStart and
        // stopped in onStop.
        vpBanner.setInterval(3000);

        // Same rule: 1080 / 3.125 = 345.6, so 345 pixels on a 1080-pixel-wide screen.
        vpMrBanner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (DisplayUtil
                .getDisplayWidthPixels(getActivity()) / 3.125)));
        lvRecommendMr.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (DisplayUtil
                .getDisplayWidthPixels(getActivity()) / 4.1208791208791204)));
    }

    /**
     * 控件实例化
     *
     * @param view
     */
    private void initView(View view) {
        pullToRefreshView = (AbPullToRefreshView) view.findViewById(R.id.pull_to_refresh);
        btnSearch = (RelativeLayout) view.findViewById(R.id.rl_voice_search);
        // 广告位
        vpBanner = (AutoScrollViewPager) view.findViewById(R.id.vp_banner);
        rgBanner = (RadioGroup) view.findViewById(R.id.rg_banner);
        // 二维码
        titleRightQrcode = (ImageView) view.findViewById(R.id.title_right_qrcode);
        // 列表布局
        gridView = (MyGridView) view.findViewById(R.id.gv_nav);
        // 名人馆广告位
        vpMrBanner = (MyViewPager) view.findViewById(R.id.vp_mrg_banner);
        rgMrPoint = (RadioGroup) view.findViewById(R.id.rg_mrg_banner);

        // 推荐名人馆
        lvRecommendMr = (HorizontalListView) view.findViewById(R.id.lv_recommend_mr);
        // 收藏分类
        gvCollectionType = (MyGridView) view.findViewById(R.id.gv_collection_type);
        // 动态列表
        lvDynamic = (ListViewForScrollView) view.findViewById(R.id.lv_dynamic);
        // An empty header view occupies adapter position 0, which shifts every position this
        // list's click listener reports up by one.
        lvDynamic.addHeaderView(new View(getActivity()));
        btnMoreUser = (TextView) view.findViewById(R.id.btn_more_user);
        btnMoreCollection = (TextView) view.findViewById(R.id.btn_more_collection);
        // 推荐
        ivHot = (MyImageView) view.findViewById(R.id.iv_hot);
        // Ratios passed to MyImageView for the seven collection picture slots: 1.0 for the first,
        // 2 for the next two and 0.80 for the last four.
        ivHot.setRatio(1.0f);
        ivNewUp = (MyImageView) view.findViewById(R.id.iv_new_up);
        ivNewUp.setRatio(2);
        ivRecommend = (MyImageView) view.findViewById(R.id.iv_recommend);
        ivRecommend.setRatio(2);
        ivImag1 = (MyImageView) view.findViewById(R.id.iv_img1);
        ivImag1.setRatio(0.80f);
        ivImag2 = (MyImageView) view.findViewById(R.id.iv_img2);
        ivImag2.setRatio(0.80f);
        ivImag3 = (MyImageView) view.findViewById(R.id.iv_img3);
        ivImag3.setRatio(0.80f);
        ivImag4 = (MyImageView) view.findViewById(R.id.iv_img4);
        ivImag4.setRatio(0.80f);

        // listeners
        pullToRefreshView.setOnHeaderRefreshListener(this);
        pullToRefreshView.setOnFooterLoadListener(this);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The button's type string from the server selects the target screen. Types 1 to 4
                // map to their own activities, and any other number opens the famous-person
                // pavilion.
                FuntionBtnVo btnVo = functionalZoneAdapter.getItem(position);
                int type = Integer.parseInt(btnVo.getType());
                switch (type) {
                    case 1:
                        ((AbstractActivity) getActivity()).toActivity(GuaranteedBuyActivity.class, null);
                        break;
                    case 2:
                        ((AbstractActivity) getActivity()).toActivity(YcycActivity.class, null);
                        break;
                    case 3:
                        ((AbstractActivity) getActivity()).toActivity(BrandStreetActivity.class, null);
                        break;
                    case 4:
                        ((AbstractActivity) getActivity()).toActivity(StoreTypeActivity.class, null);
                        break;
                    default:// 名人馆
                        ((AbstractActivity) getActivity()).toActivity(FamousPersonPavilionActivity.class, null);
                        break;
                }
            }
        });
        lvRecommendMr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the museum of the tapped recommended person, passing its id under the
                // "privatemuseum" key.
                FirstFamousePerson person = recommendMrAdapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("privatemuseum", person.getMuseumId());
                ((AbstractActivity) getActivity()).toActivity(PrivateMuseumDetailsAcitvity.class, bundle);
            }
        });
        // gridview
        gvCollectionType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // Passes the tapped category's id to StoreTypeActivity under "KEY".
                bundle.putString("KEY", collectionTypeAdapter.getItem(position).getId());
                ((AbstractActivity) getActivity()).toActivity(StoreTypeActivity.class, bundle);
            }
        });

        // 动态栏目，列表有一个头部视图，位置需减一
        lvDynamic.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DynamicVo dynamicVo = dynamicAdapter.getItem(position - 1);
                // Remembered so a later DynamicVo event can replace this same entry. For example,
                // a tap at list position 3 opens the post at data index 2 and records 2.
                HomeFragment.this.position = position - 1;
                Bundle bundle = new Bundle();
                bundle.putString("dynamicVo", dynamicVo.getDynamicId());
                ((AbstractActivity) getActivity()).toActivity(DynamicDetailsActivity.class, bundle);
            }
        });

    }

    /**
     * EventBus calls this on the main thread for each posted DynamicVo. It replaces the entry at
     * the remembered position only when both ids are non-empty and equal, then tells the adapter
     * to redraw; a DynamicVo with a different id changes nothing.
     */
    public void onEventMainThread(DynamicVo dynamicVo) {
        if (!TextUtils.isEmpty(dynamicVo.getDynamicId()) && !TextUtils.isEmpty(data.get(position).getDynamicId()) && dynamicVo.getDynamicId().equals(data.get(position).getDynamicId())) {
            data.remove(position);
            data.add(position, dynamicVo);
            dynamicAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // bitmapUtils must be set before loadData's response reaches setCollectionPic, which draws
        // the pictures with it.
        bitmapUtils = BitmapHelp.getBitmapUtilsForImg(getActivity());
        // Only sends the request; the adapters below are created in this same call, and the
        // response callback fills them through setData.
        loadData(true);
        // Each adapter is created once and attached to its view; later refreshes only replace the
        // adapter's data.
        if (functionalZoneAdapter == null) {
            functionalZoneAdapter = new FunctionalZoneAdapter(getActivity());
            gridView.setAdapter(functionalZoneAdapter);
        }
        if (recommendMrAdapter == null) {
            recommendMrAdapter = new RecommendMrAdapter(getActivity());
            lvRecommendMr.setAdapter(recommendMrAdapter);
        }

        if (collectionTypeAdapter == null) {
            collectionTypeAdapter = new CollectionTypeAdapter(getActivity());
            gvCollectionType.setAdapter(collectionTypeAdapter);
        }

    }

    /**
     * Called after each successful index load, so the search, scan, "more" and collection-picture
     * views do nothing when tapped until the first load succeeds. Each call installs new listener
     * instances.
     */
    private void initListener() {
        btnSearch.setOnClickListener(new MyClickListener());
        titleRightQrcode.setOnClickListener(new MyClickListener());
        btnMoreCollection.setOnClickListener(new MyClickListener());
        btnMoreUser.setOnClickListener(new MyClickListener());
        ivHot.setOnClickListener(new MyClickListener());
        ivNewUp.setOnClickListener(new MyClickListener());
        ivRecommend.setOnClickListener(new MyClickListener());
        ivImag1.setOnClickListener(new MyClickListener());
        ivImag2.setOnClickListener(new MyClickListener());
        ivImag3.setOnClickListener(new MyClickListener());
        ivImag4.setOnClickListener(new MyClickListener());

    }

    /**
     * 广告图加载
     */
    private void setBanner(final List<Banner> imgs) {
        // A null or empty list leaves the banner and its dots as they were.
        if (imgs != null && imgs.size() != 0) {

            // One radio button per image serves as the page indicator. The buttons are rebuilt on
            // every call so their count matches the new list, and the first one is checked.
            rgBanner.removeAllViews();
            for (int i = 0; i < imgs.size(); i++) {
                RadioButton radioButton = (RadioButton) LayoutInflater.from(getActivity()).inflate(
                        R.layout.radiobutton, null);
                rgBanner.addView(radioButton);
            }
            RadioButton radioButton = (RadioButton) rgBanner.getChildAt(0);
            radioButton.setChecked(true);
            // The adapter is created once, with infinite looping; later loads pass the new images
            // to addData on the same adapter.
            if (imagePagerAdapter == null) {
                imagePagerAdapter = new ImagePagerAdapter(getActivity(), imgs);
                vpBanner.setAdapter(imagePagerAdapter.setInfiniteLoop(true));
                imagePagerAdapter.setCallback(this);
            } else {
                imagePagerAdapter.addData(imgs);
            }
            vpBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    // With infinite looping the pager's page numbers run past the image count, so
                    // the remainder picks the dot. With 3 images, page 7 gives 7 % 3 = 1, the
                    // second dot.
                    position = position % imgs.size();
                    ((RadioButton) rgBanner.getChildAt(position)).setChecked(true);

                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }


                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    /**
     * 名人馆
     *
     * @param data
     */
    private void setMrgBanner(final List<FirstFamousePerson> data) {
        // A null or empty list leaves the famous-person banner unchanged.
        if (data != null && data.size() != 0) {
            rgMrPoint.removeAllViews();
            for (int i = 0; i < data.size(); i++) {

                RadioButton radioButton = (RadioButton) LayoutInflater.from(getActivity()).inflate(
                        R.layout.radiobutton, null);
                rgMrPoint.addView(radioButton);
            }
            RadioButton radioButton = (RadioButton) rgMrPoint.getChildAt(0);
            radioButton.setChecked(true);
            // Unlike the top banner, a new adapter is built and attached on every call, and the
            // indicator dots are rebuilt to match the list size.
            mrgViewAdapter = new MrgViewAdapter(getActivity());
            vpMrBanner.setAdapter(mrgViewAdapter);
            mrgViewAdapter.setData(data);
            vpMrBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    // The same remainder rule as the top banner maps the page number onto one of
                    // data.size() dots.
                    position = position % data.size();
                    ((RadioButton) rgMrPoint.getChildAt(position)).setChecked(true);

                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }


                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Auto-scroll runs only while the fragment is started; it is paired with the stop in
        // onStop.
        vpBanner.startAutoScroll();
    }

    @Override
    public void onStop() {
        super.onStop();
        vpBanner.stopAutoScroll();
    }

    /**
     * 获取所有首页信息
     */
    private void loadData(boolean isShowDialog) {
        // Fetches the whole index in one request. The progress dialog is shown only when
        // isShowDialog is true; pull-down refresh passes false and relies on the refresh header
        // instead.
        HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
        try {
            if (isShowDialog) {
                loadingProgressDialog = new LoadingProgressDialog(getActivity());
                loadingProgressDialog.setMessage("数据加载中...");
                loadingProgressDialog.show();
            }
            SendParams sendparams = RemoteImpl.getInstance().getIndexAll();
            httpUtils.send(sendparams, new RequestCallBack<String>() {

                @Override
                public void onStart() {
                    LogUtil.i(getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // The refresh header is closed on success here and on failure below, so a
                    // pull-down does not stay spinning.
                    pullToRefreshView.onHeaderRefreshFinish();
                    String result = responseInfo.result;
                    LogUtil.i("result" + result);
                    dismiss();
                    if (!TextUtils.isEmpty(result)) {
                        // indexVo is replaced before the code check, so a response with any other
                        // code is still kept, and onActivityCreated will not load again.
                        indexVo = JSON.parseObject(result, IndexVo.class);
                        if ("0000".equals(indexVo.getCode())) {
                            // Order matters: the listeners are installed first, then each section
                            // is filled from this same indexVo, and only then are the posts and
                            // famous-person data fetched by their own requests.
                            initListener();
                            // 广告图
                            setBanner(indexVo.getBannerList());
                            // 首页功能区
                            functionalZoneAdapter.setData(indexVo.getButtonList());
                            // 精品收藏
                            if (indexVo.getIndexcollectionList() != null) {
                                // The category grid and the seven pictures both come from the same
                                // nested object, which may be absent.
                                collectionTypeAdapter.setData(indexVo.getIndexcollectionList().getFclassList());
                                setCollectionPic(indexVo.getIndexcollectionList().getCollectionList());
                            }

                            // Requests posts for the current pageIndex, which is 1 after the first
                            // load or a pull-down refresh, so the list is replaced rather than
                            // appended.
                            loadDynamic("1", "", String.valueOf(pageIndex));
                            // 名人馆
                            famousePerson();

                            // The version check runs only when the response includes version data.
                            if (indexVo.getAppVersion() != null) {
                                getVersion();
                            }
                            // Returning here skips the failure toast below. That toast is reached
                            // for an empty body or for any code other than "0000".
                            return;

                        }
                    }
                    showShortToast("数据加载失败");
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    // A network failure closes the dialog and the refresh header; indexVo keeps
                    // its previous value.
                    dismiss();
                    pullToRefreshView.onHeaderRefreshFinish();
                    showShortToast("数据加载失败");
                }
            });
        } catch (Exception e) {
            // An exception while building or sending the request only closes the dialog; the
            // refresh header is not touched here.
            dismiss();
            e.printStackTrace();
        }

    }

    protected void getVersion() {
        // Starts at Integer.MIN_VALUE, so a missing or non-numeric server version compares below
        // any installed version and never prompts.
        int code = Integer.MIN_VALUE;
        try {
            code = Integer.parseInt(indexVo.getAppVersion().getVersionCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Prompts only when the server's version code is higher than the installed one, for
        // example server "12" against installed 11, and only while isShowUpdate is still true.
        if (code > VersionMsgUtil.getInstance().getVersionCode() && isShowUpdate) {
            showAlertDialog(indexVo.getAppVersion());
        }
    }

    private void showAlertDialog(VersionVo version) {
        // One dialog instance is kept and shown again with each new version object.
        if (dialog == null) {
            dialog = new UpdateDialog(getActivity(), getString(R.string.app_name));
        }
        dialog.showDialog(version);
    }

    /**
     * 动态
     *
     * @param type
     * @param hobbyIdentity
     * @param pageNo
     */
    private void loadDynamic(String type, String hobbyIdentity, String pageNo) {
        // The page number sent is read from the pageIndex field at this point; type and
        // hobbyIdentity are passed through to RemoteImpl.
        HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
        try {

            SendParams sendparams = RemoteImpl.getInstance().getDynamicList(type, hobbyIdentity, String.valueOf(pageIndex));
            httpUtils.send(sendparams, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    LogUtil.i("result" + result);
                    // Both refresh indicators are closed on every response, because this request
                    // may come from either a pull-down refresh or a footer load.
                    pullToRefreshView.onHeaderRefreshFinish();
                    pullToRefreshView.onFooterLoadFinish();
                    if (!TextUtils.isEmpty(result)) {
                        DynamicListVo listVo = JSON.parseObject(result, DynamicListVo.class);
                        if ("0000".equals(listVo.getCode()) && listVo.getResult() != null) {
                            // Page 1 replaces data with the parsed list and later pages append to
                            // it. An empty later page shows a "no more data" toast and returns
                            // without redrawing.
                            if (pageIndex == 1) {
                                data = listVo.getResult();
                            } else {
                                if (listVo.getResult().size() == 0) {
                                    showShortToast("没有更多数据了");
                                    return;
                                }
                                data.addAll(listVo.getResult());

                            }
                            setView(data);
                            return;
                        }
                    }
                    showShortToast("数据加载失败");
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    // Undoes the increment from onFooterLoad so the next footer load asks for the
                    // same page again; page 1 is never decremented.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    pullToRefreshView.onHeaderRefreshFinish();
                    pullToRefreshView.onFooterLoadFinish();
                    showShortToast("数据加载失败");
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 适配
     *
     * @param result
     */
    private void setView(List<DynamicVo> result) {
        // The adapter and its attachment to the list are each created at most once; later calls
        // only hand over the new list.
        if (dynamicAdapter == null) {
            LogUtil.i("DynamicAdapter 为空");
            dynamicAdapter = new DynamicAdapter((AbstractActivity) getActivity());
        }
        if (lvDynamic.getAdapter() == null) {
            LogUtil.i("lvDynamic.setAdapter 为空 ");
            lvDynamic.setAdapter(dynamicAdapter);
        }
        dynamicAdapter.setData(result);

    }

    /**
     * 精品收藏
     *
     * @param collectVos
     */
    private void setCollectionPic(List<CollectVo> collectVos) {
        // Fills up to seven fixed slots by list index, and items past the seventh are ignored.
        // When fewer items arrive, the remaining slots keep their previous image and tag. Each
        // slot's tag stores its index, which MyClickListener uses to look the item up in indexVo.
        if (collectVos != null && collectVos.size() != 0) {
            for (int i = 0; i < collectVos.size(); i++) {
                switch (i) {
                    case 0:
                        bitmapUtils.display(ivHot, collectVos.get(i).getAccessUrl());
                        ivHot.setTag(i);
                        break;

                    case 1:
                        bitmapUtils.display(ivNewUp, collectVos.get(i).getAccessUrl());
                        ivNewUp.setTag(i);
                        break;

                    case 2:
                        bitmapUtils.display(ivRecommend, collectVos.get(i).getAccessUrl());
                        ivRecommend.setTag(i);
                        break;

                    case 3:
                        bitmapUtils.display(ivImag1, collectVos.get(i).getAccessUrl());
                        ivImag1.setTag(i);
                        break;

                    case 4:
                        bitmapUtils.display(ivImag2, collectVos.get(i).getAccessUrl());
                        ivImag2.setTag(i);
                        break;

                    case 5:
                        bitmapUtils.display(ivImag3, collectVos.get(i).getAccessUrl());
                        ivImag3.setTag(i);
                        break;

                    case 6:
                        bitmapUtils.display(ivImag4, collectVos.get(i).getAccessUrl());
                        ivImag4.setTag(i);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Pull-down refresh turns off the update prompt for the rest of this fragment's life,
        // restarts paging at 1 and reloads without the progress dialog.
        isShowUpdate = false;
        pageIndex = 1;
        loadData(false);
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // Raised before the request so loadDynamic sends the next page; its failure callback
        // lowers it again.
        pageIndex++;
        loadDynamic("1", "", String.valueOf(pageIndex));
    }

    /**
     * Handles clicks on the views wired in initListener, built on OnAntiViolenceClickListener and
     * dispatched by view id.
     */
    private class MyClickListener extends OnAntiViolenceClickListener {
        @Override
        public void onAVClick(View v) {
            Class activity = null;
            switch (v.getId()) {
                case R.id.btn_more_user:
                    ((AbstractActivity) getActivity()).toActivity(FamousPersonPavilionActivity.class, null);
                    break;
                case R.id.btn_more_collection:
                    ((AbstractActivity) getActivity()).toActivity(CollectionListActivity.class, null);
                    break;
                case R.id.iv_hot:
                case R.id.iv_new_up:
                case R.id.iv_recommend:
                case R.id.iv_img1:
                case R.id.iv_img2:
                case R.id.iv_img3:
                case R.id.iv_img4:
                    // The tag set by setCollectionPic gives the item's index. A missing or
                    // unparseable tag leaves index at 0, because the exception is swallowed.
                    int index = 0;
                    try {
                        index = Integer.parseInt(TextUtils.isEmpty(v.getTag().toString().trim()) ? "0" : v.getTag().toString().trim());
                    } catch (Exception e) {

                    }
                    Bundle bundle = new Bundle();
                    // Reads from the indexVo of the last load, so the tag and the list must come
                    // from the same response.
                    CollectVo collectVo = indexVo.getIndexcollectionList().getCollectionList().get(index);
                    int status = Integer.parseInt(collectVo.getStatus());
                    // The item's status string chooses both the target screen and the extras.
                    // Status 1 opens a sale detail or a list depending on storeType, and 2
                    // searches by keyword. Statuses 3 and 4 open fixed screens, 5 a private
                    // museum, 6 a collection detail, and 7 an album built from the museum group
                    // fields.
                    switch (status) {
                        case 1:// 单个
                            if ("1".equals(collectVo.getStoreType())) {
                                activity = SellCollectionDeatilsActivity.class;
                                bundle.putString("COMMODITY_ID", collectVo.getCommodityId());
                                bundle.putString("COMMODITY_USER_ID", collectVo.getCommodityUserId());
                            } else {
                                bundle.putString("COMMODITY_ID", collectVo.getCommodityId());
                                activity = DoubleCollectionListActivity.class;
                            }
                            break;
                        case 2:// 组合
                            bundle.putString("SEARCH", collectVo.getKeyword());
                            activity = CollectionListActivity.class;
                            break;
                        case 3:// 预约定制
                            activity = YcycActivity.class;
                            break;
                        case 4://交易市场
                            activity = StoreTypeActivity.class;
                            break;
                        case 5:
                            bundle.putString("privatemuseum", collectVo.getMuseumId());
                            activity = PrivateMuseumDetailsAcitvity.class;
                            break;
                        case 6:
                            bundle.putString("source", collectVo.getSource());
                            bundle.putString("COMMODITY_ID", collectVo.getMuseumCommodityId());
                            bundle.putString("COMMODITY_USER_ID", collectVo.getCommodityUserId());
                            activity = CollectionDetailsActivity.class;
                            break;
                        case 7:
                            bundle.putString("GROUPID", collectVo.getMuseumGroupId());
                            bundle.putString("GROUP_TITLE", collectVo.getMuseumGroupTitle());
                            bundle.putString("USER_HEAD", collectVo.getCoverUrl());
                            bundle.putString("0614", collectVo.getMuseumUser());
                            bundle.putString("USER_INFO", collectVo.getMuseumIntro());
                            bundle.putString("CLASS_NAME", collectVo.getMuseumLabels());
                            bundle.putString("GROUP_TYPE", "GROUP_TYPE");
                            activity = CollectionAlbumActivity.class;
                            break;

                        default:
                            break;
                    }
                    ((AbstractActivity) getActivity()).toActivity(activity, bundle);
                    break;
                case R.id.title_right_qrcode:
                    ((AbstractActivity) getActivity()).toActivity(CaptureActivity.class, null);
                    break;
                case R.id.rl_voice_search:
                    ((AbstractActivity) getActivity()).toActivity(SearchActivity.class,null);
                    break;
            }

        }

    }

    /**
     * 名人馆
     */
    private void famousePerson() {
        // Fetches the famous-person data separately from the index. The first list feeds the paged
        // banner and the second feeds the horizontal recommendation list, which is hidden when
        // that list is null or empty.
        HttpUtils httpUtils = HttpUtilHelp.getHttpUtil();
        try {
            SendParams params = RemoteImpl.getInstance().famouseList();
            httpUtils.send(params, new RequestCallBack<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    LogUtils.i("<><<<<<<<<<ssssssssss" + getRequestUrl());
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String result = responseInfo.result;
                    if (!TextUtils.isEmpty(result)) {
                        FirstFamouseList firstFamouseList = JSON.parseObject(result, FirstFamouseList.class);
                        if ("0000".equals(firstFamouseList.getCode()) && firstFamouseList != null) {
                            setMrgBanner(firstFamouseList.getListI());
                            if (firstFamouseList.getListII() != null && firstFamouseList.getListII().size() != 0) {
                                recommendMrAdapter.setData(firstFamouseList.getListII());
                                lvRecommendMr.setVisibility(View.VISIBLE);
                            } else {
                                lvRecommendMr.setVisibility(View.GONE);
                            }
                        }

                    }
                }

                // Failures are ignored, so both famous-person sections keep their previous
                // content.
                @Override
                public void onFailure(HttpException error, String msg) {

                }
            });
        } catch (Exception e) {

        }
    }

    @Override
    public void click(int position) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the registration in onActivityCreated, which registers again when the view
        // is recreated.
        EventBus.getDefault().unregister(this);
    }

}
