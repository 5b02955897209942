/*
 * LayoutsFragment subclass that adds nothing and keeps all of its parent's behavior.
 */
package app.ui;

public final class EmptyFragment extends LayoutsFragment {
}
