/*
 * Packs a HoroscopeDetail into a fragment argument bundle and later unpacks it into the fragment's
 * model field. The constructor stores the model through a ParcelerArgsBundler along with a boolean
 * marker key. build attaches that bundle to a fragment. injectArguments checks for the bundle and
 * the marker before reading the model back.
 */
package fm.finch.tv3.ui.screens.main.horoscope;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.hannesdorfmann.fragmentargs.bundler.ParcelerArgsBundler;

import fm.finch.tv3.ui.screens.main.horoscope.models.HoroscopeDetail;

public final class HoroscopeDetailFragmentBuilder {
    private final Bundle mArguments = new Bundle();

    public HoroscopeDetailFragmentBuilder(@NonNull HoroscopeDetail model) {
        // The marker lets injectArguments detect a missing argument separately from the model,
        // which is stored under its own key.
        mArguments.putBoolean("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.model", true);
        bundler.put("model", model, mArguments);
    }

    @NonNull @SuppressWarnings("all")
    public static HoroscopeDetailFragment newHoroscopeDetailFragment(@NonNull HoroscopeDetail model) {
        return new HoroscopeDetailFragmentBuilder(model).build();
    }

    @SuppressWarnings("all")
    public static final void injectArguments(@NonNull HoroscopeDetailFragment fragment) {
        Bundle args = fragment.getArguments();
        // Both checks throw IllegalStateException, so a fragment created without this builder
        // fails here rather than later on a null model.
        if (args == null) throw new IllegalStateException("No arguments set. Have you setup this Fragment with the corresponding FragmentArgs Builder? ");
        if(!args.containsKey("com.hannesdorfmann.fragmentargs.custom.bundler.2312A478rand.model")) throw new IllegalStateException("required argument model is not set");
        fragment.model = (HoroscopeDetail) bundler.get("model", args);
    }

    private static final ParcelerArgsBundler bundler = new ParcelerArgsBundler();

    @NonNull @SuppressWarnings("all")
    public HoroscopeDetailFragment build() {
        HoroscopeDetailFragment fragment = new HoroscopeDetailFragment();
        fragment.setArguments(mArguments);
        return fragment;
    }

    @NonNull @SuppressWarnings("all")
    public <F extends HoroscopeDetailFragment> F build(@NonNull F fragment) {
        fragment.setArguments(mArguments);
        return fragment;
    }
}
