// Stand-in for the JxBrowser library.
package com.teamdev.jxbrowser.net;

public interface TextData {

    String data();
}
