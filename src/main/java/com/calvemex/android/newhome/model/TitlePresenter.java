/*
 * A home title: its name in a focusable text, and the world-cup logo on the world-cup tab. A click
 * and a focus change go to the TitleSelectListener; focus on a title also shows the title bar.
 */
package com.calvemex.android.newhome.model;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import app.home.base.listener.TitleSelectListener;
import app.home.base.listener.UriActionListener;

import com.yby.v13.venus.tv.R;

public class TitlePresenter extends Presenter {
    private final Context context;
    private final TitleSelectListener listener;
    private final UriActionListener uriListener;

    public TitlePresenter(Context context, TitleSelectListener listener, UriActionListener uriListener) {
        this.context = context;
        this.listener = listener;
        this.uriListener = uriListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_home_title, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        FirstTitleBean.DataBean bean = (FirstTitleBean.DataBean) item;
        TextView title = viewHolder.view.findViewById(R.id.tv_main_title);
        title.setText(bean.getName());
        viewHolder.view.findViewById(R.id.iv_worldcup_logo).setVisibility(bean.getId() == 3333 ? View.VISIBLE : View.GONE);
        title.setOnClickListener(v -> listener.onTitleClick(bean));
        title.setOnFocusChangeListener((v, hasFocus) -> {
            listener.onTitleFocusChange(bean, hasFocus);
            if (hasFocus) {
                uriListener.onUriAction(Uri.parse("uriShowTitle"));
            }
        });
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }
}
