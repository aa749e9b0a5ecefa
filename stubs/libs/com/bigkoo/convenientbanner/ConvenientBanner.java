// Stand-in for the ConvenientBanner library's ConvenientBanner (2.x API): a LinearLayout holding a ViewPager with one
// page per item, made by the caller's Holder, an optional dot indicator, and page turning while attached to a window.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner<T> extends LinearLayout {

    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    private final ViewPager pager;
    private final LinearLayout dots;
    private List<View> pageViews = new ArrayList<>();
    private int[] dotImages;
    private OnItemClickListener itemClickListener;
    private long turningInterval;
    private boolean attached;
    private final Runnable turner = new Runnable() {
        @Override
        public void run() {
            if (pageViews.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % pageViews.size(), true);
            }
            postDelayed(this, turningInterval);
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        FrameLayout frame = new FrameLayout(context);
        pager = new ViewPager(context);
        frame.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        dots.setOrientation(HORIZONTAL);
        frame.addView(dots, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        addView(frame, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDots();
            }
        });
    }

    /** One page per item of datas: holderCreator's Holder makes the page's view and fills it. */
    @SuppressWarnings("unchecked")
    public ConvenientBanner setPages(CBViewHolderCreator holderCreator, List<T> datas) {
        final List<View> views = new ArrayList<>();
        Context context = getContext();
        for (int i = 0; i < datas.size(); i++) {
            Holder<T> holder = (Holder<T>) holderCreator.createHolder();
            View page = holder.createView(context);
            holder.UpdateUI(context, i, datas.get(i));
            final int position = i;
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position);
                    }
                }
            });
            views.add(page);
        }
        pageViews = views;
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = views.get(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        showDots();
        return this;
    }

    /** Dot images: [0] for the other pages, [1] for the page shown. */
    public ConvenientBanner setPageIndicator(int[] page_indicatorId) {
        dotImages = page_indicatorId;
        showDots();
        return this;
    }

    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        int horizontal = align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? Gravity.LEFT
                : align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
        ((FrameLayout.LayoutParams) dots.getLayoutParams()).gravity = Gravity.BOTTOM | horizontal;
        dots.requestLayout();
        return this;
    }

    /** Turns to the next page every autoTurningTime ms, only while the banner is attached to a window. */
    public ConvenientBanner startTurning(long autoTurningTime) {
        removeCallbacks(turner);
        turningInterval = autoTurningTime;
        if (attached && turningInterval > 0) {
            postDelayed(turner, turningInterval);
        }
        return this;
    }

    /** Page animation length: cosmetic here, the ViewPager keeps its own. */
    public void setScrollDuration(int scrollDuration) {
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        startTurning(turningInterval);
    }

    @Override
    protected void onDetachedFromWindow() {
        attached = false;
        removeCallbacks(turner);
        super.onDetachedFromWindow();
    }

    private void showDots() {
        dots.removeAllViews();
        // With fewer than two pages or fewer than two images, this stub shows no dots at all,
        // while the library draws one dot per item even for a single page.
        if (dotImages == null || dotImages.length < 2 || pageViews.size() < 2) {
            return;
        }
        int gap = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pageViews.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setImageResource(i == pager.getCurrentItem() ? dotImages[1] : dotImages[0]);
            dot.setPadding(gap, gap, gap, gap);
            dots.addView(dot);
        }
    }
}
