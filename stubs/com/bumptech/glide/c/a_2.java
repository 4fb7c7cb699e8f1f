// Stand-in for Glide's app module base (seen only under the shortened name com.bumptech.glide.c.a_2).
package com.bumptech.glide.c;

public abstract class a_2 {
}
