/*
 * Turns a picture element's metafile bytes into a vector node tree. Results are cached by a hash
 * of the image data, so repeated images are played only once and their tree is shared. Each call
 * wraps that tree in a new node, optionally with a clip rectangle taken from the element's
 * options, and sets the wrapper's matrix.
 */
package com.belvovio.watermark.internal.c.a.s.internal.metafiles;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.c.a.s.internal.appearance.Node2;
import com.belvovio.watermark.internal.c.a.s.internal.appearance.PathGroup;
import com.belvovio.watermark.internal.c.a.s.internal.appearance.PictureElement;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.imageformat.Hashing;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.drawing.FloatSize;

public class ShapeBuilder {
    private final GenericDictionary<Integer, Node2> cache = new GenericDictionary<Integer, Node2>();

    public final Node2 build(PictureElement element, ToggleState state) {
        // Every metafile is played into a square of this size, whatever the element's size.
        final int MIN_VECTOR_IMAGE_SIZE = 21600;

        // Images are identified only by this hash, so equal hashes share one cached tree.
        int imageHash = Hashing.computeHash(element.getImageData(), null);

        Node2[] holder = {null};
        // tryGetValue fills holder[0] when the hash is already cached.
        boolean needsBuild = !cache.tryGetValue(imageHash, holder);
        Node2 sourceNode = holder[0];

        if (needsBuild) {
            sourceNode = ContentStreamBuilder.create(
                    element.getImageData(),
                    new FloatSize(MIN_VECTOR_IMAGE_SIZE, MIN_VECTOR_IMAGE_SIZE),
                    state);
            this.cache.set_Item(imageHash, sourceNode);
        }

        Node2 resultNode = new Node2();
        resultNode.addChild(sourceNode);

        FloatRectangle imageRect = new FloatRectangle(0.0f, 0.0f, MIN_VECTOR_IMAGE_SIZE, MIN_VECTOR_IMAGE_SIZE);
        // When options are present, they narrow the full square, and the narrowed rectangle is
        // appended as the wrapper's clip.
        if (!Hashing.isEmpty(element.getOptions())) {
            element.getOptions().clipRectTo(imageRect.Clone()).CopyTo(imageRect);

            PathGroup clipGroup = PathGroup.fromRect(imageRect.Clone());
            resultNode.appendGroup(clipGroup);
        }

        resultNode.setMatrix(new Matrix());
        resultNode.getMatrix().translate(element.getLocation().getX(), element.getLocation().getY(), 0);
        resultNode.getMatrix().scale(
                element.getSize().getWidth() / (float) imageRect.getWidth(),
                element.getSize().getHeight() / (float) imageRect.getHeight(),
                0);
        resultNode.getMatrix().translate(-imageRect.getX(), -imageRect.getY(), 0);
        resultNode.setMatrix(element.getTransform());
        return resultNode;
    }
}
