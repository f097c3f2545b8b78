/*
 * Static helpers for the stock location and factory shown with fabric entries, gated by two
 * UserInfo flags. queryFactoryPairs fetches stock/factory pairs from the server, narrows them by
 * stock ids through filterFactoryPairs, and hands the resulting tags to an FTPCallback.
 * checkStockLocation and verifyLocationInList build on that query to pick or clear a location
 * through FTPCheckStockSetCallback. buildSpanElements and buildDisplayText turn a factory id and a
 * location id into the same sequence of parts, one as styled Element spans and the other as plain
 * text.
 */
package com.weltalia.cloth.ui.home.flow.flowfabricreport.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.weltalia.cloth.component.callback.ObjectCallback;
import com.weltalia.cloth.entity.basic.BsResult;
import com.weltalia.cloth.entity.basic.StringIdTag;
import com.weltalia.cloth.entity.basic.UserInfo;
import com.weltalia.cloth.entity.printrece.StockFactoryPair;
import com.weltalia.cloth.http.RequestInfo;
import com.weltalia.cloth.util.CC;
import com.weltalia.cloth.util.spanutil.Element;
import com.pellavex.vae.stringfog.StringFogRuntime;

import java.util.ArrayList;

public class FTPManager {

    /**
     * Receives the chosen location tag; null means no location is selected.
     */
    public interface FTPCheckStockSetCallback {
        void onSelected(StringIdTag tag);
    }

    /**
     * Reports null at once when location display is off. Otherwise it loads the pairs for
     * factoryId and reports the only tag when exactly one comes back, or null when none does; with
     * two or more tags, or when the request fails, the callback is not called.
     */
    public static void checkStockLocation(TextView tvReLocation, final String factoryId,
                                          final FTPCheckStockSetCallback callback) {
        if (!UserInfo.userInfo().showFabricLocation()) {
            callback.onSelected(null);
        } else {
            // The false argument requests no dialog for this background lookup.
            queryFactoryPairs(factoryId, null, new FTPCallback() {
                @Override
                public void onLoaded(ArrayList<StringIdTag> arr) {
                    if (arr.size() == 1) {
                        callback.onSelected(arr.get(0));
                    } else if (arr.size() == 0) {
                        callback.onSelected(null);
                    }
                }
            }, false);
        }
    }

    // Clears the selection when the given location is not among the loaded locations
    public static void verifyLocationInList(String factoryId, String locationId, final FTPCheckStockSetCallback callback) {
        // Returns without any callback when location display is off or locationId is empty.
        if (!UserInfo.userInfo().showFabricLocation()) {
            return;
        }
        if (TextUtils.isEmpty(locationId)) {
            return;
        }
        queryFactoryPairs(factoryId, null, new FTPCallback() {
            @Override
            public void onLoaded(ArrayList<StringIdTag> allLocations) {
                // The match is exact on idString. The callback fires only when the location is
                // missing, and then with null; a found location leaves the selection untouched.
                boolean locationExist = false;
                for (StringIdTag tag: allLocations) {
                    if (TextUtils.equals(locationId, tag.idString)) {
                        locationExist = true;
                        break;
                    }
                }
                if (!locationExist) {
                    callback.onSelected(null);
                }
            }
        }, false);
    }

    /**
     * Builds up to five spans, all at size 14 on the same background. The factory id comes first
     * in black. Next the location id in red sits between two fixed red spans, and only the
     * location id span is passed true. A black closing span is added last when useTikaEnds is set
     * and at least one part was added. Example: factory enabled with an id and location disabled
     * gives one span, or two with useTikaEnds.
     */
    public static ArrayList<Element> buildSpanElements(String factoryId, String locationId, boolean useTikaEnds) {
        ArrayList<Element> ret = new ArrayList<>();
        boolean useFactory = isFactoryInFabricEnabled() && !TextUtils.isEmpty(factoryId);
        boolean useLocation = isFabricLocationEnabled() && !TextUtils.isEmpty(locationId);

        final int colorWord = CC.black;
        final int colorRed = CC.googleRed;

        final int colorBg = CC.seBai;
        final int textSize = 14;

        if (useFactory) {
            ret.add(Element.of(factoryId, textSize, colorWord, colorBg, false));
        }

        if (useLocation) {
            ret.add(Element.of(StringFogRuntime.b(new byte[]{}), textSize, colorRed, colorBg, false));
            ret.add(Element.of(locationId, textSize, colorRed, colorBg, true));
            ret.add(Element.of(StringFogRuntime.b(new byte[]{}), textSize, colorRed, colorBg, false));
        }

        if (useTikaEnds && (useFactory || useLocation)) {
            ret.add(Element.of(StringFogRuntime.b(new byte[]{}), textSize, colorWord, colorBg, false));
        }
        return ret;
    }

    public interface FTPCallback {
        void onLoaded(ArrayList<StringIdTag> arr);
    }

    /**
     * A pair is kept when stockIds is empty or its factoryIds is empty. Otherwise factoryIds is
     * wrapped between two fixed strings, and the pair is kept when the stock id, wrapped the same
     * way, occurs inside it. When stockIds contains the separator string, it is split and each
     * piece is tested, so a pair is added once for every piece that matches. The output keeps the
     * order of arr.
     */
    public static ArrayList<StringIdTag> filterFactoryPairs(String stockIds, ArrayList<StockFactoryPair> arr) {
        ArrayList<StringIdTag> ret = new ArrayList<>();

        for (StockFactoryPair pair : arr) {
            if (TextUtils.isEmpty(stockIds)) {
                ret.add(pair.toStringIdTag());
            } else {
                String factories = pair.factoryIds;
                if (TextUtils.isEmpty(factories)) {
                    ret.add(pair.toStringIdTag());
                } else {
                    String compare = StringFogRuntime.b(new byte[]{}) + factories + StringFogRuntime.b(new byte[]{});
                    if (stockIds.contains(StringFogRuntime.b(new byte[]{}))) {
                        String[] arrKey = stockIds.split(StringFogRuntime.b(new byte[]{}));
                        for (String ss : arrKey) {
                            if (compare.contains(StringFogRuntime.b(new byte[]{}) + ss + StringFogRuntime.b(new byte[]{}))) {
                                ret.add(pair.toStringIdTag());
                            }
                        }
                    } else {
                        if (compare.contains(StringFogRuntime.b(new byte[]{}) + stockIds + StringFogRuntime.b(new byte[]{}))) {
                            ret.add(pair.toStringIdTag());
                        }
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Sends the request. On a successful result with a non-null val, it filters the pairs by
     * stockIds and passes the tags to callback if callback is not null. Errors and unsuccessful
     * results call nothing, so callers get no callback in those cases.
     */
    public static void queryFactoryPairs(String stockIds, final Context context, final FTPCallback callback, boolean showDialog) {
        RequestInfo.createWithHeaders()
                .setMethod(StringFogRuntime.b(new byte[]{}))
                .putBody(StringFogRuntime.b(new byte[]{}), "")
                .putBody(StringFogRuntime.b(new byte[]{}), "")
                .setLifecycleOwner(RequestInfo.asLifecycleOwner(context))
                .setType(new TypeToken<BsResult<ArrayList<StockFactoryPair>>>() {
                }.getType())
                .setCallback(new ObjectCallback<BsResult<ArrayList<StockFactoryPair>>>() {

                    @Override
                    public void onResult(BsResult<ArrayList<StockFactoryPair>> result) {
                        if (result.success() && result.val != null) {
                            ArrayList<StockFactoryPair> arr = result.val;
                            ArrayList<StringIdTag> final_arr = filterFactoryPairs(stockIds, arr);
                            if (callback != null) {
                                callback.onLoaded(final_arr);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }).requestWithDialogOption(showDialog);
    }

    /**
     * Plain-text counterpart of buildSpanElements, with the same conditions and order: the factory
     * id, then the location id between two fixed strings, then a closing string when useTikaEnds
     * is set. Returns an empty string when neither part is both enabled and non-empty.
     */
    public static String buildDisplayText(String factoryId, String locationId, boolean useTikaEnds) {
        boolean useFactory = isFactoryInFabricEnabled() && !TextUtils.isEmpty(factoryId);
        boolean useLocation = isFabricLocationEnabled() && !TextUtils.isEmpty(locationId);

        StringBuffer resource = new StringBuffer();

        if (useFactory) {
            resource.append(factoryId);
        }

        if (useLocation) {
            resource.append(StringFogRuntime.b(new byte[]{}));
            resource.append(locationId);
            resource.append(StringFogRuntime.b(new byte[]{}));
        }

        if (useTikaEnds && (useFactory || useLocation)) {
            resource.append(StringFogRuntime.b(new byte[]{}));
        }
        return resource.toString();
    }

    /**
     * Reads the flag through UserInfo.userInfo() on each call instead of keeping a copy here.
     */
    public static boolean isFabricLocationEnabled() {
        return UserInfo.userInfo().showFabricLocation();
    }

    public static boolean isFactoryInFabricEnabled() {
        return UserInfo.userInfo().showFactoryInFabric();
    }
}
