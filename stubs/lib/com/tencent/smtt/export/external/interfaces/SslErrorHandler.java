// Stand-in for the Tencent X5 SDK's SslErrorHandler (tbssdk downloads its core at run time).
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {
    void cancel();
}
