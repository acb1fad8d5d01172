/*
 * Builds the channel catalogue for NewHomeStarActivity from its loaded home data, then signals
 * that the channels are ready. It appends a fixed favourites category with id 0 to the activity's
 * classify list. It then adds one category per home data group, with ids 1, 2, 3 in group order,
 * and one live program per non-null list entry, tagged with its group's id. Each program's id also
 * goes into activity.programIds. The groupIndex and itemIndex given at construction are only
 * passed on to onChannelsLoaded once everything is built.
 */
package app.newhome.callback;

import com.calvemex.android.newhome.NewHomeStarActivity;

/** 首页频道数据加载 */
public class HomeDataLoader implements Runnable {

    public final NewHomeStarActivity activity;
    public final int groupIndex;
    public final int itemIndex;

    public HomeDataLoader(NewHomeStarActivity activity, int groupIndex, int itemIndex) {
        this.activity = activity;
        this.groupIndex = groupIndex;
        this.itemIndex = itemIndex;
    }

    @Override
    public void run() {
        try {
            // Id 0 is reserved for this favourites entry, which is why the loop below numbers
            // groups from i + 1.
            NewHomeStarActivity.getClassifies(activity).add(
                    new com.live.palyer.model.Model_Classify(
                            0,
                            activity.getResources().getString(com.yby.v13.venus.tv.R.string.mycoll),
                            ""
                    )
            );

            java.util.List<com.veldavia.http.model.HomeDataBean> homeDataBeans =
                    com.calvemex.android.newhome.NewHomeStarActivity.getHomeData(activity).getData();

            for (int i = 0; i < homeDataBeans.size(); i++) {
                com.live.palyer.model.Model_Classify classify = new com.live.palyer.model.Model_Classify();
                classify.setClassifyId(i + 1);
                classify.setClassify(homeDataBeans.get(i).getClassify());
                classify.setIcon(homeDataBeans.get(i).getIcon());
                com.calvemex.android.newhome.NewHomeStarActivity.getClassifies(activity).add(classify);

                java.util.List<com.veldavia.http.model.HomeDataBean.ListBean> listBeans =
                        homeDataBeans.get(i).getList();

                if (listBeans != null && listBeans.size() > 0) {
                    for (com.veldavia.http.model.HomeDataBean.ListBean listBean : listBeans) {
                        if (listBean == null) {
                            continue;
                        }

                        java.util.ArrayList<com.veldavia.http.model.EncryptUrlModel> encryptUrlModels =
                                new java.util.ArrayList<>();

                        // The url field holds a JSON array of objects, and each key/value pair of
                        // each object becomes one EncryptUrlModel, in the order keys() returns
                        // them; for example, [{"a":"u1","b":"u2"}] yields two models. A non-object
                        // element fails the cast below and a malformed string throws, and both
                        // land in the catch.
                        org.json.JSONArray jsonArray = new org.json.JSONArray(listBean.getUrl());
                        for (int j = 0; j < jsonArray.length(); j++) {
                            org.json.JSONObject keyJson = (org.json.JSONObject) jsonArray.get(j);
                            java.util.Iterator<String> keyIterator = keyJson.keys();
                            while (keyIterator.hasNext()) {
                                String key = keyIterator.next();
                                encryptUrlModels.add(new com.veldavia.http.model.EncryptUrlModel(key, keyJson.optString(key)));
                            }
                        }

                        // The first decoded entry's path becomes the program's default URL, or an
                        // empty string when the array held no pairs.
                        com.calvemex.android.newhome.NewHomeStarActivity.getPrograms(activity).add(
                                new com.live.palyer.model.Model_LiveProgram(
                                        i + 1,
                                        listBean.getDname(),
                                        listBean.getHd(),
                                        listBean.getIcon(),
                                        listBean.getId(),
                                        listBean.getIsrecord(),
                                        listBean.getRecordid(),
                                        listBean.getNote(),
                                        listBean.getOrder(),
                                        listBean.getTimeshift(),
                                        listBean.getIsmultitrack(),
                                        listBean.getTimeshifturl(),
                                        encryptUrlModels.isEmpty() ? "" : encryptUrlModels.get(0).getPath(),
                                        encryptUrlModels,
                                        listBean.getType(),
                                        listBean.getEpgurl()
                                )
                        );

                        activity.programIds.add(listBean.getId());
                    }
                }
            }

            // Reached only if every group parsed. Any exception stops the loop, leaves whatever
            // was already appended in the shared lists, and skips this notification.
            com.calvemex.android.newhome.NewHomeStarActivity.onChannelsLoaded(activity, groupIndex, itemIndex);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
