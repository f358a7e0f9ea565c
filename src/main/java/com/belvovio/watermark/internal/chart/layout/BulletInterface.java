package com.belvovio.watermark.internal.chart.layout;

/**
 * The bullet of a paragraph, as BulletFormat implements it.
 */
public interface BulletInterface {
    int getSymbol();

    void setSymbol(int value);

    PartDefault getFont();

    int getSize();

    void setSize(int value);
}
