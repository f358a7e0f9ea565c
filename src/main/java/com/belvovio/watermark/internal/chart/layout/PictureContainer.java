package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

import java.util.Iterator;

/**
 * The slides of a presentation (ECMA-376 PresentationML p:sldIdLst), in their order: the parent
 * of each slide it holds.
 */
class PictureContainer implements CellCollection, RegistryAccess, ContainerHolder {
    private final Presentation presentation;
    private final ResizableList<Slide> slides = new ResizableList<Slide>();

    PictureContainer(Presentation presentation) {
        this.presentation = presentation;
    }

    @Override
    public CellCollection getParent() {
        return presentation;
    }

    @Override
    public Presentation getPresentation() {
        return presentation;
    }

    /**
     * Makes a new, empty slide with this collection as its parent; it is not added.
     */
    final Slide createSlide() {
        return new Slide(this);
    }

    /**
     * Adds the slide at the end.
     */
    final void add(Slide slide) {
        slides.addItem(slide);
    }

    /**
     * Adds the slide at the end (= {@link #add(Slide)}).
     */
    final void addPicture(Slide slide) {
        add(slide);
    }

    /**
     * Adds the slide at the end (= {@link #add(Slide)}).
     */
    final void insertSlide(Slide slide) {
        add(slide);
    }

    /**
     * Makes a new slide that follows the layout and puts it at the index.
     */
    final Slide insertSlide(int index, ShapeOptions layout) {
        Slide slide = createSlide();
        slide.setLayoutSlide(layout);
        slides.insertItem(index, slide);
        return slide;
    }

    final void removeSlide(Slide slide) {
        slides.removeItem(slide);
    }

    /**
     * The slide at the index, from 0.
     */
    final Slide getItem(int index) {
        return slides.get_Item(index);
    }

    /**
     * The slide at the index, from 0 (= {@link #getItem(int)}).
     */
    final Slide getSlide(int index) {
        return slides.get_Item(index);
    }

    final Slide[] toArray() {
        return slides.toArray(new Slide[0]);
    }

    final Iterator<Slide> iterator() {
        return slides.iterator();
    }

    public final Iterator getIterator() {
        return slides.iterator();
    }

    public final Iterator getGenericEnumerator() {
        return slides.iterator();
    }

    /**
     * The index of the slide, from 0, or -1 when it is not held here.
     */
    final int indexOf(Slide slide) {
        return slides.indexOf(slide);
    }

    public final int size() {
        return slides.size();
    }

    @Override
    public Iterator getEnumerator() {
        return slides.iterator();
    }
}
