package com.belvovio.watermark.internal.diagram.connector;

import java.util.HashMap;

/**
 * The names of the functions a formula's function records call, by record type.
 */
class SimpleFieldsFactory {
    private final HashMap<Integer, String> names = new HashMap<Integer, String>();

    void setFunctionName(int type, String name) {
        names.put(type, name);
    }

    /**
     * The function's name; FUNCn (n the type) where none is given.
     */
    String getFunctionName(int type) {
        String name = names.get(type);
        return name == null ? "FUNC" + type : name;
    }
}
