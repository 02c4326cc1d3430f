package jxbrowser.impl;

/** Gets the result of JxBrowserUtils.asyncCreate. */
public interface JxBrowserCreationCallback {

    void browserCreated(JxBrowser browser);

    void browserCreationFailed(Throwable t);
}
