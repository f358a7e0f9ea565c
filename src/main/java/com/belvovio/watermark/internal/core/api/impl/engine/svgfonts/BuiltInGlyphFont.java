package com.belvovio.watermark.internal.core.api.impl.engine.svgfonts;

import com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.collections.AttributeMap;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The glyphs of the three families text can be drawn in glyph by glyph (Arial, Times, Courier),
 * taken from the platform's sans-serif, serif and monospaced faces: the outline of each printable
 * character of ISO 8859-1 as SVG path data in a 1000-unit em square, y upwards as in an SVG font
 * (SVG 1.1, 20.8), the origin on the baseline.
 */
public class BuiltInGlyphFont extends GlyphFont {
    public static final List<String> supportedFamilies = Collections.unmodifiableList(Arrays.asList("Arial", "Times", "Courier"));

    public AttributeMap loadArial() {
        return load(Font.SANS_SERIF);
    }

    public AttributeMap loadTimes() {
        return load(Font.SERIF);
    }

    public AttributeMap loadCourier() {
        return load(Font.MONOSPACED);
    }

    private AttributeMap load(String face) {
        Font font = new Font(face, Font.PLAIN, 1).deriveFont(this.unitsPerEm);
        FontRenderContext context = new FontRenderContext(new AffineTransform(), true, true);
        AttributeMap result = new AttributeMap();
        for (char ch = 0x20; ch <= 0xFF; ch++) {
            if (ch >= 0x7F && ch < 0xA0) {
                continue;
            }
            String text = String.valueOf(ch);
            if (!font.canDisplay(ch)) {
                continue;
            }
            GlyphVector vector = font.createGlyphVector(context, text);
            result.set(text, new Glyph(toPathData(vector.getOutline().getPathIterator(null))));
        }
        this.glyphs = result;
        return result;
    }

    /** The outline as path data (M, L, Q, C, Z), y negated. */
    private static String toPathData(PathIterator path) {
        StringBuilder data = new StringBuilder();
        float[] c = new float[6];
        while (!path.isDone()) {
            switch (path.currentSegment(c)) {
                case PathIterator.SEG_MOVETO:
                    append(data, 'M', c, 1);
                    break;
                case PathIterator.SEG_LINETO:
                    append(data, 'L', c, 1);
                    break;
                case PathIterator.SEG_QUADTO:
                    append(data, 'Q', c, 2);
                    break;
                case PathIterator.SEG_CUBICTO:
                    append(data, 'C', c, 3);
                    break;
                default:
                    data.append('Z');
                    break;
            }
            path.next();
        }
        return data.toString();
    }

    private static void append(StringBuilder data, char command, float[] c, int points) {
        data.append(command);
        for (int i = 0; i < points; i++) {
            if (i > 0) {
                data.append(' ');
            }
            data.append(Math.round(c[2 * i])).append(' ').append(Math.round(-c[2 * i + 1]));
        }
    }
}
