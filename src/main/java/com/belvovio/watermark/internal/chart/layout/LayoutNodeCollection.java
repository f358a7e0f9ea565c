/*
 * Keeps an ordered list of Effect objects and runs them as a chain over a raster image. Nodes
 * enter through createNode, which takes the effect from an EffectProvider, or through addNode.
 * applyTo wraps the image in a Bitmap, passes it through each effect in insertion order and
 * returns the result. joinDescriptions and the iteration methods walk the same list in the same
 * order.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.encoding.TextBuilder;
import com.belvovio.watermark.internal.util.Image;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.RasterImage;
import com.belvovio.watermark.internal.exceptions.NotImplementedException;
import com.belvovio.watermark.internal.sorted.Collections.Generic.Collection2;
import com.belvovio.watermark.internal.lookup.Collections.IEnumerable;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

import java.util.Iterator;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;

class LayoutNodeCollection implements ItemCollection2 {
    private ResizableList<Effect> nodes = new ResizableList();

    @Override
    public int size() {
        return this.nodes.size();
    }

    /**
     * The source must also be an EffectProvider, or the cast throws ClassCastException. The effect
     * it returns is appended and handed back.
     */
    Effect createNode(EffectBase2 source) {
        Effect node = ((EffectProvider) source).getEffect();
        this.nodes.addItem(node);
        return node;
    }

    final Effect addNode(Effect node) {
        this.nodes.addItem(node);
        return node;
    }

    /**
     * Each description is followed by a semicolon, so descriptions "a" and "b" give "a;b;". An
     * empty collection gives "".
     */
    String joinDescriptions() {
        TextBuilder sb = new TextBuilder();
        Iterator iterator = this.iterator();

        while(iterator.hasNext()) {
            Effect node = (Effect)iterator.next();
            sb.append(((Effect)node).getDescription());
            sb.append(';');
        }

        return sb.toString();
    }

    /**
     * With no nodes and flipY false, the same image object comes back untouched. Otherwise the
     * round trip through Bitmap runs even when there are no nodes, and flipY has no other use
     * here.
     */
    RasterImage applyTo(RasterImage image, boolean flipY) {
        if (this.size() > 0 || flipY) {
            Bitmap canvas = Bitmap.create(image);
            // The input is disposed once it has been copied into the canvas, so callers must use
            // only the returned image from here on.
            image.dispose();
            Iterator iterator = this.iterator();

            while(iterator.hasNext()) {
                Effect node = (Effect)iterator.next();
                // Each effect receives the previous effect's output, so the order of the nodes
                // decides the result.
                canvas = ((Effect)node).apply(canvas);
            }

            image = canvas.getResult();
        }

        return image;
    }

    @Override
    public boolean equals(Object obj) {
        LayoutNodeCollection context = obj instanceof LayoutNodeCollection ? (LayoutNodeCollection)obj : null;
        if (context == null) {
            return false;
        } else {
            return this.isEqualTo(context);
        }
    }

    /**
     * Collections of different sizes are unequal and two empty ones are equal. Equal non-zero
     * sizes throw NotImplementedException.
     */
    boolean isEqualTo(LayoutNodeCollection other) {
        if (other == null) {
            return false;
        } else if (this.nodes.size() != other.nodes.size()) {
            return false;
        } else {
            if (0 < this.nodes.size()) {
                throw new NotImplementedException();
            }

            return true;
        }
    }

    @Override
    public int hashCode() {
        // Every instance returns this same value, so equal collections always share a hash code.
        return 23454;
    }

    @Override
    public IEnumerable<Effect> getItems() {
        return this.nodes.getEnumerator();
    }

    @Override
    public final void copyTo(ArrayUtil array, int index) {
        this.nodes.copyToArray(array, index);
    }

    @Override
    public Object getSyncRoot() {
        return this;
    }

    @Override
    public Collection2 getItemsCollection() {
        return this.getItems();
    }

    /**
     * This returns the same enumerator as getItems and getItemsCollection, so all three walk the
     * list in insertion order.
     */
    @Override
    public Iterator iterator() {
        return this.getItems();
    }
}
