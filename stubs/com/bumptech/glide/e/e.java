// Stand-in for Glide's request listener (seen only under the shortened name com.bumptech.glide.e.e).
package com.bumptech.glide.e;

public interface e<R> {
}
