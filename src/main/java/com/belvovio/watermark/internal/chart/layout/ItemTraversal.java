/*
 * Walks every slide-like item of a presentation and hands each to the inherited visitSlide with
 * the same task type, zoom target id and zoom-image flag. Layout slides are visited first, then
 * the slide items, then the slides. Each of the three loops disposes its iterator in a finally
 * block whenever the iterator is Disposable.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.util.TypeUtils;
import java.util.Iterator;

public class ItemTraversal extends PresentationTraversalBase implements PresentationTraversal {
    private final Presentation presentation;

    /**
     * If visitSlide throws, the current iterator is still disposed, but the remaining collections
     * are not visited.
     */
    final void applyToItems(byte taskType, String zoomToSlideId, boolean useZoomImage) {
        {
            // Elements are cast to SlideBase before each visit, whatever the declared element type
            // of the collection.
            Iterator<ShapeOptions> iterator = this.presentation.getLayoutSlides().iterator();
            try {
                while (iterator.hasNext()) {
                    visitSlide(taskType, zoomToSlideId, (SlideBase) iterator.next(), useZoomImage);
                }
            } finally {
                if (TypeUtils.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }
        {
            Iterator<SlideBase> iterator = this.presentation.getSlideItems().iterator();
            try {
                while (iterator.hasNext()) {
                    visitSlide(taskType, zoomToSlideId, (SlideBase) iterator.next(), useZoomImage);
                }
            } finally {
                if (TypeUtils.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }
        {
            Iterator<Slide> iterator = this.presentation.getSlides().iterator();
            try {
                while (iterator.hasNext()) {
                    visitSlide(taskType, zoomToSlideId, (SlideBase) iterator.next(), useZoomImage);
                }
            } finally {
                if (TypeUtils.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }
    }

    /**
     * The same presentation goes to the base class and into this class's own field. applyToItems
     * reads only the local field.
     */
    ItemTraversal(Presentation presentation) {
        super(presentation);
        this.presentation = presentation;
    }
}
