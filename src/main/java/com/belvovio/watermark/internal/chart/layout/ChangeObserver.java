package com.belvovio.watermark.internal.chart.layout;

/**
 * A part told of the changes of what it observes, as ParagraphCollection2 implements it.
 */
public interface ChangeObserver {
    void notify(Object sender);

    Document2 getDocument();
}
