/*
 * Order-screen callbacks with FlowWashRecord records, plus FlowPackRecord click and delete and an
 * action chooser tied to a ProductionLantaNiaModel and view; it does not extend
 * PackRecordListener, so the two types are not interchangeable.
 */
package app.view;

import android.view.View;

import com.weltalia.cloth.entity.lantania.ProductionLantaNiaModel;
import com.weltalia.cloth.entity.progress.FlowPackRecord;
import com.weltalia.cloth.entity.progress.FlowWashRecord;

public interface WashPackRecordListener extends OrderActionListener<FlowWashRecord> {

    void onPackRecordClick(FlowPackRecord packRecord);

    void onPackRecordDeleteClick(FlowPackRecord packRecord);

    void onShowChooseActionInPackArea(ProductionLantaNiaModel productionDan, View view);
}
