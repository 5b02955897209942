/*
 * Mutable triple of a label, a value and a selected flag, all set together in the constructor and
 * changeable afterwards through setters.
 */
package com.pritebex.faithful.models;

public final class Selector_Model {
  private boolean isSelected;
  private String  label;
  private String  value;

  public Selector_Model(final String label, final String value,
      final boolean isSelected) {
    super();
    this.isSelected = isSelected;
    this.label = label;
    this.value = value;
  }

  public final String getLabel() {
    return this.label;
  }

  public final String getValue() {
    return this.value;
  }

  public final boolean isSelected() {
    return this.isSelected;
  }

  public final void setLabel(String label) {
    this.label = label;
  }

  /**
   * Changes only this instance; no other instance's selected flag is cleared here.
   */
  public final void setSelected(boolean isSelected) {
    this.isSelected = isSelected;
  }

  public final void setValue(String value) {
    this.value = value;
  }
}
