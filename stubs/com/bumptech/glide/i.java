// Stand-in for Glide's request priority (seen only under the shortened name com.bumptech.glide.i).
package com.bumptech.glide;

public enum i {
}
