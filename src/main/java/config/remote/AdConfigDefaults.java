/*
 * Exposes RemoteConfigReader.INSTANCE as DEFAULT_SOURCE, assigned once during static
 * initialisation.
 */
package config.remote;

public abstract class AdConfigDefaults {

    public static final RemoteConfigReader DEFAULT_SOURCE;

    static {
        DEFAULT_SOURCE = RemoteConfigReader.INSTANCE;
    }
}
