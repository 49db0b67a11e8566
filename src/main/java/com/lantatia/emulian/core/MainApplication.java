/*
 * Application entry point. onCreate sets up crash handling, push, the X5 web view, analytics,
 * sharing keys, storage dirs, Fresco, the screen size, lifecycle callbacks and HTTP timeouts. It
 * also holds the current user: getCurrentUser loads the user lazily from AppPrefs or creates an
 * empty User, setCurrentUser and saveCurrentUser write it back, and logout clears its fields and
 * web cookies. saveObject and loadObject serialize objects to private app files.
 */
package com.lantatia.emulian.core;

import android.content.Context;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import cn.jpush.android.api.JPushInterface;

import com.lantatia.emulian.bean.User;
import com.lantatia.emulian.crash.CrashHandler;
import com.lantatia.emulian.net.HttpHelper;
import com.lantatia.emulian.utils.ChannelUtils;
import com.lantatia.emulian.utils.DeviceUtils;
import com.lantatia.emulian.utils.StorageDirs;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.concurrent.TimeUnit;

public class MainApplication extends MultiDexApplication {
    public static Context appContext;
    /**
     * Null until first read. From then on it is always a non-null User, either loaded from
     * AppPrefs or newly created.
     */
    private static User currentUser;

    public static int screenHeight;
    public static int screenWidth;
    public static boolean initDone = false;

    public static User getCurrentUser() {
        if (currentUser == null) {
            currentUser = AppPrefs.getUser();
            if (currentUser == null) {
                currentUser = new User();
            }
        }
        return currentUser;
    }

    public static void setCurrentUser(User user) {
        // An existing non-empty mb_token overwrites whatever token the new user carries. After
        // logout mb_token is null, so the token from a fresh login is kept. The user argument must
        // be non-null whenever a token is held.
        if (currentUser != null && !TextUtils.isEmpty(currentUser.mb_token)) {
            //保留已有的mb_token
            user.mb_token = currentUser.mb_token;
        }
        currentUser = user;
        AppPrefs.setUser(currentUser);
    }

    public static boolean isLoggedIn() {
        // Logged in means a non-zero userid; logout sets it to 0.
        return getCurrentUser().userid != 0;
    }

    public static void saveCurrentUser() {
        if (currentUser != null) {
            AppPrefs.setUser(currentUser);
        }
    }

    public static void logout() {
        MobclickAgent.onProfileSignOff();
        // Changes the cached user in place and then persists it, so any reference to the same User
        // object sees the cleared fields.
        getCurrentUser().userid = 0;
        getCurrentUser().mb_token = null;
        getCurrentUser().truename = "-1";
        getCurrentUser().vcompany = "-1";
        getCurrentUser().vbank = "-1";
        saveCurrentUser();
        AppPrefs.setNotificationInfo(null);
        // The X5 cookie sync manager is created before the X5 cookie manager clears every web view
        // cookie.
        CookieSyncManager.createInstance(appContext);
        CookieManager.getInstance().removeAllCookie();
    }


    @Override
    public void onCreate() {
        super.onCreate();

        // Must run before initFresco, which reads appContext when building the disk cache config.
        appContext = getApplicationContext();

        CrashHandler.getInstance().init(getApplicationContext());

        initJPush();
        initX5();
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(this, "YOUR_UMENG_APP_KEY", ChannelUtils.getChannel(this)));
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setDebugMode(true);

        initShareConfig();

        // Must run before initFresco, which takes its cache directory from StorageDirs.
        StorageDirs.getInstance().init(this);

        initFresco();

        initScreenSize();

        registerLifecycleCallbacks();
        //client超时时间
        HttpHelper.getInstance().getClient().setConnectTimeout(80000, TimeUnit.MILLISECONDS);
        // Read and write timeouts are set to the same 80 seconds as the connect timeout above.
        HttpHelper.getInstance().getClient().setReadTimeout(80000, TimeUnit.MILLISECONDS);
        HttpHelper.getInstance().getClient().setWriteTimeout(80000, TimeUnit.MILLISECONDS);

        com.lzy.okgo.OkGo.init(this);
    }


    private void registerLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(new AppLifecycleCallbacks(this));

    }

    private void initScreenSize() {
        DisplayMetrics dm = DeviceUtils.getScreenMetrics(this);
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;
    }

    /**
     * The image disk cache lives in "img/" under the app cache dir. It is capped at 50 MB,
     * dropping to 30 MB when disk space is low and 10 MB when it is very low.
     */
    private void initFresco() {
        //设置磁盘缓存路径
        DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(appContext)
                .setBaseDirectoryPath(new File(StorageDirs.getInstance().getCacheDir()))
                .setBaseDirectoryName("img/")
                .setMaxCacheSize(50 * 1024 * 1024)
                .setMaxCacheSizeOnLowDiskSpace(30 * 1024 * 1024)
                .setMaxCacheSizeOnVeryLowDiskSpace(10 * 1024 * 1024)
                .build();
        // Progressive JPEGs follow FrescoJpegConfig's scan schedule, and downsampling lets Fresco
        // shrink large images while decoding.
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this)
                .setMainDiskCacheConfig(diskCacheConfig)
                .setProgressiveJpegConfig(new FrescoJpegConfig(this))
                .setDownsampleEnabled(true)
                .build();
        Fresco.initialize(this, config);
    }

    private void initJPush() {
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
    }

    private void initX5() {
        QbSdk.PreInitCallback cb = new X5InitCallback(this);
        QbSdk.initX5Environment(getApplicationContext(), cb);
        // preInit also runs when the X5 core is not yet initialised after initX5Environment.
        if (!QbSdk.isTbsCoreInited()) {
            QbSdk.preInit(getApplicationContext(), null);
        }
    }

    private void initShareConfig() {
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        Config.REDIRECT_URL = "http://sns.whalecloud.com/sina2/callback";
        PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }

    private boolean fileExists(String fileName) {
        File file = getFileStreamPath(fileName);
        return file.exists();
    }

    /**
     * Writes ser to a private app file, replacing any earlier content. Any exception makes it
     * return false. Errors while closing are ignored, including closing a stream that was never
     * opened.
     */
    public boolean saveObject(Serializable ser, String fileName) {
        boolean saved = false;
        {
            FileOutputStream fos = null;
            ObjectOutputStream oos = null;
            try {
                fos = openFileOutput(fileName, MODE_PRIVATE);
                oos = new ObjectOutputStream(fos);
                oos.writeObject(ser);
                oos.flush();
                saved = true;
            } catch (Exception e) {
                e.printStackTrace();

                saved = false;
            } finally {
                try {
                    oos.close();
                } catch (Exception e) {
                }
                try {
                    fos.close();
                } catch (Exception e) {
                }
            }
            return saved;
        }
    }

    public Serializable loadObject(String fileName) {
        Serializable ser = null;

        // A missing file returns null without opening anything.
        if (!fileExists(fileName)) return null;

        {
            FileInputStream fis = null;
            ObjectInputStream ois = null;
            try {
                fis = openFileInput(fileName);
                ois = new ObjectInputStream(fis);
                ser = (Serializable) ois.readObject();
            } catch (FileNotFoundException e) {
            } catch (Exception e) {
                e.printStackTrace();

                //反序列化失败 - 删除缓存文件
                if (e instanceof InvalidClassException) {
                    // Only an InvalidClassException, such as a class that no longer matches the
                    // stored form, deletes the file. Other read errors keep the file and return
                    // null.
                    File data = getFileStreamPath(fileName);
                    data.delete();
                }
            } finally {
                try {
                    ois.close();
                } catch (Exception e) {
                }
                try {
                    fis.close();
                } catch (Exception e) {
                }
            }
            return ser;
        }
    }
}
