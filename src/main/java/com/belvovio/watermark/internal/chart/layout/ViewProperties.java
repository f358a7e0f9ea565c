/*
 * Holds a presentation's view settings: the last view, a comment-visibility byte, a transition,
 * and horizontal and vertical scales. The owning presentation is reported as the parent. The
 * transition and scales are created once and cannot be replaced, but the last view and comment
 * value can change.
 */
package com.belvovio.watermark.internal.chart.layout;

public class ViewProperties implements Composer, IViewProperties {
    @Override
    public int getLastView() {
        return lastView;
    }

    @Override
    public void setLastView(int lastView) {
        this.lastView = lastView;
    }

    @Override
    public byte getShowComments() {
        return showComments;
    }

    @Override
    public void setShowComments(byte showComments) {
        this.showComments = showComments;
    }

    private Composer container;

    private int lastView;

    private byte showComments;

    public final TransitionBase getTransition() {
        return transition;
    }

    @Override
    public ScaleBase getHorizontalScale() {
        return horizontalScale;
    }

    @Override
    public ScaleBase getVerticalScale() {
        return verticalScale;
    }

    private final Transition transition;
    private final Scale horizontalScale;
    private final Scale verticalScale;


    ViewProperties(Presentation container) {
        this.container = container;
        lastView = 0;
        // Starting values are last view 0, showComments -1, horizontal scale 73 and vertical scale
        // 1.
        showComments = -1;
        transition = new Transition();
        horizontalScale = new Scale();
        horizontalScale.setScale(73);
        verticalScale = new Scale();
        verticalScale.setScale(1);
    }

    @Override
    public Composer getCollection(){
        return container;
    }
}
