// Stand-in for the Glide entry class (seen only under the shortened name com.bumptech.glide.e_2).
package com.bumptech.glide;

public class e_2 {
}
