// Stand-in for Glide's base request options (seen only under the shortened name
// com.bumptech.glide.e.a_2): keeps the options it is given; nothing loads images here.
package com.bumptech.glide.e;

import android.graphics.Bitmap;

import com.bumptech.glide.i;
import com.bumptech.glide.load.b.j;
import com.bumptech.glide.load.g;
import com.bumptech.glide.load.l;

import java.util.HashMap;
import java.util.Map;

public abstract class a_2<T extends a_2<T>> implements Cloneable {

    private Map<String, Object> options = new HashMap<>();

    /** sizeMultiplier */
    public T a(float sizeMultiplier) {
        // Takes any value, whereas Glide throws IllegalArgumentException outside 0 to 1.
        return set("sizeMultiplier", sizeMultiplier);
    }

    /** override */
    public T a(int width, int height) {
        options.put("width", width);
        return set("height", height);
    }

    /** priority */
    public T a(i priority) {
        return set("priority", priority);
    }

    /** diskCacheStrategy */
    public T a(j diskCacheStrategy) {
        return set("diskCacheStrategy", diskCacheStrategy);
    }

    /** signature */
    public T a(g signature) {
        return set("signature", signature);
    }

    /** transform */
    public T a(l<Bitmap> transformation) {
        return set("transformation", transformation);
    }

    /** decode */
    public T a(Class<?> resourceClass) {
        return set("resourceClass", resourceClass);
    }

    /** skipMemoryCache */
    public T a(boolean skipMemoryCache) {
        return set("skipMemoryCache", skipMemoryCache);
    }

    /** clone */
    public T b() {
        return copy();
    }

    /** apply: the other's options replace these. */
    public T b(a_2<?> other) {
        options.putAll(other.options);
        return self();
    }

    /** dontAnimate */
    public T b(boolean dontAnimate) {
        return set("dontAnimate", dontAnimate);
    }

    /** clone */
    public T c() {
        return copy();
    }

    /** lock */
    public T d() {
        // Only records the flag, so later setters still apply, whereas Glide throws on changes to
        // locked options.
        return set("locked", true);
    }

    private T set(String name, Object value) {
        options.put(name, value);
        return self();
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    private T copy() {
        try {
            a_2<T> copy = (a_2<T>) super.clone();
            // Keeps the "locked" entry, while a Glide clone comes back unlocked.
            copy.options = new HashMap<>(options);
            return (T) copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
