// Stand-in for the image editor SDK: the client credentials the Application supplies.
package com.adobe.creativesdk.foundation.auth;

public interface IAdobeAuthClientCredentials {
    String getClientID();

    String getClientSecret();
}
