/*
 * Pages a list of FinanceListFragment instances in a ViewPager, one page per element in list
 * order. The list is held by reference, so getCount always reports its current size.
 */
package com.fennolia.driver.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.fennolia.driver.view.fragment.FinanceListFragment;

import java.util.ArrayList;

public class FinancePagerAdapter extends FragmentPagerAdapter {
    private ArrayList<FinanceListFragment> fragments;

    public FinancePagerAdapter(FragmentManager fm, ArrayList<FinanceListFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
