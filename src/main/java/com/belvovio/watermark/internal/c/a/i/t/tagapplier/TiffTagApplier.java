/*
 * Drives a TiffTagBuilder through a list of TIFF tag ids, calling the builder's handleTagN hook
 * for each id. The ids come from a TagIdProvider, falling back to DefaultTagIdProvider when none
 * is given, and are visited in the order its getTagIds() iterates. When skipExisting is set, ids
 * that the passed options already report as present are skipped, so the builder only produces tags
 * the options lack. apply returns nothing, so whatever the hooks make stays in the builder,
 * readable for example through collectTags.
 */
package com.belvovio.watermark.internal.c.a.i.t.tagapplier;

import com.belvovio.watermark.internal.core.imaging.engine.formats.tiff.ImageInfo;
import com.belvovio.watermark.internal.core.imaging.engine.impl.Exceptions.NullArgumentException;
import com.belvovio.watermark.internal.core.imaging.engine.impl.tagids.DefaultTagIdProvider;
import com.belvovio.watermark.internal.core.imaging.engine.impl.tagids.TagIdProvider;
import com.belvovio.watermark.internal.c.a.i.t.tagbuilders.TiffTagBuilder;

import java.util.Iterator;

public class TiffTagApplier {
    /**
     * The initial value is always replaced by the constructor argument.
     */
    private boolean skipExisting = true;

    /**
     * Receives every hook call; required non-null.
     */
    private TiffTagBuilder builder;
    /**
     * Source of the ids to visit; never null after construction.
     */
    private TagIdProvider tagIds;
    /**
     * A null tagIds is allowed and replaced by a new DefaultTagIdProvider; a null builder throws
     * NullArgumentException before any field is set.
     */
    public TiffTagApplier(TiffTagBuilder builder, TagIdProvider tagIds, boolean skipExisting)
    {
        if (builder == null) {
            throw new NullArgumentException("builder");
        }
        this.skipExisting = skipExisting;
        this.builder = builder;
        this.tagIds = (tagIds != null) ? tagIds : new DefaultTagIdProvider();
    }

    /**
     * imageOptions is consulted only for the skip check; the hooks shown read the builder's own
     * getOptions(), so passing different options here changes which ids are skipped, not where
     * values come from. Calling apply twice on the same builder runs the hooks again;
     * BitsPerSampleBuilder, for instance, would then add a second BitsPerSample tag to its list.
     */
    public void apply(ImageInfo imageOptions)
    {
        if (imageOptions == null) {
            throw new NullArgumentException("imageOptions");
        }

        // Iteration follows the provider's order, which sets the order tags are added to the
        // builder's list and so the order collectTags(true) returns them in. An id the provider
        // lists twice is dispatched twice.
        Iterator<Integer> e = tagIds.getTagIds().iterator();
        while (e.hasNext()) {
            // Unboxing: a null element from the provider throws NullPointerException here.
            int tagId = e.next();
            // tags the options already carry are left as they are
            if (skipExisting && imageOptions.isTagPresent(tagId)) {
                // Example: with skipExisting true and 258 present in imageOptions, handleTag258 is
                // never called, so the builder's list holds no tag 258 and collectTags keeps only
                // the options' own 258.
                continue;
            }
            // Ids with no case here are ignored, as there is no default branch. Each case calls
            // the hook of the same number, which does nothing unless the builder's class overrides
            // it.
            switch (tagId) {
                // The cases are listed in ascending id order, but dispatch order is set by the
                // provider's iteration, not by this listing.
                case 254:
                    builder.handleTag254();
                    break;
                case 255:
                    builder.handleTag255();
                    break;
                case 256:
                    builder.handleTag256();
                    break;
                case 257:
                    builder.handleTag257();
                    break;
                // BitsPerSampleBuilder and its subclass PhotometricBuilder override this hook.
                case 258:
                    builder.handleTag258();
                    break;
                case 259:
                    builder.handleTag259();
                    break;
                // Overridden by PhotometricBuilder to write the Photometric tag.
                case 262:
                    builder.handleTag262();
                    break;
                case 263:
                    builder.handleTag263();
                    break;
                case 264:
                    builder.handleTag264();
                    break;
                case 265:
                    builder.handleTag265();
                    break;
                case 266:
                    builder.handleTag266();
                    break;
                case 269:
                    builder.handleTag269();
                    break;
                case 270:
                    builder.handleTag270();
                    break;
                case 271:
                    builder.handleTag271();
                    break;
                case 272:
                    builder.handleTag272();
                    break;
                case 273:
                    builder.handleTag273();
                    break;
                case 274:
                    builder.handleTag274();
                    break;
                case 277:
                    builder.handleTag277();
                    break;
                case 278:
                    builder.handleTag278();
                    break;
                case 279:
                    builder.handleTag279();
                    break;
                case 280:
                    builder.handleTag280();
                    break;
                case 281:
                    builder.handleTag281();
                    break;
                case 282:
                    builder.handleTag282();
                    break;
                case 283:
                    builder.handleTag283();
                    break;
                case 284:
                    builder.handleTag284();
                    break;
                case 285:
                    builder.handleTag285();
                    break;
                case 286:
                    builder.handleTag286();
                    break;
                case 287:
                    builder.handleTag287();
                    break;
                case 288:
                    builder.handleTag288();
                    break;
                case 289:
                    builder.handleTag289();
                    break;
                case 290:
                    builder.handleTag290();
                    break;
                case 291:
                    builder.handleTag291();
                    break;
                case 292:
                    builder.handleTag292();
                    break;
                case 293:
                    builder.handleTag293();
                    break;
                case 296:
                    builder.handleTag296();
                    break;
                case 297:
                    builder.handleTag297();
                    break;
                case 300:
                    builder.handleTag300();
                    break;
                case 301:
                    builder.handleTag301();
                    break;
                case 305:
                    builder.handleTag305();
                    break;
                case 306:
                    builder.handleTag306();
                    break;
                case 315:
                    builder.handleTag315();
                    break;
                case 316:
                    builder.handleTag316();
                    break;
                case 317:
                    builder.handleTag317();
                    break;
                case 318:
                    builder.handleTag318();
                    break;
                case 319:
                    builder.handleTag319();
                    break;
                // PhotometricBuilder's override also sets the output sample type from the source
                // BitsPerSample.
                case 320:
                    builder.handleTag320();
                    break;
                case 321:
                    builder.handleTag321();
                    break;
                case 322:
                    builder.handleTag322();
                    break;
                case 323:
                    builder.handleTag323();
                    break;
                case 324:
                    builder.handleTag324();
                    break;
                case 325:
                    builder.handleTag325();
                    break;
                case 326:
                    builder.handleTag326();
                    break;
                case 327:
                    builder.handleTag327();
                    break;
                case 328:
                    builder.handleTag328();
                    break;
                case 330:
                    builder.handleTag330();
                    break;
                case 332:
                    builder.handleTag332();
                    break;
                case 333:
                    builder.handleTag333();
                    break;
                case 334:
                    builder.handleTag334();
                    break;
                case 336:
                    builder.handleTag336();
                    break;
                case 337:
                    builder.handleTag337();
                    break;
                case 338:
                    builder.handleTag338();
                    break;
                case 339:
                    builder.handleTag339();
                    break;
                case 340:
                    builder.handleTag340();
                    break;
                case 341:
                    builder.handleTag341();
                    break;
                case 342:
                    builder.handleTag342();
                    break;
                case 343:
                    builder.handleTag343();
                    break;
                case 344:
                    builder.handleTag344();
                    break;
                case 345:
                    builder.handleTag345();
                    break;
                case 346:
                    builder.handleTag346();
                    break;
                case 347:
                    builder.handleTag347();
                    break;
                case 351:
                    builder.handleTag351();
                    break;
                case 512:
                    builder.handleTag512();
                    break;
                case 513:
                    builder.handleTag513();
                    break;
                case 514:
                    builder.handleTag514();
                    break;
                case 515:
                    builder.handleTag515();
                    break;
                case 517:
                    builder.handleTag517();
                    break;
                case 518:
                    builder.handleTag518();
                    break;
                case 519:
                    builder.handleTag519();
                    break;
                case 520:
                    builder.handleTag520();
                    break;
                case 521:
                    builder.handleTag521();
                    break;
                case 529:
                    builder.handleTag529();
                    break;
                case 530:
                    builder.handleTag530();
                    break;
                case 531:
                    builder.handleTag531();
                    break;
                case 532:
                    builder.handleTag532();
                    break;
                case 700:
                    builder.handleTag700();
                    break;
                case 32781:
                    builder.handleTag32781();
                    break;
                case 32953:
                    builder.handleTag32953();
                    break;
                case 33432:
                    builder.handleTag33432();
                    break;
                case 34665:
                    builder.handleTag34665();
                    break;
                // Last id in the switch; a provider id beyond or between the listed values, such
                // as 260, reaches no hook.
                case 34675:
                    builder.handleTag34675();
                    break;
            }
        }
    }

}
