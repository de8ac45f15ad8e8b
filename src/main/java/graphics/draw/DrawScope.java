/*
 * Declares drawing primitives for an implementation to supply, along with its DrawContext and
 * layout direction; getSize and getCenter are derived from that context. Each static *Defaults
 * helper is a default-argument shim: bits set in its mask replace chosen parameters with defaults,
 * and it then forwards to the matching primitive.
 */
package graphics.draw;

import graphics.ColorFilter;
import graphics.ImageBitmap;
import graphics.Painter;
import graphics.Path;
import graphics.geometry.Offset;
import graphics.geometry.OffsetFactory;
import graphics.geometry.Size;
import graphics.unit.Density;
import graphics.unit.LayoutDirection;

public interface DrawScope extends Density {

    /**
     * Bit 4 replaces j2 with getCenter(); the trailing arguments are always 1.0f, Fill, null and
     * 3.
     */
    static void drawCircleDefaults(DrawScope drawScope, long j, float f, long j2, int i) {
        if ((i & 4) != 0) {
            j2 = drawScope.getCenter();
        }
        drawScope.drawCircle(j, f, j2, 1.0f, Fill.INSTANCE, null, 3);
    }

    /**
     * Bit 4 makes j2 the whole draw size, because the offset subtracted is zero; bit 64 picks 3
     * over 0 for the final int.
     */
    static void drawRectDefaults(DrawScope drawScope, long j, long j2, int i) {
        if ((i & 4) != 0) {
            j2 = sizeFromOffset(drawScope.getSize(), 0L);
        }
        drawScope.drawRect(j, 0L, j2, 1.0f, Fill.INSTANCE, null, (i & 64) != 0 ? 3 : 0);
    }

    /**
     * Bit 4 forces f to 1.0f, bit 8 swaps the stroke for Fill, and bit 32 picks 3 over 0.
     */
    static void drawPathDefaults(DrawScope drawScope, Path path, Painter painter, float f, Stroke stroke, int i) {
        if ((i & 4) != 0) {
            f = 1.0f;
        }
        drawScope.drawPathWithBrush(path, painter, f, (i & 8) != 0 ? Fill.INSTANCE : stroke, null, (i & 32) != 0 ? 3 : 0);
    }

    /**
     * Subtracts offset j2 from size j on each axis and packs the result with OffsetFactory.create:
     * size 100 by 50 at offset (10, 20) gives 90 by 30.
     */
    static long sizeFromOffset(long j, long j2) {
        return OffsetFactory.create(Size.getWidth(j) - Offset.getX(j2), Size.getHeight(j) - Offset.getY(j2));
    }

    /**
     * Bit 2 zeroes the offset before bit 4 derives the size from it, so mask 6 yields the whole
     * draw area.
     */
    static void drawPainterSizedDefaults(DrawScope drawScope, Painter painter, long j, long j2, long j3, DrawStyle drawStyle, int i) {
        if ((i & 2) != 0) {
            j = 0;
        }
        if ((i & 4) != 0) {
            j2 = sizeFromOffset(drawScope.getSize(), j);
        }
        drawScope.drawPainterSized(painter, j, j2, j3, 1.0f, (i & 32) != 0 ? Fill.INSTANCE : drawStyle, null, 3);
    }

    /**
     * Bits 2 and 4 act as in the sized variant; bit 8 resets f to 1.0f and bit 16 picks Fill.
     */
    static void drawPainterDefaults(DrawScope drawScope, Painter painter, long j, long j2, float f, DrawStyle drawStyle, int i) {
        if ((i & 2) != 0) {
            j = 0;
        }
        drawScope.drawPainter(painter, j, (i & 4) != 0 ? sizeFromOffset(drawScope.getSize(), j) : j2, (i & 8) != 0 ? 1.0f : f, (i & 16) != 0 ? Fill.INSTANCE : drawStyle, null, 3);
    }

    /**
     * Bit 16 reuses j2 for the fourth long and bit 512 forces the last int to 1; the third long is
     * always 0L, and colorFilter passes through.
     */
    static void drawImageDefaults(DrawScope drawScope, ImageBitmap imageBitmap, long j, long j2, long j3, float f, ColorFilter colorFilter, int i, int i2) {
        drawScope.drawImage(imageBitmap, (i2 & 2) != 0 ? 0L : j, j2, 0L, (i2 & 16) != 0 ? j2 : j3, (i2 & 32) != 0 ? 1.0f : f, Fill.INSTANCE, colorFilter, 3, (i2 & 512) != 0 ? 1 : i);
    }

    void drawArc(long j, float f, float f2, long j2, long j3, float f3, DrawStyle drawStyle, ColorFilter colorFilter, int i);

    void drawCircle(long j, float f, long j2, float f2, DrawStyle drawStyle, ColorFilter colorFilter, int i);

    void drawImage(ImageBitmap imageBitmap, long j, long j2, long j3, long j4, float f, DrawStyle drawStyle, ColorFilter colorFilter, int i, int i2);

    void drawLine(long j, long j2, long j3, long j4, DrawStyle drawStyle, float f, ColorFilter colorFilter, int i);

    void drawPainter(Painter painter, long j, long j2, float f, DrawStyle drawStyle, ColorFilter colorFilter, int i);

    void drawPainterSized(Painter painter, long j, long j2, long j3, float f, DrawStyle drawStyle, ColorFilter colorFilter, int i);

    void drawPath(Path path, long j, float f, DrawStyle drawStyle, ColorFilter colorFilter, int i);

    void drawPathWithBrush(Path path, Painter painter, float f, DrawStyle drawStyle, ColorFilter colorFilter, int i);

    void drawRect(long j, long j2, long j3, float f, DrawStyle drawStyle, ColorFilter colorFilter, int i);

    void drawRoundRect(long j, long j2, long j3, float f, int i, float f2, ColorFilter colorFilter, int i2);

    DrawContext getDrawContext();

    default long getCenter() {
        return OffsetFactory.centerOf(getDrawContext().getSize());
    }

    LayoutDirection getLayoutDirection();

    default long getSize() {
        return getDrawContext().getSize();
    }
}
