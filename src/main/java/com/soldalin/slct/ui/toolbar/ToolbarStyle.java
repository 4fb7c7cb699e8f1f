package com.soldalin.slct.ui.toolbar;

import android.graphics.Color;

/**
 * Colours and height of the title bar.
 */
public class ToolbarStyle {

    int backgroundColor;
    int textColor;
    int heightDp;

    public ToolbarStyle(int backgroundColor, int textColor, int heightDp) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.heightDp = heightDp;
    }

    /**
     * A dark bar with white text, 48dp high.
     */
    public static ToolbarStyle defaultStyle() {
        return new ToolbarStyle(Color.rgb(0x21, 0x21, 0x21), Color.WHITE, 48);
    }
}
