package app.layout;

import androidx.constraintlayout.solver.widgets.ConstraintWidget;

/**
 * A widget that holds child widgets.
 */
public interface WidgetList {
    /**
     * Adds one child widget; clear removes every child.
     */
    void add(ConstraintWidget widget);

    void clear();
}
