/*
 * Base type for operator-name tables, each mapping an operator kind number to a name, plus a
 * static registry that picks the table for a type key. The registry is built on first use under
 * registryLock and holds two tables. forKey throws InvalidOperationException for any key not in
 * it.
 */
package com.belvovio.watermark.internal.pdf.internal.scripting;

import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.pdf.internal.engine.ObjectList;
import com.belvovio.watermark.internal.vendor.imaging.core.internal.drawing.Pen;
import com.belvovio.watermark.internal.pdf.internal.operators.DefaultOperatorNames;
import com.belvovio.watermark.internal.pdf.internal.operators.ObjectListOperatorNames;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.util.TypeConverter;

public abstract class OperatorNames {
    public abstract String getName(int kind);

    /**
     * Set once by getRegistry and null until the first lookup.
     */
    private static GenericDictionary registry;
    static Object registryLock = new Object();

    public static OperatorNames forKey(Class<?> knownKeyValue) {
        // containsKey and get_Item each go through getRegistry, which returns the already built
        // map after the first call.
        if (getRegistry().containsKey(knownKeyValue)) {
            return (OperatorNames) getRegistry().get_Item(knownKeyValue);
        } else {
            throw new InvalidOperationException();
        }
    }

    // lazily builds the registry, guarded by registryLock
    private static GenericDictionary getRegistry() {
        if (registry == null) {
            synchronized (registryLock) {
                // Checked again inside the lock, so a thread that waited while another built the
                // registry does not build a second one.
                if (registry == null) {
                    GenericDictionary r = new GenericDictionary();

                    r.addItem(TypeConverter.typeOf(ObjectList.class), new ObjectListOperatorNames());
                    r.addItem(TypeConverter.typeOf(Pen.class), new DefaultOperatorNames());

                    // Assigned only after both entries have been added to the local map.
                    registry = r;
                }
            }
        }

        return registry;
    }
}
