/*
 * Binds a device's preset slots to list rows and turns a row tap into a slot choice. setPresets
 * replaces the list and redraws; getView fills each recycled or new row with the slot's number,
 * name and source; onItemClick passes the tapped index and the same list to the listener given by
 * setPresetSelectListener.
 */
package com.galsaza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galsaza.Russound.R;

import java.util.ArrayList;
import java.util.List;

import preset.PresetEntry;
import skin.StringResolver;

/**
 * The preset slots of a device, one row each: number, name (or empty) and source; choosing a row
 * hands the slot's index and the whole list to the select listener.
 */
public class PresetListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    public interface PresetSelectListener {
        void onPresetItemSelected(int index, List<PresetEntry> presets);
    }

    private final Context context;
    /**
     * Never null, since setPresets swaps a null for an empty list, so the counting and row code
     * need no check.
     */
    private List<PresetEntry> presets = new ArrayList<>();
    private PresetSelectListener listener;

    public PresetListAdapter(Context context) {
        this.context = context;
    }

    public void setPresets(List<PresetEntry> presets) {
        // The caller's list is kept itself, not copied.
        this.presets = presets == null ? new ArrayList<>() : presets;
        notifyDataSetChanged();
    }

    public List<PresetEntry> getPresets() {
        return presets;
    }

    public void setPresetSelectListener(PresetSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return presets.size();
    }

    @Override
    public Object getItem(int position) {
        return presets.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions, so they change whenever setPresets reorders the slots.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when given one; otherwise inflates item_preset without attaching
        // it to the parent.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_preset, parent, false);
        // Numbers are one-based, so position 0 shows 1; a null or empty name shows the
        // preset_Empty string.
        PresetEntry entry = presets.get(position);
        ((TextView) row.findViewById(R.id.preset_number)).setText(String.valueOf(position + 1));
        ((TextView) row.findViewById(R.id.preset_name)).setText(entry.name == null || entry.name.isEmpty()
                ? StringResolver.getString("preset_Empty") : entry.name);
        ((TextView) row.findViewById(R.id.preset_source)).setText(entry.sourceType);
        return row;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps are dropped while no listener is set; the index handed on is zero-based.
        if (listener != null) {
            listener.onPresetItemSelected(position, presets);
        }
    }
}
