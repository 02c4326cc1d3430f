// Stand-in for the JxBrowser library.
package com.teamdev.jxbrowser.engine;

import com.teamdev.jxbrowser.profile.Profile;

import java.util.ArrayList;
import java.util.List;

public class Engine {

    private final Profiles profiles = new Profiles();
    private boolean closed;

    /** The engine starts only with a verified licence, and no licence can be verified here. */
    public static Engine newInstance(EngineOptions options) {
        throw new IllegalStateException("The licence key cannot be verified: the engine does not start.");
    }

    public Profiles profiles() {
        return profiles;
    }

    /**
     * close only sets a flag here, while JxBrowser shuts Chromium down and releases its resources.
     */
    public void close() {
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    public static class Profiles {

        private final List<Profile> profiles = new ArrayList<>();

        public List<Profile> list() {
            return new ArrayList<>(profiles);
        }

        public Profile newProfile(String name) {
            Profile profile = new Profile(name);
            profiles.add(profile);
            return profile;
        }
    }
}
