// Stand-in for the JxBrowser library.
package com.teamdev.jxbrowser.net;

public enum HttpStatus {
    OK
}
