package com.belvovio.watermark.internal.rtf.writer;

/**
 * What tells the switches of a field type apart (ECMA-376 part 1, 17.16.1): 1 a switch that takes
 * no argument, 2 one that takes the argument after it, 0 one the field type does not name.
 */
interface FieldSwitchProvider {
    int getSwitchType(String switchName);
}
