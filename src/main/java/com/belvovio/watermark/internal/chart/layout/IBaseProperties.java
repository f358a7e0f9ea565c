package com.belvovio.watermark.internal.chart.layout;

/**
 * Character properties that keep their bit fields as run properties do: the flag bits of the
 * two-state settings and the smart tag id (a:rPr smtId).
 */
interface IBaseProperties extends ITextProperties {
    int getFlags();

    BitFieldProperty getSmartTagInfo();
}
