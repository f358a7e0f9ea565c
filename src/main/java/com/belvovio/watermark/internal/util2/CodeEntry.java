/*
 * Pairs an integer code with a name; both are fixed at construction.
 */
package com.belvovio.watermark.internal.util2;

public class CodeEntry {
    public CodeEntry(int code, String name)
    {
        this.code = code;
        this.name = name;
    }

    private final int code;
    private final String name;

}
