package com.belvovio.watermark.internal.cells;

/**
 * A detail of a shared feature: the first and last item it covers, its kind and its text.
 */
class FeatureDetail {
    int first;
    int last;
    int kind;
    String text;
}
