/*
 * Order-screen callbacks with FlowWashRecord as the record type, plus click and delete callbacks
 * for a FlowPackRecord.
 */
package app.view;

import com.weltalia.cloth.entity.progress.FlowPackRecord;
import com.weltalia.cloth.entity.progress.FlowWashRecord;

public interface PackRecordListener extends OrderActionListener<FlowWashRecord> {

    void onPackRecordClick(FlowPackRecord packRecord);

    void onPackRecordDeleteClick(FlowPackRecord packRecord);

}
