package com.belvovio.watermark.internal.chart.layout;

/**
 * The key a presentation carries as its tag, as the key check reads it: the checksum it is
 * verified by, the key's content and the placement of the evaluation text it grants.
 */
final class SecretKeyHolder {
    long checksum;
    Object payload;
    Object valueIndex;
}
