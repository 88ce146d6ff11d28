/*
 * Callback that receives the adapter position of a newly chosen zodiac sign.
 */
package fm.finch.tv3.ui.screens.main.horoscope.views;

public interface HoroscopeListener {
    void onSignSelected(int position);
}
