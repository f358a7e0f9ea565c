/*
 * Maps service classes to service instances: register adds or replaces an entry, getService looks
 * one up, and dispose tears all of them down. The copy constructor builds a new registry that
 * shares the same service objects as the source, minus those it filters out.
 */
package com.belvovio.watermark.internal.vendor.library.pd.internal.services;

import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.dotnet.ms.system.ObjectHelper;

import java.util.Iterator;

public class ServiceRegistry extends com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Class<?>, IService> implements Disposable, IServiceAware {
    private static ClassKeyComparer keyComparer = new ClassKeyComparer();

    public ServiceRegistry() {
        super();
    }

    /**
     * Values that are not ServiceBase are always copied; the copy holds the same instances as the
     * source, so disposing either registry disposes services the other still holds.
     */
    public ServiceRegistry(ServiceRegistry registry) {
        super();
        for (Iterator iterator = registry.iterator(); iterator.hasNext();) {
            java.util.Map.Entry<Class<?>, IService> next = (java.util.Map.Entry<Class<?>, IService>) iterator.next();
            // Services whose mode is 1 are not copied.
            if (!TypeConverter.isInstance(next.getValue(), ServiceBase.class)
                    || ((ServiceBase) next.getValue()).getMode() != 1) {
                addItem(next.getKey(), next.getValue());
            }
        }
    }

    public <TService extends IService> TService getService(Class<?> key) {
        IService[] services = {null};
        // tryGetValue writes the found value into the one-element array, which acts as an out
        // parameter; a missing key makes getService return null.
        boolean hasValue = tryGetValue(key, services);
        IService iService = services[0];
        if (hasValue) {
            return (TService) iService;
        }

        return null;
    }

    public <TService extends IService> void register(TService service, Class<?> key) {
        // When the key already exists, the old non-null service is disposed before the new one
        // takes its place; a new key is simply added.
        if (containsKey(key)) {
            if (get_Item(key) != null) {
                ((IService) get_Item(key)).dispose();
            }
            set_Item(key, service);
        } else {
            addItem(key, service);
        }
    }

    public void dispose() {
        disposeServices(true);
    }

    protected void disposeServices(boolean flag) {
        if (flag) {
            Iterator iterator = getValues().iterator();
            try {
                while (iterator.hasNext()) {
                    IService iService = (IService) iterator.next();
                    // The registry may hold itself as a service, and skipping that entry keeps
                    // dispose from calling back into itself.
                    if (!ObjectHelper.referenceEquals(this, iService)) {
                        iService.dispose();
                    }
                }
            } finally {
                if (TypeConverter.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
            // Entries are cleared only after every other service has been disposed; with flag
            // false nothing is disposed or cleared.
            clear();
        }
    }

    /**
     * Compares class keys by identity and hashes them with Class.hashCode.
     */
    private static final class ClassKeyComparer
            {
        public boolean keysEqual(Class<?> class1, Class<?> class2) {
            return class1 == class2;
        }

        public int hashOf(Class<?> class1) {
            return class1.hashCode();
        }
    }
}
