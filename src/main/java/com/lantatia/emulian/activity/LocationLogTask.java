/*
 * A Runnable that serializes a BDLocation with Gson and writes the JSON to a text file in the app
 * cache directory, using DownloadManager.writeToFile.
 */
package com.lantatia.emulian.activity;

import com.baidu.location.BDLocation;
import com.lantatia.emulian.utils.DateUtils;
import com.lantatia.emulian.utils.DownloadManager;
import com.lantatia.emulian.utils.GsonHolder;
import com.lantatia.emulian.utils.StorageDirs;

import java.io.File;

class LocationLogTask implements Runnable {
    final MainActivity activity;
    final BDLocation location;

    LocationLogTask(MainActivity activity, BDLocation location) {
        this.activity = activity;
        this.location = location;
    }

    @Override
    public void run() {
        // The file name is built from the yyyyMMdd-HHmmss pattern, so two runs within the same
        // second write to the same file name.
        File file = new File(StorageDirs.getInstance().getCacheDir(), "location_" + DateUtils.formatNow("yyyyMMdd-HHmmss") + ".txt");
        DownloadManager.writeToFile(file, GsonHolder.getGson().toJson(location));
    }
}
