/*
 * Builds a tree of frames from a data model's point and connection lists, lays out its text, and
 * renders a fill, that text and an outline inside the shape's bounds. update must run before
 * render or refresh. It first calls initialize, which reads the current data model into the item
 * source, page source and frame tree. It then calls rebuild, which installs a fresh data model and
 * a new tree builder over those frames. layoutElement sets isFinished and records the stamp, which
 * isSameContent compares on the next layout to choose between a plain recalculation and a full
 * story rebuild. applyStyle writes the fill, effects and line back into the data model and applies
 * each spec.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.BackgroundFormatting;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.DataModelElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.PresLayoutVars;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.system.StringExtensions;

import java.util.Iterator;

public class ShapeLayout extends BaseShape implements Renderable {
    /**
     * Root of the frame tree, created in initialize with the spec that the item source finds for
     * kind 3; createFrames wraps it.
     */
    private FrameNode frames;
    /**
     * Null until rebuild runs, yet render, layoutElement and isSameContent dereference it, so
     * update has to come first.
     */
    private LayoutBuilder2 treeBuilder;
    /**
     * Built over the connection list in initialize, then replaced in rebuild by a source over the
     * fresh data model's connection list.
     */
    private LayoutBuilder pageSource;
    /**
     * Like pageSource, this is replaced in rebuild, so lookup and applyStyle work against the data
     * model that rebuild installed.
     */
    private ItemSource itemSource;
    /**
     * Set true by layoutElement and false by reload; refresh lays out only while it is false.
     */
    private boolean isFinished;
    /**
     * Stamp recorded at the end of each layout; isSameContent treats a different current stamp as
     * changed content.
     */
    private long lastStamp;
    /** The fill of the diagram's background (dgm:bg), drawn behind its shapes. */
    private DocumentHost documentHost;


    @Override
    public FrameCollection createFrames() {
        // A new list is populated on every call, so it reflects the frame tree as it is at that
        // moment.
        FrameList list = new FrameList(this.frames);
        list.populate();
        return list;
    }

    ShapeLayout(CellCollection cells) {
        super(cells, new ContentBase());
        initCallbacks();
    }

    private void initCallbacks() {
        // Each helper created here receives this shape, so they must be created after the super
        // constructor has set up the content.
        this.getContext().setDrawingShape(new DrawingShape(this));
        this.lineFormat = new LineFormat2(this);
        this.documentHost = new DocumentHost(this);
        this.textRunListener = new TextRunListener(this);
        this.effectList = new EffectList2(this);
    }

    @Override
    void render(BaseRenderer g, LineEffect frame) {
        // A hidden shape draws nothing, not even the group begin and end.
        if (this.getHidden()) return;

        if (this.getGroupState() != null) g.beginGroup(this.getGroupState());
        ShapeBounds bounds = this.getBounds();
        // If any bound is NaN the shape is skipped, but the group is still opened and closed.
        if (!FloatExtensions.isNaN(bounds.getX()) && !FloatExtensions.isNaN(bounds.getY()) && !FloatExtensions.isNaN(bounds.getWidth()) && !FloatExtensions.isNaN(bounds.getHeight())) {
            g.beginShape(getShapeState(bounds));

            // The same rectangle path is used for the fill and for the stroke.
            GraphicsPath path = new GraphicsPath();
            path.addRectangle(bounds.createRectangle());
            LineBinding binding = new LineBinding(bounds, g.getRenderContext(), path, this.getStyle(), frame);
            g.drawPath(path, null, new ShapeFill(binding, this.documentHost));

            // Layout runs after the fill and before the text, so the text is drawn over the fill
            // and the outline is drawn last, over both.
            this.layoutElement(bounds);

            this.treeBuilder.getRootBox().render(g, frame); // render text

            g.drawPath(path, new ShapeStroke(binding, this.lineFormat), null);
            g.endShape();
        }
        if (this.getGroupState() != null) g.endGroup();
    }

    String getLayoutName()
    {
        return this.getSettings().getName();
    }

    ContentBase getContext() {
        return (ContentBase) super.getContent();
    }

    void update(ResourceCache styleManager) {
        // initialize reads the current data model before rebuild swaps it for a new one; the
        // reverse order would read the fresh model instead.
        this.initialize(styleManager);
        this.rebuild(styleManager);
    }

    void applyStyle(PresentationExportContext context) {
        // The background is created when missing, so the getBg() call below is never null.
        if (this.getContext().getDataModel().getBg() == null) this.getContext().getDataModel().getBgDelegate().create();

        BackgroundFormatting background = this.getContext().getDataModel().getBg();
        // dgm:bg (a:CT_BackgroundFormatting) holds a fill and an effect list and no style
        // reference, so the fill is always written into it.
        FillFormatConverter.writeFill(this.documentHost, background.getFillDelegate(), context);
        // Effects go into the background's effect delegate beside the fill.
        EffectFormatConverter.writeFill(this.effectList, background.getEffectDelegate(), context);

        if (this.getContext().getDataModel().getWhole() == null)
            this.getContext().getDataModel().getWholeDelegate().create();

        // dgm:whole (a:CT_WholeE2oFormatting) holds an a:ln and no style reference; the line is
        // written into it when it has something defined.
        OutlineConverter.writeLine(this.lineFormat, this.getContext().getDataModel().getWhole().getLnAdder());

        // Listens on the root spec's text body so that text changes in it reach the listener.
        this.frames.getSpec().getTextBody().addListener(this.textRunListener);

        // Elements are invalidated before the specs are applied, so each one is recomputed
        // afterwards.
        this.invalidateItems();

        // The iterator is disposed in finally only when it implements Disposable, and this pattern
        // repeats below.
        Iterator specIterator = this.itemSource.getIterator();
        try {
            while (specIterator.hasNext()) {
                LayoutSpec spec = (LayoutSpec) specIterator.next();
                spec.apply(context);
            }
        } finally {
            if (TypeUtils.isInstance(specIterator, Disposable.class))
                ((Disposable) specIterator).dispose();
        }
    }

    LayoutSpec lookup(String type, String idx) {
        return this.itemSource.lookup(type, idx);
    }

    void reset() {
        // Reloads with a new ResourceCache built from the style base.
        this.reload(new ResourceCache(this.getStyleBase()));
    }

    final void reload(ResourceCache resourceCache) {
        // Emptying the displayed shapes makes the next isSameContent return false, so the next
        // layout rebuilds the story; clearing isFinished lets refresh lay out again.
        this.getContext().getDisplay().getShapes().clear();

        this.invalidateItems();

        this.rebuild(resourceCache);

        this.isFinished = false;
    }

    void refresh() {
        // refresh lays out at most once after each reload or construction, using the same NaN
        // guard as render.
        if (this.isFinished == false) {
            ShapeBounds bounds = this.getBounds();
            if (!FloatExtensions.isNaN(bounds.getX()) && !FloatExtensions.isNaN(bounds.getY()) && !FloatExtensions.isNaN(bounds.getWidth()) && !FloatExtensions.isNaN(bounds.getHeight()))
                this.layoutElement(bounds);
        }
    }

    final boolean isUpdating() {
        return this.isFinished;
    }

    private void invalidateItems() {
        // Each element is cast to ShapeElement, so any other element type would raise a
        // ClassCastException.
        Iterator frameIterator = ((FrameList) this.createFrames()).iterator();

        while (frameIterator.hasNext()) {
            FrameItem frameItem = (FrameItem) frameIterator.next();
            Iterator elementIterator = frameItem.getElements().iterator();
            while (elementIterator.hasNext()) {
                LayoutElement el = (LayoutElement) elementIterator.next();
                ((ShapeElement) el).invalidate();
            }
        }
    }

    private void initialize(ResourceCache styleManager) {
        DataModelElement dataModel = this.getContext().getDataModel();
        this.itemSource = new ItemSource(dataModel.getPtList(), this, styleManager);
        this.pageSource = new LayoutBuilder(dataModel.getCxnList());

        this.frames = new FrameNode(null, this);
        // The root spec is the one the item source finds with a null name and kind 3.
        this.frames.setSpec(this.itemSource.find(null, 3));

        this.textRunListener.attach(this.frames.getSpec().getTextBody());
        // The context style is derived from the root spec.
        this.getContext().setStyle(LayoutSpec.createStyle(this.frames.getSpec()));

        this.buildFrames(this.frames, this.frames.getSpec());
    }

    /**
     * Recursively adds a child frame for every connection of kind 1 whose master name equals this
     * spec's name, and then descends into the child's slide spec.
     */
    private void buildFrames(FrameNode frameNode, LayoutSpec frame) {
        ResizableList<LayoutSlot> layouts = new ResizableList<>();

        Iterator slotIterator = this.pageSource.getIterator();
        try {
            while (slotIterator.hasNext()) {
                LayoutSlot layout = (LayoutSlot) slotIterator.next();
                if (StringExtensions.equals(layout.getMasterName(), frame.getName()) &&
                        layout.getKind() == 1)
                    layouts.addItem(layout);
            }
        } finally {
            if (TypeUtils.isInstance(slotIterator, Disposable.class))
                ((Disposable) slotIterator).dispose();
        }
        // Children are added in the sorted order of the slots, not in the order of the connection
        // list.
        layouts.sort();

        Iterator layoutIterator = layouts.getEnumerator();
        try {
            while (layoutIterator.hasNext()) {
                LayoutSlot layout = (LayoutSlot) layoutIterator.next();
                // Slide specs are looked up as kind 1 and fall back to kind 2; footer and number
                // specs use kinds 5 and 6.
                LayoutSpec slide = this.itemSource.find(layout.getSlideName(), 1);
                if (slide == null)
                    slide = this.itemSource.find(layout.getSlideName(), 2);

                LayoutSpec footer = this.itemSource.find(layout.getFooterName(), 5);
                LayoutSpec number = this.itemSource.find(layout.getNumberName(), 6);
                FrameNode item = ((FrameList) frameNode.getChildren()).add(slide, footer, number);
                this.buildFrames(item, slide);
            }
        } finally {
            if (TypeUtils.isInstance(layoutIterator, Disposable.class))
                ((Disposable) layoutIterator).dispose();
        }
    }

    private void rebuild(ResourceCache styleManager) {
        // Starts from an empty data model whose root part is initialized, and builds new sources
        // over its lists.
        DataModelElement dataModel = new DataModelElement();
        dataModel.getRootPart().initialize();

        ItemSource itemSource = new ItemSource(dataModel.getPtList(), this, styleManager);

        LayoutBuilder source = new LayoutBuilder(dataModel.getCxnList());

        // Wraps the frame tree built by initialize so that the tree builder sees it through the
        // new sources.
        MathNode frames = new MathNode(null, this.frames);
        frames.setItemSource(itemSource);
        frames.setPageSource(source);

        this.treeBuilder = new LayoutBuilder2(this, this.getContext().getLayoutDefinition().getLayoutNode(), frames, styleManager);
        this.treeBuilder.setItemSource(itemSource);
        this.treeBuilder.setPageSource(source);
        this.treeBuilder.setFrames(this.frames);

        // From here on the context holds the new model, and the one initialize read is no longer
        // reachable through it.
        this.getContext().setDataModel(dataModel);

        this.pageSource = source;
        this.itemSource = itemSource;
    }

    private PresLayoutVars getSettings() {
        return this.getContext().getLayoutProperties().getLayoutVars();
    }

    private void layoutElement(ShapeBounds bounds) {
        // Set before layout, so isUpdating reports true from the first layout onward until the
        // next reload.
        this.isFinished = true;

        // The bounds must also be a LineContext; the root area starts at the origin, so layout is
        // in the shape's own coordinates.
        this.treeBuilder.getRootBox().setLineContext((LineContext) bounds);
        this.treeBuilder.getRootBox().getArea().setBounds(0, 0, bounds.getWidth(), bounds.getHeight());

        if (this.isSameContent()) {
            //Equal content, only calculate layout
            this.treeBuilder.calculateLayout();
        } else {
            //If there is content that is different from display then build story for layout
            this.getContext().getDisplay().getShapes().clear();

            this.treeBuilder.calculateLayout(); //calculate layout of old story
            this.treeBuilder.buildStory(); //Build new story
        }

        // Recorded after layout so that the next isSameContent can detect a stamp change.
        this.lastStamp = this.getStamp();
    }

    // Checks whether the displayed shapes still carry the same text as the laid-out story
    private boolean isSameContent() {
        // With no display layout or no displayed shapes, for example right after reload, the
        // content always counts as different.
        boolean flag = this.getContext().getDisplayLayout() != null && this.getContext().getDisplay().getShapes().size() != 0;
        if (flag) {
            boolean flag1 = this.getStamp() == this.lastStamp;
            if (!flag1)
                return false;

            Iterator shapeIterator = this.getContext().getDisplay().getShapes().getIterator();

            try {
                while (shapeIterator.hasNext()) {
                    DrawingObject shape = (DrawingObject) shapeIterator.next();
                    AutofitShape autoShape = TypeUtils.cast(shape, AutofitShape.class);

                    //Compare story of shapes in each layout
                    LayoutNode node = this.treeBuilder.findNodeByName(autoShape.getPlaceholder().getName());
                    if (node != null && autoShape != null) {
                        // Matching shapes are linked to their node as a side effect, even when a
                        // later shape makes the method return false.
                        node.getLinkedShapes().add(autoShape);
                        if (autoShape.getTextListener() != null) {
                            // CR and LF are stripped from both stories, so line breaks alone never
                            // count as a change; for example "a\r\nb" against paragraphs "a" and
                            // "b" compares "ab" with "ab".
                            String oldStory = StringExtensions.replace(StringExtensions.replace(((ParagraphListener) autoShape.getTextListener()).getText(), "\r", ""), "\n", "");
                            String newStory = StringExtensions.empty;
                            Iterator paragraphIterator = node.getParagraphs().getEnumerator();

                            try {
                                while (paragraphIterator.hasNext()) {
                                    MathNode child = (MathNode) paragraphIterator.next();
                                    newStory = StringExtensions.concat(newStory, StringExtensions.replace(StringExtensions.replace(child.getText(), "\r", ""), "\n", ""));
                                }
                            } finally {
                                if (TypeUtils.isInstance(paragraphIterator, Disposable.class))
                                    ((Disposable) paragraphIterator).dispose();
                            }
                            if (!StringExtensions.equals(newStory, oldStory))
                                return false;
                        }
                    }
                }
            } finally {
                if (TypeUtils.isInstance(shapeIterator, Disposable.class))
                    ((Disposable) shapeIterator).dispose();
            }

            // Empty texts are cleared only when every shape's story matched.
            this.treeBuilder.clearEmptyTexts();

            Iterator frameIterator = this.createFrames().getIterator();

            try {
                while (frameIterator.hasNext()) {
                    FrameNode frames = (FrameNode) frameIterator.next();
                    // Any frame whose spec reports a change forces a rebuild.
                    if (frames.getSpec().isChanged()) {
                        return false;
                    }
                }

                return true;
            } finally {
                if (TypeUtils.isInstance(frameIterator, Disposable.class))
                    ((Disposable) frameIterator).dispose();
            }
        }

        return false;
    }

    @Override
    ContentBase getContent() {
        return this.getContext();
    }

    @Override
    ShapeContainer getContainer() {
        return this.getContext();
    }
}
