/*
 * Reads and writes a 2D transform: rotation, horizontal flip and vertical flip as attributes, plus
 * optional offset and extent child elements. Rotation is stored as the attribute's integer divided
 * by 60000 and multiplied back when written. parseContent reads the attributes first, then builds
 * off and ext from the reader and skips any other child. createOff and createExt, reached through
 * the adder delegates, add empty children and refuse a second one. writeElement writes each
 * attribute only when it differs from its default, and each child only when it is present.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.exceptions.BaseException;

public class Transform2D2 extends XmlElementBase {

    /**
     * The rot attribute divided by 60000, defaulting to 0.
     */
    private float rotation;
    private boolean flipH;
    private boolean flipV;

    private OffsetPoint offset;
    private ExtentSize extent;

    @Override
    protected void parseContent(XmlReader reader) {

        String wrapperTag = reader.getName();
        boolean tailPresent = false;

        parseAttributes(reader);
        if (reader.isEmptyElement())
            return;

        // node type 1 is an element start, 15 an element end; after a skipped
        // element the reader already stands on the next node
        while ((tailPresent && !reader.isEof() || reader.hasNextNode()) &&
                (reader.getNodeType() != 15
                        || !(StringHelper.equals(reader.getName(), wrapperTag)))) {
            tailPresent = false;

            if (reader.getNodeType() == 1) {

                // Indexes 0 and 1 are off and ext. Indexes 2 to 4 name attributes and, like
                // unknown names, go to the default branch.
                switch (elementNames.indexOf(reader.getLocalName())) {

                    case 0:
                        // A repeated off or ext replaces the earlier one; the single-instance
                        // check exists only in createOff and createExt.
                        offset = new OffsetPoint(reader);
                        break;
                    case 1:
                        extent = new ExtentSize(reader);
                        break;
                    default:
                        tailPresent = true;
                        reader.skipElement();
                        break;
                }
            }
        }
    }

    private void parseAttributes(XmlReader reader) {
        while (reader.nextAttribute()) {

            // skip namespace declarations
            if ("xmlns".equals(reader.getAttributeName()))
                continue;

            // Only indexes 2 to 4 are attributes here, so an attribute called off or ext maps to 0
            // or 1 and is ignored.
            switch (elementNames.indexOf(readLocalName(reader))) {

                case 2:
                    // For example, rot="5400000" gives 5400000 / 60000 = 90f.
                    rotation = LongConverter.parseLong(reader.getAttributeValue()) / 60000f;
                    break;
                case 3:
                    flipH = LongConverter.parseBoolean(reader.getAttributeValue());
                    break;
                case 4:
                    flipV = LongConverter.parseBoolean(reader.getAttributeValue());
                    break;
            }
        }

        reader.finishAttributes();
    }

    public Transform2D2(XmlReader reader) {
        initFromReader(reader);
    }

    public Transform2D2() {
        initEmpty();
    }

    private static final NameTable elementNames = new NameTable(
            "off",
            "ext",
            "rot", 
            "flipH", 
            "flipV");

    @Override
    protected void initDefaults() {

        // With all three defaults in place, writeElement writes no attributes at all.
        rotation = 0f;

        flipH = false;

        flipV = false;
    }
    private OffsetPoint.OffsetFactory offAdder;
    private OffsetPoint.OffsetBase offSetter;
    private ExtentSize.ExtentFactory extAdder;
    private ExtentSize.ExtentBase extSetter;

    @Override
    protected void initDelegates() {

        // The adders forward to createOff and createExt; the setters here carry only their id
        // strings.
        offAdder = new OffsetPoint.OffsetFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_Transform2DElementData.AddOffInternal()";
            }

            @Override
            public OffsetPoint create() {
                return Transform2D2.this.createOff();
            }
        };

        offSetter = new OffsetPoint.OffsetBase() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_Transform2DElementData.SetOffInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_Point2DElementData)";
            }
        };

        extAdder = new ExtentSize.ExtentFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_Transform2DElementData.AddExtInternal()";
            }

            @Override
            public ExtentSize create() {
                return Transform2D2.this.createExt();
            }
        };

        extSetter = new ExtentSize.ExtentBase() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_Transform2DElementData.SetExtInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_PositiveSize2DElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);
        // Rotation is scaled back and rounded half to even before conversion to int, so 90f gives
        // 60000 * 90 = 5400000.
        if (rotation != 0.0f)
            writer.writeAttribute("rot", LongConverter.formatLong(TypeUtils.toInt32(MathUtils.roundToEven(60000 * rotation), 14)));

        if (flipH)
            writer.writeAttribute("flipH", flipH ? "1" : "0");
        if (flipV)
            writer.writeAttribute("flipV", flipV ? "1" : "0");

        // Offset and extent are optional, so a transform with neither is written as an element
        // with no children.
        if (offset != null)
            offset.writeElement("a", writer, "off");

        if (extent != null)
            extent.writeElement("a", writer, "ext");

        writer.writeEndElement();
    }

    /**
     * <summary>Factory delegate for the off element.</summary>
     */
    public final OffsetPoint.OffsetFactory getOffAdder() {
        return offAdder;
    }

    /**
     * <summary>off factory; only one off element is allowed.</summary>
     * 
     * @return off
     */
    private OffsetPoint createOff() {
        // A second off throws BaseException instead of replacing the first.
        if (offset != null)
            throw new BaseException("Only one <off> element can be added.");
        offset = new OffsetPoint();
        return offset;
    }

    /**
     * <summary>Factory delegate for the ext element.</summary>
     */
    public final ExtentSize.ExtentFactory getExtAdder() {
        return extAdder;
    }

    /**
     * <summary>ext factory; only one ext element is allowed.</summary>
     * 
     * @return ext
     */
    private ExtentSize createExt() {
        // The same single-instance rule applies to ext.
        if (extent != null)
            throw new BaseException("Only one <ext> element can be added.");
        extent = new ExtentSize();
        return extent;
    }

    /**
     * <summary>Rotation</summary>
     */
    public final float getRotation() {
        return rotation;
    }

    /**
     * The value set here is written back as its product with 60000, so 45f becomes rot="2700000".
     */
    public final void setRotation(float value) {
        rotation = value;
    }

    /**
     * <summary>Horizontal Flip</summary>
     */
    public final boolean isFlipH() {
        return flipH;
    }

    public final void setFlipH(boolean value) {
        flipH = value;
    }

    /**
     * <summary>Vertical Flip</summary>
     */
    public final boolean isFlipV() {
        return flipV;
    }

    public final void setFlipV(boolean value) {
        flipV = value;
    }

    /**
     * <summary>Offset (off element).</summary>
     */
    public final OffsetPoint getOff() {
        return offset;
    }

    /**
     * <summary>Extent (ext element).</summary>
     */
    public final ExtentSize getExt() {
        return extent;
    }

    /**
     * Abstract delegate types for producing a Transform2D2 and for applying one.
     */
    public abstract static class Transform2DCreator extends Delegate {
        public abstract Transform2D2 create();
    }

    public abstract static class Transform2DApplier extends Delegate {
        public abstract void apply(Transform2D2 value);
    }
}
