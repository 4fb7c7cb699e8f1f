/*
 * Maps three fixed keys to string resource IDs and returns -1 for any other key, including null,
 * because equals is called on the literal.
 */
package com.soldalin.slct;

import androidx.annotation.StringRes;

import com.solo.hotel.R;

public class CocosStringMapper {

    @StringRes
    public static int getCocosStringRes(String key) {
        if ("ANIM_PLAY_SAVE".equals(key)) {
            return R.string.cocos_anim_play_save;
        } else if ("ANIM_PLAY_SHARE".equals(key)) {
            return R.string.cocos_anim_play_share;
        } else if ("NETWORK_ERR".equals(key)) {
            return R.string.cocos_network_error;
        } else {
            return -1;
        }
    }
}
