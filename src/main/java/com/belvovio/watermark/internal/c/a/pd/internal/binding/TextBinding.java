/*
 * Exposes a TextNode to scripts as the type "Text", under the parent type "CharacterData". Its
 * properties report whitespace state, whole text, node name, type, value, local name and text
 * content. Of these, only textContent also has a setter. The splitText and replaceWholeText
 * methods call the matching TextNode operation and return the resulting node through ElementCache.
 * Every property and method goes through an anonymous adapter whose invoke casts the untyped
 * target to TextNode before calling a private helper.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.binding;

import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.pdf.internal.scripting.NumericConversion;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.DomElement;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.TextNode;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.ElementCache;
import com.belvovio.watermark.internal.system.Convert;
import com.belvovio.watermark.internal.c.a.pd.internal.properties.PropertyRegistry;
import com.belvovio.watermark.internal.c.a.pd.internal.script.MethodInvoker;
import com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueGetter;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueSetter;

class TextBinding extends DomObjectBinding<TextNode> {
    public TextBinding(ElementContext elementContext) {
        super(elementContext);
    }

    @Override
    public String getTypeName() {
        return "Text";
    }

    @Override
    public String getSuperTypeName() {
        return "CharacterData";
    }

    @Override
    protected void registerProperties(PropertyRegistry<TextNode> registry) {
        // Reports TextNode.isWhitespace boxed as a Boolean. Like the other getter-only properties,
        // it uses the number 1 and a null setter.
        registry.addProperty("isElementContentWhitespace", 1,
                new ValueGetter() {
                    public PropertyValue get(TextNode wrappedObject) {
                        return TextBinding.this.getElementContentWhitespace(wrappedObject);
                    }

                    @Override
                    public Object invoke(Object target) {
                        return get((TextNode) target);
                    }
                }, null);
        // wholeText hands the string from TextNode.getWholeText straight to toPropertyValue.
        registry.addProperty("wholeText", 1, new ValueGetter() {
            public PropertyValue get(TextNode wrappedObject) {
                return TextBinding.this.getWholeText(wrappedObject);
            }

            @Override
            public Object invoke(Object target) {
                return get((TextNode) target);
            }
        }, null);

        registry.addProperty("nodeName", 1, new ValueGetter() {
            public PropertyValue get(TextNode wrappedObject) {
                return TextBinding.this.getNodeName(wrappedObject);
            }

            @Override
            public Object invoke(Object target) {
                return get((TextNode) target);
            }
        }, null);

        // The node type is boxed as an Integer, like the StyleSheetList length, so scripts receive
        // a number.
        registry.addProperty("nodeType", 1, new ValueGetter() {
            public PropertyValue get(TextNode wrappedObject) {
                return TextBinding.this.getNodeType(wrappedObject);
            }

            @Override
            public Object invoke(Object target) {
                return get((TextNode) target);
            }
        }, null);

        registry.addProperty("nodeValue", 1, new ValueGetter() {
            public PropertyValue get(TextNode wrappedObject) {
                return TextBinding.this.getNodeValue(wrappedObject);
            }

            @Override
            public Object invoke(Object target) {
                return get((TextNode) target);
            }
        }, null);

        // textContent is the one writable property. It is registered with 3 instead of 1, and its
        // ValueSetter's invoke casts the incoming value to PropertyValue before setTextContent
        // runs.
        registry.addProperty("textContent", 3, new ValueGetter() {
            public PropertyValue get(TextNode wrappedObject) {
                return TextBinding.this.getTextContent(wrappedObject);
            }

            @Override
            public Object invoke(Object target) {
                return get((TextNode) target);
            }
        }, new ValueSetter() {
            public void set(TextNode wrappedObject, PropertyValue value) {
                TextBinding.this.setTextContent(wrappedObject, value);
            }

            @Override
            public void invoke(Object target, Object value) {
                set((TextNode) target, (PropertyValue) value);
            }
        });

        registry.addProperty("localName", 1, new ValueGetter() {
            public PropertyValue get(TextNode wrappedObject) {
                return TextBinding.this.getLocalName(wrappedObject);
            }

            @Override
            public Object invoke(Object target) {
                return get((TextNode) target);
            }
        }, null);

        // splitText and replaceWholeText are methods, not properties. Each invoke casts its
        // arguments to PropertyValue[], and both return a node wrapped through ElementCache, or
        // null.
        registry.addMethod("splitText", new MethodInvoker() {
            public PropertyValue call(TextNode wrappedObject, PropertyValue[] args) {
                return TextBinding.this.splitText(wrappedObject, args);
            }

            @Override
            public Object invoke(Object target, Object arguments) {
                return call((TextNode) target, (PropertyValue[]) arguments);
            }
        });
        registry.addMethod("replaceWholeText", new MethodInvoker() {
            public PropertyValue call(TextNode wrappedObject, PropertyValue[] args) {
                return TextBinding.this.replaceWholeText(wrappedObject, args);
            }

            @Override
            public Object invoke(Object target, Object arguments) {
                return call((TextNode) target, (PropertyValue[]) arguments);
            }
        });
    }


    /**
     * Boxes the boolean so that toPropertyValue receives an object, as with the other primitive
     * results here.
     */
    private PropertyValue getElementContentWhitespace(TextNode wrappedObject) {
        return toPropertyValue(TypeConverter.box(Boolean.valueOf(wrappedObject.isWhitespace())));
    }

    private PropertyValue getWholeText(TextNode wrappedObject) {
        return toPropertyValue(wrappedObject.getWholeText());
    }

    private PropertyValue getNodeName(TextNode wrappedObject) {
        return toPropertyValue(wrappedObject.getNodeName());
    }

    private PropertyValue getNodeType(TextNode wrappedObject) {
        return toPropertyValue(TypeConverter.box(Integer.valueOf(wrappedObject.getNodeType())));
    }

    private PropertyValue getNodeValue(TextNode wrappedObject) {
        return toPropertyValue(wrappedObject.getNodeValue());
    }

    /**
     * Getter half of the only read-write property; the setter below writes the same text.
     */
    private PropertyValue getTextContent(TextNode wrappedObject) {
        return toPropertyValue(wrappedObject.getTextContent());
    }

    private void setTextContent(TextNode wrappedObject, PropertyValue value) {
        // Reads value.getObject(), not getValue(), and passes it through Convert.changeType toward
        // String before the cast. replaceWholeText, by contrast, casts its argument directly.
        wrappedObject.setTextContent((String) Convert.changeType(value.getObject(), TypeConverter.typeOf(String.class)));
    }

    private PropertyValue getLocalName(TextNode wrappedObject) {
        return toPropertyValue(wrappedObject.getLocalName());
    }

    private PropertyValue splitText(TextNode wrappedObject, PropertyValue[] args) {
        // Needs at least one argument, since args[0] is read. The offset passes through
        // NumericConversion.toInteger, then Convert.changeType to int, and is then unboxed before
        // TextNode.splitText gets it.
        int intValue = TypeConverter.castTo(Convert.changeType(
                        NumericConversion
                                .toInteger(args[0].getValue()), TypeConverter.typeOf(int.class))
                , int.class
        ).intValue();

        TextNode newNode = wrappedObject.splitText(intValue);
        // The node returned by splitText becomes a script value through ElementCache, or null when
        // it is not a DomElement.
        DomElement element = TypeConverter.tryCast(newNode, DomElement.class);
        return element != null ? ElementCache.getOrAttach(element, getContext()).resolveResult() : null;
    }

    private PropertyValue replaceWholeText(TextNode wrappedObject, PropertyValue[] args) {
        // The first argument's value is cast straight to String with no conversion step. A
        // non-string value throws ClassCastException, and an empty args array throws
        // ArrayIndexOutOfBoundsException.
        String replaceText = (String) args[0].getValue();
        TextNode result = wrappedObject.replaceWholeText(replaceText);
        DomElement element = TypeConverter.tryCast(result, DomElement.class);
        // A null result from replaceWholeText, or one that is not a DomElement, makes the method
        // return null instead of a wrapped node.
        return element != null ? ElementCache.getOrAttach(element, getContext()).resolveResult() : null;
    }
}
