/*
 * Gson-mapped scene entry with a name and a show flag; the flag is false when the key is absent.
 */
package com.soldalin.slct.model;

import com.google.gson.annotations.SerializedName;

public class SceneConfig {
    /**
     * 场景名称
     */
    @SerializedName(value = "sceneName")
    public String sceneName;

    /**
     * 是否显示
     */
    @SerializedName(value = "show")
    public boolean show;
}
