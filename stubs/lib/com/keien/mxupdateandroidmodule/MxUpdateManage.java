// Stand-in for the keien update SDK's MxUpdateManage (a private SDK): finds no update.
package com.keien.mxupdateandroidmodule;

import android.app.Activity;
import android.content.Context;

public class MxUpdateManage {
    public MxUpdateManage(Context context) {
    }

    public void update(String updateId, Activity activity) {
    }
}
