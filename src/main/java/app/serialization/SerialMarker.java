/*
 * Memberless annotation retained at runtime so reflection can detect it.
 */
package app.serialization;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface SerialMarker {
}
