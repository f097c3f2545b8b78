package com.weltalia.cloth.entity;

import com.weltalia.cloth.entity.lantania.ProductionDanModel;
import com.weltalia.cloth.entity.fabricmanagement.GetFabricInfo;

//组合下单与用料表
public class MixProductionDanFabricInfoModel {
    //下单表
    public ProductionDanModel GetOrderInfo;
    //用料表
    public GetFabricInfo GetFabricInfo;
}
