package com.belvovio.watermark.internal.c.a.s.internal.appearance;

/**
 * The base of the visitors of the appearance elements (BoundsCalculator, ScaleTransformer), and
 * the playback setting that holds for every metafile.
 */
public class AppearanceContext {
    /**
     * When set, a WMF without a placeable header or an embedded EMF is played at 72 units an inch
     * instead of its own scale.
     */
    public static boolean FixedDpi = false;

    protected AppearanceContext() {
    }

    /**
     * Takes a node of the tree (its children are taken after it). A visitor overrides the
     * callbacks of the elements it acts on; the others do nothing.
     */
    public void visit(Node2 element) {
    }

    public void visit(TextRun element) {
    }

    public void visit(PathGroup element) {
    }

    public void visit(OperationBatch element) {
    }

    public void visit(AuxiliaryElement element) {
    }

    public void visit(PointList element) {
    }

    public void visit(Container2 element) {
    }

    /**
     * Takes a picture: by default as visitPicture.
     */
    public void visit(PictureElement element) {
        visitPicture(element);
    }

    // The walk of a renderer: a node, path group and figure is entered before its children and
    // left after them; text runs, pictures and the segments of a figure are visited. Each callback
    // hands on to the renderer's name for it, and does nothing there unless a renderer overrides it.
    public void enterNode(Node2 node) {
        beginNode2(node);
    }

    public void exitNode(Node2 node) {
        endNode2(node);
    }

    public void beginNode2(Node2 node) {
    }

    public void endNode2(Node2 node) {
    }

    public void enterPathGroup(PathGroup group) {
        beginPathGroup(group);
    }

    public void exitPathGroup(PathGroup group) {
        endPathGroup(group);
    }

    public void beginPathGroup(PathGroup group) {
    }

    public void endPathGroup(PathGroup group) {
    }

    public void enterOperationBatch(OperationBatch batch) {
        beginOperationBatch(batch);
    }

    public void exitOperationBatch(OperationBatch batch) {
        endOperationBatch(batch);
    }

    public void beginOperationBatch(OperationBatch batch) {
    }

    public void endOperationBatch(OperationBatch batch) {
    }

    public void visitTextRun(TextRun run) {
    }

    public void visitPathNode(com.belvovio.watermark.internal.core.export.system.internal.paths.Subpath subpath) {
    }

    public void visitQuadNode(com.belvovio.watermark.internal.core.export.system.internal.paths.CurveOperation curve) {
    }

    public void visitPicture(PictureElement picture) {
        visitPictureElement(picture);
    }

    public void visitPictureElement(PictureElement picture) {
    }

    public void enterPage(com.belvovio.watermark.internal.c.a.s.internal.model.Page page) {
    }

    public void exitPage(com.belvovio.watermark.internal.c.a.s.internal.model.Page page) {
    }

    public void visitSection(com.belvovio.watermark.internal.c.a.s.internal.model.Section section) {
    }

    public void visitFrame(com.belvovio.watermark.internal.c.a.s.internal.model.Frame frame) {
    }
}
