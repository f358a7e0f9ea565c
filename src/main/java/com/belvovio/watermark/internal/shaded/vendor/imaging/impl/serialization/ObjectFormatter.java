package com.belvovio.watermark.internal.shaded.vendor.imaging.impl.serialization;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes a graph of objects to a stream and reads it back, as the .NET binary formatter does: an
 * object is written with all of its instance fields (those of its base classes too), whatever
 * their access, and read back without running a constructor. The JDK's object serialization
 * carries the graph (java.io.ObjectOutputStream): classes of the JDK that are
 * java.io.Serializable (strings, boxed values, arrays, java.util collections) go as they are, and
 * each object of another class goes as a record of its class and field values. Objects reached
 * twice are written once and read back as one object. A graph where an object refers back to
 * itself (or to an object holding it) cannot be read back: the record still stands for the object
 * while its own fields are read, so deserialize throws.
 *
 * <p>The graph is written as a 4-byte big-endian length and then that many bytes, so reading
 * stops at the end of the graph and leaves the stream after it.</p>
 */
public class ObjectFormatter {

    public ObjectFormatter() {
    }

    /**
     * Writes the graph of graph at the stream's position.
     */
    public void serialize(Stream stream, Object graph) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            GraphWriter writer = new GraphWriter(bytes);
            writer.writeObject(graph);
            writer.close();
            byte[] data = bytes.toByteArray();
            byte[] length = new byte[]{(byte) (data.length >>> 24), (byte) (data.length >>> 16), (byte) (data.length >>> 8), (byte) data.length};
            stream.write(length, 0, 4);
            stream.write(data, 0, data.length);
        } catch (IOException e) {
            throw new InvalidOperationException("The object graph cannot be serialized: " + e.getMessage(), e);
        }
    }

    /**
     * Reads a graph written by {@link #serialize} from the stream's position.
     */
    public Object deserialize(Stream stream) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }
        byte[] length = readFully(stream, 4);
        int count = ((length[0] & 0xFF) << 24) | ((length[1] & 0xFF) << 16) | ((length[2] & 0xFF) << 8) | (length[3] & 0xFF);
        if (count < 0) {
            throw new InvalidOperationException("The stream holds no serialized object graph.");
        }
        byte[] data = readFully(stream, count);
        try {
            GraphReader reader = new GraphReader(new ByteArrayInputStream(data));
            try {
                return reader.readObject();
            } finally {
                reader.close();
            }
        } catch (IOException | ClassNotFoundException e) {
            throw new InvalidOperationException("The object graph cannot be deserialized: " + e.getMessage(), e);
        }
    }

    private static byte[] readFully(Stream stream, int count) {
        byte[] buffer = new byte[count];
        int done = 0;
        while (done < count) {
            int read = stream.read(buffer, done, count - done);
            if (read <= 0) {
                throw new InvalidOperationException("The stream ended inside a serialized object graph.");
            }
            done += read;
        }
        return buffer;
    }

    /**
     * Whether the JDK writes the object itself: a JDK class (or an array of one) that is
     * java.io.Serializable. Enums go by name as well.
     */
    private static boolean writtenAsIs(Object obj) {
        Class<?> type = obj.getClass();
        while (type.isArray()) {
            type = type.getComponentType();
        }
        if (type.isPrimitive() || obj instanceof Enum) {
            return true;
        }
        String name = type.getName();
        boolean jdk = name.startsWith("java.") || name.startsWith("javax.");
        return jdk && obj instanceof java.io.Serializable;
    }

    /** The class and field values of an object the JDK does not write itself. */
    private static final class ObjectRecord implements java.io.Serializable {
        private static final long serialVersionUID = 1L;
        String className;
        /** Declaring class, field name and value of each instance field, base classes first. */
        List<Object[]> fields = new ArrayList<Object[]>();
    }

    /** An array of a class the JDK does not write itself, element by element. */
    private static final class ArrayRecord implements java.io.Serializable {
        private static final long serialVersionUID = 1L;
        String componentClassName;
        Object[] items;
    }

    private static final class GraphWriter extends ObjectOutputStream {
        GraphWriter(OutputStream out) throws IOException {
            super(out);
            enableReplaceObject(true);
        }

        @Override
        protected Object replaceObject(Object obj) throws IOException {
            if (obj == null || obj instanceof ObjectRecord || obj instanceof ArrayRecord || writtenAsIs(obj)) {
                return obj;
            }
            if (obj.getClass().isArray()) {
                ArrayRecord record = new ArrayRecord();
                record.componentClassName = obj.getClass().getComponentType().getName();
                Object[] source = (Object[]) obj;
                // A plain Object[] (not a copy of the typed array, which would come here again).
                record.items = new Object[source.length];
                System.arraycopy(source, 0, record.items, 0, source.length);
                return record;
            }
            ObjectRecord record = new ObjectRecord();
            record.className = obj.getClass().getName();
            List<Class<?>> chain = new ArrayList<Class<?>>();
            for (Class<?> type = obj.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
                chain.add(0, type);
            }
            for (Class<?> type : chain) {
                for (Field field : type.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers())) {
                        continue;
                    }
                    try {
                        field.setAccessible(true);
                        record.fields.add(new Object[]{type.getName(), field.getName(), field.get(obj)});
                    } catch (RuntimeException | IllegalAccessException e) {
                        throw new java.io.NotSerializableException(type.getName() + "." + field.getName());
                    }
                }
            }
            return record;
        }
    }

    private static final class GraphReader extends ObjectInputStream {
        GraphReader(InputStream in) throws IOException {
            super(in);
            enableResolveObject(true);
        }

        @Override
        protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
            return Class.forName(desc.getName(), false, ObjectFormatter.class.getClassLoader());
        }

        @Override
        protected Object resolveObject(Object obj) throws IOException {
            try {
                if (obj instanceof ArrayRecord) {
                    ArrayRecord record = (ArrayRecord) obj;
                    Class<?> component = Class.forName(record.componentClassName, false, ObjectFormatter.class.getClassLoader());
                    Object[] array = (Object[]) java.lang.reflect.Array.newInstance(component, record.items.length);
                    System.arraycopy(record.items, 0, array, 0, array.length);
                    return array;
                }
                if (obj instanceof ObjectRecord) {
                    ObjectRecord record = (ObjectRecord) obj;
                    Class<?> type = Class.forName(record.className, false, ObjectFormatter.class.getClassLoader());
                    Object instance = allocate(type);
                    for (Object[] entry : record.fields) {
                        Class<?> declaring = Class.forName((String) entry[0], false, ObjectFormatter.class.getClassLoader());
                        Field field = declaring.getDeclaredField((String) entry[1]);
                        field.setAccessible(true);
                        field.set(instance, entry[2]);
                    }
                    return instance;
                }
                return obj;
            } catch (ReflectiveOperationException | RuntimeException e) {
                throw new java.io.InvalidObjectException("Cannot rebuild an object: " + e);
            }
        }

        /** An instance made without running the class's constructors (as .NET's formatter does). */
        private static Object allocate(Class<?> type) throws ReflectiveOperationException {
            sun.reflect.ReflectionFactory factory = sun.reflect.ReflectionFactory.getReflectionFactory();
            Constructor<?> objectConstructor = Object.class.getDeclaredConstructor();
            Constructor<?> constructor = factory.newConstructorForSerialization(type, objectConstructor);
            return constructor.newInstance();
        }
    }
}
