package com.belvovio.watermark;

/**
 * The stand-in for the metered-licence server. It reaches no server, so it refuses every key pair
 * and has consumed nothing.
 */
class MeteredLicenser
{
    private static final MeteredLicenser INSTANCE = new MeteredLicenser();

    MeteredLicenser()
    {
    }

    static MeteredLicenser getInstance()
    {
        return INSTANCE;
    }

    /**
     * Always false: no key pair is authenticated.
     */
    boolean authenticate( String publicKey, String privateKey )
    {
        return false;
    }

    double getConsumptionQuantity()
    {
        return 0.0;
    }
}
