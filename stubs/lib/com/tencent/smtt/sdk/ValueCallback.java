// Stand-in for the Tencent X5 SDK's ValueCallback (tbssdk downloads its core at run time).
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {
    void onReceiveValue(T value);
}
