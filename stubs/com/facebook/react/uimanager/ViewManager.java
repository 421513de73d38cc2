// Stand-in for React Native's ViewManager: makes a view, sets its @ReactProp props (a prop set to null takes the
// annotation's default), receives commands and drops the view, as the UI manager asks.
package com.facebook.react.uimanager;

import android.view.View;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.annotations.ReactProp;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public abstract class ViewManager<T extends View> {
    public abstract String getName();

    protected abstract T createViewInstance(ThemedReactContext context);

    public T createView(int reactTag, ThemedReactContext context) {
        T view = createViewInstance(context);
        view.setId(reactTag);
        return view;
    }

    public void updateProperties(T view, ReadableMap props) {
        for (Method method : getClass().getMethods()) {
            ReactProp prop = method.getAnnotation(ReactProp.class);
            if (prop == null || !props.hasKey(prop.name())) {
                continue;
            }
            String name = prop.name();
            // Any other parameter type is read as a string here, where React Native also accepts
            // setters taking types such as Dynamic or boxed numbers.
            Class<?> type = method.getParameterTypes()[1];
            boolean unset = props.isNull(name);
            Object value;
            if (type == boolean.class) {
                value = unset ? prop.defaultBoolean() : props.getBoolean(name);
            } else if (type == double.class) {
                value = unset ? prop.defaultDouble() : props.getDouble(name);
            } else if (type == float.class) {
                value = unset ? prop.defaultFloat() : (float) props.getDouble(name);
            } else if (type == int.class) {
                value = unset ? prop.defaultInt() : props.getInt(name);
            } else if (unset) {
                value = null;
            } else {
                value = type == ReadableArray.class ? props.getArray(name) : type == ReadableMap.class ? props.getMap(name) : props.getString(name);
            }
            try {
                method.invoke(this, view, value);
            } catch (InvocationTargetException e) {
                throw new RuntimeException("Error while updating prop " + name, e.getCause());
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public void onDropViewInstance(T view) {
    }

    public Map<String, Integer> getCommandsMap() {
        return null;
    }

    public void receiveCommand(T view, int commandId, ReadableArray args) {
    }

    public void receiveCommand(T view, String commandId, ReadableArray args) {
    }

    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        return null;
    }
}
