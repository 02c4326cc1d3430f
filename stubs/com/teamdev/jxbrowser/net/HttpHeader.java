// Stand-in for the JxBrowser library.
package com.teamdev.jxbrowser.net;

public final class HttpHeader {

    public static HttpHeader of(String name, String value) {
        return new HttpHeader();
    }
}
