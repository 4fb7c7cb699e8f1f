/*
 * Wraps one Bundle and chains putSerializable calls; of starts with one entry, and build returns
 * that same Bundle, so later puts still change it.
 */
package com.soldalin.slct.util;

import android.os.Bundle;

import java.io.Serializable;

public class BundleBuilder {

    private Bundle bundle = new Bundle();

    private BundleBuilder() {}

    public static BundleBuilder of(String key, Serializable value) {
        return new BundleBuilder().put(key, value);
    }

    public BundleBuilder put(String key, Serializable value) {
        bundle.putSerializable(key, value);
        return this;
    }

    public Bundle build() {
        return bundle;
    }

}
