/*
 * Subclass of MainActivity that fills its injected fields and binds its views at runtime. onCreate
 * first sets the shared beans, the preferences and the menu string array, and restores the saved
 * flag. It then runs the base onCreate and sets the activity_main layout. Setting the layout
 * notifies the listener, which looks up the drawer views and then calls init(), so init() can use
 * both the injected beans and the bound views. applicationOpened survives recreation through the
 * bundle key "applicationOpened".
 */
package com.elravia.fitnessadventure;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elravia.fitnessadventure.adapters.DrawerAdapter_;
import com.elravia.fitnessadventure.dao.UsersDao_;
import com.elravia.fitnessadventure.utils.SharedPreferencesUtils_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainActivity_ extends MainActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This activity's own notifier is made current while init_ runs, so
        // registerOnViewChangedListener attaches the activity to it; the previous notifier is put
        // back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection happens before the base onCreate, so the fields are already set when it runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the base onCreate returns, and this call is what triggers
        // view binding and init().
        setContentView(R.layout.activity_main);
    }

    /**
     * Views are bound, and @AfterViews methods run, each time the content changes.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        restoreSavedInstanceState_(savedInstanceState);
        menuItems = this.getResources().getStringArray(R.array.navigation_drawer_menu);
        preferences = new SharedPreferencesUtils_(this);
        usersDao = UsersDao_.getInstance_(this);
        drawerAdapter = DrawerAdapter_.getInstance_(this);
        applicationManager = ApplicationManager_.getInstance_(this);
        punishmentManager = PunishmentManager_.getInstance_(this);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle_) {
        super.onSaveInstanceState(bundle_);
        // Stored under the same key that restoreSavedInstanceState_ reads back.
        bundle_.putBoolean("applicationOpened", applicationOpened);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // A null bundle means a fresh start, so applicationOpened keeps its field default.
        if (savedInstanceState == null) {
            return;
        }
        applicationOpened = savedInstanceState.getBoolean("applicationOpened");
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // If the layout lacks one of these ids, the matching field is left null.
        leftDrawerList = ((ListView) hasViews.findViewById(R.id.leftDrawerList));
        textClassDrawer = ((TextView) hasViews.findViewById(R.id.textClassDrawer));
        textUsernameDrawer = ((TextView) hasViews.findViewById(R.id.textUsernameDrawer));
        userClassImageDrawer = ((ImageView) hasViews.findViewById(R.id.userClassImageDrawer));
        navigationDrawerLayout = ((DrawerLayout) hasViews.findViewById(R.id.drawer_layout));
        // init() runs last, after all five views are assigned.
        init();
    }
}
