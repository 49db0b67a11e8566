// Stand-in for Umeng share's ShareBoardConfig (not on any registry): there is no board to lay out.
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {
    public static final int SHAREBOARD_POSITION_CENTER = 2;
    public static final int BG_SHAPE_CIRCULAR = 1;

    public void setShareboardPostion(int position) {
    }

    public void setMenuItemBackgroundShape(int shape) {
    }

    public void setCancelButtonVisibility(boolean visible) {
    }
}
