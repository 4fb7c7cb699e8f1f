// Stand-in for Glide's disk cache strategy (seen only under the shortened name
// com.bumptech.glide.load.b.j).
package com.bumptech.glide.load.b;

public abstract class j {
}
