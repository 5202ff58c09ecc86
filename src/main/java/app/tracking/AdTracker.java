/*
 * Turns a ParamMap into an EventRecord and passes it to the inherited track or trackToKey. An
 * AdParamMap gives a record created with TYPE_AD, and any other map gives one from the plain
 * create factory. Only the action and category are copied from the map. A null map is dropped, and
 * so is a null or empty key in the keyed methods.
 */
package app.tracking;

import android.text.TextUtils;

public class AdTracker extends BaseTracker {
	
	/**
	 * Package-private, so only code in app.tracking can create one; the app id goes straight to
	 * BaseTracker.
	 */
	AdTracker(String appId) {
		super(appId);
	}

	/**
	 *  Tracks an event built from the given {@link app.tracking.ParamMap}.
	 */
	public void trackAd(ParamMap paramMap) {
		if (paramMap != null){
			// The two branches differ only in the record type; the action and category are copied
			// the same way.
			if (paramMap instanceof AdParamMap){
				EventRecord event = EventRecord.create(EventRecord.Type.TYPE_AD);
				event.setAction(paramMap.getAction());
				event.setCategory(paramMap.getCategory());
				this.track(event);
			}else{
				 EventRecord event = EventRecord.create();
			        event.setAction(paramMap.getAction());
			        event.setCategory(paramMap.getCategory());
			        this.track(event);
			}
		}
	}
	
	 /**
     *  Tracks an event built from the given {@link app.tracking.ParamMap} under the given key.
     */
	public void trackAdToKey(String key, ParamMap paramMap){
		if (paramMap != null && !TextUtils.isEmpty(key)){
			if (paramMap instanceof AdParamMap){
				EventRecord event = EventRecord.create(EventRecord.Type.TYPE_AD);
				event.setAction(paramMap.getAction());
				event.setCategory(paramMap.getCategory());
				trackToKey(key, event);
			}else{
				EventRecord event = EventRecord.create();
		        event.setAction(paramMap.getAction());
		        event.setCategory(paramMap.getCategory());
		        trackToKey(key, event);
			}
		}
	}
	
	 /**
     *  Tracks an event built from the given {@link app.tracking.ParamMap} and options under the given key.
     */
	public void trackAdToKeyWithCallback(String key, ParamMap paramMap,
			EventRecord.Options options) {
		if (paramMap != null && !TextUtils.isEmpty(key)) {
			if (paramMap instanceof AdParamMap) {
				// The options go into the factory in both branches, so the record has them from
				// the moment it is created.
				EventRecord event = EventRecord.create(
						EventRecord.Type.TYPE_AD, options);
				event.setAction(paramMap.getAction());
				event.setCategory(paramMap.getCategory());
				trackToKey(key, event);
			} else {
				EventRecord event = EventRecord.create(options);
				event.setAction(paramMap.getAction());
				event.setCategory(paramMap.getCategory());
				trackToKey(key, event);
			}
		}
	}
}
