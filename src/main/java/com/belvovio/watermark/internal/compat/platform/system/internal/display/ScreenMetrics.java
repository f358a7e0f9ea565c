package com.belvovio.watermark.internal.compat.platform.system.internal.display;

import java.awt.GraphicsEnvironment;
import java.awt.HeadlessException;
import java.awt.Toolkit;

/**
 * The screen's metrics: its resolution in dots per inch, from the AWT toolkit, or 96 (the
 * resolution that GDI+ assumes) where there is no screen.
 */
public final class ScreenMetrics {
    private ScreenMetrics() {
    }

    public static float getScreenDpi() {
        if (GraphicsEnvironment.isHeadless()) {
            return 96f;
        }
        try {
            return Toolkit.getDefaultToolkit().getScreenResolution();
        } catch (HeadlessException e) {
            return 96f;
        }
    }
}
