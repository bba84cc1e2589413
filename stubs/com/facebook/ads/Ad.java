// Stand-in for Audience Network's Ad (plain: the ad service is not rebuilt). It also carries the
// load and show rules its ads share: a load succeeds when the placement id is non-empty; showing a
// loaded ad runs its callbacks at once; a destroyed ad calls nothing. Callbacks come on the main looper.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public interface Ad
{
    abstract class Base implements Ad
    {
        private final String mPlacementId;
        private boolean mLoaded;
        private boolean mDestroyed;

        Base( String placementId )
        {
            mPlacementId = placementId;
        }

        abstract void loaded();

        abstract void failed( AdError error );

        abstract void shown();

        public void loadAd()
        {
            final boolean valid = mPlacementId != null && !mPlacementId.isEmpty();
            new Handler( Looper.getMainLooper() ).post( () -> {
                if (mDestroyed)
                {
                    return;
                }
                mLoaded = valid;
                if (valid)
                {
                    loaded();
                }
                else
                {
                    failed( new AdError( "Invalid placement id" ) );
                }
            } );
        }

        public boolean isAdLoaded()
        {
            return mLoaded;
        }

        /**
         * Always false in this stub. In Audience Network, a loaded ad turns invalidated once it
         * expires.
         */
        public boolean isAdInvalidated()
        {
            return false;
        }

        public boolean show()
        {
            if (!mLoaded)
            {
                return false;
            }
            mLoaded = false;
            new Handler( Looper.getMainLooper() ).post( this::shown );
            return true;
        }

        public void destroy()
        {
            mDestroyed = true;
            mLoaded = false;
        }
    }
}
