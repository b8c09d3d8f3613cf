/*
 * Stand-in for the PullToRefreshLayout library (com.jwenfeng.library.pulltorefresh), which no
 * registry here serves: what the layout calls when a pull passes its trigger distance.
 */
package com.jwenfeng.library.pulltorefresh;

public interface BaseRefreshListener {

    void refresh();

    void loadMore();
}
