/*
 * Resolves a script's indexed read on a wrapped collection. A numeric argument is passed to the
 * wrapped object's getItem, and the item found is turned back into a script value through
 * ElementCache under the ElementContext given at construction. An argument that cannot be read as
 * an int is looked up as a named member instead.
 */
package com.belvovio.watermark.internal.pdf.internal.indexers;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.DomElement;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.ElementCache;
import com.belvovio.watermark.internal.core.engine.pd.internal.jsengine.PropertyAccess;
import com.belvovio.watermark.internal.core.engine.pd.internal.jsengine.ScriptCallable;
import com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue;
import com.belvovio.watermark.internal.pdf.internal.objects.AppearanceContext;
import com.belvovio.watermark.internal.util.TypeConverter;

public class IndexedAccess<T extends ScriptCallable<TR>, TR> extends AppearanceContext implements PropertyAccess {
    /**
     * Context handed to ElementCache.getOrAttach, so each returned element is wrapped within this
     * scope.
     */
    private final ElementContext scope;

    public IndexedAccess(ElementContext scope) {
        this.scope = scope;
    }

    /**
     * Example: with argValue 2, the wrapped collection's item at 2 is fetched. A null item yields
     * the undefined value rather than null, so the script sees an empty slot.
     */
    public PropertyValue getIndexed(PropertyValue thisValue, PropertyValue argValue) {
        int index;
        try {
            index = argValue.toInt();
        } catch (RuntimeException ex) {
            // not an index: look the argument up as a member
            return thisValue.getMember(argValue);
        }
        // T erases to ScriptCallable, so a wrapped object that does not implement it fails here
        // with ClassCastException.
        Object value = ((T) thisValue.getWrapped()).getItem(index);
        if (value == null) {
            return getUndefined();
        } else {
            DomElement node = TypeConverter.asType(value, DomElement.class);
            ElementCache elementCache = ElementCache.getOrAttach(node, scope);
            return elementCache.resolveResult();
        }
    }

    /**
     * Empty; the instance holds only the scope reference.
     */
    @Override
    public void dispose() {
    }
}
