package com.belvovio.watermark.internal.c.a.pd.internal.core;

import com.belvovio.watermark.internal.system.Struct;

/**
 * The base of the image header values: each one is a struct that copies itself.
 */
public abstract class ImageBase extends Struct<ImageBase> {
}
