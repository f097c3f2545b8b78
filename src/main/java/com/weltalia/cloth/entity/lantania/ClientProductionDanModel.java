/*
 * Groups a list of client production models with a list of cut input records.
 */
package com.weltalia.cloth.entity.lantania;

import com.weltalia.cloth.entity.CutInputData;
import com.weltalia.cloth.entity.clientplaceorder.ClientProductionLantaNiaModel;

import java.util.ArrayList;

public class ClientProductionDanModel {
    public ArrayList<ClientProductionLantaNiaModel> clientOrder;
    public ArrayList<CutInputData> clientOrderMatch;

    public static ClientProductionDanModel newInstance() {
        ClientProductionDanModel model = new ClientProductionDanModel();
        model.clientOrder = new ArrayList<>();
        model.clientOrderMatch = new ArrayList<>();
        // A new instance starts with exactly one blank production entry and an empty match list.
        model.clientOrder.add(ClientProductionLantaNiaModel.newInstance());
        return model;
    }
}
