/*
 * Mutable holder for export header and footer text, each set at construction from
 * StringFogRuntime.b.
 */
package com.quatatia.util.dataexcel;

import com.pellavex.vae.stringfog.StringFogRuntime;

public class DataToExcelExporterConfig {
    public String headerText = StringFogRuntime.b(new byte[]{});

    public String footerText = StringFogRuntime.b(new byte[]{});
}
