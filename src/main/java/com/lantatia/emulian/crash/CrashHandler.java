/*
 * init installs this object as the default uncaught-exception handler and keeps the previous
 * handler. On a crash it prints the stack trace, relaunches the app's launch activity with
 * CLEAR_TOP, waits three seconds and kills the process. The previous handler runs only when the
 * throwable is null and a previous handler exists.
 */
package com.lantatia.emulian.crash;

import android.content.Context;
import android.content.Intent;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler instance;
    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {

    }

    public static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        if (!handleException(throwable) && defaultHandler != null){
            defaultHandler.uncaughtException(thread, throwable);
        }else{
            try {
                Thread.sleep(3000);
            } catch (InterruptedException e) {
            }
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(10);
        }
    }

    /**
     * Must be called before any crash for handling to work, since this is the only place context
     * is set; the context is then kept for the life of the process.
     */
    public void init(Context context){
        this.context = context;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    private boolean handleException(Throwable throwable){
        if (throwable == null){
            return false;
        }
        throwable.printStackTrace();
        // 重新打开应用的启动页
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        return true;
    }
}
