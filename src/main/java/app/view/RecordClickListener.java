/*
 * Single callback reporting which item of type T was clicked.
 */
package app.view;

public interface RecordClickListener<T> {

    void onRecordClick(T currentData);
}
