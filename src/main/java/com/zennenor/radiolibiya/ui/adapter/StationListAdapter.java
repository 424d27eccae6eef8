/*
 * Shows station rows in a RecyclerView, highlights one selected row, and lets the user favorite
 * stations, filter the list and start playback. The context must be a MainActivity, because bind
 * and click code casts to it for flags, animations, the play handler, favorite updates and
 * interstitial ads. A row tap moves selectedPos, rebinds the old and new rows and posts an
 * MSG_PLAY message carrying the station. Filtering searches a snapshot taken at construction,
 * refills the shown list in place, then looks up the selected station's new index.
 */
package com.zennenor.radiolibiya.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.PictureDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.gms.ads.AdView;
import com.zennenor.radiolibiya.R;
import com.zennenor.radiolibiya.data.db.StationData;
import com.zennenor.radiolibiya.ui.activity.main.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.commons.text.WordUtils;

public class StationListAdapter extends RecyclerView.Adapter<StationListAdapter.ViewHolder> implements Filterable {

    private static final String TAG = "StationListAdapter";

    /**
     * Expected to be a MainActivity; the casts in bind and click code throw otherwise.
     */
    private Context mContext;

    private Activity mainActivity;

    /**
     * Reassigned on each flag load and used only within that bind.
     */
    private RequestBuilder<PictureDrawable> requestBuilder;

    /**
     * The caller's own list object, shown as is; the filter clears and refills it in place, so the
     * caller sees those changes too.
     */
    private List<StationData> mStationList;

    /**
     * Copy made once at construction; every filter pass searches this copy, so clearing or
     * refilling the shown list does not change what a filter can find.
     */
    private List<StationData> mStationListFull;

    /**
     * Adapter position of the highlighted row, or -1 when no row is highlighted.
     */
    private int selectedPos = -1;

    /**
     * Counts row taps; when it reaches 2 while a selected row binds, showInterstitial runs and the
     * count resets.
     */
    private int click = 0;

    /**
     * Grows on every bind of a favorite row; a new favorite tap calls showInterstitial only when
     * it equals exactly 2.
     */
    private int clickStar = 0;

    /**
     * Casts the context to Activity, so a non-Activity context throws ClassCastException. With a
     * null list no snapshot is taken.
     */
    public StationListAdapter(Context context, List<StationData> stationList) {
        mContext = context;
        mStationList = stationList;
        mainActivity = (Activity) mContext;
        if (mStationList != null) {
            mStationListFull = new ArrayList<>(mStationList);
        }
    }

    /**
     * Same setup as the two-argument form, plus an initial highlighted position; -1 means none.
     */
    public StationListAdapter(Context context, List<StationData> stationList, int selectedPos) {
        mContext = context;
        mStationList = stationList;
        mainActivity = (Activity) mContext;
        if (mStationList != null) {
            mStationListFull = new ArrayList<>(mStationList);
        }
        this.selectedPos = selectedPos;
    }

    @Override
    public StationListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout; attachToRoot is false because RecyclerView attaches the
        // view itself.
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.list_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // A logo URL loads as a bitmap with the app logo as placeholder and error image, cached on
        // disk in both source and transformed form.
        String imageUrl = mStationList.get(position).logo;
        if (imageUrl != null && !imageUrl.isEmpty()) {
            Glide.with(mContext)
                    .asBitmap()
                    .placeholder(R.drawable.app_logopreview)
                    .error(R.drawable.app_logopreview)
                    .load(imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)

                    .into(holder.stationLogo);
        } else {
            // Clearing cancels any load still pending for this recycled view, which could
            // otherwise replace the default logo when it finishes.
            Glide.with(mContext).clear(holder.stationLogo);
            holder.stationLogo.setImageResource(R.drawable.app_logopreview);
        }


        // load the flag; without a country code fall back to the default flag
        if (mStationList.get(position).countryCode != null && mStationList.get(position).countryCode.length() > 0) {

            // The activity's flag lookup gets the lower-cased code; when it returns null no load
            // starts and the flag view keeps its current image.
            String flagURL = ((MainActivity) mContext).getFlagResourceByCountry(mStationList.get(position).countryCode.toLowerCase());
            if (flagURL != null) {
                // Flags load as PictureDrawable with a crossfade and fall back to the Libyan flag
                // on error.
                requestBuilder = Glide.with(mContext)
                        .as(PictureDrawable.class)
                        .error(R.drawable.flag_libya)
                        .transition(DrawableTransitionOptions.withCrossFade());
                requestBuilder.load(Uri.parse(flagURL)).into(holder.flag);
            }
        } else {
            Glide.with(mContext).clear(holder.flag);
            holder.flag.setImageResource(R.drawable.flag_libya);
        }


        // Builds "state, country, languages", adding a comma only between non-blank parts. E.g.
        // state Tripoli, code LY and language arabic,english give "Tripoli, Libya, Arabic,
        // English" when the default locale is English.
        String locationText = "";

        if (mStationList.get(position).state != null && mStationList.get(position).state.trim().length() > 0) {
            locationText += mStationList.get(position).state;
        }

        if (mStationList.get(position).countryCode != null && mStationList.get(position).countryCode.trim().length() > 0) {
            // A Locale with empty language and only this region yields the country's name in the
            // default display locale.
            String country = new Locale("", mStationList.get(position).countryCode).getDisplayCountry();
            if (country != null && country.length() > 0) {
                if (locationText.length() > 0) {
                    locationText += ", ";
                }
                locationText += country;
            }
        }

        if (mStationList.get(position).language != null && mStationList.get(position).language.trim().length() > 0) {
            if (locationText.length() > 0) {
                locationText += ", ";
            }
            // Puts a space after each comma, then capitalizes each word and lowers its other
            // letters.
            locationText += WordUtils.capitalizeFully(mStationList.get(position).language.replaceAll(",", ", "));
        }

        // An empty result hides the line with GONE so it takes no layout space.
        if (locationText != null && locationText.length() > 0) {
            holder.location.setText(locationText);
            holder.location.setVisibility(View.VISIBLE);
        } else {
            holder.location.setVisibility(View.GONE);
        }


        holder.stationTitle.setText(mStationList.get(position).name);

        String stationDescription = mStationList.get(position).tags;
        if (stationDescription != null && stationDescription.trim().length() > 0) {
            // Tags get the same comma spacing and capitalization as languages, e.g. pop,news
            // becomes "Pop, News".
            stationDescription = WordUtils.capitalizeFully(stationDescription.replaceAll(",", ", "));
            holder.description.setText(stationDescription);
            holder.description.setVisibility(View.VISIBLE);
        } else {
            holder.description.setVisibility(View.GONE);
        }
        // The icon set here is set again by the selection branch below, which gives a selected
        // non-favorite row star_outline instead.
        if (mStationList.get(position).isFavorite) {
            holder.favIcon.setImageResource(R.drawable.star);
            clickStar++;
        } else {
            holder.favIcon.setImageResource(R.drawable.star_blue);
        }
        holder.favIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag on the shared StationData at once and swaps the icon, then tells
                // the activity 400 ms later through a Handler on this thread's looper. The station
                // is read at the position captured when this row was bound.
                holder.favIcon.startAnimation(((MainActivity) mContext).getScaleAnim());
                final StationData station = mStationList.get(position);
                if (mStationList.get(position).isFavorite) {
                    station.isFavorite = false;
                    holder.favIcon.setImageResource(R.drawable.star_blue);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            ((MainActivity) mContext).removeFromFavorites(station);
                        }
                    }, 400);
                } else {
                    station.isFavorite = true;
                    holder.favIcon.setImageResource(R.drawable.star);
                    // Compares clickStar as left by earlier binds of favorite rows; it is reset
                    // only when the ad is shown here.
                    if (clickStar == 2) {
                        ((MainActivity) mContext).showInterstitial();
                        clickStar = 0;
                    }
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            ((MainActivity) mContext).addToFavorites(station);
                        }
                    }, 400);


                }


            }
        });

        // Handle item click and set the selection
        holder.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The tap is counted before the position check, so a tap on a row being removed
                // still counts.
                click++;
                final StationData selectedStation = mStationList.get(position);


                Log.d(TAG, "onClick: clicked on: " + selectedStation.name);

                // NO_POSITION means the row is being removed or the data is mid-change, so no
                // selection change or playback follows.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }


                // Updating old as well as new positions
                notifyItemChanged(selectedPos);

                // Rebinding both the previous and the new row moves the highlight, since each bind
                // decides it by comparing its position with selectedPos.
                selectedPos = holder.getAdapterPosition();

                // Update view
                notifyItemChanged(selectedPos);


                // Notify activity of selected item
                Message msg = new Message();
                // The activity's handler receives the station in obj with what set to MSG_PLAY.
                msg.obj = selectedStation;
                msg.what = MainActivity.MSG_PLAY;

                ((MainActivity) mContext).getMHandler().sendMessage(msg);

            }
        });


        // Here we are using funtionality of RecyclerView - we can set the state of item view
        // We are using this to highlight selected item in RecyclerView
        holder.itemView.setSelected(selectedPos == position);


        // Only a selected row's bind checks the tap count, so the interstitial appears on the
        // rebind that follows the second counted tap.
        if (holder.itemView.isSelected()) {
            if (click == 2) {
                ((MainActivity) mContext).showInterstitial();
                click = 0;
            }


            holder.listItemBar.setBackgroundResource(R.drawable.card_view_bg);
            holder.stationTitle.setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite));
            holder.description.setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite));
            holder.location.setTextColor(ContextCompat.getColor(mContext, R.color.colorWhite));
            if (click == 2) {
                ((MainActivity) mContext).showInterstitial();
                click = 0;
            }


            if (mStationList.get(position).isFavorite) {
                holder.favIcon.setImageResource(R.drawable.star);
            } else {
                holder.favIcon.setImageResource(R.drawable.star_outline);
            }

        } else {
            // Unselected rows get light gray text, and non-favorites show star_blue.
            holder.listItemBar.setBackgroundResource(R.drawable.card_view_bg_selected);
            holder.stationTitle.setTextColor(ContextCompat.getColor(mContext, R.color.colorLightGray));
            holder.description.setTextColor(ContextCompat.getColor(mContext, R.color.colorLightGray));

            if (mStationList.get(position).isFavorite) {
                holder.favIcon.setImageResource(R.drawable.star);
            } else {
                holder.favIcon.setImageResource(R.drawable.star_blue);
            }

            holder.location.setTextColor(ContextCompat.getColor(mContext, R.color.colorLightGray));

        }


    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mStationList == null ? 0 : mStationList.size();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    /**
     * As with android.widget.Filter, performFiltering runs on a worker thread and publishResults
     * on the UI thread; only publishResults touches the shown list.
     */
    private final Filter filter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<StationData> filteredList = new ArrayList<>();

            // An empty or null query restores the full snapshot.
            if (constraint == null || constraint.length() == 0) {
                filteredList.addAll(mStationListFull);
            } else {
                // Matching is a case-insensitive substring test on name, tags, state, language,
                // country, then country code; the first field that matches adds the item once.
                // E.g. "lib" matches a station whose country is Libya.
                String filterPattern = constraint.toString().toLowerCase().trim();

                for (StationData item : mStationListFull) {

                    if (item.name != null && item.name.toLowerCase().contains(filterPattern.toLowerCase())) {
                        filteredList.add(item);
                    } else if (item.tags != null && item.tags.toLowerCase().contains(filterPattern.toLowerCase())) {
                        filteredList.add(item);
                    } else if (item.state != null && item.state.toLowerCase().contains(filterPattern.toLowerCase())) {
                        filteredList.add(item);
                    } else if (item.language != null && item.language.toLowerCase().contains(filterPattern.toLowerCase())) {
                        filteredList.add(item);
                    } else if (item.country != null && item.country.toLowerCase().contains(filterPattern.toLowerCase())) {
                        filteredList.add(item);
                    } else if (item.countryCode != null && item.countryCode.toLowerCase().contains(filterPattern.toLowerCase())) {
                        filteredList.add(item);
                    }
                }

            }

            FilterResults filterResults = new FilterResults();
            filterResults.values = filteredList;
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The selected station is fetched before the list is cleared so its new index can be
            // found afterwards; indexOf gives -1 when the filter left it out.
            StationData selected = selectedPos >= 0 ? mStationList.get(selectedPos) : null;
            mStationList.clear();
            if (results.values != null) {
                mStationList.addAll((List) results.values);
            }


            // Required for highlight the item if any filter applied

            if (selectedPos >= 0) {
                selectedPos = mStationList.indexOf(selected);

                // Notify change with index returned from indexOf

                notifyItemChanged(selectedPos);
            }

            // A full refresh follows because the list's length and order may have changed.
            notifyDataSetChanged();
        }
    };

    /**
     * Keeps the row's child views, looked up once per inflated view.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView stationLogo;

        ImageView flag;

        TextView stationTitle;

        TextView description;

        TextView location;

        RelativeLayout parentLayout;

        CardView listItemBar;

        ImageView favIcon;

        private ViewHolder(View itemView) {
            super(itemView);


            // For an AdView item nothing is looked up and every view field stays null.
            if (!(itemView instanceof AdView)) {
                stationLogo = itemView.findViewById(R.id.logo);
                // Clips the logo to its outline, which follows the shape of its background.
                stationLogo.setClipToOutline(true);
                flag = itemView.findViewById(R.id.flag);
                favIcon = itemView.findViewById(R.id.fav);
                stationTitle = itemView.findViewById(R.id.stationTitle);
                description = itemView.findViewById(R.id.description);
                location = itemView.findViewById(R.id.location);
                listItemBar = itemView.findViewById(R.id.list_item_bar);
                parentLayout = itemView.findViewById(R.id.parent_layout);

            }



        }
    }

}
