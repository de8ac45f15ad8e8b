/*
 * Builds a lookup table with one slot per Kind constant, mapping indexes 1 through 5 to labels 1
 * through 5 and leaving every other slot, including 0, at 0. Kind must have at least six
 * constants, because index 5 is written.
 */
package app.util4;

public abstract class SwitchMaps {
    // switch labels indexed by Kind ordinal
    public static final int[] $SwitchMap$app$util4$Kind;

    static {
        int[] map = new int[Kind.values().length];
        try {
            map[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[4] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[5] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$util4$Kind = map;
    }
}
