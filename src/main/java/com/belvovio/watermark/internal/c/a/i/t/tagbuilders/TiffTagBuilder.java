/*
 * Base class for TIFF tag builders: it holds the image, the source options, a set of pending tags
 * and the list of tags the builder produces. TiffTagApplier calls one handleTagN hook per tag id;
 * here every hook is empty, so subclasses override the ids they produce and add results to
 * getTags(). collectTags then combines those produced tags with the tags the options already
 * carry, in one of two orders. The constructor fills pendingTags from the caller's brush, or from
 * the image's default brush when that is empty.
 */
package com.belvovio.watermark.internal.c.a.i.t.tagbuilders;

import com.belvovio.watermark.internal.core.imaging.engine.formats.tiff.ImageInfo;
import com.belvovio.watermark.internal.core.imaging.engine.impl.Exceptions.NullArgumentException;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.core.imaging.engine.impl.tiling.ArrayFilter;
import com.belvovio.watermark.internal.c.a.i.t.tiling.ItemPredicate;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.core.imaging.engine.formats.tiff.TiffTag;
import com.belvovio.watermark.internal.core.imaging.engine.formats.tiff.Brush;
import com.belvovio.watermark.internal.drawing.graphics.ImageSource;

import java.util.Iterator;

public class TiffTagBuilder {
    /**
     * Required non-null; the constructor also reads its default brush.
     */
    private ImageSource image;
    private ImageInfo options;
    /**
     * Filled by overridden hooks through getTags(); starts empty, and getTags returns this list
     * itself, so callers can change it.
     */
    private GenericList<TiffTag> tags;
    /**
     * Owned by this builder: the constructor copies the caller's brush into it rather than keeping
     * the caller's object.
     */
    private Brush pendingTags = new Brush();
    /**
     * Protected, so builders come from subclasses such as those TiffBuilderFactory chooses. A null
     * pendingTags throws NullPointerException at copyTo, after the image and options checks.
     */
    protected TiffTagBuilder(ImageSource image, ImageInfo options, Brush pendingTags)
    {
        if (image == null) {
            throw new NullArgumentException("imageToLoadPixelsFrom");
        }
        if (options == null) {
            throw new NullArgumentException("options");
        }
        this.image = image;
        this.options = options;
        pendingTags.copyTo(this.pendingTags);
        tags = new GenericList<TiffTag>();
        // Fallback: when the given brush holds nothing, the image's default brush is copied in
        // instead.
        if (this.pendingTags.isEmpty()) {
            image.getDefaultBrush().copyTo(this.pendingTags);
        }
    }

    public ImageInfo getOptions() {
        return options;
    }

    public Brush getPendingTags() {
        return pendingTags;
    }

    public GenericList<TiffTag> getTags() {
        return tags;
    }

    // merge: built tags first, then original tags without a built one of the same id;
    // otherwise original tags first, then built tags the options do not carry
    public GenericList<TiffTag> collectTags(boolean merge)
    {
        // A new list on each call; neither tags nor the options are changed here.
        GenericList<TiffTag> result = new GenericList<TiffTag>();
        TiffTag[] original = options.getAllTags();
        // Example: options carrying 256 and 258, built tags 258 and 262. With merge false the
        // result is the options' 256 and 258, then 262; the built 258 is dropped because
        // isTagPresent(258) is true. With merge true it is the built 258 and 262, then the
        // options' 256.
        if (!merge) {
            for (TiffTag t: original) {
                result.addItem(t);
            }
            Iterator<TiffTag> e = tags.iterator();
            try {
                while (e.hasNext()) {
                    final TiffTag t = (TiffTag)e.next();
                    if (!options.isTagPresent(t.getTagId())) {
                        result.addItem(t);
                    }
                }
            }
            finally {
                // Runs even if the loop throws, releasing the iterator when it is Disposable.
                if (TypeHelper.isInstance(e, Disposable.class)) {
                    ((Disposable)e).dispose();
                }
            }
        }
        else {
            Iterator<TiffTag> e = tags.iterator();
            try {
                while (e.hasNext()) {
                    result.addItem((TiffTag)e.next());
                }
            }
            finally {
                if (TypeHelper.isInstance(e, Disposable.class)) {
                    ((Disposable)e).dispose();
                }
            }
            for (TiffTag t: original) {
                // Held in a final one-element array so the anonymous predicate can read the
                // current id.
                final int[] tag = new int[] { t.getTagId() };
                // Rescans every built tag for each original tag, so the cost grows with the
                // product of the two counts.
                TiffTag[] added = (ArrayFilter.<TiffTag>filter(tags.toArray(new TiffTag[0]), new ItemPredicate() {
                    public boolean matchesTag(TiffTag tt)
                    {
                        return tt.getTagId() == tag[0];
                    }

                    @Override
                    public boolean matches(Object item) {
                        return this.matchesTag((TiffTag)item);
                    }

                }, TiffTag.class));
                // Null and empty filter results are both treated as no built tag with this id.
                if (null == added || added.length == 0) {
                    result.addItem(t);
                }
            }
        }
        return result;
    }

    /**
     * Every hook from here on is empty, so an id whose hook no subclass overrides adds no tag; the
     * applier's switch calls these by number.
     */
    public void handleTag254()
    {
    }
    public void handleTag255()
    {
    }


    public void handleTag256()
    {
    }


    public void handleTag257()
    {
    }


    /**
     * Overridden by BitsPerSampleBuilder.
     */
    public void handleTag258()
    {
    }


    public void handleTag259()
    {
    }


    /**
     * Overridden by PhotometricBuilder.
     */
    public void handleTag262()
    {
    }


    public void handleTag263()
    {
    }


    public void handleTag264()
    {
    }


    public void handleTag265()
    {
    }


    public void handleTag266()
    {
    }


    public void handleTag269()
    {
    }


    public void handleTag270()
    {
    }


    public void handleTag271()
    {
    }


    public void handleTag272()
    {
    }


    public void handleTag273()
    {
    }


    public void handleTag274()
    {
    }


    public void handleTag277()
    {
    }


    public void handleTag278()
    {
    }


    public void handleTag279()
    {
    }


    public void handleTag280()
    {
    }


    public void handleTag281()
    {
    }


    public void handleTag282()
    {
    }


    public void handleTag283()
    {
    }


    public void handleTag284()
    {
    }


    public void handleTag285()
    {
    }


    public void handleTag286()
    {
    }


    public void handleTag287()
    {
    }


    public void handleTag288()
    {
    }


    public void handleTag289()
    {
    }


    public void handleTag290()
    {
    }


    public void handleTag291()
    {
    }


    public void handleTag292()
    {
    }


    public void handleTag293()
    {
    }


    public void handleTag296()
    {
    }


    public void handleTag297()
    {
    }


    public void handleTag300()
    {
    }


    public void handleTag301()
    {
    }


    public void handleTag305()
    {
    }


    public void handleTag306()
    {
    }


    public void handleTag315()
    {
    }


    public void handleTag316()
    {
    }


    public void handleTag317()
    {
    }


    public void handleTag318()
    {
    }


    public void handleTag319()
    {
    }


    /**
     * Overridden by PhotometricBuilder, which also sets the output sample type there.
     */
    public void handleTag320()
    {
    }


    public void handleTag321()
    {
    }


    public void handleTag322()
    {
    }


    public void handleTag323()
    {
    }


    public void handleTag324()
    {
    }


    public void handleTag325()
    {
    }


    public void handleTag326()
    {
    }


    public void handleTag327()
    {
    }


    public void handleTag328()
    {
    }


    public void handleTag330()
    {
    }


    public void handleTag332()
    {
    }


    public void handleTag333()
    {
    }


    public void handleTag334()
    {
    }


    public void handleTag336()
    {
    }


    public void handleTag337()
    {
    }


    public void handleTag338()
    {
    }


    public void handleTag339()
    {
    }


    public void handleTag340()
    {
    }


    public void handleTag341()
    {
    }


    public void handleTag342()
    {
    }


    public void handleTag343()
    {
    }


    public void handleTag344()
    {
    }


    public void handleTag345()
    {
    }


    public void handleTag346()
    {
    }


    public void handleTag347()
    {
    }


    public void handleTag351()
    {
    }


    public void handleTag512()
    {
    }


    public void handleTag513()
    {
    }


    public void handleTag514()
    {
    }


    public void handleTag515()
    {
    }


    public void handleTag517()
    {
    }


    public void handleTag518()
    {
    }

    public void handleTag519()
    {
    }


    public void handleTag520()
    {
    }

    public void handleTag521()
    {
    }

    public void handleTag529()
    {
    }

    public void handleTag530()
    {
    }

    public void handleTag531()
    {
    }


    public void handleTag532()
    {
    }


    public void handleTag700()
    {
    }


    public void handleTag32781()
    {
    }


    public void handleTag32953()
    {
    }


    public void handleTag33432()
    {
    }


    public void handleTag34665()
    {
    }


    /**
     * Hook for the highest id the applier dispatches.
     */
    public void handleTag34675()
    {
    }

}
