/*
 * Models a form property that holds a list of typed values. readAttributes reads the property name
 * and an office value-type code. parseContent turns each list-value child into a ListValueElement
 * appended to listValues. writeElement writes both attributes on every call, then writes each
 * stored value as a list-value child in list order. initDelegates sets two delegates that each
 * carry a fixed identifier string.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

public class ListPropertyElement extends XmlElementBase {
    private String propertyName;
    private int valueType;
    /**
     * Holds the list-value children in document order. initDefaults creates the list and
     * parseContent fills it.
     */
    private GenericList<ListValueElement> listValues;
    private ListValueElement.AddDelegate addListValueDelegate;
    private ListValueElement.AppendDelegate appendListValueDelegate;
    /**
     * Index 0 is a child element local name; indices 1 and 2 are qualified attribute names.
     */
    private static final NameTable attributeNames = new NameTable(
            "list-value",
            "form:property-name",
            "office:value-type");

    @Override
    protected void parseContent(XmlReader xr) {
        String elementName = xr.getName();
        readAttributes(xr);
        if (xr.isEmptyElement()) {
            return;
        }

        boolean skip = false;
        while ((skip && !xr.isEof()) || xr.read()) {
            skip = false;
            // node type 1: element
            if (xr.getNodeType() == 1) {
                // Matched by local name, so a list-value child with any prefix is read. Each one
                // is appended, which keeps both duplicates and document order.
                switch (attributeNames.indexOf(xr.getLocalName())) {
                    case 0:
                        ListValueElement listValue = new ListValueElement(xr);
                        // This relies on listValues already existing, and initDefaults is what
                        // creates it.
                        listValues.addItem(listValue);
                        continue;
                    default:
                        xr.skip();
                        skip = true;
                        continue;
                }
            }

            // node type 15: end element
            if (xr.getNodeType() == 15
                    && (StringHelper.areEqual(xr.getName(), elementName))) {
                return;
            }
        }
    }

    private void readAttributes(XmlReader xr) {
        while (xr.moveToNextAttribute()) {
            if ("xmlns".equals(xr.getPrefix())) {
                continue;
            }
            switch (attributeNames.indexOf(xr.getName())) {
                case 1:
                    this.propertyName = xr.getValue();
                    continue;

                case 2:
                    // The value-type text becomes an int code through OfficeValueType.parse. When
                    // the attribute is absent, the default of 0 from initDefaults remains.
                    this.valueType = OfficeValueType.parse(xr
                            .getValue());
                    continue;

                default:
                    continue;
            }
        }
        xr.moveToElement();
    }

    public ListPropertyElement(XmlReader xr) {
        super();
        initFromReader(xr);
    }

    public ListPropertyElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        this.valueType = 0;
        listValues = new GenericList<>();
    }

    @Override
    protected void initDelegates() {
        // Each anonymous subclass only overrides getDelegateId to return its own fixed identifier
        // string.
        this.addListValueDelegate = new ListValueElement.AddDelegate() {

            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_ListPropertyElementData.AddListValueInternal()";
            }
        };
        this.appendListValueDelegate = new ListValueElement.AppendDelegate() {

            @Override
            public String getDelegateId() {
                return
                        "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_ListPropertyElementData.AppendListValueInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_ListValueElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter xw, String localName) {
        xw.writeStartElement(prefix, localName, null);
        // Both attributes are written on every call, and valueType is turned back into text by
        // OfficeValueType.format.
        xw.writeAttributeString("form:property-name", propertyName);
        xw.writeAttributeString("office:value-type",
                OfficeValueType.format(valueType));
        // Each stored value is written with an empty prefix and the local name list-value.
        Iterator iterator = listValues.getEnumerator();
        try {
            while (iterator.hasNext()) {
                ((ListValueElement) iterator.next()).writeElement("", xw, "list-value");
            }
        } finally {
            // The finally block disposes the iterator when it is Disposable, and it runs even if a
            // child write throws.
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        xw.writeEndElement();
    }
}
