/*
 * Adds nothing to FensListAdapter: the constructor only hands the context to the superclass, so
 * row binding and behaviour all come from it.
 */
package com.albevio.artmall.adapter.mine;

import android.content.Context;

import com.albevio.artmall.adapter.message.FensListAdapter;

/**
 * 我的粉丝列表的adapter：与消息里的粉丝列表(FensListAdapter)相同的行和关注按钮。
 */
public class MyFensListAdapter extends FensListAdapter {

    public MyFensListAdapter(Context context) {
        super(context);
    }
}
