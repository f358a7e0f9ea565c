package com.belvovio.watermark.internal.rtf.writer;

import java.util.LinkedHashMap;

/**
 * The variables of a document (ECMA-376 part 1, 17.15.1.31 docVars; RTF 1.9.1 \docvar): values
 * by name, in the order they were added. A name added again takes the later value.
 */
final class DocumentVariables
{
    private final LinkedHashMap<String, String> variables = new LinkedHashMap<String, String>();

    final void add(String name, String value)
    {
        variables.put(name, value);
    }

    final String get(String name)
    {
        return variables.get(name);
    }

    final int getCount()
    {
        return variables.size();
    }

    /** The variables by name, in the order they were added. */
    final java.util.Set<java.util.Map.Entry<String, String>> entries()
    {
        return variables.entrySet();
    }
}
