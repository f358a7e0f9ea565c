package com.belvovio.watermark.internal.pdf.internal.foundation.rendering;

/**
 * Visits a render tree: a page and a group are entered before their children and exited after
 * them, a path is entered, its commands entered and exited in order, then exited; text, clips,
 * fills and images are visited once.
 */
public abstract class RenderVisitor {
    public abstract void enterPage(RenderPage page);

    public abstract void exitPage(RenderPage page);

    public abstract void enterGroup(RenderGroup group);

    public abstract void exitGroup(RenderGroup group);

    public abstract void visitText(RenderText text);

    public abstract void enterPath(RenderPath path);

    public abstract void exitPath(RenderPath path);

    public abstract void enterCommand(PathCommand command);

    public abstract void exitCommand(PathCommand command);

    public abstract void visitClip(RenderClip clip);

    public abstract void visitFill(RenderFill fill);

    public abstract void visitImage(RenderImage image);
}
