/*
 * Represents a set of eleven boolean picture lock flags plus an optional extLst child.
 * readAttributes fills the flags from attributes and parseContent reads an extLst child as
 * ExtensionList3; writeElement writes only the flags that are true, then the child. Outside code
 * can create the child through the factory delegate, which refuses a second one, or replace it
 * through the setter delegate. One name table serves both lookups: index 0 is the child element
 * name and indices 1 to 11 are the attribute names in field order.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.exceptions.BaseException;

public class PictureLocksData extends XmlElementBase {
    private static final NameTable lockAttributes;
    /**
     * Null until an extLst child is parsed, created through createExtLst or assigned through the
     * setter delegate; writeElement leaves it out while null.
     */
    private ExtensionList3 extLst;
    private ExtensionListData.ExtLstFactory extLstFactory;
    private ExtensionListData.ExtLstSetter extLstSetter;
    /**
     * Read from and written as attribute noGrp; each flag below likewise maps to the attribute of
     * its own name, except noRotate, which uses noRot.
     */
    private boolean noGroup;
    private boolean noSelect;
    private boolean noRotate;
    private boolean noChangeAspect;
    private boolean noMove;
    private boolean noResize;
    private boolean noEditPoints;
    private boolean noAdjustHandles;
    private boolean noChangeArrowheads;
    private boolean noChangeShapeType;
    private boolean noCrop;

    static {
        lockAttributes = new NameTable("extLst", "noGrp", "noSelect", "noRot", "noChangeAspect", "noMove",
                "noResize", "noEditPoints", "noAdjustHandles", "noChangeArrowheads",
                "noChangeShapeType", "noCrop");
    }

    public PictureLocksData(XmlReader reader) {
        super();
        initFromReader(reader);
    }

    public PictureLocksData() {
        initEmpty();
    }

    @Override
    protected void parseContent(XmlReader reader) {
        // Kept so the loop below stops at this element's own end tag rather than at the end tag of
        // a child.
        String name = reader.getLocalName();
        readAttributes(reader);
        // A self-closing element has no end tag, so looping here would read into the siblings that
        // follow it.
        if (reader.isEmptyElement()) {
            return;
        }

        // after skip() the reader already stands on the next node, so it is only read when nothing was skipped;
        // node type 1 is an element start, 15 an element end
        boolean needsNextNode = false;
        // The loop ends on the end tag named like this element, or when the reader has nothing
        // more to read.
        while ((needsNextNode && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), name))) {
            needsNextNode = false;
            if (reader.getNodeType() == 1) {
                switch (lockAttributes.indexOf(reader.getLocalName())) {
                    case 0:
                        // A second extLst child replaces the first here, whereas createExtLst
                        // throws on a second one.
                        ExtensionList3 extensionList3 = new ExtensionList3(reader);
                        extLst = extensionList3;
                        break;
                    default:
                        reader.skip();
                        needsNextNode = true;
                        break;
                }
            }
        }
    }

    @Override
    protected void initDefaults() {
        // All flags start false, which is also the state in which writeElement leaves their
        // attributes out.
        noGroup = false;
        noSelect = false;
        noRotate = false;
        noChangeAspect = false;
        noMove = false;
        noResize = false;
        noEditPoints = false;
        noAdjustHandles = false;
        noChangeArrowheads = false;
        noChangeShapeType = false;
        noCrop = false;
    }

    @Override
    protected void initDelegates() {
        // getDelegateId returns a fixed identifier string; createExtLst forwards to the outer
        // method, so the one-child check is made there.
        extLstFactory = new ExtensionListData.ExtLstFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_PictureLockingElementData.AddExtLstInternal()";
            }

            @Override
            public ExtensionListData createExtLst() {
                return PictureLocksData.this.createExtLst();
            }
        };

        // Lets outside code put an existing list in place of extLst; the argument must be an
        // ExtensionList3 or null, since assignExtLst casts it.
        extLstSetter = new ExtensionListData.ExtLstSetter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_PictureLockingElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }

            @Override
            public void applyExtLst(ExtensionListData uc) {
                assignExtLst(uc);
            }
        };
    }

    @Override
    protected void initEmptyState() {

    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String elementName) {

        writer.writeStartElement(prefix, elementName, null);
        // Each flag is written only when true, so the conditional inside always yields "1" and a
        // false flag writes no attribute; for example, with only noMove and noCrop set the element
        // gets noMove="1" noCrop="1".
        if (noGroup) {
            writer.writeAttributeString("noGrp", noGroup ? "1" : "0");
        }
        if (noSelect) {
            writer.writeAttributeString("noSelect", noSelect ? "1" : "0");
        }
        if (noRotate) {
            writer.writeAttributeString("noRot", noRotate ? "1" : "0");
        }
        if (noChangeAspect) {
            writer.writeAttributeString("noChangeAspect", noChangeAspect ? "1" : "0");
        }
        if (noMove) {
            writer.writeAttributeString("noMove", noMove ? "1" : "0");
        }
        if (noResize) {
            writer.writeAttributeString("noResize", noResize ? "1" : "0");
        }
        if (noEditPoints) {
            writer.writeAttributeString("noEditPoints", noEditPoints ? "1" : "0");
        }
        if (noAdjustHandles) {
            writer.writeAttributeString("noAdjustHandles", noAdjustHandles ? "1" : "0");
        }
        if (noChangeArrowheads) {
            writer.writeAttributeString("noChangeArrowheads", noChangeArrowheads ? "1" : "0");
        }
        if (noChangeShapeType) {
            writer.writeAttributeString("noChangeShapeType", noChangeShapeType ? "1" : "0");
        }
        if (noCrop) {
            writer.writeAttributeString("noCrop", noCrop ? "1" : "0");
        }
        // The child comes after all attributes, since an XML writer takes attributes only before
        // the element gets content.
        if (extLst != null) {
            extLst.writeElement("a", writer, "extLst");
        }
        writer.writeEndElement();
    }

    private void readAttributes(XmlReader reader) {

        while (reader.moveToNextAttribute()) {

            // Namespace declarations arrive as attributes with the xmlns prefix and hold no lock
            // flag.
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }

            // Index 0 is the extLst element name, so an attribute of that name falls to the
            // default branch; unknown attributes are ignored too.
            switch (lockAttributes.indexOf(readLocalName(reader))) {
                case 1:
                    // LongConverter.toBoolean turns the attribute text into the flag; each case
                    // below does the same for its own attribute.
                    noGroup = LongConverter.toBoolean(reader.getValue());
                    break;
                case 2:
                    noSelect = LongConverter.toBoolean(reader.getValue());
                    break;
                case 3:
                    noRotate = LongConverter.toBoolean(reader.getValue());
                    break;
                case 4:
                    noChangeAspect = LongConverter.toBoolean(reader.getValue());
                    break;
                case 5:
                    noMove = LongConverter.toBoolean(reader.getValue());
                    break;
                case 6:
                    noResize = LongConverter.toBoolean(reader.getValue());
                    break;
                case 7:
                    noEditPoints = LongConverter.toBoolean(reader.getValue());
                    break;
                case 8:
                    noAdjustHandles = LongConverter.toBoolean(reader.getValue());
                    break;
                case 9:
                    noChangeArrowheads = LongConverter.toBoolean(reader.getValue());
                    break;
                case 10:
                    noChangeShapeType = LongConverter.toBoolean(reader.getValue());
                    break;
                case 11:
                    noCrop = LongConverter.toBoolean(reader.getValue());
                    break;
                default:
                    break;
            }
        }
        // Puts the reader back on the element so parseContent can check isEmptyElement and read
        // its children.
        reader.moveToElement();
    }

    public final ExtensionListData.ExtLstSetter getExtLstSetter() {
        return extLstSetter;
    }

    /**
     * Creates a new empty ExtensionList3, stores it and returns it for the caller to fill; throws
     * BaseException if one already exists, whether parsed, created or assigned.
     */
    private ExtensionListData createExtLst() {
        if (extLst != null) {
            throw new BaseException("Only one <extLst> element can be added.");
        }
        extLst = new ExtensionList3();
        return extLst;
    }

    /**
     * Overwrites any existing list without the check createExtLst makes; passing null removes the
     * child from the output.
     */
    private void assignExtLst(ExtensionListData uc) {
        extLst = (ExtensionList3)uc;
    }

    public final boolean isNoGroup() {
        return noGroup;
    }

    /**
     * Setters change only the field; the next writeElement call picks the new value up.
     */
    public final void setNoGroup(boolean value) {
        noGroup = value;
    }

    public final boolean isNoSelect() {
        return noSelect;
    }

    public final void setNoSelect(boolean value) {
        noSelect = value;
    }

    public final boolean isNoRotate() {
        return noRotate;
    }

    public final void setNoRotate(boolean value) {
        noRotate = value;
    }

    public final boolean isNoChangeAspect() {
        return noChangeAspect;
    }

    public final void setNoChangeAspect(boolean value) {
        noChangeAspect = value;
    }

    public final boolean isNoMove() {
        return noMove;
    }

    public final void setNoMove(boolean value) {
        noMove = value;
    }

    public final boolean isNoResize() {
        return noResize;
    }

    public final void setNoResize(boolean value) {
        noResize = value;
    }

    public final boolean isNoEditPoints() {
        return noEditPoints;
    }

    public final void setNoEditPoints(boolean value) {
        noEditPoints = value;
    }

    public final boolean isNoAdjustHandles() {
        return noAdjustHandles;
    }

    public final void setNoAdjustHandles(boolean value) {
        noAdjustHandles = value;
    }

    public final boolean isNoChangeArrowheads() {
        return noChangeArrowheads;
    }

    public final void setNoChangeArrowheads(boolean value) {
        noChangeArrowheads = value;
    }

    public final boolean isNoChangeShapeType() {
        return noChangeShapeType;
    }

    public final void setNoChangeShapeType(boolean value) {
        noChangeShapeType = value;
    }

    public final boolean isNoCrop() {
        return noCrop;
    }

    public final void setNoCrop(boolean value) {
        noCrop = value;
    }

    public final ExtensionListData getExtLst() {
        return extLst;
    }

    public abstract static class ExtLstSetterBase extends Delegate {
    }

    public abstract static class ExtLstCreator extends Delegate {

        public abstract PictureLocksData createInstance();

    }
}
