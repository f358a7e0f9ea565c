package com.belvovio.watermark;

/**
 * Provides metered licensing: authentication with a public and a private key and
 * the quantity consumed so far.
 * 
 */
public class Metered
{
    /**
     * Authenticates with the public and private keys to perform metered consumption.
     * 
     * @param publicKey The public key.
     * @param privateKey The private key.
     */
    public void setMeteredKey(String publicKey, String privateKey) throws Exception
    {
        // Null and empty keys are both rejected before any authentication attempt.
        if (publicKey == null || privateKey == null || publicKey.length() == 0 || privateKey.length() == 0)
        {
            throw new Exception("Public key and private key should not be empty.");
        }

        MeteredLicenser licenser = new MeteredLicenser();
        // A failed authentication surfaces as a plain Exception with no further detail.
        if (!licenser.authenticate(publicKey, privateKey))
        {
            throw new Exception("Authentication failed.");
        }
    }

    /**
     * Gets the consumed quantity. 
     * 
     * @return The value of consumed quantity.
     */
    public static double getConsumptionQuantity() throws Exception
    {
        // Static: reads the quantity from the shared licenser instance, not from any Metered
        // object.
        return MeteredLicenser.getInstance().getConsumptionQuantity();
    }
}
