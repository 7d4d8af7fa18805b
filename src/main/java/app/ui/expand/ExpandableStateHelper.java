/*
 * Keeps an expandable view's expanded flag and the id of the component it expanded into, saves and
 * restores both through a Bundle, and tells an enclosing CoordinatorLayout when a restored state
 * is expanded so its dependent views update.
 */
package app.ui.expand;

import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class ExpandableStateHelper
{
    private final View view;
    private boolean expanded = false;
    private int expandedComponentId = 0;
    public ExpandableStateHelper(Expandable
                                         expandable) {
        // The Expandable passed in must itself be a View, or this cast throws ClassCastException.
        this.view = ((View) expandable);
    }

    private void notifyCoordinator() {
        ViewParent parent = this.view.getParent();
        if ((parent instanceof CoordinatorLayout))
            ((CoordinatorLayout) parent).dispatchDependentViewsChanged(this.view);
    }

    public int getExpandedComponentId() {
        return expandedComponentId;
    }

    public boolean isExpanded()
    {
        return expanded;
    }

    public void restoreState(Bundle bundle)
    {
        // Keys match those written by saveState; missing keys fall back to collapsed and id 0.
        this.expanded = bundle.getBoolean("expanded", false);
        this.expandedComponentId = bundle.getInt("expandedComponentIdHint", 0);
        if (this.expanded)
            notifyCoordinator();
    }

    public Bundle saveState()
    {
        Bundle state = new Bundle();
        state.putBoolean("expanded", this.expanded);
        state.putInt("expandedComponentIdHint", this.expandedComponentId);
        return state;
    }

    public void setExpandedComponentId(int id) {
        expandedComponentId = id;
    }
}
