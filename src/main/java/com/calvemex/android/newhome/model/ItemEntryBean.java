/*
 * Mutable record for one listed item: ids and type, display texts, artwork addresses, voice and
 * subtitle flags, layout hints such as height, and playback position and total. Every field is
 * public, so accessors are optional, and several fields can be reached only directly or through
 * toString. Unset strings stay null, ints 0 and booleans false.
 */
package com.calvemex.android.newhome.model;

public class ItemEntryBean {
    public String biglogo;
    public String pf;
    public String quality;
    public int sid;
    public int type;
    public String title;
    public String name;
    public String logo;
    public boolean hasvoice;
    public boolean hassubtitle;
    /**
     * Has no accessor, so only direct field access and toString reach it.
     */
    public boolean disEnableRight;
    /**
     * Separate from the String field titletype below, whose name differs only in case. This int
     * starts at 0 and has a getter and setter; titletype has neither.
     */
    public int titleType = 0;
    /**
     * Has only a setter, so readers must use the field directly.
     */
    public int height;
    /**
     * The field name is capitalized; setNotShowName and isNotShowName are its accessors, and it
     * starts false.
     */
    public boolean NotShowName;
    public String language;
    public String titletype;
    public String isdspwd;
    public String from;
    public String playIndex;
    /**
     * playPos has both a getter and a setter; total has only a setter, so reading it needs the
     * field.
     */
    public int playPos, total;

    public void setBiglogo(String biglogo) {
        this.biglogo = biglogo;
    }

    public void setPf(String pf) {
        this.pf = pf;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public void setTitleType(int titleType) {
        this.titleType = titleType;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setHassubtitle(boolean hassubtitle) {
        this.hassubtitle = hassubtitle;
    }

    public void setHasvoice(boolean hasvoice) {
        this.hasvoice = hasvoice;
    }


    public String getBiglogo() {
        return biglogo;
    }

    public void setNotShowName(boolean notShowName) {
        NotShowName = notShowName;
    }

    public String getPf() {
        return pf;
    }

    public String getFrom() {
        return from;
    }

    public String getIsdspwd() {
        return isdspwd;
    }



    public String getLanguage() {
        return language;
    }



    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getPlayIndex() {
        return playIndex;
    }

    public int getPlayPos() {
        return playPos;
    }


    public String getQuality() {
        return quality;
    }

    public int getSid() {
        return sid;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public int getTitleType() {
        return titleType;
    }

    public boolean isHassubtitle() {
        return hassubtitle;
    }

    public boolean isHasvoice() {
        return hasvoice;
    }



    public boolean isNotShowName() {
        return NotShowName;
    }
    public void setFrom(String from) {
        this.from = from;
    }



    public void setHeight(int height) {
        this.height = height;
    }

    public void setIsdspwd(String isdspwd) {
        this.isdspwd = isdspwd;
    }

    public void setLanguage(String language) {
        this.language = language;
    }



    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlayIndex(String playIndex) {
        this.playIndex = playIndex;
    }


    public void setPlayPos(int playPos) {
        this.playPos = playPos;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Prints every field, including disEnableRight, height, titletype and total, which have no
     * getters, so this is the one place all the state appears together. String values print inside
     * quotes, so a null one prints as 'null'.
     */
    @Override
    public String toString() {
        return "ItemEntryBean{" +
                "type=" + type +
                ", title='" + title + '\'' +
                ", sid=" + sid +
                ", name='" + name + '\'' +
                ", logo='" + logo + '\'' +
                ", biglogo='" + biglogo + '\'' +
                ", pf='" + pf + '\'' +
                ", quality='" + quality + '\'' +
                ", hasvoice=" + hasvoice +
                ", hassubtitle=" + hassubtitle +
                ", disEnableRight=" + disEnableRight +
                ", titleType=" + titleType +
                ", height=" + height +
                ", NotShowName=" + NotShowName +
                ", language='" + language + '\'' +
                ", titletype='" + titletype + '\'' +
                ", isdspwd='" + isdspwd + '\'' +
                ", from='" + from + '\'' +
                ", playIndex='" + playIndex + '\'' +
                ", playPos=" + playPos +
                ", total=" + total +
                '}';
    }
}
