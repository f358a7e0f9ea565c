package com.belvovio.watermark.internal.util;

/** An object of the object table that a record selects into the device context by its type code. */
abstract class GdiObject {
    abstract int getType();
}
