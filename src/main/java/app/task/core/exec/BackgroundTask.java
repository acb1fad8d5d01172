/*
 * Runs the Rx-style tasks: doInIOThread on the background pool, then for an RxAsyncTask its
 * result through doInUIThread on the main thread.
 */
package app.task.core.exec;

import app.concurrent.TaskExecutor;

import com.xuexiang.rxutil2.rxjava.task.RxAsyncTask;
import com.xuexiang.rxutil2.rxjava.task.RxIOTask;

public class BackgroundTask {
    public static <T, R> void execute(RxAsyncTask<T, R> task) {
        TaskExecutor.getInstance().execute(() -> {
            R result = task.doInIOThread(task.getInData());
            TaskExecutor.mainThread().execute(() -> task.doInUIThread(result));
        });
    }

    public static <T> void execute(RxIOTask<T> task) {
        TaskExecutor.getInstance().execute(() -> task.doInIOThread(task.getInData()));
    }
}
