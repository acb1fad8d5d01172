package app.newhome.callback.adapter;

/** Told which chip of a filter row was clicked. */
public interface ItemCheckListener {
    void onItemChecked(int position);
}
