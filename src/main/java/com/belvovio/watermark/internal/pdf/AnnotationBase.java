package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.pdf.internal.util.ObjectProperties;
import com.belvovio.watermark.internal.pdf.internal.objects.AnnotationSource;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArray;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue;
import com.belvovio.watermark.internal.util.TypeConverter;

/**
 * Base class for annotations with an IC color and rectangle differences.
 */
public abstract class AnnotationBase extends EffectNode {

    AnnotationBase(AnnotationSource source, Annotation annotation) {
        super(source, annotation);
    }

    /**
     * Gets the color stored in the IC entry.
     */
    public DeviceColor getInkList() {
        if (getDictionary().containsKey("IC")) {
            PdfArray icArray = getDictionary().getEntry("IC").toArray();
            double components[] = new double[icArray.count()];
            for (int i = 0; i < icArray.count(); i++) {
                components[i] = icArray.getAt(i).toNumber().toDouble();
            }
            return new DeviceColor(components);
        }
        return null;
    }
    
    /**
     * Gets the rectangle differences.
     *
     * @return Rectangle differences.
     */
    public Rectangle2 getRectDifferences() {
        // Returns null without an engine object; otherwise never null.
        if (this.getEngineObject() != null) {
            GenericList rd = ObjectProperties.getArray(this.getDictionary(), "RD");
            // RD is used only with exactly four numeric entries, passed in stored order; anything
            // else gives an empty rectangle.
            if (rd != null && rd.size() == 4) {
                if (rd.get_Item(0) instanceof PdfNameValue && rd.get_Item(1) instanceof PdfNameValue && rd.get_Item(2) instanceof PdfNameValue && rd.get_Item(3) instanceof PdfNameValue) {
                    return new Rectangle2(
                        PdfNameValue.getDouble(TypeConverter.cast(rd.get_Item(0), PdfNameValue.class)),
                        PdfNameValue.getDouble(TypeConverter.cast(rd.get_Item(1), PdfNameValue.class)),
                        PdfNameValue.getDouble(TypeConverter.cast(rd.get_Item(2), PdfNameValue.class)),
                        PdfNameValue.getDouble(TypeConverter.cast(rd.get_Item(3), PdfNameValue.class))
                    );
                }
            }
            return Rectangle2.empty();
        }
        return null;
    }

    private static final Shared SHARED = new Shared();

    /** What the annotations of all documents share. */
    static Shared getShared() {
        return SHARED;
    }

    /**
     * The state the annotations of all documents share: the cache of annotation objects made for
     * the dictionaries they stand for, which a document's layout and disposal clear.
     */
    static final class Shared {
        private final java.util.Map<Object, Object> cache = new java.util.concurrent.ConcurrentHashMap<Object, Object>();

        java.util.Map<Object, Object> getCache() {
            return cache;
        }
    }
}
