// Stand-in for Glide's cache key (seen only under the shortened name com.bumptech.glide.load.g).
package com.bumptech.glide.load;

public interface g {
}
