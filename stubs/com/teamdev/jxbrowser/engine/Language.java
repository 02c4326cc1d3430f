// Stand-in for the JxBrowser library.
package com.teamdev.jxbrowser.engine;

public enum Language {
    ENGLISH_US
}
