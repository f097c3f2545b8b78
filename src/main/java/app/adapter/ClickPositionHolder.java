/*
 * Contract for recording a clicked int position and later resetting it.
 */
package app.adapter;

public interface ClickPositionHolder {
    void setClickPosition(int position);
    void reset();
}
