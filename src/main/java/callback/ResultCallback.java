package callback;

import java.util.Map;

/**
 * The answer of an asynchronous request. Every callback has a default, so a caller overrides the
 * ones it needs; each narrow one hands on to its wide twin, so a call reaches the overridden one
 * whatever the argument's static type.
 */
public interface ResultCallback {

    default void onSuccess(Map<String, Object> result) {
        onSuccess((Object) result);
    }

    default void onSuccess(Object result) {
    }

    default void onFailure(Exception e) {
        onFailure((Throwable) e);
    }

    default void onFailure(Throwable e) {
    }
}
