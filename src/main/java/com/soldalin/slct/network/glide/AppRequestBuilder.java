/*
 * Builds Glide image requests whose chained calls keep the AppRequestBuilder type. Each override
 * of a or b forwards to a descriptively named method. That method calls the same superclass
 * overload and casts the result back to AppRequestBuilder. Instances come from the package-private
 * constructor, which AppRequestManager.asType calls.
 */
package com.soldalin.slct.network.glide;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.e.e;
import com.bumptech.glide.e_2;
import com.bumptech.glide.i;
import com.bumptech.glide.k;
import com.bumptech.glide.load.b.j;
import com.bumptech.glide.load.g;
import com.bumptech.glide.load.l;

public class AppRequestBuilder<TranscodeType> extends k implements Cloneable
{
    /**
     * Routes to thumbnail, which reaches super.a(float); named methods must call super rather than
     * this.a, or the override and the named method would call each other forever.
     */
    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.e.a_2 a(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier)
    {
        return thumbnail(sizeMultiplier);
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
    public com.bumptech.glide.e.a_2 a(@NonNull g key)
    {
        return signature(key);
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
        return transcodeAs(resourceClass);
    }

    /**
     * Here the boolean overload a means crossFade; the no-argument-free boolean overload b means
     * dontAnimate, so swapping the two changes which superclass method runs.
     */
    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.e.a_2 a(boolean doCrossFade)
    {
        return crossFade(doCrossFade);
    }

    /**
     * The no-argument a, the no-argument b and clone all end in cloneBuilder, so all three reach
     * super.a() and none reaches super.b().
     */
    @Override
    @CheckResult
    public k a()
    {
        return cloneBuilder();
    }

    /**
     * Both a(a_2) and b(a_2) route to applyOptions, which reaches only super.a(options).
     */
    @Override
    @CheckResult
    @NonNull
    public k a(@NonNull com.bumptech.glide.e.a_2 requestOptions)
    {
        return applyOptions(requestOptions);
    }

    @Override
    @CheckResult
    @NonNull
    public k a(@Nullable e requestListener)
    {
        return listener(requestListener);
    }

    @Override
    @CheckResult
    @NonNull
    public k a(@Nullable Object model)
    {
        return load(model);
    }

    @Override
    @CheckResult
    public com.bumptech.glide.e.a_2 b()
    {
        return cloneBuilder();
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.e.a_2 b(@NonNull com.bumptech.glide.e.a_2 requestOptions)
    {
        return applyOptions(requestOptions);
    }

    @Override
    @CheckResult
    @NonNull
    public com.bumptech.glide.e.a_2 b(boolean dontAnimate)
    {
        return dontAnimate(dontAnimate);
    }

    /**
     * CloneNotSupportedException is declared to match Object.clone, but this path only returns
     * whatever cloneBuilder returns.
     */
    @Override
    @CheckResult
    public Object clone() throws CloneNotSupportedException
    {
        return cloneBuilder();
    }

    /**
     * Package-private, so code outside this package cannot create builders directly and must go
     * through the request manager.
     */
    AppRequestBuilder(@NonNull e_2 glide, @NonNull com.bumptech.glide.l requestManager,
                      @NonNull Class transcodeClass, @NonNull Context context)
    {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Every named method below casts the superclass result to AppRequestBuilder; if the superclass
     * ever returns an instance of a different class, the cast throws ClassCastException at the
     * call site.
     */
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> thumbnail(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier)
    {
        return (AppRequestBuilder)super.a(sizeMultiplier);
    }

    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> crossFade(boolean doCrossFade)
    {
        return (AppRequestBuilder)super.a(doCrossFade);
    }

    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> diskCacheStrategy(@NonNull j diskCacheStrategy)
    {
        return (AppRequestBuilder) super.a(diskCacheStrategy);
    }

    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> priority(@NonNull i priority)
    {
        return (AppRequestBuilder) super.a(priority);
    }

    /**
     * Maps to super.b(boolean), while crossFade maps to super.a(boolean); the two boolean setters
     * differ only in which overload they reach.
     */
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> dontAnimate(boolean dontAnimate){
        return (AppRequestBuilder)super.b(dontAnimate);
    }

    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> overrideSize(int width, int height)
    {
        return (AppRequestBuilder) super.a(width, height);
    }

    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> signature(@NonNull g key)
    {
        return (AppRequestBuilder) super.a(key);
    }

    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> transcodeAs(@NonNull Class<?> resourceClass)
    {
        return (AppRequestBuilder) super.a(resourceClass);
    }

    /**
     * Accepts only a Bitmap-typed l, narrower than the raw l taken by the a(l) override that
     * forwards here.
     */
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> transform(@NonNull l<Bitmap> transformation)
    {
        return (AppRequestBuilder) super.a(transformation);
    }

    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> applyOptions(@NonNull com.bumptech.glide.e.a_2<?> options)
    {
        return (AppRequestBuilder) super.a(options);
    }

    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> listener(
            @Nullable e<TranscodeType> requestListener)
    {
        return (AppRequestBuilder)super.a(requestListener);
    }

    /**
     * The model may be null per its annotation; it is passed straight through to super.a(Object).
     */
    @NonNull
    @CheckResult
    public AppRequestBuilder<TranscodeType> load(@Nullable Object model)
    {
        return (AppRequestBuilder)super.a(model);
    }

    @CheckResult
    public AppRequestBuilder<TranscodeType> cloneBuilder()
    {
        return (AppRequestBuilder)super.a();
    }
}
