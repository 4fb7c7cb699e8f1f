// Stand-in for Glide's transformation (seen only under the shortened name com.bumptech.glide.load.l).
package com.bumptech.glide.load;

public interface l<T> {
}
