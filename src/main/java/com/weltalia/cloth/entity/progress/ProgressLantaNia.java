/*
 * Groups the six stage records of one task and builds them into one ordered list for the progress
 * preview. Each non-null stage appends its events to the shared list in a fixed order: order,
 * plate, cut, sew, wash, pack. A null stage is simply skipped. syncTaskNo copies the order's task
 * number into every stage that is present.
 */
package com.weltalia.cloth.entity.progress;

import java.util.ArrayList;

/**
 * 下单 排料 剪裁 缝制 洗涤 入库
 */
public class ProgressLantaNia {
    public ProgressDanOrder order;
    public ProgressDanPlate plate;
    public ProgressDanCut cut;
    public ProgressDanSew sew;
    public ProgressDanWash wash;
    public ProgressDanPack pack;

    //用于进度预览
    public ArrayList<ProgressEvent> getProgressPreviewBasic(){
        // A fresh list is built on each call; if every stage is null, it stays empty.
        ArrayList<ProgressEvent> data = new ArrayList<>();
        //order
        if (order !=null) {
            order.getProgressPreviewBasic(data);
        }

        //plate
        if (plate !=null) {
            plate.getProgressPreviewBasic(data);
        }

        //cut
        if (cut !=null) {
            cut.getProgressPreviewBasic(data);
        }

        //sew
        if (sew !=null) {
            sew.getProgressPreviewBasic(data);
        }

        //wash
        if (wash !=null) {
            wash.getProgressPreviewBasic(data);
        }

        //pack
        if (pack !=null) {
            pack.getProgressPreviewBasic(data);
        }

        return data;
    }

    public void syncTaskNo() {
        // Without an order there is no source task number, so the other stages keep their own
        // values.
        if (order == null){
            return;
        }
        if (plate != null) {
            plate.taskNo = order.taskNo;
        }
        if (cut != null) {
            cut.taskNo = order.taskNo;
        }
        if (sew != null) {
            sew.taskNo = order.taskNo;
        }
        if (wash != null) {
            wash.taskNo = order.taskNo;
        }
        if (pack != null) {
            pack.taskNo = order.taskNo;
        }
    }
}
