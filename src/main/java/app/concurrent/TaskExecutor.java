/*
 * The app's executors: getInstance runs work on a background pool, mainThread on the main looper.
 */
package app.concurrent;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor implements Executor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();
    private final ExecutorService pool = Executors.newCachedThreadPool();

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public static Executor mainThread() {
        return command -> new Handler(Looper.getMainLooper()).post(command);
    }

    @Override
    public void execute(Runnable command) {
        pool.execute(command);
    }
}
