/*
 * Handles the reply to the cut-match request. Errors and every reply message are shown on the
 * page. On a successful reply, the cut list and the pack list are compared: the page is asked to
 * resync when they cannot be paired, and to merge them otherwise.
 */
package com.weltalia.cloth.ui.home.salary.PackManagement;

import app.callback.Callback2;

import app.common.TextSpanUtils;
import app.common.LogUtils;

import android.text.TextUtils;

import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.pack.PackUpdateUnit;
import com.weltalia.cloth.entity.printrece.CodeQtyPair;

import java.util.ArrayList;

public class PackManageUpdatePage$BatchOptionClickListener$FetchCutMatchAction$CutMatchCallback implements Callback2<BsResult<PackUpdateUnit>> {
    public final PackManageUpdatePage$BatchOptionClickListener$FetchCutMatchAction action;

    @Override
    public void onError(Throwable t){
        action.listener.outer.showMessage(t.getMessage());
    }

    @Override
    public void onSuccess(BsResult<PackUpdateUnit> result){
        action.listener.outer.showMessage(result.msg);
        if (result.success()) {
            ArrayList<CodeQtyPair> cutMatch = result.val.cutMatch;
            ArrayList<CodeQtyPair> packMatch = result.val.packMatch;
            // An empty list on either side cannot be paired, so the page resyncs instead of
            // merging.
            if (TextSpanUtils.isListEmpty(cutMatch)
                    || TextSpanUtils.isListEmpty(packMatch)) {
                action.listener.outer.syncCutMatches();
                return;
            }
            // A shorter cut list is rejected before any code is checked; for example, 2 cut
            // entries against 3 pack entries goes straight to resync.
            if (cutMatch.size() < packMatch.size()) {
                action.listener.outer.syncCutMatches();
                return;
            }
            boolean naigationMatched = true;

            // Each pack code is looked up among the cut entries by string equality, and quantities
            // are not compared. The first pack code with no counterpart ends the loop and forces a
            // resync.
            for (CodeQtyPair packPair : packMatch) {
                CodeQtyPair cpair =  cutMatch.stream().filter(e -> {
                    return TextUtils.equals(packPair.code, e.code);
                }).findFirst().orElse(null);
                if (null == cpair) {
                    naigationMatched = false;
                    break;
                }
            }
            if (!naigationMatched) {
                action.listener.outer.syncCutMatches();
                return;
            }
            LogUtils.logVerboseSafe("pack", "mcokHandle");

            // Reached only when every pack code was found in the cut list.
            action.listener.outer.mergeMatches(cutMatch, packMatch);
        }
    }

    public PackManageUpdatePage$BatchOptionClickListener$FetchCutMatchAction$CutMatchCallback(PackManageUpdatePage$BatchOptionClickListener$FetchCutMatchAction fetchAction){
        super();
        action= fetchAction;
    }
}
