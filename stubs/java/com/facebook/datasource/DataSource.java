// Stand-in for Fresco (com.facebook.datasource): one result (or failure) handed to its subscribers.
package com.facebook.datasource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Fresco's DataSource is an interface with hasFailed and getFailureCause; here a null result alone
 * marks failure.
 */
public class DataSource<T> {
    private final List<Object[]> subscribers = new ArrayList<Object[]>();
    private boolean finished;
    private T result;

    public void subscribe(DataSubscriber<T> subscriber, Executor executor) {
        synchronized (this) {
            if (!finished) {
                subscribers.add(new Object[] {subscriber, executor});
                return;
            }
        }
        tell(subscriber, executor);
    }

    /** Sets the result (null = failure) and tells every subscriber. */
    public void finish(T value) {
        List<Object[]> list;
        synchronized (this) {
            result = value;
            finished = true;
            list = new ArrayList<Object[]>(subscribers);
            subscribers.clear();
        }
        for (Object[] s : list) tell((DataSubscriber<T>) s[0], (Executor) s[1]);
    }

    private void tell(final DataSubscriber<T> s, Executor executor) {
        executor.execute(() -> {
            if (result != null) s.onNewResult(this);
            else s.onFailure(this);
        });
    }

    public synchronized T getResult() { return result; }
}
