/*
 * Builds the ad-close flag key by appending AppUtils.getAppKey() once, when the interface is
 * initialized.
 */
package com.soldalin.slct.app;

import com.soldalin.slct.util.AppUtils;

public interface AdConstants {
    /**
     * 广告关闭标记的键
     */
    String AD_CLOSE_KEY = "adClose-" + AppUtils.getAppKey();
}
