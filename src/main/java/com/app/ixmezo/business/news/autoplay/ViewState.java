/*
 * Marker type bounding the state a PlayableView plays and reports.
 */
package com.app.ixmezo.business.news.autoplay;

public interface ViewState {
}
