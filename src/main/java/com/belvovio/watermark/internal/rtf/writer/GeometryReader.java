/*
 * Turns a DrawingML outline element into a ShapeOutline. Its attributes give the width, compound
 * type and end cap; each child then sets the fill and colour, dash, join or arrowheads. Names
 * become numbers by their position in the arrays below, so reordering an array changes the values
 * stored.
 */
package com.belvovio.watermark.internal.rtf.writer;

/**
 * Reads a DrawingML outline (ECMA-376 part 1, 20.1.2.2.24 ln) where the reader stands; the reader
 * is left after the element.
 */
final class GeometryReader {
    /**
     * A value's number is its index here, e.g. "thinThick" gives 3 and "lgDash" gives 7.
     */
    private static final String[] COMPOUNDS = {"sng", "dbl", "thickThin", "thinThick", "tri"};
    private static final String[] DASHES = {"solid", "sysDash", "sysDot", "sysDashDot", "sysDashDotDot", "dot", "dash",
            "lgDash", "dashDot", "lgDashDot", "lgDashDotDot"};
    private static final String[] CAPS = {"rnd", "sq", "flat"};
    private static final String[] ENDS = {"none", "triangle", "stealth", "diamond", "oval", "arrow"};
    private static final String[] SIZES = {"sm", "med", "lg"};

    private GeometryReader() {
    }

    static ShapeOutline readLine(PartReader reader) throws Exception {
        XmlReader xml = reader.getXmlReader();
        ShapeOutline line = new ShapeOutline();
        line.setWidth(xml.getIntAttribute("w", line.getWidth()));
        line.setCompoundType(indexOf(COMPOUNDS, xml.getAttribute("cmpd"), line.getCompoundType()));
        // A missing or unknown cap gives 2, "flat".
        line.setEndCap(indexOf(CAPS, xml.getAttribute("cap"), 2));
        // Walks the children of ln until its end; every child must be passed, which is why the
        // branches that only read attributes call skip.
        while (xml.moveToNextChild("ln")) {
            String name = xml.getLocalName();
            if ("noFill".equals(name) || "solidFill".equals(name) || "gradFill".equals(name) || "pattFill".equals(name)) {
                Fill fill = FillReader.readFill(reader);
                line.setFill(fill);
                // A fill with no foreground colour leaves the line's colour unchanged, while its
                // opacity is still copied.
                if (fill.getForeColor() != null) {
                    line.setColor(fill.getForeColor());
                }
                line.setOpacity(fill.getOpacity());
            } else if ("prstDash".equals(name)) {
                line.setDashStyle(indexOf(DASHES, xml.getAttribute("val"), 0));
                xml.skip();
            } else if ("round".equals(name)) {
                // Joins are numbered bevel 0, miter 1, round 2, not in the order the elements are
                // tested.
                line.setJoinStyle(2);
                xml.skip();
            } else if ("bevel".equals(name)) {
                line.setJoinStyle(0);
                xml.skip();
            } else if ("miter".equals(name)) {
                line.setJoinStyle(1);
                xml.skip();
            } else if ("headEnd".equals(name)) {
                line.setHeadType(indexOf(ENDS, xml.getAttribute("type"), 0));
                // A missing width or length gives 1, "med"; a missing type gives 0, "none".
                line.setHeadWidth(indexOf(SIZES, xml.getAttribute("w"), 1));
                line.setHeadLength(indexOf(SIZES, xml.getAttribute("len"), 1));
                xml.skip();
            } else if ("tailEnd".equals(name)) {
                line.setTailType(indexOf(ENDS, xml.getAttribute("type"), 0));
                line.setTailWidth(indexOf(SIZES, xml.getAttribute("w"), 1));
                line.setTailLength(indexOf(SIZES, xml.getAttribute("len"), 1));
                xml.skip();
            } else {
                xml.skip();
            }
        }
        return line;
    }

    private static int indexOf(String[] values, String value, int fallback) {
        // A null value matches nothing and returns the fallback at once.
        for (int i = 0; value != null && i < values.length; i++) {
            if (values[i].equals(value)) {
                return i;
            }
        }
        return fallback;
    }
}
