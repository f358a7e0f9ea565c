/*
 * Holds a compiled Regex together with the global flag, keeps lastIndex as an ordinary property,
 * and prints itself in the form of a regular expression literal.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.script;

import com.belvovio.watermark.internal.system.Regex;

/**
 * A regular expression object (ECMA-262 22.2): its pattern, its flags and its lastIndex
 * property.
 */
public class RegExpObject extends ObjectValue {
    private final Regex regex;
    private final boolean global;

    public RegExpObject(ObjectValue prototype, Regex regex, boolean global) {
        super(prototype);
        this.regex = regex;
        this.global = global;
        // lastIndex starts at zero; Realm's exec reads and advances it only when global is set.
        put("lastIndex", new PrimitiveValue(Double.valueOf(0)));
    }

    public Regex getRegex() {
        return regex;
    }

    public boolean isGlobal() {
        return global;
    }

    @Override
    public String getClassName() {
        return "RegExp";
    }

    @Override
    public String toString() {
        // The flags always follow in the order g, i, m, each only when set.
        return "/" + regex + "/" + (global ? "g" : "") + (regex.isIgnoreCase() ? "i" : "") + (regex.isMultiline() ? "m" : "");
    }
}
