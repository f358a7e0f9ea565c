/*
 * Reads and writes the 27 attributes of a stroke element, covering line appearance, a fill image
 * and both arrowheads. readAttributes looks up each attribute name's index in attributeNames and
 * stores the value either as raw text or as a code from a same-package converter such as
 * LineStyle, EndCap, FillType, ArrowType or IntConverter. Child elements are skipped. writeElement
 * emits the set fields in table order, formatting each code through the same converter that parsed
 * it. A string field counts as unset when null, each of the three byte fields when -1, and each
 * int field when 0.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class StrokeFill extends XmlElementBase
{
    public abstract static class StrokeAppender extends Delegate
    {
    }
    public abstract static class StrokeFactory extends Delegate
    {
    }
    private int extension;
    private int on;
    /**
     * weight, color, color2, opacity, miterLimit and dashStyle are kept as text and written back
     * unchanged, so units and colour syntax are never checked here.
     */
    private String weight;
    private String color;
    private String color2;
    private String opacity;
    /**
     * lineStyle, joinStyle and endCap are bytes whose unset value is -1, unlike the int fields, so
     * a parsed code of 0 is still written out.
     */
    private byte lineStyle;
    private String miterLimit;
    private byte joinStyle;
    private byte endCap;
    private String dashStyle;
    private int insetPen;
    /**
     * fillType, imageAspect and the six arrow fields hold converter codes for which 0 means
     * absent, so a value that parses to 0 is dropped on write.
     */
    private int fillType;
    private String src;
    private int imageAspect;
    private String imageSize;
    private int imageAlignShape;
    private int startArrow;
    private int startArrowWidth;
    private int startArrowLength;
    private int endArrow;
    private int endArrowWidth;
    private int endArrowLength;
    private String href;
    private String altHref;
    private String title;
    private int forceDash;

    @Override
    protected void parseContent(XmlReader r)
    {
        String name = r.getName();
        readAttributes(r);
        if (r.isEmptyElement())
            return;
        boolean readNext = false;
        while (readNext && !r.isEof() || r.isStartElement())
        {
            readNext = false;
            // closing tag of this element
            if (r.getNodeType() == 15 && StringHelper.equals(r.getName(), name))
                break;
            // start tag of a child element
            if (r.getNodeType() == 1)
            {
                // No case is listed, so each child element is skipped with all its content.
                switch (attributeNames.indexOf(r.getName()))
                {
                    default:
                        r.skipElement();
                        readNext = true;
                }
            }
        }
    }
    private void readAttributes(XmlReader r)
    {
        while (r.moveToNextAttribute())
        {
            if ("xmlns".equals(r.getAttributeName()))
            {
                continue;
            }
            // Cases follow attributeNames; for example "endcap" is index 9 and is stored through
            // EndCap.parse into the byte field.
            switch (attributeNames.indexOf(r.getName()))
            {
                case 0:
                    extension = ExtAttributeCodec.parse(r.getAttributeValue());
                    continue;
                case 1:
                    on = IntConverter.parse(r.getAttributeValue());
                    continue;
                case 2:
                    weight = r.getAttributeValue();
                    continue;
                case 3:
                    color = r.getAttributeValue();
                    continue;
                case 4:
                    color2 = r.getAttributeValue();
                    continue;
                case 5:
                    opacity = r.getAttributeValue();
                    continue;
                case 6:
                    // The converter's result is stored as is; if it is -1 for some input, the
                    // attribute is left out on write as though it had never appeared.
                    lineStyle = LineStyle.parse(r.getAttributeValue());
                    continue;
                case 7:
                    miterLimit = r.getAttributeValue();
                    continue;
                case 8:
                    joinStyle = JoinStyle2.parse(r.getAttributeValue());
                    continue;
                case 9:
                    endCap = EndCap.parse(r.getAttributeValue());
                    continue;
                case 10:
                    dashStyle = r.getAttributeValue();
                    continue;
                case 11:
                    // insetPen, imageAlignShape and forceDash are flags read through IntConverter,
                    // and each is written only when non-zero.
                    insetPen = IntConverter.parse(r.getAttributeValue());
                    continue;
                case 12:
                    fillType = FillType.parse(r.getAttributeValue());
                    continue;
                case 13:
                    src = r.getAttributeValue();
                    continue;
                case 14:
                    imageAspect = ImageAspect.parse(r.getAttributeValue());
                    continue;
                case 15:
                    imageSize = r.getAttributeValue();
                    continue;
                case 16:
                    imageAlignShape = IntConverter.parse(r.getAttributeValue());
                    continue;
                case 17:
                    // The start and end arrows share ArrowType, ArrowSizeConverter and
                    // ArrowLength, so both ends accept and produce the same set of values.
                    startArrow = ArrowType.parse(r.getAttributeValue());
                    continue;
                case 18:
                    startArrowWidth = ArrowSizeConverter.parse(r.getAttributeValue());
                    continue;
                case 19:
                    startArrowLength = ArrowLength.parse(r.getAttributeValue());
                    continue;
                case 20:
                    endArrow = ArrowType.parse(r.getAttributeValue());
                    continue;
                case 21:
                    endArrowWidth = ArrowSizeConverter.parse(r.getAttributeValue());
                    continue;
                case 22:
                    endArrowLength = ArrowLength.parse(r.getAttributeValue());
                    continue;
                case 23:
                    // The "o:" attributes are matched with that prefix exactly as listed in
                    // attributeNames.
                    href = r.getAttributeValue();
                    continue;
                case 24:
                    altHref = r.getAttributeValue();
                    continue;
                case 25:
                    title = r.getAttributeValue();
                    continue;
                case 26:
                    forceDash = IntConverter.parse(r.getAttributeValue());
                    continue;
            }
        }
        r.endAttributes();
    }

    public StrokeFill(XmlReader r)
    {
        initFromReader(r);
    }

    public StrokeFill()
    {
        initEmpty();
    }

    @Override
    protected void initDefaults()
    {
        extension = 0;
        on = 0;
        // -1 marks these byte fields as absent; if they defaulted to 0, every new stroke would
        // write linestyle, joinstyle and endcap.
        lineStyle = -1;
        joinStyle = -1;
        endCap = -1;
        // The remaining int fields start at 0, their absent value, so an empty stroke writes only
        // the start and end of the element.
        insetPen = 0;
        fillType = 0;
        imageAspect = 0;
        imageAlignShape = 0;
        startArrow = 0;
        startArrowWidth = 0;
        startArrowLength = 0;
        endArrow = 0;
        endArrowWidth = 0;
        endArrowLength = 0;
        forceDash = 0;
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
    public void writeElement(String prefix, XmlWriter w, String localName)
    {
        // The output order comes from this method and not from the input: a stroke read from
        // color="red" weight="2pt" writes weight before color.
        w.writeStartElement(prefix, localName, null);
        if (extension != 0)
        {
            w.writeAttribute("v:ext", ExtAttributeCodec.format(extension));
        }
        if (on != 0)
        {
            w.writeAttribute("on", IntConverter.format(on));
        }
        if (weight != null)
        {
            w.writeAttribute("weight", weight);
        }
        if (color != null)
        {
            w.writeAttribute("color", color);
        }
        if (color2 != null)
        {
            w.writeAttribute("color2", color2);
        }
        if (opacity != null)
        {
            w.writeAttribute("opacity", opacity);
        }
        // The byte fields are tested against -1 rather than 0, matching the defaults set in
        // initDefaults.
        if (lineStyle != -1)
        {
            w.writeAttribute("linestyle", LineStyle.format(lineStyle));
        }
        if (miterLimit != null)
        {
            w.writeAttribute("miterlimit", miterLimit);
        }
        if (joinStyle != -1)
        {
            w.writeAttribute("joinstyle", JoinStyle2.format(joinStyle));
        }
        if (endCap != -1)
        {
            w.writeAttribute("endcap", EndCap.format(endCap));
        }
        if (dashStyle != null)
        {
            w.writeAttribute("dashstyle", dashStyle);
        }
        if (insetPen != 0)
        {
            w.writeAttribute("insetpen", IntConverter.format(insetPen));
        }
        // Codes are turned back into text by the same converter class that parsed them, so a value
        // read and rewritten keeps the form that the converter produces.
        if (fillType != 0)
        {
            w.writeAttribute("filltype", FillType.format(fillType));
        }
        if (src != null)
        {
            w.writeAttribute("src", src);
        }
        if (imageAspect != 0)
        {
            w.writeAttribute("imageaspect", ImageAspect.format(imageAspect));
        }
        if (imageSize != null)
        {
            w.writeAttribute("imagesize", imageSize);
        }
        if (imageAlignShape != 0)
        {
            w.writeAttribute("imagealignshape", IntConverter.format(imageAlignShape));
        }
        // Each arrow property is written separately, so one end can have a width without a type,
        // exactly as it was read.
        if (startArrow != 0)
        {
            w.writeAttribute("startarrow", ArrowType.format(startArrow));
        }
        if (startArrowWidth != 0)
        {
            w.writeAttribute("startarrowwidth", ArrowSizeConverter.format(startArrowWidth));
        }
        if (startArrowLength != 0)
        {
            w.writeAttribute("startarrowlength", ArrowLength.format(startArrowLength));
        }
        if (endArrow != 0)
        {
            w.writeAttribute("endarrow", ArrowType.format(endArrow));
        }
        if (endArrowWidth != 0)
        {
            w.writeAttribute("endarrowwidth", ArrowSizeConverter.format(endArrowWidth));
        }
        if (endArrowLength != 0)
        {
            w.writeAttribute("endarrowlength", ArrowLength.format(endArrowLength));
        }
        // Namespaced attributes are written with the literal "o:" prefix, whatever prefix the
        // source used.
        if (href != null)
        {
            w.writeAttribute("o:href", href);
        }
        if (altHref != null)
        {
            w.writeAttribute("o:althref", altHref);
        }
        if (title != null)
        {
            w.writeAttribute("o:title", title);
        }
        if (forceDash != 0)
        {
            w.writeAttribute("o:forcedash", IntConverter.format(forceDash));
        }
        w.writeEndElement();
    }

    /**
     * These 27 names sit at positions 0 to 26, which are the case labels in readAttributes, so
     * inserting or reordering a name means renumbering every later case.
     */
    private static final NameTable attributeNames = new NameTable(
            "v:ext",
            "on",
            "weight",
            "color",
            "color2",
            "opacity",
            "linestyle",
            "miterlimit",
            "joinstyle",
            "endcap",
            "dashstyle",
            "insetpen",
            "filltype",
            "src",
            "imageaspect",
            "imagesize",
            "imagealignshape",
            "startarrow",
            "startarrowwidth",
            "startarrowlength",
            "endarrow",
            "endarrowwidth",
            "endarrowlength",
            "o:href",
            "o:althref",
            "o:title",
            "o:forcedash"
    );
}
