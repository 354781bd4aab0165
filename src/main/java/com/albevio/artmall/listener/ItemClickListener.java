/*
 * Callback contract that reports a click on a list item by its adapter position.
 */
package com.albevio.artmall.listener;

/**
 * Item内部点击事件接口，在Adapter中实现此接口
 */
public interface ItemClickListener {
    void onItemClick(int position);
}
