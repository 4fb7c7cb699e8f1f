// Stand-in for Glide's request options (seen only under the shortened name com.bumptech.glide.e.f).
// It extends the raw base so the app's subclass can override the option methods returning a_2.
package com.bumptech.glide.e;

@SuppressWarnings("rawtypes")
public class f extends a_2 {
}
