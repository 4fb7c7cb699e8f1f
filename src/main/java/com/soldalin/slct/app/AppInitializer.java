package com.soldalin.slct.app;

import android.content.Context;

/**
 * 实现这个接口，自定义应用初始化
 * */
public interface AppInitializer {

    /**
     * 初始化广告
     *
     * @param context 上下文对象
     * @param isDebug 是否为调试模式
     *
     * */
    void initAds(Context context, boolean isDebug);
}
