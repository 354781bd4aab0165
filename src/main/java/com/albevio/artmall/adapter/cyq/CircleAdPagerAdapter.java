/*
 * Supplies one pager fragment per circle ad and hands each fragment its CircleAd as a serializable
 * argument under "KEY". The ad's type decides the fragment class.
 */
package com.albevio.artmall.adapter.cyq;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.albevio.artmall.entities.cyp.CircleAd;
import com.albevio.artmall.fragment.circle.AuctionFragment;
import com.albevio.artmall.fragment.circle.CrowdfundingFragment;
import com.albevio.artmall.util.Utils;

import java.util.ArrayList;

/**
 * 圈子广告ADAPTER
 */
public class CircleAdPagerAdapter extends FragmentPagerAdapter
{
    private ArrayList<CircleAd> ads;

    public CircleAdPagerAdapter(FragmentManager fm, ArrayList<CircleAd> ads)
    {
        super(fm);
        this.ads = ads;
    }


    @Override
    public Fragment getItem(int index)
    {
    	 Fragment fragment = new AuctionFragment();
         Bundle bundle = new Bundle();
         bundle.putSerializable("KEY", ads.get(index));
         fragment.setArguments(bundle);
         // Type "10" gives AuctionFragment and "1" or "2" give CrowdfundingFragment. Any other
         // type keeps the AuctionFragment created above, which carries the same arguments.
         if ("10".equals(ads.get(index).type)) {
        	 fragment = new AuctionFragment();
        	 fragment.setArguments(bundle);
		}else if ("2".equals(ads.get(index).type)) {
			fragment = new CrowdfundingFragment();
			fragment.setArguments(bundle);
		}else if ("1".equals(ads.get(index).type)) {
			fragment = new CrowdfundingFragment();
			fragment.setArguments(bundle);
		}
         
        return fragment;
    }

    @Override
    public int getCount()
    {
        // A null or empty ad list yields no pages.
        return Utils.isEmptyList(ads) ? 0 : ads.size();
    }

}
