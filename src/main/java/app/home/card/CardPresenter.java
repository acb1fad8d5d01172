/*
 * The presenters of a home page's rows: each ListRow with its header and cards, and the Footer, a
 * blank strip that lets the last row scroll up.
 */
package app.home.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;

import app.util.DensityUtils;

import com.calvemex.android.newhome.model.Footer;

/**
 * Only two presenters exist. A Footer item gets the blank strip, and every other item, whatever
 * its type, is laid out by the ListRow presenter.
 */
public class CardPresenter extends PresenterSelector {
    /**
     * Focused cards zoom by the small factor, and false turns off the focus dimmer.
     */
    private final ListRowPresenter rowPresenter = new ListRowPresenter(FocusHighlight.ZOOM_FACTOR_SMALL, false);
    private final Presenter footerPresenter;

    public CardPresenter(Context context) {
        // Shadows are turned off on the row presenter.
        rowPresenter.setShadowEnabled(false);
        footerPresenter = new Presenter() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent) {
                View v = new View(parent.getContext());
                // The strip is as wide as the parent and 48dp tall, converted to pixels for this
                // context. This is the room that lets the last row scroll up.
                v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 48)));
                return new ViewHolder(v);
            }

            @Override
            public void onBindViewHolder(ViewHolder viewHolder, Object item) {
            }

            @Override
            public void onUnbindViewHolder(ViewHolder viewHolder) {
            }
        };
    }

    @Override
    public Presenter getPresenter(Object item) {
        return item instanceof Footer ? footerPresenter : rowPresenter;
    }

    @Override
    public Presenter[] getPresenters() {
        // Both presenters are listed so that leanback knows every view type this selector can
        // return.
        return new Presenter[]{rowPresenter, footerPresenter};
    }
}
