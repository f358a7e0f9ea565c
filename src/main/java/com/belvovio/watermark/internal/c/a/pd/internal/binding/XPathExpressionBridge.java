/*
 * Exposes an XPathExpr to scripts under the class name "XPathExpression" with one method,
 * evaluate. The adapter casts the receiver and argument array and calls evaluateExpression, which
 * converts the script arguments, evaluates, and wraps an element result through ElementCache.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.binding;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.DomElement;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.Node2;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.ElementCache;
import com.belvovio.watermark.internal.c.a.pd.internal.properties.PropertyRegistry;
import com.belvovio.watermark.internal.system.Convert;
import com.belvovio.watermark.internal.c.a.pd.internal.script.MethodInvoker;
import com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue;
import com.belvovio.watermark.internal.c.a.pd.internal.xpath.XPathExpr;

class XPathExpressionBridge extends DomObjectBinding<XPathExpr> {
    public XPathExpressionBridge(ElementContext context) {
        super(context);
    }

    @Override
    public String getClassName() {
        return "XPathExpression";
    }

    @Override
    protected void defineProperties(PropertyRegistry<XPathExpr> registry) {
        registry.defineMethod("evaluate", new MethodInvoker() {
            public PropertyValue call(XPathExpr arg, PropertyValue[] args) {
                return evaluateExpression(arg, args);
            }

            @Override
            public Object invoke(Object o, Object o1) {
                return call((XPathExpr) o, (PropertyValue[]) o1);
            }
        });
    }

    private PropertyValue evaluateExpression(XPathExpr thisValue, PropertyValue[] args) {
        // args[0] must unwrap to a Node2, or the cast throws. args[1] is converted to int through
        // Convert.changeType. args[2] is passed on unconverted. Fewer than three arguments throws
        // ArrayIndexOutOfBoundsException.
        DomElement tempValue = TypeConverter.castTo(thisValue.evaluate((Node2) args[0].unwrap(),
                TypeConverter.unboxAs(Convert.changeType(args[1].unwrap(), TypeConverter.typeOf(int.class)), int.class).intValue(),
                args[2].unwrap()), DomElement.class);
        // When castTo yields null for the evaluation result, the script gets null and ElementCache
        // is not consulted.
        return tempValue != null ? ElementCache.getOrAttach(tempValue, getBindingContext()).resolveResult() : null;
    }
}
