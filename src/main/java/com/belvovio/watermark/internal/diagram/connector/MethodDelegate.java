package com.belvovio.watermark.internal.diagram.connector;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * A handler given by the object it runs on and the name of its method. The name is matched
 * without regard to case ("LoadTheData" finds loadTheData), among the public methods that take as
 * many arguments as the call gives.
 */
class MethodDelegate {
    private final Object target;
    private final String name;

    MethodDelegate(Object target, String name) {
        this.target = target;
        this.name = name;
    }

    String getName() {
        return name;
    }

    Object invoke(Object... args) throws Exception {
        for (Method method : target.getClass().getMethods()) {
            if (method.getName().equalsIgnoreCase(name) && method.getParameterCount() == args.length) {
                method.setAccessible(true);
                try {
                    return method.invoke(target, args);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    if (cause instanceof Exception) {
                        throw (Exception) cause;
                    }
                    throw e;
                }
            }
        }
        throw new NoSuchMethodException(target.getClass().getName() + "." + name);
    }
}
