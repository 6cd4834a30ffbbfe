// Stand-in for the app-open ad manager: the ad service is not rebuilt here. The callers only
// reset these two fields before they leave the app; no app-open ad is ever loaded or shown.
package com.solrivo.ultimatephotomixer;

public class AppOpenManager {
    public static Object appOpenAd;
    public static boolean isShowingAd;
}
