/*
 * Contract for reading a value from a Decoder, described by getDescriptor.
 */
package app.serialization;

import app.descriptors.Descriptor;
import app.encoding.Decoder;

public interface Deserializer {
    Object deserialize(Decoder decoder);

    Descriptor getDescriptor();
}
