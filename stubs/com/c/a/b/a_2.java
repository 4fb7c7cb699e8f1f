// Stand-in for the channel reader (seen only under the shortened name com.c.a.b.a_2): reads the
// channel from the comment of the installed apk.
package com.c.a.b;

import android.content.Context;

import java.util.zip.ZipFile;

public final class a_2 {

    /** The channel written in the apk's zip comment, trimmed; null when none or on any error. */
    public static String a(Context context) {
        try (ZipFile apk = new ZipFile(context.getApplicationInfo().sourceDir)) {
            String comment = apk.getComment();
            if (comment == null || comment.trim().isEmpty()) {
                return null;
            }
            return comment.trim();
        } catch (Exception e) {
            return null;
        }
    }
}
