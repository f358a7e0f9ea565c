package com.belvovio.watermark.internal.rtf.writer;

/**
 * A dash of an ODF document's styles (ODF 1.2 Part 1, draw:stroke-dash, named in
 * office:styles and referred to by draw:stroke-dash): its name, the ends of its dashes
 * (draw:style rect or round, from the line cap), and its dots or dashes (draw:dots1, dots1-length,
 * draw:dots2, dots2-length) and their distance, in percent of the line width.
 */
final class DashStyle
{
    private final String name;
    private String lineCap = "rect";
    private final int dots1;
    private final int dots1Length;
    private final int dots2;
    private final int dots2Length;
    private final int distance;

    DashStyle(String name, int dots1, int dots1Length, int dots2, int dots2Length, int distance)
    {
        this.name = name;
        this.dots1 = dots1;
        this.dots1Length = dots1Length;
        this.dots2 = dots2;
        this.dots2Length = dots2Length;
        this.distance = distance;
    }

    String getName()
    {
        return name;
    }

    /** The ends of the dashes as the line's cap gives them ("round" or "rect"). */
    void setLineCap(String value)
    {
        lineCap = "round".equals(value) ? "round" : "rect";
    }

    /** Writes the dash (draw:stroke-dash) with the writer. */
    void write(XmlStyleWriter writer)
    {
        writer.startElement("draw:stroke-dash");
        writer.writeAttribute("draw:name", name);
        writer.writeAttribute("draw:style", lineCap);
        writer.writeAttribute("draw:dots1", Integer.toString(dots1));
        writer.writeAttribute("draw:dots1-length", dots1Length + "%");
        if (dots2 > 0)
        {
            writer.writeAttribute("draw:dots2", Integer.toString(dots2));
            writer.writeAttribute("draw:dots2-length", dots2Length + "%");
        }
        writer.writeAttribute("draw:distance", distance + "%");
        writer.endElement("draw:stroke-dash");
    }
}
