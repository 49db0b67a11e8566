// Stand-in for Umeng share's Config (not on any registry).
package com.umeng.socialize;

public class Config {
    public static String REDIRECT_URL;
}
