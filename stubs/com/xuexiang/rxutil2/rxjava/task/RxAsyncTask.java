/*
 * Stand-in for RxUtil2's RxAsyncTask: doInIOThread runs on a background thread and doInUIThread
 * gets its result on the main thread. BackgroundTask runs it.
 */
package com.xuexiang.rxutil2.rxjava.task;

public abstract class RxAsyncTask<T, R> {
    private final T inData;

    public RxAsyncTask(T inData) {
        this.inData = inData;
    }

    public T getInData() {
        return inData;
    }

    public abstract R doInIOThread(T t);

    public abstract void doInUIThread(R r);
}
