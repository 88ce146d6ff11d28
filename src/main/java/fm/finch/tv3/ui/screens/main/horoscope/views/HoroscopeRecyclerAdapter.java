/*
 * Lists every zodiac sign from ZodiacSign.Companion.getSigns and highlights one as selected. The
 * adapter holds the selected position. Each ZodiacViewHolder reads it while binding to choose an
 * accent or gray tint. Its click handler updates the position, requests rebinds of the old and new
 * rows and tells the HoroscopeListener.
 */
package fm.finch.tv3.ui.screens.main.horoscope.views;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import fm.finch.tv3.R;
import fm.finch.tv3.ui.screens.main.horoscope.models.ZodiacSign;
import fm.finch.tv3.utils.ViewUtils;

public class HoroscopeRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ZodiacSign[] zodiacSigns;
    /**
     * Adapter position of the highlighted sign, taken from the constructor as given and not
     * range-checked.
     */
    private int selectedSign;
    private HoroscopeListener listener;

    public HoroscopeRecyclerAdapter(int selectedSign, HoroscopeListener listener) {
        zodiacSigns = ZodiacSign.Companion.getSigns();
        this.selectedSign = selectedSign;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ZodiacViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ZodiacViewHolder)holder).bindToModel(zodiacSigns[position], selectedSign);
    }

    @Override
    public int getItemCount() {
        // A null sign array yields an empty list.
        return zodiacSigns == null ? 0 : zodiacSigns.length;
    }

    /**
     * A non-static inner class, so its click handler can read and write the adapter's selectedSign
     * and listener and call notifyItemChanged.
     */
    protected class ZodiacViewHolder extends RecyclerView.ViewHolder {
        @BindColor(R.color.colorAccent) int colorAccent;
        @BindColor(R.color.grayColor) int grayColor;
        @BindView(R.id.zodiac_icon_image_view) ImageView zodiacIconImageView;
        @BindView(R.id.zodiac_name_text_view) TextView zodiacNameTextView;
        @BindView(R.id.zodiac_time_text_view) TextView zodiacTimeTextView;

        public ZodiacViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_holder_zodiac, parent, false));
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener, a click changes nothing, not even the highlight.
                    if (listener != null) {
                        int oldSelected = selectedSign;
                        selectedSign = getAdapterPosition();
                        // Tapping the row that is already selected does nothing. Otherwise both
                        // rows rebind, so the old row turns gray and the new row turns accent.
                        // Example: with selection 2, a tap on row 5 rebinds rows 2 and 5 and then
                        // reports 5.
                        if (oldSelected != selectedSign) {
                            notifyItemChanged(oldSelected);
                            notifyItemChanged(selectedSign);
                            listener.onSignSelected(selectedSign);
                        }
                    }
                }
            });
        }

        public void bindToModel(ZodiacSign zodiacSign, int selectedSign) {
            ViewUtils.bindTextView(zodiacSign.getName(), zodiacNameTextView);
            ViewUtils.bindTextView(zodiacSign.getTime(), zodiacTimeTextView);
            zodiacIconImageView.setImageResource(zodiacSign.getIcon());

            // Gray is assigned on every bind, so a recycled holder that last showed the selected
            // sign loses its accent tint.
            int colorFilter = grayColor;
            // The selectedSign parameter, passed in from the adapter field, is compared with this
            // holder's current position.
            if (selectedSign == getAdapterPosition()) {
                colorFilter = colorAccent;
            }

            zodiacNameTextView.setTextColor(colorFilter);
            zodiacTimeTextView.setTextColor(colorFilter);

            zodiacIconImageView.setColorFilter(colorFilter);
        }
    }
}
