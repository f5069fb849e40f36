/*
 * Checks MaxTextureSizeLinearLayout's one-time draw: the first onDraw on any canvas sets
 * willNotDraw, so later passes skip drawing, and only a hardware-accelerated canvas writes its
 * maximum bitmap size into TextureLimits.
 */
package com.mellazo.book.ar.alfftwallalbany;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MaxTextureSizeLinearLayoutTest {
    @Test
    public void onlyAHardwareCanvasRecordsTheLimitsAndDrawingStopsAfterTheFirstPass() {
        // TextureLimits holds static fields shared across tests, so they are zeroed first.
        TextureLimits.maxWidth = 0;
        TextureLimits.maxHeight = 0;
        MaxTextureSizeLinearLayout software = new MaxTextureSizeLinearLayout(RuntimeEnvironment.getApplication(), null);
        assertFalse(software.willNotDraw());
        software.onDraw(new Canvas());
        assertEquals(0, TextureLimits.maxWidth);
        assertTrue(software.willNotDraw());

        MaxTextureSizeLinearLayout hardware = new MaxTextureSizeLinearLayout(RuntimeEnvironment.getApplication(), null);
        // A plain Canvas is not hardware accelerated; this subclass reports acceleration with
        // limits of 4096 by 2048, so the recording path runs.
        hardware.onDraw(new Canvas() {
            @Override
            public boolean isHardwareAccelerated() {
                return true;
            }

            @Override
            public int getMaximumBitmapWidth() {
                return 4096;
            }

            @Override
            public int getMaximumBitmapHeight() {
                return 2048;
            }
        });
        assertEquals(4096, TextureLimits.maxWidth);
        assertEquals(2048, TextureLimits.maxHeight);
        assertTrue(hardware.willNotDraw());
    }
}
