/*
 * Final request-options type whose chained calls keep the AppRequestOptions type. Each override of
 * a, b, c or d forwards to a named method. That method calls the same superclass overload and
 * casts the result back. It follows the same pattern as AppRequestBuilder, with different meanings
 * for some overloads.
 */
package com.soldalin.slct.network.glide;

import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.bumptech.glide.e.f;
import com.bumptech.glide.i;
import com.bumptech.glide.load.b.j;
import com.bumptech.glide.load.g;
import com.bumptech.glide.load.l;

/**
 * Glide请求选项
 */
public final class AppRequestOptions extends f implements Cloneable
{
    /**
     * Named methods must call super rather than this.a, otherwise the override and the named
     * method would call each other without end.
     */
    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.e.a_2 a(@FloatRange(from = 0.0, to = 1.0) float multiplier)
    {
        return sizeMultiplier(multiplier);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.e.a_2 a(int width, int height)
    {
        return overrideSize(width, height);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.e.a_2 a(@NonNull i priority)
    {
        return priority(priority);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.e.a_2 a(@NonNull j diskCacheStrategy)
    {
        return diskCacheStrategy(diskCacheStrategy);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.e.a_2 a(@NonNull g signature)
    {
        return signature(signature);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.e.a_2 a(@NonNull l transformation)
    {
        return transform(transformation);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.e.a_2 a(@NonNull Class resourceClass)
    {
        return transcodeClass(resourceClass);
    }

    /**
     * In this class the boolean overload a means skipMemoryCache, unlike AppRequestBuilder, where
     * a(boolean) means crossFade.
     */
    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.e.a_2 a(boolean skipMemoryCache)
    {
        return skipMemoryCache(skipMemoryCache);
    }

    /**
     * The no-argument b and clone both go through cloneOptions to super.b(), while c goes to
     * super.c() via cloneNow, so the two copy paths reach different superclass methods.
     */
    @Override
    @CheckResult
    public com.bumptech.glide.e.a_2 b()
    {
        return cloneOptions();
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.e.a_2 b(@NonNull com.bumptech.glide.e.a_2 options)
    {
        return applyOptions(options);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.e.a_2 b(boolean dontAnimate)
    {
        return dontAnimate(dontAnimate);
    }

    @Override
    @NonNull
    public com.bumptech.glide.e.a_2 c()
    {
        return cloneNow();
    }

    @Override
    @CheckResult
    public Object clone() throws CloneNotSupportedException
    {
        return cloneOptions();
    }

    @Override
    @NonNull
    public com.bumptech.glide.e.a_2 d()
    {
        return lockOptions();
    }

    /**
     * Each named method casts the superclass result to AppRequestOptions, which throws
     * ClassCastException if the superclass returns another class.
     */
    @NonNull
    @CheckResult
    public AppRequestOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier)
    {
        return (AppRequestOptions) super.a(sizeMultiplier);
    }

    @NonNull
    @CheckResult
    public AppRequestOptions skipMemoryCache(boolean skipMemoryCache)
    {
        return (AppRequestOptions) super.a(skipMemoryCache);
    }

    @NonNull
    @CheckResult
    public AppRequestOptions diskCacheStrategy(@NonNull j diskCacheStrategy)
    {
        return  (AppRequestOptions) super.a(diskCacheStrategy);
    }

    @NonNull
    @CheckResult
    public AppRequestOptions  priority(@NonNull i priority)
    {
        return (AppRequestOptions) super.a(priority);
    }

    @NonNull
    @CheckResult
    public AppRequestOptions dontAnimate(boolean dontAnimate)
    {
        return (AppRequestOptions) super.b(dontAnimate);
    }

    @NonNull
    @CheckResult
    public AppRequestOptions overrideSize(int width, int height)
    {
        return (AppRequestOptions) super.a(width, height);
    }

    @NonNull
    @CheckResult
    public AppRequestOptions signature(@NonNull g signature)
    {
        return (AppRequestOptions) super.a(signature);
    }

    @CheckResult
    public AppRequestOptions cloneOptions()
    {
        return (AppRequestOptions) super.b();
    }

    @NonNull
    @CheckResult
    public AppRequestOptions transcodeClass(@NonNull Class<?> resourceClass)
    {
        return (AppRequestOptions) super.a(resourceClass);
    }

    @NonNull
    @CheckResult
    public AppRequestOptions transform(@NonNull l<Bitmap> transformation)
    {
        return (AppRequestOptions) super.a(transformation);
    }

    /**
     * Reaches super.b(options), whereas AppRequestBuilder.applyOptions reaches super.a(options);
     * AppRequestManager.a(f) relies on this method to wrap foreign options.
     */
    @NonNull
    @CheckResult
    public AppRequestOptions applyOptions(@NonNull com.bumptech.glide.e.a_2<?> options)
    {
        return (AppRequestOptions) super.b(options);
    }

    @NonNull
    public AppRequestOptions cloneNow()
    {
        return (AppRequestOptions) super.c();
    }

    /**
     * Reaches super.d() and casts; d() above routes here.
     */
    @NonNull
    public AppRequestOptions lockOptions()
    {
        return (AppRequestOptions) super.d();
    }
}
