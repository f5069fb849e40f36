/*
 * Records the canvas's maximum bitmap width and height in TextureLimits the first time this layout
 * draws on a hardware-accelerated canvas.
 */
package com.mellazo.book.ar.alfftwallalbany;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MaxTextureSizeLinearLayout extends LinearLayout {
    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Layouts skip onDraw by default, so drawing is enabled here to get the first call.
        setWillNotDraw(false);
    }

    public MaxTextureSizeLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
            && canvas.isHardwareAccelerated()
        ) {
            TextureLimits.maxWidth = canvas.getMaximumBitmapWidth();
            TextureLimits.maxHeight = canvas.getMaximumBitmapHeight();
        }
        // Turns drawing back off after the first pass, so the limits are read once per view.
        setWillNotDraw(true);
    }
}
