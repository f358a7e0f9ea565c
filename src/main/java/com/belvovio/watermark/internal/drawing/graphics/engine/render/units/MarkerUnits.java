package com.belvovio.watermark.internal.drawing.graphics.engine.render.units;

/** The values of the markerUnits attribute (SVG 1.1, 11.6.2). */
public final class MarkerUnits {
    /** The marker is scaled by the stroke width of the referencing path (the default). */
    public static final int StrokeWidth = 0;
    /** The marker is drawn in the user space of the referencing path. */
    public static final int UserSpaceOnUse = 1;

    private MarkerUnits() {
    }

    /** .NET Enum.TryParse: a value name or a number; on failure the slot gets 0. */
    public static boolean tryParse(String value, int[] result) {
        result[0] = 0;
        if (value == null) {
            return false;
        }
        String text = value.trim();
        if ("strokeWidth".equals(text)) {
            result[0] = StrokeWidth;
            return true;
        }
        if ("userSpaceOnUse".equals(text)) {
            result[0] = UserSpaceOnUse;
            return true;
        }
        try {
            result[0] = Integer.parseInt(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
