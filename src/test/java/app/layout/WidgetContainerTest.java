/*
 * Plain JUnit test of WidgetContainer's children array. add ignores null and the container itself,
 * and five adds leave an array of length 8. copy keeps only children found in the map, replacing
 * each with its mapped copy. clear resets the count and nulls the slots.
 */
package app.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import androidx.constraintlayout.solver.widgets.ConstraintWidget;

import org.junit.Test;

import java.util.HashMap;

public class WidgetContainerTest {

    @Test
    public void addsClearsAndCopiesItsChildren() {
        WidgetContainer container = new WidgetContainer();
        ConstraintWidget[] widgets = new ConstraintWidget[5];
        for (int i = 0; i < widgets.length; i++) {
            widgets[i] = new ConstraintWidget();
            container.add(widgets[i]);
        }
        // Neither null nor the container itself is counted, so the count stays at 5.
        container.add(null);
        container.add(container);
        assertEquals(5, container.childCount);
        assertEquals(8, container.children.length);
        assertSame(widgets[4], container.children[4]);

        HashMap<ConstraintWidget, ConstraintWidget> map = new HashMap<>();
        ConstraintWidget copyOfFirst = new ConstraintWidget();
        map.put(widgets[0], copyOfFirst);
        WidgetContainer copy = new WidgetContainer();
        copy.copy(container, map);
        assertEquals(1, copy.childCount);
        assertSame(copyOfFirst, copy.children[0]);

        container.clear();
        assertEquals(0, container.childCount);
        // clear nulls the slots as well as zeroing the count, so removed widgets are no longer
        // referenced.
        assertNull(container.children[4]);
    }
}
