/*
 * Stand-in for the TradPlus ad SDK, which no registry serves: only the members that this app
 * calls, doing the work from their inputs.
 */
package com.tradplus.ads.open;

import com.tradplus.ads.base.bean.TPAdInfo;

/** Download progress of an app-install ad; the stand-in serves none, so it is never called. */
public interface DownloadListener {
    void onDownloadStart(TPAdInfo tpAdInfo, long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadUpdate(TPAdInfo tpAdInfo, long totalBytes, long currBytes, String fileName, String appName, int progress);

    void onDownloadPause(TPAdInfo tpAdInfo, long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFinish(TPAdInfo tpAdInfo, long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFail(TPAdInfo tpAdInfo, long totalBytes, long currBytes, String fileName, String appName);

    void onInstalled(TPAdInfo tpAdInfo, long totalBytes, long currBytes, String fileName, String appName);
}
