package com.belvovio.watermark.internal.pdf.internal.foundation.rendering;

/** Questions a renderer asks of render elements. */
public final class RenderUtils {
    private RenderUtils() {
    }

    public static boolean hasClipPath(RenderElement element) {
        return element.getClip() != null;
    }

    /**
     * Whether drawing the element changes the graphics state for it alone, a clip or an opacity
     * below 1, so the state saved before it is restored after it (q/Q, ISO 32000-1 8.4.2).
     */
    public static boolean needsRestore(RenderElement element) {
        return element.getClip() != null || element.getOpacity() < 1;
    }
}
