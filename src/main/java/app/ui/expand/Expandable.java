package app.ui.expand;

/**
 * A view whose expanded state ExpandableStateHelper keeps.
 */
public interface Expandable {
}
