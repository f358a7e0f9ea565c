/*
 * Wraps a PDF stream as a form XObject and exposes its bounding box, transformation matrix,
 * resources and group dictionary. The constructor rejects any stream whose Subtype is not Form,
 * after the base class has checked Type. The bounding box and resources are worked out on first
 * access and kept in fields, while the matrix and group are read from the dictionary on every
 * call.
 */
package com.belvovio.watermark.internal.pdf.internal.xobjects;

import com.belvovio.watermark.internal.pdf.internal.p77.PdfPageFactory;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Rectangle;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArray;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfStream;
import com.belvovio.watermark.internal.pdf.internal.resources.ResourceDictionary;

public class FormXObject extends XObjectBase implements IFormXObject {
    private Rectangle bbox;
    /**
     * Resources supplied by the owner, used only when the stream has no Resources entry of its
     * own.
     */
    private ResourceDictionary inheritedResources;
    private ResourceDictionary resources;

    public FormXObject(PdfStream iStream, ResourceDictionary resources) {
        super(iStream);
        this.inheritedResources = resources;
        // Runs after the base constructor has checked Type; a missing Subtype, or one other than
        // Form, throws ArgumentException.
        if (getSubtype() == null || !"Form".equals(getSubtype().getValue())) {
            throw new ArgumentException("Invalid subtype of XObject");
        }
    }

    @Override
    public Rectangle getBBox() {
        if (this.bbox == null) {
            // BBox is read as required, so the conversion relies on the entry being present.
            this.bbox = PdfPageFactory.toRectangle(getEntry("BBox", null, true).toArray());
        }
        return this.bbox;
    }

    @Override
    public PdfArray getMatrix() {
        // The identity matrix [1 0 0 1 0 0] is the default when Matrix is absent; a new default
        // array is built on each call.
        return getEntry("Matrix", PdfPageFactory.createArray(this, new double[]{1.0d, 0.0d, 0.0d, 1.0d, 0.0d, 0.0d}), false).toArray();
    }

    // Falls back to the resources handed in by the owner when the form has none of its own.
    @Override
    public ResourceDictionary getResources() {
        // Once found, the result is cached; if neither source exists, null is returned and the
        // lookup runs again on later calls.
        if (this.resources == null) {
            if (hasKey("Resources")) {
                this.resources = PdfPageFactory.toResources(get("Resources").toDictionary());
            } else if (this.inheritedResources != null) {
                this.resources = this.inheritedResources;
            }
        }
        return this.resources;
    }

    @Override
    public PdfDictionary getGroup() {
        // Returns null when there is no Group entry.
        PdfEntry group = getEntry("Group", null, false);
        if (group == null) {
            return null;
        }
        return group.toDictionary();
    }
}
