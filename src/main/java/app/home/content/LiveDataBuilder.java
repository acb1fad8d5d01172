/*
 * Builds the live channel model from the fragment's home data. It creates one Model_Classify per
 * HomeDataBean, numbered from 1 after a leading entry with id 0. It creates one Model_LiveProgram
 * per non-null list bean, tagged with its classify id and carrying every URL parsed from the
 * bean's url JSON. At the end it marks the data as loaded and, if the fragment and its adapter are
 * both ready, calls loadLiveData with the constructor's indexes. Any exception is printed and
 * stops the build at that point.
 */
package app.home.content;

import com.veldavia.http.model.EncryptUrlModel;
import com.veldavia.http.model.HomeDataBean;
import com.live.palyer.model.Model_Classify;
import com.live.palyer.model.Model_LiveProgram;
import com.yby.v13.venus.tv.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveDataBuilder implements Runnable {
    public final ProgramFragment fragment;
    /**
     * classifyIndex and itemIndex are only passed on to loadLiveData.
     */
    public final int classifyIndex;
    public final int itemIndex;

    public LiveDataBuilder(ProgramFragment fragment, int classifyIndex, int itemIndex) {
        this.fragment = fragment;
        this.classifyIndex = classifyIndex;
        this.itemIndex = itemIndex;
    }

    @Override
    public void run() {
        try {
            // The leading entry uses id 0 and the mycoll string, so the ids given to the data
            // classifies start at 1.
            ProgramFragment.getClassifyList(fragment).add(new Model_Classify(0, ProgramFragment.getContext(fragment).getResources().getString(R.string.mycoll), ""));
            List<HomeDataBean> list = ProgramFragment.getHomeData(fragment).getData();
            int classifyId = 0;
            while (classifyId < list.size()) {
                Model_Classify classify = new Model_Classify();
                // The id is raised before it is used, so the bean at index classifyId - 1 gets id
                // classifyId. With two beans the classify ids become 0, 1 and 2.
                classifyId++;
                classify.setClassifyId(classifyId);
                classify.setClassify(list.get(classifyId - 1).getClassify());
                classify.setIcon(list.get(classifyId - 1).getIcon());
                ProgramFragment.getClassifyList(fragment).add(classify);
                List<HomeDataBean.ListBean> listBeans = list.get(classifyId - 1).getList();
                if (listBeans != null && listBeans.size() > 0) {
                    for (HomeDataBean.ListBean listBean : listBeans) {
                        if (listBean != null) {
                            ArrayList<EncryptUrlModel> videoUrls = new ArrayList<>();
                            // url is a JSON array of objects mapping a name to a path
                            JSONArray jsonArray = new JSONArray(listBean.getUrl());
                            for (int k = 0; k < jsonArray.length(); k++) {
                                // Each array element must be a JSON object, and each of its
                                // key/value pairs becomes one EncryptUrlModel. For example,
                                // [{"a":"p1"},{"b":"p2"}] gives two entries.
                                JSONObject jsonObject = (JSONObject) jsonArray.get(k);
                                Iterator<String> iterator = jsonObject.keys();
                                while (iterator.hasNext()) {
                                    String key = iterator.next();
                                    String value = jsonObject.optString(key);
                                    videoUrls.add(new EncryptUrlModel(key, value));
                                }
                            }
                            // The first pair's path is used as the main URL; an array with no
                            // pair gives an empty one.
                            ProgramFragment.getProgramList(fragment).add(new Model_LiveProgram(
                                    classifyId, listBean.getDname(), listBean.getHd(), listBean.getIcon(),
                                    listBean.getId(), listBean.getIsrecord(), listBean.getRecordid(),
                                    listBean.getNote(), listBean.getOrder(), listBean.getTimeshift(),
                                    listBean.getIsmultitrack(), listBean.getTimeshifturl(),
                                    videoUrls.isEmpty() ? "" : videoUrls.get(0).getPath(), videoUrls, listBean.getType(),
                                    listBean.getEpgurl()));
                            fragment.watchedIds.add(listBean.getId());
                        }
                    }
                }
            }
            // The loaded flag is set even when loadLiveData is not called here.
            ProgramFragment.setDataLoaded(fragment, true);
            if (ProgramFragment.isFragmentReady(fragment) && ProgramFragment.isAdapterReady(fragment)) {
                ProgramFragment.loadLiveData(fragment, classifyIndex, itemIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
