/*
 * Shows the full result list for one search category. The caller passes a keyword and a type code
 * in the intent, and initData puts the matching fragment into container l10 and titles the screen
 * with the category and keyword. The fragment can read the keyword back through getInput().
 */
package com.albevio.artmall.activity.filter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.albevio.artmall.R;
import com.albevio.artmall.activity.BaseActivity;
import com.albevio.artmall.fragment.filter.FilterCircleFragment;
import com.albevio.artmall.fragment.filter.FilterPrivateFragment;
import com.albevio.artmall.fragment.filter.FilterUserFragment;

/**
 * 某一种类型，展开的搜索列表
 */

public class FilterResultActivity extends BaseActivity {

    private String keyword;
    private int type;

    /**
     * initData reads the extras "KEY" and "KEY2" back; type 0, 1 or 2 selects the user, circle or
     * private fragment.
     */
    public static void toFilterResultActivity(Context mContext, String keyword, int type) {
        Intent intent = new Intent(mContext, FilterResultActivity.class);
        intent.putExtra("KEY", keyword);
        intent.putExtra("KEY2", type);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_filter_result;
    }

    @Override
    public String setTitle() {
        return "";
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        keyword = getIntent().getStringExtra("KEY");
        // A missing type defaults to -1, which matches no case, so the title stays empty and no
        // fragment is added.
        type = getIntent().getIntExtra("KEY2",-1);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        switch (type){
            case 0:
                setTitle("用户-"+keyword);
                ft.replace(R.id.l10, FilterUserFragment.newInstance(true));
                ft.commit();
                break;
            case 1:
                setTitle("圈子-"+keyword);
                ft.replace(R.id.l10, FilterCircleFragment.newInstance(true));
                ft.commit();
                break;
            case 2:
                setTitle("私博馆-"+keyword);
                ft.replace(R.id.l10, FilterPrivateFragment.newInstance(true));
                ft.commit();
                break;
        }
    }

    public String getInput(){
        return keyword;
    }
}
