// Stand-in for Umeng share's SnsPlatform (not on any registry).
package com.umeng.socialize.shareboard;

public class SnsPlatform {
}
