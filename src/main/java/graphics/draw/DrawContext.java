/*
 * Serves two roles fixed by its constructor. Built from a DrawParamsHolder, it keeps that holder
 * in owner and routes reads and writes of canvas, density, layout direction and size through
 * owner.drawParams, while graphicsLayer is stored locally. Built from a string, it heads a chain
 * of TermAndConditionBinding nodes whose values toString prints inside braces after the label.
 */
package graphics.draw;

import app.binding.TermAndConditionBinding;
import app.notepad.core.MultiHandler;
import graphics.ViewModelHolder;
import graphics.layer.GraphicsLayer;
import graphics.unit.Density;
import graphics.unit.LayoutDirection;

import java.util.Arrays;

public final class DrawContext {
    /**
     * 0 from the holder constructor and 1 from the string one; it is final, and toString switches
     * on it.
     */
    public final int mode;
    public Object owner;
    public final Object label;
    public Object graphicsLayer;

    public DrawContext(DrawParamsHolder drawParamsHolder) {
        this.mode = 0;
        this.owner = drawParamsHolder;
        this.label = new MultiHandler(this, 25);
    }

    /**
     * Like the other drawParams accessors, this casts owner to DrawParamsHolder, so on a
     * string-built instance it throws ClassCastException.
     */
    public final ViewModelHolder getCanvas() {
        return ((DrawParamsHolder) this.owner).drawParams.canvas;
    }

    public final Density getDensity() {
        return ((DrawParamsHolder) this.owner).drawParams.density;
    }

    public final GraphicsLayer getGraphicsLayer() {
        return (GraphicsLayer) this.graphicsLayer;
    }

    public final LayoutDirection getLayoutDirection() {
        return ((DrawParamsHolder) this.owner).drawParams.layoutDirection;
    }

    public final long getSize() {
        return ((DrawParamsHolder) this.owner).drawParams.size;
    }

    public final void setCanvas(ViewModelHolder viewModelHolder) {
        ((DrawParamsHolder) this.owner).drawParams.canvas = viewModelHolder;
    }

    public final void setDensity(Density density) {
        ((DrawParamsHolder) this.owner).drawParams.density = density;
    }

    public final void setGraphicsLayer(GraphicsLayer graphicsLayer) {
        this.graphicsLayer = graphicsLayer;
    }

    public final void setLayoutDirection(LayoutDirection layoutDirection) {
        ((DrawParamsHolder) this.owner).drawParams.layoutDirection = layoutDirection;
    }

    public final void setSize(long j) {
        ((DrawParamsHolder) this.owner).drawParams.size = j;
    }

    public final String toString() {
        switch (this.mode) {
            case 1:
                StringBuilder sb = new StringBuilder(32);
                sb.append((String) this.label);
                sb.append('{');
                // Begins after the head node, so the head's own value is never printed; with no
                // further nodes the result is label{}.
                TermAndConditionBinding tempList = (TermAndConditionBinding) ((TermAndConditionBinding) this.graphicsLayer).next;
                String str = "";
                while (tempList != null) {
                    Object value = tempList.value;
                    sb.append(str);
                    // An array is wrapped in a one-element array for deepToString and the outer
                    // brackets are cut: int[] {1, 2} gives "[[1, 2]]", appended as "[1, 2]".
                    if (value != null && value.getClass().isArray()) {
                        String deepToString = Arrays.deepToString(new Object[]{value});
                        sb.append(deepToString, 1, deepToString.length() - 1);
                    } else {
                        sb.append(value);
                    }
                    tempList = (TermAndConditionBinding) tempList.next;
                    // Empty before the first value and ", " afterwards, giving label{a, b}.
                    str = ", ";
                }
                sb.append('}');
                return sb.toString();
            default:
                // Holder-built instances fall back to Object's default text.
                return super.toString();
        }
    }

    public DrawContext(String str) {
        this.mode = 1;
        TermAndConditionBinding termAndConditionBinding = new TermAndConditionBinding(22, false);
        this.graphicsLayer = termAndConditionBinding;
        this.owner = termAndConditionBinding;
        this.label = str;
    }
}
