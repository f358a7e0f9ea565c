/*
 * Builds a page background artifact that either fills the page's visible media box with a colour
 * or draws an image stream over that same box. buildContents supplies these operators, insertInto
 * places the marker block at position 1 of the page operators, and cloneArtifact carries the
 * colour and stream over to the copy.
 */
package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

public class BackgroundArtifact extends Artifact {

    /** The colour the page is filled with under its contents; EMPTY for none. */
    private DeviceColor backgroundColor = DeviceColor.EMPTY;

    /**
     * When set, this stream's image covers the whole visible media box and replaces any colour
     * fill.
     */
    private Stream backgroundStream = null;

    public BackgroundArtifact() {
        super(0, 3);
    }

    BackgroundArtifact(PageArtifacts owner, Artifact.ArtifactContext context, GenericList<ContentOperator> operators, PdfDictionary dictionary) {
        super(owner, context, operators, dictionary);
    }

    private GenericList<ContentOperator> buildBackgroundContent()
    {
        GenericList<ContentOperator> contents = new GenericList();
        // Only a colour that was set fills the page.
        if (DeviceColor.areNotEqual(backgroundColor, DeviceColor.EMPTY))
        {
            contents.addItem(new ContentOperator.SetColor(backgroundColor.toArray()));
            contents.addItem(new ContentOperator.AppendRectangle(0.0, 0.0, owner.getPage().getVisibleMediaBox().getWidth(), owner.getPage().getVisibleMediaBox().getHeight()));
            contents.addItem(new ContentOperator.FillPath());
        }
        // The image content is assigned over the colour list, so a set stream wins and the colour
        // operators are dropped.
        if (backgroundStream != null)
        {
            contents = owner.getPage().createImageContent(backgroundStream, new Rectangle2(0.0, 0.0, owner.getPage().getVisibleMediaBox().getWidth(), owner.getPage().getVisibleMediaBox().getHeight()), null, false, false);
        }
        return contents;
    }

    @Override
    GenericList<ContentOperator> buildContents()
    {
        GenericList<ContentOperator> contents = new GenericList();
        contents.addRange(buildBackgroundContent());
        return contents;
    }

    @Override
    void insertInto(OperatorCollection operators)
    {
        // Inserted at position 1 rather than appended.
        operators.insert(1, buildMarkers());
    }

    @Override
    Artifact newInstance()
    {
        return new BackgroundArtifact();
    }

    @Override
    Artifact cloneArtifact()
    {
        BackgroundArtifact b = (BackgroundArtifact)super.cloneArtifact();
        // Both values are copied by reference, so the clone shares this artifact's stream object.
        b.backgroundStream = backgroundStream;
        b.backgroundColor = backgroundColor;
        return b;
    }
}
