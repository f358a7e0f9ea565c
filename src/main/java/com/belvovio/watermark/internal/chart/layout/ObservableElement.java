package com.belvovio.watermark.internal.chart.layout;

/**
 * A part of a text body that tells the collection holding it of its changes (a paragraph tells its
 * paragraph collection).
 */
interface ObservableElement {
    void subscribe(ChangeObserver observer);

    void unsubscribe(ChangeObserver observer);
}
