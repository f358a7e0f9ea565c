package com.belvovio.watermark.internal.pdf;

/**
 * The edition a licence is issued for, as its EditionType element names it.
 */
enum Edition {
    Professional,
    Enterprise
}
