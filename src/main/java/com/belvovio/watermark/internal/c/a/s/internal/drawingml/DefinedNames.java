/*
 * Reads a list of DefinedName entries from XML and writes them back. parseContent walks the
 * element's children up to its own end tag, building a DefinedName for each definedName child and
 * skipping other elements. The wrapper element keeps no attributes of its own. writeElement writes
 * the stored entries in list order inside one element, each with the ssml prefix and the
 * definedName tag. getDefinedNames returns the entries as a new array.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

import java.util.Iterator;

/**
 * Defined Names
 * Represents Defined Names
 */
public class DefinedNames extends AnimationElement {
    public abstract static class DefinedNamesFactory extends Delegate {
        
    }
    
    public abstract static class DefinedNamesVisitor extends Delegate {
        /**
         * Callback type whose visit method receives the whole DefinedNames instance.
         */
        public abstract void visit(DefinedNames definedNames);
    }
    
    /**
     * Entries in document order. The list is created in initDefaults and filled by parseContent.
     */
    private GenericList<DefinedName> definedNames;
    
    private DefinedName.DefinedNameFactory addDefinedNameCallback;
    private DefinedName.DefinedNameVisitor appendDefinedNameCallback;
    
    /**
     * Holds one name, so only index 0 matches and every other child tag goes to the default
     * branch.
     */
    private static final NameTable CHILD_NAMES;
    static {
        CHILD_NAMES = new NameTable(
            "definedName"
        );
    }
    
    @Override
    protected void parseContent(XmlReader reader) {
        // Captured so the loop can tell this element's own end tag apart from the end tags of its
        // children.
        final String element = reader.getLocalName();
        readAttributes(reader);
        // A self-closing element has no children and no end tag, so parsing stops here.
        if (reader.isEmptyElement()) {
            return;
        }
        // Set after skip(), which already moves the reader forward.
        boolean ok = false;
        // After skip(), ok is true, so the loop only checks for EOF and does not read, because
        // skip already placed the reader on the next node. Otherwise read() advances by one node.
        // A second read after a skip would pass over a definedName that directly follows the
        // skipped element.
        while (ok && !reader.isEof() || reader.read()) {
            ok = false;
            if (reader.getNodeType() == 15/*EndElement*/
                && StringHelper.equals(reader.getLocalName(), element)) {
                return;
            }
            if (reader.getNodeType() != 1/*StartElement*/) {
                continue;
            }
            switch (CHILD_NAMES.getIndex(reader.getLocalName())) {
            case 0/*definedName*/:
                // The DefinedName constructor reads the entry from the shared reader, and the
                // entry is then appended in order.
                DefinedName definedName = new DefinedName(reader);
                definedNames.addItem(definedName);
                continue;
            default:
                // Unknown children are skipped along with everything nested inside them.
                reader.skip();
                ok = true;
                continue;
            }
        }
    }
    
    private void readAttributes(XmlReader reader) {
    }
    
    /**
     * Initializes a new instance of DefinedNames.
     * @param reader The reader.
     */
    public DefinedNames(XmlReader reader) {
        this.initFromReader(reader);
    }
    
    /**
     * Initializes a new instance of DefinedNames.
     */
    public DefinedNames()  {
        this.initEmpty();
    }
    
    @Override
    protected void initDefaults() {
        this.definedNames = new GenericList<DefinedName>();
    }
    
    @Override
    protected void initDelegates() {
        // Both callbacks carry only fixed identifier strings.
        this.addDefinedNameCallback = new DefinedName.DefinedNameFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_DefinedNamesElementData.AddDefinedNameInternal()";
            }
        };
        this.appendDefinedNameCallback = new DefinedName.DefinedNameVisitor() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_DefinedNamesElementData.AppendDefinedNameInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_DefinedNameElementData)";
            }
        };
    }
    
    @Override
    protected void initEmptyState() {
    }
    
    /**
     * Writes the content of the current element.
     * @param ns Namespace prefix.
     * @param writer Writer to write to.
     * @param element Element name.
     */
    @Override
    public void writeElement(String ns, XmlWriter writer, String element) {
        writer.writeStartElement(ns, element, null);
        // Entries are written in list order. The finally block disposes the iterator if it
        // supports disposal, even when writing an entry throws.
        Iterator<DefinedName> nestedElementsIter = this.definedNames.getEnumerator();
        try {
            while (nestedElementsIter.hasNext()) {
                DefinedName nestedElement = nestedElementsIter.next();
                nestedElement.writeElement("ssml", writer, "definedName");
            }
        } finally {
            if (TypeUtils.isInstance(nestedElementsIter, Disposable.class)) {
                ((Disposable) nestedElementsIter).dispose();
            }
        }
        writer.writeEndElement();
    }
    
    /**
     * Get Defined Names
     * @return The defined names as an array.
     */
    public final DefinedName[] getDefinedNames() { return definedNames.toArray(new DefinedName[0]); }
}
