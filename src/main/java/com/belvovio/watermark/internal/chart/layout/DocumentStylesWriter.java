/*
 * Moves the document-styles part between XML and a presentation model. On reading, a
 * document-styles element is parsed into a handler whose styles are stored on the section format;
 * the master pages are then grouped, one group per slide, and written into slides and shapes, and
 * the page size and orientation come from the page layout named by the first master page. On
 * writing, a fresh handler is attached to the frame format, every slide goes through SlideWriter
 * with one shared style writer and styles context, and the handler is written out as
 * document-styles.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.compat.runtime.system.Collections.Generic.ICollectionView;
import com.belvovio.watermark.internal.lookup.Collections.KeyValuePair;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AutomaticStylesElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.DocumentStylesHandler;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.MasterPage;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.MasterStyles;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.PageLayoutStyle;
import com.belvovio.watermark.internal.c.a.s.internal.regex.Regex;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.util.IntHelper2;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.XmlReader;

import java.util.Iterator;

/// <summary>
/// Reads and writes the document-styles element of a presentation
/// </summary>
class DocumentStylesWriter extends NodeBase {
    /**
     * Matches a name holding Master, digits and a hyphen; group 1 holds the digits that
     * groupByMaster uses as the grouping key.
     */
    private static final Regex masterPattern =
            new Regex(
                    StringHelper.format(
                            "Master([0-9]+)\\-",
                            "index"), 0);

    final void readDocumentStyles(Presentation presentation) {
        beginRead();

        while (getReader().hasNext()) {
            // Only event type 1 with the name document-styles starts loading; the style data is
            // stored first because applyStyles and applyPageSize then read master pages and page
            // layouts back through getSectionFormat().
            if (getReader().getEventType() == 1 && "document-styles".equals(getReader().getName())) {
                DocumentStylesHandler handler = new DocumentStylesHandler(getReader());

                addStyleData(handler);
                applyStyles(presentation, handler);
                applyPageSize(presentation);
            }
        }

        endRead();
    }

    final void writeStyles(Presentation root, SettingsLoader settingsLoader) {
        beginWrite();

        DocumentStylesHandler handler = new DocumentStylesHandler();

        // The handler is attached to the frame format, filled with defaults, then with each
        // slide's styles; settings defaults are applied last, just before the whole handler is
        // written as document-styles.
        getFrameFormat().setStylesData(handler);
        handler.getStylesAdder().addDefaults();

        forEachStyle(root, handler);
        settingsLoader.applyDefaults(root);

        handler.writeElement(null, getWriter(), "document-styles");
        endWrite();
    }

    public DocumentStylesWriter(XmlReader reader, LoadContext loadContext) {
        super(reader, loadContext);
    }

    public DocumentStylesWriter(XmlReader reader, FrameFormat frameFormat) {
        super(reader, frameFormat);
    }

    private void addStyleData(DocumentStylesHandler styleData) {
        StylesHolder stylesStructs =
                new StylesHolder(styleData.getStyles(), styleData.getAutomaticStyles(), styleData.getMasterStyles());
        getSectionFormat().setStyles(stylesStructs);
    }

    private void applyStyles(Presentation document, DocumentStylesHandler stylesData) {
        GeometryContext geometryContext = new GeometryContext(getSectionFormat(), stylesData.getAutomaticStyles());

        // Slide 0 must already exist; its items are cleared and it is the slide passed to addSlide
        // for each extra group.
        PresentationData page = document.getSlideList().get_Item(0);
        page.getSlideItems().clear();

        ICollectionView<KeyValuePair<MasterPage, ICollectionView<MasterPage>>> groups = groupStyles();

        // the first slide already exists; add one for every further group
        if (groups.size() > 1) {
            for (int i = 1; i < groups.size(); i++) {
                document.getSlideList().addSlide(page);
            }
        }

        // Group i fills slide i: the group's key page is written onto the frame, and each page in
        // its list becomes one shape, reusing shape i after clearing its items, or adding a shape
        // when the slide has too few. Example: two listed pages on a slide with one shape reuse
        // shape 0 and add shape 1.
        for (int groupIndex = 0; groupIndex < groups.size(); groupIndex++) {
            KeyValuePair<MasterPage, ICollectionView<MasterPage>> layouts = groups.get_Item(groupIndex).getPair();
            FrameShape frame = (FrameShape) document.getSlideList().get_Item(groupIndex);
            resetStyle(frame);
            FrameWriter.writeFrame(frame, layouts.getKey(), geometryContext);
            for (int i = 0; i < layouts.getValue().size(); i++) {
                MasterPage layout = layouts.getValue().get_Item(i);
                SlideItem shape;

                if (frame.getShapes().size() > i) {
                    shape = frame.getShapes().get_Item(i);
                    shape.getSlideItems().clear();
                } else {
                    shape = frame.addShape((byte) 11);
                }

                ShapeWriter.writeShape(shape, layout, geometryContext);
            }
        }
    }

    private void resetStyle(FrameShape frame) {
        ((FrameHolder) frame.getFrameProperties()).reset();
    }

    private void applyPageSize(Presentation document) {
        // The array holds width, height and an orientation flag; flag 0 gives orientation 0 and
        // any other value gives 1.
        float[] sizeWithOrientation = readPageSize();
        ((SlideSize) document.getSlideSize()).setSize(sizeWithOrientation[0], sizeWithOrientation[1], 0);
        document.getSlideSize().setOrientation((sizeWithOrientation[2] == 0) ? 0 : 1);
    }

    /**
     * Looks for the page layout whose style name equals the page-layout name of the first master
     * page.
     */
    private float[] readPageSize() {
        float[] result = new float[3];
        result[2] = 0;
        String masterPageName = "";
        if (getSectionFormat().getStylesDocument().getMasterPages().size() > 0) {
            masterPageName = ((MasterPage) getSectionFormat().getStylesDocument().getMasterPages().get_Item(0)).getPageLayoutName();
        }
        Iterator e = getSectionFormat().getStylesDocument().getPageLayouts().getGenericEnumerator();
        try {
            while (e.hasNext()) {
                KeyValuePair<?, PageLayoutStyle> pageLayout = (KeyValuePair<?, PageLayoutStyle>) e.next();
                if (StringHelper.equals(pageLayout.getValue().getStyleName(), masterPageName)) {
                    // Width and height start at 720 and 540 and keep those values when the layout
                    // has no properties or when parseLengthOrDefault returns the passed default.
                    double width = 720;
                    double height = 540;
                    if (pageLayout.getValue().getPageLayoutProperties() != null) {
                        width = ValueUtils.parseLengthOrDefault(
                                pageLayout.getValue().getPageLayoutProperties().getPageWidth(), width);
                        height = ValueUtils.parseLengthOrDefault(
                                pageLayout.getValue().getPageLayoutProperties().getPageHeight(), height);
                    }
                    result[0] = (float) width;
                    result[1] = (float) height;
                    // Only num format 1 sets the flag, so a layout built as PM2 by
                    // DocumentStylesContext reads back as orientation 1.
                    if (pageLayout.getValue().getPageLayoutProperties() != null
                            && pageLayout.getValue().getPageLayoutProperties().getNumFormat() == 1) {
                        result[2] = 1;
                    }
                    // Returning inside try still runs the finally block, so the enumerator is
                    // disposed on both exits.
                    return result;
                }
            }
        } finally {
            if (TypeUtils.isInstance(e, Disposable.class)) {
                ((Disposable) e).dispose();
            }
        }

        // no page layout of the first master page found: default size
        result[0] = 793.75f;
        result[1] = 595.25f;
        // An unmatched name, including when there are no page layouts, always gives orientation 0
        // and the fixed size 793.75 by 595.25, not the 720 by 540 used for a matched layout
        // without properties.
        result[2] = 0;
        return result;
    }

    /**
     * One StyleWriter and one DocumentStylesContext serve every slide; each slide's style is reset
     * on the frame format just before SlideWriter writes it.
     */
    private void forEachStyle(Presentation document, DocumentStylesHandler stylesData) {
        MasterStyles masterStyles = stylesData.getMasterStylesAdder().getMasterStylesElement();
        AutomaticStylesElement autoStyles = stylesData.getAutomaticStylesAdder().getElement();
        StyleWriter styleWriter = new StyleWriter(autoStyles, getFrameFormat());
        DocumentStylesContext stylesContext = new DocumentStylesContext(getFrameFormat(), stylesData);
        Iterator slides = document.getSlideList().getGenericEnumerator();
        try {
            while (slides.hasNext()) {
                FrameShape slide = (FrameShape) slides.next();
                styleWriter.getFrameFormat().resetStyle(slide);
                SlideWriter.writeSlide(slide, masterStyles, stylesData, stylesContext, styleWriter);
            }
        } finally {
            if (TypeUtils.isInstance(slides, Disposable.class)) ((Disposable) slides).dispose();
        }
    }

    /**
     * When every master page name matches the Master pattern, pages are grouped by their number;
     * otherwise each page forms its own group with an empty list, so it later gets a slide and no
     * extra shapes.
     */
    private ICollectionView<KeyValuePair<MasterPage, ICollectionView<MasterPage>>> groupStyles() {
        ICollectionView<MasterPage> layouts = getSectionFormat().getStylesDocument().getMasterPages();

        if (allMatchMaster(layouts)) {
            return groupByMaster(layouts);
        }

        // otherwise every master page forms a group of its own
        MasterPage[] array = (MasterPage[]) ((ResizableList<MasterPage>) layouts).toArray(new MasterPage[0]);
        MasterPage[] secondary = new MasterPage[0];
        ResizableList<KeyValuePair<MasterPage, ICollectionView<MasterPage>>> result =
                new ResizableList<KeyValuePair<MasterPage, ICollectionView<MasterPage>>>();

        for (int i = 0; i < array.length; i++) {
            result.add(new KeyValuePair(array[i], ArrayUtil.copyOf(secondary)));
        }

        return result;
    }

    /**
     * The first page seen for a number becomes the group key, later pages with that number go into
     * its list, and indexMap records each number's position in result. Example: Master1-a,
     * Master2-a, Master1-b give two groups, Master1-a with [Master1-b] and Master2-a with an empty
     * list.
     */
    private ICollectionView<KeyValuePair<MasterPage, ICollectionView<MasterPage>>> groupByMaster(ICollectionView<MasterPage> layouts) {
        ICollectionView<KeyValuePair<MasterPage, ICollectionView<MasterPage>>> result =
                new ResizableList<KeyValuePair<MasterPage, ICollectionView<MasterPage>>>();

        GenericDictionary<Integer, Integer> indexMap = new GenericDictionary<Integer, Integer>(layouts.size());
        Iterator e = layouts.getGenericEnumerator();
        try {
            while (e.hasNext()) {
                MasterPage layout = (MasterPage) e.next();
                // Called only after allMatchMaster has accepted every name; group 1's digits are
                // parsed as an int, e.g. Master12-x gives 12.
                int newIndex = IntHelper2.parseInt(masterPattern.match(
                        layout.getStyleName()).getGroups().get_Item(1).getValue());
                ICollectionView list;

                if (indexMap.containsKey(newIndex)) {
                    list = result.get_Item(indexMap.get_Item(newIndex)).getValue();
                } else {
                    list = new ResizableList<MasterPage>();
                }

                if (!indexMap.containsKey(newIndex)) {
                    result.addItem(new KeyValuePair<MasterPage, ICollectionView<MasterPage>>(layout, list));
                    indexMap.addItem(newIndex, result.size() - 1);
                } else {
                    list.addItem(layout);
                }
            }
        } finally {
            if (TypeUtils.isInstance(e, Disposable.class)) ((Disposable) e).dispose();
        }

        return result;
    }

    /**
     * Returns true for an empty collection, in which case groupByMaster yields no groups and
     * applyStyles only clears slide 0.
     */
    private static boolean allMatchMaster(ICollectionView<MasterPage> layouts) {
        Iterator e = layouts.getGenericEnumerator();
        try {
            while (e.hasNext()) {
                MasterPage layout = (MasterPage) e.next();
                if (!masterPattern.isMatch(layout.getStyleName())) return false;
            }
        } finally {
            if (TypeUtils.isInstance(e, Disposable.class)) ((Disposable) e).dispose();
        }
        return true;
    }
}
