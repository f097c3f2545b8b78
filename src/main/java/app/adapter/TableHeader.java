/*
 * Contract for preparing a header inside a FrameLayout container and filling that container from a
 * RowEntity.
 */
package app.adapter;

import android.widget.FrameLayout;

public interface TableHeader {
    void initHeaderPart(FrameLayout container_header);
    void setHeaderPart(RowEntity rowEntity, FrameLayout container_header);
}
