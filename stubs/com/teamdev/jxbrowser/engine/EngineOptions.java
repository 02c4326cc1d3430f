// Stand-in for the JxBrowser library.
package com.teamdev.jxbrowser.engine;

import com.teamdev.jxbrowser.net.Scheme;
import com.teamdev.jxbrowser.net.callback.InterceptUrlRequestCallback;

import java.nio.file.Path;

public class EngineOptions {

    private final Path userDataDir;

    private EngineOptions(Path userDataDir) {
        this.userDataDir = userDataDir;
    }

    public static Builder newBuilder(RenderingMode renderingMode) {
        return new Builder();
    }

    public Path userDataDir() {
        return userDataDir;
    }

    /**
     * Only userDataDir is kept here; newBuilder and every other builder method drop their option,
     * while JxBrowser's builder records each one.
     */
    public static class Builder {

        private Path userDataDir;

        public Builder licenseKey(String licenseKey) {
            return this;
        }

        public Builder userDataDir(Path userDataDir) {
            this.userDataDir = userDataDir;
            return this;
        }

        public Builder chromiumDir(Path chromiumDir) {
            return this;
        }

        public Builder language(Language language) {
            return this;
        }

        public Builder allowFileAccessFromFiles() {
            return this;
        }

        public Builder disableWebSecurity() {
            return this;
        }

        public Builder disableChromiumTraffic() {
            return this;
        }

        public Builder disableGpu() {
            return this;
        }

        public Builder enableAutoplay() {
            return this;
        }

        public Builder disableTouchMenu() {
            return this;
        }

        public Builder remoteDebuggingPort(int port) {
            return this;
        }

        public Builder addSwitch(String chromiumSwitch) {
            return this;
        }

        public Builder addScheme(Scheme scheme, InterceptUrlRequestCallback callback) {
            return this;
        }

        public EngineOptions build() {
            return new EngineOptions(userDataDir);
        }
    }
}
