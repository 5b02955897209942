/*
 * Declares an empty final subclass of LayoutsFragment that adds no behavior.
 */
package app.ui;

public final class BaseSettingsFragment extends LayoutsFragment {

}
