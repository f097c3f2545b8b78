/*
 * Item, toggle and all-done callbacks on T, where add takes a K flow type and a flow is selected
 * by integer id.
 */
package app.view;

public interface FlowExecutionListener<T, K> {


    void onExciClick(T flowExceData);

    void onExciAllDoneClick();

    void onExceAddClick(K flowType);

    void onExceToggleClick(T flowExceData);

    void onFlowTypeSelected(int flowId);
}
