/*
 * Runs the Rx-style tasks: doInIOThread on the background pool, then for an RxAsyncTask its
 * result through g on the main thread.
 */
package app.task.core.exec;

import app.concurrent.TaskExecutor;

import d.A.a.c.c.a_2;
import d.A.a.c.c.b;

public class BackgroundTask {
    public static <T, R> void execute(a_2<T, R> task) {
        TaskExecutor.getInstance().execute(() -> {
            R result = task.doInIOThread(task.getInData());
            TaskExecutor.mainThread().execute(() -> task.g(result));
        });
    }

    public static <T> void execute(b<T> task) {
        TaskExecutor.getInstance().execute(() -> task.doInIOThread(task.getInData()));
    }
}
