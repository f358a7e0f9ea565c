package com.belvovio.watermark.internal.diagram.connector;

/**
 * A formula function known by its name and the number of arguments it takes, such as MID with 3
 * or UPPER with 1.
 */
class StringFunction {
    final int argumentCount;
    final String name;

    StringFunction(int argumentCount, String name) {
        this.argumentCount = argumentCount;
        this.name = name;
    }
}
