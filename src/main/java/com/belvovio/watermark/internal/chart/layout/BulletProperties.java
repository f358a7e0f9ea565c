package com.belvovio.watermark.internal.chart.layout;

import java.awt.Color;

/**
 * The bullet settings of a list level, as BulletListStyle implements it.
 */
public interface BulletProperties {
    byte getType();

    char getChar();

    FontDefinition getFont();

    float getHeight();

    short getNumberedBulletStartWith();

    byte getNumberedBulletStyle();

    Color getColor();
}
