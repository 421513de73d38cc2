// Stand-in for React Native's PromiseImpl: settles once, handing the value or the error to the JS side's callbacks
// (resolve gets the value; reject gets a map with code and message).
package com.facebook.react.bridge;

public class PromiseImpl implements Promise {
    private Callback resolve;
    private Callback reject;

    public PromiseImpl(Callback resolve, Callback reject) {
        this.resolve = resolve;
        this.reject = reject;
    }

    @Override
    public synchronized void resolve(Object value) {
        if (resolve != null) {
            resolve.invoke(value);
        }
        resolve = reject = null;
    }

    @Override
    public void reject(String code, String message) {
        reject(code, message, null);
    }

    @Override
    public synchronized void reject(String code, String message, Throwable throwable) {
        if (reject != null) {
            WritableMap error = Arguments.createMap();
            error.putString("code", code);
            error.putString("message", message != null ? message : throwable != null ? String.valueOf(throwable.getMessage()) : null);
            reject.invoke(error);
        }
        resolve = reject = null;
    }
}
