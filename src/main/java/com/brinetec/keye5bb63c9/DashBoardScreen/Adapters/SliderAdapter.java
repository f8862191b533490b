/*
 * Supplies ViewPager pages that each show one image loaded by Glide from a string in
 * image_resources. When built with click targets and a callback, tapping a page's image passes the
 * target at the same index to the callback. Each page adds its view to the container itself, and
 * that view also serves as the page's key object.
 */
package com.brinetec.keye5bb63c9.DashBoardScreen.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.brinetec.keye5bb63c9.DashBoardScreen.Interfaces.DashboardCallback;
import com.brinetec.keye5bb63c9.R;

public class SliderAdapter extends PagerAdapter{

    private Context context;
    private String []image_resources;
    private String []image_clicks;
    /**
     * May be null when the two-argument constructor is used.
     */
    DashboardCallback dashboardCallback;

    public SliderAdapter(Context context, String image_resource[], String image_clicks[],
                         DashboardCallback dashboardCallback) {
        this.context=context;
        this.image_resources=image_resource;
        this.image_clicks=image_clicks;
        this.dashboardCallback=dashboardCallback;
    }

    /**
     * Chains to the main constructor with null clicks and callback, which the click check below
     * tests for.
     */
    public SliderAdapter(Context context, String image_resource[]) {
        this(context,image_resource,null,null);
    }


    @Override
    public int getCount() {
        return image_resources.length;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        View view= LayoutInflater.from(context).inflate(R.layout.image_slider_child,container,false);
        ImageView img=view.findViewById(R.id.slider_child_image);

        // The placeholder drawable stays until Glide finishes loading the string at this position.
        Glide.with(context).load(image_resources[position]).placeholder(R.drawable.placeholder).into(img);

        ///Image Clicked Listener

        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // the two-argument constructor leaves no click targets
                if (dashboardCallback!=null && image_clicks!=null) {
                    // Indexed by the page position, so image_clicks must be at least as long as
                    // image_resources.
                    dashboardCallback.openMahendrasStore(image_clicks[position]);
                }
            }
        });

        // PagerAdapter expects instantiateItem to attach the page to the container itself. The
        // returned view is the key later handed to destroyItem and isViewFromObject.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast needs the inflated layout root to be a RelativeLayout. Any other root type
        // throws ClassCastException here.
        container.removeView((RelativeLayout) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // A page matches its key by identity, because instantiateItem returns the page view
        // itself.
        return view==o;
    }
}
