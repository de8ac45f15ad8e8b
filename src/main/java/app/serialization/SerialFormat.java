/*
 * Marker interface: a Codec tagged as a serial format, adding nothing.
 */
package app.serialization;

public interface SerialFormat extends Codec {
}
