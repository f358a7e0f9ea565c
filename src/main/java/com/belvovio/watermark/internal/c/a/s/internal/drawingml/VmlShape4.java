/*
 * Parses and writes one shape element: the path v, limo, textboxrect, a group of ok flags and the
 * o: connection attributes. Every child element is skipped. The flags go through BooleanConverter,
 * connecttype through PointListParser and extrusionok through IntConverter into ints where 0 means
 * unset. The other attributes are kept as raw strings. readAttributes fills the fields by
 * ATTRIBUTE_NAMES position and writeElement writes back only the set ones under the same names. In
 * between, a few setters and the two limo getters let other code fill or read fields.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class VmlShape4 extends XmlElementBase
{

    /**
     * shapeId holds the id attribute and path holds the v attribute; both are written back under
     * those names.
     */
    private String shapeId;
    private String path;
    private String imageLimits;
    private String textBoxRect;
    /**
     * Each int flag is 0 until parsed or set, and 0 is never written, so setting fillOk back to 0
     * removes fillok from the output.
     */
    private int fillOk;
    private int strokeOk;
    private int shadowOk;
    private int arrowOk;
    private int gradientShapeOk;
    private int textPathOk;
    private int insetPenOk;
    /**
     * connectType is converted with PointListParser in both directions rather than the boolean
     * converter; 0 still means unset.
     */
    private int connectType;
    private String connectLocs;
    private String connectAngles;
    /**
     * extrusionOk uses IntConverter, unlike the other ok flags, which use BooleanConverter.
     */
    private int extrusionOk;

    @Override
    protected void parseContent(final XmlReader reader)
    {
        final String elementName = reader.getLocalName();
        this.readAttributes(reader);
        if (reader.isEmptyElement())
        {
            return;
        }
        // After a skipped child the reader already stands on the next node, so no extra read is done.
        boolean skipNextRead = false;
        while ((skipNextRead && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), elementName)))
        {
            skipNextRead = false;
            // Child elements hold nothing this class keeps, so each one is skipped whole.
            if (reader.getNodeType() == 1)
            {
                VmlShape4.ATTRIBUTE_NAMES.indexOf(reader.getLocalName());
                reader.skip();
                skipNextRead = true;
            }
        }
    }

    private void readAttributes(final XmlReader reader)
    {
        while (reader.moveToNextAttribute())
        {
            if ("xmlns".equals(reader.getPrefix()))
            {
                continue;
            }
            // The index picks the field; for example, limo gives 2 and fills imageLimits, and
            // textboxrect gives 3 and fills textBoxRect.
            final int i = VmlShape4.ATTRIBUTE_NAMES.indexOf(this.readLocalName(reader));
            switch (i)
            {
                case 0:
                {
                    this.shapeId = reader.getValue();
                    continue;
                }
                case 1:
                {
                    this.path = reader.getValue();
                    continue;
                }
                case 2:
                {
                    this.imageLimits = reader.getValue();
                    continue;
                }
                case 3:
                {
                    this.textBoxRect = reader.getValue();
                    continue;
                }
                case 4:
                {
                    this.fillOk = BooleanConverter.parse(reader.getValue());
                    continue;
                }
                case 5:
                {
                    this.strokeOk = BooleanConverter.parse(reader.getValue());
                    continue;
                }
                case 6:
                {
                    this.shadowOk = BooleanConverter.parse(reader.getValue());
                    continue;
                }
                case 7:
                {
                    this.arrowOk = BooleanConverter.parse(reader.getValue());
                    continue;
                }
                case 8:
                {
                    this.gradientShapeOk = BooleanConverter.parse(reader.getValue());
                    continue;
                }
                case 9:
                {
                    this.textPathOk = BooleanConverter.parse(reader.getValue());
                    continue;
                }
                case 10:
                {
                    this.insetPenOk = BooleanConverter.parse(reader.getValue());
                    continue;
                }
                case 11:
                {
                    // connecttype is parsed with PointListParser, the same converter writeElement
                    // uses to format it back.
                    this.connectType = PointListParser.parse(reader.getValue());
                    continue;
                }
                case 12:
                {
                    this.connectLocs = reader.getValue();
                    continue;
                }
                case 13:
                {
                    this.connectAngles = reader.getValue();
                    continue;
                }
                case 14:
                {
                    this.extrusionOk = IntConverter.parse(reader.getValue());
                    continue;
                }
            }
        }
        // Moves the reader from the attributes back to the element so parseContent can test
        // isEmptyElement on it.
        reader.moveToElement();
    }

    public VmlShape4(final XmlReader reader)
    {
        this.initFromReader(reader);
    }

    public VmlShape4()
    {
        this.initEmpty();
    }

    @Override
    protected void initDefaults()
    {
        // Every int attribute starts at 0, the value writeElement treats as absent.
        this.fillOk = 0;
        this.strokeOk = 0;
        this.shadowOk = 0;
        this.arrowOk = 0;
        this.gradientShapeOk = 0;
        this.textPathOk = 0;
        this.insetPenOk = 0;
        this.extrusionOk = 0;
        this.connectType = 0;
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
    public void writeElement(final String prefix, final XmlWriter xmlWriter, final String localName)
    {
        // The element is named by the caller's prefix and localName with no namespace; the
        // attributes follow in ATTRIBUTE_NAMES order.
        xmlWriter.writeStartElement(prefix, localName, null);
        if (this.shapeId != null)
        {
            xmlWriter.writeAttribute("id", this.shapeId);
        }
        if (this.path != null)
        {
            // path is written as v and imageLimits as limo, which reverses the mapping in
            // readAttributes.
            xmlWriter.writeAttribute("v", this.path);
        }
        if (this.imageLimits != null)
        {
            xmlWriter.writeAttribute("limo", this.imageLimits);
        }
        if (this.textBoxRect != null)
        {
            xmlWriter.writeAttribute("textboxrect", this.textBoxRect);
        }
        if (this.fillOk != 0)
        {
            xmlWriter.writeAttribute("fillok", BooleanConverter.format(this.fillOk));
        }
        if (this.strokeOk != 0)
        {
            xmlWriter.writeAttribute("strokeok", BooleanConverter.format(this.strokeOk));
        }
        if (this.shadowOk != 0)
        {
            xmlWriter.writeAttribute("shadowok", BooleanConverter.format(this.shadowOk));
        }
        if (this.arrowOk != 0)
        {
            xmlWriter.writeAttribute("arrowok", BooleanConverter.format(this.arrowOk));
        }
        if (this.gradientShapeOk != 0)
        {
            xmlWriter.writeAttribute("gradientshapeok", BooleanConverter.format(this.gradientShapeOk));
        }
        if (this.textPathOk != 0)
        {
            xmlWriter.writeAttribute("textpathok", BooleanConverter.format(this.textPathOk));
        }
        if (this.insetPenOk != 0)
        {
            xmlWriter.writeAttribute("insetpenok", BooleanConverter.format(this.insetPenOk));
        }
        // The o: attributes are written with the prefix as part of the attribute name string.
        if (this.connectType != 0)
        {
            xmlWriter.writeAttribute("o:connecttype", PointListParser.format(this.connectType));
        }
        if (this.connectLocs != null)
        {
            xmlWriter.writeAttribute("o:connectlocs", this.connectLocs);
        }
        if (this.connectAngles != null)
        {
            xmlWriter.writeAttribute("o:connectangles", this.connectAngles);
        }
        if (this.extrusionOk != 0)
        {
            xmlWriter.writeAttribute("o:extrusionok", IntConverter.format(this.extrusionOk));
        }
        xmlWriter.writeEndElement();
    }

    /**
     * Returns the raw limo string as read, or null; it is not split into values here.
     */
    public final String getImageLimits()
    {
        return this.imageLimits;
    }

    /** The limo attribute (= getImageLimits), as the VML geometry reader names it. */
    public final String getLimo()
    {
        return this.imageLimits;
    }

    /**
     * The setters only store the value; the change appears at the next writeElement call.
     */
    public final void setTextBoxRect(final String value)
    {
        this.textBoxRect = value;
    }

    /**
     * A nonzero value makes writeElement emit fillok, and 0 drops it.
     */
    public final void setFillOk(final int value)
    {
        this.fillOk = value;
    }

    public final void setArrowOk(final int value)
    {
        this.arrowOk = value;
    }

    public final void setGradientShapeOk(final int value)
    {
        this.gradientShapeOk = value;
    }

    /**
     * A nonzero value is formatted through PointListParser when written, and 0 leaves
     * o:connecttype out.
     */
    public final void setConnectType(final int value)
    {
        this.connectType = value;
    }

    public final void setConnectLocs(final String value)
    {
        this.connectLocs = value;
    }

    /**
     * extrusionOk is formatted with IntConverter when nonzero.
     */
    public final void setExtrusionOk(final int value)
    {
        this.extrusionOk = value;
    }


    /**
     * The order must match readAttributes cases 0 to 14; the last four names carry the o: prefix
     * inside the string.
     */
    private static final NameTable ATTRIBUTE_NAMES = new NameTable("id", "v", "limo", "textboxrect", "fillok", "strokeok", "shadowok", "arrowok", "gradientshapeok", "textpathok", "insetpenok", "o:connecttype", "o:connectlocs", "o:connectangles", "o:extrusionok");
}
