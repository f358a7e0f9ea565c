/*
 * Base for engines that keep a stack of graphics states and one output stream, opened and released
 * through the StreamProvider. beginPage resets the stack to one new state of the given class and,
 * in stream mode 0, opens a stream named after the document; endPage releases it. beginGroup
 * counts groups in stateDepth and, in stream mode 1, opens one stream per group. Subclasses supply
 * getKeyPrefix, which goes into every stream request.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.rendering2;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument2;
import com.belvovio.watermark.internal.c.a.pd.internal.drawing.PaperSize;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.HtmlTextAnnotation;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.Collections.Generic.EmbeddedList;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.IO.Path;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

public abstract class RenderingEngine<TGraphicContext extends GraphicsState, TRenderingOptions extends RenderingOptions> implements RenderingContext {
    protected RenderingEngine(TRenderingOptions options, com.belvovio.watermark.internal.c.a.pd.internal.storage.StreamProvider resources, Class<? extends GraphicsState> graphicsStateClass) {
        setOptions(options);
        setResources(resources);
    }


    /**
     * Holds the saved states, with the current one on top; after beginPage its bottom entry is
     * never popped.
     */
    private final EmbeddedList<TGraphicContext> stateStack = new EmbeddedList<TGraphicContext>();
    /**
     * The stack is cleared first, so states saved on an earlier page do not carry over. The state
     * class is built by reflection through its no-argument constructor, and any failure is wrapped
     * in a RuntimeException.
     */
    protected void resetState(Class<? extends GraphicsState> graphicsStateClass) {
        try {
            ((EmbeddedList) stateStack).clear();
            ((EmbeddedList) stateStack).push((Object) (GraphicsState) graphicsStateClass.newInstance());
            setStateDepth(0);
        } catch (Exception ex) {
            throw new RuntimeException("Exception caught: ", ex);
        }
    }

    private TRenderingOptions options;
    public TRenderingOptions getOptions() {
        return options;
    }
    private void setOptions(TRenderingOptions value) {
        options = value;
    }

    // Stream mode 0 opens one output stream per document, mode 1 one per group.
    protected OutputOptions createPageState() {
        // A new OutputOptions is built on every call, and all four page and group methods call it.
        // An override must give the same mode every time, or a stream opened in one mode is never
        // released.
        OutputOptions s = new OutputOptions();
        s.setStreamMode(0);
        return s;
    }

    public RenderingOptions getRenderingOptions() {
        return this.getOptions();
    }

    public TGraphicContext getCurrentState() {
        return (TGraphicContext) stateStack.peek();
    }

    public TGraphicContext getGraphicsContext() {
        return getCurrentState();
    }

    private com.belvovio.watermark.internal.c.a.pd.internal.storage.StreamProvider resources;
    protected com.belvovio.watermark.internal.c.a.pd.internal.storage.StreamProvider getResources() {
        return resources;
    }

    private void setResources(com.belvovio.watermark.internal.c.a.pd.internal.storage.StreamProvider value) {
        resources = value;
    }

    private Stream stream;
    protected Stream getStream() {
        return stream;
    }

    private void setStream(Stream value) {
        stream = value;
    }

    /**
     * Pushes the copy from copyState, so mergeClip on the new top leaves the saved matrix intact;
     * paints and the dash array stay shared.
     */
    public void saveState() {
        ((EmbeddedList) stateStack).push((Object) ((GraphicsState) stateStack.peek()).copyState());
    }

    public void restoreState() {
        // A restore with only the page's base state left is ignored, so extra restores cannot
        // empty the stack.
        if (stateStack.size() > 1) {
            stateStack.pop();
        }
    }

    private int stateDepth;
    protected int getStateDepth() {
        return stateDepth;
    }

    protected void setStateDepth(int value) {
        stateDepth = value;
    }

    private HtmlDocument2 currentPage;
    private HtmlDocument2 getCurrentPage() {
        return currentPage;
    }

    private void setCurrentPage(HtmlDocument2 value) {
        currentPage = value;
    }

    protected abstract String getKeyPrefix();

    public void beginPage(HtmlDocument2 page, Class<? extends GraphicsState> graphicsStateClass) {
        resetState(graphicsStateClass);

        this.setCurrentPage(page);

        if (createPageState().getStreamMode() == 0) {
            // An active document with an about: URL gives the key "document"; any other takes the
            // file-name part of the page's location href.
            String key = "about".equals(getCurrentPage().getContext().getActiveDocument().getUrl().getScheme())
                    ? "document"
                    : Path.getFileName(getCurrentPage().getLocationHref());

            setStream(getResources().openStream(key, getKeyPrefix()));
        }
    }

    public void endPage() {
        this.setCurrentPage(null);

        if (createPageState().getStreamMode() == 0) {
            getResources().releaseStream(getStream());
            setStream(null);
        }
    }

    public void beginGroup(PaperSize paperSize) {
        // stateDepth rises here but endGroup never lowers it. Within a page, groups therefore get
        // 1, 2, 3 in order until beginPage resets it to 0. In mode 1 that number picks the group's
        // stream.
        setStateDepth(getStateDepth() + 1);
        if (createPageState().getStreamMode() == 1) {
            String location = "about".equals(getCurrentPage().getContext().getActiveDocument().getUrl().getScheme())
                    ? "document"
                    : Path.getFileName(getCurrentPage().getLocationHref());

            setStream(getResources().openPageStream(location, getKeyPrefix(), getStateDepth()));
        }
    }

    public void endGroup() {
        if (createPageState().getStreamMode() == 1) {
            getResources().releaseStream(getStream());
            setStream(null);
        }
    }

    public void dispose() {
        this.release(true);
        HtmlTextAnnotation.suppressFinalize(this);
    }

    protected void release(boolean freeManagedObjects) {
    }
}
