/*
 * Stand-in for the ad SDK's observer interface (smapps), which cannot be had here. Not the SDK.
 */
package smapps;

public interface FullScreenAdsObserver {

    public void startMainApp();

    public void ExisMainApp();
}
