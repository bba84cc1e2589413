// Stand-in for Firebase Dynamic Links' DynamicLink (a small working replacement). A long link is
// https://<domain>/?link=<url> followed by the parameters as query values.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.LinkedHashMap;
import java.util.Map;

public class DynamicLink
{
    private final Uri mUri;

    DynamicLink( Uri uri )
    {
        mUri = uri;
    }

    public Uri getUri()
    {
        return mUri;
    }

    /** Query values that a group of parameters adds to the link. */
    static class Parameters
    {
        final Map<String, String> values = new LinkedHashMap<>();

        void put( String name, Object value )
        {
            if (value != null)
            {
                values.put( name, value.toString() );
            }
        }
    }

    public static class Builder
    {
        private final Parameters mParameters = new Parameters();
        private Uri mLink;
        private String mDomain;

        Builder()
        {
        }

        public Builder setLink( Uri link ) { mLink = link; return this; }
        public Builder setDynamicLinkDomain( String domain ) { mDomain = domain; return this; }
        public Builder setAndroidParameters( AndroidParameters parameters ) { return add( parameters ); }
        public Builder setIosParameters( IosParameters parameters ) { return add( parameters ); }
        public Builder setGoogleAnalyticsParameters( GoogleAnalyticsParameters parameters ) { return add( parameters ); }
        public Builder setItunesConnectAnalyticsParameters( ItunesConnectAnalyticsParameters parameters ) { return add( parameters ); }
        public Builder setSocialMetaTagParameters( SocialMetaTagParameters parameters ) { return add( parameters ); }

        private Builder add( Parameters parameters )
        {
            mParameters.values.putAll( parameters.values );
            return this;
        }

        public DynamicLink buildDynamicLink()
        {
            if (mDomain == null || mDomain.isEmpty())
            {
                throw new IllegalArgumentException( "Dynamic link domain is missing" );
            }
            Uri.Builder uri = new Uri.Builder().scheme( "https" ).authority( mDomain ).path( "/" );
            if (mLink != null)
            {
                uri.appendQueryParameter( "link", mLink.toString() );
            }
            for (Map.Entry<String, String> parameter : mParameters.values.entrySet())
            {
                uri.appendQueryParameter( parameter.getKey(), parameter.getValue() );
            }
            return new DynamicLink( uri.build() );
        }

        /** Needs a domain and a link; the short link is kept so that it can be resolved. */
        public Task<ShortDynamicLink> buildShortDynamicLink()
        {
            TaskCompletionSource<ShortDynamicLink> source = new TaskCompletionSource<>();
            if (mLink == null || mDomain == null || mDomain.isEmpty())
            {
                source.setException( new IllegalArgumentException( "A short link needs a domain and a link" ) );
            }
            else
            {
                source.setResult( FirebaseDynamicLinks.getInstance().shorten( mDomain, buildDynamicLink().getUri() ) );
            }
            return source.getTask();
        }
    }

    public static class AndroidParameters extends Parameters
    {
        public static class Builder
        {
            private final AndroidParameters p = new AndroidParameters();

            /**
             * Adds no package name here, whereas Firebase's no-argument builder uses the calling
             * app's own package name.
             */
            public Builder() { }
            public Builder( String packageName ) { p.put( "apn", packageName ); }
            public Builder setFallbackUrl( Uri url ) { p.put( "afl", url ); return this; }
            public Builder setMinimumVersion( int version ) { p.put( "amv", version ); return this; }
            public AndroidParameters build() { return p; }
        }
    }

    public static class IosParameters extends Parameters
    {
        public static class Builder
        {
            private final IosParameters p = new IosParameters();

            public Builder( String bundleId ) { p.put( "ibi", bundleId ); }
            public Builder setAppStoreId( String id ) { p.put( "isi", id ); return this; }
            public Builder setCustomScheme( String scheme ) { p.put( "ius", scheme ); return this; }
            public Builder setFallbackUrl( Uri url ) { p.put( "ifl", url ); return this; }
            public Builder setIpadBundleId( String id ) { p.put( "ipbi", id ); return this; }
            public Builder setIpadFallbackUrl( Uri url ) { p.put( "ipfl", url ); return this; }
            public Builder setMinimumVersion( String version ) { p.put( "imv", version ); return this; }
            public IosParameters build() { return p; }
        }
    }

    public static class GoogleAnalyticsParameters extends Parameters
    {
        public static class Builder
        {
            private final GoogleAnalyticsParameters p = new GoogleAnalyticsParameters();

            public Builder setCampaign( String value ) { p.put( "utm_campaign", value ); return this; }
            public Builder setContent( String value ) { p.put( "utm_content", value ); return this; }
            public Builder setMedium( String value ) { p.put( "utm_medium", value ); return this; }
            public Builder setSource( String value ) { p.put( "utm_source", value ); return this; }
            public Builder setTerm( String value ) { p.put( "utm_term", value ); return this; }
            public GoogleAnalyticsParameters build() { return p; }
        }
    }

    public static class ItunesConnectAnalyticsParameters extends Parameters
    {
        public static class Builder
        {
            private final ItunesConnectAnalyticsParameters p = new ItunesConnectAnalyticsParameters();

            public Builder setAffiliateToken( String token ) { p.put( "at", token ); return this; }
            public Builder setCampaignToken( String token ) { p.put( "ct", token ); return this; }
            public Builder setProviderToken( String token ) { p.put( "pt", token ); return this; }
            public ItunesConnectAnalyticsParameters build() { return p; }
        }
    }

    public static class SocialMetaTagParameters extends Parameters
    {
        public static class Builder
        {
            private final SocialMetaTagParameters p = new SocialMetaTagParameters();

            public Builder setDescription( String description ) { p.put( "sd", description ); return this; }
            public Builder setImageUrl( Uri url ) { p.put( "si", url ); return this; }
            public Builder setTitle( String title ) { p.put( "st", title ); return this; }
            public SocialMetaTagParameters build() { return p; }
        }
    }
}
