/*
 * Reads one scenario element from an XML reader into fields and writes it back to an XML writer.
 * readAttributes fills the name, the two flags, the count, the user and the comment. parseContent
 * adds each inputCells child to a list, and writeElement emits the same attributes followed by
 * those children. The static attributeNames table serves both lookups, so its order fixes the case
 * numbers in both switches. initDefaults sets the absent markers (false flags, the unsigned 32-bit
 * maximum for count) that writeElement tests to decide which optional attributes to leave out.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

import java.util.Iterator;

public class ScenarioElement extends XmlElementBase {
    private String sheetName;

    private boolean locked;

    private boolean hidden;

    /**
     * Kept in a long so the full unsigned 32-bit range 0..4294967295 fits without going negative.
     */
    private long count;

    private String user;

    private String comment;

    /**
     * Filled in document order by parseContent and written back in the same order by writeElement.
     */
    private ResizableList<InputCellsElement> inputCells;

    /**
     * Shared by attribute and child-element lookup: index 0 is the child name inputCells and
     * indexes 1 to 6 are the attributes, as set in the static block.
     */
    private static final NameTable attributeNames;

    /**
     * Walks every attribute of the current element, passing over namespace declarations (prefix
     * xmlns) and any name whose index has no case, index 0 included; a repeated attribute
     * overwrites the earlier value.
     */
    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if (!("xmlns".equals(reader.getPrefix()))) {
                switch (attributeNames.indexOf(readLocalName(reader))) {

                    case 1:
                        this.sheetName = reader.getValue();
                        break;

                    case 2:
                        this.locked = LongConverter.toBoolean(reader.getValue());
                        break;

                    case 3:
                        this.hidden = LongConverter.toBoolean(reader.getValue());
                        break;

                    case 4:
                        // The mask keeps the low 32 bits, so a parsed result of -1 becomes
                        // 4294967295; that equals the absent marker, so such a count is not
                        // written back.
                        this.count = LongConverter.toUInt32(reader.getValue()) & 0xffffffffL;
                        break;

                    case 5:
                        this.user = reader.getValue();
                        break;

                    case 6:
                        this.comment = reader.getValue();
                        break;

                }
            }
        }
        // Returns the reader from the last attribute to the element node, which parseContent needs
        // before it calls isEmptyElement and starts reading children.
        reader.moveToElement();
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    protected void initDefaults() {
        this.locked = false;
        this.hidden = false;
        // unsigned 32-bit maximum marks an absent count
        this.count = 4294967295L;
        // A fresh empty list, so writeElement can iterate without a null check even when no child
        // was read.
        this.inputCells = new ResizableList<InputCellsElement>();
    }

    @Override
    protected void parseContent(XmlReader reader) {
        // Captured so the loop can recognise this element's own end tag by local name.
        String elementName = reader.getLocalName();
        readAttributes(reader);
        // A self-closing element has no children and no end tag, so the loop must not run; the
        // list stays empty.
        if (reader.isEmptyElement()) {
            return;
        }
        boolean skipRead = false;
        // after a skipped child the reader already stands on the next node; stop at the matching end element
        while ((skipRead && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), elementName))) {
            skipRead = false;
            // Only nodes of type 1 are dispatched by name; every other node is passed over by the
            // next read.
            if (reader.getNodeType() == 1) {
                switch (attributeNames.indexOf(reader.getLocalName())) {

                    case 0: {
                        // The child is built from the same reader, which it advances; skipRead
                        // stays false, so the loop calls read() next.
                        InputCellsElement child = new InputCellsElement(reader);
                        this.inputCells.addItem(child);
                    }
                    break;

                    default:
                        // Any other child, including table names that are attributes here, is
                        // skipped whole; skip() already moves to the following node, so skipRead
                        // stops the loop from reading again and losing that node.
                        reader.skip();
                        skipRead = true;
                        break;

                }
            }
        }
    }

    @Override
    protected void initDelegates() {
        // Each delegate only supplies a fixed identifier string through getDelegateId.
        this.addInputCellsDelegate = new InputCellsElement.InputCellsAddDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_ScenarioElementData.AddInputCellsInternal()";
            }
        };
        this.appendInputCellsDelegate = new InputCellsElement.InputCellsAppendDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_ScenarioElementData.AppendInputCellsInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_InputCellsElementData)";
            }
        };
    }

    private InputCellsElement.InputCellsAddDelegate addInputCellsDelegate;

    private InputCellsElement.InputCellsAppendDelegate appendInputCellsDelegate;

    public ScenarioElement(XmlReader reader) {
        super();
        initFromReader(reader);
    }

    public ScenarioElement() {
        super();
        initEmpty();
    }

    @Override
    public void writeElement(String nsPrefix, XmlWriter xmlWriter, String elementName) {
        // The name attribute is written unconditionally, unlike the optional ones below.
        xmlWriter.writeStartElement(nsPrefix, elementName, null);
        xmlWriter.writeAttributeString("name", this.sheetName);
        // Flags are written only when true, matching the false default, so inside the guard the
        // ternary always yields 1.
        if (this.locked) {
            xmlWriter.writeAttributeString("locked", this.locked ? "1" : "0");
        }
        if (this.hidden) {
            xmlWriter.writeAttributeString("hidden", this.hidden ? "1" : "0");
        }
        // Count is left out when it equals the absent marker: the default 4294967295 writes
        // nothing, while 3 writes count="3".
        if ((this.count & 0xffffffffL) != 4294967295L) {
            xmlWriter.writeAttributeString("count", LongConverter.formatUInt32(this.count));
        }
        if (this.user != null) {
            xmlWriter.writeAttributeString("user", this.user);
        }
        if (this.comment != null) {
            xmlWriter.writeAttributeString("comment", this.comment);
        }
        Iterator<InputCellsElement> enumerator = this.inputCells.getEnumerator();
        try {
            while (enumerator.hasNext()) {
                InputCellsElement child = enumerator.next();
                // Children always use the ssml prefix and the inputCells name, whatever prefix
                // this element was written with.
                child.writeElement("ssml", xmlWriter, "inputCells");
            }
        } finally {
            // The finally block disposes the iterator if it is Disposable, even when a child write
            // throws.
            if (TypeUtils.isInstanceOf(enumerator, Disposable.class)) {
                ((Disposable) enumerator).dispose();
            }
        }
        xmlWriter.writeEndElement();
    }

    /**
     * Empty abstract delegate types that add no members beyond Delegate.
     */
    public abstract static class ScenarioAppendInputCellsDelegate extends Delegate {
    }

    public abstract static class ScenarioAddInputCellsDelegate extends Delegate {
    }

    static {
        // Position in this table is the case number used by readAttributes and parseContent, so
        // reordering changes both switches.
        attributeNames = new NameTable("inputCells", "name",
                "locked", "hidden", "count", "user", "comment");
    }
}
