/*
 * Declares the single encode step that takes its input and output through an EncodeContext.
 */
package app.codec;

import encoding.EncodeContext;

public interface Encoder {
    void encode(final EncodeContext generator);
}
