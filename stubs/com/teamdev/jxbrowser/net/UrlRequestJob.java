// Stand-in for the JxBrowser library.
package com.teamdev.jxbrowser.net;

public interface UrlRequestJob {

    void write(byte[] bytes);

    void complete();

    final class Options {

        public static Builder newBuilder(HttpStatus status) {
            return new Builder();
        }

        /**
         * Drops status and headers, which JxBrowser's builder keeps.
         */
        public static final class Builder {

            public Builder addHttpHeader(HttpHeader header) {
                return this;
            }

            public Options build() {
                return new Options();
            }
        }
    }
}
