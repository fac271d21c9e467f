package com.melbeto.sunsetworld.entities;

/**
 * One social network of a hotel: its name ("Facebook", "Twitter", "Instagram"), the app link
 * (scheme) and the web link (url).
 */
public class Social {
    String name;
    String scheme;
    String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
