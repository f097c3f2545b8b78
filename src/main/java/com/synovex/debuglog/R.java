package com.synovex.debuglog;

/** 资源引用占位类。 */
public final class R {
    private R() {
    }
}
