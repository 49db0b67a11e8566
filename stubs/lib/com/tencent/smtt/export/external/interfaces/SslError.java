// Stand-in for the Tencent X5 SDK's SslError (tbssdk downloads its core at run time); the app reads nothing from it.
package com.tencent.smtt.export.external.interfaces;

public interface SslError {
}
