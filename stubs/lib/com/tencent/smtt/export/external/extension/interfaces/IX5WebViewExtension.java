// Stand-in for the Tencent X5 SDK's IX5WebViewExtension (tbssdk downloads its core at run time); without the X5 core no view has one.
package com.tencent.smtt.export.external.extension.interfaces;

public interface IX5WebViewExtension {
    void setScrollBarFadingEnabled(boolean enabled);
}
