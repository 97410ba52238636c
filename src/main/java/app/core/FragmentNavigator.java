/*
 * Switches the visible top-level screen inside one container. It hides the current primary
 * navigation fragment and shows the fragment for a tag, creating and adding that fragment the
 * first time. Fragments are kept alive and reused by tag rather than replaced. The shown fragment
 * becomes the primary navigation fragment, which is how the next call knows what to hide.
 */
package app.core;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.fragment.FavoriteFragment;
import app.fragment.HomeFragment;
import app.fragment.TagFragment;
import app.fragment.TagTrackFragment;
import app.fragment.ThemeAlbumsFragment;
import app.recent.RecentMusicFragment;

public class FragmentNavigator {
    private FragmentManager fragmentManager;
    private int containerId;

    public FragmentNavigator(FragmentManager fragmentManager,
                             @IdRes int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    // switches between the top-level fragments
    public Fragment showFragment(String tag,
                                 boolean clearIfSame) {

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        //hide current primary fragment
        Fragment hideFragment = fragmentManager.getPrimaryNavigationFragment();
        // The primary navigation fragment is taken as the currently visible one, and it is null
        // before the first call.
        if (hideFragment != null) {
            transaction.hide(hideFragment);
        }

        // find or add new fragment
        Fragment showFragment = fragmentManager.findFragmentByTag(tag);
        if (showFragment == null) {
            // Only these six tags are mapped, and the tag "TrackFragment" creates a
            // TagTrackFragment.
            switch (tag) {
                case "HomeFragment":
                    showFragment = new HomeFragment();
                    break;
                case "FavoriteFragment":
                    showFragment = new FavoriteFragment();
                    break;
                case "ThemeAlbumsFragment":
                    showFragment = new ThemeAlbumsFragment();
                    break;
                case "TagFragment":
                    showFragment = new TagFragment();
                    break;
                case "RecentMusicFragment":
                    showFragment = new RecentMusicFragment();
                    break;
                case "TrackFragment":
                    showFragment = new app.fragment.TagTrackFragment();
                    break;
            }
            transaction.add(containerId, showFragment, tag);
        } else {
            //show existing fragment
            transaction.show(showFragment);
            //call reset function
            if (clearIfSame) {
                // Selecting a tag that is already shown hides and shows it in the same
                // transaction, so it stays visible. With clearIfSame set, only HomeFragment is
                // reset; other tags ignore the flag.
                switch (tag) {
                    case "HomeFragment":
                        ((HomeFragment) showFragment).reset();
                        break;
                }
            }
        }

        // make the showed fragment as primary fragment
        transaction.setPrimaryNavigationFragment(showFragment);
        transaction.setReorderingAllowed(true);
        // The transaction runs synchronously, so the new primary fragment is in place before the
        // next showFragment call reads it. Because state loss is allowed, this also runs after the
        // state has been saved.
        transaction.commitNowAllowingStateLoss();
        return showFragment;
    }
}
