/*
 * Holds the state that the renderers of one layout pass share: a cache of computed styles keyed by
 * element, the frame being written, a node collection seeded with an appender for the target
 * container, and a run-state node. getFrameBox reads the current frame's document, so
 * setCurrentFrame must run before it. dispose releases the collection and empties the style cache.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.rendering;

import com.belvovio.watermark.internal.pdf.ElementContainer;
import com.belvovio.watermark.internal.c.a.pd.internal.content.collections.NodeCollection;
import com.belvovio.watermark.internal.c.a.pd.internal.css.ComputedStyle;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.Node2;
import com.belvovio.watermark.internal.c.a.pd.internal.document.IndexedNodeAppender;
import com.belvovio.watermark.internal.c.a.pd.internal.forms.FormsDocumentModel;
import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.system.Disposable;

public class LayoutContext implements Disposable {

    private GenericDictionary<DocumentInfo, ComputedStyle> nodeInfos = new GenericDictionary<DocumentInfo, ComputedStyle>();
    private Node2 rootNode;
    private ElementDispatcher currentFrame;
    private NodeCollection lineBuilder = new NodeCollection();
    private FieldBeginNode runState;
    private final FormsDocumentModel documentModel;

    public LayoutContext(FormsDocumentModel formsDocumentModel, ElementContainer returnElement, int elementPosition) {
        // The collection starts with one appender that targets returnElement at elementPosition,
        // and it is created before any frame is set.
        this.lineBuilder.add(new IndexedNodeAppender(returnElement, elementPosition, this));
        this.runState = new FieldBeginNode(this);
        this.documentModel = formsDocumentModel;
    }

    public FieldBeginNode getRunState() {
        return runState;
    }

    public ElementDispatcher getCurrentFrame() {
        return currentFrame;
    }

    public void setCurrentFrame(ElementDispatcher value) {
        currentFrame = value;
    }

    /**
     * currentFrame starts null, so this throws NullPointerException until setCurrentFrame has run.
     */
    public HtmlDocument2 getFrameBox() {
        return currentFrame.getStyleSheet();
    }

    public NodeCollection getLineBuilder() {
        return lineBuilder;
    }

    // Returns the cached style info of the node, creating it on first request.
    public ComputedStyle getNodeInfo(DocumentInfo node) {
        ComputedStyle nodeInfo;
        // Until release clears the map, repeated lookups of one element return the same
        // ComputedStyle instance.
        if (!nodeInfos.containsKey(node)) {
            nodeInfo = new ComputedStyle(node);
            nodeInfos.addItem(node, nodeInfo);
        } else {
            nodeInfo = nodeInfos.get_Item(node);
        }
        return nodeInfo;
    }

    @Override
    public void dispose() {
        release(true);
    }

    protected void release(boolean disposing) {
        if (disposing) {
            // After dispose lineBuilder is null, so getLineBuilder returns null and a second
            // dispose skips this step.
            if (lineBuilder != null) {
                lineBuilder.dispose();
                lineBuilder = null;
            }
            currentFrame = null;
            rootNode = null;
            // The map is emptied but kept, so getNodeInfo still works after disposal and builds
            // styles anew.
            nodeInfos.clear();
        }
    }
}
