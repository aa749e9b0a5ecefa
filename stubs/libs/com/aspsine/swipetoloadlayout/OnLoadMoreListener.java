// Stand-in for the SwipeToLoadLayout library's OnLoadMoreListener: told when the user pulls up at the list's end.
package com.aspsine.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
