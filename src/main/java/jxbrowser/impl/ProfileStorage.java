package jxbrowser.impl;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import jxbrowser.util.JxBrowserConfiguration;

class ProfileStorage {

    // The profile's name: the same for equal ids from run to run, so that a profile is found again by name.
    static String profileName(JxBrowserId id) {
        JxBrowserConfiguration configuration = id.getBrowserConfiguration();
        String key = id.getBrowserId() + '\0' + configuration.getAcceptedLanguage() + '\0' + configuration.isUseAuth()
                + '\0' + configuration.getLogin() + '\0' + configuration.getPassword();
        return UUID.nameUUIDFromBytes(key.getBytes(StandardCharsets.UTF_8)).toString();
    }

    // Gets the user data folder ready before the engine starts.
    static void prepareUserDataDir(File userDataDir) {
        userDataDir.mkdirs();
    }
}
