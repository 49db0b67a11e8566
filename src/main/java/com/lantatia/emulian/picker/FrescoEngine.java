package com.lantatia.emulian.picker;

/**
 * ImagePicker 的图片加载方式：用 Fresco 加载选图网格中的缩略图。
 * 选图界面 PhotoPickerActivity 本身就用 Fresco（FrescoUtil）加载，所以这里没有要设置的内容。
 */
public class FrescoEngine {
}
