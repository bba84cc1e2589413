package com.google.firebase.auth.internal;

import com.google.android.gms.common.logging.Logger;
import com.google.android.gms.internal.firebase_auth.zzbm;
import com.google.firebase.auth.GetTokenResult;

import java.util.Collections;
import java.util.Map;

/**
 * Class that provides helper methods for creating Get Token Results.
 */
public final class GetTokenResultFactory {
    private static final Logger logger = new Logger("GetTokenResultFactory");

    /**
     * Returns the {@link GetTokenResult} for a given token.
     *
     * @param rawToken the raw token.
     * @return A GetTokenResult.
     */
    public static GetTokenResult zzdf(String rawToken) {
        Map<String, Object> claims;
        try {
            // A token whose claims cannot be parsed still yields a result, carrying the raw token
            // and an empty claims map rather than failing the caller.
            claims = zzan.zzdd(rawToken);
        } catch (zzbm e) {
            logger.e("Error parsing token claims", e);
            claims = Collections.emptyMap();
        }
        return new GetTokenResult(rawToken, claims);
    }

}
