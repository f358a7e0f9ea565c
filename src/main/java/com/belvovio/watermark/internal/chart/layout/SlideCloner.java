/*
 * Copies a slide under a target within the owner presentation, and keeps slide names unique among
 * their siblings. A copy from another presentation also takes the source's settings and master and
 * is scaled by the ratio of the two slide sizes.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.util.IntHelper2;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public final class SlideCloner extends SlideCloneBase implements ISlideCloner
{
    SlideCloner(Presentation owner)
    {
        super(owner);
    }

    @Override
    public SlideBase cloneInto(SlideBase slide, SlideBase target)
    {
        Slide source = (Slide) slide;
        // The target must belong to this cloner's presentation, or the copy is refused.
        if (target.getPresentation() != getOwnerPresentation())
        {
            throw new PresentationStateException("Master must belong to the target presentation.");
        }

        Slide copy;
        if (source.getPresentation() == getOwnerPresentation())
        {
            copy = (Slide) SlideShapeCopier.copyGroupItem(target, source);
        }
        else
        {
            // For a foreign source, copyFrom and the source master are applied after the shapes
            // are copied, and the copy is scaled per axis; e.g. an owner width of 960 over a
            // source width of 720 gives a horizontal factor of about 1.33.
            copy = (Slide) SlideShapeCopier.copyGroupItem(target, source);
            copy.copyFrom(source);
            copy.setMaster(source.getPresentation().getMaster());
            copy.scale(((SlideSize) ((Presentation) owner).getSizeSource()).getSizeF().getWidth()
                            / ((SlideSize) slide.getPresentation().getSizeSource()).getSizeF().getWidth(),
                    ((SlideSize) ((Presentation) owner).getSizeSource()).getSizeF().getHeight()
                            / ((SlideSize) slide.getPresentation().getSizeSource()).getSizeF().getHeight());
        }
        return copy;
    }

    static void makeNameUnique(SlideBase item)
    {
        ResizableList<String> names = collectSiblingNames(item);
        String name = item.getName();
        // The loop rechecks the current name but always builds from the original, so "Title"
        // becomes "1_Title", then "2_Title", never "2_1_Title"; the item's own name is excluded
        // from the comparison.
        for (int i = 1; names.containsItem(item.getName()); i++)
        {
            item.setName(StringHelper.concatAll(IntHelper2.toString(i), "_", name));
        }
    }

    private static ResizableList<String> collectSiblingNames(SlideBase item)
    {
        PresentationData container = item.getParentPresentation();
        ResizableList<String> names = new ResizableList<String>();
        for (SlideBase candidate : (Iterable<SlideBase>) container.getSlides())
        {
            if (candidate == item)
            {
                continue;
            }
            names.addItem(candidate.getName());
        }
        return names;
    }
}
