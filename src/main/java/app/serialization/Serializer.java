/*
 * A Deserializer that can also write a value to an Encoder.
 */
package app.serialization;

import app.encoding.Encoder;

public interface Serializer extends Deserializer {
    void serialize(Encoder encoder, Object value);
}
