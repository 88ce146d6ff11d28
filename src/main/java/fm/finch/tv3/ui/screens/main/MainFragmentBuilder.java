/*
 * Packs a title, a URL and a no-data message into a Bundle and attaches it to a MainFragment, then
 * later reads those three values back into the fragment's fields. The string keys written in the
 * constructor must match the ones read in injectArguments, or injection fails.
 */
package fm.finch.tv3.ui.screens.main;

import android.os.Bundle;
import android.support.annotation.NonNull;

public final class MainFragmentBuilder {
    private final Bundle mArguments;

    public MainFragmentBuilder(@NonNull String fragmentTitleArg, @NonNull String fragmentURLArg, @NonNull String noDataMessage) {
        mArguments = new Bundle();
        // putString stores a null value as well, so the key exists and injectArguments passes the
        // check even if a null got past the NonNull hints; getString then returns null.
        mArguments.putString("fragmentTitleArg", fragmentTitleArg);
        mArguments.putString("fragmentURLArg", fragmentURLArg);
        mArguments.putString("noDataMessage", noDataMessage);
    }

    @NonNull
    public static MainFragment newMainFragment(@NonNull String fragmentTitleArg, @NonNull String fragmentURLArg, @NonNull String noDataMessage) {
        return new MainFragmentBuilder(fragmentTitleArg, fragmentURLArg, noDataMessage).build();
    }

    public static final void injectArguments(@NonNull MainFragment fragment) {
        Bundle args = fragment.getArguments();
        if (args == null) {
            throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
        } else {
            // The checks run URL first, then message, then title. Each value is assigned before
            // the next check, so a failure part way through leaves the earlier fields already set.
            if (!args.containsKey("fragmentURLArg")) {
                throw new IllegalStateException("required argument fragmentURLArg is not set");
            } else {
                fragment.fragmentURLArg = args.getString("fragmentURLArg");
                if (!args.containsKey("noDataMessage")) {
                    throw new IllegalStateException("required argument noDataMessage is not set");
                } else {
                    fragment.noDataMessage = args.getString("noDataMessage");
                    if (!args.containsKey("fragmentTitleArg")) {
                        throw new IllegalStateException("required argument fragmentTitleArg is not set");
                    } else {
                        fragment.fragmentTitleArg = args.getString("fragmentTitleArg");
                    }
                }
            }
        }
    }

    @NonNull
    public MainFragment build() {
        MainFragment fragment = new MainFragment();
        fragment.setArguments(mArguments);
        return fragment;
    }

    @NonNull
    public <F extends MainFragment> F build(@NonNull F fragment) {
        fragment.setArguments(mArguments);
        return fragment;
    }
}
