/*
 * Runs forever on a background thread: it asks the FullScreenAd for an ad, sleeps ten seconds and
 * repeats, swallowing any exception, including an interruption, and carrying on.
 */
package MelnoVio;

final class PollingRunnable implements Runnable
    {

        private final FullScreenAd fullScreenAd;

        PollingRunnable(FullScreenAd fullScreenAd)
        {
            this.fullScreenAd = fullScreenAd;
        }

        public final void run()
        {
            while (true)
            {
                try
                {
                    fullScreenAd.requestAd();
                    Thread.sleep(10000L);
                }
                catch (Exception ex)
                {
                    // Ignore
                }
            }
        }
    }
