/*
 * Stand-in for PlayerBase's PlayerConfig: the registered decoder plans and the default one.
 */
package com.kk.taurus.playerbase.config;

import com.kk.taurus.playerbase.entity.DecoderPlan;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PlayerConfig {
    /**
     * Starts empty, so getDefaultPlan gives null until a plan is added; PlayerBase registers its
     * MediaPlayer plan as id 0 from the start.
     */
    private static final Map<Integer, DecoderPlan> plans = new ConcurrentHashMap<>();
    private static int defaultPlanId;

    public static void addDecoderPlan(DecoderPlan plan) {
        plans.put(plan.getId(), plan);
    }

    public static void setDefaultPlanId(int id) {
        defaultPlanId = id;
    }

    public static DecoderPlan getDefaultPlan() {
        return plans.get(defaultPlanId);
    }
}
