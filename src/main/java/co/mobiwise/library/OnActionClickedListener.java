/*
 * Callback that receives the integer id of a clicked player action.
 */
package co.mobiwise.library;

public interface OnActionClickedListener {
    public void onActionClicked(int id);
}
