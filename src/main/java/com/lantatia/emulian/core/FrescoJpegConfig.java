/*
 * Tells Fresco's progressive JPEG decoder which scans to decode and how to rate each one.
 */
package com.lantatia.emulian.core;

import com.facebook.imagepipeline.decoder.ProgressiveJpegConfig;
import com.facebook.imagepipeline.image.ImmutableQualityInfo;
import com.facebook.imagepipeline.image.QualityInfo;

class FrescoJpegConfig implements ProgressiveJpegConfig {

    final MainApplication app;

    FrescoJpegConfig(final MainApplication app) {
        this.app = app;
    }

    @Override
    public QualityInfo getQualityInfo(int scanNumber) {
        // Scan 2 onward counts as good enough quality; no scan is ever marked full quality.
        return ImmutableQualityInfo.of(scanNumber, scanNumber >= 2, false);
    }

    @Override
    public int getNextScanNumberToDecode(int scanNumber) {
        // Skips ahead three scans each time: after scan 1 the next decoded scan is 4.
        return scanNumber + 3;
    }
}
