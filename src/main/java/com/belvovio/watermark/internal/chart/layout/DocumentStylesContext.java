/*
 * Holds the styles state shared while one presentation is written: the styles handler, the owning
 * frame format, two page layouts named PM1 and PM2, and a page mode naming one of them. The
 * constructor prepares automatic styles, builds both layouts, then sets the page mode from the
 * slide orientation. After construction, createStyle and countStyles work together: each new style
 * is named from the current style count.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AutomaticStylesElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.DocumentStylesHandler;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.PageLayoutProperties;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.PageLayoutStyle;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.StyleElement;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.util.TypeUtils;

class DocumentStylesContext extends ContextBase {
    /**
     * Only documentStylesElementData is checked for null; document is dereferenced through
     * getDocument() in initPageLayouts and for pageMode, so it must not be null either.
     */
    public DocumentStylesContext(FrameFormat document, DocumentStylesHandler documentStylesElementData) {
        if (documentStylesElementData == null) {
            throw new ArgumentNullException("documentStylesElementData");
        }
        this.document = document;
        stylesData = documentStylesElementData;
        // Runs before initPageLayouts, which builds its elements through getStylesRoot and so
        // reads getAutomaticStyles.
        if (getStylesData().getAutomaticStyles() == null) {
            getStylesData().getAutomaticStylesAdder().getElement();
        }
        initPageLayouts();
        // Orientation 0 picks PM1 and any other value picks PM2, the layout that initPageLayouts
        // gives the unturned slide size.
        pageMode = getDocument().getPresentation().getSlideSize().getOrientation() == 0 ? "PM1" : "PM2";
    }

    private void initPageLayouts() {
        PageLayoutStyle pm1 = (PageLayoutStyle) getStylesRoot().getElementFactory().createElement("page-layout").build();
        PageLayoutProperties pm1Props = pm1.getAddPropertiesFactory().getLayoutProperties();
        PageLayoutStyle pm2 = (PageLayoutStyle) getStylesRoot().getElementFactory().createElement("page-layout").build();
        PageLayoutProperties pm2Props = pm2.getAddPropertiesFactory().getLayoutProperties();

        pm1.setStyleName("PM1");
        pm2.setStyleName("PM2");
        // PM1 gets num format 2 and PM2 gets 1; readPageSize in DocumentStylesWriter sets
        // orientation 1 only for a layout whose num format is 1.
        pm1Props.setNumFormat(2);
        pm2Props.setNumFormat(1);

        ISlideSize settings = getDocument().getPresentation().getSlideSize();
        // the layout picked as page mode gets the slide size as is, the other one gets it turned

        if (settings.getOrientation() == 0) {
            pm1Props.setPageWidth(ValueUtils.formatCentimeters(settings.getSize().getWidth()));
            pm1Props.setPageHeight(ValueUtils.formatCentimeters(settings.getSize().getHeight()));
            pm2Props.setPageWidth(ValueUtils.formatCentimeters(settings.getSize().getHeight()));
            pm2Props.setPageHeight(ValueUtils.formatCentimeters(settings.getSize().getWidth()));
        } else {
            pm2Props.setPageWidth(ValueUtils.formatCentimeters(settings.getSize().getWidth()));
            pm2Props.setPageHeight(ValueUtils.formatCentimeters(settings.getSize().getHeight()));
            pm1Props.setPageWidth(ValueUtils.formatCentimeters(settings.getSize().getHeight()));
            pm1Props.setPageHeight(ValueUtils.formatCentimeters(settings.getSize().getWidth()));
        }

        getPageLayoutMap().set_Item("PM1", pm1);
        getPageLayoutMap().set_Item("PM2", pm2);
    }

    private DocumentStylesHandler stylesData = null;
    public DocumentStylesHandler getStylesData() {
        return stylesData;
    }

    private FrameFormat document = null;
    public FrameFormat getDocument() {
        return document;
    }

    /**
     * The name is gp plus the count of styles and automatic styles at call time, e.g. 3 and 2 give
     * gp5; the family is fixed at 11 and the style is stored in the style map under that name.
     */
    public StyleElement createStyle() {
        StyleElement e = (StyleElement) getStylesRoot().getElementFactory().createElement("style").build();
        e.setStyleName(StringHelper.format("{0}{1}", "gp", String.valueOf(countStyles())));
        e.setFamily(11);
        getStyleMap().set_Item(e.getStyleName(), e);
        return e;
    }

    protected AutomaticStylesElement getStylesRoot() {
        return getStylesData().getAutomaticStyles();
    }

    private String pageMode = null;
    public String getPageMode() {
        return pageMode;
    }

    /**
     * Returns 0 whenever the styles element is null, even if automatic styles exist; otherwise
     * sums the element counts of both, counting a missing automatic styles element as 0.
     */
    public int countStyles() {
        if (getStylesData().getStyles() == null) {
            return 0;
        }
        return getStylesData().getStyles().getElements().length + (
                getStylesData().getAutomaticStyles() == null ? 0 : getStylesData().getAutomaticStyles().getElements().length);
    }
}
