/*
 * Exposes event objects to the script engine as the "Event" type. registerMembers fills a
 * PropertyRegistry with four phase constants, nine read-only getters and four callable methods.
 * Each entry is an anonymous adapter whose untyped entry point casts the engine's target to
 * CallbackContext and forwards to a private method of this class. Getters read the CallbackContext
 * and turn the Java value into a PropertyValue, boxing primitives first, while event targets are
 * wrapped through ElementCache using this binding's context. construct builds a new event through
 * the context's document when script creates one.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.binding;

import com.belvovio.watermark.internal.c.a.pd.internal.layout.ElementCache;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.DomElement;
import com.belvovio.watermark.internal.c.a.pd.internal.events.CallbackContext;
import com.belvovio.watermark.internal.system.Convert;
import com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue;

import static com.belvovio.watermark.internal.util.TypeConverter.box;
import static com.belvovio.watermark.internal.util.TypeConverter.createNumber;
import static com.belvovio.watermark.internal.util.TypeConverter.tryCast;

/**
 * Binds CallbackContext instances, so every registered getter and method receives the event object
 * itself as its target.
 */
class EventPrototype extends DomObjectBinding<CallbackContext> {
    public EventPrototype(com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext context) {
        super(context);
    }

    @Override
    public String getTypeName() {
        // The script-visible name of this prototype; the constructor and registered members are
        // reached under it.
        return "Event";
    }

    @Override
    protected void registerMembers(com.belvovio.watermark.internal.c.a.pd.internal.properties.PropertyRegistry<CallbackContext> registry) {
        // event phase constants
        registry.defineConstant("NONE", toConstant(createNumber(0, 8)));
        // Phase values run 0 to 3 and are meant to be compared with what the eventPhase getter
        // reports, e.g. a context whose getEventPhase returns 2 matches AT_TARGET.
        registry.defineConstant("CAPTURING_PHASE", toConstant(createNumber(1, 8)));
        registry.defineConstant("AT_TARGET", toConstant(createNumber(2, 8)));
        registry.defineConstant("BUBBLING_PHASE", toConstant(createNumber(3, 8)));
        // Every property adapter follows this shape: the engine calls get with an untyped target,
        // which is cast to CallbackContext (a ClassCastException if the engine passes anything
        // else) and forwarded to read. The last argument to defineProperty is null for all nine
        // properties.
        registry.defineProperty("bubbles", 1, new com.belvovio.watermark.internal.c.a.pd.internal.script.ValueGetter() {
            public PropertyValue read(CallbackContext callbackContext) {
                return EventPrototype.this.getBubbles(callbackContext);
            }

            // untyped entry point used by the script engine
            @Override
            public Object get(Object target) {
                return read((CallbackContext) target);
            }
        }, null);
        registry.defineProperty("cancelable", 1, new com.belvovio.watermark.internal.c.a.pd.internal.script.ValueGetter() {
            public PropertyValue read(CallbackContext callbackContext) {
                return EventPrototype.this.getCancelable(callbackContext);
            }

            @Override
            public Object get(Object target) {
                return read((CallbackContext) target);
            }
        }, null);
        // currentTarget and target go through the element-wrapping path instead of toValue, so the
        // script sees an element object rather than a raw Java value.
        registry.defineProperty("currentTarget", 1, new com.belvovio.watermark.internal.c.a.pd.internal.script.ValueGetter() {
            public PropertyValue read(CallbackContext callbackContext) {
                return EventPrototype.this.getCurrentTarget(callbackContext);
            }

            @Override
            public Object get(Object target) {
                return read((CallbackContext) target);
            }
        }, null);
        registry.defineProperty("eventPhase", 1, new com.belvovio.watermark.internal.c.a.pd.internal.script.ValueGetter() {
            public PropertyValue read(CallbackContext callbackContext) {
                return EventPrototype.this.getEventPhase(callbackContext);
            }

            @Override
            public Object get(Object target) {
                return read((CallbackContext) target);
            }
        }, null);
        registry.defineProperty("target", 1, new com.belvovio.watermark.internal.c.a.pd.internal.script.ValueGetter() {
            public PropertyValue read(CallbackContext callbackContext) {
                return EventPrototype.this.getTarget(callbackContext);
            }

            @Override
            public Object get(Object target) {
                return read((CallbackContext) target);
            }
        }, null);
        registry.defineProperty("timeStamp", 1, new com.belvovio.watermark.internal.c.a.pd.internal.script.ValueGetter() {
            public PropertyValue read(CallbackContext callbackContext) {
                return EventPrototype.this.getTimeStamp(callbackContext);
            }

            @Override
            public Object get(Object target) {
                return read((CallbackContext) target);
            }
        }, null);
        registry.defineProperty("type", 1, new com.belvovio.watermark.internal.c.a.pd.internal.script.ValueGetter() {
            public PropertyValue read(CallbackContext callbackContext) {
                return EventPrototype.this.getType(callbackContext);
            }

            @Override
            public Object get(Object target) {
                return read((CallbackContext) target);
            }
        }, null);
        registry.defineProperty("defaultPrevented", 1, new com.belvovio.watermark.internal.c.a.pd.internal.script.ValueGetter() {
            public PropertyValue read(CallbackContext callbackContext) {
                return EventPrototype.this.getDefaultPrevented(callbackContext);
            }

            @Override
            public Object get(Object target) {
                return read((CallbackContext) target);
            }
        }, null);
        registry.defineProperty("isTrusted", 1, new com.belvovio.watermark.internal.c.a.pd.internal.script.ValueGetter() {
            public PropertyValue read(CallbackContext callbackContext) {
                return EventPrototype.this.getIsTrusted(callbackContext);
            }

            @Override
            public Object get(Object target) {
                return read((CallbackContext) target);
            }
        }, null);
        // Methods use ValueSetter adapters, which return nothing, so calls from script to these
        // four methods produce no value; accept casts the target to CallbackContext and the
        // argument object to PropertyValue[].
        registry.defineMethod("initEvent", new com.belvovio.watermark.internal.c.a.pd.internal.script.ValueSetter() {
            public void call(CallbackContext callbackContext, com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue[] PropertyValues) {
                EventPrototype.this.initEvent(callbackContext, PropertyValues);
            }

            @Override
            public void accept(Object target, Object args) {
                call((CallbackContext) target, (PropertyValue[]) args);
            }
        });
        // preventDefault and both stop methods pass the argument array along, but their handlers
        // ignore it, so any extra script arguments have no effect.
        registry.defineMethod("preventDefault", new com.belvovio.watermark.internal.c.a.pd.internal.script.ValueSetter() {
            public void call(CallbackContext callbackContext, com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue[] PropertyValues) {
                EventPrototype.this.callPreventDefault(callbackContext, PropertyValues);
            }

            @Override
            public void accept(Object target, Object args) {
                call((CallbackContext) target, (PropertyValue[]) args);
            }
        });
        registry.defineMethod("stopPropagation", new com.belvovio.watermark.internal.c.a.pd.internal.script.ValueSetter() {
            public void call(CallbackContext callbackContext, com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue[] PropertyValues) {
                EventPrototype.this.callStopPropagation(callbackContext, PropertyValues);
            }

            @Override
            public void accept(Object target, Object args) {
                call((CallbackContext) target, (PropertyValue[]) args);
            }
        });
        registry.defineMethod("stopImmediatePropagation", new com.belvovio.watermark.internal.c.a.pd.internal.script.ValueSetter() {
            public void call(CallbackContext callbackContext, com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue[] PropertyValues) {
                EventPrototype.this.callStopImmediatePropagation(callbackContext, PropertyValues);
            }

            @Override
            public void accept(Object target, Object args) {
                call((CallbackContext) target, (PropertyValue[]) args);
            }
        });
    }

    /**
     * Primitive results are boxed and passed through box before toValue; bubbles, cancelable,
     * defaultPrevented and isTrusted all follow this boolean path.
     */
    private PropertyValue getBubbles(CallbackContext event) {
        return toValue(box(Boolean.valueOf(event.getBubbles())));
    }

    private PropertyValue getCancelable(CallbackContext event) {
        return toValue(box(Boolean.valueOf(event.getCancelable())));
    }

    private PropertyValue getCurrentTarget(CallbackContext event) {
        // When tryCast yields null the getter returns null instead of a wrapped value.
        DomElement domElement = tryCast(event.getCurrentTarget(), DomElement.class);
        if (domElement != null) {
            // Wraps the element through ElementCache for this binding's context and returns the
            // resolved script value.
            return ElementCache.getOrAttach(domElement, getContext()).resolveResult();
        }

        return null;
    }

    private PropertyValue getEventPhase(CallbackContext event) {
        // The phase is boxed as an Integer, so script receives the same numbers as the phase
        // constants defined in registerMembers.
        return toValue(box(Integer.valueOf(event.getEventPhase())));
    }

    private PropertyValue getTarget(CallbackContext event) {
        DomElement domElement = tryCast(event.getTarget(), DomElement.class);
        if (domElement != null) {
            return ElementCache.getOrAttach(domElement, getContext()).resolveResult();
        }

        return null;
    }

    private PropertyValue getTimeStamp(CallbackContext event) {
        // The timestamp is boxed as a Long, so its full range is passed to toValue.
        return toValue(box(Long.valueOf(event.getTimeStamp())));
    }

    private PropertyValue getType(CallbackContext event) {
        // The type string is handed to toValue directly, with no boxing step.
        return toValue(event.getType());
    }

    private PropertyValue getDefaultPrevented(CallbackContext event) {
        return toValue(box(Boolean.valueOf(event.getDefaultPrevented())));
    }

    private PropertyValue getIsTrusted(CallbackContext event) {
        return toValue(box(Boolean.valueOf(event.isTrusted())));
    }

    private void setIsTrusted(CallbackContext event, PropertyValue PropertyValue) {
        // Unwraps the script value, converts it to Boolean with Convert.changeType and unboxes it;
        // if the conversion yields null, the unboxing throws NullPointerException.
        event.setIsTrusted(((Boolean) Convert.changeType(PropertyValue.unwrap(), com.belvovio.watermark.internal.util.TypeConverter.typeOf(Boolean.class))).booleanValue());
    }

    private void initEvent(CallbackContext event, com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue[] args) {
        // Needs at least three arguments or an ArrayIndexOutOfBoundsException is thrown; argument
        // 0 must already be a String, while arguments 1 and 2 are converted to Boolean through
        // Convert.changeType before unboxing.
        event.initEvent((String) args[0].getValue(), ((Boolean) Convert.changeType(args[1].getValue(), com.belvovio.watermark.internal.util.TypeConverter.typeOf(Boolean.class))).booleanValue(), ((Boolean) Convert.changeType(args[2].getValue(), com.belvovio.watermark.internal.util.TypeConverter.typeOf(Boolean.class))).booleanValue());
    }

    private void callPreventDefault(CallbackContext event, com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue[] args) {
        // The arguments are ignored; the call is forwarded straight to the event.
        event.preventDefault();
    }

    private void callStopPropagation(CallbackContext event, com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue[] args) {
        event.stopPropagation();
    }

    private void callStopImmediatePropagation(CallbackContext event, com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue[] args) {
        event.stopImmediatePropagation();
    }

    @Override
    protected PropertyValue construct(com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue[] args) {
        // without a type argument a generic event is created
        DomElement domElement = args.length == 0 ? tryCast(getContext().getDocument().createEvent("EVENT"), DomElement.class) : tryCast(getContext().getDocument().createEvent((String) args[0].getValue()), DomElement.class);
        // With no arguments the document is asked for an "EVENT" event; otherwise argument 0 must
        // be a String naming the type, and further arguments are ignored.
        if (domElement != null) {
            return ElementCache.getOrAttach(domElement, getContext()).resolveResult();
        }

        // A null result from tryCast is returned to the engine as null rather than as a wrapped
        // object.
        return null;
    }
}
