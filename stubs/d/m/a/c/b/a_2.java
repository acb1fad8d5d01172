/*
 * Stand-in for the app's PlayerBase fork's audio track entry: language and track group index.
 */
package d.m.a.c.b;

public class a_2 {
    private final String language;
    private final int index;

    public a_2(String language, int index) {
        this.language = language;
        this.index = index;
    }

    public String getLanguage() { return language; }
    public int getIndex() { return index; }
}
