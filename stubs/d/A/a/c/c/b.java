/*
 * Stand-in for RxUtil2's RxIOTask: doInIOThread runs on a background thread. BackgroundTask runs it.
 */
package d.A.a.c.c;

public abstract class b<T> {
    private final T inData;

    public b(T inData) {
        this.inData = inData;
    }

    public T getInData() {
        return inData;
    }

    public abstract Void doInIOThread(T t);
}
