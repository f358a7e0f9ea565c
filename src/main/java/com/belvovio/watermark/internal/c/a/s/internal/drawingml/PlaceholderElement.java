/*
 * Models a placeholder element: a type, an orientation, a size, an index and a custom-prompt flag
 * held as attributes, plus an optional extension list child. Parsing converts the attributes
 * through the converter classes and LongConverter, then builds the extension list and skips any
 * other child. Writing emits each attribute only when it differs from its default, and the list
 * only when present. An extension list can also be created or replaced through the delegates built
 * in initDelegates, which route to addExtLst and setExtLst.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class PlaceholderElement extends XmlElementBase
{
    public static abstract class PlaceholderCreator extends Delegate
    {
        public abstract PlaceholderElement createPlaceholder();
    }

    public static abstract class PlaceholderLoader extends Delegate
    {
    }
    private byte type;
    private byte orient;
    private byte size;
    private long idx;
    private boolean hasCustomPrompt;
    private ExtensionListModify extLst;
    private ExtensionListData.ExtLstFactory extLstAdder;
    private ExtensionListData.ExtLstSetter extLstSetter;
    /**
     * These defaults stand for "absent" in writeElement: a field equal to its default is not
     * written.
     */
    public static final byte TYPE_DEFAULT = PlaceholderTypeConverter2.parse("obj");
    public static final byte ORIENT_DEFAULT = ShapeOrientConverter.parse("horz");
    public static final byte SIZE_DEFAULT = PlaceholderSizeConverter.parse("full");
    /**
     * One table serves both children and attributes: index 0 is the extLst child and 1 to 5 are
     * attributes, so an attribute named extLst is ignored and a child named type or idx is
     * skipped.
     */
    private static final NameTable CHILD_NAMES = new NameTable(
            "extLst", "type", "orient", "sz", "idx", "hasCustomPrompt");

    @Override
    protected void parseContent(XmlReader reader)
    {
        String startName = reader.getLocalName();
        readAttributes(reader);

        if (reader.isEmptyElement())
            return;

        // After reader.skip() the reader already sits on the next node, so this flag makes the
        // loop condition test that node instead of calling read() and passing over it.
        boolean skip = false;

        // read child nodes until the end element that closes this element
        while (((skip && !reader.isEof()) || reader.read()) &&
                (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), startName)))
        {
            skip = false;
            if (reader.getNodeType() == 1)
            {
                switch (CHILD_NAMES.indexOf(reader.getLocalName()))
                {
                    case 0:
                        extLst = new ExtensionListModify(reader);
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
            if ("xmlns".equals(reader.getPrefix()))
                continue;

            switch (CHILD_NAMES.indexOf(readLocalName(reader)))
            {
                case 1:
                    type = PlaceholderTypeConverter2.parse(reader.getValue());
                    continue;
                case 2:
                    orient = ShapeOrientConverter.parse(reader.getValue());
                    continue;
                case 3:
                    size = PlaceholderSizeConverter.parse(reader.getValue());
                    continue;
                case 4:
                    // stored as an unsigned 32-bit value
                    idx = LongConverter.toUInt32(reader.getValue()) & 4294967295L;
                    continue;
                case 5:
                    hasCustomPrompt = LongConverter.toBoolean(reader.getValue());
                    continue;
            }
        }

        reader.moveToElement();
    }

    public PlaceholderElement(XmlReader reader)
    {
        initFromReader(reader);
    }

    public PlaceholderElement()
    {
        initEmpty();
    }

    @Override
    protected void initDefaults()
    {
        type = TYPE_DEFAULT;
        orient = ORIENT_DEFAULT;
        size = SIZE_DEFAULT;
        // Zero is the default index, and writeElement leaves idx out whenever its low 32 bits are
        // zero.
        idx = 0L;
        hasCustomPrompt = false;
    }

    @Override
    protected void initDelegates()
    {
        extLstAdder = new ExtensionListData.ExtLstFactory()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_PlaceholderElementData.AddExtLstInternal()";
            }

            @Override
            public ExtensionListData createExtLst()
            {
                return PlaceholderElement.this.addExtLst();
            }
        };
        extLstSetter = new ExtensionListData.ExtLstSetter()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_PlaceholderElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }

            @Override
            public void applyExtLst(ExtensionListData extLst)
            {
                PlaceholderElement.this.setExtLst(extLst);
            }
        };
    }

    @Override
    protected void initEmptyState()
    {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name)
    {
        writer.writeStartElement(prefix, name, null);
        if (type != TYPE_DEFAULT)
            writer.writeAttributeString("type", PlaceholderTypeConverter2.nameOf(type));

        if (orient != ORIENT_DEFAULT)
            writer.writeAttributeString("orient", ShapeOrientConverter.nameOf(orient));

        if (size != SIZE_DEFAULT)
            writer.writeAttributeString("sz", PlaceholderSizeConverter.nameOf(size));

        // The mask also covers values set through setIdx: setIdx(4294967296L) has zero low bits
        // and writes no idx attribute, while setIdx(5) writes one.
        if ((idx & 4294967295L) != 0L)
            writer.writeAttributeString("idx", LongConverter.toString(idx));

        // Only a true flag is written, so the value is always "1"; after parsing, a false flag and
        // an absent attribute look the same.
        if (hasCustomPrompt)
            writer.writeAttributeString("hasCustomPrompt", hasCustomPrompt ? "1" : "0");

        // The child goes out after all attributes with the fixed "p" prefix, whatever prefix this
        // element was given.
        if (extLst != null)
            extLst.writeElement("p", writer, "extLst");

        writer.writeEndElement();
    }

    /**
     * Exposes the setter delegate, which replaces the list through setExtLst; the adder delegate
     * is held only in its field.
     */
    public final ExtensionListData.ExtLstSetter getExtLstSetter()
    {
        return extLstSetter;
    }

    /**
     * Throws BaseException when a list already exists, whether from parsing or from an earlier
     * call; otherwise it stores a new empty ExtensionListModify and returns it.
     */
    private ExtensionListData addExtLst()
    {
        if (extLst != null)
            throw new BaseException("Only one <extLst> element can be added.");

        extLst = new ExtensionListModify();
        return extLst;
    }

    private void setExtLst(ExtensionListData extLst)
    {
        // The argument must be an ExtensionListModify or the cast throws ClassCastException; null
        // clears the list, so none is written.
        this.extLst = (ExtensionListModify)extLst;
    }

    public final byte getType()
    {
        return type;
    }

    public final void setType(byte type)
    {
        this.type = type;
    }

    public final byte getOrient()
    {
        return orient;
    }

    public final void setOrient(byte orient)
    {
        this.orient = orient;
    }

    public final byte getSize()
    {
        return size;
    }

    public final void setSize(byte size)
    {
        this.size = size;
    }

    public final long getIdx()
    {
        return idx;
    }

    public final void setIdx(long idx)
    {
        this.idx = idx;
    }

    public final boolean isCustomPrompt()
    {
        return hasCustomPrompt;
    }

    public final void setCustomPrompt(boolean hasCustomPrompt)
    {
        this.hasCustomPrompt = hasCustomPrompt;
    }

    public final ExtensionListData getExtLst()
    {
        return extLst;
    }
}
