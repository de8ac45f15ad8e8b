/*
 * Abstract style base, extended by Fill; UNIT_SCALE is ScaleFactor(1.0f, 1.0f).
 */
package graphics.draw;

import graphics.unit.ScaleFactor;

public abstract class DrawStyle {
    public static final ScaleFactor UNIT_SCALE = new ScaleFactor(1.0f, 1.0f);
}
