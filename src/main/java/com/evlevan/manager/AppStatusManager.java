/*
 * Handles app status responses for an activity: success goes to an AppStatusListener and errors
 * are shown as toasts. It also checks an hourly refresh window whose start time is stored in
 * PrefsStore.
 */
package com.evlevan.manager;

import com.android.volley.VolleyError;
import com.cloodon.network.model.response.AppStatusResponse;
import com.telvovex.BaseActivity;

import app.core.PrefsStore;
import app.core.ResponseCallback;
import util.Clock;

public class AppStatusManager implements ResponseCallback<AppStatusResponse> {
	
	BaseActivity activity;
	private boolean mHardRefresh;
	private AppStatusManager() {
		
	}
	/**
	 * Returns true once an hour has passed since LAST_APP_STATUS_REFRESHED. With no stored time
	 * the value defaults to 0, so the result is true. For a refresh stored at 10,000 ms, the
	 * window is expired from 3,610,000 ms on.
	 */
	private boolean getAppStatusRefreshTimeExpired() {
		long lastRefreshTime = PrefsStore.getLong("LAST_APP_STATUS_REFRESHED", 0);
		lastRefreshTime += 3600*1000;
		long now = Clock.now();
		return now >= lastRefreshTime;
	}
	
	public void init() {
		
		getAppStatusRefreshTimeExpired();
	}
	
	@Override
    public void onErrorResponse(VolleyError error) {
		
		if(activity == null) {
			return;
		}
		
		activity.showShortToast(error);

	}

	@Override
    public void onResponse(AppStatusResponse appStatusResponse) {
		
		// Without an activity, neither the listener nor a toast is triggered.
		if(activity == null) {
			return;
		}
		
		if(appStatusResponse != null ) {

			// Status 1 passes the hard-refresh flag given at construction on to the listener.
			if(appStatusResponse.getStatus() == 1 && mAppStatusListenner != null) {
				mAppStatusListenner.onSettingSaved(mHardRefresh);
			}
			
		}

		if(appStatusResponse != null && appStatusResponse.getStatus() != 1) {
			if(appStatusResponse.getError_description() != null) {
				activity.showShortToast(appStatusResponse.getError_description());	
			}
		}
	}
	private AppStatusListener mAppStatusListenner;
    public AppStatusManager(BaseActivity activity, AppStatusListener appStatusListener, boolean hardRefresh) {    	
		this.activity = activity;
		mAppStatusListenner = appStatusListener;
		this.mHardRefresh = hardRefresh;
	}
	
	
}
