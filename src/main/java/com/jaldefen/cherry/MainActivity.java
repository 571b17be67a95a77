package com.jaldefen.cherry;

import android.os.Bundle;

import org.apache.cordova.CordovaActivity;

public class MainActivity extends CordovaActivity 
{
	/**
	 * Cordova entry activity that loads the start page into the web view.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Set by <content src> in config.xml
		loadUrl(launchUrl);
	}
}
