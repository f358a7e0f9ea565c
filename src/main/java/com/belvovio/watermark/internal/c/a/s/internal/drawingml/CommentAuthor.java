/*
 * Represents one comment author: a numeric id, a name, initials, a last comment index, a colour
 * index and an optional extension list. parseContent reads the five attributes through
 * readAttributes, then accepts only an extLst child and skips every other child. writeElement
 * emits all five attributes unconditionally, followed by the optional extension list. The extLst
 * delegates built in initDelegates let outside code create the extension list once, or replace it.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class CommentAuthor extends AnimationElement {

    /**
     * id, lastIdx and clrIdx hold unsigned 32-bit values in a long. Since initDefaults sets
     * nothing, they start at the Java default of 0, and name and initials start as null.
     */
    private long id;
    private String name;
    private String initials;
    private long lastIdx;
    private long clrIdx;
    private ExtensionList2 extLst;

    @Override
    protected void parseContent(XmlReader reader) {
        String name0 = reader.getName();
        // Lets the loop test the node that skipElement left the reader on.
        boolean skipReading = false;
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }

        // Read child nodes until the closing node (type 15) of this element.
        while ((skipReading && !reader.isEof() || reader.hasNext())
                && (reader.getNodeType() != 15 || !StringHelper.areEqual(reader.getName(), name0))) {
            skipReading = false;
            if (reader.getNodeType() == 1) {
                // Child elements and attributes are looked up in the same table. Only index 0,
                // extLst, is a valid child, so a child named like an attribute, such as id, is
                // skipped.
                switch (attributeNames.indexOf(reader.getLocalName())) {
                    case 0:
                        extLst = new ExtensionList2(reader);
                        break;

                    default:
                        reader.skipElement();
                        skipReading = true;
                        break;
                }
            }
        }
    }
    /**
     * Index 0 is the only child element and indexes 1-5 are attributes. Both switches depend on
     * these positions.
     */
    private static final NameTable attributeNames = new NameTable(
            "extLst", "id", "name", "initials", "lastIdx", "clrIdx");

    private void readAttributes(XmlReader reader) {
        while (reader.hasNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
            } else {
                // Attributes are matched by local name, so any prefix is accepted. An attribute
                // named extLst lands on index 0 and is ignored.
                switch (attributeNames.indexOf(readLocalName(reader))) {
                    case 1:
                        // The mask keeps only the low 32 bits, as a non-negative long. For
                        // example, if the parse yields the int -1, the stored id becomes
                        // 4294967295.
                        this.id = LongConverter.parseUnsignedInt(reader.getAttributeValue()) & 0xFFFFFFFFL;
                        break;

                    case 2:
                        this.name = reader.getAttributeValue();
                        break;

                    case 3:
                        this.initials = reader.getAttributeValue();
                        break;

                    case 4:
                        this.lastIdx = LongConverter.parseUnsignedInt(reader.getAttributeValue()) & 0xFFFFFFFFL;
                        break;

                    case 5:
                        this.clrIdx = LongConverter.parseUnsignedInt(reader.getAttributeValue()) & 0xFFFFFFFFL;
                        break;

                    default:
                        break;
                }
            }
        }
        reader.finishAttributes();
    }

    public CommentAuthor(XmlReader reader) {
        initFromReader(reader);
    }

    public CommentAuthor() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
    }

    private ExtensionListData.ExtLstFactory extLstFactory;

    private ExtensionListData.ExtLstSetter extLstSetter;

    @Override
    protected void initDelegates() {
        extLstFactory = new ExtensionListData.ExtLstFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_CommentAuthorElementData.AddExtLstInternal()";
            }

            @Override
            public ExtensionListData createExtLst() {
                return CommentAuthor.this.addExtLst();
            }
        };
        extLstSetter = new ExtensionListData.ExtLstSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_CommentAuthorElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }

            @Override
            public void applyExtLst(ExtensionListData extLst) {
                CommentAuthor.this.setExtLst(extLst);
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String name) {
        writer.writeStartElement(ns, name, null);
        // All five attributes are written every time: ids that were never read or set are written
        // from their default of 0, and name and initials are written with whatever they hold.
        writer.writeAttributeString("id", LongConverter.format(this.id));
        writer.writeAttributeString("name", this.name);
        writer.writeAttributeString("initials", this.initials);
        writer.writeAttributeString("lastIdx", LongConverter.format(this.lastIdx));
        writer.writeAttributeString("clrIdx", LongConverter.format(this.clrIdx));
        if (this.extLst != null) {
            this.extLst.writeElement("p", writer, "extLst");
        }
        writer.writeEndElement();
    }

    public final ExtensionListData.ExtLstSetter getExtLstSetter() {
        return extLstSetter;
    }

    private ExtensionListData addExtLst() {
        // The factory path allows only a single extension list, but setExtLst can still replace or
        // clear it.
        if (extLst != null) {
            throw new BaseException("Only one <extLst> element can be added.");
        }
        extLst = new ExtensionList2();
        return extLst;
    }

    private void setExtLst(ExtensionListData extLst) {
        // Needs an ExtensionList2 or null; any other ExtensionListData type fails the cast.
        this.extLst = (ExtensionList2) extLst;
    }

    public final long getId() {
        return this.id;
    }

    /**
     * The setters store values without the 32-bit mask used during parsing, so a wider value
     * reaches writeElement exactly as given.
     */
    public final void setId(long value) {
        this.id = value;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String value) {
        this.name = value;
    }

    public final String getInitials() {
        return this.initials;
    }

    public final void setInitials(String value) {
        this.initials = value;
    }

    /** The index of the author's last comment (@lastIdx). */
    public final long getLastIdx() {
        return this.lastIdx;
    }

    public final void setLastIdx(long value) {
        this.lastIdx = value;
    }

    public final long getClrIdx() {
        return this.clrIdx;
    }

    public final void setClrIdx(long clrIdx) {
        this.clrIdx = clrIdx;
    }

    public final ExtensionListData getExtLst() {
        return this.extLst;
    }

    /**
     * An empty delegate type that adds nothing to Delegate here.
     */
    public static abstract class CommentAuthorExtLstSetter extends Delegate {
    }

    public static abstract class CommentAuthorFactory extends Delegate {

        public abstract CommentAuthor create();
    }
}
