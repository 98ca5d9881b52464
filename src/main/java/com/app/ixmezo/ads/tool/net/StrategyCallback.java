/*
 * Turns an OkHttp response into a PMMobStrategyEntity parsed with Gson, and passes it to the
 * subclass's three-argument onResponse along with the request URL and HTTP status code. Only a 200
 * status is parsed; other codes, an unreadable body or malformed JSON all deliver a null strategy,
 * so subclasses must check for null. Transport failures go to onFailure instead.
 */
package com.app.ixmezo.ads.tool.net;

import com.app.ixmezo.ads.tool.entity.PMMobStrategyEntity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public abstract class StrategyCallback implements Callback {
    public abstract void onResponse(String requestUrl, PMMobStrategyEntity strategy, int code);

    @Override
    public abstract void onFailure(Call call, IOException e);

    @Override
    public void onResponse(Call call, Response response) {

        PMMobStrategyEntity strategyEntity = null;

        int code = response.code();

        if (200 == code) {
            String jsonStr = null;
            try {
                // string() reads the whole body and closes it, so the body can be consumed only
                // once, here.
                jsonStr = response.body().string();
            } catch (IOException e) {
            }

            if (jsonStr != null) {
                Gson gson = new Gson();
                try {
                    strategyEntity = gson.fromJson(jsonStr, PMMobStrategyEntity.class);
                } catch (JsonSyntaxException e) {
                }
            }
        }

        onResponse(call.request().url().toString(), strategyEntity, code);
    }
}
