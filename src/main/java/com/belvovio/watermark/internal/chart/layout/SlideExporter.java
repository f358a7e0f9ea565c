/*
 * Makes an editable copy of a presentation, lays out its content again, and writes the result as a
 * PDF through PdfWriter, as a page stream through SwfWriter, or as a multi-page TIFF. Each static
 * save method builds an exporter, calls layoutSlideContent once, and then calls one writer. The
 * constructor copies the source by saving it to a memory stream and loading it back, so every
 * later step edits only that copy. Layout first reads the body band from the notes master. It can
 * then add comment markers, spread body text that overflows an original slide over cloned slides,
 * and put comments into tables on newly inserted slides. The helpers share the current slide index
 * through a one-element array, so the main loop skips the slides they insert. The writers render
 * each visible slide of the edited copy and dispose the resources that rendering registered.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.util2.DocumentInfo;
import com.belvovio.watermark.internal.util2.Units;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.drawing.FloatSize;
import com.belvovio.watermark.internal.drawing.IntSize;
import com.belvovio.watermark.internal.chart.layout.slides.internal.graphics.GraphicsElement;
import com.belvovio.watermark.internal.chart.layout.slides.internal.graphics.GraphicsPage;
import com.belvovio.watermark.internal.compat.platform.system.internal.imageio.EncoderParameter;
import com.belvovio.watermark.internal.compat.platform.system.internal.imageio.EncoderParameters;
import com.belvovio.watermark.internal.pdf.internal.codecs.ImageCodecInfo;
import com.belvovio.watermark.internal.compat.platform.system.internal.imageio.Encoder;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.chart.layout.slides.internal.pdf.PdfWriter;
import com.belvovio.watermark.internal.chart.layout.slides.internal.swf.SwfWriter;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.util.IntHelper;
import com.belvovio.watermark.internal.util.IntHelper2;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.encoding.TextBuilder;

import java.util.Iterator;
import com.belvovio.watermark.internal.system.DisposableRegistry;

/**
 * Holds one laid-out copy plus layout state. An instance is created by a static save method, laid
 * out once and written once. bodyTop, bodyBottom and currentTextBody only hold useful values after
 * computeBodyBounds has run and while layoutSlideContent is running.
 */
class SlideExporter {
    /**
     * The copy made in the constructor. Every layout step edits this object and never the caller's
     * presentation, so slides can be inserted and removed freely.
     */
    private final Presentation presentation;

    /**
     * Exposes the laid-out copy so that saveWithPdfOptions can pass it to another exporter after
     * layoutSlideContent has run.
     */
    public final Presentation getPresentation() {
        return presentation;
    }

    /**
     * Font definition of the theme's minor font, read once at construction. It is applied to the
     * table cells and note runs, and buildGridSlide checks it for null before using it.
     */
    private final FontDefinition defaultFontStyle;
    /**
     * Snapshot of the copy's slides taken at construction. Slides inserted later are not in it,
     * which is how layoutSlideContent tells original slides from generated ones. Its index also
     * gives the 1-based number shown in the table header.
     */
    private final ResizableList<Slide> selectedSlides;
    /**
     * Vertical band, in slide units, used for paginated body text. computeBodyBounds fills it,
     * starting from the field default of zero.
     */
    private float bodyTop;
    private float bodyBottom;
    private boolean renderAsImages;
    private boolean includeComments;
    /**
     * Text frame of the original slide whose paragraphs are being spread out. layoutSlideContent
     * sets it, and moveOverflowText loops until its paragraph list is empty.
     */
    private TextFrame currentTextBody;

    /**
     * Builds the exporter on an independent copy, so slides can be added, cloned and removed
     * without touching the caller's presentation.
     */
    private SlideExporter(Presentation presentation, boolean renderAsImages, boolean includeComments) {
        this.includeComments = includeComments;
        this.renderAsImages = renderAsImages;

        // Clone the presentation
        ByteArrayStream memoryStream = new ByteArrayStream();
        try {
            // Saving and reloading happen while the source is locked, so code that also locks it
            // cannot change it halfway through. The stream is rewound to 0 before reloading,
            // otherwise the reader would start at the end of the data.
            synchronized (presentation) {
                presentation.saveToFormat(memoryStream, 3);
                memoryStream.seek(0L, 0);
                this.presentation = new Presentation(memoryStream, presentation.getLoadOptions());
            }
        } finally {
            // The buffer is disposed whether the save or the reload succeeds or throws.
            if (memoryStream != null) {
                memoryStream.dispose();
            }
        }
        // Built from the copy's slides, not the source's, because containsItem and indexOf below
        // compare these exact slide objects.
        this.selectedSlides = new ResizableList<>(ArrayUtil.toList(this.presentation.getSlides().toArray()));

        defaultFontStyle = this.presentation.getTheme().getFontScheme().getMinorFont().getFontDefinition();
    }

    /**
     * Applies page size and pagination to slides
     */
    private void layoutSlideContent() {
        // With cloned presentation loop through and assign text to the body and paginate
        computeBodyBounds();

        // Original slides whose body text has been spread onto clones. They are removed only after
        // the loop, so the indices the loop works with stay valid.
        ResizableList<Slide> movedSlides = new ResizableList<Slide>();
        // The bound is read again on every pass because helpers insert slides, and those helpers
        // advance i past what they inserted. Example: if the slide at index 2 needs three clones,
        // i ends at 5 and i++ moves on to index 6.
        for (int i = 0; i < presentation.getSlides().size(); i++) {
            new TextBuilder();

            Slide slide = presentation.getSlides().getItem(i);

            // Markers are added before the slide is cloned or paginated, so every clone made from
            // it starts with those markers.
            if (includeComments) {
                addCommentMarkers(slide);
            }

            // Only slides present at construction are laid out. Continuation and comment slides
            // inserted by earlier passes are not in the snapshot list.
            if (selectedSlides.containsItem(slide)) {
                //---Body text occurs here
                if (renderAsImages && slide.getCommonData().getShapeTree() != null) {
                    // Body text is paginated only when rendering as images, and only for slides
                    // that already have a shape tree.
                    Iterator slideShapes = slide.getCommonData().getShapeTree().getShapes().getGenericEnumerator();
                    try {
                        while (slideShapes.hasNext()) {
                            Shape3 shape = (Shape3) slideShapes.next();

                            // Only the first shape with placeholder type 1 that casts to
                            // AutoShape2 and has a text frame is handled. The break below ends the
                            // scan after it.
                            if (shape.getPlaceholder() != null && shape.getPlaceholder().getType() == 1) {
                                AutoShape2 autoShape = (AutoShape2) (TypeUtils.as(shape, AutoShape2.class));
                                if (autoShape != null) {
                                    // A shape with empty bounds is placed inside the body band
                                    // with 20 on each side. Example: master width 720 and band 20
                                    // to 520 give x 20, y 20, width 680, height 500.
                                    if (((ShapeBounds) autoShape.getBounds()).createRectangle().isEmpty()) {
                                        // A shape without size is placed within the body bounds
                                        autoShape.setHeight(bodyBottom - bodyTop);
                                        autoShape.setWidth(((MasterSlide) presentation.getMasterSlide()).getSizeF().getWidth() - 20 * 2);
                                        autoShape.setY(bodyTop);
                                        autoShape.setX(20);
                                    }

                                    // Stored in the field because moveOverflowText reads
                                    // currentTextBody instead of receiving it as an argument.
                                    currentTextBody = autoShape.getTextFrame();
                                    if (currentTextBody != null) {
                                        // Font heights and list numbers are made explicit before
                                        // any paragraph moves, so each page keeps the source
                                        // formatting after the text is split.
                                        applyDefaultFontSize(currentTextBody, (float) 12);
                                        renumberBullets(currentTextBody);

                                        /* Pagination */
                                        int[] oRef0 = new int[1];
                                        // The one-element array lets moveOverflowText advance the
                                        // loop index for each clone it inserts. Copying the value
                                        // back makes the for loop skip those clones.
                                        oRef0[0] = i;
                                        moveOverflowText(slide, oRef0);
                                        i = oRef0[0];
                                        // The slide's text now lives on its clones, so the slide
                                        // is queued for removal after the loop.
                                        movedSlides.addItem(slide);
                                        break;
                                    }
                                }
                            }
                        }
                    } finally {
                        // The enumerator is disposed even when a cast or a layout call throws
                        // partway through the shapes.
                        if (TypeUtils.isInstance(slideShapes, Disposable.class)) {
                            ((Disposable) slideShapes).dispose();
                        }
                    }
                }

                //---Comments occurs next
                if (includeComments) {
                    // Comment tables are placed on slides inserted right after the last page
                    // produced for this slide. The index is again passed through an array so the
                    // loop skips them.
                    int[] oRef1 = new int[1];
                    oRef1[0] = i;
                    paginateNotes(slide, oRef1, 0, true);
                    i = oRef1[0];
                }
            }
        }

        // Remove the source slides which have moved over to their own slide
        Iterator<Slide> slide1 = movedSlides.getEnumerator();
        // Slides are removed by object, not by index, because insertions during the loop shifted
        // every index.
        try {
            while (slide1.hasNext()) {
                Slide slide2 = slide1.next();
                presentation.getSlides().removeSlide(slide2);
            }
        } finally {
            if (TypeUtils.isInstance(slide1, Disposable.class)) {
                ((Disposable) slide1).dispose();
            }
        }
    }

    /**
     * Writes the comments of this slide into tables on the following slides
     */
    private void paginateNotes(Slide slide, int[] i, int startComment, boolean isComment) {
        // Check to see if this slide has comments
        Comment[] comments = slide.getComments(null);
        // A slide without comments gets no table slide, and i is left unchanged.
        if (comments.length == 0) // No comments--no notes to add
        {
            return;
        }

        int rowIndex = 1; // Next row to insert. Table built with header row so start at 1.
        FloatSize shapesize = new FloatSize();

        // Inserts the target slide at i[0] + 1 and writes that slide's size into shapesize through
        // the array. The returned container has no shapes in it.
        ColorContext shapes = getOrCreateTargetSlide(slide, new FloatSize[]{shapesize}, i);
        shapesize.copyTo(shapesize);

        // Gets a table with a merged header in row 0 and a formatted row 1. Text may use up to the
        // slide height minus 100: on a slide 540 high the table can grow to 440 before text moves
        // to another page.
        Table comment_Table = buildGridSlide(shapes);
        // Total space
        float availableHeight = shapesize.getHeight() - 100;
        // Write headers
        comment_Table.getCell(0, 0).getCellTextFrame().getParagraphs().get_Item(0).getRuns().get_Item(0).
                setText(StringHelper.concatAll("Slide ", IntHelper2.toText(selectedSlides.indexOf(slide) + 1), startComment == 0 ? "" : " (continue)"));

        // Starts at startComment so that a recursive call resumes with the comment that did not
        // fit. The header then gets the continue suffix. Example: the second original slide
        // continuing gives "Slide 2 (continue)".
        for (int p = startComment; p < comments.length; p++) {
            // commentRemainder collects the part of comment p that must go to the next page.
            // noteRemainder becomes non-empty only when the row overflowed, and that alone
            // triggers the continuation below.
            String commentRemainder = ""; // either remaining text, or entire text, but ONLY add to table during append
            String noteRemainder = "";

            // Insert a row for this comment
            comment_Table.getRows().insertRow(comment_Table.getRows().get_Item(rowIndex), false);

            // Add if a new page--otherwise, leave blank
            if (isComment) {
                // Write the comment author
                comment_Table.getCell(0, rowIndex).getCellTextFrame().getParagraphs().get_Item(0).getRuns().get_Item(0).
                        setText(StringHelper.concatAll(comments[p].getAuthor().getInitials(), IntHelper.toText(comments[p].getIndex())));
            }

            // Write the comment text
            comment_Table.getCell(1, rowIndex).getCellTextFrame().getParagraphs().get_Item(0).getRuns().get_Item(0).setText(comments[p].getText());

            // Add the note
            TextRun noteText;
            // Create a run with size 8 font in default color for the author info
            noteText = createNoteText(StringHelper.concatObjects("\n", comments[p].getAuthor().getName(), "; ", comments[p].getCreatedTime().toString("G")));

            // The author name and creation time go into their own run after the comment text, so
            // they can be taken out on their own when the row is too tall.
            comment_Table.getCell(1, rowIndex).getCellTextFrame().getParagraphs().get_Item(0).getRuns().addRun(noteText);

            // Get comments to fit on slides
            if (comment_Table.getHeight() > availableHeight) {
                // First step on overflow: remove only the note run. isComment set to false makes
                // the next page leave the author cell blank, because that row continues the same
                // comment.
                noteRemainder = noteText.getText();
                comment_Table.getCell(1, rowIndex).getCellTextFrame().getParagraphs().get_Item(0).getRuns().
                        removeRun(noteText);
                isComment = false;

                // Add the balance of the comment
                if (comment_Table.getHeight() > availableHeight) {
                    // Determine amount of text that can be added
                    double delta = availableHeight - ((PositionedShape) comment_Table).getY() - comment_Table.getCell(1, rowIndex).getOffsetY();
                    // delta is the height left between the cell's top and availableHeight, and
                    // ratio is how many times the cell's height exceeds it. Example: a cell 300
                    // high with delta 200 gives ratio 1.5.
                    double ratio = (double) comment_Table.getCell(1, rowIndex).getHeight() / delta;

                    // Make it easier on ourselves and don't try to overtype what we already have
                    if (ratio > 0) {
                        // Dividing the comment length by ratio estimates how many characters fit.
                        // Example: a 600-character comment with ratio 1.5 gives 400.
                        int subPos = TypeUtils.roundToInt((comments[p].getText().length() / ratio), 14);
                        // yetToAdd is the leading part of the comment, up to subPos, that is
                        // estimated to fit.
                        String yetToAdd = StringHelper.substringFrom(comments[p].getText(), subPos);

                        // Find the last instance of a space and split there; this ensures no words are cut
                        int spacePos = StringHelper.lastIndexOf2(yetToAdd, " ");
                        // The cell keeps the estimated part only up to its last space, so no word
                        // is cut. Everything from that space on becomes commentRemainder.
                        comment_Table.getCell(1, rowIndex).getCellTextFrame().getParagraphs().get_Item(0).getRuns().
                                get_Item(0).setText(StringHelper.trim(StringHelper.
                                substringFrom(yetToAdd, spacePos)));

                        commentRemainder = StringHelper.trim(StringHelper.
                                substring(comments[p].getText(), spacePos));

                        // OK...we should start with an accurate remainder
                        while (comment_Table.getHeight() < availableHeight) {
                            // The estimate is then refined. While the table still fits, words are
                            // appended one at a time from the remainder, each with its trailing
                            // space. This stops at availableHeight or when the remainder has no
                            // space left.
                            int marker = StringHelper.indexOfChar(commentRemainder, ' ');
                            if (marker < 0) {
                                break;
                            }
                            comment_Table.getCell(1, rowIndex).getCellTextFrame().getParagraphs().get_Item(0).getRuns().
                                    get_Item(0).setText(
                                    comment_Table.getCell(1, rowIndex).getCellTextFrame()
                                            .getParagraphs().get_Item(0).getRuns().get_Item(0).getText()
                                            + StringHelper.substringLength(commentRemainder, 0, marker + 1));
                            commentRemainder = StringHelper.
                                    substring(commentRemainder, marker + 1);
                        }

                        // After growing, words are handed back from the end of the cell to the
                        // front of the remainder until the table fits again. This stops if the
                        // cell text has no space after position 0, so one long word can leave the
                        // table taller than availableHeight.
                        while (comment_Table.getHeight() > availableHeight) {
                            int marker = StringHelper.lastIndexOf2(
                                    comment_Table.getCell(1, rowIndex).getCellTextFrame().getParagraphs()
                                            .get_Item(0).getRuns().get_Item(0).getText(), " ");
                            if (marker <= 0) {
                                break;
                            }
                            commentRemainder = StringHelper.
                                    insert2(commentRemainder, 0, StringHelper.concatAll(StringHelper.
                                            substring(comment_Table.getCell(1, rowIndex).getCellTextFrame().getParagraphs().get_Item(0).getRuns().get_Item(0).getText(), marker), " "));

                            comment_Table.getCell(1, rowIndex).getCellTextFrame().getParagraphs().get_Item(0).getRuns().
                                    get_Item(0).setText(
                                    StringHelper.substringFrom(
                                            comment_Table.getCell(1, rowIndex).getCellTextFrame()
                                                    .getParagraphs().get_Item(0).getRuns().get_Item(0).getText(), marker));
                        }

                    } // needed to ensure the ratio is greater than 0
                    else // Any other situations
                    {
                        // Not adding anything in this case, so keep this bit for later
                        commentRemainder = comments[p].getText();
                        // When no fitting part can be estimated, the whole comment moves on. Its
                        // row is removed, and isComment goes back to true so the next page writes
                        // the author again.
                        isComment = true;
                        comment_Table.getRows().removeAt(rowIndex, false);
                    }
                }
            }

            // Clean-up any extra spaces remaining
            String thisComment = StringHelper.trim(commentRemainder);

            // Any overflow sends the rest to a new page. The comment's text is replaced by what
            // remains, and the recursive call inserts another slide after i[0] and restarts at
            // comment p, which also rebuilds the note run. If only the note overflowed, the
            // remainder is empty, so the next page shows an empty comment cell followed by the
            // note.
            if (!StringHelper.isNullOrEmpty(noteRemainder)) {
                comments[p].setText(thisComment);

                // Set the offset with the remaining text and pass it along
                paginateNotes(slide, i, p, isComment);
                break;
            } else {
                // Keep adding comments
                isComment = true;
                // The comment and its note fit, so the next comment goes into the next row.
                rowIndex++;
            }
        }

        // Border header
        comment_Table.getCell(0, 0).getBorder().setWidth(1.0);
        // The header border is styled at the end of every call, so each page's table gets it:
        // width 1, fill type 1 and the default color.
        comment_Table.getCell(0, 0).getBorder().getFill().setFillType((byte) 1);
        ((ColorFormat) comment_Table.getCell(0, 0).getBorder().getFill().getColorFormat()).setColorValue(Color2.getDefaultColor().toColor());
    }

    /**
     * Lengthy method to move any text that overflows from the source slide to per-page slides
     */
    private void moveOverflowText(Slide slide, int[] i) {
        // The first clone keeps the source layout. Later clones get their placeholder type 1
        // shapes moved to bodyTop and their placeholder type 14 shapes removed.
        boolean isFirstPage = true;

        // The loop ends only when flowParagraphs has emptied currentTextBody. Each pass adds one
        // clone.
        while (currentTextBody.getParagraphs().getCount() > 0) {
            // Each clone goes directly after the previous one. Pre-incrementing i[0] leaves the
            // caller's index on the last clone.
            Slide ppSlide = presentation.getSlides().cloneSlide(++i[0], slide);
            AutoShape2 bodyShape = null;

            // Every shape with placeholder type 1 is repositioned. bodyShape ends up holding the
            // result of the last match.
            for (int x = 0; x < ppSlide.getCommonData().getShapeTree().getShapes().size(); x++) {
                // Find the body placeholders in the slide

                if (hasShapeType(ppSlide.getCommonData().getShapeTree().getShapes().getItem(x), (byte) 1)) {
                    bodyShape = (AutoShape2) (TypeUtils.as(ppSlide.getCommonData().getShapeTree().getShapes().getItem(x), AutoShape2.class));

                    if (!isFirstPage) {
                        ppSlide.getCommonData().getShapeTree().getShapes().getItem(x).setY((bodyTop));
                    }
                }
                // The x-- after removeAt makes the next iteration look at the shape that moved
                // into position x, so no shape is skipped.
                if (hasShapeType(ppSlide.getCommonData().getShapeTree().getShapes().getItem(x), (byte) (14)) && !isFirstPage) {
                    // If it's the first page, then the comment markers can stay, otherwise, do away with them
                    ppSlide.getCommonData().getShapeTree().getShapes().removeAt(x--);
                }
            }
            isFirstPage = false;

            // Paragraphs are moved only into a body shape that has a text frame.
            if (bodyShape != null && bodyShape.getTextFrame() != null) {
                flowParagraphs((AutoShape2) bodyShape, (TextFrame) currentTextBody, bodyBottom);
            }
        }
    }

    /**
     * Matches only shapes that have a placeholder of exactly the given type. Shapes without a
     * placeholder never match.
     */
    private boolean hasShapeType(Shape3 shape, byte placeholderType) {
        return (shape.getPlaceholder() != null && shape.getPlaceholder().getType() == placeholderType);
    }

    /**
     * Flow paragraphs in following slides
     */
    private void flowParagraphs(AutoShape2 currentBody, TextFrame textBody, float bodyBottom) {
        // An empty leading paragraph is consumed on its own, and the call returns without
        // refilling the clone's body. This still removes one paragraph for the caller's loop.
        if (StringHelper.isNullOrEmpty(textBody.getParagraphs().get_Item(0).getText())) {
            textBody.getParagraphs().removeParagraph(textBody.getParagraphs().get_Item(0));
            return;
        }

        // Fill the current body shape with paragraphs from the source text
        TextFrame tempBody = currentBody.getTextFrame();

        // The clone's body is cleared so it holds only the paragraphs moved in below.
        tempBody.getParagraphs().clear();

        // Use autofit to calculate the wraparound
        tempBody.getBodyProperties().setAutofitType((byte) 2);
        // The loop below compares Y plus height with bodyBottom after every move, so the height is
        // reset to 0 before any paragraph is added.
        currentBody.setHeight(0);

        // The bound is checked before each move, so the paragraph that crosses bodyBottom is still
        // moved, and trimOverflow then pushes its tail back. Example: with bodyBottom 520 and a
        // shape at y 20, paragraphs keep coming while the height stays below 500.
        while (currentBody.getY() + currentBody.getHeight() < bodyBottom && textBody.getParagraphs().getCount() > 0) {
            // Take the first paragraph from the source text
            // and move it to the current body shape
            LineFormat row = (LineFormat) textBody.getParagraphs().get_Item(0);
            // Removing the paragraph from the source before adding it to the clone shrinks the
            // source by one each step, which is what ends moveOverflowText's loop.
            textBody.getParagraphs().removeParagraph(row);
            tempBody.getParagraphs().addParagraph(row);
        }

        if (currentBody.getY() + currentBody.getHeight() > bodyBottom) {
            trimOverflow(currentBody, textBody, bodyBottom);
        }
    }

    /**
     * Lengthy method to ensure overflow text on each page is trimmed down to fit
     */
    private void trimOverflow(AutoShape2 currentBody, TextFrame textBody, float bodyBottom) {
        // Moves words from the end of the clone's last paragraph into a continuation paragraph at
        // the front of the source text, one word per pass, until the clone's body ends at or above
        // bodyBottom again.
        TextFrame tempTextBody = currentBody.getTextFrame();
        // Use the regular default wordwrap because after we automatically
        // reflow the text it won't fit otherwise.
        textBody.getBodyProperties().setAutofitType((byte) 0);

        // Insert the extra text into the textBody for further processing

        // Save the paragraph for accessing the default formatting
        // Save the last line which will be split
        LineFormat excessParagraph = (LineFormat) tempTextBody.getParagraphs().get_Item(tempTextBody.getParagraphs().getCount() - 1);
        // excessLine is the run that words are taken from. It switches to the previous run
        // whenever the current one becomes empty.
        RunFormat excessLine = excessParagraph.getRuns().get_Item(excessParagraph.getRuns().getCount() - 1);

        // Puts an empty, unbulleted paragraph at the head of the source, whose first run copies
        // excessLine's formatting. Moved words are prepended to that run.
        insertContinuationParagraph(textBody, excessParagraph, excessLine);

        while (currentBody.getY() + currentBody.getHeight() > bodyBottom) {
            String compText = textBody.getParagraphs().get_Item(0).getRuns().get_Item(0).getText();
            String lastLine = excessLine.getText();

            // Example: a last run "the quick brown fox" has its last space at 15. "fox" is
            // prepended to the continuation run, and the run keeps "the quick brown".
            int insertPos = StringHelper.lastIndexOf2(lastLine, " ");

            if (insertPos > 0) {
                compText = StringHelper.insert2(
                        compText,
                        0,
                        StringHelper.concatAll(
                                StringHelper.trim(
                                        StringHelper.substring(lastLine, insertPos)),
                                " "));

                textBody.getParagraphs().get_Item(0).getRuns().get_Item(0).setText(StringHelper.trim(compText));
                excessLine.setText(StringHelper.trim(StringHelper.substringFrom(lastLine, insertPos)));
            } else // The whole last run is moved
            // to the continuation paragraph.
            {
                // No space after position 0: the whole run text moves and the run is removed. If
                // runs remain, an empty copy of the new last run goes in front, so the words that
                // follow keep that run's formatting.
                compText = StringHelper.concatAll(
                        lastLine,
                        " ",
                        textBody.getParagraphs().get_Item(0).getRuns().get_Item(0).getText());

                textBody.getParagraphs().get_Item(0).getRuns().get_Item(0).setText(compText);

                excessParagraph.getRuns().removeRun(excessLine);

                // Add a new run to get back into shape
                if (excessParagraph.getRuns().getCount() > 0) {
                    RunFormat emptyRun = new TextRun((TextRun) (excessParagraph.getRuns().get_Item(excessParagraph.getRuns().getCount() - 1)));
                    emptyRun.setText("");

                    textBody.getParagraphs().get_Item(0).getRuns().insertRun(0, emptyRun);
                    excessLine = excessParagraph.getRuns().get_Item(excessParagraph.getRuns().getCount() - 1);
                }
            }

            // Test for whether we are overflowing the runs in the paragraph
            if (excessParagraph.getRuns().getCount() == 0) {
                // Once the split paragraph has no runs left, it has moved completely. The
                // continuation paragraph takes back its bullet type and indent, and the empty
                // paragraph is removed from the clone.
                textBody.getParagraphs().get_Item(0).getParagraphFormat().getBulletFormat().setType(excessParagraph.getParagraphFormat().getBulletFormat().getType());
                textBody.getParagraphs().get_Item(0).getParagraphFormat().setIndent(excessParagraph.getParagraphFormat().getIndent());
                tempTextBody.getParagraphs().removeParagraph(excessParagraph);
                break;  //Avoid going into an infinite loop.
            }
        }
    }

    /**
     * Applies a custom font size if no font size is set
     */
    private void applyDefaultFontSize(TextFrame currentTextBody, float defaultFontSize) {
        // Use the first-level text style of the body as the default font height.
        currentTextBody.getBodyProperties().setAutofitType((byte) 0x02);
        // The fallback height is the level 1 font height of the body's text style, or
        // defaultFontSize when that height is unset. The caller passes 12.
        float minScale = currentTextBody.getBodyProperties().getTextStyle().getLevel1().getFont().getFontHeight();
        if (FloatExtensions.isNotSet(minScale)) {
            minScale = defaultFontSize;
        }
        Iterator p = currentTextBody.getParagraphs().getGenericEnumerator();
        try {
            while (p.hasNext()) {
                LineFormat para = (LineFormat) p.next();
                // Any run here that has no height uses the default height
                Iterator rit = para.getRuns().getGenericEnumerator();
                try {
                    while (rit.hasNext()) {
                        RunFormat run = (RunFormat) rit.next();
                        // Only runs without their own height are changed, so explicit sizes
                        // survive.
                        if (FloatExtensions.isNotSet(run.getFont().getFontHeight())) {
                            run.getFont().setFontHeight(minScale);
                        }
                    }
                } finally {
                    if (TypeUtils.isInstance(rit, Disposable.class)) {
                        ((Disposable) rit).dispose();
                    }
                }
            }
        } finally {
            if (TypeUtils.isInstance(p, Disposable.class)) {
                ((Disposable) p).dispose();
            }
        }
    }

    /**
     * Makes the numbering of numbered paragraphs explicit, level by level, before the text is
     * split across slides.
     */
    private void renumberBullets(TextFrame currentTextBody) {
        // Quick-fix process to fix the auto-numbering. Need to renumber automatic numbers manually.
        short currNum = 0;
        // State carried from paragraph to paragraph during a level scan: whether a numbered list
        // is open, the current number, and the start value it came from.
        boolean currentlyListing = false;
        short lastStartWith = 0;
        short depth = 0;

        // Get the maximum depth of list nesting.
        Iterator p = currentTextBody.getParagraphs().getGenericEnumerator();
        // The first pass finds the deepest nesting level, so that each level from 0 up to it gets
        // its own scan.
        try {
            while (p.hasNext()) {
                LineFormat paragraph = (LineFormat) p.next();
                if (paragraph.getParagraphFormat().getDepth() > depth) {
                    depth = paragraph.getParagraphFormat().getDepth();
                }
            }
        } finally {
            if (TypeUtils.isInstance(p, Disposable.class)) {
                ((Disposable) p).dispose();
            }
        }
        // Handle each level of list nesting separately.
        for (int lvl = 0; lvl <= depth; lvl++) {
            // Paragraphs deeper than lvl are skipped, so a nested list does not end the list
            // around it. A shallower paragraph ends the list, and so does a paragraph at this
            // level without bullet type 2.
            for (int i = 0; i < currentTextBody.getParagraphs().getCount() - 1; i++) {
                // Check level of nesting.
                if (currentTextBody.getParagraphs().get_Item(i).getParagraphFormat().getDepth() > lvl) {
                    continue;
                }

                if (currentTextBody.getParagraphs().get_Item(i).getParagraphFormat().getDepth() < lvl) {
                    // We've reached the end of sublist, so start numbering again.
                    currentlyListing = false;
                    currNum = 0;
                } else if (currentTextBody.getParagraphs().get_Item(i).getParagraphFormat().getBulletFormat().getType() == (byte) (2)) {
                    // There is a list item at this level.

                    if (lvl == currentTextBody.getParagraphs().get_Item(i).getParagraphFormat().getDepth()) {
                        if (!currentlyListing) {
                            // Found a new list.
                            currentlyListing = true;
                            // The first item of a list keeps its own start value as the current
                            // number.
                            currNum = currentTextBody.getParagraphs().get_Item(i).getParagraphFormat().getBulletFormat().getNumberedBulletStartWith();
                            lastStartWith = currNum;
                        } else {
                            // Example: three depth-0 numbered items that all start at 1 keep 1,
                            // then get 2 and 3. Each next item still reads its original start of
                            // 1, which matches lastStartWith.
                            if (currentTextBody.getParagraphs().get_Item(i).getParagraphFormat().getBulletFormat().getNumberedBulletStartWith() == lastStartWith) {
                                // We are not processing a new list, so increment item number.
                                currNum++;
                            } else {
                                currNum = currentTextBody.getParagraphs().get_Item(i).getParagraphFormat().getBulletFormat().getNumberedBulletStartWith();
                                lastStartWith = currNum;
                            }
                            // Writing the number into each item's start value makes it explicit,
                            // so the number stays correct when the paragraphs end up on different
                            // slides.
                            currentTextBody.getParagraphs().get_Item(i).getParagraphFormat().getBulletFormat().setNumberedBulletStartWith(currNum);
                        }
                    }
                } else {
                    // There is no list item at this level.
                    currentlyListing = false;
                    currNum = 0;
                }
            }
        }
    }

    private void insertContinuationParagraph(TextFrame textBody, LineFormat excessParagraph, RunFormat excessLine) {
        TextRun excessLine2;
        // The new paragraph copies excessParagraph's formatting and then drops its runs, bullet
        // and indent, so the continued text reads as plain text.
        LineFormat para = new TextContainer((TextContainer) (excessParagraph));

        para.getRuns().clear();
        para.getParagraphFormat().getBulletFormat().setType((byte) 0); //Do not use bullets in continuation paragraph
        para.getParagraphFormat().setIndent(0);                         //Reset the indent level
        textBody.getParagraphs().insertParagraph(0, para);

        // An empty copy of excessLine gives the continued words the same run formatting.
        // trimOverflow prepends into this run as paragraph 0, run 0.
        excessLine2 = new TextRun((TextRun) (excessLine));
        excessLine2.setText("");

        textBody.getParagraphs().get_Item(0).getRuns().addRun(excessLine2);
    }

    /**
     * Copies the presentation, lays it out with the image rendering and comment flags from the
     * options, and writes it through writeImages.
     */
    static void saveWithImageOptions(Presentation presentation, Stream stream, ImageOptions saveOptions) {
        // Without notes master shapes, notes cannot be included, so the flag is cleared on the
        // caller's options object, which stays changed after the call.
        if (presentation.getNotesMaster().getMasterShapes() == null) {
            saveOptions.setIncludeNotes(false);
        }

        SlideExporter slideExport = new SlideExporter(presentation, saveOptions.isRenderAsImages(), saveOptions.getIncludeComments());
        slideExport.layoutSlideContent();
        slideExport.writeImages(stream, saveOptions);
    }

    /**
     * Lays out a copy with image rendering off, so no body text is paginated and only comment
     * tables are added. The copy is then handed to SlideExporter2.exportHtml.
     */
    static void saveWithPdfOptions(Presentation presentation, Stream stream, HtmlOptions saveOptions) {
        SlideExporter slideExport = new SlideExporter(presentation, false, saveOptions.getIncludeComments());
        slideExport.layoutSlideContent();

        SlideExporter2.exportHtml(slideExport.getPresentation(), stream, saveOptions);
    }

    /**
     * Same steps as saveWithImageOptions, ending in writeSvg.
     */
    static void saveWithSvgOptions(Presentation presentation, Stream stream, SvgOptions saveOptions) {
        if (presentation.getNotesMaster().getMasterShapes() == null) {
            saveOptions.setIncludeNotes(false);
        }

        SlideExporter slideExport = new SlideExporter(presentation, saveOptions.isRenderAsImages(), saveOptions.getIncludeComments());
        slideExport.layoutSlideContent();
        slideExport.writeSvg(stream, saveOptions);
    }

    /**
     * Same steps again; the compression value in format is passed through to writeMultiPageTiff.
     */
    static void saveWithTiffOptions(Presentation presentation, Stream stream, TiffOptions saveOptions, long format)
    {
        if (presentation.getNotesMaster().getMasterShapes() == null) {
            saveOptions.setIncludeNotes(false);
        }

        SlideExporter slideExport = new SlideExporter(presentation, saveOptions.isRenderAsImages(), saveOptions.getIncludeComments());
        slideExport.layoutSlideContent();
        slideExport.writeMultiPageTiff(stream, saveOptions, format);
    }

    /**
     * Exports the slide content to a PDF document.
     */
    private void writeImages(Stream stream, ImageOptions settings) {
        // A target that cannot seek is written through an in-memory buffer, which is copied to it
        // after the writer closes.
        Stream seekableStream = stream.canSeek() ? stream : new ByteArrayStream();

        FloatSize pageSize = new FloatSize();
        // Collects the disposables created while rendering. The outer finally disposes each of
        // them, after a normal finish or on failure.
        DisposableRegistry safeResources = new DisposableRegistry(30);

        // Page size comes from the master slide size when rendering as images and from the slide
        // size otherwise, converted with pixelsToPointsWithDpi at 72.
        if (settings.isRenderAsImages()) {
            // make this the full slide size
            pageSize = new FloatSize((float) ((Units.pixelsToPointsWithDpi(((MasterSlide) presentation.getMasterSlide()).getSizeF().getWidth(), 72.0))),
                    (float) ((Units.pixelsToPointsWithDpi(((MasterSlide) presentation.getMasterSlide()).getSizeF().getHeight(), 72.0))));
        } else {
            // make this the full slide size
            pageSize = new FloatSize((float) ((Units.pixelsToPointsWithDpi(((SlideSize) presentation.getSlideSize()).getSizeF().getWidth(), 72.0))),
                    (float) ((Units.pixelsToPointsWithDpi(((SlideSize) presentation.getSlideSize()).getSizeF().getHeight(), 72.0))));
        }

        PdfWriter pdfWriter = new PdfWriter(seekableStream, settings.getPdfOptions());
        DrawingSettings dsettings = new DrawingSettings();
        // One drawing-settings object is shared by all pages: flipped, auto-fit, JPEG quality as
        // alpha, and the resolution the options report as sufficient.
        dsettings.flipped = true;
        dsettings.autoFit = true;
        dsettings.settings = settings.getSettings();
        dsettings.alpha = settings.getJpegQuality();
        dsettings.resolution = settings.getSufficientResolution();
        try {
            Iterator pageResult = presentation.getSlides().getGenericEnumerator();
            try {
                while (pageResult.hasNext()) {
                    Slide slide = (Slide) pageResult.next();
                    // Null slides are skipped, and hidden slides are included only when
                    // ShowHiddenSlides is set.
                    if (slide != null && (slide.getHidden() == false || settings.getShowHiddenSlides())) {
                        GraphicsPage page = new GraphicsPage(pageSize.getWidth(), pageSize.getHeight());

                        if (settings.isRenderAsImages()) {
                            // A slide without a shape tree gets one created before its shapes are
                            // rendered.
                            if (slide.getCommonData().getShapeTree() == null) {
                                slide.getCommonData().createShapeTree();
                            }
                            page.add(((SlideContent) slide.getCommonData().getShapeTree()).renderSlide(settings.getSaveMetafilesAsPng(), safeResources, dsettings));
                        } else {
                            page.add(slide.render(settings.getSaveMetafilesAsPng(), safeResources, dsettings).getContent());
                        }
                        // Pages are added in the slide order of the laid-out copy, so continuation
                        // and comment slides follow their source slide.
                        pdfWriter.addPage((GraphicsElement) page);
                    }
                }
            } finally {
                if (TypeUtils.isInstance(pageResult, Disposable.class)) {
                    ((Disposable) pageResult).dispose();
                }
            }

            // Document info is filled from the copy's document properties and a fixed producer
            // string, after every page is added and before close.
            String producer = StringHelper.concatAll(
                    "Aspose.Slides for Java", " ", "17.8");
            DocumentInfo pdfInfo = pdfWriter.getDocument().getDocumentInfo();
            ExtendedDocumentProperties dp = presentation.getDocumentProperties();
            pdfInfo.setCategory(producer);
            pdfInfo.setKeywords(dp.getAuthor());
            pdfInfo.setRevision(dp.getCategory());
            pdfInfo.copySecondaryMarginTo(((ExtendedDocumentProperties) dp).getCreatedTime().toPropertyValue());
            pdfInfo.setCompany(dp.getComments());
            pdfInfo.setAuthor(producer);
            pdfInfo.setManager(dp.getKeywords());
            pdfInfo.setDescription(dp.getLastSavedBy());
            pdfInfo.copyPrimaryMarginTo(((ExtendedDocumentProperties) dp).getModifiedTime().toPropertyValue());
            pdfInfo.copyTertiaryMarginTo(((ExtendedDocumentProperties) dp).getLastPrintedTime().toPropertyValue());
            pdfInfo.setCreatedBy(IntHelper2.toText(dp.getRevisionNumber()));
            pdfInfo.setSubject(dp.getSubject());
            pdfInfo.setTitle(dp.getTitle());
            // Closing first means the output is complete before it is flushed and, when buffered,
            // copied to the caller's stream.
            pdfWriter.close();

            seekableStream.flush();
            if (seekableStream != stream) {
                ((ByteArrayStream) seekableStream).writeTo(stream);
            }
        } finally {
            // Runs even when rendering throws, disposing every resource registered during
            // rendering.
            Iterator s = safeResources.getDisposables().getItems().getItemIterator();
            try {
                while (s.hasNext()) {
                    ((Disposable) s.next()).dispose();
                }
            } finally {
                if (TypeUtils.isInstance(s, Disposable.class)) {
                    ((Disposable) s).dispose();
                }
            }
        }
    }

    /**
     * Follows writeImages, but SwfWriter receives the document info at construction, so the info
     * is filled before any page is rendered.
     */
    private void writeSvg(Stream stream, SvgOptions settings) {
        Stream seekableStream = stream.canSeek() ? stream : new ByteArrayStream();

        DisposableRegistry shapeResources = new DisposableRegistry(30);

        String producer = StringHelper.concatAll(
                "Aspose.Slides for Java", " ", "17.8");
        DocumentInfo pdfInfo = new DocumentInfo();
        ExtendedDocumentProperties dp = presentation.getDocumentProperties();
        pdfInfo.setCategory(producer);
        pdfInfo.setKeywords(dp.getAuthor());
        pdfInfo.setRevision(dp.getCategory());
        pdfInfo.copySecondaryMarginTo(((ExtendedDocumentProperties) dp).getCreatedTime().toPropertyValue());
        pdfInfo.setCompany(dp.getComments());
        pdfInfo.setAuthor(producer);
        pdfInfo.setManager(dp.getKeywords());
        pdfInfo.setDescription(dp.getLastSavedBy());
        pdfInfo.copyPrimaryMarginTo(((ExtendedDocumentProperties) dp).getModifiedTime().toPropertyValue());
        pdfInfo.copyTertiaryMarginTo(((ExtendedDocumentProperties) dp).getLastPrintedTime().toPropertyValue());
        pdfInfo.setCreatedBy(IntHelper2.toText(dp.getRevisionNumber()));
        pdfInfo.setSubject(dp.getSubject());
        pdfInfo.setTitle(dp.getTitle());
        SwfWriter swfWriter = new SwfWriter(seekableStream, pdfInfo, settings.getSwfOptions());

        DrawingSettings drs = new DrawingSettings();
        drs.autoFit = true;
        drs.settings = settings.getSettings();
        // Resolution is fixed at 96, and true is always passed as the render calls' first
        // argument. The page size is the raw slide or master size, without the point conversion
        // used in writeImages.
        drs.resolution = 96.0F;
        FloatSize size = (settings.isRenderAsImages() ? ((MasterSlide) presentation.getMasterSlide()).getSizeF()
                : ((SlideSize) presentation.getSlideSize()).getSizeF()).copy();

        try {
            Iterator pageResult = presentation.getSlides().getGenericEnumerator();
            try {
                while (pageResult.hasNext()) {
                    Slide slide = (Slide) pageResult.next();
                    if (slide != null && (slide.getHidden() == false || settings.getShowHiddenSlides())) {
                        GraphicsPage page = new GraphicsPage(size.getWidth(), size.getHeight());

                        if (settings.isRenderAsImages()) {
                            if (slide.getCommonData().getShapeTree() == null) {
                                slide.getCommonData().createShapeTree();
                            }

                            page.add(((SlideContent) slide.getCommonData().getShapeTree()).renderSlide(true, shapeResources, drs));
                        } else {
                            page.add(slide.render(true, shapeResources, drs).getContent());
                        }
                        swfWriter.addPage((GraphicsElement) page);
                    }
                }
            } finally {
                if (TypeUtils.isInstance(pageResult, Disposable.class)) {
                    ((Disposable) pageResult).dispose();
                }
            }

            // The writer is closed before the flush and the buffer copy, so the copied output is
            // complete.
            swfWriter.close();

            seekableStream.flush();
            if (seekableStream != stream) {
                ((ByteArrayStream) seekableStream).writeTo(stream);
            }
        } finally {
            Iterator s = shapeResources.getDisposables().getItems().getItemIterator();
            try {
                while (s.hasNext()) {
                    ((Disposable) s.next()).dispose();
                }
            } finally {
                if (TypeUtils.isInstance(s, Disposable.class)) {
                    ((Disposable) s).dispose();
                }
            }
        }
    }

    /**
     * Writes the presentation slides as a multi-page TIFF image.
     *
     * @param stream Stream for the image to be written to
     * @param format compression value passed to the TIFF encoder
     */
    private void writeMultiPageTiff(Stream stream, TiffOptions saveOptions, long format)
    {
        // The first rendered page becomes the bitmap that owns the TIFF output. Later pages are
        // appended to it.
        Bitmap multiPageTiff = null;
        ImageCodecInfo codecEncoder = null;
        ImageCodecInfo[] ice = ImageCodecInfo.getImageEncoders();
        // Uses the last encoder whose lower-cased MIME type equals image/tiff.
        for (ImageCodecInfo codec : ice) {
            if (StringHelper.equals(StringHelper.toLower(codec.getMimeType()), "image/tiff")) {
                codecEncoder = codec;
            }
        }

        EncoderParameters encoderParams = null;
        Encoder enc = Encoder.SAVE_FLAG;
        // If no TIFF encoder is found, the call fails before any slide is rendered.
        if (codecEncoder == null) {
            throw new PresentationException("Multi-page TIFF encoder not found.");
        }

        // Slot 0 is reserved for the save flag, which is set before each save. Compression is
        // passed, with format as its value, only when the compression type is not 0. Color depth
        // always comes from the pixel format.
        if (saveOptions.getCompressionType() != (byte) (0)) {
            encoderParams = new EncoderParameters(2 + 1);
            encoderParams.getValues()[1] = new EncoderParameter(Encoder.COMPRESSION, format);
            encoderParams.getValues()[2] = new EncoderParameter(Encoder.COLOR_DEPTH, (long) (saveOptions.getPixelFormat()));
        } else {
            encoderParams = new EncoderParameters(2);
            encoderParams.getValues()[1] = new EncoderParameter(Encoder.COLOR_DEPTH, (long) (saveOptions.getPixelFormat()));
        }

        // Convert slides to pages.
        for (int i = 0; i < presentation.getSlides().size(); i++) {
            Slide slide = (Slide) presentation.getSlides().getItem(i);

            if (slide != null && (slide.getHidden() == false || saveOptions.getShowHiddenSlides())) {
                FloatSize size = (saveOptions.isRenderAsImages()
                        ? ((MasterSlide) presentation.getMasterSlide()).getSizeF()
                        : ((SlideSize) presentation.getSlideSize()).getSizeF()).copy();
                // An explicit target size is used as given. Otherwise the size is converted at 96,
                // scaled by dpi/96 with the dpi read as unsigned 32-bit, and rounded. Example: at
                // 192 dpi the width is doubled.
                int width = !saveOptions.getTargetSize().isAutoSize()
                        ? saveOptions.getTargetSize().getWidth()
                        : TypeUtils.roundToInt(
                        Double.valueOf(Units.pointsToUnits(size.getWidth(), 96.0) * ((saveOptions.getDpiX() & 0xFFFFFFFFL) / 96F)),
                        14);
                int height = !saveOptions.getTargetSize().isAutoSize()
                        ? saveOptions.getTargetSize().getHeight()
                        : TypeUtils.roundToInt(
                        Double.valueOf(Units.pointsToUnits(size.getHeight(), 96.0) * ((saveOptions.getDpiY() & 0xFFFFFFFFL) / 96F)),
                        14);
                IntSize rendSize = new IntSize(width, height);
                Bitmap pageImage = null;

                if (saveOptions.isRenderAsImages()) {
                    if (slide.getCommonData().getShapeTree() == null) {
                        slide.getCommonData().createShapeTree();
                    }

                    pageImage = ((SlideContent) slide.getCommonData().getShapeTree()).renderBitmap(rendSize.copy());
                } else {
                    pageImage = slide.renderBitmap(rendSize.copy());
                }

                // Stores the requested horizontal and vertical dpi, read as unsigned 32-bit
                // values, in the page bitmap.
                pageImage.setResolution(saveOptions.getDpiX() & 0xFFFFFFFFL, saveOptions.getDpiY() & 0xFFFFFFFFL);
                if (pageImage != null) {
                    // The first page is saved to the stream with one save-flag value. Every later
                    // page is appended to that bitmap with another value.
                    if (multiPageTiff == null) {
                        multiPageTiff = pageImage;
                        encoderParams.getValues()[0] = new EncoderParameter(enc, (long) (3 + 15));
                        multiPageTiff.save(stream, codecEncoder, encoderParams);
                    } else {
                        encoderParams.getValues()[0] = new EncoderParameter(enc, (long) (3 + 20));
                        multiPageTiff.appendPage(pageImage, encoderParams);
                    }
                }
            }
        }

        // After all pages, a final save-flag value goes to saveAll to finish the file. If no slide
        // was rendered, nothing is written.
        encoderParams.getValues()[0] = new EncoderParameter(enc, 20L);
        if (multiPageTiff != null) {
            multiPageTiff.saveAll(encoderParams);
        }
    }

    /**
     * Takes the body band used by text pagination from the notes master's shapes, then fills in
     * defaults for any bound still unset.
     */
    private void computeBodyBounds() {
        // Get the body placeholders for the notes page to determine the body layout on the page
        if (presentation.getNotesMaster().getMasterShapes() != null) {
            Iterator shape2 = presentation.getNotesMaster().getMasterShapes().getShapes().getGenericEnumerator();
            try {
                while (shape2.hasNext()) {
                    Shape3 shape = (Shape3) shape2.next();
                    // A shape with placeholder type 7 sets bodyTop to its bottom edge. A shape
                    // without a placeholder, or with type 6, sets bodyBottom to its top. Later
                    // matches overwrite earlier ones, and other placeholders are ignored.
                    if (shape.getPlaceholder() != null && shape.getPlaceholder().getType() != (byte) 6) {
                        if (shape.getPlaceholder().getType() == (byte) 7) {
                            bodyTop = shape.getY() + shape.getHeight();
                        }
                    } else {
                        bodyBottom = shape.getY();
                    }
                }
            } finally {
                if (TypeUtils.isInstance(shape2, Disposable.class)) {
                    ((Disposable) shape2).dispose();
                }
            }
        }
        // Start with defaults
        if (bodyBottom == 0) {
            // Height of the page, minus a bottom offset.
            bodyBottom = (float) (((MasterSlide) presentation.getMasterSlide()).getSizeF().getHeight() - 20);
        }
        // Zero means unset, so a bound that really sits at 0 is replaced too. Example: with no
        // notes shapes and a master 540 high, the band becomes 20 to 520.
        if (bodyTop == 0) {
            bodyTop = (float) (20);
        }
    }

    // <summary>
    //     Use the default style and render in an 8pt font
    // </summary>
    private TextRun createNoteText(String noteString) {
        // Builds the separate 8 pt run holding author name and time. paginateNotes appends it
        // after the comment text and may remove it again when the row overflows.
        TextRun notesRun = new TextRun();

        notesRun.getFont().setFontHeight((float) (8));
        notesRun.getFont().setFont(defaultFontStyle);

        notesRun.getFont().getFill().setFillType((byte) 1);
        ((ColorFormat) notesRun.getFont().getFill().getColorFormat()).setColorValue(Color2.getDefaultColor().toColor());

        notesRun.setText(noteString);
        return notesRun;
    }

    // <summary>
    // Render notes table
    // </summary>
    private Table buildGridSlide(ColorContext destSlide) {
        // Uses the same width source as getOrCreateTargetSlide, so the table matches the slide it
        // is placed on.
        float slideWidth;

        if (renderAsImages) {
            slideWidth = ((MasterSlide) presentation.getMasterSlide()).getSizeF().getWidth();
        } else {
            slideWidth = ((SlideSize) presentation.getSlideSize()).getSizeF().getWidth();
        }

        // Two columns, 75 wide and slideWidth minus 225, placed at x 75 and y 50, with two rows of
        // height 1. Example: a 720-wide slide gives a second column of 495, so the table spans 75
        // to 645.
        Table activeTable = (Table) destSlide.getShapes().addGrid((float) (75), (float) (50),
                new double[]{75, slideWidth - 225}, new double[]{1, 1});

        // getCell takes column first and row second, so this merges the two cells of row 0 into
        // one header cell.
        activeTable.mergeCells(activeTable.getCell(0, 0), activeTable.getCell(1, 0), false);

        activeTable.setStylePreset(3);

        // Apply the default font family

        if (defaultFontStyle != null) {
            // Row 0 becomes the header: bold, 12 pt, default color. Row 1 is set up as the first
            // comment row, with bold 10 pt initials in column 0 and 10 pt text in column 1.
            activeTable.getCell(0, 0).getCellTextFrame().getParagraphs().get_Item(0).getRuns().get_Item(0).getFont()
                    .setFont(defaultFontStyle);
            activeTable.getCell(0, 1).getCellTextFrame().getParagraphs().get_Item(0).getRuns().get_Item(0).getFont()
                    .setFont(defaultFontStyle);
            activeTable.getCell(1, 1).getCellTextFrame().getParagraphs().get_Item(0).getRuns().get_Item(0).getFont()
                    .setFont(defaultFontStyle);
        }

        // Remove indents from the table and body
        activeTable.getCell(0, 0).setMarginLeft(0);
        activeTable.getCell(0, 1).setMarginLeft(0);
        activeTable.getCell(1, 1).setMarginLeft(0);

        // Header info -- comment number
        activeTable.getCell(0, 0).getCellTextFrame().getParagraphs().get_Item(0).getRuns().get_Item(0).getFont().getFill()
                .setFillType((byte) 1);
        ((ColorFormat) activeTable.getCell(0, 0).getCellTextFrame().getParagraphs().get_Item(0).getRuns().get_Item(0).getFont()
                .getFill().getColorFormat()).setColorValue(Color2.getDefaultColor().toColor());
        activeTable.getCell(0, 0).getCellTextFrame().getParagraphs().get_Item(0).getRuns().get_Item(0).getFont()
                .setFontBold((byte) 1);
        activeTable.getCell(0, 0).getCellTextFrame().getParagraphs().get_Item(0).getRuns().get_Item(0).getFont()
                .setFontHeight((float) (12));

        // Header info -- comment author
        activeTable.getCell(0, 1).getCellTextFrame().getParagraphs().get_Item(0).getRuns().get_Item(0).getFont().
                setFontHeight((float) (10));
        activeTable.getCell(0, 1).getCellTextFrame().getParagraphs().get_Item(0).getRuns().get_Item(0).getFont().
                getFill().setFillType((byte) 1);
        ((ColorFormat) activeTable.getCell(0, 1).getCellTextFrame().getParagraphs().get_Item(0).getRuns().get_Item(0).getFont().
                getFill().getColorFormat()).setColorValue(Color2.getDefaultColor().toColor());
        activeTable.getCell(0, 1).getCellTextFrame().getParagraphs().get_Item(0).getRuns().get_Item(0).getFont().
                setFontBold((byte) 1);

        // Comment itself
        activeTable.getCell(1, 1).getCellTextFrame().getParagraphs().get_Item(0).getRuns().get_Item(0).getFont().
                setFontHeight((float) (10));

        return activeTable;
    }

    // <summary>
    // Adds a labelled marker shape for each comment on the slide,
    // filled with a color picked from the comment author
    // </summary>
    private void addCommentMarkers(Slide slide) {
        // For each comment, a 50 by 20 shape of kind 5 is placed at the comment's position,
        // labelled with the author's initials and the comment index.
        for (Comment comment : slide.getComments(null)) {
            AutoShape2 newElement = slide.getShapes().addAutoShape(
                    5, comment.getPosition().getX(), comment.getPosition().getY(),
                    (float) (50), (float) (20));

            TextFrame tf = newElement.createTextFrame(
                    StringHelper.concatAll(comment.getAuthor().getInitials(),
                            IntHelper.toText(comment.getIndex())));
            // Margins are zeroed so the label can use the whole small shape.
            tf.getBodyProperties().setMarginLeft(0.0);
            tf.getBodyProperties().setMarginRight(0.0);
            tf.getBodyProperties().setMarginBottom(0.0);
            tf.getBodyProperties().setMarginTop(0.0);
            tf.getBodyProperties().setAutofitType((byte) 2);
            tf.getBodyProperties().setWrapText((byte) 0);

            //Change the text color
            tf.getParagraphs().get_Item(0).getRuns().get_Item(0).getFont().getFill().setFillType((byte) 1);
            ((ColorFormat) tf.getParagraphs().get_Item(0).getRuns().get_Item(0).getFont().getFill().getColorFormat()).setColorValue(Color2.paletteColorText().toColor());

            //Change the color of rectangle
            newElement.getFill().setFillType((byte) 1);
            ((ColorFormat) newElement.getFill().getColorFormat()).setColorValue(pickCommentColor(comment).toColor());
        }
    }

    /**
     * Picks a fill color from the author id. The id is read as unsigned 32-bit and reduced modulo
     * 9, giving 0 to 8, and 0 falls to the default color. Example: id 20 gives 2, so
     * paletteColor2.
     */
    final Color2 pickCommentColor(Comment comment) {
        switch ((int) ((((CommentAuthor) comment.getAuthor()).getId() & 0xFFFFFFFFL) % 9 & 0xFFFFFFFFL)) {
            case 1:
                return Color2.paletteColor1();
            case 2:
                return Color2.paletteColor2();
            case 3:
                return Color2.paletteColor3();
            case 4:
                return Color2.paletteColor4();
            case 5:
                return Color2.paletteColor5();
            case 6:
                return Color2.paletteColor6();
            case 7:
                return Color2.paletteColor2();
            case 8:
                return Color2.paletteColor8();
            default:
                return Color2.paletteColorDefault();
        }
    }

    // If we aren't cloning the output with the original, check to see if a slide
    // already exists
    private ColorContext getOrCreateTargetSlide(Slide slide, FloatSize[] size, int[] i) {
        ColorContext shapeDestination;
        // When rendering as images, the source slide is cloned to i[0] + 1 and emptied. Otherwise
        // a new slide built from a FrameShape with option 11 is inserted there. Either way i[0]
        // ends on the new slide, and size[0] receives its size in place.
        if (renderAsImages) {
            Slide ppSlide = presentation.getSlides().cloneSlide(++i[0], slide);

            if (ppSlide.getCommonData().getShapeTree() == null) {
                shapeDestination = ppSlide.getCommonData().createShapeTree();
            } else {
                shapeDestination = ppSlide.getCommonData().getShapeTree();
            }
            (((MasterSlide) presentation.getMasterSlide()).getSizeF()).copyTo(size[0]);

            // Clearing the shapes leaves an empty page on which buildGridSlide places the comment
            // table.
            shapeDestination.getShapes().clear();
        } else {
            FrameShape frameDest = new FrameShape((ShapeFactory2) presentation.getShapeFactory());
            ShapeOptions shapeOptions = new ShapeOptions(frameDest, (byte) (11));
            shapeDestination = presentation.getSlides().insertSlide(++i[0], shapeOptions);
            (((SlideSize) presentation.getSlideSize()).getSizeF()).copyTo(size[0]);

            shapeDestination.getShapes().clear();
        }
        return shapeDestination;
    }
}
