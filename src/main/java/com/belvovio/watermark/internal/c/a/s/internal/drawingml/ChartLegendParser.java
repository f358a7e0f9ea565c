/*
 * Holds a legend element's attributes (position, alignment, x and y, expansion mode, expansion
 * aspect ratio and style name) and writes them back out. parseContent reads them through
 * readAttributes and then skips every child element. LabelPlacement, TextAlignment and
 * LegendExpansion map the enumerated values to ints, with 0 meaning absent. The ratio uses NaN for
 * absent and the strings use null, and writeElement emits only the attributes that differ from
 * these markers.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class ChartLegendParser extends XmlElementBase
{
    private int legendPosition;
    private int legendAlign;
    /**
     * svgX and svgY keep the raw attribute text, so a length with its unit is written back exactly
     * as it was read.
     */
    private String svgX;
    private String svgY;
    private int legendExpansion;
    /**
     * Absence is marked by NaN rather than 0, so an explicit ratio of 0.0 still passes the isNaN
     * test in writeElement and is written.
     */
    private double legendExpansionAspectRatio;
    private String chartStyleName;

    @Override
    protected void parseContent(XmlReader reader)
    {
        String topElementName = reader.getName();

        readAttributes(reader);
        if (reader.isEmptyElement())
        {
            // empty XML element
            return;
        }

        // The error flag keeps the loop from calling read() right after skip(), which has already
        // moved the reader to the next node. The loop stops at the matching end tag or when
        // reading fails.
        boolean error = false;
        // node type 15 is an end element, 1 is a start element
        while ((error && !reader.isEof() || reader.read()) &&
                (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), topElementName)))
        {
            error = false;
            if (reader.getNodeType() != 1)
            {
                continue;
            }

            // No case is defined, so every child element is skipped whole and nothing nested
            // inside the legend is kept.
            switch (attributeNames.indexOf(reader.getName()))
            {
                default:
                    reader.skip();
                    error = true;
                    break;
            }
        }
    }

    private static final NameTable attributeNames = new NameTable(
        "chart:legend-position",
        "chart:legend-align",
        "svg:x",
        "svg:y",
        "style:legend-expansion",
        "style:legend-expansion-aspect-ratio",
        "chart:style-name"
    );

    private void readAttributes(XmlReader reader)
    {
        while (reader.moveToNextAttribute())
        {
            // Attributes with the xmlns prefix are namespace declarations and are not data; names
            // with no case are ignored.
            if ("xmlns".equals(reader.getPrefix()))
            {
                continue;
            }
            switch (attributeNames.indexOf(reader.getName()))
            {
                case 0:
                    // If the value maps to 0, the position counts as absent and writeElement
                    // leaves it out.
                    this.legendPosition = LabelPlacement.parse(reader.getValue());
                    break;
                case 1:
                    this.legendAlign = TextAlignment.parse(reader.getValue());
                    break;
                case 2:
                    this.svgX = reader.getValue();
                    break;
                case 3:
                    this.svgY = reader.getValue();
                    break;
                case 4:
                    this.legendExpansion = LegendExpansion.parse(reader.getValue());
                    break;
                case 5:
                    // For example, the text "1.5" becomes 1.5, which is no longer NaN, so
                    // writeElement formats and writes it.
                    this.legendExpansionAspectRatio = parseDouble(reader.getValue());
                    break;
                case 6:
                    this.chartStyleName = reader.getValue();
                    break;
            }
        }

        // Moves back from the attributes to the element so that isEmptyElement in parseContent
        // tests the element itself.
        reader.moveToElement();
    }

    public ChartLegendParser(XmlReader reader)
    {
        initFromReader(reader);
    }

    public ChartLegendParser()
    {
        initEmpty();
    }

    @Override
    protected void initDefaults()
    {
        this.legendPosition = 0;
        this.legendAlign = 0;
        this.legendExpansion = 0;
        // NaN marks the ratio as not given. An element without that attribute keeps NaN and is
        // written back without it.
        this.legendExpansionAspectRatio = Double.NaN;
    }

    @Override
    protected void initDelegates()
    {
    }

    @Override
    protected void initEmptyState()
    {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);

        // Each int attribute is written only when non-zero. For example, an element with only
        // chart:legend-align keeps legendPosition at 0 and writes just the alignment.
        if (this.legendPosition != 0)
        {
            writer.writeAttributeString("chart:legend-position", LabelPlacement.format(this.legendPosition));
        }
        if (this.legendAlign != 0)
        {
            writer.writeAttributeString("chart:legend-align", TextAlignment.format(this.legendAlign));
        }
        if (this.svgX != null)
        {
            writer.writeAttributeString("svg:x", this.svgX);
        }
        if (this.svgY != null)
        {
            writer.writeAttributeString("svg:y", this.svgY);
        }
        if (this.legendExpansion != 0)
        {
            writer.writeAttributeString("style:legend-expansion", LegendExpansion.format(this.legendExpansion));
        }
        if (!Double.isNaN(this.legendExpansionAspectRatio))
        {
            writer.writeAttributeString("style:legend-expansion-aspect-ratio", LongConverter.format(this.legendExpansionAspectRatio));
        }
        if (this.chartStyleName != null)
        {
            writer.writeAttributeString("chart:style-name", this.chartStyleName);
        }

        writer.writeEndElement();
    }

    public static abstract class ChartLegendHandler extends Delegate
    {
    }

    public static abstract class ChartLegendUpdateHandler extends Delegate
    {
    }
}
