/*
 * Binds CharacterData nodes to scripts under the type name Comment and the data type name
 * CharacterData. registerProperties adds nodeName and nodeType, each as an anonymous ValueGetter
 * that casts its raw argument to CharacterData and calls a private method here, whose result is
 * wrapped by the inherited toValue.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.binding;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.CharacterData;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext;
import com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueGetter;
import com.belvovio.watermark.internal.c.a.pd.internal.properties.PropertyRegistry;
import com.belvovio.watermark.internal.util.TypeConverter;

class CommentTypeHandler extends DomObjectBinding<CharacterData> {
    public CommentTypeHandler(ElementContext context) {
        super(context);
    }

    @Override
    public String getTypeName() {
        return "Comment";
    }

    @Override
    public String getDataTypeName() {
        return "CharacterData";
    }

    @Override
    protected void registerProperties(PropertyRegistry<CharacterData> registry) {
        // The cast in getValue accepts any CharacterData, so this binding reads any such node
        // handed to it, not only comments; any other object throws ClassCastException.
        registry.addProperty("nodeName", 1, new ValueGetter() {
            public PropertyValue read(CharacterData characterData) {
                return CommentTypeHandler.this.getNodeNameValue(characterData);
            }

            @Override
            public Object getValue(Object value) {
                return read((CharacterData) value);
            }
        }, null);
        registry.addProperty("nodeType", 1, new ValueGetter() {
            public PropertyValue read(CharacterData characterData) {
                return CommentTypeHandler.this.getNodeTypeValue(characterData);
            }

            @Override
            public Object getValue(Object value) {
                return read((CharacterData) value);
            }
        }, null);
    }

    private PropertyValue getNodeNameValue(CharacterData characterData) {
        return toValue(characterData.getNodeName());
    }

    private PropertyValue getNodeTypeValue(CharacterData characterData) {
        return toValue(TypeConverter.toDouble(Integer.valueOf(characterData.getNodeType()), 9));
    }

}
