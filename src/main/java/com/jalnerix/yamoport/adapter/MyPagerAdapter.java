/*
 * Serves pages for a fragment pager straight from a list the caller supplies: position n returns
 * the n-th fragment, and the page count is the list size.
 */
package com.jalnerix.yamoport.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class MyPagerAdapter extends FragmentPagerAdapter {
    /**
     * Kept by reference, so the caller's list and this field are the same object; a position
     * outside 0 to size-1 makes get throw.
     */
    ArrayList<Fragment> mFragments;

    public MyPagerAdapter(@NonNull FragmentManager fm,ArrayList<Fragment> fragments ) {
        super(fm);
        this.mFragments=fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }


}
