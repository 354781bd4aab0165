/*
 * Adapter base that adds an optional footer row and an optional single empty-state row around a
 * subclass's item rows. getItemCount and getItemViewType branch the same way: when mData is empty
 * and the empty view is enabled, the whole list is one TYPE_EMPTY_ITEM row; otherwise rows 0 to
 * getBasicItemCount()-1 belong to the subclass and, with hasFooter set, one extra row at index
 * getBasicItemCount() is the footer. The footer shows a spinner and loading text while hasMoreData
 * is true, and a no-more-data text otherwise. The empty check reads mData while row counts come
 * from getBasicItemCount, so subclasses must keep the two consistent.
 */
package com.albevio.artmall.refresh;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.albevio.artmall.R;
import com.albevio.artmall.util.Utils;

import java.util.LinkedList;
import java.util.List;

/**
 * 可以加载更多的适合SwipeRefreshLayout的RecyclerView的adapter
 */
public abstract class LoadMoreRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter {
    //底部的类型
    public static final int TYPE_FOOTER = Integer.MIN_VALUE;
    //列表为空时提示的类型
    public static final int TYPE_EMPTY_ITEM = 1;
    //列表为空时提示显示内容
    private String emptyStr = "暂无数据";

    //加载更多列表的数据
    protected final List<T> mData;

    // true: 表示有footer。false:表示没有footer
    private boolean hasFooter;

    // true: 表示有更多数据。false:表示已经没有更多数据显示
    private boolean hasMoreData;
    // true: 表示当没有数据时显示空页面。false:表示为空时什么都不显示
    private boolean hasShowEmpty;

    /**
     * 构造函数初始化列表集合
     */
    public LoadMoreRecyclerAdapter() {
        // The field is final, so the list object is never replaced and getList always returns this
        // same list; only its contents change. Index access in getItem walks the linked list.
        mData = new LinkedList<T>();
    }

    /**
     * 这个方法的作用根据不同的类型（viewType）调用不同的布局显示ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // The footer type is Integer.MIN_VALUE to stay clear of child types, but the empty type is
        // 1, so viewType 1 is treated as the empty row only while mData is empty and hasShowEmpty
        // is set; otherwise a child type 1 goes to onCreateItemViewHolder.
        if (viewType == TYPE_FOOTER) {
            //初始化FooterViewHolder
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_load_more_item, parent, false);
            holder = new FooterViewHolder(view);
        } else if (viewType == TYPE_EMPTY_ITEM && Utils.isEmptyList(mData) && hasShowEmpty) {
            //数据为空时显示的空页面
            holder = new EmptyViewHolder(getEmptyView(parent));
        } else {
            //创建子ViewHolder对象
            holder = onCreateItemViewHolder(parent, viewType);
        }

        return holder;
    }

    /**
     * 数据与View绑定
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterViewHolder) {
            // hasMoreData decides what the footer says; setHasMoreData notifies on a change, so
            // this binding runs again when the flag flips.
            if (hasMoreData) { //要显示加载中的view
                ((FooterViewHolder) holder).mProgressView.setVisibility(View.VISIBLE);
                ((FooterViewHolder) holder).mTextView.setText(R.string.app_loading_more);
            } else { //不显示加载中的view
                ((FooterViewHolder) holder).mProgressView.setVisibility(View.GONE);
                ((FooterViewHolder) holder).mTextView.setText(R.string.app_no_more_data);
            }
        } else if (holder instanceof LoadMoreRecyclerAdapter.EmptyViewHolder) {
            // 显示无数据情况下的View
            ((EmptyViewHolder) holder).tvEmpty.setText(emptyStr);
        } else {

            //由子类实现显示
            onBindItemViewHolder((VH) holder, position);
        }
    }

    /**
     * @return 返回类型
     */
    @Override
    public int getItemViewType(int position) {
        // 如果既没有数据显示Empty View也没有footer View则直接返回正常类型
        if (Utils.isEmptyList(mData) && hasShowEmpty) {
            return TYPE_EMPTY_ITEM;
        }

        // Example: 10 child rows with hasFooter set gives 11 rows; position 10 equals
        // getBasicItemCount() and is the footer, positions 0 to 9 go to getChildItemViewType.
        return (position == getBasicItemCount() && hasFooter) ? TYPE_FOOTER : getChildItemViewType(position);
    }

    // for pull refresh and load more

    /**
     * @return 获得列表数据资源
     * if no data, return a empty list. Will never return null
     */
    public List<T> getList() {
        // Returns the backing list itself, so changing it directly bypasses notifyDataSetChanged.
        return mData;
    }

    /**
     * 把集合添加到后面
     */
    public void appendToList(List<T> elem) {
        if (elem != null) {
            mData.addAll(elem);
            // Only this bulk append notifies; null input changes nothing and sends no
            // notification.
            notifyDataSetChanged();
        }
    }

    /**
     * 添加单个元素到后面
     */
    public void append(T elem) {
        // Like appendToTop, appendToTopList, remove and clear, this does not notify the
        // RecyclerView; the caller must call a notify method afterwards. Null elements are
        // ignored.
        if (elem != null) {
            mData.add(elem);
        }
    }

    /**
     * 添加单个元素到顶部
     */
    public void appendToTop(T elem) {
        if (elem != null) {
            mData.add(0, elem);
        }
    }

    /**
     * 添加集合到顶部
     */
    public void appendToTopList(List<T> elem) {
        if (elem != null) {
            mData.addAll(0, elem);
        }
    }

    public void remove(int position) {
        // Positions below 0 or at least size are ignored without error, e.g. with 3 elements
        // remove(3) returns at once.
        if (position > mData.size() - 1 || position < 0) {
            return;
        }
        mData.remove(position);
    }

    /**
     * 清空列表数据
     */
    public void clear() {
        if (!Utils.isEmptyList(mData)) {
            mData.clear();
        }
    }

    /**
     * 获得item，包含hasMoreData（有更多的数据）和hasFooter（显示底部加载中view）的item的总数
     */
    @Override
    public int getItemCount() {

        // 如果列表为空且显示空View时，item Count应设置为1
        if (Utils.isEmptyList(mData) && hasShowEmpty) {
            // The single row holds the empty view, and no footer row is added even if hasFooter is
            // set.
            return 1;
        }
        return getBasicItemCount() + (hasFooter ? 1 : 0);
    }

    /**
     * 返回出指定索引的集合对象
     *
     * @param position
     * @return
     */
    public T getItem(int position) {
        // Positions past the end give null; callers must pass a non-negative position, since a
        // negative one reaches mData.get and throws IndexOutOfBoundsException.
        if (position > mData.size() - 1) return null;
        return mData.get(position);
    }

    /**
     * 获取条目的id
     *
     * @param position
     * @return i
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    //------初始化子Viewholder一些方法---------------//

    /**
     * 1.如果你的adapter需要多布局，可以重写这个方法来返回itemview的view type
     * 2.在创建子ViewHolder创建之前，要调用此方法判断返回当前控件的type类型，
     * 必须实现此方法
     * 每种类型的子View代表一个子ViewHolder
     */
    public abstract int getChildItemViewType(int position);

    /**
     * 在这里，你必须返回一个和你的子ViewHolder类型相同的ViewHolder对象
     * 必须实现此方法
     */
    public abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    // 设置子ViewHolder显示数据的方法

    /**
     * 必须实现此方法
     */
    public abstract void onBindItemViewHolder(VH holder, int position);


    /**
     * 如果在构造函数中调用了setHasShowEmpty(true);那么子类必须实现此方法
     *
     * @return 返回一个showEmpty类型的view
     */
    public abstract View getEmptyView(ViewGroup parent);

    /**
     * 返回子ViewHolder的item数量
     */
    public abstract int getBasicItemCount();

    //------调用getItemViewType时，要不要包含footerView 或者emptyView------------
    public boolean hasFooter() {
        return hasFooter;
    }

    public void setHasFooter(boolean hasFooter) {
        // Notifies only when the flag really changes, so repeated calls with the same value do not
        // rebind the list; setHasMoreData follows the same rule.
        if (this.hasFooter != hasFooter) {
            this.hasFooter = hasFooter;
            notifyDataSetChanged();
        }
    }

    public boolean hasMoreData() {
        return hasMoreData;
    }

    public void setHasMoreData(boolean isMoreData) {
        if (hasMoreData != isMoreData) {
            hasMoreData = isMoreData;
            notifyDataSetChanged();
        }
    }

    /**
     * 设置是否显示空View,同时设置显示内容
     *
     * @param hasShowEmpty 是否显示
     * @param emptyStr     默认为暂无数据
     */
    public void setHasShowEmpty(boolean hasShowEmpty, String emptyStr) {
        // Unlike the other setters this does not notify, so the new flag and text take effect on
        // the next rebind; the passed text replaces the default even when null.
        this.hasShowEmpty = hasShowEmpty;
        this.emptyStr = emptyStr;
    }

    /**
     * 同时设置hasMoreData和hasFooter的状态
     *
     * @param isMoreData True-表示有更多未加载数据，False-表示没有更多数据
     * @param hasFooter  True-表示要显示列表底部，False-列表底部不显示任何内容
     */
    public void setHasMoreDataAndFooter(boolean isMoreData, boolean hasFooter) {
        // One notify covers both flags, instead of two when setHasMoreData and setHasFooter are
        // called in turn.
        if (hasMoreData != isMoreData || this.hasFooter != hasFooter) {
            hasMoreData = isMoreData;
            this.hasFooter = hasFooter;
            notifyDataSetChanged();
        }
    }

    /**
     * 如果数据为空，显示内容界面
     */
    public static class EmptyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvEmpty;

        public EmptyViewHolder(View emptyView) {
            super(emptyView);
            // The view from getEmptyView must contain a TextView with id tv_empty; otherwise
            // tvEmpty is null and setting the empty text in onBindViewHolder throws.
            tvEmpty = (TextView) emptyView.findViewById(R.id.tv_empty);
        }

    }

    /**
     * 加载更多底部view
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        //加载更多进度条
        public final ProgressBar mProgressView;
        //加载更多提示内容
        public final TextView mTextView;

        public FooterViewHolder(View view) {
            super(view);
            // Both views must exist in the inflated view_load_more_item layout, since
            // onBindViewHolder uses them without null checks.
            mProgressView = (ProgressBar) view.findViewById(R.id.progressbar);
            mTextView = (TextView) view.findViewById(R.id.tv_content);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + mTextView.getText();
        }
    }
}
