/*
 * Sets up a museum detail screen with a collapsing toolbar, four fixed category tabs, and a list
 * inside an observable scroll view. onCreate inflates the layout and calls initView. initView
 * finds the views, installs the scroll listener, sets up the action bar and tabs, and then calls
 * iniData to create the adapter. The scroll listener shows a "loading..." toast once, the first
 * time scrolling stops at the bottom while the scroll view reports that it can load more.
 */
package com.albevio.artmall.activity.museum;

import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;
import android.widget.Toast;

import com.albevio.artmall.R;
import com.albevio.artmall.adapter.museum.MuseumDetailsAdapter;
import com.albevio.artmall.widget.MyListView;
import com.albevio.artmall.widget.ObservableScrollView;

/**
 * 美术馆详情 
 *
 */
public class MuseumDetailsActivity extends AppCompatActivity{
    private Toolbar mToolbar;
    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    private TabLayout mTabLayout;

    private MyListView mListView;
    private ObservableScrollView mScrollView;
    private MuseumDetailsAdapter mAdapter;
    private TextView mVersionTextView;
    /**
     * Starts false and is set to true after the first bottom-reached toast. Nothing resets it, so
     * the toast appears at most once for each activity instance.
     */
    boolean mIsFirstTimeTouchBottom = false;
    int totalItemCount, visibleItemCount, firstVisibleItem, j =0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.museum_details_activity);
        initView();
    }

    private void initView() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mVersionTextView = (TextView) findViewById(R.id.tv_museum_name);
        mCollapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        mListView = (MyListView) findViewById(R.id.rv_museum);
        mScrollView = (ObservableScrollView) findViewById(R.id.mScrollView);
        // Keeps the nested list from taking focus, so focus stays with the surrounding scroll
        // view.
        mListView.setFocusable(false);
        mScrollView.setOnScrollListener(new ObservableScrollView.OnScrollListener() {
            @Override
            public void onScrolling() {

            }
            @Override
            public void onScrollStopped() {
                // All three conditions must hold: load-more enabled, scrolled to the bottom, and
                // no earlier toast. Only the stop event is checked, so reaching the bottom
                // mid-scroll does nothing until scrolling stops.
                if(mScrollView.getLoadMore() == true && mScrollView.isAtBottom() && !mIsFirstTimeTouchBottom){
                    Toast.makeText(getApplicationContext(), "loading...", Toast.LENGTH_SHORT).show();
                    mIsFirstTimeTouchBottom = true;
                }
            }
            @Override
            public void onScrollChanged(int x, int y, int oldX, int oldY) {
            }
        });
        // The toolbar must be installed first, because getSupportActionBar on the next line
        // returns the action bar built from it.
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mCollapsingToolbarLayout.setTitle(getString(R.string.app_name));
        // The tabs are added in a fixed order, so their index positions are 0 to 3 in the order
        // shown.
        mTabLayout.addTab(mTabLayout.newTab().setText("全部"));
        mTabLayout.addTab(mTabLayout.newTab().setText("藏品轩"));
        mTabLayout.addTab(mTabLayout.newTab().setText("讲书堂"));
        mTabLayout.addTab(mTabLayout.newTab().setText("盘道"));
        iniData();
    }

    /**
     * Builds the list adapter with this activity as its context.
     */
    private void iniData() {
        mAdapter = new MuseumDetailsAdapter(this);
    }
}
