/*
 * Pairs a badge position with its unread count, and a static lookup finds the count for one
 * position in a list of such pairs.
 */
package com.lantatia.emulian.bean;

import java.util.List;

/**
 * 提醒红点：pointId 是提醒的位置，pointNum 是未读数量
 */
public class NotificationInfo {

    public int pointId;
    public int pointNum;

    /**
     * 列表中该位置的未读数量，没有时为 0。
     */
    public static int getpointNum(int pointId, List<NotificationInfo> infos) {
        if (infos == null) {
            return 0;
        }
        for (NotificationInfo info : infos) {
            // Null entries are skipped and the first match wins, so a duplicate pointId later in
            // the list is ignored.
            if (info != null && info.pointId == pointId) {
                return info.pointNum;
            }
        }
        return 0;
    }
}
