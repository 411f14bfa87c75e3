/*
 * Stand-in for the TradPlus ad SDK, which no registry serves: only the members that this app
 * calls, doing the work from their inputs.
 */
package com.tradplus.ads.base.bean;

import java.util.Map;

/** What an ad event tells of the ad; its public fields are what JSON serialises. */
public class TPAdInfo {
    public String adUnitId;
    public String sceneId;
    public Map<String, Object> customParams;
    public Map<String, Object> customShowData;

    public TPAdInfo(String adUnitId, String sceneId, Map<String, Object> customParams,
                    Map<String, Object> customShowData) {
        this.adUnitId = adUnitId;
        this.sceneId = sceneId;
        this.customParams = customParams;
        this.customShowData = customShowData;
    }
}
