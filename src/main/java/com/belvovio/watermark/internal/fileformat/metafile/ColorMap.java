/*
 * Keeps a table from source colors to replacement colors. A lookup answers with the replacement,
 * or with the color itself when none is set. A rendering-hint key and its alias are exposed as
 * constants.
 */
package com.belvovio.watermark.internal.fileformat.metafile;

import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;

import java.awt.Color;
import java.awt.RenderingHints;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ColorMap {
    public final static RenderingHints.Key KEY_METAFILES_COLOR_MAP = new com.belvovio.watermark.internal.c.a.s.internal.hints.TypedHintKey(1, "");
    public final static RenderingHints.Key METAFILES_COLOR_MAP = KEY_METAFILES_COLOR_MAP;

    private HashMap colors;
    private HashMap extraMappings = null;

    public ColorMap(int initialCapacity) {
        this.colors = new HashMap();
    }

    public ColorMap(Map srcColorMap) throws ImageFormatException {
        this(16);
        putAll(srcColorMap);
    }

    public void putAll(Map srcColorMap) throws ImageFormatException {
        Iterator entries = srcColorMap.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry srcEntry = (Map.Entry) entries.next();
            // Entries are checked one at a time, so a bad entry throws only after the earlier
            // valid entries were already added.
            if (!(srcEntry.getKey() instanceof Color) ||
                    !(srcEntry.getValue() instanceof Color)) {
                throw new ImageFormatException("colorMap must contain Color to Color entries only.");
            }
            put((Color) srcEntry.getKey(), (Color) srcEntry.getValue());
        }
    }

    public void put(Color srcColor, Color dstColor) throws ImageFormatException {
        if (srcColor == null) {
            throw new ImageFormatException("key can't be null");
        }
        if (dstColor == null) {
            throw new ImageFormatException("value can't be null");
        }

        // Mapping a color to itself removes any earlier mapping instead of storing it. For
        // example, put(RED, BLUE) followed by put(RED, RED) leaves RED unmapped, so mapColor(RED)
        // returns RED.
        if (srcColor.equals(dstColor)) {
            colors.remove(srcColor);
        } else {
            colors.put(srcColor, dstColor);
        }
    }

    public Color mapColor(Color color) {
        // A null argument finds no entry and is returned as is.
        Color dstColor = (Color) colors.get(color);
        if (dstColor != null) {
            return dstColor;
        }
        return color;
    }
}
