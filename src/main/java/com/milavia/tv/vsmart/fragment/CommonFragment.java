/*
 * Base fragment that carries a shared type enum and an event wrapping any object. Its finish sets
 * result 1 on the host activity and then closes it.
 */
package com.milavia.tv.vsmart.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;

public class CommonFragment extends Fragment {

    public enum FragmentType {
        HISTORY, THEME, TOPIC, COLLECTION, SUBSCRIBE
    }

    public static class EntityEvent {
        public Object entity;

        public EntityEvent(Object entity) {
            this.entity = entity;
        }
    }

    public void finish() {
        Activity activity = getActivity();
        // Does nothing while the fragment is detached.
        if (activity != null) {
            activity.setResult(1);
            activity.finish();
        }
    }
}
