package com.ralsavia.villagetravels;

import android.app.Activity;
import android.support.design.widget.NavigationView;

/**
 * Chooses an item of a screen's drawer, as a tap on it does.
 */
class NavigationItems {
    static void select(Activity activity, int id) {
        NavigationView navigation = (NavigationView) activity.findViewById(R.id.nav_view);
        ((NavigationView.OnNavigationItemSelectedListener) activity).onNavigationItemSelected(navigation.getMenu().findItem(id));
    }
}
