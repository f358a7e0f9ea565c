/*
 * Defines the drawing surface a page renderer works on: a graphics-state stack, page and group
 * brackets, and path, text, matrix and image drawing calls.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.rendering2;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.Element2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument2;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutResult;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize;
import com.belvovio.watermark.internal.c.a.pd.internal.drawing.PaperSize;
import com.belvovio.watermark.internal.system.Disposable;

public interface RenderingContext  extends Disposable {
    RenderingOptions getRenderingOptions();

    GraphicsState getGraphicsContext();

    Class<? extends GraphicsState> getGraphicsStateClass();

    /**
     * saveState pushes a copy of the current state and restoreState goes back to the one below it,
     * so each restore undoes the nearest save.
     */
    void saveState();

    void restoreState();

    /**
     * beginPage and endPage bracket each page, as PageRenderer shows. beginGroup must come after
     * beginPage, since RenderingEngine reads the current page there.
     */
    void beginPage(HtmlDocument2 page, Class<? extends GraphicsState> graphicsStateClass);

    void endPage();

    void beginGroup(PaperSize paperSize);

    void endGroup();

    boolean tryDraw(Element2 element2, LayoutResult layoutResult);

    void renderElement(Element2 element);

    void flush();

    void concatMatrix(PageSize pageSize);

    void closePath();

    void setRenderQuality(int renderQuality);

    void setRenderHint(int renderHint);

    void setTextMode(int textMode);

    void curveTo(PageSize pageSize,PageSize pageSize1,PageSize pageSize2);

    void showText(String value,PageSize pageSize);

    void setMatrix(PageSize pageSize);

    void showTextKerned(String value,PageSize pageSize);

    void drawImage(byte[] buffer,int length,LayoutResult layoutResult);
}
