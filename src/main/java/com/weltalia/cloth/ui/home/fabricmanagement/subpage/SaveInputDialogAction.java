/*
 * Dialog button listener that saves the fabric input form held by FabricInputImplPage. On click it
 * closes the dialog, collects the page's fields into a saveInputFabric request and passes itself
 * to SaveInputCallback. The callback reads page and finishAfterSave back from these public fields
 * to decide what happens after a successful save.
 */
package com.weltalia.cloth.ui.home.fabricmanagement.subpage;

import com.weltalia.cloth.entity.RequestInfo;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

public class SaveInputDialogAction implements QMUIDialogAction.ActionListener {
    public final FabricInputImplPage page;
    /**
     * True for the button that ends input: it sends status 2 and closes the page after saving,
     * while false keeps the page open for another entry.
     */
    public final boolean finishAfterSave;

    public SaveInputDialogAction(FabricInputImplPage page, boolean finishAfterSave) {
        this.page = page;
        this.finishAfterSave = finishAfterSave;
    }

    @Override
    public void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
        // Fields are sent as trimmed text; imageguid links the images uploaded under
        // page.batchUuid to this record. inputStatus is "2" when ending and "1" when continuing.
        RequestInfo.instance()
                .method("saveInputFabric")
                .param("callFabricId", page.callFabricId)
                .param("fabricFactoryId", page.factoryId)
                .param("inputTime", page.tvDate.getText().toString().trim())
                .param("price", page.etUnitPrice.getText().toString().trim())
                .param("inputFabricNum", page.etFabricNum.getText().toString().trim())
                .param("rollNum", page.etRollNum.getText().toString().trim())
                .param("imageguid", page.batchUuid)
                .param("inputStatus", finishAfterSave ? "2" : "1")
                .context(page.getContext())
                .type(
                        new BsResultType().getType()
                )
                .callback(new SaveInputCallback(this))
                .execRawResult(true);
    }
}
