/*
 * Collects reflection data for one class and answers name-based queries for its fields,
 * constructors, methods, properties and interface types. The constructor takes one MemberSnapshot.
 * It holds fields and methods from the class and its superclasses below Object, with derived
 * methods replacing inherited ones, plus the class's own declared constructors. Each find method
 * filters that snapshot with a NameFilter, wraps the matches and memoizes the list in a per-kind
 * NameKeyedCache keyed by the requested name. Properties are derived from methods: getters and
 * setters are reduced to the most derived override, paired by signature, then deduplicated by
 * name.
 */
package com.belvovio.watermark.internal.reflection;

import com.belvovio.watermark.internal.core.ported.engine.impl.matching.ParameterMatcher;
import com.belvovio.watermark.internal.util.StringHelper;
import com.belvovio.watermark.internal.core.ported.engine.impl.types.TypeDescriptor;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Predicate;
import com.belvovio.watermark.internal.core.ported.engine.system.collections.generic.ItemList;
import com.belvovio.watermark.internal.core.ported.engine.system.collections.generic.ItemMap;
import com.belvovio.watermark.internal.exceptions.AmbiguousMatchException;
import com.belvovio.watermark.internal.core.ported.engine.system.exceptions.CellFormatter;

class MemberLookup {
    private Class targetClass;
    /**
     * Loaded once in the constructor; every later query reads these same arrays and nothing
     * refreshes them.
     */
    private MemberSnapshot memberSnapshot = new MemberSnapshot();
    /**
     * Each cache is created lazily by the first find call of its kind.
     */
    private NameKeyedCache<ConstructorMember> constructorsByName;
    private NameKeyedCache<MethodMember> methodsByName;
    private NameKeyedCache<FieldMember> fieldsByName;
    private NameKeyedCache<AccessorPair> accessorsByName;
    private NameKeyedCache<ClassMembers> typesByName;

    public MemberLookup(Class targetClass) {
        this.targetClass = targetClass;
        this.memberSnapshot.load();
    }

    public ItemList<FieldMember> findFields(int bindingFlags, String name) {
        if (fieldsByName == null) {
            fieldsByName = new NameKeyedCache<FieldMember>();
        }
        // The cache key is the name alone, so a later call with the same name but different
        // bindingFlags gets the list built for the first call.
        ItemList<FieldMember> result = fieldsByName.get(name);
        if (result == null) {
            // When StringHelper.isAnyName accepts the name, the filter is given a null name, which
            // NameFilter treats as matching every non-null member name under flag value 1.
            boolean anyName = StringHelper.isAnyName(name);
            result = collectFields(new NameFilter(anyName ? null : name, bindingFlags));
            fieldsByName.put(name, result);
        }
        return result;
    }

    /**
     * Same lazy, name-keyed caching as findFields, over the constructors declared by targetClass.
     */
    public ItemList<ConstructorMember> findConstructors(int bindingFlags, String name) {
        if (constructorsByName == null) {
            constructorsByName = new NameKeyedCache<ConstructorMember>();
        }
        ItemList<ConstructorMember> result = constructorsByName.get(name);
        if (result == null) {
            boolean anyName = StringHelper.isAnyName(name);
            result = collectConstructors(new NameFilter(anyName ? null : name, bindingFlags));
            constructorsByName.put(name, result);
        }
        return result;
    }

    /**
     * Same caching scheme; buildProperties relies on this method with a null name to obtain the
     * method list it splits into accessors.
     */
    public ItemList<MethodMember> findMethods(int bindingFlags, String name) {
        if (methodsByName == null) {
            methodsByName = new NameKeyedCache<MethodMember>();
        }
        ItemList<MethodMember> result = methodsByName.get(name);
        if (result == null) {
            boolean anyName = StringHelper.isAnyName(name);
            result = collectMethods(new NameFilter(anyName ? null : name, bindingFlags));
            methodsByName.put(name, result);
        }
        return result;
    }

    public ItemList<AccessorPair> findProperties(int bindingFlags, String name) {
        if (accessorsByName == null) {
            accessorsByName = new NameKeyedCache<AccessorPair>();
        }
        ItemList<AccessorPair> result = accessorsByName.get(name);
        if (result == null) {
            // The full property list is cached under the null key and filtered per name
            ItemList<AccessorPair> allPropertiesResult = accessorsByName.get(null);

            if (allPropertiesResult == null) {
                // Built only once, with the bindingFlags of the first call; later calls with other
                // flags reuse it and differ only in the name filter applied below.
                allPropertiesResult = buildProperties(bindingFlags);
                accessorsByName.put(null, allPropertiesResult);
            }

            boolean anyName = StringHelper.isAnyName(name);
            result = filterProperties(new NameFilter(anyName ? null : name, bindingFlags), allPropertiesResult);
            accessorsByName.put(name, result);
        }
        return result;
    }

    /**
     * Only interfaces reachable from targetClass through superclasses and implemented interfaces
     * can end up in the result, matched by simple name.
     */
    public ItemList<ClassMembers> findTypes(int bindingFlags, String name) {
        if (typesByName == null) {
            typesByName = new NameKeyedCache<ClassMembers>();
        }
        ItemList<ClassMembers> result = typesByName.get(name);
        if (result == null) {
            boolean anyName = StringHelper.isAnyName(name);
            NameFilter filter = new NameFilter(anyName ? null : name, bindingFlags);
            result = new ItemList<ClassMembers>();
            collectTypes(filter, targetClass, result);
            typesByName.put(name, result);
        }
        return result;
    }

    /**
     * Takes the method list through findMethods, splits it into getters and setters by the
     * MethodMember flags, removes overridden duplicates from each group, then pairs them.
     */
    private ItemList<AccessorPair> buildProperties(final int bindingFlags) {

        ItemList<MethodMember> allMethods = this.findMethods(bindingFlags, null);
        ItemList<MethodMember> getters = filterMethods(allMethods, new Predicate<MethodMember>() {
            public boolean invoke(MethodMember m) {
                return m.isAccessor() && m.isGetter;
            }
        });
        ItemList<MethodMember> setters = filterMethods(allMethods, new Predicate<MethodMember>() {
            public boolean invoke(MethodMember m) {
                return m.isAccessor() && m.isSetter;
            }
        });

        return matchAccessors(removeOverriddenMethods(getters), removeOverriddenMethods(setters));
    }

    /**
     * Yields one method per name and parameter signature, keeping the declaration from the most
     * derived type. Each pair of override candidates offers its subclass-side member, other pairs
     * offer candidate unchanged, and addMethodUnique settles clashes with entries already kept.
     * The double loop is quadratic in the number of methods.
     */
    private ItemList<MethodMember> removeOverriddenMethods(ItemList<MethodMember> allMethods) {
        ItemList<MethodMember> testedMethods = new ItemList<MethodMember>();
        for (MethodMember member : allMethods) {
            for (MethodMember candidate : allMethods) {
                if (isOverrideCandidate(member, candidate)) {
                    // Example: for Base.getX and Derived.getX, either visiting order offers
                    // Derived.getX, since Base is not a subclass of Derived while Derived is a
                    // subclass of Base.
                    addMethodUnique(testedMethods, !member.getDeclaringType().isSubclassOf(candidate.getDeclaringType()) ? candidate : member);
                } else {
                    addMethodUnique(testedMethods, candidate);
                }
            }
        }
        return testedMethods;
    }

    /**
     * When an override candidate is already kept, method replaces it only if its declaring type is
     * a subclass of that entry's; otherwise method is dropped.
     */
    private void addMethodUnique(ItemList<MethodMember> methods, MethodMember method) {
        if (!methods.containsItem(method)) {
            MethodMember existedMethod = null;
            for (MethodMember m : methods) {
                if (isOverrideCandidate(m, method)) {
                    existedMethod = m;
                    break;
                }
            }
            if (existedMethod != null) {
                // The method declared in the more derived type wins
                if (method.getDeclaringType().isSubclassOf(existedMethod.getDeclaringType())) {
                    methods.removeItem(existedMethod);
                    methods.addItem(method);
                }
                return;
            }
            methods.addItem(method);
        }
    }

    /**
     * The identity check keeps a method from counting as an override of itself when both loops
     * reach the same object.
     */
    private boolean isOverrideCandidate(MethodMember member, MethodMember candidate) {
        return StringHelper.areEqual(member.getName(), candidate.getName())
                && ParameterMatcher.matchesParameterTypes(member.method, candidate.method.getParameterTypes())
                && member != candidate;
    }

    private ItemList<FieldMember> collectFields(NameFilter filter) {
        ItemList<FieldMember> result = new ItemList<FieldMember>();
        for (java.lang.reflect.Field field : this.memberSnapshot.getFields()) {
            if (filter.matches(field.getName())) {
                int modifiers = field.getModifiers();
                boolean isPublic = java.lang.reflect.Modifier.isPublic(modifiers);
                boolean isStatic = java.lang.reflect.Modifier.isStatic(modifiers);
                // The second argument is true when the field is declared in a superclass rather
                // than targetClass; constructors and methods below always pass false.
                int flags = ClassMembers.computeBindingFlags(isPublic, !field.getDeclaringClass().equals(targetClass), isStatic);
                result.addItem(new FieldMember(field, flags));
            }
        }
        return result;
    }

    private ItemList<ConstructorMember> collectConstructors(NameFilter filter) {
        ItemList<ConstructorMember> result = new ItemList<ConstructorMember>();
        for (java.lang.reflect.Constructor<?> constructor : this.memberSnapshot.getConstructors()) {
            if (filter.matches(constructor.getName())) {
                int modifiers = constructor.getModifiers();
                int flags = ClassMembers.computeBindingFlags(java.lang.reflect.Modifier.isPublic(modifiers), false, java.lang.reflect.Modifier.isStatic(modifiers));
                result.addItem(new ConstructorMember(constructor, flags));
            }
        }
        return result;
    }

    private ItemList<MethodMember> collectMethods(NameFilter filter) {
        ItemList<MethodMember> result = new ItemList<MethodMember>();
        // Overriding declarations have already replaced inherited ones in the snapshot, so each
        // signature appears here once per surviving declaration.
        for (java.lang.reflect.Method method : this.memberSnapshot.getMethods()) {
            if (filter.matches(method.getName())) {
                int modifiers = method.getModifiers();
                int flags = ClassMembers.computeBindingFlags(java.lang.reflect.Modifier.isPublic(modifiers), false, java.lang.reflect.Modifier.isStatic(modifiers));
                result.addItem(new MethodMember(method, flags));
            }
        }
        return result;
    }

    /**
     * Each getter takes at most one setter, and two or more matches throw AmbiguousMatchException.
     * A matched setter is removed from setters so it cannot pair twice, and what remains becomes
     * setter-only pairs. A pair carries its getter's binding flags, or its setter's when it has no
     * getter.
     */
    private ItemList<AccessorPair> matchAccessors(ItemList<MethodMember> getters, ItemList<MethodMember> setters) {
        ItemList<AccessorPair> pairs = new ItemList<AccessorPair>();

        for (final MethodMember getter : getters) {
            ItemList<MethodMember> candidates = findSetters(getter, setters);
            if (candidates.size() > 1) {
                throw new AmbiguousMatchException();
            }

            MethodMember setter = candidates.size() == 1 ? candidates.get_Item(0) : null;
            if (setter != null) {
                // This mutates the list passed in, which buildProperties builds fresh on each
                // call.
                setters.removeItem(setter);
            }
            int flags = getter.getBindingFlags();
            pairs.addItem(new AccessorPair(getter, setter, flags));
        }

        // Setters left without a matching getter
        for (MethodMember setter : setters) {
            int flags = setter.getBindingFlags();
            pairs.addItem(new AccessorPair(null, setter, flags));
        }

        return removeDuplicateProperties(pairs);
    }

    /**
     * Keeps one pair per name; a pair from a more derived declaring type replaces an earlier one
     * with the same name.
     */
    private ItemList<AccessorPair> removeDuplicateProperties(ItemList<AccessorPair> accessorPairList) {
        ItemList<AccessorPair> testedPairs = new ItemList<AccessorPair>();
        for (AccessorPair accessor : accessorPairList) {
            if (!testedPairs.containsItem(accessor)) {
                addPropertyUnique(testedPairs, accessor);
            }
        }
        return testedPairs;
    }

    private void addPropertyUnique(ItemList<AccessorPair> accessors, AccessorPair accessor) {
        if (!accessors.containsItem(accessor)) {
            AccessorPair existedAccessor = null;
            for (AccessorPair a : accessors) {
                if (a.getName().equals(accessor.getName())) {
                    existedAccessor = a;
                    break;
                }
            }
            if (existedAccessor != null) {
                TypeDescriptor type1, type2;
                // A pair's declaring type is its getter's, or its setter's when it has no getter;
                // matchAccessors never builds a pair with neither.
                if (existedAccessor.getGetter() != null) {
                    type1 = existedAccessor.getGetter().getDeclaringType();
                } else {
                    type1 = existedAccessor.getSetter().getDeclaringType();
                }

                if (accessor.getGetter() != null) {
                    type2 = accessor.getGetter().getDeclaringType();
                } else {
                    type2 = accessor.getSetter().getDeclaringType();
                }

                // Only a pair from a subclass displaces the existing one; a pair from a base or
                // unrelated type is discarded.
                if (type2.isSubclassOf(type1)) {
                    accessors.removeItem(existedAccessor);
                    accessors.addItem(accessor);
                }
                return;
            }
            accessors.addItem(accessor);
        }
    }

    /**
     * Collects every setter in the list that isSetterFor accepts, so matchAccessors can detect
     * ambiguity by the count.
     */
    private ItemList<MethodMember> findSetters(MethodMember getter, ItemList<MethodMember> setters) {
        ItemList<MethodMember> result = new ItemList<MethodMember>();
        for (MethodMember setter : setters) {
            if (isSetterFor(getter, setter)) {
                result.addItem(setter);
            }
        }
        return result;
    }

    /**
     * Names must agree on StringHelper.prefix of length 4, and both methods must report the same
     * declaring type object. A void getter or a non-void setter raises CellFormatter rather than
     * returning false.
     */
    private boolean isSetterFor(MethodMember getter, MethodMember setter) {
        String getterName = getter.getName();
        String setterName = setter.getName();
        if (!StringHelper.areEqual(StringHelper.prefix(getterName, 4),
                StringHelper.prefix(setterName, 4))) {
            return false;
        }

        // Reference comparison, so two distinct descriptor objects for one class are treated as
        // different types.
        if (getter.getDeclaringType() != setter.getDeclaringType()) {
            return false;
        }

        ParameterSignature getterSignature = getter.getReturnParameter();
        ParameterSignature setterSignature = setter.getReturnParameter();

        if (TypeUtils.forClass(void.class).isSameType(getterSignature.getParameterType())) {
            throw new CellFormatter("bad getter signature");
        }

        if (!TypeUtils.forClass(void.class).isSameType(setterSignature.getParameterType())) {
            throw new CellFormatter("bad setter signature");
        }

        // The setter takes the getter's parameters followed by the value
        ParameterSignature nParameters[] = getter.getParameters();
        ItemList<TypeDescriptor> parameterTypes = new ItemList<TypeDescriptor>();
        for (ParameterSignature parameterTypeRef : nParameters) {
            parameterTypes.addItem(parameterTypeRef.getParameterType());
        }
        // Example: a getter taking (int) and returning String requires a setter taking (int,
        // String).
        parameterTypes.addItem(getterSignature.getParameterType());
        return ParameterMatcher.matchesSignature(setter, (TypeDescriptor[]) parameterTypes.toArray(new TypeDescriptor[0]));
    }

    private ItemList<AccessorPair> filterProperties(NameFilter filter, ItemList<AccessorPair> items) {
        ItemList<AccessorPair> result = new ItemList<AccessorPair>();
        for (AccessorPair item : items) {
            if (filter.matches(item.getName())) {
                result.addItem(item);
            }
        }

        return result;
    }

    /**
     * Recurses into the superclass first, then into each implemented interface, so inherited
     * interfaces are added before the type's own. Classes are walked but never added. A descriptor
     * is skipped when result.containsItem already reports it.
     */
    private void collectTypes(NameFilter filter, Class type, ItemList<ClassMembers> result) {
        if (type.getSuperclass() != null) {
            collectTypes(filter, type.getSuperclass(), result);
        }
        if (type.isInterface() && filter.matches(type.getSimpleName())) {
            ClassMembers descriptor = new ClassMembers(type);
            if (!result.containsItem(descriptor)) {
                result.addItem(descriptor);
            }
        }
        Class interfaces[] = type.getInterfaces();
        for (Class ifaceType : interfaces) {
            collectTypes(filter, ifaceType, result);
        }
    }

    private ItemList<MethodMember> filterMethods(ItemList<MethodMember> items, Predicate<MethodMember> predicate) {
        ItemList<MethodMember> result = new ItemList<MethodMember>();
        for (MethodMember item : items) {
            if (predicate.invoke(item)) {
                result.addItem(item);
            }
        }
        return result;
    }

    /**
     * Memoizes lists per name behind one lock. The null key has its own slot, overwritten on each
     * put. Named keys are stored first-value-wins, and at most 10 are kept in insertion order,
     * evicting the oldest. Example: after keys a through j, putting k removes a, so get(a) returns
     * null and the caller rebuilds.
     */
    private class NameKeyedCache<T> {
        private final Object lockObject = new Object();
        private final ItemMap<String, ItemList<T>> cacheByName = new ItemMap<String, ItemList<T>>();
        private ItemList<T> nullKeyValue = null;
        private final ItemList<String> recentKeys = new ItemList<String>();

        void put(String key, ItemList<T> value) {
            if (key == null) {
                synchronized (lockObject) {
                    this.nullKeyValue = value;
                }
            } else {
                synchronized (lockObject) {
                    // An existing key is left alone, so a second put for the same name keeps the
                    // first list.
                    if (!this.cacheByName.containsKey(key)) {
                        this.cacheByName.addItem(key, value);
                        this.recentKeys.addItem(key);

                        // Keep at most 10 named entries, dropping the oldest
                        if (this.recentKeys.size() > 10) {
                            String firstKey = this.recentKeys.get_Item(0);
                            this.cacheByName.removeItemByKey(firstKey);
                            this.recentKeys.removeAt(0);
                        }
                    }
                }
            }
        }

        ItemList<T> get(String key) {
            if (key == null) {
                synchronized (lockObject) {
                    return this.nullKeyValue;
                }
            } else {
                synchronized (lockObject) {
                    // One-element array receives the output of tryGetValue; it stays null when the
                    // key is absent, which callers read as a cache miss.
                    ItemList result[] = {null};
                    cacheByName.tryGetValue(key, result);
                    return result[0];
                }
            }
        }
    }

    /**
     * Compares bindingFlags with the literal values 1 and 2; any other value makes every name
     * match.
     */
    private static class NameFilter {
        private int bindingFlags;
        private String name;

        public NameFilter(String name, int bindingFlags) {
            this.bindingFlags = bindingFlags;
            this.name = name;
        }

        public boolean matches(String nameToTest) {
            // With value 1, a null name accepts any non-null name, and otherwise
            // StringHelper.areEqual decides.
            if (bindingFlags == 1) {
                return name == null
                        && nameToTest != null
                        || StringHelper.areEqual(name, nameToTest);
            }
            if (bindingFlags == 2) {
                // With value 2 the decision goes to StringHelper.matchesUpTo with a limit of 3.
                return StringHelper.matchesUpTo(name, nameToTest, (short) 3);
            }
            return true;
        }
    }

    /**
     * Holds the three arrays the collect methods read; load fills all of them, so the getters' own
     * reflection calls run only if load has not.
     */
    private class MemberSnapshot {
        java.lang.reflect.Field fields[];
        java.lang.reflect.Constructor constructors[];
        java.lang.reflect.Method methods[];

        void load() {
            ItemList<java.lang.reflect.Field> fieldList = new ItemList<java.lang.reflect.Field>();
            ItemList<java.lang.reflect.Method> methodList = new ItemList<java.lang.reflect.Method>();
            collectMembers(targetClass, fieldList, methodList);
            fields = fieldList.toArray(new java.lang.reflect.Field[0]);
            // Constructors are taken from targetClass alone, including non-public ones, because
            // constructors are not inherited.
            constructors = targetClass.getDeclaredConstructors();
            methods = methodList.toArray(new java.lang.reflect.Method[0]);
        }

        // Walks up to (but not including) Object; private members count only on the target class
        private void collectMembers(Class<?> type, ItemList<java.lang.reflect.Field> fieldList, ItemList<java.lang.reflect.Method> methodList) {
            if (type.getSuperclass() != null && type.getSuperclass() != Object.class) {
                collectMembers(type.getSuperclass(), fieldList, methodList);
            }
            for (java.lang.reflect.Field field : type.getDeclaredFields()) {
                if (type.equals(targetClass)) {
                    fieldList.addItem(field);
                } else {
                    if (!java.lang.reflect.Modifier.isPrivate(field.getModifiers())) {
                        fieldList.addItem(field);
                    }
                }
            }

            // Private methods count only on targetClass, and bridge methods are skipped on every
            // level.
            for (java.lang.reflect.Method method : type.getDeclaredMethods()) {
                if (!java.lang.reflect.Modifier.isPrivate(method.getModifiers()) || type.equals(targetClass)) {
                    if (!method.isBridge()) {
                        java.lang.reflect.Method overridenMethod[] = {null};
                        // Superclasses are processed first, so a match is an inherited method with
                        // the same name and parameter types, which this declaration replaces; e.g.
                        // Base.run() is removed when Derived.run() is reached.
                        if (findOverridenMethod(method, methodList, overridenMethod)) {
                            // The entry was just found in methodList, so a failed removal aborts
                            // loading with IllegalStateException.
                            if (!methodList.removeItem(overridenMethod[0])) {
                                throw new IllegalStateException();
                            }
                        }

                        methodList.addItem(method);
                    }
                }
            }
        }
        /**
         * Reports the first same-signature method through the one-element array; hasSameSignature
         * compares names before parameter types.
         */
        private boolean findOverridenMethod(java.lang.reflect.Method method, ItemList<java.lang.reflect.Method> methodList, java.lang.reflect.Method overridenMethod[]) {
            for (java.lang.reflect.Method m : methodList) {
                if (hasSameSignature(m, method)) {
                    overridenMethod[0] = m;
                    return true;
                }
            }
            return false;
        }
        private boolean hasSameSignature(java.lang.reflect.Method m1, java.lang.reflect.Method m2) {
            if (m1.getName().equals(m2.getName())) {
                return ParameterMatcher.matchesParameterTypes(m1, m2.getParameterTypes());
            } else {
                return false;
            }
        }

        java.lang.reflect.Field[] getFields() {
            if (fields == null) {
                fields = targetClass.getFields();
            }
            return fields;
        }

        java.lang.reflect.Constructor[] getConstructors() {
            if (constructors == null) {
                constructors = targetClass.getConstructors();
            }
            return constructors;
        }

        java.lang.reflect.Method[] getMethods() {
            if (methods == null) {
                methods = targetClass.getMethods();
            }
            return methods;
        }
    }

}
