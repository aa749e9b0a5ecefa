// Stand-in for the SwipeToLoadLayout library's SwipeToLoadLayout: a FrameLayout around the list (swipe_target)
// that asks for a refresh when pulled down at the top and for more items when pulled up at the bottom.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeToLoadLayout extends FrameLayout {

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean refreshing;
    private boolean loadingMore;
    private final int touchSlop;
    // A pull at least this long (64dp) starts the refresh or the load.
    private final float triggerDistance;
    private float downY;
    // +1 pulling down to refresh, -1 pulling up to load more, 0 none.
    private int pull;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = 64 * context.getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** true starts a refresh (calls onRefresh unless one is running); false ends it. */
    public void setRefreshing(boolean refreshing) {
        boolean start = refreshing && !this.refreshing;
        this.refreshing = refreshing;
        if (start && refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /** true starts loading more (calls onLoadMore unless a load is running); false ends it. */
    public void setLoadingMore(boolean loadingMore) {
        boolean start = loadingMore && !this.loadingMore;
        this.loadingMore = loadingMore;
        if (start && loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        trackPull(event);
        return pull != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        trackPull(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP) {
            float dy = event.getY() - downY;
            if (pull > 0 && dy >= triggerDistance) {
                setRefreshing(true);
            } else if (pull < 0 && -dy >= triggerDistance) {
                setLoadingMore(true);
            }
            pull = 0;
        } else if (action == MotionEvent.ACTION_CANCEL) {
            pull = 0;
        }
        return true;
    }

    private void trackPull(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            pull = 0;
        } else if (action == MotionEvent.ACTION_MOVE && pull == 0 && !refreshing && !loadingMore) {
            float dy = event.getY() - downY;
            if (dy > touchSlop && refreshListener != null && !contentCanScroll(-1)) {
                pull = 1;
            } else if (dy < -touchSlop && loadMoreListener != null && !contentCanScroll(1)) {
                pull = -1;
            }
        }
    }

    private boolean contentCanScroll(int direction) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).canScrollVertically(direction)) {
                return true;
            }
        }
        return false;
    }
}
