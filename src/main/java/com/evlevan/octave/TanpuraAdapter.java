/*
 * RecyclerView adapter that shows each Tanpura's name in a padded TextView. On a tap it stores the
 * item's position under two preference keys and asks the Octaveboard activity to prepare that
 * tanpura's media player. Exceptions from preparing are logged, not rethrown, so the stored index
 * has already changed even when preparing fails.
 */
package com.evlevan.octave;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlevan.Tanpura;

import app.core.PrefsStore;
import util.ErrorLogger;

import java.util.ArrayList;

/**
 * The tanpura picker's grid: one item per tanpura; a tap makes it the current one on the home
 * screen.
 */
public class TanpuraAdapter extends RecyclerView.Adapter<TanpuraAdapter.Holder> {
    private final Octaveboard activity;
    private final ArrayList<Tanpura> tanpuras;

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(TextView name) {
            super(name);
            this.name = name;
        }
    }

    public TanpuraAdapter(Octaveboard activity, ArrayList<Tanpura> tanpuras) {
        this.activity = activity;
        this.tanpuras = tanpuras;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView name = new TextView(activity);
        // The padding is 16 raw pixels, not density-independent units.
        name.setPadding(16, 16, 16, 16);
        return new Holder(name);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final Tanpura tanpura = tanpuras.get(position);
        holder.name.setText(tanpura.getName());
        holder.name.setOnClickListener(v -> {
            // getAdapterPosition gives the holder's position at tap time, not at bind time; it is
            // -1 if the item is being removed.
            int index = holder.getAdapterPosition();
            PrefsStore.putInt("index", index);
            PrefsStore.putInt("currentTanpura", index);
            try {
                activity.prepareMediaPlayer(tanpura);
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
        });
    }

    @Override
    public int getItemCount() {
        return tanpuras.size();
    }
}
