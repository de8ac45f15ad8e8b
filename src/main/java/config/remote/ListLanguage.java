/*
 * Holds a shared StringRemoteKey for "list_language"; its constructor forwards only that string to
 * the superclass.
 */
package config.remote;

import app.remote.config.StringRemoteKey;

public final class ListLanguage extends StringRemoteKey {
    public static final ListLanguage INSTANCE;

    static {
        INSTANCE = new ListLanguage("list_language");
    }

    public ListLanguage(String str) {
        super(str);
    }
}
