/*
 * Builds a home screen from fixed local arrays: a banner slider with a dot indicator, a horizontal
 * row of story tiles, and a list of test entries. onCreateView inflates the layout, looks up the
 * views, then binds each part in turn. The slider binds only when image_resources has entries; it
 * then starts a Timer whose ticks post page changes to the main thread, and each page change
 * rebuilds the dots. Story taps come back through onStoryClicked, because the fragment hands
 * itself to the story adapter as the listener.
 */
package com.brinetec.keye5bb63c9.DashBoardScreen.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brinetec.keye5bb63c9.DailyGKScreen.DailyGK;
import com.brinetec.keye5bb63c9.DashBoardScreen.Adapters.DailyTestAdapter;
import com.brinetec.keye5bb63c9.DashBoardScreen.Adapters.SliderAdapter;
import com.brinetec.keye5bb63c9.DashBoardScreen.Adapters.StoryAdapter;
import com.brinetec.keye5bb63c9.DashBoardScreen.Interfaces.StoryClicked;
import com.brinetec.keye5bb63c9.R;

import java.util.Timer;
import java.util.TimerTask;

public class HomeFragment extends Fragment implements StoryClicked {

    /**
     * Set by the one-argument constructor or taken from the host in onCreateView; the adapters,
     * dot views, Intent and toast all use it.
     */
    private Context context;

    private ViewPager banner_slider;
    private LinearLayout dot_linearLayout;
    private RecyclerView story_recyclerView;
    private ListView dailyTest_listView;

    /**
     * Passed to StoryAdapter together with story_text; both arrays hold five entries.
     */
    private int[] story_images = {R.drawable.mahendras_logo,R.drawable.about_us_21,R.drawable.b_telegram,R.drawable.mahendras_logo,R.drawable.mahendras_logo};
    /**
     * Index 2, "Daily GK", is the story that onStoryClicked turns into a DailyGK screen; every
     * other index shows a toast.
     */
    private String[] story_text = {"Tests","Live Classes","Daily GK","Offers","Free E-Book"};

    private String tests[]={"Full Test","My Test"};

    private Timer timer;
    private int currentPage;
    /**
     * Index of the next page the auto-slide will show; it wraps to 0 once it reaches the slide
     * count.
     */
    private int currentPosition=0;
    /**
     * Empty, so setImageSlider binds no adapter, draws no dots and starts no timer.
     */
    private String[] image_resources = {};

    public HomeFragment() {
    }

    public HomeFragment(Context context){
        this.context=context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fragment the framework re-created through the no-argument constructor takes its host.
        if (context == null) context = getActivity();
        // Inflate the layout for this fragment

        View view= inflater.inflate(R.layout.home_fragment, container, false);
        // findIds has to run first, since each bind step below reads the view fields it fills.
        findIds(view);
        setImageSlider();
        makeStoryRecyclerView();
        makeDailyTestListView();
        return view;
    }

    private void findIds(View view){
        story_recyclerView = view.findViewById(R.id.hf_story_recyclerView);
        dailyTest_listView = view.findViewById(R.id.hf_daily_test_listView);
        banner_slider = view.findViewById(R.id.dash_banner);
        dot_linearLayout = view.findViewById(R.id.dash_dot_linearLayout);

    }

    private void setImageSlider(){
        if (image_resources.length!=0){
            SliderAdapter sliderAdapter = new SliderAdapter(context, image_resources);
            banner_slider.setAdapter(sliderAdapter);
            autoSlide(image_resources.length);
            addDotsIndicator(0,image_resources.length);
            banner_slider.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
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
        // The Handler binds to the thread running onCreateView, the main thread, so the page
        // change runs there and not on the Timer's own thread.
        final Handler slideHandler = new Handler();

        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // With size 3 the ticks show pages 0, 1 and 2; then currentPosition reaches 3, is
                // reset, and page 0 shows again.
                if(currentPosition == size ){
                    currentPosition = 0;
                }

                banner_slider.setCurrentItem(currentPosition++, true);
            }
        };

        timer = new Timer();
        // First tick after 300 ms, then one every 5000 ms until the timer is cancelled.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                slideHandler.post(runnable);
            }
        },300,5000);
    }

    /**
     * Rebuilds all the dots on every call, then highlights the dot at position. Position must be
     * below noOfSlides.
     */
    private void addDotsIndicator(int position, int noOfSlides){
        TextView[] dots = new TextView[noOfSlides];
        dot_linearLayout.removeAllViews();

        for (int i=0; i<dots.length; i++){
            // Each dot is a 35 sp TextView in the light grey colour; the one at position is
            // recoloured after the loop.
            dots[i] = new TextView(context);
            dots[i].setText(Html.fromHtml("&#8226"));
            dots[i].setTextSize(35);
            dots[i].setTextColor(getResources().getColor(R.color.light_grey));
            dot_linearLayout.addView(dots[i]);
        }

        // With noOfSlides at 0 there is no dot to index, so the highlight is skipped.
        if (noOfSlides > 0){
            dots[position].setTextColor(getResources().getColor(R.color.grey));
        }
    }

    private void makeStoryRecyclerView(){

        // The fragment passes itself as the StoryClicked listener, so taps arrive in
        // onStoryClicked with the tapped index.
        StoryAdapter storyAdapter = new StoryAdapter(context,story_images,story_text,this);
        story_recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        story_recyclerView.setHasFixedSize(true);
        story_recyclerView.setAdapter(storyAdapter);

    }

    private void makeDailyTestListView(){
        DailyTestAdapter dailyTestAdapter = new DailyTestAdapter(context,tests);
        dailyTest_listView.setAdapter(dailyTestAdapter);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The timer only exists once the slider has images
        if (timer != null)
            timer.cancel();
    }

    @Override
    public void onStoryClicked(int position) {
        // Position 2 matches the "Daily GK" entry of story_text.
        if (position == 2){
            Intent intent = new Intent(context, DailyGK.class);
            startActivity(intent);
        }else {
            Toast.makeText(context, "Story Clicked", Toast.LENGTH_LONG).show();
        }
    }
}
