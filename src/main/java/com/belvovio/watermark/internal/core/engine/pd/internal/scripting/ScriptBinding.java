package com.belvovio.watermark.internal.core.engine.pd.internal.scripting;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.DomElement;
import com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue;
import com.belvovio.watermark.internal.core.engine.pd.internal.jsengine.PropertyAccess;
import com.belvovio.watermark.internal.core.engine.pd.internal.jsengine.ScriptCallable;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.ScriptingService;

/**
 * The script service of one element context: its engine, the compiling of an element's handler
 * source, the calling of a function and the running of script source.
 */
public interface ScriptBinding extends ScriptingService {
    /**
     * The script engine.
     */
    Object getEngine();

    /**
     * The source compiled as a function in the scope of the element (HTML, an event handler's
     * body).
     */
    PropertyValue resolveValue(DomElement context, String source);

    /**
     * A new reader of indexed properties.
     */
    <T extends ScriptCallable<TR>, TR> PropertyAccess createSession();

    /**
     * Calls the function with the arguments.
     */
    void setAllValues(PropertyValue function, PropertyValue... args);

    /**
     * Runs the source; the value of its last statement, null for undefined and null.
     */
    Object getValueByName(String source);

    /**
     * Runs the source, as getValueByName does.
     */
    @Override
    default Object evaluate(String source) {
        return getValueByName(source);
    }
}
