/*
 * A node in a tree of styled elements that holds the element's own attributes, default attributes
 * and computed attributes, plus a parent link and indexed child nodes. mergeStyles folds the
 * defaults into the node's attributes in place. A property counts as already set when it is a
 * plain attribute or a declaration inside the inline "style" attribute. clone copies the three
 * attribute maps and the CSS styles and recurses into the children, and getTextAncestor walks up
 * the parent links. Every constructor builds empty collections and ends with initDefaults.
 */
package com.belvovio.watermark.internal.shaded.vendor.graphics.core.style;

import com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.collections.AttributeEntry;
import com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.collections.AttributeMap;
import com.belvovio.watermark.internal.shaded.vendor.graphics.core.drawing2d.GraphicsObject;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import java.util.Map;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

import java.util.Iterator;

public class StyleNode {
    /**
     * Constructors that take a map store the caller's map itself in place of this one, so later
     * puts by mergeStyles are made in the caller's map. Only the no-argument constructor keeps
     * this fresh map.
     */
    public AttributeMap attributes = new AttributeMap();

    /**
     * Filled by initDefaults and copied into attributes by mergeStyles for each key the node does
     * not set itself.
     */
    public AttributeMap defaultAttributes = new AttributeMap();

    public AttributeMap computedAttributes = new AttributeMap();

    public GenericDictionary<String, String> cssStyles;

    /**
     * Children are stored under boxed integer keys 0 to size()-1 in order, as clone reads them
     * back; each value is a StyleNode.
     */
    public AttributeMap children;

    /**
     * Null at the root of the tree; getTextAncestor stops its upward walk there.
     */
    public StyleNode parent;
    public String name = ErrorCodes.EMPTY;
    public String prefix;

    public String content = ErrorCodes.EMPTY;

    /**
     * Left at 0 by the three-argument and no-argument constructors.
     */
    public int depth;

    public GenericList<String> classNames;

    public GenericList<String> classListA;

    public GenericList<String> classListB;

    public GenericList<String> idList;

    public GenericList<String> inheritableNames;

    public GenericList<String> ignoredNames;

    private int nestingLevel;

    private GraphicsObject owner;

    public int order;

    public GenericList<String> pendingNames;

    public GenericList<String> pendingValues;

    public GenericList<String> pendingItems;

    public GenericList<String> pseudoNames;

    public GenericList<String> mergedNames;

    public GenericList<String> mergedValues;

    public GenericDictionary<Object, Matrix> objectProperties;

    /**
     * Constructor for style node
     */
    public StyleNode(String name, String prefix, AttributeMap attributes, StyleNode parent, int depth) {
        // The four constructors build the same empty collections and differ only in which of name,
        // prefix, attributes, parent and depth they accept.
        cssStyles = new GenericDictionary<String, String>();
        children = new AttributeMap();

        classNames = new GenericList<String>();
        classListA = new GenericList<String>();
        classListB = new GenericList<String>();
        idList = new GenericList<String>();
        inheritableNames = new GenericList<String>();
        ignoredNames = new GenericList<String>();

        nestingLevel = 0;
        owner = null;
        order = -1;
        pendingNames = new GenericList<String>();
        pendingValues = new GenericList<String>();
        pendingItems = new GenericList<String>();
        pseudoNames = new GenericList<String>();
        mergedNames = new GenericList<String>();
        mergedValues = new GenericList<String>();
        objectProperties = new GenericDictionary<Object, Matrix>();

        this.name = name;
        this.prefix = prefix;
        this.parent = parent;
        // The reference is kept, not copied, so the node and the caller see the same map.
        this.attributes = attributes;
        this.depth = depth;
        // Runs last, after the fresh defaultAttributes map exists, so the stroke-width default is
        // always present when construction ends.
        initDefaults();
    }

    /**
     * Constructor for style node
     */
    public StyleNode(String name, AttributeMap attributes, StyleNode parent, int depth) {
        cssStyles = new GenericDictionary<String, String>();
        children = new AttributeMap();

        classNames = new GenericList<String>();
        classListA = new GenericList<String>();
        classListB = new GenericList<String>();
        idList = new GenericList<String>();

        inheritableNames = new GenericList<String>();
        ignoredNames = new GenericList<String>();
        nestingLevel = 0;

        owner = null;
        order = -1;
        pendingNames = new GenericList<String>();
        pendingValues = new GenericList<String>();
        pendingItems = new GenericList<String>();

        pseudoNames = new GenericList<String>();

        mergedNames = new GenericList<String>();
        mergedValues = new GenericList<String>();
        objectProperties = new GenericDictionary<Object, Matrix>();

        this.name = name;
        this.prefix = ErrorCodes.EMPTY;
        this.parent = parent;
        this.attributes = attributes;
        this.depth = depth;
        initDefaults();
    }

    /**
     * This overload sets the prefix to empty and leaves depth at 0.
     */
    public StyleNode(String name, AttributeMap attributes, StyleNode parent) {
        cssStyles = new GenericDictionary<String, String>();
        children = new AttributeMap();

        classNames = new GenericList<String>();
        classListA = new GenericList<String>();
        classListB = new GenericList<String>();
        idList = new GenericList<String>();
        inheritableNames = new GenericList<String>();
        ignoredNames = new GenericList<String>();
        nestingLevel = 0;
        owner = null;
        order = -1;
        pendingNames = new GenericList<String>();
        pendingValues = new GenericList<String>();
        pendingItems = new GenericList<String>();
        pseudoNames = new GenericList<String>();
        mergedNames = new GenericList<String>();
        mergedValues = new GenericList<String>();
        objectProperties = new GenericDictionary<Object, Matrix>();
        this.name = name;
        this.prefix = ErrorCodes.EMPTY;
        this.parent = parent;
        this.attributes = attributes;
        initDefaults();
    }

    /**
     * Leaves prefix null and keeps the fresh attributes map; clone builds its copy through this
     * constructor.
     */
    public StyleNode() {
        cssStyles = new GenericDictionary<String, String>();
        children = new AttributeMap();

        name = ErrorCodes.EMPTY;
        content = ErrorCodes.EMPTY;
        classNames = new GenericList<String>();
        classListA = new GenericList<String>();
        classListB = new GenericList<String>();

        idList = new GenericList<String>();
        inheritableNames = new GenericList<String>();
        ignoredNames = new GenericList<String>();
        nestingLevel = 0;
        owner = null;
        order = -1;
        pendingNames = new GenericList<String>();
        pendingValues = new GenericList<String>();
        pendingItems = new GenericList<String>();

        pseudoNames = new GenericList<String>();
        mergedNames = new GenericList<String>();
        mergedValues = new GenericList<String>();
        objectProperties = new GenericDictionary<Object, Matrix>();

        initDefaults();
    }

    public StyleNode getParent() {
        return parent;
    }

    /**
     * Works on the attributes map in place and may add keys to it. Example: with attributes
     * {stroke: "red"} and no stroke-width anywhere, stroke-width "1" is put first, so the default
     * "-1" is skipped later because the key now exists.
     */
    public void mergeStyles() {
        GenericDictionary<String, String> s = parseStyleAttribute(this);

        // A stroke given either as an attribute or inside style, for example style="stroke:blue",
        // gets width "1" unless a width is given in either place. Without any stroke, the "-1"
        // default is copied by the loop below.
        if ((attributes.containsKey("stroke") || s.containsKey("stroke")) && !attributes.containsKey("stroke-width") &&
                !s.containsKey("stroke-width")) {
            attributes.put("stroke-width", "1");
        }

        // For each default, nothing is added when the node already has that attribute, or when the
        // style attribute declares it. For example, style="stroke-width:3" stops the "-1" default
        // from being added as a plain attribute.
        Iterator iterator_l = defaultAttributes.entryIterator();
        try {
            while (iterator_l.hasNext()) {
                AttributeEntry sna = (AttributeEntry) iterator_l.next();
                boolean toAdd = false;

                if (attributes.containsKey(sna.getKey())) {
                    toAdd = true;
                } else if (attributes.containsKey("style")) {
                    if (s.containsKey((String) sna.getKey())) toAdd = true;
                }
                if (!toAdd) attributes.put(sna.getKey(), sna.getValue());
            }
        } finally {
            // The iterator is disposed in the finally block, so disposal also happens when the
            // loop throws.
            if (TypeHelper.isInstanceOf(iterator_l, Disposable.class))
                ((Disposable) iterator_l).dispose();
        }
    }

    /**
     * Clone current object graph
     */
    public Object clone() {
        // The copy is built through the no-argument constructor, so its defaultAttributes already
        // holds stroke-width "-1". The copy loops only add keys that are not yet present, so that
        // entry keeps the constructor's value.
        int i = 0;
        StyleNode sn = new StyleNode();

        Iterator iterator_l = attributes.entryIterator();
        try {
            while (iterator_l.hasNext()) {
                AttributeEntry sna = (AttributeEntry) iterator_l.next();
                if (!sn.attributes.containsKey(sna.getKey()))
                    sn.attributes.put(sna.getKey(), sna.getValue());
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator_l, Disposable.class))
                ((Disposable) iterator_l).dispose();
        }

        iterator_l = defaultAttributes.entryIterator();
        try {
            while (iterator_l.hasNext()) {
                AttributeEntry sna = (AttributeEntry) iterator_l.next();
                if (!sn.defaultAttributes.containsKey(sna.getKey()))
                    sn.defaultAttributes.put(sna.getKey(), sna.getValue());
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator_l, Disposable.class))
                ((Disposable) iterator_l).dispose();
        }

        iterator_l = computedAttributes.entryIterator();
        try {
            while (iterator_l.hasNext()) {
                AttributeEntry sna = (AttributeEntry) iterator_l.next();
                if (!sn.computedAttributes.containsKey(sna.getKey()))
                    sn.computedAttributes.put(sna.getKey(), sna.getValue());
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator_l, Disposable.class))
                ((Disposable) iterator_l).dispose();
        }

        Iterator<Map.Entry<String, String>> iterator_l2 = cssStyles.entryIterator();
        try {
            while (iterator_l2.hasNext()) {
                Map.Entry<String, String> dsi = iterator_l2.next();
                if (!((GenericDictionary) sn.cssStyles).containsKey(dsi.getKey()))
                    ((GenericDictionary) sn.cssStyles).addItem(dsi.getKey(), dsi.getValue());
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator_l2, Disposable.class))
                ((Disposable) iterator_l2).dispose();
        }

        // The clone points to the same parent, but the parent's children do not gain it. prefix
        // and the list and objectProperties fields are not copied: the clone's prefix is null and
        // its lists start empty.
        sn.name = this.name;
        sn.content = this.content;
        sn.parent = this.parent;
        sn.depth = this.depth;

        // Children must be keyed 0 to size()-1 as boxed by TypeHelper.box. A missing key yields
        // null, and the call to clone on it then fails. New keys are the growing size of the
        // clone's map, so order is kept. Each child clone keeps that child's own parent reference.
        for (i = 0; i < children.size(); ++i) {
            StyleNode sn2 = (StyleNode) children.get(TypeHelper.box(Integer.valueOf(i)));
            sn.children.put(TypeHelper.box(Integer.valueOf(sn.children.size())), sn2.clone());
        }
        return sn;
    }

    /**
     * The only default seeded for every node; mergeStyles copies it into attributes when no stroke
     * and no stroke-width are set.
     */
    private void initDefaults() {
        defaultAttributes.put("stroke-width", "-1");
    }

    /**
     * Splits the style text on ";" and each piece on ":", then trims both sides. Example: "fill:
     * red; stroke:blue;" gives {fill: "red", stroke: "blue"}. A piece without a colon, such as the
     * empty text after the last ";", is dropped, and only the first two pieces of each split are
     * used.
     */
    private static GenericDictionary<String, String> parseStyleAttribute(StyleNode node) {
        String[] s1 = null;
        GenericDictionary<String, String> dictionary = new GenericDictionary<String, String>();

        // Without a style attribute the result is empty, so every lookup on it in mergeStyles is
        // false.
        if (!node.attributes.containsKey("style"))
            return dictionary;

        s1 = ErrorCodes.split(node.attributes.get("style").toString(), new String[]{";"}, 1);
        for (int i = 0; i < s1.length; i = i + 1) {
            String[] s2 = ErrorCodes.split(s1[i], new String[]{":"}, 1);
            if (s2.length >= 2) {
                dictionary.addItem(ErrorCodes.trim(s2[0]), ErrorCodes.trim(s2[1]));
            }
        }
        return dictionary;
    }

    /**
     * The nearest enclosing text element (SVG 1.1, 10.5: a tspan, tref or textPath lies inside a
     * text element), or this node when there is none.
     */
    public StyleNode getTextAncestor() {
        // The search starts at the parent, so a text node never returns itself through this loop,
        // and a text node nested in another returns the outer one. The name check is exact and
        // case-sensitive. Example: a tspan whose parent is "text" returns that parent, and a root
        // node returns itself.
        for (StyleNode node = this.parent; node != null; node = node.parent) {
            if ("text".equals(node.name)) {
                return node;
            }
        }
        return this;
    }

    /**
     * The names of the attributes the element is given.
     */
    public GenericList<String> getAttributeNames() {
        // Builds a new list on each call, in the order the map's entry iterator gives. A key that
        // is not a String throws ClassCastException.
        GenericList<String> names = new GenericList<String>();
        java.util.Iterator iterator = this.attributes.entryIterator();
        while (iterator.hasNext()) {
            names.addItem((String) ((AttributeEntry) iterator.next()).getKey());
        }
        return names;
    }
}
