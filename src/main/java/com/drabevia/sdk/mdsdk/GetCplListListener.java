package com.drabevia.sdk.mdsdk;

import com.drabevia.sdk.mdsdk.common.CplBean;

import java.util.List;

/**
 * The answer of a CPL game list request.
 */
public interface GetCplListListener {

    void onLoadAdSuccess(List<CplBean> list);

    void onLoadAdFailure();
}
