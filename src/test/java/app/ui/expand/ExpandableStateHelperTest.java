/*
 * Checks that ExpandableStateHelper carries its expanded flag and component id through a Bundle.
 * It also checks that restoring an expanded state makes the CoordinatorLayout notify views that
 * depend on the helper's view. A real coordinator is laid out first so it has children to walk,
 * and a counting Behavior on a second child records each dependent-view change.
 */
package app.ui.expand;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExpandableStateHelperTest {

    /**
     * Minimal View that implements Expandable, so the same object can be handed to the helper and
     * also sit as a child of the coordinator.
     */
    static class Panel extends View implements Expandable {
        Panel(Context context) {
            super(context);
        }
    }

    @Test
    public void savesAndRestoresItsStateAndTellsTheCoordinatorWhenExpanded() {
        Context context = RuntimeEnvironment.getApplication();
        CoordinatorLayout coordinator = new CoordinatorLayout(context);
        Panel panel = new Panel(context);
        View follower = new View(context);
        // One-element array so the anonymous Behavior can raise a count that the test then reads
        // back.
        int[] changes = {0};
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(10, 10);
        params.setBehavior(new CoordinatorLayout.Behavior<View>() {
            @Override
            public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
                // The follower depends only on the panel, so only panel changes reach
                // onDependentViewChanged.
                return dependency == panel;
            }

            @Override
            public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
                changes[0]++;
                return false;
            }
        });
        coordinator.addView(panel);
        coordinator.addView(follower, params);
        // Measure and layout give the coordinator its child list and dependency order before the
        // helper dispatches anything.
        coordinator.measure(0, 0);
        coordinator.layout(0, 0, 100, 100);

        ExpandableStateHelper helper = new ExpandableStateHelper(panel);
        helper.setExpandedComponentId(7);
        Bundle saved = helper.saveState();
        assertFalse(saved.getBoolean("expanded"));
        assertEquals(7, saved.getInt("expandedComponentIdHint"));

        // Restoring the saved, still collapsed state notifies nobody; the flip to expanded below
        // is what raises the count to 1.
        helper.restoreState(saved);
        assertEquals(0, changes[0]);
        saved.putBoolean("expanded", true);
        helper.restoreState(saved);
        assertTrue(helper.isExpanded());
        assertEquals(1, changes[0]);

        // An empty Bundle falls back to collapsed and an id of 0, so missing keys reset the
        // earlier values rather than keep them.
        helper.restoreState(new Bundle());
        assertFalse(helper.isExpanded());
        assertEquals(0, helper.getExpandedComponentId());
    }
}
