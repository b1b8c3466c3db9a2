/*
 * Stand-in for the ad network SDK's listener (the real SDK cannot be had here). adsReceived gets a
 * Vector whose element 0 is the ad Image and element 1 its click URL; adsReceivedError gets a code.
 */
package ads;

import java.util.Vector;

public interface AdListener {

    void adsReceived(Vector adImageAndClickUrl);

    void adsReceivedError(int errorCode);
}
