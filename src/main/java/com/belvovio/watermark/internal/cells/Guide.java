package com.belvovio.watermark.internal.cells;

/**
 * A shape guide (ECMA-376 20.1.9.11 gd): its name and its formula. The callers read the formula
 * ("val 50000") under the name getName.
 */
class Guide {
    String name;
    String formula;

    String getName() {
        return formula;
    }
}
