/*
 * Exposes ErrorEvent objects to scripts as the type "ErrorEvent", under the parent type "Event".
 * Five getters read the message, filename, line, column and error from the event and wrap them
 * with toValue. One registered method, initEvent, takes a script argument array, converts each
 * slot to the type the event's own initEvent expects, and passes the slots on. Getters and the
 * method are each dispatched through an anonymous wrapper whose invoke casts the raw arguments
 * before calling the typed method.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.binding;

import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext;
import com.belvovio.watermark.internal.c.a.pd.internal.events.ErrorEvent;
import com.belvovio.watermark.internal.system.Convert;
import com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueGetter;
import com.belvovio.watermark.internal.c.a.pd.internal.script.ValueSetter;
import com.belvovio.watermark.internal.c.a.pd.internal.properties.PropertyRegistry;

class ErrorEventBinding extends DomObjectBinding<ErrorEvent> {
    public ErrorEventBinding(ElementContext engineContext) {
        super(engineContext);
    }

    @Override
    public String typeName() {
        return "ErrorEvent";
    }

    @Override
    public String parentTypeName() {
        return "Event";
    }

    @Override
    protected void defineProperties(PropertyRegistry<ErrorEvent> registry) {
        registry.addProperty("message", 1, new ValueGetter() {
            public PropertyValue get(ErrorEvent object) {
                return getMessage(object);
            }

            @Override
            public Object invoke(Object object) {
                return get((ErrorEvent) object);
            }
        }, null);
        registry.addProperty("filename", 1, new ValueGetter() {
            public PropertyValue get(ErrorEvent object) {
                return getFilename(object);
            }

            @Override
            public Object invoke(Object object) {
                return get((ErrorEvent) object);
            }
        }, null);
        registry.addProperty("lineno", 1, new ValueGetter() {
            public PropertyValue get(ErrorEvent object) {
                return getLineno(object);
            }

            @Override
            public Object invoke(Object object) {
                return get((ErrorEvent) object);
            }
        }, null);
        registry.addProperty("colno", 1, new ValueGetter() {
            public PropertyValue get(ErrorEvent object) {
                return getColno(object);
            }

            @Override
            public Object invoke(Object object) {
                return get((ErrorEvent) object);
            }
        }, null);
        registry.addProperty("error", 1, new ValueGetter() {
            public PropertyValue get(ErrorEvent object) {
                return getError(object);
            }

            @Override
            public Object invoke(Object object) {
                return get((ErrorEvent) object);
            }
        }, null);
        registry.addMethod("initEvent", new ValueSetter() {
            public void set(ErrorEvent object, PropertyValue[] args) {
                initEvent(object, args);
            }

            @Override
            public void invoke(Object object, Object args) {
                set((ErrorEvent) object,
                        (PropertyValue[]) args);
            }
        });
    }

    private PropertyValue getMessage(ErrorEvent object) {
        return toValue(object.getMessage());
    }

    private PropertyValue getFilename(ErrorEvent object) {
        return toValue(object.getFilename());
    }

    /**
     * lineno and colno are long values. They are boxed with Long.valueOf and passed through
     * TypeConverter.box, so a line of 42 reaches toValue as that number.
     */
    private PropertyValue getLineno(ErrorEvent object) {
        return toValue(TypeConverter.box(Long.valueOf(object.getLineno())));
    }

    private PropertyValue getColno(ErrorEvent object) {
        return toValue(TypeConverter.box(Long.valueOf(object.getColno())));
    }

    /**
     * The error object goes to toValue as is, with no conversion.
     */
    private PropertyValue getError(ErrorEvent object) {
        return toValue(object.getError());
    }

    /**
     * Reads exactly five slots, so fewer than five arguments throw ArrayIndexOutOfBoundsException
     * and any extra ones are ignored. Slots 0 and 1 must hold strings or null, or the cast throws
     * ClassCastException. Slots 2 and 3 go through Convert.changeType to long, then
     * TypeConverter.convertTo and longValue. Slot 4 is passed raw. For the arguments ("oops",
     * "a.js", 12, 7, err), the event receives "oops", "a.js", 12L, 7L and err.
     */
    private void initEvent(ErrorEvent object, PropertyValue[] args) {
        object.initEvent((String) args[0].getValue(),
                (String) args[1].getValue(),
                TypeConverter.convertTo(Convert.changeType(args[2].getValue(),
                                TypeConverter.typeOf(long.class)),
                        long.class).longValue(),
                TypeConverter.convertTo(Convert.changeType(args[3].getValue(),
                                TypeConverter.typeOf(long.class)),
                        long.class).longValue(),
                args[4].getValue());
    }
}
