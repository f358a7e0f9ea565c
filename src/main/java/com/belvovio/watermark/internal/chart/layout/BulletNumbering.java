package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/**
 * A hyperlink (ECMA-376 CT_Hyperlink; the actions of PresentationML's ppaction scheme). See
 * {@link Visitor} for the action types.
 */
public class BulletNumbering implements SpanTarget, Visitor {
    /** No action. */
    static final int NO_ACTION = 0;
    /** A link to a web page (r:id of an external relationship). */
    static final int HYPERLINK = 1;
    /** ppaction://hlinksldjump: a given slide. */
    static final int SPECIFIC_SLIDE = 8;
    /** ppaction://media: starts or stops the media of the shape. */
    static final int MEDIA = 12;

    private final int actionType;
    private final String externalUrl;
    private final Slide slide;
    private TextRunProperties owner;

    BulletNumbering(int actionType, String externalUrl) {
        this.actionType = actionType;
        this.externalUrl = externalUrl;
        this.slide = null;
    }

    /** A link to a slide of the presentation. */
    BulletNumbering(Slide slide) {
        this.actionType = SPECIFIC_SLIDE;
        this.externalUrl = null;
        this.slide = slide;
    }

    /** The action that starts or stops the media of a media shape (ppaction://media). */
    static BulletNumbering defaultNumbering() {
        return new BulletNumbering(MEDIA, null);
    }

    @Override
    public final int getActionType() {
        return actionType;
    }

    @Override
    public final String getExternalUrl() {
        return externalUrl;
    }

    /** The slide a link to a slide goes to. */
    final Slide getSlide() {
        return slide;
    }

    /** The run properties that hold the link. */
    final TextRunProperties getOwner() {
        return owner;
    }

    final void attach(TextRunProperties value) {
        owner = value;
    }

    final void attachTo(TextRunProperties value) {
        owner = value;
    }

    /** Whether two links start the same action at the same target; null matches only null. */
    static boolean isSame(BulletNumbering a, BulletNumbering b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        return a.actionType == b.actionType && a.slide == b.slide
                && StringHelper.equals(a.externalUrl, b.externalUrl);
    }

    static boolean isSameBullet(BulletNumbering a, BulletNumbering b) {
        return isSame(a, b);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof BulletNumbering && isSame(this, (BulletNumbering) obj);
    }

    @Override
    public int hashCode() {
        return actionType * 31 + (externalUrl == null ? 0 : externalUrl.hashCode());
    }
}
