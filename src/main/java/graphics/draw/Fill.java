/*
 * Field-free DrawStyle subtype; DrawScope's default helpers pass INSTANCE as the style.
 */
package graphics.draw;

public final class Fill extends DrawStyle {
    public static final Fill INSTANCE = new Fill();
}
