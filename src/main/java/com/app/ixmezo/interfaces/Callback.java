package com.app.ixmezo.interfaces;

public interface Callback<T> {
    void onCallback(T t);
}
