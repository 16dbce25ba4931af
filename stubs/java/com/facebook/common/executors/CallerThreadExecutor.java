// Stand-in for Fresco (com.facebook.common.executors): runs each task at once on the calling thread.
package com.facebook.common.executors;

import java.util.concurrent.Executor;

public class CallerThreadExecutor implements Executor {
    private static final CallerThreadExecutor INSTANCE = new CallerThreadExecutor();

    public static CallerThreadExecutor getInstance() { return INSTANCE; }

    @Override
    public void execute(Runnable command) { command.run(); }
}
