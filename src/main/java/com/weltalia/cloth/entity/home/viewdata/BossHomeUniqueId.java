/*
 * Integer ids that tag each home-screen figure, plus helpers that classify the _flow ids and map
 * the day flow ids to status codes. Ids 0 to 26 share names with the BossHomeData fields, further
 * ids run up to 36, and 38 to 57 are the _flow ids in two runs of ten, days then months, in stage
 * order. The range checks depend on that contiguous order, so renumbering or inserting an id
 * changes which ids they accept.
 */
package com.weltalia.cloth.entity.home.viewdata;

public class BossHomeUniqueId {


    public static final int orderToday = 0;
    public static final int orderYesterday = 1;
    public static final int outStoreToday = 2;
    public static final int outStoreYesterday = 3;
    public static final int noCut = 4;
    public static final int washing = 5;
    public static final int store = 6;


    public static final int orderThreeDay = 7;

    public static final int firstThreeDay = 8;

    public static final int cutThreeDay =9;

    public static final int sewThreeDay = 10;

    public static final int sendWashThreeDay = 11;
    public static final int packThreeDay = 12;
    public static final int errThreeDay = 13;
    public static final int finishThreeDay = 14;
    public static final int outThreeDay = 15;
    public static final int outValueThreeDay = 16;


    public static final int orderThreeMonth = 17;


    public static final int firstOrderThreeMonth = 18;


    public static final int cutThreeMonth = 19;


    public static final int sewThreeMonth = 20;


    public static final int sendWashThreeMonth = 21;


    public static final int packThreeMonth = 22;


    public static final int errThreeMonth = 23;


    public static final int finishThreeMonth = 24;


    public static final int outThreeMonth = 25;
    public static final int outValueThreeMonth = 26;

    public static final int developRunning = 27;
    public static final int developPendingReview = 28;
    public static final int developThisMonthEliminated = 29;
    public static final int developThisMonthCanProduced = 30;
    public static final int design = 31;
    public static final int buy = 32;
    public static final int pattern = 33;
    public static final int plateCar = 34;


    public static final int bulkMulticolumnInfo =35;
    public static final int wash = 35;
    public static final int qc =36;
    /**
     * 流转数据
     */
    public static final int orderThreeDay_flow = 38 ;
    public static final int firstThreeDay_flow =39 ;
    public static final int cutThreeDay_flow =40 ;
    public static final int sewThreeDay_flow = 41 ;
    public static final int sendWashThreeDay_flow = 42 ;
    public static final int packThreeDay_flow = 43 ;
    public static final int errThreeDay_flow = 44 ;
    public static final int finishThreeDay_flow = 45 ;
    public static final int outThreeDay_flow = 46 ;
    public static final int outValueThreeDay_flow = 47 ;

    public static final int orderThreeMonth_flow = 48 ;
    public static final int firstOrderThreeMonth_flow = 49 ;
    public static final int cutThreeMonth_flow = 50 ;
    public static final int sewThreeMonth_flow = 51 ;
    public static final int sendWashThreeMonth_flow = 52 ;
    public static final int packThreeMonth_flow =53 ;
    public static final int errThreeMonth_flow = 54 ;
    public static final int finishThreeMonth_flow = 55 ;
    public static final int outThreeMonth_flow = 56 ;
    public static final int outValueThreeMonth_flow = 57 ;

    /**
     * -1 lies outside every range; every helper returns false for it and getDayStatusById returns
     * 0.
     */
    public static final int NONE = -1;


    /**
     * Maps each day flow id to a status code that grows along the stages, from 1 for orders to 110
     * for output value; for example cutThreeDay_flow (40) gives 20. Any other id, including every
     * month flow id, gives 0.
     */
    public static int getDayStatusById(int id) {
        if (id == orderThreeDay_flow) {
            return 1;

        } else if (id == firstThreeDay_flow) {
            return 5;

        } else if (id == cutThreeDay_flow) {
            return 20;
        } else if (id == sewThreeDay_flow) {
            return 60;
        } else if (id == sendWashThreeDay_flow) {
            return 70;
        } else if (id == packThreeDay_flow) {
            return 80;
        } else if (id == errThreeDay_flow) {
            return 85;
        } else if (id == finishThreeDay_flow) {
            return 90;
        } else if (id == outThreeDay_flow) {
            return 100;
        } else if (id == outValueThreeDay_flow) {
            return 110;
        }

        return 0;
    }



    /**
     * True only for 46 and 47, the out and output-value day ids.
     */
    public static boolean isFlowOutDay(int id) {
        return id >= outThreeDay_flow && id <= outValueThreeDay_flow;
    }

    /**
     * True for 38 through 45, the day ids from orders through finish; both out ids fall outside.
     */
    public static boolean isFlowDayNoOut(int id) {
        return id >= orderThreeDay_flow && id <= finishThreeDay_flow;
    }

    /**
     * True for the six day stages from cut through finish and for the day output value. Order,
     * first-order and out ids give false.
     */
    public static boolean useCut(int id) {

        return isFlowCutYearQtyNumUnit(id) || isFlowOutValue(id)
                ;
    }

    /**
     * Same test as isFlowOutValue: true only for 47.
     */
    public static boolean isFlowYearDoubleValueUnit(int id) {

        return  id == outValueThreeDay_flow ;
    }

    public static  boolean isFlowOutValue(int id) {

        return  id == outValueThreeDay_flow ;
    }

    public static  boolean isFlowOut(int id) {

        return  id == outThreeDay_flow ;
    }

    /**
     * Day stages cut, sew, send-wash, pack, error and finish (40 to 45); no month flow id is
     * included.
     */
    public static boolean isFlowCutYearQtyNumUnit(int id) {

        return id == cutThreeDay_flow || id == sewThreeDay_flow
                || id == sendWashThreeDay_flow || id == packThreeDay_flow
                || id == errThreeDay_flow || id == finishThreeDay_flow
                ;
    }

    /**
     * Only the order (38) and first-order (39) day ids.
     */
    public static boolean isFlowYearQtyNumUnit(int id) {

        return id == orderThreeDay_flow || id == firstThreeDay_flow
               ;
    }

}
