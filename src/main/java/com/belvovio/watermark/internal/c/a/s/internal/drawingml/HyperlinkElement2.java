/*
 * Reads and writes a DrawingML hyperlink element: its string and boolean attributes plus optional
 * snd and extLst children. parseContent first reads the attributes, then walks child elements up
 * to this element's own end tag and skips any it does not know. writeElement writes the fields
 * back and leaves out each attribute that still holds its default, so an attribute given its
 * default value in the input is dropped on output. One static NameTable serves both the child and
 * the attribute lookups, and the switch indices follow its order. The delegates built in
 * initDelegates let outside code create or replace the extension list through this instance.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;

public class HyperlinkElement2 extends XmlElementBase {
    /**
     * Written as r:id. initDefaults never sets it, so it starts as null, and writeElement tests
     * for null rather than comparing with the default used by the other strings.
     */
    private String relId;
    private String invalidUrl;
    private String action;
    private String targetFrame;
    private String tooltip;
    /**
     * Defaults to true, unlike highlightClick and endSnd, so writeElement only ever writes this
     * attribute when it is false.
     */
    private boolean history;
    private boolean highlightClick;
    private boolean endSnd;
    private EmbeddedImageReference snd;
    private ExtensionList3 extLst;
    private EmbeddedImageReference.Factory sndFactory;
    private EmbeddedImageReference.Base sndSetter;
    private ExtensionListData.ExtLstFactory extLstFactory;
    private ExtensionListData.ExtLstSetter extLstSetter;

    /**
     * Indices 0 and 1 are child element names and 2 to 9 are attribute names. The case labels in
     * parseContent and parseAttributes depend on this order, so inserting a name shifts every
     * later case.
     */
    private static final NameTable attributeNames = new NameTable("snd", "extLst", "r:id", "invalidUrl", "action", "tgtFrame", "tooltip", "history", "highlightClick", "endSnd");

    /**
     * Builds the element from the reader through the inherited initFromReader. The no-argument
     * constructor below uses initEmpty instead, for an element built in code.
     */
    public HyperlinkElement2(XmlReader reader) {
        this.initFromReader(reader);
    }

    public HyperlinkElement2() {
        this.initEmpty();
    }

    @Override
    protected void initDefaults() {
        // These defaults also mark an attribute as absent: writeElement omits any attribute whose
        // value still equals its default here.
        invalidUrl = "";
        action = "";
        targetFrame = "";
        tooltip = "";
        history = true;

        highlightClick = false;
        endSnd = false;
    }

    @Override
    protected void initDelegates() {
        // Each delegate pairs a fixed id from getDelegateId with, where it is overridden, a
        // callback into this instance. The snd factory and setter override only the id.
        sndFactory = new EmbeddedImageReference.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_HyperlinkElementData.AddSndInternal()";
            }
        };
        sndSetter = new EmbeddedImageReference.Base() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_HyperlinkElementData.SetSndInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_EmbeddedWAVAudioFileElementData)";
            }
        };
        extLstFactory = new ExtensionListData.ExtLstFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_HyperlinkElementData.AddExtLstInternal()";
            }

            @Override
            public ExtensionListData createExtLst() {
                // Routes to the outer private createExtLst, so creating the list a second time
                // through this factory throws.
                return HyperlinkElement2.this.createExtLst();
            }
        };
        extLstSetter = new ExtensionListData.ExtLstSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_HyperlinkElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }

            @Override
            public void applyExtLst(ExtensionListData value) {
                HyperlinkElement2.this.applyExtLst(value);
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    protected void parseContent(XmlReader reader) {
        // Saved before the attributes are read so the loop can recognise this element's own end
        // tag by name.
        String name = reader.getName();
        parseAttributes(reader);

        // A self-closing element has no children and no end tag, so reading further would consume
        // the parent's content.
        if (reader.isEmptyElement()) {
            return;
        }

        // after a skipped child the reader already stands on the next node; stop at this element's end tag (15)
        boolean empty = false;
        while ((empty && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), name))) {
            empty = false;
            // Only element starts (node type 1) are dispatched; text, whitespace and comments are
            // passed over.
            if (reader.getNodeType() != 1) {
                continue;
            }

            // Children are matched by local name, so any namespace prefix is accepted. Each known
            // child's constructor is given the reader and parses that child.
            switch (attributeNames.indexOf(reader.getLocalName())) {
                case 0:
                    snd = new EmbeddedImageReference(reader);
                    break;
                case 1:
                    // A second extLst child here silently replaces the first, whereas createExtLst
                    // refuses to replace an existing list.
                    extLst = new ExtensionList3(reader);
                    break;

                default:
                    // An element whose local name matches one of the attribute entries also lands
                    // here, because only indices 0 and 1 are handled.
                    reader.skip();
                    empty = true;
                    break;
            }
        }
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        // All attributes are written before any child element, then snd, then extLst. Children
        // always use the a prefix, whatever prefix this element itself was given.
        writer.writeStartElement(prefix, localName, null);

        if (relId != null) {
            writer.writeAttribute("r:id", relId);
        }

        if (!"".equals(invalidUrl)) {
            writer.writeAttribute("invalidUrl", invalidUrl);
        }

        if (!"".equals(action)) {
            writer.writeAttribute("action", action);
        }

        if (!"".equals(targetFrame)) {
            writer.writeAttribute("tgtFrame", targetFrame);
        }

        if (!"".equals(tooltip)) {
            writer.writeAttribute("tooltip", tooltip);
        }

        // The branch runs only when history is false, so the ternary always yields 0 here; a true
        // value is never written.
        if (!history) {
            writer.writeAttribute("history", history ? "1" : "0");
        }

        // Both this branch and the next run only when the flag is true, so each ternary always
        // yields 1.
        if (highlightClick) {
            writer.writeAttribute("highlightClick", highlightClick ? "1" : "0");
        }

        if (endSnd) {
            writer.writeAttribute("endSnd", endSnd ? "1" : "0");
        }

        if (snd != null) {
            snd.writeElement("a", writer, "snd");
        }

        if (extLst != null) {
            extLst.writeElement("a", writer, "extLst");
        }

        writer.writeEndElement();
    }

    public final ExtensionListData.ExtLstSetter getExtLstSetter() {
        return extLstSetter;
    }

    /**
     * Backs extLstFactory. It creates an empty list only when none exists and otherwise throws
     * BaseException, so a parsed or earlier created list is never silently lost.
     */
    private ExtensionListData createExtLst() {
        if (extLst != null) {
            throw new BaseException("Only one <extLst> element can be added.");
        }

        extLst = new ExtensionList3();
        return extLst;
    }

    private void applyExtLst(ExtensionListData value) {
        // Backs extLstSetter. It replaces any current list and accepts null; an ExtensionListData
        // that is not an ExtensionList3 fails the cast with ClassCastException.
        extLst = (ExtensionList3) value;
    }

    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Only the bare xmlns declaration is skipped here. Prefixed declarations such as
            // xmlns:r miss the table and fall through the switch, so they are ignored as well.
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }

            // Matched by the full name, so the relationship id is recognised only when it is
            // written with exactly the r prefix.
            switch (attributeNames.indexOf(reader.getName())) {
                case 2:
                    relId = reader.getAttributeValue();
                    break;
                case 3:
                    invalidUrl = reader.getAttributeValue();
                    break;
                case 4:
                    action = reader.getAttributeValue();
                    break;
                case 5:
                    targetFrame = reader.getAttributeValue();
                    break;
                case 6:
                    tooltip = reader.getAttributeValue();
                    break;
                case 7:
                    // If the history attribute is absent, the field keeps its default of true.
                    history = LongConverter.toBoolean(reader.getAttributeValue());
                    break;
                case 8:
                    highlightClick = LongConverter.toBoolean(reader.getAttributeValue());
                    break;
                case 9:
                    endSnd = LongConverter.toBoolean(reader.getAttributeValue());
                    break;
            }
        }

        // Ends the attribute walk before parseContent checks isEmptyElement and moves on to the
        // children.
        reader.finishAttributes();
    }

    public final String getRelId() {
        return relId;
    }

    /**
     * No validation is done; writeElement writes the value as r:id whenever it is non-null.
     */
    public final void setRelId(String value) {
        relId = value;
    }

    public final String getInvalidUrl() {
        return invalidUrl;
    }

    public final void setInvalidUrl(String value) {
        invalidUrl = value;
    }

    public final String getAction() {
        return action;
    }

    public final void setAction(String value) {
        action = value;
    }

    public final String getTargetFrame() {
        return targetFrame;
    }

    public final void setTargetFrame(String value) {
        targetFrame = value;
    }

    public final String getTooltip() {
        return tooltip;
    }

    public final void setTooltip(String value) {
        tooltip = value;
    }

    public final boolean isHistory() {
        return history;
    }

    /**
     * false makes writeElement emit history as 0; true leaves the attribute out.
     */
    public final void setHistory(boolean value) {
        history = value;
    }

    public final boolean isHighlightClick() {
        return highlightClick;
    }

    public final void setHighlightClick(boolean value) {
        highlightClick = value;
    }

    public final boolean isEndSnd() {
        return endSnd;
    }

    public final void setEndSnd(boolean value) {
        endSnd = value;
    }

    public final EmbeddedImageReference getSnd() {
        return snd;
    }

    /**
     * Declared as ExtensionListData, but every assignment in this class stores an ExtensionList3
     * or null.
     */
    public final ExtensionListData getExtLst() {
        return extLst;
    }

    /**
     * Abstract delegate types whose implementations supply a HyperlinkElement2. HyperlinkSetter
     * adds nothing beyond Delegate.
     */
    public static abstract class Factory extends Delegate {
        public abstract HyperlinkElement2 createHyperlink();
    }

    public static abstract class HyperlinkSetter extends Delegate {
    }

    public static abstract class HyperlinkFactory extends com.belvovio.watermark.internal.system.Delegate
    {
        public abstract HyperlinkElement2 create();
    }
}
