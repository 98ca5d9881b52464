package com.drabevia.sdk.mdsdk;

import com.drabevia.sdk.mdsdk.common.AdData;

import java.util.List;

/**
 * The answer of an app-wall list request.
 */
public interface GetAdListListener {

    void onLoadAdSuccess(List<AdData> adList);

    void onLoadAdFailure();

    void onAdEmpty();
}
