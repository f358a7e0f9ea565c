package com.belvovio.watermark.internal.c.a.pd.internal.rendering2;

import com.belvovio.watermark.internal.lib.core.pd.internal.css.Annotation;
import com.belvovio.watermark.internal.lib.core.pd.internal.css.CssUnit;
import com.belvovio.watermark.internal.lib.core.pd.internal.css.CssValue;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.FieldEndNode;
import com.belvovio.watermark.internal.lib.core.pd.internal.css.Length;
import com.belvovio.watermark.internal.lib.core.pd.internal.css.LengthValue;
import com.belvovio.watermark.internal.lib.core.pd.internal.css.Size;
import com.belvovio.watermark.internal.c.a.pd.internal.util.Guard;

/**
 * Page geometry is either one page size or a left/right page pair. The setters keep these two
 * forms exclusive. Head and tail pages are optional.
 */
public class PageLayout implements Cloneable {
    private Annotation headPage;
    private Annotation tailPage;
    private Annotation pageSize = defaultPageSize();
    private Annotation leftPage;
    private Annotation rightPage;
    private boolean spread;


    public boolean isSpread() {
        return spread;
    }

    public void setSpread(boolean value) {
        spread = value;
    }




    /**
     * Switches to the left/right form. Both pages must be non-null, and the single page size is
     * cleared.
     */
    public void setPages(Annotation leftPage, Annotation rightPage) {
        Guard.notNull(leftPage, "leftPage");
        Guard.notNull(rightPage, "rightPage");

        this.leftPage = leftPage;
        this.rightPage = rightPage;
        this.pageSize = null;
    }

    public Annotation getLeftPage() {
        return leftPage;
    }

    public Annotation getRightPage() {
        return rightPage;
    }

    public Annotation getPageSize() {
        return pageSize;
    }

    /**
     * Switches back to the single-size form and drops the left/right pair.
     */
    public void setPageSize(Annotation value) {
        Guard.notNull(value, "value");
        this.pageSize = value;
        this.leftPage = null;
        this.rightPage = null;
    }

    public Annotation getHeadPage() {
        return headPage;
    }

    public void setHeadPage(Annotation value) {
        this.headPage = value;
    }

    public Annotation getTailPage() {
        return tailPage;
    }


    /**
     * Clones, then replaces every non-null page with a rebuilt one, so the copy shares no
     * Annotation with this layout. The spread flag comes across through the shallow clone.
     */
    public PageLayout copy() {
        try {
            PageLayout copy = (PageLayout) clone();
            if (this.headPage != null) {
                copy.headPage = clonePage(this.headPage);
            }
            if (this.pageSize != null) {
                copy.pageSize = clonePage(this.pageSize);
            }
            if (this.tailPage != null) {
                copy.tailPage = clonePage(this.tailPage);
            }
            if (this.leftPage != null) {
                copy.leftPage = clonePage(this.leftPage);
            }
            if (this.rightPage != null) {
                copy.rightPage = clonePage(this.rightPage);
            }
            return copy;
        } catch (CloneNotSupportedException ex) {
            throw new RuntimeException("Exception caught: ", ex);
        }
    }

    /**
     * Rebuilds a page with its size and margins expressed in points. For example, 210 mm becomes
     * about 595.28 pt.
     */
    private Annotation clonePage(Annotation page) {
        return new Annotation(
                new Size(
                        roundCoordinate(page.getSize().getHorizontal()),
                        roundCoordinate(page.getSize().getVertical())),
                copyBounds(page.getMargins())
        );
    }
    /**
     * Auto sides are not copied, so they keep whatever a new FieldEndNode starts with.
     */
    private FieldEndNode copyBounds(FieldEndNode source) {

        FieldEndNode bounds = new FieldEndNode();
        if (!source.getTop().isAuto()) {
            bounds.setTop(LengthValue.fromLength(roundPosition(source.getTop().getLength())));
        }
        if (!source.getLeft().isAuto()) {
            bounds.setLeft(LengthValue.fromLength(roundPosition(source.getLeft().getLength())));
        }
        if (!source.getRight().isAuto()) {
            bounds.setRight(LengthValue.fromLength(roundPosition(source.getRight().getLength())));
        }
        if (!source.getBottom().isAuto()) {
            bounds.setBottom(LengthValue.fromLength(roundPosition(source.getBottom().getLength())));
        }
        return bounds;
    }
    /**
     * Converts the length to a point value. No rounding is done here, and roundCoordinate behaves
     * the same way.
     */
    private Length roundPosition(Length value) {
        return CssValue.fromPoints(value.convertTo(CssUnit.PT));
    }
    private Length roundCoordinate(Length value) {
        return CssValue.fromPoints(value.convertTo(CssUnit.PT));
    }


    /**
     * A4 portrait, 210 × 297 mm. This is the initial page size of every new layout.
     */
    public static Annotation defaultPageSize() {
        return new Annotation(
                new Size(
                        CssValue.fromMillimeters(210.0),
                        CssValue.fromMillimeters(297.0)));
    }

    /** The first page (CSS Paged Media :first), as getHeadPage gives it. */
    public Annotation getFirstPage() {
        return getHeadPage();
    }

    public void setFirstPage(Annotation value) {
        setHeadPage(value);
    }

    /** The page size of the single-size form, as getPageSize gives it. */
    public Annotation getDefaultPage() {
        return getPageSize();
    }

    /** The right and left pages (CSS Paged Media :right and :left), as setPages takes them. */
    public void setSidePages(Annotation rightPage, Annotation leftPage) {
        setPages(leftPage, rightPage);
    }

    /** The page of any position (the single page size), as getPageSize gives it. */
    public Annotation getAnyPage() {
        return getPageSize();
    }

    /** The last page (the tail page), as getTailPage gives it. */
    public Annotation getLastPage() {
        return getTailPage();
    }

    /** The odd pages: right-hand pages in a left-to-right document, as getRightPage gives them. */
    public Annotation getOddPage() {
        return getRightPage();
    }

    /** The even pages: left-hand pages in a left-to-right document, as getLeftPage gives them. */
    public Annotation getEvenPage() {
        return getLeftPage();
    }

    /**
     * The page of every position (the single page size), as getPageSize gives it: the size the
     * pages are laid out at unless a left/right pair is set.
     */
    public Annotation getPrimary() {
        return getPageSize();
    }

    /** Sets the single page size, as setPageSize does (the left/right pair is dropped). */
    public void setPrimary(Annotation value) {
        setPageSize(value);
    }

    /** The first page, as getHeadPage gives it: it covers the first laid-out page only. */
    public Annotation getSecondary() {
        return getHeadPage();
    }

    /** Sets the first page, as setHeadPage does; null drops it. */
    public void setSecondary(Annotation value) {
        setHeadPage(value);
    }

    /** The left-hand pages (the second, fourth... in a left-to-right document), as getLeftPage. */
    public Annotation getTertiary() {
        return getLeftPage();
    }

    /** The right-hand pages (the first, third...), as getRightPage gives them. */
    public Annotation getFallback() {
        return getRightPage();
    }

    /** Whether the pages are widened to their widest content, the layout's one flag (isSpread). */
    public boolean hasBorders() {
        return isSpread();
    }
}
