package com.belvovio.watermark.internal.pdf;

/**
 * The edition of this build that {@link License#setLicense} names.
 */
enum EditionType {
    Professional,
    Enterprise
}
