package jxbrowser.util;

/** Thrown when a browser is asked for before the engine has started. */
public class JxBrowserNotInitializedException extends Exception {
}
