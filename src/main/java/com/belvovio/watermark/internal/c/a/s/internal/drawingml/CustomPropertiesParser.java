/*
 * Reads and writes a custom-properties container. parseContent collects each property child as a
 * CustomProperty in document order and skips any other child. writeElement writes them back inside
 * a root element whose namespace is the custom-properties namespace. Properties can also be added
 * empty through the factory delegate, whose create() goes through createProperty into the same
 * list, so parsed and created properties share one order.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

import java.util.Iterator;

public class CustomPropertiesParser extends XmlElementBase {
    /**
     * Shared by parsing, createProperty, writeElement and getProperties; order is insertion order.
     */
    private ResizableList<CustomProperty> properties;
    private CustomProperty.Factory factory;
    private CustomProperty.Setter setter;
    private static final NameTable NAMES = new NameTable("property");

    @Override
    protected void parseContent(XmlReader reader) {
        // Kept so the loop ends only at this element's own end tag.
        String startName = reader.getName();

        readAttributes(reader);
        if (reader.isEmpty()) { return; }

        // Node types: 1 is an element start, 15 is an element end.
        boolean skipRead = false;
        // After skip() the reader is already on the next node, so hasNextChild is not called for
        // it unless that node is an end element.
        while ((skipRead && !reader.isEndElement() || reader.hasNextChild())
            && (reader.getNodeType() != 15
                || !StringHelper.equals(reader.getName(), startName))) {
            skipRead = false;
            if (reader.getNodeType() == 1) {
                switch (NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        {
                            // The CustomProperty constructor consumes the whole property element
                            // from the reader.
                            CustomProperty property = new CustomProperty(reader);
                            this.properties.addItem(property);
                            break;
                        }
                    default:
                        // skip() already moves to the next node, so no read is needed
                        reader.skip();
                        skipRead = true;
                        break;
                }
            }
        }
    }

    /**
     * The element has no attributes that this parser keeps.
     */
    private void readAttributes(XmlReader reader) {
    }

    public CustomPropertiesParser(XmlReader reader) {
        this.initFromReader(reader);
    }

    public CustomPropertiesParser() {
        this.initEmpty();
    }

    @Override
    protected void initDefaults() {
        this.properties = new ResizableList<CustomProperty>();
    }

    @Override
    protected void initDelegates() {
        // Routes create() to createProperty, so a new empty property lands at the end of this
        // list; getDelegateId returns a fixed identifier string.
        this.factory = new CustomProperty.Factory() {
            @Override
            public String getDelegateId() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.CustomPropertiesElementData.AddPropertyInternal()"; }

            @Override
            public CustomProperty create() {
                return CustomPropertiesParser.this.createProperty();
            }
        };
        // Only an identifier is supplied for the setter, and it adds nothing to the list here.
        this.setter = new CustomProperty.Setter() {
            @Override
            public String getDelegateId() { return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.CustomPropertiesElementData.AppendPropertyInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.prcus_CT_PropertyElementData)"; }
        };
    }

    @Override
    protected void initEmptyState() {}

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        // The prefix argument is ignored: the root is always written unprefixed, in the
        // custom-properties namespace.
        writer.writeStartElement("", localName, "http://schemas.openxmlformats.org/officeDocument/2006/custom-properties");

        // The vt prefix for the variant-types namespace is declared only when the writer has no
        // prefix bound to it yet, so a declaration from an enclosing element is not repeated.
        if (writer.lookupPrefix("http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes") == null) {
            writer.writeAttribute("xmlns", "vt", null, "http://schemas.openxmlformats.org/officeDocument/2006/docPropsVTypes");
        }

        {
            Iterator<CustomProperty> iterator = this.properties.getEnumerator();
            try {
                while (iterator.hasNext()) {
                    CustomProperty item = iterator.next();
                    // Every child is written unprefixed under the local name property.
                    item.writeElement("", writer, "property");
                }
            }
            finally {
                if (TypeUtils.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }

        writer.writeEndElement();
    }

    public final CustomProperty.Factory getFactory() {
        return this.factory;
    }

    private CustomProperty createProperty() {
        // Created empty and appended before return, so the caller fills in a property that is
        // already part of the output.
        CustomProperty property = new CustomProperty();
        this.properties.addItem(property);

        return property;
    }

    public final CustomProperty[] getProperties() {
        return this.properties.toArray(new CustomProperty[0]);
    }
}
