/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, not served by any registry):
 * marks the child view of a SmartRefreshLayout that is shown as its pull-to-refresh header.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
}
