/*
 * Shows one page of a paged grid of circle items. newInstance stores the page index and the full
 * item list in arguments, onCreate reads them back, and onCreateView binds a grid adapter to them.
 * A tapped cell maps to the overall list index page*6+position and opens the circle detail screen
 * with that item's id. It also posts an unread event for that index when the item's unread count
 * is not "0".
 */
package com.albevio.artmall.fragment.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.albevio.artmall.R;
import com.albevio.artmall.activity.BaseActivity;
import com.albevio.artmall.activity.circle.NewCircleDetailsActivity;
import com.albevio.artmall.adapter.home.HomeHeadGridAdapter;
import com.albevio.artmall.entities.home.HomeCircleItem;
import com.albevio.artmall.eventbus.HomeCircleUnReadEvent;
import com.albevio.artmall.util.LogUtil;
import com.albevio.artmall.widget.MyGridView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 首页圈头部指导页
 */
public class HomeHeadPageFragment extends Fragment {
    /**
     * Zero-based page index. With six cells per page, page 2 covers list indexes 12 to 17.
     */
    private int page;
    /**
     * Holds the full list for every page, not only this page's slice, so click positions are
     * offset by page*6.
     */
    private ArrayList<HomeCircleItem> datas;
    private MyGridView sGrid;
    private HomeHeadGridAdapter adapter;

    public static HomeHeadPageFragment newInstance(int position, ArrayList<HomeCircleItem> datas) {
        HomeHeadPageFragment fragment = new HomeHeadPageFragment();
        Bundle args = new Bundle();
        args.putInt("KEY", position);
        // Stored with putSerializable, so the list's elements must be serializable whenever the
        // bundle is saved.
        args.putSerializable("KEY2", datas);
        fragment.setArguments(args);
        LogUtil.i("HomeHeadPageFragment  position =  " + position);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, page stays 0 and datas stays null, and a cell click would then throw.
        if (getArguments() != null) {
            page = getArguments().getInt("KEY", 0);
            datas = (ArrayList<HomeCircleItem>) getArguments().getSerializable("KEY2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.home_head_circle_gridview, null);
        sGrid = (MyGridView) view.findViewById(R.id.gv);

        adapter = new HomeHeadGridAdapter(getActivity(), page, datas);
        sGrid.setAdapter(adapter);

        sGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Bundle bundle = new Bundle();
                // For page 1 and cell position 2, this reads list index 8. The mapping assumes the
                // adapter shows six items per page.
                bundle.putString("CIRCLE_ID", datas.get(page * 6 + position).id);

                ((BaseActivity) getActivity()).toActivity(NewCircleDetailsActivity.class, bundle);

                // The event is posted for any unread count other than the exact string "0",
                // including null.
                if (!"0".equals(datas.get(page * 6 + position).noReadNum)) {
                    //发送通知。
                    EventBus.getDefault().post(new HomeCircleUnReadEvent(page * 6 + position));
                }
            }
        });
        return view;
    }
}
