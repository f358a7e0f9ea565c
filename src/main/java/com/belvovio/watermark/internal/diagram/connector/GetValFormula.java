/*
 * Renders an object-reference token as GetVal(target), using the target's own formula text and
 * ignoring any passed strings.
 */
package com.belvovio.watermark.internal.diagram.connector;

import com.belvovio.watermark.internal.util.StringHelper;

class GetValFormula extends ObjectRefFormula {
    public GetValFormula(byte[] data, int readCount, FileReader reader) throws Exception {
        super(data, readCount, reader);
    }

    @Override
    public String toFormulaString(String... tlist) throws Exception {
        return StringHelper.format("{0}({1})", new Object[]{"GetVal",
                getTarget().toFormulaString()});
    }
}
