/*
 * Stand-in for the ad SDK's listener interface (smapps), which cannot be had here. Not the SDK.
 */
package smapps;

public interface AdvertisementsListner {

    public void advertisementsCallBack(int value);
}
