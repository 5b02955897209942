/*
 * Adds nothing to LayoutsFragment; it behaves exactly like it under another type.
 */
package app.ui;

public final class LayoutsFragmentAlt extends LayoutsFragment {
}
