package com.belvovio.watermark.internal.core.api.imaging.options;

import com.belvovio.watermark.internal.core.api.imaging.BulletFormat;

/** The options of an export to WebP; its callers test for it by type only. */
public class WebPOptions extends BulletFormat {
}
