/*
 * Writes text into the content of a page or an appearance through a TextCanvas, wrapping each
 * paragraph or block in a layout group. Each constructor records the owning document for the
 * evaluation limit. It builds the canvas over the page's contents, a supplied sequence, or the
 * appearance's contents. addText, addFragment and addFragmentFlagged go to renderFragment.
 * addFragments goes to renderFragments, which brackets a block with markers and an optional
 * rotation matrix, then sends each paragraph through renderFragment. Both paths raise the same
 * evaluationCount.
 */
package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.c.a.pd.Appearance;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.dotnet.ms.system.MathHelper;
import com.belvovio.watermark.internal.pdf.internal.text.TextCanvas;
import com.belvovio.watermark.internal.c.a.pd.internal.p67.TextElement;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.pdf.internal.operators.ContentMarker;
import com.belvovio.watermark.internal.pdf.internal.operators.EndMarker;
import com.belvovio.watermark.internal.pdf.internal.operators.MarkerWithArgs;
import com.belvovio.watermark.internal.c.a.pd.Paragraph;

public final class WatermarkRenderer {
    private Page owner;
    private Appearance altOwner;
    private ContentSequence pageSettings;
    /**
     * Counts the render calls on this renderer that passed the limit check. It is only ever
     * incremented.
     */
    private int evaluationCount;
    private TextCanvas canvas;
    PdfDocument2 evaluationLicense;
    static long counter = 0;

    public TextCanvas getCanvas() {
        return canvas;
    }

    /** The context the text is written in: its canvas (the same as getCanvas). */
    public TextCanvas getContext() {
        return canvas;
    }

    /** The canvas the text is built on (the same as getCanvas). */
    public TextCanvas getBuilder() {
        return canvas;
    }

    public WatermarkRenderer(Page owner) {
        this.owner = owner;
        // The page's document must be a PdfDocument2, or the cast throws ClassCastException during
        // construction.
        this.evaluationLicense = (PdfDocument2) owner.document;
        if (this.owner.getPageInfo() != null) {
            this.owner.resetMediaBox();
        }

        this.pageSettings = this.owner.getContents();
        this.canvas = new TextCanvas(this.owner, this.pageSettings);
    }

    public WatermarkRenderer(Page owner, ContentSequence pageSettings) {
        this.owner = owner;
        this.evaluationLicense = (PdfDocument2) owner.document;
        if (this.owner.getPageInfo() != null) {
            this.owner.resetMediaBox();
        }

        this.pageSettings = pageSettings;
        this.canvas = new TextCanvas(this.owner, this.pageSettings);
    }

    WatermarkRenderer(Appearance altOwner) {
        this.altOwner = altOwner;
        // Here the appearance's owner supplies the document. No media box is reset, since there is
        // no page.
        this.evaluationLicense = (PdfDocument2) altOwner.getOwner();
        this.pageSettings = this.altOwner.getContents();
        this.canvas = new TextCanvas(altOwner, this.pageSettings);
    }

    public void addFragments(TextBlock block) {
        // the rotation is passed on as whole degrees
        renderFragments(block, (int) TypeConverter.convertTo(Double.valueOf(block.getRotation()), 14));
    }


    /**
     * Draws a run of text on the canvas: a paragraph of that one segment, counted and shown as
     * the paragraphs are.
     */
    public void addText(TextItem item) {
        Paragraph paragraph = new Paragraph();
        FileSpecificationCollection lines = new FileSpecificationCollection();
        lines.add(item);
        paragraph.setLines(lines);
        renderFragment(paragraph, 0, false);
    }

    public void addFragment(Paragraph paragraph) {
        renderFragment(paragraph, 0, false);
    }

    void addFragmentFlagged(Paragraph paragraph, boolean enabled) {
        renderFragment(paragraph, 0, enabled);
    }

    void renderFragment(Paragraph paragraph, int rotation, boolean enabled) {
        // The check runs before the increment, so it sees only earlier successful calls. A call
        // that throws leaves the count unchanged.
        if (EvaluationLimits.checkTrialLimit(this.evaluationLicense, this.evaluationCount)) {
            throw new ArgumentException("At most 4 text fragments can be added in evaluation mode.");
        }

        this.evaluationCount += 1;
        // The flag is written to the shared layout style and is not restored afterwards.
        getCanvas().getLayout().getStyle().enabled=enabled;

        try {
            long l = 0;
            getCanvas().getLayout().beginGroup();
            // Runs are split by font before the lines are walked, so the loop sees the split
            // lines.
            TextFrame.splitRunsByFont(paragraph);
            for (PageItemRef line : paragraph.getLines()) {
                // One text element is created per line, using that line's target font name and
                // size, and then filled by applyTo.
                TextElement textElement = getCanvas().getLayout().createTextElement(line.getTarget().getFontName(), line.getTarget().getFontSize());
                textElement.getFlags().enabled=enabled;
                line.applyTo(textElement);
            }
            paragraph.render(getCanvas());
        } finally {
            // endGroup sits in finally so it pairs with beginGroup even when rendering throws.
            getCanvas().getLayout().endGroup();
        }
    }

    public void renderFragments(TextBlock block, int rotation) {
        // Each paragraph of the block also passes through renderFragment, so a block of n
        // paragraphs raises the count by n + 1.
        if (EvaluationLimits.checkTrialLimit(this.evaluationLicense, this.evaluationCount)) {
            throw new ArgumentException("At most 4 text fragments can be added in evaluation mode.");
        }

        this.evaluationCount += 1;

        getCanvas().getLayout().beginGroup();
        // size is the item count before the block. The start marker goes at size and the rotation
        // matrix, if any, at size + 1.
        int size = getCanvas().getLayout().items.size();
        getCanvas().getLayout().insertItem(size, ContentOperator.of(new ContentMarker()));
        if (rotation != 0) {
            // rotation matrix, translated to the block's indent
            double sine = MathHelper.round(MathHelper.sin((rotation * Math.PI) / 180), 5);
            double cosine = MathHelper.round(MathHelper.cos((rotation * Math.PI) / 180), 5);
            getCanvas().getLayout()
                    .insertItem(size + 1, ContentOperator.of(new MarkerWithArgs(cosine, sine, -1 * sine, cosine, block.getIndent().getXIndent(), block.getIndent().getYIndent())));
            // Once the matrix carries the indent as its translation, the block's offset is set to
            // (0, 0).
            block.setOffset(new TextOffset(0, 0));
        }
        try {
            for (Paragraph textFragment : block.getParagraphs()) {
                // A limit hit part-way through throws after earlier paragraphs were rendered. The
                // finally block still closes the block.
                renderFragment(textFragment, rotation, false);
            }

            block.applyTo(getCanvas());
        } finally {
            // size is read again because the paragraphs and applyTo appended items. The end marker
            // therefore lands after everything the block wrote, even on an exception.
            size = getCanvas().getLayout().items.size();
            getCanvas().getLayout().insertItem(size, ContentOperator.of(new EndMarker()));
            getCanvas().getLayout().endGroup();
        }
    }
}
