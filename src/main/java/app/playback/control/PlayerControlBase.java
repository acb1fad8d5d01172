/*
 * What ControllerRegistry holds: the base of the older player's control panel.
 */
package app.playback.control;

public abstract class PlayerControlBase {
}
