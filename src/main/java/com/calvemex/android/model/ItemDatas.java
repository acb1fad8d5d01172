/*
 * Builds the episode pages of the detail page and the subtitle languages the player offers.
 */
package com.calvemex.android.model;

import android.content.Context;

import com.ev.player.model.SubtitleBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ItemDatas {
    /** Pages of size items each, labelled "1-10", "11-20", ... */
    public static List<EpisodesBean> paginate(List<?> items, int size) {
        List<EpisodesBean> pages = new ArrayList<>();
        for (int i = 0; i < items.size(); i += size) {
            int end = Math.min(i + size, items.size());
            EpisodesBean page = new EpisodesBean();
            page.setName((i + 1) + "-" + end);
            page.setAction(new ArrayList<>(items.subList(i, end)));
            pages.add(page);
        }
        return pages;
    }

    public static List<SubtitleBean> getSubtitles(Context context) {
        return Arrays.asList(new SubtitleBean("ar_AE", "العربية"), new SubtitleBean("en_US", "English"));
    }
}
