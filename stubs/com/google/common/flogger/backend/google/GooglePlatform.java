// Stand-in for flogger's Google-internal platform, which the published flogger jars lack: the
// published system platform under that name.
package com.google.common.flogger.backend.google;

import com.google.common.flogger.backend.system.DefaultPlatform;

public class GooglePlatform extends DefaultPlatform {
}
