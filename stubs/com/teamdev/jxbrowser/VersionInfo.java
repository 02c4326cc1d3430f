// Stand-in for the JxBrowser library.
package com.teamdev.jxbrowser;

public final class VersionInfo {

    public static String chromiumVersion() {
        return "0.0.0.0";
    }
}
