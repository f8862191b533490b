/*
 * Builds the speed test tab: a horizontal row of free daily tests and a promotional image slider
 * that advances on its own. onCreateView finds the views, then binds the test list and sets up the
 * slider. The slider is built only when image_resources has entries. In that case a Timer posts
 * page changes through a main-thread Handler, and the dot row is redrawn for the first page and on
 * every page selection. onPause cancels that timer.
 */
package com.brinetec.keye5bb63c9.DashBoardScreen.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brinetec.keye5bb63c9.DashBoardScreen.Adapters.DailyTestAdapter2;
import com.brinetec.keye5bb63c9.DashBoardScreen.Adapters.SliderAdapter;
import com.brinetec.keye5bb63c9.R;

import java.util.Timer;
import java.util.TimerTask;

public class SpeedTestFragment extends Fragment{

    private ViewPager promotional_slider;
    private LinearLayout dot_linearLayout;
    private RecyclerView dailyTest_recycler;
    /**
     * Created only by autoSlide; stays null when the slider is skipped.
     */
    private Timer timer;
    /**
     * Set to the page the user or the auto-slide last landed on.
     */
    private int currentPage;
    /**
     * Labels handed to DailyTestAdapter2, one card per entry.
     */
    private String[] free_tests ={"Full Test","My Test","Mock Test","Reasoning Test"};
    /**
     * Empty, so setImageSlider skips the whole slider: no adapter, no dots and no timer.
     */
    private String[] image_resources = {};
    private String[] image_clicks = {"coaching.example","portal.coaching.example"};
    /**
     * Index of the next page the auto-slide will show; each timer tick reads it and advances it.
     */
    private int currentPosition=0;
    private Context context;

    /**
     * Framework constructor; context stays null here.
     */
    public SpeedTestFragment(){

    }

    public SpeedTestFragment(Context context){
        this.context = context;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.speed_test_fragment,container,false);

        findIds(view);

        //Bind data for Test Categories.
        bindTestCategory();

        //Bind data for free daily test.
        bindFreeDailyTest();

        //Bind promotional image slider.
        setImageSlider();

        return view;
    }

    private void bindTestCategory(){



    }

    private void bindFreeDailyTest(){
        // The list shows the four free_tests labels in a single row that scrolls sideways.
        DailyTestAdapter2 dailyTestAdapter2 =new DailyTestAdapter2(context,free_tests);
        dailyTest_recycler.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
        dailyTest_recycler.setAdapter(dailyTestAdapter2);
    }

    private void findIds(View view){
        promotional_slider = view.findViewById(R.id.stf_promotionalSlider);
        dot_linearLayout = view.findViewById(R.id.stf_dot_linearLayout);

        dailyTest_recycler = view.findViewById(R.id.stf_dailyTest_recycler);
    }

    private void setImageSlider() {

        // An empty slide list would leave the auto-slide wrapping at zero and the dot row empty,
        // so the slider is set up only when slides exist.
        if(0 != image_resources.length) {
            SliderAdapter sliderAdapter = new SliderAdapter(context, image_resources, image_clicks, null);
            promotional_slider.setAdapter(sliderAdapter);
            autoSlide(image_resources.length);
            // Draws one dot per slide, with the first slide highlighted.
            addDotsIndicator(0, image_resources.length);

            promotional_slider.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps the highlighted dot in step with manual swipes as well as the
                    // automatic ones.
                    addDotsIndicator(position, image_resources.length);
                    currentPage = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    private void autoSlide(final int size){

        // Created while onCreateView runs on the main thread, so it posts to that thread; the
        // TimerTask runs on the Timer's own thread and must hand page changes over to it.
        final Handler slideHandler = new Handler();
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {

                // With size 3, successive ticks show pages 0, 1 and 2; then currentPosition
                // reaches 3 and is reset, so page 0 is shown again.
                if(currentPosition == size){
                    currentPosition = 0;

                }
                // Post-increment shows the current index and then moves the counter on to the next
                // one.
                promotional_slider.setCurrentItem(currentPosition++,true);
            }
        };

        timer = new Timer();
        // The first slide change comes after 300 ms, and later ones every 5000 ms.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                slideHandler.post(runnable);
            }
        },300,5000);

    }

    private void addDotsIndicator(int currentPosition,int noOfSlides) {

        // A new array is built on every call, so no old dot views are kept.
        TextView[] mDots = new TextView[noOfSlides];
        // Clears the earlier dots so that repeated calls do not pile up extra dots.
        dot_linearLayout.removeAllViews();

        for(int i = 0; i<mDots.length ;i ++){
            mDots[i] = new TextView(context);
            mDots[i].setText(Html.fromHtml("&#8226"));
            mDots[i].setTextSize(35);
            mDots[i].setTextColor(getResources().getColor(R.color.colorTransparentWhite));

            dot_linearLayout.addView(mDots[i]);
        }

        // Guards the index into mDots when there are no slides.
        if(mDots.length > 0){
            mDots[currentPosition].setTextColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //The timer only exists once the slider has started auto sliding.
        if(timer != null) {
            timer.cancel();
        }
    }
}
