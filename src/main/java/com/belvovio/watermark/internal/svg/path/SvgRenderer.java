/*
 * Turns a parsed SVG style tree into a scene of render targets, wrapped in a RenderedImage sized
 * to the document's viewport. render runs fixed passes over the same StyleNode tree: collectStyles
 * gathers class rules from style elements, resolveAttributes pushes presentation and referenced
 * attributes down to children, applyStyleRules feeds inline and linked CSS to the CSS output,
 * applyDefaultStyles fills missing attributes with defaults, and renderElement walks the tree to
 * draw it. Each pass changes the attribute maps that later passes read, so their order matters.
 * Shapes and text are drawn by ShapeConverter and SvgTextRenderer, which share one length
 * resolver, transform parser and definitions table with this class. Definitions, filter results,
 * filterIndex and caches live on the instance, and nothing in this class clears them between
 * render calls.
 */
package com.belvovio.watermark.internal.svg.path;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.collections.AttributeEntry;
import com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.collections.AttributeMap;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.MathUtil;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.NumberFormatter;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.StringParser;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.drawing.graphics.engine.render.styles.StyleContext;
import com.belvovio.watermark.internal.vendor.imaging.engine.drawing.cssparser.CssParser;
import com.belvovio.watermark.internal.vendor.imaging.engine.drawing.cssparser.CssParserContext;
import com.belvovio.watermark.internal.vendor.imaging.engine.drawing.cssparser.CssParserFactory;
import com.belvovio.watermark.internal.shaded.vendor.graphics.core.style.StyleNode;
import com.belvovio.watermark.internal.core.engine.imaging.toolkit.nodes.StyleDocument;
import com.belvovio.watermark.internal.vendor.imaging.engine.drawing.foundation.StringSearch;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color3;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.SizeF;
import com.belvovio.watermark.internal.drawing.graphics.imaging.rendering.geometry.RectF;
import com.belvovio.watermark.internal.core.engine.imaging.toolkit.globalization.InvariantCulture;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.vendor.imaging.engine.drawing.resources.ResourceRequest;
import com.belvovio.watermark.internal.vendor.imaging.engine.drawing.resources.ResourceResponse;
import com.belvovio.watermark.internal.vendor.imaging.engine.drawing.scene.BoundsCalculator;
import com.belvovio.watermark.internal.drawing.graphics.engine.render.imaging.ImageData;
import com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.shapes.RenderTarget;
import com.belvovio.watermark.internal.vendor.imaging.engine.drawing.scene.RenderedImage;
import com.belvovio.watermark.internal.vendor.imaging.engine.drawing.scene.SceneElement;
import com.belvovio.watermark.internal.shaded.vendor.graphics.core.svgdom.SvgElement;
import com.belvovio.watermark.internal.c.a.i.t.svgelement.SvgElementFactory;
import com.belvovio.watermark.internal.shaded.vendor.graphics.core.css.CssDisplayParser;
import com.belvovio.watermark.internal.shaded.vendor.graphics.core.css.DefaultCssStyles;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.encoding.TextBuilder;
import com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.conversion.UnitConverter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.io.MemoryStream;

import java.util.Iterator;

/**
 * This class is the main class in SVG rasterization pipeline
 */
public class SvgRenderer implements StyleContext {
    static float defaultLength = 10;
    /**
     * The presentation attributes
     */
    private static String presentationAttributes = ","
            + "x,y,width,height,fill,stroke,stroke-width,"
            + "font-size,font-family,font-weight,transform,opacity,"
            + "fill-opacity,stroke-opacity,cap-height,rotate,text-anchor,"
            + "x,y,glyph-orientation-horizontal,glyph-orientation-vertical,"
            + "bounding-box-width,bounding-box-height,view-clip-id,clip-path,";
    /**
     * The filter results
     */
    private GenericDictionary<String, StyleNode> filterResults = new GenericDictionary<String, StyleNode>();
    /**
     * The style sheet
     */
    private CssRuleSet styleSheet = new CssRuleSet();
    /**
     * The filter index
     */
    private int filterIndex = 0;
    /**
     * The length resolver
     */
    private CssLengthResolver lengthResolver;
    /**
     * The transform parser (supports transform, viewbox, etc)
     */
    private TransformParser viewBoxMapper;
    /**
     * The element renderer (supports rect, circle, polygon, etc)
     */
    private ShapeConverter elementRenderer;
    /**
     * The text renderer
     */
    private SvgTextRenderer textRenderer;
    /**
     * The css output
     */
    private ContentType cssOutput;
    /**
     * The resource loader interface
     */
    private ResourceLoader resourceLoader;
    /**
     * The referenced elements
     */
    private GenericDictionary<String, AttributeMap> referencedElements = new GenericDictionary<String, AttributeMap>();
    /**
     * The default viewport
     */
    private SizeF defaultViewport = SizeF.EMPTY.copy();
    /**
     * The glyph fonts
     */
    private GenericDictionary<String, SvgElement> glyphFonts;

    /**
     * The element types
     */
    private static final NameTable elementTypes = new NameTable(
            "a",
            "circle",
            "ellipse",
            "image",
            "line",
            "foreignObject",
            "path",
            "polygon",
            "polyline",
            "rect",
            "rawText",
            "text",
            "tspan",
            "altGlyph",
            "use",
            "symbol",
            "feBlend",

            "x",
            "y",
            "width",
            "height",
            "xlink:href");

    /**
     * Construction order matters: the length resolver is built first because the transform parser,
     * shape converter and text renderer all receive that same instance. The text renderer also
     * receives the shape converter, resource loader and CSS output created above it. The shape
     * converter receives this renderer as its StyleContext.
     */
    public SvgRenderer() {
        this.resourceLoader = new ImageDataReader();
        this.cssOutput = new ContentType();
        this.lengthResolver = new CssLengthResolver();
        this.viewBoxMapper = new TransformParser(this.lengthResolver);
        this.elementRenderer = new ShapeConverter(this, this.lengthResolver, this.viewBoxMapper);
        this.textRenderer = new SvgTextRenderer(this.elementRenderer, this.lengthResolver, this.viewBoxMapper, this.resourceLoader, this.cssOutput);
        this.glyphFonts = new GenericDictionary<String, SvgElement>();
    }

    /**
     * Load css data from style tag
     *
     * @param svgElement  Svg element
     * @param loadedFonts passed on unchanged to the child elements
     */
    private void collectStyles(StyleNode svgElement, boolean loadedFonts) {
        // Only a style element contributes rules. The content of all its children is joined in
        // order into one string before parsing, so a rule split across several text children is
        // still parsed whole.
        if ("style".equals(svgElement.name)) {
            String ss = ErrorCodes.EMPTY;
            Iterator enm = svgElement.children.entryIterator();
            try {
                while (enm.hasNext()) {
                    AttributeEntry next = (AttributeEntry) enm.next();
                    ss = ErrorCodes.concat(ss, ((StyleNode) next.getValue()).content);
                }
            } finally {
                // An iterator is disposed only when it implements Disposable. The same finally
                // pattern recurs throughout this class and also runs when a cast or parse throws.
                if (TypeHelper.isInstanceOf(enm, Disposable.class)) {
                    ((Disposable) (enm)).dispose();
                }
            }

            // The rules go into styleSheet, which resolveAttributes later queries by class name.
            // This is why render calls collectStyles first.
            this.styleSheet.parseRules(ss);
        }

        // The walk continues into every child, including the children of a style element, so style
        // elements nested anywhere in the tree are collected. loadedFonts is only passed along.
        Iterator enm2 = svgElement.children.entryIterator();
        try {
            while (enm2.hasNext()) {
                StyleNode item = (StyleNode) ((AttributeEntry) enm2.next()).getValue();
                collectStyles(item, loadedFonts);
            }
        } finally {
            if (TypeHelper.isInstanceOf(enm2, Disposable.class)) {
                ((Disposable) (enm2)).dispose();
            }
        }
    }

    /**
     * Apply the style rules.
     *
     * @param svgElement The start node
     */
    private void applyStyleRules(StyleNode svgElement) {

        // Two CSS sources feed cssOutput: inline style elements and link elements. Neither branch
        // descends further, so their children are not searched for more styles. Every other
        // element recurses into its non-null children.
        if ("style".equals(svgElement.name)) {
            TextBuilder sb = new TextBuilder();
            Iterator enm = svgElement.children.entryIterator();
            try {
                while (enm.hasNext()) {
                    AttributeEntry next = (AttributeEntry) enm.next();
                    StyleNode item = (StyleNode) next.getValue();

                    sb.append(item.content);
                }
            } finally {
                if (TypeHelper.isInstanceOf(enm, Disposable.class)) {
                    ((Disposable) (enm)).dispose();
                }
            }

            // A fresh parser is created for each stylesheet, with a context holding the shared
            // resource loader. The parsed sheet is appended to cssOutput, which the text renderer
            // also holds.
            CssParser parser = new CssParserFactory().create(null, new CssParserContext(this.resourceLoader));
            String style = sb.toString();
            this.cssOutput.addStyleSheet(parser.parse(style));
        } else if ("link".equals(svgElement.name)) {
            // A link counts only when type is exactly text/css, rel is exactly stylesheet and href
            // is present. For example, rel="alternate stylesheet" is ignored.
            if (svgElement.attributes.containsKey("type") && "text/css".equals((String) svgElement.attributes.get("type")) && svgElement.attributes.containsKey("rel") && "stylesheet".equals((String) svgElement.attributes.get("rel")) && svgElement.attributes.containsKey("href")) {
                // The href is loaded through the resource loader and the bytes are decoded with
                // the default encoding. Any exception from loading or parsing is not caught in
                // this method.
                ResourceResponse response = this.resourceLoader.load(this, new ResourceRequest((String) svgElement.attributes.get("href")));
                String style = Encoding.getDefault().getString(response.getContent());
                CssParser parser = new CssParserFactory().create(null, new CssParserContext(this.resourceLoader));
                this.cssOutput.addStyleSheet(parser.parse(style));
            }
        } else {
            Iterator enm2 = svgElement.children.entryIterator();
            try {
                while (enm2.hasNext()) {
                    AttributeEntry entry = (AttributeEntry) enm2.next();
                    StyleNode item = ((StyleNode) entry.getValue());
                    if (item != null) {
                        applyStyleRules(item);
                    }
                }
            } finally {
                if (TypeHelper.isInstanceOf(enm2, Disposable.class)) {
                    ((Disposable) (enm2)).dispose();
                }
            }
        }
    }

    /**
     * First pass to collect required resources and various pre-process
     *
     * @param svgElement  The current node
     * @param viewport    The viewport
     * @param useFallback True, to overwrite attributes already set on the children
     */
    private void resolveAttributes(StyleNode svgElement, SizeF viewport, boolean useFallback) {

        // A defs subtree is skipped entirely. Its nodes get no inherited attributes, class rules
        // or bounding-box values in this pass.
        if ("defs".equals(svgElement.name)) {
            return;
        }

        String value = ErrorCodes.EMPTY;
        String key = ErrorCodes.EMPTY;

        // svg, g and use count as layer nodes here. Only they can record referenced attributes and
        // receive bounding-box sizes.
        GenericList<String> layerNodes = new GenericList<String>(SystemArray.asGenericList(new String[]{
                "svg",
                "g",
                "use"
        }));
        // Inherit attributes
        if (svgElement.attributes.containsKey("xlink:href")) {

            String refid = svgElement.attributes.get("xlink:href").toString();
            // Only a local reference such as "#logo" counts. The leading '#' is removed and the
            // whole attribute map of this layer node is stored under "logo". A later reference to
            // the same id replaces the earlier map.
            if (layerNodes.containsItem(svgElement.name) && ErrorCodes.startsWith(refid, "#")) {
                String id = ErrorCodes.remove(refid, 0, 1);
                this.referencedElements.set_Item(id, svgElement.attributes);
            }
        }

        // The walk is pre-order, so an element picks up referenced attributes only if the
        // referring layer node was visited before it. Every attribute it lacks is copied,
        // including xlink:href itself. For example, use xlink:href="#a" fill="red" followed by
        // rect id="a" gives the rect fill="red".
        if (svgElement.attributes.containsKey("id")) {
            String id = svgElement.attributes.get("id").toString();
            if (this.referencedElements.containsKey(id)) {
                Iterator enm = this.referencedElements.get_Item(id).entryIterator();
                try {
                    while (enm.hasNext()) {
                        AttributeEntry ael = (AttributeEntry) enm.next();
                        if (!svgElement.attributes.containsKey(ael.getKey())) {
                            svgElement.attributes.set(ael.getKey(), ael.getValue());
                        }
                    }
                } finally {
                    if (TypeHelper.isInstanceOf(enm, Disposable.class)) {
                        ((Disposable) (enm)).dispose();
                    }
                }

            }
        }

        // The width and height of a layer node are kept as bounding-box-width and
        // bounding-box-height. Both names are in the presentation list, so the attribute loop
        // below also pushes them to the children.
        if (svgElement.attributes.containsKey("width") && layerNodes.containsItem(svgElement.name)) {
            svgElement.attributes.set("bounding-box-width", svgElement.attributes.get("width").toString());
        }
        if (svgElement.attributes.containsKey("height") && layerNodes.containsItem(svgElement.name)) {
            svgElement.attributes.set("bounding-box-height", svgElement.attributes.get("height").toString());
        }
        // A text element with no id, fill or stroke gets an explicit black fill. The attribute
        // loop below then passes that fill to its children, such as tspan and raw text.
        if ("text".equals(svgElement.name)) {
            if (!svgElement.attributes.containsKey("id") && !svgElement.attributes.containsKey("fill") && !svgElement.attributes.containsKey("stroke")) {
                svgElement.attributes.add("fill", "#000000");
            }
        }
        // The rules of each class the attribute lists are looked up (CssRuleSet.getRules). Each
        // "name: value" rule is trimmed
        // and set on the element, overwriting any existing attribute. Presentation properties are
        // also pushed to the direct children.
        if (svgElement.attributes.containsKey("class")) {
            String rules = this.styleSheet.getRules((String) svgElement.attributes.get("class"));
            String[] rarry = ErrorCodes.split(rules, new String[]{";"}, 1);
            for (String rule : rarry) {
                String[] sarry = ErrorCodes.split(rule, new String[]{":"}, 1);
                if (sarry.length >= 2) {
                    key = ErrorCodes.trim(sarry[0]);
                    value = ErrorCodes.trim(sarry[1]);
                    svgElement.attributes.set(key, value);
                    // Keys are matched with surrounding commas. fill is searched as ",fill,", so
                    // it does not match inside ",fill-opacity,". This is why the list starts and
                    // ends with a comma.
                    if (StringSearch.contains(presentationAttributes, ErrorCodes.concatAll(new String[]{",", key, ","}), true)) {
                        applyInheritedProperty(svgElement, key, value, viewport.copy(), useFallback);
                    }
                }
            }
        }
        // Every attribute now on the element is offered to the children, including ones just set
        // from class rules. Only names in the presentation list are pushed.
        Iterator enm2 = svgElement.attributes.entryIterator();
        try {
            while (enm2.hasNext()) {
                AttributeEntry input = (AttributeEntry) enm2.next();
                key = input.getKey().toString();
                value = input.getValue().toString();

                if ("style".equals(input.getKey().toString())) {

                    String[] rarry = ErrorCodes.split(ErrorCodes.EMPTY, new String[]{";"}, 1);
                    for (String rule : rarry) {
                        String[] sarry = ErrorCodes.split(rule, new String[]{":"}, 1);
                        if (sarry.length >= 2) {
                            key = ErrorCodes.trim(sarry[0]);
                            value = ErrorCodes.trim(sarry[1]);
                            if (StringSearch.contains(presentationAttributes, ErrorCodes.concatAll(new String[]{",", key, ","}), true)) {
                                applyInheritedProperty(svgElement, key, value, viewport.copy(), useFallback);
                            }
                        }
                    }
                } else {
                    if (StringSearch.contains(presentationAttributes, ErrorCodes.concatAll(new String[]{",", input.getKey().toString(), ","}), true)) {
                        applyInheritedProperty(svgElement, key, value, viewport.copy(), useFallback);
                    }
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(enm2, Disposable.class)) {
                ((Disposable) (enm2)).dispose();
            }
        }

        // Children are resolved after this element has pushed its properties, so inherited values
        // cascade. With g fill="red" containing another g that contains a rect, the outer g gives
        // fill to the inner g, whose own pass then gives it to the rect.
        Iterator enm3 = svgElement.children.entryIterator();
        try {
            while (enm3.hasNext()) {
                AttributeEntry ce = (AttributeEntry) enm3.next();
                resolveAttributes((StyleNode) ce.getValue(), viewport.copy(), useFallback);
            }
        } finally {
            if (TypeHelper.isInstanceOf(enm3, Disposable.class)) {
                ((Disposable) (enm3)).dispose();
            }
        }
    }

    /**
     * Apply inherited attribute from svg element name and value.
     *
     * @param svgElement  The start node
     * @param propName    The property name
     * @param propValue   The property value
     * @param viewport    The viewport
     * @param useFallback True, to overwrite attributes already set on the children
     */
    private static void applyInheritedProperty(StyleNode svgElement, String propName, String propValue, SizeF viewport, boolean useFallback) {
        // Only direct children receive the property. Grandchildren get it later, when
        // resolveAttributes processes that child and pushes it again.
        Iterator enm = svgElement.children.entryIterator();
        try {
            while (enm.hasNext()) {
                AttributeEntry next = (AttributeEntry) enm.next();

                // Transforms are composed, not replaced: the parent's value is put in front of the
                // child's. Parent "translate(5 0)" and child "scale(2)" give the child
                // "translate(5 0) scale(2)".
                if ("transform".equals(propName)) {
                    if (((StyleNode) next.getValue()).attributes.containsKey("transform")) {
                        String existing = ((StyleNode) next.getValue()).attributes.get("transform").toString();
                        ((StyleNode) next.getValue()).attributes.set(propName, ErrorCodes.concatAll(new String[]{propValue, " ", existing}));
                    } else {
                        ((StyleNode) next.getValue()).attributes.set(propName, propValue);
                    }
                } else if ("x".equals(propName) || "y".equals(propName)) {
                    // x and y flow down only from g, svg, symbol or image parents, and never
                    // replace a position the child already has. A rect's x is not copied to its
                    // children.
                    if (("g".equals(svgElement.name) || "svg".equals(svgElement.name) || "symbol".equals(svgElement.name) || "image".equals(svgElement.name)) && !((StyleNode) next.getValue()).attributes.containsKey(propName)) {
                        ((StyleNode) next.getValue()).attributes.add(propName, propValue);
                    }
                } else if (!"clip-path".equals(propName)) {
                    // Any other property except clip-path is added when the child lacks it. With
                    // useFallback, the child's existing value is removed first and replaced by the
                    // parent's. clip-path is never inherited.
                    if (!((StyleNode) next.getValue()).attributes.containsKey(propName) || useFallback) {
                        if (useFallback && ((StyleNode) next.getValue()).attributes.containsKey(propName)) {
                            ((StyleNode) next.getValue()).attributes.remove(propName);
                        }

                        ((StyleNode) next.getValue()).attributes.add(propName, propValue);
                    }
                }
                // Bounding-box sizes are always overwritten on the child, even when it has its own
                // and useFallback is false. A child layer then resets them from its own width and
                // height in its own pass, so the nearest layer's size wins.
                if ("bounding-box-width".equals(propName)) {
                    ((StyleNode) next.getValue()).attributes.set("bounding-box-width", propValue);
                }
                if ("bounding-box-height".equals(propName)) {
                    ((StyleNode) next.getValue()).attributes.set("bounding-box-height", propValue);
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(enm, Disposable.class)) {
                ((Disposable) (enm)).dispose();
            }

        }
    }

    /**
     * Apply default style to the svg element
     *
     * @param svgElement The svg element node to style
     */
    private void applyDefaultStyles(StyleNode svgElement) {
        String byValName = null;
        SvgElement glyphFont = null;
        // Element definitions are cached between calls
        SvgElement[] glyphFontOut = new SvgElement[]{glyphFont};
        // Definitions from SvgElementFactory are cached in glyphFonts. The lookup key is the node
        // name, while the new entry is stored under the name the factory returns in resultAttr[0],
        // and only if that key is not yet present.
        boolean notCached = !this.glyphFonts.tryGetValue(svgElement.name, glyphFontOut);
        glyphFont = glyphFontOut[0];
        if (notCached) {
            String[] resultAttr = new String[]{byValName};
            glyphFont = SvgElementFactory.createElement(svgElement.name, resultAttr);
            byValName = resultAttr[0];
            if (!this.glyphFonts.containsKey(byValName)) {
                this.glyphFonts.addItem(byValName, glyphFont);
            }
        }

        // For each attribute name the element definition reports, a missing attribute is added
        // with its value from DefaultCssStyles.DEFAULT_VALUES. render calls this after
        // inheritance, so defaults only fill gaps left by the element itself, its class rules and
        // its ancestors.
        GenericDictionary dics = DefaultCssStyles.DEFAULT_VALUES;
        Iterable attributeNames = glyphFont.getAttributeNames();
        AttributeMap dest = svgElement.attributes;
        for (String attribute : (Iterable<String>) attributeNames) {
            if (!dest.contains(attribute)) {
                dest.add(attribute, dics.get_Item(attribute));
            }
        }

        // Every descendant is processed, including defs content, which resolveAttributes skipped.
        Iterator enm = svgElement.children.entryIterator();
        try {
            while (enm.hasNext()) {
                AttributeEntry item = (AttributeEntry) enm.next();
                applyDefaultStyles((StyleNode) item.getValue());
            }
        } finally {
            if (TypeHelper.isInstanceOf(enm, Disposable.class)) {
                ((Disposable) (enm)).dispose();
            }
        }
    }

    /**
     * Register SVG definitions for second pass
     *
     * @param svgElement The svg element node
     */
    private void registerDefinitions(StyleNode svgElement) {
        // Only direct children of the defs node are examined. Because the catch wraps the whole
        // loop, any RuntimeException stops registration of the remaining children, while those
        // handled before it stay registered.
        try {
            Iterator enm = svgElement.children.entryIterator();
            try {
                while (enm.hasNext()) {
                    AttributeEntry kvp = (AttributeEntry) enm.next();
                    StyleNode node = (StyleNode) kvp.getValue();

                    // font elements are handed to the text renderer's font loading, whether or not
                    // they have an id.
                    if ("font".equals(node.name)) {
                        this.textRenderer.loadFontFaces(node);
                    } else if (node.attributes.containsKey("id") && "altGlyphDef".equals(node.name)) {
                        // For an altGlyphDef with an id, each glyphRef child maps that id to the
                        // referenced id with a leading '#' removed. Only the first glyphRef is
                        // kept, because later ones find the key already present. altGlyphDef
                        // id="g1" with glyphRefs to #a and #b records g1 to a.
                        Iterator enm2 = node.children.entryIterator();
                        try {
                            while (enm2.hasNext()) {
                                AttributeEntry kvp3 = (AttributeEntry) enm2.next();
                                StyleNode refnode = (StyleNode) kvp3.getValue();
                                if ("glyphRef".equals(refnode.name)) {
                                    String refid = refnode.attributes.get("xlink:href").toString();
                                    if (ErrorCodes.startsWith(refid, "#")) {
                                        refid = ErrorCodes.remove(refid, 0, 1);
                                    }
                                    if (refnode.attributes.containsKey("xlink:href") && !this.textRenderer.getGlyphIdsByRef().containsKey(node.attributes.get("id").toString())) {
                                        this.textRenderer.getGlyphIdsByRef().addItem(node.attributes.get("id").toString(), refid);
                                    }
                                }
                            }
                        } finally {
                            if (TypeHelper.isInstanceOf(enm2, Disposable.class)) {
                                ((Disposable) (enm2)).dispose();
                            }
                        }
                    } else if (node.attributes.containsKey("id")) {
                        // Clip paths go into the shape converter's own definitions. Every other
                        // element with an id goes into the style handler's definitions, where
                        // renderElement, renderNode and applyFilter look up use and filter
                        // targets.
                        if ("clipPath".equals(node.name)) {
                            this.elementRenderer.getDefinitions().addItem(node.attributes.get("id").toString(), (StyleNode) kvp.getValue());
                        } else {
                            this.elementRenderer.getStyleHandler().getDefinitions().addItem(node.attributes.get("id").toString(), (StyleNode) kvp.getValue());
                        }
                    }

                }
            } finally {
                if (TypeHelper.isInstanceOf(enm, Disposable.class)) {
                    ((Disposable) (enm)).dispose();
                }
            }
        } catch (RuntimeException rex) {
            // Malformed definitions are skipped
        }
    }

    /**
     * Rasterize the selected SVG section
     *
     * @param svgSection SVG root
     * @return Rasterize result
     */
    public RenderedImage render(StyleDocument svgSection) {
        if (svgSection == null) {
            throw new ArgumentException("svgSection");
        }

        // Class rules must exist before resolveAttributes, which reads them through
        // styleSheet.getRules.
        this.collectStyles(svgSection.root, false);
        RenderTarget output = new RenderTarget();
        // The viewport starts at zero. An svg element in renderElement grows it from its width and
        // height, or falls back to defaults.
        SizeF vp = new SizeF(0, 0); // Actual viewport size

        // Resolve attributes, then style rules
        this.resolveAttributes(svgSection.root, vp.copy(), false);
        // The CSS output is filled after inheritance. Defaults are applied last, so they only fill
        // attributes still missing after the element, its class rules and its ancestors.
        this.applyStyleRules(svgSection.root);
        this.applyDefaultStyles(svgSection.root);
        // Render the resulting tree
        SizeF[] refvp = new SizeF[]{vp};
        // renderElement receives the viewport in a one-element array so the svg handling can
        // update the size. The result is copied back into vp afterwards.
        this.renderTree(svgSection.root, output, refvp);
        refvp[0].copyTo(vp);

        // A dimension still zero after rendering is taken from the bounds of everything drawn. For
        // example, if no width was resolved and the output bounds are 120 by 80, the image width
        // becomes 120.
        if (vp.getWidth() == 0 || vp.getHeight() == 0) {
            RectF bounds = new BoundsCalculator().computeBounds((SceneElement) output).copy();
            if (vp.getWidth() == 0) {
                vp.setWidth(bounds.getWidth());
            }
            if (vp.getHeight() == 0) {
                vp.setHeight(bounds.getHeight());
            }
        }

        RenderedImage imageSize = new RenderedImage(vp.getWidth(), vp.getHeight());
        // The root target gets an identity matrix when no viewBox set a transform. The returned
        // image therefore has one child, and that child always carries a transform.
        if (output.getTransform() == null) {
            output.setTransform(new Matrix());
        }
        imageSize.addChild(output);
        return imageSize;
    }

    /**
     * Render the SVG tree
     *
     * @param svgElement The svg element
     * @param target     The target to output
     * @param viewport   The viewport
     */
    private void renderTree(StyleNode svgElement, RenderTarget target, SizeF[] viewport) {
        // The whole walk uses this renderer as the StyleContext.
        renderElement(svgElement, target, viewport, this);

    }

    /**
     * Render the SVG element
     *
     * @param svgElement   The current SVG root
     * @param target       The target to output
     * @param viewport     The viewport
     * @param styleHandler The style handler interface
     */
    @Override
    public void renderElement(StyleNode svgElement, RenderTarget target, SizeF[] viewport, StyleContext styleHandler) {
        try {
            // Only svg elements change the viewport and the target transform. Other elements go
            // straight to the child loop.
            if ("svg".equals(svgElement.name)) {
                // A width only widens the viewport: with an outer svg width of 300 and a nested
                // svg width of 100, the viewport stays 300. When no width applies and the viewport
                // is still zero or negative, defaultViewport is used if it is non-zero, otherwise
                // ViewportDefaults.
                if (svgElement.attributes.containsKey("width") && this.lengthResolver.resolveLength(svgElement.attributes.get("width").toString(), "width", svgElement) > viewport[0].getWidth()) {
                    viewport[0].setWidth(this.lengthResolver.resolveLength(svgElement.attributes.get("width").toString(), "width", svgElement));
                } else if (viewport[0].getWidth() <= 0) {
                    if (!NumberFormatter.areEqual(this.defaultViewport.getWidth(), 0)) {
                        viewport[0].setWidth(this.defaultViewport.getWidth());
                    } else {
                        viewport[0].setWidth(ViewportDefaults.getDefaultWidth());
                    }
                }

                // Height follows the same rule as width, independently of it.
                if (svgElement.attributes.containsKey("height") && this.lengthResolver.resolveLength(svgElement.attributes.get("height").toString(), "height", svgElement) > viewport[0].getHeight()) {
                    viewport[0].setHeight(this.lengthResolver.resolveLength(svgElement.attributes.get("height").toString(), "height", svgElement));
                } else if (viewport[0].getHeight() <= 0) {
                    if (!NumberFormatter.areEqual(this.defaultViewport.getHeight(), 0)) {
                        viewport[0].setHeight(this.defaultViewport.getHeight());
                    } else {
                        viewport[0].setHeight(ViewportDefaults.getDefaultHeight());
                    }
                }

                // A viewBox is applied only when it splits on spaces or commas into exactly four
                // values. "0 0 100 50" qualifies, while a three-value list is ignored without
                // error. preserveAspectRatio defaults to xMidYMid.
                if (svgElement.attributes.containsKey("viewBox")) {
                    String aspect = "xMidYMid";
                    if (svgElement.attributes.containsKey("preserveAspectRatio")) {
                        aspect = (String) svgElement.attributes.get("preserveAspectRatio");
                    }

                    String[] args = ErrorCodes.split(svgElement.attributes.get("viewBox").toString(), new String[]{" ", ","}, 1);
                    if (args.length == 4) {
                        float offset_x = TypeHelper.toFloat(this.lengthResolver.resolveLength(args[0], ErrorCodes.EMPTY, svgElement));
                        float offset_y = TypeHelper.toFloat(this.lengthResolver.resolveLength(args[1], ErrorCodes.EMPTY, svgElement));
                        // The third and fourth values are stored on the shared length resolver
                        // through setEmSize and setViewHeight, then read back to build the viewBox
                        // array. They stay set on that resolver for lengths resolved later.
                        this.lengthResolver.setEmSize(this.lengthResolver.resolveLength(args[2], "viewBox", svgElement));
                        this.lengthResolver.setViewHeight(this.lengthResolver.resolveLength(args[3], "viewBox", svgElement));
                        float[] viewBox = new float[]{offset_x, offset_y, this.lengthResolver.getEmSize(), this.lengthResolver.getViewHeight()};
                        // The viewBox matrix is multiplied into the target's transform, with an
                        // identity created first when none exists, so nested svg viewBoxes
                        // accumulate on the same target.
                        Matrix matrix = this.viewBoxMapper.computeViewBoxTransform(viewBox, viewport[0].getWidth(), viewport[0].getHeight(), aspect);
                        if (target.getTransform() == null) {
                            target.setTransform(new Matrix());
                        }
                        target.getTransform().multiply(matrix, 1);
                    }

                }

                // The style attribute is parsed into computedAttributes only while that map is
                // empty, so rendering the same tree again does not parse it twice. The first
                // declaration of a name wins.
                if (svgElement.attributes.containsKey("style") && svgElement.computedAttributes.size() == 0) {
                    String[] rarry = ErrorCodes.split(SvgTextRenderer.normalizeWhitespace(svgElement.attributes.get("style").toString()), new String[]{";"}, 1);
                    for (String newrule : rarry) {
                        String[] sarry = ErrorCodes.splitByChar(newrule, ':');
                        if (!svgElement.computedAttributes.containsKey(ErrorCodes.trim(sarry[0]))) {
                            svgElement.computedAttributes.add(ErrorCodes.trim(sarry[0]), ErrorCodes.trim(sarry[1]));
                        }
                    }
                    if (svgElement.computedAttributes.containsKey("position") && "absolute".equals(svgElement.computedAttributes.get("position").toString())) {
                        if (svgElement.computedAttributes.containsKey("left")) {
                            this.lengthResolver.resolveLength(svgElement.computedAttributes.get("left").toString(), "left", svgElement);
                        }
                        if (svgElement.computedAttributes.containsKey("top")) {
                            this.lengthResolver.resolveLength(svgElement.computedAttributes.get("top").toString(), "top", svgElement);
                        }
                    }
                }

            }

            int atDepth = 0;
            // Children are fetched by integer key, and the count is read again on each pass.
            for (int i = 0; i < svgElement.children.size(); i++) {
                boolean useOwner = false;
                StyleNode nnode = (StyleNode) svgElement.children.get(TypeHelper.box(Integer.valueOf(i)));
                // pattern elements and children whose visibility is hidden or collapse are skipped
                // together with all their descendants.
                if (!"pattern".equals(nnode.name)) {
                    if (!nnode.attributes.containsKey("visibility") || (!"hidden".equals(StringParser.convertToString(nnode.attributes.get("visibility"))) && !"collapse".equals(StringParser.convertToString(nnode.attributes.get("visibility"))))) {
                        // A use is expanded only when its xlink:href, with every '#' removed,
                        // names a definition already registered in this walk. That can be an
                        // earlier defs section or renderNode for an element with that id.
                        // Otherwise the use goes on as an ordinary node.
                        if ("use".equals(nnode.name) && nnode.attributes.containsKey("xlink:href") && this.elementRenderer.getStyleHandler().getDefinitions().containsKey(ErrorCodes.replace(nnode.attributes.get("xlink:href").toString(), "#", ErrorCodes.EMPTY))) {
                            useOwner = true;

                            String refId = ErrorCodes.replace(nnode.attributes.get("xlink:href").toString(), "#", ErrorCodes.EMPTY);
                            StyleNode dnode = (StyleNode) this.elementRenderer.getStyleHandler().getDefinitions().get_Item(refId);
                            StyleNode newNode = (StyleNode) (dnode).clone();
                            // A rect target with no x or y gets 0 for each, so it is placed only
                            // by the translate built below.
                            if ("rect".equals(newNode.name) && !newNode.attributes.containsKey("x")) {
                                newNode.attributes.add("x", "0");
                            }
                            if ("rect".equals(newNode.name) && !newNode.attributes.containsKey("y")) {
                                newNode.attributes.add("y", "0");
                            }
                            // The clone is appended as the last child of the use node, keyed by
                            // the current child count.
                            nnode.children.add(TypeHelper.box(Integer.valueOf(nnode.children.size())), newNode);

                            // The use's width and height become bounding-box sizes unless
                            // inheritance already set them.
                            if (nnode.attributes.containsKey("width") && !nnode.attributes.containsKey("bounding-box-width")) {
                                nnode.attributes.add("bounding-box-width", nnode.attributes.get("width").toString());
                            }
                            if (nnode.attributes.containsKey("height") && !nnode.attributes.containsKey("bounding-box-height")) {
                                nnode.attributes.add("bounding-box-height", nnode.attributes.get("height").toString());
                            }

                            float offsetX = 0.0f;
                            float offsetY = 0.0f;

                            // x and y on the use are resolved against the parent element and
                            // turned into a translate appended after any existing transform.
                            // transform="scale(2)" with x=10 and y=5 becomes scale(2) followed by
                            // a translate by 10 and 5. When both are 0, nothing is added.
                            if (nnode.attributes.containsKey("x")) {
                                offsetX = this.lengthResolver.resolveLength(nnode.attributes.get("x").toString(), ErrorCodes.EMPTY, svgElement);
                            }
                            if (nnode.attributes.containsKey("y")) {
                                offsetY = this.lengthResolver.resolveLength(nnode.attributes.get("y").toString(), ErrorCodes.EMPTY, svgElement);
                            }

                            if (offsetX != 0 || offsetY != 0) {
                                String transform = ErrorCodes.concatAll(new String[]{" translate(", NumberFormatter.format(offsetX, InvariantCulture.getInstance()), " ", NumberFormatter.format(offsetY, InvariantCulture.getInstance()), ")"});
                                if (nnode.attributes.containsKey("transform")) {
                                    nnode.attributes.set("transform", nnode.attributes.get("transform") + transform);
                                } else {
                                    nnode.attributes.add("transform", transform);
                                }
                            }
                            // Every use attribute except x and y is then copied to the clone; x
                            // and y are left out because their offset is already in the transform.
                            // fill and stroke from the use replace the clone's, while any other
                            // attribute the clone already has is kept.
                            Iterator enm = nnode.attributes.entryIterator();
                            try {
                                while (enm.hasNext()) {
                                    AttributeEntry attr = (AttributeEntry) enm.next();

                                    // Excluded original reference (x and y)
                                    if ("x".equals(attr.getKey().toString()) || "y".equals(attr.getKey().toString())) {
                                        continue;
                                    }

                                    // Reset target if equal to use target
                                    if ("fill".equals(attr.getKey().toString()) && newNode.attributes.containsKey(attr.getKey().toString())) {
                                        newNode.attributes.remove(attr.getKey().toString());
                                    }
                                    if ("stroke".equals(attr.getKey().toString()) && newNode.attributes.containsKey(attr.getKey().toString())) {
                                        newNode.attributes.remove(attr.getKey().toString());
                                    }

                                    if (!newNode.attributes.containsKey(attr.getKey().toString())) // Do not overwrite defined target attribute
                                    {
                                        newNode.attributes.add(attr.getKey().toString(), attr.getValue().toString());
                                    }
                                }
                            } finally {
                                if (TypeHelper.isInstanceOf(enm, Disposable.class)) {
                                    ((Disposable) (enm)).dispose();
                                }
                            }

                            nnode = newNode; // The use (with all of the inherited attributes) is now the node for further processing
                            // The clone gets the inheritance pass, which pushes the merged
                            // attributes to its children, before it is drawn with useOwner set.
                            resolveAttributes(nnode, viewport[0].copy(), false);
                        }
                        // A tref whose target is defined ends this call with return rather than
                        // continue, so the remaining children of this element are not processed
                        // either.
                        if ("tref".equals(nnode.name) && nnode.attributes.containsKey("xlink:href") && this.elementRenderer.getStyleHandler().getDefinitions().containsKey(ErrorCodes.replace(nnode.attributes.get("xlink:href").toString(), "#", ErrorCodes.EMPTY))) {
                            return;
                        }
                        // Clip paths, matched as clipPath or lower-case clippath, are registered
                        // under their id and not drawn. defs go through registerDefinitions and
                        // style elements are skipped, so none of their children are walked here.
                        if ("clipPath".equals(nnode.name) || ErrorCodes.areEqual(nnode.name, ErrorCodes.toLower("clipPath"))) {
                            this.elementRenderer.getDefinitions().addItem((String) nnode.attributes.get("id"), nnode);
                            continue;
                        } else if ("defs".equals(nnode.name)) {
                            registerDefinitions(nnode);
                            continue;
                        } else if ("style".equals(nnode.name)) {
                            continue;
                        }

                        // backup restores the current target after this child, so a clip layer
                        // applies only to that g and its descendants.
                        RenderTarget backup = target;
                        // A g with clip-path gets a new target holding the clip, added to the
                        // current one. The g's transform is also applied to the clip, and the
                        // display rules are applied to the new target.
                        if (nnode.attributes.containsKey("clip-path") && "g".equals(nnode.name)) {
                            AttributeMap attributes = nnode.attributes;
                            RenderTarget newly = new RenderTarget();
                            newly.setClip(this.elementRenderer.buildClipPath(viewport[0].copy(), nnode));
                            target.addChild(newly);
                            if (newly.getClip() != null && attributes.containsKey("transform")) {
                                newly.getClip().applyTransform(UnitConverter.convert(this.viewBoxMapper.parseTransform(attributes.get("transform").toString(), viewport[0].copy())));
                            }
                            target = newly;
                            CssDisplayParser.applyDisplay(target, nnode);
                        } else if ("g".equals(nnode.name)) {
                            RenderTarget newly = new RenderTarget();
                            CssDisplayParser.applyDisplay(newly, nnode);
                            if (!newly.isVisible()) {
                                continue;
                            }
                        }
                        // Each node is drawn before its children. The children are then walked
                        // recursively with the same viewport array, so size changes from nested
                        // svg elements carry over.
                        renderNode(nnode, target, viewport[0].copy(), useOwner, true, styleHandler);
                        renderElement(nnode, target, viewport, styleHandler);
                        target = backup;
                    }
                }
            }
        } catch (RuntimeException ex) {
            // Malformed content stops rendering of this element only
        }
    }

    /**
     * Find if a media selector is currently in the scope
     *
     * @param svgElement The svg element
     * @return True, if the element applies to the current media
     */
    private boolean isMediaApplicable(StyleNode svgElement) {
        // Only a media declaration inside the style attribute is checked. With no style attribute,
        // the element applies.
        if (!svgElement.attributes.containsKey("style")) {
            return true;
        }

        String[] rarry = ErrorCodes.split(svgElement.attributes.get("style").toString(), new String[]{";"}, 1);
        for (String newrule : rarry) {
            String[] sarry = ErrorCodes.split(newrule, new String[]{":"}, 1);
            String key = ErrorCodes.trim(sarry[0]);
            String value = ErrorCodes.EMPTY;
            if (sarry.length > 1) {
                value = ErrorCodes.trim(sarry[1]);
            }
            // A media value other than all, print or screen, compared without case, excludes the
            // element. style="media: tv; fill: red" returns false, "media: Screen" returns true,
            // and a bare media with no value returns false.
            if ("media".equals(key)) {
                if (!(ErrorCodes.equalsIgnoreCase(value, "all") || ErrorCodes.equalsIgnoreCase(value, "print") || ErrorCodes.equalsIgnoreCase(value, "screen"))) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Render a single non-styling and non layout SVG node
     *
     * @param svgElement   The svg element
     * @param target       The target to output
     * @param viewport     The viewport
     * @param styleOwner   True, if the node was taken from a use element
     * @param createLayer  True, to create a layer
     * @param styleHandler The style handler interface
     */
    void renderNode(StyleNode svgElement, RenderTarget target, SizeF viewport, boolean styleOwner, boolean createLayer, StyleContext styleHandler) {
        try {
            // Referenced by the use node
            if (svgElement.attributes.containsKey("id")) {
                String id = ErrorCodes.replace(svgElement.attributes.get("id").toString(), "#", ErrorCodes.EMPTY);
                // The first element drawn with a given id becomes its definition, stored under the
                // id with '#' removed, so later use and filter references can find it even without
                // defs. An existing entry is never replaced.
                if (!this.elementRenderer.getStyleHandler().getDefinitions().containsKey(id)) {
                    this.elementRenderer.getStyleHandler().getDefinitions().addItem(id, svgElement);
                }
            }
            // Elements excluded by media draw nothing here, but renderElement still walks their
            // children.
            if (!isMediaApplicable(svgElement)) {
                return;
            }

            // The index in elementTypes selects the handler. circle, ellipse, line and path go to
            // the shape converter. polygon and polyline share renderBoundedNode, with true and
            // false respectively. image is drawn here, use goes to applyFilter and symbol draws
            // its children. Names with an index above 15 match no case.
            switch (elementTypes.indexOf(svgElement.name)) {
                case 0:
                    this.renderUnknown(svgElement, styleHandler);
                    break;
                case 1:
                    this.elementRenderer.renderNode(svgElement, target, viewport.copy(), styleOwner, styleHandler);
                    break;
                case 2:
                    this.elementRenderer.renderPlainElement(svgElement, target, viewport.copy(), styleHandler);
                    break;
                case 3:
                    this.renderImage(svgElement, target, viewport.copy());
                    break;
                case 4:
                    this.elementRenderer.renderLine(svgElement, target, viewport.copy(), styleHandler);
                    break;
                case 5:
                    this.processRequiredExtensions(svgElement);
                    break;
                case 6:
                    this.elementRenderer.renderElement(svgElement, target, viewport.copy(), styleHandler);
                    break;
                case 7:
                    this.elementRenderer.renderBoundedNode(svgElement, target, viewport.copy(), true, styleHandler);
                    break;
                case 8:
                    this.elementRenderer.renderBoundedNode(svgElement, target, viewport.copy(), false, styleHandler);
                    break;
                case 9:
                    // A default stroke-width of -1 is replaced with 1
                    AttributeMap defAttributes = svgElement.defaultAttributes;
                    // Only the default attributes are adjusted, so a stroke-width the element sets
                    // itself is unaffected.
                    if (defAttributes.containsKey("stroke-width") && "-1".equals((String) defAttributes.get("stroke-width"))) {
                        defAttributes.remove("stroke-width");
                        defAttributes.add("stroke-width", "1");
                    }
                    this.elementRenderer.renderLayer(svgElement, target, viewport.copy(), createLayer, styleHandler);
                    break;
                // Raw text is drawn only under text or altGlyph, with drawText, or under tspan,
                // with drawGlyphReference. Text elsewhere is dropped, and a node without a parent
                // is skipped through the catch.
                case 10: // rawText
                    if ("text".equals(svgElement.parent.name) || "altGlyph".equals(svgElement.parent.name)) {
                        this.textRenderer.drawText(svgElement, target, viewport.copy(), styleHandler);
                    }
                    if ("tspan".equals(svgElement.parent.name)) {
                        this.textRenderer.drawGlyphReference(svgElement, target, viewport.copy(), styleHandler);
                    }
                    break;
                case 11:
                    // A text element draws nothing itself. It resets the base x offset to 0 and
                    // updates the text position; its raw text children are drawn under case 10
                    // when the walk reaches them.
                    this.textRenderer.setBaseOffsetX(0);
                    this.textRenderer.updatePosition(svgElement, viewport.copy());
                    break;
                case 12:
                    this.textRenderer.drawGlyphReference(svgElement, target, viewport.copy(), styleHandler);
                    break;
                case 13:
                    this.textRenderer.drawUseReference(svgElement, target, viewport.copy(), styleHandler);
                    break;
                case 14:
                    // A use reaching this point renders its referenced definition and filter
                    // through applyFilter.
                    this.applyFilter(svgElement, target, viewport.copy(), true, styleHandler);
                    break;
                case 15:
                    // A symbol passes its direct children to renderNode with the same styleOwner
                    // and createLayer flags.
                    Iterator enm = svgElement.children.entryIterator();
                    try {
                        while (enm.hasNext()) {
                            AttributeEntry kv = (AttributeEntry) enm.next();
                            this.renderNode((StyleNode) kv.getValue(), target, viewport.copy(), styleOwner, createLayer, styleHandler);
                        }
                    } finally {
                        if (TypeHelper.isInstanceOf(enm, Disposable.class)) {
                            ((Disposable) (enm)).dispose();
                        }
                    }
                    break;
            }
        } catch (RuntimeException rex) {
            // Malformed nodes are skipped
        }
    }

    /**
     * Copies each listed attribute that the source has and the destination lacks. A destination
     * value is never replaced.
     */
    private void copyAttributes(StyleNode nodeSource, StyleNode nodeDist, String[] attrz) {
        for (String item : attrz) {
            if (nodeSource.attributes.containsKey(item) && !nodeDist.attributes.containsKey(item)) {
                nodeDist.attributes.add(item, nodeSource.attributes.get(item));
            }
        }
    }

    private void registerFilterResults(StyleNode svgElement, RenderTarget target, SizeF viewport) {
        // Filters are handled in two passes. Every child with a result attribute is registered
        // first, so an feBlend can refer to a result declared after it. An feImage also receives
        // the filter's x, y, width and height where it has none of its own.
        for (int i = 0; i < svgElement.children.size(); i++) {
            StyleNode child = (StyleNode) svgElement.children.get(TypeHelper.box(Integer.valueOf(i)));
            if (child.attributes.containsKey("result")) {
                if ("feImage".equals(child.name)) {
                    copyAttributes(svgElement, child, new String[]{"x", "y", "width", "height"});
                }
                this.filterResults.addItem((String) child.attributes.get("result"), child);
            }
        }

        // The second pass acts only on feBlend children, index 16 in elementTypes; other
        // primitives are only registered.
        for (int i = 0; i < svgElement.children.size(); i++) {
            StyleNode child = (StyleNode) svgElement.children.get(TypeHelper.box(Integer.valueOf(i)));
            switch (elementTypes.indexOf(child.name)) {
                case 16:  // feBlend - Blend two objects with each other
                    this.applyFilterInputs(child, target, viewport.copy());
                    break;
            }
        }
    }

    private void applyFilterInputs(StyleNode child, RenderTarget target, SizeF viewport) {

        // in and in2 name registered results, and a name that is not registered is ignored. The
        // blend's mode is added to each input node, and that node is drawn as an image.
        if (child.attributes.containsKey("in") && this.filterResults.containsKey((String) child.attributes.get("in"))) {
            StyleNode intNode = this.filterResults.get_Item(child.attributes.get("in").toString());
            if (child.attributes.containsKey("mode")) {
                intNode.attributes.add("mode", child.attributes.get("mode").toString());
            }
            // filterIndex is instance state and is not reset between filters or renders. Starting
            // at 0, in is drawn and the index becomes 1; in2 is then given order 1 and the index
            // becomes 2.
            filterIndex++;
            renderImage(intNode, target, viewport.copy());
        }
        if (child.attributes.containsKey("in2") && this.filterResults.containsKey((String) child.attributes.get("in2"))) {
            StyleNode intNode = this.filterResults.get_Item(child.attributes.get("in2").toString());
            if (child.attributes.containsKey("mode")) {
                intNode.attributes.add("mode", child.attributes.get("mode").toString());
            }
            intNode.order = filterIndex; // re-position next image
            filterIndex++;
            this.renderImage(intNode, target, viewport.copy());
        }
    }

    void applyFilter(StyleNode node, RenderTarget target, SizeF viewport, boolean baseImage, StyleContext styleHandler) {
        try {
            String href = ErrorCodes.EMPTY;
            // Every '#' is removed from the href. When the result names a definition, that element
            // is rendered as a new layer without use ownership.
            if (node.attributes.containsKey("xlink:href")) {
                href = ErrorCodes.replace(node.attributes.get("xlink:href").toString(), "#", ErrorCodes.EMPTY);
            }
            if (this.elementRenderer.getStyleHandler().getDefinitions().containsKey(href)) {
                StyleNode sourceImage = (StyleNode) this.elementRenderer.getStyleHandler().getDefinitions().get_Item(href);
                this.renderNode(sourceImage, target, viewport.copy(), false, true, styleHandler);
            }
            // The filter attribute is reduced to an id by extractUrlId, and that filter's
            // primitives are registered and blended. Any RuntimeException ends this call silently.
            if (node.attributes.containsKey("filter")) {
                String filterName = this.elementRenderer.extractUrlId(node.attributes.get("filter").toString());
                registerFilterResults((StyleNode) this.elementRenderer.getStyleHandler().getDefinitions().get_Item(filterName), target, viewport.copy()); // Register filter results for future reference
            }
        } catch (RuntimeException rex) {
            // Malformed filters are skipped
        }
    }

    void renderUnknown(StyleNode svgElement, StyleContext styleHandler) {
    }

    /**
     * Attributes are visited in map order and matched by their index in elementTypes: 17 to 20
     * resolve position and size, and 21 loads the bytes through the resource loader. Missing
     * values stay 0, and without loaded bytes nothing is drawn.
     */
    void renderImage(StyleNode image, RenderTarget target, SizeF viewport) {
        try {
            float x = 0;
            float y = 0;
            float width = 0;
            float height = 0;
            byte[] content = new byte[0];
            Iterator enm = image.attributes.entryIterator();
            try {
                while (enm.hasNext()) {
                    AttributeEntry kv = (AttributeEntry) enm.next();

                    switch (elementTypes.indexOf(kv.getKey().toString())) {
                        case 17: // x
                            x = this.lengthResolver.resolveLength(image.attributes.get("x").toString(), "x", image);
                            break;
                        case 18: // y
                            y = this.lengthResolver.resolveLength(image.attributes.get("y").toString(), "y", image);
                            break;
                        case 19: // width
                            width = this.lengthResolver.resolveLength(image.attributes.get("width").toString(), "width", image);
                            break;
                        case 20: // height
                            height = this.lengthResolver.resolveLength(image.attributes.get("height").toString(), "height", image);
                            break;
                        case 21: // xlink:href
                            content = this.resourceLoader.load(this, new ImageResourceRequest(image.attributes.get("xlink:href").toString())).getContent();
                            break;
                    }
                }
            } finally {
                if (TypeHelper.isInstanceOf(enm, Disposable.class)) {
                    ((Disposable) (enm)).dispose();
                }
            }

            if (content.length > 0) {
                RenderTarget newly = new RenderTarget();
                newly.setTransform(new Matrix());
                float[] bufUnboxArg = new float[]{0};
                float[] bufUnboxArg2 = new float[]{0};
                // The pixel size of the decoded bitmap becomes the source box for the viewBox
                // mapping.
                readImageSize(content, bufUnboxArg, bufUnboxArg2);
                float bufWidth = bufUnboxArg[0];
                float bufHeight = bufUnboxArg2[0];
                SizeF bufferSize = new SizeF(bufWidth, bufHeight);

                float[] view_box = new float[]{0, 0, bufWidth, bufHeight};
                // The box the image is fitted into is at least the viewport. Width 150 in a
                // 400-wide viewport gives 400, so a width smaller than the viewport does not
                // shrink the box.
                float rwidth = MathUtil.max(width, viewport.getWidth());
                float rheight = MathUtil.max(height, viewport.getHeight());

                String aspect = "xMidYMid";
                if (image.attributes.containsKey("preserveAspectRatio")) {
                    aspect = (String) image.attributes.get("preserveAspectRatio");
                }

                // The matrix maps the bitmap rectangle into that box, honouring
                // preserveAspectRatio with xMidYMid as the default. The transformed bounds give
                // where the image is drawn and how large.
                Matrix imageTransform = this.viewBoxMapper.computeViewBoxTransform(view_box, rwidth, rheight, aspect);

                RectF targetBounds = new RectF(0, 0, bufferSize.getWidth(), bufferSize.getHeight());
                imageTransform.transformBounds(targetBounds.copy()).copyTo(targetBounds);

                // The image is placed at x and y plus the left and top of the transformed bounds,
                // with their size and the raw bytes. It sits in its own target with an identity
                // transform, and display rules are applied to that target before it is added.
                newly.addChild(new ImageData(new Color3(x + targetBounds.getX(), y + targetBounds.getY()), targetBounds.getSize().copy(), content));

                CssDisplayParser.applyDisplay(newly, image);

                target.addChild(newly);
            }
        } catch (RuntimeException rex) {
            // Images that cannot be loaded are skipped
        }
    }

    /**
     * Decodes the bytes only to read the width and height into the one-element arrays. The bitmap
     * is disposed even if reading fails, and a decode error propagates to the catch in
     * renderImage.
     */
    private static void readImageSize(byte[] bufDataArg, float[] bufWidthArg, float[] bufHeightArg) {
        Bitmap image = new Bitmap(new MemoryStream(bufDataArg));
        try {
            bufWidthArg[0] = image.getWidth();
            bufHeightArg[0] = image.getHeight();
        } finally {
            if (image != null) {
                image.dispose();
            }
        }
    }

    void processRequiredExtensions(StyleNode svgElement) {
        try {
            String value = ErrorCodes.EMPTY;
            if (svgElement.attributes.containsKey("requiredExtensions")) {
                value = svgElement.attributes.get("requiredExtensions").toString();
            }
            switch (elementTypes.indexOf(value)) {
                default:
                    break;
            }
        } catch (RuntimeException rex) {
            // Malformed extension lists are ignored
        }
    }
}
