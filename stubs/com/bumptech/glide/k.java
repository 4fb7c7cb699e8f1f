// Stand-in for Glide's request builder (seen only under the shortened name com.bumptech.glide.k):
// keeps the model, listener and options it is given; nothing loads images here.
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.e.a_2;
import com.bumptech.glide.e.e;

public class k<TranscodeType> extends a_2<k<TranscodeType>> {

    private final e_2 glide;
    private final l requestManager;
    private final Class<TranscodeType> transcodeClass;
    private final Context context;
    private Object model;
    private e<TranscodeType> listener;

    protected k(e_2 glide, l requestManager, Class<TranscodeType> transcodeClass, Context context) {
        this.glide = glide;
        this.requestManager = requestManager;
        this.transcodeClass = transcodeClass;
        this.context = context;
    }

    /** clone */
    public k<TranscodeType> a() {
        return super.b();
    }

    /** apply */
    public k<TranscodeType> a(a_2<?> options) {
        return super.b(options);
    }

    /** listener */
    public k<TranscodeType> a(e<TranscodeType> listener) {
        this.listener = listener;
        return this;
    }

    /** load */
    public k<TranscodeType> a(Object model) {
        this.model = model;
        return this;
    }
}
