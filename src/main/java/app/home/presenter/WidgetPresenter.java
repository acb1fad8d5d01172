/*
 * A home card of a given size: an image and a name, focusable, opening its screen on click.
 */
package app.home.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import app.util.DensityUtils;

import com.bumptech.glide.Glide;
import com.yby.v13.venus.tv.R;

/**
 * Subclasses supply each card's name, image url and click action, while the layout, sizing and
 * image loading are shared here and differ between subclasses only in the size passed to the
 * constructor.
 */
public abstract class WidgetPresenter<T> extends Presenter {
    /**
     * Size of the card image in dp; onCreateViewHolder converts it to pixels with DensityUtils for
     * the parent's context.
     */
    private final int widthDp, heightDp;

    protected WidgetPresenter(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    protected abstract String name(T item);

    protected abstract String image(T item);

    protected abstract void open(Context context, T item);

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        Context c = parent.getContext();
        ViewGroup card = (ViewGroup) LayoutInflater.from(c).inflate(R.layout.item_home_card, parent, false);
        // The image's existing layout params are changed in place before the card is attached, so
        // the first layout already uses this size.
        ViewGroup.LayoutParams size = card.findViewById(R.id.iv_card).getLayoutParams();
        size.width = DensityUtils.dp2px(c, widthDp);
        size.height = DensityUtils.dp2px(c, heightDp);
        return new ViewHolder(card);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // The cast to T is unchecked at run time; an item of another type fails only when a
        // subclass method uses it.
        T widget = (T) item;
        ((TextView) viewHolder.view.findViewById(R.id.tv_card)).setText(name(widget));
        ImageView image = viewHolder.view.findViewById(R.id.iv_card);
        Glide.with(image.getContext()).load(image(widget)).placeholder(R.drawable.card_placeholder).into(image);
        // The lambda captures the item of this bind, so a recycled view always opens the item it
        // currently shows.
        viewHolder.view.setOnClickListener(v -> open(v.getContext(), widget));
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        // Clearing the listener drops the view's reference to the item it was bound to.
        viewHolder.view.setOnClickListener(null);
    }
}
