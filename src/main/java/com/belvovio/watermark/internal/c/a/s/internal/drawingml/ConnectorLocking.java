/*
 * Keeps ten boolean lock flags and an optional extension list, read from and written to XML.
 * Parsing first reads the flags from attributes, then walks the child elements, keeping only
 * extLst and skipping the rest. One name table serves both steps: index 0 names the child element
 * and indices 1 to 10 name the attributes. Writing emits only the flags that are true, each as
 * "1", and then extLst when one is present. The extLstFactory and extLstSetter delegates let
 * outside code create or replace the extension list; creating refuses a second list, while
 * replacing does not check.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class ConnectorLocking extends AnimationElement {
    /**
     * Each flag starts false in initDefaults and is serialized only when true, so a false flag and
     * a missing attribute look the same after a round trip.
     */
    private boolean noGroup;
    private boolean noSelect;
    private boolean noRot;
    private boolean noChangeAspect;
    private boolean noMove;
    private boolean noResize;
    private boolean noEditPoints;
    private boolean noAdjustHandles;
    private boolean noChangeArrowheads;
    private boolean noChangeShapeType;
    /**
     * Stays null until an extLst child is parsed or a list is supplied through a delegate;
     * writeElement omits it while it is null.
     */
    private ExtensionList3 extLst;
    private ExtensionListData.ExtLstFactory extLstFactory;
    private ExtensionListData.ExtLstSetter extLstSetter;
    private static final NameTable attributeNames;

    static {
        // Shared by attribute and child parsing: extLst (index 0) is matched only as a child
        // element, and the ten no* names (indices 1 to 10) only as attributes. Reordering this
        // array shifts every case label in parseAttributes and parseContent.
        attributeNames = new NameTable(new String[]{"extLst", "noGrp", "noSelect", "noRot", "noChangeAspect", "noMove", "noResize", "noEditPoints", "noAdjustHandles", "noChangeArrowheads", "noChangeShapeType"});
    }

    @Override
    protected void parseContent(final XmlReader xmlReader) {
        final String elementName = xmlReader.getLocalName();
        this.parseAttributes(xmlReader);
        if (xmlReader.isEmptyElement()) {
            return;
        }
        boolean skipped = false;
        // After skip() the reader already stands on the next node, so read() is only called otherwise.
        while (skipped && !xmlReader.isEof() || xmlReader.read()) {
            if (xmlReader.getNodeType() == 15 && StringHelper.equals(xmlReader.getLocalName(), elementName)) {
                return;
            }
            skipped = false;
            if (xmlReader.getNodeType() != 1) {
                continue;
            }
            switch (ConnectorLocking.attributeNames.indexOf(xmlReader.getLocalName())) {
                case 0: {
                    // A second extLst child replaces the first one rather than raising the error
                    // that addExtLst raises.
                    this.extLst = new ExtensionList3(xmlReader);
                    continue;
                }
                default: {
                    xmlReader.skip();
                    skipped = true;
                    continue;
                }
            }
        }
    }

    private void parseAttributes(final XmlReader xmlReader) {
        // Visits every attribute of the current element; namespace declarations with the xmlns
        // prefix are not flags and are passed over.
        while (xmlReader.moveToNextAttribute()) {
            if ("xmlns".equals(xmlReader.getPrefix())) {
                continue;
            }
            // A name outside cases 1 to 10 has no case and is ignored, and that includes an
            // attribute called extLst. Example: noMove="1" resolves to index 5 and sets noMove
            // from the converted value.
            switch (ConnectorLocking.attributeNames.indexOf(readLocalName(xmlReader))) {
                case 1: {
                    this.noGroup = LongConverter.toBoolean(xmlReader.getValue());
                    continue;
                }
                case 2: {
                    this.noSelect = LongConverter.toBoolean(xmlReader.getValue());
                    continue;
                }
                case 3: {
                    this.noRot = LongConverter.toBoolean(xmlReader.getValue());
                    continue;
                }
                case 4: {
                    this.noChangeAspect = LongConverter.toBoolean(xmlReader.getValue());
                    continue;
                }
                case 5: {
                    this.noMove = LongConverter.toBoolean(xmlReader.getValue());
                    continue;
                }
                case 6: {
                    this.noResize = LongConverter.toBoolean(xmlReader.getValue());
                    continue;
                }
                case 7: {
                    this.noEditPoints = LongConverter.toBoolean(xmlReader.getValue());
                    continue;
                }
                case 8: {
                    this.noAdjustHandles = LongConverter.toBoolean(xmlReader.getValue());
                    continue;
                }
                case 9: {
                    this.noChangeArrowheads = LongConverter.toBoolean(xmlReader.getValue());
                    continue;
                }
                case 10: {
                    this.noChangeShapeType = LongConverter.toBoolean(xmlReader.getValue());
                    continue;
                }
            }
        }
        // Returns the reader from the last attribute to the element node, so that parseContent's
        // isEmptyElement check and its later read() calls work from the element itself.
        xmlReader.moveToElement();
    }

    public ConnectorLocking(final XmlReader xmlReader) {
        this.initFromReader(xmlReader);
    }

    public ConnectorLocking() {
        this.initEmpty();
    }

    @Override
    protected void initDefaults() {
        // Every lock starts off; parsing then assigns only the flags that appear as attributes.
        this.noGroup = false;
        this.noSelect = false;
        this.noRot = false;
        this.noChangeAspect = false;
        this.noMove = false;
        this.noResize = false;
        this.noEditPoints = false;
        this.noAdjustHandles = false;
        this.noChangeArrowheads = false;
        this.noChangeShapeType = false;
    }

    @Override
    protected void initDelegates() {
        // Creates and attaches a fresh extension list through addExtLst, so it throws once a list
        // is already held.
        this.extLstFactory = new ExtensionListData.ExtLstFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ConnectorLockingElementData.AddExtLstInternal()";
            }

            @Override
            public ExtensionListData createExtLst() {
                return ConnectorLocking.this.addExtLst();
            }
        };
        // Replaces whatever list is held, without the single-list check, and needs an
        // ExtensionList3 instance because of the cast in setExtLst.
        this.extLstSetter = new ExtensionListData.ExtLstSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ConnectorLockingElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }

            @Override
            public void applyExtLst(final ExtensionListData extensionListData) {
                ConnectorLocking.this.setExtLst(extensionListData);
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(final String prefix, final XmlWriter xmlWriter, final String localName) {
        xmlWriter.writeStartElement(prefix, localName, null);
        // Example: with only noMove and noResize true, the element gets noMove="1" and
        // noResize="1" and nothing else. Because each guard already requires true, the "0" branch
        // of every ternary here is never taken.
        if (this.noGroup) {
            xmlWriter.writeAttributeString("noGrp", this.noGroup ? "1" : "0");
        }
        if (this.noSelect) {
            xmlWriter.writeAttributeString("noSelect", this.noSelect ? "1" : "0");
        }
        if (this.noRot) {
            xmlWriter.writeAttributeString("noRot", this.noRot ? "1" : "0");
        }
        if (this.noChangeAspect) {
            xmlWriter.writeAttributeString("noChangeAspect", this.noChangeAspect ? "1" : "0");
        }
        if (this.noMove) {
            xmlWriter.writeAttributeString("noMove", this.noMove ? "1" : "0");
        }
        if (this.noResize) {
            xmlWriter.writeAttributeString("noResize", this.noResize ? "1" : "0");
        }
        if (this.noEditPoints) {
            xmlWriter.writeAttributeString("noEditPoints", this.noEditPoints ? "1" : "0");
        }
        if (this.noAdjustHandles) {
            xmlWriter.writeAttributeString("noAdjustHandles", this.noAdjustHandles ? "1" : "0");
        }
        if (this.noChangeArrowheads) {
            xmlWriter.writeAttributeString("noChangeArrowheads", this.noChangeArrowheads ? "1" : "0");
        }
        if (this.noChangeShapeType) {
            xmlWriter.writeAttributeString("noChangeShapeType", this.noChangeShapeType ? "1" : "0");
        }
        // The extension list child comes only after every attribute has been written to the start
        // tag.
        if (this.extLst != null) {
            this.extLst.writeElement("a", xmlWriter, "extLst");
        }
        xmlWriter.writeEndElement();
    }

    /**
     * Hands out the delegate that replaces the extension list through setExtLst.
     */
    public final ExtensionListData.ExtLstSetter getExtLstSetter() {
        return this.extLstSetter;
    }

    /**
     * Enforces the one-list rule: it throws BaseException if a list is already held, whether that
     * list came from parsing, an earlier add or the setter.
     */
    private ExtensionListData addExtLst() {
        if (this.extLst != null) {
            throw new BaseException("Only one <extLst> element can be added.");
        }
        return this.extLst = new ExtensionList3();
    }

    private void setExtLst(final ExtensionListData extensionListData) {
        // Any ExtensionListData that is not an ExtensionList3 fails this cast with
        // ClassCastException; a null argument clears the list, so nothing is written for it.
        this.extLst = (ExtensionList3) extensionListData;
    }

    /**
     * Plain accessors follow; a value set here takes effect at the next writeElement, where a flag
     * appears only while it is true.
     */
    public final boolean isNoGroup() {
        return this.noGroup;
    }

    public final void setNoGroup(final boolean noGroup) {
        this.noGroup = noGroup;
    }

    public final boolean isNoSelect() {
        return this.noSelect;
    }

    public final void setNoSelect(final boolean noSelect) {
        this.noSelect = noSelect;
    }

    public final boolean isNoRot() {
        return this.noRot;
    }

    public final void setNoRot(final boolean noRot) {
        this.noRot = noRot;
    }

    public final boolean isNoChangeAspect() {
        return this.noChangeAspect;
    }

    public final void setNoChangeAspect(final boolean noChangeAspect) {
        this.noChangeAspect = noChangeAspect;
    }

    public final boolean isNoMove() {
        return this.noMove;
    }

    public final void setNoMove(final boolean noMove) {
        this.noMove = noMove;
    }

    public final boolean isNoResize() {
        return this.noResize;
    }

    public final void setNoResize(final boolean noResize) {
        this.noResize = noResize;
    }

    public final boolean isNoEditPoints() {
        return this.noEditPoints;
    }

    public final void setNoEditPoints(final boolean noEditPoints) {
        this.noEditPoints = noEditPoints;
    }

    public final boolean isNoAdjustHandles() {
        return this.noAdjustHandles;
    }

    public final void setNoAdjustHandles(final boolean noAdjustHandles) {
        this.noAdjustHandles = noAdjustHandles;
    }

    public final boolean isNoChangeArrowheads() {
        return this.noChangeArrowheads;
    }

    public final void setNoChangeArrowheads(final boolean noChangeArrowheads) {
        this.noChangeArrowheads = noChangeArrowheads;
    }

    public final boolean isNoChangeShapeType() {
        return this.noChangeShapeType;
    }

    public final void setNoChangeShapeType(final boolean noChangeShapeType) {
        this.noChangeShapeType = noChangeShapeType;
    }

    /**
     * Returns the held list or null, typed as the ExtensionListData base even though the field
     * holds an ExtensionList3.
     */
    public final ExtensionListData getExtLst() {
        return this.extLst;
    }

    public abstract static class ConnectorLockingFactory extends Delegate {
        public abstract ConnectorLocking createConnectorLocking();
    }

    public abstract static class ConnectorLockingDelegate extends Delegate {
    }
}
