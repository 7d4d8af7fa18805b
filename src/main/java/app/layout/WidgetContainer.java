/*
 * Holds a growable array of child ConstraintWidgets beside the widget's own layout state; add
 * appends non-null children other than itself, clear empties the list, and copy rebuilds the
 * children from another container through a widget map.
 */
package app.layout;

import androidx.constraintlayout.solver.widgets.ConstraintWidget;
import androidx.constraintlayout.solver.LinearSystem;

import java.util.Arrays;
import java.util.HashMap;

public class WidgetContainer extends ConstraintWidget implements WidgetList {
    public ConstraintWidget[] children = new ConstraintWidget[4];
    public int childCount = 0;

    @Override
    public void add(ConstraintWidget widget) {
        if (widget != this && widget != null) {
            ++this.childCount;
            // Doubles the array when the incremented count passes its length, so a fifth child
            // grows four slots to eight.
            if (this.childCount > this.children.length) {
                this.children = Arrays.copyOf(this.children, this.children.length * 2);
            }

            this.children[this.childCount - 1] = widget;
        }

    }

    @Override
    public void addToSolver(LinearSystem container) {
    }

    @Override
    public void clear() {
        this.childCount = 0;
        Arrays.fill(this.children, null);
    }

    // Copies the children of the source, mapped to their counterparts in the map
    @Override
    public void copy(ConstraintWidget source, HashMap map) {
        super.copy(source, map);
        WidgetContainer other = (WidgetContainer)source;
        // Resets the count first so mapped children replace the current list; children the map
        // lacks come back null and add skips them.
        this.childCount = 0;
        int count = other.childCount;

        for(int i = 0; i < count; ++i) {
            this.add((ConstraintWidget)map.get(other.children[i]));
        }

    }
}
