/*
 * Reads and writes the attributes of a VML shape-related element. parseAttributes matches each
 * attribute by full name against vmlNames and stores it. Flag-like values are converted with
 * IntConverter, the angle with RotationAngle and v:ext with ExtAttributeCodec, while text values
 * are kept as they are. Child elements are all skipped. writeElement writes an attribute only when
 * it differs from its starting value, so an attribute equal to its default is dropped when parsed
 * and written back.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class VmlShapeElement
        extends XmlElementBase
{
    /**
     * Integer fields hold converted attribute values, with 0 meaning absent except for
     * lengthSpecified; string fields hold raw text, with null meaning absent.
     */
    private int vExt;
    private int on;
    private String type;
    private String gap;
    private int angle;
    private int dropAuto;
    private String drop;
    private String distance;
    private int lengthSpecified;
    private String length;
    private int accentBar;
    private int textBorder;
    private int minusX;
    private int minusY;

    /**
     * Default for lengthspecified, computed once by IntConverter from the same text form the
     * attribute uses. writeElement compares against it rather than against 0.
     */
    public static final int DEFAULT_LENGTH_SPECIFIED = IntConverter.parse("f");

    @Override
    protected void parseContent(XmlReader reader)
    {
        String parentName = reader.getLocalName();
        parseAttributes(reader);
        if (reader.isEmptyElement())
        {
            return;
        }
        boolean unknown = false;
        while ((unknown && !reader.isEof()) || reader.read())
        {
            if (reader.getNodeType() == 15)
            {
                if (StringHelper.equals(reader.getLocalName(), parentName))
                {
                    break;
                }
            }
            unknown = false;
            if (reader.getNodeType() != 1)
            {
                continue;
            }
            // vmlNames lists attribute names, so child elements match no case and are all skipped.
            switch (vmlNames.indexOf(reader.getLocalName()))
            {
                default:
                    reader.skip();
                    unknown = true;
                    continue;
            }
        }
    }

    /**
     * Position in this table is the case number in parseAttributes, so reordering it changes which
     * field each attribute fills.
     */
    private static final NameTable vmlNames = new NameTable(
            "v:ext",
            "on",
            "type",
            "gap",
            "angle",
            "dropauto",
            "drop",
            "distance",
            "lengthspecified",
            "length",
            "accentbar",
            "textborder",
            "minusx",
            "minusy"
    );

    private void parseAttributes(XmlReader reader)
    {
        while (reader.moveToNextAttribute())
        {
            if ("xmlns".equals(reader.getPrefix()))
            {
                continue;
            }
            // Full names are used, so v:ext must carry its prefix, and the other names match only
            // when unprefixed.
            switch (vmlNames.indexOf(reader.getName()))
            {
                case 0:
                    vExt = ExtAttributeCodec.parse(reader.getValue());
                    continue;
                case 1:
                    on = IntConverter.parse(reader.getValue());
                    continue;
                case 2:
                    type = reader.getValue();
                    continue;
                case 3:
                    gap = reader.getValue();
                    continue;
                case 4:
                    // RotationAngle turns the angle text into an int; RotationAngle.format
                    // reverses this on write.
                    angle = RotationAngle.parse(reader.getValue());
                    continue;
                case 5:
                    dropAuto = IntConverter.parse(reader.getValue());
                    continue;
                case 6:
                    drop = reader.getValue();
                    continue;
                case 7:
                    distance = reader.getValue();
                    continue;
                case 8:
                    lengthSpecified = IntConverter.parse(reader.getValue());
                    continue;
                case 9:
                    length = reader.getValue();
                    continue;
                case 10:
                    accentBar = IntConverter.parse(reader.getValue());
                    continue;
                case 11:
                    textBorder = IntConverter.parse(reader.getValue());
                    continue;
                case 12:
                    minusX = IntConverter.parse(reader.getValue());
                    continue;
                case 13:
                    minusY = IntConverter.parse(reader.getValue());
                    continue;
                default:
                    continue;
            }
        }
        // Returns the reader to the element so the isEmptyElement check in parseContent applies to
        // the element, not the last attribute.
        reader.moveToElement();
    }

    public VmlShapeElement(XmlReader reader)
    {
        initFromReader(reader);
    }

    public VmlShapeElement()
    {
        initEmpty();
    }

    @Override
    protected void initDefaults()
    {
        vExt = 0;
        on = 0;
        angle = 0;
        dropAuto = 0;
        // Unlike the other ints, this starts at DEFAULT_LENGTH_SPECIFIED, which writeElement
        // treats as absent.
        lengthSpecified = DEFAULT_LENGTH_SPECIFIED;
        accentBar = 0;
        textBorder = 0;
        minusX = 0;
        minusY = 0;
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
    public void writeElement(String prefix, XmlWriter writer, String defaultNs)
    {
        // Attributes are written in the order of vmlNames, not the order in which they were read.
        writer.writeStartElement(prefix, defaultNs, null);
        if (vExt != 0)
        {
            writer.writeAttributeString("v:ext", ExtAttributeCodec.format(vExt));
        }
        if (on != 0)
        {
            writer.writeAttributeString("on", IntConverter.format(on));
        }
        if (type != null)
        {
            writer.writeAttributeString("type", type);
        }
        if (gap != null)
        {
            writer.writeAttributeString("gap", gap);
        }
        if (angle != 0)
        {
            writer.writeAttributeString("angle", RotationAngle.format(angle));
        }
        if (dropAuto != 0)
        {
            writer.writeAttributeString("dropauto", IntConverter.format(dropAuto));
        }
        if (drop != null)
        {
            writer.writeAttributeString("drop", drop);
        }
        if (distance != null)
        {
            writer.writeAttributeString("distance", distance);
        }
        // A value equal to DEFAULT_LENGTH_SPECIFIED is dropped on write. If that default is not 0,
        // a value of 0 is written, unlike the other integer attributes.
        if (lengthSpecified != DEFAULT_LENGTH_SPECIFIED)
        {
            writer.writeAttributeString("lengthspecified", IntConverter.format(lengthSpecified));
        }
        if (length != null)
        {
            writer.writeAttributeString("length", length);
        }
        if (accentBar != 0)
        {
            writer.writeAttributeString("accentbar", IntConverter.format(accentBar));
        }
        if (textBorder != 0)
        {
            writer.writeAttributeString("textborder", IntConverter.format(textBorder));
        }
        if (minusX != 0)
        {
            writer.writeAttributeString("minusx", IntConverter.format(minusX));
        }
        if (minusY != 0)
        {
            writer.writeAttributeString("minusy", IntConverter.format(minusY));
        }
        writer.writeEndElement();
    }
}
