/*
 * Holds a width-by-height byte grid and a source object, and writes single bits of the source's
 * characters into grid cells. setModule reads one bit of one character and stores 0 or 1 at a
 * cell, and setSurrounding uses it to spread all eight bits of a character over a block ending at
 * (row, col).
 */
package app.codec;

import android.content.res.TypedArray;
import android.util.SparseArray;

import java.util.Arrays;

import args.ArgsHolder;
import binding.LanguageActivityBinding;

public final class ModuleGrid {
    public final Object text;
    public final int width;
    public final int height;
    public final Object cells;

    public ModuleGrid(final String str, final int width, final int height) {
        this.text = str;
        this.width = width;
        this.height = height;
        this.cells = new byte[width * height];
        // Every cell starts at -1, so a cell that no call has written stays distinct from a stored
        // 0 or 1.
        Arrays.fill((byte[]) this.cells, (byte) (-1));
    }

    public void setModule(int row, int col, int index, int bitPos) {
        // negative coordinates wrap around to the opposite edge
        if (row < 0) {
            // For example, with height 10 a row of -1 becomes 9 and col moves by 4 - (14 % 8),
            // which is -2.
            row += this.height;
            col += 4 - ((this.height + 4) % 8);
        }
        if (col < 0) {
            col += this.width;
            row += 4 - ((this.width + 4) % 8);
        }
        // The mask is 1 << (8 - bitPos), so bitPos 1 tests the 0x80 bit and bitPos 8 the 0x01 bit;
        // for 'A' (65) with bitPos 2 the mask is 64 and the cell gets 1.
        int value = ((((CharSequence) this.text).charAt(index) & (1 << 8 - bitPos)) == 0) ? 0 : 1;
        ((byte[]) this.cells)[row * this.width + col] = (byte) value;
    }

    /**
     * Fills the 3x3 square whose bottom-right corner is (row, col), except its top-right cell,
     * with bits 1 to 8 in row order.
     */
    public void setSurrounding(int row, int col, int index) {
        setModule(row - 2, col - 2, index, 1);
        setModule(row - 2, col - 1, index, 2);
        setModule(row - 1, col - 2, index, 3);
        setModule(row - 1, col - 1, index, 4);
        setModule(row - 1, col, index, 5);
        setModule(row, col - 2, index, 6);
        setModule(row, col - 1, index, 7);
        setModule(row, col, index, 8);
    }

    public ModuleGrid(ArgsHolder args, LanguageActivityBinding localeBinding) {
        // This constructor puts a SparseArray in text and the args object in cells, so setModule,
        // which casts them to CharSequence and byte[], only works on grids from the first
        // constructor.
        this.text = new SparseArray<>();
        this.cells = args;
        final TypedArray colors = (TypedArray) localeBinding.attributes;
        this.height = colors.getResourceId(28, 0);
        this.width = colors.getResourceId(52, 0);
    }
}
