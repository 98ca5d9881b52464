/*
 * Lookup interface returning a View for a given id.
 */
package com.app.ixmezo.business.news.autoplay;

import android.view.View;

public interface ViewFinder {

    View findViewById(int id);

}
