/*
 * A serializable category record holding a numeric id, its display name and an icon reference,
 * each with a getter and a setter.
 */
package com.live.palyer.model;

import java.io.Serializable;

/** A channel category: id 0 is the favourites, 1..n the list positions. */
public class Model_Classify implements Serializable {
    private int classifyId;
    private String classify;
    private String icon;

    /**
     * The empty constructor leaves classifyId at 0, which the class comment reserves for
     * favourites, and leaves both strings null.
     */
    public Model_Classify() {
    }

    public Model_Classify(int classifyId, String classify, String icon) {
        this.classifyId = classifyId;
        this.classify = classify;
        this.icon = icon;
    }

    public int getClassifyId() { return classifyId; }
    public void setClassifyId(int classifyId) { this.classifyId = classifyId; }
    public String getClassify() { return classify; }
    public void setClassify(String classify) { this.classify = classify; }
    public String getIcon() { return icon; }
    public void setIcon(String icon) { this.icon = icon; }
}
