/*
 * Shows a swipeable banner of ImageFragment pages built from paired image and link name arrays,
 * with a row of dot indicators beneath it. newInstance stores the arrays as arguments, onCreate
 * reads them back, and onCreateView builds one page and one dot per image. MyOnPageChangeListener
 * repaints the dots on each page change. When setAutoScroll(true) was called before onStart, a
 * single-thread scheduler asks handler every five seconds to move to the next page, and onStop
 * shuts that scheduler down.
 */
package com.dalsator.client.wealth.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalsator.client.wealth.R;
import com.dalsator.client.wealth.adapter.MyFragmentPagerAdapter;
import com.dalsator.client.wealth.custom.ViewPagerCustomDuration;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ViewPagerFragment extends BaseFragments {
    private ArrayList<Fragment> fragmentsList;
    private ViewPagerCustomDuration viewPager;
    private ImageView[] dots;
    private ViewGroup group;
    private String[] images;
    private String[] links;
    /**
     * Page that is shown and whose dot is highlighted when the view is built; it has effect only
     * if set before onCreateView.
     */
    private int index = 0;

    public void setIndex(int index){
        this.index = index;
    }

    /**
     * Read only in onStart and onStop, so set it before the fragment starts for the timer to be
     * created.
     */
    public void setAutoScroll(boolean status) {
        this.autoScroll = status;
    }

    private boolean autoScroll = false;
    //滚动定时器
    private ScheduledExecutorService scheduledExecutorService;
    /**
     * The arrays are paired by position, and onCreateView reads links[i] for every image, so links
     * must be at least as long as images.
     */
    public static ViewPagerFragment newInstance(String[] images,String[] links){
        ViewPagerFragment vpf = new ViewPagerFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArray("images",images);
        bundle.putStringArray("links",links);
        vpf.setArguments(bundle);
        return vpf;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the arguments that newInstance sets; both arrays come only from this bundle.
        Bundle bundle = getArguments();
        images = bundle.getStringArray("images");
        links = bundle.getStringArray("links");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_viewpager,null);
        fragmentsList = new ArrayList<>();
        // Each name, for both the image and its link, is appended to the same fixed server path.
        for (int i = 0; i < images.length; i++) {
            ImageFragment imageFragment = ImageFragment.newInstance("http://wealth-app.example/statics/Wealth/"+images[i],"http://wealth-app.example/statics/Wealth/"+links[i]);
            fragmentsList.add(imageFragment);
        }
        viewPager = (ViewPagerCustomDuration)view.findViewById(R.id.viewpager);
        // Keeping every page alive means swiping back never rebuilds an ImageFragment, but all
        // pages stay in memory.
        viewPager.setOffscreenPageLimit(fragmentsList.size());
        viewPager.setAdapter(new MyFragmentPagerAdapter(getFragmentManager(),
                fragmentsList));
        viewPager.setCurrentItem(index);
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        viewPager.setScrollDurationFactor(4.0);
        dots = new ImageView[fragmentsList.size()];
        group = (ViewGroup)view.findViewById(R.id.viewGroup);
        for (int i = 0; i < fragmentsList.size(); i++) {
            ImageView imageView = new ImageView(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are in pixels: five on each side keeps neighbouring dots apart.
            params.setMargins(5, 0, 5, 0);
            imageView.setLayoutParams(params);
            dots[i] = imageView;
            // The starting dot matches the index passed to setCurrentItem above.
            if (i == index) {
                dots[i].setBackgroundResource(R.drawable.shape_dot_focused);
            } else {
                dots[i]
                        .setBackgroundResource(R.drawable.shape_dot_normal);
            }

            group.addView(dots[i]);
        }

        // With one image (or none) the indicator row is hidden, though its dots are still created.
        if (images.length<=1){
            group.setVisibility(View.GONE);
        }else{
            group.setVisibility(View.VISIBLE);
        }
        return view;
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int position) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Every pass re-marks the selected dot and resets the others, so exactly one dot ends
            // up focused whichever page was shown before.
            for (int i = 0; i < dots.length; i++) {
                dots[position].setBackgroundResource(R.drawable.shape_dot_focused);
                if (position != i) {
                    dots[i].setBackgroundResource(R.drawable.shape_dot_normal);
                }
            }
        }
    }
    //创建Handler对象，处理接收到的消息
    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                // arg1 carries the next page index that ScrollTask computed.
                case 1:
                    viewPager.setCurrentItem(msg.arg1);
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }

    };
    @Override
    public void onStart() {
        /*当Activity显示出来后，每五秒钟切换一次图片显示*/
        if (autoScroll) {
            // A fresh executor is made on each start because one that has been shut down cannot be
            // reused.
            scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
            // First tick after five seconds, then every five seconds.
            scheduledExecutorService.scheduleAtFixedRate(new ScrollTask(), 5, 5, TimeUnit.SECONDS);
        }
        super.onStart();
    }
    @Override
    public void onStop() {
        /*当Activity不可见的时候停止切换*/
        if (autoScroll) {
            // shutdown stops future ticks, but a message already queued on handler can still move
            // the pager once.
            scheduledExecutorService.shutdown();
        }
        super.onStop();
    }
    /***
     * 切换到下一张图片的任务
     *
     */

    private class ScrollTask implements Runnable {
        @Override
        public void run() {
            synchronized (viewPager) {
                // The task runs on the scheduler thread, so it only computes the index and leaves
                // setCurrentItem to handler on the main thread.
                Message message = handler.obtainMessage();
                message.what = 1;
                // Wraps from the last page to the first: with 3 dots and the current item at 2, (2
                // + 1) % 3 gives 0.
                message.arg1 = (viewPager.getCurrentItem() + 1) % dots.length;
                message.sendToTarget();
            }
        }

    }
}
