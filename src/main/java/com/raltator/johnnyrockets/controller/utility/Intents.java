/*
 * Static factories for the Intents the app uses. Some are explicit Intents for its activities and
 * for RadioService, and some are view Intents for the website and social profiles. The social
 * helpers ask the PackageManager whether the native app is installed and fall back to a web or
 * store URI when that lookup throws. Others are broadcast Intents that RadioService creates once
 * and refills through the alter methods, which change and return the Intent they are given.
 */
package com.raltator.johnnyrockets.controller.utility;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.raltator.johnnyrockets.controller.broadcast.LoadingMusicBroadcast;
import com.raltator.johnnyrockets.controller.broadcast.SeekbarBroadcast;
import com.raltator.johnnyrockets.controller.service.RadioService;
import com.raltator.johnnyrockets.model.UserModel;
import com.raltator.johnnyrockets.view.activity.HomeActivity;
import com.raltator.johnnyrockets.view.activity.LoginActivity;
import com.raltator.johnnyrockets.view.activity.SignInActivity;
import com.raltator.johnnyrockets.view.activity.SignUpActivity;

/**
 * @description Classe tem como objetivo devolver o intent desejado
 */
public class Intents {
	
	public static Intent goToLogin(Context context) {
		return new Intent(context, LoginActivity.class);
	}
	
	public static Intent goToLogin(Context context, boolean logout) {
		// Same target as goToLogin(Context), with the flag carried in EXTRA_LOGOUT.
		Intent intent = new Intent(context, LoginActivity.class);
		intent.putExtra(LoginActivity.EXTRA_LOGOUT, logout);
		return intent;
	}
	
	public static Intent goToSignUp(Context context) {
		return new Intent(context, SignUpActivity.class);
	}
	
	public static Intent goToSignUp(Context context, UserModel userModel) {
		Intent intent = new Intent(context, SignUpActivity.class);
		// This putExtra overload compiles only because UserModel is Serializable or Parcelable.
		intent.putExtra(SignUpActivity.EXTRA_USER, userModel);
		return intent;
	}
	
	public static Intent goToSignIn(Context context) {
		return new Intent(context, SignInActivity.class);
	}
	
	public static Intent goToHome(Context context) {
		return new Intent(context, HomeActivity.class);
	}
	
	public static Intent goToWebSite(String url) {
		// Any url starting with "http", https included, is left unprefixed. A null url
		// throws NullPointerException.
		if (!url.startsWith("http"))
			url = "http://" + url;
			
		Intent webSite = new Intent(Intent.ACTION_VIEW);
		webSite.setData(Uri.parse(url));
		return webSite;
	}
	
	public static Intent goToMenu() {
		// The URL already starts with "http", so goToWebSite passes it through unchanged.
		return goToWebSite("http://burgerhouse.example/nosso-card%C3%A1pio---burger-house.html");
	}
	
	public static Intent goToFacebook(Context context) {
		String FACEBOOK_URL = "https://www.facebook.com/pages/Burger-House/100000000000000";
        String facebookUrl;
        
		try {
			// getPackageInfo throws when the Facebook app is missing, which sends control to the
			// catch and the plain web URL.
			int versionCode = context.getPackageManager().getPackageInfo("com.facebook.katana", 0).versionCode;
			if (versionCode >= 3002850) {
				facebookUrl = "fb://facewebmodal/f?href=" + FACEBOOK_URL;
				return new Intent(Intent.ACTION_VIEW, Uri.parse(facebookUrl));
			} else { 
				return new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + "100000000000000")); 
			}
			
		} catch (Exception e) {
			return new Intent(Intent.ACTION_VIEW, Uri.parse(FACEBOOK_URL));
		}
	}

	public static Intent goToInstagram(Context context) {
		String URL = "http://instagram.com/_u/burgerhouse";
		Intent instagramApp = null;

		try {
			// throws when the Instagram app is not installed
			context.getPackageManager().getPackageInfo("com.instagram.android", 0);
			instagramApp = new Intent(Intent.ACTION_VIEW, Uri.parse(URL));
			// setPackage limits resolution to the Instagram app; the catch builds the same URI
			// without a package, so any handler, such as a browser, can open it.
			instagramApp.setPackage("com.instagram.android");
		} catch (Exception e) {
			instagramApp = new Intent(Intent.ACTION_VIEW, Uri.parse(URL));
		}
		return instagramApp;
	}
	
	public static Intent goToYoutube(Context context) {
		String URL = "https://www.youtube.com/user/BurgerHouse";
		Intent youtubeApp = null;
        
		try { 
			// throws when the YouTube app is not installed
			context.getPackageManager().getPackageInfo("com.google.android.youtube", 0);
			youtubeApp = new Intent(Intent.ACTION_VIEW, Uri.parse(URL));
			// Pins the Intent to the YouTube app, as the Instagram helper does; the fallback
			// leaves resolution open.
			youtubeApp.setPackage("com.google.android.youtube");
		} catch (Exception e) {
			youtubeApp = new Intent(Intent.ACTION_VIEW, Uri.parse(URL));
		}
		return youtubeApp;
	}
	
	public static Intent goToTwitter(Context context) {
        // Always opens the web profile, with no app lookup.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/burgerhouse"));
	}
	
	public static Intent goToGetin(Context context) {
		
        	Intent getin = null;
		try {
			
			getin = context.getPackageManager().getLaunchIntentForPackage("com.tyll.getin");
			getin.addCategory(Intent.CATEGORY_LAUNCHER);
			
		} catch (Exception e) {
			Uri uri = Uri.parse("market://details?id=com.tyll.getin");
			getin = new Intent(Intent.ACTION_VIEW, uri);
		}
		
		return getin;
	}
	
	public static Intent radioService(Context context) {
		return new Intent(context, RadioService.class);
	}
	
	public static Intent getInstaceLoadingMusic() {
		// Each call returns a new Intent, which RadioService keeps and reuses.
		return new Intent(LoadingMusicBroadcast.BROADCAST_BUFFER);
	}
	
	public static Intent alterStatusLoadingMusic(Intent intent, String loading) {
		// RadioService sends "1" while buffering, "0" once the track is prepared and "2" when the
		// service is destroyed.
		intent.putExtra(LoadingMusicBroadcast.EXTRA_BUFFERING, loading);
		return intent;
	}
	
	public static Intent getInstaceSeekbar() {
		return new Intent(SeekbarBroadcast.BROADCAST_SEEKBAR);
	}
	
	public static Intent alterPositionSeekbarMusic(Intent intent, int position, boolean alter) {
		// The position comes from MediaPlayer.getCurrentPosition in milliseconds; RadioService's
		// seekbar loop passes false for alter.
		intent.putExtra(SeekbarBroadcast.EXTRA_POSITION, position);
		intent.putExtra(SeekbarBroadcast.EXTRA_ALTER_USER, alter);
		return intent;
	}
}
