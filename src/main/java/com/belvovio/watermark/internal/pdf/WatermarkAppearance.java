/*
 * Places a stamp XObject on a page as a watermark, with subclasses supplying the source box and
 * apply. drawStamp is the main path: it gets or creates an ExtGState with the opacity and line
 * width, builds a matrix from scale, rotation and an alignment offset, and emits save, gs, cm, Do
 * and restore into the page content, before the existing content for background stamps or after it
 * otherwise. The layout bounds and rotation matrix are cached across calls and dropped when zoom
 * or angle change. The indirect ExtGState is cached per appearance and dropped when the annotation
 * moves to another document root.
 */
package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.pdf.internal.p77.PdfPageFactory;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.dotnet.ms.system.MathHelper;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.PdfException;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.pdf.internal.objects.AnnotationSource;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfCopyContext;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue;
import com.belvovio.watermark.internal.pdf.internal.objects.NullObject;

public abstract class WatermarkAppearance {
    private boolean background;
    private double opacity = 1.0;
    private double outlineOpacity = 1.0;
    private double outlineWidth = 1.0;
    private double rotation;
    private double xIndent;
    private double yIndent;
    private double leftMargin;
    private double rightMargin;
    private double topMargin;
    private double bottomMargin;
    private double zoomX = 1.0;
    private double zoomY = 1.0;
    private int stampId;
    /**
     * Axis-aligned bounds of the scaled, rotated source box, filled lazily by computeOffset and
     * reset by the zoom setters.
     */
    private Rectangle2 boundsCache;
    /**
     * Built lazily by getRotationMatrix and reset by setRotateAngle.
     */
    private Matrix rotationMatrix;
    /**
     * Indirect ExtGState created once by getGraphicsStateName and reused on later pages until
     * clearGraphicsStateRef drops it.
     */
    private AnnotationSource graphicsStateRef;
    private Annotation annotation;
    /**
     * Codes read by computeOffset: 0 uses xIndent, 1 left margin, 2 centred between margins, 3
     * right margin.
     */
    int horizontalAlignment;
    /**
     * Codes read by computeOffset: 0 uses yIndent, 1 top margin, 2 centred between margins, 3
     * bottom margin.
     */
    int verticalAlignment;

    public boolean getBackground() {
        return this.background;
    }

    public void setBackground(boolean value) {
        this.background = value;
    }

    public double getOpacity() {
        return this.opacity;
    }

    public void setOpacity(double value) {
        // Clamped to the range 0 to 1, so 1.5 is stored as 1.0 and -0.2 as 0.0.
        this.opacity = value;
        if (this.opacity < 0.0) {
            this.opacity = 0.0;
        } else if (this.opacity > 1.0) {
            this.opacity = 1.0;
        }
    }

    public double getOutlineOpacity() {
        return this.outlineOpacity;
    }

    public double getOutlineWidth() {
        return this.outlineWidth;
    }

    public double getXIndent() {
        return this.xIndent;
    }

    public void setXIndent(double value) {
        this.xIndent = value;
    }

    public double getYIndent() {
        return this.yIndent;
    }

    public void setYIndent(double value) {
        this.yIndent = value;
    }

    public int getHorizontalAlignment() {
        return this.horizontalAlignment;
    }

    public void setHorizontalAlignment(int value) {
        this.horizontalAlignment = value;
    }

    public int getVerticalAlignment() {
        return this.verticalAlignment;
    }

    public void setVerticalAlignment(int value) {
        this.verticalAlignment = value;
    }

    public double getLeftMargin() {
        return this.leftMargin;
    }

    public void setLeftMargin(double value) {
        this.leftMargin = value;
    }

    public double getRightMargin() {
        return this.rightMargin;
    }

    public void setRightMargin(double value) {
        this.rightMargin = value;
    }

    public double getBottomMargin() {
        return this.bottomMargin;
    }

    public void setBottomMargin(double value) {
        this.bottomMargin = value;
    }

    public double getTopMargin() {
        return this.topMargin;
    }

    public void setTopMargin(double value) {
        this.topMargin = value;
    }

    public double getZoomX() {
        return this.zoomX;
    }

    public void setZoomX(double value) {
        // The cached bounds depend on the scale, so they are rebuilt on the next computeOffset.
        this.zoomX = value;
        this.boundsCache = null;
    }

    public void setWidth(double value) {
        // Converts a target size into a zoom factor: a width of 300 on a source box 150 wide gives
        // zoomX 2.
        this.setZoomX(value / this.getSourceBox().getWidth());
    }

    public void setHeight(double value) {
        this.setZoomY(value / this.getSourceBox().getHeight());
    }

    public double getZoomY() {
        return this.zoomY;
    }

    public void setZoomY(double value) {
        this.zoomY = value;
        this.boundsCache = null;
    }

    public double getRotateAngle() {
        return this.normalizeAngle(this.rotation);
    }

    public void setRotateAngle(double value) {
        // Stored already normalized to the range 0 up to 360, so the rotation matrix is rebuilt
        // from a single canonical angle.
        this.rotation = this.normalizeAngle(value);
        this.rotationMatrix = null;
    }

    public abstract void apply(Page page);

    abstract Rectangle2 getSourceBox();

    /**
     * Returns the translation that puts the lower-left corner of the stamp's rotated bounds at the
     * aligned spot inside the page media box, measured in the page's rotated content space.
     */
    Point2 computeOffset(Page page) {
        double offsetX = 0.0;
        double offsetY = 0.0;
        Rectangle2 targetBox = this.getContentMatrix(page).transformRect(page.computeMediaBox());
        if (this.boundsCache == null) {
            // Bounding box of the scaled and rotated stamp
            Rectangle2 scaledBox = this.getScaleMatrix().transformRect(this.getSourceBox());
            double minX = 0.0;
            double minY = 0.0;
            double maxY = 0.0;
            double maxX = 0.0;
            boolean first = true;
            Matrix rotation = this.getRotationMatrix();
            // Rotates the four corners of the scaled box and keeps their extremes, which gives the
            // axis-aligned box around the rotated stamp.
            double[] xValues = new double[]{0.0, scaledBox.getWidth()};

            for (double x : xValues) {
                double[] yValues = new double[]{0.0, scaledBox.getHeight()};

                for (double y : yValues) {
                    Point2 corner = rotation.transformPoint(new Point2(x, y));
                    if (first) {
                        minX = maxX = corner.getX();
                        minY = maxY = corner.getY();
                        first = false;
                    } else {
                        minX = MathHelper.min(minX, corner.getX());
                        maxX = MathHelper.max(maxX, corner.getX());
                        minY = MathHelper.min(minY, corner.getY());
                        maxY = MathHelper.max(maxY, corner.getY());
                    }
                }
            }

            this.boundsCache = new Rectangle2(minX, minY, maxX, maxY);
        }

        switch (this.getHorizontalAlignment()) {
            case 0:
                offsetX = this.getXIndent();
                break;
            case 1:
                offsetX = this.getLeftMargin();
                break;
            case 2:
                // Centring example: target width 600, bounds width 200, left margin 10, right
                // margin 30 gives 10 + (600 - 200 - 10 - 30) / 2 = 190.
                offsetX = this.getLeftMargin() + (targetBox.getWidth() - this.boundsCache.getWidth() - this.getLeftMargin() - this.getRightMargin()) / 2.0;
                break;
            case 3:
                offsetX = targetBox.getWidth() - this.boundsCache.getWidth() - this.getRightMargin();
        }

        switch (this.getVerticalAlignment()) {
            case 0:
                offsetY = this.getYIndent();
                break;
            case 1:
                // Top alignment example: target height 800, bounds height 100, top margin 20 gives
                // 800 - 100 - 20 = 680.
                offsetY = targetBox.getHeight() - this.boundsCache.getHeight() - this.getTopMargin();
                break;
            case 2:
                offsetY = this.getBottomMargin() + (targetBox.getHeight() - this.boundsCache.getHeight() - this.getTopMargin() - this.getBottomMargin()) / 2.0;
                break;
            case 3:
                offsetY = this.getBottomMargin();
        }

        // Subtracting the bounds' lower-left moves the rotated box's own corner, not the origin,
        // onto the computed spot.
        return new Point2(targetBox.getLLX() + offsetX - this.boundsCache.getLLX(), targetBox.getLLY() + offsetY - this.boundsCache.getLLY());
    }

    /**
     * The cached ExtGState object is numbered by one document's registrar (the object structure
     * of its core), so it is dropped when the annotation moves to a document with a different
     * registrar or the old one has none.
     */
    void setAnnotation(Annotation annotation) {
        // The new annotation is compared against the previous one by document root, so reusing the
        // same document keeps the cached ExtGState.
        if (this.annotation != null && (this.annotation.getPdfCore() == null || annotation.getPdfCore().getRoot() != this.annotation.getPdfCore().getRoot())) {
            this.clearGraphicsStateRef();
        }

        this.annotation = annotation;
    }

    void clearGraphicsStateRef() {
        this.graphicsStateRef = null;
    }

    PdfDictionary findResources(PdfDictionary node) {
        PdfDictionary found = null;

        // Walk up the "Parent" chain until a node carries resources
        for (PdfDictionary current = node; current != null; current = current.get("Parent").toDictionary()) {
            // A node without Resources that has a Parent hands the walk to that parent. A node
            // with neither ends the search, and the method then returns null.
            if (!current.containsKey("Resources")) {
                if (current.containsKey("Parent")) {
                    continue;
                }
                break;
            }

            found = current.get("Resources").toDictionary();
            break;
        }

        return found;
    }

    PdfDictionary getResources(Page page) {
        PdfDictionary pageDict = page.pageObject.getDictionary();
        Object cached = null;
        PdfDictionary resources;
        if (pageDict.containsKey("Resources")) {
            resources = pageDict.get("Resources").toDictionary();
        } else {
            resources = this.findResources(pageDict);
        }

        // When neither the page nor any ancestor has resources, an empty dictionary is attached to
        // the page, so callers always get one they can add entries to.
        if (resources == null) {
            PdfCopyContext copy = new PdfCopyContext(((PdfDocument) page.pageObject.getRoot()));
            pageDict.add("Resources", copy);
            resources = copy;
        }

        return resources;
    }

    String getGraphicsStateName(Page page) {
        PdfDictionary resources = this.getResources(page);
        if (!resources.containsKey("ExtGState")) {
            resources.add("ExtGState", new PdfCopyContext(((PdfDocument) page.pageObject.getRoot())));
        }

        PdfDictionary extGStates = resources.get("ExtGState").toDictionary();
        int index = 0;
        String graphicsStateName = Strings.EMPTY;

        // Reuse an existing state that holds exactly the same opacity and line width
        for (String key : extGStates.getKeys()) {
            PdfDictionary state = extGStates.get(key).toDictionary();
            // Only states with exactly the three keys ca, CA and LW are candidates, so a state
            // with any extra entry is never reused.
            if (state.getKeys().size() == 3 && state.containsKey("ca") && state.containsKey("CA") && state.containsKey("LW")) {
                PdfEntry caEntry = state.get("ca");
                PdfEntry outlineCaEntry = state.get("CA");
                PdfEntry lwEntry = state.get("LW");
                if (caEntry.isNumber() && Double.compare(caEntry.toNumber().toDouble(), this.getOpacity()) == 0
                        && Double.compare(outlineCaEntry.toNumber().toDouble(), this.getOutlineOpacity()) == 0
                        && Double.compare(lwEntry.toNumber().toDouble(), this.getOutlineWidth()) == 0) {
                    return key;
                }
            }
        }

        // First unused name of the form GS<n>
        while (extGStates.containsKey(graphicsStateName = Strings.concat(new Object[]{"GS", index}))) {
            ++index;
        }

        // The same indirect object is registered under the new name on every page that has no
        // matching state, so one object number serves them all.
        if (this.graphicsStateRef == null) {
            PdfDocument doc = ((PdfDocument) page.pageObject.getRoot());
            PdfCopyContext copy = new PdfCopyContext(doc);
            copy.add("LW", new PdfNameValue(this.getOutlineWidth()));
            copy.add("CA", new PdfNameValue(this.getOutlineOpacity()));
            copy.add("ca", new PdfNameValue(this.getOpacity()));
            this.graphicsStateRef = PdfPageFactory.createIndirectObject(doc, doc.getRegistry().nextObjectNumber(), 0, copy);
        }

        extGStates.add(graphicsStateName, this.graphicsStateRef);
        return graphicsStateName;
    }

    Matrix getTransform(Page page) {
        Matrix rotation = this.getRotationMatrix();
        Rectangle2 sourceBox = this.getSourceBox();
        Point2 offset = this.computeOffset(page);
        Matrix translate = new Matrix(1.0, 0.0, 0.0, 1.0, offset.getX(), offset.getY());
        Matrix scale = this.getScaleMatrix();
        Matrix contentInverse = this.getContentMatrix(page).invert();
        // The page-rotation inverse comes last, which maps the stamp from the upright layout space
        // used by computeOffset back into the page's own content space.
        return this.getIdentityMatrix().multiply(scale).multiply(rotation).multiply(translate).multiply(contentInverse);
    }

    Matrix getRotationMatrix() {
        if (this.rotationMatrix == null) {
            // Degrees are converted to radians, so 90 becomes pi/2.
            this.rotationMatrix = Matrix.createRotation(3.141592653589793 * this.getRotateAngle() / 180.0);
            // Shift so the rotated box starts at the origin
            Rectangle2 box = this.rotationMatrix.transformRect(this.getSourceBox());
            // Shifts the translation so the rotated source box begins at the origin, leaving
            // placement entirely to the offset from computeOffset.
            this.rotationMatrix.setE(this.rotationMatrix.getE() - box.getLLX());
            this.rotationMatrix.setF(this.rotationMatrix.getF() - box.getLLY());
        }

        return this.rotationMatrix;
    }

    Matrix getContentMatrix(Page page) {
        return page.getRotationMatrix();
    }

    Matrix getScaleMatrix() {
        return new Matrix(this.getZoomX(), 0.0, 0.0, this.getZoomY(), 0.0, 0.0);
    }

    Matrix getIdentityMatrix() {
        return new Matrix();
    }

    void drawStamp(Page page, String stampName) {
        AppearanceBuilder builder = page.getContentStream();
        // For a foreground stamp, the existing page content is wrapped once in save/restore so its
        // state changes cannot leak into the stamp. The prefix check stops a second wrap when
        // several stamps are drawn.
        if (!this.getBackground() && !this.hasSaveState(page)) {
            builder.insertPrefixItem(new ContentOperator.SaveState());
            builder.addSuffixItem(new ContentOperator.RestoreState());
        }

        GenericList<ContentOperator> ops = new GenericList();
        ops.addItem(new ContentOperator.SaveState());
        ops.addItem(new ContentOperator.SetGraphicsState(this.getGraphicsStateName(page)));
        Matrix transform = this.getTransform(page);
        ops.addItem(new ContentOperator.ConcatMatrix(transform));
        ops.addItem(new ContentOperator.XObjectInvoke(stampName));
        ops.addItem(new ContentOperator.RestoreState());
        // Prefix placement paints the stamp before the page content, so the content covers it.
        // Suffix placement paints it on top.
        if (this.getBackground()) {
            builder.insertPrefixRange(ops);
        } else {
            builder.addSuffixRange(ops);
        }

        builder.updateData();
    }

    public void setStampId(int value) {
        // Zero and negatives are rejected, so the default 0 only means that no id was set.
        if (value <= 0) {
            throw new PdfException("Invalid stampId value");
        } else {
            this.stampId = value;
        }
    }

    public int getStampId() {
        return this.stampId;
    }

    /**
     * The XObject the stamp paints is the image of that dictionary: it takes the stamp's StampId
     * entry, as a text watermark's form does.
     */
    void setImageDictionary(PdfEntry dictionary) {
        addStampIdEntry(dictionary);
    }

    void addStampIdEntry(PdfEntry entry) {
        PdfDictionary dict = null;
        if (entry.isReference()) {
            entry = entry.getReferenced();
        }

        if (entry.isDictionary()) {
            dict = entry.toDictionary();
        }

        if (entry.isStream()) {
            dict = TypeConverter.tryCast(entry.toStream(), PdfDictionary.class);
        }

        // With no id set, StampId is written as a PDF null rather than left out.
        if (this.getStampId() > 0) {
            dict.add("StampId", new PdfNameValue(this.getStampId()));
        } else {
            dict.add("StampId", new NullObject());
        }

    }

    // Keeps only the part of the angle beyond whole turns
    private double normalizeAngle(double angle) {
        // Example: -90 gives turns -0.25, floor -1, so (-0.25 + 1) * 360 = 270. An angle of 450
        // gives 90.
        double turns = angle / 360.0;
        return (turns - MathHelper.floor(turns)) * 360.0;
    }

    private boolean hasSaveState(Page page) {
        AppearanceBuilder builder = page.getContentStream();

        // Scans only the prefix items, which is where drawStamp puts the save that wraps the page
        // content.
        for (int i = 0; i < builder.getPrefixItems().size(); ++i) {
            if (TypeConverter.tryCast(builder.getPrefixItems().get_Item(i), ContentOperator.class) instanceof ContentOperator.SaveState) {
                return true;
            }
        }

        return false;
    }
}
