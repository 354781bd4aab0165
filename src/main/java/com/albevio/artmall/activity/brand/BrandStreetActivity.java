/*
 * Shows the brand street screen: two horizontal strips, one of brands and one of brand rankings,
 * above a goods grid. Both strips get the same list of twenty placeholder strings. Tapping any
 * brand in the first strip opens BrandDetailsActivity.
 */
package com.albevio.artmall.activity.brand;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.albevio.artmall.R;
import com.albevio.artmall.activity.AbstractActivity;
import com.albevio.artmall.adapter.PpgsAdapter;
import com.albevio.artmall.adapter.PpphAdapter;
import com.albevio.artmall.adapter.SellCollectionFormAdapter;
import com.albevio.artmall.widget.HorizontalListView;
import com.albevio.artmall.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class BrandStreetActivity extends AbstractActivity {
    private HorizontalListView hlvPpgs;
    private HorizontalListView hlvPpph;
    private PpgsAdapter ppgsAdapter;
    private PpphAdapter ppphAdapter;
    private SellCollectionFormAdapter sellCollectionAdapter;
    private MyGridView gvSellCollection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_street);
        initView();
        initData();
    }

    private void initView() {
        titleText.setText("品牌街");
        hlvPpgs = (HorizontalListView) findViewById(R.id.hlv_ppgs);
        hlvPpph = (HorizontalListView) findViewById(R.id.hlv_ppph);
        gvSellCollection = (MyGridView) findViewById(R.id.gv_collection);
        // Every tapped brand opens the same details screen, passing null for the data argument and
        // not the tapped position.
        hlvPpgs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toActivity(BrandDetailsActivity.class,null);
            }
        });
    }
    private void initData() {
        ppgsAdapter = new PpgsAdapter(this);
        List<String> data = new ArrayList<>();
        // Twenty placeholder entries; this one list object backs both horizontal adapters.
        for (int i = 0; i < 20; i++) {
            data.add("ddd");
        }
        hlvPpgs.setAdapter(ppgsAdapter);
        ppgsAdapter.setData(data);
        ppphAdapter = new PpphAdapter(this);
        hlvPpph.setAdapter(ppphAdapter);
        ppphAdapter.setData(data);
        // The grid adapter is attached here without being given any list.
        sellCollectionAdapter = new SellCollectionFormAdapter(this);
        gvSellCollection.setAdapter(sellCollectionAdapter);
    }
}
