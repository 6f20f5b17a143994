/*
 * Enumerates the two download options, each overriding toString to return a readable label instead
 * of its constant name.
 */
package xyz.lorvelin.gotv.downloadmanager.wrapper;

public enum DownloadProvider {
    DEFAULT {

        @Override
        public String toString() {
            return "Downloader default";
        }
    },
    ADM {

        @Override
        public String toString() {
            return "Advanced download manager (ADM)";
        }

    }
}
