/*
 * Fills a DeviceInfoBuilder with device and player report fields, including a DRM capability bit
 * set built through two static code tables. The constructor registers the instance with the
 * ListenerHub singleton, and each result event the hub delivers makes DeviceIdHelper refresh the
 * device id that fillReport and fillDeviceId later read.
 */
package com.tencent.thumbplayer.tcmedia.tplayer.report;

import android.content.Context;

import com.tencent.thumbplayer.tcmedia.api.TPCommonEnum;
import com.tencent.thumbplayer.tcmedia.api.capability.TPCapability;
import com.tencent.thumbplayer.tcmedia.config.TPPlayerConfig;
import com.tencent.thumbplayer.tcmedia.core.common.TPSystemInfo;
import com.tencent.thumbplayer.tcmedia.tplayer.report.params.DeviceInfoBuilder;
import com.tencent.thumbplayer.tcmedia.utils.DeviceIdHelper;
import com.tencent.thumbplayer.tcmedia.utils.ListenerHub;

import java.util.HashMap;
import java.util.Map;

public class DeviceInfoReporter implements ListenerHub.ResultListener {
  private static final String androidOsVersion =
      String.format("android %s", TPSystemInfo.getOsVersion());
  /**
   * Player DRM type to report type: 2 and 3 both become 3.
   */
  private static final Map<Integer, Integer> drmTypeMap = new HashMap<>();
  /**
   * Player DRM type to capability flag; codes 1 and 3 are absent, so mapDrmCapability gives -1 for
   * them.
   */
  private static final Map<Integer, Integer> drmCapabilityMap = new HashMap<>();

  static {
    drmTypeMap.put(0, -1);
    drmTypeMap.put(1, 0);
    drmTypeMap.put(2, 3);
    drmTypeMap.put(3, 3);

    drmCapabilityMap.put(-1, -1);
    drmCapabilityMap.put(0, 32);
    drmCapabilityMap.put(2, 4);
  }

  private Context context;

  public DeviceInfoReporter(Context context) {
    this.context = context;
    ListenerHub.getInstance().addListener(this);
  }

  // combines the report flags of all DRM types the device supports
  private int computeDrmCapabilities() {
    // Starts at 0, so a device with no capabilities reports 0; capabilities {0, 2} give 32 | 4 =
    // 36.
    int result = 0;
    int[] capabilities = TPCapability.getDRMCapabilities();
    for (int c : capabilities) {
      result |= mapDrmCapability(c);
    }
    return result;
  }

  public static int mapDrmType(int tpDrmType) {
    Integer result = drmTypeMap.get(tpDrmType);
    // Unlisted codes fall back to -1 instead of unboxing null; for example 7 gives -1.
    if (result == null) {
      return -1;
    }
    return result;
  }

  public static int mapDrmCapability(@TPCommonEnum.TP_DRM_TYPE int tpDrmType) {
    Integer result = drmCapabilityMap.get(tpDrmType);
    if (result == null) {
      return -1;
    }
    return result;
  }

  public void fillDeviceId(DeviceInfoBuilder builder) {
    builder.setDeviceId(DeviceIdHelper.getDeviceId(context));
  }

  @Override
  public void onResult(int what, int errorId, int param1, int param2) {
    // to refresh device id.
    DeviceIdHelper.refreshDeviceId(context);
  }

  public void fillReport(DeviceInfoBuilder builder) {
    builder.setGuid(TPPlayerConfig.getGuid());

    // User type, user source and device level are written as 0.
    builder.setUserType(0);
    builder.setUserSource(0);
    builder.setDeviceId(DeviceIdHelper.getDeviceId(context));

    // device info
    builder.setDeviceName(TPSystemInfo.getDeviceName()); // device name
    builder.setOsVersion(androidOsVersion);

    // app
    builder.setAppPackageName(context.getPackageName()); // package name
    builder.setAppVersion(TPPlayerConfig.getAppVersionName(context));

    // Fixed literals, not read from the running player.
    builder.setReportVersion("1.0.0");
    builder.setPlayerVersion("2.32.0.489");

    builder.setPlatform(TPPlayerConfig.getPlatform());
    builder.setDeviceLevel(0);
    builder.setDrmCapabilities(computeDrmCapabilities());
  }
}
