package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.c.a.s.internal.binary2.ByteDataRecord;
import com.belvovio.watermark.internal.c.a.s.internal.binary2.EncryptedRecord;
import com.belvovio.watermark.internal.c.a.s.internal.binary2.ReferenceControlRecord;
import com.belvovio.watermark.internal.c.a.s.internal.binary2.GroupItemRecord;
import com.belvovio.watermark.internal.c.a.s.internal.binary2.NameRecord;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

import java.util.Iterator;
import java.util.Map;

/**
 * VBA Project
 */
public final class VbaProject implements IVbaProject {
    /**
     * Represents a VBA Project record
     */
    private com.belvovio.watermark.internal.c.a.s.internal.binary2.VbaProject projectRecord;

    /**
     * VBA modules
     */
    private VbaModuleCollection modules;

    /**
     * VBA references
     */
    private VbaReferenceCollection references;

    /**
     * Initializes the default instance <see cref="VbaProject"/> class.
     */
    public VbaProject() {
        // Builds a fresh record named VBAProject. copy() relies on this constructor and then
        // renames the result.
        this.initialize(new com.belvovio.watermark.internal.c.a.s.internal.binary2.VbaProject(1252, "VBAProject"));
    }

    /**
     * Initializes the <see cref="VbaProject"/> instance with parameter.
     *
     * @param proj project instance
     */
    VbaProject(com.belvovio.watermark.internal.c.a.s.internal.binary2.VbaProject proj) {
        this.initialize(proj);
    }

    /**
     * Initializes this instance.
     */
    private void initialize(com.belvovio.watermark.internal.c.a.s.internal.binary2.VbaProject proj) {
        // Null is rejected before any collection is created.
        if (proj == null) {
            throw new ArgumentNullException();
        }

        // Both collections and the record must be in place before loading, since the loaders read
        // the record and add into the collections.
        this.modules = new VbaModuleCollection(this);
        this.references = new VbaReferenceCollection(this);
        this.projectRecord = proj;

        this.loadModules();
        // Throws InvalidOperationException when the directory has no project references, so
        // construction fails for such records.
        this.loadReferences();
    }

    /**
     * Represents the name of a VBA project.
     */
    public String getName() {
        return this.projectRecord.getStorage().getDir().getHead().getModuleName().getValue();
    }

    /**
     * Gets the VBA modules.
     */
    public IVbaModuleCollection getModules() {
        return modules;
    }

    /**
     * Determines whether specified VBA project and its content is equal to this instance.
     *
     * @param project The VBA project.
     * @return If the result of the equality comparison is true
     */
    final boolean isEqualTo(VbaProject project) {
        // Null returns false. Modules are compared by position, so the same modules in another
        // order are unequal. References are not compared.
        if (project == null) {
            return false;
        }

        if (!StringHelper.equals(project.getName(), this.getName())) {
            return false;
        }

        if (project.getModules().size() != this.getModules().size()) {
            return false;
        }

        for (int i = 0; i < this.getModules().size(); i++) {
            if (!((VbaModule) this.getModules().getModule(i)).isEqualTo(((VbaModule) project.getModules().getModule(i)))) {
                return false;
            }
        }

        return true;
    }

    /**
     * Makes deep copy of this instance.
     *
     * @return VBA project
     */
    public final VbaProject copy() {
        // Only the name and modules are carried over. References are whatever the default
        // constructor loaded.
        VbaProject prj = new VbaProject();
        prj.projectRecord.getStorage().getDir().getHead().getModuleName().setValue(this.getName());

        // Copies are added to the wrapper collection only. The new record's storage items are not
        // touched here.
        for (IVbaModule module : (Iterable<IVbaModule>) this.getModules()) {
            prj.modules.add(((VbaModule) module).copy());
        }
        return prj;
    }

    /**
     * Loads the modules.
     */
    private void loadModules() {
        // Each storage item's key is taken as the module name, and its value must be a
        // EncryptedRecord or the cast throws.
        Iterator iterator = this.projectRecord.getStorage().getStreams().getEnumerator();
        try {
            while (iterator.hasNext()) {
                Map.Entry pair = (Map.Entry) iterator.next();

                EncryptedRecord stream = (EncryptedRecord) pair.getValue();

                // don't add disabled modules
                if (stream.getDocument().getTrailer().isStartMarker()) {
                    VbaModule module = new VbaModule((String) pair.getKey(), stream);
                    this.modules.add(module);
                }
            }
        } finally {
            // The iterator is disposed even when loading throws.
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Loads the references.
     */
    private void loadReferences() {
        if (this.projectRecord.getStorage().getDir().getBody() == null) {
            throw new InvalidOperationException();
        }

        Iterator iterator = this.projectRecord.getStorage().getDir().getBody().getItems().iterator();
        try {
            while (iterator.hasNext()) {
                GroupItemRecord entry = (GroupItemRecord) iterator.next();
                // A reference without a name gets the empty string.
                String referenceName = "";
                if (entry.getNameRecord() != null && entry.getNameRecord().getKey() != null) {
                    referenceName = entry.getNameRecord().getKey();
                }

                // as yields null on a type mismatch. Checks run control, original, then byte
                // data, and the first match wins.
                ReferenceControlRecord controlRecord = TypeUtils.as(entry.getRecord(), ReferenceControlRecord.class);
                if (controlRecord != null) {
                    // convert control record
                    VbaControlReference controlReference = new VbaControlReference(referenceName);
                    this.references.getItems().addItem(controlReference);
                    continue;
                }

                NameRecord originalRecord = TypeUtils.as(entry.getRecord(), NameRecord.class);
                if (originalRecord != null) {
                    // convert original record
                    VbaOriginalReference originalReference = new VbaOriginalReference(referenceName, originalRecord.getName());
                    this.references.getItems().addItem(originalReference);
                    continue;
                }

                ByteDataRecord dataRecord = TypeUtils.as(entry.getRecord(), ByteDataRecord.class);
                if (dataRecord != null) {
                    // convert byte data record
                    VbaDataReference dataReference = new VbaDataReference(referenceName);
                    this.references.getItems().addItem(dataReference);
                    continue;
                }

                // Any other record type aborts loading, and with it construction of the project.
                throw new InvalidOperationException("Unknown VBA Project reference type");
            }
        } finally {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Gets the project record.
     *
     * @return Vba Project
     */
    com.belvovio.watermark.internal.c.a.s.internal.binary2.VbaProject getProjectRecord() {
        return projectRecord;
    }
}
