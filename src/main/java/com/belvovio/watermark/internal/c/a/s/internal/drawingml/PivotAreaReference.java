/*
 * Holds one pivot area reference element: unsigned field and count numbers, a selected flag and
 * fourteen other boolean flags, a list of index children and an optional extension list. Parsing
 * reads the attributes first and then walks the child nodes. It turns each x child into an
 * IndexElement and an extLst child into an ExtensionList, and skips anything else. Writing emits
 * only attributes that differ from the defaults set in initDefaults, then every index under the
 * name x, and finally extLst. A read followed by a write therefore drops unknown children and
 * places extLst after the indexes.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

import java.util.Iterator;

public class PivotAreaReference extends XmlElementBase {
    /**
     * Unsigned 32-bit value held in a long. 4294967295 is both the default and the largest such
     * value, and it means the attribute is left out on write.
     */
    private long field;
    /**
     * Same range and default rule as field.
     */
    private long count;
    /**
     * Defaults to true, so unlike every other flag it is written only when false.
     */
    private boolean selected;
    private boolean byPosition;
    private boolean relative;
    private boolean defaultSubtotal;
    private boolean sumSubtotal;
    private boolean countASubtotal;
    private boolean avgSubtotal;
    private boolean maxSubtotal;
    private boolean minSubtotal;
    private boolean productSubtotal;
    private boolean countSubtotal;
    private boolean stdDevSubtotal;
    private boolean stdDevPSubtotal;
    private boolean varSubtotal;
    private boolean varPSubtotal;
    /**
     * Index children in the order they were read. initDefaults creates this list, and parseContent
     * needs it to exist before it can add items.
     */
    private ResizableList<IndexElement> indexes;
    /**
     * Stays null unless an extLst child is read or setExtLst is called. A later extLst child
     * replaces an earlier one.
     */
    private ExtensionList extLst;
    /**
     * Created in initDelegates. Each delegate carries a fixed id string, and only the ExtLst
     * setter delegate also forwards a call.
     */
    private IndexElement.AddDelegate addIndexDelegate;
    private IndexElement.AppendDelegate appendIndexDelegate;
    private ExtensionList.AddDelegate addExtLstDelegate;
    private ExtensionList.SetDelegate setExtLstDelegate;

    public abstract static class AddDelegate extends Delegate {
    }

    public abstract static class AppendDelegate extends Delegate {
    }

    public PivotAreaReference(XmlReader reader) {
        initFromReader(reader);
    }

    public PivotAreaReference() {
        initEmpty();
    }

    @Override
    protected void parseContent(XmlReader reader) {
        // Captured before the attributes are visited, because once the reader moves onto an
        // attribute getLocalName returns that attribute's name. It is compared later to find this
        // element's own closing node.
        String targetDepth = reader.getLocalName();
        this.readAttributes(reader);

        // A self-closing element has no child nodes, so nothing more is read after its attributes.
        if (reader.isEmptyElement()) {
            return;
        }

        boolean content = false;
        while (true) {
            // after a skip the reader already stands on the next node
            if ((!content || reader.isEof()) && !reader.read()) {
                break;
            }
            // A node of type 15 carrying this element's own name stops the loop and leaves the
            // reader on it. Type 15 nodes with other names do not end the loop.
            if ((reader.getNodeType() == 15) && StringHelper.equals(reader.getLocalName(), targetDepth)) {
                break;
            }

            content = false;

            // Only nodes of type 1 are dispatched. Any other node type is passed over by the next
            // read.
            if (reader.getNodeType() == 1) {
                switch (NAMES.indexOf(reader.getLocalName())) {
                    // Position 0 in NAMES is x. Each x child becomes an IndexElement built from
                    // the reader and is appended, so document order is kept.
                    case 0: {
                        IndexElement item = new IndexElement(reader);
                        this.indexes.addItem(item);
                        break;
                    }
                    // Position 1 is extLst. Because this is a plain assignment, only the last
                    // extLst child survives.
                    case 1: {
                        this.extLst = new ExtensionList(reader);
                        break;
                    }
                    // Any other name is skipped whole, including the attribute names that share
                    // the same table. Setting content tells the loop that the reader has already
                    // advanced.
                    default: {
                        reader.skip();
                        content = true;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Visits every attribute, ignores those with the xmlns prefix, and switches on the position of
     * the readLocalName result in the shared NAMES table. Positions 2 to 18 are the attribute
     * names. An attribute named x or extLst therefore matches no case and is ignored, like any
     * unknown name.
     */
    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }

            switch (NAMES.indexOf(this.readLocalName(reader))) {
                case 2:
                    // The mask keeps only the low 32 bits, so the stored long lies between 0 and
                    // 4294967295.
                    this.field = LongConverter.parseUInt32(reader.getValue()) & 0xFFFFFFFFL;
                    break;
                case 3:
                    this.count = LongConverter.parseUInt32(reader.getValue()) & 0xFFFFFFFFL;
                    break;
                case 4:
                    this.selected = LongConverter.parseBoolean(reader.getValue());
                    break;
                case 5:
                    this.byPosition = LongConverter.parseBoolean(reader.getValue());
                    break;
                case 6:
                    this.relative = LongConverter.parseBoolean(reader.getValue());
                    break;
                case 7:
                    this.defaultSubtotal = LongConverter.parseBoolean(reader.getValue());
                    break;
                case 8:
                    this.sumSubtotal = LongConverter.parseBoolean(reader.getValue());
                    break;
                case 9:
                    this.countASubtotal = LongConverter.parseBoolean(reader.getValue());
                    break;
                case 10:
                    this.avgSubtotal = LongConverter.parseBoolean(reader.getValue());
                    break;
                case 11:
                    this.maxSubtotal = LongConverter.parseBoolean(reader.getValue());
                    break;
                case 12:
                    this.minSubtotal = LongConverter.parseBoolean(reader.getValue());
                    break;
                case 13:
                    this.productSubtotal = LongConverter.parseBoolean(reader.getValue());
                    break;
                case 14:
                    this.countSubtotal = LongConverter.parseBoolean(reader.getValue());
                    break;
                case 15:
                    this.stdDevSubtotal = LongConverter.parseBoolean(reader.getValue());
                    break;
                case 16:
                    this.stdDevPSubtotal = LongConverter.parseBoolean(reader.getValue());
                    break;
                case 17:
                    this.varSubtotal = LongConverter.parseBoolean(reader.getValue());
                    break;
                case 18:
                    this.varPSubtotal = LongConverter.parseBoolean(reader.getValue());
                    break;
            }
        }

        // Returns the reader from the last attribute to the element itself. The isEmptyElement
        // check and the child loop in parseContent depend on this.
        reader.moveToElement();
    }

    @Override
    protected void initDelegates() {
        this.addIndexDelegate = new IndexElement.AddDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_PivotAreaReferenceElementData.AddXInternal()";
            }
        };
        this.appendIndexDelegate = new IndexElement.AppendDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_PivotAreaReferenceElementData.AppendXInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_IndexElementData)";
            }
        };
        this.addExtLstDelegate = new ExtensionList.AddDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_PivotAreaReferenceElementData.AddExtLstInternal()";
            }
        };
        this.setExtLstDelegate = new ExtensionList.SetDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_PivotAreaReferenceElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_ExtensionListElementData)";
            }

            // Lets holders of this delegate replace extLst on the enclosing instance, although
            // that setter is private.
            @Override
            public void setExtLst(ExtensionList value) {
                PivotAreaReference.this.setExtLst(value);
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    protected void initDefaults() {
        this.field = 4294967295L;
        this.count = 4294967295L;
        this.selected = true;
        this.byPosition = false;
        this.relative = false;
        this.defaultSubtotal = false;
        this.sumSubtotal = false;
        this.countASubtotal = false;
        this.avgSubtotal = false;
        this.maxSubtotal = false;
        this.minSubtotal = false;
        this.productSubtotal = false;
        this.countSubtotal = false;
        this.stdDevSubtotal = false;
        this.stdDevPSubtotal = false;
        this.varSubtotal = false;
        this.varPSubtotal = false;
        this.indexes = new ResizableList<IndexElement>();
    }

    @Override
    public void writeElement(String ns, XmlWriter writer, String localName) {
        // All attributes are written right after the start element and before any child.
        writer.writeStartElement(ns, localName, null);
        // The mask compares only the low 32 bits. A value of 4294967295 is treated as unset and no
        // field attribute is written, while any other value, such as 7, is formatted with
        // formatLong.
        if ((this.field & 0xFFFFFFFFL) != 4294967295L) {
            writer.writeAttributeString("field", LongConverter.formatLong(this.field));
        }
        if ((this.count & 0xFFFFFFFFL) != 4294967295L) {
            writer.writeAttributeString("count", LongConverter.formatLong(this.count));
        }
        // Only the false case reaches this call, so selected is always written as "0" here.
        if (!this.selected) {
            writer.writeAttributeString("selected", this.selected ? "1" : "0");
        }
        // The remaining flags are written as "1" only when true, since false is their default.
        if (this.byPosition) {
            writer.writeAttributeString("byPosition", this.byPosition ? "1" : "0");
        }
        if (this.relative) {
            writer.writeAttributeString("relative", this.relative ? "1" : "0");
        }
        if (this.defaultSubtotal) {
            writer.writeAttributeString("defaultSubtotal", this.defaultSubtotal ? "1" : "0");
        }
        if (this.sumSubtotal) {
            writer.writeAttributeString("sumSubtotal", this.sumSubtotal ? "1" : "0");
        }
        if (this.countASubtotal) {
            writer.writeAttributeString("countASubtotal", this.countASubtotal ? "1" : "0");
        }
        if (this.avgSubtotal) {
            writer.writeAttributeString("avgSubtotal", this.avgSubtotal ? "1" : "0");
        }
        if (this.maxSubtotal) {
            writer.writeAttributeString("maxSubtotal", this.maxSubtotal ? "1" : "0");
        }
        if (this.minSubtotal) {
            writer.writeAttributeString("minSubtotal", this.minSubtotal ? "1" : "0");
        }
        if (this.productSubtotal) {
            writer.writeAttributeString("productSubtotal", this.productSubtotal ? "1" : "0");
        }
        if (this.countSubtotal) {
            writer.writeAttributeString("countSubtotal", this.countSubtotal ? "1" : "0");
        }
        if (this.stdDevSubtotal) {
            writer.writeAttributeString("stdDevSubtotal", this.stdDevSubtotal ? "1" : "0");
        }
        if (this.stdDevPSubtotal) {
            writer.writeAttributeString("stdDevPSubtotal", this.stdDevPSubtotal ? "1" : "0");
        }
        if (this.varSubtotal) {
            writer.writeAttributeString("varSubtotal", this.varSubtotal ? "1" : "0");
        }
        if (this.varPSubtotal) {
            writer.writeAttributeString("varPSubtotal", this.varPSubtotal ? "1" : "0");
        }

        // Indexes are written in list order, each under the ssml prefix with local name x. The
        // finally block disposes the iterator if it is Disposable, even when a write throws.
        Iterator iterator = this.indexes.getEnumerator();
        try {
            while (iterator.hasNext()) {
                ((IndexElement) iterator.next()).writeElement("ssml", writer, "x");
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // extLst comes after every index and is left out entirely when null.
        if (this.extLst != null) {
            this.extLst.writeElement("ssml", writer, "extLst");
        }

        writer.writeEndElement();
    }

    /**
     * Private, so within this class it is reached only through the setExtLst delegate. It replaces
     * any parsed extLst, and passing null removes it from the output.
     */
    private void setExtLst(ExtensionList value) {
        this.extLst = value;
    }

    /**
     * One table serves both the child names (positions 0 and 1) and the attribute names (2 to 18).
     * The case numbers in parseContent and readAttributes depend on this order, so inserting a
     * name shifts every later case.
     */
    private static final NameTable NAMES =
            new NameTable("x", "extLst", "field", "count", "selected",
                    "byPosition", "relative", "defaultSubtotal", "sumSubtotal",
                    "countASubtotal", "avgSubtotal", "maxSubtotal", "minSubtotal",
                    "productSubtotal", "countSubtotal", "stdDevSubtotal", "stdDevPSubtotal",
                    "varSubtotal", "varPSubtotal");
}
