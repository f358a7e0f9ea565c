package com.belvovio.watermark.internal.rtf.writer;

/**
 * A switch of a field's instructions (ECMA-376 part 1, 17.16.1): its name (\ and a character) and
 * its argument, an empty one for a switch that takes none.
 */
final class FieldSwitch {
    private final String name;
    private final FieldResultText argument;

    FieldSwitch(String name, FieldResultText argument) {
        this.name = name;
        this.argument = argument;
    }

    String getName() {
        return name;
    }

    FieldResultText getArgument() {
        return argument;
    }
}
