/*
 * Stand-in for RxUtil2's RxAsyncTask (com.xuexiang.rxutil2.rxjava.task): doInIOThread runs on a
 * background thread and g (doInUIThread) gets its result on the main thread. BackgroundTask runs it.
 */
package d.A.a.c.c;

public abstract class a_2<T, R> {
    private final T inData;

    public a_2(T inData) {
        this.inData = inData;
    }

    public T getInData() {
        return inData;
    }

    public abstract R doInIOThread(T t);

    public abstract void g(R r);
}
