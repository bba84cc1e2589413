// Stand-in for Firebase Dynamic Links (a small working replacement). Short links are
// https://<domain>/<new short path>, kept in a process map so that they resolve. The link an activity
// was opened on gives pending data when it is a long link (it has a "link" query value) or a known
// short link; an "invitation_id" query value on it names an App Invites invitation.
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class FirebaseDynamicLinks
{
    private static final String PATH_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static FirebaseDynamicLinks sInstance;

    private final Map<Uri, Uri> mShortLinks = new HashMap<>();
    private final Random mRandom = new Random();

    public static synchronized FirebaseDynamicLinks getInstance()
    {
        if (sInstance == null)
        {
            sInstance = new FirebaseDynamicLinks();
        }
        return sInstance;
    }

    public DynamicLink.Builder createDynamicLink()
    {
        return new DynamicLink.Builder();
    }

    synchronized ShortDynamicLink shorten( String domain, Uri longLink )
    {
        Uri shortLink;
        do
        {
            StringBuilder path = new StringBuilder();
            for (int i = 0; i < 8; i++)
            {
                path.append( PATH_CHARS.charAt( mRandom.nextInt( PATH_CHARS.length() ) ) );
            }
            shortLink = new Uri.Builder().scheme( "https" ).authority( domain ).path( path.toString() ).build();
        }
        while (mShortLinks.containsKey( shortLink ));
        mShortLinks.put( shortLink, longLink );
        return new ShortDynamicLink( shortLink );
    }

    public Task<PendingDynamicLinkData> getDynamicLink( Intent intent )
    {
        Uri data = intent == null ? null : intent.getData();
        // Only short links made in this process resolve; the real service resolves any link it
        // issued.
        Uri link = data == null ? null : mShortLinks.containsKey( data ) ? mShortLinks.get( data ) : data;
        String deepLink = link != null && link.isHierarchical() ? link.getQueryParameter( "link" ) : null;
        TaskCompletionSource<PendingDynamicLinkData> source = new TaskCompletionSource<>();
        source.setResult( deepLink == null ? null : new PendingDynamicLinkData( Uri.parse( deepLink ), link.getQueryParameter( "invitation_id" ) ) );
        return source.getTask();
    }
}
