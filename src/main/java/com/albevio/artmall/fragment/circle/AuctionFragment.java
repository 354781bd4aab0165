/*
 * Shows one auction entry from the CircleAd passed in the arguments under "KEY": avatar, title,
 * price and a countdown, with a tap opening the entry's link in WebViewActivity. onCreate turns
 * the ad's status and date strings into second counts. If either count is positive, it starts a
 * Timer that decrements them once a second on its own thread and sends message 1 to MyHandler,
 * which rewrites tvTime on the looper the handler was created on. initData sets the first text.
 * The timer lives from onCreate to onDestroy, longer than the bound views, which exist only
 * between onCreateView and onDestroyView.
 */
package com.albevio.artmall.fragment.circle;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.WebViewActivity;
import com.albevio.artmall.entities.cyp.CircleAd;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.util.TimeUtils;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @des 拍宝Fragment
 */
public class AuctionFragment extends Fragment {

    @Bind(R.id.iv_head)
    ImageView ivHead;
    @Bind(R.id.tv_originator)
    TextView tvOriginator;
    @Bind(R.id.iv_collection)
    ImageView ivCollection;
    @Bind(R.id.tv_collection_name)
    TextView tvCollectionName;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_type)
    TextView tvType;

    private CircleAd ad;
    private Timer timer;
    private final MyHandler mHandler = new MyHandler(this);
    /**
     * True while ticks should reach the handler. It is set when the timer starts and cleared when
     * the handler shows the ended text or when onDestroy cancels the timer.
     */
    private boolean isTiming = false;

    /**
     * Seconds left before the start, then before the end. The timer counts startTime down to zero
     * first and only then works on endTime.
     */
    long startTime;   //单位秒
    long endTime;     //单位秒

    public AuctionFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.i("AuctionFragment  onCreate");
        if (getArguments() != null) {
            ad = (CircleAd) getArguments().getSerializable("KEY");
        }

        // Status "1" fills both counts and "2" fills only endTime. Anything else leaves both at
        // zero, which shows the ended text and starts no timer.
        if(STATUS_BEFORE.equals(ad.status)){  //未开始
            if(!TextUtils.isEmpty(ad.startDate)){
                try {
                    // The date string is read as milliseconds and divided by 1000 with truncation,
                    // so "90500" gives 90 seconds. A string that does not parse gives 0.
                    startTime = Long.parseLong(ad.startDate)/1000;
                } catch (Exception e) {
                    startTime = 0;
                }
            } else {
                startTime = 0;
            }

            if(!TextUtils.isEmpty(ad.endDate)){
                try {
                    endTime = Long.parseLong(ad.endDate)/1000;
                } catch (Exception e) {
                    endTime = 0;
                }
            } else {
                endTime = 0;
            }
        } else if (STATUS_ING.equals(ad.status)) {  //进行中
            if(!TextUtils.isEmpty(ad.endDate)){
                try {
                    endTime = Long.parseLong(ad.endDate)/1000;
                } catch (Exception e) {
                    endTime = 0;
                }
            } else {
                endTime = 0;
            }
        } else {   //之后
            startTime = 0;
            endTime = 0;
        }

        if(startTime>0 || endTime>0){
            timer = new Timer();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    // Each tick takes a second from startTime while it is positive, otherwise from
                    // endTime, and neither goes below zero. With startTime 2 and endTime 5, the
                    // ticks leave 1/5, then 0/5, then 0/4.
                    if(startTime>0){
                        startTime--;
                    } else if(endTime>0){
                        endTime--;
                    }
                    // endTime never drops below zero, so messages flow while isTiming is true.
                    // After the handler clears it, the timer keeps firing without sending until
                    // onDestroy cancels it.
                    if(endTime >= 0 && isTiming){
                        mHandler.sendEmptyMessage(1);
                    }
                }
            };
            // First tick after one second, then every second; isTiming is set immediately
            // afterwards, well before that first tick.
            timer.schedule(task, 1000,1000);
            isTiming = true;
        }
    }

    /**
     * Instance constants are initialised at construction, so onCreate can compare against them
     * even though they are declared below it.
     */
    private final String STATUS_BEFORE = "1";
    private final String STATUS_ING = "2";
    private final String STATUS_AFTER = "3";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LogUtil.i("AuctionFragment  onCreateView");
        View view = inflater.inflate(R.layout.layout_auction_item, container, false);
        ButterKnife.bind(this, view);

        // The whole item is clickable and opens the ad's href with its title. Nothing happens when
        // no ad was passed.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ad != null) {
                    WebViewActivity.toWebViewActivity(getActivity(), ad.title,ad.href);
                }
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    private void initData() {
        if (ad != null) {

            Glide.with(getContext())
                    .load(ad.icon)
                    .asBitmap()
                    .centerCrop()
                    .error(R.drawable.default_head_mine)
                    .into(new BitmapImageViewTarget(ivHead) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            // Glide may deliver the bitmap after the fragment has left its
                            // activity or its views were unbound; the result is dropped in that
                            // case, and otherwise it is drawn as a circle.
                            if (getActivity() == null || ivHead == null) {
                                return;
                            }
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(getActivity().getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            ivHead.setImageDrawable(circularBitmapDrawable);
                        }
                    });
            tvOriginator.setText(ad.userName);
            tvType.setText("拍宝");
            tvType.setBackgroundDrawable(getResources().getDrawable(R.mipmap.icon_bg_red));


            Glide.with(getContext())
                    .load(ad.cover)
                    .centerCrop()
                    .crossFade()
                    .error(R.drawable.default_head_mine)
                    .into(ivCollection);
            tvCollectionName.setText(ad.title);
            tvPrice.setText(Html.fromHtml(String.format("<font color='#666666' size = '24'>当前价：</font><font color = '#d93a3a' size = '32'>￥%s</font>",ad.money)));
            tvTime.setText(Html.fromHtml(String.format("<font color='#666666'>距结束：</font><font color = '#d93a3a'>￥%s</font>",ad.money)));
            // Html.fromHtml turns the markup into styled text: a grey label, then the money with a
            // currency sign in red, enlarged by two nested big tags.
            tvPrice.setText(Html.fromHtml(String.format("<font color='#666666'>当前价：</font><big><big><font color = '#d93a3a'>￥%s</font></big></big>",ad.money)));
            // Picks the same phase as the handler, so the text is right before the first tick:
            // start countdown, end countdown, or the ended text when both counts are zero.
            if (startTime > 0) {
                tvTime.setText(Html.fromHtml(String.format("<font color='#666666'>距开始：</font><font color = '#d93a3a'>%s</font>",TimeUtils.formatTimeSecond(startTime,""))));
            } else if(endTime > 0){
                tvTime.setText(Html.fromHtml(String.format("<font color='#666666'>距结束：</font><font color = '#d93a3a'>%s</font>",TimeUtils.formatTimeSecond(endTime,""))));
            } else {
                tvTime.setText("已结束");
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtil.i("AuctionFragment  onDestroyView");
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.i("AuctionFragment  onDestroy");
        // timer is null when onCreate started no countdown; cancelling stops any further ticks.
        if(timer != null) {
            timer.cancel();
            timer = null;
            isTiming = false;
            LogUtil.i("拍宝计时器 停止");
        }
    }

    /**
     * Static, with a weak reference, so queued tick messages do not keep a destroyed fragment
     * reachable.
     */
    static class MyHandler extends Handler {
        private final WeakReference<AuctionFragment> mFragment;

        MyHandler(AuctionFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            AuctionFragment theFragment = mFragment.get();
            if (theFragment != null) {
                switch (msg.what) {
                    case 1:
                        LogUtil.i(theFragment.ad.title+"   time---------startTime = "+theFragment.startTime+"--------endTime = "+theFragment.endTime);
                        // Ticks go on after onDestroyView, when the bound views are null, so the
                        // text is updated only while the fragment has a view.
                        if (theFragment.getView() != null) {
                            if (theFragment.startTime > 0) {
                                theFragment.tvTime.setText(Html.fromHtml(String.format("<font color='#666666'>距开始：</font><font color = '#d93a3a'>%s</font>",TimeUtils.formatTimeSecond(theFragment.startTime,""))));
                            } else if(theFragment.endTime > 0){
                                theFragment.tvTime.setText(Html.fromHtml(String.format("<font color='#666666'>距结束：</font><font color = '#d93a3a'>%s</font>",TimeUtils.formatTimeSecond(theFragment.endTime,""))));
                            } else {
                                // Both counts are at zero here, so clearing isTiming stops any
                                // further messages.
                                theFragment.isTiming = false;
                                theFragment.tvTime.setText("已结束");
                            }
                        }
                        break;
                }
            }
        }
    }
}
