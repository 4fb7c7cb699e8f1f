// Stand-in for Glide's request manager (seen only under the shortened name com.bumptech.glide.l).
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.e.f;
import com.bumptech.glide.manager.h;

public class l {

    protected final e_2 a;
    protected final Context b;
    private f options;

    public l(e_2 glide, h treeNode, com.bumptech.glide.manager.l lifecycle, Context context) {
        this.a = glide;
        this.b = context;
    }

    /** as */
    public <R> k<R> a(Class<R> resourceClass) {
        return new k<>(a, this, resourceClass, b);
    }

    /** asBitmap */
    public k<Bitmap> f() {
        return a(Bitmap.class);
    }

    /** setRequestOptions */
    protected void a(f options) {
        this.options = options;
    }
}
