package com.belvovio.watermark.internal.rtf.writer;

/**
 * The type definition of a drop-down list content control (ECMA-376 part 1, 17.5.2.15
 * dropDownList): type 4, with its list items.
 */
public class DropDownListProperties extends DropDownControl {
    @Override
    int getType() {
        return 4;
    }
}
