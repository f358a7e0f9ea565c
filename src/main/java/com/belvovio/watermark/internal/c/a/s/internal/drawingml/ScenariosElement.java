/*
 * Reads a scenarios container element and writes it back. readAttributes takes the current, show
 * and sqref attributes. parseContent builds a ScenarioElement from the same reader for each
 * scenario child and keeps the children in order, and writeElement emits the optional attributes
 * and then each child. The static attributeNames table is shared by both lookups, with the child
 * name at index 0 and the attributes at 1 to 3. current and show use the unsigned 32-bit maximum
 * set by initDefaults as their not-present marker.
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

public class ScenariosElement extends XmlElementBase {
    /**
     * Unsigned 32-bit value held in a long; it is masked on read and compared masked on write.
     */
    private long current;

    private long show;

    /**
     * Kept as the raw attribute text; null means the attribute was absent, and it is then not
     * written.
     */
    private String sqref;

    /**
     * Scenarios in document order; created empty by initDefaults, so writeElement never sees null.
     */
    private ResizableList<ScenarioElement> scenarios;

    private static final NameTable attributeNames;

    /**
     * Attribute names are matched by local name through readLocalName; xmlns-prefixed declarations
     * and unmatched names, including the child name at index 0, are ignored.
     */
    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if (!("xmlns".equals(reader.getPrefix()))) {
                switch (attributeNames.indexOf(readLocalName(reader))) {

                    case 1:
                        // Masking to the low 32 bits maps a parsed -1 to 4294967295, the absent
                        // marker, so that value is dropped on write; show is handled the same way.
                        this.current = LongConverter.toUInt32(reader.getValue()) & 0xffffffffL;
                        break;

                    case 2:
                        this.show = LongConverter.toUInt32(reader.getValue()) & 0xffffffffL;
                        break;

                    case 3:
                        this.sqref = reader.getValue();
                        break;

                }
            }
        }
        // Puts the reader back on the element so isEmptyElement and the child loop in parseContent
        // start from it.
        reader.moveToElement();
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    protected void initDefaults() {
        // unsigned 32-bit maximum marks an absent value
        this.current = 4294967295L;
        this.show = 4294967295L;
        this.scenarios = new ResizableList<ScenarioElement>();
    }

    @Override
    protected void parseContent(XmlReader reader) {
        String elementName = reader.getLocalName();
        readAttributes(reader);
        // For a self-closing scenarios element the list stays empty.
        if (reader.isEmptyElement()) {
            return;
        }
        boolean skipRead = false;
        // after a skipped child the reader already stands on the next node; stop at the matching end element
        while ((skipRead && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), elementName))) {
            skipRead = false;
            if (reader.getNodeType() == 1) {
                // Child names are matched by local name, so the prefix of a scenario child does
                // not matter; attribute names that land here at indexes 1 to 3 fall to default and
                // are skipped.
                switch (attributeNames.indexOf(reader.getLocalName())) {

                    case 0: {
                        // Each scenario reads its own attributes and inputCells children from the
                        // shared reader before this loop reads on.
                        ScenarioElement child = new ScenarioElement(reader);
                        this.scenarios.addItem(child);
                    }
                    break;

                    default:
                        // skip() leaves the reader on the next node already; setting skipRead
                        // makes the loop test that node instead of reading past it.
                        reader.skip();
                        skipRead = true;
                        break;

                }
            }
        }
    }

    @Override
    protected void initDelegates() {
        // Both delegates only return fixed identifier strings; their types are declared in
        // ScenarioElement.
        this.addScenarioDelegate = new ScenarioElement.ScenarioAddInputCellsDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_ScenariosElementData.AddScenarioInternal()";
            }
        };
        this.appendScenarioDelegate = new ScenarioElement.ScenarioAppendInputCellsDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_ScenariosElementData.AppendScenarioInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_ScenarioElementData)";
            }
        };
    }

    private ScenarioElement.ScenarioAddInputCellsDelegate addScenarioDelegate;

    private ScenarioElement.ScenarioAppendInputCellsDelegate appendScenarioDelegate;

    public ScenariosElement(XmlReader reader) {
        super();
        initFromReader(reader);
    }

    public ScenariosElement() {
        super();
        initEmpty();
    }

    @Override
    public void writeElement(String nsPrefix, XmlWriter xmlWriter, String elementName) {
        xmlWriter.writeStartElement(nsPrefix, elementName, null);
        // For example, current 0 writes current="0", while the default 4294967295 writes nothing.
        if ((this.current & 0xffffffffL) != 4294967295L) {
            xmlWriter.writeAttributeString("current", LongConverter.formatUInt32(this.current));
        }
        if ((this.show & 0xffffffffL) != 4294967295L) {
            xmlWriter.writeAttributeString("show", LongConverter.formatUInt32(this.show));
        }
        if (this.sqref != null) {
            xmlWriter.writeAttributeString("sqref", this.sqref);
        }
        Iterator<ScenarioElement> enumerator = this.scenarios.getEnumerator();
        try {
            while (enumerator.hasNext()) {
                ScenarioElement child = enumerator.next();
                // Each child is written with the ssml prefix and the scenario name regardless of
                // nsPrefix, and it writes its own inputCells children in turn.
                child.writeElement("ssml", xmlWriter, "scenario");
            }
        } finally {
            // Disposes the iterator when it implements Disposable, also when a child write throws.
            if (TypeUtils.isInstanceOf(enumerator, Disposable.class)) {
                ((Disposable) enumerator).dispose();
            }
        }
        xmlWriter.writeEndElement();
    }

    public abstract static class ScenariosAppendScenarioDelegate extends Delegate {
        /**
         * Subclasses must implement applyTo, which receives the target ScenariosElement.
         */
        public abstract void applyTo(ScenariosElement scenarios);
    }

    public abstract static class ScenariosAddScenarioDelegate extends Delegate {
    }

    static {
        // Index 0 is the child element name and 1 to 3 are the attributes; reordering changes the
        // case numbers in both switches.
        attributeNames = new NameTable("scenario", "current",
                "show", "sqref");
    }
}
