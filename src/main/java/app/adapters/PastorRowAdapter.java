/*
 * RecyclerView adapter that lists the pastors in the public pastors list, one pastor_row_view row
 * each. onBindViewHolder draws nothing itself. It looks up the pastor and hands it, the holder and
 * the adapter to a PastorBindCallback given to AppState.getCurrentUser, which styles the row
 * against the current user.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.state.AppState;

import com.pritebex.faithful.R;
import com.pritebex.faithful.models.Pastor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;

@SuppressLint("SetTextI18n")
public final class PastorRowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Written by PastorBindCallback with the holder of the user's primary pastor.
     */
    public PastorRowViewHolder selectedHolder;
    public ArrayList<Pastor> pastors;

    public PastorRowAdapter() {
        pastors = new ArrayList<>();
    }


    @Override
    public int getItemCount() {
        return pastors.size();
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder viewHolder, int position) {
        PastorRowViewHolder holder = (PastorRowViewHolder) viewHolder;

        try {

            Pastor pastor = pastors != null ? pastors.get(position) : null;

            AppState.getCurrentUser(new PastorBindCallback(this, pastor, holder));
        } catch (Exception e) {
            // Exceptions raised during the lookup or the getCurrentUser call, such as an
            // out-of-range position, are printed and the row is left unbound.
            e.printStackTrace();
        }
    }

    @Override
    @NotNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.pastor_row_view, parent, false);
        return new PastorRowViewHolder(v);
    }


    public final static class PastorRowViewHolder extends RecyclerView.ViewHolder {
        /**
         * Nullable because findViewById returns null when the inflated layout lacks the id;
         * PastorBindCallback checks each before use.
         */
        @Nullable public final View rootView;
        @Nullable public final TextView nameView;
        @Nullable public final ImageView imageView;

        public PastorRowViewHolder(@NotNull View itemView) {
            super(itemView);
            this.rootView = itemView;
            View view = itemView.findViewById(R.id.basic_row_textview);
            this.nameView = (TextView) view;
            view = itemView.findViewById(R.id.pastor_row_image);
            this.imageView = (ImageView) view;
        }
    }
    
}
