// Stand-in for the SNBC label-printer SDK (renamed com.ralvedex, not served by any registry): only what this app calls.
package com.ralvedex.sdk.barcode.enumeration;

/**
 * Label sensor. Index 1 is the EEPROM value 0 (gap sensor), index 2 any other (mark sensor).
 */
public enum SensorMode {
    Default, WebSensing, MarkSensing
}
