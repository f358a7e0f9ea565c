/*
 * Reads a presentation from compound file storage into the document model held by the kK context.
 * load chooses a path from the stream names it finds. Storage with both encryption streams goes to
 * the context's dRd() handler, storage with a "Current User" stream gets a full parse, and
 * anything else is rejected. The full parse creates one yw load state per call and runs the
 * private loaders in a fixed sequence; each reads records through that state and writes into the
 * context. The static helpers rewind a stream and open it as compound storage to answer quick
 * questions without a full load.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.aAo;
import com.belvovio.watermark.internal.c.a.s.internal.binary.m;

import java.util.Iterator;

/**
 * An instance can serve several loads, but loadState is replaced each time load takes the parse
 * path, and every private loader reads it, so the loaders only work after load has created it.
 */
class PptBinaryLoader {
    /**
     * Target of every loader step; the constructor refuses null, so the helpers use it without
     * further checks.
     */
    private final kK context;
    /**
     * Parse state for the current load; null until load reaches the "Current User" branch, the
     * only place it is assigned, and every private loader dereferences it.
     */
    private yw loadState;

    /**
     * The field is assigned before the null check, yet a null argument still ends construction
     * with exceptions.e, so no usable instance holds a null context.
     */
    public PptBinaryLoader(kK context) {
        this.context = context;
        if (this.context == null) {
            throw new com.belvovio.watermark.internal.c.a.s.exceptions.e();
        }
    }

    /**
     * Encryption is tested first, so storage that has both encryption streams and also a "Current
     * User" stream takes the encrypted path. In the parse path, document properties are read
     * before the byte_() test so metadata is filled even when loading stops early, and
     * finishLoading and applyDocumentSettings run after every slide-creating step.
     */
    public final void load(com.belvovio.watermark.internal.c.a.s.internal.c0.o storage) {
        // Both encryption streams must be present; a storage with only one of them falls through
        // to the next test.
        if (storage.epe().if__3("EncryptedPackage") && storage.epe().if__3("EncryptionInfo")) {
            ((kR) this.context.dRd()).d(storage);
        } else if (storage.epe().if__3("Current User")) {
            // dl parses the storage with the context's load options from dUd(), which may be null;
            // the early-exit test below checks for that.
            com.belvovio.watermark.internal.c.a.s.internal.m8.dl docObject = new com.belvovio.watermark.internal.c.a.s.internal.m8.dl(storage, this.context.dUd());
            // A fresh load state for this call; every private loader below reaches the parsed
            // records through it.
            this.loadState = new yw(docObject, this.context);
            this.context.if__2 = 0;
            loadDocumentProperties();
            // When docObject.byte_() holds, loading ends after the properties: fh.b.do__2 receives
            // whether the options asked for properties only, and no slide, font or style is read.
            if (docObject.byte_()) {
                com.belvovio.watermark.internal.c.a.s.internal.fh.b.do__2(this.context.dUd() != null && this.context.dUd().getOnlyLoadDocumentProperties());
                return;
            }
            // From here on the order matters: loadEmbeddedImages installs its storage on the
            // context before loadSlides builds any slide, and comments, timings and header/footer
            // settings are read only after the slides exist.
            loadPresentationOptions();
            loadEmbeddedImages();
            loadSlides();
            loadSlideBackground();
            loadNotesMaster();
            loadComments();
            loadTimings();
            loadHeaderFooterSettings();
            loadCustomShows();
            // Target resolution inside finishLoading looks slides up in the context's slide list,
            // so it runs after all slide-creating steps above.
            finishLoading();
            applyDocumentSettings();
        } else {
            // Neither encryption streams nor a "Current User" stream: the storage is not one this
            // loader reads.
            throw new kE("Unknown file format.");
        }
    }

    /**
     * Rewinds the stream to offset 0 first, so the caller's read position is lost; returns true
     * only when both encryption streams exist. A RuntimeException raised while checking is
     * rethrown as kD with the original message and cause.
     */
    public static boolean isEncryptedPackage(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream) {
        boolean result = false;

        try {
            stream.seek(0L, 0);
            com.belvovio.watermark.internal.c.a.s.internal.c0.o storage = openCompoundFile(stream);
            if (storage.epe().if__3("EncryptedPackage") && storage.epe().if__3("EncryptionInfo")) {
                result = true;
            }
        } catch (RuntimeException ex) {
            throw new kD(ex.getMessage(), ex);
        }
        return result;
    }

    /**
     * Rewinds to offset 0, opens the storage and lets dl.e decide; failures are rethrown as kI,
     * unlike the kD used by the other static helpers.
     */
    public static boolean isPasswordProtected(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream) {
        boolean result = false;

        try {
            stream.seek(0L, 0);
            result = com.belvovio.watermark.internal.c.a.s.internal.m8.dl.e(openCompoundFile(stream));
        } catch (RuntimeException ex) {
            throw new kI(ex.getMessage(), ex);
        }
        return result;
    }

    /**
     * The three boolean arrays are handed to dl.a to be filled, the same one-element-array pattern
     * this class uses for out values elsewhere; the stream is rewound first and failures become
     * kD.
     */
    public static void loadDocumentFlags(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream, boolean[] containesHiddenSlides, boolean[] containsComments, boolean[] containsVfiElements) {
        try {
            stream.seek(0L, 0);
            com.belvovio.watermark.internal.c.a.s.internal.c0.o storage = openCompoundFile(stream);
            com.belvovio.watermark.internal.c.a.s.internal.m8.dl.a(storage, containesHiddenSlides, containsComments, containsVfiElements);
        } catch (RuntimeException ex) {
            throw new kD(ex.getMessage(), ex);
        }
    }

    /**
     * Opening errors of type c0.l become kE with the original message; any other RuntimeException
     * becomes kD with a fixed message. The same translation applies to callers checking a file and
     * to loadEmbeddedImages opening nested picture storage.
     */
    public static com.belvovio.watermark.internal.c.a.s.internal.c0.o openCompoundFile(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream) {
        try {
            return new com.belvovio.watermark.internal.c.a.s.internal.c0.o(stream);
        } catch (com.belvovio.watermark.internal.c.a.s.internal.c0.l ex) {
            throw new kE(ex.getMessage(), ex);
        } catch (RuntimeException ex) {
            throw new kD("Can't read MSCDFileSystem.", ex);
        }
    }

    // Returns the binary value stored under property id 24, if present.
    private byte[] readBinaryProperty(com.belvovio.watermark.internal.c.a.s.internal.na.o animationProperties) {
        // Stays null unless every level exists: fPF() present, ekx() non-null and non-empty, and
        // key 24 present. Example: a property set whose dictionary holds only keys 2 and 5 yields
        // null.
        byte[] animationBinary = null;
        if (animationProperties.fPF() != null) {
            if (animationProperties.fPF().ekx() != null && animationProperties.fPF().ekx().size() != 0) {
                if (animationProperties.fPF().ekx().containsKey(24L)) {
                    // The stored value is cast to m, and its for_() supplies the bytes returned.
                    m bin = (m) animationProperties.fPF().ekx().get_Item(24L);
                    animationBinary = bin.for_();
                }

                return animationBinary;
            } else {
                return animationBinary;
            }
        } else {
            return animationBinary;
        }
    }

    /**
     * Both property streams are optional: a missing stream leaves its set null, and LH is built
     * from whichever sets exist. Each stream is closed right after its set is parsed. The binary
     * that readBinaryProperty finds in the summary set goes to dUf().do__3, null when the property
     * is absent.
     */
    private void loadDocumentProperties() {
        com.belvovio.watermark.internal.c.a.s.internal.na.o documentPropsSet = null;
        if (this.loadState.int_() != null) {
            com.belvovio.watermark.internal.c.a.s.internal.fp.b documentPropsStream = new com.belvovio.watermark.internal.c.a.s.internal.fp.i(this.loadState.int_());
            documentPropsSet = new com.belvovio.watermark.internal.c.a.s.internal.na.o(documentPropsStream);
            documentPropsStream.close();
        }

        com.belvovio.watermark.internal.c.a.s.internal.na.o summaryInfoSet = null;
        if (this.loadState.new_() != null) {
            com.belvovio.watermark.internal.c.a.s.internal.fp.b summaryPropsStream = new com.belvovio.watermark.internal.c.a.s.internal.fp.i(this.loadState.new_());
            summaryInfoSet = new com.belvovio.watermark.internal.c.a.s.internal.na.o(summaryPropsStream);
            this.context.dUf().do__3(this.readBinaryProperty(summaryInfoSet));
            summaryPropsStream.close();
        }

        // The combined LH is stored in the load state and then copied into the context metadata.
        LH summaryProps = new LH(summaryInfoSet, documentPropsSet);
        this.loadState.a(summaryProps);

        copyDocumentProperties((be) this.context.dRp(), summaryProps);
    }

    /**
     * Fixed fields are copied one to one; four of them are converted first, three through eza()
     * and one through eyu(), and reach metadata through the overloaded a, b and c setters. Custom
     * properties follow by index from 0 to class_() - 1.
     */
    static void copyDocumentProperties(be metadata, LH _summary) {
        metadata.setAuthor(_summary.for_());
        metadata.setCategory(_summary.this_());
        metadata.setComments(_summary.new_());
        metadata.setCompany(_summary.long_());
        metadata.a(_summary.eSC().eza());
        metadata.setKeywords(_summary.int_());
        metadata.b(_summary.eEI().eza());
        metadata.setLastSavedBy(_summary.try_());
        metadata.c(_summary.fRj().eza());
        metadata.setManager(_summary.goto_());
        metadata.setNameOfApplication(_summary.void_());
        metadata.setRevisionNumber(_summary.catch_());
        metadata.setSubject(_summary.if__2());
        metadata.setApplicationTemplate(_summary.break_());
        metadata.setTitle(_summary.do__2());
        metadata.a(_summary.fRi().eyu());
        metadata.setHyperlinkBase(_summary.const_());

        // Custom properties are visited in index order; a name whose value fits none of the six
        // probes is skipped without an error.
        for (int i = 0; i < _summary.class_(); ++i) {
            String propName = _summary.if__4(i);
            boolean boolValue = false;
            int intValue = 0;
            com.belvovio.watermark.internal.c.a.s.internal.support.Z timeValue = new com.belvovio.watermark.internal.c.a.s.internal.support.Z();
            String stringValue = null;
            float floatValue = 0.0F;
            double doubleValue = 0.0;
            // Each custom property is tried against the supported value types in turn.
            boolean[] boolVal = new boolean[]{boolValue};
            // Type probes run in a fixed order, boolean, int, time, string, float, double, and the
            // first success wins, so a value readable as both int and float is stored as int. Each
            // probe writes through a one-element array that serves as an out parameter, read back
            // from index 0.
            boolean success = _summary.do__6(propName, boolVal);
            boolValue = boolVal[0];
            if (success) {
                metadata.setCustomPropertyValue(propName, boolValue);
            } else {
                int[] intVal = new int[]{intValue};
                success = _summary.do__5(propName, intVal);
                intValue = intVal[0];
                if (success) {
                    metadata.setCustomPropertyValue(propName, intValue);
                } else {
                    com.belvovio.watermark.internal.c.a.s.internal.support.Z[] dtVal = new com.belvovio.watermark.internal.c.a.s.internal.support.Z[]{timeValue};
                    // On success timeValue passes through eza() to metadata.a, the only custom
                    // property route that does not use setCustomPropertyValue.
                    success = _summary.a(propName, dtVal);
                    dtVal[0].w(timeValue);
                    if (success) {
                        metadata.a(propName, timeValue.eza());
                    } else {
                        String[] strVal = new String[]{stringValue};
                        success = _summary.do__9(propName, strVal);
                        stringValue = strVal[0];
                        if (success) {
                            metadata.setCustomPropertyValue(propName, stringValue);
                        } else {
                            float[] fltVal = new float[]{floatValue};
                            success = _summary.do__7(propName, fltVal);
                            floatValue = fltVal[0];
                            if (success) {
                                metadata.setCustomPropertyValue(propName, floatValue);
                            } else {
                                double[] dbVal = new double[]{doubleValue};
                                success = _summary.do__8(propName, dbVal);
                                doubleValue = dbVal[0];
                                if (success) {
                                    metadata.setCustomPropertyValue(propName, doubleValue);
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Throws when the main container from eiE() is missing and the presentation was opened for
     * properties only, pointing the caller at the load option. Otherwise seven loaders run in a
     * fixed order, and the fLL() record from the view info then goes to KI.a together with the
     * context's dHz().
     */
    private void loadPresentationOptions() {
        if (this.context == null) {
            throw new com.belvovio.watermark.internal.c.a.s.exceptions.e();
        } else if (this.loadState.eiE() == null && this.context.dRd().isOnlyDocumentPropertiesLoaded()) {
            throw new com.belvovio.watermark.internal.c.a.s.exceptions.o(com.belvovio.watermark.internal.c.a.s.internal.fe.c.do__31("Presentation.IsOnlyDocumentPropertiesLoaded is true ", "that mean only document properties of this presentation are loaded. ", "Check Presentation.LoadOptions.OnlyLoadDocumentProperties property value."));
        } else {
            this.loadPresentationSettings();
            this.loadViewProperties();
            this.loadSlideIds();
            this.loadNotesSlides();
            this.loadFonts();
            this.loadMasterStyles();
            this.loadMacros();
            KI.a(this.context.dHz(), this.loadState.eiE().fJf().fLL());
        }
    }

    /**
     * The last view comes from eiC().fLw(), a different container from the view info in fJf().
     * Each optional view record is copied only when present; when fLQ() is absent, dSk() gets
     * variable scale switched on as its default.
     */
    private void loadViewProperties() {
        iQ viewProperties = this.context.dRv();
        com.belvovio.watermark.internal.c.a.s.internal.m8.dI documentViewInfo = this.loadState.eiE().fJf();
        viewProperties.setLastView(wJ.void_(this.loadState.eiC().fLw().case_()));
        if (documentViewInfo.fLM() != null) {
            sZ.a(documentViewInfo.fLM().fJL(), ((mu) viewProperties).dWs());
        }
        if (documentViewInfo.fLP() != null) {
            JM.a(documentViewInfo.fLP().fMp(), viewProperties.dSj());
        }
        if (documentViewInfo.fLQ() != null) {
            JM.a(documentViewInfo.fLQ().fMp(), viewProperties.dSk());
        } else {
            viewProperties.dSk().setVariableScale(true);
        }

    }

    /**
     * Copies the settings record onto context objects: the two wJ.a overloads take dRg() cast to
     * lz and dRh() cast to jM.
     */
    private void loadPresentationSettings() {
        com.belvovio.watermark.internal.c.a.s.internal.m8.av settings = this.loadState.eiE().fIY();
        wJ.a(settings, (lz) this.context.dRg());
        wJ.a(settings, (jM) this.context.dRh());
        this.context.dUe().if__2(settings.catch_());
        // Masked to 16 unsigned bits: a stored value of -1 becomes 65535 rather than a negative
        // slide number.
        this.context.setFirstSlideNumber(settings.long_() & 0xffff);
        // The context flag is the inverse of settings.break_(): true in the record stores false.
        this.context.dUe().do__4(!settings.break_());
        this.context.dUf().for_(settings.class_());
    }

    /**
     * Runs only when eiD().for_() holds and fKe() exists. Each bu child points, through char_(),
     * to a record fetched by eiD().el; entries whose record is missing add no id, so the id array
     * can be shorter than the child list. Example: three children whose second lookup returns null
     * give two ids.
     */
    private void loadSlideIds() {
        try {
            if (this.loadState.eiD().for_()) {
                com.belvovio.watermark.internal.chart.layout.Collections.Generic.m ids = new com.belvovio.watermark.internal.chart.layout.Collections.Generic.m<>();
                com.belvovio.watermark.internal.c.a.s.internal.m8.bZ document = this.loadState.eiE().fJd().fKz();
                if (document != null && document.fKe() != null) {
                    com.belvovio.watermark.internal.c.a.s.internal.m8.bI rec = document.fKe();
                    short count = rec.default_();
                    if (rec.dZx().size() != count) {
                    }

                    for (int i = 0; i < rec.dZx().size(); ++i) {
                        // Children that m7.g.do__2 does not return as bu are skipped by the null
                        // check below.
                        com.belvovio.watermark.internal.c.a.s.internal.m8.bu loStruct = com.belvovio.watermark.internal.c.a.s.internal.m7.g.do__2(rec.dZx().get_Item(i), com.belvovio.watermark.internal.c.a.s.internal.m8.bu.class);
                        try {
                            if (loStruct != null) {
                                long extent = loStruct.char_();
                                loStruct.byte_();
                                // The extent is masked to its low 32 bits before the lookup, so it
                                // is treated as unsigned.
                                com.belvovio.watermark.internal.c.a.s.internal.m8.bK newRec = com.belvovio.watermark.internal.c.a.s.internal.m7.g.do__2(this.loadState.eiD().el(extent & 0xffffffffL), com.belvovio.watermark.internal.c.a.s.internal.m8.bK.class);
                                if (newRec != null) {
                                    // The fetched record receives the same char_() value that was
                                    // used to find it.
                                    newRec.long_ = loStruct.char_();
                                    ids.addItem(new com.belvovio.watermark.internal.c.a.s.internal.fe.ah(loStruct.new_()));
                                    // The value set is do__3() plus 8, masked to 32 bits after the
                                    // addition because + binds tighter than &: a do__3() of 100
                                    // gives 108.
                                    loStruct.do__6(newRec.do__3() + 8 & 0xffffffffL);
                                    // RG is built with second argument 0 here, unlike 1 in
                                    // loadNotesSlides, and then reads loStruct through a.
                                    RG newRaw = new RG(newRec, 0, this.loadState);
                                    newRaw.a(loStruct);
                                    // For records that are not bP, the guid just added is compared
                                    // with the record's eaL() through ah.a, and the result, with a
                                    // message quoting both guids, goes to ax.do__18.
                                    if (!com.belvovio.watermark.internal.c.a.s.internal.m7.g.if__2(newRec, com.belvovio.watermark.internal.c.a.s.internal.m8.bP.class)) {
                                        com.belvovio.watermark.internal.c.a.s.internal.na.ax.do__18(com.belvovio.watermark.internal.c.a.s.internal.fe.ah.a((com.belvovio.watermark.internal.c.a.s.internal.fe.ah) ids.get_Item(ids.size() - 1), newRec.eaL()), com.belvovio.watermark.internal.c.a.s.internal.fe.c.do__31("Guid: ", ((com.belvovio.watermark.internal.c.a.s.internal.fe.ah) ids.get_Item(ids.size() - 1)).toString(), " != Guid: ", newRec.goto_().toString()));
                                    }
                                }
                            }
                        } catch (RuntimeException ex) {
                            // Keeps one bad entry from ending the loop; its exception goes to
                            // ax.do__20 rather than leaving this method directly.
                            com.belvovio.watermark.internal.c.a.s.internal.na.ax.do__20(ex);
                        }
                    }

                    // Stored even when no entry produced an id, as long as fKe() exists.
                    this.loadState.a((com.belvovio.watermark.internal.c.a.s.internal.fe.ah[]) ids.toArray(new com.belvovio.watermark.internal.c.a.s.internal.fe.ah[0]));
                }
            }
        } catch (RuntimeException ex) {
            com.belvovio.watermark.internal.c.a.s.internal.na.ax.do__20(ex);
        }

    }

    /**
     * Walks the chain fLL, fIe, fLh and stops without error at the first missing link. Each entry
     * is wrapped in an RG with second argument 1; the object is not kept, so any effect comes from
     * its constructor.
     */
    private void loadNotesSlides() {
        com.belvovio.watermark.internal.c.a.s.internal.m8.a slides = this.loadState.eiE().fJf().fLL();
        if (slides != null) {
            com.belvovio.watermark.internal.c.a.s.internal.m8.cY notesSlides = slides.fIe();
            if (notesSlides != null) {
                com.belvovio.watermark.internal.c.a.s.internal.path.P notesSlideList = notesSlides.fLh();
                if (notesSlideList != null) {
                    for (com.belvovio.watermark.internal.c.a.s.internal.m8.bp namedShows : notesSlideList.fIl()) {
                        new RG((com.belvovio.watermark.internal.c.a.s.internal.m8.bK) namedShows.fJA(), 1, this.loadState);
                    }
                }
            }
        }

    }

    /**
     * Font records arrive as one flat child list: aK entries carry names that bG reads, and an aI
     * entry carries data for the aK before it. kd keeps the latest aK so each aI is paired with
     * that entry.
     */
    private void loadFonts() {
        com.belvovio.watermark.internal.c.a.s.internal.m8.aH fontCollection = this.loadState.eiE().fJb().fJC();
        Pq cache = OK.a(this.loadState);
        MO embeddedFonts = new MO();
        this.loadState.dMp().dUd();
        boolean fontDataLoaded = false;
        com.belvovio.watermark.internal.c.a.s.internal.m8.aK kd = null;
        // Counts aK entries only: the first gets 0, the next 1, and so on, and the number is
        // passed to the cache with each substitute.
        int index = 0;

        for (int i = 0; i < fontCollection.dZx().size(); ++i) {
            if (com.belvovio.watermark.internal.c.a.s.internal.m7.g.if__2(fontCollection.dZx().get_Item(i), com.belvovio.watermark.internal.c.a.s.internal.m8.aK.class)) {
                kd = (com.belvovio.watermark.internal.c.a.s.internal.m8.aK) fontCollection.dZx().get_Item(i);
                bG subst = new bG(kd);
                // The substitute's name passes through fe.c.for_ before Pq.do__4 turns it into the
                // cache key.
                subst.do__2(com.belvovio.watermark.internal.c.a.s.internal.fe.c.for_(subst.getFontName()));
                cache.a(Pq.do__4(subst.getFontName()), subst, true, new com.belvovio.watermark.internal.c.a.s.internal.fe.m<Integer>(Integer.valueOf(index++)));
            } else if (com.belvovio.watermark.internal.c.a.s.internal.m7.g.if__2(fontCollection.dZx().get_Item(i), com.belvovio.watermark.internal.c.a.s.internal.m8.aI.class)) {
                // An aI that comes before any aK leaves kd null; fh.b.do__2 receives that
                // condition.
                com.belvovio.watermark.internal.c.a.s.internal.fh.b.do__2(kd != null);
                // Overwritten on every aI, so only the last data entry decides whether int_() runs
                // below. Example: one entry that loads followed by one that fails leaves it false.
                fontDataLoaded = this.loadFontEntry(embeddedFonts, (com.belvovio.watermark.internal.c.a.s.internal.m8.aI) fontCollection.dZx().get_Item(i), kd);
            }
        }

        if (fontDataLoaded) {
            embeddedFonts.int_();
        }

        // The collected fonts are handed to the context only when at least one was added.
        if (embeddedFonts.do__2() > 0) {
            this.loadState.dMp().dUh().a(embeddedFonts);
        }

    }

    /**
     * Returns false when the data does not parse as an eK font, leaving embeddedFonts unchanged.
     * The name is kd.int_() unless fe.c.if__2 holds for it, in which case ttf.byte_() is used.
     * kd.else_() is widened as an unsigned byte (0xff gives 255), ttf.goto_() is halved, and any
     * nonzero kd.try_() byte becomes true.
     */
    private boolean loadFontEntry(MO embeddedFonts, com.belvovio.watermark.internal.c.a.s.internal.m8.aI entry, com.belvovio.watermark.internal.c.a.s.internal.m8.aK kd) {
        com.belvovio.watermark.internal.c.a.s.internal.at.eK ttf = com.belvovio.watermark.internal.c.a.s.internal.m7.g.do__2(this.loadFont(entry.for__3()), com.belvovio.watermark.internal.c.a.s.internal.at.eK.class);
        if (ttf == null) {
            return false;
        } else {
            String staticName = com.belvovio.watermark.internal.c.a.s.internal.fe.c.if__2(kd.int_()) ? ttf.byte_() : kd.int_();
            embeddedFonts.a(staticName, kd.new_(), ttf.ena().eou().final_(), kd.else_() & 0xff, this.shiftRightOne(ttf.goto_()), entry.for__3(), (kd.try_() & 0xff) != 0, this.loadState.dMp().dUd());
            return true;
        }
    }

    /**
     * Wraps the raw bytes with id 0 and the tag "fntdata" and parses them through ao.b. A failure
     * of type am is reported through the options' do__2 with level argument 1 when options exist
     * and yields null, which loadFontEntry counts as not loaded; other exceptions propagate.
     */
    private com.belvovio.watermark.internal.c.a.s.internal.at.ao loadFont(byte[] data) {
        jw opt = this.loadState.dMp().dUd();
        com.belvovio.watermark.internal.c.a.s.internal.at.au fontDefinition = new com.belvovio.watermark.internal.c.a.s.internal.at.au(0, "fntdata", new com.belvovio.watermark.internal.c.a.s.internal.at.gR(data));

        try {
            return com.belvovio.watermark.internal.c.a.s.internal.at.ao.b(fontDefinition);
        } catch (com.belvovio.watermark.internal.c.a.s.internal.at.am ex) {
            if (opt != null) {
                opt.do__2(com.belvovio.watermark.internal.c.a.s.internal.fe.c.do__10("Font could not be loaded: {0}", ex.getMessage()), 1);
            }

            return null;
        }
    }

    /**
     * Arithmetic shift, rounding toward negative infinity: 700 gives 350, 7 gives 3 and -3 gives
     * -2.
     */
    private int shiftRightOne(int value) {
        return value >> 1;
    }

    /**
     * Builds paragraph styles for nine indices, skipping 3. Only index 4 reads the document's
     * fJH() record, falling back to a fresh eD(4) when it is missing; other indices always use a
     * fresh eD(i). Only the index 4 result is applied to the context's paragraph properties; the
     * rest are created and dropped, so their effect is whatever nN's constructor does.
     */
    private void loadMasterStyles() {
        ma paraProps = (ma) this.context.dRn();

        for (int i = 0; i < 9; ++i) {
            if (i != 3) {
                com.belvovio.watermark.internal.c.a.s.internal.m8.eD src = null;
                if (i == 4) {
                    src = this.loadState.eiE().fJb().fJH();
                }

                if (src == null) {
                    src = new com.belvovio.watermark.internal.c.a.s.internal.m8.eD(i);
                }

                nN paraStyles = new nN(src, this.loadState);
                if (i == 4) {
                    paraStyles.a(paraProps);
                    paraStyles.do__2();
                    paraStyles.if__2();
                }
            }
        }

        // Missing default records are replaced by new ones set up through int_(), so nR.a below
        // always receives records to read.
        com.belvovio.watermark.internal.c.a.s.internal.m8.eW defTextStyle = this.loadState.eiE().fJb().fJD();
        if (defTextStyle == null) {
            defTextStyle = new com.belvovio.watermark.internal.c.a.s.internal.m8.eW();
            defTextStyle.int_();
        }

        com.belvovio.watermark.internal.c.a.s.internal.m8.eH defaultStyle = this.loadState.eiE().fJb().fJE();
        if (defaultStyle == null) {
            defaultStyle = new com.belvovio.watermark.internal.c.a.s.internal.m8.eH();
            defaultStyle.int_();
        }

        nR.a(paraProps, 0, defaultStyle.fMG(), null, defTextStyle.fMr(), this.loadState);

        com.belvovio.watermark.internal.c.a.s.internal.m8.fv custContainer = this.loadState.eiE().fJb().fJG();
        if (custContainer != null) {
            com.belvovio.watermark.internal.c.a.s.internal.m8.fu defaultStyleRec = custContainer.fMg();
            hf fontInfo = this.context.dRn().dRW().dQO();
            // The language id is set only when the optional dWR() value is present, as reported by
            // if__2; do__2 then supplies the value.
            if (defaultStyleRec.dWR().if__2()) {
                fontInfo.setLanguageId(Ep.do__2((Integer) defaultStyleRec.dWR().do__2()));
            }

            // The alternative language is set only when present and its low 16 bits are nonzero:
            // 0x10000 is skipped, 5 is used.
            if (defaultStyleRec.eyw().if__2() && (((Integer) defaultStyleRec.eyw().do__2()).intValue() & 0xffff) != 0) {
                fontInfo.setAlternativeLanguageId(Ep.do__2((Integer) defaultStyleRec.eyw().do__2()));
            }
        }

    }

    /**
     * Returns early when there is no macro data or its parsed content has no fOC() record.
     * Otherwise the record's fOK() is registered on ecK() before ED is built over that same ecK(),
     * and ED.a then receives the context's eeG().
     */
    private void loadMacros() {
        com.belvovio.watermark.internal.c.a.s.internal.m8.dL macrosData = this.loadState.eiE().fJn();
        if (macrosData == null) {
            return;
        }

        com.belvovio.watermark.internal.c.a.s.internal.m9.W macrosContent = new com.belvovio.watermark.internal.c.a.s.internal.m9.W(new com.belvovio.watermark.internal.c.a.s.internal.fp.i(macrosData.int_()));
        if (macrosContent.fOC() == null) {
            return;
        }

        com.belvovio.watermark.internal.c.a.s.internal.m9.bc record = macrosContent.fOC();
        this.loadState.ecK().a(record.fOK());
        ED loader = new ED(record, this.loadState.ecK());
        loader.a(this.context.dUe().eeG());
    }

    /**
     * Pairs each ag show, in order, with the entry at the same position in showList, counting only
     * children that are ag. A show with three children whose third is gM gets that gM updated; a
     * show with exactly two gets a new gM with the list value and 3; other shapes are left as they
     * are but still use up a position. Example: shows with 2, 5 and 3 children use list entries 0,
     * 1 and 2.
     */
    private void loadCustomShows() {
        com.belvovio.watermark.internal.c.a.s.internal.m8.ao shows = this.loadState.eiE().fIZ();
        com.belvovio.watermark.internal.c.a.s.internal.na.ao showList = this.loadState.ecL().fRk();
        if (shows != null && showList != null) {
            int showIndex = 0;

            for (int i = 0; i < shows.dZx().size(); ++i) {
                com.belvovio.watermark.internal.c.a.s.internal.m8.ag show = com.belvovio.watermark.internal.c.a.s.internal.m7.g.do__2(shows.dZx().get_Item(i), com.belvovio.watermark.internal.c.a.s.internal.m8.ag.class);
                if (show != null) {
                    // The size check on showList keeps extra shows from reading past its end; such
                    // shows are left unchanged.
                    if (show.dZx().size() == 3 && com.belvovio.watermark.internal.c.a.s.internal.m7.g.if__2(show.dZx().get_Item(2), com.belvovio.watermark.internal.c.a.s.internal.m8.gM.class) && showList.dKX().size() > showIndex) {
                        ((com.belvovio.watermark.internal.c.a.s.internal.m8.gM) show.dZx().get_Item(2)).do__2(((com.belvovio.watermark.internal.c.a.s.internal.na.af) showList.dKX().get_Item(showIndex)).if__2());
                    } else if (show.dZx().size() == 2 && showList.dKX().size() > showIndex) {
                        show.dZx().addItem(new com.belvovio.watermark.internal.c.a.s.internal.m8.gM(((com.belvovio.watermark.internal.c.a.s.internal.na.af) showList.dKX().get_Item(showIndex)).if__2(), (short) 3));
                    }

                    ++showIndex;
                }
            }
        }

        // Second pass: each ecK().ebi() entry maps a slide position to a list of items, and every
        // item is attached to the slide at that position through dPE().d.
        Iterator iterator = this.loadState.ecK().ebi().dKA();

        try {
            while (iterator.hasNext()) {
                com.belvovio.watermark.internal.chart.layout.Collections.Generic.j entry = (com.belvovio.watermark.internal.chart.layout.Collections.Generic.j) iterator.next();
                // Example: with four slides, keys 4 and above are skipped and keys 0 to 3 are
                // used.
                if (((Integer) entry.getKey()).intValue() >= this.loadState.dMp().dRe().size()) {
                    continue;
                }

                hQ slide = this.loadState.dMp().dRe().El((Integer) entry.getKey());
                Iterator entryIterator = ((com.belvovio.watermark.internal.chart.layout.Collections.Generic.m) entry.getValue()).dKV();

                try {
                    while (entryIterator.hasNext()) {
                        cm numb = (cm) (fD) entryIterator.next();
                        numb.dPE().d(slide);
                    }
                } finally {
                    // Iterators are disposed only when they implement Disposable, and in finally
                    // so an exception inside the loop still releases them.
                    if (com.belvovio.watermark.internal.c.a.s.internal.m7.g.do__3(entryIterator, com.belvovio.watermark.internal.system.Disposable.class)) {
                        ((com.belvovio.watermark.internal.system.Disposable) entryIterator).dispose();
                    }

                }
            }
        } finally {
            if (com.belvovio.watermark.internal.c.a.s.internal.m7.g.do__3(iterator, com.belvovio.watermark.internal.system.Disposable.class)) {
                ((com.belvovio.watermark.internal.system.Disposable) iterator).dispose();
            }

        }

    }

    /**
     * The id comes from the settings' else_(); when eiC().em finds nothing, the method leaves the
     * context untouched. Otherwise a fresh em record gets that id, 1 through if__3 and the eiH()
     * data, and is wrapped in zh and handed to tc.a.
     */
    private void loadSlideBackground() {
        long id = this.loadState.eiE().fIY().else_();
        com.belvovio.watermark.internal.c.a.s.internal.m8.bG bg = (com.belvovio.watermark.internal.c.a.s.internal.m8.bG) this.loadState.eiC().em(id);
        if (bg == null) {
            return;
        }

        com.belvovio.watermark.internal.c.a.s.internal.m8.em slideCont = new com.belvovio.watermark.internal.c.a.s.internal.m8.em(null);
        slideCont.do__2(id);
        slideCont.if__3(1L);
        slideCont.c(this.loadState.eiH());
        tc.a(new zh(slideCont, this.loadState));
    }

    /**
     * Same pattern as loadSlideBackground, but with the goto_() id, 2 through if__3 and Rf.a as
     * the receiver.
     */
    private void loadNotesMaster() {
        long id = this.loadState.eiE().fIY().goto_();
        com.belvovio.watermark.internal.c.a.s.internal.m8.aT bg = (com.belvovio.watermark.internal.c.a.s.internal.m8.aT) this.loadState.eiC().em(id);
        if (bg == null) {
            return;
        }

        com.belvovio.watermark.internal.c.a.s.internal.m8.em slideCont = new com.belvovio.watermark.internal.c.a.s.internal.m8.em(null);
        slideCont.do__2(id);
        slideCont.if__3(2L);
        slideCont.c(this.loadState.eiH());
        Rf.a(new zh(slideCont, this.loadState));
    }

    /**
     * In each group from ecP(), key -1 marks the main master. When a group lacks it, the first
     * item of dLn() is registered under -1 as well, so it then appears under two keys. Example: a
     * map {5: A, 9: B} gains -1: A. The chosen master then receives the whole map through e.
     */
    private void linkSlideViews() {
        Iterator iterator = this.loadState.ecP().dLn().dGa();

        try {
            while (iterator.hasNext()) {
                yw.a slideLayout = (yw.a) iterator.next();
                zh mainMasterSlide;
                if (slideLayout.dVH().containsKey(-1)) {
                    mainMasterSlide = (zh) slideLayout.dVH().get_Item(-1);
                } else {
                    mainMasterSlide = (zh) slideLayout.dVH().dLn().get_Item(0);
                    slideLayout.dVH().addItem(Integer.valueOf(-1), mainMasterSlide);
                }

                mainMasterSlide.e(slideLayout.dVH());
            }
        } finally {
            if (com.belvovio.watermark.internal.c.a.s.internal.m7.g.do__3(iterator, com.belvovio.watermark.internal.system.Disposable.class)) {
                ((com.belvovio.watermark.internal.system.Disposable) iterator).dispose();
            }

        }

    }

    /**
     * Wraps every record of the fJe() list in a zh, links views, then sorts the slides by long_():
     * types 0 and 1 become masters, 3 layouts, 2 is ignored and any other value is reported
     * through fh.b.do__4. Masters then go through sl.a and layouts through SD.a, followed by SD.b
     * over the whole load state.
     */
    private void loadSlides() {
        com.belvovio.watermark.internal.chart.layout.Collections.Generic.m records = this.loadState.eiE().fJe().fMk().ecV();
        com.belvovio.watermark.internal.chart.layout.Collections.Generic.m slidesList = new com.belvovio.watermark.internal.chart.layout.Collections.Generic.m<>();
        Iterator iterator = records.dKV();

        try {
            while (iterator.hasNext()) {
                com.belvovio.watermark.internal.c.a.s.internal.m8.em rec = (com.belvovio.watermark.internal.c.a.s.internal.m8.em) iterator.next();
                zh currentSlide = new zh(rec, this.loadState);
                slidesList.addItem(currentSlide);
            }
        } finally {
            if (com.belvovio.watermark.internal.c.a.s.internal.m7.g.do__3(iterator, com.belvovio.watermark.internal.system.Disposable.class)) {
                ((com.belvovio.watermark.internal.system.Disposable) iterator).dispose();
            }

        }

        // Runs only after every record in the list has been wrapped in a zh.
        this.linkSlideViews();
        com.belvovio.watermark.internal.chart.layout.Collections.Generic.m slideMasters = new com.belvovio.watermark.internal.chart.layout.Collections.Generic.m<>();
        com.belvovio.watermark.internal.chart.layout.Collections.Generic.m slideLayouts = new com.belvovio.watermark.internal.chart.layout.Collections.Generic.m<>();
        iterator = slidesList.dKV();

        try {
            while (iterator.hasNext()) {
                zh slide = (zh) iterator.next();
                slide.int_();
                switch (slide.long_()) {
                    case 0:
                    case 1:
                        slideMasters.addItem(slide);
                        break;
                    case 2:
                        break;
                    case 3:
                        slideLayouts.addItem(slide);
                        break;
                    default:
                        com.belvovio.watermark.internal.c.a.s.internal.fh.b.do__4("The MasterSlideList contains slides of other type");
                        break;
                }
            }
        } finally {
            if (com.belvovio.watermark.internal.c.a.s.internal.m7.g.do__3(iterator, com.belvovio.watermark.internal.system.Disposable.class)) {
                ((com.belvovio.watermark.internal.system.Disposable) iterator).dispose();
            }

        }

        // The first slide of type 0 or 1, in list order, is handed to the load state; at least one
        // such slide is expected at this point.
        this.loadState.a((zh) slideMasters.get_Item(0));
        iterator = slideMasters.dKV();

        try {
            while (iterator.hasNext()) {
                zh master = (zh) iterator.next();
                sl.a(master);
            }
        } finally {
            if (com.belvovio.watermark.internal.c.a.s.internal.m7.g.do__3(iterator, com.belvovio.watermark.internal.system.Disposable.class)) {
                ((com.belvovio.watermark.internal.system.Disposable) iterator).dispose();
            }

        }

        iterator = slideLayouts.dKV();

        try {
            while (iterator.hasNext()) {
                zh layout = (zh) iterator.next();
                SD.a(layout);
            }
        } finally {
            if (com.belvovio.watermark.internal.c.a.s.internal.m7.g.do__3(iterator, com.belvovio.watermark.internal.system.Disposable.class)) {
                ((com.belvovio.watermark.internal.system.Disposable) iterator).dispose();
            }

        }

        // When the context already has slides, the dSW() value reached through the first one's
        // dQF() is stored with context.b.
        SD.b(this.loadState);
        if (this.context.dRj().size() > 0) {
            gr sd = ((jI) this.context.dRj().Eg(0).dQF()).dSW();
            this.context.b(sd);
        }

    }

    /**
     * Returns before touching dUe() when fJi() is missing; otherwise each record becomes a zh
     * passed to CH.a, and dUe().double_() runs once after all of them.
     */
    private void loadComments() {
        if (this.loadState.eiE().fJi() == null) {
            return;
        }

        Iterator iterator = this.loadState.eiE().fJi().fMk().ecV().dKV();

        try {
            while (iterator.hasNext()) {
                com.belvovio.watermark.internal.c.a.s.internal.m8.em rec = (com.belvovio.watermark.internal.c.a.s.internal.m8.em) iterator.next();
                CH.a(new zh(rec, this.loadState));
            }
        } finally {
            if (com.belvovio.watermark.internal.c.a.s.internal.m7.g.do__3(iterator, com.belvovio.watermark.internal.system.Disposable.class)) {
                ((com.belvovio.watermark.internal.system.Disposable) iterator).dispose();
            }

        }

        this.context.dUe().double_();
    }

    /**
     * Each record becomes a zh whose edu() is read as bF. An exception of type exceptions.f drops
     * only that record, while any other exception ends the loop after the iterator is disposed.
     */
    private void loadTimings() {
        if (this.loadState.eiE().fJj() == null) {
            return;
        }

        com.belvovio.watermark.internal.chart.layout.Collections.Generic.m records = this.loadState.eiE().fJj().fMk().ecV();
        if (records == null) {
            return;
        }

        Iterator iterator = records.dKV();

        try {
            while (iterator.hasNext()) {
                com.belvovio.watermark.internal.c.a.s.internal.m8.em rec = (com.belvovio.watermark.internal.c.a.s.internal.m8.em) iterator.next();

                try {
                    zh sld = new zh(rec, this.loadState);
                    com.belvovio.watermark.internal.c.a.s.internal.m8.bF timing = (com.belvovio.watermark.internal.c.a.s.internal.m8.bF) sld.edu();
                    // case_() is read as unsigned 32 bits, so only 0 is skipped: -1 becomes
                    // 4294967295 and the record is kept.
                    if ((timing.case_() & 0xffffffffL) < 1L) {
                        continue;
                    }

                    tg.a(sld);
                } catch (RuntimeException ex) {
                    if (!com.belvovio.watermark.internal.c.a.s.internal.m7.g.if__2(ex, com.belvovio.watermark.internal.c.a.s.exceptions.f.class)) {
                        throw ex;
                    }
                }
            }
        } finally {
            if (com.belvovio.watermark.internal.c.a.s.internal.m7.g.do__3(iterator, com.belvovio.watermark.internal.system.Disposable.class)) {
                ((com.belvovio.watermark.internal.system.Disposable) iterator).dispose();
            }

        }

    }

    /**
     * Only acts when the load state has a main master. do__3 receives true when int_() holds and
     * either case_() is false or the opt.int_() text does not satisfy fe.c.if__2. Example: int_()
     * true with case_() false gives true; with both true, the result depends on that text check.
     */
    private void applySlideOptions(yw docModel, com.belvovio.watermark.internal.c.a.s.internal.m8.aX opt) {
        zh masterSlide = docModel.ecR();
        if (masterSlide != null) {
            com.belvovio.watermark.internal.c.a.s.internal.m8.aW hdrFtrOptsAtom = opt.fIX();
            QB placeholder = ((jD) masterSlide.edv()).dSJ().dSR();
            placeholder.if__3(hdrFtrOptsAtom.byte_());
            placeholder.do__3(hdrFtrOptsAtom.int_() && (!hdrFtrOptsAtom.case_() || !com.belvovio.watermark.internal.c.a.s.internal.fe.c.if__2(opt.int_())));
            placeholder.int__2(hdrFtrOptsAtom.new_());
            placeholder.for__2(hdrFtrOptsAtom.try_());
        }

    }

    /**
     * Three sources feed this state. The fJg() options go to the master and, through reader.c, to
     * code 4 with the int_() text when int_() and case_() both hold, and to code 6 with the
     * byte_() text when byte_() holds. Notes slides then take their own options or inherit
     * visibility. Finally the fJh() options drive reader.a and reader.b and build an aAo.
     */
    private void loadHeaderFooterSettings() {
        kM reader = (kM) this.context.dRc();
        com.belvovio.watermark.internal.c.a.s.internal.m8.aX optHeaderFooter = this.loadState.eiE().fJg();
        if (optHeaderFooter != null) {
            com.belvovio.watermark.internal.c.a.s.internal.m8.aW info = optHeaderFooter.fIX();
            this.applySlideOptions(this.loadState, optHeaderFooter);
            if (info.int_() && info.case_()) {
                reader.c((byte) 4, optHeaderFooter.int_(), true);
            }

            if (info.byte_()) {
                reader.c((byte) 6, optHeaderFooter.byte_(), false);
            }
        }

        Iterator iterator = this.loadState.ecD().dKz().dKK();

        try {
            while (iterator.hasNext()) {
                zh notesSlide = (zh) iterator.next();
                // Only slides whose long_() is 4 are handled here; every other kind is skipped.
                if (notesSlide.long_() != 4) {
                    continue;
                }

                lt notesSlideHF = (lt) notesSlide.edv();
                com.belvovio.watermark.internal.c.a.s.internal.m8.aX notesOptionsAtom = ((com.belvovio.watermark.internal.c.a.s.internal.m8.eh) notesSlide.edt()).fJs();
                // A slide with its own options takes every setting from them and moves on without
                // looking at the document-level options.
                if (notesOptionsAtom != null) {
                    com.belvovio.watermark.internal.c.a.s.internal.m8.aW hdrFtrOptsAtom = notesOptionsAtom.fIX();
                    lv headerFooter = notesSlideHF.dVj();
                    headerFooter.setDateTimeVisibility(hdrFtrOptsAtom.int_());
                    if (hdrFtrOptsAtom.int_()) {
                        // case_() selects fixed text from the options; otherwise a field built by
                        // wJ.a from for__3() and the portion's language is added to the first
                        // portion of the first paragraph of the placeholder that aj(4) returns.
                        if (hdrFtrOptsAtom.case_()) {
                            headerFooter.setDateTimeText(notesOptionsAtom.int_());
                        } else {
                            v dateTimePlaceholder = com.belvovio.watermark.internal.c.a.s.internal.m7.g.do__2(notesSlideHF.aj((byte) 4), v.class);
                            if (dateTimePlaceholder != null) {
                                kw portion = (kw) dateTimePlaceholder.uc(com.belvovio.watermark.internal.c.a.s.internal.support.Z.eyW().public_()).dRT().Eh(0).dQL().Ei(0);
                                portion.addField(wJ.a(hdrFtrOptsAtom.for__3(), Ep.uC(portion.dQZ().getLanguageId()).eyw()));
                            }
                        }
                    }

                    headerFooter.setSlideNumberVisibility(hdrFtrOptsAtom.new_());
                    if (hdrFtrOptsAtom.new_()) {
                        // The text is throws_() plus one: a throws_() of 0 shows "1".
                        headerFooter.d_(com.belvovio.watermark.internal.c.a.s.internal.fe.g.if__3(notesSlide.throws_() + 1));
                    }

                    headerFooter.setFooterVisibility(hdrFtrOptsAtom.byte_());
                    if (hdrFtrOptsAtom.byte_()) {
                        headerFooter.setFooterText(notesOptionsAtom.byte_());
                    }
                    continue;
                }

                // Without its own options, a slide only has visibility switched on by
                // document-level flags; a clear flag leaves its dVk() value as it was.
                if (optHeaderFooter != null) {
                    com.belvovio.watermark.internal.c.a.s.internal.m8.aW hdrFtrOptsAtom = optHeaderFooter.fIX();
                    if (hdrFtrOptsAtom.int_()) {
                        notesSlideHF.dVk().setDateTimeVisibility(true);
                    }

                    if (hdrFtrOptsAtom.new_()) {
                        notesSlideHF.dVk().setSlideNumberVisibility(true);
                    }

                    if (hdrFtrOptsAtom.byte_()) {
                        notesSlideHF.dVk().setFooterVisibility(true);
                    }
                }
            }
        } finally {
            if (com.belvovio.watermark.internal.c.a.s.internal.m7.g.do__3(iterator, com.belvovio.watermark.internal.system.Disposable.class)) {
                ((com.belvovio.watermark.internal.system.Disposable) iterator).dispose();
            }

        }

        com.belvovio.watermark.internal.c.a.s.internal.m8.aX optionsAtom = this.loadState.eiE().fJh();
        if (optionsAtom != null) {
            com.belvovio.watermark.internal.c.a.s.internal.m8.aW hdrFtrOptsAtom = optionsAtom.fIX();
            // Nothing in this section runs unless both the fJh() options and the dQx() accessor
            // exist.
            jC accessor = (jC) this.context.dRk().dQx();
            if (accessor != null) {
                aAo headerFooter = new aAo();
                // For each flag, a set flag calls reader.a with its code, followed by reader.b
                // with the text, which for code 4 happens only when case_() also holds; a clear
                // flag switches the matching part of headerFooter off.
                if (hdrFtrOptsAtom.try_()) {
                    reader.a((byte) 7, true, true);
                    reader.b((byte) 7, optionsAtom.try_(), false);
                } else {
                    headerFooter.if__2(false);
                }

                if (hdrFtrOptsAtom.int_()) {
                    reader.a((byte) 4, true, true);
                    if (hdrFtrOptsAtom.case_()) {
                        reader.b((byte) 4, optionsAtom.int_(), true);
                    }
                } else {
                    headerFooter.int_(false);
                }

                if (hdrFtrOptsAtom.byte_()) {
                    reader.a((byte) 6, true, true);
                    reader.b((byte) 6, optionsAtom.byte_(), false);
                } else {
                    headerFooter.for_(false);
                }

                // Code 5 is enabled when new_() holds, or when no slide in the context returns
                // non-null from dRJ().dQJ(). Example: new_() false with one slide whose dQJ() is
                // non-null leaves code 5 untouched.
                if (!hdrFtrOptsAtom.new_()) {
                    boolean hasCollection = false;

                    for (int i = 0; i < this.context.dRe().size(); ++i) {
                        if (this.context.dRe().El(i).dRJ().dQJ() != null) {
                            hasCollection = true;
                            break;
                        }
                    }

                    if (!hasCollection) {
                        reader.a((byte) 5, true, true);
                    }
                } else {
                    reader.a((byte) 5, true, true);
                }

                // headerFooter is applied only when at least one flag is set; with all four clear
                // it is built and discarded.
                if (hdrFtrOptsAtom.try_() || hdrFtrOptsAtom.int_() || hdrFtrOptsAtom.byte_() || hdrFtrOptsAtom.new_()) {
                    accessor.dSH().a(headerFooter);
                }
            }
        }
    }

    /**
     * Runs only when fLS() exists and the record found by its id is a path.U. Its bytes are opened
     * as nested compound storage, installed on the context as nb.as and mo objects, and the raw
     * bytes and mo's dWl() go to dUe(). The memory stream is disposed in finally, even when
     * openCompoundFile throws kE or kD.
     */
    private void loadEmbeddedImages() {
        if (this.loadState.eiE().fJf().fLS() != null) {
            kK factory = this.loadState.dMp();
            com.belvovio.watermark.internal.c.a.s.internal.path.U binary = com.belvovio.watermark.internal.c.a.s.internal.m7.g.do__2(this.loadState.eiC().em(this.loadState.eiE().fJf().fLS().fNL().for_()), com.belvovio.watermark.internal.c.a.s.internal.path.U.class);
            if (binary != null) {
                com.belvovio.watermark.internal.c.a.s.internal.fp.i ms = new com.belvovio.watermark.internal.c.a.s.internal.fp.i(binary.new_());

                try {
                    com.belvovio.watermark.internal.c.a.s.internal.c0.o mscdFileSystem = openCompoundFile(ms);
                    factory.a(new com.belvovio.watermark.internal.c.a.s.internal.nb.as(mscdFileSystem));
                    factory.a(new mo(factory.dUc()));
                    factory.dUe().if__4(binary.new_());
                    factory.dUe().b(((mo) factory.dRt()).dWl());
                } finally {
                    if (ms != null) {
                        ms.dispose();
                    }

                }
            }
        }

    }

    /**
     * Forwards records from the eiC() document container to the context's dUf() object through
     * overloads of a and b. fIY(), fJb() and fJd().fKz() are read without null checks, while
     * fJc(), fJf(), fLL() and each of fLL's four children are checked first, so missing optional
     * parts are simply not forwarded.
     */
    private void applyDocumentSettings() {
        zV events = this.context.dUf();
        com.belvovio.watermark.internal.c.a.s.internal.m8.ba docContainer = this.loadState.eiC().fLu();
        events.c(docContainer.fIY().ezo().ehj());
        events.do__2(docContainer.fIY().void_());
        events.if__2(docContainer.fIY().catch_());
        events.for_(docContainer.fIY().class_());
        events.a(docContainer.fJb().fJB());
        events.a(docContainer.fJb().fJF());
        if (docContainer.fJc() != null) {
            events.a(docContainer.fJc().fMb());
        }

        events.a(docContainer.fJd().fKz().fKf());
        events.a(docContainer.fJd().fKz().fKg());
        events.a(docContainer.fJd().fKz().fKh());
        events.a(docContainer.fJd().fKz().fKi());
        if (docContainer.fJf() != null) {
            events.a(docContainer.fJf().fLM());
            events.a(docContainer.fJf().fLN());
            events.a(docContainer.fJf().fLO());
            events.a(docContainer.fJf().fLP());
            events.b(docContainer.fJf().fLQ());
            events.a(docContainer.fJf().fLR());
        }

        if (docContainer.fJf() != null && docContainer.fJf().fLL() != null) {
            if (docContainer.fJf().fLL().fIe() != null) {
                events.a(docContainer.fJf().fLL().fIe().fLi());
                events.a(docContainer.fJf().fLL().fIe().fLj());
                events.a(docContainer.fJf().fLL().fIe().fLl());
                events.a(docContainer.fJf().fLL().fIe().fLm());
                events.a(docContainer.fJf().fLL().fIe().fLn());
                events.a(docContainer.fJf().fLL().fIe().fLo());
                events.a(docContainer.fJf().fLL().fIe().fLp());
                events.a(docContainer.fJf().fLL().fIe().fLq());
            }

            if (docContainer.fJf().fLL().fIf() != null) {
                // The fIf() record itself goes to eey().a before its individual fields are
                // forwarded.
                events.eey().a(docContainer.fJf().fLL().fIf());
                events.a(docContainer.fJf().fLL().fIf().fKE());
                events.a(docContainer.fJf().fLL().fIf().fKF());
                events.a(docContainer.fJf().fLL().fIf().fKG());
                events.a(docContainer.fJf().fLL().fIf().fKH());
                events.a(docContainer.fJf().fLL().fIf().fKI());
                events.a(docContainer.fJf().fLL().fIf().fKJ());
                events.b(docContainer.fJf().fLL().fIf().fKK());
                events.a(docContainer.fJf().fLL().fIf().fKL());
                events.a(docContainer.fJf().fLL().fIf().fKM());
                events.a(docContainer.fJf().fLL().fIf().fKN());
                events.a(docContainer.fJf().fLL().fIf().fKO());
                events.a(docContainer.fJf().fLL().fIf().fKP());
                events.a(docContainer.fJf().fLL().fIf().fKR());
            }

            if (docContainer.fJf().fLL().fIg() != null) {
                events.a(docContainer.fJf().fLL().fIg().fLc());
                events.a(docContainer.fJf().fLL().fIg().fLd());
            }

            if (docContainer.fJf().fLL().fIh() != null) {
                events.a(docContainer.fJf().fLL().fIh().fLf());
            }
        }

        events.a(docContainer.fJh());
        events.a(docContainer.fJk());
        events.a(docContainer.fJl());
        events.a(docContainer.fJm());
    }

    /**
     * pruneUnusedSlides runs first, then an Ey over the context is installed on dUe(), and
     * resolveSlideTargets comes last.
     */
    private void finishLoading() {
        this.pruneUnusedSlides();
        this.context.dUe().a(new Ey(this.context));
        this.resolveSlideTargets();
    }

    /**
     * Collects, in a map used as a set, the low 16 bits of fKj().fKc().for_() from the child that
     * Ij(1036) returns in each bL container; repeated values collapse to one key. The fKd() index
     * is given the key count, and each ck entry with a nonzero value missing from the set is reset
     * to 0. Example: keys {5, 7} and entries 5, 9, 0 leave 5 and 0 and turn 9 into 0.
     */
    private void pruneUnusedSlides() {
        try {
            com.belvovio.watermark.internal.chart.layout.Collections.Generic.p cleanTimingData = new com.belvovio.watermark.internal.chart.layout.Collections.Generic.p<>();
            com.belvovio.watermark.internal.c.a.s.internal.m8.dk presentationContainer = this.loadState.eiC();

            for (int i = 0; i < presentationContainer.dZx().size(); ++i) {
                com.belvovio.watermark.internal.c.a.s.internal.m8.bL slideContainer = com.belvovio.watermark.internal.c.a.s.internal.m7.g.do__2(presentationContainer.dZx().get_Item(i), com.belvovio.watermark.internal.c.a.s.internal.m8.bL.class);
                if (slideContainer != null) {
                    com.belvovio.watermark.internal.c.a.s.internal.m8.cb editTransAtom = com.belvovio.watermark.internal.c.a.s.internal.m7.g.do__2(slideContainer.Ij(1036), com.belvovio.watermark.internal.c.a.s.internal.m8.cb.class);
                    if (editTransAtom != null) {
                        cleanTimingData.set_Item((long) (editTransAtom.fKj().fKc().for_() & 0xffff), null);
                    }
                }
            }

            com.belvovio.watermark.internal.c.a.s.internal.m8.bz slideColsIndex = this.loadState.eiE().fJd().fKz().fKd();
            // Set before any entry is reset, so it counts the collected keys, not the surviving
            // entries.
            slideColsIndex.for_(cleanTimingData.size() & 0xffffffffL);

            for (int i = 0; i < slideColsIndex.ecV().size(); ++i) {
                com.belvovio.watermark.internal.c.a.s.internal.m8.ck tmbEntry = com.belvovio.watermark.internal.c.a.s.internal.m7.g.do__2(slideColsIndex.ecV().get_Item(i), com.belvovio.watermark.internal.c.a.s.internal.m8.ck.class);
                if (tmbEntry != null && (tmbEntry.do__2() & 0xffffffffL) != 0L && !cleanTimingData.containsKey(tmbEntry.do__2())) {
                    tmbEntry.do__3(0L);
                }
            }
        } catch (RuntimeException ex) {
            // Any failure in the pass goes to ax.do__20 rather than leaving this method directly.
            com.belvovio.watermark.internal.c.a.s.internal.na.ax.do__20(ex);
        }

    }

    // A target starts either with a slide number followed by '.', or with a slide id
    // followed by a separator and a slide number.
    private void resolveSlideTargets() {
        // Each ecN() item with a non-null for_() is resolved to a slide or to null; the length of
        // the leading digit run decides the path.
        for (int i = 0; i < this.loadState.ecN().size(); ++i) {
            cm tg = (cm) this.loadState.ecN().get_Item(i);
            if (tg.for_() != null) {
                int index;

                for (index = 0; index < tg.for_().length() && tg.for_().charAt(index) >= '0' && tg.for_().charAt(index) <= '9'; ++index) {
                }

                String target = tg.for_();
                cT tgt;
                // Example: "3.x" stops at index 1 on '.', so geometry is "3" and the third context
                // slide is taken when at least three exist; a number above the slide count gives
                // null.
                if (index < target.length()) {
                    String geometry = com.belvovio.watermark.internal.c.a.s.internal.fe.c.if__17(target, 0, index);
                    if (tg.for_().charAt(index) == '.') {
                        if (com.belvovio.watermark.internal.c.a.s.internal.fe.g.do__4(geometry) > this.context.dRe().size()) {
                            tgt = null;
                        } else {
                            tgt = (I) this.context.dRe().El(com.belvovio.watermark.internal.c.a.s.internal.fe.g.do__4(geometry) - 1);
                        }
                    } else {
                        // Any other separator: the digits are first tried as an id. If they do not
                        // parse, the result is null; if they parse but dF finds no slide, the
                        // digits after the separator are read as a 1-based slide number, but only
                        // when at least one digit follows and some character comes after them.
                        // Example: "258,2,x" with no id 258 gives slide 2, while "258,2" ends on a
                        // digit and stays null.
                        long[] nIndex = new long[]{0L};
                        boolean parseFailed = !com.belvovio.watermark.internal.c.a.s.internal.support.C.do__2(geometry, nIndex);
                        long num = nIndex[0];
                        if (parseFailed) {
                            tgt = null;
                        } else {
                            tgt = this.loadState.dF(com.belvovio.watermark.internal.c.a.s.internal.support.C.do__3(geometry));
                            if (tgt == null) {
                                int i2;
                                for (i2 = index + 1; i2 < tg.for_().length() && tg.for_().charAt(i2) >= '0' && tg.for_().charAt(i2) <= '9'; ++i2) {
                                }

                                String geometry2 = tg.for_();
                                if (i2 < geometry2.length() && i2 - (index + 1) > 0) {
                                    int tgi = com.belvovio.watermark.internal.c.a.s.internal.fe.g.do__4(com.belvovio.watermark.internal.c.a.s.internal.fe.c.if__17(geometry2, index + 1, i2 - (index + 1)));
                                    // The slide count must reach tgi, so tgi 5 with four slides
                                    // leaves the result null.
                                    if (this.context.dRe().size() >= tgi) {
                                        tgt = (I) this.context.dRe().El(tgi - 1);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // No separator at all: the whole string is looked up as an id through dF.
                    tgt = this.loadState.dF(com.belvovio.watermark.internal.c.a.s.internal.support.C.do__3(target));
                }

                // if__3(null) is called only when a slide was found; unresolved items keep their
                // text.
                if (tgt != null) {
                    tg.if__3(null);
                }

                // dPE().d receives the result in every case, including null when nothing matched.
                tg.dPE().d((hQ) tgt);
            }
        }

    }
}
