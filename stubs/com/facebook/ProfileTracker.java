// Stands in for the Facebook login SDK's profile tracker (com.facebook): tracks from construction
// on.
package com.facebook;

import java.util.ArrayList;
import java.util.List;

/**
 * Fires on the caller's thread even for no change; the SDK broadcasts only real changes.
 */
public abstract class ProfileTracker {
    private static final List<ProfileTracker> trackers = new ArrayList<>();

    public ProfileTracker() {
        startTracking();
    }

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

    public void startTracking() {
        synchronized (trackers) {
            if (!trackers.contains(this)) {
                trackers.add(this);
            }
        }
    }

    public void stopTracking() {
        synchronized (trackers) {
            trackers.remove(this);
        }
    }

    static void notifyChanged(Profile oldProfile, Profile newProfile) {
        List<ProfileTracker> copy;
        synchronized (trackers) {
            copy = new ArrayList<>(trackers);
        }
        for (ProfileTracker t : copy) {
            t.onCurrentProfileChanged(oldProfile, newProfile);
        }
    }
}
