package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.pdf.internal.objects.AnnotationSource;

/**
 * A markup annotation (ISO 32000-1, 12.5.6.2): the annotations of the text markup, shapes,
 * stamps and the like, which the subclasses are.
 */
public abstract class EffectNode extends Annotation2 {
    protected EffectNode(AnnotationSource source, Annotation owner) {
        super(source, owner);
    }

    /**
     * A markup annotation not yet bound to an object or an owner.
     */
    protected EffectNode() {
        super();
    }
}
