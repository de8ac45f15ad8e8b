/*
 * Holds a shared string-list remote key for "inter_tutorial_backup", created at class
 * initialisation with RemoteDefaults.DEFAULT_LIST passed as its list.
 */
package config.remote;

import app.remote.config.RemoteDefaults;
import app.remote.config.StringListRemoteKey;

import java.util.List;

public final class InterTutorialBackup extends StringListRemoteKey {

    public static final InterTutorialBackup INSTANCE;

    static {
        INSTANCE = new InterTutorialBackup("inter_tutorial_backup", RemoteDefaults.DEFAULT_LIST);
    }

    public InterTutorialBackup(String str, List list) {
        super(str, list);
    }
}
