/*
 * Loader contract that PmADs forwards single and batch ad requests to.
 */
package com.app.ixmezo.ads.ad;

public interface IAdLoader {
    public void loadAD();
    public void loadMultiADs(int num);
}
