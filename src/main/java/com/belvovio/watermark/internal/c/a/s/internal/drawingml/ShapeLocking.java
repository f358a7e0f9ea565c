/*
 * Models an XML element that has eleven boolean attributes and one recognised child, an extension
 * list. parseContent first records the element name, then reads the attributes through
 * readAttributes, then walks the children until the matching end tag; it keeps extLst and skips
 * every other child. writeElement works the other way: it writes the start tag, only the flags
 * that are true, the extension list if there is one, and the end tag. initDelegates builds
 * delegate objects that route to addExtLst and applyExtLst, so the extension list can also be
 * created or replaced after parsing, through the same extLst field.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

/**
 * Instances are mutable and keep their parsed child by reference; the list getExtLst returns is
 * the same object writeElement later serialises.
 */
public class ShapeLocking extends XmlElementBase
{
    /**
     * Each no* flag starts false and is written only when true, so a false flag and an absent
     * attribute produce the same output.
     */
    private boolean noGrp;
    private boolean noSelect;
    private boolean noRot;
    private boolean noChangeAspect;
    private boolean noMove;
    private boolean noResize;
    private boolean noEditPoints;
    private boolean noAdjustHandles;
    private boolean noChangeArrowheads;
    private boolean noChangeShapeType;
    private boolean noTextEdit;
    /**
     * Null until a child extLst is parsed, addExtLst runs, or the setter delegate supplies one;
     * writeElement leaves it out while null.
     */
    private ExtensionList3 extLst;
    /**
     * These delegate wrappers are built in initDelegates; they let outside code create or replace
     * extLst without calling the private methods.
     */
    private ExtensionListData.ExtLstFactory extLstAdder;
    private ExtensionListData.ExtLstSetter extLstSetter;

    /**
     * Positions in this table are the indices the switch statements test: 0 is the only child
     * name, and 1 to 11 are the attribute names in the order of the flag fields, so inserting or
     * reordering a name shifts every case label.
     */
    private static final NameTable NAMES =
        new NameTable(
            "extLst",
            "noGrp",
            "noSelect",
            "noRot",
            "noChangeAspect",
            "noMove",
            "noResize",
            "noEditPoints",
            "noAdjustHandles",
            "noChangeArrowheads",
            "noChangeShapeType",
            "noTextEdit");

    @Override
    protected void parseContent(XmlReader reader)
    {
        // Read before readAttributes moves the reader onto the attributes, so the end-tag test
        // compares against this element's own name.
        String startName = reader.getName();

        readAttributes(reader);

        // A self-closing element has no children and no end tag, so the loop would have no end tag
        // to stop on.
        if (reader.isEmpty())
        {
            return;
        }

        // True right after an unknown child was skipped; while it is true and wasSkipped reports
        // false, the loop runs again without calling hasMore, so the node the skip stopped on is
        // examined directly.
        boolean skipped = false;

        // Read child elements until the end tag of the start element
        while ((skipped && !reader.wasSkipped()) || reader.hasMore())
        {
            // 15: end element node
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), startName))
            {
                // Only this element's own end tag ends the scan; text and other non-element nodes
                // match neither test and are passed over by the next hasMore.
                break;
            }

            skipped = false;

            // 1: element node
            if (reader.getNodeType() == 1)
            {
                // Children are matched by local name only, so the prefix does not matter; every
                // index other than 0 goes to the default branch, including attribute names used as
                // element names.
                switch (NAMES.getIndex(reader.getLocalName()))
                {
                    case 0:
                        // The child constructor consumes the whole extLst subtree; a second extLst
                        // child replaces the first, without the error addExtLst would raise.
                        extLst = new ExtensionList3(reader);
                        break;
                    default:
                        // The unknown child and its descendants are dropped, so they do not appear
                        // when the element is written again.
                        reader.skipElement();
                        skipped = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader)
    {
        while (reader.moveToNextAttribute())
        {
            // The xmlns declaration carries no locking data and is passed over.
            if ("xmlns".equals(reader.getAttributeName()))
            {
                continue;
            }

            // Only indices 1 to 11 have cases; any other result, for example the child name extLst
            // used as an attribute, changes no flag.
            switch (NAMES.getIndex(readLocalName(reader)))
            {
                case 1:
                    // LongConverter.parseBoolean decides how the attribute text becomes a boolean;
                    // a flag whose attribute is absent keeps the value it already had.
                    noGrp = LongConverter.parseBoolean(reader.getAttributeValue());
                    break;
                case 2:
                    noSelect = LongConverter.parseBoolean(reader.getAttributeValue());
                    break;
                case 3:
                    noRot = LongConverter.parseBoolean(reader.getAttributeValue());
                    break;
                case 4:
                    noChangeAspect = LongConverter.parseBoolean(reader.getAttributeValue());
                    break;
                case 5:
                    noMove = LongConverter.parseBoolean(reader.getAttributeValue());
                    break;
                case 6:
                    noResize = LongConverter.parseBoolean(reader.getAttributeValue());
                    break;
                case 7:
                    noEditPoints = LongConverter.parseBoolean(reader.getAttributeValue());
                    break;
                case 8:
                    noAdjustHandles = LongConverter.parseBoolean(reader.getAttributeValue());
                    break;
                case 9:
                    noChangeArrowheads = LongConverter.parseBoolean(reader.getAttributeValue());
                    break;
                case 10:
                    noChangeShapeType = LongConverter.parseBoolean(reader.getAttributeValue());
                    break;
                case 11:
                    noTextEdit = LongConverter.parseBoolean(reader.getAttributeValue());
                    break;
            }
        }

        // Moves the reader from the last attribute back to the element node, so the isEmpty check
        // and the child loop in parseContent start from the element.
        reader.moveToElement();
    }

    public ShapeLocking(XmlReader reader)
    {
        initFromReader(reader);
    }

    public ShapeLocking()
    {
        initEmpty();
    }

    /**
     * Every flag false matches what writeElement omits, so an instance with these defaults writes
     * an element with no attributes; extLst is not touched here.
     */
    @Override
    protected void initDefaults()
    {
        noGrp = false;

        noSelect = false;

        noRot = false;

        noChangeAspect = false;

        noMove = false;

        noResize = false;

        noEditPoints = false;

        noAdjustHandles = false;

        noChangeArrowheads = false;

        noChangeShapeType = false;

        noTextEdit = false;
    }

    @Override
    protected void initDelegates()
    {
        // Each createExtLst call goes to addExtLst, so it throws once extLst is set, whether by
        // parsing or by an earlier call.
        extLstAdder = new ExtensionListData.ExtLstFactory()
        {
            @Override
            public String getDelegateId()
            {
                // Fixed identifier this delegate reports; nothing in this class reads it.
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapeLockingElementData.AddExtLstInternal()";
            }

            @Override
            public ExtensionListData createExtLst()
            {
                return addExtLst();
            }
        };

        // Unlike the factory, this path replaces extLst with whatever list it is given and
        // performs no one-instance check.
        extLstSetter = new ExtensionListData.ExtLstSetter()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ShapeLockingElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }

            @Override
            public void applyExtLst(ExtensionListData extensionList)
            {
                // The qualified this is needed because an unqualified call would resolve to this
                // anonymous class's own applyExtLst and call itself.
                ShapeLocking.this.applyExtLst(extensionList);
            }
        };
    }

    /**
     * No extra empty-state setup: a new instance already has every flag false and extLst null.
     */
    @Override
    protected void initEmptyState()
    {
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String localName)
    {
        // Attributes have to follow the start tag before any child element is written, which is
        // why all the flags come before extLst.
        writer.writeStartElement(ns, localName, null);

        // Only true flags are written, and always as "1"; for example noMove true and noRot false
        // gives noMove="1" and no noRot attribute.
        if (noGrp != false)
        {
            writer.writeAttributeString("noGrp", noGrp ? "1" : "0");
        }

        if (noSelect != false)
        {
            writer.writeAttributeString("noSelect", noSelect ? "1" : "0");
        }

        if (noRot != false)
        {
            writer.writeAttributeString("noRot", noRot ? "1" : "0");
        }

        if (noChangeAspect != false)
        {
            writer.writeAttributeString("noChangeAspect", noChangeAspect ? "1" : "0");
        }

        if (noMove != false)
        {
            writer.writeAttributeString("noMove", noMove ? "1" : "0");
        }

        if (noResize != false)
        {
            writer.writeAttributeString("noResize", noResize ? "1" : "0");
        }

        if (noEditPoints != false)
        {
            writer.writeAttributeString("noEditPoints", noEditPoints ? "1" : "0");
        }

        if (noAdjustHandles != false)
        {
            writer.writeAttributeString("noAdjustHandles", noAdjustHandles ? "1" : "0");
        }

        if (noChangeArrowheads != false)
        {
            writer.writeAttributeString("noChangeArrowheads", noChangeArrowheads ? "1" : "0");
        }

        if (noChangeShapeType != false)
        {
            writer.writeAttributeString("noChangeShapeType", noChangeShapeType ? "1" : "0");
        }

        if (noTextEdit != false)
        {
            writer.writeAttributeString("noTextEdit", noTextEdit ? "1" : "0");
        }

        if (extLst != null)
        {
            // The child always gets prefix "a" and local name extLst, whatever ns and localName
            // were passed for this element.
            extLst.writeElement("a", writer, "extLst");
        }

        writer.writeEndElement();
    }

    public final ExtensionListData.ExtLstSetter getExtLstSetter()
    {
        return extLstSetter;
    }

    private ExtensionListData addExtLst()
    {
        if (extLst != null)
        {
            // Throws instead of replacing, so this path never silently drops a list that was
            // parsed or added earlier.
            throw new BaseException("Only one <extLst> element can be added.");
        }

        extLst = new ExtensionList3();

        return extLst;
    }

    private void applyExtLst(ExtensionListData extensionList)
    {
        // The cast accepts an ExtensionList3 or null (null clears the list); any other
        // ExtensionListData subtype throws ClassCastException.
        extLst = (ExtensionList3)extensionList;
    }

    public final boolean getNoGrp()
    {
        return noGrp;
    }

    /**
     * Setting a flag to false removes its attribute from the next writeElement output.
     */
    public final void setNoGrp(boolean noGrp)
    {
        this.noGrp = noGrp;
    }

    public final boolean getNoSelect()
    {
        return noSelect;
    }

    public final void setNoSelect(boolean noSelect)
    {
        this.noSelect = noSelect;
    }

    public final boolean getNoRot()
    {
        return noRot;
    }

    public final void setNoRot(boolean noRot)
    {
        this.noRot = noRot;
    }

    public final boolean getNoChangeAspect()
    {
        return noChangeAspect;
    }

    public final void setNoChangeAspect(boolean noChangeAspect)
    {
        this.noChangeAspect = noChangeAspect;
    }

    public final boolean getNoMove()
    {
        return noMove;
    }

    public final void setNoMove(boolean noMove)
    {
        this.noMove = noMove;
    }

    public final boolean getNoResize()
    {
        return noResize;
    }

    public final void setNoResize(boolean noResize)
    {
        this.noResize = noResize;
    }

    public final boolean getNoEditPoints()
    {
        return noEditPoints;
    }

    public final void setNoEditPoints(boolean noEditPoints)
    {
        this.noEditPoints = noEditPoints;
    }

    public final boolean getNoAdjustHandles()
    {
        return noAdjustHandles;
    }

    public final void setNoAdjustHandles(boolean noAdjustHandles)
    {
        this.noAdjustHandles = noAdjustHandles;
    }

    public final boolean getNoChangeArrowheads()
    {
        return noChangeArrowheads;
    }

    public final void setNoChangeArrowheads(boolean noChangeArrowheads)
    {
        this.noChangeArrowheads = noChangeArrowheads;
    }

    public final boolean getNoChangeShapeType()
    {
        return noChangeShapeType;
    }

    public final void setNoChangeShapeType(boolean noChangeShapeType)
    {
        this.noChangeShapeType = noChangeShapeType;
    }

    public final boolean getNoTextEdit()
    {
        return noTextEdit;
    }

    public final void setNoTextEdit(boolean noTextEdit)
    {
        this.noTextEdit = noTextEdit;
    }

    /**
     * Returns the live list, so changes made through it appear in the next writeElement output.
     */
    public final ExtensionListData getExtLst()
    {
        return extLst;
    }

    /**
     * Abstract delegate whose implementations supply a ShapeLocking from create.
     */
    public static abstract class Creator extends Delegate
    {
        public abstract ShapeLocking create();
    }

    public static abstract class Updater extends Delegate
    {
    }
}
