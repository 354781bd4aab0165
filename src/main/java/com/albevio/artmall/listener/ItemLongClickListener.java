/*
 * Callback contract that reports a long press on a list item by its position.
 */
package com.albevio.artmall.listener;

/**
 * Item内部长按事件接口，在Adapter中实现此接口
 */
public interface ItemLongClickListener{
    void onLongItemClick(int position);
}
