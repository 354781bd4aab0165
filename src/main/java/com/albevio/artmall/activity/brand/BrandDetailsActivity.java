/*
 * Shows a brand detail screen whose transparent title bar gradually becomes opaque as the page
 * scrolls down toward the goods grid. Once the window has focus, the grid's top offset is measured
 * and turned into a per-pixel alpha step, which onScroll then applies. The back button finishes
 * the activity.
 */
package com.albevio.artmall.activity.brand;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.albevio.artmall.R;
import com.albevio.artmall.activity.AbstractActivity;
import com.albevio.artmall.adapter.SellCollectionFormAdapter;
import com.albevio.artmall.widget.MyGridView;
import com.albevio.artmall.widget.MyScrollView;

import java.util.ArrayList;
import java.util.List;

public class BrandDetailsActivity extends AbstractActivity implements MyScrollView.OnScrollListener, View.OnClickListener {
    /**
     * Alpha gained per scrolled pixel, 255 divided by searchLayoutTop; it stays 0 until the window
     * first gains focus.
     */
    private float alph = 0;
    private TextView btnBack;
    private MyScrollView myScrollView;
    private MyGridView gvSellCollection;
    /**
     * Scroll offset at which the title bar reaches full opacity, taken from the grid's top.
     */
    private int searchLayoutTop;
    private SellCollectionFormAdapter sellCollectionAdapter;
    private TextView titleText;
    private View titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base class already sees it during its own setup.
        isTemplate = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_details);
        initView();
        initData();
    }

    private void initView() {
        titleView = findViewById(R.id.title_layout_transparent);
        // The title bar starts fully transparent.
        titleView.getBackground().setAlpha(0);
        titleText = (TextView) findViewById(R.id.tv_title);
        btnBack = (TextView) findViewById(R.id.btn_left_tv);
        btnBack.setOnClickListener(this);
        titleText.setText("荣宝斋");
        myScrollView = (MyScrollView) findViewById(R.id.myScrollView);
        myScrollView.setFocusable(true);
        myScrollView.setFocusableInTouchMode(true);
        // Focus goes to the scroll view so the grid does not take it when the screen opens.
        myScrollView.requestFocus();
        gvSellCollection = (MyGridView) findViewById(R.id.gv_collection);
        myScrollView.setOnScrollListener(this);
    }

    private void initData() {
        List<String> data = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            data.add("ddd");
        }
        sellCollectionAdapter = new SellCollectionFormAdapter(this);
        gvSellCollection.setAdapter(sellCollectionAdapter);
    }

    @Override
    public void onScroll(int scrollY) {
        // With searchLayoutTop 510, alph is 0.5, so scrollY 200 gives alpha 100; above the grid
        // top it is 255 and below 10 it is 0, while exactly 10 or exactly searchLayoutTop leaves
        // the alpha unchanged.
        if (scrollY > 10 && scrollY < searchLayoutTop) {
            titleView.getBackground().setAlpha((int) (scrollY * alph));
        } else if (scrollY < 10) {
            titleView.getBackground().setAlpha(0);
        } else if (scrollY > searchLayoutTop) {
            titleView.getBackground().setAlpha(255);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The grid's position is read here because layout has finished by the time the window
        // gains focus.
        if (hasFocus) {
            searchLayoutTop = gvSellCollection.getTop();
            alph = 255.0f / searchLayoutTop;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left_tv:
                finish();
                break;
        }
    }
}
