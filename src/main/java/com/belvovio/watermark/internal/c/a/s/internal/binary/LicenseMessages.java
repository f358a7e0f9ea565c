/*
 * Holds the message texts that License passes to ErrorThrower, one public field per failure case,
 * and License creates a fresh anonymous instance at each failure. subscriptionUpgradeNotice has
 * {0} and {1} placeholders, which checkSubscription fills with the expiry and build dates.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary;

class LicenseMessages {
    public String keyPairError = "Couldn't create public key." ;
    public String signatureInvalid = "The signature is invalid." ;
    public String signatureCheckError = "Signature check error." ;
    public String licenseNotValid = "The license is not valid for this product." ;
    public String subscriptionUpgradeNotice = "The subscription included in this license allows free upgrades until {0}, but this version of the product was released on {1}. Please renew the subscription or use a previous version of the product." ;
    public String licenseExpired = "The license has expired." ;
    public String invalidEdition = "Invalid edition type." ;
    public String licenseParseError = "License parsing error" ;
    /**
     * The three messages below are raised for a disabled serial number and for a blacklist
     * resource that is missing or cannot be parsed.
     */
    public String licenseDisabled = "This license is disabled, please contact Contoso to obtain a new license." ;
    public String blackListParseError = "Couldn't parse black list. Please report this error to Contoso." ;
    public String blackListMissing = "Cannot find black listed licenses resource. Please report this error to Contoso." ;
}
