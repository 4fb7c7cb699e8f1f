/*
 * Request manager that hands out AppRequestBuilder instead of the superclass builder type. The
 * overridden a(Class) and f() forward to asType and asBitmap. The protected a(f) makes sure any
 * options it receives reach the superclass as an AppRequestOptions. It is constructed with the
 * same four arguments as its superclass.
 */
package com.soldalin.slct.network.glide;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.bumptech.glide.e.f;
import com.bumptech.glide.e_2;
import com.bumptech.glide.k;
import com.bumptech.glide.l;
import com.bumptech.glide.manager.h;

/**
 * Glide请求管理器
 */
public class AppRequestManager extends l
{
    /**
     * Routing a(Class) to asType means typed requests made through the superclass entry point also
     * yield AppRequestBuilder.
     */
    @Override
    @CheckResult
    @NonNull
    public k a(@NonNull Class resourceClass) {
        return asType(resourceClass);
    }

    @Override
    @CheckResult
    @NonNull
    public k f() {
        return asBitmap();
    }

    /**
     * All four arguments are passed unchanged to the superclass constructor.
     */
    public AppRequestManager(@NonNull e_2 glide, @NonNull h treeNode, @NonNull com.bumptech.glide.manager.l lifecycle, @NonNull Context context) {
        super(glide, treeNode, lifecycle, context);
    }

    @NonNull
    @CheckResult
    public <ResourceType> AppRequestBuilder<ResourceType> asType(@NonNull Class<ResourceType> resourceClass)
    {
        // 返回自定义的AppRequestBuilder
        return new AppRequestBuilder<>(a, this, resourceClass, b);
    }

    @NonNull
    @CheckResult
    public AppRequestBuilder<Bitmap> asBitmap()
    {
        // The cast only succeeds if super.f() returns an AppRequestBuilder at runtime; otherwise
        // it throws ClassCastException.
        return (AppRequestBuilder)super.f();
    }

    @Override
    protected void a(@NonNull f options) {
        // Options already of this type pass through unchanged; any other f is copied into a fresh
        // AppRequestOptions via applyOptions, so the superclass only ever receives
        // AppRequestOptions here.
        if (options instanceof AppRequestOptions)
        {
            super.a(options);
        } else
        {
            super.a(new AppRequestOptions().applyOptions(options));
        }
    }
}
