// Stand-in for the JxBrowser library.
package com.teamdev.jxbrowser.net.callback;

import com.teamdev.jxbrowser.net.TextData;

public interface BeforeSendUploadDataCallback {

    TextData on(TextData uploadData);
}
