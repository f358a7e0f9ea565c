package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;

/**
 * Reads a DrawingML fill (ECMA-376 part 1, 20.1.8: noFill, solidFill, gradFill, pattFill,
 * blipFill, grpFill) where the reader stands; the reader is left after the element.
 */
final class FillReader {
    private FillReader() {
    }

    static Fill readFill(PartReader reader) throws Exception {
        XmlReader xml = reader.getXmlReader();
        String name = xml.getLocalName();
        if ("noFill".equals(name)) {
            xml.skip();
            return new EmptyFill();
        }
        if ("pattFill".equals(name)) {
            PatternFill fill = new PatternFill();
            while (xml.moveToNextChild(name)) {
                if ("fgClr".equals(xml.getLocalName())) {
                    ColorValue color = readColorOf(xml, "fgClr");
                    fill.setForeColor(color.color == null ? null : Color2.toColor(color.color));
                } else if ("bgClr".equals(xml.getLocalName())) {
                    fill.setBackColor(readColorOf(xml, "bgClr").color);
                } else {
                    xml.skip();
                }
            }
            return fill;
        }
        if ("solidFill".equals(name)) {
            FillBase fill = new FillBase();
            ColorValue color = readColorOf(xml, name);
            fill.setForeColor(color.color == null ? null : Color2.toColor(color.color));
            fill.setOpacity(color.opacity);
            return fill;
        }
        // A gradient's first and last stops give its colours (a:gsLst, 20.1.8.37); a picture or
        // group fill keeps none of its own.
        FillBase fill = new FillBase();
        Color2 first = null;
        Color2 last = null;
        while (xml.moveToNextChild(name)) {
            if ("gsLst".equals(xml.getLocalName())) {
                while (xml.moveToNextChild("gsLst")) {
                    if ("gs".equals(xml.getLocalName())) {
                        Color2 stop = readColorOf(xml, "gs").color;
                        if (first == null) {
                            first = stop;
                        }
                        last = stop;
                    } else {
                        xml.skip();
                    }
                }
            } else {
                xml.skip();
            }
        }
        fill.setForeColor(first == null ? null : Color2.toColor(first));
        fill.setBackColor(last);
        return fill;
    }

    /**
     * A colour (20.1.2.3) and its opacity.
     */
    static final class ColorValue {
        Color2 color;
        double opacity = 1.0;
    }

    /**
     * The colour the element where the reader stands holds (srgbClr, sysClr by its last colour,
     * scrgbClr; a scheme or preset colour gives none here) with its alpha (1000ths of a percent).
     */
    static ColorValue readColorOf(XmlReader xml, String element) {
        ColorValue value = new ColorValue();
        while (xml.moveToNextChild(element)) {
            String kind = xml.getLocalName();
            if ("srgbClr".equals(kind)) {
                value.color = parseHex(xml.getAttribute("val"));
            } else if ("sysClr".equals(kind)) {
                value.color = parseHex(xml.getAttribute("lastClr"));
            } else if ("scrgbClr".equals(kind)) {
                value.color = Color2.fromArgb(255, percentToByte(xml.getAttribute("r")), percentToByte(xml.getAttribute("g")),
                        percentToByte(xml.getAttribute("b")));
            } else {
                xml.skip();
                continue;
            }
            while (xml.moveToNextChild(kind)) {
                if ("alpha".equals(xml.getLocalName())) {
                    value.opacity = xml.getIntAttribute("val", 100000) / 100000.0;
                }
                xml.skip();
            }
        }
        return value;
    }

    private static Color2 parseHex(String hex) {
        if (hex == null || hex.length() != 6) {
            return null;
        }
        try {
            return Color2.fromArgb(0xFF000000 | Integer.parseInt(hex, 16));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static int percentToByte(String value) {
        if (value == null) {
            return 0;
        }
        double linear = Integer.parseInt(value.replace("%", "")) / 100000.0;
        return (int) Math.round(Math.max(0, Math.min(1, ColorMath.fromLinear(linear))) * 255);
    }
}
