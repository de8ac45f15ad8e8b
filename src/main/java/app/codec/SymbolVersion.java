/*
 * Fixes a SymbolSpec's row count at 10 and its capacity at 156, or 155 once data codewords exceed
 * 8.
 */
package app.codec;

public final class SymbolVersion extends SymbolSpec {
    @Override
    public final int getCapacity(int dataCodewordCount) {
        return dataCodewordCount <= 8 ? 156 : 155;
    }

    @Override
    public final int getRowCount() {
        return 10;
    }

    public SymbolVersion(int i2, int i4, int i6, int i7, int i8, int i9, int i10, boolean z) {
        super(i2, i4, i6, i7, i8, i9, i10, z);
    }
}
