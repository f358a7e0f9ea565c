/*
 * Holds a list of data validation entries and four optional attributes, read from XML and written
 * back to it. parseContent reads the attributes through readAttributes, then walks the child nodes
 * until this element's own end tag. Along the way it builds a DataValidation for each
 * dataValidation child and skips every other element. writeElement writes only the attributes that
 * differ from the defaults set in initDefaults, then writes each stored child in list order under
 * the ssml prefix. Both parseContent and writeElement depend on the list that initDefaults
 * creates.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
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
 * Data Validations
 * Represents Data Validations
 */
public class DataValidations extends AnimationElement {
    public abstract static class DataValidationsFactory extends Delegate {
        
    }
    
    /**
     * Callback type whose visit method receives a whole DataValidations instance.
     */
    public abstract static class DataValidationsVisitor extends Delegate {
        public abstract void visit(DataValidations dataValidations);
    }
    
    private boolean disablePrompts;    
    /**
     * xWindow, yWindow and count hold unsigned 32-bit values in a long. 0xFFFFFFFF marks the
     * attribute as absent, so writeElement leaves it out.
     */
    private long xWindow;    
    private long yWindow;    
    private long count;    
    /**
     * Child entries in the order they appeared in the XML, which is also the order writeElement
     * writes them.
     */
    private GenericList<DataValidation> dataValidations;
    
    /**
     * Both callbacks are built in initDelegates, each with a fixed identifier string.
     */
    private DataValidation.AddDelegate addDataValidationCallback;
    private DataValidation.AppendDelegate appendDataValidationCallback;
    
    // Looks up both the child element name (index 0) and the attribute names.
    private static final NameTable ATTRIBUTE_NAMES;
    static {
        // The case numbers in both switches depend on this order: index 0 is the child tag and 1
        // to 4 are the attributes. Inserting a name here shifts every case after it.
        ATTRIBUTE_NAMES = new NameTable("dataValidation",
                                        "disablePrompts", 
                                        "xWindow", 
                                        "yWindow", 
                                        "count"
        );
    }
    
    @Override
    protected void parseContent(XmlReader reader) {
        // The name is captured before the attributes are read so the loop below can recognise this
        // element's own end tag.
        final String element = reader.getLocalName();
        readAttributes(reader);
        // An empty element has no children and no end tag, so there is nothing further to read for
        // it.
        if (reader.isEmptyElement()) {
            return;
        }
        // Set after skip(), which already moves the reader forward.
        boolean ok = false;
        // On a normal pass ok is false and read() advances the reader. After a skip, ok is true,
        // so only EOF is checked and no read is done, because skip already left the reader on the
        // next node. For example, after skipping <x/> in <x/><dataValidation/>, an extra read
        // would pass over the dataValidation start tag.
        while (ok && !reader.isEof() || reader.read()) {
            ok = false;
            // The code 15 marks an end tag; reaching this element's own closing tag finishes
            // parsing.
            if (reader.getNodeType() == 15/*EndElement*/
                && StringHelper.equals(reader.getLocalName(), element)) {
                return;
            }
            if (reader.getNodeType() != 1/*StartElement*/) {
                continue;
            }
            switch (ATTRIBUTE_NAMES.getIndex(reader.getLocalName())) {
            case 0/*dataValidation*/:
                // The DataValidation constructor reads the child from the shared reader before it
                // is appended.
                DataValidation dataValidation = new DataValidation(reader);
                dataValidations.addItem(dataValidation);
                continue;
            default:
                // Unknown children are skipped whole, together with their descendants.
                reader.skip();
                ok = true;
                continue;
            }
        }
    }
    
    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Namespace declarations are not data attributes, so they are ignored.
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }
            switch (ATTRIBUTE_NAMES.getIndex(readLocalName(reader))) {
            case 1/*disablePrompts*/:
                this.disablePrompts = LongConverter.parseBoolean(reader.getValue());
                continue;
            case 2/*xWindow*/:
                // The mask keeps only the low 32 bits, so the field holds the value as unsigned in
                // the range 0 to 4294967295. A parsed 4294967295 equals the absent marker and is
                // not written back.
                this.xWindow = LongConverter.parseUnsignedInt(reader.getValue()) & 0xFFFFFFFFL;
                continue;
            case 3/*yWindow*/:
                this.yWindow = LongConverter.parseUnsignedInt(reader.getValue()) & 0xFFFFFFFFL;
                continue;
            case 4/*count*/:
                this.count = LongConverter.parseUnsignedInt(reader.getValue()) & 0xFFFFFFFFL;
                continue;
            default:
                continue;
            }
        }
        // Returns the reader from the last attribute to the element, so the later isEmptyElement
        // and read calls apply to the element itself.
        reader.moveToElement();
    }
    
    /**
     * Initializes a new instance of DataValidations.
     * @param reader The reader.
     */
    public DataValidations(XmlReader reader) {
        this.initFromReader(reader);
    }
    
    /**
     * Initializes a new instance of DataValidations.
     */
    public DataValidations()  {
        this.initEmpty();
    }
    
    @Override
    protected void initDefaults() {
        this.disablePrompts = false;
        // 0xFFFFFFFF is the "not set" value that writeElement checks before writing each number.
        this.xWindow = 0xFFFFFFFFL;
        this.yWindow = 0xFFFFFFFFL;
        this.count = 0xFFFFFFFFL;
        this.dataValidations = new GenericList<DataValidation>();
    }
    
    @Override
    protected void initDelegates() {
        this.addDataValidationCallback = new DataValidation.AddDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_DataValidationsElementData.AddDataValidationInternal()";
            }
        };
        this.appendDataValidationCallback = new DataValidation.AppendDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_DataValidationsElementData.AppendDataValidationInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_DataValidationElementData)";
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
        // This branch runs only when the flag is true, so it always writes "1". The default false
        // is left out.
        if (this.disablePrompts) {
            writer.writeAttributeString("disablePrompts", this.disablePrompts ? "1" : "0");
        }
        // Only the low 32 bits are compared with the absent marker. For example, xWindow 120
        // writes "120", while the default writes nothing.
        if ((this.xWindow & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            writer.writeAttributeString("xWindow", LongConverter.formatUnsignedInt(this.xWindow));
        }
        if ((this.yWindow & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            writer.writeAttributeString("yWindow", LongConverter.formatUnsignedInt(this.yWindow));
        }
        if ((this.count & 0xFFFFFFFFL) != 0xFFFFFFFFL) {
            writer.writeAttributeString("count", LongConverter.formatUnsignedInt(this.count));
        }
        // The finally block disposes the iterator if it supports disposal, even when writing a
        // child throws.
        Iterator<DataValidation> nestedElementsIter = this.dataValidations.getEnumerator();
        try {
            while (nestedElementsIter.hasNext()) {
                DataValidation nestedElement = nestedElementsIter.next();
                nestedElement.writeElement("ssml", writer, "dataValidation");
            }
        } finally {
            if (TypeUtils.isInstance(nestedElementsIter, Disposable.class)) {
                ((Disposable) nestedElementsIter).dispose();
            }
        }
        writer.writeEndElement();
    }
}
