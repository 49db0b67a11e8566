// Stand-in for the Tencent X5 SDK's IX5WebChromeClient (tbssdk downloads its core at run time): only its CustomViewCallback.
package com.tencent.smtt.export.external.interfaces;

public interface IX5WebChromeClient {

    interface CustomViewCallback {
        void onCustomViewHidden();
    }
}
