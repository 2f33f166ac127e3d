/*
 * Feeds a ViewPager with guide images, one page per drawable resource in the list. Each page
 * inflates the item layout and shows the image for its position. The page view is added to the
 * container on creation, removed on destruction, and used as its own key object, so
 * isViewFromObject compares by identity.
 */
package com.evbevik.android.post.feature.schedulepost.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.evbevik.android.post.R;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {

    private Context context;
    private List<Integer> imgResList;

    public BannerPagerAdapter(Context context, List<Integer> imgResList) {
        this.context = context;
        this.imgResList = imgResList;
    }

    @Override
    public int getCount() {
        return imgResList.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_preset_guide, container, false);
        ImageView imageView = itemView.findViewById(R.id.item_guide_iv);
        ImageView arrowView = itemView.findViewById(R.id.item_guide_arrow);
        imageView.setImageResource(imgResList.get(position));
        // INVISIBLE keeps the arrow's space, so pages after the first lay out like page 0 but
        // without the arrow.
        arrowView.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
        container.addView(itemView);
        return itemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
