/*
 * Reads and writes the picture of a chart drawing (cdr:pic). parseContent reads the macro and
 * fPublished attributes, then fills one field for each known child element up to the element's own
 * end tag, skipping unknown elements. writeElement emits them back in schema order under the cdr
 * prefix. The empty constructor goes through initEmptyState, so the three required children exist
 * before writeElement dereferences them. The style is optional and can be added only once, through
 * the delegate built in initDelegates, which calls addStyle.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/**
 * Picture of a chart drawing (cdr:pic): non-visual properties, the blip fill, shape properties and
 * an optional style, with the macro and fPublished attributes.
 */
public class PicShape extends BaseElement
{
    private String macro;
    private boolean published;
    private PictureNonVisual nonVisualProps;
    private BlipFillElement blipFill;
    private ShapeProperties shapeProps;
    private ShapeStyleRefs style;
    /**
     * The delegate handed out by getStyleAdder; initDelegates builds it, and it forwards to
     * addStyle.
     */
    private ShapeStyleRefs.Factory styleAdder;
    /**
     * Entries 0 to 3 are child element names and 4 to 5 attribute names.
     */
    private static final NameTable CHILD_NAMES = new NameTable(
            "nvPicPr", "blipFill", "spPr", "style", "macro", "fPublished");

    @Override
    protected void parseContent(XmlReader reader)
    {
        // Kept so the loop can recognise this element's own end tag and stop there.
        String startName = reader.getLocalName();
        readAttributes(reader);
        if (reader.isEmptyElement()) return;
        // After reader.skip() the reader already sits on the next node, so read() is not called
        // again for it.
        boolean skip = false;
        // The loop ends on this element's end tag (node type 15) or when read() finds no more
        // input. A repeated child of a known name overwrites the earlier one, so only the last is
        // kept.
        while (((skip && !reader.isEof()) || reader.read()) &&
                (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), startName)))
        {
            skip = false;
            if (reader.getNodeType() == 1)
            {
                // Only indexes 0 to 3 are child names. An element called macro or fPublished maps
                // to 4 or 5 and falls into default, which skips it.
                switch (CHILD_NAMES.indexOf(reader.getLocalName()))
                {
                    case 0:
                        // Each child constructor consumes its own subtree. continue then goes back
                        // to read(), since skip stays false.
                        nonVisualProps = new PictureNonVisual(reader);
                        continue;
                    case 1:
                        blipFill = new BlipFillElement(reader);
                        continue;
                    case 2:
                        shapeProps = new ShapeProperties(reader);
                        continue;
                    case 3:
                        style = new ShapeStyleRefs(reader);
                        continue;
                    default:
                        reader.skip();
                        skip = true;
                        continue;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader)
    {
        while (reader.moveToNextAttribute())
        {
            if ("xmlns".equals(reader.getAttributeName())) continue;
            // Attribute names share CHILD_NAMES. A child name used as an attribute maps to 0 to 3
            // and is ignored, as is any unknown name.
            switch (CHILD_NAMES.indexOf(readLocalName(reader)))
            {
                case 4:
                    macro = reader.getAttributeValue();
                    break;
                case 5:
                    published = LongConverter.parseBoolean(reader.getAttributeValue());
                    break;
            }
        }
        // Returns the reader from the attributes to the element, so isEmptyElement and read() act
        // on the element itself.
        reader.moveToElement();
    }

    public PicShape(XmlReader reader)
    {
        initFromReader(reader);
    }

    public PicShape()
    {
        initEmpty();
    }

    @Override
    protected void initDefaults()
    {
        // This matches the schema's default of false, the value that writeElement leaves out.
        published = false;
    }

    @Override
    protected void initDelegates()
    {
        styleAdder = new ShapeStyleRefs.Factory()
        {
            @Override
            public String getDelegateId()
            {
                return "cdr_CT_Picture.AddStyle";
            }

            @Override
            public ShapeStyleRefs create()
            {
                return PicShape.this.addStyle();
            }
        };
    }

    @Override
    protected void initEmptyState()
    {
        nonVisualProps = new PictureNonVisual();
        blipFill = new BlipFillElement();
        shapeProps = new ShapeProperties();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        // A null macro writes no attribute, while an empty string still writes macro="".
        if (macro != null)
            writer.writeAttribute("macro", macro);
        // The schema's default is false, so only true is written.
        if (published)
            writer.writeAttribute("fPublished", "1");
        // nvPicPr, blipFill and spPr are required; initEmptyState supplies them for an empty
        // picture.
        nonVisualProps.writeElement("cdr", writer, "nvPicPr");
        blipFill.writeElement("cdr", writer, "blipFill");
        shapeProps.writeElement("cdr", writer, "spPr");
        if (style != null) style.writeElement("cdr", writer, "style");
        writer.writeEndElement();
    }

    private ShapeStyleRefs addStyle()
    {
        // There can be at most one style. This throws when a style already exists, whether it was
        // parsed or added earlier, so a second call through styleAdder fails rather than replacing
        // it.
        if (style != null) throw new BaseException("Only one <style> element can be added.");
        style = new ShapeStyleRefs();
        return style;
    }

    @Override
    public ShapeStyleRefs.Factory getStyleAdder()
    {
        return styleAdder;
    }

    @Override
    public NonVisualPropsBase2 getNonVisualProps()
    {
        return nonVisualProps;
    }

    @Override
    public BlipFillElement getBlipFill()
    {
        return blipFill;
    }

    @Override
    public ShapeProperties getShapeProps()
    {
        return shapeProps;
    }

    @Override
    public ShapeStyleRefs getStyle()
    {
        return style;
    }

    public final String getMacro()
    {
        return macro;
    }

    public final void setMacro(String value)
    {
        macro = value;
    }

    public final boolean isPublished()
    {
        return published;
    }

    public final void setPublished(boolean value)
    {
        published = value;
    }
}
