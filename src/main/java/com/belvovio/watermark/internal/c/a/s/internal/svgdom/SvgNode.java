/*
 * A node in an SVG element tree, with a tag name, an AttributeMap, extra style and attribute
 * dictionaries, and children stored in a SortedDictionary keyed by insertion index. addChild links
 * a child to this parent and gives it the next index. The constructor seeds defaultStyle with
 * stroke-width 0 and fill black.
 */
package com.belvovio.watermark.internal.c.a.s.internal.svgdom;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.util.SortedDictionary;
import com.belvovio.watermark.internal.util.IntHelper2;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

import java.util.Comparator;

public class SvgNode {
    public SvgNode parent = null;
    public AttributeMap attributes = new AttributeMap();
    public GenericDictionary<String, String> defaultStyle = new GenericDictionary<>();
    public GenericDictionary<String, String> extraStyle = new GenericDictionary<>();
    public GenericDictionary<String, String> extraAttributes = new GenericDictionary<>();
    /**
     * Keys are insertion positions 0, 1, 2 and so on, and the comparator sorts them in descending
     * order. SvgTreeWriter fetches children by key 0 up to size-1, so its output follows insertion
     * order anyway.
     */
    public SortedDictionary<Integer, SvgNode> children = new SortedDictionary<>(new ReverseOrderComparator());
    public String tagName = StringHelper.empty;
    public int order = -1;

    public SvgNode() {
        initDefaults();
    }

    private void initDefaults() {
        this.defaultStyle.addItem("stroke-width", "0");
        this.defaultStyle.addItem("fill", "black");
    }

    public boolean hasChildren() {
        return this.children.getCount() > 0;
    }

    public final String getId() {
        return this.attributes.getAttribute("id");
    }

    public final void setId(String str) {
        this.attributes.setAttribute("id", str);
    }

    /**
     * The key is the current count, so keys stay contiguous from 0 as long as children are added
     * only here. For example, a third child gets key 2.
     */
    public final void addChild(SvgNode svgNode) {
        svgNode.parent = this;
        this.children.add(Integer.valueOf(this.children.getCount()), svgNode);
    }

    public final void setClipPath(String str) {
        this.attributes.setAttribute("clip-path", str);
    }

    public final void setTransform(String str) {
        this.attributes.setAttribute("transform", str);
    }

    // Orders the child keys in descending order
    private static class ReverseOrderComparator implements Comparator {
        /**
         * Swaps the arguments so that larger keys sort first: compare(1, 2) returns whatever
         * IntHelper2.compare(2, 1) gives.
         */
        public final int compare(Integer num, Integer num2) {
            return IntHelper2.compare(num2, num);
        }

        /**
         * Bridges the raw Comparator interface to the Integer overload; a key that is not an
         * Integer throws ClassCastException.
         */
        @Override
        public int compare(Object x0, Object x1) {
            return compare((Integer) x0, (Integer) x1);
        }
    }
}
