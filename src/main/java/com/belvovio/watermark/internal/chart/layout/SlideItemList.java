/*
 * An empty subclass that adds nothing to CollectionBase's behaviour.
 */
package com.belvovio.watermark.internal.chart.layout;

class SlideItemList extends com.belvovio.watermark.internal.lookup.Collections.CollectionBase {
}
