/*
 * A video programme as the screens hand it to the detail page (extra intent_param1) and as the
 * favourites table stores it.
 */
package com.ev.player.model;

import java.io.Serializable;

/**
 * Serializable so it can travel as an intent extra; its fields are a long and strings, which
 * default Java serialization handles.
 */
public class VodProgram implements Serializable {
    /**
     * Neither constructor sets id; it stays 0 until setId is called.
     */
    private long id;
    private String sid;
    private String name;
    private String logo;
    private String type;
    private String source;
    private String language;
    private String isdspwd;
    private String from;

    /**
     * No-argument constructor that leaves every field at its default, for code that fills the
     * object through setters.
     */
    public VodProgram() {
    }

    /**
     * Sets the five core fields; id stays 0, and language, isdspwd and from stay null until their
     * setters run.
     */
    public VodProgram(String sid, String name, String logo, String type, String source) {
        this.sid = sid;
        this.name = name;
        this.logo = logo;
        this.type = type;
        this.source = source;
    }

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getSid() { return sid; }
    public void setSid(String sid) { this.sid = sid; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getLogo() { return logo; }
    public void setLogo(String logo) { this.logo = logo; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getSource() { return source; }
    public void setSource(String source) { this.source = source; }
    public String getLanguage() { return language; }
    public void setLanguage(String language) { this.language = language; }
    public String getIsdspwd() { return isdspwd; }
    public void setIsdspwd(String isdspwd) { this.isdspwd = isdspwd; }
    public String getFrom() { return from; }
    public void setFrom(String from) { this.from = from; }
}
