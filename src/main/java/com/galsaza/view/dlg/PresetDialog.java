package com.galsaza.view.dlg;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galsaza.Russound.R;
import com.galsaza.adapter.PresetListAdapter;

import java.util.List;

import config.ThemeColors;
import preset.PresetEntry;
import skin.StringResolver;

/**
 * A popup listing the device's preset slots; a touch outside or back closes it.
 */
public class PresetDialog extends PopupWindow {
    private final TextView titleView;
    private final TextView replacedView;
    private final PresetListAdapter adapter;

    public PresetDialog(Activity activity) {
        super(activity.getLayoutInflater().inflate(R.layout.dlg_preset, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View view = getContentView();
        titleView = view.findViewById(R.id.preset_title);
        replacedView = view.findViewById(R.id.preset_replaced);
        adapter = new PresetListAdapter(activity);
        ListView list = view.findViewById(R.id.preset_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(adapter);
        setBackgroundDrawable(new ColorDrawable(ThemeColors.backgroundColor));
        setOutsideTouchable(true);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setOnPresetSelectListener(PresetListAdapter.PresetSelectListener listener) {
        adapter.setPresetSelectListener(listener);
    }

    public void setPresets(List<PresetEntry> presets) {
        adapter.setPresets(presets);
    }

    /**
     * Tells which preset the last save replaced; nothing for an empty slot. The dialog shows names
     * only, so the picture is not shown.
     */
    public void setReplacedPreset(String name, String imageUrl) {
        boolean replaced = name != null && !name.isEmpty();
        replacedView.setText(replaced ? StringResolver.getString("preset_Replaced") + ": " + name : "");
        replacedView.setVisibility(replaced ? View.VISIBLE : View.GONE);
    }

    /** Shows the entry's new values. */
    public void updatePreset(PresetEntry entry) {
        adapter.notifyDataSetChanged();
    }

    /** Shows the slot at index with the entry's (blanked) values. */
    public void resetPreset(PresetEntry entry, int index) {
        List<PresetEntry> presets = adapter.getPresets();
        if (index >= 0 && index < presets.size()) {
            presets.set(index, entry);
        }
        adapter.notifyDataSetChanged();
    }
}
