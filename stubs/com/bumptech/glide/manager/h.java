// Stand-in for Glide's request manager tree node (seen only under the shortened name
// com.bumptech.glide.manager.h).
package com.bumptech.glide.manager;

public interface h {
}
