// Stand-in for React Native's JavaModuleWrapper: how a JS call reaches a module. It finds the module's @ReactMethod by
// name and calls it with the JS arguments, a Promise last where the method takes one.
package com.facebook.react.bridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Picks the method by name, whereas React Native's wrapper is called from native code with a
 * numeric method id.
 */
public final class JavaModuleWrapper {
    public static Object invoke(NativeModule module, String methodName, Promise promise, Object... args) throws Throwable {
        for (Method method : module.getClass().getMethods()) {
            if (method.getName().equals(methodName) && method.isAnnotationPresent(ReactMethod.class)) {
                Class<?>[] types = method.getParameterTypes();
                boolean takesPromise = types.length > 0 && types[types.length - 1] == Promise.class;
                Object[] callArgs = new Object[types.length];
                // Missing JS arguments stay null here, while React Native rejects a wrong argument
                // count.
                for (int i = 0; i < args.length; i++) {
                    callArgs[i] = fromJS(types[i], args[i]);
                }
                if (takesPromise) {
                    callArgs[types.length - 1] = promise;
                }
                try {
                    return method.invoke(module, callArgs);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            }
        }
        throw new NoSuchMethodException(module.getName() + "." + methodName);
    }

    private static Object fromJS(Class<?> type, Object value) {
        if (value instanceof Number) {
            Number number = (Number) value;
            return type == int.class || type == Integer.class ? (Object) number.intValue() : type == float.class ? (Object) number.floatValue() : number.doubleValue();
        }
        return value instanceof java.util.Map ? Arguments.makeNativeMap((java.util.Map) value) : value instanceof java.util.List ? Arguments.makeNativeArray((java.util.List) value) : value;
    }
}
