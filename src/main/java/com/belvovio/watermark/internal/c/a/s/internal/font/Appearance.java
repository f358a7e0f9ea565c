package com.belvovio.watermark.internal.c.a.s.internal.font;

import java.util.HashMap;
import java.util.Map;

/**
 * The functions a TrueType font program defines (FDEF), by function number.
 */
public class Appearance {
    private final Map<Integer, InstructionStream> functions = new HashMap<Integer, InstructionStream>();

    public final void put(int id, InstructionStream body) {
        functions.put(Integer.valueOf(id), body);
    }

    /**
     * The body of a function, or null when it isn't defined.
     */
    public final InstructionStream lookup(int id) {
        return functions.get(Integer.valueOf(id));
    }

    public final int size() {
        return functions.size();
    }
}
