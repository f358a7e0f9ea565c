package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.pdf.internal.objects.AnnotationSource;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.util.TypeConverter;

/**
 * Wrapper for pdf annotations of type "Link". Annotations
 * of type "Link" can contain an action or a destination.
 */
public final class LinkAnnotation extends Annotation2 {
    /**
     * Link action of the annotation.
     */
    public PdfAction getAction() {
        return action;
    }

    /**
     * Replaces the cached action, then stores its dictionary under "A" in the annotation
     * dictionary. Both branches store the same object, so "A" always ends up pointing at the new
     * action's dictionary.
     */
    public void setAction(PdfAction value) {
        action = value;
        if (action.getDictionary() == null) {
            getDictionary().put("A", action.getDictionary());
        } else {
            getDictionary().put("A", value.getDictionary());
        }
    }

    private PdfAction action;
    /**
     * Link to internal destination of the document.
     */
    public void setDestination(DestinationBase value) {

        // The field is assigned first. The value is then written under "Dest" as the array of a
        // Destination.
        destination = value;
        getDictionary().put("Dest", (com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry) TypeConverter.cast(destination, Destination.class).getArray());
    }

    private DestinationBase destination;

    /**
     * Initialize from existing dictionary.
     */
    LinkAnnotation(AnnotationSource source, Annotation parent) {
        super(source, parent);
        PdfDictionary dict = source.getDictionary();
        // A source without a dictionary leaves both action and destination null.
        if (dict == null) {
            return;
        }
        if (dict.containsKey("A")) {
            action = PdfAction.fromDictionary(dict.getEntry("A").getDictionary());
        }
        if (dict.containsKey("Dest")) {
            destination = DestinationFactory.parse(dict.getEntry("Dest"));
        }

    }

    /**
     * Creates a link annotation on the given page.
     */
    public LinkAnnotation(Page page, Rectangle2 rect) {
        super(page, rect);
        // Initialize the dictionary here.
        getDictionary().put("Subtype", new PdfBoolean("Link"));
        if (action != null) {
            getDictionary().put("A", action.getDictionary());
        }

        // Only a Destination is written as an array under "Dest". Any other DestinationBase is
        // left out of the dictionary here.
        if (destination != null && destination instanceof Destination) {
            getDictionary().put("Dest", (com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry) TypeConverter.cast(destination, Destination.class).getArray());
        }
    }

    /**
     * Returns the annotation type code of a link annotation.
     */
    @Override
    public int getAnnotationType() {
        // Same constant for every link, regardless of what the dictionary holds.
        return 13;
    }

    /**
     * Sets the colour of the link's border (the C entry, ISO 32000-1, Table 164): an array of its
     * components, 1 gray, 3 RGB or 4 CMYK.
     */
    public void setColor(DeviceColor color) {
        double[] components = color.getData();
        com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry[] entries = new com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry[components.length];
        for (int i = 0; i < components.length; i++) {
            entries[i] = new com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue(components[i]);
        }
        getDictionary().put("C", new com.belvovio.watermark.internal.pdf.internal.objects.PdfArrayImpl(getDictionary(), entries));
    }

    /** Set while the border view is made: its defaults are then read (W 1, no dash). */
    private boolean makingBorder;

    /**
     * The border style of the link (its BS dictionary, 12.5.4). The view takes its defaults from
     * the annotation's border, which for a link is this view: while it is made, there is none
     * (null), so the defaults of 12.5.4 apply.
     */
    @Override
    public AnnotationBorder getBorder() {
        if (makingBorder) {
            return null;
        }
        makingBorder = true;
        try {
            return new AnnotationBorder(this);
        } finally {
            makingBorder = false;
        }
    }

    /** Sets the border style of the link to that of border: its width goes to the BS dictionary. */
    public void setBorder(AnnotationBorder border) {
        new AnnotationBorder(this).setWidth(border.getWidth());
    }

    /**
     * Link annotations never count as form fields.
     */
    @Override
    boolean isFormField() {
        return false;
    }

}
