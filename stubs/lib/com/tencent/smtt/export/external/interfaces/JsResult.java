// Stand-in for the Tencent X5 SDK's JsResult (tbssdk downloads its core at run time); the app calls nothing on it.
package com.tencent.smtt.export.external.interfaces;

public interface JsResult {
}
