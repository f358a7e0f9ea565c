/*
 * Answers reflection-style queries about one Java class: its fields, constructors, methods,
 * getter/setter properties, directly nested types and inherited interfaces. Each answer list is
 * cached under the queried name. The constructor loads a MemberSnapshot once. The snapshot walks
 * the superclass chain down to the target, so subclass methods replace the superclass methods they
 * match and private superclass members are left out. Field, constructor and method lookups filter
 * those arrays, and properties are built from the unnamed method list by pruning, pairing and
 * deduplicating accessors. Every find method except findEvents passes its int modifier to
 * NameFilter as the name-matching mode.
 */
package com.belvovio.watermark.internal.c.a.i.t.reflect;

import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.exceptions.AmbiguousMatchException;
import com.belvovio.watermark.internal.engine.core.runtime.system.binding.SignatureMatcher;
import com.belvovio.watermark.internal.util.TypeConverter;
import java.util.function.Predicate;
import com.belvovio.watermark.internal.engine.core.runtime.system.lang.RuntimeType;
import com.belvovio.watermark.internal.util.StringHelper;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Iterator;

/**
 * Bound to one class for its lifetime; every cache below holds results for that class only.
 */
class MemberLookup {

    /**
     * Set once by the constructor and read by MemberSnapshot through the outer instance.
     */
    private Class targetClass;

    /**
     * The initializer runs before the constructor body, but the snapshot stays empty until load()
     * is called.
     */
    private MemberSnapshot members = new MemberSnapshot();

    /**
     * Each cache is created lazily by its find method and maps a queried name to a result list,
     * with the null key used for unnamed queries.
     */
    private KeyedCache<ConstructorInfo> constructors;
    private KeyedCache<MethodInfo> methods;
    private KeyedCache<FieldInfo> fields;
    private KeyedCache<PropertyInfo> properties;
    /**
     * inheritedTypes holds interfaces reached through the hierarchy; declaredTypes holds types
     * nested directly in targetClass.
     */
    private KeyedCache<NestedTypeInfo> inheritedTypes;
    private KeyedCache<NestedTypeInfo> declaredTypes;

    public MemberLookup(Class targetClass) {

        this.targetClass = targetClass;
        // load reads targetClass, so it must follow the assignment; with targetClass still null
        // the member walk would fail on its first getSuperclass call.
        members.load();
    }

    /**
     * The cache key is the name alone, and the modifier is used only when the list is first built
     * for that name, so a later call with the same name but another modifier gets the earlier
     * list.
     */
    public GenericList<FieldInfo> findFields(int modifier, String name) {
        if (fields == null) {
            fields = new KeyedCache<FieldInfo>();
        }

        GenericList<FieldInfo> result = fields.get(name);
        if (result == null) {
            // An empty name is stored under the key "" but filtered as no name, so in mode 1 every
            // named field matches.
            boolean isFilterNullOrEmpty = StringHelper.isNullOrEmpty(name);
            NameFilter filter = new NameFilter(isFilterNullOrEmpty ? null : name, modifier);
            result = collectFields(filter);
            fields.put(name, result);
        }
        return result;

    }

    /**
     * Constructor.getName returns the declaring class's binary name, so a named query must use
     * that name.
     */
    public GenericList<ConstructorInfo> findConstructors(int modifier, String name) {
        if (constructors == null) {
            constructors = new KeyedCache<ConstructorInfo>();
        }

        GenericList<ConstructorInfo> result = constructors.get(name);

        if (result == null) {
            boolean isFilterNullOrEmpty = StringHelper.isNullOrEmpty(name);
            NameFilter filter = new NameFilter(isFilterNullOrEmpty ? null : name, modifier);
            result = collectConstructors(filter);
            constructors.put(name, result);
        }
        return result;

    }

    /**
     * The list cached under the null key here is also the source that buildProperties reads.
     */
    public GenericList<MethodInfo> findMethods(int modifier, String name) {
        if (methods == null) {
            methods = new KeyedCache<MethodInfo>();
        }

        GenericList<MethodInfo> result = methods.get(name);
        if (result == null) {
            boolean isFilterNullOrEmpty = StringHelper.isNullOrEmpty(name);
            NameFilter filter = new NameFilter(isFilterNullOrEmpty ? null : name, modifier);
            result = collectMethods(filter);
            methods.put(name, result);
        }
        return result;

    }

    /**
     * Works in two levels: the full property list is built once under the null key, then
     * name-filtered views are cached per name. A null-name call overwrites that full entry with
     * its filtered view, which in mode 1 holds every property with a non-null name.
     */
    public GenericList<PropertyInfo> findProperties(int modifier, String name) {
        if (properties == null) {
            properties = new KeyedCache<PropertyInfo>();
        }

        GenericList<PropertyInfo> result = properties.get(name);
        if (result == null) {
            GenericList<PropertyInfo> allProperties = properties.get(null);
            if (allProperties == null) {
                allProperties = buildProperties(modifier);
                properties.put(null, allProperties);
            }

            boolean isFilterNullOrEmpty = StringHelper.isNullOrEmpty(name);
            NameFilter filter = new NameFilter(isFilterNullOrEmpty ? null : name, modifier);
            result = filterProperties(filter, allProperties);
            properties.put(name, result);
        }

        return result;

    }

    /**
     * Always returns a fresh empty list; modifier and name are ignored and nothing is cached.
     */
    public GenericList<EventInfo> findEvents(int modifier, String name) {
        return new GenericList<EventInfo>();
    }

    private GenericList<PropertyInfo> buildProperties(int modifier) {
        // Passing null reads or fills the unnamed method cache, so properties are built from the
        // same list findMethods(modifier, null) returns.
        GenericList<MethodInfo> allMethods = findMethods(modifier, null);

        GenericList<MethodInfo> getters = filterMethods(allMethods, new Predicate<MethodInfo>() {
            @Override
            public boolean test(MethodInfo x) {
                return x.isAccessorCandidate() && x.isGetter;
            }
        });
        GenericList<MethodInfo> setters = filterMethods(allMethods, new Predicate<MethodInfo>() {
            @Override
            public boolean test(MethodInfo x) {
                return x.isAccessorCandidate() && x.isSetter;
            }
        });

        // Getters and setters are pruned separately so a getter only competes with other getters.
        getters = pruneOverridden(getters);
        setters = pruneOverridden(setters);

        return pairAccessors(getters, setters);
    }

    // keeps, for each group of same-signature methods, the one declared in the most derived type
    private GenericList<MethodInfo> pruneOverridden(GenericList<MethodInfo> methodList) {

        // Every ordered pair is compared, including each item with itself; that self pair is how
        // an entry without a twin gets added, because overrides rejects identical objects.
        GenericList<MethodInfo> result = new GenericList<MethodInfo>();

        Iterator outer = methodList.itemIterator();
        while (outer.hasNext()) {
            MethodInfo mi1 = (MethodInfo) outer.next();
            Iterator inner = methodList.itemIterator();
            while (inner.hasNext()) {
                MethodInfo mi2 = (MethodInfo) inner.next();
                // mi1 is offered when its type is a subclass of mi2's, otherwise mi2, even when
                // neither derives from the other; addPruned decides. Example: [A.getX, B.getX]
                // with B a subclass of A: the first pass adds A.getX, then addPruned swaps in
                // B.getX; the second pass only re-offers B.getX, leaving [B.getX].
                if (overrides(mi1, mi2)) {
                    MethodInfo pruned;
                    if (mi1.getDeclaringType().isSubclassOf(mi2.getDeclaringType())) {
                        pruned = mi1;
                    } else {
                        pruned = mi2;
                    }
                    addPruned(result, pruned);
                } else {
                    addPruned(result, mi2);
                }
            }
        }
        return result;
    }

    /**
     * Does nothing if the method is already present. Otherwise the first same-signature entry
     * decides: with none the method is appended; if the method's declaring type is a subclass of
     * that entry's, it replaces the entry; else the method is dropped.
     */
    private void addPruned(GenericList<MethodInfo> methodList, MethodInfo method) {
        MethodInfo matching = null;

        if (!methodList.containsItem(method)) {
            Iterator iterator = methodList.itemIterator();
            while (iterator.hasNext()) {
                MethodInfo min = (MethodInfo) iterator.next();
                if (overrides(min, method)) {
                    matching = min;
                    break;
                }
            }
            if (matching == null) {
                methodList.addItem(method);
            } else {
                if (method.getDeclaringType().isSubclassOf(matching.getDeclaringType())) {
                    methodList.removeItem(matching);
                    methodList.addItem(method);
                }
            }
        }
    }

    /**
     * True for two distinct MethodInfo objects with equal names and parameter classes accepted by
     * SignatureMatcher; declaring and return types are not compared.
     */
    private boolean overrides(MethodInfo mi1, MethodInfo mi2) {
        return StringHelper.areEqual(mi1.getName(), mi2.getName())
                && SignatureMatcher.matchesParameterClasses(mi1.method, mi2.method.getParameterTypes())
                && mi1 != mi2;
    }

    /**
     * Only types nested directly in targetClass, of any access, are gathered; nested types of
     * superclasses are not.
     */
    public GenericList<NestedTypeInfo> findDeclaredTypes(int modifier, String name) {
        if (declaredTypes == null) {
            declaredTypes = new KeyedCache<NestedTypeInfo>();
        }

        GenericList<NestedTypeInfo> result = declaredTypes.get(name);
        if (result == null) {
            boolean isFilterNullOrEmpty = StringHelper.isNullOrEmpty(name);
            NameFilter filter = new NameFilter(isFilterNullOrEmpty ? null : name, modifier);
            result = new GenericList<NestedTypeInfo>();
            collectDeclaredTypes(filter, targetClass, result);
            declaredTypes.put(name, result);
        }
        return result;
    }

    /**
     * Collects the interfaces reachable from targetClass, caching by name like the other lookups.
     */
    public GenericList<NestedTypeInfo> findInheritedTypes(int modifier, String name) {
        if (inheritedTypes == null) {
            inheritedTypes = new KeyedCache<NestedTypeInfo>();
        }

        GenericList<NestedTypeInfo> result = inheritedTypes.get(name);
        if (result == null) {
            boolean isFilterNullOrEmpty = StringHelper.isNullOrEmpty(name);
            NameFilter filter = new NameFilter(isFilterNullOrEmpty ? null : name, modifier);
            result = new GenericList<NestedTypeInfo>();
            collectInheritedTypes(filter, targetClass, result);
            inheritedTypes.put(name, result);
        }
        return result;
    }

    /**
     * The binding flags come from three facts: public, declared outside targetClass, and static.
     */
    private GenericList<FieldInfo> collectFields(NameFilter filter) {
        GenericList<FieldInfo> matchedList = new GenericList<FieldInfo>();
        for (Field field : members.getFieldArray()) {
            if (filter.matches(field.getName())) {
                int fieldModifiers = field.getModifiers();
                boolean polymorph = Modifier.isPublic(fieldModifiers);
                boolean inherited = !field.getDeclaringClass().equals(targetClass);
                boolean isStatic = Modifier.isStatic(fieldModifiers);
                int modifiers = NestedTypeInfo.toBindingFlags(polymorph, inherited, isStatic);
                matchedList.addItem(new FieldInfo(field, modifiers));
            }
        }
        return matchedList;
    }

    /**
     * inherited is false because the snapshot holds only targetClass's own declared constructors.
     */
    private GenericList<ConstructorInfo> collectConstructors(NameFilter filter) {
        GenericList<ConstructorInfo> matchedList = new GenericList<ConstructorInfo>();
        for (Constructor cons : members.getConstructorArray()) {
            if (filter.matches(cons.getName())) {
                int consModifiers = cons.getModifiers();
                boolean polymorph = Modifier.isPublic(consModifiers);
                boolean inherited = false;
                boolean isStatic = Modifier.isStatic(consModifiers);
                int modifiers = NestedTypeInfo.toBindingFlags(polymorph, inherited, isStatic);
                matchedList.addItem(new ConstructorInfo(cons, modifiers));
            }
        }
        return matchedList;
    }

    /**
     * inherited is passed as false for every method, including those the snapshot took from
     * superclasses.
     */
    private GenericList<MethodInfo> collectMethods(NameFilter filter) {
        GenericList<MethodInfo> matchedList = new GenericList<MethodInfo>();
        for (Method method : members.getMethodArray()) {
            if (filter.matches(method.getName())) {
                int methodModifiers = method.getModifiers();
                boolean polymorph = Modifier.isPublic(methodModifiers);
                boolean inherited = false;
                boolean isStatic = Modifier.isStatic(methodModifiers);
                int modifiers = NestedTypeInfo.toBindingFlags(polymorph, inherited, isStatic);
                matchedList.addItem(new MethodInfo(method, modifiers));
            }
        }
        return matchedList;
    }

    /**
     * Each getter is paired with at most one setter. Paired setters are consumed, and leftover
     * setters become setter-only properties before deduplication by name.
     */
    private GenericList<PropertyInfo> pairAccessors(GenericList<MethodInfo> getters,
                                                    GenericList<MethodInfo> setters) {
        GenericList<PropertyInfo> result = new GenericList<PropertyInfo>();
        Iterator getterIterator = getters.itemIterator();
        while (getterIterator.hasNext()) {
            MethodInfo getter = (MethodInfo) getterIterator.next();
            GenericList<MethodInfo> setterMatches = findMatching(getter, setters);
            // Two or more same-type setters fitting one getter cannot be told apart, so the whole
            // build fails instead of picking one.
            if (setterMatches.size() > 1) {
                throw new AmbiguousMatchException();
            }
            MethodInfo setter = setterMatches.size() == 1 ? setterMatches.get_Item(0) : null;
            if (setter != null) {
                // setters is the fresh list made by pruneOverridden, so removing the paired setter
                // only keeps it from also becoming a setter-only property; the cached method list
                // is untouched.
                setters.removeItem(setter);
            }
            // A paired property takes the getter's binding flags; the setter's flags are not used.
            int propertyModifiers = getter.getBindingFlags();
            result.addItem(new PropertyInfo(getter, setter, propertyModifiers));
        }

        // add any remaining setters as property 
        Iterator setterIterator = setters.itemIterator();
        while (setterIterator.hasNext()) {
            MethodInfo setter = (MethodInfo) setterIterator.next();
            int propertyModifiers = setter.getBindingFlags();
            result.addItem(new PropertyInfo(null, setter, propertyModifiers));
        }
        // Accessors from different classes never pair, so a getter-only property from a base class
        // and a setter-only one from a subclass can share a name until this step keeps one.
        result = removeDuplicateProperties(result);
        return result;
    }

    /**
     * Keeps first-seen order, except that a replaced entry moves to the end because addProperty
     * removes it and then appends.
     */
    private GenericList<PropertyInfo> removeDuplicateProperties(
            GenericList<PropertyInfo> propertyList) {
        GenericList<PropertyInfo> result = new GenericList<PropertyInfo>();
        Iterator iterator = propertyList.itemIterator();
        while (iterator.hasNext()) {
            PropertyInfo propyinfo = (PropertyInfo) iterator.next();
            if (!result.containsItem(propyinfo)) {
                addProperty(result, propyinfo);
            }
        }
        return result;
    }

    /**
     * Applies the addPruned rule to properties, matching on name. Example: a getter-only Width
     * from A, then a setter-only Width from B, with B a subclass of A: B's replaces A's. In the
     * reverse order B's stays, since A is not a subclass of B.
     */
    private void addProperty(GenericList<PropertyInfo> propertyList, PropertyInfo property) {
        PropertyInfo nearPropertyInternal = null;
        if (!propertyList.containsItem(property)) {
            Iterator iterator = propertyList.itemIterator();
            while (iterator.hasNext()) {
                PropertyInfo propyinfo = (PropertyInfo) iterator.next();
                if (propyinfo.getName().equals(property.getName())) {
                    nearPropertyInternal = propyinfo;
                    break;
                }
            }
            if (nearPropertyInternal == null) {
                propertyList.addItem(property);
            } else {
                // The declaring type comes from the getter when present, else the setter; every
                // property built here has at least one accessor.
                RuntimeType existing = null;
                RuntimeType newPropertyType = null;
                if (nearPropertyInternal.getGetMethod() != null) {
                    existing = nearPropertyInternal.getGetMethod().getDeclaringType();
                } else {
                    existing = nearPropertyInternal.getSetMethod().getDeclaringType();
                }
                if (property.getGetMethod() != null) {
                    newPropertyType = property.getGetMethod().getDeclaringType();
                } else {
                    newPropertyType = property.getSetMethod().getDeclaringType();
                }

                if (newPropertyType.isSubclassOf(existing)) {
                    propertyList.removeItem(nearPropertyInternal);
                    propertyList.addItem(property);
                }
            }
        }
    }

    /**
     * Returns every method in the list that forms an accessor pair with member; exceptions from
     * isAccessorPair propagate.
     */
    private GenericList<MethodInfo> findMatching(MethodInfo member,
                                                 GenericList<MethodInfo> methods) {
        GenericList<MethodInfo> result = new GenericList<MethodInfo>();
        Iterator iterator = methods.itemIterator();
        while (iterator.hasNext()) {
            MethodInfo other = (MethodInfo) iterator.next();
            if (isAccessorPair(member, other)) {
                result.addItem(other);
            }
        }
        return result;
    }

    /**
     * Checks run in order: names after the prefix, the same declaring type, return types, then
     * parameters. Example: getItem(int) returning String pairs with a void setItem(int, String).
     */
    private boolean isAccessorPair(MethodInfo getter, MethodInfo setter) {
        String getterName = getter.getName();
        String setterName = setter.getName();

        // compare the names without their three-letter accessor prefix
        if (!StringHelper.areEqual(
                StringHelper.substring(getterName, 3),
                StringHelper.substring(setterName, 3))) {
            return false;
        }

        // This is a reference comparison of RuntimeType objects, so accessors declared in
        // different classes never pair.
        if (getter.getDeclaringType() != setter.getDeclaringType()) {
            return false;
        }

        ParameterInfo getterReturnType = getter.getReturnParameter();
        ParameterInfo setterReturnType = setter.getReturnParameter();
        // These checks run only after names and declaring types have matched, so a void getter
        // candidate or a non-void setter candidate with a matching partner aborts the build with
        // NotSupportedException rather than being skipped.
        if (TypeConverter.fromClass(Void.TYPE).isSameType(getterReturnType.getParameterType())) {
            throw new NotSupportedException("bad getter signature");
        }
        if (!TypeConverter.fromClass(Void.TYPE).isSameType(setterReturnType.getParameterType())) {
            throw new NotSupportedException("bad setter signature");
        }

        ParameterInfo[] getterParams = getter.getParameters();

        // The expected setter parameters are the getter's parameters with the getter's return type
        // appended as the value.
        GenericList<RuntimeType> newParams = new GenericList<RuntimeType>();

        for (ParameterInfo pInfo : getterParams) {
            newParams.addItem(pInfo.getParameterType());
        }

        newParams.addItem(getterReturnType.getParameterType());

        return SignatureMatcher.matchesParameterTypes(setter, newParams.toArray(new RuntimeType[0]));
    }

    /**
     * Returns a new list in source order; the source list is left unchanged.
     */
    private GenericList<PropertyInfo> filterProperties(NameFilter aFilter, GenericList<PropertyInfo> properties) {
        GenericList<PropertyInfo> matchedList = new GenericList<PropertyInfo>();

        Iterator iterator = properties.itemIterator();
        while (iterator.hasNext()) {
            PropertyInfo property = (PropertyInfo) iterator.next();
            if (aFilter.matches(property.getName())) {
                matchedList.addItem(property);
            }
        }
        return matchedList;
    }

    /**
     * getDeclaredClasses lists only the types nested in currentType itself, with no recursion;
     * matches use the simple name, and repeats are skipped.
     */
    private void collectDeclaredTypes(NameFilter aFilter, Class currentType, GenericList<NestedTypeInfo> declaredTypes) {
        Class[] nestedTypes = currentType.getDeclaredClasses();
        for (Class nested : nestedTypes) {
            if (aFilter.matches(nested.getSimpleName())) {
                NestedTypeInfo nestedInfo = new NestedTypeInfo(nested);
                if (!declaredTypes.containsItem(nestedInfo)) {
                    declaredTypes.addItem(nestedInfo);
                }
            }
        }
    }

    /**
     * Example: class C extends B implements I, where B implements J, yields [J, I]. The walk
     * reaches Object first, then B adds J, then C adds I. Classes on the chain are walked but not
     * added.
     */
    private void collectInheritedTypes(NameFilter aFilter, Class currentType, GenericList<NestedTypeInfo> inheritedTypes) {

        // Superclasses are handled first, so base-class interfaces precede subclass ones;
        // recursion ends where getSuperclass is null, as for Object and for every interface.
        if (currentType.getSuperclass() != null) {
            collectInheritedTypes(aFilter, currentType.getSuperclass(), inheritedTypes);
        }

        // Only interfaces are added, so targetClass itself appears only when it is an interface.
        if (currentType.isInterface()) {
            if (aFilter.matches(currentType.getSimpleName())) {
                NestedTypeInfo nestedTypeInfo = new NestedTypeInfo(currentType);
                if (!inheritedTypes.containsItem(nestedTypeInfo)) {
                    inheritedTypes.addItem(nestedTypeInfo);
                }
            }
        }

        Class[] interfaces = currentType.getInterfaces();

        for (Class interfaceClass : interfaces) {
            collectInheritedTypes(aFilter, interfaceClass, inheritedTypes);
        }
    }

    /**
     * Returns a new list of the items the predicate accepts, in their original order.
     */
    private GenericList<MethodInfo> filterMethods(GenericList<MethodInfo> methodList, Predicate<MethodInfo> filter) {
        GenericList<MethodInfo> result = new GenericList<MethodInfo>();
        Iterator iterator = methodList.itemIterator();
        while (iterator.hasNext()) {
            MethodInfo x = (MethodInfo) iterator.next();
            if (filter.test(x)) {
                result.addItem(x);
            }
        }
        return result;
    }

    /**
     * Captures the target's members once; the arrays are filled by load and read by the collect
     * methods without further reflection.
     */
    private class MemberSnapshot {
        Field[] fieldArray;
        Constructor[] constructorArray;
        Method[] methodArray;

        void load() {
            GenericList<Field> fieldList = new GenericList<Field>();
            GenericList<Method> methodList = new GenericList<Method>();
            // Superclass members are gathered first, so each subclass member is checked against
            // what its ancestors already put in the lists.
            collectMembers(targetClass, fieldList, methodList);
            this.fieldArray = fieldList.toArray(new Field[0]);
            // Constructors come only from targetClass, never from superclasses.
            this.constructorArray = targetClass.getDeclaredConstructors();
            this.methodArray = methodList.toArray(new Method[0]);
        }

        private void collectMembers(Class currentType, GenericList<Field> fieldList, GenericList<Method> methodList) {
            // The walk stops before Object and never visits interfaces, so Object's methods and
            // interface default methods appear only if a class in the chain declares them.
            if (currentType.getSuperclass() != null && currentType.getSuperclass() != Object.class) {
                collectMembers(currentType.getSuperclass(), fieldList, methodList);
            }

            Field[] fields = currentType.getDeclaredFields();
            for (Field f : fields) {
                // Every declared field of targetClass is kept, private ones included; superclass
                // fields are kept only if non-private, and same-named fields from different levels
                // are all kept.
                if (currentType.equals(targetClass)) {
                    fieldList.addItem(f);
                } else {
                    if (!Modifier.isPrivate(f.getModifiers())) {
                        fieldList.addItem(f);
                    }
                }
            }

            Method[] methods = currentType.getDeclaredMethods();
            for (Method m : methods) {
                // Private methods count only in targetClass itself; bridge methods are skipped so
                // each method appears once, with its declared signature.
                if (!Modifier.isPrivate(m.getModifiers()) || currentType.equals(targetClass)) {
                    if (!m.isBridge()) {
                        Method[] overridenMethod = new Method[1];
                        // A match found here was added from a superclass; it is removed and the
                        // subclass method appended. The exception guards a removal that should
                        // always succeed, since the match came from this same list.
                        if (findOverridden(m, methodList, overridenMethod)) {
                            Method superclassMethod = overridenMethod[0];
                            if (!methodList.removeItem(superclassMethod)) {
                                throw new IllegalStateException();
                            }
                        }
                        methodList.addItem(m);
                    }
                }
            }
        }

        /**
         * Returns the first same-signature entry through the one-element outmatch array.
         */
        private boolean findOverridden(Method m, GenericList<Method> methodList, Method[] outmatch) {
            Iterator iterator = methodList.itemIterator();
            while (iterator.hasNext()) {
                Method superMethod = (Method) iterator.next();
                if (sameMethod(superMethod, m)) {
                    outmatch[0] = superMethod;
                    return true;
                }
            }
            return false;
        }

        /**
         * Only the name and parameter classes are compared; return types are ignored.
         */
        private boolean sameMethod(Method m1, Method m2) {
            String name1 = m1.getName();
            String name2 = m2.getName();
            if (name1.equals(name2)) {
                return SignatureMatcher.matchesParameterClasses(m1, m2.getParameterTypes());
            }
            return false;
        }

        /**
         * Each getter returns the loaded array; the public-member reflection call runs only if
         * load has not set the field.
         */
        Field[] getFieldArray() {
            if (fieldArray == null) {
                fieldArray = targetClass.getFields();
            }
            return fieldArray;
        }

        Constructor[] getConstructorArray() {
            if (constructorArray == null) {
                constructorArray = targetClass.getConstructors();
            }
            return constructorArray;
        }

        Method[] getMethodArray() {
            if (methodArray == null) {
                methodArray = targetClass.getMethods();
            }
            return methodArray;
        }

    }

    // thread-safe cache holding at most 10 named entries (oldest evicted first) plus one entry for the null key
    private class KeyedCache<T> {
        /**
         * Named keys in insertion order; get never touches this list, so eviction goes by age of
         * insertion, not by use. Example: after 11 distinct names the first is evicted, and the
         * next lookup for it rebuilds its list.
         */
        private final GenericList<String> recentKeys;
        private final Object lock;
        private final GenericDictionary<String, GenericList<T>> cacheMap;
        private GenericList<T> nullKeyValue;

        public KeyedCache() {
            lock = new Object();
            cacheMap = new GenericDictionary<String, GenericList<T>>();
            nullKeyValue = null;
            recentKeys = new GenericList<String>();
        }

        /**
         * For a named key already cached the new list is ignored and the first one stays; the
         * null-key entry is simply overwritten.
         */
        void put(String key, GenericList<T> newValue) {
            if (key == null) {
                synchronized (lock) {
                    nullKeyValue = newValue;
                }
            } else {
                synchronized (lock) {
                    if (!cacheMap.containsKey(key)) {
                        cacheMap.addItem(key, newValue);
                        recentKeys.addItem(key);
                        if (recentKeys.size() > 10) {
                            String staleKey = recentKeys.get_Item(0);
                            cacheMap.removeItemByKey(staleKey);
                            recentKeys.removeAt(0);
                        }
                    }
                }
            }
        }

        /**
         * Returns null on a miss, since tryGetValue sets out[0] only when the key is found.
         */
        GenericList<T> get(String key) {
            if (key == null) {
                synchronized (lock) {
                    return nullKeyValue;
                }
            } else {
                synchronized (lock) {
                    GenericList<T>[] out = new GenericList[1];
                    out[0] = null;
                    cacheMap.tryGetValue(key, out);
                    GenericList<T> result = out[0];
                    return result;
                }
            }
        }
    }

    /**
     * The mode is the modifier the find methods receive.
     */
    private static class NameFilter {
        private int mode;

        private String filterName;


        public NameFilter(String filterName, int mode) {

            this.mode = mode;
            this.filterName = filterName;
        }


        /**
         * Mode 1 compares names with StringHelper.areEqual, mode 2 with
         * StringHelper.equalsWithComparison using comparison value 3, and any other mode matches
         * every name, null included.
         */
        public boolean matches(String name) {

            if (mode == 1) {
                // a null filter matches every non-null name
                return filterName == null && name != null || StringHelper.areEqual(filterName, name);
            } else if (mode == 2) {
                return StringHelper.equalsWithComparison(filterName, name, (short) 3);
            } else { // all members
                return true;
            }
        }

    }
}
