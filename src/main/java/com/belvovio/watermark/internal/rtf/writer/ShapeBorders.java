package com.belvovio.watermark.internal.rtf.writer;

/**
 * The four sides of a shape's frame in an ODF graphic style (see BorderSide).
 */
final class ShapeBorders
{
    final BorderSide top = new BorderSide();
    final BorderSide bottom = new BorderSide();
    final BorderSide left = new BorderSide();
    final BorderSide right = new BorderSide();

    private BorderSide[] sides()
    {
        return new BorderSide[]{top, bottom, left, right};
    }

    /**
     * Whether the borders give the shape a stroke: it is stroked (or asked for anyway) and a side
     * has a border other than none, or a border of its format with a line.
     */
    boolean appliesStroke(boolean stroked, boolean always)
    {
        if (!stroked && !always)
        {
            return false;
        }
        for (BorderSide side : sides())
        {
            if ((side.style != null && !"none".equals(side.style))
                    || (side.info != null && side.info.getLineStyle() != 0 && !side.info.isNil()))
            {
                return true;
            }
        }
        return false;
    }

    /** Writes the sides' borders, paddings and margins as attributes of the open element. */
    void writeBorders(XmlStyleWriter writer)
    {
        String[] names = {"top", "bottom", "left", "right"};
        BorderSide[] sides = sides();
        for (int i = 0; i < sides.length; i++)
        {
            BorderSide side = sides[i];
            String border = side.style;
            if (border == null && side.info != null && side.info.getLineStyle() != 0 && !side.info.isNil())
            {
                border = borderOf(side.info);
            }
            writer.writeAttribute("fo:border-" + names[i], border);
            writer.writeAttribute("fo:padding-" + names[i], side.width);
            writer.writeAttribute("fo:margin-" + names[i], side.spacing);
        }
    }

    /** An XSL border ("#rrggbb 0.035cm solid", double for a double line) of a format's border. */
    static String borderOf(BorderInfo border)
    {
        com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2 c = border.getColor();
        String color = c == null || ((c.toArgb() >>> 24) == 0) ? "#000000" : String.format("#%06x", c.toArgb() & 0xFFFFFF);
        double cm = border.getLineWidth() * 2.54 / 72;
        String width = String.format(java.util.Locale.ROOT, "%.3fcm", cm);
        String style = border.getLineStyle() == 3 ? "double" : border.getLineStyle() == 6 ? "dotted"
                : border.getLineStyle() == 7 ? "dashed" : "solid";
        return color + " " + width + " " + style;
    }
}
