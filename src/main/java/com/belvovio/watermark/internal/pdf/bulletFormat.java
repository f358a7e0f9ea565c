package com.belvovio.watermark.internal.pdf;

/**
 * The choice field as its option list and options hold it: the field hands itself on from the
 * option list to each option.
 */
interface bulletFormat {
}
