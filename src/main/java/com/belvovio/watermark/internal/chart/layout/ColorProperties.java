package com.belvovio.watermark.internal.chart.layout;

/**
 * A set of formatting properties that counts its changes: its version grows with every change,
 * so a renderer that cached what it drew from the properties can tell that they changed. Its
 * implementers know the part holding them (getOwner), as a Composer.
 */
interface ColorProperties extends Composer
{
    long getVersion();
}
