/*
 * Feeds a load-more list with welfare entries and draws each as an auction row (type "10") or a
 * crowdfunding row, or as a single placeholder row when it holds no entries. addData appends
 * entries, and when any of them is an auction it starts a Timer that ticks once per second. Each
 * tick posts to a Handler on the thread that built the adapter, and the posted runnable counts
 * auctions down, either through their registered view holder, which also redraws the row, or
 * directly on the entity. The timer is only cancelled by stopTimer.
 */
package com.albevio.artmall.adapter.circle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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
import com.albevio.artmall.entities.circle.CircleWelfareListEntity.CircleWelfareEntity;
import com.albevio.artmall.listener.OnListFragmentInteractionListener;
import com.albevio.artmall.refresh.BaseLoadMoreRecyclerAdapter;
import com.albevio.artmall.util.TimeUtils;
import com.albevio.artmall.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * {@link RecyclerView.Adapter} that can display a Welfare and makes a call to the
 * specified {@link com.albevio.artmall.listener.OnListFragmentInteractionListener}.
 */
public class WelfareRecyclerViewAdapter extends BaseLoadMoreRecyclerAdapter<Object, RecyclerView.ViewHolder> {

    /**
     * Entries in display order. Positions from the base class index straight into this list, which
     * is only appended to or cleared.
     */
    private final List<CircleWelfareEntity> mValues;
    private final OnListFragmentInteractionListener mListener;
    /**
     * View-type codes returned by getChildItemViewType. onCreateItemViewHolder inflates the empty
     * layout for any code other than auction or crowdfunding.
     */
    private final int EMPTY_TYPE = 1;
    private final int AUCTION_TYPE = 2;
    private final int CROWDFUNDING_TYPE = 3;
    private Context mContext;
    /**
     * Auction holders whose item still has a positive startDate or endDate. The copy-on-write list
     * lets updateTime remove a holder while the tick runnable is iterating, because that iteration
     * works on a snapshot.
     */
    private List<AuctionViewHolder> lstHolders;

    /**
     * The Handler field initializer also runs during construction, so the adapter must be created
     * on a thread that has a Looper.
     */
    public WelfareRecyclerViewAdapter(OnListFragmentInteractionListener listener, Context context) {
        mValues = new ArrayList<>();
        mListener = listener;
        mContext = context;
        lstHolders = new CopyOnWriteArrayList<>();
    }

    /**
     * Both row holders bind their child views in their own constructors, so the holder returned
     * here is ready to fill.
     */
    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder item;
        View view;
        if (viewType == AUCTION_TYPE) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_auction_item, parent, false);
            item = new AuctionViewHolder(view);
        } else if (viewType == CROWDFUNDING_TYPE) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_crowdfunding_item, parent, false);
            item = new CrowdfundingViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_empty, parent, false);
            item = new EmptyViewHolder(view);
        }
        return item;
    }

    @Override
    public void onBindItemViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The placeholder row has no data to show.
        if (holder instanceof EmptyViewHolder) {
            return;
        } else if (holder instanceof AuctionViewHolder) {
            final AuctionViewHolder auctionViewHolder = (AuctionViewHolder) holder;
            // The position is used as a direct index, so it must be below mValues.size(). An empty
            // list only ever produces the placeholder type and never reaches this branch.
            auctionViewHolder.mItem = mValues.get(position);
            // Only a bitmap that loads successfully goes through setResource and is wrapped in a
            // circular drawable. On failure Glide shows the default head drawable as it is.
            Glide.with(mContext)
                    .load(auctionViewHolder.mItem.head)
                    .asBitmap()
                    .centerCrop()
                    .error(R.drawable.default_head_mine)
                    .into(new BitmapImageViewTarget(auctionViewHolder.ivHead) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            auctionViewHolder.ivHead.setImageDrawable(circularBitmapDrawable);
                        }
                    });
            auctionViewHolder.tvOriginator.setText(auctionViewHolder.mItem.userName);
            Glide.with(mContext)
                    .load(auctionViewHolder.mItem.cover)
                    .centerCrop()
                    .crossFade()
                    .error(R.drawable.default_img_bg)
                    .into(auctionViewHolder.ivCollection);
            auctionViewHolder.tvCollectionName.setText(auctionViewHolder.mItem.title);
            // Html.fromHtml turns the font tags into coloured spans, and %s prints the watch and
            // bid counts through their string form.
            auctionViewHolder.tvOnlookersBids.setText(Html.fromHtml(String.format("<font color='#d93a3a'>%s</font>" +
                            "<font color='#999999'>&nbsp;&nbsp;次围观&nbsp;&nbsp;|&nbsp;&nbsp;</font>" +
                            "<font color = '#d93a3a'>%s</font><font>&nbsp;&nbsp;次出价</font>",
                    auctionViewHolder.mItem.watchNum, auctionViewHolder.mItem.offerNum)));

            // There are three states. A positive startDate means the auction has not started,
            // otherwise a positive endDate means it is running, otherwise it has ended. Both
            // values are remaining milliseconds that drop by 1000 on each tick.
            if (auctionViewHolder.mItem.startDate > 0) {
                // contains keeps a rebound holder from being registered twice. A holder that is
                // later rebound to an ended item stays in the list until its next updateTime takes
                // the ended branch and removes it.
                synchronized (lstHolders) {
                    if (!lstHolders.contains(auctionViewHolder)) {
                        lstHolders.add(auctionViewHolder);
                    }
                }
                auctionViewHolder.tvPrice.setText(Html.fromHtml(String.format("<font color='#999999'>起拍价：</font>" +
                        "<big><font color = '#d93a3a'>￥%s</font></big>", auctionViewHolder.mItem.money)));
                auctionViewHolder.tvState.setText("即将开始");
                auctionViewHolder.tvState.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.icon_bg_almost_over));
                // Shows the countdown immediately instead of waiting for the first tick.
                // updateTime also takes 1000 ms off the item, so each bind counts as one tick.
                auctionViewHolder.updateTime();
            } else if (auctionViewHolder.mItem.endDate > 0) {
                synchronized (lstHolders) {
                    if (!lstHolders.contains(auctionViewHolder)) {
                        lstHolders.add(auctionViewHolder);
                    }
                }
                auctionViewHolder.tvPrice.setText(Html.fromHtml(String.format("<font color='#999999'>当前价：</font>" +
                        "<big><font color = '#d93a3a'>￥%s</font></big>", auctionViewHolder.mItem.money)));
                auctionViewHolder.tvState.setText("正在进行");
                auctionViewHolder.tvState.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.icon_bg_autioning));
                auctionViewHolder.updateTime();
            } else {
                auctionViewHolder.tvPrice.setText(Html.fromHtml(String.format("<font color='#999999'>成交价：</font>" +
                        "<big><font color = '#d93a3a'>￥%s</font></big>", auctionViewHolder.mItem.money)));
                auctionViewHolder.tvState.setText("已结束");
                auctionViewHolder.tvState.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.icon_bg_end));
                auctionViewHolder.tvTime.setText("");
            }

            // The listener receives the position captured when the row was bound, not the holder's
            // current adapter position.
            auctionViewHolder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mListener) {
                        mListener.onListFragmentInteraction(position);
                    }
                }
            });
        } else if (holder instanceof CrowdfundingViewHolder) {
            final CrowdfundingViewHolder crowdfundingViewHolder = (CrowdfundingViewHolder) holder;
            crowdfundingViewHolder.mItem = mValues.get(position);

            Glide.with(mContext)
                    .load(crowdfundingViewHolder.mItem.head)
                    .asBitmap()
                    .centerCrop()
                    .error(R.drawable.default_head_mine)
                    .into(new BitmapImageViewTarget(crowdfundingViewHolder.ivHead) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            crowdfundingViewHolder.ivHead.setImageDrawable(circularBitmapDrawable);
                        }
                    });
            crowdfundingViewHolder.tvOriginator.setText(crowdfundingViewHolder.mItem.userName);
            Glide.with(mContext)
                    .load(crowdfundingViewHolder.mItem.cover)
                    .centerCrop()
                    .centerCrop()
                    .error(R.drawable.default_img_bg)
                    .into(crowdfundingViewHolder.ivCollectionImg);
            crowdfundingViewHolder.tvCollectionName.setText(crowdfundingViewHolder.mItem.title);
            // Type "1" shows the repay text and type "2" shows the rate, each with its own badge
            // and icons. Any other type leaves the badge, schedule text and icons as they were
            // from the holder's previous binding.
            if ("1".equals(crowdfundingViewHolder.mItem.type)) {
                crowdfundingViewHolder.tvType.setText("筹宝");
                crowdfundingViewHolder.tvType.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.icon_bg_blue));
                Drawable hui = mContext.getResources().getDrawable(R.mipmap.icon_hui);
                // setCompoundDrawables draws each drawable within its bounds, so the bounds are
                // set to the intrinsic size first. Without them the icon would have zero size.
                hui.setBounds(0, 0, hui.getIntrinsicWidth(), hui.getIntrinsicHeight());
                crowdfundingViewHolder.tvSchedule.setCompoundDrawables(hui, null, null, null);
                crowdfundingViewHolder.tvSchedule.setText(crowdfundingViewHolder.mItem.repay);

                Drawable iconSheng = mContext.getResources().getDrawable(R.mipmap.icon_time);
                iconSheng.setBounds(0, 0, iconSheng.getIntrinsicWidth(), iconSheng.getIntrinsicHeight());
                crowdfundingViewHolder.tvMaturity.setCompoundDrawables(iconSheng, null, null, null);
            } else if ("2".equals(crowdfundingViewHolder.mItem.type)) {
                crowdfundingViewHolder.tvType.setText("实物筹宝");
                crowdfundingViewHolder.tvType.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.icon_bg_yellow));
                Drawable rate = mContext.getResources().getDrawable(R.mipmap.icon_schedule);
                rate.setBounds(0, 0, rate.getIntrinsicWidth(), rate.getIntrinsicHeight());
                crowdfundingViewHolder.tvSchedule.setCompoundDrawables(rate, null, null, null);
                crowdfundingViewHolder.tvSchedule.setText(crowdfundingViewHolder.mItem.rate);

                Drawable iconSheng = mContext.getResources().getDrawable(R.mipmap.icon_sheng);
                iconSheng.setBounds(0, 0, iconSheng.getIntrinsicWidth(), iconSheng.getIntrinsicHeight());
                crowdfundingViewHolder.tvMaturity.setCompoundDrawables(iconSheng, null, null, null);
            }

            crowdfundingViewHolder.tvPrice.setText(String.format("￥%s", crowdfundingViewHolder.mItem.money));
            crowdfundingViewHolder.tvMaturity.setText(crowdfundingViewHolder.mItem.cycle);

            // Each listed status code sets a label and a badge. A code that has no case leaves
            // tvState showing whatever the holder last displayed.
            switch (crowdfundingViewHolder.mItem.status) {
                //回报中
                case 6:
                case 9:
                    crowdfundingViewHolder.tvState.setText("回报中");
                    crowdfundingViewHolder.tvState.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.icon_bg_success));
                    break;
                //已回报
                case 7:
                case 8:
                    crowdfundingViewHolder.tvState.setText("已回报");
                    crowdfundingViewHolder.tvState.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.icon_return));
                    break;
                //已成功
                case 2:
                    crowdfundingViewHolder.tvState.setText("已成功");
                    crowdfundingViewHolder.tvState.setBackgroundDrawable(
                            mContext.getResources().getDrawable(R.mipmap.icon_bg_success));
                    break;
                //未达成
                case 5:
                    crowdfundingViewHolder.tvState.setText("未达成");
                    crowdfundingViewHolder.tvState.setBackgroundDrawable(
                            mContext.getResources().getDrawable(R.mipmap.icon_return));
                    break;
                //众筹中
                case 4:
                    crowdfundingViewHolder.tvState.setText("众筹中");
                    crowdfundingViewHolder.tvState.setBackgroundDrawable(
                            mContext.getResources().getDrawable(R.mipmap.icon_crowdfunding));
                    break;
                //延期回报
                case 10:
                    crowdfundingViewHolder.tvState.setText("延期回报");
                    crowdfundingViewHolder.tvState.setBackgroundDrawable(
                            mContext.getResources().getDrawable(R.mipmap.icon_bg_deferred_return));
                    break;
            }

            crowdfundingViewHolder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mListener) {
                        mListener.onListFragmentInteraction(position);
                    }
                }
            });
        }
    }

    @Override
    public int getBasicItemCount() {
        // An empty list still reports one item so that the placeholder row appears. For example, 0
        // entries gives 1 and 3 entries gives 3.
        return Utils.isEmptyList(mValues) ? 1 : mValues.size();
    }

    @Override
    public int getChildItemViewType(int position) {
        // Only type "10" becomes an auction row. Every other type, including null, becomes a
        // crowdfunding row.
        if (Utils.isEmptyList(mValues)) {
            return EMPTY_TYPE;
        } else {
            if ("10".equals(mValues.get(position).type)) {
                return AUCTION_TYPE;
            } else {
                return CROWDFUNDING_TYPE;
            }
        }
    }

    @Override
    public CircleWelfareEntity getItem(int position) {
        // No entry backs the placeholder position, so callers get null there.
        return Utils.isEmptyList(mValues) ? null : mValues.get(position);
    }

    /**
     * An inner class, so that updateTime can reach mContext and lstHolders.
     */
    public class AuctionViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public CircleWelfareEntity mItem;
        @Bind(R.id.iv_head)
        ImageView ivHead;
        @Bind(R.id.tv_originator)
        TextView tvOriginator;
        @Bind(R.id.tv_type)
        TextView tvType;
        @Bind(R.id.iv_collection)
        ImageView ivCollection;
        @Bind(R.id.tv_collection_name)
        TextView tvCollectionName;
        @Bind(R.id.tv_price)
        TextView tvPrice;
        @Bind(R.id.tv_onlookers_bids)
        TextView tvOnlookersBids;
        @Bind(R.id.tv_state)
        TextView tvState;
        @Bind(R.id.tv_time)
        TextView tvTime;

        public AuctionViewHolder(View view) {
            super(view);
            mView = view;
            ButterKnife.bind(this, view);
        }

        /**
         * Runs one countdown tick. It shows the remaining start time or end time and then takes
         * 1000 ms off it. For example, startDate 2000 shows 2 seconds and becomes 1000, then shows
         * 1 second and becomes 0, and on the next tick the endDate countdown takes over. When both
         * counts are spent, the row shows the ended state and unregisters itself.
         */
        public void updateTime() {
            if (mItem.startDate > 0) {
                tvTime.setText(Html.fromHtml(String.format("<font color='#999999'>距离开始：</font>" +
                                "<font color = '#666666'>%s</font>",
                        TimeUtils.formatTimeSecond(mItem.startDate / 1000, ""))));
                mItem.startDate -= 1000;
            } else if (mItem.endDate > 0) {
                tvTime.setText(Html.fromHtml(String.format("<font color='#999999'>距离结束：</font>" +
                                "<font color = '#666666'>%s</font>",
                        TimeUtils.formatTimeSecond(mItem.endDate / 1000, ""))));
                mItem.endDate -= 1000;
                // If the label is not already the running text, as after a start countdown runs
                // out, the badge and the price caption switch to the running form.
                if (!"正在进行".equals(tvState.getText())) {
                    tvState.setText("正在进行");
                    tvState.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.icon_bg_autioning));
                    tvPrice.setText(Html.fromHtml(String.format("<font color='#999999'>当前价：</font>" +
                            "<big><font color = '#d93a3a'>￥%s</font></big>", mItem.money)));
                }
            } else {
                tvTime.setText("");
                tvState.setText("已结束");
                tvState.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.icon_bg_end));
                tvPrice.setText(Html.fromHtml(String.format("<font color='#999999'>成交价：</font>" +
                        "<big><font color = '#d93a3a'>￥%s</font></big>", mItem.money)));
                // Removing here while the runnable loops over lstHolders does not disturb that
                // loop, because the copy-on-write list iterates over a snapshot.
                lstHolders.remove(this);
            }
        }
    }

    /**
     * The crowdfunding holder has no countdown and is never added to lstHolders.
     */
    public class CrowdfundingViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public CircleWelfareEntity mItem;
        @Bind(R.id.iv_collection_img)
        ImageView ivCollectionImg;
        @Bind(R.id.iv_head)
        ImageView ivHead;
        @Bind(R.id.tv_originator)
        TextView tvOriginator;
        @Bind(R.id.tv_type)
        TextView tvType;
        @Bind(R.id.tv_state)
        TextView tvState;
        @Bind(R.id.tv_collection_name)
        TextView tvCollectionName;
        @Bind(R.id.tv_price)
        TextView tvPrice;
        @Bind(R.id.tv_schedule)
        TextView tvSchedule;
        @Bind(R.id.tv_maturity)
        TextView tvMaturity;

        public CrowdfundingViewHolder(View view) {
            super(view);
            mView = view;
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Appends a page of entries. The first auction found calls startUpdateTimer, which does
     * nothing if a timer already exists. When Utils.isEmptyList reports the input empty, nothing
     * changes and no redraw is requested.
     */
    public void addData(List<CircleWelfareEntity> result) {
        if (!Utils.isEmptyList(result)) {
            for (CircleWelfareEntity item : result) {
                if ("10".equals(item.type)) {
                    startUpdateTimer();
                    break;
                }
            }
            mValues.addAll(result);
            notifyDataSetChanged();
        }
    }

    /**
     * Only the entries are cleared. The timer keeps running, and registered holders keep ticking
     * their old items until those items end or the holders are rebound.
     */
    public void clearData() {
        if (!Utils.isEmptyList(mValues)) {
            mValues.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * The first tick comes one second after scheduling and ticks repeat every second on the
     * Timer's own thread. Only the Handler post moves the work to the adapter's thread, where
     * views may be touched.
     */
    private void startUpdateTimer() {
        if (mTimer == null) {
            mTimer = new Timer();
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mHandler.post(updateRemainingTimeRunnable);
                }
            }, 1000, 1000);
        }
    }

    /**
     * Setting mTimer back to null lets a later addData that contains an auction start a new Timer.
     */
    public void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    private Timer mTimer; //启动定时器用于自动更新剩余时间
    /**
     * Created with the looper of the thread that constructed the adapter, so every posted tick
     * runs on that thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Registered holders are updated first. Then every auction entry without a registered holder
     * loses 1000 ms directly, so countdowns for rows that are not on screen keep pace.
     */
    private Runnable updateRemainingTimeRunnable = new Runnable() {
        @Override
        public void run() {
            // onBindItemViewHolder takes the same lock when it registers holders.
            synchronized (lstHolders) {
                for (AuctionViewHolder itemHolder : lstHolders) {
                    itemHolder.updateTime();
                }
                // Auctions not shown by any registered holder still count down here.
                for (CircleWelfareEntity item : mValues) {
                    // Skipping held entries keeps an entry from losing 2000 ms in one tick, since
                    // its holder's updateTime has already subtracted 1000.
                    if ("10".equals(item.type) && !isHeld(item)) {
                        if (item.startDate > 0) {
                            item.startDate -= 1000;
                        } else if (item.endDate > 0) {
                            item.endDate -= 1000;
                        }
                    }
                }
            }
        }
    };

    /**
     * Scans the registered holders and compares by reference rather than equals. It returns false
     * when no holder points at this exact object.
     */
    private boolean isHeld(CircleWelfareEntity item) {
        for (AuctionViewHolder itemHolder : lstHolders) {
            if (itemHolder.mItem == item) {
                return true;
            }
        }
        return false;
    }
}
