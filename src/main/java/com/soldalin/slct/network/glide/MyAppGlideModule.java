package com.soldalin.slct.network.glide;

/**
 * 应用的Glide模块
 */
public class MyAppGlideModule extends com.bumptech.glide.c.a_2
{
}
