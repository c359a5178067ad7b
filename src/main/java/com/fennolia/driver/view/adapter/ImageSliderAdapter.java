/*
 * Feeds a ViewPager one image page per link in the pictures list. getItem builds a new
 * ImageFragment on each call and passes its link in the fragment arguments under the key link. The
 * fragment creates a centre-cropped ImageView and has Glide load the link into it.
 */
package com.fennolia.driver.view.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * One page per picture link of a load.
 */
public class ImageSliderAdapter extends FragmentStatePagerAdapter {
    private ArrayList<String> pictures;

    public ImageSliderAdapter(FragmentManager fm, ArrayList<String> pictures) {
        super(fm);
        this.pictures = pictures;
    }

    @Override
    public Fragment getItem(int position) {
        // The link goes in the arguments rather than a field, so a pager that saves state can
        // recreate the fragment with the same link.
        ImageFragment fragment = new ImageFragment();
        Bundle b = new Bundle();
        b.putString("link", pictures.get(position));
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    public static class ImageFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(this).load(getArguments().getString("link")).centerCrop().into(imageView);
            return imageView;
        }
    }
}
