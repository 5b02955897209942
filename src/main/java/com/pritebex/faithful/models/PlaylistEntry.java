/*
 * Mutable pair of a position and a media id, both set by the constructor and changeable through
 * setters.
 */
package com.pritebex.faithful.models;

public final class PlaylistEntry {
  private int currentPosition;
  /**
   * The empty default is always replaced by the constructor argument, which may be null.
   */
  private String currentMediaId = "";

  public PlaylistEntry(final int pos, final String id) {
    currentPosition = pos;
    currentMediaId = id;
  }

  public final String getCurrentMediaId() {
    return currentMediaId;
  }

  public final int getCurrentPosition() {
    return currentPosition;
  }

  public final void setCurrentMediaId(final String currentMediaId) {
    this.currentMediaId = currentMediaId;
  }

  public final void setCurrentPosition(final int currentPosition) {
    this.currentPosition = currentPosition;
  }
}
