package com.belvovio.watermark.internal.chart.layout;

/**
 * The type of the keys that IntKey stands for; equality between keys is IntKey's own equalsKey.
 */
interface IKey {
}
