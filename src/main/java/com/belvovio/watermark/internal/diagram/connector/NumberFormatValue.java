package com.belvovio.watermark.internal.diagram.connector;

import com.belvovio.watermark.internal.util.StringHelper;

/// <summary>
/// writes the numeric value rounded to four decimal places
/// </summary>
class NumberFormatValue extends NumberValue {

    public NumberFormatValue(byte[] data, int readCount) throws Exception {
        super(data, readCount);
    }

    @Override
    public String toFormulaString(String... tlist) {

        // Rounds before formatting, e.g. 1.23456 gives 1.2346; the tlist arguments are not used.
        double num = MathUtils.round(getValue(),4);
        String str  = StringHelper.format("{0}",new Object[]{MathUtils.formatNumber(num)});

        return str;
    }
}
