package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.pdf.internal.objects.AnnotationSource;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.LayoutResult;
import com.belvovio.watermark.internal.util.TypeConverter;

import java.util.Iterator;

/**
 * For internal use
 */
class PageClip {
    private final Page page;
    private final Page originalPage;
    /**
     * The rectangle.
     */
    private final LayoutResult rectangle = new LayoutResult();
    /**
     * The state.
     */
    private PageState state;
    /**
     * The visible.
     */
    private boolean visible;
    /**
     * The inplace.
     */
    private boolean inPlace;

    /**
     * Gets the page.
     *
     */
    public Page getPage() {
        return page;
    }

    /**
     * Gets the original page.
     *
     */
    Page getOriginalPage() {
        return originalPage;
    }

    /**
     * Gets the state.
     *
     */
    public PageState getState() {
        return state;
    }

    /**
     * Gets a value indicating whether this <see cref="PageClip"/> is visible.
     *
     */
    public boolean isVisible() {
        return visible;
    }

    /**
     * Gets a value indicating whether this <see cref="PageClip"/> is inplace.
     *
     */
    public boolean isInPlace() {
        return inPlace;
    }

    /**
     * Initializes a new instance of the <see cref="PageClip"/> class.
     *
     */
    public PageClip(Page page, LayoutResult rectangle, boolean visible, boolean inPlace) {
        if (page == null) {
            throw new ArgumentNullException("page");
        }

        // The rectangle must be non-empty and no wider or taller than the page's media box.
        if (rectangle.isEmpty()) {
            throw new ArgumentException("Can not be empty", "rectangle");
        }

        if (page.getMediaBox().getWidth() < rectangle.getWidth() ||
                page.getMediaBox().getHeight() < rectangle.getHeight()) {
            throw new ArgumentException("The rectangle size can not be larger page size", "rectangle");
        }

        // The values are copied into this clip's own LayoutResult instead of keeping the caller's
        // object.
        rectangle.copyTo(this.rectangle);

        if (!inPlace) {
            // The new page is deleted by its own number before it takes the original page's
            // number. After that it is a separate page carrying the original number, and the
            // document's page count is unchanged.
            this.page = page.document.getPages().add();
            page.document.getPages().delete(this.page.getNumber());
            this.page.setNumber(page.getNumber());
        } else {
            this.page = page;
        }

        // This is always the page that was passed in. When in place, it is the same object as the
        // page.
        originalPage = page;
        state = new PageState();
        this.visible = visible;
        this.inPlace = inPlace;
    }

    /**
     * With toParentPage true, resources move from the clip page to the original page. With false,
     * they move from the original page to the clip page.
     */
    void mergeResources(boolean toParentPage)

    {
        // Dictionary of the page whose resources are moved
        PdfDictionary pageResources = toParentPage
                ? TypeConverter.castTo(getPage().pageObject, AnnotationSource.class).toDictionary()
                : TypeConverter.castTo(getOriginalPage().pageObject, AnnotationSource.class).toDictionary();
        // Dictionary of the page that receives the resources
        PdfDictionary parentPageResources = toParentPage
                ? TypeConverter.castTo(getOriginalPage().pageObject, AnnotationSource.class).toDictionary()
                : TypeConverter.castTo(getPage().pageObject, AnnotationSource.class).toDictionary();

        if (toParentPage) {
            PdfDictionary resources = pageResources.get("Resources").toDictionary();
            PdfDictionary parentResources = parentPageResources.get("Resources").toDictionary();

            // The original page's Resources are replaced only when the clip page uses a font name
            // that the original lacks. If the original has no fonts at all, they are always
            // replaced.
            if (resources.containsKey("Font")) {
                PdfDictionary fonts = resources.get("Font").toDictionary();
                boolean differentResources = false;
                // Check if every font exists in the parent page resources
                if (parentResources.containsKey("Font")) {
                    PdfDictionary parentFonts = parentResources.get("Font").toDictionary();
                    Iterator iterator = fonts.getKeys().iterator();
                    try {
                        while (iterator.hasNext()) {
                            if (!parentFonts.containsKey((String) iterator.next())) {
                                differentResources = true;
                                break;
                            }
                        }
                    } finally {
                        if (TypeConverter.isInstance(iterator, Disposable.class)) {
                            ((Disposable) iterator).dispose();
                        }
                    }
                } else {
                    differentResources = true;
                }

                if (differentResources) {
                    // The whole Resources dictionary is replaced by a copy, not merged key by key,
                    // so the original page keeps only the clip page's resources.
                    parentPageResources.set("Resources",
                            getOriginalPage().document.getAcroForm().copyEntry(pageResources.get("Resources"), true));
                    getOriginalPage().updateResources();
                }
            }

            // parentResources still refers to the dictionary read before any font replacement
            // above.
            if (resources.containsKey("XObject")) {
                PdfDictionary xObjects = resources.get("XObject").toDictionary();
                boolean differentResources = false;
                // Check if every XObject exists in the parent page resources
                if (parentResources.containsKey("XObject")) {
                    PdfDictionary parentXObjects = parentResources.get("XObject").toDictionary();
                    Iterator iterator = xObjects.getKeys().iterator();
                    try {
                        while (iterator.hasNext()) {
                            if (!parentXObjects.containsKey((String) iterator.next())) {
                                differentResources = true;
                                break;
                            }
                        }
                    } finally {
                        if (TypeConverter.isInstance(iterator, Disposable.class)) {
                            ((Disposable) iterator).dispose();
                        }
                    }
                } else {
                    differentResources = true;
                }

                if (differentResources) {
                    parentPageResources.set("Resources",
                            getOriginalPage().document.getAcroForm().copyEntry(pageResources.get("Resources"), true));
                    getOriginalPage().updateResources();
                }
            }
        } else {
            // In this direction the clip page's Resources are always replaced by a copy of the
            // original's, without checking names.
            parentPageResources.set("Resources",
                    getOriginalPage().document.getAcroForm().copyEntry(pageResources.get("Resources"), true));
            getPage().updateResources();
        }
    }

    /**
     * Whether what is drawn is clipped to the clip's rectangle: a visible clip is (its isVisible
     * flag, the first of the two its page gives).
     */
    boolean isClipEnabled() {
        return isVisible();
    }

    /**
     * Whether the clip page and the original page share their resources, so none need moving
     * between them: an in-place clip draws on the original page itself.
     */
    boolean isResourcesMerged() {
        return isInPlace();
    }
}
