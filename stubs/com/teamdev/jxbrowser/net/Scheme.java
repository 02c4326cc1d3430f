// Stand-in for the JxBrowser library.
package com.teamdev.jxbrowser.net;

public final class Scheme {

    public static Scheme of(String name) {
        return new Scheme();
    }
}
