/*
 * Exposes a CdataSection node to scripts through the DomObjectBinding base class. The constructor
 * hands the element context to the base, the two name methods identify the binding, and
 * registerProperties adds the nodeName and nodeType properties. Each property is an anonymous
 * ValueGetter whose getValue casts the raw object and calls a private method of this handler,
 * which reads the node and wraps the result with the inherited toValue.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.binding;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.CdataSection;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext;
import com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueGetter;
import com.belvovio.watermark.internal.c.a.pd.internal.properties.PropertyRegistry;
import com.belvovio.watermark.internal.util.TypeConverter;

/**
 * Script binding for CdataSection, named "CDATASection" but reporting "Text" as its data type name,
 * so scripts see a CDATA section as a kind of text node.
 */
class CDataSectionHandler extends DomObjectBinding<CdataSection> {
    public CDataSectionHandler(ElementContext elementContext) {
        super(elementContext);
    }

    @Override
    public String getTypeName() {
        return "CDATASection";
    }

    @Override
    public String getDataTypeName() {
        return "Text";
    }

    @Override
    protected void registerProperties(PropertyRegistry<CdataSection> registry) {
        // The getters cast their untyped argument to CdataSection; passing any other object throws
        // ClassCastException.
        registry.addProperty("nodeName", 1, new ValueGetter() {
            public PropertyValue read(CdataSection cDataNode) {
                return CDataSectionHandler.this.getNodeNameValue(cDataNode);
            }

            @Override
            public Object getValue(Object value) {
                return read((CdataSection) value);
            }
        }, null);
        registry.addProperty("nodeType", 1, new ValueGetter() {
            public PropertyValue read(CdataSection cDataNode) {
                return CDataSectionHandler.this.getNodeTypeValue(cDataNode);
            }

            @Override
            public Object getValue(Object value) {
                return read((CdataSection) value);
            }
        }, null);
    }

    /**
     * Passes the node's own name through unchanged; the binding adds no mapping of its own before
     * wrapping.
     */
    private PropertyValue getNodeNameValue(CdataSection cDataNode) {
        return toValue(cDataNode.getNodeName());
    }

    /**
     * The int node type is boxed and run through TypeConverter.toNumber before wrapping, so the
     * property holds the converted number rather than the raw Integer.
     */
    private PropertyValue getNodeTypeValue(CdataSection cDataNode) {
        return toValue(TypeConverter.toNumber(Integer.valueOf(cDataNode.getNodeType())));
    }

}
