/*
 * An entry of a menu list: its label and the object its selection acts on.
 */
package app.media.player.base.model;

public class ListItem {
    private String name;
    private Object action;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public Object getAction() { return action; }
    public void setAction(Object action) { this.action = action; }
}
