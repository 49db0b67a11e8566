package com.lantatia.emulian.net;

import com.lantatia.emulian.core.HttpRequests;

/**
 * A request callback that also gets the server's result code. HttpResponseCallback calls
 * onError(rc, message) for the codes it passes on (307, above 10000 and unknown codes).
 */
public abstract class ApiCallback implements HttpRequests.Callback {

    public abstract void onError(int code, String msg);

    /**
     * Failures that come without a code (network errors, 202, 301, 302, 501, unreadable replies)
     * reach onError with code -1.
     */
    @Override
    public void onFail(String msg) {
        onError(-1, msg);
    }
}
