/*
 * Holds one Logger, taken from Logger.getInstance when the class is first initialised.
 */
package app.components;

import app.logging.Logger;
import app.logregistry.LoggerRegistrar;

public final class LoggerComponent implements LoggerRegistrar {
    public static final Logger logger = Logger.getInstance();
}
