// Stand-in for Glide's lifecycle (seen only under the shortened name com.bumptech.glide.manager.l).
package com.bumptech.glide.manager;

public interface l {
}
