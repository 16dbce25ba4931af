// Stand-in for Fresco (com.facebook.common.references): a plain holder of a value.
package com.facebook.common.references;

public class CloseableReference<T> {
    private final T value;

    public CloseableReference(T value) { this.value = value; }

    public T get() { return value; }
}
