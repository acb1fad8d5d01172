/*
 * Stores a ProgramFragment for an a_2 callback typed on AppListData, and adds no behaviour of its
 * own.
 */
package app.home.content;

import com.veldavia.http.model.AppListData;

import com.google.gson.reflect.TypeToken;

public class PageAppListCallback extends TypeToken<AppListData> {
    public final ProgramFragment fragment;

    public PageAppListCallback(ProgramFragment fragment) {
        this.fragment = fragment;
    }

}
