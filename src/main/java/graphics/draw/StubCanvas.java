/*
 * Satisfies the ViewModelHolder interface without any behaviour: every one of its seventeen
 * methods throws UnsupportedOperationException. It can fill a slot typed ViewModelHolder, such as
 * DrawContext.setCanvas, but any path that then draws, clips, transforms, saves, restores, flushes
 * or resets through it fails at the first call.
 */
package graphics.draw;

import graphics.ImageBitmap;
import graphics.Paint;
import graphics.Path;
import graphics.ViewModelHolder;
import graphics.geometry.Rect;

/**
 * Has no fields, so instances carry no state and need no setup beyond the implicit constructor.
 */
public final class StubCanvas implements ViewModelHolder {
    @Override
    public final void arcTo(float f, float f2, float f3, float f4, float f5, float f6, Paint paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clipPath(Path path, int i) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clipRect(float f, float f2, float f3, float f4, int i) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void concat(float[] fArr) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void cubicTo(float f, float f2, float f3, float f4, float f5, float f6, Paint paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void drawCircle(long j, Paint paint, float f) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void drawImageRect(ImageBitmap imageBitmap, long j, long j2, long j3, long j4, Paint paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void drawLine(long j, long j2, Paint paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void drawPath(Path path, Paint paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void drawRect(Rect rect, Paint paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void flush() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void restore() {
        throw new UnsupportedOperationException();
    }

    /**
     * Even save throws, so code that brackets work between save() and restore() fails before its
     * body runs.
     */
    @Override
    public final void save() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void scale(float f, float f2) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void translate(float f, float f2) {
        throw new UnsupportedOperationException();
    }

    /**
     * Both drawRect overloads, the Rect one and the four-float one, throw alike.
     */
    @Override
    public final void drawRect(float f, float f2, float f3, float f4, Paint paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void reset() {
        throw new UnsupportedOperationException();
    }
}
