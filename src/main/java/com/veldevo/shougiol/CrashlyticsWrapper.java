/*
 * Wraps Crashlytics behind static calls: initialize starts Fabric with a Crashlytics kit and sets
 * a flag, the user-information and log calls do nothing until that flag is set, and crashTest
 * always throws a RuntimeException.
 */
package com.veldevo.shougiol;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

class CrashlyticsWrapper
{
	static private boolean mInitialized = false;
	
	public CrashlyticsWrapper( )
	{
	}
	
	public static void initialize( final Context context )
	{
		Fabric.with( context, new Crashlytics() );
		mInitialized = true;
	}
	
	public static void crashTest()
	{
		throw new RuntimeException( "This is a sample crash" );
	}
	
	public static void setUserInformation( final String userId, final String email, final String userName )
	{
		if( mInitialized )
		{
			Crashlytics.setUserIdentifier( userId );
			Crashlytics.setUserEmail( email );
			Crashlytics.setUserName(  userName );
		}
	}
	
	public static void log( final String message )
	{
		if( mInitialized )
		{
			Crashlytics.log( message );
		}
	}
}
