/*
 * Callbacks a view fires for item clicks and toggles on T, plus add and all-done actions.
 */
package app.view;

public interface ExecutionListener<T> {

    void onExciClick(T exceData);

    void onExciAllDoneClick();

    void onExceAddClick();

    void onExceToggleClick(T exceData);
}
