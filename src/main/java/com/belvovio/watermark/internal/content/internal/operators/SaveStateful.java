/*
 * Lets a record report a size and hold a save count.
 */
package com.belvovio.watermark.internal.content.internal.operators;

public interface SaveStateful
{
    int getSize();

    int getSaveCount();

    void setSaveCount(int value);
}
