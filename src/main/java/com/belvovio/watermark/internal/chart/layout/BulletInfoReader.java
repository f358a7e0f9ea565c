package com.belvovio.watermark.internal.chart.layout;

import java.awt.Color;

/**
 * The read side of a bullet format, as BulletFormatSnapshot implements it.
 */
public interface BulletInfoReader {
    byte getType();

    char getChar();

    FontDefinition getFont();

    float getHeight();

    short getNumberedBulletStartWith();

    byte getNumberedBulletStyle();

    Color getColor();
}
