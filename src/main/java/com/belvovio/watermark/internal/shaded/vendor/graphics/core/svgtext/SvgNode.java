/*
 * Holds one item of an SVG text run: its name, value, display text, font and size, a code point,
 * three point fields and a bounds rectangle. The constructor sets the name, size and value and
 * resets the position to (0, 0). It parses a code point only when the name is a hexadecimal
 * character reference. text starts empty, and style and font start null until the caller sets
 * them.
 */
package com.belvovio.watermark.internal.shaded.vendor.graphics.core.svgtext;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color3;
import com.belvovio.watermark.internal.drawing.graphics.imaging.rendering.geometry.RectF;
import com.belvovio.watermark.internal.shaded.vendor.graphics.core.drawing2d.GraphicsObject;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.shaded.vendor.graphics.core.lang.IntegerParser;

public class SvgNode {
    public String name;
    public String value;
    public String text;
    public FontDescriptor font;
    public float fontSize;
    public int codePoint;
    public Color3 position = new Color3();
    public Color3 previousPoint = new Color3();
    public Color3 currentPoint = new Color3();
    public GraphicsObject style;
    public RectF bounds = new RectF();

    public SvgNode(String name, float fontSize, String value) {
        // Replaces the field initializer's instance with an explicit (0, 0) position.
        position = new Color3(0.0F, 0.0F);

        this.style = null;
        this.bounds = new RectF();

        this.name = name;
        this.text = "";
        this.fontSize = fontSize;

        // hexadecimal character reference such as "&#x41;"
        if (ErrorCodes.startsWith(name, "&#x")) {
            // The prefix and semicolon are removed before parsing, so "&#x41;" is parsed as "41".
            // For any other name codePoint stays 0.
            this.codePoint = IntegerParser.parse(ErrorCodes.replace(ErrorCodes.replace(name, "&#x", ""), ";", ""), 512);
        }

        // The value is stored as given, after the code point parse, and does not affect codePoint.
        this.value = value;
        this.font = null;
    }
}
