/*
 * Exposes a NodeTypeInfo to scripts under the class name "TypeInfo". It registers four numeric
 * constants, two string properties and one three-argument method. The adapters cast their untyped
 * receiver to NodeTypeInfo and forward it to private helpers, which convert each result with
 * toPropertyValue.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.binding;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.NodeTypeInfo;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.properties.PropertyRegistry;
import com.belvovio.watermark.internal.system.Convert;
import com.belvovio.watermark.internal.c.a.pd.internal.script.MethodInvoker;
import com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueGetter;

class TypeInfoBridge extends DomObjectBinding<NodeTypeInfo> {
    public TypeInfoBridge(ElementContext context) {
        super(context);
    }

    @Override
    public String getClassName() {
        return "TypeInfo";
    }

    @Override
    protected void defineProperties(PropertyRegistry<NodeTypeInfo> registry) {
        // The four constant values 1, 2, 4 and 8 are distinct powers of two, so each occupies its
        // own bit; all are built by TypeConverter.fromLong with the same second argument.
        registry.defineConstant("DERIVATION_RESTRICTION", toConstantValue(TypeConverter.fromLong(1L, 12)));
        registry.defineConstant("DERIVATION_EXTENSION", toConstantValue(TypeConverter.fromLong(2L, 12)));
        registry.defineConstant("DERIVATION_UNION", toConstantValue(TypeConverter.fromLong(4L, 12)));
        registry.defineConstant("DERIVATION_LIST", toConstantValue(TypeConverter.fromLong(8L, 12)));
        registry.defineProperty("typeName", 1, new ValueGetter() {
            public PropertyValue read(NodeTypeInfo arg) {
                return getTypeName(arg);
            }

            @Override
            public Object getValue(Object o) {
                return read((NodeTypeInfo) o);
            }
        }, null);
        registry.defineProperty("typeNamespace", 1, new ValueGetter() {
            public PropertyValue read(NodeTypeInfo arg) {
                return getTypeNamespace(arg);
            }

            @Override
            public Object getValue(Object o) {
                return read((NodeTypeInfo) o);
            }
        }, null);
        // The script-visible method name registered here is "ProcessingInstruction", and it is
        // this name that reaches isDerivedFrom.
        registry.defineMethod("ProcessingInstruction", new MethodInvoker() {
            public PropertyValue call(NodeTypeInfo arg, PropertyValue[] args) {
                return isDerivedFrom(arg, args);
            }

            @Override
            public Object invoke(Object o, Object o1) {
                return call((NodeTypeInfo) o, (PropertyValue[]) o1);
            }
        });
    }

    private PropertyValue getTypeName(NodeTypeInfo thisValue) {
        return toPropertyValue(thisValue.getTypeName());
    }

    private PropertyValue getTypeNamespace(NodeTypeInfo thisValue) {
        // typeNamespace returns whatever getQualifiedName() yields, converted with
        // toPropertyValue.
        return toPropertyValue(thisValue.getQualifiedName());
    }

    private PropertyValue isDerivedFrom(NodeTypeInfo thisValue, PropertyValue[] args) {
        // The helper needs at least three arguments, or indexing throws
        // ArrayIndexOutOfBoundsException. The first two are cast to String, which throws
        // ClassCastException for other non-null types. The third goes through Convert.changeType
        // to long; for example, a script number 4 becomes 4L. The boolean from isCompatible is
        // then boxed and converted.
        return toPropertyValue(TypeConverter.box(Boolean.valueOf(thisValue.isCompatible((String) args[0].unwrap(),
                (String) args[1].unwrap(),
                TypeConverter.unboxAs(Convert.changeType(args[2].unwrap(), TypeConverter.typeOf(long.class)), long.class).longValue()))));
    }
}
