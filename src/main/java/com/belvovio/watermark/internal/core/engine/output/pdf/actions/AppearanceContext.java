/*
 * Resolves a named destination from an ObjectDictionary into the inherited target field when apply
 * runs.
 */
package com.belvovio.watermark.internal.core.engine.output.pdf.actions;

import com.belvovio.watermark.internal.core.engine.output.pdf.collections.ObjectDictionary;
import com.belvovio.watermark.internal.core.engine.output.pdf.objects.PdfDestination;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.system.ErrorCodes;

public class AppearanceContext extends AttributeIndex {
    private final String name;

    public AppearanceContext(String name) {
        this.name = name;
    }

    @Override
    public void apply(ObjectDictionary dictionary) {
        // The exact name wins, and the key built from '#' and the name is tried only if the exact
        // name is absent. With neither key, target keeps its earlier value, and a value that is
        // not a PdfDestination makes the cast throw.
        if (dictionary.containsKey(this.name)) {
            this.target = (PdfDestination) dictionary.get(this.name);
        } else if (dictionary.containsKey(ErrorCodes.concat(new Object[]{TypeHelper.box((Object) '#'), this.name}))) {
            this.target = (PdfDestination) dictionary.get(ErrorCodes.concat(new Object[]{TypeHelper.box((Object) '#'), this.name}));
        }
    }
}
